/*
 * Lets the phone act as a client of an audio processor, connecting either over Wi‑Fi (a TCP socket
 * to a fixed address) or over Bluetooth through the Mediator singleton. Connection state is kept
 * in instance flags, in static fields of this class and in static fields of DataStruct; status
 * changes are reported by posting numbered messages to mHandler, which, like mContext, must be
 * assigned before any connect or check method runs. Outgoing Bluetooth payloads are cut into
 * 20‑byte frames, and incoming Bluetooth data arrives through update and is fed byte by byte to
 * ReceiveDataFromDevice. EQ and crossover settings are copied between RcvDeviceData and the shared
 * DataStruct buffers.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;

/**
 * 与PC通信：以客户端的方式和PC通信，即phone是client，pc是server。
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {
	// Enables the extra logging in BT_SendPack, GetBTPariedList and SaveBTRecBuf.
	public static boolean DEBUG = false;
	// Wraps the socket's input stream and is created together with the socket in NewSocketClient;
	// being static, it is shared by every instance of this activity.
	static BufferedReader mBufferedReaderClient = null;
	// Set to 1 by FlashBTConnectedMusicChannel when a matching audio device is linked and the
	// Mediator reports status 1, and reset to 0 whenever that link is found missing.
	public static int BT_CON_STATUS = 0;// 1 为通道连接
	private Context mContext;
	private Toast mToast;
	// Writing restarts at index 0 on every SaveBTRecBuf call, so each received array must be at
	// most 1024 bytes long.
	private byte[] BTRecBuf = new byte[1024];
	// Set when the Wi‑Fi socket takes over and closes the Bluetooth session, and cleared by
	// LinkButtonCmd_BT; while set, FlashBTConnectedMusicChannel neither reopens the session nor
	// schedules the connect timeout.
	private boolean BTManualConnect = false;
	// When true, FlashBTConnectedMusicChannel reopens the session even if BTManualConnect is set.
	private boolean BT_COther = false;
	private boolean bool_OpBT = false;
	// One 20‑byte frame buffer is reused for every Bluetooth send.
	private byte[] BTSendBuf20 = new byte[20];
	// bool_BT_ConNormal and bool_BT_ConTimeOut are reset when Bluetooth is off or a new device
	// address is seen; the timeout toast in LinkButtonCmd_BT depends on bool_BT_ConTimeOut.
	private boolean bool_BT_ConNormal = false;
	// Set once the delayed 0xe0 timeout message has been queued, so repeated refreshes do not
	// queue it again.
	private boolean bool_BT_CTO_Send = false;
	private boolean bool_BT_ConTimeOut = false;

	// progressDialog
	public ProgressDialog progressDialog;
	private Dialog LoadingDialog;
	public View V_LoadingDialog;
	public TextView TV_LoadShow, TV_loadMessage;
	// Records which step the dialog currently on screen belongs to; both progress and
	// LoadingProgress overwrite it.
	public int progressDialogStep = 0;
	// Cleared whenever a new socket opens; when it is true and a socket exists, LinkButtonCmd
	// treats the button press as a disconnect request.
	public boolean U0SynDataSucessFlg = false;
	// EQ
	public DataStruct RcvDeviceData = new DataStruct();
	// Formate Data Send to Device
	ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
	/**
	 * SOCKET
	 */
	private Socket mSocketClient = null;
	// Text left here for the handler to show alongside message 1 (error) or 2 (connected).
	private String recvMessageClient = "";
	
	// While either connect flag is set, CheckWifiStata skips its check and returns false.
	private boolean isConnecting = false;
	private boolean ManualConnecting = false;
	public int ErrorInfoCnt = 0;
	public boolean DeviceVerErrorFlg = false;
	// Receives what=1 for errors or disconnects, what=2 for an established link, and 0xe0 ten
	// seconds after a Bluetooth device is first detected.
	Handler mHandler;

	// Copies all 31 EQ bands, eq_mode and the high and low filter settings of one output channel
	// into DataStructBuf; Ch must be a valid OUT_CH index.
	public void SaveEQTo_EQ_Buf(int Ch) {
		int j;
		for (j = 0; j < 31; j++) {
			DataStruct.DataStructBuf.OUT_CH[Ch].EQ[j].freq = RcvDeviceData.OUT_CH[Ch].EQ[j].freq;
			DataStruct.DataStructBuf.OUT_CH[Ch].EQ[j].level = RcvDeviceData.OUT_CH[Ch].EQ[j].level;
			DataStruct.DataStructBuf.OUT_CH[Ch].EQ[j].bw = RcvDeviceData.OUT_CH[Ch].EQ[j].bw;
			DataStruct.DataStructBuf.OUT_CH[Ch].EQ[j].shf_db = RcvDeviceData.OUT_CH[Ch].EQ[j].shf_db;
			DataStruct.DataStructBuf.OUT_CH[Ch].EQ[j].type = RcvDeviceData.OUT_CH[Ch].EQ[j].type;
		}
		DataStruct.DataStructBuf.OUT_CH[Ch].eq_mode = RcvDeviceData.OUT_CH[Ch].eq_mode;

		DataStruct.DataStructBuf.OUT_CH[Ch].h_freq = RcvDeviceData.OUT_CH[Ch].h_freq;
		DataStruct.DataStructBuf.OUT_CH[Ch].h_filter = RcvDeviceData.OUT_CH[Ch].h_filter;
		DataStruct.DataStructBuf.OUT_CH[Ch].h_level = RcvDeviceData.OUT_CH[Ch].h_level;

		DataStruct.DataStructBuf.OUT_CH[Ch].l_freq = RcvDeviceData.OUT_CH[Ch].l_freq;
		DataStruct.DataStructBuf.OUT_CH[Ch].l_filter = RcvDeviceData.OUT_CH[Ch].l_filter;
		DataStruct.DataStructBuf.OUT_CH[Ch].l_level = RcvDeviceData.OUT_CH[Ch].l_level;
	}

	/**
	 * DataStructStore from RcvDeviceData
	 */
	public void SaveEQTo_EQ_Store() {
		int i, j;
		// Copies bands and filters for all six channels, but unlike SaveEQTo_EQ_Buf it does not
		// copy eq_mode.
		for (i = 0; i < 6; i++) {
			for (j = 0; j < 31; j++) {
				DataStruct.DataStructStore.OUT_CH[i].EQ[j].freq = RcvDeviceData.OUT_CH[i].EQ[j].freq;
				DataStruct.DataStructStore.OUT_CH[i].EQ[j].level = RcvDeviceData.OUT_CH[i].EQ[j].level;
				DataStruct.DataStructStore.OUT_CH[i].EQ[j].bw = RcvDeviceData.OUT_CH[i].EQ[j].bw;
				DataStruct.DataStructStore.OUT_CH[i].EQ[j].shf_db = RcvDeviceData.OUT_CH[i].EQ[j].shf_db;
				DataStruct.DataStructStore.OUT_CH[i].EQ[j].type = RcvDeviceData.OUT_CH[i].EQ[j].type;
			}
			DataStruct.DataStructStore.OUT_CH[i].h_freq = RcvDeviceData.OUT_CH[i].h_freq;
			DataStruct.DataStructStore.OUT_CH[i].h_filter = RcvDeviceData.OUT_CH[i].h_filter;
			DataStruct.DataStructStore.OUT_CH[i].h_level = RcvDeviceData.OUT_CH[i].h_level;

			DataStruct.DataStructStore.OUT_CH[i].l_freq = RcvDeviceData.OUT_CH[i].l_freq;
			DataStruct.DataStructStore.OUT_CH[i].l_filter = RcvDeviceData.OUT_CH[i].l_filter;
			DataStruct.DataStructStore.OUT_CH[i].l_level = RcvDeviceData.OUT_CH[i].l_level;
		}
	}

	/**
	 * DataStructDefault from RcvDeviceData
	 */
	public void SaveEQTo_EQ_Default() {
		int i, j;
		// Same copy as SaveEQTo_EQ_Store, but the target is the defaults structure.
		for (i = 0; i < 6; i++) {
			for (j = 0; j < 31; j++) {
				DataStruct.DataStructDefault.OUT_CH[i].EQ[j].freq = RcvDeviceData.OUT_CH[i].EQ[j].freq;
				DataStruct.DataStructDefault.OUT_CH[i].EQ[j].level = RcvDeviceData.OUT_CH[i].EQ[j].level;
				DataStruct.DataStructDefault.OUT_CH[i].EQ[j].bw = RcvDeviceData.OUT_CH[i].EQ[j].bw;
				DataStruct.DataStructDefault.OUT_CH[i].EQ[j].shf_db = RcvDeviceData.OUT_CH[i].EQ[j].shf_db;
				DataStruct.DataStructDefault.OUT_CH[i].EQ[j].type = RcvDeviceData.OUT_CH[i].EQ[j].type;
			}
			DataStruct.DataStructDefault.OUT_CH[i].h_freq = RcvDeviceData.OUT_CH[i].h_freq;
			DataStruct.DataStructDefault.OUT_CH[i].h_filter = RcvDeviceData.OUT_CH[i].h_filter;
			DataStruct.DataStructDefault.OUT_CH[i].h_level = RcvDeviceData.OUT_CH[i].h_level;

			DataStruct.DataStructDefault.OUT_CH[i].l_freq = RcvDeviceData.OUT_CH[i].l_freq;
			DataStruct.DataStructDefault.OUT_CH[i].l_filter = RcvDeviceData.OUT_CH[i].l_filter;
			DataStruct.DataStructDefault.OUT_CH[i].l_level = RcvDeviceData.OUT_CH[i].l_level;
		}
	}

	/**
	 * Read from EQ_Buf
	 */
	private void ReadFrome_EQ_Buf() {
		int i, j;
		// Reverse direction: restores bands and eq_mode for all six channels from DataStructBuf,
		// while the high and low filter fields in RcvDeviceData stay unchanged.
		for (i = 0; i < 6; i++) {
			for (j = 0; j < 31; j++) {
				RcvDeviceData.OUT_CH[i].EQ[j].freq = DataStruct.DataStructBuf.OUT_CH[i].EQ[j].freq;
				RcvDeviceData.OUT_CH[i].EQ[j].level = DataStruct.DataStructBuf.OUT_CH[i].EQ[j].level;
				RcvDeviceData.OUT_CH[i].EQ[j].bw = DataStruct.DataStructBuf.OUT_CH[i].EQ[j].bw;
				RcvDeviceData.OUT_CH[i].EQ[j].shf_db = DataStruct.DataStructBuf.OUT_CH[i].EQ[j].shf_db;
				RcvDeviceData.OUT_CH[i].EQ[j].type = DataStruct.DataStructBuf.OUT_CH[i].EQ[j].type;
			}
			RcvDeviceData.OUT_CH[i].eq_mode = DataStruct.DataStructBuf.OUT_CH[i].eq_mode;
		}
	}

	/**
	 * 新建数据收发socket的函数
	 * 
	 * @return true when a new connection was opened
	 */
	public boolean NewSocketClient() {
		String sIP;
		String sPort;
		int start;
		int port;
		String msgText ="10.10.100.254:8899";
		boolean bRetConn = false;
		if (msgText.length() <= 0) {
			recvMessageClient = "IP不能为空!";
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else {
			start = msgText.indexOf(":");
			if (start == -1 || (start + 1 >= msgText.length())) {
				recvMessageClient = "IP地址不合法!";
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				sIP = msgText.substring(0, start);
				sPort = msgText.substring(start + 1);
				port = Integer.parseInt(sPort);
				Log.d("gjz", "IP:" + sIP + ":" + port);
				try {
					// A connection is opened only when none exists; with an open socket the method
					// returns false and posts nothing.
					if (null == mSocketClient) {
						// This constructor blocks until it connects or fails, and Android refuses
						// network I/O on the main thread, so callers must run this on a worker
						// thread.
						mSocketClient = new Socket(sIP, port);
						mBufferedReaderClient = new BufferedReader(
								new InputStreamReader(mSocketClient
										.getInputStream()));
						recvMessageClient = "已经连接到server!";
						Message msg = Message.obtain();
						msg.what = 2;
						mHandler.sendMessage(msg);
						if (null != mSocketClient) {
							U0SynDataSucessFlg = false;
							// Status 4 is the value that update turns into a "connected" message;
							// when Wi‑Fi connects during an open Bluetooth session, queued frames
							// are dropped and the session is closed, so only the socket carries
							// traffic afterwards.
							if (Mediator.getInstance().getBtConnectStatus() == 4) {
								SendbufferList.clear();
								SendbufferList.removeAll(SendbufferList);
								BTManualConnect = true;
								Mediator.getInstance().closeBTSession(0);
							}
						}
						bRetConn = true;
					}
				} catch (Exception e) {
					recvMessageClient = "连接IP异常:" + e.toString() + e.getMessage();
					System.out.println("NewSocketClient error-leon");
					Message msg = Message.obtain();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}
		}
		return bRetConn;
	}

	// 检测wifi状态，true 已连接到设备的wifi网段，false 未连接。
	public boolean CheckWifiStata() {
		// Returns false without checking when a connect is in progress, a manual disconnect was
		// requested, or Bluetooth is at status 4.
		boolean ConStat = false;
		if (isConnecting == false && ManualConnecting == false
				&& Mediator.getInstance().getBtConnectStatus() != 4) {
			WifiManager wifiManager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// address is little-endian: 10.10.100.x
			if (((0x00FFFFFF & ipAddress)) == ((100 << 16) | (10 << 8) | 10)) {
				ConStat = true;
			} else {
				ConStat = false;
			}
		}
		return ConStat;
	}

	public boolean CheckBTStata() {
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		// Reports only whether the radio is switched on, not whether any device is linked.
		return btAdapter.isEnabled();
	}

	/**
	 * widget
	 */

	public void progress(int style, int step, String title, String message) {

		// Cancels the previous dialog so that only one is ever shown; progress runs from 0 to a
		// maximum of 100.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressDialogStep = step;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(style);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public Dialog createLoadingDialog(Context context) {
		// As a side effect, TV_LoadShow and TV_loadMessage are pointed at the views of this new
		// dialog, which LoadingProgress and any later text updates rely on.
		V_LoadingDialog = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) V_LoadingDialog
				.findViewById(R.id.loading_dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) V_LoadingDialog
				.findViewById(R.id.id_loading_dialog_img);
		TV_LoadShow = (TextView) V_LoadingDialog
				.findViewById(R.id.id_tv_progress);
		TV_loadMessage = (TextView) V_LoadingDialog
				.findViewById(R.id.id_tv_loading_message);
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.cirle);
		// 使用ImageView显示动画
		animation.setInterpolator(new LinearInterpolator());
		spaceshipImage.startAnimation(animation);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		return loadingDialog;
	}

	public void LoadingProgress(int step, String message) {

		if (LoadingDialog != null) {
			LoadingDialog.cancel();
		}
		progressDialogStep = step;
		// The dialog must be created before setting the message, because createLoadingDialog is
		// what points TV_loadMessage at the new view.
		LoadingDialog = createLoadingDialog(this);
		LoadingDialog.setCanceledOnTouchOutside(false);
		LoadingDialog.show();
		TV_loadMessage.setText(message);
	}

	public void LinkButtonCmd() {
		boolean wifistata = false;
		ErrorInfoCnt = 0;
		// Acts as a toggle: a synced, open link is taken down by setting ManualConnecting, which
		// also stops CheckWifiStata from auto‑detecting, and by posting message 1; both branches
		// then end in CreatConnectMenu.
		if (U0SynDataSucessFlg == true && mSocketClient != null) {
			U0SynDataSucessFlg = false;
			isConnecting = false;
			ManualConnecting = true;
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifi = manager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState(); // 获取网络状态
			// Wi‑Fi that is still connecting is accepted, but the address must already be on the
			// 10.10.100.x subnet, otherwise the user is sent to settings and no menu opens.
			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) { // 判断是否正在使用WIFI网络
				WifiManager wifiManager = (WifiManager) this
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				// address is little-endian: 10.10.100.x
				if (((0x00FFFFFF & ipAddress)) == ((100 << 16) | (10 << 8) | 10)) {
					wifistata = true;
				} else {
					wifistata = false;
				}
			}
			if (wifistata == false) {
				ErrorInfoCnt = 0;
				Toast.makeText(mContext, R.string.Open_wifi, Toast.LENGTH_LONG)
						.show();
				// Above API level 10 the general settings screen opens; older versions open the
				// wireless settings.
				if (Build.VERSION.SDK_INT > 10) {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				} else {
					startActivity(new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
				return;
			}
			ManualConnecting = false;
		}
		CreatConnectMenu();
	}

	// With listopen 1, the session is reopened only if the Mediator is at status 1 and a matching
	// device is linked; with listopen 0, a toast is shown and settings opened; any other value
	// does nothing beyond clearing the two flags.
	public void LinkButtonCmd_BT(int listopen) {
		BTManualConnect = false;
		DeviceVerErrorFlg = false;
		
		if (listopen == 1) {
			if (Mediator.getInstance().getBtConnectStatus() == 1) {
				if (DataStruct.CHS_BT_CONNECTED == true) {
					Mediator.getInstance().openBTSession(1, DataStruct.BT_ConnectedID);
				}
			}
		} else {
			if (listopen == 0) {
				// The timeout text is shown only after a timeout with a matching device linked and
				// no Wi‑Fi socket; otherwise the generic "open Bluetooth" text is shown.
				if (bool_BT_ConTimeOut == true && DataStruct.CHS_BT_CONNECTED == true && mSocketClient == null) {
					// The same Toast is reused, so repeated presses replace its text instead of
					// queuing new toasts.
					if (mToast != null) {
						mToast.setText(R.string.BT_TimeOutMsg);
					} else {
						mToast = Toast.makeText(mContext, R.string.BT_TimeOutMsg, Toast.LENGTH_LONG);
					}
					mToast.show();
				} else {
					if (mToast != null) {
						mToast.setText(R.string.Open_BT);
					} else {
						mToast = Toast.makeText(mContext, R.string.Open_BT, Toast.LENGTH_LONG);
					}
					mToast.show();
				}
				if (Build.VERSION.SDK_INT > 10) {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				} else {
					startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));

				}
				return;
			}
		}
	}

	/**
	 * 通过蓝牙发送数据包，每次发送20字节。send pack to device by BT.
	 */
	public void BT_SendPack(byte[] btdata, int packsize) {
		// Nothing is sent unless the session is at status 4; packsize must not exceed
		// btdata.length.
		if (Mediator.getInstance().getBtConnectStatus() == 4) {
			if (DEBUG)
				System.out.println("BT_SendPack packsize=" + packsize);
			int i, j;
			// For packsize 45, temp1 is 2, so bytes 0–39 go out as two full frames, and temp2 is
			// 5, so bytes 40–44 go out in a third frame followed by 15 zero bytes.
			int temp1 = packsize / 20;
			int temp2;
			if (temp1 > 0) {
				for (i = 0; i < temp1; i++) {
					for (j = 0; j < 20; j++) {
						BTSendBuf20[j] = btdata[i * 20 + j];
					}
					Mediator.getInstance().sendData(BTSendBuf20);
				}

			}
			temp2 = packsize % 20;
			// The buffer is cleared before the last frame so its padding is zero; when packsize is
			// an exact multiple of 20, no extra frame is sent.
			for (i = 0; i < 20; i++) {
				BTSendBuf20[i] = 0;
			}
			if (temp2 > 0) {
				for (i = 0; i < temp2; i++) {
					BTSendBuf20[i] = btdata[temp1 * 20 + i];
				}
				Mediator.getInstance().sendData(BTSendBuf20);
			}
		}
	}


	/**
	 * 获取蓝牙所有已配对列表，返回已配对设备个数。 Get BT Paired List
	 */
	public int GetBTPariedList() {
		// Returns the number of bonded devices and only logs their names and addresses; no
		// selection is made here.
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> tmp = btAdapter.getBondedDevices();
		if (tmp.size() > 0) {
			for (BluetoothDevice device : tmp) {
				if (DEBUG)
					Log.e("##DebugBT Paired", device.getName() + ":" + device.getAddress() + "\n");
			}
			return tmp.size();
		} else {
			return 0;
		}
	}

	public void FlashBTConnectedMusicChannel() {
		// getProfileProxy delivers its result asynchronously, so the CHS_BT_CONNECTED value read
		// just after this call may still reflect the previous refresh.
		CheckBTConnectNaneAnaAdderss();
		if (DataStruct.CHS_BT_CONNECTED == false) {
			if (Mediator.getInstance().getBtConnectStatus() == 4) {
				Mediator.getInstance().closeBTSession(0);
				bool_OpBT = false;
			}
		}
		/* 当刷新时，有连接，且正常 */
		if (DataStruct.CHS_BT_CONNECTED == true && mSocketClient == null) {
			if (CheckBTStata() == true) {
				if (Mediator.getInstance().getBtConnectStatus() == 1) {
					BT_CON_STATUS = 1;
					if (BTManualConnect == false) {
						LinkButtonCmd_BT(1);
					}
					if (BT_COther == true) {
						LinkButtonCmd_BT(1);
					}
				}
			}
		}
		// Queues a single 0xe0 message for 10000 ms later, and only while neither a normal link
		// nor a timeout has been recorded.
		if (DataStruct.CHS_BT_CONNECTED == true && mSocketClient == null && BTManualConnect == false) {
			if (bool_BT_ConNormal == false && bool_BT_ConTimeOut == false && bool_BT_CTO_Send == false) {
				bool_BT_CTO_Send = true;
				Message msg = Message.obtain();
				msg.what = 0xe0;
				mHandler.sendMessageDelayed(msg, 10000);
			}
		}
	}

	/* 当手机蓝牙按键连接某个蓝牙设置后，APP检测此连接为已连接的状态 */
	public void CheckBTConnectNaneAnaAdderss() {
		// With the radio off, all shared Bluetooth state and both result flags are reset, so the
		// next refresh starts fresh.
		if (CheckBTStata() == false) {
			bool_OpBT = false;
			DataStruct.BT_ConnectedID = "NULL";
			DataStruct.BT_ConnectedName = "NULL";
			DataStruct.CHS_BT_CONNECTED = false;
			BT_CON_STATUS = 0;
			bool_BT_ConTimeOut = false;
			bool_BT_ConNormal = false;
		} else {
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
			int a2dp = btAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
			int headset = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
			int health = btAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
			// Stays -1 only when none of A2DP, HEADSET or HEALTH reports a connected device;
			// otherwise a profile proxy is requested to find out which device it is.
			int flag = -1;
			if (a2dp == BluetoothProfile.STATE_CONNECTED) {
				flag = a2dp;
			} else if (headset == BluetoothProfile.STATE_CONNECTED) {
				flag = headset;
			} else if (health == BluetoothProfile.STATE_CONNECTED) {
				flag = health;
			}
			// Show Detail Info About Which Connect
			if (flag != -1) {
				btAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {

					@Override
					public void onServiceDisconnected(int profile) {
					}

					@Override
					public void onServiceConnected(int profile, BluetoothProfile proxy) {
						List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
						if (mDevices != null && mDevices.size() > 0) {
							for (BluetoothDevice device : mDevices) {
								DataStruct.BT_GetName = device.getName();
								DataStruct.BT_GetID = device.getAddress();
								// cmps becomes the first BT_Paired_Name.length() characters of the
								// device name; with a paired name "ABC", a device named "ABC-12"
								// gives "ABC" and matches, while a name shorter than the prefix
								// leaves cmps empty.
								String cmps = "";
								if (DataStruct.BT_GetName.length() >= DataStruct.BT_Paired_Name.length()) {
									for (int i = 0; i < DataStruct.BT_Paired_Name.length(); i++) {
										cmps = cmps + DataStruct.BT_GetName.charAt(i);
									}
								}
								if (cmps.equals(DataStruct.BT_Paired_Name)) {
									DataStruct.BT_ConnectedID = device.getAddress();
									DataStruct.BT_ConnectedName = device.getName();
									DataStruct.CHS_BT_CONNECTED = true;
									// Only a change of address resets the result flags and posts
									// message 1, so the handler is told once per newly linked
									// device rather than on every refresh.
									if (DataStruct.BT_ConnectedID_Old.equals(DataStruct.BT_ConnectedID) == false) {
										DataStruct.BT_ConnectedID_Old = DataStruct.BT_ConnectedID;
										bool_BT_ConNormal = false;
										bool_BT_ConTimeOut = false;
										Message msg = Message.obtain();
										msg.what = 1;
										mHandler.sendMessage(msg);
									}
								}
							}
						} else {// 没有设备连接上。
							DataStruct.BT_ConnectedID = "NULL";
							DataStruct.BT_ConnectedName = "NULL";
							DataStruct.CHS_BT_CONNECTED = false;
							BT_CON_STATUS = 0;
						}
					}
				}, flag);
			} else if (flag == -1) {
				DataStruct.BT_ConnectedID = "NULL";
				DataStruct.BT_ConnectedName = "NULL";
				DataStruct.CHS_BT_CONNECTED = false;
				bool_OpBT = false;
				BT_CON_STATUS = 0;
			}
		}
	}		

	@Override
	public void update(HashMap<String, Object> notification) {
		// Notifications carry a "name" and an "info" map; a status of 4 becomes message 2 and a
		// status of 1 becomes message 1, and any other status is ignored.
		HashMap<String, Object> notifyInfo = (HashMap<String, Object>) notification
				.get("info");
		String eventName = (String) notification.get("name");
		if (eventName.equals("EventBTConnectStatusChanged")) {
			int status = (Integer) notifyInfo.get("status");
			if (status == 4) {
				Message msg = Message.obtain();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		} else if (eventName.equals("EventBTDataReceived")) {
			SaveBTRecBuf((byte[]) notifyInfo.get("data"));
		}
	}

	private int SaveBTRecBuf(byte[] data) {
		// Each byte is copied into BTRecBuf and passed to ReceiveDataFromDevice as an unsigned
		// value, so a byte stored as -2 arrives as 254; the return value equals data.length.
		int DIndex = 0;
		String temp = "";
		for (byte b : data) {
			temp += " " + Integer.toHexString(b & 0xff);
		}

		if (DEBUG)
			Log.e("##Debug Channel", "BTRec packsize=" + data.length);
		for (byte b : data) {
			BTRecBuf[DIndex] = (byte) (b & 0xff);
			ReceiveDataFromDevice(BTRecBuf[DIndex] & 0xff, 1);
			DIndex++;
		}
		return DIndex;
	}
}
