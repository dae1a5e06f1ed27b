/*
 * Saves the card type, name and number for the current user to the server and returns the reply
 * unchanged; the local preferences are not updated here.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinPersonInfSaveAsync extends BaseAsyncTask<String> {
    String tag = "ZhengXinPersonInfSaveAsync";
    String idcardStr = "";

    public ZhengXinPersonInfSaveAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return str;
    }


    /**
     * These keys match the ones ZhengXinPersonInfAsync reads from its reply and
     * ZhengXinInfUploadAsync sends, so the same three values travel under the same names
     * throughout.
     */
    public void setParam(String card_type, String card_name, String card_num) {
        putParams("flag", "flag_zxsave_kyd");
        putParams("card_type", card_type);
        putParams("card_name", card_name);
        putParams("card_num", card_num);
        setCommonData(0);
    }
}
