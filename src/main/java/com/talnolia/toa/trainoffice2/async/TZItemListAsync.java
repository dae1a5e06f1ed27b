/*
 * Requests data under flag flag_tongzhi_itemlist for one message id. It adds setCommonData(0) for
 * the shared fields and returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TZItemListAsync extends BaseAsyncTask<String> {
    String idcardStr = "";

    public TZItemListAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Built after mContext is assigned because it is created from that context.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Only the flag and msgid are added before the common data, so the request changes only with
     * msgid.
     */
    public void setParam(String msgid) {
        putParams("flag", "flag_tongzhi_itemlist");
        putParams("msgid", msgid);
        // 通用的属性
        setCommonData(0);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }

}
