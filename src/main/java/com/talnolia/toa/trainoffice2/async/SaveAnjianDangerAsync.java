/*
 * Records one entry under flag "flag_kydsc_ajcw_record" and returns the response text unchanged.
 * The entry holds a check time, personal and ticket fields, the train, carriage and seat, the
 * start and end stations, a DealMark, and a JSONArray put under "dangers". The constructor stores
 * the listener, activity, receiver and activityCls in inherited fields and sets the Ztxl
 * preference to an empty string. setParam then fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class SaveAnjianDangerAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public SaveAnjianDangerAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    // flag and recordId are not sent; the request always uses its own flag
    public void setParam(String flag, String recordId, String checkTime, String sex, String ticketDate, String buyStation, String name
            , String idCard, String address, String train, String ticket, String carriage, String seat, String sStation, String tStaion
            , String dealMark, JSONArray jsonArray) {
        putParams("flag", "flag_kydsc_ajcw_record");
        putParams("CheckTime", checkTime);
        putParams("Sex", sex);
        putParams("TicketDate", ticketDate);
        putParams("BuyStation", buyStation);
        putParams("Name", name);
        putParams("IDCard", idCard);
        putParams("Address", address);
        putParams("Train", train);
        putParams("Ticket", ticket);
        putParams("Carriage", carriage);
        putParams("Seat", seat);
        putParams("sStation", sStation);
        // The parameter spelled tStaion is sent under "tStation". Most keys here start with a
        // capital letter; only flag, sStation, tStation and dangers do not, so the exact spelling
        // of each key string matters.
        putParams("tStation", tStaion);
        putParams("DealMark", dealMark);
        // The array is put as a JSONArray object, not converted to text here.
        putParams("dangers", jsonArray);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
