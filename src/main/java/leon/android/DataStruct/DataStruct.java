package leon.android.DataStruct;

/**
 * The device model: frame header, system block and channel settings of one copy of the device
 * state (ControlPCActivity keeps several), plus the tables and settings the screens share.
 * Every instance holds its own arrays and channels.
 */
public class DataStruct {
	// Frame sync byte, sent three times before 0xEE.
	public static final int HEAD_DATA = 0xFF;
	// XOR key of a locked output's data, and the name[0] markers of a locked (1) or unlocked (0)
	// output.
	public static final int Encrypt_DATA = 0x5A;
	public static final int EncryptionFlag = 1, DecipheringFlag = 0;
	// 0: the delays travel only in the channel blocks; 1: also in the 50-byte system block 64.
	public static final int DELAY_SENDREC_COS = 0;
	// The main volume and mute are sent in the system block, and mute is done by the device.
	public static final boolean MainVlaumeFromSystem = true, MUTE_IN_SYSTEM = true, HW_MUTE = true;
	// Firmware version the app expects (its first 9 chars are compared with the device's reply),
	// and the Bluetooth name prefix of the device.
	public static final String MCU_Versions = "APFL-CV1.17";
	public static final String BT_Paired_Name = "CHS";

	public static int UI_Type, CurProID, input_sourcetemp;
	public static boolean CHS_BT_CONNECTED = false;
	public static String BT_ConnectedID = "NULL", BT_ConnectedName = "NULL",
			BT_ConnectedID_Old = "NULL", BT_GetName = "", BT_GetID = "";

	// Seek bar progress 0..240 to Hz: 20 * 1000^(i/240), rounded, so every 8th point is a
	// 1/3-octave centre (20, 25, 32, 40 ... 20000).
	public static final float[] FREQ241 = new float[241];
	// bw index 0..295 to Q: the Q of a band 0.05 + 0.01 * i octaves wide (28.852 ... 0.404).
	public static final float[] EQ_BW = new float[296];
	static {
		for (int i = 0; i < FREQ241.length; i++) {
			FREQ241[i] = Math.round(20 * Math.pow(1000, i / 240.0));
		}
		for (int i = 0; i < EQ_BW.length; i++) {
			double n = Math.pow(2, 0.05 + 0.01 * i);
			EQ_BW[i] = (float) (Math.sqrt(n) / (n - 1));
		}
	}

	public static int[][] Output_Sbuf = new int[6][296];
	public static int[] Input_Sbuf = new int[112], SDF_sbuf = new int[50];

	public int FrameType, DeviceID, UserID, DataType, ChannelID, DataID, PCFadeInFadeOutFlg,
			PcCustom, DataLen, CheckSum, FrameEnd;
	public int[] DataBuf = new int[416];
	public int input_source, aux_mode, device_mode, hi_gain, aux_gain, blue_gain, none4, none5,
			main_vol, alldelay, noisegate_t, AutoSource, AutoSourcedB, MainvolMuteFlg, none6,
			out1_spk_type, out2_spk_type, out3_spk_type, out4_spk_type, out5_spk_type,
			out6_spk_type, out7_spk_type, out8_spk_type;
	public int[] out_led = new int[15], SEFF_STATE_INA = new int[8];
	public char[][] UserGroup = new char[21][16];
	public DataStruct_Output[] OUT_CH = new DataStruct_Output[8];
	public DataStruct_Input[] IN_CH = new DataStruct_Input[1];

	public DataStruct() {
		for (int i = 0; i < OUT_CH.length; i++) {
			OUT_CH[i] = new DataStruct_Output();
		}
		IN_CH[0] = new DataStruct_Input();
	}

	// EQ edit buffer, last received (Recover) and start-up (Default) EQ of the equalizer screen.
	// Declared after the tables above.
	public static final DataStruct DataStructBuf = new DataStruct(),
			DataStructStore = new DataStruct(), DataStructDefault = new DataStruct();
}
