/*
 * Submits a new team record (flag "flag_dept_teamsave") holding a name, a start and end time, a
 * department and a train type. Department and train type are each sent as a name/ID pair. Shared
 * fields come from setCommonData(1), and the reply is returned as the raw string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 添加科室
 */
public class AddKeshiAsync extends BaseAsyncTask<String> {

    public AddKeshiAsync(Activity mContext, ResultListener<String> listener,
                         SubmitReceiver submitReciver, int activityCls) {

        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * 设置参数
     * @param name 名称
     * @param stime 开始时间
     * @param etime 结束时间
     * @param partName 部门名称
     * @param partId 部门ID
     * @param trainTypeName 列车类型名称
     * @param trainTypeId 列车类型ID
     */
    public void setParam(
                         String name, String stime, String etime,
                         String partName, String partId,
                         String trainTypeName, String trainTypeId) {
        // Key names go out exactly as written, e.g. partName becomes "partname" and trainTypeId
        // becomes "traintypeid"; renaming one changes what the server receives.
        putParams("flag", "flag_dept_teamsave");
        putParams("name", name);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("partname", partName);
        putParams("partid", partId);
        putParams("traintypename", trainTypeName);
        putParams("traintypeid", trainTypeId);
        // Called last, after all seven request fields are in place.
        setCommonData(1);
    }


    /**
     * Identity parse: the listener receives the raw reply.
     */
    @Override
    protected String parse(String json) {
        return json;
    }

}
