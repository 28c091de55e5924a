package leon.android;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import leon.android.chs_fl_dbs460_onesub.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What a person does on the app's screens: taps, long presses, drags and picks; and the waits for the device. */
class ScreenUser {

    /** Output block offsets: mute, polarity, gain (2), delay (2), then the crossover: h_freq (2), h_filter, h_level, l_freq (2), l_filter, l_level. */
    static final int MUTE = 248, POLAR = 249, GAIN = 250, DELAY = 252, HFREQ = 256, HLEVEL = 259, LFREQ = 260, LLEVEL = 263;

    /** A synced control screen on its advanced pages, turned by the tab's button (0: the crossover page they open on). */
    static ControlPCActivity syncedPage(int tab) throws IOException {
        ControlPCActivity s = DeviceHost.syncedControlScreen();
        tap(s.findViewById(R.id.id_llyout_high_settings));
        if (tab != 0)
            tap(s.findViewById(tab));
        DeviceHost.idle(50);
        return s;
    }

    /** A finger down on the middle of the view, held for ms, then lifted: the window hands the touch on. */
    static void press(View v, long ms) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (long held = 0; held < ms; held += 10)
            DeviceHost.idle(10);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        DeviceHost.idle(20);
    }

    static void tap(View v) {
        press(v, 50);
    }

    /** A finger put on and lifted from the view itself, for views that act on ACTION_UP in their touch listener. */
    static void release(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps row position of the list in the popup that was opened last, and says what the row showed. */
    static String pick(int position) {
        PopupWindow pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.lv_pop);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        DeviceHost.idle(20);
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    /** Picks an item of the connection menu at the top bar. */
    static void menu(ControlPCActivity s, int item) {
        s.findViewById(R.id.id_b_Connect2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Moves a leon.tools seek bar to progress as a drag does: the bar takes the value and tells its listener,
     *  fromUser. (A touch drag cannot serve every bar: the dial, the gain and band bars keep no thumb to aim at.) */
    static void drag(View bar, int progress) {
        ReflectionHelpers.callInstanceMethod(bar, "setProgress", ClassParameter.from(int.class, progress));
        for (Class<?> c = bar.getClass(); c != View.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType().getSimpleName().endsWith("ChangeListener")) {
                    ReflectionHelpers.callInstanceMethod(f.getType(), field(bar, f.getName()), "onProgressChanged",
                            ClassParameter.from(c, bar), ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true));
                    DeviceHost.idle(20);
                    return;
                }
        throw new AssertionError("no listener on " + bar);
    }

    static void assertToast(ControlPCActivity s, int text) {
        assertEquals(s.getString(text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        return (T) ReflectionHelpers.getField(o, name);
    }

    /** Waits until a save, recall or link is over: synced again, loading dialog closed. */
    static void settle(ControlPCActivity s) {
        if (!DeviceHost.idleUntil(() -> DeviceHost.synced(s) && field(s, "LoadingDialog") == null && !ScreenUser.<Boolean>field(s, "SaveFlag"), 10000))
            throw new AssertionError("the screen did not settle");
    }

    /** A block the stand-in keeps. */
    static byte[] block(int user, int type, int ch) {
        try {
            return DeviceHost.query(user, type, ch);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The preset's name as the stand-in keeps it. */
    static String presetName(int u) {
        return new String(block(u, 9, 0), StandardCharsets.US_ASCII).replace("\0", "");
    }

    static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    /** The value at off of a block of the type: a byte of a system block (type 9), else a u16. */
    private static int at(byte[] b, int type, int off) {
        return type == 9 ? b[off] & 0xFF : u16(b, off);
    }

    /** A value the stand-in keeps at off (see at). */
    static int stored(int user, int type, int ch, int off) {
        return at(block(user, type, ch), type, off);
    }

    /** Waits (up to 10 s) until the block the stand-in keeps holds what the check wants; returns the block as last read. */
    static byte[] awaitStored(int user, int type, int ch, Predicate<byte[]> check) {
        byte[][] last = new byte[1][];
        DeviceHost.idleUntil(() -> check.test(last[0] = block(user, type, ch)), 10000);
        return last[0];
    }

    /** Waits until the stand-in keeps the value at off (see at) and says whether it does. */
    static boolean reaches(int user, int type, int ch, int off, int value) {
        return at(awaitStored(user, type, ch, b -> at(b, type, off) == value), type, off) == value;
    }
}
