/*
 * Sends a train's number, date and coordinates with a time value. setParam puts the flag, checi,
 * date, lat, lng and time, then calls setCommonData(0), whereas most of the sibling tasks pass 1.
 * parse returns the reply unchanged. The constructor copies its arguments into inherited fields
 * and calls setZtxl with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTrainLocation extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTrainLocation(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取列车位置信息
     */
    public void setParam(String checi,String date,String lat,String lng,String time){
        try {
            putParams("flag", "flag_zgs_ccdz");
            putParams("checi", checi);
            putParams("date", date);
            putParams("lat", lat); //纬度
            putParams("lng", lng);
            // The time argument is sent under the key "cls", not "time".
            putParams("cls", time);
            setCommonData(0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
