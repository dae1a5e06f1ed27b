/*
 * Requests the stations along a train's route. setParam sends the flag and one train value, then
 * calls setCommonData(0). parse returns the reply text unchanged. The constructor copies its
 * arguments into inherited fields and passes an empty string to setZtxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTrainStationAsync extends BaseAsyncTask<String>{
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTrainStationAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 通过参数获取车次途经站信息
     * @param traincode
     * @param trainno
     * @param txzname
     */
    public void setParam(String traincode,String trainno,String txzname){
        putParams("flag","flag_getstation30");
        // The value sent under the key "traincode" is the trainno argument.
        putParams("traincode",trainno);
        setCommonData(0);
    }
}
