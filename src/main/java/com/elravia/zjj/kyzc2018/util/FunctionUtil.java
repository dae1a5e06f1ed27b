/*
 * Opens other screens, each time from a search flow. Each goto method gets a prepared Intent from
 * FuctionControler and passes it to launchActivity, which adds the search extras and starts it
 * through the caller's Context. go2DetailActivity builds its own explicit Intent to
 * SeatDetailActivity instead. No state is kept between calls.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;

public class FunctionUtil {
    public static void gotoQueryEticketCheck(Context context, String idno) {
        Intent intent = FuctionControler.go2queryEticketCheck(context);
        launchActivity(context, intent, idno);
    }
    public static void gotoQueryInsurance(Context context, String idno) {
        Intent intent = FuctionControler.go2queryInsurance(context);
        launchActivity(context, intent, idno);
    }
    public static void gotoQueryCards(Context context, String idno) {
        Intent intent = FuctionControler.go2queryCards(context);
        launchActivity(context, intent, idno);
    }
    public static void gotoOnline(Context context, String idno) {
        Intent intent = FuctionControler.go2onlineSupply(context);
        intent.putExtra("from", "search");
        intent.putExtra("idno", idno);
        launchActivity(context, intent, idno);
    }

    /**
     * Shared last step of the four goto methods: it sets "from" to "search" and "idno" to the
     * given value, then starts the Intent. putExtra replaces any earlier value under the same key,
     * so extras a caller already set end up with these same values.
     */
    private static void launchActivity(Context context, Intent intent, String idno) {
        intent.putExtra("from", "search");
        intent.putExtra("idno", idno);
        context.startActivity(intent);
    }

    /**
     * Opens SeatDetailActivity for one seat. The three strings go in unchanged under the keys
     * station, coachno and seatno, and sellType is fixed at the int 0.
     */
    public static void go2DetailActivity(Context context, String stationBureau, String coachNum, String seatNo) {
        Intent i = new Intent(context, SeatDetailActivity.class);
        i.putExtra("sellType", 0);
        i.putExtra("station", stationBureau);
        i.putExtra("coachno", coachNum);
        i.putExtra("seatno", seatNo);
        context.startActivity(i);
    }
}
