/*
 * Stand-in for the passenger-management (客管) back end behind trainoffice2's TkyServer.asmx
 * GetDataDispatch and the KG service's /zcinfo/getKgData: one JSON request named by its "flag",
 * one JSON reply {"result":"0000","error":"",...}. Login is checked against the staff store,
 * train, station and water-plan lists come from the train store, saves are stored under their
 * flag family and lists of that family return them.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlagService {

    /** Fields every trainoffice2 request carries (BaseAsyncTask.setCommonData); not stored, not used to filter. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("flag", "BureauCode", "BureauName", "DeptCode",
            "DeptName", "TeamName", "TeamCode", "GroupName", "GroupCode", "eid", "ename", "phone", "apkkey", "my_device",
            "DeptSonCode", "DeptSonName", "authcode", "WebChannels", "user_id", "userName", "trainCode", "trainNo", "password"));

    private static final Pattern SAVE = Pattern.compile("(save|upload|add|submit|commit|update|upd|set|send|sign|start|create|fankui|feedback|confirm|expose|qianshou|chuli|jiecheng)");
    private static final Pattern DELETE = Pattern.compile("(del|delete|cancel|remove)");
    private static final Pattern LIST = Pattern.compile("^(get|query|select|list|kyd_get|search|history|cha_xun)");
    /** Families whose save and list flags name them differently. */
    private static final Map<String, String> ALIAS = new LinkedHashMap<>();

    static {
        ALIAS.put("zxinfo", "zhengxin");
        ALIAS.put("zhengxin_save", "zhengxin");
        ALIAS.put("keyun_select_train", "keyun_train");
    }

    private final Store store;

    public FlagService(Store store) {
        this.store = store;
    }

    /** Answers one request; never throws (a fault becomes result 9999). */
    public JSONObject handle(JSONObject req) {
        String flag = req.getString("flag");
        try {
            if (flag == null || flag.isEmpty()) {
                return fail("9999", "缺少flag");
            }
            switch (flag) {
                case "flag_kyd_login5":
                    return login(req);
                case "flag_getstation30":
                    return stations(req.getString("traincode"));
                case "flag_getwatertrain":
                    return waterTrains(req.getString("user_id"));
                case "flag_getwaterplan":
                    return waterPlan(req.getString("ztcheci"), req.getString("sfTime"));
                case "flag_getwaterplan_zccwy":
                    return waterPlan(req.getString("ZtCheCi"), req.getString("sfDate"));
                case "flag_savewater":
                    return saveWater(req);
                case "flag_loc_info":
                case "flag_loc_detail":
                case "flag_kyd_locations40":
                    return location(req.getString("sftrain"), req.getString("sftime"));
                case "flag_zhongzhuan_msg":
                    return transfer(req.getString("train"), req.getString("sfdate"), req.getString("station"), req.getString("code"));
                default:
                    return generic(flag, req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("9999", "服务处理失败:" + e);
        }
    }

    public static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("result", "0000");
        o.put("error", "");
        return o;
    }

    public static JSONObject fail(String code, String error) {
        JSONObject o = new JSONObject(true);
        o.put("result", code);
        o.put("error", error);
        return o;
    }

    // ------------------------------------------------------------------ login

    /** flag_kyd_login5: staff by user_id and password; the reply fields LoginTrainNum / LoginUtil read. */
    public JSONObject login(JSONObject req) {
        JSONObject s = store.staffById(req.getString("user_id"));
        if (s == null) {
            s = store.staffByIdNo(req.getString("user_id"));
            if (s == null) {
                return fail("1001", "用户不存在");
            }
        } else if (!s.getString("password").equals(req.getString("password"))) {
            return fail("1002", "用户名或密码错误");
        }
        return loginResult(s);
    }

    public JSONObject loginResult(JSONObject s) {
        JSONObject o = ok();
        for (String k : new String[]{"n", "gn", "gc", "tn", "tc", "bsn", "bc", "dn", "dc", "p", "pi", "ky", "uc", "functionId"}) {
            o.put(k, s.getString(k));
        }
        o.put("jt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.put("data", String.join("@", s.getJSONArray("trains").toJavaList(String.class)));
        return o;
    }

    // ------------------------------------------------------------------ trains, stations, water

    JSONObject stations(String trainCode) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return fail("1003", "未找到车次" + trainCode);
        }
        JSONArray data = new JSONArray();
        for (JSONObject s : Store.stops(train)) {
            JSONObject r = new JSONObject(true);
            r.put("StationID", s.getString("stationId"));
            r.put("StationName", s.getString("name"));
            r.put("BureauShortName", s.getString("bureau"));
            r.put("TeleCode", s.getString("tele"));
            r.put("ArriveTime", s.getString("arrive"));
            r.put("StartTime", s.getString("depart"));
            r.put("Phone", s.getString("phone"));
            data.add(r);
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    JSONObject waterTrains(String userId) {
        JSONObject s = store.staffById(userId);
        JSONArray data = new JSONArray();
        for (Object code : s == null ? new JSONArray() : s.getJSONArray("trains")) {
            JSONObject r = new JSONObject(true);
            r.put("train", code);
            data.add(r);
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** Plan rows of the train's watering stations, with what was saved for them (sj, other, num). */
    JSONObject waterPlan(String trainCode, String sfTime) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return fail("1003", "未找到车次" + trainCode + "的上水计划");
        }
        String day = sfTime == null || sfTime.isEmpty() ? Store.today() : Store.day(sfTime);
        String cid = train.getString("trainCode") + "-" + day;
        Map<String, String> keys = new LinkedHashMap<>();
        keys.put("cid", cid);
        List<JSONObject> saved = store.find("water", keys);
        JSONArray data = new JSONArray();
        for (JSONObject s : Store.stops(train)) {
            JSONObject w = s.getJSONObject("water");
            if (w == null) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("id", s.getString("no"));
            r.put("name", s.getString("name"));
            r.putAll(w);
            r.put("bz", String.valueOf(Store.coaches(train).size()));
            r.put("sjtime", s.getString("arrive"));
            r.put("sj", "");
            r.put("other", "");
            for (JSONObject done : saved) {
                if (s.getString("no").equals(done.getString("stationNo"))) {
                    r.put("sj", done.getString("sj"));
                    r.put("other", done.getString("other"));
                    r.put("num", done.getString("num"));
                    if (done.getString("jstime") != null && !done.getString("jstime").isEmpty()) {
                        r.put("sjtime", done.getString("jstime"));
                    }
                }
            }
            data.add(r);
        }
        JSONObject o = ok();
        o.put("sft", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
        o.put("cid", cid);
        o.put("data", data);
        return o;
    }

    /** flag_savewater: stores each row under its plan (cid) and station; answers each row's id with its record number. */
    JSONObject saveWater(JSONObject req) {
        JSONObject train = store.train(req.getString("train"));
        String cid = req.getString("cid");
        if (cid == null || cid.isEmpty()) {
            cid = (train == null ? req.getString("train") : train.getString("trainCode")) + "-" + Store.day(req.getString("sfTime"));
        }
        JSONArray rows = parseArray(req.get("data"));
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            JSONObject rec = new JSONObject(true);
            rec.putAll(row);
            rec.remove("id");
            rec.remove("num");
            rec.put("cid", cid);
            rec.put("stationNo", row.getString("id"));
            rec.put("train", req.getString("train"));
            rec.put("user_id", req.getString("user_id"));
            Map<String, String> keys = new LinkedHashMap<>();
            keys.put("cid", cid);
            keys.put("stationNo", row.getString("id"));
            List<JSONObject> before = store.find("water", keys);
            if (!before.isEmpty()) {
                rec.put("id", before.get(0).getString("id"));
            }
            JSONObject saved = store.save("water", rec);
            saved.put("num", saved.getString("id"));
            store.save("water", saved);
            JSONObject r = new JSONObject(true);
            r.put("id", row.getString("id"));
            r.put("num", saved.getString("num"));
            r.put("error", "");
            out.add(r);
        }
        JSONObject o = ok();
        o.put("data", out);
        return o;
    }

    /** Where the train is now: between the last stop passed and the next one. */
    JSONObject location(String trainCode, String sfTime) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return fail("1003", "未找到车次" + trainCode);
        }
        String day = sfTime == null || sfTime.isEmpty() ? Store.today() : Store.day(sfTime);
        long now = System.currentTimeMillis();
        List<JSONObject> stops = Store.stops(train);
        String location = "";
        JSONArray data = new JSONArray();
        for (int i = 0; i < stops.size(); i++) {
            JSONObject s = stops.get(i);
            long arrive = Store.stopTime(day, s, "arrive");
            long depart = Store.stopTime(day, s, "depart");
            String state = now < arrive ? "未到" : now <= depart ? "到站" : "已过";
            if ("到站".equals(state) || ("已过".equals(state) && i + 1 < stops.size()
                    && now < Store.stopTime(day, stops.get(i + 1), "arrive"))) {
                location = "到站".equals(state) ? s.getString("name") : s.getString("name") + "-" + stops.get(i + 1).getString("name");
            }
            JSONObject r = new JSONObject(true);
            r.put("stationName", s.getString("name"));
            r.put("arriveTime", s.getString("arrive"));
            r.put("startTime", s.getString("depart"));
            r.put("state", state);
            // flag_loc_detail's rows as LocationDetailActivity reads them: the stop from arrival to departure
            r.put("station", s.getString("name"));
            r.put("start_time", s.getString("arrive"));
            r.put("end_time", s.getString("depart"));
            data.add(r);
        }
        if (location.isEmpty()) {
            location = now < Store.stopTime(day, stops.get(0), "depart") ? stops.get(0).getString("name") : stops.get(stops.size() - 1).getString("name");
        }
        JSONObject o = ok();
        o.put("train", train.getString("trainCode"));
        o.put("location", location);
        o.put("data", data);
        return o;
    }

    /** Passengers leaving the train at the station (from that coach, if given). */
    JSONObject transfer(String trainCode, String sfDate, String station, String coach) {
        JSONObject train = store.train(trainCode);
        JSONArray data = new JSONArray();
        if (train != null) {
            JSONObject stop = Store.stop(train, station);
            for (JSONObject t : store.tickets(train, sfDate)) {
                if (stop != null && t.getString("to").equals(stop.getString("no"))
                        && (coach == null || coach.isEmpty() || coach.equals(t.getString("coachNo")))) {
                    JSONObject r = new JSONObject(true);
                    r.put("name", t.getString("name"));
                    r.put("coachNo", t.getString("coachNo"));
                    r.put("seatNo", t.getString("seatNo"));
                    r.put("station", stop.getString("name"));
                    data.add(r);
                }
            }
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    // ------------------------------------------------------------------ any other flag

    /** The family a flag belongs to and what it does with it: [family, "save"|"delete"|"list"]. */
    public static String[] family(String flag) {
        String n = flag.replaceFirst("^flag_", "");
        String kind = "list";
        StringBuilder fam = new StringBuilder();
        for (String token : n.split("_")) {
            String t = token.replaceAll("\\d+$", "");
            Matcher del = DELETE.matcher(t);
            Matcher save = SAVE.matcher(t);
            Matcher list = LIST.matcher(t);
            if (del.lookingAt()) {
                kind = "delete";
                t = t.substring(del.end());
            } else if (save.lookingAt()) {
                kind = "save";
                t = t.substring(save.end());
            } else if (list.lookingAt()) {
                t = t.substring(list.end());
            }
            if (!t.isEmpty() && !t.equals("kyd") && !t.equals("zgs")) {
                if (fam.length() > 0) {
                    fam.append('_');
                }
                fam.append(t);
            }
        }
        String f = fam.length() == 0 ? n : fam.toString();
        return new String[]{ALIAS.getOrDefault(f, f), kind};
    }

    JSONObject generic(String flag, JSONObject req) {
        String[] fk = family(flag);
        String family = fk[0];
        JSONObject o = ok();
        if ("save".equals(fk[1])) {
            JSONObject rec = new JSONObject(true);
            for (Map.Entry<String, Object> e : req.entrySet()) {
                if (!"flag".equals(e.getKey()) && !"apkkey".equals(e.getKey()) && !"authcode".equals(e.getKey())) {
                    rec.put(e.getKey(), e.getValue());
                }
            }
            rec.put("flag", flag);
            rec.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject saved = store.save(family, rec);
            JSONArray data = new JSONArray();
            data.add(saved);
            o.put("id", saved.getString("id"));
            o.put("num", saved.getString("id"));
            o.put("data", data);
        } else if ("delete".equals(fk[1])) {
            String id = req.getString("id");
            o.put("count", id != null && store.delete(family, id) ? 1 : 0);
        } else {
            Map<String, Object> keys = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : req.entrySet()) {
                if (!COMMON.contains(e.getKey()) && e.getValue() != null && !String.valueOf(e.getValue()).isEmpty()) {
                    keys.put(e.getKey(), e.getValue());
                }
            }
            List<JSONObject> found = store.find(family, keys);
            o.put("count", found.size());
            o.put("data", new JSONArray(new java.util.ArrayList<Object>(found)));
        }
        return o;
    }

    static JSONArray parseArray(Object v) {
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return new JSONArray();
        }
        return JSON.parseArray(String.valueOf(v));
    }
}
