package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J43 trainoffice2 shell: login in the chosen dept, train selection with its stations, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void login(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_et_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        ((EditText) login.findViewById(R.id.login_et_mobile)).setText(Host.PHONE);
        login.loginClick(null);
        Host.idle(2000);
    }

    @Test
    public void aCrewMemberLogsInPicksTheTrainAndReachesTheHome() throws Exception {
        SharePrefBaseData prefs = new SharePrefBaseData(Host.app());
        prefs.setDeptCode("BJP");
        LoginActivity login = Host.open(LoginActivity.class);
        login(login, "kg001", "000000");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("1002:用户名或密码错误"));
        ProductionCrew.press("确定");

        login(login, "kg001", "123456");
        assertEquals("张明", prefs.getCurrentEmployeeName());
        assertEquals("高铁一队", prefs.getCurrentEmployeeTeam());
        SelectTrainActivity select = (SelectTrainActivity) Host.openNext();
        select.onClickTrainSelect(null);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        select.next(null);
        Host.idle(2000);
        assertEquals("G101", prefs.getCurrentTrain());
        assertEquals(Arrays.asList("北京南", "济南西", "南京南", "上海虹桥"),
                Arrays.asList(new DBFunction(Host.app()).getTrainStations("G101")));
        NewMainActivity home = (NewMainActivity) Host.openNext();
        String shown = Host.texts(home.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("北京南, " + ProductionCrew.today() + " 0700") && shown.contains("上海虹桥, " + ProductionCrew.today() + " 1200"));
    }
}
