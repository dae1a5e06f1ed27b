/*
 * Holds, for each query command, a fixed array of result field names; the constant name ties an
 * array to one command and its order fixes the sequence of names. Only arrays are declared here,
 * with no methods. Position matters to any code that pairs names with values by index, so
 * inserting, removing or reordering an entry shifts every later name.
 */
package com.rallelin.zcrpc.udpClient.utils;

/**
 * UDP查询结果字段格式
 */
public class DataFormat {

    /**
     * Fourteen names that mix camelCase (trainNo, startTime) and snake_case (from_station_name).
     * Renaming one to unify the style changes the string at that position.
     */
    public final static String[] CMD_REMAIN_TICKET_QUERY_ARRAY = {"trainNo", "startTime", "toTime", "from_station_name",
            "from_station_pin", "to_station_name", "to_station_pin", "from_station_code", "to_station_code",
            "source_code", "trainCode", "toDate", "ticketInfo", "trainDate"};

    /**
     * Several names, such as ztyt_cardnum, gate_num, check_date and check_time, are spelled the
     * same as English names in CommTag.TAG.
     */
    public final static String[] CMD_STS_CMD_C_ZTYT_CHECK_ARRAY = {"ztyt_cardnum", "from_telecode", "from_station_name",
            "gate_num", "check_date", "check_time", "train_date", "train_code", "seat_type", "coach_no", "seat_no",
            "jcard_num", "ycard_num"};

    public final static String[] CMD_ACCUSE_QUERY_ARRAY = {"train_date", "train_no", "from_telecode", "to_telecode",
            "from_station_name", "seat_type", "to_station_name", "coach_no", "seat_no", "sequence_no", "id_type",
            "id_no", "name", "status", "source_code"};

    /**
     * Twenty-two names: the identity fields, then the to_ leg, then the relay_ leg, then the three
     * flags flag1 to flag3.
     */
    public final static String[] CMD_LKLC_QUERY_ARRAY = {"id_type", "id_no", "id_name", "to_train_no", "to_train_code",
            "to_station_no", "to_telecode", "to_station_name", "to_arrive_time", "coach_no", "seat_no",
            "relay_train_date", "relay_train_no", "relay_from_station", "relay_from_telecode", "relay_start_time",
            "relay_to_station", "relay_to_telecode", "relay_arrive_time", "flag1", "flag2", "flag3"};

    public final static String[] CMD_REALNAME_QUERY_ARRAY = {"id_type", "id_no", "id_name", "train_no", "flag",
            "coach_no", "seat_no", "train_date", "train_code", "from_station_name", "from_telecode", "start_time",
            "to_station_name", "to_telecode", "arrive_time"};

    /**
     * Many fields come as a code followed by its display name, for example seat_type then
     * seat_type_name, so each pair takes two adjacent positions.
     */
    public final static String[] CMD_QUERY_ORDERID_ARRAY = {"trainDate", "trainNo", "trainCode", "from_telecode",
            "from_station_name", "to_telecode", "to_station_name", "coach_no", "coach_no_name", "seat_no",
            "seat_no_name", "seat_type", "seat_type_name", "ordreId", "ticketNum21", "id_type", "id_type_name", "id_no",
            "name", "ticket_type", "ticket_type_name", "batch_no", "status_name"};

    /**
     * Starts with retcode and retmsg, so status sits at positions 0 and 1, ahead of the data
     * fields.
     */
    public final static String[] CMD_C_CCZ_QUERY_ARRAY = {"retcode", "retmsg", "ticket_code", "ticket_no", "start_date",
            "stop_date", "from_station_name", "to_station_name", "proposer_co_name", "id_no", "id_name",
            "user_paper_number", "operator_name", "seat_code", "user_age", "user_gender", "user_co_name",
            "user_duty_name", "relay_station_name"};

    public final static String[] CMD_SPECIALS_QUERY_ARRAY = {"train_code", "coach_no", "seat_no", "seat_type",
            "train_date", "id_no", "id_type", "name", "from_station_name", "to_station_name"};

    public final static String[] CMD_INSURANCE_QUERY_ARRAY = {"coach_no", "seat_no", "insure_no", "train_date",
            "train_code", "from_station_name", "to_station_name", "seat_type", "ticket_type", "id_type", "id_no",
            "name", "mobile_no", "status", "status_record", "update_time"};

    /**
     * Nineteen names: eight for the original ticket, the same eight prefixed with new, then data1
     * to data3.
     */
    public final static String[] CMD_CHANGE_TRAIN_QUERY_ARRAY = {"start_date", "train_code", "start_station_name",
            "end_station_name", "seat_type_name", "coach_no", "coach_level_name", "seat_info", "newstart_date",
            "newtrain_code", "newstart_station_name", "newend_station_name", "newseat_type_name", "newcoach_no",
            "newcoach_level_name", "newseat_info", "data1", "data2", "data3"};

    public final static String[] CMD_UNIVERS_VIP_INFO_QUERY = {"train_date", "train_code", "seat_type", "coach_no",
            "seat_no", "ticket_type", "from_telecode", "to_telecode", "flag2", "id_type", "id_type_name", "id_no",
            "name", "ember_level"};
    /**
     * Equal to CMD_UNIVERS_VIP_INFO_QUERY with train_code2 and train_info inserted after
     * train_code. From seat_type on, each name sits two positions later, so the two layouts cannot
     * share index values.
     */
    public final static String[] CMD_UNIVERS_VIP_INFO_QUERY2 = {"train_date", "train_code", "train_code2", "train_info",
            "seat_type", "coach_no", "seat_no", "ticket_type", "from_telecode", "to_telecode", "flag2", "id_type",
            "id_type_name", "id_no", "name", "ember_level"};

    /**
     * Thirty names. Station codes here are from_tele_code and to_tele_code, unlike from_telecode
     * and to_telecode in other arrays.
     */
    public final static String[] CMD_UNIVERS_TUI_CHA = {"sequence_no", "batch_no", "reserve_time", "train_date",
            "train_no", "board_train_code", "from_station_name", "from_tele_code", "start_time", "to_station_name",
            "to_tele_code", "arrive_date", "arrive_time", "coach_no", "seat_no", "coach_name", "seat_name",
            "seat_type_code", "seat_type_name", "ticket_type", "ticket_type_name", "ticket_price", "passenger_name",
            "passenger_id_no", "passenger_id_type", "status_code", "status_name", "trade_mode1", "invoice_state",
            "node_code"};

    /**
     * Compared with CMD_UNIVERS_TUI_CHA, this drops reserve_time, start_time, arrive_date,
     * arrive_time and node_code. It replaces ticket_price with old_ticket_price, new_ticket_price
     * and return_diff_price, and adds return_diff_time and operater_msg.
     */
    public final static String[] CMD_UNIVERS_TUI_CHA_RECORD = {"sequence_no", "batch_no", "train_date", "train_no",
            "board_train_code", "from_station_name", "from_tele_code", "to_station_name", "to_tele_code", "coach_no",
            "seat_no", "coach_name", "seat_name", "seat_type_code", "seat_type_name", "ticket_type", "ticket_type_name",
            "old_ticket_price", "new_ticket_price", "return_diff_price", "passenger_name", "passenger_id_no",
            "passenger_id_type", "status_code", "status_name", "trade_mode1", "invoice_state", "return_diff_time",
            "operater_msg"};

    public final static String[] CMD_UNIVERS_PSR_INFO_CHANGE = {"return_code", "return_msg"};

    /**
     * Same two names that end both VIP info arrays.
     */
    public final static String[] CMD_UNIVERS_VIP_LEVEL_QUERY = {"name", "ember_level"};

    public final static String[] CMD_UNIVERS_KY14_QUERY = {"train_date", "train_no", "train_code", "from_telecode",
            "to_telecode", "coach_no", "seat_no", "seat_type", "id_type", "id_no", "name", "ticket_type",
            "from_station_name", "to_station_name"};

    /**
     * Begins with RetCode and RetInfo and mostly uses PascalCase, but identifyState, identifyTime,
     * station_type and station_judge do not.
     */
    public final static String[] CMD_UNIVERS_KY15_QUERYPSR = {"RetCode", "RetInfo", "EticketNO", "TrainNo", "TrainDate",
            "StartDate", "BoardTrainCode", "StartTime", "FromStationCode", "FromStationName", "ArriveDate",
            "ArriveTime", "ToStationCode", "ToStationName", "CoachNo", "SeatNo", "SeatTypeCode", "TicketTypeCode",
            "TicketPrice", "OrderId", "IDType", "IDNumber", "IDName", "Mobile", "NodeCode", "DbName", "TicketState",
            "InCheckState", "InCheckTime", "OutCheckState", "OutCheckTime", "identifyState", "identifyTime",
            "station_type", "station_judge", "FromStationNo", "ToStationNo", "EticketTrainFlag", "InvoiceState",
            "PlatformNo", "StudentValidFlag", "TransferFlag", "TransferInfo", "InvoiceType"};
    /**
     * Twenty-five camelCase names; positions 9 to 17 all start with psg.
     */
    public final static String[] CMD_UNIVERS_KY15_SEATCHECK = {"trainNo", "trainDate", "boardStation", "arriveStation",
            "coachNo", "seatNo", "seatType", "ticketType", "ticketNo", "psgName", "psgIdno", "psgIdtype", "psgSex",
            "psgFolk", "psgBirth", "psgAdrs", "psgSigndept", "psgValidedate", "realName", "flag1", "flag2", "flag3",
            "gmNo", "diningType", "noteInfo"};
}
