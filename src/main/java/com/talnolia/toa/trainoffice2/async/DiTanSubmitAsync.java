/*
 * Submits one record flagged flag_ditan_wash_submit and returns the reply as received. The record
 * holds station name and code, end time and train, team name, two counts, a note, two people
 * values and two path values.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DiTanSubmitAsync extends BaseAsyncTask<String> {

    public DiTanSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }


    /**
     * 提交
     *
     * @param msgId
     * @param stationName
     * @param stationCode
     * @param endTime
     * @param endTrain
     * @param trainTeamName
     * @param TrainNumer
     * @param WashNumber
     * @param BeiZhu
     * @param TrainLeader_Path
     * @param WashPeople
     * @param WashPeople_Path
     */
    public void setParam(String msgId,
                         String stationName,
                         String stationCode,
                         String endTime,
                         String endTrain,
                         String trainTeamName,
                         String TrainNumer,
                         String WashNumber,
                         String BeiZhu,
                         String TrainLeader_Path,
                         String WashPeople,
                         String WashPeople_Path) {
        try {
            // Keys are sent exactly as spelled here, and their case varies: msgid is lower case,
            // stationName and trainTeamName are camel case, and the remaining keys start with a
            // capital.
            putParams("flag", "flag_ditan_wash_submit");
            putParams("msgid", msgId);
            putParams("stationName", stationName);
            putParams("stationCode", stationCode);

            // The endTime and endTrain arguments go out under the capitalised keys EndTime and
            // EndTrain.
            putParams("EndTime", endTime);
            putParams("EndTrain", endTrain);
            putParams("trainTeamName", trainTeamName);
            putParams("TrainNumer", TrainNumer);

            putParams("WashNumber", WashNumber);
            putParams("BeiZhu", BeiZhu);
            putParams("TrainLeader_Path", TrainLeader_Path);
            putParams("WashPeople", WashPeople);

            putParams("WashPeople_Path", WashPeople_Path);
            // setCommonData(1) runs only after all twelve values and the flag are put. An
            // exception from any putParams call is printed and skips setCommonData.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
