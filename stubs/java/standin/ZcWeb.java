/*
 * Stand-in for the HTTP services the ZC centre forwards WEB_EXEC commands to (ApiUtil.web,
 * BmService.web_exec, CommandService.web_exec): answers by transType with the JSON the callers
 * parse. 82 account login (LoginUtil), 85 centre state (GsnService), 87 zc-app-service by flag
 * (app config, station and dept lists, notes), 15 the KG service (FlagService), 30-32 and 37-39
 * the travel-service orders (ZcServiceOrders: 接送站 bookings, 商务座 calls), and the
 * save/query pairs listed under webFamilies in config.json (a save is stored, the query returns
 * it). 17 answers the break-faith (失信) passengers of a run, 13 the seat checks uploaded with 12.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZcWeb {

    private final Store store;
    private final ZcServer server;
    private final FlagService flags;

    public ZcWeb(Store store, ZcServer server) {
        this.store = store;
        this.server = server;
        this.flags = new FlagService(store);
    }

    /** The reply text (JSON) of one WEB_EXEC command. */
    public String answer(int transType, String text, String method) {
        JSONObject req;
        try {
            req = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        } catch (RuntimeException e) {
            req = new JSONObject();
        }
        switch (transType) {
            case 15:
                return Store.json(flags.handle(req));
            case 82:
                return Store.json(login(req));
            case 85:
                return Store.json(centres());
            case 87:
                return Store.json(appService(req));
            case 66:
                return Store.json(elecIdentity(req));
            case 14:
                return Store.json(new ZcRecords(store).query(req));
            case 30:
            case 31:
            case 32:
            case 37:
            case 38:
            case 39:
                return Store.json(new ZcServiceOrders(store).answer(transType, req));
            case 17:
                return Store.json(breakFaith(req));
            case 13:
                return Store.json(seatChecks(req));
            default:
                return Store.json(family(transType, req));
        }
    }

    // ------------------------------------------------------------------ 17

    /**
     * 失信人员 of a run (startTrainDate, trainNo; boarding at stationCode when given): its
     * passengers on config.json breakFaith. flag "0"; msg the records as a JSON array text, or
     * "未查询到失信人员信息".
     */
    JSONObject breakFaith(JSONObject req) {
        JSONArray found = new JSONArray();
        JSONObject train = store.train(req.getString("trainNo"));
        JSONArray listed = store.config().getJSONArray("breakFaith");
        String station = req.getString("stationCode");
        for (JSONObject t : train == null || listed == null ? new java.util.ArrayList<JSONObject>() : store.tickets(train, req.getString("startTrainDate"))) {
            JSONObject from = Store.stop(train, t.getString("from"));
            for (Object o : listed) {
                JSONObject person = (JSONObject) o;
                if (person.getString("idNo").equalsIgnoreCase(t.getString("idNo"))
                        && (station == null || station.isEmpty() || station.equalsIgnoreCase(from.getString("tele")))) {
                    JSONObject r = new JSONObject(true);
                    r.put("coachNo", t.getString("coachNo"));
                    r.put("seatNo", t.getString("seatNo"));
                    r.put("fromStationTelecode", from.getString("tele"));
                    r.put("toStationTelecode", Store.stop(train, t.getString("to")).getString("tele"));
                    r.put("passengerIdNo", t.getString("idNo"));
                    r.put("passengerIdType", t.getString("idType"));
                    r.put("passengerName", t.getString("name"));
                    r.put("promptMsg", person.getString("cls") + "：" + person.getString("detail"));
                    found.add(r);
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("flag", "0");
        o.put("msg", found.isEmpty() ? "未查询到失信人员信息" : found.toJSONString());
        return o;
    }

    // ------------------------------------------------------------------ 13

    /** Fields of a seat check record as the download reads them (DataFormat.CMD_UNIVERS_KY15_SEATCHECK). */
    private static final String[] SEAT_CHECK = {"trainNo", "trainDate", "boardStation", "arriveStation", "coachNo", "seatNo", "seatType",
            "ticketType", "ticketNo", "psgName", "psgIdno", "psgIdtype", "psgSex", "psgFolk", "psgBirth", "psgAdrs", "psgSigndept",
            "psgValidedate", "realName", "flag1", "flag2", "flag3", "gmNo", "diningType", "noteInfo"};

    /**
     * The seat checks uploaded (web 12) for the run (trainNo, trainDate) and coach (coachNo, all
     * when empty), the last upload of each seat and boarding station: page pageCount of pageNum
     * records, the records joined by ";" and their fields by ",", with totalPage.
     */
    JSONObject seatChecks(JSONObject req) {
        Map<String, JSONObject> last = new LinkedHashMap<>();
        for (JSONObject r : store.list("seat_check")) {
            if (String.valueOf(r.getString("trainNo")).equals(req.getString("trainNo"))
                    && Store.day(r.getString("trainDate")).equals(Store.day(req.getString("trainDate")))
                    && (req.getString("coachNo") == null || req.getString("coachNo").isEmpty() || req.getString("coachNo").equals(r.getString("coachNo")))) {
                String key = r.getString("coachNo") + "/" + r.getString("seatNo") + "/" + r.getString("boardStation");
                last.remove(key);
                last.put(key, r);
            }
        }
        List<JSONObject> rows = new java.util.ArrayList<>(last.values());
        int size = Math.max(1, req.getIntValue("pageNum"));
        int page = Math.max(1, req.getIntValue("pageCount"));
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            List<String> rec = new java.util.ArrayList<>();
            for (String field : SEAT_CHECK) {
                rec.add(rows.get(i).getString(field) == null ? "" : rows.get(i).getString(field));
            }
            data.append(data.length() > 0 ? ";" : "").append(String.join(",", rec));
        }
        JSONObject o = new JSONObject(true);
        o.put("totalPage", (rows.size() + size - 1) / size);
        o.put("data", data.toString());
        return o;
    }

    // ------------------------------------------------------------------ 82

    /**
     * commandNo K0001: account login (userName = KG user id, kgLoginParams checked as
     * flag_kyd_login5); K0006: login by ID number. retCode ZC9000/ZC0000 ok, ZC1001 unknown
     * account, ZC9002 KG login refused.
     */
    JSONObject login(JSONObject req) {
        JSONObject o = new JSONObject(true);
        String command = req.getString("commandNo");
        JSONObject staff = "K0006".equals(command) ? store.staffByIdNo(req.getString("userName")) : store.staffById(req.getString("userName"));
        if (staff == null) {
            o.put("retCode", "ZC1001");
            o.put("retMsgDetail", "账号" + req.getString("userName") + "未登记，请使用身份证号登录");
            return o;
        }
        JSONObject retData = new JSONObject(true);
        retData.put("token", store.newId() + Long.toHexString(System.nanoTime()));
        JSONObject user = new JSONObject(true);
        user.put("id", staff.getString("user_id"));
        user.put("name", staff.getString("n"));
        user.put("deptCode", staff.getString("dc"));
        retData.put("userInfo", user);
        if ("K0006".equals(command)) {
            o.put("retCode", "ZC0000");
            o.put("retMsgDetail", "登录成功");
            o.put("retData", retData);
            return o;
        }
        JSONObject kg = req.getJSONObject("kgLoginParams");
        if (kg != null) {
            JSONObject kgResult = flags.login(kg);
            retData.put("loginKgResult", kgResult);
            if (!"0000".equals(kgResult.getString("result"))) {
                o.put("retCode", "ZC9002");
                o.put("retMsgDetail", kgResult.getString("error"));
                o.put("retData", retData);
                return o;
            }
        }
        o.put("retCode", "ZC9000");
        o.put("retMsgDetail", "登录成功");
        o.put("retData", retData);
        return o;
    }

    // ------------------------------------------------------------------ 85

    /** Both centres are this stand-in, so both are reported available. */
    JSONObject centres() {
        JSONObject o = new JSONObject(true);
        o.put("flag", "0");
        o.put("msg", "");
        JSONArray rows = new JSONArray();
        for (String centre : new String[]{"1", "2"}) {
            JSONObject r = new JSONObject(true);
            r.put("serverCenter", centre);
            r.put("available", "1");
            r.put("onlineCount", String.valueOf(server.logins.size()));
            rows.add(r);
        }
        o.put("rows", rows);
        return o;
    }

    // ------------------------------------------------------------------ 87

    JSONObject appService(JSONObject req) {
        String flag = req.getString("flag");
        JSONObject data = req.getJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject o = new JSONObject(true);
        o.put("flag", "0");
        o.put("msg", "");
        if ("getAppConfig".equals(flag)) {
            String type = data.getString("type");
            JSONObject cfg = store.config();
            String version;
            String content;
            if ("config".equals(type)) {
                version = cfg.getJSONObject("appConfig").getString("version");
                content = cfg.getJSONObject("appConfig").getJSONObject("data").toJSONString().replace("{httpHost}", KgServer.httpHost());
            } else if ("station_list".equals(type)) {
                version = cfg.getJSONObject("versions").getString("station_list");
                content = stationList();
            } else if ("dept_list".equals(type)) {
                version = cfg.getJSONObject("versions").getString("dept_list");
                content = deptList();
            } else {
                o.put("flag", "1");
                o.put("msg", "未知的配置类型" + type);
                return o;
            }
            JSONArray arr = new JSONArray();
            if (!version.equals(data.getString("version"))) {
                JSONObject item = new JSONObject(true);
                item.put("type", type);
                item.put("version", version);
                item.put("data", content);
                arr.add(item);
            }
            o.put("data", arr);
            return o;
        }
        if ("uploadOrUpdateNote".equals(flag)) {
            JSONObject bean = data.getJSONObject("bean");
            if (bean == null) {
                o.put("flag", "1");
                o.put("msg", "备注内容为空");
                return o;
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (bean.getString("noteId") != null && !bean.getString("noteId").isEmpty()) {
                bean.put("id", bean.getString("noteId")); // an edit replaces the note it names, keeping who created it when
                for (JSONObject old : store.list("note")) {
                    if (old.getString("id").equals(bean.getString("id"))) {
                        bean.put("createName", old.getString("createName"));
                        bean.put("createTime", old.getString("createTime"));
                    }
                }
                bean.put("modifyTime", now);
            } else {
                bean.put("createTime", now);
            }
            JSONObject saved = store.save("note", bean);
            saved.put("noteId", saved.getString("id")); // the key the app reads (TrainNoteBean.noteId)
            store.save("note", saved);
            o.put("data", saved);
            return o;
        }
        if ("getNoteList".equals(flag)) {
            Map<String, Object> keys = new LinkedHashMap<>();
            keys.put("trainCode", data.getString("trainCode"));
            keys.put("startDate", data.getString("startDate"));
            List<JSONObject> rows = store.find("note", keys);
            o.put("rows", new JSONArray(new java.util.ArrayList<Object>(rows)));
            o.put("total", rows.size());
            return o;
        }
        if ("deleteNoteById".equals(flag)) {
            boolean removed = store.delete("note", String.valueOf(data.getString("noteId")));
            if (!removed) {
                o.put("flag", "1");
                o.put("msg", "备注不存在");
            }
            return o;
        }
        o.put("flag", "1");
        o.put("msg", "未知的功能" + flag);
        return o;
    }

    /** station_dic.dat: telecode TAB name, one station a line. */
    String stationList() {
        Set<String> lines = new LinkedHashSet<>();
        for (JSONObject t : store.trains()) {
            for (JSONObject s : Store.stops(t)) {
                lines.add(s.getString("tele") + "\t" + s.getString("name"));
            }
        }
        return String.join("\n", lines);
    }

    /** KYD list: code,name,bureau code entries separated by ';'. */
    String deptList() {
        StringBuilder sb = new StringBuilder();
        for (JSONObject d : store.depts()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(d.getString("code")).append(',').append(d.getString("name")).append(',').append(d.getString("bureauCode"));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ 66

    /**
     * 电子身份证 query (biz.uId = certificate number): the holder's name from the tickets or staff
     * of the store, the e-ID valid for ten minutes from the query (no photo is kept, photoStr
     * empty); rtCode 20000, or B0049 for a number the store does not know.
     */
    JSONObject elecIdentity(JSONObject req) {
        JSONObject biz = req.getJSONObject("biz");
        String id = biz == null ? "" : String.valueOf(biz.getString("uId")).trim();
        String name = null;
        for (JSONObject t : store.allTickets()) {
            if (id.equalsIgnoreCase(t.getString("idNo"))) {
                name = t.getString("name");
            }
        }
        if (name == null && store.staffByIdNo(id) != null) {
            name = store.staffByIdNo(id).getString("n");
        }
        JSONObject o = new JSONObject(true);
        o.put("bizId", req.getString("bizId"));
        if (name == null) {
            o.put("rtCode", "B0049");
            o.put("rtMsg", "未查询到证件号" + id + "的电子身份证");
            return o;
        }
        o.put("rtCode", "20000");
        o.put("rtMsg", "查询成功");
        o.put("uId", id);
        o.put("uname", name);
        o.put("photoStr", "");
        o.put("expireDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 10 * 60 * 1000L)));
        return o;
    }

    // ------------------------------------------------------------------ save / query families

    /**
     * Requests carry {"data":[{...}]}. A save stores every element; a query answers the
     * records of the family whose fields equal those of the query's first element.
     */
    JSONObject family(int transType, JSONObject req) {
        JSONObject fam = store.config().getJSONObject("webFamilies").getJSONObject(String.valueOf(transType));
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("flag", "0");
        o.put("msg", "");
        JSONArray items = req.getJSONArray("data");
        if (items == null) {
            items = new JSONArray();
            if (!req.isEmpty()) {
                items.add(req);
            }
        }
        if (fam != null && fam.containsKey("save")) {
            JSONArray saved = new JSONArray();
            for (Object it : items) {
                if (it instanceof JSONObject) {
                    JSONObject rec = (JSONObject) ((JSONObject) it).clone();
                    rec.put("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    saved.add(store.save(fam.getString("save"), rec));
                }
            }
            o.put("msg", "保存成功");
            o.put("data", saved);
            return o;
        }
        String family = fam != null && fam.containsKey("query") ? fam.getString("query") : "web" + transType;
        Map<String, Object> keys = new LinkedHashMap<>();
        if (!items.isEmpty() && items.get(0) instanceof JSONObject) {
            keys.putAll((JSONObject) items.get(0));
        }
        List<JSONObject> rows = store.find(family, keys);
        o.put("data", new JSONArray(new java.util.ArrayList<Object>(rows)));
        o.put("rows", new JSONArray(new java.util.ArrayList<Object>(rows)));
        return o;
    }
}
