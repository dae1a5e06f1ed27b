/*
 * Saves a record under flag flag_kydsc_liucun_save with dicName, dicCode, an address, a work time,
 * image paths and marks. It then adds setCommonData(1), and the reply comes back as raw text from
 * parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SubmitLiucunPictureAsync extends BaseAsyncTask<String> {

    public SubmitLiucunPictureAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Depends on mContext having been assigned on the line before.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String dicName, String dicCode, String address, String workTime, String imgpaths, String marks) {

        putParams("flag", "flag_kydsc_liucun_save");
        putParams("dicName", dicName);
        putParams("dicCode", dicCode);
        putParams("address", address);
        putParams("workTime", workTime);
        // imgpaths is sent as one string; any joining of several paths happens before setParam is
        // called.
        putParams("imgpaths", imgpaths);
        putParams("marks", marks);

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
