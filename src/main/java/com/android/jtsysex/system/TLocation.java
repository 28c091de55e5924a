package com.android.jtsysex.system;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * 
 *@todo get location for GPS or AGPS 
 */
public class TLocation {
	private LocationManager locationManager;
	
	/**
	 * 
	 *@todo need call the permission <android.permission.ACCESS_FINE_LOCATION> 
	 *<android.permission.ACCESS_COARSE_LOCATION>
	 *@param context
	 */
	public TLocation(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * 
	 *@todo register location update listener
	 */
	public void onResiterListener(LocationListener listener)
	{
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// With enabledOnly true, the result is null when no enabled provider matches the criteria;
		// then nothing is registered.
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider == null)
			return;
		// Updates come at most every 5000 ms and are not held back by distance, because the
		// minimum distance is 0 metres.
		locationManager.requestLocationUpdates(provider, 5000, 0, listener);
	}
	
	/**
	 * 
	 *@todo unregister location update listener
	 */
	public void onUnResiterListener(LocationListener listener)
	{
		// The same listener instance that was registered must be passed here.
		locationManager.removeUpdates(listener);
	}
}
