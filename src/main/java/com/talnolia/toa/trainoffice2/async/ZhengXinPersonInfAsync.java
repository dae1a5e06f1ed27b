/*
 * Looks up the current user's card details and keeps them in preferences. setParam sends only the
 * flag, and parse reads the reply's result field to decide what to store. A "0000" reply saves the
 * card type, name and number that ZhengXinInfUploadAsync later sends, while "1008" leaves a "1008"
 * marker in the cls entry.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class ZhengXinPersonInfAsync extends BaseAsyncTask<String> {
    String tag = "YiShiMsgAsync";
    String idcardStr = "";

    public ZhengXinPersonInfAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
            if (str == null || str.length() <= 0) {
                return str;
            }
            JSONObject object = new JSONObject(str);
            String code = object.optString("result", "407");
            if (code == null) {
                return str;
            }
            // For example, {"result":"0000","card_type":"A","card_name":"B","card_num":"C"} stores
            // A, B and C as the type, cls and number.
            if (code.equals("0000")) {
                sharePrefBaseData.setCurrentEmployeeCardType(object.optString("card_type"));
                sharePrefBaseData.setCurrentEmployeeCls(object.optString("card_name"));
                sharePrefBaseData.setCurrentEmployeeZhengJianNumber(object.optString("card_num"));
            } else if (code.equals("1008")) {
                sharePrefBaseData.setCurrentEmployeeCls("1008");
                sharePrefBaseData.setCurrentEmployeeCardType(object.optString(""));
                // Blanks the stored number so that no earlier card number is kept alongside the
                // marker.
                sharePrefBaseData.setCurrentEmployeeZhengJianNumber("");
            } else {
                // On any other code, a leftover "1008" marker is cleared while card values stored
                // earlier are kept, and the error text is logged.
                if ("1008".equals(sharePrefBaseData.getCurrentEmployeeCls())) {
                    sharePrefBaseData.setCurrentEmployeeCls("");
                }
                Log.e(tag, object.optString("error"));
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setParam() {
        putParams("flag", "flag_zxget_kyd");
        setCommonData(0);
    }
}
