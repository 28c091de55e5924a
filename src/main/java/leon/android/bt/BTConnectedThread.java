package leon.android.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import leon.android.util.LogUtil;

/**
 * Reads the linked socket and posts each chunk (at most 1024 bytes) as RECEIVE_DATA; when the
 * link ends, by the peer or by cancel, it posts LOST_DEVICE_CONNECT once.
 */
public class BTConnectedThread extends Thread {
    private final BTManager manager;
    private final BluetoothSocket socket;

    public BTConnectedThread(BTManager manager, BluetoothSocket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    public BluetoothDevice getDevice() {
        return socket.getRemoteDevice();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            InputStream is = socket.getInputStream();
            int n;
            while ((n = is.read(buffer)) >= 0) {
                if (n > 0)
                    manager.getHandler().obtainMessage(BTManager.RECEIVE_DATA, Arrays.copyOf(buffer, n)).sendToTarget();
            }
        } catch (IOException e) {
            LogUtil.log(e);
        }
        cancel();
        manager.getHandler().obtainMessage(BTManager.LOST_DEVICE_CONNECT).sendToTarget();
    }

    /**
     * Sends the bytes at once, before returning, so the caller may reuse its array.
     */
    public synchronized void write(byte[] data) {
        try {
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();
        } catch (IOException e) {
            LogUtil.log(e);
        }
    }

    public void cancel() {
        try {
            socket.close();
        } catch (IOException e) {
            LogUtil.log(e);
        }
    }
}
