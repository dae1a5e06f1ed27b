/*
 * Sends an inspection-job request with flag "flag_kyd_xszy" and returns the reply string as is.
 * The constructor sets up the context, listener, receiver and activityCls and writes an empty ztxl
 * to the prefs. The String fields declared on the class are not read by setParam, which takes all
 * of its values from its arguments.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LieCheXunShiFinishAsync extends BaseAsyncTask<String> {

    String tag = "LieCheXunShiFinishAsync";
    String idcardStr = "";
    String checi = "";
    String date = "";
    String time = "";
    String local = "";
    String cls = "";

    public LieCheXunShiFinishAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi, String date, String time, String cls, String local, String uuid) {
        try {

            // This flag is the same one the start variant sends. This variant sends endtime but no
            // "local" key.
            putParams("flag", "flag_kyd_xszy");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("cls", cls);
            // The value of the local argument is sent under the key "endtime".
            putParams("endtime", local);
            putParams("uuid", uuid);
            // Exceptions are printed and swallowed, so a failure skips this call.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
