/*
 * Shows bonded and newly discovered Bluetooth devices with their BTManager status and lets the
 * user dial out to an idle one. On creation the screen subscribes to BTManager and asks the user
 * to enable Bluetooth if needed. Only once Bluetooth is on does init run, which starts listening,
 * fills the list and begins discovery. A broadcast receiver and the update observer callback both
 * feed refreshDeviceStatus, which keeps dataSource in step with the adapter. They also restart
 * listening or discovery when the status bits allow it.
 */
package leon.android.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import leon.android.BaseActivity;
import leon.android.Mediator;
import leon.android.chs_fl_dbs460_onesub.R;

/**
 * 蓝牙设置界面
 * 
 * 状态值: 1 未连接, 2 连接中, 4 已连接, 8 等待连接
 */
public class BTSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the enable-Bluetooth prompt.
     */
    private final int REQUEST_ENABLE_BT = 1;

    private ListView listView;
    private View btnBack;
    /**
     * Rows backing ListAdapter, each a map with "device" (BluetoothDevice) and "status" (1, 2 or
     * 4), kept in insertion order; the shown code only appends or updates rows.
     */
    private ArrayList<HashMap<String, Object>> dataSource;

    public BTSettingActivity() {
        dataSource = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            this.finish();
        }
    }

    private void init() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        BTManager btManager = BTManager.getInstance();
        int status = btManager.getStatus();

        // The same receiver is registered once per filter, here and in onCreate; the single
        // unregisterReceiver call in onDestroy removes all of those registrations.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        this.registerReceiver(broadcastReceiver, filter);
        // Listening starts only when the adapter is connectable or discoverable and BTManager is
        // neither connected (bit 4) nor already accepting (bit 8). For example, status 3 (one
        // pending attempt) still starts it, but 5 does not.
        if (btAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_NONE
                && (status & 4) != 4
                && (status & 8) != 8) {
            btManager.startAccept();
        }

        //把已经配对过的设备显示在列表中
        Set<BluetoothDevice> bondedDevices = btAdapter.getBondedDevices();
        // Bonded devices are appended without a duplicate check, which relies on init running once
        // per activity: it is reached either from onCreate or from the enable-prompt result, never
        // both.
        for (Iterator<BluetoothDevice> it = bondedDevices.iterator(); it.hasNext(); ) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            BluetoothDevice device = it.next();
            row.put("device", device);
            row.put("status", btManager.getStatusWithDevice(device));
            dataSource.add(row);
        }
        if (dataSource.size() > 0) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }

        filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(broadcastReceiver, filter);
        // Discovery is skipped while an outgoing attempt is pending (bit 2); update restarts it
        // once that bit is gone.
        if ((status & 2) != 2) {
            btAdapter.startDiscovery();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加对蓝牙管理的订阅
        observe(BTManager.getInstance(), null);
        setContentView(R.layout.bt_setting);

        listView = (ListView) this.findViewById(R.id.btSetting_deviceList);
        ListAdapter adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceListItemClickListener());

        btnBack = this.findViewById(R.id.btSetting_btnBack);
        btnBack.setOnClickListener(this);

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        //注册关于BlueTooth状态变化的广播
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(broadcastReceiver, filter);

        // When Bluetooth is off, the system prompt is shown and init waits for onActivityResult.
        if (!btAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播
        this.unregisterReceiver(broadcastReceiver);
        //取消对蓝牙管理类的订阅
        this.unobserve(BTManager.getInstance(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                init();
            } else {
                // Declining the prompt closes the screen, because init never runs with the adapter
                // off.
                this.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Matches rows by address and either updates the stored status or appends a row for a device
     * first seen by discovery or a notification, then redraws the list.
     */
    private void refreshDeviceStatus(BluetoothDevice device, int status) {
        boolean isExist = false;
        HashMap<String, Object> row;
        for (int i = 0; i < dataSource.size(); i++) {
            row = dataSource.get(i);
            if (((BluetoothDevice) row.get("device")).getAddress().equals(device.getAddress())) {
                row.put("status", status);
                dataSource.set(i, row);
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            HashMap<String, Object> newRow = new HashMap<String, Object>();
            newRow.put("status", status);
            newRow.put("device", device);
            dataSource.add(newRow);
        }

        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless Mediator reports this activity as the current one, so
            // a hidden screen does not act on them.
            if (Mediator.getInstance().getCurrentActivity() == BTSettingActivity.this) {
                String action = intent.getAction();

                if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int status = BTManager.getInstance().getStatusWithDevice(device);
                    refreshDeviceStatus(device, status);
                } else if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
                    Bundle b = intent.getExtras();
                    // Acts only on a change away from SCAN_MODE_NONE, when the device has just
                    // become connectable, and applies the same bit 4 and bit 8 checks as init.
                    if (b.getInt(BluetoothAdapter.EXTRA_PREVIOUS_SCAN_MODE) == BluetoothAdapter.SCAN_MODE_NONE) {
                        BTManager btManager = BTManager.getInstance();
                        int status = btManager.getStatus();
                        if ((status & 4) != 4
                                && (status & 8) != 8) {
                            btManager.startAccept();
                        }
                    }
                } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                    // The screen closes as soon as the adapter starts turning off, not only once
                    // it is fully off.
                    if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                        BTSettingActivity.this.finish();
                    }
                }

            }
        }
    };

    @Override
    public void update(HashMap<String, Object> notification) {
        // Only EventBTDeviceConnectStatusChanged is acted on here; overall connect-status and data
        // notifications are passed over.
        if (preprocess(notification)) {
            if (notification.get("name").equals("EventBTDeviceConnectStatusChanged")) {
                HashMap<String, Object> notifyInfo = (HashMap<String, Object>) notification.get("info");
                BluetoothDevice device = (BluetoothDevice) notifyInfo.get("device");
                refreshDeviceStatus(device, (Integer) notifyInfo.get("status"));

                BTManager btManager = BTManager.getInstance();
                int status = btManager.getStatus();
                // After any device status change, such as a failed or completed attempt, discovery
                // restarts once no outgoing attempt is pending.
                if ((status & 2) != 2)
                    BluetoothAdapter.getDefaultAdapter().startDiscovery();
            }
        }
    }

    /**
     * Caches a recycled row's two text views so that getView skips repeated findViewById lookups.
     */
    private final class ViewHolder {
        public TextView name;
        public TextView status;
    }

    private class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BTManager btManager = BTManager.getInstance();

            BluetoothDevice device = (BluetoothDevice) dataSource.get(position).get("device");
            //只对未连接的设备发起连接
            if (btManager.getStatusWithDevice(device) == 1) {
                // Only idle devices (status 1) get a new attempt. The row is marked 2 at once
                // rather than waiting for BTManager, whose later notification overwrites it with 1
                // or 4.
                btManager.connectWithDevice(device);
                refreshDeviceStatus(device, 2);
            }
        }
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means a fresh row is inflated and its holder stored as the tag;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.device_list_cell, null);
                holder.name = (TextView) convertView.findViewById(R.id.deviceList_cell_name);
                holder.status = (TextView) convertView.findViewById(R.id.deviceList_cell_status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HashMap<String, Object> row = dataSource.get(position);
            holder.name.setText(((BluetoothDevice) row.get("device")).getName());
            // Any status other than 1, 2 or 4 falls back to the disconnected label; for example, a
            // row holding 8 would read as disconnected.
            String status = getString(R.string.Disconnect);
            switch ((Integer) row.get("status")) {
                case 1:
                    status = getString(R.string.Disconnect);
                    break;
                case 4:
                    status = getString(R.string.Connect);
                    break;
                case 2:
                    status = getString(R.string.Connecting);
                    break;
                default:
                    break;
            }
            holder.status.setText(status);

            return convertView;
        }
    }

}
