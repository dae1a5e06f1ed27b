/*
 * Turns raw ticket data from three kinds of source (separate values, a JSON string or a
 * fixed-width record) into one serializable record of display strings. getTicketBeanByPsrOrEticket
 * takes separate values and reformats the date from yyyyMMdd to MM月dd日 and the time from HHmm to
 * HH:mm. getTicketBeanByTzd slices a fixed-width record, looks up names for its codes, then hands
 * everything to that same method. getTicketBeanByTicketInfo reads a JSON object instead and mostly
 * keeps its values as they arrive. Most parse failures end in an empty field or a null result
 * rather than an exception.
 */
package com.elravia.zjj.kyzc2018.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Every field is a String, so dates, times, prices and codes are stored already formatted for
 * display and are never validated.
 */
public class TicketBean implements Serializable {

    private String trainCode; //车次号
    private String trainNo; //车次序列
    private String toStation;  //终点
    private String fromStation; //起点
    private String coachNo;    //车箱号
    private String seatNo;     //座位号
    private String idName;     //持票人姓名
    private String idNo;       //证件号
    private String seatType;   //座位等级
    private String idType;     //证件类型
    private String ticketType;  //票种
    private String startTime;   //出发时间，11:00格式
    private String trainDate;  //出发日期 6月6日格式
    private String eticketNo;  //电子客票号
    private String checkState;  //客票状态
    private String ticketPrice;  //车票面额
    /**
     * None of the factories below fill this field, and toString leaves it out; it changes only
     * through its own setter.
     */
    private String trainDateCp;

    /**
     * Log tag used by the static factories.
     */
    private static final String TAG = "TicketBean";


    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }


    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getTrainDateCp() {
        return trainDateCp;
    }

    public void setTrainDateCp(String trainDateCp) {
        this.trainDateCp = trainDateCp;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    /**
     * Includes every field except trainDateCp.
     */
    @Override
    public String toString() {
        return "TicketBean{" +
                "trainCode='" + trainCode + '\'' +
                ", trainNo='" + trainNo + '\'' +
                ", toStation='" + toStation + '\'' +
                ", fromStation='" + fromStation + '\'' +
                ", coachNo='" + coachNo + '\'' +
                ", seatNo='" + seatNo + '\'' +
                ", idName='" + idName + '\'' +
                ", idNo='" + idNo + '\'' +
                ", seatType='" + seatType + '\'' +
                ", idType='" + idType + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", startTime='" + startTime + '\'' +
                ", trainDate='" + trainDate + '\'' +
                ", eticketNo='" + eticketNo + '\'' +
                ", checkState='" + checkState + '\'' +
                ", ticketPrice='" + ticketPrice + '\'' +
                '}';
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getFromStation() {
        return fromStation;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getEticketNo() {
        return eticketNo;
    }

    public void setEticketNo(String eticketNo) {
        this.eticketNo = eticketNo;
    }

    /**
     * 取票时间由 yyyyMMdd 转换为 如：6月23日
     **/

    @SuppressLint("SimpleDateFormat")
    public static TicketBean getTicketBeanByPsrOrEticket(String trainNo, String toStation, String fromStation, String trainDate,
                                                         String startTime, String coach, String seat, String seatType,
                                                         String idName, String id, String idType, String ticketType,
                                                         String eticketNo, String trainCode) {
        // Stays null when the date cannot be parsed; a null trainDate also lands in the catch,
        // because DateFormat.parse throws on null and the catch takes any Exception.
        Date date = null;
        try {
            date = stringToDate(trainDate, "yyyyMMdd");
        } catch (Exception ex) {
            Log.e(TAG, "initView: 时间转换异常");
        }
        // Pads month and day to two digits, so month 6 prints as 06月.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        // An unparsable date becomes an empty string, not null.
        String date1 = date != null ? sdf.format(date) : "";

		/* 将startTime 从HHmm格式 转成 HH:mm*/
        if (!TextUtils.isEmpty(startTime) && startTime.length() >= 4) {
            // Keeps only the first four characters, so 0930 and 093000 both become 09:30; null,
            // empty or shorter values become an empty string.
            startTime = startTime.substring(0, 2) + ":" + startTime.substring(2, 4);
        } else {
            startTime = "";
        }

        // Only the reformatted date and time differ from the arguments; checkState, ticketPrice
        // and trainDateCp are left null.
        TicketBean ticketBean = new TicketBean();
        ticketBean.setTrainCode(trainCode);
        ticketBean.setToStation(toStation);
        ticketBean.setFromStation(fromStation);
        ticketBean.setCoachNo(coach);
        ticketBean.setSeatNo(seat);
        ticketBean.setIdName(idName);
        ticketBean.setTrainDate(date1);
        ticketBean.setSeatType(seatType);
        ticketBean.setIdType(idType);
        ticketBean.setTicketType(ticketType);
        ticketBean.setStartTime(startTime);
        // trainNo and trainCode are kept apart: the fixed-width path fills trainNo from its 列车序号
        // slice and trainCode from its 车次 slice.
        ticketBean.setTrainNo(trainNo);
        ticketBean.setEticketNo(eticketNo);
        ticketBean.setIdNo(id);
        return ticketBean;
    }


    /**
     * Reads thirteen keys with getString, which throws JSONException when a key is absent, so one
     * missing key or malformed input sends control to the outer catch and the method returns null.
     */
    public static TicketBean getTicketBeanByTicketInfo(String ticketInfo) {
        try {
            JSONObject obj = new JSONObject(ticketInfo);
            String ticketNo = obj.getString("ticketNo");
            String trainCode = obj.getString("trainCodeAt");
            // Station codes are stored as received, without the statioName lookup that
            // getTicketBeanByTzd applies, so toStation and fromStation hold codes on this path.
            String stationToCode = obj.getString("stationToCode");
            String stationFromCode = obj.getString("stationFromCode");
            String coachNo = obj.getString("coachNo");
            String trainDate = obj.getString("trainDate");
            String departTime = obj.getString("departTime");
            String seatNo = obj.getString("seatNo");
            String seatType = obj.getString("seatType");
            String paperType = obj.getString("paperType");
            String paperId = obj.getString("paperId");
            String lvName = obj.getString("lvName");
            String ticketType = obj.getString("ticketType");

            TicketBean b = new TicketBean();
            b.setTrainCode(trainCode);
            b.setToStation(stationToCode);
            b.setFromStation(stationFromCode);
            b.setCoachNo(coachNo);
            b.setSeatNo(seatNo);
            b.setIdName(lvName);
            // Dates containing 年 are reduced to month and day, matching the MM月dd日 form of the
            // other factories; any other text is copied unchanged.
            if (trainDate.contains("年")) {
                try {
                    // Month and day may be one or two digits on input because 月 and 日 delimit
                    // them; the output pads both to two.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = sdf.parse(trainDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                    b.setTrainDate(sdf2.format(date));
                } catch (Exception e) {
                    // If the pattern does not match, everything after the first 年 is kept
                    // verbatim; when nothing follows 年, split drops the trailing empty part, s has
                    // one element, and trainDate stays null.
                    String[] s = trainDate.split("年");
                    if (s != null && s.length > 1) {
                        b.setTrainDate(s[1]);
                    }
                }
            } else {
                b.setTrainDate(trainDate);
            }
            b.setSeatType(seatType);
            b.setIdType(paperType);
            b.setTicketType(ticketType);
            // departTime is stored as received, without the HHmm to HH:mm conversion done in
            // getTicketBeanByPsrOrEticket.
            b.setStartTime(departTime);
            // Always an empty string on this path, not null, since no JSON key is read for it.
            b.setTrainNo("");
            b.setEticketNo(ticketNo);
            b.setIdNo(paperId);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception; callers must handle null.
        return null;
    }

    /**
     * Builds a new SimpleDateFormat in the default locale on each call; parse throws
     * ParseException when the start of dateStr does not match and ignores any text after the
     * match.
     */
    public static Date stringToDate(String dateStr, String formatStr) throws ParseException {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }

    /**
     * 解析TZD格式数据
     */
    public static TicketBean getTicketBeanByTzd(String str2) {
        // Needs at least 141 characters; the last slice ends at index 123, so this guard keeps
        // every substring in range, and shorter records return null. A null str2 throws
        // NullPointerException here.
        if (str2.length() > 140) {
            // Offsets are begin-inclusive and end-exclusive, each slice is trimmed of padding, and
            // character offsets 22–26, 71–74 and 76–82 are not read.
            String eticketNo = str2.substring(15, 22).trim(); //电子客票号
            // Eight characters in yyyyMMdd form, converted to MM月dd日 by
            // getTicketBeanByPsrOrEticket.
            String tranDate = str2.substring(26, 34).trim();
            String trainNo = str2.substring(34, 46).trim();//列车序号
            String coach = str2.substring(46, 48).trim();//车厢号
            String seat = str2.substring(48, 52).trim();//座位号
            String seatType = str2.substring(52, 53).trim();//座位等级
            String fromStation = str2.substring(53, 56).trim();//出发站
            String ToStation = str2.substring(56, 59).trim();//目的站
            String trainCode = str2.substring(59, 67).trim();//车次
            // Four characters in HHmm form; the factory turns 1100 into 11:00.
            String startTime = str2.substring(67, 71).trim();
            // Parsed below with Integer.valueOf, which throws NumberFormatException for a blank or
            // non-numeric slice; this method does not catch it.
            String ticketType = str2.substring(74, 76).trim();
            String idType = str2.substring(82, 83).trim();
            String id = str2.substring(83, 103).trim();
            String idName = str2.substring(103, 123).trim();

            Log.i(TAG, "str2  length is " + str2.length());
            // Station codes go through EticketInfoActivity.statioName and the seat number through
            // TrainUtil.fixSeatNo together with the seat-type code; the seat type, id type and
            // ticket type codes go through StaticCode lookups before the shared factory builds the
            // bean.
            return getTicketBeanByPsrOrEticket(trainNo, EticketInfoActivity.statioName(ToStation), EticketInfoActivity.statioName(fromStation),
                    tranDate, startTime, coach, TrainUtil.fixSeatNo(seat, seatType), StaticCode
                            .getSeatNameById(seatType), idName, id,
                    StaticCode.getPaperDisplayNameById(idType), StaticCode.getTicketTypeNameById(Integer.valueOf(ticketType)),
                    eticketNo, trainCode);
        }
        return null;
    }
}
