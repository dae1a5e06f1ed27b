/*
 * Builds a department-search request (flag "flag_dept_searchlist") and hands the server's reply
 * back as the raw string. Beside the caller's query fields, it fills in employee, team, group,
 * phone, device and train data read from shared preferences. It sets these common fields itself
 * and never calls setCommonData.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

/**
 * 测试用async
 */
public class AAAATestAsync extends BaseAsyncTask<String> {
    /**
     * Stores the listener, activity, receiver and activity code in inherited fields. It then
     * creates the preferences helper and calls setZtxl("") before any request is built.
     */
    public AAAATestAsync(Activity mContext, ResultListener<String> listener,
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
     */
    public void setParam(
            String funcId,String key,String content,
            String bureauCode,String bureauName,
            String deptName,String deptCode) {
        try {
            putParams("flag", "flag_dept_searchlist");
            putParams("funcid", funcId);
            putParams("key", key);
            putParams("content", content);
            putParams("BureauCode", bureauCode);
            putParams("BureauName", bureauName);
            putParams("DeptCode", deptCode);
            putParams("DeptName", deptName);
            putParams("TeamName",sharePrefBaseData.getCurrentEmployeeTeam());
            putParams("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            putParams("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            // The same stored employee ID and name are also sent again below as user_id and
            // userName.
            putParams("eid", sharePrefBaseData.getCurrentEmployee());
            putParams("ename",sharePrefBaseData.getCurrentEmployeeName());
            putParams("phone",sharePrefBaseData.getPhoneNumber());
            putParams("apkkey", ConstantsUtil.apkkey(0));
            putParams("my_device", sharePrefBaseData.getdevID());
            putParams("trainCode", sharePrefBaseData.getCurrentTrain());
            putParams("trainNo", sharePrefBaseData.getCurrentTrainAllNo());
            // The caller's deptCode and deptName are sent twice, under DeptCode/DeptName and again
            // under DeptSonCode/DeptSonName.
            putParams("DeptSonCode", deptCode);
            putParams("DeptSonName", deptName);
            putParams("authcode", "FF000000");
            putParams("WebChannels", sharePrefBaseData.getWebModel());
            putParams("user_id",sharePrefBaseData.getCurrentEmployee());
            putParams("userName",sharePrefBaseData.getCurrentEmployeeName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Identity parse: the listener receives the reply text unchanged.
     */
    @Override
    protected String parse(String json) {
        return json;
    }

}
