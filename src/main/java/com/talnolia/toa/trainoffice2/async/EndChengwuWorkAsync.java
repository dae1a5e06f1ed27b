/*
 * Sends flag_kydsc_submit_zd with a train, a time and a message id supplied by the caller, and
 * passes the raw reply back unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class EndChengwuWorkAsync extends BaseAsyncTask<String> {

    /**
     *
     * @param mContext       上下文对象
     * @param listener       监听器
     * @param submitReciver  广播接收器对象
     * @param activityCls    调用全局数据初始化方法的activity类名
     */
    public EndChengwuWorkAsync(Activity mContext, ResultListener<String> listener,SubmitReceiver submitReciver,int activityCls) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    /**
     * Nothing here comes from SharePrefBaseData and there is no try/catch, so exceptions reach the
     * caller; the id goes under the key MsgID.
     */
    public void setParam(String zdtrain, String zdtime, String msgid) {
        putParams("flag","flag_kydsc_submit_zd");
        putParams("zdtrain",zdtrain);
        putParams("zdtime",zdtime);
        putParams("MsgID",msgid);

        setCommonData(1);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
