/*
 * Opens a new user account on the server through flag "flag_new_user". It sends twelve caller
 * fields: ID, name, password, phone, sex, position, start and end time, team, group, ID card and
 * type. Shared fields come from setCommonData(1), and the reply is handed back as the raw string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 开启新用户
 */
public class AddUserInfoAsync extends BaseAsyncTask<String> {


    public AddUserInfoAsync(Activity mContext, ResultListener<String> listener,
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
     * @param newEid
     * @param newEname
     * @param newPas
     * @param newPhone
     * @param newSex
     * @param newPosition
     * @param newStime
     * @param newEtime
     * @param newTeam
     * @param newGroup
     * @param idcare
     * @param newType
     */
    public void setParam(
            String newEid,String newEname,String newPas,
            String newPhone,String newSex,String newPosition,
            String newStime,String newEtime,
            String newTeam,String newGroup,String idcare,String newType) {
        // Every argument goes out under a "new_" key except idcare, which keeps its own name; the
        // order of puts does not change the keys sent.
        try {
            putParams("flag", "flag_new_user");
            putParams("new_eid", newEid);
            putParams("new_ename", newEname);
            putParams("new_pas", newPas);
            putParams("new_phone", newPhone);
            putParams("new_sex", newSex);
            putParams("new_position", newPosition);
            putParams("new_stime", newStime);
            putParams("new_etime", newEtime);
            putParams("new_team", newTeam);
            putParams("new_group", newGroup);
            putParams("idcare", idcare);
            putParams("new_type", newType);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The listener gets the server's text unchanged.
     */
    @Override
    protected String parse(String json) {
        return json;
    }

}
