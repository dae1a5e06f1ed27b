/*
 * Lets a crew member hand the current login over to a replacement. On open it shows the cached
 * user's number and name and puts earlier logins in a five-column grid; tapping one fills the
 * form. It also downloads the handover records for the cached user's train and date into the local
 * database. When login runs it checks the form and may compare the new name with the duty names
 * stored for the coaches in the check_coachno setting. It then calls the account login, and on
 * success updates the cached user and opens the next screen. The login and the download callbacks
 * share the dialog field, and the EventBus registration made in onCreate is removed in onDestroy.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.elravia.zjj.kyzc2018.adapter.HistoryNameAdapter;
import com.elravia.zjj.kyzc2018.bean.LoginCache;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccessionBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventNewLogin;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.util.PatternUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 更换列车员
 */

public class ConductorActivity extends AppCompatActivity {
    private static final String TAG = "ConductorActivity";
    TextView tvTitle;
    EditText et_name;
    EditText et_tel;
    Button btn_login;//登录
    TextView tvTelOld;
    TextView tvNameOld;
    EditText et_id;
    EditText et_psw;
    RecyclerView nameRecycler;
    View ll_kg;
    private CustomProgressDialog dialog = null;
    /**
     * Read once in init and may be null when nothing is cached. After a successful login, its name
     * and number are replaced with the form values and written back to the cache file.
     */
    private User loginUser;//登录成功之后的返回User，直接存到本地文件
    /**
     * Job title from stored settings, empty by default. It sets the title text and decides whether
     * login runs the handover check.
     */
    private String jobType;
    /**
     * Handover records from the last download. resolveData replaces this list wholesale and sorts
     * it by coach, with the newest accept time first.
     */
    private List<SuccessionBean> mSuccesionbeans = new ArrayList<>();
    /**
     * Created lazily in downloadSuccData before the request is sent, so it is always set by the
     * time resolveData parses a reply with it.
     */
    private Gson mGson;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conductor);
        // Binding must happen before init, because init writes to the bound text views and the
        // recycler.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // With no cached user, the old number and name labels keep their layout text.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        jobType = FinalKit.fetchString("jobTypeName", "");//列车员 或 值班员
        // An empty stored title falls back to the fixed replacement title.
        if (!TextUtils.isEmpty(jobType)) {
            tvTitle.setText("更换" + jobType);
        } else {
            tvTitle.setText("更换列车员");
        }

        if (loginUser != null) {
            tvTelOld.setText(String.format("%s", loginUser.getUserNo()));
            tvNameOld.setText(String.format("%s", loginUser.getUserNanme()));
        }

        try {
            // The cache holds a JSON array of LoginCache entries. Any parse failure is caught
            // below, so the screen still opens without the history grid.
            String loginCache = PreferenceUtils.getInstance().getLoginCache();

            if (!TextUtils.isEmpty(loginCache)) {
                final List<LoginCache> loginCaches = JSON.parseArray(loginCache, LoginCache.class);
                nameRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                HistoryNameAdapter nameAdapter = new HistoryNameAdapter(this, loginCaches);
                nameRecycler.setAdapter(nameAdapter);
                // A tapped entry copies its name, phone, user ID and password into all four
                // inputs, overwriting what was typed.
                nameAdapter.setOnNameItemClickListener((parent, position, view) -> {
                    LoginCache cache = loginCaches.get(position);
                    et_name.setText(cache.getName());
                    et_tel.setText(cache.getPhone());
                    et_id.setText(cache.getUserID());
                    et_psw.setText(cache.getUserPWD());
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the jobType title is set, so a non-empty "title" extra in the intent replaces
        // it.
        initIntent();
        // 下载交接班
        downloadSuccData();

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs only which login mode is active; the same flag decides in login whether ID and
        // password are required.
        LogUtil.d(TAG, "当前登录模式：" + (ZcAppConfigBean.getInstance().isOldLoginModel() ? "老版本" : "新版本"));
    }

    @Subscribe
    public void onClick(View view) {
        // Only the login button is handled; other view ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    public void login() {
        // Only the name is trimmed; the phone, ID and password are sent exactly as typed.
        final String name = et_name.getText().toString().trim();
        final String tel = et_tel.getText().toString();
        final String userId = et_id.getText().toString();
        final String userPsw = et_psw.getText().toString();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户姓名.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name that fails PatternUtil.isChinese is rejected with the special-character message.
        if (!PatternUtil.isChinese(name)) {
            ToastUtils.show("姓名不能包含特殊字符");
            return;
        }
        // The phone is checked only for emptiness and a length of exactly 11, so a 10- or
        // 12-character entry is rejected but the characters themselves are not inspected.
        if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
        } else {
            Toast.makeText(this, "用户电话有误.", Toast.LENGTH_SHORT).show();
            return;
        }

        // ID and password are required only in the new login mode. In the old mode they may be
        // empty and are passed on as they are.
        if (!ZcAppConfigBean.getInstance().isOldLoginModel()) {// 判断是否为老版本
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, "请输入客管用户ID.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userPsw)) {
                Toast.makeText(this, "请输入客管用户密码.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 简易版列车员或值班员在开关开启时，校验更换人员是否与接班人员相符
        String tzSwitch = FinalKit.fetchString("tzSwitch", "1");
        // The handover check applies to the simple-version 列车员 or to any 值班员, and only when
        // tzSwitch is "1", which is also its value when unset.
        if (((WalletUtils.isSimpleVersion && jobType.equals("列车员")) || TextUtils.equals(jobType, "值班员")) && "1".equals(tzSwitch)) {
            if (!TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())) {
                if (isGoToChange(name)) return;
            } else {
                // D字头车次含I或J席别时才校验
                if (PreferenceUtils.getInstance().getTrainCode().startsWith("D")) {
                    ArrayList<String> seatTypes = DBUtil.queryseatTypes();
                    boolean isA1A3 = false;
                    for (int i = 0; i < seatTypes.size(); i++) {
                        if (TextUtils.equals("I", seatTypes.get(i)) || TextUtils.equals("J", seatTypes.get(i))) {
                            isA1A3 = true;
                            break;
                        }
                    }
                    if (isA1A3) {
                        if (isGoToChange(name)) return;
                    }
                }
            }
        }

        // The dialog is built once and reused across repeated attempts. The download callbacks
        // dismiss the same field.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(ConductorActivity.this).setMessage("正在登录...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // Train, date and organisation values come from PreferenceUtils, not from the cached user.
        // The start date loses its dashes, so a yyyy-MM-dd value is sent as yyyyMMdd.
        LoginUtil.loginByAccount(PreferenceUtils.getInstance().getTrainCode(), PreferenceUtils.getInstance().getStartDate().replace("-", ""),
                PreferenceUtils.getInstance().getBureauName(), PreferenceUtils.getInstance().getBureauCode(),
                PreferenceUtils.getInstance().getDeptName(), PreferenceUtils.getInstance().getDeptCode(),
                name, tel, userId, userPsw, new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Only the name and number of the cached user are replaced, then it is
                        // written to the api-train folder. With no cached user, nothing is saved
                        // here.
                        if (loginUser != null) {
                            loginUser.setUserNanme(name);
                            loginUser.setUserNo(tel);
                            String folderName = "api-train";
                            loginUser.userToCacheFile(folderName, null);
                        }

                        // The job title is read again from settings rather than taken from
                        // jobType.
                        Toast.makeText(ConductorActivity.this, "新" + FinalKit.fetchString("jobTypeName", "") + "已登陆!", Toast.LENGTH_LONG).show();
                        // The wallet branch needs both flags. The choice between the wallet screen
                        // and the setting screen then depends on isGDC for the current train code.
                        if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {//是否为简易版本 广东电子钱包
                            Intent mainIntent;
                            if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())) {//广东电子钱包
                                mainIntent = new Intent(ConductorActivity.this, EticketWalletActivity.class);
                            } else {
                                mainIntent = new Intent(ConductorActivity.this, GoToSetting2Activity.class);
                            }
                            startActivity(mainIntent);
                        } else {
                            // Only this branch posts EventNewLogin before it opens Main2Activity.
                            EventBus.getDefault().post(new EventNewLogin());
                            Intent mainIntent = new Intent(ConductorActivity.this, Main2Activity.class);
                            startActivity(mainIntent);
                        }
                        // Every success branch ends by closing this screen after the next one is
                        // started.
                        finish();
                    }

                    @Override
                    public void onFailed(Exception e, String msg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // The failure dialog cannot be cancelled, and the form keeps its values
                        // for another attempt.
                        MessageDialog.show(ConductorActivity.this, "登录失败", msg).setCancelable(false);
                    }
                });
    }

    /**
     * 校验更换人员是否与接班人员相符
     *
     * @param name 更换人员姓名
     * @return true：不符合 false：符合
     */
    private boolean isGoToChange(String name) {
        // check_coachno is a comma-separated list that may end in a comma; "3,5," becomes "3,5"
        // before the split.
        String checkCoachNo = FinalKit.fetchString("check_coachno", "");
        if (!TextUtils.isEmpty(checkCoachNo) && checkCoachNo.endsWith(",")) {
            checkCoachNo = checkCoachNo.substring(0, checkCoachNo.length() - 1);
        }
        List<SuccStatistics> mSuccStatisticsList = new ArrayList<>();
        boolean flag = false;
        if (!TextUtils.isEmpty(checkCoachNo)) {
            String[] coachNos = checkCoachNo.split(",");
            for (int i = 0; i < coachNos.length; i++) {
                // Records for every coach are collected, matching or not, so the list also shows
                // whether any handover data exists.
                List<SuccStatistics> succStatistics = DBUtil.getSuccStatistics(coachNos[i]);
                mSuccStatisticsList.addAll(succStatistics);
                // Only the first record returned for a coach is compared with the name, and a
                // match on any coach ends the search.
                if (succStatistics != null && succStatistics.size() != 0 && TextUtils.equals(succStatistics.get(0).getDutyName(), name)) {
                    flag = true;
                    break;
                }
            }
        }
        // The login is blocked only when records exist and none matched; with no coach numbers or
        // no records it returns false and the login goes on. For example, coaches 3 and 5 with
        // duty names A and B: entering B passes, entering C is blocked.
        if (!flag && mSuccStatisticsList.size() > 0) {
            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(this, "更换列车员与接班人员信息不符合");
            return true;
        }
        return false;
    }

    //下载接班数据
    public void downloadSuccData() {

        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();//空字段生成json
        }
        // Uses the cached user's train number and start date; with no cached user, nothing is
        // downloaded.
        User user = SharedPCache.getInstance().readLoginUser_init();
        if (user == null) {
            return;
        }
        // The request body wraps a single trainNo and trainDate pair in a data array.
        String param = "{\"data\":[{\"trainNo\":\"" + user.getTrainNo()
                + "\",\"trainDate\":\"" + user.getStartDate() + "\"}]}";
        ApiUtil.web(24, param, new ApiUtil.OnCallBack() {

            @Override
            public void onSucceed(String response) {
                // This is the same dialog field that login shows, so a download reply also hides
                // that dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                //清接班数据
                mSuccesionbeans.clear();
                // The list was cleared first, so a reply that fails to parse leaves no earlier
                // records behind.
                resolveData(response);
            }

            @Override
            public void onFailed(Exception e, String msg) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtil.e(TAG, "onFailed: " + msg);
                com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(ConductorActivity.this, msg);

            }
        });


    }

    //处理json返回解析
    private void resolveData(String response) {
        // Holds the coach numbers already taken, so after sorting only the first record of each
        // coach is kept.
        List<String> coachNoList = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            String status = jsonObject.getString("status");
            // Any status other than "0" shows the server message. Parse or database errors are
            // only printed.
            if ("0".equals(status)) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null) {
                    //有此车次坐席接班信息数据
                    mSuccesionbeans = mGson.fromJson(data.toJSONString(), new TypeToken<List<SuccessionBean>>() {
                    }.getType());
                    // 将数据重新排序
                    Collections.sort(mSuccesionbeans, new Comparator<SuccessionBean>() {

                        @Override
                        public int compare(SuccessionBean o1, SuccessionBean o2) {
                            // Sorts ascending by charge coach number as strings, and within a
                            // coach descending by accept time, so each coach's newest handover
                            // comes first. As strings, "10" sorts before "9".
                            if (o1.getChargeCoachNo().compareTo(o2.getChargeCoachNo()) > 0) {
                                return 1;
                            } else if (o1.getChargeCoachNo().compareTo(o2.getChargeCoachNo()) == 0) {
                                if (o1.getAcceptTime().compareTo(o2.getAcceptTime()) > 0) {
                                    return -1;
                                } else if (o1.getAcceptTime().compareTo(o2.getAcceptTime()) == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            } else {
                                return -1;
                            }
                        }
                    });
                    if (mSuccesionbeans != null && !mSuccesionbeans.isEmpty()) {
                        List<SuccStatistics> mSuccStatisticsList = new ArrayList<>();// 坐席信息
                        List<JjbFocusInfo> mFocusInfo = new ArrayList<>();// 车票信息
                        List<JjbAttentionInfo> mAttentionInfo = new ArrayList<>();
                        List<JjbHardPkeInfo> mHardPkeInfo = new ArrayList<>();
                        // 循环遍历
                        for (int i = 0; i < mSuccesionbeans.size(); i++) {
                            SuccStatistics mSuccStatistics = new SuccStatistics();
                            SuccessionBean succ = mSuccesionbeans.get(i);
                            // Because of the sort, the record kept for each coach is its latest
                            // one, and only that record's focus, announcement and hard package
                            // lists are merged.
                            if (!coachNoList.contains(succ.getChargeCoachNo())) {
                                // 不存在加进来
                                mSuccStatistics.setCoachNo(succ.getChargeCoachNo());
                                mSuccStatistics.setDutyBoard(succ.getBoardStation());
                                mSuccStatistics.setDutyArrive(succ.getArriveStation());
                                mSuccStatistics.setDutyName(succ.getUserName());
                                mSuccStatistics.setDutyTime(succ.getAcceptTime());
                                coachNoList.add(succ.getChargeCoachNo());
                                mSuccStatisticsList.add(mSuccStatistics);
                                mFocusInfo.addAll(succ.getFocusInfo());
                                mAttentionInfo.addAll(succ.getAnnouncements());
                                mHardPkeInfo.addAll(succ.getHardPackage());
                            }
                        }
                        // 如果车票信息是空的则把本地接班的数据清空
                        if (mFocusInfo.isEmpty()) {
                            // With no focus items at all, the stored ones are deleted so earlier
                            // handover data does not remain.
                            DBUtil.deleteAllFocus();
                        } else {
                            // 此处大S车票是不保存
                            List<JjbFocusInfo> mFocusInfos = new ArrayList<>();
                            for (int i = 0; i < mFocusInfo.size(); i++) {
                                String fsName = mFocusInfo.get(i).getFsName();
                                // Items whose fsName ends with S are dropped; items with an empty
                                // fsName are kept.
                                if (TextUtils.isEmpty(fsName) || !fsName.endsWith("S")) {
                                    mFocusInfos.add(mFocusInfo.get(i));
                                }
                            }
                            DBUtil.saveFocusList(mFocusInfos);
                        }
                        // Hard package and announcement lists follow the same rule: an empty list
                        // deletes the stored rows, a non-empty one is saved.
                        if (mHardPkeInfo.isEmpty()) {
                            DBUtil.deleteJjbHardAll();
                        } else {
                            DBUtil.saveHardList(mHardPkeInfo);
                        }
                        if (mAttentionInfo.isEmpty()) {
                            DBUtil.deleteAllAtte();
                        } else {
                            DBUtil.saveAtteList(mAttentionInfo);
                        }
                        // One statistics row per coach is saved; isGoToChange later reads these by
                        // coach number.
                        DBUtil.saveSuccessionBeanList(mSuccStatisticsList);
                    }
                }
            } else {
                com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(ConductorActivity.this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
