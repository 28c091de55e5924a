package leon.android;

import static leon.android.ScreenUser.*;
import static org.junit.Assert.*;

import android.widget.Button;

import java.util.List;
import java.util.Random;

import leon.android.DataStruct.DataStruct;
import leon.android.DataStruct.DataStruct_Output;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MHS_Num_SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules under the control screen's jobs, on one screen that is not linked to a device. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    ControlPCActivity s;

    @Test
    public void rules() throws Exception {
        s = Robolectric.buildActivity(ControlPCActivity.class).setup().get();
        blocksRoundTrip();
        crossoverFrequencySteps();
        linkCopiesOneFieldPerUiType();
        refusedOffline();
    }

    /** Random blocks read into an input and an output channel are written back byte for byte. */
    void blocksRoundTrip() {
        Random r = new Random(10);
        int[] in = r.ints(10 + 112, 0, 256).toArray(), out = r.ints(296, 0, 256).toArray();
        s.FillRecDataStruct(3, 0, in, true);
        s.FillSedDataStruct(3, 0);
        for (int i = 0; i < 112; i++)
            assertEquals("input byte " + i, in[10 + i], s.ChannelBuf[i] & 0xFF);
        s.FillRecDataStruct(4, 3, out, false);
        s.FillSedDataStruct(4, 3);
        for (int i = 0; i < 296; i++)
            assertEquals("output byte " + i, out[i], s.ChannelBuf[i] & 0xFF);
    }

    /** One + or - in the frequency dialog: h_freq, l_freq in 20..20000, high-pass never above low-pass. */
    int step(boolean highPass, int inc, int h, int l) {
        DataStruct_Output ch = s.RcvDeviceData.OUT_CH[1];
        ch.h_freq = h;
        ch.l_freq = l;
        ReflectionHelpers.setField(s, "Bool_HLP", highPass);
        ReflectionHelpers.setField(s, "SYNC_INCSUB", inc);
        s.FreqSeekBarDialogKeyIncSub();
        int f = highPass ? ch.h_freq : ch.l_freq;
        assertEquals(String.valueOf(f), ScreenUser.<Button>field(s, "B_XOHLP_Freq").getText().toString());
        return f;
    }

    void crossoverFrequencySteps() {
        ReflectionHelpers.setField(s, "OutputChannelSel", 1);
        assertEquals(20, step(true, 0, 21, 20000));
        assertEquals(20, step(true, 0, 20, 20000));
        assertEquals(1000, step(true, 1, 1000, 1000));
        assertEquals(20000, step(true, 1, 20000, 20000));
        assertEquals(500, step(false, 0, 500, 500));
        assertEquals(20, step(false, 0, 20, 20));
        assertEquals(20000, step(false, 1, 20, 20000));

        // the slider: its index is a FREQ241 point, and each side stops at the other
        MHS_Num_SeekBar bar = field(s, "FreqDialogSeekBar");
        MHS_Num_SeekBar.OnMSBSeekBarChangeListener slide = field(s, "mhsb_Num_FreqDialog_ChangeListener");
        DataStruct_Output ch = s.RcvDeviceData.OUT_CH[1];
        ReflectionHelpers.setField(s, "Bool_HLP", true);
        slide.onProgressChanged(bar, 40, true);
        assertEquals((int) DataStruct.FREQ241[40], ch.h_freq);
        ch.l_freq = 1000;
        slide.onProgressChanged(bar, 200, true);
        assertEquals(1000, ch.h_freq);
        ReflectionHelpers.setField(s, "Bool_HLP", false);
        slide.onProgressChanged(bar, 10, true);
        assertEquals(1000, ch.l_freq);

        // a stored value out of range is shown and kept clamped
        ch.h_freq = 10;
        ch.l_freq = 25000;
        s.FlashXOUI();
        assertEquals(20, ch.h_freq);
        assertEquals(20000, ch.l_freq);
    }

    static final String[] FIELDS = { "h_filter", "h_level", "h_freq", "l_filter", "l_level", "l_freq", "gain", "mute", "polar" };
    /** The field FlashChannelGroupingUI copies for UI_Type 0..9 (none for 8). */
    static final String[] COPIED = { null, "h_filter", "h_level", "h_freq", "l_filter", "l_level", "l_freq", "gain", null, "polar" };

    /** Sets every field of ch from base up, calls FlashChannelGroupingUI for type from channel sel, and tells which fields of to changed. */
    String copied(int[] links, int sel, int to, int type) {
        System.arraycopy(links, 0, ScreenUser.<int[]>field(s, "ChLinkFlg"), 0, 3);
        ReflectionHelpers.setField(s, "OutputChannelSel", sel);
        for (int i = 0; i < FIELDS.length; i++) {
            ReflectionHelpers.setField(s.RcvDeviceData.OUT_CH[sel], FIELDS[i], 100 + i);
            ReflectionHelpers.setField(s.RcvDeviceData.OUT_CH[to], FIELDS[i], 0);
        }
        DataStruct.UI_Type = type;
        s.FlashChannelGroupingUI();
        String changed = null;
        for (String f : FIELDS)
            if (ReflectionHelpers.<Integer>getField(s.RcvDeviceData.OUT_CH[to], f) != 0)
                changed = changed == null ? f : changed + "," + f;
        return changed;
    }

    void linkCopiesOneFieldPerUiType() {
        for (int type = 1; type <= 9; type++) {
            assertEquals("type " + type, COPIED[type], copied(new int[] { 0, 0, 1 }, 5, 4, type));
            assertEquals("type " + type, COPIED[type], copied(new int[] { 1, 1, 1 }, 2, 3, type));
        }
        // an unlinked pair beside linked ones, and no link at all: nothing is copied
        assertNull(copied(new int[] { 1, 0, 1 }, 2, 3, 7));
        assertNull(copied(new int[] { 0, 0, 0 }, 0, 1, 7));
    }

    /** Store and recall check the link too: synced, but with no socket or Bluetooth. */
    void refusedOffline() {
        List<byte[]> queue = field(s, "SendbufferList");
        int queued = queue.size();
        s.U0SynDataSucessFlg = true;
        s.SaveGroupData(2, "", true);
        assertToast(s, R.string.off_line_mode);
        s.ReadGroupData();
        assertToast(s, R.string.off_line_mode);
        assertFalse(ScreenUser.<Boolean>field(s, "SaveFlag"));
        assertFalse(ScreenUser.<Boolean>field(s, "RecallFlag"));
        assertTrue(s.U0SynDataSucessFlg);
        assertEquals(queued, queue.size());
    }
}
