/*
 * Builds a request under flag flag_keyun_sign2 that carries an order id, a message id and three
 * path strings, then hands back the reply text unchanged from parse. The constructor stores the
 * listener, context, receiver and activityCls in inherited fields, and setParam fills the
 * parameters before adding setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SubmitKeYunSignPictureAsync extends BaseAsyncTask<String> {

    public SubmitKeYunSignPictureAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Created only after mContext is assigned, because SharePrefBaseData is built from that
        // context; swapping the two lines would build it from the field's earlier value.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String orderid, String msgid, String qzz, String cjyh, String czyh) {

        // Any exception while filling parameters is printed and swallowed, which also skips
        // setCommonData and keeps only the keys put before the failure.
        try {
            putParams("flag", "flag_keyun_sign2");
            putParams("orderid", orderid);
            putParams("msgid", msgid);
            // qzz, cjyh and czyh go out under signPath, CJPath and CZPath respectively.
            putParams("signPath", qzz);
            putParams("CJPath", cjyh);
            putParams("CZPath", czyh);

            // 通用的属性
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
