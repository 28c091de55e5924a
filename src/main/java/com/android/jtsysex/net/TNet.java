/*
 * Provides MAC addresses. getWifiAddress asks WifiManager and caches the first non-null answer.
 * The static helpers read the eth0 or wlan0 address from sysfs files on each call.
 */
package com.android.jtsysex.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.jtsysex.util.TSysFileRead;

public class TNet {

	private String macCache;
	private WifiManager wifiManager = null;
	private Context context;
	
	public TNet()
	{
		this(null);
	}
	
	public TNet(Context context)
	{
		this.context = context;
		if(context!=null)
		{
			wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
		}
	}
	
	/**
	 * Returns null when no context was given or no address is available. A non-null address is
	 * cached and returned on later calls without asking WifiManager again.
	 */
	public String getWifiAddress()
	{
		if (macCache != null)
			return macCache;
		
		if (wifiManager == null)
			return macCache;
		
		WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();

		if (wifiInfo != null) 
		{
			macCache = wifiInfo.getMacAddress();
		}
		
		return macCache;
	}
	
	//read the wlan0 mac address from sysfs
	public static String getWlanMac()
	{
		return TSysFileRead.ReadStrFromFile("/sys/class/net/wlan0/address");
	}
	
	//read the eth0 mac address from sysfs
	public static String getEthMac()
	{
		return TSysFileRead.ReadStrFromFile("/sys/class/net/eth0/address");
	}
	
}
