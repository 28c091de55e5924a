package com.android.jtsysex.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * get the current running package versions
 *
 */
public class TPackage {
	private Context context;
	private PackageManager packageManager;
	
	public TPackage(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}
	
	/**
	 * A missing package yields "", so callers never get an exception.
	 */
	private String queryVersionName(int flags) {
		String versionName = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
			// versionName may itself be null when the package declares no version name.
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * 
	 *@todo get current activity version
	 */
	public String getActivityVersion() {
		// The flag only changes which parts PackageInfo fills in; the version name returned is the
		// same for all three methods.
		return queryVersionName(PackageManager.GET_ACTIVITIES);
	}
	/**
	 * 
	 *@todo get current service version
	 */
	public String getServiceVersion() {
		return queryVersionName(PackageManager.GET_SERVICES);
	}
	/**
	 * 
	 *@todo get current app version
	 */
	public String getAppVersion() {
		return queryVersionName(0);
	}
}
