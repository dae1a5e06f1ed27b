/*
 * Looks up crew teams for a train by code and number. setParam adds the flag with new_traincode
 * and new_trainno, then calls setCommonData(1). parse hands back the reply text unchanged. The
 * constructor stores the listener, activity, SubmitReceiver and isShow (as activityCls) and passes
 * an empty string to setZtxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTeamListAsync extends BaseAsyncTask<String>{
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTeamListAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * @param new_traincode
     * @param new_trainno
     */
    public void setParam(String new_traincode,String new_trainno){
        try {
            putParams("flag", "flag_trainteam_getlist");
            putParams("new_traincode", new_traincode);
            putParams("new_trainno", new_trainno);
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
