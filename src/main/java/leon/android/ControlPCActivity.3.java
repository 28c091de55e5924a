/*
 * Holds the main screen of an Android client that prepares device data buffers, builds the page
 * and menu views, and switches between a home view and an advanced-settings view. onCreate sets
 * the order: measure the screen and derive popup heights, start three worker threads, fill the
 * received and original DataStruct objects and the static send buffers from the DataStruct_Init
 * tables, build the view pager, then register a broadcast receiver that refreshes the EQ screen.
 * The home/advanced switch is kept in bool_HighSettings, and PageViewNum picks the title shown
 * when advanced settings reopen. The bottom tabs and the receiver call back into BaseActivity
 * members that share these fields.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MVP_ViewPage;

/**
 * NewApi and HandlerLeak lint warnings are suppressed for the whole class.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {		
		public static boolean DEBUG = false;
		// Static, so every instance and other classes see one value; onCreate always sets it to 3.
		public static int BT_CON_STATUS = 0; 
		private Button B_ConnectName;
		private Button B_ConnectState;
		private CHS_Broad_BroadcastReceiver  CHS_Broad_Receiver;
		public ImageView IV_BarLogo;
		public ImageView IV_Output_Sel;
		public ImageView IV_SetDelay_Sel;
		public ImageView IV_XOver_Sel;
		public LinearLayout LLyout_Back;
		public LinearLayout LLyout_HighSettings;
		public LinearLayout LLyout_Home;
		private PopupMenu PM_ConMenu;
		public RelativeLayout RLyout_Bottom;
		public RelativeLayout RLyout_EQ;
		public RelativeLayout RLyout_MainLayout;
		public RelativeLayout RLyout_SetDelay;
		public RelativeLayout RLyout_XOver;
		private TextView TV_ViewPageName;
		public MVP_ViewPage VP_CHS_Pager;
		private Menu connectMenu;
		private Context mContext;
		MenuInflater menuInflater;
		private int Screen_Dip = 0;
		private int ScreenWidth = 0;
		private int ScreenHeight = 0;
		// Popup heights in pixels, derived from the screen height in GetScreenSizeAndSetPopWindow.
		private int FifterPopWindowHeight = 0;
		private int OctPopWindowHeight = 0;
		private Thread sThread = null;
		private Thread rThread = null;
		private Thread tThread = null;
		// RcvDeviceData is filled with defaults in InitDataStruct, and its OUT_CH entries are
		// copied into OriDeviceData there.
		public DataStruct RcvDeviceData = new DataStruct();
		public DataStruct OriDeviceData = new DataStruct();
		// Selects the title in the advanced-settings click handler: 243, 242, 245 and 246 have
		// their own titles, and any other value falls back to XOver; the back handler sets it to
		// 240.
		private int PageViewNum = 0;
		// Only slots 0 to 2 are assigned, in AddViewFrameworkPage; slots 3 and 4 stay null.
		public Button[] ButtomText = new Button[5];
		// True while the advanced-settings view is shown; the back handler acts only while it is
		// true.
		private boolean bool_HighSettings = false;
		// Never written in this class, so its 50 entries stay at Java's default of 0 when
		// InitDataStruct copies them to DataStruct.SDF_sbuf.
		public int[] SoundDelayField = new int[50];
		private String[] ChannelName;
		private int OutCha_PopWindowHeight;
		// 25 rows of 12 entries built in InitDataStruct from CH_Mutex0 to CH_Mutex24, padded with
		// 238; the row indices 0 to 24 match the ChannelName indices.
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
		private Runnable sRunnable;
		private Runnable rRunnable;
		Runnable tRunnable;
			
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
			BT_CON_STATUS = 3;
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
		//接受BoardCast,更新EQ
		public class CHS_Broad_BroadcastReceiver extends BroadcastReceiver
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Expects the intent to carry a "msg" extra; any value is printed, but only
				// BoardCast_FlashEQUI causes work.
				Bundle bundle = intent.getExtras(); 
				Object msg_Obj = bundle.get("msg");  
				String msg = msg_Obj.toString();
				System.out.println("msg:"+msg);
				if (msg.equals("BoardCast_FlashEQUI")) 
				{
					// The EQ buffer is read back before the EQ UI is redrawn, so the redraw shows
					// the buffered values; bool_EnterINEQ is then cleared.
					ReadFrome_EQ_Buf();
					FlashEQUI();
					bool_EnterINEQ = false;
				}			
			}
		} 
}
