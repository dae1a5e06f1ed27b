package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：对话框、提示、网络状态、设备信息，以及按 flag 调用客运服务器的 http 请求
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * http 请求的回调，均在主线程执行：success 收到服务器返回的原始 JSON 串，failure 为错误信息
     */
    public interface OnHttpCallBack {
        void success(String result);

        void failure(String error);
    }

    /**
     * 判断字符串是否非空
     */
    public static boolean isStrNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 弹出提示框。按钮文字为空的不显示；title 为空时不显示标题
     */
    public static void showDialog(Context context, String msg, boolean cancelable,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  String title) {
        showDialog(context, msg, cancelable, positiveText, positiveListener, negativeText, negativeListener,
                null, null, title);
    }

    /**
     * 弹出带三个按钮的提示框。按钮文字为空的不显示；title 为空时不显示标题
     */
    public static void showDialog(Context context, String msg, boolean cancelable,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  String neutralText, DialogInterface.OnClickListener neutralListener,
                                  String title) {
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (isStrNotEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(msg);
            builder.setCancelable(cancelable);
            if (isStrNotEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (isStrNotEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            if (isStrNotEmpty(neutralText)) {
                builder.setNeutralButton(neutralText, neutralListener);
            }
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制点击按钮后对话框是否关闭：false 时按钮点击不关闭对话框，true 时恢复正常
     */
    public static void canCloseDialog(DialogInterface dialogInterface, boolean close) {
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, close);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分段打印较长的日志
     */
    public static void longLogI(String tag, String msg) {
        if (msg == null) {
            Log.i(tag, "null");
            return;
        }
        int max = 3000;
        for (int i = 0; i < msg.length(); i += max) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + max)));
        }
    }

    /**
     * 列表全部置为同一个值
     */
    public static void setAllBoolean(List<Boolean> list, boolean value) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.set(i, value);
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否为 WIFI 连接
     */
    public static boolean isWIFIConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否为移动网络连接
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 设备编号：IMEI，取不到时用 ANDROID_ID
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * SD卡的 CID（/sys/block/mmcblk{index}/device/cid），读不到时返回空串
     */
    public static String getSdcardId(int index) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/block/mmcblk" + index + "/device/cid"));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按扩展名取文件的 MIME 类型，未知时为任意类型
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }

    /**
     * 按指定编码读取文本文件，失败返回 null
     */
    public static String getFileAsString(String path, String encoding) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), encoding));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int len;
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 创建文件夹（含上级目录）
     */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * SD卡是否可用
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 按 flag 调用客运服务器：params 加上通用信息（apkkey 按 type 取）组成 JSON；
     * 站车通道（WebModel "11"）经 ApiUtil 发送，其他通道以 SOAP GetDataDispatch 发到服务器地址（ServerUrl）。
     * msg 不为空时显示等待框。
     */
    public static void http(int type, final Context context, Map<String, String> params, String msg,
                            final OnHttpCallBack callBack) {
        final SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(context);
        final String body;
        try {
            JSONObject json = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            putCommonData(json, sharePrefBaseData, type);
            body = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.failure("数据格式错误");
            }
            return;
        }
        Log.i(TAG, "http:" + body);

        ProgressDialog progress = null;
        if (isStrNotEmpty(msg) && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new ProgressDialog(context);
            progress.setCancelable(false);
            progress.setMessage(msg);
            progress.show();
        }
        final ProgressDialog dialog = progress;

        String webModel = sharePrefBaseData.getWebModel();
        if ("11".equals(webModel)) {
            ApiUtil.netWork(body, 0, new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String s) {
                    dismiss(dialog);
                    deliver(callBack, s, null);
                }

                @Override
                public void onFailed(Exception ex, String s) {
                    dismiss(dialog);
                    deliver(callBack, null, isStrNotEmpty(s) ? s
                            : (ex != null ? String.valueOf(ex.getMessage()) : "连接服务器失败"));
                }
            });
            return;
        }
        final String serverUrl = sharePrefBaseData.getServerUrl();
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... voids) {
                try {
                    String result = HttpConnectionUtil.getResponse(serverUrl, body);
                    return new String[]{result, null};
                } catch (java.net.SocketTimeoutException e) {
                    return new String[]{null, "连接服务器超时"};
                } catch (java.net.ConnectException e) {
                    return new String[]{null, "连接服务器失败"};
                } catch (Exception e) {
                    return new String[]{null, "IO异常 " + e.getMessage()};
                }
            }

            @Override
            protected void onPostExecute(String[] r) {
                dismiss(dialog);
                deliver(callBack, r[0], r[1]);
            }
        }.execute();
    }

    private static void deliver(OnHttpCallBack callBack, String result, String error) {
        if (callBack == null) {
            return;
        }
        try {
            if (isStrNotEmpty(result) && !"NoData".equals(result)) {
                callBack.success(result);
            } else {
                callBack.failure(isStrNotEmpty(error) ? error : "未接收到反馈的数据信息，请确保网络连接通畅···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用信息，与 BaseAsyncTask.setCommonData 相同；请求里已有的字段不覆盖
     */
    private static void putCommonData(JSONObject json, SharePrefBaseData sp, int type) throws Exception {
        putIfAbsent(json, "BureauCode", sp.getBureauCode());
        putIfAbsent(json, "BureauName", sp.getBureauName());
        putIfAbsent(json, "DeptCode", sp.getDeptCode());
        putIfAbsent(json, "DeptName", sp.getDeptName());
        putIfAbsent(json, "TeamName", sp.getCurrentEmployeeTeam());
        putIfAbsent(json, "TeamCode", sp.getCurrentEmployeeTeamCode());
        putIfAbsent(json, "GroupName", sp.getCurrentEmployeeGroup());
        putIfAbsent(json, "GroupCode", sp.getCurrentEmployeeGroupCode());
        putIfAbsent(json, "eid", sp.getCurrentEmployee());
        putIfAbsent(json, "ename", sp.getCurrentEmployeeName());
        putIfAbsent(json, "phone", sp.getPhoneNumber());
        putIfAbsent(json, "apkkey", ConstantsUtil.apkkey(type));
        putIfAbsent(json, "my_device", sp.getdevID());
        putIfAbsent(json, "trainCode", sp.getCurrentTrain());
        putIfAbsent(json, "trainNo", sp.getCurrentTrainAllNo());
        putIfAbsent(json, "DeptSonCode", sp.getDeptCode());
        putIfAbsent(json, "DeptSonName", sp.getDeptName());
        putIfAbsent(json, "authcode", "FF000000");
        putIfAbsent(json, "WebChannels", sp.getWebModel());
        putIfAbsent(json, "user_id", sp.getCurrentEmployee());
        putIfAbsent(json, "userName", sp.getCurrentEmployeeName());
    }

    private static void putIfAbsent(JSONObject json, String key, Object value) throws Exception {
        if (!json.has(key)) {
            json.put(key, value == null ? "" : value);
        }
    }
}
