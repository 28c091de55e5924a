/*
 * Runs the device control screen: frames placed in RcvDeviceData are decoded by ProcessRcvData,
 * which copies fields into RcvDeviceData and SendDeviceData, sets the link-health flags and posts
 * Handler messages for UI work. Bluetooth state is kept in the static BT_CON_STATUS, and
 * SetBTConnectStatus redraws the status button whenever it changes. The back key, menu and option
 * handlers all check RecallFlag and SaveFlag first, and only show a toast while either is set.
 * Both exit paths close the Bluetooth session when Mediator reports status 4, bring up the home
 * screen and end the process.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.net.Socket;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MVP_ViewPage;

/**
 * Turns off lint's NewApi and HandlerLeak checks for the whole class, including its inner listener
 * and receiver classes.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	public static boolean DEBUG = false;
	// This is static, so every instance shares one status. FlashBTConnectStatus maps values 0 to 5
	// to button text and background, and SetBTConnectStatus writes it so the button stays in step.
	public static int BT_CON_STATUS = 0;
	private boolean BTManualConnect = false;
	private boolean BT_COther = false;
	// bool_OpBT and bool_CloseBT mark a Bluetooth open or close in progress, and BT_LinkButtonCmd
	// refuses to act while either is true. A matching version frame clears bool_OpBT.
	private boolean bool_OpBT = false;
	private boolean bool_CloseBT = false;
	private boolean BTS_Again = false;
	// Set to true whenever a frame of type 83 or 81 is processed. It is not cleared here.
	private boolean bool_BT_ConNormal = false;
	private boolean bool_BT_ConTimeOut = false;
	private Thread sThread = null;
	private Thread rThread = null;
	private Thread tThread = null;

	// Set to 1 after frame types 83 and 81, and never reset in this class.
	public int U0RcvFrameFlg = 0;
	// Chooses which menu resource is inflated and which branch BT_LinkButtonCmd takes once
	// Bluetooth is connected.
	public boolean U0SynDataSucessFlg = false;
	// RcvDeviceData holds the raw frame and the decoded device state. SendDeviceData.out_led
	// mirrors the last LED state so that only changes post messages. onDestroy sets both to null,
	// so nothing may use them after destruction.
	public DataStruct RcvDeviceData = new DataStruct();
	public DataStruct SendDeviceData = new DataStruct();

	private Context mContext;

	private Dialog AboutDialog;
	boolean isExit;
	private Toast mToast;
	private Button B_ConnectState;
	private TextView TV_MCU_Version_Menu;
	private TextView TV_ViewPageName;

	public LinearLayout LLyout_Home;
	public LinearLayout LLyout_Back;
	public RelativeLayout RLyout_Bottom;
	public ImageView IV_BarLogo;

	public MVP_ViewPage VP_CHS_Pager;
	private int PageViewNum = 0;
	// While true, the first version frame that matches switches the screen into recall mode and
	// posts message 0xCE.
	private boolean B_InitLoad = false;
	// While SaveFlag or RecallFlag is true, the back key and all menu callbacks only show a toast.
	// The back key and option callbacks also return false.
	private boolean SaveFlag = false;
	private boolean RecallFlag = false;
	private boolean bool_EnterINEQ = false;
	Handler mHandler;
	// ************************************wifi功能*****************************************************#
	private Socket mSocketClient = null;
	private boolean isConnecting = false;
	// Filled from the 11 version bytes DataBuf[10..20] plus a trailing NUL char, so it is 12 chars
	// long. The About dialog shows it.
	public String DeviceVerString = "";
	// Set when the first nine chars differ from DataStruct.MCU_Versions. This class never clears
	// it.
	public boolean DeviceVerErrorFlg = false;

	// Parses the frame held in RcvDeviceData by frame type, data type and channel id
	public void ProcessRcvData() {

		// Only frame type 83 is decoded. Data type 3 must be exactly 112 bytes long and data type
		// 4 exactly 296, and any other length is dropped without a message, though the receive
		// flags below are still set.
		if (RcvDeviceData.FrameType == 83) {
			if (RcvDeviceData.DataType == 3) {
				if (DEBUG)
					System.out.println("## Channel MUSIC DataLen:"
							+ RcvDeviceData.DataLen);
				if (RcvDeviceData.DataLen == 112)
					FillRecDataStruct(3, 0, RcvDeviceData.DataBuf, true);

			} else if (RcvDeviceData.DataType == 4) {

				if (DEBUG)
					System.out.println("## Channel OUTPUT ChannelID:"
							+ RcvDeviceData.ChannelID);
				if (RcvDeviceData.DataLen == 296) {
					// The channel is filled before the two EQ saves, so both saves copy the newly
					// received values.
					FillRecDataStruct(4,
							RcvDeviceData.ChannelID, RcvDeviceData.DataBuf, true);
					SaveEQTo_EQ_Store();
					SaveEQTo_EQ_Buf(RcvDeviceData.ChannelID);
				}

			}else if (RcvDeviceData.DataType == 9) {

				// In type 9 frames the payload starts at DataBuf[10], so byte k of a block is
				// DataBuf[k + 10]. ChannelID values not listed change nothing apart from the flags
				// at the end.
				switch (RcvDeviceData.ChannelID) {

				case 0:
					for (int i = 0; i < 16; i++) {
						// Copies 16 bytes, cast to char, into the name slot of the current UserID.
						RcvDeviceData.UserGroup[RcvDeviceData.UserID][i] = (char) RcvDeviceData.DataBuf[i + 10];						
					}			
					break;
					
				case 2:
					RcvDeviceData.input_source = RcvDeviceData.DataBuf[10];
					RcvDeviceData.aux_mode = RcvDeviceData.DataBuf[11];
					RcvDeviceData.device_mode = RcvDeviceData.DataBuf[12];
					RcvDeviceData.hi_gain = RcvDeviceData.DataBuf[13];
					RcvDeviceData.blue_gain = RcvDeviceData.DataBuf[14];
					RcvDeviceData.aux_gain = RcvDeviceData.DataBuf[15];
					RcvDeviceData.none4 = RcvDeviceData.DataBuf[16];
					RcvDeviceData.none5 = RcvDeviceData.DataBuf[17];
					break;

				case 3:
					int i;
					// Reads 15 LED bytes from DataBuf[10..24].
					for (i = 0; i < 15; i++) {
						RcvDeviceData.out_led[i] = RcvDeviceData.DataBuf[i + 10];
					}
					for (i = 0; i < 15; i++) {
						// A message is posted only when an entry differs from the mirror in
						// SendDeviceData, and the mirror is updated first, so a repeated frame
						// posts nothing. Index 14 (DataBuf[24]) is the input source and posts what
						// 0x7 with arg1 set to it. Each changed index from 0 to 13 posts its own
						// 0xA, so three changed LEDs post three messages.
						if (SendDeviceData.out_led[i] != RcvDeviceData.out_led[i]) {
							SendDeviceData.out_led[i] = RcvDeviceData.out_led[i];
							if (i == 14) {
								DataStruct.input_sourcetemp = RcvDeviceData.DataBuf[24];
								Message msg = Message.obtain();
								msg.what = 0x7;
								msg.arg1 = DataStruct.input_sourcetemp;
								mHandler.sendMessage(msg);
							}else if(i<=13){
									Message msgled = Message.obtain();
									msgled.what = 0xA;
									mHandler.sendMessage(msgled);	
							}
						}
					}
					break;

				case 4:
					char[] databuf = new char[12];
					// Index 11 stays a NUL char, and String.valueOf keeps it in the resulting
					// string.
					databuf[11] = 0;
					for (i = 0; i < 11; i++) {
						databuf[i] = (char) RcvDeviceData.DataBuf[i + 10];
					}
					DeviceVerString = String.valueOf(databuf);
					String str = DataStruct.MCU_Versions;
					// Only the first nine chars are compared, so MCU_Versions must be at least
					// nine chars long. On a mismatch the method returns at once, which skips the
					// init-load handling, the bool_OpBT reset and the U0RcvFrameFlg and
					// bool_BT_ConNormal updates at the end.
					for (i = 0; i < 9; i++) {
						if (DeviceVerString.charAt(i) != str.charAt(i)) {
							DeviceVerErrorFlg = true;
							return;
						}
					}
					// The first matching version seen during the initial load clears B_InitLoad,
					// sets RecallFlag (which blocks the back key and menus) and posts 0xCE. A
					// connection flagged BT_COther also clears its manual-connect state.
					if(B_InitLoad){
						B_InitLoad = false;							
						RecallFlag = true;
						if(BT_COther==true){
							BT_COther = false;					
							BTManualConnect = false;
						}
						Message msgil = Message.obtain();
						msgil.what = 0xCE;
						mHandler.sendMessage(msgil);
					}
					// A matching version ends a pending Bluetooth open started by
					// BT_LinkButtonCmd.
					bool_OpBT=false;
					break;

				case 5:
					// The volume is stored as two bytes, low then high. For example DataBuf[10]=44
					// and DataBuf[11]=1 give 44 + 1*256 = 300.
					RcvDeviceData.main_vol = RcvDeviceData.DataBuf[10]
							+ RcvDeviceData.DataBuf[11] * 256;
					RcvDeviceData.alldelay = RcvDeviceData.DataBuf[12];
					RcvDeviceData.noisegate_t = RcvDeviceData.DataBuf[13];
					RcvDeviceData.AutoSource = RcvDeviceData.DataBuf[14];
					RcvDeviceData.AutoSourcedB = RcvDeviceData.DataBuf[15];
					RcvDeviceData.MainvolMuteFlg = RcvDeviceData.DataBuf[16];
					RcvDeviceData.none6 = RcvDeviceData.DataBuf[17];		
					break;

				case 6:
					RcvDeviceData.out1_spk_type = RcvDeviceData.DataBuf[10];
					RcvDeviceData.out2_spk_type = RcvDeviceData.DataBuf[11];
					RcvDeviceData.out3_spk_type = RcvDeviceData.DataBuf[12];
					RcvDeviceData.out4_spk_type = RcvDeviceData.DataBuf[13];
					RcvDeviceData.out5_spk_type = RcvDeviceData.DataBuf[14];
					RcvDeviceData.out6_spk_type = RcvDeviceData.DataBuf[15];
					RcvDeviceData.out7_spk_type = RcvDeviceData.DataBuf[16];
					RcvDeviceData.out8_spk_type = RcvDeviceData.DataBuf[17];		
					// The same eight speaker-type bytes are also copied into ChannelNumBuf, which
					// therefore needs at least eight slots.
					for (i = 0; i < 8; i++) {
						ChannelNumBuf[i] = RcvDeviceData.DataBuf[i + 10];			
					}		
					break;
				
				case 52:			
					// CurProID is static, so the new value is seen by every user of DataStruct.
					DataStruct.CurProID= RcvDeviceData.DataBuf[10];					
					break;
					
				case 64:
					FillDelayDataBySystemChannel(RcvDeviceData.DataBuf,RcvDeviceData.DataLen,true,true);
					break;	
					
				case 70:
					// This print runs before the copy below, so it shows the previous state. It is
					// not gated by DEBUG.
					System.out.println("## SEFF_STATE:" + RcvDeviceData.SEFF_STATE_INA[0]);
					for (int j = 0; j < 8; j++) {
						RcvDeviceData.SEFF_STATE_INA[j] = RcvDeviceData.DataBuf[j + 10];
					}
					break;
				}
			}
			
			// Reached for every type 83 frame except a version mismatch, and marks that a frame
			// arrived and the link is healthy.
			U0RcvFrameFlg = 1;
			bool_BT_ConNormal = true;	

		} else if (RcvDeviceData.FrameType == 82) {
			// Frame type 82 only sets BTS_Again and leaves the receive flags alone.
			BTS_Again = true;

		} else if (RcvDeviceData.FrameType == 81) {			
			// Frame type 81 counts as a received frame without any data being decoded.
			U0RcvFrameFlg = 1;
			bool_BT_ConNormal = true;
		}
	}

	
	// **********************************************************************************************************
	public class CHS_Broad_BroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry a "msg" extra. The other broadcast values are printed and
			// ignored.
			String msg = intent.getExtras().get("msg").toString();
			System.out.println("msg:" + msg);
			if (msg.equals("BoardCast_FlashEQUI")) {
				// The EQ buffer is read before FlashEQUI so the redraw shows the buffered values.
				ReadFrome_EQ_Buf();
				FlashEQUI();
				bool_EnterINEQ = false;
			}
		}
	}

	// **********************************************************************************************************
	protected String getInfoBuff(byte[] buffer, int count) {
		return null;

	}
	// ******************************************************************************************************//
	//服务于蓝牙状态机
	private void SetBTConnectStatus(int Status) {
		// Writing the status and refreshing the button together keeps the button in step with
		// BT_CON_STATUS.
		BT_CON_STATUS = Status;
		FlashBTConnectStatus();
	}

	private void FlashBTConnectStatus() {
		switch (BT_CON_STATUS) {
		case 0: // 蓝牙未连接
			B_ConnectState.setText(R.string.ST_BT_DISCONNECT);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case 1:// 建立蓝牙连接 蓝牙连接有
			B_ConnectState.setText(R.string.ST_BT_OFF_LINE);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case 2:// 蓝牙建连接完成
			B_ConnectState.setText(R.string.ST_BT_CONNECTED);
			B_ConnectState.setBackgroundResource(R.drawable.connected);
			break;
		// Status 3 changes only the background and keeps whatever text was showing before. Values
		// outside 0 to 5 leave the button unchanged.
		case 3:// 蓝牙断开处理中…
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case 4:// 手机主动断开蓝牙连接，强制脱机
			B_ConnectState.setText(R.string.ST_BT_IS_CLOSE);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case 5: // 蓝牙连接注册用户
			B_ConnectState.setText(R.string.ST_BT_IN_SYNC);
			B_ConnectState.setBackgroundResource(R.drawable.connected);
			break;
		}
	}

	//************************************************************************************************************************************//
	private boolean bool_MenuLocked=false;
	private boolean bool_HighSettings=false;
	// Blocks the menu key in onKeyDown and posts message 240 two seconds later.
	private void SetMenuLock(){
		Message msg = Message.obtain();
		msg.what = 240;
		mHandler.sendMessageDelayed(msg, 2000);
		bool_MenuLocked=true;
	}
	//************************************************************************************************************************************//
	@Override
	public void onDestroy() { 
		// The wifi socket is closed first, then the worker threads are interrupted, then the
		// Bluetooth session is closed if CheckBTStata reports it open, and only after that are the
		// data structs cleared and super called.
		if (isConnecting)
			isConnecting = false;
		try {
			if (mSocketClient != null) {
				mSocketClient.close();
				mSocketClient = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		rThread.interrupt();
		sThread.interrupt();
		tThread.interrupt();
		if(CheckBTStata()){
			Mediator.getInstance().closeBTSession(0);
		}
		RcvDeviceData = null;
		SendDeviceData = null;
		super.onDestroy();
	}
	
	//************************************************************************************************************************************//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true so the volume keys are consumed and the system volume does not change.
		// The back key returns false in every branch except the one that leaves high settings.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!bool_MenuLocked) {
				ret = super.onKeyDown(keyCode, event);
			}
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			MainValumeInc();
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			MainValumeSub();	
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In high settings the back key returns to the home layout instead of exiting, setting
			// PageViewNum to 240 and refreshing the main volume.
			if(bool_HighSettings){
				bool_HighSettings = false;
    			RLyout_Bottom.setVisibility(View.GONE);
    			VP_CHS_Pager.setVisibility(View.GONE);
    			LLyout_Home.setVisibility(View.VISIBLE);
				IV_BarLogo.setVisibility(View.VISIBLE);
    			LLyout_Back.setVisibility(View.GONE);
    			TV_ViewPageName.setText(getResources().getString(R.string.Home));
    			PageViewNum = 240;
	    		FlashMainValume();
	    	}else if(RecallFlag){
	    		// The toast is reused, so repeated presses update one toast instead of stacking
	    		// new ones.
	    		if (mToast != null) {
					mToast.setText(R.string.Updataing);
				} else {
					mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
				}
				mToast.show();
				ret = false;
			}else if(SaveFlag){
				if (mToast != null) {
					mToast.setText(R.string.Saving);
				} else {
					mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
				}
				mToast.show();
				ret = false;
			}else {
				exit();
				ret = false;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	//************************************************************************************************************************************//
	public void exit() {
		// The first call sets isExit and posts 0xff after 2000 ms. A second call while isExit is
		// still true leaves the app.
		if (!isExit) {
			isExit = true;
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), R.string.Again_exit, 0).show();
			Message msg = Message.obtain();
            msg.what = 0xff;
            mHandler.sendMessageDelayed(msg, 2000);
		} else {
			// The Bluetooth session is closed only when Mediator reports status 4, before the home
			// intent is sent and System.exit(0) ends the process.
			if (Mediator.getInstance().getBtConnectStatus()==4) {
				Mediator.getInstance().closeBTSession(0);			
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}
	//OPTION MENU****************************************************************************************************************************//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret=false;
		// Returning false during a recall or save keeps the menu from being shown.
		if(RecallFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Updataing);
			} else {
				mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else if(SaveFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Saving);
			} else {
				mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else {
			if (U0SynDataSucessFlg == true) {
				getMenuInflater().inflate(R.menu.menu_is_online, menu);
			} else if (U0SynDataSucessFlg == false) {
				getMenuInflater().inflate(R.menu.menu_default, menu);
			}
			ret = super.onCreateOptionsMenu(menu);
		}
		return ret;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) { 
		//menu.clear();至少执行一下，可以重新加载MENU 效果。
		boolean ret=false;
		super.onPrepareOptionsMenu(menu);
		// The menu is cleared and inflated again on every prepare, so it always matches the
		// current link state.
		menu.clear();
		if(RecallFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Updataing);
			} else {
				mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else if(SaveFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Saving);
			} else {
				mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else {
			// Bluetooth status 4 with no socket gives the Bluetooth menu. A socket with status 1
			// gives the wifi menu, and a socket with status 4 gives the combined menu. Any other
			// state, including unsynced, gives the default menu.
			if (U0SynDataSucessFlg==true && mSocketClient == null&& Mediator.getInstance().getBtConnectStatus()==4) {
				getMenuInflater().inflate(R.menu.menu_is_bt_online, menu);
			}else if(U0SynDataSucessFlg == true&&mSocketClient != null && Mediator.getInstance().getBtConnectStatus()==1){
				getMenuInflater().inflate(R.menu.menu_is_wifi_online, menu);
			}else if(U0SynDataSucessFlg == true&&mSocketClient != null && Mediator.getInstance().getBtConnectStatus()==4){
				getMenuInflater().inflate(R.menu.menu_is_online, menu);
			}else {
				getMenuInflater().inflate(R.menu.menu_default, menu);
			}
			CreatConnectMenu();
			ret = super.onPrepareOptionsMenu(menu);
		}
		return ret;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	private void MenuExit(){
		if (Mediator.getInstance().getBtConnectStatus()==4) {
			Mediator.getInstance().closeBTSession(0);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		System.exit(0);
	}
	
	private void BT_LinkButtonCmd(){
		// While an open or close is pending, the only effect is a wait toast and the menu refresh
		// at the end.
		if(!(bool_OpBT||bool_CloseBT)){
			try {
				// The wifi socket is closed first, so after this mSocketClient is null unless
				// close threw.
				if (mSocketClient != null) {
					mSocketClient.close();
					mSocketClient = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A timed-out link, or no Bluetooth connection at all, shows the timeout toast and
			// starts a new link with LinkButtonCmd_BT(0).
			if((bool_BT_ConTimeOut==true&&DataStruct.CHS_BT_CONNECTED==true&&mSocketClient == null)||DataStruct.CHS_BT_CONNECTED==false){
				if (mToast != null) {
					mToast.setText(R.string.BT_TimeOutMsg);
				} else {
					mToast = Toast.makeText(mContext, R.string.BT_TimeOutMsg, Toast.LENGTH_LONG);
				}
				mToast.show();	
				LinkButtonCmd_BT(0);										
			}else if (bool_BT_ConTimeOut==false) {
				if (Mediator.getInstance().getBtConnectStatus()==4) {
					if(BTManualConnect==false&&BT_COther==false){
						if(BTManualConnect==false&&U0SynDataSucessFlg==false){
							LinkButtonCmd_BT(0);
						}else if (BTManualConnect==false&&U0SynDataSucessFlg==true) {						
							BTManualConnect = true;	
							bool_CloseBT = true;
							Message msg = Message.obtain();
							msg.what = 207;
							mHandler.sendMessageDelayed(msg, 2000);
							Message msg_err = Message.obtain();
							msg_err.what = 1;
							mHandler.sendMessage(msg_err);
						}
					}else{
						// A connection flagged BT_COther is cleared and linked again.
						BT_COther = false;					
						LinkButtonCmd_BT(0);										
					}
				} else if(Mediator.getInstance().getBtConnectStatus()==1) {			
					// At Mediator status 1 after a manual disconnect, the button shows status 3
					// and LinkButtonCmd_BT(1) runs. The menu is locked and bool_OpBT stays set
					// until a matching version frame arrives.
					if(BTManualConnect==true){
						SetBTConnectStatus(3);//3,"蓝牙断开处理中…
						LinkButtonCmd_BT(1);
						SetMenuLock();
						bool_OpBT = true;			
					}else{
						// Without a manual disconnect, a new link starts only when BT_CON_STATUS
						// is 0.
						if(BT_CON_STATUS==0){
							LinkButtonCmd_BT(0);
						}
					}
				}
			}	
		}else if(bool_OpBT==true){
			if (mToast != null) {
				mToast.setText(R.string.Connect_please_wait);
			} else {
				mToast = Toast.makeText(mContext, R.string.Connect_please_wait, Toast.LENGTH_SHORT);
			}
			mToast.show();			
		}else if (bool_CloseBT==true) {
			if (mToast != null) {
				mToast.setText(R.string.Close_please_wait);
			} else {
				mToast = Toast.makeText(mContext, R.string.Close_please_wait, Toast.LENGTH_SHORT);
			}
			mToast.show();	
		}
		// Runs on every path so the menu reflects any state change made above.
		CreatConnectMenu();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=false;
		// Returns false during a recall or save, so no item action runs.
		if(RecallFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Updataing);
			} else {
				mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else if(SaveFlag){
    		if (mToast != null) {
				mToast.setText(R.string.Saving);
			} else {
				mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
			}
			mToast.show();
    	}else {
			switch (item.getItemId()) {
			case R.id.link:
				LinkButtonCmd();
				break;		
			case R.id.link_bt:
				BT_LinkButtonCmd();
				break;
			case R.id.about_menu:
				// Shows the last version string received in a ChannelID 4 frame.
				TV_MCU_Version_Menu.setText(getResources().getString(R.string.device_version)+ DeviceVerString);	
				AboutDialog.show();
				break;		
			case R.id.exit:
				MenuExit();
				break;
			}
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int position) {
			BottomItemClick(position);
		}
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		}
		public void onPageScrollStateChanged(int arg0) {
			// Scroll interception is turned back on whenever the pager's scroll state changes.
			VP_CHS_Pager.setNoScrollOnIntercept(false);
		}
	}
	
	//*****************************每个底部TAG定义一个点击事件******************************//
	private boolean VPDelayTOut=false;
	public class BottomTagClickListener implements View.OnClickListener {
		private int index = 0;
		public BottomTagClickListener(int i) {
			index = i;
		}
		public void onClick(View v) {
			// The first click switches the page without animation and sets VPDelayTOut. Later
			// clicks, while it is true, skip the page switch but still call BottomItemClick.
			if(VPDelayTOut==false){
				VP_CHS_Pager.setCurrentItem(index, false);		
				VPDelayTOut = true;
			}
			BottomItemClick(index);
		}
	}
	//****************************************************************************************************************************//
	private int[] ChannelNumBuf;
	
}
