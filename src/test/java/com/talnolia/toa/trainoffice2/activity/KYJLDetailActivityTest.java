package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 客运记录模板 (shell home), the record's form: saved before its start date is picked, and sent
 * with its only copy-to unit deleted. (A class of its own: the app's database helper outlives a
 * test, so a second form in the same JVM would read the first one's records.)
 */
@RunWith(RobolectricTestRunner.class)
public class KYJLDetailActivityTest {

    @Test
    public void aRecordSavedWithoutStartDateIsRefusedAndOneWithoutCopyToUnitsIsSentWithItsTitle() throws Exception {
        KeYunSignActivity templates = KeYunSignActivityTest.templatesListed();
        ListView list = templates.findViewById(R.id.model_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_keyun_model_type_1).performClick();
        Host.idle(100);
        KYJLDetailActivity form = (KYJLDetailActivity) Host.openNext();
        Host.idle(500);

        // saved before the run's start date is picked: the date is asked for
        Crew.press(form, "保存");
        Host.idle(500);
        assertTrue(Crew.dialogTexts(), Crew.dialogTexts().contains("请选择始发日期···"));
        Crew.answer("确定");

        // 北京客运段, the template's only copy-to unit, unchecked and deleted; the date picked, then submitted
        Crew.press(form, "删除抄送");
        Crew.choose("北京客运段");
        Crew.answer("确定");
        Host.idle(300);
        Crew.tap(form.findViewById(R.id.train_num_sfdata));
        Crew.pickDate(2026, 12, 15);
        Crew.press(form, "提交");
        OnDuty.replied();
        assertTrue(OnDuty.seen(form), Crew.dialogTexts().contains("客运记录提交成功,请返回!"));
        Crew.answer("确定");

        // the history holds the sent record alone, with its title
        Crew.press(templates, "历史");
        KYJLHistoryActivity history = (KYJLHistoryActivity) Host.openNext();
        OnDuty.replied();
        ListView records = history.findViewById(R.id.dianbao_list);
        OnDuty.until(() -> records.getAdapter() != null, 10000);
        assertEquals(1, records.getCount());
        String sent = OnDuty.row(records, 0);
        assertTrue(sent, sent.contains("旅客越站") && sent.contains("已发送"));
    }
}
