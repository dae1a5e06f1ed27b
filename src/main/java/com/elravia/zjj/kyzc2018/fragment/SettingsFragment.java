/*
 * Drives the settings screen. It shows the cached login user, the train direction, the device IP
 * and IMEI, the selected server and the stored preferences, and it handles taps on the bound ids
 * through one ButterKnife onClick switch. Each resume, login event and server change reruns init,
 * which reloads the cached user data and calls initView to redraw the labels from FinalKit
 * preferences. Choices made in popups and dialogs are written straight to FinalKit and mirrored
 * into the bound text views. Ending a trip and checking for app updates or hot fixes run
 * asynchronously and share the mDialog progress dialog, which their completion paths dismiss and
 * null. Ending a trip finishes in logoutData, which clears the train data, opens the login screen
 * and exits the process.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.PhoneUtils;
import com.linsh.utilseverywhere.ToastUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.talnolia.toa.trainoffice2.utils.KPUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.QrCodeActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ProductPromotionActivity;
import com.elravia.zjj.kyzc2018.activity.settings.UpdateDataActivity;
import com.elravia.zjj.kyzc2018.adapter.PopupLinkedAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain;
import com.elravia.zjj.kyzc2018.event.EventNewLogin;
import com.elravia.zjj.kyzc2018.event.HotFixEvent;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.HotFixUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ScheduleUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.UpdateUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.util.ServerInfoUtil;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.ServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

public class SettingsFragment extends BaseFragment {
    private static final String TAG = "SettingsFragment";
    /**
     * Holds the ButterKnife binding made in onCreateView; it must be unbound in onDestroyView so
     * that no view references outlive the fragment's views.
     */
    private Unbinder unbinder;
    /**
     * Set to the host activity in onCreateView. It is cast to Activity in logoutData, so it must
     * stay the activity and not an application context.
     */
    private Context context;

    @BindView(R.id.ly_succ_change)
    LinearLayout lySuccChange;
    @BindView(R.id.btn_succ_verson)
    TextView btnSuccVerson;
    @BindView(R.id.check_switch)
    LinearLayout check_switch;
    @BindView(R.id.btn_check_way)
    TextView btn_check_way;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.layout_myblock)
    LinearLayout myblock;
    @BindView(R.id.item_user_position)
    TextView tv_position;
    @BindView(R.id.item_user_status)
    TextView tv_status;
    @BindView(R.id.tv_status_local)
    TextView tv_status_local;
    /**
     * Visible only while the "hot_fix" preference holds a pending download URL; checkHotfix writes
     * that preference and onResume reads it.
     */
    @BindView(R.id.v_update_tip)
    View v_update_tip;
    @BindView(R.id.ll_keguan_info)
    View ll_keguan_info;
    @BindView(R.id.item_user_name)
    TextView tv_name;
    @BindView(R.id.item_user_traincodefromto)
    TextView tv_traincodefromto;
    @BindView(R.id.item_user_conductor)
    TextView tv_conductor;
    @BindView(R.id.item_user_chejian)
    TextView tv_chejian;
    @BindView(R.id.item_user_bureau)
    TextView tv_bureau;
    @BindView(R.id.item_user_station)
    TextView tv_station;
    @BindView(R.id.item_user_ip)
    TextView tvIP;
    @BindView(R.id.item_user_eqno)
    TextView tvIMEI;
    @BindView(R.id.versionname)
    TextView versionname;
    @BindView(R.id.btn_fuc_verson)
    TextView btn_fuc_verson;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.serverName)
    TextView serverName;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    /**
     * Shown only when the local hot fix test directory exists and contains at least one file;
     * onResume checks this.
     */
    @BindView(R.id.ll_check_update_local_test)
    LinearLayout ll_check_update_local_test;


    /**
     * The shared progress dialog for the logout and update checks. The code null-checks it before
     * use and sets it to null after dismissing, so a finished operation cannot dismiss it a second
     * time.
     */
    private CustomProgressDialog mDialog = null;
    private String titleName;//标题头

    /**
     * The cached login user, reloaded by init. When it is null the user block and the logout
     * button are hidden.
     */
    private User loginUser = null;
    /**
     * The cached train direction. When present it supplies the from-to station text; when null
     * that text is left out.
     */
    private TrainDir trainDir = null;

    /**
     * The server list from ServerInfoUtil. It has the same indices as items, so a BottomMenu index
     * can be mapped back to its ServerConfig.
     */
    private List<ServerConfig> serverConfigList;

    /**
     * Display names for the server picker, built in init with one slot per entry in
     * serverConfigList.
     */
    private String[] items;
    /**
     * Fetched lazily on the first call to selectCenter and reused afterwards.
     */
    private TelephonyManager mTelephonyManager;
    /**
     * Receives the logout result that the worker thread in logout posts. Handler() binds to the
     * looper of the thread that constructs the fragment, so the dialog and toast work here runs on
     * that thread rather than on the worker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismiss the "ending trip" progress dialog before reporting the outcome.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            Bundle data = msg.getData();
            // The RpcResponse is carried as a Serializable under the key "data", which logout puts
            // into the message bundle.
            RpcResponse rpcResponse = (RpcResponse) data.get("data");
            // A non-zero retcode means failure. logout maps a zero error code to -1 so that a
            // failed call never looks successful here.
            if (rpcResponse.getRetcode() != 0) {
                String msgStr = "";
                if (rpcResponse.getRetcode() == 0) {
                    msgStr = rpcResponse.getRetcode() + "---" + rpcResponse.getResponseBody().toString();
                } else {
                    msgStr = rpcResponse.getRetcode() + "---" + rpcResponse.getErrorMsg();
                }
                Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
            }
            // Local cleanup and the process exit happen whether or not the server accepted the
            // logout; a failure only adds a toast first.
            logoutData();
        }
    };

    /**
     * Binds the views, subscribes to EventBus and records the host activity as context. Data is
     * not loaded here; onResume calls init afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so the login and hotfix subscribers, which
        // touch bound views, only receive events while the views are bound.
        EventBus.getDefault().register(this);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read again in init, which re-reads the same argument on every refresh.
            titleName = bundle.getString("title_name");// 标题文字
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the whole screen. It reloads the user and the train direction from SharedPCache,
     * applies the back-button and title arguments, redraws the labels through initView, and
     * rebuilds the server picker entries. Callers are onResume, the login event and changeTo.
     */
    private void init() {
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();

        // The "backButton" argument equal to 1 shows a back arrow that finishes the host activity.
        // Any other value, or having no arguments at all, hides it.
        if (getArguments() != null) {
            int backButton = getArguments().getInt("backButton", 0);
            titleName = getArguments().getString("title_name");
            if (backButton == 1) {
                ivT0.setVisibility(View.VISIBLE);
                ivT0.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            } else {
                ivT0.setVisibility(View.GONE);
            }
        } else {
            ivT0.setVisibility(View.GONE);
        }
        // A missing or empty title falls back to the default label.
        if (TextUtils.isEmpty(titleName))
            tvT0.setText("我的");
        else
            tvT0.setText(titleName);

        // initView must run after loginUser and trainDir are reloaded above, because it reads
        // both.
        initView();

        tvIP.setText(PhoneUtils.getIp());
        tvIMEI.setText(DeviceUtil.getIMEI());
        // Rebuilt on every refresh, so a server list that changes is picked up the next time init
        // runs.
        serverConfigList = ServerInfoUtil.getNetList();
        items = new String[serverConfigList.size()];
        for (int i = 0; i < serverConfigList.size(); i++) {
            String IP = serverConfigList.get(i).getDisplayedName();
            // An entry with an empty display name leaves its slot null, but the indices still line
            // up with serverConfigList.
            if (!IP.equals("")) {
                items[i] = IP;
            }
        }
        // The label shows the server currently stored as selected, which is the one changeTo
        // updates.
        ServerConfig configs = ServerInfoUtil.getCurrentServerConfig();
        serverName.setText(configs.getDisplayedName());

    }

    /**
     * Runs init on every resume, then decides whether to show the local hot fix test row and the
     * pending update tip.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
        // The local test row appears only if the test directory exists and listFiles returns at
        // least one entry. A missing directory or a null or empty listing hides it.
        File file = new File(FileUtil.dir_hotfixTest);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                ll_check_update_local_test.setVisibility(View.VISIBLE);
            } else {
                ll_check_update_local_test.setVisibility(View.GONE);
            }
        } else {
            ll_check_update_local_test.setVisibility(View.GONE);
        }
        // A non-empty "hot_fix" value means checkHotfix found an update that has not been cleared,
        // so the tip dot is shown.
        if (!TextUtils.isEmpty(FinalKit.fetchString("hot_fix"))) {
            v_update_tip.setVisibility(View.VISIBLE);
        } else {
            v_update_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only action restarts the application, so a
     * newly saved server takes effect only after a restart.
     */
    private void updateServerInfo() {
        MessageDialog.show((AppCompatActivity) getActivity(),
                "提示", "保存成功！需重启服务...",
                "重启")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        FinalKit.restartApplication(getActivity());
                        return false;
                    }
                })
                .setCancelable(false);
    }


    /**
     * Lets the user pick a server from items. Only configs with netType 0 or 32 are acted on: when
     * the SIM operator code is one of those listed for that netType, a confirmation dialog comes
     * first; otherwise changeTo runs at once. Other netType values do nothing.
     */
    public void selectCenter() {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // The operator code is captured once, before the menu opens, and the selection callback
        // compares against that captured value.
        String simOperator = mTelephonyManager.getSimOperator();// 460 20为国铁
        LogUtil.d(TAG, "simOperator:" + simOperator);

        // The callback index points into items and into serverConfigList alike, because init built
        // them in the same order.
        BottomMenu.show((AppCompatActivity) getActivity(),
                items,
                (text, index) -> {
                    ServerConfig serverConfig = serverConfigList.get(index);
                    if (serverConfig.getNetType() == 0) {
                        // For netType 0, only this single operator code triggers the confirmation.
                        // Cancelling that dialog leaves the current server unchanged.
                        if ("46020".equals(simOperator)) {
                            MessageDialog.show((AppCompatActivity) getActivity(),
                                    "错误提示", "当前手机卡类型为铁路G卡，确认切换到移动4G网？", "切换", "取消")
                                    .setCancelable(false)
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            changeTo(serverConfig);
                                            return false;
                                        }
                                    });
                        } else {
                            changeTo(serverConfig);
                        }
                        // Return so that the netType 32 check below is not evaluated for the same
                        // selection.
                        return;
                    }
                    if (32 == serverConfig.getNetType()) {
                        // For netType 32, any of these four operator codes triggers the
                        // confirmation; any other code switches directly.
                        if ("46000".equals(simOperator) || "46002".equals(simOperator) ||
                                "46004".equals(simOperator) ||
                                "46007".equals(simOperator)) {
                            MessageDialog.show((AppCompatActivity) getActivity(),
                                    "错误提示", "当前手机卡类型为移动4G物联网卡，确认切换到铁路G网？", "切换", "取消")
                                    .setCancelable(false)
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            changeTo(serverConfig);
                                            return false;
                                        }
                                    });
                        } else {
                            changeTo(serverConfig);
                        }
                        return;
                    }
                });
    }

    /**
     * Saves the chosen server, redraws the screen so serverName shows the new choice, then prompts
     * for the restart.
     */
    final void changeTo(ServerConfig serverConfig) {
        ServerInfoUtil.updateCurrentServerConfig(serverConfig);
        init();
        updateServerInfo();
    }


    /**
     * Fills the labels from cached objects and FinalKit preferences. It relies on init having just
     * reloaded loginUser and trainDir.
     */
    private void initView() {
        btn_logout.setVisibility(View.VISIBLE);
        String jobTypeName = FinalKit.fetchString("jobTypeName", "");
        tv_position.setText(jobTypeName);

        // The version text is "kyzc6.0-" plus Infos.SUBVER, with a suffix chosen by substring
        // matches on Build.BRAND. The J20 match is tested first, so a brand containing both
        // strings gets "J20".
        if (Build.BRAND.contains("J20")) {
            versionname.setText("kyzc6.0-" + Infos.SUBVER + "J20");
        } else if (Build.BRAND.contains("Uro")) {
            versionname.setText("kyzc6.0-" + Infos.SUBVER + "DT50");
        } else {
            versionname.setText("kyzc6.0-" + Infos.SUBVER);
        }

        // Without a cached user, the user block and the logout button are both hidden. Otherwise
        // the name, train code with its from-to stations, bureau and department are filled in.
        if (loginUser != null) {
            myblock.setVisibility(View.VISIBLE);
            tv_name.setText("" + loginUser.getUserNanme());
            String fromTo = "";
            if (trainDir != null) {
                fromTo = trainDir.getFromStation() + "-" + trainDir.getToStation();
            }
            // When trainDir is null, fromTo is empty and only the train code is shown.
            tv_traincodefromto.setText(loginUser.getTrainCode() + fromTo);
            tv_conductor.setText(loginUser.getUserNanme());
            tv_bureau.setText(PreferenceUtils.getInstance().getBureauName());
            tv_station.setText(PreferenceUtils.getInstance().getDeptName());
        } else {
            btn_logout.setVisibility(View.GONE);
            myblock.setVisibility(View.GONE);

        }

        // A stored user id shows the team and group row; the two names are joined with four
        // spaces.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
            ll_keguan_info.setVisibility(View.VISIBLE);
            tv_chejian.setText(PreferenceUtils.getInstance().getTeamName() + "    " + PreferenceUtils.getInstance().getGroupName());
        } else {
            ll_keguan_info.setVisibility(View.GONE);
        }

        // "tzSwitch" defaults to "1", so a value that was never set, or was removed at logout,
        // displays as on.
        if (TextUtils.equals("1", FinalKit.fetchString("tzSwitch", "1"))) {
            btnSuccVerson.setText("打开");
        } else {
            btnSuccVerson.setText("关闭");
        }
        // "coach_check_setting" defaults to "1". Only "1" and "2" change the label; any other
        // value leaves the current text unchanged.
        String coachCheckSetting = FinalKit.fetchString("coach_check_setting", "1");
        if (!TextUtils.isEmpty(coachCheckSetting)) {
            if (coachCheckSetting.equals("1")) {
                btn_check_way.setText("输入证件后六位");
            } else if (coachCheckSetting.equals("2")) {
                btn_check_way.setText("不输入证件后六位");
            }
        }
        // With a stored version code, the label is the name VersonConfig maps it to. Without one,
        // the label is "PSR版本", with "电子票夹" appended when WalletUtils.isSimpleVersion is true.
        String versonType = FinalKit.fetchString("verson_type", "");
        if (!TextUtils.isEmpty(versonType)) {
            String versonTypeNameByCode = VersonConfig.getVersonTypeNameByCode(versonType);
            // The substring "非电子票夹" is removed from the display name; for example "XX非电子票夹" is
            // shown as "XX".
            if (!TextUtils.isEmpty(versonTypeNameByCode) && versonTypeNameByCode.contains("非电子票夹")) {
                versonTypeNameByCode = versonTypeNameByCode.replace("非电子票夹", "");
            }
            btn_fuc_verson.setText(versonTypeNameByCode);

        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("PSR版本");
            if (WalletUtils.isSimpleVersion) {
                sb.append("电子票夹");
            }
            btn_fuc_verson.setText(sb.toString());
        }
    }

    /**
     * A new login event triggers a full refresh, so the user block shows the new session. The
     * event arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventNewLogin messageEvent) {
        init();
    }

    /**
     * Only events with code 1 update the two status labels. Other codes and null events are
     * ignored, and any exception while setting the text is caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hotfix(HotFixEvent event) {
        try {
            if (event != null && event.code == 1) {
                tv_status.setText(event.msg);
                tv_status_local.setText(event.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Several ids share a handler, because a row layout and its inner widget both open the same
     * action. For example, layout_fuc3, fuc3 and serverName all open the server picker.
     */
    @OnClick({R.id.btn_logout, R.id.fuc1, R.id.fuc2, R.id.fuc3, R.id.fuc4,
            R.id.fuc5, R.id.fuc6, R.id.fuc7, R.id.layout_fuc1, R.id.layout_fuc2, R.id.layout_fuc3, R.id.check_switch,
            R.id.layout_myblock, R.id.layout_fuc6, R.id.ly_succ_change, R.id.ly_verson_change,
            R.id.fuc_update_data, R.id.layout_update_data, R.id.serverName, R.id.ll_update,
            R.id.ll_check_update_local_test, R.id.ll_share, R.id.ll_dc})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_fuc1:
            case R.id.fuc1:
                // Opens the system settings screen with request code 0; no result handler appears
                // for it here.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 0);
                break;

            case R.id.layout_fuc2:
            case R.id.fuc2:
                Intent intenta = new Intent(Settings.ACTION_APN_SETTINGS);
                startActivity(intenta);
                break;
            case R.id.layout_fuc3:
            case R.id.fuc3:
            case R.id.serverName:
                selectCenter();
                break;

            // Tapping fuc4, fuc5 or fuc7 does nothing.
            case R.id.fuc4:

                break;

            case R.id.fuc5:
            case R.id.fuc7:

                break;

            case R.id.layout_fuc6:
            case R.id.fuc6:
                startActivity(FuctionControler.go2DeviceInfo(this.context));
                break;

            case R.id.fuc_update_data:
            case R.id.layout_update_data:
                startActivity(new Intent(context, UpdateDataActivity.class));
                break;

            case R.id.check_switch:
                showCoachSettingPop(view);
                break;
            // Confirms ending the trip. The user is always re-read from the cache, while trainDir
            // is loaded only if it is null. The dialog summarises the login time, the elapsed
            // duration, the train code and, when known, the from-to stations.
            case R.id.layout_myblock:
                loginUser = SharedPCache.getInstance().readLoginUser_init();
                if (trainDir == null) {
                    trainDir = SharedPCache.getInstance().readTrainDir_init();
                }
                final View dialogView = LayoutInflater.from(context).inflate(
                        R.layout.v_logout, null);
                TextView title = dialogView.findViewById(R.id.tv_title);
                TextView tv_content = dialogView.findViewById(R.id.tv_content);
                long currentTimeMillis = System.currentTimeMillis();

                // The duration is the current time minus the server login time; for example, a
                // login 7,200,000 ms ago gives TimeUtil.formatTime(7200000).
                String content = "\t\t您本次登录时间: \n\t\t\t\t" + TimeUtil.getCurrentTime3FromMilliseconds(loginUser.getServerDate().getTime()) +
                        " , 共" + TimeUtil.formatTime(currentTimeMillis - loginUser.getServerDate().getTime()) + ".\n\n";

                content += "\t\t登录车次: " + loginUser.getTrainCode() + ".\n\n";
                if (trainDir != null) {
                    content += "\t\t始发终到站: " + trainDir.getFromStation() + "-" + trainDir.getToStation() + ".\n\n";
                }
                content += "\n\n";
                content += "\n\t\t感谢您的使用,辛苦啦!";

                String jobTypeName = FinalKit.fetchString("jobTypeName", "");
                title.setText("亲爱的\t" + loginUser.getUserNanme() + "\t" + jobTypeName + ":");
                tv_content.setText("" + content);
                new AlertDialog.Builder(context)
                        .setTitle("确定退乘？")
                        .setView(dialogView)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The user was read before the dialog was built, so the
                                        // null check here uses that same value.
                                        if (null != loginUser) {
                                            // Starts the asynchronous server logout first. The
                                            // handler that later calls logoutData runs on the main
                                            // looper, so the synchronous cleanup that follows in
                                            // this callback finishes before it.
                                            SettingsFragment.this.logout();
                                            // "startbefore" holds a minute count. When it is
                                            // positive, the stored dining records are deleted and
                                            // a calendar event is removed for each stored stop
                                            // time.
                                            int beforeTrip = FinalKit.fetchInt("startbefore");
                                            if (beforeTrip > 0) {
                                                DBUtil.deleteAllTrainDining();
                                                List<StopTimeBean> stoptimelist = DBUtil.queryAllStopTimes();
                                                for (int i = 0; i < stoptimelist.size(); i++) {
                                                    StopTimeBean stopTimeBean = stoptimelist.get(i);
                                                    // The title is rebuilt as station name + "还有" +
                                                    // minutes + "分钟到达"; for example, station A with 10
                                                    // minutes gives "A还有10分钟到达".
                                                    String eventTitle = "" + stopTimeBean.getStationName() + "还有" + beforeTrip + "分钟到达";
                                                    ScheduleUtil.deleteCalendarEvent(context, eventTitle);
                                                }
                                            }
                                            // Removes the trip's saved preferences, so that after
                                            // the restart initView falls back to the defaults,
                                            // such as tzSwitch "1".
                                            FinalKit.remove("startbefore");
                                            FinalKit.remove("startback");
                                            FinalKit.remove("SelectedName");
                                            FinalKit.remove("SelectedPosition");
                                            FinalKit.remove("check_coachno");
                                            FinalKit.remove("onseat_typename");
                                            FinalKit.remove("coachnoNo");
                                            FinalKit.remove("seatCountNo");
                                            FinalKit.remove("isFirstInWallet");
                                            FinalKit.remove("check_coachno");
                                            FinalKit.remove("coach_check_setting");
                                            FinalKit.remove("nextTeam");
                                            FinalKit.remove("nextUser");
                                            FinalKit.remove("jBCommitTime");
                                            FinalKit.remove("operateTime");
                                            FinalKit.remove("chargeBoard");
                                            FinalKit.remove("chargeArrive");
                                            FinalKit.remove("jjbTag");
                                            FinalKit.remove("tzSwitch");
                                            FinalKit.remove("student_info");
                                            // Deletes the stored handover data directory together
                                            // with the preferences.
                                            FileUtil.deleteDir(FileUtil.succ_data);
                                        } else {
                                            Toast.makeText(context, "当前信息有误,无法退乘.", Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;

            // Lets the user choose on or off for the handover control. "打开" stores tzSwitch "1"
            // and "关闭" stores "0", matching how initView reads the value back.
            case R.id.ly_succ_change:
                List<String> tzList = new ArrayList<>();
                tzList.add("打开");
                tzList.add("关闭");
                showDialog("交接班卡控", tzList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The label changes at once, while the stored value is what initView uses
                        // on later refreshes.
                        btnSuccVerson.setText(tzList.get(position));
                        if (TextUtils.equals(tzList.get(position), "打开")) {
                            FinalKit.putString("tzSwitch", "1");
                        } else {
                            FinalKit.putString("tzSwitch", "0");
                        }
                    }
                });
                break;

            case R.id.ly_verson_change:
                showChangeVersonPopup(view);
                break;

            // Confirms quitting the app. The content text is hidden, so only the title question
            // shows.
            case R.id.btn_logout:
                final View dialog_view = LayoutInflater.from(context).inflate(
                        R.layout.v_logout, null);
                TextView title_logout = dialog_view.findViewById(R.id.tv_title);
                TextView tv_content_logout = dialog_view.findViewById(R.id.tv_content);
                tv_content_logout.setVisibility(View.GONE);
                title_logout.setText("确定退出APP?");
                new AlertDialog.Builder(context)
                        .setTitle("退出")
                        .setView(dialog_view)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // App.exit runs before the process is killed, so it gets
                                        // the first chance to act on the app's state.
                                        App.exit();
                                        android.os.Process.killProcess(
                                                android.os.Process.myPid());
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            // Installs the first file in the hot fix test directory as a patch. The row is visible
            // only when onResume found at least one file there.
            case R.id.ll_check_update_local_test:
                MessageDialog.show((AppCompatActivity) getActivity(),
                        "更新", "是否测试本地安装？", "安装", "取消")
                        .setOnOkButtonClickListener((dialog, v) -> {
                            ToastUtils.showLong("开始本地安装");
                            // Posts code 1 so that the hotfix subscriber shows "正在安装..." in both
                            // status labels.
                            EventBus.getDefault().post(new HotFixEvent(1, "正在安装..."));
                            File file = new File(FileUtil.dir_hotfixTest);
                            // "mqtt_enable" is set to false before the patch is handed to
                            // TinkerInstaller.
                            FinalKit.putBoolean("mqtt_enable", false);
                            TinkerInstaller.onReceiveUpgradePatch(getActivity(), file.listFiles()[0].getAbsolutePath());
                            return false;
                        });
                break;
            // Checks the server for a full APK update. The outcomes are a new version (retCode
            // "ZC0000"), already up to date (which moves on to the hot fix check), any other
            // message shown as is, and an empty result treated as up to date.
            case R.id.ll_update:
                // The progress dialog stays open when the flow continues into checkHotfix, which
                // dismisses it itself.
                mDialog = CustomProgressDialog.createDialog(context).setMessage("正在检测更新...");
                mDialog.show();
                UpdateUtil.getInstance().checkUpdate(new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i(TAG, "checkUpdate onSuccess: " + result);
                        // An empty response body is reported as "already the latest version"
                        // rather than as an error.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = JSON.parseObject(result);
                            // "ZC0000" marks an available update. retData supplies the
                            // description, the download path and the main version number.
                            if ("ZC0000".equals(json.getString("retCode"))) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                JSONObject retData = json.getJSONObject("retData");
                                String title = retData.getString("description");
                                String url = retData.getString("filePath");
                                int mainVersion = retData.getIntValue("mainVersion");

                                tv_status.setText("检测到新版本");
                                MessageDialog.show((AppCompatActivity) getActivity(),
                                        "检测更新", "检测到新版本，是否下载安装？\n\n更新内容：" + title, "下载", "取消")
                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                // The cached APK name comes from mainVersion; for
                                                // example, 7 gives "kyzc7.apk" in dir_zcdata.
                                                String saveFileName = "kyzc" + mainVersion + ".apk";
                                                File f = new File(FileUtil.dir_zcdata + "/" + saveFileName);
                                                // A cached APK is installed again only if it carries
                                                // this app's package name and signatures. Otherwise
                                                // a stale file is deleted and a fresh download
                                                // starts.
                                                if (f.exists() && isSignedLikeThisApp(f)) {
                                                    FileUtil.installApk(f);
                                                } else {
                                                    if (f.exists()) {
                                                        f.delete();
                                                    }
                                                    UpdateUtil.getInstance().download(url, saveFileName, new Callback.ProgressCallback<File>() {
                                                        @Override
                                                        public void onWaiting() {
                                                        }

                                                        @Override
                                                        public void onStarted() {
                                                            ToastUtils.showLong("开始下载");
                                                        }

                                                        @Override
                                                        public void onLoading(long total, long current, boolean isDownloading) {
                                                            LogUtil.e(TAG, "onLoading: current=" + current + ",total=" + total);
                                                            // Rounded percentage: current 37 of total 200 gives
                                                            // 18.5, which rounds to "19%".
                                                            tv_status.setText((int) (Math.round(current * 100D / total)) + "%");
                                                            // When all bytes have arrived, the percentage is
                                                            // replaced with the finished text.
                                                            if (total == current) {
                                                                tv_status.setText("下载完成");
                                                            }
                                                        }

                                                        @Override
                                                        public void onSuccess(File result) {
                                                            // The downloaded file passes the same package and
                                                            // signature check before installation. A file that
                                                            // fails the check is deleted and the failure is
                                                            // shown.
                                                            if (result != null && isSignedLikeThisApp(result)) {
                                                                FileUtil.installApk(result);
                                                            } else {
                                                                if (result != null) {
                                                                    result.delete();
                                                                }
                                                                ToastUtils.showLong("安装包校验失败");
                                                                tv_status.setText("安装包校验失败");
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable ex, boolean isOnCallback) {
                                                            ex.printStackTrace();
                                                            ToastUtils.showLong("下载失败：" + ex.getMessage());
                                                            tv_status.setText("下载失败：" + ex.getMessage());
                                                        }

                                                        @Override
                                                        public void onCancelled(Callback.CancelledException cex) {
                                                        }

                                                        @Override
                                                        public void onFinished() {
                                                        }
                                                    });
                                                }

                                                return false;
                                            }
                                        })
                                        .setCancelable(false);
                            } else if (json.getString("retMsg").contains("当前已是最新版本")) {
                                // An up-to-date APK still leads to a hot fix check, so patches can
                                // arrive without a full update.
                                LogUtil.i(TAG, "开始检测热修复");
                                checkHotfix();
                            } else {
                                // Any other retMsg is shown to the user as it is, after the
                                // progress dialog closes.
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                MessageDialog.show((AppCompatActivity) getActivity(),
                                        "提示", json.getString("retMsg"));
                            }
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            MessageDialog.show((AppCompatActivity) getActivity(),
                                    "提示", "当前已是最新版本");
                        }
                    }

                    // When the APK update request fails, the hot fix check still runs, and
                    // checkHotfix dismisses the progress dialog.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        checkHotfix();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            case R.id.ll_share:
                startActivity(new Intent(getContext(), ProductPromotionActivity.class));
                break;
            case R.id.ll_dc:
                startActivity(new Intent(getContext(), QrCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the APK parses, declares this app's package name, has at least one
     * signature, and its signature array equals the installed app's array element by element. Any
     * exception counts as false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // A null archive means the file could not be parsed as a package; a different package
            // name is also rejected.
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty or null signature array is rejected, so an unsigned file can never match.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks HotFixUtil whether a patch exists. isSuccess downloads it straight away; isNeedUpdate
     * stores the URL in "hot_fix" and asks before downloading; anything else shows the error text
     * (or "请稍后重试") and clears "hot_fix".
     */
    private void checkHotfix() {
        HotFixUtil.onlyCheckHotFix((isSuccess, isNeedUpdate, downloadUrl, errMsg) -> {
            // Each branch below first closes the progress dialog opened by the update check.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            Log.e(TAG, "autoUpdate: " + isSuccess + ",isNeed: " + isNeedUpdate + ",errMsg:" + errMsg + ",downloadUrl:" + downloadUrl);
            if (isSuccess) {
                HotFixUtil.downLoadHotFixApk(downloadUrl);
            } else if (isNeedUpdate) {
                // The pending URL is stored before the prompt, so the tip dot in onResume stays
                // visible even if the user cancels.
                FinalKit.putString("hot_fix", downloadUrl);
                //需要升级
                MessageDialog.show((AppCompatActivity) getActivity(),
                        "检测更新", "检测到新版本，是否下载安装？", "下载", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                ToastUtils.showLong("开始下载");
                                HotFixUtil.downLoadHotFixApk(downloadUrl);
                                return false;
                            }
                        })
                        .setCancelable(false);
            } else {
                // A null or empty errMsg is replaced with a generic retry message; both branches
                // show a dialog.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "请稍后重试";
                    MessageDialog.show((AppCompatActivity) getActivity(),
                            "提示", errMsg);
                } else {
                    MessageDialog.show((AppCompatActivity) getActivity(),
                            "提示", errMsg);
                }
                // An empty value hides the update tip on the next onResume.
                FinalKit.putString("hot_fix", "");
            }
        });
    }

    /**
     * Shows a centred popup with two check modes. The chosen text is shown on btn_check_way and
     * stored as "1" or "2" in "coach_check_setting", the same codes initView reads.
     */
    private void showCoachSettingPop(View view) {
        final View subView = LayoutInflater.from(context).inflate(
                R.layout.verson_change, null);
        // The last argument makes the popup focusable, so together with the background drawable
        // and outside touch below, a tap outside closes it.
        final PopupWindow popupWindow = new PopupWindow(subView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvVersonChange = subView.findViewById(R.id.rv_verson_change1);
        TextView tvVersonChangeTitle = subView.findViewById(R.id.tv_versonchange_title);
        tvVersonChangeTitle.setText("请选择查验方式");
        rvVersonChange.setLayoutManager(new LinearLayoutManager(context));
        rvVersonChange.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        // The order of this list is the order of the rows in the popup.
        List<String> lists = new ArrayList<>();
        lists.add("输入证件后六位");
        lists.add("不输入证件后六位");
        PopupLinkedAdapter adapter = new PopupLinkedAdapter(context, lists);
        adapter.setClickListener(new PopupLinkedAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String text) {
                btn_check_way.setText(text);
                // Text that matches neither option updates the label but leaves the stored setting
                // unchanged.
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals("输入证件后六位")) {
                        FinalKit.putString("coach_check_setting", "1");
                    } else if (text.equals("不输入证件后六位")) {
                        FinalKit.putString("coach_check_setting", "2");
                    }
                }
                popupWindow.dismiss();
            }
        });
        rvVersonChange.setAdapter(adapter);
        // Dismissing the popup, whether by a choice or a tap outside, restores the full window
        // alpha that was lowered to 0.5 when it opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, getActivity());

            }
        });
        // Dims the activity while the popup is open; the dismiss listener above undoes this.
        ViewUtil.setBackgroundAlpha(0.5f, getActivity());
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the VersonConfig version names. Choosing one stores its code in "verson_type" and
     * restarts the application, so the new mode applies from launch.
     */
    private void showChangeVersonPopup(View view) {
        final View subView = LayoutInflater.from(context).inflate(
                R.layout.verson_change, null);
        final PopupWindow popupWindow = new PopupWindow(subView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvVersonChange = subView.findViewById(R.id.rv_verson_change1);
        rvVersonChange.setLayoutManager(new LinearLayoutManager(context));
        rvVersonChange.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        // The rows come straight from VersonConfig.VERSON_TYPE_NAME, and the chosen name is mapped
        // back to a code through getVersonTypeCodeByName.
        PopupLinkedAdapter adapter = new PopupLinkedAdapter(context, VersonConfig.VERSON_TYPE_NAME);
        adapter.setClickListener(new PopupLinkedAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String text) {
                btn_fuc_verson.setText(text);
                // If the name has no code, nothing is stored, yet the app still restarts with the
                // previous setting.
                String versonTypeCodeByName = VersonConfig.getVersonTypeCodeByName(text);
                if (!TextUtils.isEmpty(versonTypeCodeByName)) {
                    FinalKit.putString("verson_type", versonTypeCodeByName);
                }
                popupWindow.dismiss();
                // The restart happens right after the popup is dismissed; no confirmation is
                // asked.
                FinalKit.restartApplication(context);
            }
        });
        rvVersonChange.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, getActivity());

            }
        });
        ViewUtil.setBackgroundAlpha(0.5f, getActivity());
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    //  start ----------------退乘

    private void uploadData() {
        // Reports how long the user stayed logged in, and only when a login time greater than zero
        // is stored.
        long now = System.currentTimeMillis();
        if (PreferenceUtils.getInstance().getLoginTime() > 0) {
            // Elapsed seconds, using integer division; for example, 95,500 ms since login gives
            // 95.
            long time = (now - PreferenceUtils.getInstance().getLoginTime()) / 1000;
            JSONObject json = new JSONObject();
            json.put("startTrainCode", PreferenceUtils.getInstance().getTrainCode());
            json.put("imei", DeviceUtil.getIMEI());
            json.put("timeStanding", time);
            JSONObject jsonObject2 = new JSONObject();
            // Upload type 4 is used both as the dataFlag inside the payload and as the first
            // argument of UploadDataUtil.upLoad.
            jsonObject2.put("dataFlag", 4);
            jsonObject2.put("data", json);
            UploadDataUtil.upLoad(4, jsonObject2.toJSONString());
        }
    }

    /**
     * Ends the trip on the server from a new worker thread and posts the RpcResponse to handler,
     * whose handleMessage then runs logoutData. A progress dialog is created only if none is
     * showing already.
     */
    private void logout() {
        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(context).setMessage("正在退乘...");
            mDialog.show();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure in the local trip-ending call is logged and does not stop the
                    // server logout below.
                    KPUtil.TuiCheng(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts out as an empty response, so the catch blocks can fill in an error code
                // and message when userLogout throws.
                RpcResponse response = new RpcResponse();
                try {
                    response = LoginUser.getInstance().userLogout("V2.002.00");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // An exception code of 0 is turned into -1, because handleMessage treats
                    // retcode 0 as success.
                    response.setRetcode(Integer.valueOf(e.getCode() + "") == 0 ? -1 : Integer.valueOf(e.getCode() + ""));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg msg1 = e.getBusinessExceptionMessage();

                    response.setErrorMsg(msg1.getMessage());
                    // A business exception is mapped the same way, with a zero code becoming -1.
                    response.setRetcode(Integer.valueOf(msg1.getCode()) == 0 ? -1 : Integer.valueOf(msg1.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    // Any other exception is always reported as -1 with its message.
                    response.setRetcode(-1);
                }

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putSerializable("data", response);
                msg.setData(data);
                // The result is handed to the main-looper handler, because dialog and activity
                // work cannot run on this worker thread.
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Shows a simple list dialog. Each string becomes a row under the "text1" key for
     * SimpleAdapter, and a tap passes the row position to listener and then closes the dialog.
     */
    private void showDialog(String title, List<String> data, final AdapterView.OnItemClickListener listener) {

        // Each entry is turned into a string through "" + value, so a null element is shown as the
        // text "null".
        List<Map<String, String>> mList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text1", "" + data.get(i));
            mList.add(map);
        }
        // A null title is shown as empty text.
        if (title == null)
            title = "";
        final AlertDialog al = new AlertDialog.Builder(context).create();
        View view = View.inflate(context,
                R.layout.select_dialog_list, null);
        al.setView(view);
        al.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view
                .findViewById(R.id.ibtn_close);

        ListView mlv = (ListView) view.findViewById(R.id.lv);

        SimpleAdapter adapter = new SimpleAdapter(context, mList,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});

        tv_title.setText(title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.dismiss();
            }
        });

        mlv.setAdapter(adapter);

        // The caller's listener runs first and the dialog closes afterwards, even when listener is
        // null.
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onItemClick(adapterView, view, i, l);
                }
                al.dismiss();
            }
        });

    }

    /**
     * Final step after the logout: it clears the stored DB dates and both train caches, exits the
     * app, starts the login activity, finishes the host activity and ends the process.
     */
    private void logoutData() {
        Infos.clearDbDate();
        SharedPCache.getInstance().clearTrain();
        SharedPTrain train = new SharedPTrain("");
        train.clearTrain();
        App.exit();
        // context must be the host activity, because it is used both to build the login intent and
        // in the cast to Activity on the next line.
        startActivity(FuctionControler.go2Login(context));
        ((Activity) context).finish();
        // System.exit(0) ends the process right after the login activity is requested.
        System.exit(0);
    }


}
