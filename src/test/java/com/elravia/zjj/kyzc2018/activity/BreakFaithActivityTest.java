package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Break-faith (失信) persons: those on board the crew's run (ZC web 17), or any one by ID
 * number or name (KG flag_getzxinfo).
 */
@RunWith(RobolectricTestRunner.class)
public class BreakFaithActivityTest {

    private BreakFaithActivity screen;

    private List<List<String>> query() {
        View list = screen.findViewById(R.id.rv_list);
        TextView msg = screen.findViewById(R.id.tv_msg);
        String before = msg.getText().toString();
        Host.tap(screen.findViewById(R.id.btn_query));
        Host.idleUntil(() -> Host.rows(list).size() > 0 || !before.contentEquals(msg.getText()), 15000);
        return list.getVisibility() == View.VISIBLE ? Host.rows(list) : java.util.Collections.emptyList();
    }

    private void searchBy(String type, int field, String value) {
        Host.tap(screen.findViewById(R.id.tv_search_type));
        Host.pick(type);
        ((EditText) screen.findViewById(field)).setText(value);
    }

    @Test
    public void theBreakFaithPassengersOfTheRunAreListed() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(BreakFaithActivity.class);
        assertEquals("G101", ((TextView) screen.findViewById(R.id.edt_train_no)).getText().toString());

        List<List<String>> rows = query();

        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("陈志强") && rows.get(0).contains("320102197804045678"));
        assertTrue(rows.toString(), rows.get(0).stream().anyMatch(t -> t.startsWith("铁路失信")));
    }

    @Test
    public void aPersonIsFoundByIdNumberWithTheListAndReason() throws Exception {
        screen = Host.open(BreakFaithActivity.class);
        searchBy("证件号查询", R.id.edt_cardno, "440102198112125678");
        // the run's date and train go with the run's search
        assertTrue(screen.findViewById(R.id.edt_cardno).isShown() && !screen.findViewById(R.id.edt_train_no).isShown());

        List<List<String>> rows = query();

        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("郑伟", "440102198112125678", "法院失信被执行人")));
    }

    @Test
    public void aNameOnNoListIsToldSo() throws Exception {
        screen = Host.open(BreakFaithActivity.class);
        searchBy("姓名查询", R.id.edt_name, "王小明");

        assertTrue(query().isEmpty());
        assertEquals("未查询到失信人员信息", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
    }
}
