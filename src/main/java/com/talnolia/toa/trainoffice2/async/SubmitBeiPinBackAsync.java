/*
 * Submits the return leg of a handover under the flag flag_video_end_submit. It carries the record
 * id, end time and train, count, note, and two path values plus the receiving person. The
 * constructor wires inherited state and clears a preference, and parse returns the reply as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * （备品）交接（返回）
 * parameter(	String msgid,
 *                     String EndTime,
 *                     String EndTrain,
 *                     String GetNumber,
 *                     String GetBeiZhu,
 *                     String EndTrainLeader_Path,
 *                     String GetPeople,
 *                     String GetPeople_Path
 */
public class SubmitBeiPinBackAsync extends BaseAsyncTask<String> {

    public SubmitBeiPinBackAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The camel-case parameters map onto mixed-case keys such as EndTime and EndTrainLeader_Path.
     * The key spelling must stay as written. All eight parameters are Strings, so argument order
     * at the call site is not checked by the compiler.
     */
    public void setParam(String msgid, String endTime, String endTrain
            , String getNumber, String getBeiZhu, String endTrainLeaderPath
            , String getPeople, String getPeoplePath) {

        // Any exception here is printed and swallowed. When it happens, setCommonData(1) is
        // skipped and the caller is not told.
        try {
            putParams("flag", "flag_video_end_submit");
            putParams("msgid", msgid);
            putParams("EndTime", endTime);
            putParams("EndTrain", endTrain);
            putParams("GetNumber", getNumber);
            putParams("GetBeiZhu", getBeiZhu);
            putParams("EndTrainLeader_Path", endTrainLeaderPath);
            putParams("GetPeople", getPeople);
            putParams("GetPeople_Path", getPeoplePath);

            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
