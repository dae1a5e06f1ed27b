/*
 * Requests a people list scoped by values stored in SharePrefBaseData. setParam reads the team
 * code, group code, train start date and train from there rather than from arguments, and parse
 * returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取党支部列表
 */
public class GetDangzhibuAsync extends BaseAsyncTask<String> {

    public GetDangzhibuAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                             int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        putParams("flag", "flag_getreport_people_list");
        // These four values are read when setParam runs, so whatever SharePrefBaseData holds at
        // that moment is what gets put.
        putParams("teamId", sharePrefBaseData.getCurrentEmployeeTeamCode());
        putParams("groupId", sharePrefBaseData.getCurrentEmployeeGroupCode());
        putParams("startTime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("train", sharePrefBaseData.getCurrentTrain());
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
