/*
 * Posts an address, name, time and cls to the server, and on a matching reply hands the whole
 * reply text to dbf for storage. setParam fills the parameters and ends with setCommonData, and
 * parse then checks the reply's result field.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class YiShiMsgAsync extends BaseAsyncTask<String> {
    String tag = "YiShiMsgAsync";
    String idcardStr = "";

    public YiShiMsgAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
            // Null or empty text is returned as it came, without parsing.
            if (str == null || str.length() <= 0) {
                return str;
            }
            // Text that is not JSON throws here, and the catch turns that into a null return
            // instead of the raw text.
            JSONObject object = new JSONObject(str);
            // A reply without a result field falls back to "407", so it is returned without being
            // saved.
            String code = object.optString("result", "407");
            if (code == null) {
                return str;
            }
            // Only a result of exactly "0000" stores the reply: {"result":"0000"} goes to
            // saveYiShiEntity, while any other code is returned untouched.
            if (code.equals("0000")) {
                dbf.saveYiShiEntity(str);
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setParam(String address, String name,String time,String cls) {
        putParams("flag", "flag_zgscz_yswp");
        putParams("address", address);
        putParams("name",name);
        putParams("time",time);
        putParams("cls",cls);
        setCommonData(0);
    }
}
