/*
 * Stand-in for the data behind the app's servers (ZC centre, KG/HTTP service, trainoffice2
 * TkyServer): a small store read from the JSON files in stubs/data, plus what clients saved
 * while the servers ran (kept in memory). All stand-in servers answer from here.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** Folder of the data files: system property standin.data, else stubs/data. */
    public static File defaultDir() {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    private static Store shared;

    /** One store for every server started in this process, so a save made through one is seen by all. */
    public static synchronized Store shared() {
        if (shared == null) {
            shared = new Store(defaultDir());
        }
        return shared;
    }

    private final List<JSONObject> trains = new ArrayList<>();
    private final JSONArray seatTypes;
    private final JSONArray ticketTypes;
    private final List<JSONObject> tickets = new ArrayList<>();
    private final List<JSONObject> staff = new ArrayList<>();
    private final List<JSONObject> depts = new ArrayList<>();
    private final JSONObject config;
    /** Records saved by clients, by family name, in the order they came. */
    private final Map<String, List<JSONObject>> families = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 % 100000 * 100);
    private final File dir;

    public Store(File dir) {
        this.dir = dir;
        JSONObject trainsDoc = read(new File(dir, "trains.json"));
        for (Object o : trainsDoc.getJSONArray("trains")) {
            trains.add((JSONObject) o);
        }
        seatTypes = trainsDoc.getJSONArray("seatTypes");
        ticketTypes = trainsDoc.getJSONArray("ticketTypes");
        for (Object o : read(new File(dir, "tickets.json")).getJSONArray("tickets")) {
            tickets.add((JSONObject) o);
        }
        JSONObject staffDoc = read(new File(dir, "staff.json"));
        for (Object o : staffDoc.getJSONArray("staff")) {
            staff.add((JSONObject) o);
        }
        for (Object o : staffDoc.getJSONArray("depts")) {
            depts.add((JSONObject) o);
        }
        config = read(new File(dir, "config.json"));
    }

    /** Back to the data files, as freshly started servers hold them: what clients sold, changed, saved or deleted is gone. */
    public synchronized void reset() {
        Store fresh = new Store(dir);
        trains.clear();
        trains.addAll(fresh.trains);
        tickets.clear();
        tickets.addAll(fresh.tickets);
        staff.clear();
        staff.addAll(fresh.staff);
        depts.clear();
        depts.addAll(fresh.depts);
        config.clear();
        config.putAll(fresh.config);
        families.clear();
    }

    /** A JSON file of the data folder, parsed. */
    static JSONObject read(File f) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + f.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- trains

    public List<JSONObject> trains() {
        return trains;
    }

    /** Full train number: bureau code + code padded to 8 + doubleId + schemaId (as TrainDir.createTrainNo). */
    public static String trainNo(JSONObject train) {
        String padded = "00000000" + train.getString("trainCode");
        return train.getString("bureauCode") + padded.substring(padded.length() - 8)
                + train.getString("doubleId") + train.getString("schemaId");
    }

    /** By train code (G101) or full train number, case-insensitive; null if unknown. */
    public JSONObject train(String codeOrNo) {
        if (codeOrNo == null) {
            return null;
        }
        String key = codeOrNo.trim().toUpperCase();
        for (JSONObject t : trains) {
            if (t.getString("trainCode").equalsIgnoreCase(key) || trainNo(t).equalsIgnoreCase(key)) {
                return t;
            }
        }
        return null;
    }

    /** Whether the train starts on this day (yyyyMMdd or yyyy-MM-dd). */
    public static boolean runsOn(JSONObject train, String startDate) {
        String d = day(startDate);
        return d.length() == 8 && d.compareTo(train.getString("startDay")) >= 0 && d.compareTo(train.getString("stopDay")) <= 0;
    }

    public static List<JSONObject> stops(JSONObject train) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : train.getJSONArray("stops")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    public static JSONObject stop(JSONObject train, String noOrTele) {
        for (JSONObject s : stops(train)) {
            if (s.getString("no").equals(noOrTele) || s.getString("tele").equalsIgnoreCase(noOrTele)
                    || s.getString("name").equals(noOrTele)) {
                return s;
            }
        }
        return null;
    }

    public static List<JSONObject> coaches(JSONObject train) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : train.getJSONArray("coaches")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    public JSONArray seatTypes() {
        return seatTypes;
    }

    public JSONArray ticketTypes() {
        return ticketTypes;
    }

    public String seatTypeName(String code) {
        for (Object o : seatTypes) {
            JSONArray row = (JSONArray) o;
            if (row.getString(0).equals(code)) {
                return row.getString(1);
            }
        }
        return code;
    }

    public String ticketTypeName(String code) {
        for (Object o : ticketTypes) {
            JSONArray row = (JSONArray) o;
            if (row.getString(0).equals(code)) {
                return row.getString(1);
            }
        }
        return code;
    }

    /**
     * A seat as people read it: the centre's 4-character number without its deck digit, a
     * sleeper's berth digit as 下/中/上 ("001A" gives "01A", "0013" of a sleeper "01上").
     */
    public static String seatShown(String seatNo, String seatType) {
        String s = seatNo.length() == 4 ? seatNo.substring(1) : seatNo;
        boolean berth = "3456".contains(seatType) && s.matches("\\d\\d[123]");
        return berth ? s.substring(0, 2) + "下中上".charAt(s.charAt(2) - '1') : s;
    }

    // ---------------------------------------------------------------- tickets

    /** Tickets of one run of a train (seed tickets with startDate "*" are on every run). */
    public synchronized List<JSONObject> tickets(JSONObject train, String startDate) {
        List<JSONObject> list = new ArrayList<>();
        String d = day(startDate);
        for (JSONObject t : tickets) {
            if (t.getString("trainCode").equalsIgnoreCase(train.getString("trainCode"))
                    && ("*".equals(t.getString("startDate")) || d.equals(t.getString("startDate")))) {
                list.add(t);
            }
        }
        return list;
    }

    public synchronized List<JSONObject> allTickets() {
        return new ArrayList<>(tickets);
    }

    public synchronized void addTicket(JSONObject ticket) {
        tickets.add(ticket);
    }

    public synchronized boolean removeTicket(JSONObject ticket) {
        return tickets.remove(ticket);
    }

    // ---------------------------------------------------------------- staff, depts, config

    public JSONObject staffById(String userId) {
        for (JSONObject s : staff) {
            if (s.getString("user_id").equalsIgnoreCase(String.valueOf(userId).trim())) {
                return s;
            }
        }
        return null;
    }

    /** Staff of the team (tc). */
    public List<JSONObject> staffOfTeam(String teamCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : staff) {
            if (s.getString("tc").equals(teamCode)) {
                out.add(s);
            }
        }
        return out;
    }

    public JSONObject staffByIdNo(String idNo) {
        for (JSONObject s : staff) {
            if (s.getString("idNo").equalsIgnoreCase(String.valueOf(idNo).trim())) {
                return s;
            }
        }
        return null;
    }

    public List<JSONObject> staff() {
        return staff;
    }

    public List<JSONObject> depts() {
        return depts;
    }

    public JSONObject config() {
        return config;
    }

    // ---------------------------------------------------------------- saved records

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Stores a copy of the record under the family; gives it an "id" when it has none. */
    public synchronized JSONObject save(String family, JSONObject record) {
        JSONObject copy = (JSONObject) record.clone();
        if (copy.getString("id") == null || copy.getString("id").isEmpty()) {
            copy.put("id", newId());
        }
        List<JSONObject> list = families.computeIfAbsent(family, k -> new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getString("id").equals(copy.getString("id"))) {
                list.set(i, copy);
                return copy;
            }
        }
        list.add(copy);
        return copy;
    }

    public synchronized List<JSONObject> list(String family) {
        return new ArrayList<>(families.getOrDefault(family, new ArrayList<>()));
    }

    public synchronized boolean delete(String family, String id) {
        List<JSONObject> list = families.get(family);
        return list != null && list.removeIf(r -> id.equals(r.getString("id")));
    }

    /** Saved records of the family whose fields equal every given key that they carry. */
    public synchronized List<JSONObject> find(String family, Map<String, ?> keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : families.getOrDefault(family, new ArrayList<>())) {
            boolean ok = true;
            for (Map.Entry<String, ?> k : keys.entrySet()) {
                if (r.containsKey(k.getKey()) && k.getValue() != null
                        && !String.valueOf(r.get(k.getKey())).equals(String.valueOf(k.getValue()))) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** JSON text of a reply; the same record may stand twice in a reply, so no "$ref" is written. */
    public static String json(Object o) {
        return JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect);
    }

    // ---------------------------------------------------------------- dates

    /** yyyy-MM-dd or yyyyMMdd to yyyyMMdd. */
    public static String day(String date) {
        return date == null ? "" : date.trim().replace("-", "");
    }

    public static String addDays(String yyyyMMdd, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day(yyyyMMdd)));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (ParseException e) {
            return day(yyyyMMdd);
        }
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The moment a stop is reached (departure time) on a run starting that day. */
    public static long stopTime(String startDate, JSONObject stop, String field) {
        try {
            Date d = new SimpleDateFormat("yyyyMMddHHmm").parse(addDays(startDate, stop.getIntValue("dayDiff")) + stop.getString(field));
            return d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
