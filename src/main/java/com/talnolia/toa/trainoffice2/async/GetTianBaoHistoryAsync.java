/*
 * Queries history records filtered by time range, cls, team and group. setParam maps its five
 * arguments to request keys and calls setCommonData(1). parse returns the reply text untouched.
 * The constructor copies its arguments into inherited fields and passes an empty string to
 * setZtxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTianBaoHistoryAsync extends BaseAsyncTask<String> {
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTianBaoHistoryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 获取添乘历史数据
     */
    public void setParam(String startT, String endT, String cls, String teamName, String alias){
        putParams("flag","flag_tiancheng_history");
        // startT and endT go out under the lower-case keys "stime" and "etime".
        putParams("stime",startT);
        putParams("etime",endT);
        putParams("cls",cls);
        // The keys differ from the argument names: teamName is sent as "teamid" and alias as
        // "groupid", so callers must pass the values the server expects under those keys.
        putParams("teamid",teamName);
        putParams("groupid",alias);
        setCommonData(1);
    }
}
