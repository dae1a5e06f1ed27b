package com.talterex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.zcrpc.protocol.udpclient.FakeCentre;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AppSettings;
import standin.Host;
import standin.ZcFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** com.talterex.ApiUtil: its ZC web/univers paths, the KG HTTP path and file download, with their error codes. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    /** What a callback was told, and whether on the main thread. */
    static final class Outcome implements ApiUtil.OnCallBack, OnDownloadCallBack {
        final List<String> events = new ArrayList<>();
        boolean onMain = true;

        private void note(String e) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(e);
        }

        public void onSucceed(String s) {
            note("ok:" + s);
        }

        public void onFailed(Exception ex, String s) {
            note("failed:" + s);
        }

        public void onSuccess(File result) {
            note("file:" + result.getName());
        }

        public void onError(String code, String message) {
            note("error:" + code + ":" + message);
        }

        public void onLoading(long total, long current, boolean isDownloading) {
        }

        String await() {
            long end = System.currentTimeMillis() + 15000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                Host.idle(100);
            }
            return events.isEmpty() ? null : events.get(0);
        }
    }

    @Before
    public void link() {
        assertTrue("ZC link", Host.awaitZcLink(10000));
    }

    @Test
    public void webHandsTheAnswersDataToTheMainThreadAndRefusesEmptyInputAtOnce() {
        Outcome config = new Outcome();
        ApiUtil.web(87, "{\"flag\":\"getAppConfig\",\"data\":{\"type\":\"config\",\"version\":\"0\"}}", config);
        String answer = config.await();
        assertTrue(answer, answer.startsWith("ok:"));
        assertEquals("2", JSON.parseObject(answer.substring(3)).getJSONArray("data").getJSONObject(0).getString("version"));
        assertTrue(config.onMain);

        Outcome empty = new Outcome();
        ApiUtil.web(87, "", empty);
        assertEquals("failed:入参不能为空，请检查参数", empty.await());
    }

    @Test
    public void aZcCommandNeedsAnActiveNetworkThatIsNotWifi() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        try {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Outcome onWifi = new Outcome();
            ApiUtil.web(87, "{\"flag\":\"getAppConfig\"}", onWifi);
            assertEquals("failed:请检查网络链接", onWifi.await());

            shadowOf(cm).setActiveNetworkInfo(null);
            Outcome offline = new Outcome();
            ApiUtil.univers_command_query(3, "x", "AD", offline);
            assertEquals("failed:请检查网络链接", offline.await());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(mobile);
        }
    }

    @Test
    public void universHandsTheFirstRowsDataOn() {
        Outcome dir = new Outcome();
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        ApiUtil.univers_command_query_loc(2, today + "\tG101", "2", "AD", dir);
        String answer = dir.await();
        assertTrue(answer, answer.startsWith("ok:G101\t" + today + "\t0700\t240000G10101"));
    }

    @Test
    public void aCentreRefusalReachesTheCallerAsItsErrorInfo() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            Outcome outcome = new Outcome();
            ApiUtil.web(24, "{\"data\":[{\"trainCode\":\"G101\"}]}", outcome);
            FakeCentre.Request req = centre.next(0x0531);
            centre.send(req, req.frame.reply((short) 0x0532, ZcFrame.Reply.error("E4002 交接班服务暂停")));
            assertEquals("failed:errorMsg：{\"error_info\":\"E4002 交接班服务暂停\"}", outcome.await());
        }
    }

    @Test
    public void netWorkPostsToTheKgServiceAndAnUnreachableHostFailsWithTheConnectMessage() {
        Outcome login = new Outcome();
        JSONObject req = new JSONObject();
        req.put("flag", "flag_kyd_login5");
        req.put("user_id", "kg001");
        req.put("password", "123456");
        ApiUtil.netWork(req.toJSONString(), 0, login);
        String answer = login.await();
        assertTrue(answer, answer.startsWith("ok:"));
        assertEquals("0000", JSON.parseObject(answer.substring(3)).getString("result"));

        Outcome refused = new Outcome();
        ApiUtil.netWork("http://" + AppSettings.HOST + ":9/zcinfo/getKgData", req.toJSONString(), refused);
        assertEquals("failed:连接服务器失败或服务器无响应", refused.await());
    }

    @Test
    public void downLoadSavesTheFileAndReportsItsErrorCodes() throws Exception {
        File dir = Host.app().getCacheDir();
        Outcome file = new Outcome();
        ApiUtil.downLoad("kg-notice.txt", "{}", dir.getPath(), file);
        Outcome busy = new Outcome();
        ApiUtil.downLoad("kg-notice.txt", "{}", dir.getPath(), busy);
        assertEquals("error:-8:当前正在执行下载任务", busy.await());
        assertEquals("file:kg-notice.txt", file.await());
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/files/kg-notice.txt").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(dir, "kg-notice.txt").toPath()), StandardCharsets.UTF_8));

        Outcome noName = new Outcome();
        ApiUtil.downLoad("", "{}", dir.getPath(), noName);
        assertEquals("error:-9:文件名不能为空！", noName.await());

        Outcome missing = new Outcome();
        ApiUtil.downLoad("no-such-file.txt", "{}", dir.getPath(), missing);
        String answer = missing.await();
        assertTrue(answer, answer.startsWith("error:-9:服务器响应失败：404："));
    }
}
