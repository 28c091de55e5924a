package leon.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.util.function.Predicate;

import org.robolectric.util.ReflectionHelpers;

/** What a finger does on the control screen's own views, and the stand-in's output blocks read back. */
class Pages {

    /** A finger put on a seek bar's thumb (one of leon.tools' bars, laid out on a shown page or
     *  dialog) and slid to where the bar reads progress, then lifted. */
    static void drag(View bar, int progress) {
        DeviceHost.idleUntil(() -> bar.getWidth() > 0, 3000);
        float y = bar.getHeight() / 2f, x = Pages.<Float>field(bar, "mThumbX") + Pages.<Integer>field(bar, "mThumbWidth") / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        int lo = -50, hi = bar.getWidth() + 50;
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            touch(bar, MotionEvent.ACTION_MOVE, mid, y);
            if (callGet(bar) < progress) lo = mid + 1; else hi = mid;
        }
        touch(bar, MotionEvent.ACTION_MOVE, lo, y);
        touch(bar, MotionEvent.ACTION_UP, lo, y);
        if (callGet(bar) != progress)
            throw new AssertionError("the bar cannot be dragged to " + progress);
    }

    private static int callGet(View bar) {
        return ReflectionHelpers.callInstanceMethod(bar, "getProgress");
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger lifted from a view that acts on ACTION_UP in its touch listener. */
    static void release(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
    }

    /** Taps row position of a popup's list. */
    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        return (T) ReflectionHelpers.getField(o, name);
    }

    static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    /** Output block offsets: mute, polarity, gain (2), then the crossover: h_freq (2), h_filter, h_level, l_freq (2), l_filter, l_level. */
    static final int MUTE = 248, POLAR = 249, GAIN = 250, HFREQ = 256, HLEVEL = 259, LFREQ = 260, LLEVEL = 263;

    /** Waits until the stand-in's live output block of ch holds what the check wants. */
    static byte[] storedOutput(int ch, Predicate<byte[]> check) throws IOException {
        byte[][] last = new byte[1][];
        DeviceHost.idleUntil(() -> {
            try {
                last[0] = DeviceHost.query(0, 4, ch);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return check.test(last[0]);
        }, 10000);
        return last[0];
    }
}
