/*
 * Stand-in answers for the trainoffice2 passenger-management (客管) flags whose reply has its own
 * shape (not FlagService's generic "data" list): template lists from the dictionaries in
 * stubs/data/kygl.json, and the lists of saved records that screens read under their own keys.
 * Records are the ones FlagService's generic save stored under their flag family; nothing here
 * is a fixed answer. FlagService asks this class first and falls back to its generic handling
 * when this one answers null.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KyglFlags {

    private final Store store;
    private JSONObject dictionaries;

    public KyglFlags(Store store) {
        this.store = store;
    }

    private synchronized JSONObject dictionaries() {
        if (dictionaries == null) {
            dictionaries = Store.read(new File(Store.defaultDir(), "kygl.json"));
        }
        return dictionaries;
    }

    /** The answer for the flag, or null when FlagService's generic handling applies. */
    public JSONObject answer(String flag, JSONObject req) {
        JSONArray models = dictionaries().getJSONObject("models").getJSONArray(flag);
        if (models != null) {
            JSONObject o = FlagService.ok();
            o.put("data", models);
            return o;
        }
        switch (flag) {
            case "flag_keyun_select_train":
                return keYunRecords(req);
            case "flag_getdbunit": {
                // the units travel as an object whose own "data" holds the list (DianBaoActivity.insertUnit)
                JSONObject units = new JSONObject(true);
                units.put("data", dictionaries().getJSONArray("units"));
                JSONObject o = FlagService.ok();
                o.put("data", units);
                return o;
            }
            case "flag_kyd_getdblistbytime":
                return telegrams(req);
            case "flag_zgs_alarm_phone":
                return byKey(dictionaries().getJSONArray("alarmPhones"), "bCode", req.getString("bCode"));
            case "flag_getdutycalls30":
                return dutyCalls(req.getString("checi"));
            case "flag_zgscz_yswp":
                return lostItems(req);
            case "flag_zgs_trainlate":
            case "flag_zgs_trainlate2":
                return delays(req);
            case "flag_gd_cha_xun":
            case "flag_gd_lun_xun":
                return workOrders(req);
            case "flag_getgrouplist": {
                JSONArray groups = new JSONArray();
                java.util.Set<String> ids = new java.util.HashSet<>();
                for (Object o : dictionaries().getJSONArray("groups")) {
                    JSONObject g = (JSONObject) o;
                    if (g.getString("dept").equals(req.getString("DeptCode")) && g.getString("team").equals(req.getString("TeamCode")) && ids.add(g.getString("id"))) {
                        groups.add(g);
                    }
                }
                // and the groups the team's staff belong to (staff.json)
                for (JSONObject st : store.staff()) {
                    if (st.getString("dc").equals(req.getString("DeptCode")) && st.getString("tc").equals(req.getString("TeamCode")) && ids.add(st.getString("gc"))) {
                        groups.add(CrewWork.renamed(st, "dept", "dc", "team", "tc", "id", "gc", "name", "gn"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("data", groups);
                return o;
            }
            case "flag_upgroup30": {
                JSONObject change = new JSONObject(true);
                change.put("eid", req.getString("eid"));
                change.put("gName", req.getString("gName"));
                change.put("gCode", req.getString("gCode"));
                change.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                JSONObject o = FlagService.ok();
                o.put("id", store.save("group_change", change).getString("id"));
                return o;
            }
            case "flag_checkCard_query": {
                // 证件查询: certificates of the type asked for, by name (part of), number and ID; one page
                JSONArray cards = new JSONArray();
                for (Object o : dictionaries().getJSONArray("cards")) {
                    JSONObject c = (JSONObject) o;
                    if (whole(c.getString("type_id"), req.getString("type")) && part(c.getString("name"), req.getString("name"))
                            && whole(c.getString("ID_Number"), req.getString("ID_Number")) && whole(c.getString("ID_Card"), req.getString("ID_Card"))) {
                        cards.add(c);
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("num", "1");
                o.put("data", Store.json(cards));
                return o;
            }
            case "flag_train_exicting_history": {
                // 列车冲动: the reports saved (flag_train_exicting_submit) for the train on days startdate..enddate
                return between(store.list("train_exicting"), "train", req.getString("train"), r -> r.getString("date"),
                        req.getString("startdate"), req.getString("enddate"));
            }
            case "flag_train_line_select":
                return stationLine(req.getString("sfTrain"), req.getString("sfDate"));
            case "flag_dc_dcegettrainsetequipinfo":
            case "flag_dc_dcegettrainsetcarinfo": {
                // 高铁车底: the train set running the train (by its starting train, cls 1, or any train of its routing, cls 2)
                JSONArray list = new JSONArray();
                String train = String.valueOf(req.getString("train")).toUpperCase();
                for (Object o : dictionaries().getJSONArray("trainSets")) {
                    JSONObject t = (JSONObject) o;
                    if ("2".equals(req.getString("cls")) ? java.util.Arrays.asList(t.getString("S_RUTTRAINNO").split("-")).contains(train)
                            : t.getString("S_STARTNO").equals(train)) {
                        list.add(t);
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("list", list);
                return o;
            }
            case "flag_historydllist30":
                return dispatchOrders(req);
            case "flag_getdlmsg2_30":
            case "flag_updatedltype30":
            case "flag_getdiaolingfenfa":
            case "flag_diaolingfenfa":
            case "flag_getcmd":
                return dispatchOrder(flag, req);
            case "flag_yingji_start": {
                // 应急处置 started: kept as an emergency of the family yingji; its id is the emergency's msgid
                JSONObject emergency = (JSONObject) req.clone();
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                emergency.remove("msgid");
                emergency.put("time", now);
                emergency.put("state", "0");
                JSONObject saved = store.save("yingji", emergency);
                JSONObject o = FlagService.ok();
                o.put("msgid", saved.getString("id"));
                o.put("time", now);
                return o;
            }
            case "flag_hz_yj_start": {
                // 杭州 一键启动/速报: kept in the family hz_yingji; its id is the emergency's msgid
                JSONObject emergency = (JSONObject) req.clone();
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                emergency.remove("msgid");
                emergency.put("time", now);
                JSONObject saved = store.save("hz_yingji", emergency);
                JSONObject o = FlagService.ok();
                o.put("msgid", saved.getString("id"));
                o.put("time", now);
                return o;
            }
            case "flag_get_yj_history": {
                // the asker's emergency still running (its last start), else the types one can start
                JSONObject o = FlagService.ok();
                List<JSONObject> started = store.find("hz_yingji", java.util.Collections.singletonMap("eid", req.getString("eid")));
                if (!started.isEmpty()) {
                    JSONObject last = started.get(started.size() - 1);
                    o.put("msgid", last.getString("id"));
                    o.put("name", last.getString("type_name"));
                    o.put("train", last.getString("train"));
                    o.put("maxid", "0");
                    o.put("chat_array", new JSONArray());
                } else {
                    o.put("msgid", "");
                    o.put("type_array", Store.json(dictionaries().getJSONArray("hzEmergencyTypes")));
                }
                return o;
            }
            case "flag_hz_yj_history": {
                // 杭州 历史记录: the dept's emergencies started (flag_hz_yj_start) on days stime..etime, in the
                // names YingjiHistoryAdapter reads; each runs to its last remark (flag_hz_submit_remark)
                JSONObject o = between(store.list("hz_yingji"), "DeptCode", req.getString("DeptCode"),
                        r -> r.getString("time").substring(0, 10), req.getString("stime"), req.getString("etime"));
                for (Object x : o.getJSONArray("list")) {
                    JSONObject r = (JSONObject) x;
                    r.put("name", r.getString("type_name"));
                    r.put("chezhang", r.getString("train_name"));
                    r.put("phone", r.getString("train_phone"));
                    r.put("stime", r.getString("time"));
                    r.put("etime", r.getString("time"));
                    for (JSONObject remark : store.find(FlagService.family("flag_hz_submit_remark")[0], java.util.Collections.singletonMap("msgid", r.getString("id")))) {
                        r.put("etime", remark.getString("time"));
                    }
                    r.put("sftime", r.getString("start_date"));
                    r.put("sStation", r.getString("start_station"));
                    r.put("eStation", r.getString("end_station"));
                }
                return o;
            }
            case "flag_cwrz_getlist":
                return crewLogs(req);
            case "flag_getreport_people_list": {
                // the crew on board of the group's log for the trip started that day
                JSONArray people = new JSONArray();
                for (Object o : dictionaries().getJSONObject("crewLogs").getJSONArray("logs")) {
                    JSONObject r = (JSONObject) o;
                    if (r.getString("TeamID").equals(req.getString("teamId")) && r.getString("groupID").equals(req.getString("groupId"))
                            && Store.addDays(Store.today(), -r.getIntValue("dayOffset")).equals(Store.day(req.getString("startTime")))) {
                        people.addAll(r.getJSONArray("people"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("trainMans", people);
                return o;
            }
            case "flag_getchedi": {
                // 设备检修: train sets whose name holds the digits asked for
                JSONArray data = new JSONArray();
                for (Object o : dictionaries().getJSONArray("trainSets")) {
                    JSONObject t = (JSONObject) o;
                    if (part(t.getString("S_TRAINSETNAME"), req.getString("chedi"))) {
                        JSONObject c = new JSONObject(true);
                        c.put("id", t.getString("S_TRAINSETID"));
                        c.put("cd", t.getString("S_TRAINSETNAME"));
                        c.put("type", t.getString("S_TRAINSETTYPE"));
                        c.put("dept", t.getString("S_DEPLOYDEPOTNAME"));
                        c.put("deptid", t.getString("deptid"));
                        data.add(c);
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("data", data);
                return o;
            }
            case "flag_getsbbxdic": {
                // the car numbers of the train set (isClh 1)
                JSONArray clh = new JSONArray();
                for (Object o : dictionaries().getJSONArray("trainSets")) {
                    JSONObject t = (JSONObject) o;
                    if (t.getString("S_TRAINSETID").equals(req.getString("chedi")) && "1".equals(req.getString("isClh"))) {
                        for (Object car : t.getJSONArray("cars")) {
                            JSONObject c = new JSONObject(true);
                            c.put("num", car);
                            c.put("clh", t.getString("S_TRAINSETNO") + car);
                            clh.add(c);
                        }
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("clh", clh);
                return o;
            }
            case "flag_bjgl_funcdic": {
                // 出入库考核: the function modules a depot check is scored by, with the note shown above them
                JSONObject functions = dictionaries().getJSONObject("bjglFunctions");
                JSONObject o = FlagService.ok();
                o.put("zdmsg", functions.getString("zdmsg"));
                o.put("data", functions.getJSONArray("functions"));
                return o;
            }
            case "flag_kydsc_ajcw_list":
            case "flag_kydsc_smz_list":
            case "flag_kydsc_zdgz_list": {
                // 安检查危 / 实名制不符 / 重点关注: what the dept recorded (flag_..._record) on days stime..etime
                return between(store.list(FlagService.family(flag)[0]), "DeptCode", req.getString("DeptCode"),
                        r -> r.getString("time").substring(0, 10), req.getString("stime"), req.getString("etime"));
            }
            case "flag_kydsc_ajcw_detail":
            case "flag_kydsc_smz_detail":
            case "flag_kydsc_zdgz_detail": {
                // one of those records by its msgid; the dangerous goods found (dangers) as names and counts
                for (JSONObject r : store.list(FlagService.family(flag.replace("_detail", "_record"))[0])) {
                    if (r.getString("id").equals(req.getString("msgid"))) {
                        JSONObject o = FlagService.ok();
                        o.putAll(r);
                        o.put("flag", flag);
                        java.util.List<String> names = new java.util.ArrayList<>(), nums = new java.util.ArrayList<>();
                        for (Object d : FlagService.parseArray(r.get("dangers"))) {
                            names.add(((JSONObject) d).getString("name"));
                            nums.add(((JSONObject) d).getString("num"));
                        }
                        o.put("wName", String.join("，", names));
                        o.put("wNum", String.join("，", nums));
                        return o;
                    }
                }
                return FlagService.fail("1001", "未找到该记录");
            }
            case "flag_kydsc_lcztc_dic": {
                // 干部添乘: the check levels and, by level, the natures of a ride (kygl.json lcztcDic)
                JSONObject o = FlagService.ok();
                o.putAll(dictionaries().getJSONObject("lcztcDic"));
                o.remove("comment");
                return o;
            }
            case "flag_kydsc_lcztcpro_dic": {
                // 上级检查: the problem library's three levels (kygl.json lcztcproDic)
                JSONObject o = FlagService.ok();
                o.putAll(dictionaries().getJSONObject("lcztcproDic"));
                o.remove("comment");
                return o;
            }
            case "flag_kyd_bjgldic": {
                // 出入库考核: the areas of the function asked (functionID), their places and the places' items
                JSONObject areas = dictionaries().getJSONObject("bjglAreas");
                java.util.Set<String> roots = new java.util.HashSet<>(java.util.Collections.singleton(req.getString("functionID")));
                JSONObject o = FlagService.ok();
                for (String level : new String[]{"quyu", "address", "detail"}) {
                    JSONArray rows = new JSONArray();
                    java.util.Set<String> values = new java.util.HashSet<>();
                    for (Object x : areas.getJSONArray(level)) {
                        if (roots.contains(((JSONObject) x).getString("root"))) {
                            rows.add(x);
                            values.add(((JSONObject) x).getString("value"));
                        }
                    }
                    o.put(level, rows);
                    roots = values;
                }
                return o;
            }
            case "flag_getfname": {
                // 餐车信息: the goods the train's dining car carries (kygl.json foods)
                JSONArray data = new JSONArray();
                for (Object x : dictionaries().getJSONObject("foods").getJSONArray("items")) {
                    JSONObject f = (JSONObject) x;
                    if (f.getJSONArray("trains").contains(req.getString("Train_num"))) {
                        data.add(CrewWork.renamed(f, "f_name", "f_name", "f_type", "f_type"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("data", data);
                return o;
            }
            case "flag_proceeds_reported_normal_getbase": {
                // 履服上报 供餐: the staff of the team and group asked (staff.json)
                JSONArray people = new JSONArray();
                for (JSONObject st : store.staffOfTeam(req.getString("teamId"))) {
                    if (st.getString("gc").equals(req.getString("groupId"))) {
                        people.add(CrewWork.renamed(st, "trainManId", "user_id", "trainManName", "n", "trainManType", "p"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("trainMans", people);
                return o;
            }
            case "flag_get_employeeTypes": {
                // 履服上报 供餐: the crew types (成分) a person is given, the posts the staff hold (staff.json)
                JSONArray data = new JSONArray();
                java.util.Set<String> posts = new java.util.LinkedHashSet<>();
                for (JSONObject st : store.staff()) {
                    if (posts.add(st.getString("p"))) {
                        data.add(CrewWork.renamed(st, "name", "p"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("data", data);
                return o;
            }
            case "flag_zhengxin_dic": {
                JSONObject dic = dictionaries().getJSONObject("zhengxinDic").getJSONObject(String.valueOf(req.getString("dictype")));
                JSONObject o = FlagService.ok();
                if (dic != null) {
                    o.putAll(dic);
                }
                return o;
            }
            case "flag_dept_teamlist3": {
                // the teams of the asker's dept, and those its staff belong to (staff.json)
                JSONArray data = new JSONArray();
                java.util.Set<String> ids = new java.util.HashSet<>();
                for (Object o : dictionaries().getJSONArray("teams")) {
                    if (((JSONObject) o).getString("dept").equals(req.getString("DeptCode")) && ids.add(((JSONObject) o).getString("id"))) {
                        data.add(o);
                    }
                }
                for (JSONObject st : store.staff()) {
                    if (st.getString("dc").equals(req.getString("DeptCode")) && ids.add(st.getString("tc"))) {
                        data.add(CrewWork.renamed(st, "dept", "dc", "id", "tc", "name", "tn"));
                    }
                }
                JSONObject o = FlagService.ok();
                o.put("data", data);
                return o;
            }
            case "flag_train_getteamlist": {
                // the trains the team's staff work (staff store), for today's runs
                java.util.Set<String> trains = new java.util.LinkedHashSet<>();
                for (JSONObject st : store.staffOfTeam(req.getString("teamid"))) {
                    trains.addAll(st.getJSONArray("trains").toJavaList(String.class));
                }
                JSONArray list = new JSONArray();
                for (String code : trains) {
                    JSONObject t = new JSONObject(true);
                    t.put("train", code);
                    t.put("allno", store.train(code) == null ? "" : Store.trainNo(store.train(code)));
                    list.add(t);
                }
                JSONObject o = FlagService.ok();
                o.put("cid", "");
                o.put("sftime", dashed(Store.today()));
                o.put("list", list);
                return o;
            }
            case "flag_water_getplan":
                return stationWaterPlan(req.getString("ZtCheCi"), req.getString("sftime"));
            case "flag_getzgdsf30":
                return directSupplyOrigin(req);
            case "flag_getzgdtz30":
                return directSupplyEnRoute(req);
            default:
                return null;
        }
    }

    /**
     * 客运记录 search: records saved or committed for the train (flag family keyun_train) whose
     * day lies in sTime..eTime; sign "0" = any state; type "1" = the asking employee's own.
     */
    JSONObject keYunRecords(JSONObject req) {
        String from = Store.day(req.getString("sTime"));
        String to = Store.day(req.getString("eTime"));
        String sign = req.getString("sign");
        JSONArray msgs = new JSONArray();
        List<JSONObject> saved = store.list("keyun_train");
        for (JSONObject r : saved) {
            String day = Store.day(r.getString("time").substring(0, 10));
            String state = r.getString("flag").contains("commit") ? "2" : "3";
            if (!r.getString("sfTrain").equals(req.getString("sfTrain")) || day.compareTo(from) < 0 || day.compareTo(to) > 0
                    || (sign != null && !"0".equals(sign) && !sign.equals(state))
                    || ("1".equals(req.getString("type")) && !r.getString("eid").equals(req.getString("eid")))) {
                continue;
            }
            JSONObject m = new JSONObject(true);
            m.put("msgid", r.getString("id"));
            m.put("orderid", r.getString("id"));
            m.put("date", r.getString("time"));
            m.put("train", r.getString("sfTrain"));
            m.put("sfTrain", r.getString("sfTrain"));
            m.put("sfTime", r.getString("sfTime"));
            m.put("title", r.getString("title"));
            m.put("type", r.getString("title"));
            m.put("content", r.getString("msg"));
            m.put("station", r.getString("station"));
            m.put("itemMsg", r.getString("itemMsg"));
            m.put("other", r.getString("other"));
            m.put("needCJ", r.getString("needCJ"));
            m.put("sign", state);
            msgs.add(m);
        }
        JSONObject o = FlagService.ok();
        o.put("msgs", msgs);
        return o;
    }

    /** Telegrams sent (flag_uploaddianbao30, family dianbao) by the asking employee on days stime..etime. */
    JSONObject telegrams(JSONObject req) {
        String from = Store.day(req.getString("stime"));
        String to = Store.day(req.getString("etime"));
        JSONArray data = new JSONArray();
        for (JSONObject r : store.list("dianbao")) {
            String day = Store.day(r.getString("time").substring(0, 10));
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0 || !r.getString("eid").equals(req.getString("eid"))) {
                continue;
            }
            JSONObject t = new JSONObject(true);
            t.put("MsgId", r.getString("id"));
            t.put("SendTime", r.getString("time"));
            t.put("MainAllDept", r.getString("main"));
            t.put("CopyAllDept", r.getString("other"));
            t.put("Contents", r.getString("content"));
            t.put("TrainCode", r.getString("Train_num"));
            data.add(t);
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    static String dashed(String yyyyMMdd) {
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
    }

    private static String clock(String hhmm) {
        return hhmm.substring(0, 2) + ":" + hhmm.substring(2);
    }

    /** 直供电 at the origin: the first stop, the run's start date and departure, the lead time of the dictionary. */
    JSONObject directSupplyOrigin(JSONObject req) {
        JSONObject train = store.train(req.getString("checi"));
        if (train == null) {
            return FlagService.fail("1003", "未找到车次" + req.getString("checi"));
        }
        JSONObject first = Store.stops(train).get(0);
        JSONObject o = FlagService.ok();
        o.put("sfz", first.getString("name"));
        o.put("sfrq", dashed(Store.day(req.getString("sfTime"))));
        o.put("sfsk", clock(first.getString("depart")));
        o.put("lgbz", dictionaries().getJSONObject("directSupply").getString("leadMinutes"));
        return o;
    }

    /** 直供电 en route: every intermediate stop with its arrival and departure on the run's dates. */
    JSONObject directSupplyEnRoute(JSONObject req) {
        JSONObject train = store.train(req.getString("checi"));
        if (train == null) {
            return FlagService.fail("1003", "未找到车次" + req.getString("checi"));
        }
        String start = Store.day(req.getString("sfTime"));
        List<JSONObject> stops = Store.stops(train);
        JSONArray data = new JSONArray();
        for (int i = 1; i < stops.size() - 1; i++) {
            JSONObject s = stops.get(i);
            String day = dashed(Store.addDays(start, s.getIntValue("dayDiff")));
            JSONObject r = new JSONObject(true);
            r.put("hgz", s.getString("name"));
            r.put("dzrq", day);
            r.put("dzsk", clock(s.getString("arrive")));
            r.put("cfrq", day);
            r.put("cfsk", clock(s.getString("depart")));
            data.add(r);
        }
        JSONObject o = FlagService.ok();
        o.put("sfrq", dashed(start));
        o.put("sfsk", clock(stops.get(0).getString("depart")));
        o.put("data", data);
        return o;
    }

    /** Dictionary rows whose key field equals the value asked for; an empty value asks for all. */
    static JSONObject byKey(JSONArray rows, String key, String value) {
        JSONArray data = new JSONArray();
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            if (value == null || value.isEmpty() || value.equals(r.getString(key))) {
                data.add(r);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    /** 经停站值班电话: each stop of the train with the station's duty number from the train store. */
    JSONObject dutyCalls(String trainCode) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return FlagService.fail("1003", "未找到车次" + trainCode);
        }
        JSONArray data = new JSONArray();
        for (JSONObject s : Store.stops(train)) {
            JSONObject r = new JSONObject(true);
            r.put("dname", s.getString("name"));
            r.put("fzr", s.getString("name") + "值班站长");
            r.put("fepber", s.getString("phone"));
            r.put("epber", s.getString("phone"));
            data.add(r);
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    /** 遗失物品: station lost-property records matching place and name (part of), day and claim state (whole). */
    JSONObject lostItems(JSONObject req) {
        JSONArray data = new JSONArray();
        for (Object o : dictionaries().getJSONArray("lostItems")) {
            JSONObject r = (JSONObject) o;
            if (part(r.getString("weizhi"), req.getString("address")) && part(r.getString("name"), req.getString("name"))
                    && whole(r.getString("time"), req.getString("time")) && whole(r.getString("style"), req.getString("cls"))) {
                data.add(r);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    private static boolean part(String field, String asked) {
        return asked == null || asked.trim().isEmpty() || field.contains(asked.trim());
    }

    /** The records whose field is the one asked and whose day lies in from..to, each under "list" with its id as msgid. */
    private static JSONObject between(List<JSONObject> records, String field, String asked,
                                      java.util.function.Function<JSONObject, String> dayOf, String from, String to) {
        JSONArray list = new JSONArray();
        for (JSONObject r : records) {
            String day = Store.day(dayOf.apply(r));
            if (whole(r.getString(field), asked) && day.compareTo(Store.day(from)) >= 0 && day.compareTo(Store.day(to)) <= 0) {
                JSONObject m = (JSONObject) r.clone();
                m.put("msgid", r.getString("id"));
                list.add(m);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("list", list);
        return o;
    }

    private static boolean whole(String field, String asked) {
        return asked == null || asked.trim().isEmpty() || field.equals(asked.trim());
    }

    /** 晚点消息: the delay notices of the train asked for (sftrain), dated on the run asked for (sftime). */
    JSONObject delays(JSONObject req) {
        JSONArray list = new JSONArray();
        for (Object o : dictionaries().getJSONArray("delays")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            if (whole(r.getString("sftrain"), req.getString("sftrain"))) {
                r.put("sfdate", Store.day(req.getString("sftime")).isEmpty() ? Store.today() : Store.day(req.getString("sftime")));
                list.add(r);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("list", list);
        return o;
    }

    /**
     * 工单: the train's work orders the phone does not hold yet (it sends the ids it holds, "#"
     * separated); an order the crew signed (flag_gd_qianshou, family gd) is answered as A05.
     */
    JSONObject workOrders(JSONObject req) {
        java.util.Set<String> held = new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(req.getString("ids")).split("#")));
        JSONArray list = new JSONArray();
        for (Object o : dictionaries().getJSONArray("workOrders")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            if (!r.getString("f32").equals(req.getString("checi")) || held.contains(r.getString("id"))) {
                continue;
            }
            for (JSONObject done : store.list("gd")) {
                if (r.getString("id").equals(done.getString("id")) && done.getString("flag").contains("qianshou")) {
                    r.put("status", "A05");
                }
            }
            list.add(r);
        }
        JSONObject o = FlagService.ok();
        o.put("ids", "");
        o.put("list", list);
        return o;
    }

    /** 列车实时到发: each stop's planned (and, on time, actual) arrival and departure; state 1 marks where the train is now. */
    JSONObject stationLine(String trainCode, String sfDate) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return FlagService.fail("1003", "未找到车次" + trainCode);
        }
        String day = Store.day(sfDate).isEmpty() ? Store.today() : Store.day(sfDate);
        long now = System.currentTimeMillis();
        List<JSONObject> stops = Store.stops(train);
        JSONArray data = new JSONArray();
        boolean marked = false;
        for (int i = 0; i < stops.size(); i++) {
            JSONObject s = stops.get(i);
            long arrive = Store.stopTime(day, s, "arrive"), depart = Store.stopTime(day, s, "depart");
            boolean here = !marked && (now <= depart || i == stops.size() - 1);
            marked |= here;
            JSONObject r = new JSONObject(true);
            r.put("station", s.getString("name"));
            r.put("gudao", String.valueOf(i + 1));
            // times as the list reads them (StationLineAdapter: yyyy-MM-dd HH:mm), on the stop's own day
            String at = dashed(Store.addDays(day, s.getIntValue("dayDiff"))) + " ";
            r.put("planAT", at + clock(s.getString("arrive")));
            r.put("planST", at + clock(s.getString("depart")));
            r.put("planStop", String.valueOf((depart - arrive) / 60000));
            r.put("realAT", now >= arrive ? at + clock(s.getString("arrive")) : "");
            r.put("realST", now >= depart ? at + clock(s.getString("depart")) : "");
            r.put("realStop", now >= depart ? String.valueOf((depart - arrive) / 60000) : "");
            r.put("Alate", "0");
            r.put("Llate", "0");
            r.put("state", here ? "1" : "0");
            data.add(r);
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    /** 调令 history: type 1 = the order of that number; otherwise orders issued on days time1..time2 in the state asked (全部 = any), as signed since; funType 2 = the order's sign records (签收记录). */
    JSONObject dispatchOrders(JSONObject req) {
        JSONArray data = new JSONArray();
        if ("2".equals(req.getString("funType"))) {
            // who signed the order msgid: unit, name, phone, time, type 1 signed
            for (JSONObject s : signs(req.getString("msgid"))) {
                JSONObject r = CrewWork.renamed(s, "danwei", "signDept", "name", "signName", "phone", "signPhone", "time", "signTime");
                r.put("type", "1");
                data.add(r);
            }
            JSONObject o = FlagService.ok();
            o.put("data", data);
            return o;
        }
        for (Object o : dictionaries().getJSONObject("dispatchOrders").getJSONArray("orders")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            String day = Store.addDays(Store.today(), -r.getIntValue("dayOffset"));
            r.put("date", dashed(day));
            if (signedSince(r.getString("msgid"))) {
                r.put("type", "已签收");
            }
            boolean match = "1".equals(req.getString("type")) ? r.getString("num").equals(req.getString("msgid"))
                    : day.compareTo(Store.day(req.getString("time1"))) >= 0 && day.compareTo(Store.day(req.getString("time2"))) <= 0
                    && ("全部".equals(req.getString("dltype")) || whole(r.getString("type"), req.getString("dltype")));
            if (match) {
                data.add(r);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    /**
     * 调令 one by one: its detail with the state the crew gave it (flag_getdlmsg2_30: signed 签收,
     * checked 审核, forwarded 转发; dispatchOrders' 已签收 counts as signed), a state given
     * (flag_updatedltype30: dltype 3 签收, 1 审核), the groups of the asker's team it can be
     * forwarded to (flag_getdiaolingfenfa: a group working the order's train is on duty, bztype 1,
     * and chosen at first), the forwarding (flag_diaolingfenfa: zfdepts), and the orders of a
     * day (flag_getcmd: corder, as JSON text).
     */
    JSONObject dispatchOrder(String flag, JSONObject req) {
        JSONObject o = FlagService.ok();
        JSONArray orders = new JSONArray();
        JSONObject order = null;
        for (Object x : dictionaries().getJSONObject("dispatchOrders").getJSONArray("orders")) {
            JSONObject r = (JSONObject) ((JSONObject) x).clone();
            String day = dashed(Store.addDays(Store.today(), -r.getIntValue("dayOffset")));
            JSONObject state = null;
            for (JSONObject s : store.list("dl_state")) {
                state = s.getString("id").equals(r.getString("msgid")) ? s : state;
            }
            r.put("sign", state != null && state.getString("sign") != null || "已签收".equals(r.getString("type")) ? "1" : "0");
            r.put("queren", state != null && state.getString("queren") != null ? "1" : "0");
            r.put("zhuanfa", state != null && state.getString("zfdepts") != null ? "1" : "0");
            r.put("fltime", day + " " + r.getString("time"));
            if (r.getString("msgid").equals(req.getString("msgid"))) {
                order = r;
            }
            if (Store.day(req.getString("time")).startsWith(Store.day(day))) {
                orders.add(CrewWork.renamed(r, "cmid", "num", "cmkind", "kind", "content", "content", "reciver", "train", "sign", "sign", "stime", "fltime"));
            }
        }
        if ("flag_getcmd".equals(flag)) {
            o.put("corder", orders.isEmpty() ? "" : Store.json(orders));
            return o;
        }
        if (order == null) {
            return FlagService.fail("1004", "未找到调令" + req.getString("msgid"));
        }
        if ("flag_getdlmsg2_30".equals(flag)) {
            o.putAll(CrewWork.renamed(order, "reportid", "num", "msgtype", "kind", "fltime", "fltime", "detail", "content",
                    "sign", "sign", "queren", "queren", "zhuanfa", "zhuanfa"));
            return o;
        }
        if ("flag_getdiaolingfenfa".equals(flag)) {
            JSONArray groups = new JSONArray();
            for (Object x : dictionaries().getJSONArray("groups")) {
                JSONObject g = (JSONObject) x;
                if (!g.getString("dept").equals(req.getString("DeptCode")) || !g.getString("team").equals(req.getString("TeamCode"))) {
                    continue;
                }
                java.util.List<String> leaders = new java.util.ArrayList<>();
                String duty = "0";
                for (JSONObject st : store.staffOfTeam(g.getString("team"))) {
                    if (st.getString("gc").equals(g.getString("id")) && st.getString("p").contains("长")) {
                        leaders.add(st.getString("n"));
                    }
                    if (st.getString("gc").equals(g.getString("id")) && st.getJSONArray("trains").contains(order.getString("train"))) {
                        duty = "1";
                    }
                }
                JSONObject r = CrewWork.renamed(g, "name", "name");
                r.put("ename", String.join(",", leaders));
                r.put("bztype", duty);
                r.put("type", duty);
                groups.add(r);
            }
            o.put("list", groups);
            return o;
        }
        JSONObject state = new JSONObject(true);
        for (JSONObject s : store.list("dl_state")) {
            state = s.getString("id").equals(order.getString("msgid")) ? s : state;
        }
        state.put("id", order.getString("msgid"));
        if ("flag_diaolingfenfa".equals(flag)) {
            state.put("zfdepts", req.getString("zfdepts"));
        } else {
            state.put("3".equals(req.getString("dltype")) ? "sign" : "queren", req.getString("eid"));
            if ("3".equals(req.getString("dltype"))) {
                state.put("signName", req.getString("ename"));
                state.put("signDept", req.getString("DeptName"));
                state.put("signPhone", req.getString("phone"));
                state.put("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            }
        }
        store.save("dl_state", state);
        return o;
    }

    /** The signs of the order since (flag_updatedltype30 dltype 3). */
    private List<JSONObject> signs(String msgid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : store.list("dl_state")) {
            if (s.getString("id").equals(msgid) && s.getString("sign") != null) {
                out.add(s);
            }
        }
        return out;
    }

    /** Whether the order was signed since. */
    private boolean signedSince(String msgid) {
        return !signs(msgid).isEmpty();
    }

    /** The train's 调令 issued on the day (yyyyMMdd) as a routing lists them: msgid, msgtype, detail, mintime, sign (1 signed since or 已签收). */
    JSONArray ordersOf(String trainCode, String day) {
        JSONArray list = new JSONArray();
        for (Object x : dictionaries().getJSONObject("dispatchOrders").getJSONArray("orders")) {
            JSONObject r = (JSONObject) x;
            if (!r.getString("train").equals(trainCode) || !Store.addDays(Store.today(), -r.getIntValue("dayOffset")).equals(day)) {
                continue;
            }
            boolean signed = "已签收".equals(r.getString("type")) || signedSince(r.getString("msgid"));
            JSONObject o = CrewWork.renamed(r, "msgid", "msgid", "msgtype", "kind", "detail", "content");
            o.put("mintime", dashed(day) + " " + r.getString("time"));
            o.put("sign", signed ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /** 乘务日志: the team's (and group's, if asked) logs of trips started on days mindate..maxdate, with their teams and groups, and the lock set on each since. */
    JSONObject crewLogs(JSONObject req) {
        JSONArray list = new JSONArray(), teams = new JSONArray(), groups = new JSONArray();
        java.util.Set<String> seenTeams = new java.util.HashSet<>(), seenGroups = new java.util.HashSet<>();
        for (Object o : dictionaries().getJSONObject("crewLogs").getJSONArray("logs")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            String start = Store.addDays(Store.today(), -r.getIntValue("dayOffset"));
            if (!whole(r.getString("TeamID"), req.getString("teamid")) || !whole(r.getString("groupID"), req.getString("groupid"))
                    || start.compareTo(Store.day(req.getString("mindate"))) < 0 || start.compareTo(Store.day(req.getString("maxdate"))) > 0) {
                continue;
            }
            r.put("ccdate", dashed(start));
            r.put("tcdate", dashed(Store.addDays(start, r.getIntValue("days"))));
            for (JSONObject saved : store.list("cwrz")) {
                // locked or unlocked since (flag_cwrz_save_suoding, kept with the log's parts)
                if (saved.getString("id").equals(r.getString("reportid")) && saved.getString("suoding") != null) {
                    r.put("lockflag", saved.getString("suoding"));
                }
            }
            list.add(r);
            if (seenTeams.add(r.getString("TeamID"))) {
                JSONObject t = new JSONObject(true);
                t.put("TeamID", r.getString("TeamID"));
                t.put("Teamname", r.getString("Teamname"));
                teams.add(t);
            }
            if (seenGroups.add(r.getString("TeamID") + "/" + r.getString("groupID"))) {
                JSONObject g = new JSONObject(true);
                g.put("TeamID", r.getString("TeamID"));
                g.put("groupID", r.getString("groupID"));
                g.put("groupname", r.getString("groupname"));
                groups.add(g);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("teamlist", teams);
        o.put("grouplist", groups);
        o.put("list", list);
        return o;
    }

    /** The planned coaches as 上水信息录入 reads them, coach numbers between single spaces: the plan's "01-08" is coaches 1 to 8. */
    static String coaches(String jsnum) {
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("(\\d+)-(\\d+)").matcher(jsnum);
        if (!range.matches()) {
            return jsnum;
        }
        StringBuilder list = new StringBuilder();
        for (int i = Integer.parseInt(range.group(1)); i <= Integer.parseInt(range.group(2)); i++) {
            list.append(list.length() > 0 ? " " : "").append(i);
        }
        return list.toString();
    }

    /** 上水信息: the train's watering stops on the run's day (plan from the train store), with what 上水管理 saved for them. */
    JSONObject stationWaterPlan(String trainCode, String sftime) {
        JSONObject train = store.train(trainCode);
        if (train == null) {
            return FlagService.fail("1003", "未找到车次" + trainCode + "的上水计划");
        }
        String day = Store.day(sftime).isEmpty() ? Store.today() : Store.day(sftime);
        String cid = train.getString("trainCode") + "-" + day;
        JSONArray list = new JSONArray();
        for (JSONObject s : Store.stops(train)) {
            JSONObject w = s.getJSONObject("water");
            if (w == null) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("id", s.getString("no"));
            r.put("waterStation", s.getString("name"));
            r.put("jhWaterNum", w.getString("jh"));
            r.put("jhWatherCoach", coaches(w.getString("jsnum")));
            r.put("sjWaterNum", "");
            r.put("sjWatherCoach", "");
            r.put("jstime", "");
            for (JSONObject done : store.find("water", java.util.Collections.singletonMap("cid", cid))) {
                if (s.getString("no").equals(done.getString("stationNo"))) {
                    r.put("sjWaterNum", done.getString("sj"));
                    r.put("jstime", done.getString("jstime"));
                    r.put("eid", done.getString("user_id"));
                    r.put("Remark", done.getString("other"));
                }
            }
            list.add(r);
        }
        JSONObject o = FlagService.ok();
        o.put("cid", cid);
        o.put("sftime", dashed(day));
        o.put("list", list);
        return o;
    }
}
