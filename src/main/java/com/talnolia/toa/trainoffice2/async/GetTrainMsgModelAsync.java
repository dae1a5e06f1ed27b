/*
 * Requests one of two data sets chosen by an int type, and returns only the "data" field of the
 * reply as text. setParam chooses both the flag and the value passed to setCommonData. parse
 * parses the reply as a JSON object and extracts "data", and any failure becomes null. The
 * constructor copies its arguments into inherited fields and calls setZtxl with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

/**
 * 获取车辆的机型
 */
public class GetTrainMsgModelAsync extends BaseAsyncTask<String> {
    /**
     * 异步获取类
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param isShow
     */
    public GetTrainMsgModelAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }

    @Override
    protected String parse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws when "data" is absent, so the result is either the data value as
            // text or null.
            return jsonObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setParam(int type) {
        // Type 1 sends flag_kyd_getlcsb with setCommonData(0), and type 2 sends flag_kyd_getcrksb
        // with setCommonData(1). Any other value puts no parameters and calls neither.
        if (type == 1) {
            putParams("flag", "flag_kyd_getlcsb");
            setCommonData(0);
        } else if(type==2){
            putParams("flag", "flag_kyd_getcrksb");
            setCommonData(1);
        }
    }
}
