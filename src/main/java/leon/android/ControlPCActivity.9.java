/*
 * Shows and edits the output delays of six channels, each held as a count of 48 kHz samples in
 * RcvDeviceData.OUT_CH. FlashDelaySeekBarShow decodes the counts from received bytes and then
 * calls UnitDelayTimeShow, which clamps every channel to 0..259 and refreshes its seek bar and
 * button. DelayInc and DelaySub step only the channel at OutputChannelSel by one sample. The
 * button label uses the unit chosen by DelayUnit. Both widget arrays must be filled with views
 * before any of these run, because their slots start out null.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.widget.Button;
import java.text.DecimalFormat;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.tools.MHS_SeekBar;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {

	public DataStruct RcvDeviceData = new DataStruct();

	private MHS_SeekBar[] SB_SetDelay_SeekBar = new MHS_SeekBar[6];
	private Button[] B_SetDelay_Show = new Button[6];

	// 1 shows centimetres, 2 milliseconds and 3 inches; any other value matches no case, so
	// UnitDelayTimeShow leaves the button text as it was.
	private int DelayUnit = 1;

	// Raw received bytes; only the first 12 are read, as six low/high pairs.
	public int[] SoundDelayField = new int[50];

	private int OutputChannelSel;

	private int[] ChannelNumBuf;

	private void FlashDelaySeekBarShow() {
		int initDataCnt = 0;
		// With the pairs 0x03, 0x01 the channel delay becomes 3 + 1 * 256 = 259.
		if (DataStruct.DELAY_SENDREC_COS == 1) {
			// Each channel delay is stored as low byte followed by high byte
			RcvDeviceData.OUT_CH[0].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[1].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[2].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[3].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[4].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
			RcvDeviceData.OUT_CH[5].delay = SoundDelayField[initDataCnt++]
					+ (SoundDelayField[initDataCnt++] * 256);
		} else if (DataStruct.DELAY_SENDREC_COS == 0) {

		}

		UnitDelayTimeShow();
	}

	void UnitDelayTimeShow() {
		for (int i = 0; i < 6; i++) {
			// 259 is the highest delay this screen allows; DelayInc uses the same limit.
			if (RcvDeviceData.OUT_CH[i].delay > 259) {
				RcvDeviceData.OUT_CH[i].delay = 259;
			}
			SB_SetDelay_SeekBar[i].setProgress(RcvDeviceData.OUT_CH[i].delay);

			// Rewritten on every pass; when i equals OutputChannelSel, the switch below sets the
			// same button to the same text.
			B_SetDelay_Show[OutputChannelSel].setText(String
					.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));

			switch (DelayUnit) {
			case 1:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayCM(RcvDeviceData.OUT_CH[i].delay)));
				break;
			case 2:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayMs(RcvDeviceData.OUT_CH[i].delay)));
				break;
			case 3:
				B_SetDelay_Show[i].setText(String.valueOf(CountDelayInch(RcvDeviceData.OUT_CH[i].delay)));
				break;
			}
		}
	}

	private String ChannelShowDelay(int timedelay) {
		String delaytimes = new String();
		switch (DelayUnit) {
		case 1:
			delaytimes = CountDelayCM(timedelay);
			break;
		case 2:
			delaytimes = CountDelayMs(timedelay);
			break;
		case 3:
			delaytimes = CountDelayInch(timedelay);
			break;
		}
		return delaytimes;
	}

	// Rounds half up on the tenths digit left after truncation. For 259 samples: 5.3958 ms * 0.346
	// m/ms = 186.6958 cm, truncated to 1866 tenths, and 6 >= 5 gives "187".
	private String CountDelayCM(int num) {

		DecimalFormat format = new DecimalFormat("0");
		float Time;
		float fTemp, fTempInch;
		int MicroSecondTemp, MicroSecondCM;
		String OutPutStr;

		// Delay samples at 48 kHz converted to milliseconds
		Time = (float) (num / 48.0);

		// Distance travelled by sound at 25 degrees C, in centimetres
		fTemp = (float) ((331 + 0.6 * 25) / 1000 * Time) * 100.0f;

		fTempInch = (float) (fTemp * 3.2808 * 12);

		MicroSecondTemp = (int) (fTemp * 10);

		// Round to the nearest whole centimetre
		if ((MicroSecondTemp % 10) >= 5) {
			MicroSecondCM = (MicroSecondTemp / 10) + 1;
			OutPutStr = format.format(MicroSecondCM);
		} else {
			MicroSecondCM = MicroSecondTemp / 10;
			OutPutStr = format.format(MicroSecondCM);
		}

		return OutPutStr;
	}

	private String CountDelayMs(int num) {
		DecimalFormat format = new DecimalFormat("0.000");
		int MicroSecond;
		double listen_buf_value;
		int Last_time;
		String OutPutStr;
		// Delay in units of 0.1 microseconds at 48 kHz
		Last_time = num * 10000 / 48;

		// 53958 ends in 8, so it rounds up to 5396 µs and is shown as "5.396". One sample shows
		// "0.021".
		if ((Last_time % 10) >= 5) {
			MicroSecond = (Last_time / 10) + 1;
			listen_buf_value = MicroSecond / 1000.0;
		} else {
			MicroSecond = Last_time / 10;
			listen_buf_value = MicroSecond / 1000.0;
		}
		OutPutStr = format.format(listen_buf_value);

		return OutPutStr;
	}

	private String CountDelayInch(int num) {
		DecimalFormat format = new DecimalFormat("0");
		float Time;
		float fTemp, fTempInch;
		int MicroSecondTemp, MicroSecondCM;
		String OutPutStr;

		// Delay samples at 48 kHz converted to milliseconds
		Time = (float) (num / 48.0);

		// Distance travelled by sound at 25 degrees C, in metres
		fTemp = (float) ((331 + 0.6 * 25) / 1000 * Time);

		// Metres to inches
		fTempInch = (float) (fTemp * 3.2808 * 12);

		// For 259 samples, 1.866958 m * 39.3696 = 73.50 inches, giving 735 tenths; the tenths
		// digit 5 rounds up to "74".
		MicroSecondTemp = (int) (fTempInch * 10);

		// Round to the nearest whole inch
		if ((MicroSecondTemp % 10) >= 5) {
			MicroSecondCM = (MicroSecondTemp / 10) + 1;
			OutPutStr = format.format(MicroSecondCM);
		} else {
			MicroSecondCM = MicroSecondTemp / 10;
			OutPutStr = format.format(MicroSecondCM);
		}

		return OutPutStr;
	}

	void FlashDelaySpeaker() {
		int channel_num;
		HideAllDelaySpeaker();
		for (int i = 0; i < 6; i++) {
			channel_num = ChannelNumBuf[i];
		}
	}

	void HideAllDelaySpeaker() {
		for (int i = 0; i < 15; i++) {
		}
	}

	void DelaySub() {
		RcvDeviceData.OUT_CH[OutputChannelSel].delay--;
		// The lower clamp keeps the delay at 0 or above, so the unit conversions never see a
		// negative count.
		if (RcvDeviceData.OUT_CH[OutputChannelSel].delay < 0)
			RcvDeviceData.OUT_CH[OutputChannelSel].delay = 0;
		B_SetDelay_Show[OutputChannelSel].setText(String
				.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
		SB_SetDelay_SeekBar[OutputChannelSel].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
	}

	void DelayInc() {
		RcvDeviceData.OUT_CH[OutputChannelSel].delay++;
		if (RcvDeviceData.OUT_CH[OutputChannelSel].delay > 259)
			RcvDeviceData.OUT_CH[OutputChannelSel].delay = 259;
		B_SetDelay_Show[OutputChannelSel].setText(String
				.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
		SB_SetDelay_SeekBar[OutputChannelSel].setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
	}

}
