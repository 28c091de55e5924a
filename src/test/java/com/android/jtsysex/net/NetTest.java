/*
 * Exercises the network helpers under Robolectric. The first test changes shadow Wi-Fi and
 * connectivity state between calls on one WifiStateManager and checks each answer. The second runs
 * a loopback JDK HttpServer that echoes the method and body, and drives THttp's Post and Get
 * against paths that reply normally, with 404, or with no body.
 */
package com.android.jtsysex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.jtsysex.JTSysExInterface;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wifiAddressAndNetworkState() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        // The MAC is set on the WifiInfo that the shadow WifiManager hands out as its connection
        // info.
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        assertEquals("02:11:22:33:44:55", new TNet(context).getWifiAddress());

        // A phone has no Ethernet network info.
        WifiStateManager state = new WifiStateManager(context);
        assertEquals(WifiStateManager.NET_MOBILE_CONNECTED, state.CheckNetWork());
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A connectivity-change intent gives the same answer as CheckNetWork while the networks
        // are unchanged.
        assertEquals(WifiStateManager.NET_MOBILE_CONNECTED, state.NetworkAction(change));

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Mobile is switched off and Wi-Fi on, which leaves Wi-Fi as the only connected network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(WifiStateManager.NET_WIFI_STATE_FULL, state.CheckNetWork());
        assertEquals(WifiStateManager.NET_STATE_CONNECTED, state.IsWifiLink());
        assertEquals(WifiStateManager.NET_WIFI_STATE_0, state.NetworkAction(change)); // no access point yet
        shadowOf(wifi).setBSSID("02:aa:bb:cc:dd:ee");
        shadowOf(wifi).setRssi(-50);
        // An RSSI of -50 dBm is expected to map to level 4.
        assertEquals(4, state.getStrength(context));
        // With a BSSID now set, the same change intent reports full Wi-Fi.
        assertEquals(WifiStateManager.NET_WIFI_STATE_FULL, state.NetworkAction(change));

        // A Wi-Fi-only tablet has no mobile network info either.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(WifiStateManager.NET_WIFI_STATE_FULL, state.CheckNetWork());
        assertEquals(WifiStateManager.NET_WIFI_STATE_FULL, state.NetworkAction(change));
    }

    @Test
    public void httpPostGetNon200AndEmptyReply() throws Exception {
        // Port 0 lets the OS choose a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<List<String>> types = new ArrayList<>();
        server.createContext("/", exchange -> {
            // Content-Type lists are recorded in request order, so the first entry belongs to the
            // POST.
            types.add(exchange.getRequestHeaders().get("Content-Type"));
            String path = exchange.getRequestURI().getPath();
            String body = exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = (path.equals("/empty") ? "" : body + "\nend").getBytes(StandardCharsets.UTF_8);
            // /empty sends length -1, which means no response body; /missing still echoes a body,
            // but under status 404.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            THttp post = new THttp(base + "/form");
            assertEquals(0, post.Post("operater=x&data=ü"));
            // The echoed reply contains a newline before "end", which does not appear in the
            // result, so lines are joined with nothing between them; the ü round-trips through
            // UTF-8.
            assertEquals("POST:operater=x&data=üend", post.getResult());
            assertEquals(Arrays.asList("application/x-www-form-urlencoded;charset=UTF-8"), types.get(0));
            THttp get = new THttp(base + "/page");
            assertEquals(0, get.Get());
            assertEquals("GET:end", get.getResult());

            THttp missing = new THttp(base + "/missing");
            // A non-200 status is returned and kept as the state, and the result stays empty.
            assertEquals(404, missing.Post("a=1"));
            assertEquals(404, missing.getState());
            assertEquals("", missing.getResult());
            THttp empty = new THttp(base + "/empty");
            // An empty 200 reply still returns 0, with an empty result.
            assertEquals(0, empty.Post("a=1"));
            assertEquals("", empty.getResult());
            // parserResult rejects an empty reply.
            assertFalse(new JTSysExInterface(context).parserResult(empty.getResult()));
        } finally {
            server.stop(0);
        }
    }
}
