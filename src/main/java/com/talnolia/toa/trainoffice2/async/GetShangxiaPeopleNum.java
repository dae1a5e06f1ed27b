/*
 * Asks the server for the people-count data of one train. setParam adds the flag, the train code
 * and sftime, then calls setCommonData(1). parse returns the raw response. The constructor copies
 * its arguments into inherited fields and calls setZtxl with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetShangxiaPeopleNum extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetShangxiaPeopleNum(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = isShow;
    }
    @Override
    protected String parse(String string){
        return string;
    }
    /**
     * 获取列车上下车人数
     * @param trainCode
     * @param sftime
     */
    public void setParam(String trainCode,String sftime){
        try{
            putParams("flag","flag_get_train_people_num");
            // trainCode is sent under the shorter key "train", so the server-side name differs
            // from the Java parameter.
            putParams("train",trainCode);
            putParams("sftime",sftime);
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
