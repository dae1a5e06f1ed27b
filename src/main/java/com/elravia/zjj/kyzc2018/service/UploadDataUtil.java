/*
 * Gathers app telemetry stored on the device (crash logs, click events, standing times, page
 * usage, GPS fixes) into JSON bodies tagged with a numeric dataFlag and posts them to an analytics
 * endpoint through upLoad. upLoad is the shared exit point: each uploader passes a type equal to
 * its dataFlag, and when the server answers with flag "0" that type decides which local store is
 * cleared. All uploads are skipped when the current server config reports net type 32 (GSM-R).
 * Note create, list and delete requests are built separately and sent through ApiUtil.web with
 * request code 87.
 */
package com.elravia.zjj.kyzc2018.service;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ZtcUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.bean.GsnBean;
import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.util.ServerInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.xutils.common.Callback;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadDataUtil {
    private static final String TAG = "UploadDataUtil";

/**
 * Evaluated once when the class is first loaded, so it keeps the host from whatever server config
 * is current at that moment; the port and path are fixed.
 */
public static String URL = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004/appDataAnalyst/uploadAppData";

    /**
     * Only static methods are used, so instances are never created.
     */
    private UploadDataUtil() {

    }

    /**
     * Runs the crash log upload on a new thread so file reads and the request stay off the
     * caller's thread; any exception is printed and swallowed.
     */
    public static void upLoadAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadCrashLog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传错误日志
     */
    public static void uploadCrashLog() {
        boolean uploadErrLog = ZcAppConfigBean.getInstance().isUploadErrLog();
        if (!uploadErrLog) {
            LogUtil.i(TAG, "当前配置为不上传");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        File crashFile = new File(FileUtil.dir_crash);
        // listFiles returns null when the path is not a readable directory, so a missing,
        // unreadable or empty directory all end in the nothing-to-report branch.
        if (crashFile.exists() && crashFile.listFiles() != null && crashFile.listFiles().length > 0) {
            File[] files = crashFile.listFiles();
            try {
                // Sorts newest first: if f1 was modified at 2000 and f2 at 1000, diff is 1000 and
                // -1 puts f1 ahead. If sorting throws, the listing order is kept.
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff > 0)
                            return -1;
                        else if (diff == 0)
                            return 0;
                        else
                            return 1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject json = new JSONObject();
            // Flag 2 must match the type passed to upLoad, which deletes the whole crash directory
            // on success.
            json.put("dataFlag", 2);
            JSONObject data = new JSONObject();
            addPublicPar(data);
            // At most the first five entries after sorting are examined; directories and names
            // containing "debug" are skipped but still use up one of the five, so two newest debug
            // files leave only three logs read.
            for (int i = 0; i < files.length && i < 5; i++) {
                File file = files[i];
                if (file.isFile()) {
                    if (!file.getName().contains("debug")) {
                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            String str = IOUtil.readStr(fileInputStream);
                            if (Build.VERSION.SDK_INT < 21 && str.contains("OutOfMemoryError")) {
                                //低于 Android 5.0 的内存溢出日志不上传
                            } else {
                                stringBuilder.append(str);
                                // The separator lets the server split the joined text back into
                                // individual logs.
                                stringBuilder.append("\r\n--------------------\r\n");
                            }
                            fileInputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // If every examined file was filtered out or held only whitespace, nothing is sent and
            // the crash directory is left in place.
            if (TextUtils.isEmpty(stringBuilder.toString().trim())) {
                LogUtil.i(TAG, "暂无错误日志需要上报");
            } else {
                data.put("crashInfo", stringBuilder.toString());
                json.put("data", data);
                // On a "0" flag the entire crash directory is removed, including files past the
                // first five and debug files that were never read.
                upLoad(2, json.toJSONString());
            }
        } else {
            LogUtil.i(TAG, "暂无错误日志需要上报");
        }
    }

    /**
     * 上传点击事件
     */
    private static void uploadClickEventJson() {
        // Events come from the local database; type 3 makes upLoad call DBUtil.deleteAllEvent once
        // the server accepts them.
        List clickEventList = DBUtil.getAllEvent();
        if (clickEventList == null || clickEventList.size() == 0) {
            LogUtil.i(TAG, "暂无点击事件需要上报");
        } else {
            LogUtil.i(TAG, "--------共" + clickEventList.size() + "个--------");
            JSONObject json = new JSONObject();
            json.put("dataFlag", 3);
            JSONObject data = new JSONObject();
            // Session fields are read from preferences at send time, and addPublicPar then adds
            // the device and app fields to the same object.
            data.put("startDate", PreferenceUtils.getInstance().getStartDate());
            data.put("trainCode", PreferenceUtils.getInstance().getTrainCode());
            data.put("userName", PreferenceUtils.getInstance().getName());
            data.put("kydName", PreferenceUtils.getInstance().getDeptName());
            data.put("brName", PreferenceUtils.getInstance().getBureauName());
            data.put("eventList", JSON.toJSON(clickEventList));
            addPublicPar(data);
            json.put("data", data);
            upLoad(3, json.toJSONString());
        }
    }

    /**
     * 上报立岗时间
     */
    private static void upUsingStandingTime() {
        // The stored value is comma separated, one entry per use: "12,30" becomes two objects with
        // timeStanding "12" and "30". On success upLoad resets it to "".
        String usingTime = PreferenceUtils.getInstance().getUsingTime();
        if (TextUtils.isEmpty(usingTime)) {
            LogUtil.i(TAG, "暂无单次使用时间需要上报");
            return;
        }
        String[] array = usingTime.split(",");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            JSONObject object = new JSONObject();
            object.put("imei", DeviceUtil.getIMEI());
            //车次号
            object.put("trainCode", PreferenceUtils.getInstance().getTrainCode());
            //单次点击使用时长
            object.put("timeStanding", array[i]);
            jsonArray.add(object);
        }
        JSONObject json = new JSONObject();
        // Unlike the other uploads, data here is an array and carries no public device fields.
        json.put("dataFlag", 5);
        json.put("data", jsonArray);
        upLoad(5, json.toJSONString());
    }

    /**
     * 上传页面使用信息
     */
    private static void uploadPageUseInfo() {
        // The stored list is serialized directly as data; type 6 makes upLoad clear these records
        // after a "0" flag.
        List list = DBUtil.getAllActivityStandingTime();
        if (list == null || list.size() == 0) {
            LogUtil.i(TAG, "暂无页面使用需要上报");
        } else {
            LogUtil.i(TAG, "--------共" + list.size() + "个--------");
            JSONObject json = new JSONObject();
            json.put("dataFlag", 6);
            json.put("data", JSON.toJSON(list));
            upLoad(6, json.toJSONString());
        }
    }

    /**
     * 上传GPS信息
     */
    public static void uploadGPSInfo(List<GsnBean> gpsList) {
        // A null or empty list sends nothing. On success upLoad calls DBUtil.deleteGsn no matter
        // which records the list contained.
        if (gpsList != null && gpsList.size() > 0) {   //上报
            JSONObject json = new JSONObject();
            json.put("dataFlag", 8);
            JSONObject data = new JSONObject();
            data.put("imei", DeviceUtil.getIMEI());
            data.put("product", "通用版本");
            data.put("gpsInfo", JSON.toJSON(gpsList));
            json.put("data", data);
            upLoad(8, json.toJSONString());
        } else {
            LogUtil.i(TAG, "暂无GPS信息需要上报");
        }
    }

    /**
     * 新建备注
     *
     * @param trainNoteBean
     * @param callBack
     */
    public static void uploadNote(TrainNoteBean trainNoteBean, ApiUtil.OnCallBack callBack) {
        // All note requests use request code 87, and the "flag" string chooses the operation; the
        // bean is serialized by fastjson as a nested object.
        JSONObject jsonNote = new JSONObject();
        jsonNote.put("flag", "uploadOrUpdateNote");
        JSONObject json = new JSONObject();
        json.put("bean", trainNoteBean);
        jsonNote.put("data", json);
        ApiUtil.web(87, jsonNote.toJSONString(), callBack);
    }

    /**
     * 获取所有备注列表
     *
     * @param callBack
     */
    public static void getNoteListByTrain(ApiUtil.OnCallBack callBack) {
        // The list is limited to the start date and train code currently stored in preferences.
        JSONObject jsonNote = new JSONObject();
        JSONObject json = new JSONObject();
        json.put("startDate", PreferenceUtils.getInstance().getStartDate());
        json.put("trainCode", PreferenceUtils.getInstance().getTrainCode());
        jsonNote.put("flag", "getNoteList");
        jsonNote.put("data", json);
        ApiUtil.web(87, jsonNote.toJSONString(), callBack);
    }

    /**
     * 删除备注
     *
     * @param id
     * @param callBack
     */
    public static void deleteNoteById(String id, ApiUtil.OnCallBack callBack) {
        JSONObject json = new JSONObject();
        json.put("noteId", id);
        JSONObject jsonNote = new JSONObject();
        jsonNote.put("flag", "deleteNoteById");
        jsonNote.put("data", json);
        ApiUtil.web(87, jsonNote.toJSONString(), callBack);
    }

    /**
     * Posts the JSON body with the device id from ZtcUtil.mDevID as an "imei" header, a 15 s
     * connect timeout and a 30 s read timeout, and forwards the outcome to callBack, which must
     * not be null.
     */
    private static void netWork(String json, String url, final ApiUtil.OnCallBack callBack) {
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.addHeader("imei", ZtcUtil.mDevID);
        params.setConnectTimeout(1000 * 15);
        params.setReadTimeout(1000 * 30);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                callBack.onSucceed(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(TAG, "onError: isOnCallback=" + isOnCallback);
                ex.printStackTrace();
                // Timeouts and refused connections get a fixed user-facing message; any other
                // error passes its own message, which may be null.
                if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException || ex instanceof ConnectException) {
                    //连接服务器异常(可能连接超时 或 网络不通 或  服务器无响应)
                    callBack.onFailed(new RuntimeException(ex), "连接服务器失败或服务器无响应");
                    Log.e(TAG, "onError: 连接服务器失败或服务器无响应");
                } else {
                    callBack.onFailed(new RuntimeException(ex), ex.getMessage());
                }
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
     * Fills the given object in place and returns it; a null argument gives a fresh object that
     * only the return value carries.
     */
    private static JSONObject addPublicPar(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        json.put("time", TimeUtil.getCurrentTime3());
        // The version name is a fixed string, while the version code comes from Infos.SUBVER.
        json.put("appVersionName", "6.0");//app版本名称
        json.put("appVersionCode", Infos.SUBVER);//app版本号
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("androidVersionCode", String.valueOf(Build.VERSION.SDK_INT));
        json.put("androidVersionName", Build.VERSION.RELEASE);
        json.put("imei", DeviceUtil.getIMEI());
        json.put("product", "通用版本");
        return json;
    }

    public static void upLoad(final int type, String json) {
        // 网络类型 32 为 GSM-R
        if (32 == ServerInfoUtil.getCurrentServerConfig().getNetType()){
            LogUtil.i(TAG, "当前网络环境GSMR，不上传");
            return;
        }
        LogUtil.i(TAG, "上传type=" + type + ",json=" + json);
        // Every upload uses the class-level URL fixed at class load.
        RequestParams params = new RequestParams(URL);
        params.addHeader("Content-Type", "application/json");
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setConnectTimeout(1000 * 15);
        // The failure callback does nothing, so local data stays and is sent again on a later
        // attempt.
        ApiUtil.netWork(URL, json, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String response) {
                LogUtil.i(TAG, "返回type=" + type + ",json=" + response);
                // The response must be JSON with a "flag" field; only "0" counts as accepted, and
                // any other value keeps the local data.
                JSONObject json1 = JSON.parseObject(response);
                if ("0".equals(json1.getString("flag"))) {
                    if (type == 2) {
                        FileUtil.deleteDir(FileUtil.dir_crash);
                    } else if (type == 3) {
                        DBUtil.deleteAllEvent();
                    } else if (type == 4) {
                        // Type 4 resets the stored login time to -1; no method in this class
                        // builds a type 4 upload.
                        PreferenceUtils.getInstance().setLoginTime(-1L);
                    } else if (type == 5) {
                        PreferenceUtils.getInstance().setUsingTime("");
                    } else if (type == 6) {
                        DBUtil.deleteAllActivityStandingTime();
                    } else if (type == 8) {
                        DBUtil.deleteGsn();
                    }
                }

            }

            @Override
            public void onFailed(Exception e, String msg) {

            }
        });
    }
}
