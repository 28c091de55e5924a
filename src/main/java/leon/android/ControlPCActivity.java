/*
 * Holds the state of an Android screen that drives an audio processing device from the phone:
 * master volume and input source, per-channel output delay, crossover filters, EQ bands, channel
 * link groups, a password lock, and the links used to reach the device over Bluetooth, TCP sockets
 * or a UART/USB channel. Almost everything is instance fields that the screen's handlers read and
 * write directly, with no locking. A few values are static and so shared by every instance of the
 * activity: the debug switch, the socket reader/writer pairs and the Bluetooth status. The fields
 * come first, then the constructor, then the screen's logic in sections that each open with a
 * comment of their own.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;
import leon.tools.EQ_SeekBar;
import leon.tools.MCL_SeekBar;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;
import leon.tools.PopListViewAdapter;


/**
 * Turns off the NewApi and HandlerLeak lint checks for the whole class, so the IDE reports neither
 * API-level problems nor Handler leak warnings anywhere in it.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class ControlPCActivity extends BaseActivity 
{
	// Static and public, so changing it affects every instance and any other class that reads it;
	// it starts as false.
	// Gates the extra console traces in the Bluetooth send path.
	// Gates the println diagnostics in BottomItemClick and SaveGroupData.
	// Static, so one switch covers every instance; it also controls the println traces in
	// FillDelayDataBySystemChannel.
	// Enables the extra logging in BT_SendPack, GetBTPariedList and SaveBTRecBuf.
	public static boolean DEBUG = false;
	
	//设备通道选择
		public static final int UART_Type =1;
		// The two channel codes are compared against ComType, which starts as UART_Type (1).
		public static final int USB_Type =0;	
		
	//LanSetting		   
		static BufferedReader mBufferedReaderServer = null;
		static PrintWriter mPrintWriterServer=null;
		// Wraps the socket's input stream and is created together with the socket in NewSocketClient;
		// being static, it is shared by every instance of this activity.
		static BufferedReader mBufferedReaderClient = null;	
		static PrintWriter mPrintWriterClient=null;
		// Null until a client socket is opened; unlike the streams above, it belongs to one
		// instance.
		// A null socket is what sends the loops to the Bluetooth branch when the Bluetooth status is
		// 4. Message 1 closes it and sets it back to null.
		// The socket with isConnecting, or a Bluetooth status of 4, is the online test used by
		// SaveGroupData and ReadGroupData.
		/**
		 * SOCKET
		 */
		private Socket mSocketClient = null;
		// Text left here for the handler to show alongside message 1 (error) or 2 (connected).
		private String recvMessageClient = "";
		private String recvMessageServer = "";
		// Both connection flags start false.
		// While either connect flag is set, CheckWifiStata skips its check and returns false.
		private volatile boolean isConnecting = false;
		private boolean ManualConnecting = false;
		boolean TcpOffFlg = false;
		public int WifiInfoTimerCnt = 0;
		public int ErrorInfoCnt = 0;
		
	// Null until a receiver is created and assigned here.
	private CHS_Broad_BroadcastReceiver CHS_Broad_Receiver;	
	//接受BoardCast,更新EQ
	// A non-static inner class, so each receiver keeps a reference to its activity and can call
	// the activity's EQ methods and clear its flag directly.
	public class CHS_Broad_BroadcastReceiver extends BroadcastReceiver
	{
        /**
         * For a receiver registered through a Context, Android runs this on the main thread, so
         * the UI calls below stay on the UI thread.
         */
        @Override
		public void onReceive(Context context, Intent intent) {        	
        	 
             // Every broadcast must carry a "msg" extra; if the extras bundle or the key is
             // missing, the chained calls throw NullPointerException.
             String msg = intent.getExtras().get("msg").toString(); 
	         // Logs every received message to standard output, whether or not it matches below.
	         System.out.println("msg:"+msg);
	         //更新Flash EQ界面
	         if(msg.equals("BoardCast_FlashEQUI"))
	         {
	        	
	        	  // The buffer read comes first and the UI refresh second; bool_EnterINEQ is
	        	  // cleared only after both return. Any other msg value is ignored.
	        	  ReadFrome_EQ_Buf();
	        	  FlashEQUI();
	        	  bool_EnterINEQ = false;
	         }
        }
	}
	public LinearLayout LLyout_Home,LLyout_Back;
	public ImageView IV_Home_Sel,IV_Output_Sel,IV_SetDelay_Sel,IV_XOver_Sel,IV_About_Sel;
	public ImageView IV_BarLogo;
	public TextView TV_loadMessage;
	public TextView TV_LoadShow;
	public RelativeLayout RLyout_Home,RLyout_Output,RLyout_SetDelay,RLyout_XOver,RLyout_About,RLyout_EQ;
	public RelativeLayout RLyout_Bottom,RLyout_MainLayout;
	//Main Value
	// Although its name starts with B_, this field is a TextView, not a Button, and is cast that
	// way in AddViewHomeInputPage.
	//Main Volume
	private TextView B_MainValume;// 总音量显示
	private Button B_Reset;
	// ///////////////////////////////////////
	// ui组件
	// 第一行
	private Button B_InputSource;// 信号源选择按钮
	private Button B_InputSourceVal;// 显示信号源增益
	private Button B_MainMute;// 总音量静音复位按钮
	// Tapping this button is the only path shown that opens the link dialog.
	private Button B_test;
	private Button B_OutputFLRComAdj,B_OutputRLRComAdj,B_OutputCSComAdj,B_MainVal_SUB,B_MainVal_INC;
	private Button B_MainVal;
	private MC_SeekBar VS_MainValume;// 总音量标量条
	//	主页面
	// 信号源标量条
	private MHSM_SeekBar MHSM_InputSource;
	private LinearLayout LLyout_MainVal_INC,LLyout_MainVal_SUB;
	// Plain int, so it starts at 0 until set.
	// Holds IN_CH[0].Valume while the software mute path has zeroed it. It is restored when that
	// mute is toggled back.
	private int SaveValumeBeforeMute;
	private ArrayList<String> InputSource_list;
	//Bar
	//	关于我们页面
	private TextView TV_SoftVersion,TV_MCU_Version,TV_CopyRight,TV_ViewPageName;
	
	//Recall Store Link	
	private Button B_Link, B_Recall, B_Store, B_OCTLink_Sure, B_OCTLink_Cancle,B_LinkOK,B_LinkCancle,B_GroupDEL,B_GroupDEL_Cancle;
	private Button B_Stroe;																						//确认存储
	private Button B_cancle;                               														//取消弹出对话框
	private Button B_AUX,B_ConnectName,B_ConnectState,B_Delete;
	// 信号源按钮
	private Button B_HiLeve;
	private Button B_Call;                                 														//读取当前存储组数据
	private Button B_Del;                                  														//清空当前存储数据
	
	private ArrayList<String> OutChannelName_list;// 输出通道名称列表
	// Dialogs are declared here and stay null until built.
	private Dialog LinkDialog,AboutDialog,FreqSeekBarDialog;
	private Dialog StoreDialog;                        															//编辑对话框
	private Dialog UserGroupDelDialog;                                                                          //清空对话框
	private Dialog LoadingDialog,SEFFStateDialog;
	// The delay page replaces it on every click of the unit button; the item handler dismisses
	// whichever popup was created last.
	// On the output page: the speaker-type popup last opened by a name button. It is replaced on
	// each open and dismissed by the item click.
	private PopupWindow pw;
	// 连接菜单栏
	/*PopupMenu menu button*/
	private PopupMenu PM_ConMenu = null;// 连接弹出菜单栏
	private TextView TV_StoreSel;																				//当前用户存储组显示
	private EditText  ET_UGNane;
	private EditText ET_StoreSel;																				//编辑存储组的名称
	//Delay Settings
	public List<View> LV_CHS_Table;
	public LinearLayout LLyout_SetDelay_Unit;
	private Button B_SetDelay_Unit,B_SetDelayStore;
	private ArrayList<String> DelayUnit_list;
	private Button SetDelayDialogB_INC,SetDelayDialogB_SUB,SetDelayDialogButton;
	private MHS_Num_SeekBar SetDelayDialogSeekBar;
	//加密
	private Button B_Encryption,B_Encryption_SetDelay,B_Encryption_Xover,B_Encrypt_OK,B_Encrypt_Cancle,B_Locked;
	private EditText ET_Encryption;
	private Button B_OCTLock_YES,B_OCTLock_NO,B_Encrypt_Clean,B_EncryptClean,B_Encrypt_CleanCancle;
	private Button B_OCTLink_LeftToRight,B_OCTLink_RightToLeft,B_OCTLink_LeftToRight_TV,B_OCTLink_RightToLeft_TV;
	private Button B_OCSPrompt_Sure,B_OCT_Cancle,B_OCT_Default,B_OCT_Emptied;
	private Button B_SEFFState,B_SEFFStateOK;
	private Button B_SeffState;// 显示自适应状态
	
	//XOver
	public LinearLayout LLyout_UserGroupName,LLyout_UserGroupName_del;
	// off low high 3 state
	private Button B_XOHLP_Freq,B_XOHLP_Oct,B_XOHP,B_XOHP_OFF,B_XOLP;
	// XO out
	private Button B_XOOutCh_Mute,B_XOOutCh_Polar,B_XOOutCh_Val,B_XO_ChName,B_XO_Link,B_XO_Save;
	//分频相关button
	private MHS_SeekBar MHS_XO_OutputVal;
	private EQ EQ_XOVER;
	// Filter-type labels indexed by h_filter and l_filter; FlashFilterType keeps those at most 3,
	// so the list needs four entries.
	// Three filter-type labels, loaded from resources during listener setup.
	private ArrayList<String> Filter_list;
	// Slope labels for channels 0..3, whose levels are clamped to 0..1; in encrypted mode every
	// button shows entry 1.
	// Two slope labels, shown for channels 0 to 3 and for linked channels; a channel's h_level or
	// l_level is used directly as an index into this list.
	private ArrayList<String> Oct_list;
	// Used only for channels 4 and 5, whose levels are clamped to 0..3, so it needs four entries.
	// Four slope labels, shown for channels 4 and 5 when they are not linked, so levels 0 to 3 are
	// valid there.
	private ArrayList<String> Oct_list1;//for 4, 5 ch
	private Button FreqDialogB_INC,FreqDialogB_SUB,FreqDialogButton;
	//创建对话框的SeekBar(频点拖动条)
	private MHS_Num_SeekBar FreqDialogSeekBar;//XoverHP Frequency
	private Button OutValumeDialogButton;
	// Works in steps of ten raw gain units. It is loaded with gain / 10 when a gain value button
	// is clicked, and its changes go to mhsb_Num_OutValume_ChangeListener.
	private MHS_Num_SeekBar OutValumeDialogSeekBar;
	private LinearLayout LLY_OutValInc,LLY_OutValSub;
	
	//EQ
	// Custom EQ widget found inside viewEQ; the crossover page keeps its own separate instance in
	// EQ_XOVER.
	private EQ EQ_EQFilter;
	// Assigned only by AddViewEqualizer_Pager in this class, so it stays null until that method
	// has run once.
	private EQ EQ_EQPage;                //EQ绘图
	private Button B_EQSetRecover,B_EQ_Link,B_EQ_Store;
	private Button B_EQSetDefault;       //复位
	private Button B_EQSetEQMode;        //EQ模式
	// B_EqFreq, B_Eq_Q, B_EqBw, B_EQSetDefault and B_EQSetEQMode are set once per call of
	// AddViewEqualizer_Pager and hold null before the first call.
	private Button B_EqFreq;             //截至频率
	private Button B_Eq_Q;               //Q
	private Button B_EqBw;               //带宽
	// Set from the page's scroll view id in AddViewEqualizer_Pager and null before that call.
	private HorizontalScrollView HSV_EQ; //EQ滑动条
	private LinearLayout LLyoutEQ_EQEnter;

	// Page positions follow the list order built in InitViewPager, and its page listener calls
	// BottomItemClick with the selected position.
	// Receives the fromUser flag on every delay seekbar change, so scrolling is switched by
	// whether the change came from the user.
	public MVP_ViewPage VP_CHS_Pager; // ViewPager
	public LinearLayout LLyout_AllCom,LLyout_HighSettings,LLyout_FLRCom,LLyout_RLRCom;
	
	//加密弹出框对象：
	private View V_Set_EncryptionClean_Dialog,V_Set_Encryption_Dialog;
	// Delay unit selectors; LLyout_SetDelay_Unit is the container found alongside them in the same
	// page.
	private Button B_Inch,B_CM,B_MS;
	
	private TextView TV_SoftVersion_Menu, TV_MCU_Version_Menu,TV_CopyRight_Menu;
	//About	
	//	关于界面
	private View viewAbout;
	private Button AboutSure;

	private View V_AboutDialog,V_FreqSeekBarDialog,V_LinkDialog;
	public View V_LoadingDialog;
	public View V_OutChannelLink_Dialog,V_OutChannelLock_Dialog,V_OutChannelOCSPrompt_Dialog,V_OutChannelSet_Dialog;
	// Root of the inflated dialog; every button lookup below searches inside this view.
	public View V_OutChannelLinkA_Dialog;
	private View V_SEFFState_Dialog,V_SetDelaySeekBarDialog,V_UserGDel_Dialog;
	// Root view of the gain dialog, inflated in AddOutputPageListener. Its button and seek bar are
	// looked up from this view, not from the activity layout.
	private View V_OutValumeSeekBarDialog;
	// 信号延时
	private View viewDelaySettings;
	// 信号EQ创建
	private View viewEQ;
	// XOVER
	private View viewXOver;
	// The root that every lookup searches. It must be non-null when AddViewEqualizer_Pager starts,
	// because the very first lookup dereferences it.
	private View viewEQPage;
	
	private Menu connectMenu;
	// ////////////////////ContextMenu//////////////////////////////
	MenuInflater menuInflater;
	private Context mContext = null;
	
	// Connection status codes 0 to 5; BT_CON_STATUS holds one of them.
	public final static int BT_DISCONNECT = 0;
	public final static int BT_OFF_LINE = 1;
	public final static int BT_CONNECTED = 2;	
	public final static int BT_IS_OPEN = 3;
	public final static int BT_IS_CLOSE = 4;
	public static final int BT_IN_SYNC  = 5;//device is in sync mode, try to sync the infomation
	// Static, so the current Bluetooth state is shared by every activity instance; it starts at
	// BT_DISCONNECT (0).
	// Static, so every instance and other classes see one value; onCreate always sets it to 3.
	// Set to 1 by FlashBTConnectedMusicChannel when a matching audio device is linked and the
	// Mediator reports status 1, and reset to 0 whenever that link is found missing.
	// This is static, so every instance shares one status. FlashBTConnectStatus maps values 0 to 5
	// to button text and background, and SetBTConnectStatus writes it so the button stays in step.
	public static int BT_CON_STATUS = BT_DISCONNECT;// 1 为通道连接
	// Set when the Wi‑Fi socket takes over and closes the Bluetooth session, and cleared by
	// LinkButtonCmd_BT; while set, FlashBTConnectedMusicChannel neither reopens the session nor
	// schedules the connect timeout.
	private boolean BTManualConnect = false;	
	// When true, FlashBTConnectedMusicChannel reopens the session even if BTManualConnect is set.
	private boolean BT_COther = false;
	
	//全局性，所有，左右，中置；
	public final static int AllFreq_HPFreq = 20;
	public final static int AllFreq_LPFreq = 20000;
	//低频
	public final static int LowFreq_HPFreq = 20;
	public final static int LowFreq_LPFreq = 500;
	//中频
	public final static int MidFreq_HPFreq = 600;
	public final static int MidFreq_LPFreq = 1500;
	//高频
	public final static int HighFreq_HPFreq = 2200;	
	public final static int HighFreq_LPFreq = 20000;
	//中低频
	public final static int MidLowFreq_HPFreq = 20;	
	public final static int MidLowFreq_LPFreq = 1600;
	//中高频
	public final static int MidHighFreq_HPFreq = 600;	
	public final static int MidHighFreq_LPFreq = 20000;
	//超低频
	public final static int SupperLowFreq_HPFreq = 20;
	// The narrowest band: 20 to 150.
	public final static int SupperLowFreq_LPFreq = 150;	
	
	// Bounds for the high band's high-pass frequency, 1000 to 20000. Its default of 2200 falls
	// inside this range.
	public final static int HighFreq_HPFreq_Min = 1000;
	public final static int HighFreq_HPFreq_Max = 20000;
	
	// The same size as BTSendBuf20, which has 20 bytes; if one is changed, the other must change
	// with it.
	public static final int BT_SEND_DATA_PACK_SIZE = 20;
	
	// bool_OpBT and bool_CloseBT mark a Bluetooth open or close in progress, and BT_LinkButtonCmd
	// refuses to act while either is true. A matching version frame clears bool_OpBT.
	private boolean bool_OpBT = false;
	private boolean bool_CloseBT = false;
	// The receive buffer holds 1024 bytes.
	// Writing restarts at index 0 on every SaveBTRecBuf call, so each received array must be at
	// most 1024 bytes long.
	private byte[] BTRecBuf = new byte[1024];
	// One 20‑byte frame buffer is reused for every Bluetooth send.
	private byte[] BTSendBuf20 = new byte[20];	
	// 400 ints, all zero at construction.
	public int[] SaveDataBuf_TEST = new int [400]; 
	private int Screen_Dip = 0;
	// Read when the delay dialog is built; while still 0 the smallest text-size branch applies.
	// Chooses the gain dialog's text size and padding. At 0 both fall into the
	// smallest-screen branch.
	private int ScreenWidth = 0;
	private int ScreenHeight = 0;
	// Popup heights in pixels, derived from the screen height in GetScreenSizeAndSetPopWindow.
	// Height given to each delay-unit popup created by the unit button.
	private int FifterPopWindowHeight = 0;
	// Base height for the slope popup: the two-entry list gets a quarter of it and the four-entry
	// list gets half.
	private int OctPopWindowHeight = 0;
	//-------------------------------------------------
	private int FlashBTConnectedTicks = 15;//timer ticks between music channel refreshes
	private int FlashBTConnectedCnt = 0;
	// Set when the device reports an error; the Bluetooth wait loops clear it
	// and resend the current frame at once, without waiting for the timeout.
	private boolean BTS_Again = false;
	// bool_BT_ConNormal and bool_BT_ConTimeOut are reset when Bluetooth is off or a new device
	// address is seen; the timeout toast in LinkButtonCmd_BT depends on bool_BT_ConTimeOut.
	// Set to true whenever a frame of type 83 or 81 is processed.
	private boolean bool_BT_ConNormal = false;
	// Set once the delayed 0xe0 timeout message has been queued, so repeated refreshes do not
	// queue it again.
	private boolean bool_BT_CTO_Send = false;
	private boolean bool_BT_ConTimeOut = false;
	// The three worker threads are null until created; their bodies are the Runnables declared at
	// the end of the fields and built in the constructor.
	private Thread sThread = null;
	private Thread rThread = null;
	private Thread tThread = null;
	//-------------------------------------------------
	public final static int WHAT_IS_NULL = 0x00;
	public final static int WHAT_IS_CONNECT_ERROR = 0x01;
	public final static int WHAT_IS_CONNECT_RIGHT = 0x02;
	public final static int  WHAT_IS_SYNC_SUCESS = 0x03;
	public final static int WHAT_IS_NEW_DATA = 0x04;
	public final static int WHAT_IS_SEND_DATA = 0x05;
	public final static int WHAT_IS_PROGRESSDIALOG = 0x06;
	public final static int WHAT_IS_LEDUP_SOURCE = 0x07;
	public final static int WHAT_IS_OFF_LINE_INFO = 0x08;
	public final static int WHAT_IS_SYNC_GROUP_NAME = 0x09;
	public final static int WHAT_IS_LED_FLASH = 0x0A;
	public final static int WHAT_IS_RESET_EQ_CHNAME = 0x0B;
	public static final int WHAT_IS_LongPress_INC_SUB = 0x0D;
	public static final int WHAT_IS_GroupClick = 0x0E;
	// The Bluetooth-related codes use the high byte range (0xCD to 0xE0), and the return-exit and
	// menu-locked codes use 0xFF and 0xF0, away from the small codes above.
	public static final int  WHAT_IS_BT_TIME_OUT = 0XE0;
	public static final int WHAT_IS_FLASH_BT_CONNECTED = 0xCD;
	public static final int WHAT_IS_CLOSE_BT = 0xCF;
	public static final int WHAT_IS_INIT_LOADING = 0xCE;
	public final static int WHAT_IS_RETURN_EXIT = 0xFF;
	public final static int WHAT_IS_MENU_LOCKED = 0xF0;
	// Int flags 1 and 0, used where an int field stands for a yes or no choice.
	public static final int  YES = 1;
	public final static int  NO = 0;
	public static final int EndFlag = 0xEE;	
	// Names are limited to 13 characters.
	public final static int MAX_Name_Size = 13;
	// Set true at the end of InitLoad, once the whole query series has been issued.
	// While true, the first version frame that matches switches the screen into recall mode and
	// posts message 0xCE.
	private boolean B_InitLoad = false;
	// A long press changes the main volume only when this is true and PageViewNum is 240.
	private boolean bool_MainValLP = false;
	
	//---------------------------------------
		// Records which step the dialog currently on screen belongs to; both progress and
		// LoadingProgress overwrite it.
		public int progressDialogStep = 0;
		// Set to 1 after frame types 83 and 81; the send loop resets it to 0 before it waits for a reply.
		public int U0RcvFrameFlg  = 0;//0: waiting for the device's reply frame
		// Set to 1 just before every change frame that ComparedToSendData issues; the send loop
		// sets it back to 0.
		public int U0SendFrameFlg = 0;//0:Rcv F0 02 frame not set,1:Rcv F0 02 frame set
		// Set by message 3 and cleared by message 1. While it is true and the queue is empty, the send
		// loop keeps exchanging SendDeviceData with the device.
		//Init Sync Data
		// Set elsewhere once device data has been synced; together with a live socket or a Bluetooth
		// status of 4, it decides whether controls act or show the offline toast.
		// Must be true before any encryption dialog will open or any lock change is applied.
		// Cleared whenever a new socket opens; when it is true and a socket exists, LinkButtonCmd
		// treats the button press as a disconnect request.
		// Reset to false at the start of InitLoad; message 3 sets it true.
		// Chooses which menu resource is inflated and which branch BT_LinkButtonCmd takes once
		// Bluetooth is connected.
		public boolean U0SynDataSucessFlg = false;	
		public int PcConnectFlg = 0;
		public int PcConnectCnt = 0;
		// Starts on the UART channel (1), not USB (0).
		public int ComType = UART_Type;
		public int U0HeadFlg = 0;
		public int U0HeadCnt = 0;
		public int U0DataCnt = 0;
		// Four separate DataStruct objects are created with the activity. Changing one never
		// changes another unless code copies fields between them.
		// RcvDeviceData is filled with defaults in InitDataStruct, and its OUT_CH entries are
		// copied into OriDeviceData there.
		// ///////////////////////////////////////
		// 声明数据传输结构体
		// Shared parameter snapshot: the screen and this struct stay in step through the volume
		// and Flash methods.
		// Shared model: the per-channel seekbars write delay into OUT_CH[0..5] directly, and the
		// dialog and step buttons read it back.
		// Device state edited by this screen; OUT_CH is indexed by output number 0..5, the same index
		// used for the button and seek-bar arrays.
		// The copy reads and writes OUT_CH entries 0 to 5, so the array needs at least six
		// elements.
		// Shared device parameter model. Every listener of the output page edits its OUT_CH entries and
		// outN_spk_type fields in place, and the Flash* calls run afterwards to show the result.
		// OUT_CH is indexed by OutputChannelSel to supply the data drawn by the EQ widgets.
		// Holds the device parameters that every handler reads and changes in place.
		// Filled in place by FillRecDataStruct, so earlier values for a channel stay until that
		// channel is decoded again.
		// Source of every value that FillSedDataStruct packs. FillDelayDataBySystemChannel writes
		// OUT_CH[0..5].delay in it from its DataBuf.
		// ComparedToSendData takes every value from it and never writes to it.
		// RcvDeviceData holds the raw frame and the decoded device state. SendDeviceData.out_led
		// mirrors the last LED state so that only changes post messages. onDestroy sets both to null,
		// so nothing may use them after destruction.
		//定义从设备接收来的数据结构体
		public DataStruct RcvDeviceData = new DataStruct();                                                         //接收到的参数的整理
		// SendDeviceData works as a header scratch area: each send path writes all of its header
		// fields right before SendDataToDevice.
		// ComparedToSendData copies changed blocks into this object and then overwrites its header
		// fields for the frame, so its settings fields and header fields share one object.
		public DataStruct SendDeviceData = new DataStruct();		
		// These two back the SEFF toggle. BufDeviceData keeps the user's output channels while
		// OriDeviceData's channels are shown in RcvDeviceData.
		public DataStruct BufDeviceData = new DataStruct();
		public DataStruct OriDeviceData = new DataStruct();
		// ChannelBuf (ints) and FrameDataBuf (bytes) both hold 416 entries.
		// TestSendChannelPerpare fills only the first 296 of these 416 slots.
		// Scratch buffer of 416 ints handed to FillRecDataStruct whenever a linked channel's data is
		// copied to its partner.
		// Holds 13 * 32 = 416 ints. It is passed to FillRecDataStruct when a link copies one channel's
		// data onto its partner.
		// Each entry holds one value from 0 to 255. The largest layout uses 296 of the 416 entries,
		// and a fill never clears the entries after the ones it writes.
		public int[] ChannelBuf = new int[416];		
		// FIFO of raw frames. The send loop always sends index 0 and removes it only after the wait
		// for a reply has ended, so the frames go out one at a time, in order.
		// ReadGroupData clears this list before queuing its requests, so the size handed to
		// LoadingProgress counts only that batch.
		// Formate Data Send to Device
		// Cleared at the start of InitLoad; its size is the progress total that
		// Call_InitLoadingProgress passes on.
		ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
		byte[] FrameDataBuf = new byte[416];
		// A byte field, so any value stored here is cut to 8 bits.
		byte FrameDataSUM = 0;	
		// Step direction for long-press adjustment: 0 steps down and 1 steps up in
		// FlashButtonLongPressUI.
		// Long-press direction for the main volume: the minus pad writes 0 and the plus pad writes 1.
		// Direction of the last long press from any dialog or per-channel button; nothing here resets
		// it on release.
		// Step direction read by FreqSeekBarDialogKeyIncSub: 0 steps down, 1 steps up; the SUB and INC
		// buttons set it before each step.
		// A value of 0 steps gain down and 1 steps it up. Any other value leaves gain alone but still
		// forces mute and the refresh.
		// Step direction read by XOOutputValSub_Inc; the decrement control sets 0 and the increment
		// control sets 1 before each call.
		// Direction of a gain step: 0 lowers the gain, 1 raises it, and any other value leaves it
		// unchanged but still refreshes the display.
		// Step direction for OutputValumeSub_Inc: set to 0 by any touch or long press on a minus
		// button and to 1 on a plus button. A later touch on the other button kind overwrites it.
		private int SYNC_INCSUB = 0;//0 - SUB;   1-INC;
		//------------------------------------
		// True from a long click until ACTION_UP or a non-move action arrives on the same button.
		// Set by a long click and cleared when the finger lifts or the gesture ends any other way.
		// Set true by a long press on a plus or minus button. ACTION_UP or any touch action not
		// handled by name clears it, so it is true only while the finger stays down after a long
		// press.
		private boolean B_LongPress = false;
	// progressDialog
	public ProgressDialog progressDialog;	
	// Selects the title in the advanced-settings click handler: 243, 242, 245 and 246 have
	// their own titles, and any other value falls back to XOver; the back handler sets it to
	// 240.
	// Page code used by FlashButtonLongPressUI: 240 is set at the end of InitViewPager, 242, 243
	// and 246 come from BottomItemClick, and 244 is only read.
	private int PageViewNum = 0;
	//	通路输出
	private View viewOutput;	
	
	// Ten bytes, each set to -1 at construction.
	byte[] buf = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	// AddViewAbout reads it once, when it builds the device-version label, so it must hold the
	// version text by then; assigning it later does not update that label.
	// Filled from the 11 version bytes DataBuf[10..20] plus a trailing NUL char, so it is 12 chars
	// long. The About dialog shows it.
	public String DeviceVerString = "";
	// Set when the first nine chars differ from DataStruct.MCU_Versions. InitLoad and
	// LinkButtonCmd_BT clear it.
	public boolean DeviceVerErrorFlg = false;
	private boolean VPDelayTOut = false;
	private int VPDelayTs = 0;
	// The timer loop counts VPDelayTs once per pass while VPDelayTOut is set, and clears the flag
	// after this many passes.
	private int VPDelayTCNT = 1;//*100ms
	// Two five-entry arrays; an index into one matches the same index in the other.
	// Only slots 0 to 2 are assigned, in AddViewFrameworkPage; slots 3 and 4 stay null.
	public Button[] ButtomText = new Button[5];
	// 选中状态的背景
	public ImageView[] IV_ButtomSel = new ImageView[5];
	
	// Gets message 11, which a long press on a channel button queues with a two-second delay.
	// Receives what=1 for errors or disconnects, what=2 for an established link, and 0xe0 ten
	// seconds after a Bluetooth device is first detected.
	Handler mHandler;
	boolean isExit;
	// Built on the first offline message and reused through setText afterwards, so repeated
	// refusals update one toast instead of building new ones.
	// One Toast is reused, so repeated taps replace its text instead of stacking new toasts.
	private Toast mToast;

	// Toggled by tapping B_ConnectName. When true the label is blank; when false it shows the
	// connected Bluetooth name.
	private boolean bool_CName_show = false;
	private boolean bool_MenuLocked = false;
	// Nine flags, all false until set.
	// Nine slots, but message 14 only reads UserGroup and clears indices 1 to 6.
	// Indexed by group number 1 to 6. A true entry means the group has had one click and the next
	// click opens the delete dialog.
	private boolean[] bool_GroupFrishClick = new boolean[9];//6 user button
	// True while the advanced-settings view is shown; the back handler acts only while it is
	// true.
	private boolean bool_HighSettings = false;
	
	// These four seven-entry arrays line up by index, one slot per user group.
	// The user-group arrays are sized 7, but AddViewHomeInputPage fills only slots 1 to 6, so slot
	// 0 stays null and loops over them must start at 1.
	// The code here uses indices 1 to 6 and never touches slot 0.
	private Button[] B_UserGroup = new Button[7];
	private ImageView[] B_UGbg = new ImageView[7]; // N组图片
	private TextView[] TV_UG = new TextView[7];
	// Uses the same 1-to-6 indexing as B_UserGroup, so one group number picks its container,
	// button, background image and name label together.
	// Only indices 1 to 6 are populated and used; index 0 stays unused so the index equals the
	// group number.
	public LinearLayout[] LLY_USG = new LinearLayout[7];
	// The selected group starts at 1, not 0.
	// Selected group, 1 to 6. It picks the pressed drawable and is the UserID of recall requests.
	// Group number 1 to 6 that the Store, Recall and Delete actions apply to. It is updated
	// whenever a group view is clicked or long-pressed.
	// Stays in 1..6; it is used directly as an index into LLY_Store, TV_StoreName and
	// RcvDeviceData.UserGroup.
	//选择的用户存储组
	private int UserGroup = 1;//userdata group select
	private boolean b_EditGN = false;
	private boolean b_DelGN = false;
	// While SaveFlag or RecallFlag is true, the back key and all menu callbacks only show a toast.
	// The back key and option callbacks also return false.
	private boolean SaveFlag = false;
	// Set true by Call_InitLoadingProgress.
	private boolean RecallFlag = false;
	// Seven store slots, each with a layout and a name view at the same index.
	// Slots 1..6 map to groups 1..6; slot 0 is never filled.
	private LinearLayout[] LLY_Store = new LinearLayout[7];														//编辑存储组的LinearLayout
	private TextView[] TV_StoreName = new TextView[7];															//编辑对话框的存储组名
	// When true, the slider shows the main volume. When false, it shows OUT_CH[4].gain divided by
	// 10.
	// When true, the volume buttons drive the main volume; when false, they drive output channel 4
	// gain in steps of 10.
	// True while the volume slider edits the main volume, false while it edits the output channel
	// at index 4 shown as Sub.
	private boolean bool_MV_SubV = true;
	// Five arrays of six entries that line up by index, one per delay channel.
	// Delay-page arrays indexed 0 to 5 by channel; unlike the home-page group arrays, slot 0 is
	// used here.
	// Delay
	private LinearLayout[] LLY_SetDelay_BG = new LinearLayout[6];
	// Each array holds one view per channel, and handlers map a view back to its channel by id, so
	// the six ids in each array must differ.
	private Button[] B_SetDelay_Inc = new Button[6];
	private Button[] B_SetDelay_Sub = new Button[6];
	private MHS_SeekBar[] SB_SetDelay_SeekBar = new MHS_SeekBar[6];
	private Button[] B_SetDelay_Show = new Button[6];//DelayValue
	// The delay unit starts at 1.
	// 1 shows centimetres, 2 milliseconds and 3 inches; any other value matches no case, so
	// UnitDelayTimeShow leaves the button text as it was.
	// Set from the unit popup as position+1, read by SetDelayUnit and pushed into the dialog
	// seekbar each time it opens.
	private int DelayUnit = 1;//cm=1,ms=2,inch=3
	// 50 ints, all zero at construction.
	// InitDataStruct copies its 50 entries to DataStruct.SDF_sbuf. FillDelayDataBySystemChannel and
	// SendDelayDatabySystemChannel write them.
	// Raw received bytes; only the first 12 are read, as six low/high pairs.
	// Only entries 0 to 11 carry delays, as six low/high pairs. FillDelayDataBySystemChannel
	// copies all 50 from DataBuf, but only the first 12 are decoded.
	//delay
	public int[] SoundDelayField = new int[50];
	// Six entries per array, one per crossover channel, for the high-pass and low-pass filter
	// type, slope and frequency buttons.
	// Fliter
	private Button[] B_HPFilter = new Button[6];
	private Button[] B_HPOct = new Button[6];
	// Indexed 0..5, the same indexes as RcvDeviceData.OUT_CH and ChannelLinkBuf entries.
	private Button[] B_HPFreq = new Button[6];																	//读取高通频点，每个通道一个
	private Button[] B_LPFilter = new Button[6];
	private Button[] B_LPOct = new Button[6];
	private Button[] B_LPFreq = new Button[6];																	//读取低通频点，每个通道一个
	//	XOver的
	private Button[] B_XO_Channel = new Button[6];
	// EQ音量设置
	// Holds the six channel buttons on the EQ page.
	Button[] B_EQ_Channel = new Button[6];
	// Gates the output EQ pass in ComparedToSendData; it starts false, EnterEQSettings sets it
	// true and the EQ broadcast receiver clears it.
	private boolean bool_EnterINEQ = false;
	// From here on, the arrays are allocated where they are declared or, for those declared
	// without a value, in the constructor.
	// Three entries, the same length as ChLinkFlg and ChLinkFlgBuf.
	// Three-entry arrays, one slot per pair (0-1, 2-3, 4-5): ChLinkBase holds the chosen source
	// channel index, ChLinkFlg the applied link state and ChLinkFlgBuf the state being edited in
	// the dialog (1 linked, 0 not).
	private int[] ChLinkBase = new int[]{0,2,4};
	// InitActivityMenu reads entries 0 to 2, so this must be non-null by then.
	// Entries 0 to 2 are read, and each one set to 1 links a pair: entry 0 links channels 0/1,
	// entry 1 links 2/3, and entry 2 links 4/5.
	// Only the first three entries are read, each expected to be 0 or 1.
	private int[] ChLinkFlg = new int[3];	//频道连接标志
	private int[] ChLinkFlgBuf = new int[3];
    private Button[] B_LBSel = new Button[6];
	//	OUTPUT
	private Button[] B_OutPut = new Button[6];
	private Button[] B_OutPolar = new Button[6];// 输出通道极性按钮
	private Button[] B_OutMute = new Button[6];// 输出静音按钮
	private Button[] B_OutValInc = new Button[6];// 输出增益＋按钮
	private Button[] B_OutValSub = new Button[6];// 输出增益－按钮
	// 输出增益显示按钮
	private Button[] B_OutVal = new Button[6];//OutputValue
	/*******************************************************************/
	/**声道输出设置**/
	private Button[] B_OutName = new Button[6];// 输出通道名称按钮
	private boolean bool_OutChLock = false;//输出通道名称锁定
	private boolean bool_OutChLeftRight = true;//输出通道左<->右联动,true,左->右联动;false,右->左联动
	/**判断声道是否能链接**/
	//输出通道名称联动
	private boolean bool_OutChLink = false;																				//输出通道是否联动
	private boolean bool_HLPOCT42 = false;
	// Index into OUT_CH used to resync the delay seek bar after each long-press step.
	// If no id matches, the loops leave the previous channel selected.
	// Index 0..5 of the selected output. It indexes both OUT_CH and B_XO_Channel.
	// Index 0 to 5 of the channel every crossover-page handler edits; on that page it is changed
	// only by the channel buttons.
	// Index of the output that gain steps act on; it indexes OUT_CH, B_OutVal, B_OutValSub and
	// MCL_Output_Valume alike.
	// This is the source channel of the copy, and the code expects a value from 0 to 5.
	// Channel row 0..5 of the control last touched. Each per-channel listener overwrites it first,
	// so its value is only meaningful inside the listener that just set it. The popup item click
	// and the gain dialog rely on it not changing while they are open.
	// Ranges from 0 to 5 and indexes B_EQ_Channel, B_EQ_Ch and RcvDeviceData.OUT_CH alike.
	//输出通道
	//当前可见输出频道
	//The channel of equalizer selection
	private int OutputChannelSel = 0;																				//输出通道选择，用于读取值
	public int[] LinkOutChMuteBuf = new int[12];
	public int[] LinkDelayBuf = new int[12];
	// When true the frequency step edits h_freq of OutputChannelSel, otherwise l_freq.
	// When true, the frequency and slope buttons show the high-pass fields h_freq and h_level;
	// when false, l_freq and l_level.
	// True while the high-pass side is being edited, false for the low-pass side; it picks which
	// level and frequency the shared slope and frequency buttons show.
	private boolean Bool_HLP = true;																					//判断高低通，true=高通  false=低通
	private MCL_SeekBar[] MCL_Output_Valume = new MCL_SeekBar[6];//输出增益拖动条
	// One speaker-type code per output. The writers of the output page keep entry i equal to
	// RcvDeviceData.out(i+1)_spk_type.
	private int[] ChannelNumBuf = new int[12];//输出通道类型缓存
	// Candidate speaker types for one output; CheckChannelNum uses index 25 as a 238 end marker,
	// so this needs at least 26 entries.
	// Filled by CheckChannelNum for the selected channel. The entries before the first 0xEE, at
	// most 26 scanned, are the type choices shown in the popup.
	private int[] ChannelNumList = new int[26];//输出通道类型表
	// GetChannelNum reads indices 0..24, so this must hold at least 25 names before any lookup.
	private String[] ChannelName = new String[25];
	// Each row holds two linked channel indices in columns 0 and 1; FlashXOverOct reads rows 0..4
	// when bool_OutChLink is set and ChannelLinkCnt is positive.
	/**声道设置**/
	// Rows of two channel indexes that a link confirm couples. With bool_OutChLeftRight true,
	// column 0 is copied onto column 1; with false, column 1 is copied onto column 0.
	//输出通道名称联动二维缓存buf
	private int[][] ChannelLinkBuf = new int[5][2];																				//联动通道对的缓存
	// Only the first ChannelLinkCnt rows of ChannelLinkBuf are read; each row holds two channel
	// indexes that share a value.
	// Number of valid rows in ChannelLinkBuf; rows past this count may hold stale or 238 values.
	// Number of valid rows in ChannelLinkBuf. At 0, a link confirm only sets the flags and colors
	// and copies nothing.
	private int ChannelLinkCnt = 0;																				//联动通道的组数
	// Hold each channel's mute, polarity and delay across a link copy so these three settings are
	// never overwritten by the partner.
	// These three buffers hold each channel's mute, polar and delay, taken just before link
	// copying and written back afterwards, so linking never changes those three values.
	private int[] ChannelLinkMuteBuf = new int[12];
	private int[] ChannelLinkPolarBuf = new int[12];
	private int[] ChannelLinkDelayBuf = new int[12];
	// Popup height in pixels for twelve rows. Shorter type lists shrink it in proportion.
	private int OutCha_PopWindowHeight = 0;
	// A two-dimensional table next to 25 single-row arrays, CH_Mutex0 through CH_Mutex24.
	// 25 rows of 12 entries built in InitDataStruct from CH_Mutex0 to CH_Mutex24, padded with
	// 238; the row indices 0 to 24 match the ChannelName indices.
	/*******************************************************************/
	/**防止冲突数据**/
	public int[][] CH_Mutex = new int[25][];
	// Each list holds channel numbers in the range 0 to 24 and ends with 238, the same value that
	// fills OCLHadSel at construction.
	private int[] CH_Mutex0 = new int[]{0,238};
	private int[] CH_Mutex1 = new int[]{1,4,6,10,12,238};
	private int[] CH_Mutex2 = new int[]{2,4,5,6,10,11,12,238};
	private int[] CH_Mutex3 = new int[]{3,5,6,11,12,238};
	private int[] CH_Mutex4 = new int[]{1,2,4,5,6,7,8,11,12,238};
	private int[] CH_Mutex5 = new int[]{2,3,4,5,6,8,9,10,12,238};
	private int[] CH_Mutex6 = new int[]{1,2,3,4,5,6,7,8,9,10,11,238};
	private int[] CH_Mutex7 = new int[]{4,6,7,10,12,238};
	private int[] CH_Mutex8 = new int[]{4,5,6,8,10,11,12,238};
	private int[] CH_Mutex9 = new int[]{5,6,9,11,12,238};
	private int[] CH_Mutex10 = new int[]{1,2,5,6,7,8,10,11,12,238};
	private int[] CH_Mutex11 = new int[]{2,3,4,6,8,9,10,11,12,238};
	private int[] CH_Mutex12 = new int[]{1,2,3,4,5,7,8,9,10,11,12,238};
	private int[] CH_Mutex13 = new int[]{13,15,18,238};
	private int[] CH_Mutex14 = new int[]{14,15,18,238};
	private int[] CH_Mutex15 = new int[]{13,14,15,16,17,238};
	private int[] CH_Mutex16 = new int[]{15,16,18,238};
	private int[] CH_Mutex17 = new int[]{15,17,18,238};
	private int[] CH_Mutex18 = new int[]{13,14,16,17,18,238};
	private int[] CH_Mutex19 = new int[]{19,21,238};
	private int[] CH_Mutex20 = new int[]{20,21,238};
	private int[] CH_Mutex21 = new int[]{19,20,21,238};
	private int[] CH_Mutex22 = new int[]{22,24,238};
	private int[] CH_Mutex23 = new int[]{23,24,238};
	private int[] CH_Mutex24 = new int[]{22,23,24,238};
	// One array for each band named by the frequency constants above.
	// Band groupings of channel numbers, each also ending with 238.
	// Speaker-type codes grouped by default crossover band. When a type is picked, a table
	// containing it sets h_freq and l_freq: High 2200-20000, Mid 600-1500, Low 20-500, MidHigh
	// 600-20000, MidLow 20-1600, SupperLow 20-150, All 20-20000. Entries equal to 0xee never
	// match.
	private int[] HighFreq = new int[]{1,7,13,16,19,238};
	private int[] MidFreq = new int[]{2,8,238};
	private int[] LowFreq = new int[]{3,9,14,17,20,238};
	private int[] MidHighFreq = new int[]{4,10,238};
	private int[] MidLowFreq = new int[]{5,11,238};
	private int[] SupperLowFreq = new int[]{22,23,24,238};
	private int[] AllFreq = new int[]{0,6,12,15,18,21,238};
	/**连接组设置**/
	// Eight channel buttons; the array index is used as the channel number 0 to 7.
	private Button[] B_OutchSel = new Button[8];
	// Four group header buttons; exactly one shows the pressed background after a group row is
	// tapped.
	private Button[] B_OutGroupSel = new Button[4];
	// Four group rows; tapping a row makes its index the current LinkGroupNo.
	private LinearLayout[] LLY_OLGSel = new LinearLayout[4];
	// Per-group delete buttons, hidden together with the add button once a group has no members
	// left.
	private Button[] B_OutGroupDel = new Button[4];
	private Button[] B_OutGroupAdd = new Button[4];
	// Member buttons of group 0; the third character of each button's text is read back as the
	// member's channel digit.
	private Button[] B_OutGM0 = new Button[8];
	private Button[] B_OutGM1 = new Button[8];
	private Button[] B_OutGM2 = new Button[8];
	private Button[] B_OutGM3 = new Button[8];
	// Index 0 to 3 of the group that newly claimed channels go to; it stays at the int default 0
	// until a row is tapped.
	private int LinkGroupNo = 0;
	// Channel index 0 to 7 of the most recently tapped channel button.
	private int CH_LinkGrupNo;
	// The live link-group table and its buffer copy are separate fields. Each needs its own
	// allocation if both are to exist.
	// Four link groups of 10 slots each, with 238 marking an empty slot; LinkGroupMemBuf is the
	// working copy that edits change.
	// Ten slots per group, each holding a channel number or 0xee.
	private int[][] LinkGroupMem;
	// Working copy of the group members that the member and delete listeners edit.
	private int[][] LinkGroupMemBuf;
	// Per-channel selection flags for 8 channels, where 238 means not selected.
	// Indexed by channel: holds the channel's own index while it is claimed and 0xee while it is
	// free, so after tapping channel 3, OCLHadSelBuf[3] is 3.
	private int[] OCLHadSelBuf;
	private int[] OCLHadSel;
	// Both password flags start false, and the constructor allocates the six-byte password buffer.
	// Only used during an unlock attempt, where it is recomputed from the entered password.
	private boolean bool_PasswordCorrect;
	// True while the controls are locked; set by a successful OK on an unlocked state, cleared by
	// a matching password or by the clean action.
	// When true, decoding output channel 0 also writes into Encryption_PasswordBuf.
	//判断输出通道的频点是否开启了加密保护
	private boolean bool_Encryption;//true ENCRYPTION , false NORMAL
	// Filled byte by byte from the six-character input, so its length must not exceed the byte
	// length of that input.
	// Must hold at least 6 entries whenever bool_Encryption is true, or the password copy throws.
	private byte[] Encryption_PasswordBuf;
	private Button  B_Gain[];             /*Gain标签*/
	private Button  B_Freq[];             /*Freq标签*/
	// Filled from the ids that contain q rather than bw, yet slot i still belongs to band i like
	// the other band arrays.
	private Button  B_BW[];               /*BW标签*/
	private Button  B_ID[];               /*ID标签*/
	// Written at indexes 0 to 5, so it needs at least six slots allocated before
	// AddViewEqualizer_Pager runs.
	//Setting Audio Channel in the EQ Page
	private Button B_EQ_Ch[];            /*EQ通道选择*/
	// This array and the band arrays around it are indexed 0 to 30, one slot per band, and every slot
	// is written, so each must be allocated with at least 31 entries before AddViewEqualizer_Pager
	// runs. A null array makes the first write throw NullPointerException, and a shorter one
	// throws ArrayIndexOutOfBoundsException.
	//Setting Linearlayout View GONE
	private LinearLayout Lyout_EQItem[];  /*滑动条容器*/
	// Slot i holds the slider of the band whose ID, gain, BW and frequency buttons sit in slot i
	// of B_ID, B_Gain, B_BW and B_Freq.
	//+++++++++++++++++++++++++EQ PAGE++++++++++++++++++++++++++
	private EQ_SeekBar MVS_SeekBar[];          /*垂直滑动条*/
	// Must be set before InitViewPager runs, which adds a fourth page only when it is true.
	private boolean UseEQPage;
	// Ints that start at 0 and booleans that start false.
	private int				EQ_Num;//index of the EQ seekbar being moved
	private int				EQ_BQF;//which value the seekbars edit: 0, 1 or 2
	private boolean bool_EQ_ModeFlag;
	private boolean bool_scroll;
	// The seek-bar listeners are built in the constructor. A seek bar given a null listener would
	// report no changes.
	private MC_SeekBar.OnMC_SeekBarChangeListener MainValumeChangeListener;
	// Registered on the dialog seekbar while the dialog is built, so it must be assigned before
	// then; assigning it later does not change the listener already registered.
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_ChangeListener;
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_FreqDialog_ChangeListener;
	// Attached to the gain dialog's seek bar when AddOutputPageListener runs. It must hold the
	// listener before that call, because a later assignment is never attached.
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_OutValume_ChangeListener;
	// The bodies for sThread, rThread and tThread. Unlike the other two, tRunnable has package
	// access.
	private Runnable sRunnable;
	private Runnable rRunnable;
	Runnable tRunnable;
	private View      V_UserGSel_Dialog;
	private View   V_StoreDialog;                      															//编辑对话框主View

	/*
	 * Keeps an audio processor's settings in step between its controls and a device reached over TCP
	 * or Bluetooth, using three background loops and one UI-thread handler. The controls write into
	 * RcvDeviceData. The send loop either drains the queued frames in SendbufferList or, once syncing
	 * has succeeded, keeps sending SendDeviceData. After each send it waits until U0RcvFrameFlg turns
	 * non-zero before moving on. The receive loop passes every incoming byte to ReceiveDataFromDevice.
	 * The timer loop posts periodic messages, and mHandler turns messages from all loops into state
	 * and UI changes.
	 */

	// Only initialises state and builds the listeners, runnables and handler; no thread is started
	// here.
	public ControlPCActivity() {
		CH_LinkGrupNo = 0;
		LinkGroupMem = new int[4][10];
		LinkGroupMemBuf = new int[4][10];
		// All eight channel slots start at 238.
		OCLHadSelBuf = new int[]{238,238,238,238,238,238,238,238};//0,1,2,3,4,5,6,7_ch1-ch8
		OCLHadSel = new int[]{238,238,238,238,238,238,238,238};//0,1,2,3,4,5,6,7_ch1-ch8
		bool_PasswordCorrect = false;
		bool_Encryption = false;
		Encryption_PasswordBuf = new byte[6];
		B_Gain = new Button[31];//ButtonGain
		B_Freq = new Button[31];//Frequency
		B_BW = new Button[31];//Bandwidth-Q
		B_ID = new Button[31];//ID
		B_EQ_Ch = new Button[6];
		Lyout_EQItem = new LinearLayout[31];
		MVS_SeekBar = new EQ_SeekBar[31];//SeekBar
		UseEQPage = false;
		EQ_Num = 0;
		EQ_BQF = 0;//EQ Mode:PEQ,CUT,SHELV
		bool_EQ_ModeFlag = false;
		bool_scroll = false;
		
		MainValumeChangeListener = new MC_SeekBar.OnMC_SeekBarChangeListener()//Main Volume
		{
			@Override
			public void onProgressChanged(MC_SeekBar MC_DSBar, int progress,
	                boolean fromUser) {    
				// The else branch below always sees bool_MV_SubV as false, so the slider edits
				// either the main volume or the gain of output 4.
				if(bool_MV_SubV){//main
					if(DataStruct.MainVlaumeFromSystem){
						RcvDeviceData.main_vol = progress+20;
						B_MainValume.setText(Integer.toString(progress));
						// The slider value is stored with an offset of 20. For example, progress 0
						// stores main_vol 20, which clears MainvolMuteFlg and shows mute_off;
						// progress 1 stores 21 and sets the flag to 1.
						if (RcvDeviceData.main_vol <= 20){
							RcvDeviceData.MainvolMuteFlg = 0;
							B_MainMute.setBackgroundResource(R.drawable.mute_off);
						}else
						{
							RcvDeviceData.MainvolMuteFlg = 1;
							B_MainMute.setBackgroundResource(R.drawable.mute_on);
						}
					}
					else
						RcvDeviceData.IN_CH[0].Valume = progress;
				}else
					if(!bool_MV_SubV){//sub
						// Gain is kept in tenths. Progress 35 becomes gain 350, and the label
						// shows 35.
						RcvDeviceData.OUT_CH[4].gain = progress*10;
						B_MainValume.setText(Integer.toString(progress));
					}
			}		
		};
		
		mhsb_Num_ChangeListener = new MHS_Num_SeekBar.OnMSBSeekBarChangeListener()//setoutputpages delay
		{
			@Override
			public void onProgressChanged(MHS_Num_SeekBar MHS_SeekBar, int progress,
					boolean fromUser) {
				// While the user drags, the pager is told not to intercept touches, so the drag
				// does not turn the page.
				VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
				RcvDeviceData.OUT_CH[OutputChannelSel].delay = progress;
				SB_SetDelay_SeekBar[OutputChannelSel].setProgress(progress);
				B_SetDelay_Show[OutputChannelSel].setText(String.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
			}		
		}; 
		
		mhsb_Num_FreqDialog_ChangeListener = new MHS_Num_SeekBar.OnMSBSeekBarChangeListener()//setoutputpages freq
		{
			@Override
			public void onProgressChanged(MHS_Num_SeekBar MHS_SeekBar, int progress,
					boolean fromUser) {
				VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
				// The progress value is an index into FREQ241, not a frequency.
				int shfreq = (int) DataStruct.FREQ241[progress];
				if(Bool_HLP){
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = shfreq;
					// In high-pass mode the new h_freq is capped at l_freq. The dialog seek bar's
					// high-pass maximum is then set to l_freq's index, which blocks later drags
					// past the low-pass point.
					if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq>RcvDeviceData.OUT_CH[OutputChannelSel].l_freq){
						RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
						FlashFreqDialogSeekBarProgress();
					}
					FreqDialogSeekBar.setHP_MaxP(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
					B_XOHLP_Freq.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
					
					DataStruct.UI_Type = 3;
					FlashChannelGroupingUI();
				}else
					if(!Bool_HLP){
						RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = shfreq;
						// In low-pass mode the new l_freq is raised to h_freq if needed, so h_freq
						// never ends up above l_freq.
						if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq>RcvDeviceData.OUT_CH[OutputChannelSel].l_freq){
						 	RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
						 	FlashFreqDialogSeekBarProgress();
						 }
						B_XOHLP_Freq.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
						
						DataStruct.UI_Type = 6;
						FlashChannelGroupingUI();
					}
				FlashEQFilter();
				
				// UI_Type is set before each FlashChannelGroupingUI call, so the refreshes for
				// types 3 and 6 both run after every change, whichever mode is active.
				DataStruct.UI_Type = 3;
				FlashChannelGroupingUI();
				DataStruct.UI_Type = 6;
				FlashChannelGroupingUI();
			}		
		};
		
		mhsb_Num_OutValume_ChangeListener = new MHS_Num_SeekBar.OnMSBSeekBarChangeListener()// Set output page volume
		{
			@Override
			public void onProgressChanged(MHS_Num_SeekBar MHS_SeekBar, int progress,
					boolean fromUser) {
				VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
				// Same tenths scale as the main slider: progress 12 stores gain 120 and shows 12.
				RcvDeviceData.OUT_CH[OutputChannelSel].gain = progress*10;
				B_OutVal[OutputChannelSel].setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
				MCL_Output_Valume[OutputChannelSel].setProgress(progress);
				CheckAndFlashChannelConnect();
			}		
		};
		
		// Send loop. It never exits, and it picks its path on each pass from isConnecting, the
		// socket and the Bluetooth status.
		sRunnable = new Runnable() {
			public void run() {// send
				int IdNum = (int) Thread.currentThread().getId();
				System.out.println("sRunnable thread:" + IdNum);
				
				Thread.currentThread().setName("sThread");
				// In the TCP branch the poll interval is 1 ms, so 2000 polls is about 2 seconds
				// before the current frame is resent.
				final int OutTimeMax = 2000;
				while (true) 
				{			
					// TCP path: queued frames come first. Continuous syncing starts only once the
					// queue is empty and U0SynDataSucessFlg is set.
					if(isConnecting && mSocketClient!=null)//Tcp Connect
					{
						try//wait retry
						{
							// The flag is cleared before writing, so a reply that arrives during
							// the write still ends the wait below.
							if(SendbufferList.size() > 0 && !SendbufferList.isEmpty())
							{
								U0RcvFrameFlg = 0;//RCV Frame set 0
								int OutTimeCnt = 0;
								int RetryCnt = 0;
								try
								{
									if(mSocketClient != null)
									{
										OutputStream os = mSocketClient.getOutputStream();
										os.write(SendbufferList.get(0), 0, SendbufferList.get(0).length);
										os.flush();
									}
								} catch (IOException e) {
									System.out.println("sThread buffer send error-mira");
								} 
								// This wait ends when U0RcvFrameFlg becomes non-zero, or after the
								// second timeout, as on Bluetooth.
								while(U0RcvFrameFlg == 0)//get 02 ok frame,into next data send
								{
									try{
										Thread.sleep(1);
									}catch (InterruptedException e) {
										System.out.println("sThread buffer send error-mira");
									}
									if(++OutTimeCnt > OutTimeMax){
										try
										{
											if(mSocketClient != null)
											{
												OutputStream os = mSocketClient.getOutputStream();
												os.write(SendbufferList.get(0), 0, SendbufferList.get(0).length);
												os.flush();
											}
										} catch (IOException e) {
											System.out.println("sThread buffer send error-mira");
										} 
										
										OutTimeCnt = 0;
										RetryCnt++;
										// The first timeout only resends. The second one posts
										// message 1, which drops the connection state, and leaves
										// the wait so that the loop can connect again.
										if(RetryCnt>1){
											Message msg = Message.obtain();
											msg.what = WHAT_IS_CONNECT_ERROR;
											mHandler.sendMessage(msg);
											break;
										}
									}
								}
								// The head is removed only after the reply. msg.arg1 carries the
								// number of frames still queued, which message 6 turns into a
								// percentage.
								SendbufferList.remove(0);
								if(SendbufferList.isEmpty() && !U0SynDataSucessFlg && RecallFlag){
									RecallFlag = false;
									Message msgss = Message.obtain();
									msgss.what = WHAT_IS_SYNC_SUCESS;
									mHandler.sendMessage(msgss);
								}
								if(progressDialogStep > 0){
									Message msg = Message.obtain();
									msg.what = WHAT_IS_PROGRESSDIALOG;
									msg.arg1 = SendbufferList.size();
									mHandler.sendMessage(msg);
								}
							}
							else
							if(U0SynDataSucessFlg)
							{
								// ComparedToSendData runs first. If U0SendFrameFlg is not 1
								// afterwards, SendDeviceData is overwritten with a fixed header
								// that has DataLen 0 before sending.
								ComparedToSendData(true);
								if(U0SendFrameFlg != 1)//02 frame not get
								{
									SendDeviceData.FrameType = 162;
									SendDeviceData.DeviceID = 1;
									SendDeviceData.UserID = 0;
									SendDeviceData.DataType = 9;
									SendDeviceData.ChannelID = 3;
									SendDeviceData.DataID = 0;
									SendDeviceData.PCFadeInFadeOutFlg = 0;
									SendDeviceData.PcCustom = 0;
									SendDeviceData.DataLen = 0;
								}
								// Both flags are cleared before SendDataToDevice, so only a reply
								// to this send can set them.
								U0SendFrameFlg = 0;//00:Rcv F0 02 frame not set,01:Rcv F0 02 frame set
								U0RcvFrameFlg = 0;
								SendDataToDevice(true);//Send data go
								int OutTimeCnt = 0;
								int RetryCnt = 0;
								while(U0RcvFrameFlg == 0)
								{
									try
									{
										Thread.sleep(1);
									}
									catch (InterruptedException e)
									{
										System.out.println("sThread pack send error1-mira");
									}
									// Same timeout and retry pattern as for queued frames, but it
									// resends SendDeviceData.
									if(++OutTimeCnt > OutTimeMax){
										SendDataToDevice(true);
										OutTimeCnt = 0;
										RetryCnt++;
										if(RetryCnt>1){
											Message msg = Message.obtain();
											msg.what = WHAT_IS_CONNECT_ERROR;
											mHandler.sendMessage(msg);
											break;
										}
									}
								}
							}
								
						}
						catch(Exception e)
						{
							System.out.println("sThread pack send error2-mira");
							Message msg = Message.obtain();
							msg.what = WHAT_IS_CONNECT_ERROR;
							mHandler.sendMessage(msg);
						}
					}
					else
					if(mSocketClient == null && Mediator.getInstance().getBtConnectStatus() == 4)//BlueTooth Connect
					{
						// Bluetooth path: polls every 10 ms, so 200 polls is about 2 seconds.
						// Unlike TCP, this branch gives up with break after the second timeout.
						if(!SendbufferList.isEmpty())//have date multi-send
						{						
							U0RcvFrameFlg = 0;//RCV Frame set 0
							int OutTimeCnt = 0;
							int RetryCnt = 0;
							if(SendbufferList.size() > 0)
							{
								if(DEBUG)
									System.out.println("## Channel SendbufferList.length:" + SendbufferList.get(0).length);
								BT_SendPack(SendbufferList.get(0), SendbufferList.get(0).length);//send queued pack
							}
							while(U0RcvFrameFlg == 0)//get 02 ok frame,into next data send
							{
								try
								{
									Thread.sleep(10);
								}
								catch (InterruptedException e) {
									if(DEBUG)
									System.out.println("sThread bt buffer send error-mira");
								}
								// An error report from the device triggers a resend without
								// resetting OutTimeCnt or RetryCnt.
								if(BTS_Again)//get Error
								{
									BTS_Again = false;
									if(DEBUG)
										System.out.println("## Channel OutTimeCnt Get ERROR,Send again");
									BT_SendPack(SendbufferList.get(0), SendbufferList.get(0).length);//send queued pack
								}
								if(++OutTimeCnt > 200){
									OutTimeCnt = 0;
									if(SendbufferList.size() > 0)
									{
										if(DEBUG)
											System.out.println("## Channel OutTimeCnt !1! SendbufferList.length:" + SendbufferList.get(0).length);
										BT_SendPack(SendbufferList.get(0), SendbufferList.get(0).length);//send queued pack
									}
									RetryCnt++;
									// RetryCnt reaches 2 at the second timeout, about 4 seconds
									// after the first send. The loop then posts message 1 and
									// leaves, and the frame is still dropped below.
									if(RetryCnt>=2){
										Message msg = Message.obtain();
										msg.what = WHAT_IS_CONNECT_ERROR;
										mHandler.sendMessage(msg);
										break;
									}
								}
							}
								// Checks the size because message 1 may have changed the queue
								// while this loop was waiting.
								if(SendbufferList.size() > 0)
									SendbufferList.remove(0);
								// When the last queued frame of a recall finishes and syncing has
								// not yet succeeded, message 3 marks the sync as done on the UI
								// thread.
								if(SendbufferList.isEmpty() && !U0SynDataSucessFlg && RecallFlag){
									RecallFlag = false;
									Message msgss = Message.obtain();
									msgss.what = WHAT_IS_SYNC_SUCESS;
									mHandler.sendMessage(msgss);
								}
								// Sent after every frame, including the last one, so message 6
								// sees arg1 0 and closes the dialogs.
								if(progressDialogStep > 0){
									Message msg = Message.obtain();
									msg.what = WHAT_IS_PROGRESSDIALOG;
									msg.arg1 = SendbufferList.size();
									mHandler.sendMessage(msg);
								}
						}
						else		
						if(U0SynDataSucessFlg)
						{
								// Continuous Bluetooth sync, built the same way as the TCP sync
								// frame.
								ComparedToSendData(true);
								if(U0SendFrameFlg != 1)//02 frame not get
								{
									SendDeviceData.FrameType = 162;
									SendDeviceData.DeviceID = 1;
									SendDeviceData.UserID = 0;
									SendDeviceData.DataType = 9;
									SendDeviceData.ChannelID = 3;
									SendDeviceData.DataID = 0;
									SendDeviceData.PCFadeInFadeOutFlg = 0;
									SendDeviceData.PcCustom = 0;
									SendDeviceData.DataLen = 0;
								}
								U0SendFrameFlg = 0;//00:Rcv F0 02 frame not set,01:Rcv F0 02 frame set
								U0RcvFrameFlg = 0;
								int OutTimeCnt = 0;
								int RetryCnt = 0;
								SendDataToDevice(true);//Send data go
								while(U0RcvFrameFlg == 0)
								{
									try
									{
										Thread.sleep(10);
									}
									catch (InterruptedException e) {
										if(DEBUG)
										System.out.println("sThread bt pack send error1-mira");
									}
									// An error report leads to an immediate resend of
									// SendDeviceData.
									if(BTS_Again)//get Error
									{
										BTS_Again = false;
										if(DEBUG)
											System.out.println("## Channel OutTimeCnt Get ERROR,Send again2");
										SendDataToDevice(true);//Send data go
									}
										if(++OutTimeCnt > 200){
											OutTimeCnt = 0;
											// If Bluetooth has dropped from status 4 during the
											// wait, the loop leaves without retrying or posting
											// message 1.
											if(Mediator.getInstance().getBtConnectStatus() == 4)//BT connect
											{
													SendDataToDevice(true);//Send data go
											}
											else{
												break;
											}
											RetryCnt++;
											if(RetryCnt>=2){
												Message msg = Message.obtain();
												msg.what = WHAT_IS_CONNECT_ERROR;
												mHandler.sendMessage(msg);
												break;
											}
										}
							}
						}
					}
					else
					{
						// With neither link up, the loop waits one second per pass. A new TCP
						// connection is tried only when CheckWifiStata() is true and the Bluetooth
						// status is 1.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
								e.printStackTrace();
							}
						if(CheckWifiStata() && Mediator.getInstance().getBtConnectStatus() == 1){
							TcpOffFlg = false;
							NewSocketClient();//Try connect to Server
						}
					}
				}
			}
		};
		
		rRunnable = new Runnable() {

			public void run() {// receive
			

				int IdNum = (int) Thread.currentThread().getId();
				System.out.println("rRunnable thread:" + IdNum);			
				Thread.currentThread().setName("rThread");

			
				// Reads up to 416 bytes at a time, and each byte is handed to
				// ReceiveDataFromDevice on its own, so frames can span reads.
				byte[] buffer = new byte[416];//16x26
				while (true) {				
					if(isConnecting && mSocketClient!=null)//Tcp Connect
					{
						int temp = 0;
						int count = 0;
						try {
							InputStream in = mSocketClient.getInputStream();
							count = in.read(buffer);
							if(count > 0)
							{
								for(int i = 0; i < count; i++)
								{						
									// Java bytes are signed, so masking gives values from 0 to
									// 255; for example, byte -16 becomes 240.
									temp = buffer[i];
									temp = temp&0xff;
					                ReceiveDataFromDevice(temp,1);
								}
							}
							else if(count < 0)
								throw new IOException("end of stream");
						} catch (Exception e) {
							// Any read failure, a closed socket or the device closing the
							// connection posts message 1 once: the loop leaves the TCP branch.
							isConnecting = false;
							recvMessageClient = "接收异常:" + e.getMessage();
							Message msg = Message.obtain();
							msg.what = WHAT_IS_CONNECT_ERROR;
							mHandler.sendMessage(msg);

						}
					}
						
					
				}
				
			}

		};
		
		// Timer loop. Each pass sleeps about 100 ms plus 10 ms and posts message 5 and then
		// message 13.
		tRunnable = new Runnable() {
			public void run() {// timer
				int IdNum = (int) Thread.currentThread().getId();
				System.out.println("tRunnable thread:" + IdNum);
				
				Thread.currentThread().setName("tThread");
				while(true)
				{				
					try {
						Thread.sleep(100);
						Message msg = Message.obtain();
						msg.what = 5;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						System.out.println("tThread timer error-mira");
					}
					
					try {
						Thread.sleep(10);
						Message msg = Message.obtain();
						msg.what = WHAT_IS_LongPress_INC_SUB;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						System.out.println("tThread timer error-mira");
					}
					
					
					// With FlashBTConnectedTicks at 15, message 205 is posted about every 15 × 110 ms,
					// roughly 1.65 seconds.
					FlashBTConnectedCnt++;
					if(FlashBTConnectedCnt >= FlashBTConnectedTicks)
					{
						FlashBTConnectedCnt = 0;
						
						Message msg = Message.obtain();
						msg.what = WHAT_IS_FLASH_BT_CONNECTED;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					}
					
					// VPDelayTOut stays set for VPDelayTCNT passes; with 1, that is about one
					// pass.
					if(VPDelayTOut)
					{
						VPDelayTs++;
						if(VPDelayTs >= VPDelayTCNT)
						{
							VPDelayTOut = false;
							VPDelayTs = 0;
						}
					}
				}
			}
		};


		// Runs on the thread that built the activity, and is the only place these messages change
		// connection state or views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(msg.what == WHAT_IS_NULL)
				{
					// no action
				}
				else 
				if(msg.what == WHAT_IS_CONNECT_ERROR)
				{
					// connection lost: reset the link state
					isConnecting = false;
					// Resets all link and sync state, so after reconnecting, syncing must succeed
					// again before the send loop resumes continuous exchange.
					U0SynDataSucessFlg = false;
					bool_BT_ConNormal = false;
					SaveFlag = false;
					RecallFlag = false;
					bool_OpBT = false;
					U0HeadFlg = 0;
					// The Bluetooth session is closed only when there is no socket, meaning the
					// lost link was Bluetooth.
					if(mSocketClient == null && Mediator.getInstance().getBtConnectStatus() == 4){//bt
						Mediator.getInstance().closeBTSession(0);//Close BlueTooth
					}
					FlashUserGroupNoSel();

					SetBTConnectStatus(BT_OFF_LINE);
					CreatConnectMenu();
					// The socket is set to null after closing, which sends both loops away from
					// the TCP branch.
					try {
						if(mSocketClient != null){
							mSocketClient.close();
							mSocketClient = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if(progressDialog != null){
						progressDialog.cancel();
					}
					if(LoadingDialog != null){
						LoadingDialog.cancel();
						if(SaveFlag){
							SaveFlag = false;
						}
					}
					
					// ErrorInfoCnt is capped at 3, and the version toast needs it below 3. The
					// first two failures show it and the third does not; message 3 resets the
					// count to 0.
					if(++ErrorInfoCnt>3)
						ErrorInfoCnt = 3;
					
					if(ErrorInfoCnt<3 && DeviceVerErrorFlg){
						if(mToast != null){
							mToast.setText(getResources().getString(R.string.device)+":"+DeviceVerString+"\n"+
									getResources().getString(R.string.apps)+":"+"APFL-CV1.17"+"\n"+
									getResources().getString(R.string.version_error));
						}
						else
						{
							mToast = Toast.makeText(mContext, getResources().getString(R.string.device)+":"+DeviceVerString+"\n"+
									getResources().getString(R.string.apps)+":"+"APFL-CV1.17"+"\n"+
									getResources().getString(R.string.version_error), 
									Toast.LENGTH_SHORT);
						}
						mToast.show();
					}
					
					CreatConnectMenu();
					invalidateOptionsMenu();
				}
				else 
				if(msg.what == WHAT_IS_CONNECT_RIGHT)
				{
					// Marks TCP as connected, which lets the send and receive loops enter their
					// TCP branches.
					isConnecting = true;
					
					InitLoad();
				}
				else
				if(msg.what == WHAT_IS_LongPress_INC_SUB)//longpress
				{
					FlashButtonLongPressUI();
				}
				else
				if(msg.what == WHAT_IS_FLASH_BT_CONNECTED)// music
				{
					FlashBTConnectedMusicChannel();
				}
				else 
				if(msg.what == WHAT_IS_INIT_LOADING)
				{
					Call_InitLoadingProgress();
				}			
				else
				if(msg.what == WHAT_IS_SYNC_SUCESS)//recall
				{
					// Completes a sync by taking a baseline through ComparedToSendData(false) and
					// then setting U0SynDataSucessFlg, which starts continuous exchange in the
					// send loop.
					SetBTConnectStatus(BT_CONNECTED);
					ComparedToSendData(false);
					U0SynDataSucessFlg = true;
					bool_BT_ConNormal = true;
					bool_BT_ConTimeOut = false;
					InitActivityMenu();

					if(mToast != null){
						mToast.setText(R.string.SynDataSucess);
					}
					else
					{
						mToast = Toast.makeText(mContext, R.string.SynDataSucess, Toast.LENGTH_SHORT);
					}
					mToast.show();
					
					CreatConnectMenu();
					ErrorInfoCnt = 0;
					invalidateOptionsMenu();
				}
				else
				if(msg.what == 4)
				{
					// no action
				}
				else
				if(msg.what == 5)//WifiInfoTimer
				{
					if (++WifiInfoTimerCnt > 10)
					{
						WifiInfoTimerCnt = 0;
					}
				}
				else
				if(msg.what == WHAT_IS_PROGRESSDIALOG)//SendbufferList Progress Lenth
				{

					if(progressDialog != null){// Progress
					// Integer percentage. With step 7 and 3 frames left, (7 - 3) × (100 / 7) = 4 ×
					// 14 = 56; with 0 left it would be 98, so it is forced to 100 below.
					progressDialog.setProgress((progressDialogStep - msg.arg1)*(100/progressDialogStep));
						if(msg.arg1 == 0)//finish
						{
							progressDialog.setProgress(100);
							try{
								Thread.sleep(200);
							}
							catch(Exception e){
							}
							
							progressDialogStep = 0;
							progressDialog.cancel();
							progressDialog = null;
						}
					}
					if(LoadingDialog != null){
						// Same formula as for the progress dialog, shown as text.
						TV_LoadShow.setText(String.valueOf((progressDialogStep - msg.arg1)*(100/progressDialogStep))+"%");
						if(msg.arg1 == 0)//finish
						{
							TV_LoadShow.setText("100%");
							try{
								Thread.sleep(200);
							}
							catch(Exception e){
							}
							
							progressDialogStep = 0;
							LoadingDialog.cancel();
							LoadingDialog = null;
							
							// After a save finishes, the success toast is shown once, and SaveFlag
							// is cleared first.
							if(SaveFlag){
								SaveFlag = false;
								if(mToast != null)
									mToast.setText(R.string.Save_success);
								else
									mToast = Toast.makeText(mContext, R.string.Save_success, Toast.LENGTH_SHORT);
								mToast.show();
							}
						}
					}
					
					FlashUserGroupNoSel();
				}
				else
				if(msg.what == WHAT_IS_LEDUP_SOURCE)
				{
					// Keeps the received and sent copies of input_source the same, so the next
					// comparison does not see it as a change.
					RcvDeviceData.input_source = msg.arg1;
					SendDeviceData.input_source = msg.arg1;
				}
				else
				if(msg.what == WHAT_IS_LED_FLASH)//cl user in\out\link\mutex led led
				{
					FlashOutLedSource();
				}
				else
				if(msg.what == WHAT_IS_OFF_LINE_INFO)//BlueTooth disconnect
				{
					SetBTConnectStatus(BT_OFF_LINE);
				}
				else
				if(msg.what == 9)
				{
					// no action
				}
				else 
				if(msg.what == WHAT_IS_RETURN_EXIT){
					isExit = false;
				}
				else 
				if(msg.what == WHAT_IS_CLOSE_BT){
					bool_CloseBT = false;
				}
				else 
				if(msg.what == WHAT_IS_RESET_EQ_CHNAME)
				{
					// Resets the six EQ channel buttons to labels CH1 to CH6 with the normal
					// background.
					for (int i = 0; i < 6; i++) 
					{
						B_EQ_Channel[i].setText("CH"+String.valueOf(i+1));
						B_EQ_Channel[i].setBackgroundResource(R.drawable.fl_button_normal);
					}
				}
				else 
				if(msg.what == WHAT_IS_GroupClick)
				{
					// Acts only on the first click of the selected group. It clears the flags for
					// groups 1 to 6 before ReadGroupData, so a second message does nothing.
					if(bool_GroupFrishClick[UserGroup]){
						for (int i = 1; i <= 6; i++) {
							bool_GroupFrishClick[i] = false;
						}
						ReadGroupData();
					}
					
				}
				else 
				if(msg.what == WHAT_IS_BT_TIME_OUT)//0xe0
				{
					// The Bluetooth timeout toast is shown only when there is no TCP socket, no
					// working Bluetooth link and no manual connect.
					if(mSocketClient == null && !bool_BT_ConNormal && !BTManualConnect){
						bool_BT_ConTimeOut = true;
						bool_BT_CTO_Send = false;
						if(mToast != null){
							mToast.setText(R.string.BT_TimeOutMsg);
						}
						else
						{
							mToast = Toast.makeText(mContext, R.string.BT_TimeOutMsg, Toast.LENGTH_LONG);
						}
						mToast.show();
					}
				}
				else 
				if(msg.what == WHAT_IS_MENU_LOCKED)
				{
					// Unlocks the menu.
					bool_MenuLocked = false;
				}
			}
		};
	}

	/*
	 * Holds the main screen of an Android client that prepares device data buffers, builds the page
	 * and menu views, and switches between a home view and an advanced-settings view. onCreate sets
	 * the order: measure the screen and derive popup heights, start three worker threads, fill the
	 * received and original DataStruct objects and the static send buffers from the DataStruct_Init
	 * tables, build the view pager, then register a broadcast receiver that refreshes the EQ screen.
	 * The home/advanced switch is kept in bool_HighSettings, and PageViewNum picks the title shown
	 * when advanced settings reopen. The bottom tabs and the receiver call back into the activity's
	 * members that share these fields.
	 */

		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			// Android requires this call before setContentView; requesting a window feature after
			// content has been added throws an AndroidRuntimeException.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			setContentView(R.layout.main_layout);
			mContext = this;
			GetScreenSizeAndSetPopWindow();
			BT_CON_STATUS = BT_IS_OPEN;
			// The three threads start before InitDataStruct, so they run at the same time as the
			// initialization that follows.
			rThread = new Thread(rRunnable);	
	    	rThread.start();
			sThread = new Thread(sRunnable);				
	    	sThread.start();
	    	tThread = new Thread(tRunnable);
	    	tThread.start();
			InitDataStruct();
			InitViewPager();
			/*如果已经连接上，则执行下面的代码*/
			System.out.println("CHS_BT_CONNECTED:" + DataStruct.CHS_BT_CONNECTED);
			// Reads the static flag once, at creation; a connection made later does not pass
			// through this branch.
			if(DataStruct.CHS_BT_CONNECTED)
			{
				LinkButtonCmd_BT(1);
				SetMenuLock();
			}
			/*debug时读出线程ID*/
			if (DEBUG){ 
				int IdNum = (int) Thread.currentThread().getId();
				System.out.println("onCreate thread:" + IdNum);
			}
			InitActivityMenu();
			/***BoardCast刷新EQ***/
			CHS_Broad_Receiver = new CHS_Broad_BroadcastReceiver();
			IntentFilter CHS_Broad_filter = new IntentFilter();  
			CHS_Broad_filter.addAction("android.intent.action.CHS_Broad_BroadcastReceiver");  
			registerReceiver(CHS_Broad_Receiver, CHS_Broad_filter);  
		}	
		/*初始化数据*/
		public void InitDataStruct()
		{
			// Input table first, then the six output tables with second argument 0 to 5, before
			// any EQ state is saved from the filled data.
			FillRecDataStruct(3,0,DataStruct_Init.Input_init_musicdata, false);
			FillRecDataStruct(4,0,DataStruct_Init.Output1_init_data, false);    
			FillRecDataStruct(4,1,DataStruct_Init.Output2_init_data, false);  
			FillRecDataStruct(4,2,DataStruct_Init.Output3_init_data, false);  
			FillRecDataStruct(4,3,DataStruct_Init.Output4_init_data, false);  
			FillRecDataStruct(4,4,DataStruct_Init.Output5_init_data, false);   
			FillRecDataStruct(4,5,DataStruct_Init.Output6_init_data, false);   
			// The default and store copies are saved first, then one EQ buffer for each of the six
			// outputs.
			SaveEQTo_EQ_Default();
			SaveEQTo_EQ_Store();
			for(int j=0;j<6;j++)
			{
				SaveEQTo_EQ_Buf(j);
			}
			for(int j=0;j<6;j++)
			{
				OriDeviceData.OUT_CH[j] = RcvDeviceData.OUT_CH[j];
			}
			// Each output init table must hold at least 296 values and the input table at least
			// 112, or these copies throw ArrayIndexOutOfBoundsException.
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[0][j] = DataStruct_Init.Output1_init_data[j];
			}
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[1][j] = DataStruct_Init.Output2_init_data[j];
			}
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[2][j] = DataStruct_Init.Output3_init_data[j];
			}
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[3][j] = DataStruct_Init.Output4_init_data[j];
			}
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[4][j] = DataStruct_Init.Output5_init_data[j];
			}
			for(int j=0;j<296;j=j+1)
			{
				DataStruct.Output_Sbuf[5][j] = DataStruct_Init.Output6_init_data[j];
			}
			for (int j = 0;j < 112; j = j + 1) 
			{
				DataStruct.Input_Sbuf[j] = DataStruct_Init.Input_init_musicdata[j];
			}
			for (int j=0;j<50;j=j+1) 
			{
				DataStruct.SDF_sbuf[j] = SoundDelayField[j];
			}
			// Fixed startup values for the received-device state.
			RcvDeviceData.input_source = 2;
			RcvDeviceData.aux_mode = 0;
			RcvDeviceData.device_mode = 3;
			RcvDeviceData.hi_gain = 40;
			RcvDeviceData.aux_gain = 40;
			RcvDeviceData.blue_gain = 40; 
			RcvDeviceData.AutoSource = 0; 
			RcvDeviceData.main_vol = 46;
			RcvDeviceData.alldelay = 20;
			RcvDeviceData.noisegate_t = 0; 
			RcvDeviceData.AutoSourcedB = 50;
			RcvDeviceData.MainvolMuteFlg = 1;
			RcvDeviceData.out1_spk_type = 0;
			RcvDeviceData.out2_spk_type = 0;
			RcvDeviceData.out3_spk_type = 0;
			RcvDeviceData.out4_spk_type = 0;
			RcvDeviceData.out5_spk_type = 0;
			RcvDeviceData.out6_spk_type = 0;
			RcvDeviceData.out7_spk_type = 0;
			RcvDeviceData.out8_spk_type = 0;
			/*UserGroup清零*/
			for(int j = 0;j < 21;j = j+1)
			{				
				for(int i = 0;i < 16;i = i+1)
				{
					RcvDeviceData.UserGroup[j][i] = '\0';
				}
			}	
			for(int j = 0; j < 8; j = j + 1)
			{
				RcvDeviceData.SEFF_STATE_INA[j]  = 1;
			}
			/*单元名字*/
			ChannelName[0] = getResources().getString(R.string.NULL);
			ChannelName[1] = getResources().getString(R.string.FL_Tweeter);
			ChannelName[2] = getResources().getString(R.string.FL_Midrange);
			ChannelName[3] = getResources().getString(R.string.FL_Woofer);
			ChannelName[4]= getResources().getString(R.string.FL_M_T);
			ChannelName[5] = getResources().getString(R.string.FL_M_WF);
			ChannelName[6] = getResources().getString(R.string.FL_Full);
			ChannelName[7] = getResources().getString(R.string.FR_Tweeter);
			ChannelName[8] = getResources().getString(R.string.FR_Midrange);
			ChannelName[9] = getResources().getString(R.string.FR_Woofer);
			ChannelName[10]= getResources().getString(R.string.FR_M_T);
			ChannelName[11] = getResources().getString(R.string.FR_M_WF);
			ChannelName[12] = getResources().getString(R.string.FR_Full);
			ChannelName[13] = getResources().getString(R.string.RL_Tweeter);
			ChannelName[14] = getResources().getString(R.string.RL_Woofer);	
			ChannelName[15] = getResources().getString(R.string.RL_Full);
			ChannelName[16] = getResources().getString(R.string.RR_Tweeter);
			ChannelName[17] = getResources().getString(R.string.RR_Woofer);	
			ChannelName[18] = getResources().getString(R.string.RR_Full);
			ChannelName[19] = getResources().getString(R.string.C_Tweeter);
			ChannelName[20] = getResources().getString(R.string.C_Woofer);	
			ChannelName[21] = getResources().getString(R.string.C_Full);
			ChannelName[22] = getResources().getString(R.string.L_Subweeter);
			ChannelName[23] = getResources().getString(R.string.R_Subweeter);
			ChannelName[24] = getResources().getString(R.string.Subweeter);
			int le = CH_Mutex0.length;
			
			// Each of the 25 rows gets a new 12-entry array before it is filled.
			for (int i=0;i<25;i=i+1) {CH_Mutex[i] = new int[12];}
			/*填充互斥表，不足12项的以238补齐*/
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[0][i] = CH_Mutex0[i]; } else {CH_Mutex[0][i] = 238;} }
			le = CH_Mutex1.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[1][i] = CH_Mutex1[i]; } else {CH_Mutex[1][i] = 238;} }
			le = CH_Mutex2.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[2][i] = CH_Mutex2[i]; } else {CH_Mutex[2][i] = 238;} }
			le = CH_Mutex3.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[3][i] = CH_Mutex3[i]; } else {CH_Mutex[3][i] = 238;} }
			le = CH_Mutex4.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[4][i] = CH_Mutex4[i]; } else {CH_Mutex[4][i] = 238;} }
			le = CH_Mutex5.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[5][i] = CH_Mutex5[i]; } else {CH_Mutex[5][i] = 238;} }
			le = CH_Mutex6.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[6][i] = CH_Mutex6[i]; } else {CH_Mutex[6][i] = 238;} }
			le = CH_Mutex7.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[7][i] = CH_Mutex7[i]; } else {CH_Mutex[7][i] = 238;} }
			le = CH_Mutex8.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[8][i] = CH_Mutex8[i]; } else {CH_Mutex[8][i] = 238;} }
			le = CH_Mutex9.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[9][i] = CH_Mutex9[i]; } else {CH_Mutex[9][i] = 238;} }
			le = CH_Mutex10.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[10][i] = CH_Mutex10[i]; } else {CH_Mutex[10][i] = 238;} }
			le = CH_Mutex11.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[11][i] = CH_Mutex11[i]; } else {CH_Mutex[11][i] = 238;} }
			le = CH_Mutex12.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[12][i] = CH_Mutex12[i]; } else {CH_Mutex[12][i] = 238;} }
			le = CH_Mutex13.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[13][i] = CH_Mutex13[i]; } else {CH_Mutex[13][i] = 238;} }
			le = CH_Mutex14.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[14][i] = CH_Mutex14[i]; } else {CH_Mutex[14][i] = 238;} }
			le = CH_Mutex15.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[15][i] = CH_Mutex15[i]; } else {CH_Mutex[15][i] = 238;} }
			le = CH_Mutex16.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[16][i] = CH_Mutex16[i]; } else {CH_Mutex[16][i] = 238;} }
			le = CH_Mutex17.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[17][i] = CH_Mutex17[i]; } else {CH_Mutex[17][i] = 238;} }
			le = CH_Mutex18.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[18][i] = CH_Mutex18[i]; } else {CH_Mutex[18][i] = 238;} }
			le = CH_Mutex19.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[19][i] = CH_Mutex19[i]; } else {CH_Mutex[19][i] = 238;} }
			le = CH_Mutex20.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[20][i] = CH_Mutex20[i]; } else {CH_Mutex[20][i] = 238;} }
			le = CH_Mutex21.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[21][i] = CH_Mutex21[i]; } else {CH_Mutex[21][i] = 238;} }
			le = CH_Mutex22.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[22][i] = CH_Mutex22[i]; } else {CH_Mutex[22][i] = 238;} }
			le = CH_Mutex23.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[23][i] = CH_Mutex23[i]; } else {CH_Mutex[23][i] = 238;} }
			le = CH_Mutex24.length;
			for (int i=0;i<12;i=i+1) {if (i<le) {CH_Mutex[24][i] = CH_Mutex24[i]; } else {CH_Mutex[24][i] = 238;} }
			
		}
		/*获取屏幕大小和对话框大小*/
		private void GetScreenSizeAndSetPopWindow()
		{
			// Pixel sizes come from the current display metrics, so they follow the orientation in
			// effect when onCreate runs.
			final DisplayMetrics dm = getResources().getDisplayMetrics();
			Screen_Dip = dm.densityDpi;
			ScreenWidth = dm.widthPixels;
			ScreenHeight = dm.heightPixels;
			if (DEBUG) {System.out.println("Screen Dip:" + Screen_Dip);}
			if (DEBUG) {System.out.println("Screen Width:" + ScreenWidth);}
			if (DEBUG) {System.out.println("Screen Height:" + ScreenHeight);}
			// Integer division truncates each term; for a height of 1232 this gives Oct
			// 616-61=555, Fifter 205+3=208 and OutCha 616-24=592.
			OctPopWindowHeight = (ScreenHeight/2)-(ScreenHeight/20);
			FifterPopWindowHeight = (ScreenHeight/6) +(ScreenHeight/360);
			OutCha_PopWindowHeight = (ScreenHeight/2)-(ScreenHeight/50);
			// Only an exact 800x1232 screen shrinks two heights to about 55 percent: Fifter 208
			// becomes 104+10=114 and Oct 555 becomes 277+27=304; OutCha is not changed.
			if (ScreenWidth == 800 && ScreenHeight == 1232) {
				FifterPopWindowHeight = (FifterPopWindowHeight/2) + (FifterPopWindowHeight/20);
				OctPopWindowHeight    = (OctPopWindowHeight/2)    + (OctPopWindowHeight/20);
			}
		}
		
		/********************初始化viewpage Framework*********************/
		public void AddViewFrameworkPage() 
		{
			RLyout_Bottom = (RelativeLayout) findViewById(R.id.id_rlyout_bottom);
			LLyout_Home = (LinearLayout) findViewById(R.id.id_layout_input);
			RLyout_MainLayout = (RelativeLayout) findViewById(R.id.id_llyout_main_layout);
			LLyout_Back = (LinearLayout) findViewById(R.id.id_llyout_back);
			IV_BarLogo = (ImageView) findViewById(R.id.id_iv_top_bar_logo);
			RLyout_SetDelay = (RelativeLayout) findViewById(R.id.id_rlyout_setdelay);
			RLyout_XOver = (RelativeLayout) findViewById(R.id.id_rlyout_xover);
			RLyout_EQ = (RelativeLayout) findViewById(R.id.id_rlyout_eq);
			// The tab index passed here is both the pager page opened and the value given to
			// BottomItemClick: 0 XOver, 1 SetDelay, 2 EQ.
			RLyout_XOver.setOnClickListener(new BottomTagClickListener(0));
			RLyout_SetDelay.setOnClickListener(new BottomTagClickListener(1));
			RLyout_EQ.setOnClickListener(new BottomTagClickListener(2));
			IV_XOver_Sel = (ImageView) findViewById(R.id.id_xover);
			IV_SetDelay_Sel = (ImageView) findViewById(R.id.id_setdelay);
			IV_Output_Sel = (ImageView) findViewById(R.id.id_output);
			ButtomText[0] = (Button) findViewById(R.id.text_xover);
			ButtomText[1] = (Button) findViewById(R.id.text_setdelay);
			ButtomText[2] = (Button) findViewById(R.id.text_output);
			B_ConnectState = (Button) findViewById(R.id.id_b_Connect);
			B_ConnectName = (Button) findViewById(R.id.id_b_device_name);
			TV_ViewPageName = (TextView) findViewById(R.id.di_tv_viewpage_name);
			LLyout_HighSettings = (LinearLayout) findViewById(R.id.id_llyout_high_settings);
			LLyout_HighSettings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// Switches to the advanced-settings view by showing the bottom bar, pager and
					// back button and hiding the home layout and logo.
					bool_HighSettings = true;					
					RLyout_Bottom.setVisibility(View.VISIBLE);
					VP_CHS_Pager.setVisibility(View.VISIBLE);
					LLyout_Home.setVisibility(View.GONE);
					IV_BarLogo.setVisibility(View.GONE);
					LLyout_Back.setVisibility(View.VISIBLE);					
					/*根据之前的界面设定活动bar*/
					switch (PageViewNum) {
					case 243:
						TV_ViewPageName.setText(getResources().getString(R.string.XOver));
						break;
					case 242:
						TV_ViewPageName.setText(getResources().getString(R.string.SetDelay));
						break;
					case 245:
						TV_ViewPageName.setText(getResources().getString(R.string.About));
						break;
					case 246:
						TV_ViewPageName.setText(getResources().getString(R.string.Equalizer));
						break;
					default:
						TV_ViewPageName.setText(getResources().getString(R.string.XOver));
						break;
					}
					FlashXOUI();
					
				}
			});
		
			LLyout_Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// Does nothing unless the advanced view is open, so repeated back clicks
					// cannot reset the home view twice.
					if (bool_HighSettings) 
					{
						bool_HighSettings = false;						
						RLyout_Bottom.setVisibility(View.GONE);
						VP_CHS_Pager.setVisibility(View.GONE);
						LLyout_Home.setVisibility(View.VISIBLE);
						IV_BarLogo.setVisibility(View.VISIBLE);
						LLyout_Back.setVisibility(View.GONE);
						TV_ViewPageName.setText(getResources().getString(R.string.Home));
						// Stores 240 so a later open of advanced settings takes the default title
						// branch.
						PageViewNum = 240;
						FlashMainValume();
					}				
				}
			});
		
			// The connection menu is anchored to the id_b_Connect2 view and filled from
			// menu_default.
			PM_ConMenu = new PopupMenu(this, findViewById(R.id.id_b_Connect2));
			connectMenu = PM_ConMenu.getMenu();
			menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.menu_default, connectMenu);
		}
		
		/*为bottom进行clicklisten*/
		public class BottomTagClickListener implements android.view.View.OnClickListener
		{
			/**
			 * Page index set once by the constructor.
			 */
			private int index = 0;
			public BottomTagClickListener(int i) 
			{
				index  = i;
			}

			@Override
			public void onClick(View view) 
			{
				// The pager jumps without animation only while VPDelayTOut is false and then sets
				// it true, so while it stays true later clicks skip the page change but still
				// reach BottomItemClick.
				if (!VPDelayTOut) {
					VP_CHS_Pager.setCurrentItem(index,false);
					VPDelayTOut = true;
				}
				BottomItemClick(index);
			}	
		}

	/*
	 * Binds the widgets of a multi-page audio control screen to fields, so that separate
	 * listener-registration methods can attach handlers to them. The home page is looked up in the
	 * activity's own content view. The delay, EQ, crossover, output and about pages are each searched
	 * inside their own View field, which must be inflated and assigned before the matching AddView
	 * method is called. Each AddView method ends by calling its listener method, so lookups always
	 * come before handler setup. Per-channel controls sit in parallel arrays, so one channel index
	 * selects that channel's button, seek bar and label together.
	 */

	// Must run after the activity's content view is set, because every lookup here uses the
	// activity's own findViewById, which returns null while the layout holding these ids is not
	// attached. It calls addAddViewHomeInputPageListener last, so handler setup runs only after
	// every field here has been assigned.
	public void AddViewHomeInputPage()
	{
		MHSM_InputSource = (MHSM_SeekBar)findViewById(R.id.id_sb_inputsource_val);
		B_InputSourceVal = (Button)findViewById(R.id.id_b_input_val);
		B_InputSource = (Button)findViewById(R.id.id_b_inputsel);
		B_SeffState  = (Button)findViewById(R.id.id_b_state);
		B_HiLeve = (Button)findViewById(R.id.id_b_hilevel);
		B_AUX = (Button)findViewById(R.id.id_b_aux);
		
		// Slots 1 to 6 map to ids with suffixes _1 to _6, so the array index equals the group
		// number and slot 0 is left empty.
		LLY_USG[1] = (LinearLayout)findViewById(R.id.id_llyout_b_1);
		LLY_USG[2] = (LinearLayout)findViewById(R.id.id_llyout_b_2);
		LLY_USG[3] = (LinearLayout)findViewById(R.id.id_llyout_b_3);
		LLY_USG[4] = (LinearLayout)findViewById(R.id.id_llyout_b_4);
		LLY_USG[5] = (LinearLayout)findViewById(R.id.id_llyout_b_5);
		LLY_USG[6] = (LinearLayout)findViewById(R.id.id_llyout_b_6);
		
		B_UserGroup[1] = (Button)findViewById(R.id.id_b_1);
		B_UserGroup[2] = (Button)findViewById(R.id.id_b_2);
		B_UserGroup[3] = (Button)findViewById(R.id.id_b_3);
		B_UserGroup[4] = (Button)findViewById(R.id.id_b_4);
		B_UserGroup[5] = (Button)findViewById(R.id.id_b_5);
		B_UserGroup[6] = (Button)findViewById(R.id.id_b_6);
		
		B_UGbg[1] = (ImageView)findViewById(R.id.id_b_show1);
		B_UGbg[2] = (ImageView)findViewById(R.id.id_b_show2);
		B_UGbg[3] = (ImageView)findViewById(R.id.id_b_show3);
		B_UGbg[4] = (ImageView)findViewById(R.id.id_b_show4);
		B_UGbg[5] = (ImageView)findViewById(R.id.id_b_show5);
		B_UGbg[6] = (ImageView)findViewById(R.id.id_b_show6);
		
		TV_UG[1] = (TextView)findViewById(R.id.id_tv_name_1);
		TV_UG[2] = (TextView)findViewById(R.id.id_tv_name_2);
		TV_UG[3] = (TextView)findViewById(R.id.id_tv_name_3);
		TV_UG[4] = (TextView)findViewById(R.id.id_tv_name_4);
		TV_UG[5] = (TextView)findViewById(R.id.id_tv_name_5);
		TV_UG[6] = (TextView)findViewById(R.id.id_tv_name_6);
		
		// Only three of the five IV_ButtomSel slots are filled here; slots 3 and 4 are still null
		// after this method returns.
		IV_ButtomSel[0] = (ImageView)findViewById(R.id.id_click_sel0);
		IV_ButtomSel[1] = (ImageView)findViewById(R.id.id_click_sel1);
		IV_ButtomSel[2] = (ImageView)findViewById(R.id.id_click_sel2);
		
		
		VS_MainValume = (MC_SeekBar)findViewById(R.id.id_mcl_seekbar_main_valume);
		B_MainVal = (Button)findViewById(R.id.id_tv_main_valume_text);
		// The TextView with id id_b_valume goes to B_MainValume, and the Button with id
		// id_tv_main_valume_text goes to B_MainVal, so each cast follows the layout's widget type,
		// not the prefix of its id.
		B_MainValume = (TextView)findViewById(R.id.id_b_valume);
		B_MainMute = (Button)findViewById(R.id.id_button_mute_id);
		B_MainVal_SUB = (Button)findViewById(R.id.id_b_mainval_sub);
		B_MainVal_INC = (Button)findViewById(R.id.id_b_mainval_inc);
		
		LLyout_MainVal_SUB = (LinearLayout)findViewById(R.id.id_lly_mainval_sub);
		LLyout_MainVal_INC = (LinearLayout)findViewById(R.id.id_lly_mainval_inc);
		
		//	启用监听
		addAddViewHomeInputPageListener();
	}
	
	// Precondition: viewDelaySettings must already be inflated and assigned, since every lookup is
	// scoped to it. Searching inside it makes each id resolve within that page's subtree only.
	public void AddViewDelaySettingsPage()
	{
		// Channel index k uses ids ending in _chk for the layout, readout, seek bar and both step
		// buttons, which ties the five widgets of one channel together. For example, index 2 gets
		// id_llyout_ch2, id_b_delay_show_ch2, id_sb_delay_ch2, id_button_delay_inc_ch2 and
		// id_button_delay_sub_ch2.
		LLY_SetDelay_BG[0] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch0);
		LLY_SetDelay_BG[1] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch1);
		LLY_SetDelay_BG[2] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch2);
		LLY_SetDelay_BG[3] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch3);
		LLY_SetDelay_BG[4] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch4);
		LLY_SetDelay_BG[5] = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_ch5);
		
		B_SetDelay_Show[0] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch0);
		B_SetDelay_Show[1] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch1);
		B_SetDelay_Show[2] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch2);
		B_SetDelay_Show[3] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch3);
		B_SetDelay_Show[4] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch4);
		B_SetDelay_Show[5] = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_show_ch5);

		SB_SetDelay_SeekBar[0] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch0);
		SB_SetDelay_SeekBar[1] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch1);
		SB_SetDelay_SeekBar[2] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch2);
		SB_SetDelay_SeekBar[3] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch3);
		SB_SetDelay_SeekBar[4] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch4);
		SB_SetDelay_SeekBar[5] = (MHS_SeekBar)viewDelaySettings.findViewById(R.id.id_sb_delay_ch5);
		
		B_SetDelay_Inc[0] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch0);
		B_SetDelay_Inc[1] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch1);
		B_SetDelay_Inc[2] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch2);
		B_SetDelay_Inc[3] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch3);
		B_SetDelay_Inc[4] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch4);
		B_SetDelay_Inc[5] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_inc_ch5);

		B_SetDelay_Sub[0] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch0);
		B_SetDelay_Sub[1] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch1);
		B_SetDelay_Sub[2] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch2);
		B_SetDelay_Sub[3] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch3);
		B_SetDelay_Sub[4] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch4);
		B_SetDelay_Sub[5] = (Button)viewDelaySettings.findViewById(R.id.id_button_delay_sub_ch5);
		
		B_CM = (Button)viewDelaySettings.findViewById(R.id.id_b_cm);
		B_MS = (Button)viewDelaySettings.findViewById(R.id.id_b_ms);
		B_Inch = (Button)viewDelaySettings.findViewById(R.id.id_b_inch);
		B_SetDelay_Unit = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_unit_set);
		
		LLyout_SetDelay_Unit = (LinearLayout)viewDelaySettings.findViewById(R.id.id_llyout_unit_sel);
		
		// The store and encryption buttons are bound last, and AddViewDelaySettingsPageListener
		// runs only once every delay field is set.
		B_SetDelayStore = (Button)viewDelaySettings.findViewById(R.id.id_b_delay_save);
		B_Encryption_SetDelay = (Button)viewDelaySettings.findViewById(R.id.id_b_encryption_setdelay);
		AddViewDelaySettingsPageListener();
	}
	
	
	
	// Precondition: viewEQ must be assigned first. Binds six channel buttons indexed 0 to 5, the
	// link and store buttons, the enter container and the EQ widget, then registers listeners.
	public void AddViewEQPage()
	{
		B_EQ_Channel[0] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch0);
		B_EQ_Channel[1] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch1);
		B_EQ_Channel[2] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch2);
		B_EQ_Channel[3] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch3);
		B_EQ_Channel[4] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch4);
		B_EQ_Channel[5] = (Button)viewEQ.findViewById(R.id.id_b_eq_ch5);
		
		B_EQ_Link = (Button)viewEQ.findViewById(R.id.id_b_eq_connect);
		B_EQ_Store = (Button)viewEQ.findViewById(R.id.id_b_eq_save);
		
		LLyoutEQ_EQEnter = (LinearLayout)viewEQ.findViewById(R.id.id_eq_eq_enter);
		// Cast to the custom EQ type; a ClassCastException follows if the layout places a
		// different view type at this id.
		EQ_EQFilter = (EQ)viewEQ.findViewById(R.id.id_eq_eqfilter);
		AddViewEQPageListener();
		
	}
	
	// Precondition: viewXOver must be assigned first. Binds the channel selectors, the output
	// controls of the selected channel, the filter-type buttons and the crossover EQ, then calls
	// AddViewXOverV1PageListener.
	public void AddViewXOverV1Page()
	{
		
		B_XO_Channel[0] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch0);
		B_XO_Channel[1] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch1);
		B_XO_Channel[2] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch2);
		B_XO_Channel[3] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch3);
		B_XO_Channel[4] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch4);
		B_XO_Channel[5] = (Button)viewXOver.findViewById(R.id.id_b_xo_ch5);
		
		B_XO_ChName = (Button)viewXOver.findViewById(R.id.id_b_xo_ch_name);
		B_XO_Link = (Button)viewXOver.findViewById(R.id.id_b_xo_connect);
		B_XO_Save = (Button)viewXOver.findViewById(R.id.id_b_xo_save);
		
		// A single value, polarity and mute button serve whichever channel is selected, unlike the
		// output page, which keeps one of each per channel.
		B_XOOutCh_Val = (Button)viewXOver.findViewById(R.id.id_b_xo_out_val);
		B_XOOutCh_Polar = (Button)viewXOver.findViewById(R.id.id_b_xo_out_polar);
		B_XOOutCh_Mute = (Button)viewXOver.findViewById(R.id.id_b_xo_out_mute);
		
		B_XOHP = (Button)viewXOver.findViewById(R.id.id_b_xo_hp);
		B_XOLP = (Button)viewXOver.findViewById(R.id.id_b_xo_lp);
		B_XOHP_OFF = (Button)viewXOver.findViewById(R.id.id_b_xo_hlp_off);
		B_XOHLP_Oct = (Button)viewXOver.findViewById(R.id.id_b_xo_ch_hlp_oct);
		B_XOHLP_Freq = (Button)viewXOver.findViewById(R.id.id_b_xo_ch_hlp_freq);
		
		MHS_XO_OutputVal = (MHS_SeekBar)viewXOver.findViewById(R.id.id_seekbar_out_valume);
		LLY_OutValSub = (LinearLayout)viewXOver.findViewById(R.id.id_lly_outval_sub);
		LLY_OutValInc = (LinearLayout)viewXOver.findViewById(R.id.id_lly_outval_inc);
		// A second EQ instance, separate from EQ_EQFilter on the EQ page, so the two pages draw
		// their curves in distinct widgets.
		EQ_XOVER = (EQ)viewXOver.findViewById(R.id.id_eq_xoverv1);
		
		AddViewXOverV1PageListener();
	}
	
	// Precondition: viewOutput must be assigned first. Fills eight parallel per-channel arrays
	// indexed 0 to 5, so one channel index reaches that channel's output, polarity, mute, value,
	// name, step-up, step-down and level-bar widgets.
	public void AddViewOutputPage()
	{
		B_OutPut[0] = (Button)viewOutput.findViewById(R.id.id_b_output_ch0);
		B_OutPut[1] = (Button)viewOutput.findViewById(R.id.id_b_output_ch1);
		B_OutPut[2] = (Button)viewOutput.findViewById(R.id.id_b_output_ch2);
		B_OutPut[3] = (Button)viewOutput.findViewById(R.id.id_b_output_ch3);
		B_OutPut[4] = (Button)viewOutput.findViewById(R.id.id_b_output_ch4);
		B_OutPut[5] = (Button)viewOutput.findViewById(R.id.id_b_output_ch5);
		
		B_OutPolar[0] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch0);
		B_OutPolar[1] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch1);
		B_OutPolar[2] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch2);
		B_OutPolar[3] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch3);
		B_OutPolar[4] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch4);
		B_OutPolar[5] = (Button)viewOutput.findViewById(R.id.id_b_output_polar_ch5);
		
		B_OutMute[0] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch0);
		B_OutMute[1] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch1);
		B_OutMute[2] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch2);
		B_OutMute[3] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch3);
		B_OutMute[4] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch4);
		B_OutMute[5] = (Button)viewOutput.findViewById(R.id.id_b_output_mute_ch5);
		
		B_OutVal[0] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch0);
		B_OutVal[1] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch1);
		B_OutVal[2] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch2);
		B_OutVal[3] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch3);
		B_OutVal[4] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch4);
		B_OutVal[5] = (Button)viewOutput.findViewById(R.id.id_b_output_val_ch5);
		
		B_OutName[0] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch0);
		B_OutName[1] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch1);
		B_OutName[2] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch2);
		B_OutName[3] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch3);
		B_OutName[4] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch4);
		B_OutName[5] = (Button)viewOutput.findViewById(R.id.id_b_output_name_ch5);
		
		B_OutValInc[0] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch0);
		B_OutValInc[1] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch1);
		B_OutValInc[2] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch2);
		B_OutValInc[3] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch3);
		B_OutValInc[4] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch4);
		B_OutValInc[5] = (Button)viewOutput.findViewById(R.id.id_b_output_valinc_ch5);

		B_OutValSub[0] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch0);
		B_OutValSub[1] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch1);
		B_OutValSub[2] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch2);
		B_OutValSub[3] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch3);
		B_OutValSub[4] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch4);
		B_OutValSub[5] = (Button)viewOutput.findViewById(R.id.id_b_output_valsub_ch5);
		
		
		// Level bars use MCL_SeekBar, a different widget type from the MHS_SeekBar used for the
		// single crossover output level.
		MCL_Output_Valume[0]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch0);
		MCL_Output_Valume[1]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch1);
		MCL_Output_Valume[2]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch2);
		MCL_Output_Valume[3]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch3);
		MCL_Output_Valume[4]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch4);
		MCL_Output_Valume[5]  = (MCL_SeekBar)viewOutput.findViewById(R.id.id_mcl_seekbar_ch5);
		
		// These buttons act on the page as a whole, not per channel, and are bound before
		// AddOutputPageListener so it finds them assigned.
		B_Reset = (Button)viewOutput.findViewById(R.id.id_d_channel_reset);
		B_test = (Button)viewOutput.findViewById(R.id.id_d_channel_test);
		B_Locked = (Button)viewOutput.findViewById(R.id.id_d_channel_lock);
		B_Link = (Button)viewOutput.findViewById(R.id.id_d_channel_link);
		AddOutputPageListener();
		
	}
	
	// Package-private, unlike the other AddView methods, and requires viewAbout to be assigned.
	// Each label is built here once from a localized prefix plus a suffix, so nothing shown
	// refreshes it afterwards.
	void AddViewAbout()
	{
		B_Encryption = (Button)viewAbout.findViewById(R.id.id_b_encryption);
		TV_MCU_Version = (TextView)viewAbout.findViewById(R.id.id_tv_device_version);
		TV_SoftVersion = (TextView)viewAbout.findViewById(R.id.id_tv_soft_version);
		TV_CopyRight = (TextView)viewAbout.findViewById(R.id.id_tv_copyright);
		// The string resource is followed directly by DeviceVerString with no separator, so any
		// spacing has to come from the resource text itself.
		TV_MCU_Version.setText(getResources().getString(R.string.device_version)+DeviceVerString);
		TV_SoftVersion.setText(getResources().getString(R.string.Software_version)+"APFL-CV1.17");
		TV_CopyRight.setText(getResources().getString(R.string.Copyright)+"ExampleCo 2016");
		AddAboutPageListener();
	}

	/*
	 * Binds the widgets of the equalizer page to fields of an activity, so later code can reach each
	 * control by field or array index. AddViewEqualizer_Pager searches the subtree of viewEQPage,
	 * which must already be set. It first finds the graph and five single buttons, then 31 band
	 * columns, and last six channel buttons. Each band column has a container, an ID button, a
	 * vertical EQ_SeekBar, and gain, BW and frequency buttons. All band arrays share one index, so
	 * slot i of each refers to the same column. Only after every lookup does it call
	 * AddViewEqualizerListen_Pager, so that call starts with all fields already assigned.
	 */

	// Assigns every widget field by calling findViewById on viewEQPage and casting each result to
	// the field's type. Calling it again repeats all lookups and overwrites each field and array
	// slot with whatever the current viewEQPage holds. Any earlier references to the old views are
	// then dropped.
	private void AddViewEqualizer_Pager() 
	{
		 // findViewById returns null when the id is not in this subtree, and casting null
		 // succeeds, so a missing id leaves the field null instead of failing here. An id that
		 // names a view of another type throws ClassCastException at the cast.
		 EQ_EQPage=(EQ)viewEQPage.findViewById(R.id.id_eq_eqfilter_page);
		 B_EqFreq=(Button)viewEQPage.findViewById(R.id.id_b_eq_freq);
		 B_Eq_Q=(Button)viewEQPage.findViewById(R.id.id_b_eq_q);
		 B_EqBw=(Button)viewEQPage.findViewById(R.id.id_b_eq_bw);
		 B_EQSetDefault=(Button)viewEQPage.findViewById(R.id.id_b_eq_reset);
		 B_EQSetEQMode=(Button)viewEQPage.findViewById(R.id.id_b_eq_mode);
		
		 // Only the scroll container is looked up here; the band columns inside it are found by
		 // their own ids below.
		 HSV_EQ=(HorizontalScrollView)viewEQPage.findViewById(R.id.id_llyout_equalizer_hsrollview);
		 // Array index equals the id suffix minus one: slot 0 takes the id ending _one_1, slot 9
		 // takes _one_10, and slot 30 takes _one_31. Every band block that follows uses this same
		 // mapping, which keeps the six band arrays aligned by column.
		 Lyout_EQItem[0]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_1);
		 Lyout_EQItem[1]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_2);
		 Lyout_EQItem[2]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_3);
		 Lyout_EQItem[3]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_4);
		 Lyout_EQItem[4]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_5);
		 Lyout_EQItem[5]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_6);
		 Lyout_EQItem[6]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_7);
		 Lyout_EQItem[7]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_8);
		 Lyout_EQItem[8]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_9);
		 Lyout_EQItem[9]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_10);
		 Lyout_EQItem[10]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_11);
		 Lyout_EQItem[11]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_12);
		 Lyout_EQItem[12]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_13);
		 Lyout_EQItem[13]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_14);
		 Lyout_EQItem[14]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_15);
		 Lyout_EQItem[15]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_16);
		 Lyout_EQItem[16]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_17);
		 Lyout_EQItem[17]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_18);
		 Lyout_EQItem[18]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_19);
		 Lyout_EQItem[19]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_20);
		 Lyout_EQItem[20]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_21);
		 Lyout_EQItem[21]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_22);
		 Lyout_EQItem[22]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_23);
		 Lyout_EQItem[23]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_24);
		 Lyout_EQItem[24]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_25);
		 Lyout_EQItem[25]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_26);
		 Lyout_EQItem[26]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_27);
		 Lyout_EQItem[27]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_28);
		 Lyout_EQItem[28]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_29);
		 Lyout_EQItem[29]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_30);	
		 Lyout_EQItem[30]=(LinearLayout)viewEQPage.findViewById(R.id.id_llyout_equalizer_one_31);	
		 
		 // ID buttons per band, with the same mapping: slot 4 gets the id ending _one_5, the
		 // column whose container sits in Lyout_EQItem[4].
		 B_ID[0]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_1);
		 B_ID[1]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_2);
		 B_ID[2]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_3);
		 B_ID[3]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_4);
		 B_ID[4]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_5);
		 B_ID[5]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_6);
		 B_ID[6]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_7);
		 B_ID[7]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_8);
		 B_ID[8]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_9);
	 	 B_ID[9]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_10);
	 	 B_ID[10]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_11);
	 	 B_ID[11]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_12);
	 	 B_ID[12]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_13);
	 	 B_ID[13]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_14);
	 	 B_ID[14]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_15);
	 	 B_ID[15]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_16);
	 	 B_ID[16]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_17);
	 	 B_ID[17]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_18);
	 	 B_ID[18]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_19);
	 	 B_ID[19]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_20);
	 	 B_ID[20]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_21);
	 	 B_ID[21]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_22);
	 	 B_ID[22]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_23);
	 	 B_ID[23]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_24);
	 	 B_ID[24]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_25);
	 	 B_ID[25]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_26);
	 	 B_ID[26]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_27);
	 	 B_ID[27]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_28);
	 	 B_ID[28]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_29);
	 	 B_ID[29]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_30);
	 	 B_ID[30]=(Button)viewEQPage.findViewById(R.id.id_tv_id_equalizer_one_31);
		 
		 // Each result is cast to EQ_SeekBar, so these ids must name EQ_SeekBar views in the page
		 // or the cast throws. Slot 30 takes _one_31, like the other band blocks.
		 MVS_SeekBar[0]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_1);
		 MVS_SeekBar[1]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_2);
		 MVS_SeekBar[2]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_3);
		 MVS_SeekBar[3]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_4);
		 MVS_SeekBar[4]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_5);
		 MVS_SeekBar[5]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_6);
		 MVS_SeekBar[6]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_7);
		 MVS_SeekBar[7]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_8);
		 MVS_SeekBar[8]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_9);
		 MVS_SeekBar[9]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_10);
		 MVS_SeekBar[10]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_11);
		 MVS_SeekBar[11]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_12);
		 MVS_SeekBar[12]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_13);
		 MVS_SeekBar[13]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_14);
		 MVS_SeekBar[14]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_15);
		 MVS_SeekBar[15]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_16);
		 MVS_SeekBar[16]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_17);
		 MVS_SeekBar[17]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_18);
		 MVS_SeekBar[18]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_19);
		 MVS_SeekBar[19]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_20);
		 MVS_SeekBar[20]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_21);
		 MVS_SeekBar[21]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_22);
		 MVS_SeekBar[22]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_23);
		 MVS_SeekBar[23]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_24);
		 MVS_SeekBar[24]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_25);
		 MVS_SeekBar[25]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_26);
		 MVS_SeekBar[26]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_27);
		 MVS_SeekBar[27]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_28);
		 MVS_SeekBar[28]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_29);
		 MVS_SeekBar[29]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_30);	
		 MVS_SeekBar[30]=(EQ_SeekBar)viewEQPage.findViewById(R.id.id_mvs_equalizer_one_31);	 
		 
		 // Gain buttons per band. Slot 12 takes the id ending _one_13, in the same column as
		 // MVS_SeekBar[12].
		 B_Gain[0]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_1);
		 B_Gain[1]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_2);
		 B_Gain[2]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_3);
		 B_Gain[3]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_4);
		 B_Gain[4]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_5);
		 B_Gain[5]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_6);
		 B_Gain[6]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_7);
		 B_Gain[7]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_8);
		 B_Gain[8]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_9);
	     B_Gain[9]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_10);
	     B_Gain[10]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_11);
	     B_Gain[11]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_12);
	     B_Gain[12]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_13);
	     B_Gain[13]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_14);
	     B_Gain[14]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_15);
	     B_Gain[15]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_16);
	     B_Gain[16]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_17);
	     B_Gain[17]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_18);
	     B_Gain[18]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_19);
	     B_Gain[19]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_20);
	     B_Gain[20]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_21);
	     B_Gain[21]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_22);
	     B_Gain[22]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_23);
	     B_Gain[23]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_24);
	     B_Gain[24]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_25);
	     B_Gain[25]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_26);
	     B_Gain[26]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_27);
	     B_Gain[27]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_28);
	     B_Gain[28]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_29);
	     B_Gain[29]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_30);
		 B_Gain[30]=(Button)viewEQPage.findViewById(R.id.id_tv_gain_equalizer_one_31);
	     
	     // The BW array is filled from the q ids. Slot 0 takes id_tv_q_equalizer_one_1, so the
	     // label stored as B_BW[i] is the q button of column i+1 in the id numbering.
	     B_BW[0]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_1);
		 B_BW[1]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_2);
		 B_BW[2]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_3);
		 B_BW[3]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_4);
		 B_BW[4]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_5);
		 B_BW[5]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_6);
		 B_BW[6]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_7);
		 B_BW[7]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_8);
		 B_BW[8]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_9);
	 	 B_BW[9]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_10);
	 	 B_BW[10]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_11);
	 	 B_BW[11]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_12);
	 	 B_BW[12]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_13);
	 	 B_BW[13]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_14);
	 	 B_BW[14]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_15);
	 	 B_BW[15]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_16);
	 	 B_BW[16]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_17);
	 	 B_BW[17]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_18);
	 	 B_BW[18]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_19);
	 	 B_BW[19]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_20);
	 	 B_BW[20]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_21);
	 	 B_BW[21]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_22);
	 	 B_BW[22]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_23);
	 	 B_BW[23]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_24);
	 	 B_BW[24]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_25);
	 	 B_BW[25]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_26);
	 	 B_BW[26]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_27);
	 	 B_BW[27]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_28);
	 	 B_BW[28]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_29);
	 	 B_BW[29]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_30);
	 	 B_BW[30]=(Button)viewEQPage.findViewById(R.id.id_tv_q_equalizer_one_31);
	 	
	     // Frequency buttons form the last band block. Once slot 30 is written, all six band
	     // arrays have every one of their 31 slots assigned.
	     B_Freq[0]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_1);
		 B_Freq[1]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_2);
		 B_Freq[2]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_3);
		 B_Freq[3]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_4);
		 B_Freq[4]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_5);
		 B_Freq[5]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_6);
		 B_Freq[6]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_7);
		 B_Freq[7]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_8);
		 B_Freq[8]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_9);
	 	 B_Freq[9]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_10);
	 	 B_Freq[10]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_11);
	 	 B_Freq[11]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_12);
	 	 B_Freq[12]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_13);
	 	 B_Freq[13]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_14);
	 	 B_Freq[14]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_15);
	 	 B_Freq[15]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_16);
	 	 B_Freq[16]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_17);
	 	 B_Freq[17]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_18);
	 	 B_Freq[18]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_19);
	 	 B_Freq[19]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_20);
	 	 B_Freq[20]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_21);
	 	 B_Freq[21]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_22);
	 	 B_Freq[22]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_23);
	 	 B_Freq[23]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_24);
	 	 B_Freq[24]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_25);
	 	 B_Freq[25]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_26);
	 	 B_Freq[26]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_27);
	 	 B_Freq[27]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_28);
	 	 B_Freq[28]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_29);
	 	 B_Freq[29]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_30);
	 	 B_Freq[30]=(Button)viewEQPage.findViewById(R.id.id_tv_freq_equalizer_one_31);
	 	 
	 	/*EQ通道选择*/
	 	B_EQ_Ch[0]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch0);
	 	// The channel buttons use no offset, unlike the band blocks: slot 0 takes ch0 and slot 5
	 	// takes ch5, so index 3 maps to id_b_eq_channel_ch3.
	 	B_EQ_Ch[1]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch1);
	 	B_EQ_Ch[2]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch2);
	 	B_EQ_Ch[3]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch3);
	 	B_EQ_Ch[4]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch4);
	 	B_EQ_Ch[5]=(Button)viewEQPage.findViewById(R.id.id_b_eq_channel_ch5);
	 	
		// Runs only after all lookups are done, so every field and array slot already holds its
		// view or null when AddViewEqualizerListen_Pager starts.
		AddViewEqualizerListen_Pager();
	}

	/*
	 * Runs the device-control screen: a swipeable pager of crossover, delay and EQ pages with a bottom
	 * tab bar, a main-volume slider, long-press stepping of values, and saving, recalling and deleting
	 * user groups on the device. RcvDeviceData holds the live device state that the controls read and
	 * edit. Every send path first writes header fields into the shared SendDeviceData and then calls
	 * SendDataToDevice. Because those fields are overwritten on each call, a header only counts until
	 * its own send. Save and read are refused unless the initial sync flag is set and a socket or
	 * Bluetooth link is up. After a batch of frames, the count in SendbufferList is passed to
	 * LoadingProgress.
	 */

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Clears the pager's no-scroll-on-intercept setting on every scroll-state change.
            VP_CHS_Pager.setNoScrollOnIntercept(false);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int arg0) {
            // The position goes straight through. Position 3, the optional EQ page, is clamped to
            // the EQ tab inside BottomItemClick.
            BottomItemClick(arg0);
        }
    }

    // Highlights one bottom tab, sets the page code and refreshes that page. For example, sel 3 is
    // clamped to 2, so the EQ tab is highlighted, FlashEQUI runs and PageViewNum becomes 246.
    public void BottomItemClick(int sel) {
        if (DEBUG)
            System.out.println("Pagesel=" + sel);
        // Only the first three of the five ButtomText buttons are reset to the idle colour.
        for (int i = 0; i < 3; i++)
            ButtomText[i].setBackgroundColor(getResources().getColor(
                    R.color.text_color_Bottom_Bar_bg));
        // The optional fourth EQ page shares the EQ tab.
        if (sel > 2)
            sel = 2;
        ButtomText[sel].setBackgroundColor(getResources().getColor(
                R.color.text_color_Bottom_Bar_press));
        switch (sel) {
            case 0:
                // Crossover page: the code is set and the crossover controls are redrawn from
                // RcvDeviceData.
                PageViewNum = 243;
                FlashXOUI();
                break;
            case 1:
                PageViewNum = 242;
                break;
            case 2:
                FlashEQUI();
                PageViewNum = 246;
                break;
            default:
                break;
        }
    }

    // Builds the pager. Views are inflated and handed to the adapter before the Add...Page calls
    // run. BottomItemClick(0) briefly sets PageViewNum to 243, and the last line replaces that
    // with 240, so 240 is the code left after init.
    public void InitViewPager() {
        VP_CHS_Pager = (MVP_ViewPage) findViewById(R.id.vPager);
        LV_CHS_Table = new ArrayList<View>();
        LayoutInflater LV_CHS_LI = LayoutInflater.from(this);
        ArrayList<View> LV_CHS_list = new ArrayList<View>();

        viewXOver = LV_CHS_LI.inflate(R.layout.layout_xover_v, null);
        viewDelaySettings = LV_CHS_LI.inflate(R.layout.layout_delaysettings_v,
                null);
        viewEQ = LV_CHS_LI.inflate(R.layout.layout_eq, null);
        // When UseEQPage is false, viewEQPage stays null and no fourth page is added.
        if(UseEQPage)
        	viewEQPage = LV_CHS_LI.inflate(R.layout.layout_eq_page,null);
        LV_CHS_list.add(viewXOver);
        LV_CHS_list.add(viewDelaySettings);
        LV_CHS_list.add(viewEQ); // EQ
        if(UseEQPage)
        	LV_CHS_list.add(viewEQPage);

        // List order fixes the pager positions: 0 crossover, 1 delay, 2 EQ, 3 the optional EQ
        // page. These match the cases in BottomItemClick.
        CHS_PageAdapter myPageAdapter = new CHS_PageAdapter(LV_CHS_list);
        VP_CHS_Pager.setAdapter(myPageAdapter);
        VP_CHS_Pager.setOnPageChangeListener(new MyOnPageChangeListener()); 
        AddViewFrameworkPage();
        AddViewHomeInputPage();
        AddViewXOverV1Page();
        AddViewDelaySettingsPage();
        AddViewEQPage();
        if(UseEQPage)
        	AddViewEqualizer_Pager();
        // No animation is used, and the tab is highlighted by the explicit BottomItemClick call
        // instead of waiting on the page listener.
        VP_CHS_Pager.setCurrentItem(0, false);
        BottomItemClick(0);
        TV_ViewPageName.setText(this.getResources().getString(R.string.Home));
        PageViewNum = 240;
    }

    // Redraws every control from RcvDeviceData. If any of the first three link flags is set, it
    // clears all three and shows the three coupling buttons as unlinked. The SEFF toggle calls it
    // again after swapping channel data.
    public void InitActivityMenu() {
        SetUserGroupName();
        FlashMainValume();
        FlashMainMute();
        FlashSEFFState();
        FlashInputSource();
        FlashDelaySeekBarShow();
        FlashXOUI();
        FlashEQUI();
        // Example: ChLinkFlg {0,1,0} becomes {0,0,0}, and all three coupling buttons get the
        // normal drawable.
        if ((ChLinkFlg[0] == 1)
                || (ChLinkFlg[1] == 1)
                || (ChLinkFlg[2] == 1)) {
            ChLinkFlg[2] = 0;
            ChLinkFlg[1] = 0;
            ChLinkFlg[0] = 0;
            B_OutputFLRComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
            B_OutputRLRComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
            B_OutputCSComAdj
                    .setBackgroundResource(R.drawable.out_coupling_normal);
        }
    }

    // Each call does at most one adjustment step. The step is picked by PageViewNum, and
    // SYNC_INCSUB gives its direction. With no socket and CheckBTStata true, it first polls the
    // Bluetooth status and ignores the result.
    public void FlashButtonLongPressUI() {
        if (mSocketClient == null) {
            if (CheckBTStata()) {
                Mediator.getInstance().getBtConnectStatus();
            }
        }
        if (B_LongPress) { 
            if (PageViewNum == 242) { 
                if (SYNC_INCSUB == 0) {
                    DelaySub();
                } else if (SYNC_INCSUB == 1) {
                    DelayInc();
                }
                // After a delay step, the seek bar is reset from the selected output channel's
                // delay so the bar and the data stay in step.
                SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
            } else if (PageViewNum == 243) { 
                FreqSeekBarDialogKeyIncSub();
            } else if (PageViewNum == 244) {
                XOOutputValSub_Inc(false);  
            } else if (PageViewNum == 240 && bool_MainValLP== true) {
                if (SYNC_INCSUB == 1) {
                    MainValumeInc();
                } else if (SYNC_INCSUB == 0) {
                    MainValumeSub();
                }
            }
        }
    }

    // initSEFFStateDialog must already have run, because SEFFStateDialog and B_SEFFState are
    // created there. Showing the dialog also forces the SEFF flag back to 0.
    private void showSEFFStateDialog() {
        SEFFStateDialog.show();
        RcvDeviceData.SEFF_STATE_INA[0] = 0;
        B_SEFFState.setText(getResources().getString(R.string.SEFF_State));
    }

    // Builds the SEFF dialog once. The toggle button swaps output channels between RcvDeviceData,
    // BufDeviceData and OriDeviceData, while OK and cancel reset the flag.
    private void initSEFFStateDialog() {
        SEFFStateDialog = new Dialog(this);

        LayoutInflater inflaterSEFFStateDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_SEFFState_Dialog = inflaterSEFFStateDialog.inflate(
                R.layout.dialog_seff_state,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_seff_state));

        SEFFStateDialog.setContentView(V_SEFFState_Dialog);
        SEFFStateDialog.setTitle(R.string.SEFF_StateMSG);
        B_SEFFStateOK = (Button) V_SEFFState_Dialog
                .findViewById(R.id.id_b_dialog_seff_state_ok);
        B_SEFFState = (Button) V_SEFFState_Dialog
                .findViewById(R.id.id_b_dialog_seff_state);
        B_SEFFStateOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dialog.cancel also runs the cancel listener set below, so the same reset happens
                // there as well.
                SEFFStateDialog.cancel();
                RcvDeviceData.SEFF_STATE_INA[0] = 0;
                B_SeffState.setText(getResources().getString(R.string.SEFF_State));
            }
        });
        B_SEFFState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With flag 1, the six saved channels are copied back from BufDeviceData and the
                // flag becomes 0. With flag 0, the current six are first kept in BufDeviceData,
                // then OriDeviceData's six are loaded and the flag becomes 1. The order matters:
                // saving must come before the overwrite.
                if (RcvDeviceData.SEFF_STATE_INA[0] == 1) {
                    RcvDeviceData.SEFF_STATE_INA[0] = 0;
                    B_SEFFState.setText(getResources().getString(R.string.SEFF_State));
                    for (int i = 0; i < 6; i++)
                        RcvDeviceData.OUT_CH[i] = BufDeviceData.OUT_CH[i];
                } else { // SEFF_OState
                    RcvDeviceData.SEFF_STATE_INA[0] = 1;
                    B_SEFFState.setText(getResources().getString(R.string.SEFF_OState));
                    for (int i = 0; i < 6; i++) {
                        BufDeviceData.OUT_CH[i] = RcvDeviceData.OUT_CH[i];
                        RcvDeviceData.OUT_CH[i] = OriDeviceData.OUT_CH[i];
                    }
                }
                // Redraws every control so it shows whichever channel set is now in RcvDeviceData.
                InitActivityMenu();
            }
        });
        // Back or outside-touch cancels reset the flag and label, and give back the channels
        // kept in BufDeviceData when the flag was 1.
        SEFFStateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (RcvDeviceData.SEFF_STATE_INA[0] == 1) {
                    for (int i = 0; i < 6; i++)
                        RcvDeviceData.OUT_CH[i] = BufDeviceData.OUT_CH[i];
                    InitActivityMenu();
                }
                RcvDeviceData.SEFF_STATE_INA[0] = 0;
                B_SeffState.setText(getResources().getString(R.string.SEFF_State));
            }
        });
    }

    // Fills group buttons 1 to 6 with the default sound-effect labels.
    public void SetUserGroupNameDef() {
        B_UserGroup[1].setText(getResources().getString(R.string.Sound_EFF1));
        B_UserGroup[2].setText(getResources().getString(R.string.Sound_EFF2));
        B_UserGroup[3].setText(getResources().getString(R.string.Sound_EFF3));
        B_UserGroup[4].setText(getResources().getString(R.string.Sound_EFF4));
        B_UserGroup[5].setText(getResources().getString(R.string.Sound_EFF5));
        B_UserGroup[6].setText(getResources().getString(R.string.Sound_EFF6));
    }

    public void SetUserGroupName() {
        for (int id = 1; id < 7; id++) { 
        }
    }

    void FlashUserGroupNoSel() {
        B_UserGroup[1].setBackgroundResource(R.drawable.use_group_1_normal);
        B_UserGroup[2].setBackgroundResource(R.drawable.use_group_2_normal);
        B_UserGroup[3].setBackgroundResource(R.drawable.use_group_3_normal);
        B_UserGroup[4].setBackgroundResource(R.drawable.use_group_4_normal);
        B_UserGroup[5].setBackgroundResource(R.drawable.use_group_5_normal);
        B_UserGroup[6].setBackgroundResource(R.drawable.use_group_6_normal);
    }

    // Clears all six group buttons, then marks the one for UserGroup as pressed. A value outside 1
    // to 6 leaves every button normal.
    void FlashUserGroupSel() {
        FlashUserGroupNoSel();
        switch (UserGroup) {
            case 1:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_1_press);
                break;
            case 2:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_2_press);
                break;
            case 3:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_3_press);
                break;
            case 4:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_4_press);
                break;
            case 5:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_5_press);
                break;
            case 6:
                B_UserGroup[UserGroup]
                        .setBackgroundResource(R.drawable.use_group_6_press);
                break;
            default:
                break;
        }
    }

    // Returns true if any of the row's first 13 chars lies in 0x21 to 0x7f. An all-zero row gives
    // false, and a row holding 'A' (0x41) anywhere gives true.
    boolean CheckAndSetUserGroupName(int UserID) {
        boolean b_ret = false;
        for (int i = 0; i < MAX_Name_Size; i++) {
            if (RcvDeviceData.UserGroup[UserID][i] >= 0x21
                    && RcvDeviceData.UserGroup[UserID][i] <= 0x7f)
                b_ret = true;
        }
        return b_ret;
    }

    // An empty field gives false. Otherwise it needs at least one char in 0x21 to 0x7f, so a name
    // of only spaces (0x20) is rejected.
    boolean CheckGroupName() {
        boolean b_ret = false;
        String gname = String.valueOf(ET_StoreSel.getText());
        if (gname.length() >= 1) {
            for (int i = 0; i < gname.length(); i++) {
                if (gname.charAt(i) >= 0x21 && gname.charAt(i) <= 0x7f)
                    b_ret = true;
            }
            return b_ret;
        } else {
            return false;
        }
    }

    // Shows the current group's name up to its first zero char, capped at 13. For example, a row
    // of 'A','B',0 shows "AB".
    void ShowEditGroupName() {
        int cnt = 0;
        for (cnt = 0; cnt < MAX_Name_Size; cnt++) {
            if (RcvDeviceData.UserGroup[UserGroup][cnt] == 0)
                break;
        }
        ET_UGNane.setText(RcvDeviceData.UserGroup[UserGroup], 0, cnt);
    }

    // With boolSetName true, the name from ET_StoreSel is written into row UserID and padded with
    // zeros. With false, if the UserGroup row holds no nonzero char, row UserID gets one digit
    // char followed by zeros. In both cases a 16-long name frame of type 9 is then sent.
    void SetUserGroupName(int UserID, boolean boolSetName) {
        if (boolSetName == true) {
            String gname = String.valueOf(ET_StoreSel.getText());
            for (int i = 0; i < gname.length(); i++) {
                RcvDeviceData.UserGroup[UserID][i] = gname.charAt(i);
            }
            // Padding example: "abc" fills indices 0 to 2, and indices 3 to 12 are set to 0.
            if (gname.length() < MAX_Name_Size) {
                int cnt = MAX_Name_Size - gname.length();
                for (int i = 0; i < cnt; i++)
                    RcvDeviceData.UserGroup[UserID][gname.length() + i] = 0x00;
            }
            int cnt = 0;
            for (cnt = 0; cnt < MAX_Name_Size; cnt++) {
                if (RcvDeviceData.UserGroup[UserGroup][cnt] == 0)
                    break;
            }
        } else if (boolSetName == false) {
            boolean haveName = false;
            for (int i = 0; i < MAX_Name_Size; i++) {
                if (RcvDeviceData.UserGroup[UserGroup][i] != 0)
                    haveName = true;
            }
            if (haveName == false) {
                // UserID 3 becomes '3', because 3 + 0x30 = 0x33.
                RcvDeviceData.UserGroup[UserID][0] = (char) (UserID + 0x30);
                for (int i = 1; i < MAX_Name_Size; i++) {
                    RcvDeviceData.UserGroup[UserID][i] = 0x00;
                }
            }
        }

        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = UserID;
        SendDeviceData.DataType = 9;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 16;
        SendDataToDevice(false);
    }

    // Each of the 296 init values is cast to byte, so entries above 127 are stored as negative
    // ints.
    @SuppressWarnings("unused")
	void TestSendChannelPerpare() {

        for (int i = 0; i < 296; i++) {
            ChannelBuf[i] = (byte) (DataStruct_Init.Output_init_data_test[i]);
        }
    }

    // Sends the 296-long test channel block as a type-4 frame for user 1.
    public void TestSendGroupData() {

        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = 0x01;
        SendDeviceData.DataType = 4;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 296;
        TestSendChannelPerpare();
        SendDataToDevice(false);
    }

    // After the online check, it marks the save, shows the selected group and names the group
    // unless UserID is 0. It then queues eight 296-long channel frames and, under conditions, a
    // volume frame and a delay frame. The resulting buffer size goes to LoadingProgress.
    public void SaveGroupData(int UserID, String showmsg, boolean bool_SetName) {
        // Online means the initial sync is done AND either the socket is connected or the
        // Bluetooth status is 4. If the sync is not done, the save is refused even with a live
        // link.
        if (false == U0SynDataSucessFlg
                || !(isConnecting == true && mSocketClient != null || Mediator
                .getInstance().getBtConnectStatus() == 4)) {
            if (mToast != null)
                mToast.setText(R.string.off_line_mode);
            else
                mToast = Toast.makeText(mContext, R.string.off_line_mode,
                        Toast.LENGTH_LONG);
            mToast.show();
            return;
        }
        SaveFlag = true;
        FlashUserGroupSel();

        if (DEBUG)
            System.out.println("SaveGroup:" + UserID);
        // Group 0 is saved without writing a name.
        if (UserID != 0) { 
            SetUserGroupName(UserID, bool_SetName);
        }
        // Channels 0 to 7 each get a full header, and FillSedDataStruct fills the body before
        // every send.
        for (int i = 0; i < 8; i++) {

            SendDeviceData.FrameType = 161;
            SendDeviceData.DeviceID = 0x01;
            // UserID is narrowed to a byte, so values above 127 are sent as negative bytes.
            SendDeviceData.UserID = (byte) (UserID & 0xFF);
            SendDeviceData.DataType = 4;
            SendDeviceData.ChannelID = (byte) (i & 0xFF);
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 296;
            FillSedDataStruct(4, i);
            SendDataToDevice(false);
        }

        // The input volume block is saved only when the main volume is not taken from the system
        // value.
        if (!DataStruct.MainVlaumeFromSystem
                && !DataStruct.MainVlaumeFromSystem) {
            SendDeviceData.FrameType = 161;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = (byte) (UserID & 0xFF);
            SendDeviceData.DataType = 3;
            SendDeviceData.ChannelID = 2;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 112;
            FillSedDataStruct(3, 0);
            SendDataToDevice(false);
        }
        // Delay data is saved as a separate type-9 frame on channel 64 for user 0, with the body
        // filled by SendDelayDatabySystemChannel.
        if (DataStruct.DELAY_SENDREC_COS == 1)
        {
         SendDeviceData.FrameType = 161;
         SendDeviceData.DeviceID = 0x01;
         SendDeviceData.UserID = 0x00;
         SendDeviceData.DataType = 9; 
         SendDeviceData.ChannelID = 64;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 50;
            
            SendDelayDatabySystemChannel();
            SendDataToDevice(false);
        }
            
        
        System.out.println("FUCK Size:" + SendbufferList.size());
        LoadingProgress(SendbufferList.size(), showmsg);
    }

    // Zeroes 16 chars of the group's name row and sends the same 16-long type-9 name frame as
    // SetUserGroupName.
    public void DeleteGroup(int group) {
        for (int i = 0; i < 16; i++) {
            RcvDeviceData.UserGroup[group][i] = 0x00;
        }
        SendDeviceData.FrameType = 161;
        SendDeviceData.DeviceID = 0x01;
        SendDeviceData.UserID = group;
        SendDeviceData.DataType = 9;
        SendDeviceData.ChannelID = 0x00;
        SendDeviceData.DataID = 0x00;
        SendDeviceData.PCFadeInFadeOutFlg = 0;
        SendDeviceData.PcCustom = 0;
        SendDeviceData.DataLen = 16;
        SendDataToDevice(false);
    }

    // Queues read requests, all with FrameType 162 and DataLen 8, for the selected group: the
    // volume block unless system volume is used, channels 0 to 5, and, if enabled, the channel-64
    // delay block. It then shows progress and records the group as CurProID.
    public void ReadGroupData() {
        if (false == U0SynDataSucessFlg
                || !(isConnecting == true && mSocketClient != null || Mediator
                .getInstance().getBtConnectStatus() == 4)) {
            if (mToast != null)
                mToast.setText(R.string.off_line_mode);
            else
                mToast = Toast.makeText(mContext, R.string.off_line_mode,
                        Toast.LENGTH_LONG);
            mToast.show();
            return;
        }
        // Clearing the sync flag makes further saves and reads refuse until something sets it
        // back.
        U0SynDataSucessFlg = false;
        RecallFlag = true;

        SendbufferList.clear();
        SendbufferList.removeAll(SendbufferList);
        if (!DataStruct.MainVlaumeFromSystem) {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = UserGroup;
            SendDeviceData.DataType = 3;
            SendDeviceData.ChannelID = 2; 
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }
        for (int i = 0; i < 6; i++) {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = UserGroup;
            SendDeviceData.DataType = 4;
            SendDeviceData.ChannelID = i;
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }

        if (DataStruct.DELAY_SENDREC_COS == 1)
        {
            SendDeviceData.FrameType = 162;
            SendDeviceData.DeviceID = 0x01;
            SendDeviceData.UserID = 0;
            SendDeviceData.DataType = 9; 
            SendDeviceData.ChannelID = 64; 
            SendDeviceData.DataID = 0x00;
            SendDeviceData.PCFadeInFadeOutFlg = 0;
            SendDeviceData.PcCustom = 0;
            SendDeviceData.DataLen = 8;
            SendDataToDevice(false);
        }
            
        LoadingProgress(SendbufferList.size(), getResources().getString(
                R.string.Loading));
        // Recorded only after the requests are queued, so CurProID names the group just asked for.
        DataStruct.CurProID = UserGroup;
    }

    // With bool_MV_SubV true, it shows main_vol minus 20 when the volume comes from the system
    // (main_vol 50 shows 30), or otherwise IN_CH[0].Valume. With it false, it shows OUT_CH[4].gain
    // divided by 10 using integer division, so gain 125 shows 12.
    void FlashMainValume() {
        int valume = 0;
        if (bool_MV_SubV == true) {
            if (DataStruct.MainVlaumeFromSystem)
                valume = RcvDeviceData.main_vol - 20;
            else
                valume = RcvDeviceData.IN_CH[0].Valume;
            VS_MainValume.setProgress(valume);
            B_MainValume.setText(Integer.toString(valume));
        } else if (bool_MV_SubV == false) {
            valume = RcvDeviceData.OUT_CH[4].gain;
            VS_MainValume.setProgress(valume / 10);
            B_MainValume.setText(Integer.toString(valume / 10));
        }
    }

	/*
	 * Drives a control screen that mirrors a device parameter set held in RcvDeviceData onto buttons,
	 * a text label and two seek bars. The volume step methods move the slider, write the new value
	 * into the system volume, input channel 0 or output channel 4 gain, and repaint the mute button.
	 * The Flash methods only read the struct, apart from small normalisations, and refresh the labels.
	 * The connection popup menu is rebuilt from the save and recall flags, the socket and the
	 * Bluetooth status reported by Mediator. The view fields must be assigned before any of these
	 * methods run.
	 */

	// 连接菜单
	private void CreatConnectMenu() {
		// Clearing first keeps repeated calls from stacking inflated items.
		connectMenu.clear();

		// Recall takes priority over saving, and while either is busy the menu stays empty and
		// only a toast appears. mToast is reused, so repeated taps change its text instead of
		// queuing new toasts.
		if (RecallFlag == true) {
			if (mToast != null) {
				mToast.setText(R.string.Updataing);
			} else {
				mToast = Toast.makeText(mContext, R.string.Updataing,
						Toast.LENGTH_LONG);
			}
			mToast.show();
		} else if (SaveFlag == true) {
			if (mToast != null) {
				mToast.setText(R.string.Saving);
			} else {
				mToast = Toast.makeText(mContext, R.string.Saving,
						Toast.LENGTH_LONG);
			}
			mToast.show();
		} else {
			// After sync, status 4 with no socket picks the Bluetooth menu, status 1 with a socket
			// picks Wi-Fi, and status 4 with a socket picks the combined menu. Every other case,
			// including no sync, falls to the default menu.
			if ((U0SynDataSucessFlg == true) && (mSocketClient == null)
					&& (Mediator.getInstance().getBtConnectStatus() == 4)) {
				menuInflater.inflate(R.menu.menu_is_bt_online, connectMenu);
			} else if ((U0SynDataSucessFlg == true)
					&& (mSocketClient != null)
					&& (Mediator.getInstance().getBtConnectStatus() == 1)) {
				menuInflater.inflate(R.menu.menu_is_wifi_online, connectMenu);
			} else if ((U0SynDataSucessFlg == true)
					&& (mSocketClient != null)
					&& (Mediator.getInstance().getBtConnectStatus() == 4)) {
				menuInflater.inflate(R.menu.menu_is_online, connectMenu);
			} else {
				menuInflater.inflate(R.menu.menu_default, connectMenu);
			}
		}
	}

	public void PM_ConMenu(View v) {
		// Taps are ignored while bool_MenuLocked is set.
		if (!bool_MenuLocked)
			PM_ConMenu.show();
	}

	// 主音量减少
	void MainValumeSub() {
		int temp;

		if (bool_MV_SubV) {
			temp = VS_MainValume.getProgress();
			temp--;

			if (temp <= 0)
				temp = 0;

			VS_MainValume.setProgress(temp);

			if (DataStruct.MainVlaumeFromSystem) {
				// The stored volume sits 20 above the slider, so slider 10 stores main_vol 30.
				RcvDeviceData.main_vol = temp + 20;

			}

			else {
				RcvDeviceData.IN_CH[0].Valume = temp;
			}

			B_MainValume.setText(Integer.toString(temp));

			// At zero, the mute flag is cleared only when mute lives in the system block. Any
			// nonzero value sets the flag to 1 and shows mute_on.
			if (temp == 0) {
				if (DataStruct.MUTE_IN_SYSTEM) {
					RcvDeviceData.MainvolMuteFlg = 0;
					B_MainMute.setBackgroundResource(R.drawable.mute_off);
				}
			} else {
				RcvDeviceData.MainvolMuteFlg = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);

			}
		} else if (!bool_MV_SubV) {
			// Integer division drops the last digit: gain 125 gives 12, then 11, and 110 is
			// stored.
			temp = RcvDeviceData.OUT_CH[4].gain / 10;

			temp--;

			if (temp <= 0)
				temp = 0;

			RcvDeviceData.OUT_CH[4].gain = temp * 10;

			VS_MainValume.setProgress(temp);

			B_MainValume.setText(Integer.toString(temp));
		}

	}

	// 主音量增加
	void MainValumeInc() {
		// This early read only matters in the first branch; the gain branch overwrites it.
		int temp = VS_MainValume.getProgress();

		if (bool_MV_SubV) {

			++temp;

			// The slider tops out at 46, so main_vol reaches at most 66.
			if (temp >= 46) {
				temp = 46;
			}

			VS_MainValume.setProgress(temp);

			if (DataStruct.MainVlaumeFromSystem) {
				RcvDeviceData.main_vol = temp + 20;
			} else {
				RcvDeviceData.IN_CH[0].Valume = temp;
			}
			B_MainValume.setText(Integer.toString(temp));

			if (temp == 0) {
				if (DataStruct.MUTE_IN_SYSTEM) {
					RcvDeviceData.MainvolMuteFlg = 0;
					B_MainMute.setBackgroundResource(R.drawable.mute_off);
				}
			} else {
				RcvDeviceData.MainvolMuteFlg = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);

			}
		} else if (!bool_MV_SubV) {
			temp = (RcvDeviceData.OUT_CH[4].gain / 10);

			temp++;

			// The gain step caps at 60, which stores a gain of 600.
			if (temp >= 60)
				temp = 60;

			RcvDeviceData.OUT_CH[4].gain = temp * 10;

			VS_MainValume.setProgress(temp);

			B_MainValume.setText(Integer.toString(temp));
		}

	}

	// 主音量静音复位，刷新界面和变量
	void FlashMainMute() {
		// 如果主音量静音复位功能是取自system端
		if (DataStruct.MUTE_IN_SYSTEM) {
			// Flag values other than 0 or 1 leave the drawable unchanged.
			if (RcvDeviceData.MainvolMuteFlg == 0) {
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else if (RcvDeviceData.MainvolMuteFlg == 1) {
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		} else {
			// 如果主音量静音复位功能是取自输入通道
			if (RcvDeviceData.IN_CH[0].mute == 0) {
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else if (RcvDeviceData.IN_CH[0].mute == 1) {
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		}

		// 如果没有硬件静音控制功能，按输入通道音量设置静音状态
		if (!DataStruct.HW_MUTE) {
			// This block runs last, so without hardware mute the volume decides both the mute
			// value and the drawable, overriding the block above.
			if (RcvDeviceData.IN_CH[0].Valume == 0) {
				RcvDeviceData.IN_CH[0].mute = 0;
				B_MainMute.setBackgroundResource(R.drawable.mute_off);
			} else {
				RcvDeviceData.IN_CH[0].mute = 1;
				B_MainMute.setBackgroundResource(R.drawable.mute_on);
			}
		}

	}

	void SelInputSource(int Source) {

		// 给所有信号源重置
		B_HiLeve.setBackgroundResource(R.drawable.sound_source_sel_off);
		B_AUX.setBackgroundResource(R.drawable.sound_source_sel_off);

		B_HiLeve.setTextColor(getResources().getColor(
				R.color.text_color_sound_source_sel_off));

		B_AUX.setTextColor(getResources().getColor(
				R.color.text_color_sound_source_sel_off));

		// 给选中的信号源置位
		switch (Source) {
		case 1:
			B_HiLeve.setBackgroundResource(R.drawable.sound_source_sel_on);

			B_HiLeve.setTextColor(getResources().getColor(
					R.color.text_color_sound_source_sel_on));
			break;
		case 3:
			B_AUX.setBackgroundResource(R.drawable.sound_source_sel_on);

			B_AUX.setTextColor(getResources().getColor(
					R.color.text_color_sound_source_sel_on));
			break;
		}
	}
	

	// 界面更新SEFF状态指令
	private void FlashSEFFState() {
		if (RcvDeviceData.SEFF_STATE_INA[0] == 0) {
			B_SeffState
					.setText(getResources().getString(R.string.SEFF_State));
		} else {
			// Any nonzero state is rewritten as 1.
			RcvDeviceData.SEFF_STATE_INA[0] = 1;
			B_SeffState.setText(getResources().getString(R.string.SEFF_OState));
		}

	}

	// 主界面更新信号源指令包括文本和信号源条
	void FlashInputSource() {
		// An unknown source keeps the previous label, but the gain display is still refreshed.
		switch (RcvDeviceData.input_source) {
		case 1:
			B_InputSource.setText(getResources().getString(R.string.Hi_Level));
			break;
		case 2:
			B_InputSource.setText(getResources().getString(R.string.Buletooth));
			break;
		case 3:
			B_InputSource.setText(getResources().getString(R.string.AUX));
			break;
		}

		FlashInputSourceVal();
	}

	// 主界面更外部输入音量指令
	void FlashOutLedSource() {
		for (int i = 0; i < 15; i++) {
		}
	}

	// 刷新信号源音量显示
	void FlashInputSourceVal() {
		int temp;
		int temp0;

		temp0 = 0;

		// An unknown source leaves temp0 at 0.
		switch (RcvDeviceData.input_source) {
		case 1:
			temp0 = RcvDeviceData.hi_gain;
			break;
		case 2:
			temp0 = RcvDeviceData.blue_gain;
			break;
		case 3:
			temp0 = RcvDeviceData.aux_gain;
			break;
		}

		MHSM_InputSource.setProgress(temp0);

		// The slider gets the raw gain, but the label shows gain minus 40, so 30 displays -10.
		temp0 = 40 - temp0;
		temp = 0 - temp0;

		B_InputSourceVal.setText(String.valueOf(temp));
	}

	/*
	 * Builds the control screen's interaction layer, which turns taps, long presses and slider moves
	 * into changes on the shared RcvDeviceData model and the matching on-screen state. Most actions
	 * are gated first by RecallFlag and SaveFlag, then by being synced and connected over either the
	 * socket or the Bluetooth link. Otherwise a single reused Toast explains why nothing happened. The
	 * listener setup must run after the views, PM_ConMenu, LLY_USG[1..6], mHandler and
	 * MainValumeChangeListener are assigned, because it dereferences all of them. The user-group
	 * dialogs keep their Store, Delete and selection state in the b_EditGN, b_DelGN and
	 * bool_GroupFrishClick fields.
	 */

	// Wires up the listeners and dialogs for the connection label, the menu,
	// the volume and mute controls, the input source and the user groups.
	@SuppressWarnings("deprecation")
	void addAddViewHomeInputPageListener() 
	{	
		B_ConnectName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
				// The socket branch and the Bluetooth branch below do the same toggle. The label
				// only changes once data is synced over either link.
				if((U0SynDataSucessFlg)&&(isConnecting && (mSocketClient != null)))
				{
					if(bool_CName_show)
					{
					  bool_CName_show = false;
					  // The literal "NULL" stands for no connected device, so the label is left
					  // empty instead of showing that word.
					  if(DataStruct.BT_ConnectedName.equals("NULL"))
					  {
						  B_ConnectName.setText("");
					  }else
					  {
						  B_ConnectName.setText(DataStruct.BT_ConnectedName);
					  }
					}else if(!bool_CName_show)
					{
						bool_CName_show = true;
						B_ConnectName.setText("");
					}
				}else if((U0SynDataSucessFlg)&&(Mediator.getInstance().getBtConnectStatus() == 4))
				{
					if(bool_CName_show)
					{
					  bool_CName_show = false;
					  if(DataStruct.BT_ConnectedName.equals("NULL"))
					  {
						  B_ConnectName.setText("");
					  }else
					  {
						  B_ConnectName.setText(DataStruct.BT_ConnectedName);
					  }
					}else if(!bool_CName_show)
					{
						bool_CName_show = true;
						B_ConnectName.setText("");
					}
				}
			}
			
		});
		
		PM_ConMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Menu items are ignored while a recall or save is in progress; the toast reuses
				// one instance so repeated taps replace the text instead of stacking messages.
				if(RecallFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Updataing);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else if(SaveFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Saving);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else
				{
					switch (item.getItemId()) 
			    	{
						case R.id.link_bt:
							
							BT_LinkButtonCmd();
							
						break;	
				        case R.id.link:
				  
				            LinkButtonCmd(); 					
						break;
						case R.id.about_menu:
							TV_MCU_Version_Menu.setText(getResources().getString(R.string.device_version)+""+DeviceVerString);
							AboutDialog.show();		
						break;
						case R.id.exit:
							MenuExit();
						break;
			        }		
				}
				// Returning false leaves the menu's own default handling in place after the item's
				// command runs.
				return false;
			}
		});
		
	/*AboutDialog*/
		 AboutDialog = new Dialog(this);
		    
		    LayoutInflater inflaterAboutDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        V_AboutDialog = inflaterAboutDialog.inflate(R.layout.about_dialog,
	                (ViewGroup) findViewById(R.id.id_llyout_about_dialog));
	        AboutDialog.setContentView(V_AboutDialog);
	        AboutDialog.setTitle(R.string.About);
	        AboutSure = (Button) V_AboutDialog.findViewById(R.id.id_b_about_ok);
	        TV_MCU_Version_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_device_version);
	        TV_SoftVersion_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_soft_version);
	        TV_CopyRight_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_copyright);
	        // The device version is also refreshed each time About is chosen from the menu,
	        // because DeviceVerString may only arrive after this setup has run.
	        TV_MCU_Version_Menu.setText(getResources().getString(R.string.device_version)+""+DeviceVerString);
	        TV_SoftVersion_Menu.setText(getResources().getString(R.string.Software_version)+""+"APFL-CV1.17");
	        TV_CopyRight_Menu.setText(getResources().getString(R.string.Copyright)+""+"Acme 2016");
		    AboutSure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					AboutDialog.cancel();
				}     	
		    });
	        /*Dialog end*/
		
		LLyout_MainVal_SUB.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				// The long-press flags set here are read elsewhere. The touch listeners below
				// clear them when the finger lifts or the gesture ends.
				SYNC_INCSUB = 0;
				B_LongPress = true;
				bool_MainValLP = true;
				return false;
			}
		});
		
		LLyout_MainVal_INC.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				SYNC_INCSUB = 1;
				B_LongPress = true;
				bool_MainValLP = true;
				return false;
			}		
		});
		
		// The listener returns false so the layout still runs its own touch handling; without
		// that, the long-click listener above would never fire.
		LLyout_MainVal_SUB.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_press);
						PageViewNum = 240;
					}
					break;
					case MotionEvent.ACTION_MOVE:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_press);
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_normal);
						// Each lift steps the volume once, whether or not a long press happened,
						// and then clears the long-press flags.
						MainValumeSub();
						B_LongPress = false;
						bool_MainValLP = false;
					}
					break;
					// Cancel and any other action restore the normal image and end the long press
					// without applying a step.
					default:
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_normal);
						B_LongPress = false;
						bool_MainValLP = false;
					break;
				}
				return false;
			}
			
		});
		
		LLyout_MainVal_INC.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_press);
						PageViewNum = 240;
					}
					break;
					case MotionEvent.ACTION_MOVE:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_press);
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_normal);
						MainValumeInc();
						B_LongPress = false;
						bool_MainValLP = false;
					}
					break;
					default:
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_normal);
						B_LongPress = false;
						bool_MainValLP = false;
					break;
				}
				return false;
			}
			
		});

		FlashInputSource();
		// List order fixes the mapping used below: position 0 sets input_source 1, position 1 sets
		// 3 and position 2 sets 2. The gain slider switch relies on the same codes.
		InputSource_list = new ArrayList<String>();
		InputSource_list.add(getResources().getString(R.string.Hi_Level));
		InputSource_list.add(getResources().getString(R.string.AUX));
		InputSource_list.add(getResources().getString(R.string.Buletooth));

		B_InputSource.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				View view = getLayoutInflater().inflate(R.layout.pop, null);

				// Creation of PopupWindow
				pw = new PopupWindow(view,
						ViewGroup.LayoutParams.WRAP_CONTENT ,
						FifterPopWindowHeight, true);
				pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));

				pw.setFocusable(true);
				// Show the popup below the input source button
				pw.showAsDropDown(B_InputSource);

				ListView lv = (ListView) view.findViewById(R.id.lv_pop);
				lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this,InputSource_list,0));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						// Dismissing first closes the list before the button text and source code
						// change. FlashInputSourceVal then refreshes the controls for the newly
						// selected source.
						pw.dismiss();
						B_InputSource.setText(InputSource_list.get(position));
						switch(position){
						     case 0:
						    	 RcvDeviceData.input_source = 1;
							 break;
						     case 1:
						    	 RcvDeviceData.input_source = 3;
						     break;
						     case 2:
						    	 RcvDeviceData.input_source = 2;
						     break;
						}
						FlashInputSourceVal();
					}
				});
			}
		});
		
		initSEFFStateDialog();
		
		B_SeffState.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				showSEFFStateDialog();
			}
			
		});
		
		MHSM_InputSource.setOnSeekBarChangeListener(new MHSM_SeekBar.OnMHSM_SeekBarChangeListener() 
		{
			 @Override 
			  public void onProgressChanged(MHSM_SeekBar mhs_SeekBar, int progress, boolean fromUser) 
			  {
	              // fromUser is passed straight to the pager's setNoScrollOnIntercept, so it is
	              // true only while a person drags this slider.
	              VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
			       // The label shows the progress offset by 40: progress 40 shows 0, and progress
			       // 25 shows -15.
			       B_InputSourceVal.setText(String.valueOf(0-(40-progress)));
				   // The raw progress is stored into the gain field of the current source. An
				   // unknown source code updates only the label.
				   switch(RcvDeviceData.input_source)
				   {
					   case 1:
						   RcvDeviceData.hi_gain = progress;
					   break;
					   case 3:
						   RcvDeviceData.aux_gain =progress;
					   break;
					   case 2:
						   RcvDeviceData.blue_gain = progress;
						   break;
				   }
			 }
		});
		
		// The operation dialog is final and local because only the listeners below use it. Its
		// cancel listener resets the group highlight on every cancel() path.
		final Dialog UserGroupOptDialog = new Dialog(this);
	  
	    LayoutInflater inflaterUserGroupOptDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_UserGSel_Dialog = inflaterUserGroupOptDialog.inflate(R.layout.user_group_operation_dialog,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_user_group));
        UserGroupOptDialog.setContentView(V_UserGSel_Dialog);
        UserGroupOptDialog.setTitle(R.string.SoundOpt);
        B_Store = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_store);
        B_Recall = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_recall);
        B_Delete = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_delete);
        LLyout_UserGroupName = (LinearLayout) V_UserGSel_Dialog.findViewById(R.id.id_llyout_user_name);
        ET_UGNane = (EditText) V_UserGSel_Dialog.findViewById(R.id.id_et_username_edit);
        LLyout_UserGroupName_del = (LinearLayout) V_UserGSel_Dialog.findViewById(R.id.id_llyout_user_name_del);
        
        B_Store.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on Store first closes the pending delete confirmation, so Store and
				// Delete are never armed together.
				switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        case MotionEvent.ACTION_MOVE:
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        case MotionEvent.ACTION_UP: 
			        	
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	// The first lift opens the name editor. The second lift saves under
			        	// UserGroup only if CheckGroupName passes, and otherwise keeps the editor
			        	// open and shows a hint.
			        	if(b_EditGN == false)
				    	{
				    		b_EditGN = true;
				    		LLyout_UserGroupName.setVisibility(View.VISIBLE);
				    		B_Store.setBackgroundResource(R.drawable.group_operation_sel);
				    		
				    		ShowEditGroupName();
				    	}else if(b_EditGN == true)
				    	{
				    		if(CheckGroupName())
					    	{
				    			// The final true argument differs from the long-press save on the
				    			// group views, which passes false.
				    			SaveGroupData(UserGroup,getResources().getString(R.string.Saving),true);
					    		
					    		b_EditGN = false;
					    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
					    		
					    		LLyout_UserGroupName.setVisibility(View.GONE);
					    		
					    		UserGroupOptDialog.cancel();
					    	}else
					    	{
					    		if(mToast != null)
								{
								    mToast.setText(R.string.SetGroupName);
					            }
					            else
						        {
							       mToast = Toast.makeText(mContext, R.string.SetGroupName, Toast.LENGTH_LONG);
						        }
								
								mToast.show();
					    	}
				    	}			    	
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			}   	
        });
        B_Recall.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {	        
			        case MotionEvent.ACTION_DOWN:
			        	// Pressing Recall disarms both Store and Delete so neither half-finished
			        	// action survives a recall.
			        	B_Recall.setBackgroundResource(R.drawable.group_operation_sel);
			        	
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    		LLyout_UserGroupName.setVisibility(View.GONE);
			    		
			    		b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
				    	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	break;
			        case MotionEvent.ACTION_MOVE:
				    	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);	    	
				    	break;
			        case MotionEvent.ACTION_UP:
			        {
			        	 B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
			        	 // The dialog is cancelled before ReadGroupData runs, which also triggers
			        	 // FlashUserGroupNoSel through the cancel listener.
			        	 UserGroupOptDialog.cancel();
			        	 ReadGroupData();
				    }
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
				    	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			}   	
        });
        B_Delete.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    	
			    	break;
			        case MotionEvent.ACTION_MOVE:
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
				    	break;
			        case MotionEvent.ACTION_UP: 
			        
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    	// Delete needs two lifts. The first shows the confirmation row and highlights
			    	// the button, and the second deletes UserGroup and closes the dialog.
			    	if(b_DelGN == false)
			    	{
			    		b_DelGN = true;
				    	LLyout_UserGroupName_del.setVisibility(View.VISIBLE);
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_sel);
			    	
			    	}else if(b_DelGN == true)
			    	{
			    		b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
				    	LLyout_UserGroupName_del.setVisibility(View.GONE);

				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
					    UserGroupOptDialog.cancel();
					    DeleteGroup(UserGroup);
					    
				    	// The cancel listener has already called FlashUserGroupNoSel, so this
				    	// second call repeats the same reset after DeleteGroup.
				    	FlashUserGroupNoSel();
			    	}
			    	
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			} 	
        });
        
        
        UserGroupOptDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
			@Override
			public void onCancel(DialogInterface dialog) {
				FlashUserGroupNoSel();
			}   	
        });
        
        
        UserGroupDelDialog = new Dialog(this);
      
	    LayoutInflater inflaterGroupDelDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_UserGDel_Dialog = inflaterGroupDelDialog.inflate(R.layout.user_group_del_dialog,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_user_group_del));
        UserGroupDelDialog.setContentView(V_UserGDel_Dialog);
        UserGroupDelDialog.setTitle(R.string.SoundOpt);
        B_GroupDEL = (Button) V_UserGDel_Dialog.findViewById(R.id.id_b_group_sel_delete);
        B_GroupDEL_Cancle = (Button) V_UserGDel_Dialog.findViewById(R.id.id_b_group_delete_sel_cancle);
        
        // Confirming also blanks the store field and the stored name label for UserGroup. That
        // index is always 1 to 6, so it falls inside the seven-slot TV_StoreName array.
        B_GroupDEL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 UserGroupDelDialog.cancel();
				 
				 DeleteGroup(UserGroup);
				 ET_StoreSel.setText("");
				 TV_StoreName[UserGroup].setText("");
				 FlashUserGroupNoSel();
			}   	
        });
        B_GroupDEL_Cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 UserGroupDelDialog.cancel();
				 FlashUserGroupNoSel();
			}   	
        });
        
		for(int i=1;i<7;i++){		
			// The listener object differs for each view, so the clicked group is found by matching
			// view ids. If nothing matches, UserGroup keeps its earlier value.
			LLY_USG[i].setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View view) {
					for(int i=1;i<=6;i++){
						if(view.getId() == LLY_USG[i].getId()){
							UserGroup = i;
					    	break;
					    }
					    		
					}
					SaveGroupData(UserGroup,getResources().getString(R.string.Saving),false);			 
					return false;
				}    	
			});
		}
		for(int i=1;i<7;i++){
			// User group button on click
			LLY_USG[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
		    	    // Saving is checked before connection state, while RecallFlag is only checked
		    	    // after both connection branches. A click during a recall while connected is
		    	    // therefore still handled as a group click.
		    	    if(SaveFlag)
			        {
			        	if(mToast != null)
						{
					        mToast.setText(R.string.Saving);
						}
						else
						{
			              mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
						}
						
			            mToast.show();
			        }else if((U0SynDataSucessFlg)&&(isConnecting && (mSocketClient != null)))
				    {
				    	for(int i=1;i<=6;i++){
				    		if(view.getId() == LLY_USG[i].getId()){
				    			UserGroup = i;
				    	    	break;
				    		}
				    	}
				    	FlashUserGroupSel();
				    	// The first click on a group arms it and posts message 14 to mHandler
				    	// after 500 ms. A second click while it is still armed disarms it and
				    	// opens the delete dialog.
				    	if(bool_GroupFrishClick[UserGroup] == false){
					    	bool_GroupFrishClick[UserGroup] = true;
					    	Message msg = Message.obtain();
							msg.what = WHAT_IS_GroupClick; 
							mHandler.sendMessageDelayed(msg, 500);	
				    	}
						
						else if(bool_GroupFrishClick[UserGroup] == true){
							bool_GroupFrishClick[UserGroup] = false;
						    UserGroupDelDialog.show();
						}
				    }else if((U0SynDataSucessFlg)&&(Mediator.getInstance().getBtConnectStatus() == 4))
				    {
					    	for(int i=1;i<=6;i++){
					    		if(view.getId() == LLY_USG[i].getId()){
					    			UserGroup = i;
					    	    	break;
					    		}
					    	}
					    	FlashUserGroupSel();
					    	if(bool_GroupFrishClick[UserGroup] == false){
						    	bool_GroupFrishClick[UserGroup] = true;
						    	Message msg = Message.obtain();
								msg.what = WHAT_IS_GroupClick; 
								mHandler.sendMessageDelayed(msg, 500);	
					    	}
							
							else if(bool_GroupFrishClick[UserGroup] == true){
								bool_GroupFrishClick[UserGroup] = false;
							    UserGroupDelDialog.show();
							}
				    }else if(RecallFlag)
				    {
				    	if(mToast != null)
						{
						    mToast.setText(R.string.Updataing);
						}
						else
						{
						    mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
						}
						
						mToast.show();
				    }
				    else
				    {
				    	if(mToast != null)
						{
						    mToast.setText(R.string.off_line_mode);
						}
						else
						{
						    mToast = Toast.makeText(mContext, R.string.off_line_mode, Toast.LENGTH_LONG);
						}
						
						mToast.show();
				    }
				}    	
			});
		}

	    // The volume slider and mute icon are drawn from the current data before the slider
	    // listener is attached.
	    FlashMainValume();
	    FlashMainMute();
	    VS_MainValume.setOnMCLSeekBarChangeListener(MainValumeChangeListener);
		
	    B_MainVal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				int temp;
				// Switching to main volume sets the slider maximum to 0x2E (46). The value comes
				// from main_vol minus 20 when the system volume is used, so main_vol 35 shows 15;
				// otherwise it comes from IN_CH[0].Valume.
				if(!bool_MV_SubV)
				{
					bool_MV_SubV = true;
					VS_MainValume.setProgressMax(0x2E);
					if(DataStruct.MainVlaumeFromSystem)
					{
						temp = RcvDeviceData.main_vol - 20;
					}else
					{
						temp = RcvDeviceData.IN_CH[0].Valume;
					}
					
					// The mute flag follows the shown value. A value of 0 clears MainvolMuteFlg
					// only when MUTE_IN_SYSTEM is set, and any other value sets it to 1 with the
					// mute_on image.
					if(temp == 0)
					{
						if(DataStruct.MUTE_IN_SYSTEM)
						{
							RcvDeviceData.MainvolMuteFlg = 0;
							B_MainMute.setBackgroundResource(R.drawable.mute_off);
						}
					}else
					{
						RcvDeviceData.MainvolMuteFlg = 1;
						B_MainMute.setBackgroundResource(R.drawable.mute_on);
					}
				
					B_MainValume.setText(Integer.toString(temp));
					VS_MainValume.setProgress(temp);
					B_MainVal.setText(getResources().getString(R.string.MainValume));
				}else if(bool_MV_SubV)
				{
					// Switching to Sub sets the slider maximum to 60 and shows gain divided by 10
					// with integer division, so a gain of 455 shows 45.
					bool_MV_SubV = false;
					VS_MainValume.setProgressMax(60);
					temp = RcvDeviceData.OUT_CH[4].gain;
					RcvDeviceData.OUT_CH[4].gain = temp;
					B_MainValume.setText(Integer.toString(temp/10));
					VS_MainValume.setProgress(temp/10);
					
					B_MainVal.setText(getResources().getString(R.string.Sub));
				}

			}   	
	    });
	    
	    B_MainMute.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			    if(RecallFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Updataing);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else if(SaveFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Saving);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				
				}else if((U0SynDataSucessFlg)&&((isConnecting && (mSocketClient != null))
						||(Mediator.getInstance().getBtConnectStatus() == 4)))
				{
					// A tap is ignored unless hardware mute is on, a pre-mute volume is saved, or
					// IN_CH[0].mute is nonzero. So with mute 0, no HW_MUTE and nothing saved, the
					// button does nothing.
					if((DataStruct.HW_MUTE)||(SaveValumeBeforeMute != 0)||(RcvDeviceData.IN_CH[0].mute != 0))
					{					
						if(DataStruct.MUTE_IN_SYSTEM)
						{
							// With MUTE_IN_SYSTEM, the tap only flips MainvolMuteFlg between 1 and
							// 0 and swaps the icon to match; the volume value itself is left
							// alone.
							if(RcvDeviceData.MainvolMuteFlg == 1){
								RcvDeviceData.MainvolMuteFlg = 0;
								B_MainMute.setBackgroundResource(R.drawable.mute_off);
							}else if(RcvDeviceData.MainvolMuteFlg == 0){
								RcvDeviceData.MainvolMuteFlg = 1;
								B_MainMute.setBackgroundResource(R.drawable.mute_on);
							}	
						}else
						{
							// Without MUTE_IN_SYSTEM, IN_CH[0].mute 1 shows mute_on and 0 shows
							// mute_off. Going to 0 without HW_MUTE saves the volume and zeroes it,
							// and going back to 1 restores it, for example 30 to 0 and back to 30.
							if(RcvDeviceData.IN_CH[0].mute == 1){
								RcvDeviceData.IN_CH[0].mute = 0;
								B_MainMute.setBackgroundResource(R.drawable.mute_off);
								if(!DataStruct.HW_MUTE)
								{
									SaveValumeBeforeMute = RcvDeviceData.IN_CH[0].Valume;
									RcvDeviceData.IN_CH[0].Valume = 0;
									FlashMainValume();
								}
							}else if(RcvDeviceData.IN_CH[0].mute == 0){
								RcvDeviceData.IN_CH[0].mute = 1;
								B_MainMute.setBackgroundResource(R.drawable.mute_on);
								if(!DataStruct.HW_MUTE)
								{
									RcvDeviceData.IN_CH[0].Valume = SaveValumeBeforeMute;
									FlashMainValume();
								}
							}
						}
					}
				}else
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.off_line_mode);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.off_line_mode, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}
			}   	
	    });
	    
	} 

	/*
	 * Shows and edits the output delays of six channels, each held as a count of 48 kHz samples in
	 * RcvDeviceData.OUT_CH. FlashDelaySeekBarShow decodes the counts from received bytes and then
	 * calls UnitDelayTimeShow, which clamps every channel to 0..259 and refreshes its seek bar and
	 * button. DelayInc and DelaySub step only the channel at OutputChannelSel by one sample. The
	 * button label uses the unit chosen by DelayUnit. Both widget arrays must be filled with views
	 * before any of these run, because their slots start out null.
	 */

	private void FlashDelaySeekBarShow() {
		int initDataCnt = 0;
		// With the pairs 0x03, 0x01 the channel delay becomes 3 + 1 * 256 = 259.
		if (DataStruct.DELAY_SENDREC_COS == 1) {
			// Each channel delay is stored as low byte followed by high byte
			RcvDeviceData.OUT_CH[0].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[1].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[2].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[3].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[4].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[5].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
		} else if (DataStruct.DELAY_SENDREC_COS == 0) {

		}

		UnitDelayTimeShow();
	}

	void UnitDelayTimeShow() {
		for (int i = 0; i < 6; i++) {
			// 259 is the highest delay this screen allows; DelayInc uses the same limit.
			if (RcvDeviceData.OUT_CH[i].delay > 259) {
				RcvDeviceData.OUT_CH[i].delay = 259;
			}
			SB_SetDelay_SeekBar[i].setProgress(RcvDeviceData.OUT_CH[i].delay);

			// Rewritten on every pass; when i equals OutputChannelSel, the switch below sets the
			// same button to the same text.
			B_SetDelay_Show[OutputChannelSel].setText(String
					.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));

			switch (DelayUnit) {
			case 1:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayCM(RcvDeviceData.OUT_CH[i].delay)));
				break;
			case 2:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayMs(RcvDeviceData.OUT_CH[i].delay)));
				break;
			case 3:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayInch(RcvDeviceData.OUT_CH[i].delay)));
				break;
			}
		}
	}

	private String ChannelShowDelay(int timedelay) {
		String delaytimes = new String();
		switch (DelayUnit) {
		case 1:
			delaytimes = CountDelayCM(timedelay);
			break;
		case 2:
			delaytimes = CountDelayMs(timedelay);
			break;
		case 3:
			delaytimes = CountDelayInch(timedelay);
			break;
		}
		return delaytimes;
	}

	// Rounds half up on the tenths digit left after truncation. For 259 samples: 5.3958 ms * 0.346
	// m/ms = 186.6958 cm, truncated to 1866 tenths, and 6 >= 5 gives "187".
	private String CountDelayCM(int num) {

		DecimalFormat format = new DecimalFormat("0");
		float Time;
		float fTemp, fTempInch;
		int MicroSecondTemp, MicroSecondCM;
		String OutPutStr;

		// Delay samples at 48 kHz converted to milliseconds
		Time = (float) (num / 48.0);

		// Distance travelled by sound at 25 degrees C, in centimetres
		fTemp = (float) ((331 + 0.6 * 25) / 1000 * Time) * 100.0f;

		fTempInch = (float) (fTemp * 3.2808 * 12);

		MicroSecondTemp = (int) (fTemp * 10);

		// Round to the nearest whole centimetre
		if ((MicroSecondTemp % 10) >= 5) {
			MicroSecondCM = (MicroSecondTemp / 10) + 1;
			OutPutStr = format.format(MicroSecondCM);
		} else {
			MicroSecondCM = MicroSecondTemp / 10;
			OutPutStr = format.format(MicroSecondCM);
		}

		return OutPutStr;
	}

	private String CountDelayMs(int num) {
		DecimalFormat format = new DecimalFormat("0.000");
		int MicroSecond;
		double MilliSecond;
		int Last_time;
		String OutPutStr;
		// Delay in units of 0.1 microseconds at 48 kHz
		Last_time = num * 10000 / 48;

		// 53958 ends in 8, so it rounds up to 5396 µs and is shown as "5.396". One sample shows
		// "0.021".
		if ((Last_time % 10) >= 5) {
			MicroSecond = (Last_time / 10) + 1;
			MilliSecond = MicroSecond / 1000.0;
		} else {
			MicroSecond = Last_time / 10;
			MilliSecond = MicroSecond / 1000.0;
		}
		OutPutStr = format.format(MilliSecond);

		return OutPutStr;
	}

	private String CountDelayInch(int num) {
		DecimalFormat format = new DecimalFormat("0");
		float Time;
		float fTemp, fTempInch;
		int MicroSecondTemp, MicroSecondCM;
		String OutPutStr;

		// Delay samples at 48 kHz converted to milliseconds
		Time = (float) (num / 48.0);

		// Distance travelled by sound at 25 degrees C, in metres
		fTemp = (float) ((331 + 0.6 * 25) / 1000 * Time);

		// Metres to inches
		fTempInch = (float) (fTemp * 3.2808 * 12);

		// For 259 samples, 1.866958 m * 39.3696 = 73.50 inches, giving 735 tenths; the tenths
		// digit 5 rounds up to "74".
		MicroSecondTemp = (int) (fTempInch * 10);

		// Round to the nearest whole inch
		if ((MicroSecondTemp % 10) >= 5) {
			MicroSecondCM = (MicroSecondTemp / 10) + 1;
			OutPutStr = format.format(MicroSecondCM);
		} else {
			MicroSecondCM = MicroSecondTemp / 10;
			OutPutStr = format.format(MicroSecondCM);
		}

		return OutPutStr;
	}

	void FlashDelaySpeaker() {
		int channel_num;
		HideAllDelaySpeaker();
		for (int i = 0; i < 6; i++) {
			channel_num = ChannelNumBuf[i];
		}
	}

	void HideAllDelaySpeaker() {
		for (int i = 0; i < 15; i++) {
		}
	}

	void DelaySub() {
		RcvDeviceData.OUT_CH[OutputChannelSel].delay--;
		// The lower clamp keeps the delay at 0 or above, so the unit conversions never see a
		// negative count.
		if (RcvDeviceData.OUT_CH[OutputChannelSel].delay < 0)
			RcvDeviceData.OUT_CH[OutputChannelSel].delay = 0;
		B_SetDelay_Show[OutputChannelSel].setText(String
				.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
		SB_SetDelay_SeekBar[OutputChannelSel].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
	}

	void DelayInc() {
		RcvDeviceData.OUT_CH[OutputChannelSel].delay++;
		if (RcvDeviceData.OUT_CH[OutputChannelSel].delay > 259)
			RcvDeviceData.OUT_CH[OutputChannelSel].delay = 259;
		B_SetDelay_Show[OutputChannelSel].setText(String
				.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
		SB_SetDelay_SeekBar[OutputChannelSel].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
	}

	/*
	 * Builds the delay and crossover controls of a six-output-channel screen whose values live in
	 * RcvDeviceData.OUT_CH. AddViewDelaySettingsPageListener wires each channel's seekbar, step
	 * buttons and row background, plus one dialog seekbar shared by all channels. Every handler first
	 * finds which of the six views fired by comparing view ids, stores that index in OutputChannelSel,
	 * then reads or writes that channel's delay. SYNC_INCSUB and B_LongPress are shared by all step
	 * buttons: a long press sets them and a release clears the flag. FlashFilterType and FlashXOverOct
	 * clamp stored values in place before using them as list indices; FlashXOverOct has to run after
	 * FlashFilterType, or the filter text would replace its "NULL" labels.
	 */

	// Every row view, step button, seekbar, B_SetDelayStore and B_SetDelay_Unit must already be
	// bound, since each one is dereferenced here. A second call builds a second dialog and
	// replaces all listeners.
	void AddViewDelaySettingsPageListener(){//延时设置
		FlashDelaySeekBarShow();
		
		
		/////////////////////////////////////Delay Dialog///////////////////////////////////////////////
		Dialog SetDelaySeekBarDialog = new Dialog(this);
		LayoutInflater inflaterSeekBarDialogSetDelay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		V_SetDelaySeekBarDialog = inflaterSeekBarDialogSetDelay.inflate(R.layout.seekbar_dialog_setdelay, (ViewGroup) findViewById(R.id.id_llyout_setdelay_dialog_seekbar));
		SetDelaySeekBarDialog.setContentView(V_SetDelaySeekBarDialog);
		SetDelaySeekBarDialog.setTitle(R.string.SetDelay);

		SetDelayDialogB_INC = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_b_setdelay_dialog_inc);	
		SetDelayDialogB_SUB = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_b_setdelay_dialog_sub);	
		SetDelayDialogButton = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_setdelay_dialog_button);
		SetDelayDialogSeekBar = (MHS_Num_SeekBar) V_SetDelaySeekBarDialog.findViewById(R.id.id_setdelay_dialog_seekbar);

		// Text size and padding of the dialog seekbar depend on the screen size
		if (ScreenWidth <= 600 ) {
			SetDelayDialogSeekBar.setTextSize(23);
			SetDelayDialogSeekBar.setTextPadding(0, 0);
		}else if (ScreenWidth>=600&&ScreenWidth<800) {
			SetDelayDialogSeekBar.setTextPadding(25, 0);
			SetDelayDialogSeekBar.setTextSize(28);
		}else if (ScreenWidth==800&&ScreenHeight==1232) {

			SetDelayDialogSeekBar.setTextSize(15);
		}	
		else if (ScreenWidth>=800&&ScreenWidth<1100) {
			SetDelayDialogSeekBar.setTextPadding(35, 0);
			SetDelayDialogSeekBar.setTextSize(42);
		}	
		else if (ScreenWidth>=1100&&ScreenWidth<1500) {
			SetDelayDialogSeekBar.setTextPadding(45, 0);
			SetDelayDialogSeekBar.setTextSize(45);
		}
		else if (ScreenWidth>=1500) {
			SetDelayDialogSeekBar.setTextPadding(45, 0);
			SetDelayDialogSeekBar.setTextSize(45);
		}

		SetDelayDialogSeekBar.setTextUnit("Delay");
		SetDelayDialogSeekBar.setDelayUnit(DelayUnit);
		SetDelayDialogSeekBar.setTextColor(-1);
		SetDelayDialogSeekBar.setMyPadding(10, 10, 10, 10);
		SetDelayDialogSeekBar.setImagePadding(0, 1);

		// Same maximum as the per-channel seekbars, so both show a delay on the same 0..259 scale.
		SetDelayDialogSeekBar.setMax(259);

		SetDelayDialogButton.setOnClickListener(
				new android.view.View.OnClickListener(){
					public void onClick(View view) {	
						SetDelaySeekBarDialog.cancel();
					}
				});	
		
		SetDelayDialogSeekBar.setOnSeekBarChangeListener( mhsb_Num_ChangeListener);
		
		SetDelayDialogB_SUB.setOnLongClickListener(
				new View.OnLongClickListener(){

					@Override
					public boolean onLongClick(View arg0) {
						SYNC_INCSUB = 0;
						B_LongPress = true;
						// Returning false leaves the event unconsumed, so the touch listener still
						// gets the release and applies one step.
						return false;
					}

				});

		SetDelayDialogB_SUB.setOnTouchListener(
				new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub_press);
							break;
						case MotionEvent.ACTION_UP:
							// The release always applies one DelaySub step and then redraws the
							// dialog bar from the model; dragging only restores the normal
							// background.
							DelaySub();
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							B_LongPress = false;
							break;
						case MotionEvent.ACTION_MOVE:	
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							break;
						// Covers ACTION_CANCEL and other actions: it clears the long-press flag
						// without stepping.
						default:
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							B_LongPress = false;
							break;
						}
						// Returning false lets the button's own handling run, and the long-click
						// listener depends on that.
						return false;
					}

				});

		SetDelayDialogB_INC.setOnLongClickListener(
				new View.OnLongClickListener(){

					@Override
					public boolean onLongClick(View arg0) {
						SYNC_INCSUB = 1;
						B_LongPress = true;
						return false;
					}

				});

		SetDelayDialogB_INC.setOnTouchListener(
				new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc_press);
							break;
						case MotionEvent.ACTION_UP:
							DelayInc();
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							B_LongPress = false;
							break;
						case MotionEvent.ACTION_MOVE:	
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							break;
						default:
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							B_LongPress = false;
							break;
						}
						return false;
					}

				});

		for (int i=0;i<6;i++) {
			LLY_SetDelay_BG[i].setOnClickListener(
					new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							// The outer loop variable cannot be captured, so the channel is found
							// again from the tapped view's id.
							for (int i=0;i<6;i++) {
								if (view.getId() == LLY_SetDelay_BG[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SetDelaySeekBarDialog.show();
							// The unit is pushed on every show because the unit popup can change
							// it after the dialog was built.
							SetDelayDialogSeekBar.setDelayUnit(DelayUnit);
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);//set delay seekbar
						}
					});		

		}	
////////////////////////////////////////////////////////////////////////////////////
		for (int io=0;io<6;io++) {
			SB_SetDelay_SeekBar[io].setProgressMax(259);   
			SB_SetDelay_SeekBar[io].setOnSeekBarChangeListener(   //在SeekBar被拉动时,我们需要一个监听事件判断拉动的值
					new MHS_SeekBar.OnMSBSeekBarChangeListener(){

						@Override
						public void onProgressChanged(MHS_SeekBar mhs_SeekBar, 
								int progress, boolean fromUser) {
							// The pager flag is set before the model is changed, on every change,
							// user or not.
							VP_CHS_Pager.setNoScrollOnIntercept(fromUser);							
							for (int i=0;i<6;i++) {
								if (mhs_SeekBar.getId() == SB_SetDelay_SeekBar[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}	
							// The raw 0..259 progress is stored; only the label goes through
							// ChannelShowDelay for display.
							RcvDeviceData.OUT_CH[OutputChannelSel].delay = progress;
							B_SetDelay_Show[OutputChannelSel].setText(String.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
						}									
					});
		}	

		for (int i=0;i<6;i++) {
			B_SetDelay_Inc[i].setOnLongClickListener(
					new View.OnLongClickListener(){

						@Override
						public boolean onLongClick(View view) {
							for (int i=0;i<6;i++) {
								if (view.getId() == B_SetDelay_Inc[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SYNC_INCSUB = 1;
							B_LongPress = true;
							return false;
						}

					});	
		}

		for (int i=0;i<6;i++) {
			B_SetDelay_Inc[i].setOnTouchListener(
					new View.OnTouchListener(){

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// Only ACTION_DOWN resolves the channel; the later actions reuse
								// the index chosen here.
								for (int i=0;i<6;i++) {
									if (view.getId() == B_SetDelay_Inc[i].getId()) {
										OutputChannelSel = i;
										break;
									}
								}
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button_press);
								break;
							case MotionEvent.ACTION_UP:
								DelayInc();
								// The dialog seekbar is set too, though it may not be showing, so
								// it matches the model when next opened.
								SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								B_LongPress = false;
								break;
							case MotionEvent.ACTION_MOVE:	
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								break;
							default:
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								B_LongPress = false;
								break;
							}
							return false;
						}

					});	
		}

		for (int i=0;i<6;i++) {
			B_SetDelay_Sub[i].setOnLongClickListener(
					new View.OnLongClickListener(){

						@Override
						public boolean onLongClick(View view) {
							for (int i=0;i<6;i++) {
								if (view.getId() == B_SetDelay_Sub[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SYNC_INCSUB = 0;
							B_LongPress = true;
							return false;
						}

					});		
		}
		
		for (int i=0;i<6;i++) {
			B_SetDelay_Sub[i].setOnTouchListener(
					new View.OnTouchListener(){

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								for (int i=0;i<6;i++) {
									if (view.getId() == B_SetDelay_Sub[i].getId()) {
										OutputChannelSel = i;
										break;
									}
								}
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button_press);
								break;
							case MotionEvent.ACTION_UP:
								DelaySub();
								SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								B_LongPress = false;
								break;
							case MotionEvent.ACTION_MOVE:	
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								break;
							default:
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								B_LongPress = false;
								break;
							}
							return false;
						}

					});
		}	

		B_SetDelayStore.setOnClickListener(
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						EnterStoreDialog();
					}

				});

		/*////////////////////////////////////////////////////////////
		* 延迟单位的监听事件         cm     ms     inch
		 */////////////////////////////////////////////////////////////
		DelayUnit_list = new ArrayList<String>();
		DelayUnit_list.add(getResources().getString(R.string.CM));
		DelayUnit_list.add(getResources().getString(R.string.MS));
		DelayUnit_list.add(getResources().getString(R.string.Inch));

		B_SetDelay_Unit.setOnClickListener(
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {

						View myView;
						myView = getLayoutInflater().inflate(R.layout.pop, null);
						// Focusable, so the popup takes input while open; its height comes from
						// FifterPopWindowHeight.
						pw = new PopupWindow(myView, 
								LinearLayout.LayoutParams.WRAP_CONTENT,  
								FifterPopWindowHeight,  
								true); // 设置成true，就可以获取焦点了。  
						pw.setBackgroundDrawable(getResources().getDrawable( R.drawable.xoverfo_bg ));//设置背景  
						pw.setFocusable(true);   
						pw.showAsDropDown(B_SetDelay_Unit);  

						ListView lv = (ListView) myView.findViewById(R.id.lv_pop);
						lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, DelayUnit_list,0));	

						lv.setOnItemClickListener(
								new AdapterView.OnItemClickListener(){

									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										pw.dismiss();
										B_SetDelay_Unit.setText(DelayUnit_list.get(position));
										// Picking the second entry gives position 1, so DelayUnit
										// becomes 2 (ms) before the seekbars are redrawn.
										DelayUnit = position+1;//cm=1,ms=2,inch=3
										FlashDelaySeekBarShow();
									}

								});
					}

				});

	}
	
	// Resets all three unit buttons to normal, then highlights the one matching DelayUnit; any
	// value outside 1..3 leaves all three normal.
	void SetDelayUnit(){//cm=1,ms=2,inch=3
		B_CM.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_MS.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_Inch.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_CM.setBackgroundResource(R.drawable.delay_unit_normal);
		B_MS.setBackgroundResource(R.drawable.delay_unit_normal);
		B_Inch.setBackgroundResource(R.drawable.delay_unit_normal);

		switch (DelayUnit) {
		case 1:
			B_CM.setBackgroundResource(R.drawable.delay_unit_cm);
			B_CM.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;
		case 2:
			B_MS.setBackgroundResource(R.drawable.delay_unit_ms);
			B_MS.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;

		case 3:
			B_Inch.setBackgroundResource(R.drawable.delay_unit_sel_inch);
			B_Inch.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;
		default:
			break;
		}

	}

	void FlashFilterType(){
		// With the flag set, all twelve buttons show entry 0 and the stored filter values are
		// neither read nor clamped.
		if (bool_Encryption==true) {//ENCRYPTION
			for (int i=0;i<6;i++) {
				B_HPFilter[i].setText(Filter_list.get(0));
				B_LPFilter[i].setText(Filter_list.get(0));
			}

		} else if (bool_Encryption==false) {//NORMAL
			for (int i=0;i<6;i++) {

				// Values above 3 are written back as 2 in the model before being used as indices;
				// for example h_filter 5 becomes 2 and shows Filter_list entry 2.
				if (RcvDeviceData.OUT_CH[i].h_filter > 3) {
					RcvDeviceData.OUT_CH[i].h_filter = 2;
				}
				if (RcvDeviceData.OUT_CH[i].l_filter > 3) {
					RcvDeviceData.OUT_CH[i].l_filter =2;
					System.out.println("#Bug:get OUT_CH:" + i + ".l_filter.error");
				}
				B_HPFilter[i].setText(Filter_list.get(RcvDeviceData.OUT_CH[i].h_filter));	
				B_LPFilter[i].setText(Filter_list.get(RcvDeviceData.OUT_CH[i].l_filter));
			}	
		}
	}

	void FlashXOverOct(){
		/*-----------------------------------------------------------------*
		 * FIRST , if a channel of 4,5 is linked with a channel of 0..3 ,
		 * its levels are limited to 1 .
		 *-----------------------------------------------------------------*/
		if (bool_OutChLink && ChannelLinkCnt > 0) {
			// Rows 0..4 are read whatever ChannelLinkCnt holds. A row pairing channel 4 or 5 with
			// one of 0..3, in either column, caps the higher channel's levels at 1; for example
			// row {1,4} with OUT_CH[4].l_level 3 stores 1.
			for (int i=0;i<5;i++) {
				if (ChannelLinkBuf[i][1] >= 4 && ChannelLinkBuf[i][0] < 4) {

					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].l_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].l_level = 1;
					}
					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].h_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].h_level = 1;
					}

				}	
				else if ((ChannelLinkBuf[i][0] >= 4 && ChannelLinkBuf[i][1] < 4)) {

					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].l_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].l_level = 1;
					}
					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].h_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].h_level = 1;
					}

				}
			}
		}

		/*-----------------------------------------------------------------*
		 * SECEND  refresh the crossover oct buttons
		 *-----------------------------------------------------------------*/
		if (bool_Encryption==true) {//ENCRYPTION

			// In encrypted mode entry 1 is shown everywhere and the stored levels are left as they
			// are.
			for (int i=0;i<6;i++) {
				B_HPOct[i].setText(Oct_list.get(1));	
				B_LPOct[i].setText(Oct_list.get(1));
			}		

		} else if (bool_Encryption==false) {//NORMAL

			for (int i=0;i<6;i++) {

				if (i <= 3) {
					// Channels 0..3 allow levels 0..1: 2 or more becomes 1, so h_level 3 shows
					// Oct_list entry 1.
					if (RcvDeviceData.OUT_CH[i].h_level >= 2) {
						RcvDeviceData.OUT_CH[i].h_level = 1;
					}
					if (RcvDeviceData.OUT_CH[i].l_level >= 2) {
						RcvDeviceData.OUT_CH[i].l_level = 1;
					} 
					B_HPOct[i].setText(Oct_list.get(RcvDeviceData.OUT_CH[i].h_level));
					B_LPOct[i].setText(Oct_list.get(RcvDeviceData.OUT_CH[i].l_level));

				}
				else if (i >= 4 && i <= 5) {
					// Channels 4 and 5 allow levels 0..3: 4 or more becomes 3, giving valid
					// Oct_list1 indices.
					if (RcvDeviceData.OUT_CH[i].h_level >= 4) {
						RcvDeviceData.OUT_CH[i].h_level = 3;
					}
					if (RcvDeviceData.OUT_CH[i].l_level >= 4) {
						RcvDeviceData.OUT_CH[i].l_level = 3;
					}
					B_HPOct[i].setText(Oct_list1.get(RcvDeviceData.OUT_CH[i].h_level));//0..3 for 4,5 channel
					B_LPOct[i].setText(Oct_list1.get(RcvDeviceData.OUT_CH[i].l_level));			
				}

				// Level 0 overrides the filter text set by FlashFilterType with "NULL"; this step
				// never runs in encrypted mode.
				if (RcvDeviceData.OUT_CH[i].l_level == 0) {
					B_LPFilter[i].setText("NULL");
				}

				if (RcvDeviceData.OUT_CH[i].h_level == 0) {
					B_HPFilter[i].setText("NULL");
				}
			}
		} 

	}

	/*
	 * Drives a screen that edits the high-pass and low-pass crossover frequencies of six output
	 * channels, and a dialog that saves, loads and clears six named user groups. Channel values live
	 * in RcvDeviceData.OUT_CH and are shown on one high-pass and one low-pass button per channel.
	 * Bool_HLP picks which of the two values the long-press stepping and linking code works on, and
	 * OutputChannelSel picks the channel. A step changes the value by 1 within 20..20000, syncs the
	 * frequency seek bar through the DataStruct.FREQ241 table, then refreshes the grouping UI.
	 * initStoreDialog must run before EnterStoreDialog, because it creates the dialog and fills the
	 * view arrays at indexes 1..6.
	 */

	// With encryption on, every button shows the full range 20HZ/20000HZ, and the stored channel
	// values are left unchanged.
	void FlashXOverFreq()
	{
		if(bool_Encryption)
		{
			for(int i=0;i<6;i++)
			{
				B_HPFreq[i].setText(Integer.toString(20)	+"HZ");											//高通值
				B_LPFreq[i].setText(Integer.toString(20000)	+"HZ");										//低通值
			}
		}
		else if(!bool_Encryption)
		{
			for(int i=0;i<6;i++)
			{
				B_HPFreq[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].h_freq)	+"HZ");				//高通值
				B_LPFreq[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].l_freq)	+"HZ");				//低通值	
			}
		}
	}	//显示低通频点，高通频点的值
	// Only the value chosen by Bool_HLP is linked. For each pair, the side equal to
	// OutputChannelSel is the source, and its partner is overwritten and recoloured. Example: pair
	// {1,3}, OutputChannelSel=3, high-pass 80 makes channel 1 show "80HZ". Nothing happens when
	// linking is off or ChannelLinkCnt is 0.
	void FlashChLink()
	{
		if(Bool_HLP)																								//高通联动
		{			
			if(bool_OutChLink&&ChannelLinkCnt>0)
			{
				for(int i=0;i<ChannelLinkCnt;i++)
				{	
					if(ChannelLinkBuf[i][0]==OutputChannelSel)																//绑定的第一个通道选择时
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq;
						B_HPFreq[ ChannelLinkBuf[i][1] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq)+"HZ");
						B_HPFreq[ ChannelLinkBuf[i][1] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
					else if(ChannelLinkBuf[i][1]==OutputChannelSel)															//绑定的第二个通道选择时	
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].h_freq;
						B_HPFreq[ ChannelLinkBuf[i][0] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].h_freq)+"HZ");
						B_HPFreq[ ChannelLinkBuf[i][0] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
				}
			}
		}
		else if(!Bool_HLP)																								 	
		{		
			if(bool_OutChLink&&ChannelLinkCnt>0)
			{
				for(int i=0;i<ChannelLinkCnt;i++)
				{
					if(ChannelLinkBuf[i][0]==OutputChannelSel)																	//绑定的第一个通道选择时
					{
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq;
						B_LPFreq[ ChannelLinkBuf[i][1] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq)+"HZ");
						B_LPFreq[ ChannelLinkBuf[i][1] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
					else if(ChannelLinkBuf[i][1]==OutputChannelSel)																//绑定的第二个通道选择时
					{	
						RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq = RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][1] ].l_freq;
						B_LPFreq[ ChannelLinkBuf[i][0] ].setText(Integer.toString(RcvDeviceData.OUT_CH[ ChannelLinkBuf[i][0] ].l_freq)+"HZ");
						B_LPFreq[ ChannelLinkBuf[i][0] ].setTextColor(getResources().getColor(R.color.text_color_xoverset));
					}
				}	
			}
		}	
	}	//显示高低通联动的值
	void XOverFreqLongPressIncFlash()																								//频点弹出对话框类中显示频点值
	{
		int progressh,progressl;
		
		// The seek bar is first placed from the value before the step; SetSeekbarFreq below then
		// gets the stepped value.
		FlashFreqDialogSeekBarProgress();
		if(Bool_HLP)
		{	
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq+=1;
			// The clamp runs after the step, so 20000 becomes 20001 and is set back to 20000.
			if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq>=20000)
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20000;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
			progressh = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
			B_HPFreq[OutputChannelSel].setText(Integer.toString(progressh)+"HZ");
		}
		else if(!Bool_HLP)                                                                                                          //低通Button按下时
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq+=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq>=20000)
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20000;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
			progressl = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
			B_LPFreq[OutputChannelSel].setText(Integer.toString(progressl)+"HZ");
		}	
		// UI_Type is static and shared, so FlashChannelGroupingUI runs once with 3 and once with
		// 6, and the field is left at 6.
		DataStruct.UI_Type = 3;
		FlashChannelGroupingUI();
		DataStruct.UI_Type = 6;
		FlashChannelGroupingUI();
	}
	// Mirrors the increment with a floor of 20: 21 becomes 20, and 20 steps to 19 and is set back
	// to 20.
	void XOverFreqLongPressSubFlash()
	{
		int progressh,progressl;
		FlashFreqDialogSeekBarProgress();
		if(Bool_HLP)
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq-=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq<=20)
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
			progressh = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
			B_HPFreq[OutputChannelSel].setText(Integer.toString(progressh)+"HZ");
		}
		else if(!Bool_HLP)																											//低通Button按下时
		{
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq-=1;
			if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq<=20)
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20;
			FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
			progressl = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
			B_LPFreq[OutputChannelSel].setText(Integer.toString(progressl)+"HZ");
		}	
		DataStruct.UI_Type = 3;
		FlashChannelGroupingUI();
		DataStruct.UI_Type = 6;
		FlashChannelGroupingUI();
	}
	
	// Picks the first interval FREQ241[i]..FREQ241[i+1] that holds the value and sets progress
	// i+1, so progress runs 1..240. The table needs at least 241 ascending entries. A value
	// outside the table leaves the progress unchanged. Because of the break, a value equal to
	// FREQ241[5] matches i=4 first and gives progress 5.
	void FlashFreqDialogSeekBarProgress()																							//刷新SeekBar拖动条的位置
	{
		int fP=0;
		if(Bool_HLP)
			fP=RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
		else if(!Bool_HLP)
			fP=RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
		for(int i=0;i<240;i++)
		{
		  	if((fP>=DataStruct.FREQ241[i])&&(fP<=DataStruct.FREQ241[i+1]))
		  	{
		  		FreqDialogSeekBar.setProgress(i+1);
			  	break;
		  	}
		}
	}
	// Has no break, so the last matching interval wins: a value equal to FREQ241[5] matches i=4
	// and then i=5, giving 6. A value outside the table returns 0.
	int GetFreqDialogSeekBarIndex(int fP)        
	{
		int index=0;
		for(int i=0;i<240;i++)
		{
			if((fP>=DataStruct.FREQ241[i])&&(fP<=DataStruct.FREQ241[i+1]))
				index=i+1;
		}
		return index;
	}

	// Shows the dialog and resets it: all six names are reloaded, every row is unhighlighted, and
	// group 1 is selected again whatever was picked before.
	void EnterStoreDialog()
	{
		int temp_i,cnt;
        StoreDialog.show();                                                                     //启动编辑对话框	
        for(temp_i=1; temp_i<=6; temp_i++)
        {
            // Always draws 15 chars from offset 0, so each RcvDeviceData.UserGroup row must be at
            // least 15 chars long.
            TV_StoreName[temp_i].setText(RcvDeviceData.UserGroup[temp_i],0,15);         //刷新6组数据
        }
        for(temp_i=1; temp_i<7; temp_i++)
        {
            LLY_Store[temp_i].setBackgroundResource(R.color.color_dialog);            //刷新LinearLayout的颜色
        }
        UserGroup = 1;                                                                           //默认选择第一组数据
        LLY_Store[UserGroup].setBackgroundResource(R.color.color_dialog_sel);   
        TV_StoreSel.setText((getResources().getString(R.string.UserName))+String.valueOf(UserGroup));
        
        // The edit box gets the name only up to its first '\0', at most 13 chars. Example:
        // "Bass\0..." gives cnt 4, so the box shows "Bass".
        for(cnt=0;cnt<MAX_Name_Size ;cnt++)
            if(RcvDeviceData.UserGroup[UserGroup][cnt]=='\0')
            	break;
       
        ET_StoreSel.setText(RcvDeviceData.UserGroup[UserGroup], 0,cnt);
	}
	// Builds the dialog once: it inflates the layout, looks up rows, labels and buttons, and wires
	// their listeners.
	void initStoreDialog()
	{
		int i;
    	StoreDialog = new Dialog(this);                                                                                             //对编辑对话框进行实例化
    	LayoutInflater inflaterStoreDialog = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	V_StoreDialog = inflaterStoreDialog.inflate(R.layout.user_group_dialog, (ViewGroup)findViewById(R.id.id_llyout_user_group_dialog));
    	StoreDialog.setContentView(V_StoreDialog);
    	StoreDialog.setTitle(R.string.Store);
    	
    	LLY_Store[1] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group1);
    	LLY_Store[2] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group2);
    	LLY_Store[3] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group3);
    	LLY_Store[4] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group4);
    	LLY_Store[5] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group5);
    	LLY_Store[6] = (LinearLayout) V_StoreDialog.findViewById(R.id.id_llyout_Group6);
    	
    	TV_StoreName[1] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group1);
    	TV_StoreName[2] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group2);
    	TV_StoreName[3] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group3);
    	TV_StoreName[4] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group4);
    	TV_StoreName[5] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group5);
    	TV_StoreName[6] = (TextView) V_StoreDialog.findViewById(R.id.id_tv_Group6);
    	
    	TV_StoreSel = (TextView) 	V_StoreDialog.findViewById(R.id.id_b_tv_group_sel);
    	ET_StoreSel = (EditText) 	V_StoreDialog.findViewById(R.id.id_et_groupname_edit);
    	B_Stroe     = (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_store);
    	B_Call		= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_call);
    	B_Del		= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_del);
    	B_cancle	= (Button) 		V_StoreDialog.findViewById(R.id.id_b_group_cancle);
    	    	
    	for(i=1;i<7;i++)
    	{
            // The row is found by comparing view ids, so the six row ids must differ. The click
            // then repeats the highlight and name loading that EnterStoreDialog does, for the
            // clicked group.
            LLY_Store[i].setOnClickListener(new View.OnClickListener() 
            {
				@Override
				public void onClick(View view) 
				{
					// If no id matches, UserGroup keeps its previous value and that row is
					// highlighted again.
					for(int i=1;i<7;i++)
					{
						if(view.getId()==LLY_Store[i].getId())
						{
							UserGroup = i;                                                                  //选择1-6组
							break;
						}
					}
					for(int i=1; i<7; i++)
					{
						LLY_Store[i].setBackgroundResource(R.color.color_dialog);                //重新设置
					}
					LLY_Store[UserGroup].setBackgroundResource(R.color.color_dialog_sel);
					
					TV_StoreSel.setText(( getResources().getString(R.string.UserName)) + UserGroup);

					int cnt;
					for(cnt=0;cnt<MAX_Name_Size ;cnt++)
				    {
				        if(RcvDeviceData.UserGroup[UserGroup][cnt]=='\0')
				        	break;
				    }
					ET_StoreSel.setText(RcvDeviceData.UserGroup[UserGroup],0,cnt);                //获取选择的输入框中的字符
				}
            });
    	}
    	
    	B_Stroe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            {
            	// Only when CheckGroupName returns true is the typed name copied to the row label
            	// and SaveGroupData called for the selected group.
            	if(CheckGroupName())
            	{
            		TV_StoreName[UserGroup].setText(ET_StoreSel.getText().toString());
            		
                	SaveGroupData(UserGroup,getResources().getString(R.string.Saving) ,true);             //存储当前组数据
            	}
            	else
            	{
            		// A single toast is reused, so repeated clicks replace its text instead of
            		// stacking toasts. It is created lazily from mContext, which must be set by
            		// then.
            		if (mToast != null)
            			mToast.setText(R.string.SetGroupName);
            		else
            		{
            			mToast = Toast.makeText(mContext, R.string.SetGroupName, Toast.LENGTH_LONG);
            		}
            		mToast.show();
            	}
            }
        });
    	B_Call.setOnClickListener(new View.OnClickListener()														//读取当前输入框中选择的组数据
        {
            @Override
            public void onClick(View arg0) 
            {
            	ReadGroupData();
            }
        });
    	// Clearing goes through UserGroupDelDialog, which must already exist when this button is
    	// pressed.
    	B_Del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            {   
                UserGroupDelDialog.show();
            }
        });
    	// Closes the dialog without saving; UserGroup keeps its value until EnterStoreDialog sets
    	// it back to 1.
    	B_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) 
            { 
                StoreDialog.cancel(); 
            }
        });
	}

	/*
	 * Builds two dialogs for an activity that edits six output channels held in RcvDeviceData. The
	 * link dialog lets the user pair channels 0-1, 2-3 and 4-5 and choose which channel of each pair
	 * is the source. Its choices are staged in ChLinkFlgBuf and ChLinkBase and only applied when OK is
	 * pressed. OK then copies each newly linked source channel onto its partner and refreshes, sends
	 * and saves the data. The crossover frequency dialog steps the selected channel's h_freq or l_freq
	 * by one per tap through FreqSeekBarDialogKeyIncSub, keeping the value in range and updating the
	 * seek bar and the frequency button.
	 */

	// B_LBSel, ChLinkBase, ChLinkFlgBuf and the other arrays must already be allocated before this
	// runs, since it writes B_LBSel[0..5] and its listeners index the others without checks.
	void initLinkDialog() {

		LinkDialog = new Dialog(this);
		LayoutInflater inflaterLinkDialog = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		V_LinkDialog = inflaterLinkDialog.inflate(
				R.layout.out_dul_chlink_dialog,
				(ViewGroup) findViewById(R.id.id_llyout_out_dul_chlink_dialog));
		LinkDialog.setContentView(V_LinkDialog);
		LinkDialog.setTitle(R.string.SetLink);

		B_OutputFLRComAdj = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_front);
		B_OutputRLRComAdj = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_rear);
		B_OutputCSComAdj = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_all);

		LLyout_FLRCom = (LinearLayout) V_LinkDialog
				.findViewById(R.id.id_llyout_out_coupling_front);
		LLyout_RLRCom = (LinearLayout) V_LinkDialog
				.findViewById(R.id.id_llyout_out_coupling_rear);
		LLyout_AllCom = (LinearLayout) V_LinkDialog
				.findViewById(R.id.id_llyout_out_coupling_all);

		LLyout_AllCom = (LinearLayout) V_LinkDialog
				.findViewById(R.id.id_llyout_out_coupling_all);
		B_LBSel[0] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch1);
		B_LBSel[1] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch2);
		B_LBSel[2] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch3);
		B_LBSel[3] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch4);
		B_LBSel[4] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch5);
		B_LBSel[5] = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_bashch6);

		B_LinkOK = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_ok);
		B_LinkCancle = (Button) V_LinkDialog
				.findViewById(R.id.id_b_out_coupling_cancle);
		for (int i = 0; i < 6; i++) {

			B_LBSel[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Finds which of the six buttons was clicked by comparing view ids; if none
					// matches, i stays 0 and channel 0 is chosen.
					int i = 0, j;
					for (j = 0; j < 6; j++) {
						if (v.getId() == B_LBSel[j].getId()) {
							i = j;
							break;
						}
					}
					// Channels 0-1, 2-3 and 4-5 form the three link pairs
					if (i <= 1) {
						ChLinkBase[0] = i;
					} else if (i >= 4) {
						ChLinkBase[2] = i;
					} else {
						ChLinkBase[1] = i;
					}

					// Reset all six backgrounds, then highlight the three current sources, so
					// exactly one button per pair shows as pressed.
					for (j = 0; j < 6; j++) {
						B_LBSel[j]
								.setBackgroundResource(R.drawable.out_coupling_normal);
					}

					B_LBSel[ChLinkBase[0]]
							.setBackgroundResource(R.drawable.out_coupling_press);
					B_LBSel[ChLinkBase[1]]
							.setBackgroundResource(R.drawable.out_coupling_press);
					B_LBSel[ChLinkBase[2]]
							.setBackgroundResource(R.drawable.out_coupling_press);
				}
			});
		}

		LLyout_FLRCom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles the pending link for pair 0-1; enabling also resets its source to the
				// even channel 0, while disabling leaves ChLinkBase alone.
				if (ChLinkFlgBuf[0] == 1) {
					ChLinkFlgBuf[0] = 0;
					B_OutputFLRComAdj
							.setBackgroundResource(R.drawable.output_coupling_normal);
				} else if (ChLinkFlgBuf[0] == 0) {
					ChLinkFlgBuf[0] = 1;
					ChLinkBase[0] = 0;
					B_OutputFLRComAdj
							.setBackgroundResource(R.drawable.output_coupling_press);
				}
			}
		});

		LLyout_RLRCom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same toggle for pair 2-3; enabling resets the source to channel 2.
				if (ChLinkFlgBuf[1] == 1) {
					ChLinkFlgBuf[1] = 0;
					B_OutputRLRComAdj
							.setBackgroundResource(R.drawable.output_coupling_normal);
				} else if (ChLinkFlgBuf[1] == 0) {
					ChLinkFlgBuf[1] = 1;
					ChLinkBase[1] = 2;
					B_OutputRLRComAdj
							.setBackgroundResource(R.drawable.output_coupling_press);
				}
			}
		});

		LLyout_AllCom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same toggle for pair 4-5; enabling resets the source to channel 4.
				if (ChLinkFlgBuf[2] == 1) {
					ChLinkFlgBuf[2] = 0;
					B_OutputCSComAdj
							.setBackgroundResource(R.drawable.output_coupling_normal);
				} else if (ChLinkFlgBuf[2] == 0) {
					ChLinkFlgBuf[2] = 1;
					ChLinkBase[2] = 4;
					B_OutputCSComAdj
							.setBackgroundResource(R.drawable.output_coupling_press);
				}
			}
		});

		B_LinkOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean change = false;
				LinkDialog.cancel();
				// Commits the staged flags; change becomes true only when a pair went from
				// unlinked to linked, so unlinking or pressing OK without edits copies, sends and
				// saves nothing.
				for (int i = 0; i < 3; i++) {
					if (ChLinkFlg[i] != ChLinkFlgBuf[i]) {
						ChLinkFlg[i] = ChLinkFlgBuf[i];
						if (ChLinkFlg[i] == 1) {
							change = true;
						}
					}
				}
				if (change == true) {

					// Keep mute, polarity and delay per channel while copying linked channel data
					for (int i = 0; i < 6; i++) {
						ChannelLinkMuteBuf[i] = RcvDeviceData.OUT_CH[i].mute;
						ChannelLinkPolarBuf[i] = RcvDeviceData.OUT_CH[i].polar;
						ChannelLinkDelayBuf[i] = RcvDeviceData.OUT_CH[i].delay;
					}

					if (ChLinkFlg[0] == 1) {
						int Dfrom, Dto;
						// The source is the base channel and the target is the other member of the
						// pair; for example ChLinkBase[0] == 1 gives Dfrom 1 and Dto 0.
						if(ChLinkBase[0] == 0){
							Dfrom = 0;
							Dto = 1;
						}else{
							Dfrom = 1;
							Dto = 0;
						}
						// Each copy passes the source channel to FillSedDataStruct, then the
						// target with ChannelBuf to FillRecDataStruct; pairs are handled in order
						// 0-1, 2-3, 4-5.
						FillSedDataStruct(4, Dfrom);
						FillRecDataStruct(4, Dto, ChannelBuf, false);
					}

					if (ChLinkFlg[1] == 1) {
						int Dfrom, Dto;
						if(ChLinkBase[1] == 2){
							Dfrom = 2;
							Dto = 3;
						}else{
							Dfrom = 3;
							Dto = 2;
						}
						FillSedDataStruct(4, Dfrom);
						FillRecDataStruct(4, Dto, ChannelBuf, false);
					}
					if (ChLinkFlg[2] == 1) {
						int Dfrom, Dto;
						if(ChLinkBase[2] == 4){
							Dfrom = 4;
							Dto = 5;
						}else{
							Dfrom = 5;
							Dto = 4;
						}
						FillSedDataStruct(4, Dfrom);
						FillRecDataStruct(4, Dto, ChannelBuf, false);
					}

					// Restores the saved mute, polarity and delay of all six channels, undoing
					// whatever the copies wrote to those fields.
					for (int i = 0; i < 6; i++) {
						RcvDeviceData.OUT_CH[i].mute = ChannelLinkMuteBuf[i];
						RcvDeviceData.OUT_CH[i].polar = ChannelLinkPolarBuf[i];
						RcvDeviceData.OUT_CH[i].delay = ChannelLinkDelayBuf[i];
					}

					// Channels 4 and 5 have their l_level and h_level capped at 1 after the copy,
					// so a value of 3 copied from the partner becomes 1.
					for (int i = 4; i < 6; i++) {
						if (RcvDeviceData.OUT_CH[i].l_level > 1) {
							RcvDeviceData.OUT_CH[i].l_level = 1;
						}
						if (RcvDeviceData.OUT_CH[i].h_level > 1) {
							RcvDeviceData.OUT_CH[i].h_level = 1;
						}
					}
					// Runs only after a change: redraw the crossover display, send the data, then
					// save group 0 with the saving message.
					FlashXOUI();
					ComparedToSendData(false);
					SaveGroupData(0, getResources().getString(R.string.Saving),
							false);
				}
			}
		});

		B_LinkCancle.setOnClickListener(new View.OnClickListener() {
			
			// Cancel only closes the dialog; it does not copy ChLinkFlgBuf into ChLinkFlg, so the
			// applied links stay as they were.
			@Override
			public void onClick(View v) {
				LinkDialog.cancel();				
			}
		});

	}

	// Applies one step to the selected channel, clamping at 20 on the way down and 20000 on the
	// way up, then mirrors the new value to the seek bar and the frequency button and calls
	// FlashEQFilter.
	void FreqSeekBarDialogKeyIncSub() {

		if (SYNC_INCSUB == 0) {
			if (Bool_HLP) {
				// Step down on h_freq: 21 becomes 20, and 20 becomes 19 and is clamped back to 20.
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq--;
				if (RcvDeviceData.OUT_CH[OutputChannelSel].h_freq <= 20) {
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
				}
				FreqDialogSeekBar
						.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
				B_XOHLP_Freq
						.setText(Integer
								.toString(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
				
			} else if (!Bool_HLP) {
				// After stepping l_freq down it is raised to h_freq if it lies below it, so with
				// h_freq and l_freq both 500 the result stays 500.
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq--;
				if (RcvDeviceData.OUT_CH[OutputChannelSel].l_freq <= 20) {
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20;
				}
				if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq > RcvDeviceData.OUT_CH[OutputChannelSel].l_freq){
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
				}
				FreqDialogSeekBar
						.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
				B_XOHLP_Freq
						.setText(Integer
								.toString(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
			}
		} else if (SYNC_INCSUB == 1) {
			if (Bool_HLP) {
				RcvDeviceData.OUT_CH[OutputChannelSel].h_freq++;
				if (RcvDeviceData.OUT_CH[OutputChannelSel].h_freq >= 20000) {
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20000;
				}
				// An h_freq step up never passes l_freq: with both at 1000, 1001 is pulled back to
				// 1000.
				if (RcvDeviceData.OUT_CH[OutputChannelSel].h_freq > RcvDeviceData.OUT_CH[OutputChannelSel].l_freq) {
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = RcvDeviceData.OUT_CH[OutputChannelSel].l_freq;
				}
				FreqDialogSeekBar
						.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
				B_XOHLP_Freq
						.setText(Integer
								.toString(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
			} else if (!Bool_HLP) {
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq++;
				if (RcvDeviceData.OUT_CH[OutputChannelSel].l_freq >= 20000) {
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
				}
				FreqDialogSeekBar
						.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
				B_XOHLP_Freq
						.setText(Integer
								.toString(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));

			}

		}
		FlashEQFilter();
	}

	// Builds the seek bar dialog once; ScreenWidth and ScreenHeight are read here to size the
	// text, so they must be set before this call.
	void initXOverFreqDialog() {

		FreqSeekBarDialog = new Dialog(this);
		LayoutInflater inflaterSeekBarDialog = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		V_FreqSeekBarDialog = inflaterSeekBarDialog.inflate(
				R.layout.seekbar_dialog,
				(ViewGroup) findViewById(R.id.id_llyout_freq_dialog_seekbar));
		FreqSeekBarDialog.setContentView(V_FreqSeekBarDialog);
		FreqSeekBarDialog.setTitle(R.string.SetFreq);

		FreqDialogB_INC = (Button) V_FreqSeekBarDialog
				.findViewById(R.id.id_b_freq_dialog_inc);
		FreqDialogB_SUB = (Button) V_FreqSeekBarDialog
				.findViewById(R.id.id_b_freq_dialog_sub);
		FreqDialogButton = (Button) V_FreqSeekBarDialog
				.findViewById(R.id.id_freq_dialog_button);		
		FreqDialogSeekBar = (MHS_Num_SeekBar) V_FreqSeekBarDialog
				.findViewById(R.id.id_freq_dialog_seekbar);

		// Text size and padding depend on the screen size
		if (ScreenWidth <= 600) {
			FreqDialogSeekBar.setTextSize(20);
			FreqDialogSeekBar.setTextPadding(0, 0);
		} else if (ScreenWidth >= 600 && ScreenWidth < 800) {
			FreqDialogSeekBar.setTextSize(23);
			FreqDialogSeekBar.setTextPadding(25, 0);
		} else if (ScreenWidth == 800 && ScreenHeight == 1232) {
			FreqDialogSeekBar.setTextSize(15);
		} else if (ScreenWidth >= 800 && ScreenWidth < 1100) {
			FreqDialogSeekBar.setTextSize(33);
			FreqDialogSeekBar.setTextPadding(38, 0);
		} else if (ScreenWidth >= 1100 && ScreenWidth < 1500) {
			FreqDialogSeekBar.setTextSize(40);
			FreqDialogSeekBar.setTextPadding(40, 0);
		} else if (ScreenWidth >= 1500) {
			FreqDialogSeekBar.setTextPadding(40, 0);
			FreqDialogSeekBar.setTextSize(42);
		}

		FreqDialogSeekBar.setTextUnit("HZ");
		FreqDialogSeekBar.setTextColor(0xffffffff);
		FreqDialogSeekBar.setMyPadding(10, 10, 10, 10);
		FreqDialogSeekBar.setImagePadding(0, 1);

		FreqDialogSeekBar.setMax(240);

		FreqDialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FreqSeekBarDialog.cancel();				
			}
		});
		// Seek bar drags are handled by mhsb_Num_FreqDialog_ChangeListener, which must be assigned
		// before this call or the field's current value, possibly null, is registered.
		FreqDialogSeekBar.setOnSeekBarChangeListener(mhsb_Num_FreqDialog_ChangeListener);
		
		// A long press sets the direction and B_LongPress; returning false lets the touch listener
		// still receive the release.
		FreqDialogB_SUB.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				SYNC_INCSUB = 0;
				B_LongPress = true;
				PageViewNum = 243;
				return false;
			}
		});
		FreqDialogB_SUB.setOnTouchListener(new Button.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each release runs exactly one step; SYNC_INCSUB is set again here because a long
				// press on the other button may have left it holding the opposite direction.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					PageViewNum = 243;
					FreqDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub_press);
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 0;
					FreqSeekBarDialogKeyIncSub();
					FreqDialogB_SUB
							.setBackgroundResource(R.drawable.setdelay_dialog_sub);
					B_LongPress = false;
					break;
				case MotionEvent.ACTION_MOVE:
					FreqDialogB_SUB
							.setBackgroundResource(R.drawable.setdelay_dialog_sub);
					break;

				default:
					FreqDialogB_SUB
							.setBackgroundResource(R.drawable.setdelay_dialog_sub);
					B_LongPress = false;
					break;
				}

				// Returning false leaves the event unconsumed so the button's own click and
				// long-click handling still run.
				return false;
			}
		});

		FreqDialogB_INC.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				SYNC_INCSUB = 1;
				B_LongPress = true;
				PageViewNum = 243;
				return false;
			}
		});
		// Mirrors the SUB button with SYNC_INCSUB 1, so releasing INC steps the value up by one.
		FreqDialogB_INC.setOnTouchListener(new Button.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					PageViewNum = 243;
					FreqDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc_press);
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 1;
					FreqSeekBarDialogKeyIncSub();
					FreqDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
					B_LongPress = false;
					break;
				case MotionEvent.ACTION_MOVE:
					FreqDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
					break;

				// Cancel and other actions restore the normal image and clear B_LongPress, just as
				// a release does, but apply no step.
				default:
					FreqDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
					B_LongPress = false;
					break;
				}

				return false;
			}
		});
		
	}

	/*
	 * Runs a six-output crossover screen. OutputChannelSel picks a channel record in RcvDeviceData.
	 * FlashXOUI copies that record's name, gain, polarity, mute, slope and frequency into the buttons,
	 * and writes out-of-range values back into the record clamped. XOOutputValSub_Inc steps the
	 * selected gain and redraws the gain widgets. Both end in FlashEQFilter, which refreshes the OFF
	 * button and passes the record to the curve view. EnterChannelLink opens the link dialog and
	 * paints its buttons from a buffered copy of the link flags.
	 */

//========//声道合并/分开=================================	
	void EnterChannelLink()
	{
		LinkDialog.show();
		
		// The dialog is painted only from this buffer of the three pair flags, and ChLinkFlg
		// itself is not changed here.
		for(int i=0;i<3;i++)
			ChLinkFlgBuf[i]=ChLinkFlg[i];
		
		// link base channels: front left, rear left, sub
		ChLinkBase[0] = 0;
		ChLinkBase[1] = 2;
		ChLinkBase[2] = 4;
	   
		// All six selectors are reset before the bases are highlighted, so no highlight from an
		// earlier base survives.
		for(int i=0;i<6;i++)
			B_LBSel[i].setBackgroundResource(R.drawable.out_coupling_normal);
		
		B_LBSel[ChLinkBase[0]].setBackgroundResource(R.drawable.out_coupling_press);
		B_LBSel[ChLinkBase[1]].setBackgroundResource(R.drawable.out_coupling_press);
		B_LBSel[ChLinkBase[2]].setBackgroundResource(R.drawable.out_coupling_press);
		
		B_OutputFLRComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		B_OutputRLRComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		B_OutputCSComAdj.setBackgroundResource(R.drawable.output_coupling_normal);
		
		if(ChLinkFlgBuf[0]==1)
			B_OutputFLRComAdj.setBackgroundResource(R.drawable.output_coupling_press);
		if(ChLinkFlgBuf[1]==1)
			B_OutputRLRComAdj.setBackgroundResource(R.drawable.output_coupling_press);
		if(ChLinkFlgBuf[2]==1)
			B_OutputCSComAdj.setBackgroundResource(R.drawable.output_coupling_press);
	}
	
//========//输出通道调节==================================
	void XOOutputValSub_Inc(boolean flashOnly)
	{
		// With flashOnly true the step is skipped, and only the gain widgets and curve are redrawn
		// from the stored gain.
		if(flashOnly == false)
		{
		     if(SYNC_INCSUB == 0)
		     {
				// Gain is stored at ten times the displayed value, so each step of 10 is one
				// displayed unit, and the range 0..600 shows as 0..60. For example, 595 + 10 = 605
				// is clamped to 600.
				RcvDeviceData.OUT_CH[OutputChannelSel].gain -=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain < 0)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain = 0;
		      }
		     else if(SYNC_INCSUB == 1)
		     {
		    	    RcvDeviceData.OUT_CH[OutputChannelSel].gain +=10;
					if(RcvDeviceData.OUT_CH[OutputChannelSel].gain > 600)
						RcvDeviceData.OUT_CH[OutputChannelSel].gain = 600;
		      }
		     // Any gain step sets mute to 1, which FlashXOUI draws with the output_mute_on icon.
		     if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0)
		     {
                      RcvDeviceData.OUT_CH[OutputChannelSel].mute = 1;
                      B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
		     }
		    DataStruct.UI_Type = 7;
			FlashChannelGroupingUI();
	    }
		
	    // Integer division truncates, so a stored gain of 355 shows as 35.
	    MHS_XO_OutputVal.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10); 
	    B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
	    FlashEQFilter();
   }

//========//分频相关UI刷新==================================
	void FlashXOUI()
	{
		for(int i=0;i<6;i++)
			B_XO_Channel[i].setBackgroundResource(R.drawable.fl_button_normal);
		B_XO_Channel[OutputChannelSel].setBackgroundResource(R.drawable.fl_button_press);
		
        switch(OutputChannelSel)
	    {
	    case 0:
	    	B_XO_ChName.setText(R.string.FrontLeft);
	    	break;
	    case 1:
	    	B_XO_ChName.setText(R.string.FrontRight);
	    	break;
	    case 2:
	    	B_XO_ChName.setText(R.string.RearLeft);
	    	break;
		case 3:
			B_XO_ChName.setText(R.string.RearRight);
			break;
	    case 4:
	    	B_XO_ChName.setText(R.string.Sub);
	    	break;
	    case 5:
	    	B_XO_ChName.setText(R.string.Center);
	    	break;
	    default:
	    	break;
	    }

	    MHS_XO_OutputVal.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10);
	    B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
	    // A polar or mute value other than 0 or 1 leaves the previous text or icon in place.
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==0)
	    	B_XOOutCh_Polar.setText(R.string.Polar_P);
	    else
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==1)
	    	B_XOOutCh_Polar.setText(R.string.Polar_N);

	    if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0)
	    	B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_off_sel);
        else
        if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==1)
        	B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
	    
	    // channels 0..3 use the short slope list, the others the long one
	    if(OutputChannelSel<= 3)
	    {
	    	// A level at or above the list size resets to 1, not to the top entry. For example,
	    	// h_level 3 on channel 2 becomes 1 and shows Oct_list entry 1. The reset is written
	    	// into RcvDeviceData, so a refresh can change the record.
	    	if(RcvDeviceData.OUT_CH[OutputChannelSel].h_level>=2)
	    		RcvDeviceData.OUT_CH[OutputChannelSel].h_level = 1;
    	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_level>=2)
	    		RcvDeviceData.OUT_CH[OutputChannelSel].l_level = 1;
  	    
	    	if(Bool_HLP==true)
	    		B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
		    else
		    if(Bool_HLP==false)
		    	B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
	   }
	   else
	   {
    		// Outputs 4 and 5 accept levels 0..3 and index Oct_list1 instead.
    		if(RcvDeviceData.OUT_CH[OutputChannelSel].h_level>=4)
    			RcvDeviceData.OUT_CH[OutputChannelSel].h_level = 1;
    	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_level>=4)
   	    		RcvDeviceData.OUT_CH[OutputChannelSel].l_level = 1;
   	    
    	    if(Bool_HLP==true)
    	    	B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
    	    else
    		if(Bool_HLP==false)
    			B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));			  
	   }

	    // Frequencies are clamped into 20..20000 and stored back. For example, h_freq 25000
	    // becomes 20000 and 10 becomes 20.
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq >= 20000)
	    	RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20000;
	    else
		if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq <= 20)
			RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
	    
	    if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq >= 20000)
	    	RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
	    else
		if(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq <= 20)
			RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20;
	    
   		// The text shows the frequency after clamping, for whichever side Bool_HLP selects.
   		if(Bool_HLP==true)
	    	B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
		else
		if(Bool_HLP==false)
			B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
   		
   		FlashEQFilter();
   }
	
//========//分频曲线相关刷新==================================
	void FlashEQFilter()
	{
		// The OFF button and the curve are both taken from the channel currently selected, so
		// OutputChannelSel must be set first.
		FlashXOverOff();
		EQ_XOVER.SetEQData(RcvDeviceData.OUT_CH[OutputChannelSel]);
	}

	void FlashXOverOff()
	{
		// The button is drawn pressed unless both filters sit at the clamp limits, high-pass at 20
		// and low-pass at 20000. For example, h_freq 80 with l_freq 20000 shows pressed.
		if(((RcvDeviceData.OUT_CH[OutputChannelSel].h_freq==20 && 
		 RcvDeviceData.OUT_CH[OutputChannelSel].l_freq==20000)))
		{
		    B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
		}
		else
		    B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_press);
	}

	/*
	 * Connects the crossover page's buttons, popups and sliders to the per-channel settings in
	 * RcvDeviceData.OUT_CH, and repaints the six-channel output strip from those settings.
	 * AddViewXOverV1PageListener registers every handler; each handler edits the entry chosen by
	 * OutputChannelSel, then refreshes its own labels and calls FlashEQFilter or
	 * FlashChannelGroupingUI with DataStruct.UI_Type set just before. Bool_HLP selects whether the
	 * high-pass or the low-pass side is being edited, and bool_HLPOCT42 selects which slope list the
	 * popup uses. All button fields and arrays must be assigned before the listener setup runs,
	 * because it dereferences them directly.
	 */

	// The three init calls come first, so that the dialogs the handlers open (such as
	// FreqSeekBarDialog) already exist.
	void AddViewXOverV1PageListener(){
		
		initStoreDialog();
		initLinkDialog();
		initXOverFreqDialog();
		
		Filter_list=new ArrayList<String>();
		Filter_list.add(getResources().getString(R.string.FilterLR));
		Filter_list.add(getResources().getString(R.string.FilterB));
		Filter_list.add(getResources().getString(R.string.FilterBW));

		Oct_list=new ArrayList<String>();
		Oct_list.add(getResources().getString(R.string.Otc6dB));
		Oct_list.add(getResources().getString(R.string.Otc12dB));
		
		Oct_list1=new ArrayList<String>();
		Oct_list1.add(getResources().getString(R.string.Otc6dB));
		Oct_list1.add(getResources().getString(R.string.Otc12dB));
		Oct_list1.add(getResources().getString(R.string.Otc18dB));
		Oct_list1.add(getResources().getString(R.string.Otc24dB));

		// One handler per channel button; the inner loop finds the tapped button by matching view
		// ids, so the ids must be distinct, and OutputChannelSel stays unchanged if none matches.
		for(int i=0;i<6;i++){
			B_XO_Channel[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					for(int i=0;i<6;i++){
						if(view.getId() == B_XO_Channel[i].getId()){
							OutputChannelSel=i;
							break;
						}
					}
					FlashXOUI();
				}
			});
		}
		
		B_XO_Link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnterChannelLink();
			}});
		B_XO_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnterStoreDialog();
			}});
		
		B_XOOutCh_Polar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles only between 0 and 1; any other value is left as it is and the label is
				// not touched.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==1){
					RcvDeviceData.OUT_CH[OutputChannelSel].polar=0;
					B_XOOutCh_Polar.setText(R.string.Polar_P);
				}else if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].polar=1;
					B_XOOutCh_Polar.setText(R.string.Polar_N);
				}
				
			}	
		});
		B_XOOutCh_Mute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggling mute here only edits the model and this button; the strip buttons
				// repaint through FlashMute.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==1){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=0;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_off_sel);
				}else if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=1;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
				}
				
			}	
		});	
		B_XOHP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bool_HLP=true;
				B_XOLP.setBackgroundResource(R.drawable.fl_button_normal);
				B_XOHP.setBackgroundResource(R.drawable.fl_button_press);
				// Channels 0 to 3 read the two-entry list and channels 4 and 5 read the four-entry
				// list, so a stored level out of that list's range would throw.
				if(OutputChannelSel<=3){
					B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
				}else{
					B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
				}
				B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));	
			}	
		});
		B_XOLP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bool_HLP=false;
				B_XOHP.setBackgroundResource(R.drawable.fl_button_normal);
				B_XOLP.setBackgroundResource(R.drawable.fl_button_press);
					
				if(OutputChannelSel<=3){	
					B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
				}else{
					B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
				}
				B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
			}	
		});
		// Returns false so the touch is not consumed. Lifting the finger resets both sides to
		// level 0 and 20 to 20000, which is the full band.
		B_XOHP_OFF.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_UP:
					
					B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
					RcvDeviceData.OUT_CH[OutputChannelSel].h_filter=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_filter=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].h_level=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_level=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20000;
				
					if(Bool_HLP){
						// Level 0 is the first entry in both lists, so using Oct_list here gives
						// the same label for any channel.
						B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
					}else if(!Bool_HLP){
						B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
					}
					if(Bool_HLP){
						B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
					}else if(!Bool_HLP){
						B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
					}
					FlashEQFilter();
					// FlashChannelGroupingUI runs once for each of the six UI_Type values, and
					// each value is written immediately before its call.
					DataStruct.UI_Type=2;FlashChannelGroupingUI();
					DataStruct.UI_Type=5;FlashChannelGroupingUI();
					DataStruct.UI_Type=1;FlashChannelGroupingUI();
					DataStruct.UI_Type=4;FlashChannelGroupingUI();
					DataStruct.UI_Type=3;FlashChannelGroupingUI();
					DataStruct.UI_Type=6;FlashChannelGroupingUI();
					
					break;
				default:
					B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
					break;
				}	
				return false;
			}
		});
		
		B_XOHLP_Oct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The four-entry list is used only for channel 4 or 5 when bool_HLPOCT42 is set by
				// an unlinked channel. For example, unlinked channel 5 gets four entries at half
				// height, while linked channel 5 gets two entries at a quarter height.
				bool_HLPOCT42=false;
				if(OutputChannelSel<=3){	
					bool_HLPOCT42=false;
					}
					else if(!bool_OutChLink){
						bool_HLPOCT42=true;
					}
					
				// A new PopupWindow is built on every tap; the last argument makes it focusable
				// and it drops down under the slope button.
				View myView=getLayoutInflater().inflate(R.layout.pop, null);
				if(!bool_HLPOCT42){
					pw=new PopupWindow(myView,ViewGroup.LayoutParams.WRAP_CONTENT,OctPopWindowHeight/4,true);
				}else if(bool_HLPOCT42){
					pw=new PopupWindow(myView,ViewGroup.LayoutParams.WRAP_CONTENT,OctPopWindowHeight/2,true);
				}
				
				pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));  
				pw.setFocusable(true);
				pw.showAsDropDown(B_XOHLP_Oct); 
				ListView lv=(ListView)myView.findViewById(R.id.lv_pop);
				if(!bool_HLPOCT42){
					lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, Oct_list, 0));
				}else if(bool_HLPOCT42){
					lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, Oct_list1, 0));
				}
				// The tapped row position is stored unchanged as the level, so list order must
				// match the level numbering.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						pw.dismiss();
						if(!bool_HLPOCT42){
							if(Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].h_level=position;
							}else if(!Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].l_level=position;
							}	
							B_XOHLP_Oct.setText(Oct_list.get(position));
						}else if(bool_HLPOCT42){
							if(Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].h_level=position;
							}else if(!Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].l_level=position;
							}	
							B_XOHLP_Oct.setText(Oct_list1.get(position));
						}
						FlashEQFilter();
						
						// Only UI_Type values 2 and 5 are refreshed after a slope pick, unlike the
						// six values refreshed by the reset button.
						DataStruct.UI_Type=2;FlashChannelGroupingUI();
						DataStruct.UI_Type=5;FlashChannelGroupingUI();
					}	
				});
			}	
		});
		B_XOHLP_Freq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is shown before its slider is positioned.
				PageViewNum=243;
				FreqSeekBarDialog.show();
				FlashFreqDialogSeekBarProgress();
				// When editing the high-pass side, the index of the low-pass frequency is passed
				// as the slider's upper bound. When editing the low-pass side, the index of the
				// high-pass frequency is passed as its lower bound.
				if(Bool_HLP){
					FreqDialogSeekBar.SetSeekbarFreq( RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
					FreqDialogSeekBar.setHP_MaxP(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
				}else if(!Bool_HLP){
					FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
					FreqDialogSeekBar.setLP_MinP(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
				}
			}	
		});
		
		
		
		// Returning false leaves the long click unconsumed. The value steps once now, and the
		// touch listener's ACTION_UP adds one more step when the finger lifts.
		LLY_OutValSub.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				PageViewNum=244;
				SYNC_INCSUB = 0 ;
				B_LongPress=true;
				XOOutputValSub_Inc(false);
				return false;
			}
		});
		LLY_OutValInc.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				PageViewNum=244;
				SYNC_INCSUB = 1 ;
				B_LongPress=true;
				XOOutputValSub_Inc(false);
				return false;
			}
		});
		// ACTION_UP steps once and then clears B_LongPress; any action other than down, move or up
		// (for example a cancel) also clears it.
		LLY_OutValSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 0 ;
					XOOutputValSub_Inc(false);
					B_LongPress=false;
					break;
				default:
					B_LongPress=false;
					break;
				}
				return false;
			}
		});
		LLY_OutValInc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 1 ;
					XOOutputValSub_Inc(false);
					B_LongPress=false;
					break;	
					default:
					B_LongPress=false;
					break;
				}
				return false;
			}
		});
		// While the user drags, the pager is told not to intercept scrolling, so the drag is not
		// taken as a page swipe.
		MHS_XO_OutputVal.setOnSeekBarChangeListener(new MHS_SeekBar.OnMSBSeekBarChangeListener() {
			@Override
			public void onProgressChanged(MHS_SeekBar mhs_SeekBar, int progress,boolean fromUser) {
				VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
				// Gain is stored at ten times the slider value and shown divided by ten; for
				// example, progress 35 stores 350 and shows "35".
				RcvDeviceData.OUT_CH[OutputChannelSel].gain=progress*10;
				B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
				
				// Any gain change forces mute to 1 if it was 0, and draws output_mute_on to match.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=1;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
				}
				DataStruct.UI_Type=7;FlashChannelGroupingUI();
			}
		});
		
	}
	

	// Highlights only B_OutPut[sel] after resetting all six; sel must be 0 to 5.
	void OutputChannelSel(int sel){
		for(int i=0;i<6;i++){
			B_OutPut[i].setBackgroundResource(R.drawable.channel_bg);
		}
		B_OutPut[sel].setBackgroundResource(R.drawable.channel_sel);
	}
	
	void FlashPolar(){
		for(int i=0;i<6;i++){
			// Polar 0 is labelled Polar_P and polar 1 Polar_N, as in the toggle handler; other
			// values leave the button unchanged.
			if(RcvDeviceData.OUT_CH[i].polar==0){
				B_OutPolar[i].setBackgroundResource(R.drawable.output_polar_n);
				B_OutPolar[i].setText(R.string.Polar_P);
				B_OutPolar[i].setTextColor(getResources().getColor(R.color.output_channel_Polar_P_text_color));
			}else if(RcvDeviceData.OUT_CH[i].polar==1){
				B_OutPolar[i].setBackgroundResource(R.drawable.output_polar_p);
				B_OutPolar[i].setText(R.string.Polar_N);
				B_OutPolar[i].setTextColor(getResources().getColor(R.color.output_channel_Polar_N_text_color));
			}
		}
	}
	void FlashMute(){
		for(int i=0;i<6;i++){
			if(RcvDeviceData.OUT_CH[i].mute==0){
				B_OutMute[i].setBackgroundResource(R.drawable.output_mute_off_sel);
			}else if(RcvDeviceData.OUT_CH[i].mute==1){
				B_OutMute[i].setBackgroundResource(R.drawable.output_mute_on);
			}
		}
	}
	
	void FlashOutputChannelValume(){
		for(int i=0;i<6;i++){
			// Text and slider both use gain/10; for example, a stored 350 gives label "35" and
			// progress 35.
			B_OutVal[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].gain/10));
			MCL_Output_Valume[i].setProgress(RcvDeviceData.OUT_CH[i].gain/10);
		}
	}

	/*
	 * An Android screen for editing a device's output channels, working on the device state held in
	 * RcvDeviceData. Gain steps change the selected output in units of 10, clamped to 0..600, and show
	 * gain/10 on a button and a seek bar. When linking is on, CheckAndFlashChannelConnect copies that
	 * gain to a paired output, using pairs that CheckChannelCanLink finds from the speaker-type names
	 * on the output buttons. FlashOutChannelName must set those names first. Link-group editing works
	 * on buffer copies of the group and selection arrays, and 238 marks an empty or unused slot
	 * throughout.
	 */

	// For each linked pair that contains the selected output, copies its gain to the partner and
	// refreshes the partner's display. For example, with pair (0,3), output 0 selected and gain
	// 250, OUT_CH[3].gain becomes 250, its button shows "25" and its seek bar goes to 25.
	void CheckAndFlashChannelConnect()
	{
		if(bool_OutChLink)		
		{	
			if(ChannelLinkCnt>0)
				for(int ii=0;ii<ChannelLinkCnt;ii++)
				{	
					if(ChannelLinkBuf[ii][0]==OutputChannelSel)
					{	
						RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain=RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain;
						B_OutVal[ChannelLinkBuf[ii][1]].setText(Integer.toString(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain/10)); //防冲突和连接声道设置
						MCL_Output_Valume[ChannelLinkBuf[ii][1]].setProgress(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain/10);
					}	
					else if(ChannelLinkBuf[ii][1]==OutputChannelSel)
					{	
						RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain=RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][1]].gain;
						B_OutVal[ChannelLinkBuf[ii][0]].setText(Integer.toString(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain/10)); //防冲突和连接声道设置
						MCL_Output_Valume[ChannelLinkBuf[ii][0]].setProgress(RcvDeviceData.OUT_CH[ChannelLinkBuf[ii][0]].gain/10);
					}	
				}
		}	
	}	
	
	// When fromSeekBar is true the gain is left alone and only the display and linked partners are
	// refreshed. Example: gain 595 plus 10 gives 605, which is clamped to 600 and shown as "60";
	// gain 5 minus 10 gives 0.
	void OutputValumeSub_Inc(boolean fromSeekBar)
	{	
		if(!fromSeekBar)
		{	if(SYNC_INCSUB==0)
			{	
				RcvDeviceData.OUT_CH[OutputChannelSel].gain-=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain<0)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain=0;
			}
			else if(SYNC_INCSUB==1)
			{	
				RcvDeviceData.OUT_CH[OutputChannelSel].gain+=10;
				if(RcvDeviceData.OUT_CH[OutputChannelSel].gain>600)
					RcvDeviceData.OUT_CH[OutputChannelSel].gain=600;
			}
		}
		B_OutVal[OutputChannelSel].setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10)); //防冲突和连接声道设置
		MCL_Output_Valume[OutputChannelSel].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10);
		B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
		CheckAndFlashChannelConnect();
	}
	
	
	// Keys outside 0..24 fall through the switch and return the literal "NULL" instead of a
	// resource string.
	private String GetChannelName(int chkey)
	{	
		String rs="NULL";
		switch(chkey)
		{	
			case 0: rs=getResources().getString(R.string.NULL); break;
			case 1: rs=getResources().getString(R.string.FL_Tweeter); break;
			case 2: rs=getResources().getString(R.string.FL_Midrange); break;
			case 3: rs=getResources().getString(R.string.FL_Woofer); break;
			case 4: rs=getResources().getString(R.string.FL_M_T); break;
			case 5: rs=getResources().getString(R.string.FL_M_WF); break;
			case 6: rs=getResources().getString(R.string.FL_Full); break;
			case 7: rs=getResources().getString(R.string.FR_Tweeter); break;
			case 8: rs=getResources().getString(R.string.FR_Midrange); break;
			case 9: rs=getResources().getString(R.string.FR_Woofer); break;
			case 10: rs=getResources().getString(R.string.FR_M_T); break;
			case 11: rs=getResources().getString(R.string.FR_M_WF); break;
			case 12: rs=getResources().getString(R.string.FR_Full); break;
			case 13: rs=getResources().getString(R.string.RL_Tweeter); break;
			case 14: rs=getResources().getString(R.string.RL_Woofer); break;
			case 15: rs=getResources().getString(R.string.RL_Full); break;
			case 16: rs=getResources().getString(R.string.RR_Tweeter); break;
			case 17: rs=getResources().getString(R.string.RR_Woofer); break;
			case 18: rs=getResources().getString(R.string.RR_Full); break;
			case 19: rs=getResources().getString(R.string.C_Tweeter); break;
			case 20: rs=getResources().getString(R.string.C_Woofer); break;
			case 21: rs=getResources().getString(R.string.C_Full); break;
			case 22: rs=getResources().getString(R.string.L_Subweeter); break;
			case 23: rs=getResources().getString(R.string.R_Subweeter); break;
			case 24: rs=getResources().getString(R.string.Subweeter); break;
	    }	
		return rs;
	}	
	
	
	// Reverse of GetChannelName. A name with no match returns 0, which cannot be told apart from a
	// real match at index 0.
	private int GetChannelNum(String chName)
	{	
		int rs=0;
		
		for(int i=0;i<=24;i++)
        {	
          if(chName.equals(ChannelName[i]))
          {	
        	  rs=i;
        	  break;
          }	  
        }	    
		return rs;
	}	
	
	// Fills ChannelNumList with the speaker types that output ind may take. It removes every type
	// that a CH_Mutex row lists for a type already set on another output. CH_Mutex rows are
	// indexed by speaker type, and their 12 columns use 238 for an unused slot.
	private void CheckChannelNum(int ind)
	{	
		int ii=0,jj=0,kk=0;
		//初始化ChannelNumList
		for(ii=0;ii<=24;ii++)
          ChannelNumList[ii]=ii;
		ChannelNumList[25]=238;
		
		ChannelNumBuf[0]=RcvDeviceData.out1_spk_type;
		ChannelNumBuf[1]=RcvDeviceData.out2_spk_type;
		ChannelNumBuf[2]=RcvDeviceData.out3_spk_type;
		ChannelNumBuf[3]=RcvDeviceData.out4_spk_type;
		ChannelNumBuf[4]=RcvDeviceData.out5_spk_type;
		ChannelNumBuf[5]=RcvDeviceData.out6_spk_type;
		
		for(ii=0;ii<6;ii++)
          if(ii!=ind&&ChannelNumBuf[ii]>0)
          {	
        	  // Index 0 is never removed, because the scan starts at 1.
        	  for(jj=1;jj<=25;jj++)
        		  if(ChannelNumList[jj]!=238)
        		      for(kk=0;kk<12;kk++)
        		      {	
        		    	 if( CH_Mutex[ChannelNumBuf[ii]][kk]!=238
        		    	  &&ChannelNumList[jj]==CH_Mutex[ChannelNumBuf[ii]][kk]) 
        		    	   {	  
        		    		    int ll=jj;
        		    		    
        		    		    // remove the conflicting entry by shifting the rest of the list left
        		    		    for(int mm=0;mm<25-jj;mm++,ll++)
        		    		    	ChannelNumList[ll]=ChannelNumList[ll+1];
        		    		    
        		    		    // A new value was shifted into slot jj, so stepping back makes the
        		    		    // outer loop test that slot again. The 238 marker at index 25 is
        		    		    // copied down, so the list keeps its end marker.
        		    		    jj--;
        		    	   }	    		      
        		      }	  
          }	  
		 	  	 
	}	
	
	// Pairs outputs whose types mirror left and right: 1..6 with 7..12 (offset 6), 13..15 with
	// 16..18 (offset 3), and 22 with 23. Each row stores the left-side output in column 0.
	// Example: output 1 showing type 3 and output 4 showing type 9 give row (1,4).
	private int CheckChannelCanLink()
	{	
		int rs=0;
		// Reset first, so that a call finding no pairs does not leave an earlier count in place.
		ChannelLinkCnt=0;
		int ii=0,jj=0,LinkMap1=0,LinkMap2=0;
		
		//初始化ChannelLinkBuf
		for(ii=0;ii<5;ii++)
			for(jj=0;jj<2;jj++)
		       ChannelLinkBuf[ii][jj]=238;
		
		  for(ii=0;ii<6;ii++)
		  {	
			  LinkMap1=GetChannelNum(B_OutName[ii].getText().toString());
			  
			  // The condition groups as (0..18) or 22 or 23; types 19..21 and 24 never pair.
			  if(LinkMap1>=0&&LinkMap1<=18||LinkMap1==22||LinkMap1==23)
		      for(jj=ii+1;jj<6;jj++)
			  {	
			    LinkMap2=GetChannelNum(B_OutName[jj].getText().toString());
			    if(LinkMap1>=1&&LinkMap1<=6&&LinkMap2>=7&&LinkMap2<=12
			     &&LinkMap2-LinkMap1==6) 
		          {	
			    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
			    	rs++;
		          }	    
			    else if(LinkMap1>=7&&LinkMap1<=12&&LinkMap2>=1&&LinkMap2<=6
				     &&LinkMap1-LinkMap2==6) 
			          {	
			    	    ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
				    	  rs++;
			          }	 
			    else if(LinkMap1>=13&&LinkMap1<=15&&LinkMap2>=16&&LinkMap2<=18
					     &&LinkMap2-LinkMap1==3) 
				          {	
					    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
					    	rs++;
				          }	
			    else if(LinkMap1>=16&&LinkMap1<=18&&LinkMap2>=13&&LinkMap2<=15
					     &&LinkMap1-LinkMap2==3) 
					          {	
					    	    ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
					    	    rs++;
					          }	 
			    else if(LinkMap1==22&&LinkMap2==23)
			          {	
				    	ChannelLinkBuf[rs][0]=ii;ChannelLinkBuf[rs][1]=jj;
				    	rs++;
			          }	
			    else if(LinkMap1==23&&LinkMap2==22)
		          {	
			    	ChannelLinkBuf[rs][0]=jj;ChannelLinkBuf[rs][1]=ii;
			    	rs++;
		          }
			  }  
		  } 
		 
		  ChannelLinkCnt=rs;
		  return rs;
	}	
	
	// Types are read back from the button text through GetChannelNum, so the crossover clamp below
	// follows the names just set.
	private void FlashOutChannelName()
	{	
		B_OutName[0].setText(GetChannelName(RcvDeviceData.out1_spk_type));
		B_OutName[1].setText(GetChannelName(RcvDeviceData.out2_spk_type));
		B_OutName[2].setText(GetChannelName(RcvDeviceData.out3_spk_type));
		B_OutName[3].setText(GetChannelName(RcvDeviceData.out4_spk_type));
		B_OutName[4].setText(GetChannelName(RcvDeviceData.out5_spk_type));
		B_OutName[5].setText(GetChannelName(RcvDeviceData.out6_spk_type));
		
		ChannelNumBuf[0]=RcvDeviceData.out1_spk_type;
		ChannelNumBuf[1]=RcvDeviceData.out2_spk_type;
		ChannelNumBuf[2]=RcvDeviceData.out3_spk_type;
		ChannelNumBuf[3]=RcvDeviceData.out4_spk_type;
		ChannelNumBuf[4]=RcvDeviceData.out5_spk_type;
		ChannelNumBuf[5]=RcvDeviceData.out6_spk_type;
		
		FlashDelaySeekBarShow();
		
		// tweeter channels get a crossover floor of 1000, all others 20
		for(int ii=0;ii<6;ii++)
		{	int chNum=GetChannelNum(B_OutName[ii].getText().toString());
			
			// Tweeter types get a floor of 1000; for example, an h_freq of 500 becomes 1000. Every
			// other type gets a floor of 20.
			if(chNum==1||chNum==7||chNum==13||chNum==16||chNum==19)
			{	if(RcvDeviceData.OUT_CH[ii].h_freq<1000)
					RcvDeviceData.OUT_CH[ii].h_freq=1000;
				if(RcvDeviceData.OUT_CH[ii].l_freq<1000)
					RcvDeviceData.OUT_CH[ii].l_freq=1000;
				    
			}
			else
			{	if(RcvDeviceData.OUT_CH[ii].h_freq<20)
					RcvDeviceData.OUT_CH[ii].h_freq=20;
				if(RcvDeviceData.OUT_CH[ii].l_freq<20)
					RcvDeviceData.OUT_CH[ii].l_freq=20;
			}	
		}	
		FlashXOverFreq();
	}
	
	
	// Hides every group control and copies the stored groups and selections into their buffers, so
	// later edits do not touch LinkGroupMem or OCLHadSel.
	private void InitOutLinkSettingsViews()
	{	
		for(int i=0;i<4;i++)
		{ 
			B_OutGroupDel[i].setVisibility(View.GONE);
			B_OutGroupAdd[i].setVisibility(View.GONE);  
		}	
		
		for(int i=0;i<8;i++)
			{	
			    B_OutGM0[i].setVisibility(View.GONE); 
			    B_OutGM1[i].setVisibility(View.GONE); 
			    B_OutGM2[i].setVisibility(View.GONE); 
			    B_OutGM3[i].setVisibility(View.GONE); 
			}	
		
		for(int i=0;i<4;i++)
			for(int j=0;j<10;j++)
			{	
				LinkGroupMemBuf[i][j]=LinkGroupMem[i][j];
			}
		
		for(int i=0;i<8;i++)
				OCLHadSelBuf[i]=OCLHadSel[i];
		
		FlashOutLinkChannelStatus();
	}	
	
	// Adds channel to the first empty slot of group LGX and then shows that group's member buttons.
	// If all 10 slots are full, nothing is stored but the group is still redrawn. Example: slots
	// [2,5,238,…] plus 7 gives [2,5,7] and shows "CH2", "CH5", "CH7".
	private void FlashDataView_OutChLinkGruopMen(int channel,int LGX)
	{	
		int j;
		
		for(j=0;j<10;j++)
			if(LinkGroupMemBuf[LGX][j]==238)
			{	
				LinkGroupMemBuf[LGX][j]=channel;
				break;
			}
	
	    B_OutGroupDel[LGX].setVisibility(View.VISIBLE);
        B_OutGroupAdd[LGX].setVisibility(View.VISIBLE);  
        
        switch(LGX)
        {	
        case 0:
        	// Only the first 8 of the 10 slots have buttons, so members stored in slots 8 and 9
        	// are never shown.
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM0[j].setVisibility(View.VISIBLE);
        		B_OutGM0[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 1:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM1[j].setVisibility(View.VISIBLE);
        		B_OutGM1[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 2:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM2[j].setVisibility(View.VISIBLE);
        		B_OutGM2[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        case 3:
        	for(j=0;j<8;j++)
        		if(LinkGroupMemBuf[LGX][j]!=238)
        		{	
        		B_OutGM3[j].setVisibility(View.VISIBLE);
        		B_OutGM3[j].setText("CH"+String.valueOf(LinkGroupMemBuf[LGX][j]));
        		}
        	break;
        }	
	}	
	// Gives unselected channels (238) the outlinkch_bg1 background and selected ones
	// outlinkch_nopress.
	private void FlashOutLinkChannelStatus()
	{	
		for(int jj=0;jj<8;jj++)
		{	
		  if(OCLHadSelBuf[jj]==238)
			 B_OutchSel[jj].setBackgroundResource(R.drawable.outlinkch_bg1);
		  else
			 B_OutchSel[jj].setBackgroundResource(R.drawable.outlinkch_nopress);
		}		 
	} 

	/*
	 * Builds a dialog for putting eight output channels into up to four link groups, and wires its
	 * buttons. OutChannelLinkAutoInit inflates the layout, binds the channel, group, delete, add and
	 * member buttons into field arrays, and marks every group slot empty. It then attaches the click
	 * listeners. The listeners share LinkGroupNo (the chosen group), CH_LinkGrupNo (the last tapped
	 * channel), OCLHadSelBuf (which channels are taken) and LinkGroupMemBuf (each group's pending
	 * members). Tapping a channel claims it for the chosen group. Member and delete buttons release
	 * channels and call FlashOutLinkChannelStatus to redraw.
	 */

    // Every array field must already exist with the lengths indexed here (8 channels, 4 groups, 10
    // slots), and B_test must be set, or the stores and listener setup fail.
    private void OutChannelLinkAutoInit(){
        
    	// Final so the B_test listener can reach it; the same dialog instance is shown on every
    	// tap.
    	final Dialog OutChannelLinkDialog = new Dialog(this);
    	LayoutInflater inflater_Link_ConfirmDialog = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	// The ids looked up below must exist in output_link_operation_dialog, or findViewById
    	// returns null and the listener setup fails.
    	V_OutChannelLinkA_Dialog = inflater_Link_ConfirmDialog.inflate(R.layout.output_link_operation_dialog,  
                (ViewGroup) findViewById(R.id.id_llyout_dialog_output_link));
    	OutChannelLinkDialog.setContentView(V_OutChannelLinkA_Dialog); 
    	OutChannelLinkDialog.setTitle(R.string.SetLink);
	
    	// Button order must follow the ids ch0 to ch7, because listeners treat the array index as
    	// the channel number.
    	B_OutchSel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch0);
    	B_OutchSel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch1);
    	B_OutchSel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch2);
    	B_OutchSel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch3);
    	B_OutchSel[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch4);
    	B_OutchSel[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch5);
    	B_OutchSel[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch6);
    	B_OutchSel[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch7);
    	
    	B_OutGroupSel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group0);
    	B_OutGroupSel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group1);
    	B_OutGroupSel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group2);
    	B_OutGroupSel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group3);
    	
    	LLY_OLGSel[0] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup0);
    	LLY_OLGSel[1] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup1);
    	LLY_OLGSel[2] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup2);
    	LLY_OLGSel[3] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup3);
    	
    	B_OutGroupDel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel0);
    	B_OutGroupDel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel1);
    	B_OutGroupDel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel2);
    	B_OutGroupDel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel3);
    	
    	B_OutGroupAdd[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd0);
    	B_OutGroupAdd[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd1);
    	B_OutGroupAdd[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd2);
    	B_OutGroupAdd[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd3);
    	
    	// Member button k of group 0 goes to B_OutGM0[k]; groups 1 to 3 follow the same pattern in
    	// their own arrays.
    	B_OutGM0[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber00);
    	B_OutGM0[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber01);
    	B_OutGM0[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber02);
    	B_OutGM0[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber03);
    	B_OutGM0[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber04);
    	B_OutGM0[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber05);
    	B_OutGM0[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber06);
    	B_OutGM0[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber07);
    	
    	B_OutGM1[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber10);
    	B_OutGM1[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber11);
    	B_OutGM1[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber12);
    	B_OutGM1[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber13);
    	B_OutGM1[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber14);
    	B_OutGM1[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber15);
    	B_OutGM1[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber16);
    	B_OutGM1[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber17);
    	
    	B_OutGM2[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber20);
    	B_OutGM2[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber21);
    	B_OutGM2[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber22);
    	B_OutGM2[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber23);
    	B_OutGM2[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber24);
    	B_OutGM2[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber25);
    	B_OutGM2[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber26);
    	B_OutGM2[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber27);
    	
    	B_OutGM3[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber30);
    	B_OutGM3[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber31);
    	B_OutGM3[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber32);
    	B_OutGM3[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber33);
    	B_OutGM3[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber34);
    	B_OutGM3[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber35);
    	B_OutGM3[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber36);
    	B_OutGM3[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber37);
    	
    	// 0xee marks an empty slot
    	for(int j=0;j<4;j++){
    		// Ten slots are reset per group, but the member listeners only scan the first eight of
    		// them.
    		for(int k=0;k<10;k++){
    			LinkGroupMem[j][k]= 0xee;
    			LinkGroupMemBuf[j][k]= 0xee;
    		}
    	}
    	
    	B_test.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown first, then InitOutLinkSettingsViews refreshes its views;
				// both run on every tap.
				OutChannelLinkDialog.show();
				InitOutLinkSettingsViews();
			}
		});
    	
    	for(int j=0;j<4;j++){
    		B_OutGroupDel[j].setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				// Finds the group k by matching the tapped view's id; the break below ends the
    				// scan at the first match.
    				for(int k=0;k<8;k++){
    					if(v.getId() == B_OutGroupDel[k].getId()){
    						// Frees every channel in group k: a claimed channel i holds i, so it
    						// matches its own member slot. The 0xee guard stops empty slots from
    						// matching free channels. Example: members 2 and 5 set OCLHadSelBuf[2]
    						// and [5] to 0xee.
    						for(int i=0;i<8;i++){
    							for(int j=0;j<10;j++){
    								if(OCLHadSelBuf[i] == LinkGroupMemBuf[k][j] && LinkGroupMemBuf[k][j] != 0xee){
    									OCLHadSelBuf[i] = 0xee;
    								}
    							}
    						}
    						// Redraws the channel buttons from the freed table before the group's
    						// own slots are wiped.
    						FlashOutLinkChannelStatus();
    						// Clears all ten slots of the group, including the two the member
    						// listeners never scan.
    						for(int i=0;i<10;i++){
    							LinkGroupMemBuf[k][i]= 0xee;
    						}
    						// Hides the eight member buttons of the deleted group; each case
    						// touches only its own array.
    						switch(k){
    						case 0:
    						    for(int j=0;j<8;j++){
    							    B_OutGM0[j].setVisibility(View.GONE);
    					        }
    						    break;
    						case 1:
    							for(int j=0;j<8;j++){
    							    B_OutGM1[j].setVisibility(View.GONE);
    					        }
    							break;
    						case 2:
    							for(int j=0;j<8;j++){
    							    B_OutGM2[j].setVisibility(View.GONE);
    					        }
    							break;
    						case 3:
    							for(int j=0;j<8;j++){
    							    B_OutGM3[j].setVisibility(View.GONE);
    					        }
    							break;
    						}
    						
    						// With the group emptied, its delete and add buttons are hidden as
    						// well.
    						B_OutGroupDel[k].setVisibility(View.GONE);
    						B_OutGroupAdd[k].setVisibility(View.GONE);
    						break;
    					}
    				}
    			}
    		});
    	}

    	for(int j=0;j<8;j++){
    		B_OutchSel[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			// Maps the tapped view back to its channel index by comparing ids.
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutchSel[j].getId()){
        					CH_LinkGrupNo = j;
        					break;
        				}
        			}
        			
        			// Only a free channel is claimed, so tapping a channel that is already taken
        			// does nothing, and a channel sits in at most one group at a time.
        			if(OCLHadSelBuf[CH_LinkGrupNo] == 0xee){
        				OCLHadSelBuf[CH_LinkGrupNo] = CH_LinkGrupNo;
        				// Switches the tapped channel button to the claimed background.
        				B_OutchSel[CH_LinkGrupNo].setBackgroundResource(R.drawable.outlinkch_nopress);
        				// Passes the claimed channel and the currently chosen group to
        				// FlashDataView_OutChLinkGruopMen.
        				FlashDataView_OutChLinkGruopMen(CH_LinkGrupNo, LinkGroupNo);
        			}
        		}
        	});
    	}
    	
    	for(int j=0;j<4;j++){
    		LLY_OLGSel[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			for(int j=0;j<4;j++){
        				if(v.getId() == LLY_OLGSel[j].getId()){
        					LinkGroupNo = j;
        					break;
        				}
        			}
        			
        			// Resets all four headers before marking the chosen one, so only one header
        			// looks pressed.
        			for(int j=0;j<4;j++){
        				B_OutGroupSel[j].setBackgroundResource(R.drawable.outchannelllink_normal);
        			}
        			B_OutGroupSel[LinkGroupNo].setBackgroundResource(R.drawable.outchannelllink_press);
        		}
        	});
    	}
    	
    	// Member buttons of group 0: a tap removes that channel from the group and frees it.
    	for(int j=0;j<8;j++){
    		B_OutGM0[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM0[j].getId()){
        					// The button text must have at least three characters; its third
        					// character is taken as the channel digit.
        					chs=B_OutGM0[j].getText().toString().toCharArray();
	        				// Integer.valueOf on a char widens it to its character code, so '5'
	        				// gives 53, and subtracting 48 leaves channel 5.
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				// Clears the channel both from the taken table and from the first
	        				// eight slots of group 0.
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[0][i] == buf){
	        						LinkGroupMemBuf[0][i] = 0xee;
	        					}
	        				}
	        				// Redraws the channel buttons, then hides the tapped member button.
	        				FlashOutLinkChannelStatus();
	        				B_OutGM0[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			// Counts the empty slots among the first eight; a count of 8 means group 0 has
        			// no members left.
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[0][j] == 0xee){
							sum++; 
						}
					}
					// An empty group loses its delete and add buttons, just as an explicit delete
					// does.
					if(sum == 8){
						B_OutGroupDel[0].setVisibility(View.GONE);
						B_OutGroupAdd[0].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 1, reading and clearing LinkGroupMemBuf[1].
    	for(int j=0;j<8;j++){
    		B_OutGM1[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM1[j].getId()){
        					chs=B_OutGM1[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[1][i] == buf){
	        						LinkGroupMemBuf[1][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM1[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[1][j] == 0xee){
							sum++; 
						}
					}
					if(sum == 8){
						B_OutGroupDel[1].setVisibility(View.GONE);
						B_OutGroupAdd[1].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 2, reading and clearing LinkGroupMemBuf[2].
    	for(int j=0;j<8;j++){
    		B_OutGM2[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM2[j].getId()){
        					chs=B_OutGM2[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[2][i] == buf){
	        						LinkGroupMemBuf[2][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM2[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[2][j] == 0xee){
							sum++; 
						}
					}
					if(sum == 8){
						B_OutGroupDel[2].setVisibility(View.GONE);
						B_OutGroupAdd[2].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 3, reading and clearing LinkGroupMemBuf[3].
    	for(int j=0;j<8;j++){
    		B_OutGM3[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM3[j].getId()){
        					chs=B_OutGM3[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[3][i] == buf){
	        						LinkGroupMemBuf[3][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM3[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[3][j] == 0xee){
							sum++; 
						}
					}
					// Once all eight scanned slots of group 3 are 0xee, its delete and add buttons
					// are hidden.
					if(sum == 8){
						B_OutGroupDel[3].setVisibility(View.GONE);
						B_OutGroupAdd[3].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    }

	/*
	 * Copies one output-channel setting from the selected channel to its linked partner channel. Three
	 * link flags each join one pair of adjacent output channels: 0/1, 2/3 or 4/5.
	 * FlashChannelGroupingUI finds the partner of OutputChannelSel and copies the field chosen by
	 * DataStruct.UI_Type from that channel to the partner inside RcvDeviceData. ChLinkFlg and
	 * OutputChannelSel are not set here, so they must be assigned before the call.
	 */

		public void FlashChannelGroupingUI() { //频道分组刷新UI
						
			// When no flag is set, nothing is copied.
			if((ChLinkFlg[0]!=0) || (ChLinkFlg[1]!=0) || (ChLinkFlg[2]!=0)) //只要有连接标志位就进行分组刷新
			{
		    			    	
		    	int  Dfrom; //分组開始点
		    	// 0xff means no partner was found, and the later Dto<6 check then skips the copy.
		    	int  Dto=0xff; //分组结束点
		    	
		    	int sel=0;	    	
		    	
		    	// The flags are packed into a bitmask with entry 0 as 1, entry 1 as 2 and entry 2
		    	// as 4. A flag value other than 0 or 1 matches no branch, so sel stays 0 and
		    	// nothing is copied.
		    	if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==0))sel = 1;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==0))sel = 2;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==1))sel = 4;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==0))sel = 3;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==1))sel = 5;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==1))sel = 6;		    	
		    	else if((ChLinkFlg[0]==1)&&(ChLinkFlg[1]==1)&&(ChLinkFlg[2]==1))sel = 7;		    	
		    	else if((ChLinkFlg[0]==0)&&(ChLinkFlg[1]==0)&&(ChLinkFlg[2]==0))sel = 0;
		    	
		    	// Each case maps the selected channel to its partner only when that pair's flag is
		    	// on. For example, flags {1,0,1} give sel 5: channel 4 maps to 5, but channel 2
		    	// keeps 0xff.
		    	switch(sel){
		    	case 1:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    	break;
		    	case 2:
		    		if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    	break;
		    	case 3:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    	break;
		    	case 4:
		    		if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	case 5:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	case 6:
		    		if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}
		    	break;
		    	case 7:
		    		if(OutputChannelSel==0){
		    			Dto=1; //分组結束点
		    		}
		    		else if(OutputChannelSel==1){
		    			Dto=0; //分组結束点
		    		}
		    		else if(OutputChannelSel==2){
		    			Dto=3; //分组結束点
		    		}
		    		else if(OutputChannelSel==3){
		    			Dto=2; //分组結束点
		    		}
		    		else if(OutputChannelSel==4){
		    			Dto=5; //分组結束点
		    		}
		    		else if(OutputChannelSel==5){
		    			Dto=4; //分组結束点
		    		}		
		    	break;
		    	default:
		    	break;
		    	}
		    	Dfrom=OutputChannelSel;
		    	// A value below 6 means a linked partner was found.
		    	if(Dto<6){ //最有效的分组点
		    	
					// UI_Type picks which field to mirror. Type 8, or a value outside 1 to 9,
					// copies nothing.
					if(DataStruct.UI_Type == 1) 
					{			   		 
						RcvDeviceData.OUT_CH[Dto].h_filter = RcvDeviceData.OUT_CH[Dfrom].h_filter;
						
					}
					else if(DataStruct.UI_Type == 2)
					{
						RcvDeviceData.OUT_CH[Dto].h_level = RcvDeviceData.OUT_CH[Dfrom].h_level;
						
					}
					else if(DataStruct.UI_Type == 3)
					{
						RcvDeviceData.OUT_CH[Dto].h_freq = RcvDeviceData.OUT_CH[Dfrom].h_freq;
						
		    		}
					else if(DataStruct.UI_Type == 4)
					{
						RcvDeviceData.OUT_CH[Dto].l_filter = RcvDeviceData.OUT_CH[Dfrom].l_filter;
						
					}
					else if(DataStruct.UI_Type == 5)
					{
						RcvDeviceData.OUT_CH[Dto].l_level = RcvDeviceData.OUT_CH[Dfrom].l_level;
						
					}
					else if(DataStruct.UI_Type == 6)
					{
						RcvDeviceData.OUT_CH[Dto].l_freq = RcvDeviceData.OUT_CH[Dfrom].l_freq;
						
					}
					else if(DataStruct.UI_Type == 7)
					{
						RcvDeviceData.OUT_CH[Dto].gain = RcvDeviceData.OUT_CH[Dfrom].gain;
						
					}
					else if(DataStruct.UI_Type == 8)  
					{
						
					}
					else if(DataStruct.UI_Type == 9)   
					{
						RcvDeviceData.OUT_CH[Dto].polar = RcvDeviceData.OUT_CH[Dfrom].polar;
						
					}			

				}
				            
			}							
		}  

	/*
	 * Wires every control on the output-channel page of a device-control screen: per-channel gain,
	 * polarity, mute and speaker-type buttons, plus the reset, lock and link commands, each backed by
	 * a dialog built once here. The listeners read and write the shared RcvDeviceData model and the
	 * ChannelNumBuf type cache, then call the Flash* methods so the page matches the model.
	 * OutputChannelSel is a single shared index that each per-channel listener sets by matching the
	 * touched view's id before it edits a channel. Lock and link are coupled: confirming a link also
	 * locks, and unlocking, cancelling the link or resetting clears both.
	 */
	/**
	 * AddOutputPageListener uses B_Reset, B_Locked, B_Link, the six-element button arrays and
	 * MCL_Output_Valume directly. They must all be assigned before it runs, or the first listener
	 * registration fails.
	 */

    /**
     * 添加输出通道页面事件监听
     */
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
	void AddOutputPageListener()
    {
        // Redraws the gain, polarity and mute views from RcvDeviceData before any listener exists,
        // so the page starts out matching the model.
        FlashOutputChannelValume();
        FlashPolar();
        FlashMute();

		// One gain dialog serves all six channels. The seek bar's changes apply to whichever
		// channel OutputChannelSel names at that moment.
		final Dialog OutValumeSeekBarDialog = new Dialog(this);
		LayoutInflater inflaterOutValumeSeekBarDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        V_OutValumeSeekBarDialog = inflaterOutValumeSeekBarDialog.inflate(R.layout.seekbar_valume_dialog,(ViewGroup)findViewById(R.id.id_llyout_valume_dialog_seekbar));
        OutValumeSeekBarDialog.setContentView(V_OutValumeSeekBarDialog);
		OutValumeSeekBarDialog.setTitle(R.string.SetValume);
        OutValumeDialogButton= (Button)V_OutValumeSeekBarDialog.findViewById(R.id.id_valume_dialog_button);
        OutValumeDialogSeekBar = (MHS_Num_SeekBar)V_OutValumeSeekBarDialog.findViewById(R.id.id_valume_dialog_seekbar);

        // Text size and padding follow screen width. For example, 700 gets size 35 and padding 20,
        // and 1200 gets 60 and 32. The exact 800 by 1232 case is tested before the 800 to 1099
        // range, so that range never sees it, and only the size is changed there.
        if(ScreenWidth <= 600)
        {
            OutValumeDialogSeekBar.setTextSize(30);
            OutValumeDialogSeekBar.setTextPadding(0,0);
        }
        else if(ScreenWidth >= 600 && ScreenWidth < 800)
        {
            OutValumeDialogSeekBar.setTextSize(35);
            OutValumeDialogSeekBar.setTextPadding(20,0);
        }
        else if(ScreenWidth == 800 && ScreenHeight == 1232)
        {
            OutValumeDialogSeekBar.setTextSize(15);
        }
        else if(ScreenWidth >= 800 && ScreenWidth < 1100)
        {
            OutValumeDialogSeekBar.setTextSize(45);
            OutValumeDialogSeekBar.setTextPadding(35,0);
        }
        else if(ScreenWidth >= 1100 && ScreenWidth < 1500)
        {
            OutValumeDialogSeekBar.setTextSize(60);
            OutValumeDialogSeekBar.setTextPadding(32,0);
        }
        else if(ScreenWidth >= 1500)
        {
            OutValumeDialogSeekBar.setTextSize(62);
            OutValumeDialogSeekBar.setTextPadding(30,0);
        }

        // These settings apply the same on every screen size and run after the size branch, so
        // they are never overridden by it.
        OutValumeDialogSeekBar.setTextUnit("dB");
        OutValumeDialogSeekBar.setTextColor(Color.WHITE);
        OutValumeDialogSeekBar.setMyPadding(10, 10, 10, 10);
        OutValumeDialogSeekBar.setImagePadding(0, 1);

        // The dialog's button only closes it. Nothing is stored on close, so any change must
        // already have gone through the seek-bar listener.
        OutValumeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutValumeSeekBarDialog.cancel();
            }
        });

        // Registered once here. Later reassignment of mhsb_Num_OutValume_ChangeListener does not
        // reach this seek bar.
        OutValumeDialogSeekBar.setOnSeekBarChangeListener(mhsb_Num_OutValume_ChangeListener);

        // Runs before the link dialog and B_Link's listener are created, so anything it sets up is
        // in place before a link can be requested.
        OutChannelLinkAutoInit();

        //初始化B_Reset按钮
    	Dialog OutChannelSetOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCT_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelSet_Dialog = inflater_OCT_ConfirmDialog.inflate(R.layout.outchannelset_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannelset));
		// Three choices: clear all channel types, restore the default types, or cancel. B_Reset
		// opens this dialog when released.
		OutChannelSetOptDialog.setContentView(V_OutChannelSet_Dialog);
		OutChannelSetOptDialog.setTitle(R.string.Opt_Channel_Set);
		//获得嵌入dialog布局内Button对象
        B_OCT_Emptied = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_emptied);
        B_OCT_Default = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_default);
        B_OCT_Cancle = (Button)V_OutChannelSet_Dialog.findViewById(R.id.id_b_oct_cancle);

        // Each dialog button shows the pressed background on DOWN and MOVE and the normal one on
        // UP or any other action. Returning false leaves the event unconsumed, so the view's own
        // touch handling still runs.
        B_OCT_Emptied.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_bg1);

                        //清空Ch
                    	RcvDeviceData.out1_spk_type = 0;
                    	RcvDeviceData.out2_spk_type = 0;
                    	RcvDeviceData.out3_spk_type = 0;
                    	RcvDeviceData.out4_spk_type = 0;
                    	RcvDeviceData.out5_spk_type = 0;
                    	RcvDeviceData.out6_spk_type = 0;
                        ChannelNumBuf[0] = RcvDeviceData.out1_spk_type;
                        ChannelNumBuf[1] = RcvDeviceData.out2_spk_type;
                        ChannelNumBuf[2] = RcvDeviceData.out3_spk_type;
                        ChannelNumBuf[3] = RcvDeviceData.out4_spk_type;
                        ChannelNumBuf[4] = RcvDeviceData.out5_spk_type;
                        ChannelNumBuf[5] = RcvDeviceData.out6_spk_type;
                        OutChannelSetOptDialog.cancel();
                        FlashOutChannelName();

                        //清空Filter及Level、clear link lock
                        if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        if(bool_OutChLock)
                        {
                            bool_OutChLock = false;
                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        // All six channels return to filter 0, level 1 and a 20 to 20000 Hz band.
                        // Name text returns to the unlocked color, matching the cleared lock.
                        for(int i = 0;i < 6;i++)
                        {
                            B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            RcvDeviceData.OUT_CH[i].h_filter = 0;
                            RcvDeviceData.OUT_CH[i].l_filter = 0;
                            RcvDeviceData.OUT_CH[i].h_level = 1;
                            RcvDeviceData.OUT_CH[i].l_level = 1;
                            RcvDeviceData.OUT_CH[i].h_freq = 20;
                            RcvDeviceData.OUT_CH[i].l_freq = 20000;
                        }

                        //更新UI界面
                        FlashDelaySeekBarShow();
                        FlashFilterType();
                        FlashXOverOct();
                        FlashXOverFreq();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Emptied.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        B_OCT_Default.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_bg1);

                        //更新数据结构并刷新界面,设为默认通道类型
                    	RcvDeviceData.out1_spk_type = 0x06;
                    	RcvDeviceData.out2_spk_type = 0x0C;
                    	RcvDeviceData.out3_spk_type = 0x0F;
                    	RcvDeviceData.out4_spk_type = 0x12;
                    	RcvDeviceData.out5_spk_type = 0x16;
                    	RcvDeviceData.out6_spk_type = 0x17;
                    	
                        ChannelNumBuf[0] = RcvDeviceData.out1_spk_type;
                        ChannelNumBuf[1] = RcvDeviceData.out2_spk_type;
                        ChannelNumBuf[2] = RcvDeviceData.out3_spk_type;
                        ChannelNumBuf[3] = RcvDeviceData.out4_spk_type;
                        ChannelNumBuf[4] = RcvDeviceData.out5_spk_type;
                        ChannelNumBuf[5] = RcvDeviceData.out6_spk_type;
                        OutChannelSetOptDialog.cancel();
                        FlashOutChannelName();

                        //清空Filter及Level，默认频率
                        if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        if(bool_OutChLock)
                        {
                            bool_OutChLock = false;
                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);
                        }

                        //更新数据结构并刷新界面,默认频率OUT1-OUT4:20-20000Hz;OUT5-OUT6:20-150Hz
                        for(int i = 0;i < 6;i++)
                        {
                            B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            RcvDeviceData.OUT_CH[i].h_filter = 0;;
                            RcvDeviceData.OUT_CH[i].l_filter = 0;
                            RcvDeviceData.OUT_CH[i].h_level = 1;
                            RcvDeviceData.OUT_CH[i].l_level = 1;
                            // Outputs 0 to 3 get 20 to 20000 Hz and outputs 4 and 5 get 20 to 150
                            // Hz. The else-if always matches when the first test fails, so every
                            // channel gets a band.
                            if(i <= 3)
                            {
                                RcvDeviceData.OUT_CH[i].h_freq = 20;
                                RcvDeviceData.OUT_CH[i].l_freq = 20000;
                            }
                            else if(i >= 4)
                            {
                                RcvDeviceData.OUT_CH[i].h_freq = 20;
                                RcvDeviceData.OUT_CH[i].l_freq = 150;
                            }
                        }

                        //更新UI界面
                        FlashDelaySeekBarShow();
                        FlashFilterType();
                        FlashXOverOct();
                        FlashXOverFreq();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Default.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        // Cancel only restores its background and closes the reset dialog; no data changes.
        B_OCT_Cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    case MotionEvent.ACTION_UP:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_bg1);
                        OutChannelSetOptDialog.cancel();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_sel);
                        break;
                    default:
                        B_OCT_Cancle.setBackgroundResource(R.drawable.group_operation_bg1);
                }
                return false;
            }
        });

        // B_Reset turns its text to the pressed color on DOWN, keeps it through MOVE, and on UP
        // restores the normal color and opens the reset dialog.
        B_Reset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                        OutChannelSetOptDialog.show();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Reset.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        //初始化Locked 的Prompt按钮
    	Dialog OutChannelOCSPromptOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCSPrompt_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelOCSPrompt_Dialog = inflater_OCSPrompt_ConfirmDialog.inflate(R.layout.outchannel_prompt_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannelprompt));
		// This prompt dialog is shared by the lock and link checks. Each caller sets its title
		// just before showing it.
		OutChannelOCSPromptOptDialog.setContentView(V_OutChannelOCSPrompt_Dialog);
		OutChannelOCSPromptOptDialog.setTitle(R.string.Locked);
		//获得嵌入dialog布局内Button对象
        B_OCSPrompt_Sure = (Button)V_OutChannelOCSPrompt_Dialog.findViewById(R.id.id_b_ocs_Sure);

        //初始化Locked的Yes/No按钮
    	Dialog OutChannelLockOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCTLock_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelLock_Dialog = inflater_OCTLock_ConfirmDialog.inflate(R.layout.outchannellock_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannellock));
		// The lock confirm dialog's title is switched on every open, so YES always performs the
		// action the title names.
		OutChannelLockOptDialog.setContentView(V_OutChannelLock_Dialog);
		OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_Locked);
		//获得嵌入dialog布局内Button对象
        B_OCTLock_YES = (Button)V_OutChannelLock_Dialog.findViewById(R.id.id_b_octlock_yes);
        B_OCTLock_NO = (Button)V_OutChannelLock_Dialog.findViewById(R.id.id_b_octlock_no);

        B_Locked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));

                        //B_Locked状态变为lock且所有通道均为空，则不允许；
                        boolean bool_canlock = true;
                        int i;
                    	
						for (i = 0; i < 6; i++) {
							if (!B_OutName[i].getText().equals(getResources().getString(R.string.NULL))) {
								bool_canlock = false;
							}
						}
						
                        // When all six names are NULL, the prompt titled Locked appears instead of
                        // the confirm. Otherwise the confirm's title says whether YES will unlock
                        // or lock.
                        if(bool_canlock)
                        {
                            OutChannelOCSPromptOptDialog.setTitle(R.string.Locked);
                            OutChannelOCSPromptOptDialog.show();
                        }
                        else
                        {
                            if(bool_OutChLock)
                            {
                                OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_unlock);
                            }
                            else if(!bool_OutChLock)
                            {
                                OutChannelLockOptDialog.setTitle(R.string.Opt_Channel_Locked);
                            }
                            OutChannelLockOptDialog.show();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Locked.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        // NO closes the confirm without touching the lock or link state.
        B_OCTLock_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLockOptDialog.cancel();
            }
        });

        // YES toggles the lock as the title announced. Unlocking restores the normal name color
        // and also ends an active link, so link is never left on without lock. Locking only
        // recolors the names.
        B_OCTLock_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLockOptDialog.cancel();

                //按标签所显示的操作命令设置lock按键并刷新界面
                if(bool_OutChLock)
                {
                    bool_OutChLock = false;
                    B_Locked.setText(R.string.Locked);
                    B_Locked.setBackgroundResource(R.drawable.channel_set_normal);

                    for (int i = 0;i<6;i++)
                    {
                        B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                    }

                    if(bool_OutChLink)
                    {
                        bool_OutChLink = false;
                        B_Link.setText(getResources().getString(R.string.Link));
                        B_Link.setBackgroundResource(R.drawable.channel_set_normal);
                    }
                }
                else if(!bool_OutChLock)
                {
                    bool_OutChLock = true;
                    B_Locked.setText(R.string.Unlock);
                    B_Locked.setBackgroundResource(R.drawable.channel_set_pressed);

                    for (int i = 0;i<6;i++)
                    {
                        B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name_lock));
                    }
                }
            }
        });

        // Sure only closes the prompt, whatever title it is showing.
        B_OCSPrompt_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelOCSPromptOptDialog.cancel();
            }
        });

        //初始化Link按钮
    	Dialog OutChannelLinkOptDialog = new Dialog(ControlPCActivity.this);
    	//获得inflater对象
		LayoutInflater inflater_OCTLink_ConfirmDialog = (LayoutInflater)ControlPCActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		//给嵌入View赋值		
		V_OutChannelLink_Dialog = inflater_OCTLink_ConfirmDialog.inflate(R.layout.outchannellink_operation_dialog, (ViewGroup) findViewById(R.id.id_llyout_outchannellink));
		OutChannelLinkOptDialog.setContentView(V_OutChannelLink_Dialog);
		OutChannelLinkOptDialog.setTitle(R.string.Set_LinkLR);
		//获得嵌入dialog布局内Button对象
        B_OCTLink_LeftToRight = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_lefttoright);
        B_OCTLink_RightToLeft = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_righttoleft);
        B_OCTLink_LeftToRight_TV = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_bt_lefttoright);
        B_OCTLink_RightToLeft_TV = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_bt_righttoleft);
        B_OCTLink_Sure = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_sure);
        B_OCTLink_Cancle = (Button)V_OutChannelLink_Dialog.findViewById(R.id.id_b_octlink_cancle);

        // Confirm turns on both link and lock and shows both buttons as pressed. It then gives all
        // names the lock color, and recolors each linked pair by row: row 0 green, row 1 red, row
        // 2 yellow, later rows blue.
        B_OCTLink_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLinkOptDialog.cancel();

                bool_OutChLink = true;

                bool_OutChLock = true;	//联动时同时锁定
                B_Locked.setText(getResources().getString(R.string.Unlock));
                B_Locked.setBackgroundResource(R.drawable.channel_set_pressed);

                B_Link.setText(getResources().getString(R.string.cancle));
                B_Link.setBackgroundResource(R.drawable.channel_set_pressed);

                int i;
                for(i = 0;i < 6;i++)
                {
                    B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name_lock));
                }

                // With no pairs, the copy, refresh, send and save steps below are all skipped;
                // only the flags and colors change.
                if(ChannelLinkCnt > 0)
                {
                    //设置颜色
                    for(i = 0;i < ChannelLinkCnt;i++)
                    {
                        for(int j = 0;j < 2;j++)
                        {
                            switch (i)
                            {
                                case 0:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.text_color_green));
                                    break;
                                case 1:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.text_color_red));
                                    break;
                                case 2:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.yellow));
                                    break;
                                default:
                                    B_OutName[ChannelLinkBuf[i][j]].setTextColor(getResources().getColor(R.color.blue));
                            }
                        }
                    }

                    //当前值缓存
                    for(i = 0;i < 6;i++)
                    {
                        ChannelLinkMuteBuf[i] = RcvDeviceData.OUT_CH[i].mute;
                        ChannelLinkPolarBuf[i] = RcvDeviceData.OUT_CH[i].polar;
                        ChannelLinkDelayBuf[i] = RcvDeviceData.OUT_CH[i].delay;
                    }

                    //按联动方向复制通道数据
                    for(i = 0;i < ChannelLinkCnt;i++)
                    {
                        if(bool_OutChLeftRight)
                        {
                            FillSedDataStruct(4,ChannelLinkBuf[i][0]);
                            FillRecDataStruct(4, ChannelLinkBuf[i][1], ChannelBuf,false);
                        }
                        else if(!bool_OutChLeftRight)
                        {
                            FillSedDataStruct(4,ChannelLinkBuf[i][1]);
                            FillRecDataStruct(4, ChannelLinkBuf[i][0], ChannelBuf,false);
                        }
                    }

                    //恢复缓存的静音、极性和延时,联动不改变这些参数
                    for(i = 0;i < 6;i++)
                    {
                        RcvDeviceData.OUT_CH[i].mute = ChannelLinkMuteBuf[i];
                        RcvDeviceData.OUT_CH[i].polar = ChannelLinkPolarBuf[i];
                        RcvDeviceData.OUT_CH[i].delay = ChannelLinkDelayBuf[i];
                    }

                    //第五、第六通道的滤波器斜率大于1时改为1
                    for(i = 4;i < 6;i++)
                    {
                    	if (RcvDeviceData.OUT_CH[i].l_level > 1) {
							RcvDeviceData.OUT_CH[i].l_level = 1;
						}
						if (RcvDeviceData.OUT_CH[i].h_level > 1) {
							RcvDeviceData.OUT_CH[i].h_level = 1;
						}
                    }

                    //更新FilterType/OCT/Freq/OutChannelValume
                    FlashFilterType();
                    FlashXOverOct();
                    FlashXOverFreq();
                    FlashOutputChannelValume();

                    // Sending and saving come last, once the model holds the final linked values.
                    ComparedToSendData(false);

                    SaveGroupData(0,getResources().getString(R.string.Saving),false);

                    }
                }

        });

        // Cancel closes the link dialog and leaves link, lock and the direction flag as they were.
        B_OCTLink_Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutChannelLinkOptDialog.cancel();
            }
        });

        // The arrow buttons and their text buttons below act the same way: each sets
        // bool_OutChLeftRight and highlights the chosen arrow, so either can be tapped.
        B_OCTLink_LeftToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                bool_OutChLeftRight = true;
            }
        });

        B_OCTLink_RightToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_normal);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_press);
                bool_OutChLeftRight = false;
            }
        });

        B_OCTLink_LeftToRight_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                bool_OutChLeftRight = true;
            }
        });

        B_OCTLink_RightToLeft_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_normal);
                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_press);
                bool_OutChLeftRight = false;
            }
        });

        // While not linked, a release opens the link dialog only if CheckChannelCanLink returns
        // more than 0, with left-to-right preselected each time; otherwise the prompt titled
        // NoLinkLR is shown. While linked, a release cancels both link and lock and restores the
        // name colors, but does not undo the copied channel data.
        B_Link.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setpress_text_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));

                        //点击Link按钮，校验是否允许联动，否则弹出提示
                        if(!bool_OutChLink)
                        {
                            //判断是否左右声道都存在
                            if(CheckChannelCanLink() > 0)
                            {
                                OutChannelLinkOptDialog.show();
                                B_OCTLink_LeftToRight.setBackgroundResource(R.drawable.outchannelllink_press);
                                B_OCTLink_RightToLeft.setBackgroundResource(R.drawable.outchannelllink_normal);
                                bool_OutChLeftRight = true;
                            }
                            else
                            {
                                OutChannelOCSPromptOptDialog.setTitle(R.string.NoLinkLR);
                                OutChannelOCSPromptOptDialog.show();
                            }
                        }
                        else if(bool_OutChLink)
                        {
                            bool_OutChLink = false;
                            bool_OutChLock = false;
                            B_Link.setText(getResources().getString(R.string.Link));
                            B_Link.setBackgroundResource(R.drawable.channel_set_normal);

                            B_Locked.setText(getResources().getString(R.string.Locked));
                            B_Locked.setBackgroundResource(R.drawable.channel_set_normal);

                            for(int i = 0;i < 6;i++)
                            {
                                B_OutName[i].setTextColor(getResources().getColor(R.color.text_color_output_name));
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        B_Link.setTextColor(getResources().getColor(R.color.output_channel_setnormal_text_color));
                }
                return false;
            }
        });

        // One list is reused by every popup. It is cleared before each fill, so only the current
        // channel's choices appear.
        OutChannelName_list = new ArrayList<String>();

        for(int pn = 0;pn < 6;pn++)
    	{
    		B_OutName[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i;
                    // While locked, clicking a name does nothing and no popup opens.
                    if(!bool_OutChLock)
                    {
                        // The row is found by matching view ids. If none matches, OutputChannelSel
                        // keeps its previous value.
                        for(i = 0;i < 6;i++)
                        {
                            if(v.getId() == B_OutName[i].getId())
                            {
                                OutputChannelSel = i;//获取当前行号
                                break;
                            }
                        }


                        //从类型列表中提取当前通道可选类型
                        int ch_cnt = 0;
                        // ch_cnt becomes the index of the first 0xEE in ChannelNumList. If none of
                        // the first 26 entries is 0xEE, ch_cnt stays 0 and the popup opens empty.
                        CheckChannelNum(OutputChannelSel);
                        for(i = 0;i < 26;i++)
                        {
                            if(ChannelNumList[i] == 0xEE)
                            {
                                ch_cnt = i;
                                break;
                            }
                        }

                        OutChannelName_list.clear();
                        for(i = 0;i < ch_cnt;i++)
                        {
                            OutChannelName_list.add(GetChannelName(ChannelNumList[i]));
                        }

                        int hightpop;
                        // Each missing row below twelve removes a twelfth of the full height, and
                        // a hundred-and-twentieth is added for dividers. With a full height of
                        // 1200 and 5 choices: 1200 - 100 * 7 + 10 = 510 px. Twelve or more choices
                        // use the full height and the list scrolls.
                        if(ch_cnt < 12)
                        {
                            hightpop = OutCha_PopWindowHeight - OutCha_PopWindowHeight / 12 * (12 - ch_cnt) + OutCha_PopWindowHeight / 120;//加上分割线的高度
                        }
                        else
                        {
                            hightpop = OutCha_PopWindowHeight;
                        }

                        //创建popupwindow,hight只接受像素值
                        LayoutInflater inflater;
                        View myView;
                        ListView lv;
                        inflater = ControlPCActivity.this.getLayoutInflater();
                        myView = inflater.inflate(R.layout.pop_outchannel_name, null);
                        // A new popup and view are built on every open, so no item state carries
                        // over from the previous one.
                        pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, hightpop, true);
                        pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));//背景色
                        pw.setFocusable(true);//点击外方能够取消popupwindow
                        pw.showAsDropDown(B_OutName[OutputChannelSel]);
                        lv = (ListView) myView.findViewById(R.id.lv_pop_out_channel_name);

                        lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, OutChannelName_list, 1));//为listview加上adapter

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

                                // On a pick, the popup closes, the name button shows the chosen
                                // text, and GetChannelNum's code for that text goes to
                                // ChannelNumBuf and to the matching outN_spk_type. Rows other than
                                // 0 to 5 update only the cache.
                                pw.dismiss();

                                //更新B_OutName所显示的最新内容,且存储对应的到缓存ChannelNumBuf[]/数据结构体
                                B_OutName[OutputChannelSel].setText(OutChannelName_list.get(position));
                                ChannelNumBuf[OutputChannelSel] = GetChannelNum(OutChannelName_list.get(position));
                                switch(OutputChannelSel)
                                {
                                    case 0:
                                        RcvDeviceData.out1_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 1:
                                        RcvDeviceData.out2_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 2:
                                        RcvDeviceData.out3_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 3:
                                        RcvDeviceData.out4_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 4:
                                        RcvDeviceData.out5_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                    case 5:
                                        RcvDeviceData.out6_spk_type = GetChannelNum(OutChannelName_list.get(position));
                                        break;
                                }

                                //按通道类型设置默认分频频率
                                for(int i = 0;i < HighFreq.length;i++)
                                {
                                    if(HighFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == HighFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 2200;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                for(int i = 0;i < MidFreq.length;i++)
                                {
                                    if(MidFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 600;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 1500;;
                                    }
                                }

                                for(int i = 0;i < LowFreq.length;i++)
                                {
                                    if(LowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == LowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 500;
                                    }
                                }

                                for(int i = 0;i < MidHighFreq.length;i++)
                                {
                                    if(MidHighFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidHighFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 600;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                for(int i = 0;i < MidLowFreq.length;i++)
                                {
                                    if(MidLowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == MidLowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 1600;
                                    }
                                }

                                for(int i = 0;i < SupperLowFreq.length;i++)
                                {
                                    if(SupperLowFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == SupperLowFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 150;
                                    }
                                }

                                for(int i = 0;i < AllFreq.length;i++)
                                {
                                    if(AllFreq[i] != 0xee && ChannelNumBuf[OutputChannelSel] == AllFreq[i])
                                    {
                                        RcvDeviceData.OUT_CH[OutputChannelSel].h_freq = 20;
                                        RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20000;
                                    }
                                }

                                //更新名称
                                FlashOutChannelName();

                                FlashFilterType();
                                FlashXOverOct();
                                FlashXOverFreq();
                            }
                        });
                    }
				}
			});
    	}


        // A drag on a gain bar finds its row by id, then stores progress * 10 as gain (progress 35
        // gives 350) and calls OutputValumeSub_Inc(true).
        for(int sbo = 0;sbo < 6;sbo++)
        {

            MCL_Output_Valume[sbo].setOnMCLSeekBarChangeListener(new MCL_SeekBar.OnMCLSeekBarChangeListener() {
                @Override
                public void onProgressChanged(MCL_SeekBar mc_seekBar, int progress, boolean fromUser) {

                    for(int i = 0;i < 31;i++)
                    {
                        if(mc_seekBar.getId() == MCL_Output_Valume[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }

                    RcvDeviceData.OUT_CH[OutputChannelSel].gain = progress * 10;
                    OutputValumeSub_Inc(true);
                }
            });

        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// Polarity toggles between 0 and 1, setting background, label and text color together.
    		// A value other than 0 or 1 is left unchanged and the button is not redrawn.
    		B_OutPolar[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutPolar[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }

                    if(RcvDeviceData.OUT_CH[OutputChannelSel].polar == 1)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].polar = 0;
                        B_OutPolar[OutputChannelSel].setBackgroundResource(R.drawable.output_polar_n);
                        B_OutPolar[OutputChannelSel].setText(R.string.Polar_P);
                        B_OutPolar[OutputChannelSel].setTextColor(getResources().getColor(R.color.output_channel_Polar_P_text_color));
                    }
                    else if(RcvDeviceData.OUT_CH[OutputChannelSel].polar == 0)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].polar = 1;
                        B_OutPolar[OutputChannelSel].setBackgroundResource(R.drawable.output_polar_p);
                        B_OutPolar[OutputChannelSel].setText(R.string.Polar_N);
                        B_OutPolar[OutputChannelSel].setTextColor(getResources().getColor(R.color.output_channel_Polar_N_text_color));
                    }
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// Mute toggles between 0 and 1: 1 shows the mute-on background and 0 the mute-off one.
    		// Other values are left untouched.
    		B_OutMute[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutMute[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    if(RcvDeviceData.OUT_CH[OutputChannelSel].mute == 1)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].mute = 0;
                        B_OutMute[OutputChannelSel].setBackgroundResource(R.drawable.output_mute_off_sel);
                    }
                    else if(RcvDeviceData.OUT_CH[OutputChannelSel].mute == 0)
                    {
                        RcvDeviceData.OUT_CH[OutputChannelSel].mute = 1;
                        B_OutMute[OutputChannelSel].setBackgroundResource(R.drawable.output_mute_on);
                    }
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
        	// A long press on minus sets direction 0 and B_LongPress. Returning false leaves the
        	// long click unconsumed, so a normal click can still follow on release.
        	B_OutValSub[pn].setOnLongClickListener(new View.OnLongClickListener() {
 				@Override
				public boolean onLongClick(View v) {
					
					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValSub[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					SYNC_INCSUB = 0;
					B_LongPress = true;
					return false;
				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
            // Every touch on a minus button resets the row and direction before the switch.
            // Returning false passes events on to the view, which long-click detection needs. On
            // UP, one step is applied through OutputValumeSub_Inc(false) before B_LongPress is
            // cleared.
            B_OutValSub[pn].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValSub[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    SYNC_INCSUB = 0;

                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            OutputValumeSub_Inc(false);
                            B_LongPress = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            break;
                        // Any other action, such as a cancelled gesture, restores the normal
                        // background and ends the long-press state without a step.
                        default:
                            B_OutValSub[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_sub);
                            B_LongPress = false;
                    }
                    return false;
                }
            });
        }

        for(int pn = 0;pn < 6;pn++)
        {
    		// The gain value button opens the shared dialog, then loads gain / 10 into the seek
    		// bar, so a stored gain of 350 shows as 35. The row must be set first, since the
    		// dialog edits whatever OutputChannelSel names.
    		B_OutVal[pn].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutVal[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					OutValumeSeekBarDialog.show();
					OutValumeDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].gain / 10);

				}
			});
        }

        for(int pn = 0;pn < 6;pn++)
        {
        	// Same as the minus long press, but sets direction 1 for an increase.
        	B_OutValInc[pn].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					
					int i;
					for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValInc[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
					SYNC_INCSUB = 1;
					B_LongPress = true;
					return false;
				}
			});
            
        }

        for(int pn = 0;pn < 6;pn++)
        {
            // Mirror of the minus touch handler with direction 1. One step is applied on UP, and
            // B_LongPress is cleared on UP or any unhandled action.
            B_OutValInc[pn].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int i;
                    for(i = 0;i < 6;i++)
                    {
                        if(v.getId() == B_OutValInc[i].getId())
                        {
                            OutputChannelSel = i;//获取当前行号
                            break;
                        }
                    }
                    SYNC_INCSUB = 1;

                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc_press);
                            break;
                        case MotionEvent.ACTION_UP:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);
                            OutputValumeSub_Inc(false);
                            B_LongPress = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);
                            break;
                        default:
                            B_LongPress = false;
                            B_OutValInc[OutputChannelSel].setBackgroundResource(R.drawable.output_valume_inc);

                    }
                    return false;
                }
            });
        }

    }

	/*
	 * Runs a device control screen that locks and unlocks the delay and crossover controls behind a
	 * six-character password and lets the user pick one of six output channels to view or edit its EQ.
	 * Every encryption action first checks that data has synced and that either a socket connection is
	 * live or the Mediator's Bluetooth status equals 4; otherwise it shows an offline toast.
	 * OutputChannelSel is shared by the channel buttons, the EQ widgets and the Equalizer_Activity
	 * launch, and RcvDeviceData.OUT_CH supplies the channel data that the EQ views draw.
	 * AddAboutPageListener needs B_Encryption, B_Encryption_SetDelay, B_Encryption_Xover and
	 * Encryption_PasswordBuf assigned before it runs. AddViewEQPageListener needs viewEQ,
	 * B_EQ_Channel[0..4], B_EQ_Link, B_EQ_Store and LLyoutEQ_EQEnter assigned before it runs.
	 */

	// Builds the password dialog and the clean-confirm dialog once, as locals that the listeners
	// capture, so calling this again creates new dialogs and replaces every listener.
	void AddAboutPageListener() {

		final Dialog Set_Encryption_Dialog = new Dialog(this);
		LayoutInflater inflaterSet_EncryptionDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		V_Set_Encryption_Dialog = inflaterSet_EncryptionDialog.inflate(
				R.layout.set_encryption_dialog,
				(ViewGroup) findViewById(R.id.id_llyout_dialog_set_encryption));
		Set_Encryption_Dialog.setContentView(V_Set_Encryption_Dialog);
		Set_Encryption_Dialog.setTitle(R.string.SetEncryption);

		B_Encrypt_OK = (Button) V_Set_Encryption_Dialog
				.findViewById(R.id.id_b_encryption_ok);
		B_Encrypt_Cancle = (Button) V_Set_Encryption_Dialog
				.findViewById(R.id.id_b_encryption_cancle);
		B_EncryptClean = (Button) V_Set_Encryption_Dialog
				.findViewById(R.id.id_b_encryption_dclean);
		ET_Encryption = (EditText) V_Set_Encryption_Dialog
				.findViewById(R.id.id_et_set_encryption);

		final Dialog Set_EncryptionClean_Dialog = new Dialog(this);
		LayoutInflater inflaterSet_EncryptionCleanDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		V_Set_EncryptionClean_Dialog = inflaterSet_EncryptionCleanDialog
				.inflate(
						R.layout.set_encryption_clean_dialog,
						(ViewGroup) findViewById(R.id.id_llyout_dialog_set_encryption_clean));
		Set_EncryptionClean_Dialog
				.setContentView(V_Set_EncryptionClean_Dialog);
		Set_EncryptionClean_Dialog.setTitle(R.string.SetEncryptionClean);

		B_Encrypt_Clean = (Button) V_Set_EncryptionClean_Dialog
				.findViewById(R.id.id_b_encryption_clean);
		B_Encrypt_CleanCancle = (Button) V_Set_EncryptionClean_Dialog
				.findViewById(R.id.id_b_encryption_clean_cancle);

		B_Encryption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (U0SynDataSucessFlg
						&& ((isConnecting && mSocketClient != null) || Mediator
								.getInstance().getBtConnectStatus() == 4)) {
					B_Encryption.setTextColor(getResources().getColor(
							R.color.text_color_sound_source_sel_on));
					B_Encryption
							.setBackgroundResource(R.drawable.sound_source_sel_on);
					// When locked, the dialog acts as an unlock prompt and also shows the clean
					// button; when unlocked, it hides that button and asks for a new password.
					if (bool_Encryption) {
						B_EncryptClean.setVisibility(View.VISIBLE);
						Set_Encryption_Dialog.setTitle(R.string.Deciphering);
					} else if (bool_Encryption == false) {
						B_EncryptClean.setVisibility(View.INVISIBLE);
						Set_Encryption_Dialog
								.setTitle(R.string.SetEncryption);
					}

					Set_Encryption_Dialog.show();
					// The field is cleared after show so each opening starts empty, and the
					// keyboard is forced up for typing.
					ET_Encryption.setText("");
					Set_Encryption_Dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				} else {
					if (mToast != null) {
						mToast.setText(R.string.off_line_mode);
					} else {
						mToast = Toast.makeText(mContext,
								R.string.off_line_mode, Toast.LENGTH_LONG);
					}
					mToast.show();
				}
			}

		});
		// Opens the same password dialog as B_Encryption, but always hides the clean button so
		// this entry point cannot reach the clean path.
		B_Encryption_SetDelay
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (U0SynDataSucessFlg
								&& ((isConnecting && mSocketClient != null) || Mediator
										.getInstance()
										.getBtConnectStatus() == 4)) {

							if (bool_Encryption) {

								Set_Encryption_Dialog
										.setTitle(R.string.SetDeciphering);
							} else if (bool_Encryption == false) {
								Set_Encryption_Dialog
										.setTitle(R.string.SetEncryption);
							}

							Set_Encryption_Dialog.show();
							B_EncryptClean.setVisibility(View.INVISIBLE);
							ET_Encryption.setText("");
							Set_Encryption_Dialog
									.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						} else {
							if (mToast != null) {
								mToast.setText(R.string.off_line_mode);
							} else {
								mToast = Toast.makeText(mContext,
										R.string.off_line_mode,
										Toast.LENGTH_LONG);
							}
							mToast.show();
						}
					}

				});

		// Swaps the password dialog for the confirmation dialog; the lock changes only if the user
		// then confirms there.
		B_EncryptClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Set_Encryption_Dialog.cancel();
				Set_EncryptionClean_Dialog.show();
			}

		});
		B_Encrypt_Clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (U0SynDataSucessFlg
						&& ((isConnecting && mSocketClient != null) || Mediator
								.getInstance().getBtConnectStatus() == 4)) {
					// Clearing the lock needs no password; the six outputs are refilled from their
					// init tables (channel indexes 0 to 5) before the compare-and-send and save
					// steps run.
					bool_Encryption = false;
					Set_EncryptionClean_Dialog.cancel();
					FillRecDataStruct(4, 0,
							DataStruct_Init.Output1_init_data, false);
					FillRecDataStruct(4, 1,
							DataStruct_Init.Output2_init_data, false);
					FillRecDataStruct(4, 2,
							DataStruct_Init.Output3_init_data, false);
					FillRecDataStruct(4, 3,
							DataStruct_Init.Output4_init_data, false);
					FillRecDataStruct(4, 4,
							DataStruct_Init.Output5_init_data, false);
					FillRecDataStruct(4, 5,
							DataStruct_Init.Output6_init_data, false);
					ComparedToSendData(false);
					SaveGroupData(0, getResources().getString(R.string.EncryptionSave), false);
					InitActivityMenu();
				} else {
					if (mToast != null) {
						mToast.setText(R.string.off_line_mode);
					} else {
						mToast = Toast.makeText(mContext,
								R.string.off_line_mode, Toast.LENGTH_LONG);
					}
					mToast.show();
				}
			}

		});
		B_Encrypt_CleanCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Set_EncryptionClean_Dialog.cancel();
			}

		});
		B_Encrypt_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (U0SynDataSucessFlg
						&& ((isConnecting && mSocketClient != null) || Mediator
								.getInstance().getBtConnectStatus() == 4)) {
					// Any length other than exactly six characters gets the password-incorrect
					// toast without touching the lock state.
					if (ET_Encryption.getText().length() == 6) {

						String input = ET_Encryption.getText().toString();
						byte[] input_byte = input.getBytes();

						// In the unlocked state the input becomes the new password, the lock is
						// set, the delay and crossover buttons become visible, and the views are
						// refreshed and saved.
						if (bool_Encryption == false) {
							Set_Encryption_Dialog.cancel();
							for (int i = 0; i < Encryption_PasswordBuf.length; i++) {
								Encryption_PasswordBuf[i] = input_byte[i];
							}
							bool_Encryption = true;
							B_Encryption.setText(getResources().getString(
									R.string.Deciphering));

							B_Encryption_SetDelay.setVisibility(View.VISIBLE);
							B_Encryption_Xover.setVisibility(View.VISIBLE);
							FlashDelaySeekBarShow();
							FlashFilterType();
							FlashXOverOct();
							FlashXOverFreq();
							SaveGroupData(0, getResources().getString(R.string.EncryptionSave), false);
						} else if (bool_Encryption == true) {
							bool_PasswordCorrect = true;
							// Every byte is compared with no early exit. For example, a stored
							// password of 123456 and an input of 123457 differ only in the last
							// byte, which still sets the flag to false.
							for (int i = 0; i < Encryption_PasswordBuf.length; i++) {
								if (Encryption_PasswordBuf[i] != input_byte[i]) {
									bool_PasswordCorrect = false;
								}
							}
							if (bool_PasswordCorrect == false) {
								if (mToast != null) {
									mToast.setText(R.string.PasswordIncorrect);
								} else {
									mToast = Toast.makeText(mContext,
											R.string.PasswordIncorrect,
											Toast.LENGTH_LONG);
								}
								mToast.show();
								// Returning here leaves the dialog open and the button
								// highlighted, so the user can try again.
								return;
							} else {
								// A matching password clears the lock and hides the delay and
								// crossover buttons with GONE, so they take up no layout space.
								Set_Encryption_Dialog.cancel();
								bool_Encryption = false;
								B_Encryption.setText(getResources().getString(
										R.string.Encryption));
								B_Encryption_SetDelay
										.setVisibility(View.GONE);
								B_Encryption_Xover.setVisibility(View.GONE);
								FlashDelaySeekBarShow();
								FlashFilterType();
								FlashXOverOct();
								FlashXOverFreq();
								SaveGroupData(0, getResources().getString(R.string.EncryptionSave),false);
							}
						}
						// Reached after either a lock or a successful unlock, and resets the
						// button to its unselected look.
						B_Encryption.setTextColor(getResources().getColor(
								R.color.text_color_white));
						B_Encryption
								.setBackgroundResource(R.drawable.sound_source_sel_off);

					} else {
						if (mToast != null) {
							mToast.setText(R.string.PasswordIncorrect);
						} else {
							mToast = Toast.makeText(mContext,
									R.string.PasswordIncorrect,
									Toast.LENGTH_LONG);
						}
						mToast.show();
					}
				} else {
					if (mToast != null) {
						mToast.setText(R.string.off_line_mode);
					} else {
						mToast = Toast.makeText(mContext,
								R.string.off_line_mode, Toast.LENGTH_LONG);
					}
					mToast.show();
				}
			}

		});

		B_Encrypt_Cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				B_Encryption.setTextColor(getResources().getColor(
						R.color.text_color_white));
				B_Encryption
						.setBackgroundResource(R.drawable.sound_source_sel_off);
				Set_Encryption_Dialog.cancel();
			}

		});

		// Runs whenever the password dialog is cancelled, whether by the back key, by the Cancel
		// button or by the cancel() calls in the OK path, so the button never stays highlighted.
		Set_Encryption_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				B_Encryption.setTextColor(getResources().getColor(
						R.color.text_color_white));
				B_Encryption
						.setBackgroundResource(R.drawable.sound_source_sel_off);
			}

		});

		Set_Encryption_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				B_Encryption.setTextColor(getResources().getColor(
						R.color.text_color_white));
				B_Encryption
						.setBackgroundResource(R.drawable.sound_source_sel_off);
			}

		});

	}

	// Marks only the selected channel as pressed, then loads that channel's data into both the
	// filter view and the crossover view.
	void FlashEQUI() {

		for (int i = 0; i < 6; i++) {
			B_EQ_Channel[i].setBackgroundResource(R.drawable.fl_button_normal);
		}

		B_EQ_Channel[OutputChannelSel]
				.setBackgroundResource(R.drawable.fl_button_press);

		EQ_EQFilter.SetEQData(RcvDeviceData.OUT_CH[OutputChannelSel]);

		EQ_XOVER.SetEQData(RcvDeviceData.OUT_CH[OutputChannelSel]);

	}

	// Stores the current EQ data, sets bool_EnterINEQ, and then starts Equalizer_Activity with the
	// selected channel and the packed link value. All six channels go to DataStructBuf, since
	// ReadFrome_EQ_Buf takes all six back while that screen is open and when it returns.
	void EnterEQSettings() {
		SaveEQTo_EQ_Store();
		for (int i = 0; i < 6; i++)
			SaveEQTo_EQ_Buf(i);
		bool_EnterINEQ = true;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("OutputChannel", OutputChannelSel);
		// Link flags of the first three channels packed as a bit mask
		int chLinkValume = 0;
		// Entry 0 adds 1, entry 1 adds 2 and entry 2 adds 4. For example, flags 1,0,1 give 5. If
		// any flag is neither 0 nor 1, no branch matches and the value stays 0.
		if (ChLinkFlg[0] == 1 && ChLinkFlg[1] == 0 && ChLinkFlg[2] == 0) {
			chLinkValume = 1;
		} else if (ChLinkFlg[0] == 0 && ChLinkFlg[1] == 1 && ChLinkFlg[2] == 0) {
			chLinkValume = 2;
		} else if (ChLinkFlg[0] == 0 && ChLinkFlg[1] == 0 && ChLinkFlg[2] == 1) {
			chLinkValume = 4;
		} else if (ChLinkFlg[0] == 1 && ChLinkFlg[1] == 1 && ChLinkFlg[2] == 0) {
			chLinkValume = 3;
		} else if (ChLinkFlg[0] == 1 && ChLinkFlg[1] == 0 && ChLinkFlg[2] == 1) {
			chLinkValume = 5;
		} else if (ChLinkFlg[0] == 0 && ChLinkFlg[1] == 1 && ChLinkFlg[2] == 1) {
			chLinkValume = 6;
		} else if (ChLinkFlg[0] == 1 && ChLinkFlg[1] == 1 && ChLinkFlg[2] == 1) {
			chLinkValume = 7;
		} else if (ChLinkFlg[0] == 0 && ChLinkFlg[1] == 0 && ChLinkFlg[2] == 0) {
			chLinkValume = 0;
		}
		bundle.putInt("chLinkValume", chLinkValume);

		intent.putExtras(bundle);
		intent.setClass(ControlPCActivity.this, Equalizer_Activity.class);
		startActivity(intent);
	}

	// Each listener finds its channel by comparing view ids, so the six buttons need distinct ids;
	// the first match wins.
	void AddViewEQPageListener() {
		B_EQ_Channel[5] = (Button) viewEQ.findViewById(R.id.id_b_eq_ch5);

		for (int i = 0; i < 6; i++) {
			// A long press selects the channel, shows the loading text, queues message 11 for two
			// seconds later and then opens the EQ settings. Returning false leaves the press
			// unconsumed, so the click listener can also run when the finger lifts.
			B_EQ_Channel[i].setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// This inner i hides the outer loop variable, so the matching index comes only
					// from the view id.
					for (int i = 0; i < 6; i++) {
						if (v.getId() == B_EQ_Channel[i].getId()) {
							OutputChannelSel = i;
							break;
						}
					}
					for (int i = 0; i < 6; i++)
						B_EQ_Channel[i]
								.setBackgroundResource(R.drawable.fl_button_normal);
					B_EQ_Channel[OutputChannelSel]
							.setBackgroundResource(R.drawable.fl_button_press);
					B_EQ_Channel[OutputChannelSel].setText(getResources()
							.getString(R.string.Loading));

					Message _msg = Message.obtain();
					_msg.what = WHAT_IS_RESET_EQ_CHNAME;
					mHandler.sendMessageDelayed(_msg, 2000);
					EnterEQSettings();
					return false;
				}

			});
			B_EQ_Channel[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < 6; i++) {
						if (v.getId() == B_EQ_Channel[i].getId()) {
							OutputChannelSel = i;
							break;
						}
					}
					FlashEQUI();
				}

			});

		}

		B_EQ_Link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EnterChannelLink();
			}

		});
		B_EQ_Store.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EnterStoreDialog();
			}

		});

		// Opens the EQ settings for whichever channel is already selected, without changing the
		// selection.
		LLyoutEQ_EQEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EnterEQSettings();
			}

		});

	}

	// Maps a raw gain step to dB using 0.1 dB per step with 120 as 0 dB. For example, 95 gives
	// -(120-95)/10 = -2.5, shown as "-2.5dB". Values above 120 give positive dB.
	private String ChangeGainValume(int num) {
		double sd;
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		sd = 0.0 - (double) (120 - num) / 10;
		String show = decimalFormat.format(sd);
		return show + "dB";
	}

	// Looks up the bandwidth in DataStruct.EQ_BW and formats it to three decimals, so num must be
	// a valid index of that table.
	private String ChangeBWValume(int num) {
		DecimalFormat decimalFormat = new DecimalFormat("0.000");

		return decimalFormat.format(DataStruct.EQ_BW[num]);
	}

	// Redraws the EQ page widget from the selected channel's data.
	private void FlashEQPageUI() {
		EQ_EQPage.SetEQData(RcvDeviceData.OUT_CH[OutputChannelSel]);
	}

	// Highlights only the selected channel's button, so B_EQ_Ch must hold six buttons.
	private void FlashEQPageChannelSel() {
		for (int i = 0; i < 6; i++) {
			B_EQ_Ch[i].setBackgroundResource(R.drawable.btn_normal);
		}
		B_EQ_Ch[OutputChannelSel].setBackgroundResource(R.drawable.btn_press);
	}

	/*
	 * Shows and edits a multi-band equalizer for one output channel at a time, reading and writing the
	 * band values held in RcvDeviceData. AddViewEqualizerListen_Pager must run first: it shows the
	 * first ten band rows, draws them once through FlashEQPageView, then attaches listeners for the
	 * mode, parameter, channel and seekbar controls. Two shared fields steer every handler.
	 * OutputChannelSel picks the entry of OUT_CH being shown. EQ_BQF picks which band value (0, 1 or
	 * 2) the seekbars edit, and which selector button is highlighted.
	 */

	//
	private void FlashEQPageView(){
		int i;
		//
		FlashEQPageChannelSel();
		//
		for ( i = 0; i < 31; i++) {
			// EQ_BQF decides both the seekbar range and the value loaded into it; for example,
			// with EQ_BQF 0 and a level of 600, the bar gets max 240 and progress 120.
			switch (EQ_BQF) {
			case 0:
				MVS_SeekBar[i].setProgressMax(240);
				MVS_SeekBar[i].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].level - 480);
				break;
			case 1:
				MVS_SeekBar[i].setProgressMax(295);
				MVS_SeekBar[i].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].bw);
				B_Eq_Q.setBackgroundResource(R.drawable.btn_press);
				break;
			case 2:
				MVS_SeekBar[i].setProgressMax(240);
				MVS_SeekBar[i].setProgress(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].freq));
				B_EqFreq.setBackgroundResource(R.drawable.btn_press);
				break;
			default:
				break;
			}
			// All three labels are refreshed whatever EQ_BQF is, so switching the edited value
			// never leaves stale text.
			B_Gain[i].setText(ChangeGainValume(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].level - 480));
			B_BW[i].setText(ChangeBWValume(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].bw));
			B_Freq[i].setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[i].freq) + "Hz");
		}
		// The Q and Freq buttons show only in mode 1; any eq_mode other than 0 or 1 leaves the
		// flag and the buttons as they were.
		if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 1) {
			bool_EQ_ModeFlag = true;
			B_EQSetEQMode.setText(R.string.GEQ_MODE);
			B_Eq_Q.setVisibility(View.VISIBLE);
			B_EqFreq.setVisibility(View.VISIBLE);
		}
		else if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 0) {
			B_EQSetEQMode.setText(R.string.PEQ_MODE);
			bool_EQ_ModeFlag = false;
			B_Eq_Q.setVisibility(View.GONE);//GONE
			B_EqFreq.setVisibility(View.GONE);//GONE
		}
		FlashEQPageUI();
	}
	//Highlights the button of the current EQ_BQF selection
	void EQ_BQF_Sel(){
    	// All three buttons are reset before one is pressed, so exactly one stays highlighted for
    	// EQ_BQF 0..2, and none for any other value.
    	B_EqFreq.setBackgroundResource(R.drawable.btn_normal);
    	B_Eq_Q.setBackgroundResource(R.drawable.btn_normal);
    	B_EqBw.setBackgroundResource(R.drawable.btn_normal);
    	switch (EQ_BQF) {
		case 0:
			B_EqBw.setBackgroundResource(R.drawable.btn_press);
			break;
		case 1:
			B_Eq_Q.setBackgroundResource(R.drawable.btn_press);
			break;
		case 2:
			B_EqFreq.setBackgroundResource(R.drawable.btn_press);
			break;
		default:
			break;
		}
    }
	
	//Add Equalizer listen
	private void AddViewEqualizerListen_Pager(){
		int i;
		// All 31 rows are hidden, then only the first ten are shown and numbered 1 to 10; the
		// later handlers touch only these ten seekbars.
		for ( i = 0; i < 31; i++) {Lyout_EQItem[i].setVisibility(View.GONE);}
		for ( i = 0; i < 10; i++) {
			Lyout_EQItem[i].setVisibility(View.VISIBLE);
			B_ID[i].setText(String.valueOf(i+1));
		}
		for ( i = 0; i < 10; i++) {MVS_SeekBar[i].setProgressMax(295);}
		//
		if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 0) {
			B_Eq_Q.setVisibility(View.GONE);//GONE
			B_EqFreq.setVisibility(View.GONE);//GONE
		}
		else if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 1) {
			B_Eq_Q.setVisibility(View.VISIBLE);
			B_EqFreq.setVisibility(View.VISIBLE);
		}
		//
		FlashEQPageView();
		// Each of the three selectors sets EQ_BQF and resizes the ten bars; the bars' current
		// positions are not reloaded from the data here.
		B_EqFreq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EQ_BQF = 2;
				for ( int i = 0; i < 10; i++) {
					MVS_SeekBar[i].setProgressMax(240);
				}
				EQ_BQF_Sel();
			}
		});
		B_Eq_Q.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EQ_BQF = 1;
				for ( int i = 0; i < 10; i++) {
					MVS_SeekBar[i].setProgressMax(295);
				}
				EQ_BQF_Sel();
			}
		});
		B_EqBw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EQ_BQF = 0;
				for ( int i = 0; i < 10; i++) {
					MVS_SeekBar[i].setProgressMax(240);
				}
				EQ_BQF_Sel();
			}
		});
		//
		B_EQSetEQMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the channel between mode 0 and 1 in the shared data, then falls back to
				// EQ_BQF 0 and reloads the bars, so they edit the first value again.
				if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 1) {
					RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode = 0;
					B_EQSetEQMode.setText(R.string.PEQ_MODE);
					bool_EQ_ModeFlag = false;
					B_Eq_Q.setVisibility(View.GONE);//GONE
					B_EqFreq.setVisibility(View.GONE);//GONE
					B_EQSetEQMode.setBackgroundResource(R.drawable.btn_normal);
				}
				else if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 0) {
					RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode = 1;
					bool_EQ_ModeFlag = true;
					B_EQSetEQMode.setText(R.string.GEQ_MODE);
					B_Eq_Q.setVisibility(View.VISIBLE);
					B_EqFreq.setVisibility(View.VISIBLE);
					B_EQSetEQMode.setBackgroundResource(R.drawable.btn_press);
				}
				EQ_BQF = 0;
				EQ_BQF_Sel();
				FlashEQPageView();
			}
		});
		//
		for ( i = 0; i < 6; i++) {
			// The click handler maps the clicked view back to its channel index by comparing ids,
			// so each channel button needs a distinct id.
			B_EQ_Ch[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//
					for ( int i = 0; i < 6; i++) {
						if (v.getId() == B_EQ_Ch[i].getId()) {
							OutputChannelSel = i;
							break;
						}
					}
					for ( int i = 0; i < 6; i++) {B_EQ_Ch[i].setBackgroundResource(R.drawable.btn_normal);}
					B_EQ_Ch[OutputChannelSel].setBackgroundResource(R.drawable.btn_press);
					//
					if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 0) {
						B_Eq_Q.setVisibility(View.GONE);//GONE
						B_EqFreq.setVisibility(View.GONE);//GONE
					}
					else if (RcvDeviceData.OUT_CH[OutputChannelSel].eq_mode == 1) {
						B_Eq_Q.setVisibility(View.VISIBLE);
						B_EqFreq.setVisibility(View.VISIBLE);
					}
					//
					FlashEQPageUI();
				}
			});
		}
		//
		for ( i = 0; i < 10; i++) {
			// The moved bar is found by an id search over the array; it stops at the first match,
			// which is always among the ten bars that have listeners.
			MVS_SeekBar[i].setOnSeekBarChangeListener(new EQ_SeekBar.OnMSBEQSeekBarChangeListener() {
				@Override
				public void onProgressChanged(EQ_SeekBar seekBar, int progress,boolean fromUser) {
					//find which seekbar was moved
					for ( int i = 0; i < 31; i++) {
						if (seekBar.getId() == MVS_SeekBar[i].getId()) {
							EQ_Num = i;
							break;
						}
					}
					bool_scroll = fromUser;
					//
					switch (EQ_BQF) {
					case 0:
						// The level is the progress plus 480, as the bars are loaded, and the label
						// shows the level minus 480; for example, progress 20 gives level 500.
						RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].level = progress + 480;
						B_Gain[EQ_Num].setText(ChangeGainValume(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].level - 480));
						break;
					case 1:
						RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].bw = progress;
						B_BW[EQ_Num].setText(ChangeBWValume(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].bw));
						break;
					case 2:
						// The progress indexes the FREQ241 table, so it has to stay within the
						// 0..240 range set by the selector's max of 240.
						RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].freq = (int)DataStruct.FREQ241[progress];
						B_Freq[EQ_Num].setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].freq) + "Hz");
						break;
					default:
						break;
					}
					//
					FlashEQPageUI();
					
				}
			});
		}
	}

	/*
	 * Decodes one channel's settings from a received int buffer into the shared RcvDeviceData
	 * structure, for either an input or an output channel. A single pointer walks the buffer in a
	 * fixed field order. Each 16-bit field is rebuilt from a low entry plus a high entry times 256.
	 * After an output channel 0 is decoded with encryption on, part of its name is copied into the
	 * password buffer.
	 */

	  // ChannelIndex must be a valid index into IN_CH or OUT_CH. IptBuf must be long enough: input
	  // decoding reads 112 entries and output decoding reads 296, counted from the start offset.
	  public void FillRecDataStruct(int ChannelType, int ChannelIndex, int[] IptBuf, boolean WifiFlag) {
		    int InPtr = 0;
		    // With WifiFlag set, the first 10 entries are skipped, so field data starts at index
		    // 10.
		    if (WifiFlag) {
		      InPtr = 10;
		    } else {
		      InPtr = 0;
		    }

		    // Type 2, and any type other than 3 or 4, leaves RcvDeviceData unchanged.
		    if (ChannelType == 2) {
		    } else if (ChannelType == 3/* "input" */) {
		      // Each of the 9 bands uses 8 entries: freq, level and bw as byte pairs, then shf_db
		      // and type. Bands starting at 0 end with InPtr at 72.
		      for (int i = 0; i < 9; i++) {
                // The low byte comes first. Entries 232 and 3 give 232 + 3*256 = 1000.
                RcvDeviceData.IN_CH[ChannelIndex].EQ[i].freq = IptBuf[InPtr]
                    + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].level = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].bw = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].shf_db = IptBuf[++InPtr];
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].type = IptBuf[++InPtr];
		        // Every pre-increment leaves InPtr on the last entry read, so this step moves it
		        // to the first entry of the next band. For a band starting at 0, type is read from
		        // 7 and the next band starts at 8.
		        InPtr++;
		      }

		      // This read has no increment because the band loop already left InPtr on the next
		      // unread entry.
		      RcvDeviceData.IN_CH[ChannelIndex].feedback = IptBuf[InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].polar = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].mode = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].mute = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].delay = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].Valume = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].h_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].h_filter = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].h_level = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].l_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].l_filter = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].l_level = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_t = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_a = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_k = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_r = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].noise_config = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].lim_t  = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].lim_a = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_r = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].cliplim = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_rate = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_mode = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].comp_swi = IptBuf[++InPtr];
		      for (int i = 0; i < 8; i++) {
		        // Each entry is narrowed to a byte, so only its low 8 bits are kept.
		        RcvDeviceData.IN_CH[ChannelIndex].name[i] = (byte) IptBuf[++InPtr];
		      }
		    } else if (ChannelType == 4/* "output" */) {
		      // The output layout uses the same 8 entries per band over 31 bands, so the fields
		      // after the bands start 248 entries in.
		      for (int i = 0; i < 31; i++) {
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].freq = IptBuf[InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].level = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].bw = IptBuf[++InPtr]
	                + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].shf_db = IptBuf[++InPtr];
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].type = IptBuf[++InPtr];
		        InPtr++;
		      }

		      // This is read in place for the same reason as the input feedback field.
		      RcvDeviceData.OUT_CH[ChannelIndex].mute = IptBuf[InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].polar = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].gain = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].delay = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].eq_mode = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].spk_type = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].h_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].h_filter = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].h_level = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].l_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].l_filter = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].l_level = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN1_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN2_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN3_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN4_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].source = IptBuf[++InPtr];
		      // Each of these fields takes one entry, which keeps the limiter fields that follow
		      // at their fixed offsets.
		      RcvDeviceData.OUT_CH[ChannelIndex].none1 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none2 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none3 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none4 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none5 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none6 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none7 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none8 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none9 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none10 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none11 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_t = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_a = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_r = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].cliplim = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_rate = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_mode = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].comp_swi = IptBuf[++InPtr];
		      for (int i = 0; i < 8; i++) {
		        RcvDeviceData.OUT_CH[ChannelIndex].name[i] = (byte) IptBuf[++InPtr];
		      }
		      // 输出通道0的名称第3到第8字节携带加密密码
		      if (ChannelIndex == 0 && bool_Encryption) {
                // This must run after the name loop, because it reads the name bytes that loop
                // just wrote.
                for (int i = 0; i < 6; i++) {
                  Encryption_PasswordBuf[i] = RcvDeviceData.OUT_CH[ChannelIndex].name[i + 2];
                }
		      }
		    }
		  }

	/*
	 * Turns the settings held in RcvDeviceData into a flat list of byte values in ChannelBuf, and
	 * moves the six output delays between RcvDeviceData and SoundDelayField in both directions.
	 * FillSedDataStruct picks a layout from the structure ID: 0x03 packs an input channel into 112
	 * entries, and 0x04 packs an output channel into 296 entries. FillDelayDataBySystemChannel
	 * rebuilds the delays from received DataBuf bytes. SendDelayDatabySystemChannel splits them back
	 * into byte pairs. The buffers are shared instance fields that each call overwrites, so read a
	 * result before making the next fill call.
	 */

    // Packs the channel data into ChannelBuf, 16-bit values as low byte then high byte
    public void FillSedDataStruct(int DataStruchID, int ChannelID) {
        // Write cursor into ChannelBuf. It ends at the layout length (112 for input, 296 for
        // output), but that length is not returned.
        int ChCnt = 0;

        // Any ID other than 0x03 or 0x04 falls to default and leaves ChannelBuf as it was.
        switch (DataStruchID) {
            case    0x03:{
                int i = 0;
                // Nine input EQ bands of 8 entries each, at offsets 0 to 71. freq, level and bw
                // take two entries each; shf_db and type take one.
                for (i = 0; i < 9; i++) {
                    // Example: freq 1000 = 3*256 + 232, which gives 232 here and 3 in the next
                    // entry.
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].freq & 0xff);
                    ChCnt++;
                    // Shift binds tighter than &, so this is (freq >> 8) & 0xff, the high byte.
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].level & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].level>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].bw & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].bw>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].shf_db & 0xff;
                    ChCnt++;
                    // Single-entry fields keep only their low 8 bits; a type of 300 would be sent
                    // as 44.
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].type & 0xff;
                    ChCnt++;
                }

                // Channel controls start at offset 72; the two delay bytes land at 76 and 77, and
                // Valume at 78 and 79.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].feedback & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].polar & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].mode & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].mute & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].delay & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].delay>>8 & 0xff)  ;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].Valume & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].Valume>>8 & 0xff)  ;
                ChCnt++;


                // High-pass group at offsets 80 to 83, then low-pass at 84 to 87, each as a
                // two-byte frequency plus one filter entry and one level entry.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_freq & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].h_freq>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_filter & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_level & 0xff;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_freq & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].l_freq>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_filter & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_level & 0xff;
                ChCnt++;


                // Noise-gate group at offsets 88 to 95. Threshold and attack take one entry each;
                // noisegate_k, noisegate_r and noise_config take two each.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_t & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_a & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_k & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noisegate_k>>8 & 0xff) ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_r & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noisegate_r>>8 & 0xff) ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noise_config & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noise_config>>8 & 0xff);
                ChCnt++;


                // Limiter group at offsets 96 to 102 (lim_t takes two entries), with comp_swi at
                // 103.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_t & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].lim_t>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_a & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_r & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].cliplim & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_rate & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_mode & 0xff;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].comp_swi & 0xff;
                ChCnt++;
                int j=0;
                // Eight name entries fill offsets 104 to 111 to complete the 112-entry input
                // layout. They are copied from the name without the 0xff mask.
                for(j=0;j<8;j++)
                {
                	ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].name[j];
                	ChCnt++;
                }
            }break;

            case    0x04:{
                // Channels 0 to 5 are packed from live data. Channels 6 and 7 copy init data, and
                // any larger ID leaves the buffer untouched.
                if (ChannelID < 6) {
                    int i = 0;

                    // 31 output EQ bands of 8 entries each fill offsets 0 to 247, in the same
                    // per-band order as the input layout.
                    for (i = 0; i < 31; i++) {
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].freq & 0xff);
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].freq>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].level & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].level>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].bw & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].bw>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].shf_db & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].type & 0xff;
                        ChCnt++;
                    }
                    // Controls start at offset 248; gain takes entries 250 and 251, and delay
                    // takes 252 and 253.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].mute & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].polar & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].gain & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].gain>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].delay & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].delay>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].eq_mode & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].spk_type & 0xff;
                    ChCnt++;
                    // High-pass at offsets 256 to 259 and low-pass at 260 to 263, in the same
                    // shape as the input filters.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_freq & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].h_freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_filter & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_level & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_freq & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].l_freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_filter & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_level & 0xff;
                    ChCnt++;
                    // Four one-entry input mix levels at offsets 264 to 267, followed by source at
                    // 268.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN1_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN2_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN3_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN4_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].source & 0xff;
                    ChCnt++;
                    // none1 to none11 fill offsets 269 to 279, so the limiter group starts at 280
                    // whatever these fields hold.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none1 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none2 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none3 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none4 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none5 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none6 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none7 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none8 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none9 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none10 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none11 & 0xff;
                    ChCnt++;
                    
                    // Limiter at offsets 280 to 286 and comp_swi at 287. The name then fills 288
                    // to 295, giving 296 entries, the same count the init copies use.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_t & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].lim_t>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_a & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_r & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].cliplim & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_rate & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_mode & 0xff;
                    ChCnt++;

                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].comp_swi & 0xff;
                    ChCnt++;
                    int j=0;
                    for(j=0;j<8;j++)
                    {
                    	ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].name[j];
                    	ChCnt++;
                    }
                }
                else {

                    // Channels 7 and 8 are filled from the built-in init data
                    if (ChannelID == 6) {
                        // Copies exactly 296 entries, the same span the live output layout writes,
                        // so DataStruct_Init.Output7_init_data must hold at least that many.
                        for (int i = 0; i < 296; i++) {
                            ChannelBuf[i] = DataStruct_Init.Output7_init_data[i];
                        }
                    }
                    else if (ChannelID == 7) {
                        // Same 296-entry copy from Output8_init_data for ChannelID 7.
                        for (int i = 0; i < 296; i++) {
                            ChannelBuf[i] = DataStruct_Init.Output8_init_data[i];
                        }
                    }

                }
            }break;

 

            default:
                break;

        }
    }

    // Does anything only when DataStruct.DELAY_SENDREC_COS is 1. It then fills SoundDelayField
    // from RcvDeviceData.DataBuf and decodes six delays into OUT_CH[0..5]; when the flag is
    // anything else, the method does nothing.
    void FillDelayDataBySystemChannel(int[] initData , int dataSize,boolean ReadFromeBT,boolean flash)
    {
        int i = 0;
        // Read cursor into SoundDelayField; each delay line advances it by two.
        int initDataCnt = 0;
            if(DataStruct.DELAY_SENDREC_COS ==1) {
                    // Reads DataBuf[10] through DataBuf[59], so DataBuf must hold at least 60
                    // entries.
                    for ( i = 0; i < 50; i++) {
                        // The char cast keeps only the low 16 bits as an unsigned value; entries
                        // already in 0..255 pass through unchanged.
                        SoundDelayField[i] = (char)RcvDeviceData.DataBuf[i+10];
                    }
                    // Java evaluates left to right, so the low byte is read at the current index
                    // before ++ moves to the high byte. Example: entries 232 and 3 give 232 +
                    // 3*256 = 1000. Each later line uses ++ for both reads, so the pairs are 2/3,
                    // 4/5 and so on up to 10/11.
                    RcvDeviceData.OUT_CH[0].delay = SoundDelayField[initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[1].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[2].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[3].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[4].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[5].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    // Traces the six decoded delays only when DEBUG is set.
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel1="+RcvDeviceData.OUT_CH[0].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel2="+RcvDeviceData.OUT_CH[1].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel3="+RcvDeviceData.OUT_CH[2].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel4="+RcvDeviceData.OUT_CH[3].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel5="+RcvDeviceData.OUT_CH[4].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel6="+RcvDeviceData.OUT_CH[5].delay);
                }
    }

    // Inverse of the decode step: splits OUT_CH[0..5].delay into low/high pairs in SoundDelayField
    // entries 0 to 11. Entries 12 to 49 keep whatever they held before.
    void SendDelayDatabySystemChannel() {
        int initDataCnt = 0;

        // The first write uses index 0 directly, and every later write pre-increments, so channel
        // n lands at 2n and 2n+1. Example: a delay of 1000 becomes 232 then 3. Bits above 16 are
        // dropped, so 65536 would encode as 0, 0.
        SoundDelayField[initDataCnt] = (RcvDeviceData.OUT_CH[0].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[0].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[1].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[1].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[2].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[2].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[3].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[3].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[4].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[4].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[5].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[5].delay >> 8 & 0xff);
    }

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
	/**
	 * 与PC通信：以客户端的方式和PC通信，即phone是client，pc是server。
	 */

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
		String address = System.getProperty("device.address", "10.10.100.254:8899");
		boolean bRetConn = false;
		if (address.length() <= 0) {
			recvMessageClient = "IP不能为空!";
			Message msg = Message.obtain();
			msg.what = WHAT_IS_CONNECT_ERROR;
			mHandler.sendMessage(msg);
		} else {
			start = address.indexOf(":");
			if (start == -1 || (start + 1 >= address.length())) {
				recvMessageClient = "IP地址不合法!";
				Message msg = Message.obtain();
				msg.what = WHAT_IS_CONNECT_ERROR;
				mHandler.sendMessage(msg);
			} else {
				sIP = address.substring(0, start);
				sPort = address.substring(start + 1);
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
						msg.what = WHAT_IS_CONNECT_RIGHT;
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
					msg.what = WHAT_IS_CONNECT_ERROR;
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
			msg.what = WHAT_IS_CONNECT_ERROR;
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
			int temp1 = packsize / BT_SEND_DATA_PACK_SIZE;
			int temp2;
			if (temp1 > 0) {
				for (i = 0; i < temp1; i++) {
					for (j = 0; j < BT_SEND_DATA_PACK_SIZE; j++) {
						BTSendBuf20[j] = btdata[i * BT_SEND_DATA_PACK_SIZE + j];
					}
					Mediator.getInstance().sendData(BTSendBuf20);
				}

			}
			temp2 = packsize % BT_SEND_DATA_PACK_SIZE;
			// The buffer is cleared before the last frame so its padding is zero; when packsize is
			// an exact multiple of 20, no extra frame is sent.
			for (i = 0; i < BT_SEND_DATA_PACK_SIZE; i++) {
				BTSendBuf20[i] = 0;
			}
			if (temp2 > 0) {
				for (i = 0; i < temp2; i++) {
					BTSendBuf20[i] = btdata[temp1 * BT_SEND_DATA_PACK_SIZE + i];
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
					BT_CON_STATUS = BT_OFF_LINE;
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
				msg.what = WHAT_IS_BT_TIME_OUT;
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
			BT_CON_STATUS = BT_DISCONNECT;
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
				flag = BluetoothProfile.A2DP;
			} else if (headset == BluetoothProfile.STATE_CONNECTED) {
				flag = BluetoothProfile.HEADSET;
			} else if (health == BluetoothProfile.STATE_CONNECTED) {
				flag = BluetoothProfile.HEALTH;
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
							// Cleared first, so a device that no longer matches leaves no link.
							DataStruct.BT_ConnectedID = "NULL";
							DataStruct.BT_ConnectedName = "NULL";
							DataStruct.CHS_BT_CONNECTED = false;
							for (BluetoothDevice device : mDevices) {
								DataStruct.BT_GetName = device.getName();
								DataStruct.BT_GetID = device.getAddress();
								// cmps becomes the first BT_Paired_Name.length() characters of the
								// device name; with a paired name "ABC", a device named "ABC-12"
								// gives "ABC" and matches, while a name shorter than the prefix
								// or not known yet (null) leaves cmps empty.
								String cmps = "";
								if (DataStruct.BT_GetName != null && DataStruct.BT_GetName.length() >= DataStruct.BT_Paired_Name.length()) {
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
										msg.what = WHAT_IS_CONNECT_ERROR;
										mHandler.sendMessage(msg);
									}
								}
							}
						} else {// 没有设备连接上。
							DataStruct.BT_ConnectedID = "NULL";
							DataStruct.BT_ConnectedName = "NULL";
							DataStruct.CHS_BT_CONNECTED = false;
							BT_CON_STATUS = BT_DISCONNECT;
						}
						btAdapter.closeProfileProxy(profile, proxy);
					}
				}, flag);
			} else if (flag == -1) {
				DataStruct.BT_ConnectedID = "NULL";
				DataStruct.BT_ConnectedName = "NULL";
				DataStruct.CHS_BT_CONNECTED = false;
				bool_OpBT = false;
				BT_CON_STATUS = BT_DISCONNECT;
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
				msg.what = WHAT_IS_CONNECT_RIGHT;
				mHandler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = Message.obtain();
				msg.what = WHAT_IS_CONNECT_ERROR;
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
		if (DEBUG)
			Log.e("##Debug Channel", "BTRec packsize=" + data.length);
		for (byte b : data) {
			BTRecBuf[DIndex] = (byte) (b & 0xff);
			ReceiveDataFromDevice(BTRecBuf[DIndex] & 0xff, 1);
			DIndex++;
		}
		return DIndex;
	}

	/*
	 * Keeps two DataStruct copies of a device's settings and builds the frames exchanged with it.
	 * InitLoad resets the sync flags, clears SendbufferList and issues a fixed series of 0xA2 query
	 * frames, and Call_InitLoadingProgress then starts a loading progress display sized from that
	 * list. ComparedToSendData walks each settings block; wherever RcvDeviceData differs from
	 * SendDeviceData it copies the block across and, when asked, issues a 0xA1 frame for it.
	 * SendDeviceData is both the record of what was last synced and the header of every outgoing
	 * frame, so its header fields are rewritten before each SendDataToDevice call.
	 */

	// Marks a recall, passes 5 to SetBTConnectStatus and starts the progress display with the
	// Loading string and SendbufferList's current size as its total, so the size depends on
	// calling it after InitLoad rather than before.
	void Call_InitLoadingProgress(){
		RecallFlag = true;
		SetBTConnectStatus(BT_IN_SYNC);
		LoadingProgress(SendbufferList.size(),
				getResources().getString(R.string.Loading));

	}
	

// Issues the start-up query series, all with FrameType 0xA2 and DeviceID 1: 18 frames, or 19 when
// DELAY_SENDREC_COS is 1 (4 channel queries, 6 per-user queries, 1 volume query, 1 speaker-type
// query, 6 per-output queries and the optional delay query). It always returns true.
public boolean InitLoad() {
		
		int i;
		// Both flags start false for the new sync; nothing in this method sets them again.
		DeviceVerErrorFlg = false;
		U0SynDataSucessFlg = false;
		// Query frames for the initial state of the device
		SendDeviceData.FrameType = 0xA2;
		SendDeviceData.DeviceID = 1;
		SendDeviceData.UserID = 0;
		SendDeviceData.DataType = 9;
		SendDeviceData.ChannelID = 4;
		SendDeviceData.DataID = 0;
		SendDeviceData.PCFadeInFadeOutFlg = 0;
		SendDeviceData.PcCustom = 0;
		SendDeviceData.DataLen = 0;
		SendbufferList.clear();
		SendbufferList.removeAll(SendbufferList);
		// The header set above is reused for the next three queries with only ChannelID changing,
		// giving 4, 52, 2 and 70; ChannelID 70 and 2 are also where ComparedToSendData writes the
		// SEFF state and the source and gain block.
		SendDataToDevice(false);
		SendDeviceData.ChannelID = 52;
		SendDataToDevice(false);
		SendDeviceData.ChannelID = 2;
		SendDataToDevice(false);
		SendDeviceData.ChannelID = 70;
		SendDataToDevice(false);
		// UserID runs 1 to 6 with ChannelID 0, six frames; every header field is set again on each
		// pass.
		for (i = 1; i <= 6; i++) {
			SendDeviceData.FrameType = 0xA2;
			SendDeviceData.DeviceID = 1;
			SendDeviceData.UserID = i;
			SendDeviceData.DataType = 9;
			SendDeviceData.ChannelID = 0;
			SendDeviceData.DataID = 0;
			SendDeviceData.PCFadeInFadeOutFlg = 0;
			SendDeviceData.PcCustom = 0;
			SendDeviceData.DataLen = 0;
			SendDataToDevice(false);
		}

		// A static switch picks the volume query: ChannelID 5 matches the block ComparedToSendData
		// sends for main_vol and its neighbours, otherwise a DataType 3 query goes to ChannelID 2
		// with DataID 119 and DataLen 8.
		if (DataStruct.MainVlaumeFromSystem) {
			SendDeviceData.FrameType = 0xA2;
			SendDeviceData.DeviceID = 1;
			SendDeviceData.UserID = 0;
			SendDeviceData.DataType = 9;
			SendDeviceData.ChannelID = 5;
			SendDeviceData.DataID = 0;
			SendDeviceData.PCFadeInFadeOutFlg = 0;
			SendDeviceData.PcCustom = 0;
			SendDeviceData.DataLen = 0;
			SendDataToDevice(false);
		} else {
			SendDeviceData.FrameType = 0xA2;
			SendDeviceData.DeviceID = 1;
			SendDeviceData.UserID = 0;
			SendDeviceData.DataType = 3;
			SendDeviceData.ChannelID = 2;
			SendDeviceData.DataID = 119;
			SendDeviceData.PCFadeInFadeOutFlg = 0;
			SendDeviceData.PcCustom = 0;
			SendDeviceData.DataLen = 8;
			SendDataToDevice(false);
		}
		
		
		// ChannelID 6 is the channel ComparedToSendData uses for the eight output speaker types.
		SendDeviceData.FrameType = 0xA2;
		SendDeviceData.DeviceID = 1;
		SendDeviceData.UserID = 0;
		SendDeviceData.DataType = 9;
		SendDeviceData.ChannelID = 6;
		SendDeviceData.DataID = 0;
		SendDeviceData.PCFadeInFadeOutFlg = 0;
		SendDeviceData.PcCustom = 0;
		SendDeviceData.DataLen = 0;
		SendDataToDevice(false);
		
		// One DataType 4 query per output channel 0 to 5 with DataID 119; DataType 4 is also the
		// type used for every OUT_CH write.
		for (i = 0; i < 6; i++) {
			SendDeviceData.FrameType = 0xA2;
			SendDeviceData.DeviceID = 1;
			SendDeviceData.UserID = 0;
			SendDeviceData.DataType = 4;
			SendDeviceData.ChannelID = i;
			SendDeviceData.DataID = 119;
			SendDeviceData.PCFadeInFadeOutFlg = 0;
			SendDeviceData.PcCustom = 0;
			SendDeviceData.DataLen = 8;
			
			SendDataToDevice(false);
		}
		
		// Issued only when delay exchange is on; ChannelID 64 is where ComparedToSendData writes
		// the delay bytes.
		if (DataStruct.DELAY_SENDREC_COS == 1) {
			SendDeviceData.FrameType = 0xA2;
			SendDeviceData.DeviceID = 1;
			SendDeviceData.UserID = 0;
			SendDeviceData.DataType = 9;
			SendDeviceData.ChannelID = 64;
			SendDeviceData.DataID = 0;
			SendDeviceData.PCFadeInFadeOutFlg = 0;
			SendDeviceData.PcCustom = 0;
			SendDeviceData.DataLen = 8;
			SendDataToDevice(false);
		}
		B_InitLoad = true;
		return true;

	}	
	
	// Copies every changed block of RcvDeviceData into SendDeviceData and, if uptodevice, sends it
	public void ComparedToSendData(boolean uptodevice) {

		// Every block follows one pattern: compare, copy the whole block from RcvDeviceData into
		// SendDeviceData, then send only if uptodevice. The copy happens even when uptodevice is
		// false, so a later call with true will not resend that block unless RcvDeviceData changes
		// again.
		if (SendDeviceData.SEFF_STATE_INA[0] != RcvDeviceData.SEFF_STATE_INA[0]) {
			SendDeviceData.SEFF_STATE_INA[0] = RcvDeviceData.SEFF_STATE_INA[0];
			if (uptodevice) {
				// The header is written after the data copy because FrameType, ChannelID and the
				// rest sit in the same SendDeviceData object and are overwritten by every send.
				SendDeviceData.FrameType = 0xA1;
				SendDeviceData.DeviceID = 1;
				SendDeviceData.UserID = 0;
				SendDeviceData.DataType = 9;
				SendDeviceData.ChannelID = 70;
				SendDeviceData.DataID = 0;
				SendDeviceData.PCFadeInFadeOutFlg = 0;
				SendDeviceData.PcCustom = 0;
				SendDeviceData.DataLen = 8;
				U0SendFrameFlg = 1;
				SendDataToDevice(false);
			}
		}// SEFF_STATE_INA

		// A difference in any one of these eight fields resends all eight together as one
		// ChannelID 2 frame.
		if (SendDeviceData.input_source != RcvDeviceData.input_source
				|| SendDeviceData.aux_mode != RcvDeviceData.aux_mode
				|| SendDeviceData.device_mode != RcvDeviceData.device_mode
				|| SendDeviceData.hi_gain != RcvDeviceData.hi_gain
				|| SendDeviceData.blue_gain != RcvDeviceData.blue_gain
				|| SendDeviceData.aux_gain != RcvDeviceData.aux_gain
				|| SendDeviceData.none4 != RcvDeviceData.none4
				|| SendDeviceData.none5 != RcvDeviceData.none5) {
			SendDeviceData.input_source = RcvDeviceData.input_source;
			SendDeviceData.aux_mode = RcvDeviceData.aux_mode;
			SendDeviceData.device_mode = RcvDeviceData.device_mode;
			SendDeviceData.hi_gain = RcvDeviceData.hi_gain;
			SendDeviceData.blue_gain = RcvDeviceData.blue_gain;
			SendDeviceData.aux_gain = RcvDeviceData.aux_gain;
			SendDeviceData.none4 = RcvDeviceData.none4;
			SendDeviceData.none5 = RcvDeviceData.none5;
			if (uptodevice) {
				SendDeviceData.FrameType = 0xA1;
				SendDeviceData.DeviceID = 1;
				SendDeviceData.UserID = 0;
				SendDeviceData.DataType = 9;
				SendDeviceData.ChannelID = 2;
				SendDeviceData.DataID = 0;
				SendDeviceData.PCFadeInFadeOutFlg = 0;
				SendDeviceData.PcCustom = 0;
				SendDeviceData.DataLen = 8;
				U0SendFrameFlg = 1;
				SendDataToDevice(false);
			}
		}
        /* ---------------------MAIN ALL---------------------------------------------------- */

		if (SendDeviceData.main_vol != RcvDeviceData.main_vol
				|| SendDeviceData.alldelay != RcvDeviceData.alldelay
				|| SendDeviceData.noisegate_t != RcvDeviceData.noisegate_t
				|| SendDeviceData.AutoSource != RcvDeviceData.AutoSource
				|| SendDeviceData.AutoSourcedB != RcvDeviceData.AutoSourcedB
                || SendDeviceData.MainvolMuteFlg != RcvDeviceData.MainvolMuteFlg
				|| SendDeviceData.none6 != RcvDeviceData.none6) {

			// main_vol, alldelay, noisegate_t, the AutoSource pair, the mute flag and none6 always
			// go together as the ChannelID 5 frame.
			SendDeviceData.main_vol = RcvDeviceData.main_vol;
			SendDeviceData.alldelay = RcvDeviceData.alldelay;
			SendDeviceData.noisegate_t = RcvDeviceData.noisegate_t;
			SendDeviceData.AutoSource = RcvDeviceData.AutoSource;
			SendDeviceData.AutoSourcedB = RcvDeviceData.AutoSourcedB;
			SendDeviceData.MainvolMuteFlg = RcvDeviceData.MainvolMuteFlg;
			SendDeviceData.none6 = RcvDeviceData.none6;

			if (uptodevice) {
                SendDeviceData.FrameType = 0xA1;
                SendDeviceData.DeviceID = 1;
                SendDeviceData.UserID = 0;
                SendDeviceData.DataType = 9;
                SendDeviceData.ChannelID = 5;
                SendDeviceData.DataID = 0;
                SendDeviceData.PCFadeInFadeOutFlg = 0;
                SendDeviceData.PcCustom = 0;
                SendDeviceData.DataLen = 8;
				U0SendFrameFlg = 1;
				SendDataToDevice(false);
			}
		}
	
		//OUT PUT
			if (SendDeviceData.out1_spk_type != RcvDeviceData.out1_spk_type
					|| SendDeviceData.out2_spk_type != RcvDeviceData.out2_spk_type
					|| SendDeviceData.out3_spk_type != RcvDeviceData.out3_spk_type
					|| SendDeviceData.out4_spk_type != RcvDeviceData.out4_spk_type
					|| SendDeviceData.out5_spk_type != RcvDeviceData.out5_spk_type
					|| SendDeviceData.out6_spk_type != RcvDeviceData.out6_spk_type
					|| SendDeviceData.out7_spk_type != RcvDeviceData.out7_spk_type
					|| SendDeviceData.out8_spk_type != RcvDeviceData.out8_spk_type) {

				/* Register */
				SendDeviceData.out1_spk_type = RcvDeviceData.out1_spk_type;
				SendDeviceData.out2_spk_type = RcvDeviceData.out2_spk_type;
				SendDeviceData.out3_spk_type = RcvDeviceData.out3_spk_type;
				SendDeviceData.out4_spk_type = RcvDeviceData.out4_spk_type;
				SendDeviceData.out5_spk_type = RcvDeviceData.out5_spk_type;
				SendDeviceData.out6_spk_type = RcvDeviceData.out6_spk_type;
				SendDeviceData.out7_spk_type = RcvDeviceData.out7_spk_type;
				SendDeviceData.out8_spk_type = RcvDeviceData.out8_spk_type;

				// All eight speaker types go out in a single ChannelID 6 frame, whichever of them
				// changed.
				if (uptodevice) {
					SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 9;
					SendDeviceData.ChannelID = 6;
					SendDeviceData.DataID = 0;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					SendDeviceData.DataLen = 8;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}

		/* -----------------------Iutput ------------------------------------------------- */

		for (int i = 0; i < 1; i++) {
			// The loop only visits IN_CH[0]. Its level, polarity, mute, mode, feedback and delay
			// fields go as DataType 3 with DataID 9, and its noise-gate fields below as DataID 11,
			// both on ChannelID 2.
			if (SendDeviceData.IN_CH[i].feedback != RcvDeviceData.IN_CH[i].feedback
					|| SendDeviceData.IN_CH[i].polar != RcvDeviceData.IN_CH[i].polar
					|| SendDeviceData.IN_CH[i].mode != RcvDeviceData.IN_CH[i].mode
					|| SendDeviceData.IN_CH[i].mute != RcvDeviceData.IN_CH[i].mute
					|| SendDeviceData.IN_CH[i].delay != RcvDeviceData.IN_CH[i].delay
					|| SendDeviceData.IN_CH[i].Valume != RcvDeviceData.IN_CH[i].Valume) {

				/* Register */
				SendDeviceData.IN_CH[i].feedback = RcvDeviceData.IN_CH[i].feedback;
				SendDeviceData.IN_CH[i].polar = RcvDeviceData.IN_CH[i].polar;
				SendDeviceData.IN_CH[i].mode = RcvDeviceData.IN_CH[i].mode;
				SendDeviceData.IN_CH[i].mute = RcvDeviceData.IN_CH[i].mute;
				SendDeviceData.IN_CH[i].delay = RcvDeviceData.IN_CH[i].delay;
				SendDeviceData.IN_CH[i].Valume = RcvDeviceData.IN_CH[i].Valume;
				if (uptodevice) {
					SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 3;
					SendDeviceData.ChannelID = 2;
					SendDeviceData.DataID = 9;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					SendDeviceData.DataLen = 8;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}

			if (SendDeviceData.IN_CH[i].noisegate_t != RcvDeviceData.IN_CH[i].noisegate_t
					|| SendDeviceData.IN_CH[i].noisegate_a != RcvDeviceData.IN_CH[i].noisegate_a
					|| SendDeviceData.IN_CH[i].noisegate_k != RcvDeviceData.IN_CH[i].noisegate_k
					|| SendDeviceData.IN_CH[i].noisegate_r != RcvDeviceData.IN_CH[i].noisegate_r
					|| SendDeviceData.IN_CH[i].noise_config != RcvDeviceData.IN_CH[i].noise_config) {

				/* Register */
				SendDeviceData.IN_CH[i].noisegate_t = RcvDeviceData.IN_CH[i].noisegate_t;
				SendDeviceData.IN_CH[i].noisegate_a = RcvDeviceData.IN_CH[i].noisegate_a;
				SendDeviceData.IN_CH[i].noisegate_k = RcvDeviceData.IN_CH[i].noisegate_k;
				SendDeviceData.IN_CH[i].noisegate_r = RcvDeviceData.IN_CH[i].noisegate_r;
				SendDeviceData.IN_CH[i].noise_config = RcvDeviceData.IN_CH[i].noise_config;
				if (uptodevice) {
					SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 3;
					SendDeviceData.ChannelID = 2;
					SendDeviceData.DataID = 11;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					SendDeviceData.DataLen = 8;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}

		}		
		
		
		// Worked example: an OUT_CH[0].delay of 300 must match SoundDelayField[0] = 300 & 0xff =
		// 44 and SoundDelayField[1] = (300 >> 8) & 0xff = 1. Only the low 16 bits of each delay
		// take part, and entries 0 to 11 cover outputs 0 to 5.
		if (DataStruct.DELAY_SENDREC_COS == 1) {
			// SoundDelayField holds the low and high byte of each output delay
			if (SoundDelayField[0] != (RcvDeviceData.OUT_CH[0].delay & 0xff)
					|| SoundDelayField[1] != ((RcvDeviceData.OUT_CH[0].delay >> 8) & 0xff)
					|| SoundDelayField[2] != (RcvDeviceData.OUT_CH[1].delay & 0xff)
					|| SoundDelayField[3] != ((RcvDeviceData.OUT_CH[1].delay >> 8) & 0xff)
					|| SoundDelayField[4] != (RcvDeviceData.OUT_CH[2].delay & 0xff)
					|| SoundDelayField[5] != ((RcvDeviceData.OUT_CH[2].delay >> 8) & 0xff)
					|| SoundDelayField[6] != (RcvDeviceData.OUT_CH[3].delay & 0xff)
					|| SoundDelayField[7] != ((RcvDeviceData.OUT_CH[3].delay >> 8) & 0xff)
					|| SoundDelayField[8] != (RcvDeviceData.OUT_CH[4].delay & 0xff)
					|| SoundDelayField[9] != ((RcvDeviceData.OUT_CH[4].delay >> 8) & 0xff)
					|| SoundDelayField[10] != (RcvDeviceData.OUT_CH[5].delay & 0xff)
					|| SoundDelayField[11] != ((RcvDeviceData.OUT_CH[5].delay >> 8) & 0xff)
			) {

				// This branch compares against SoundDelayField rather than SendDeviceData and
				// copies nothing itself, so whether it fires again on the next call depends on
				// what SendDelayDatabySystemChannel or other code leaves in SoundDelayField.
				SendDelayDatabySystemChannel();
				
				if (uptodevice) {
					SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 9;
					SendDeviceData.ChannelID = 64;
					SendDeviceData.DataID = 0;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					// DataLen 50 matches the length of SoundDelayField, unlike the 8 used by every
					// other frame here.
					SendDeviceData.DataLen = 50;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}
		}
		
		// ReadFrome_EQ_Buf runs first, then 6 outputs by 31 bands are checked. Each changed band
		// is its own frame, with ChannelID set to the output and DataID to the band, so a change
		// to every band issues 186 frames.
		if (bool_EnterINEQ) {

			ReadFrome_EQ_Buf();

			for (int s = 0; s < 6; s++) {
				for (int q = 0; q < 31; q++) {
					if ((SendDeviceData.OUT_CH[s].EQ[q].freq != RcvDeviceData.OUT_CH[s].EQ[q].freq)
							|| (SendDeviceData.OUT_CH[s].EQ[q].level != RcvDeviceData.OUT_CH[s].EQ[q].level)
							|| (SendDeviceData.OUT_CH[s].EQ[q].bw != RcvDeviceData.OUT_CH[s].EQ[q].bw)
							|| (SendDeviceData.OUT_CH[s].EQ[q].shf_db != RcvDeviceData.OUT_CH[s].EQ[q].shf_db)
							|| (SendDeviceData.OUT_CH[s].EQ[q].type != RcvDeviceData.OUT_CH[s].EQ[q].type)) {

						/* Register */
						SendDeviceData.OUT_CH[s].EQ[q].freq = RcvDeviceData.OUT_CH[s].EQ[q].freq;
						SendDeviceData.OUT_CH[s].EQ[q].level = RcvDeviceData.OUT_CH[s].EQ[q].level;
						SendDeviceData.OUT_CH[s].EQ[q].bw = RcvDeviceData.OUT_CH[s].EQ[q].bw;
						SendDeviceData.OUT_CH[s].EQ[q].shf_db = RcvDeviceData.OUT_CH[s].EQ[q].shf_db;
						SendDeviceData.OUT_CH[s].EQ[q].type = RcvDeviceData.OUT_CH[s].EQ[q].type;

						/* Update to Device */
						if (uptodevice) {
							SendDeviceData.FrameType = 0xA1;
							SendDeviceData.DeviceID = 1;
							SendDeviceData.UserID = 0;
							SendDeviceData.DataType = 4;
							// s stays below 6 and q below 31, so neither byte cast wraps.
							SendDeviceData.ChannelID = (byte) s;
							SendDeviceData.DataID = (byte) q;
							SendDeviceData.PCFadeInFadeOutFlg = 0;
							SendDeviceData.PcCustom = 0;
							SendDeviceData.DataLen = 8;
							U0SendFrameFlg = 1;
							SendDataToDevice(false);
						}
					}//end if.
				}//end for.
			}// end for.

		}// bool_EnterINEQ

		// Per output, two blocks follow the band IDs 0 to 30: mute, polarity, gain, delay, EQ mode
		// and speaker type as DataID 31, then the h_ and l_ frequency, filter and level fields as
		// DataID 32. OUT_CH delay is synced here as well as through the SoundDelayField check
		// above.
		for (int j = 0; j < 6; j++) {
			if (SendDeviceData.OUT_CH[j].mute != RcvDeviceData.OUT_CH[j].mute
					|| SendDeviceData.OUT_CH[j].polar != RcvDeviceData.OUT_CH[j].polar
					|| SendDeviceData.OUT_CH[j].gain != RcvDeviceData.OUT_CH[j].gain
					|| SendDeviceData.OUT_CH[j].delay != RcvDeviceData.OUT_CH[j].delay
					|| SendDeviceData.OUT_CH[j].eq_mode != RcvDeviceData.OUT_CH[j].eq_mode
					|| SendDeviceData.OUT_CH[j].spk_type != RcvDeviceData.OUT_CH[j].spk_type) {

				/* Register */
				SendDeviceData.OUT_CH[j].mute = RcvDeviceData.OUT_CH[j].mute;
				SendDeviceData.OUT_CH[j].polar = RcvDeviceData.OUT_CH[j].polar;
				SendDeviceData.OUT_CH[j].gain = RcvDeviceData.OUT_CH[j].gain;
				SendDeviceData.OUT_CH[j].delay = RcvDeviceData.OUT_CH[j].delay;
				SendDeviceData.OUT_CH[j].eq_mode = RcvDeviceData.OUT_CH[j].eq_mode;
				SendDeviceData.OUT_CH[j].spk_type = RcvDeviceData.OUT_CH[j].spk_type;
				if (uptodevice) {
                    SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 4;
					SendDeviceData.ChannelID = (byte) j;
					SendDeviceData.DataID = 31;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					SendDeviceData.DataLen = 8;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}

			// Any one of the six h_ and l_ fields differing resends all six together in one DataID
			// 32 frame for that output.
			if (SendDeviceData.OUT_CH[j].h_freq != RcvDeviceData.OUT_CH[j].h_freq
					|| SendDeviceData.OUT_CH[j].h_filter != RcvDeviceData.OUT_CH[j].h_filter
					|| SendDeviceData.OUT_CH[j].h_level != RcvDeviceData.OUT_CH[j].h_level
					|| SendDeviceData.OUT_CH[j].l_freq != RcvDeviceData.OUT_CH[j].l_freq
					|| SendDeviceData.OUT_CH[j].l_filter != RcvDeviceData.OUT_CH[j].l_filter
					|| SendDeviceData.OUT_CH[j].l_level != RcvDeviceData.OUT_CH[j].l_level) {

				/* write the data to register */
				SendDeviceData.OUT_CH[j].h_freq = RcvDeviceData.OUT_CH[j].h_freq;
				SendDeviceData.OUT_CH[j].h_filter = RcvDeviceData.OUT_CH[j].h_filter;
				SendDeviceData.OUT_CH[j].h_level = RcvDeviceData.OUT_CH[j].h_level;
				SendDeviceData.OUT_CH[j].l_freq = RcvDeviceData.OUT_CH[j].l_freq;
				SendDeviceData.OUT_CH[j].l_filter = RcvDeviceData.OUT_CH[j].l_filter;
				SendDeviceData.OUT_CH[j].l_level = RcvDeviceData.OUT_CH[j].l_level;
				if (uptodevice) {
					SendDeviceData.FrameType = 0xA1;
					SendDeviceData.DeviceID = 1;
					SendDeviceData.UserID = 0;
					SendDeviceData.DataType = 4;
					SendDeviceData.ChannelID = (byte) j;
					SendDeviceData.DataID = 32;
					SendDeviceData.PCFadeInFadeOutFlg = 0;
					SendDeviceData.PcCustom = 0;
					SendDeviceData.DataLen = 8;
					U0SendFrameFlg = 1;
					SendDataToDevice(false);
				}
			}
		}			
		
	
	}			


	public void SendDataToDevice(boolean sendorinsert) {
		int i;
		// clear
		for (i = 0; i < (416); i++) {
			FrameDataBuf[i] = 0;
		}
		FrameDataSUM = 0;
		if (SendDeviceData.FrameType == 162) {
			SendDeviceData.DataLen = 0;
		}

		// 帧头
		FrameDataBuf[0] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[1] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[2] = (byte) DataStruct.HEAD_DATA;
		FrameDataBuf[3] = -18;

		// 总帧头
		FrameDataBuf[4] = (byte) (SendDeviceData.FrameType & 0xff);
		FrameDataBuf[5] = (byte) (SendDeviceData.DeviceID & 0xff);
		FrameDataBuf[6] = (byte) (SendDeviceData.UserID & 0xff);
		FrameDataBuf[7] = (byte) (SendDeviceData.DataType & 0xff);
		FrameDataBuf[8] = (byte) (SendDeviceData.ChannelID & 0xff);
		FrameDataBuf[9] = (byte) (SendDeviceData.DataID & 0xff);
		FrameDataBuf[10] = (byte) (SendDeviceData.PCFadeInFadeOutFlg & 0xff);
		FrameDataBuf[11] = (byte) (SendDeviceData.PcCustom & 0xff);
		FrameDataBuf[12] = (byte) (SendDeviceData.DataLen & 0xff);
		FrameDataBuf[13] = (byte) ((SendDeviceData.DataLen >> 8) & 0xff);
		// 总帧头校验和
		FrameDataSUM = (byte) (SendDeviceData.FrameType & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DeviceID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.UserID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataType & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.ChannelID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataID & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.PCFadeInFadeOutFlg & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.PcCustom & 0xff);
		FrameDataSUM ^= (byte) (SendDeviceData.DataLen & 0xff);
		FrameDataSUM ^= (byte) ((SendDeviceData.DataLen >> 8) & 0xff);

		if (SendDeviceData.FrameType == 161) {
			if (SendDeviceData.DataType == 3) {
				// INPUT control
				if (SendDeviceData.UserID == 0) {
					if (SendDeviceData.DataLen == 112) {
						for (i = 0; i < 112; i++) {
							FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
						}
					} else {
						switch (SendDeviceData.DataID) {
						case 9:
							if (DEBUG)
								System.out
										.println("Write MUSIC Channel :IN_MISC_ID");
							FrameDataBuf[14] = (byte) (SendDeviceData.IN_CH[0].feedback & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.IN_CH[0].polar & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.IN_CH[0].mode & 0xff);
							FrameDataBuf[17] = (byte) (SendDeviceData.IN_CH[0].mute & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.IN_CH[0].delay & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.IN_CH[0].delay >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.IN_CH[0].Valume & 0xff);
							FrameDataBuf[21] = (byte) ((SendDeviceData.IN_CH[0].Valume >> 8) & 0xff);
							break;
						case 11:
							if (DEBUG)
								System.out
										.println("Write MUSIC Channel :IN_NOISEGATE_ID");
							FrameDataBuf[14] = (byte) (SendDeviceData.IN_CH[0].noisegate_t & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.IN_CH[0].noisegate_a & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.IN_CH[0].noisegate_k & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.IN_CH[0].noisegate_k >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.IN_CH[0].noisegate_r & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.IN_CH[0].noisegate_r >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.IN_CH[0].noise_config & 0xff);
							FrameDataBuf[21] = (byte) ((SendDeviceData.IN_CH[0].noise_config >> 8) & 0xff);
							break;
						}
					}
				} else if ((SendDeviceData.UserID >= 1)
						&& (SendDeviceData.UserID <= 6)
						&& (SendDeviceData.DataLen == 112)) {

					for (i = 0; i < 112; i++) {
						FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
					}
					if (DEBUG)
						System.out
								.println("Write MUSIC Channel UserID:"
										+ SendDeviceData.UserID);
				}
			} else if (SendDeviceData.DataType == 4) {
				// OUTPUT control
				if (SendDeviceData.UserID == 0) {
					if (SendDeviceData.DataLen == 296) {
						if (bool_Encryption) {
							for (i = 0; i < 296; i++) {
								FrameDataBuf[i + 14] = (byte) ((byte) ChannelBuf[i] ^ DataStruct.Encrypt_DATA);
							}

							if (SendDeviceData.ChannelID == 0) {
								FrameDataBuf[302] = (byte) (DataStruct.EncryptionFlag);
								for (i = 0; i < 6; i++) {
									FrameDataBuf[i
											+ 304] = (byte) (Encryption_PasswordBuf[i] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (!bool_Encryption) {
							for (i = 0; i < 296; i++) {
								FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
							}
							FrameDataBuf[302] = (byte) (DataStruct.DecipheringFlag);
						}

					} else {
						if (SendDeviceData.DataID < 31) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].freq & 0xff);
							FrameDataBuf[15] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].freq >> 8) & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].level & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].level >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].bw & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].bw >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].shf_db & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].EQ[SendDeviceData.DataID].type & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (SendDeviceData.DataID == 31) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].mute & 0xff);
							FrameDataBuf[15] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].polar & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].gain & 0xff);
							FrameDataBuf[17] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].gain >> 8) & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].delay & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].delay >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].eq_mode & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].spk_type & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						} else if (SendDeviceData.DataID == 32) {
							FrameDataBuf[14] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_freq & 0xff);
							FrameDataBuf[15] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_freq >> 8) & 0xff);
							FrameDataBuf[16] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_filter & 0xff);
							FrameDataBuf[17] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].h_level & 0xff);
							FrameDataBuf[18] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_freq & 0xff);
							FrameDataBuf[19] = (byte) ((SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_freq >> 8) & 0xff);
							FrameDataBuf[20] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_filter & 0xff);
							FrameDataBuf[21] = (byte) (SendDeviceData.OUT_CH[SendDeviceData.ChannelID].l_level & 0xff);
							if (bool_Encryption) {
								for (i = 0; i < 8; i++) {
									FrameDataBuf[i
											+ 14] = (byte) (FrameDataBuf[i + 14] ^ DataStruct.Encrypt_DATA);
								}
							}
						}

					}
				} else if ((SendDeviceData.UserID >= 1)
						&& (SendDeviceData.UserID <= 6)
						&& (SendDeviceData.DataLen == 296)) {
					if (bool_Encryption) {
						for (i = 0; i < 296; i++) {
							FrameDataBuf[i + 14] = (byte) ((byte) ChannelBuf[i] ^ DataStruct.Encrypt_DATA);
						}
						if (SendDeviceData.ChannelID == 0) {
							FrameDataBuf[302] = (byte) (DataStruct.EncryptionFlag);
							for (i = 0; i < 6; i++) {
								FrameDataBuf[i
										+ 304] = (byte) (Encryption_PasswordBuf[i] ^ DataStruct.Encrypt_DATA);
							}
						}
					} else if (!bool_Encryption) {
						for (i = 0; i < 296; i++) {
							FrameDataBuf[i + 14] = (byte) ChannelBuf[i];
						}
						FrameDataBuf[302] = (byte) (DataStruct.DecipheringFlag);
					}
					if (DEBUG)
						System.out
								.println("Write OUTPUT Channel UserID:"
										+ SendDeviceData.UserID + ",Channel:"
										+ SendDeviceData.ChannelID);
				}
			} else if (SendDeviceData.DataType == 9) {
				// Common control
				switch (SendDeviceData.ChannelID) {
				case 5:
					FrameDataBuf[14] = (byte) (SendDeviceData.main_vol & 0xff);
					FrameDataBuf[15] = (byte) ((SendDeviceData.main_vol >> 8) & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.alldelay & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.noisegate_t & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.AutoSource & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.AutoSourcedB & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.MainvolMuteFlg & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.none6 & 0xff);
					break;
				case 2:
					FrameDataBuf[14] = (byte) (SendDeviceData.input_source & 0xff);
					FrameDataBuf[15] = (byte) (SendDeviceData.aux_mode & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.device_mode & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.hi_gain & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.blue_gain & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.aux_gain & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.none4 & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.none5 & 0xff);
					break;
				// 接口类型配置
				case 6:
					FrameDataBuf[14] = (byte) (SendDeviceData.out1_spk_type & 0xff);
					FrameDataBuf[15] = (byte) (SendDeviceData.out2_spk_type & 0xff);
					FrameDataBuf[16] = (byte) (SendDeviceData.out3_spk_type & 0xff);
					FrameDataBuf[17] = (byte) (SendDeviceData.out4_spk_type & 0xff);
					FrameDataBuf[18] = (byte) (SendDeviceData.out5_spk_type & 0xff);
					FrameDataBuf[19] = (byte) (SendDeviceData.out6_spk_type & 0xff);
					FrameDataBuf[20] = (byte) (SendDeviceData.out7_spk_type & 0xff);
					FrameDataBuf[21] = (byte) (SendDeviceData.out8_spk_type & 0xff);
					break;
				case 0:
					for (i = 0; i < 16; i++) {
						FrameDataBuf[i + 14] = (byte) (RcvDeviceData.UserGroup[SendDeviceData.UserID][i]);
					}
					if (DEBUG)
						System.out.println("Write SYSTEM Channel GROUP_NAME");
					break;
				case 70:
					for (i = 0; i < 8; i++) {
						FrameDataBuf[i + 14] = (byte) (SendDeviceData.SEFF_STATE_INA[i]);
					}
					break;
				case 64:
					for (i = 0; i < 50; i++) {
						FrameDataBuf[i + 14] = (byte) (SoundDelayField[i]);
					}
					if (DEBUG)
						System.out
								.println("Write SYSTEM Channel SOUND_FIELD_INFO");
					break;
				}
			}
		}

		for (i = 0; i < SendDeviceData.DataLen; i++) {
			FrameDataSUM ^= FrameDataBuf[i + 14];
		}
		FrameDataBuf[SendDeviceData.DataLen + 16 - 2] = FrameDataSUM;

		// 尾部帧
		FrameDataBuf[SendDeviceData.DataLen + 16 - 1] = -86;
		// 发送帧
		if (!sendorinsert) {

			byte[] tempbuffer = new byte[SendDeviceData.DataLen + 16];
			for (i = 0; i < SendDeviceData.DataLen + 16; i++) {
				tempbuffer[i] = FrameDataBuf[i];
			}
			SendbufferList.add(tempbuffer);

		} else {
			if (isConnecting && mSocketClient != null) {
				try {
					OutputStream os = mSocketClient.getOutputStream();
					os.write(FrameDataBuf, 0, SendDeviceData.DataLen + 16);
					os.flush();
				} catch (IOException e) {
					System.out.println("sThread pack(true) send error-leon");

				}
			} else if (null == mSocketClient
					&& Mediator.getInstance().getBtConnectStatus() == 4) {
				BT_SendPack(FrameDataBuf, SendDeviceData.DataLen + 16);
			}
		}
	}

	public void ReceiveDataFromDevice(int data, int type) {
		if (U0HeadFlg == 0) {
			if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 0)) {
				U0HeadCnt++;
			} else if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 1)) {
				U0HeadCnt++;
			} else if ((data == DataStruct.HEAD_DATA) && (U0HeadCnt == 2)) {
				U0HeadCnt++;
			} else if ((data == 238)
					&& (U0HeadCnt == 3)) {
				U0HeadFlg = 1;
				U0HeadCnt = 0;
			} else {
				U0HeadCnt = 0;
			}
			U0DataCnt = 0;
		} else if (U0HeadFlg == 1) {
			U0HeadCnt = 0;
			if (U0DataCnt < 0 || U0DataCnt >= RcvDeviceData.DataBuf.length) {
				U0HeadFlg = 0;
				U0DataCnt = 0;
				return;
			}
			RcvDeviceData.DataBuf[U0DataCnt] = data;
			U0DataCnt++;
			if (U0DataCnt >= ((RcvDeviceData.DataBuf[8]
					+ (RcvDeviceData.DataBuf[9] * 256) + 16) - 4)) {
				RcvDeviceData.FrameType = RcvDeviceData.DataBuf[0];
				RcvDeviceData.DeviceID = RcvDeviceData.DataBuf[1];
				RcvDeviceData.UserID = RcvDeviceData.DataBuf[2];
				RcvDeviceData.DataType = RcvDeviceData.DataBuf[3];
				RcvDeviceData.ChannelID = RcvDeviceData.DataBuf[4];
				RcvDeviceData.DataID = RcvDeviceData.DataBuf[5];
				RcvDeviceData.PCFadeInFadeOutFlg = RcvDeviceData.DataBuf[6];
				RcvDeviceData.PcCustom = RcvDeviceData.DataBuf[7];
				RcvDeviceData.DataLen = (RcvDeviceData.DataBuf[8])
						+ (RcvDeviceData.DataBuf[9] * 256);
				RcvDeviceData.CheckSum = RcvDeviceData.DataBuf[(RcvDeviceData.DataLen
						+ 16 - 6)];
				RcvDeviceData.FrameEnd = RcvDeviceData.DataBuf[(RcvDeviceData.DataLen
						+ 16 - 5)];

				U0HeadFlg = 0;
				U0DataCnt = 0;
				if (RcvDeviceData.FrameEnd == 170) {
					// XOR 校验
					{
						int sum = 0;
						for (int i = 0; i < (RcvDeviceData.DataLen + 16 - 6); i++) {
							sum ^= RcvDeviceData.DataBuf[i];
						}
						if (sum == RcvDeviceData.CheckSum) {
							PcConnectFlg = 1;
							PcConnectCnt = 0;
							ComType = type;
							ProcessRcvData();
						}
					}
				}
			}
		}
	}

	/*
	 * Runs the device control screen: frames placed in RcvDeviceData are decoded by ProcessRcvData,
	 * which copies fields into RcvDeviceData and SendDeviceData, sets the link-health flags and posts
	 * Handler messages for UI work. Bluetooth state is kept in the static BT_CON_STATUS, and
	 * SetBTConnectStatus redraws the status button whenever it changes. The back key, menu and option
	 * handlers all check RecallFlag and SaveFlag first, and only show a toast while either is set.
	 * Both exit paths close the Bluetooth session when Mediator reports status 4, bring up the home
	 * screen and end the process.
	 */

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
								msg.what = WHAT_IS_LEDUP_SOURCE;
								msg.arg1 = DataStruct.input_sourcetemp;
								mHandler.sendMessage(msg);
							}else if(i<=13){
									Message msgled = Message.obtain();
									msgled.what = WHAT_IS_LED_FLASH;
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
						msgil.what = WHAT_IS_INIT_LOADING;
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
		case BT_DISCONNECT: // 蓝牙未连接
			B_ConnectState.setText(R.string.ST_BT_DISCONNECT);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case BT_OFF_LINE:// 建立蓝牙连接 蓝牙连接有
			B_ConnectState.setText(R.string.ST_BT_OFF_LINE);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case BT_CONNECTED:// 蓝牙建连接完成
			B_ConnectState.setText(R.string.ST_BT_CONNECTED);
			B_ConnectState.setBackgroundResource(R.drawable.connected);
			break;
		// Status 3 changes only the background and keeps whatever text was showing before. Values
		// outside 0 to 5 leave the button unchanged.
		case BT_IS_OPEN:// 蓝牙断开处理中…
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case BT_IS_CLOSE:// 手机主动断开蓝牙连接，强制脱机
			B_ConnectState.setText(R.string.ST_BT_IS_CLOSE);
			B_ConnectState.setBackgroundResource(R.drawable.disconnect);
			break;
		case BT_IN_SYNC: // 蓝牙连接注册用户
			B_ConnectState.setText(R.string.ST_BT_IN_SYNC);
			B_ConnectState.setBackgroundResource(R.drawable.connected);
			break;
		}
	}
	// Blocks the menu key in onKeyDown and posts message 240 two seconds later.
	private void SetMenuLock(){
		Message msg = Message.obtain();
		msg.what = WHAT_IS_MENU_LOCKED;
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
		unregisterReceiver(CHS_Broad_Receiver);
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
			Toast.makeText(getApplicationContext(), R.string.Again_exit, Toast.LENGTH_SHORT).show();
			Message msg = Message.obtain();
            msg.what = WHAT_IS_RETURN_EXIT;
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
							msg.what = WHAT_IS_CLOSE_BT;
							mHandler.sendMessageDelayed(msg, 2000);
							Message msg_err = Message.obtain();
							msg_err.what = WHAT_IS_CONNECT_ERROR;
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
						SetBTConnectStatus(BT_IS_OPEN);//3,"蓝牙断开处理中…
						LinkButtonCmd_BT(1);
						SetMenuLock();
						bool_OpBT = true;			
					}else{
						// Without a manual disconnect, a new link starts only when BT_CON_STATUS
						// is 0.
						if(BT_CON_STATUS==BT_DISCONNECT){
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
}
