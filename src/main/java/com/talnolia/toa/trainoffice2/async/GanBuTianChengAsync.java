/*
 * Submits one problem record through BaseAsyncTask. The constructor stores the listener, activity,
 * receiver and activity code and clears Ztxl in shared preferences. setParam adds the flag plus
 * nineteen named values before calling setCommonData(1), and parse passes the raw response
 * through.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GanBuTianChengAsync extends BaseAsyncTask<String> {
    String tag="GanBuTianChengAsync";
    String idcardStr= "";
    /**
     * Each task creates its own SharePrefBaseData and resets Ztxl to an empty string before any
     * parameter is set.
     */
    public GanBuTianChengAsync(Activity mContext,
                               ResultListener<String> listener,
                               SubmitReceiver submitReciver,
                               int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData =new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi,String cxh,String squjian,String equjian,
                         String time,String bumen,String banzu,String content,
                         String fen,String koue,String img,String wenti,
                         String bufen,String wtcls,String wtdian,String wtmsg,
                         String ceng,String jcfs,String lcz){

        // setCommonData(1) runs only after every value is added; an exception from any step is
        // printed and swallowed, skipping the remaining steps.
        try {
            putParams("flag", "flag_gbtc_wtlr");
            putParams("checi",checi); //车次
            putParams("cxh",cxh); //车厢号
            putParams("squjian", squjian); //上区间
            putParams("equjian", equjian); //下区间
            putParams("time", time); //时间
            putParams("bumen", bumen); //部门
            putParams("banzu", banzu); //班组
            putParams("content", content); //反馈问题内容
            putParams("fen", fen); //分
            putParams("koue", koue); //扣分
            putParams("img", img); //图片
            putParams("wenti", wenti); //问题
            putParams("bufen",  bufen); //部分缺失部分
            putParams("wtcls", wtcls); //问题处理状态
            putParams("wtdian", wtdian); //问题地点
            putParams("wtmsg", wtmsg); //问题所在信息
            putParams("ceng", ceng); //层
            putParams("jcfs", jcfs); //检查方式
            putParams("lcz", lcz); //领车长
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }
}
