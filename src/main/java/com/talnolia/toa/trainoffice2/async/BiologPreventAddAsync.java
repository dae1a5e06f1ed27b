/*
 * Submits a "flag_biolog_prevent_submit" record. The constructor empties the Ztxl preference slot
 * before any request, setParam queues the record's fields including a nested JSON array, and parse
 * returns the server reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class BiologPreventAddAsync extends BaseAsyncTask<String> {
    public BiologPreventAddAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReceiver, int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }
    //设置新的参数
    public void setParam(String msgid,String startDate,String start_train,String cxNum,
                         String trainType,String moldType,String remark,
                         JSONArray jsonArray,String are1,String are2,
                         String are3 )
    {
        try{
            putParams("flag", "flag_biolog_prevent_submit");
            putParams("msgid", msgid);
            putParams("start_date", startDate);
            putParams("start_train", start_train);
            putParams("CheDiNum", cxNum);
            putParams("TrainType",trainType); //车型
            putParams("TrainMoldType", moldType);//车型别
            putParams("remarks", remark);
            // The JSONArray is passed as the value itself, so it is stored as a nested array under
            // "list" and not as a string.
            putParams("list", jsonArray);
            // are1, are2, and are3 map to "CheZhang_Path", "HuaTie_Path", and "HuaTieName" in that
            // order.
            putParams("CheZhang_Path", are1);
            putParams("HuaTie_Path", are2);
            putParams("HuaTieName", are3);
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String paramJson) {
        return paramJson;
    }
}
