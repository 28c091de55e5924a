/*
 * Holds the request plumbing for the endpoint classes. Each subclass sets m_Url and overrides
 * getOperater, then calls loadJson, which posts "operater=<name>&data=<payload>" and returns the
 * response body. The JTSysExInterface instance builds the payloads and parses the server replies,
 * and it is shared by every call made through this object.
 */
package com.android.chenxin;

import android.content.Context;
import android.util.Log;

import com.android.jtsysex.JTSysExInterface;
import com.android.jtsysex.net.THttp;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class cxBase {

	
	 protected JTSysExInterface m_interface;
	 protected String m_Url = "";
	 
	 public cxBase(Context context)
	 {
		 super();
		 m_interface = new JTSysExInterface(context);
		 
	 }
	 public cxBase(JTSysExInterface sys)
	 {
		 super();
		 m_interface = sys;
	 }
	 
	 protected String getOperater(int operater) {
	    	String szOperater = "unkown";
	    	return szOperater;
	    }
	 /**
	  * Returns an empty string on a non-200 status or on any exception, so a caller cannot tell a
	  * failed request from an empty body. The data string is appended as given.
	  */
	 protected String loadJson(int operater,String data)
	    {
	    	String szData = "";
	    	szData = "operater=" + getOperater(operater) 
	    		   + "&data=" + data;
	    	
	    	THttp http;
	    	String result = "";
	    	try {
				// A new THttp is made for each call, so no response text carries over from an
				// earlier request.
				http = new THttp(m_Url);
				
				if(0 == http.Post(szData))
				{
					result = http.getResult();
				}
				else
				{
					//error
					Log.v("Http Error","State:" + http.getState());
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    	return result;
	    }
	 /**
	  * Delegates to parserResult, which also updates the stored token and location fields and may
	  * fire listener commands.
	  */
	 public boolean isSuccessed(String szJson)
	 {
		 return m_interface.parserResult(szJson);
	 }
	    
	 
}
