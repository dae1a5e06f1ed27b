/*
 * On creation, reads the package name and version from an APK archive at a fixed path, shows them
 * in a toast and log, and stores the name in the shared static WXConstant.WXPackegName, which
 * other code can read. When the archive can't be read, a fixed default package name is stored
 * instead. It then looks that package up among installed packages and warns when it is absent.
 * Finally it creates a WeChat SDK API object, registers it and tries to open the WeChat app,
 * keeping the outcome in isStart and reporting it with a toast.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.wx.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.WXConstant;

public class WXActivity extends Activity {

    private IWXAPI api;
    //微信是否启动
    private boolean isStart = false;

    private String tag = "WXActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i(tag, "001");
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo parses the archive file without installing it and returns null
        // when the file is missing or unreadable, which selects the default package name below.
        PackageInfo info = pm.getPackageArchiveInfo("sdcard/wandoujia/app/1379315793424.apk", PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version = info.versionName;       //得到版本信息

            Toast.makeText(this, "packageName:" + packageName + ";version:" + version, Toast.LENGTH_LONG).show();
            Log.i(tag, "packageName: " + packageName + " ; version: " + version);

            //将包名赋值 提供其他应用调用
            WXConstant.WXPackegName = packageName;
        } else {
            //不存在 使用默认包名
            WXConstant.WXPackegName = "com.wandoujia.phoenix2";
        }

        PackageInfo mWechatInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package isn't installed; the
            // catch only prints it and leaves mWechatInfo null, so the check below shows the
            // warning.
            mWechatInfo = getPackageManager().getPackageInfo(WXConstant.WXPackegName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The warning doesn't stop the method: registration and the attempt to open the app still
        // run.
        if (mWechatInfo == null) {
            //没有安装微信-进行提示
            Toast.makeText(this, "请确认是否安装了微信！", Toast.LENGTH_LONG).show();
        }
        Log.i(tag, "003");
        //注册并打开微信
        api = WXAPIFactory.createWXAPI(this, "", false);
        api.registerApp("");
        try {
            // openWXApp reports whether the app was launched; an exception is only printed and
            // leaves isStart at its previous value.
            isStart = api.openWXApp();
            if (isStart) {
                Toast.makeText(this, "微信已经启动！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "微信启动失败，请重新启动！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
