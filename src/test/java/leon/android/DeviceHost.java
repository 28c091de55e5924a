package leon.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import leon.android.DataStruct.DataStruct;
import leon.android.bt.BTManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the app under Robolectric: the device stand-in process, the phone's Wi-Fi
 * network, and time passing on the main looper while the app's worker threads run.
 */
public class DeviceHost {
    private static Process standIn;
    private static int port;

    /** Starts stubs/DeviceStandIn.java once per JVM and points the app's device address at it. */
    public static synchronized int startStandIn() throws IOException {
        if (standIn == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            standIn = new ProcessBuilder(java, "-cp", "target/classes", "stubs/DeviceStandIn.java", "0")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
            String line = out.readLine();
            port = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1).trim());
            Thread drain = new Thread(() -> {
                try {
                    String l;
                    while ((l = out.readLine()) != null) { System.out.println("[stand-in] " + l); }
                } catch (IOException e) { }
            });
            drain.setDaemon(true);
            drain.start();
            Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
        }
        System.setProperty("device.address", "127.0.0.1:" + port);
        return port;
    }

    /** Puts the phone on the device's Wi-Fi network (10.10.100.x), as the app checks, for the
     *  services that the given context hands out. */
    public static void joinDeviceWifi(Context context) throws IOException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("10.10.100.100"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A control screen as the welcome screen starts it, on the device's Wi-Fi network, once it
     *  has synced with the stand-in and closed its loading dialog. */
    public static ControlPCActivity syncedControlScreen() throws IOException {
        startStandIn();
        ControlPCActivity screen = Robolectric.buildActivity(ControlPCActivity.class).setup().get();
        joinDeviceWifi(screen);
        if (!idleUntil(() -> synced(screen) && ReflectionHelpers.getField(screen, "LoadingDialog") == null, 30000))
            throw new AssertionError("the control screen did not sync with the stand-in");
        return screen;
    }

    public static boolean synced(ControlPCActivity screen) {
        return screen.U0SynDataSucessFlg;
    }

    /** Saves a picture of the activity's window under target/. */
    public static void picture(Activity activity, String name) throws IOException {
        View v = activity.getWindow().getDecorView();
        int w = v.getResources().getDisplayMetrics().widthPixels, h = v.getResources().getDisplayMetrics().heightPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets time pass on the main looper until the condition holds; false after timeoutMs. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            idle(10);
        }
        return true;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a block the stand-in keeps, by asking it over its own protocol. */
    public static byte[] query(int user, int dataType, int channel) throws IOException {
        return exchange(0xA2, user, dataType, channel, new byte[0]);
    }

    /** Stores a block in the stand-in, as the app's 0xA1 frame would. */
    public static void write(int user, int dataType, int channel, byte[] block) throws IOException {
        exchange(0xA1, user, dataType, channel, block);
    }

    private static byte[] exchange(int type, int user, int dataType, int channel, byte[] payload) throws IOException {
        try (Socket s = new Socket("127.0.0.1", port)) {
            int[] head = { type, 1, user, dataType, channel, 0, 0, 0, payload.length & 0xFF, payload.length >> 8 };
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            for (int i = 0; i < 3; i++) f.write(DataStruct.HEAD_DATA);
            f.write(0xEE);
            int sum = 0;
            for (int b : head) { f.write(b); sum ^= b; }
            for (byte b : payload) { f.write(b); sum ^= b & 0xFF; }
            f.write(sum);
            f.write(0xAA);
            OutputStream os = s.getOutputStream();
            os.write(f.toByteArray());
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] reply = new byte[14];
            in.readFully(reply);
            byte[] block = new byte[(reply[12] & 0xFF) | (reply[13] & 0xFF) << 8];
            in.readFully(block);
            in.readFully(new byte[2]);
            return block;
        }
    }

    /** The phone's Bluetooth radio: on, with the device paired and linked for audio (A2DP). */
    public static BluetoothDevice linkBluetoothDevice(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        reportConnected(BluetoothProfile.A2DP, device);
        return device;
    }

    /** The radio reports these devices connected on the profile. */
    public static void reportConnected(int profile, BluetoothDevice... devices) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter radio = shadowOf(adapter);
        radio.setProfileConnectionState(profile, BluetoothProfile.STATE_CONNECTED);
        radio.setProfileProxy(profile, new BluetoothProfile() {
            public List<BluetoothDevice> getConnectedDevices() {
                return Arrays.asList(devices);
            }

            public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
                return getConnectedDevices();
            }

            public int getConnectionState(BluetoothDevice d) {
                return STATE_CONNECTED;
            }

            public BluetoothAdapter getAdapter() {
                return adapter;
            }

            public void onServiceConnected(android.os.IBinder service) {
            }

            public void onServiceDisconnected() {
            }

            // A phone gives each caller its own proxy, so closing one leaves the service to the
            // next; the shadow gives out this one and forgets a closed proxy equal to it.
            @Override
            public boolean equals(Object o) {
                return false;
            }
        });
    }

    /** Carries the bytes of the device's RFCOMM socket to and from the stand-in, as the radio
     *  would, one link after another: when the app closes a socket the link ends, and the next
     *  connection gets a new socket. Returns the socket of the first link. */
    public static BluetoothSocket bridgeBluetooth(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = socketTo(device);
        Socket tcp = new Socket("127.0.0.1", port);
        pump(shadowOf(socket).getOutputStreamSink(), tcp.getOutputStream());
        pump(tcp.getInputStream(), shadowOf(socket).getInputStreamFeeder());
        Thread radio = new Thread(() -> {
            try {
                while (!socket.isConnected())
                    Thread.sleep(20);
                while (socket.isConnected())
                    Thread.sleep(20);
                hangUp(socket);
                tcp.close();
                ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                bridgeBluetooth(device);
            } catch (Exception e) {
            }
        });
        radio.setDaemon(true);
        radio.start();
        return socket;
    }

    /** The radio's socket to the device: the shadow's one shared socket, which names no device,
     *  bound to it as a real one is. */
    public static BluetoothSocket socketTo(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BTManager.serviceUUID);
        ReflectionHelpers.setField(socket, "mDevice", device);
        return socket;
    }

    /** The device ends the Bluetooth link. */
    public static void hangUp(BluetoothSocket socket) throws IOException {
        shadowOf(socket).getInputStreamFeeder().close();
    }

    private static void pump(InputStream in, OutputStream out) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
