package com.talnolia.toa.trainoffice2.activity;

import android.widget.TextView;

import com.talnolia.toa.trainoffice2.db.InitServer;
import com.talnolia.toa.trainoffice2.entity.GanBuTianChengEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 干部添乘: the home hands on the crew's train; a problem found on a ride-along is refused without its car, then sent and kept with the server's time. */
@RunWith(RobolectricTestRunner.class)
public class GanBuTianChengMainActivityTest {

    private static void fill(GanBuTianChengMainActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void aRideAlongProblemIsSentAndKept() throws Exception {
        NewMainActivity home = ProductionCrew.listHome("kg001", "G101");
        Crew.press(home, "乘务");
        Crew.press(home, "干部添乘");
        GanBuTianChengMainActivity form = (GanBuTianChengMainActivity) Host.openNext();
        assertEquals("G101", ((TextView) form.findViewById(R.id.gbtc_cc)).getText().toString());
        assertEquals("", ProductionCrew.dialog());
        int[] ids = {R.id.gbtc_qj1, R.id.gbtc_qj2, R.id.gbtc_jcrq, R.id.gbtc_jcsj, R.id.gbtc_zrbm, R.id.gbtc_ssbz, R.id.gbtc_jcnr,
                R.id.gbtc_khjf, R.id.gbtc_ke, R.id.gbtc_wtfl, R.id.gbtc_ssbf, R.id.gbtc_wtlb, R.id.gbtc_wfwtd, R.id.gbtc_wtdms,
                R.id.gbtc_zycm, R.id.gbtc_jcfs, R.id.gbtc_zbbz};
        String[] values = {"北京南", "济南西", ProductionCrew.today(), "08:10", "北京客运段", "一组", "车厢卫生", "2", "50", "服务质量",
                "车厢", "卫生", "地面", "5车地面有积水", "作业层", "添乘检查", "张明"};
        for (int i = 0; i < ids.length; i++) {
            fill(form, ids[i], values[i]);
        }
        Crew.press(form, "提交");
        ProductionCrew.press("确定");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("车厢号数据异常"));
        ProductionCrew.press("确定");

        Host.tap(form.findViewById(R.id.gbtc_cxh));
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 4);
        Crew.press(form, "提交");
        ProductionCrew.press("确定");
        Host.idle(1500);
        List<GanBuTianChengEntity> kept = new InitServer<GanBuTianChengEntity>(Host.app(), GanBuTianChengEntity.class).getClientInfoList();
        assertEquals(1, kept.size());
        assertEquals("5车地面有积水", kept.get(0).getWtmsg());
        assertTrue(kept.get(0).getSavetime(), kept.get(0).getSavetime().startsWith(ProductionCrew.today()));
    }
}
