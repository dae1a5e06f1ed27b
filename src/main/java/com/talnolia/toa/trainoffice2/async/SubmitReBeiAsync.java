/*
 * Sends an entry under flag flag_rebei_input: a message id, a date, train and composition fields,
 * two groups of CheZhang, id, ShouChi and phone values, company contact fields, a remark and a
 * JSONArray of people. Parameters are put in argument order and closed with setCommonData(1), and
 * parse passes the response through untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class SubmitReBeiAsync extends BaseAsyncTask<String> {

    public SubmitReBeiAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Needs mContext already set, since the preference helper is built from it.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Keys keep the argument names' capitalisation exactly, for example Train, BianZu and
     * CheZhang1_Id, so changing the case in a key string changes what the server receives.
     */
    public void setParam(String msgid, String rebeidate, String Train, String BianZu,
                         String DingYuan, String Chaoxiang, String Chedi, String CheZhang1,
                         String CheZhang1_Id, String ShouChi1, String Phone1, String CheZhang2,
                         String CheZhang2_Id, String ShouChi2, String Phone2, String company,
                         String fuze, String company_phone, String remark,
                         JSONArray people
    ) {

        putParams("flag", "flag_rebei_input");
        putParams("MsgID", msgid);
        putParams("rebeidate", rebeidate);
        putParams("Train", Train);
        putParams("BianZu", BianZu);
        putParams("DingYuan", DingYuan);
        putParams("Chaoxiang", Chaoxiang);
        putParams("Chedi", Chedi);
        putParams("CheZhang1", CheZhang1);
        putParams("CheZhang1_Id", CheZhang1_Id);
        putParams("ShouChi1", ShouChi1);
        putParams("Phone1", Phone1);
        putParams("CheZhang2", CheZhang2);
        putParams("CheZhang2_Id", CheZhang2_Id);
        putParams("ShouChi2", ShouChi2);
        putParams("Phone2", Phone2);
        putParams("company", company);
        putParams("fuze", fuze);
        putParams("company_phone", company_phone);
        putParams("remark", remark);
        // people is put as a JSONArray object rather than a string, the same way data is handled
        // in the other submit tasks.
        putParams("people", people);

        // 通用的属性
        setCommonData(1);

    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
