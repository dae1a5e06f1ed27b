/*
 * Wraps one shared BmService client for a train-side ticketing terminal. Each public request
 * method first writes its arguments to the log as a JSON-like string. It then checks the required
 * arguments for null, emptiness or fixed lengths, and forwards the call. A failed check throws
 * BusinessException with RpcMsg.BM_SERVICE_PARAM_ERR before any RPC is made. Query methods also
 * pass an anonymous IFormat that turns a tab-and-newline text reply into a JSONArray of
 * JSONObjects, naming the columns from one of the static key arrays at the top. The seat apply,
 * confirm and cancel methods call LoginUser checks before the RPC, and the download methods
 * forward a file callback task without logging or checks.
 */
package com.rallelin.zcapi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.BmService;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.rpcproxy.format.DefaultJson;
import com.rallelin.zcrpc.rpcproxy.format.FormatType;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.task.param.InterfaceParam;

/**
 * Holds no instance state: every method works only through the static logger and the static
 * BmService, so calls on different instances reach the same client.
 */
public class ZcService extends CommandService {

    /**
     * Static and non-final, shared by every instance; each request method logs its input here at
     * info level before validating, so the arguments of rejected calls are recorded too.
     */
    static ILogUtils LOGGER = LogFactory.getLogger(ZcService.class);

    /**
     * Created once when the class loads and shared by all instances; every RPC and every device or
     * SIM id lookup in this class goes through this one object.
     */
    private static final BmService bmService = new BmService();

    /**
     * Column names for remain_ticket_query, in reply column order. The formatter puts
     * tab-separated column j of each line under element j, so these 14 names must follow the
     * reply's column sequence exactly. Inserting or reordering a name moves every later value to
     * the wrong key, and the split limit follows this array's length.
     */
    public static final String[] CMD_REMAIN_TICKET_QUERY_ARRAY = new String[]{"trainNo", "startTime", "toTime", "from_station_name", "from_station_pin", "to_station_name", "to_station_pin", "from_station_code", "to_station_code", "source_code", "trainCode", "toDate", "ticketInfo", "trainDate"};
    /**
     * Thirteen column names for ztyt_check, mapped by position like the other arrays. The
     * formatter's split limit is this array's length, so adding a name also raises the number of
     * columns each reply line must have.
     */
    public static final String[] CMD_STS_CMD_C_ZTYT_CHECK_ARRAY = new String[]{"ztyt_cardnum", "from_telecode", "from_station_name", "gate_num", "check_date", "check_time", "train_date", "train_code", "seat_type",
            "coach_no", "seat_no",
            "jcard_num", "ycard_num"};
    /**
     * Twenty-two names for lklc_check, filled from reply columns 1 through 22 with column 0
     * dropped. The split limit there is the literal 23 rather than this length plus one, so
     * changing the array's size needs that literal changed too.
     */
    public static final String[] CMD_LKLC_QUERY_ARRAY = new String[]{"id_type", "id_no", "id_name", "to_train_no", "to_train_code", "to_station_no", "to_telecode", "to_station_name", "to_arrive_time", "coach_no", "seat_no", "relay_train_date", "relay_train_no", "relay_from_station", "relay_from_telecode", "relay_start_time", "relay_to_station", "relay_to_telecode", "relay_arrive_time", "flag1", "flag2", "flag3"};

    /**
     * Fifteen names for accuse_query, mapped positionally; each name becomes a JSON key exactly as
     * written, so renaming one changes what callers of the query receive.
     */
    public static final String[] CMD_ACCUSE_QUERY_ARRAY = new String[]{"train_date", "train_no", "from_telecode", "to_telecode", "from_station_name", "seat_type", "to_station_name", "coach_no", "seat_no", "sequence_no", "id_type", "id_no", "name", "status", "source_code"};

    /**
     * Fifteen names for realname_query, not filled by position. The formatter takes columns 1–5
     * and 10–19 in order, so id_type through flag come from columns 1–5, and coach_no through
     * arrive_time come from columns 10–19.
     */
    public static final String[] CMD_REALNAME_QUERY_ARRAY = new String[]{"id_type", "id_no", "id_name", "train_no", "flag", "coach_no", "seat_no", "train_date", "train_code", "from_station_name", "from_telecode", "start_time", "to_station_name", "to_telecode", "arrive_time"};

    /**
     * Twenty-three names for query_orderid, mapped positionally; the split limit is this length,
     * so a reply line needs at least 23 columns.
     */
    public static final String[] CMD_QUERY_ORDERID_ARRAY = new String[]{"trainDate", "trainNo", "trainCode", "from_telecode", "from_station_name", "to_telecode", "to_station_name", "coach_no", "coach_no_name", "seat_no", "seat_no_name", "seat_type", "seat_type_name", "ordreId", "ticketNum21", "id_type", "id_type_name", "id_no", "name", "ticket_type", "ticket_type_name", "batch_no", "status_name"};

    /**
     * Nineteen names for c_ccz_query; the first two columns of each line also land in every row
     * object under retcode and retmsg, next to the data fields.
     */
    public static final String[] CMD_C_CCZ_QUERY_ARRAY = new String[]{"retcode", "retmsg", "ticket_code", "ticket_no", "start_date", "stop_date", "from_station_name", "to_station_name", "proposer_co_name", "id_no", "id_name", "user_paper_number", "operator_name", "seat_code", "user_age", "user_gender", "user_co_name", "user_duty_name", "relay_station_name"};

    /**
     * Ten names for specials_query, mapped positionally from the first ten tab-separated columns
     * of each reply line.
     */
    public static final String[] CMD_SPECIALS_QUERY_ARRAY = new String[]{"train_code", "coach_no", "seat_no", "seat_type", "train_date", "id_no", "id_type", "name", "from_station_name", "to_station_name"};

    /**
     * Sixteen names for insurance_query, filled from 16 scattered columns of an 89-way split. In
     * order, coach_no comes from column 7, seat_no from 8, insure_no from 14, train_date from 21,
     * train_code from 22, from_station_name from 29, to_station_name from 31 and seat_type from
     * 33. The rest follow the same way, up to status_record from 87 and update_time from 88.
     */
    public static final String[] CMD_INSURANCE_QUERY_ARRAY = new String[]{"coach_no", "seat_no", "insure_no", "train_date", "train_code", "from_station_name", "to_station_name", "seat_type", "ticket_type", "id_type", "id_no", "name", "mobile_no", "status", "status_record", "update_time"};

    /**
     * Nineteen names for change_train_query: eight fields of the current assignment, then the same
     * eight with the new prefix in the same order, then three trailing data columns.
     */
    public static final String[] CMD_CHANGE_TRAIN_QUERY_ARRAY = new String[]{"start_date", "train_code", "start_station_name", "end_station_name", "seat_type_name", "coach_no", "coach_level_name", "seat_info",
            "newstart_date", "newtrain_code", "newstart_station_name", "newend_station_name", "newseat_type_name", "newcoach_no", "newcoach_level_name", "newseat_info", "data1", "data2", "data3"
    };

    /**
     * Forwards directly to the shared client, with no logging or argument checks.
     */
    public RpcResponse getLocalIp() throws RuntimeException{
        return bmService.getLocalIp();
    }
    /**
     * 登陆接口
     *
     * @param trainCode  车次
     * @param startDate  始发站日期
     * @param opName     用户名
     * @param opNo       工号
     * @param kydCode    运管局
     * @param isDbcz     是否是补登乘
     * @param verDate    版本日期
     * @return RpcResonse
     */
    public RpcResponse login(String trainCode, String startDate, String opName, String opNo, String kydCode, boolean isDbcz, String verDate) throws RuntimeException {
        // Each pair below is appended with a trailing comma. Arguments are joined by string
        // concatenation, so a null argument shows in the log as the word null rather than being
        // left out.
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"opName\"" + ":" + "\"" + opName + "\",");
        logbuff.append("\"opNo\"" + ":" + "\"" + opNo + "\",");
        logbuff.append("\"kydCode\"" + ":" + "\"" + kydCode + "\",");
        // The boolean is logged inside quotes, so the log shows "true" or "false" as strings.
        logbuff.append("\"isDbcz\"" + ":" + "\"" + isDbcz + "\",");
        // Removes the comma left after the last pair, so {"a":"x",} becomes {"a":"x"}. The guard
        // only skips this when nothing but the opening brace has been written.
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        // The log line is written before validation, so a request that is about to be rejected
        // still leaves its inputs in the log.
        LOGGER.info(" [站车登乘入参:]" + logbuff.toString());
        if ((trainCode == null || startDate == null || trainCode.length() == 0 || startDate.length() != 8 || isDbcz)
                && (opName == null || opNo == null || kydCode == null || opName.length() == 0 || opNo.length() == 0))
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // verDate is forwarded without any check and may be null or empty.
        return bmService.login(trainCode, startDate, opName, opNo, kydCode, isDbcz, verDate);
    }

    /**
     * 登陆接口
     *
     * @param user       用户
     * @param isDbcz     是否是补登乘
     * @param verDate    版本日期
     * @return RpcResonse
     */
    public RpcResponse login(User user, boolean isDbcz, String verDate) throws RuntimeException {
        // Reads the train code, start date, user name, user number and kyd code from the User and
        // delegates to the seven-argument login, so the same logging and checks apply; a null user
        // fails with NullPointerException before anything is logged.
        return this.login(user.getTrainCode(), user.getStartDate(), user.getUserNanme(), user.getUserNo(), user.getKydCode(), isDbcz, verDate);
    }

    /**
     * 登出接口
     *
     * @param trainCode 车次
     * @param startDate 始发站日期
     * @param verDate   版本日期
     * @return RpcResonse
     */
    public RpcResponse logout(String trainCode, String startDate, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [站车退乘入参:]" + logbuff.toString());
        // The null tests come first in the chain, so the short-circuiting || never calls length()
        // on null. startDate must be exactly 8 characters, and a 7- or 9-character value is
        // rejected, but its content is not examined.
        if (trainCode == null || startDate == null || trainCode.length() == 0 || startDate.length() != 8)
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // verDate is not validated and is passed on as given.
        return bmService.logout(trainCode, startDate, verDate);
    }

    /**
     * 补登乘工号
     *
     * @param trainCode 车次
     * @param startDate 始发站日期
     * @param opName    用户名
     * @param opNo      工号
     * @param kydCode   运管局
     * @param verDate   版本日期
     * @return RpcResonse
     */
    public RpcResponse dbczLogin(String trainCode, String startDate, String opName, String opNo, String kydCode, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"opName\"" + ":" + "\"" + opName + "\",");
        logbuff.append("\"opNo\"" + ":" + "\"" + opNo + "\",");
        logbuff.append("\"kydCode\"" + ":" + "\"" + kydCode + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [车长补登入参:]" + logbuff.toString());
        // All five arguments must be non-null. trainCode, opName and opNo must also be non-empty,
        // and startDate must be 8 characters long. kydCode is only tested for null, so an empty
        // kydCode passes.
        if (trainCode == null || startDate == null || opName == null || opNo == null || kydCode == null || trainCode.length() == 0
                || startDate.length() != 8
                || opName.length() == 0
                || opNo.length() == 0)
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // Reached only when every check above passed; verDate is forwarded unchecked.
        return bmService.dbczLogin(trainCode, startDate, opName, opNo, kydCode, verDate);
    }

    /**
     * 位置报告（心跳包）
     *
     * @param trainCode   车次
     * @param startDate   始发站日期
     * @param fromTelecode 当前最近运行到达站
     * @param positionInfo 位置信息
     * @param verDate     版本日期
     * @return RpcResonse
     */
    public RpcResponse reportLocation(String trainCode, String startDate, String fromTelecode, String positionInfo, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        // The device id is fetched before the log is built and appears only as term_id in the log
        // line; it is not among the arguments this method passes to bmService.reportLocation.
        String devID = bmService.getDevID();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"positionInfo\"" + ":" + "\"" + positionInfo + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [终端位置报告(心跳包)入参:]" + logbuff.toString());
        // fromTelecode must be exactly 3 characters and positionInfo any non-empty string;
        // startDate again needs exactly 8 characters.
        if (trainCode == null || startDate == null || fromTelecode == null || positionInfo == null || trainCode.length() == 0
                || startDate.length() != 8
                || fromTelecode.length() != 3
                || positionInfo.length() == 0)
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.reportLocation(trainCode, startDate, fromTelecode, positionInfo, verDate);
    }

    /**
     * 获取服务器时间
     *
     * @param verDate 版本日期
     * @return RpcResonse
     */
    public RpcResponse getServerTime(String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [系统服务时间入参:]" + logbuff.toString());
        // No argument checks are made here, so a null verDate reaches the client as null.
        return bmService.getServerTime(verDate);
    }

    /**
     * 站站车次余票查询
     *
     * @param trainCode   车次
     * @param startDate   车次始发站日期
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param trainDate   乘车日期
     * @param verDate     版本日期
     * @return RpcResonse
     */
    public RpcResponse remain_ticket_query(String trainCode, String startDate, String fromTelecode, String toTelecode, String trainDate, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        // compress is written without quotes, so it logs as a number. It appears only in the log;
        // no such argument is passed to bmService by this method.
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [站站车次余票查询入参:]" + logbuff.toString());
        // All five travel arguments are required. trainDate and startDate must each be 8
        // characters, both telecodes must be 3 characters, and trainCode must be non-empty.
        // verDate is not checked.
        if (trainDate == null
                || trainCode == null
                || startDate == null
                || fromTelecode == null
                || toTelecode == null
                || trainDate.length() != 8
                || trainCode.length() == 0
                || startDate.length() != 8
                || fromTelecode.length() != 3
                || toTelecode.length() != 3
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // The anonymous IFormat tells the client how to turn the text reply into a JSONArray, with
        // one JSONObject per reply line keyed by CMD_REMAIN_TICKET_QUERY_ARRAY.
        return bmService.remain_ticket_query(trainCode, startDate, fromTelecode, toTelecode, trainDate, verDate, new IFormat() {
            @Override
            public FormatType formatType() {
                // Every anonymous formatter in this class reports this same format type; only the
                // key array and the column selection differ between them.
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                // The value is cast to String, so a non-String value fails here with
                // ClassCastException, and a null value fails with NullPointerException at the
                // equals call below.
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                // An empty reply gives an empty JSONArray rather than an error, so callers see
                // zero rows.
                if (tmpStr.equals("")) {
                    return array;
                }

                // split without a limit drops trailing empty strings, so a reply ending in a
                // newline gives no empty last record. A blank line in the middle becomes a
                // one-element row, and reading its second column throws
                // ArrayIndexOutOfBoundsException.
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // The limit equals the key count, 14. Extra tabs therefore stay inside the
                    // last column instead of making more pieces, and a positive limit keeps
                    // trailing empty columns, so a line whose last fields are empty still splits
                    // into 14 elements. A line with fewer than 14 columns throws when the loop
                    // reaches the missing index.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        // trim strips surrounding whitespace, including a carriage return that a
                        // CRLF line ending would leave on the last column.
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    // Rows are added in reply line order, so the JSONArray index matches the line
                    // number in the reply.
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                // Returns the same static array on every call; the loop above calls it repeatedly,
                // and its length sets both the split limit and the number of keys per row.
                return CMD_REMAIN_TICKET_QUERY_ARRAY;
            }

            @Override
            public String getEncoding() {
                // Reports the GB2312 charset name as this format's encoding, the same value used
                // by every formatter in this class.
                return "GB2312";
            }
        });
    }

    /**
     * 补签操作
     *
     * @param trainDate   乘车日期
     * @param trainCode   车次
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param seatType    座位类型
     * @param coachNo     车厢号
     * @param seatNo      座位号
     * @param ticketType  票种
     * @param code21      21码
     * @param orderNo     车票电子订单号/身份证号
     * @param batchNo     批次号
     * @param idList      证件号
     * @param startDate   车次始发站日期
     * @param startCode   始发站电报码
     * @param topNo       工号
     * @param verDate     版本日期
     * @return RpcResonse
     */
    public RpcResponse ticket_change(String trainDate, String trainCode, String fromTelecode, String toTelecode, String seatType, String coachNo, String seatNo, int ticketType, String code21, String orderNo, String batchNo,
                                     String idList, String startDate, String startCode, String topNo, String verDate) throws RuntimeException {
        // The device id is fetched only to appear as term_id in the log line below.
        String devID = bmService.getDevID();
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        logbuff.append("\"ptrainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"ptrainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"pfrom_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"pto_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"pseat_type\"" + ":" + "\"" + seatType + "\",");
        logbuff.append("\"pcoach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"pseat_no\"" + ":" + "\"" + seatNo + "\",");
        // ticketType is an int, and the concatenation logs it inside quotes like the string
        // fields.
        logbuff.append("\"pticket_type\"" + ":" + "\"" + ticketType + "\",");
        logbuff.append("\"pcode21\"" + ":" + "\"" + code21 + "\",");
        logbuff.append("\"porder_no\"" + ":" + "\"" + orderNo + "\",");
        logbuff.append("\"pbatch_no\"" + ":" + "\"" + batchNo + "\",");
        logbuff.append("\"pid_list\"" + ":" + "\"" + idList + "\",");
        logbuff.append("\"tstartDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"tstartCode\"" + ":" + "\"" + startCode + "\",");
        logbuff.append("\"topNo\"" + ":" + "\"" + topNo + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [补签操作入参:]" + logbuff.toString());
        // Only startDate, startCode and topNo are required: each must be non-null and non-empty,
        // with no fixed length. The train, seat, ticket and passenger arguments are not checked
        // and are forwarded exactly as given.
        if (startDate == null
                || startCode == null
                || topNo == null
                || startDate.length() == 0
                || startCode.length() == 0
                || topNo.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // Passes null in the slot after verDate and uses DefaultJson.DEFAULT_FORMAT instead of an
        // anonymous formatter, so the reply is parsed by that shared default format rather than a
        // column array from this class.
        return bmService.ticket_change(trainDate, trainCode, fromTelecode, toTelecode, seatType, coachNo, seatNo, ticketType, code21, orderNo, batchNo, idList,
                startDate, startCode, topNo, verDate, null, DefaultJson.DEFAULT_FORMAT);
    }

    /**
     * 检票电子票查询
     *
     * @param trainDate 乘车日期
     * @param idNo      身份证号
     * @param verDate   版本日期
     * @return RpcResonse
     */
    public RpcResponse check_get_order(String trainDate, String idNo, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [检票电子票查询入参:]" + logbuff.toString());
        // trainDate must be 8 characters and idNo non-empty; verDate is not checked.
        if (trainDate == null
                || idNo == null
                || trainDate.length() != 8
                || idNo.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.check_get_order(trainDate, idNo, verDate);
    }

    /**
     * 检票作业操作
     *
     * @param trainDate 乘车日期
     * @param trainCode 车次
     * @param coachNo   车厢号
     * @param seatNo    座位号
     * @param checkWay  检票方式
     * @param orderNo   车票电子订单号/身份证号
     * @param batchNo   批次号
     * @param opNo      工号
     * @param verDate   版本日期
     * @return RpcResonse
     */
    public RpcResponse check_ticket_check(String trainDate, String trainCode, String coachNo, String seatNo, String checkWay, String orderNo, String batchNo, String opNo, String verDate) throws RuntimeException {
        // The device and SIM ids are read from the shared client only so they can appear in the
        // log line; they are not passed in the call below.
        String devID = bmService.getDevID();
        String simID = bmService.getSimID();
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        logbuff.append("\"sim_id\"" + ":" + "\"" + simID + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"coach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"seat_no\"" + ":" + "\"" + seatNo + "\",");
        logbuff.append("\"check_way\"" + ":" + "\"" + checkWay + "\",");
        logbuff.append("\"order_no\"" + ":" + "\"" + orderNo + "\",");
        logbuff.append("\"batch_no\"" + ":" + "\"" + batchNo + "\",");
        logbuff.append("\"opNo\"" + ":" + "\"" + opNo + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [检票作业操作入参:]" + logbuff.toString());
        // Only trainDate, trainCode and opNo are validated. coachNo, seatNo, checkWay, orderNo and
        // batchNo may be null or empty and are forwarded unchanged.
        if (trainDate == null || trainCode == null || opNo == null || trainDate.length() != 8 || trainCode.length() == 0 || opNo.length() == 0)
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.check_ticket_check(trainDate, trainCode, coachNo, seatNo, checkWay, orderNo, batchNo, opNo, verDate);
    }

    /**
     * 中铁银通卡查询
     *
     * @param trainDate    乘车日期
     * @param trainCode    车次
     * @param fromTelecode 当前最近运行到达站
     * @param cardNo4      中铁银通卡后4位
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse ztyt_check(String trainDate, String trainCode, String fromTelecode, String cardNo4, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"cardNo4\"" + ":" + "\"" + cardNo4 + "\",");
        // Logged only; this method passes no compress argument to the client.
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [中铁银通卡查询入参:]" + logbuff.toString());
        // Only trainDate, which must be 8 characters, and fromTelecode, which must be 3, are
        // checked; trainCode and cardNo4 go through unchecked, whatever their length.
        if (trainDate == null
                || fromTelecode == null
                || trainDate.length() != 8
                || fromTelecode.length() != 3
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // The formatter parses the reply like the remain-ticket one but keys each line with the 13
        // names of CMD_STS_CMD_C_ZTYT_CHECK_ARRAY.
        return bmService.ztyt_check(trainDate, trainCode, fromTelecode, cardNo4, verDate, new IFormat() {
            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // Splits into at most 13 pieces, so a reply line needs at least 13
                    // tab-separated columns or the loop throws ArrayIndexOutOfBoundsException.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                return CMD_STS_CMD_C_ZTYT_CHECK_ARRAY;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 旅客联程(中转)
     *
     * @param trainDate 第一段乘车日期
     * @param trainNo   第一段的逻辑车次
     * @param toTelecode 查询人指定的终到站
     * @param times      查询第几次联程
     * @param verDate    版本日期
     * @return RpcResonse
     */
    public RpcResponse lklc_check(String trainDate, String trainNo, String toTelecode, String times, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"trainNo\"" + ":" + "\"" + trainNo + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        // times is logged as a quoted string, as it arrives.
        logbuff.append("\"times\"" + ":" + "\"" + times + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [旅客联程(中转)入参:]" + logbuff.toString());
        // trainNo must be exactly 12 characters and trainDate exactly 8; toTelecode and times are
        // forwarded without checks.
        if (trainDate == null
                || trainNo == null
                || trainDate.length() != 8
                || trainNo.length() != 12
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.lklc_check(trainDate, trainNo, toTelecode, times, verDate, new IFormat() {
            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // the first column is skipped, so each line carries one more field than the keys
                    String[] tmpList = list[i].split("\t", 23);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        // Worked example: with 22 keys, j = 0 reads tmpList[1] into id_type and j
                        // = 21 reads tmpList[22] into flag3. A line with only 22 columns has no
                        // index 22 and throws ArrayIndexOutOfBoundsException, while tabs beyond
                        // the 23rd column stay inside flag3.
                        String ss = tmpList[j + 1].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                return CMD_LKLC_QUERY_ARRAY;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 行程冲突查询
     *
     * @param trainDate    乘车日期
     * @param trainNo      逻辑车次
     * @param idType       证件类型
     * @param idNo         证件号
     * @param fromTelecode 当前最近运行到达站
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse accuse_query(String trainDate, String trainNo, String idType, String idNo, String fromTelecode, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        // check_way with value 0 and compress appear only in this log line; neither is among the
        // arguments this method passes to bmService.accuse_query.
        logbuff.append("\"check_way\"" + ":" + "\"" + "0" + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"trainNo\"" + ":" + "\"" + trainNo + "\",");
        logbuff.append("\"idType\"" + ":" + "\"" + idType + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [行程冲突 查询 入参:]" + logbuff.toString());
        // All five query arguments are required. trainNo must be 12 characters, trainDate 8 and
        // fromTelecode 3, while idType and idNo must be non-empty. verDate is not checked.
        if (trainNo == null
                || trainDate == null
                || idNo == null
                || idType == null
                || fromTelecode == null
                || trainNo.length() != 12
                || trainDate.length() != 8
                || idType.length() == 0
                || idNo.length() == 0
                || fromTelecode.length() != 3
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.accuse_query(trainDate, trainNo, idType, idNo, fromTelecode, verDate, new IFormat() {
            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // Splits each line into at most 15 pieces, matching the 15 names of
                    // CMD_ACCUSE_QUERY_ARRAY; fewer columns on a line make the loop throw.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                return CMD_ACCUSE_QUERY_ARRAY;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 行程冲突反馈
     *
     * @param trainDate    乘车日期
     * @param trainNo      逻辑车次
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param idType       证件类型
     * @param idNo         证件号
     * @param coachNo      车厢号
     * @param seatNo       座位号
     * @param status       处理方式
     * @param sourceCode   来源码
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse accuse_feedback(String trainDate, String trainNo, String fromTelecode, String toTelecode, String idType, String idNo, String coachNo, String seatNo, String status, String sourceCode, String verDate) throws RuntimeException {
        // The device id is fetched only for the term_id entry of the log.
        String devID = bmService.getDevID();
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"trainNo\"" + ":" + "\"" + trainNo + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"id_type\"" + ":" + "\"" + idType + "\",");
        logbuff.append("\"id_no\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"coach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"seat_no\"" + ":" + "\"" + seatNo + "\",");
        logbuff.append("\"status\"" + ":" + "\"" + status + "\",");
        logbuff.append("\"source_code\"" + ":" + "\"" + sourceCode + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [行程冲突反馈 入参:]" + logbuff.toString());
        // No argument is validated in this method, so nulls and empty strings are forwarded to the
        // client exactly as received.
        return bmService.accuse_feedback(trainDate, trainNo, fromTelecode, toTelecode, idType, idNo, coachNo, seatNo, status, sourceCode, verDate);
    }

    /**
     * 实名制信息查询
     *
     * @param trainNo    逻辑车次
     * @param trainDate  乘车日期
     * @param idNo       证件号
     * @param verDate    版本日期
     * @return RpcResonse
     */
    public RpcResponse realname_query(String trainNo, String trainDate, String idNo, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainNo\"" + ":" + "\"" + trainNo + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [实名制信息查询入参:]" + logbuff.toString());
        // trainNo must be 12 characters, trainDate 8 and idNo non-empty; verDate is forwarded
        // unchecked.
        if (trainNo == null
                || trainDate == null
                || idNo == null
                || trainNo.length() != 12
                || trainDate.length() != 8
                || idNo.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.realname_query(trainNo, trainDate, idNo, verDate, new IFormat() {
            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }

                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // The limit of 20 means columns beyond index 19 stay joined inside column 19,
                    // which feeds arrive_time.
                    String[] tmpList = list[i].split("\t", 20);
                    int index = 0;
                    // The loop runs over the pieces actually produced, not the key count. A short
                    // line fills only the keys whose columns exist instead of throwing: a line
                    // with 8 columns yields just the five keys from columns 1–5.
                    for (int j = 0; j < tmpList.length; j++) {
                        // Columns 0 and 6–9 are dropped. Worked example: column 1 goes to id_type,
                        // column 5 to flag, column 10 to coach_no and column 19 to arrive_time,
                        // because index advances only on a selected column.
                        if (j == 1 ||
                                j == 2 ||
                                j == 3 ||
                                j == 4 ||
                                j == 5 ||
                                j == 10 ||
                                j == 11 ||
                                j == 12 ||
                                j == 13 ||
                                j == 14 ||
                                j == 15 ||
                                j == 16 ||
                                j == 17 ||
                                j == 18 ||
                                j == 19) {
                            String ss = tmpList[j].trim();
                            // index counts selected columns and picks the next key; the 15
                            // selected positions match the 15 names, so index never passes the end
                            // of the array.
                            json.put(this.formatArray()[index], ss);
                            index++;
                        }
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                return CMD_REALNAME_QUERY_ARRAY;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 补签电子票订单查询
     *
     * @param trainCode  车次
     * @param trainDate  乘车日期
     * @param idType     证件类型
     * @param idNo       证件号
     * @param verDate    版本日期
     * @return RpcResonse
     */
    public RpcResponse query_orderid(String trainCode, String trainDate, String idType, String idNo, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"trainDate\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"idType\"" + ":" + "\"" + idType + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [补签电子票订单查询入参:]" + logbuff.toString());
        // All four lookup arguments are required. trainDate must be 8 characters, while trainCode,
        // idType and idNo must be non-empty. verDate is not checked.
        if (trainCode == null
                || trainDate == null
                || idType == null
                || idNo == null
                || trainCode.length() == 0
                || trainDate.length() != 8
                || idType.length() == 0
                || idNo.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.query_orderid(trainCode, trainDate, idType, idNo, verDate, new IFormat() {
            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // Splits into at most 23 pieces, the length of CMD_QUERY_ORDERID_ARRAY; a line
                    // with fewer columns makes the loop throw ArrayIndexOutOfBoundsException.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public String[] formatArray() {
                return CMD_QUERY_ORDERID_ARRAY;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 乘车证信息查询
     *
     * @param verDate    版本日期
     * @param opNo       工号
     * @param idType     证件类型
     * @param idNo       证件号码
     * @return RpcResonse
     */
    public RpcResponse c_ccz_query(String verDate, String opNo, String idType, String idNo) throws RuntimeException {
        // The device id is read only for the log's term_id entry.
        String devID = bmService.getDevID();
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        logbuff.append("\"opNo\"" + ":" + "\"" + opNo + "\",");
        logbuff.append("\"idType\"" + ":" + "\"" + idType + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info(" [乘车证信息查询入参:]" + logbuff.toString());
        // Unlike most methods here, verDate is required: it and opNo, idType and idNo must all be
        // non-null and non-empty, with no fixed lengths.
        if (verDate == null
                || opNo == null
                || idType == null
                || idNo == null
                || verDate.length() == 0
                || opNo.length() == 0
                || idType.length() == 0
                || idNo.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // verDate is the first argument of this client call, matching this method's own parameter
        // order rather than the trailing position other calls use.
        return bmService.c_ccz_query(verDate, opNo, idType, idNo, new IFormat() {
            @Override
            public String[] formatArray() {
                return CMD_C_CCZ_QUERY_ARRAY;
            }

            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // At most 19 pieces per line, one per name in CMD_C_CCZ_QUERY_ARRAY, so
                    // retcode and retmsg are read from columns 0 and 1 of every line.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 特殊人员查询
     *
     * @param specialsType 特殊人员类型
     * @param startDate    车次始发站日期
     * @param trainNo      逻辑车次
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse specials_query(String specialsType, String startDate, String trainNo, String verDate) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"specials_type\"" + ":" + "\"" + specialsType + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"trainNo\"" + ":" + "\"" + trainNo + "\",");
        // The from and to telecode entries hold fixed values written only to the log; this method
        // forwards no telecode to the client.
        logbuff.append("\"from_telecode\"" + ":" + "\"" + "000" + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + "000" + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[特殊人员查询 入参:]" + logbuff.toString());
        // specialsType must be exactly one character, startDate 8 and trainNo 12; verDate is not
        // checked.
        if (specialsType == null
                || startDate == null
                || trainNo == null
                || specialsType.length() != 1
                || startDate.length() != 8
                || trainNo.length() != 12)
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.specials_query(specialsType, startDate, trainNo, verDate, new IFormat() {
            @Override
            public String[] formatArray() {
                return CMD_SPECIALS_QUERY_ARRAY;
            }

            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // At most ten pieces per line; any tabs after the tenth column stay inside the
                    // to_station_name value.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 乘意险查询
     *
     * @param verDate    版本日期
     * @param opNo       工号
     * @param idType     证件类型
     * @param idNo       证件号码
     * @param trainDate  乘车日期
     * @return RpcResonse
     */
    public RpcResponse insurance_query(String verDate, String opNo, String idType, String idNo, String trainDate) throws RuntimeException {
        // The device id appears only in the log line.
        String devID = bmService.getDevID();
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"term_id\"" + ":" + "\"" + devID + "\",");
        logbuff.append("\"opNo\"" + ":" + "\"" + opNo + "\",");
        logbuff.append("\"idType\"" + ":" + "\"" + idType + "\",");
        logbuff.append("\"idNo\"" + ":" + "\"" + idNo + "\",");
        logbuff.append("\"train_date\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"compress\"" + ":" + "1" + ",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[乘意险查询 入参:]" + logbuff.toString());
        // All five arguments are required and non-empty, and trainDate must be exactly 8
        // characters.
        if (verDate == null
                || opNo == null
                || idType == null
                || idNo == null
                || trainDate == null
                || verDate.length() == 0
                || opNo.length() == 0
                || idType.length() == 0
                || idNo.length() == 0
                || trainDate.length() != 8
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        // The client receives verDate first and trainDate last, matching this method's parameter
        // order.
        return bmService.insurance_query(verDate, opNo, idType, idNo, trainDate, new IFormat() {
            @Override
            public String[] formatArray() {
                return CMD_INSURANCE_QUERY_ARRAY;
            }

            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }
                String[] list = tmpStr.split("\n");
                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // Splits into at most 89 pieces, so columns 0–87 are separate and column 88,
                    // read as update_time, holds the rest of the line, including any further tabs.
                    String[] tmpList = list[i].split("\t", 89);
                    int index = 0;
                    // The loop covers only the pieces that exist, so a short line fills fewer keys
                    // instead of throwing; a line of 30 columns yields coach_no, seat_no,
                    // insure_no, train_date, train_code and from_station_name only.
                    for (int j = 0; j < tmpList.length; j++) {
                        // Each listed column takes the next name in CMD_INSURANCE_QUERY_ARRAY. The
                        // list is in ascending order, so the nth listed column fills the nth name;
                        // adding a column here without adding a name would run index past the
                        // array.
                        if (j == 7 ||
                                j == 8 ||
                                j == 14 ||
                                j == 21 ||
                                j == 22 ||
                                j == 29 ||
                                j == 31 ||
                                j == 33 ||
                                j == 34 ||
                                j == 45 ||
                                j == 46 ||
                                j == 47 ||
                                j == 56 ||
                                j == 58 ||
                                j == 87 ||
                                j == 88
                                ) {
                            String ss = tmpList[j].trim();
                            json.put(this.formatArray()[index], ss);
                            index++;
                        }
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 换车底查询
     *
     * @param verDate     版本日期
     * @param trainCode   车次
     * @param startDate   车次始发站日期
     * @param stationCode 车站电报码
     * @return RpcResonse
     */
    public RpcResponse change_train_query(String verDate, String trainCode, String startDate, String stationCode) throws RuntimeException {
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"verDate\"" + ":" + "\"" + verDate + "\",");
        logbuff.append("\"trainCode\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"startDate\"" + ":" + "\"" + startDate + "\",");
        logbuff.append("\"stationCode\"" + ":" + "\"" + stationCode + "\",");
        // Here compress is logged as the quoted string "1", whereas the other query methods log an
        // unquoted 1; like them, it is not passed to the client by this method.
        logbuff.append("\"compress\"" + ":" + "\"" + "1" + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[换车底查询入参:]" + logbuff.toString());
        // All four arguments are required: verDate and trainCode must be non-empty, startDate 8
        // characters and stationCode 3.
        if (trainCode == null
                || startDate == null
                || stationCode == null
                || verDate == null
                || trainCode.length() == 0
                || startDate.length() != 8
                || stationCode.length() != 3
                || verDate.length() == 0
                )
            throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
        return bmService.change_train_query(verDate, trainCode, startDate, stationCode, new IFormat() {
            @Override
            public String[] formatArray() {
                return CMD_CHANGE_TRAIN_QUERY_ARRAY;
            }

            @Override
            public <T> JSONArray formatJsonArray(String key, T val) throws RuntimeException {
                String tmpStr = (String) val;
                JSONArray array = new JSONArray();

                if (tmpStr.equals("")) {
                    return array;
                }

                String[] list = tmpStr.split("\n");

                for (int i = 0; i < list.length; i++) {
                    JSONObject json = new JSONObject();
                    // At most 19 pieces per line, matching the old, new and data names of
                    // CMD_CHANGE_TRAIN_QUERY_ARRAY; a shorter line makes the loop throw.
                    String[] tmpList = list[i].split("\t", this.formatArray().length);
                    for (int j = 0; j < this.formatArray().length; j++) {
                        String ss = tmpList[j].trim();
                        json.put(this.formatArray()[j], ss);
                    }
                    array.add(json);
                }
                return array;
            }

            @Override
            public FormatType formatType() {
                return FormatType._ONE_COMPRESS_3;
            }

            @Override
            public String getEncoding() {
                return "GB2312";
            }
        });
    }

    /**
     * 席位申请接口
     *
     * @param fetchType    申请类型
     * @param transNo      交易流水号
     * @param ticketNo     车票电子订单号或证件号
     * @param trainCode    车次
     * @param trainDate    乘车日期
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param coachNo      车厢号
     * @param seatNo       座位号
     * @param seatType     座位类型
     * @param ticketList   票价
     * @param bedList      铺位
     * @param idList       乘车人信息
     * @param bpjTrainCode 上班次车次
     * @param bpjStartDate 上班次运行日期
     * @param bpjKydCode   上班次局代码
     * @param bpjDevId     上班次终端编号
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse ticket_seat_apply(String fetchType, String transNo, String ticketNo, String trainCode, String trainDate, String fromTelecode,
                                          String toTelecode, String coachNo, String seatNo, String seatType, String ticketList, String bedList,
                                          String idList, String bpjTrainCode, String bpjStartDate, String bpjKydCode, String bpjDevId, String verDate) throws RuntimeException {
        // Logs every argument under snake_case keys, ending with ver_date. There is no null or
        // length validation in this method.
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"fetch_type\"" + ":" + "\"" + fetchType + "\",");
        logbuff.append("\"trans_no\"" + ":" + "\"" + transNo + "\",");
        logbuff.append("\"ticket_no\"" + ":" + "\"" + ticketNo + "\",");
        logbuff.append("\"train_code\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"train_date\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"coach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"seat_no\"" + ":" + "\"" + seatNo + "\",");
        logbuff.append("\"seat_type\"" + ":" + "\"" + seatType + "\",");
        logbuff.append("\"ticket_list\"" + ":" + "\"" + ticketList + "\",");
        logbuff.append("\"bed_list\"" + ":" + "\"" + bedList + "\",");
        logbuff.append("\"id_list\"" + ":" + "\"" + idList + "\",");
        logbuff.append("\"bpj_train_code\"" + ":" + "\"" + bpjTrainCode + "\",");
        logbuff.append("\"bpj_start_date\"" + ":" + "\"" + bpjStartDate + "\",");
        logbuff.append("\"bpj_kyd_code\"" + ":" + "\"" + bpjKydCode + "\",");
        logbuff.append("\"bpj_devId\"" + ":" + "\"" + bpjDevId + "\",");
        logbuff.append("\"ver_date\"" + ":" + "\"" + verDate + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[席位申请接口 入参:]" + logbuff.toString());
        // Both LoginUser checks run after logging and before the RPC, so any exception they raise
        // stops the seat request. The start-train check receives only bpjTrainCode and
        // bpjStartDate.
        LoginUser.checkDbcz();
        LoginUser.checkStartTrain(bpjTrainCode, bpjStartDate);
        // Replies are parsed with DefaultJson.DEFAULT_FORMAT, not with a column array from this
        // class.
        return bmService.cmd_apply_seat(fetchType, transNo, ticketNo, trainCode, trainDate, fromTelecode, toTelecode
                , coachNo, seatNo, seatType, ticketList, bedList, idList, bpjTrainCode, bpjStartDate, bpjKydCode, bpjDevId, verDate
                , DefaultJson.DEFAULT_FORMAT);
    }

    /**
     * 席位确认接口
     *
     * @param fetchType    申请类型
     * @param transNo      交易流水号
     * @param ticketNo     车票电子订单号或证件号
     * @param trainCode    车次
     * @param trainDate    乘车日期
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param coachNo      车厢号
     * @param seatNo       座位号
     * @param seatType     座位类型
     * @param ticketPrice  票价
     * @param idList       乘车人信息
     * @param bpjTrainCode 上班次车次
     * @param bpjStartDate 上班次运行日期
     * @param bpjKydCode   上班次局代码
     * @param bpjDevId     上班次终端编号
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse ticket_seat_validate(String fetchType, String transNo, String ticketNo, String trainCode, String trainDate, String fromTelecode, String toTelecode, String coachNo, String seatNo, String seatType, String ticketPrice, String idList, String bpjTrainCode, String bpjStartDate, String bpjKydCode, String bpjDevId, String verDate) throws RuntimeException {
        // Same logging and LoginUser gate as the seat apply method, with ticket_price in place of
        // the ticket and bed lists.
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"fetch_type\"" + ":" + "\"" + fetchType + "\",");
        logbuff.append("\"trans_no\"" + ":" + "\"" + transNo + "\",");
        logbuff.append("\"ticket_no\"" + ":" + "\"" + ticketNo + "\",");
        logbuff.append("\"train_code\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"train_date\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"coach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"seat_no\"" + ":" + "\"" + seatNo + "\",");
        logbuff.append("\"seat_type\"" + ":" + "\"" + seatType + "\",");
        logbuff.append("\"ticket_price\"" + ":" + "\"" + ticketPrice + "\",");
        logbuff.append("\"id_list\"" + ":" + "\"" + idList + "\",");
        logbuff.append("\"bpj_train_code\"" + ":" + "\"" + bpjTrainCode + "\",");
        logbuff.append("\"bpj_start_date\"" + ":" + "\"" + bpjStartDate + "\",");
        logbuff.append("\"bpj_kyd_code\"" + ":" + "\"" + bpjKydCode + "\",");
        logbuff.append("\"bpj_devId\"" + ":" + "\"" + bpjDevId + "\",");
        logbuff.append("\"ver_date\"" + ":" + "\"" + verDate + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[席位确认接口 入参:]" + logbuff.toString());
        // Called after logging and before the client call; an exception from either check means
        // cmd_seat_validate is never reached.
        LoginUser.checkDbcz();
        LoginUser.checkStartTrain(bpjTrainCode, bpjStartDate);
        return bmService.cmd_seat_validate(fetchType, transNo, ticketNo, trainCode, trainDate, fromTelecode, toTelecode
                , coachNo, seatNo, seatType, ticketPrice, idList, bpjTrainCode, bpjStartDate, bpjKydCode, bpjDevId, verDate
                , DefaultJson.DEFAULT_FORMAT);
    }

    /**
     * 席位取消接口
     *
     * @param fetchType    申请类型
     * @param transNo      交易流水号
     * @param ticketNo     车票电子订单号或证件号
     * @param trainCode    车次
     * @param trainDate    乘车日期
     * @param fromTelecode 上车站
     * @param toTelecode   下车站
     * @param coachNo      车厢号
     * @param seatNo       座位号
     * @param seatType     座位类型
     * @param idList       乘车人信息
     * @param bpjTrainCode 上班次车次
     * @param bpjStartDate 上班次运行日期
     * @param bpjKydCode   上班次局代码，为空时传 "1"
     * @param bpjDevId     上班次终端编号
     * @param verDate      版本日期
     * @return RpcResonse
     */
    public RpcResponse ticket_seat_cancel(String fetchType, String transNo, String ticketNo, String trainCode, String trainDate, String fromTelecode, String toTelecode, String coachNo, String seatNo, String seatType, String idList, String bpjTrainCode, String bpjStartDate, String bpjKydCode, String bpjDevId, String verDate) throws RuntimeException {
        // Keeps the caller's value before the defaulting step below; the log line still shows that
        // original value, so a null logs as null.
        String tmpBpjKydCode = bpjKydCode;
        StringBuffer logbuff = new StringBuffer();
        logbuff.append("{");
        logbuff.append("\"fetch_type\"" + ":" + "\"" + fetchType + "\",");
        logbuff.append("\"trans_no\"" + ":" + "\"" + transNo + "\",");
        logbuff.append("\"ticket_no\"" + ":" + "\"" + ticketNo + "\",");
        logbuff.append("\"train_code\"" + ":" + "\"" + trainCode + "\",");
        logbuff.append("\"train_date\"" + ":" + "\"" + trainDate + "\",");
        logbuff.append("\"from_telecode\"" + ":" + "\"" + fromTelecode + "\",");
        logbuff.append("\"to_telecode\"" + ":" + "\"" + toTelecode + "\",");
        logbuff.append("\"coach_no\"" + ":" + "\"" + coachNo + "\",");
        logbuff.append("\"seat_no\"" + ":" + "\"" + seatNo + "\",");
        logbuff.append("\"seat_type\"" + ":" + "\"" + seatType + "\",");
        logbuff.append("\"id_list\"" + ":" + "\"" + idList + "\",");
        logbuff.append("\"bpj_train_code\"" + ":" + "\"" + bpjTrainCode + "\",");
        logbuff.append("\"bpj_start_date\"" + ":" + "\"" + bpjStartDate + "\",");
        logbuff.append("\"bpj_kyd_code\"" + ":" + "\"" + bpjKydCode + "\",");
        logbuff.append("\"bpj_devId\"" + ":" + "\"" + bpjDevId + "\",");
        logbuff.append("\"ver_date\"" + ":" + "\"" + verDate + "\",");
        if (logbuff.length() > 1)
            logbuff = logbuff.deleteCharAt(logbuff.toString().length() - 1);
        logbuff.append("}");
        LOGGER.info("[席位取消接口 入参:]" + logbuff.toString());
        // As with apply and confirm, these checks gate the RPC, and they run before the kyd code
        // is defaulted.
        LoginUser.checkDbcz();
        LoginUser.checkStartTrain(bpjTrainCode, bpjStartDate);
        // Only null is replaced, with "1"; any other value, including an empty string, is passed
        // on unchanged from the saved copy.
        bpjKydCode = bpjKydCode == null ? "1" : tmpBpjKydCode;
        // The possibly defaulted kyd code goes to cmd_cancel_seat, and the reply is parsed with
        // DefaultJson.DEFAULT_FORMAT.
        return bmService.cmd_cancel_seat(fetchType, transNo, ticketNo, trainCode, trainDate, fromTelecode, toTelecode,
                coachNo, seatNo, seatType, idList, bpjTrainCode, bpjStartDate, bpjKydCode, bpjDevId, verDate, DefaultJson.DEFAULT_FORMAT);
    }

    /**********************************************************************************下载系列接口***********************************************************************/

    /**
     * 自动下载车底基本信息
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadTrain_dir(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, int coachSize) throws RuntimeException {
        // Hands the callback task, start-train object and coach count to the shared client
        // unchanged, with no logging or validation here.
        return bmService.downloadTrain_dir(iFileCallbackTask,startTrain, coachSize);
    }

    /**
     * 自动下载车站经停信息
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param coachNo           车厢号
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadStop_time(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, String coachNo, int coachSize) throws RuntimeException {
        // Plain delegation: the coach number and coach count are forwarded exactly as given, and a
        // null startTrain or callback reaches the client as null.
        return bmService.downloadStop_time(iFileCallbackTask, startTrain, coachNo, coachSize);
    }
    /**
     * 自动下载车站车厢座位信息
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param coachNo           车厢号
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadTrain_seat(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, String coachNo, int coachSize) throws RuntimeException {
        // Forwards the seat download request directly; results and progress go through whatever
        // the client does with the callback task.
        return bmService.downloadTrain_seat(iFileCallbackTask,startTrain, coachNo, coachSize);
    }
    /**
     * 下载全车所有座位区域
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param pcoach_no         车厢号
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadWhole_seat_area(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain,String pcoach_no, int coachSize) throws RuntimeException {
        // Pure pass-through of the whole-seat-area download, including the pcoach_no argument
        // under its own name.
        return bmService.downloadWhole_seat_area(iFileCallbackTask, startTrain, pcoach_no, coachSize);
    }
    /**
     * 自动下载座位类型码表
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadSeat_type(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, int coachSize) throws RuntimeException {
        // Forwards the seat-type table download with no checks on coachSize, so zero or negative
        // counts reach the client as given.
        return bmService.downloadSeat_type(iFileCallbackTask, startTrain, coachSize);
    }
    /**
     * 自动下载票种类型码表
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadTicket_type(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, int coachSize) throws RuntimeException {
        // Forwards the ticket-type table download unchanged, mirroring the seat-type method.
        return bmService.downloadTicket_type(iFileCallbackTask, startTrain, coachSize);
    }
    /**
     * 自动下载更新下载车厢座位信息
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param stopTime          经停站
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadUpdate_seat_area(ICallback.IFileCallbackTask iFileCallbackTask,  StartTrain startTrain, InterfaceParam.IStopTime stopTime, int coachSize) throws RuntimeException {
        // Passes the stop-time parameter through with the start train and coach count for the
        // seat-area update download.
        return bmService.downloadUpdate_seat_area(iFileCallbackTask, startTrain, stopTime,coachSize);
    }
    /**
     * 自动下载旅客信息下载
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param stopTime          经停站
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadPass_infor(ICallback.IFileCallbackTask iFileCallbackTask,  StartTrain startTrain, InterfaceParam.IStopTime stopTime, int coachSize) throws RuntimeException {
        // Delegates the passenger information download, forwarding the stop-time argument
        // unchanged.
        return bmService.downloadPass_infor(iFileCallbackTask,startTrain, stopTime, coachSize);
    }
    /**
     * 自动电子票旅客座位和中转信息下载
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param stopTime          经停站
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadEticket_seat(ICallback.IFileCallbackTask iFileCallbackTask,  StartTrain startTrain, InterfaceParam.IStopTime stopTime, int coachSize) throws RuntimeException {
        // Delegates the e-ticket seat and transfer download with the same four arguments as the
        // other stop-time downloads.
        return bmService.downloadEticket_seat(iFileCallbackTask,startTrain, stopTime,coachSize);
    }
    /**
     * 自动补挂车辆信息下载
     *
     * @param iFileCallbackTask 文件回调任务
     * @param startTrain        开行车次
     * @param stopTime          经停站
     * @param coachSize         车厢数
     * @return RpcResonse
     */
    public RpcResponse downloadGs_info(ICallback.IFileCallbackTask iFileCallbackTask, StartTrain startTrain, InterfaceParam.IStopTime stopTime, int coachSize) throws RuntimeException {
        // Delegates the added-coach information download; like every download method here, it
        // writes no log line and makes no argument checks.
        return bmService.downloadGs_info(iFileCallbackTask, startTrain, stopTime, coachSize);
    }

}
