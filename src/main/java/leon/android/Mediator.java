/*
 * Application subclass that stores itself as a process-wide instance, holds the Bluetooth
 * connection status and the current activity, and relays BTController events to its own observers.
 * openBTSession lazily creates the controller and subscribes to it. update copies the status out
 * of status-change events, then republishes every event through an internal Subject, so other code
 * can observe Mediator instead of the controller.
 */
package leon.android;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

import leon.android.bt.BTController;
import leon.android.util.IObserver;
import leon.android.util.ISubject;
import leon.android.util.Subject;

public class Mediator extends Application implements IObserver, ISubject {
	// 中介Controller类，该类仅存在一份实例在系统当中。
	// 该类从android.app.Application中继承，使得该Controller实例在全系统中唯一，并且存活到整个应用程序退出的时候。
	private static Mediator instance=null;

	/**
	 * Null until onCreate has run.
	 */
	public static Mediator getInstance() {
		return instance;
	}
	
	private int btConnectStatus;
	private Activity currentActivity;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		
		// 1 is the only status from which openBTSession opens a session.
		btConnectStatus = 1;
	}

	public int getBtConnectStatus() {
		return btConnectStatus;
	}

	public void setBtConnectStatus(int btConnectStatus) {
		this.btConnectStatus = btConnectStatus;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}



	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
	
	BTController btController;
	/**
	 * The controller is created and subscribed once, with a null name. Later calls reuse it and
	 * open a session only while the status is 1.
	 */
	public void openBTSession(int openbt, String btid){
		if(btController == null) {
			btController = new BTController();
			this.observe(btController, null);
		}
		if(btConnectStatus == 1) {
			btController.openSession(openbt, btid);
		}
	}
	
	public void closeBTSession(int closebt){
		
		// Only status 4, which arrives through update, leads to closing. This method and sendData
		// rely on openBTSession having created btController first.
		if(btConnectStatus == 4) {
			btController.closeSession(closebt);
		}
	}
	
	public void sendData(byte[] data) {
		btController.sendData(data);
	}

	@Override
	public void update(HashMap<String, Object> notification) {
		// Notifications carry a String "name" and a map "info". For EventBTConnectStatusChanged,
		// the info map holds an Integer "status".
		HashMap<String, Object> notifyInfo = (HashMap<String, Object>)notification.get("info");
		if(((String)notification.get("name")).equals("EventBTConnectStatusChanged")) {
			btConnectStatus = (Integer)notifyInfo.get("status");
		}
		this.notify(notification);
		
	}
	
	@Override
	public void observe(ISubject subject, String name) 
	{
		subject.attach(this,name);
	}
	
	@Override
	public void unobserve(ISubject subject, String name)
	{
		subject.detach(this,name);
	}
	
	/**
	 * Holds Mediator's own observers; attach, detach and notify delegate to it.
	 */
	private Subject currentSubject=new Subject();
	
	@Override
	public void attach(IObserver observer, String name) {
		currentSubject.attach(observer,name);
	}

	@Override
	public void detach(IObserver observer, String name) {
		currentSubject.detach(observer, name);
	}

	@Override
	public void notify(HashMap<String, Object> info) {
		currentSubject.notify(info);
	}
	
}
