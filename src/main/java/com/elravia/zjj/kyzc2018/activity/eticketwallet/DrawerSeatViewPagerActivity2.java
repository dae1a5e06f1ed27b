/*
 * Shows one swipeable page per coach for seat registration and looks up passenger tickets from QR
 * scans or ID card reads. onCreate reads the coach list and intent extras, picks a device type
 * from the build brand, and wires scanner and card callbacks that post to mHandler. initView
 * builds one SeatRegFragment per coach, and the ViewPager keeps coachno, coachnoNow and the header
 * text in step with the selected page. An ID lookup runs, depending on
 * VersonConfig.PASSENGER_INFO_TYPE, through the local PSR table, an interface 15 query, the local
 * e-ticket table and an interface 14 query; results are appended to the shared ticketBeans list
 * and shown by showPopupWindow. Network work runs on executorService or new threads and comes back
 * through mHandler or runOnUiThread. Leaving the screen offers to upload the header coach's stored
 * seat checks.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.activity.gotoregister.UploadRegisterService;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ContinueActivity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.EventRefreshCheck;
import com.elravia.zjj.kyzc2018.event.EventRefreshSeatCount;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.elravia.zjj.kyzc2018.views.RecycleViewDivider;
import com.zlw.main.recorderlib.RecordUtil;
import com.zlw.main.recorderlib.view.RecordView;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the ButterKnife-bound clicks and the listener share the
 * single switch in onClick.
 */
public class DrawerSeatViewPagerActivity2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "DrawerSeatViewPagerActi";
    @BindView(R.id.vp)
    ViewPager vp;
    private int amount=0;
    private int row=0;
    /**
     * Coach number of the page on show. It starts as the intent extra, is then overwritten by
     * onPageSelected and by MyPagerAdapter.getItem, and is part of the recording file name built
     * in initRecord.
     */
    private String coachno="";
    /**
     * Set only in onPageSelected. refreshCount passes it to the seat-check download, so it stays
     * empty until the user changes page at least once.
     */
    private String coachnoNow = "";
    private FragmentManager fragmentManager = null;
    /**
     * Holds one fragment per entry in strings, at the same index; getItem and onPageSelected index
     * both lists with one position, so their sizes must match.
     */
    private List<SeatRegFragment> fragmentlist = new ArrayList<>();
    /**
     * Header showing coachno followed by "车厢". The upload, refresh and exit paths read the coach
     * number back out of this text instead of a field.
     */
    TextView tvt0;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    /**
     * Fragment of the page last selected. It stays null until a page is selected; the refresh
     * paths fall back to the first fragment in that case.
     */
    private SeatRegFragment seatRegFragment;
    /**
     * Coach numbers, one per page. They are loaded from DBUtil in onCreate and replaced in
     * initView by the check_coachno setting when that setting is non-empty.
     */
    private List<String> strings;
    /**
     * Station from the intent extras, handed unchanged to every fragment in getItem.
     */
    private String station;
    @BindView(R.id.rv_record)
    RecordView rv_record;
    @BindView(R.id.ly_drawer)
    DrawerLayout ly_drawer;
    @BindView(R.id.nv_rv)
    RecyclerView nv_rv;
    private AdapterRvMain adapterRvMain;
    private User loginUser;
    /**
     * Single worker thread shared by scan decoding, PSR page downloads and seat-check uploads, so
     * those tasks run one at a time in the order they are submitted.
     */
    private ExecutorService executorService;
    private static final String HTTP_METHODNAME_POST = "2";
    /**
     * ID number of the passenger being looked up. It is set by "RT:" scans and card reads and read
     * by every lookup step and popup button. TicketRvAdapter also overwrites it with the ID of
     * each row it binds.
     */
    private String IDno;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.tv_download)
    TextView tv_download;
    /**
     * Results shown in the popup. Every lookup path appends to this list; it is cleared only in
     * onKeyDown, when a non-back key reaches the scanner-device branch, so results from an earlier
     * lookup stay until then.
     */
    private List<TicketBean> ticketBeans = new ArrayList<>();
    /**
     * Shared loading dialog. It is shown at startup and on each page change, and dismissed by a
     * fragment's update callback or when the pager's scroll state goes idle.
     */
    private CustomProgressDialog dialog;
    @BindView(R.id.iv_t0)
    ImageView ivt0;
    private MyPagerAdapter adapter;

    /**
     * Main-thread dispatcher for results from the scanner, the card reader and worker threads.
     * msg.what picks the branch: 0 raw scan, 13 card ID, 11 and 12 decoded QR data, 4 online PSR
     * list, 1 real-name query result, 8 network failure, and 20 an init toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Raw scan text, posted by onScan only when the device reports code 100.
                    String scan_data = msg.getData().getString("scan_data");
                    Log.d("ScanDebug", "....handler scan received:" + scan_data + "-----time:" + System.currentTimeMillis());
                    // Text that starts with "RT" and contains a colon carries an ID number after
                    // the colon, e.g. "RT:123" gives IDno "123" and starts an ID lookup. Text such
                    // as "RT:a:b" splits into three parts and is dropped. Either way the method
                    // returns, so "RT" text never reaches the QR branch.
                    if (!TextUtils.isEmpty(scan_data) && scan_data.contains(":") && scan_data.startsWith("RT")) {
                        String[] split = scan_data.split(":");
                        if (split.length == 2 && !TextUtils.isEmpty(split[1])) {
                            IDno = split[1];
                            showTicketById();
                        }
                        return;
                    }
                    // Any other text must be at least 140 characters to be treated as a ticket QR
                    // code. It is decoded on executorService, off the main thread, and the result
                    // comes back as what 12 when the raw scan is all digits, or 11 otherwise.
                    if (!TextUtils.isEmpty(scan_data) && scan_data.length() >= 140) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                String decodedata = QRCodeResultHandleUtil.handlerQrResultWithPsam(scan_data, DrawerSeatViewPagerActivity2.this,2,0);
                                Message msg=Message.obtain();
                                Bundle bundle=new Bundle();
                                bundle.putString("decodedata",decodedata);
                                bundle.putString("scandata",scan_data);
                                if (QRCodeResultHandleUtil.isNumeric(scan_data)){
                                    msg.what=12;
                                }else {
                                    msg.what=11;
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        });
                        return;
                    }
                    // Empty text, or text shorter than 140 characters that is not an "RT" code,
                    // only shows a retry toast.
                    ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"扫描数据长度有误，请重试");
                    break;
                case 1:
                    String value = msg.getData().getString("value");
                    // The value is built in realname_record as "<retcode>---<body>". Cutting at
                    // the first "[" drops that prefix so the rest parses as a JSON array. A body
                    // with no "[" is treated as an empty list.
                    int bracketIndex = value.indexOf("[");
                    String res = bracketIndex >= 0 ? value.substring(bracketIndex, value.length()) : "[]";
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(res).getAsJsonArray();
                    Gson gson = new Gson();
                    RealNameTicketInfoBean bean;
                    // Each record is mapped to a TicketBean: TrainUtil turns the station codes
                    // into names and normalizes the coach, the seat and the train code, and
                    // StaticCode turns the type ids into display names.
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            bean = gson.fromJson(jsonArray.get(i), RealNameTicketInfoBean.class);
                            TicketBean tickBean = TicketBean.getTicketBeanByPsrOrEticket(bean.getTrain_no(),
                                    TrainUtil.statioName(bean.getTo_telecode()),
                                    TrainUtil.statioName(bean.getFrom_telecode()), bean.getTrain_date(), "",
                                    TrainUtil.fixCoachNo(bean.getCoach_no()),
                                    TrainUtil.fixSeatNo(bean.getSeat_no(), bean.getSeat_type()),
                                    StaticCode.getSeatNameById(bean.getSeat_type()),
                                    bean.getName(), bean.getId_no(),
                                    StaticCode.getPaperDisplayNameById(bean.getId_type()),
                                    StaticCode.getTicketTypeNameById(Integer.valueOf(bean.getTicket_type())), "",
                                    TrainUtil.fixTrainCode(bean.getTrain_no()));
                            if (tickBean != null) {
                                ticketBeans.add(tickBean);
                                // A record is written as a seat check only when it is the only
                                // record returned and the first ten characters of its train_no
                                // match the logged-in train's; with two or more records nothing is
                                // registered.
                                if (TextUtils.equals(bean.getTrain_no().substring(0, 10), loginUser.getTrainNo().substring(0, 10))) {
                                    if (jsonArray.size() == 1) {
                                        RegisterUtils.insertSeatCheckBean(null, null, bean, "1");
                                    }
                                }
                            }
                        }
                    }
                    // The popup opens even when nothing was added; it then shows the no-result
                    // layout.
                    showPopupWindow(ticketBeans,"1");
                    break;
                case 4:
                    String zcPsrJson=null;
                    try{
                        // Body of a successful interface 15 query from showTicketById. A non-empty
                        // list goes to getPsrTicketBeans; an empty list or a parse failure falls
                        // back to the e-ticket search for the same IDno.
                        zcPsrJson = msg.getData().getString("ZcPsr");
                        List<ZcPsrBean> zcPsrBeans = new Gson().fromJson(zcPsrJson, new TypeToken<List<ZcPsrBean>>() {
                        }.getType());
                        if (zcPsrBeans != null && zcPsrBeans.size() > 0) {
                            getPsrTicketBeans(zcPsrBeans);
                        } else {
                            searchETicketInfo(IDno);
                        }
                    }catch (Exception e){
                        Log.i(TAG, "handleMessage online psr : "+e.getMessage());
                        searchETicketInfo(IDno);
                    }

                    break;
                case 13:
                    // ID number from a card read, posted by onCard. An empty value only shows a
                    // retry toast.
                    String idno = msg.getData().getString("idno");
                    if (!TextUtils.isEmpty(idno)){
                        IDno = idno;
                        showTicketById();
                    }else {
                        Toast.makeText(DrawerSeatViewPagerActivity2.this,"未扫描到结果，请重试",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 11:
                    Bundle data = msg.getData();
                    if (data!=null){
                        String decodeData=data.getString("decodedata");
                        String scanData=data.getString("scandata");
                        // Decoded data longer than 140 characters is parsed as a full ticket
                        // record and shown with type "2". Shorter output is handled as an error
                        // result: -1031 and -1011 show the raw scan text, and -1031 first shows a
                        // PSAM card hint that also mentions Bluetooth unless the brand contains HX
                        // or J20. Other short results show nothing.
                        if (decodeData.length()>140){
                            TicketBean ticketBean=TicketBean.getTicketBeanByTzd(decodeData);
                            ticketBeans.add(ticketBean);
                            showPopupWindow(ticketBeans,"2");
                        }else {
                            if (decodeData.contains("-1031")){
                                if (Build.BRAND.contains("HX")||Build.BRAND.contains("J20")){
                                    Toast.makeText(DrawerSeatViewPagerActivity2.this,"请确认是否插入PSAM卡!",Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(DrawerSeatViewPagerActivity2.this,"请确认是否插入PSAM卡并检查蓝牙连接状态!",Toast.LENGTH_LONG).show();
                                }
                                Toast.makeText(DrawerSeatViewPagerActivity2.this,scanData,Toast.LENGTH_LONG).show();
                            }else if (decodeData.contains("-1011")){
                                Toast.makeText(DrawerSeatViewPagerActivity2.this,scanData,Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
                case 12:
                    // Decode result for an all-digit scan; an empty decode or a null ticket bean
                    // shows nothing and no popup opens.
                    String decodedata = msg.getData().getString("decodedata");
                    if (!TextUtils.isEmpty(decodedata)) {
                        TicketBean ticketBean = TicketBean.getTicketBeanByTicketInfo(decodedata);
                        if (ticketBean!=null){
                            ticketBeans.add(ticketBean);
                            showPopupWindow(ticketBeans,"2");
                        }
                    }
                    break;
                case 8:
                    // Sent on exceptions from the online PSR query and on non-zero results from
                    // realname_record; the value text is not shown.
                    Toast.makeText(DrawerSeatViewPagerActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(DrawerSeatViewPagerActivity2.this, "初始化成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes at once instead of rebuilding, so the screen only runs
        // from a fresh launch that carries the intent extras it reads below.
        if (savedInstanceState != null)
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_drawer_seat_view_pager2);
        ButterKnife.bind(this);

        // A registration failure is only logged; the screen then runs without the
        // EventRefreshCheck subscription.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Loaded before initView, which builds one page per entry and may replace the contents
        // with the check_coachno setting.
        strings = DBUtil.queryDiningSumByCoachnos();
        Bundle bundle=getIntent().getExtras();
        // The launching intent must carry extras; a missing coachno or station becomes an empty
        // string, and amount and row default to 0.
        amount=bundle.getInt("amount",0);
        row=bundle.getInt("row",0);
        coachno=bundle.getString("coachno")==null?"":bundle.getString("coachno");
        station= bundle.getString("station")==null?"":bundle.getString("station");

        App.registration = "1";
        App.toview = "";

        // Device type comes from Build.BRAND: 2 for brands containing HX or J20, 3 for brands
        // containing Uro, 1 for everything else. The scanner setup below and onKeyDown both branch
        // on it.
        if (Build.BRAND.contains("HX")||Build.BRAND.contains("J20")){
            DeviceManagerUtil.DEVICE_TYPE=2;
        }else if (Build.BRAND.contains("Uro")){
            DeviceManagerUtil.DEVICE_TYPE=3;
        }else {
            DeviceManagerUtil.DEVICE_TYPE=1;
        }
        // Created before the device callbacks because a long scan in handler case 0 queues its
        // decoding on this executor.
        executorService = Executors.newSingleThreadExecutor();
        // Type 1 devices get no scanner or card reader wiring, so no scan or card messages arrive
        // on them.
        if (DeviceManagerUtil.DEVICE_TYPE != 1) {
            // The file caches are loaded only while the seat type map is empty, so later launches
            // skip the load.
            if (TRSDataCache.getSeatTypeDatMap().size()==0) {
                FileCache.allFileCache();
            }
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onScan(int code, String result) {
                    if (code == 100) {
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle data = new Bundle();
                        data.putString("scan_data", result);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    } else {
                        com.linsh.utilseverywhere.ToastUtils.show(DrawerSeatViewPagerActivity2.this, "扫描失败" + result);
                    }
                }

                @Override
                public void onCard(int code, String idNo) {
                    if (code == 100) {
                        Log.i(TAG, "onCard: " + idNo);
                        // Empty IDs and the value "1100" are dropped, as are reads whose code is
                        // not 100.
                        if (!TextUtils.isEmpty(idNo)&&!idNo.equals("1100")) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("idno", idNo);
                            msg.setData(data);
                            msg.what = 13;
                            mHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onStudentCard(int code, TUnStuInfo unStu) {

                }

            });
            DeviceManagerUtil.getInstance().readCardAlways(false);
        }
        // initView must run first: it loads loginUser, and initRecord returns without setting up
        // the recorder when loginUser is null.
        initView();
        initRecord();
    }

    /**
     * Sets up the record button with a file name joined by underscores from the start date, train
     * code, station name and coachno. The start, stop and error callbacks only show toasts.
     */
    private void initRecord() {
        if (loginUser==null)
            return;
        List<StopTimeBean> stopPassTimes=DBUtil.queryAllStopTimes();
        // The station is the stop after currentStop, or the last stop when currentStop is already
        // the last. For example, with 5 stops and currentStop 2 it takes stop index 3; with
        // currentStop 4 it takes index 4. An empty or null stop list leaves the name empty.
        int currentStop =TrainUtil.getCurrentStop(stopPassTimes);
        String currentStationName="";
        if (stopPassTimes!=null&&stopPassTimes.size()>0){
            if (currentStop<stopPassTimes.size()-1){
                StopTimeBean stopTimeBean = stopPassTimes.get(currentStop+1);
                currentStationName=stopTimeBean.getStationName();
            }else {
                currentStationName=stopPassTimes.get(stopPassTimes.size()-1).getStationName();
            }
        }else {
            currentStationName="";
        }

        final String fileName=loginUser.getStartDate()+"_"+loginUser.getTrainCode()+"_"+currentStationName+"_"+coachno;

        if (!TextUtils.isEmpty(fileName)){
            rv_record.initRecord(getApplication(),FileUtil.dir_record,fileName);
        }else {
            ToastUtils.showToast(this,"录音初始化失败");
            return;
        }
        rv_record.setRecordClickListener(new RecordView.OnRecordClickListener() {
            @Override
            public void startRecord() {
               ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"开始录制");
            }

            @Override
            public void stopRecord() {
                ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"录制结束，文件存储路径为tdbkyzc/Record/"+fileName+".mp3");
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,error);
            }
        });
    }

    private void initView() {
        tvt0 = (TextView) findViewById(R.id.tv_t0);
        // The check_coachno setting is a comma-separated coach list that overrides the database
        // list when it is non-empty.
        String check_coachno = FinalKit.fetchString("check_coachno");
        if (!TextUtils.isEmpty(check_coachno)){
            //如果不为空，则使用其中定义的车厢，例如1车检票，5车检票等
            String[] split = check_coachno.split("\\,");
            if(split!=null&&split.length>0){
                // Sorting is by string, so "1,10,2" gives pages 1, 10, 2 in that order. Empty
                // entries such as those from "1,,2" are skipped.
                Arrays.sort(split);
                strings.clear();
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (!TextUtils.isEmpty(s)){
                        strings.add(s);
                    }
                }
            }
        }
        if (fragmentManager == null)
        {
            fragmentManager = getSupportFragmentManager();
        }
        // Any fragments already in fragmentlist are removed from the manager in one executed
        // transaction before the new ones are created.
        clearFragment(fragmentManager, fragmentlist);
        Log.i("chexiang_", "initView: "+strings.size());
        for (int i=0;i<strings.size();i++) {

            // Each fragment closes the shared loading dialog through this callback when it calls
            // update.
            SeatRegFragment seatRegFragment = new SeatRegFragment();
            seatRegFragment.setUpdateDataListener(new SeatRegFragment.UpdateDataListener() {
                @Override
                public void update() {
                    if (dialog!=null&&dialog.isShowing())
                        dialog.dismiss();
                }
            });
            fragmentlist.add(seatRegFragment);
        }
        adapter=new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tvt0.setText(coachno + "车厢");
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }
            @Override
            public void onPageSelected(int i) {
                Log.e("pagerdebug111111",i+"");
                seatRegFragment=fragmentlist.get(i);
                Log.e("pagerdebug222",i+" "+coachno);

                try {
                    if (i<strings.size()){
                        if (dialog==null){
                            dialog = CustomProgressDialog.createDialog(DrawerSeatViewPagerActivity2.this).setMessage("正在加载中...");
                        }
                        dialog.show();
                        coachno=strings.get(i);
                        coachnoNow=strings.get(i);
                        tvt0.setText(coachno+"车厢");
                        Log.e("pagerdebug1",coachno+"");
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE; the dialog is closed once the swipe
                // settles, even if the fragment has not called update.
                if (i==0) {
                    if (dialog!=null&&dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });

        // The pager opens on the page whose coach equals the intent's coachno. With no match the
        // first page stays, and with duplicates the last match wins.
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(coachno)){
                vp.setCurrentItem(i);
            }
        }

        // Shown at startup; closed by the first fragment update or when scrolling goes idle.
        if (dialog==null){
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在加载中...");
        }
        dialog.show();
        setFuctionView();
        if (loginUser==null){
            //若直接进入该activity的话，就读取本地存储的用户信息
            loginUser=SharedPCache.getInstance().readLoginUser_init();

        }
        // loginUser can still be null here if nothing is stored, and the name label then keeps its
        // layout text.
        if (loginUser!=null){
            tv_user_name.setText(loginUser.getUserNanme());
        }
    }
    /**
     * @param recordStart 分页开始页
     * @param recordAmount 每页条数
     */
    public String queryStringDB(int recordStart,int recordAmount,String coachno){
        // Builds the tab-separated interface 15 request for one page of a coach: a leading "3",
        // the train code, the station code of SeatRegFragment.nowStation, the start date, the
        // coach, the page start and the page size, then ZcPsrUtils.PSR_OPERATER_MSG. The runs of
        // tabs leave the other fields empty. loginUser must be set.
        StringBuffer mainSb=new StringBuffer();
        mainSb.append("3").append("\t\t\t\t");
        mainSb.append(loginUser.getTrainCode());//车次
        mainSb.append("\t\t");
        String toStation1 = TrainUtil.nameToCode(SeatRegFragment.nowStation);
        mainSb.append(toStation1);
        mainSb.append("\t\t\t");
        String startTime = loginUser.getStartDate();//开车日期
        mainSb.append(startTime);
        mainSb.append("\t");
        mainSb.append(coachno);//车厢号
        mainSb.append("\t\t\t");
        mainSb.append(recordStart);
        mainSb.append("\t");
        mainSb.append(recordAmount);
        mainSb.append("\t");
        String batchNo = ZcPsrUtils.PSR_OPERATER_MSG;
        mainSb.append(batchNo);

        return mainSb.toString();
    }

    /**
     * 制作返回数据
     */
    public List<Object> makeResListWithCode(RpcResponse retStr)
    {

        // Parses the response body as a ZcPsrBean list. A non-empty list gives [retCode of the
        // first record as a string, the list]; an empty list gives just ["3"]. Callers read
        // element 0 and read element 1 only when element 0 is "0".
        String dataString = retStr.getResponseBody().toString();
        List<ZcPsrBean> zcPsrBeanList = new Gson().fromJson(dataString, new TypeToken<List<ZcPsrBean>>() {
        }.getType());
        List<Object> datas=new ArrayList<>();
        if (zcPsrBeanList.size()>0){
            datas.add(String.valueOf(zcPsrBeanList.get(0).getRetCode()));
            datas.add(zcPsrBeanList);
        }else {
            datas.add("3");
        }
        return datas;

    }
    /**
     * Downloads every page of one coach's PSR records through interface 15 on the executor, 20
     * records per request. It saves them in one call after the last page, then reinitializes the
     * current fragment and posts MessageEvent 100.
     */
    private void refreshCurrentCoachSeat2(final String coachno) {
        // Created on demand in case no executor exists yet.
        if (executorService==null){
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                List<ZcPsrBean> list=new ArrayList<>();
                boolean isLoop=true;
                // role_num is the page-start argument and counts pages from 1.
                int role_num=1;
                String queryString;
                while (isLoop){
                    queryString= queryStringDB(role_num,20,coachno);
                    try {
                        String interfaceNo = "15";
                        RpcResponse response = new ZcService().univers_command_query(Integer.parseInt(interfaceNo), queryString, "0", "V2.002.00");
                        List ret=null;
                        ret= DrawerSeatViewPagerActivity2.this.makeResListWithCode(response);
                        String isoval = ret.get(0).toString();
                        if (isoval.equals("0")) {
                            List ret1 = (List) ret.get(1);
                            String recordInfo = ((ZcPsrBean) ret1.get(0)).getRetInfo();
                            list.addAll(ret1);
                            // The first record's retInfo holds a total before its first "#". The
                            // loop stops once role_num passes that total: a total of 3 fetches
                            // pages 1, 2 and 3, after which role_num is 4 and the list is saved.
                            String[] allcountRet = recordInfo.split("#");
                            int amount = Integer.parseInt(allcountRet[0]);
                            role_num++;
                            if (role_num>amount){
                                isLoop=false;
                                // Saving happens only after the last page, so an exception on a
                                // later page stores nothing from the earlier pages.
                                DBUtil.saveZcPsrBean1(list,coachno,"");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"更新成功");
                                        try {
                                            // Falls back to the first fragment when no page has
                                            // been selected yet.
                                            if (seatRegFragment==null){
                                                seatRegFragment=fragmentlist.get(0);
                                            }
                                            seatRegFragment.init();
                                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                        }else {
                            // A non-zero code on any page, the first included, ends the loop
                            // without saving and still reinitializes the fragment, with a toast
                            // saying no matching PSR records were found.
                            isLoop=false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seatRegFragment==null){
                                        seatRegFragment=fragmentlist.get(0);
                                    }
                                    seatRegFragment.init();
                                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                                    ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"更新完成，没有查到满足条件的PSR记录");
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Parse or network exceptions end the loop with a failure toast, and the
                        // fragment is not reinitialized.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"更新失败，请重试");
                            }
                        });
                        isLoop=false;
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    /**
     * Runs on the main thread for EventRefreshCheck and acts only when the event's coach matches
     * the header's coach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(EventRefreshCheck event)
    {
        // The coach number is read back from the header text, which is built as coachno + "车厢".
        // The suffix is stripped, so "05车厢" gives "05" and "5车厢" gives "5".
        String coachNo = tvt0.getText().toString().replace("车厢", "");
        if (coachNo.equals(event.getCoachNo()))
        {
            //先下载更新车厢询检信息，然后更新数据
            SeatCheckDownloadUtil.getSingleInstance()
                    .downLoadInfo(DrawerSeatViewPagerActivity2.this, "",coachnoNow,
                            new SeatCheckDownloadUtil.OnDownloadCallback() {
                                @Override
                                public void onSuccess() {
                                    // With PASSENGER_INFO_TYPE 1 the coach's PSR records are
                                    // downloaded as well, and that download reinitializes the
                                    // fragment when it ends. Other types reinitialize at once.
                                    if (VersonConfig.PASSENGER_INFO_TYPE==1){
                                        refreshCurrentCoachSeat2(coachNo);
                                    }else {
                                        try {
                                            if (seatRegFragment==null){
                                                seatRegFragment=fragmentlist.get(0);
                                            }
                                            seatRegFragment.init();
                                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                                            ToastUtils.showToast(DrawerSeatViewPagerActivity2.this,"更新完成");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Download errors and the timeout callback are ignored, so the
                                // fragment is not refreshed in those cases.
                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onTime() {

                                }
                            });

        }
    }
    private void uploadData(final String mCoachNo, final List<SeatCheckBean> beans)
    {
        // Serializes each seat check with null fields kept and every field named "id" left out of
        // the JSON.
        Gson gson=new GsonBuilder().serializeNulls().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                if (fieldAttributes.getName().equals("id")){
                    return  true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).create();
        DBUtil.queryDiningCoachnoOne();
        int size = beans.size();
        if (size > 0)
        {
            // Each bean is posted as its own interface 12 request on the executor. A bean the
            // server accepts with retcode 0 gets flag2 "200" and is written back through
            // DBUtil.updateSeatCheckBean.
            for (int i = 0; i < size; i++)
            {
                // The JSON is built on the calling thread before the task is queued, so later
                // changes to the bean do not affect what is sent.
                final String check = gson.toJson(beans.get(i));
                Log.i("seat_check ", " uploadData: "+beans.get(i).getCoachNo());
                final int finalI = i;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RpcResponse responseBody = new ZcService().web_exec(12, check.getBytes("UTF-8"), HTTP_METHODNAME_POST, "V2.002.00");
                            if (responseBody.getRetcode() == 0) {
                                beans.get(finalI).setFlag2("200");
                                DBUtil.updateSeatCheckBean(beans.get(finalI), "1");
                            }
                        }
                        catch (Exception ss) {
                        }
                    }
                });
            }
        } else{
            Log.i("seat_check ", " uploadData: "+"暂无数据上传");
            // With nothing to upload, the shared executor is shut down.
            if (executorService!=null&&!executorService.isShutdown()){
                executorService.shutdown();
            }
        }
    }

    @OnClick({R.id.iv_t0, R.id.iv_drawer, R.id.ll_wallet, R.id.ll_traininfo, R.id.ll_mine, R.id.ll_download, R.id.tv_upload, R.id.tv_download})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Leaving through iv_t0 works like the back key. If the header's coach has stored seat
            // checks, the user is asked whether to upload them, and either answer finishes the
            // activity; with no seat checks it finishes at once.
            case R.id.iv_t0:
                final String mCoachNo = tvt0.getText().toString().replace("车厢", "");
                List<SeatCheckBean> beans = DBUtil.queryAllDiningSeatCheckBean(mCoachNo);
                if(beans!=null&&beans.size()>0){
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("是否上传登记信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //上传登记信息
                            uploadData(mCoachNo,beans);

                            // finish leads to onDestroy, whose executor shutdown still lets the
                            // queued upload tasks run.
                            DrawerSeatViewPagerActivity2.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DrawerSeatViewPagerActivity2.this.finish();
                        }
                    }).create();
                    alertDialog.show();
                }else {
                    DrawerSeatViewPagerActivity2.this.finish();
                }
                break;
            case R.id.iv_drawer:
                ly_drawer.openDrawer(Gravity.START);
                break;
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, GoToSetting2Activity.class));
                break;
            case R.id.ll_traininfo:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, TrainInfoActivity.class));
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.tv_upload:
                // Upload is handed to UploadRegisterService with upload_type 1 and the header's
                // coach.
                final MessageDialog update_dialog = MessageDialog.build(DrawerSeatViewPagerActivity2.this);
                update_dialog.setTitle("确定上传？")
                        .setMessage("您点击了上传，请确认是否继续执行此操作")
                        .setCancelButton("取消").show();
                update_dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        // Above M, SYSTEM_ALERT_WINDOW is requested, but the service is started
                        // right away without waiting for the answer.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(DrawerSeatViewPagerActivity2.this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
                        }
                        String huoche = tvt0.getText().toString().replace("车厢", "");
                        Intent it = new Intent(DrawerSeatViewPagerActivity2.this, UploadRegisterService.class);
                        it.putExtra("upload_type",1);
                        it.putExtra("upload_coachno",huoche);
                        startService(it);
                        return true;
                    }
                });
                break;
            case R.id.tv_download:
                // Refresh is not done here: it posts EventRefreshSeatCount for the header's coach
                // for its subscribers to handle.
                MessageDialog build = MessageDialog.build(DrawerSeatViewPagerActivity2.this);
                build.setTitle("确定更新？")
                        .setMessage("您点击了更新，请确认是否继续执行此操作")
                        .setCancelButton("取消").show();
                build.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        build.doDismiss();
                        String huoche = tvt0.getText().toString().replace("车厢", "");
                        EventBus.getDefault().post(new EventRefreshSeatCount(huoche));
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Serves pages from fragmentlist. getItem also sets coachno and hands the fragment its coach
     * and station, so when FragmentPagerAdapter creates a neighbouring page, coachno moves to that
     * page's coach too.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SeatRegFragment fragment=fragmentlist.get(position);
            coachno=strings.get(position);
            fragment.setData(coachno,station);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows fragmentlist, which initView fills to match strings.
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return coachno + "车厢";
        }

    }
    /**
     * Removes the given fragments in one transaction and executes it at once, so the manager no
     * longer holds them when new ones are added. A null manager or an empty list does nothing.
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragmentList)
    {

        if (fragmentList != null && fragmentList.size() > 0 && fragmentManager!=null)
        {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList)
            {
                ft.remove(fragment);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the device callbacks, stops any recording, leaves EventBus and shuts the
        // executor down; shutdown lets the tasks already queued finish.
        DeviceManagerUtil.getInstance().cancle();
        RecordUtil.getInstance().stopRecord();
        EventBus.getDefault().unregister(this);
        if (executorService!=null&&!executorService.isShutdown()){
            executorService.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The back key is consumed here: after showing the upload prompt or finishing, it does not
     * reach the device-specific handling below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            final String mCoachNo = tvt0.getText().toString().replace("车厢", "");
            List<SeatCheckBean> beans = DBUtil.queryAllDiningSeatCheckBean(mCoachNo);
            if(beans!=null&&beans.size()>0){
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("是否上传登记信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //上传登记信息
                        uploadData(mCoachNo,beans);

                        DrawerSeatViewPagerActivity2.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DrawerSeatViewPagerActivity2.this.finish();
                    }
                }).create();
                alertDialog.show();
            }else {
                DrawerSeatViewPagerActivity2.this.finish();
            }
            return true;
        }
        // Type 1 devices use default key handling for every non-back key.
        if (DeviceManagerUtil.DEVICE_TYPE==1) {
            return super.onKeyDown(keyCode, event);
        }
        // Any other key on a scanner device clears earlier results first, so the next scan or card
        // read starts a fresh popup list.
        ticketBeans.clear();
        // On type 2, key codes 24 and 25 (volume up and volume down on Android) start a card read
        // and a scan; both keys are consumed.
        if (DeviceManagerUtil.DEVICE_TYPE == 2) {
            if (keyCode == 24) {
                startReadCard();
                return true;
            }
            if (keyCode == 25) {
                startScan();
                return true;
            }
        } else if (DeviceManagerUtil.DEVICE_TYPE == 3) {
            // On type 3, key code 520 starts a card read and 521 or 522 start a scan. Scanning
            // needs hasNfc to be false; otherwise the user is sent to the NFC settings screen
            // instead.
            switch (keyCode) {
                case 520:
                    startReadCard();
                    return true;
                case 521:
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        com.linsh.utilseverywhere.ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        return true;
                    }
                    startScan();
                    return true;
                case 522:
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        com.linsh.utilseverywhere.ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        return true;
                    }
                    startScan();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The scan result arrives asynchronously through onScan, registered in onCreate.
     */
    private void startScan() {
        DeviceManagerUtil.getInstance().scanDate();
    }

    /**
     * The card result arrives asynchronously through onCard, registered in onCreate.
     */
    private void startReadCard() {
        DeviceManagerUtil.getInstance().readCard();
    }

    /**
     * Fills the drawer grid, four columns with one span per item, with the first function group
     * from WalletUtils. The adapter closes the drawer through the callback set here. A null or
     * empty function list leaves the grid without an adapter.
     */
    private void setFuctionView() {
        List<List> datas=WalletUtils.getFunctionData();
        if (datas!=null&&datas.size()>0){
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            nv_rv.setLayoutManager(gridLayoutManager);
            nv_rv.addItemDecoration(new MyItemDecoration());
            adapterRvMain=new AdapterRvMain(datas.get(0),0);
            adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
                @Override
                public void closeDrawer() {
                    ly_drawer.closeDrawer(Gravity.START);
                }
            });
            nv_rv.setAdapter(adapterRvMain);
        }
    }
    /**
     * Chooses the lookup chain by VersonConfig.PASSENGER_INFO_TYPE: 2 goes straight to the
     * e-ticket search, and 1 tries the local PSR table before an online interface 15 query. Any
     * other value does nothing.
     */
    public void showTicketById() {
        if (VersonConfig.PASSENGER_INFO_TYPE==2){
            searchETicketInfo(IDno);
        }else if (VersonConfig.PASSENGER_INFO_TYPE==1){
            List<ZcPsrBean> zcPsrBeans= DBUtil.queryZcPsrIdNumList(IDno);
            if (zcPsrBeans!=null&&zcPsrBeans.size()>0){
                getPsrTicketBeans(zcPsrBeans);
            }else {
                // The online query runs on a new thread. Results return through mHandler case 4,
                // case 8 on exceptions, or runOnUiThread for no-match and failed queries.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            //以下是获取账号的startTime和endTime的方法，可以通用
                            //startTime取当前日期与开车日期中较早者
                            String nowDate = loginUser.getStartDate();
                            String startTime=TimeUtil.getCurrentTime2();
                            // Dates compare as strings, which orders them correctly only when both
                            // use the same fixed-width digit format.
                            if ((startTime.compareTo(loginUser.getStartDate()))>=0){
                                startTime = nowDate;
                            }
                            String endTime=DBUtil.getEndDate(loginUser.getStartDate());

                            RpcResponse respose=new RpcResponse();
                            String interfaceNo = "15";
                            // Request fields: a leading "0", the ID number, the date range, two
                            // "0" fields and ZcPsrUtils.PSR_OPERATER_MSG, with the unused fields
                            // left empty between tabs.
                            String retStr="0"+"\t"+"\t"+IDno+"\t"+"\t"+"\t"+"\t"+"\t"+
                                    startTime+"\t"+endTime+"\t"+"\t"+"\t"+"\t"+"\t"+"0"+"\t"+"0"+"\t"+ZcPsrUtils.PSR_OPERATER_MSG;
                            respose = new ZcService().univers_command_query(Integer.parseInt(interfaceNo), retStr, "0", "V2.002.00");
                            List<ZcPsrBean> zcPsrBeanList = new Gson().fromJson(respose.getResponseBody().toString(), new TypeToken<List<ZcPsrBean>>() {
                            }.getType());
                            if (respose.getRetcode()==0){
                                // A zero retcode whose body contains "没有查到" counts as no match and
                                // falls through to the e-ticket search on the main thread. Any
                                // other zero-retcode body goes to handler case 4, and a non-zero
                                // retcode only shows a failure toast.
                                if (respose.getResponseBody().toString().contains("没有查到")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            searchETicketInfo(IDno);
                                        }
                                    });
                                }else {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ZcPsr",respose.getResponseBody().toString());
                                    msg.setData(bundle);
                                    msg.what = 4;
                                    mHandler.sendMessage(msg);
                                }
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DrawerSeatViewPagerActivity2.this, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Message message=Message.obtain();
                            message.what=8;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();

            }
        }
    }
    /**
     * Maps each PSR record to a TicketBean with the seat number normalized, appends it to
     * ticketBeans and opens the popup with type "1". An empty or null list does nothing, not even
     * show the popup.
     */
    private void getPsrTicketBeans(List<ZcPsrBean> zcPsrBeans) {
        if (zcPsrBeans != null && zcPsrBeans.size() > 0) {
            for (int i = 0; i < zcPsrBeans.size(); i++) {
                ZcPsrBean bean = zcPsrBeans.get(i);
                String seatNO = TrainUtil.fixSeatNo(bean.getSeatNo(), bean.getSeatTypeCode());
                TicketBean tickBean = TicketBean.getTicketBeanByPsrOrEticket(bean.getTrainNo(),
                        bean.getToStationName(), bean.getFromStationName(), bean.getTrainDate(), bean.getStartTime(),
                        bean.getCoachNo(), seatNO,
                        StaticCode.getSeatNameById(bean.getSeatTypeCode()),
                        bean.getIDName(), bean.getIDNumber(), StaticCode.getPaperDisplayNameById(bean.getIDType()),
                        StaticCode.getTicketTypeNameById(Integer.valueOf(bean.getTicketTypeCode())), bean.getEticketNO(),
                        bean.getBoardTrainCode());
                if (tickBean != null) {
                    // The record's start date is kept separately from its train date.
                    tickBean.setTrainDateCp(bean.getStartDate());
                    ticketBeans.add(tickBean);

                    try {
                        // Only a single record on the logged-in train (first ten characters of the
                        // train number) with the same start date is registered as a seat check.
                        // When that record's eticket train flag is "1" and its ticket state is "0"
                        // or "B", a PSR check with code "C" is inserted as well.
                        String tNo = bean.getTrainNo().substring(0, 10);
                        String loginTrainNo = loginUser.getTrainNo().substring(0, 10);
                        if (tNo.equals(loginTrainNo)) {
                            if (zcPsrBeans.size() == 1) {
                                if (bean.getStartDate().equals(loginUser.getStartDate())) {
                                    RegisterUtils.insertSeatCheckBean(bean, null, null, "1");
                                    if (bean.getEticketTrainFlag().equals("1") && (bean.getTicketState().equals("0")
                                            || bean.getTicketState().equals("B"))) {
                                        RegisterUtils.insertPsrCheckBean(bean, this, "C","seat_view_page");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getTickBeanListByPsr: "+e.getMessage() );
                    }
                }

            }
            showPopupWindow(ticketBeans,"1");
        }
    }
    /**
     * Looks up local e-ticket records for the ID. Hits become TicketBeans and open the popup; a
     * miss falls through to the online realname_record query.
     */
    private void searchETicketInfo(String idNo) {
        final List<EticketBean> eticketBeans= DBUtil.queryEticketLists(idNo);
        if (eticketBeans != null && eticketBeans.size() > 0) {
            for (int i = 0; i < eticketBeans.size(); i++)
            {
                EticketBean bean = eticketBeans.get(i);
                TicketBean tickBean = TicketBean.getTicketBeanByPsrOrEticket(bean.getTrainNo(),
                        bean.getToStationName(), bean.getFromStationName(), bean.getTrainDate(), bean.getStartTime(),
                        bean.getCoachNo(), bean.getSeatNo(),
                        StaticCode.getSeatNameById(bean.getSeatTypeCode()),
                        bean.getIdName(), idNo, bean.getIdTypeName(),
                        StaticCode.getTicketTypeNameById(Integer.valueOf(bean.getTicketType())), bean.getEticketNo(),
                        TrainUtil.fixTrainCode(bean.getTrainNo()));
                if (tickBean != null) {
                    ticketBeans.add(tickBean);
                    String toStationNo = TrainUtil.nameToNo(bean.getToStationName());
                    String fromStationNo = TrainUtil.nameToNo(bean.getFromStationName());
                    try {
                        String tNo = bean.getTrainNo().substring(0, 10);
                        String loginTrainNo = loginUser.getTrainNo().substring(0, 10);
                        // As in the PSR path, only a single record on the logged-in train is
                        // registered, but no start date is compared here.
                        if (tNo.equals(loginTrainNo)) {
                            if (eticketBeans.size() == 1) {
                                RegisterUtils.insertSeatCheckBean(null, bean, null, "1");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "searchETicketInfo: "+e.getMessage() );
                    }
                }
            }
            showPopupWindow(ticketBeans,"1");
        }else {
            realname_record(idNo);
        }

    }
    /**
     * Runs the interface 14 query on a new thread and reports through mHandler: retcode 0 posts
     * case 1 with "<retcode>---<body>", and any other code posts case 8.
     */
    public void realname_record(final String idno)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run()
            {
                String today = DateHelper.getStringByDate("yyyyMMdd", new Date());
                System.out.print("当前时间：" + today);

                RpcResponse response=new RpcResponse();

                try
                {
                    //以下是获取账号的startTime和endTime的方法，可以通用
                    //startTime取当前日期与开车日期中较早者
                    String nowDate = loginUser.getStartDate();
                    String startTime=TimeUtil.getCurrentTime2();
                    if ((startTime.compareTo(loginUser.getStartDate()))>=0){
                        startTime = nowDate;
                    }
                    String endTime = DBUtil.getEndDate(loginUser.getStartDate());

                    String userCode ="1"+"\t"+idno+"\t"+startTime+endTime+"\t"+"000";
                    String interfaceNo = "14";
                    response= new ZcService().univers_command_query(Integer.parseInt(interfaceNo), userCode, "14", "V2.002.00");
                }
                catch (RpcException e)
                {
                    // RpcException and BusinessException carry their own codes. A code of "0" is
                    // replaced by -1 so the failure still goes to case 8, while "502" would stay
                    // 502.
                    response.setErrorMsg(e.getMessage());
                    int retCode=-1;
                    if (Integer.valueOf(e.getCode())!=0){
                        retCode=Integer.valueOf(e.getCode());
                    }
                    response.setRetcode(retCode);
                    e.printStackTrace();
                }
                catch (BusinessException e)
                {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    response.setErrorMsg(exceptionMsg.getMessage());
                    int retCode=-1;
                    if (Integer.valueOf(exceptionMsg.getCode())!=0){
                        retCode=Integer.valueOf(exceptionMsg.getCode());
                    }
                    response.setRetcode(retCode);
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    // Any other exception is reported as retcode -1 with its message.
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message message=new Message();
                Bundle dataBundle = new Bundle();

                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append(response.getRetcode());
                stringBuffer.append("---");
                String value="";

                // The error message goes into the text for failures, but case 8 only shows a
                // generic network toast and does not display it.
                if (response.getRetcode() == 0)
                {
                    value=response.getResponseBody().toString();
                }
                else
                {
                    value=response.getErrorMsg();
                }
                stringBuffer.append(value);

                if (response.getRetcode() == 0)
                {
                    dataBundle.putString("value", stringBuffer.toString());
                    message.setData(dataBundle);
                    message.what=1;
                }
                else
                {
                    dataBundle.putString("value", stringBuffer.toString());
                    message.setData(dataBundle);
                    message.what=8;
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 弹窗显示查询到的车票信息
     */
    public void showPopupWindow(List<TicketBean> ticketinfo, String type) {
        // Dims the activity to 40% alpha while the popup is up; the dismiss listener restores full
        // alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.i_ticket_2, null);
        // Created focusable, so the popup takes key and touch focus from the activity while it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView=(RecyclerView) contentView.findViewById(R.id.rv_ticketinfo);
        LinearLayout no_ticket_layout = (LinearLayout) contentView.findViewById(R.id.no_ticket_layout);
        LinearLayout ll_new_product=(LinearLayout) contentView.findViewById(R.id.ll_new_product);
        LinearLayout ll_continue=(LinearLayout)contentView.findViewById(R.id.ll_continue);
        // The new-product row appears only when TrainUtil.isGDC accepts the stored train code.
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())){
            ll_new_product.setVisibility(View.VISIBLE);
        }
        // The adapter starts on the field ticketBeans, and setDatas below swaps in the ticketinfo
        // argument when there are results.
        TicketRvAdapter adapter=new TicketRvAdapter(ticketBeans,"1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getApplication(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.inselected)));
        recyclerView.setAdapter(adapter);
        final LinearLayout ticket_info_bq = (LinearLayout) contentView.findViewById(R.id.ticket_info_bq);
        final LinearLayout ticket_info_dzp = (LinearLayout) contentView.findViewById(R.id.ticket_info_dzp);
        final LinearLayout ticket_info_bx = (LinearLayout) contentView.findViewById(R.id.ticket_info_bx);
        final LinearLayout ticket_info_ccz = (LinearLayout) contentView.findViewById(R.id.ticket_info_ccz);
        // Each action row closes the popup and opens a query for IDno. Binding rows overwrites
        // IDno with each ticket's ID, so these act on the last bound row's ID.
        ticket_info_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                FunctionUtil.gotoOnline(DrawerSeatViewPagerActivity2.this,IDno);
            }
        });
        ticket_info_dzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                FunctionUtil.gotoQueryEticketCheck(DrawerSeatViewPagerActivity2.this,IDno);
            }
        });
        ticket_info_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
               FunctionUtil.gotoQueryInsurance(DrawerSeatViewPagerActivity2.this,IDno);
            }
        });
        ticket_info_ccz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                FunctionUtil.gotoQueryCards(DrawerSeatViewPagerActivity2.this,IDno);
            }
        });

        ll_new_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent=new Intent(DrawerSeatViewPagerActivity2.this, NewProductActivity.class);
                intent.putExtra("idNo",IDno);
                startActivity(intent);
            }
        });
        ll_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent=new Intent(DrawerSeatViewPagerActivity2.this,ContinueActivity.class);
                intent.putExtra("idNo",IDno);
                startActivity(intent);
            }
        });
        LinearLayout no_ticket = (LinearLayout) contentView.findViewById(R.id.no_ticket_layout);
        TextView tv_scan_idno = (TextView) contentView.findViewById(R.id.tv_scan_idno);
        TextView tv_scan_date = (TextView) contentView.findViewById(R.id.tv_scan_date);
        TextView ticket_no = (TextView) contentView.findViewById(R.id.ticket_no_content);
        try {
            // A non-empty list shows the rows with the given type. An empty list shows the
            // no-result layout with the scanned ID and the login start date.
            if (ticketBeans.size() > 0) {
                adapter.setDatas(ticketinfo,type);
                no_ticket_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ticket_no.setTextColor(Color.WHITE);
            } else {
                no_ticket_layout.setVisibility(View.VISIBLE);
                ticket_no.setText("未查到信息");
                tv_scan_idno.setText(IDno);
                tv_scan_date.setText(loginUser.getStartDate());
                ticket_no.setTextColor(Color.RED);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "showPopupWindow  "+e.getMessage());
        }
        //使其聚集
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置可以点击外边取消，要想只能点击取消关闭，可设置为false
        popupWindow.setOutsideTouchable(true);

        final int[] location = new int[2];

        // The header's window position is used as the offset from the centre. contentView has not
        // been laid out yet, so getHeight() returns 0 and the vertical offset equals the header's
        // y.
        tvt0.getLocationInWindow(location);
        int popupWindowX=location[0];

        int popupWindowY=location[1];
        int popupWindowHeight=popupWindowY-contentView.getHeight();

        popupWindow.showAtLocation(tvt0, Gravity.CENTER, popupWindowX,popupWindowHeight);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Binds ticket rows by type. Any type other than "1" shows every ticket in full. Type "1"
     * shows full detail only for tickets on the logged-in train (first ten characters of trainNo)
     * and a "非本列车车票" row with the ID, date and train code for other trains.
     */
    public class TicketRvAdapter extends RecyclerView.Adapter<TicketRvAdapter.VH>{
        private List<TicketBean> mDatas;
        private String type;

        public TicketRvAdapter(List<TicketBean> mDatas, String type) {
            this.mDatas = mDatas;
            this.type = type;
        }

        public void setDatas(List<TicketBean> datas, String type) {
            // Replaces the row list with the one given; both calls pass the same ticketBeans list,
            // so only the type changes.
            this.mDatas=datas;
            notifyDataSetChanged();
            this.type = type;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_item,parent,false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            TicketBean bean = mDatas.get(position);
            if (bean!=null){
                if (!type.equals("1")){
                    holder.ticket_item_content.setVisibility(View.VISIBLE);
                    holder.no_ticket.setVisibility(View.GONE);
                    holder.tv_coach.setText(bean.getCoachNo());
                    holder.tv_eticketno.setText(bean.getEticketNo());
                    holder.tv_traincode.setText(bean.getTrainCode());
                    holder.tv_toStation.setText(bean.getToStation());
                    holder.tv_fromStation.setText(bean.getFromStation());
                    holder.tv_seat.setText(bean.getSeatNo());
                    holder.tv_seattype.setText(bean.getSeatType());
                    String idno = bean.getIdNo();
                    // Binding a row sets the activity's IDno to that ticket's ID, so the popup
                    // buttons act on the last bound row.
                    IDno=idno;
                    // IDs longer than 17 characters hide characters 10 to 13 behind "****". An
                    // 18-character ID keeps its first ten and its last four characters.
                    if (idno.length()>17){
                        idno=idno.substring(0,10)+"****"+idno.substring(14);
                    }
                    holder.tv_idno.setText(idno);
                    holder.tv_seat.setText(bean.getSeatNo());
                    holder.tv_name.setText(bean.getIdName());
                    holder.tv_idtype.setText(bean.getIdType());
                    holder.tv_traindate.setText(bean.getTrainDate());
                    holder.tv_traindate_time.setText(bean.getStartTime());
                    holder.tv_tickettype.setText(bean.getTicketType());
                }else {
                    //加个判断，如果是同一个车次的就显示，不是就不显示
                    if (bean.getTrainNo().substring(0,10).equals(loginUser.getTrainNo().substring(0,10))){
                        holder.ticket_item_content.setVisibility(View.VISIBLE);
                        holder.no_ticket.setVisibility(View.GONE);
                        // On this path the coach number is formatted through
                        // StaticCode.formatCoachNo instead of shown raw.
                        holder.tv_coach.setText(StaticCode.formatCoachNo(bean.getCoachNo(),false));
                        String eticketNo = bean.getEticketNo();
                        String s="";
                        // A 25-character e-ticket number is cut to the seven characters at indices
                        // 14 to 20; a null, empty or other-length number is shown as is.
                        if (!TextUtils.isEmpty(eticketNo)&&eticketNo.length()==25){
                            s=eticketNo.substring(eticketNo.length()-11,eticketNo.length()-4);
                        }else {
                            s=eticketNo;
                        }

                        holder.tv_eticketno.setText(s);
                        holder.tv_traincode.setText(bean.getTrainCode());
                        holder.tv_toStation.setText(bean.getToStation());
                        holder.tv_fromStation.setText(bean.getFromStation());
                        holder.tv_seat.setText(bean.getSeatNo());
                        holder.tv_seattype.setText(bean.getSeatType());
                        String idno = bean.getIdNo();
                        IDno=idno;
                        if (idno.length()>17){
                            idno=idno.substring(0,10)+"****"+idno.substring(14);
                        }
                        holder.tv_seat.setText(bean.getSeatNo());
                        holder.tv_name.setText(bean.getIdName());
                        holder.tv_idtype.setText(bean.getIdType());
                        holder.tv_traindate.setText(bean.getTrainDate());
                        holder.tv_traindate_time.setText(bean.getStartTime());
                        holder.tv_tickettype.setText(bean.getTicketType());
                        holder.tv_idno.setText(idno);
                    }else {
                        holder.ticket_item_content.setVisibility(View.GONE);
                        holder.no_ticket.setVisibility(View.VISIBLE);
                        // Tickets for another train show only the ID, the login start date and the
                        // ticket's train code.
                        holder.ticket_item_msg.setText("非本列车车票");
                        holder.tv_item_id.setText(bean.getIdNo());
                        holder.tv_item_date.setText("日期: "+loginUser.getStartDate());
                        holder.tv_item_trainCode.setText(bean.getTrainCode());
                    }

                }
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Holds the views of one ticket_info_item row: ticket_item_content carries a full ticket,
         * and no_ticket carries the other-train message.
         */
        class VH extends RecyclerView.ViewHolder{
            TextView tv_idno,tv_traincode,tv_fromStation,tv_toStation,tv_traindate,tv_traindate_time;
            TextView tv_coach,tv_seat,tv_name,tv_seattype,tv_idtype,tv_tickettype,tv_eticketno;
            TextView tv_item_date,tv_item_trainCode,tv_item_id,ticket_item_msg;
            LinearLayout no_ticket,ticket_item_content;

            public VH(View itemView) {
                super(itemView);
                tv_idno=(TextView) itemView.findViewById(R.id.tv_idno);
                tv_traincode=(TextView) itemView.findViewById(R.id.tv_traincode);
                tv_fromStation=(TextView) itemView.findViewById(R.id.tv_from);
                tv_toStation=(TextView) itemView.findViewById(R.id.tv_to);
                tv_traindate=(TextView) itemView.findViewById(R.id.tv_traindate);
                tv_traindate_time=(TextView) itemView.findViewById(R.id.tv_traindate_time);

                tv_coach=(TextView) itemView.findViewById(R.id.tv_coach);
                tv_seat=(TextView) itemView.findViewById(R.id.tv_seat);
                tv_name=(TextView) itemView.findViewById(R.id.tv_name);
                tv_seattype=(TextView) itemView.findViewById(R.id.tv_seattype);
                tv_idtype=(TextView) itemView.findViewById(R.id.tv_idtype);
                tv_tickettype=(TextView) itemView.findViewById(R.id.tv_tickettype);
                tv_idtype=(TextView) itemView.findViewById(R.id.tv_idtype);
                tv_eticketno=(TextView) itemView.findViewById(R.id.tv_eticketno);

                tv_item_date=(TextView)itemView.findViewById(R.id.tv_item_date);
                tv_item_trainCode=(TextView)itemView.findViewById(R.id.tv_item_trainCode);
                tv_item_id=(TextView)itemView.findViewById(R.id.tv_item_id);
                ticket_item_msg = (TextView)itemView.findViewById(R.id.ticket_item_msg);
                no_ticket=(LinearLayout)itemView.findViewById(R.id.no_ticket);
                ticket_item_content=(LinearLayout)itemView.findViewById(R.id.ticket_item_content);
            }
        }

    }
}
