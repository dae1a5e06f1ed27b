package com.talnolia.toa.trainoffice2.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 客运记录: a record written from a server template is saved and found again in the history. */
@RunWith(RobolectricTestRunner.class)
public class KeYunMainActivityTest {

    @Test
    public void aRecordFromATemplateIsSavedAndListedInTheHistory() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        KeYunMainActivity keYun = OnDuty.press(main, "客运记录", KeYunMainActivity.class);

        // the templates come from the server; the first one (旅客急病) is opened
        Crew.press(keYun, "提交");
        AddKeYunModelActivity models = (AddKeYunModelActivity) Host.openNext();
        OnDuty.replied();
        ListView list = models.findViewById(R.id.model_list);
        assertTrue(Host.seen(list, "旅客急病"));
        Host.tapText(list, "旅客急病");
        AddKeYunContentActivity record = (AddKeYunContentActivity) Host.openNext();
        // the template is read on the screen's own thread, then drawn
        Host.until(() -> OnDuty.seen(record).contains("号车厢一名旅客突发疾病，"), 5000);
        String form = OnDuty.seen(record);
        assertTrue(form, form.contains("旅客急病移交") && form.contains("号车厢一名旅客突发疾病，"));

        // handed over at 南京南, then saved
        Host.tap(record.findViewById(R.id.txt_station));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv)).performItemClick(null, 2, 2);
        Host.clickText(record.getWindow().getDecorView(), "保存");
        OnDuty.replied();
        String saved = OnDuty.seen(record);
        assertTrue(saved, saved.contains("提交成功，本页面即将关闭"));

        // the history of G101 for today lists it
        Crew.press(keYun, "历史记录");
        KeYunHistoryActivity history = (KeYunHistoryActivity) Host.openNext();
        Host.tap(history.findViewById(R.id.kyh_tv_trainNum));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.train_list)).performItemClick(null, 0, 0);
        Crew.press(history, "查询");
        OnDuty.replied();
        String found = OnDuty.seen(history);
        assertTrue(found, found.contains("事件类型：旅客急病") && found.contains("车次：, G101"));
        assertTrue(found, Host.seen(history.findViewById(R.id.kyh_lv), "签收状态："));
    }
}
