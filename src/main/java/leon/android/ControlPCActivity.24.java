/*
 * Keeps two DataStruct copies of a device's settings and builds the frames exchanged with it.
 * InitLoad resets the sync flags, clears SendbufferList and issues a fixed series of 0xA2 query
 * frames, and Call_InitLoadingProgress then starts a loading progress display sized from that
 * list. ComparedToSendData walks each settings block; wherever RcvDeviceData differs from
 * SendDeviceData it copies the block across and, when asked, issues a 0xA1 frame for it.
 * SendDeviceData is both the record of what was last synced and the header of every outgoing
 * frame, so its header fields are rewritten before each SendDataToDevice call.
 */
package leon.android;

import android.annotation.SuppressLint;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;

@SuppressLint({"NewApi", "HandlerLeak"})
public class ControlPCActivity extends BaseActivity {
	// Set to 1 just before every change frame that ComparedToSendData issues; nothing in this
	// class sets it back to 0.
	public int U0SendFrameFlg = 0;
	// Reset to false at the start of InitLoad; nothing in this class sets it true.
	public boolean U0SynDataSucessFlg = false;
	// Only read here: ComparedToSendData takes every value from it and never writes to it.
	public DataStruct RcvDeviceData = new DataStruct();
	// ComparedToSendData copies changed blocks into this object and then overwrites its header
	// fields for the frame, so its settings fields and header fields share one object.
	public DataStruct SendDeviceData = new DataStruct();
	// Cleared at the start of InitLoad; its size is the progress total that
	// Call_InitLoadingProgress passes on.
	ArrayList<byte[]> SendbufferList = new ArrayList<byte[]>();
	// Set true at the end of InitLoad, once the whole query series has been issued.
	private boolean B_InitLoad = false;
	public boolean DeviceVerErrorFlg = false;
	
	// Set true by Call_InitLoadingProgress and never cleared here.
	private boolean RecallFlag = false;
	
	//delay
	public int[] SoundDelayField = new int[50];
	
	// Gates the output EQ pass in ComparedToSendData; it starts false and is not set true anywhere
	// in this class.
	private boolean bool_EnterINEQ = false;

	
	// Marks a recall, passes 5 to SetBTConnectStatus and starts the progress display with the
	// Loading string and SendbufferList's current size as its total, so the size depends on
	// calling it after InitLoad rather than before.
	void Call_InitLoadingProgress(){
		RecallFlag = true;
		SetBTConnectStatus(5);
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
	
	

}
