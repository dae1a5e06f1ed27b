/*
 * Fetches one detail record, identified by message id and date. setParam adds the flag, msgid and
 * date and calls setCommonData(1). parse leaves the response text as it is. Construction copies
 * the listener, activity, SubmitReceiver and isShow (into activityCls) and passes an empty string
 * to setZtxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetReBeiDetailDataAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetReBeiDetailDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }
    @Override
    protected String parse(String string){
        return string;
    }
    /**
     * 获取热备详情数据
     *
     * @param msgid 消息id
     * @param date  日期
     */
    public void setParam(String msgid,String date){
        putParams("flag","flag_rebei_detail");
        // The request keys are the same as the argument names, so msgid and date arrive under the
        // names the caller used.
        putParams("msgid",msgid);
        putParams("date",date);
        setCommonData(1);
    }
}
