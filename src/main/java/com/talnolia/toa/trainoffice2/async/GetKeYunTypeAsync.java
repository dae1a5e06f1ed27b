/*
 * Requests a list tagged flag_keyun_types with only the flag and the shared fields from
 * setCommonData. In parse, it extracts the value stored under the response's data key.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class GetKeYunTypeAsync extends BaseAsyncTask<String> {

    public GetKeYunTypeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
            // For example, {"data":"abc"} yields abc. Malformed JSON or a missing data key throws
            // inside the try, the error is printed, and the method falls through to return null.
            try {
                JSONObject jsonObject = new JSONObject(jsondata);
                return jsonObject.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    public void setParam() {
        putParams("flag", "flag_keyun_types");
        setCommonData();
    }
}
