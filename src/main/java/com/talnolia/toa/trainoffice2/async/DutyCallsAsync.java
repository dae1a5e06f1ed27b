/*
 * Requests data with the flag flag_getdutycalls30 for the train and allno stored in
 * SharePrefBaseData, and returns the raw reply string unchanged from parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DutyCallsAsync extends BaseAsyncTask<String> {
    /**
     * 命令接口
     *
     * @param mContext       上下文对象
     * @param listener       监听器
     * @param submitReciver  广播接收器对象
     * @param activityCls    调用全局数据初始化方法的activity类名
     */
    public DutyCallsAsync(Activity mContext, ResultListener<String> listener,SubmitReceiver submitReciver,int activityCls) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    /**
     * Call this before starting the task, because the train values are read from the preferences
     * at this moment; any exception is printed and leaves setCommonData skipped.
     */
    public void setParam(){
        try {
            putParams("flag", "flag_getdutycalls30");
            putParams("checi",sharePrefBaseData.getCurrentTrain());
            putParams("allno",sharePrefBaseData.getCurrentTrainAllNo());

            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
