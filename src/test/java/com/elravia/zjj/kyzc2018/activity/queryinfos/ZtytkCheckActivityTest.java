package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.find;

/** China Railway Yintong card rides (中铁银通卡) boarding at a station of the train (ztyt_check), and at each station (更多). */
@RunWith(RobolectricTestRunner.class)
public class ZtytkCheckActivityTest {

    private Activity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void query() {
        screen.findViewById(R.id.btn_ztytk_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void theRidesOfTheTrainFromItsFirstStationAreListedWithTheCardCounts() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(ZtytkCheckActivity.class);
        assertEquals("北京南", text(R.id.ztytk_query_from_telecode));
        assertEquals("G101", text(R.id.ztytk_query_cardNo4_traicode));

        query();

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.ztytk_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("01B") && rows.toString().contains("日 07:00:00"));
        assertEquals("总数(1)", text(R.id.ztytk_card_num));
        assertEquals("银卡(1)", text(R.id.ztytk_ycard_num));
        // the user drags the results up: the query area slides away, the result stays in sight
        Host.swipeUp(screen.findViewById(R.id.ztytk_list_query_rv));
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "01B号"));
    }

    @Test
    public void moreListsTheRidesOfEveryStationOfTheTrainGroupedByStation() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(ZtytkCheckActivity.class);
        Host.tap(screen.findViewById(R.id.btn_ztytk_query_more_flex));
        screen = Host.openNext();
        assertTrue(Host.idleUntil(() -> text(R.id.ztytk_more_msg).startsWith("各站"), 15000));
        assertEquals("各站银通卡进站乘车记录共1条", text(R.id.ztytk_more_msg));
        ExpandableListView stations = screen.findViewById(R.id.ztytk_exlist_more);
        assertEquals("[[北京南  总数(1)  金卡(0)  银卡(1)], [济南西  总数(0)], [南京南  总数(0)]]", Host.rows(stations).toString());
        Host.clickRow(stations, "北京南  总数(1)  金卡(0)  银卡(1)");
        List<List<String>> rows = Host.rows(stations);
        assertTrue(rows.toString(), rows.get(1).get(0).startsWith("03车01B号") && rows.get(1).get(0).endsWith("卡号2345"));
    }

    @Test
    public void aCardNumberWithoutRidesAtTheStationSaysNoneWereFound() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(ZtytkCheckActivity.class);
        Host.tap(screen.findViewById(R.id.ztytk_query_type_traincode_or_cardno4));
        ListView types = find(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), ListView.class);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("按银通卡号查询", text(R.id.ztytk_query_type_traincode_or_cardno4));
        ((TextView) screen.findViewById(R.id.ztytk_query_cardNo4_traicode)).setText("9999");

        query();

        assertEquals(0, Host.rows(screen.findViewById(R.id.ztytk_list_query_rv)).size());
        assertEquals("未查到\"北京南\"站银通卡进站乘车记录,请重新查询.", text(R.id.ztytk_result_msg));
    }
}
