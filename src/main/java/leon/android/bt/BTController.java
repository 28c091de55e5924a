package leon.android.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

import leon.android.util.IObserver;
import leon.android.util.ISubject;
import leon.android.util.Subject;

/**
 * Mediator's side of the Bluetooth link: opens, closes and feeds the link of the one BTManager,
 * and passes BTManager's notifications on to its own observers.
 */
public class BTController extends Subject implements IObserver {

    public BTController() {
        observe(BTManager.getInstance(), null);
    }

    /**
     * Dials the device at the given address unless it is already connecting or connected.
     */
    public void openSession(int openbt, String btid) {
        if (!BluetoothAdapter.checkBluetoothAddress(btid))
            return;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btid);
        BTManager btManager = BTManager.getInstance();
        if (btManager.getStatusWithDevice(device) == 1)
            btManager.connectWithDevice(device);
    }

    public void closeSession(int closebt) {
        BTManager.getInstance().closeBT(closebt);
    }

    public void sendData(byte[] data) {
        BTManager.getInstance().sendData(data);
    }

    @Override
    public void update(HashMap<String, Object> notification) {
        notify(notification);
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
