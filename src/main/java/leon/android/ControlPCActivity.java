/*
 * Holds the state of an Android screen that drives an audio processing device from the phone:
 * master volume and input source, per-channel output delay, crossover filters, EQ bands, channel
 * link groups, a password lock, and the links used to reach the device over Bluetooth, TCP sockets
 * or a UART/USB channel. Almost everything is instance fields that the screen's handlers read and
 * write directly, with no locking. A few values are static and so shared by every instance of the
 * activity: the debug switch, the socket reader/writer pairs and the Bluetooth status. The only
 * logic here is a nested broadcast receiver that refreshes the EQ view when it gets one specific
 * message.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import leon.android.DataStruct.DataStruct;
import leon.tools.EQ;
import leon.tools.EQ_SeekBar;
import leon.tools.MCL_SeekBar;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;

/**
 * Turns off the NewApi and HandlerLeak lint checks for the whole class, so the IDE reports neither
 * API-level problems nor Handler leak warnings anywhere in it.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class ControlPCActivity extends BaseActivity 
{
	// Static and public, so changing it affects every instance and any other class that reads it;
	// it starts as false.
	public static boolean DEBUG = false;
	
	//设备通道选择
		public static final int UART_Type =1;
		// The two channel codes are compared against ComType, which starts as UART_Type (1).
		public static final int USB_Type =0;	
		
	//LanSetting		   
		static BufferedReader mBufferedReaderServer = null;
		static PrintWriter mPrintWriterServer=null;
		static BufferedReader mBufferedReaderClient = null;	
		static PrintWriter mPrintWriterClient=null;
		// Null until a client socket is opened; unlike the streams above, it belongs to one
		// instance.
		private Socket mSocketClient = null;
		private String recvMessageClient = "";
		private String recvMessageServer = "";
		// Both connection flags start false.
		private boolean isConnecting = false;
		private boolean ManualConnecting = false;
		boolean TcpOffFlg = false;
		public int WifiInfoTimerCnt = 0;
		public int ErrorInfoCnt = 0;
		
	// Null until a receiver is created and assigned here.
	private CHS_Broad_BroadcastReceiver CHS_Broad_Receiver;	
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
	private TextView B_MainValume;
	private Button B_MainMute,B_InputSource,B_InputSourceVal,B_Reset,B_test;
	private Button B_OutputFLRComAdj,B_OutputRLRComAdj,B_OutputCSComAdj,B_MainVal_SUB,B_MainVal_INC;
	private Button B_MainVal;
	private MC_SeekBar VS_MainValume;
	private MHSM_SeekBar MHSM_InputSource;
	private LinearLayout LLyout_MainVal_INC,LLyout_MainVal_SUB;
	// Plain int, so it starts at 0 until set.
	private int SaveValumeBeforeMute;
	private ArrayList<String> InputSource_list;
	//Bar
	private TextView TV_SoftVersion,TV_MCU_Version,TV_CopyRight,TV_ViewPageName;
	
	//Recall Store Link	
	private Button B_Link, B_Recall, B_Store,B_Stroe,B_cancle, B_OCTLink_Sure, B_OCTLink_Cancle,B_LinkOK,B_LinkCancle,B_GroupDEL,B_GroupDEL_Cancle;    
	private Button B_AUX,B_Call,B_ConnectName,B_ConnectState,B_Del,B_Delete,B_HiLeve;
	
	private ArrayList<String> OutChannelName_list;
	// Dialogs are declared here and stay null until built.
	private Dialog LinkDialog,StoreDialog,UserGroupDelDialog,AboutDialog,FreqSeekBarDialog;
	private Dialog LoadingDialog,SEFFStateDialog;
	private PopupWindow pw;
	private PopupMenu PM_ConMenu = null;
	private TextView TV_StoreSel;
	private EditText  ET_StoreSel,ET_UGNane;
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
	private Button B_SEFFState,B_SEFFStateOK,B_SeffState;
	
	//XOver
	public LinearLayout LLyout_UserGroupName,LLyout_UserGroupName_del;
	private Button B_XOHLP_Freq,B_XOHLP_Oct,B_XOHP,B_XOHP_OFF,B_XOLP;
	private Button B_XOOutCh_Mute,B_XOOutCh_Polar,B_XOOutCh_Val,B_XO_ChName,B_XO_Link,B_XO_Save;
	private MHS_SeekBar MHS_XO_OutputVal;
	private EQ EQ_XOVER;
	private ArrayList<String> Filter_list;
	private ArrayList<String> Oct_list;
	private ArrayList<String> Oct_list1;
	private Button FreqDialogB_INC,FreqDialogB_SUB,FreqDialogButton;
	private MHS_Num_SeekBar FreqDialogSeekBar;
	private Button OutValumeDialogButton;
	private MHS_Num_SeekBar OutValumeDialogSeekBar;
	private LinearLayout LLY_OutValInc,LLY_OutValSub;
	
	//EQ
	private EQ EQ_EQFilter;
	private EQ EQ_EQPage;
	private Button B_EQSetDefault,B_EQSetEQMode,B_EQSetRecover,B_EQ_Link,B_EQ_Store;
	private Button B_EqBw,B_EqFreq,B_Eq_Q;
	private HorizontalScrollView HSV_EQ;
	private LinearLayout LLyoutEQ_EQEnter;

	public MVP_ViewPage VP_CHS_Pager;
	public LinearLayout LLyout_AllCom,LLyout_HighSettings,LLyout_FLRCom,LLyout_RLRCom;
	
	//加密弹出框对象：
	private View V_Set_EncryptionClean_Dialog,V_Set_Encryption_Dialog;
	private Button B_Inch,B_CM,B_MS;
	
	private TextView TV_SoftVersion_Menu, TV_MCU_Version_Menu,TV_CopyRight_Menu;
	//About	
	private View viewAbout;
	private Button AboutSure;

	private View V_AboutDialog,V_FreqSeekBarDialog,V_LinkDialog;
	public View V_LoadingDialog;
	public View V_OutChannelLinkA_Dialog,V_OutChannelLink_Dialog,V_OutChannelLock_Dialog,V_OutChannelOCSPrompt_Dialog,V_OutChannelSet_Dialog;
	private View V_OutValumeSeekBarDialog,V_SEFFState_Dialog,V_SetDelaySeekBarDialog,V_UserGDel_Dialog;
	private View viewDelaySettings,viewEQ,viewEQPage,viewXOver;
	
	private Menu connectMenu;
	MenuInflater menuInflater;
	private Context mContext;
	
	// Connection status codes 0 to 5; BT_CON_STATUS holds one of them.
	public final static int BT_DISCONNECT = 0;
	public final static int BT_OFF_LINE = 1;
	public final static int BT_CONNECTED = 2;	
	public final static int BT_IS_OPEN = 3;
	public final static int BT_IS_CLOSE = 4;
	public static final int BT_IN_SYNC  = 5;//device is in sync mode, try to sync the infomation
	// Static, so the current Bluetooth state is shared by every activity instance; it starts at
	// BT_DISCONNECT (0).
	public static int BT_CON_STATUS = BT_DISCONNECT;	
	private boolean BTManualConnect = false;	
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
	
	private boolean bool_OpBT = false;
	private boolean bool_CloseBT = false;
	// The receive buffer holds 1024 bytes.
	private byte[] BTRecBuf = new byte[1024];
	private byte[] BTSendBuf20 = new byte[20];	
	// 400 ints, all zero at construction.
	public int[] SaveDataBuf_TEST = new int [400]; 
	private int Screen_Dip = 0;
	private int ScreenWidth = 0;
	private int ScreenHeight = 0;
	private int FifterPopWindowHeight = 0;
	private int OctPopWindowHeight = 0;
	//-------------------------------------------------
	private int FBTCEDT = 15;
	private int FBTCEDT_cnt = 0;
	private boolean BTS_Again = false;
	private boolean bool_BT_ConNormal = false;
	private boolean bool_BT_CTO_Send = false;
	private boolean bool_BT_ConTimeOut = false;
	// The three worker threads are null until created; their bodies are the Runnables declared at
	// the end of the class.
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
	private boolean B_InitLoad = false;
	private boolean bool_MainValLP = false;
	
	//---------------------------------------
		public int progressDialogStep = 0;
		public int U0RcvFrameFlg =0;
		public int U0SendFrameFlg =0;		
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
		public DataStruct RcvDeviceData = new DataStruct();
		public DataStruct SendDeviceData = new DataStruct();		
		public DataStruct BufDeviceData = new DataStruct();
		public DataStruct OriDeviceData = new DataStruct();
		// ChannelBuf (ints) and FrameDataBuf (bytes) both hold 416 entries.
		public int[] ChannelBuf = new int[416];		
		ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
		byte[] FrameDataBuf = new byte[416];
		// A byte field, so any value stored here is cut to 8 bits.
		byte FrameDataSUM = 0;	
		private int SYNC_INCSUB = 0;
		//------------------------------------
		private boolean B_LongPress = false;
	public ProgressDialog progressDialog;	
	private int PageViewNum = 0;
	private View viewOutput;	
	
	// Ten bytes, each set to -1 at construction.
	byte[] buf = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	public String DeviceVerString = "";
	public boolean DeviceVerErrorFlg = false;
	private boolean VPDelayTOut = false;
	private int VPDelayTs = 0;
	private int VPDelayTCNT = 1;
	// Two five-entry arrays; an index into one matches the same index in the other.
	public Button[] ButtomText = new Button[5];
	public ImageView[] IV_ButtomSel = new ImageView[5];
	
	Handler mHandler;
	boolean isExit;
	private Toast mToast;

	private boolean bool_CName_show = false;
	private boolean bool_MenuLocked = false;
	// Nine flags, all false until set.
	private boolean[] bool_GroupFrishClick = new boolean[9];
	private boolean bool_HighSettings = false;
	
	// These four seven-entry arrays line up by index, one slot per user group.
	private Button[] B_UserGroup = new Button[7];
	private ImageView[] B_UGbg = new ImageView[7];
	private TextView[] TV_UG = new TextView[7];
	public LinearLayout[] LLY_USG = new LinearLayout[7];
	// The selected group starts at 1, not 0.
	private int UserGroup = 1;
	private boolean b_EditGN = false;
	private boolean b_DelGN = false;
	private boolean SaveFlag = false;
	private boolean RecallFlag = false;
	// Seven store slots, each with a layout and a name view at the same index.
	private LinearLayout[] LLY_Store = new LinearLayout[7];
	private TextView[] TV_StoreName = new TextView[7];
	private boolean bool_MV_SubV = true;
	// Five arrays of six entries that line up by index, one per delay channel.
	private LinearLayout[] LLY_SetDelay_BG = new LinearLayout[6];
	private Button[] B_SetDelay_Inc = new Button[6];
	private Button[] B_SetDelay_Sub = new Button[6];
	private MHS_SeekBar[] SB_SetDelay_SeekBar = new MHS_SeekBar[6];
	private Button[] B_SetDelay_Show = new Button[6];
	// The delay unit starts at 1.
	private int DelayUnit = 1;
	// 50 ints, all zero at construction.
	public int[] SoundDelayField = new int[50];
	// Six entries per array, one per crossover channel, for the high-pass and low-pass filter
	// type, slope and frequency buttons.
	private Button[] B_HPFilter = new Button[6];
	private Button[] B_HPOct = new Button[6];
	private Button[] B_HPFreq = new Button[6];
	private Button[] B_LPFilter = new Button[6];
	private Button[] B_LPOct = new Button[6];
	private Button[] B_LPFreq = new Button[6];
	private Button[] B_XO_Channel = new Button[6];
	Button[] B_EQ_Channel = new Button[6];
	private boolean bool_EnterINEQ = false;
	// From here on, the arrays are declared but never allocated in this class. They stay null
	// until assigned, and reading any element before that throws NullPointerException.
	private int[] ChLinkBase;
	private int[] ChLinkFlg;
	private int[] ChLinkFlgBuf;
    private Button[] B_LBSel;
	private Button[] B_OutPut;
	private Button[] B_OutPolar;
	private Button[] B_OutMute;
	private Button[] B_OutValInc;
	private Button[] B_OutValSub;
	private Button[] B_OutVal;
	private Button[] B_OutName;
	private boolean bool_OutChLock;
	private boolean bool_OutChLeftRight;
	private boolean bool_OutChLink;
	private boolean bool_HLPOCT42;
	private int OutputChannelSel;
	public int[] LinkOutChMuteBuf;
	public int[] LinkDelayBuf;
	private boolean Bool_HLP;
	private MCL_SeekBar[] MCL_Output_Valume;
	private int[] ChannelNumBuf;
	private int[] ChannelNumList;
	private String[] ChannelName;
	private int[][] ChannelLinkBuf;
	private int ChannelLinkCnt;
	private int[] ChannelLinkMuteBuf;
	private int[] ChannelLinkPolarBuf;
	private int[] ChannelLinkDelayBuf;
	private int OutCha_PopWindowHeight;
	// A two-dimensional table next to 25 single-row arrays, CH_Mutex0 through CH_Mutex24.
	public int[][] CH_Mutex;
	private int[] CH_Mutex0;
	private int[] CH_Mutex1;
	private int[] CH_Mutex2;
	private int[] CH_Mutex3;
	private int[] CH_Mutex4;
	private int[] CH_Mutex5;
	private int[] CH_Mutex6;
	private int[] CH_Mutex7;
	private int[] CH_Mutex8;
	private int[] CH_Mutex9;
	private int[] CH_Mutex10;
	private int[] CH_Mutex11;
	private int[] CH_Mutex12;
	private int[] CH_Mutex13;
	private int[] CH_Mutex14;
	private int[] CH_Mutex15;
	private int[] CH_Mutex16;
	private int[] CH_Mutex17;
	private int[] CH_Mutex18;
	private int[] CH_Mutex19;
	private int[] CH_Mutex20;
	private int[] CH_Mutex21;
	private int[] CH_Mutex22;
	private int[] CH_Mutex23;
	private int[] CH_Mutex24;
	// One array for each band named by the frequency constants above.
	private int[] HighFreq;
	private int[] MidFreq;
	private int[] LowFreq;
	private int[] MidHighFreq;
	private int[] MidLowFreq;
	private int[] SupperLowFreq;
	private int[] AllFreq;
	private Button[] B_OutchSel;
	private Button[] B_OutGroupSel;
	private LinearLayout[] LLY_OLGSel;
	private Button[] B_OutGroupDel;
	private Button[] B_OutGroupAdd;
	private Button[] B_OutGM0;
	private Button[] B_OutGM1;
	private Button[] B_OutGM2;
	private Button[] B_OutGM3;
	private int LinkGroupNo;
	private int CH_LinkGrupNo;
	// The live link-group table and its buffer copy are separate fields. Each needs its own
	// allocation if both are to exist.
	private int[][] LinkGroupMem;
	private int[][] LinkGroupMemBuf;
	private int[] OCLHadSelBuf;
	private int[] OCLHadSel;
	// Both password flags start false, and the password buffer is null until assigned.
	private boolean bool_PasswordCorrect;
	private boolean bool_Encryption;
	private byte[] Encryption_PasswordBuf;
	private Button[] B_Gain;
	private Button[] B_Freq;
	private Button[] B_BW;
	private Button[] B_ID;
	private Button[] B_EQ_Ch;
	private LinearLayout[] Lyout_EQItem;
	private EQ_SeekBar[] MVS_SeekBar;
	private boolean UseEQPage;
	// Ints that start at 0 and booleans that start false.
	private int EQ_Num;
	private int EQ_BQF;
	private boolean bool_EQ_ModeFlag;
	private boolean bool_scroll;
	// The seek-bar listeners are null until assigned. A seek bar given a null listener would
	// report no changes.
	private MC_SeekBar.OnMC_SeekBarChangeListener MainValumeChangeListener;
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_ChangeListener;
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_FreqDialog_ChangeListener;
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_OutValume_ChangeListener;
	// The bodies for sThread, rThread and tThread. Unlike the other two, tRunnable has package
	// access.
	private Runnable sRunnable;
	private Runnable rRunnable;
	Runnable tRunnable;
	private View      V_UserGSel_Dialog,V_StoreDialog;
}
