package leon.android.DataStruct;

/** One output channel: the 296-entry output block (31 EQ bands, then the fields below). */
public class DataStruct_Output {
	public DataStruct_EQ[] EQ = new DataStruct_EQ[31];
	public int mute, polar, gain, delay, eq_mode, spk_type, h_freq, h_filter, h_level, l_freq,
			l_filter, l_level, IN1_Vol, IN2_Vol, IN3_Vol, IN4_Vol, source, none1, none2, none3,
			none4, none5, none6, none7, none8, none9, none10, none11, lim_t, lim_a, lim_r, cliplim,
			lim_rate, lim_mode, comp_swi;
	public byte[] name = new byte[8];

	public DataStruct_Output() {
		for (int i = 0; i < EQ.length; i++) {
			EQ[i] = new DataStruct_EQ();
		}
	}
}
