/*
 * Stand-in for the ZC centre's named ticket and seat commands (com.rallelin.zcrpc.BmService,
 * com.rallelin.zcapi.service.ZcService): seat apply / validate / cancel and ticket change add,
 * confirm or drop tickets in the store; the queries answer rows of the store's tickets in the
 * column order of ZcService's CMD_*_ARRAY (tab-separated GB2312, zlib in tag 10), or the 13 tags
 * a ticket that check_get_order reads. Tag meanings follow CommTag.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZcQueries {

    private final Store store;

    public ZcQueries(Store store) {
        this.store = store;
    }

    /** Answer to a named command (everything but login, time, files, web and univers). */
    public ZcFrame.Reply answer(int cmd, ZcFrame req) {
        switch (cmd) {
            case 0x0401: // APPLY_SEAT
                return applySeat(req);
            case 0x0407: // SEAT_VALIDATE
                return validateSeat(req);
            case 0x0405: // CANCEL_SEAT
                return cancelSeat(req);
            case 0x0413: // TICKET_CHANGE
                return changeTicket(req);
            case 0x0411: // LEFT_TICKET
                return rows(leftTickets(req));
            case 0x0501: // CHECK_GET_ORDER
                return checkGetOrder(req);
            case 0x0503: // CHECK_TICKET_CHECK
                return checkTicket(req);
            case 0x0507: // LKLC_CHECK
                return rows(relays(req));
            case 0x0515: // REALNAME_QUERY
                return rows(realName(req));
            case 0x0517: // QUERY_ORDERID
                return rows(orders(req));
            case 0x0525: // INSURANCE_QUERY
                return rows(insurances(req));
            case 0x0513: // ACCUSE_FEEDBACK
                store.save("accuse_feedback", tagsAsRecord(req));
                return new ZcFrame.Reply().str(18, "");
            case 0x0505: // ZTYT_CHECK
                return rows(yintongRides(req));
            case 0x0521: // C_CCZ_QUERY
                return rows(railPass(req));
            case 0x0527: // CHANGE_TRAIN_QUERY
                return rows(new ZcSeatExchange(store).exchangesAt(req.str(4), req.str(17), req.str(6)));
            case 0x0511: // ACCUSE_QUERY
            case 0x0523: // SPECIALS_QUERY
                return rows(new ArrayList<>()); // the store holds no accusations or specials
            case 0x0901: // LOGIN_PT
            case 0x0903: // LOGOUT_PT
            case 0x0907: // TRANSMIT_PT
                return new ZcFrame.Reply().num(11, ZcServer.now());
            default:
                return ZcFrame.Reply.error("-90001 不支持的命令 0x" + Integer.toHexString(cmd));
        }
    }

    /** Rows answered in tag 10: tab-separated, one a line, GB2312, zlib. */
    private static ZcFrame.Reply rows(List<String[]> rows) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : rows) {
            sb.append(String.join("\t", r)).append('\n');
        }
        return new ZcFrame.Reply().bytes(10, ZcServer.zlib(sb.toString().getBytes(ZcFrame.GB2312)));
    }

    private static JSONObject tagsAsRecord(ZcFrame req) {
        JSONObject r = new JSONObject(true);
        for (ZcFrame.Tag t : req.tags) {
            if (t.tag != 60 && t.tag != 59 && t.tag != 10 && t.tag != 22) {
                r.put(String.valueOf(t.tag), ZcFrame.isIntTag(t.tag) ? String.valueOf(t.asInt()) : t.asString());
            }
        }
        return r;
    }

    /** The run a ticket request names: train by tag 4 (code) or 37 (number), start date tag 17 or 5. */
    private JSONObject train(ZcFrame req) {
        JSONObject t = store.train(req.str(4));
        return t != null ? t : store.train(req.str(37));
    }

    private static String startDate(ZcFrame req) {
        String d = req.str(17);
        return d == null || d.isEmpty() ? Store.day(req.str(5)) : Store.day(d);
    }

    private JSONObject find(JSONObject train, String startDate, String coach, String seat) {
        for (JSONObject t : store.tickets(train, startDate)) {
            if (t.getString("coachNo").equals(coach) && t.getString("seatNo").equals(seat)) {
                return t;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ seats

    /** APPLY_SEAT: 4 train, 5 date, 35/36 from/to telecode, 28 coach, 29 seat, 30 seat type, 32 ticket no, 54 ids. */
    private ZcFrame.Reply applySeat(ZcFrame req) {
        JSONObject train = train(req);
        String startDate = startDate(req);
        if (train == null || !Store.runsOn(train, startDate)) {
            return ZcFrame.Reply.error("-2001 车次不存在或未开行");
        }
        JSONObject from = Store.stop(train, req.str(35));
        JSONObject to = Store.stop(train, req.str(36));
        if (from == null || to == null || from.getString("no").compareTo(to.getString("no")) >= 0) {
            return ZcFrame.Reply.error("-2002 发到站不在本车次运行区间");
        }
        String coach = req.str(28);
        String seat = req.str(29);
        for (JSONObject t : store.tickets(train, startDate)) {
            if (t.getString("coachNo").equals(coach) && t.getString("seatNo").equals(seat)
                    && t.getString("from").compareTo(to.getString("no")) < 0 && t.getString("to").compareTo(from.getString("no")) > 0) {
                return ZcFrame.Reply.error("-2003 席位已售:" + coach + "车" + seat + "号");
            }
        }
        JSONObject t = new JSONObject(true);
        String no = req.str(32) == null || req.str(32).isEmpty() ? "E" + store.newId() : req.str(32);
        t.put("ticketNo", no);
        t.put("orderNo", no);
        t.put("batchNo", "1");
        t.put("trainCode", train.getString("trainCode"));
        t.put("startDate", startDate);
        t.put("from", from.getString("no"));
        t.put("to", to.getString("no"));
        t.put("coachNo", coach);
        t.put("seatNo", seat);
        t.put("seatType", req.str(30));
        t.put("ticketType", "1");
        t.put("price", req.str(57) == null ? "0" : req.str(57));
        String[] id = (req.str(54) == null ? "" : req.str(54)).split("[,|#]");
        t.put("idType", "1");
        t.put("idNo", id.length > 0 ? id[0] : "");
        t.put("name", id.length > 1 ? id[1] : "");
        t.put("mobile", "");
        t.put("status", "9"); // applied, not yet validated
        t.put("lost", false);
        t.put("transNo", req.str(34));
        store.addTicket(t);
        return new ZcFrame.Reply().str(32, no).str(34, req.str(34)).str(28, coach).str(29, seat).str(4, train.getString("trainCode"));
    }

    private ZcFrame.Reply validateSeat(ZcFrame req) {
        JSONObject train = train(req);
        JSONObject t = train == null ? null : find(train, startDate(req), req.str(28), req.str(29));
        if (t == null) {
            return ZcFrame.Reply.error("-2004 未找到申请的席位");
        }
        t.put("status", "0");
        return new ZcFrame.Reply().str(32, t.getString("ticketNo")).str(28, t.getString("coachNo")).str(29, t.getString("seatNo"));
    }

    private ZcFrame.Reply cancelSeat(ZcFrame req) {
        JSONObject train = train(req);
        JSONObject t = train == null ? null : find(train, startDate(req), req.str(28), req.str(29));
        if (t == null || "*".equals(t.getString("startDate"))) {
            return ZcFrame.Reply.error("-2004 未找到可取消的席位");
        }
        store.removeTicket(t);
        return new ZcFrame.Reply().str(32, t.getString("ticketNo"));
    }

    /** TICKET_CHANGE (补签): moves the ticket named by order no (44) to coach 28 / seat 29. */
    private ZcFrame.Reply changeTicket(ZcFrame req) {
        String order = req.str(44);
        for (JSONObject t : store.allTickets()) {
            String ticketNo = req.str(50); // 补签 names the e-ticket (21 characters) instead of the order
            if ((order != null && (order.equals(t.getString("orderNo")) || order.equals(t.getString("idNo"))))
                    || (ticketNo != null && !ticketNo.isEmpty() && t.getString("ticketNo").startsWith(ticketNo))) {
                JSONObject changed = (JSONObject) t.clone();
                if (store.train(req.str(37)) != null) {
                    changed.put("trainCode", store.train(req.str(37)).getString("trainCode"));
                }
                changed.put("startDate", Store.day(req.str(17) == null ? req.str(5) : req.str(17)));
                if (req.str(28) != null) {
                    changed.put("coachNo", req.str(28));
                }
                if (req.str(29) != null) {
                    changed.put("seatNo", req.str(29));
                }
                changed.put("status", "2");
                store.addTicket(changed);
                return new ZcFrame.Reply().str(44, order).str(28, changed.getString("coachNo")).str(29, changed.getString("seatNo"));
            }
        }
        return ZcFrame.Reply.error("-2005 未找到订单" + order);
    }

    // ------------------------------------------------------------------ queries

    /**
     * remain tickets between two stations: one row; ticketInfo = a 10-character record per seat
     * type, as LeftTicketCheckActivity reads it: seat type, 5 digits of price (none kept: 00000),
     * 4 digits of seats left.
     */
    private List<String[]> leftTickets(ZcFrame req) {
        List<String[]> out = new ArrayList<>();
        JSONObject train = train(req);
        String startDate = startDate(req);
        if (train == null || !Store.runsOn(train, startDate)) {
            return out;
        }
        JSONObject from = Store.stop(train, req.str(35));
        JSONObject to = Store.stop(train, req.str(36));
        if (from == null || to == null) {
            return out;
        }
        java.util.Map<String, Integer> freeByType = new java.util.LinkedHashMap<>();
        for (JSONObject c : Store.coaches(train)) {
            int free = 0;
            for (Object seat : c.getJSONArray("seats")) {
                boolean taken = false;
                for (JSONObject t : store.tickets(train, startDate)) {
                    if (t.getString("coachNo").equals(c.getString("coachNo")) && t.getString("seatNo").equals(seat)
                            && t.getString("from").compareTo(to.getString("no")) < 0 && t.getString("to").compareTo(from.getString("no")) > 0) {
                        taken = true;
                    }
                }
                free += taken ? 0 : 1;
            }
            freeByType.merge(c.getString("seatType"), free, Integer::sum);
        }
        StringBuilder info = new StringBuilder();
        for (java.util.Map.Entry<String, Integer> e : freeByType.entrySet()) {
            info.append(e.getKey()).append("00000").append(String.format("%04d", Math.min(e.getValue(), 2999)));
        }
        out.add(new String[]{Store.trainNo(train), from.getString("depart"), to.getString("arrive"), from.getString("name"), from.getString("pinyin"),
                to.getString("name"), to.getString("pinyin"), from.getString("tele"), to.getString("tele"), "0", train.getString("trainCode"),
                Store.addDays(startDate, to.getIntValue("dayDiff")), info.toString(), Store.addDays(startDate, from.getIntValue("dayDiff"))});
        return out;
    }

    /**
     * ZTYT_CHECK (5 day, 4 train code or empty, 35 boarding telecode, 50 last 4 card digits or
     * empty): rides entered with a Yintong card (ticket field ztytCard) boarding there that day, in
     * CMD_STS_CMD_C_ZTYT_CHECK_ARRAY order, the check time at departure as HHmmss and hundredths
     * (ZtytkCheckAdapter formats a time longer than 6), seats in the centre's 4 characters (001B);
     * the last two columns count the rides in 一等座 (M, gold cards) and in the other classes
     * (silver cards).
     */
    private List<String[]> yintongRides(ZcFrame req) {
        String day = Store.day(req.str(5));
        String trainCode = req.str(4) == null ? "" : req.str(4).trim();
        String cardNo4 = req.str(50) == null ? "" : req.str(50).trim();
        List<String[]> out = new ArrayList<>();
        int gold = 0;
        for (JSONObject train : store.trains()) {
            for (int back = 0; back <= 1; back++) {
                String start = Store.addDays(day, -back);
                if (!Store.runsOn(train, start) || (!trainCode.isEmpty() && !trainCode.equalsIgnoreCase(train.getString("trainCode")))) {
                    continue;
                }
                for (JSONObject t : store.tickets(train, start)) {
                    JSONObject from = Store.stop(train, t.getString("from"));
                    String card = t.getString("ztytCard");
                    if (card == null || !from.getString("tele").equalsIgnoreCase(req.str(35)) || !Store.addDays(start, from.getIntValue("dayDiff")).equals(day)
                            || (!cardNo4.isEmpty() && !card.endsWith(cardNo4))) {
                        continue;
                    }
                    gold += "M".equals(t.getString("seatType")) ? 1 : 0;
                    out.add(new String[]{card, from.getString("tele"), from.getString("name"), "01", day, from.getString("depart") + "0000", start,
                            train.getString("trainCode"), t.getString("seatType"), t.getString("coachNo"), t.getString("seatNo"), "", ""});
                }
            }
        }
        for (String[] r : out) {
            r[11] = String.valueOf(gold);
            r[12] = String.valueOf(out.size() - gold);
        }
        return out;
    }

    /**
     * C_CCZ_QUERY (23 operator, 26 id type, 27 id number): the rail pass of the staff member with
     * that id number (staff field pass) in CMD_C_CCZ_QUERY_ARRAY order, retcode 0; for any other
     * number one row with retcode 1 and the reason.
     */
    private List<String[]> railPass(ZcFrame req) {
        String idNo = req.str(27) == null ? "" : req.str(27).trim();
        JSONObject holder = store.staffByIdNo(idNo);
        List<String[]> out = new ArrayList<>();
        if (holder == null || holder.getJSONObject("pass") == null) {
            out.add(new String[]{"1", "未查到\"" + idNo + "\"的乘车证信息", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
            return out;
        }
        JSONObject p = holder.getJSONObject("pass");
        out.add(new String[]{"0", "", p.getString("ticket_code"), p.getString("ticket_no"), p.getString("start_date"), p.getString("stop_date"),
                p.getString("from_station_name"), p.getString("to_station_name"), p.getString("proposer_co_name"), holder.getString("idNo"), holder.getString("n"),
                p.getString("user_paper_number"), p.getString("operator_name"), p.getString("seat_code"), p.getString("user_age"), p.getString("user_gender"),
                p.getString("user_co_name"), p.getString("user_duty_name"), p.getString("relay_station_name")});
        return out;
    }

    /** Tickets of one passenger (tag 27 id number) on a day (tag 5): 13 tags each. */
    private ZcFrame.Reply checkGetOrder(ZcFrame req) {
        String day = Store.day(req.str(5));
        String idNo = req.str(27);
        ZcFrame.Reply r = new ZcFrame.Reply();
        for (JSONObject train : store.trains()) {
            for (int back = 0; back <= 1; back++) {
                String start = Store.addDays(day, -back);
                if (!Store.runsOn(train, start)) {
                    continue;
                }
                for (JSONObject t : store.tickets(train, start)) {
                    JSONObject from = Store.stop(train, t.getString("from"));
                    JSONObject to = Store.stop(train, t.getString("to"));
                    if (idNo == null || !idNo.equalsIgnoreCase(t.getString("idNo")) || from == null || to == null
                            || !Store.addDays(start, from.getIntValue("dayDiff")).equals(day)) {
                        continue;
                    }
                    r.str(44, t.getString("orderNo")).str(45, t.getString("batchNo")).str(5, day).str(4, train.getString("trainCode"))
                            .str(35, from.getString("tele")).str(36, to.getString("tele")).str(42, from.getString("name"))
                            .str(43, to.getString("name")).str(28, t.getString("coachNo")).str(29, t.getString("seatNo"))
                            .str(30, t.getString("seatType")).str(56, t.getString("name")).str(46, t.getString("status"));
                }
            }
        }
        return r;
    }

    /** CHECK_TICKET_CHECK: marks the ticket (order 44 or coach 28 / seat 29) as checked. */
    private ZcFrame.Reply checkTicket(ZcFrame req) {
        for (JSONObject t : store.allTickets()) {
            if ((req.str(44) != null && req.str(44).equals(t.getString("orderNo")))
                    || (req.str(28) != null && req.str(28).equals(t.getString("coachNo")) && req.str(29) != null && req.str(29).equals(t.getString("seatNo")))) {
                t.put("status", "1");
                t.put("checkTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                return new ZcFrame.Reply().str(44, t.getString("orderNo")).str(46, "1");
            }
        }
        return ZcFrame.Reply.error("-2006 未找到车票");
    }

    /**
     * LKLC_CHECK (5 date, 37 train number, 36 station): passengers leaving at the station who hold
     * a ticket of another train from there. Column 0 is a row number, then CMD_LKLC_QUERY_ARRAY.
     */
    private List<String[]> relays(ZcFrame req) {
        List<String[]> out = new ArrayList<>();
        JSONObject train = store.train(req.str(37));
        String day = Store.day(req.str(5));
        if (train == null) {
            return out;
        }
        JSONObject at = Store.stop(train, req.str(36));
        for (JSONObject t : store.tickets(train, day)) {
            JSONObject to = Store.stop(train, t.getString("to"));
            if (to == null || (at != null && !at.getString("no").equals(to.getString("no")))) {
                continue;
            }
            for (JSONObject other : store.trains()) {
                JSONObject board = Store.stop(other, to.getString("tele"));
                if (other == train || board == null) {
                    continue;
                }
                for (JSONObject o : store.allTickets()) {
                    if (o.getString("trainCode").equals(other.getString("trainCode")) && o.getString("idNo").equals(t.getString("idNo"))
                            && o.getString("from").equals(board.getString("no"))) {
                        JSONObject relayTo = Store.stop(other, o.getString("to"));
                        out.add(new String[]{String.valueOf(out.size() + 1), t.getString("idType"), t.getString("idNo"), t.getString("name"),
                                Store.trainNo(train), train.getString("trainCode"), to.getString("no"), to.getString("tele"), to.getString("name"),
                                to.getString("arrive"), t.getString("coachNo"), t.getString("seatNo"), "*".equals(o.getString("startDate")) ? day : o.getString("startDate"),
                                Store.trainNo(other), board.getString("name"), board.getString("tele"), board.getString("depart"),
                                relayTo == null ? "" : relayTo.getString("name"), relayTo == null ? "" : relayTo.getString("tele"),
                                relayTo == null ? "" : relayTo.getString("arrive"), "0",
                                t.getString("coachNo") + "###" + t.getString("seatNo") + "###" + t.getString("seatType"), "0"}); // flag2: coach###seat###seat type
                    }
                }
            }
        }
        return out;
    }

    /**
     * INSURANCE_QUERY (26 id type, 27 id number, 5 train date): the travel insurance (insureNo) of
     * the id's tickets boarded that day, 89 columns of which ZcService reads 7, 8, 14, 21, 22, 29,
     * 31, 33, 34, 45, 46, 47, 56, 58, 87 and 88.
     */
    private List<String[]> insurances(ZcFrame req) {
        List<String[]> out = new ArrayList<>();
        String day = Store.day(req.str(5));
        for (Object[] r : ticketsStarting(day, day)) {
            JSONObject train = (JSONObject) r[1];
            JSONObject t = (JSONObject) r[2];
            if (t.getString("insureNo") == null || !t.getString("idNo").equalsIgnoreCase(req.str(27))
                    || !t.getString("idType").equals(req.str(26)) || !boardDay(train, (String) r[0], t).equals(day)) {
                continue;
            }
            String[] row = new String[89];
            java.util.Arrays.fill(row, "");
            row[7] = t.getString("coachNo");
            row[8] = t.getString("seatNo");
            row[14] = t.getString("insureNo");
            row[21] = day;
            row[22] = train.getString("trainCode");
            row[29] = Store.stop(train, t.getString("from")).getString("name");
            row[31] = Store.stop(train, t.getString("to")).getString("name");
            row[33] = t.getString("seatType");
            row[34] = t.getString("ticketType");
            row[45] = t.getString("idType");
            row[46] = t.getString("idNo");
            row[47] = t.getString("name");
            row[56] = t.getString("mobile");
            row[58] = "2".equals(t.getString("status")) ? "4" : "1"; // 改签 / 已支付
            row[87] = row[58];
            row[88] = t.getString("insuredAt");
            out.add(row);
        }
        return out;
    }

    /**
     * REALNAME_QUERY (37 train number, 5 date, 27 id number): 20 columns, read at 1-5 (5 the seat type,
     * CMD_REALNAME_QUERY_ARRAY "flag") and 10-19; the departure (16) and arrival (19) are the day and
     * time, "yyyyMMdd HH:mm", that RealnameCheckAdapter splits into its date and time cells.
     */
    private List<String[]> realName(ZcFrame req) {
        List<String[]> out = new ArrayList<>();
        JSONObject train = store.train(req.str(37));
        String day = Store.day(req.str(5));
        if (train == null) {
            return out;
        }
        for (JSONObject t : store.tickets(train, day)) {
            if (req.str(27) != null && !req.str(27).isEmpty() && !req.str(27).equalsIgnoreCase(t.getString("idNo"))) {
                continue;
            }
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            out.add(new String[]{String.valueOf(out.size() + 1), t.getString("idType"), t.getString("idNo"), t.getString("name"),
                    Store.trainNo(train), t.getString("seatType"), "", "", "", "", t.getString("coachNo"), t.getString("seatNo"), day, train.getString("trainCode"),
                    from.getString("name"), from.getString("tele"), dayTime(day, from, "depart"), to.getString("name"), to.getString("tele"), dayTime(day, to, "arrive")});
        }
        return out;
    }

    private static String dayTime(String startDate, JSONObject stop, String field) {
        String hhmm = stop.getString(field);
        return Store.addDays(startDate, stop.getIntValue("dayDiff")) + " " + hhmm.substring(0, 2) + ":" + hhmm.substring(2);
    }

    /** QUERY_ORDERID (4 train code, 5 date, 26 id type, 27 id number): CMD_QUERY_ORDERID_ARRAY. */
    private List<String[]> orders(ZcFrame req) {
        List<String[]> out = new ArrayList<>();
        JSONObject train = store.train(req.str(4));
        String day = Store.day(req.str(5));
        if (train == null) {
            return out;
        }
        for (JSONObject t : store.tickets(train, day)) {
            if (req.str(27) != null && !req.str(27).isEmpty() && !req.str(27).equalsIgnoreCase(t.getString("idNo"))) {
                continue;
            }
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            out.add(new String[]{day, Store.trainNo(train), train.getString("trainCode"), from.getString("tele"), from.getString("name"),
                    to.getString("tele"), to.getString("name"), t.getString("coachNo"), t.getString("coachNo"), t.getString("seatNo"),
                    Store.seatShown(t.getString("seatNo"), t.getString("seatType")) + "号", t.getString("seatType"), store.seatTypeName(t.getString("seatType")), t.getString("orderNo"),
                    t.getString("ticketNo"), t.getString("idType"), "二代身份证", t.getString("idNo"), t.getString("name"), t.getString("ticketType"),
                    store.ticketTypeName(t.getString("ticketType")), t.getString("batchNo"), "1".equals(t.getString("status")) ? "已检票" : "已支付"});
        }
        return out;
    }

    /** UNIVERS_COMMAND transTypes ZcTables does not build: 1 passenger records, 8 members (VIP) on board, 14 real-name tickets, 23, 26, 36, 38/39 products (ZcProducts), 27/28/29 fare differences of exchanged seats (ZcSeatExchange) and ZcPsr's; the store has no rows for the others. */
    public String universExtra(int transType, String content) {
        switch (transType) {
            case 1:
                return new ZcRecords(store).record(content);
            case 8:
                return members(content.split("\t", -1));
            case 14:
                return realNameTickets(content.split("\t", -1));
            case 23:
                return studentQualification(content.split("\t", -1));
            case 26:
                return coachCounts(content.split("\t", -1));
            case 36:
                return cardRides(content);
            case 38:
                if (ZcProducts.isProductQuery(content.split("\t", -1))) {
                    return new ZcProducts(store).query(content.split("\t", -1));
                }
                String students = new ZcPsr(store).univers(transType, content);
                return students != null ? students : "";
            case 39:
                return new ZcProducts(store).reserve(content);
            case 27:
                return new ZcSeatExchange(store).order(content.split("\t", -1));
            case 28:
                return new ZcSeatExchange(store).returnDiff(content.split("\t", -1));
            case 29:
                return new ZcSeatExchange(store).records(content.split("\t", -1));
            default:
                String psr = new ZcPsr(store).univers(transType, content);
                return psr != null ? psr : "";
        }
    }

    /**
     * UNIVERS 8 (会员 on board, ZC_TaskService.downloadVip, bmType 1): "1" TAB start date TAB train
     * number TAB coaches "#"-joined; the run's ticket holders on those coaches who are members
     * (config.json vipMembers, by ID number), one row each in DataFormat.CMD_UNIVERS_VIP_INFO_QUERY's
     * order: date, train, seat type, coach, seat (as shown), ticket type, from and to telecode, flag2,
     * id type, id type name, id number, name, member level.
     */
    private String members(String[] f) {
        JSONObject train = store.train(field(f, 2));
        com.alibaba.fastjson.JSONArray members = store.config().getJSONArray("vipMembers");
        List<String> coaches = java.util.Arrays.asList(field(f, 3).split("#"));
        StringBuilder sb = new StringBuilder();
        for (JSONObject t : train == null || members == null ? new ArrayList<JSONObject>() : store.tickets(train, field(f, 1))) {
            for (Object o : members) {
                JSONObject m = (JSONObject) o;
                if (m.getString("idNo").equalsIgnoreCase(t.getString("idNo")) && coaches.contains(t.getString("coachNo"))) {
                    sb.append(String.join("\t", Store.day(field(f, 1)), train.getString("trainCode"), t.getString("seatType"), t.getString("coachNo"),
                            Store.seatShown(t.getString("seatNo"), t.getString("seatType")) + "号", t.getString("ticketType"),
                            Store.stop(train, t.getString("from")).getString("tele"), Store.stop(train, t.getString("to")).getString("tele"), "",
                            t.getString("idType"), "二代身份证", t.getString("idNo"), t.getString("name"), m.getString("level"))).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /**
     * UNIVERS 23 (student discount qualification): "ZCY" TAB TAB id number TAB; one row: "0", id
     * number, school code, school, two empty fields, id type, name, year of entry, years of study,
     * home city, school city, discount card, valid from, valid to, student tickets of the holder in
     * the store, "0" (one record, no line end). An id with no qualification answers nothing.
     */
    private String studentQualification(String[] f) {
        String idNo = field(f, 2);
        JSONObject holder = null;
        int tickets = 0;
        for (JSONObject t : store.allTickets()) {
            if (idNo.equalsIgnoreCase(t.getString("idNo"))) {
                holder = t.getJSONObject("student") != null ? t : holder;
                tickets += "3".equals(t.getString("ticketType")) ? 1 : 0;
            }
        }
        if (holder == null) {
            return "";
        }
        JSONObject q = holder.getJSONObject("student");
        return String.join("\t", "0", idNo, q.getString("schoolCode"), q.getString("school"), "", "", holder.getString("idType"),
                holder.getString("name"), q.getString("enterYear"), q.getString("system"), q.getString("fromCity"), q.getString("toCity"),
                q.getString("cardNo"), q.getString("validFrom"), q.getString("validTo"), String.valueOf(tickets), "0");
    }

    /**
     * UNIVERS_LOC 26 (people per coach at a stop): start date TAB train number TAB boarding day
     * TAB station telecode; one row per coach: coach, in the coach on leaving, boarding, alighting.
     */
    private String coachCounts(String[] f) {
        JSONObject train = store.train(field(f, 1));
        String startDate = Store.day(field(f, 0));
        if (train == null || !Store.runsOn(train, startDate)) {
            return "";
        }
        JSONObject at = Store.stop(train, field(f, 3));
        if (at == null) {
            return "";
        }
        String no = at.getString("no");
        StringBuilder sb = new StringBuilder();
        for (JSONObject c : Store.coaches(train)) {
            int inCoach = 0, up = 0, down = 0;
            for (JSONObject t : store.tickets(train, startDate)) {
                if (!t.getString("coachNo").equals(c.getString("coachNo"))) {
                    continue;
                }
                inCoach += t.getString("from").compareTo(no) <= 0 && t.getString("to").compareTo(no) > 0 ? 1 : 0;
                up += t.getString("from").equals(no) ? 1 : 0;
                down += t.getString("to").equals(no) ? 1 : 0;
            }
            sb.append(c.getString("coachNo")).append('\t').append(inCoach).append('\t').append(up).append('\t').append(down).append('\n');
        }
        return sb.toString();
    }

    /**
     * UNIVERS_LOC 36 (e卡通·地方卡 rides): "0" TAB train number,start date,boarding telecode or
     * "1" TAB start date,id number; rows of ride day, train code, coach, seat, id number, name,
     * boarding station, card, for the tickets paid with a card.
     */
    private String cardRides(String content) {
        String[] kind = content.split("\t", 2);
        String[] f = kind.length > 1 ? kind[1].split(",", -1) : new String[0];
        boolean byStation = "0".equals(kind[0].trim());
        String startDate = Store.day(field(f, byStation ? 1 : 0));
        StringBuilder sb = new StringBuilder();
        for (Object[] r : ticketsStarting(startDate, startDate)) {
            JSONObject train = (JSONObject) r[1];
            JSONObject t = (JSONObject) r[2];
            JSONObject from = Store.stop(train, t.getString("from"));
            if (!startDate.equals(r[0]) || t.getString("card") == null
                    || (byStation ? !Store.trainNo(train).equalsIgnoreCase(field(f, 0)) || !from.getString("tele").equalsIgnoreCase(field(f, 2))
                    : !t.getString("idNo").equalsIgnoreCase(field(f, 1)))) {
                continue;
            }
            sb.append(String.join("\t", boardDay(train, startDate, t), train.getString("trainCode"), t.getString("coachNo"), t.getString("seatNo"),
                    t.getString("idNo"), t.getString("name"), from.getString("name"), t.getString("card"))).append('\n');
        }
        return sb.toString();
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    /** The day a ticket's passenger boards (yyyyMMdd) on a run starting that day. */
    static String boardDay(JSONObject train, String start, JSONObject ticket) {
        JSONObject from = Store.stop(train, ticket.getString("from"));
        return Store.addDays(start, from == null ? 0 : from.getIntValue("dayDiff"));
    }

    /**
     * Every ticket on a run that starts between the two days (yyyyMMdd), with that run's start
     * date: [start date, train, ticket].
     */
    List<Object[]> ticketsStarting(String firstDay, String lastDay) {
        List<Object[]> out = new ArrayList<>();
        if (firstDay.length() != 8) {
            firstDay = Store.today();
        }
        if (lastDay.length() != 8 || lastDay.compareTo(firstDay) < 0) {
            lastDay = firstDay;
        }
        for (String d = Store.addDays(firstDay, -1); d.compareTo(lastDay) <= 0; d = Store.addDays(d, 1)) {
            for (JSONObject train : store.trains()) {
                if (!Store.runsOn(train, d)) {
                    continue;
                }
                for (JSONObject t : store.tickets(train, d)) {
                    out.add(new Object[]{d, train, t});
                }
            }
        }
        return out;
    }

    /**
     * UNIVERS 14 (real-name tickets of one id): "1" TAB id number TAB begin+end day (16 digits)
     * TAB seat filter; rows of DataFormat.CMD_UNIVERS_KY14_QUERY for tickets boarded on those days.
     */
    private String realNameTickets(String[] f) {
        String idNo = field(f, 1);
        String days = field(f, 2);
        String first = days.length() >= 8 ? days.substring(0, 8) : "";
        String last = days.length() >= 16 ? days.substring(8, 16) : first;
        StringBuilder sb = new StringBuilder();
        for (Object[] r : ticketsStarting(first, last)) {
            String start = (String) r[0];
            JSONObject train = (JSONObject) r[1];
            JSONObject t = (JSONObject) r[2];
            String day = boardDay(train, start, t);
            if (!idNo.equalsIgnoreCase(t.getString("idNo")) || day.compareTo(first) < 0 || day.compareTo(last) > 0) {
                continue;
            }
            JSONObject from = Store.stop(train, t.getString("from"));
            JSONObject to = Store.stop(train, t.getString("to"));
            sb.append(String.join("\t", day, Store.trainNo(train), train.getString("trainCode"), from.getString("tele"), to.getString("tele"),
                    t.getString("coachNo"), t.getString("seatNo"), t.getString("seatType"), t.getString("idType"), t.getString("idNo"),
                    t.getString("name"), t.getString("ticketType"), from.getString("name"), to.getString("name"))).append('\n');
        }
        return sb.toString();
    }
}
