/*
 * Singleton around the default BluetoothAdapter that drives discovery, pairing and RFCOMM
 * connection. The expected order is register, initBlue, openBlueAsyn, then scanBlue. Named devices
 * found while a scan is active go to the caller's OnBlueCallback, and connectMAC or pinBlue starts
 * pairing. Pairing requests are answered automatically with a fixed PIN, and a completed bond
 * re-enters pinBlue, which connects. Connection work runs on a shared cached pool that is shut
 * down and replaced before each new connect, and outcomes go to the single ConnectCallback on that
 * pool's thread.
 */
package com.elravia.zjj.kyzc2018.blue.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.blue.callback.BlueCallBack;
import com.elravia.zjj.kyzc2018.blue.callback.ConnectCallback;
import com.elravia.zjj.kyzc2018.blue.receiver.BluetoothReceiver;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothUtil {
    private static final String BLUETOOTH_NAME = "PE";
    /**
     * Tried first when a pairing request arrives; 1234 is the fallback.
     */
    private static final String PIN = "0000";
    private static final String TAG = BluetoothUtil.class.getSimpleName();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Shared by connect, connectService and connectMAC; it is created on demand and set to null by
     * cancleStream.
     */
    private ExecutorService mExecutorService;
    /**
     * Last device reported as bonded; canclePinBlue removes its bond.
     */
    private BluetoothDevice mDevice;
    private ConnectCallback mConnectCallback;
    private BluetoothReceiver mBluetoothReceiver;
    /**
     * Result of the last startDiscovery call. onFound forwards devices only while it is true, and
     * it stays true after discovery finishes until a later start fails.
     */
    private boolean scan = false;

    private BluetoothUtil() {
    }

    private static class Holder {
        private static final BluetoothUtil MANAGER = new BluetoothUtil();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static BluetoothUtil getInstance() {
        return Holder.MANAGER;
    }

    /**
     * Must run before the other methods can see an adapter; repeated calls keep the first one.
     */
    public void initBlue() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * Each call builds a fresh receiver and replaces the field, so unRegister can remove only the
     * latest one.
     */
    public void blueReceiver(final OnBlueCallback callback) {
        mBluetoothReceiver = new BluetoothReceiver(new BlueCallBack() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: ");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish: ");
            }

            @Override
            public void onFound(final BluetoothDevice device) {
                // Skips unnamed devices and any found before a scan has succeeded.
                if (device != null && device.getName() != null && scan == true) {
                    Log.i(TAG, "onFound: " + device.getName());
                    callback.onBlue(device);
                }
            }

            @Override
            public void onBonding(BluetoothDevice device) {
                Log.i(TAG, "onBonding: ");
            }

            @Override
            public void onBondRequest(BluetoothDevice device) {
                Log.i(TAG, "onScanRequest: ");
                // Accepts the pairing, then sets the PIN. The inner try keeps a failure in
                // abortBroadcast from skipping the PIN step. abortBroadcast stops the request
                // reaching lower-priority receivers only when it arrives as an ordered broadcast.
                try {
                    ClsUtils.setPairingConfirmation(device, true);
                    try {
                        mBluetoothReceiver.abortBroadcast();
                        mBluetoothReceiver.isOrderedBroadcast();
                        mBluetoothReceiver.isInitialStickyBroadcast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 根据不同的pin配对
                    boolean result = ClsUtils.setPin(device.getClass(), device, PIN);
                    if (result == false) {
                        result = ClsUtils.setPin(device.getClass(), device, "1234");
                    }
                    Log.i(TAG, "onBondRequest: " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBondSuccess(BluetoothDevice device) {
                Log.i(TAG, "onBondSuccess: " + device.toString());
                // 配对成功
                mDevice = device;
                pinBlue(device);
            }

            @Override
            public void onBondCancle(BluetoothDevice device) {
                Log.i(TAG, "onCancle: " + device.getName());
            }
        });
    }

    public boolean isBlueEnable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean openBlueAsyn() {
        Log.i(TAG, "openBlueAsyn: ");
        // enable() only starts turning Bluetooth on, and true means the request was accepted. When
        // the adapter is already on, or missing, the current enabled state is returned instead.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "openBlueAsyn: 打开蓝牙");
            return mBluetoothAdapter.enable();
        } else {
            Log.i(TAG, "openBlueAsyn: 蓝牙未打开");
            return isBlueEnable();
        }
    }

    public boolean scanBlue() {
        if (!isBlueEnable()) {
            return false;
        }
        // A running scan is stopped before the new one starts.
        cancleScanBlue();
        scan = mBluetoothAdapter.startDiscovery();
        Log.i(TAG, "scanBlue: " + scan);
        return scan;
    }

    /**
     * Returns true when there is no adapter, otherwise cancelDiscovery's result.
     */
    public boolean cancleScanBlue() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isDiscovering()) {
                return mBluetoothAdapter.cancelDiscovery();
            } else {
                return mBluetoothAdapter.cancelDiscovery();
            }
        }
        return true;
    }

    public void register(Context context, final OnBlueCallback callback) {
        // Must come first, because registerReceiver below uses the receiver this builds.
        blueReceiver(callback);
        Log.i(TAG, "register: ");
        // Only these four actions are delivered, so the receiver's discovery-started and ACL cases
        // are not reached through this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        context.registerReceiver(mBluetoothReceiver, filter);
    }

    public void unRegister(Context context) {
        // unregisterReceiver throws when the receiver is not registered, for example on a second
        // call, since the field is kept. The catch absorbs that, and cancelDiscovery is then
        // skipped.
        try {
            Log.i(TAG, "unRegister: ");
            if (mBluetoothReceiver != null) {
                context.unregisterReceiver(mBluetoothReceiver);
            }
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.cancelDiscovery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pinBlue(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        Log.i(TAG, "pinBlue: " + device.getName());
        if (!isBlueEnable()) {
            return;
        }
        // An unbonded device gets createBond and connects right away only if its state already
        // reads bonded afterwards; otherwise onBondSuccess calls back here once pairing completes.
        // A device that is bonding or bonded connects directly.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {// 未配对，先创建配对
            try {
                boolean result = ClsUtils.createBond(device);
                Log.i(TAG, "pinBlue: ClsUtils " + result);
                if (result && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connect(device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            connect(device);
        }
    }

    public void canclePinBlue() {
        if (mDevice == null) {
            return;
        }
        Log.i(TAG, "canclePinBlue: " + mDevice.getName());
        if (!isBlueEnable()) {
            return;
        }
        // Removes the bond only when the stored device is bonding or bonded.
        if (!(mDevice.getBondState() == BluetoothDevice.BOND_NONE)) {
            try {
                boolean remove = ClsUtils.removeBond(mDevice);
                Log.i(TAG, "canclePinBlue: " + remove);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disableBlue() {
        if (isBlueEnable()) {
            mBluetoothAdapter.disable();
        }
    }

    private void connect(final BluetoothDevice device) {
        try {
            // Stops discovery and shuts down the previous pool, interrupting its tasks, before a
            // fresh pool is created for this attempt. When reached through connectMAC, this runs
            // on a thread of the pool being shut down, and the connection task goes to the new
            // pool.
            cancleScanBlue();
            cancleStream();
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }

            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    BluetoothSocket socket = null;
                    try {
                        UUID SPP_UUID = UUID.fromString(BluetoothUtil.SPP_UUID);
                        socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // Blocks until connected or throws; any exception reports onConnClientFail
                        // and closes the socket. On success the callback runs on this pool thread,
                        // and BlueManager's callback then reads on it until the stream ends.
                        socket.connect();
                        if (socket != null && socket.isConnected()) {
                            if (mConnectCallback != null) {
                                mConnectCallback.onConnClientSuccess(device, socket);
                            }
                        } else {
                            Log.i(TAG, "connect: no连接");
                            if (mConnectCallback != null) {
                                mConnectCallback.onConnClientFail(device);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mConnectCallback != null) {
                            mConnectCallback.onConnClientFail(device);
                        }
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectService() {
        cancleScanBlue();
        cancleStream();
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                BluetoothServerSocket serviceSocket = null;
                try {
                    // Listens once and accepts a single incoming connection. The finally closes
                    // the listening socket, so no further connection is accepted until
                    // connectService runs again. The client side must use this same UUID.
                    serviceSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(PROTOCOL_SCHEME_RFCOMM, UUID.fromString(BluetoothUtil.SPP_UUID));
                    socket = serviceSocket.accept();
                    // With no callback to take the socket, it is closed rather than left open.
                    if (mConnectCallback == null) {
                        socket.close();
                        return;
                    }
                    mConnectCallback.onConnServiceSuccess(null, socket);
                } catch (IOException e) {
                    if (mConnectCallback != null) {
                        mConnectCallback.onConnServiceFail(null);
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                } finally {
                    if (serviceSocket != null) {
                        try {
                            serviceSocket.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void connectMAC(final String address) {
        if (!isBlueEnable()) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Pairing and connection then follow pinBlue's path on this pool thread.
                final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                pinBlue(device);
            }
        });
    }

    /**
     * 连接回调
     *
     * @param callback
     */
    public void setOnConnectCallback(ConnectCallback callback) {
        // Only one callback is held; a later call replaces it, even for a connection already in
        // progress.
        mConnectCallback = callback;
    }

    /**
     * 获取配对的设备
     */
    public List<BluetoothDevice> pairBlueList() {
        if (mBluetoothAdapter == null) {
            return null;
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            Log.i(TAG, "pairBluetoothList: " + device.getName());
        }
        return null;
    }

    public void cancleStream() {
        if (mExecutorService == null) {
            return;
        }
        // An already shut-down pool is left in the field. Otherwise shutdownNow interrupts running
        // tasks and the field is cleared, so the next connect creates a new pool.
        if (mExecutorService.isShutdown()) {
            return;
        } else {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }


    /**
     * Service name recorded by connectService's listening socket.
     */
    public static final String PROTOCOL_SCHEME_RFCOMM = "btspp";
    /**
     * UUID for the client socket in connect and the server record in connectService.
     */
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    public static final String PROTOCOL_SCHEME_L2CAP = "btl2cap";
    public static final String PROTOCOL_SCHEME_BT_OBEX = "btgoep";
    public static final String PROTOCOL_SCHEME_TCP_OBEX = "tcpobex";

    /**
     * Receives each named device found while a scan is active, on the thread that delivers the
     * broadcast.
     */
    public interface OnBlueCallback {
        void onBlue(BluetoothDevice device);
    }
}
