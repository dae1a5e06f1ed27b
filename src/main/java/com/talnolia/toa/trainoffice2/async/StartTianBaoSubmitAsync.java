/*
 * Submits a start record built from a LvZhiStartEntity, under a flag chosen by the caller. The
 * constructor creates sharePrefBaseData, which setParam reads for the user's department and
 * position. So construction must come before setParam. parse returns the raw response.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class StartTianBaoSubmitAsync extends BaseAsyncTask<String> {

    public StartTianBaoSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * A null entity throws NullPointerException at the first getter, after the flag is already
     * put. No catch exists here, so it reaches the caller.
     */
    public void setParam(String flag, LvZhiStartEntity entity) {
        putParams("flag", flag);
        putParams("msgid", entity.getMsgid());
        putParams("name_FL", entity.getFlName());
        putParams("id_FL", entity.getFlID());
        putParams("XD_Name", entity.getXdName());
        putParams("XD_ID", entity.getXdID());
        putParams("team_name", entity.getTeamName());
        putParams("team_id",  entity.getTeamID());
        putParams("group_name", entity.getGroupName());
        putParams("group_id",  entity.getGroupID());
        putParams("train", entity.getTrain());
        putParams("ck", entity.getCkName());//车长司机
        putParams("personid", entity.getPersonID());//车长司机id
        putParams("personname", entity.getPersonName());//车长司机姓名
        putParams("start_station", entity.getStation());
        putParams("placename", entity.getPlaceName());
        putParams("placeid", entity.getPlaceID());
        // lat, lng and address each fall back to an empty string when isStrNotEmpty rejects the
        // entity's value. The other entity fields are sent as returned.
        putParams("lat", isStrNotEmpty(entity.getLat())? entity.getLat():"");
        putParams("lng", isStrNotEmpty(entity.getLng())? entity.getLng():"");
        putParams("address", isStrNotEmpty(entity.getAddress())?entity.getAddress():"");
        putParams("time", entity.getStartTime());
        // These two values come from stored preferences, not from the entity.
        putParams("userPart", sharePrefBaseData.getUserPart());//部门
        putParams("position", sharePrefBaseData.getUserPosition());//职务

        // Runs last, with the argument 1, after all twenty-two fields are put.
        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
