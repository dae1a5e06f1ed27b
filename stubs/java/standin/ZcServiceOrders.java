/*
 * Stand-in for the ZC centre's travel-service orders (WEB_EXEC): the guide / pick-up and
 * drop-off bookings (接送站, DropOffStationActivity: 37 the stations offering the service and
 * their booking and cancel limits, 30 the bookings of a run, 32 book, 31 cancel) and the
 * business-seat call orders (商务座服务单: 39 the orders of a run, 38 sign for one). Replies are
 * the {"returnCode":"1",...} objects the callers read. The stations and the calls passengers
 * made (on every run of their train) are read from config.json "serviceOrders"; bookings,
 * cancellations and signatures are what clients sent before.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ZcServiceOrders {

    static final String BOOKINGS = "dropoff";
    static final String SIGNED = "call_signed";

    private final Store store;

    public ZcServiceOrders(Store store) {
        this.store = store;
    }

    /** The reply of one of the transTypes above, null for any other. */
    public JSONObject answer(int transType, JSONObject req) {
        switch (transType) {
            case 37:
                return ok(store.config().getJSONObject("serviceOrders").getJSONArray("dropOffStations"));
            case 30:
                return bookings(req);
            case 32:
                return book(req);
            case 31:
                return cancel(req);
            case 39:
                return calls(req);
            case 38:
                return sign(req);
            default:
                return null;
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("returnCode", "1");
        o.put("data", data);
        return o;
    }

    private static JSONObject refused(String message) {
        JSONObject o = new JSONObject(true);
        o.put("returnCode", "0");
        o.put("errorMessage", message);
        o.put("message", message);
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The train code of a code or full train number the app sends. */
    private String trainCode(String codeOrNo) {
        JSONObject train = store.train(codeOrNo);
        return train == null ? String.valueOf(codeOrNo) : train.getString("trainCode");
    }

    private JSONObject serviceStation(String teleCode) {
        for (Object o : store.config().getJSONObject("serviceOrders").getJSONArray("dropOffStations")) {
            if (((JSONObject) o).getString("stationCode").equals(teleCode)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 接送站

    /** 30: the bookings of the run (trainNo, startTrainDate), page 1 of pageSize. */
    private JSONObject bookings(JSONObject req) {
        String train = trainCode(req.getString("trainNo"));
        JSONArray records = new JSONArray();
        for (JSONObject r : store.list(BOOKINGS)) {
            if (train.equals(r.getString("trainCode")) && Store.day(req.getString("startTrainDate")).equals(r.getString("startTrainDate"))) {
                records.add(r);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", records.size());
        data.put("records", records);
        return ok(data);
    }

    /** 32: one booking per passenger, for arrival stations that offer the service. */
    private JSONObject book(JSONObject req) {
        if (serviceStation(req.getString("toTeleCode")) == null) {
            return refused(req.getString("toStationName") + "站暂不提供接送站服务");
        }
        JSONArray ids = new JSONArray();
        JSONArray passengers = req.getJSONArray("passengerInfoList");
        for (int i = 0; passengers != null && i < passengers.size(); i++) {
            JSONObject booking = new JSONObject(true);
            for (String key : new String[]{"trainNo", "boardTrainCode", "fromTeleCode", "fromStationName", "trainDate", "startTime",
                    "toTeleCode", "toStationName", "arriveDate", "arriveTime", "salesChannels", "userName", "buyTicketFlag"}) {
                booking.put(key, req.getString(key));
            }
            booking.putAll(passengers.getJSONObject(i));
            booking.put("trainCode", trainCode(req.getString("trainCode")));
            booking.put("startTrainDate", Store.day(req.getString("startTrainDate")));
            booking.put("receptionId", "R" + store.newId());
            booking.put("id", booking.getString("receptionId"));
            booking.put("receptionState", "0");
            booking.put("state", "待接单");
            booking.put("createDate", now("yyyy-MM-dd HH:mm:ss"));
            ids.add(store.save(BOOKINGS, booking).getString("receptionId"));
        }
        JSONObject data = new JSONObject(true);
        data.put("receptionIdList", ids);
        return ok(data);
    }

    /** 31: cancels the bookings named by receptionId. */
    private JSONObject cancel(JSONObject req) {
        JSONArray list = req.getJSONArray("cancelInfoList");
        for (int i = 0; list != null && i < list.size(); i++) {
            String id = list.getJSONObject(i).getString("receptionId");
            JSONObject booking = null;
            for (JSONObject r : store.list(BOOKINGS)) {
                booking = id != null && id.equals(r.getString("receptionId")) ? r : booking;
            }
            if (booking == null) {
                return refused("预约单" + id + "不存在");
            }
            booking.put("receptionState", "2");
            booking.put("state", "已取消");
            booking.put("cancelReason", list.getJSONObject(i).getString("cancelReason"));
            store.save(BOOKINGS, booking);
        }
        return ok("取消成功");
    }

    // ------------------------------------------------------------------ 商务座服务单

    /** The calls made on the run: status 1 (待签收) until signed (2, with the signer). */
    private List<JSONObject> callsOf(String trainCode, String startDate) {
        JSONObject train = store.train(trainCode);
        if (train == null || !Store.runsOn(train, startDate)) {
            return Collections.emptyList();
        }
        String startTime = Store.stops(train).get(0).getString("depart");
        JSONArray calls = store.config().getJSONObject("serviceOrders").getJSONArray("calls");
        List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (!train.getString("trainCode").equals(call.getString("trainCode"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("startTrainDate", startDate);
            o.put("startTrainTime", startTime);
            o.put("trainCode", train.getString("trainCode"));
            o.put("salesChannels", "W");
            o.put("coachNo", call.getString("coachNo"));
            o.put("seatNo", call.getString("seatNo"));
            o.put("seatTypeCode", call.getString("seatTypeCode"));
            o.put("callRemark", call.getString("callRemark"));
            o.put("callId", train.getString("trainCode") + startDate + "C" + (i + 1));
            o.put("status", "1");
            for (JSONObject s : store.list(SIGNED)) {
                if (s.getString("callId").equals(o.getString("callId"))) {
                    o.put("status", "2");
                    o.put("responseDate", s.getString("responseDate"));
                    o.put("responseTime", s.getString("responseTime"));
                    o.put("responseContent", s.getString("responseContent"));
                    o.put("responseSalesChannels", s.getString("salesChannels"));
                    o.put("responseName", s.getString("responseName"));
                }
            }
            out.add(o);
        }
        return out;
    }

    /** 39: the orders of the run (trainCode, startTrainDate). */
    private JSONObject calls(JSONObject req) {
        JSONObject data = new JSONObject(true);
        data.put("callOrderList", callsOf(req.getString("trainCode"), Store.day(req.getString("startTrainDate"))));
        data.put("updateTicketList", new JSONArray());
        data.put("transferServiceList", new JSONArray());
        JSONObject o = new JSONObject(true);
        o.put("returnCode", "1");
        o.put("returnData", data);
        return o;
    }

    /** 38: signs for the call (callId: train code + start date + C + number); once only. */
    private JSONObject sign(JSONObject req) {
        String callId = String.valueOf(req.getString("callId"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+)(\\d{8})C\\d+").matcher(callId);
        boolean known = false;
        if (m.matches()) {
            for (JSONObject call : callsOf(m.group(1), m.group(2))) {
                if (call.getString("callId").equals(callId)) {
                    if ("2".equals(call.getString("status"))) {
                        return refused("服务单已由" + call.getString("responseName") + "签收");
                    }
                    known = true;
                }
            }
        }
        if (!known) {
            return refused("服务单" + callId + "不存在");
        }
        JSONObject signed = (JSONObject) req.clone();
        signed.put("id", callId);
        store.save(SIGNED, signed);
        JSONObject o = new JSONObject(true);
        o.put("returnCode", "1");
        o.put("message", "签收成功");
        return o;
    }
}
