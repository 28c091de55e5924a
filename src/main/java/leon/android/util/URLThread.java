/*
 * Runs one HTTP fetch on its own thread and reports to an ILoader in order: any number of
 * onReceiveData calls, then onFinishLoading, onFail or onTimeout. The callbacks run on this
 * thread, not the caller's.
 */
package leon.android.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Fetches one connection and hands each chunk read to the loader as a fresh array, then reports
 * the end, a failure or a timeout.
 */
public class URLThread extends Thread {
    private final HttpURLConnection connection;
    private final ILoader loader;

    public URLThread(HttpURLConnection connection, ILoader loader, int timeout)
    {
        this.connection = connection;
        this.loader = loader;
        // The same timeout in milliseconds covers connecting and each read, and both are set
        // before run opens the connection.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    @Override
    public void run()
    {
        try
        {
            // getResponseCode makes the request, so a connect timeout surfaces here as
            // SocketTimeoutException.
            int code = connection.getResponseCode();
            if(code != HttpURLConnection.HTTP_OK)
            {
                loader.onFail(connection, "HTTP " + code);
                return;
            }
            InputStream is = connection.getInputStream();
            byte[] buf = new byte[4096];
            int n;
            while((n = is.read(buf)) >= 0)
            {
                if(n > 0)
                {
                    loader.onReceiveData(connection, Arrays.copyOf(buf, n));
                }
            }
            is.close();
            loader.onFinishLoading(connection);
        }
        catch(SocketTimeoutException e)
        {
            loader.onTimeout(connection);
        }
        catch(Exception e)
        {
            LogUtil.log(e);
            loader.onFail(connection, e.toString());
        }
        finally
        {
            // This runs on every path, so the connection is released after success and after
            // failure alike.
            connection.disconnect();
        }
    }
}
