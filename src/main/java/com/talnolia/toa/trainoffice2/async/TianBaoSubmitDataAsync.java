/*
 * Sends a single request under flag flag_dept_end_tianbao with a parent message id, a station and
 * location values, then setCommonData(1). The reply text is returned unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianBaoSubmitDataAsync extends BaseAsyncTask<String> {

    public TianBaoSubmitDataAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Depends on mContext being set on the line before.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String parentMsgid, String end_station, String lat, String lng, String address) {
//        flag --> flag_dept_end_tianbao
//        parentMsgid --> 任务的编号
//        end_station --> 终到站
//        lng 	--> 上传坐标
//        lat 	--> 上传坐标
//        address	--> 上传坐标地址

        putParams("flag", "flag_dept_end_tianbao");
        putParams("parentMsgid", parentMsgid);
        putParams("end_station", end_station);
        // lat and lng are passed as given, with no empty-string fallback, unlike the
        // single-question submit task.
        putParams("lat", lat);
        putParams("lng", lng);
        putParams("address", address);
        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
