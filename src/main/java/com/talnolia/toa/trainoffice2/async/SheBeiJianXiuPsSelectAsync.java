/*
 * Sends a query request under the flag flag_getpssbjx, filtered by checi, a start and end value
 * (sdate, edate), jcEid and jcStyle. The constructor must run first so the inherited listener,
 * activity and receiver are set. parse passes the reply text through untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianXiuPsSelectAsync extends BaseAsyncTask<String> {

    public SheBeiJianXiuPsSelectAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * 设备简修-审核-查询
     * @param checi
     * @param sdate
     * @param edate
     * @param jcEid
     * @param jcStyle
     */
    public void setNewParam(String checi, String sdate, String edate,String jcEid,String jcStyle){
        // Any exception thrown while putting fields or in setCommonData is printed and swallowed,
        // so the caller gets no sign that the request was not prepared.
        try {
            putParams("flag", "flag_getpssbjx");
            putParams("checi", checi);
            putParams("sdate", sdate);
            putParams("edate", edate);
            putParams("jcEid", jcEid);
            putParams("jcStyle", jcStyle);

            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
