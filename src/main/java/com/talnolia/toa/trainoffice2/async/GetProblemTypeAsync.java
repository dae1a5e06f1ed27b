/*
 * Fetches problem-type entries for one type value. setParam sends the flag and the caller's type,
 * then calls setCommonData(1). parse passes the response text through untouched. The constructor
 * stores the listener, activity, SubmitReceiver and isShow (held as activityCls) and calls setZtxl
 * with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetProblemTypeAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetProblemTypeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取问题类型信息
     */
    public void setParam(String type){
        putParams("flag","flag_get_fenlei_no");
        // No try/catch wraps these calls, so an exception from putParams or setCommonData reaches
        // the caller of setParam.
        putParams("type",type);
        setCommonData(1);
    }
}
