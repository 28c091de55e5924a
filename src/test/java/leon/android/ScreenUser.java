package leon.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import leon.android.chs_fl_dbs460_onesub.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** What a person does on the control screen: taps, long presses and drags; and the waits for the device. */
class ScreenUser {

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

    /** Taps row position of the list in the popup that was opened last, and says what the row showed. */
    static String pick(int position) {
        PopupWindow pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.lv_pop);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        DeviceHost.idle(20);
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    /** Moves a leon.tools seek bar to progress as a drag does: the bar takes the value and tells its listener, fromUser. */
    static void drag(View bar, int progress) throws Exception {
        ReflectionHelpers.callInstanceMethod(bar, "setProgress", ReflectionHelpers.ClassParameter.from(int.class, progress));
        for (Class<?> c = bar.getClass(); c != View.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType().getSimpleName().endsWith("ChangeListener")) {
                    f.setAccessible(true);
                    Object l = f.get(bar);
                    for (Method m : f.getType().getMethods())
                        if (m.getName().equals("onProgressChanged"))
                            m.invoke(l, bar, progress, true);
                    DeviceHost.idle(20);
                    return;
                }
        throw new AssertionError("no listener on " + bar);
    }

    /** Waits until a save or recall is over: synced again, loading dialog closed. */
    static void settle(ControlPCActivity s) {
        if (!DeviceHost.idleUntil(() -> DeviceHost.synced(s) && ReflectionHelpers.getField(s, "LoadingDialog") == null
                && !(boolean) ReflectionHelpers.getField(s, "SaveFlag"), 10000))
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

    /** A value the stand-in keeps at offset off: a byte of a system block (type 9), else a u16. */
    static int stored(int user, int type, int ch, int off) {
        byte[] b = block(user, type, ch);
        return (b[off] & 0xFF) | (type == 9 ? 0 : (b[off + 1] & 0xFF) << 8);
    }

    /** Waits until the stand-in keeps the value (up to 5 s) and says whether it does. */
    static boolean reaches(int user, int type, int ch, int off, int value) {
        return DeviceHost.idleUntil(() -> stored(user, type, ch, off) == value, 5000);
    }
}
