/*
 * The app's main screen. It hosts a bottom navigation bar whose tabs switch between fragments in
 * one container, and many click handlers that open feature activities. onCreate sets the device
 * type, builds the bar in init, picks the starting tab from intent extras, creates the database
 * helper, preloads the station list for a logged-in user and then checks for a hot fix. The static
 * flags isShowKYGL and isShowMainKYGL decide whether the KYGL tab exists, which moves the settings
 * tab from position 4 to 3. Most handlers first call initStationData, which returns true only when
 * stations for the current train code are already stored; otherwise it starts a fetch and the
 * handler stops. EventBus subscribers running on the main thread react to login requests,
 * function-list updates, hot-fix results, notifications and emergency pushes.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TwoInputDialog;
import com.talnolia.toa.trainoffice2.aa_emptypackage.ZGSOneActivity;
import com.talnolia.toa.trainoffice2.activity.BaoJingTelActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZSelectActivity;
import com.talnolia.toa.trainoffice2.activity.CardQueryActivity;
import com.talnolia.toa.trainoffice2.activity.DangzhibuActivity;
import com.talnolia.toa.trainoffice2.activity.DianBaoActivity;
import com.talnolia.toa.trainoffice2.activity.DiaoDuSelectHistoryActivity;
import com.talnolia.toa.trainoffice2.activity.DingzhiActivity;
import com.talnolia.toa.trainoffice2.activity.DirectSupplyMainActivity;
import com.talnolia.toa.trainoffice2.activity.DutyCallsMainActivity;
import com.talnolia.toa.trainoffice2.activity.GaotieBelongActivity;
import com.talnolia.toa.trainoffice2.activity.GongDanListActivity;
import com.talnolia.toa.trainoffice2.activity.KeYunMainActivity;
import com.talnolia.toa.trainoffice2.activity.Message_KPActivity;
import com.talnolia.toa.trainoffice2.activity.ReSetEidBaseMainActivity;
import com.talnolia.toa.trainoffice2.activity.SheBeiJianXiuMainActivity;
import com.talnolia.toa.trainoffice2.activity.StationLineActivity;
import com.talnolia.toa.trainoffice2.activity.NewSuBaoMsgActivity;
import com.talnolia.toa.trainoffice2.activity.TrainExcitingActivity;
import com.talnolia.toa.trainoffice2.activity.WanDianMessageActivity;
import com.talnolia.toa.trainoffice2.activity.WaterMainActivity;
import com.talnolia.toa.trainoffice2.activity.YingJiActivity;
import com.talnolia.toa.trainoffice2.activity.YingJiChuLiActivity;
import com.talnolia.toa.trainoffice2.activity.YishiWupinMainActivity;
import com.talnolia.toa.trainoffice2.activity.ZhengXinBaseMainActivity;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingjiMainActivity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.event.EventAdjust;
import com.elravia.zjj.kyzc2018.event.EventMsg;
import com.elravia.zjj.kyzc2018.event.EventNeedLogin;
import com.elravia.zjj.kyzc2018.event.EventYingJi;
import com.elravia.zjj.kyzc2018.event.HotFixEvent;
import com.elravia.zjj.kyzc2018.fragment.BaseKyglFragment;
import com.elravia.zjj.kyzc2018.fragment.Download2Fragment;
import com.elravia.zjj.kyzc2018.fragment.InfoFragment;
import com.elravia.zjj.kyzc2018.fragment.Main2Fragment;
import com.elravia.zjj.kyzc2018.fragment.SettingsFragment;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.HotFixUtil;
import com.elravia.zjj.kyzc2018.util.MobclickAgent;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.rallelin.zcrpc.config.ZcMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnTabSelectedListener so the bar reports taps to onTabSelected once init registers
 * this activity as its listener.
 */
public class Main2Activity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener {
    private static final String TAG = "Main2Activity";
    /**
     * Each fragment stays null until its tab is first shown. showFragment then creates and adds it
     * once, and hideFragment hides only the ones that exist. Fragment index mapping: fragment1 is
     * 0, fragment2 is 1, fragment3 is 2, baseKyglFragment is 3 and fragment4 (settings) is 4.
     */
    private Main2Fragment fragment1 = null;
    private InfoFragment fragment2 = null;
    private Download2Fragment fragment3 = null;
    private SettingsFragment fragment4 = null;
    private BaseKyglFragment baseKyglFragment = null;
    BottomNavigationBar bottomBar;
    FrameLayout contentContainer;
    ImageButton ibtnMessage;
    LinearLayout layoutMsg;
    TextView tvMessage;

    /**
     * Badge on the last (settings) bar item. checkHotfix shows it when an update is pending. It is
     * created in init, so init must run before checkHotfix or the callback would dereference null.
     */
    private ShapeBadgeItem updateDot;
    private FragmentManager fragmentManager; // fragment管理者
    SharePrefBaseData sharePrefBaseData;
    private DBFunction dbFunction;                                                                 // 数据库操作类
    private SubmitReceiver submitReciver;                                                          //广播

    /**
     * Static, so a false written by init stays false for every later instance of this activity in
     * the same process until the class is reloaded.
     */
    public static boolean isShowKYGL = true;                   // 是否显示客运管理模块 设置项 -保留
    /**
     * Copied from isShowKYGL once, when the class loads. init clears both flags together.
     * onTabSelected reads this one to decide whether bar position 3 is the KYGL tab or the
     * settings tab.
     */
    private static boolean isShowMainKYGL = isShowKYGL;        // 是否显示客运管理模块 bottomBar-保留

    /**
     * Progress dialog created lazily by whichever login path runs first, then reused by both login
     * paths.
     */
    CustomProgressDialog dialog = null;
    /**
     * Last selected bar position other than 3. It starts at 2 to match the default download tab.
     * onTabSelected falls back to it when tab 3 cannot open because of missing login or station
     * data.
     */
    int prePosition = 2;

    /**
     * The steps below run in a fixed order: the layout is inflated, DeviceManagerUtil.DEVICE_TYPE
     * is set for onKeyDown, then init builds the bar items and updateDot before the tab selection
     * and checkHotfix further down use them.
     */
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // 在绑定视图前按品牌设置设备类型
        if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20"))
            DeviceManagerUtil.DEVICE_TYPE = 2;
        else if (Build.BRAND.contains("Uro"))
            DeviceManagerUtil.DEVICE_TYPE = 3;
        else
            DeviceManagerUtil.DEVICE_TYPE = 1;

        ButterKnife.bind(this);
        sharePrefBaseData = new SharePrefBaseData(this);
        fragmentManager = getSupportFragmentManager();
        init();
        // EVENTBUS 注册
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // "name" is a 1-based bar position, and 0 or absent means use the default. Whatever the
        // value, a positive one always shows the settings fragment. Example: name=5 shows
        // fragment4 and selects bar position 4, while name=0 shows the download fragment at
        // position 2.
        int pos = intent.getIntExtra("name", 0);
        if (pos > 0) {
            showFragment(4);
            bottomBar.setFirstSelectedPosition(pos - 1).initialise();
        } else {
            showFragment(2);
            bottomBar.setFirstSelectedPosition(2).initialise();
        }
        // An "index" extra of 4 re-selects bar position 4 after the branch above. It changes only
        // the bar selection and does not call showFragment.
        if (intent.getIntExtra("index", -1) == 4)
            bottomBar.setFirstSelectedPosition(4).initialise();

        // 数据库初始化
        if (dbFunction == null)
            dbFunction = new DBFunction(this);
        // 已登录时直接初始化途经站数据
        if (isShowKYGL) {
            // dbFunction is created just above this check because initStationData queries it.
            // Stations are preloaded only when the KYGL module is enabled and a user id is already
            // stored. The boolean result is ignored here, since nothing waits on it.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
                initStationData();
            }
        }
        // 检查热修复
        try {
            // Any exception from the hot-fix check is caught and printed so it cannot abort
            // onCreate after the UI is built.
            checkHotfix();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only when ZcMgr reports isGsmrNetType() false and the launching intent carries
     * checkHotfix=true. The callback has three outcomes. An auto update downloads at once. A
     * needed but manual update stores the URL and shows the badge. Otherwise the stored URL is
     * cleared, the badge is hidden and errMsg is logged.
     */
    private void checkHotfix() {

        if (!ZcMgr.getInstance().isGsmrNetType()) {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }

            boolean checkHotfix = intent.getBooleanExtra("checkHotfix", false);
            if (checkHotfix) {
                HotFixUtil.onlyCheckHotFix((isAutoUpdate, isNeedUpdate, downloadUrl, errMsg) -> {
                    LogUtil.d(TAG, "autoUpdate: " + isAutoUpdate + ", isNeed: " + isNeedUpdate + ",errMsg:" + errMsg + ",downloadUrl:" + downloadUrl);
                    if (isAutoUpdate) {
                        HotFixUtil.downLoadHotFixApk(downloadUrl);
                    } else if (isNeedUpdate) {
                        // The download URL is kept under the "hot_fix" key. The last branch writes
                        // "" to the same key, so a URL from an earlier check does not linger once
                        // no update is needed.
                        FinalKit.putString("hot_fix", downloadUrl);
                        updateDot.show();
                    } else {
                        LogUtil.e(TAG, errMsg);
                        FinalKit.putString("hot_fix", "");
                        updateDot.hide();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus would keep a reference to
        // the destroyed activity and keep invoking its subscriber methods.
        EventBus.getDefault().unregister(this);
    }

    // 初始化视图
    private void init() {
        // For the job type "列车员", both static flags are cleared and the KYGL item is never added.
        // Three fixed items come first, then the optional KYGL item, then the settings item
        // carrying updateDot. Settings therefore sits at position 4 with KYGL and at 3 without it.
        if (FinalKit.fetchString("jobTypeName", "").equals("列车员"))
            isShowMainKYGL = isShowKYGL = false;
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED);
        //添加导航按钮
        bottomBar.addItem(new BottomNavigationItem(R.drawable.ic_business_a, getString(R.string.nav_title1))
                .setInactiveIconResource(R.drawable.ic_business_ia)
                .setActiveColorResource(R.color.light_blue)
                .setInActiveColorResource(R.color.gray_xlight))
                .addItem(new BottomNavigationItem(R.drawable.ic_tinfo_a, getString(R.string.nav_title2))
                        .setInactiveIconResource(R.drawable.ic_tinfo_ia)
                        .setActiveColorResource(R.color.light_blue)
                        .setInActiveColorResource(R.color.gray_xlight))
                .addItem(new BottomNavigationItem(R.drawable.ic_download_a, getString(R.string.nav_title3))
                        .setInactiveIconResource(R.drawable.ic_download_ia)
                        .setActiveColorResource(R.color.light_blue)
                        .setInActiveColorResource(R.color.gray_xlight));
        // Adding this item is what shifts the settings item's index. onTabSelected has to check
        // isShowMainKYGL to interpret position 3.
        if (isShowMainKYGL)
            bottomBar.addItem(new BottomNavigationItem(R.drawable.ic_kg_on, getString(R.string.nav_title5))
                    .setInactiveIconResource(R.drawable.ic_kg)
                    .setActiveColorResource(R.color.light_blue)
                    .setInActiveColorResource(R.color.gray_xlight));

        updateDot = new ShapeBadgeItem();
        updateDot.setShape(ShapeBadgeItem.SHAPE_OVAL);
        updateDot.setShapeColor(R.color.navigationBarColor);
        updateDot.setShapeColorResource(R.color.navigationBarColor);
        updateDot.setSizeInDp(this, 10, 10);
        updateDot.setEdgeMarginInDp(this, 10);
        updateDot.setGravity(Gravity.END | Gravity.TOP);
        // With hide-on-select off, selecting the settings tab does not clear the dot. Only hide()
        // in checkHotfix removes it.
        updateDot.setHideOnSelect(false);
        // Hidden until checkHotfix finds a pending update.
        updateDot.hide();

        // The initial selection of 2 here is only a default. onCreate re-selects afterwards based
        // on the "name" and "index" extras.
        bottomBar
                .addItem(new BottomNavigationItem(R.drawable.ic_my_a, getString(R.string.nav_title4))
                        .setBadgeItem(updateDot)
                        .setInactiveIconResource(R.drawable.ic_my_ia)
                        .setActiveColorResource(R.color.light_blue)
                        .setInActiveColorResource(R.color.gray_xlight))
                .setFirstSelectedPosition(2)
                .initialise();
        // From here on, taps on bar items arrive in onTabSelected, onTabReselected and
        // onTabUnselected.
        bottomBar.setTabSelectedListener(this);

    }

    /**
     * 显示相应的fragment
     *
     * @param index fragment下标
     */
    public void showFragment(int index) {
        // All existing fragments are hidden in the same transaction, so only the requested one is
        // visible after commit. A first visit adds a new instance with its tag, and later visits
        // just show it. Indexes 3 and 4 map to KYGL (tag "tab5") and settings (tag "tab4"), so the
        // fragment index and the bar position differ when KYGL is hidden. Any other index only
        // hides everything.
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        hideFragment(fragTransaction);
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new Main2Fragment();
                    fragTransaction.add(R.id.contentContainer, fragment1, "tab1");
                } else {
                    fragTransaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new InfoFragment();
                    fragTransaction.add(R.id.contentContainer, fragment2, "tab2");
                } else {
                    fragTransaction.show(fragment2);
                }
                break;
            case 2:
                if (fragment3 == null) {
                    fragment3 = new Download2Fragment();
                    fragTransaction.add(R.id.contentContainer, fragment3, "tab3");
                } else {
                    fragTransaction.show(fragment3);
                }
                break;

            case 3:
                if (baseKyglFragment == null) {
                    baseKyglFragment = new BaseKyglFragment();
                    fragTransaction.add(R.id.contentContainer, baseKyglFragment, "tab5");
                } else {
                    fragTransaction.show(baseKyglFragment);
                }

                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = new SettingsFragment();
                    fragTransaction.add(R.id.contentContainer, fragment4, "tab4");
                } else {
                    fragTransaction.show(fragment4);
                }
                break;
        }
        // commitAllowingStateLoss lets this run after the activity state has been saved, for
        // example from login callbacks, without throwing IllegalStateException. The trade-off is
        // that such a change may be lost if the activity is later restored.
        fragTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction fragment事务
     */

    public void hideFragment(FragmentTransaction fragmentTransaction) {
        // The null checks skip fragments whose tabs have never been opened and so were never
        // added.
        if (fragment1 != null) {
            fragmentTransaction.hide(fragment1);
        }
        if (fragment2 != null) {
            fragmentTransaction.hide(fragment2);
        }
        if (fragment3 != null) {
            fragmentTransaction.hide(fragment3);
        }
        if (fragment4 != null) {
            fragmentTransaction.hide(fragment4);
        }
        if (baseKyglFragment != null) {
            fragmentTransaction.hide(baseKyglFragment);
        }
    }

    // EVENTBUS 更新功能列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adjust(EventAdjust eventAdjust) {
        // Only the tab-0 fragment holds the function list. If that tab has never been opened, the
        // event is ignored.
        if (null != fragment1) {
            fragment1.updateFuctionList();
        }
    }

    // SERVICE 登录事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needLogin(EventNeedLogin event) {
        // Passes false, so after a successful login the current tab and fragment stay as they are,
        // and only station data is loaded.
        showLoginZCDialog(false);
    }

    // 隐藏消息栏
    @Subscribe
    public void onClick(View v) {
        // Hides the message strip that showNotifyInfo makes visible when the ibtn_msg button is
        // clicked. Other views are ignored.
        switch (v.getId()) {
            case R.id.ibtn_msg:
                layoutMsg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * 热修复成功的结果，弹窗显示是否重启
     *
     * @param event 事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotFix(final HotFixEvent event) {
        // Only code 0 counts as a finished hot fix. A null event or any other code shows nothing.
        // The OK button restarts the application, while the other button just closes the dialog.
        if (null != event && event.code == 0) {
            MessageDialog.show(this, "提示", "软件热修复已完成，是否重启？", "立即重启", "稍后手动重启").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    FinalKit.restartApplication(Main2Activity.this);
                    return false;
                }
            });
        }
    }

    //底部导航栏选中监听
    @Override
    public void onTabSelected(int position) {
        // prePosition skips 3, so it always names a tab that opens without login or station data.
        // Example: the user is on tab 1 while logged out and taps tab 3. Tab 1 is shown and
        // re-selected, and the login flow starts with selectTabAfterLogin true, so a successful
        // login then opens tab 3.
        if (position != 3)
            prePosition = position;

        switch (position) {
            case 0:
                //功能模块
                MobclickAgent.onEvent("tab_1");
                showFragment(0);
                break;
            case 1:
                //资讯
                MobclickAgent.onEvent("tab_2");
                showFragment(1);
                break;
            case 2:
                //下载
                MobclickAgent.onEvent("tab_3");
                showFragment(2);
                break;
            case 3:
                MobclickAgent.onEvent("tab_4");
                // When KYGL is hidden, position 3 is the settings item, so it maps to fragment
                // index 4 and none of the checks below apply.
                if (!isShowMainKYGL) { //未显示客运管理标签时，此位置为设置页面
                    showFragment(4);
                    break;
                }
                // With no stored user id, the bar is moved back to prePosition with callListener
                // false so onTabSelected does not run again, and then the login flow starts.
                if (TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
                    if (prePosition >= 0) {
                        showFragment(prePosition);
                        bottomBar.selectTab(prePosition, false);
                    }
                    showLoginZCDialog(true);
                    return;
                }
                // The user is logged in, but stations for the train are not stored yet. The bar
                // reverts while initStationData fetches them in the background, and a later tap on
                // tab 3 will pass this check.
                if (!initStationData()) {
                    showFragment(prePosition);
                    bottomBar.selectTab(prePosition, false);
                    return;
                }
                showFragment(3);
                break;
            // Position 4 only exists when the KYGL item was added, and there it is the settings
            // tab.
            case 4:
                //设置
                MobclickAgent.onEvent("tab_5");
                showFragment(4);
                break;
        }
    }

    /**
     * Checks the database synchronously for the stations of the current train code and returns
     * true only if at least one is stored. Otherwise it returns false at once and starts
     * GetTrainStationAsync with a progress message. Because the result is not rechecked after the
     * fetch, the caller's action does not run this time; a later call finds the saved rows.
     */
    final boolean initStationData() {
        // 保存途经站信息
        final List<TimeOnlineEntity> listStations = dbFunction.getTrainStationsList(PreferenceUtils.getInstance().getTrainCode());
        boolean result = true;
        if (listStations == null || listStations.size() < 1) {
            result = false;
            GetTrainStationAsync trainStationAsync = new GetTrainStationAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    Log.e("Main2Activity", "initStationData success:" + data);
                    // An empty or null reply is dropped without any toast, and no rows are saved.
                    if (data == null || data.length() <= 0) {
                        return;
                    }
                    try {
                        // BureauShortName 所属局
                        // StationID
                        // StationName 站名
                        JSONObject allJsObject = new JSONObject(data);
                        String result_status = allJsObject.getString("result");
                        // Only result "0000" is parsed. Any other code leaves the database
                        // unchanged and shows no message.
                        if (result_status.equals("0000")) {
                            JSONArray jsonArray = allJsObject.getJSONArray("data");
                            if (jsonArray == null || jsonArray.length() <= 0) {
                                return;
                            }
                            List<TimeOnlineEntity> listStations = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temJsObject = jsonArray.getJSONObject(i);
                                TimeOnlineEntity temStationEntity = new TimeOnlineEntity();
                                temStationEntity.setBureauCode(temJsObject.getString("BureauShortName"));
                                String tem_StationID = temJsObject.getString("StationID");
                                // Station IDs shorter than three characters get leading zeros: "7"
                                // becomes "007" and "42" becomes "042". Three or more characters
                                // are kept as they are, and an empty ID is stored empty.
                                if (tem_StationID != null && tem_StationID.length() > 0) {
                                    if (tem_StationID.length() == 2) {
                                        tem_StationID = "0" + tem_StationID;
                                    } else if (tem_StationID.length() == 1) {
                                        tem_StationID = "00" + tem_StationID;
                                    }
                                }
                                temStationEntity.setStationID(tem_StationID);
                                temStationEntity.setStationName(temJsObject.getString("StationName"));
                                // Each row is tagged with the same train code that the lookup at
                                // the top of this method queries, so the next call finds these
                                // rows.
                                temStationEntity.setTrainName(PreferenceUtils.getInstance().getTrainCode());
                                listStations.add(temStationEntity);
                            }
                            // Saves only when at least one station was parsed.
                            if (listStations.size() > 0) {
                                dbFunction.saveTimeOnlineEntity(listStations, null);
                            }
                        }
                    } catch (Exception ex) {
                        // A parse or save error is printed, and a toast is posted to the main
                        // thread through runOnUiThread.
                        ex.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(Main2Activity.this, "加载途经站失败!");
                            }
                        });
                    }
                }

                @Override
                public void failure(ResultStatus rs) {
                    // The failure toast also goes through runOnUiThread and includes the error
                    // text from the ResultStatus.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(Main2Activity.this, "加载途经站失败：" + rs.getError());
                        }
                    });
                }
            }, null, 10);
            // The request is keyed by the stored user id, train code and department code. All of
            // them must be set before execute.
            trainStationAsync.setParam(PreferenceUtils.getInstance().getUserId(), PreferenceUtils.getInstance().getTrainCode(), PreferenceUtils.getInstance().getDeptCode());
            trainStationAsync.execute("正在加载车次信息···");
        }
        return result;
    }

    /**
     * 账号登录
     */
    private void showLoginZCDialog(boolean selectTabAfterLogin) {
        // There are two login paths. With the new login model and no emergency flag, it logs in at
        // once using the stored KG id and password plus the train and department details, behind
        // the progress dialog. Otherwise it asks for the credentials through showKGLoginDialog.
        // The start date has its dashes removed, so a "yyyy-MM-dd" value is sent as "yyyyMMdd".
        if (!ZcAppConfigBean.getInstance().isOldLoginModel() && !PreferenceUtils.getInstance().getIsEmergency()) {
            if (dialog == null) {
                dialog = CustomProgressDialog.createDialog(this).setMessage("正在登录...");
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
            LoginUtil.loginByAccount(PreferenceUtils.getInstance().getTrainCode(), PreferenceUtils.getInstance().getStartDate().replace("-", ""),
                    PreferenceUtils.getInstance().getBureauName(), PreferenceUtils.getInstance().getBureauCode(), PreferenceUtils.getInstance().getDeptName(),
                    PreferenceUtils.getInstance().getDeptCode(), PreferenceUtils.getInstance().getName(), PreferenceUtils.getInstance().getUserPhone(),
                    PreferenceUtils.getInstance().getKgLoginUserId(), PreferenceUtils.getInstance().getKgLoginUserPsw(), new ApiUtil.OnCallBack() {
                        @Override
                        public void onSucceed(String result) {
                            if (dialog != null)
                                dialog.dismiss();
                            // Success is judged by whether a user id is now stored, not by the
                            // result string. A callback that succeeds but leaves no user id still
                            // shows "登录失败".
                            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
                                ToastUtils.showToast(Main2Activity.this, "登录成功");
                                // True only when login was started from a tap on tab 3. It then
                                // opens the KYGL fragment and marks the tab without calling the
                                // listener, so onTabSelected does not repeat its checks.
                                if (selectTabAfterLogin) {
                                    showFragment(3);
                                    bottomBar.selectTab(3, false);
                                }
                                // Loads the stations for the train now that the login has set a
                                // user id.
                                initStationData();
                            } else {
                                ToastUtils.showToast(Main2Activity.this, "登录失败");
                            }
                        }

                        @Override
                        public void onFailed(Exception e, String error) {
                            if (dialog != null)
                                dialog.dismiss();
                            // The error dialog cannot be cancelled by touching outside or pressing
                            // back, so the user must dismiss it with its button.
                            MessageDialog.show(Main2Activity.this, "登录失败", error).setCancelable(false);
                        }
                    });
        } else {
            showKGLoginDialog(selectTabAfterLogin, PreferenceUtils.getInstance().getStartDate().replace("-", ""),
                    PreferenceUtils.getInstance().getTrainCode(), PreferenceUtils.getInstance().getName(),
                    PreferenceUtils.getInstance().getUserPhone(), PreferenceUtils.getInstance().getBureauName(),
                    PreferenceUtils.getInstance().getBureauCode(), PreferenceUtils.getInstance().getDeptName(),
                    PreferenceUtils.getInstance().getDeptCode());
        }
    }

    /**
     * The train and department details are read by the caller and captured here, so the lambda
     * uses the values as they were when the dialog opened.
     */
    private void showKGLoginDialog(boolean selectTabAfterLogin, final String trainDate, final String trainCode, final String userName, final String userPhone,
                                   final String trainBureauName, final String trainBureauCode, final String trainOrgName, final String trainOrgCode) {
        // An empty id or password shows a toast and returns true; in this dialog library that
        // keeps the dialog open for correction. Valid input starts the login and returns false, so
        // the dialog closes while the progress dialog shows. The success and failure handling
        // matches the automatic path.
        TwoInputDialog.show(this, true, "登录客管", "请输入客管ID和密码", "登录", "取消").setCancelable(false).setHintText("客管ID", "客管密码").setOkButton((baseDialog, v, inputText, inputText2) -> {
            if (TextUtils.isEmpty(inputText)) {
                ToastUtils.showToast(Main2Activity.this, "客管ID不能为空");
                return true;
            }
            if (TextUtils.isEmpty(inputText2)) {
                ToastUtils.showToast(Main2Activity.this, "密码不能为空");
                return true;
            }
            if (dialog == null) {
                dialog = CustomProgressDialog.createDialog(Main2Activity.this).setMessage("正在登录...");
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
            LoginUtil.loginByAccount(trainCode, trainDate, trainBureauName, trainBureauCode, trainOrgName, trainOrgCode,
                    userName, userPhone, inputText, inputText2, new ApiUtil.OnCallBack() {
                        @Override
                        public void onSucceed(String result) {
                            // The emergency flag is cleared on any success callback, even if the
                            // user id check below then fails. The next showLoginZCDialog can then
                            // take the automatic path unless the old login model is configured.
                            PreferenceUtils.getInstance().setIsEmergency(false);
                            if (dialog != null)
                                dialog.dismiss();
                            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
                                ToastUtils.showToast(Main2Activity.this, "登录成功");
                                if (selectTabAfterLogin) {
                                    showFragment(3);
                                    bottomBar.selectTab(3, false);
                                }
                                initStationData();
                            } else {
                                ToastUtils.showToast(Main2Activity.this, "登录失败");
                            }
                        }

                        @Override
                        public void onFailed(Exception e, String error) {
                            if (dialog != null)
                                dialog.dismiss();
                            MessageDialog.show(Main2Activity.this, "登录失败", error).setCancelable(false);
                        }
                    });
            return false;
        });
    }

    // 发送信息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyInfo(EventMsg msg) {
        // The strip stays visible until onClick hides it. Each new EventMsg shows it again.
        layoutMsg.setVisibility(View.VISIBLE);
    }

    // 应急处理推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getYingJi(EventYingJi yingji) {
        // An emergency push takes the same path as the button, with a null view, so it is also
        // blocked while station data is missing.
        YingJiChuLi(null);
    }

    //未使用
    @Override
    public void onTabReselected(int position) {

    }

    //未使用
    @Override
    public void onTabUnselected(int position) {

    }

    // 屏蔽返回键、音量键启动验票界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never leaves this screen. Devices of type 1 keep
        // the default handling for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        // 普通设备按默认处理
        if (DeviceManagerUtil.DEVICE_TYPE == 1)
            return super.onKeyDown(keyCode, event);

        // On device types 2 and 3, both volume keys open the e-ticket screen and are consumed, so
        // they do not change the volume.
        switch (keyCode) {
            // 音量上键
            case KeyEvent.KEYCODE_VOLUME_UP:
                startActivity(FuctionControler.go2EticketInfoActivity(this));
                return true;
            // 音量下键
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                startActivity(FuctionControler.go2EticketInfoActivity(this));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Click handlers in this group share one pattern: they open their screen only when
     * initStationData returns true. On a false result nothing opens, and the user taps again after
     * the stations load.
     */
    public void suoshubanzu(View v) {
        if (!initStationData())
            return;
        jump(ReSetEidBaseMainActivity.class, false);
    }

    public void lccd(View v) {
        if (!initStationData())
            return;
        jump(TrainExcitingActivity.class, false);
    }

    public void trainSign(View v) {
        try {
            if (!initStationData())
                return;
            MobclickAgent.onEvent("keyunjilu");
            jump(KeYunMainActivity.class, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void diaoLingBtn(View v){
        if (!initStationData())
            return;
        MobclickAgent.onEvent("diaolingchaxun");
        jump(DiaoDuSelectHistoryActivity.class,false);
    }

    public void shebeijianxiu(View v) {
        if (!initStationData())
            return;
        jump(SheBeiJianXiuMainActivity.class, false);
    }

    public void zzFun(View v) {
        if (!initStationData())
            return;
        jump(DingzhiActivity.class, false);
    }

    /**
     * Department "HZH" always goes to its own emergency screen. Otherwise a stored emergency
     * position opens the handling screen directly, and an empty one fetches the history first
     * through GetYingjiHistoryData.
     */
    public void YingJiChuLi(View view) {
        if (!initStationData())
            return;
        try {
            if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                jump(HZYingjiMainActivity.class, false);
            } else {
                try {
                    if (isStrNotEmpty(sharePrefBaseData.getYingJiPosition())) {
                        jump(YingJiChuLiActivity.class, false);
                    } else {
                        GetYingjiHistoryData();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the static streamCode and streamName from BaseActivity as the "code" and "name"
     * extras. purserReport and trainDianBao do the same.
     */
    public void newTrainBtn(View v) {
        if (!initStationData())
            return;
        MobclickAgent.onEvent("xinbansubao");
        Intent intent = new Intent(this, NewSuBaoMsgActivity.class);
        intent.putExtra("code", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamCode);
        intent.putExtra("name", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamName);
        startActivity(intent);
    }

    public void purserReport(View v) {
        if (!initStationData())
            return;

        MobclickAgent.onEvent("chengwurizhi");
        Intent intent = new Intent(this, CWRZSelectActivity.class);
        intent.putExtra("code", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamCode);
        intent.putExtra("name", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamName);
        startActivity(intent);
    }

    public void wandianBtn(View v) {
        if (!initStationData())
            return;
        Intent intent = new Intent(this, WanDianMessageActivity.class);
        // An empty "date" extra is always passed.
        intent.putExtra("date", "");
        startActivity(intent);
    }

    public void zcdzb(View v) {
        if (!initStationData())
            return;
        // Department "SJP" gets ZGSOneActivity and every other department gets DangzhibuActivity.
        // The equals call is made on the stored department code itself.
        if (PreferenceUtils.getInstance().getDeptCode().equals("SJP")) {
            startActivity(new Intent(this, ZGSOneActivity.class));
        } else {
            startActivity(new Intent(this, DangzhibuActivity.class));
        }
    }

    public void gongdanBtn(View v) {
        if (!initStationData())
            return;
        jump(GongDanListActivity.class, false);
    }

    public void trainDianBao(View v) {
        if (!initStationData())
            return;
        MobclickAgent.onEvent("tieludianbao");
        Intent intent = new Intent(this, DianBaoActivity.class);
        intent.putExtra("code", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamCode);
        intent.putExtra("name", com.talnolia.toa.trainoffice2.activity.BaseActivity.streamName);
        startActivity(intent);
    }

    public void trainWater(View v) {
        try {
            if (!initStationData())
                return;
            MobclickAgent.onEvent("shangshuiguanli");
            jump(WaterMainActivity.class, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trainZhiGongDian(View v) {
        try {
            if (!initStationData())
                return;
            MobclickAgent.onEvent("zhigongdian");
            jump(DirectSupplyMainActivity.class, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No initStationData check here, so this screen opens even when no stations are stored.
     * message does the same.
     */
    public void BaoJingTelBtn(View v) {
        MobclickAgent.onEvent("baojingdianhua");
        jump(BaoJingTelActivity.class, false);
    }

    public void dutyCallsBtn(View v) {
        try {

            if (!initStationData())
                return;
            MobclickAgent.onEvent("jingtingzhandianhua");
            jump(DutyCallsMainActivity.class, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ZhengXinBtn(View v) {
        if (!initStationData())
            return;

        MobclickAgent.onEvent("zhengxinguanli");
        jump(ZhengXinBaseMainActivity.class, false);
    }

    public void ZhengJianBtn(View v) {
        if (!initStationData())
            return;
        jump(CardQueryActivity.class, false);
    }

    public void trainTalk(View v) {
        if (!initStationData())
            return;
        MobclickAgent.onEvent("yishiwupinchaxun");
        jump(YishiWupinMainActivity.class, false);
    }

    public void trainQuery(View v) {
        if (!initStationData())
            return;
        jump(StationLineActivity.class, false);
    }

    public void message(View v) {
        MobclickAgent.onEvent("message_kg");
        jump(Message_KPActivity.class, false);
    }

    public void Dandang(View v) {
        try {
            if (!initStationData())
                return;
            jump(GaotieBelongActivity.class, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the target activity and, when isFinish is true, finishes this one; every caller in
     * this class passes false. Any exception, such as ActivityNotFoundException for an undeclared
     * activity, is printed instead of crashing the click.
     */
    protected void jump(Class<?> desActivityClass, boolean isFinish) {
        try {
            startActivity(new Intent(this, desActivityClass));
            if (isFinish)
                this.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 是否不为空
    private static boolean isStrNotEmpty(String s) {
        // Both null and "" count as empty.
        return (s != null && s.length() > 0);
    }

    /**
     * Web models "3", "6" and "7" create a SubmitReceiver with code 406 and hand it to the async
     * task. Other models pass null. When the stored web model is null, no request is sent at all.
     * Called from YingJiChuLi and again from the retry button.
     */
    public void GetYingjiHistoryData() {
        try {
            // 网络模式为 3、6、7 时使用提交广播
            String tem_WebModel = sharePrefBaseData.getWebModel();
            if (tem_WebModel != null) {
                if (tem_WebModel.equals("3") || tem_WebModel.equals("6") || tem_WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else
                    submitReciver = null;
                GetYingjiHistoryDataAsync getCheckListAsyn = new GetYingjiHistoryDataAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try {
                            Log.e("ql_chat_83", json);
                            if (json == null)
                                return;
                            if (json.length() <= 0)
                                return;
                            JSONObject jsonObj = new JSONObject(json);
                            // A missing "result" defaults to "407", which fails the "0000" check,
                            // so nothing further happens.
                            String result_status = jsonObj.optString("result", "407");
                            if (result_status == null)
                                return;
                            if (result_status.equals("0000")) {
                                // A non-empty msgid marks an active emergency. Its position,
                                // train, type and last id are stored, its chat history is saved
                                // and the handling screen opens. Without a msgid, YingJiActivity
                                // opens with the reply's title, or "" if there is none.
                                if (isStrNotEmpty(jsonObj.optString("msgid"))) {
                                    sharePrefBaseData.setYingJiPosition(jsonObj.optString("msgid"));
                                    sharePrefBaseData.setYingJiTrain(jsonObj.optString("train"));
                                    sharePrefBaseData.setYingJiType(jsonObj.optString("name"));
                                    sharePrefBaseData.setYingJiLastId(jsonObj.optString("maxid"));
                                    JSONArray chatJsonArray = jsonObj.optJSONArray("chat_array");
                                    if (chatJsonArray != null && chatJsonArray.length() > 0) {
                                        List<PersonChatEntity> personChatList = new ArrayList<PersonChatEntity>();
                                        for (int i = 0; i < chatJsonArray.length(); i++) {
                                            JSONObject chatObj = chatJsonArray.optJSONObject(i);
                                            PersonChatEntity entity = new PersonChatEntity();
                                            entity.setOrderTime(chatObj.optString("time"));
                                            entity.setEid(sharePrefBaseData.getCurrentEmployee());
                                            String sendDate = chatObj.optString("sendDate");
                                            entity.setTime(chatObj.optString("time"));
                                            entity.setSendDate(sendDate);
                                            entity.setSendTime(chatObj.optString("sendMinTime"));
                                            String chatEid = chatObj.optString("eid");
                                            // A message counts as sent by this user only when its
                                            // non-empty eid equals the current employee. An empty
                                            // eid is always treated as sent by someone else.
                                            if (isStrNotEmpty(chatEid) && chatEid.equals(sharePrefBaseData.getCurrentEmployee()))
                                                entity.setMeSend(true);
                                            else
                                                entity.setMeSend(false);
                                            entity.setIsdel(chatObj.optString("isdel"));
                                            entity.setMsgType(chatObj.optString("msgType"));
                                            entity.setTitle(chatObj.optString("ename"));
                                            entity.setChatMessage(chatObj.optString("content"));
                                            entity.setMsgid(chatObj.optString("msgid"));
                                            entity.setParentid(chatObj.optString("parentID"));
                                            personChatList.add(entity);
                                        }
                                        // After the chat rows are saved, one summary entry keyed
                                        // "应急处置" is written to the main message list. It carries
                                        // the emergency msgid as "mid" and the current employee as
                                        // "eid".
                                        dbFunction.saveYingjiChatList(personChatList);
                                        JSONArray tem_subJsonArray = new JSONArray();
                                        JSONObject sub_jsonObj = new JSONObject();
                                        sub_jsonObj.put("time", DateUtil.getNowTime(1));
                                        sub_jsonObj.put("mid", jsonObj.optString("msgid"));
                                        // "mtime" is the part of the current time string from
                                        // index 10 onward, while "time" keeps the full string.
                                        sub_jsonObj.put("mtime", DateUtil.getNowTime(1).substring(10));
                                        sub_jsonObj.put("msg", "应急事件");
                                        sub_jsonObj.put("type", "应急处置");
                                        sub_jsonObj.put("eid", sharePrefBaseData.getCurrentEmployee());
                                        tem_subJsonArray.put(sub_jsonObj);
                                        dbFunction.updateMainMsgEntityByMid("应急处置", tem_subJsonArray, 2);
                                    }
                                    // The handling screen opens whenever msgid is present, even if
                                    // chat_array is empty and no rows were saved.
                                    jump(YingJiChuLiActivity.class, false);
                                } else {
                                    Intent intent = new Intent(Main2Activity.this, YingJiActivity.class);
                                    intent.putExtra("title", jsonObj.optString("title", ""));
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Resets the stored position, because setYingJiPosition may already
                            // have run before the exception. Without this, the next YingJiChuLi
                            // call would jump straight to the handling screen.
                            sharePrefBaseData.setYingJiPosition("");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(Main2Activity.this, "加载应急信息失败!");
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(ResultStatus rs) {
                        try {
                            // Shows "result:error" with two buttons. "关闭" only dismisses. "重试"
                            // runs GetYingjiHistoryData again, which builds a new receiver and a
                            // new task.
                            CommonUtil.showDialog(Main2Activity.this, rs.getResult() + ":" + rs.getError(), false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            dia.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            GetYingjiHistoryData();
                                            dia.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Both parameters are sent empty, and execute also gets an empty progress message.
                getCheckListAsyn.setParam("", "");
                getCheckListAsyn.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
