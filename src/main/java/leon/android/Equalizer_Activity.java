/*
 * Shows and edits the 31-band equalizer of one output channel, chosen by the launching intent, and
 * reads and writes the shared DataStruct.DataStructBuf buffer directly. Setup builds three pager
 * pages holding 10, 10 and 11 bands and looks up each band's slider and its gain, Q, frequency and
 * number buttons into four parallel 31-element arrays. It then fills those from the buffer and
 * wires the listeners. Each band edit writes one field of band EQ_Num, sets UI_Type and calls
 * SyncEQ_Valume, which mirrors that field into a linked partner channel chosen by chLinkValume;
 * FlashEQUI then redraws the curve view. Leaving through the back area or the back key broadcasts
 * a request to refresh equalizer displays elsewhere.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;
import leon.tools.EQ_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;

/**
 * InflateParams is suppressed because the pages are inflated with a null parent, and
 * ClickableViewAccessibility because several buttons use raw onTouch listeners.
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class Equalizer_Activity extends Activity {	
	// The per-band buttons and sliders are looked up inside these inflated pages, not in the
	// activity layout, so they must exist before AddViewEqualizer_Pager runs.
	View Equalizer_Pager1,Equalizer_Pager2,Equalizer_Pager3;//均衡界面1/2/3
	// Holds the three band pages; the arrow buttons move between them through setCurrentItem.
	public MVP_ViewPage VP_Equalizer_Pager;
	// Page index 0..2, kept in step by the arrow handlers and onPageSelected; 0 and 2 pick the
	// disabled arrow drawables.
	private int VP_NUM=0;//记录当前滑动Item
	// Index i in this array and in the four button arrays is band i of the channel; listeners
	// recover that index by matching view IDs.
	private EQ_SeekBar[] MVS_SeekBar = new EQ_SeekBar[31];//EQ_SeekBar类型数组
	// Selected band, 0..30, starting at band 0; the BW and Freq sliders and text editors write to
	// this band, so whichever band was last touched is the one they change.
	private int EQ_Num=0;//EQ号
	// Index into OUT_CH taken from the intent; the CH label shows it plus one.
	private int OutputChannel=0;
	// Link mode from the intent; SyncEQ_Valume treats 1..7 as pairings of channels 0/1, 2/3 and
	// 4/5 and any other value as no link.
	private int chLinkValume=0;
	private Button[] B_Gain = new Button[31];
	private Button[] B_Freq = new Button[31];
	private Button[] B_BW = new Button[31];
	private Button[] B_ID = new Button[31];
	
	// Mirrors OUT_CH[OutputChannel].eq_mode, with 1 giving true; it only decides whether selecting
	// a band shows the frequency/Q panel.
	private boolean bool_EQ_ModeFlag=true;//记录EQ模式，True=GEQ,False=PEQ
	
	private Button B_SetDefault;//设置为default
	private Button B_SetRecover;//恢复为保存的值
	private Button B_SetEQMode;//切换GEQ/PEQ模式
	// Frequency/Q editing panel; it is shown on band selection only in PEQ mode and hidden on any
	// page change or switch to GEQ.
	public LinearLayout LLyout_SetFreqBw;//Feq Q设置
	public LinearLayout LLY_EQ_Back;//返回EQ界面
	
	private TextView TV_EQ_CHName;//EQ对应的CH号
	private TextView TV_EQ_Leve_Max; //max db
	private TextView TV_EQ_Leve_Min; //min Db 
	private EQ EQ_V1; //EQ控件
	private Button B_EQ_Left; //翻页左按钮
	private Button B_EQ_Right; //翻页右按钮
	private TextView TV_EQ_Num;  //EQ号显示
	private EditText ET_BW;
	private EditText ET_Freq;
	private MHS_SeekBar SB_BW;
	private MHS_SeekBar SB_Freq;
	// Values for UI_Type, telling SyncEQ_Valume which single field to copy to the linked channel.
	private final static int UI_EQ_BW=1;
	private final static int UI_EQ_Freq=2;
	private final static int UI_EQ_Level=3;
	private final static int UI_EQ_G_P_MODE_EQ=4;
	// Set just before each SyncEQ_Valume call; 0, its initial value, matches no case, so a sync
	// made while it is 0 copies nothing.
	private int UI_Type=0;
	public LinearLayout LLY_EQ_Left,LLY_EQ_Right;
	// Reads the channel and link mode, builds the views, then sets the mode button from eq_mode;
	// InitViewPager must run before the label and mode button are touched, because it assigns
	// TV_EQ_CHName and B_SetEQMode.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equalizer);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		Bundle bundle=this.getIntent().getExtras();
		// getInt falls back to 0 when a key is absent, so a missing channel shows CH1 and a
		// missing link mode means no link.
		OutputChannel = bundle.getInt("OutputChannel",0);
		chLinkValume= bundle.getInt("chLinkValume",0);
		InitViewPager();	
		TV_EQ_CHName.setText("CH"+String.valueOf(OutputChannel+1));	
		// An eq_mode other than 0 or 1 leaves the flag at its initial true and the button text as
		// laid out.
		if(DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode==1)//=1为GEQ
		{
			bool_EQ_ModeFlag=true;
			B_SetEQMode.setText(R.string.GEQ_MODE);
		}
		else if(DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode==0)
		{
			B_SetEQMode.setText(R.string.PEQ_MODE);	
			bool_EQ_ModeFlag=false;
		}	
	}
	// The pages are inflated and handed to the adapter before AddViewEqualizer_Pager, because that
	// method searches inside the inflated page views; the arrays it fills are then read by
	// InitViewEqualizer and AddSetEqualizerListener, so the three calls must stay in this order.
	public void InitViewPager()
	{
		VP_Equalizer_Pager=(MVP_ViewPage) findViewById(R.id.id_vp_equalizer);
		VP_Equalizer_Pager.setNoScroll(true);
		
		TV_EQ_CHName=(TextView) findViewById(R.id.tv_eq_ch_name);//显示CH名字
		

		LayoutInflater LV_Equalizer_LI =LayoutInflater.from(this);
		ArrayList<View> LV_Equalizer_list = new ArrayList<View>();
		
		Equalizer_Pager1 = LV_Equalizer_LI.inflate(R.layout.equalizer_child_one, null);
		Equalizer_Pager2 = LV_Equalizer_LI.inflate(R.layout.equalizer_child_two, null);
		Equalizer_Pager3 = LV_Equalizer_LI.inflate(R.layout.equalizer_child_three, null);
		
		LV_Equalizer_list.add(Equalizer_Pager1);
		LV_Equalizer_list.add(Equalizer_Pager2);
		LV_Equalizer_list.add(Equalizer_Pager3);
		CHS_PageAdapter EqualizerPageAdapter = new CHS_PageAdapter(LV_Equalizer_list);
		VP_Equalizer_Pager.setAdapter(EqualizerPageAdapter);
		VP_Equalizer_Pager.setCurrentItem(0);
		// The listener keeps VP_NUM and the arrow drawables in step with whichever page is shown.
		VP_Equalizer_Pager.setOnPageChangeListener(new MyOnPageChangeListener());//监听翻页
		AddViewEqualizer_Pager();
		InitViewEqualizer();
		AddSetEqualizerListener();
	}
	// Shared controls come from the activity layout; each band control comes from the page holding
	// it, with page one holding bands 0..9, page two 10..19 and page three 20..30.
	private void AddViewEqualizer_Pager()
	{	
		B_SetDefault=(Button)findViewById(R.id.id_b_equalizer_set_default);
		B_SetRecover=(Button)findViewById(R.id.id_b_equalizer_set_recover);
		B_SetEQMode=(Button)findViewById(R.id.id_b_equalizer_set_eqmode);	
		LLY_EQ_Left=(LinearLayout)findViewById(R.id.id_lly_equalizer_viewpage_left);
		LLY_EQ_Right=(LinearLayout)findViewById(R.id.id_lly_equalizer_viewpage_right);	
		
		TV_EQ_Leve_Max=(TextView) findViewById(R.id.id_tv_eq_leve_max);
		TV_EQ_Leve_Min=(TextView) findViewById(R.id.id_tv_eq_leve_min);	
		EQ_V1=(EQ)findViewById(R.id.id_eq_v1);//找到控件
		EQ_V1.SetHideBg(true);//设置背景不显示
		// The scale labels are fixed at ±12dB, matching the 0..240 slider range in tenths of a dB
		// that ChangeGainValume converts.
		TV_EQ_Leve_Max.setText("+"+String.valueOf(12-0)+"dB");
		TV_EQ_Leve_Min.setText("-"+String.valueOf(12-0)+"dB");
		B_EQ_Left=(Button)findViewById(R.id.id_b_equalizer_viewpage_left);
		B_EQ_Right=(Button)findViewById(R.id.id_b_equalizer_viewpage_right);
		LLY_EQ_Back=(LinearLayout)findViewById(R.id.id_lly_equalizer_back);
		
		LLyout_SetFreqBw=(LinearLayout)findViewById(R.id.id_llyout_equalizer_eq_set_freq_bw);
		TV_EQ_Num=(TextView)findViewById(R.id.id_tv_equalizer_eq_num);
		ET_BW=(EditText)findViewById(R.id.id_et_equalizer_bw);		
		ET_Freq=(EditText)findViewById(R.id.id_et_equalizer_Freq);			
		SB_BW=(MHS_SeekBar)findViewById(R.id.id_sb_equalizer_bw);			
		SB_Freq=(MHS_SeekBar)findViewById(R.id.id_sb_equalizer_Freq);		
		
		/*ID EQ ID*/ 
		B_ID[0]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_1);
		B_ID[1]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_2);
		B_ID[2]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_3);
		B_ID[3]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_4);
		B_ID[4]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_5);
		B_ID[5]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_6);
		B_ID[6]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_7);
		B_ID[7]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_8);
		B_ID[8]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_9);
		B_ID[9]=(Button)Equalizer_Pager1.findViewById(R.id.id_tv_id_equalizer_one_10);
		B_ID[10]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_11);
		B_ID[11]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_12);
		B_ID[12]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_13);
		B_ID[13]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_14);
		B_ID[14]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_15);
		B_ID[15]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_16);
		B_ID[16]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_17);
		B_ID[17]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_18);
		B_ID[18]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_19);
		B_ID[19]=(Button)Equalizer_Pager2.findViewById(R.id.id_tv_id_equalizer_one_20);
		B_ID[20]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_21);
		B_ID[21]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_22);
		B_ID[22]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_23);
		B_ID[23]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_24);
		B_ID[24]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_25);
		B_ID[25]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_26);
		B_ID[26]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_27);
		B_ID[27]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_28);
		B_ID[28]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_29);
		B_ID[29]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_30);
		B_ID[30]=(Button)Equalizer_Pager3.findViewById(R.id.id_tv_id_equalizer_one_31);
		
		
		/*EQ SeekBar*/ 
		MVS_SeekBar[0]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_1);
		MVS_SeekBar[1]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_2);
		MVS_SeekBar[2]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_3);
		MVS_SeekBar[3]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_4);
		MVS_SeekBar[4]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_5);
		MVS_SeekBar[5]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_6);
		MVS_SeekBar[6]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_7);
		MVS_SeekBar[7]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_8);
		MVS_SeekBar[8]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_9);
		MVS_SeekBar[9]=(EQ_SeekBar) Equalizer_Pager1.findViewById(R.id.id_mvs_equalizer_one_10);
		MVS_SeekBar[10]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_11);
		MVS_SeekBar[11]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_12);
		MVS_SeekBar[12]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_13);
		MVS_SeekBar[13]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_14);
		MVS_SeekBar[14]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_15);
		MVS_SeekBar[15]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_16);
		MVS_SeekBar[16]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_17);
		MVS_SeekBar[17]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_18);
		MVS_SeekBar[18]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_19);
		MVS_SeekBar[19]=(EQ_SeekBar) Equalizer_Pager2.findViewById(R.id.id_mvs_equalizer_one_20);
		MVS_SeekBar[20]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_21);
		MVS_SeekBar[21]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_22);
		MVS_SeekBar[22]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_23);
		MVS_SeekBar[23]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_24);
		MVS_SeekBar[24]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_25);
		MVS_SeekBar[25]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_26);
		MVS_SeekBar[26]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_27);
		MVS_SeekBar[27]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_28);
		MVS_SeekBar[28]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_29);
		MVS_SeekBar[29]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_30);
		MVS_SeekBar[30]=(EQ_SeekBar) Equalizer_Pager3.findViewById(R.id.id_mvs_equalizer_one_31);
		/*Gain*/
		B_Gain[0]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_1);
		B_Gain[1]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_2);
		B_Gain[2]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_3);
		B_Gain[3]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_4);
		B_Gain[4]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_5);
		B_Gain[5]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_6);
		B_Gain[6]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_7);
		B_Gain[7]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_8);
		B_Gain[8]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_9);
		B_Gain[9]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_gain_equalizer_one_10);
		B_Gain[10]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_11);
		B_Gain[11]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_12);
		B_Gain[12]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_13);
		B_Gain[13]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_14);
		B_Gain[14]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_15);
		B_Gain[15]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_16);
		B_Gain[16]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_17);
		B_Gain[17]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_18);
		B_Gain[18]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_19);
		B_Gain[19]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_gain_equalizer_one_20);
		B_Gain[20]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_21);
		B_Gain[21]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_22);
		B_Gain[22]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_23);
		B_Gain[23]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_24);
		B_Gain[24]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_25);
		B_Gain[25]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_26);
		B_Gain[26]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_27);
		B_Gain[27]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_28);
		B_Gain[28]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_29);
		B_Gain[29]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_30);
		B_Gain[30]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_gain_equalizer_one_31);
		/*Q*/
		
		B_BW[0]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_1);
		B_BW[1]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_2);
		B_BW[2]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_3);
		B_BW[3]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_4);
		B_BW[4]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_5);
		B_BW[5]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_6);
		B_BW[6]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_7);
		B_BW[7]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_8);
		B_BW[8]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_9);
		B_BW[9]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_q_equalizer_one_10);
		B_BW[10]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_11);
		B_BW[11]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_12);
		B_BW[12]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_13);
		B_BW[13]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_14);
		B_BW[14]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_15);
		B_BW[15]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_16);
		B_BW[16]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_17);
		B_BW[17]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_18);
		B_BW[18]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_19);
		B_BW[19]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_q_equalizer_one_20);
		B_BW[20]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_21);
		B_BW[21]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_22);
		B_BW[22]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_23);
		B_BW[23]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_24);
		B_BW[24]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_25);
		B_BW[25]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_26);
		B_BW[26]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_27);
		B_BW[27]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_28);
		B_BW[28]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_29);
		B_BW[29]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_30);
		B_BW[30]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_q_equalizer_one_31);
		
		/*Freq.....*/
		B_Freq[0]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_1);
		B_Freq[1]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_2);
		B_Freq[2]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_3);
		B_Freq[3]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_4);
		B_Freq[4]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_5);
		B_Freq[5]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_6);
		B_Freq[6]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_7);
		B_Freq[7]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_8);
		B_Freq[8]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_9);
		B_Freq[9]=(Button) Equalizer_Pager1.findViewById(R.id.id_tv_freq_equalizer_one_10);
		B_Freq[10]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_11);
		B_Freq[11]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_12);
		B_Freq[12]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_13);
		B_Freq[13]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_14);
		B_Freq[14]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_15);
		B_Freq[15]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_16);
		B_Freq[16]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_17);
		B_Freq[17]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_18);
		B_Freq[18]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_19);
		B_Freq[19]=(Button) Equalizer_Pager2.findViewById(R.id.id_tv_freq_equalizer_one_20);
		
		B_Freq[20]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_21);
		B_Freq[21]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_22);
		B_Freq[22]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_23);
		B_Freq[23]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_24);
		B_Freq[24]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_25);
		B_Freq[25]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_26);
		B_Freq[26]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_27);
		B_Freq[27]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_28);
		B_Freq[28]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_29);
		B_Freq[29]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_30);
		B_Freq[30]=(Button) Equalizer_Pager3.findViewById(R.id.id_tv_freq_equalizer_one_31);
		
		}

	// Pushes the buffered values of every band of OutputChannel into its slider and buttons, then
	// redraws the curve; Recover and Default reuse it as their refresh step.
	private void InitViewEqualizer()
	{	
		for(int i=0;i<31;i++)
		{
			MVS_SeekBar[i].setProgressMax(240);//最大为240（240即设备里的480） 1db=10 -12DB~+12db
			// Slider progress is level minus 480: level 600 gives progress 120, shown as 0.0dB,
			// level 480 gives 0 (-12.0dB) and level 720 gives 240 (+12.0dB).
			MVS_SeekBar[i].setProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].level - 480);	
			B_Gain[i].setText(ChangeGainValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].level- 480));//显示GAIN
			// bw is an index into DataStruct.EQ_BW rather than a width, so the label shows the
			// table entry.
			B_BW[i].setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].bw));
			B_Freq[i].setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].freq)+"Hz");	
			B_ID[i].setText(String.valueOf(i+1));
		}
		FlashEQUI();
	}	

	// Copies freq, level, bw, shf_db and type of all 31 bands for all six channels, not only
	// OutputChannel, from the stored copy back into the live buffer; eq_mode is not copied.
	private void RestoreEQTo_EQ_Buf_Form_EQ_Store()
	{
			for(int j=0;j<6;j++)
			{
				for(int i=0;i<31;i++)
				{
					DataStruct.DataStructBuf.OUT_CH[j].EQ[i].freq=DataStruct.DataStructStore.OUT_CH[j].EQ[i].freq;
					DataStruct.DataStructBuf.OUT_CH[j].EQ[i].level=DataStruct.DataStructStore.OUT_CH[j].EQ[i].level;
					DataStruct.DataStructBuf.OUT_CH[j].EQ[i].bw=DataStruct.DataStructStore.OUT_CH[j].EQ[i].bw;
					DataStruct.DataStructBuf.OUT_CH[j].EQ[i].shf_db=DataStruct.DataStructStore.OUT_CH[j].EQ[i].shf_db;
					DataStruct.DataStructBuf.OUT_CH[j].EQ[i].type=DataStruct.DataStructStore.OUT_CH[j].EQ[i].type;
				}
			}
	}
	// Resets only OutputChannel's bands to DataStructDefault; the true flag then makes
	// SyncEQ_Valume copy the same defaults into the linked channel, if there is one.
	private void RestoreEQTo_EQ_Buf_Form_EQ_Default()
	{
			for(int i=0;i<31;i++)
			{
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].freq=DataStruct.DataStructDefault.OUT_CH[OutputChannel].EQ[i].freq;
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].level=DataStruct.DataStructDefault.OUT_CH[OutputChannel].EQ[i].level;
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].bw=DataStruct.DataStructDefault.OUT_CH[OutputChannel].EQ[i].bw;
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].shf_db=DataStruct.DataStructDefault.OUT_CH[OutputChannel].EQ[i].shf_db;
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[i].type=DataStruct.DataStructDefault.OUT_CH[OutputChannel].EQ[i].type;
			}
			//联动通道同步恢复默认值
			SyncEQ_Valume(EQ_Num,true);
	}
	// Recover reloads the stored EQ of every channel, then refreshes the sliders and curve;
	// InitViewEqualizer already ends with FlashEQUI, so the curve is drawn twice.
	private void Set_Revover()
	{
		RestoreEQTo_EQ_Buf_Form_EQ_Store();	
		InitViewEqualizer();
		FlashEQUI();
	}private void Set_Default()
	{
		RestoreEQTo_EQ_Buf_Form_EQ_Default();
		InitViewEqualizer();
		// InitViewEqualizer only updates the per-band buttons, so the frequency/Q editors and
		// their sliders are refreshed here for the selected band EQ_Num.
		ET_BW.setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw));		
		ET_Freq.setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq));
		FlashFreqSeekBarProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq);	
		// The BW slider runs reversed, progress = 295 - bw, so index 0 sits at the far end of the
		// slider.
		SB_BW.setProgress(295-DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw);
		FlashEQUI();
		}
		
	// Takes slider progress 0..240 and returns (progress - 120)/10 with one decimal and "dB":
	// progress 135 gives "1.5dB" and 85 gives "-3.5dB"; positive values carry no plus sign.
	private String ChangeGainValume(int num)//-12dB ~ +12dB
	{		
		DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数,不足以0补足.
		String show=decimalFormat.format(0.0-(120-num)/10.0);
		show=show+"dB";
		return show;
	}
	// Looks up index num in DataStruct.EQ_BW and formats the entry to three decimals; callers pass
	// indices 0..295.
	private String ChangeBWValume(int num)
	{		
		DecimalFormat decimalFormat=new DecimalFormat("0.000");//保留3位小数,不足以0补足.
		String show=decimalFormat.format(DataStruct.EQ_BW[num]);
		return show;
	}
	// Hands the whole channel record to the EQ view so the response curve is redrawn from the
	// current buffer; it is called after each change.
	private void FlashEQUI()
	{
		EQ_V1.SetEQData(DataStruct.DataStructBuf.OUT_CH[OutputChannel]);	
	}
	// Attaches every handler; they share EQ_Num, OutputChannel, UI_Type and bool_EQ_ModeFlag as
	// state and rely on the views found in AddViewEqualizer_Pager.
	private void AddSetEqualizerListener()
	{
		//增加Default
		B_SetDefault.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The press drawable is shown on down and move; ACTION_UP has no break, so after
				// Set_Default it falls into default, which sets the normal drawable again, as
				// cancel and other actions do.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
					B_SetDefault.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_MOVE:
					B_SetDefault.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_UP:
				{
					Set_Default();
					B_SetDefault.setBackgroundResource(R.drawable.equalizer_normal);	
				}
				default:
					B_SetDefault.setBackgroundResource(R.drawable.equalizer_normal);
					break;
				}	               
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				return false;
			}
		});
		//Recover按键
		B_SetRecover.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same press/release pattern as Default; the release runs Set_Revover and then
				// falls through to the normal drawable.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
					B_SetRecover.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_MOVE:
					B_SetRecover.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_UP:
				{
					Set_Revover();
					B_SetRecover.setBackgroundResource(R.drawable.equalizer_normal);	
				}
				default:
					B_SetRecover.setBackgroundResource(R.drawable.equalizer_normal);
					break;
				}	               
				return false;
			}
		});
		//EQ和PEQ按键
		B_SetEQMode.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
					B_SetEQMode.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_MOVE:
					B_SetEQMode.setBackgroundResource(R.drawable.equalizer_press);	
					break;
				case MotionEvent.ACTION_UP:
				{
					// Toggles eq_mode between 1 and 0. Going from PEQ to GEQ also hides the
					// frequency/Q panel and resets this channel and its linked partner to defaults
					// through Set_Default.
					if(DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode==1)
					{
						DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode=0;
						B_SetEQMode.setText(R.string.PEQ_MODE);					
						bool_EQ_ModeFlag=false;
					}			
					else if(DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode==0)
					{
						DataStruct.DataStructBuf.OUT_CH[OutputChannel].eq_mode=1;
						bool_EQ_ModeFlag=true;
						B_SetEQMode.setText(R.string.GEQ_MODE);			
						LLyout_SetFreqBw.setVisibility(View.INVISIBLE);//PEQ 置不可见
						Set_Default();
					}							
					// UI_Type must be set before the sync so that SyncEQ_Valume copies eq_mode to
					// the linked channel; this step runs even when eq_mode was neither 0 nor 1.
					UI_Type=UI_EQ_G_P_MODE_EQ;					
					SyncEQ_Valume(EQ_Num,false);
					B_SetEQMode.setBackgroundResource(R.drawable.equalizer_normal);	
					FlashEQUI();
				}
				default:
					B_SetEQMode.setBackgroundResource(R.drawable.equalizer_normal);
					break;
				}	               
				return false;
			}
		});
		//带宽进度0-295，bw=295-progress
		SB_BW.setOnSeekBarChangeListener(new MHS_SeekBar.OnMSBSeekBarChangeListener() {
			@Override
			public void onProgressChanged(MHS_SeekBar mhs_SeekBar, int progress,boolean fromUser) {
				// bw = 295 - progress, so progress 0 selects index 295 and progress 295 selects
				// index 0; the write goes to band EQ_Num.
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw =295-progress;
				ET_BW.setText(ChangeBWValume(295-progress));
				B_BW[EQ_Num].setText(ChangeBWValume(295-progress));
				UI_Type=UI_EQ_BW;
				SyncEQ_Valume(EQ_Num,false);
				FlashEQUI();
			}
		});
		//频率进度0-240，对应FREQ241表
		SB_Freq.setOnSeekBarChangeListener(new MHS_SeekBar.OnMSBSeekBarChangeListener() {
			@Override
			public void onProgressChanged(MHS_SeekBar mhs_SeekBar, int progress,boolean fromUser) {
				// Clamped to 0..240, the valid indices of FREQ241; the table value is truncated to
				// whole Hz before being stored and shown.
				if(progress<0){progress=0;}else if(progress>240){progress=240;}
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq =(int)(DataStruct.FREQ241[progress]);
				ET_Freq.setText(String.valueOf((int)(DataStruct.FREQ241[progress])));
				B_Freq[EQ_Num].setText(String.valueOf((int)(DataStruct.FREQ241[progress]))+"Hz");
				UI_Type=UI_EQ_Freq;					
				SyncEQ_Valume(EQ_Num,false);
				FlashEQUI();
			}
		});
		
		B_EQ_Left.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While page 0 is shown the disabled left arrow stays; otherwise the pressed
				// drawable appears.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:	
				{
					if(VP_NUM==0)
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_off);
					}
					else
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_press);
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:
				{
					if(VP_NUM==0)
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_off);
					}
					else
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_press);
					}
				}
				break;
				case MotionEvent.ACTION_UP:
				{
					
					// On release, step back one page unless already on the first, which keeps
					// VP_NUM within 0..2; ACTION_UP then falls through to default, which sets the
					// same drawable again.
					if(VP_NUM!=0)
					{
						VP_NUM--;	
						VP_Equalizer_Pager.setCurrentItem(VP_NUM,true);
					}
					if(VP_NUM==0)
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_off);
					}
					else
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_normal);													
					}
				}
				default:
				{
					if(VP_NUM==0)
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_off);
					}
					else
					{
						B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_normal);													
					}
				}
				break;
				}	 
				
				// Any touch on the left arrow re-enables the right arrow unless the last page is
				// shown.
				if(VP_NUM!=2)
				{
					B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_normal);
				}
				return false;
			}
		});
		
		B_EQ_Right.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:	
				{
					if(VP_NUM==2)
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_off);
					}
					else
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_press);
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:
				{
					if(VP_NUM==2)
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_off);
					}
					else
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_press);
					}
				}
				break;
				case MotionEvent.ACTION_UP:
				{
					// On release, step forward one page unless already on page 2; the drawable
					// then reflects whether the last page has been reached.
					if(VP_NUM!=2)
					{
						VP_NUM++;	
						VP_Equalizer_Pager.setCurrentItem(VP_NUM,true);
					}
					if(VP_NUM==2)
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_off);
					}
					else
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_normal);													
					}
				}
				default:
				{
					if(VP_NUM==2)
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_off);
					}
					else
					{
						B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_normal);													
					}
				}
				break;
				}	 
				
				// Any touch on the right arrow re-enables the left arrow unless the first page is
				// shown.
				if(VP_NUM!=0)
				{
					B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_normal);
				}
				return false;
			}
		});

		//返回 
		LLY_EQ_Back.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) 
		   {
				// The refresh request is broadcast before finishing so the receiver can redraw
				// from the edited buffer; onKeyDown sends the same broadcast for the back key.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CHS_Broad_BroadcastReceiver");
				intent.putExtra("msg", "BoardCast_FlashEQUI");
				sendBroadcast(intent);
				finish();
		   }
		}); 

		/*SeekBar 监听事件*/
		for(int i=0;i<31;i++)//MVS_SeekBar里面的数据
		{
			// An anonymous listener cannot capture the changing loop variable, so each one finds
			// its band by comparing the event view's ID with the 31 sliders, which therefore need
			// distinct IDs.
			MVS_SeekBar[i].setOnSeekBarChangeListener(new EQ_SeekBar.OnMSBEQSeekBarChangeListener() {
			@Override
			public void onProgressChanged(EQ_SeekBar mvs_SeekBar, int progress,boolean fromUser) 
			{
				for(int i=0;i<31;i++)//获取当前的EQ序号
				{
					if(mvs_SeekBar.getId()==MVS_SeekBar[i].getId())
					{
						EQ_Num=i;
						break;
					}
				}
				// This reverses the mapping in InitViewEqualizer, level = progress + 480: progress
				// 150 stores 630, which shows as 3.0dB.
				DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].level=progress+480;//设置幅度 DB*10		
				B_Gain[EQ_Num].setText(ChangeGainValume(progress));

				setEQColor(EQ_Num);
				
				// Moving a slider also selects that band: the PEQ panel appears in PEQ mode, and
				// the label, editors and both sliders load its frequency and Q.
				if(bool_EQ_ModeFlag==false)//为PEQ模式
				{
					LLyout_SetFreqBw.setVisibility(View.VISIBLE);//PEQ 置可见
				}			
				TV_EQ_Num.setText("EQ"+(EQ_Num+1));
				ET_BW.setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw));
				ET_Freq.setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq));
				FlashFreqSeekBarProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq);	
				SB_BW.setProgress(295-DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw);
				// Only the level is synced to the linked channel here.
				UI_Type=UI_EQ_Level;					
				SyncEQ_Valume(EQ_Num,false);
				FlashEQUI();
			}
			});
			
			//增加控件点击监听事件 
			B_Gain[i].setOnClickListener(new View.OnClickListener() {	
				// Gain, Q and frequency buttons only select the band and load the editors; they
				// change no data and call no sync.
				public void onClick(View v) 
				{			
					for(int i=0;i<31;i++)
					{
						if(v.getId()==B_Gain[i].getId())
						{
							EQ_Num=i;
							break;
						}
					}
					setEQColor(EQ_Num);
					if(bool_EQ_ModeFlag==false)//为PEQ模式
					{
						LLyout_SetFreqBw.setVisibility(View.VISIBLE);//PEQ 置可见
					}			
					TV_EQ_Num.setText("EQ"+(EQ_Num+1));
					ET_BW.setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw));
					ET_Freq.setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq));
					FlashFreqSeekBarProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq);	
					SB_BW.setProgress(295-DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw);
				}
			});
			
			B_BW[i].setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) 
				{
					for(int i=0;i<31;i++)
					{
						if(v.getId()==B_BW[i].getId())
						{
							EQ_Num=i;
							break;
						}
					}
					setEQColor(EQ_Num);
					if(bool_EQ_ModeFlag==false)//为PEQ模式
					{
						LLyout_SetFreqBw.setVisibility(View.VISIBLE);//PEQ 置可见
					}			
					TV_EQ_Num.setText("EQ"+(EQ_Num+1));
					ET_BW.setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw));
					ET_Freq.setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq));
					FlashFreqSeekBarProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq);	
					SB_BW.setProgress(295-DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw);
				}
			});
			
			B_Freq[i].setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) 
				{
					for(int i=0;i<31;i++)
					{
						if(v.getId()==B_Freq[i].getId())
						{
							EQ_Num=i;
							break;
						}
					}
					setEQColor(EQ_Num);
					if(bool_EQ_ModeFlag==false)//为PEQ模式
					{
						LLyout_SetFreqBw.setVisibility(View.VISIBLE);//PEQ 置可见
					}			
					TV_EQ_Num.setText("EQ"+(EQ_Num+1));
					ET_BW.setText(ChangeBWValume(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw));
					ET_Freq.setText(String.valueOf(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq));
					FlashFreqSeekBarProgress(DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq);	
					SB_BW.setProgress(295-DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw);		
				}
			});
		}
		//输入带宽值，在EQ_BW表中查找所在区间得到序号
		ET_BW.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{			
				if(v.getText().length()>0)
				{
					// The text must parse as a float, and it is turned into a table index rather
					// than stored as typed.
					float val = Float.parseFloat(String.valueOf(v.getText()));
					int index_bw=0;
					// At or above 28.852 the value is taken as the widest entry, index 0. At or
					// below the narrowest entry, EQ_BW[295], it is taken as index 295.
					if(val>=28.852)
					{
						index_bw=0;
					}
					else if(val<=DataStruct.EQ_BW[295])
					{
						index_bw=295;
					}
					else
					{
						float sub_val_1 = 0;
						float sub_val_2 =0;
						// The loop runs i = 0..294, so i+1 reaches the last entry, 295. It has no
						// break, so if several pairs match, the last one wins. If none match,
						// index_bw stays 0.
						for(int i=0;i<295;i++)
						{
							 sub_val_1=DataStruct.EQ_BW[i]-val;
							 sub_val_2=DataStruct.EQ_BW[i+1]-val;
							 // A pair matches when EQ_BW[i] >= val > EQ_BW[i+1] and yields i+1;
							 // for example, a value with EQ_BW[10] >= val > EQ_BW[11] becomes
							 // index 11.
							 if(sub_val_2<0&&sub_val_1>=0)
							 {
								 index_bw=i+1;
							 }
						}
					}
					// The chosen index, not the typed number, is written to the buffer, the
					// editor, the band label and the reversed BW slider, so the shown text becomes
					// the table entry.
					DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].bw =index_bw;
					ET_BW.setText(ChangeBWValume(index_bw));
					B_BW[EQ_Num].setText(ChangeBWValume(index_bw));
					SB_BW.setProgress(295-index_bw);
					UI_Type=UI_EQ_BW;
					SyncEQ_Valume(EQ_Num,false);
					FlashEQUI();
				}
					return false;
			}
		});
	
		//输入频率，限制在20~20000Hz
		ET_Freq.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{			
				if(v.getText().length()>0)
				{
					// A typed 15 becomes 20 and 25000 becomes 20000; the result is stored exactly
					// rather than snapped to FREQ241, and only the slider position is
					// approximated.
					int freq = Integer.parseInt(String.valueOf(v.getText()));
					if(freq<20){freq=20;}else if(freq>20000){freq=20000;}
					ET_Freq.setText(String.valueOf(freq));
					DataStruct.DataStructBuf.OUT_CH[OutputChannel].EQ[EQ_Num].freq =freq;
					B_Freq[EQ_Num].setText(String.valueOf(freq)+"Hz");
					FlashFreqSeekBarProgress(freq);
					UI_Type=UI_EQ_Freq;						
					SyncEQ_Valume(EQ_Num,false);	
					FlashEQUI();
				}
			return false;
			}
		});
	}	
	// Restores the normal text colour of the frequency, Q and gain buttons of all 31 bands.
	private void ResetEQColor()
	{	
		for(int i=0;i<31;i++)
		{
			B_Freq[i].setTextColor(getResources().getColor(R.color.equalizer_freq_color));
			B_BW[i].setTextColor(getResources().getColor(R.color.equalizer_q_color));	
			B_Gain[i].setTextColor(getResources().getColor(R.color.equalizer_gain_color));	
		}
	}
	// Clears every highlight and then colours band num's three buttons, so only the selected band
	// stands out.
	private void setEQColor(int num)
	{	
		ResetEQColor();
		B_Freq[num].setTextColor(getResources().getColor(R.color.equalizer_eq_progress_color));
		B_BW[num].setTextColor(getResources().getColor(R.color.equalizer_eq_progress_color));	
		B_Gain[num].setTextColor(getResources().getColor(R.color.equalizer_eq_progress_color));	
	}
	// The first i in 0..239 with FREQ241[i] <= freq <= FREQ241[i+1], compared as ints, sets
	// progress i+1; with rising entries a frequency equal to entry k (k at least 1) lands on k
	// through interval k-1. With no matching interval the slider keeps its position.
	void FlashFreqSeekBarProgress(int freq)
	{	
		for(int i=0;i<240;i++)
		{
			if(freq>=(int)(DataStruct.FREQ241[i])&&(freq<=(int)(DataStruct.FREQ241[i+1])))
			{
				SB_Freq.setProgress(i+1);
				break;
			}
		}
	}
	// Finds the partner of OutputChannel for the link mode and copies into it; 0xff marks no
	// partner and fails the destch <= 6 test, so unlinked channels are left alone.
	private void SyncEQ_Valume(int eqnum,boolean bool_single)
	{
		int destch=0xff;
		int orgch=OutputChannel;
		// The modes behave like a bitmask: 1 pairs 0/1, 2 pairs 2/3, 4 pairs 4/5, and sums combine
		// them, so 5 links 0/1 and 4/5 while 7 links all three. Example: mode 6 with OutputChannel
		// 5 gives destch 4, and with OutputChannel 0 it gives 0xff.
		switch (chLinkValume) 
		{
		case 1:
		{
			if(OutputChannel==0)
			{
				destch=1;
			}
			else if(OutputChannel==1)
			{
				destch=0;
			}else{destch=0xff;}
		}	
		break;
		case 2:
		{
			if(OutputChannel==2)
			{
				destch=3;
			}
			else if(OutputChannel==3)
			{
				destch=2;
			}else{destch=0xff;}
		}	
		break;
		case 3:
		{
			if(OutputChannel==0)
			{
				destch=1;
			}
			else if(OutputChannel==1)
			{
				destch=0;
			}
			else if(OutputChannel==2)
			{
				destch=3;
			}
			else if(OutputChannel==3)
			{
				destch=2;
			}else{destch=0xff;}
		}	
		break;		
		case 4:
		{
			if(OutputChannel==4)
			{
				destch=5;
			}
			else if(OutputChannel==5)
			{
				destch=4;
			}else{destch=0xff;}
		}
			break;	
		case 5:
		{
			if(OutputChannel==0)
			{
				destch=1;
			}
			else if(OutputChannel==1)
			{
				destch=0;
			}
			else if(OutputChannel==4)
			{
				destch=5;
			}
			else if(OutputChannel==5)
			{
				destch=4;
			}else{destch=0xff;}
		}	
		break;
		case 6:
		{
			if(OutputChannel==2)
			{
				destch=3;
			}
			else if(OutputChannel==3)
			{
				destch=2;
			}
			else if(OutputChannel==4)
			{
				destch=5;
			}
			else if(OutputChannel==5)
			{
				destch=4;
			}
			else{destch=0xff;}
		}	
		break;
		case 7:
		{		
			if(OutputChannel==0)
			{
				destch=1;
			}
			else if(OutputChannel==1)
			{
				destch=0;
			}
			else if(OutputChannel==2)
			{
				destch=3;
			}
			else if(OutputChannel==3)
			{
				destch=2;
			}
			else if(OutputChannel==4)
			{
				destch=5;
			}
			else if(OutputChannel==5)
			{
				destch=4;
			}else{destch=0xff;}
		}
		break;
		default:
			destch=0xff;
		break;
		}
		// With bool_single false, only the field named by UI_Type is copied from this channel's
		// buffer to the partner's, for band eqnum only, or eq_mode in the mode case.
		if(bool_single==false)
		{		
			if(destch<=6)
			{
				if(UI_Type==UI_EQ_BW)			
				{						
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[eqnum].bw=DataStruct.DataStructBuf.OUT_CH[orgch].EQ[eqnum].bw;
				}
				else if(UI_Type==UI_EQ_Freq)
				{				
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[eqnum].freq=DataStruct.DataStructBuf.OUT_CH[orgch].EQ[eqnum].freq;
				}
				else if(UI_Type==UI_EQ_Level)
				{				
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[eqnum].level=DataStruct.DataStructBuf.OUT_CH[orgch].EQ[eqnum].level;
				}
				else if(UI_Type==UI_EQ_G_P_MODE_EQ)
				{				
					DataStruct.DataStructBuf.OUT_CH[destch].eq_mode=DataStruct.DataStructBuf.OUT_CH[orgch].eq_mode;
				}	
			}		
		}
		else//Default 恢复默认后联动
		{ 
			// The default branch copies this channel's DataStructDefault values for all 31 bands
			// into the partner's buffer; eqnum is not used here.
			if(destch<=6)
			{
				for(int i=0;i<31;i++)
				{
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[i].freq=DataStruct.DataStructDefault.OUT_CH[orgch].EQ[i].freq;
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[i].level=DataStruct.DataStructDefault.OUT_CH[orgch].EQ[i].level;
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[i].bw=DataStruct.DataStructDefault.OUT_CH[orgch].EQ[i].bw;
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[i].shf_db=DataStruct.DataStructDefault.OUT_CH[orgch].EQ[i].shf_db;
					DataStruct.DataStructBuf.OUT_CH[destch].EQ[i].type=DataStruct.DataStructDefault.OUT_CH[orgch].EQ[i].type;
				}				
			}	
		}
	}
	
	//重写返回按钮  
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// For the back key the refresh broadcast goes out before super handles the key, which by
		// default finishes the activity; other keys go straight to super.
		boolean bRet = false;  
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CHS_Broad_BroadcastReceiver");
			intent.putExtra("msg", "BoardCast_FlashEQUI");
			sendBroadcast(intent);
	        bRet = super.onKeyDown(keyCode, event);   
	    } 
	    else 
	    {  
	        bRet = super.onKeyDown(keyCode, event);  
	    }    
	    return bRet;  
	}   
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}		
     // Any page movement hides the frequency/Q panel and clears the band highlight; onPageSelected
     // also records the page in VP_NUM and sets the arrow drawables, disabled at the two ends.
     public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{  	
       
		public void onPageSelected(int position) {
        	LLyout_SetFreqBw.setVisibility(View.INVISIBLE);
        	ResetEQColor();
    		VP_NUM=position;            		    		
    			switch(VP_NUM)
    			{
    			case 0:
    			{
    				B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_off);
    				B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_normal);	
    			}
    				break;
    			case 1:
    			{
    				B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_normal);
    				B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_normal);
    			}
    				break;
    			case 2:
    			{
    				B_EQ_Left.setBackgroundResource(R.drawable.eq_vp_left_normal);
    				B_EQ_Right.setBackgroundResource(R.drawable.eq_vp_right_off);	
    			}
    				break;
    			}            		
        }        
		
		/**
		 * This runs repeatedly during a scroll, so the hide and colour reset happen many times per
		 * page change.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LLyout_SetFreqBw.setVisibility(View.INVISIBLE);
        	ResetEQColor();
        }

		public void onPageScrollStateChanged(int state) {
			LLyout_SetFreqBw.setVisibility(View.INVISIBLE);
        	ResetEQColor();
        }
     }
}
