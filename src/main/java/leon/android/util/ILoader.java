package leon.android.util;

import java.net.URLConnection;

/**
 * Callbacks of a URLThread, each naming the connection it reports on.
 */
public interface ILoader {
    void onFail(URLConnection urlConnection, String error);

    void onTimeout(URLConnection urlConnection);

    void onReceiveData(URLConnection urlConnection, byte[] data);

    void onFinishLoading(URLConnection urlConnection);
}
