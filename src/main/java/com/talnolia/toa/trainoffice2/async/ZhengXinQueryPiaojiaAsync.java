/*
 * Queries a price for one journey. setParams puts the train date and number, the from and to
 * station numbers, the seat type, bed level, ticket type and seat feature, then calls
 * setCommonData; parse returns the reply as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinQueryPiaojiaAsync extends BaseAsyncTask<String> {
    public ZhengXinQueryPiaojiaAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    /**
     * Each argument is put unchanged and unchecked under a fixed key, in the same order as the
     * parameters. An exception in any put is printed and skips setCommonData.
     */
    public void setParams(String trainDate, String trainNo, String fromStationNo, String toStationNo, String seatTypeCode, String bedLevel, String ticketType, String seatFeature) {
        try {
            putParams("flag", "flag_zhengxin_priceOverride");
            putParams("Train_date", trainDate);
            putParams("Train_no", trainNo);
            putParams("From_sttaion_no", fromStationNo);
            putParams("To_station_no", toStationNo);
            putParams("Seat_type_code", seatTypeCode);
            putParams("Bed_level", bedLevel);
            putParams("Ticket_type", ticketType);
            putParams("Seat_feature", seatFeature);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
