package com.android.jtsysex.system;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

/**
 * encapsulation myphone status.
 */
public class TPhoneState {
	private TelephonyManager telephonyManager = null;
	//TelephonyManager for m_content the application context
	public TPhoneState(Context m_context) {
		// Every getter below passes the call straight to this manager, including its permission
		// checks and null results.
		telephonyManager = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	/**
	 * 
	 *@todo Getting phone IMEI
	 */
	public String getDeviceID() {
		// Returns null when the device has no such identifier.
		return telephonyManager.getDeviceId();
	}
	/**
	 * 
	 *@todo Getting phone number
	 */
	public String getLine1Number() {
		// Returns null when unknown; the SIM may not store the number at all.
		return telephonyManager.getLine1Number();
	}
	/**
	 * 
	 *@todo Getting sim for seriral number
	 */
	public String getSimSerialNumber() {
		return telephonyManager.getSimSerialNumber();
	}

	/**
	 * 
	 *@todo Getting subscriber id ,International Mobile SubScriber Identify 
	 */
	public String getSubscriberId() {
		return telephonyManager.getSubscriberId();
	}
	/**
	 * 
	 *@todo Getting cell location
	 */
	public CellLocation getCellLocation() {
		// The concrete subclass returned depends on the phone type, and the value may be null.
		return telephonyManager.getCellLocation();
	}
	/**
	 * 
	 *@todo Getting network operator name
	 */
	public String getNetworkOperator() {
		// This returns the operator name, not the numeric MCC+MNC code that the method name
		// suggests.
		return telephonyManager.getNetworkOperatorName();
	}
	/**
	 * 
	 *@todo Getting voice mail alpha tag
	 */
	public String getVoiceMailAlphaTag() {
		return telephonyManager.getVoiceMailAlphaTag();
	}

	/**
	 * 
	 *@todo Getting voice mail number
	 */
	public String getVoiceMailNumber() {
		return telephonyManager.getVoiceMailNumber();
	}

	/**
	 * 
	 *@todo Getting sim country iso,result string for example cn
	 */
	public String getSimCountryIso() {
		return telephonyManager.getSimCountryIso();
	}
	/**
	 * 
	 *@todo Getting call state,
	 *CALL_STATE_IDLE Phone have no phone call
	 *CALL_STATE_OFFHOOK phone call
	 *CALL_STATE_RINGING ringing
	 */
	public int getCallState() {
		return telephonyManager.getCallState();
	}

	/**
	 * 
	 *@todo Getting device software version
	 */
	public String getDeviceSoftware() {
		return telephonyManager.getDeviceSoftwareVersion();
	}
	/**
	 * 
	 *@todo Getting network country iso
	 */
	public String getNetworkCountryIso() {
		return telephonyManager.getNetworkCountryIso();
	}
	/**
	 * 
	 *@todo Getting network type, one of the TelephonyManager NETWORK_TYPE_* values
	 */
	public int getNetworkType() {
		return telephonyManager.getNetworkType();
	}

	/**
	 * 
	 *@todo Getting phine type
	 * PHONE_TYPE_CDMA CDMA
	 * PHONE_TYPE_GSM gsm
	 * PHONE_TYPE_NONE null
	 */
	public int getPhoneType() {
		return telephonyManager.getPhoneType();
	}
	/**
	 * 
	 *@todo Getting sim operator
	 */
	public String getSimOperator() {
		// Returns the numeric MCC+MNC code of the SIM, which is empty when there is no SIM.
		return telephonyManager.getSimOperator();
	}
	/**
	 * 
	 *@todo Getting sim operator name
	 */
	public String getSimOperatorName() {
		return telephonyManager.getSimOperatorName();
	}
	/**
	 * 
	 *@todo Getting sim state
	 */
	public int getSimState() {
		return telephonyManager.getSimState();
	}

	/**
	 * 
	 *@todo getting has sim card
	 */
	public boolean isExistIccCard() {
		return telephonyManager.hasIccCard();
	}
	/**
	 * 
	 *@todo get is roaming
	 */
	public boolean isRoaming() {
		return telephonyManager.isNetworkRoaming();
	}
	/**
	 * Returns one of the TelephonyManager DATA_ACTIVITY_* values.
	 */
	public int getDataActivity() {
		return telephonyManager.getDataActivity();
	}
}
