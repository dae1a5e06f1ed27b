/*
 * Requests the list of train numbers for a team id: setParam sends a fixed flag and the given
 * teamid, and parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取某一列车所有车次号
 */
public class GetCheCiOfTeamAsync extends BaseAsyncTask<String> {

    public GetCheCiOfTeamAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                               int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * @param teamid 车组ID
     */
    public void setParam(String teamid) {
        putParams("flag", "flag_train_getteamlist");
        // The teamid is put as given, including null; compare GetBanzuAsync, which maps null to an
        // empty string.
        putParams("teamid", teamid);
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
