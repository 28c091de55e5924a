/*
 * Makes one outgoing RFCOMM connection on a background thread and reports it through BTManager's
 * handler. The finished and cancelled flags, guarded by the thread's own lock, decide which of run
 * and cancel may close the socket. Cancel closes it only while the attempt is still open. Once
 * finished is set, cancel returns at once, and after a success run no longer touches the socket.
 */
package leon.android.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import leon.android.util.LogUtil;

/**
 * Dials one device on BTManager.serviceUUID and posts CONNECT_DEVICE_SUCCESS with the socket, or
 * CONNECT_DEVICE_FAIL with the device, exactly once, also when cancelled.
 */
public class BTConnectThread extends Thread {
    private final BTManager manager;
    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private boolean finished = false;
    private boolean cancelled = false;

    public BTConnectThread(BTManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public void run() {
        BluetoothSocket tmp = null;
        try {
            // Discovery is stopped first because an ongoing scan slows down or breaks connect.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            tmp = device.createRfcommSocketToServiceRecord(BTManager.serviceUUID);
            synchronized (this) {
                if (cancelled)
                    throw new IOException("cancelled");
                socket = tmp;
            }
            tmp.connect();
            // A cancel during connect has already closed the socket, so connect usually throws;
            // this recheck catches a cancel that lands after connect returns but before finished
            // is set.
            synchronized (this) {
                if (cancelled)
                    throw new IOException("cancelled");
                finished = true;
            }
            manager.getHandler().obtainMessage(BTManager.CONNECT_DEVICE_SUCCESS, tmp).sendToTarget();
        } catch (IOException e) {
            LogUtil.log(e);
            synchronized (this) {
                finished = true;
            }
            // tmp is still null if socket creation failed, and close skips it.
            close(tmp);
            manager.getHandler().obtainMessage(BTManager.CONNECT_DEVICE_FAIL, device).sendToTarget();
        }
    }

    /**
     * Stops an attempt still in progress; a socket already handed on is left open.
     */
    public void cancel() {
        BluetoothSocket tmp;
        synchronized (this) {
            if (finished)
                return;
            cancelled = true;
            tmp = socket;
        }
        close(tmp);
    }

    private static void close(BluetoothSocket s) {
        if (s == null)
            return;
        try {
            s.close();
        } catch (IOException e) {
            LogUtil.log(e);
        }
    }
}
