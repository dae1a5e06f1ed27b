/*
 * Works with the update server. checkUpdate sends the app identity and department code and hands
 * the raw reply to the caller. download saves the file chosen by idNum and reports progress. Both
 * endpoints share one host taken from the current server configuration, and download sends its
 * request through handleParams, which sets timeouts and logs the parameters.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateUtil {
    /**
     * Both URLs are built once, when the class loads, so a server configuration change made later
     * does not reach them unless these fields are reassigned.
     */
    public static String CHECK_UPDATE = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20003/zc-file/checkAppVersion";
    public static String CHECK_DOWNLOAD = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20003/zc-file/downloadApkFile";
    private static final String TAG = "UpdateUtil";
    private static UpdateUtil instance;

    private UpdateUtil() {
    }

    public static UpdateUtil getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    //检查更新
    public void checkUpdate( final Callback.CommonCallback<String> callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packageName","com.elravia.zjj.kyzc2018");
        jsonObject.put("product","COMMON");
        jsonObject.put("mainVersion",Integer.valueOf(49));
        String deptCode=PreferenceUtils.getInstance().getDeptCode();
        // deptsCode is always present in the body, as an empty string when no department code is
        // stored.
        if (!TextUtils.isEmpty(deptCode)){
            jsonObject.put("deptsCode",deptCode);
        }else {
            jsonObject.put("deptsCode","");
        }
        ApiUtil.netWork(CHECK_UPDATE, jsonObject.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                // The reply is passed on unparsed. On failure the exception goes to onError with
                // false, and no other callback method is invoked here.
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Exception e, String message) {
                e.printStackTrace();
                callBack.onError(e, false);
            }
        });
    }

    //下载新版本
    public void download( String idNum, String path, Callback.ProgressCallback<File> callBack) {
        RequestParams params = new RequestParams(CHECK_DOWNLOAD);
        // The server picks the file from the file header, not from a body parameter. The download
        // is written to path inside FileUtil.dir_zcdata.
        params.addHeader("file", idNum);
        params.setSaveFilePath(FileUtil.dir_zcdata + "/" + path);
        x.http().post(handleParams(params), callBack);
    }


    private RequestParams handleParams(RequestParams params) {
        // Connect and read timeouts are 15000 ms each; the same params object is returned after
        // logging.
        params.setConnectTimeout(15000);
        params.setReadTimeout(15000);
        LogUtil.i(TAG,"--------------------------分割线--------------------------");
        LogUtil.i(TAG,"调用"+params.getUri()+"所传参数：");
        for (int i = 0; i < params.getStringParams().size(); i++) {
            LogUtil.i(TAG, params.getStringParams().get(i).key + "="
                    + params.getStringParams().get(i).value);
        }
        LogUtil.i(TAG,"--------------------------分割线--------------------------");
        return params;
    }
}
