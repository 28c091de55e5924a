/*
 * Reports login, heartbeat and logout events to a statistics endpoint and exposes the location
 * data the server sends back. Each event posts an operater name, an encrypted payload from
 * JTSysExInterface and a device type. The reply goes through isSuccessed, which stores the
 * returned token that later heartbeats send. It also passes any pause, exit or message command to
 * the listener registered with setListener. A token exists only after a reply that carries one, so
 * heartbeats sent before a successful login carry an empty TOKEN.
 */
package com.android.chenxin;

import android.content.Context;
import android.util.Log;

import com.android.jtsysex.net.THttp;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class cxOnline extends cxBase {

	private static final int OPERATER_LOGIN  = 0x01;
	private static final int OPERATER_HEART  = 0x02;
	private static final int OPERATER_LOGOUT = 0x03;

	/*
	 * device类型定义
	 */
	public static final int ONLINE_TYPE_DEFAULT =0x10;
	public static final int ONLINE_TYPE_LIVE    =0x11;
	
	
	/**
	 * Only ONLINE_TYPE_LIVE changes the request, by sending type=live; any other value sends an
	 * empty type.
	 */
	private int type = ONLINE_TYPE_DEFAULT;
	
	public cxOnline(Context context)
	{
		super(context);
	}
	
	public cxOnline(Context context, int nType)
	{
		super(context);
		type = nType;
	}
	
	public void setListener(cxInterface listen)
	{
		m_interface.setListener(listen);
	}
	
	//获取当前对象
	public Object getInterface()
	{
		return m_interface;
	}
	
	protected String getOperater(int operater) {
    	String szOperater = "unkown";
    	
    	switch(operater)
    	{
    		case OPERATER_LOGIN:
    			szOperater = "login";
    			break;
    		case OPERATER_HEART:
    			szOperater = "heart";
    			break;
    		case OPERATER_LOGOUT:
    			szOperater = "logout";
    			break;
    	}
    	
    	return szOperater;
    }
	
	/*
	 * 发送统计
	 */
	private String sendStatistics(int operater)
	{
		String szUrl = "http://service.vendor.example:10086/Statistics/Interface2.php";
		
		String szData = "";
		szData = "operater=" + getOperater(operater) 
			   + "&data=";
		
		switch(operater)
		{
			case OPERATER_LOGIN:
				szData += m_interface.getLoginHashStr();
				break;
			case OPERATER_HEART:
				szData += m_interface.getHeartHashStr();
				break;
			case OPERATER_LOGOUT:
				szData += m_interface.getUnloginHashStr();
				break;
		}
		
		String szType = "";
		
		switch(type)
		{
			case ONLINE_TYPE_LIVE:
				szType = "live";
				break;
		}
		
		szData += "&type=" + szType;
		
		String result = "";
		THttp http;
		try {
			http = new THttp(szUrl);
			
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
	
	public boolean loginServer()
	{
		String szJson = sendStatistics(OPERATER_LOGIN);
		
		return isSuccessed(szJson);
	}
	
	public boolean heart()
	{
		String szJson = sendStatistics(OPERATER_HEART);
		boolean ret = isSuccessed(szJson);
		
		//如果出错
		if(!ret)
		{
			//重新登陆
			loginServer();
		}
		
		return ret;
	}
	
	public boolean logoutServer()
	{
		String szJson = sendStatistics(OPERATER_LOGOUT);
		return isSuccessed(szJson);
	}
	
	/**
	 * These location getters return the values from the last parsed server reply, or empty strings
	 * before any reply.
	 */
	public String GetCountry()
	{
		return m_interface.GetCountry();
	}
	
	public String GetProvince()
	{
		return m_interface.GetProvince();
	}
	
	public String GetCity()
	{
		return m_interface.GetCity();
	}
	
	public String GetIP()
	{
		return m_interface.GetIP();
	}

}
