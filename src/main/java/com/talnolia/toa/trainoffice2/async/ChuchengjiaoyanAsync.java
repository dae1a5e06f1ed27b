/*
 * Uploads a departure check record. setParam combines the caller's organisation codes, date parts,
 * type code and data string with identity fields read from preferences: current employee, phone,
 * device id, train and department. Unlike most siblings, it never calls setCommonData. The reply
 * comes back as raw text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

/**
 * 出乘检验
 *
 */
public class ChuchengjiaoyanAsync extends BaseAsyncTask<String> {
    String tag = "ChuchengjiaoyanAsync";
    String idcardStr = "";

    public ChuchengjiaoyanAsync(Activity mContext,
                                ResultListener<String> listener,
                                SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The date goes out as three separate strings: year, month and day. data is passed through as
     * a String, so any structure must be serialised by the caller.
     */
    public void setParam(String BureauCode, String BureauName, String DeptCode,
                         String DeptName, String TeamName, String TeamCode, String GroupName, String GroupCode,
                         String year, String month, String day, String type, String data) {

        try {
            putParams("flag", "flag_get_chengwu_chucheng");
            putParams("year", year);
            putParams("month", month);
            putParams("day", day);
            //"0":答题集合，"1":对码集合,"2" 报警box 数据
            putParams("type", type);
            putParams("data", data);
            // The caller supplies DeptCode and DeptName, while DeptSonCode and DeptSonName further
            // down come from the stored department, so the two pairs can differ.
            putParams("BureauCode", BureauCode);
            putParams("BureauName", BureauName);
            putParams("DeptCode", DeptCode);
            putParams("DeptName", DeptName);
            putParams("TeamName", TeamName);
            putParams("TeamCode", TeamCode);
            putParams("GroupName", GroupName);
            putParams("GroupCode", GroupCode);
            putParams("eid", sharePrefBaseData.getCurrentEmployee());    //值班员卡号
            putParams("ename", sharePrefBaseData.getCurrentEmployeeName());
            putParams("phone", sharePrefBaseData.getPhoneNumber());
            putParams("apkkey", ConstantsUtil.apkkey(1));
            putParams("my_device", sharePrefBaseData.getdevID());
            putParams("trainCode", sharePrefBaseData.getCurrentTrain());    //所在车次 交路号
            putParams("trainNo", sharePrefBaseData.getCurrentTrainAllNo());    //所在车次 车次号
            putParams("DeptSonCode", sharePrefBaseData.getDeptCode());
            putParams("DeptSonName", sharePrefBaseData.getDeptName());
            // authcode is a fixed constant and is not read from any setting.
            putParams("authcode", "FF000000");
            putParams("WebChannels", sharePrefBaseData.getWebModel());
            // user_id and userName repeat the eid and ename values, read again from the same
            // preferences.
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            putParams("userName", sharePrefBaseData.getCurrentEmployeeName());

        }catch (Exception e){
            // Any exception stops the remaining puts and is only printed.
            e.printStackTrace();
        }

    }

    @Override
    protected String parse(String json) {
        return json;

    }
}
