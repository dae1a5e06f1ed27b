/*
 * Finds a speed card number and shows that card's gate entry and exit record. The card number
 * comes from one of three places: typed in, listed by the server for an ID number (which can be
 * typed or filled from a QR scan), or read from a card through a Bluetooth ME30 reader. For the
 * reader, the discovery receiver collects nearby devices into discoveredDevices. startDiscovery
 * lets the search run for five seconds, then selectBtAddrToInit sets up the shared controller with
 * the first device whose name contains ME30. readCard waits on bStopFlag until that search ends,
 * then connects and starts a transfer whose listener writes the card number into the card field.
 * Both server queries run on worker threads and post a message with a what code from 0 to 4 to
 * handler, which dismisses the progress dialog and updates the views on the main thread.
 */
package com.elravia.zjj.kyzc2018.activity.SpeedCard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.external.me11.ME11SwipResult;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SpeedCardInfoBean;
import com.elravia.zjj.kyzc2018.bean.SpeedCardListBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller.DeviceController;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller.TransferListener;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl.DeviceControllerImpl;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl.NLDeviceType;
import com.elravia.zjj.kyzc2018.views.BottomDialogFragment;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * ButterKnife fills the bound view fields in onCreate, so they are null until bind has run and
 * must not be touched earlier.
 */
public class SpeedCardActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.blue)
    ImageView blue;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.idcardnum)
    EditText idcardnum;
    @BindView(R.id.btn_queryIdNum)
    Button queryIdNum;
    @BindView(R.id.stcarddnum)
    EditText stcarddnum;
    @BindView(R.id.cardinfo)
    ScrollView cardinfo;
    @BindView(R.id.cardtype)
    TextView cardtype;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.jzsj)
    TextView jzsj;
    @BindView(R.id.jzjh)
    TextView jzjh;
    @BindView(R.id.jzjyzt)
    TextView jzjyzt;
    @BindView(R.id.czsj)
    TextView czsj;
    @BindView(R.id.czjh)
    TextView czjh;
    @BindView(R.id.czjyzt)
    TextView czjyzt;
    @BindView(R.id.trainno)
    TextView trainno;
    @BindView(R.id.ccrq)
    TextView ccrq;
    @BindView(R.id.start_station)
    TextView startStation;
    @BindView(R.id.end_station)
    TextView endStation;
    @BindView(R.id.coachNo)
    TextView coachNo;
    @BindView(R.id.seatNo)
    TextView seatNo;
    @BindView(R.id.ticketType)
    TextView ticketType;

    private CustomProgressDialog dialog = null;

    /**
     * onActivityResult only acts on a result for this request code, and only when the result code
     * is 1.
     */
    int REQUESTCODE = 100;

    /**
     * mTime first holds the start time set in readCard. onError and onEmvFinished replace it with
     * the elapsed time and add that to mAllTime, and count the run in mTestTimes. For example, a
     * start at 1000 ms and a finish at 4500 ms give mTime 3500, add 3500 to mAllTime and raise
     * mTestTimes by one.
     */
    private long mTime = 0, mAllTime = 0, mTestTimes = 0;
    /**
     * The discovery timer thread writes this flag and the readCard worker reads it, so it is
     * volatile. It is false while a search is running and becomes true once the five-second search
     * and device selection are over.
     */
    private volatile boolean bStopFlag = false;
    private Boolean processing = false;
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * The same static list of tag numbers is handed to setExternalInfoPackage in onRequestOnline,
     * onQpbocFinished and onEmvFinished, so changing it changes what all three request.
     */
    private static List<Integer> L_55TAGS = new ArrayList<>();

    static {//需要处理的55域标签
        L_55TAGS.add(40742);
        L_55TAGS.add(40743);
        L_55TAGS.add(40720);
        L_55TAGS.add(40759);
        L_55TAGS.add(40758);
        L_55TAGS.add(149);
        L_55TAGS.add(154);
        L_55TAGS.add(156);
        L_55TAGS.add(40706);
        L_55TAGS.add(24362);
        L_55TAGS.add(130);
        L_55TAGS.add(40730);
        L_55TAGS.add(40707);
        L_55TAGS.add(40755);
        L_55TAGS.add(40756);
        L_55TAGS.add(40757);
        L_55TAGS.add(40734);
        L_55TAGS.add(132);
        L_55TAGS.add(40713);
        L_55TAGS.add(40769);
        L_55TAGS.add(40803);
    }


    /**
     * Runs on the main thread for each ACTION_FOUND broadcast and adds the device unless its
     * address is already listed. A device with no name is stored under its address instead, so
     * later name checks never meet null.
     */
    private final BroadcastReceiver discoveryReciever = new BroadcastReceiver() {//设备搜索监听
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice fondDevice = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE);
                // Discovery can report the same device more than once, so duplicates are dropped
                // by address.
                if (ifAddressExist(fondDevice.getAddress())) {
                    return;
                }
                BluetoothDeviceContext deviceCtx = new BluetoothDeviceContext(
                        fondDevice.getName() == null ? fondDevice.getAddress() : fondDevice.getName(),
                        fondDevice.getAddress());
                discoveredDevices.add(deviceCtx);

            }
        }
    };


    /**
     * A copy-on-write list, because the receiver adds entries on the main thread while the timer
     * thread iterates the list in selectBtAddrToInit.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new CopyOnWriteArrayList<BluetoothDeviceContext>();//列表为搜索到的设备
    /**
     * The controller is a shared singleton. Its connection state, read through toString as
     * NOT_INIT or CONNECTED, decides whether a search or a connect is needed.
     */
    private DeviceController controller = DeviceControllerImpl.getInstance();
    private String deviceToConnect;    //准备连接的设备地址
    private NLDeviceType deviceType;
    Boolean connectInfoIs = true;
    String deviceId;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_card);
        // Binding must come before init and the listeners, because they use the bound views.
        ButterKnife.bind(this);
        IntentFilter actFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Registered here and unregistered in onDestroy. This pairing keeps the receiver alive
        // only as long as the activity.
        registerReceiver(discoveryReciever, actFound);
        // Starts a connection attempt as soon as the screen opens. The chosen device is only set
        // up five seconds later, on the timer thread.
        BlueNewLand();
        init();
    }

    void init() {
        FileCache.allFileCache();
        try {
            deviceId = DeviceUtil.getIMEI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OnClick chooses between reading a card and querying by ID by comparing the button label,
        // so the label has to match whether the ID field holds text.
        if (!idcardnum.getText().toString().equals("")) {
            queryIdNum.setText("查询速通卡号");
        }
        deviceId = "8749464916194946232";
        gson = new Gson();
        title.setText("速通卡核验");
        idcardnum.setInputType(InputType.TYPE_CLASS_PHONE);
        stcarddnum.setInputType(InputType.TYPE_CLASS_PHONE);
        // Keeps the label in step on every edit, including setText from a scan result. An empty
        // field means read a card, and any text means query the server by ID.
        idcardnum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    queryIdNum.setText("读取卡号");
                } else {
                    queryIdNum.setText("查询速通卡号");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.saomiao, R.id.iv_t0, R.id.iv_blue, R.id.btn_queryIdNum, R.id.btn_queryStCardNum})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_queryStCardNum://速通卡记录查询
                queryJilu();
                break;
            case R.id.btn_queryIdNum://证件号查询
                // The label text, set by the watcher, picks the action: an empty ID field reads a
                // card from the reader, otherwise the ID is sent to the server.
                if (queryIdNum.getText().equals("读取卡号")) {
                    readCard();
                } else {
                    queryIdNum();
                }
                break;
            case R.id.iv_t0://返回
                finish();
                break;
            case R.id.iv_blue://蓝牙链接
                BlueNewLand();
                break;
            case R.id.saomiao://扫描
                try {
                    // Opens the scanner with an extra marking this screen. The scanned value comes
                    // back through onActivityResult under the key IDno.
                    Intent intent = FuctionControler.go2Scan(this);
                    intent.putExtra("SpeedCard", "SpeedCard");
                    startActivityForResult(intent, REQUESTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or result codes leave the ID field as it was.
        if (requestCode == REQUESTCODE && resultCode == 1) {// 扫面返回
            String qrCode_No = data.getStringExtra("IDno");
            // Keeps only the text after the first underscore. For example, AB_12345 becomes 12345,
            // and A_B_C becomes B_C.
            if (qrCode_No.contains("_")) {
                qrCode_No = qrCode_No.substring(qrCode_No.indexOf("_") + 1, qrCode_No.length());
            }
            idcardnum.setText(qrCode_No);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(discoveryReciever);
        destroyDeviceController();
    }
    //-------------------------------------------------------接口处理------------------------------------------------------------

    void queryJilu() {// 速通卡记录查询
        // Blank or whitespace-only input stops here, before any dialog is shown or thread is
        // started.
        if (stcarddnum.getText().toString().trim().equals("")) {
            ShowToast("请输入速通卡号");
            return;
        }
        // The dialog is created once and shared by both queries. The handler dismisses it for
        // every result, success or failure.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(SpeedCardActivity.this)
                    .setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // Each call makes its own Message and Bundle, which the worker fills and posts once.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body is a query string such as idNum=62001&devId=123, encoded as GB2312
                    // and sent with service code 5.
                    String params = "idNum=" + stcarddnum.getText() + "&devId=" + deviceId;
                    Log.i("aaa", params);
                    RpcResponse res = new ZcService().web_exec(5, params.getBytes("GB2312"), "2", "V2.002.00");
                    String responseStr = res.getResponseBody().toString();
                    Log.i("aaa", responseStr);
                    // The result is chosen by a substring test on the body. If ingateTransId is
                    // present, the record data is posted as what 3; otherwise the message text is
                    // posted as what 4. Any exception posts what 0 with an empty value.
                    if (responseStr.contains("ingateTransId")) {
                        msg.what = 3;
                        bundle.putString("value", ResData(res));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 4;
                        bundle.putString("value", ResMsg(res));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.what = 0;
                    bundle.putString("value", "");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    void queryIdNum() {//根据证件号查询速通卡号
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(SpeedCardActivity.this)
                    .setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Message msg = new Message();
        Bundle bundle = new Bundle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String params = "certifId=" + idcardnum.getText() + "&devId=" + deviceId;
                    Log.i("aaa", params);
                    // Service code 16 takes the ID number as certifId. A body containing cards
                    // posts the data as what 1; otherwise the raw body text is posted as what 2
                    // and shown as a toast.
                    RpcResponse res = new ZcService().web_exec(16, params.getBytes("GB2312"), "2", "V2.002.00");
                    String responseStr = res.getResponseBody().toString();
                    Log.i("aaa", responseStr);
                    if (responseStr.contains("cards")) {
                        msg.what = 1;
                        bundle.putString("value", ResData(res));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 2;
                        bundle.putString("value", responseStr);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    msg.what = 0;
                    bundle.putString("value", "");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //----------------------蓝牙连接--------------------------------------------------------

    void readCard() {  //读取卡号
        // NOT_INIT stops the read at once with a toast, before any search or thread.
        if (controller.getDeviceConnState().toString().equals("NOT_INIT")) {
            ShowToast("未查找到设备");
            return;
        }
        // When the reader is not connected, a new search is started. searching is true only when
        // Bluetooth is on, because only then does startDiscovery start the timer that later sets
        // bStopFlag. With Bluetooth off, the worker would otherwise poll forever.
        boolean searching = false;
        if (!controller.getDeviceConnState().toString().equals("CONNECTED")) {
            connectInfoIs = false;
            deviceType = NLDeviceType.ME30;
            searching = bluetoothAdapter.isEnabled();
            startDiscovery();
        }
        final boolean waitForSearch = searching;
        // This worker waits until the search started above has finished selecting a device.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls every 100 ms. A read started while disconnected therefore waits
                    // roughly the five-second search window plus device setup before connecting.
                    while (waitForSearch && !bStopFlag) {
                        Thread.sleep(100);
                    }
                    // connectDevice rethrows failures as RuntimeException. The catch below then
                    // shows the read-failed toast, and no transfer starts.
                    connectDevice();
                    Date date = new Date(System.currentTimeMillis());
                    // The amount is zero. With the pattern #.00, zero formats as .00, so the
                    // prompt reads 交易金额为.00 followed by the insert, swipe or tap request.
                    BigDecimal tranAmount = new BigDecimal("00");
                    DecimalFormat decimalFormat=new DecimalFormat("#.00");
                    mTime = System.currentTimeMillis();
                    // Waits up to 60 seconds for a card. Results arrive through
                    // SimpleTransferListener callbacks rather than as a return value.
                    controller.startTransfer(SpeedCardActivity.this, "交易金额为" + decimalFormat.format(tranAmount) + " " + "请插卡/刷卡/挥卡", date, tranAmount, 60L, TimeUnit.SECONDS,
                            new SimpleTransferListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowToast("读卡失败！");
                }
            }
        }).start();
    }

    /**
     * Runs on create and when the Bluetooth icon is tapped. NOT_INIT and CONNECTED only show a
     * toast. Any other state starts a search with connectInfoIs true, so the success toast appears
     * once a reader is set up.
     */
    void BlueNewLand() {
        Log.i("aaa", controller.getDeviceConnState().toString());
        String str = controller.getDeviceConnState().toString();
        if (str.equals("NOT_INIT")) {
            ShowToast("未查找到设备");
            return;
        } else if (str.equals("CONNECTED")) {
            ShowToast("设备已连接，请读取卡号");
            return;
        }
        ShowToast("设备连接中...");
        connectInfoIs = true;
        deviceType = NLDeviceType.ME30;
        startDiscovery();
    }

    private void startDiscovery() {    //开始搜索
        // With Bluetooth off, nothing is cleared, bStopFlag is not reset and no timer starts. Only
        // the toast appears.
        if (bluetoothAdapter.isEnabled()) {
            if (discoveredDevices != null) {
                // Each search starts from an empty list, so the duplicate check in the receiver
                // applies within one search.
                discoveredDevices.clear();
            }
            bStopFlag = false;
            bluetoothAdapter.startDiscovery();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A fixed five-second search window. An interrupt just ends the wait
                        // early.
                        Thread.sleep(5000);
                    } catch (InterruptedException ignored) {
                    }
                    // Locking on the activity and checking bStopFlag lets one timer thread per
                    // search cancel discovery and pick a device. A later timer that finds the flag
                    // already true does nothing.
                    synchronized (SpeedCardActivity.this) {
                        if (bStopFlag == false) {
                            bluetoothAdapter.cancelDiscovery();//放弃搜索
                            try {
                                selectBtAddrToInit();
                            } catch (Exception e) {
                                ShowToast("初始化蓝牙初始化失败...");
                                destroyDeviceController();
                            }
                            // Set even when setup failed, so the readCard worker's wait loop
                            // always ends after a search.
                            bStopFlag = true;
                        }
                    }
                }
            }).start();

        } else {
            ShowToast("蓝牙未打开");
        }
    }

    /**
     * Walks the devices found in the last search in the order they were found. If none has ME30 in
     * its name, nothing is set up and no toast is shown.
     */
    public void selectBtAddrToInit() {     //从搜索到的设备中选择ME30进行初始化
        String[] deviceItems = new String[discoveredDevices.size()];
        int i = 0;
        for (BluetoothDeviceContext deviceCtx : discoveredDevices) {
            deviceItems[i++] = deviceCtx.name;
            if (!deviceCtx.name.contains("ME30")) {
                continue;
            }

            try {
                deviceToConnect = deviceCtx.address;
                // deviceToConnect keeps the chosen address, and the controller is set up with
                // connection parameters built from it.
                initDeviceController(deviceType,
                        new BlueToothV100ConnParams(deviceToConnect));
                // connectInfoIs is set to false by readCard and back to true by BlueNewLand, so
                // only searches started for a read skip the success toast.
                if (connectInfoIs) {
                    ShowToast("连接成功，请读取卡片");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stops after the first ME30 device, whether its setup succeeded or threw.
            break;

        }
    }

    /**
     * Registers a listener for connection-close events alongside the controller setup. It reports
     * a close through ShowToast, which posts to the main thread itself.
     */
    private void initDeviceController(NLDeviceType type, DeviceConnParams params) {  //连接设备
        controller.init(this, type, params,
                new DeviceEventListener<ConnectionCloseEvent>() {  //断开连接
                    @Override
                    public Handler getUIHandler() {
                        return null;
                    }

                    @Override
                    public void onEvent(ConnectionCloseEvent event, Handler handler) {  //连接断开
                        // A close reported as successful and one reported as failed get different
                        // toasts.
                        if (event.isSuccess()) {
                            ShowToast("设备被客户主动断开！");
                        }
                        if (event.isFailed()) {
                            ShowToast("设备连接异常断开！");
                        }
                    }
                });
    }

    /**
     * Linear scan of the devices found so far, used by the receiver to drop repeat reports of an
     * address.
     */
    private boolean ifAddressExist(String address) {  //判断设备地址是否已搜索到
        for (BluetoothDeviceContext existDevice : discoveredDevices) {
            if (address.equals(existDevice.address)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Called on the readCard worker thread after the search wait. Failures show a toast and are
     * rethrown, so the caller stops before starting a transfer.
     */
    public void connectDevice() {  //连接蓝牙
        try {
            long act = System.currentTimeMillis();
            controller.connect();
            long ect = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            ShowToast("设备连接异常断开！");
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    // -----------------------------------------------------释放蓝牙------------------------------------------------------------

    private void destroyDeviceController() {
    }

    /**
     * Every card outcome callback in SimpleTransferListener calls this, except onRequestOnline and
     * the callbacks that cancel.
     */
    private void processingFinished() {
        synchronized (processing) {
            processing = false;
        }
    }

    /**
     * One entry per discovered address. name is never null, because the receiver substitutes the
     * address for a missing name.
     */
    private class BluetoothDeviceContext {   //设备列表项的类

        public String name = "";
        public String address = "";

        BluetoothDeviceContext(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }

    /**
     * Receives the card read started in readCard. Confirmation, PIN entry and application
     * selection are all cancelled, so a read never goes on to those steps, and the card number
     * arrives in onQpbocFinished.
     */
    private class SimpleTransferListener implements TransferListener {   //获取数据

        @Override
        public void onError(EmvTransController controller, Exception error) {
            SpeedCardActivity.this.processingFinished();
            // Turns the start time stored in mTime into an elapsed time and adds it to the running
            // totals.
            mTime = System.currentTimeMillis() - mTime;
            mAllTime += mTime;
            mTestTimes++;

        }

        @Override
        public void onRequestOnline(EmvTransController controller,
                                    EmvTransInfo transInfo) throws Exception {
            long ect = System.currentTimeMillis();
            long act = mTime;
            // Answers the online request locally: it sends authorisation response code 00 through
            // secondIssuance, and no server call is made here.
            transInfo.setExternalInfoPackage(L_55TAGS);

            SecondIssuanceRequest secondIssu = new SecondIssuanceRequest();
            secondIssu.setAuthorisationResponseCode("00");
            controller.secondIssuance(secondIssu);

        }

        @Override
        public void onRequestTransferConfirm(EmvTransController transController,
                                             EmvTransInfo transInfo) throws Exception {
            transController.cancelEmv();
        }

        @Override
        public void onRequestPinEntry(EmvTransController transController, EmvTransInfo transInfo)
                throws Exception {
            transController.cancelEmv();

        }

        @Override
        public void onQpbocFinished(EmvTransInfo transInfo) {    //获取卡号
            final EmvTransInfo context = transInfo;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main thread because the callback may arrive on another thread.
                    // The number lands in the card field, ready for the record query button.
                    stcarddnum.setText(context.getCardNo());
                }
            });

            transInfo.setExternalInfoPackage(L_55TAGS);
            SpeedCardActivity.this.processingFinished();
        }

        @Override
        public void onRequestSelectApplication(EmvTransController transController,
                                               EmvTransInfo transInfo) throws Exception {
            transController.cancelEmv();
        }

        @Override
        public void onSwipMagneticCard(SwipResult swipResult) {
            if (swipResult == null) {
                return;
            }
            swipResult.getSecondTrackData();   //第二磁道数据
            swipResult.getThirdTrackData();    //第三磁道数据
            SpeedCardActivity.this.processingFinished();
        }

        @Override
        public void onSwipMagneticCardByME11(ME11SwipResult swipResult) {
            if (swipResult == null) {
                return;
            }
            swipResult.getSecondTrackData();
            swipResult.getThirdTrackData();
            SpeedCardActivity.this.processingFinished();
        }

        @Override
        public void onEmvFinished(boolean isApproved, EmvTransInfo transInfo)
                throws Exception {
            transInfo.setExternalInfoPackage(L_55TAGS);
            SpeedCardActivity.this.processingFinished();
            mTime = System.currentTimeMillis() - mTime;
            mAllTime += mTime;
            mTestTimes++;

        }

        @Override
        public void onOpenCardreaderCanceled() {    //取消读卡
            SpeedCardActivity.this.processingFinished();
        }

        @Override
        public void onFallback(EmvTransInfo transInfo) throws Exception {
            SpeedCardActivity.this.processingFinished();

        }
    }

    //----------------------------------------------handler-------------------------------------------------------------

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // value can be empty, as it is for what 0.
            String value = msg.getData().getString("value");
            // The dialog is dismissed for every message, including failures, so it never stays on
            // screen after a reply.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplication(), "请求数据失败！" + value, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    List<String> listst = new ArrayList<>();
                    // The list reply is parsed, and each card's cpn is offered in a bottom sheet.
                    // Picking one writes it into the card field for the record query.
                    SpeedCardListBean data = gson.fromJson(value, SpeedCardListBean.class);

                    for (SpeedCardListBean.Cards card : data.getCards()) {
                        listst.add(card.getCpn());
                    }
                    bottomStList = new BottomDialogFragment(listst);
                    bottomStList.show(getFragmentManager(), "");
                    bottomStList.setOnItemClickListener(new BottomDialogFragment.OnItemClickListener() {
                        @Override
                        public void onItemClick(String string) {
                            stcarddnum.setText(string);
                        }
                    });
                    break;
                case 2:
                    Toast.makeText(getApplication(), "" + value, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // The panel becomes visible only after every field is set, and a failure
                    // anywhere hides it so partly updated fields are not shown.
                    try {
                        SpeedCardInfoBean bean = gson.fromJson(value, SpeedCardInfoBean.class);
                        cardtype.setText(cardTypeString(bean.getCardType()));  //速通卡类型
                        state.setText(getFlagString(bean.getFlag()));   //交易状态
                        jzsj.setText(bean.getIngateTime()); //进站时间
                        jzjh.setText(bean.getIngateWindowNo() + "号闸机");   //进站闸机号
                        // Only the exact state 00 shows as normal, and any other value shows as
                        // abnormal. A null state throws and reaches the catch below.
                        jzjyzt.setText(bean.getIngateState().equals("00") ? "正常" : "不正常");  //进站状态
                        czsj.setText(bean.getOutgateTime());    //出站时间
                        czjh.setText(bean.getOutgateWindowNo() + "号闸机"); //出站闸机号
                        czjyzt.setText(bean.getOutgateState().equals("00") ? "正常" : "不正常");  //出站状态
                        trainno.setText(bean.getTrainCode()); //车次
                        ccrq.setText(bean.getTrainDate());  //出车日期
                        startStation.setText(statioName(bean.getFromTelecode()));
                        endStation.setText(statioName(bean.getToTelecode()));
                        coachNo.setText(bean.getCoachNo());
                        seatNo.setText(bean.getSeatNo());
                        // The ticket type is parsed as an int. A non-numeric value throws
                        // NumberFormatException and hides the panel through the catch.
                        ticketType.setText(StaticCode.getTicketTypeNameById(Integer.parseInt(bean.getTicketType())));
                        cardinfo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        cardinfo.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Hides the panel so a record from an earlier query is not left showing next
                    // to the new message.
                    cardinfo.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplication(), "" + value, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }
    });

    BottomDialogFragment bottomStList;

    /**
     * Looks the telegraph code up in the station dictionary and returns the trimmed second
     * element. An empty code returns an empty string, although the lookup still happens first.
     */
    String statioName(String telegram) {// 根据电报码获取站名
        String[] info = TRSDataCache.getStationDicMap().get(telegram);
        return telegram.length() > 0 ? info[1].trim() : "";
    }

    /**
     * Maps the flag codes 0 to 4 and 10 to 14 to status labels. For example, 11 gives the
     * in-and-out, online-charge-succeeded label, and any other code gives an empty string.
     */
    String getFlagString(String flag) {
        String str = "";
        switch (flag) {
            case "0":
                str = "初始";
                break;
            case "1":
                str = "联机成功";
                break;
            case "2":
                str = "联机失败";
                break;
            case "3":
                str = "补扣成功";
                break;
            case "4":
                str = "补扣失败";
                break;
            case "10":
                str = "有进无出";
                break;
            case "11":
                str = "有进有出，联机扣款成功";
                break;
            case "12":
                str = "有进有出，联机扣款失败";
                break;
            case "13":
                str = "有进无出，补扣成功";
                break;
            case "14":
                str = "有进无出，补扣失败";
                break;
        }
        return str;
    }

    //卡类型
    String cardTypeString(String cardtype) {
        // Codes 1, 2 and 3 map to the three card type labels, and anything else gives an empty
        // string.
        String str = "";
        switch (cardtype) {
            case "1":
                str = "银联实体卡";
                break;
            case "2":
                str = "银联手机Pay";
                break;
            case "3":
                str = "广深联名卡";
                break;
        }
        return str;

    }

    /**
     * Treats the response body as a JSON array and returns the data string of its last element,
     * since each pass overwrites the one before. With two elements, the second element's data is
     * returned; an empty array returns an empty string.
     */
    public String ResData(RpcResponse rpcResponse) {
        String data = "";
        if (rpcResponse != null && !rpcResponse.equals("")) {
            JSONArray jsonArray = (JSONArray) rpcResponse.getResponseBody();
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject job = jsonArray.getJSONObject(i);
                    data = job.getString("data").toString();
                }
            }
        }
        return data;
    }

    /**
     * Like ResData, but data is read as an object, and its msg field is returned from the last
     * element of the array.
     */
    public String ResMsg(RpcResponse rpcResponse) {
        String msg = "";
        if (rpcResponse != null && !rpcResponse.equals("")) {
            JSONArray jsonArray = (JSONArray) rpcResponse.getResponseBody();
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject job = jsonArray.getJSONObject(i);
                    JSONObject job2 = job.getJSONObject("data");
                    msg = job2.getString("msg").toString();
                }
            }
        }
        return msg;//拿数据
    }

    /**
     * Posts the toast to the main thread, so it can be called from the worker, timer and listener
     * threads used in this class.
     */
    void ShowToast(final String showstring) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SpeedCardActivity.this, showstring, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
