/*
 * Either fetches or performs a distribution for one message, depending on type. It sends dltype,
 * zfdepts, msgid and the stored employee position, and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DiaoLingFenFaGetAsync extends BaseAsyncTask<String> {

    public DiaoLingFenFaGetAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }


    /**
     * 分发手机调令
     *
     * @param type    0：获取分发信息，其他：执行分发
     * @param dltype
     * @param zfdepts
     * @param msgId
     */
    public void setNewParam(int type, String dltype, String zfdepts, String msgId) {
        try {
            // type 0 selects flag_getdiaolingfenfa, and any other value, such as 1 or -1, selects
            // flag_diaolingfenfa. Both paths send the same remaining keys, so zfdepts is sent even
            // when only fetching.
            if (type == 0) {
                putParams("flag", "flag_getdiaolingfenfa");
            } else {
                putParams("flag", "flag_diaolingfenfa");
            }
            putParams("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());
            putParams("dltype", dltype);
            putParams("zfdepts", zfdepts);
            putParams("msgid", msgId);

            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
