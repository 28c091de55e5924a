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
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.net.Socket;
import java.text.DecimalFormat;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.EQ;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	// Gets message 11, which a long press on a channel button queues with a two-second delay.
	Handler mHandler;
	private Context mContext;

	// One Toast is reused, so repeated taps replace its text instead of stacking new toasts.
	private Toast mToast;
	private Button B_EQ_Link;

	// Must be true before any encryption dialog will open or any lock change is applied.
	public boolean U0SynDataSucessFlg = false;

	// OUT_CH is indexed by OutputChannelSel to supply the data drawn by the EQ widgets.
	public DataStruct RcvDeviceData = new DataStruct();

	private Button B_EncryptClean;
	private Button B_Encrypt_Cancle;
	private Button B_Encrypt_Clean;
	private Button B_Encrypt_CleanCancle;
	private Button B_Encrypt_OK;
	private Button B_Encryption;
	private Button B_Encryption_SetDelay;
	private Button B_Encryption_Xover;
	private EQ EQ_EQFilter;
	private EQ EQ_EQPage;
	private EQ EQ_XOVER;
	private EditText ET_Encryption;
	private View V_Set_EncryptionClean_Dialog;
	private View V_Set_Encryption_Dialog;
	private View viewEQ;
	private Socket mSocketClient = null;
	private boolean isConnecting = false;
	// Ranges from 0 to 5 and indexes B_EQ_Channel, B_EQ_Ch and RcvDeviceData.OUT_CH alike.
	private int OutputChannelSel;
	// Only used during an unlock attempt, where it is recomputed from the entered password.
	private boolean bool_PasswordCorrect;
	// True while the controls are locked; set by a successful OK on an unlocked state, cleared by
	// a matching password or by the clean action.
	private boolean bool_Encryption;
	// Filled byte by byte from the six-character input, so its length must not exceed the byte
	// length of that input.
	private byte[] Encryption_PasswordBuf;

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
					// button; when unlocked, it asks for a new password.
					if (bool_Encryption) {
						B_EncryptClean.setVisibility(View.VISIBLE);
						Set_Encryption_Dialog.setTitle(R.string.Deciphering);
					} else if (bool_Encryption == false) {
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
							for (int i = 0; i < input_byte.length; i++) {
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

	// Holds the six channel buttons on the EQ page; only index 5 is assigned in the code here.
	Button B_EQ_Channel[] = new Button[6];

	private Button B_EQ_Store;
	private boolean bool_EnterINEQ = false;

	private LinearLayout LLyoutEQ_EQEnter;

	// Only the first three entries are read, each expected to be 0 or 1.
	private int[] ChLinkFlg;

	private Button[] B_EQ_Ch;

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
	// selected channel and the packed link value.
	void EnterEQSettings() {
		SaveEQTo_EQ_Store();
		SaveEQTo_EQ_Buf(OutputChannelSel);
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
					_msg.what = 11;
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
		sd = (double) 0.0 - (double) (120 - num) / (double) 10;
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

}
