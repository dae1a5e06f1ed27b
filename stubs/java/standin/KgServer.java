/*
 * Stand-in for the app's HTTP back end on the centre's httpIP (ServerConfig.httpIP): the KG
 * (客管) data service /zcinfo/getKgData (JSON by "flag", answered by FlagService), the knowledge
 * base /zsk/*, the usage upload /appDataAnalyst/uploadAppData, file download /kg-data/downloadFile,
 * the app update /zc-file/* and the hot-fix check /hotfix/*. Listens on 127.0.0.1, by default on
 * 20004 and 20003 (the ports the app's URLs name); every port serves every path.
 *
 * Run alone: java -cp target/classes:<fastjson jar> standin.KgServer [port,port...] [dataDir]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class KgServer {

    public static final int[] DEFAULT_PORTS = {20004, 20003};
    private static volatile String httpHost = "http://127.0.0.1:" + DEFAULT_PORTS[0];

    private final Store store;
    private final FlagService flags;
    private final List<HttpServer> servers = new ArrayList<>();

    public KgServer(Store store) {
        this.store = store;
        this.flags = new FlagService(store);
    }

    public KgServer() {
        this(Store.shared());
    }

    /** "http://127.0.0.1:port" of the first port the running service listens on. */
    public static String httpHost() {
        return httpHost;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        int[] ports = DEFAULT_PORTS;
        if (args.length > 0) {
            String[] p = args[0].split(",");
            ports = new int[p.length];
            for (int i = 0; i < p.length; i++) {
                ports[i] = Integer.parseInt(p[i].trim());
            }
        }
        KgServer s = new KgServer().start(ports);
        System.out.println("KG/HTTP stand-in on http://127.0.0.1 ports " + s.ports());
    }

    public synchronized KgServer start(int... ports) throws IOException {
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress(StandIns.host(), port), 0);
            http.createContext("/", this::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            servers.add(http);
        }
        httpHost = "http://" + StandIns.HOST + ":" + servers.get(0).getAddress().getPort();
        return this;
    }

    public List<Integer> ports() {
        List<Integer> l = new ArrayList<>();
        for (HttpServer s : servers) {
            l.add(s.getAddress().getPort());
        }
        return l;
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            JSONObject req = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            if (path.endsWith("/zcinfo/getKgData")) {
                json(ex, flags.handle(req));
            } else if (path.endsWith("/zsk/getTitle")) {
                json(ex, titles(req.getString("title")));
            } else if (path.endsWith("/zsk/getContentById")) {
                json(ex, content(req.getIntValue("tid")));
            } else if (path.endsWith("/appDataAnalyst/uploadAppData")) {
                JSONObject rec = new JSONObject(true);
                rec.put("imei", ex.getRequestHeaders().getFirst("imei"));
                rec.put("body", req.isEmpty() ? text : req);
                store.save("appData", rec);
                JSONObject o = FlagService.ok();
                o.put("flag", "0");
                o.put("msg", "上传成功");
                json(ex, o);
            } else if (path.endsWith("/kg-data/downloadFile")) {
                file(ex, header(ex, "fileName"));
            } else if (path.endsWith("/zc-file/checkAppVersion")) {
                json(ex, checkApp(req));
            } else if (path.endsWith("/zc-file/downloadApkFile")) {
                file(ex, header(ex, "file"));
            } else if (path.endsWith("/hotfix/checkUpdateNew.do")) {
                json(ex, checkHotfix(req));
            } else if (path.endsWith("/hotfix/downloadApk.do")) {
                file(ex, header(ex, "fileName") != null ? header(ex, "fileName") : header(ex, "file"));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String header(HttpExchange ex, String name) throws IOException {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? null : URLDecoder.decode(v, "UTF-8");
    }

    // ------------------------------------------------------------------ knowledge base

    private JSONObject titles(String title) {
        JSONArray list = new JSONArray();
        for (Object o : store.config().getJSONArray("zsk")) {
            JSONObject a = (JSONObject) o;
            if (title == null || title.isEmpty() || a.getString("title").contains(title) || a.getString("content").contains(title)) {
                JSONObject item = new JSONObject(true);
                item.put("tid", a.getIntValue("tid"));
                item.put("id", a.getIntValue("tid"));
                item.put("title", a.getString("title"));
                item.put("bt", a.getString("title")); // 标题, as KnowledgeBaseBean.TitleList reads it
                list.add(item);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("retFlag", list.isEmpty() ? "1" : "0");
        o.put("retMsg", list.isEmpty() ? "未找到相关内容" : "");
        o.put("titleList", list);
        return o;
    }

    private JSONObject content(int tid) {
        JSONObject o = new JSONObject(true);
        for (Object x : store.config().getJSONArray("zsk")) {
            JSONObject a = (JSONObject) x;
            if (a.getIntValue("tid") == tid) {
                o.put("retFlag", "0");
                o.put("retMsg", "");
                o.put("title", a.getString("title"));
                o.put("content", a.getString("content"));
                return o;
            }
        }
        o.put("retFlag", "1");
        o.put("retMsg", "未找到内容 tid=" + tid);
        return o;
    }

    // ------------------------------------------------------------------ update, hot fix

    /** A newer APK only when apkVersions holds a mainVersion above the caller's. */
    private JSONObject checkApp(JSONObject req) {
        int mine = req.getIntValue("mainVersion");
        JSONObject best = null;
        for (Object o : store.config().getJSONArray("apkVersions")) {
            JSONObject v = (JSONObject) o;
            if (v.getIntValue("mainVersion") > mine && (best == null || v.getIntValue("mainVersion") > best.getIntValue("mainVersion"))) {
                best = v;
            }
        }
        JSONObject o = new JSONObject(true);
        if (best == null) {
            o.put("retCode", "ZC0001");
            o.put("retMsg", "当前已是最新版本");
            return o;
        }
        o.put("retCode", "ZC0000");
        o.put("retMsg", "");
        o.put("retData", best);
        return o;
    }

    /** The highest fixVersion offered for the caller's mainVersion; the caller's own when none is newer. */
    private JSONObject checkHotfix(JSONObject req) {
        JSONObject data = new JSONObject(true);
        data.put("fixVersion", req.getIntValue("fixVersion"));
        data.put("fixDownloadUrl", "");
        data.put("autoUpdate", 0);
        for (Object o : store.config().getJSONArray("hotfixVersions")) {
            JSONObject v = (JSONObject) o;
            if (v.getIntValue("mainVersion") == req.getIntValue("mainVersion") && v.getIntValue("fixVersion") > data.getIntValue("fixVersion")) {
                data = v;
            }
        }
        JSONObject o = FlagService.ok();
        o.put("data", data);
        return o;
    }

    /** Files on offer lie in the data folder's files/ subfolder. */
    private void file(HttpExchange ex, String name) throws IOException {
        File dir = new File(Store.defaultDir(), "files");
        File f = name == null ? null : new File(dir, new File(name).getName());
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    // ------------------------------------------------------------------ plumbing

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", Store.json(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
            // said, so that the client keeps no connection this server closes after the reply
            ex.getResponseHeaders().set("Connection", "close");
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
