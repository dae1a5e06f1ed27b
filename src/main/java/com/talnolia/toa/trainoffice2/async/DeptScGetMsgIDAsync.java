/*
 * Assembles a request tagged flag_bjgl_getmsgid whose fields are all read from stored preferences,
 * plus the constant apkkey. The fields are device id, department, bureau, team, group, employee,
 * phone and current train. setParam2 takes no arguments, so the request reflects whatever the
 * preferences hold at the moment it is called, and parse returns the response text as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class DeptScGetMsgIDAsync extends BaseAsyncTask<String> {
   String tag="DeptScGetMsgIDAsync";
   String idcardStr="";

    public DeptScGetMsgIDAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    /**
     * Each value is read from preferences at call time, so calling this before the user's team,
     * group or train is stored sends whatever those getters return then.
     */
    public void setParam2() {
      try {
          putParams("flag", "flag_bjgl_getmsgid");
          putParams("my_device",sharePrefBaseData.getdevID());
          putParams("DeptCode",sharePrefBaseData.getDeptCode());
          putParams("DeptName",  sharePrefBaseData.getDeptName());
          putParams("BureauCode",sharePrefBaseData.getBureauCode());
          putParams("BureauName",sharePrefBaseData.getBureauName());
          putParams("TeamName", sharePrefBaseData.getCurrentEmployeeTeam());
          putParams("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
          putParams("GroupName",sharePrefBaseData.getCurrentEmployeeGroup());
          putParams("GroupCode",sharePrefBaseData.getCurrentEmployeeGroupCode());
          putParams("eid",      sharePrefBaseData.getCurrentEmployee());
          putParams("ename",    sharePrefBaseData.getCurrentEmployeeName());
          putParams("apkkey",   ConstantsUtil.KYD_APK_KEY);
          putParams("phone",    sharePrefBaseData.getPhoneNumber());
          putParams("trainCode",sharePrefBaseData.getCurrentTrain());
          putParams("trainNo",  sharePrefBaseData.getCurrentTrainAllNo());
      }catch (Exception e){
          e.printStackTrace();
      }
    }
}
