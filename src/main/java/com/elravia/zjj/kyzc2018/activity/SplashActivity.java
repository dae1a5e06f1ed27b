package com.elravia.zjj.kyzc2018.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ZtcUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.linsh.utilseverywhere.FileUtils;
import com.linsh.utilseverywhere.IntentUtils;
import com.linsh.utilseverywhere.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.talnolia.toa.trainoffice2.utils.KPUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;
import com.elravia.zjj.kyzc2018.activity.settings.DeviceInfoActivity;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;

import io.reactivex.functions.Consumer;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private InputDialog inputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        VersonConfig.setVersonType();
        try {
            // The Tinker ID is only logged, and failing to read it does not affect start-up.
            final String tinkerId = ShareTinkerInternals.getManifestTinkerID(this);
            Log.e(TAG, "onCreate:versionCode:49,versionName:6.0,product:COMMON,tinkerId:" + tinkerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any of these three device types, start-up stops at the error dialog and permission()
        // is never reached.
        if (DeviceUtil.isJ20Device()) {
            String text = "当前设备为一体机，您安装的程序是" + "通用版本程序"
                + "，请卸载后安装一体机版本程序。";
            showErrMsg(text);
        } else if (DeviceUtil.isUroDevice()) {
            String text = "当前设备为DT50一体机，您安装的程序是" + "通用版本程序"
                + "，请卸载后安装DT50一体机版本程序。";
            showErrMsg(text);
        } else if (DeviceUtil.isBPJDevice()) {
            String text = "当前设备为补票机，您安装的程序是" + "通用版本程序"
                + "，请卸载后安装补票机版本程序。";
            showErrMsg(text);
        } else {
            if (!DeviceUtil.isJ20Device() && !DeviceUtil.isUroDevice()) {
                DeviceUtil.isBPJDevice();
            }
            permission();
        }
    }

    /**
     * The dialog cannot be cancelled. Its OK button returns false, so the dialog closes, but the
     * activity stays open without navigating anywhere.
     */
    private void showErrMsg(String text2) {
        MessageDialog.show(SplashActivity.this, "版本错误提示", text2)
            .setCancelable(false)
            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    return false;
                }
            });
    }

    /**
     * This returns true only when the app targets an SDK below Android M and RECORD_AUDIO is
     * granted. Any exception returns false.
     */
    public boolean checkAudioPermissionForBellowAndroidM() {
        boolean hasPermission = false;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getPackageInfo(getPackageName(),
                0).applicationInfo;
            if (applicationInfo.targetSdkVersion < Build.VERSION_CODES.M &&
                PermissionChecker
                    .checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PermissionChecker.PERMISSION_GRANTED
            ) {
                hasPermission = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    private void permission() {
        // The path change must happen before initFilePathAndCopyFiles() runs, because that method
        // creates its directories from FileUtil's paths.
        if (DeviceUtil.isAndroidQ()) {
            //如果是Android Q系统改变底层目录
            FileUtil.changePathForAndroidQ(this);
        }
        // 获取App运行时权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    // RxPermissions emits true only when every requested permission is granted. A
                    // single denial leads to the settings prompt.
                    if (granted) {
                        initFilePathAndCopyFiles();
                        initBaseData();
                        InputInfo inputInfo = new InputInfo();
                        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        if (TextUtils.isEmpty(DeviceUtil.getIMEI())) {
                            // 需要输入imei号获取之后进行初始化
                            inputDialog = InputDialog.show(SplashActivity.this, "提示",
                                "当前设备无法获取设备号，请手动输入IMEI号。【获取方式：在拨号键盘页面输入*#06#即可获取(部分手机支持长按复制)】",
                                "去获取", "确定")
                                .setOnCancelButtonClickListener(new OnInputDialogButtonClickListener
                                    () {
                                    // The dialog was built with "去获取" as the OK text and "确定" as
                                    // the cancel text, so this cancel listener is the one that
                                    // accepts the typed IMEI.
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v,
                                        String inputStr) {
                                        // Spaces are stripped before checking, so a grouped IMEI
                                        // is still accepted. Only 14 or 15 characters pass.
                                        // Returning true keeps the dialog open so the user can
                                        // correct the input.
                                        String imei = inputStr.replace(" ", "");
                                        if (TextUtils.isEmpty(imei) ||
                                            (imei.length() != 15 &&
                                                imei.length() != 14)) {
                                            ToastUtils.show("IMEI长度不正确");
                                            return true;
                                        }
                                        // The last argument is true only when the bureau code is
                                        // "H". The IMEI is kept only if this init succeeds.
                                        boolean isFlag = ZtcUtil.init(getApplication(), imei,
                                            DeviceUtil.getPhoneNo(),
                                            DeviceUtil.getSDcardId(),
                                            "H".equals(PreferenceUtils.getInstance()
                                                .getBureauCode()));
                                        if (!isFlag) {
                                            ToastUtils.show("该IMEI初始化不成功");
                                            return true;
                                        } else {
                                            // The preference is written before the file, so a
                                            // failure writing the file still leaves the IMEI in
                                            // preferences.
                                            PreferenceUtils.getInstance().setIMEI(imei);
                                            try {
                                                DeviceUtil.saveIMEI2File(imei);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // 组织IMEI号
                                            KPUtil.getKPIMEI(imei);
                                            // 获取配置
                                            getConfig();
                                        }
                                        return false;
                                    }
                                })
                                .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                                    // This listener is on the "去获取" button. It opens the dialer so
                                    // the user can dial the code, and returning true keeps the
                                    // input dialog up for when the user comes back.
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v,
                                        String inputStr) {
                                        // This flag tells onResume() to look in the clipboard for
                                        // a copied IMEI. It is never cleared, so every later
                                        // resume reads the clipboard again.
                                        isGetIMEI = true;
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return true;
                                    }
                                })
                                .setInputInfo(inputInfo)
                                .setCancelable(false);
                        } else {
                            KPUtil.getKPIMEI(DeviceUtil.getIMEI());
                            // 获取配置
                            getConfig();
                        }
                    } else {
                        // "确定" opens the permission settings and closes this activity. "取消" only
                        // dismisses the prompt, and start-up goes no further.
                        new AlertDialog.Builder(SplashActivity.this)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        IntentUtils.gotoPermissionSetting();
                                        finish();
                                    }
                                })
                                .setMessage("为了保证应用的正常使用请到设置中授权应用所需权限")
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
            });
    }

    /*返回时重新获取*/
    private boolean isGetIMEI = false;

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from the dialer, a clipboard text of 14 or 15 characters after trimming
        // is filled into the dialog. Anything else leaves the input as it is. Spaces inside are
        // not removed here, unlike the manual check.
        if (isGetIMEI && inputDialog != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                            Context.CLIPBOARD_SERVICE);
                        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount()
                            > 0) {
                            String imei = String.valueOf(clipboard.getPrimaryClip().getItemAt(
                                0).getText());
                            if (!TextUtils.isEmpty(imei)) {
                                imei = imei.trim();
                                Log.e(TAG, "onResume: imei=【" + imei + "】");
                                if (imei.length() == 15 || imei.length() == 14) {
                                    inputDialog.setInputText(imei);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }

    /**
     * Each step has its own try, so failing to create directories does not stop the asset copy,
     * and a copy failure does not stop the old-folder cleanup.
     */
    private void initFilePathAndCopyFiles() {
        try {
            FileUtils.checkDirAndMakeDirs(new File(FileUtil.appPath));
            FileUtils.checkDirAndMakeDirs(new File(FileUtil.dir_appdatas));
            FileUtils.checkDirAndMakeDirs(new File(FileUtil.dir_applog));
            FileUtils.checkDirAndMakeDirs(new File(FileUtil.dir_hotfix));
            FileUtils.checkDirAndMakeDirs(new File(FileUtil.dir_hotfixTest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FileUtil.copyAssetFileToFiles(this, "base.dat",
                FileUtil.dir_wltlib);
            FileUtil.copyAssetFileToFiles(this, "license.lic",
                FileUtil.dir_wltlib);
        } catch (Exception e) {
            // the ID-card reader library's files: their absence does not keep the app's own dictionaries out
            e.printStackTrace();
        }
        try {
            FileUtil.copyAssetFileToFiles(this, "seat_type.txt",
                FileUtil.dir_appdatas);
            FileUtil.copyAssetFileToFiles(this, "ticket_type.txt",
                FileUtil.dir_appdatas);
            FileUtil.copyAssetFileToFiles(this, "paper_dic.dat",
                FileUtil.dir_appdatas);
            FileUtil.copyAssetFileToFiles(this, "seat_type.dat",
                FileUtil.dir_appdatas);
            // station_dic.dat is copied only when the stored station data version is "1".
            if(TextUtils.equals("1", PreferenceUtils.getInstance().getAppStationDataVersion())) {
                FileUtil.copyAssetFileToFiles(this, "station_dic.dat",
                    FileUtil.dir_appdatas);
            }
            FileUtil.copyAssetFileToFiles(this, "ticket_type.dat",
                FileUtil.dir_appdatas);
            FileUtil.copyAssetFileToFiles(this, "train_class.dat",
                FileUtil.dir_appdatas);
            FileUtil.copyAssetFileToFiles(this, "water_station.txt",
                FileUtil.dir_appdatas);
            Log.e(TAG, "initFilePath: FileUtil.dir_appdatas="+FileUtil.dir_appdatas+","+new File(FileUtil.dir_appdatas + "/seat_type.txt").exists());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FileUtil.deleteOldFolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化基本的数据
    private void initBaseData() {
        // The old rows are deleted before the new ones are saved. If loading or saving throws, the
        // tables can be left empty.
        try {
            DBUtil.deleteAllSeatType();
            DBUtil.saveSeatTypeLists(DataUtil.getSeatTypes(this));
            DBUtil.deleteAllTicketType();
            DBUtil.saveTicketTypeLists(DataUtil.getTicketTypes(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getConfig() {
        // On the GSM-R network type the config request is skipped entirely and start-up goes
        // straight on.
        if (ZcMgr.getInstance().isGsmrNetType()) {
            go2where();
            return;
        }
        // 等待UDP通道连接，最多40次，每次50毫秒
        new Thread(() -> {
            boolean isUdpLinked = false;
            for (int i = 0; i < 40; ++i) {
                // UDP is treated as linked only when the state equals 1. The loop polls 40 times
                // at 50 ms, so it waits about 2 seconds at most before starting without fetching
                // the config. It runs on its own thread so the sleep does not block the UI.
                if (ClientChannel.getInstance().getUdpState() == 1) {
                    isUdpLinked = true;
                    break;
                } else {
                    SystemClock.sleep(50);
                }
            }
            if (isUdpLinked) {
                JSONObject send = new JSONObject();
                send.put("flag", "getAppConfig");
                JSONObject data = new JSONObject();
                data.put("type", "config");
                data.put("version", "0");
                data.put("dept", FinalKit.fetchString("login_kydCode"));
                send.put("data", data);
                // go2where() is called on every outcome (success, non-zero flag, failure, no UDP
                // link), so the splash screen always moves on whether or not the config was
                // updated.
                ApiUtil.web(87, send.toJSONString(), new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        JSONObject json = JSON.parseObject(result);
                        // A flag of 0 means success. Only the first element of "data" is used, and
                        // a missing or empty array leaves the stored config unchanged.
                        if (json.getIntValue("flag") == 0) {
                            JSONArray array = json.getJSONArray("data");
                            if(array!=null) {
                                if (array.size() > 0) {
                                    JSONObject object = array.getJSONObject(0);
                                    String version = object.getString("version");
                                    ZcAppConfigBean bean = JSON.parseObject(object.getString("data"), ZcAppConfigBean.class);
                                    // The version comes from the outer object, because the bean
                                    // itself is parsed from the inner "data" string.
                                    bean.setVersion(version);
                                    PreferenceUtils.getInstance().setAppConfig(JSON.toJSONString(bean));
                                    ZcAppConfigBean.getInstance().reload();
                                    ToastUtils.show("更新配置成功");
                                }
                            }
                        } else {
                            ToastUtils.show(json.getString("msg"));
                        }
                        go2where();
                    }

                    @Override
                    public void onFailed(Exception e, String info) {
                        WaitDialog.dismiss();
                        ToastUtils.show(info);
                        go2where();
                    }
                });
            } else {
                go2where();
            }
        }).start();
    }

    /**
     * 目的跳转页面
     */
    final void go2where() {
        // This is read with a default of true, so a user who has never entered the wallet goes to
        // DownloadActivity first.
        boolean WalletFirstLogin = FinalKit.fetchBoolean("isFirstInWallet", true);
        //使用时效判断日期
        String endDate = "2023-10-12".replace("-", "");
        String nowDate = "2021-11-12".replace("-", "");

        // A result of 0 means within the validity period, -1 means not yet started and -2 means
        // expired. Any other value matches no case, so nothing is opened and this activity stays.
        switch (TimeUtils.Youxiaoqi(nowDate, endDate)) {
            case 0:
                User user = SharedPCache.getInstance().readLoginUser_init();
                if (user != null && user.isLogin()) {
                    String jobName = FinalKit.fetchString("jobTypeName", "");
                    // The wallet pages are used only in the simple version for the job name "列车员".
                    // This branch also switches WalletUtils.isWalletVersion on.
                    if (WalletUtils.isSimpleVersion && jobName.equals("列车员")) {
                        WalletUtils.isWalletVersion = true;
                        if (WalletFirstLogin) {
                            startActivity(new Intent(SplashActivity.this, DownloadActivity.class));
                            //如果是电子钱包版本，进入下载页面，其他直接进主页面
                        }else {
                            // An empty coach number sends the user to the setting page instead of
                            // the wallet.
                            if(!TextUtils.isEmpty(FinalKit.fetchString("check_coachno"))){
                                startActivity(new Intent(SplashActivity.this, EticketWalletActivity.class));
                            }else {
                                startActivity(new Intent(SplashActivity.this, GoToSetting2Activity.class));
                            }
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, Main2Activity.class));
                    }
                    finish();
                } else {
                    // A missing or logged-out user has the cached database data cleared before the
                    // login page opens.
                    Infos.clearDbDate();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
                break;
            case -1:
                //未到该版本软件启用起始日期
                Toast.makeText(SplashActivity.this, "还未到该版本软件启用起始日期，请检查系统时间以及软件该版本软件有效期", Toast.LENGTH_LONG).show();
                startActivity(new Intent(SplashActivity.this, DeviceInfoActivity.class));
                finish();
                break;
            case -2:
                // 已过该版本软件有效期，请检查系统时间以及软件该版本软件有效期
                Toast.makeText(SplashActivity.this, "已过该版本软件有效期，请检查系统时间以及软件该版本软件有效期",
                    Toast.LENGTH_LONG).show();
                startActivity(new Intent(SplashActivity.this, DeviceInfoActivity.class));
                finish();
                break;
        }
    }
}
