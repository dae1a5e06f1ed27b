/*
 * Uploads one DianbaoEntity under flag "flag_uploaddianbao30". It combines the entity's key,
 * content, other, title, main, stations and dbstation with values read from preferences: sender
 * name, current train, allno, start-work state and train start date. The job stream code and name
 * come from the caller. The Map overload skips this mapping and hands the map directly to the base
 * setParams. The reply is returned unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

public class UploadDianBao extends BaseAsyncTask<String> {

    public UploadDianBao(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                         int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(Map<String, Object> map) {
        super.setParams(map);
    }



    public void setParam(DianbaoEntity en, String sftelegraphcode, String sftelegramtype) {
        putParams("flag", "flag_uploaddianbao30");
        putParams("TelegraphCode", en.getD_Key());
        putParams("content", en.getD_Content());
        putParams("other", en.getD_Other());
        putParams("TeleTypeName", en.getD_title());
        putParams("sendname", sharePrefBaseData.getCurrentEmployeeName());
        putParams("main", en.getD_Main());
        putParams("fromstation", en.getD_Fromstation());
        putParams("tostation", en.getD_Tostation());
        // Train_num and sftrain both come from the stored current train, not from the entity, so
        // the upload is tied to whichever train is current when setParam runs.
        putParams("Train_num", sharePrefBaseData.getCurrentTrain());
        putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
        putParams("dbstation", en.getD_dbstation());
        putParams("JobStreamCode", sftelegraphcode);
        putParams("JobStreamName", sftelegramtype);
        putParams("MainMsgID", sharePrefBaseData.getStartWorkState());
        putParams("sftime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("sftrain", sharePrefBaseData.getCurrentTrain());
        setCommonData(3);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
