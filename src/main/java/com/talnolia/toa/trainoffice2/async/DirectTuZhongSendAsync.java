/*
 * Builds a request with the flag flag_savezgdtz from the fields of a DirectTuZhongEntity plus the
 * current train values held in SharePrefBaseData, and hands the raw server reply back unchanged
 * from parse. The constructor stores the listener, activity, receiver and activityCls in the
 * BaseAsyncTask fields and writes ztxl to the preferences. setParam must run before the task is
 * started so that the parameters exist.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DirectTuZhongSendAsync extends BaseAsyncTask<String> {

    /**
     * 命令接口
     *
     * @param mContext       上下文对象
     * @param listener       监听器
     * @param submitReciver  广播接收器对象
     * @param activityCls    调用全局数据初始化方法的activity类名
     */
    public DirectTuZhongSendAsync(Activity mContext, ResultListener<String> listener,SubmitReceiver submitReciver, int activityCls) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }


    public void setParam(DirectTuZhongEntity tuZhongEntity){
        try {

            putParams("flag","flag_savezgdtz");
            putParams("hgz",tuZhongEntity.getHgz());
            putParams("sjddrq",tuZhongEntity.getSjddrq());
            putParams("sjddsk",tuZhongEntity.getSjddsk());
            putParams("tzgdrq",tuZhongEntity.getTzgdrq());
            putParams("tzgdsk",tuZhongEntity.getTzgdsk());
            putParams("sjcfrq",tuZhongEntity.getSjcfrq());
            putParams("sjcfsk",tuZhongEntity.getSjcfsk());
            putParams("ksgdrq",tuZhongEntity.getKsgdrq());
            putParams("ksgdsk",tuZhongEntity.getKsgdsk());
            putParams("tqtzgd",tuZhongEntity.getTqtzgd());
            putParams("tdsc",tuZhongEntity.getTdsc());
            putParams("ksgdsc",tuZhongEntity.getKsgdsc());
            String zgdzt = tuZhongEntity.getZgdzt();
            // zgdzt is reduced to a code: any value containing 非 gives "2", while null or any
            // other value gives "1"; for example "非正常" maps to "2".
            putParams("zgdzt", zgdzt != null && zgdzt.indexOf("非")!=-1?"2":"1");
            putParams("other",tuZhongEntity.getOther());

            putParams("checi",sharePrefBaseData.getCurrentTrain());
            putParams("allno",sharePrefBaseData.getCurrentTrainAllNo());

            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected String parse(String result) {
        return result;
    }
}
