package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.talterex.ApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 位置查询: the function grid's entry opens TrainLocationActivity for the crew's train and
 * start date, which asks the KG service (flag_train_control_now) where the run is now.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainLocationActivityTest {

    @Test
    public void thePositionQueryShowsWhereTheCrewsRunIsNow() {
        // G9170: a copy of G101 that left 北京南 90 min ago, a stop every hour (济南西 30 min ago, 南京南 in 30 min)
        String startDate = Host.running("G101", "G9170", -90, 60);
        final String[] outcome = new String[1];
        LoginUtil.loginByAccount("G9170", startDate, "北京局", "P", "北京客运段", "BJP", "张明", "13800001001", "kg001", "123456",
                new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String s) {
                        outcome[0] = "ok";
                    }

                    @Override
                    public void onFailed(Exception ex, String s) {
                        outcome[0] = s;
                    }
                });
        OnDuty.until(() -> outcome[0] != null, 15000);
        assertEquals("ok", outcome[0]);

        Intent intent = FuctionControler.getFuctionByName("位置查询", Host.app());
        TrainLocationActivity screen = Host.open(TrainLocationActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        OnDuty.until(() -> Host.texts(root).contains("G9170（G9170）"), 15000);

        List<String> seen = Host.texts(root);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_train).getVisibility());
        assertTrue(seen.toString(), seen.contains("济南西→南京南区间"));
        assertTrue(seen.toString(), seen.contains("北京南") && seen.contains("上海虹桥") && seen.contains("正点"));
    }
}
