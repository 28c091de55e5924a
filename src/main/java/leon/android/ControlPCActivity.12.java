/*
 * Builds two dialogs for an activity that edits six output channels held in RcvDeviceData. The
 * link dialog lets the user pair channels 0-1, 2-3 and 4-5 and choose which channel of each pair
 * is the source. Its choices are staged in ChLinkFlgBuf and ChLinkBase and only applied when OK is
 * pressed. OK then copies each newly linked source channel onto its partner and refreshes, sends
 * and saves the data. The crossover frequency dialog steps the selected channel's h_freq or l_freq
 * by one per tap through FreqSeekBarDialogKeyIncSub, keeping the value in range and updating the
 * seek bar and the frequency button.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MHS_Num_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	private Dialog LinkDialog;
	private View V_LinkDialog;
	private Button B_LinkOK, B_LinkCancle;
	private Button B_OutputFLRComAdj, B_OutputRLRComAdj, B_OutputCSComAdj;
	public LinearLayout LLyout_FLRCom, LLyout_RLRCom, LLyout_AllCom;
	private Button FreqDialogB_INC, FreqDialogB_SUB, FreqDialogButton;
	private Button B_XOHLP_Freq;

	private Dialog FreqSeekBarDialog;
	private View V_FreqSeekBarDialog;
	private MHS_Num_SeekBar FreqDialogSeekBar;

	private int ScreenWidth = 0;
	private int ScreenHeight = 0;

	public DataStruct RcvDeviceData = new DataStruct();
	// Scratch buffer of 416 ints handed to FillRecDataStruct whenever a linked channel's data is
	// copied to its partner.
	public int[] ChannelBuf = new int[416]; 
	// Step direction read by FreqSeekBarDialogKeyIncSub: 0 steps down, 1 steps up; the SUB and INC
	// buttons set it before each step.
	private int SYNC_INCSUB = 0;

	private boolean B_LongPress = false;
	private int PageViewNum = 0;

	// Three-entry arrays, one slot per pair (0-1, 2-3, 4-5): ChLinkBase holds the chosen source
	// channel index, ChLinkFlg the applied link state and ChLinkFlgBuf the state being edited in
	// the dialog (1 linked, 0 not).
	private int[] ChLinkBase, ChLinkFlg, ChLinkFlgBuf; 
	private Button[] B_LBSel;
	private int OutputChannelSel;
	// When true the frequency step edits h_freq of OutputChannelSel, otherwise l_freq.
	private boolean Bool_HLP;

	// Hold each channel's mute, polarity and delay across a link copy so these three settings are
	// never overwritten by the partner.
	private int[] ChannelLinkMuteBuf;
	private int[] ChannelLinkPolarBuf;
	private int[] ChannelLinkDelayBuf;

	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_FreqDialog_ChangeListener;

	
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
				// Before stepping l_freq down it is raised to h_freq if it lies below it, so with
				// h_freq 500 and l_freq 400 the result is 499.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq > RcvDeviceData.OUT_CH[OutputChannelSel].l_freq){
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = RcvDeviceData.OUT_CH[OutputChannelSel].h_freq;
				}
				RcvDeviceData.OUT_CH[OutputChannelSel].l_freq--;
				if (RcvDeviceData.OUT_CH[OutputChannelSel].l_freq <= 20) {
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq = 20;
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
	

}
