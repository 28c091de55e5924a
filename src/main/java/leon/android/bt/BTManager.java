/*
 * Keeps at most one Bluetooth link at a time, made either by dialing out with BTConnectThread
 * workers or by waiting with a BTAcceptThread, and hands the resulting socket to a
 * BTConnectedThread for I/O. Worker results arrive as Message codes handled on the main looper by
 * BTEventHandler, which updates the shared thread fields and publishes map-based notifications to
 * Subject observers. Callers start work with connectWithDevice or startAccept and read progress
 * through getStatus and getStatusWithDevice, using the status codes from the class comment.
 */
package leon.android.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import leon.android.util.LogUtil;
import leon.android.util.Subject;

/**
 * 蓝牙管理器(单例模式)
 * 
 * 状态值: 1 未连接, 2 连接中, 4 已连接, 8 等待连接
 */
public class BTManager extends Subject {
	public final static UUID serviceUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final static String serviceName = "BTCHS";
    /**
     * Message what codes dispatched by BTEventHandler; each fixes the type cast from msg.obj: a
     * device for 0, a socket for 1 and 3, a byte array for 5, and nothing for 2 and 4.
     */
    public static final int CONNECT_DEVICE_FAIL = 0;
    public static final int CONNECT_DEVICE_SUCCESS = 1;
    public static final int LOST_DEVICE_CONNECT = 2;
    public static final int ACCEPT_CONNECT_SUCCESS = 3;
    public static final int ACCEPT_CONNECT_FAIL = 4;
    public static final int RECEIVE_DATA = 5;
    
    private static BTManager instance = null;
    
    private BTAcceptThread acceptThread;	//接受其它设备连接线程
    /**
     * Entries are removed only in onConnectSuccess, for the connected device, and in
     * onConnectFail; while the list is non-empty, getStatus reports bit 2.
     */
    private ArrayList<BTConnectThread> connectThreadList;			//连接其它设备线程
    private BTConnectedThread connectedThread;		//已连接设备的线程
    private Handler handler;
    
    public BTManager() {
    	// Bound to the main looper, so every callback below, and the observers it notifies, run on
    	// the UI thread.
    	handler = new BTEventHandler(Looper.getMainLooper());
    	connectThreadList = new ArrayList<BTConnectThread>();
    }
    
    public static BTManager getInstance() {
    	if (instance == null)
    		instance = new BTManager();
    	
    	return instance;
    }
    
    public Handler getHandler() {
    	return handler;
    }

    /**
     * 设置handler
     *
     * @param handler 用来处理接受消息以驱动UI更新
     */
    public synchronized void setHandler(Handler handler) {
    	// Messages sent to a replacement handler are not dispatched by BTEventHandler, so none of
    	// the state updates below happen for them.
    	this.handler = handler;
    }

    private class BTEventHandler extends Handler {
		public BTEventHandler(Looper looper) {
			super(looper);
		}

		@Override
	    public void handleMessage(Message msg) {
	        if(msg.what == CONNECT_DEVICE_FAIL) {	//作为客户端时，连接其它设备失败
	        	onConnectFail((BluetoothDevice)msg.obj);
	        } else if (msg.what == CONNECT_DEVICE_SUCCESS) {	//作为客户端时，连接其它设备成功
	        	onConnectSuccess((BluetoothSocket)msg.obj);
	        } else if (msg.what == ACCEPT_CONNECT_SUCCESS) { //作为服务器等待其它设备连接成功
				onAcceptConnect((BluetoothSocket)msg.obj);
			} else if (msg.what == ACCEPT_CONNECT_FAIL) {	//接收其它设备连接失败
				onAcceptFail();
			} else if (msg.what == LOST_DEVICE_CONNECT) {	//失去连接
				onDisconnect();
			} else if (msg.what == RECEIVE_DATA){//接收数据
				onReceive((byte []) msg.obj);
			} else {
				super.handleMessage(msg);
			}
		}
	}

    /**
     * Publishes a per-device change as {name, info: {device, status}}, the exact keys
     * BTSettingActivity.update reads, with status as 1, 2, 4 or 8.
     */
    private void notifySetting(BluetoothDevice device, int status) {
        HashMap<String, Object> notification = new HashMap<String, Object>();
        notification.put("name", "EventBTDeviceConnectStatusChanged");
        HashMap<String, Object> notifyInfo = new HashMap<String, Object>();
        notifyInfo.put("device", device);
        notifyInfo.put("status", status);
        notification.put("info", notifyInfo);
        notify(notification);
    }
    
    private void onConnectSuccess(BluetoothSocket socket) {    //作为客户端时，连接其它设备成功
    	LogUtil.log(Log.DEBUG, "connect success!");
    	if (acceptThread != null)
			acceptThread.cancel();	//关闭服务器端
		
    	// Removes the attempt for the device now connected and cancels every other attempt, with
    	// i-- compensating for the shift after remove. For [A, B, C] connecting to B: A is
    	// cancelled at i=0, B is removed at i=1 and i falls back to 0, and then C, now at index 1,
    	// is cancelled.
    	for (int i = 0; i < connectThreadList.size(); i++) {
    		if (connectThreadList.get(i).getDevice().getAddress().equals(socket.getRemoteDevice().getAddress())) {
    			connectThreadList.remove(i);
    			i--;
    		} else {
    			connectThreadList.get(i).cancel();
    		}
    	}
    	
    	// connectedThread must be assigned before onConnect runs, because onConnect reads its
    	// device.
    	connectedThread = new BTConnectedThread(this, socket);
    	connectedThread.start();
    	onConnect();
    }
    
    private void onConnectFail(BluetoothDevice device) {	//作为客户端时，连接其它设备失败
    	LogUtil.log(Log.DEBUG, "connect fail!");
    	for (int i = 0; i < connectThreadList.size(); i++) {
    		if (connectThreadList.get(i).getDevice().getAddress().equals(device.getAddress())) {
    			connectThreadList.remove(i);
    			break;
    		}
    	}
    	notifySetting(device, 1);
    }
    
    private void onAcceptConnect(BluetoothSocket socket) {	//作为服务器端接受连接成功的回调
    	LogUtil.log(Log.DEBUG, "accept connect!");
		// The incoming link takes over, so outgoing attempts are cancelled and acceptThread is
		// cleared, which drops bit 8 from getStatus.
		for (int i = 0; i < connectThreadList.size(); i++) {
			connectThreadList.get(i).cancel();
		}
		
		acceptThread = null;
		connectedThread = new BTConnectedThread(this, socket);
    	connectedThread.start();
    	
    	BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(btAdapter.isDiscovering()) {
    		btAdapter.cancelDiscovery();
    	}
    	
    	onConnect();
    }
    
    private void onAcceptFail() {	//作为服务器端接受连接失败的回调
    	LogUtil.log(Log.DEBUG, "accept fail!");
    	acceptThread = null;
    }

	private void onConnect() { //连接建立会调用此方法
		// Sends two notifications: per-device status 4 for the list row, then an overall
		// EventBTConnectStatusChanged that carries only the status.
		notifySetting(connectedThread.getDevice(), 4);
		HashMap<String, Object> notification = new HashMap<String, Object>();
		notification.put("name", "EventBTConnectStatusChanged");
		HashMap<String, Object> notifyInfo = new HashMap<String, Object>();
		notifyInfo.put("status", 4);
		notification.put("info", notifyInfo);
		notify(notification);
	}

	private void onDisconnect(){    //设备连接断开
    	LogUtil.log(Log.DEBUG, "device disconnect!");
    	
    	// The device has to be read here, before connectedThread is nulled on the next line.
    	notifySetting(connectedThread.getDevice(), 1);
    	connectedThread = null;
    	

        HashMap<String, Object> notification = new HashMap<String, Object>();
        notification.put("name", "EventBTConnectStatusChanged");
        HashMap<String, Object> notifyInfo = new HashMap<String, Object>();
        notifyInfo.put("status", 1);
        notification.put("info", notifyInfo);
        notify(notification);
    	
		// Listening resumes only when the scan mode is not SCAN_MODE_NONE, the same condition
		// BTSettingActivity checks before calling startAccept.
		int mode = BluetoothAdapter.getDefaultAdapter().getScanMode();
		if (mode != BluetoothAdapter.SCAN_MODE_NONE)
			startAccept();
    }

	private void onReceive(byte[] data){
		HashMap<String, Object> notification = new HashMap<String, Object>();
		notification.put("name", "EventBTDataReceived");
		HashMap<String, Object> notifyInfo = new HashMap<String, Object>();
		notifyInfo.put("data", data);
		notification.put("info", notifyInfo);
		notify(notification);
	}

	/**
	 * 发送数据方法
	 * 
	 * @param data 字节型数组
	 */
	public void sendData(byte[] data) {
		if (connectedThread != null)
			connectedThread.write(data);
	}
	
	/**
	 * 尝试连接一个蓝牙设备
	 * 
	 * @param device 指定要连接的蓝牙设备
	 */
	public void connectWithDevice(BluetoothDevice device) {
		// The field is cleared only when onDisconnect runs, so until then getStatus still reports
		// bit 4.
		if (connectedThread != null)
			connectedThread.cancel();	//同一时间段只允许一个连接，如果已经有连接，直接关闭当前连接
		
		BTConnectThread btConnectThread = new BTConnectThread(this, device);
		connectThreadList.add(btConnectThread);
		btConnectThread.start(); 	//开始连接目标设备
	}
	
	/**
	 * 关闭已连接设备的线程
	 */
	public void closeBT(int closebt) {
    	if(connectedThread != null)
    		connectedThread.cancel();
    }

	/**
	 * 开始接受其他蓝牙设备的连接
	 */
	public void startAccept() {
		// Always creates a new thread and overwrites any earlier reference, so callers check bit 8
		// of getStatus first.
		acceptThread = new BTAcceptThread(this);
		acceptThread.start();
	}
	
	/**
	 * 根据设备对象获取其连接状态
	 * 
	 * @param device 蓝牙设备对象
	 * @return 设备的链接状态
	 */
	public int getStatusWithDevice(BluetoothDevice device) {
		// Priority is connected (4), then any pending attempt for the same address (2), otherwise
		// 1; devices are matched by address, not by object identity.
		if (connectedThread != null
			&& connectedThread.getDevice().getAddress().equals(device.getAddress())) {
			return 4;
		} else {
			for (int i = 0; i < connectThreadList.size(); i++) {
				if (connectThreadList.get(i).getDevice().getAddress().equals(device.getAddress())) {
					return 2;
				}
			}
		}
		return 1;
	}
	
	/**
	 * 获取整体的连接状态
	 * 
	 * @return 整体的连接状态
	 */
	public int getStatus() {
		// Bit 1 is always set, so exactly 1 means idle. For example, connected while still
		// accepting gives 1|4|8 = 13, and a single pending attempt gives 3.
		int ret = 1;
		if (connectedThread != null)
			ret |= 4;
		
		if (connectThreadList.size() > 0)
			ret |= 2;
		
		if (acceptThread != null)
			ret |= 8;
		
		return ret;
	}
};
