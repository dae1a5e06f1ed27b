/*
 * Writes and updates per-seat check records (SeatCheckBean) for on-train checks: check marks,
 * focus and ticket categories, seat changes, hand registrations of free seats, and registrations
 * from scanned tickets. Seat-check writes follow one pattern: fill the seat and train fields, add
 * the signing user (KydCode plus user name) when one is known, stamp TimeUtil.getCurrentTime4(),
 * blank flag2 and hand the bean to DBUtil.deleteSeatCheck. changeCheck sends a seat swap to one of
 * four private handlers, chosen by whether each coach is in the dining-coach list; each handler
 * computes the overlapping station interval, writes one mirrored record per seat and posts
 * MessageEvent(100, "100") on EventBus. Links between records are kept in flag3 as coach + "车" +
 * seat, which getPreChangeCoachNo and getPreChangeSeatNo parse back. Static state shared with
 * other code includes Infos.seatMap, Infos.focusType, Infos.ticketType and the ZcPsrUtils operator
 * message.
 */
package com.elravia.zjj.kyzc2018.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.views.TicketLayout;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterUtils {
    /**
     * Flag1 codes written by this class. The composite ones are SEAT_STATE_CHANGE with another
     * digit appended: "6"+"3" gives CHANGE_AND_TICKET "63" and "6"+"2" gives CHANGE_AND_FOCUS
     * "62". These are exactly the values changeSeatNormal builds when it carries a previous state
     * into a changed seat.
     */
    public static final String CHANGE_AND_FOCUS = "62";
    public static final String CHANGE_AND_TF = "632";
    public static final String CHANGE_AND_TICKET = "63";
    public static final String SEAT_STATE_CHANGE = "6";
    public static final String SEAT_STATE_NEW4 = "4";
    public static final String SEAT_STATE_CHECK1 = "1";
    public static final String TICKET_AND_FOCUS = "23";

    /**
     * Builds a fresh record for seatBean with flag1 set to the caller's seatState and a composite
     * flag3 made of btnName, the literal "tq", the destination's station number from
     * TrainUtil.nameToNo, and ticket_fix. For example, btnName "B", a destination mapping to "07"
     * and ticket_fix "1" give "Btq071". The seat number is copied whole, while the focus and
     * ticket writers cut it to four characters. No existing record of the seat is read, so earlier
     * flags are not merged in.
     */
    public static void insertAdavanceData(String destination, SeatBean seatBean, User nowUser, String btnName, String ticket_fix, String seatState) {
        String currentTime;
        SeatCheckBean seatCheckBean = new SeatCheckBean();
        seatCheckBean.setArriveStation(seatBean.getArriveStationnum());
        seatCheckBean.setBoardStation(seatBean.getBoardStationnum());
        seatCheckBean.setTrainNo(nowUser.getTrainNo());
        seatCheckBean.setTrainDate(nowUser.getStartDate());
        seatCheckBean.setCoachNo(seatBean.getCoachno());
        seatCheckBean.setSeatNo(seatBean.getSeatNo());
        seatCheckBean.setSeatType(seatBean.getSeatType());
        seatCheckBean.setFlag1(seatState);
        seatCheckBean.setFlag2("");
        if (nowUser != null) {
            seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        currentTime = TimeUtil.getCurrentTime4();
        seatCheckBean.setPsgValidedate(currentTime);
        seatCheckBean.setFlag3(btnName + "tq" + TrainUtil.nameToNo(destination) + ticket_fix);
        DBUtil.deleteSeatCheck(seatCheckBean);
    }


    /**
     * Marks a seat with a focus category. position indexes Infos.focusType, and StaticCode turns
     * that entry into the name stored in psgFolk, so position must lie within that list. An
     * existing record gets flag1 "2" unless its flag1 is "9". With no record, a new one is built
     * from seatBean and nowUser with flag1 "2".
     */
    public static void insertFocusData(int position, SeatCheckBean seatCheckBean, User nowUser, SeatBean seatBean) {
        String currentTime;
        if (seatCheckBean != null) {
            // A flag1 of "9" is the value showFreeSeatRegister writes; leaving it in place means a
            // focus mark does not replace that state.
            if (!"9".equals(seatCheckBean.getFlag1())) {
                seatCheckBean.setFlag1("2");
            }
            seatCheckBean.setFlag2("");
            if (nowUser != null) {
                seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            }
            currentTime = TimeUtil.getCurrentTime4();
            seatCheckBean.setPsgValidedate(currentTime);
            seatCheckBean.setPsgFolk(StaticCode.getFocusTypeName(Infos.focusType.get(position)));
            DBUtil.deleteSeatCheck(seatCheckBean);
        } else {
            SeatCheckBean checkBean = new SeatCheckBean();
            checkBean.setTrainNo(nowUser.getTrainNo());
            checkBean.setArriveStation(seatBean.getArriveStationnum());
            checkBean.setBoardStation(seatBean.getBoardStationnum());
            checkBean.setCoachNo(seatBean.getCoachno());
            checkBean.setTrainDate(nowUser.getStartDate());
            if (nowUser != null) {
                checkBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            }
            currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            String seatNo = seatBean.getSeatNo();
            // Seat numbers longer than four characters keep only their first four, so "0123A"
            // becomes "0123". This is the same four-character form that getPreChangeSeatNo reads
            // out of flag3.
            if (seatNo.length() > 4) {
                checkBean.setSeatNo(seatNo.substring(0, 4));
            } else {
                checkBean.setSeatNo(seatNo);
            }
            checkBean.setSeatType(seatBean.getSeatType());
            checkBean.setFlag1("2");
            checkBean.setFlag2("");
            checkBean.setPsgFolk(StaticCode.getFocusTypeName(Infos.focusType.get(position)));
            DBUtil.deleteSeatCheck(checkBean);
        }
    }


    /**
     * Same shape as insertFocusData, but for ticket categories. flag1 becomes "3", again leaving
     * "9" alone. The code for the Infos.ticketType entry at position, found through
     * StaticCode.getFocusTypeCode, goes into psgAdrs instead of psgFolk. The new-record branch
     * reads the train number and signer from nowUser without a null test, so nowUser must be
     * non-null there.
     */
    public static void insertTicketData(final int position, SeatCheckBean seatCheckBean, User nowUser, SeatBean seatBean) {
        String currentTime;
        if (seatCheckBean != null) {
            if (!"9".equals(seatCheckBean.getFlag1())) {
                seatCheckBean.setFlag1("3");
            }
            currentTime = TimeUtil.getCurrentTime4();
            seatCheckBean.setPsgValidedate(currentTime);
            if (nowUser != null) {
                seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            }
            seatCheckBean.setFlag2("");
            // psgAdrs holds the ticket category and psgFolk the focus category, so one seat can
            // carry both. updateSeatCheckBean blanks both fields together.
            seatCheckBean.setPsgAdrs(StaticCode.getFocusTypeCode(Infos.ticketType.get(position)));
            DBUtil.deleteSeatCheck(seatCheckBean);
        } else {
            SeatCheckBean checkBean = new SeatCheckBean();
            checkBean.setTrainNo(nowUser.getTrainNo());
            checkBean.setArriveStation(seatBean.getArriveStationnum());
            checkBean.setBoardStation(seatBean.getBoardStationnum());
            checkBean.setCoachNo(seatBean.getCoachno());
            checkBean.setTrainDate(nowUser.getStartDate());
            checkBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            String seatNo = seatBean.getSeatNo();
            if (seatNo.length() > 4) {
                checkBean.setSeatNo(seatNo.substring(0, 4));
            } else {
                checkBean.setSeatNo(seatNo);
            }
            checkBean.setSeatType(seatBean.getSeatType());
            checkBean.setFlag1("3");
            checkBean.setFlag2("");
            checkBean.setPsgAdrs(StaticCode.getFocusTypeCode(Infos.ticketType.get(position)));
            DBUtil.deleteSeatCheck(checkBean);
        }
    }


    /**
     * Clears a seat's check state: it sets psgSex to "5", refreshes time and signer, writes the
     * record, and uploads the coach through SeatCheckDownloadUtil. If the record is a change
     * (flag1 "6") and seatBean.getChangeSeat() names the partner seat, the partner's change
     * records are cleared the same way first, so both sides of a swap are undone. A null record
     * does nothing.
     */
    public static void clearCheckInfo(SeatCheckBean seatCheckBean, Context context, User nowUser, SeatBean seatBean) {
        if (seatCheckBean == null) {
            return;
        }
        String currentTime;
        if (seatBean != null && SEAT_STATE_CHANGE.equals(seatCheckBean.getFlag1()) && !TextUtils.isEmpty(seatBean.getChangeSeat()) && seatBean.getChangeSeat().contains("车")) {
            try {
                String[] changeSeatStrings = seatBean.getChangeSeat().split("车");
                // changeSeat has the coach + "车" + seat shape. The coach is the last two
                // characters before the separator and the seat is the first four after it, so
                // "05车0123" gives coach "05" and seat "0123". A shorter part throws; the catch
                // below absorbs it, and only the current seat is then cleared.
                String preCehckCoachNo = changeSeatStrings[0].substring(changeSeatStrings[0].length() - 2);
                String preCheckSeatNo = changeSeatStrings[1].substring(0, 4);
                List<SeatCheckBean> checkBeens = DBUtil.querySeatCheck(preCehckCoachNo, preCheckSeatNo, seatBean.getStation());
                if (checkBeens != null) {
                    for (int i = 0; i < checkBeens.size(); i++) {
                        if (SEAT_STATE_CHANGE.equals(checkBeens.get(i).getFlag1())) {
                            checkBeens.get(i).setFlag2("");
                            checkBeens.get(i).setPsgSex("5");
                            currentTime = TimeUtil.getCurrentTime4();
                            checkBeens.get(i).setPsgValidedate(currentTime);
                            if (nowUser != null) {
                                checkBeens.get(i).setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(checkBeens.get(i));
                            // The current record's coach is uploaded once at the end. A partner in
                            // the same coach therefore goes out with that final upload, and only a
                            // partner in another coach needs its own upload here.
                            if (!TextUtils.equals(seatCheckBean.getCoachNo(), checkBeens.get(i).getCoachNo())) {
                                SeatCheckDownloadUtil.uploadData(checkBeens.get(i).getCoachNo(), context);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The current seat is cleared after the partner step, whether that step ran, was skipped,
        // or threw.
        seatCheckBean.setFlag2("");
        seatCheckBean.setPsgSex("5");
        currentTime = TimeUtil.getCurrentTime4();
        seatCheckBean.setPsgValidedate(currentTime);
        if (nowUser != null) {
            seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(seatCheckBean);
        SeatCheckDownloadUtil.uploadData(seatCheckBean.getCoachNo(), context);
    }


    /**
     * Writes a new record for seat with flag1 "8" when type is 1, and "5" for any other type.
     * seat.setState receives the same flag1, so the in-memory SeatBean matches what was written.
     */
    public static void noUpCheck(User nowUser, SeatBean seat, SeatCheckBean seatCheckBean, int type, String currentTime) {
        SeatCheckBean checkBean = new SeatCheckBean();
        checkBean.setTrainNo(nowUser.getTrainNo());
        checkBean.setTrainDate(nowUser.getStartDate());
        checkBean.setBoardStation(seat.getBoardStationnum());
        checkBean.setArriveStation(seat.getArriveStationnum());
        checkBean.setFlag3("");
        checkBean.setCoachNo(seat.getCoachno());
        checkBean.setSeatNo(seat.getSeatNo());
        checkBean.setSeatType(seat.getSeatType());
        // Only dining type, note and GM number carry over from the previous record. Passenger,
        // focus and ticket fields start empty.
        if (seatCheckBean != null) {
            checkBean.setDiningType(seatCheckBean.getDiningType());
            checkBean.setNoteInfo(seatCheckBean.getNoteInfo());
            checkBean.setGmNo(seatCheckBean.getGmNo());
        }
        if (type == 1) {
            checkBean.setFlag1("8");
        } else {
            checkBean.setFlag1("5");
        }
        checkBean.setFlag2("");
        if (nowUser != null) {
            checkBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
        seat.setState(checkBean.getFlag1());
        DBUtil.deleteSeatCheck(checkBean);
    }


    /**
     * Swaps passenger records between seatToGo and the seat at coachno/seatno for the stop given
     * by station. Whether each coach appears in DBUtil.queryDiningCoachnoOne picks the handler:
     * neither, target only, current only, or both. A null or empty list sends every change to
     * changeSeatNormal. When name, idno and psgTicketno are non-empty, they override the passenger
     * details on the record written at seatToGo's seat.
     */
    public static void changeCheck(final SeatBean seatToGo, final String coachno, final String seatno, final String name, final String idno, final String psgTicketno,
                                   final Context context, final User nowUser, final String station) {
        ArrayList<String> diningArrayList = DBUtil.queryDiningCoachnoOne();
        boolean diningCur = false;
        boolean diningToGo = false;
        if (diningArrayList != null && diningArrayList.size() > 0) {
            diningCur = diningArrayList.contains(seatToGo.getCoachno());
            diningToGo = diningArrayList.contains(coachno);
        }
        String tag = "ChangeSeat";
        // The four conditions cover every combination of the two booleans, so exactly one handler
        // runs.
        if (!diningCur && !diningToGo) {
            changeSeatNormal(seatToGo, coachno, seatno, context, nowUser, station, tag, name, idno, psgTicketno);
        } else if (!diningCur && diningToGo) {
            changNormalToDining(seatToGo, coachno, seatno, context, nowUser, station, tag, name, idno, psgTicketno);
        } else if (diningCur && !diningToGo) {
            diningToNormal(seatToGo, coachno, seatno, context, nowUser, station, tag, name, idno, psgTicketno);
        } else if (diningCur && diningToGo) {
            diningToDing(seatToGo, coachno, seatno, context, nowUser, station, tag, name, idno, psgTicketno);
        }
    }


    /**
     * Swaps two seats that are both outside the dining list. It reads the area rows of both seats,
     * derives the overlapping interval, and adjusts it when either seat already holds a change
     * record (flag1 "6"). It then writes two mirrored records. At seatToGo's seat it writes the
     * target's passenger, with flag3 pointing at the target. At the target seat it writes the
     * current passenger, with flag3 pointing back. Both get flag1 "6", extended to "62" or "63"
     * when the replaced record carried focus or ticket state.
     */
    private static void changeSeatNormal(SeatBean seatToGo, String coachno, String seatno, Context context, User nowUser, String station, String tag, final String name, final String idno, final String psgTicketno) {
        boolean isFree = false;
        // A missing area row for either seat stops the change with only a log entry, and no record
        // is touched.
        SeatAreaBean sab2GoOne = DBUtil.querySeatAreaBeanWithChange(coachno, seatno, station);
        if (sab2GoOne == null) {
            Log.e(tag, "获取另一个席位数据发生错误");
            return;
        }

        SeatAreaBean sabNowOne = DBUtil.querySeatAreaBeanWithChange(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        if (sabNowOne == null) {
            Log.e(tag, "获取当前席位数据发生错误");
            return;
        }
        String boardNow = seatToGo.getBoardStationnum(); //发站
        String limitNow = seatToGo.getArriveStationnum(); //到站
        // For an area row with ticket type "-1", the interval end comes from the row's limit
        // station instead of the SeatBean's arrive station, and isFree is set. isToGoNull below
        // applies the same test to the target.
        if (sabNowOne != null && TextUtils.equals("-1", sabNowOne.getTicketType())) {
            isFree = true;
            boardNow = sabNowOne.getBoardStation();
            limitNow = sabNowOne.getLimitStation();
        }
        Log.d(tag, "changeCheck  curBoard : " + boardNow);
        Log.d(tag, "changeCheck  curArrive : " + limitNow);
        Log.d(tag, "---------------------------------------");
        String boardToGo = sab2GoOne.getBoardStation();
        String limitToGo = sab2GoOne.getArriveStation();
        boolean isToGoNull = false;
        if (sab2GoOne != null && TextUtils.equals("-1", sab2GoOne.getTicketType())) {
            isToGoNull = true;
            limitToGo = sab2GoOne.getLimitStation();
        }
        // At least one side needs a row whose ticket type is not "-1". With both at "-1", the user
        // gets a toast and nothing is written.
        if (isFree && isToGoNull){
            ToastUtils.showToast(context,"两个空闲席位之前不能换座位");
            return;
        }
        Log.d(tag, "changeCheck  toGoBoard : " + boardToGo);
        Log.d(tag, "changeCheck  toGoArrive : " + limitToGo);
        Log.d(tag, "---------------------------------------");
        // checkStationNull shows a toast for the first empty endpoint and returns true, which ends
        // the change here.
        if (checkStationNull(context, boardNow, limitNow, boardToGo, limitToGo)) return;

        // The swap covers only the stretch both passengers travel: the later boarding and the
        // earlier arrival. For example, current 03-10 and target 05-12 give board 5 and arrive 10,
        // formatted as "05" and "10". Station values must be numeric strings, or Integer.valueOf
        // throws.
        int boardInt = Math.max(Integer.valueOf(boardNow), Integer.valueOf(boardToGo));
        int arriveInt = Math.min(Integer.valueOf(limitNow), Integer.valueOf(limitToGo));
        Log.d(tag, "换座区间 发站: " + boardInt + " 到站: " + arriveInt);
        String board = String.format("%02d", boardInt);
        String arrive = String.format("%02d", arriveInt);

        if (TextUtils.isEmpty(board)) {
            ToastUtils.showToast(context, "换座区间发站为空");
            return;
        }
        if (TextUtils.isEmpty(arrive)) {
            ToastUtils.showToast(context, "换座区间到站为空");
            return;
        }

        // Only the last record of each list is kept for later use. setFlag2 changes the returned
        // objects, and those objects are not passed to any write in this method.
        List<SeatCheckBean> seatNow = DBUtil.querySeatCheck(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        SeatCheckBean beanCurOne = null;
        if (seatNow != null && seatNow.size() > 0) {
            for (int i = 0; i < seatNow.size(); i++) {
                beanCurOne = seatNow.get(i);
                seatNow.get(i).setFlag2("");
            }
        }
        List<SeatCheckBean> seatToGoList = DBUtil.querySeatCheck(coachno, seatno, station);
        SeatCheckBean beanToGoOne = null;
        boolean is2GoSqWithChange = false;
        if (seatToGoList != null && seatToGoList.size() > 0) {
            for (int i = 0; i < seatToGoList.size(); i++) {
                beanToGoOne = seatToGoList.get(i);
                seatToGoList.get(i).setFlag2("");
            }
        }
        // A target already holding a change record carries a passenger from an earlier swap. Its
        // interval is then taken from the area row of the seat named in that record's flag3. When
        // flag3 names no seat, or that seat has no area row, the record's own stations are used.
        if (null != beanToGoOne && TextUtils.equals(beanToGoOne.getFlag1(), "6")) {
            //说明此席位中存在有一个换座后残留的席别
            String preChangeCoachNo = getPreChangeCoachNo(beanToGoOne.getFlag3());
            String preChangeSeatNo = getPreChangeSeatNo(beanToGoOne.getFlag3());
            if (!TextUtils.isEmpty(preChangeCoachNo) && !TextUtils.isEmpty(preChangeSeatNo)) {
                SeatAreaBean sabToGo = DBUtil.querySeatAreaBeanWithChange(preChangeCoachNo, preChangeSeatNo, station);
                boardToGo = sabToGo != null ? sabToGo.getBoardStation() : beanToGoOne.getBoardStation();
                limitToGo = sabToGo != null ? sabToGo.getArriveStation() : beanToGoOne.getArriveStation();
            }else{
                boardToGo = beanToGoOne.getBoardStation();
                limitToGo = beanToGoOne.getArriveStation();
            }
            is2GoSqWithChange = true;
        }
        boolean isNowSqWithChange = false;
        // The same adjustment for the current seat, driven by beanCurOne.
        if (null != beanCurOne && TextUtils.equals(beanCurOne.getFlag1(), "6")) {

            //说明此席位中存在有一个换座后残留的席别
            String preChangeCoachNo = getPreChangeCoachNo(beanCurOne.getFlag3());
            String preChangeSeatNo = getPreChangeSeatNo(beanCurOne.getFlag3());
            if (!TextUtils.isEmpty(preChangeCoachNo) && !TextUtils.isEmpty(preChangeSeatNo)) {
                SeatAreaBean sabNow = DBUtil.querySeatAreaBeanWithChange(preChangeCoachNo, preChangeSeatNo, station);
                boardNow = sabNow != null ? sabNow.getBoardStation() : beanCurOne.getBoardStation();
                limitNow = sabNow != null ? sabNow.getArriveStation() : beanCurOne.getArriveStation();
            }else{
                boardNow = beanCurOne.getBoardStation();
                limitNow = beanCurOne.getArriveStation();
            }
            isNowSqWithChange = true;
        }

        // When either side carries an earlier change, the overlap is recomputed from the adjusted
        // endpoints and replaces the first result. The same max/min rule applies.
        if (isNowSqWithChange || is2GoSqWithChange) {//所换了区间里面有换座比较的数据
            boardInt = Math.max(Integer.valueOf(boardNow), Integer.valueOf(boardToGo));
            arriveInt = Math.min(Integer.valueOf(limitNow), Integer.valueOf(limitToGo));
            Log.d(tag, "换座区间 发站: " + boardInt + " 到站: " + arriveInt);
            board = String.format("%02d", boardInt);
            arrive = String.format("%02d", arriveInt);
            if (TextUtils.isEmpty(board)) {
                ToastUtils.showToast(context, "换座区间发站为空");
                return;
            }
            if (TextUtils.isEmpty(arrive)) {
                ToastUtils.showToast(context, "换座区间到站为空");
                return;
            }
        }

        /*
         * 保存要换座的席位信息
         */
        SeatCheckBean checkBeanToGoOne = new SeatCheckBean();
        // psgBirth on this record is "1" when the target had a "-1" row and "2" when the current
        // seat had one; the mirrored record below gets the opposite values. The refusal above
        // means at most one of these two assignments runs.
        if (isToGoNull) {
            checkBeanToGoOne.setPsgBirth("1");
        }
        if (isFree) {
            checkBeanToGoOne.setPsgBirth("2");
        }
        checkBeanToGoOne.setTicketType(sab2GoOne.getTicketType());
        checkBeanToGoOne.setTrainNo(nowUser.getTrainNo());
        checkBeanToGoOne.setArriveStation(arrive);
        checkBeanToGoOne.setBoardStation(board);
        checkBeanToGoOne.setCoachNo(seatToGo.getCoachno());
        String currentTime = TimeUtil.getCurrentTime4();
        checkBeanToGoOne.setPsgValidedate(currentTime);
        checkBeanToGoOne.setTrainDate(nowUser.getStartDate());
        String seatNowString = seatToGo.getSeatNo();
        if (seatNowString.length() > 4) {
            checkBeanToGoOne.setSeatNo(seatNowString.substring(0, 4));
        } else {
            checkBeanToGoOne.setSeatNo(seatNowString);
        }
        // If the target held an earlier change, its stored passenger and ticket type move to this
        // record. flag3 keeps the seat from that earlier record, so the reference still names the
        // first seat of the chain. Otherwise getPsgName and getPsgIdNo look the passenger up fresh
        // for the target seat.
        if (null != beanToGoOne && is2GoSqWithChange) {
            //说明换到的席位有换过
            checkBeanToGoOne.setPsgIdno(beanToGoOne.getPsgIdno());
            checkBeanToGoOne.setPsgName(beanToGoOne.getPsgName());
            checkBeanToGoOne.setTicketType(beanToGoOne.getTicketType());

            String preChangeCoachNo = getPreChangeCoachNo(beanToGoOne.getFlag3());
            String preChangeSeatNo = getPreChangeSeatNo(beanToGoOne.getFlag3());
            if (!TextUtils.isEmpty(preChangeCoachNo) && !TextUtils.isEmpty(preChangeSeatNo)) {
                checkBeanToGoOne.setFlag3(preChangeCoachNo + "车" + preChangeSeatNo);
            }
        } else {
            checkBeanToGoOne.setPsgName(getPsgName(seatToGo, coachno, seatno, station));
            checkBeanToGoOne.setPsgIdno(getPsgIdNo(seatToGo, coachno, seatno, station));
        }
        checkBeanToGoOne.setFlag1(SEAT_STATE_CHANGE);

        // The target's previous state carries over. A flag1 containing "3" yields "63"; otherwise
        // one containing "2" yields "62"; each case also copies psgFolk. "3" is tested first, so
        // "23" gives "63". Any other non-empty flag1 leaves plain "6".
        if (beanToGoOne != null) {
            StringBuilder sb = null;
            if (!TextUtils.isEmpty(beanToGoOne.getFlag1())) {
                sb = new StringBuilder();
                sb.append(SEAT_STATE_CHANGE);
                if (beanToGoOne.getFlag1().contains("3")) {
                    sb.append("3");
                    checkBeanToGoOne.setPsgFolk(beanToGoOne.getPsgFolk());
                } else if (beanToGoOne.getFlag1().contains("2")) {
                    sb.append("2");
                    checkBeanToGoOne.setPsgFolk(beanToGoOne.getPsgFolk());
                }
                checkBeanToGoOne.setFlag1(sb.toString().trim());
                Log.i(tag, "changeSeatNormal  flag1 : " + sb.toString());
            }
            checkBeanToGoOne.setDiningType(beanToGoOne.getDiningType());
            checkBeanToGoOne.setNoteInfo(beanToGoOne.getNoteInfo());
            checkBeanToGoOne.setGmNo(beanToGoOne.getGmNo());
        }
        // The seat type comes from the train-seat table for the coach this record is written to,
        // not from the area row.
        checkBeanToGoOne.setSeatType(DBUtil.querySeatTypeInTrainSeat(seatToGo.getCoachno()));
        checkBeanToGoOne.setFlag2("");
        // flag3 defaults to the target seat as coach + "车" + seat, such as "07车0045", unless the
        // chain branch above has already set it.
        if (TextUtils.isEmpty(checkBeanToGoOne.getFlag3())) {
            checkBeanToGoOne.setFlag3(coachno + "车" + seatno);
        }
        if (nowUser != null) {
            checkBeanToGoOne.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        if (!TextUtils.isEmpty(name)) {
            checkBeanToGoOne.setPsgName(name);
        }
        if (!TextUtils.isEmpty(idno)) {
            checkBeanToGoOne.setPsgIdno(idno);
        }
        // A ticket number is appended as "tq" plus the number, giving for example
        // "07车0045tq1234567". getPreChangeSeatNo reads only the four characters after the
        // separator, so the suffix does not change what it returns.
        if (!TextUtils.isEmpty(psgTicketno)) {
            checkBeanToGoOne.setFlag3(checkBeanToGoOne.getFlag3() + "tq" + psgTicketno);
        }
        // The seatToGo side is written before the target side, and both records use the board and
        // arrive values computed above.
        DBUtil.deleteSeatCheck(checkBeanToGoOne);


        /*
         * 保存被换座席位信息
         */
        SeatCheckBean checkBeanNowOne = new SeatCheckBean();
        // This is the mirror record at the target seat and holds the current seat's passenger. Its
        // psgBirth values are the reverse of those on the record above.
        if (isToGoNull) {
            checkBeanNowOne.setPsgBirth("2");
        }
        if (isFree) {
            checkBeanNowOne.setPsgBirth("1");
        }
        checkBeanNowOne.setTrainNo(nowUser.getTrainNo());
        checkBeanNowOne.setArriveStation(arrive);
        checkBeanNowOne.setBoardStation(board);
        checkBeanNowOne.setCoachNo(coachno);
        checkBeanNowOne.setTrainDate(nowUser.getStartDate());
        String seatToGoString;
        if (seatno.length() > 4) {
            seatToGoString = seatno.substring(0, 4);
        } else {
            seatToGoString = seatno;
        }
        checkBeanNowOne.setTicketType(sabNowOne.getTicketType());
        checkBeanNowOne.setSeatNo(seatToGoString);
        checkBeanNowOne.setSeatType(DBUtil.querySeatTypeInTrainSeat(coachno));
        checkBeanNowOne.setFlag1(SEAT_STATE_CHANGE);
        checkBeanNowOne.setFlag2("");
        checkBeanNowOne.setPsgValidedate(TimeUtil.getCurrentTime4());
        // flag3 points back at seatToGo's seat using its full seat number, not the four-character
        // form stored in SeatNo.
        checkBeanNowOne.setFlag3(seatToGo.getCoachno() + "车" + seatToGo.getSeatNo());

        // If the current seat carried an earlier change, its passenger, ticket type and original
        // seat reference travel to the target, matching the branch used for the other record.
        if (isNowSqWithChange && null != beanCurOne) {//说明从一个席位中换到另一个席位中是有换座的
            checkBeanNowOne.setPsgIdno(beanCurOne.getPsgIdno());
            checkBeanNowOne.setPsgName(beanCurOne.getPsgName());
            checkBeanNowOne.setTicketType(beanCurOne.getTicketType());

            String preChangeCoachNo = getPreChangeCoachNo(beanCurOne.getFlag3());
            String preChangeSeatNo = getPreChangeSeatNo(beanCurOne.getFlag3());
            if (!TextUtils.isEmpty(preChangeCoachNo) && !TextUtils.isEmpty(preChangeSeatNo)) {
                checkBeanNowOne.setFlag3(preChangeCoachNo + "车" + preChangeSeatNo);
            }
        } else {
            checkBeanNowOne.setPsgName(getPsgName(seatToGo, seatToGo.getCoachno(), seatToGo.getSeatNo(), station));
            checkBeanNowOne.setPsgIdno(getPsgIdNo(seatToGo, seatToGo.getCoachno(), seatToGo.getSeatNo(), station));


        }
        checkBeanNowOne.setFlag1(SEAT_STATE_CHANGE);
        // The flag1 composition is the same as above, driven by the current seat's last record.
        if (beanCurOne != null) {
            StringBuilder sb = null;
            if (!TextUtils.isEmpty(beanCurOne.getFlag1())) {
                sb = new StringBuilder();
                sb.append(SEAT_STATE_CHANGE);
                if (beanCurOne.getFlag1().contains("3")) {
                    sb.append("3");
                    checkBeanNowOne.setPsgFolk(beanCurOne.getPsgFolk());


                } else if (beanCurOne.getFlag1().contains("2")) {
                    sb.append("2");
                    checkBeanNowOne.setPsgFolk(beanCurOne.getPsgFolk());
                }
                checkBeanNowOne.setFlag1(sb.toString().trim());
                Log.i(tag, "changeSeatNormal  flag1 : " + sb.toString());
            }
            checkBeanNowOne.setDiningType(beanCurOne.getDiningType());
            checkBeanNowOne.setNoteInfo(beanCurOne.getNoteInfo());
            checkBeanNowOne.setGmNo(beanCurOne.getGmNo());
        }
        if (nowUser != null) {
            checkBeanNowOne.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(checkBeanNowOne);

        // Posted only after both records are written; every early return above skips it.
        EventBus.getDefault().post(new MessageEvent(100, "100"));
    }

    /**
     * Swaps a seat outside the dining list with one inside it. The existing check records of both
     * seats go to DBUtil.deleteSeatCheckBean, and nothing from them is copied into the two new
     * records, so focus, ticket and earlier-change state do not carry over. When the target has no
     * dining-area row, its interval copies the current one and the record at seatToGo gets ticket
     * type "-1". In that case a new dining-area row with ticket type "1" is also saved for the
     * target seat.
     */
    private static void changNormalToDining(SeatBean seatToGo, String coachno, String seatno, Context context, User nowUser, String station, String tag, final String name, final String idno, final String psgTicketno) {
        boolean isFree = false;
        SeatAreaDiningBean sab2GoOne = DBUtil.querySeatAreaBeanWithChangeDining(coachno, seatno, station);
        // A missing dining-area row for the target does not stop the change, unlike a missing row
        // for the current seat. It sets isToGoNull below instead.
        if (sab2GoOne == null) {
            Log.e(tag, "所换宿营车席位为空");
        }

        SeatAreaBean sabNowOne = DBUtil.querySeatAreaBeanWithChange(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        if (sabNowOne == null) {
            Log.e(tag, "获取当前席位数据发生错误");
            return;
        }
        String boardNow = seatToGo.getBoardStationnum(); //发站
        String limitNow = seatToGo.getArriveStationnum(); //到站
        if (sabNowOne != null && TextUtils.equals("-1", sabNowOne.getTicketType())) {
            isFree = true;
            boardNow = sabNowOne.getBoardStation();
            limitNow = sabNowOne.getLimitStation();
        }
        Log.d(tag, "changeCheck  curBoard : " + boardNow);
        Log.d(tag, "changeCheck  curArrive : " + limitNow);
        Log.d(tag, "---------------------------------------");
        String boardToGo;
        String limitToGo;
        boolean isToGoNull = false;
        // With no target row, the target interval equals the current one, so the overlap is just
        // the current passenger's interval.
        if (sab2GoOne != null) {
            boardToGo = sab2GoOne.getBoardStation();
            limitToGo = sab2GoOne.getArriveStation();
        } else {
            isToGoNull = true;
            boardToGo = boardNow;
            limitToGo = limitNow;
        }

        // The case where the current row is "-1" and the target has no dining-area row is refused
        // with a toast.
        if (isFree && isToGoNull){
            ToastUtils.showToast(context,"两个空闲席位之前不能换座位");
            return;
        }

        Log.d(tag, "changeCheck  toGoBoard : " + boardToGo);
        Log.d(tag, "changeCheck  toGoArrive : " + limitToGo);
        Log.d(tag, "---------------------------------------");
        if (checkStationNull(context, boardNow, limitNow, boardToGo, limitToGo)) return;

        int boardInt = Math.max(Integer.valueOf(boardNow), Integer.valueOf(boardToGo));
        int arriveInt = Math.min(Integer.valueOf(limitNow), Integer.valueOf(limitToGo));
        Log.d(tag, "换座区间 发站: " + boardInt + " 到站: " + arriveInt);
        final String board = String.format("%02d", boardInt);
        final String arrive = String.format("%02d", arriveInt);

        if (TextUtils.isEmpty(board)) {
            ToastUtils.showToast(context, "换座区间发站为空");
            return;
        }
        if (TextUtils.isEmpty(arrive)) {
            ToastUtils.showToast(context, "换座区间到站为空");
            return;
        }

        // Both seats' existing records are handed to DBUtil.deleteSeatCheckBean before the new
        // beans are written. The new beans are built from blank and inherit no field from them.
        List<SeatCheckBean> seatNow = DBUtil.querySeatCheck(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        if (seatNow != null && seatNow.size() > 0) {
            for (int i = 0; i < seatNow.size(); i++) {
                DBUtil.deleteSeatCheckBean(seatNow.get(i));
            }
        }
        List<SeatCheckBean> seatToGoList = DBUtil.querySeatCheck(coachno, seatno, station);
        if (seatToGoList != null && seatToGoList.size() > 0) {
            for (int i = 0; i < seatToGoList.size(); i++) {
                DBUtil.deleteSeatCheckBean(seatToGoList.get(i));
            }
        }

        SeatCheckBean seatCheckBeansave2GeOne = new SeatCheckBean();
        seatCheckBeansave2GeOne.setTrainNo(nowUser.getTrainNo());
        seatCheckBeansave2GeOne.setArriveStation(arrive);
        seatCheckBeansave2GeOne.setBoardStation(board);
        seatCheckBeansave2GeOne.setCoachNo(seatToGo.getCoachno());
        seatCheckBeansave2GeOne.setTrainDate(nowUser.getStartDate());
        String seatNowString = seatToGo.getSeatNo();
        if (seatNowString.length() > 4) {
            seatNowString = seatNowString.substring(0, 4);
        }

        // When the target had no dining-area row, the record at seatToGo gets ticket type "-1" and
        // psgBirth "1". Otherwise it takes the target row's ticket type.
        if (isToGoNull) {
            seatCheckBeansave2GeOne.setTicketType("-1");
            seatCheckBeansave2GeOne.setPsgBirth("1");
        } else {
            seatCheckBeansave2GeOne.setTicketType(sab2GoOne.getTicketType());
        }
        seatCheckBeansave2GeOne.setSeatNo(seatNowString);
        seatCheckBeansave2GeOne.setSeatType(DBUtil.querySeatTypeInTrainSeat(seatToGo.getCoachno()));
        seatCheckBeansave2GeOne.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeansave2GeOne.setFlag2("");
        seatCheckBeansave2GeOne.setFlag3(coachno + "车" + seatno);
        seatCheckBeansave2GeOne.setPsgValidedate(TimeUtil.getCurrentTime4());
        if (nowUser != null) {
            seatCheckBeansave2GeOne.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        if (!TextUtils.isEmpty(name)) {
            seatCheckBeansave2GeOne.setPsgName(name);
        }
        if (!TextUtils.isEmpty(idno)) {
            seatCheckBeansave2GeOne.setPsgIdno(idno);
        }
        if (!TextUtils.isEmpty(psgTicketno)) {
            seatCheckBeansave2GeOne.setFlag3(seatCheckBeansave2GeOne.getFlag3() + "tq" + psgTicketno);
        }
        DBUtil.deleteSeatCheck(seatCheckBeansave2GeOne);


        // This record at the target seat holds the current seat's passenger, found through
        // getPsgName and getPsgIdNo against seatToGo's own coach and seat.
        SeatCheckBean seatCheckBeanSave2GeTwo = new SeatCheckBean();
        seatCheckBeanSave2GeTwo.setPsgName(getPsgName(seatToGo, seatToGo.getCoachno(), seatToGo.getSeatNo(), station));
        seatCheckBeanSave2GeTwo.setPsgIdno(getPsgIdNo(seatToGo, seatToGo.getCoachno(), seatToGo.getSeatNo(), station));
        seatCheckBeanSave2GeTwo.setTrainNo(nowUser.getTrainNo());
        seatCheckBeanSave2GeTwo.setArriveStation(arrive);
        seatCheckBeanSave2GeTwo.setBoardStation(board);
        seatCheckBeanSave2GeTwo.setCoachNo(coachno);
        seatCheckBeanSave2GeTwo.setTrainDate(nowUser.getStartDate());
        if (isToGoNull) {
            seatCheckBeanSave2GeTwo.setPsgBirth("2");
        }

        String seatToGoString;
        if (seatno.length() > 4) {
            seatToGoString = seatno.substring(0, 4);
        } else {
            seatToGoString = seatno;
        }
        if (sabNowOne != null) {
            seatCheckBeanSave2GeTwo.setTicketType(sabNowOne.getTicketType());
        }
        seatCheckBeanSave2GeTwo.setSeatNo(seatToGoString);
        // The seat type here is fixed by train kind rather than read from the train-seat table:
        // "M" when TrainUtil.isGDC is true for the user's train code, "3" otherwise. The new
        // dining-area row below follows the same rule.
        boolean gdc = TrainUtil.isGDC(nowUser.getTrainCode());
        if (gdc){
            seatCheckBeanSave2GeTwo.setSeatType("M");
        }else{
            seatCheckBeanSave2GeTwo.setSeatType("3");
        }
        seatCheckBeanSave2GeTwo.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeanSave2GeTwo.setFlag2("");
        seatCheckBeanSave2GeTwo.setFlag3(seatToGo.getCoachno() + "车" + seatToGo.getSeatNo());
        seatCheckBeanSave2GeTwo.setPsgValidedate(TimeUtil.getCurrentTime4());
        if (nowUser != null) {
            seatCheckBeanSave2GeTwo.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(seatCheckBeanSave2GeTwo); //保存数据

        SeatAreaDiningBean sadCurNew;
        // Only an empty target gets a new dining-area row. Its board, arrive and limit all come
        // from the overlap, with limit equal to arrive.
        if (isToGoNull) {
            sadCurNew = new SeatAreaDiningBean();
            sadCurNew.setBoardStation(board);
            sadCurNew.setArriveStation(arrive);
            sadCurNew.setCoachNo(coachno);
            sadCurNew.setSeatNo(seatToGoString);
            sadCurNew.setLimitStation(arrive);
            if (gdc){
                sadCurNew.setSeatType("M");
            }else{
                sadCurNew.setSeatType("3");
            }
            sadCurNew.setTicketType("1");
            sadCurNew.setTrainNo(nowUser.getTrainNo());
            sadCurNew.setStartTraindate(nowUser.getStartDate());
            DBUtil.saveSeatAreaDiningBean(sadCurNew);
        }
        EventBus.getDefault().post(new MessageEvent(100, "100"));
    }

    /**
     * Checks the endpoints in order: current board, current arrive, target board, target arrive.
     * On the first empty one it shows a toast and returns true. It returns false when all four are
     * present, and callers return at once on true.
     */
    private static boolean checkStationNull(Context context, String boardNow, String limitNow, String boardToGo, String limitToGo) {
        if (TextUtils.isEmpty(boardNow)) {
            ToastUtils.showToast(context, "当前席位发站为空");
            return true;
        }
        if (TextUtils.isEmpty(limitNow)) {
            ToastUtils.showToast(context, "当前席位到站为空");
            return true;
        }
        if (TextUtils.isEmpty(boardToGo)) {
            ToastUtils.showToast(context, "所换席位发站为空");
            return true;
        }
        if (TextUtils.isEmpty(limitToGo)) {
            ToastUtils.showToast(context, "所换席位到站为空");
            return true;
        }
        return false;
    }


    /**
     * Swaps a dining-list seat with a seat outside that list. The target counts as free when it
     * has no area row or its ticket type is "-1"; the current seat counts as free when it has no
     * dining-area row. Both free is refused, and a missing target area row also stops the change
     * after that test. Old check records of both seats are removed and two mirrored records are
     * written. When the current seat had no dining-area row, one is created for it from the
     * target's area row.
     */
    private static void diningToNormal(SeatBean seatToGo, String coachno, String seatno, Context context, User nowUser, String station, String tag, final String name, final String idno, final String psgTicketno) {
        boolean isFree2Go = false;
        SeatAreaBean sab2GoOne = DBUtil.querySeatAreaBeanWithChange(coachno, seatno, station);
        if (sab2GoOne == null || TextUtils.equals("-1", sab2GoOne.getTicketType())) {
            isFree2Go = true;
            Log.e(tag, "所换席位为空");
        }

        SeatAreaDiningBean sadbNowOne = DBUtil.querySeatAreaBeanWithChangeDining(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        boolean isFreeNow = false;
        if (sadbNowOne == null) {
            isFreeNow = true;
            Log.e(tag, "当前席位为空");
        }

        if (isFree2Go && isFreeNow) {
            ToastUtils.showToast(context, "两个空闲席位之前不能换座位");
            return;
        }
        if (sab2GoOne == null) {
            Log.e(tag, "获取另一个席位数据发生错误");
            return;
        }

        String boardNow; //发站
        String limitNow; //到站
        String boardToGo = sab2GoOne.getBoardStation();
        String limitToGo = sab2GoOne.getArriveStation();
        // A "-1" target ends at its limit station, as in changeSeatNormal.
        if (sab2GoOne != null && TextUtils.equals("-1", sab2GoOne.getTicketType())) {
            limitToGo = sab2GoOne.getLimitStation();
        }
        Log.d(tag, "changeCheck  toGoBoard : " + boardToGo);
        Log.d(tag, "changeCheck  toGoArrive : " + limitToGo);
        Log.d(tag, "---------------------------------------");
        boardNow = seatToGo.getBoardStationnum();
        limitNow = seatToGo.getArriveStationnum();
        // A dining-area row whose ticket type is not "-1" supplies the current interval; a "-1"
        // row keeps the SeatBean's stations. With no row, the current interval runs from station
        // to the next boarding recorded for that seat by getFreeDiningArrive. If there is none, it
        // ends at the target's arrive station.
        if (sadbNowOne != null) {
            if (sadbNowOne != null && !TextUtils.equals("-1", sadbNowOne.getTicketType())) {
                boardNow = sadbNowOne.getBoardStation();
                limitNow = sadbNowOne.getArriveStation();
            }
        } else {
            limitNow = getFreeDiningArrive(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
            if (TextUtils.isEmpty(limitNow)) {
                limitNow = sab2GoOne.getArriveStation();
            }
            boardNow = station;
        }
        Log.d(tag, "changeCheck  curBoard : " + boardNow);
        Log.d(tag, "changeCheck  curArrive : " + limitNow);
        Log.d(tag, "---------------------------------------");
        if (checkStationNull(context, boardNow, limitNow, boardToGo, limitToGo)) return;

        int boardInt = Math.max(Integer.valueOf(boardNow), Integer.valueOf(boardToGo));
        int arriveInt = Math.min(Integer.valueOf(limitNow), Integer.valueOf(limitToGo));
        Log.d(tag, "换座区间 发站: " + boardInt + " 到站: " + arriveInt);
        final String board = String.format("%02d", boardInt);
        final String arrive = String.format("%02d", arriveInt);

        if (TextUtils.isEmpty(board)) {
            ToastUtils.showToast(context, "换座区间发站为空");
            return;
        }
        if (TextUtils.isEmpty(arrive)) {
            ToastUtils.showToast(context, "换座区间到站为空");
            return;
        }

        List<SeatCheckBean> seatCheckListNow = DBUtil.querySeatCheck(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        if (seatCheckListNow != null && seatCheckListNow.size() > 0) {
            for (int i = 0; i < seatCheckListNow.size(); i++) {
                DBUtil.deleteSeatCheckBean(seatCheckListNow.get(i));
            }
        }
        List<SeatCheckBean> seatCheckList2Go = DBUtil.querySeatCheck(coachno, seatno, station);
        if (seatCheckList2Go != null && seatCheckList2Go.size() > 0) {
            for (int i = 0; i < seatCheckList2Go.size(); i++) {
                DBUtil.deleteSeatCheckBean(seatCheckList2Go.get(i));
            }
        }

        //保存要换到的席位
        SeatCheckBean seatCheckBeansave2GeOne = new SeatCheckBean();
        // The record at seatToGo receives the target's passenger through the lookups. The name and
        // idno arguments replace these when they are non-empty.
        seatCheckBeansave2GeOne.setPsgName(getPsgName(seatToGo, coachno, seatno, station));
        seatCheckBeansave2GeOne.setPsgIdno(getPsgIdNo(seatToGo, coachno, seatno, station));
        seatCheckBeansave2GeOne.setTrainNo(nowUser.getTrainNo());
        seatCheckBeansave2GeOne.setArriveStation(arrive);
        seatCheckBeansave2GeOne.setBoardStation(board);
        seatCheckBeansave2GeOne.setCoachNo(seatToGo.getCoachno());
        seatCheckBeansave2GeOne.setTrainDate(nowUser.getStartDate());

        String seatNowString = seatToGo.getSeatNo();
        if (seatNowString.length() > 4) {
            seatNowString = seatNowString.substring(0, 4);
        }

        seatCheckBeansave2GeOne.setTicketType(sab2GoOne.getTicketType());
        seatCheckBeansave2GeOne.setSeatNo(seatNowString);
        seatCheckBeansave2GeOne.setSeatType(DBUtil.querySeatTypeInTrainSeat(seatToGo.getCoachno()));
        seatCheckBeansave2GeOne.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeansave2GeOne.setFlag2("");
        seatCheckBeansave2GeOne.setPsgValidedate(TimeUtil.getCurrentTime4());
        seatCheckBeansave2GeOne.setFlag3(coachno + "车" + seatno);
        if (!TextUtils.isEmpty(name)) {
            seatCheckBeansave2GeOne.setPsgName(name);
        }
        if (!TextUtils.isEmpty(idno)) {
            seatCheckBeansave2GeOne.setPsgIdno(idno);
        }
        if (!TextUtils.isEmpty(psgTicketno)) {
            seatCheckBeansave2GeOne.setFlag3(seatCheckBeansave2GeOne.getFlag3() + "tq" + psgTicketno);
        }
        if (nowUser != null) {
            seatCheckBeansave2GeOne.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(seatCheckBeansave2GeOne);

        // A current seat with no dining-area row gets one copied from the target's area row:
        // board, arrive, seat type, ticket type, train number and start date, with limit set to
        // the target's arrive. The row uses seatToGo's full seat number.
        if (sadbNowOne == null) {
            SeatAreaDiningBean sadbTwo = new SeatAreaDiningBean();
            sadbTwo.setBoardStation(sab2GoOne.getBoardStation());
            sadbTwo.setArriveStation(sab2GoOne.getArriveStation());
            sadbTwo.setCoachNo(seatToGo.getCoachno());
            sadbTwo.setSeatNo(seatToGo.getSeatNo());
            sadbTwo.setSeatType(sab2GoOne.getSeatType());
            sadbTwo.setLimitStation(sab2GoOne.getArriveStation());
            sadbTwo.setTicketType(sab2GoOne.getTicketType());
            sadbTwo.setTrainNo(sab2GoOne.getTrainNo());
            sadbTwo.setStartTraindate(sab2GoOne.getStartTraindate());
            DBUtil.saveSeatAreaDiningBean(sadbTwo);
        }

        /*
         * 保存被换座席位信息
         */
        SeatCheckBean seatCheckBeanSave2GeTwo = new SeatCheckBean();
        seatCheckBeanSave2GeTwo.setTrainNo(nowUser.getTrainNo());
        seatCheckBeanSave2GeTwo.setArriveStation(arrive);
        seatCheckBeanSave2GeTwo.setBoardStation(board);
        seatCheckBeanSave2GeTwo.setCoachNo(coachno);
        seatCheckBeanSave2GeTwo.setTrainDate(nowUser.getStartDate());
        String seatToGoString;
        if (seatno.length() > 4) {
            seatToGoString = seatno.substring(0, 4);
        } else {
            seatToGoString = seatno;
        }
        // The ticket type for the target-seat record comes from seatToGo itself. psgBirth "1" is
        // set when the current seat had no dining-area row.
        seatCheckBeanSave2GeTwo.setTicketType(seatToGo.getTicketType());
        seatCheckBeanSave2GeTwo.setSeatNo(seatToGoString);
        seatCheckBeanSave2GeTwo.setSeatType(DBUtil.querySeatTypeInTrainSeat(coachno));
        seatCheckBeanSave2GeTwo.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeanSave2GeTwo.setFlag2("");
        if (isFreeNow) {
            seatCheckBeanSave2GeTwo.setPsgBirth("1");
        }
        seatCheckBeanSave2GeTwo.setPsgValidedate(TimeUtil.getCurrentTime4());
        seatCheckBeanSave2GeTwo.setFlag3(seatToGo.getCoachno() + "车" + seatToGo.getSeatNo());
        if (nowUser != null) {
            seatCheckBeanSave2GeTwo.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(seatCheckBeanSave2GeTwo);
        EventBus.getDefault().post(new MessageEvent(100, "100"));
    }


    /**
     * Finds the first boarding station after station among all dining-area rows of one seat. The
     * board stations are parsed to ints and sorted, and the first value strictly greater than
     * station is returned as two digits. For example, boards 12, 03 and 07 with station "05" sort
     * to 3, 7, 12 and give "07". It returns null when there are no rows or no later boarding.
     * Board stations and station must parse as integers.
     */
    private static String getFreeDiningArrive(String coachno, String seatno, String station) {
        List<SeatAreaDiningBean> sadBeanList = DBUtil.queryAllSeatsByNo(coachno, seatno);
        List<Integer> list = new ArrayList<>();
        if (sadBeanList != null) {
            for (int i = 0; i < sadBeanList.size(); i++) {
                list.add(Integer.parseInt(sadBeanList.get(i).getBoardStation()));
            }
            if (list.size() > 0) {
                int[] intArr;
                intArr = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    intArr[i] = list.get(i);
                }
                Arrays.sort(intArr);
                // 取本站之后最近的一个发站
                for (int i = 0; i < intArr.length; i++) {
                    if (intArr[i] > Integer.parseInt(station)) {
                        return String.format("%02d", intArr[i]);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Swaps two seats that are both in the dining list. A side is free when it has no dining-area
     * row or its ticket type is "-1", and both free is refused. A free side's interval runs from
     * station to the next boarding found by getFreeDiningArrive. Old check records are removed,
     * but the last one of each seat is kept in memory so its passenger can be copied to the other
     * seat's new record. Each free side also gets a new dining-area row with ticket type "1"
     * covering the overlap.
     */
    private static void diningToDing(SeatBean seatToGo, String coachno, String seatno, Context context, User nowUser, String station, String tag, final String name, final String idno, final String psgTicketno) {
        boolean isFree2Go = false;
        SeatAreaDiningBean sab2GoOne = DBUtil.querySeatAreaBeanWithChangeDining(coachno, seatno, station);
        if (sab2GoOne == null || TextUtils.equals("-1", sab2GoOne.getTicketType())) {
            isFree2Go = true;
            Log.e(tag, "所换席位为空");
        }

        boolean isFreeNow = false;
        SeatAreaDiningBean sadbNowOne = DBUtil.querySeatAreaBeanWithChangeDining(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        if (sadbNowOne == null || TextUtils.equals("-1", sadbNowOne.getTicketType())) {
            isFreeNow = true;
            Log.e(tag, "所换席位为空");
        }

        if (isFree2Go && isFreeNow) {
            ToastUtils.showToast(context, "两个空闲席位之前不能换座位");
            return;
        }

        String boardToGo;
        String limitToGo;
        // Because of the refusal above, sadbNowOne is non-null whenever this fallback is reached
        // with isFree2Go true. The same holds for sab2GoOne in the current-seat branch below.
        if (isFree2Go) {
            boardToGo = station;
            limitToGo = getFreeDiningArrive(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
            if (TextUtils.isEmpty(limitToGo)) {
                limitToGo = sadbNowOne.getArriveStation();
            }
        } else {
            boardToGo = sab2GoOne.getBoardStation();
            limitToGo = sab2GoOne.getArriveStation();
        }
        Log.d(tag, "changeCheck  toGoBoard : " + boardToGo);
        Log.d(tag, "changeCheck  toGoArrive : " + limitToGo);
        Log.d(tag, "---------------------------------------");
        String boardNow;
        String limitNow;
        if (isFreeNow) {
            boardNow = station;
            limitNow = getFreeDiningArrive(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
            if (TextUtils.isEmpty(limitNow)) {
                limitNow = sab2GoOne.getArriveStation();
            }
        } else {
            // A current seat that is not free uses the SeatBean's own stations, not its
            // dining-area row.
            boardNow = seatToGo.getBoardStationnum(); //发站
            limitNow = seatToGo.getArriveStationnum(); //到站
        }
        Log.d(tag, "changeCheck  curBoard : " + boardNow);
        Log.d(tag, "changeCheck  curArrive : " + limitNow);
        Log.d(tag, "---------------------------------------");
        if (checkStationNull(context, boardNow, limitNow, boardToGo, limitToGo)) return;

        int boardInt = Math.max(Integer.valueOf(boardNow), Integer.valueOf(boardToGo));
        int arriveInt = Math.min(Integer.valueOf(limitNow), Integer.valueOf(limitToGo));
        Log.d(tag, "换座区间 发站: " + boardInt + " 到站: " + arriveInt);
        final String board = String.format("%02d", boardInt);
        final String arrive = String.format("%02d", arriveInt);

        if (TextUtils.isEmpty(board)) {
            ToastUtils.showToast(context, "换座区间发站为空");
            return;
        }
        if (TextUtils.isEmpty(arrive)) {
            ToastUtils.showToast(context, "换座区间到站为空");
            return;
        }

        // The last record of each seat is remembered before removal. Its passenger name and id go
        // onto the opposite seat's new record.
        List<SeatCheckBean> checkList1 = DBUtil.querySeatCheck(seatToGo.getCoachno(), seatToGo.getSeatNo(), station);
        SeatCheckBean seatCheckBeanNow = null;
        if (checkList1 != null && checkList1.size() > 0) {
            for (int i = 0; i < checkList1.size(); i++) {
                seatCheckBeanNow = checkList1.get(i);
                DBUtil.deleteSeatCheckBean(checkList1.get(i));
            }
        }
        List<SeatCheckBean> checkList2 = DBUtil.querySeatCheck(coachno, seatno, station);
        SeatCheckBean seatCheckBean2Go = null;
        if (checkList2 != null && checkList2.size() > 0) {
            for (int i = 0; i < checkList2.size(); i++) {
                seatCheckBean2Go = checkList2.get(i);
                DBUtil.deleteSeatCheckBean(checkList2.get(i));
            }
        }

        /*
         * 要换到席位
         */

        boolean gdc = TrainUtil.isGDC(nowUser.getTrainCode());
        SeatCheckBean seatCheckBeanSave2GeOne = new SeatCheckBean();
        seatCheckBeanSave2GeOne.setTrainNo(nowUser.getTrainNo());
        seatCheckBeanSave2GeOne.setArriveStation(arrive);
        seatCheckBeanSave2GeOne.setBoardStation(board);
        seatCheckBeanSave2GeOne.setCoachNo(seatToGo.getCoachno());
        seatCheckBeanSave2GeOne.setTrainDate(nowUser.getStartDate());
        seatCheckBeanSave2GeOne.setPsgValidedate(TimeUtil.getCurrentTime4());
        String seatNowString = seatToGo.getSeatNo();
        if (seatNowString.length() > 4) {
            seatNowString = seatNowString.substring(0, 4);
        }
        // An empty target gives the record at seatToGo ticket type "-1" with psgBirth "1". The
        // target-seat record below gets the same pair when the current seat is empty.
        if (isFree2Go) {
            seatCheckBeanSave2GeOne.setTicketType("-1");
            seatCheckBeanSave2GeOne.setPsgBirth("1");
        } else {
            seatCheckBeanSave2GeOne.setTicketType(sab2GoOne.getTicketType());
        }
        seatCheckBeanSave2GeOne.setSeatNo(seatNowString);
        seatCheckBeanSave2GeOne.setSeatType(DBUtil.querySeatTypeInTrainSeat(seatToGo.getCoachno()));
        seatCheckBeanSave2GeOne.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeanSave2GeOne.setFlag2("");
        seatCheckBeanSave2GeOne.setFlag3(coachno + "车" + seatno);

        if (seatCheckBean2Go != null) {
            seatCheckBeanSave2GeOne.setPsgIdno(seatCheckBean2Go.getPsgIdno());
            seatCheckBeanSave2GeOne.setPsgName(seatCheckBean2Go.getPsgName());
        }
        // Passenger details from the arguments take precedence over those copied from the target's
        // old record.
        if (!TextUtils.isEmpty(name)) {
            seatCheckBeanSave2GeOne.setPsgName(name);
        }
        if (!TextUtils.isEmpty(idno)) {
            seatCheckBeanSave2GeOne.setPsgIdno(idno);
        }
        if (!TextUtils.isEmpty(psgTicketno)) {
            seatCheckBeanSave2GeOne.setFlag3(seatCheckBeanSave2GeOne.getFlag3() + "tq" + psgTicketno);
        }
        if (nowUser != null) {
            seatCheckBeanSave2GeOne.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        DBUtil.deleteSeatCheck(seatCheckBeanSave2GeOne);

        // This new dining-area row for the free target seat is stored with the raw seatno, not the
        // four-character form used on the check record.
        if (isFree2Go) {
            SeatAreaDiningBean sadbTwo = new SeatAreaDiningBean();
            sadbTwo.setBoardStation(board);
            sadbTwo.setArriveStation(arrive);
            sadbTwo.setCoachNo(coachno);
            sadbTwo.setSeatNo(seatno);
            sadbTwo.setLimitStation(arrive);
            if (gdc){
                sadbTwo.setSeatType("M");
            }else{
                sadbTwo.setSeatType("3");
            }
            sadbTwo.setTicketType("1");
            sadbTwo.setTrainNo(nowUser.getTrainNo());
            sadbTwo.setStartTraindate(nowUser.getStartDate());
            DBUtil.saveSeatAreaDiningBean(sadbTwo);
        }

        /*
         被换座位信息
         */
        SeatCheckBean seatCheckBeanSave2GeTwo = new SeatCheckBean();
        seatCheckBeanSave2GeTwo.setTrainNo(nowUser.getTrainNo());
        seatCheckBeanSave2GeTwo.setArriveStation(arrive);
        seatCheckBeanSave2GeTwo.setBoardStation(board);
        seatCheckBeanSave2GeTwo.setCoachNo(coachno);
        seatCheckBeanSave2GeTwo.setTrainDate(nowUser.getStartDate());
        // The same four-character cut as elsewhere, written as a conditional expression.
        String seatToGoString = seatno.length() > 4 ? seatno.substring(0, 4) : seatno;
        if (isFreeNow) {
            seatCheckBeanSave2GeTwo.setTicketType("-1");
            seatCheckBeanSave2GeTwo.setPsgBirth("1");
        } else {
            seatCheckBeanSave2GeTwo.setTicketType(seatToGo.getTicketType());
        }
        seatCheckBeanSave2GeTwo.setSeatNo(seatToGoString);
        seatCheckBeanSave2GeTwo.setSeatType(DBUtil.querySeatTypeInTrainSeat(coachno));
        seatCheckBeanSave2GeTwo.setFlag1(SEAT_STATE_CHANGE);
        seatCheckBeanSave2GeTwo.setFlag2("");
        seatCheckBeanSave2GeTwo.setPsgValidedate(TimeUtil.getCurrentTime4());
        seatCheckBeanSave2GeTwo.setFlag3(seatToGo.getCoachno() + "车" + seatToGo.getSeatNo());
        if (nowUser != null) {
            seatCheckBeanSave2GeTwo.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
        }
        if (seatCheckBeanNow != null) {
            seatCheckBeanSave2GeTwo.setPsgIdno(seatCheckBeanNow.getPsgIdno());
            seatCheckBeanSave2GeTwo.setPsgName(seatCheckBeanNow.getPsgName());
        }
        DBUtil.deleteSeatCheck(seatCheckBeanSave2GeTwo);


        // When the current seat was free, it also gets a dining-area row over the overlap, using
        // seatToGo's full seat number and the same GDC seat-type rule.
        if (isFreeNow) {
            SeatAreaDiningBean sadbTwo = new SeatAreaDiningBean();
            sadbTwo.setBoardStation(board);
            sadbTwo.setArriveStation(arrive);
            sadbTwo.setCoachNo(seatToGo.getCoachno());
            sadbTwo.setSeatNo(seatToGo.getSeatNo());
            sadbTwo.setLimitStation(arrive);
            if (gdc){
                sadbTwo.setSeatType("M");
            }else{
                sadbTwo.setSeatType("3");
            }
            sadbTwo.setTicketType("1");
            sadbTwo.setTrainNo(nowUser.getTrainNo());
            sadbTwo.setStartTraindate(nowUser.getStartDate());
            DBUtil.saveSeatAreaDiningBean(sadbTwo);
        }
        EventBus.getDefault().post(new MessageEvent(100, "100"));
    }


    /**
     * Returns the last two characters before the first "车" in flag3; for example
     * "05车0123tq1234567" gives "05". It returns null when flag3 is empty or has no separator. The
     * part before the separator must be at least two characters long, or substring throws.
     */
    public static String getPreChangeCoachNo(String flag3) {
        if (TextUtils.isEmpty(flag3) || !flag3.contains("车")) {
            return null;
        }
        String[] changeSeatNowStrings = flag3.split("车");
        return changeSeatNowStrings[0].substring(changeSeatNowStrings[0].length() - 2);
    }

    /**
     * Returns the first four characters after the first "车", which drops any "tq" suffix:
     * "05车0123tq1234567" gives "0123". It returns null under the same conditions as
     * getPreChangeCoachNo. Text must follow the separator and run to at least four characters
     * before any second separator, or indexing throws.
     */
    public static String getPreChangeSeatNo(String flag3) {
        if (TextUtils.isEmpty(flag3) || !flag3.contains("车")) {
            return null;
        }
        String[] changeSeatNowStrings = flag3.split("车");
        return changeSeatNowStrings[1].substring(0, 4);
    }

    /**
     * Looks up a passenger name from the source selected by seat.getPasssengerInfoType(). Type 1
     * reads the PSR table, 2 the e-ticket table, and 3 the real-name data through
     * PassengerInfoUtil. The type comes from seat, but the lookup uses coachNo and seatNo, which
     * the change handlers set to the other seat. Any other type, or a missing row, leaves the
     * empty-string default.
     */
    public static String getPsgName(SeatBean seat, String coachNo, String seatNo, String station) {
        String name = "";
        if (seat.getPasssengerInfoType() == 1) {
            ZcPsrBean zcPsrBean = DBUtil.queryPsrData(coachNo, seatNo, station);
            if (zcPsrBean != null) {
                name = zcPsrBean.getIDName();
            }
        } else if (seat.getPasssengerInfoType() == 2) {
            EticketBean eticketBean = DBUtil.queryEticket(coachNo, seatNo, station);
            if (eticketBean != null) {
                name = eticketBean.getIdName();
            }
        } else if (seat.getPasssengerInfoType() == 3) {
            RealNameBean realNameBean = PassengerInfoUtil.realNameInfo(coachNo, seatNo, station);
            if (realNameBean != null) {
                name = realNameBean.getPassengerName();
            }
        }
        return name;
    }

    /**
     * Uses the same source selection as getPsgName but returns the id number. It gives an empty
     * string for other types or missing rows.
     */
    public static String getPsgIdNo(SeatBean seat, String coachNo, String seatNo, String station) {
        String idno = "";
        if (seat.getPasssengerInfoType() == 1) {
            ZcPsrBean zcPsrBean = DBUtil.queryPsrData(coachNo, seatNo, station);
            if (zcPsrBean != null) {
                idno = zcPsrBean.getIDNumber();
            }
        } else if (seat.getPasssengerInfoType() == 2) {
            EticketBean eticketBean = DBUtil.queryEticket(coachNo, seatNo, station);
            if (eticketBean != null) {
                idno = eticketBean.getIdNo();
            }
        } else if (seat.getPasssengerInfoType() == 3) {
            RealNameBean realNameBean = PassengerInfoUtil.realNameInfo(coachNo, seatNo, station);
            if (realNameBean != null) {
                idno = realNameBean.getIdNumber();
            }
        }
        return idno;
    }




    /**
     * Shows a list dialog built from select_dialog_list. Each string is wrapped in a map under key
     * "text1", which SimpleAdapter binds to R.id.text1, so item positions match indexes in list.
     * Callers read their choice back by that index. A null title shows as empty. Tapping an item
     * calls listener, if any, and then dismisses; the close button only dismisses.
     */
    private static void showDialog(String title, final ArrayList<String> list, final AdapterView.OnItemClickListener listener, Context context) {
        List<Map<String, String>> adapterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text1", "" + list.get(i));
            adapterList.add(map);
        }

        if (title == null) {
            title = "";
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
        alertDialog.setView(dialogView);
        alertDialog.show();
        TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageButton selectDialogCloseIV = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv);
        SimpleAdapter mAdapter = new SimpleAdapter(context, adapterList, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        titleTV.setText(title);
        selectDialogCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens a popup for registering a passenger on a seat by hand. The selectable stations are the
     * stops whose numbers lie between the seat's boarding and limit stations from its area row.
     * When that row's ticket type is not "-1" and a check record exists, the range comes from the
     * first record's board and arrive instead. Save validates the five fields and station order,
     * then writes a record with flag1 "9" and psgBirth "2" and posts a MessageEvent with code 100.
     */
    public static void showFreeSeatRegister(final SeatBean seatBean, View view, final Context context, final String station) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.free_seat_pop, null);
        final PopupWindow popupWindowChange = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button save = inflate.findViewById(R.id.btn_save);
        final TicketLayout tl_startStation = inflate.findViewById(R.id.tl_start_station);
        final TicketLayout tl_arriveStation = inflate.findViewById(R.id.tl_arrive_station);
        final TicketLayout tl_tickettype = inflate.findViewById(R.id.tl_ticket_type);
        final TicketLayout tl_idNo = inflate.findViewById(R.id.tl_id_no);
        final TicketLayout tl_name = inflate.findViewById(R.id.tl_id_name);
        final ArrayList<String> stations = new ArrayList<>();
        final User nowUser = SharedPCache.getInstance().readLoginUser_init();
        int boardNO;
        int arriveNo;
        // A seat with no area row cannot be registered here. The user is asked to download seat
        // data again, and no popup appears.
        SeatAreaBean seatAreaBean = DBUtil.querySeatAreaBeanWithChange(seatBean.getCoachno(), seatBean.getSeatNo(), station);
        if (seatAreaBean == null) {
            ToastUtils.showToast(context, "检测到该席位信息有误，请点击更新，手动下载席位信息后重试");
            return;
        } else {
            boardNO = Integer.parseInt(seatAreaBean.getBoardStation());
            arriveNo = Integer.parseInt(seatAreaBean.getLimitStation());
        }

        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();

        // For a seat whose area row is not "-1", the range narrows to the recorded journey. When
        // flag3 holds a change reference, a toast reports where the previous passenger moved,
        // converting the seat with TrainUtil.fixSeatNo for that coach's seat type. The catch
        // covers only the toast, so a malformed flag3 loses the hint while the range is still
        // taken from the record.
        if (seatAreaBean == null || !TextUtils.equals("-1", seatAreaBean.getTicketType())) {
            List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
            if (seatCheckBeanList != null && seatCheckBeanList.size() > 0) {
                SeatCheckBean seatCheckBean = seatCheckBeanList.get(0);
                try {
                    String flag3 = seatCheckBean.getFlag3();
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String[] changeStrings = flag3.split("车");
                        String coachNo = changeStrings[0].substring(changeStrings[0].length() - 2);
                        String seatNo = changeStrings[1];
                        com.linsh.utilseverywhere.ToastUtils.showLong(context, "正在为您登记新的旅客信息友情提示：该席位之前乘客换到" + coachNo + "车" + TrainUtil.fixSeatNo(seatNo.substring(0, 4), DBUtil.querySeatTypeInTrainSeat(coachNo)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boardNO = Integer.parseInt(seatCheckBean.getBoardStation());
                arriveNo = Integer.parseInt(seatCheckBean.getArriveStation());
            }
        }
        // The range is inclusive: with board 3 and arrive 6, the stops numbered 3 through 6 are
        // offered by name.
        for (int i = 0, stopTimeBeansSize = stopTimeBeans.size(); i < stopTimeBeansSize; i++) {
            if (boardNO <= Integer.parseInt(stopTimeBeans.get(i).getStationNo()) && arriveNo >= Integer.parseInt(stopTimeBeans.get(i).getStationNo())) {
                stations.add(TrainUtil.noToName(stopTimeBeans.get(i).getStationNo()));
            }
        }

        // If no stop falls in the range, the popup is not shown at all.
        if (stations.size() <= 0) return;
        tl_startStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUtils.showDialog("请选择发站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tl_startStation.setDataText(stations.get(position));
                    }
                }, context);
            }
        });

        tl_arriveStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUtils.showDialog("请选择到站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tl_arriveStation.setDataText(stations.get(position));
                    }
                }, context);
            }
        });

        tl_tickettype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket kind is kept as its display name and turned into an id by
                // StaticCode.getTicketTypeIdByName only when saving.
                final ArrayList<String> originalTicketList = new ArrayList<>();
                originalTicketList.add("全");
                originalTicketList.add("孩");
                originalTicketList.add("学");
                originalTicketList.add("军");
                originalTicketList.add("免");
                RegisterUtils.showDialog("请选择原票种类", originalTicketList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String ticketTypeId = originalTicketList.get(position);
                        tl_tickettype.setDataText(ticketTypeId);
                    }
                }, context);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tl_startStation.getDataText())) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "请选择发站");
                    return;
                }

                if (TextUtils.isEmpty(tl_arriveStation.getDataText())) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "请选择到站");
                    return;
                }

                if (TextUtils.isEmpty(tl_tickettype.getDataText())) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "请选择票种");
                    return;
                }

                if (TextUtils.isEmpty(tl_name.getDataEdit())) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(tl_idNo.getDataEdit())) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "请输入证件号");
                    return;
                }
                // Station names are converted back to numbers for the comparison. An arrive equal
                // to or earlier than the start is refused, so start 05 with arrive 05 fails.
                String arriveNO = tl_arriveStation.getDataText();
                String startNO = tl_startStation.getDataText();
                if (Integer.parseInt(TrainUtil.nameToNo(arriveNO)) <= Integer.parseInt(TrainUtil.nameToNo(startNO))) {
                    com.linsh.utilseverywhere.ToastUtils.show(context, "所选发站必须早于到站");
                    return;
                }
                // The popup closes only after every check passes, so a failed check keeps what was
                // entered.
                popupWindowChange.dismiss();
                final SeatCheckBean seatCheckBean = new SeatCheckBean();
                if (nowUser != null) {
                    seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
                    seatCheckBean.setTrainDate(nowUser.getStartDate());
                    seatCheckBean.setTrainNo(nowUser.getTrainNo());
                }
                seatCheckBean.setCoachNo(seatBean.getCoachno());
                seatCheckBean.setSeatNo(seatBean.getSeatNo());
                seatCheckBean.setSeatType(DBUtil.querySeatTypeInTrainSeat(seatBean.getCoachno()));
                seatCheckBean.setFlag1("9");
                seatCheckBean.setFlag2("");
                seatCheckBean.setBoardStation(TrainUtil.nameToNo(startNO));
                seatCheckBean.setArriveStation(TrainUtil.nameToNo(arriveNO));
                seatCheckBean.setTicketType(StaticCode.getTicketTypeIdByName(tl_tickettype.getDataText()));
                seatCheckBean.setPsgIdno(tl_idNo.getDataEdit());
                seatCheckBean.setPsgName(tl_name.getDataEdit());
                seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                seatCheckBean.setPsgBirth("2");
                DBUtil.deleteSeatCheck(seatCheckBean);
                EventBus.getDefault().post(new MessageEvent(100, "100 "));
            }
        });
        // A background drawable is set on the content view before showing. The popup is placed at
        // the anchor's window x, and at its window y minus the content view's current height minus
        // 200.
        inflate.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = inflate.getWidth();
        popupWindowChange.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - inflate.getHeight() - 200);
    }


    /**
     * Sets a seat's flag1 to flag, or creates a record with it. On an existing record it also
     * blanks psgFolk and psgAdrs, which removes the categories written by insertFocusData and
     * insertTicketData. A record whose flag1 is exactly "6" keeps it, so a swap is not replaced.
     * Composites such as "63" do not match and are replaced. nowUser must be non-null in both
     * branches.
     */
    public static void updateSeatCheckBean(User nowUser, SeatCheckBean seatCheckBean, SeatBean seatBean, String flag) {
        String currentTime;
        if (seatCheckBean != null) {
            if (TextUtils.equals(SEAT_STATE_CHANGE, seatCheckBean.getFlag1())) {
                seatCheckBean.setFlag1(SEAT_STATE_CHANGE);
            } else {
                seatCheckBean.setFlag1(flag);
            }
            seatCheckBean.setFlag2("");
            seatCheckBean.setPsgFolk("");
            seatCheckBean.setPsgAdrs("");
            seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            currentTime = TimeUtil.getCurrentTime4();
            seatCheckBean.setPsgValidedate(currentTime);
            DBUtil.deleteSeatCheck(seatCheckBean);
        } else {
            SeatCheckBean checkBean = new SeatCheckBean();
            checkBean.setTrainNo(nowUser.getTrainNo());
            checkBean.setTrainDate(nowUser.getStartDate());
            checkBean.setArriveStation(seatBean.getArriveStationnum());
            checkBean.setBoardStation(seatBean.getBoardStationnum());
            checkBean.setCoachNo(seatBean.getCoachno());
            checkBean.setSeatNo(seatBean.getSeatNo());
            checkBean.setSeatType(seatBean.getSeatType());

            checkBean.setFlag1(flag);
            checkBean.setFlag2("");
            checkBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            DBUtil.deleteSeatCheck(checkBean);
        }
    }

    /**
     * 电子客票 人证对比 实名制通道车上检票登记
     */
    public static void insertSeatCheckBean(ZcPsrBean psrBean, EticketBean ticketBean, RealNameTicketInfoBean realNameTicketInfoBean, String SEAT_STATE) {
        // Registers a check from one of three scan sources, but only after the stored login user
        // has a non-empty name. For each non-null source, the first existing record for its seat
        // and boarding station is reused, or a new one is started, and seat, ticket and passenger
        // fields are filled. Sources apply in the order PSR, e-ticket, real-name, so a later one
        // replaces the record an earlier one chose. With all three null, checkBean stays null;
        // setFlag1 then throws, and the failure toast shows the message.
        User user = new SharedPCache("").readLoginUser_init();
        if (TextUtils.isEmpty(user.getUserNanme())) {
            ToastUtils.showToast(App.get(), "对不起，您还未登录。请您登录后再进行此操作!");
            return;
        }
        try {
            SeatCheckBean checkBean = null;
            if (psrBean != null) {
                List<SeatCheckBean> checkBeanList = DBUtil.querySeatCheck(psrBean.getCoachNo(), psrBean.getSeatNo(), TrainUtil.nameToNo(psrBean.getFromStationName()));
                if (checkBeanList.size() <= 0) {
                    checkBean = new SeatCheckBean();
                } else {
                    checkBean = checkBeanList.get(0);
                }
                checkBean.setArriveStation(TrainUtil.nameToNo(psrBean.getToStationName()));
                checkBean.setBoardStation(TrainUtil.nameToNo(psrBean.getFromStationName()));
                checkBean.setCoachNo(psrBean.getCoachNo());
                checkBean.setSeatNo(psrBean.getSeatNo());
                checkBean.setSeatType(psrBean.getSeatTypeCode());
                checkBean.setTicketType(psrBean.getTicketTypeCode());
                String eticketNO = psrBean.getEticketNO();
                // A 25-character e-ticket number is cut to characters 14 through 20, the seven
                // just before the last four. Numbers of any other length are stored whole.
                if (!TextUtils.isEmpty(eticketNO) && eticketNO.length() == 25) {
                    eticketNO = eticketNO.substring(eticketNO.length() - 11, eticketNO.length() - 4);
                }
                checkBean.setTicketNo(eticketNO);
                checkBean.setPsgName(psrBean.getIDName());
                checkBean.setPsgIdno(psrBean.getIDNumber());
                checkBean.setPsgIdtype(psrBean.getIDType());
            }
            if (ticketBean != null) {
                List<SeatCheckBean> checkBeanList = DBUtil.querySeatCheck(ticketBean.getCoachNo(), ticketBean.getSeatNo(), TrainUtil.nameToNo(ticketBean.getFromStationName()));
                if (checkBeanList.size() <= 0) {
                    checkBean = new SeatCheckBean();
                } else {
                    checkBean = checkBeanList.get(0);
                }
                checkBean.setArriveStation(TrainUtil.nameToNo(ticketBean.getToStationName()));
                checkBean.setBoardStation(TrainUtil.nameToNo(ticketBean.getFromStationName()));
                checkBean.setCoachNo(ticketBean.getCoachNo());
                checkBean.setSeatNo(ticketBean.getSeatNo());
                checkBean.setTicketType(ticketBean.getTicketType());
                checkBean.setTicketNo(ticketBean.getEticketNo());
                checkBean.setPsgName(ticketBean.getIdName());
                checkBean.setPsgIdno(ticketBean.getIdNo());
                checkBean.setSeatType(ticketBean.getSeatTypeCode());
                checkBean.setPsgIdtype(StaticCode.getPaperIdByName(ticketBean.getIdTypeName()));
            }
            if (realNameTicketInfoBean != null) {
                // Station values from the real-name data are used unchanged as station numbers,
                // without TrainUtil.nameToNo. The ticket number is stored empty.
                List<SeatCheckBean> checkBeanList = DBUtil.querySeatCheck(realNameTicketInfoBean.getCoach_no(), realNameTicketInfoBean.getSeat_no(), realNameTicketInfoBean.getFrom_station_name());
                if (checkBeanList.size() <= 0) {
                    checkBean = new SeatCheckBean();
                } else {
                    checkBean = checkBeanList.get(0);
                }
                checkBean.setArriveStation(realNameTicketInfoBean.getTo_station_name());
                checkBean.setBoardStation(realNameTicketInfoBean.getFrom_station_name());
                checkBean.setCoachNo(realNameTicketInfoBean.getCoach_no());
                checkBean.setSeatNo(realNameTicketInfoBean.getSeat_no());
                checkBean.setSeatType(realNameTicketInfoBean.getSeat_type());
                checkBean.setTicketType(realNameTicketInfoBean.getTicket_type());
                checkBean.setTicketNo("");
                checkBean.setPsgName(realNameTicketInfoBean.getName());
                checkBean.setPsgIdno(realNameTicketInfoBean.getId_no());
                checkBean.setPsgIdtype(realNameTicketInfoBean.getId_type());
            }
            // The common fields are set after whichever source filled checkBean. Train number,
            // date and signer come from the logged-in user, not from the ticket.
            checkBean.setFlag1(SEAT_STATE);
            checkBean.setFlag2("");
            checkBean.setTrainNo(user.getTrainNo());
            checkBean.setTrainDate(user.getStartDate());
            String currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            checkBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());
            DBUtil.deleteSeatCheck(checkBean);
            ToastUtils.showToast(App.get(), "登记成功");
        } catch (Exception e) {
            ToastUtils.showToast(App.get(), "登记失败，请稍后重试" + e.getMessage());
        }
    }


    /**
     * 客运专列身份证检票登记
     */
    public static void insertPsrCheckBean(final ZcPsrBean psrBean, final Activity context, String modetype, String type) {
        // Records an e-ticket check for a PSR passenger and confirms it with the server on a
        // background thread. A node code of "Ay" or "AY" skips all of this. Otherwise a
        // CheckEticketBean with flag "0" is inserted locally before the query runs. Only a
        // confirming reply moves it to flag "1", so a failed or unconfirmed query leaves "0".
        if (TextUtils.isEmpty(new SharedPCache("").readLoginUser_init().getUserNanme())) {
            ToastUtils.showToast(App.get(), "对不起，您还未登录。请您登录后再进行此操作!");
            return;
        }
        boolean isGDCStation = TextUtils.equals("Ay", psrBean.getNodeCode()) || TextUtils.equals("AY", psrBean.getNodeCode());
        if (!isGDCStation) {
            final CheckEticketBean checkEticketBean = new CheckEticketBean();
            checkEticketBean.setTrain_date(psrBean.getTrainDate());
            checkEticketBean.setTrain_no(psrBean.getTrainNo());
            checkEticketBean.setExt_ticket_no(psrBean.getEticketNO());
            checkEticketBean.setNode_code(psrBean.getNodeCode());
            checkEticketBean.setDb_name(psrBean.getDbName());
            checkEticketBean.setFlag("0");
            checkEticketBean.setIn_modify_type(modetype);
            checkEticketBean.setIn_operate_time("");
            // The operator message lives in a static field of ZcPsrUtils and is read on the next
            // statement, so it must be set first. "elec_code" selects "2"; any other type selects
            // "0".
            if (TextUtils.equals("elec_code", type)) {
                ZcPsrUtils.setOperatorMessage("90", "2");
            } else {
                ZcPsrUtils.setOperatorMessage("90", "0");
            }
            checkEticketBean.setOperater_msg(ZcPsrUtils.ZCPSR_OPERATER_MESSAGE);
            DBUtil.insertCheckEticket(checkEticketBean);
            // The network call runs off the main thread. Toasts and dialogs from it go through
            // context.runOnUiThread, which is why an Activity is required.
            new Thread(new Runnable() {
                public void run() {
                    RpcResponse response = new RpcResponse();
                    try {
                        ZcService service = new ZcService();
                        response = service.univers_command_query_loc(16, checkEticketBean.queryString(), "16", checkEticketBean.getNode_code(), "V2.002.00");
                        String responseBody = response.getResponseBody().toString();
                        // A reply containing the fixed message tested here also sets flag "1",
                        // without parsing JSON.
                        if (responseBody.contains("该票没有PSR记录！")) {
                            checkEticketBean.setFlag("1");
                            DBUtil.updateCheckEticket(checkEticketBean);
                        } else if (!TextUtils.isEmpty(responseBody)) {
                            JSONArray jsonArray = JSONArray.parseArray(responseBody);
                            if (jsonArray != null && jsonArray.size() > 0) {
                                JSONObject object = (JSONObject) jsonArray.get(0);
                                String return_code = object.getString("return_code");
                                String return_msg = object.getString("return_msg");
                                // Confirmation needs return_code "0" and a return_msg equal to the
                                // ticket's external number. Only the first array element is
                                // examined.
                                if (TextUtils.equals("0", return_code) && TextUtils.equals(checkEticketBean.getExt_ticket_no(), return_msg)) {
                                    checkEticketBean.setFlag("1");
                                    DBUtil.updateCheckEticket(checkEticketBean);
                                    // For ticket state "0" or "B", the seat's stored PSR row is
                                    // deleted and saved again with state "Y". getTicketState()
                                    // must be non-null here, since equals is called on it.
                                    if (psrBean.getTicketState().equals("0") || psrBean.getTicketState().equals("B")) {
                                        ZcPsrBean ps = PassengerInfoUtil.psrInfo(psrBean.getCoachNo(), psrBean.getSeatNo(), psrBean.getFromStationName());
                                        if (ps != null) {
                                            ps.setTicketState("Y");
                                            DBUtil.deleteZcPsr(ps);//将该席位原来的psr数据删除然后重新保存
                                            DBUtil.saveZcPsr(ps);
                                        }
                                    }
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(context, "电子客票车上检票成功！");
                                        }
                                    });
                                } else {
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }

                            }
                        }
                    } catch (final Exception e) {
                        // Errors, including network, parse or null-body failures, are shown in a
                        // MessageDialog only when the ticket state is "0" or "B". context must be
                        // an AppCompatActivity for the cast.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("0".equals(psrBean.getTicketState()) || "B".equals(psrBean.getTicketState())) {
                                    MessageDialog.show((AppCompatActivity) context, "提示", e.getMessage()).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * 人证比对点击的检票
     */
    public static void insertSeatCheckBeanClick(String SEAT_STATE, TicketBean ticketBean) {
        // Registers a check from a tapped TicketBean whose stations, seat type, ticket type and id
        // type are names. Infos.seatMap is rebuilt for the ticket's coach, mapping each seat's
        // display form (TrainUtil.fixSeatNo with the coach's seat type) to its stored number, and
        // the ticket's seat is translated through it. A null ticket does nothing, and any
        // exception shows the failure toast.
        if (ticketBean == null) {
            return;
        }
        User user = new SharedPCache("").readLoginUser_init();
        try {
            SeatCheckBean checkBean = null;
            List<TrainSeatBean> seatList = DBUtil.queryTrainSeats(ticketBean.getCoachNo());
            // Clearing first keeps entries from a previously mapped coach out of the lookup. The
            // shared static map holds this coach's entries after the call returns.
            Infos.seatMap.clear();
            if (seatList != null && seatList.size() > 0) {
                for (TrainSeatBean trainSeatBean : seatList) {
                    Infos.seatMap.put(TrainUtil.fixSeatNo(trainSeatBean.getSeatNo(), DBUtil.querySeatTypeInTrainSeat(ticketBean.getCoachNo())), trainSeatBean.getSeatNo());
                }
            }
            // A display seat that is not in the map yields null, which is then used for both the
            // query and SeatNo.
            String seatNO = Infos.seatMap.get(ticketBean.getSeatNo());
            List<SeatCheckBean> checkBeanList = DBUtil.querySeatCheck(ticketBean.getCoachNo(), seatNO, TrainUtil.nameToNo(ticketBean.getFromStation()));
            if (checkBeanList.size() <= 0) {
                checkBean = new SeatCheckBean();
            } else {
                checkBean = checkBeanList.get(0);
            }

            checkBean.setArriveStation(TrainUtil.nameToNo(ticketBean.getToStation()));
            checkBean.setBoardStation(TrainUtil.nameToNo(ticketBean.getFromStation()));
            checkBean.setCoachNo(ticketBean.getCoachNo());
            checkBean.setSeatNo(seatNO);
            // StaticCode converts names to codes here. insertSeatCheckBeanCdg stores the same
            // TicketBean fields without conversion.
            checkBean.setSeatType(StaticCode.getSeatTypeByName(DBUtil.querySeatTypeInTrainSeat(ticketBean.getCoachNo())));
            checkBean.setTicketType(StaticCode.getTicketTypeIdByName(ticketBean.getTicketType()));
            String eticketNO = ticketBean.getEticketNo();
            if (!TextUtils.isEmpty(eticketNO) && eticketNO.length() == 25) {
                eticketNO = eticketNO.substring(eticketNO.length() - 11, eticketNO.length() - 4);
            }
            checkBean.setTicketNo(eticketNO);
            checkBean.setPsgName(ticketBean.getIdName());
            checkBean.setPsgIdno(ticketBean.getIdNo());
            checkBean.setPsgIdtype(StaticCode.getPaperIdByName(ticketBean.getIdType()));

            checkBean.setFlag1(SEAT_STATE);
            checkBean.setFlag2("");
            checkBean.setTrainNo(user.getTrainNo());
            checkBean.setTrainDate(user.getStartDate());
            String currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            checkBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());
            DBUtil.deleteSeatCheck(checkBean);
            ToastUtils.showToast(App.get(), "登记成功");
        } catch (Exception e) {
            ToastUtils.showToast(App.get(), "登记失败，请稍后重试");
        }
    }

    /**
     * Performs the same registration as insertSeatCheckBeanClick, but takes seat number, stations,
     * seat type, ticket type and id type from the TicketBean as they are, with no seat map and no
     * name conversion. The login check runs before the null check, so a logged-out user gets the
     * toast even when there is no ticket.
     */
    public static void insertSeatCheckBeanCdg(String SEAT_STATE, TicketBean ticketBean) {
        User user = new SharedPCache("").readLoginUser_init();
        if (TextUtils.isEmpty(user.getUserNanme())) {
            ToastUtils.showToast(App.get(), "对不起，您还未登录。请您登录后再进行此操作!");
            return;
        }
        if (ticketBean == null) {
            return;
        }
        try {
            SeatCheckBean checkBean = null;
            List<SeatCheckBean> checkBeanList = DBUtil.querySeatCheck(ticketBean.getCoachNo(), ticketBean.getSeatNo(), ticketBean.getFromStation());
            if (checkBeanList.size() <= 0) {
                checkBean = new SeatCheckBean();
            } else {
                checkBean = checkBeanList.get(0);
            }

            checkBean.setArriveStation(ticketBean.getToStation());
            checkBean.setBoardStation(ticketBean.getFromStation());
            checkBean.setCoachNo(ticketBean.getCoachNo());
            checkBean.setSeatNo(ticketBean.getSeatNo());
            checkBean.setSeatType(ticketBean.getSeatType());
            checkBean.setTicketType(ticketBean.getTicketType());
            String eticketNO = ticketBean.getEticketNo();
            if (!TextUtils.isEmpty(eticketNO) && eticketNO.length() == 25) {
                eticketNO = eticketNO.substring(eticketNO.length() - 11, eticketNO.length() - 4);
            }
            checkBean.setTicketNo(eticketNO);
            checkBean.setPsgName(ticketBean.getIdName());
            checkBean.setPsgIdno(ticketBean.getIdNo());
            checkBean.setPsgIdtype(ticketBean.getIdType());

            checkBean.setFlag1(SEAT_STATE);
            checkBean.setFlag2("");
            checkBean.setTrainNo(user.getTrainNo());
            checkBean.setTrainDate(user.getStartDate());
            String currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            checkBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());
            DBUtil.deleteSeatCheck(checkBean);
            ToastUtils.showToast(App.get(), "登记成功");
        } catch (Exception e) {
            ToastUtils.showToast(App.get(), "登记失败，请稍后重试");
        }
    }

    /**
     * Stops the animation on click. For an existing record it refreshes signer and time and keeps
     * flag1. Otherwise it writes a new record with flag1 "1" and sets the checked icon on click.
     * The icon is set only in the new-record branch. seatBean is read only there, so it may be
     * null when a record exists.
     */
    public static void notifyCheck(User nowUser, View click, SeatCheckBean seatCheckBean, SeatBean seatBean) {
        AnimationUtil.getInstance().canleAnimation(click);
        if (seatCheckBean != null) {
            seatCheckBean.setFlag2("");
            if (nowUser != null) {
                seatCheckBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
            }
            String currentTime = TimeUtil.getCurrentTime4();
            seatCheckBean.setPsgValidedate(currentTime);
            DBUtil.deleteSeatCheck(seatCheckBean);
        } else {
            SeatCheckBean checkBean = new SeatCheckBean();
            checkBean.setArriveStation(seatBean.getArriveStationnum());
            checkBean.setBoardStation(seatBean.getBoardStationnum());
            checkBean.setCoachNo(seatBean.getCoachno());
            checkBean.setSeatNo(seatBean.getSeatNo());
            checkBean.setSeatType(seatBean.getSeatType());
            if (nowUser != null) {
                checkBean.setPsgSigndept(nowUser.getKydCode() + nowUser.getUserNanme());
                checkBean.setTrainNo(nowUser.getTrainNo());
                checkBean.setTrainDate(nowUser.getStartDate());
            }
            String currentTime = TimeUtil.getCurrentTime4();
            checkBean.setPsgValidedate(currentTime);
            checkBean.setFlag1("1");
            checkBean.setFlag2("");
            DBUtil.deleteSeatCheck(checkBean);
            click.setBackgroundResource(R.drawable.icon_checked);
        }
    }

    /**
     * 记录一次登记操作（操作人、业务代码、操作代码、操作类别、状态及席位）到日志
     */
    public static void saveLog(User user, String businessCode, String operateCode, String operateType, String state, SeatCheckBean seatCheckBean) {
        // Writes only to Logcat at info level. seatCheckBean must be non-null, while a null user
        // logs an empty name.
        Log.i("RegisterUtils", "saveLog: user=" + (user == null ? "" : user.getUserNanme())
                + ", business=" + businessCode + ", operate=" + operateCode + ", type=" + operateType + ", state=" + state
                + ", seat=" + seatCheckBean.getCoachNo() + "车" + seatCheckBean.getSeatNo()
                + " " + seatCheckBean.getBoardStation() + "-" + seatCheckBean.getArriveStation());
    }
}
