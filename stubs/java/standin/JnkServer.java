/*
 * Stand-in for the exam server of 出乘考试 (ChuChengKaoShi* activities), which the app posts to at
 * http://127.0.0.1/jnk/ (form fields, JSON replies {"result":"0000",...}): JNKGetCheduiZhiwu the
 * posts (zw) and the teams with their groups (cd) of the exam dept's staff (crewwork.json exam), JNKGetUserDetail the staff
 * member holding the ID card number sent (CardNo), JNKGetQuestion a question drawn at random from
 * crewwork.json exam, JNKSaveQuestion keeps what was sent (family jnk_exam).
 *
 * Run alone: java -cp target/classes:<fastjson jar> standin.JnkServer [port] [dataDir]  (default 80)
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class JnkServer {

    private final Store store;
    private final CrewWork dicts;
    private final Random random = new Random();
    private HttpServer http;

    public JnkServer(Store store) {
        this.store = store;
        this.dicts = new CrewWork(store, new KyglFlags(store));
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new JnkServer(Store.shared()).start("127.0.0.1", port);
        System.out.println("exam server stand-in on http://127.0.0.1:" + port + "/jnk/");
    }

    public synchronized JnkServer start(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        http.createContext("/jnk/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(KgServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String method = ex.getRequestURI().getPath().substring("/jnk/".length());
        JSONObject reply;
        switch (method) {
            case "JNKGetCheduiZhiwu":
                reply = postsAndTeams();
                break;
            case "JNKGetUserDetail":
                reply = person(form.get("CardNo"));
                break;
            case "JNKGetQuestion": {
                JSONArray questions = dicts.dicts().getJSONObject("exam").getJSONArray("questions");
                reply = FlagService.ok();
                reply.putAll(questions.getJSONObject(random.nextInt(questions.size())));
                break;
            }
            case "JNKSaveQuestion": {
                JSONObject sent = new JSONObject(true);
                sent.putAll(form);
                sent.put("time", CrewWork.now());
                reply = FlagService.ok();
                reply.put("id", store.save("jnk_exam", sent).getString("id"));
                break;
            }
            default:
                KgServer.send(ex, 404, "text/plain;charset=utf-8", ("no " + method).getBytes(StandardCharsets.UTF_8));
                return;
        }
        KgServer.send(ex, 200, "text/plain;charset=utf-8", Store.json(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The posts of the exam dept's staff (zw: the post is its own code) and their teams with the groups of each (cd). */
    JSONObject postsAndTeams() {
        Map<String, JSONObject> posts = new LinkedHashMap<>(), teams = new LinkedHashMap<>();
        String dept = dicts.dicts().getJSONObject("exam").getString("dept");
        for (JSONObject s : store.staff()) {
            if (!s.getString("dc").equals(dept)) {
                continue;
            }
            posts.computeIfAbsent(s.getString("p"), p -> CrewWork.renamed(s, "zhiname", "p", "zhicode", "p"));
            JSONObject team = teams.computeIfAbsent(s.getString("tc"), t -> {
                JSONObject r = CrewWork.renamed(s, "teamname", "tn", "teamcode", "tc");
                r.put("bz", new JSONArray());
                return r;
            });
            JSONObject group = CrewWork.renamed(s, "groupname", "gn", "groupcode", "gc");
            if (!team.getJSONArray("bz").contains(group)) {
                team.getJSONArray("bz").add(group);
            }
        }
        JSONObject o = FlagService.ok();
        o.put("zw", new JSONArray(new java.util.ArrayList<Object>(posts.values())));
        o.put("cd", new JSONArray(new java.util.ArrayList<Object>(teams.values())));
        return o;
    }

    /** The staff member with this ID card number: name, sex (1 male, by the ID's 17th digit), post, team, group and the team's groups. */
    JSONObject person(String cardNo) {
        JSONObject s = cardNo == null ? null : store.staffByIdNo(cardNo);
        if (s == null) {
            return FlagService.fail("0001", "未找到证件号" + cardNo + "的人员");
        }
        JSONObject o = FlagService.ok();
        o.putAll(CrewWork.renamed(s, "ename", "n", "zhiname", "p", "zhicode", "p", "teamname", "tn", "teamcode", "tc", "groupname", "gn", "groupcode", "gc"));
        o.put("esex", (s.getString("idNo").charAt(16) - '0') % 2 == 1 ? "1" : "2");
        for (Object team : postsAndTeams().getJSONArray("cd")) {
            if (((JSONObject) team).getString("teamcode").equals(s.getString("tc"))) {
                o.put("bz", ((JSONObject) team).getJSONArray("bz"));
            }
        }
        return o;
    }
}
