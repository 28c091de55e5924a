/*
 * Waits on a background thread for one peer to connect over RFCOMM and reports the result to
 * BTManager's handler. Another thread may call cancel at any time; it closes the listening socket,
 * which makes a blocked accept throw.
 */
package leon.android.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import leon.android.util.LogUtil;

/**
 * Listens as BTManager.serviceName for one incoming link and posts ACCEPT_CONNECT_SUCCESS with
 * its socket, or ACCEPT_CONNECT_FAIL when listening fails or is cancelled.
 */
public class BTAcceptThread extends Thread {
    private final BTManager manager;
    private BluetoothServerSocket serverSocket;
    private boolean cancelled = false;

    public BTAcceptThread(BTManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            BluetoothServerSocket tmp = BluetoothAdapter.getDefaultAdapter()
                    .listenUsingRfcommWithServiceRecord(BTManager.serviceName, BTManager.serviceUUID);
            // The lock pairs with cancel: a cancel that ran before the socket was stored is caught
            // here, and one that runs after it finds the socket to close.
            synchronized (this) {
                serverSocket = tmp;
                if (cancelled)
                    throw new IOException("cancelled");
            }
            BluetoothSocket socket = tmp.accept();
            manager.getHandler().obtainMessage(BTManager.ACCEPT_CONNECT_SUCCESS, socket).sendToTarget();
        } catch (IOException e) {
            LogUtil.log(e);
            manager.getHandler().obtainMessage(BTManager.ACCEPT_CONNECT_FAIL).sendToTarget();
        } finally {
            // Closing the server socket after accept lets no second peer connect, while the
            // accepted socket stays open.
            cancel();
        }
    }

    public void cancel() {
        BluetoothServerSocket tmp;
        synchronized (this) {
            cancelled = true;
            tmp = serverSocket;
        }
        if (tmp == null)
            return;
        try {
            tmp.close();
        } catch (IOException e) {
            LogUtil.log(e);
        }
    }
}
