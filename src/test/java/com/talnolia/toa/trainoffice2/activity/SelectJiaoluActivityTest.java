package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交路计划: a routing mark found by train code, opened with its trains and the groups that run it. */
@RunWith(RobolectricTestRunner.class)
public class SelectJiaoluActivityTest {

    @Test
    public void aRoutingMarkIsFoundAndOpenedWithItsTrainsAndGroups() throws Exception {
        Crew.press(ProductionCrew.home("kg001", "G101"), "交路计划");
        SelectJiaoluActivity select = (SelectJiaoluActivity) Host.openNext();
        ((EditText) select.findViewById(R.id.et_search)).setText("G101");
        Crew.tap(select.findViewById(R.id.tv_search_cancel));
        Host.idle(1500);
        assertEquals("[G101-G102, 2020-01-01~2099-12-31]", ProductionCrew.shown(select.findViewById(R.id.list_type_more)));

        ProductionCrew.pick(select.findViewById(R.id.list_type_more), 0);
        ChakanJiaolubiaoshiActivity mark = (ChakanJiaolubiaoshiActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("G101-G102", ((TextView) mark.findViewById(R.id.checi_ticket)).getText().toString());
        String linked = ProductionCrew.shown(mark.findViewById(R.id.list_content));
        assertTrue(linked, linked.contains("关联车队班组") && linked.contains("高铁一队") && linked.contains("关联车次") && linked.contains("G102"));
    }
}
