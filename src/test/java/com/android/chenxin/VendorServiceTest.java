/*
 * Tests the login, heartbeat, catalogue and live-list clients against the server started by
 * VendorStandIn.start() before each test. The test class is itself the cxInterface listener: its
 * pause, exit and message callbacks only append to events. The tests then check which callbacks
 * the server or a parsed reply triggered, and in what order.
 */
package com.android.chenxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.jtsysex.JTSysExInterface;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** cxOnline, cxAppBrower and cxLive against stubs/VendorServer.java. */
@RunWith(RobolectricTestRunner.class)
public class VendorServiceTest implements cxInterface {
    /**
     * Recorded in call order, so assertions check both which callbacks fired and their sequence.
     */
    private final List<String> events = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        VendorStandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginHeartLogoutAndServerCommand() throws Exception {
        cxOnline online = new cxOnline(context, cxOnline.ONLINE_TYPE_LIVE);
        online.setListener(this);
        assertTrue(online.loginServer());
        assertEquals(Arrays.asList("CN", "Guangdong", "Shenzhen", "127.0.0.1"),
                Arrays.asList(online.GetCountry(), online.GetProvince(), online.GetCity(), online.GetIP()));

        HttpURLConnection command = (HttpURLConnection) new URL("http://127.0.0.1:10086/Statistics/Command.php").openConnection();
        command.setDoOutput(true);
        try (OutputStream out = command.getOutputStream()) {
            out.write("command=100&message=hello".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, command.getResponseCode());
        // The first heartbeat after the command delivers it as exactly one cxMessage call.
        assertTrue(online.heart());
        assertEquals(Arrays.asList("message:hello"), events);
        // A second heartbeat adds no event, so a queued command is delivered only once.
        assertTrue(online.heart());
        assertEquals(1, events.size());

        assertTrue(online.logoutServer());
        assertFalse(online.heart()); // the token has ended; heart logs in again
        assertTrue(online.heart());
    }

    @Test
    public void failedLogin() {
        // With an empty product name the login is expected to fail and the IP to stay "".
        ShadowBuild.setProduct("");
        cxOnline online = new cxOnline(context);
        assertFalse(online.loginServer());
        assertEquals("", online.GetIP());
    }

    @Test
    public void catalogueCategoriesAndPages() throws Exception {
        cxOnline online = new cxOnline(context);
        assertTrue(online.loginServer());
        cxAppBrower store = new cxAppBrower((JTSysExInterface) online.getInterface());
        JSONArray categories = new JSONObject(store.getCategory()).getJSONArray("list");
        assertEquals(3, categories.length());
        assertEquals("Music", categories.getJSONObject(0).getString("name"));

        // total counts all 3 matching entries, while list holds only the 2 returned on this page.
        JSONObject page = new JSONObject(store.getBrower(1, 5, 1, 0, ""));
        assertEquals(3, page.getInt("total"));
        assertEquals(2, page.getJSONArray("list").length());
        assertEquals("com.vendor.radio", page.getJSONArray("list").getJSONObject(0).getString("package"));

        // This browser is built from the context rather than a logged-in session, and searches for
        // "player".
        JSONObject found = new JSONObject(new cxAppBrower(context).getBrower(0, 1, 0, 1, "player"));
        assertEquals(2, found.getInt("total"));
        assertEquals("Sound Player", found.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    public void liveListAsXmlAndJson() throws Exception {
        cxLive live = new cxLive(context);
        String xml = live.LoadXml();
        assertTrue(xml, xml.startsWith("<?xml") && xml.contains("Sport"));
        JSONArray list = new JSONObject(live.LoadJson()).getJSONArray("list");
        assertEquals(3, list.length());
        assertEquals("Music & Talk", list.getJSONObject(1).getString("name"));
    }

    @Test
    public void replyRules() {
        JTSysExInterface sys = new JTSysExInterface(context);
        sys.setListener(this);
        // Empty and non-JSON replies are rejected.
        assertFalse(sys.parserResult(""));
        assertFalse(sys.parserResult("<html>"));
        // A string state "2" counts as success and stores the IP.
        assertTrue(sys.parserResult("{\"state\":\"2\",\"ip\":\"10.0.0.9\",\"command\":200}"));
        assertEquals("10.0.0.9", sys.GetIP());
        // State 0 fails and clears the stored IP. Commands 200 then 300 produce pause then exit.
        assertFalse(sys.parserResult("{\"state\":0,\"command\":300}"));
        assertEquals("", sys.GetIP());
        assertEquals(Arrays.asList("pause", "exit"), events);
    }

    @Override
    public void cxPause() {
        events.add("pause");
    }

    @Override
    public void cxExitApp() {
        events.add("exit");
    }

    @Override
    public void cxMessage(String szMessage) {
        events.add("message:" + szMessage);
    }
}
