/*
 * Prepares a background submission tagged flag_kyd_bjglsc that combines the current employee
 * position from shared preferences with nineteen caller-supplied values, and returns the raw
 * response text. The constructor has to run first, because it creates the preference helper that
 * setParam reads.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SendDeptScAsync extends BaseAsyncTask<String> {
    String tag = SendDeptScAsync.class.getSimpleName();
    String idcardStr = "";

    public SendDeptScAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgType, String checi, String time,
                         String lieche, String chedihao, String guanjiandanyuan, String kongjiao, String chush, String lieceng,
                         String kezuokongdiao, String chuangbophuhe, String qitaquyu, String wc, String zyfg, String zhuanxiangcha,
                         String dianxiasaizi, String dianxiabuxian, String other, String lue) {
        // Any Exception from reading preferences, putting or setCommonData(1) is printed and
        // swallowed, and the steps after it are skipped.
        try {
            putParams("flag", "flag_kyd_bjglsc");
            // zhiwei is read from preferences when setParam runs, not when the task was created.
            putParams("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());
            // Most argument names differ from the keys they are put under: msgType goes to msgid,
            // time to date and lieche to bianzhi. The request carries only the key strings, so
            // match the keys, not the argument names, when editing.
            putParams("msgid", msgType);
            putParams("checi", checi);
            putParams("date", time);
            putParams("bianzhi", lieche);
            putParams("chedihao", chedihao);
            putParams("chexiang", guanjiandanyuan);
            putParams("functionValue", kongjiao);
            putParams("functionName", chush);
            putParams("functionType", lieceng);
            putParams("functionIsChedi", kezuokongdiao);
            putParams("quyuValue", chuangbophuhe);
            putParams("quyuName", qitaquyu);
            putParams("addressValue", wc);
            putParams("addressName", zyfg);
            putParams("detailValue", zhuanxiangcha);
            putParams("detailName", dianxiasaizi);
            putParams("detailFenshu", dianxiabuxian);
            putParams("other", other);
            // The last argument, lue, is put under the key array.
            putParams("array", lue);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
