package com.elravia.zjj.kyzc2018.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The transfer announcement (中转广播) of a stop, by default the next one, computed by the
 * KG service (flag_zhongzhuan_msg) from the passengers leaving there who change to another train.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhongZhuanGuangBoActivityTest {

    private JSONObject passenger;

    @Before
    public void crewOnARunWithAPassengerChangingAtNanjing() {
        // G9146 left 北京南 90 min ago and passed 济南西; 南京南 (stop 03) is next, where G9141 stops too
        String day = Host.running("G101", "G9146", -90, 60);
        Host.running("G101", "G9141", 0, 60);
        passenger = Host.relayPassenger("G9146", "G9141", "03");
        Host.boarded("G9146", day, "列车长");
    }

    @Test
    public void theNextStopIsAnnouncedWithTheTrainsAndCoachesOfItsTransferPassengers() throws Exception {
        ZhongZhuanGuangBoActivity screen = Host.open(ZhongZhuanGuangBoActivity.class);
        TextView msg = screen.findViewById(R.id.tv_msg);
        Host.idleUntil(() -> msg.length() > 0, 15000);

        assertEquals("南京南", ((TextView) screen.findViewById(R.id.tv_station)).getText().toString());
        String text = msg.getText().toString();
        assertTrue(text, text.startsWith("旅客们，你们好：前方到站南京南站，有换乘G9141次列车的旅客"));
        assertTrue(text, text.contains("提前到" + passenger.getString("coachNo") + "车厢"));
    }

    @Test
    public void aStopWhereNobodyChangesTrainsShowsNoData() throws Exception {
        ZhongZhuanGuangBoActivity screen = Host.open(ZhongZhuanGuangBoActivity.class);
        Host.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_msg)).length() > 0, 15000);
        Host.tap(screen.findViewById(R.id.changetrain_query_from_telecode_flex));
        Host.pick("上海虹桥");
        Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("暂无数据"), 15000);

        List<String> dialog = Host.texts(Host.dialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("暂无数据"));
        assertEquals("上海虹桥", ((TextView) screen.findViewById(R.id.tv_station)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
    }
}
