/*
 * Requests data flagged flag_bjgl_funcdic for the value from getDeptBjglChedihao. On a non-empty
 * reply it stores the zdmsg text through setBaoJieMsg and passes the data array to
 * dbf.saveDeptShengChanFunctionEntity. The raw reply string is returned whether or not parsing
 * succeeds.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeptShengChanMainFuncAsync  extends BaseAsyncTask<String> {
    String tag = "DeptShengChanMainFuncAsync";
    String idcardStr = "";

    public DeptShengChanMainFuncAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        try {
            if (data != null && data.length() > 0) {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray array = jsonObject.optJSONArray("data");
                // optString returns an empty string when zdmsg is missing, so setBaoJieMsg then
                // receives an empty string rather than being skipped.
                String msg = jsonObject.optString("zdmsg");
                sharePrefBaseData.setBaoJieMsg(msg);
                //更新本地数据库用
                dbf.saveDeptShengChanFunctionEntity(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }



    public void setParam2() {
        try {
            putParams("flag", "flag_bjgl_funcdic");
            // cdh is read from preferences when setParam2 runs, so a later change to the stored
            // value does not affect this request.
            putParams("cdh", sharePrefBaseData.getDeptBjglChedihao());
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
