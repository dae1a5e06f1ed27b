/*
 * Receives a download's saved File, its error code and message, or its byte progress from
 * ApiUtil.downLoad.
 */
package com.talterex;

import java.io.File;

/**
 * 下载回调
 */
public interface OnDownloadCallBack {
    public void onSuccess(File result);

    public void onError(String error_code, String error_message);

    public void onLoading(long total, long current, boolean isDownloading);

}
