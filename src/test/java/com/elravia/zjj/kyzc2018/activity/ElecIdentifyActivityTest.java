package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

/** Electronic ID card query (电子身份证查询) by certificate number (ZC web 66), handed on to the ticket check. */
@RunWith(RobolectricTestRunner.class)
public class ElecIdentifyActivityTest {

    private Activity screen;

    private String message() {
        return ((TextView) screen.findViewById(R.id.tv_message)).getText().toString();
    }

    private void query(String number) {
        screen = Host.open(ElecIdentifyActivity.class);
        String before = message();
        ((TextView) screen.findViewById(R.id.et_idNo)).setText(number);
        screen.findViewById(R.id.btn_query).performClick();
        Host.idleUntil(() -> message().length() > 0 && !message().equals(before), 15000);
    }

    @Test
    public void aKnownNumberShowsTheHolderAndHandsTheNumberToTheTicketCheck() throws Exception {
        Host.loginCrew("G101");

        query("110101199001011234");

        assertEquals("王小明", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(message(), message().startsWith("电子身份证查询成功!\n到期时间"));
        View toCheck = screen.findViewById(R.id.btn_toCheck);
        assertEquals(View.VISIBLE, toCheck.getVisibility());
        toCheck.performClick();
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(EticketInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110101199001011234", next.getStringExtra("IDno"));
        assertEquals("elec_identify", next.getStringExtra("from_type"));
    }

    @Test
    public void anUnknownNumberShowsTheCentresMessageAndNoHandOn() throws Exception {
        Host.loginCrew("G101");

        query("110101200001019999");

        assertEquals("未查询到证件号110101200001019999的电子身份证", message());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_toCheck).getVisibility());
    }

    @Test
    public void aNumberNotOf18DigitsIsQueriedOnlyAfterConfirmation() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(ElecIdentifyActivity.class);
        ((TextView) screen.findViewById(R.id.et_idNo)).setText("G1234567");

        screen.findViewById(R.id.btn_query).performClick();
        List<String> dialog = Host.texts(Host.dialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("证件号长度非二代证18位有校长度,确定继续查询吗"));
        Host.clickText(Host.dialog().getWindow().getDecorView(), "确定");
        Host.idleUntil(() -> message().startsWith("未查询到"), 15000);

        assertEquals("未查询到证件号G1234567的电子身份证", message());
    }
}
