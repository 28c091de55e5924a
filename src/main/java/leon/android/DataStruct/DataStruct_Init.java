package leon.android.DataStruct;

/**
 * The device's default channel settings, in the byte layout FillRecDataStruct reads: one entry
 * per byte, 16-bit values low byte first. Outputs 5 and 6 are the subwoofer outputs (low-pass
 * 150 Hz); the others pass the full range.
 */
public class DataStruct_Init {
	public static int[] Input_init_musicdata = input();
	public static int[] Output1_init_data = output(20000);
	public static int[] Output2_init_data = output(20000);
	public static int[] Output3_init_data = output(20000);
	public static int[] Output4_init_data = output(20000);
	public static int[] Output5_init_data = output(150);
	public static int[] Output6_init_data = output(150);
	public static int[] Output7_init_data = output(20000);
	public static int[] Output8_init_data = output(20000);
	public static int[] Output_init_data_test = output(20000);

	// 9 bands spread over FREQ241, then feedback, polar, mode 0, mute 1 (on), delay 0,
	// Valume 46 (top of its slider) and the crossover.
	private static int[] input() {
		int[] b = block(112, 9, 30, 80, 20000);
		b[75] = 1;
		put(b, 78, 46);
		return b;
	}

	// 31 bands at the 1/3-octave points, then mute 1 (on), polar 0, gain 600 (top of 0..600),
	// delay 0, eq_mode 1 (GEQ), spk_type 0 and the crossover.
	private static int[] output(int lowPass) {
		int[] b = block(296, 31, 8, 256, lowPass);
		b[248] = 1;
		put(b, 250, 600);
		b[254] = 1;
		return b;
	}

	// Bands at every step-th FREQ241 point with level 600 (0 dB) and bw 28 (1/3 octave); the
	// crossover at xover: high-pass 20 Hz, low-pass lowPass, filter 0 (LR), level 1 (12 dB).
	private static int[] block(int len, int bands, int step, int xover, int lowPass) {
		int[] b = new int[len];
		for (int k = 0; k < bands; k++) {
			put(b, 8 * k, (int) DataStruct.FREQ241[step * k]);
			put(b, 8 * k + 2, 600);
			put(b, 8 * k + 4, 28);
		}
		put(b, xover, 20);
		b[xover + 3] = 1;
		put(b, xover + 4, lowPass);
		b[xover + 7] = 1;
		return b;
	}

	private static void put(int[] b, int i, int v) {
		b[i] = v & 0xFF;
		b[i + 1] = v >> 8;
	}
}
