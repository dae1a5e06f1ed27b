/*
 * Shows the seat-registration screen for one train: a ViewPager holds one SeatRegFragment per
 * coach number read from the database, next to a drawer menu, a voice recorder and a pair of
 * registration/view mode toggles. On devices whose DEVICE_TYPE is not 1, hardware keys start a
 * card read or a QR scan through DeviceManagerUtil. Its callbacks post messages to mHandler, which
 * resolves an ID number or decoded ticket, looks it up locally and then online, collects the
 * results in ticketBeans and shows them in a popup. When exactly one ticket is found and it
 * belongs to the logged-in user's train, it is also written as a seat check. EventBus events from
 * this screen and its fragments drive coach refreshes, including a paged passenger-record download
 * on a background executor.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.activity.gotoregister.UploadRegisterService;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ContinueActivity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.EventRefresh;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the per-coach pager, the device key handling and the ticket lookup chain. The fields
 * coachno, coachnoNow, IDno and ticketBeans are shared between UI callbacks, handler messages and
 * background runnables, and each is written only from the main thread.
 */
public class SeatViewPagerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SeatViewPagerActivity";
    /**
     * Accumulates tickets for the next popup. onKeyDown clears it before each key-triggered read
     * or scan, and every lookup path appends to it before calling showPopupWindow.
     */
    private List<TicketBean> ticketBeans = new ArrayList<>();
    private ViewPager vp;
    private int amount = 0;
    /**
     * Index of the page to open first, taken from the launching intent and passed to
     * vp.setCurrentItem in initView.
     */
    private int row = 0;
    /**
     * Coach number of the page most recently built or selected. Both MyPagerAdapter.getItem and
     * onPageSelected overwrite it, so it follows whichever of the two ran last.
     */
    private String coachno = "";
    /**
     * Station passed unchanged to every fragment through setData.
     */
    String station;

    private TextView tv_t1;
    TextView tv_user;
    TextView tv_wallet;
    TextView tv_user_name;
    RecyclerView nv_rv;
    DrawerLayout ly_drawer;
    RecordView rv_record;
    ImageView iv_menu;

    private TextView tvt0;
    private ImageView ivt0;
    /**
     * ID number of the passenger being looked up. It is set by card reads, by "RT:" scans and by
     * adapter binding, and it is read by the online queries and by the popup's navigation buttons.
     */
    private String IDno;
    private TextView tv_registration;
    private TextView tv_toview;
    private FragmentPagerAdapter mAdapter;
    private String mCoachNo;
    private FragmentManager fragmentManager = null;
    /**
     * One fragment per entry in strings, kept in the same order so a pager position maps to both
     * its fragment and its coach number.
     */
    private List<SeatRegFragment> fragmentlist = new ArrayList<>();
    /**
     * Coach numbers loaded in onCreate; the list size fixes the page count.
     */
    List<String> strings;
    /**
     * Fragment returned by the latest getItem call; refresh paths fall back to the first fragment
     * when it is still null.
     */
    SeatRegFragment seatFragment;
    private MyPagerAdapter adapter;
    private CustomProgressDialog dialog;
    private AdapterRvMain adapterRvMain;
    private String jobTypeName;
    /**
     * Single-thread executor that runs PSAM QR decoding from handler case 0, so decodes run one at
     * a time off the main thread.
     */
    private ExecutorService executorService;
    /**
     * Logged-in user loaded in initView. initRecord, the popup and the train-number comparisons
     * dereference it, so most lookup paths expect it to be non-null.
     */
    private User loginUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_drawer);
        ButterKnife.bind(this);
        // Registers before anything can post, so refreshCount receives coach refresh events for
        // the whole lifetime of the screen. onDestroy unregisters.
        EventBus.getDefault().register(this);
        FileCache.allFileCache();
        // The brand string picks a static device type shared with DeviceManagerUtil. Type 1 skips
        // device initialisation here and makes onKeyDown defer to the default behaviour.
        if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
            DeviceManagerUtil.DEVICE_TYPE = 2;
        } else if (Build.BRAND.contains("Uro")) {
            DeviceManagerUtil.DEVICE_TYPE = 3;
        } else {
            DeviceManagerUtil.DEVICE_TYPE = 1;
        }
        // Must be loaded before initView, which builds one fragment per coach number in this list.
        strings = DBUtil.queryDiningSumByCoachnos();
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // Missing keys default to 0 for amount and row and to an empty string for coachno and
        // station.
        final Bundle bundle = getIntent().getExtras();
        amount = bundle.getInt("amount", 0);
        row = bundle.getInt("row", 0);
        coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
        station = bundle.getString("station") != null ? bundle.getString("station") : "";

        // initView loads loginUser, and initRecord (called last in onCreate) needs that value to
        // build the recording file name, so this order must be kept.
        initView();
        executorService = Executors.newSingleThreadExecutor();
        if (DeviceManagerUtil.DEVICE_TYPE != 1) {
            // Reloads the file caches when the seat-type map is empty, so seat-type lookups made
            // by decoding have data.
            if (TRSDataCache.getSeatTypeDatMap().size() == 0)
                FileCache.allFileCache();
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onScan(int type, String data) {
                    // Only type 100 counts as a successful scan. The data is passed through
                    // mHandler so that handling runs on the main thread, whose looper the handler
                    // was created on.
                    if (type == 100) {
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("scan_data", data);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    } else {
                        com.linsh.utilseverywhere.ToastUtils.show(SeatViewPagerActivity.this, "扫描失败" + data);
                    }
                }

                @Override
                public void onCard(int type, String data) {
                    if (type == 100) {
                        Log.i(TAG, "onCard: " + data);
                        // Empty card data and the value "1100" are dropped without any message;
                        // any other value becomes handler message 13.
                        if (!TextUtils.isEmpty(data) && !data.equals("1100")) {
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("idno", data);
                            msg.setData(bundle);
                            msg.what = 13;
                            mHandler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onStudentCard(int cardtype, TUnStuInfo unStuInfo) {

                }
            });
            DeviceManagerUtil.getInstance().readCardAlways(false);
        }
        initRecord();
    }

    private void initRecord() {
        // Without a logged-in user no recorder is set up, and rv_record keeps no file name.
        if (loginUser == null) return;
        List<StopTimeBean> stopTimeBeanList = DBUtil.queryAllStopTimes();
        // The name uses the stop after the current one. For example, with stops A, B, C and a
        // current index of 0, the name gets B; with a current index of 2 (the last stop) it stays
        // on C. An empty or null stop list leaves the station name empty.
        int index = TrainUtil.getCurrentStop(stopTimeBeanList);
        String stationName = "";
        if (stopTimeBeanList != null && stopTimeBeanList.size() > 0) {
            if (index < stopTimeBeanList.size() - 1) {
                index++;
                stationName = stopTimeBeanList.get(index).getStationName();
            } else {
                stationName = stopTimeBeanList.get(stopTimeBeanList.size() - 1).getStationName();
            }
        }
        // File name pattern is startDate_trainCode_station_coachno, using the coach from the
        // intent. The stop toast below reports the same name with an .mp3 suffix under the record
        // directory.
        final String fileName = loginUser.getStartDate() + "_" + loginUser.getTrainCode() + "_" + stationName + "_" + coachno;
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.showToast(SeatViewPagerActivity.this, "录音初始化失败");
            return;
        }
        rv_record.initRecord(getApplication(), FileUtil.dir_record, fileName);
        rv_record.setRecordClickListener(new RecordView.OnRecordClickListener() {
            @Override
            public void startRecord() {
                ToastUtils.showToast(SeatViewPagerActivity.this, "开始录制");
            }

            @Override
            public void stopRecord() {
                ToastUtils.showToast(SeatViewPagerActivity.this, "录制结束，文件存储路径为tdbkyzc/Record/" + fileName + ".mp3");
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(SeatViewPagerActivity.this, errorMsg);
            }
        });
    }

    private void initView() {
        // Loads loginUser here rather than in onCreate, so everything after initView may rely on
        // it.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (loginUser != null) {
            tv_user_name.setText(loginUser.getUserNanme());
        }
        tv_wallet.setText("去向登记配置");
        // Kept in a field because the ll_mine drawer action compares it to choose the extra passed
        // to Main2Activity.
        jobTypeName = FinalKit.fetchString("jobTypeName", "");
        if (!TextUtils.isEmpty(jobTypeName)) {
            tv_user.setText(jobTypeName);
        }
        tv_t1 = (TextView) findViewById(R.id.tv_t1);
        ivt0 = (ImageView) findViewById(R.id.iv_t0);
        tvt0 = (TextView) findViewById(R.id.tv_t0);
        vp = (ViewPager) findViewById(R.id.vp);
        tv_registration = (TextView) findViewById(R.id.tv_registration);
        tv_toview = (TextView) findViewById(R.id.tv_toview);
        // Title text is the coach number followed by a fixed suffix. tv_update, tv_t1 and
        // refreshCount read the coach back as the first two characters of this text, e.g. "05车厢"
        // gives "05".
        tvt0.setText(coachno + "车厢");
        mCoachNo = coachno;
        ivt0.setOnClickListener(this);
        tv_registration.setOnClickListener(this);
        tv_toview.setOnClickListener(this);

        // Reuses one support FragmentManager for both clearing the old fragments and backing the
        // new adapter.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Removes any fragments still in fragmentlist before new ones are added; with an empty
        // list this does nothing.
        clearFragment(fragmentManager, fragmentlist);
        // One fragment per coach number; the fragment gets its coach only later, when
        // MyPagerAdapter.getItem calls setData.
        for (int i = 0; i < strings.size(); i++) {
            SeatRegFragment seatlistFragment = new SeatRegFragment();
            // Each fragment signals through this listener when its data has loaded, which closes
            // the loading dialog shown on page change.
            seatlistFragment.setUpdateDataListener(new SeatRegFragment.UpdateDataListener() {
                @Override
                public void update() {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            });
            fragmentlist.add(seatlistFragment);
        }
        // The adapter reads fragmentlist and strings by the same position, so both lists must keep
        // equal length and order.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("devtag111111", position + "");
                try {
                    // Guards against a position beyond the coach list; any
                    // IndexOutOfBoundsException is caught and only logged.
                    if (position < strings.size()) {
                        // The loading dialog is created once and reused; it is closed either by
                        // the fragment's update callback or when scrolling settles.
                        if (dialog == null) dialog = CustomProgressDialog.createDialog(SeatViewPagerActivity.this).setMessage("正在加载中...");
                        dialog.show();
                        coachno = strings.get(position);
                        tvt0.setText(coachno + "车厢");
                        // coachnoNow changes only on page selection, so it stays empty until the
                        // user switches pages. Upload and refreshCount use this value rather than
                        // coachno.
                        coachnoNow = strings.get(position);
                        Log.e("devtag1", coachno + "");
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle scroll state, so the dialog closes once a swipe
                // comes to rest even if no fragment reported an update.
                if (state == 0) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });
        // Opens the page requested by the launching intent. Row 0 is already the default position,
        // so it may not fire onPageSelected.
        vp.setCurrentItem(row);
        // Shown right after the first page is set, and closed by the same update callback or
        // idle-scroll path.
        if (dialog == null) dialog = CustomProgressDialog.createDialog(this).setMessage("正在加载中...");
        dialog.show();
        // Starts in registration mode; the onClick toggles swap these two global flags and then
        // notify the fragments.
        App.registration = "1";
        App.toview = "";
        setFuctionView();
    }

    private void clearFragment(FragmentManager fm, List<? extends Fragment> fragmentList) {
        // Does nothing for a null manager or an empty list, so the first call in initView is a
        // no-op.
        if (fragmentList != null && fragmentList.size() > 0 && fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal at once rather than on the next frame, so the old fragments are
            // gone before the new adapter adds fragments.
            fm.executePendingTransactions();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_registration:
                // Both toggle buttons restyle themselves and set the global mode flags, then post
                // MessageEvent(100, "100") so subscribers reload in the new mode.
                tv_registration.setTextColor(getResources().getColor(R.color.light_blue));
                tv_registration.setBackground(getResources().getDrawable(R.drawable.xw_register_bg1));
                tv_toview.setBackground(getResources().getDrawable(R.drawable.xw_toview_bg1));
                tv_toview.setTextColor(getResources().getColor(R.color.white));
                App.registration = "1";
                App.toview = "";
                EventBus.getDefault().post(new MessageEvent(100, "100"));
                break;
            case R.id.tv_toview:
                tv_registration.setTextColor(getResources().getColor(R.color.white));
                tv_registration.setBackground(getResources().getDrawable(R.drawable.xw_register_bg));
                tv_toview.setBackground(getResources().getDrawable(R.drawable.xw_toview_bg));
                tv_toview.setTextColor(getResources().getColor(R.color.light_blue));
                App.registration = "";
                App.toview = "2";
                EventBus.getDefault().post(new MessageEvent(100, "100"));
                break;
            case R.id.iv_menu:
                ly_drawer.openDrawer(Gravity.START);
                break;
            case R.id.tv_update:
                // Reads the coach number from the title's first two characters, then checks for
                // unsent seat checks before refreshing.
                mCoachNo = tvt0.getText().toString().substring(0, 2);
                downloadSeatCheck(mCoachNo);
                break;
            case R.id.tv_upload:
                final MessageDialog update_dialog = MessageDialog.build(SeatViewPagerActivity.this);
                update_dialog.setTitle("确定上传？")
                        .setMessage("您点击了上传，请确认是否继续执行此操作")
                        .setCancelButton("取消")
                        .show();
                update_dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        // The overlay permission request is made only on API levels above
                        // Marshmallow; the upload service is started whether or not it is granted.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            ActivityCompat.requestPermissions(SeatViewPagerActivity.this, new String[]{android.Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
                        }
                        Intent intent2 = new Intent(SeatViewPagerActivity.this, UploadRegisterService.class);
                        intent2.putExtra("upload_type", 1);
                        // Uploads for coachnoNow, the coach of the last selected page, not for the
                        // coach shown by the intent at start.
                        intent2.putExtra("upload_coachno", coachnoNow);
                        startService(intent2);
                        return false;
                    }
                });
                break;
            case R.id.tv_t1:
                Toast.makeText(this, "正在更新，请稍后...", Toast.LENGTH_LONG).show();
                // Manual refresh: the EventRefresh carries the coach from the title, and the
                // static flag records that a PSR refresh was posted.
                mCoachNo = tvt0.getText().toString().substring(0, 2);
                EventBus.getDefault().post(new EventRefresh(mCoachNo));
                ZcPsrUtils.isPsrRefreshPost = true;
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent3 = new Intent(this, Main2Activity.class);
                // The job type decides the "name" extra: an exact match with this literal sends 4,
                // any other value, including an empty one, sends 5.
                if ("列车员".equals(jobTypeName)) {
                    intent3.putExtra("name", 4);
                } else {
                    intent3.putExtra("name", 5);
                }
                startActivity(intent3);
                break;
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent5 = new Intent(this, GoToSetting2Activity.class);
                startActivity(intent5);
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, Main2Activity.class));
                break;
            default:
                break;
        }
    }

    private void downloadSeatCheck(final String coachNo) {
        // Checks the local database for seat checks on this coach that are not yet committed
        // before allowing a refresh.
        final List list = DBUtil.queryUnCommitSeatCheck(coachNo);
        if (list == null || list.isEmpty()) {
            // With nothing pending the refresh event is posted at once, without a dialog.
            EventBus.getDefault().post(new EventRefreshSeatCount(coachNo));
        } else {
            // With pending rows, the non-cancelable dialog shows their count and offers three
            // choices: continue and post the refresh, cancel and do nothing, or open
            // UnuploadActivity for this coach.
            MessageDialog.show(this, "提示", "系统检测到您有" + list.size() + "条未上传席位登记数据，" +
                            "请选择是否继续更新?点击确定，继续更新;点击查看数据，可以查看当前车厢未提交数据")
                    .setOkButton("确定")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            EventBus.getDefault().post(new EventRefreshSeatCount(coachNo));
                            return false;
                        }
                    })
                    .setCancelButton("取消")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    })
                    .setCancelable(false)
                    .setOtherButton("查看数据")
                    .setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Intent intent = new Intent(SeatViewPagerActivity.this, UnuploadActivity.class);
                            intent.putExtra("coachNo", coachNo);
                            startActivity(intent);
                            return false;
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Devices of type 1 have no scanner or reader keys, so every key keeps its default
        // behaviour.
        if (DeviceManagerUtil.DEVICE_TYPE == 1) {
            return super.onKeyDown(keyCode, event);
        }
        // Clears results for every key on scanning devices, including keys that are not consumed,
        // so the next popup lists only the new read.
        ticketBeans.clear();
        boolean consumed = false;
        if (DeviceManagerUtil.DEVICE_TYPE == 2) {
            // On type 2 the volume keys are repurposed: up reads a card, down scans a code.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                startReadCard();
                consumed = true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // 读二维码
                startScan();
                consumed = true;
            }
        }
        if (DeviceManagerUtil.DEVICE_TYPE == 3) {
            switch (keyCode) {
                // Type 3 uses the key codes 520 to 522. The first reads a card; the other two
                // scan, but only when the NFC check returns false. Otherwise they open NFC
                // settings instead of scanning.
                case 520:
                    consumed = true;
                    startReadCard();
                    break;
                case 521:
                    consumed = true;
                    // 扫描前需关闭NFC
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        com.linsh.utilseverywhere.ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        break;
                    }
                    startScan();
                    break;
                case 522:
                    consumed = true;
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        com.linsh.utilseverywhere.ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        break;
                    }
                    startScan();
                    break;
            }
        }
        // Returning true for a consumed key stops the default action, such as a volume change,
        // from also running.
        if (consumed) {
            return consumed;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startReadCard() {
        DeviceManagerUtil.getInstance().readCard();
    }

    private void startScan() {
        DeviceManagerUtil.getInstance().scanDate();
    }

    public void showPopupWindow(List<TicketBean> ticketBeanList, String result_flag) {
        try {
            // Dims the activity window to 0.4 alpha while the popup shows; the dismiss listener
            // sets the alpha back to 1.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
            View contentView = LayoutInflater.from(this).inflate(R.layout.i_ticket_2, null);
            // The final true makes the popup focusable, so it takes key input while open.
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView rv_ticketinfo = contentView.findViewById(R.id.rv_ticketinfo);

            LinearLayout no_ticket = contentView.findViewById(R.id.no_ticket_layout);
            LinearLayout ll_new_product = contentView.findViewById(R.id.ll_new_product);
            LinearLayout ll_continue = contentView.findViewById(R.id.ll_continue);

            // Adapter mode "1" makes rows compare each ticket's train number with the user's.
            TicketRvAdapter ticketRvAdapter = new TicketRvAdapter(ticketBeans, "1");
            rv_ticketinfo.setLayoutManager(new LinearLayoutManager(getApplication()));
            rv_ticketinfo.addItemDecoration(new RecycleViewDivider(getApplication(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.inselected)));
            rv_ticketinfo.setAdapter(ticketRvAdapter);

            LinearLayout ticket_info_bq = contentView.findViewById(R.id.ticket_info_bq);
            LinearLayout ticket_info_dzp = contentView.findViewById(R.id.ticket_info_dzp);
            LinearLayout ticket_info_bx = contentView.findViewById(R.id.ticket_info_bx);
            LinearLayout ticket_info_ccz = contentView.findViewById(R.id.ticket_info_ccz);
            String trainCode = PreferenceUtils.getInstance().getTrainCode();
            // The new-product entry is hidden by the layout and shown only when the current train
            // code passes TrainUtil.isGDC.
            if (TrainUtil.isGDC(trainCode)) {
                ll_new_product.setVisibility(View.VISIBLE);
            }
            ticket_info_bq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Each action button closes the popup first, then opens its query screen for
                    // the current IDno.
                    FunctionUtil.gotoOnline(SeatViewPagerActivity.this, IDno);
                }
            });
            ticket_info_dzp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    FunctionUtil.gotoQueryEticketCheck(SeatViewPagerActivity.this, IDno);
                }
            });
            ticket_info_bx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    FunctionUtil.gotoQueryInsurance(SeatViewPagerActivity.this, IDno);
                }
            });
            ticket_info_ccz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    FunctionUtil.gotoQueryCards(SeatViewPagerActivity.this, IDno);
                }
            });
            ll_new_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 跳转到新品推荐界面
                    Intent intent = new Intent(SeatViewPagerActivity.this, NewProductActivity.class);
                    intent.putExtra("idNo", IDno);
                    startActivity(intent);
                }
            });
            ll_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(SeatViewPagerActivity.this, ContinueActivity.class);
                    intent.putExtra("idNo", IDno);
                    startActivity(intent);
                }
            });
            LinearLayout no_ticket_layout = contentView.findViewById(R.id.no_ticket_layout);
            TextView tv_scan_idno = contentView.findViewById(R.id.tv_scan_idno);
            TextView tv_scan_date = contentView.findViewById(R.id.tv_scan_date);
            TextView ticket_no_content = contentView.findViewById(R.id.ticket_no_content);
            try {
                // With no tickets, the empty layout shows the scanned ID number and the user's
                // start date in red instead of the list.
                if (ticketBeans.size() > 0) {
                    ticketRvAdapter.setDatas(ticketBeanList, result_flag);
                    no_ticket_layout.setVisibility(View.GONE);
                    rv_ticketinfo.setVisibility(View.VISIBLE);
                    ticket_no_content.setTextColor(Color.WHITE);
                } else {
                    no_ticket_layout.setVisibility(View.VISIBLE);
                    ticket_no_content.setText("未查到信息");
                    tv_scan_idno.setText(IDno);
                    tv_scan_date.setText(loginUser.getStartDate());
                    ticket_no_content.setTextColor(Color.RED);
                    rv_ticketinfo.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e(TAG, "showPopupWindow  " + e.getMessage());
            }

            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it, which runs the alpha restore below.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            int[] viewLocation = new int[2];
            // The offsets come from the title view's window position, with the inflated content's
            // current height subtracted from y.
            tvt0.getLocationInWindow(viewLocation);
            int mX = viewLocation[0];
            int mY = viewLocation[1] - contentView.getHeight();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
            // Anchored to the title view's window with centre gravity, so mX and mY shift the
            // popup away from the centre of the screen.
            popupWindow.showAtLocation(tvt0, Gravity.CENTER, mX, mY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class TicketRvAdapter extends RecyclerView.Adapter<TicketRvAdapter.VH> {

        private List<TicketBean> mDatas;
        /**
         * Mode flag: "1" checks that each ticket is for the logged-in train before showing it; any
         * other value shows every ticket in full.
         */
        private String type = "2";

        /**
         * Keeps the given list as it is rather than copying it, so later changes to that list show
         * up after a refresh notification.
         */
        public TicketRvAdapter(List<TicketBean> mDatas, String type) {
            this.mDatas = mDatas;
            this.type = type;
        }

        /**
         * Swaps in a new list and mode for an adapter that already exists.
         */
        public void setDatas(List<TicketBean> mDatas, String type) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
            this.type = type;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Null entries bind nothing, so that row keeps whatever the recycled holder showed
            // before.
            TicketBean ticket = mDatas.get(position);
            if (ticket != null) {
                // Non-"1" mode shows every field unfiltered and records the row's ID number in the
                // activity's IDno.
                if (!type.equals("1")) {
                    holder.ticket_item_content.setVisibility(View.VISIBLE);
                    holder.no_ticket.setVisibility(View.GONE);
                    holder.tv_coach.setText(ticket.getCoachNo());
                    holder.tv_eticketno.setText(ticket.getEticketNo());
                    holder.tv_traincode.setText(ticket.getTrainCode());
                    holder.tv_toStation.setText(ticket.getToStation());
                    holder.tv_fromStation.setText(ticket.getFromStation());
                    holder.tv_seat.setText(ticket.getSeatNo());
                    holder.tv_seattype.setText(ticket.getSeatType());
                    String result = ticket.getIdNo();
                    IDno = result;
                    String maskedIdNo;
                    // ID numbers longer than 17 characters are masked: characters 10 to 13 become
                    // four asterisks. An 18-character value keeps its first 10 and last 4
                    // characters and stays 18 long.
                    if (result.length() > 17) {
                        maskedIdNo = result.substring(0, 10) + "****" + result.substring(14);
                    } else maskedIdNo = result;
                    holder.tv_idno.setText(maskedIdNo);
                    holder.tv_seat.setText(ticket.getSeatNo());
                    holder.tv_name.setText(ticket.getIdName());
                    holder.tv_idtype.setText(ticket.getIdType());
                    holder.tv_traindate.setText(ticket.getTrainDate());
                    holder.tv_traindate_time.setText(ticket.getStartTime());
                    holder.tv_tickettype.setText(ticket.getTicketType());

                } else {
                    // Compares the first 10 characters of the ticket's and the user's train
                    // numbers; a mismatch shows the "not this train" layout instead of the
                    // details.
                    boolean result = ticket.getTrainNo().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10));
                    //内部判断车次
                    if (result) {
                        holder.ticket_item_content.setVisibility(View.VISIBLE);
                        holder.no_ticket.setVisibility(View.GONE);
                        // In mode "1" the coach number is formatted through StaticCode before
                        // display.
                        holder.tv_coach.setText(StaticCode.formatCoachNo(ticket.getCoachNo(),false));
                        String eticketno = ticket.getEticketNo();
                        // A 25-character e-ticket number is cut to characters 14 through 20
                        // (length - 11 up to length - 4), i.e. 7 characters; other lengths are
                        // shown unchanged.
                        if (!TextUtils.isEmpty(eticketno) && eticketno.length() == 25) {
                            eticketno = eticketno.substring(eticketno.length() - 11, eticketno.length() - 4);
                        }
                        holder.tv_eticketno.setText(eticketno);
                        holder.tv_traincode.setText(ticket.getTrainCode());
                        holder.tv_toStation.setText(ticket.getToStation());
                        holder.tv_fromStation.setText(ticket.getFromStation());
                        holder.tv_seat.setText(ticket.getSeatNo());
                        holder.tv_seattype.setText(ticket.getSeatType());
                        String result1 = ticket.getIdNo();

                        IDno = result1;
                        String maskedIdNo;
                        if (result1.length() > 17) {
                            maskedIdNo = result1.substring(0, 10) + "****" + result1.substring(14);
                        } else maskedIdNo = result1;

                        holder.tv_seat.setText(ticket.getSeatNo());
                        holder.tv_name.setText(ticket.getIdName());

                        holder.tv_idtype.setText(ticket.getIdType());
                        holder.tv_traindate.setText(ticket.getTrainDate());
                        holder.tv_traindate_time.setText(ticket.getStartTime());
                        holder.tv_tickettype.setText(ticket.getTicketType());
                        holder.tv_idno.setText(maskedIdNo);
                    } else {
                        // The mismatch row still shows the ticket's full ID number, its train code
                        // and the user's start date.
                        holder.ticket_item_content.setVisibility(View.GONE);
                        holder.no_ticket.setVisibility(View.VISIBLE);
                        holder.ticket_item_msg.setText("非本列车车票");
                        holder.tv_item_id.setText(ticket.getIdNo());
                        holder.tv_item_date.setText("日期: " + loginUser.getStartDate());
                        holder.tv_item_trainCode.setText(ticket.getTrainCode());
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        class VH extends RecyclerView.ViewHolder {

            /**
             * Holds all views for both row layouts; onBindViewHolder switches between
             * ticket_item_content and no_ticket by visibility.
             */
            TextView tv_idno, tv_traincode, tv_fromStation, tv_toStation, tv_traindate, tv_traindate_time, tv_coach, tv_seat
                    , tv_name, tv_seattype, tv_idtype, tv_tickettype, tv_eticketno, tv_item_date, tv_item_trainCode, tv_item_id, ticket_item_msg;
            LinearLayout no_ticket, ticket_item_content;

            public VH(View itemView) {
                super(itemView);
                tv_idno = itemView.findViewById(R.id.tv_idno);
                tv_traincode = itemView.findViewById(R.id.tv_traincode);
                tv_fromStation = itemView.findViewById(R.id.tv_from);
                tv_toStation = itemView.findViewById(R.id.tv_to);
                tv_traindate = itemView.findViewById(R.id.tv_traindate);//日期
                tv_traindate_time = itemView.findViewById(R.id.tv_traindate_time);//时间
                tv_coach = itemView.findViewById(R.id.tv_coach);
                tv_seat = itemView.findViewById(R.id.tv_seat);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_seattype = itemView.findViewById(R.id.tv_seattype);
                tv_idtype = itemView.findViewById(R.id.tv_idtype);
                tv_tickettype = itemView.findViewById(R.id.tv_tickettype);
                tv_idtype = itemView.findViewById(R.id.tv_idtype);
                tv_eticketno = itemView.findViewById(R.id.tv_eticketno);
                tv_item_date = itemView.findViewById(R.id.tv_item_date);
                tv_item_trainCode = itemView.findViewById(R.id.tv_item_trainCode);
                tv_item_id = itemView.findViewById(R.id.tv_item_id);
                ticket_item_msg = itemView.findViewById(R.id.ticket_item_msg);
                no_ticket = itemView.findViewById(R.id.no_ticket);
                ticket_item_content = itemView.findViewById(R.id.ticket_item_content);

            }

        }

    }

    /**
     * Pages are backed by the prebuilt fragmentlist. getItem does not create fragments; it
     * configures the stored fragment for its coach.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter  {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count equals the number of coaches loaded in onCreate.
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every title uses the current coachno field, not the coach at the given position.
            return coachno + "车厢";
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("devtag222", position + "");
            // Besides returning the fragment, this binds it to its coach and station and
            // overwrites coachno, mCoachNo and seatFragment. The pager calls it when it first
            // needs the page, which may be for a neighbour rather than the visible page.
            seatFragment = fragmentlist.get(position);
            coachno = strings.get(position);
            mCoachNo = coachno;
            seatFragment.setData(coachno, station);
            return seatFragment;
        }
    }

    /**
     * Runs on the main thread. Acts only when the event's coach equals the coach in the title's
     * first two characters; other coaches' events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(EventRefreshCheck refresh) {
        final String coachno = tvt0.getText().toString().substring(0, 2);
        if (coachno.equals(refresh.getCoachNo())) {
            // Downloads seat checks for coachnoNow. Errors and timeouts are passed to empty
            // callbacks, so on failure the fragment is not reloaded.
            SeatCheckDownloadUtil.getSingleInstance().downLoadInfo(SeatViewPagerActivity.this, "", coachnoNow, new SeatCheckDownloadUtil.OnDownloadCallback() {
                @Override
                public void onSuccess() {
                    // PASSENGER_INFO_TYPE 1 adds a paged PSR download for the coach before
                    // reloading; any other value reinitialises the fragment at once.
                    if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                        refreshCurrentCoachSeat2(coachno);
                    } else {
                        try {
                            // Falls back to the first fragment when getItem has not run yet;
                            // exceptions during the reload are only printed.
                            if (seatFragment == null) seatFragment = fragmentlist.get(0);
                            seatFragment.init();
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                            ToastUtils.showToast(SeatViewPagerActivity.this, "更新完成");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onTime() {

                }
            });
        }

    }

    /**
     * Created lazily on the first PSR refresh. Being single-threaded, later refreshes queue behind
     * a running one instead of overlapping.
     */
    private ExecutorService mService;

    private void refreshCurrentCoachSeat2(final String coachno) {
        if (mService == null) {
            mService = Executors.newSingleThreadExecutor();
        }
        mService.execute(new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                Message msg = new Message();
                // Requests pages of 20 records starting at page 1 and accumulates them in list,
                // saving only once the last page has arrived.
                int page_index = 1;
                int page_size = 20;
                boolean more = true;
                List<ZcPsrBean> list = new ArrayList<>();
                while (more) {
                    // The request string is rebuilt for each page with the current page index; see
                    // queryStringDB for its layout.
                    String encBussParam = SeatViewPagerActivity.this.queryStringDB(page_index, page_size, coachno);
                    try {
                        ZcService zcService = new ZcService();
                        response = zcService.univers_command_query(15, encBussParam, "0", "V2.002.00");
                        List<Object> resultList = makeResListWithCode(response);
                        // A result code of "0" means data came back. "3" (an empty response array)
                        // or any other code stops the loop and reports that no records matched.
                        if (resultList.get(0).toString().equals("0")) {
                            List<ZcPsrBean> beanList = (List<ZcPsrBean>) resultList.get(1);
                            String retInfo = beanList.get(0).getRetInfo();
                            list.addAll(beanList);
                            // The first bean's retInfo holds "totalPages#page". For example, "3#1"
                            // makes the loop fetch pages 1, 2 and 3, then stop when page_index
                            // reaches 4.
                            String[] strArr = retInfo.split("#");
                            int sumPage = Integer.parseInt(strArr[0]);
                            int page = Integer.parseInt(strArr[1]);
                            page_index++;
                            if (page_index > sumPage) {
                                more = false;
                                // Saves all accumulated records in one call after the final page,
                                // then reloads the fragment and notifies subscribers on the UI
                                // thread.
                                DBUtil.saveZcPsrBean1(list, coachno, "");
                                SeatViewPagerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(SeatViewPagerActivity.this, "更新成功");
                                        try {
                                            if (seatFragment == null) seatFragment = fragmentlist.get(0);
                                            seatFragment.init();
                                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            more = false;
                            SeatViewPagerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (seatFragment == null) seatFragment = fragmentlist.get(0);
                                    seatFragment.init();
                                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                                    ToastUtils.showToast(SeatViewPagerActivity.this, "更新完成, 没有查到满足条件的PSR记录");
                                }
                            });
                        }
                    } catch (Exception e) {
                        SeatViewPagerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(SeatViewPagerActivity.this, "更新失败，请重试");
                            }
                        });
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Parses the response body as a ZcPsrBean list. Returns [retCode as a string, list] when it is
     * non-empty, or just ["3"] when it is empty.
     */
    public List<Object> makeResListWithCode(RpcResponse res) {
        Gson gson = new Gson();
        List<ZcPsrBean> responseList = gson.fromJson(res.getResponseBody().toString(),
                new TypeToken<List<ZcPsrBean>>() {
                }.getType());
        List<Object> resultList = new ArrayList<>();
        // Callers may read element 1 only when element 0 is "0"; for an empty array the result has
        // a single element.
        if (responseList.size() > 0) {
            resultList.add(String.valueOf(responseList.get(0).getRetCode()));
            resultList.add(responseList);
        } else {
            resultList.add("3");
        }
        return resultList;
    }

    /**
     * Builds the tab-separated request for one page of a coach: opcode "3", the train code, the
     * now-station code, the start date, the coach, the page index, the page size and the operator
     * text, with empty fields kept as runs of tabs.
     */
    public String queryStringDB(int curpage, int displaycnt, String coachNo) {
        String opcode = "3";
        String encBussParam = null;
        String iTrainNo = loginUser.getTrainCode();
        String cStartStation = SeatRegFragment.nowStation;
        // The station name comes from SeatRegFragment's static field and is converted to a code
        // for the query.
        cStartStation = TrainUtil.nameToCode(cStartStation);
        String dTrainDate = loginUser.getStartDate();
        String cCoachNo = coachNo;
        encBussParam = opcode + "\t\t\t\t" + iTrainNo + "\t\t" + cStartStation + "\t\t\t"
                + dTrainDate + "\t" + cCoachNo + "\t\t\t" + curpage + "\t" + displaycnt + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
        return encBussParam;
    }

    @Override
    protected void onDestroy() {
        // Releases the device, stops recording and unregisters from EventBus. Both executors are
        // shut down, which lets queued tasks finish but accepts no new ones.
        DeviceManagerUtil.getInstance().cancle();
        RecordUtil.getInstance().stopRecord();
        EventBus.getDefault().unregister(this);//取消注册
        if (executorService != null) executorService.shutdown();
        if (mService != null) mService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void showTicketById() {
        // PASSENGER_INFO_TYPE 2 searches local e-tickets only. Type 1 tries local PSR rows, then
        // the online PSR query. Other values do nothing.
        if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            searchETicketInfo(IDno);
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            // Stored PSR rows for this ID number are used directly, without a network call.
            List<ZcPsrBean> zcPsrBeanList = DBUtil.queryZcPsrIdNumList(IDno);
            if (zcPsrBeanList != null && zcPsrBeanList.size() > 0) {
                getPsrTicketBeans(zcPsrBeanList);
            } else {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String startDate = loginUser.getStartDate();
                            String nowDate = TimeUtil.getCurrentTime2();
                            // Start and end dates are compared as strings. When today sorts before
                            // the user's start date, the query starts today, so the range covers
                            // both days.
                            if (nowDate.compareTo(loginUser.getStartDate()) < 0) {
                                startDate = nowDate;
                            }
                            String endDate = DBUtil.getEndDate(loginUser.getStartDate());
                            // Tab-separated ID query: opcode "0", the ID number, the start and end
                            // dates, two zero fields and the operator text.
                            String encBussParam = "0\t\t" + IDno + "\t\t\t\t\t" + startDate + "\t" + endDate
                                    + "\t\t\t\t\t0\t0\t" + ZcPsrUtils.PSR_OPERATER_MSG;
                            RpcResponse response;
                            ZcService zcService = new ZcService();
                            response = zcService.univers_command_query(15, encBussParam, "0", "V2.002.00");
                            Gson gson = new Gson();
                            List<ZcPsrBean> zcPsrBeanList = gson.fromJson(response.getResponseBody().toString(),
                                    new TypeToken<List<ZcPsrBean>>() {
                                    }.getType());
                            if (response.getRetcode() == 0) {
                                // A successful response whose body contains the not-found text
                                // falls back to the local e-ticket search on the UI thread; any
                                // other successful body goes to handler case 4.
                                if (response.getResponseBody().toString().contains("没有查到")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            searchETicketInfo(IDno);
                                        }
                                    });
                                } else {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ZcPsr", response.getResponseBody().toString());
                                    msg.setData(bundle);
                                    msg.what = 4;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SeatViewPagerActivity.this, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Message msg = new Message();
                            msg.what = 8;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
                // Runs on a new plain thread each time. Results come back through mHandler or
                // runOnUiThread, and exceptions become handler case 8.
                new Thread(runnable).start();
            }
        }
    }

    private void getPsrTicketBeans(List<ZcPsrBean> zcPsrBeanList) {
        // An empty or null list adds nothing and shows no popup.
        if (zcPsrBeanList != null && zcPsrBeanList.size() > 0) {
            for (int i = 0; i < zcPsrBeanList.size(); i++) {
                ZcPsrBean zcPsr = zcPsrBeanList.get(i);
                String seatNo = zcPsr.getSeatNo();
                // Seat numbers are normalised with the seat-type code before the TicketBean is
                // built.
                seatNo = TrainUtil.fixSeatNo(seatNo, zcPsr.getSeatTypeCode());
                TicketBean ticketBean = TicketBean.getTicketBeanByPsrOrEticket(zcPsr.getTrainNo(), zcPsr.getToStationName(),
                        zcPsr.getFromStationName(), zcPsr.getTrainDate(), zcPsr.getStartTime(), zcPsr.getCoachNo(),
                        seatNo, StaticCode.getSeatNameById(zcPsr.getSeatTypeCode()), zcPsr.getIDName(), zcPsr.getIDNumber(),
                        StaticCode.getPaperDisplayNameById(zcPsr.getIDType()),
                        StaticCode.getTicketTypeNameById(Integer.valueOf(zcPsr.getTicketTypeCode())), zcPsr.getEticketNO(), zcPsr.getBoardTrainCode());
                if (ticketBean != null) {
                    ticketBean.setTrainDateCp(zcPsr.getStartDate());
                    // Every converted record is shown. Only the checks below decide whether it is
                    // also saved as a seat check.
                    ticketBeans.add(ticketBean);
                    try {
                        // A seat check is inserted only when the train-number prefixes match, the
                        // start date equals the user's, and this is the only record. With two
                        // tickets for the same ID, neither is saved.
                        if (zcPsr.getTrainNo().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10))) {
                            if (zcPsr.getStartDate().equals(loginUser.getStartDate()) && zcPsrBeanList.size() == 1) {
                                RegisterUtils.insertSeatCheckBean(zcPsr, null, null, "1");
                                // A PSR check marked "C" is also inserted when the e-ticket train
                                // flag is "1" and the ticket state is "0" or "B".
                                if (zcPsr.getEticketTrainFlag().equals("1") && (zcPsr.getTicketState().equals("0") || zcPsr.getTicketState().equals("B"))) {
                                    RegisterUtils.insertPsrCheckBean(zcPsr, SeatViewPagerActivity.this, "C", "seat_view_page");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getTickBeanListByPsr: " + e.getMessage());
                    }
                }
            }
            // Shows the accumulated ticketBeans in mode "1", so rows for other trains show the
            // mismatch layout.
            showPopupWindow(ticketBeans, "1");
        }
    }

    private void searchETicketInfo(String idNo) {
        // Local e-tickets for this ID. When there are none, the search goes on with the online
        // real-name query.
        List<EticketBean> eticketBeanList = DBUtil.queryEticketLists(idNo);
        if (eticketBeanList != null && eticketBeanList.size() > 0) {
            for (int i = 0; i < eticketBeanList.size(); i++) {
                EticketBean eticketBean = eticketBeanList.get(i);
                TicketBean ticketBean = TicketBean.getTicketBeanByPsrOrEticket(eticketBean.getTrainNo(), eticketBean.getToStationName(),
                        eticketBean.getFromStationName(), eticketBean.getTrainDate(), eticketBean.getStartTime(), eticketBean.getCoachNo(),
                        eticketBean.getSeatNo(), StaticCode.getSeatNameById(eticketBean.getSeatTypeCode()), eticketBean.getIdName(), idNo,
                        eticketBean.getIdTypeName(), StaticCode.getTicketTypeNameById(Integer.valueOf(eticketBean.getTicketType())),
                        eticketBean.getEticketNo(), TrainUtil.fixTrainCode(eticketBean.getTrainNo()));
                if (ticketBean != null) {
                    ticketBeans.add(ticketBean);
                    TrainUtil.nameToNo(eticketBean.getToStationName());
                    TrainUtil.nameToNo(eticketBean.getFromStationName());
                    try {
                        // Same single-record rule as the PSR path, but without the start-date
                        // check. Failures are logged and the ticket is still displayed.
                        if (eticketBean.getTrainNo().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10)) && eticketBeanList.size() == 1) {
                            RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "1");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "searchETicketInfo: " + e.getMessage());
                    }
                }
            }
            showPopupWindow(ticketBeans, "1");
        } else {
            // Goes online only when no local e-ticket exists; that query answers through handler
            // message 1 or 8.
            realname_record(idNo);
        }
    }

    /**
     * Parses with a new SimpleDateFormat on each call; an input that does not match the pattern
     * throws ParseException.
     */
    public static Date stringToDate(String dateStr, String format) throws ParseException {
        Date date = null;
        //注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        date = sdf.parse(dateStr);
        return date;
    }

    /**
     * Looks up a station telecode in the station dictionary and returns the trimmed second field.
     * The code must be present in the map, or the array access fails.
     */
    String statioName(String lsno) {
        String strName = "";
        String[] info = TRSDataCache.getStationDicMap().get(lsno);
        strName = info[1];
        strName = strName.trim();
        return strName;
    }

    public void realname_record(final String idno) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //当前时间
                String now_time = DateHelper.getStringByDate("yyyyMMdd", new Date());
                System.out.print("当前时间：" + now_time);
                RpcResponse response = new RpcResponse();
                try {
                    String startDate = loginUser.getStartDate();
                    String nowDate = TimeUtil.getCurrentTime2();
                    // Uses the same date window as the online PSR query: the earlier of today and
                    // the user's start date, up to DBUtil.getEndDate.
                    if (nowDate.compareTo(loginUser.getStartDate()) < 0) {
                        startDate = nowDate;
                    }
                    String endDate = DBUtil.getEndDate(loginUser.getStartDate());
                    String str_time = startDate + endDate;
                    String SerialNo = "000";
                    // The request joins "1", the ID number, the start and end dates run together,
                    // and serial "000" with tabs.
                    String encBussParam = "1" + '\t' + idno + '\t' + str_time + '\t' + SerialNo;
                    ZcService zcService = new ZcService();
                    response = zcService.univers_command_query(14, encBussParam, "14", "V2.002.00");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // Error codes are forced to be non-zero: a code of 0 becomes -1, so any
                    // exception routes to handler case 8 below.
                    response.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    response.setErrorMsg(exceptionMsg.getMessage());
                    response.setRetcode(Integer.valueOf(exceptionMsg.getCode()) == 0 ? -1 : Integer.valueOf(exceptionMsg.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The message value is "retcode---body" on success and "retcode---error"
                // otherwise; case 1 later drops everything before the first "[".
                String content = response.getRetcode() == 0 ? response.getRetcode() + "---" + response.getResponseBody().toString() : response.getRetcode() + "---" + response.getErrorMsg();
                if (response.getRetcode() == 0) {
                    bundle.putString("value", content);
                    msg.setData(bundle);
                    msg.what = 1;
                } else {
                    bundle.putString("value", content);
                    msg.setData(bundle);
                    msg.what = 8;
                }

                mHandler.sendMessage(msg);

            }
        };
        new Thread(runnable).start();

    }

    /**
     * Fills the drawer with the first function group as a 4-column grid, every item one span wide;
     * with no data the drawer list stays empty.
     */
    private void setFuctionView() {
        List<List> functionData = WalletUtils.getFunctionData();
        if (functionData != null && functionData.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            nv_rv.setLayoutManager(layoutManager);
            nv_rv.addItemDecoration(new MyItemDecoration());
            // Items close the drawer through this listener before performing their action.
            adapterRvMain = new AdapterRvMain(functionData.get(0), 0);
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
     * Created during field initialisation on the main thread, so every message, including those
     * from background threads, is handled on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String val1 = msg.getData().getString("scan_data");
                    Log.d("DEVLOG", "....handler scan received:" + val1 + "-----time:" + System.currentTimeMillis());
                    // Codes starting with "RT" and containing ":" carry an ID number after the
                    // colon. For example, "RT:ABC" sets IDno to "ABC"; more than one colon splits
                    // into more than two parts and is ignored.
                    if (!TextUtils.isEmpty(val1) && val1.contains(":") && val1.startsWith("RT")) {
                        String[] arrIDno = val1.split(":");
                        if (arrIDno.length == 2 && !TextUtils.isEmpty(arrIDno[1])) {
                            IDno = arrIDno[1];
                            showTicketById();
                        }
                    } else if (TextUtils.isEmpty(val1) || val1.length() < 140) {
                        ToastUtils.showToast(SeatViewPagerActivity.this, "扫描数据长度有误，请重试");
                    } else {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                String decodedata = QRCodeResultHandleUtil.handlerQrResultWithPsam(val1, SeatViewPagerActivity.this, 2, 0);
                                Message msg = Message.obtain();
                                Bundle bundle = new Bundle();
                                bundle.putString("decodedata", decodedata);
                                bundle.putString("scandata", val1);
                                if (QRCodeResultHandleUtil.isNumeric(val1)) {
                                    msg.what = 12;
                                } else {
                                    msg.what = 11;
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                    break;
                case 20:
                    Toast.makeText(SeatViewPagerActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
                    break;
                // Card reads arrive here with the ID number and start the same lookup chain as an
                // "RT" scan.
                case 13:
                    String idno = msg.getData().getString("idno");
                    if (!TextUtils.isEmpty(idno)) {
                        IDno = idno;
                        showTicketById();
                    } else {
                        Toast.makeText(SeatViewPagerActivity.this, "未扫描到结果，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Parses the online PSR body. An empty list or a parse failure falls back to the
                // local e-ticket search for the same ID.
                case 4:
                    try {
                        String result = msg.getData().getString("ZcPsr");
                        Gson gson = new Gson();
                        List<ZcPsrBean> zcPsrBeanList = gson.fromJson(result,
                                new TypeToken<List<ZcPsrBean>>() {
                                }.getType());
                        if (zcPsrBeanList != null && zcPsrBeanList.size() > 0) {
                            getPsrTicketBeans(zcPsrBeanList);
                        } else {
                            searchETicketInfo(IDno);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "handleMessage online psr : " + e.getMessage());
                        searchETicketInfo(IDno);
                    }
                    break;
                //接受发来的消息
                case 1:
                    String value = msg.getData().getString("value");
                    // Everything before the first "[" is dropped so the rest parses as a JSON
                    // array. A body without "[" is treated as an empty list.
                    int bracketIndex = value.indexOf("[");
                    value = bracketIndex >= 0 ? value.substring(bracketIndex, value.length()) : "[]";
                    JsonParser parser = new JsonParser();
                    // Each array element is read as a RealNameTicketInfoBean; station names come
                    // from telecodes through statioName, and the coach, seat and train code go
                    // through the TrainUtil fixers.
                    JsonArray jsonArray = parser.parse(value).getAsJsonArray();
                    Gson gson = new Gson();
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            RealNameTicketInfoBean tickInfoBean = gson.fromJson(jsonArray.get(i), RealNameTicketInfoBean.class);
                            TicketBean ticketBean = TicketBean.getTicketBeanByPsrOrEticket(tickInfoBean.getTrain_no(),
                                    statioName(tickInfoBean.getTo_telecode()), statioName(tickInfoBean.getFrom_telecode()),
                                    tickInfoBean.getTrain_date(), "", TrainUtil.fixCoachNo(tickInfoBean.getCoach_no()),
                                    TrainUtil.fixSeatNo(tickInfoBean.getSeat_no(), tickInfoBean.getSeat_type()), StaticCode.getSeatNameById(tickInfoBean.getSeat_type()), tickInfoBean.getName(), tickInfoBean.getId_no(),
                                    StaticCode.getPaperDisplayNameById(tickInfoBean.getId_type()), StaticCode.getTicketTypeNameById(Integer.valueOf(tickInfoBean.getTicket_type())), "", TrainUtil.fixTrainCode(tickInfoBean.getTrain_no()));
                            if (ticketBean != null) {
                                ticketBeans.add(ticketBean);
                                //非本列车的票不能进行座位登记
                                if (tickInfoBean.getTrain_no().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10))) {
                                    if (jsonArray.size() == 1) {
                                        RegisterUtils.insertSeatCheckBean(null, null,
                                                tickInfoBean, "1");
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when the array is empty, so the popup then shows the not-found
                    // layout for IDno.
                    showPopupWindow(ticketBeans, "1");
                    break;
                // Reached for real-name query failures and for exceptions in the online PSR query.
                case 8:
                    Toast.makeText(SeatViewPagerActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    Bundle data = msg.getData();
                    if (data != null) {
                        String decodeData = data.getString("decodedata");
                        String scanData = data.getString("scandata");
                        // Decoded text longer than 140 characters is parsed as a ticket and shown
                        // in mode "2". Results containing "-1031" or "-1011" show the raw scan in
                        // a toast; "-1031" also shows a PSAM prompt whose wording depends on the
                        // brand.
                        if (decodeData.length() > 140) {
                            TicketBean ticketBean = TicketBean.getTicketBeanByTzd(decodeData);
                            ticketBeans.add(ticketBean);
                            showPopupWindow(ticketBeans, "2");
                        } else if (decodeData.contains("-1031")) {
                            if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
                                Toast.makeText(SeatViewPagerActivity.this, "请确认是否插入PSAM卡!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SeatViewPagerActivity.this, "请确认是否插入PSAM卡并检查蓝牙连接状态!", Toast.LENGTH_LONG).show();
                            }
                            Toast.makeText(SeatViewPagerActivity.this, scanData, Toast.LENGTH_LONG).show();
                        } else if (decodeData.contains("-1011")) {
                            Toast.makeText(SeatViewPagerActivity.this, scanData, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Numeric scans are parsed by getTicketBeanByTicketInfo. An empty decode or a null
                // bean shows nothing.
                case 12:
                    Bundle data1 = msg.getData();
                    String decodeData = data1.getString("decodedata");
                    if (!TextUtils.isEmpty(decodeData)) {
                        TicketBean ticketBean = TicketBean.getTicketBeanByTicketInfo(decodeData);
                        if (ticketBean != null) {
                            ticketBeans.add(ticketBean);
                            showPopupWindow(ticketBeans, "2");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Coach of the last page the user selected. It stays empty until a page change happens, and
     * upload and refreshCount send it as the coach.
     */
    private String coachnoNow = "";
}
