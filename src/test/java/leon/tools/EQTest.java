/*
 * Checks EQ's gain formulas: a peak filter gives its set gain at its own frequency, and three
 * filter kinds give their losses at the cutoff. For one setting above a 100 Hz cutoff, the
 * response falls 24 dB between 500 and 1000 Hz.
 */
package leon.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EQTest {

    @Test
    public void bandAndCrossoverGainsFollowTheirFilters() {
        assertEquals(6, EQ.peakDb(1000, 1000, 6, 2), 1e-9);
        assertEquals(0, EQ.peakDb(1000, 1000, 0, 2), 1e-9);
        assertEquals(-6.02, EQ.passDb(100, 100, 0, 3, true), 0.01);   // Linkwitz-Riley at fc
        assertEquals(-3.01, EQ.passDb(100, 100, 1, 3, false), 0.01);  // Bessel at fc
        assertEquals(-3.01, EQ.passDb(100, 100, 2, 1, true), 0.01);   // Butterworth at fc
        assertEquals(-24, EQ.passDb(1000, 100, 2, 3, false) - EQ.passDb(500, 100, 2, 3, false), 0.1);
    }
}
