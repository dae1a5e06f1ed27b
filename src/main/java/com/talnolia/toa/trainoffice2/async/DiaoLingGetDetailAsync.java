/*
 * Builds a request for a message's details or its handling, depending on type. It carries the
 * message fields plus a snapshot read from shared preferences: device, department, bureau, team,
 * group, employee, phone and current train. parse returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class DiaoLingGetDetailAsync extends BaseAsyncTask<String> {

    public DiaoLingGetDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }


    /**
     * 调令详情
     *
     * @param msgId
     * @param type         0：调令详情    1：调令处理
     * @param isTiXingStr  是否提醒
     * @param dlcls
     */
    public void setNewParam(String msgId, int type, String isTiXingStr, String dlcls) {
        try {
            // type 0 selects flag_getdlmsg2_30, and any other value selects flag_updatedltype30.
            if (type == 0) {
                putParams("flag", "flag_getdlmsg2_30");
            } else {
                putParams("flag", "flag_updatedltype30");
            }
            // Each getter is read at call time, so the snapshot shows what preferences hold when
            // setNewParam runs. apkkey comes from ConstantsUtil.apkkey(1).
            putParams("my_device", sharePrefBaseData.getdevID());
            putParams("DeptCode", sharePrefBaseData.getDeptCode());
            putParams("DeptName", sharePrefBaseData.getDeptName());
            putParams("BureauCode", sharePrefBaseData.getBureauCode());
            putParams("BureauName", sharePrefBaseData.getBureauName());
            putParams("TeamName", sharePrefBaseData.getCurrentEmployeeTeam());
            putParams("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            putParams("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            putParams("eid", sharePrefBaseData.getCurrentEmployee());
            putParams("ename", sharePrefBaseData.getCurrentEmployeeName());
            putParams("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());
            putParams("apkkey", ConstantsUtil.apkkey(1));
            putParams("phone", sharePrefBaseData.getPhoneNumber());
            putParams("trainCode", sharePrefBaseData.getCurrentTrain());
            putParams("trainNo", sharePrefBaseData.getCurrentTrainAllNo());

            putParams("msgid", msgId);
            // dltype carries type converted to text, so type 0 is sent as "0" and type 1 as "1".
            putParams("dltype", "" + type);
            putParams("isTiXingStr", isTiXingStr);
            putParams("dlcls", dlcls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
