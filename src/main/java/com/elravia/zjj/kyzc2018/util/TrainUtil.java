/*
 * Provides helpers over the train's stop list and seat-area records, both read through DBUtil. The
 * helpers cover conversions between station numbers, names and codes, finding the current stop by
 * comparing the clock with per-stop times, turning coach and seat strings into display text, and
 * counting boardings and arrivals. getDensity, getBoardByFromToStation and getBoardByCoach each
 * rebuild their own local maps, keyed by station number, "board;arrive" or "station;coach", then
 * derive on-board totals stop by stop. getChangeCount runs a remote transfer lookup on a new
 * thread and posts getBoardByCoach's result to a Callback through the main-looper handler. The
 * lookup methods refill shared static maps on every call and never clear them, so entries from
 * earlier stop lists remain.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.bean.ChangeTrainBean;
import com.elravia.zjj.kyzc2018.bean.DensityBean;
import com.elravia.zjj.kyzc2018.bean.DensityCount;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainPosition;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainUtil {
    /**
     * Maps station name to station number. Only nameToNo fills it, and entries pile up across
     * calls because nothing removes them.
     */
    private static Map<String, String> stopMapN2C = new HashMap<String, String>();
    /**
     * Maps station number to station name. Both noToName overloads fill it, so a lookup can
     * succeed from a list given in an earlier call.
     */
    private static Map<String, String> stopMapC2N = new HashMap<String, String>();
    /**
     * Maps station code to station number. codeToNo fills it.
     */
    private static Map<String, String> stopMapN2I = new HashMap<String, String>();
    /**
     * Holds the stop list most recently read by the DB-backed lookups. Each of those calls
     * replaces it, so it reflects only the latest read.
     */
    private static ArrayList<StopTimeBean> listStopTime;
    /**
     * Bound to the main looper, so every Runnable posted from getChangeCount's worker thread, and
     * the Callback it invokes, runs on the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps station name to station code. nameToCode refills it on each call; it is public, so
     * other code can read it directly.
     */
    public static Map<String, String> stopMapN2Code = new HashMap<String, String>();
    /**
     * Maps station code to station name. codeToName refills it on each call.
     */
    public static Map<String, String> stopMapCode2Name = new HashMap<String, String>();


    /**
     * Returns true when the code contains 'G', 'C' or 'D' at any position, not only as the first
     * character. For example, "G101" and "K1D2" both give true. A null or empty code gives false.
     */
    public static boolean isGDC(String trainCode) {
        if (!TextUtils.isEmpty(trainCode)){
            return trainCode.contains("G") || trainCode.contains("C") || trainCode.contains("D");
        }
        return false;
    }

    /**
     * Finds the index of the stop whose time interval contains the current moment. First it
     * converts the first and last entries to epoch times with TimeUtil.getTimeFromStoptime3.
     * Missing fields fall back to an empty start time, a day difference of "0" and the date from
     * TimeUtil.getCurrentTime2(). Returns -1 for a null or empty list, or when no pair of
     * neighbouring stops brackets the current time.
     */
    public static int getCurrentStop(List<StopTimeBean> list) {
        if (list != null && list.size() > 0) {
            StopTimeBean sb = list.get(0);
            int adjustTime = sb.getAdjustTime();
            String StartTime = sb.getStartTime() == null ? "" : sb.getStartTime();
            String DayDifference = sb.getDayDifference() == null ? "0" : sb.getDayDifference();
            String StartTraindate = sb.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : sb.getStartTraindate();
            StopTimeBean sb1 = list.get(list.size() - 1);
            int adjustTime1 = sb1.getAdjustTime();
            String StartTime1 = sb1.getStartTime() == null ? "" : sb1.getStartTime();
            String DayDifference1 = sb1.getDayDifference() == null ? "0" : sb1.getDayDifference();
            String StartTraindate1 = sb1.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : sb1.getStartTraindate();
            long time1 = TimeUtil.getTimeFromStoptime3(StartTraindate, StartTime, DayDifference, adjustTime);
            long time2 = TimeUtil.getTimeFromStoptime3(StartTraindate1, StartTime1, DayDifference1, adjustTime1);

            long currentTimeMillis = System.currentTimeMillis();
            // If the current time is before the first stop, the result is index 0. If it is after
            // the last stop, the result is the last index. Only times in between reach the
            // pairwise scan.
            if (currentTimeMillis < time1) {
                return 0;
            } else if (currentTimeMillis > time2) {
                return list.size() - 1;
            } else {
                // The scan skips entries that are TrainPosition instances as a starting stop. When
                // the following entry is a TrainPosition, the entry after it marks the end of the
                // interval instead.
                for (int i = 0; i < list.size() - 1; i++) {
                    StopTimeBean current = list.get(i);
                    if (current instanceof TrainPosition) {
                        continue;
                    }
                    int currentAdjustTime = current.getAdjustTime();
                    String currentStartTime = current.getStartTime() == null ? "" : current.getStartTime();
                    String currentDayDifference = current.getDayDifference() == null ? "0" : current.getDayDifference();
                    String currentStartTraindate = current.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : current.getStartTraindate();
                    StopTimeBean ct2 = list.get(i + 1);
                    if (ct2 instanceof TrainPosition) {
                        // If i + 2 is past the end, list.get throws and the exception is printed.
                        // ct2 then stays the TrainPosition entry, and its own times bound the
                        // interval.
                        try {
                            ct2 = list.get(i + 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int nextAdjustTime = ct2.getAdjustTime();
                    String nextStartTime = ct2.getStartTime() == null ? "" : ct2.getStartTime();
                    String nextDayDifference = ct2.getDayDifference() == null ? "0" : ct2.getDayDifference();
                    String nextStartTraindate = ct2.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : ct2.getStartTraindate();
                    long currentStop = TimeUtil.getTimeFromStoptime3(currentStartTraindate, currentStartTime, currentDayDifference, currentAdjustTime);
                    long nextStop = TimeUtil.getTimeFromStoptime3(nextStartTraindate, nextStartTime, nextDayDifference, nextAdjustTime);
                    // Both comparisons are strict. A current time exactly equal to a stop's time
                    // matches neither neighbouring interval, and if no other interval matches, the
                    // method returns -1.
                    if (currentTimeMillis > currentStop && currentTimeMillis < nextStop) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Rewrites a coach number for display. A value starting with "A" becomes "加" plus its second
     * character plus "车", so "A3" gives "加3车". A value that is "99" after trimming gives "无座车".
     * Anything else comes back unchanged, and null or empty gives "".
     */
    public static String fixCoachNo(String coachNo) {
        if (TextUtils.isEmpty(coachNo)) {
            return "";
        } else if (coachNo.substring(0, 1).equals("A")) {
            return "加" + coachNo.substring(1, 2) + "车";
        } else if (coachNo.trim().equals("99")) {
            return "无座车";
        } else {
            return "" + coachNo;
        }
    }

    /**
     * Takes characters 2 to 9 (eight characters) and strips leading zeros. For example,
     * "xx000K1234yy" gives "K1234". The input must be at least 10 characters long; if all eight
     * characters are '0', the loop strips until charAt(0) fails on an empty string.
     */
    public static String fixTrainCode(String testCode) {
        String head = testCode.substring(2, 10);
        while (head.charAt(0) == '0') {
            head = head.substring(1, head.length());
        }
        return head;
    }


    /**
     * Returns a floor prefix for a seat string a, chosen by the first non-blank character of the
     * type string b. The first digit of a selects the prefix: 0 gives "", 1 gives "}", 2 gives
     * "{", and any other digit gives the digit itself. Most type groups return the prefix only
     * when a ends in a letter or reads as a number below 3000; otherwise they return "".
     */
    public static String fixCoach(String a, String b) {
        char h = a.charAt(a.length() - 1);
        // trans is true only for an ASCII letter at the end of a. Because the later "trans ||
        // Integer.parseInt(a) < 3000" checks short-circuit, parseInt(a) runs only when a does not
        // end in a letter.
        boolean trans = (h >= 'A' && h <= 'Z') || (h >= 'a' && h <= 'z');
        char c = b.trim().charAt(0);
        // The first character of a must be a digit, or parseInt throws NumberFormatException. An
        // empty b makes charAt(0) throw before any branch is reached.
        int i = Integer.parseInt(a.substring(0, 1));
        switch (c) {
            // Type '0' always gives an empty prefix, whatever a contains.
            case '0':
                return "";
            case '1':
            case '2':
            case '7':
            case '8':
            case '9':
                // 以字母结尾或编号小于3000时返回层标记，否则返回空
                if (trans || Integer.parseInt(a) < 3000) {
                    if (i == 0) {
                        return "";
                    } else if (i == 1) {
                        return "}";
                    } else if (i == 2) {
                        return "{";
                    }
                    return String.valueOf(i);
                } else {
                    return "";
                }
            case 'S':
                // Type 'S' applies the same letter-or-below-3000 rule as the digit types above.
                // For example, a = "2105" gives "{", and a = "3105" gives "".
                if (trans || Integer.parseInt(a) < 3000) {
                    if (i == 0) {
                        return "";
                    } else if (i == 1) {
                        return "}";
                    } else if (i == 2) {
                        return "{";
                    } else {
                        return String.valueOf(i);
                    }
                } else {
                    return "";
                }
            case 'B':
            case 'D':
            case 'E':
            case 'K':
            case 'M':
                // Types B, D, E, K and M use the same rule. For example, a = "1020" gives "}", and
                // "4020" gives "".
                if (trans || Integer.parseInt(a) < 3000) {
                    if (i == 0) {
                        return "";
                    } else if (i == 1) {
                        return "}";
                    } else if (i == 2) {
                        return "{";
                    } else {
                        return String.valueOf(i);
                    }
                }
                return "";
            case '3':
            case '4':
            case '5':
            case '6':
            case 'A':
            case 'C':
            case 'F':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'L':
                // For types 3 to 6 and A, C, F to J and L, the prefix is computed without the
                // letter-or-3000 check. For example, a = "4123" gives "4".
                String temp = "";
                if (i == 0) {
                    temp = "";
                } else if (i == 1) {
                    temp = "}";
                } else if (i == 2) {
                    temp = "{";
                } else {
                    temp = String.valueOf(i);
                }
                String s = "" + a.substring(1, 3);
                String result;
                if (trans) {
                    result = temp + s + a.substring(3, 4);
                } else {
                    int x = Integer.parseInt(a.substring(3, 4));
                    String rn1 = "";
                    if (x == 1) {
                        rn1 = "下";
                    } else if (x == 2) {
                        rn1 = "中";
                    } else if (x == 3) {
                        rn1 = "上";
                    } else {
                        rn1 = String.valueOf(x);
                    }
                    result = temp + s + rn1;
                }
                return temp;
            case 'O':
            case 'P':
            case 'Q':
                // Types O, P and Q use the letter-or-below-3000 rule once more.
                if (trans || Integer.parseInt(a) < 3000) {
                    if (i == 0) {
                        return "";
                    } else if (i == 1) {
                        return "}";
                    } else if (i == 2) {
                        return "{";
                    } else {
                        return String.valueOf(i);
                    }
                }
                return "";
            // Any type character not listed above gives an empty prefix.
            default:
                return "";
        }
    }


    /**
     * Turns a seat string a into readable seat text, choosing the format from the first non-blank
     * character of the type string b. A three-character a is first padded with a leading "0", so
     * "015" becomes "0015" and every later substring(1, 4) or substring(3, 4) has four characters
     * to work on. A null a passes the padding check and then fails at charAt.
     */
    public static String fixSeatNo(String a, String b) {
        if (null != a && a.length() == 3) {
            a = "0" + a;
        }
        char h = a.charAt(a.length() - 1);
        boolean trans = (h >= 'A' && h <= 'Z') || (h >= 'a' && h <= 'z');
        char c = b.trim().charAt(0);
        int i = Integer.parseInt(a.substring(0, 1));
        switch (c) {
            // Type '0' returns a fixed label and never looks at the seat string.
            case '0':
                return "棚车";
            case '1':
            case '2':
            case '7':
            case '8':
            case '9':
                // 座席：纯数字且编号不小于3000为无座
                if (!trans && Integer.parseInt(a) >= 3000) {
                    return "无座";
                }
                // The first digit picks the floor text, and characters 1 to 3 give the number. For
                // example, a = "1012" with b = "1" gives "下层012号", and a = "0045" gives "045号".
                if (i == 0) {
                    return a.substring(1, 4) + "号";
                } else if (i == 1) {
                    return "下层" + a.substring(1, 4) + "号";
                } else if (i == 2) {
                    return "上层" + a.substring(1, 4) + "号";
                }
                return String.valueOf(i) + a.substring(1, 4) + "号";
            case 'B':
            case 'D':
            case 'E':
            case 'K':
            case 'M':
                // The no-seat rule matches the one used for the digit types. For example, a =
                // "3001" with b = "B" gives "无座", while "2001" gives "上层001号".
                if (!trans && Integer.parseInt(a) >= 3000) {
                    return "无座";
                }
                if (i == 0) {
                    return a.substring(1, 4) + "号";
                } else if (i == 1) {
                    return "下层" + a.substring(1, 4) + "号";
                } else if (i == 2) {
                    return "上层" + a.substring(1, 4) + "号";
                } else {
                    return String.valueOf(i) + a.substring(1, 4) + "号";
                }
            case 'S':
            case '3':
            case '4':
            case '5':
            case '6':
            case 'A':
            case 'C':
            case 'F':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'L':
                // For types S, 3 to 6 and A, C, F to J and L, the three-thousands check does not
                // apply. The result is the floor text, then characters 1 and 2 followed by "号",
                // then a berth suffix.
                String temp = "";
                if (i == 0) {
                    temp = "";
                } else if (i == 1) {
                    temp = "下层";
                } else if (i == 2) {
                    temp = "上层";
                } else {
                    temp = String.valueOf(i);
                }
                String s = "" + a.substring(1, 3) + "号";
                String result;
                // When a ends in a letter, that letter is the suffix, so a = "012A" gives "12号A".
                // Otherwise the fourth digit maps 1, 2 and 3 to "下", "中" and "上", and any other
                // digit stays as it is. For example, a = "0123" gives "12号上", and "1125" gives
                // "下层12号5".
                if (trans) {
                    result = temp + s + a.substring(3, 4);
                } else {
                    int x = Integer.parseInt(a.substring(3, 4));
                    String rn1 = "";
                    if (x == 1) {
                        rn1 = "下";
                    } else if (x == 2) {
                        rn1 = "中";
                    } else if (x == 3) {
                        rn1 = "上";
                    } else {
                        rn1 = String.valueOf(x);
                    }
                    result = temp + s + rn1;
                }
                return result;
            case 'O':
            case 'P':
            case 'Q':
                // Types O, P and Q mirror the digit-type rules, including the no-seat result for
                // all-digit values of 3000 or more.
                if (!trans && Integer.parseInt(a) >= 3000) {
                    return "无座";
                }
                if (i == 0) {
                    return a.substring(1, 4) + "号";
                } else if (i == 1) {
                    return "下层" + a.substring(1, 4) + "号";
                } else if (i == 2) {
                    return "上层" + a.substring(1, 4) + "号";
                } else {
                    return String.valueOf(i) + a.substring(1, 4) + "号";
                }
            // An unlisted type returns the type character itself, so b = "Z" gives "Z".
            default:
                return String.valueOf(c);
        }
    }

    /**
     * 统计各站上下车人数、区间人数及车内人数，返回以车站编号为key的各站计数
     */

    public static Map<String, DensityCount> getDensity() {
        // Reads every seat area and the stop list, counts boardings and arrivals per station and
        // per station pair, then derives how many people are on board after each stop. If the stop
        // list is empty, it returns an empty map.
        List<StopTimeBean> all_list = new ArrayList<>();
        List<LinkedHashMap<String, String>> all_List = new ArrayList<>();
        List<String> coachNoList = new ArrayList<>();
        Map<String, DensityCount> map_train = new HashMap<>();
        Map<String, DensityCount> map_all = new HashMap<>();
        Map<String, DensityCount> allBoardMap = new HashMap<>();
        Map<Integer, String> rowMap = new HashMap<>();
        Map<Integer, String> rowMap2 = new HashMap<>();
        Map<String, Integer> row_Map = new HashMap<>();
        Map<String, String> stopNameMap = new HashMap<>();
        Map<String, String> stopNoMap = new HashMap<>();
        List<SeatAreaBean> allary = new ArrayList<>();
        all_List.clear();
        allary = DBUtil.queryAllSeatAreas();
        rowMap.clear();
        map_train.clear();
        map_all.clear();
        allBoardMap.clear();
        coachNoList.clear();
        rowMap2.clear();
        row_Map.clear();
        stopNameMap.clear();
        stopNoMap.clear();
        all_list = DBUtil.queryStopTimeByAsc();
        if (all_list.size() > 0) {
            for (int i = 0; i < all_list.size(); i++) {
                StopTimeBean model = all_list.get(i);
                //站站map计数初始化
                String stopName = model.getStationNo();
                String stopNo = model.getStationName();
                rowMap.put(i, stopName);
                rowMap2.put(i, stopName);
                row_Map.put(stopName, i);
                stopNameMap.put(stopName, stopNo);
                stopNoMap.put(stopNo, stopName);
                // Every stop gets a per-station counter. allBoardMap covers every stop except the
                // last.
                map_train.put(stopName, new DensityCount());
                if (i < all_list.size() - 1) {
                    allBoardMap.put(stopName, new DensityCount());
                }
                // One counter is created for each ordered pair "earlier;later" in list order. With
                // n stops that makes n(n - 1) / 2 keys; for example, 4 stops give 6 keys. Pairs
                // that run backwards have no key, so later lookups treat them as absent.
                for (int j = 0; j < all_list.size(); j++) {
                    String stop = all_list.get(j).getStationNo();
                    if (j > i) {
                        map_all.put(stopName + ";" + stop, new DensityCount());
                    }
                }
            }

            if (allary.size() > 0) {
                // Each seat-area record counts once. Records whose boarding and arrival stations
                // are equal are ignored. The null checks skip stations that do not appear in the
                // stop list.
                for (SeatAreaBean model : allary) {
                    String StartStation = model.getBoardStation();
                    String EndStation = model.getArriveStation();
                    String coach = model.getCoachNo();
                    String SC = StartStation + ";" + coach;  //按上车站统计断面,key为车站编号 +";"+"车厢号"
                    String EC = EndStation + ";" + coach;//按下车站统计断面
                    String M = StartStation + ";" + EndStation;
                    // A linear scan builds coachNoList, which holds each distinct coach number
                    // once, in first-seen order.
                    if (coachNoList.size() > 0) {
                        boolean existFlag = false;
                        for (String str : coachNoList) {
                            if (str.equals(coach)) {
                                existFlag = true;
                                break;
                            }
                        }
                        if (!existFlag) {
                            coachNoList.add(coach);
                        }
                    } else {
                        coachNoList.add(coach);
                    }
                    if (!StartStation.equals(EndStation)) {
                        if (map_train.get(StartStation) != null) {
                            map_train.get(StartStation).setBoard(map_train.get(StartStation).getBoard() + 1);
                        }
                        if (map_train.get(EndStation) != null) {
                            map_train.get(EndStation).setArrive(map_train.get(EndStation).getArrive() + 1);
                        }
                        // The pair counter adds 1 to board here and 1 to arrive just below, so the
                        // two values on any pair key stay equal.
                        if (map_all.get(M) != null) {
                            map_all.get(M).setBoard(map_all.get(M).getBoard() + 1);
                        }
                        if (map_all.get(M) != null) {
                            map_all.get(M).setArrive(map_all.get(M).getArrive() + 1);
                        }
                        // A non-null pair entry means StartStation appears before EndStation in
                        // the stop list. So StartStation is not the last stop, which is the only
                        // stop allBoardMap lacks.
                        if (map_train.get(StartStation) != null && map_all.get(M) != null) {
                            allBoardMap.get(StartStation).setArrive(allBoardMap.get(StartStation).getArrive() + 1);
                        }
                    }
                }
            }
            // Computes the running number of people on board. The first stop's count equals its
            // boardings, and each later stop's count is the previous count plus its boardings
            // minus its arrivals. For example, boardings and arrivals of (5, 0), (3, 2) and (0, 4)
            // give 5, 6 and 2. The loop stops before the last stop, so the last stop's count stays
            // 0.
            for (int i = 0; i < all_list.size() - 1; i++) {
                String str = rowMap2.get(i);
                if (i == 0) {
                    if (map_train.get(str) != null) {
                        map_train.get(str).setCurrentAmount(map_train.get(str).getBoard());
                    }
                } else {
                    String preStr = rowMap2.get(i - 1);
                    if (map_train.get(preStr) != null) {
                        if (map_train.get(str) != null) {
                            map_train.get(str).setCurrentAmount(map_train.get(preStr).getCurrentAmount() + map_train.get(str).getBoard() - map_train.get(str).getArrive());
                        }
                    }
                }
            }

            // Lays out a table of n + 1 rows for n stops. The first n - 1 rows stand for stops 1
            // to n - 1, followed by a "合计" row and a "车内" row. Column 0 holds the name, and column
            // 1 holds arrivals, whose sum k fills the total row. Columns 2 and up read pair counts
            // from the stop at index j - 2 to the row's stop, showing "-" when that pair has no
            // key.
            int desWght = rowMap.size() + 1;
            List<DensityBean> desDataList = new ArrayList<>();
            int k = 0;
            for (int i = 0; i < desWght; i++) {
                DensityBean densityBean = new DensityBean();
                for (int j = 0; j < desWght; j++) {
                    if (j == 0) {
                        if (i < desWght - 2) {
                            densityBean.setStationName(all_list.get(i + 1).getStationName());
                        } else {
                            if (i == desWght - 2) {
                                densityBean.setStationName("合计");
                            }
                            if (i == desWght - 1) {
                                densityBean.setStationName("车内");
                            }
                        }
                    } else if (j == 1) {
                        if (i < desWght - 2) {
                            // rowMap2 and map_train hold the same station numbers, so this lookup
                            // finds an entry for every data row.
                            DensityCount densityCount = map_train.get(rowMap2.get(i + 1));
                            int get = densityCount.getArrive();
                            k += get;
                            densityBean.setCountMaparrive(String.valueOf(get));
                        } else {
                            if (i == desWght - 2) {
                                densityBean.setCountMaparrive(String.valueOf(k));
                            }

                            if (i == desWght - 1) {
                                densityBean.setCountMaparrive("-");
                            }
                        }
                    } else {
                        if (i < desWght - 2) {
                            String start = rowMap2.get(j - 2);
                            String end = rowMap2.get(i + 1);
                            String startEnd = start + ";" + end;
                            if (map_all.get(startEnd) != null) {
                                densityBean.setSumMaparrive(String.valueOf(map_all.get(startEnd).getArrive()));
                            } else {
                                densityBean.setSumMaparrive("-");
                            }
                        } else {
                            // The two bottom rows read per-station values. allBoardMap gives the
                            // pair arrivals grouped by boarding station, and map_train gives the
                            // on-board count.
                            String station = rowMap2.get(j - 2);
                            if (allBoardMap.get(station) != null) {
                                if (allBoardMap.get(station) != null) {
                                    densityBean.setSumMapByBoardarrive(String.valueOf(allBoardMap.get(station).getArrive()));
                                }
                            }
                            if (map_train.get(station) != null) {
                                if (map_train.get(station) != null) {
                                    densityBean.setCurrentAmount(String.valueOf(map_train.get(station).getCurrentAmount()));
                                }
                            }
                        }
                    }
                }
                desDataList.add(densityBean);
            }
        }
        // The result is keyed by station number, and each entry carries board, arrive and on-board
        // counts.
        return map_train;
    }



    /**
     * 根据上车站获取指定行首车厢详细(计数)信息
     *
     * @param boardStationNo  上车站编码
     * @param arriveStationNo 到达站编码
     * @param flag            1 为只查询上车， 2 为区间上下车 ，3 为仅查询下车
     */
    public static Map<String, Object> getBoardByFromToStation(String boardStationNo, String arriveStationNo, int flag) {
        // The result holds "title" and "content" only when at least one coach was found. Otherwise
        // the map is returned empty.
        Map<String, Object> results = new HashMap<>();
        List<LinkedHashMap<String, String>> stringList = new ArrayList<>();
        List<String> coachNoList = new ArrayList<>();
        Map<String, DensityCount> map = new HashMap<>();
        Map<String, DensityCount> mapM = new HashMap<>();
        Map<String, DensityCount> allBoardMap = new HashMap<>();
        Map<String, DensityCount> sectionMap = new HashMap<>();
        Map<Integer, String> rowMap2 = new HashMap<>();
        Map<String, String> stopNameMap = new HashMap<>();
        Map<String, String> stopNoMap = new HashMap<>();
        List<SeatAreaBean> allary2 = new ArrayList<>();
        DBUtil.queryAllSeatAreas();
        // Only the seat areas returned for this board/arrive pair are counted. Every total below
        // therefore covers that one pair, not the whole train.
        allary2 = DBUtil.queryAllSeatAreasByBoardAndArrive(boardStationNo, arriveStationNo);
        rowMap2.clear();
        map.clear();
        mapM.clear();
        allBoardMap.clear();
        sectionMap.clear();
        coachNoList.clear();
        stopNameMap.clear();
        stopNoMap.clear();
        // The order of this stop list sets which pair keys exist and the order in which the
        // running on-board totals are computed.
        List<StopTimeBean> all_list = DBUtil.queryAllStopTimes();
        if (all_list.size() > 0) {
            for (int i = 0; i < all_list.size(); i++) {
                StopTimeBean model = all_list.get(i);
                //站站统计初始化
                String stopName = model.getStationNo();
                String stopNo = model.getStationName();
                rowMap2.put(i, stopName);
                stopNameMap.put(stopName, stopNo);
                stopNoMap.put(stopNo, stopName);
                map.put(stopName, new DensityCount());
                if (i < all_list.size() - 1) {
                    allBoardMap.put(stopName, new DensityCount());
                }
                for (int j = 0; j < all_list.size(); j++) {
                    String stop = all_list.get(j).getStationNo();
                    if (j > i) {
                        sectionMap.put(stopName + ";" + stop, new DensityCount());
                    }
                }
            }
            if (allary2.size() > 0) {
                for (SeatAreaBean model : allary2) {
                    String StartStation = model.getBoardStation();
                    String EndStation = model.getArriveStation();
                    String coach = model.getCoachNo();
                    String SC = StartStation + ";" + coach;  //按上车站统计断面,key为车站编号 +";"+"车厢号"
                    String EC = EndStation + ";" + coach;//按下车站统计断面
                    String M = StartStation + ";" + EndStation;
                    if (coachNoList.size() > 0) {
                        boolean existFlag = false;
                        for (String str : coachNoList) {
                            if (str.equals(coach)) {
                                existFlag = true;
                                break;
                            }
                        }
                        if (!existFlag) {
                            coachNoList.add(coach);
                        }
                    } else {
                        coachNoList.add(coach);
                    }
                    if (!StartStation.equals(EndStation)) {
                        //上车站累计上车次数加1
                        if (map.get(StartStation) != null) {
                            map.get(StartStation).setBoard(map.get(StartStation).getBoard() + 1);
                        }
                        //下车站累计到达次数加1
                        if (map.get(EndStation) != null) {
                            map.get(EndStation).setArrive(map.get(EndStation).getArrive() + 1);
                        }
                        //按区间统计上车次数加1
                        if (sectionMap.get(M) != null) {
                            sectionMap.get(M).setBoard(sectionMap.get(M).getBoard() + 1);
                        }
                        //按区间统计到达次数加1
                        if (sectionMap.get(M) != null) {
                            sectionMap.get(M).setArrive(sectionMap.get(M).getArrive() + 1);
                        }
                        //按上车站累计区间到达次数加1
                        if (map.get(StartStation) != null && sectionMap.get(M) != null) {
                            allBoardMap.get(StartStation).setArrive(allBoardMap.get(StartStation).getArrive() + 1);
                        }
                        //按上车站;车厢统计上车次数
                        if (mapM.get(SC) != null) {
                            mapM.get(SC).setBoard(mapM.get(SC).getBoard() + 1);
                        } else {
                            mapM.put(SC, new DensityCount());
                            mapM.get(SC).setBoard(1);
                        }
                        //按下车站;车厢统计到达次数
                        if (mapM.get(EC) != null) {
                            mapM.get(EC).setArrive(mapM.get(EC).getArrive() + 1);
                        } else {
                            mapM.put(EC, new DensityCount());
                            mapM.get(EC).setArrive(1);
                        }
                    }
                }
            }
            for (int i = 0; i < all_list.size() - 1; i++) {
                String str = rowMap2.get(i);
                if (i == 0) {
                    if (map.get(str) != null) {
                        //首站车内人数为上车人数
                        map.get(str).setCurrentAmount(map.get(str).getBoard());
                    }
                } else {
                    String preStr = rowMap2.get(i - 1);
                    if (map.get(preStr) != null) {
                        if (map.get(str) != null) {
                            //前一站车内人数 + 当前站上车 - 当前站下车 == 当前站车内人数
                            map.get(str).setCurrentAmount(map.get(preStr).getCurrentAmount() + map.get(str).getBoard() - map.get(str).getArrive());
                        }
                    }
                }
            }
        }
        List<String> desDataList2 = new ArrayList<>();
        String stationName = stopNameMap.get(boardStationNo);
        // 如果有车厢
        if (coachNoList.size() > 0) {
            for (String coachNo : coachNoList) {
                String key = boardStationNo + ";" + coachNo;
                if (mapM.get(key) != null) {
                    DensityCount dc = mapM.get(key);
                    int startBoard = dc.getBoard();
                    int endArrive = dc.getArrive();
                    String k = "";
                    switch (flag) {
                        case 1:
                            k = coachNo + "车厢:\t上车:" + startBoard + "人";
                            break;
                        case 2:
                            k = coachNo + "车厢:\t上车:" + startBoard + "人\t";
                            break;
                        case 3:
                            k = coachNo + "车厢:\t下车:" + endArrive + "人";
                            break;
                        default:
                    }
                    if (!k.equals("")) {
                        desDataList2.add(k);
                    }
                }
            }
            //站内上下车合计人数
            DensityCount dc = map.get(boardStationNo);
            int startBoard = dc.getBoard();
            int endArrive = dc.getArrive();
            String j = "";
            switch (flag) {
                case 1:
                    j = stationName + "\t上车合计:" + startBoard;
                    break;
                case 2:
                    // Flag 2 puts the arrival station's name in the title. noToName reads the stop
                    // list from DBUtil again to find it.
                    j = stationName + " - " + noToName(arriveStationNo) + "\t上车合计:" + startBoard;
                    break;
                case 3:
                    j = stationName + "\t下车合计:" + endArrive;
                    break;
                default:
            }
            // An unknown flag stores an empty title, but the coach list is still returned.
            results.put("title", j);
            results.put("content", desDataList2);
        }
        return results;
    }

    /**
     * 根据上车站获取指定行首车厢详细信息(计数)
     *
     * @param boardStationNo   上车站编码
     * @param flag             1 为只查询上车， 2 为上下车 ，3 为仅查询下车
     * @param state            为0时区间上下车只显示下车
     * @param changeTrainBeans 中转数据，为null时表示获取失败
     */
    public static Map<String, Object> getBoardByCoach(String boardStationNo, int flag, int state, List<ChangeTrainBean> changeTrainBeans) {
        // Counts every seat area the same way as getBoardByFromToStation, then adds transfer
        // counts from changeTrainBeans when that list is not null. Passing null marks the transfer
        // lookup as failed, and the totals line then carries a network-error notice.
        Map<String, Object> results = new HashMap<>();
        List<LinkedHashMap<String, String>> stringList = new ArrayList<>();
        List<String> coachNoList = new ArrayList<>();
        Map<String, DensityCount> map = new HashMap<>();
        Map<String, DensityCount> mapM = new HashMap<>();
        Map<String, DensityCount> allBoardMap = new HashMap<>();
        Map<String, DensityCount> sectionMap = new HashMap<>();
        Map<Integer, String> rowMap2 = new HashMap<>();
        Map<String, String> stopNameMap = new HashMap<>();
        Map<String, String> stopNoMap = new HashMap<>();
        List<SeatAreaBean> allary = new ArrayList<>();
        allary = DBUtil.queryAllSeatAreas();
        rowMap2.clear();
        map.clear();
        mapM.clear();
        allBoardMap.clear();
        sectionMap.clear();
        coachNoList.clear();
        stopNameMap.clear();
        stopNoMap.clear();
        List<StopTimeBean> all_list = DBUtil.queryAllStopTimes();
        if (all_list.size() > 0) {
            for (int i = 0; i < all_list.size(); i++) {
                StopTimeBean model = all_list.get(i);
                //站站map计数初始化
                String stopName = model.getStationNo();
                String stopNo = model.getStationName();
                rowMap2.put(i, stopName);
                stopNameMap.put(stopName, stopNo);
                stopNoMap.put(stopNo, stopName);
                map.put(stopName, new DensityCount());
                if (i < all_list.size() - 1) {
                    allBoardMap.put(stopName, new DensityCount());
                }
                for (int j = 0; j < all_list.size(); j++) {
                    String stop = all_list.get(j).getStationNo();
                    if (j > i) {
                        sectionMap.put(stopName + ";" + stop, new DensityCount());
                    }
                }
            }
            if (allary.size() > 0) {
                for (SeatAreaBean model : allary) {
                    String StartStation = model.getBoardStation();
                    String EndStation = model.getArriveStation();
                    String coach = model.getCoachNo();
                    String SC = StartStation + ";" + coach;  //按上车站统计断面,key为车站编号 +";"+"车厢号"
                    String EC = EndStation + ";" + coach;//按下车站统计断面
                    String M = StartStation + ";" + EndStation;
                    if (coachNoList.size() > 0) {
                        boolean existFlag = false;
                        for (String str : coachNoList) {
                            if (str.equals(coach)) {
                                existFlag = true;
                                break;
                            }
                        }
                        if (!existFlag) {
                            coachNoList.add(coach);
                        }
                    } else {
                        coachNoList.add(coach);
                    }
                    if (!StartStation.equals(EndStation)) {
                        if (map.get(StartStation) != null) {
                            map.get(StartStation).setBoard(map.get(StartStation).getBoard() + 1);
                        }
                        if (map.get(EndStation) != null) {
                            map.get(EndStation).setArrive(map.get(EndStation).getArrive() + 1);
                        }
                        if (sectionMap.get(M) != null) {
                            sectionMap.get(M).setBoard(sectionMap.get(M).getBoard() + 1);
                        }
                        if (sectionMap.get(M) != null) {
                            sectionMap.get(M).setArrive(sectionMap.get(M).getArrive() + 1);
                        }
                        if (map.get(StartStation) != null && sectionMap.get(M) != null) {
                            allBoardMap.get(StartStation).setArrive(allBoardMap.get(StartStation).getArrive() + 1);
                        }
                        if (mapM.get(SC) != null) {
                            mapM.get(SC).setBoard(mapM.get(SC).getBoard() + 1);
                        } else {
                            mapM.put(SC, new DensityCount());
                            mapM.get(SC).setBoard(1);
                        }
                        if (mapM.get(EC) != null) {
                            mapM.get(EC).setArrive(mapM.get(EC).getArrive() + 1);
                        } else {
                            mapM.put(EC, new DensityCount());
                            mapM.get(EC).setArrive(1);
                        }
                    }
                }
            }
            for (int i = 0; i < all_list.size() - 1; i++) {
                String str = rowMap2.get(i);
                if (i == 0) {
                    if (map.get(str) != null) {
                        map.get(str).setCurrentAmount(map.get(str).getBoard());
                    }
                } else {
                    String preStr = rowMap2.get(i - 1);
                    if (map.get(preStr) != null) {
                        if (map.get(str) != null) {
                            map.get(str).setCurrentAmount(map.get(preStr).getCurrentAmount() + map.get(str).getBoard() - map.get(str).getArrive());
                        }
                    }
                }
            }
        }
        int s = 0;
        boolean isHave = false;
        // For each coach, counts the beans whose flag2 splits on "###" into at least three parts
        // with the first part equal to that coach number. For example, "05###x###y" counts toward
        // coach "05". s is the number of beans, including beans that match no coach. isHave
        // becomes true whenever the list is not null, even if it is empty.
        if (changeTrainBeans != null) {
            s = changeTrainBeans.size();
            int t = 0;
            for (int i = 0; i < coachNoList.size(); i++) {
                t = 0;
                for (int j = 0; j < changeTrainBeans.size(); j++) {
                    ChangeTrainBean trainBean = changeTrainBeans.get(j);
                    String flag2 = trainBean.getFlag2();

                    if (!TextUtils.isEmpty(flag2)) {
                        String[] split = flag2.split("###");
                        if (split != null && split.length >= 3) {
                            String temp = split[0];
                            if (temp.equals(coachNoList.get(i))) {
                                t++;
                            }
                        }
                    }
                }
                // The transfer count is stored on the "boardStationNo;coach" entry. If the entry
                // is missing, one is created, so that coach is listed with zero boardings and
                // arrivals.
                String str = boardStationNo + ";" + coachNoList.get(i);
                DensityCount densityCount = mapM.get(str);
                if (densityCount != null) {
                    densityCount.setChangeCount(t);
                } else {
                    mapM.put(str, new DensityCount());
                    mapM.get(str).setChangeCount(t);
                }
            }

            isHave = true;
        }
        List<String> desDataList2 = new ArrayList<>();
        String stationName = stopNameMap.get(boardStationNo);
        // 如果有车厢
        if (coachNoList.size() > 0) {
            for (String coachNo : coachNoList) {
                String key = boardStationNo + ";" + coachNo;
                if (mapM.get(key) != null) {
                    DensityCount dc = mapM.get(key);
                    int startBoard = dc.getBoard();
                    int endArrive = dc.getArrive();
                    int changeCount = dc.getChangeCount();
                    String k = "";
                    // With flag 2 and state 0, only arrivals are shown; any other state shows both
                    // boardings and arrivals. The transfer count is appended only when transfer
                    // data was supplied.
                    switch (flag) {
                        case 1:
                            k = coachNo + "车厢:\t上车:" + startBoard + "人\t";
                            break;
                        case 2:
                            if (state == 0) {
                                if (isHave) {
                                    k = coachNo + "车厢:\t下车:" + endArrive + "人\t中转:" + changeCount + "人";
                                } else {
                                    k = coachNo + "车厢:\t下车:" + endArrive + "人";
                                }
                            } else {
                                if (isHave) {
                                    k = coachNo + "车厢:\t上车:" + startBoard + "人\t下车:" + endArrive + "人\t中转:" + changeCount + "人";
                                } else {
                                    k = coachNo + "车厢:\t上车:" + startBoard + "人\t下车:" + endArrive + "人";
                                }
                            }
                            break;
                        case 3:
                            if (isHave) {
                                k = coachNo + "车厢:\t" + "下车:" + endArrive + "人\t中转:" + changeCount + "人";
                            } else {
                                k = coachNo + "车厢:\t" + "下车:" + endArrive + "人";
                            }
                            break;
                        default:
                    }
                    if (!k.equals("")) {
                        desDataList2.add(k);
                    }
                }
            }
            //站内上下车合计人数
            DensityCount dc = map.get(boardStationNo);
            int startBoard = dc.getBoard();
            int endArrive = dc.getArrive();
            String j = "";
            switch (flag) {
                case 1:
                    j = stationName + "\t上车合计:" + startBoard;
                    break;
                case 2:
                    // Without transfer data, flags 2 and 3 add a second line to the title saying
                    // the transfer lookup failed. With transfer data, they show s, the total
                    // number of beans.
                    if (state == 0) {
                        if (isHave) {
                            j = stationName + "\t下车合计:" + endArrive + "\t中转:" + s;

                        } else {
                            j = stationName + "\t下车合计:" + endArrive +
                                    "\n网络异常，获取中转数据失败";
                        }
                    } else {
                        if (isHave) {
                            j = stationName + "\t上车合计:" + startBoard + "\t下车合计:" + endArrive + "\t中转:" + s;

                        } else {
                            j = stationName + "\t上车合计:" + startBoard + "\t下车合计:" + endArrive +
                                    "\n网络异常，获取中转数据失败";
                        }
                    }
                    break;
                case 3:
                    if (isHave) {
                        j = stationName + "\t下车合计:" + endArrive + "\t中转:" + s;
                    } else {
                        j = stationName + "\t下车合计:" + endArrive +
                                "\n网络异常，获取中转数据失败";
                    }
                    break;
                default:
            }
            results.put("title", j);
            results.put("content", desDataList2);
        }
        return results;
    }

    /**
     * 根据站编码获取站名
     *
     * @param stopCode
     * @return
     */
    public static String noToName(String stopCode) {
        // Rereads the stop list from DBUtil on every call and refills stopMapC2N before the
        // lookup. The result is null when the number is unknown, and a later entry wins over an
        // earlier one with the same number.
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        for (int i = 0; i < listStopTime.size(); i++) {
            StopTimeBean sb = listStopTime.get(i);
            String StationNo = sb.getStationNo();
            String StationName = sb.getStationName();
            stopMapC2N.put(StationNo, StationName);
        }
        return stopMapC2N.get(stopCode);
    }

    /**
     * Uses the given list instead of reading the database. Entries from earlier calls stay in the
     * shared map, so a number missing from this list can still resolve to a name.
     */
    public static String noToName(String stopCode, List<StopTimeBean> listStopTimes) {
        for (int i = 0; i < listStopTimes.size(); i++) {
            StopTimeBean sb = listStopTimes.get(i);
            String StationNo = sb.getStationNo();
            String StationName = sb.getStationName();
            stopMapC2N.put(StationNo, StationName);
        }
        return stopMapC2N.get(stopCode);
    }

    /**
     * 根据站名获取站编码
     *
     * @param stopName
     * @return
     */
    public static String nameToNo(String stopName) {
        // Rereads the stop list on every call. When two stops share a name, the number of the
        // later one wins.
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        for (int i = 0; i < listStopTime.size(); i++) {
            StopTimeBean sb = listStopTime.get(i);
            String StationNo = sb.getStationNo();
            String StationName = sb.getStationName();
            stopMapN2C.put(StationName, StationNo);
        }
        return stopMapN2C.get(stopName);
    }

    /**
     * Fills the shared map from the given list. Names seen in earlier calls can still resolve.
     */
    public static String nameToNo(String stopName, List<StopTimeBean> listStopTimes) {
        for (int i = 0; i < listStopTimes.size(); i++) {
            StopTimeBean sb = listStopTimes.get(i);
            String StationNo = sb.getStationNo();
            String StationName = sb.getStationName();
            stopMapN2C.put(StationName, StationNo);
        }
        return stopMapN2C.get(stopName);
    }


    /**
     * Maps a station code to its station number. String.valueOf turns a missing entry into the
     * text "null", not a null reference, so callers must compare against that text.
     */
    public static String codeToNo(String s) {
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        if (listStopTime.size() > 0) {
            for (int i = 0; i < listStopTime.size(); i++) {
                StopTimeBean sb = listStopTime.get(i);
                String StationInner = sb.getStationCode();
                String StationNo = sb.getStationNo();
                stopMapN2I.put(StationInner, StationNo);
            }
        }
        return String.valueOf(stopMapN2I.get(s));
    }


    /**
     * 获取命令字
     */
    public static short getCmdNo(byte[] tcpData) throws Exception {
        // Reads bytes 6 and 7 of the packet as a little-endian short. For example, bytes 0x01 then
        // 0x02 give 0x0201, which is 513. An array shorter than eight bytes makes System.arraycopy
        // throw.
        byte[] bandLength = new byte[2];
        System.arraycopy(tcpData, 6, bandLength, 0, 2);
        ByteBuffer buffer = ByteBuffer.wrap(bandLength);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getShort();
    }

    public static String nameToCode(String name) {
        // Rereads the stop list and refills the public name-to-code map. The result is null for an
        // unknown name.
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        if (listStopTime.size() > 0) {
            for (int i = 0; i < listStopTime.size(); i++) {
                StopTimeBean sb = listStopTime.get(i);
                String StationName = sb.getStationName();
                String StationCode = sb.getStationCode();
                stopMapN2Code.put(StationName,StationCode);
            }
        }
        return stopMapN2Code.get(name);
    }
    public static String codeToName(String code) {
        // Rereads the stop list and refills the public code-to-name map. The result is null for an
        // unknown code.
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        if (listStopTime.size() > 0) {
            for (int i = 0 ; i < listStopTime.size() ; i++){
                StopTimeBean sb = listStopTime.get(i);
                String StationName = sb.getStationName();
                String StationCode = sb.getStationCode();
                stopMapCode2Name.put(StationCode,StationName);
            }
        }
        return stopMapCode2Name.get(code);
    }
    /**
     * Works like getCurrentStop, with three differences. Index 0 is returned once the current time
     * is more than five minutes (300000 ms) before the first stop. TrainPosition entries are not
     * skipped. A null or empty list, or a time no interval brackets, gives 0 instead of -1. For
     * example, with the first stop at 08:00 and the time 07:57, the scan runs, finds no match
     * because it needs a time after 08:00, and returns 0.
     */
    public static int getCurrentStop1(List<StopTimeBean> list) {
        if (list != null && list.size() > 0) {
            StopTimeBean sb = list.get(0);
            int adjustTime = sb.getAdjustTime();
            String StartTime = sb.getStartTime() == null ? "" : sb.getStartTime();
            String DayDifference = sb.getDayDifference() == null ? "0" : sb.getDayDifference();
            String StartTraindate = sb.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : sb.getStartTraindate();
            StopTimeBean sb1 = list.get(list.size() - 1);
            int adjustTime1 = sb1.getAdjustTime();
            String StartTime1 = sb1.getStartTime() == null ? "" : sb1.getStartTime();
            String DayDifference1 = sb1.getDayDifference() == null ? "0" : sb1.getDayDifference();
            String StartTraindate1 = sb1.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : sb1.getStartTraindate();
            long currentStop = TimeUtil.getTimeFromStoptime3(StartTraindate, StartTime, DayDifference, adjustTime);
            long nextStop = TimeUtil.getTimeFromStoptime3(StartTraindate1, StartTime1, DayDifference1, adjustTime1);

            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis < currentStop - 5 * 60 * 1000) {
                return 0;
            } else if (currentTimeMillis > nextStop) {
                return list.size() - 1;
            } else {
                for (int i = 0; i < list.size() - 1; i++) {
                    StopTimeBean ct = list.get(i);
                    int currentAdjustTime = ct.getAdjustTime();
                    String currentStartTime = ct.getStartTime() == null ? "" : ct.getStartTime();
                    String currentDayDifference = ct.getDayDifference() == null ? "0" : ct.getDayDifference();
                    String currentStartTraindate = ct.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : ct.getStartTraindate();
                    StopTimeBean ct2 = list.get(i + 1);
                    int nextAdjustTime = ct2.getAdjustTime();
                    String nextStartTime = ct2.getStartTime() == null ? "" : ct2.getStartTime();
                    String nextDayDifference = ct2.getDayDifference() == null ? "0" : ct2.getDayDifference();
                    String nextStartTraindate = ct2.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : ct2.getStartTraindate();
                    long currentStop1 = TimeUtil.getTimeFromStoptime3(currentStartTraindate, currentStartTime, currentDayDifference, currentAdjustTime);
                    long nextStop1 = TimeUtil.getTimeFromStoptime3(nextStartTraindate, nextStartTime, nextDayDifference, nextAdjustTime);

                    // The comparisons are strict, as in getCurrentStop. A time exactly equal to a
                    // stop's time falls through to the final return of 0.
                    if (currentTimeMillis > currentStop1 && currentTimeMillis < nextStop1) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Joins date (yyyyMMdd) and time (HHmm) into yyyyMMddHHmm, parses it in the default time zone
     * and adds DayDifference days. Returns true when that moment is no more than 5 minutes ahead
     * of now and no more than 2 minutes behind. For example, 3 minutes ahead gives true, 6 minutes
     * ahead gives false, 1 minute past gives true, and 3 minutes past gives false.
     */
    public static boolean TimeDifference(String date, String time, String DayDifference) {
        try {

            StringBuffer d = new StringBuffer().append(date).append(time);
            String pattern = "yyyyMMddHHmm";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(d.toString()));
            calendar.add(Calendar.DAY_OF_MONTH,Integer.parseInt(DayDifference));
            long meridiem= calendar.getTimeInMillis();//转换为毫秒
            if ((meridiem - System.currentTimeMillis()) > 5 * 60 * 1000){
                return false;
            }
            if ((calendar.getTimeInMillis() - System.currentTimeMillis()) < -2L * 60 * 1000){
                return false;
            }
            return true;
        }
        catch (Exception e){
            // 时间解析失败时按在时间范围内处理
            return true;
        }
    }
    /**
     * Same check as TimeDifference, except the allowed lead is time1 minutes instead of 5. For
     * example, with time1 = 10, a stop 8 minutes ahead gives true and one 12 minutes ahead gives
     * false. The 2-minute allowance after the stop does not change.
     */
    public static boolean TimeDifferenceStation( String date, String time,String DayDifference,int time1) {
        try {

            StringBuffer d = new StringBuffer().append(date).append(time);
            String pattern = "yyyyMMddHHmm";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(d.toString()));
            calendar.add(Calendar.DAY_OF_MONTH,Integer.parseInt(DayDifference));
            long meridiem= calendar.getTimeInMillis();//转换为毫秒
            if ((meridiem - System.currentTimeMillis()) > time1 * 60 * 1000){
                return false;
            }
            if ((calendar.getTimeInMillis() - System.currentTimeMillis()) < -2L * 60 * 1000){
                return false;
            }
            return true;
        }
        catch (Exception e){
            // 时间解析失败时按在时间范围内处理
            return true;
        }
    }

    /**
     * Loads the logged-in user and train direction from SharedPCache and maps stopno to a station
     * code on the calling thread. It then starts a thread that calls ZcService.lklc_check with the
     * user's start date, the train number, that code and "60". Depending on the outcome, the
     * Callback receives either the parsed response with transfer-aware counts or null with
     * failure-marked counts. Both are posted to the main looper.
     */
    public static void getChangeCount(final Context context, final int flag, String stopno, final Callback callback) {

        final User user = SharedPCache.getInstance().readLoginUser_init();
        TrainDir trainDir = SharedPCache.getInstance().readTrainDir_init();
        String trainNo = "";
        if (trainDir != null) {
            // With no stored train direction, the train number stays an empty string and the
            // request is still sent.
            trainNo = trainDir.createTrainNo();
        }
        final String time = String.valueOf(60);
        // noToCode reads the stop list from DBUtil here, before the worker thread starts.
        final String code = noToCode(stopno);
        final String finalTrainNo = trainNo;
        final String finalStopno = stopno;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String date = user.getStartDate();
                // The default response is replaced when the call succeeds. On an exception,
                // retcode becomes -1 so the success branch is skipped, and thrown keeps the
                // else-if branch from posting a second callback.
                RpcResponse rpcResponse = new RpcResponse();
                boolean thrown = false;
                try {
                    rpcResponse = new ZcService().lklc_check(date, finalTrainNo, code, time, "V2.002.00");
                } catch (Exception e) {
                    e.printStackTrace();
                    thrown = true;
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // getBoardByCoach runs inside the posted Runnable, so its DBUtil
                                // queries execute on the main thread.
                                callback.getData(null, getBoardByCoach(finalStopno, flag, 2, null));
                            }

                        });
                    }
                }
                // A nonzero retcode without an exception, or a JSONException below, delivers
                // the callback without transfer data.
                if (rpcResponse.getRetcode() == 0) {
                    // The response is serialized to JSON text with Gson and reopened with org.json
                    // to extract "responseBody". That string is then parsed again as a list of
                    // ChangeTrainBean.
                    Gson gson = new Gson();
                    String rpcResponseStr = gson.toJson(rpcResponse);
                    try {
                        final JSONObject jsonObject = new JSONObject(rpcResponseStr);
                        final RpcResponse response = gson.fromJson(rpcResponseStr, new TypeToken<RpcResponse>() {
                        }.getType());
                        // org.json's getString throws JSONException when the key is absent. That
                        // lands in the catch below, which delivers the counts without transfer
                        // data.
                        String responseBody = jsonObject.getString("responseBody") == null ? "" : jsonObject.getString("responseBody");
                        final List<ChangeTrainBean> changeTrainBeans = gson.fromJson(responseBody, new TypeToken<List<ChangeTrainBean>>() {
                        }.getType());
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.getData(response, getBoardByCoach(finalStopno, flag, 2, changeTrainBeans));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postWithoutTransfer(callback, finalStopno, flag);
                    }

                } else if (!thrown) {
                    postWithoutTransfer(callback, finalStopno, flag);
                }
            }
        };
        new Thread(runnable).start();


    }

    /**
     * Posts getBoardByCoach with null transfer data. The totals line then carries the failure
     * notice, and the response passed to the Callback is null.
     */
    private static void postWithoutTransfer(final Callback callback, final String stopno, final int flag) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.getData(null, getBoardByCoach(stopno, flag, 2, null));
                }
            });
        }
    }

    /**
     * response is null whenever transfer data could not be obtained. results is getBoardByCoach's
     * map: "title" and "content", or empty when no coach was found.
     */
    public interface Callback {
        void getData(RpcResponse response, Map<String, Object> results);
    }


    public static String noToCode(String stopCode) {

        // Rereads the stop list and fills stopMapNo2Code, mapping station number to station code.
        // The result is null for an unknown number. The map is a static field initialized when the
        // class loads, before any method can run.
        listStopTime = (ArrayList<StopTimeBean>) DBUtil.queryAllStopTimes();
        for (int i = 0; i < listStopTime.size(); i++) {
            StopTimeBean sb = listStopTime.get(i);
            String StationNo = sb.getStationNo();
            String StationCode = sb.getStationCode();
            stopMapNo2Code.put(StationNo,StationCode);
        }
        return stopMapNo2Code.get(stopCode);
    }
    private static  Map<String,String> stopMapNo2Code = new HashMap<String, String>();


    /**
     * Looks the code up in TRSDataCache's station dictionary and returns the second element of the
     * entry, trimmed. A missing or empty entry gives "". A one-element entry makes ro[1] throw.
     */
    public static String statioName(String stopCode) {
        String[] ro;
        ro = TRSDataCache.getStationDicMap().get(stopCode);
        String stationName = "";
        if (ro == null || ro.length == 0) {
            return stationName;
        } else {
            stationName = ro[1].trim();
        }
        return stationName;
    }

    /**
     * Date-only pattern shared by getTrainDateByName and getTrainDateList for parsing and
     * formatting in the default time zone.
     */
    private static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

    public static List<String> getStopNameList() {

        // Station names in the order the DBUtil query returns them. A null or empty list gives an
        // empty result.
        List<String> stopNameList = new ArrayList<String>();
        List<StopTimeBean> list = DBUtil.queryAllStopTimes();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                stopNameList.add(list.get(i).getStationName());
            }
        }
        return stopNameList;


    }

    //根据stopName 获取接下来的站点
    public static List<String> getNameList(String stopName) {
        // Returns the names of the stops after the first stop named stopName. For example, stops
        // A, B, C, D with "B" give [C, D]. An empty stopName returns every name, while an unknown
        // or null name returns an empty list.
        List<String> stopNameList = new ArrayList<String>();
        List<StopTimeBean> list = DBUtil.queryAllStopTimes();
        if (list == null) {
            return stopNameList;
        }
        boolean isFlag = false;
        if ("".equals(stopName)) {
            isFlag = true;
        }
        for (int i = 0; i < list.size(); i++) {
            StopTimeBean stb = list.get(i);
            if (isFlag) {
                stopNameList.add(stb.getStationName());
            } else {
                if (stb.getStationName().equals(stopName)) {
                    isFlag = true;
                }
            }
        }
        return stopNameList;
    }

    //根据站名获取对应的日期
    public static String getTrainDateByName(String stopName) {
        // Shifts the stored start date by the day difference of the first stop with this name; an
        // unknown name adds 0 days. An 8-character start date is reformatted to yyyy-MM-dd, and a
        // 10-character one is used as it is. Any other length, an empty date or a parse failure
        // gives "". For example, a day difference of 1 returns the start date one day later.
        String startTime = PreferenceUtils.getInstance().getStartDate();
        int dayDifference = 0;
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        if (stopTimeBeans != null) {
            for (int i = 0; i < stopTimeBeans.size(); i++) {
                StopTimeBean stopTimeBean = stopTimeBeans.get(i);
                if (stopTimeBean.getStationName().equals(stopName)) {
                    dayDifference = Integer.valueOf(stopTimeBean.getDayDifference());
                    break;
                }
            }
        }


        if (startTime == null || startTime.equals("")) {
            return "";
        }

        String startDate = "";
        if (startTime.length() == 8) {
            startDate = startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8);
        }
        if (startTime.length() == 10) {
            startDate = startTime;
        }
        if (startDate.length() != 10) {
            return  "";
        }
        long time = 0;
        try {
            time = SDF.parse(startDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Adds whole days as milliseconds to midnight of the start date, then formats the sum back
        // to yyyy-MM-dd.
        time += (24*60*60*1000 * dayDifference);

        startDate = SDF.format(new Date(time));




        return startDate;
    }

    public static List<String> getTrainDateList() {
        // Lists one date per day, from the start date through the start date plus the last stop's
        // day difference. For example, a difference of 2 gives three dates. A missing or badly
        // sized start date gives an empty list.
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        int dayDifferenceInt = 0;
        if (stopTimeBeans != null) {
            StopTimeBean stopTimeBean = stopTimeBeans.get(stopTimeBeans.size() - 1);
            String dayDifference = stopTimeBean.getDayDifference();
            dayDifferenceInt = Integer.valueOf(dayDifference);
        }
        List<String> allDates = new ArrayList<>();
        String startTime = PreferenceUtils.getInstance().getStartDate();
        if (startTime == null || startTime.equals("")) {
            return allDates;
        }
        String startDate = "";
        if (startTime.length() == 8) {
            startDate = startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" + startTime.substring(6, 8);
        }
        if (startTime.length() == 10) {
            startDate = startTime;
        }
        if (startDate.length() != 10) {
            return allDates;
        }
        long time = 0;
        for (int i = 0; i <= dayDifferenceInt; i++){
            try {
                // The same start date is parsed on every pass. Only the i-day offset added before
                // formatting changes from one date to the next.
                time = SDF.parse(startDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return allDates;
            }
            allDates.add(SDF.format(new Date(24 * 60 * 60 * 1000 * i + time)));
        }

        return allDates;
    }

    public static String getStationCodeByName(String stopName) {
        // Scans station_dic.dat in the app data folder line by line, splitting each line on tabs.
        // The first line whose second field equals stopName supplies its first field as the code.
        // If no line matches, the result is "".
        List<String> fileContentList = FileCache.getFileContentList(FileUtil.dir_appdatas + "/station_dic.dat");
        for (int i = 0; i < fileContentList.size(); i++) {
            String record = fileContentList.get(i);
            String[] fields = record.split("\t");
            if (fields.length >= 2) {
                if (fields[1].equals(stopName)) {
                    return fields[0];
                }
            }
        }
        return "";
    }
    public static void getDecentByCoach() {
    }
}
