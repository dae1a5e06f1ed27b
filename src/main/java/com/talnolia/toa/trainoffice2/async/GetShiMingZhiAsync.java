/*
 * Builds a request through BaseKePiaoDataAsync. The constructor stores the listener, activity,
 * subid, the string parameter (as sendStr) and commandtype, and creates a SharePrefBaseData. The
 * class adds no setParam, so its whole contribution to the request is these constructor values.
 * parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetShiMingZhiAsync extends BaseKePiaoDataAsync<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param subid         keycode
     * @param strPara       字符串参数
     * @param commandtype   指令代码
     */
    public GetShiMingZhiAsync(Activity mContext, ResultListener<String> listener, String subid, String strPara, String commandtype) {
        this.listener = listener;
        this.mContext = mContext;
        this.subid = subid;
        this.sendStr=strPara;
        this.commandtype=commandtype;
        // Unlike the BaseAsyncTask-based tasks, there is no setZtxl call and no SubmitReceiver
        // here.
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
    }
    @Override
    protected String parse(String string) {
       return string;
    }

    String tag = "GetShiMingZhiAsync";
    String idcardStr = "";

}
