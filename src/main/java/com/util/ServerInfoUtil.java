/*
 * Chooses the server configuration the app connects with. The current choice is stored as JSON
 * under the "serverConfig" preference through FinalKit. getCurrentServerConfig parses it, patches
 * its HTTP address from the display name, and falls back to an entry of the built-in list from
 * getNetList when nothing was parsed. updateCurrentServerConfig writes a new choice to that key
 * and then calls setDefaultCenter on ZcMgr.
 */
package com.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talterex.LogUtil;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.model.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerInfoUtil {
    private static final String TAG = "ServerInfoUtil";
    /**
     * A static cache filled once by getNetList. It is returned to callers as the same mutable
     * list, so changes a caller makes to it persist for later calls.
     */
    private static List<ServerConfig> list = new ArrayList<>();

    public static ServerConfig getCurrentServerConfig() {
        ServerConfig readObj = null;

        // A missing key reads as empty, which skips parsing and goes straight to the fallback.
        String readStr = FinalKit.fetchString("serverConfig", "");
        if (!TextUtils.isEmpty(readStr)) {
            try {
                readObj = JSON.parseObject(readStr, ServerConfig.class);
                String httpIP = readObj.getHttpIP();
                // A stored config without an HTTP address gets one based on its display name.
                // Names containing 二中心 get the URL the built-in 二中心 entries use, and all others
                // get the one the 一中心 entries use.
                if (TextUtils.isEmpty(httpIP)) {
                    if (readObj.getDisplayedName().contains("二中心")) {
                        readObj.setHttpIP("http://10.130.127.5");
                    } else {
                        readObj.setHttpIP("http://10.130.120.163");
                    }
                } else {
                    // A name containing 一中心 paired with the 二中心 host is switched to the 一中心 URL.
                    // Any other non-empty address is kept as stored.
                    if (readObj.getDisplayedName().contains("一中心") && httpIP.contains("10.130.127.5")) {
                        readObj.setHttpIP("http://10.130.120.163");
                    }
                }

            } catch (Exception e) {
                // If JSON parsing throws, readObj stays null and the fallback below applies. A
                // throw after parsing, such as from a null display name, keeps the parsed object
                // without the address patch.
                e.printStackTrace();
            }
        }

        if (readObj == null) {
            // Index 1 is the second entry added in getNetList, the GSM二中心 configuration.
            readObj = getNetList().get(1);
        }

        LogUtil.d(TAG, "当前网络配置serverConfig:" + readObj);
        return readObj;
    }

    public static void updateCurrentServerConfig(ServerConfig config) {
        // This is the same key getCurrentServerConfig reads. putString commits before returning,
        // so the value is stored before setDefaultCenter runs.
        FinalKit.putString("serverConfig", JSON.toJSONString(config));
        ZcMgr.getInstance().setDefaultCenter();
    }

    public static List<ServerConfig> getNetList() {
        // Recreates the list if the field is null, and fills it only while it is empty, so the
        // entries are created once.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            ServerConfig gsm1ServerInfo = new ServerConfig();
            ServerConfig gsm2ServerInfo = new ServerConfig();

            ServerConfig gsmTest2ServerInfo = new ServerConfig();

            ServerConfig gsmr1ServerInfo = new ServerConfig();
            ServerConfig gsmr2ServerInfo = new ServerConfig();

            gsm1ServerInfo.setName("GSM");
            gsm1ServerInfo.setNetType((byte) 0);
            gsm1ServerInfo.setGprsIp("10.130.120.161");
            gsm1ServerInfo.setRemotePort(20002);
            gsm1ServerInfo.setCmdMode((byte) 1);
            gsm1ServerInfo.setPollPort(20000);
            gsm1ServerInfo.setPushPort(20004);
            gsm1ServerInfo.setKpIp("192.168.10.101");
            gsm1ServerInfo.setDstPortCode(41);
            gsm1ServerInfo.setBmType((byte) 0x20);
            gsm1ServerInfo.setSrcPortCode(40);
            gsm1ServerInfo.setHttpIP("http://10.130.120.163");
            gsm1ServerInfo.setDisplayedName("GSM一中心");

            gsm2ServerInfo.setName("GSM");
            gsm2ServerInfo.setNetType((byte) 0);
            gsm2ServerInfo.setGprsIp("10.130.127.4");
            gsm2ServerInfo.setRemotePort(20002);
            gsm2ServerInfo.setCmdMode((byte) 1);
            gsm2ServerInfo.setPollPort(20000);
            gsm2ServerInfo.setPushPort(20004);
            gsm2ServerInfo.setKpIp("192.168.11.30");
            gsm2ServerInfo.setDstPortCode(41);
            gsm2ServerInfo.setBmType((byte) 0x20);
            gsm2ServerInfo.setSrcPortCode(40);
            gsm2ServerInfo.setHttpIP("http://10.130.127.5");
            gsm2ServerInfo.setDisplayedName("GSM二中心");

            gsmr1ServerInfo.setName("GSM-R");
            gsmr1ServerInfo.setNetType((byte) 0x20);
            gsmr1ServerInfo.setGprsIp("10.13.1.9");
            gsmr1ServerInfo.setRemotePort(20020);
            gsmr1ServerInfo.setCmdMode((byte) 1);
            gsmr1ServerInfo.setPollPort(20020);
            gsmr1ServerInfo.setPushPort(20024);
            gsmr1ServerInfo.setKpIp("192.168.10.103");
            gsmr1ServerInfo.setDstPortCode(41);
            gsmr1ServerInfo.setBmType((byte) 0x20);
            gsmr1ServerInfo.setSrcPortCode(40);
            gsmr1ServerInfo.setHttpIP("http://10.130.120.163");
            gsmr1ServerInfo.setDisplayedName("GSMR一中心");

            gsmr2ServerInfo.setName("GSM-R");
            gsmr2ServerInfo.setNetType((byte) 0x20);
            gsmr2ServerInfo.setGprsIp("10.13.1.9");
            gsmr2ServerInfo.setRemotePort(20020);
            gsmr2ServerInfo.setCmdMode((byte) 1);
            gsmr2ServerInfo.setPollPort(20020);
            gsmr2ServerInfo.setPushPort(20024);
            gsmr2ServerInfo.setKpIp("192.168.11.30");
            gsmr2ServerInfo.setDstPortCode(41);
            gsmr2ServerInfo.setBmType((byte) 0x20);
            gsmr2ServerInfo.setSrcPortCode(40);
            gsmr2ServerInfo.setHttpIP("http://10.130.127.5");
            gsmr2ServerInfo.setDisplayedName("GSMR二中心");

            gsmTest2ServerInfo.setName("GSM");
            gsmTest2ServerInfo.setNetType((byte) 0);
            gsmTest2ServerInfo.setGprsIp("10.130.127.4");
            gsmTest2ServerInfo.setRemotePort(20002);
            gsmTest2ServerInfo.setCmdMode((byte) 1);
            gsmTest2ServerInfo.setPollPort(20000);
            gsmTest2ServerInfo.setPushPort(20004);
            gsmTest2ServerInfo.setKpIp("192.168.11.31");
            gsmTest2ServerInfo.setDstPortCode(41);
            gsmTest2ServerInfo.setBmType((byte) 0x20);
            gsmTest2ServerInfo.setSrcPortCode(40);
            gsmTest2ServerInfo.setHttpIP("http://10.130.127.5");
            gsmTest2ServerInfo.setDisplayedName("GSM二中心_测试");

            // Insertion order fixes the indexes: 0 is GSM一中心, 1 is GSM二中心, 2 is GSMR一中心 and 3 is
            // GSMR二中心. getCurrentServerConfig relies on index 1.
            list.add(gsm1ServerInfo);
            list.add(gsm2ServerInfo);
            list.add(gsmr1ServerInfo);
            list.add(gsmr2ServerInfo);
        }

        return list;
    }

}
