/*
 * Submits a report tagged flag_savepssbjx with eleven caller-supplied fields, each sent under a
 * key equal to its parameter name. The single entry point, setNewParams, adds the shared fields
 * and then the report fields, and parse returns the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备报修Async
 **/

public class SheBeiBaoXiuPusuPostAsync extends BaseAsyncTask<String> {

    public SheBeiBaoXiuPusuPostAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    /**
     * Each argument is put under a string literal that matches its parameter name. Renaming a
     * parameter leaves the key alone, but editing a literal changes what is sent.
     */
    public void setNewParams(String jiaosuoshi, String gongyongshebei, String gongyongshebei_fj, String chehao, String chexianghao,
                             String weizhi, String weizhi_fj,String lianxidianhua,String fukecheng,String consumer,String kehuday) {
        try {
            // The common data is put first, then the flag and the report fields.
            setCommonData();
            putParams("flag", "flag_savepssbjx");
            putParams("jiaosuoshi", jiaosuoshi);
            putParams("gongyongshebei", gongyongshebei);
            putParams("gongyongshebei_fj", gongyongshebei_fj);
            putParams("chehao", chehao);
            putParams("chexianghao", chexianghao);
            putParams("weizhi", weizhi);
            putParams("weizhi_fj", weizhi_fj);
            putParams("lianxidianhua", lianxidianhua);
            putParams("fukecheng", fukecheng);
            putParams("consumer", consumer);
            putParams("kehuday", kehuday);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
