/*
 * Builds and sends order and seat queries for ticket checking through ApiUtil.web, then normalizes
 * each reply before passing it to the caller's callback. Empty results are passed to onSucceed as
 * "[]". Failures are passed to onFailed with a RuntimeException that carries the server message.
 * The operator strings are "ZCY#" plus a code and '#'-separated fields taken from PreferenceUtils
 * and DeviceUtil. The seat query needs a location code, which is fetched once and then kept in
 * preferences.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;

/*
 *智能验票功能订单查询方法
 */
public class ZcPsrUtils {
    public static boolean isPsrRefreshPost = true;
    /**
     * These static finals are built once, when the class is initialized, so they keep the
     * preference values read at that moment. Later changes to bureau, department, name, train code
     * or start date do not reach them.
     */
    public static final String PSR_OPERATER_MSG_STUDENT ="ZCY#99#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + PreferenceUtils.getInstance().getName();
    public static final String PSR_OPERATER_MSG = "ZCY#90#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + PreferenceUtils.getInstance().getName();
    public static final String PSR_OPERATER_ONLINEQUERY = "ZCY#94#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + PreferenceUtils.getInstance().getName();
    public static final String PSR_OPERATER_MSG_WITHOUT_NAME = "ZCY#90#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#";
    public static final String PSR_OPERATER_TOUR = "ZCY#93#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + PreferenceUtils.getInstance().getName();
    public static final String PSR_OPERATER_TRAINCREW = "ZCY#98#" + PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + PreferenceUtils.getInstance().getTrainCode() + "|" + PreferenceUtils.getInstance().getStartDate() + "#" + PreferenceUtils.getInstance().getName();
    /**
     * A fixed list of 43 JSON field names. No method shown here reads it.
     */
    public static final String[] CMD_PSR_QUERY ={
            "eticketNo",
            "trainNo",
            "trainDate",
            "startDate",
            "boardTrainCode",
            "startTime",
            "fromStationCode",
            "fromStationName",
            "arriveDate",
            "arriveTime",
            "toStationCode",
            "toStationName",
            "coachNo",
            "seatNo",
            "seatTypeCode",
            "ticketTypeCode",
            "ticketPrice",
            "orderId",
            "idType",
            "idNumber",
            "idName",
            "mobile",
            "nodeCode",
            "dbName",
            "ticketState",
            "inCheckState",
            "inCheckTime",
            "outCheckState",
            "outCheckTime",
            "identifyState",
            "identifyTime",
            "stationType",
            "stationJudge",
            "fromStationNo",
            "toStationNo",
            "modifyType",
            "eticketTrainFlag",
            "invoiceState",
            "platformNo",
            "studentValidFlag",
            "transferFlag",
            "transferInfo",
            "invoiceType"
    };

    /**
     * Starts equal to PSR_OPERATER_MSG and is replaced whenever setOperatorMessage runs. updatePsr
     * does not use it; it embeds PSR_OPERATER_MSG directly.
     */
    public static String ZCPSR_OPERATER_MESSAGE = PSR_OPERATER_MSG;

    /*
    查订单
    fromTeleCode 发站电报码
    pageNo 第几页
    rowsNumber 多少行
     */
    public static void updatePsr(String fromTeleCode, int pageNo, int rowsNumber, final ApiUtil.OnCallBack callBack) {
        // The command is a single key=value string rather than a nested object. Dashes are
        // stripped from the start date, so a yyyy-MM-dd value becomes yyyyMMdd.
        String commandParams = "query_type=3&passenger_id_type=&passenger_id_no=&passenger_name=&start_train_code="+ PreferenceUtils.getInstance().getTrainCode()+"&from_tele_code="+fromTeleCode+
                "&from_train_date=&to_train_date=&query_date="+PreferenceUtils.getInstance().getStartDate().replace("-", "")+"&query_para=&sequence_no=&ext_ticket_no=&page_no="+pageNo+"&rows_number="+rowsNumber+"&operater_msg="+ PSR_OPERATER_MSG;
        JSONObject params = new JSONObject();
        params.put("commandNo", "A0001");
        params.put("params", commandParams);
        ApiUtil.web(36, params.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String responseText) {
                JSONObject responseObj = JSON.parseObject(responseText);
                // A false status means the request itself failed, and errorMsg is reported. Only
                // when status is true is the row data inspected.
                if(responseObj.getBooleanValue("status")){
                    JSONArray dataList = responseObj.getJSONArray("data");
                    if(dataList!=null && dataList.size()>0){
                        // Only the first row's retCode decides the outcome for the whole array.
                        // With "0" the full array goes to the caller, with "1" the caller gets an
                        // empty list, and any other value fails with that row's retInfo.
                        JSONObject data = dataList.getJSONObject(0);
                        String retCode = data.getString("retCode");
                        if("0".equals(retCode)){
                            callBack.onSucceed(dataList.toJSONString());
                        }else if("1".equals(retCode)){
                            callBack.onSucceed("[]");
                        }else{
                            String retInfo = data.getString("retInfo");
                            callBack.onFailed(new RuntimeException(retInfo), retInfo);
                        }
                    }else{
                        // A missing or empty data array counts as success with no rows, not as an
                        // error.
                        callBack.onSucceed("[]");
                    }
                }else{
                    String errorMsg = responseObj.getString("errorMsg");
                    callBack.onFailed(new RuntimeException(errorMsg), errorMsg);
                }
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                // Transport failures are forwarded unchanged, so the caller receives the original
                // exception and message.
                callBack.onFailed(e, errorMsg);
            }
        });
    }

    public static void updateAllSeat(final ApiUtil.OnCallBack callBack) {
        // Forwards the fixed values "%" and "*" as the coach number and station code.
        updateAllSeat("%", "*", callBack);
    }

    /*
    查全列座位信息
    coachNo 车厢号
    stationTeleCode 车站电报码
     */
    public static void updateAllSeat(final String coachNo, final String stationTeleCode, final ApiUtil.OnCallBack callBack) {
        // Uses the cached location code when one is stored, so the lookup below runs only until it
        // succeeds once.
        if(!TextUtils.isEmpty(PreferenceUtils.getInstance().getLocationCode())){
            queryAllSeat(PreferenceUtils.getInstance().getLocationCode(), coachNo, stationTeleCode, callBack);
        }else{
            // 本地没有locationCode时先查询，第5个字段即为locationCode
            ApiUtil.univers_command_query_loc(2, PreferenceUtils.getInstance().getStartDate().replace("-", "") + "\t" + PreferenceUtils.getInstance().getTrainCode(), String.valueOf(2), "AD", new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String responseText) {
                    // The fifth tab-separated field is the location code. A reply with fewer than
                    // five fields is reported through callBack.onFailed.
                    String[] fields = responseText.split("\t");
                    if(fields.length < 5){
                        String errorMsg = "locationCode not found";
                        callBack.onFailed(new RuntimeException(errorMsg), errorMsg);
                        return;
                    }
                    String locationCode = fields[4];
                    // The code is persisted before the seat query is sent, so later calls take the
                    // cached branch even if this query fails.
                    PreferenceUtils.getInstance().setLocationCode(locationCode);
                    queryAllSeat(locationCode, coachNo, stationTeleCode, callBack);
                }

                @Override
                public void onFailed(Exception e, String errorMsg) {
                    callBack.onFailed(e, errorMsg);
                }
            });
        }
    }

    /** Sends the seat query A0002 for the given location code; the callback gets its data, "[]" when empty. */
    private static void queryAllSeat(String locationCode, String coachNo, String stationTeleCode, final ApiUtil.OnCallBack callBack) {
        JSONObject params = new JSONObject();
        params.put("commandNo", "A0002");
        JSONObject subParams = new JSONObject();
        // Parameters go as a nested JSON object here, unlike the query string built in updatePsr.
        subParams.put("trainNo", PreferenceUtils.getInstance().getTrainNo());
        subParams.put("startTrainDate", PreferenceUtils.getInstance().getStartDate().replace("-", ""));
        subParams.put("locationCode", locationCode);
        subParams.put("coachNo", coachNo);
        subParams.put("stationTeleCode", stationTeleCode);
        params.put("params", subParams);
        ApiUtil.web(36, params.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String responseText) {
                JSONObject responseObj = JSON.parseObject(responseText);
                if(responseObj.getBooleanValue("status")){
                    // The data field is read as raw text with no retCode check. Null or empty text
                    // becomes "[]", so the caller always gets a JSON array string on success.
                    String data = responseObj.getString("data");
                    if(TextUtils.isEmpty(data)) data = "[]";
                    callBack.onSucceed(data);
                }else{
                    String errorMsg = responseObj.getString("errorMsg");
                    callBack.onFailed(new RuntimeException(errorMsg), errorMsg);
                }
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                callBack.onFailed(e, errorMsg);
            }
        });
    }

    public static void setOperatorMessage(String orderQueryType,String orderQuerySource){
        // No separator is inserted after either argument, so any '#' must come from the arguments
        // themselves. For example, "90" and "#" produce the same prefix as PSR_OPERATER_MSG.
        ZCPSR_OPERATER_MESSAGE = "ZCY#"+orderQueryType+orderQuerySource+ PreferenceUtils.getInstance().getBureauCode() + "#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + PreferenceUtils.getInstance().getName();
        LogUtil.d("ZCPsrUtils","setOperatorMessage: "+ZCPSR_OPERATER_MESSAGE);
    }
}
