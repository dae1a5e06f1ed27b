package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK device manager (not the vendor's code).
 * It connects to the reader named by the Bluetooth parameters through Android's BluetoothAdapter
 * and then plays that reader (see ReaderData for the card on it). States: NOT_INIT when the phone
 * has no Bluetooth adapter or after destroy(); DISCONNECTED until connect(); CONNECTED after it.
 * Switching Bluetooth off while connected closes the connection with a failed close event.
 */
public class DeviceManager {

    public enum DeviceConnState {
        NOT_INIT,
        DISCONNECTED,
        CONNECTED
    }

    public static final String ME11_DRIVER = "com.newland.me.ME11Driver";
    public static final String ME3X_DRIVER = "com.newland.me.ME3xDriver";

    private Context context;
    private String driverName;
    private DeviceConnParams connParams;
    private DeviceEventListener<ConnectionCloseEvent> closeListener;
    private Device device;
    private boolean destroyed = false;
    private BroadcastReceiver bluetoothStateReceiver;

    DeviceManager() {
    }

    public synchronized void init(Context context, String driverName, DeviceConnParams connParams,
                                  DeviceEventListener<ConnectionCloseEvent> closeListener) {
        if (!ME11_DRIVER.equals(driverName) && !ME3X_DRIVER.equals(driverName)) {
            throw new DeviceRTException(1001, "unknown driver:" + driverName);
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.driverName = driverName;
        this.connParams = connParams;
        this.closeListener = closeListener;
        this.destroyed = false;
    }

    public synchronized void connect() {
        if (connParams == null) {
            throw new DeviceRTException(1002, "device manager not init!");
        }
        if (device != null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new DeviceRTException(1002, "bluetooth not enabled!");
        }
        String address = ((BlueToothV100ConnParams) connParams).getBtAddr();
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new DeviceRTException(1002, "bad bluetooth address:" + address);
        }
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        device = new Device(driverName, remote.getName() == null ? address : remote.getName());
        bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                if (state != BluetoothAdapter.STATE_ON) {
                    closeConnection(false);
                }
            }
        };
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void disconnect() {
        closeConnection(true);
    }

    public void destroy() {
        closeConnection(true);
        synchronized (this) {
            connParams = null;
            closeListener = null;
            destroyed = true;
        }
    }

    private void closeConnection(boolean byClient) {
        DeviceEventListener<ConnectionCloseEvent> listener;
        Device closed;
        synchronized (this) {
            if (device == null) {
                return;
            }
            closed = device;
            device.reset();
            device = null;
            try {
                context.unregisterReceiver(bluetoothStateReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            bluetoothStateReceiver = null;
            listener = closeListener;
        }
        ReaderData.fire(listener, new ConnectionCloseEvent(closed, byClient,
                byClient ? null : new DeviceRTException(1005, "bluetooth connection lost")));
    }

    public synchronized Device getDevice() {
        return device;
    }

    public synchronized DeviceConnState getDeviceConnState() {
        if (device != null) {
            return DeviceConnState.CONNECTED;
        }
        if (destroyed || BluetoothAdapter.getDefaultAdapter() == null) {
            return DeviceConnState.NOT_INIT;
        }
        return DeviceConnState.DISCONNECTED;
    }

    public int getDriverMajorVersion() {
        return 1;
    }

    public int getDriverMinorVersion() {
        return 0;
    }
}
