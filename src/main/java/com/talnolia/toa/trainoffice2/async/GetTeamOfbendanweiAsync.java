/*
 * Requests a team list. setParam sends the flag together with its single String argument under the
 * key "tag", then calls setCommonData(1). parse returns the raw response. Construction copies the
 * arguments into inherited fields and calls setZtxl with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTeamOfbendanweiAsync extends BaseAsyncTask<String>{
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTeamOfbendanweiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 通过参数获取班组信息
     * @param mContext
     */
    public void setParam(String mContext){
        putParams("flag","flag_dept_teamlist3");
        // There is no try/catch here, so an exception from these calls propagates to the caller.
        putParams("tag",mContext);
        setCommonData(1);
    }
}
