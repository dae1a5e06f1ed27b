package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.LostThingsActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.LeftTicketCheckActivity;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search finds functions by name and the passenger of an ID number among the train's
 * e-tickets, and keeps the searched words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    private SearchActivity screen;

    @Before
    public void open() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        screen = Host.open(SearchActivity.class);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private List<String> search(String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        Host.idle(1200);
        return Host.texts(screen.findViewById(R.id.lv));
    }

    @Test
    public void aFunctionNameFindsTheFunctionWhichOpensFromTheResult() {
        List<String> found = search("余票查询");
        assertTrue(found.toString(), found.contains("余票查询"));

        Host.clickText(screen.findViewById(R.id.lv), "余票查询");

        assertEquals(LeftTicketCheckActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIdNumberFindsThePassengersETicketAndItsFunctions() {
        saveTicket();

        List<String> found = search("110101199001011234");

        // the card shows the name and ID masked; once the train's PSR rows are downloaded it is their card, with the seat as 01A号
        assertTrue(found.toString(), found.containsAll(java.util.Arrays.asList("王**", "1101011990****1234", "E100000001", "03", "553.0元", new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date())))
                && (found.contains("001A") || found.contains("01A号")));
        // the card's functions are offered when it is tapped
        Host.tapText(screen.findViewById(R.id.lv), "E100000001");
        List<String> functions = Host.texts(shadowOf(Host.app()).getLatestPopupWindow().getContentView());
        assertTrue(functions.toString(), functions.contains("乘车证"));
    }

    @Test
    public void theLostThingsQueryWithNoTrainNumberClosesItsProgressDialog() {
        saveTicket();
        search("110101199001011234");
        Host.tapText(screen.findViewById(R.id.lv), "E100000001");
        Host.tapText(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "遗失物品");
        LostThingsActivity lost = Host.open(LostThingsActivity.class, Host.started(LostThingsActivity.class));

        ((EditText) lost.findViewById(R.id.eticket_query_trainno)).setText("");
        Host.tap(lost.findViewById(R.id.btn_query));
        Host.idle(1000);

        assertNull(Host.dialog());
    }

    @Test
    public void aSearchedWordIsKeptInTheHistory() {
        search("余票查询");

        screen.findViewById(R.id.btn_cancel).performClick();

        assertEquals("[\"余票查询\"]", FinalKit.fetchString("searchhistory", ""));
    }

    /** 王小明's e-ticket E100000001 in 03/001A, for today, the day of the PSR rows the train downloads. */
    private static void saveTicket() {
        EticketBean ticket = new EticketBean();
        ticket.setIdNo("110101199001011234");
        ticket.setIdName("王小明");
        ticket.setIdTypeName("二代身份证");
        ticket.setCoachNo("03");
        ticket.setSeatNo("001A");
        ticket.setTicketPrice("5530");
        ticket.setTrainDate(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        ticket.setFromStationName("北京南");
        ticket.setToStationName("上海虹桥");
        ticket.setTrainNo("240000G10101");
        ticket.setEticketNo("E100000001");
        DBUtil.saveEticketLists(Collections.singletonList(ticket));
    }
}
