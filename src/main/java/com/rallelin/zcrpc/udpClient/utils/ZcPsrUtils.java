/*
 * Turns a flat ticket string into a JSON array of ticket objects. Records are separated by ';',
 * and the fields within each record by ','. Fields map by position onto the names in
 * CMD_PSR_QUERY.
 */
package com.rallelin.zcrpc.udpClient.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ZcPsrUtils {

    /**
     * Position in this array is the field's column index in each record. There are 43 names, and
     * that count also caps the comma split in Query.
     */
    public final static String[] CMD_PSR_QUERY = new String[]{
            "eticketNo"
            , "trainNo"
            , "trainDate"
            , "startDate"
            , "boardTrainCode"
            , "startTime"
            , "fromStationCode"
            , "fromStationName"
            , "arriveDate"
            , "arriveTime"
            , "toStationCode"
            , "toStationName"
            , "coachNo"
            , "seatNo"
            , "seatTypeCode"
            , "ticketTypeCode"
            , "ticketPrice"
            , "orderId"
            , "idType"
            , "idNumber"
            , "idName"
            , "mobile"
            , "nodeCode"
            , "dbName"
            , "ticketState"
            , "inCheckState"
            , "inCheckTime"
            , "outCheckState"
            , "outCheckTime"
            , "IdentifyState"
            , "IdentifyTime"
            , "StationType"
            , "StationJudge"
            , "StartStationno"
            , "EndStationno"
            , "modifyType"
            , "eticketTrainFlag"
            , "invoiceState"
            , "platformNo"
            , "studentValidFlag"
            , "transferFlag"
            , "transferInfo"
            , "invoiceType"
    };


    // 票据以';'分隔，每张票的字段以','分隔，按CMD_PSR_QUERY顺序映射
    public static JSONArray Query(String sTicketInfo) {

        JSONArray jsonRst = new JSONArray();
        if (sTicketInfo == null || sTicketInfo.equals("")) {
            return jsonRst;
        }

        // String.split drops trailing empty strings, so a trailing ';' adds no ticket. An empty
        // segment between ";;" still yields one ticket whose fields are all "".
        String[] tickets = sTicketInfo.split(";");
        for (int j = 0; j < tickets.length; j++) {
            // The limit of CMD_PSR_QUERY.length keeps any extra commas inside the last field,
            // invoiceType, instead of discarding them.
            String[] aTicket = tickets[j].split(",", CMD_PSR_QUERY.length);
            JSONObject ticket = new JSONObject();
            for (int i = 0; i < CMD_PSR_QUERY.length; i++) {
                // Short records are padded: "E1,T1" gives eticketNo "E1", trainNo "T1" and "" for
                // the other 41 fields.
                ticket.put(CMD_PSR_QUERY[i], i < aTicket.length ? aTicket[i].trim() : "");
            }
            jsonRst.add(ticket);
        }

        return jsonRst;
    }
}
