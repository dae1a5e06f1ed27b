package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.widget.GridView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 应急处置: with no emergency running, the crew starts one and lands in its handling chat. */
@RunWith(RobolectricTestRunner.class)
public class YingJiActivityTest {

    @Test
    public void anEmergencyIsStartedAndItsHandlingOpens() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        YingJiActivity start = OnDuty.press(main, "应急处置", YingJiActivity.class);
        GridView types = start.findViewById(R.id.grid_model);
        types.performItemClick(null, 5, 5);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        String seen = Host.texts(form.getWindow().getDecorView()).toString();
        assertTrue(seen, seen.contains("事件类型：空调失效") && seen.contains("G101"));
        form.findViewById(R.id.btn_msg_start).performClick();
        OnDuty.replied();

        SharePrefBaseData crew = new SharePrefBaseData(Host.app());
        assertEquals("空调失效", crew.getYingJiType());
        assertTrue(crew.getYingJiPosition().length() > 0);
        YingJiChuLiActivity handling = (YingJiChuLiActivity) Host.openNext();
        Host.idle(500);
        String chat = OnDuty.seen(handling);
        assertTrue(chat, chat.contains("空调失效  的紧急事件"));
    }
}
