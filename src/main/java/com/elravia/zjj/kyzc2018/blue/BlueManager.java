/*
 * Runs a framed serial exchange over an RFCOMM socket that BluetoothUtil connects. cardTask
 * installs the connection callback, which stores the socket, reports the connection and then reads
 * on the connecting thread. Incoming chunks are kept as hex text until the end sequence 03 10
 * arrives; the payload after the 02 10 marker is then decoded as GB2312, and ACK and NAK bytes are
 * reported separately. writeData sends to the same stored socket on its own thread, and every
 * result reaches the BlueCommCallback as a numeric state on the main thread.
 */
package com.elravia.zjj.kyzc2018.blue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elravia.zjj.kyzc2018.blue.callback.BlueCommCallback;
import com.elravia.zjj.kyzc2018.blue.callback.ConnectCallback;
import com.elravia.zjj.kyzc2018.blue.utils.BluetoothUtil;
import com.elravia.zjj.kyzc2018.blue.utils.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlueManager {
    private static final String TAG = BlueManager.class.getSimpleName();
    private BluetoothSocket serviceSocket;
    private ExecutorService mExecutorService;
    /**
     * Current connection from either connection path; writeData sends to it and cancleSocket
     * closes it.
     */
    private BluetoothSocket clickSocket;
    private Handler mHandler;

    private BlueManager() {
        // Main looper, so callbacks run on the UI thread whichever thread posts them.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private static class Holder {
        private static final BlueManager MANAGER = new BlueManager();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static BlueManager getInstance() {
        return Holder.MANAGER;
    }

    /**
     * The receiver is registered before the adapter is fetched, and openBlueAsyn needs that
     * adapter. True means enabling began or Bluetooth is already on.
     */
    public boolean initBluetooth(Context context, BluetoothUtil.OnBlueCallback callback) {
        BluetoothUtil.getInstance().register(context, callback);
        BluetoothUtil.getInstance().initBlue();
        return BluetoothUtil.getInstance().openBlueAsyn();
    }

    public boolean scanBlue() {
        return BluetoothUtil.getInstance().scanBlue();
    }

    /**
     * Call this before connecting, since BluetoothUtil keeps only the latest ConnectCallback.
     * States 100/101 report client success/failure with the device name, and 110/111 report server
     * success/failure with fixed text, because the server path passes a null device.
     */
    public void cardTask(final BlueCommCallback callback) {

        BluetoothUtil.getInstance().setOnConnectCallback(new ConnectCallback() {
            @Override
            public void onConnClientSuccess(BluetoothDevice device, BluetoothSocket socket) {
                Log.i(TAG, "onConnClientSuccess: ");
                clickSocket = socket;
                setHandlePost(100, device.getName(), callback);
                readData(callback, socket);
            }

            @Override
            public void onConnClientFail(BluetoothDevice device) {
                Log.i(TAG, "onConnClientFail: ");
                setHandlePost(101, device.getName(), callback);
            }

            @Override
            public void onConnServiceSuccess(BluetoothDevice device, BluetoothSocket socket) {
                Log.i(TAG, "onConnServiceSuccess: ");
                clickSocket = socket;
                setHandlePost(110, "蓝牙连接成功", callback);
                readData(callback, socket);
            }

            @Override
            public void onConnServiceFail(BluetoothDevice device) {
                Log.i(TAG, "onConnServiceFail: ");
                setHandlePost(111, "蓝牙连接失败", callback);
            }
        });
    }

    /**
     * Loops on blocking reads until read returns zero or less. States are 200 for a decoded frame,
     * 201 for ACK, 202 for NAK and 205 for an I/O failure. Hex text carries over between reads, so
     * a frame may span several chunks.
     */
    public void readData(BlueCommCallback callback, BluetoothSocket bluetoothSocket) {
        if (bluetoothSocket == null) {
            return;
        }

        try {
            OutputStream mmOutStream = bluetoothSocket.getOutputStream();
            InputStream mmInStream = bluetoothSocket.getInputStream();
            if (mmOutStream == null || mmInStream == null) {
                return;
            }

            StringBuffer htmlSb = new StringBuffer();
            byte[] buffer = new byte[1024];
            int length;
            while (true) {
                length = mmInStream.read(buffer);
                if (length <= 0) {
                    break;
                }
                byte[] readBuffer = new byte[length];
                for (int i = 0; i < length; i++) {
                    readBuffer[i] = buffer[i];
                }

                boolean isFinish = encodeGB2312(readBuffer);
                Log.i(TAG, "readData: 22223333--- " + HexUtil.formatHexString(readBuffer));
                htmlSb.append(HexUtil.formatHexString(readBuffer));
                // Also finishes when the end sequence is split, with 03 ending the previous chunk
                // and a lone 10 arriving now. This text matching assumes two hex characters per
                // byte.
                isFinish = isFinish || (length == 1 && htmlSb.toString().endsWith("0310"));

                // ACK and NAK are checked only on the first byte of a chunk that did not finish a
                // frame, and they discard any partial text. Other chunks keep accumulating.
                if (isFinish) { // 接收完成
                    String htmlStr = htmlSb.toString();
                    htmlStr = htmlStr.substring(0, htmlSb.length() - 4); // 去掉结束位
                    // Example: 021041420310 is trimmed to 02104142 and splits into an empty part
                    // and 4142, and 4142 is decoded. Text without the marker is decoded whole;
                    // with several markers, every part after the first is joined.
                    String[] htmlSplit = splitHexAligned(htmlStr, "0210");
                    int htmlLength = htmlSplit.length;
                    if (htmlLength != 1) {
                        String htmlCmd = "";
                        for (int i = 1; i < htmlLength; i++) {
                            htmlCmd += htmlSplit[i];
                        }
                        htmlStr = htmlCmd;
                    }
                    byte[] htmlBytes = HexUtil.hexStringToBytes(htmlStr);
                    htmlStr = new String(htmlBytes, "GB2312");

                    Log.i(TAG, "readData: 33334444--- " + htmlStr);
                    setHandlePost(200, htmlStr, callback);
                    htmlSb = new StringBuffer();

                } else if (readBuffer[0] == 0x06) { // ACK
                    setHandlePost(201, null, callback);
                    htmlSb = new StringBuffer();
                } else if (readBuffer[0] == 0x15) { // NAK
                    setHandlePost(202, null, callback);
                    htmlSb = new StringBuffer();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            setHandlePost(205, null, callback);
            return;
        }
    }

    /**
     * A single-thread executor sends writes one at a time in call order. clickSocket is read when
     * the task runs, and with no socket or null bytes nothing is sent.
     */
    public void writeData(final int size, final byte[] bytes) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bytes == null || clickSocket == null) {
                        return;
                    }
                    OutputStream mmOutStream = clickSocket.getOutputStream();
                    if (mmOutStream == null) {
                        return;
                    }
                    mmOutStream.write(bytes);
                    // Decoding all but the last two bytes is for logging only. For a payload under
                    // two bytes the copy throws after the write, and the catch below absorbs it.
                    byte[] blen = new byte[bytes.length - 2];
                    System.arraycopy(bytes, 0, blen, 0, bytes.length - 2);
                    String a = new String(blen, "GB2312");
                    if (a.contains("fin") || a.contains("suc") || a.contains("e")) {
                        Log.i(TAG, "writeData: 3333---" + bytes.length + " -- " + a);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each close has its own try, so one failure still lets the other socket close. A field is
     * nulled only after its close succeeds.
     */
    public void cancleSocket() {
        try {
            if (clickSocket != null) {
                clickSocket.close();
                clickSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (serviceSocket != null) {
                serviceSocket.close();
                serviceSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopBlue(Context context) {
        BluetoothUtil.getInstance().unRegister(context);
        BluetoothUtil.getInstance().cancleStream();
        BlueManager.getInstance().cancleSocket();
    }

    /**
     * True only when the chunk ends with bytes 03 10; null or shorter chunks give false.
     */
    private boolean encodeGB2312(byte[] readBuffer) {
        if (readBuffer != null && readBuffer.length >= 2) {
            int length = readBuffer.length;
            if (readBuffer[length - 2] == 0x03 && readBuffer[length - 1] == 0x10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits only at even indexes, so a match straddling two bytes is skipped: in 102100 the match
     * at index 1 is ignored and one part is returned. The remainder is always added, so empty
     * input yields one empty part.
     */
    private String[] splitHexAligned(String hex, String marker) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int idx = hex.indexOf(marker);
        while (idx >= 0) {
            if (idx % 2 == 0) {
                parts.add(hex.substring(start, idx));
                start = idx + marker.length();
                idx = hex.indexOf(marker, start);
            } else {
                idx = hex.indexOf(marker, idx + 1);
            }
        }
        parts.add(hex.substring(start));
        return parts.toArray(new String[0]);
    }

    /**
     * Posts in order to the main thread; msg is null for states 201, 202 and 205.
     */
    private void setHandlePost(final int state, final String msg, final BlueCommCallback callback) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onRead(state, msg);
                    }
                }
            });
        }
    }
}
