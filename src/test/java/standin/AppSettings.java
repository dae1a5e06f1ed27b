/*
 * Points the app at the stand-in servers on this machine through the app's own settings:
 * the ZC centre entry of com.util.ServerInfoUtil (prefs key "serverConfig") for kyzc2018 and
 * the SDK, and trainoffice2's SharePrefBaseData ServerUrl. Used by the start and by
 * the tests, before the classes that read these settings once (ApiUtil, KGApiUtil,
 * UploadDataUtil, UpdateUtil, HotFixUtil, WebServices) are loaded, i.e. before App.onCreate.
 */
package standin;

import android.app.Application;

import com.ZtcUtil;
import com.rallelin.zcrpc.model.ServerConfig;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.util.ServerInfoUtil;

public final class AppSettings {

    public static final String HOST = StandIns.HOST;

    private AppSettings() {
    }

    /**
     * The centre entry for this machine: UDP to 127.0.0.1:zcPort, the app binding pollPort,
     * HTTP (KG service, uploads, updates, MQTT host) on http://127.0.0.1. The displayed name
     * names neither "一中心" nor "二中心", so ServerInfoUtil rewrites no address.
     */
    public static ServerConfig loopbackCentre(int zcPort, int pollPort) {
        ServerConfig c = new ServerConfig();
        c.setName("GSM");
        c.setDisplayedName("本机测试中心");
        c.setNetType((byte) 0);
        c.setGprsIp(HOST);
        c.setRemotePort(zcPort);
        c.setCmdMode((byte) 1);
        c.setPollPort(pollPort);
        c.setPushPort(20004);
        c.setKpIp(HOST);
        c.setDstPortCode(41);
        c.setSrcPortCode(40);
        c.setBmType((byte) 0x20);
        c.setHttpIP("http://" + HOST);
        return c;
    }

    /** Writes both apps' settings: ZC centre on zcPort (app binds pollPort), TkyServer on tkyPort. */
    public static void pointAtLoopback(Application app, int zcPort, int pollPort, int tkyPort) {
        // each test has a new Application: the one kept from an earlier test holds other prefs
        ZtcUtil.application = app;
        ServerInfoUtil.updateCurrentServerConfig(loopbackCentre(zcPort, pollPort));
        SharePrefBaseData trainOffice = new SharePrefBaseData(app);
        trainOffice.setServerUrl("http://" + HOST + ":" + tkyPort + "/TkyServer.asmx");
    }

    /**
     * Default ports: ZC 20002, TkyServer 9002 (KG/HTTP is always :20004/:20003, MQTT :20000); the
     * app binds (on every address) 20000 on 127.0.0.1, 20000 + the last byte of any other 127.0.0.x,
     * and 20000 + 256 * the third byte + the last of 127.0.N.x, so runs on other hosts keep their replies.
     */
    public static void pointAtLoopback(Application app) {
        String[] bytes = HOST.split("\\.");
        int third = Integer.parseInt(bytes[2]);
        int last = Integer.parseInt(bytes[3]);
        int poll = third != 0 ? 20000 + 256 * third + last : last == 1 ? 20000 : 20000 + last;
        pointAtLoopback(app, ZcServer.DEFAULT_PORT, poll, TkyServer.DEFAULT_PORT);
    }
}
