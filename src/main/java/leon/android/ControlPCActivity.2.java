/*
 * Keeps an audio processor's settings in step between its controls and a device reached over TCP
 * or Bluetooth, using three background loops and one UI-thread handler. The controls write into
 * RcvDeviceData. The send loop either drains the queued frames in SendbufferList or, once syncing
 * has succeeded, keeps sending SendDeviceData. After each send it waits until U0RcvFrameFlg turns
 * non-zero before moving on. The receive loop passes every incoming byte to ReceiveDataFromDevice.
 * The timer loop posts periodic messages, and mHandler turns messages from all loops into state
 * and UI changes.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ_SeekBar;
import leon.tools.MCL_SeekBar;
import leon.tools.MC_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {
	
	// Only gates the extra console traces in the Bluetooth send path.
	public static boolean DEBUG = false;
	boolean isExit;
	private boolean BTManualConnect = false;
	
	private boolean bool_OpBT = false;
	private boolean bool_CloseBT = false;
	private int FBTCEDT = 15;//timer ticks between music channel refreshes
	private int FBTCEDT_cnt = 0;
	
	// Set outside this section when the device reports an error; the Bluetooth wait loops clear it
	// and resend the current frame at once, without waiting for the timeout.
	private boolean BTS_Again = false;
	private boolean bool_BT_ConNormal = false;
	
	private boolean bool_BT_CTO_Send = false;
	private boolean bool_BT_ConTimeOut = false;
	
	private Context mContext;
	private TextView B_MainValume;
	private Dialog LoadingDialog;
	public TextView TV_LoadShow;
	
	public int progressDialogStep = 0;
	
	public int U0RcvFrameFlg  = 0;//0: waiting for the device's reply frame
	public int U0SendFrameFlg = 0;//0:Rcv F0 02 frame not set,1:Rcv F0 02 frame set
	
	// Set by message 3 and cleared by message 1. While it is true and the queue is empty, the send
	// loop keeps exchanging SendDeviceData with the device.
	public boolean U0SynDataSucessFlg = false;
	public int U0HeadFlg = 0;
	
	public DataStruct RcvDeviceData = new DataStruct();

	public DataStruct SendDeviceData = new DataStruct();
	// FIFO of raw frames. The send loop always sends index 0 and removes it only after the wait
	// for a reply has ended, so the frames go out one at a time, in order.
	ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
	
	// A null socket is what sends the loops to the Bluetooth branch when the Bluetooth status is
	// 4. Message 1 closes it and sets it back to null.
	private Socket mSocketClient = null;
	private String recvMessageClient = "";
	private boolean isConnecting = false;
	
	boolean TcpOffFlg = false;
	
	public int WifiInfoTimerCnt = 0;
	public int ErrorInfoCnt = 0;
	
	public String DeviceVerString = "";
	public boolean DeviceVerErrorFlg = false;
	
	private boolean bool_MenuLocked = false;
	
	// Nine slots, but message 14 only reads UserGroup and clears indices 1 to 6.
	private boolean[] bool_GroupFrishClick = new boolean[9];//6 user button
	private int UserGroup = 1;//userdata group select
	private boolean SaveFlag = false;
	private boolean RecallFlag = false;
	
	private MHS_SeekBar[] SB_SetDelay_SeekBar = new MHS_SeekBar[6];
	private Button[] B_SetDelay_Show = new Button[6];//DelayValue
	Button[] B_EQ_Channel = new Button[6];
	
	public MVP_ViewPage VP_CHS_Pager;

	private boolean bool_MV_SubV = true;
	
	private Button B_MainMute;
	private Button B_XOHLP_Freq;
	private MHS_Num_SeekBar FreqDialogSeekBar;//XoverHP Frequency
	
	// Three entries, the same length as ChLinkFlg and ChLinkFlgBuf.
	private int[] ChLinkBase = new int[]{0,2,4};
	private int[] ChLinkFlg = new int[3];
	private int[] ChLinkFlgBuf = new int[3];
	private Button[] B_LBSel = new Button[6];
	private Button[] B_OutPut = new Button[6];
	private Button[] B_OutPolar = new Button[6];
	private Button[] B_OutMute = new Button[6];
	private Button[] B_OutValInc = new Button[6];
	private Button[] B_OutValSub = new Button[6];
	private Button[] B_OutVal = new Button[6];//OutputValue
	private Button[] B_OutName = new Button[6];
	private boolean bool_OutChLock = false;
	private boolean bool_OutChLeftRight = true;
	private boolean bool_OutChLink = false;
	private boolean bool_HLPOCT42 = false;
	private int OutputChannelSel = 0;
	public int[] LinkOutChMuteBuf = new int[12]; 
	public int[] LinkDelayBuf = new int[12];
	private boolean Bool_HLP = true;
	private MCL_SeekBar[] MCL_Output_Valume = new MCL_SeekBar[6];
	private int[] ChannelNumBuf = new int[12];
	private int[] ChannelNumList = new int[26];
	private String[] ChannelName = new String[25];
	private int[][] ChannelLinkBuf = new int[5][2];
	private int ChannelLinkCnt = 0;
	private int[] ChannelLinkMuteBuf = new int[12];
	private int[] ChannelLinkPolarBuf = new int[12];
	private int[] ChannelLinkDelayBuf = new int[12];
	private int OutCha_PopWindowHeight = 0;
	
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
	
	// Band groupings of channel numbers, each also ending with 238.
	private int[] HighFreq = new int[]{1,7,13,16,19,238};
	private int[] MidFreq = new int[]{2,8,238};
	private int[] LowFreq = new int[]{3,9,14,17,20,238};
	private int[] MidHighFreq = new int[]{4,10,238};
	private int[] MidLowFreq = new int[]{5,11,238};
	private int[] SupperLowFreq = new int[]{22,23,24,238};
	private int[] AllFreq = new int[]{0,6,12,15,18,21,238};
	
	private Button[] B_OutchSel = new Button[8];
	private Button[] B_OutGroupSel = new Button[4];
	private LinearLayout[] LLY_OLGSel = new LinearLayout[4];
	private Button[] B_OutGroupDel = new Button[4];
	private Button[] B_OutGroupAdd = new Button[4];
	
	private Button[] B_OutGM0 = new Button[8];
	private Button[] B_OutGM1 = new Button[8];
	private Button[] B_OutGM2 = new Button[8];
	private Button[] B_OutGM3 = new Button[8];
	private int LinkGroupNo = 0;
	
	private boolean VPDelayTOut = false;
	private int VPDelayTs = 0;
	// The timer loop counts VPDelayTs once per pass while VPDelayTOut is set, and clears the flag
	// after this many passes.
	private int VPDelayTCNT = 1;//*100ms
	
	public ProgressDialog progressDialog;
	private Toast mToast;

	// Only initialises state and builds the listeners, runnables and handler; no thread is started
	// here. Several fields assigned below are not declared in this class.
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
				final int BTNorOSException = 2000;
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
								// This wait ends only when U0RcvFrameFlg becomes non-zero. A
								// resend does not end it.
								while(U0RcvFrameFlg == 0)//get 02 ok frame,into next data send
								{
									try{
										Thread.sleep(1);
									}catch (InterruptedException e) {
										System.out.println("sThread buffer send error-mira");
									}
									if(++OutTimeCnt > BTNorOSException){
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
										// The first timeout only resends. From the second one on,
										// each timeout also posts message 1, which drops the
										// connection state.
										if(RetryCnt>1){
											Message msg = Message.obtain();
											msg.what = 1;
											mHandler.sendMessage(msg);
										}
									}
								}
								// The head is removed only after the reply. msg.arg1 carries the
								// number of frames still queued, which message 6 turns into a
								// percentage.
								SendbufferList.remove(0);
								if(progressDialogStep > 0){
									Message msg = Message.obtain();
									msg.what = 6;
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
									if(++OutTimeCnt > BTNorOSException){
										SendDataToDevice(true);
										OutTimeCnt = 0;
										RetryCnt++;
										if(RetryCnt>1){
											Message msg = Message.obtain();
											msg.what = 1;
											mHandler.sendMessage(msg);
										}
									}
								}
							}
								
						}
						catch(Exception e)
						{
							System.out.println("sThread pack send error2-mira");
							Message msg = Message.obtain();
							msg.what = 1;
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
										msg.what = 1;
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
									msgss.what = 3;
									mHandler.sendMessage(msgss);
								}
								// Sent after every frame, including the last one, so message 6
								// sees arg1 0 and closes the dialogs.
								if(progressDialogStep > 0){
									Message msg = Message.obtain();
									msg.what = 6;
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
												msg.what = 1;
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
						} catch (Exception e) {
							// Any read failure, including a closed socket, posts message 1.
							recvMessageClient = "接收异常:" + e.getMessage();
							Message msg = Message.obtain();
							msg.what = 1;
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
						msg.what = 13;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						System.out.println("tThread timer error-mira");
					}
					
					
					// With FBTCEDT at 15, message 205 is posted about every 15 × 110 ms, roughly
					// 1.65 seconds.
					FBTCEDT_cnt++;
					if(FBTCEDT_cnt >= FBTCEDT)
					{
						FBTCEDT_cnt = 0;
						
						Message msg = Message.obtain();
						msg.what = 205;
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
				
				if(msg.what == 0)
				{
					// no action
				}
				else 
				if(msg.what == 1)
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

					SetBTConnectStatus(1);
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
				if(msg.what == 2)
				{
					// Marks TCP as connected, which lets the send and receive loops enter their
					// TCP branches.
					isConnecting = true;
					
					InitLoad();
				}
				else
				if(msg.what == 13)//longpress
				{
					FlashButtonLongPressUI();
				}
				else
				if(msg.what == 205)// music
				{
					FlashBTConnectedMusicChannel();
				}
				else 
				if(msg.what == 206)
				{
					Call_InitLoadingProgress();
				}			
				else
				if(msg.what == 3)//recall
				{
					// Completes a sync by taking a baseline through ComparedToSendData(false) and
					// then setting U0SynDataSucessFlg, which starts continuous exchange in the
					// send loop.
					SetBTConnectStatus(2);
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
				if(msg.what == 6)//SendbufferList Progress Lenth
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
				if(msg.what == 7)
				{
					// Keeps the received and sent copies of input_source the same, so the next
					// comparison does not see it as a change.
					RcvDeviceData.input_source = msg.arg1;
					SendDeviceData.input_source = msg.arg1;
				}
				else
				if(msg.what == 10)//cl user in\out\link\mutex led led
				{
					FlashOutLedSource();
				}
				else
				if(msg.what == 8)//BlueTooth disconnect
				{
					SetBTConnectStatus(1);
				}
				else
				if(msg.what == 9)
				{
					// no action
				}
				else 
				if(msg.what == 255){
					isExit = false;
				}
				else 
				if(msg.what == 207){
					bool_CloseBT = false;
				}
				else 
				if(msg.what == 11)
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
				if(msg.what == 14)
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
				if(msg.what == 224)//0xe0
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
				if(msg.what == 240)
				{
					// Unlocks the menu.
					bool_MenuLocked = false;
				}
			}
		};
	}
}
