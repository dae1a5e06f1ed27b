/*
 * Fetches a train's timetable and turns it into a typed list. setParam sends the flag and
 * train_num and calls setCommonData(1). parse takes the "data" field of the reply as text and lets
 * Gson build a List<EntityTrainTime> from it. A bad JSON reply, a missing field or a Gson failure
 * all make the result null.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityTrainTime;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.List;

import org.json.JSONObject;

/***
 * 途经站
 */
public class GetTrainTime extends BaseAsyncTask<List<EntityTrainTime>> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTrainTime(Activity mContext, ResultListener<List<EntityTrainTime>> listener, SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }

    @Override
    protected List<EntityTrainTime> parse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString returns the value as text even when it is a JSON array, which is the form
            // Gson reads on the next line.
            String data = jsonObject.getString("data");

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // EntityTrainTime objects rather than untyped maps.
            return new Gson().fromJson(data, new TypeToken<List<EntityTrainTime>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
            // The listener therefore receives null for any malformed reply, so callers must check
            // for null before using the list.
            return null;
        }
    }

    public void setParam(String departStation,String trainNum,String trainDate) {
        putParams("flag", "flag_traintime");
        // trainNum is sent under the key "train_num".
        putParams("train_num", trainNum);
        setCommonData(1);
    }
}
