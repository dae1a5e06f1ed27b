/*
 * Stand-in for trainoffice2's .NET web service TkyServer.asmx (SharePrefBaseData ServerUrl):
 * SOAP 1.1 (or 1.2, answered in the envelope it came in), namespace http://tempuri.org/.
 * GetDataDispatch takes one string postData = a JSON request named by "flag" and answers
 * GetDataDispatchResult = the JSON reply {"result":"0000","error":"",...} from FlagService.
 * UpLoadTZ / RequestTZ (the 文电 document service of the wd module, gzwebservice.asmx: any path
 * is answered) take their fields as parameters; an upload is stored, a request answers the list
 * of documents (crewwork.json wdDocuments) changed after dt. A POST framed as FileDownload frames
 * it (not SOAP) gets the file of the document it names. Listens on 127.0.0.1, by default port 9002.
 *
 * Run alone: java -cp target/classes:<fastjson jar> standin.TkyServer [port,port...] [dataDir]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class TkyServer {

    public static final int DEFAULT_PORT = 9002;
    static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String TEMPURI = "http://tempuri.org/";

    private final FlagService flags;
    private final List<HttpServer> servers = new ArrayList<>();

    public TkyServer(Store store) {
        this.flags = new FlagService(store);
    }

    public TkyServer() {
        this(Store.shared());
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        List<Integer> ports = new ArrayList<>();
        for (String p : (args.length > 0 ? args[0] : String.valueOf(DEFAULT_PORT)).split(",")) {
            ports.add(Integer.parseInt(p.trim()));
        }
        TkyServer s = new TkyServer();
        for (int p : ports) {
            s.start(p);
        }
        System.out.println("TkyServer.asmx stand-in on http://127.0.0.1 ports " + ports);
    }

    public synchronized TkyServer start(int port) throws IOException {
        return start(StandIns.HOST, port);
    }

    public synchronized TkyServer start(String host, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName(host), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        servers.add(http);
        return this;
    }

    public int port() {
        return servers.get(0).getAddress().getPort();
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = KgServer.readAll(ex.getRequestBody());
        if (!"POST".equals(ex.getRequestMethod())) {
            KgServer.send(ex, 200, "text/plain;charset=utf-8", "TkyServer stand-in: POST SOAP GetDataDispatch(postData)".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (body.length >= 8 && body[0] != '<' && ByteBuffer.wrap(body, 4, 4).getInt() == body.length - 8) {
            download(ex, body);
            return;
        }
        String envNs = SOAP11;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element env = doc.getDocumentElement();
            envNs = env.getNamespaceURI() == null ? SOAP11 : env.getNamespaceURI();
            Element call = firstElement(child(env, "Body"));
            if (call == null) {
                fault(ex, envNs, "SOAP Body holds no call");
                return;
            }
            String method = call.getLocalName() == null ? call.getNodeName() : call.getLocalName();
            JSONObject params = new JSONObject(true);
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName() == null ? n.getNodeName() : n.getLocalName(), n.getTextContent());
                }
            }
            JSONObject reply;
            if ("GetDataDispatch".equals(method)) {
                String post = params.getString("postData");
                reply = flags.handle(post == null || post.trim().isEmpty() ? new JSONObject() : JSON.parseObject(post));
            } else if ("UpLoadTZ".equals(method)) {
                params.put("flag", "flag_upload_tz");
                reply = flags.handle(params);
            } else if ("RequestTZ".equals(method)) {
                // the documents to download, as the JSON list itself
                respond(ex, envNs, method, Store.json(flags.crewWork.documentsAfter(params.getString("dt"))));
                return;
            } else {
                fault(ex, envNs, "Server did not recognize the value of HTTP Header SOAPAction: " + TEMPURI + method);
                return;
            }
            respond(ex, envNs, method, Store.json(reply));
        } catch (Exception e) {
            e.printStackTrace();
            fault(ex, envNs, "stand-in could not read the request: " + e);
        }
    }

    /**
     * A document the 文电 download (FileDownload) asks for by its token: the request and the reply
     * are framed by big-endian lengths (the whole after the first length, the JSON header), the
     * reply's header naming the file (FileName, Suffix), its bytes after it.
     */
    private void download(HttpExchange ex, byte[] body) throws IOException {
        JSONObject asked = JSON.parseObject(new String(body, 8, body.length - 8, StandardCharsets.UTF_8));
        JSONObject doc = flags.crewWork.document(asked.getString("DownToken"));
        JSONObject apk = doc == null ? flags.apkFile(asked.getString("DownToken")) : null;
        if (doc == null && apk == null) {
            KgServer.send(ex, 404, "text/plain;charset=utf-8", ("no document " + asked.getString("DownToken")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject header = new JSONObject(true);
        header.put("DownToken", asked.getString("DownToken"));
        header.put("FileName", doc != null ? doc.getString("name") : "trainoffice2-" + apk.getString("versionName"));
        header.put("Flag", "0");
        header.put("Suffix", doc != null ? doc.getString("suffix") : ".apk");
        byte[] head = Store.json(header).getBytes(StandardCharsets.UTF_8);
        byte[] file = doc != null ? doc.getString("text").getBytes(StandardCharsets.UTF_8) : new byte[apk.getIntValue("size")];
        byte[] framed = ByteBuffer.allocate(8 + head.length + file.length)
                .putInt(4 + head.length + file.length).putInt(head.length).put(head).put(file).array();
        if (apk == null) {
            KgServer.send(ex, 200, "application/octet-stream", framed);
            return;
        }
        // An apkVersions entry's update package (size bytes) comes as a slow line delivers it: its
        // first half at once, the rest after pauseMillis.
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, framed.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            int half = 8 + head.length + file.length / 2;
            out.write(framed, 0, half);
            out.flush();
            Thread.sleep(apk.getLongValue("pauseMillis"));
            out.write(framed, half, framed.length - half);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Element child(Element parent, String localName) {
        NodeList l = parent.getChildNodes();
        for (int i = 0; i < l.getLength(); i++) {
            Node n = l.item(i);
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void respond(HttpExchange ex, String envNs, String method, String result) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + envNs + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method + "Result>" + escape(result)
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        KgServer.send(ex, 200, (SOAP12.equals(envNs) ? "application/soap+xml" : "text/xml") + "; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void fault(HttpExchange ex, String envNs, String message) throws IOException {
        boolean v12 = SOAP12.equals(envNs);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\"><soap:Body><soap:Fault>"
                + (v12 ? "<soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + escape(message) + "</soap:Text></soap:Reason>"
                : "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring>")
                + "</soap:Fault></soap:Body></soap:Envelope>";
        KgServer.send(ex, 500, (v12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }
}
