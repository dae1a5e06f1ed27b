/*
 * Saves a "flag_bpsh_save" record. The constructor stores the context, listener, and receiver and
 * empties the Ztxl preference slot so an old reply is not read as new. setNewParam queues fifteen
 * fields plus the flag, and parse returns the raw reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class BeiPinSunHuaiSaveAsync extends BaseAsyncTask<String> {
    public BeiPinSunHuaiSaveAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReceiver, int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }
    String tag="BeiPinSunHuaiSaveAsync";
    String idcardStr="";

    //设置新的参数
    public void setNewParam(String checi,String sfDate,String chezuhao,String concheyinhao,
                            String bpname,String bpjine,String shdetail,
                            String dwname,String dwaddress,String shunbianzhan,
                            String tel,String clctime,String arrtime,String dgtime,
                            String summary  )
    {
        putParams("flag", "flag_bpsh_save");
        putParams("checi", checi);
        putParams("sfdate", sfDate);
        putParams("chezuhao", chezuhao);
        putParams("cxh", concheyinhao);

        putParams("bpname", bpname);
        putParams("bpjine", bpjine);
        putParams("shdetail", shdetail);
        putParams("name", dwname);
        putParams("address", dwaddress);
        putParams("chezhan", shunbianzhan);
        putParams("shouju", tel);
        putParams("jixieshi", clctime);
        putParams("liecheyuan", arrtime);
        putParams("zhanzhang", dgtime);
        putParams("msgid", summary);
        setCommonData(0);
    }

    @Override
    protected String parse(String paramJson) {
        return paramJson;
    }
}
