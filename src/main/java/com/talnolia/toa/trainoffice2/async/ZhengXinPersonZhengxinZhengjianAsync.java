/*
 * Fetches the type "2" dictionary and keeps its data in preferences. setParam sends the flag with
 * dictype "2", and when the result is "0000", parse stores the reply's data field through
 * setCardType.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class ZhengXinPersonZhengxinZhengjianAsync extends BaseAsyncTask<String> {
    String tag = "ZhengXinPersonZhengxinZhengjianAsync";
    String idcardStr = "";

    public ZhengXinPersonZhengxinZhengjianAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        try {
            // Null or empty text is returned as it came; text that is not JSON throws, and the
            // method then returns null.
            if (str == null || str.length() <= 0) {
                return str;
            }
            JSONObject object = new JSONObject(str);
            String code = object.optString("result", "407");
            if (code == null) {
                return str;
            }

            if (code.equals("0000")) {
                // The data field is stored as a string, whatever JSON value it holds, and replaces
                // the card type saved earlier.
                sharePrefBaseData.setCardType(object.optString("data"));
            } else {
                // Every other code, including the "407" fallback for a missing result, only logs
                // the error field.
                Log.e(tag, object.optString("error"));
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void setParam() {
        putParams("flag", "flag_zhengxin_dic");
        putParams("dictype", "2");
        setCommonData(0);
    }
}
