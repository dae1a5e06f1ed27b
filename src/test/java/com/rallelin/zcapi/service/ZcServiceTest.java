package com.rallelin.zcapi.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.DbTrainSeat;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.BmService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.udpclient.FakeCentre;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.Host;
import standin.Store;
import standin.ZcFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The ZC centre's commands through com.rallelin.zcapi (ZcService, LoginUser, the DbService
 * file-task timer) against the ZC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZcServiceTest {

    private static final String VER = "20180130";
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void link() {
        assertTrue("ZC link", Host.awaitZcLink(10000));
        LoginUser.getInstance().setDefaultUser();
        Train.getInstance().trainClear(LoginUser.API_TRAIN);
    }

    private User crew(String trainCode) {
        User u = LoginUser.getInstance().getUser();
        u.setStartDate(today);
        u.setTrainCode(trainCode);
        u.setUserNanme("张明");
        u.setUserNo("13800138000");
        u.setBrCode("P");
        u.setKydCode("BJP");
        return u;
    }

    @Test
    public void loginAnswersTheServerTimeAndARefusalComesAsStateWithTag18() {
        RpcResponse ok = new ZcService().login("G101", today, null, null, null, false, VER);
        assertEquals(0, ok.getRetcode());
        JSONObject body = (JSONObject) ok.getResponseBody();
        assertEquals("G101", body.getString("train_code"));
        assertEquals(today, body.getString("start_date"));
        assertTrue(Math.abs(body.getLongValue("time_t") - System.currentTimeMillis() / 1000) < 60);

        RpcResponse refused = new ZcService().login("G999", today, null, null, null, false, VER);
        assertEquals(1, refused.getRetcode());
        assertEquals("-1101 车次G999在" + today + "无开行计划", JSON.parseObject(refused.getErrorMsg()).getString("error_info"));
        assertEquals("{}", refused.getResponseBody());
    }

    @Test
    public void aCrewLoginLoadsTheTrainDirectoryStopsAndSeatsThroughFileGet() throws Exception {
        RpcResponse r = LoginUser.getInstance().userLogin(crew("G101"), true, VER);
        assertEquals(0, r.getRetcode());
        assertTrue(LoginUser.isLogin());

        Train train = Train.getInstance();
        long end = System.currentTimeMillis() + 30000;
        while ((train.getStopTimes().size() < 4 || train.getSeatAreas().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertEquals("240000G10101", train.getTrainNo());
        List<String> stops = new ArrayList<>();
        for (IStopTime stop : train.getStopTimes()) {
            stops.add(stop.getTeleCode() + stop.getName());
        }
        assertEquals(Arrays.asList("VNP北京南", "JGK济南西", "NKH南京南", "AOH上海虹桥"), stops);
        assertFalse(train.getTrainSeats().isEmpty());
        assertFalse(train.getSeatAreas().isEmpty());
    }

    @Test
    public void aLoginWhoseServerClockIsMoreThanThreeMinutesOffIsRefusedAndTheUserReset() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            Future<Object> login = Executors.newSingleThreadExecutor().submit(() -> {
                try {
                    return LoginUser.getInstance().userLogin(crew("G101"), true, VER);
                } catch (BusinessException e) {
                    return e;
                }
            });
            FakeCentre.Request req = centre.next(0x0101);
            int fourMinutesAgo = (int) (System.currentTimeMillis() / 1000 - 240);
            centre.send(req, req.frame.reply((short) 0x0102, new ZcFrame.Reply().num(11, fourMinutesAgo).str(4, "G101").str(17, today)));

            Object outcome = login.get(10, TimeUnit.SECONDS);
            if (!(outcome instanceof BusinessException)) {
                fail("accepted: " + outcome);
            }
            assertEquals("-116", ((BusinessException) outcome).getBusinessExceptionMessage().getCode());
            assertFalse(LoginUser.isLogin());
            assertEquals("虚拟车次W000", LoginUser.getInstance().getUser().getTrainCode());
        }
    }

    @Test
    public void aSecondDownloadOfATableWhoseSessionStillRunsIsRefusedWith925() throws Exception {
        // a centre that never answers: the first session is still running at the second start
        try (FakeCentre centre = new FakeCentre()) {
            StartTrain start = new StartTrain("G999", today);
            new DbTrainSeat(Train.getInstance()).downloadFile(start, "240000G99901", null);
            try {
                new DbTrainSeat(Train.getInstance()).downloadFile(start, "240000G99901", null);
                fail("started twice");
            } catch (RpcException e) {
                assertEquals("-925", e.getCode());
            }
        }
    }

    @Test
    public void aCommandOver3000BytesGoesUpAsAFileFirstAndTheSameContentAgainIsNotSentTwice() throws Exception {
        String note = hex(12000, 1);
        String save = "{\"data\":[{\"tag\":\"up-" + today + "\",\"note\":\"" + note + "\"}]}";
        RpcResponse saved = new BmService().web_exec(25, save.getBytes(StandardCharsets.UTF_8), VER);
        assertEquals(0, saved.getRetcode());
        JSONObject answer = JSON.parseObject(((JSONArray) saved.getResponseBody()).getJSONObject(0).getString("data"));
        assertEquals("保存成功", answer.getString("msg"));
        assertEquals(note, answer.getJSONArray("data").getJSONObject(0).getString("note"));


        // the same content again: its upload record says every block is up, so only the command goes
        long start = System.currentTimeMillis();
        RpcResponse again = new BmService().web_exec(25, save.getBytes(StandardCharsets.UTF_8), VER);
        assertEquals(0, again.getRetcode());
        answer = JSON.parseObject(((JSONArray) again.getResponseBody()).getJSONObject(0).getString("data"));
        assertEquals(note, answer.getJSONArray("data").getJSONObject(0).getString("note"));
        assertTrue(System.currentTimeMillis() - start < 10000);
    }

    @Test
    public void aCommandOver3000BytesWhoseUploadTheCentreRefusesFailsAtOnceNotAfterTheMinutesWait() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            String save = "{\"data\":[{\"tag\":\"refused-" + today + "\",\"note\":\"" + hex(12000, 2) + "\"}]}";
            Future<Object> exec = Executors.newSingleThreadExecutor().submit(() -> {
                try {
                    return new BmService().web_exec(25, save.getBytes(StandardCharsets.UTF_8), VER);
                } catch (RpcException e) {
                    return e;
                }
            });
            FakeCentre.Request put = centre.next(0x0312);
            centre.send(put, put.frame.reply((short) 0x0313, ZcFrame.Reply.error("10013 存储空间不足")));

            // the upload's wait is a minute; its refusal ends it well before
            Object outcome = exec.get(30, TimeUnit.SECONDS);
            if (!(outcome instanceof RpcException)) {
                fail("accepted: " + outcome);
            }
            assertEquals("-944", ((RpcException) outcome).getCode());
        }
    }

    @Test
    public void aResultTooLongForOneDatagramIsFetchedAsAFile() throws Exception {
        String tag = "down-" + System.nanoTime();
        for (int i = 0; i < 14; i++) {
            String save = "{\"data\":[{\"tag\":\"" + tag + "\",\"note\":\"" + hex(2500, i) + "\"}]}";
            assertEquals(0, new BmService().web_exec(25, save.getBytes(StandardCharsets.UTF_8), VER).getRetcode());
        }
        RpcResponse r = new BmService().web_exec(24, ("{\"data\":[{\"tag\":\"" + tag + "\"}]}").getBytes(StandardCharsets.UTF_8), VER);
        assertEquals(0, r.getRetcode());
        JSONArray rows = JSON.parseObject(((JSONArray) r.getResponseBody()).getJSONObject(0).getString("data")).getJSONArray("data");
        assertEquals(14, rows.size());
        assertEquals(hex(2500, 13), rows.getJSONObject(13).getString("note"));
    }

    @Test
    public void universQueriesComeBackAsGb2312TabRows() {
        RpcResponse dir = new ZcService().univers_command_query_loc(2, today + "\tG101", "2", "AD", VER);
        assertEquals(0, dir.getRetcode());
        String[] row = ((JSONArray) dir.getResponseBody()).getJSONObject(0).getString("data").trim().split("\t");
        assertEquals("G101", row[0]);
        assertEquals("240000G10101", row[3]);

        RpcResponse stops = new ZcService().univers_command_query(3, today + "\t240000G10101", "AD", VER);
        assertEquals(0, stops.getRetcode());
        String text = ((JSONArray) stops.getResponseBody()).getJSONObject(0).getString("data");
        assertTrue(text, text.contains("济南西") && text.contains("上海虹桥"));
    }

    @Test
    public void aUniversAnswerIsCutIntoRowsOfItsCommandsKeyListAndRowsOfAnotherLengthDropped() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            Future<RpcResponse> query = Executors.newSingleThreadExecutor().submit(
                    () -> new ZcService().univers_command_query(29, "E100000001", "29", VER));
            FakeCentre.Request req = centre.next(0x0591);
            assertEquals(29, req.frame.num(16, 0));
            String[] full = new String[DataFormat.CMD_UNIVERS_TUI_CHA_RECORD.length];
            Arrays.fill(full, "x");
            full[0] = "E100000001";
            full[20] = "王小明";
            full[full.length - 1] = "退票\t已办理";                    // a tab past the last key stays in it
            String text = String.join("\t", full) + "\n" + String.join("\t", Arrays.copyOf(full, full.length - 2)) + "\n";
            java.util.zip.Deflater zlib = new java.util.zip.Deflater();
            zlib.setInput(text.getBytes(ZcFrame.GB2312));
            zlib.finish();
            byte[] packed = new byte[8192];
            packed = Arrays.copyOf(packed, zlib.deflate(packed));
            centre.send(req, req.frame.reply((short) 0x0592, new ZcFrame.Reply().bytes(10, packed)));

            JSONArray rows = (JSONArray) query.get(10, TimeUnit.SECONDS).getResponseBody();
            assertEquals(1, rows.size());
            assertEquals("E100000001", rows.getJSONObject(0).getString("sequence_no"));
            assertEquals("王小明", rows.getJSONObject(0).getString("passenger_name"));
            assertEquals("退票\t已办理", rows.getJSONObject(0).getString("operater_msg"));
        }
    }

    @Test
    public void aTripConflictFeedbackSendsTheIdTypeInTag26AndTheHandlingOnlyInTag47() {
        RpcResponse sent = new ZcService().accuse_feedback(today, "240000G10101", "VNP", "AOH", "1",
                "110101199001011234", "03", "05A", "2", "0", VER);
        assertEquals(0, sent.getRetcode());
        List<JSONObject> kept = Store.shared().list("accuse_feedback");
        JSONObject feedback = kept.get(kept.size() - 1);
        assertEquals("1", feedback.getString("26"));       // 证件类型
        assertEquals("110101199001011234", feedback.getString("27"));
        assertEquals("2", feedback.getString("47"));       // 处理方式
    }

    private static String hex(int length, long seed) {
        Random rnd = new Random(seed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(Integer.toHexString(rnd.nextInt(16)));
        }
        return sb.toString();
    }
}
