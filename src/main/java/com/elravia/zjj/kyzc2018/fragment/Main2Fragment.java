/*
 * Drives the main screen: a two-page function grid, a horizontal strip of timetable stops with a
 * position marker, and links to external Bluetooth devices and a local TCP client. onCreateView
 * binds the views, registers with EventBus, runs init() for the UI and its two background pollers,
 * then initBT(). initBT starts a 250 ms timer, registers the broadcast receivers and reconnects
 * the device saved in a file. One BTThread reads the Bluetooth socket and, by deviceType, either
 * buffers framed reader data for GetPicDataDisp or answers ticket-machine frames through
 * bp_ticket. Countdown fields shared by the timer task, the reader thread and mHandler turn idle
 * periods into Handler messages, so parsing and UI work run on the Handler's thread.
 */
package com.elravia.zjj.kyzc2018.fragment;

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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jallero.calsanor.AESEncrypt;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.activity.IDInfoActivity;
import com.elravia.zjj.kyzc2018.activity.IDNoSearchTicketActivity;
import com.elravia.zjj.kyzc2018.activity.LocationDetailActivity;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.business.CheckAndBuPiaoActivity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.activity.settings.AdjustActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterStopRvMain;
import com.elravia.zjj.kyzc2018.adapter.MyViewPagerAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainPosition;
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
import com.elravia.zjj.kyzc2018.event.EventNewLogin;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.event.IDNoEvent;
import com.elravia.zjj.kyzc2018.event.WanDianEvent;
import com.elravia.zjj.kyzc2018.util.CertificateTransUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MobclickAgent;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.ytk.Device;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.BlueToothService;
import com.rallelin.zcrpc.bluetooth.WrapperMsg;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.TicketMsg;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.rpcproxy.DataTrans;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main2Fragment extends BaseFragment {
    private static final String TAG = "Main2Fragment";

    private Unbinder unbinder;
    private Context context;
    App app;
    ViewPager vp;  //功能显示
    LinearLayout dot_layout;
    HorizontalScrollView hscroll;//乘降车站滚动
    RelativeLayout rl_position;//位置

    private ExecutorService executorService;

    private User loginUser;
    String smsA;
    String smsB;
    String smsC;
    RelativeLayout fuc1,fuc2,fuc3,fuc4;
    LinearLayout infoblock2;
    TextView tv1_fh,tv2_fh,tv3_fh,tv4_fh;
    ImageView iv1_fh,iv2_fh,iv3_fh,iv4_fh;
    RecyclerView stoprv;
    /**
     * Created by init() if still null, or by stopTask() if the fragment has none yet; after that,
     * stopTask passes new stop data in through updateAdapterStop instead of making a new adapter.
     */
    private AdapterStopRvMain stopAdapter=null;
    /**
     * Reassigned by updateLoginInfo to a fresh DBUtil result. The adapter built in init gets the
     * list current at that moment, and later reloads reach it only through stopTask.
     */
    private List<StopTimeBean> stoplist=new ArrayList<StopTimeBean>();
    /**
     * Loaded once, on the first pass of the showTipTask worker, and reused on every later pass;
     * stopTask's reload of stoplist does not refresh it.
     */
    private List<StopTimeBean> stopTimeBeans;
    /**
     * Shared by the showTipTask worker to parse the next arrival time and to round-trip the
     * current time, so both dates go through the same pattern before they are compared.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("");

    TextView tv_conn_bt_type,tv_info21,tv_info22,tv_position;

    /** 视图 **/
    ImageView iv1T1,iv3T1,iv4T1;
    EditText etT1;
    AppBarLayout appBar;
    CollapsingToolbarLayout toolbarLayout;

    //滚动位置
    private String  location ;
    /**
     * Set by getLocation when the saved location equals the TrainPosition's station1, beside the
     * location string it stores. When true, showLocation and onResume scroll to the item found by
     * that station name; when false, they follow the adapter's current position and viewHolder.
     */
    private boolean  dadaodazhan = false;
    //adapter
    private MyViewPagerAdapter myViewPagerAdapter;

    /** 蓝牙 **/
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice mDevice;
    /**
     * Port that ServerThread binds with a ServerSocket; the single accepted client becomes the
     * target of TransmitTCPTXData.
     */
    private static final int PORT = 8000;
    private TDatPack tDatPack;
    /**
     * Service UUID parsed for createRfcommSocketToServiceRecord in both connect methods, so reader
     * and ticket machine use the same service record.
     */
    static final String SPP_UUID = "";
    /**
     * Decremented on each 250 ms timer tick while positive. BlueToothSocketConnet sets it to 10,
     * so about 2.5 s after a reader connects the Handler gets MSG_WorkMode and calls
     * SetWorkMode(1).
     */
    private int WorkModeDelayCount=0;
    private static final int MSG_WorkMode = 1027;



    /**
     * Idle countdown for reader data. Each read in resolveDeviceType1 sets it back to 4, so
     * GETINFORMATIONARRAY is posted only after about 1 s without new bytes. A reply split over
     * several reads is therefore parsed as a whole once the stream goes quiet.
     */
    private int chunksCountTimer = 0;
    private static final int TCPMESSAGEA = 1018;
    /**
     * Together with deviceConnectAuto it gates the reconnect countdown in the timer task and the
     * silent pick in showBTDeviceDialog; every successful socket connect clears it.
     */
    private boolean AutoConnectEnable = false;
    /**
     * Reconnect countdown in 250 ms ticks, decremented only while AutoConnectEnable and
     * deviceConnectAuto are both true. It starts at 80 (20 s), each frame or read of reader data
     * sets it to 120 (30 s), and a reader or ticket-machine disconnect sets it to 2.
     */
    private int BlueToothUnConnectAndTo = 80;

    /**
     * what codes for mHandler; the timer task, receivers and worker threads post them, and
     * handleMessage's switch decides which ones start work on the Handler's thread.
     */
    private static final int SOCKETCONNECTMSG = 1003;
    private static final int BLUETOOTHMACBEGINCONNECT = 1007;
    private static final int GETINFORMATION = 1004;
    private static final int GETOCRINFOR = 1006;
    private static final int GETCOMMSTRINGBUFF = 1005;
    private static final int GETBTDEVICELIST = 1010;
    private static final int AUTOCONNECTOPERATION = 1011;
    private static final int SETCONNECTEDTYPE = 1012;
    private static final int GETINFORMATIONARRAY = 1008;
    private static final int GETINFORMATIONARRAYSTRING = 1009;
    private static final int GETSECONDIDINFO = 10011;
    private static final int CONNECTBLUETOOTHMSG = 10012;
    private static final int psamrxcom = 1017;
    private static final int APUDSetData = 1019;



    private String BluetoothMac;
    private String CommString;

    private String IDno;
    String TCPMESSAGEAMSG;
    /**
     * Written from several threads: the ACL receiver, setConnType(0), the popup handler and the
     * timer task. The timer task recomputes it from the socket and adapter every tick, so it ends
     * up as whichever write came last.
     */
    private boolean isBtConnected = false;
    /**
     * Runs every 250 ms on timer1's daemon thread, after one direct call from initBT. Each
     * countdown field is decremented here and the matching Handler message is posted on the tick
     * it reaches 0. A period is the start value times 250 ms, for example 4 ticks for
     * chunksCountTimer is 1 s.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Counts down only while positive, so 0 means no reply is awaited. The tick that
            // reaches 0 clears RXDisString before posting GETINFORMATION; a packet arriving first
            // sets TimerCount to 0 in GetRXBlueToothArray and prevents this.
            if (TimerCount > 0) {
                TimerCount--;
                if (TimerCount == 0) {
                    RXDisString = "";
                    mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();
                }
            }
            if (chunksCountTimer > 0) {
                chunksCountTimer--;
                if (chunksCountTimer == 0) {
                    mHandler.obtainMessage(GETINFORMATIONARRAY, "").sendToTarget();
                }
            }

            // Once the countdown hits 0 the reconnect request is posted and the count restarts at
            // 81. Repeated attempts therefore come about 20 s apart, unless reader data pushes the
            // count back to 120 in between.
            if (AutoConnectEnable && deviceConnectAuto) {
                BlueToothUnConnectAndTo--;
                if (BlueToothUnConnectAndTo == 0) {
                    mHandler.obtainMessage(AUTOCONNECTOPERATION, "").sendToTarget();
                    BlueToothUnConnectAndTo = 81;
                }
            }
            // Socket state overrides the flag that the broadcast receivers set. A disabled adapter
            // forces false even when the socket still reports itself connected.
            isBtConnected = false;
            if (bluetoothSocket != null && bluetoothSocket.isConnected())
                isBtConnected = true;
            else
                isBtConnected = false;
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())
                isBtConnected = false;

            if (WorkModeDelayCount > 0) {
                WorkModeDelayCount--;
                if (WorkModeDelayCount == 0) {
                    mHandler.obtainMessage(MSG_WorkMode, "").sendToTarget();
                }
            }
        }
    };
    /**
     * Display text rebuilt by the packet handlers (ID card, QR code, PSAM, OCR); it is cleared
     * when TimerCount expires with no reply.
     */
    private String RXDisString;
    /**
     * The one reader thread, created in initBT. Because a Thread can be started only once, the
     * popup and both connect methods start it only after checking isAlive().
     */
    private BTThread mBThread;
    /**
     * Static streams of the current Bluetooth socket, replaced on each successful connect.
     * BTThread reads inputStream, while bp_ticket and the resolveDeviceType2 worker write to
     * outputStream.
     */
    public static InputStream inputStream;
    public static OutputStream outputStream;
    /**
     * Static, so the lists outlive a fragment instance. init and updateFuctionList clear and
     * refill them in place, and the pager adapter built on them shows the new contents after
     * notifyDataSetChanged.
     */
    private static List<Object> lists= new ArrayList<>();//功能列表

    private static List<Object> lists2= new ArrayList<>();//功能列表2

    /**
     * Registered in initBT for ACL connect and disconnect broadcasts from any device. A connect
     * sets isBtConnected; a disconnect clears the connection state through setConnType(0).
     */
    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            switch (action){
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    isBtConnected = true;
                    mHandler.obtainMessage(SOCKETCONNECTMSG,"").sendToTarget();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    isBtConnected = false;
                    setConnType(0);
                    // For a reader or ticket machine, auto-reconnect is switched off and the
                    // countdown set to 2. If auto-connect is enabled again, the reconnect then
                    // fires within two ticks, about 0.5 s.
                    if(deviceType==1||deviceType==2){
                        AutoConnectEnable=false;
                        BlueToothUnConnectAndTo=2;

                    }

                    break;
            }

        }
    };

    /**已连接设备类型：1 证件识读器，2 补票机，3 数据下载*/
    private int deviceType=0;

    /**蓝牙识读系统*/
    private static BlueToothRecognitionSystem blueToothRecognitionSystem=null;

    /**使用Handler代替RunOnUiThread*/
    private Handler mHandler=new Handler(){
        // mHandler is created without a Looper argument, so it uses the looper of the thread that
        // builds the fragment. Posting here moves the timer, receiver and worker-thread results
        // onto that thread before views or the socket are touched.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case GETSECONDIDINFO:
                    GetInformation();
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
                case CONNECTBLUETOOTHMSG:
                    BlueToothSocketConnet();
                    break;
                case psamrxcom:
                    // psamcomm was stored by psamtxBroadcastReceiver just before posting. A second
                    // broadcast that arrives before this message is handled overwrites it, and
                    // both messages then run the later operation.
                    PSAMOpenration(psamcomm, psambuff);
                    break;
                case APUDSetData:
                    // writesapdu holds a hex string. hexString2Bytes turns each pair of digits
                    // into one byte, and the result is sent as PSAM operation 11, the only
                    // operation that uses caller data.
                    byte[] apDU2 = hexString2Bytes(writesapdu);
                    PSAMOpenration(11, apDU2);
                    break;
                case MSG_WorkMode:
                    // Runs once per reader connection, when WorkModeDelayCount runs out about 2.5
                    // s after BlueToothSocketConnet succeeds.
                    blueToothRecognitionSystem.SetWorkMode(1);
                    break;
            }
        }
    };

    /**
     * RXBufferCount is the fill level of RXBuffer. resolveDeviceType1 appends at this offset, and
     * GetPicDataDisp resets it to 0 after each parse.
     */
    private int RXBufferCount = 0;
    /**
     * 80 KB of raw reader bytes gathered across reads until chunksCountTimer expires.
     */
    byte[] RXBuffer = new byte[1024 * 80];
    /**
     * A second handler for result messages whose bundle carries decoderesult and scanresult. Only
     * what == 1 is handled; which toast appears depends on the code string that decoderesult
     * contains.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:

                    Bundle bundle = msg.getData();
                    String decoderesult = bundle.getString("decoderesult");
                    String scanresult = bundle.getString("scanresult");

                    if (decoderesult.contains("-1011")){
                        Toast.makeText(context, ""+scanresult, Toast.LENGTH_LONG).show();
                    }else if(decoderesult.contains("-1031")){
                        if(Build.BRAND.contains("")||Build.BRAND.contains("")) {
                            Toast.makeText(context, "\u8bf7\u786e\u8ba4\u662f\u5426\u63d2\u5165PSAM\u5361!", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                        }
                        Toast.makeText(context, scanresult, Toast.LENGTH_LONG).show();
                    }
                    break;
            }

        }
    };
    /**
     * Fill level of RXBufferBp; it is reset to 0 as soon as a complete frame has been copied out.
     */
    private int RXBufferCountBp = 0;
    /**
     * Ticket-machine receive buffer. resolveDeviceType2 appends each read here until the buffer
     * both begins with startByte and ends with endByte.
     */
    byte[] RXBufferBp = new byte[1024 * 80];
    /**
     * Scratch buffer for a single read on the ticket-machine path; one read returns at most 2048
     * bytes.
     */
    final byte[] Buff = new byte[2048];
    /**
     * Frame markers compared with the first two and the last two bytes of RXBufferBp. A frame is
     * complete only when both match at the same time.
     */
    byte[] startByte = new byte[]{(byte) 0x02, (byte) 0x10};
    byte[] endByte = new byte[]{(byte) 0x03, (byte) 0x10};

    /**
     * True while a ticket-machine frame is processed on its worker thread. resolveDeviceType2
     * returns at once meanwhile, so nothing more is read until the reply has been written and the
     * flag cleared.
     */
    boolean isReadingDeviceType2 = false;

    private AndroidDes androidDes = new AndroidDes();
    /**
     * Set when GetDesData finishes and cleared by every reader read in resolveDeviceType1.
     */
    private boolean TrainDataAgain = false;


    /**
     * Public and static, so code outside this class can set it. When non-null, its adapter
     * position and its itemView's left edge drive scrolling and the marker in showLocation
     * whenever the train is not at a station.
     */
    public static AdapterStopRvMain.BodyViewHolder2 viewHolder;
    /**
     * Static; GetSecondIDInfor overwrites it with the photo of each ID card it parses.
     */
    public static Bitmap vPicImage;


    /**********************************************TcP使用转发功能**********************************************/
    byte[] RXBufferA = new byte[1024 * 80];
    /**
     * Fill level of RXBufferA, the store for the payloads of command-21 frames. GetStringComm
     * appends to it, and it is reset by GetDesData or by any frame that is neither 21 nor 22.
     */
    private int RXBuuferACount = 0;



    /**
     * 16-byte key taken from bytes 2 to 17 of the AES-decrypted command-22 frame; GetDesData
     * copies it as the DES key.
     */
    private byte[] xkey = new byte[16];
    /**
     * Incremented on each SetCommmand(11) call before it is formatted. After it passes 999 it
     * restarts at 10.
     */
    private int Train_number = 1;
    /**
     * Parallel to bluetoothDevicesToConnect. The ACTION_FOUND receiver adds to both in the same
     * order, skipping addresses already present, so the index chosen in the device dialog selects
     * the matching BluetoothDevice.
     */
    private List<BluetoothDeviceContext> discoveredDevices= new ArrayList<BluetoothDeviceContext>();

    private List<BluetoothDevice> bluetoothDevicesToConnect= new ArrayList<BluetoothDevice>();//设备列表
    private boolean bStopFlag = false;
    private boolean BlueToothMacConnect = false;
    /**
     * Constructed with the fragment but started only by TCPConnectOpenDev, and only when
     * DeviceManagerUtil.DEVICE_TYPE is 1.
     */
    ServerThread serverThread = new ServerThread();
    /**
     * Set once the discovery receiver has picked a reader, so later ACTION_FOUND broadcasts in the
     * same scan are ignored. connectBT, connectBtAuto and the MAC-scan path clear it before
     * starting a new scan.
     */
    private boolean bHave = false;
    /**
     * BTThread reads only while this is true. Both connect methods set it after connecting;
     * setConnType(0) and every new scan clear it.
     */
    private boolean bBlueSocketConnected = false;


    public BluetoothSocket bluetoothSocket;
    /**
     * True when discovery was started from a scanned code holding a MAC (onActivityResult). The
     * receiver then matches readers by the address suffix strMAC; connectBT clears it so that
     * readers are matched by name.
     */
    private Boolean BTscan=false;

    /**
     * Reply timeout in timer ticks. SetCommmand sets it to 5 on most paths, any dispatched packet
     * sets it to 0, and the timer clears the display when it runs out.
     */
    private int TimerCount = 0;
    /**
     * Set when a TCP command arrives. The next reader read is also forwarded to the TCP client
     * once, and then the flag is cleared, so each command gets one forwarded reply.
     */
    private boolean isTransmitPsam=false;

    //PSAM连接转发
    private Socket client = null;
    /**
     * Native PSAM helper used only by PSAMOpenration, which runs on the Handler thread.
     */
    psamappjava psamappjavaA=new psamappjava();
    /**
     * One intent reused for every PSAM reply; TransmitPsamRx overwrites its psamcomresult extra
     * before each broadcast.
     */
    Intent mpsamtoappIntent=new Intent("psamopecomrx");
    private int psamcomm = 0;
    private String writesapdu="";
    byte[] psambuff =new byte[1024];

    /**
     * Registered in registerBoradcastReceiverA. It only stores the request in fields and posts to
     * mHandler, so the psamappjavaA calls run on the Handler thread rather than inside onReceive.
     */
    private BroadcastReceiver psamtxBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (action.equals("psamopecom")){
                int psamocom=intent.getIntExtra("psamcom",0);
                psamcomm=psamocom;
                mHandler.obtainMessage(psamrxcom, "").sendToTarget();
            }else if (action.equals("psamopecomapdu")){
                writesapdu = intent.getStringExtra("");
                mHandler.obtainMessage(APUDSetData, writesapdu).sendToTarget();
            }
        }
    };
    /**
     * Set by the first TCPConnectOpenDev call so that the server and TCP reader threads are
     * started only once. It also keeps ServerThread's accept loop alive.
     */
    private boolean Tcpserverflag = false;
    /**
     * Set when ServerThread accepts a client and cleared when a read fails; TCP_Thread_RX reads
     * only while it is true.
     */
    private boolean ThreadRun = false;
    private volatile ServerSocket server = null;
    /**
     * A Thread that wraps a TCP_Thread_RX instance as its Runnable. Starting the outer thread runs
     * the inner object's run loop.
     */
    Thread TCP_Thread_RX = new Thread(new TCP_Thread_RX());
    /**********************************************TcP使用转发功能**********************************************/
    private String RXOCRString;
    /**
     * Chooses how GetValueMacString slices a scanned string: 14 gives a Bluetooth MAC, 13 a
     * passport number, and 22 or 10/15 use other fixed layouts.
     */
    private int OCRType = 0;
    private String PassPortSN;
    private String SNDupTest;
    private int seleted = 0;
    private String strMAC;
    private String psamNo;
    /**
     * Name of the last device saved by saveConnectedDevice or read back in initBT. The silent pick
     * in showBTDeviceDialog and the ticket-machine match in the receiver accept only a device with
     * exactly this name.
     */
    private String lastConnectDeviceName = "";

    private final boolean C_LOG_SWITCH = false;
    /**
     * Cleared when the ticket-machine entry is picked from the popup. BlueToothSocketConnetDevice
     * sets it again, and the reader auto-match in the receiver and the timer's reconnect countdown
     * both require it to be true.
     */
    private boolean deviceConnectAuto = true;


    /**
     * Views are bound before init() touches vp, stoprv and the text views, and initBT() runs last
     * because its timer, receivers and reconnect use those views and the handlers.
     */
    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_2, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        executorService = Executors.newSingleThreadExecutor();
        EventBus.getDefault().register(this);
        init();


        initBT();
        return view;
    }

    /**
     * Unregisters the three receivers registered during initBT along with the EventBus
     * subscription. The showTipTask loop stops once getActivity() returns null, and the
     * showLocationTask loop does the same on its next pass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(mReceiver);
        getActivity().unregisterReceiver(psamtxBroadcastReceiver);
    }

    /**
     * Sets up the UI in order: DEVICE_TYPE from the device brand, the two pollers, both function
     * lists, the pager with its dots and listener, the header and stop list, then the stop
     * RecyclerView. DEVICE_TYPE decides later in TCPConnectOpenDev whether the TCP server starts,
     * which happens only for 1.
     */
    private void init() {
        if (Build.BRAND.contains("") || Build.BRAND.contains("")) {
            DeviceManagerUtil.DEVICE_TYPE = 2;
        } else if (Build.BRAND.contains("")) {
            DeviceManagerUtil.DEVICE_TYPE = 3;
        } else {
            DeviceManagerUtil.DEVICE_TYPE = 1;
        }

        showTipTask();


        showLocationTask();


        loginUser = SharedPCache.getInstance().readLoginUser_init();

        // Both lists are static and outlive a fragment instance, so they are emptied first;
        // otherwise a recreated fragment would add the entries a second time.
        lists.clear();
        lists2.clear();
        //-----------------------------
        String businessStr2 = FinalKit.fetchString("businessList2","");
        if (businessStr2.equals("")){
            for (int i = 0; i < FuctionControler.fuctionList2.size(); i++) {
                if (FuctionControler.fuctionList2.get(i) != null){
                    lists2.add(FuctionControler.fuctionList2.get(i));
                }
                if (lists2.size()>=FuctionControler.fuctionList2.size()){
                    break;
                }
            }
        }else {
            List<ItemTouchHelperBean> list = JSON.parseArray(businessStr2, ItemTouchHelperBean.class);
            if (list!=null){
                LogUtil.i(TAG, "客管功能个数:"+list.size());
                List<ItemTouchHelperBean> list2 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ItemTouchHelperBean itemTouchHelperBean = list.get(i);
                    String str = itemTouchHelperBean.getStr();
                    if (str.equals("")) {
                        lists2.add("");
                    } else {
                        lists2.add(str);
                    }
                    list2.add(itemTouchHelperBean);
                    if (lists2.size() >= FuctionControler.fuctionList2.size()) {
                        FinalKit.putString("businessList2",JSON.toJSONString(list2));
                        break;
                    }
                }
            }else{
                LogUtil.i(TAG, "init list == null");
            }
        }
        // Adds only a single empty entry when the list is short. With a limit of 8, five saved
        // entries become 6, not 8.
        if (lists2.size()<FuctionControler.fuctionList2.size()){
            lists2.add("");
        }
        //-----------------------------
        //显示站车功能
        String businessStr = FinalKit.fetchString("businessList","");
        // First page, built the same way but limited by AdjustActivity.btnMaxAmount. The default
        // path indexes fuctionList up to that bound, so fuctionList must hold at least
        // btnMaxAmount entries or get(i) throws.
        if (businessStr.equals("")){
            for (int i = 0; i < AdjustActivity.btnMaxAmount; i++) {
                if (FuctionControler.fuctionList.get(i) != null){
                    lists.add(FuctionControler.fuctionList.get(i));
                }
                if (lists.size()>=AdjustActivity.btnMaxAmount){
                    break;
                }
            }
        }else {
            List<ItemTouchHelperBean> list = JSON.parseArray(businessStr, ItemTouchHelperBean.class);
            if (list!=null){
                LogUtil.d(TAG, "站车功能个数:"+list.size());
                List<ItemTouchHelperBean> list2 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ItemTouchHelperBean itemTouchHelperBean = list.get(i);
                    String str = itemTouchHelperBean.getStr();
                    if (str.equals("")) {
                        lists.add("");
                    } else {
                        lists.add(str);
                    }
                    list2.add(itemTouchHelperBean);
                    if (lists.size() >= AdjustActivity.btnMaxAmount) {
                        FinalKit.putString("businessList",JSON.toJSONString(list2));
                        break;
                    }
                }
            }
        }
        if (lists.size()<AdjustActivity.btnMaxAmount){
            lists.add("");
        }

        //-----------------------------
        List<List> mData = new ArrayList<>();
        mData.add(lists);

        if (Main2Activity.isShowKYGL) {
            mData.add(lists2);
        }
        myViewPagerAdapter=new MyViewPagerAdapter(getContext(),mData);
        vp.setAdapter(myViewPagerAdapter);
        initDots();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                if (!Main2Activity.isShowKYGL) return;
                // The listener acts only when isShowKYGL is set, so mData has two pages here. The
                // remainder maps the current item onto the one dot that stays enabled, e.g. item 1
                // enables dot 1.
                int realPosition = vp.getCurrentItem() % mData.size();
                for (int j = 0; j < dot_layout.getChildCount(); j++) {
                    dot_layout.getChildAt(j).setEnabled(j == realPosition);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs before the stop adapter is created, so stoplist already holds the stops from the
        // database when the adapter takes it.
        updateLoginInfo();

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stoprv.setLayoutManager(linearLayoutManager);
        // Each scroll of the stop strip reruns showLocation, which recomputes the marker from the
        // child views attached at that moment.
        stoprv.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
        if (stopAdapter==null){
            stopAdapter=new AdapterStopRvMain(stoplist);
        }

        stoprv.setAdapter(stopAdapter);
    }

    /**
     * Scrolls hscroll so the relevant stop shows and places tv_position over it. At a station, the
     * target is the item named by location. Otherwise it is the adapter's current position, or one
     * before viewHolder's position when viewHolder comes earlier: current 5 with viewHolder at 3
     * scrolls to child 2. The indexes go to stoprv.getChildAt, which covers only attached
     * children, so a missing child just skips the scroll.
     */
    private void showLocation() {
        if (dadaodazhan) {
            stopAdapter.removeCurrentPosition();
            if (stoprv.getChildAt(stopAdapter.getPositionByStationName(location)) != null) {
                hscroll.scrollTo(stoprv.getChildAt(stopAdapter.getPositionByStationName(location)).getLeft(), 0);
            }
        } else {
            int position = stopAdapter.getCurrentPosition();
            if (viewHolder != null && viewHolder.getAdapterPosition() < position) {
                position = viewHolder.getAdapterPosition() - 1;
                if (stoprv.getChildAt(position) != null) {
                    hscroll.scrollTo(stoprv.getChildAt(position).getLeft(), 0);
                }
            } else {
                if (stoprv.getChildAt(position) != null) {
                    hscroll.scrollTo(stoprv.getChildAt(position).getLeft(), 0);
                }
            }
        }
        try {
            if (dadaodazhan){
                rl_position.setVisibility(View.VISIBLE);
                stopAdapter.removeCurrentPosition();
                int item = stopAdapter.getPositionByStationName(location);
                int left = stoprv.getChildAt(item).getLeft();
                // The marker sits 60 px to the right of the station item's left edge at a station,
                // and 20 px to the left of viewHolder's item between stations. An item that is not
                // attached makes getLeft throw, and the catch below leaves the marker where it
                // was.
                int marginLeft = left+60;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_position.getLayoutParams();
                lp.setMargins(marginLeft, 0, 0, 0);
                tv_position.setLayoutParams(lp);
            }else {
                if (viewHolder!=null) {
                    rl_position.setVisibility(View.VISIBLE);
                    int left = viewHolder.itemView.getLeft();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_position.getLayoutParams();
                    lp.setMargins(left-20, 0, 0, 0);
                    tv_position.setLayoutParams(lp);
                }else {
                    // Between stations with no viewHolder, there is nothing to mark, so the marker
                    // row is hidden rather than removed.
                    rl_position.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化轮播图小点
     */
    private void initDots() {
        // Always creates exactly two dots, matching the two pages that exist only when isShowKYGL
        // is set. The first starts enabled; the second is disabled and has a 20 px left margin,
        // and selector_dot draws the two states.
        if (!Main2Activity.isShowKYGL) {
            dot_layout.setVisibility(View.GONE);
            return;
        }
        dot_layout.removeAllViews();
        for (int i = 0; i < 2; i++) {

            View view = new View(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
            if (i != 0){
                params.leftMargin = 20;
                view.setEnabled(false);
            }
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.selector_dot);
            dot_layout.addView(view);
        }
    }
    /**
     * Sets the command timeout back to 5 s (the data-download choice raises it to 30) and repeats
     * the scroll half of showLocation without moving the marker.
     */
    @Override
    public void onResume() {
        super.onResume();

        CmdSession.setCmdTimeOut(5);  //设置命令请求超时时间

        try {
            if (dadaodazhan){
                stopAdapter.removeCurrentPosition();
                if (stoprv.getChildAt(stopAdapter.getPositionByStationName(location)) != null) {
                    hscroll.scrollTo(stoprv.getChildAt(stopAdapter.getPositionByStationName(location)).getLeft(), 0);
                }
            }else {
                int position = stopAdapter.getCurrentPosition();
                if (viewHolder != null && viewHolder.getAdapterPosition() < position) {
                    position = viewHolder.getAdapterPosition() - 1;
                    if (stoprv.getChildAt(position) != null) {
                        hscroll.scrollTo(stoprv.getChildAt(position).getLeft(), 0);
                    }
                } else {
                    if (stoprv.getChildAt(position) != null) {
                        hscroll.scrollTo(stoprv.getChildAt(position).getLeft(), 0);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 时刻表status tip  10min内
     */
    private void showTipTask() {
        // Every 30 s, while the fragment is attached, finds the current stop, parses the next
        // stop's arrival time and the current time with the same formatter, and tells the pager
        // adapter on the UI thread whether the arrival is at most 10 minutes away. Any failure is
        // caught inside the loop, so the polling continues.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (getActivity() != null) {
                    try {
                        if (stopTimeBeans == null) {
                            stopTimeBeans = DBUtil.queryAllStopTimes();
                        }
                        int currentStop = TrainUtil.getCurrentStop(stopTimeBeans);
                        // A next stop must exist. At the last stop, currentStop equals size - 1
                        // and the tip state is left as it is.
                        if (currentStop < (stopTimeBeans.size() - 1)) {
                            String arriveTime = stopTimeBeans.get(currentStop + 1).getArriveTime();
                            if (!TextUtils.isEmpty(arriveTime)) {
                                if (arriveTime.length() > 3) {
                                    Date dateNextStop = null;
                                    Date mDateNowTime = null;
                                    dateNextStop = sdf.parse(arriveTime);
                                    String s = sdf.format(new Date(System.currentTimeMillis()));
                                    mDateNowTime = sdf.parse(s);
                                    //距下个站如果小于10分钟
                                    final boolean tipShow = 0 < ((dateNextStop.getTime() - mDateNowTime.getTime()) / 1000 / 60) && ((dateNextStop.getTime() - mDateNowTime.getTime()) / 1000 / 60) <= 10;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            myViewPagerAdapter.setTipShow(tipShow);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(1000 * 30);
                }
            }
        });
    }
    /**
     * 显示定位
     */
    private void showLocationTask() {
            // Every 5 minutes it posts getLocation to the UI thread, and it returns once the
            // fragment is detached. Exceptions from getLocation are caught on the UI thread so
            // they cannot end this loop.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    while (true)
                    {
                        try{
                            if (getActivity() == null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getLocation();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        SystemClock.sleep(1000 * 60 * 5);
                    }

                }
            });

    }
    /**
     * 动态设置点的位置
     */
    public void getLocation() {


        // Reads the saved TrainPosition JSON and does nothing when it or its location is empty.
        // Otherwise it updates the label and the at-station flag, posts a WanDianEvent and,
        // between stations, sets the adapter's current position. A separate thread then waits 1 s
        // and runs showLocation on the UI thread.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getLocation())){
            return;
        }
        TrainPosition trainPosition = JSON.parseObject(PreferenceUtils.getInstance().getLocation(),TrainPosition.class);

        location = trainPosition.getLocation();

        if (TextUtils.isEmpty(location)){
            return;
        }
        String station1=trainPosition.getStation1();

            // Being at a station means that location equals station1. The flag picks the scroll
            // mode in showLocation and onResume.
            if (location!=null&&location.equals(station1)){
                dadaodazhan=true;
            }else {
                dadaodazhan=false;
            }
            try {
                // wandian must parse as an integer, and its sign picks one of three labels; a
                // negative value such as -3 is shown as 3. Text that is not a number goes to the
                // catch, which shows location and the raw text joined by a dash and posts no
                // WanDianEvent.
                int wandian = Integer.parseInt(trainPosition.getWandian());
                if (wandian==0){
                    tv_position.setText(location+"");
                }else if (wandian>0){
                    tv_position.setText(location+""+wandian+"");
                }else {
                    tv_position.setText(location+""+Math.abs(wandian)+"");
                }
                EventBus.getDefault().post(new WanDianEvent(wandian, location));
            }catch (Exception e){
                e.printStackTrace();
                tv_position.setText(location+"-"+trainPosition.getWandian());
            }

            // At a station the adapter's position is left as it was, because showLocation calls
            // removeCurrentPosition on that path.
            if (!dadaodazhan){
                stopAdapter.setCurrentPosition(trainPosition);
            }


            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showLocation();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }).start();



    }

    /**
     * Click dispatcher for the bound views. Both scan icons open the scanner with request code 21,
     * but only iv1_t1 passes psamNo, which is filled only after the PSAM popup entry has been
     * chosen.
     */
    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_t1:
                startActivity(FuctionControler.go2Search(context));
                ((FragmentActivity) context).overridePendingTransition(R.anim.znz_fade_in, R.anim.znz_fade_out);
                break;
            case R.id.fuc1_flexhead:
                startActivity(FuctionControler.go2SeatStatistics(context));
                MobclickAgent.onEvent("");
                break;
            case R.id.fuc2_flexhead:
                startActivity(FuctionControler.go2SeatManage(context));
                MobclickAgent.onEvent("");
                break;
            case R.id.fuc3_flexhead:
                startActivity(FuctionControler.go2Queryinfos(context));
                MobclickAgent.onEvent("xinxichaxun");
                break;
            case R.id.fuc4_flexhead:
                startActivity(FuctionControler.go2BusinessOperate(context));
                MobclickAgent.onEvent("");
                break;
            case R.id.iv1_t1:
                Intent scanIntent = FuctionControler.go2Scan(context);
                scanIntent.putExtra("dataPsam", psamNo);
                startActivityForResult(scanIntent, 21);
                break;
            case R.id.iv3_t1:
                showPopup(view);
                break;
            case R.id.iv4_t1:
                startActivityForResult(FuctionControler.go2Scan(context), 21);
                break;
            case R.id.tv_position:
                startActivity(new Intent(context, LocationDetailActivity.class));
                break;
            default:
                break;
        }
    }

    /**选择连接方式的弹出菜单*/
    private void showPopup(View anchor) {
        // Shows the three connection modes in a 400x500 popup. A click first resets the connection
        // state and auto-connect, makes sure BTThread is running, and then maps the label to a
        // choice: 0 data download, 1 card reader, 2 ticket machine, 3 PSAM number.
        View contentView = LayoutInflater.from(context).inflate(R.layout.i_popup_4, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup4);
        final List<String> items = new ArrayList<>();
        items.add("");
        items.add("");
        items.add("");
        listView.setAdapter(new PopupAdapter(items));
        final PopupWindow popupWindow = new PopupWindow(contentView, 400, 500, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.anim.znz_top_in);
        popupWindow.showAsDropDown(anchor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String item = "";
                if (items.get(position) != null) {
                    item = items.get(position).replace(" ", "");
                }
                isBtConnected = false;
                setConnType(0);
                AutoConnectEnable = false;
                try {
                    if (!TextUtils.equals(item, "")) {
                        if (mBThread == null) {
                            mBThread = new BTThread();
                        }
                        // A Thread can be started only once, hence the isAlive() check. On a fresh
                        // start the 500 ms sleep gives the thread time to begin, and it runs on
                        // the click's thread.
                        if (!mBThread.isAlive()) {
                            mBThread.start();
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mBThread != null && mBThread.isAlive()) {
                        mBThread.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int choice = -1;
                switch (item) {
                    case "\u84dd\u7259\u8865\u7968\u673a":
                        choice = 2;
                        break;
                    case "psam":
                        choice = 3;
                        break;
                    case "\u6570\u636e\u4e0b\u8f7d":
                        choice = 0;
                        break;
                    case "\u84dd\u7259\u8bc1\u4ef6\u8bc6\u8bfb\u5668":
                        choice = 1;
                        break;
                    default:
                        break;
                }
                // Data download closes any socket, clears bHave, sets deviceType to 3, which
                // neither BTThread branch handles, and raises the command timeout to 30 s before
                // opening the ticket screen.
                if (choice == 0) {
                    //数据下载
                    isBtConnected = true;
                    AutoConnectEnable = false;
                    if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
                        try {
                            bluetoothSocket.close();
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage());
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
                    bHave = false;
                    deviceType = 3;
                    BTscan = false;
                    CmdSession.setCmdTimeOut(30);
                    context.startActivity(FuctionControler.go2ZCTicket(context));
                } else if (choice == 1) {
                    //蓝牙证件识读器
                    if (!bluetoothAdapter.isEnabled()) {
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        return;
                    }
                    connectBT();
                } else if (choice == 2) {
                    //蓝牙补票机
                    deviceConnectAuto = false;
                    if (!bluetoothAdapter.isEnabled()) {
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        return;
                    }
                    AutoConnectEnable = false;
                    connectBTBpDevice();
                } else if (choice == 3) {
                    // The PSAM number is fetched as bytes and decoded into psamNo; the toast shows
                    // it, and iv1_t1 later passes it to the scanner.
                    byte[] psamBytes = AESEncrypt.psamNo(getActivity().getApplicationContext());
                    try {
                        psamNo = new String(psamBytes, "");
                        LogUtil.d("devtrace", psamNo + "\n length:" + psamBytes.length);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "psamno " + psamNo, Toast.LENGTH_LONG).show();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rebuilds both static lists much as init does, except that saved layouts are copied in full:
     * ten saved entries stay ten even with a limit of 8, and the stored JSON is not rewritten.
     * After the same single padding entry, the pager adapter is refreshed.
     */
    public void updateFuctionList() {

        lists2.clear();

        String businessStr2 = FinalKit.fetchString("businessList2","");
        LogUtil.d(TAG, "businessStr2:" + businessStr2);
        if (businessStr2.equals("")){
            for (int i = 0; i < FuctionControler.fuctionList2.size(); i++) {
                if (FuctionControler.fuctionList2.get(i) != null){
                    lists2.add(FuctionControler.fuctionList2.get(i));
                }
                if (lists2.size()>=FuctionControler.fuctionList2.size()){
                    break;
                }
            }
        }else {
            List<ItemTouchHelperBean> list = JSON.parseArray(businessStr2, ItemTouchHelperBean.class);
            if (list!=null){
                LogUtil.d(TAG, "list.size():"+list.size());
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i).getStr();
                    lists2.add(str);
                }
            }
        }
        if (lists2.size()<FuctionControler.fuctionList2.size()){
            lists2.add("");
        }
        //-----------------------------
        lists.clear();

        String businessStr = FinalKit.fetchString("businessList","");
        LogUtil.d(TAG, "businessStr:" + businessStr);
        if (businessStr.equals("")){
            for (int i = 0; i < AdjustActivity.btnMaxAmount; i++) {
                if (FuctionControler.fuctionList.get(i) != null){
                    lists.add(FuctionControler.fuctionList.get(i));
                }
                if (lists.size()>=AdjustActivity.btnMaxAmount){
                    break;
                }
            }
        }else {

            List<ItemTouchHelperBean> list = JSON.parseArray(businessStr, ItemTouchHelperBean.class);
            if (list!=null){
                LogUtil.d(TAG, "list.size():"+list.size());
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i).getStr();
                    lists.add(str);
                }
            }else {
                LogUtil.d(TAG, "list == null");
            }
        }
        if (lists.size()<AdjustActivity.btnMaxAmount){
            lists.add("");
        }
        if (myViewPagerAdapter != null){
            myViewPagerAdapter.notifyDataSetChanged();
        }

    }


    //接收登录的广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventNewLogin newLogin) {
        // Runs on the main thread for each EventNewLogin and refreshes the header from the cached
        // user.
        updateLoginInfo();
    }

    /**
     * Shows the train code with a start-end line from the first and last stops, with spaces
     * removed and a null name treated as empty; for stops A to B that gives "A-B", and with no
     * stops only the code and a space remain. It also reassigns stoplist, which the adapter sees
     * only through stopTask. Any exception is caught, and the header then keeps its old text.
     */
    private void updateLoginInfo() {
        try {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
            String userNanme = loginUser.getUserNanme();
            String trainCode = loginUser.getTrainCode(); // 车次
            stoplist = DBUtil.queryAllStopTimes();
            String line = "";
            if (stoplist.size() > 0) {
                StopTimeBean stopTimeBean = stoplist.get(0);
                String start = stopTimeBean.getStationName();
                start = (start==null ?"":start.replace(" ",""));

                StopTimeBean stopTimeBean1 = stoplist.get(stoplist.size() - 1);
                String end = stopTimeBean1.getStationName();
                end = (end==null ?"":end.replace(" ",""));

                line = start + "-" + end;
            }
            tv_info21.setText((trainCode + " " + line));
            tv_info22.setText(""+userNanme);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //接收停靠时间表的广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopTask(EventStopTask newLogin) {
        // Reloads the stops through updateLoginInfo first, so stoplist holds the new data before
        // the adapter is created or updated with it.
        updateLoginInfo();
        if (stopAdapter==null){
            stopAdapter=new AdapterStopRvMain(stoplist);
            stoprv.setAdapter(stopAdapter);
        }else {
            stopAdapter.updateAdapterStop(stoplist);
        }
    }



    /**
     * Asks for permissions and for Bluetooth to be enabled, then creates the recognition system
     * and BTThread, starts the 250 ms timer and registers the three receivers. Last it reads the
     * saved device line, whose first character is the device type and whose remainder is the name,
     * and starts discovery so the ACTION_FOUND receiver can reconnect by that name.
     */
    private void initBT() {

        requestPermission();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
        blueToothRecognitionSystem=new BlueToothRecognitionSystem();
        mBThread=new BTThread();
        // One tick runs synchronously on the calling thread before the daemon timer takes over
        // after 250 ms.
        task.run();
        timer1 = new Timer(true);
        timer1.schedule(task, 250, 250);

        this.registerBoradcastReceiverA();
        getActivity().registerReceiver(mReceiver, makeFilter());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(receiver, filter);


        String readdata =readConnectedDevice();
        if (!TextUtils.isEmpty(readdata)) {
            // The first character must be a digit. Anything else throws a NumberFormatException
            // out of initBT before connectBtAuto runs.
            deviceType=Integer.valueOf(readdata.substring(0,1));
            lastConnectDeviceName=readdata.substring(1);
            AutoConnectEnable = false;
            connectBtAuto();
        }

    }
    private IntentFilter makeFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return filter;
    }
    /**
     * Only writes to logcat under a fixed tag; nothing is kept.
     */
    private void SaveToLog(String LogString) {
        Log.i("blue_connect---","SaveToLog: "+LogString);
    }
    /**
     * Returns an empty string below Android N, and otherwise formats the current time with a local
     * formatter.
     */
    public String GetTimeStr() {
        String s = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Date dt = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("");
            s = sdf.format(dt);
        }
        return s;
    }
    /**
     * Sets the connection label. Only type 0 also clears isBtConnected and bBlueSocketConnected,
     * and clearing the latter is what makes BTThread stop reading.
     */
    private void setConnType(int type) {
        String str = "";
        switch (type) {
            case 0:
                str = "";
                isBtConnected = false;
                bBlueSocketConnected=false;
                break;
            case 1:
                str = "";
                break;
            case 2:
                str = "";
                break;
        }
        tv_conn_bt_type.setText(str);
    }

    /**
     * Walks RXBuffer looking for frames: 0x02, a two-byte big-endian length, and a total size of
     * that length plus 4. A frame under 2048 bytes that passes GetCrcBuff goes to GetStringComm
     * and is stepped over; any other byte is skipped one at a time. Afterwards RXBufferCount is
     * reset to 0 however much was consumed.
     */
    private void GetPicDataDisp() {

        int i,CommLen,MsgCount = 0;
        byte[] CRCBuff = new byte[2048];
        i = 0;
        while (i < RXBufferCount){
            if (RXBuffer[i] ==0x02){
                // Example: bytes 02 00 10 give 16 + 4 = 20. A valid frame moves i forward by 19,
                // and the i++ below adds the last step to land on the next frame.
                CommLen = blueToothRecognitionSystem.ByteToInt(RXBuffer[i + 1]) * 256 + blueToothRecognitionSystem.ByteToInt(RXBuffer[i + 2]) + 4;
                if (CommLen < 2048) {
                    System.arraycopy(RXBuffer, i, CRCBuff, 0, CommLen);
                    try {
                        if (blueToothRecognitionSystem.GetCrcBuff(CRCBuff, CommLen)) {
                            i += CommLen - 1;
                            MsgCount++;
                            GetStringComm(CRCBuff,MsgCount);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            i++;
        }
        RXBufferCount = 0;

    }

    /**是否连接蓝牙设备的对话框*/
    private synchronized void showBTDeviceDialog() {
        // Runs on the Handler thread about 5 s after discovery starts. With AutoConnectEnable set,
        // it connects to the first found device named lastConnectDeviceName and shows no dialog.
        // Otherwise it lists the discovered names, and the chosen index is used directly on
        // bluetoothDevicesToConnect, which is filled in the same order.
        if (context==null)return;
        String[] items = new String[discoveredDevices.size()];
        int i = 0;
        for (final BluetoothDeviceContext device : discoveredDevices) {
            items[i] = device.name ;
            i++;
        }

        if (AutoConnectEnable==true) {
            for (BluetoothDevice bluetoothDevice : bluetoothDevicesToConnect) {
                if (bluetoothDevice!=null&&lastConnectDeviceName.equals(bluetoothDevice.getName())) {
                    BlueToothSocketConnetDevice(bluetoothDevice);
                    return;
                }
            }

            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u8bf7\u9009\u53d6\u5df2\u914d\u5bf9\u8bbe\u5907\u8fde\u63a5:");
        final String[] finalItems = items;
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (finalItems[which].contains("")) {
                        deviceType=1;
                        connectBT();
                        dialog.dismiss();
                        dialog.cancel();
                    } else {
                        BlueToothSocketConnetDevice(bluetoothDevicesToConnect.get(which));
                        dialog.dismiss();
                        dialog.cancel();
                    }
                } catch (Exception e) {
                }
            }
        });
        builder.create().show();
    }
   /**按命令字分发蓝牙数据包*/
    private void GetRXBlueToothArray(TDatPack TDatPackA) {
       // A reply has arrived, so the 1.25 s reset that SetCommmand armed is cancelled before
       // dispatch. Command bytes not listed are ignored.
       TimerCount = 0;
       switch (TDatPackA.cmd) {
           case 0x01://学生证信息
               GetStudentInfor(TDatPackA);
               break;
           case 0x03://二代身份证信息
               GetSecondIDInfor(TDatPackA);
               break;
           case 0x09://OCR证件信息
               GetOcrData09(TDatPackA);
               break;
           case 0x0c://PSAM ACK
               Get_PSAM_Ack(TDatPackA);
               break;
           case 0x0e://PSAM 复位 ACK
               Get_PSAM_ResetAck(TDatPackA);
               break;
           case 0x10://PSAM STATUS
               Get_PSAM_Status(TDatPackA);
               break;
           case 0x19://二维码
               Get_QRCode(TDatPackA);
               break;
       }
    }
    //学生证信息
    private void GetStudentInfor(TDatPack TDatPackA) {
        // Opens CheckAndBuPiaoActivity only when all six student-card fields are non-empty;
        // otherwise the packet changes nothing.
        TUnStuInfo unStuInfo = blueToothRecognitionSystem.AnalyStuCardDat(TDatPackA);
        if (unStuInfo != null) {
            if(!TextUtils.isEmpty(unStuInfo.StudentName)&&!TextUtils.isEmpty(unStuInfo.sfID)&&
                !TextUtils.isEmpty(unStuInfo.CollegeAddr)&&!TextUtils.isEmpty(unStuInfo.CollegeName)&&
                !TextUtils.isEmpty(unStuInfo.StudentAddr)&&!TextUtils.isEmpty(unStuInfo.CardSN)){


                Intent intent = new Intent(context, CheckAndBuPiaoActivity.class);
                intent.putExtra("StudentName", unStuInfo.StudentName);
                intent.putExtra("", unStuInfo.sfID);
                intent.putExtra("CollegeAddr", unStuInfo.CollegeAddr);
                intent.putExtra("CardSN", unStuInfo.CardSN);
                intent.putExtra("CollegeName", unStuInfo.CollegeName);
                intent.putExtra("StudentAddr", unStuInfo.StudentAddr);
                //此处需要加入flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }

        }
    }
    /**
     * Counts the positive bytes among the first 2048 of the payload and copies that many bytes
     * from the start as text, so the data array must be at least 2048 long. Twenty text bytes
     * followed by zeros, for example, give a 20-character string. Strings of 140 or more
     * characters, after CRLF removal, open EticketInfoActivity; shorter ones may be converted by
     * CertificateTransUtil into a type and number.
     */
    private void Get_QRCode( TDatPack TDatPackA) {
        String StrData="";
        int ZeroIndex = 0;//有效数据的个数
        try {
            StrData = new String(TDatPackA.data, "");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        for (int i = 0; i < 2048; i++) {

            if (TDatPackA.data[i] > 0) {
                ZeroIndex++;
            }
            if(StrData.startsWith("") && i == 6){
                ZeroIndex ++;
            }
        }
        byte[] bb = new byte[ZeroIndex];
        System.arraycopy(TDatPackA.data, 0, bb, 0, bb.length);
        StrData = new String(bb);
        RXDisString = "\u4e0a\u4f20\u4e8c\u7ef4\u7801\u4fe1\u606f " + StrData;

        //--1.二维码图片
        if (StrData.contains("") && StrData.length() > 7) {
            // The length comes from the characters at indexes 5 and 6 as little-endian values:
            // codes 0x10 and 0x01 give 16 + 256 = 272.
            String s = "\u6536\u5230\u673a\u8bfb\u7801  \r\n\u957f  \u5ea6: " + (StrData.charAt(5) + StrData.charAt(6) * 256);

            RXDisString = s + "" + StrData.substring(7);

        }

        if (StrData.contains("\r\n")) {
            StrData = StrData.replace("\r\n", "").trim();
        }


        Log.i(TAG,"Get_QRCode  length: " +StrData.length());
        Log.i(TAG,"Get_QRCode  isNumeric : " +QRCodeResultHandleUtil.isNumeric(StrData));


        //-- 电子车票
        if (StrData.length() >= 140) {
            // Only length decides this branch; an e-ticket string is passed on whole, without
            // parsing here.
            Intent intent2 = new Intent(context, EticketInfoActivity.class);
            intent2.putExtra("",StrData);
            startActivity(intent2);

        } //----证件
        else if (StrData.startsWith("") && StrData.length() > 7) {
            String s = CertificateTransUtil.GetCETAllKindsOf(StrData);
            if (!TextUtils.isEmpty(s) && s.contains(":") && s.startsWith("")) {
                String[] split = s.split(":");
                if (split.length == 2) {
                    String first = split[0];

                    // Character 5 of the first part is the type code, which
                    // DataUtil.getRTMRZ_IdType maps; the rest is the number with the '<' fillers
                    // removed. For ABCDE1X123<< that gives type 1 and number X123, which is sent
                    // both to EticketInfoActivity and as a BluetoothScanEvent.
                    String type = first.substring(5, 6);
                    String idno = first.substring(6);
                    if (idno.contains("<")) {
                        idno = idno.replaceAll("<", "");
                    }
                    Intent intent2 = new Intent(context, EticketInfoActivity.class);
                    intent2.putExtra("",idno);
                    intent2.putExtra("IDType", DataUtil.getRTMRZ_IdType(type));
                    startActivity(intent2);
                    Log.i(TAG, "" + idno);
                    EventBus.getDefault().post(new BluetoothScanEvent(3, idno, DataUtil.getRTMRZ_IdType(type)));
                }
            }
        }

    }
    //二代身份证信息
    private void GetSecondIDInfor(TDatPack TDatPackA) {

        // Parses the packet as an ID card. It builds the display text, keeps the photo and the
        // number, and then routes by Infos.bluetooth_togo: 1 opens IDInfoActivity with all fields,
        // while 2 or 3 post only the number as an IDNoEvent.
        TIDCardBaseInfo idcard=blueToothRecognitionSystem.AnalyIDCardDat(TDatPackA);
        if (idcard!=null){
            RXDisString = idcard.Name + "\r\n\n";
            RXDisString += idcard.Sex + "\r\n\n";
            RXDisString += idcard.Nation + "\r\n\n";
            RXDisString += idcard.BirthDate + "\r\n\n";
            RXDisString += idcard.IDNumber + "\r\n\n";
            RXDisString += idcard.Address + "\r\n\n";
            RXDisString += idcard.Valible_StartDate + "\r\n\n";
            RXDisString += idcard.Valible_EndDate + "\r\n\n";
            vPicImage=idcard.PicImage;

            RXDisString = "" + idcard.Name + "\n";
            RXDisString = RXDisString + "" + idcard.Sex + ""+idcard.Nation+"" + "\n";
            RXDisString = RXDisString + "" + idcard.IDNumber + "" + "\n";
            RXDisString = RXDisString + "" + idcard.Valible_StartDate + "-" + idcard.Valible_EndDate;
            IDno  = idcard.IDNumber;
            if (Infos.bluetooth_togo==1) {
                if (idcard!=null){
                    Intent intent = new Intent(getActivity(), IDInfoActivity.class);
                    intent.putExtra("IDName", idcard.Name);
                    intent.putExtra("", idcard.IDNumber);
                    intent.putExtra("IDType", "1");
                    intent.putExtra("IDAddress",idcard.Address);
                    intent.putExtra("", idcard.Sex);
                    intent.putExtra("IDStartDate",idcard.Valible_StartDate);
                    intent.putExtra("IDEndDate",idcard.Valible_EndDate);
                    intent.putExtra("IDBirthDate",idcard.BirthDate);
                    intent.putExtra("IDNation",idcard.Nation);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }else if (Infos.bluetooth_togo==2||Infos.bluetooth_togo==3){
                EventBus.getDefault().post(new IDNoEvent(idcard.IDNumber));
            }
        }

    }
    /**
     * Blocking read on BTThread. Each chunk is appended to RXBuffer, chunksCountTimer is set back
     * to 4, any pending TimerCount reset is cancelled and the reconnect count goes back to 120,
     * i.e. 30 s. When a TCP command is pending, the chunk is also forwarded to the TCP client
     * once. Read errors are swallowed, and the loop calls this again.
     */
    private void resolveDeviceType1() {
        if (inputStream != null )
        {
            if(deviceType==1) {
                byte[] BufferA = new byte[2048];
                try {
                    int ReadCount = inputStream.read(BufferA);
                    if (ReadCount > 0) {
                        if (isTransmitPsam) {
                            isTransmitPsam = false;
                            TransmitTCPTXDataLen(BufferA, ReadCount);
                        }
                        System.arraycopy(BufferA, 0, RXBuffer, RXBufferCount, ReadCount);
                        RXBufferCount += ReadCount;
                        chunksCountTimer = 4;
                        TimerCount = 0;
                        TrainDataAgain = false;
                        BlueToothUnConnectAndTo = 120;
                    }
                } catch (Exception e) {
                }


            }
        }

    }

    /**
     * Appends each read to RXBufferBp. Once the buffer starts with 02 10 and ends with 03 10, it
     * is copied out as one frame, the buffer is reset, and a worker thread asks bp_ticket for a
     * reply. Frames of 10 bytes or fewer are dropped. In a reply longer than 8 bytes, bytes 2 and
     * 3 are overwritten with length minus 8 from bmShort2Byte_little_endian; a 30-byte reply
     * carries 22 there.
     */
    private void resolveDeviceType2() {
        if (isReadingDeviceType2) {
            return;
        }
        try {
            if (inputStream != null) {
                int l = inputStream.read(Buff);
                if (l > 0) {
                    System.arraycopy(Buff, 0, RXBufferBp, RXBufferCountBp, l);
                    RXBufferCountBp += l;
                }
            }
        } catch (IOException e) {
        }
        // Head and tail can be compared only once at least two bytes are buffered, so a single
        // byte waits for the next read.
        if (RXBufferCountBp - 2 < 0) {
            return;
        }
        byte[] subHead = Arrays.copyOfRange(RXBufferBp, 0, 2);
        byte[] subTail = Arrays.copyOfRange(RXBufferBp, RXBufferCountBp - 2, RXBufferCountBp);
        if (Arrays.equals(startByte, subHead) && Arrays.equals(endByte, subTail)) {
            byte[] buff = new byte[RXBufferCountBp];
            String hex = "";
            for (int i = 0; i < RXBufferCountBp; i++) {
                hex += String.format("", RXBufferBp[i]) + " ";
            }

            for (int i = 0; i < RXBufferCountBp; i++) {
                buff[i] = RXBufferBp[i];
            }
            RXBufferCountBp = 0;
            isReadingDeviceType2 = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (buff.length>10) {
                        byte[] bp_ticket = bp_ticket(buff, "");
                        if (bp_ticket != null && bp_ticket.length > 2) {
                            try {
                                "error".getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            try {
                                "success".getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (bp_ticket.length > 8) {

                                    byte[] byte2 = DataTrans.DATA_TRANS.bmShort2Byte_little_endian((short) (bp_ticket.length - 8));
                                    bp_ticket[2] = byte2[0];
                                    bp_ticket[3] = byte2[1];
                                }
                                outputStream.write(bp_ticket);
                                String back_CmdStr = "";
                                for (int i = 0; i < bp_ticket.length; i++) {
                                    back_CmdStr += String.format("", bp_ticket[i]) + " ";
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    isReadingDeviceType2 = false;
                }
            }).start();

        }
    }

    /** 获取蓝牙返回的进行补票传入后台  api接口 */
    public byte[]  bp_ticket( byte[] buff,String token){

        // Fixes up the request, parses it with WrapperMsg and calls the BlueToothService method
        // for its command number. 1025, 1029, 1031, 1303 and 1043 each write sucByte to the device
        // before returning the service reply, and any other number returns an empty array.
        // Exceptions become a WrapperMsg error frame, using the ticket's trans_no when parsing got
        // that far. The caller writes the result only when it is longer than 2 bytes.
        byte[] bytes = new byte[0];
        TicketMsg ticketMsg = null;
        WrapperMsg wrapperMsg = null;

        try {
            // Byte 2 is set to the total length minus 8, cut to one byte, so a 40-byte request
            // gets 32.
            buff[2]  =  (byte)(buff.length-8);
            // A raw 0 or 1 at byte 4 becomes the character '0' or '1' (48 or 49) before WrapperMsg
            // parses the frame; the same rewrite is applied to the reply at the end.
            if (buff[4] == 0){
                buff[4]= (byte)(48);
            }
            if (buff[4] == 1){
                buff[4]= (byte)(49);
            }
            wrapperMsg = new WrapperMsg(buff);
            ticketMsg = wrapperMsg.getTicket();
            BlueToothService blueToothService = new BlueToothService();
            short cmdNo = TrainUtil.getCmdNo(buff);
            final byte[] fiaBytes = "error".getBytes("");
            final byte[] sucByte = "success".getBytes("");
            if (cmdNo==1025){
                //写命令
                outputStream.write(sucByte);
                bytes = blueToothService.ticket_seat_apply(buff,token,true);

            }else if (cmdNo==1029){
                outputStream.write(sucByte);
                bytes = blueToothService.ticket_seat_cancel(buff,token,true);

            }else if (cmdNo==1031){
                outputStream.write(sucByte);
                bytes = blueToothService.ticket_seat_validate(buff,token,true);

            }else if (cmdNo==1303){
                outputStream.write(sucByte);
                bytes = blueToothService.ticket_gsb_query(buff,token,true);

            }else if (cmdNo==1043) {
                outputStream.write(sucByte);
                bytes = blueToothService.ticket_gsb_change(buff, token,true);
            }
        } catch (BusinessException e) {
            System.err.println(e);
            ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
            // Error frames are built only while the fragment still has a context. Without one the
            // empty array comes back, and resolveDeviceType2 writes nothing.
            if (context != null) {
                if (ticketMsg != null) {
                    bytes = wrapperMsg.createErrorBytesListCMD(Short.parseShort(businessExceptionMessage.getCode()), businessExceptionMessage.getMessage(), ticketMsg.getTrans_no());
                } else {
                    bytes = wrapperMsg.createErrorBytesListCMD(Short.parseShort(businessExceptionMessage.getCode()), businessExceptionMessage.getMessage(), "12345678");
                }
            }
        } catch (RpcException e) {
            System.err.println(e);
            if (context != null) {
                if (ticketMsg != null) {
                    bytes = wrapperMsg.createErrorBytesListCMD(Short.parseShort(e.getCode()), e.getMessage(), ticketMsg.getTrans_no());
                } else {
                    bytes = wrapperMsg.createErrorBytesListCMD(Short.parseShort(e.getCode()), e.getMessage(), "12345678");
                }
            }
        } catch (Exception e) {
            System.err.println(e);
            if (context != null) {
                if (ticketMsg != null) {
                    bytes = wrapperMsg.createErrorBytesListCMD((short) -1, "\u5e2d\u4f4d\u7533\u8bf7\u6570\u636e\u6709\u8bef(-1)", ticketMsg.getTrans_no());
                } else {
                    bytes = wrapperMsg.createErrorBytesListCMD((short) -1, "\u5e2d\u4f4d\u7533\u8bf7\u6570\u636e\u6709\u8bef(-1)", "12345678");
                }
            }
        }
        if (bytes.length>4&&bytes[4] == 0){
            bytes[4] = (byte) 48;
        }
        if (bytes.length>4&&bytes[4] == 1){
            bytes[4] = (byte) 49;
        }
        return bytes;
    }


    //给进站加密字符串使用异或算法和DES算法
    private byte[] CrcXor(byte[] buff1,byte[] buff2){
        // XORs the first 8 bytes of buff2 into buff1 in place and returns buff1 itself. GetDesData
        // relies on this by passing its chaining array, which is then overwritten with the next
        // ciphertext.
        for (int i = 0; i < 8; i++) {
            buff1[i] = (byte) (buff1[i] ^ buff2[i]);
        }
        return buff1;
    }
    /**
     * Decrypts RXBufferA in whole 8-byte blocks using xkey, so 203 bytes give 25 blocks. Each
     * block is DES-decrypted and XORed with the previous ciphertext block, which is all zeros at
     * the start, giving CBC-style chaining. The chain restarts from zeros after every 25th block.
     * Output from offset 111 onward is copied out; fewer than 14 blocks (112 bytes) makes that
     * copy size negative and it throws, which GetStringComm catches.
     */
    private void GetDesData(){
        int i;
        int blockCount = RXBuuferACount / 8;
        byte[] TXBufferArray = new byte[RXBuuferACount];
        byte[] src = new byte[8];
        byte[] ciphertext;
        byte[] ciphertext1 = new byte[]{0,0,0,0,0,0,0,0};
        byte[] key = new byte[]{0,0,0,0,0,0,0,0};
        byte[] desKey = new byte[16];
        System.arraycopy(xkey, 0, desKey, 0, 16);
        byte[] xey = new byte[16];
        i=0;
        int ii = 0;
        int index = 0;
        for (int nCount = 0; nCount < blockCount; nCount++) {
            i++;
            System.arraycopy(RXBufferA, nCount * 8, src, 0, 8);
            ciphertext = CrcXor(ciphertext1, androidDes.decryptMode(desKey, src));
            System.arraycopy(ciphertext, 0, TXBufferArray, ii, 8); //拷贝处理数据
            if (index == 0) {
                System.arraycopy(ciphertext, 0, xey, 0, 8);
                index = 1;
            } else if (index == 1) {
                System.arraycopy(ciphertext, 0, xey, 8, 8);
                index = 0;
            }
            ii += 8;  //数据下标位置
            System.arraycopy(src, 0, ciphertext1, 0, 8); //密文
            // From block 25 on, every multiple of 25 restarts the chain, so block 26 is XORed with
            // zeros rather than block 25's ciphertext.
            if (i > 24) {
                if (i % 25 == 0) {
                    System.arraycopy(key, 0, ciphertext1, 0, 8);
                }
            }
        }
        SaveToLog("");
        int srcpos = 111;
        byte[] desc = new byte[ii - srcpos];
        System.arraycopy(TXBufferArray, srcpos, desc, 0, desc.length);
        //解密完成
        TrainDataAgain = true;
        RXBuuferACount = 0;
    }
    //处理蓝牙传过来的二进制数据
    private void GetStringComm(byte[] RXBuff,int data){
        // Handles one CRC-checked frame, where LenA is the two-byte length field and every frame
        // resets the reconnect count to 120. Command 21 appends LenA - 3 payload bytes from offset
        // 4 to RXBufferA, so a length of 19 adds 16 bytes. Command 22 AES-decrypts 32 payload
        // bytes, takes the DES key and decrypts the collected data. Any other command is parsed
        // into tDatPack, dispatched, and clears RXBufferA.
        int LenA;
        BlueToothUnConnectAndTo = 120;
        LenA=blueToothRecognitionSystem.ByteToInt(RXBuff[1]) * 256 + blueToothRecognitionSystem.ByteToInt(RXBuff[2]);
        if ((RXBuff[0] == 2) && (RXBuff[3] == 21)) {
            System.arraycopy(RXBuff, 4, RXBufferA, RXBuuferACount, LenA - 3);
            RXBuuferACount = RXBuuferACount + LenA - 3;
        }
        else if ((RXBuff[0] == 2) && (RXBuff[3] == 22)) {
            byte[] buffer = new byte[LenA - 3];
            byte[] buffer32 = new byte[32];
            System.arraycopy(RXBuff, 4, buffer32, 0, 32);
            buffer = new AndroidAes().decrypt(buffer32);
            System.arraycopy(buffer, 2, xkey, 0, 16);
            ToolDisp("");
            SaveToLog("");
            try {
                GetDesData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try{
                tDatPack = blueToothRecognitionSystem.GetDatPacking(RXBuff, LenA + 4);
                GetRXBlueToothArray(tDatPack);
            } catch(Exception e){
                e.printStackTrace();
            }
            RXBuuferACount = 0;
        }

    }
    private void ToolDisp(String data) {
        System.out.print("\r\n"+data);
    }


    /**
     * Requests the camera permission with request code 1 if it is missing; the answer goes to the
     * activity's permission callback.
     */
    private void QRE() {
        int hasWriteLCCPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        if (hasWriteLCCPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
    /**
     * On Android M and later, asks for fine location and external storage together (request code
     * 2) when either is missing. The request is asynchronous, so callers carry on without waiting
     * for the answer.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionStorage = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permission!= PackageManager.PERMISSION_GRANTED || permissionStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }

    }


    /**蓝牙从机连接*/
    public boolean BlueToothSocketConnetDevice(BluetoothDevice bluetoothDevice){
        // Client connect to a ticket machine. It makes sure BTThread runs, cancels discovery,
        // closes any old socket and opens an RFCOMM socket with SPP_UUID; connect() blocks the
        // calling thread. On success it picks label type 1 or 2 from the device name, marks the
        // socket connected so BTThread starts reading, saves the device as type 2 and takes both
        // streams. An IOException closes the socket and returns false.
        if (mBThread.isAlive()==false){
            mBThread.start();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        bluetoothAdapter.cancelDiscovery();
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        boolean connectedFlag = true;
        SaveToLog("");
        try {
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Set before connecting, so once this connection exists the reconnect countdown and
            // the reader auto-match can run again.
            deviceConnectAuto = true;
            bluetoothSocket.connect();
            if(bluetoothDevice.getName().contains("")){
                setConnType(1);
            }else{
                setConnType(2);
            }
            bBlueSocketConnected=true;
            AutoConnectEnable=false;
            SaveToLog("Socket Connect OK 2");
            outputStream = bluetoothSocket.getOutputStream();
            saveConnectedDevice(bluetoothDevice,"2");
        } catch (IOException e1) {
            connectedFlag = false;
            SaveToLog("");
            setConnType(0);
            try {
                bluetoothSocket.close();
                bluetoothSocket = null;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return false;
        }catch (Exception e){

        }
        try {
            inputStream = bluetoothSocket.getInputStream();
        } catch (IOException e) {
            connectedFlag = false;
            SaveToLog("");
            e.printStackTrace();
        }
        return connectedFlag;
    }

    /** 蓝牙主机连接*/
    public boolean BlueToothSocketConnet(){

        // Connects to the reader held in mDevice, returning false at once while auto-connect is on
        // but deviceConnectAuto is off. After connecting it hands the output stream to the
        // recognition system, issues command 14, which starts the TCP threads the first time only,
        // saves the device as type 1 and arms WorkModeDelayCount. The input stream is taken last,
        // which is when BTThread's reads can succeed.
        if (AutoConnectEnable&&!deviceConnectAuto){
            return false;
        }
        bluetoothAdapter.cancelDiscovery();
        if (mBThread.isAlive()==false){
            mBThread.start();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean connectedFlag = true;

        SaveToLog("");
        try {
            bluetoothSocket = mDevice.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bluetoothSocket.connect();
            setConnType(1);
            bBlueSocketConnected=true;
            AutoConnectEnable=false;
            SaveToLog("Socket Connect OK 1");
            // The recognition system must have the new output stream before SetCommmand, since
            // command 14 and the later work-mode call send through it.
            blueToothRecognitionSystem.BlueToothRecognitionSystemAA(bluetoothSocket.getOutputStream());
            SetCommmand(14);
            saveConnectedDevice(mDevice,"1");
            WorkModeDelayCount=10;
        } catch (IOException e1) {
            connectedFlag = false;
            SaveToLog("");
            setConnType(0);
            e1.printStackTrace();
            try {
                bluetoothSocket.close();
                bluetoothSocket = null;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return false;
        }
        try {
            inputStream = bluetoothSocket.getInputStream();
        } catch (IOException e) {
            connectedFlag = false;
            SaveToLog("");
            e.printStackTrace();
        }
        return connectedFlag;
    }
    /**
     * Acts only on result code 21; the request code is not checked. A PassPortSN extra longer than
     * 29 characters is sliced as a passport number under OCRType 13. Without that extra,
     * TICKET_INFO is read as a reader MAC under OCRType 14, and a fresh discovery starts with
     * BTscan set, so the receiver matches the reader by address suffix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultString;
        if(resultCode == 21) {
            if (data != null) {
                {
                    resultString = data.getStringExtra("PassPortSN");
                    if (!TextUtils.isEmpty(resultString)){
                        // GetPassPortSN needs 28 characters, so the check for more than 29 keeps
                        // shorter strings away from it, while GETOCRINFOR is still posted for
                        // them.
                        if (resultString.length() > 29) {
                            OCRType = 13;
                            PassPortSN = GetValueMacString(resultString);
                        }
                        mHandler.obtainMessage(GETOCRINFOR, "").sendToTarget();
                    }else {
                        //蓝牙证件读取器
                        deviceType=1;
                        OCRType = 14;
                        strMAC = data.getStringExtra("TICKET_INFO");
                        strMAC = GetValueMacString(strMAC);
                        Toast.makeText(getActivity().getApplicationContext(), strMAC, Toast.LENGTH_SHORT).show();
                        BTscan = true;
                        bluetoothAdapter.cancelDiscovery();
                        try{
                            if (bluetoothSocket != null) {
                                bluetoothSocket.close();
                                bluetoothSocket=null;
                            }
                            bHave = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bBlueSocketConnected=false;
                        bluetoothAdapter.startDiscovery();
                        Toast.makeText(getActivity(), "", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**连接蓝牙证件识读器，开始搜索设备*/
    private void connectBT() {
        // Starts a fresh reader search: deviceType 1, BTscan off so the receiver matches readers
        // by name, the old socket closed and bHave cleared so the first match found is taken.
        deviceType=1;
        requestPermission();
        BTscan = false;
        bluetoothAdapter.cancelDiscovery();
        try{
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket=null;
            }
            bHave = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        bBlueSocketConnected=false;
        bluetoothAdapter.startDiscovery();
        Toast.makeText(getActivity().getBaseContext(), "", Toast.LENGTH_LONG).show();
    }

    /**
     * Slices the scanned string by OCRType. Type 14 joins characters 4 to 15 in pairs with ':', so
     * ABCD001122334455 gives 00:11:22:33:44:55. Type 13 uses GetPassPortSN. Types 22 and 10/15
     * join three fixed ranges and set BlueToothMacConnect, and other types return an empty string.
     */
    private String GetValueMacString(String Keyvalue) {
        String ret = "";
        if (OCRType == 14)//蓝牙
        {
            {
                if (Keyvalue.contains("")) {
                    ret = Keyvalue.substring(4, 6) + ":" + Keyvalue.substring(6, 8) + ":" + Keyvalue.substring(8, 10) + ":" + Keyvalue.substring(10, 12) + ":" + Keyvalue.substring(12, 14) + ":" + Keyvalue.substring(14, 16);
                }
            }
            return ret;
        } else if (OCRType == 13)//护照，证件
        {
            ret = GetPassPortSN(Keyvalue);
            return ret;
        } else {
            if (OCRType == 22)
            {
                {
                    ret = Keyvalue.substring(2, 12) + Keyvalue.substring(21, 28) + Keyvalue.substring(13, 20);
                    BlueToothMacConnect = true;
                }
            } else if (OCRType == 10 || OCRType == 15)
            {
                {
                    if (Keyvalue.length() >= 27) {
                        ret = Keyvalue.substring(2, 12) + Keyvalue.substring(23, 30) + Keyvalue.substring(15, 22);
                    }
                    BlueToothMacConnect = true;
                }
            }

            return ret;
        }
    }

    /**
     * 输出的信息反馈给用户
     */
    private void GetInformation(){

        // Parses the last tDatPack again as an ID card and routes it like GetSecondIDInfor:
        // IDInfoActivity for bluetooth_togo 1, an IDNoEvent for 2 or 3.
        TIDCardBaseInfo idcard=blueToothRecognitionSystem.AnalyIDCardDat(tDatPack);
        if (Infos.bluetooth_togo==1) {
            if (idcard!=null){
                Intent intent = new Intent(getActivity(), IDInfoActivity.class);
                intent.putExtra("IDName", idcard.Name);
                intent.putExtra("", idcard.IDNumber);
                intent.putExtra("IDType", "1");
                intent.putExtra("IDAddress",idcard.Address);
                intent.putExtra("", idcard.Sex);
                intent.putExtra("IDStartDate",idcard.Valible_StartDate);
                intent.putExtra("IDEndDate",idcard.Valible_EndDate);
                intent.putExtra("IDBirthDate",idcard.BirthDate);
                intent.putExtra("IDNation",idcard.Nation);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        }else if (Infos.bluetooth_togo==2||Infos.bluetooth_togo==3){
            EventBus.getDefault().post(new IDNoEvent(idcard.IDNumber));
        }

    }
    /**
     * Sends a reader command by index. Index 10 only resets the OCR selection and returns 0
     * without arming the timer. Indexes 11, 14 and 16 do their own work first and then fall
     * through to the common part, which sets TimerCount to 5 and runs the switch. Each case
     * returns its own code, for example 62 resets the PSAM and returns 13, and an index without a
     * case returns 0.
     */
    public int SetCommmand(int commandIndex) {
        int CommIndex = 0;
        if (commandIndex == 10) {
            OCRCommIndex(commandIndex);
            return 0;
        } else if (commandIndex == 11) {
            TTrain_Information train_information = new TTrain_Information();
            // The number is incremented before formatting. The call that reaches 1000 still sends
            // 1000, after which the counter restarts at 10, so the next call sends 11.
            Train_number++;
            train_information.Train_number = ("" + String.format("", Train_number));
            if (Train_number > 999) {
                Train_number = 10;
            }
            train_information.sDateTime = ("");
            train_information.Carriage_number = ("04{");
            train_information.Start_station = ("");
            train_information.Ticket_stock = ("");
            train_information.Arrival_station = ("");
            train_information.Seat_number = ("");
            train_information.nTimeOut = (10);


            try {
                TransmitTrainInformation(train_information);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (commandIndex == 14) {
            TCPConnectOpenDev();
        } else if (commandIndex == 16) {
            blueToothRecognitionSystem.SendQREInfo(0x18, 1, "".getBytes(), 1);
        }
        TimerCount = 5; //每次250ms，约1.25秒没有收到数据清掉
        byte APDUCmd1[] = new byte[5];

        switch (commandIndex) {
            case 0:
                CommIndex = 32;
                blueToothRecognitionSystem.GetDeviceInfo();
                break;
            case 1:
                CommIndex = 34;
                blueToothRecognitionSystem.SendGetVBat();
                break;
            case 2:
                CommIndex = 36;
                blueToothRecognitionSystem.SetBeep(1000,1);
                break;
            case 3:
                CommIndex = 37;
                blueToothRecognitionSystem.SetOLEDDisplay(0,6,"".getBytes(),11);
                break;
            case 4:
                CommIndex = 40;
                blueToothRecognitionSystem.SetIdle();
                break;
            case 5:
                CommIndex = 41;
                blueToothRecognitionSystem.wakeup();
                break;
            case 6://SetCPUPara
                CommIndex = 42;
                break;
            case 7://SetRS485Para
                CommIndex = 38;
                break;
            case 8://SetOLEDDisplay Line3
                CommIndex = 43;
                break;
            case 9://GetStatus
                CommIndex = 20;
                break;
            case 10://SendOCRInfo
                break;
            case 17:
                blueToothRecognitionSystem.SendOCRInfo(1, 1000, "1234567890".getBytes(), 10);
                break;
            case 61:
                CommIndex = 11;
                blueToothRecognitionSystem.SetPSAMSlot(1);
                break;
            case 62:
                CommIndex = 13;
                blueToothRecognitionSystem.ResetPSAM();
                break;
            case 63:
                CommIndex = 15;
                APDUCmd1[0] = 0x00;
                APDUCmd1[1] = (byte) 0x84;
                APDUCmd1[2] = 0x00;
                APDUCmd1[3] = 0x00;
                APDUCmd1[4] = 0x08;
                blueToothRecognitionSystem.SendPSAMapdu(APDUCmd1,5);
                break;
        }
        return CommIndex;
    }
    //异常值
    public static boolean ABnormalInformation(TAbnormal_Information abnormal_information) {
        // Builds a 33-byte block filled with spaces: the title at offset 0, the content centred in
        // the second 16 bytes and the timeout in the last byte. It sends the block as command 0x2F
        // and beeps twice. A 6-byte content starts at (16 - 6) / 2 + 16 = 21; content longer than
        // 16 bytes gives a negative offset and arraycopy throws. Needs initBT to have set the
        // static recognition system.
        byte[] TXBufferBytes = new byte[32 + 1];
        for (int i = 0; i < 32 + 1; i++) {
            TXBufferBytes[i] = ' ';
        }
        byte[] btmp = GetWordByte(abnormal_information.sTitle);
        System.arraycopy(btmp, 0, TXBufferBytes, 0, btmp.length);
        btmp = GetWordByte(abnormal_information.sContent);
        System.arraycopy(btmp, 0, TXBufferBytes, (16 - btmp.length) / 2 + 16, btmp.length);
        TXBufferBytes[32] = (byte) abnormal_information.nTimeOut;
        blueToothRecognitionSystem.TransmitBlueThooth(0x2F, 32 + 1, TXBufferBytes);
        blueToothRecognitionSystem.SetBeep(50, 2);
        return true;
    }
    /**
     * Appends one space per missing byte until the encoded length reaches nlen. A string already
     * that long or longer is returned unchanged and never cut.
     */
    public static String GetStringLen(String s, int nlen) {
        byte[] buff = new byte[0];
        try {
            buff = s.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int nLen = buff.length;
        while (nLen < nlen) {
            s = s + " ";
            nLen++;
        }
        return s;
    }
    //列车信息
    public static boolean TransmitTrainInformation(TTrain_Information train_information) {

        // Lays out three display lines with fixed-width fields, such as 5 bytes for the train
        // number and 10 for the date, sends them through TransmitTrainInformationA and beeps once.
        // It returns true even after a caught failure.
        try {
            String[] sData = new String[3];
            sData[0] = GetStringLen(train_information.Train_number, 5) + " " + GetStringLen(train_information.sDateTime, 10);
            sData[1] = GetStringLen(train_information.Start_station, 10) + " " + GetStringLen(train_information.Carriage_number, 3) + GetStringLen(train_information.Ticket_stock, 2);
            sData[2] = GetStringLen(train_information.Arrival_station, 10) + GetStringLen(train_information.Seat_number.replace("", "").replace("",""), 6) + " ";
            TransmitTrainInformationA(sData, train_information.nTimeOut);
            blueToothRecognitionSystem.SetBeep( 50, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    //TransmitTrainInformationA于上方TransmitTrainInformation调用
    public static boolean TransmitTrainInformationA(String[] sData, int TimeOut) {
        // Packs the three lines back to back into a 70-byte buffer filled with spaces, puts the
        // timeout byte right after them and sends only the bytes used as command 0x2D. Lines of
        // 16, 16 and 17 bytes put the timeout at 49 and send 50 bytes; a total above 69 overruns
        // the buffer and ends in the catch.
        try {
            final int TXBufferLen = 30 * 2 + 10;
            byte[] TXBufferBytes = new byte[TXBufferLen];
            for (int i = 0; i < TXBufferLen; i++) {
                TXBufferBytes[i] = ' ';
            }
            String sString1 = sData[0];
            String sString2 = sData[1];
            String sString3 = sData[2];
            //-----------第一行-----------
            byte[] btmp = GetWordByte(sString1);
            int nLen = btmp.length;
            System.arraycopy(btmp, 0, TXBufferBytes, 0, nLen);
            //--------第二行----------
            int n = nLen;
            btmp = GetWordByte(sString2);
            nLen = btmp.length;
            System.arraycopy(btmp, 0, TXBufferBytes, n, nLen);
            //--------第三行----------
            n += nLen;
            btmp = GetWordByte(sString3);
            nLen = btmp.length;
            System.arraycopy(btmp, 0, TXBufferBytes, n, nLen);
            TXBufferBytes[n + nLen] = (byte) TimeOut;
            blueToothRecognitionSystem.TransmitBlueThooth( 0x2D,n + nLen+1, TXBufferBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    /**判断是否为双字节字符*/
    public static boolean JGZ(String s) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(s);
        return m.matches();
    }
    /**
     * Encodes one character at a time into a 30-byte scratch buffer. A character that JGZ matches
     * adds its first two encoded bytes, any other its first byte in the default charset, so two
     * such characters and three others give 7 bytes. It returns exactly the bytes written, null
     * for empty input, and more than 30 bytes throw.
     */
    public static byte[] GetWordByte(String s) {
        int len = s.length();
        String str = "";
        byte[] TXBufferBytes = new byte[30];
        int n = 0;
        int i = 0;
        while (i < len) {
            str = s.substring(i, i + 1);
            if (JGZ(str)) {
                try {
                    byte[] buff = new byte[0];
                    buff = str.getBytes("");
                    System.arraycopy(buff, 0, TXBufferBytes, n, 0x02);
                    n += 0x02;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                byte[] buff = str.getBytes();
                System.arraycopy(buff, 0, TXBufferBytes, n, 0x01);
                n += 0x01;
            }
            i++;
        }
        if (n > 0) {
            byte[] bReturn = new byte[n];
            System.arraycopy(TXBufferBytes, 0, bReturn, 0, n);
            return bReturn;
        }
        return null;
    }


    /**搜索蓝牙设备，5秒后弹出设备选择*/
    private void startDiscovery() {
        // Clears the found-device list, starts discovery, and on a helper thread waits 5 s,
        // cancels discovery and asks mHandler for the device dialog. Its caller,
        // connectBTBpDevice, clears bluetoothDevicesToConnect as well, which keeps both lists
        // index-aligned.
        if (bluetoothAdapter.isEnabled()) {
            if (discoveredDevices!=null){
                discoveredDevices.clear();
            }
            synchronized (this) {
                bluetoothAdapter.startDiscovery();

            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    synchronized (this){
                        bluetoothAdapter.cancelDiscovery();
                        try {
                            selectBtAddrToInit();
                        }catch (Exception e){}

                    }
                }
            }).start();
        } else {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }
    //判断是否存在该蓝牙地址
    private boolean ifAddressExist(String addr){
        // Linear search by address; the receiver uses it to keep each found device once in both
        // lists.
        for (BluetoothDeviceContext device : discoveredDevices) {
            if (addr.equals(device.address)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Moves from the discovery helper thread to mHandler, where showBTDeviceDialog runs.
     */
    public synchronized void selectBtAddrToInit() {
        mHandler.sendEmptyMessage(GETBTDEVICELIST);
    }
    /**选择蓝牙连接从机*/
    private void connectBTBpDevice() {
        // Ticket-machine search: both device lists are cleared, a connected socket is closed,
        // deviceType becomes 2 and the 5 s discovery starts, ending in the device dialog or the
        // silent pick.
        bluetoothDevicesToConnect.clear();
        discoveredDevices.clear();
        if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        deviceType=2;
        startDiscovery();
        Toast.makeText(getActivity(), "\u6b63\u5728\u641c\u7d22\uff0c\u8bf7\u7a0d\u540e......", Toast.LENGTH_LONG).show();

    }
    /**
     * Daemon timer created in initBT that runs task every 250 ms.
     */
    private Timer timer1;

    /**
     * For ACTION_FOUND, records each new address once in both lists and then decides whether to
     * connect. In a reader search (deviceType 1 with deviceConnectAuto) the first device matching
     * strMAC by suffix, or matching by name, is stored in mDevice and CONNECTBLUETOOTHMSG is
     * posted. In a ticket-machine search, a device named lastConnectDeviceName is connected right
     * here. The bond-state and adapter-state actions it is registered for are not acted on.
     */
    private  final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String nameA = device.getName();
                String address = device.getAddress();

                if (ifAddressExist(address) == false) {
                    discoveredDevices.add(new BluetoothDeviceContext(device
                            .getName() == null ? device.getAddress() : device.getName(), device.getAddress()));
                    bluetoothDevicesToConnect.add(device);
                }


                if (nameA != null&&deviceType==1&&deviceConnectAuto){//自动连从机
                    if (nameA.length()>0) {
                        if (BTscan) {
                            // bHave prevents a second match in the same scan from posting another
                            // connect request.
                            if (address.endsWith(strMAC) && !bHave) {
                                mDevice = device;
                                bBlueSocketConnected = false;
                                bHave = true;
                                RXDisString = device.getAddress();
                                mHandler.obtainMessage(CONNECTBLUETOOTHMSG, "").sendToTarget();
                                Toast.makeText(getActivity(), nameA + "BlueTooth Device find\r\n" + RXDisString, Toast.LENGTH_LONG).show();
                            }
                        }else {
                            SaveToLog("\u83b7\u5f97\u7ed9\u5b9a\u8bbe\u5907 " + address);
                            if (nameA.contains("") && !bHave) {
                                mDevice = device;
                                bBlueSocketConnected=false;
                                bHave = true;
                                RXDisString = device.getAddress()+","+nameA;
                                mHandler.obtainMessage(CONNECTBLUETOOTHMSG, "").sendToTarget();
                                BlueToothMacConnect=false;
                            }
                        }
                    }

                }else if (nameA!=null&&nameA.equals(lastConnectDeviceName)&&deviceType==2) {//自动连主机
                    mDevice=device;
                    bBlueSocketConnected=false;
                    BlueToothSocketConnetDevice(mDevice);
                }
            }

        }
    };
    /**
     * Forwards one reader reply to the TCP client. Chunks over 200 bytes are skipped, and the
     * parsed packet's first two data bytes give a length. That length plus 2 bytes is sent, so 00
     * 0A sends 12; a length outside the data array sends nothing.
     */
    public void TransmitTCPTXDataLen(byte[] ReadData, int CountData) {
        if (CountData > 200)
            return;
        byte[] TDatAck6 = new byte[CountData];
        System.arraycopy(ReadData, 0, TDatAck6, 0, CountData);

        tDatPack = blueToothRecognitionSystem.GetDatPackingNew(TDatAck6, CountData );
        if (tDatPack==null){
            return ;
        }
        if (tDatPack.data == null || tDatPack.data.length < 2) {
            return;
        }
        int dateCount = tDatPack.data[0] * 256 + tDatPack.data[1] + 2;
        if (dateCount < 0 || dateCount > tDatPack.data.length) {
            return;
        }
        byte[] data = new byte[dateCount];

        System.arraycopy(tDatPack.data,0,data,0,dateCount);
        TransmitTCPTXData(data);
        TCPMESSAGEAMSG = "TcpTX  "+dateCount+","+byteHexToString(data);
        mHandler.obtainMessage(TCPMESSAGEA,TCPMESSAGEAMSG).sendToTarget();
    }
    /**
     * Writes to the socket last accepted by ServerThread; a null array is ignored and an
     * IOException is only printed.
     */
    public void TransmitTCPTXData(byte[] data){
        if (data==null){
            return;
        }
        try {
             OutputStream  os=client.getOutputStream();
             DataOutputStream dos=new DataOutputStream(os);

            dos.write(data);
            String s = "";
            for (int i = 0; i < data.length; i++) {
                s += String.format("", data[i]);
            }

            System.out.print("" +  s);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    String  byteHexToString(byte bytes[]){
        String s = "";
        for (int i = 0; i < bytes.length; i++) {
            s += String.format("", bytes[i]);
        }
        return s;
    }

    /**执行PSAM操作*/
    private void PSAMOpenration(int com,byte[] Data) {
        // Maps operation numbers 1 to 11, offset by 32 in the switch, to psamappjavaA calls.
        // Operations 4 to 8 and 11 broadcast their result through TransmitPsamRx; only 11 uses the
        // caller's data. Other numbers do nothing.
        switch (com + 32){
            case 32+1:
                psamappjavaA.EWOpen(200,1,1,new byte[]{0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08});
                break;
            case 32+2:
                psamappjavaA.EWClose(100);
                break;
            case 32+3:
                psamappjavaA.dcsetcpu(200,1);
                break;
            case 32+4:
                byte[] desData={};
                TransmitPsamRx(psamappjavaA.dcdes(desData,new byte[]{},1));
                break;
            case 32+5:
                TransmitPsamRx(psamappjavaA.EWPsamPowerOn(200,100,1));
                break;
            case 32+6:
                try {
                    byte[] apduData={};
                    TransmitPsamRx(psamappjavaA.EWPSAMAPDU(200,1,apduData,16));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 32+7:
                TransmitPsamRx(psamappjavaA.hexa(new byte[]{},16));
                break;
            case 32+8:
                TransmitPsamRx(psamappjavaA.hexa("".getBytes(), 20));
                break;
            case 32+9:
                psamappjavaA.dcsetcpupara(200, 1, 1,1);
                break;
            case 32+10:
                psamappjavaA.dcbeep(200,1000);
                break;
            case 32+11:
                try {
                    TransmitPsamRx(psamappjavaA.EWPSAMAPDU(200,1,Data,Data.length));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Ignores null or empty results, turns the bytes into one string and broadcasts it as
     * psamcomresult on the shared intent.
     */
    private void TransmitPsamRx(byte[] data) {
        if (data==null)return;
        int CommLen = data.length;
        if (CommLen==0)return;
        String str = "";
        for (byte b : data) {
            str += String.format("", b);
        }
        mpsamtoappIntent.putExtra("psamcomresult", str);
        getActivity().sendBroadcast(mpsamtoappIntent);
    }
    /**注册APDU广播*/
    public void registerBoradcastReceiverA() {
        // Called from initBT; onDestroyView unregisters the same receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("psamopecom");
        myIntentFilter.addAction("psamopecomapdu");
        //注册广播
        getActivity().registerReceiver(psamtxBroadcastReceiver, myIntentFilter);
    }
    //十六进制字符串转字节数组
    private byte[] hexString2Bytes(String data) {

        // Takes two hex digits per byte and ignores an odd trailing digit, so ABC gives the single
        // byte 0xAB; a non-hex digit throws NumberFormatException.
        byte[] bytes = new byte[data.length()/2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte)Integer.parseInt(data.substring(2*i,2*i+2), 16);
        }

        return bytes ;
    }

    /**
     * Runs at most once per fragment. It starts the server thread only when DEVICE_TYPE is 1 and
     * always starts the TCP reader; both are Thread objects that can be started only once.
     */
    void TCPConnectOpenDev() {
        if (Tcpserverflag == false) {
            LogUtil.d("DEVTRACE", "TCPConnectOpenDev----");
            Tcpserverflag = true;
            if (DeviceManagerUtil.DEVICE_TYPE == 1) {
                serverThread.start();
            }
            TCP_Thread_RX.start();

        }
    }

    //处理TCP指令集
    void getDataFromTcp(byte[] rxbyte, int len, String ipaddress) {
        // Marks that the next reader reply is to be forwarded to TCP, keeps a hex summary for
        // display, and then dispatches the command bytes.
        isTransmitPsam = true;
        byte[] buff = new byte[len];
        System.arraycopy(rxbyte, 0, buff, 0, len);
        smsA = "" + bytes2HexString(buff) + "," + ipaddress;
        RXOCRString = "PSAM_TcpRX  " + smsA;
        mHandler.obtainMessage(GETOCRINFOR, "").sendToTarget();
        GetDataByCommand(buff, len);
    }

    /**
     * Two uppercase hex digits per byte with no separator, so {0x0A, 0xFF} gives 0AFF.
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * Byte 0 is the command and bytes 1 and 2 a length; shorter frames or a count beyond the array
     * are ignored. The handlers receive the whole frame, not the payload copy, and either answer
     * the TCP client or send to the reader.
     */
    void GetDataByCommand(byte[] tcpdata, int CountB) {
        if (tcpdata == null || CountB < 3 || CountB > tcpdata.length) {
            return;
        }
        byte CommValue = tcpdata[0];
        // Bytes are signed, so a low length byte of 0x80 or above lowers the sum rather than
        // adding to it.
        int CountA = tcpdata[1] * 256 + tcpdata[2];
        byte[] buff = new byte[CountB - 3];
        System.arraycopy(tcpdata, 3, buff, 0, CountB - 3);
        switch (CommValue) {
            case 0x21: //初始化设备
                Get_Set_InitDev();
                break;
            case 0x22://关闭设备
                Get_SetCloseDev();
                break;
            case 0x23://SetDes
                Get_SetDes(tcpdata, CountA);
                break;
            case 0x24://SetCPU
                Get_Set_SetCPU(tcpdata);
                break;
            case 0x25://SetCPUReset
                Get_Set_CPUReset(tcpdata);
                break;
            case 0x26://SetCPUAPDU
                Get_SetCPUAPDU(tcpdata);
                break;
            case 0x29://SetCPUPara
                Get_SetCPUPara(tcpdata);
                break;
            case 0x2A://蜂鸣
                GetTcpBeenData(tcpdata);
                break;
        }



    }
    //初始化指令返回
    void  Get_Set_InitDev(){
        byte[] back ={};
        TransmitTCPTXData(back);
    }
    void  Get_SetCloseDev(){
        byte[] back ={};
        TransmitTCPTXData(back);
    }
    /**
     * Expects the mode at byte 3, a 24-byte key at bytes 4 to 27 and data from offset 28 that is
     * CountB - 25 bytes long. Mode 1 decrypts and any other mode encrypts, and a non-null result
     * is sent back to the TCP client. With CountB 33, the 8 data bytes at offsets 28 to 35 are
     * processed.
     */
    void  Get_SetDes(byte[] buff,int CountB){
        if (buff.length < 28 || CountB < 25 || CountB - 25 > buff.length - 28) {
            return;
        }
        byte[] btmp1 = new byte[24];

        byte mode = buff[3];
        //Xkey
        System.arraycopy(buff, 4,btmp1 , 0, 24);
        byte[] btmp = new byte[CountB - 25];
        byte[] btmpA ;
        System.arraycopy(buff, 28,btmp , 0, btmp.length);
        if(mode==1) {
            btmpA = androidDes.decryptMode(btmp1, btmp);
        }else {
            btmpA = androidDes.encrypMode(btmp1, btmp);
        }
        if(btmpA==null){
            return;
        }
        TransmitTCPTXData(btmpA);
    }
    void  Get_Set_SetCPU(byte[] buff){
        blueToothRecognitionSystem.SetPSAMSlot(1);
    }
    void  Get_Set_CPUReset(byte[] buff){
        SetCommmand(62);
    }
    /**
     * Bytes 5 and 6 give the APDU length and the APDU starts at offset 7, so 00 05 sends bytes 7
     * to 11 to the reader's PSAM. A length that is negative or runs past the frame is ignored.
     */
    void  Get_SetCPUAPDU(byte[] buff){
        if (buff.length < 7) {
            return;
        }
        int i = buff[5] * 256 + buff[6];
        if (i < 0 || i > buff.length - 7) {
            return;
        }
        byte[] btmp = new byte[i];
        System.arraycopy(buff, 7, btmp, 0, i);
        blueToothRecognitionSystem.SendPSAMapdu(btmp,btmp.length);
    }
    void  Get_SetCPUPara(byte[] buff){
        SetCommmand(61);
    }
    void  GetTcpBeenData(byte[] buff){
        blueToothRecognitionSystem.SetBeep(50, 2);
    }
    /**
     * These three handlers turn the reader's PSAM replies into display text in RXDisString and
     * post GETINFORMATION.
     */
    private void Get_PSAM_Ack(TDatPack tDatPack){
        TPSAMInfor tpsamInfor = blueToothRecognitionSystem.Get_TPSAMInfor(tDatPack);
        String str = "" + tpsamInfor.Status + "\r\n";
        str += "" + tpsamInfor.sData + "\r\n";
        RXDisString = str;
        mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();

    }
    private void Get_PSAM_ResetAck(TDatPack tDatPack){
        TPSAMInfor tpsamInfor = blueToothRecognitionSystem.Get_TPSAMInfor(tDatPack);
        String str = "\u4e0a\u4f20PSAM\u590d\u4f4d\u72b6\u6001 " + String.format("", tpsamInfor.Status) + "\r\n";
        str += "" + tpsamInfor.sData + "\r\n";
        RXDisString = str;
        mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();

    }
    private void Get_PSAM_Status(TDatPack tDatPack){
        TPSAM_APDU tpsam_apdu = blueToothRecognitionSystem.Get_TPSAM_APDU(tDatPack);
        String str = "" + String.format("", tpsam_apdu.Status) + "\r\n";
        str += "" + tpsam_apdu.sData + "\r\n";
        RXDisString = str;
        mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();

    }

    //通过JNI读取身份证号
    private String readIdCard() {
        // Calls the native Device.readIDCard. A positive status returns an empty string and a
        // negative one returns 1100. Status 0 decodes the number from textData starting at offset
        // 122 as UTF-16LE, 36 bytes (18 characters) or 30 bytes (15) depending on the type flag at
        // offsets 249 and 250.
        String result = "";
        byte[] cardStatus = new byte[10];
        byte[] textData = new byte[1024];
        byte[] imageData = new byte[2046];
        byte[] typeFlag = new byte[2];
        try {
            Log.i("DEVTRACE", "\u8c03\u7528JNI\u7684\u8eab\u4efd\u8bc1\u53f7\u51fd\u6570\u524d\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            int readIDCard = Device.readIDCard(cardStatus, textData, imageData);
            Log.i("DEVTRACE", "\u8c03\u7528JNI\u7684\u8eab\u4efd\u8bc1\u53f7\u51fd\u6570\u524d\u540e\uff0c\u5f97\u5230\u8bfb\u53d6\u8eab\u4efd\u8bc1\u53f7\u72b6\u6001==" + readIDCard);
            if (readIDCard > 0) {
                result = "";
            } else if (readIDCard < 0) {
                result = "1100";
            } else if (readIDCard == 0) {
                typeFlag[0] = textData[249];
                typeFlag[1] = textData[250];
                int idLength;
                if (!"".equals(castU2S(typeFlag))) {
                    idLength = 36;
                } else {
                    idLength = 30;
                }
                byte[] idBytes = new byte[idLength];
                int j = 0;
                int k = 122;
                while (j < idLength) {
                    idBytes[j] = textData[k];
                    j++;
                    k++;
                }
                result = castU2S(idBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes UTF-16LE, two bytes per character.
     */
    public String castU2S(byte[] data) {
        String str;
        try {
            str = new String(data, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * OCRType is set to 13 first, so ocrKind stays 1. PassPortSN is sent to the reader as OCR data
     * only when it is non-empty, and it is also stored in SNDupTest.
     */
    private void GetOcrInfor() {
        OCRType = 13;
        int ocrKind = 1;
        if (OCRType == 15) {
            ocrKind = 2;
        }
        if (OCRType == 10) {
            ocrKind = 3;
        }
        if (OCRType != 0) {
            String sn = PassPortSN;
            SNDupTest = sn;
            if (sn != null && sn.length() > 0) {
                SaveToLog("" + sn);
                blueToothRecognitionSystem.SendOCRInfo(ocrKind, 1000, sn.getBytes(), sn.length());
            }
        }
    }

    /**
     * Joins characters 0 to 9, 13 to 19 and 21 to 27, so the input needs at least 28 characters; a
     * 30-character string yields 24.
     */
    private String GetPassPortSN(String Keyvalue) {
        return Keyvalue.substring(0, 10) + Keyvalue.substring(13, 20) + Keyvalue.substring(21, 28);
    }

    private void OCRCommIndex(int commandIndex) {
        OCRType = 13;
        seleted = 0;
    }

    //OCR证件信息
    private void GetOcrData09(TDatPack TDatPackA) {
        // Parses an OCR packet whose document data starts at offset 2 and is len - 5 bytes long.
        // Type 1 is read as a passport and opens IDNoSearchTicketActivity with its number; types 2
        // and 3 only add their fields to RXDisString. Failures are swallowed, and GETINFORMATION
        // is posted in every case.
        TOcrdata ocrdata = blueToothRecognitionSystem.AnalyOCRRead(TDatPackA);
        RXDisString = "\u4e0a\u4f20\u7535\u5b50\u62a4\u7167 \r\n \u8bc1\u4ef6\u7c7b\u578b " + String.format("", ocrdata.type) + "\r\n";
        RXDisString += "" + String.format("", ocrdata.status) + "\r\n";
        RXDisString += "" + ocrdata.len + "\r\n";
        RXDisString += "" + ocrdata.dat + "\r\n";
        int dataLen = TDatPackA.len - 3 - 2;
        byte[] btmp = new byte[dataLen];
        System.arraycopy(TDatPackA.data, 2, btmp, 0, dataLen);
        try {
            if (ocrdata.type == 1) {
                TPassPortBaseInfo passPortInfo = blueToothRecognitionSystem.AnalyPassPortInfo(btmp);
                RXDisString += "" + passPortInfo.nflag
                        + "" + passPortInfo.ntype + "" + passPortInfo.sCountyA
                        + "" + passPortInfo.sName + ""
                        + passPortInfo.PassPortNO.nPassPortSn + "" + passPortInfo.PassPortNO.Chk
                        + "" + passPortInfo.sCountyB + ""
                        + passPortInfo.nBirthDay.nbirthday + "" + passPortInfo.nBirthDay.chk
                        + "" + passPortInfo.sex + "" + passPortInfo.nEndDate.sEndDate
                        + "" + passPortInfo.nEndDate.chk + ""
                        + passPortInfo.nPersonalNO.sPersonalSn + "" + passPortInfo.nPersonalNO.chk + "\r\n";
                Intent intent = new Intent(context, IDNoSearchTicketActivity.class);
                intent.putExtra("", passPortInfo.PassPortNO.nPassPortSn);
                startActivity(intent);
            } else if (ocrdata.type == 3 || ocrdata.type == 2) {
                try {
                    TTBZInfo tbzInfo = blueToothRecognitionSystem.AnalyTBZInfo(btmp);
                    RXDisString += "\r\n" + tbzInfo.srcString + "" + tbzInfo.sType
                            + "" + tbzInfo.nID.replaceAll("<", "")
                            + "" + tbzInfo.nBirthDay + ""
                            + tbzInfo.nEndDate + "" + tbzInfo.nNameInfo;
                } catch (Exception e) {
                    RXDisString += "--ERROR";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        mHandler.obtainMessage(GETINFORMATION, "").sendToTarget();
    }

    /**
     * Polls the accepted client with available() and passes whatever is buffered to
     * getDataFromTcp. One poll can hold several commands or part of one, and GetDataByCommand
     * treats it as a single frame. A read error clears ThreadRun until ServerThread accepts
     * another client.
     */
    class TCP_Thread_RX extends Thread {
        public TCP_Thread_RX() {
        }

        @Override
        public void run() {
            while (true) {
                if (ThreadRun) {
                    try {
                        InputStream inputStream = client.getInputStream();
                        DataInputStream dis = new DataInputStream(inputStream);
                        int count = dis.available();
                        if (count <= 0) {
                            continue;
                        }
                        byte[] readbyte = new byte[count];
                        dis.read(readbyte);
                        if (count > 0) {
                            getDataFromTcp(readbyte, count, "");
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
     * Binds PORT once, then accepts clients while Tcpserverflag is set; each accept replaces
     * client and turns ThreadRun back on. stopServer closes the socket, which makes a pending
     * accept throw.
     */
    class ServerThread extends Thread {
        public void stopServer() {
            try {
                if (server != null)
                    server.close();
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            try {
                server = new ServerSocket(PORT);
            } catch (IOException e) {
                e.printStackTrace();
            }
            while (Tcpserverflag) {
                try {
                    client = server.accept();
                    ThreadRun = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**Start reading thread*/

    public class  BTThread extends Thread{
        /**
         * While a socket is marked connected, reads according to deviceType (1 reader, 2 ticket
         * machine); otherwise it checks again once a second.
         */
        @Override
        public void run() {

            while (true){
                    if (bBlueSocketConnected) {
                        if(deviceType==1) {
                            resolveDeviceType1();
                        }else if(deviceType==2){
                            resolveDeviceType2();
                        }
                    } else {

                        SystemClock.sleep(1000);
                    }
            }

        }


    }


    /**
     * Name and address shown in the device dialog; the receiver passes the address as the name
     * when the device reports none.
     */
    private class BluetoothDeviceContext {
        public String name = "";

        public String address = "";

        BluetoothDeviceContext(String name, String address) {
            this.name = name;
            this.address = address;
        }

    }

    /**
     * Adapter for the connection popup. Rows show each label with spaces removed and reuse
     * convertView through ViewHolderPopup.
     */
    private class PopupAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<String> list = new ArrayList<>();

        public PopupAdapter(List<String> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            if (list.size() > 0) {
                return list.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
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
            String text;
            if (list.get(position) == null) {
                text = "";
            } else {
                text = list.get(position).replace(" ", "");
            }
            if (!text.equals("")) {
                holder.tv.setText("" + text);
            }
            return itemView;
        }

        class ViewHolderPopup {
            ImageView iv;
            TextView tv;
        }
    }


    /**
     * Overwrites connecteddevice.txt in FileUtil.dir_bluetooth with the type digit followed by the
     * device name, creating the folder if needed, and updates lastConnectDeviceName. initBT reads
     * the file back on the next start to reconnect.
     */
    private void saveConnectedDevice(BluetoothDevice translateItem,String deviceType) {
        String path = FileUtil.dir_bluetooth + "/"+"connecteddevice.txt";
        File dir = new File(FileUtil.dir_bluetooth + "/");
        //如果文件夹不存在则创建
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BufferedOutputStream bis = null;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(path,false);//覆盖写入
            bis = new BufferedOutputStream(os);
            String addr =deviceType+translateItem.getName();
            byte[] b_addr = addr.getBytes("");
            bis.write(b_addr);
            lastConnectDeviceName=translateItem.getName();
            os.flush();
            bis.flush();
            os.close();
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Returns the last line of the saved file, or an empty string when the file is missing or
     * cannot be read; initBT skips reconnecting in that case.
     */
    private String readConnectedDevice(){
        String line = "";
        String path = FileUtil.dir_bluetooth + "/"+"connecteddevice.txt";
        File dir = new File(FileUtil.dir_bluetooth + "/");
        //如果文件夹不存在则创建
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            InputStream instream = new FileInputStream(path);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line2 = "";
            //分行读取，保留最后一行
            while ((line2 = buffreader.readLine()) != null) {
                line = line2;
            }
            instream.close();

        } catch (FileNotFoundException e) {
            LogUtil.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            LogUtil.d("TestFile", e.getMessage());
        }
        return line;
    }
    /**
     * Restarts discovery from a clean state, with no socket and bHave and the connection flag
     * cleared. The connection itself is made by the ACTION_FOUND receiver when a device matches by
     * deviceType and by name or address.
     */
    private void connectBtAuto(){
        bluetoothAdapter.cancelDiscovery();
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        bHave = false;
        bBlueSocketConnected=false;
        bluetoothAdapter.startDiscovery();

    }


    private void DispArray(String str,byte[] bb,int nLen){
    }

}
