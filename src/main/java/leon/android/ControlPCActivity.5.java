/*
 * Binds the widgets of the equalizer page to fields of an activity, so later code can reach each
 * control by field or array index. AddViewEqualizer_Pager searches the subtree of viewEQPage,
 * which must already be set. It first finds the graph and five single buttons, then 31 band
 * columns, and last six channel buttons. Each band column has a container, an ID button, a
 * vertical EQ_SeekBar, and gain, BW and frequency buttons. All band arrays share one index, so
 * slot i of each refers to the same column. Only after every lookup does it call
 * AddViewEqualizerListen_Pager, so that call starts with all fields already assigned.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;
import leon.tools.EQ_SeekBar;

/**
 * Turns off Android lint's NewApi and HandlerLeak checks for the whole class, so those warnings
 * are not reported for any member declared here.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity  
{	
	// Assigned only by AddViewEqualizer_Pager in this class, so it stays null until that method
	// has run once.
	private EQ EQ_EQPage;                //EQ绘图
	// These five buttons are set once per call of AddViewEqualizer_Pager and hold null before the
	// first call.
	private Button B_EqFreq;             //截至频率
	private Button B_Eq_Q;               //Q
	private Button B_EqBw;               //带宽
	private Button B_EQSetDefault;       //复位
	private Button B_EQSetEQMode;        //EQ模式
	// Set from the page's scroll view id in AddViewEqualizer_Pager and null before that call.
	private HorizontalScrollView HSV_EQ; //EQ滑动条
	// This array and the band arrays below are indexed 0 to 30, one slot per band, and every slot
	// is written, so each must be allocated with at least 31 entries before AddViewEqualizer_Pager
	// runs. A null array makes the first write throw NullPointerException, and a shorter one
	// throws ArrayIndexOutOfBoundsException.
	private LinearLayout Lyout_EQItem[];  /*滑动条容器*/
	// Slot i holds the slider of the band whose ID, gain, BW and frequency buttons sit in slot i
	// of B_ID, B_Gain, B_BW and B_Freq.
	private EQ_SeekBar MVS_SeekBar[];          /*垂直滑动条*/
	private Button  B_ID[];               /*ID标签*/
	private Button  B_Gain[];             /*Gain标签*/
	// Filled from the ids that contain q rather than bw, yet slot i still belongs to band i like
	// the other band arrays.
	private Button  B_BW[];               /*BW标签*/
	private Button  B_Freq[];             /*Freq标签*/
	// Written at indexes 0 to 5, so it needs at least six slots allocated before
	// AddViewEqualizer_Pager runs.
	private Button B_EQ_Ch[];            /*EQ通道选择*/
	// The root that every lookup searches. It must be non-null when AddViewEqualizer_Pager starts,
	// because the very first lookup dereferences it.
	private View viewEQPage;
	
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
	
}
