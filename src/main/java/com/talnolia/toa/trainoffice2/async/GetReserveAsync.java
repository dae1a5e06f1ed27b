/*
 * Downloads item data for one train run and writes it to local storage through dbf during parsing.
 * setParam must run first: it keeps checi, sdate, stime and ck in fields as well as sending them,
 * and parse reads those fields back to save the top-level record. The arrays data1, data2 and
 * data3 are each stored by a separate dbf call, and the original string is still returned to the
 * caller.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetReserveAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetReserveAsync(Activity mContext, ResultListener<String> listener,
                           SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }

    @Override
    protected String parse(String string) {
        try {
            // A null or empty reply skips all saving but is still returned as is.
            if (string != null && string.length() > 0) {
                JSONObject json = new JSONObject(string);
                // optString yields an empty string for an absent key, so the top-level record is
                // saved even when name or value is missing.
                String name = json.optString("name");
                String value = json.optString("value");
                dbf.saveBeiPinAllEntity(checi,sdate,stime,ck,value,name);
                // optJSONArray returns null for a missing or non-array key, and that null is
                // passed to the save method unchanged.
                JSONArray data1 = json.optJSONArray("data1");
                dbf.saveBeiPinClsOneEntity(data1);
                JSONArray data2 = json.optJSONArray("data2");
                dbf.saveBeiPinClsTwoEntity(data2);
                JSONArray data3 = json.optJSONArray("data3");
                dbf.saveBeiPinClsThreeEntity(data3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    String tag = "GetReserveAsync";
    String idcardStr = "";
    /**
     * These start as empty strings, so parse has non-null values to save even if setParam was
     * never called.
     */
    String checi="";
    String sdate="";
    String stime="";
    String ck="";

    /**
     * 获取备品数据列表
     */
    public void setParam(String checi1,String sdate1,String stime1,String ck1) {
       try{
           checi=checi1;
           sdate=sdate1;
           stime=stime1;
           ck=ck1;
           putParams("flag", "flag_czsc_bpget");
           putParams("checi", checi);
           putParams("sdate", sdate);
           putParams("stime", stime);
           putParams("ck", ck);
           setCommonData(1);
       }catch (Exception e){
           e.printStackTrace();
       }
    }
}
