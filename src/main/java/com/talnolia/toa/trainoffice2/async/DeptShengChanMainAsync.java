/*
 * Fetches data with a request flagged flag_kyd_bjgldic and, when the reply is not empty, writes
 * its three JSON arrays to local storage through dbf, then hands back the raw reply. A caller
 * builds the task, then calls setParam2, which puts every parameter before it calls
 * setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeptShengChanMainAsync  extends BaseAsyncTask<String> {
    String tag = "DeptShengChanMainAsync";
    String idcardStr = "";

    public DeptShengChanMainAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        // Each time a task is built, a new SharePrefBaseData is created for the activity and its
        // Ztxl value is reset to an empty string, before any parameters are set.
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        try {
            // A null or empty reply skips every save and is returned unchanged. A malformed reply
            // throws inside the try; the error is printed and nothing is saved.
            if (data != null && data.length() > 0) {
                JSONObject jsonObject = new JSONObject(data);
                //更新本地数据库用
                JSONArray array1 = jsonObject.optJSONArray("quyu");
                // optJSONArray yields null when a key is missing or is not an array, so a save can
                // receive null. The saves run in the order quyu, address, detail, and an exception
                // in one skips the ones after it.
                dbf.saveDeptShengChanQuyuEntity(array1);

                JSONArray array2 = jsonObject.optJSONArray("address");
                dbf.saveDeptShengChanAddressEntity(array2);

                JSONArray array3 = jsonObject.optJSONArray("detail");
                dbf.saveDeptShengChanDetailEntity(array3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setParam2(String checi, String date, String functionId, String functionType) {
        try {
            putParams("flag", "flag_kyd_bjgldic");
            putParams("checi", checi);
            putParams("date", date);
            putParams("functionID", functionId);
            putParams("functionType", functionType);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
