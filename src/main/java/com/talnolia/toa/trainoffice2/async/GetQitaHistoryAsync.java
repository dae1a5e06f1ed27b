/*
 * Loads question history for a time window. setParam puts the flag and the sTime/eTime bounds,
 * then calls setCommonData(1). parse returns the reply string unchanged. The constructor only
 * copies its arguments into inherited fields and passes an empty string to setZtxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetQitaHistoryAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetQitaHistoryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取添乘问题历史数据
     * @param sTime 起始时间
     * @param eTime 结束时间
     */
    public void setParam(String sTime,String eTime){
        putParams("flag","flag_tc_question_list");
        // Both bounds are sent exactly as the caller formatted them, and nothing here checks their
        // order or format.
        putParams("sTime",sTime);
        putParams("eTime",eTime);
        setCommonData(1);
    }
}
