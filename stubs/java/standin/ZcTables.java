/*
 * Stand-in for the ZC centre's base-data tables and generic queries: builds the rows of the
 * tables the app downloads with FILE_GET (com.rallelin.zcrpc.common.BmType.BmTable: column count
 * and separator per table) and the text of the UNIVERS_COMMAND queries
 * (com.rallelin.zcapi.DownLoadBaseDataTask, filetask.DbStopTime) and of the ticket machine's tables
 * (blue.utils.NewDownloadUtil), computed from the store.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZcTables {

    private final Store store;

    public ZcTables(Store store) {
        this.store = store;
    }

    /** Column count of each table, as BmTable requires. */
    public static int columns(String table) {
        switch (table) {
            case "train_dir": return 8;
            case "seat_type": return 6;
            case "ticket_type": return 4;
            case "stop_time": return 7;
            case "train_seat": return 3;
            case "whole_seat_area":
            case "update_seat_area":
            case "update_seat_area2": return 8;
            case "pass_infor_2011_07": return 25;
            case "eticket_seat": return 15;
            case "gs_info": return 14;
            default: return 0;
        }
    }

    /** Tables with the tab separator have one record a line; the others end each record with ';'. */
    public static boolean tabTable(String table) {
        return "train_dir".equals(table) || "seat_type".equals(table) || "ticket_type".equals(table) || "stop_time".equals(table);
    }

    /** Tables the app accepts empty (BmTable isAbleNull). */
    public static boolean mayBeEmpty(String table) {
        return table.startsWith("update_seat_area") || "eticket_seat".equals(table) || "gs_info".equals(table);
    }

    /**
     * Rows of a table for one run of a train; stop is the station for the per-station tables.
     * null when the store has no such train run.
     */
    public List<String[]> rows(String table, JSONObject train, String startDate, JSONObject stop) {
        List<String[]> rows = new ArrayList<>();
        switch (table) {
            case "seat_type":
                for (Object o : store.seatTypes()) {
                    rows.add(((JSONArray) o).toArray(new String[0]));
                }
                return rows;
            case "ticket_type":
                for (Object o : store.ticketTypes()) {
                    rows.add(((JSONArray) o).toArray(new String[0]));
                }
                return rows;
            default:
        }
        if (train == null || !Store.runsOn(train, startDate)) {
            return null;
        }
        switch (table) {
            case "train_dir":
                rows.add(new String[]{train.getString("trainCode"), train.getString("fromStation"), train.getString("toStation"),
                        train.getString("bureauCode"), train.getString("doubleId"), train.getString("schemaId"),
                        train.getString("startDay"), train.getString("stopDay")});
                break;
            case "stop_time":
                for (JSONObject s : Store.stops(train)) {
                    rows.add(new String[]{Store.trainNo(train), s.getString("no"), s.getString("name"), s.getString("tele"),
                            s.getString("arrive"), s.getString("depart"), s.getString("dayDiff")});
                }
                break;
            case "train_seat":
                for (JSONObject c : Store.coaches(train)) {
                    for (Object seat : c.getJSONArray("seats")) {
                        rows.add(new String[]{c.getString("coachNo"), (String) seat, c.getString("seatType")});
                    }
                }
                break;
            case "whole_seat_area":
                for (JSONObject t : store.tickets(train, startDate)) {
                    rows.add(seatArea(t));
                }
                // and each seat's stretches no ticket holds: free (ticket type -1), boarding and
                // arriving at the stretch's first stop, free up to its limit station
                // (RegisterUtils; TrainUtil.getDensity counts no area that arrives where it boards)
                for (String[] f : freeStretches(train, startDate)) {
                    rows.add(new String[]{f[3], f[3], f[4], f[0], f[1], f[2], "-1", "0"});
                }
                break;
            case "update_seat_area":
            case "update_seat_area2":
                for (JSONObject t : store.tickets(train, startDate)) {
                    if (stop != null && t.getString("from").equals(stop.getString("no"))) {
                        rows.add(seatArea(t));
                    }
                }
                break;
            case "pass_infor_2011_07":
                if (stop != null) {
                    rows.add(passInfo(train, startDate, stop));
                }
                break;
            case "eticket_seat":
                for (JSONObject t : store.tickets(train, startDate)) {
                    if (stop != null && t.getString("from").equals(stop.getString("no"))) {
                        JSONObject to = Store.stop(train, t.getString("to"));
                        rows.add(new String[]{t.getString("status"), stop.getString("name"), to == null ? t.getString("to") : to.getString("name"),
                                Store.addDays(startDate, stop.getIntValue("dayDiff")), Store.trainNo(train), stop.getString("depart"), t.getString("price"),
                                t.getString("coachNo"), t.getString("seatNo"), t.getString("seatType"), t.getString("ticketType"),
                                t.getString("idNo"), t.getString("idType"), t.getString("ticketNo"), t.getString("name")});
                    }
                }
                break;
            case "gs_info":
                for (JSONObject t : store.tickets(train, startDate)) {
                    if (t.getBooleanValue("lost") && (stop == null || t.getString("from").compareTo(stop.getString("no")) <= 0)) {
                        rows.add(new String[]{t.getString("idType"), t.getString("idNo"), t.getString("name"), Store.day(startDate),
                                t.getString("coachNo"), t.getString("seatNo"), t.getString("seatType"), t.getString("ticketType"),
                                t.getString("from"), t.getString("to"), "00001", "001", Store.day(startDate), t.getString("ticketNo")});
                    }
                }
                break;
            default:
                return null;
        }
        return rows;
    }

    /** Each seat's stretches no ticket of the run holds: coach, seat, seat type, first stop, limit stop. */
    private List<String[]> freeStretches(JSONObject train, String startDate) {
        List<String[]> out = new ArrayList<>();
        List<JSONObject> stops = Store.stops(train);
        for (JSONObject c : Store.coaches(train)) {
            for (Object seat : c.getJSONArray("seats")) {
                String free = null;
                for (int i = 0; i < stops.size(); i++) {
                    String no = stops.get(i).getString("no");
                    boolean held = false;
                    for (JSONObject t : store.tickets(train, startDate)) {
                        held |= t.getString("coachNo").equals(c.getString("coachNo")) && t.getString("seatNo").equals(seat)
                                && t.getString("from").compareTo(no) <= 0 && t.getString("to").compareTo(no) > 0;
                    }
                    if (free != null && (held || i == stops.size() - 1)) {
                        out.add(new String[]{c.getString("coachNo"), (String) seat, c.getString("seatType"), free, no});
                        free = null;
                    }
                    if (!held && free == null && i < stops.size() - 1) {
                        free = no;
                    }
                }
            }
        }
        return out;
    }

    /** board, arrive, limit, coach, seat, seat type, ticket type, flag. */
    private static String[] seatArea(JSONObject t) {
        return new String[]{t.getString("from"), t.getString("to"), "0", t.getString("coachNo"), t.getString("seatNo"),
                t.getString("seatType"), t.getString("ticketType"), "0"};
    }

    /**
     * Passengers getting on at the stop by seat class, and the seats left after it. On G/C/D
     * trains the classes stand where the app's notification sheet reads them: 一等座 in the soft
     * sleeper count, 二等座 in the soft seat count, 特等座 in the hard seat count.
     */
    private String[] passInfo(JSONObject train, String startDate, JSONObject stop) {
        boolean gdc = train.getString("trainCode").matches("[GCD].*");
        int yz = 0, rz = 0, yw = 0, rw = 0, sw = 0, wz = 0;
        for (JSONObject t : store.tickets(train, startDate)) {
            if (!t.getString("from").equals(stop.getString("no"))) {
                continue;
            }
            switch (gdc ? gdcClass(t.getString("seatType")) : t.getString("seatType")) {
                case "1": case "O": yz++; break;
                case "2": case "M": rz++; break;
                case "3": yw++; break;
                case "4": rw++; break;
                case "9": sw++; break;
                default: wz++;
            }
        }
        int[] left = new int[6];
        for (JSONObject c : Store.coaches(train)) {
            int seats = c.getJSONArray("seats").size();
            for (JSONObject t : store.tickets(train, startDate)) {
                if (t.getString("coachNo").equals(c.getString("coachNo"))
                        && t.getString("from").compareTo(stop.getString("no")) <= 0 && t.getString("to").compareTo(stop.getString("no")) > 0) {
                    seats--;
                }
            }
            switch (gdc ? gdcClass(c.getString("seatType")) : c.getString("seatType")) {
                case "1": case "O": left[0] += seats; break;
                case "2": case "M": left[1] += seats; break;
                case "3": left[2] += seats; break;
                case "4": left[3] += seats; break;
                case "9": left[4] += seats; break;
                default: left[5] += seats;
            }
        }
        return new String[]{Store.addDays(startDate, stop.getIntValue("dayDiff")), train.getString("trainCode"), stop.getString("tele"), stop.getString("name"),
                "" + yz, "" + rz, "" + wz, "" + yw, "" + rw, "0", "0", "0", "0", "0",
                "" + left[0], "" + left[1], "" + left[2], "" + left[3], stop.getString("no"), "" + sw, "0", "0", "" + left[4], "0", "0"};
    }

    /** The conventional class whose counts a G/C/D class takes: M as 4, O as 2, P as 1. */
    private static String gdcClass(String seatType) {
        switch (seatType) {
            case "M": return "4";
            case "O": return "2";
            case "P": return "1";
            default: return seatType;
        }
    }

    /** Table text as the app's FileHandle.readFile/formatCheckData read it (GB2312 before gzip). */
    public static String text(String table, List<String[]> rows) {
        StringBuilder sb = new StringBuilder();
        boolean tab = tabTable(table);
        for (String[] r : rows) {
            sb.append(String.join(tab ? "\t" : ",", r));
            sb.append(tab ? "\n" : ";\n");
        }
        return sb.toString();
    }

    // -------------------------------------------------------------- UNIVERS_COMMAND text

    /**
     * Answer text of a UNIVERS_COMMAND query (GB2312 tab-separated lines), or null for a
     * transType the store has nothing for.
     */
    public String univers(int transType, String content, String centre) {
        String[] f = content.split("\t", -1);
        String startDate = f.length > 0 ? Store.day(f[0]) : "";
        JSONObject train = f.length > 1 ? store.train(f[1]) : null;
        StringBuilder sb = new StringBuilder();
        switch (transType) {
            case 2: // train dir: trainCode, date, start time, trainNo, location code; asked of a
                // bureau's own centre (centre code bureau + "1", PeopleNumActivity): trainCode,
                // first station, last station, trainNo, location code
                boolean route = centre != null && centre.length() == 2 && centre.endsWith("1");
                for (JSONObject t : store.trains()) {
                    if (f.length > 1 && t.getString("trainCode").equalsIgnoreCase(f[1].trim()) && Store.runsOn(t, startDate)) {
                        List<JSONObject> stops = Store.stops(t);
                        sb.append(t.getString("trainCode")).append('\t')
                                .append(route ? stops.get(0).getString("name") : startDate).append('\t')
                                .append(route ? stops.get(stops.size() - 1).getString("name") : stops.get(0).getString("depart")).append('\t')
                                .append(Store.trainNo(t)).append('\t').append(t.getString("locationCode")).append('\n');
                    }
                }
                return sb.toString();
            case 3: // stop times: trainNo, no, pinyin, name, telecode, departure, arrival, day
                return train == null || !Store.runsOn(train, startDate) ? "" : stopLines(train);
            case 6: // capacity: coach, seat, seat type
                if (train == null || !Store.runsOn(train, startDate)) {
                    return "";
                }
                for (String[] r : rows("train_seat", train, startDate, null)) {
                    sb.append(String.join("\t", r)).append('\n');
                }
                return sb.toString();
            case 7: // seat areas of one coach, optionally one station (the sold and the free):
                // trainNo, coach, seat, seat type, board, limit, arrive, ticket type, kind
                if (train == null || !Store.runsOn(train, startDate)) {
                    return "";
                }
                String coach = f.length > 3 ? f[3].trim() : "";
                String station = f.length > 4 ? f[4].trim() : "*";
                JSONObject stop = "*".equals(station) || station.isEmpty() ? null : Store.stop(train, station);
                for (JSONObject t : store.tickets(train, startDate)) {
                    if ((coach.isEmpty() || t.getString("coachNo").equals(coach)) && (stop == null || t.getString("from").equals(stop.getString("no")))) {
                        sb.append(Store.trainNo(train)).append('\t').append(t.getString("coachNo")).append('\t').append(t.getString("seatNo")).append('\t')
                                .append(t.getString("seatType")).append('\t').append(t.getString("from")).append('\t').append("0").append('\t')
                                .append(t.getString("to")).append('\t').append(t.getString("ticketType")).append('\t').append("00").append('\n');
                    }
                }
                // and the coach's free stretches: ticket type 0, arriving where they board, free up to the limit
                for (String[] r : freeStretches(train, startDate)) {
                    if ((coach.isEmpty() || r[0].equals(coach)) && (stop == null || r[3].equals(stop.getString("no")))) {
                        sb.append(String.join("\t", Store.trainNo(train), r[0], r[1], r[2], r[3], r[4], r[3], "0", "00")).append('\n');
                    }
                }
                return sb.toString();
            default:
                return null;
        }
    }

    private static String stopLines(JSONObject train) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject s : Store.stops(train)) {
            sb.append(Store.trainNo(train)).append('\t').append(s.getString("no")).append('\t').append(s.getString("pinyin")).append('\t')
                    .append(s.getString("name")).append('\t').append(s.getString("tele")).append('\t').append(s.getString("depart")).append('\t')
                    .append(s.getString("arrive")).append('\t').append(s.getString("dayDiff")).append('\n');
        }
        return sb.toString();
    }

    /**
     * The ticket machine's tables (bmType 18, blue.utils.NewDownloadUtil): 17 the run the machine
     * names (fields 3 start date, 4 train code): trainCode, date, trainNo, first and last station
     * telecode, departure; 18 its stops (as UNIVERS 3); 21 the fares from stop NN
     * ("trainNo|NN"): the store's tickets from there, by arrival stop, seat type and ticket type,
     * in jiao; 22 the ticket types. No slow-train (19) or dispatch (20) rows are kept: empty.
     */
    public String ticketMachine(int transType, String content) {
        String[] f = content.split("\t", -1);
        if (transType == 17) {
            JSONObject train = f.length > 5 ? store.train(f[4].trim()) : null;
            String day = f.length > 5 ? Store.day(f[3]) : "";
            if (train == null || !Store.runsOn(train, day)) {
                return "-1\t车次" + (f.length > 5 ? f[4] : "") + "在" + day + "无开行计划";
            }
            List<JSONObject> stops = Store.stops(train);
            return String.join("\t", train.getString("trainCode"), day, Store.trainNo(train), stops.get(0).getString("tele"),
                    stops.get(stops.size() - 1).getString("tele"), stops.get(0).getString("depart")) + "\n";
        }
        String[] no = f[0].split("\\|");
        JSONObject train = store.train(no[0]);
        String day = f.length > 1 ? Store.day(f[1]) : "";
        if (train == null || !Store.runsOn(train, day)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        switch (transType) {
            case 18:
                return stopLines(train);
            case 21:
                java.util.Set<String> fares = new java.util.LinkedHashSet<>();
                for (JSONObject t : store.tickets(train, day)) {
                    if (no.length > 1 && t.getString("from").equals(no[1])) {
                        fares.add(String.join("\t", Store.trainNo(train), t.getString("from"), t.getString("to"), t.getString("seatType"),
                                t.getString("ticketType"), t.getString("price")));
                    }
                }
                for (String fare : fares) {
                    sb.append(fare).append('\n');
                }
                return sb.toString();
            case 22:
                for (Object o : store.ticketTypes()) {
                    sb.append(String.join("\t", ((JSONArray) o).toJavaList(String.class))).append('\n');
                }
                return sb.toString();
            default:
                return "";
        }
    }
}
