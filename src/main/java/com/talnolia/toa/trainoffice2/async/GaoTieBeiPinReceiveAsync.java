/*
 * Submits a handover record through BaseAsyncTask. The constructor stores the listener, activity,
 * receiver and activity code and clears Ztxl in shared preferences. setParam maps thirteen
 * arguments plus the flag onto server keys and calls setCommonData(1), and parse returns the
 * response string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GaoTieBeiPinReceiveAsync extends BaseAsyncTask<String> {

    public GaoTieBeiPinReceiveAsync(Activity mContext,
                                    ResultListener<String> listener,
                                    SubmitReceiver submitReciver,
                                    int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData =new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try/catch here, so a failure in putParams reaches the caller. Server keys differ
     * from the argument names: train goes under StartTrain, beizhupath under
     * StartTrainLeader_Path, and people under GivePeople.
     */
    public void setParam(String msgid,
                         String starttime,
                         String train,
                         String trainteam,
                         String trainwayLine,
                         String trainwaycode,
                         String videoteam,
                         String videoteamcode,
                         String givenumber,
                         String beizhu,
                         String beizhupath,
                         String people,
                         String peoplepath){
        this.putParams("flag", "flag_video_start_submit");
        this.putParams("msgid",msgid);
        this.putParams("StartTime",starttime);
        this.putParams("StartTrain",train);
        this.putParams("trainTeamName",trainteam);
        this.putParams("trainWayName",trainwayLine);
        this.putParams("trainWayCode",trainwaycode);
        this.putParams("videoTeamName",videoteam);
        this.putParams("videoTeamcode",videoteamcode);
        this.putParams("GiveNumber",givenumber);
        this.putParams("BeiZhu",beizhu);
        this.putParams("StartTrainLeader_Path",beizhupath);
        this.putParams("GivePeople",people);
        this.putParams("GivePeople_Path",peoplepath);
        this.setCommonData(1);
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }
}
