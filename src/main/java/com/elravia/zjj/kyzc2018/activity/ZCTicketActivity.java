/*
 * Downloads train data files and pushes them over Bluetooth to a connected ticket device. Scan
 * results fill the adapter's device list, and tapping a row connects by MAC. After that, the codes
 * arriving in the cardTask callback drive the flow. Code 200 carries comma-separated train info:
 * it either starts a network download through NewDownloadUtil or, when enough files already exist
 * for the same train, tells the device to finish. Code 201 acknowledges each write and re-enters
 * sendData. Both share fileIndex, fileDataIndex, seadFlag and seadFlagIndex: each write records
 * which seadFlag slot the next acknowledgement sets, giving per file start, name header, 1000-byte
 * packets, and end after the last file.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ZCTicketAdapter;
import com.elravia.zjj.kyzc2018.bean.InfoBean;
import com.elravia.zjj.kyzc2018.blue.BlueManager;
import com.elravia.zjj.kyzc2018.blue.callback.BlueCommCallback;
import com.elravia.zjj.kyzc2018.blue.utils.BluetoothUtil;
import com.elravia.zjj.kyzc2018.blue.utils.CRC16Utils;
import com.elravia.zjj.kyzc2018.blue.utils.FileIOUtils;
import com.elravia.zjj.kyzc2018.blue.utils.FileUtils;
import com.elravia.zjj.kyzc2018.blue.utils.NewDownloadUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据下载到补票机
 */
public class ZCTicketActivity extends AppCompatActivity {

    public static final String TAG = ZCTicketActivity.class.getSimpleName();
    @BindView(R.id.iv_t0)
    ImageView imgBack;
    @BindView(R.id.tv_t0)
    TextView tvTitle;
    @BindView(R.id.tv_search)
    TextView tvContent;
    @BindView(R.id.tv_blue)
    TextView tvBlue;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_train_info)
    TextView tvTrainInfo;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.rl_info)
    RecyclerView rlInfo;
    /**
     * Scanned devices, created lazily on the first scan result and dropped by clearInfo; a device
     * reported twice is added twice.
     */
    private List<InfoBean> mDeviceList;
    private ZCTicketAdapter mAdapter;
    /**
     * Download progress lines for the adapter's mode 1, created per download and discarded when a
     * new scan result arrives.
     */
    private List<InfoBean> mStringList;

    /**
     * Train info from the last code 200; ticketInfo compares the next one against it to decide
     * whether the files on disk can be reused.
     */
    private String trainInfo;
    /**
     * Files in the download directory, filled only when the same train info arrives twice in a
     * row; null leaves sendData with nothing to send.
     */
    private List<File> list = null;
    private String fileName = null;
    private byte[] fileByte = null;
    private int fileByteLength = 0;
    /**
     * Packet count of the current file, ceil(length / 1000); for example 2500 bytes gives 3.
     */
    private double countPackage = 0;
    private int fileIndex = 0;
    private int fileDataIndex = 0;
    /**
     * Four acknowledgement slots set one at a time by the 201 handler; resets replace the array
     * instead of clearing it.
     */
    private Boolean[] seadFlag = new Boolean[]{false, false, false, false};
    /**
     * Slot the next code 201 marks true, set by sendData after each write to a value from 0 to 3.
     */
    private int seadFlagIndex = 0;
    /**
     * Number of per-station price messages shown so far in the current download.
     */
    private int isPriceIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcticket);
        // Binding must come before initUI and initBlue, which touch the bound views.
        ButterKnife.bind(this);

        initUI();

        initBlue();
    }

    private void initUI() {
        tvTitle.setText("数据下载");
        mAdapter = new ZCTicketAdapter();
        rlInfo.setLayoutManager(new LinearLayoutManager(this));
        rlInfo.setAdapter(mAdapter);
        rlInfo.addItemDecoration(new MyItemDecoration());
        // The connect result arrives later in onRead as code 100/110 or 101/111.
        mAdapter.setOnClickCallback(new ZCTicketAdapter.OnClickCallback() {
            @Override
            public void onClick(String mac) {
                Log.i(TAG, "onClick: " + mac);
                tvMsg.setText("蓝牙正在连接，请稍后……");
                BluetoothUtil.getInstance().connectMAC(mac);
            }
        });
    }

    /**
     * 初始化蓝牙：扫描设备回调，读取补票机返回的数据
     */
    private void initBlue() {
        BlueManager.getInstance().initBluetooth(this, new BluetoothUtil.OnBlueCallback() {
            @Override
            public void onBlue(BluetoothDevice device) {
                if (mDeviceList == null) {
                    mDeviceList = new ArrayList<>();
                }
                // Dropping the progress list makes the adapter show devices only.
                if (mStringList != null) {
                    mStringList.clear();
                    mStringList = null;
                }
                InfoBean bean = new InfoBean();
                bean.setName(device.getName());
                bean.setMac(device.getAddress());
                mDeviceList.add(bean);
                // The second argument picks the adapter's mode: 0 for devices here, 1 for download
                // progress and 2 with null on connect.
                mAdapter.setData(mDeviceList, 0);
                // 重新扫描后，把之前连接成功的内容清空
                tvTrainInfo.setText("");
                tvMsg.setText("正在搜索，请稍后……");
            }
        });
        BlueManager.getInstance().cardTask(new BlueCommCallback<String>() {
            /**
             * 100、110 连接成功；101、111 连接失败；
             * 200 收到车次信息；201 进行下一步发送；202 补票机接收异常；205 连接异常
             */
            @Override
            public void onRead(int code, String info) {
                Log.i(TAG, "onRead: " + code + " -- " + info);
                if (code == 110 || code == 100) {
                    // On a successful connect the device list is dropped and the adapter is
                    // switched to mode 2.
                    clearInfo();
                    mAdapter.setData(null, 2);
                    tvBlue.setText(info + " 蓝牙连接中");
                    tvBlue.setVisibility(View.VISIBLE);
                    tvMsg.setText("蓝牙连接完成");
                } else if (code == 101 || code == 111) {
                    tvBlue.setVisibility(View.GONE);
                    tvMsg.setText("蓝牙连接失败");
                } else if (code == 200) {
                    // 获取到补票机的车次信息
                    ticketInfo(info);
                    // Stored only after ticketInfo has run, so ticketInfo compares the new info
                    // with the previous one.
                    trainInfo = info;
                } else if (code == 201) {
                    // 先发 start，再发文件名+文件长度，再分包发文件内容，全部文件发完后发 end
                    // seadFlag：0 start 已确认，1 文件名已确认，2 当前文件内容已发完，3 end 已确认
                    if (seadFlag != null && seadFlag.length >= 4) {
                        // Packets advance only after start (slot 0) and the name header (slot 1)
                        // are acknowledged. Each later acknowledgement moves to the next packet.
                        // For a 2500-byte file: the name acknowledgement sends packet 0, and the
                        // next two acknowledgements raise fileDataIndex to 1 and 2. The
                        // acknowledgement of packet 2 raises it to 3 and sets slot 2, so sendData
                        // moves on to the next file.
                        if (seadFlag[0] && seadFlag[1]) {
                            if (!seadFlag[2]) {
                                fileDataIndex++;
                            } else {  // 当前文件已发完
                                // Loading another file rebuilds seadFlag, so slot 2 is still true
                                // here only after sendData wrote end. Slot 3 is read before this
                                // acknowledgement sets it.
                                if (seadFlag[3]) { // 所有的包数据都发送完毕
                                    BlueManager.getInstance().cancleSocket();
                                    tvBlue.setVisibility(View.GONE);
                                    tvMsg.setText("数据发送完毕，蓝牙已断开");
                                    cancleFileInfo();
                                } else { // 切换到下一个文件
                                    // Stepping fileIndex past the list makes the following
                                    // sendData skip file handling and reach its closing check,
                                    // which disconnects once slot 3 is set.
                                    fileName = null;
                                    fileIndex = fileIndex + 1;
                                }
                            }
                        }
                        if (seadFlagIndex >= 0 && seadFlagIndex <= 4) {
                            seadFlag[seadFlagIndex] = true;
                        }
                    }
                    // Every acknowledgement, whichever branch ran, triggers the next write.
                    sendData();
                } else if (code == 202) {
                    // Resetting makes the next transfer begin again from the first file.
                    cancleFileInfo();
                    tvMsg.setText("补票机数据接收异常");
                } else if (code == 205) {
                    BlueManager.getInstance().cancleSocket();
                    tvBlue.setVisibility(View.GONE);
                    tvMsg.setText("蓝牙连接异常，已断开连接");
                    cancleFileInfo();
                } else {
                    tvMsg.setText("");
                }
            }
        });
    }

    /**
     * 获取到车次，与之前车次进行比较；相同且已有下载文件就通知补票机 finish，否则重新下载
     */
    private void ticketInfo(String info) {
        try {
            // A different train discards the old download. The same train reuses the files already
            // on disk.
            if (!TextUtils.equals(trainInfo, info)) {
                FileUtils.deleteDir(FileUtil.dir_tkydata);
                list = null;
            } else {
                list = FileUtils.listFilesInDir(FileUtil.dir_tkydata);
            }
            // At least six fields are required; field 3 is shown as the start date and field 4 as
            // the train number.
            String[] split = info.split(",");
            if (split == null || split.length < 6) {
                tvMsg.setText("补票机发送数据有误");
                return;
            }
            tvTrainInfo.setText("车次：" + split[4] + " 始发日期：" + split[3]);
            // Fewer than six files counts as no complete download, so the device gets "success"
            // (write type 2) and a download starts. Otherwise it gets "finish" (type 1). A first
            // arrival of new train info always downloads, because list stays null.
            if (list == null || list.size() < 6) {
                // All text payloads are GB2312. An unsupported charset throws, which the catch
                // below logs.
                byte[] bytes = "success".getBytes("GB2312");
                BlueManager.getInstance().writeData(2, bytes);
                tvBlue.setVisibility(View.GONE);
                tvMsg.setText("正在下载数据，请稍后……");
                cancleFileInfo();
                downloadData(split);
            } else {
                byte[] bytes = "finish".getBytes("GB2312");
                BlueManager.getInstance().writeData(1, bytes);
                cancleFileInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadData(String[] split) {
        // Each download gets a new progress list and restarts the price counter.
        mStringList = new ArrayList<>();
        isPriceIndex = 0;
        NewDownloadUtil.getInstance().downData(split);
        NewDownloadUtil.getInstance().setOnTrainCallback(new NewDownloadUtil.OnTrainCallback() {
            @Override
            public void onState(int state, String msg) {
                Log.i(TAG, "onState: ---" + state + " -- " + msg);
                // State 403 is progress. Messages containing 票价 are price messages, matched
                // against the station list.
                if (state == 403) {
                    int priceCount = 0;
                    try {
                        if (msg.contains("票价") && NewDownloadUtil.getInstance().getStInfoList() != null) {
                            priceCount = NewDownloadUtil.getInstance().getStInfoList().length;
                            if (priceCount < -1) {
                                tvMsg.setText("正在下载票价文件");
                            } else if (priceCount > isPriceIndex) {
                                String[] stInfoList = NewDownloadUtil.getInstance().getStInfoList()[isPriceIndex].split("\t");
                                tvMsg.setText("正在下载 " + stInfoList[3] + "站 票价");
                                isPriceIndex++;
                            }
                        }
                        Log.i(TAG, "onState: +++" + isPriceIndex + " +++ " + priceCount);
                        // Other messages are always listed. A price message is listed only once
                        // isPriceIndex reaches priceCount - 1: with 5 stations, the first three
                        // price messages are not listed and each one from the fourth on is. With
                        // no station list priceCount stays 0, so every price message is listed.
                        if (!msg.contains("票价")) {
                            InfoBean bean = new InfoBean();
                            bean.setName(msg);
                            mStringList.add(bean);
                            mAdapter.setData(mStringList, 1);
                        } else if (isPriceIndex >= priceCount - 1) {
                            InfoBean bean = new InfoBean();
                            bean.setName(msg);
                            mStringList.add(bean);
                            mAdapter.setData(mStringList, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (state == 400 || state == 406 || state == 401) {
                    showDialog(true, msg);
                } else if (state == 405) {
                    tvMsg.setText(msg);
                }
            }
        });
    }

    /**
     * The download flag gates the retry button; the only caller passes true.
     */
    private void showDialog(boolean download, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retry reuses the callback registered in downloadData.
                        if (download) NewDownloadUtil.getInstance().asynDownload();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvMsg.setText("已取消下载");
                        // With the directory deleted, later train info finds no files and
                        // downloads again.
                        FileUtils.deleteDir(FileUtil.dir_tkydata);
                        Toast.makeText(ZCTicketActivity.this, "取消下载", Toast.LENGTH_SHORT).show();
                    }
                })
                .create();
        // Touching outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 按顺序发文件内容
     * 判断长度，进行分包，crc 校验，
     */
    private void sendData() {
        // Each call sends at most one write for the current file, chosen from fileName,
        // fileDataIndex and the seadFlag slots. A finished file recurses once to the next index.
        // Exceptions are only logged, so a failed step sends nothing and the flow waits for the
        // next code.
        try {
            int size = 0;
            if (list != null) {
                size = list.size();
                // An empty list, or an index past the last file, goes straight to the closing
                // check.
                if (size > 0 && fileIndex < size) {
                    String fileName1 = list.get(fileIndex).getName();
                    Log.i(TAG, "sendData: 文件名：" + fileName1 + " -- " + fileIndex + " --- " + Arrays.toString(seadFlag));
                    Log.i(TAG, "sendData: 当前正发送的包：" + fileDataIndex + " 总包个数：" + countPackage);
                    // On the call that loads a new file, fileName still holds the previous name or
                    // null.
                    tvMsg.setText("正在发送" + fileName);
                    // 当前文件还在发送中
                    if (!TextUtils.isEmpty(fileName) && fileName1.equals(fileName)) {
                        // The name header goes out once, after start is acknowledged and before
                        // slot 1 is set.
                        if (fileDataIndex == 0 && seadFlag[0] && !seadFlag[1]) { // 第一次发送
                            Log.i(TAG, "sendData: 发送文件名,文件大小");
                            byte[] bytes = fileName1.getBytes("GB2312");
                            byte[] bytes1 = ",".getBytes("GB2312");
                            // Length as eight zero-padded decimal digits; for example 2500 becomes
                            // "00002500".
                            byte[] bytes2 = String.format("%08d", fileByteLength).getBytes("GB2312");
                            // The 27-byte header holds the first 18 GB2312 bytes of the name, a
                            // comma and 8 length digits. A name shorter than 18 bytes makes
                            // arraycopy throw, which the catch logs.
                            byte[] b = new byte[27];
                            System.arraycopy(bytes, 0, b, 0, 18);
                            System.arraycopy(bytes1, 0, b, 18, 1);
                            System.arraycopy(bytes2, 0, b, 19, 8);
                            // A 2-byte CRC16 of the 27 header bytes fills the last two of 29
                            // bytes.
                            byte[] bytes_crc16 = CRC16Utils.getCRC16(b);
                            byte[] bytes_crc16_all = new byte[29];
                            System.arraycopy(b, 0, bytes_crc16_all, 0, 27);
                            System.arraycopy(bytes_crc16, 0, bytes_crc16_all, bytes_crc16_all.length - 2, 2);

                            // Write type 4; seadFlagIndex 1 lets the acknowledgement set slot 1.
                            BlueManager.getInstance().writeData(4, bytes_crc16_all);
                            seadFlagIndex = 1;

                            return;
                        }
                        Log.i(TAG, "sendData: 45678---- 当前步骤：" + seadFlagIndex + " -- " + Arrays.toString(seadFlag));
                        // Sends while fileDataIndex is within 0..countPackage-1 and slot 2 is
                        // unset. Anything else, including a zero-length file after its name is
                        // acknowledged, moves to the next file.
                        if (fileByte != null && fileByteLength > 0 && fileDataIndex <= (countPackage - 1) && seadFlag[0] && seadFlag[1] && !seadFlag[2]) { // 发送包数据
                            Log.i(TAG, "sendData: 分包发送数据");
                            // 最后一个包拆分
                            byte[] bytes_crc16_all;
                            byte[] bytes_crc16;
                            byte[] bs;
                            // Full packets take 1000 bytes from offset fileDataIndex * 1000. The
                            // last one takes the remainder, for example 2500 - 2 * 1000 = 500
                            // bytes.
                            if (fileDataIndex != (countPackage - 1)) {
                                bs = new byte[1000];
                                System.arraycopy(fileByte, fileDataIndex * 1000, bs, 0, 1000);
                                bytes_crc16 = CRC16Utils.getCRC16(bs);
                                // Each packet is its data plus a 2-byte CRC16, 1002 bytes when
                                // full.
                                bytes_crc16_all = new byte[bs.length + 2];
                                System.arraycopy(bs, 0, bytes_crc16_all, 0, bs.length);
                                System.arraycopy(bytes_crc16, 0, bytes_crc16_all, bytes_crc16_all.length - 2, 2);
                            } else {
                                int i = (int) (fileByteLength - (countPackage - 1) * 1000);
                                bs = new byte[i];
                                Log.i(TAG, "sendData: 最后一个包大小" + i);
                                System.arraycopy(fileByte, fileDataIndex * 1000, bs, 0, bs.length);
                                bytes_crc16 = CRC16Utils.getCRC16(bs);
                                bytes_crc16_all = new byte[bs.length + 2];
                                System.arraycopy(bs, 0, bytes_crc16_all, 0, bs.length);
                                System.arraycopy(bytes_crc16, 0, bytes_crc16_all, bytes_crc16_all.length - 2, 2);
                            }

                            // Write type 5. After the last packet, seadFlagIndex 2 makes its
                            // acknowledgement set slot 2.
                            BlueManager.getInstance().writeData(5, bytes_crc16_all);
                            if ((fileDataIndex == (countPackage - 1))) {
                                Log.i(TAG, "sendData: 当前文件发送完毕");
                                seadFlagIndex = 2;
                            }
                            return;
                        } else {
                            Log.i(TAG, "sendData: 发送另一个文件---");
                            fileIndex = fileIndex + 1;  // 向下一个
                            // The recursive call loads the next file and writes start, or, past
                            // the last file, falls through to write end.
                            sendData();
                            return;
                        }

                    } else {
                        // 切换到新文件，计算包个数
                        fileName = fileName1;
                        // The whole file is read into memory; a null read counts as length zero.
                        fileByte = FileIOUtils.readFile2BytesByStream(FileUtil.dir_tkydata + "/" + fileName1);
                        if (fileByte != null) {
                            fileByteLength = fileByte.length;
                        } else {
                            fileByteLength = 0;
                        }
                        // Dividing as float before ceil rounds up: 2500 gives 3, 1000 gives 1, 0
                        // gives 0.
                        countPackage = Math.ceil(fileByteLength / 1000f);  // 1000字节一包数据

                        seadFlag = new Boolean[]{false, false, false, false};
                        fileDataIndex = 0;
                        seadFlagIndex = 0;

                        // Both checks hold here, because fileIndex < size was tested above and
                        // seadFlag was just rebuilt. So loading a file always writes start (type
                        // 3) with slot 0 next.
                        if (fileIndex < size) { // fileIndex 从0开始，size 从1开始
                            if (!seadFlag[0]) { // 开始发送数据
                                Log.i(TAG, "sendData: 开始发送数据");
                                byte[] bytes = "start".getBytes("GB2312");
                                BlueManager.getInstance().writeData(3, bytes);
                                seadFlagIndex = 0;
                            }
                        }
                        return;
                    }
                }
            }
            // 已到最后一个文件且尚未发送 end 时结束本次发送，否则断开连接
            if (!(fileIndex >= (size - 1) && !seadFlag[3])) {
                BlueManager.getInstance().cancleSocket();
                return;
            }
            Log.i(TAG, "sendData: 包数据发送完毕");
            byte[] bytes = "end".getBytes("GB2312");
            BlueManager.getInstance().writeData(6, bytes);
            seadFlagIndex = 3;
            tvMsg.setText("数据已全部传输");
            // 删除所有数据，等待下次传送
            final boolean deleteDir1 = FileUtils.deleteDir(FileUtil.dir_tkydata);
            Log.i(TAG, "sendData: 数据发送完毕，删除下载内容 ---" + deleteDir1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the screen. Search disconnects, clears the device list and rescans.
     */
    @OnClick({R.id.iv_t0, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_search:
                BlueManager.getInstance().cancleSocket();
                clearInfo();
                BlueManager.getInstance().scanBlue();
                break;
        }
    }

    /**
     * Only the list is dropped; the adapter keeps its rows until the next setData.
     */
    private void clearInfo() {
        if (mDeviceList != null) {
            mDeviceList.clear();
            mDeviceList = null;
        }
    }

    // 清空传送文件信息
    private void cancleFileInfo() {
        // Resets every transfer counter so the next sendData starts from the first file as a new
        // file. trainInfo and list are kept.
        seadFlag = new Boolean[]{false, false, false, false};
        fileName = null;
        fileByte = null;
        countPackage = 0;
        fileIndex = 0;
        fileDataIndex = 0;
        seadFlagIndex = 0;
        fileByteLength = 0;
    }

    @Override
    protected void onDestroy() {
        BlueManager.getInstance().stopBlue(this);
        // The CmdSession command timeout is set to 5 when the screen is destroyed.
        CmdSession.setCmdTimeOut(5);
        super.onDestroy();
    }
}
