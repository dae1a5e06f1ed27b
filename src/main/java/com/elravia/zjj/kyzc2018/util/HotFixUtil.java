/*
 * Checks a hot-fix server for a newer patch, then downloads it and hands it to Tinker for
 * installation. onlyCheckHotFix posts app and device details, stores the server's fix version,
 * compares it with the local one in PreferenceUtils and reports through OnCallback whether a patch
 * exists and from which absolute URL, without downloading it. downLoadHotFixApk, or
 * downLoadHotFixApkNew when isNewDownload is set, saves the patch as hotfix.apk in
 * FileUtil.dir_hotfix. Either one posts HotFixEvent progress texts on EventBus and, on success,
 * clears the stored mqtt_enable flag before passing the file to TinkerInstaller.
 */
package com.elravia.zjj.kyzc2018.util;

import com.util.FinalKit;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.event.HotFixEvent;
import com.elravia.zjj.kyzc2018.util.hotfix.HotFixResponse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotFixUtil {
    private static final String TAG = "HotFixUtil";
    /**
     * The server root is built once, at class load, from the current server config plus port
     * 20004. Because the field is static final, a later change of server config does not reach
     * these URLs.
     */
    private static final String IP = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004";
    private static final String BASE_URL = IP+ "/hotfix";
    private static final String URL_DOWNLOAD_APK = BASE_URL + "/downloadApk.do";
    private static final String URL_HOT_FIX = BASE_URL + "/checkUpdateNew.do";
    /**
     * When true, downLoadHotFixApk hands the URL to downLoadHotFixApkNew instead of fetching it
     * directly.
     */
    private static boolean isNewDownload;
    /**
     * 仅检查是否有热修复包，不进行更新
     *
     * @param callback
     */
    public static void onlyCheckHotFix(final OnCallback callback) {

        // The request carries fixed app identifiers, the OS API level, the stored fix version and
        // department code, the package date, the Tinker id and the IMEI.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("packageName", "com.elravia.zjj.kyzc2018");
        jsonObject.put("mainVersion", 49);
        jsonObject.put("androidVersion", Build.VERSION.SDK_INT);
        jsonObject.put("mainVersionName", "6.0");
        jsonObject.put("product", "COMMON");
        jsonObject.put("fixVersion", PreferenceUtils.getInstance().getFixVersion());
        jsonObject.put("deptCode", PreferenceUtils.getInstance().getDeptCode());
        jsonObject.put("packageDate", Infos.PACKAGEDATE);
        // Reading the Tinker id from the manifest may throw. The error is only printed, and the
        // request is sent without a tinkerId field.
        try {
            String tinkerId = ShareTinkerInternals.getManifestTinkerID(App.get());
            jsonObject.put("tinkerId", tinkerId);
        }catch (Exception e){
            e.printStackTrace();
        }
        jsonObject.put("imei", DeviceUtil.getIMEI());
        ApiUtil.netWork(URL_HOT_FIX, jsonObject.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                Log.i(TAG, "onSuccess: " + result);
                JSONObject jsonObject = JSON.parseObject(result);
                // Only a result of "0000" counts as success. Any other value sends the server's
                // error field to the callback with isUpdate false.
                boolean success = "0000".equals(jsonObject.getString("result"));
                if (success) {
                    HotFixResponse fixResponse = JSON.parseObject(result, HotFixResponse.class);
                    // 更新服务器最新热补丁修复包
                    PreferenceUtils.getInstance().setFixVersionServer(fixResponse.getData().getFixVersion());
                    // An update exists only when the local version is strictly lower. Local 2
                    // against server 3 reports an update, while local 3 against server 3 takes the
                    // up-to-date branch.
                    if (PreferenceUtils.getInstance().getFixVersion() < fixResponse.getData().getFixVersion()) {
                        Log.i(TAG, "onHttpSuccess: 有新的热修复包");
                        String url;
                        url = fixResponse.getData().getFixDownloadUrl();
                        // A relative path such as "/hotfixApk/p1.apk" gets the server root put in
                        // front of it. A URL that already starts with "http" is passed on
                        // unchanged.
                        if (!url.startsWith("http")){
                            url = IP + url;
                        }
                        if (callback != null) {
                            // autoUpdate is true only when the server's autoUpdate equals 1, and
                            // errMsg is null in this branch.
                            callback.isUpdate(
                                    1 == fixResponse.getData().getAutoUpdate() ? true : false,
                                    true,
                                    url,
                                    null
                            );
                        }
                    } else {
                        Log.i(TAG, "onHttpSuccess: 无需更新");
                        if (callback != null) {
                            callback.isUpdate(false, false, null, "当前已是最新版本");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.isUpdate(false, false, null, jsonObject.getString("error"));
                    }
                }

            }

            // 请求失败
            @Override
            public void onFailed(Exception ex, String err) {
                // A network failure reaches the callback the same way as an answer with no update,
                // with the error text added to the message.
                if (callback != null) {
                    callback.isUpdate(false, false, null, "获取失败:" + err);
                }
            }
        });
    }

    /**
     * 新的下载方式 只需要把文件名传给接口即可
     * @param url 热修复包路径
     */
    public static void downLoadHotFixApkNew(String url) {
        Log.i(TAG, "downLoadHotFixApkNew: "+url);
        // An empty URL ends the method with no request and no event.
        if (TextUtils.isEmpty(url)) return;
        String fileName = "";
        String[] split = url.split("/hotfixApk/");

        // Only the part after "/hotfixApk/" is sent: a URL ending in ".../hotfixApk/p1.apk" gives
        // the fileName "p1.apk". A URL without that segment returns here with nothing downloaded.
        if (split.length>1){
            fileName = split[1];
            Log.i(TAG, "downLoadHotFixApkNew: fileName="+fileName);
        }else{
            return;
        }
        // Fetches by POST from the fixed download endpoint, with the IMEI and file name as headers
        // and 60-second connect and read timeouts. The file is saved to the same hotfix.apk path
        // as the GET download.
        RequestParams params = new RequestParams(URL_DOWNLOAD_APK);
        params.addHeader("imei",DeviceUtil.getIMEI());
        params.addHeader("fileName",fileName);
        params.setConnectTimeout(60*1000);
        params.setReadTimeout(60*1000);
        params.setSaveFilePath(FileUtil.dir_hotfix + "/hotfix.apk");
        x.http().post(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "onStarted: 开始下载热修复包");
                EventBus.getDefault().post(new HotFixEvent(1, "开始下载"));
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The percentage is current*100/total in double, cut to an int: 512 of 2048 bytes
                // shows 25%.
                EventBus.getDefault().post(new HotFixEvent(1,
                        "正在下载：" + (int) (current * 100d / total) + "%"
                ));
            }

            @Override
            public void onSuccess(File result) {
                Log.i(TAG, "onSuccess: " + result.getAbsolutePath());
                EventBus.getDefault().post(new HotFixEvent(1, "正在安装..."));
                // mqtt_enable is cleared before the patch goes to Tinker. This callback only hands
                // over the path, so the install result is not reported here.
                FinalKit.putBoolean("mqtt_enable", false);
                TinkerInstaller.onReceiveUpgradePatch(App.get(), result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Log.e(TAG, "onError: 下载失败");
                // A failure posts only a retry message on the same event channel, as status 1.
                EventBus.getDefault().post(new HotFixEvent(1, "下载失败，请重试"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 使用原来的方式下载
     * @param url 热修复包路径
     */
    public static void downLoadHotFixApk(String url) {
        Log.i(TAG, "downLoadHotFixApk: "+url);
        if (TextUtils.isEmpty(url)) return;

        // With the flag set, the whole job goes to the POST download, which needs a "/hotfixApk/"
        // segment in the URL.
        if (isNewDownload){
            downLoadHotFixApkNew(url);
            return;
        }

        // Downloads the URL as given, using GET. setAutoRename(false) keeps the saved name as
        // hotfix.apk, so each download writes to the same path.
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(FileUtil.dir_hotfix + "/hotfix.apk");
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                Log.i(TAG, "onStarted: 开始下载热修复包");
                EventBus.getDefault().post(new HotFixEvent(1, "开始下载"));
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Same cut-off percentage as in the POST download.
                EventBus.getDefault().post(new HotFixEvent(1,
                        "正在下载：" + (int) (current * 100d / total) + "%"
                ));
            }

            @Override
            public void onSuccess(File result) {
                Log.i(TAG, "onSuccess: " + result.getAbsolutePath());
                EventBus.getDefault().post(new HotFixEvent(1, "正在安装..."));
                FinalKit.putBoolean("mqtt_enable", false);
                // Same hand-over as in the POST path: the flag is cleared first, then Tinker gets
                // the saved file's absolute path.
                TinkerInstaller.onReceiveUpgradePatch(App.get(), result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Log.e(TAG, "onError: 下载失败");
                EventBus.getDefault().post(new HotFixEvent(1, "下载失败，请重试"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the answer of onlyCheckHotFix, one call per branch of the response. url is passed
     * only when isUpdate is true and is null otherwise. errMsg is set only in the branches where
     * isUpdate is false.
     */
    public interface OnCallback {
        /**
         * 获取修复包成功后回调
         * @param autoUpdate        是否需要自动更新
         * @param isUpdate          版本是否有更新
         * @param url               安装包下载地址
         * @param errMsg            提示信息
         */
        void isUpdate(boolean autoUpdate, boolean isUpdate, String url, String errMsg);
    }
}
