/*
 * Decodes one channel's settings from a received int buffer into the shared RcvDeviceData
 * structure, for either an input or an output channel. A single pointer walks the buffer in a
 * fixed field order. Each 16-bit field is rebuilt from a low entry plus a high entry times 256.
 * After an output channel 0 is decoded with encryption on, part of its name is copied into the
 * password buffer.
 */
package leon.android;

import android.annotation.SuppressLint;

import leon.android.DataStruct.DataStruct;

@SuppressLint({ "NewApi", "HandlerLeak" }) public class ControlPCActivity extends BaseActivity
{ 
	// Filled in place by FillRecDataStruct, so earlier values for a channel stay until that
	// channel is decoded again.
	public DataStruct RcvDeviceData  = new DataStruct();//定义从设备接收来的数据结构体
	// When true, decoding output channel 0 also writes into Encryption_PasswordBuf.
	private boolean bool_Encryption;
	// Must hold at least 6 entries whenever bool_Encryption is true, or the password copy throws.
	private byte[] Encryption_PasswordBuf;
	  
	  // ChannelIndex must be a valid index into IN_CH or OUT_CH. IptBuf must be long enough: input
	  // decoding reads 112 entries and output decoding reads 296, counted from the start offset.
	  public void FillRecDataStruct(int ChannelType, int ChannelIndex, int[] IptBuf, boolean WifiFlag) {
		    int InPtr = 0;
		    // With WifiFlag set, the first 10 entries are skipped, so field data starts at index
		    // 10.
		    if (WifiFlag) {
		      InPtr = 10;
		    } else {
		      InPtr = 0;
		    }

		    // Type 2, and any type other than 3 or 4, leaves RcvDeviceData unchanged.
		    if (ChannelType == 2) {
		    } else if (ChannelType == 3/* "input" */) {
		      // Each of the 9 bands uses 8 entries: freq, level and bw as byte pairs, then shf_db
		      // and type. Bands starting at 0 end with InPtr at 72.
		      for (int i = 0; i < 9; i++) {
                // The low byte comes first. Entries 232 and 3 give 232 + 3*256 = 1000.
                RcvDeviceData.IN_CH[ChannelIndex].EQ[i].freq = IptBuf[InPtr]
                    + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].level = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].bw = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].shf_db = IptBuf[++InPtr];
		        RcvDeviceData.IN_CH[ChannelIndex].EQ[i].type = IptBuf[++InPtr];
		        // Every pre-increment leaves InPtr on the last entry read, so this step moves it
		        // to the first entry of the next band. For a band starting at 0, type is read from
		        // 7 and the next band starts at 8.
		        InPtr++;
		      }

		      // This read has no increment because the band loop already left InPtr on the next
		      // unread entry.
		      RcvDeviceData.IN_CH[ChannelIndex].feedback = IptBuf[InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].polar = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].mode = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].mute = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].delay = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].Valume = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].h_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].h_filter = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].h_level = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].l_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].l_filter = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].l_level = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_t = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_a = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_k = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].noisegate_r = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].noise_config = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].lim_t  = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.IN_CH[ChannelIndex].lim_a = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_r = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].cliplim = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_rate = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].lim_mode = IptBuf[++InPtr];
		      RcvDeviceData.IN_CH[ChannelIndex].comp_swi = IptBuf[++InPtr];
		      for (int i = 0; i < 8; i++) {
		        // Each entry is narrowed to a byte, so only its low 8 bits are kept.
		        RcvDeviceData.IN_CH[ChannelIndex].name[i] = (byte) IptBuf[++InPtr];
		      }
		    } else if (ChannelType == 4/* "output" */) {
		      // The output layout uses the same 8 entries per band over 31 bands, so the fields
		      // after the bands start 248 entries in.
		      for (int i = 0; i < 31; i++) {
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].freq = IptBuf[InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].level = IptBuf[++InPtr]
		            + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].bw = IptBuf[++InPtr]
	                + IptBuf[++InPtr] * 256;
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].shf_db = IptBuf[++InPtr];
		        RcvDeviceData.OUT_CH[ChannelIndex].EQ[i].type = IptBuf[++InPtr];
		        InPtr++;
		      }

		      // This is read in place for the same reason as the input feedback field.
		      RcvDeviceData.OUT_CH[ChannelIndex].mute = IptBuf[InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].polar = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].gain = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].delay = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].eq_mode = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].spk_type = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].h_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].h_filter = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].h_level = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].l_freq = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].l_filter = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].l_level = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN1_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN2_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN3_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].IN4_Vol = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].source = IptBuf[++InPtr];
		      // Each of these fields takes one entry, which keeps the limiter fields that follow
		      // at their fixed offsets.
		      RcvDeviceData.OUT_CH[ChannelIndex].none1 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none2 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none3 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none4 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none5 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none6 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none7 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none8 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none9 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none10 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].none11 = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_t = IptBuf[++InPtr]
		          + IptBuf[++InPtr] * 256;
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_a = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_r = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].cliplim = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_rate = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].lim_mode = IptBuf[++InPtr];
		      RcvDeviceData.OUT_CH[ChannelIndex].comp_swi = IptBuf[++InPtr];
		      for (int i = 0; i < 8; i++) {
		        RcvDeviceData.OUT_CH[ChannelIndex].name[i] = (byte) IptBuf[++InPtr];
		      }
		      // 输出通道0的名称第3到第8字节携带加密密码
		      if (ChannelIndex == 0 && bool_Encryption) {
                // This must run after the name loop, because it reads the name bytes that loop
                // just wrote.
                for (int i = 0; i < 6; i++) {
                  Encryption_PasswordBuf[i] = RcvDeviceData.OUT_CH[ChannelIndex].name[i + 2];
                }
		      }
		    }
		  }

}
