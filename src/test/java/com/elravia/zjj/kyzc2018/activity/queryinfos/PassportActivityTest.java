package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Passport passengers (护照旅客) listed from the downloaded passenger records. */
@RunWith(RobolectricTestRunner.class)
public class PassportActivityTest {

    private static ZcPsrBean passenger(String idType, String idNo, String name, String coach, String seat) {
        ZcPsrBean b = new ZcPsrBean();
        b.setIDType(idType);
        b.setIDNumber(idNo);
        b.setIDName(name);
        b.setCoachNo(coach);
        b.setSeatNo(seat);
        b.setFromStationName("北京南");
        b.setToStationName("上海虹桥");
        b.setSeatTypeCode("O");
        b.setTicketTypeCode("1");
        return b;
    }

    @Test
    public void onlyPassengersTravellingOnAPassportAreListed() throws Exception {
        Host.loginCrew("G101");
        DBUtil.saveZcPsr(passenger("B", "E12345678", "JOHN SMITH", "03", "002A"));
        DBUtil.saveZcPsr(passenger("1", "110101199001011234", "王小明", "03", "001A"));

        Activity screen = Host.open(PassportActivity.class);

        assertEquals("已查询出: 1人", ((TextView) screen.findViewById(R.id.pp_tv_number)).getText().toString());
        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("02A号"));
        assertFalse(texts.toString(), texts.contains("01A号"));
    }
}
