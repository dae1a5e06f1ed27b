/*
 * Requests the VIP template data for one train. setParam sends the flag and the train code, then
 * calls setCommonData(1). parse returns the raw reply. The constructor copies the listener,
 * activity, SubmitReceiver and isShow into inherited fields and calls setZtxl with an empty
 * string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetVipModelAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetVipModelAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取车次的VIP模板数据
     * @param trainCode
     */
    public void setParam(String trainCode){
        try{
            putParams("flag","flag_get_vip_model");
            // trainCode is sent under the key "train", the same key the people-count request uses.
            putParams("train",trainCode);
            setCommonData(1);
        }catch (Exception e){
            // An exception is printed and not rethrown, so setParam never reports a failure to its
            // caller.
            e.printStackTrace();
        }

    }
}
