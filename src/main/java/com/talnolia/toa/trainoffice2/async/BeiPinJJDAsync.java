/*
 * Saves a "flag_czsc_bpjjsave" record: the constructor stores the context, listener, and receiver
 * and empties the Ztxl preference slot, setParam queues the fields, and parse hands back the raw
 * reply text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class BeiPinJJDAsync  extends BaseAsyncTask<String> {
    public BeiPinJJDAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReceiver, int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }
    String tag="AddReserveAsync";
    String idcardStr="";

    //设置新的参数
    public void setParam(String chezhan,String liecheyuan,String zhanzhang  )
    {
        try {
            putParams("flag", "flag_czsc_bpjjsave");

            putParams("name", chezhan);
            putParams("value", liecheyuan);
            putParams("data", zhanzhang);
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
