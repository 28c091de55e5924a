/*
 * Gives static access to the android.os.Build properties and the time since boot. It also checks
 * the API level against a named constant for each release. Each isXOrLater helper compares the
 * SDK_INT from getAPIVersion with one constant, and getStrVersion turns a level back into a
 * release string. The constructor stores its context in the only instance field.
 */
package com.android.jtsysex.system;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

/**
 * System basic information.
 *@category System Information class.
 */
public class TSystem {
    //Android 1.0
	public final static int SDK_VER_BASE = 1;
    //Android 1.1,First firmware version
	public final static int SDK_VER_BASE_1_1 = 2;
    //Android 1.5
	public final static int SDK_VER_CUPCAKE = 3;
    //Android 1.6
	public final static int SDK_VER_DONUT = 4;
    //Android 2.0
	public final static int SDK_VER_ECLAIR = 5;
    //Android 2.0.1
	public final static int SDK_VER_ECLAIR_0_1 = 6;
    //Android 2.1 and update.
	public final static int SDK_VER_ECLAIR_MR1 = 7;
    //Android 2.2
	public final static int SDK_VER_FROYO = 8;
    //Android 2.3 through Android 2.3.2
	public final static int SDK_VER_GINGERBREAD = 9;
    //Android 2.3.3 through Android 2.3.7
	public final static int SDK_VER_GINGERBREAD_MR1 = 10;
    //Android 3.0
	public final static int SDK_VER_HONEYCOMB = 11;
    //Android 3.1
	public final static int SDK_VER_HONEYCOMB_MR1 = 12;
    //Android 3.2
	public final static int SDK_VER_HONEYCOMB_MR2 = 13;
    //Android 4.0
	public final static int SDK_VER_ICE_CREAM_SANDWICH = 14;
    //Android 4.0.3 and Android 4.0.4
	public final static int SDK_VER_ICE_CREAM_SANDWICH_MR1 = 15;
    //Android 4.1 through Android 4.1.1
	public final static int SDK_VER_JELLY_BEAN = 16;
    //Android 4.2 through Android 4.2.2
	public final static int SDK_VER_JELLY_BEAN_MR1 = 17;
    //Android 4.3
    public final static int SDK_VER_JELLY_BEAN_MR2 = 18;
    
    //Development version.
	public final static int SDK_VER_MAGIC = 10000;
    //Wrong API level return value
    public final static int SDK_VER_UNKOWN = 65535; //0xffff
  
    private Context context = null;
  
    public TSystem(Context m_context) {
        context = m_context;
    }
    //Version release to SDK_INT
    public static boolean isFroyoOrLater() {
        // True at the Froyo level, 8, and at every higher level, including the development value
        // 10000.
        return (getAPIVersion() >= SDK_VER_FROYO);
    }
    
    public static boolean isGingerbreadOrLater() {
        return (getAPIVersion() >= SDK_VER_GINGERBREAD);
    }
    
    public static boolean isHoneycombOrLater() {
        return (getAPIVersion() >= SDK_VER_HONEYCOMB);
    }

    public static boolean isICSOrLater() {
        return (getAPIVersion() >= SDK_VER_ICE_CREAM_SANDWICH);
    }
    
    public static boolean isJellyBeanOrLater() {
        return (getAPIVersion() >= SDK_VER_JELLY_BEAN);
    }
    
    // System information.
    public static int getAPIVersion() {
        // Every version check goes through this, so each one reads the running device's level at
        // call time.
        return android.os.Build.VERSION.SDK_INT;
    }
  
    public static String getModel() {
        return android.os.Build.MODEL;
    }
  
    public static String getBrand() {
        return android.os.Build.BRAND;
    }
  
    public static String getSDKVersion() {
        // The string form of the level, unlike the int that getAPIVersion returns.
        return Build.VERSION.SDK;
    }
  
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }
  
    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }
  
    public static String getBootLoader() {
        return android.os.Build.BOOTLOADER;
    }
  
    public static String getCPU_ABI() {
        return android.os.Build.CPU_ABI;
    }
  
    public static String getCPU_ABI2() {
        // Read only on Froyo and later; below that the fixed "none" is returned, which
        // hasCompatibleCPU in TCPU never matches as an ARM ABI.
        if (getAPIVersion() >= SDK_VER_FROYO) {
           return android.os.Build.CPU_ABI2;
        }
        return "none";
    }
  
    public static String getDevice() {
        return android.os.Build.DEVICE;
    }
 
    public static String getDisplay() {
        return android.os.Build.DISPLAY;
    }
 
    public static String getFingerPrint() {
        return android.os.Build.FINGERPRINT;
    }
 
    public static String getHardWare() {
        return android.os.Build.HARDWARE;
    }
 
    public static String getHost() {
        return android.os.Build.HOST;
    }
 
    public static String getID() {
        return android.os.Build.ID;
    }
 
    public static String getManuFacturer() {
        return android.os.Build.MANUFACTURER;
    }
 
    public static String getRadio() {
        // From the ICS level on, the radio version comes from getRadioVersion(); earlier levels
        // read the RADIO field instead.
        if (getAPIVersion() >= SDK_VER_ICE_CREAM_SANDWICH) {
            return android.os.Build.getRadioVersion();
        }
        return android.os.Build.RADIO;
    }
 
    public static String getTags() {
        return android.os.Build.TAGS;
    }
 
    public static long getTime() {
        // The build timestamp stored in Build.TIME, not the current time.
        return android.os.Build.TIME;
    }
 
    //system power on time.
    public static long getOpowerOn() {
        // Milliseconds since boot, which include deep sleep; 0 is changed to 1 so the result is
        // always at least 1.
        long utcTime = SystemClock.elapsedRealtime();
        if (utcTime == 0) {
            utcTime = 1;
        }
        return utcTime;
    }
  
    public static String getType() {
        return android.os.Build.TYPE;
    }
  
    public static String getUser() {
        return android.os.Build.USER;
    }
  
    public static String getStrVersion(int iVersion) {
        // Any level without a case, such as SDK_VER_UNKOWN or a level above 18, returns "unkown".
        // For example, getStrVersion(19) gives "unkown".
        String szVersion = "unkown";
  
        // A level that covers several releases maps to a single string: 10 gives "2.3.3", 15 gives
        // "4.0.3" and 17 gives "4.2".
        switch (iVersion) {
            case SDK_VER_BASE:
                szVersion = "1.0";
                break;
            case SDK_VER_BASE_1_1:
                szVersion = "1.1";
                break;
            case SDK_VER_CUPCAKE:
                szVersion = "1.5";
                break;
            case SDK_VER_DONUT:
                szVersion = "1.6";
                break;
            case SDK_VER_ECLAIR:
                szVersion = "2.0";
                break;
            case SDK_VER_ECLAIR_0_1:
                szVersion = "2.0.1";
                break;
            case SDK_VER_ECLAIR_MR1:
                szVersion = "2.1";
                break;
            case SDK_VER_FROYO:
                szVersion = "2.2";
                break;
            case SDK_VER_GINGERBREAD:
                szVersion = "2.3";
                break;
            case SDK_VER_GINGERBREAD_MR1:
                szVersion = "2.3.3";
                break;
            case SDK_VER_HONEYCOMB:
                szVersion = "3.0";
                break;
            case SDK_VER_HONEYCOMB_MR1:
                szVersion = "3.1";
                break;
            case SDK_VER_HONEYCOMB_MR2:
                szVersion = "3.2";
                break;
            case SDK_VER_ICE_CREAM_SANDWICH:
                szVersion = "4.0";
                break;
            case SDK_VER_ICE_CREAM_SANDWICH_MR1:
                szVersion = "4.0.3";
                break;
            case SDK_VER_JELLY_BEAN:
                szVersion = "4.1";
                break;
            case SDK_VER_JELLY_BEAN_MR1:
                szVersion = "4.2";
                break;
            case SDK_VER_JELLY_BEAN_MR2:
                szVersion = "4.3";
                break;
            // The development level 10000 maps to "dev" rather than to a release number.
            case SDK_VER_MAGIC:
                szVersion = "dev";
                break;
        }
        return szVersion;
    }

}
