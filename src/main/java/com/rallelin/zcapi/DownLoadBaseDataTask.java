/*
 * Singleton that downloads a train's base data through ZcService RPC queries: the train directory,
 * stop stations, capacity rows and per-coach seat rows, plus seat updates after a stop. Each
 * download reads the train code, start date and train number from the logged-in user and builds a
 * tab-separated request. It checks for retcode 0, parses the body as a JSON array and splits the
 * first element's "data" string into lines and tab fields. getTrainDir saves the location code of
 * the selected directory row in SharedPreferences; getDingyuan, getSeatArea and updateSeatArea
 * read it back, and if it is empty they call getTrainDir and return null. getSeatArea keeps
 * partial results in fields so a failed run can resume at the coach where it stopped.
 */
package com.rallelin.zcapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ZtcUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.rallelin.register.bus.Table;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.TrainSeat;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 查询下载基础数据
 */

public class DownLoadBaseDataTask {

    private static final String TAG = "DownLoadBaseDataTask";
    /**
     * Parses the user's start date (yyyyMMdd digits) followed by a stop's start time (HHmm digits)
     * into one instant.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Preferences file "TrainOffice" holds the location code under LOCATION_CODE, so the code
     * survives between calls and between runs.
     */
    private final SharedPreferences mSharedPreferences;
    private static final String LOCATION_CODE = "locationCode";

    private String mTrainCode;
    private String mStartDate;
    private String mLocationCode;
    private String mTrainNo;
    /**
     * Selects which directory row's fifth field becomes the location code; 0 means the first row
     * returned by getTrainDir.
     */
    private int mIndex = 0;
    /**
     * Created eagerly during class initialization, and the constructor calls getSharedPreferences
     * on ZtcUtil.application, so that field must already hold a context when this class is first
     * used.
     */
    private static DownLoadBaseDataTask task = new DownLoadBaseDataTask();
    /**
     * Raw lines of the last directory response; setLocationCodeIndex reads from these without a
     * new query.
     */
    private String[] dirs;
    /**
     * Coach that getSeatArea was fetching when it last stopped; an empty string means the next run
     * starts at the first coach.
     */
    private String currentUpdateCoachNo = "";
    /**
     * Seat rows accumulated by getSeatArea across calls; it is reset to null only after every
     * coach has been processed.
     */
    private List<String[]> list;

    public static DownLoadBaseDataTask getInstance() {
        return task;
    }

    private DownLoadBaseDataTask() {
        mSharedPreferences = ZtcUtil.application.getSharedPreferences("TrainOffice", Context.MODE_PRIVATE);
    }

    /**
     * 调号时 设置当前lc,
     *
     * @param index 当前lc的index
     */
    public void setLocationCodeIndex(int index) {
        // mIndex is set before the null check, so when no directory has been loaded yet the index
        // still takes effect on the next getTrainDir. An out-of-range index or a short row throws;
        // the exception is caught and printed, and the stored code stays unchanged.
        try {
            mIndex = index;
            if (dirs != null) {
                String s = dirs[index];
                // The fifth tab-separated field of a directory row is the location code.
                mLocationCode = s.split("\t")[4].trim();
                mSharedPreferences.edit().putString(LOCATION_CODE, mLocationCode).apply();
                Log.i(TAG, "setLocationCodeIndex: index=" + index + ",mLocationCode=" + mLocationCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车次号,始发日期,车次
     *
     * @return 调图信息
     */
    public List<String[]> getTrainDir() {
        // The request content is start date, tab, train code, sent as query type 2 with station
        // "AD".
        mTrainCode = LoginUser.getInstance().getUser().getTrainCode();
        mStartDate = LoginUser.getInstance().getUser().getStartDate();
        String content = mStartDate + "\t" + mTrainCode;
        LogUtil.i(TAG, "getTrainDir: content=" + content);
        try {
            RpcResponse response = new ZcService().univers_command_query_loc(2,
                    content,
                    "2", "AD", "V2.002.00");
            LogUtil.i(TAG, "getTrainDir getRetcode: " + response.getRetcode()
                    + ",getErrorMsg: " + response.getErrorMsg());
            // A non-zero retcode, an empty array or any RuntimeException (including a malformed
            // row) makes the method return null.
            if (response.getRetcode() == 0) {
                String res = response.getResponseBody().toString();
                LogUtil.i(TAG, "getTrainDir getResponseBody: " + res);
                JSONArray array = JSON.parseArray(res);
                if (array.size() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    String data = object.getString("data");
                    LogUtil.i(TAG, "getTrainDir data: " + Arrays.toString(data.split("\t")));
                    // dirs is replaced before the rows are checked, so a later parse failure still
                    // leaves the new lines in place for setLocationCodeIndex.
                    dirs = data.split("\n");
                    List<String[]> resList = new ArrayList<>();
                    String[] arr;
                    for (int i = 0; i < dirs.length; i++) {
                        String s = dirs[i];
                        arr = s.split("\t");
                        String trainCode = arr[0].trim();
                        String entryDate = arr[1].trim();
                        String entryT = arr[2].trim();
                        String trainNo = arr[3].trim();

                        // Only the row at mIndex stores its location code. If mIndex is at or
                        // beyond the number of rows, nothing is saved and the previous preference
                        // value remains.
                        if (mIndex == i) {
                            mLocationCode = arr[4].trim();
                            mSharedPreferences.edit().putString(LOCATION_CODE, mLocationCode).apply();
                        }
                        // Splits trainNo into its first two characters, its second-to-last
                        // character and its last character. For "240000G1010C" this gives "24",
                        // "0" and "C". A trainNo shorter than two characters throws and the method
                        // returns null.
                        String trainNo1 = trainNo.substring(0, 2);
                        String trainNo2 = trainNo.substring(trainNo.length() - 2, trainNo.length() - 1);
                        String trainNo3 = trainNo.substring(trainNo.length() - 1);
                        // Pads trainCode on the left to 8 characters: "G101" becomes "0000G101". A
                        // code longer than 8 keeps only its last 8 characters. fullTrainNo is only
                        // logged.
                        String temp = "00000000" + trainCode;
                        String fullTrainNo = trainNo1 + temp.substring(temp.length() - 8) + trainNo2 + trainNo3;
                        LogUtil.i(TAG, "getResponseBody mTrainNo: " + trainNo);
                        LogUtil.i(TAG, "getResponseBody trainNo2: " + fullTrainNo);
                        // Output row: train code, entry date, entry time, the three trainNo pieces
                        // and two empty placeholders.
                        String[] ss = {trainCode, entryDate, entryT, trainNo1, trainNo2, trainNo3, "", ""};
                        resList.add(ss);
                    }
                    return resList;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 停靠站信息
     */
    public List<String[]> getStopTimes() {
        mTrainCode = LoginUser.getInstance().getUser().getTrainCode();//车组
        mStartDate = LoginUser.getInstance().getUser().getStartDate();//始发日期
        mTrainNo = LoginUser.getInstance().getUser().getTrainNo();//车次
        // Unlike getTrainDir, this request uses the train number, sent as query type 3 without a
        // station.
        String content = mStartDate + "\t" + mTrainNo;
        try {
            LogUtil.i(TAG, "getStopTime: content=" + content);
            RpcResponse response = new ZcService().univers_command_query(3, content, "AD", "V2.002.00");
            if (response.getRetcode() == 0) {
                String res = response.getResponseBody().toString();
                LogUtil.i(TAG, "getStopTime getResponseBody: " + res);
                JSONArray array = JSON.parseArray(res);
                if (array.size() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    String data = object.getString("data");
                    // An empty data string returns null, while data whose lines are all skipped
                    // returns an empty list.
                    if (!TextUtils.isEmpty(data)) {
                        String[] dataSplit = data.split("\n");
                        List<String[]> list = new ArrayList<>();
                        String[] arr;
                        String[] res2;
                        for (int i = 0; i < dataSplit.length; i++) {
                            arr = dataSplit[i].split("\t");
                            // Field 3 is the stop's start time; rows where it is empty or contains
                            // "*" are skipped. Kept rows need at least 8 fields, otherwise the
                            // exception discards the whole result and null is returned.
                            if (!arr[3].equals("") && !arr[3].contains("*")) {//该车站不停车,就不用下载
                                String teleCode = arr[0].trim();
                                String name = arr[1].trim();
                                String startT = arr[3].trim();
                                String endT = arr[4].trim();
                                String nb = arr[6].trim();
                                String distance = arr[5].trim();
                                String locationCode = arr[7].trim();
                                // Output order is fields 0, 1, 3, 4, 6, 5, 7: field 2 is dropped
                                // and fields 5 and 6 change places.
                                res2 = new String[]{teleCode, name, startT, endT, nb, distance, locationCode};
                                LogUtil.i(TAG, "getStopTime: arr=" + Arrays.toString(res2));
                                list.add(res2);
                            }
                        }
                        return list;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gates the capacity and seat downloads on the first stop in Train's stop list, taking its
     * start time on the user's start date.
     */
    private boolean isIn50Minute() {
        List<InterfaceParam.IStopTime> stopTimes = Train.getInstance().getStopTimes();
        if (stopTimes != null && stopTimes.size() > 0) {
            InterfaceParam.IStopTime stopTime = stopTimes.get(0);
            String startT = stopTime.getStartT();
            try {
                String getTime = LoginUser.getInstance().getUser().getStartDate() + startT;
                LogUtil.i(TAG, "isIn50Minute: " + getTime);
                Date parse = SDF.parse(getTime);
                long time = parse.getTime();
                long currTime = System.currentTimeMillis();
                // 60*50*1000 is 3,000,000 ms, which is 50 minutes. With a departure at 10:00, a
                // current time of 9:15 gives 45 minutes and returns true, and 9:05 gives 55
                // minutes and returns false. Any time after departure makes the difference
                // negative, so it also returns true.
                if (time - currTime < 60 * 50 * 1000) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "isIn50Minute: 停靠站下载未完成");
        }
        // False is also returned when the time cannot be parsed or no stop times have been
        // downloaded.
        return false;
    }

    /**
     * 需在发车前50分钟内且已取得locationCode时下载
     *
     * @return 定员数据
     */
    public List<String[]> getDingyuan() {
        boolean isIn50Minute = isIn50Minute();
        if (!isIn50Minute) {
            return null;
        }
        mTrainCode = LoginUser.getInstance().getUser().getTrainCode();//车组
        mStartDate = LoginUser.getInstance().getUser().getStartDate();//始发日期
        mTrainNo = LoginUser.getInstance().getUser().getTrainNo();//车次
        // The location code comes from preferences, not from the field. When it is empty,
        // getTrainDir is called to store one and null is returned, so the caller must call again
        // to get data.
        mLocationCode = mSharedPreferences.getString(LOCATION_CODE, "");
        if (TextUtils.isEmpty(mLocationCode)) {
            getTrainDir();
            return null;
        }
        // The request content is start date, train number and location code, sent as query type 6
        // with the location code as the station.
        String content = mStartDate + "\t" + mTrainNo + "\t" + mLocationCode;
        try {
            LogUtil.i(TAG, "getDingyuan: content=" + content);
            RpcResponse response = new ZcService().univers_command_query_loc(6, content, "6", mLocationCode, "V2.002.00");
            LogUtil.i(TAG, "getDingyuan getRetcode: " + response.getRetcode() + ",getErrorMsg: " + response.getErrorMsg());
            if (response.getRetcode() == 0) {
                String res = response.getResponseBody().toString();
                JSONArray array = JSON.parseArray(res);
                if (array.size() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    String data = object.getString("data");
                    LogUtil.i(TAG, "getDingyuan getRes: " + res);
                    LogUtil.i(TAG, "getDingyuan: data=" + data);
                    if (!TextUtils.isEmpty(data)) {
                        // Each line is split into raw tab fields, with no trimming and no check on
                        // field count.
                        String[] split = data.split("\n");
                        List<String[]> list = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            String[] row = split[i].split("\t");
                            list.add(row);
                        }
                        return list;
                    }
                } else {
                    LogUtil.e(TAG, "getDingyuan: 暂无定员数据");
                }
            } else {
                LogUtil.e(TAG, "getDingyuan: " + response.getErrorMsg());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按车厢逐个下载席位数据
     *
     * @return 席位数据
     */
    public List<String[]> getSeatArea() {
        boolean isIn50Minute = isIn50Minute();
        if (!isIn50Minute) {
            return null;
        }
        mTrainCode = LoginUser.getInstance().getUser().getTrainCode();//车组
        mStartDate = LoginUser.getInstance().getUser().getStartDate();//始发日期
        mTrainNo = LoginUser.getInstance().getUser().getTrainNo();//车次
        mLocationCode = mSharedPreferences.getString(LOCATION_CODE, "");
        if (TextUtils.isEmpty(mLocationCode)) {
            getTrainDir();
            return null;
        }
        try {
            // Builds the distinct coach numbers in first-seen order from Train's seats. A null
            // seat list throws and is caught, and null is returned.
            List<TrainSeat> trainSeats = Train.getInstance().getTrainSeats();
            List<String> typeList = new ArrayList<>();
            for (TrainSeat trainSeat : trainSeats) {
                String coachNo = trainSeat.getCoacheNo();
                if (!typeList.contains(coachNo)) {
                    typeList.add(coachNo);
                }
            }
            try {
                // 从上次中断的车厢继续下载
                int start = 0;
                // Resume step: start is set to the index of the coach that was in progress when a
                // previous call failed. If that coach is no longer in the list, start stays 0.
                if (!TextUtils.isEmpty(currentUpdateCoachNo)) {
                    for (int i = 0; i < typeList.size(); i++) {
                        String coachNo = typeList.get(i);
                        if (currentUpdateCoachNo.equals(coachNo)) {
                            start = i;
                            break;
                        }
                    }
                }
                // A list left by a failed call is kept, so rows from coaches that already finished
                // are not fetched again.
                if (list == null) {
                    list = new ArrayList<>();
                }
                //遍历车厢
                for (int i = start; i < typeList.size(); i++) {
                    String coachNo = typeList.get(i);
                    // Set before the request, so an exception leaves this coach as the resume
                    // point.
                    currentUpdateCoachNo = coachNo;
                    LogUtil.e(TAG, "getSeatArea: coachNo=" + coachNo + ",start");
                    // The last field "*" requests every seat of this coach; updateSeatArea
                    // replaces it with a station code on retry.
                    String content = mStartDate + "\t" + mTrainNo + "\t" + mLocationCode + "\t"
                            + coachNo + "\t*";
                    LogUtil.i(TAG, "getSeatArea run: " + content);
                    //传入站场是lc
                    RpcResponse response = new ZcService().univers_command_query_loc(7, content, "7", mLocationCode, "V2.002.00");
                    LogUtil.i(TAG, "getSeatArea getRetcode: " + response.getRetcode()
                            + ",getErrorMsg: " + response.getErrorMsg());
                    // The body is parsed only after the retcode is checked; a body that is not a
                    // JSON array throws here and leaves currentUpdateCoachNo set for
                    // resumption.
                    if (response.getRetcode() == 0) {
                        // A non-zero retcode skips this coach with no retry, and the loop moves on
                        // to the next coach.
                        JSONArray array = JSON.parseArray(response.getResponseBody().toString());
                        if (array.size() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String data = object.getString("data");
                            String[] split = data.split("\n");
                            for (String aDatum : split) {
                                String[] arr = aDatum.split("\t");
                                LogUtil.i(TAG, "getSeatArea: " + Arrays.toString(arr));
                                // Rows with 8 or fewer fields are ignored.
                                if (arr.length > 8) {
                                    String flag = arr[7].trim();
                                    // Flag "0" becomes "-1". When field 8 is "0J", field 5
                                    // replaces the type and the flag becomes "1". With field 5
                                    // "X", field 6 "Y" and field 7 "0": if field 8 is "0J" the
                                    // result is type "X" and flag "1"; if field 8 is "1A" the
                                    // result is type "Y" and flag "-1".
                                    flag = "0".equals(flag) ? "-1" : flag;
                                    String newTrainType = arr[6].trim();
                                    if ("0J".equals(arr[8].trim())) {
                                        newTrainType = arr[5].trim();
                                        flag = "1";
                                    }
                                    // Output row: field 4, the chosen type, field 5, fields 1 to
                                    // 3, the flag and a constant "0".
                                    String[] res2 = new String[]{
                                            arr[4].trim(),
                                            newTrainType,
                                            arr[5].trim(),
                                            arr[1].trim(),
                                            arr[2].trim(),
                                            arr[3].trim(),
                                            flag,
                                            "0"
                                    };
                                    list.add(res2);
                                }
                            }
                        } else {
                            LogUtil.e(TAG, "getSeatArea: 席位数据为空");
                        }
                    }
                    LogUtil.i(TAG, "getSeatArea: coachNo=" + coachNo + ",end,size=" + list.size());
                }
                // After every coach has been processed the resume state is cleared, so the next
                // call starts fresh at the first coach with a new list.
                currentUpdateCoachNo = "";
                List<String[]> list2 = list;
                list = null;
                return list2;
            } catch (Exception e) {
                // On failure the accumulated list and current coach are kept for the next call,
                // and null is returned.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否到达更新时间
     */
    public boolean isUpdateTime(String lc) {
        // Uses the first stop whose teleCode equals lc. If no stop matches, the result is false.
        List<InterfaceParam.IStopTime> stopTimes = Train.getInstance().getStopTimes();
        boolean isUpdateTime = false;
        if (stopTimes != null) {
            for (int i = 0; i < stopTimes.size(); i++) {
                InterfaceParam.IStopTime stopTime = stopTimes.get(i);
                String teleCode = stopTime.getTeleCode();
                if (TextUtils.equals(lc, teleCode)) {
                    String currDate = LoginUser.getInstance().getUser().getStartDate();
                    String startT = stopTime.getStartT();
                    Date downloadDate = DateHelper.getDownloadDate(currDate, startT,
                            stopTime.getDayDiff());
                    long downloadTime = downloadDate.getTime();
                    long currTime = System.currentTimeMillis();
                    // 10*60*1000 is 600,000 ms. Update time is reached once the current time is at
                    // least 10 minutes past the download date that DateHelper computes from the
                    // start date, the stop's start time and its day difference.
                    if ((currTime - downloadTime) >= 10 * 60 * 1000) {//到达更新时间(10分钟)
                        isUpdateTime = true;
                    }
                    break;
                }
            }
        } else {
            // Stop times that are null also give false.
            LogUtil.e(TAG, "isUpdateTime: 未到更新时间");
        }
        return isUpdateTime;
    }

    /**
     * 到达更新时间(停站时刻后10分钟)后，按车厢逐个更新座位数据
     */
    public List<String[]> updateSeatArea(String lc) {
        // Unlike getSeatArea, this method keeps no resume state; each call walks every coach from
        // the first.
        boolean isUpdateTime = isUpdateTime(lc);
        if (!isUpdateTime) {
            return null;
        }
        mTrainCode = LoginUser.getInstance().getUser().getTrainCode();//车组
        mStartDate = LoginUser.getInstance().getUser().getStartDate();//始发日期
        mTrainNo = LoginUser.getInstance().getUser().getTrainNo();//车次
        mLocationCode = mSharedPreferences.getString(LOCATION_CODE, "");
        if (TextUtils.isEmpty(mLocationCode)) {
            getTrainDir();
            return null;
        }
        try {
            List<TrainSeat> trainSeats = Train.getInstance().getTrainSeats();
            List<String> typeList = new ArrayList<>();
            for (TrainSeat trainSeat : trainSeats) {
                String coachNo = trainSeat.getCoacheNo();
                if (!typeList.contains(coachNo)) {
                    typeList.add(coachNo);
                }
            }
            try {
                //遍历车厢
                for (int i = 0; i < typeList.size(); i++) {
                    String coachNo = typeList.get(i);
                    LogUtil.e(TAG, "updateSeatArea: coachNo=" + coachNo + ",start");
                    String content = mStartDate + "\t" + mTrainNo + "\t" + mLocationCode + "\t"
                            + coachNo + "\t*";
                    LogUtil.e(TAG, "updateSeatArea run: " + content);
                    //传入站场是lc
                    RpcResponse response = new ZcService().univers_command_query_loc(
                            7, content, "7", mLocationCode, "V2.002.00");
                    if (response.getRetcode() == 0) {
                        LogUtil.i(TAG, "updateSeatArea getRetcode: " + response.getRetcode()
                                + ",getErrorMsg: " + response.getErrorMsg());
                        JSONArray array = JSON.parseArray(response.getResponseBody().toString());
                        if (array.size() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String data = object.getString("data");
                            String[] split = data.split("\n");
                            // Raw response lines are passed unparsed, together with the coach
                            // number, to Table under "update_seat_area2". Coaches handled before
                            // an exception have already been passed on.
                            Table.callData("update_seat_area2", split, coachNo);
                        } else {
                            LogUtil.e(TAG, "updateSeatArea: 席位数据为空");
                        }
                    } else if (response.getErrorMsg().contains("-90020 compress failed")) {
                        content = mStartDate + "\t" + mTrainNo + "\t" + mLocationCode + "\t" + coachNo + "\t" + lc;
                        Log.e(TAG, "按车站更新run: " + content);
                        RpcResponse response1 = new ZcService().univers_command_query_loc(7, content, "7", mLocationCode, "V2.002.00");
                        if (response1.getRetcode() == 0) {
                            JSONArray array = JSON.parseArray(response1.getResponseBody().toString());
                            if (array.size() > 0) {
                                JSONObject object = array.getJSONObject(0);
                                String data = object.getString("data");
                                String[] split = data.split("\n");
                                Table.callData("update_seat_area2", split, coachNo);
                            } else {
                                LogUtil.e(TAG, "updateSeatArea: 席位数据为空");
                            }
                        } else {
                            LogUtil.e(TAG, "updateSeatArea: " + response1.getErrorMsg());
                        }
                    } else {
                        LogUtil.e(TAG, "updateSeatArea: " + response.getErrorMsg());
                    }
                }
                // An empty list signals that the loop finished. Null signals that the update time
                // was not reached, no location code was stored, or an exception occurred.
                return new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
