/*
 * Builds a request tagged flag_submit_gaotie_work that carries a start and end date supplied by
 * the caller. It also carries the user's organisational context read from stored preferences:
 * team, group, bureau, department, employee, phone, train, web channel and device id. The constant
 * apkkey and a fixed authcode are added as well. setParam puts every key itself, and parse returns
 * the raw response.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class GaoTieKuNeiHisotryAsync extends BaseAsyncTask<String> {

    public GaoTieKuNeiHisotryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam(String sdate,String edate) {
        try {
            putParams("TeamName",sharePrefBaseData.getCurrentEmployeeTeam());
            putParams("TeamCode",sharePrefBaseData.getCurrentEmployeeTeamCode());
            putParams("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            putParams("BureauCode",    sharePrefBaseData.getBureauCode());
            putParams("BureauName",sharePrefBaseData.getBureauName());
            putParams("DeptCode",sharePrefBaseData.getDeptCode());
            putParams("DeptName", sharePrefBaseData.getDeptName());
            // DeptSonCode and DeptSonName are filled from the same getters as DeptCode and
            // DeptName, so each pair carries the department values read at that moment.
            putParams("DeptSonCode", sharePrefBaseData.getDeptCode());
            putParams("DeptSonName",sharePrefBaseData.getDeptName());
            putParams("eid", sharePrefBaseData.getCurrentEmployee());
            putParams("ename", sharePrefBaseData.getCurrentEmployeeName());
            putParams("phone",sharePrefBaseData.getPhoneNumber());
            putParams("trainCode",sharePrefBaseData.getCurrentTrain());
            putParams("trainNo",  sharePrefBaseData.getCurrentTrainAllNo());
            putParams("apkkey", ConstantsUtil.KYD_APK_KEY);
            // authcode is a fixed literal, not a value read from preferences.
            putParams("authcode", "FF000000");
            putParams("WebChannels",sharePrefBaseData.getWebModel());
            putParams("my_device",sharePrefBaseData.getdevID());
            putParams("flag", "flag_submit_gaotie_work");
            // sdate and edate are passed through as given, with no format or ordering check made
            // here.
            putParams("sdate", sdate);
            putParams("edate", edate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
