/*
 * Tests URLLoader's download cache against a local HTTP server whose body counts requests (pack1,
 * pack2 and so on), so a repeated download would show. The test observes EventNetworkURLLoaded and
 * queues each notification. Loading version 1 yields one notification carrying the url and data
 * and writes the file. A second load of the same version yields no notification within 2 s and
 * leaves the file as it was.
 */
package leon.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLLoaderTest implements IObserver {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final BlockingQueue<HashMap<String, Object>> loaded = new LinkedBlockingQueue<>();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the url is built from
        // the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/scene/pack.bin", exchange -> {
            byte[] body = ("pack" + hits.incrementAndGet()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/scene/pack.bin";
        // Attached before any load so the first notification is not missed, and detached after
        // each test because the loader is a shared instance that outlives it.
        URLLoader.getInstance().attach(this, "EventNetworkURLLoaded");
    }

    @After
    public void stopServer() {
        URLLoader.getInstance().detach(this, "EventNetworkURLLoaded");
        server.stop(0);
    }

    @Test
    public void downloadIsCachedAndSameVersionIsNotStoredAgain() throws Exception {
        assertEquals(true, URLLoader.needReload(url, 1));
        URLLoader.getInstance().load(url, 1);
        // Waits up to 10 s for the notification; its info map carries the url and the bytes
        // received.
        HashMap<String, Object> info = (HashMap<String, Object>) loaded.poll(10, TimeUnit.SECONDS).get("info");
        assertEquals(url, info.get("url"));
        assertArrayEquals("pack1".getBytes("UTF-8"), (byte[]) info.get("data"));
        assertArrayEquals("pack1".getBytes("UTF-8"), FileUtil.getFileData(URLLoader.getFilePath(url)));
        assertFalse(URLLoader.needReload(url, 1));

        URLLoader.getInstance().load(url, 1);
        assertEquals(null, loaded.poll(2, TimeUnit.SECONDS));
        assertArrayEquals("pack1".getBytes("UTF-8"), FileUtil.getFileData(URLLoader.getFilePath(url)));
    }

    @Override
    public void update(HashMap<String, Object> notification) {
        loaded.add(notification);
    }

    @Override
    public void observe(ISubject subject, String name) {
        subject.attach(this, name);
    }

    @Override
    public void unobserve(ISubject subject, String name) {
        subject.detach(this, name);
    }
}
