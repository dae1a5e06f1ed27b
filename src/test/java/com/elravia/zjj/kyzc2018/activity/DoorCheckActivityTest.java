package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Door-side ticket check (车门口验票) with the ID typed by hand: local, then online lookup, and 新产品 for the ID. */
@RunWith(RobolectricTestRunner.class)
public class DoorCheckActivityTest {

    private static Activity search(String typed) {
        Activity screen = Host.open(DoorCheckActivity.class);
        ((EditText) screen.findViewById(R.id.et_idNo)).setText(typed);
        screen.findViewById(R.id.btn_search).performClick();
        Host.idle(1500);
        return screen;
    }

    @Test
    public void aTypedIdShowsThePassengerOnThisTrain() throws Exception {
        Host.loginCrew("G101");

        Activity screen = search(" 370102200003034567 ");

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.rv_door_ticket));
        assertEquals(rows.toString(), 1, rows.size());
        View shown = screen.getWindow().getDecorView();
        assertTrue(Host.texts(shown).toString(), Host.seen(shown, "赵晓雨") && Host.seen(shown, "济南西"));
        assertFalse(Host.texts(shown).toString(), Host.texts(shown).contains("正在查询..."));
    }

    @Test
    public void anIdWithoutTicketsShowsNothingFound() throws Exception {
        String startDate = Host.loginCrew("G101");

        Activity screen = search("110101200001019999");

        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("未查到信息") && texts.contains("证件号码: 1101012000****9999")
                && texts.contains("日期: " + startDate));

        screen.findViewById(R.id.ll_new_product).performClick();
        assertEquals("110101200001019999", Host.started(NewProductActivity.class).getStringExtra("idNo"));
    }

    @Test
    public void anEmptyFieldAsksToScanAgain() throws Exception {
        Host.loginCrew("G101");

        Activity screen = search("  ");

        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("未扫描到证件，请重试..."));
    }
}
