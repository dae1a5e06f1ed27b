/*
 * Stand-in for the ZC centre's count / periodic ticket products (计次·定期票, "new product"):
 * UNIVERS_COMMAND 38 with query type "4" answers the products of an ID number (last field "3",
 * rows "4" TAB "success" TAB the columns of DataFormat.CMD_UNIVERS_KY38_QUERYNEWPRODUCT) or the
 * reservations made on them (last field "2", rows "3" TAB "success" TAB the columns of
 * CMD_UNIVERS_KY38_QUERYNEWPRODUCT_ORDER); "1" TAB a reason when there is none. UNIVERS_LOC 39
 * reserves a ride on a product: a free seat of the product's seat type on that run (held by no
 * ticket and no earlier reservation) and one ride less on the product. Products come from
 * stubs/data/products.json.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZcProducts {

    private static List<JSONObject> products;

    private final Store store;

    public ZcProducts(Store store) {
        this.store = store;
    }

    private static synchronized List<JSONObject> products() {
        if (products == null) {
            products = new ArrayList<>();
            for (Object o : Store.read(new File(Store.defaultDir(), "products.json")).getJSONArray("products")) {
                products.add((JSONObject) o);
            }
        }
        return products;
    }

    /** Whether a univers 38 request is a product or reservation query (query type "4"). */
    public static boolean isProductQuery(String[] f) {
        return f.length > 16 && "4".equals(f[0]);
    }

    /** UNIVERS 38: 2 id number, last field "3" products or "2" reservations. */
    public String query(String[] f) {
        String idNo = f[2].trim();
        StringBuilder sb = new StringBuilder();
        synchronized (ZcProducts.class) {
            if ("2".equals(f[f.length - 1])) {
                for (JSONObject r : store.list("product_reservation")) {
                    if (idNo.equalsIgnoreCase(r.getString("idNo"))) {
                        sb.append(String.join("\t", "3", "success", r.getString("sequenceNo"), r.getString("batchNo"), r.getString("orderId"),
                                r.getString("batchNo"), r.getString("favorId"), r.getString("favorType"), r.getString("nodeCode"), r.getString("dbName"),
                                r.getString("runDate"), r.getString("startDate"), r.getString("trainCode"), r.getString("trainNo"), r.getString("trainCode"),
                                r.getString("seatType"), r.getString("ticketType"), r.getString("coachNo"), r.getString("seatNo"), r.getString("fromTele"),
                                r.getString("fromName"), r.getString("toTele"), r.getString("toName"), "0", r.getString("idType"), r.getString("idNo"),
                                r.getString("name"), "", "1", "02", "0", "", "", "", "0", "", "", "", "0", "")).append('\n');
                    }
                }
                return sb.length() > 0 ? sb.toString() : "1\t未查到约单";
            }
            for (JSONObject p : products()) {
                if (idNo.equalsIgnoreCase(p.getString("idNo"))) {
                    sb.append(String.join("\t", "4", "success", p.getString("orderId"), p.getString("batchNo"), p.getString("favorId"),
                            p.getString("favorName"), p.getString("favorClass"), p.getString("favorType"), p.getString("direction"),
                            p.getString("fromTele"), p.getString("toTele"), p.getString("seatTypes"), p.getString("ticketTypes"),
                            p.getString("useCount"), p.getString("validCount"), p.getString("validDay"), p.getString("balance"),
                            p.getString("idType"), p.getString("name"), p.getString("idNo"), p.getString("mobile"), p.getString("nodeCode"),
                            p.getString("dbName"), p.getString("invalidDate"), p.getString("outFlag"), "1", "", p.getString("fromStations"),
                            p.getString("toStations"), "0", "")).append('\n');
                }
            }
        }
        return sb.length() > 0 ? sb.toString() : "1\t未查到产品";
    }

    /**
     * UNIVERS_LOC 39: 0 train, 1 ride date, 2/3 from name/telecode, 4/5 to name/telecode, 8 id
     * type, 9 id number, 10 name, 12 product order id, 16 start date of the run. Answer: "0",
     * "success", reservation no, ride date, train code, coach, seat, seat type, ticket type, "02",
     * id type, id number, name; or "1" and the reason.
     */
    public String reserve(String content) {
        String[] f = content.split("\t", -1);
        if (f.length < 17) {
            return "1\t参数错误";
        }
        synchronized (ZcProducts.class) {
            JSONObject product = null;
            for (JSONObject p : products()) {
                if (p.getString("orderId").equals(f[12]) && p.getString("idNo").equalsIgnoreCase(f[9])) {
                    product = p;
                }
            }
            if (product == null) {
                return "1\t无此产品";
            }
            if (Integer.parseInt(product.getString("validCount")) <= 0) {
                return "1\t产品可用次数为0";
            }
            if (product.getString("invalidDate").compareTo(f[1]) < 0) {
                return "1\t产品已过期";
            }
            JSONObject train = store.train(f[0]);
            String startDate = Store.day(f[16]);
            if (train == null || !Store.runsOn(train, startDate)) {
                return "1\t车次不存在或未开行";
            }
            JSONObject from = Store.stop(train, f[3]);
            JSONObject to = Store.stop(train, f[5]);
            if (from == null || to == null || from.getString("no").compareTo(to.getString("no")) >= 0) {
                return "1\t发到站不在本车次运行区间";
            }
            for (JSONObject r : store.list("product_reservation")) {
                if (r.getString("orderId").equals(f[12]) && r.getString("runDate").equals(f[1]) && r.getString("trainCode").equals(train.getString("trainCode"))) {
                    return "1\t重复约单";
                }
            }
            String[] seat = freeSeat(train, startDate, product.getString("seatTypes"));
            if (seat == null) {
                return "1\t无可用席位";
            }
            JSONObject r = new JSONObject(true);
            r.put("sequenceNo", "Y" + store.newId());
            r.put("orderId", f[12]);
            r.put("batchNo", product.getString("batchNo"));
            r.put("favorId", product.getString("favorId"));
            r.put("favorType", product.getString("favorType"));
            r.put("nodeCode", product.getString("nodeCode"));
            r.put("dbName", product.getString("dbName"));
            r.put("runDate", f[1]);
            r.put("startDate", startDate);
            r.put("trainCode", train.getString("trainCode"));
            r.put("trainNo", Store.trainNo(train));
            r.put("seatType", product.getString("seatTypes"));
            r.put("ticketType", product.getString("ticketTypes"));
            r.put("coachNo", seat[0]);
            r.put("seatNo", seat[1]);
            r.put("fromTele", from.getString("tele"));
            r.put("fromName", from.getString("name"));
            r.put("toTele", to.getString("tele"));
            r.put("toName", to.getString("name"));
            r.put("idType", f[8]);
            r.put("idNo", f[9]);
            r.put("name", f[10]);
            store.save("product_reservation", r);
            product.put("validCount", String.valueOf(Integer.parseInt(product.getString("validCount")) - 1));
            return String.join("\t", "0", "success", r.getString("sequenceNo"), f[1], train.getString("trainCode"), seat[0], seat[1],
                    r.getString("seatType"), r.getString("ticketType"), "02", f[8], f[9], f[10]);
        }
    }

    /** The first seat of the seat type no ticket or reservation of the run holds: coach, seat. */
    private String[] freeSeat(JSONObject train, String startDate, String seatType) {
        List<JSONObject> sold = store.tickets(train, startDate);
        for (JSONObject r : store.list("product_reservation")) {
            if (r.getString("trainCode").equals(train.getString("trainCode")) && r.getString("startDate").equals(startDate)) {
                sold.add(r);
            }
        }
        for (JSONObject coach : Store.coaches(train)) {
            if (!seatType.equals(coach.getString("seatType"))) {
                continue;
            }
            for (Object s : coach.getJSONArray("seats")) {
                boolean taken = false;
                for (JSONObject t : sold) {
                    taken |= t.getString("coachNo").equals(coach.getString("coachNo")) && t.getString("seatNo").equals(s);
                }
                if (!taken) {
                    return new String[]{coach.getString("coachNo"), (String) s};
                }
            }
        }
        return null;
    }
}
