/*
 * Binds the widgets of a multi-page audio control screen to fields, so that separate
 * listener-registration methods can attach handlers to them. The home page is looked up in the
 * activity's own content view. The delay, EQ, crossover, output and about pages are each searched
 * inside their own View field, which must be inflated and assigned before the matching AddView
 * method is called. Each AddView method ends by calling its listener method, so lookups always
 * come before handler setup. Per-channel controls sit in parallel arrays, so one channel index
 * selects that channel's button, seek bar and label together.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;
import leon.tools.MCL_SeekBar;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;
import leon.tools.MHS_SeekBar;

/**
 * Silences lint's API-level and Handler-leak checks for the whole class, so those warnings will
 * not appear for any code in it.
 */
@SuppressLint({ "NewApi","HandlerLeak" })
public class ControlPCActivity extends BaseActivity {
	//	主页面
	private MHSM_SeekBar MHSM_InputSource;
	private Button B_InputSourceVal,B_InputSource,B_SeffState,B_HiLeve,B_AUX;
	

	// Read only once, when AddViewAbout builds the device-version label, so it must hold the
	// version text by then; assigning it later does not update the label.
	public String DeviceVerString = "";
	// 选中状态的背景
	public ImageView[] IV_ButtomSel = new ImageView[5];

	// The user-group arrays are sized 7, but AddViewHomeInputPage fills only slots 1 to 6, so slot
	// 0 stays null and loops over them must start at 1.
	private Button[] B_UserGroup = new Button[7];
	private ImageView[] B_UGbg = new ImageView[7]; // N组图片
	private TextView[] TV_UG = new TextView[7];

	// Uses the same 1-to-6 indexing as B_UserGroup, so one group number picks its container,
	// button, background image and name label together.
	public LinearLayout[] LLY_USG = new LinearLayout[7];
	

	private MC_SeekBar VS_MainValume;
	private Button B_MainVal,B_MainMute;
	private LinearLayout LLyout_MainVal_SUB,LLyout_MainVal_INC;
	private Button B_MainVal_SUB,B_MainVal_INC;
	// Although its name starts with B_, this field is a TextView, not a Button, and is cast that
	// way in AddViewHomeInputPage.
	private TextView B_MainValume;

	// 信号延时
	private View viewDelaySettings;
	// 信号EQ创建
	private View viewEQ;
	// XOVER
	private View viewXOver;
	//	通路输出
	private View viewOutput;
	//	关于界面
	private View viewAbout;
	
	// Delay-page arrays indexed 0 to 5 by channel; unlike the home-page group arrays, slot 0 is
	// used here.
	private LinearLayout [] LLY_SetDelay_BG = new LinearLayout[6];
	private Button [] B_SetDelay_Inc = new Button[6];
	private Button [] B_SetDelay_Sub = new Button[6];
	private MHS_SeekBar [] SB_SetDelay_SeekBar = new MHS_SeekBar[6];
	private Button [] B_SetDelay_Show = new Button[6];
	// Delay unit selectors; LLyout_SetDelay_Unit is the container found alongside them in the same
	// page.
	private Button B_CM,B_MS,B_Inch,B_SetDelay_Unit;
	public LinearLayout LLyout_SetDelay_Unit;
	private Button B_SetDelayStore,B_Encryption_SetDelay;
	
	// EQ音量设置
	Button [] B_EQ_Channel = new Button[6];
	private Button B_EQ_Link,B_EQ_Store;
	private LinearLayout LLyoutEQ_EQEnter;
	// Custom EQ widget found inside viewEQ; the crossover page keeps its own separate instance in
	// EQ_XOVER.
	private EQ EQ_EQFilter;
	
	//	XOver的
	private Button [] B_XO_Channel = new Button[6];
	private Button B_XO_ChName,B_XO_Link,B_XO_Save;
	// XO out
	private Button B_XOOutCh_Val,B_XOOutCh_Polar,B_XOOutCh_Mute;
	// off low high 3 state
	private Button B_XOHP,B_XOLP,B_XOHP_OFF ;
	private Button B_XOHLP_Oct,B_XOHLP_Freq;
	private MHS_SeekBar MHS_XO_OutputVal;
	private LinearLayout LLY_OutValSub,LLY_OutValInc;
	private EQ EQ_XOVER;

	//	OUTPUT
	private Button [] B_OutPut;
	private Button [] B_OutPolar;
	private Button [] B_OutMute;
	private MCL_SeekBar [] MCL_Output_Valume;
	private Button [] B_OutVal;
	private Button [] B_OutName;
	private Button [] B_OutValInc;
	private Button [] B_OutValSub;
	private Button B_Reset,B_test,B_Locked,B_Link;
	//	关于我们页面
	private TextView TV_MCU_Version,TV_SoftVersion,TV_CopyRight;
	private Button B_Encryption;
	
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
	
}
