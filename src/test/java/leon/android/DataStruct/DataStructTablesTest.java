package leon.android.DataStruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataStructTablesTest {

    // Crossover "OFF" is 20 / 20000 Hz at progress 0 / 240, and the screens cast entries to int,
    // so the decade points must not come out as 199 or 1999.
    @Test
    public void freqTableHitsItsEndsAndDecadesAndNeverFalls() {
        assertEquals(241, DataStruct.FREQ241.length);
        assertEquals(20, (int) DataStruct.FREQ241[0]);
        assertEquals(200, (int) DataStruct.FREQ241[80]);
        assertEquals(2000, (int) DataStruct.FREQ241[160]);
        assertEquals(20000, (int) DataStruct.FREQ241[240]);
        for (int i = 0; i < 240; i++) {
            assertTrue(DataStruct.FREQ241[i] <= DataStruct.FREQ241[i + 1]);
        }
    }

    // The equalizer maps a typed Q to an index by searching falling pairs, and takes 28.852 and
    // above as index 0.
    @Test
    public void bandwidthTableStartsAtTheTypedLimitAndFalls() {
        assertEquals(296, DataStruct.EQ_BW.length);
        assertEquals(28.852f, DataStruct.EQ_BW[0], 0.001f);
        for (int i = 0; i < 295; i++) {
            assertTrue(DataStruct.EQ_BW[i] > DataStruct.EQ_BW[i + 1]);
        }
        assertTrue(DataStruct.EQ_BW[295] > 0);
    }
}
