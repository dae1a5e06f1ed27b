/*
 * Sends one form under flag flag_kydsc_knzy_submit20190522 made of a message id, seven start/end
 * pairs, chehao1, chehao2 and beizhu, and then setCommonData(1). parse returns the server text as
 * is, so any decoding is left to whoever receives the result.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SubmitKuNeiInforAsync extends BaseAsyncTask<String> {

    public SubmitKuNeiInforAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Built after mContext is set, since SharePrefBaseData takes that context.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgid, String baojie_s, String baojie_e, String woju_s, String woju_e, String canliao_s, String canliao_e, String shangmei_s, String shangmei_e, String shuaigua_s, String shuaigua_e, String xiche_s, String xiche_e, String diaoche_s, String diaoche_e, String chehao1, String chehao2, String beizhu, String zxyh, String fuyh, String dzrqzr) {

        // The seven pairs (baojie, woju, canliao, shangmei, shuaigua, xiche, diaoche) each travel
        // as two keys ending in _s and _e, taken from the matching arguments. The keys are string
        // literals, so renaming an argument leaves the wire format alone, while editing a key
        // changes it.
        putParams("flag", "flag_kydsc_knzy_submit20190522");
        // The key is MsgID with capitals, unlike the lowercase msgid used by several other tasks
        // in this package.
        putParams("MsgID", msgid);
        putParams("baojie_s", baojie_s);
        putParams("baojie_e", baojie_e);
        putParams("woju_s", woju_s);
        putParams("woju_e", woju_e);
        putParams("canliao_s", canliao_s);
        putParams("canliao_e", canliao_e);
        putParams("shangmei_s", shangmei_s);
        putParams("shangmei_e", shangmei_e);
        putParams("shuaigua_s", shuaigua_s);
        putParams("shuaigua_e", shuaigua_e);
        putParams("xiche_s", xiche_s);
        putParams("xiche_e", xiche_e);
        putParams("diaoche_s", diaoche_s);
        putParams("diaoche_e", diaoche_e);
        putParams("chehao1", chehao1);
        putParams("chehao2", chehao2);
        putParams("beizhu", beizhu);

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }

}
