/*
 * Builds the same flag_get_userdetail request as the plain login lookup, but adds bureau,
 * department, team, group, device and current-train data, most of it read from SharePrefBaseData.
 * The constructor must run first, because it creates the preference object that setParam reads.
 * parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

/**
 * 登陆 - 获取用户详细信息
 */
public class UserDetailTestAsync extends BaseAsyncTask<String> {

    public UserDetailTestAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;

    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    /**
     *
     * @param  eid   用户工号
     * @param  ystime  用户行车开始时间
     * @param  BureauCode 局编码
     * @param  BureauName 局名称
     * @param  DeptName 部门名称
     * @param  DeptCode 部门编码
     */
    public void setParam(String eid, String ystime, String BureauCode, String BureauName, String DeptName, String DeptCode) {
        try {
            putParams("flag","flag_get_userdetail");
            // new_eid comes from the caller, while eid and user_id below both come from the stored
            // current employee, so the two values can differ.
            putParams("new_eid", eid);
            putParams("ystime", ystime);
            putParams("BureauCode", BureauCode);
            putParams("BureauName", BureauName);
            putParams("DeptCode", DeptCode);
            putParams("DeptName", DeptName);
            putParams("TeamName", sharePrefBaseData.getCurrentEmployeeTeam());
            putParams("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            putParams("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            putParams("eid", sharePrefBaseData.getCurrentEmployee());
            putParams("ename", sharePrefBaseData.getCurrentEmployeeName());
            putParams("phone", sharePrefBaseData.getPhoneNumber());
            putParams("apkkey", ConstantsUtil.apkkey(1));
            putParams("my_device", sharePrefBaseData.getdevID());
            putParams("trainCode", sharePrefBaseData.getCurrentTrain());
            //行车信息编号
            putParams("trainNo", sharePrefBaseData.getCurrentTrainAllNo());
            //部门DeptSonCode 用部门编码
            putParams("DeptSonCode", DeptCode);
            //部门DeptSonName 用部门名称
            putParams("DeptSonName", DeptName);
            // Sent as a fixed literal on every call, independent of any argument or preference.
            putParams("authcode", "FF000000");
            //网络模式
            putParams("WebChannels", sharePrefBaseData.getWebModel());
            // user_id and userName use the same getters as eid and ename above, so each pair
            // always carries identical values.
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            putParams("userName", sharePrefBaseData.getCurrentEmployeeName());
        } catch (Exception e) {
            // Any exception is only printed; parameters added before the failing line stay in
            // place.
            e.printStackTrace();
        }
    }

}
