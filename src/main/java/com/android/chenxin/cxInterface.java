/*
 * Callbacks that a server reply can trigger through JTSysExInterface.parserResult: pause, exit, or
 * show a message.
 */
package com.android.chenxin;

public interface cxInterface {
	
	public void cxPause();
	public void cxExitApp();//退出
	public void cxMessage(String szMessage);

}
