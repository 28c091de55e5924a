/*
 * Checks the system-information helpers against Robolectric shadows and the host itself: clock,
 * build and screen facts, ELF attribute parsing and CPU compatibility on synthetic libraries,
 * memory totals compared with the host's /proc/meminfo, shadow disk stats, and location listener
 * registration. Static Build fields changed by reflection are restored in a finally block so later
 * tests see the originals.
 */
package com.android.jtsysex.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.jtsysex.util.ElfRead;
import com.android.jtsysex.util.TSysFileRead;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void systemScreenPhoneAndPackageFacts() {
        ShadowBuild.setRadioVersion("radio-7");
        // Uptime is moved ahead 65 minutes, so power-on time formats as hours then unpadded
        // minutes: 1:5.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(65));
        assertEquals("radio-7", TSystem.getRadio());
        assertEquals("1:5", TSysFileRead.TimeToStr(TSystem.getOpowerOn()));
        assertTrue(TSystem.isJellyBeanOrLater());
        assertEquals("4.1", TSystem.getStrVersion(TSystem.SDK_VER_JELLY_BEAN));

        TScreen screen = new TScreen();
        // The xhdpi qualifier gives density 2.0 and 320 dpi, so the 360dp width becomes 720 px.
        screen.notService(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(720, screen.getScreenWidth());
        assertEquals(2.0f, screen.getScreenDensity(), 0);
        assertEquals(320, screen.getScreenDensityDPI());

        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Operator");
        assertEquals("Operator", new TPhoneState(context).getNetworkOperator());
        assertEquals("1.17", new TPackage(context).getAppVersion());
    }

    @Test
    public void cpuInfoAndLibraryCompatibility() throws Exception {
        // hasCompatibleCPU is given only a file name, so the libraries are written under the app's
        // data directory in lib.
        File lib = new File(context.getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        // ELF machine 40 is ARM and 3 is x86; the attributes section is the same in both files.
        Files.write(new File(lib, "libarm.so").toPath(), elf(40));
        Files.write(new File(lib, "libx86.so").toPath(), elf(3));
        ElfRead.ElfData arm = ElfRead.readLib(lib + "/libarm.so");
        assertEquals("v7", arm.att_arch);
        assertTrue(arm.att_fpu);
        // Relies on the host's CPU listing containing a processor entry.
        assertTrue(new TCPU().getCpuInfo().contains("processor"));

        String abi = Build.CPU_ABI;
        // CPU_ABI is a static final field, so it is swapped by reflection and put back in finally.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        try {
            assertFalse(TCPU.hasCompatibleCPU(context, "libarm.so"));
            assertEquals("ARM build on x86 device", TCPU.getErrorMsg());
            assertTrue(TCPU.hasCompatibleCPU(context, "libx86.so"));
            // The error message is static and reset on each call: it holds text after a mismatch
            // and is null after a match.
            assertNull(TCPU.getErrorMsg());
            assertTrue(TCPU.getMachineSpecs().hasX86 && TCPU.getMachineSpecs().processors >= 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
    }

    /** A 32-bit little-endian ELF header with one .ARM.attributes section: arch v7, VFPv3. */
    private static byte[] elf(int machine) {
        ByteBuffer b = ByteBuffer.allocate(160).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[] {0x7f, 'E', 'L', 'F', 1, 1, 1});
        // e_type 3 (shared object) at 16, e_machine at 18, e_version 1 at 20, and e_shoff 80 at
        // 32, so section headers start at offset 80.
        b.putShort(16, (short) 3).putShort(18, (short) machine).putInt(20, 1).putInt(32, 80);
        // e_ehsize 52, e_shentsize 40, e_shnum 2; section 0 is left all zero, which ELF reserves
        // as the null section.
        b.putShort(40, (short) 52).putShort(46, (short) 40).putShort(48, (short) 2);
        b.position(52);
        // Format version 'A', then a 24-byte subsection (4 for its length, 6 for "aeabi\0", 1 for
        // the tag, 4 for the size, 9 for the attributes) holding file tag 1 with size 14 (1 + 4 +
        // 9).
        b.put((byte) 'A').putInt(24).put("aeabi\0".getBytes()).put((byte) 1).putInt(14);
        // Tag 5 (CPU_name) "7-A", tag 6 (CPU_arch) 10 for v7, and tag 10 (FP_arch) 3 for VFPv3.
        b.put(new byte[] {5, '7', '-', 'A', 0, 6, 10, 10, 3});
        // Section 1's header sits at 80 + 40: sh_type SHT_ARM_ATTRIBUTES at +4, offset 52 at +16,
        // and size 25 at +20, covering 'A' plus the 24-byte subsection.
        b.putInt(80 + 40 + 4, 0x70000003).putInt(80 + 40 + 16, 52).putInt(80 + 40 + 20, 25);
        return b.array();
    }

    @Test
    public void memoryTotalsInBytes() throws Exception {
        long totalKb = 0;
        // MemTotal is given in kB, so the expected byte total is the number times 1024.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemTotal:")) totalKb = Long.parseLong(line.split("\\s+")[1]);
        }
        TMem mem = new TMem();
        assertEquals(totalKb * 1024, mem.GetMemTotal());
        assertTrue(mem.GetMemFree() > 0 && mem.GetMemFree() <= mem.GetMemTotal());

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3 GiB, which GetMemFree2 must return unchanged from ActivityManager's availMem.
        info.availMem = 3L << 30;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        assertEquals(3L << 30, TMem.GetMemFree2(context));
        TSysFileRead unreadable = new TSysFileRead("/proc/self/mem"); // opens, but every read fails
        assertTrue(unreadable.Open());
        assertNull(unreadable.readline()); // so ReadStrFromFile and TMem's loop end
        unreadable.Close();
    }

    @Test
    public void storageSizes() {
        // Arguments are block count, free blocks and available blocks; the expected sizes assume
        // 4096-byte blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 500_000, 400_000);
        // External storage is marked mounted before its stats are registered and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 20, 10);
        TExternalStorge storage = new TExternalStorge();
        assertEquals(4096L * 2_000_000, storage.getData().total);
        assertEquals(4096L * 400_000, storage.getData().available);
        assertEquals(4096L * 10, storage.getSdcard().available);
    }

    @Test
    public void locationListener() {
        LocationManager manager = context.getSystemService(LocationManager.class);
        List<Location> fixes = new ArrayList<>();
        LocationListener listener = fixes::add;
        TLocation location = new TLocation(context);
        shadowOf(manager).setLocationEnabled(false);
        location.onResiterListener(listener); // location off: no provider to register with
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.onResiterListener(listener);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf(manager).simulateLocation(fix);
        // Location updates arrive on the main looper, so it is idled before the fixes are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertEquals(22.54, fixes.get(0).getLatitude(), 1e-9);

        location.onUnResiterListener(listener);
        // After unregistering, a second fix reaches no listener and the count stays at 1.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
