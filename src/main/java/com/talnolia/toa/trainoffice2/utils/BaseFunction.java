package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 功能类（NFC 读卡、文件上传等）的基类：保存所在界面、基础数据和回传消息的 Handler，提供提示框
 */
public class BaseFunction {

    protected Activity activity;
    protected SharePrefBaseData sharePrefBaseData;
    protected Handler mBaseHandler;

    /**
     * 提示框，点击“关闭”后关闭提示框
     */
    public void showDialog(String msg) {
        show(msg, false);
    }

    /**
     * 提示框，点击“关闭”后同时关闭所在界面
     */
    public void showDialogFinish(String msg) {
        show(msg, true);
    }

    private void show(String msg, final boolean finish) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
