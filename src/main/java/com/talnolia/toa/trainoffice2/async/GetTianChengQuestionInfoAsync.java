/*
 * Fetches the details of one question, identified by msgid together with tcMsgID. setParam adds
 * both ids after the flag and calls setCommonData(1). parse returns the response as is. The
 * constructor copies its arguments into inherited fields and calls setZtxl with an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTianChengQuestionInfoAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTianChengQuestionInfoAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取问题详细信息
     * @param msgid 消息id
     * @param tcMsgID 添乘信息id
     */
    public void setParam(String msgid,String tcMsgID){
        putParams("flag","flag_tc_get_question");
        putParams("msgid",msgid);
        // The key keeps the mixed-case spelling tcMsgID, so it must match the server's key
        // character for character.
        putParams("tcMsgID",tcMsgID);
        setCommonData(1);
    }
}
