/*
 * Sends a record whose flag the caller chooses, together with job stream fields, three code/name
 * pairs, jibie, gaikuang, zhenggai, a zrrList string and a message id. It then adds
 * setCommonData(1), and the reply text is returned unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianChengWenTiSubmitAsync extends BaseAsyncTask<String> {

    public TianChengWenTiSubmitAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String flag, String JobStreamCode, String JobStreamName, String MainMsgID, String tcMsgID
            , String code1, String name1, String code2, String name2, String code3, String name3
            , String jibie, String gaikuang, String zhenggai, String zrrList, String msgid) {


        // Because the flag is an argument, this one class serves whichever server action the
        // caller names.
        putParams("flag", flag);
        putParams("JobStreamCode", JobStreamCode);
        putParams("JobStreamName", JobStreamName);
        // MainMsgID is filled from getStartWorkState on the preference store rather than from the
        // parameter list.
        putParams("MainMsgID", sharePrefBaseData.getStartWorkState());
        putParams("tcMsgID", tcMsgID);
        putParams("code1", code1);
        putParams("name1", name1);
        putParams("code2", code2);
        putParams("name2", name2);
        putParams("code3", code3);
        putParams("name3", name3);
        putParams("jibie", jibie);
        putParams("gaikuang", gaikuang);
        putParams("zhenggai", zhenggai);
        putParams("zrrList", zrrList);
        putParams("msgid", msgid);

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
