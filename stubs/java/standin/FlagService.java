/*
 * Stand-in for the passenger-management (客管) back end behind trainoffice2's TkyServer.asmx
 * GetDataDispatch and the KG service's /zcinfo/getKgData: one JSON request named by its "flag",
 * one JSON reply {"result":"0000","error":"",...}. Login is checked against the staff store,
 * train, station and water-plan lists come from the train store, the crew's poll and notice
 * lists answer the dept's notices (config.json notices) with each person's signs, saves are
 * stored under their flag family and lists of that family return them; the parts of a report
 * (reportid) are kept together and its queries answer them.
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

    private static final Pattern SAVE = Pattern.compile("(save|upload|add|submit|commit|update|upd|set|send|sign|start|create|fankui|feedback|confirm|expose|qianshou|chuli|jiecheng|record)");
    private static final Pattern DELETE = Pattern.compile("(del|delete|cancel|remove)");
    private static final Pattern LIST = Pattern.compile("^(get|query|select|list|kyd_get|search|history|cha_xun)");
    /** Families whose save and list flags name them differently. */
    private static final Map<String, String> ALIAS = new LinkedHashMap<>();
    /** Saves whose flag names no save (出入库考核's check is sent as bjgl + sc, 上传), by their family. */
    private static final Map<String, String> SAVES = new LinkedHashMap<>();

    static {
        ALIAS.put("zxinfo", "zhengxin");
        ALIAS.put("zhengxin_save", "zhengxin");
        ALIAS.put("keyun_select_train", "keyun_train");
        SAVES.put("flag_kyd_bjglsc", "bjgl");
    }

    private final Store store;
    final CrewWork crewWork;
    private final KyglFlags kygl;

    public FlagService(Store store) {
        this.store = store;
        this.kygl = new KyglFlags(store);
        this.crewWork = new CrewWork(store, kygl);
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
                    return location(req.getString("sftrain"), req.getString("sftime"));
                case "flag_train_control_now":
                    return runningState(req.getString("sftrain"), req.getString("sftime"));
                case "flag_kydsc_train_control":
                    return trainControl(req.getString("tCode"), req.getString("train"), req.getString("style_s"), req.getString("style_e"));
                case "flag_kyd_locations40":
                    return poll(req);
                case "flag_kyd_tongzhi_list":
                    return notices(req);
                case "flag_kyd_tongzhi_sign":
                case "flag_tongzhi_itemsign":
                    return signNotice(flag, req);
                case "flag_tongzhi_itemlist":
                    return noticeItems(req);
                case "flag_kyd_xlcxg":
                case "flag_kyd_lcxs":
                case "flag_kyd_xszy":
                    return patrol(flag, req);
                case "flag_gettlevel":
                    return spareLevels();
                case "flag_czsc_bpckget":
                    return stationSpares("warehouses");
                case "flag_czsc_bpget":
                    return stationSpareCatalogue(req.getString("ck"));
                case "flag_czsc_bpsave":
                    return saveAs("czsc_bp", flag, req);
                case "flag_insbpcount":
                    return saveAs("bpcount", flag, req);
                case "flag_getinsfood":
                    return saveAs("fcount", flag, req);
                case "flag_getbpstate":
                    return requestStates("bpcount", "bp_date", req);
                case "flag_getfstate":
                    return requestStates("fcount", "f_date", req);
                case "flag_getbpname":
                    return spareItems(req.getString("Train_num"), req.getString("Train_level"));
                case "flag_zgs_zdlkget":
                    return keyPassengers(req.getString("date"), req.getString("checi"), req.getString("name"));
                case "flag_kydsc_liucun_dic":
                    return dictionary("liucunTypes");
                case "flag_zchc_funclist":
                    return stationTrainSections();
                case "flag_jubao_save":
                case "flag_jubao_update":
                case "flag_jubao_updateShenHe":
                case "flag_jubao_fankui":
                    return report(flag, req);
                case "flag_jubao_getlist":
                    return reports(req);
                case "flag_getzxinfo":
                    return breakFaith(req.getString("type"), req.getString("idcard"), req.getString("name"));
                case "flag_zhongzhuan_msg":
                    return transfer(req.getString("train"), req.getString("sfdate"), req.getString("station"), req.getString("code"));
                case "flag_apk":
                    return apk(req.getString("apk_version"));
                default:
                    JSONObject own = kygl.answer(flag, req);
                    if (own == null) {
                        own = crewWork.handle(flag, req);
                    }
                    return own != null ? own : generic(flag, req);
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

    /** flag_apk, trainoffice2's version check: an update when config apkVersions offers a versionName above the caller's. */
    JSONObject apk(String mine) {
        JSONObject o = ok();
        o.put("is_update", "0");
        o.put("is_force", "0");
        for (Object v : store.config().getJSONArray("apkVersions")) {
            String name = ((JSONObject) v).getString("versionName");
            if (name != null && newer(name, mine == null ? "" : mine)) {
                o.put("is_update", "1");
                o.put("apk_info", name);
                o.put("apk_download_url", ((JSONObject) v).getString("downloadToken"));
                if (((JSONObject) v).getBooleanValue("force")) {
                    o.put("is_force", "1");
                }
            }
        }
        return o;
    }

    /** The apkVersions entry downloaded by this token, null when none. */
    JSONObject apkFile(String token) {
        for (Object v : store.config().getJSONArray("apkVersions")) {
            if (token != null && token.equals(((JSONObject) v).getString("downloadToken"))) {
                return (JSONObject) v;
            }
        }
        return null;
    }

    /** Dotted version numbers compared part by part (6.10 above 6.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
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
            // HH:mm:ss and the dates of the run leaving today, as CWRZTrainAdapter reads them
            r.put("ArriveTime", s.getString("arrive").replaceFirst("(\\d\\d)(\\d\\d)", "$1:$2:00"));
            r.put("StartTime", s.getString("depart").replaceFirst("(\\d\\d)(\\d\\d)", "$1:$2:00"));
            r.put("ArriveDate", KyglFlags.dashed(Store.addDays(Store.today(), s.getIntValue("dayDiff"))));
            r.put("StartDate", r.getString("ArriveDate"));
            r.put("Phone", s.getString("phone"));
            r.put("days", s.getString("dayDiff"));
            r.put("distance", s.getString("distance"));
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
        String passed = stops.get(0).getString("name");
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
            if (!"未到".equals(state)) {
                passed = s.getString("name");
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
        // the stop reached last (Main2Fragment marks the train after it) and the minutes late (on time)
        o.put("station1", passed);
        o.put("wandian", "0");
        o.put("data", data);
        return o;
    }

    /**
     * flag_train_control_now (列车实时运行信息): where the run of the train that started on sftime
     * is now by its timetable (no delays are known here: wandian 0): isz 1 at a stop (z1), isz 0
     * between two stops (z2→z3); start and end stations and times (yyyy-MM-dd HH:mm).
     */
    JSONObject runningState(String trainCode, String sfTime) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return fail("1003", "未找到车次" + trainCode);
        }
        String day = sfTime == null || sfTime.isEmpty() ? Store.today() : Store.day(sfTime);
        long now = System.currentTimeMillis();
        List<JSONObject> stops = Store.stops(train);
        JSONObject o = ok();
        o.put("isz", "1");
        o.put("z1", now < Store.stopTime(day, stops.get(0), "depart") ? stops.get(0).getString("name") : stops.get(stops.size() - 1).getString("name"));
        for (int i = 0; i < stops.size(); i++) {
            JSONObject s = stops.get(i);
            if (now >= Store.stopTime(day, s, "arrive") && now <= Store.stopTime(day, s, "depart")) {
                o.put("z1", s.getString("name"));
            } else if (i + 1 < stops.size() && now > Store.stopTime(day, s, "depart") && now < Store.stopTime(day, stops.get(i + 1), "arrive")) {
                o.put("isz", "0");
                o.put("z2", s.getString("name"));
                o.put("z3", stops.get(i + 1).getString("name"));
            }
        }
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        o.put("train", train.getString("trainCode"));
        o.put("ztrain", train.getString("trainCode"));
        o.put("wandian", "0");
        o.put("sStation", stops.get(0).getString("name"));
        o.put("eStation", stops.get(stops.size() - 1).getString("name"));
        o.put("sftime", minute.format(new java.util.Date(Store.stopTime(day, stops.get(0), "depart"))));
        o.put("zdtime", minute.format(new java.util.Date(Store.stopTime(day, stops.get(stops.size() - 1), "arrive"))));
        o.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
        return o;
    }

    /**
     * flag_kydsc_train_control (列车运行状态查询): today's runs (of the team's trains and the train typed, if any) as
     * runningState and location find them, in TrainStatusAdapter's row shape; all are on time
     * (0 minutes), so a minutes range (style_s..style_e) not holding 0 finds none.
     */
    JSONObject trainControl(String team, String code, String styleS, String styleE) {
        JSONArray data = new JSONArray();
        boolean onTime = styleS == null || styleS.isEmpty() || Integer.parseInt(styleS) <= 0 && Integer.parseInt(styleE) >= 0;
        String teamTrains = team == null || team.isEmpty() ? null : crewWork.teamTrains(team).toString();
        for (JSONObject t : store.trains()) {
            String c = t.getString("trainCode");
            if (onTime && Store.runsOn(t, Store.today()) && (code == null || c.contains(code.trim().toUpperCase()))
                    && (teamTrains == null || teamTrains.contains("\"" + c + "\""))) {
                JSONObject r = runningState(c, Store.today());
                r.put("train_code", c);
                r.put("zhanTrain", t.getString("fromStation") + "-" + t.getString("toStation"));
                r.put("wandianStyle", "正点");
                r.put("style", location(c, Store.today()).getString("location"));
                data.add(r);
            }
        }
        return CrewWork.with("data", data);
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
        o.put("msg", train == null ? "" : transferBroadcast(train, sfDate, Store.stop(train, station)));
        return o;
    }

    /**
     * 中转广播 text for the stop: the passengers of this run leaving there who hold a ticket of
     * another train from there, by that train and by their coach; "" when there are none.
     */
    private String transferBroadcast(JSONObject train, String sfDate, JSONObject stop) {
        java.util.Map<String, java.util.TreeSet<String>> coachesByTrain = new java.util.TreeMap<>();
        for (JSONObject t : stop == null ? new java.util.ArrayList<JSONObject>() : store.tickets(train, sfDate)) {
            if (!t.getString("to").equals(stop.getString("no"))) {
                continue;
            }
            for (JSONObject relay : store.allTickets()) {
                JSONObject other = relay.getString("idNo").equals(t.getString("idNo")) ? store.train(relay.getString("trainCode")) : null;
                JSONObject board = other == null || other == train ? null : Store.stop(other, stop.getString("tele"));
                if (board != null && relay.getString("from").equals(board.getString("no"))) {
                    coachesByTrain.computeIfAbsent(other.getString("trainCode") + "次", k -> new java.util.TreeSet<>()).add(t.getString("coachNo"));
                }
            }
        }
        if (coachesByTrain.isEmpty()) {
            return "";
        }
        java.util.TreeSet<String> coaches = new java.util.TreeSet<>();
        coachesByTrain.values().forEach(coaches::addAll);
        return "旅客们，你们好：前方到站" + stop.getString("name") + "站，有换乘" + String.join("、", coachesByTrain.keySet())
                + "列车的旅客，请持有上述车次车票的旅客听到广播后，提前到" + String.join("、", coaches)
                + "车厢做好下车准备，到站后车站工作人员将引导您快速换乘，感谢您的理解和支持。";
    }

    /**
     * flag_getzxinfo: the persons of config.json breakFaith with that ID number (type 0) or name
     * (type 1): name, id, list (cls) and why (detail).
     */
    JSONObject breakFaith(String type, String idCard, String name) {
        JSONArray data = new JSONArray();
        JSONArray listed = store.config().getJSONArray("breakFaith");
        for (Object o : listed == null ? new JSONArray() : listed) {
            JSONObject person = (JSONObject) o;
            if ("0".equals(type) ? person.getString("idNo").equalsIgnoreCase(idCard) : person.getString("name").equals(name)) {
                JSONObject r = new JSONObject(true);
                r.put("name", person.getString("name"));
                r.put("id", person.getString("idNo"));
                r.put("cls", person.getString("cls"));
                r.put("detail", person.getString("detail"));
                data.add(r);
            }
        }
        if (data.isEmpty()) {
            return fail("0001", "未查询到失信人员信息");
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    // ------------------------------------------------------------------ patrols

    /**
     * Patrol records (列车巡更 tag reads, 列车巡视 start, per-coach entries and end): stored under
     * the flag's name; the reply's "local" is the place the tag read (nfcid) marks (config.json
     * patrolTags), else when the record was taken (the client's "local", or the server's time).
     */
    JSONObject patrol(String flag, JSONObject req) {
        JSONObject rec = new JSONObject(true);
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!"flag".equals(e.getKey()) && !"apkkey".equals(e.getKey()) && !"authcode".equals(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        String local = req.getString("local");
        if (local == null || local.isEmpty()) {
            local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
        rec.put("local", local);
        for (Object t : store.config().getJSONArray("patrolTags")) {
            if (((JSONObject) t).getString("tag").equalsIgnoreCase(req.getString("nfcid"))) {
                local = ((JSONObject) t).getString("place");
                rec.put("place", local);
            }
        }
        JSONObject saved = store.save(flag.replaceFirst("^flag_kyd_", ""), rec);
        JSONObject o = ok();
        o.put("id", saved.getString("id"));
        o.put("local", local);
        return o;
    }

    // ------------------------------------------------------------------ the crew's poll, notices

    /**
     * flag_kyd_locations40, the crew's periodic poll (it carries the phone's position): the
     * server's time (jobtime) and the notices of the crew's dept with this person's sign state
     * (info).
     */
    JSONObject poll(JSONObject req) {
        JSONObject o = ok();
        o.put("jobtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONArray info = noticeRows(req.getString("DeptCode"), req.getString("user_id"));
        if (!info.isEmpty()) {
            o.put("info", info);
        }
        return o;
    }

    /** flag_kyd_tongzhi_list: the dept's notices dated stime..etime (either may be empty), by sign state (issign -1 all, 0, 1). */
    JSONObject notices(JSONObject req) {
        String from = Store.day(req.getString("stime"));
        String to = Store.day(req.getString("etime"));
        String sign = req.getString("issign");
        JSONArray data = new JSONArray();
        for (Object o : noticeRows(req.getString("DeptCode"), req.getString("eid"))) {
            JSONObject n = (JSONObject) o;
            String day = Store.day(n.getString("time").substring(0, 10));
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (sign == null || sign.isEmpty() || "-1".equals(sign) || sign.equals(n.getString("issign")))) {
                data.add(n);
            }
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** Notice rows of a dept as the lists show them, signed or not by this person. */
    JSONArray noticeRows(String dept, String eid) {
        JSONArray rows = new JSONArray();
        JSONArray all = store.config().getJSONArray("notices");
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject n = (JSONObject) o;
            if (dept != null && !dept.equals(n.getString("dept"))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("mid", n.getString("mid"));
            r.put("title", n.getString("title"));
            r.put("msg", n.getString("msg"));
            String day = Store.addDays(Store.today(), -n.getIntValue("daysAgo"));
            r.put("time", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + " " + n.getString("at"));
            r.put("type", n.getString("type"));
            r.put("fromename", n.getString("fromename"));
            JSONObject signed = signOf("tongzhi_sign", eid, n.getString("mid"), null);
            r.put("issign", signed == null ? "0" : "1");
            r.put("signtime", signed == null ? "" : signed.getString("signtime"));
            JSONArray items = n.getJSONArray("items");
            r.put("isitem", items != null && !items.isEmpty() ? "1" : "0");
            rows.add(r);
        }
        return rows;
    }

    /** flag_tongzhi_itemlist: the steps of a notice, each done or not by this person. */
    JSONObject noticeItems(JSONObject req) {
        String mid = req.getString("msgid");
        JSONArray list = new JSONArray();
        JSONArray all = store.config().getJSONArray("notices");
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject n = (JSONObject) o;
            if (!n.getString("mid").equals(mid) || n.getJSONArray("items") == null) {
                continue;
            }
            for (Object i : n.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                JSONObject r = new JSONObject(true);
                r.put("orderid", item.getString("orderid"));
                r.put("title", item.getString("title"));
                r.put("msg", item.getString("msg"));
                JSONObject done = signOf("tongzhi_itemsign", req.getString("eid"), mid, item.getString("orderid"));
                r.put("issign", done == null ? "0" : "1");
                r.put("signTime", done == null ? "" : done.getString("signtime"));
                list.add(r);
            }
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    /** flag_kyd_tongzhi_sign (notices) and flag_tongzhi_itemsign (their steps): data [{msgid[, orderid]}] signed by eid now. */
    JSONObject signNotice(String flag, JSONObject req) {
        String family = flag.endsWith("itemsign") ? "tongzhi_itemsign" : "tongzhi_sign";
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Object o : parseArray(req.get("data"))) {
            JSONObject d = (JSONObject) o;
            if (signOf(family, req.getString("eid"), d.getString("msgid"), d.getString("orderid")) == null) {
                JSONObject rec = new JSONObject(true);
                rec.put("eid", req.getString("eid"));
                rec.put("msgid", d.getString("msgid"));
                if (d.getString("orderid") != null) {
                    rec.put("orderid", d.getString("orderid"));
                }
                rec.put("signtime", now);
                store.save(family, rec);
            }
        }
        return ok();
    }

    private JSONObject signOf(String family, String eid, String mid, String orderid) {
        for (JSONObject r : store.list(family)) {
            if (r.getString("msgid").equals(mid) && String.valueOf(eid).equals(r.getString("eid"))
                    && (orderid == null || orderid.equals(r.getString("orderid")))) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ station-train mutual checks (站车互查)

    /**
     * flag_zgs_zdlkget: key passengers (重点旅客, config.json keyPassengers: a ticket and the care it
     * needs) on the run of that date (today if empty), of that train and name when given.
     */
    JSONObject keyPassengers(String date, String trainCode, String name) {
        String day = date == null || date.isEmpty() ? Store.today() : Store.day(date);
        JSONArray data = new JSONArray();
        JSONArray all = store.config().getJSONArray("keyPassengers");
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject care = (JSONObject) o;
            for (JSONObject t : store.allTickets()) {
                JSONObject train = store.train(t.getString("trainCode"));
                if (!t.getString("ticketNo").equals(care.getString("ticketNo")) || train == null
                        || (!"*".equals(t.getString("startDate")) && !day.equals(t.getString("startDate")))
                        || (trainCode != null && !trainCode.isEmpty() && !trainCode.equalsIgnoreCase(t.getString("trainCode")))
                        || (name != null && !name.isEmpty() && !t.getString("name").contains(name))) {
                    continue;
                }
                JSONObject from = Store.stop(train, t.getString("from"));
                JSONObject to = Store.stop(train, t.getString("to"));
                String arrive = Store.addDays(day, to.getIntValue("dayDiff"));
                JSONObject r = new JSONObject(true);
                r.put("date", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6));
                r.put("checi", train.getString("trainCode"));
                r.put("name", t.getString("name"));
                r.put("fz", from.getString("name"));
                r.put("dz", to.getString("name"));
                r.put("xw", t.getString("coachNo") + "车" + Store.seatShown(t.getString("seatNo"), t.getString("seatType")));
                r.put("ddrq", arrive.substring(0, 4) + "-" + arrive.substring(4, 6) + "-" + arrive.substring(6));
                r.put("content", care.getString("content"));
                r.put("fwr", care.getString("fwr"));
                r.put("other", t.getString("mobile"));
                data.add(r);
            }
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** A save whose flag names no save verb (flag_insbpcount, the food request flag_getinsfood): stored under the given family. */
    JSONObject saveAs(String family, String flag, JSONObject req) {
        JSONObject rec = new JSONObject(true);
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!"flag".equals(e.getKey()) && !"apkkey".equals(e.getKey()) && !"authcode".equals(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        rec.put("flag", flag);
        rec.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONObject saved = store.save(family, rec);
        JSONObject o = ok();
        o.put("id", saved.getString("id"));
        return o;
    }

    /**
     * flag_getbpstate / flag_getfstate (查看申请状态): the spare (bpcount) or food (fcount) requests
     * sent for the train (Train_num) on the day asked (Start_date, y-M-d), each with when it was
     * sent (bp_date / f_date) and its state (1 待审核: nothing here reviews them).
     */
    JSONObject requestStates(String family, String dateKey, JSONObject req) {
        String[] ymd = String.valueOf(req.getString("Start_date")).split("-");
        String day = ymd.length == 3 ? String.format("%s-%02d-%02d", ymd[0], Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])) : "";
        JSONArray data = new JSONArray();
        for (JSONObject r : store.list(family)) {
            if (String.valueOf(r.getString("Train_num")).equals(req.getString("Train_num")) && r.getString("time").startsWith(day)) {
                JSONObject s = new JSONObject(true);
                s.put("state", r.getOrDefault("state", "1"));
                s.put(dateKey, r.getString("time"));
                data.add(s);
            }
        }
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** flag_czsc_bpckget: the warehouses the station-train supplies come from (config.json stationSpares). */
    JSONObject stationSpares(String key) {
        JSONObject o = ok();
        JSONObject spares = store.config().getJSONObject("stationSpares");
        o.put("data", spares == null ? new JSONArray() : spares.getJSONArray(key));
        return o;
    }

    /**
     * flag_czsc_bpget: the supply catalogue of a warehouse (by its name): kinds (data1), names by
     * kind (data2, cls), items by kind and name (data3, cls1 cls2) with their unit and count.
     */
    JSONObject stationSpareCatalogue(String warehouse) {
        JSONObject spares = store.config().getJSONObject("stationSpares");
        if (spares == null) {
            return fail("1003", "没有备品目录");
        }
        for (Object w : spares.getJSONArray("warehouses")) {
            JSONObject house = (JSONObject) w;
            if (house.getString("name").equals(warehouse)) {
                JSONObject o = ok();
                o.put("name", house.getString("name"));
                o.put("value", house.getString("value"));
                o.put("data1", spares.getJSONArray("kinds"));
                o.put("data2", spares.getJSONArray("names"));
                o.put("data3", spares.getJSONArray("items"));
                return o;
            }
        }
        return fail("1003", "未找到仓库" + warehouse);
    }

    /** flag_gettlevel: the train grades spare items are supplied by (config.json spares.levels). */
    JSONObject spareLevels() {
        JSONObject o = ok();
        JSONObject spares = store.config().getJSONObject("spares");
        JSONArray data = new JSONArray();
        for (Object level : spares == null ? new JSONArray() : spares.getJSONArray("levels")) {
            JSONObject r = new JSONObject(true);
            r.put("level", level);
            data.add(r);
        }
        o.put("data", data);
        return o;
    }

    /** flag_getbpname: the spare items of a grade (data) and the train's coaches they go to (train_data). */
    JSONObject spareItems(String trainCode, String level) {
        JSONObject train = store.train(trainCode);
        JSONObject spares = store.config().getJSONObject("spares");
        if (train == null || spares == null || !spares.getJSONArray("levels").contains(level)) {
            return fail("1003", "未找到车次" + trainCode + "或列车等级" + level + "的备品");
        }
        JSONArray data = new JSONArray();
        for (Object item : spares.getJSONArray("items")) {
            JSONObject r = new JSONObject(true);
            r.put("bp_name", item);
            data.add(r);
        }
        JSONArray coaches = new JSONArray();
        for (JSONObject c : Store.coaches(train)) {
            JSONObject r = new JSONObject(true);
            r.put("t_num", c.getString("coachNo"));
            r.put("t_type", store.seatTypeName(c.getString("seatType")));
            coaches.add(r);
        }
        JSONObject o = ok();
        o.put("data", data);
        o.put("train_data", coaches);
        return o;
    }

    /** A dictionary of codes and names kept in config.json under this key, as "data". */
    JSONObject dictionary(String key) {
        JSONObject o = ok();
        JSONArray data = store.config().getJSONArray(key);
        o.put("data", data == null ? new JSONArray() : data);
        return o;
    }

    /** flag_zchc_funclist: the problem sections a report names (config.json zchcSections). */
    JSONObject stationTrainSections() {
        JSONObject o = ok();
        JSONArray list = store.config().getJSONArray("zchcSections");
        o.put("list", list == null ? new JSONArray() : list);
        return o;
    }

    /**
     * A report's life: flag_jubao_save files it (stauts 1, not yet submitted), flag_jubao_update
     * submits it with its edits (2), flag_jubao_updateShenHe reviews it (3, tag the verdict),
     * flag_jubao_fankui adds the reported side's answer (status, msg).
     */
    JSONObject report(String flag, JSONObject req) {
        JSONObject r;
        if ("flag_jubao_save".equals(flag)) {
            r = new JSONObject(true);
            r.put("eid", req.getString("eid"));
            r.put("dept", req.getString("DeptCode"));
            r.put("train", req.getString("trainCode"));
            r.put("stauts", "1");
        } else {
            r = null;
            for (JSONObject x : store.list("jubao")) {
                if (x.getString("id").equals(req.getString("id"))) {
                    r = x;
                }
            }
            if (r == null) {
                return fail("1004", "未找到站车互查记录" + req.getString("id"));
            }
        }
        if ("flag_jubao_save".equals(flag) || "flag_jubao_update".equals(flag)) {
            r.put("questionfname", req.getString("title"));
            r.put("questionfid", req.getString("value"));
            r.put("happendaddress", req.getString("station"));
            r.put("happenddatetime", req.getString("time"));
            r.put("dresctext", req.getString("content"));
        }
        if ("flag_jubao_update".equals(flag)) {
            r.put("stauts", "2");
        } else if ("flag_jubao_updateShenHe".equals(flag)) {
            r.put("stauts", "3");
            r.put("shenhe", req.getString("tag"));
        } else if ("flag_jubao_fankui".equals(flag)) {
            r.put("fankui", req.getString("status"));
            r.put("FeedBackMsg", req.getString("msg"));
        }
        JSONObject saved = store.save("jubao", r);
        saved.put("jid", saved.getString("id"));
        store.save("jubao", saved);
        JSONObject o = ok();
        o.put("id", saved.getString("id"));
        return o;
    }

    /**
     * flag_jubao_getlist: reports whose time falls in stime..etime, filed by this person (deptcls
     * 1) or about the train this person is on (0), by stage (cls ALL, 1, 2, 3) in data1..data3.
     */
    JSONObject reports(JSONObject req) {
        String from = Store.day(req.getString("stime"));
        String to = Store.day(req.getString("etime"));
        String cls = req.getString("cls");
        boolean mine = !"0".equals(req.getString("deptcls"));
        JSONObject o = ok();
        JSONArray[] stages = {new JSONArray(), new JSONArray(), new JSONArray()};
        for (JSONObject r : store.list("jubao")) {
            String time = r.getString("happenddatetime");
            String day = Store.day(time == null || time.length() < 10 ? "" : time.substring(0, 10));
            boolean party = mine ? String.valueOf(req.getString("eid")).equals(r.getString("eid"))
                    : String.valueOf(req.getString("trainCode")).equals(r.getString("train")) && !String.valueOf(req.getString("eid")).equals(r.getString("eid"));
            int stage = Integer.parseInt(r.getString("stauts"));
            if (party && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (cls == null || "ALL".equals(cls) || cls.equals(r.getString("stauts")))) {
                stages[stage - 1].add(r);
            }
        }
        o.put("data1", stages[0]);
        o.put("data2", stages[1]);
        o.put("data3", stages[2]);
        return o;
    }

    // ------------------------------------------------------------------ any other flag

    /** The family a flag belongs to and what it does with it: [family, "save"|"delete"|"list"]. */
    public static String[] family(String flag) {
        if (SAVES.containsKey(flag)) {
            return new String[]{SAVES.get(flag), "save"};
        }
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
        String report = req.getString("reportid") != null ? req.getString("reportid") : req.getString("Reportid");
        if (report != null && !report.isEmpty() && !"delete".equals(fk[1])) {
            return reportPart(family.split("_")[0], report, "save".equals(fk[1]), req);
        }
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

    /**
     * The parts of a report (乘务日志: its trains, crew, consist, key work, production...) that
     * the flags of one family root (cwrz) save and query by the report's id: each save writes its
     * fields into the one record of that report (a list sent as JSON text is kept as the list), and
     * answers the reportid; a query answers all the report's fields at the top level, under the
     * names they were saved with.
     */
    JSONObject reportPart(String root, String reportId, boolean save, JSONObject req) {
        JSONObject report = new JSONObject(true);
        for (JSONObject r : store.list(root)) {
            if (reportId.equals(r.getString("id"))) {
                report = r;
            }
        }
        JSONObject o = ok();
        if (save) {
            for (Map.Entry<String, Object> e : req.entrySet()) {
                if (!COMMON.contains(e.getKey()) && !"apkkey".equals(e.getKey()) && !"authcode".equals(e.getKey())) {
                    Object v = e.getValue();
                    try {
                        v = v instanceof String && ((String) v).trim().startsWith("[") ? JSON.parseArray((String) v) : v;
                    } catch (RuntimeException notJson) {
                        // plain text that starts with a bracket
                    }
                    report.put(e.getKey(), v);
                }
            }
            report.put("id", reportId);
            report.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.save(root, report);
            o.put("reportid", reportId);
            return o;
        }
        for (Map.Entry<String, Object> e : report.entrySet()) {
            if (!"id".equals(e.getKey())) {
                o.put(e.getKey(), e.getValue());
            }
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
