/*
 * Saves the fields of a DirectShiFaEntity with the flag flag_savezgdsf, tags them with the current
 * train's checi and allno from shared preferences, and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DirectShiFaSendAsync extends BaseAsyncTask<String> {

    public DirectShiFaSendAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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


    public void setParam(DirectShiFaEntity entity) {
        try {
            putParams("flag", "flag_savezgdsf");
            putParams("sfz", entity.getSfz());
            putParams("lgbz", entity.getLgbz());

            putParams("ksgdrq", entity.getKsgdrq());
            putParams("ksgdsk", entity.getKsgdsk());
            putParams("sfrq", entity.getSfrq());

            putParams("sfsk", entity.getSfsk());
            putParams("gdsc", entity.getGdsc());
            String gdzt = entity.getGdzt();
            // gdzt is reduced to a code: text that contains 非 gives "2", and null or any other
            // text gives "1". For example, "非X" sends "2".
            putParams("gdzt", (gdzt != null && gdzt.indexOf("非") != -1) ? "2" : "1");

            putParams("other", entity.getOther());

            putParams("checi", sharePrefBaseData.getCurrentTrain());
            putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());

            // setCommonData is passed 0 here, as in DianBaoQueryYitijiaoAsync. A null entity
            // throws NullPointerException at the first getter; it is caught and printed, so
            // setCommonData never runs.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
