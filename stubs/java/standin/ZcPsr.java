/*
 * Stand-in for the ZC centre's passenger service records (PSR, the e-ticket rows of a run) in
 * UNIVERS_COMMAND: transType 15 queries them, by train and boarding station (query type 3) or by
 * passenger ID (query type 0); transType 16 changes a ticket's state (checked on board,
 * re-signed ...). Rows are the store's tickets in the 44 columns of
 * com.rallelin.zcapi.service.DataFormat.CMD_UNIVERS_KY15_QUERYPSR; a state set through 16 is kept
 * on the ticket and answered by later queries. transType 38 with a ticket type in field 18 is the
 * same query limited to that ticket type (students); transType 43 (ZCHY) collects a student's
 * discount card and answers whether a student holds a collected card ("1") or not.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZcPsr {

    private final Store store;

    public ZcPsr(Store store) {
        this.store = store;
    }

    /** Answer text of transType 15 or 16 (tab-separated lines), or null for another transType. */
    public String univers(int transType, String content) {
        String[] f = content.split("\t", -1);
        switch (transType) {
            case 15:
                return query(f, "");
            case 16:
                return change(f);
            case 38:
                return f.length > 18 && !field(f, 18).isEmpty() ? query(f, field(f, 18)) : null;
            case 43:
                return "ZCHY".equals(field(f, 0)) ? student(f) : null;
            default:
                return null;
        }
    }

    /**
     * Query fields: 0 query type, 1 id type, 2 id number, 3 name, 4 train, 5 board train code,
     * 6 boarding station telecode, 7/8 first/last start date, 9 start date, 10 coach, 13 page,
     * 14 rows a page (0 = all), 15 operator.
     */
    private String query(String[] f, String ticketType) {
        List<String[]> found = new ArrayList<>();
        String type = field(f, 0);
        for (JSONObject train : store.trains()) {
            String train4 = field(f, 4);
            if (!train4.isEmpty() && store.train(train4) != train) {
                continue;
            }
            String train5 = field(f, 5); // the board train code of the by-ID query, when it names one
            if (store.train(train5) != null && store.train(train5) != train) {
                continue;
            }
            for (String start : startDates(f)) {
                if (!Store.runsOn(train, start)) {
                    continue;
                }
                for (JSONObject t : store.tickets(train, start)) {
                    JSONObject from = Store.stop(train, t.getString("from"));
                    JSONObject to = Store.stop(train, t.getString("to"));
                    if (from == null || to == null) {
                        continue;
                    }
                    if (!ticketType.isEmpty() && !ticketType.equals(t.getString("ticketType"))) {
                        continue;
                    }
                    if ("0".equals(type) && !field(f, 2).equalsIgnoreCase(t.getString("idNo"))) {
                        continue;
                    }
                    if (!field(f, 6).isEmpty() && !field(f, 6).equalsIgnoreCase(from.getString("tele"))) {
                        continue;
                    }
                    if (!field(f, 10).isEmpty() && !"%".equals(field(f, 10)) && !field(f, 10).equals(t.getString("coachNo"))) {
                        continue;
                    }
                    found.add(row(train, start, t, from, to));
                }
            }
        }
        if (found.isEmpty()) {
            return String.join("\t", pad(new String[]{"1", "没有查到符合条件的记录"})) + "\n";
        }
        int page = Math.max(1, number(field(f, 13)));
        int size = number(field(f, 14));
        if (size <= 0) {
            size = found.size();
        }
        int pages = (found.size() + size - 1) / size;
        StringBuilder sb = new StringBuilder();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            String[] r = found.get(i);
            r[1] = pages + "#" + found.size();
            sb.append(String.join("\t", r)).append('\n');
        }
        if (sb.length() == 0) {
            return String.join("\t", pad(new String[]{"1", "没有查到符合条件的记录"})) + "\n";
        }
        return sb.toString();
    }

    /** The start dates a query covers: 7..8, else 9, else today. */
    private static List<String> startDates(String[] f) {
        List<String> days = new ArrayList<>();
        String first = Store.day(field(f, 7));
        String last = Store.day(field(f, 8));
        if (first.length() == 8) {
            if (last.length() != 8 || last.compareTo(first) < 0) {
                last = first;
            }
            for (String d = first; d.compareTo(last) <= 0 && days.size() < 31; d = Store.addDays(d, 1)) {
                days.add(d);
            }
            return days;
        }
        String day = Store.day(field(f, 9));
        days.add(day.length() == 8 ? day : Store.today());
        return days;
    }

    private String[] row(JSONObject train, String start, JSONObject t, JSONObject from, JSONObject to) {
        String state = t.containsKey("psrState") ? t.getString("psrState") : "1".equals(t.getString("status")) ? "C" : "0";
        return new String[]{"0", "", t.getString("ticketNo"), Store.trainNo(train), Store.addDays(start, from.getIntValue("dayDiff")), start,
                train.getString("trainCode"), from.getString("depart"), from.getString("tele"), from.getString("name"),
                Store.addDays(start, to.getIntValue("dayDiff")), to.getString("arrive"), to.getString("tele"), to.getString("name"),
                t.getString("coachNo"), t.getString("seatNo"), t.getString("seatType"), t.getString("ticketType"), t.getString("price"),
                t.getString("orderNo"), t.getString("idType"), t.getString("idNo"), t.getString("name"), t.getString("mobile"),
                "0", "", state, "0", "", "0", "", "0", "", "0", "0", from.getString("no"), to.getString("no"), "0", "0", "", "0",
                "0", "", ""};
    }

    /**
     * ZCHY fields, collecting a card (last field "4"): 2 id number, 3 name, 4 college, 5 address;
     * asking (last field "5"): 9 id number followed by the name.
     */
    private String student(String[] f) {
        if ("4".equals(field(f, f.length - 1))) {
            JSONObject card = new JSONObject(true);
            card.put("idNo", field(f, 2));
            card.put("name", field(f, 3));
            card.put("college", field(f, 4));
            card.put("address", field(f, 5));
            store.save("student_card", card);
            return "1";
        }
        for (JSONObject card : store.list("student_card")) {
            if ((card.getString("idNo") + card.getString("name")).equalsIgnoreCase(field(f, 9))) {
                return "1";
            }
        }
        return "未查询到该旅客的学生优惠资质信息。";
    }

    /** Change fields: 0 new state, 1 time, 2 e-ticket number, 3 train date, 4 train number. */
    private String change(String[] f) {
        for (JSONObject t : store.allTickets()) {
            if (t.getString("ticketNo").equals(field(f, 2))) {
                t.put("psrState", field(f, 0));
                return "0\t" + t.getString("ticketNo") + "\n";
            }
        }
        return "1\t该票没有PSR记录！\n";
    }

    private static String[] pad(String[] head) {
        String[] r = new String[44];
        for (int i = 0; i < r.length; i++) {
            r[i] = i < head.length ? head[i] : "";
        }
        return r;
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
