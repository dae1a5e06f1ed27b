package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.User;
import com.talterex.ApiUtil;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another crew member takes over the session (更换列车长/值班员): the KG login of the new
 * member, then the main screen under their name; a 值班员 must be the one the handover (web 24)
 * names for the coaches in charge.
 */
@RunWith(RobolectricTestRunner.class)
public class ConductorActivityTest {

    private ConductorActivity screen;

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private void openAndFill(String name, String phone, String id, String password) {
        PreferenceUtils.getInstance().setAppConfig("{\"version\":\"2\",\"oldLoginModel\":true,\"udp\":false}");
        ZcAppConfigBean.getInstance().reload();
        screen = Host.open(ConductorActivity.class);
        Host.idle(300);
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_id)).setText(id);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
    }

    private Intent login() {
        screen.findViewById(R.id.btn_login).performClick();
        Host.idle(100);
        Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null
                || (Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("登录失败")), 15000);
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void theNewChiefLogsInAndTheSessionCarriesTheirName() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        openAndFill("刘芳", "13800001002", "kg002", "654321");
        assertEquals("更换列车长", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("张明", ((TextView) screen.findViewById(R.id.tv_name_old)).getText().toString());
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "最近登录（点选姓名填入）"));
        assertTrue(((EditText) screen.findViewById(R.id.et_psw)).getTransformationMethod() instanceof PasswordTransformationMethod);

        Intent next = login();

        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("新列车长已登陆!", ShadowToast.getTextOfLatestToast());
        User user = SharedPCache.getInstance().readLoginUser_init();
        assertEquals("刘芳 13800001002", user.getUserNanme() + " " + user.getUserNo());
        assertEquals("kg002", PreferenceUtils.getInstance().getUserId());
    }

    @Test
    public void withNoSavedDeviceLoginTheNewChiefStillLogsIn() {
        SharedPCache.getInstance().clearTrain();
        FinalKit.putString("jobTypeName", "列车长");
        PreferenceUtils p = PreferenceUtils.getInstance();
        p.setTrainCode("G101");
        p.setStartDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        p.setBureauName("北京局");
        p.setBureauCode("P");
        p.setDeptName("北京客运段");
        p.setDeptCode("BJP");
        openAndFill("刘芳", "13800001002", "kg002", "654321");

        Intent next = login();

        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("新列车长已登陆!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedKgLoginKeepsTheSession() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        openAndFill("刘芳", "13800001002", "kg002", "000000");

        assertNull(login());

        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("用户名或密码错误"));
        assertEquals("张明", SharedPCache.getInstance().readLoginUser_init().getUserNanme());
    }

    @Test
    public void aDutyOfficerWhoIsNotTheHandoversTakerIsRefused() {
        Host.signOn("值班员", "Z19", "张明", "13800001001");
        Host.idleUntil(() -> !LoginUser.TRAIN_NO_DEF.equals(LoginUser.getInstance().getUser().getTrainNo()), 15000);
        User user = LoginUser.getInstance().getUser();
        // the handover of coach 05 to 王五, as the standing book (web 25) saves it
        String[] saved = new String[1];
        ApiUtil.web(25, "{\"data\":[{\"trainNo\":\"" + user.getTrainNo() + "\",\"trainDate\":\"" + user.getStartDate()
                + "\",\"chargeCoachNo\":\"05\",\"userName\":\"王五\",\"acceptTime\":\"2026-01-01 20:00:00\",\"boardStation\":\"北京西\","
                + "\"arriveStation\":\"西安\",\"focusInfo\":[],\"announcements\":[],\"hardPackage\":[]}]}", new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {
                saved[0] = s;
            }

            @Override
            public void onFailed(Exception ex, String s) {
                saved[0] = s;
            }
        });
        Host.idleUntil(() -> saved[0] != null, 15000);
        FinalKit.putString("check_coachno", "05,");
        FinalKit.putString("tzSwitch", "1");
        openAndFill("李四", "13800001003", "kg002", "654321");
        assertTrue(Host.idleUntil(() -> DBUtil.getSuccStatistics("05").size() == 1, 15000));

        screen.findViewById(R.id.btn_login).performClick();
        Host.idle(300);

        assertEquals("更换列车员与接班人员信息不符合", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertEquals("张明", SharedPCache.getInstance().readLoginUser_init().getUserNanme());
    }
}
