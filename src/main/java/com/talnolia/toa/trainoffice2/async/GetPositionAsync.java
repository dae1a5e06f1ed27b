/*
 * Requests the position list from the server. The constructor copies the listener, activity,
 * SubmitReceiver and isShow value into inherited fields. setParam adds the flag parameter and then
 * calls setCommonData(1). parse returns the response text unchanged, so the result is the raw
 * string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetPositionAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetPositionAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        // Each construction passes an empty string to setZtxl on a fresh SharePrefBaseData, before
        // any request parameters are built.
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }
    @Override
    protected String parse(String string){
        return string;
    }
    /**
     * 获取位置列表信息
     */
    public void setParam(){
        try{
            putParams("flag","flag_position_list");
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
