/*
 * Runs the main train-duty screen and a Bluetooth card reader link in one Activity. init and
 * initData read stops, coaches and ticket counts from the local database into shared maps, then
 * fill a per-coach summary table, a horizontal stop list with the train's position, and a drawer
 * grid of functions. refreshCurrentCoachSeat2, updateNew and updateSeatCheck run on a thread pool,
 * fetching passenger and seat data coach by coach through ZcService, and report progress to the
 * main thread through handler messages 1 to 3. Discovery broadcasts choose a reader, the connect
 * methods open an RFCOMM socket, and BTThread reads it according to deviceType. A 250 ms TimerTask
 * counts down timeouts and posts parsed packets (ID card, OCR, QR code, PSAM) to mHandler, and a
 * local TCP server on PORT passes PSAM and DES requests to the reader. The main thread, the timer,
 * BTThread and the worker threads all read and write these plain fields.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.activity.IDInfoActivity;
import com.elravia.zjj.kyzc2018.activity.IDNoSearchTicketActivity;
import com.elravia.zjj.kyzc2018.activity.LocationDetailActivity;
import com.elravia.zjj.kyzc2018.activity.business.CheckAndBuPiaoActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatCheckListActivity;
import com.elravia.zjj.kyzc2018.activity.settings.AdjustActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.adapter.AdapterStopRvMain;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.bean.TrainPosition;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.AndroidAes;
import com.elravia.zjj.kyzc2018.bluetooth.AndroidDes;
import com.elravia.zjj.kyzc2018.bluetooth.BlueToothRecognitionSystem;
import com.elravia.zjj.kyzc2018.bluetooth.TAbnormal_Information;
import com.elravia.zjj.kyzc2018.bluetooth.TDatPack;
import com.elravia.zjj.kyzc2018.bluetooth.TIDCardBaseInfo;
import com.elravia.zjj.kyzc2018.bluetooth.TOcrdata;
import com.elravia.zjj.kyzc2018.bluetooth.TPSAMInfor;
import com.elravia.zjj.kyzc2018.bluetooth.TPSAM_APDU;
import com.elravia.zjj.kyzc2018.bluetooth.TPassPortBaseInfo;
import com.elravia.zjj.kyzc2018.bluetooth.TTBZInfo;
import com.elravia.zjj.kyzc2018.bluetooth.TTrain_Information;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.bluetooth.littt.psamndkapp.psamappjava;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.BluetoothScanEvent;
import com.elravia.zjj.kyzc2018.event.EventAdjust;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.event.WanDianEvent;
import com.elravia.zjj.kyzc2018.util.CertificateTransUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.BlueToothService;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.bluetooth.WrapperMsg;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.TicketMsg;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子钱包界面
 */
public class EticketWalletActivity extends AppCompatActivity {

    private static final String TAG = "EticketWalletActivity";

    /**
     * Static so that the static helpers TransmitTrainInformation, TransmitTrainInformationA and
     * ABnormalInformation can reach it. initBT creates it, so none of those helpers, nor the timer
     * task that posts MSG_WorkMode, may run before initBT.
     */
    private static BlueToothRecognitionSystem blueToothRecognitionSystem = null;

    /**
     * Drawer grid entries, shared by initView and updateFuctionList. Both clear and refill this
     * same instance, and AdapterRvMain is given this list object, so refilling it changes what the
     * adapter holds before updateData is called.
     */
    private static List<Object> lists = new ArrayList<>();

    /**
     * Reader socket streams. BTThread reads inputStream. bp_ticket and resolveDeviceType2 write
     * replies to outputStream, which is assigned only in BlueToothSocketConnetDevice, the
     * deviceType 2 path; the deviceType 1 path passes its output stream to
     * blueToothRecognitionSystem instead.
     */
    public static InputStream inputStream;
    public static OutputStream outputStream;
    /**
     * showLocation reads this holder to place the position marker and to choose the scroll target.
     * Nothing in this class assigns it, so while it is null the marker row is hidden.
     */
    public static AdapterStopRvMain.BodyViewHolder2 viewHolder;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder mBind = null;

    /**
     * Created once by the first initView call and kept across later init calls. getLocation and
     * showLocation dereference it, so they must not run before initView.
     */
    private AdapterStopRvMain stopAdapter = null;

    /**
     * Current RFCOMM socket to the reader. Each new discovery closes it first, and the timer
     * checks isConnected on it every tick to recompute isBtConnected.
     */
    public  BluetoothSocket  bluetoothSocket;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * The views below are bound by ButterKnife.bind in onCreate. That call comes before init
     * because init, initData and initView write to these views.
     */
    @BindView(R.id.ly_drawer)
    DrawerLayout ly_drawer;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.nv_rv)
    RecyclerView nv_rv;
    @BindView(R.id.tv_station)
    TextView tv_station;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_conn_bt_type)
    TextView tv_conn_bt_type;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.tableFixHeaders)
    TableFixHeaders tableFixHeaders;
    @BindView(R.id.tv_complement)
    TextView tv_complement;
    @BindView(R.id.tv_actual)
    TextView tv_actual;
    @BindView(R.id.tv_info21)
    TextView tv_info21;
    @BindView(R.id.tv_info22)
    TextView tv_info22;
    @BindView(R.id.tv_registration)
    TextView tv_registration;
    @BindView(R.id.ly_infoblock1) LinearLayout ly_infoblock1;
    @BindView(R.id.ly_infoblock2)   LinearLayout ly_infoblock2;
    @BindView(R.id.ry_stoprv)
    RecyclerView ry_stoprv;
    @BindView(R.id.hscroll) HorizontalScrollView hscroll;
    @BindView(R.id.rl_position) RelativeLayout rl_position;    //车站上方position布局
    @BindView(R.id.tv_seat_download)
    TextView tv_seat_download;
    @BindView(R.id.iv_homeIndicatorIcon)
    ImageView iv_homeIndicatorIcon;  //车次上方指示图标位置

    /**
     * Polling thread for reader input. A Thread object can be started only once, so every caller
     * checks isAlive before calling start.
     */
    private BTThread mBThread;
    /**
     * Device picked by the discovery receiver. BlueToothSocketConnet uses it when
     * CONNECTBLUETOOTHMSG is handled.
     */
    private BluetoothDevice mDevice;
    private ExecutorService mService;
    /**
     * Five-thread pool that runs the coach download tasks. onDestroy shuts it down, which lets
     * running tasks finish but accepts no new ones.
     */
    private ExecutorService mExecutorService;
    /**
     * Progress dialog shared by the download chain. refreshCurrentCoachSeat2 creates it on first
     * use, and handler messages 2 and 3 check it for null because updateNew can also start without
     * it.
     */
    private CustomProgressDialog dialog;
    private AdapterRvMain adapterRvMain;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in initBT for found devices, bond changes and adapter state changes. Only
            // ACTION_FOUND is acted on here.
            String action = intent.getAction();
            // 找到设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A new address is added to discoveredDevices and bluetoothDevicesToConnect
                // together, so the two lists stay index-aligned. showBTDeviceDialog depends on
                // this when it maps a chosen row back to a device.
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device.getName();
                String address = device.getAddress();
                if (!ifAddressExist(address)) {
                    // The list label falls back to the MAC address when the device reports no
                    // name.
                    BluetoothDeviceContext bluetoothDeviceContext = new BluetoothDeviceContext(
                            device.getName() == null ? device.getAddress() : device.getName(), device.getAddress());
                    discoveredDevices.add(bluetoothDeviceContext);
                    bluetoothDevicesToConnect.add(device);
                }

                // Devices without a name are only listed. Automatic selection below needs a
                // non-null name.
                if (null != name) {
                    // Reader auto-selection applies only with deviceType 1 and deviceConnectAuto.
                    // bHave lets only the first matching device of a discovery run be taken;
                    // connectBT, connectBtAuto and onActivityResult clear bHave before a new
                    // discovery.
                    if (deviceType == 1 && deviceConnectAuto) {
                        if (name.length() > 0) {
                            // Scan mode is set by onActivityResult after a code is scanned. The
                            // device is accepted only if its address ends with strMAC, so a
                            // scanned MAC of 17 characters must equal the full address.
                            if (BTscan) {
                                if (address.endsWith(strMAC) && (bHave == false)) {
                                    mDevice = device;
                                    bBlueSocketConnected=false;
                                    bHave = true;

                                    RXDisString = device.getAddress();
                                     // The connection is not opened inside the receiver. A
                                     // CONNECTBLUETOOTHMSG is posted, and mHandler then calls
                                     // BlueToothSocketConnet on the main thread with mDevice.
                                     mHandler.obtainMessage(CONNECTBLUETOOTHMSG, "").sendToTarget();
                                    Toast.makeText(EticketWalletActivity.this, name + "BlueTooth Device find\r\n" + RXDisString, Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // In scan mode any device that does not match the MAC ends the
                                // callback, so the name test below is not tried.
                                return;
                            }

                            // Outside scan mode the first device that passes this name test is
                            // taken in the same way, and BlueToothMacConnect is cleared.
                            if (name.contains("") && (bHave == false)) {
                                mDevice = device;
                                bBlueSocketConnected = false;
                                bHave = true;

                                RXDisString = device.getAddress() + "," +   name;
                                mHandler.obtainMessage(CONNECTBLUETOOTHMSG, "").sendToTarget();
                                BlueToothMacConnect = false;
                                return;
                            }

                        }
                    } else {
                        // For deviceType 2, a device whose name equals the last saved device name
                        // is connected directly from this callback, which blocks the main thread
                        // for the connect call.
                        if (name != null && name.equals(lastConnectDeviceName) && deviceType == 2) {
                            mDevice = device;
                            bBlueSocketConnected = false;
                            BlueToothSocketConnetDevice(mDevice);
                        }
                    }
                }



            }
        }
    };

	static final String SPP_UUID = "";

    private String BluetoothMac;

    /**
     * Message codes handled by mHandler. APUDSetData carries a hex APDU string, and MSG_WorkMode
     * is posted by the timer after a deviceType 1 connect.
     */
    private static final int APUDSetData  = 1019;
    private static final int BLUETOOTHMACBEGINCONNECT = 1007;
    private static final int SETCONNECTEDTYPE = 1012;
    private static final int MSG_WorkMode = 1027;
    /**
     * Local TCP port on which ServerThread accepts the PSAM client.
     */
    private static final int PORT = 8000;

	private final boolean C_LOG_SWITCH = false;
	/**
	 * Device Type default =1 only support BP , =2 all support
     */
	private int deviceType = 0;
    /**
     * MAC address in colon form, made by GetValueMacString from a scanned code. The discovery
     * receiver compares device addresses against it with endsWith.
     */
    private String strMAC;
    private String PassPortSN;
    /**
     * Scan-mode flag. Only onActivityResult sets it true, and connectBT and the first popup entry
     * reset it. It is boxed but always assigned a literal, so unboxing in the receiver does not
     * meet null.
     */
    private Boolean BTscan = false;
    private boolean BlueToothMacConnect = false;
    /**
     * Allows automatic reader selection in the receiver. The third popup entry clears it,
     * BlueToothSocketConnetDevice sets it again, and BlueToothSocketConnet refuses to connect when
     * auto-connect is enabled but this is false.
     */
    private boolean deviceConnectAuto = true;
    /**
     * AutoConnectEnable
     * */
    private boolean AutoConnectEnable = false;

    /**
     * Reply timeout in 250 ms timer ticks. SetCommmand sets it to 5, so about 1.25 s with no reply
     * posts GETINFORMATION. Incoming data or a parsed packet resets it to 0, which stops the
     * countdown.
     */
    private  int TimerCount =0;

    /**
     * Train set number and location code. The first updateNew call fetches them with command 2,
     * and later calls reuse them for as long as the activity lives.
     */
    private String trainNo = null;
    private String locationCode = null;
    /**
     * Coach at which updateNew last started. A later updateNew resumes from that coach, and
     * handler message 1 clears it after a full successful run.
     */
    private String currentUpdateCoachNo = "";
    String nowStation = "";
    /**
     * Daemon timer that runs the task every 250 ms after initBT.
     */
    private Timer timer1;

    /**
     * Main-thread handler for the download chain. Worker threads post 1 (seat update finished,
     * reload), 2 (show an error dialog), 3 (new progress text) and 10 (scan decode result).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // obj must be a Boolean. Only true closes the dialog, stamps the seat update
                    // time and rebuilds the screen through init.
                    if ((Boolean) msg.obj) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        PreferenceUtils.getInstance().setSeatUpdateTime();
                        // Clearing the resume marker makes the next updateNew start again at the
                        // first coach.
                        currentUpdateCoachNo = "";
                        init();
                        PreferenceUtils.getInstance().setSeatUpdateTime();
                        Toast.makeText(EticketWalletActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // If showing the dialog throws for any reason, the same text is shown as a
                    // toast.
                    try {
                        MessageDialog.show(EticketWalletActivity.this, "", "" + msg.obj.toString());
                    } catch (Exception e) {
                        ToastUtils.showToast(EticketWalletActivity.this, "" + msg.obj.toString());
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    if (dialog != null) {
                        // The second argument -1 is passed through unchanged to
                        // CustomProgressDialog.setMessage.
                        dialog.setMessage(msg.obj.toString(), -1);
                    }
                    break;
                case 10:
                    // Expects a Bundle holding decoderesult and scanresult. A decode result
                    // containing -1011 or -1031 ends with a toast, and any other result does
                    // nothing.
                    Bundle data = msg.getData();
                    String decodeResult = data.getString("decoderesult");
                    String scanResult = data.getString("scanresult");
                    if (decodeResult.contains("-1011")) {
                        Toast.makeText(EticketWalletActivity.this, "" + scanResult, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (decodeResult.contains("-1031")) {
                        if (!Build.BRAND.contains("") && !Build.BRAND.contains("")) {
                            Toast.makeText(EticketWalletActivity.this, "", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EticketWalletActivity.this, "请确认是否插入PSAM卡!", Toast.LENGTH_LONG).show();
                        }
                        Toast.makeText(EticketWalletActivity.this, scanResult, Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket_wallet);

        // The pool is created only once, even if onCreate runs again on the same instance.
        if (null == mExecutorService) {
            mExecutorService = Executors.newFixedThreadPool(5);
        }

        // Sets DeviceManagerUtil.DEVICE_TYPE from Build.BRAND before anything reads it. onKeyDown
        // and TCPConnectOpenDev branch on this value.
        if (Build.BRAND.contains("") || Build.BRAND.contains("") ) {
            DeviceManagerUtil.DEVICE_TYPE = 2;
        } else if (Build.BRAND.contains("")){
            DeviceManagerUtil.DEVICE_TYPE = 3;
        }else {
            DeviceManagerUtil.DEVICE_TYPE = 1;
        }

        // Must come before init, because init writes to the bound views.
        mBind = ButterKnife.bind(this);

        // Registers the main-thread subscribers adjust, stopTask and refreshTable. onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);

        // Starts the position refresh loop before the first init. getLocation returns early until
        // a position has been cached.
        showLocationTask();
        // onResume calls init again, so on first launch the tables are built twice.
        init();

        // Bluetooth setup runs last. It may open the enable-Bluetooth screen and start
        // reconnecting to the saved device.
        initBT();
    }

    @Override
    public void onResume() {
        // Runs init on every resume, so counts changed in child screens appear when the user comes
        // back.
        init();
        super.onResume();
    }

    /**
     * Rebuilds the stop maps from the stop-time table. stopMapI2N maps list index to station
     * number and gets an extra "sum" entry at index size, stopMapN2I is the reverse, and
     * stopMapC2No maps station number to station code. Example: stops A, B, C give I2N {0:A, 1:B,
     * 2:C, 3:sum} and N2I {A:0, B:1, C:2}.
     */
    private void init() {
        VersonConfig.setVersonType();
        stations.clear();
        stopMapC2No.clear();
        stopMapN2I.clear();
        stopMapI2N.clear();

        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // A new adapter is created on each call, so rows left from a previously shown station are
        // dropped.
        myAdapter = new TrainBoxRegAdapterWallet(this);
        tableFixHeaders.setAdapter(myAdapter);
        list = DBUtil.queryAllStopTimes();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StopTimeBean stopTimeBean = list.get(i);
                String stationNo = stopTimeBean.getStationNo();
                String stationName = stopTimeBean.getStationName();
                String stationCode = stopTimeBean.getStationCode();
                stopMapI2N.put(i, stationNo);
                stopMapN2I.put(stationNo, i);
                stopMapC2No.put(stationNo, stationCode);
                stations.add(stationName);
            }
            // Because of this entry, stopMapI2N.size() is one larger than stations.size().
            // showDialog's bounds check uses this map.
            stopMapI2N.put(list.size(), "sum");
        }

        // updateLoginInfo must run before updateView, because updateView shows the train code,
        // route and name that it sets.
        updateLoginInfo();
        updateView();
        // The first stop is the default station. The concurrent stop from DbService replaces it if
        // the lookup succeeds, and the empty catch keeps the default if the lookup fails.
        if(stopMapI2N.size() > 0){
            stationNo = stopMapI2N.get(0) == null ? "" : stopMapI2N.get(0);
        }
        if (stations.size() > 0) {
            try {
                InterfaceParam.IStopTime concurStopTime = DbService.getInstance().getConcurStopTime();
                nowStation = concurStopTime.getName();
                stationNo = concurStopTime.getNo();
            } catch (Exception e) {
            }
        }
        // initData looks the station up in stopMapN2I and stations, so it runs only when a station
        // number is known.
        if (!TextUtils.isEmpty(stationNo)) {
            initData(stationNo);
        }

        initView();

        // A second pass 5 ms later replaces the station with DbService's download station when one
        // exists. initData can therefore run twice for each init, and the later call wins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stations.size() > 0) {
                    try {
                        InterfaceParam.IStopTime downloadStation = DbService.getInstance().getDownloadStation();
                        nowStation = downloadStation.getName();
                        stationNo = downloadStation.getNo();
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(stationNo)) {
                    initData(stationNo);
                }
            }
        },5);
    }

    private void initView() {
        // Clears the shared static list before rebuilding the drawer entries.
        lists.clear();
        LinearLayoutManager stopLayoutManager = new LinearLayoutManager(this);
        stopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ry_stoprv.setLayoutManager(stopLayoutManager);
        // Every scroll of the stop list recomputes the marker and scroll position through
        // showLocation.
        ry_stoprv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                showLocation();
            }
        });
        // The adapter is built once with the stoplist of that moment. Later refreshes go through
        // updateAdapterStop in stopTask.
        if (stopAdapter == null){
            stopAdapter = new AdapterStopRvMain(stoplist);
        }
        ry_stoprv.setAdapter(stopAdapter);

        if (loginUser != null) {
            tv_user_name.setText(loginUser.getUserNanme());
        }
        //功能调整备份表
        String businessList = FinalKit.fetchString("businessList", "");
        // No saved layout: show the defaults.
        if (businessList.equals("")){
            //为空按默认展示列表
            for (int i = 0 ; i < AdjustActivity.btnMaxAmount;i ++){
                // Takes FuctionControler.fuctionList entries 0 to btnMaxAmount-1 and skips nulls,
                // so the grid can hold fewer than btnMaxAmount defaults.
                if (FuctionControler.fuctionList.get(i) != null){
                    lists.add(FuctionControler.fuctionList.get(i));
                }
                if (lists.size() >= AdjustActivity.btnMaxAmount){
                    break;
                }
            }
        }
        else {
            //不为空按已自定义列表排序显示出来
            List<ItemTouchHelperBean> bacList = JSON.parseArray(businessList, ItemTouchHelperBean.class);
            // A saved layout that fails to parse to a list leaves the grid with only the trailing
            // blank entry.
            if (bacList != null){
                List<ItemTouchHelperBean> _bacList = new ArrayList<>();
                for (int i = 0;i < bacList.size();i++){
                    ItemTouchHelperBean bean = bacList.get(i);
                    String str = bean.getStr();
                    if (str.equals("")){
                        lists.add("");
                    }else {
                        lists.add(str);
                    }
                    // _bacList keeps the entries actually shown. When the limit is reached, the
                    // saved layout is rewritten with only those entries, so entries beyond
                    // btnMaxAmount are removed from storage for good.
                    _bacList.add(bean);
                    if (lists.size() >= AdjustActivity.btnMaxAmount){
                        FinalKit.putString("businessList",JSON.toJSONString(_bacList));
                        break;
                    }
                }
            }

        }
        // One blank entry is added only while below the limit, so the grid never holds more than
        // btnMaxAmount entries.
        if (lists.size() < AdjustActivity.btnMaxAmount){
            lists.add("");
        }
        List<List<Object>> res = new ArrayList<>();
        res.add(lists);

        // 设置每行放4个元素
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Every item takes one span, so the four-column grid shows four entries per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize(int position) {
                return 1 ;
            }
        });
        nv_rv.setLayoutManager(gridLayoutManager);
        nv_rv.addItemDecoration(new MyItemDecoration());

        // res.get(0) is the static lists instance itself, so the adapter shares the list that
        // updateFuctionList later refills.
        adapterRvMain = new AdapterRvMain(res.get(0),0);
        // Lets a grid item close the drawer after it opens its screen.
        adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
            @Override
            public void closeDrawer() {
                ly_drawer.closeDrawer(Gravity.START);
            }
        });
        nv_rv.setAdapter(adapterRvMain);

    }

    /**
     * Rebuilds the drawer grid on the main thread when the function layout is changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adjust(EventAdjust adjust) {
        //更改功能列表
        updateFuctionList();
    }

    /**
     * Reloads stoplist through updateLoginInfo and passes it to the stop adapter. The event is
     * ignored until initView has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopTask(EventStopTask task) {
        if (stopAdapter != null){
            updateLoginInfo();
            stopAdapter.updateAdapterStop(stoplist);
        }
    }

    public void updateFuctionList() {
        // Unlike initView, the default path here reads Infos.businessMap and has no btnMaxAmount
        // cap. The saved path also neither truncates nor rewrites the stored layout.
        lists.clear();
        String businessList = FinalKit.fetchString("businessList","");
        /**
         * 若为空则按默认列表展示，
         */
        if (businessList.equals("")){
            // Visits keys 0 to size inclusive and skips nulls. If the keys run 1 to 5, the loop
            // over 0 to 5 still finds all five.
            for (int i = 0;i < Infos.businessMap.size() + 1;i ++){
                if (Infos.businessMap.get(i) != null){
                    lists.add(Infos.businessMap.get(i));
                }
            }
        }
        else {
            List<ItemTouchHelperBean> list = JSON.parseArray(businessList, ItemTouchHelperBean.class);
            if (list != null){
                for (int i = 0;i < list.size();i++){
                    String str = list.get(i).getStr();
                    lists.add(str);  //展示出来进行排好序
                }
            }
        }
        if (lists.size() < AdjustActivity.btnMaxAmount){
            lists.add("");
        }
        // adapterRvMain must already exist, which means initView has run before any EventAdjust
        // arrives.
        adapterRvMain.updateData(lists);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the view teardown in super.onDestroy.
        if (mBind != null) {
            mBind.unbind();
        }
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
    }


    /**
     * Builds the tab-separated query for command 15: the literal 3, train code, the station code
     * of stationNo, start date, coach, the first argument, the second argument, and the operator
     * suffix. The only caller passes the page number first and 20 second. loginUser must be
     * non-null.
     */
    public String queryStringDB(int pagesize, int pagecount,String coachNo) {
        return "3" + "\t\t\t\t" +  loginUser.getTrainCode() + "\t\t" + stopMapC2No.get(stationNo) + "\t\t\t"
                + loginUser.getStartDate() + "\t" + coachNo + "\t\t\t" + pagesize + "\t"
                + pagecount + "\t" + ZcPsrUtils.PSR_OPERATER_MSG_WITHOUT_NAME;
    }
    /**
     * Returns a list whose first element is the first bean's retCode and whose second is the
     * parsed beans, when the body parses to a non-empty list. Otherwise it returns just "3".
     * Callers treat a first element of "0" as success.
     */
    public List<Object> makeResListWithCode(RpcResponse result) {
        List<ZcPsrBean> zcPsrBeanList = JSON.parseArray(result.getResponseBody().toString(), ZcPsrBean.class);

        List<Object> retList = new ArrayList<>();
        if (zcPsrBeanList != null && zcPsrBeanList.size() > 0) {
            retList.add(String.valueOf(zcPsrBeanList.get(0).getRetCode()));
            retList.add(zcPsrBeanList);
        } else {
            retList.add("3");
        }
        return retList;
    }

    /**
     * Set on the main thread before the task is submitted, so the worker uses the code of the
     * station selected at that moment.
     */
    private String stationCode;

    private void refreshCurrentCoachSeat2(String sessionID) {
        // Downloads passenger records for each coach page by page and stores them, recording each
        // coach's download state (0 success, 1 failure) per station. After the last coach it
        // continues with updateNew and then updateSeatCheck.
        stationCode = stopMapC2No.get(stationNo);
        // The progress dialog is created once and reused. Tapping outside it does not close it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                boolean isFirstTime;

                // isFirstTime stays true unless some coach of this station has state 1 recorded.
                // Only then are coaches with a recent success skipped, so after a clean run every
                // coach is downloaded again.
                List<PsrDwonloadBean> psrDownloadBeanLis = DBUtil.queryPsrAllDwonloadBean(stationCode);
                isFirstTime =true;
                for(int i = 0; i<psrDownloadBeanLis.size(); i++){
                    if(psrDownloadBeanLis.get(i).getDownloadState()==1){
                        isFirstTime = false;
                        break;
                    }

                }

                // Progress text goes to handler message 3, because the dialog may only be changed
                // on the main thread.
                Message message = new Message();
                message.what = 3;
                message.obj = "正在更新PSR数据";
                handler.sendMessage(message);
                RpcResponse rpcResponse = new RpcResponse();
                for (int i = 0; i < coachNos.size(); i++) {
                    String coachNo = coachNos.get(i);
                    // 非首次下载时，半小时内已成功下载的车厢跳过
                    if(!isFirstTime){
                        PsrDwonloadBean queryPsrDwonloadBean = DBUtil.queryPsrDwonloadBean(coachNo, stationCode);
                        if(queryPsrDwonloadBean!=null){
                            boolean isSuccess = queryPsrDwonloadBean.getDownloadState()==0;
                            if(isSuccess){
                                // The result is compared against 30*60*1000 = 1,800,000 ms.
                                // updateNew is reached only when the last coach in coachNos
                                // finishes its pages, so skipping that coach also skips updateNew.
                                long timeGap = TimeUtil.juageHowLongToNow(queryPsrDwonloadBean.getDownloadTime());
                                if(timeGap<30*60*1000){
                                    continue;
                                }
                            }
                        }
                    }

                    List<Object> mResBeans= new ArrayList<>();
                    boolean isGetAll = true;
                    int pageCount = 0;
                    int pageCur = 1;
                    // Pages are numbered from 1 with a page size of 20. The loop ends when the
                    // coach is saved, on an RPC error, or through the return in the catch.
                    while (isGetAll) {
                        String queryString = queryStringDB(pageCur, 20,coachNo);

                        try {
                            ZcService zcService = new ZcService();
                            rpcResponse =  zcService.univers_command_query(15,queryString,  "0" , "");
                            // Retcode 0 means the call itself succeeded; the business result is
                            // checked next from the list's first element.
                            if (rpcResponse.getRetcode() == 0) {
                                List<Object> resArrayList = makeResListWithCode(rpcResponse);
                                if (resArrayList.get(0).toString().equals("0")) {
                                    List<ZcPsrBean> zcPsrBeanList = (List<ZcPsrBean>) resArrayList.get(1);
                                    String retInfo = zcPsrBeanList.get(0).getRetInfo();
                                    mResBeans.addAll(zcPsrBeanList);
                                    // retInfo has the form pages#value, and its first part is the
                                    // page count. Example: "3#45" gives pageCount 3, and the
                                    // progress reads 33%, 66% and 100% as pageCur goes from 1 to
                                    // 3. The second part is parsed as well, so a value that is not
                                    // a number throws into the catch.
                                    pageCount = Integer.parseInt(retInfo.split("#")[0]);
                                    Integer.parseInt(retInfo.split("#")[1]);
                                    Message message2 = new Message();
                                    message2.what = 3;
                                    message2.obj = "正在更新PSR数据(" + (int)(pageCur*100.0/pageCount) + "%)";
                                    pageCur = pageCur+1;
                                    handler.sendMessage(message2);
                                    // After the last page, every collected record is written in
                                    // one call, and the coach is marked as successful.
                                    if(pageCur > pageCount){
                                        DBUtil.saveZcPsrBean1(mResBeans,coachNo, "");
                                        DataUtil.addPsrDownloadBean(coachNo,0,stationCode);
                                        if (i == coachNos.size()-1){
                                            updateNew();
                                        }
                                        isGetAll = false;
                                    }


                                } else {
                                    // A failed business code still moves to the next page. If the
                                    // first page fails, pageCount is still 0, so pageCur 2 > 0
                                    // ends the coach at once and it is recorded with state 0.
                                    pageCur = pageCur+1;
                                    if(pageCur > pageCount){
                                        Message message2 = new Message();
                                        message2.what = 3;
                                        message2.obj = "" + coachNo + "";
                                        handler.sendMessage(message2);
                                        DataUtil.addPsrDownloadBean(coachNo,0,stationCode);
                                        if (i == coachNos.size()-1){
                                            updateNew();
                                        }
                                        isGetAll = false;
                                    }
                                }
                            } else {
                                // An RPC failure marks only this coach as failed and moves on to
                                // the next one. The dialog stays open showing the error text.
                                isGetAll = false;
                                DataUtil.addPsrDownloadBean(coachNo,1,stationCode);
                                Message message3 = new Message();
                                message3.what = 3;
                                message3.obj = coachNo + "车PSR数据下载失败" + rpcResponse.getErrorMsg();
                                handler.sendMessage(message3);
                            }
                        } catch (Exception e) {
                            // Any exception ends the whole task. The coach is marked failed and an
                            // error dialog is shown on the UI thread.
                            isGetAll = false;
                            DataUtil.addPsrDownloadBean(coachNo,1,stationCode);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    MessageDialog.show(EticketWalletActivity.this, "", "" + e.getMessage() + "，请稍后重试");
                                }
                            });
                            e.printStackTrace();

                            // 当前车厢之后的车厢都记为下载失败
                            int allPosition = coachNos.indexOf(coachNo);
                            // allPosition is the first index of this coach in coachNos, and every
                            // coach after it is marked failed too.
                            for (int j = 0 ; j < coachNos.size();j++){
                                if (allPosition < j){
                                    DataUtil.addPsrDownloadBean(coachNos.get(j),1,stationCode);
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新坐席检查表信息
     *
     * */
    private void updateSeatCheck() {

        // Runs on the UI thread because the progress dialog is dismissed first and the download
        // helper is started with this activity. Success sends handler message 1 with true, which
        // clears the resume marker and reloads the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SeatCheckDownloadUtil.getSingleInstance().downLoadInfo(EticketWalletActivity.this, "", "", new SeatCheckDownloadUtil.OnDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = true;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(String errerStr) {
                        Toast.makeText(EticketWalletActivity.this, "" + errerStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTime() {

                    }
                });
            }
        });
    }

    /**
     * 登车通知更新坐席信息
     */
    public void updateNew() {
        // Runs on the pool, after refreshCurrentCoachSeat2 finishes or on its own. Every outcome
        // reaches the screen through handler messages.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The start date loses its dashes, so yyyy-MM-dd becomes yyyyMMdd.
                String startDate = PreferenceUtils.getInstance().getStartDate().replace("-", "");
                String trainCode = PreferenceUtils.getInstance().getTrainCode();
                String stationTelecode = stopMapC2No.get(stationNo);
                String str = startDate + "\t" + trainCode;

                // The train set number and location code are fetched only while one of them is
                // still empty. Any failure here posts message 2 and ends the task before any coach
                // is touched.
                if (TextUtils.isEmpty(trainNo) || TextUtils.isEmpty(locationCode)) {
                    try {
                        RpcResponse response = new ZcService().univers_command_query_loc(2, str, "2", "", "");
                        if (response.getRetcode() == 0) {
                            String responseText = response.getResponseBody().toString();
                            Log.i(TAG, "getRetcode: " + response.getRetcode() + ",getErrorMsg: " + response.getErrorMsg());
                            Log.i(TAG, "getResponseBody: " + responseText);
                            JSONArray responseBody = JSON.parseArray(responseText);
                            // An empty result posts message 2 and stops.
                            if (responseBody.size() == 0) {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = "";
                                handler.sendMessage(message);
                                return;
                            }
                            JSONObject object = responseBody.getJSONObject(0);
                            String data = object.getString("data");
                            String[] data1 = data.split("\t");
                            // 发布列车详细信息：第4列为车底号，第5列为位置编码
                            String loc_trainno = data1[3];
                            String loc_loccode = data1[4];
                            trainNo = loc_trainno;
                            locationCode = loc_loccode;
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = response.getErrorMsg();
                            handler.sendMessage(message);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                        return;
                    }
                }
                // coachNos is filled by initData. With no coaches there is nothing to update.
                if (coachNos == null || coachNos.size() == 0) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = "暂无车厢信息";
                    handler.sendMessage(message);
                    return;
                }
                // 从上次中断的车厢继续更新
                int index = 0;
                // If the resume marker names a coach that is still in coachNos, the loop restarts
                // at that coach and fetches it again; otherwise it starts at 0. Example: coaches
                // [01, 02, 03] with marker 02 start at index 1.
                if (!TextUtils.isEmpty(currentUpdateCoachNo)) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        if (currentUpdateCoachNo.equals(coachNos.get(i))) {
                            index = i;
                            break;
                        }
                    }
                }
                for (int i = index; i < coachNos.size(); i++) {
                    String coachNo = coachNos.get(i);
                    // The marker is set before the request, so after a failure it still points at
                    // the coach that failed.
                    currentUpdateCoachNo = coachNo;
                    Log.i(TAG, "updateNew: coachNo=" + coachNo + ",start");
                    try {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = "" + coachNo + "";
                        handler.sendMessage(message);
                        // Query fields: date, train set, location code, coach and "*" for the
                        // station filter.
                        String queryParam = startDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachNo + "\t*";
                        Log.e(TAG, "updateNew run: " + queryParam);
                        RpcResponse response = new ZcService().univers_command_query_loc(7, queryParam, "7", locationCode, "");
                        Log.i(TAG, "getRetcode: " + response.getRetcode() + ",getErrorMsg: " + response.getErrorMsg());
                        if (response.getRetcode() == 0) {
                            String body = response.getResponseBody().toString();
                            JSONArray bodyArr = JSON.parseArray(body);
                                        /*查询车厢座位信息*/
                            if (bodyArr.size() > 0) {
                                JSONObject object = bodyArr.getJSONObject(0);
                                String data = object.getString("data");
                                String[] split = data.split("\n");
                                List<SeatAreaBean> listBlueTxtWrite = new ArrayList<>();
                                // Each newline-separated row is split on tabs. Fields 1 to 7 give
                                // coach, seat, seat type, boarding station, limit station (field
                                // 5), arrival station (field 6) and ticket type. A row with fewer
                                // than nine fields throws, and the outer catch turns that into
                                // message 2 and ends the run.
                                for (String s : split) {
                                    String[] str1 = s.split("\t");
                                    SeatAreaBean seat = new SeatAreaBean();
                                    seat.setCoachNo(str1[1].trim());
                                    seat.setSeatNo(str1[2].trim());
                                    seat.setSeatType(str1[3].trim());
                                    seat.setBoardStation(str1[4].trim());
                                    seat.setArriveStation(str1[6].trim());
                                    seat.setLimitStation(str1[5].trim());
                                    String ticketType = str1[7].trim();
                                    // A ticket type of "0" is stored as "-1". Any other value is
                                    // stored as it is.
                                    if ("0".equals(ticketType)) {
                                        seat.setTicketType("-1");
                                    } else {
                                        seat.setTicketType(ticketType);
                                    }
                                    if ("".equals(str1[8].trim())) {
                                        seat.setArriveStation(str1[5].trim());
                                        seat.setTicketType("1");
                                    }
                                    // Tags each seat row with the station it was fetched for. The
                                    // retry path below does not set these two fields.
                                    seat.setFileStationNo(stationNo.trim());
                                    seat.setFileStationTelecode(stationTelecode.trim());
                                    listBlueTxtWrite.add(seat);
                                }
                                if (listBlueTxtWrite.size() > 0) {
                                    // The coach's seat rows are replaced only when at least one
                                    // row was parsed, so an empty reply keeps the old data.
                                    DBUtil.updateSeatAreaListsByCoachNo(coachNo, listBlueTxtWrite); /*更新坐席管理*/
                                }
                            }
                            Log.i(TAG, "updateNew: coachNo=" + coachNo + ",end");
                            // Only after the last coach is done does the chain go on to the
                            // seat-check list.
                            if (i == coachNos.size() - 1) {
                                /*查询坐席发布检查列表接口*/
                                updateSeatCheck();
                            }
                        } else {
                            // Only this error message leads to a retry of the same coach, with
                            // stationTelecode in place of "*". Any other error posts message 2 and
                            // ends the run.
                            String err = "-90020 compress failed";
                            if (response.getErrorMsg().contains(err)) {
                                List<SeatAreaBean> listBlueTxtWrite2 = new ArrayList<>();
                                String queryParam2 = startDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachNo + "\t" + stationTelecode;
                                Log.e(TAG, "" + queryParam2);
                                RpcResponse response2 = new ZcService().univers_command_query_loc(7, queryParam2, "7", locationCode, "");
                                Log.i(TAG, "getRetcode: " + response2.getRetcode() + ",getErrorMsg: " + response2.getErrorMsg());
                                if (response2.getRetcode() == 0) {
                                    String body2 = response2.getResponseBody().toString();
                                    JSONArray bodyArr2 = JSON.parseArray(body2);
                                        /*查询车厢座位信息*/
                                    if (bodyArr2.size() > 0) {
                                        JSONObject object2 = bodyArr2.getJSONObject(0);
                                        String data2 = object2.getString("data");
                                        // The retry accepts empty data, in which case the coach's
                                        // rows are left unchanged.
                                        if (!TextUtils.isEmpty(data2)) {
                                            String[] split2 = data2.split("\n");
                                            for (String s22 : split2) {
                                                String[] str2 = s22.split("\t");
                                                SeatAreaBean seat2 = new SeatAreaBean();
                                                seat2.setCoachNo(str2[1].trim());
                                                seat2.setSeatNo(str2[2].trim());
                                                seat2.setSeatType(str2[3].trim());
                                                seat2.setBoardStation(str2[4].trim());
                                                seat2.setArriveStation(str2[6].trim());
                                                seat2.setLimitStation(str2[5].trim());
                                                String ticketType2 = str2[7].trim();
                                                if ("0".equals(ticketType2)) {
                                                    seat2.setTicketType("-1");
                                                } else {
                                                    seat2.setTicketType(ticketType2);
                                                }
                                                if ("".equals(str2[8].trim())) {
                                                    seat2.setArriveStation(str2[5].trim());
                                                    seat2.setTicketType("1");
                                                }
                                                listBlueTxtWrite2.add(seat2);
                                            }
                                        }
                                    }
                                    Log.e(TAG, "" + listBlueTxtWrite2.size());
                                    if (listBlueTxtWrite2.size() > 0) {
                                        DBUtil.updateSeatAreaListsByCoachNo(coachNo, listBlueTxtWrite2); /*更新坐席管理*/
                                    }
                                    if (i == coachNos.size() - 1) {
                                        /*查询坐席发布检查列表接口*/
                                        updateSeatCheck();
                                    }
                                } else {
                                    Message message2 = new Message();
                                    message2.what = 2;
                                    message2.obj = response.getErrorMsg();
                                    handler.sendMessage(message2);
                                    return;
                                }

                            } else {
                                Message message2 = new Message();
                                message2.what = 2;
                                message2.obj = response.getErrorMsg();
                                handler.sendMessage(message2);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                        return;
                    }
                }

            }
        });
    }

    @OnClick({R.id.et_search, R.id.iv1_t1, R.id.iv2_t1, R.id.ll_wallet, R.id.ll_mine, R.id.ll_seatcheck, R.id.ll_traininfo
            , R.id.ll_download, R.id.tv_position, R.id.rl_station, R.id.iv_scan, R.id.tv_seat_download})
    public void onClick(View view) {
        // Click targets are bound with @OnClick. Drawer items close the drawer before opening
        // their screen.
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(FuctionControler.go2Search(this));
                overridePendingTransition(R.anim.znz_fade_in, R.anim.znz_fade_out);
                break;
            case R.id.iv1_t1:
                ly_drawer.openDrawer(Gravity.START);
                break;
            case R.id.iv2_t1:
                showPopup(view);
                break;
            case R.id.ll_wallet:    //侧拉栏中电子钱包点击
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, GoToSetting2Activity.class));
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_seatcheck:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, SeatCheckListActivity.class));
                break;
            case R.id.ll_traininfo:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, TrainInfoActivity.class));
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.rl_station:
                // Builds one "text1" row for each station name, matching the key and view id that
                // showDialog's SimpleAdapter maps.
                List<HashMap<String, Object>> dialog_list = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("text1", "" + stations.get(i));
                        dialog_list.add(map);
                    }
                }
                showDialog("", dialog_list, 1); /*弹出框选择车站*/

                break;
            case R.id.iv_scan:
                // Opens the scanner with request code 21. onActivityResult tests resultCode == 21,
                // not the request code, so the scan screen must finish with result code 21.
                startActivityForResult(FuctionControler.go2Scan(this), 21);
                break;

            case R.id.tv_position:

                startActivity(new Intent(this, LocationDetailActivity.class));

                break;
            case R.id.tv_seat_download:
                // Shows the last seat update time. Confirming starts the full chain:
                // refreshCurrentCoachSeat2, then updateNew, then updateSeatCheck.
                String seatUpdateTime = PreferenceUtils.getInstance().getSeatUpdateTime();
                MessageDialog.show(this, "", "上次更新时间：" + (TextUtils.isEmpty(seatUpdateTime)?"":(seatUpdateTime)), "", "").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {

                        refreshCurrentCoachSeat2("");
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * 每5分钟刷新一次列车位置
     */
    private void showLocationTask() {
        // Uses its own single-thread executor. getLocation runs on the UI thread because it
        // changes views. The first run is immediate, then one every 300,000 ms, and the loop
        // returns once the activity is finishing when it wakes up.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if ((EticketWalletActivity.this != null && !EticketWalletActivity.this.isFinishing())
                        ) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getLocation();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(5 * 60000);
                }
            }
        });
    }

    /**
     * Last location name read from the cached position, used by showLocation.
     */
    private String location;
    /**
     * True when the cached location equals the position's station1. showLocation then anchors on
     * that station's item instead of the moving marker.
     */
    private boolean dadaodazhan = false;

    public void getLocation() {

        // Returns early when no position has been cached or when its location is empty, leaving
        // the current display as it is.
        String gpsInfo = PreferenceUtils.getInstance().getLocation();
        if (TextUtils.isEmpty(gpsInfo)) {
            return;
        }
        TrainPosition trainPosition = JSON.parseObject(PreferenceUtils.getInstance().getLocation(), TrainPosition.class);
        location = trainPosition.getLocation();
        if (TextUtils.isEmpty(location)) {
            return;
        }
        String station1 = trainPosition.getStation1();
        if (location != null && location.equals(station1)) {
            dadaodazhan = true;
        } else {
            dadaodazhan = false;
        }

        try {
            // A numeric wandian is shown three ways: zero, positive, or by absolute value when
            // negative, so "-5" shows 5. A value that is not a number shows location, a dash and
            // the raw text, and no WanDianEvent is posted.
            int wandian = Integer.parseInt(trainPosition.getWandian());
            if (wandian == 0) {
                tv_position.setText(location + "");
            } else if (wandian > 0) {
                tv_position.setText(location + "" + wandian + "");
            } else {
                tv_position.setText(location + "" + Math.abs(wandian) + "");
            }
            EventBus.getDefault().post(new WanDianEvent(wandian, location));
        } catch (Exception e) {
            e.printStackTrace();
            tv_position.setText(location + "-" + trainPosition.getWandian());
        }
        // While between stations, the adapter receives the position so it can mark it. At a
        // station, showLocation removes that mark instead.
        if (!dadaodazhan) {
            stopAdapter.setCurrentPosition(trainPosition);
        }
        // showLocation runs 1000 ms later on the UI thread, from a short-lived thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * 先平移，平移结束后，再以新位置为基准，显示所在位置
     */
    private void showLocation() {
        // At a station, the stop strip scrolls so that the station's item sits at the left edge.
        // getChildAt indexes attached child views, so this lines up with adapter positions only
        // while those items are laid out from index 0.
        if (dadaodazhan) {
            stopAdapter.removeCurrentPosition();
            if (ry_stoprv.getChildAt(stopAdapter.getPositionByStationName(location)) != null) {
                hscroll.scrollTo(ry_stoprv.getChildAt(stopAdapter.getPositionByStationName(location)).getLeft(), 0);
            }
        } else {
            int currentPosition = stopAdapter.getCurrentPosition();
            // Between stations, if the holder lies before the current position, the strip scrolls
            // to the item just before the holder. Example: holder at 4 and current 6 scroll to
            // child 3. Otherwise it scrolls to the current position.
            if (viewHolder != null && viewHolder.getAdapterPosition() < currentPosition) {
                int integer = viewHolder.getAdapterPosition() - 1;
                if (ry_stoprv.getChildAt(integer) != null) {
                    hscroll.scrollTo(ry_stoprv.getChildAt(integer).getLeft(), 0);
                }
            } else {
                if (ry_stoprv.getChildAt(currentPosition) != null) {
                    hscroll.scrollTo(ry_stoprv.getChildAt(currentPosition).getLeft(), 0);
                }
            }

        }

        // Places the marker. At a station it sits 60 px right of the station item's left edge.
        // Between stations it sits 20 px left of the holder's item. With no holder the marker row
        // is hidden. Exceptions, such as a missing child view, leave the marker where it was.
        try {
            if (dadaodazhan) {   /*当前站*/
                rl_position.setVisibility(View.VISIBLE);
                stopAdapter.removeCurrentPosition();
                int positionByStationName = stopAdapter.getPositionByStationName(location);
                int left = ry_stoprv.getChildAt(positionByStationName).getLeft();
                int left2 = left + 60;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_position.getLayoutParams();
                params.setMargins(left2, 0, 0, 0);
                tv_position.setLayoutParams(params);
            } else {
                if (viewHolder != null) {     /*过长段没有停车站的时候*/
                    rl_position.setVisibility(View.VISIBLE);
                    int left = viewHolder.itemView.getLeft();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_position.getLayoutParams();
                    params.setMargins(left - 20, 0, 0, 0);
                    tv_position.setLayoutParams(params);
                } else {
                    rl_position.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示弹框
     */
    private void showPopup(View view) {   /*左上拉加框*/

        // A three-entry connection menu. Each click first clears the connection state, then stops
        // or starts BTThread, then runs one of three actions chosen by the entry text: close the
        // socket and open the ticket screen with deviceType 3, discover readers through connectBT,
        // or search for deviceType 2 devices.
        View popupView = LayoutInflater.from(this).inflate(R.layout.i_popup_4, null);
        ListView lv_popup = (ListView) popupView.findViewById(R.id.lv_popup4);
        final List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        PopupAdapter adapter = new PopupAdapter(list);
        lv_popup.setAdapter(adapter);
        // A 400 by 500 px focusable popup. The background drawable is set together with
        // setOutsideTouchable so that a touch outside closes it.
        final PopupWindow popup = new PopupWindow(popupView, 400, 500, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.anim.znz_top_in);
        //view的下面
        popup.showAsDropDown(view);

        lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String state = "";
                if (list.get(i) != null) {

                    // Spaces are removed before the text is compared with the action names.
                    state = list.get(i).replace(" ", "");
                }
                isBtConnected = false;
                setConnType(0);
                AutoConnectEnable = false;


	
                try {
                    if( TextUtils.equals(state , "")){
                        if(mBThread!=null && mBThread.isAlive()){
                            mBThread.stop();
                        }
                    }
                    else {
                        if ((mBThread == null)) {
                            mBThread = new BTThread();
                        }

                        // The thread is started only if it is not already running, then the UI
                        // thread sleeps 500 ms before the chosen action runs.
                        if ((mBThread != null) && (mBThread.isAlive() == false)) {
                            mBThread.start();
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (state.equals("")) {
                    isBtConnected = true;
                    AutoConnectEnable = false;

                    // The socket is closed and then set to null, so the next connect creates a new
                    // one.
                    if (bluetoothSocket != null) {
                        if (bluetoothSocket.isConnected()) {
                            try {
                                bluetoothSocket.close();

                            } catch (IOException e) {
                                Log.e("Main2Fragment", e.getMessage());
                            }
                        }
                    }

                    try {

                        if (bluetoothSocket != null) {
                            bluetoothSocket.close();
                            bluetoothSocket = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Resets selection so the next discovery may take a device again, and leaves
                    // scan mode.
                    bHave = false;
                    deviceType = 3;
                    BTscan = false;

                    startActivity(FuctionControler.go2ZCTicket(EticketWalletActivity.this));
                } else if (state.equals("")) {
                    //开启蓝牙
                    connectBT();
                } else if (state.equals("")) {
                    deviceConnectAuto = false;
                    // Searching for deviceType 2 devices needs the adapter to be on. If it is off,
                    // a toast is shown and the popup closes without searching.
                    if (!bluetoothAdapter.isEnabled()){
                        Toast.makeText(EticketWalletActivity.this, "", Toast.LENGTH_SHORT).show();
                        popup.dismiss();
                        return;
                    }
                    AutoConnectEnable = false;
                    connectBTBpDevice();
                }
                popup.dismiss();

            }
        });

    }

    /**
     * 更新显示车历信息
     */
    private void updateView() {
        // Shows the second info block with the train code, route and user name. These values come
        // from updateLoginInfo, which must run first.
        ly_infoblock1.setVisibility(View.GONE);
        ly_infoblock2.setVisibility(View.VISIBLE);
        tv_info21.setText(traincode + " " + fromTo);
        tv_info22.setText("" + name);
    }

    private String traincode = "";
    private String fromTo = "";
    private String name = "";

    /**
     * 刷新指示表及获取车次及停靠表
     */
    private void updateLoginInfo() {
        // Replaces stoplist with a fresh database list. fromTo is the first and last stop names
        // with spaces removed, so stops " A " through "C" give "A-C". An empty list keeps the
        // previous fromTo, and any exception keeps every previous value.
        try {
            if (loginUser != null) {
                name = loginUser.getUserNanme();
            /*车历编号*/
                traincode = loginUser.getTrainCode();
            }
            /*获取车历*/
            stoplist = DBUtil.queryAllStopTimes();
            if (stoplist.size() > 0) {
                /*起始车站和终点站*/
                StopTimeBean stopBean = stoplist.get(0);
                String start = stopBean.getStationName() == null ? "" : stopBean.getStationName().replace(" ", "");
                StopTimeBean stopBean1 = stoplist.get(stoplist.size() - 1);
                String end = stopBean1.getStationName() == null ? "" : stopBean1.getStationName().replace(" ", "");
                fromTo = start + "-" + end;
            }
        } catch (Exception e) {

        }
    }

   /**
    * The timer task recomputes this every 250 ms from the socket and adapter state, so any other
    * assignment lasts one tick at most.
    */
   private boolean isBtConnected = false;
   /**
    * Reconnect countdown in 250 ms ticks: 80 is about 20 s, 2 after a disconnect is about 0.5 s,
    * 120 after data is about 30 s. The timer decrements it only while auto-connect and
    * deviceConnectAuto are both enabled.
    */
   private int BlueToothUnConnectAndTo = 80;
    /**
     * Registered in initBT through makeFilter. It tracks ACL link changes for any Bluetooth
     * device, not only the reader.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    isBtConnected = true;
                    mHandler.obtainMessage(SOCKETCONNECTMSG, "").sendToTarget();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    isBtConnected = false;
                    setConnType(0);
                    // A disconnect for deviceType 1 or 2 sets the countdown to 2 ticks, so a
                    // reconnect attempt would follow within about 0.5 s when auto-connect is on.
                    if (deviceType == 1 || deviceType == 2) {
                        AutoConnectEnable = false;  //Auto ReConnect Enable
                        BlueToothUnConnectAndTo = 2;
                    }
                    break;
            }
        }
    };

    /**
     * Display counter used by SetCommmand(11).
     */
    private int Train_number = 1;

    private void initData(String fileStationNo) {

        // Rebuilds dataMap with one TrainBoxCount per coach, overlays the sold, net,
        // supplementary, special and no-seat counts for fileStationNo, and adds a "sum" entry at
        // index coachNos.size(). coachMapI2N and coachMapN2I are kept in step with coachNos.
        dataMap.clear();
        coachNos.clear();
        coachMapI2N.clear();
        coachMapN2I.clear();

        List<Map> list = DBUtil.querySumByCoachno();   /*coach与count的关联*/
        List<Map<String, Object>> queryAllTrainDiningSeats = DBUtil.queryAllTrainDiningSeats();  /*车辆就餐信息*/
        Log.i("", "initData: "+queryAllTrainDiningSeats.size());
        if(queryAllTrainDiningSeats.size()>0){
            // Dining-seat rows are appended, so those coaches get table rows too. A coach found in
            // both lists is added to coachNos twice, and dataMap keeps the later count.
            list.addAll(queryAllTrainDiningSeats);
        }
        int i = 0;
        for (Map<String, Object> map : list) {
            String coachno = (String) map.get("coachno"); /*所有coachno的信息*/
            // The casts need String and Integer values in the maps. Any other type throws
            // ClassCastException out of initData.
            int count = (int) map.get("count");

            TrainBoxCount trainBoxCount = new TrainBoxCount();
            trainBoxCount.setAll(count);
            // Free seats start equal to capacity and are reduced below by sold counts.
            trainBoxCount.setFree(count);
            coachNos.add(coachno);
            coachMapI2N.put(i, coachno);
            coachMapN2I.put(coachno, i);
            dataMap.put(coachno, trainBoxCount);
            i++;
            // Registration is the number of seat-check records for this station and coach.
            int registration = DBUtil.querySeatCheckBean(fileStationNo, coachno).size();
            trainBoxCount.setRegistration(registration);
        }
        // Every coach is given type "1" in WalletUtils.coachnoTypeMap, but only when that map is
        // empty, so existing entries are kept.
        if(WalletUtils.coachnoTypeMap.isEmpty()){
            for(int h = 0 ;h<coachNos.size();h++){
                WalletUtils.coachnoTypeMap.put(coachNos.get(h),"1");
            }
        }
        /*已售*/
        List<Map<String, Object>> listAllShoudong = DBUtil.querySellDiningSumByCoach(fileStationNo);
        for (Map<String, Object> map : listAllShoudong) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");
            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                /*盈余*/
                int all = trainBoxCount.getAll() - count;
                // Free equals capacity minus sold, but never below zero. Capacity 80 with 30 sold
                // gives 50; with 85 sold it gives 0.
                if (count > trainBoxCount.getAll()) {
                    trainBoxCount.setFree(0);
                } else {
                    trainBoxCount.setFree(all);
                }
                trainBoxCount.setReal(count);
            }
        }
        // fileStationNo must be a key of stopMapN2I. A missing key unboxes null and throws.
        String station = stations.get(stopMapN2I.get(fileStationNo));
        // PASSENGER_INFO_TYPE chooses whether the net column counts PSR records or e-tickets for
        // this station name. With any other value the net column keeps its default.
        if(VersonConfig.PASSENGER_INFO_TYPE == 1){

            List<Map<String, Object>> queryPsrSumByCoachnoStationName = DBUtil.queryPsrSumByCoachnoStationName(station);
            for (Map<String, Object> map : queryPsrSumByCoachnoStationName) {
                String coachno = (String) map.get("coachno");
                int count = (int) map.get("count");

                if (dataMap.get(coachno) != null) {
                    TrainBoxCount trainBoxCount = dataMap.get(coachno);
                    trainBoxCount.setNet(count);
                }
            }
        }else if(VersonConfig.PASSENGER_INFO_TYPE == 2){
            List<Map<String, Object>> queryEticketSumByCoachnoStationName = DBUtil.queryEticketSumByCoachnoStationName(station);
            for (Map<String, Object> map : queryEticketSumByCoachnoStationName) {
                String coachno = (String) map.get("coachno");
                int count = (int) map.get("count");

                if (dataMap.get(coachno) != null) {
                    TrainBoxCount trainBoxCount = dataMap.get(coachno);
                    trainBoxCount.setNet(count);
                }
            }
        }


        // Supplementary-ticket counts are read without a station filter, so they are the same
        // whichever station is chosen.
        List<Map<String, Object>> queryAllGSTicketInfos = DBUtil.queryGSTicketSumByCoachno();
        for (Map<String, Object> map : queryAllGSTicketInfos) {   /*补票*/
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");

            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                trainBoxCount.setLoss(count);
            }
        }   /*特殊信息*/
        List<Map<String, Object>> specialDiningCar = DBUtil.querySpecialDiningSumByCoach(fileStationNo);
        for (Map<String, Object> map : specialDiningCar) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");

            // Counts for coaches that are not in dataMap are ignored, in this loop and in the ones
            // above.
            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                trainBoxCount.setSpecial(count);

            }
        }

        for(int h = 0 ;h<coachNos.size();h++){
            /*设置无坐席*/
            String coachno = coachNos.get(h);
            // The no-seat count is the number of rows that querySeatss returns for this station
            // and coach.
            List<CoachnoSeatBean> list8 = DBUtil.querySeatss(fileStationNo,coachno);
            TrainBoxCount trainBoxCount = dataMap.get(coachno);
            if(trainBoxCount!=null)
                trainBoxCount.setNoSeat(list8.size());
        }
        /*增加一列sum*/
        int sumAll = 0;
        // Totals cover only indexes 0 to coachNos.size()-1. Example: coaches with capacity 80 and
        // 60 give a sum row with 140.
        int sumReal = 0;
        int sumFree = 0;
        int sumStuFree = 0;
        int sumButPiao = 0;
        int sumZhuanXi = 0;
        int sumRegistration = 0;
        int sumnoSeatCount = 0;
        for (i = 0; i < coachNos.size(); i++) {
            String coachno = coachMapI2N.get(i);
            TrainBoxCount trainBoxCount = dataMap.get(coachno);
            if (trainBoxCount != null) {
                sumAll += trainBoxCount.getAll();
                sumReal += trainBoxCount.getReal();
                sumFree += trainBoxCount.getFree();
                sumStuFree += trainBoxCount.getNet();
                sumButPiao += trainBoxCount.getLoss();
                sumZhuanXi += trainBoxCount.getSpecial();
                sumRegistration += trainBoxCount.getRegistration();
                sumnoSeatCount += trainBoxCount.getNoSeat();
            }
        }
        TrainBoxCount trainBoxCount = new TrainBoxCount();
        trainBoxCount.setAll(sumAll);
        trainBoxCount.setReal(sumReal);
        trainBoxCount.setFree(sumFree);
        trainBoxCount.setNet(sumStuFree);
        trainBoxCount.setLoss(sumButPiao);
        trainBoxCount.setSpecial(sumZhuanXi);
        trainBoxCount.setRegistration(sumRegistration);
        trainBoxCount.setNoSeat(sumnoSeatCount);
        // The sum entry takes the index right after the last coach, where getTable expects to find
        // it.
        coachMapI2N.put(coachNos.size(), "sum");
        coachMapN2I.put("sum", coachNos.size());
        dataMap.put("sum", trainBoxCount);

        // The totals are also shown in the bottom bar.
        tv_complement.setText(sumAll+ "");   /*下部填充数量*/
        tv_actual.setText(sumReal + "");
        tv_registration.setText(sumRegistration + "");
        tv_station.setText(TrainUtil.noToName(fileStationNo));   /*车站*/
        getTable(dataMap);
    }
    private TrainBoxRegAdapterWallet myAdapter;
    private List<TrainBoxCount> trainBoxCountList;
    private void getTable(Map<String, TrainBoxCount> dataMap) {
        // Walks indexes 0 to dataMap.size()-1 through coachMapI2N, so every index must name a
        // distinct key of dataMap. The seven columns hold coach, capacity, sold, free, net,
        // special and supplementary. mData1 holds the same cells with rows and columns swapped.
        String[][] mData = new String[dataMap.size()][7];
        trainBoxCountList = new ArrayList<>();
        int i = 0;
        for (i = 0; i < mData.length; i++) {
            String coachNo = coachMapI2N.get(i);
            TrainBoxCount trainBoxCount = dataMap.get(coachNo);
            if (trainBoxCount != null) {

                // The sum row has an empty coach cell and is labelled as the total.
                if (coachNo.equals("sum")) {
                    mData[i][0] = "";
                    trainBoxCount.setCarriage("合计");
                } else {

                    mData[i][0] = coachNo + "";
                    trainBoxCount.setCarriage(coachNo + "");
                }
                // Uses the stationNo field. Both callers set it to the station passed to initData
                // before calling.
                trainBoxCount.setStation(stationNo);
                trainBoxCount.setAll(trainBoxCount.getAll());
                trainBoxCount.setReal(trainBoxCount.getReal());
                trainBoxCount.setFree(trainBoxCount.getFree());
                trainBoxCount.setNet(trainBoxCount.getNet());
                trainBoxCount.setSpecial(trainBoxCount.getSpecial());
                trainBoxCount.setLoss(trainBoxCount.getLoss());

                mData[i][1] = String.valueOf(trainBoxCount.getAll());
                mData[i][2] = String.valueOf(trainBoxCount.getReal());   //已售
                mData[i][3] = String.valueOf(trainBoxCount.getFree());   //盈余
                mData[i][4] = String.valueOf(trainBoxCount.getNet());
                mData[i][5] = String.valueOf(trainBoxCount.getSpecial());  //专席
                mData[i][6] = String.valueOf(trainBoxCount.getLoss());  //补票
                trainBoxCountList.add(trainBoxCount);
            }
        }
        String[][] mData1 = new String[7][mData.length];
        for (int i2 = 0; i2 < mData.length; i2++) {

            for (int j = 0; j < mData[i2].length; j++) {
                mData1[j][i2] = mData[i2][j];

            }
        }

        // 合计行放到首位
        List<TrainBoxCount> trainBoxCountList2 = new ArrayList<>();
        if (trainBoxCountList != null && trainBoxCountList.size() > 0) {
            // Moves the sum row, which is last, to the front. Example: [01, 02, sum] becomes [sum,
            // 01, 02].
            trainBoxCountList2.add(trainBoxCountList.get(trainBoxCountList.size() - 1));
            for (int j = 0; j < (trainBoxCountList.size() - 1); j++) {
                trainBoxCountList2.add(trainBoxCountList.get(j));//变更位置
            }
        }

        myAdapter.setDataArr(trainBoxCountList2, TrainUtil.noToName(stationNo));
    }

    private Map<String, TrainBoxCount> dataMap = new HashMap<>();

    /**
     * Last parsed reader packet, written by TransmitTCPTXDataLen and GetStringComm and read by
     * GetInformation.
     */
    private TDatPack tDatPack;

    /**
     * Station currently shown. init, the delayed pass in init, and the station dialog set it.
     */
    private String stationNo = "";

    private List<StopTimeBean> stoplist = new ArrayList<>();
    private Map<Integer, String> stopMapI2N = new HashMap<>();
    private Map<String, Integer> stopMapN2I = new HashMap<>();
    private Map<String, String> stopMapC2No = new HashMap<>();
    private List<String> stations = new ArrayList<>();
    /**
     * Mirror coachNos by index and by coach number, with "sum" added at index coachNos.size().
     */
    private Map<Integer, String> coachMapI2N = new HashMap<>();
    private Map<String, Integer> coachMapN2I = new HashMap<>();
    private ArrayList<String> coachNos = new ArrayList<>();
    private User loginUser;
    private List<StopTimeBean> list = new ArrayList<>();

    private void showDialog(String title, List<HashMap<String, Object>> datas, int type) {

        // Null title and data become empty. The type argument does not change the result.
        title = title == null ? "" : title;
        datas = datas == null ? (new ArrayList<HashMap<String, Object>>()) : datas;
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, datas, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i indexes both stations and stopMapI2N, which were filled in the same stop
                // order. The bound includes the extra "sum" index, but the list has only
                // stations.size() rows, so that index is not reached.
                if (i < stopMapI2N.size()) {
                    tv_station.setText(stations.get(i));
                    stationNo = stopMapI2N.get(i);
                    initData(stationNo);
                }
                dialog.dismiss();
            }
        });
    }





    /*蓝牙设备代码*/

    private int OCRType = 0;

    /**
     * bHave lets the receiver accept only the first matching device of each discovery.
     * bBlueSocketConnected tells BTThread whether to read.
     */
    private boolean bHave = false;
    private boolean bBlueSocketConnected = false;



    private void connectBT() {
        // Selects deviceType 1 and name-based selection. The permission request is asynchronous,
        // so discovery starts whether or not permission is granted yet.
        deviceType = 1;
        requestPermission();
        BTscan = false;
        bluetoothAdapter.cancelDiscovery();
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();

                bluetoothSocket = null;
            }
            bHave = false;
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        bBlueSocketConnected = false;

        bluetoothAdapter.startDiscovery();// 开始蓝牙设备搜索
        Toast.makeText(EticketWalletActivity.this, "", Toast.LENGTH_LONG).show();
    }

    private void requestPermission() {
        // On Android 6 and later, location is needed for discovery results and storage for the
        // saved-device file. Request code 2 is not handled in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED
                    || writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE //文件写入权限
                }, 2);
            }
        }
    }

    private boolean ifAddressExist(String addressString) {
        // Linear search by MAC address, so each address is listed only once per run.
        for (BluetoothDeviceContext bluetoothDeviceContext : discoveredDevices) {
            if (addressString.equals(bluetoothDeviceContext.address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index-aligned lists: entry i in one belongs to the device at i in the other.
     */
    private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<>();
    private List<BluetoothDevice> bluetoothDevicesToConnect = new ArrayList<>();

    /**
     * 添加蓝牙连接状态广播
     *
     * @return
     */
    private IntentFilter makeFilter() {
        // Limits mReceiver to ACL connect and disconnect broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }

    /**
     * 如果手机支持蓝牙功能，但是当前蓝牙是关闭的状态，就要打开蓝牙操作界面；
     */
    private void initBT() {

        // Assumes the device has a Bluetooth adapter, because getDefaultAdapter's result is used
        // without a null check. If Bluetooth is off, the enable screen is opened with request code
        // 1.
        requestPermission();
        /*初始化BluetoothAdapter 初始化手机上的蓝牙设备*/
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled() == false) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 1);
        }
        // The recognition system must exist before the timer starts, because timer messages lead
        // to calls on it.
        blueToothRecognitionSystem = new BlueToothRecognitionSystem();
        mBThread = new BTThread();
        // Runs the task once on this thread, then every 250 ms on the timer thread after a 250 ms
        // delay.
        task.run();
        timer1 = new Timer(true);
        timer1.schedule(task, 250, 250);
        // Registers the PSAM broadcast receiver before the Bluetooth receivers.
        registerBoradcastReceiverA();
        /*注册蓝牙连接状态广播*/
        this.registerReceiver(mReceiver, makeFilter());
        /*注册蓝牙搜索广播*/
        IntentFilter filter = new IntentFilter();   /*实例化一个IntentFilter对象*/
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(receiver, filter);

        //打开APP时查询上次连接的设备，如果有则连接
        String device = readConnectedDevice();
        if (!TextUtils.isEmpty(device)) {
            //不空 则连接
            deviceType = Integer.valueOf(device.substring(0, 1));
            lastConnectDeviceName = device.substring(1);
            AutoConnectEnable = false;
            connectBtAuto();
        }
    }
    /**
     * Runs on the timer thread. It only counts down fields and posts messages to mHandler, except
     * that it writes isBtConnected directly.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            if (TimerCount > 0) {
                TimerCount--;
                if (TimerCount == 0)
                {
                    RXDisString = "";

                    mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();

                }
            }

            // Data arrival sets this to 4, so about 1 s with no new bytes posts
            // GETINFORMATIONARRAY, and the buffered bytes are parsed as a batch.
            if (chunksCountTimer > 0) {
                chunksCountTimer--;
                if (chunksCountTimer == 0) {
                    mHandler.obtainMessage(GETINFORMATIONARRAY, "").sendToTarget();
                }
            }


            if (AutoConnectEnable && deviceConnectAuto) {
                BlueToothUnConnectAndTo--;
                if (BlueToothUnConnectAndTo == 0) {
                    mHandler.obtainMessage(AUTOCONNECTOPERATION, "").sendToTarget();
                    // Reset to 81 after firing. Decrementing resumes on the next tick, so attempts
                    // repeat about every 20 s while auto-connect stays on.
                    BlueToothUnConnectAndTo = 81;
                }

            }


            // Recomputed every tick: connected only when the socket exists and is connected and
            // the adapter is on.
            isBtConnected = false;
            if (bluetoothSocket != null)
                if (bluetoothSocket.isConnected()) {
                    isBtConnected = true;
                } else {
                    isBtConnected = false;
                }
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    isBtConnected = false;
                }
            }
            // BlueToothSocketConnet sets 10, so about 2.5 s after a deviceType 1 connect the
            // reader is put into work mode 1.
            if (WorkModeDelayCount > 0) {
                WorkModeDelayCount--;
                if (WorkModeDelayCount == 0) {
                    mHandler.obtainMessage(MSG_WorkMode, "").sendToTarget();
                }
            }
        }
    };
    // Member fields
    private String lastConnectDeviceName = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed, so this screen cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 屏蔽返回键
        }

        // When DEVICE_TYPE is 1 the volume keys behave normally. Otherwise either volume key opens
        // the e-ticket screen.
        if (DeviceManagerUtil.DEVICE_TYPE == 1) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                go2EticketInfo();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                go2EticketInfo();
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void go2EticketInfo() {
        Intent intent = new Intent(this, EticketInfoActivity.class);
        startActivity(intent);
    }

    private String readConnectedDevice() {
        // Creates the directory if needed. Returns the last line of the saved-device file, or an
        // empty string when the file does not exist or cannot be read.
        String tempdirectory = FileUtil.dir_bluetooth + "/connecteddevice.txt";
        String tempdirectory1 = FileUtil.dir_bluetooth + "/";
        File dir = new File(tempdirectory1);
        if (!dir.exists()) dir.mkdirs();
        String read = "";
        try {
            InputStream inputStream = new FileInputStream(tempdirectory);
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                read = lineTxt;
            }
            inputStream.close();
            return read;
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
        return read;
    }
    private void connectBtAuto() {
        // Restarts discovery without changing deviceType or BTscan, so the receiver applies the
        // same selection rules as the last manual search.
        bluetoothAdapter.cancelDiscovery();
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        bHave = false;
        bBlueSocketConnected = false;
        bluetoothAdapter.startDiscovery();// 开始蓝牙设备搜索
    }

    String byteHexToString(byte Memory[]) {

        String mstring = "";
        for (int i = 0; i < Memory.length; i++) {
            mstring += String.format("", Memory[i]);
        }
        return mstring;
    }

    /**
     * Inputs over 200 bytes are dropped. The first two data bytes, read as signed Java bytes, give
     * the body length, and 2 is added for those bytes. Example: data[0]=0 and data[1]=12 send 14
     * bytes to the TCP client.
     */
    public void TransmitTCPTXDataLen(byte[] Rece, int itemcount) {
        if (itemcount > 200) return;
        byte[] Datbuff = new byte[itemcount];
        System.arraycopy(Rece, 0, Datbuff, 0, itemcount);
        try {
            tDatPack = blueToothRecognitionSystem.GetDatPackingNew(Datbuff, itemcount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tDatPack == null) return;
        // 前两个字节为包长度
        int packetLength = tDatPack.data[0] * 256 + tDatPack.data[1] + 2;
        // The data array must hold at least packetLength bytes, or arraycopy throws.
        byte[] Datatemp = new byte[packetLength];
        System.arraycopy(tDatPack.data, 0, Datatemp, 0, packetLength);
        TransmitTCPTXData(Datatemp);
        TCPMESSAGEAMSG = "TcpTX  " + packetLength + "," + byteHexToString(Datatemp);
        mHandler.obtainMessage(TCPMESSAGEA, TCPMESSAGEAMSG).sendToTarget();
    }

    private  void resolveDeviceType1 (){
        // BTThread calls this in a loop for deviceType 1. The read blocks for up to 2048 bytes,
        // which are appended to RXBuffer at RXBufferCount. GetPicDataDisp resets the count after
        // parsing, so the 81920-byte buffer must be parsed before it fills.
        if(inputStream!=null&&deviceType==1) {
            byte[] buffer =  new byte[2048];
            try {
                int zc = inputStream.read(buffer);
                if (zc > 0) {
                    // While a TCP request is pending, the first chunk that arrives is also sent on
                    // to the TCP client as the reply.
                    if(isTransmitPsam){
                        isTransmitPsam = false;
                        TransmitTCPTXDataLen(buffer, zc);
                    }
                    System.arraycopy(buffer, 0, RXBuffer, RXBufferCount, zc);
                    RXBufferCount = RXBufferCount + zc;
                    // Re-arms the timers: parsing waits for 4 quiet ticks, the reply timeout is
                    // cancelled, and the reconnect countdown is pushed to 120 ticks.
                    chunksCountTimer = 4;
                    TimerCount = 0;
                    TrainDataAgain = false;
                    BlueToothUnConnectAndTo = 120;
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Handles one framed request from a deviceType 2 device. Byte 2 is set to length minus 8, and
     * byte 4 values 0 and 1 become ASCII '0' and '1'. An acknowledgement is written, then the
     * BlueToothService call chosen by the command number runs. Example: a 40-byte frame gets byte
     * 2 = 32.
     */
    public byte[] bp_ticket(byte[] ticketArr,String ipStr) {
        byte[] returnByte = new byte[0];
        WrapperMsg ticketMsg = null;
        TicketMsg ticket = null;
        try {
            ticketArr[2] = (byte) (ticketArr.length - 8);
            if(ticketArr[4] == 0) ticketArr[4] = 0x30;
            if(ticketArr[4] == 1) ticketArr[4] = 0x31;
            ticketMsg = new WrapperMsg(ticketArr);
            ticket = ticketMsg.getTicket();//获取车票信息
            BlueToothService webService = new BlueToothService();

            short CMD = TrainUtil.getCmdNo(ticketArr);
            String error = "error";
            String success = "success";
            
            byte[] error_byte = null;
            
            byte[] success_byte = null;
            error_byte = error.getBytes("");
            success_byte= success.getBytes("");

            // Commands handled: 1025 apply, 1029 cancel, 1031 validate, 1303 supplementary query
            // and 1043 supplementary confirm. Any other command returns an empty array, which the
            // caller drops.
            if(CMD == 1025){//申请
            	outputStream.write(success_byte);
				returnByte = webService.ticket_seat_apply(ticketArr,ipStr, true);	            	
            } else if(CMD == 1029){//取消
            	outputStream.write(success_byte);
				returnByte = webService.ticket_seat_cancel(ticketArr,ipStr,true);
            } else if(CMD == 1031){//验证
            	outputStream.write(success_byte);
				returnByte = webService.ticket_seat_validate(ticketArr,ipStr,true);	            	
            } else if(CMD == 1303){//补票查询
            	outputStream.write(success_byte);
				returnByte = webService.ticket_gsb_query(ticketArr,ipStr,true);	            	
            } else if(CMD == 1043){//补票确认
            	outputStream.write(success_byte);
				returnByte = webService.ticket_gsb_change(ticketArr,ipStr,true);	            	
            }

        } catch (BusinessException busiExcetpion) {
            System.err.println(busiExcetpion);
            ExceptionMsg errMsg = busiExcetpion.getBusinessExceptionMessage();
            if(ticket != null){
                 returnByte = ticketMsg.createErrorBytesListCMD(Short.parseShort(errMsg.getCode()), errMsg.getMessage(), ticket.getTrans_no());
            } else {
            	 returnByte = ticketMsg.createErrorBytesListCMD(Short.parseShort(errMsg.getCode()), errMsg.getMessage(), "12345678");
            }
        } catch (RpcException rpcExcetpion){
            System.err.println(rpcExcetpion);
            if(ticket != null){
                returnByte = ticketMsg.createErrorBytesListCMD(Short.parseShort(rpcExcetpion.getCode()), rpcExcetpion.getMessage(), ticket.getTrans_no());
            } else {
                returnByte = ticketMsg.createErrorBytesListCMD(Short.parseShort(rpcExcetpion.getCode()), rpcExcetpion.getMessage(), "12345678");
            }
        }catch (Exception e) {
            System.err.println(e);
            if(ticket != null){
            	returnByte = ticketMsg.createErrorBytesListCMD((short) -1, "席位申请数据有误(-1)", ticket.getTrans_no());
            } else {
            	returnByte = ticketMsg.createErrorBytesListCMD((short) -1, "席位申请数据有误(-1)", "12345678");
            }
        }
        
        // Applies the same 0/1 to ASCII mapping to the reply's byte 4 as was applied to the
        // request.
        if(returnByte.length>4&&returnByte[4] == 0) returnByte[4] = 0x30;
        if(returnByte.length>4&&returnByte[4] == 1) returnByte[4] = 0x31;
        return returnByte;	
    }
    /**
     * Set while a frame is being answered, so BTThread reads nothing more until the reply has been
     * written.
     */
    boolean isReadingDeviceType2 = false;
    private int RXBufferCountBp = 0;
    byte[] RXBufferBp = new byte[81920];
    final byte[] Buff = new byte[2048];
    /**
     * A frame is complete when the buffer begins with startByte and ends with endByte.
     */
    byte[] startByte = {2, 16};
    byte[] endByte = {3, 16};/*结束标志*/
    private void resolveDeviceType2 (){
        // Bytes keep accumulating across calls until the whole buffer forms one frame. Anything
        // else, including a buffer that starts correctly but has not yet ended, waits for more
        // data.
        if(isReadingDeviceType2){
            return;
        }
        int bufferLen = 0;

        try {
            if (inputStream != null) {
                bufferLen = inputStream.read(Buff);
                System.arraycopy(Buff, 0, RXBufferBp, RXBufferCountBp, bufferLen);
                RXBufferCountBp = RXBufferCountBp + bufferLen;
            }
        } catch (IOException e2) {

        }
        if(RXBufferCountBp-2<0){
            return;
        }
        byte[] head = Arrays.copyOfRange(RXBufferBp, 0, 2);
        byte[] tail = Arrays.copyOfRange(RXBufferBp, RXBufferCountBp-2, RXBufferCountBp);
        if(!Arrays.equals(startByte, head)||!Arrays.equals(endByte, tail)){
            return;
        }
        String aa = "";
        for (int i = 0; i < RXBufferCountBp; i++) {
            aa += String.format("", RXBufferBp[i]);
            aa += " ";
        }
        // The frame is copied and the buffer is reset before the worker thread starts, so new
        // reads cannot change the frame being answered.
        final byte[] frame = new byte[RXBufferCountBp];
        for (int i = 0; i < RXBufferCountBp; i++) {
            frame[i] = RXBufferBp[i];
        }
        RXBufferCountBp = 0;
        isReadingDeviceType2 = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Frames of 10 bytes or fewer are discarded, and the guard flag is cleared.
                if(frame.length>10){

                    byte[] result = bp_ticket(frame,"");
                    if(result == null || result.length <=2){
                        isReadingDeviceType2 = false;
                        return;
                    }
                    byte[] error_byte = null;
                    byte[] success_byte = null;
                    try {
                        error_byte = "error".getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        success_byte = "success".getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Byte 2 of the reply is set to its length minus 8 before it is written.
                        if(result.length>8){
                            result[2] = (byte) (result.length-8);
                        }
                        outputStream.write(result);
                        String aa = "";
                        for (int i = 0; i < result.length; i++) {
                            aa += String.format("", result[i]);
                            aa += " ";
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                isReadingDeviceType2 = false;
            }
        }).start();
    }
	/** 广播接收器PSAMtx */
	private int psamcomm = 0;
	/**
	 * Hex APDU string from the last psamopecomapdu broadcast, decoded in mHandler.
	 */
	private String writesapdu ="";
	/**
	 * A psamopecom broadcast stores the int command and runs PSAMOpenration with psambuff through
	 * mHandler. A psamopecomapdu broadcast carries a hex APDU that mHandler decodes and sends as
	 * command 11.
	 */
	private BroadcastReceiver psamtxBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("psamopecom")){
				int cc_code  = intent.getIntExtra("psamcom", 0);
				psamcomm = cc_code;
				mHandler.obtainMessage(psamrxcom, "").sendToTarget();
			}else if(action.equals("psamopecomapdu")){
				writesapdu=intent.getStringExtra("");
				mHandler.obtainMessage(APUDSetData, writesapdu).sendToTarget();
			}
		}
	};
	
    /**
     * Registered from initBT for the two PSAM actions.
     */
    public void registerBoradcastReceiverA() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("psamopecom");
        localIntentFilter.addAction("psamopecomapdu");
        registerReceiver(psamtxBroadcastReceiver, localIntentFilter);
    }
    
private static final int GETCOMMSTRINGBUFF = 1005;
    
    // 指令区
    private static final int psamrxcom = 1017;
    
    private static final int GETOCRINFOR = 1006;
    
    /**
     * Message codes for mHandler. GETINFORMATION is posted by the timer and the packet parsers.
     */
    private static final int GETSECONDIDINFO = 10011;
 // Bluetooth
    private static final int CONNECTBLUETOOTHMSG = 10012;
    private static final int GETINFORMATION = 1004;
    private static final int TCPMESSAGEA = 1018;
    
    /**
     * Posts through mHandler so that the device dialog is built on the main thread.
     */
    public synchronized void selectBtAddrToInit() {
        mHandler.sendEmptyMessage(GETBTDEVICELIST);
    }
    
    private void startDiscovery(){
        // With the adapter on, the listed devices are cleared and a scan runs for 5000 ms, then it
        // is cancelled and the chooser is shown. With the adapter off, only a toast is shown.
        if(bluetoothAdapter.isEnabled()){
        	//clear previous discovered devices
        	if(discoveredDevices!=null){
        		discoveredDevices.clear();
        	}
            Log.i(TAG, "startDiscovery");
            synchronized (this) {
                bluetoothAdapter.startDiscovery();
            }
            new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                	//how long to scan for bp
                    Thread.sleep(5000);
                } catch (InterruptedException e) {

                }
                synchronized (this) {
                    bluetoothAdapter.cancelDiscovery();
                    try {
                        selectBtAddrToInit();
                    } catch (Exception e) {
                    }
                }
            }
            }).start();
        }else{
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Clears both device lists together so they stay aligned, and closes a connected socket
     * without setting it to null. It then selects deviceType 2 and runs a timed scan.
     */
    private void connectBTBpDevice() {

    	bluetoothDevicesToConnect.clear();
        discoveredDevices.clear();

        if (bluetoothSocket != null) {
            if (bluetoothSocket.isConnected()) {
                try {
                    bluetoothSocket.close();

                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        deviceType = 2;
        startDiscovery();
        Toast.makeText(EticketWalletActivity.this, "正在搜索，请稍后......", Toast.LENGTH_LONG).show();
    }
    
  private  static   final  int GETINFORMATIONARRAY = 1008;
    
    private static final int SOCKETCONNECTMSG = 1003;
    
	private static final int  AUTOCONNECTOPERATION=  1011;
	
	private static final int       GETINFORMATIONARRAYSTRING	            =  1009;
	private static final int       GETBTDEVICELIST	                        =  1010;

    /**
     * Raw deviceType 1 input waiting to be parsed, filled by resolveDeviceType1 and consumed by
     * GetPicDataDisp.
     */
    private int RXBufferCount = 0;
    byte[] RXBuffer = new byte[81920];
    /**
     * Set when an encrypted batch has been decrypted, and cleared when new data arrives.
     */
    private boolean TrainDataAgain = false;
    /**
     * Encrypted chunks collected from command 21 packets, decrypted by GetDesData once the key
     * packet arrives.
     */
    byte[] RXBufferA = new byte[81920];

    private void GetPicDataDisp()
    {

        // Scans RXBuffer for packets that start with byte 2. The total length is the two length
        // bytes plus 4, so 02 00 10 gives 16 + 4 = 20 bytes. Packets under 2048 bytes that pass
        // the CRC check are passed on and skipped over. Everything else advances one byte at a
        // time.
        byte[] mpacket = new byte[2048];
        int reclen = 0,mpackcount=0,i=0;
        for(i=0;i<RXBufferCount;i++)
        {
            if((RXBuffer[i] == 2))
            {
                reclen = blueToothRecognitionSystem.ByteToInt(RXBuffer[i+1]) * 256+ blueToothRecognitionSystem.ByteToInt(RXBuffer[i+2]) + 4;
                if (reclen < 2048)
                {
                    System.arraycopy(RXBuffer, i, mpacket, 0, reclen);
                    try {
                        if(blueToothRecognitionSystem.GetCrcBuff(mpacket, reclen))
                        {
                            i = i + reclen - 1;
                            mpackcount++;
                            // The second argument is the running count of packets, not a length.
                            GetStringComm(mpacket, mpackcount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The count is reset even when bytes at the end of the buffer did not form a complete
        // packet, so those bytes are dropped.
        RXBufferCount = 0;
    }

    private  void ToolDisp(String sTmp)
    {

        // Writes to standard output only.
        System.out.print("\r\n" + sTmp);
    }
    //--------------------------------------------------------------------------------------
    //异或DES密钥，得到最后密钥
    private byte[] CrcXor(byte[] InA,byte[] InB)
    {

        // XORs the first 8 bytes of InB into InA in place and returns InA. Both arrays need at
        // least 8 bytes.
        for(int i=0;i<8;i++)
        {
            InA[i] = (byte) (InA[i] ^ InB[i]);

        }
        return InA;
    }
    private AndroidDes androidDes = new AndroidDes();
    private void GetDesData()
    {
        // Decrypts RXBufferA in 8-byte blocks with the first 16 bytes of xkey. Each plaintext
        // block is the decrypted block XORed with the previous ciphertext block, starting from
        // mInB's initial contents. Trailing bytes beyond a multiple of 8 are ignored, so 203 bytes
        // give 25 blocks.
        int len =RXBuuferACount;//8的倍数
        int BlockIndex = len / 8;
        byte mdestemp[] = new byte[len];
        byte mInA[] =new byte[8];//数据
        byte mInB[] =new byte[]{0,0,0,0,0,0,0,0};//前第一个密钥
        byte mInC[] =new byte[]{0,0,0,0,0,0,0,0};//异或后的密钥
        byte[] keybyteTemp = new byte[16];
        System.arraycopy(xkey, 0, keybyteTemp, 0, 16); 
        byte[] keybyteTempQ = new byte[16];
        int b1 =0;int streamIndex=0;
        int tempcount = 0;
        int i=0;
        for(i=0;i<BlockIndex;i++)
        {
        	tempcount++;
            System.arraycopy(RXBufferA, i*8, mInA, 0, 8);
            // CrcXor writes into mInB and returns it, so the block is copied out before mInB is
            // overwritten with this ciphertext.
            byte[] decrypted = CrcXor(mInB,AndroidDes.decryptMode(keybyteTemp, mInA));
            System.arraycopy(decrypted, 0, mdestemp, streamIndex, 8);
			if(b1==0)
			{
				b1=1;
	            System.arraycopy(decrypted, 0, keybyteTempQ, 0, 8);
				
			}
			else
				if(b1==1)
					{
					b1=0;
		            System.arraycopy(decrypted, 0, keybyteTempQ,8, 8);
					}
            streamIndex = streamIndex + 8;
            System.arraycopy(mInA, 0,mInB, 0, 8);

            // After blocks 25, 50 and so on, the chain value is reset from mInC, so each group of
            // 25 blocks is chained on its own.
            if(tempcount>24)
            {
	            if((tempcount%25)==0)
	            {
	        		System.arraycopy(mInC, 0,mInB, 0, 8);
	            }
            }

        }
        
        int templen= streamIndex - 111;
        System.arraycopy(mdestemp, 111, new byte[templen], 0, templen);
		// Marks the batch as decrypted and empties RXBufferA for the next one.
		TrainDataAgain = true;
		RXBuuferACount = 0;
    }
    //数据分离
    private  int RXBuuferACount = 0;
    /**
     * 16-byte key taken from the AES-decrypted key packet.
     */
    private byte[] xkey = new byte[16];

    private void GetStringComm(byte[] buff,int BuffLen)
    {
        // Any packet pushes the reconnect countdown back to 120 ticks. reclen is the two length
        // bytes as unsigned values.
        BlueToothUnConnectAndTo = 120;
        int reclen = blueToothRecognitionSystem.ByteToInt(buff[1])*256 + blueToothRecognitionSystem.ByteToInt(buff[2]);

        // Command 21 appends reclen-3 bytes from index 4 to RXBufferA. Example: a length of 19
        // appends 16 bytes.
        if((buff[0] == 2)&&(buff[3] == 21))
        {
            System.arraycopy(buff, 4, RXBufferA, RXBuuferACount, reclen-3);
            RXBuuferACount = RXBuuferACount + reclen-3;
        }
        else if((buff[0] == 2)&&(buff[3] == 22))
        {
            // Command 22 carries a 32-byte AES-wrapped key. Bytes 2 to 17 of the decrypted result
            // become xkey, and the collected chunks are then decrypted.
            byte[] keybyteTemp = new byte[reclen-3];
            byte[] keybyteTempQ = new byte[32];
            //把密钥取出来
            System.arraycopy(buff, 4, keybyteTempQ, 0, 32);
            AndroidAes android_aes = new AndroidAes();
            keybyteTemp = android_aes.decrypt(keybyteTempQ);
            System.arraycopy(keybyteTemp, 2, xkey, 0, 16);
            ToolDisp("");
            try{
                GetDesData();   //密钥组
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else
        {
            // Any other packet is parsed into tDatPack, routed by command, and clears the
            // encrypted chunk buffer.
            try {
                tDatPack = blueToothRecognitionSystem.GetDatPacking(buff,reclen+4);
                GetRXBlueToothArray(tDatPack);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RXBuuferACount = 0;
        }
    }
    private void GetOcrData09(TDatPack tPack)
    {
        // Type 1 parses a passport from the data bytes after the first two, and opens
        // IDNoSearchTicketActivity with its number. Types 2 and 3 are parsed into RXDisString
        // only. Every type then posts GETINFORMATION.
        TOcrdata tOcrdata = blueToothRecognitionSystem.AnalyOCRRead(tPack);
        RXDisString = "上传电子护照 \r\n 证件类型 " + String.format("", tOcrdata.type) + "\r\n";
        RXDisString +="" + String.format("", tOcrdata.status) + "\r\n";
        RXDisString +="" + tOcrdata.len + "\r\n";
        RXDisString +="" +  tOcrdata.dat + "\r\n";
        // The payload is len minus 5 bytes starting at offset 2. Example: len 100 gives 95 bytes.
        int len = tPack.len-3-2;
        byte[] pdata = new byte[len];
        System.arraycopy(tPack.data,2, pdata, 0, len);
        // Parse failures for a passport are ignored silently. Failures for types 2 and 3 append
        // --ERROR to the text.
        if(tOcrdata.type ==1)
        {
            try{
                TPassPortBaseInfo	tPassPortBaseInfo = blueToothRecognitionSystem.AnalyPassPortInfo(pdata);
                RXDisString += "" + tPassPortBaseInfo.nflag + "";
                RXDisString += "" + tPassPortBaseInfo.ntype + "";
                RXDisString += "" + tPassPortBaseInfo.sCountyA + "";
                RXDisString += "" + tPassPortBaseInfo.sName + "";
                RXDisString += "" + tPassPortBaseInfo.PassPortNO.nPassPortSn + ""+tPassPortBaseInfo.PassPortNO.Chk +"";
                RXDisString += "" + tPassPortBaseInfo.sCountyB + "";
                RXDisString += "" + tPassPortBaseInfo.nBirthDay.nbirthday + ""+tPassPortBaseInfo.nBirthDay.chk +"";
                RXDisString += "" + tPassPortBaseInfo.sex + "";
                RXDisString += "" + tPassPortBaseInfo.nEndDate.sEndDate + ""+tPassPortBaseInfo.nEndDate.chk +"";
                RXDisString += "" + tPassPortBaseInfo.nPersonalNO.sPersonalSn + ""+tPassPortBaseInfo.nPersonalNO.chk +"\r\n";

                Intent intent = new Intent(EticketWalletActivity.this,IDNoSearchTicketActivity.class);
                intent.putExtra("",tPassPortBaseInfo.PassPortNO.nPassPortSn);
                startActivity(intent);
            }
            catch(Exception e)
            {
            	
            }
        }
        else if((tOcrdata.type ==3)||(tOcrdata.type ==2))
        {
            try{
                TTBZInfo	tTBZInfo = blueToothRecognitionSystem.AnalyTBZInfo(pdata);
                RXDisString += "\r\n" + tTBZInfo.srcString + ""+tTBZInfo.sType +"";
                RXDisString += "" + tTBZInfo.nID.replaceAll("<", "") + ""+tTBZInfo.nBirthDay +"";
                RXDisString += "" + tTBZInfo.nEndDate + ""+tTBZInfo.nNameInfo +"";
            }catch(Exception e)
            {
                RXDisString += "--ERROR";
                e.printStackTrace();
            }
        }
        mHandler.obtainMessage(GETINFORMATION,"").sendToTarget();
    }

    private void GetStudentInfor(TDatPack tPack)
    {
        // A null result, or an empty value in any of the six required fields, opens nothing.
        TUnStuInfo tUnStuInfo = blueToothRecognitionSystem.AnalyStuCardDat(tPack);
        if (tUnStuInfo == null)	return;
        if (TextUtils.isEmpty(tUnStuInfo.StudentName) || TextUtils.isEmpty(tUnStuInfo.sfID) || TextUtils.isEmpty(tUnStuInfo.CollegeAddr) ||
                TextUtils.isEmpty(tUnStuInfo.CollegeName) || TextUtils.isEmpty(tUnStuInfo.StudentAddr) || TextUtils.isEmpty(tUnStuInfo.CardSN))
            return;

        Intent intent = new Intent(EticketWalletActivity.this,CheckAndBuPiaoActivity.class);
        intent.putExtra("StudentName",tUnStuInfo.StudentName);
        intent.putExtra("",tUnStuInfo.sfID);
        intent.putExtra("CollegeAddr",tUnStuInfo.CollegeAddr);
        intent.putExtra("CardSN",tUnStuInfo.CardSN);
        intent.putExtra("CollegeName",tUnStuInfo.CollegeName);
        intent.putExtra("StudentAddr",tUnStuInfo.StudentAddr);
        // setFlags replaces the flags, so the intent carries only FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Holds the photo from the last ID card until the next card replaces it.
     */
    public static Bitmap vPicImage;   /*身份证图片*/

    private void GetSecondIDInfor(TDatPack tPack)
    {
        // The text is built twice, and the second, shorter version replaces the first. The card
        // number is kept in IDno, and IDInfoActivity is opened with the card fields.
        TIDCardBaseInfo tIDCardBaseInfo = blueToothRecognitionSystem.AnalyIDCardDat(tPack);
        if (tIDCardBaseInfo == null)	return;   /*身份信息*/

        RXDisString = tIDCardBaseInfo.Name + "\r\n\n";
        RXDisString += tIDCardBaseInfo.Sex + "\r\n\n";
        RXDisString += tIDCardBaseInfo.Nation + "\r\n\n";
        RXDisString += tIDCardBaseInfo.BirthDate + "\r\n\n";  /*生日*/
        RXDisString += tIDCardBaseInfo.IDNumber + "\r\n\n";
        RXDisString += tIDCardBaseInfo.Address + "\r\n\n";
        RXDisString += tIDCardBaseInfo.Valible_StartDate + "\r\n\n";  /*有效期起*/
        RXDisString += tIDCardBaseInfo.Valible_EndDate + "\r\n\n";   /*有效期止*/
        vPicImage = tIDCardBaseInfo.PicImage;

        RXDisString = "" + tIDCardBaseInfo.Name + "\n";
        RXDisString += "" + tIDCardBaseInfo.Sex +""+ tIDCardBaseInfo.Nation + "\n";
        RXDisString += "" + tIDCardBaseInfo.IDNumber + "\n";
        RXDisString += "" + tIDCardBaseInfo.Valible_StartDate  +"-" +tIDCardBaseInfo.Valible_EndDate ;   /*有效期起止*/

        this.IDno=tIDCardBaseInfo.IDNumber;

        Intent intent = new Intent(EticketWalletActivity.this,IDInfoActivity.class);
        if (tIDCardBaseInfo != null) {

            intent.putExtra("IDName",tIDCardBaseInfo.Name);
            intent.putExtra("",tIDCardBaseInfo.IDNumber);
            intent.putExtra("IDType","1");
            intent.putExtra("IDAddress",tIDCardBaseInfo.Address);
            intent.putExtra("",tIDCardBaseInfo.Sex);
            intent.putExtra("IDStartDate",tIDCardBaseInfo.Valible_StartDate);
            intent.putExtra("IDEndDate",tIDCardBaseInfo.Valible_EndDate);
            intent.putExtra("IDBirthDate",tIDCardBaseInfo.BirthDate);
            intent.putExtra("IDNation",tIDCardBaseInfo.Nation);

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    private String  IDno;

    private void GetRXBlueToothArray(TDatPack tPack) {

        // Routes a parsed packet by command number, and clears the reply timeout because a reply
        // arrived. Unknown commands are ignored.
        final int nRXCommand = tPack.cmd;
        TimerCount = 0;

        switch (nRXCommand) {

            case 1:
                GetStudentInfor(tPack);  //学生信息
                break;

            case 3:
                GetSecondIDInfor(tPack);  //二代身份证信息
                break;

            case 9:
                GetOcrData09(tPack);
                break;

            case 12:
                Get_PSAM_Ack(tPack);
                break;

            case 14:
                Get_PSAM_ResetAck(tPack);
                break;

            case 16:
                Get_PSAM_Status(tPack);
                break;

            case 25:
                Get_QRCode(tPack);
                break;

            default:
                break;
        }
    }

    private void Get_QRCode(TDatPack tPack) {
        String str="";
        try {
            str = new String(tPack.data,"");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int rl=0;
        // Counts positive bytes over the first 2048 data bytes, so tPack.data must have at least
        // 2048 entries. Signed bytes of 0x80 and above are not counted. That count is then used as
        // the length of the prefix that is copied. Example: "ABC" followed by zeros gives "ABC".
        for (int i = 0; i < 2048; i++) {
            if(tPack.data[i]>0){
                rl++;
            }
            if(str.startsWith("")){
                if(i==6){
                    rl++;
                }
            }
        }
        byte[] newData = new byte[rl];
        System.arraycopy(tPack.data, 0, newData, 0, rl);
        String s= new String(newData);
        RXDisString = "上传二维码信息 " + s;
        if(s.contains("")){
            if(s.length() > 7)
            {
                RXDisString = "收到机读码  \r\n" + "长  度: " + (s.charAt(5)+256*s.charAt(6));
                RXDisString +=  "" + s.substring(7);
            }
        }
        // Line breaks are removed and the text is trimmed before the length checks.
        if(s.contains("\r\n")){
            s =s.replace("\r\n","").trim();

        }

        Log.i(TAG, "Get_QRCode  length: "+s.length());
        Log.i(TAG, "Get_QRCode  isNumeric : "+QRCodeResultHandleUtil.isNumeric(s));
        // Text of 140 characters or more opens the e-ticket screen with the whole code. Shorter
        // text over 7 characters is converted by CertificateTransUtil, which must give exactly two
        // parts around ':'. In the first part, character 5 is the ID type and characters from 6 on
        // are the number, with '<' filler removed.
        if(s.length()>=140){
            Intent intent = new Intent(EticketWalletActivity.this,EticketInfoActivity.class);
            intent.putExtra("",s);
            startActivity(intent);
        }else if(s.startsWith("")&&s.length()>7){
            String str2 =CertificateTransUtil.GetCETAllKindsOf(s);
            if(!TextUtils.isEmpty(str2) && str2.contains(":") && str2.startsWith("")){
                String[] split = str2.split(":");
                if(split.length == 2){
                    String s2 = split[0];
                    String IDType = s2.substring(5, 6);
                    String certificateNO = s2.substring(6);

                    if(certificateNO.contains("<")){
                        certificateNO = certificateNO.replaceAll("<","");
                    }
                    Intent intent = new Intent(EticketWalletActivity.this,EticketInfoActivity.class);
                    intent.putExtra("",certificateNO);
                    intent.putExtra("IDType", DataUtil.getRTMRZ_IdType(IDType));
                    startActivity(intent);
                    Log.i(TAG, ""+certificateNO);
                    // Besides opening the screen, the certificate number and mapped ID type are
                    // posted as a BluetoothScanEvent with code 3.
                    EventBus.getDefault().post(new BluetoothScanEvent(3, certificateNO, DataUtil.getRTMRZ_IdType(IDType)));
                }

            }
        }
    }

    private void Get_PSAM_Ack(TDatPack tDatPack) {    /*apdu数据*/

        // The three PSAM replies below only format RXDisString and post GETINFORMATION. They do
        // not open any screen.
        TPSAMInfor tPSAMInfor = blueToothRecognitionSystem.Get_TPSAMInfor(tDatPack);

        RXDisString = "" + tPSAMInfor.Status + "\r\n";
        RXDisString += "" + tPSAMInfor.sData + "\r\n";
        mHandler.obtainMessage(GETINFORMATION,"").sendToTarget();
    }
    private void Get_PSAM_ResetAck(TDatPack tDatPack) {
        TPSAMInfor tPSAMInfor = blueToothRecognitionSystem.Get_TPSAMInfor(tDatPack);
        RXDisString = "上传PSAM复位状态 " + String.format("", tPSAMInfor.Status) + "\r\n";
        RXDisString += "" + tPSAMInfor.sData + "\r\n";
        
        mHandler.obtainMessage(GETINFORMATION,"").sendToTarget();
    }
    private void Get_PSAM_Status(TDatPack tDatPack) {
        TPSAM_APDU tPSAM_APDU = blueToothRecognitionSystem.Get_TPSAM_APDU(tDatPack);
        RXDisString = "" + String.format("", tPSAM_APDU.Status) + "\r\n";
        RXDisString += "" + tPSAM_APDU.sData + "\r\n";
        mHandler.obtainMessage(GETINFORMATION,"").sendToTarget();
    }

    /**
     * Two uppercase hex digits per byte. Masking with 0xFF keeps negative bytes out, so {0x0A,
     * (byte)0xFF} gives "0AFF".
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    //--------------------------------------------------------------------------------------
    private String RXDisString;
    /**
     * Parse delay in timer ticks, set to 4 whenever reader data arrives.
     */
    private int chunksCountTimer = 0;
    /**
     * Created with the activity and started at most once, through TCPConnectOpenDev.
     */
    ServerThread serverThread = new ServerThread();
    private boolean Tcpserverflag = false;
    void TCPConnectOpenDev() {
        // The flag lets the TCP threads start once per activity. The accept thread runs only when
        // DEVICE_TYPE is 1, but the receive thread always starts.
        if (Tcpserverflag == false)
        {
            Log.d("SONG", "TCPConnectOpenDev----");
            Tcpserverflag = true;
            if(DeviceManagerUtil.DEVICE_TYPE==1){
                serverThread.start();
            }

            TCP_Thread_RX.start();
        }

    }
    /**
     * Runs forever once started. While connected it reads according to deviceType; while not
     * connected it sleeps 1000 ms. For any other deviceType it loops without sleeping while
     * connected.
     */
    public class BTThread extends Thread {
		@Override
		public void run() {
			{
				while (true) {
					if(bBlueSocketConnected){
						if (deviceType == 1){
                            resolveDeviceType1();
                        }else if(deviceType == 2){
                            resolveDeviceType2();
                        }
					}else{
						SystemClock.sleep(1000);
					}
				}
			}
		}
	}
    
    private byte[] psambuff = new byte[1024];
    /**
     * Created on the main thread, so every message below runs there, including
     * BlueToothSocketConnet with its blocking connect. Codes not listed are ignored.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int nMsg = msg.what;
			switch (nMsg) {  
			case psamrxcom:
				PSAMOpenration(psamcomm,psambuff);
				break;
			case APUDSetData:
				// Converts the hex APDU from the last broadcast to bytes and sends it as command
				// 11.
				byte[] writesapduapdu = hexString2Bytes(writesapdu);
                PSAMOpenration(11,writesapduapdu);
				break;
			case MSG_WorkMode:
				// Sent about 2.5 s after a deviceType 1 connect, counted down by the timer from
				// WorkModeDelayCount.
				blueToothRecognitionSystem.SetWorkMode(1);
				break;
            case GETSECONDIDINFO:
                GetInformation();
                break;
			case CONNECTBLUETOOTHMSG:
				BlueToothSocketConnet();
				break;
			case GETINFORMATIONARRAY:
                GetPicDataDisp();
				break;
            case GETINFORMATIONARRAYSTRING:
                connectBTBpDevice();
                break;
			case GETBTDEVICELIST:
				showBTDeviceDialog();
				break;
            case AUTOCONNECTOPERATION:
                connectBtAuto();
                break;
			default:
				break;
			}
		}
	};
	private void PSAMOpenration(int commcode,byte[] apdu)
	  {
	      // Adding 32 to both the value and the case labels is the same as switching on commcode 1
	      // to 11. Codes 4 to 8 and 11 send their results back through TransmitPsamRx, and the
	      // rest only run the native call.
	      switch(commcode+32)
	      {
    	      case (32+1):{
    	    	  psamappjavaA.EWOpen(200,0x01,0x01,new byte[]{0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08});
    	      }break;
    	      case (32+2):{            
    	    	  psamappjavaA.EWClose(100);
    	      }break;
    	      case (32+3):{
    	    	  psamappjavaA.dcsetcpu(200,0x01);
    	      }break;
    	      case (32+4):{
    	        byte[] desData = {};
    	        TransmitPsamRx(psamappjavaA.dcdes(desData, new byte[]{}, 1));
    	      }break;
    	      case (32+5):{
    	        TransmitPsamRx(psamappjavaA.EWPsamPowerOn(200,100,0x01));
    	      }break;
    	      case (32+6):{
    	        try{
    	        	byte[] apduData = {};
    	        	TransmitPsamRx(psamappjavaA.EWPSAMAPDU(200, 0x01, apduData, 16));
    	        }catch (Exception e) {
    	          e.printStackTrace();
    	        }
    	      }break;
    	      case (32+7):{
    	    	  TransmitPsamRx(psamappjavaA.hexa(new byte[]{}, 16));
    	      }break;
              case (32+8):{
                TransmitPsamRx(psamappjavaA.hexa("".getBytes(), 20));
              }break;
    	      case (32+9):{
    	        psamappjavaA.dcsetcpupara(200, 0x01, 0x01, 0x01);
    	      }break;
    	      case (32+10):{
    	        psamappjavaA.dcbeep(200, 1000);
    	      }break;
    	      case (32+11):{
    	        try{
    	          TransmitPsamRx(psamappjavaA.EWPSAMAPDU(200, 0x01, apdu,apdu.length));
    	        }catch (Exception e) {
    	          e.printStackTrace();
    	        }
    	      }break;
    	      default:
    	        break;
	      }
	  }
	private void TransmitPsamRx(byte[] rx)
	  {
	    // Null or empty results are ignored. Otherwise every byte is formatted into one string and
	    // broadcast as psamcomresult.
	    if(rx==null)return;
	    int count = rx.length;
	    if(count==0)return;
	    String ResultStr = "";
	    int i=0;
	    for(i=0;i<count;i++)
	    {
	      ResultStr+=String.format("", rx[i]);
	    }

	    // The same Intent object is reused for every result, so each call overwrites the previous
	    // extra before sending.
	    mpsamtoappIntent.putExtra("psamcomresult", ResultStr);
	    sendBroadcast(mpsamtoappIntent);
	  }
	  psamappjava psamappjavaA = new psamappjava();
	  Intent mpsamtoappIntent = new Intent("psamopecomrx");
    private int WorkModeDelayCount = 0;
	/**
	 * volatile because ServerThread assigns it and stopServer may close it from another thread.
	 */
	private volatile ServerSocket server = null;
	private Socket client = null;
		private boolean ThreadRun = false;
		
		  /**
		   * A single thread object, started once by TCPConnectOpenDev.
		   */
		  Thread TCP_Thread_RX = new Thread(new TCP_Thread_RX());
	/**
	 * Set when a TCP request arrives. The next reader chunk in resolveDeviceType1 clears it and is
	 * sent back to the TCP client.
	 */
	private boolean isTransmitPsam = false;
	void getDataFromTcp(byte[] httpContent,int len,String Ip)
    {
		// Marks a reply as pending, copies the first len bytes, records a hex summary, and
		// dispatches the request by its command byte.
		isTransmitPsam = true;
		byte[] httpContentA = new byte[len];
		System.arraycopy(httpContent, 0, httpContentA, 0,len);
		smsA = ""+bytes2HexString(httpContentA)+","+Ip;
		RXOCRString = "PSAM_TcpRX  "+smsA;
		mHandler.obtainMessage(GETOCRINFOR,"").sendToTarget();
		GetDataByCommand(httpContentA, len);
    }

    void GetDataByCommand(byte[] Data, int len) {
        // Frame layout: byte 0 is the command, bytes 1 and 2 give an item count, and the rest is
        // the body. At least 3 bytes are needed, and len may not exceed the array.
        if (Data == null || len < 3 || len > Data.length) {
            return;
        }
        byte command = Data[0];
        // The count uses signed bytes, so [35, 0, 30, ...] gives Items 30 and goes to Get_SetDes.
        int Items = Data[1] * 256 + Data[2];
        int bodyLen = len - 3;
        System.arraycopy(Data, 3, new byte[bodyLen], 0, bodyLen);
        switch (command) {
            case 33:
                Get_Set_InitDev();
                break;
            case 34:
                Get_SetCloseDev();
                break;
            case 35:
                Get_SetDes(Data, Items);
                break;
            case 36:
                Get_Set_SetCPU(Data);
                break;
            case 37:
                Get_Set_CPUReset(Data);
                break;
            case 38:
                Get_SetCPUAPDU(Data);
                break;
            case 41:
                Get_SetCPUPara(Data);
                break;
            case 42:
                GetTcpBeenData(Data);
                break;
            default:
                break;
        }
    }
    String TCPMESSAGEAMSG;

    private String RXOCRString;
    String smsA, smsB, smsC;

        private void OCRCommIndex(int nindex)
        {
            // Ignores its argument. Sets OCRType to 0x0D (13), which makes GetValueMacString read
            // its input as a passport string.
            OCRType =	0x0D;
            seleted = 0;
        }
        private int seleted = 0;
        public int SetCommmand(int i)
        {

            // Sends one reader command chosen by number and returns that command's ICParamter
            // code. Command 10 only switches the OCR mode and returns 0. Every other call sets
            // TimerCount to 5, so a reply is expected within about 1.25 s, and 17 returns 0 right
            // after sending.
            int ICParamter = 0;
            if(i==10)
            {
                OCRCommIndex(i);
                return 0;
            }

            if(i==11)
            {
            	TTrain_Information tTrain_Information = new TTrain_Information();
            	{
	        		// The counter is incremented before it is formatted, and after passing 999 it
	        		// goes back to 10. Example: 999 becomes 1000, which is sent once, and the next
	        		// call uses 11.
	        		Train_number++;
	        		tTrain_Information.Train_number = ""+String.format("", Train_number);
	        		if(Train_number>999) Train_number = 10;
	        		tTrain_Information.sDateTime ="";
                    
	                tTrain_Information.Carriage_number = "04{";
	                tTrain_Information.Start_station = "";
	                tTrain_Information.Ticket_stock = "";
	                tTrain_Information.Arrival_station = "";
	                tTrain_Information.Seat_number = "";

	                tTrain_Information.nTimeOut = 10;
	            	try {
	          	      TransmitTrainInformation(tTrain_Information);
	          	      }catch (Exception e) {
	    					e.printStackTrace();
	    				}
            	}
            }
            else if(i==14)
            {
            	// Starts the local TCP server on the first call. BlueToothSocketConnet reaches
            	// this on every successful deviceType 1 connect.
            	TCPConnectOpenDev();
            }

            TimerCount = 5;

            if (i == 17) {
                blueToothRecognitionSystem.SendOCRInfo(1, 1000, "1234567890".getBytes(), 10);
                return ICParamter;
            }

            switch (i)
            {
                case  0 :
                    ICParamter = 32;
                    blueToothRecognitionSystem.GetDeviceInfo();
                    break;
                case  1 :
                    ICParamter = 34;
                    blueToothRecognitionSystem.SendGetVBat();
                    break;
                case  2 :
                    ICParamter = 36;
                    blueToothRecognitionSystem.SetBeep(1000, 1);
                    break;
                case  3 :
                    blueToothRecognitionSystem.SetOLEDDisplay(0, 6, "".getBytes(), 11);
                    ICParamter = 37;
                    break;
                case  4 :
                    ICParamter = 40;
                    blueToothRecognitionSystem.SetIdle();
                    break;
                case  5 :
                    ICParamter = 41;
                    blueToothRecognitionSystem.wakeup();
                    break;
                case  6 :
                    ICParamter = 42;
                    break;
                case  7 :
                    ICParamter = 38;
                    break;
                case  8 :
                    ICParamter = 43;
                    break;
                case  9 :
                    ICParamter = 20;
                    break;
                case  61 :
                    blueToothRecognitionSystem.SetPSAMSlot(1);
                    ICParamter = 11;
                    break;
                case  62 :
                    ICParamter = 13;
                    blueToothRecognitionSystem.ResetPSAM();
                    break;
                case  63 :
                    byte sendapdubuff[] = new byte[5];
                    sendapdubuff[0] = (byte) 0x00;
                    sendapdubuff[1] = (byte) 0x84;
                    sendapdubuff[2] = (byte) 0x00;
                    sendapdubuff[3] = (byte) 0x00;
                    sendapdubuff[4] = (byte) 0x08;
                    blueToothRecognitionSystem.SendPSAMapdu(sendapdubuff, 5);
                    ICParamter = 15;
                    break;
                default:
                    break;
                }
                return ICParamter;
            }
 
 public boolean BlueToothSocketConnet(){
	 // Refuses only when auto-connect is enabled but deviceConnectAuto is off. Otherwise BTThread
	 // is started if needed, and the main thread waits 500 ms before opening RFCOMM to mDevice.
	 if(AutoConnectEnable&&!deviceConnectAuto){
		 return false;
	 }
	 bluetoothAdapter.cancelDiscovery();
		if(!mBThread.isAlive())
		mBThread.start();
		try {
            Thread.sleep(500);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
		try {
			bluetoothSocket = mDevice.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));

		} catch (IOException e1) {
			e1.printStackTrace();
		}
		boolean result = true;

		try{
			// On success, the output stream goes to the recognition system, the TCP server starts,
			// the device is saved with type 1, and work mode is set 2.5 s later. On failure the
			// socket is closed and false is returned.
			bluetoothSocket.connect();
            setConnType(1);
			bBlueSocketConnected = true;
            AutoConnectEnable = false;
			blueToothRecognitionSystem.BlueToothRecognitionSystemAA(bluetoothSocket.getOutputStream());
			SetCommmand(14);
				saveConnectedDevice(mDevice,"1");
			WorkModeDelayCount = 10;
		} catch (Exception e){
            setConnType(0);
			e.printStackTrace();
			try {
				bluetoothSocket.close();
				bluetoothSocket = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}

		try{
			// inputStream is set only after bBlueSocketConnected is true. resolveDeviceType1
			// checks it for null, so the early loop passes read nothing.
			inputStream = bluetoothSocket.getInputStream();
		} catch(IOException e){
			e.printStackTrace();
			result = false;
		}
	

		return result;
 }
 private void GetInformation() {
	 // Reads the shared tDatPack. The screen opens even when parsing returns null, in which case
	 // it has no card fields.
	 Intent intent = new Intent(EticketWalletActivity.this,IDInfoActivity.class);
	 TIDCardBaseInfo tIDCardBaseInfo = blueToothRecognitionSystem.AnalyIDCardDat(tDatPack);
	 if (tIDCardBaseInfo != null) {
		 
		 intent.putExtra("IDName",tIDCardBaseInfo.Name);
		 intent.putExtra("",tIDCardBaseInfo.IDNumber);
		 intent.putExtra("IDType","1");
		 intent.putExtra("IDAddress",tIDCardBaseInfo.Address);
		 intent.putExtra("",tIDCardBaseInfo.Sex);
		 intent.putExtra("IDStartDate",tIDCardBaseInfo.Valible_StartDate);
		 intent.putExtra("IDEndDate",tIDCardBaseInfo.Valible_EndDate);
		 intent.putExtra("IDBirthDate",tIDCardBaseInfo.BirthDate);
		 intent.putExtra("IDNation",tIDCardBaseInfo.Nation);
		 
	 }
     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 startActivity(intent);
 }
 public boolean BlueToothSocketConnetDevice(BluetoothDevice device){
	/*启动Bluetooth传输协议*/
	if(!mBThread.isAlive())
	{
		// deviceType 2 path. BTThread is started if needed, discovery is cancelled, and any old
		// socket is closed before a new RFCOMM socket to this device is created.
		mBThread.start();
	}
	try {
        Thread.sleep(500);
    } catch (InterruptedException e2) {
        e2.printStackTrace();
    }
	bluetoothAdapter.cancelDiscovery();
	try {
		if(bluetoothSocket != null){
			bluetoothSocket.close();
		}
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	try {
		bluetoothSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	boolean result = true;
		try{
			deviceConnectAuto = true;
			// Success sets the connection label by a name test, enables reading, sets the static
			// outputStream that replies are written to, and saves the device with type 2. An
			// IOException closes the socket and returns false. Other exceptions are ignored, and
			// execution goes on to get the input stream.
			bluetoothSocket.connect();
			if(device.getName().contains(""))
				setConnType(1);
			else
				setConnType(2);
			bBlueSocketConnected = true;
            AutoConnectEnable = false;
			outputStream = bluetoothSocket.getOutputStream();
			saveConnectedDevice(device,"2");	
		} catch (IOException e) {
			Log.e(TAG, e.getMessage() + "\n");
            setConnType(0);
			try {
				bluetoothSocket.close();
				bluetoothSocket = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
		catch(Exception e){
		}
	try{
		inputStream = bluetoothSocket.getInputStream();
	} catch(IOException e){
		e.printStackTrace();
		result = false;
	}

	return result;
}

    private void setConnType(int type) {
        //type 0 ,蓝牙中断,清空连接标志
        String connType;
        // Only type 0 clears the connection flags. Types 1 and 2 only change the label.
        switch (type) {
            case 0:
                isBtConnected = false;
                connType = "";
                bBlueSocketConnected=false;
                break;
            case 1:
                connType = "";
                break;
            case 2:
                connType = "";
                break;
            default:
                connType = "";
                break;
        }
        tv_conn_bt_type.setText(connType);
    }

    private void saveConnectedDevice(BluetoothDevice bDevice,String deviceType){
		// Overwrites the file with the type digit followed by the device name, the format that
		// readConnectedDevice and initBT split again, and records that name as the last connected
		// device.
		String fileName = FileUtil.dir_bluetooth + "/connecteddevice.txt";
		String tempdirectory1 = FileUtil.dir_bluetooth + "/";
		File dir = new File(tempdirectory1);
		if(!dir.exists())dir.mkdirs();
		File file = new File(fileName);
		FileOutputStream out=null;
		BufferedOutputStream os=null;
		try {
			out = new FileOutputStream(file, false);
			os = new BufferedOutputStream(out);

            os.write(("" + deviceType + bDevice.getName()).getBytes(""));
            lastConnectDeviceName = bDevice.getName();
            out.flush();
			os.flush();
			out.close();
			os.close();
        } catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
                if (os != null)
					os.close();
                if (out != null)
					out.close();
            } catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * client must already have been accepted by ServerThread. Only IOException is caught here.
	 */
	public void TransmitTCPTXData(byte[] sendbuff){
        if(sendbuff==null)return;
        try {
            OutputStream outputStream = client.getOutputStream();
            DataOutputStream writer = new DataOutputStream(outputStream);
            writer.write(sendbuff);
            String aa = "";
            for (int i = 0; i < sendbuff.length; i++) {
                aa += String.format("", sendbuff[i]);
            }

            System.out.print("" + aa);
        } catch (IOException e) {
		    e.printStackTrace();
		}
	}
	/**
	 * Pads three display lines to fixed widths: train number 5 and date 10; start station 10,
	 * coach 3 and ticket stock 2; arrival 10 and seat 6. It then sends them with the timeout and
	 * beeps. Always returns true.
	 */
	public static boolean TransmitTrainInformation(TTrain_Information tTrain_Information)
    { 	String[] SendBuff = new String[3];
	
	SendBuff[0] = GetStringLen(tTrain_Information.Train_number,5) + " " + GetStringLen(tTrain_Information.sDateTime,10);
	SendBuff[1] = GetStringLen(tTrain_Information.Start_station,10) + " " + GetStringLen(tTrain_Information.Carriage_number,3) + GetStringLen(tTrain_Information.Ticket_stock,2);
	SendBuff[2] = GetStringLen(tTrain_Information.Arrival_station,10) + GetStringLen(tTrain_Information.Seat_number.replace("", "").replace("", ""),6) + " ";
	TransmitTrainInformationA(SendBuff,tTrain_Information.nTimeOut);
    blueToothRecognitionSystem.SetBeep(50, 1);

    return true; }

    // 不足指定长度时补空格
    public static String GetStringLen(String str, int len) {
        // Pads by encoded byte count, not by character count, and never truncates, so a longer
        // string passes through unchanged.
        byte[] strBytes = new byte[0];
        try {
            strBytes = str.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (int i = strBytes.length; i < len; i++) {
            str = str + " ";
        }
        return str;
    }

    /**
     * Fills a 70-byte buffer with spaces, copies the three encoded lines in order and puts the
     * timeout byte right after them, then sends command 45 with offset+1 bytes. The lines together
     * must fit in 69 bytes, and any exception is only logged.
     */
    public static boolean TransmitTrainInformationA(String[] SendBuff, int nTimeOut) {
        try {
            String line1 = SendBuff[0];
            String line2 = SendBuff[1];
            String line3 = SendBuff[2];
            byte[] data = new byte[70];
            for (int i = 0; i < data.length; i++) {
                data[i] = 32;
            }
            byte[] lineBytes1 = GetWordByte(line1);
            System.arraycopy(lineBytes1, 0, data, 0, lineBytes1.length);
            int offset = lineBytes1.length + 0;
            byte[] lineBytes2 = GetWordByte(line2);
            System.arraycopy(lineBytes2, 0, data, offset, lineBytes2.length);
            offset = offset + lineBytes2.length;
            byte[] lineBytes3 = GetWordByte(line3);
            System.arraycopy(lineBytes3, 0, data, offset, lineBytes3.length);
            offset = offset + lineBytes3.length;
            data[offset] = (byte) nTimeOut;
            blueToothRecognitionSystem.TransmitBlueThooth(45, offset + 1, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // 逐字符转字节，匹配JGZ的字符按两个字节拷贝
    public static byte[] GetWordByte(String str) {
        // Encodes one character at a time into a 30-byte buffer, using two bytes for characters
        // that match JGZ and one byte for the rest. More than 30 bytes throws. An empty string
        // returns null.
        int length = str.length();
        byte[] buff = new byte[30];
        int count = 0;
        int next;
        for (int i = 0; i < length; i = next) {
            next = i + 1;
            String ch = str.substring(i, next);
            if (JGZ(ch)) {
                try {
                    System.arraycopy(ch.getBytes(""), 0, buff, count, 2);
                    count += 2;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                System.arraycopy(ch.getBytes(), 0, buff, count, 1);
                count++;
            }
        }
        if (count > 0) {
            byte[] result = new byte[count];
            System.arraycopy(buff, 0, result, 0, count);
            return result;
        }
        return null;
    }

    public static boolean JGZ(String str) {
        return Pattern.compile("").matcher(str).matches();
    }

    public static boolean ABnormalInformation(TAbnormal_Information tAbnormal_Information) {
        // Builds a 33-byte space-filled block: the title from byte 0, the content centred within
        // bytes 16 to 31, and the timeout at byte 32. It is sent as command 47, followed by a
        // beep.
        byte[] data = new byte[33];
        for (int i = 0; i < 33; i++) {
            data[i] = 32;
        }
        byte[] titleBytes = GetWordByte(tAbnormal_Information.sTitle);
        System.arraycopy(titleBytes, 0, data, 0, titleBytes.length);
        // Centring example: 6 content bytes start at (16 - 6) / 2 + 16 = 21.
        byte[] contentBytes = GetWordByte(tAbnormal_Information.sContent);
        // 内容在后16字节中居中
        System.arraycopy(contentBytes, 0, data, (16 - contentBytes.length) / 2 + 16, contentBytes.length);
        data[32] = (byte) tAbnormal_Information.nTimeOut;
        blueToothRecognitionSystem.TransmitBlueThooth(47, 33, data);
        blueToothRecognitionSystem.SetBeep(50, 2);
        return true;
    }

    /**
     * Rebuilds the whole screen on the main thread when wallet settings change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTable(WalletSettingEvent event) {
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 21 with data is handled. A PassPortSN extra takes the passport branch.
        // Otherwise TICKET_INFO is read as a reader code, and discovery restarts in scan mode with
        // deviceType 1.
        if (resultCode == 21 && data != null) {
            Log.i("cyztest", "onActivityResult---------------");
            String passPortSN = data.getStringExtra("PassPortSN");
            if (!TextUtils.isEmpty(passPortSN)) {
                Log.i("cyztest", "onActivityResult:  passPortSN : " + passPortSN);
                // Only serials longer than 29 characters are converted through OCRType 13. Shorter
                // ones keep the previous PassPortSN.
                if (passPortSN.length() > 29) {
                    OCRType = 13;
                    PassPortSN = GetValueMacString(passPortSN);
                }
                mHandler.obtainMessage(GETOCRINFOR, "").sendToTarget();
                return;
            }
            // GetValueMacString must see OCRType 14, so it is set before strMAC is derived.
            deviceType = 1;
            OCRType = 14;
            strMAC = data.getStringExtra("TICKET_INFO");
            strMAC = GetValueMacString(strMAC);
            Toast.makeText(this, strMAC, Toast.LENGTH_SHORT).show();
            BTscan = true;
            bluetoothAdapter.cancelDiscovery();
            try {
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                    bluetoothSocket = null;
                }
                bHave = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
            bBlueSocketConnected = false;
            bluetoothAdapter.startDiscovery();// 开始蓝牙设备搜索
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    private String GetValueMacString(String str) {
        // OCRType 14 takes characters 4 to 15 as six colon-separated pairs, so "001122334455" at
        // those positions becomes "00:11:22:33:44:55". The other types join fixed substrings, and
        // types 22, 10 and 15 also set BlueToothMacConnect.
        String result = "";
        if (OCRType == 14) {
            if (str.contains("")) {
                result = str.substring(4, 6) + ":" + str.substring(6, 8) + ":" + str.substring(8, 10) + ":" + str.substring(10, 12)
                        + ":" + str.substring(12, 14) + ":" + str.substring(14, 16);
            }
        } else if (OCRType == 13) {
            result = GetPassPortSN(str);
            // Either way the passport result is returned.
            if (str.length() != 16) {
                return result;
            }
        } else if (OCRType == 22) {
            result = str.substring(2, 12) + str.substring(21, 28) + str.substring(13, 20);
            BlueToothMacConnect = true;
        } else if (OCRType == 10 || OCRType == 15) {
            // Types 10 and 15 need at least 27 characters, but substring(23, 30) reads up to index
            // 29, so input shorter than 30 throws.
            if (str.length() >= 27) {
                result = str.substring(2, 12) + str.substring(23, 30) + str.substring(15, 22);
            }
            BlueToothMacConnect = true;
        }
        return result;
    }

    private String GetPassPortSN(String str) {
        // Joins characters 0 to 9, 13 to 19 and 21 to 27 into 24 characters. The input must hold
        // at least 28 characters.
        return str.substring(0, 10) + str.substring(13, 20) + str.substring(21, 28);
    }

    private byte[] hexString2Bytes(String src) {
        // A trailing odd character is ignored, so "0A1" gives one byte, 0x0A. Non-hex pairs throw
        // NumberFormatException.
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            int start = i * 2;
            ret[i] = (byte) Integer.parseInt(src.substring(start, start + 2), 16);
        }
        return ret;
    }

		void Get_Set_InitDev(){
			// Replies with an empty buffer. TransmitTCPTXData writes zero bytes for it.
			byte[] TransmitBuff={};
			TransmitTCPTXData(TransmitBuff);
		}
    void GetTcpBeenData(byte[] Data){
    	blueToothRecognitionSystem.SetBeep(50, 2);
    }
	void Get_SetCloseDev(){
		byte[] TransmitBuff={};
		TransmitTCPTXData(TransmitBuff);
	}
	void Get_SetDes(byte[] Data,int Items){
		// Layout: Data[3] is the mode, Data[4] to Data[27] the 24-byte key, and then Items-25
		// bytes of input from index 28. Example: Items 33 takes 8 bytes at 28 to 35. The check
		// rejects frames too short for those bytes.
		if (Data.length < 28 || Items - 25 < 0 || Items - 25 > Data.length - 28) {
			return;
		}
		byte[] keybyteTemp = new byte[24];
		byte model = Data[3];
		System.arraycopy(Data,4,keybyteTemp,0,24);
		byte[] keybuff = new byte[Items-25];
        System.arraycopy(Data, 28, keybuff, 0, keybuff.length);
        byte[] desResult = {};
        // Mode 1 decrypts and any other value encrypts. A null result sends nothing back.
        if(model == 1){
			desResult = androidDes.decryptMode(keybyteTemp,keybuff);
		}else{
			desResult = androidDes.encrypMode(keybyteTemp,keybuff);
		}
		if(desResult != null){
			TransmitTCPTXData(desResult);
		}
	}
	  void Get_Set_SetCPU (byte[] Data){      
	 	// The command's data is ignored. PSAM slot 1 is always selected.
	 	blueToothRecognitionSystem.SetPSAMSlot(1);
	   }
	   void Get_Set_CPUReset (byte[] Data){      
	    	SetCommmand(62);//复位
	   }
	   void Get_SetCPUAPDU (byte[] Data){          
		  // The APDU length is in bytes 5 and 6 and the APDU starts at 7. Data[5]=0 and Data[6]=5
		  // send 5 bytes. A negative signed length or one longer than the data is rejected.
		  if (Data.length < 7) {
			  return;
		  }
		  int apduhandLen=Data[5]*256+Data[6];
		  if (apduhandLen < 0 || apduhandLen > Data.length - 7) {
			  return;
		  }

		  byte[] keybuffff = new byte[apduhandLen];
		  
		  System.arraycopy(Data, 7, keybuffff, 0,  apduhandLen);
		  blueToothRecognitionSystem.SendPSAMapdu(keybuffff, apduhandLen);
	   }
	   void Get_SetCPUPara(byte[] Data){
		   SetCommmand(61);
	   }

 private synchronized void showBTDeviceDialog() {
        // Device names, index-aligned with bluetoothDevicesToConnect. With auto-connect on, the
        // device named like the last saved one is connected without a dialog.
        String[] deviceArrayList = new String[discoveredDevices.size()];
        int i = 0;
        for (BluetoothDeviceContext bluetoothDeviceContext : discoveredDevices) {
            deviceArrayList[i] = bluetoothDeviceContext.name;
            i++;
        }

        if (AutoConnectEnable) {
            for (BluetoothDevice btDevice : bluetoothDevicesToConnect) {
                if (null != btDevice) {
                    if (lastConnectDeviceName.equals(btDevice.getName())) {
                        BlueToothSocketConnetDevice(btDevice);
                        return;
                    }
                }
            }

            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(EticketWalletActivity.this);
        builder.setTitle("请选取已配对设备连接:");

        // Selecting a row either starts a deviceType 1 discovery through connectBT or connects
        // that row's device directly, depending on a name test, and then closes the dialog.
        builder.setSingleChoiceItems(deviceArrayList, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (deviceArrayList[which].contains("")) {
                    deviceType = 1;
                    connectBT();
                    dialog.dismiss();
                    dialog.cancel();
                }else{

                    BlueToothSocketConnetDevice(bluetoothDevicesToConnect.get(which));
                    dialog.dismiss();
                    dialog.cancel();
                }


            }
        });
        builder.create().show();
    }

    class TCP_Thread_RX extends Thread {
        @Override
        public void run() {
            // Loops without pausing. While a client is connected, all available bytes are read and
            // handed to getDataFromTcp. An IOException stops reading until ServerThread accepts a
            // new client.
            while (true) {
                if (ThreadRun) {
                    try {
                        InputStream is = client.getInputStream();
                        DataInputStream bin = new DataInputStream(is);
                        int rHttpHeadLenth = bin.available();
                        if (rHttpHeadLenth <= 0) {
                            continue;
                        }
                        byte[] httpContent = new byte[rHttpHeadLenth];
                        bin.read(httpContent);
                        if (rHttpHeadLenth > 0) {
                            getDataFromTcp(httpContent, rHttpHeadLenth, "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ThreadRun = false;
                    }
                }
            }
        }
    }

    /**
     * Name and address of a discovered device. The name falls back to the address when the device
     * has none.
     */
    private class BluetoothDeviceContext {
        public String name = "";
        public String address = "";

        BluetoothDeviceContext(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }

    class ServerThread extends Thread {
        /**
         * Closing the socket makes a blocked accept throw, which the run loop catches.
         */
        public void stopServer() {
            try {
                if (server != null) {
                    server.close();
                }
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            try {
                // Each accepted client replaces the previous one and enables reading. The loop
                // runs while Tcpserverflag stays true.
                server = new ServerSocket(PORT);
            } catch (IOException e) {
                e.printStackTrace();
            }
            while (Tcpserverflag) {
                try {
                    // 接受客户端的请求
                    client = server.accept();
                    ThreadRun = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class PopupAdapter extends BaseAdapter {
        /**
         * List adapter for the connection popup. Each row shows its entry with spaces removed.
         */
        private LayoutInflater mInflater = null;
        private List<String> list = new ArrayList<>();

        public PopupAdapter(List<String> list) {
            mInflater = LayoutInflater.from(EticketWalletActivity.this);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of throwing.
            if (list.size() > 0) {
                return list.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPopup holder;
            View itemView;
            if (convertView == null) {
                holder = new ViewHolderPopup();
                itemView = mInflater.inflate(R.layout.i_adapter_3, null);
                holder.iv = (ImageView) itemView.findViewById(R.id.iv);
                holder.tv = (TextView) itemView.findViewById(R.id.tv);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolderPopup) convertView.getTag();
                itemView = convertView;
            }
            String state;
            if (list.get(position) == null) {
                state = "";
            } else {
                state = list.get(position).replace(" ", "");
            }
            // The text is set only when the entry is not empty, so a reused row view keeps the
            // text it had before.
            if (!state.equals("")) {
                holder.tv.setText("" + state);
            }
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolderPopup {
            ImageView iv;
            TextView tv;
        }
    }
}
