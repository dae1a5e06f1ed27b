/*
 * Stand-in for the production-work (生产作业) and crew-shell flags of the passenger-management
 * (客管) back end that FlagService hands on: forms kept by msgid (submit / search by train and
 * date / delete), their templates and dictionaries from stubs/data/crewwork.json, and lists
 * computed from the train and staff store. Every reply is {"result":"0000","error":"",...} with
 * the keys the app's screens read.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrewWork {

    private final Store store;
    private final KyglFlags kygl;
    private JSONObject dicts;

    public CrewWork(Store store, KyglFlags kygl) {
        this.store = store;
        this.kygl = kygl;
    }

    /** Templates and dictionaries (crewwork.json in the data folder), read once. */
    synchronized JSONObject dicts() {
        if (dicts == null) {
            dicts = Store.read(new File(Store.defaultDir(), "crewwork.json"));
        }
        return dicts;
    }

    /** The reply to one flag, or null when the flag is not one of these. */
    public JSONObject handle(String flag, JSONObject req) {
        switch (flag) {
            // the trains a team works (train pickers of many forms)
            case "flag_train_getteamlist":
                return with("list", teamTrains(req.getString("teamid")));
            // the teams of the dept and the groups of a team (team / group pickers)
            case "flag_dept_teamlist3":
            case "flag_dept_teamlist":
                return with("data", teams(req.getString("DeptCode")));
            case "flag_dept_grouplist":
                return with("data", groups(req.getString("teamid")));
            // 动车组列车病媒生物防治
            case "flag_get_biolog_prevent_model":
                return with("list1", dicts().getJSONArray("biologModel"));
            case "flag_get_chexin_and_standgroup":
                return with("list", trainSets(req.getString("checi")));
            case "flag_biolog_prevent_submit":
                return submit("biolog_prevent", req);
            case "flag_biolog_prevent_search":
                return with("list", search("biolog_prevent", "start_date", req.getString("start_date"), req.getString("end_date"),
                        "start_train", req.getString("start_train")));
            case "flag_biolog_prevent_delete":
                return delete("biolog_prevent", req);
            // 地毯交接
            case "flag_ditan_wash_getStation":
                return with("list", terminalStations());
            case "flag_ditan_wash_submit":
                return submit("ditan_wash", req);
            case "flag_ditan_wash_search":
                return with("list", search("ditan_wash", "EndTime", req.getString("start_date"), req.getString("end_date")));
            case "flag_ditan_wash_delete":
                return delete("ditan_wash", req);
            // 高铁服务备品
            case "flag_get_kydtrainJKbase":
                return with("shipinlist", byTrain("videoLines", req.getString("train")));
            case "flag_get_video_bianzu":
                return with("list", videoGroups());
            case "flag_video_start_submit":
                req.put("GiveLeader", req.getString("ename"));
                return submit("gaotie_beipin", req);
            case "flag_video_end_submit":
                req.put("GetLeader", req.getString("ename"));
                return submit("gaotie_beipin", req);
            case "flag_video_start_select":
            case "flag_gaotie_beipin_history": {
                JSONArray list = new JSONArray();
                for (Object o : search("gaotie_beipin", "StartTime", req.getString("startDate"), req.getString("startDate"),
                        "StartTrain", req.getString("startTrain"))) {
                    JSONObject r = (JSONObject) o;
                    if ("flag_gaotie_beipin_history".equals(flag) || r.getString("EndTime") == null) {
                        list.add(itemHandover(r));
                    }
                }
                return with("list", list);
            }
            // 高铁库内作业: one list of work rows per team and day
            case "flag_submit_gaotie_work": {
                JSONObject rec = new JSONObject(true);
                rec.put("id", req.getString("TeamCode") + "-" + Store.day(req.getString("workTime")));
                rec.put("work_data", FlagService.parseArray(req.get("work_data")));
                store.save("gaotie_work", rec);
                return FlagService.ok();
            }
            case "flag_get_gaotie_worklist": {
                JSONObject rec = find("gaotie_work", req.getString("TeamCode") + "-" + Store.day(req.getString("workTime")));
                return with("work_data", rec == null ? new JSONArray() : rec.getJSONArray("work_data"));
            }
            // 交路认领: the team's train runs of a day, claimed once
            case "flag_jiaolu_renling_detail":
                return with("list", routings(req.getString("TeamCode"), req.getString("msgid"), req.getString("date")));
            case "flag_jiaolu_sign": {
                String id = req.getString("msgid");
                JSONObject claim = find("jiaolu_claim", id);
                if (claim != null) {
                    return FlagService.fail("1009", "该交路已被" + claim.getString("ename") + "认领");
                }
                JSONObject rec = new JSONObject(true);
                rec.put("id", id);
                rec.put("mainMsgid", req.getString("mainMsgid"));
                rec.put("eid", req.getString("eid"));
                rec.put("ename", req.getString("ename"));
                rec.put("time", now());
                store.save("jiaolu_claim", rec);
                return FlagService.ok();
            }
            // 普速库内看车作业: started, reported, ended; listed by start date
            case "flag_kydsc_knzy_start": {
                req.put("MsgType", "1");
                req.put("train", req.getString("sftrain"));
                JSONObject o = submit("knzy", req);
                o.put("MsgType", "1");
                return o;
            }
            case "flag_kydsc_knzy_submit20190522":
                req.put("MsgType", "2");
                return submit("knzy", req);
            case "flag_kydsc_knzy_end":
                req.put("MsgType", "3");
                return submit("knzy", req);
            case "flag_kydsc_knzy_msg": {
                JSONObject rec = find("knzy", msgid(req));
                if (rec == null) {
                    return FlagService.fail("1004", "未找到该库内作业");
                }
                JSONObject o = FlagService.ok();
                o.putAll(rec);
                o.put("result", "0000");
                return o;
            }
            case "flag_get_kunei_start": {
                JSONObject o = FlagService.ok();
                o.put("MsgType", "3");
                for (JSONObject r : store.list("knzy")) {
                    if (r.getString("eid").equals(req.getString("eid"))) {
                        o.put("MsgID", r.getString("MsgID"));
                        o.put("MsgType", r.getString("MsgType"));
                        o.put("MsgDate", r.getString("sftime"));
                    }
                }
                return o;
            }
            case "flag_kydsc_knzy_list":
                return with("data", search("knzy", "sftime", req.getString("stime"), req.getString("etime"),
                        "DeptCode", req.getString("DeptCode"), "TeamCode", req.getString("teamid"), "GroupCode", req.getString("groupid")));
            // 餐车订料: warehouses and their stock, orders, the record of a team's run
            case "flag_get_cangkus": {
                JSONArray out = new JSONArray();
                for (Object o : dicts().getJSONArray("cangkus")) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", ((JSONObject) o).getString("id"));
                    r.put("name", ((JSONObject) o).getString("name"));
                    out.add(r);
                }
                return with("cangkus", out);
            }
            case "flag_get_ordermaterial_msg":
                return with("materials", stock(req.getString("cangkuId")));
            case "flag_send_ordermaterial":
                req.put("type", "1");
                req.put("E_Name", req.getString("ename"));
                return submit("ordermaterial", req);
            case "flag_get_materials_canchezhang": {
                JSONArray list = new JSONArray();
                JSONArray materials = new JSONArray();
                for (Object o : search("ordermaterial", "startTime", req.getString("startTime"), req.getString("startTime"),
                        "teamId", req.getString("teamId"), "groupId", req.getString("groupId"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("type", ((JSONObject) o).getString("type"));
                    r.put("E_Name", ((JSONObject) o).getString("E_Name"));
                    list.add(r);
                    materials.addAll(FlagService.parseArray(((JSONObject) o).getString("materialJson")));
                }
                JSONObject out = with("list", list);
                out.put("materials", materials);
                return out;
            }
            // signatures and photos: Base64 chunks by tag, "-1" ends the file; answers its path as "time"
            case "flag_upjpg2":
                return upload(req);
            // the signature pad's image (WritePadDialog, FileUploadFunction): the same chunks; its path read as "imgpath"
            case "flag_zgs_filesave": {
                JSONObject o = upload(req);
                if (o.containsKey("time")) {
                    o.put("imgpath", o.getString("time"));
                }
                return o;
            }
            // 药品管理: the team's medicine box (crewwork.json) less what was used or scrapped
            case "flag_medicine_search": {
                JSONObject o = FlagService.ok();
                o.put("types", Store.json(dicts().getJSONArray("medicineTypes")));
                o.put("medicines", Store.json(medicineBox(req.getString("TeamCode"))));
                return o;
            }
            case "flag_medicine_standard":
                return with("types", dicts().getJSONArray("medicineTypes"));
            case "flag_medicine_use":
            case "flag_medicine_scrap":
                req.put("kind", flag.substring("flag_medicine_".length()));
                req.put("day", Store.today());
                return submit("medicine_box", req);
            case "flag_medicine_canApply":
                return with("list", dicts().getJSONArray("medicineDepot"));
            case "flag_medicine_apply":
                req.put("applyPersion", req.getString("ename"));
                req.put("applyDate", now());
                req.put("applyStatus", "1");
                req.put("remark", req.getString("comment"));
                return submit("medicine_apply", req);
            case "flag_medicine_applyRecord":
                return with("records", search("medicine_apply", null, null, null, "TeamCode", req.getString("TeamCode")));
            // 干部履职: items and areas to check, the checked team's leaders; a duty record open until ended
            case "flag_get_xiangdian_list0506":
                return with("list", dicts().getJSONObject("checkItems").getJSONArray("0".equals(req.getString("CheckType")) ? "0" : "1"));
            case "flag_get_area":
                return with("data", dicts().getJSONArray("checkAreas"));
            case "flag_get_workers":
                return with("data", leaders(req.getString("teamid"), req.getString("groupid")));
            case "flag_dept_start_tianbao0506": {
                JSONObject o = submit("tianbao", req);
                o.put("id", o.getString("msgid"));
                return o;
            }
            case "flag_tiancheng_get_start": {
                JSONObject o = FlagService.ok();
                for (JSONObject r : store.list("tianbao")) {
                    if (r.getString("eid").equals(req.getString("eid")) && r.getString("EndTime") == null) {
                        o.put("MsgID", r.getString("msgid"));
                        o.put("FL_Name", r.getString("name_FL"));
                        o.put("FL_ID", r.getString("id_FL"));
                        o.put("XD_Name", r.getString("XD_Name"));
                        o.put("XD_ID", r.getString("XD_ID"));
                        o.put("Trans", r.getString("train"));
                        o.put("teamName", r.getString("team_name"));
                        o.put("teamID", r.getString("team_id"));
                        o.put("groupName", r.getString("group_name"));
                        o.put("groupID", r.getString("group_id"));
                        o.put("startStation", r.getString("start_station"));
                        o.put("StartTime", r.getString("time"));
                        o.put("ck", r.getString("ck"));
                        o.put("personid", r.getString("personid"));
                        o.put("personname", r.getString("personname"));
                        o.put("placeid", r.getString("placeid"));
                        o.put("placename", r.getString("placename"));
                    }
                }
                return o;
            }
            case "flag_dept_end_tianbao": {
                JSONObject rec = find("tianbao", String.valueOf(req.getString("parentMsgid")));
                if (rec == null || rec.getString("EndTime") != null) {
                    return FlagService.fail("1004", "未找到进行中的履职记录");
                }
                JSONObject ended = (JSONObject) rec.clone();
                ended.put("EndTime", now());
                ended.put("end_station", req.getString("end_station"));
                store.save("tianbao", ended);
                return FlagService.ok();
            }
            // the problems found on a duty record (kept under it by parentMsgid), the posts of the staff, the problem types of a severity
            case "flag_dept_tijiao_question3":
                return submit("tianbao_question", req);
            case "flag_tc_position": {
                Set<String> posts = new LinkedHashSet<>();
                for (JSONObject st : store.staff()) {
                    posts.add(st.getString("p"));
                }
                return with("data", String.join("@", posts));
            }
            case "flag_get_fenlei_no": {
                JSONArray types = dicts().getJSONObject("problemTypes").getJSONArray(String.valueOf(req.getString("type")));
                return with("fenlei", types == null ? new JSONArray() : types);
            }
            case "flag_tiancheng_history":
                return dutyHistory(req);
            case "flag_tc_question_list":
                return leaderRides(req.getString("sTime"), req.getString("eTime"));
            // 上级检查: the dept's staff, to pick a problem's people from; the checks the asker reported on days sTime..eTime
            case "flag_kydsc_worker_list": {
                JSONArray out = new JSONArray();
                for (JSONObject st : store.staff()) {
                    if (st.getString("dc").equals(req.getString("DeptCode"))) {
                        out.add(renamed(st, "eid", "user_id", "ename", "n"));
                    }
                }
                return with("data", out);
            }
            case "flag_kydsc_lczth_list":
                return leaderRides(req.getString("sTime"), req.getString("eTime"), "eid", req.getString("eid"));
            // 热备: the standby set of a day with its leaders and staff
            case "flag_getChezhang_list": {
                JSONArray out = new JSONArray();
                for (JSONObject st : store.staff()) {
                    if (st.getString("dc").equals(req.getString("DeptCode")) && st.getString("p").contains("车长")) {
                        JSONObject r = new JSONObject(true);
                        r.put("E_Name", st.getString("n"));
                        r.put("E_ID", st.getString("user_id"));
                        out.add(r);
                    }
                }
                return with("list", out);
            }
            case "flag_rebei_input":
                return submit("rebei", req);
            case "flag_rebei_detail": {
                JSONArray out = new JSONArray();
                String id = msgid(req);
                for (JSONObject r : store.list("rebei")) {
                    if (id.isEmpty() ? Store.day(r.getString("rebeidate")).equals(Store.day(req.getString("date")))
                            && r.getString("DeptCode").equals(req.getString("DeptCode")) : id.equals(r.getString("id"))) {
                        JSONObject v = (JSONObject) r.clone();
                        JSONArray people = new JSONArray();
                        for (Object p : FlagService.parseArray(r.get("people"))) {
                            JSONObject person = new JSONObject(true);
                            person.put("E_Name", ((JSONObject) p).getString("name"));
                            person.put("ZhiWei", ((JSONObject) p).getString("position"));
                            people.add(person);
                        }
                        v.put("people", people);
                        v.put("qiyong", "0");
                        // the set is in use when the dept called standby for its train that day (crewwork.json standbyCalls)
                        for (Object c : dicts().getJSONArray("standbyCalls")) {
                            JSONObject call = (JSONObject) c;
                            if (call.getString("dept").equals(r.getString("DeptCode")) && call.getString("train").equalsIgnoreCase(r.getString("Train"))
                                    && Store.addDays(Store.today(), -call.getIntValue("dayOffset")).equals(Store.day(r.getString("rebeidate")))) {
                                v.put("qiyong", "1");
                                v.put("QDtime", r.getString("rebeidate") + " " + call.getString("time"));
                                v.put("TongZhi", call.getString("notice"));
                            }
                        }
                        out.add(v);
                    }
                }
                return with("list", out);
            }
            // 商务座备品: the set's items handed out at departure (signed) and back at arrival
            case "flag_get_vip_model":
                return with("list", dicts().getJSONArray("vipItems"));
            case "flag_vip_start_submit":
                req.put("szcz_LieCheZhangName", req.getString("ename"));
                req.put("start_date", req.getString("date"));
                req.put("start_train", req.getString("train"));
                return submit("vip", req);
            case "flag_vip_end_submit":
                req.put("xzcz_LieCheZhangName", req.getString("ename"));
                return submit("vip", req);
            case "flag_vip_start_select":
                return with("list", search("vip", "start_date", req.getString("date"), req.getString("date"),
                        "start_train", req.getString("train")));
            case "flag_vip_history": {
                JSONArray list = search("vip", "start_date", req.getString("startDate"), req.getString("startDate"),
                        "start_train", req.getString("startTrain"));
                for (Object o : list) {
                    ((JSONObject) o).put("team_name", ((JSONObject) o).getString("TeamName"));
                }
                return with("list", list);
            }
            // 卧具洗涤: the sleeping cars of the run, the bedding kinds, handovers found by arrival date
            case "flag_getChexiangFromCwrz": {
                JSONObject train = store.train(req.getString("train"));
                if (train == null) {
                    return FlagService.fail("1003", "未找到车次" + req.getString("train"));
                }
                JSONArray cars = new JSONArray();
                for (JSONObject c : Store.coaches(train)) {
                    if (store.seatTypeName(c.getString("seatType")).endsWith("卧")) {
                        cars.add(c.getString("coachNo"));
                    }
                }
                return with("chexiangs", cars);
            }
            case "flag_wojuxidi_getTypes":
                return with("list", Store.json(dicts().getJSONArray("beddingTypes")));
            case "flag_wojuxidi_commit":
                req.put("liechezhangName", req.getString("ename"));
                return submit("wojuxidi", req);
            case "flag_wojuxidi_search": {
                JSONArray out = new JSONArray();
                for (Object o : search("wojuxidi", "arriveDate", req.getString("startDate"), req.getString("endDate"),
                        "DeptCode", req.getString("DeptCode"))) {
                    JSONObject v = (JSONObject) ((JSONObject) o).clone();
                    v.put("jsonData", beddingByCar(FlagService.parseArray(v.get("jsonData"))));
                    out.add(v);
                }
                return with("list", Store.json(out));
            }
            // 异地卡控: the run's apartment, handover and departure times, and the clock-ins made so far
            case "flag_kyd_ydkk_search": {
                JSONObject plan = remotePlan(req.getString("sTrain"), req.getString("sDate"));
                JSONArray list = new JSONArray();
                if (plan != null) {
                    list.add(plan);
                }
                return with("list", list);
            }
            case "flag_kyd_ydkk_daka": {
                JSONObject plan = remotePlan(req.getString("sTrain"), req.getString("sDate"));
                if (plan == null) {
                    return FlagService.fail("1003", "暂无该车次计划");
                }
                String field = new String[]{"actuaJiaoBanTime", "actuaLiyuTime", "actuaZhanTaiTime"}[Integer.parseInt(req.getString("dakaType"))];
                JSONObject rec = find("ydkk", plan.getString("id"));
                rec = rec == null ? new JSONObject(true) : (JSONObject) rec.clone();
                rec.put("id", plan.getString("id"));
                rec.put(field, new SimpleDateFormat("HH:mm").format(new Date()));
                store.save("ydkk", rec);
                return FlagService.ok();
            }
            // 普速整备: the areas a conventional train is serviced in, and an area's acceptance levels (the list as JSON text)
            case "flag_ps_zb_get_area": {
                JSONArray areas = new JSONArray();
                for (Object o : dicts().getJSONObject("psAreas").getJSONArray("areas")) {
                    areas.add(renamed((JSONObject) o, "area", "area", "area_id", "area_id"));
                }
                return with("list", areas);
            }
            case "flag_ps_kaohe_level": {
                for (Object o : dicts().getJSONObject("psAreas").getJSONArray("areas")) {
                    if (((JSONObject) o).getString("area_id").equals(req.getString("area_id"))) {
                        return with("list", Store.json(((JSONObject) o).getJSONArray("levels")));
                    }
                }
                return FlagService.fail("1003", "未找到区域" + req.getString("area_id"));
            }
            // 卫生监督: the areas of a coach scored (data1) and the items of each area with their full marks (data2); a coach's scores kept
            case "flag_kyd_wsjdget": {
                JSONObject o = with("data1", dicts().getJSONObject("weisheng").getJSONArray("areas"));
                o.put("data2", dicts().getJSONObject("weisheng").getJSONArray("items"));
                return o;
            }
            case "flag_kyd_wsjdsave":
                return submit("wsjd", req);
            // 高铁整备验收: kinds and scored projects (crewwork.json), acceptance sheets by date
            case "flag_get_zhengbei_type":
                return with("list", dicts().getJSONArray("zhengbeiTypes"));
            // 现场整改's 车型: the EMU types of the tracking kind (zhengbeiTypes typeid 1, itemList)
            case "flag_zhengbei_train_type": {
                JSONArray types = new JSONArray();
                for (Object t : dicts().getJSONArray("zhengbeiTypes").getJSONObject(0).getJSONArray("itemList")) {
                    types.add(renamed((JSONObject) t, "traintype", "itemName", "traintypeid", "itemid"));
                }
                return with("list", types);
            }
            case "flag_get_zhengbei_model": {
                JSONArray projects = dicts().getJSONObject("zhengbeiProjects").getJSONArray(req.getString("typeid"));
                return with("list", projects == null ? new JSONArray() : projects);
            }
            case "flag_post_zhengbei_data":
                return submit("zhengbei", req);
            case "flag_get_zhengbei_data":
                return with("list", Store.json(search("zhengbei", "date", req.getString("startdate"), req.getString("enddate"),
                        "DeptCode", req.getString("DeptCode"))));
            // 整备追踪: the results a rectified car can get with the points each costs (crewwork.json zhengbeiTrackResults);
            // a rectification (现场整改) kept, its cars found by the set (车底) with their last result, and results changed by car
            case "flag_zhengbei_track_store":
                return with("list", dicts().getJSONArray("zhengbeiTrackResults"));
            case "flag_zhengbei_track_submit":
                return submit("zhengbei_track", req);
            case "flag_zhengbei_track_search":
                return with("list", trackedCars(req.getString("chedi")));
            case "flag_zhengbei_track_update":
                return trackUpdate(FlagService.parseArray(req.get("projects")), req.getString("chedi"));
            // 普速整备: sheets kept (a sheet opened from the history is saved again under its msgid) and found by date
            case "flag_ps_zhengbei_save":
                return submit("ps_zhengbei", req);
            case "flag_ps_zhengbei_history": {
                JSONArray out = new JSONArray();
                for (Object o : search("ps_zhengbei", "date", req.getString("startdate"), req.getString("enddate"),
                        "DeptCode", req.getString("DeptCode"))) {
                    JSONObject v = (JSONObject) ((JSONObject) o).clone();
                    v.put("areaid", v.getString("area_id"));
                    v.put("projects", FlagService.parseArray(v.get("projects")));
                    out.add(v);
                }
                return with("list", Store.json(out));
            }
            // 客票实名制: the ticket a passenger's ID holds on a run (type 1); 乘意险: the insurance bought with it (type 0)
            case "flag_getkpmsg":
                return "0".equals(req.getString("type")) ? insurance(req) : ticketByIdNo(req);
            // 班组/人员/车次/交路管理: the dept search by function (K teams and groups, P staff, T trains, J routing marks)
            case "flag_dept_searchlist":
                return deptSearch(req.getString("funcid"), req.getString("key"), req.getString("content"), req.getString("DeptCode"));
            // 人员管理: one staff member's account as the person screen shows it
            case "flag_get_userdetail": {
                JSONObject st = store.staffById(req.getString("new_eid"));
                if (st == null) {
                    return FlagService.fail("1001", "用户不存在");
                }
                JSONObject o = FlagService.ok();
                o.put("new_eid", st.getString("user_id"));
                o.put("new_pas", st.getString("password"));
                o.put("new_ename", st.getString("n"));
                o.put("new_phone", st.getString("phone"));
                o.put("idcare", st.getString("idNo"));
                o.put("new_posname", st.getString("p"));
                o.put("new_teamname", st.getString("tn"));
                o.put("new_groupname", st.getString("gn"));
                o.put("new_typename", "1".equals(st.getString("uc")) ? "正式职工" : "兼职人员");
                o.put("new_stime", "2020-01-01 00:00:00");
                o.put("new_etime", "2099-12-31 00:00:00");
                return o;
            }
            // 车次管理: a train's timetable and the teams that work it
            case "flag_train_time_getlist": {
                JSONObject train = store.train(req.getString("new_traincode"));
                JSONArray out = new JSONArray();
                for (JSONObject st : train == null ? new ArrayList<JSONObject>() : Store.stops(train)) {
                    JSONObject r = new JSONObject(true);
                    r.put("station_name", st.getString("name"));
                    r.put("arrive_time", st.getString("arrive").substring(0, 2) + ":" + st.getString("arrive").substring(2));
                    r.put("start_time", st.getString("depart").substring(0, 2) + ":" + st.getString("depart").substring(2));
                    out.add(r);
                }
                return with("list", out);
            }
            case "flag_trainteam_getlist": {
                Set<String> seen = new LinkedHashSet<>();
                JSONArray out = new JSONArray();
                for (JSONObject st : store.staff()) {
                    if (st.getJSONArray("trains").contains(String.valueOf(req.getString("new_traincode"))) && seen.add(st.getString("tc"))) {
                        JSONObject r = new JSONObject(true);
                        r.put("tId", st.getString("tc"));
                        r.put("tName", st.getString("tn"));
                        out.add(r);
                    }
                }
                return with("list", out);
            }
            // 交路计划: the trains of a routing mark and the teams' groups that run it
            case "flag_jiaolu_gettrainlist": {
                String sign = String.valueOf(req.getString("TrainSign"));
                JSONArray trains = new JSONArray();
                for (String code : sign.split("-")) {
                    JSONObject r = new JSONObject(true);
                    r.put("name", code);
                    trains.add(r);
                }
                JSONArray groups = new JSONArray();
                for (Map.Entry<String, Object> team : dicts().getJSONObject("jiaoluMarks").entrySet()) {
                    for (Object m : (JSONArray) team.getValue()) {
                        if (sign.equals(((JSONObject) m).getString("TrainSign"))) {
                            groups.addAll(teamGroups(team.getKey()));
                        }
                    }
                }
                JSONObject o = with("trainlist", trains);
                o.put("grouplist", groups);
                return o;
            }
            // 出乘告知单: the notices of the crew member's runs that day (crewwork.json departureNotices), signed once
            case "flag_kyd_ccgzd": {
                JSONObject st = store.staffById(req.getString("eid"));
                String day = Store.day(req.getString("date"));
                JSONArray out = new JSONArray();
                for (Object code : st == null ? new JSONArray() : st.getJSONArray("trains")) {
                    JSONObject notice = dicts().getJSONObject("departureNotices").getJSONObject(String.valueOf(code));
                    if (notice != null && Store.runsOn(store.train(String.valueOf(code)), day)) {
                        JSONObject r = (JSONObject) notice.clone();
                        r.put("gzdid", code + "-" + day);
                        r.put("checi", code);
                        out.add(r);
                    }
                }
                return with("data", out);
            }
            case "flag_kyd_ccgzdok": {
                String id = String.valueOf(req.getString("gzdid"));
                if (find("ccgzd_sign", id + "/" + req.getString("eid")) != null) {
                    return FlagService.fail("1009", "该告知单已签认");
                }
                JSONObject rec = new JSONObject(true);
                rec.put("id", id + "/" + req.getString("eid"));
                rec.put("time", now());
                store.save("ccgzd_sign", rec);
                return FlagService.ok();
            }
            // 出乘校验: the group's runs of the day with their leaders; type 1 done / 2 not done (checks in family chucheng_check)
            case "flag_get_chengwu_chucheng":
                return with("list", departureChecks(req));
            // 中转换乘: the car nearest the exit and the trains leaving the same city after the (delayed) arrival
            case "flag_hc_info":
                return transfer(req);
            // 证件查询: the inspector certificate (data) and rail pass (pass) held under an ID number, with the holder from the staff store
            case "flag_kyjczquery":
                return certificates(String.valueOf(req.getString("idcard")).trim());
            // 干部添乘: a problem found on a ride-along is stored and answered with the time it was saved
            case "flag_gbtc_wtlr": {
                req.put("savetime", now());
                JSONObject o = submit("gbtc_wtlr", req);
                o.put("savetime", req.getString("savetime"));
                return o;
            }
            // 公文处理: the dept's documents received in a period (crewwork.json documents), read and signed
            case "flag_gbbg_allgwqy": {
                JSONArray out = new JSONArray();
                for (Object o : dicts().getJSONArray("documents")) {
                    JSONObject d = (JSONObject) o;
                    if (inRange(d.getString("jstime"), req.getString("stime"), req.getString("etime"))) {
                        JSONObject r = new JSONObject(true);
                        r.put("name", d.getString("name"));
                        r.put("jstime", d.getString("jstime"));
                        r.put("msgid", d.getString("msgid"));
                        r.put("sign", find("gwqy_sign", d.getString("msgid") + "/" + req.getString("eid")) == null ? "0" : "1");
                        out.add(r);
                    }
                }
                return with("data", out);
            }
            case "flag_gbbg_gwqy":
                for (Object o : dicts().getJSONArray("documents")) {
                    if (((JSONObject) o).getString("msgid").equals(req.getString("msgid"))) {
                        JSONObject r = FlagService.ok();
                        r.put("name", ((JSONObject) o).getString("name"));
                        r.put("time", ((JSONObject) o).getString("jstime"));
                        r.put("come", ((JSONObject) o).getString("come"));
                        r.put("content", ((JSONObject) o).getString("content"));
                        return r;
                    }
                }
                return FlagService.fail("1004", "未找到该公文");
            case "flag_gbbg_gwqysign": {
                JSONObject rec = fields(req);
                rec.put("id", req.getString("msgid") + "/" + req.getString("eid"));
                store.save("gwqy_sign", rec);
                return FlagService.ok();
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ replies

    static JSONObject with(String key, Object value) {
        JSONObject o = FlagService.ok();
        o.put(key, value);
        return o;
    }

    /** The fields a form sent, without the common ones every request carries. */
    static JSONObject fields(JSONObject req) {
        JSONObject rec = new JSONObject(true);
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!"flag".equals(e.getKey()) && !"apkkey".equals(e.getKey()) && !"authcode".equals(e.getKey())
                    && !"WebChannels".equals(e.getKey()) && !"my_device".equals(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        return rec;
    }

    static String msgid(JSONObject req) {
        for (String k : new String[]{"msgid", "MsgID", "msgId"}) {
            String v = req.getString(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stores (or, with the msgid of a stored form, replaces) a form; answers its msgid. */
    JSONObject submit(String family, JSONObject req) {
        JSONObject rec = fields(req);
        String id = msgid(req);
        if (!id.isEmpty()) {
            JSONObject before = find(family, id);
            if (before != null) {
                JSONObject merged = (JSONObject) before.clone();
                merged.putAll(rec);
                rec = merged;
            }
        }
        rec.put("id", id.isEmpty() ? store.newId() : id);
        rec.put("msgid", rec.getString("id"));
        rec.put("MsgID", rec.getString("id"));
        rec.putIfAbsent("time", now());
        JSONObject saved = store.save(family, rec);
        JSONObject o = FlagService.ok();
        o.put("msgid", saved.getString("id"));
        o.put("MsgID", saved.getString("id"));
        return o;
    }

    JSONObject find(String family, String id) {
        for (JSONObject r : store.list(family)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    JSONObject delete(String family, JSONObject req) {
        String id = msgid(req);
        if (id.isEmpty() || !store.delete(family, id)) {
            return FlagService.fail("1004", "未找到该条记录");
        }
        return FlagService.ok();
    }

    /** Whether a date or time (yyyy-MM-dd[ HH:mm...]) lies in [from, to]; an empty bound is open. */
    static boolean inRange(String value, String from, String to) {
        String d = Store.day(value == null ? "" : value.trim().split(" ")[0]);
        if (d.length() < 8) {
            return false;
        }
        d = d.substring(0, 8);
        String f = from == null ? "" : Store.day(from.trim().split(" ")[0]);
        String t = to == null ? "" : Store.day(to.trim().split(" ")[0]);
        return (f.isEmpty() || d.compareTo(f) >= 0) && (t.isEmpty() || d.compareTo(t) <= 0);
    }

    /** Stored forms whose date field lies in the range and whose fields equal the given pairs (an empty value matches all). */
    JSONArray search(String family, String dateField, String from, String to, String... pairs) {
        JSONArray out = new JSONArray();
        for (JSONObject r : store.list(family)) {
            boolean ok = dateField == null || inRange(r.getString(dateField), from, to);
            for (int i = 0; ok && i + 1 < pairs.length; i += 2) {
                String v = pairs[i + 1];
                ok = v == null || v.isEmpty() || v.equalsIgnoreCase(r.getString(pairs[i]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** A service-item handover as the issue/return/history screens read it. */
    static JSONObject itemHandover(JSONObject r) {
        JSONObject v = (JSONObject) r.clone();
        v.put("BianZu", r.getString("videoTeamName"));
        v.put("team_name", r.getString("TeamName"));
        v.put("GiveBeiZhu", r.getString("BeiZhu"));
        v.put("start_date", r.getString("StartTime"));
        v.put("start_checi", r.getString("StartTrain"));
        v.put("end_date", r.getString("EndTime"));
        v.put("end_checi", r.getString("EndTrain"));
        v.put("end_train", r.getString("EndTrain"));
        return v;
    }

    private final Map<String, StringBuilder> chunks = new LinkedHashMap<>();

    synchronized JSONObject upload(JSONObject req) {
        if (req.getString("eid") == null) {
            // the signature pad sends the employee as user_id only
            req.put("eid", req.getString("user_id"));
        }
        String key = req.getString("eid") + "/" + req.getString("filename");
        if (!"-1".equals(req.getString("tag"))) {
            chunks.computeIfAbsent(key, k -> new StringBuilder()).append(req.getString("imgb64"));
            return FlagService.ok();
        }
        StringBuilder data = chunks.remove(key);
        if (data == null || data.length() == 0) {
            return FlagService.fail("1005", "文件数据为空");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("eid", req.getString("eid"));
        rec.put("filename", req.getString("filename"));
        rec.put("lgtype", req.getString("lgtype"));
        rec.put("bytes", java.util.Base64.getMimeDecoder().decode(data.toString()).length);
        rec.put("path", "/upload/" + req.getString("lgtype") + "/" + req.getString("eid") + "/" + req.getString("filename"));
        JSONObject saved = store.save("upload", rec);
        JSONObject o = FlagService.ok();
        o.put("time", saved.getString("path"));
        o.put("mid", saved.getString("id"));
        return o;
    }

    /**
     * The team's medicines with their batches: the box of crewwork.json less the uses stored for
     * the team; a scrap empties every batch past its expiry date on the day of the scrap.
     */
    JSONArray medicineBox(String teamCode) {
        Map<String, JSONObject> byName = new LinkedHashMap<>();
        for (Object o : dicts().getJSONArray("medicineBox")) {
            JSONObject b = (JSONObject) o;
            int num = b.getIntValue("num");
            for (JSONObject r : store.list("medicine_box")) {
                if (!String.valueOf(teamCode).equals(r.getString("TeamCode"))) {
                    continue;
                }
                if ("use".equals(r.getString("kind")) && b.getString("medicineId").equals(r.getString("medicineID"))
                        && b.getString("batchName").equals(r.getString("batchName"))) {
                    num -= r.getIntValue("num");
                } else if ("scrap".equals(r.getString("kind")) && Store.day(b.getString("shixiaoDate")).compareTo(r.getString("day")) < 0) {
                    num = 0;
                }
            }
            JSONObject med = byName.computeIfAbsent(b.getString("medicineName"), k -> {
                JSONObject m = new JSONObject(true);
                m.put("medicineName", b.getString("medicineName"));
                m.put("effect", b.getString("effect"));
                m.put("unit", b.getString("unit"));
                m.put("batchs", new JSONArray());
                return m;
            });
            if (num > 0) {
                JSONObject batch = new JSONObject(true);
                batch.put("medicineId", b.getString("medicineId"));
                batch.put("batchName", b.getString("batchName"));
                batch.put("num", num);
                batch.put("shixiaoDate", b.getString("shixiaoDate"));
                med.getJSONArray("batchs").add(batch);
            }
        }
        return new JSONArray(new ArrayList<Object>(byName.values()));
    }

    /** Handover rows (car, kind, item, count) grouped back into cars with their kinds and items. */
    static JSONArray beddingByCar(JSONArray rows) {
        Map<String, Map<String, JSONObject>> cars = new LinkedHashMap<>();
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            JSONObject kind = cars.computeIfAbsent(row.getString("num"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(row.getString("typeId"), k -> {
                        JSONObject t = new JSONObject(true);
                        t.put("typeId", row.getString("typeId"));
                        t.put("typeName", row.getString("typeName"));
                        t.put("isClean", row.getString("isClean"));
                        t.put("wupin", new JSONArray());
                        return t;
                    });
            JSONObject item = new JSONObject(true);
            item.put("id", row.getString("wupinid"));
            item.put("name", row.getString("wupinName"));
            item.put("num", row.getString("count"));
            kind.getJSONArray("wupin").add(item);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Map<String, JSONObject>> car : cars.entrySet()) {
            JSONObject c = new JSONObject(true);
            c.put("num", car.getKey());
            c.put("types", new JSONArray(new ArrayList<Object>(car.getValue().values())));
            out.add(c);
        }
        return out;
    }

    /** A warehouse's materials with what is left after the orders stored so far. */
    JSONArray stock(String cangkuId) {
        JSONArray out = new JSONArray();
        for (Object c : dicts().getJSONArray("cangkus")) {
            if (!((JSONObject) c).getString("id").equals(cangkuId)) {
                continue;
            }
            for (Object m : ((JSONObject) c).getJSONArray("materials")) {
                JSONObject r = (JSONObject) ((JSONObject) m).clone();
                double left = r.getDoubleValue("number");
                for (JSONObject order : store.list("ordermaterial")) {
                    if (cangkuId.equals(order.getString("cangkuId"))) {
                        for (Object line : FlagService.parseArray(order.getString("materialJson"))) {
                            if (r.getString("msgId").equals(((JSONObject) line).getString("msgId"))) {
                                left -= ((JSONObject) line).getDoubleValue("number");
                            }
                        }
                    }
                }
                r.put("number", new java.math.BigDecimal(String.valueOf(left)).stripTrailingZeros().toPlainString());
                out.add(r);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ from the train store

    /** The entry of a crewwork.json table kept by train code (empty when the train has none). */
    JSONArray byTrain(String table, String trainCode) {
        JSONObject train = store.train(trainCode);
        JSONArray rows = train == null ? null : dicts().getJSONObject(table).getJSONArray(train.getString("trainCode"));
        return rows == null ? new JSONArray() : rows;
    }

    /** The teams of a dept's staff, as {id, name}. */
    JSONArray teams(String deptCode) {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        for (JSONObject s : store.staff()) {
            if ((deptCode == null || deptCode.isEmpty() || s.getString("dc").equals(deptCode)) && seen.add(s.getString("tc"))) {
                JSONObject r = new JSONObject(true);
                r.put("id", s.getString("tc"));
                r.put("name", s.getString("tn"));
                out.add(r);
            }
        }
        return out;
    }

    /** The groups of a team's staff, then the team's other groups of the dictionary (kygl.json), as {id, name}. */
    JSONArray groups(String teamCode) {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        JSONObject member = null;
        for (JSONObject s : store.staff()) {
            if (s.getString("tc").equals(teamCode) && seen.add(s.getString("gc"))) {
                addGroup(out, s.getString("gc"), s.getString("gn"), s);
                member = s;
            }
        }
        for (Object o : Store.read(new File(Store.defaultDir(), "kygl.json")).getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            if (member != null && g.getString("team").equals(teamCode) && seen.add(g.getString("id"))) {
                addGroup(out, g.getString("id"), g.getString("name"), member);
            }
        }
        return out;
    }

    /** A group of the staff member's team appended to the list, numbered in its order. */
    private static void addGroup(JSONArray out, String id, String name, JSONObject staff) {
        JSONObject r = unit(id, name, staff);
        r.put("orderid", String.valueOf(out.size() + 1));
        r.put("etime", "2099-12-31 00:00:00");
        out.add(r);
    }

    /** Whether a search key ("ALL" or one section's title) asks for that section. */
    static boolean wants(String key, String section) {
        return key == null || key.isEmpty() || "ALL".equals(key) || section.equals(key);
    }

    static boolean matches(String value, String content) {
        return content == null || content.isEmpty() || (value != null && value.toUpperCase().contains(content.toUpperCase()));
    }

    JSONObject deptSearch(String funcid, String key, String content, String deptCode) {
        JSONObject o = FlagService.ok();
        Set<String> seen = new LinkedHashSet<>();
        if ("K".equals(funcid)) {
            JSONArray teams = new JSONArray();
            JSONArray groups = new JSONArray();
            for (JSONObject st : store.staff()) {
                if (!st.getString("dc").equals(deptCode)) {
                    continue;
                }
                if (wants(key, "车队科室") && matches(st.getString("tn"), content) && seen.add("T" + st.getString("tc"))) {
                    teams.add(unit(st.getString("tc"), st.getString("tn"), st));
                }
                if (wants(key, "班组部门") && matches(st.getString("gn"), content) && seen.add("G" + st.getString("gc"))) {
                    groups.add(unit(st.getString("gc"), st.getString("gn"), st));
                }
            }
            o.put("teamlist", teams);
            o.put("grouplist", groups);
        } else if ("P".equals(funcid)) {
            String[][] sections = {{"姓名", "n", "enamelist"}, {"工号", "user_id", "eidlist"}, {"职位", "p", "epositionlist"},
                    {"车队科室", "tn", "eteamlist"}, {"班组部门", "gn", "egrouplist"}};
            for (String[] section : sections) {
                JSONArray found = new JSONArray();
                for (JSONObject st : store.staff()) {
                    if (st.getString("dc").equals(deptCode) && wants(key, section[0]) && matches(st.getString(section[1]), content)) {
                        JSONObject r = new JSONObject(true);
                        r.put("eid", st.getString("user_id"));
                        r.put("ename", st.getString("n"));
                        r.put("team", st.getString("tn"));
                        r.put("group", st.getString("gn"));
                        r.put("position", st.getString("p"));
                        r.put("type", st.getString("uc"));
                        r.put("ystime", "2020-01-01 00:00:00");
                        r.put("cls", "1");
                        found.add(r);
                    }
                }
                o.put(section[2], found);
            }
        } else if ("T".equals(funcid)) {
            JSONArray team = new JSONArray();
            JSONArray kp = new JSONArray();
            for (JSONObject t : store.trains()) {
                if (!matches(t.getString("trainCode"), content)) {
                    continue;
                }
                for (JSONObject st : store.staff()) {
                    if (wants(key, "车队车次") && st.getString("dc").equals(deptCode) && st.getJSONArray("trains").contains(t.getString("trainCode"))
                            && seen.add(t.getString("trainCode") + st.getString("tc"))) {
                        team.add(trainRow(t, st.getString("tn"), "0"));
                    }
                }
                if (wants(key, "客票车次")) {
                    kp.add(trainRow(t, "", "1"));
                }
            }
            o.put("team_train_list", team);
            o.put("kp_train_list", kp);
        } else if ("J".equals(funcid)) {
            JSONArray groupsOfTeams = new JSONArray();
            JSONArray marks = new JSONArray();
            JSONArray teams = new JSONArray();
            for (JSONObject st : store.staff()) {
                JSONArray teamMarks = dicts().getJSONObject("jiaoluMarks").getJSONArray(st.getString("tc"));
                if (!st.getString("dc").equals(deptCode) || teamMarks == null || !seen.add(st.getString("tc"))) {
                    continue;
                }
                for (Object m : teamMarks) {
                    if (wants(key, "交路标识") && matches(((JSONObject) m).getString("TrainSign"), content)) {
                        JSONObject r = (JSONObject) ((JSONObject) m).clone();
                        r.put("TeamValue", st.getString("tc"));
                        marks.add(r);
                    }
                }
                if (wants(key, "班组") && matches(st.getString("tn"), content)) {
                    teams.add(unit(st.getString("tc"), st.getString("tn"), st));
                    groupsOfTeams.addAll(teamGroups(st.getString("tc")));
                }
            }
            o.put("jiaolu_biaoshi_list", marks);
            o.put("jiaolu_team_list", teams);
            o.put("jiaolu_group_list", groupsOfTeams);
        }
        return o;
    }

    /** The groups of a team as routing rows {TeamValue, TeamName, GroupValue, GroupName}. */
    JSONArray teamGroups(String teamCode) {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        for (JSONObject st : store.staff()) {
            if (st.getString("tc").equals(teamCode) && seen.add(st.getString("gc"))) {
                JSONObject r = new JSONObject(true);
                r.put("TeamValue", st.getString("tc"));
                r.put("TeamName", st.getString("tn"));
                r.put("GroupValue", st.getString("gc"));
                r.put("GroupName", st.getString("gn"));
                out.add(r);
            }
        }
        return out;
    }

    static JSONObject unit(String id, String name, JSONObject staff) {
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("name", name);
        r.put("TeamValue", staff.getString("tc"));
        r.put("TeamName", staff.getString("tn"));
        r.put("cls", "1");
        r.put("stime", "2020-01-01 00:00:00");
        return r;
    }

    JSONObject trainRow(JSONObject t, String teamName, String source) {
        List<JSONObject> stops = Store.stops(t);
        JSONObject r = new JSONObject(true);
        r.put("train_code", t.getString("trainCode"));
        r.put("train_no", Store.trainNo(t));
        r.put("start_station_name", stops.get(0).getString("name"));
        r.put("end_station_name", stops.get(stops.size() - 1).getString("name"));
        // yyyyMMdd: ChaKanCheciActivity puts the dashes in itself
        r.put("start_date", t.getString("startDay"));
        r.put("stop_date", t.getString("stopDay"));
        r.put("TeamName", teamName);
        r.put("train_source", source);
        r.put("useTag", "1");
        return r;
    }

    /** The leaders (长) of a team, or of one of its groups, as {id, name}. */
    JSONArray leaders(String teamCode, String groupCode) {
        JSONArray out = new JSONArray();
        for (JSONObject s : store.staff()) {
            if (s.getString("tc").equals(teamCode) && (groupCode == null || groupCode.isEmpty() || s.getString("gc").equals(groupCode))
                    && s.getString("p").contains("长")) {
                JSONObject r = new JSONObject(true);
                r.put("id", s.getString("user_id"));
                r.put("name", s.getString("n"));
                out.add(r);
            }
        }
        return out;
    }

    /** Copies fields of a stored form under the names a reader takes: pairs of (reader's name, stored name). */
    static JSONObject renamed(JSONObject r, String... pairs) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.put(pairs[i], r.getString(pairs[i + 1]));
        }
        return out;
    }

    /**
     * 干部履职 history: the duty records started on days stime..etime, the asker's own (cls 0) or
     * those checking a team (cls 1: teamid; with a groupid, the checks of that group or of the whole
     * team), as tclist, and the problems reported under them as prolist.
     */
    JSONObject dutyHistory(JSONObject req) {
        boolean byTeam = "1".equals(req.getString("cls"));
        JSONArray records = new JSONArray(), problems = new JSONArray();
        for (Object o : search("tianbao", "time", req.getString("stime"), req.getString("etime"))) {
            JSONObject r = (JSONObject) o;
            boolean wanted = byTeam ? String.valueOf(r.getString("team_id")).equals(req.getString("teamid"))
                    && (req.getString("groupid") == null || req.getString("groupid").isEmpty() || r.getString("group_id") == null
                    || r.getString("group_id").isEmpty() || req.getString("groupid").equals(r.getString("group_id")))
                    : String.valueOf(r.getString("eid")).equals(req.getString("eid"));
            if (!wanted) {
                continue;
            }
            records.add(renamed(r, "MsgID", "id", "StartTime", "time", "EndTime", "EndTime", "CheckName", "ename", "CheckDuties", "position",
                    "XD_Name", "XD_Name", "XD_ID", "XD_ID", "teamID", "team_id", "teamName", "team_name", "groupID", "group_id",
                    "groupName", "group_name", "Trans", "train", "startStation", "start_station", "endStation", "end_station",
                    "flName", "name_FL", "flID", "id_FL", "ckName", "ck", "placeName", "placename", "placeID", "placeid",
                    "personName", "personname", "personID", "personid"));
            for (Object q : search("tianbao_question", null, null, null, "parentMsgid", r.getString("id"))) {
                JSONObject p = renamed((JSONObject) q, "parentid", "parentMsgid", "msgid", "id", "msg", "msg", "name", "pername",
                        "isWb", "iswgui", "typeName", "pro_typename", "typeid", "pro_typeid", "pos", "pos", "time", "nowtime",
                        "isNight", "isNight", "isDif", "isDif", "seriousid", "serid");
                p.put("seriousName", dicts().getJSONObject("problemSeverities").getString(p.getString("seriousid")));
                problems.add(p);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("tclist", records);
        o.put("prolist", problems);
        return o;
    }

    /**
     * 问题汇总's other problems: the rides of superiors (上级检查, flag_kydsc_lcztc_submit) on days
     * from..to as tcList, and the problems reported on them (flag_kydsc_lcztcpro_submit, by
     * tcMsgID) as proList; with field/value pairs, only the rides that match them (上级检查's history: the asker's).
     */
    JSONObject leaderRides(String from, String to, String... pairs) {
        JSONArray rides = new JSONArray(), problems = new JSONArray();
        for (Object o : search("kydsc_lcztc", "time", from, to, pairs)) {
            JSONObject r = (JSONObject) o;
            JSONObject t = renamed(r, "msgid", "id", "time", "time");
            t.put("msg", r.getString("train") + " " + r.getString("sStation") + "-" + r.getString("eStation") + " " + r.getString("jibie") + r.getString("xingzhi"));
            rides.add(t);
            for (Object q : search("kydsc_lcztcpro", null, null, null, "tcMsgID", r.getString("id"))) {
                problems.add(renamed((JSONObject) q, "msgid", "id", "tcMsgid", "tcMsgID", "msg", "gaikuang", "time", "time"));
            }
        }
        JSONObject o = FlagService.ok();
        o.put("tcList", rides);
        o.put("proList", problems);
        return o;
    }

    /**
     * 高铁整备追踪: the cars of the rectifications (flag_zhengbei_track_submit) made on a set (车底, sent as "train"), one row
     * per car of each project, with the car's last result; the row's msgid names the rectification, project and car.
     */
    JSONArray trackedCars(String chedi) {
        JSONArray out = new JSONArray();
        for (Object o : search("zhengbei_track", null, null, null, "train", String.valueOf(chedi))) {
            JSONObject r = (JSONObject) o;
            JSONArray projects = FlagService.parseArray(r.get("projects"));
            for (int i = 0; i < projects.size(); i++) {
                JSONObject p = projects.getJSONObject(i);
                JSONArray cars = p.getJSONArray("chexiangList");
                for (int j = 0; cars != null && j < cars.size(); j++) {
                    JSONObject c = cars.getJSONObject(j);
                    JSONObject row = renamed(p, "project", "project", "projectid", "projectid", "remarks", "remark");
                    row.put("msgid", r.getString("id") + "/" + i + "/" + j);
                    row.putAll(renamed(c, "chexiangName", "chexiangName", "zg_result", "zg_result", "zg_resultId", "zg_resultId",
                            "reduce", "zg_store"));
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** 高铁整备追踪's review: each row's new result written into the car its msgid names, on the set (chedi) sent. */
    JSONObject trackUpdate(JSONArray rows, String chedi) {
        for (Object o : rows) {
            JSONObject u = (JSONObject) o;
            String[] at = String.valueOf(u.getString("msgid")).split("/");
            JSONObject rec = at.length == 3 ? find("zhengbei_track", at[0]) : null;
            if (rec == null || !rec.getString("train").equalsIgnoreCase(chedi)) {
                return FlagService.fail("1004", "未找到整改记录" + u.getString("msgid"));
            }
            rec = (JSONObject) rec.clone();
            JSONArray projects = FlagService.parseArray(rec.get("projects"));
            JSONObject car = projects.getJSONObject(Integer.parseInt(at[1])).getJSONArray("chexiangList").getJSONObject(Integer.parseInt(at[2]));
            car.put("zg_result", u.getString("zg_result"));
            car.put("zg_resultId", u.getString("zg_resultId"));
            car.put("zg_store", u.getString("zg_store"));
            rec.put("projects", projects);
            store.save("zhengbei_track", rec);
        }
        return FlagService.ok();
    }

    /** 文电: the documents (wdDocuments) changed after dt (all when none is given), as RequestTZ lists them for download. */
    JSONArray documentsAfter(String dt) {
        JSONArray out = new JSONArray();
        for (Object o : dicts().getJSONObject("wdDocuments").getJSONArray("files")) {
            JSONObject d = (JSONObject) o;
            if (dt == null || dt.isEmpty() || d.getString("time").compareTo(dt) > 0) {
                JSONObject r = renamed(d, "CreateDirURL", "folder", "NewOfficeURL", "token", "UpdateDateTime", "time", "OldFileName", "name");
                r.put("FolderType", "0");
                out.add(r);
            }
        }
        return out;
    }

    /** 文电: the document with this download token, or null. */
    JSONObject document(String token) {
        for (Object o : dicts().getJSONObject("wdDocuments").getJSONArray("files")) {
            if (((JSONObject) o).getString("token").equals(token)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The trains worked by the staff of a team (tc), as {train}. */
    JSONArray teamTrains(String teamCode) {
        Set<String> trains = new LinkedHashSet<>();
        for (JSONObject s : store.staff()) {
            if (s.getString("tc").equals(teamCode)) {
                trains.addAll(s.getJSONArray("trains").toJavaList(String.class));
            }
        }
        JSONArray out = new JSONArray();
        for (String t : trains) {
            JSONObject r = new JSONObject(true);
            r.put("train", t);
            out.add(r);
        }
        return out;
    }

    /**
     * The runs of the team's trains on a day (or, by msgid = train-yyyyMMdd, one run): where and
     * when the crew boards, the set (crewwork.json routings), whether it was claimed, and the
     * train's 调令 of that day (list).
     */
    JSONArray routings(String teamCode, String msgid, String date) {
        List<String[]> runs = new ArrayList<>();
        if (msgid != null && msgid.contains("-")) {
            runs.add(new String[]{msgid.substring(0, msgid.indexOf('-')), msgid.substring(msgid.indexOf('-') + 1)});
        } else {
            String day = date == null || date.isEmpty() ? Store.today() : Store.day(date);
            for (Object t : teamTrains(teamCode)) {
                runs.add(new String[]{((JSONObject) t).getString("train"), day});
            }
        }
        JSONArray out = new JSONArray();
        for (String[] run : runs) {
            JSONObject train = store.train(run[0]);
            if (train == null || !Store.runsOn(train, run[1])) {
                continue;
            }
            List<JSONObject> stops = Store.stops(train);
            JSONObject set = dicts().getJSONObject("routings").getJSONObject(train.getString("trainCode"));
            JSONObject r = new JSONObject(true);
            r.put("msgid", train.getString("trainCode") + "-" + run[1]);
            r.put("train", train.getString("trainCode"));
            r.put("time", run[1].substring(0, 4) + "-" + run[1].substring(4, 6) + "-" + run[1].substring(6) + " "
                    + stops.get(0).getString("depart").substring(0, 2) + ":" + stops.get(0).getString("depart").substring(2));
            r.put("address", stops.get(0).getString("name"));
            r.put("zhongdian", stops.get(stops.size() - 1).getString("name"));
            r.put("chedi", set == null ? "" : set.getString("chedi"));
            r.put("zhantai", set == null ? "" : set.getString("zhantai"));
            r.put("state", find("jiaolu_claim", r.getString("msgid")) == null ? "0" : "1");
            r.put("list", kygl.ordersOf(train.getString("trainCode"), run[1]));
            out.add(r);
        }
        return out;
    }

    /**
     * The remote-rest plan of a run: the apartment at the starting city (crewwork.json
     * apartments), handover 40 minutes before departure, and the clock-ins stored for the run.
     */
    JSONObject remotePlan(String trainCode, String date) {
        JSONObject train = store.train(trainCode);
        String day = Store.day(date);
        String apartment = train == null ? null : dicts().getJSONObject("apartments").getString(train.getString("trainCode"));
        if (apartment == null || !Store.runsOn(train, day)) {
            return null;
        }
        long depart = Store.stopTime(day, Store.stops(train).get(0), "depart");
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        JSONObject r = new JSONObject(true);
        r.put("id", train.getString("trainCode") + "-" + day);
        r.put("gyNmae", apartment);
        r.put("sfTime", hm.format(new Date(depart)));
        r.put("jiaobanTime", hm.format(new Date(depart - 40 * 60 * 1000L)));
        JSONObject done = find("ydkk", r.getString("id"));
        for (String k : new String[]{"actuaJiaoBanTime", "actuaLiyuTime", "actuaZhanTaiTime"}) {
            r.put(k, done == null || done.getString(k) == null ? "" : done.getString(k));
        }
        return r;
    }

    /** {kp:[{retcode, retmsg}]}: retmsg = name, from, to, seat type, ticket type (tab-separated) of the ticket found. */
    JSONObject ticketByIdNo(JSONObject req) {
        JSONObject kp = new JSONObject(true);
        kp.put("retcode", "1");
        kp.put("retmsg", "未查询到该证件的购票信息");
        JSONObject train = store.train(req.getString("train"));
        if ("1".equals(req.getString("type")) && train != null) {
            for (JSONObject t : store.tickets(train, req.getString("sfdate"))) {
                if (t.getString("idNo").equalsIgnoreCase(String.valueOf(req.getString("idno")).trim())
                        && t.getString("idType").equals(req.getString("idtype"))) {
                    kp.put("retcode", "0");
                    kp.put("retmsg", String.join("\t", t.getString("name"), Store.stop(train, t.getString("from")).getString("name"),
                            Store.stop(train, t.getString("to")).getString("name"), store.seatTypeName(t.getString("seatType")),
                            store.ticketTypeName(t.getString("ticketType"))));
                }
            }
        }
        JSONArray list = new JSONArray();
        list.add(kp);
        return with("kp", list);
    }

    /**
     * The travel insurance (insureNo) bought with a ticket of the ID (idtype, idno) boarded on
     * sfdate, in retmsg as BaoXianMainActivity reads it: coach, seat, policy number, day, train,
     * from, to, seat class, ticket type, name, ID type, ID number, bought at, state (1 paid, 4
     * changed); retmsg empty when the ID holds none.
     */
    JSONObject insurance(JSONObject req) {
        JSONObject kp = new JSONObject(true);
        kp.put("retcode", "0");
        kp.put("retmsg", "");
        String day = Store.day(req.getString("sfdate"));
        ZcQueries queries = new ZcQueries(store);
        for (Object[] r : queries.ticketsStarting(day, day)) {
            JSONObject train = (JSONObject) r[1];
            JSONObject t = (JSONObject) r[2];
            if (t.getString("insureNo") != null && t.getString("idNo").equalsIgnoreCase(String.valueOf(req.getString("idno")).trim())
                    && t.getString("idType").equals(req.getString("idtype")) && ZcQueries.boardDay(train, (String) r[0], t).equals(day)) {
                kp.put("retmsg", String.join("\t", t.getString("coachNo"), Store.seatShown(t.getString("seatNo"), t.getString("seatType")),
                        t.getString("insureNo"), day, train.getString("trainCode"), Store.stop(train, t.getString("from")).getString("name"),
                        Store.stop(train, t.getString("to")).getString("name"), store.seatTypeName(t.getString("seatType")),
                        store.ticketTypeName(t.getString("ticketType")), t.getString("name"), t.getString("idType"), t.getString("idNo"),
                        t.getString("insuredAt"), "2".equals(t.getString("status")) ? "4" : "1"));
            }
        }
        JSONArray list = new JSONArray();
        list.add(kp);
        return with("kp", list);
    }

    JSONArray departureChecks(JSONObject req) {
        String day = String.valueOf(req.getString("data"));
        String type = String.valueOf(req.getString("type"));
        List<String> leaders = new ArrayList<>();
        Set<String> trains = new LinkedHashSet<>();
        String teamName = "";
        String groupName = "";
        for (JSONObject st : store.staff()) {
            if (st.getString("tc").equals(req.getString("TeamCode")) && st.getString("gc").equals(req.getString("GroupCode"))) {
                teamName = st.getString("tn");
                groupName = st.getString("gn");
                trains.addAll(st.getJSONArray("trains").toJavaList(String.class));
                if (st.getString("p").contains("车长")) {
                    leaders.add(st.getString("n") + "#");
                }
            }
        }
        JSONArray out = new JSONArray();
        for (String code : trains) {
            JSONObject train = store.train(code);
            if (train == null || !Store.runsOn(train, day)) {
                continue;
            }
            String id = code + "-" + day + "-" + req.getString("GroupCode");
            boolean done = find("chucheng_check", id) != null;
            if (("1".equals(type) && !done) || ("2".equals(type) && done)) {
                continue;
            }
            String depart = Store.stops(train).get(0).getString("depart");
            JSONObject r = new JSONObject(true);
            r.put("Reportid", id);
            r.put("day", day);
            r.put("TeamName", teamName);
            r.put("TeamValue", req.getString("TeamCode"));
            r.put("GroupName", groupName);
            r.put("GroupValue", req.getString("GroupCode"));
            r.put("train1", code);
            r.put("train2", code);
            r.put("trains", code);
            r.put("E_Name", String.join("", leaders));
            r.put("start_time", depart.substring(0, 2) + ":" + depart.substring(2));
            r.put("start_time2", depart.substring(0, 2) + ":" + depart.substring(2));
            out.add(r);
        }
        return out;
    }

    static String city(String station) {
        return station.replaceAll("[东南西北]$", "");
    }

    JSONObject transfer(JSONObject req) {
        JSONObject train = store.train(req.getString("train"));
        JSONObject stop = train == null ? null : Store.stop(train, String.valueOf(req.getString("station")));
        if (stop == null) {
            return FlagService.fail("1003", "该车次不经停" + req.getString("station"));
        }
        String day = Store.day(req.getString("sf_date"));
        int delay = req.getString("wd_time") == null || req.getString("wd_time").isEmpty() ? 0 : Integer.parseInt(req.getString("wd_time"));
        long arrive = Store.stopTime(day, stop, "arrive") + delay * 60 * 1000L;
        // the other trains leaving the same city later on the day of the arrival (from a stop not their last)
        String arriveDay = new SimpleDateFormat("yyyyMMdd").format(new Date(arrive));
        Set<String> connections = new LinkedHashSet<>();
        for (JSONObject other : store.trains()) {
            List<JSONObject> stops = Store.stops(other);
            for (JSONObject s : other == train ? new ArrayList<JSONObject>() : stops.subList(0, stops.size() - 1)) {
                String start = Store.addDays(arriveDay, -s.getIntValue("dayDiff"));
                if (city(s.getString("name")).equals(city(stop.getString("name"))) && Store.runsOn(other, start)
                        && Store.stopTime(start, s, "depart") > arrive) {
                    connections.add(other.getString("trainCode"));
                }
            }
        }
        // the car at the end of the platforms nearest the way out: the head car when the train stops facing it
        String side = String.valueOf(req.getString("sxXing"));
        side = side.matches("[0-3]") ? "东南西北".substring(Integer.parseInt(side), Integer.parseInt(side) + 1) : side;
        boolean towardsHead = side.equals(stop.getString("exit"));
        boolean reversed = String.valueOf(req.getString("zfBian")).startsWith("反") || "1".equals(req.getString("zfBian"));
        int cars = String.valueOf(req.getString("cdBian")).startsWith("长") || "0".equals(req.getString("cdBian")) ? 16 : 8;
        JSONObject o = FlagService.ok();
        o.put("chexiang", String.valueOf(towardsHead != reversed ? 1 : cars));
        o.put("checi", connections.isEmpty() ? "" : String.join("、", connections) + "、");
        return o;
    }

    JSONObject certificates(String idNo) {
        JSONObject holder = store.staffByIdNo(idNo);
        JSONArray data = new JSONArray();
        JSONArray pass = new JSONArray();
        for (Object o : dicts().getJSONArray("certificates")) {
            JSONObject c = (JSONObject) o;
            if (holder == null || !idNo.equalsIgnoreCase(c.getString("idNo"))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("idcard", idNo);
            r.put("name", holder.getString("n"));
            r.put("position", holder.getString("p"));
            if ("kyjcz".equals(c.getString("kind"))) {
                r.put("cernum", c.getString("number"));
                r.put("deptname", holder.getString("dn"));
                r.put("usingregion", c.getString("region"));
                r.put("validateto", c.getString("validTo"));
                r.put("writedate", c.getString("issued"));
                data.add(r);
            } else {
                r.put("workID", holder.getString("user_id"));
                r.put("unit", holder.getString("dn"));
                r.put("qujian", c.getString("region"));
                r.put("qijian", c.getString("issued") + "至" + c.getString("validTo"));
                pass.add(r);
            }
        }
        if (data.isEmpty() && pass.isEmpty()) {
            return FlagService.fail("1004", "未查询到该证件信息");
        }
        JSONObject o = with("data", data);
        o.put("pass", pass);
        return o;
    }

    /** Every video group of every line, once. */
    JSONArray videoGroups() {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        for (Object lines : dicts().getJSONObject("videoLines").values()) {
            for (Object line : (JSONArray) lines) {
                for (Object g : ((JSONObject) line).getJSONArray("list")) {
                    if (seen.add(((JSONObject) g).getString("videoTeamcode"))) {
                        out.add(g);
                    }
                }
            }
        }
        return out;
    }

    /** The train-set types a train runs with (crewwork.json trainSets by train code), as {chexin, biaozhunzu}. */
    JSONArray trainSets(String trainCode) {
        JSONArray out = new JSONArray();
        JSONObject train = store.train(trainCode);
        JSONArray sets = train == null ? null : dicts().getJSONObject("trainSets").getJSONArray(train.getString("trainCode"));
        if (sets != null) {
            for (Object o : sets) {
                JSONObject s = (JSONObject) o;
                JSONObject r = new JSONObject(true);
                r.put("chexin", s.getString("type"));
                r.put("biaozhunzu", s.getString("group"));
                out.add(r);
            }
        }
        return out;
    }

    /** The first and last stations of every train, where the sets are serviced, as {stationName, MsgID = telegraph code}. */
    JSONArray terminalStations() {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        for (JSONObject t : store.trains()) {
            List<JSONObject> stops = Store.stops(t);
            for (JSONObject s : new JSONObject[]{stops.get(0), stops.get(stops.size() - 1)}) {
                if (seen.add(s.getString("tele"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("stationName", s.getString("name"));
                    r.put("MsgID", s.getString("tele"));
                    out.add(r);
                }
            }
        }
        return out;
    }
}
