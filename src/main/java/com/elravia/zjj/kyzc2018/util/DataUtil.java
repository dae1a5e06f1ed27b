/*
 * Static helpers for passenger and ticket data. They parse tab-separated seat-type, ticket-type
 * and stop-station text files into lists, and mask ID numbers and names for display. They also
 * build a tab-separated query string, map ID-type codes, cut fixed fields out of scanned card
 * strings, format percentages, and filter passenger record lists by seat or by station pair. The
 * file loaders read through FileUtil and refill static lists shared by every caller, so a later
 * load changes a list an earlier caller still holds. getDefinedWaterStation combines the station
 * file with stop times from DBUtil, and addPsrDownloadBean saves one download record through
 * DBUtil.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.text.TextUtils;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.ServerPsrBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.domain.TicketOrderInfo;
import com.rallelin.zcapi.model.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtil {

    private static final String TAG = "DataUtil";
    /**
     * Locations of the three text files the loaders read, all under FileUtil.dir_appdatas; each
     * line of a file is one record, with fields split on tab characters.
     */
    public static String ticketTypeFilePath = FileUtil.dir_appdatas + "/ticket_type.txt";
    public static String seatTypeFilePath = FileUtil.dir_appdatas + "/seat_type.txt";
    public static String waterStationPath = FileUtil.dir_appdatas + "/water_station.txt";
    /**
     * Shared result lists: each Context loader clears its list, adds the new rows and returns this
     * same instance, so a list handed out earlier changes on the next load.
     */
    private static List<SeatTypeBean> seatTypes = new ArrayList<>();
    private static List<TicketTypeBean> ticketTypes = new ArrayList<>();
    private static List<String> waterStations = new ArrayList<>();

    /**
     * 获取所有的席别信息
     * @param rows
     * @return
     */
    public static List<SeatTypeBean> getSeatTypes(String[] rows) {
        // Turns each row into a SeatTypeBean by splitting it on tabs and handing the fields to
        // SeatTypeBean.getSeatTypeBean; row order is kept, and an empty array gives an empty list.
        List<SeatTypeBean> seats = new ArrayList<>();
        if (rows.length <= 0) return seats;
        for (int i = 0; i < rows.length; i++) {
            String items[] = rows[i].split("\t");
            if (items.length > 0) {
                SeatTypeBean seatTypeBean = new SeatTypeBean().getSeatTypeBean(items);
                seats.add(seatTypeBean);
            }
        }
        return seats;
    }
    /**
     * 获取所有的席别信息
     */
    public static List<SeatTypeBean> getSeatTypes(Context context) {
        // Clearing first means the returned list holds only the rows of this read, not those of
        // earlier calls.
        seatTypes.clear();
        String textStr = FileUtil.getText(context, seatTypeFilePath, null);
        // The whole file arrives as one string; String.split drops trailing empty strings, so a
        // final newline adds no extra row.
        String[] rows = textStr.split("\n");
        seatTypes.addAll(getSeatTypes(rows));
        return seatTypes;
    }


    /**
     * Builds one TicketTypeBean per row from the first four tab-separated fields (code, name,
     * print flag, relay flag), each with every space removed; a row with fewer than four fields
     * makes the array index throw, ending the whole parse.
     */
    public static List<TicketTypeBean> getTicketTypes(String[] rows) {
        List<TicketTypeBean> tickets = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            String items[] = rows[i].split("\t");
            TicketTypeBean ticketTypeBean = new TicketTypeBean();
            ticketTypeBean.setTicketTypeCode(items[0].replace(" ", ""));
            ticketTypeBean.setTicketTypeName(items[1].replace(" ", ""));
            ticketTypeBean.setPrint(items[2].replace(" ", ""));
            ticketTypeBean.setCanRelay(items[3].replace(" ", ""));
            tickets.add(ticketTypeBean);
        }
        return tickets;
    }

    /**
     * 获取所有的票种信息
     */
    public static List<TicketTypeBean> getTicketTypes(Context context) {
        // Parses the ticket-type file the same way as the seat-type loader; the shared list is
        // cleared before the parsed rows are added, so afterwards it holds only this read.
        String textStr = FileUtil.getText(context, ticketTypeFilePath, null);
        String[] rows = textStr.split("\n");
        ticketTypes.clear();
        ticketTypes.addAll(getTicketTypes(rows));
        return ticketTypes;
    }

    /**
     * Masks characters 10 to 13 of an ID longer than 17 characters, so an 18-character value keeps
     * its first 10 and last 4 characters with **** between; shorter values come back unchanged,
     * and null or empty gives an empty string.
     */
    public static String getIdNoSecurity(String idNO) {
        String idCards = "";
        if (TextUtils.isEmpty(idNO)) {
            return idCards;
        }
        if (idNO.length() > 17) {
            idCards = idNO.substring(0, 10) + "****" + idNO.substring(14);
        }else {
            idCards = idNO;
        }
        return idCards;
    }



    /**
     * 读被配置的停靠站
     */
    public static List<String> getWaterStation() {
        // Reads the stop-station file with a null context and returns each line as it stands,
        // untrimmed; the shared list is cleared first so it mirrors only this read.
        waterStations.clear();
        String textStr = FileUtil.getText(null, waterStationPath, null);
        String[] rows = textStr.split("\n");
        waterStations.addAll(Arrays.asList(rows));
        return waterStations;
    }

    /**
     * 获取被配置的停靠站
     * @return
     */
    public static List<String> getDefinedWaterStation() {
        // Keeps the stop names from DBUtil.queryAllStopTimes that also appear in the station file,
        // in stop-time order; an empty file or an empty stop list gives an empty result.
        List<String> defineStations = new ArrayList<>();

        List<String> stationList = getWaterStation();
        if (stationList == null || stationList.isEmpty()) return defineStations;

        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        if (stopTimeBeans == null || stopTimeBeans.isEmpty()) return defineStations;
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            for (int j = 0; j < stationList.size(); j++) {
                // Both sides are trimmed, so stray spaces or a carriage return left by the newline
                // split do not block a match; the untrimmed stop name is added once for each
                // matching file line.
                if (TextUtils.equals(stopTimeBeans.get(i).getStationName().trim(), stationList.get(j).trim())) {
                    defineStations.add(stopTimeBeans.get(i).getStationName());
                }
            }
        }
        return defineStations;
    }

    /**
     * True only when the whole string is digits; the pattern also matches an empty string, so an
     * empty input returns true.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 获取展示的身份证号码
     * @return
     */
    public static String getDisplayID(String ids) {
        // Masking depends on length: 18 characters keep the first 10 and last 4 with **** in the
        // middle; 12 to 17 characters replace the last 4 with ****; any other length replaces the
        // last 2 with **, so AB12345 becomes AB123**, and a single character becomes *.
        if(TextUtils.isEmpty(ids)) return "";
        if(ids.length() == 18){ //身份证
            return ids.substring(0,10)+"****"+ids.substring(14);
        } else if (ids.length() > 11 && ids.length() < 18){ //港澳台
            return ids.substring(0,ids.length() - 4)+"****";
        }else{
            if (ids.length() == 1) {
                return "*";
            }
            return ids.substring(0,ids.length() - 2)+"**";
        }
    }

    /**
     * 获取展示的姓名
     * @return
     */
    public static String getDisplayName(String names) {
        // A name whose first character is an ASCII letter is returned whole; otherwise the first
        // character is kept and each remaining character becomes *, so a three-character name
        // shows its first character followed by **. A one-character name is returned as is.
        if(TextUtils.isEmpty(names)) return "";
        try {
            char c0 = names.charAt(0);
            if( c0 >= 'A' && c0 <= 'Z' || c0 >= 'a' && c0 <= 'z'){ //外国姓名
                return names;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(names.length() == 1) {
            return names;
        }
        String def = "";
        for (int i = 0; i < names.length() - 1; i++) {
            def += "*";
        }
        return names.substring(0,1) + def;
    }

    /**
     * 获取查询用票
     * @return
     */
    public static String getQueryParam(User user, List<StopTimeBean> beans, String fromDate, String toDate) {

        // Builds a 16-field tab-separated string: fields 2 and 3 are the fromDate and toDate
        // arguments, fields 8 and 9 are the range worked out below, fields 1, 14 and 15 are 0, the
        // last is ZcPsrUtils.PSR_OPERATER_MSG, and the rest are empty. With a null user, fields 8
        // and 9 stay empty.
        String fromDateTime = "";
        String toDateTime = "";
        if( user != null ){
            fromDateTime = user.getStartDate();
            String today = TimeUtil.getCurrentTime2();
            // Plain string comparison: if today's text sorts before the user's start date, the
            // range starts from today instead.
            if (today.compareTo(user.getStartDate()) < 0) {
                fromDateTime = today;
            }
            toDateTime = DBUtil.getEndDate(user.getStartDate());

            // When stops are given, the end comes from the last stop instead of DBUtil.getEndDate:
            // its start train date plus its day difference.
            if( beans != null && beans.size() > 0 ){
                StopTimeBean bean = beans.get(beans.size() - 1);
                toDateTime = TimeUtil.addDays(bean.getStartTraindate(),bean.getDayDifference());
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("0");
        sb.append("\t");
        sb.append(fromDate);
        sb.append("\t");
        sb.append(toDate);
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append(fromDateTime);
        sb.append("\t");
        sb.append(toDateTime);
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("");
        sb.append("\t");
        sb.append("0");
        sb.append("\t");
        sb.append("0");
        sb.append("\t");
        sb.append(ZcPsrUtils.PSR_OPERATER_MSG);

        return sb.toString();
    }

    /**
     * 实名制的证件类型转OCR的证件类型
     * @param idType
     * @return
     */
    public static String getRTMRZ_IdType(String idType) {
        // Codes not listed fall through the switch and come back unchanged; a null idType throws,
        // since switching on a null String raises NullPointerException.
        String type = idType;
        switch (idType) {
            case "1": //身份证
            case "2":
                type = "B";
                break;
            case "3":
                type = "E"; //护照
                break;
            case "4":
                type = "F";
                break;
            case "5": //港澳居住证
            case "6":
                type = "C";
                break;

            case "7":
            case "8":
                type = "G";
                break;
            case "9":
                type = "1";
                break;
        }
        return type;
    }

    /**
     * Maps a second set of codes onto the same letters and 1 that getRTMRZ_IdType produces; any
     * other code is returned unchanged, and null throws in the same way.
     */
    public static String getOCR_IdType(String idType) {
        String type = idType;
        switch (idType) {
            case "13":
                type = "B";
                break;
            case "15":
                type = "C";
                break;
            case "10":
                type = "G";
                break;
            case "18":
                type = "1";
                break;
        }
        return type;
    }

    public static String getPassportsn(String ncStr) {
        // Takes the three characters at indexes 5 to 7, finds their last occurrence, and returns
        // the nine characters ending one position before it, with every < removed; if that
        // occurrence starts at index 40, the result comes from indexes 30 to 38. The input needs
        // at least 8 characters and the occurrence must be at index 10 or later, or substring
        // throws.
        int passSitldx = ncStr.lastIndexOf(ncStr.substring(5,8));
        String passportsn = ncStr.substring(passSitldx - 10,passSitldx - 1);
        if(passportsn.contains("<")) {
            passportsn = passportsn.replaceAll("<","");
        }
        return passportsn;
    }

    public static String getTaiwanCardsn(String ncStr) {
        // Fixed slice of indexes 5 to 12, eight characters; the input must be at least 13
        // characters long or substring throws.
        return ncStr.substring(5,13);
    }

    public static String getHKCardsn(String ncStr) {
        // Fixed slice of indexes 5 to 13, nine characters; needs at least 14 input characters.
        return ncStr.substring(5,14);
    }

    /**
     * 下载结果保存到数据库中
     * @param avoidDataRepeat
     * @param state
     * @param station
     */
    public static void addPsrDownloadBean(String avoidDataRepeat, int state, String station) {
        // The avoidDataRepeat key is stored in the coach-number field, and the record is stamped
        // with the current time in milliseconds before DBUtil saves it.
        PsrDwonloadBean psrDwonloadBean = new PsrDwonloadBean();
        psrDwonloadBean.setCoachNo(avoidDataRepeat);
        psrDwonloadBean.setDownloadState(state);
        psrDwonloadBean.setDownloadStation(station);
        psrDwonloadBean.setDownloadTime(System.currentTimeMillis());
        DBUtil.savePsrDwonloadBean(psrDwonloadBean);
    }

    /**
     * 格式化百分比
     * @param x 分子
     * @param y 分母
     * @param scale 小数位
     * @return
     */
    public static String getPercentage(int x, int y, int scale){

        // A zero denominator returns an empty string instead of dividing. Otherwise the ratio is
        // computed in float, multiplied by 100 and formatted in the default locale with at most
        // scale fraction digits, so x=1, y=3, scale=2 gives 33.33%.
        if(y == 0){
            return "";
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(scale);
        return numberFormat.format((float)x / (float)y * 100) + "%";
    }
    /**
     * 获取符合条件的数据
     * @param datas
     * @param fromStationName
     * @param toStationName
     * @return
     */
    public static List getEligibleData(List<Object> datas, int flag, int argType, String coachNo,
                                               String seatNo, String fromStationName, String toStationName,
                                               String getAutoSeatPref){
        // argType other than 1 copies every record. With argType 1, a getAutoSeatPref of 1 selects
        // by coach and seat, and anything else selects by exact from and to station names. flag
        // picks the record class (1 ZcPsrBean, 2 EticketBean, 3 RealNameTicketInfoBean, 4
        // TicketOrderInfo, 5 ServerPsrBean); every element must be that class or the cast throws,
        // and any other flag matches nothing.
        List<Object> dateItemBeans = new ArrayList<>();
        if (argType == 1) {
            if (TextUtils.equals("1", getAutoSeatPref)) {
                LogUtil.d("ManualCheckActivity", "席位格式化前：" + seatNo);
                // Seat text containing 无座 is replaced by 3010; dropping its last character and
                // padding turns that into 301, which takes the above-300 branch below.
                if (seatNo.contains("无座")) {
                    seatNo = "3010";
                }
                //取特殊符号之前的字符
                seatNo = seatNo.substring(0 , seatNo.length() - 1);
                //去除特殊符号
                seatNo = seatNo.replaceAll("[^0-9\\s]","");
                // Returns the empty list when nothing numeric is left after the last character is
                // dropped and non-digits are removed.
                if (seatNo.trim().isEmpty()) {
                    return dateItemBeans;
                }
                //数字格式化
                seatNo = String.format("%03d", Integer.parseInt(seatNo));
                LogUtil.d("ManualCheckActivity", "席位格式化后：" + seatNo);

                // After normalisation a value of 300 or below is exactly three digits, so 12A
                // becomes 012. A record in the given coach matches when the first three characters
                // of its seat number equal that value. A value above 300 instead matches every
                // record whose first three seat digits also exceed 300.
                for (int i = 0; i < datas.size(); i++) {
                    if(flag == 1) {
                        ZcPsrBean psrBean = (ZcPsrBean) datas.get(i);
                        if (TextUtils.equals(psrBean.getCoachNo(), coachNo)) {
                            // A record whose seat prefix cannot be parsed is caught below and
                            // skipped, so the scan continues with the next record.
                            try {
                                if (Integer.parseInt(seatNo)> 300) {
                                    if (Integer.parseInt(psrBean.getSeatNo().substring(0,3)) > 300) {
                                        dateItemBeans.add(datas.get(i));
                                    }
                                } else {
                                    if (TextUtils.equals(psrBean.getSeatNo().substring(0,3), seatNo)) {
                                        LogUtil.d("ManualCheckActivity", "psr席位：" + psrBean.getSeatNo().substring(0,3) + "输入席位：" + seatNo);
                                        dateItemBeans.add(datas.get(i));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (flag == 2) {
                        EticketBean eticket = (EticketBean) datas.get(i);
                        if (TextUtils.equals(eticket.getCoachNo(), coachNo)) {
                            try {
                                if (Integer.parseInt(seatNo)> 300) {
                                    if (Integer.parseInt(eticket.getSeatNo().substring(0,3)) > 300) {
                                        dateItemBeans.add(datas.get(i));
                                    }
                                } else {
                                    if (TextUtils.equals(eticket.getSeatNo().substring(0,3), seatNo)) {
                                        LogUtil.d("ManualCheckActivity", "eticket席位：" + eticket.getSeatNo().substring(0,3) + "输入席位：" + seatNo);
                                        dateItemBeans.add(datas.get(i));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (flag == 3) {
                        RealNameTicketInfoBean realName = (RealNameTicketInfoBean) datas.get(i);
                        if (TextUtils.equals(realName.getCoach_no(), coachNo)) {
                            try {
                                if (Integer.parseInt(seatNo)> 300) {
                                    if (Integer.parseInt(realName.getSeat_no().substring(0,3)) > 300) {
                                        dateItemBeans.add(datas.get(i));
                                    }
                                } else {
                                    // seatNo is three digits whenever this branch runs, so taking
                                    // its first three characters compares the same way as flags 1
                                    // and 2.
                                    if (TextUtils.equals(realName.getSeat_no().substring(0,3), seatNo.substring(0,3))) {
                                        LogUtil.d("ManualCheckActivity", "realName席位：" + realName.getSeat_no().substring(0,3) + "输入席位：" + seatNo);
                                        dateItemBeans.add(datas.get(i));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (flag == 4) { //合并打印后的实名制数据
                        TicketOrderInfo realName = (TicketOrderInfo) datas.get(i);
                        if (TextUtils.equals(realName.getCoach_no(), coachNo)) {
                            try {
                                if (Integer.parseInt(seatNo)> 300) {
                                    if (Integer.parseInt(realName.getSeat_no().substring(0,3)) > 300) {
                                        dateItemBeans.add(datas.get(i));
                                    }
                                } else {
                                    if (TextUtils.equals(realName.getSeat_no().substring(0,3), seatNo.substring(0,3))) {
                                        LogUtil.d("ManualCheckActivity", "realName席位：" + realName.getSeat_no().substring(0,3) + "输入席位：" + seatNo);
                                        dateItemBeans.add(datas.get(i));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (flag == 5) { //服务端实名制数据（合并打印后）
                        ServerPsrBean realName = (ServerPsrBean) datas.get(i);
                        if (TextUtils.equals(realName.getCoach_no(), coachNo)) {
                            try {
                                if (Integer.parseInt(seatNo)> 300) {
                                    if (Integer.parseInt(realName.getSeat_no().substring(0,3)) > 300) {
                                        dateItemBeans.add(datas.get(i));
                                    }
                                } else {
                                    if (TextUtils.equals(realName.getSeat_no().substring(0,3), seatNo.substring(0,3))) {
                                        LogUtil.d("ManualCheckActivity", "realName席位：" + realName.getSeat_no().substring(0,3) + "输入席位：" + seatNo);
                                        dateItemBeans.add(datas.get(i));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } else {
                // Station mode ignores coachNo and seatNo; a record is kept only when both station
                // names equal the arguments exactly, and TextUtils.equals treats two nulls as
                // equal.
                for (int i = 0; i < datas.size(); i++) {
                    if(flag == 1) {
                        ZcPsrBean psrBean = (ZcPsrBean) datas.get(i);
                        if (TextUtils.equals(psrBean.getFromStationName(), fromStationName)
                                && TextUtils.equals(psrBean.getToStationName(), toStationName)) {
                            dateItemBeans.add(datas.get(i));
                        }
                    } else if (flag == 2) {
                        EticketBean eticket = (EticketBean) datas.get(i);
                        if (TextUtils.equals(eticket.getFromStationName(), fromStationName)
                                && TextUtils.equals(eticket.getToStationName(), toStationName)) {
                            dateItemBeans.add(datas.get(i));
                        }
                    } else if (flag == 3) {
                        RealNameTicketInfoBean realName = (RealNameTicketInfoBean) datas.get(i);
                        if (TextUtils.equals(realName.getFrom_station_name(), fromStationName)
                                && TextUtils.equals(realName.getTo_station_name(), toStationName)) {
                            dateItemBeans.add(datas.get(i));
                        }
                    } else if (flag == 4) { //合并打印后的实名制数据
                        TicketOrderInfo realName = (TicketOrderInfo) datas.get(i);
                        if (TextUtils.equals(realName.getFrom_station_name(), fromStationName)
                                && TextUtils.equals(realName.getTo_station_name(), toStationName)) {
                            dateItemBeans.add(datas.get(i));
                        }
                    } else if (flag == 5) { //服务端实名制数据（合并打印后）
                        ServerPsrBean realName = (ServerPsrBean) datas.get(i);
                        if (TextUtils.equals(realName.getFrom_station_name(), fromStationName)
                                && TextUtils.equals(realName.getTo_station_name(), toStationName)) {
                            dateItemBeans.add(datas.get(i));
                        }
                    }
                }
            }
        } else {
            // Returns a new list holding every input record in its original order.
            dateItemBeans.addAll(datas);
        }
        return dateItemBeans;
    }

}
