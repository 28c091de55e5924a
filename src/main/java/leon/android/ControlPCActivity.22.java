/*
 * Turns the settings held in RcvDeviceData into a flat list of byte values in ChannelBuf, and
 * moves the six output delays between RcvDeviceData and SoundDelayField in both directions.
 * FillSedDataStruct picks a layout from the structure ID: 0x03 packs an input channel into 112
 * entries, and 0x04 packs an output channel into 296 entries. FillDelayDataBySystemChannel
 * rebuilds the delays from received DataBuf bytes. SendDelayDatabySystemChannel splits them back
 * into byte pairs. The buffers are shared instance fields that each call overwrites, so read a
 * result before making the next fill call.
 */
package leon.android;

import android.annotation.SuppressLint;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Init;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {
    // Static, so one switch covers every instance; it only controls the println traces in
    // FillDelayDataBySystemChannel.
    public static boolean DEBUG = false;

    // Source of every value that FillSedDataStruct packs. FillDelayDataBySystemChannel writes
    // OUT_CH[0..5].delay in it from its DataBuf.
    public DataStruct RcvDeviceData = new DataStruct();

    // Each entry holds one value from 0 to 255. The largest layout uses 296 of the 416 entries,
    // and a fill never clears the entries after the ones it writes.
    public int[] ChannelBuf = new int[416];

    // Only entries 0 to 11 carry delays, as six low/high pairs. FillDelayDataBySystemChannel
    // copies all 50 from DataBuf, but only the first 12 are decoded.
    public int[] SoundDelayField = new int[50];

    // Packs the channel data into ChannelBuf, 16-bit values as low byte then high byte
    public void FillSedDataStruct(int DataStruchID, int ChannelID) {
        // Write cursor into ChannelBuf. It ends at the layout length (112 for input, 296 for
        // output), but that length is not returned.
        int ChCnt = 0;

        // Any ID other than 0x03 or 0x04 falls to default and leaves ChannelBuf as it was.
        switch (DataStruchID) {
            case    0x03:{
                int i = 0;
                // Nine input EQ bands of 8 entries each, at offsets 0 to 71. freq, level and bw
                // take two entries each; shf_db and type take one.
                for (i = 0; i < 9; i++) {
                    // Example: freq 1000 = 3*256 + 232, which gives 232 here and 3 in the next
                    // entry.
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].freq & 0xff);
                    ChCnt++;
                    // Shift binds tighter than &, so this is (freq >> 8) & 0xff, the high byte.
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].level & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].level>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].bw & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].EQ[i].bw>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].shf_db & 0xff;
                    ChCnt++;
                    // Single-entry fields keep only their low 8 bits; a type of 300 would be sent
                    // as 44.
                    ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].EQ[i].type & 0xff;
                    ChCnt++;
                }

                // Channel controls start at offset 72; the two delay bytes land at 76 and 77, and
                // Valume at 78 and 79.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].feedback & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].polar & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].mode & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].mute & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].delay & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].delay>>8 & 0xff)  ;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].Valume & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].Valume>>8 & 0xff)  ;
                ChCnt++;


                // High-pass group at offsets 80 to 83, then low-pass at 84 to 87, each as a
                // two-byte frequency plus one filter entry and one level entry.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_freq & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].h_freq>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_filter & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].h_level & 0xff;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_freq & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].l_freq>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_filter & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].l_level & 0xff;
                ChCnt++;


                // Noise-gate group at offsets 88 to 95. Threshold and attack take one entry each;
                // noisegate_k, noisegate_r and noise_config take two each.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_t & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_a & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_k & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noisegate_k>>8 & 0xff) ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noisegate_r & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noisegate_r>>8 & 0xff) ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].noise_config & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].noise_config>>8 & 0xff);
                ChCnt++;


                // Limiter group at offsets 96 to 102 (lim_t takes two entries), with comp_swi at
                // 103.
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_t & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = (RcvDeviceData.IN_CH[ChannelID].lim_t>>8 & 0xff)  ;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_a & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_r & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].cliplim & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_rate & 0xff;
                ChCnt++;
                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].lim_mode & 0xff;
                ChCnt++;

                ChannelBuf[ChCnt] = RcvDeviceData.IN_CH[ChannelID].comp_swi & 0xff;
                ChCnt++;
                int j=0;
                // Eight name entries fill offsets 104 to 111 to complete the 112-entry input
                // layout. They are copied from OUT_CH[5].name without the 0xff mask.
                for(j=0;j<8;j++)
                {
                	ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[5].name[j];
                	ChCnt++;
                }
            }break;

            case    0x04:{
                // Channels 0 to 5 are packed from live data. Channels 6 and 7 copy init data, and
                // any larger ID leaves the buffer untouched.
                if (ChannelID < 6) {
                    int i = 0;

                    // 31 output EQ bands of 8 entries each fill offsets 0 to 247, in the same
                    // per-band order as the input layout.
                    for (i = 0; i < 31; i++) {
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].freq & 0xff);
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].freq>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].level & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].level>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].bw & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].EQ[i].bw>>8 & 0xff)  ;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].shf_db & 0xff;
                        ChCnt++;
                        ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].EQ[i].type & 0xff;
                        ChCnt++;
                    }
                    // Controls start at offset 248; gain takes entries 250 and 251, and delay
                    // takes 252 and 253.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].mute & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].polar & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].gain & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].gain>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].delay & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].delay>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].eq_mode & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].spk_type & 0xff;
                    ChCnt++;
                    // High-pass at offsets 256 to 259 and low-pass at 260 to 263, in the same
                    // shape as the input filters.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_freq & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].h_freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_filter & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].h_level & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_freq & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].l_freq>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_filter & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].l_level & 0xff;
                    ChCnt++;
                    // Four one-entry input mix levels at offsets 264 to 267, followed by source at
                    // 268.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN1_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN2_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN3_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].IN4_Vol & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].source & 0xff;
                    ChCnt++;
                    // none1 to none11 fill offsets 269 to 279, so the limiter group starts at 280
                    // whatever these fields hold.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none1 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none2 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none3 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none4 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none5 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none6 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none7 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none8 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none9 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none10 & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].none11 & 0xff;
                    ChCnt++;
                    
                    // Limiter at offsets 280 to 286 and comp_swi at 287. The name then fills 288
                    // to 295, giving 296 entries, the same count the init copies use.
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_t & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = (RcvDeviceData.OUT_CH[ChannelID].lim_t>>8 & 0xff)  ;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_a & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_r & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].cliplim & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_rate & 0xff;
                    ChCnt++;
                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].lim_mode & 0xff;
                    ChCnt++;

                    ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].comp_swi & 0xff;
                    ChCnt++;
                    int j=0;
                    for(j=0;j<8;j++)
                    {
                    	ChannelBuf[ChCnt] = RcvDeviceData.OUT_CH[ChannelID].name[j];
                    	ChCnt++;
                    }
                }
                else {

                    // Channels 7 and 8 are filled from the built-in init data
                    if (ChannelID == 6) {
                        // Copies exactly 296 entries, the same span the live output layout writes,
                        // so DataStruct_Init.Output7_init_data must hold at least that many.
                        for (int i = 0; i < 296; i++) {
                            ChannelBuf[i] = DataStruct_Init.Output7_init_data[i];
                        }
                    }
                    else if (ChannelID == 7) {
                        // Same 296-entry copy from Output8_init_data for ChannelID 7.
                        for (int i = 0; i < 296; i++) {
                            ChannelBuf[i] = DataStruct_Init.Output8_init_data[i];
                        }
                    }

                }
            }break;

 

            default:
                break;

        }
    }

    // Does anything only when DataStruct.DELAY_SENDREC_COS is 1. It then fills SoundDelayField
    // from RcvDeviceData.DataBuf and decodes six delays into OUT_CH[0..5]; when the flag is
    // anything else, the method does nothing.
    void FillDelayDataBySystemChannel(int[] initData , int dataSize,boolean ReadFromeBT,boolean flash)
    {
        int i = 0;
        // Read cursor into SoundDelayField; each delay line advances it by two.
        int initDataCnt = 0;
            if(DataStruct.DELAY_SENDREC_COS ==1) {
                    // Reads DataBuf[10] through DataBuf[59], so DataBuf must hold at least 60
                    // entries.
                    for ( i = 0; i < 50; i++) {
                        // The char cast keeps only the low 16 bits as an unsigned value; entries
                        // already in 0..255 pass through unchanged.
                        SoundDelayField[i] = (char)RcvDeviceData.DataBuf[i+10];
                    }
                    // Java evaluates left to right, so the low byte is read at the current index
                    // before ++ moves to the high byte. Example: entries 232 and 3 give 232 +
                    // 3*256 = 1000. Each later line uses ++ for both reads, so the pairs are 2/3,
                    // 4/5 and so on up to 10/11.
                    RcvDeviceData.OUT_CH[0].delay = SoundDelayField[initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[1].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[2].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[3].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[4].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    RcvDeviceData.OUT_CH[5].delay = SoundDelayField[++initDataCnt] + SoundDelayField[++initDataCnt] * 256;
                    // Traces the six decoded delays only when DEBUG is set.
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel1="+RcvDeviceData.OUT_CH[0].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel2="+RcvDeviceData.OUT_CH[1].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel3="+RcvDeviceData.OUT_CH[2].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel4="+RcvDeviceData.OUT_CH[3].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel5="+RcvDeviceData.OUT_CH[4].delay);
                    if(DEBUG)System.out.println("FillDelayDataBySystemChannel6="+RcvDeviceData.OUT_CH[5].delay);
                }
    }

    // Inverse of the decode step: splits OUT_CH[0..5].delay into low/high pairs in SoundDelayField
    // entries 0 to 11. Entries 12 to 49 keep whatever they held before.
    void SendDelayDatabySystemChannel() {
        int initDataCnt = 0;

        // The first write uses index 0 directly, and every later write pre-increments, so channel
        // n lands at 2n and 2n+1. Example: a delay of 1000 becomes 232 then 3. Bits above 16 are
        // dropped, so 65536 would encode as 0, 0.
        SoundDelayField[initDataCnt] = (RcvDeviceData.OUT_CH[0].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[0].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[1].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[1].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[2].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[2].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[3].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[3].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[4].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[4].delay >> 8 & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[5].delay & 0xff);
        SoundDelayField[++initDataCnt] = (RcvDeviceData.OUT_CH[5].delay >> 8 & 0xff);
    }


}
