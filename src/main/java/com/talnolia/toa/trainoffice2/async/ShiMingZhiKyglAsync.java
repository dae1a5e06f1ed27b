/*
 * Sends a lookup under the flag flag_getkpmsg by type, ID type and ID number, plus sfdate, train
 * and funcls. sfdate is normalised by stripping hyphens before it is sent. The constructor sets
 * inherited state and clears one preference, and parse returns the raw text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ShiMingZhiKyglAsync extends BaseAsyncTask<String> {


    public ShiMingZhiKyglAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setNewParam(String type, String idtype, String idno, String sfdate, String train ,String funcls){
        try {
            putParams("flag", "flag_getkpmsg");
            putParams("type", type);
            putParams("idtype", idtype);
            putParams("idno", idno);
            // Removes every hyphen, so "12-34" is sent as "1234". A null sfdate throws
            // NullPointerException here, which the catch prints. setCommonData is then never
            // called.
            putParams("sfdate", sfdate.replace("-",""));
            putParams("train",train);
            putParams("funcls",funcls);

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
