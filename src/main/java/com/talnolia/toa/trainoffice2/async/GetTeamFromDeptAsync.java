package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTeamFromDeptAsync extends BaseAsyncTask<String>{
    /**
     * 异步回执获取数据类
     *
     * @param mContext      上下文
     * @param listener      监听
     * @param submitReciver 广播
     * @param isShow        是否显示对话框
     */
    public GetTeamFromDeptAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int isShow) {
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
     * 通过参数获取班组信息，只上传第一个参数
     * @param mContext
     * @param user_id
     * @param aob_no
     * @param aob_name
     * @param aob_total
     */
    public void setParam(String mContext,String user_id,String aob_no,String aob_name,String aob_total){
        putParams("flag","flag_dept_teamlist3");
        // The String parameter named mContext is sent as "tag"; it is not the Activity. The other
        // four arguments are never put into the request.
        putParams("tag",mContext);
        setCommonData(1);
    }
}
