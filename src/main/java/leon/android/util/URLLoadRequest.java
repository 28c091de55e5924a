/*
 * Bundles the state of one download behind getters and setters with no logic of its own; each
 * field stays null until set.
 */
package leon.android.util;

import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * One download in flight: its URL, connection, extra info (the "version") and the bytes so far.
 */
public class URLLoadRequest {
    private String url;
    private HttpURLConnection connection;
    private HashMap<String,Object> otherInfo;
    /**
     * Holds the bytes received so far. ByteUtil.appendBytes returns a new buffer rather than
     * growing this one, so the cache has to be set again after each chunk.
     */
    private ByteBuffer cache;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public HttpURLConnection getConnection()
    {
        return connection;
    }

    public void setConnection(HttpURLConnection connection)
    {
        this.connection = connection;
    }

    public HashMap<String,Object> getOtherInfo()
    {
        return otherInfo;
    }

    public void setOtherInfo(HashMap<String,Object> otherInfo)
    {
        this.otherInfo = otherInfo;
    }

    public ByteBuffer getCache()
    {
        return cache;
    }

    public void setCache(ByteBuffer cache)
    {
        this.cache = cache;
    }
}
