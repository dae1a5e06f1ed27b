/*
 * Sends a "data" string to one of three status-update flags, picked by the functionCls given at
 * construction, and returns the reply unchanged. The Map overload passes a prepared map to the
 * base setParams instead.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

public class UploadDianBaoState extends BaseAsyncTask<String> {

    int functionCls = -1;

    public UploadDianBaoState(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                              int activityCls, int functionCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.functionCls = functionCls;
    }

    public void setParam(Map<String, Object> map) {
        super.setParams(map);
    }


    public void setParam(String data) {

        // functionCls 1 gives "flag_updbstate", 2 gives "flag_upkystate" and 3 gives
        // "flag_upqsstate". For any other value, such as -1, no flag is added and only data is
        // sent, followed by setCommonData(0).
        if (functionCls == 1) {
            putParams("flag", "flag_updbstate");
        } else if (functionCls == 2) {
            putParams("flag", "flag_upkystate");
        } else if (functionCls == 3) {
            putParams("flag", "flag_upqsstate");
        }
        putParams("data", data);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
