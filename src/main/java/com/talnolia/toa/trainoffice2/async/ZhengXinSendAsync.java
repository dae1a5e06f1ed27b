/*
 * Builds a save request that returns the raw response string, with the same constructor wiring as
 * the other request tasks. setParam puts a flag, then the common data, then a dictype of "0".
 * parse passes the response through unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinSendAsync extends BaseAsyncTask<String> {

    String tag = "ZhengXinSendAsync";

    public ZhengXinSendAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    String idcardStr = "";

    public void setParam(ZhengXinBaseHistoryEntity historyEntity, String phoneNumbers, String simple) {

        putParams("flag", "flag_zhengxin_save");

        setCommonData();
        // Put after setCommonData, so this value is the one in the map when the request is built.
        putParams("dictype", "0");
    }

    @Override
    protected String parse(String object) {
        return object;
    }
}
