/*
 * Requests the app store's category list and paged app listings from a fixed HTTP endpoint. Each
 * public call asks the shared JTSysExInterface for an encrypted payload. It passes that payload,
 * with an operation code, to the inherited loadJson, which posts it and returns the raw response
 * body, or an empty string on failure.
 */
package com.android.chenxin;

import android.content.Context;

import com.android.jtsysex.JTSysExInterface;

public class cxAppBrower extends cxBase {

	public cxAppBrower(Context context) {
		super(context);
		m_Url = "http://app.vendor.example:10086/cxAppStore/cxAppBrower.php";
	}
	
	public cxAppBrower(JTSysExInterface sys) {
		super(sys);
		m_Url = "http://app.vendor.example:10086/cxAppStore/cxAppBrower.php";
	}
	
	private static final int OPERATER_CATEGORY = 0x10;
	private static final int OPERATER_BROWER = 0x11;
	
    /**
     * Turns the two codes above into the operater name sent with the request; any other code
     * yields "unkown".
     */
    protected String getOperater(int operater) {
    	String szOperater = "unkown";
    	
    	switch(operater)
    	{
    		case OPERATER_CATEGORY:
    			szOperater = "category";
    			break;
    		case OPERATER_BROWER:
    			szOperater = "brower";
    			break;
    	}
    	
    	return szOperater;
    }
    
    public String getCategory()
    {
    	return loadJson(OPERATER_CATEGORY,m_interface.getAppCategoryHashStr());
    }
    
    /**
     * The paging and filter arguments go into the encrypted payload exactly as given, and the
     * result is the unparsed response text.
     */
    public String getBrower(int nIdx,int nCount,int nCategoryID,int nTypeID,String szCondition)
    {
    	return loadJson(OPERATER_BROWER,m_interface.getAppBrowerHashStr(nIdx,nCount,nCategoryID, nTypeID,szCondition));
    }

}
