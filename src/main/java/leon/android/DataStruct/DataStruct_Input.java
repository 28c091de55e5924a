package leon.android.DataStruct;

/** One input channel: the 112-entry input block (9 EQ bands, then the fields below). */
public class DataStruct_Input {
	public DataStruct_EQ[] EQ = new DataStruct_EQ[9];
	public int feedback, polar, mode, mute, delay, Valume, h_freq, h_filter, h_level, l_freq,
			l_filter, l_level, noisegate_t, noisegate_a, noisegate_k, noisegate_r, noise_config,
			lim_t, lim_a, lim_r, cliplim, lim_rate, lim_mode, comp_swi;
	public byte[] name = new byte[8];

	public DataStruct_Input() {
		for (int i = 0; i < EQ.length; i++) {
			EQ[i] = new DataStruct_EQ();
		}
	}
}
