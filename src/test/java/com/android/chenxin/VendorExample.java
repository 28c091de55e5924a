package com.android.chenxin;

import android.content.Context;

import com.android.jtsysex.JTSysExInterface;
import com.android.jtsysex.net.TNet;
import com.android.jtsysex.system.TCPU;
import com.android.jtsysex.system.TMem;
import com.android.jtsysex.system.TScreen;
import com.android.jtsysex.system.TSystem;
import com.android.jtsysex.util.TSysFileRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example for com.android.chenxin and com.android.jtsysex, run under Robolectric:
 *
 *     mvn -B test -Dtest=VendorExample
 *
 * It starts stubs/VendorServer.java unless something already listens on 127.0.0.1:10086, logs in,
 * reads the catalogue's categories and a page, loads the live list, logs out and prints a few
 * system facts. Surefire's argLine maps the vendor's host names to 127.0.0.1 (stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class VendorExample {

    @Test
    public void run() throws Exception {
        VendorStandIn.start();
        Context context = RuntimeEnvironment.getApplication();

        cxOnline online = new cxOnline(context);
        System.out.println("login: " + online.loginServer() + ", " + online.GetIP() + " in "
                + online.GetCity() + ", " + online.GetProvince() + ", " + online.GetCountry());
        JTSysExInterface session = (JTSysExInterface) online.getInterface();
        cxAppBrower store = new cxAppBrower(session);
        System.out.println("categories: " + store.getCategory());
        System.out.println("first 2 apps of category 1: " + store.getBrower(0, 2, 1, 0, ""));
        System.out.println("live list: " + new cxLive(session).LoadJson());
        System.out.println("logout: " + online.logoutServer());

        int processors = 0;
        for (String line : new TCPU().getCpuInfo().split("\n")) {
            if (line.startsWith("processor")) processors++;
        }
        System.out.println("CPU: ABI " + TSystem.getCPU_ABI() + ", " + processors + " processors");
        TMem mem = new TMem();
        System.out.println("memory: " + TSysFileRead.formatSize(mem.GetMemFree()) + " free of "
                + TSysFileRead.formatSize(mem.GetMemTotal()));
        TScreen screen = new TScreen();
        screen.hasService(context);
        System.out.println("screen: " + screen.getScreenWidth() + "x" + screen.getScreenHeight());
        System.out.println("Wi-Fi address: " + new TNet(context).getWifiAddress());
    }
}
