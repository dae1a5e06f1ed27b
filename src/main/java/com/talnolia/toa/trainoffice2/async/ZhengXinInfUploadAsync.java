/*
 * Uploads a full record made of three parts: the holder's card fields read from preferences, two
 * JSON arrays sent as strings, and the fields of one ZhengXinBaseHistoryEntity. The card fields
 * are the ones ZhengXinPersonInfAsync writes on a "0000" reply, so that lookup has to have
 * finished first for them to hold current values. setParam puts everything and then calls
 * setCommonData, and parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class ZhengXinInfUploadAsync extends BaseAsyncTask<String> {
    String tag = "ZhengXinPersonInfSaveAsync";
    String idcardStr = "";

    public ZhengXinInfUploadAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return str;
    }


    public void setParam(ZhengXinBaseHistoryEntity baseEntity, JSONArray files, JSONArray info) {
        putParams("flag", "flag_zhengxin_save");
        // card_type, card_name and card_num come from SharePrefBaseData, not from the arguments.
        // card_name takes whatever value was last stored through setCurrentEmployeeCls.
        putParams("card_type", sharePrefBaseData.getCurrentEmployeeCardType());
        putParams("card_name", sharePrefBaseData.getCurrentEmployeeCls());
        putParams("card_num", sharePrefBaseData.getCurrentEmployeeZhengJianNumber());
        // Both arrays are sent as their JSON text. A null array or a null baseEntity throws
        // NullPointerException, which this method does not catch, so setCommonData is never
        // reached.
        putParams("files", files.toString());
        putParams("info", info.toString());


        putParams("msgid", baseEntity.getMsgid());
        putParams("HappenDateTime", baseEntity.getHappenDateTime());
        putParams("HappenAddressType", baseEntity.getHappenAddressType());
        putParams("RWPersonName", baseEntity.getRWPersonName());
        putParams("RWPersonCerType", baseEntity.getRWPersonCerType());
        putParams("RWPersonCerCode", baseEntity.getRWPersonCerCode());
        putParams("Descriptions", baseEntity.getDescriptions());
        putParams("HappenAddress", baseEntity.getHappenAddress());
        putParams("StartDate", baseEntity.getStartDate());
        putParams("StartTrain", baseEntity.getStartTrain());
        putParams("StartStation", baseEntity.getStartStation());
        putParams("TransStation", baseEntity.getTransStation());
        putParams("PassagerStartStation", baseEntity.getPassagerStartStation());
        putParams("EventFirstID", baseEntity.getEventFirstID());
        putParams("EventTypeID", baseEntity.getEventTypeID());
        putParams("EventFirstStr", baseEntity.getEventFirstStr());
        putParams("EventTypeStr", baseEntity.getEventTypeStr());
        putParams("EventTypeStr", baseEntity.getEventTypeStr());

        setCommonData(0);
    }
}
