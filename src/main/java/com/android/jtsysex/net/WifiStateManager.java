/*
 * Sorts the device's current network connection into one of the integer codes declared below.
 * Wi-Fi, Ethernet and mobile snapshots are cached in fields and refreshed by resetNetWork, which
 * CheckNetWork and NetworkAction call before testing them. CheckNetWork ranks Ethernet, then
 * mobile, then Wi-Fi, and reports Wi-Fi only as full strength. NetworkAction takes an intent and
 * ranks Ethernet, then Wi-Fi graded by signal level, then mobile.
 */
package com.android.jtsysex.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiStateManager {
	
	public final static int NET_NOT_WORK = 0;
	
	public final static int NET_ETHERNET_CONNECTED = 1;
	public final static int NET_ETHERNET_CONNECTING = 2;
	
	public final static int NET_MOBILE_CONNECTED = 7;
	public final static int NET_MOBILE_CONNECTING = 8;
	
	public final static int NET_WIFI_STATE_0    = 16;
	public final static int NET_WIFI_STATE_1    = 17;
	public final static int NET_WIFI_STATE_2    = 18;
	public final static int NET_WIFI_STATE_3    = 19;
	public final static int NET_WIFI_STATE_FULL = 20;
	
	/**
	 * Per-link states returned by getLinkState; they share the values 1 and 2 with the Ethernet
	 * codes above but form a separate scale.
	 */
	public final static int NET_STATE_CONNECTED = 1;
	public final static int NET_STATE_CONNECTING = 2;
	
	
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo wifiInfo = null; 
	private NetworkInfo mobileInfo = null;
	private NetworkInfo ethernetInfo = null;
	private Context context;
	
	/**
	 * resetNetWork runs before context is stored, since it needs only connectivityManager.
	 */
	public WifiStateManager(Context context)
	{
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		resetNetWork();
		this.context = context;
	}
	
	/**
	 * Any of these snapshots can be null when a link type is absent, and an exception leaves the
	 * fields not yet assigned at their old values.
	 */
	public void resetNetWork()
	{
		try {
	        wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);          
	        mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        } catch (Exception e) { 
        	e.printStackTrace();
        } 
	}
	
	/**
	 * Returns 1 when connected and 2 when available but not connected. It returns 0 when the link
	 * is unavailable, and also for null input, since the exception is caught.
	 */
	private static int getLinkState(NetworkInfo m_link)
	{
		int nState = 0;
		try{
			if(m_link.isAvailable())
			{
				if(m_link.isConnected())
					nState = NET_STATE_CONNECTED;
				else
					nState = NET_STATE_CONNECTING;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return nState;
	}
	
	/**
	 * These link checks use the snapshots from the last resetNetWork, not the live state.
	 */
	public int IsEthernetLink()
	{
		return getLinkState(ethernetInfo);
	}
	
	public int IsMobleLink()
	{
		return getLinkState(mobileInfo);
	}
	
	public int IsWifiLink()
	{
		return getLinkState(wifiInfo);
	}
	
	/**
	 * Returns NET_NOT_WORK when nothing is connected or when an exception is caught, for example
	 * from a null Wi-Fi snapshot.
	 */
	public int CheckNetWork() 
	{
		int state = NET_NOT_WORK; 
        try { 
        	resetNetWork();
        	//使用比较笨的的方法
        	if(ethernetInfo != null && ethernetInfo.isAvailable() && ethernetInfo.isConnected())
        	{
        		state = NET_ETHERNET_CONNECTED;
        	}
        	else if(mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.isConnected())
        	{
        		if(mobileInfo.isConnected()) 
        			state = NET_MOBILE_CONNECTED;
        	}
        	else if(wifiInfo.isConnected())
        	{
        		//wifi全部设定为最好
        		state = NET_WIFI_STATE_FULL;
        	}
             
        } catch (Exception e) { 
        	e.printStackTrace();
        } 
        
        return state; 
	}
	
	/**
	 * Maps RSSI onto five levels, 0 to 4, using the context passed in. With no BSSID the strength
	 * stays 0.
	 */
	public int getStrength(Context context) { 
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        int strength = 0;
        
        if (wifiinfo.getBSSID() != null) { 
            // 链接信号强度，5为获取的信号强度值在5以内 
            strength = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), 5); 
        }  
        
        return strength;    
	} 
	
	
	/**
	 * 网络变化时根据当前连接返回网络状态
	 */
	public int NetworkAction(Intent intent)
	{
		int nNetState = NET_NOT_WORK;
		String action = intent.getAction();
		
		resetNetWork();
		Log.i("action", action);
		
		try {
			//默认使用简单的方法判断网络状态
			if(ethernetInfo != null && ethernetInfo.isConnected())
			{
				nNetState = NET_ETHERNET_CONNECTED;
			}
			else if(wifiInfo != null && wifiInfo.isConnected())
			{
				//判断wifi状态
				switch (getStrength(this.context)) 
				{
                    case 0:
                            nNetState = NET_WIFI_STATE_0;
                            break;
                    case 1:
                    		nNetState = NET_WIFI_STATE_1;
                            break;
                    case 2:
                    		nNetState = NET_WIFI_STATE_2;
                            break;
                    case 3:
                    		nNetState = NET_WIFI_STATE_3;
                            break;
                    default:
                    		nNetState = NET_WIFI_STATE_FULL;
                            break;
				}
			}
			else if(mobileInfo != null && mobileInfo.isConnected())
			{
				nNetState = NET_MOBILE_CONNECTED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return nNetState;
	}
		
}
