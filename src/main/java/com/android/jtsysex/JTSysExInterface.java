/*
 * Gathers device details once at construction, builds AES-encrypted, hex-encoded JSON payloads for
 * each request type, and parses the JSON replies. parserResult is the only method that writes
 * token and the location fields. Every payload that includes TOKEN reads the value from the latest
 * reply, so a login reply must arrive before heartbeats or listing requests carry a token. Command
 * codes found in replies go to the registered cxInterface listener.
 */
package com.android.jtsysex;

import android.content.Context;

import com.android.chenxin.cxInterface;
import com.android.jtsysex.encrypt.TAES;
import com.android.jtsysex.encrypt.TMD5;
import com.android.jtsysex.net.TNet;
import com.android.jtsysex.system.TSystem;
import com.android.jtsysex.util.TSysFileRead;
import com.android.jtsysex.util.TTime;

import org.json.JSONException;
import org.json.JSONObject;

public class JTSysExInterface {

	/**
	 * Set from each parsed reply; empty until a reply carries a token, and reset to empty when a
	 * reply omits it.
	 */
	private String token = "";
	
	private String ip = "";
	private String country = "";
	private String province = "";
	private String city = "";
	
	private String cpuAbi = "";
	private String cpuAbi2 = "";
	private String macAddress = "";
	private String product = "";
	private String releaseVersion = "";
	private String manufacturer = "";
	
	private String encryptKey = "";
	
	private cxInterface listener;
	
	
	/**
	 * Device fields are read only here, so every later payload reports the values from
	 * construction time.
	 */
	public JTSysExInterface(Context context) {

		cpuAbi = TSystem.getCPU_ABI();
		cpuAbi2 = TSystem.getCPU_ABI2();
		macAddress = TNet.getEthMac();
		product = TSystem.getProduct();
		
		releaseVersion = TSystem.getReleaseVersion();
		manufacturer = TSystem.getManuFacturer();
		
		encryptKey = TMD5.md5("ENCRYPTION_KEY_PLACEHOLDER");
	}
	
	public void setListener(cxInterface listen)
	{
		listener = listen;
	}
	
	/**
	 * Returns true only when the reply's state is positive. Empty input, null input (caught by the
	 * generic handler), invalid JSON or a missing state all return false.
	 */
	public boolean parserResult(String szJson)
	{
		boolean bRet = false;
		
		try
		{
			if(szJson.length() <= 0)
				return false;
			
			JSONObject pRoot = new JSONObject(szJson);
			
			// If state is missing, the exception skips every update below, leaving the stored
			// token and location unchanged.
			int nState = pRoot.getInt("state");
			
			if(nState > 0)
			{
				bRet = true;
			}
			else
			{
				bRet = false;
			}
			
			// Each field below is overwritten on every parsed reply, so a reply that lacks a field
			// clears the stored value.
			if(!pRoot.isNull("token"))
			{
				token = pRoot.getString("token");
			}
			else
			{
				token = "";
			}
			
			if(!pRoot.isNull("country"))
			{
				country = pRoot.getString("country");
				
			}
			else
			{
				country = "";
			}
			
			if(!pRoot.isNull("province"))
			{
				province = pRoot.getString("province");
				
			}
			else
			{
				province = "";
			}
			
			if(!pRoot.isNull("city"))
			{
				city = pRoot.getString("city");
				
			}
			else
			{
				city = "";
			}
			
			if(!pRoot.isNull("ip"))
			{
				ip = pRoot.getString("ip");
				
			}
			else
			{
				ip = "";
			}
			
			// Commands run on the caller's thread and only when a listener is set: 200 pauses, 300
			// exits, and 100 shows the message when one is present. Other codes are ignored.
			if(listener != null && !pRoot.isNull("command"))
			{
				int command = pRoot.getInt("command");
				
				switch(command)
				{
				   case 200://暂停
					   listener.cxPause();
					   break;
				   case 300://退出
					   listener.cxExitApp();
					   break;
				   case 100://消息
					   if(!pRoot.isNull("message"))
					   {
						   listener.cxMessage(pRoot.getString("message"));
					   }
					   break;
				}
			}
			
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	/**
	 * Builds the fullest payload: device details, power-on time and the current date. The JSON
	 * text is AES-encrypted and the bytes hex-encoded; an exception during JSON building yields
	 * "".
	 */
	public String getLoginHashStr()
	{
		String szHash = "";
		
		try
		{
			JSONObject jObject = new JSONObject();
			
			jObject.put("ABI", cpuAbi);
			jObject.put("ABI2", cpuAbi2);
			jObject.put("MAC", macAddress);
			jObject.put("PRODUCT", product);
			
			jObject.put("RELEASE", releaseVersion);
			// The BUILD key carries the manufacturer value.
			jObject.put("BUILD", manufacturer);
			
			jObject.put("POWER", TSysFileRead.TimeToStr(TSystem.getOpowerOn()));
			
			jObject.put("DATE", TTime.getDateTime());
			
			szHash = jObject.toString();
			
			TAES aes = new TAES(encryptKey);
			
			byte[] encrypt = aes.encrypt(szHash);
			
			szHash = TAES.bytesToHex(encrypt);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return szHash;
	}
	
	/**
	 * Identifies the device by MAC and the session by the stored token, with the current date and
	 * power-on time.
	 */
	public String getHeartHashStr()
	{
		String szHash = "";
		try
		{
			JSONObject jObject = new JSONObject();
			jObject.put("MAC", macAddress);
			
			jObject.put("POWER", TSysFileRead.TimeToStr(TSystem.getOpowerOn()));
			jObject.put("DATE", TTime.getDateTime());
			
			jObject.put("TOKEN", token);
			
			szHash = jObject.toString();
			
			TAES aes = new TAES(encryptKey);
			
			byte[] encrypt = aes.encrypt(szHash);
			
			szHash = TAES.bytesToHex(encrypt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return szHash;
	}
	
	/**
	 * Logout sends the same payload as a heartbeat; only the operater name in the request differs.
	 */
	public String getUnloginHashStr()
	{
		return getHeartHashStr();
	}
	
	/**
	 * Paging and filter arguments are written into the JSON as given, with no range checks.
	 */
	public String getAppBrowerHashStr(int nIndex,int nCount,int nCategoryID,int nTypeID,String szCondition)
	{
		String szHash = "";
		try
		{
			JSONObject jObject = new JSONObject();
			jObject.put("MAC", macAddress);
			
			jObject.put("POWER", TSysFileRead.TimeToStr(TSystem.getOpowerOn()));
			
			jObject.put("TOKEN", token);
			
			//应用分页信息
			jObject.put("INDEX", nIndex);
			jObject.put("COUNT", nCount);
			jObject.put("CATEGORY", nCategoryID);
			
			jObject.put("TYPE", nTypeID);
			jObject.put("PURVIEW", "");//保留
			jObject.put("CONDITION", szCondition);
			
			szHash = jObject.toString();
			
			TAES aes = new TAES(encryptKey);
			
			byte[] encrypt = aes.encrypt(szHash);
			
			szHash = TAES.bytesToHex(encrypt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return szHash;
	}
	
	/**
	 * The shared minimal payload (MAC, power-on time, token) used for both category and live
	 * requests.
	 */
	protected String getHashStr()
	{
		String szHash = "";
		try
		{
			JSONObject jObject = new JSONObject();
			jObject.put("MAC", macAddress);
			
			jObject.put("POWER", TSysFileRead.TimeToStr(TSystem.getOpowerOn()));
			
			jObject.put("TOKEN", token);
			
			szHash = jObject.toString();
			
			TAES aes = new TAES(encryptKey);
			
			byte[] encrypt = aes.encrypt(szHash);
			
			szHash = TAES.bytesToHex(encrypt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return szHash;
	}

	public String getAppCategoryHashStr()
	{
		return getHashStr();
	}
	
	public String getLiveHashStr()
	{
		return getHashStr();
	}

	public String GetCountry()
	{
		return country;
	}
	
	public String GetProvince()
	{
		return province;
	}
	
	public String GetCity()
	{
		return city;
	}
	
	public String GetIP()
	{
		return ip;
	}
}
