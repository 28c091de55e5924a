/*
 * Callback for listing progress: the manager sends LOADING before and LOADED after each listing,
 * with null data.
 */
package com.android.jtsysex.system.app;

public interface TAppInterface {

	int APP_LISTENER_LOADING = 1;
	int APP_LISTENER_LOADED  = 2;
	int APP_LISTENER_INSTALL = 3;
	int APP_LISTENER_UNINSTALL = 4;
		
	
	void AppStateChanage(int nState, String data);
	
}
