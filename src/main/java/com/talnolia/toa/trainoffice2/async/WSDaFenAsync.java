/*
 * Submits a score record with the flag_kyd_wsjdsave flag. setParam adds train, date, time, cxh,
 * allsj, the name/value pair, data, uuid and bz, then calls setCommonData(0), and parse returns
 * the reply text unchanged. The constructor must run first so that sharePrefBaseData exists; it
 * also clears the Ztxl preference.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class WSDaFenAsync extends BaseAsyncTask<String> {
    String tag = "WSDaFenAsync";
    String idcardStr = "";


    public WSDaFenAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }


    /**
     * 外实打分接口
     */
    public void setParam(String checi, String date, String time, String cxh, String allsj,
                         String name, String value, String uuid, String bz, String data) {
        try {
            putParams("flag", "flag_kyd_wsjdsave");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("cxh", cxh);
            putParams("allsj", allsj);
            putParams("name", name);
            putParams("value", value);
            putParams("data", data);
            putParams("uuid", uuid);
            putParams("bz", bz);
            // Reached only if every put succeeded; otherwise the exception is printed and the
            // parameters stay partly filled.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
