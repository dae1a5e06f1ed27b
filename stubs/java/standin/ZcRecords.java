/*
 * Stand-in for the ZC centre's passenger records (客运记录: loss-ticket checks, seat adjustments,
 * air-conditioning faults, lost documents, fare refunds ...): UNIVERS_COMMAND transType 1 stores
 * a record (operate type 0) or cancels the stored one of the same train, coach, seat and stations
 * (operate type 1), answering "0" when done; WEB_EXEC 14 answers the records of a train between
 * two start dates. Record fields are the 33 tab-separated columns the app sends (RecordBean
 * order), named as the web 14 reply names them.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ZcRecords {

    static final String FAMILY = "passenger_record";
    static final String[] FIELDS = {"recordId", "departDate", "startTime", "trainCode", "trainNo", "startStationName",
            "endStationName", "bureauName", "bureauCode", "deptName", "deptCode", "teamName", "groupName", "eName", "phoneNo",
            "coachNo", "startSeatNo", "endSeatNo", "stationRangeBegin", "stationRangeEnd", "aStations", "oldSeatType",
            "newSeatType", "recordTypeCode", "recordTypeName", "ticketNo", "other", "flag1", "flag2", "flag3", "flag4", "flag5",
            "operateType"};

    private final Store store;

    public ZcRecords(Store store) {
        this.store = store;
    }

    /** Answer text of UNIVERS_COMMAND transType 1. */
    public String record(String content) {
        String[] f = content.split("\t", -1);
        JSONObject rec = new JSONObject(true);
        for (int i = 0; i < FIELDS.length; i++) {
            rec.put(FIELDS[i], i < f.length ? f[i].trim() : "");
        }
        if (!"1".equals(rec.getString("operateType"))) {
            store.save(FAMILY, rec);
            return "0";
        }
        for (JSONObject r : store.list(FAMILY)) {
            if (same(r, rec, "trainCode") && same(r, rec, "coachNo") && same(r, rec, "startSeatNo")
                    && same(r, rec, "stationRangeBegin") && same(r, rec, "stationRangeEnd")
                    && (rec.getString("ticketNo").isEmpty() || same(r, rec, "ticketNo"))) {
                store.delete(FAMILY, r.getString("id"));
                return "0";
            }
        }
        return "未找到该登记记录";
    }

    private static boolean same(JSONObject a, JSONObject b, String key) {
        return a.getString(key).equals(b.getString(key));
    }

    /** WEB_EXEC 14: {startDate, endDate, trainCode} gives resultCode, resultMsg (the records), count. */
    public JSONObject query(JSONObject req) {
        String from = Store.day(req.getString("startDate"));
        String to = Store.day(req.getString("endDate"));
        JSONArray rows = new JSONArray();
        List<JSONObject> all = store.list(FAMILY);
        for (JSONObject r : all) {
            String day = Store.day(r.getString("departDate"));
            if (r.getString("trainCode").equalsIgnoreCase(String.valueOf(req.getString("trainCode")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(r);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("resultCode", "0");
        o.put("resultMsg", rows);
        o.put("count", String.valueOf(rows.size()));
        return o;
    }
}
