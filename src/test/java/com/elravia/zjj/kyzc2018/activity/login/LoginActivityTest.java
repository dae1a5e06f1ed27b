package com.elravia.zjj.kyzc2018.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.zcapi.LoginUser;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crew logs in on LoginActivity. The account login goes to the KG service
 * (flag_kyd_login5 over getKgData) in the old login model, or to ZC web 82 in the new one; then
 * the device login (USER_LOGIN) on the ZC centre opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity screen;

    @Before
    public void oldModelAndLinkUp() {
        loginModel(true);
        Host.zcLink();
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private void fill(String job, String name, String phone, String trainCode, String userId, String password) {
        screen = Host.open(LoginActivity.class);
        ((TextView) screen.findViewById(R.id.tv_job)).setText(job);
        ((TextView) screen.findViewById(R.id.tv_br)).setText("北京局");
        ((TextView) screen.findViewById(R.id.tv_kyd)).setText("北京客运段");
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_traincode)).setText(trainCode);
        ((EditText) screen.findViewById(R.id.et_id)).setText(userId);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
    }

    /**
     * Presses 登录 and waits for the next screen or for an answer in a dialog; returns the next
     * screen (not opened), or null when none came.
     */
    private Intent login() {
        screen.findViewById(R.id.btn_login).performClick();
        Host.idle(100);
        awaitAnswer();
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static void awaitAnswer() {
        Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null
                || !(Host.dialog() instanceof CustomProgressDialog), 15000);
    }

    /** The login model of the app config (as SplashActivity stores it from ZC web 87). */
    private static void loginModel(boolean old) {
        PreferenceUtils.getInstance().setAppConfig("{\"version\":\"2\",\"oldLoginModel\":" + old + ",\"udp\":false}");
        ZcAppConfigBean.getInstance().reload();
    }

    private static String dialogText() {
        Dialog d = Host.dialog();
        return d == null ? "" : Host.texts(d.getWindow().getDecorView()).toString();
    }

    @Test
    public void inTheOldModelTheKgLoginAndTheDeviceLoginOpenTheMainScreen() {
        fill("列车长", "张明", "13800001001", "g101", "kg001", "123456");
        // the typed 客管 password is hidden
        assertTrue(((EditText) screen.findViewById(R.id.et_psw)).getTransformationMethod() instanceof PasswordTransformationMethod);

        Intent next = login();

        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("checkHotfix", false));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功"));
        assertTrue(LoginUser.isLogin());
        assertEquals("G101", LoginUser.getInstance().getUser().getTrainCode());
        assertEquals("kg001", PreferenceUtils.getInstance().getUserId());
        SharePrefBaseData kg = new SharePrefBaseData(Host.app());
        assertEquals("kg001", kg.getCurrentEmployee());
        assertEquals("一组", kg.getCurrentEmployeeGroup());
    }

    @Test
    public void inTheNewModelTheZcWebLoginKeepsTheServersTokenAndOpensTheMainScreen() {
        loginModel(false);
        fill("列车长", "张明", "13800001001", "G101", "kg001", "123456");

        Intent next = login();

        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.getInstance().getToken().isEmpty());
        assertEquals("kg001", PreferenceUtils.getInstance().getUserId());
        assertTrue(LoginUser.isLogin());
    }

    @Test
    public void aWrongKgPasswordIsRefusedWithTheServersMessageAndNoDeviceLogin() {
        fill("列车长", "张明", "13800001001", "G101", "kg001", "000000");

        assertNull(login());

        assertTrue(dialogText(), dialogText().contains("登录失败") && dialogText().contains("用户名或密码错误"));
        assertFalse(LoginUser.isLogin());
    }

    @Test
    public void anUnknownAccountInTheNewModelOffersTheIdCardLoginWhichLogsIn() {
        loginModel(false);
        fill("列车长", "张明", "13800001001", "G101", "nobody", "123456");
        assertNull(login());
        assertTrue(dialogText(), dialogText().contains("应急登录"));

        List<EditText> inputs = Host.views(Host.dialog().getWindow().getDecorView(), EditText.class);
        assertEquals("张明", inputs.get(0).getText().toString());
        inputs.get(1).setText("11010119800101111X");
        Host.clickText(Host.dialog().getWindow().getDecorView(), "登录");
        // the ID-card answer closes the progress dialog; the device login after it runs without one
        Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 15000);

        assertEquals(Main2Activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.getInstance().getIsEmergency());
        assertEquals("", PreferenceUtils.getInstance().getUserId());
    }

    @Test
    public void aTrainThatDoesNotRunThatDayIsRefusedByTheDeviceLogin() {
        fill("列车长", "张明", "13800001001", "K999", "kg001", "123456");

        assertNull(login());

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("登录失败") && toast.contains("车次K999在") && toast.contains("无开行计划"));
        assertFalse(LoginUser.isLogin());
    }

    @Test
    public void aConductorGoesToTheWalletDownloadInsteadOfTheMainScreen() {
        fill("列车员", "刘芳", "13800001002", "G101", "kg002", "654321");

        Intent next = login();

        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", PreferenceUtils.getInstance().getPosition());
        // the downloads of the first login in the wallet end on the setup of the coaches in charge
        Host.open(DownloadActivity.class, next);
        assertTrue(Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 15000));
        assertEquals(GoToSetting2Activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneNumberOfTheWrongLengthStopsTheLoginBeforeAnyRequest() {
        fill("列车长", "张明", "1380000100", "G101", "kg001", "123456");

        assertNull(login());

        assertEquals("用户电话有误.", ShadowToast.getTextOfLatestToast());
        assertNull(Host.dialog());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
