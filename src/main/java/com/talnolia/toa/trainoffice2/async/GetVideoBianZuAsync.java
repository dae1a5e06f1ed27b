/*
 * Requests the video grouping data. setParam sends only the flag and calls setCommonData(1). parse
 * returns the response string as is. The constructor copies the listener, activity, SubmitReceiver
 * and isShow (into activityCls) and passes an empty string to setZtxl on a new SharePrefBaseData.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetVideoBianZuAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetVideoBianZuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取视频编组信息
     */
    public void setParam(){
        try{
            putParams("flag","flag_get_video_bianzu");
            setCommonData(1);
        }catch (Exception e){
            // An exception while building the request is printed and swallowed, so the caller gets
            // no error signal.
            e.printStackTrace();
        }

    }
}
