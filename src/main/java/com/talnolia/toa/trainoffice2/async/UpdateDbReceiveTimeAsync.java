/*
 * Sends a station, two times, a message id and an aid under a flag chosen by the caller, with the
 * app key from ConstantsUtil.apkkey(0), and returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class UpdateDbReceiveTimeAsync extends BaseAsyncTask<String> {

    public UpdateDbReceiveTimeAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                                  int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String response) {
        return response;
    }

    /**
     * shijian1 is sent as "time" and shijian2 as "rtime". Any exception while adding parameters is
     * printed and swallowed. The parameters are then left partly filled, setCommonData may not be
     * called, and the caller is not told.
     */
    public void setNewParam(String flag, String chezhan, String shijian1, String msgid, String aid, String shijian2) {
        try {
            putParams("flag", flag);
            putParams("apkkey", ConstantsUtil.apkkey(0));
            putParams("chezhan", chezhan);
            putParams("time", shijian1);
            putParams("msgid", msgid);
            putParams("aid", aid);
            putParams("rtime", shijian2);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
