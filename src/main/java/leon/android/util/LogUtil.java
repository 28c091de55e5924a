package leon.android.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class LogUtil {
    public static final String TAG = "CHS";

    public static void log(int priority, String msg)
    {
        Log.println(priority, TAG, msg);
    }

    public static void log(Throwable e)
    {
        Log.e(TAG, e.toString(), e);
    }
}
