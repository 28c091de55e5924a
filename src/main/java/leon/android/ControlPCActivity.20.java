/*
 * Shows and edits a multi-band equalizer for one output channel at a time, reading and writing the
 * band values held in RcvDeviceData. AddViewEqualizerListen_Pager must run first: it shows the
 * first ten band rows, draws them once through FlashEQPageView, then attaches listeners for the
 * mode, parameter, channel and seekbar controls. Two shared fields steer every handler.
 * OutputChannelSel picks the entry of OUT_CH being shown. EQ_BQF picks which band value (0, 1 or
 * 2) the seekbars edit, and which selector button is highlighted.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity{
	//+++++++++++++++++++++++++EQ PAGE++++++++++++++++++++++++++
	private EQ_SeekBar[] 	MVS_SeekBar;
	private Button[]		B_Gain;
	private Button[]		B_Freq;
	private Button[]		B_BW;
	private Button[]		B_ID;
	private Button[]		B_EQ_Ch;//Setting Audio Channel in the EQ Page
	private Button			B_EQSetEQMode;
	private Button			B_EqFreq;
	private Button			B_EqBw;
	private Button			B_Eq_Q;
	private LinearLayout[]	Lyout_EQItem;//Setting Linearlayout View GONE
	//
	private int 			OutputChannelSel;//The channel of equalizer selection
	private int				EQ_Num;//index of the EQ seekbar being moved
	private int				EQ_BQF;//which value the seekbars edit: 0, 1 or 2
	private boolean			bool_EQ_ModeFlag;
	//
	private boolean			bool_scroll;
	// Holds the device parameters that every handler reads and changes in place.
	public DataStruct		RcvDeviceData=new DataStruct();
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
					MVS_SeekBar[i].setProgressMax(240);
				}
				EQ_BQF_Sel();
			}
		});
		B_EqBw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EQ_BQF = 0;
				for ( int i = 0; i < 10; i++) {
					MVS_SeekBar[i].setProgressMax(295);
				}
				EQ_BQF_Sel();
			}
		});
		//
		B_EQSetEQMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the channel between mode 0 and 1 in the shared data, then falls back to
				// EQ_BQF 0 so the bars edit the first value again.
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
						// The raw progress is stored as the level, and the label shows the level
						// minus 480; for example, progress 500 gives ChangeGainValume(20).
						RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].level = progress;
						B_Gain[EQ_Num].setText(ChangeGainValume(RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].level - 480));
						break;
					case 1:
						RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].bw = progress;
						B_BW[EQ_Num].setText(ChangeBWValume(295-RcvDeviceData.OUT_CH[OutputChannelSel].EQ[EQ_Num].bw));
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
}
