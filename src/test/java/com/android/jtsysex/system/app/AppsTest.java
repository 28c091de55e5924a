/*
 * Tests app listing and management. Packages installed in the shadow PackageManager are listed by
 * TAppManager in its all, non-system and launcher modes, and a running app is built from an empty
 * process table. Install, uninstall and service lookup are checked through the intents they start
 * or the services they resolve.
 */
package com.android.jtsysex.system.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;

import com.android.jtsysex.util.TCMDExecute;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    /**
     * Gives the package a nonLocalizedLabel so getTitle has a label without resources, and returns
     * its ApplicationInfo so a launcher entry can point at it.
     */
    private ApplicationInfo install(String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(pm).installPackage(info);
        return info.applicationInfo;
    }

    @Test
    public void installedLauncherAndRunningApps() throws Exception {
        ApplicationInfo player = install("com.example.player", "Player", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        List<Integer> states = new ArrayList<>();
        TAppManager own = new TAppManager(context, TAppManager.APPS_INSTALL_NOTSYSTEM);
        // The listener records each state, expecting LOADING then LOADED from a single
        // getAllInstallApps call.
        own.setListener((state, data) -> states.add(state));
        List<String> names = new ArrayList<>();
        for (TApp app : own.getAllInstallApps()) names.add(app.getPackage());
        assertTrue(names.contains("com.example.player"));
        assertFalse(names.contains("com.example.system"));
        assertEquals(Arrays.asList(TAppInterface.APP_LISTENER_LOADING, TAppInterface.APP_LISTENER_LOADED), states);

        // APPS_INSTALL also lists the package flagged FLAG_SYSTEM, which the non-system mode left
        // out.
        TAppManager all = new TAppManager(context, TAppManager.APPS_INSTALL);
        assertEquals("Player", all.getApplicationInfo("com.example.player").getTitle());
        assertNotNull(all.getApplicationInfo("com.example.system"));
        assertTrue(TAppManager.isExistApk(context, "com.example.player"));
        assertFalse(TAppManager.isExistApk(context, "com.example.none"));

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.applicationInfo = player;
        launcher.activityInfo.packageName = player.packageName;
        launcher.activityInfo.name = "com.example.player.Main";
        launcher.nonLocalizedLabel = "Player";
        // The player gets a MAIN/LAUNCHER activity, which APPS_ACTIVITY mode must find before it
        // can return the app.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        assertEquals("Player", new TAppManager(context, TAppManager.APPS_ACTIVITY).getApplicationInfo("com.example.player").getTitle());

        // No /system/bin/top here: the process table stays empty (see README).
        TAppProcess process = new TAppProcess();
        process.initProcessList();
        // The title comes from the installed package label even though the process table is empty.
        TApp running = all.CreateProcessInfo(process, 4242, "com.example.player");
        assertEquals("Player", running.getTitle());
        assertEquals(4242, running.getPID());
        // "12M" is 12 × 2^20 = 12,582,912 bytes.
        assertEquals(12L << 20, TAppProcess.converToLong("12M"));
        // The stderr line appears in the output too, so both streams are read, each line ending in
        // a newline.
        assertEquals("a\nb\n", new TCMDExecute().run(new String[] {"sh", "-c", "echo a; echo b >&2"}, "/"));
    }

    @Test
    public void installUninstallAndServiceLookup() throws Exception {
        File apk = File.createTempFile("player", ".apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // InstallAPK starts an ACTION_VIEW for the file's Uri with the package-archive MIME type,
        // read back from the activity.
        assertTrue(TAppManager.InstallAPK(activity, apk.getPath()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(apk), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // Uninstalling starts ACTION_DELETE with a package: Uri.
        assertTrue(TAppManager.UnInstallApk(activity, "com.example.player"));
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.player", delete.getDataString());
        // This host has no pm, so a silent install cannot succeed (see README).
        assertFalse(TAppManager.InstallApkSlient(context, apk.getPath()));

        ComponentName remote = new ComponentName("com.example.player", "com.example.player.Remote");
        shadowOf(pm).addServiceIfNotPresent(remote);
        // The intent filter lets a lookup by action find the service; an action with no filter
        // returns false.
        shadowOf(pm).addIntentFilterForService(remote, new IntentFilter("com.example.player.REMOTE"));
        // Empty callbacks: only the lookup result is checked.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        assertTrue(TAppManager.isExistAIDLService(context, connection, "com.example.player.REMOTE"));
        assertFalse(TAppManager.isExistAIDLService(context, connection, "com.example.none.REMOTE"));
    }
}
