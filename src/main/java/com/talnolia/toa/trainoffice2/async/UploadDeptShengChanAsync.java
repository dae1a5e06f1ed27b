/*
 * Uploads one DeptShengChanHistoryEntity under flag "flag_savescsb". It maps the entity's key,
 * content, date, other, title, main, stations and train number onto request keys, and adds the
 * sender name and allno from preferences. The Map overload instead passes a ready map straight to
 * the base setParams, skipping the entity mapping and setCommonData. The reply is returned as
 * text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanHistoryEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

public class UploadDeptShengChanAsync extends BaseAsyncTask<String> {

    int functionCls = -1;

    public UploadDeptShengChanAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                                    int activityCls, int functionCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.functionCls = functionCls;
    }

    public void setParam(Map<String, Object> map) {
        super.setParams(map);
    }


    /**
     * The entity's date is copied out once and sent as "sfDate". A null entity throws on the first
     * getter, and that exception is printed and swallowed.
     */
    public void setParams(DeptShengChanHistoryEntity en) {
        try {
            putParams("flag", "flag_savescsb");
            putParams("TelegraphCode", en.getD_Key());
            String time = en.getSfDate();
            putParams("content", en.getD_Content());
            putParams("sfDate", time);
            putParams("other", en.getD_Other());
            putParams("TeleTypeName", en.getD_title());
            putParams("sendname", sharePrefBaseData.getCurrentEmployeeName());
            putParams("main", en.getD_Main());
            putParams("fromstation", en.getD_Fromstation());
            putParams("tostation", en.getD_Tostation());
            putParams("Train_num", en.getD_TrainNum());
            putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
            // dbstation is always sent empty for this upload.
            putParams("dbstation", "");
            // setCommonData receives 3 here, unlike the 0 or 1 that most sibling tasks pass.
            setCommonData(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
