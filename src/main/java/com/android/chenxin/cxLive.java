/*
 * Fetches live content listings from a fixed endpoint, in XML or JSON form selected by the
 * operater name. Both calls send the same encrypted MAC, power-on and token payload through
 * loadJson and return the raw response text.
 */
package com.android.chenxin;

import android.content.Context;

import com.android.jtsysex.JTSysExInterface;

public class cxLive extends cxBase {

	public cxLive(Context context) {
		super(context);
		m_Url = "http://service.vendor.example:10086/live/Interface.php";
	}
	
	public cxLive(JTSysExInterface sys)
	{
		super(sys);
		m_Url = "http://service.vendor.example:10086/live/Interface.php";
	}
	
	private static final int OPERATER_XML = 0x100;
	private static final int OPERATER_JSON = 0x101;
	
    /**
     * Codes 0x100 and 0x101 map to "xml" and "json"; any other code gives "unkown".
     */
    protected String getOperater(int operater) {
    	String szOperater = "unkown";
    	
    	switch(operater)
    	{
    		case OPERATER_XML:
    			szOperater = "xml";
    			break;
    		case OPERATER_JSON:
    			szOperater = "json";
    			break;
    	}
    	
    	return szOperater;
    }
	
    public String LoadXml()
    {
    	return loadJson(OPERATER_XML,m_interface.getLiveHashStr());
    }
    
    public String LoadJson()
    {
    	return loadJson(OPERATER_JSON,m_interface.getLiveHashStr());
    }


}
