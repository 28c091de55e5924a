package leon.android.DataStruct;

/**
 * One EQ band: 8 entries of a channel block (freq, level and bw as low/high byte pairs, then
 * shf_db and type). level 600 is 0 dB, 10 steps a dB; bw is an index into DataStruct.EQ_BW.
 */
public class DataStruct_EQ {
	public int freq, level, bw, shf_db, type;
}
