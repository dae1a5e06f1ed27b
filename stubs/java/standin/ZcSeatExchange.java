/*
 * Stand-in for the ZC centre's seat exchanges of a train-set change and the refund of the fare
 * difference (换座退差): CHANGE_TRAIN_QUERY (tags 4 train code, 17 start date, 6 boarding station
 * telecode) answers the exchanged seats of the passengers boarding there in the 19 columns of
 * ZcService.CMD_CHANGE_TRAIN_QUERY_ARRAY; UNIVERS 27 finds the order on an old seat
 * (DataFormat.CMD_UNIVERS_TUI_CHA); UNIVERS_LOC 28 checks (type 1: old fare, new fare, difference,
 * "0", pay mode, invoice state, all in jiao) or refunds (type 2: trade no, amount, "success") the
 * difference once; UNIVERS 29 lists the refunds of a run (DataFormat.CMD_UNIVERS_TUI_CHA_RECORD).
 * Exchanges come from stubs/data/exchanges.json, orders and fares from the store's tickets.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZcSeatExchange {

    private static List<JSONObject> exchanges;

    private final Store store;

    public ZcSeatExchange(Store store) {
        this.store = store;
    }

    private static synchronized List<JSONObject> exchanges() {
        if (exchanges == null) {
            exchanges = new ArrayList<>();
            for (Object o : Store.read(new File(Store.defaultDir(), "exchanges.json")).getJSONArray("exchanges")) {
                exchanges.add((JSONObject) o);
            }
        }
        return exchanges;
    }

    private JSONObject ticket(String ticketNo) {
        for (JSONObject t : store.allTickets()) {
            if (t.getString("ticketNo").equals(ticketNo)) {
                return t;
            }
        }
        return null;
    }

    private JSONObject exchangeOf(String ticketNo) {
        for (JSONObject e : exchanges()) {
            if (e.getString("ticketNo").equals(ticketNo)) {
                return e;
            }
        }
        return null;
    }

    /**
     * CHANGE_TRAIN_QUERY rows: the exchanged seats of the tickets boarding at the station, one row
     * per old coach and new coach, the seats joined by "，", the count of all exchanged seats there.
     */
    public List<String[]> exchangesAt(String trainCode, String startDate, String telecode) {
        List<String[]> out = new ArrayList<>();
        JSONObject train = store.train(trainCode);
        String day = Store.day(startDate);
        if (train == null || !Store.runsOn(train, day)) {
            return out;
        }
        java.util.Map<String, String[]> rows = new java.util.TreeMap<>();
        int count = 0;
        for (JSONObject t : store.tickets(train, day)) {
            JSONObject e = exchangeOf(t.getString("ticketNo"));
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            if (e == null || from == null || to == null || !from.getString("tele").equalsIgnoreCase(telecode)) {
                continue;
            }
            count++;
            String level = e.getString("level") == null ? "" : e.getString("level");
            String[] row = rows.get(t.getString("coachNo") + ">" + e.getString("newCoachNo"));
            if (row != null) {
                row[7] += "，" + Store.seatShown(t.getString("seatNo"), t.getString("seatType"));
                row[15] += "，" + Store.seatShown(e.getString("newSeatNo"), e.getString("newSeatType"));
                continue;
            }
            rows.put(t.getString("coachNo") + ">" + e.getString("newCoachNo"), new String[]{day, train.getString("trainCode"), from.getString("name"), to.getString("name"),
                    store.seatTypeName(t.getString("seatType")), t.getString("coachNo"), level, Store.seatShown(t.getString("seatNo"), t.getString("seatType")),
                    day, train.getString("trainCode"), from.getString("name"), to.getString("name"),
                    store.seatTypeName(e.getString("newSeatType")), e.getString("newCoachNo"), level, Store.seatShown(e.getString("newSeatNo"), e.getString("newSeatType")),
                    "", t.getString("seatType"), e.getString("newSeatType")});
        }
        for (String[] row : rows.values()) {
            row[16] = String.valueOf(count);
            out.add(row);
        }
        return out;
    }

    /** UNIVERS 27: 0 date, 1 train, 2/3 from/to telecode, 4 coach, 5 seat ("0" + the seat as listed, the centre's 4 characters). */
    public String order(String[] f) {
        JSONObject train = store.train(f[1]);
        if (train == null || f.length < 6) {
            return "1\t未查到有效订单";
        }
        for (JSONObject t : store.tickets(train, Store.day(f[0]))) {
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            if (from == null || to == null || !t.getString("coachNo").equals(f[4]) || !t.getString("seatNo").equals(f[5])
                    || !from.getString("tele").equalsIgnoreCase(f[2]) || !to.getString("tele").equalsIgnoreCase(f[3])) {
                continue;
            }
            return String.join("\t", t.getString("ticketNo"), t.getString("batchNo"), "", Store.day(f[0]), Store.trainNo(train),
                    train.getString("trainCode"), from.getString("name"), from.getString("tele"), from.getString("depart"),
                    to.getString("name"), to.getString("tele"), Store.day(f[0]), to.getString("arrive"), t.getString("coachNo"),
                    t.getString("seatNo"), t.getString("coachNo") + "车", Store.seatShown(t.getString("seatNo"), t.getString("seatType")) + "号", t.getString("seatType"),
                    store.seatTypeName(t.getString("seatType")), t.getString("ticketType"), store.ticketTypeName(t.getString("ticketType")),
                    t.getString("price"), t.getString("name"), t.getString("idNo"), t.getString("idType"), "0", "已支付", "W", "0",
                    from.getString("tele"));
        }
        return "1\t未查到有效订单";
    }

    /** UNIVERS_LOC 28: 0 order (ticket) no, 9 type (1 check, 2 refund), 14 time&phone&name&record. */
    public String returnDiff(String[] f) {
        if (f.length < 15) {
            return "1\t参数错误";
        }
        synchronized (ZcSeatExchange.class) {
            JSONObject t = ticket(f[0]);
            JSONObject e = exchangeOf(f[0]);
            if (t == null || e == null) {
                return "1\t该订单无席位置换";
            }
            for (JSONObject r : store.list("return_diff")) {
                if (r.getString("ticketNo").equals(f[0])) {
                    return "1\t该订单已退差";
                }
            }
            int diff = Integer.parseInt(t.getString("price")) - Integer.parseInt(e.getString("newPrice"));
            if (diff <= 0) {
                return "1\t新座票价不低于原座，无需退差";
            }
            String amount = String.valueOf(diff);
            if ("1".equals(f[9])) {
                return String.join("\t", t.getString("price"), e.getString("newPrice"), amount, "0", "W", "0");
            }
            JSONObject r = new JSONObject(true);
            r.put("tradeNo", "T" + store.newId());
            r.put("ticketNo", f[0]);
            r.put("amount", amount);
            r.put("newPrice", e.getString("newPrice"));
            r.put("operator", f[14]);
            r.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            store.save("return_diff", r);
            return String.join("\t", r.getString("tradeNo"), amount, "success");
        }
    }

    /** UNIVERS 29: 0 start date, 1 train code; the refunds made on that run. */
    public String records(String[] f) {
        JSONObject train = store.train(f.length > 1 ? f[1] : "");
        StringBuilder sb = new StringBuilder();
        if (train == null) {
            return "";
        }
        List<JSONObject> run = store.tickets(train, Store.day(f[0]));
        for (JSONObject r : store.list("return_diff")) {
            JSONObject t = ticket(r.getString("ticketNo"));
            if (t == null || !run.contains(t)) {
                continue;
            }
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            sb.append(String.join("\t", t.getString("ticketNo"), t.getString("batchNo"), Store.day(f[0]), Store.trainNo(train),
                    train.getString("trainCode"), from.getString("name"), from.getString("tele"), to.getString("name"), to.getString("tele"),
                    t.getString("coachNo"), t.getString("seatNo"), t.getString("coachNo") + "车", Store.seatShown(t.getString("seatNo"), t.getString("seatType")) + "号",
                    t.getString("seatType"), store.seatTypeName(t.getString("seatType")), t.getString("ticketType"),
                    store.ticketTypeName(t.getString("ticketType")), t.getString("price"), r.getString("newPrice"), r.getString("amount"),
                    t.getString("name"), t.getString("idNo"), t.getString("idType"), "0", "已退差", "W", "0", r.getString("time"),
                    r.getString("operator"))).append('\n');
        }
        return sb.toString();
    }
}
