package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 客运记录模板 (shell home): a record written from a legacy template is submitted and listed in its history as sent. */
@RunWith(RobolectricTestRunner.class)
public class KeYunSignActivityTest {

    /** 客运 → 客运记录 from the shell home: the templates screen, its list loaded (KYJLDetailActivityTest starts here too). */
    static KeYunSignActivity templatesListed() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "客运");
        Crew.press(home, "客运记录");
        KeYunSignActivity templates = Crew.next(KeYunSignActivity.class).get();
        ListView list = templates.findViewById(R.id.model_list);
        OnDuty.until(() -> list.getAdapter() != null && list.getCount() > 0, 20000);
        return templates;
    }

    @Test
    public void aRecordFromALegacyTemplateIsSubmittedAndListedAsSent() throws Exception {
        KeYunSignActivity templates = templatesListed();
        ListView list = templates.findViewById(R.id.model_list);
        String row = OnDuty.row(list, 0);
        assertTrue(row, row.contains("旅客越站") && row.contains("行李遗失"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_keyun_model_type_1).performClick();
        Host.idle(100);
        KYJLDetailActivity form = (KYJLDetailActivity) Host.openNext();
        Host.idle(500);
        String seen = OnDuty.seen(form);
        assertTrue(seen, seen.contains("号车厢一名旅客越站乘车，已补票。"));

        // the run's start date picked, then submitted
        Crew.tap(form.findViewById(R.id.train_num_sfdata));
        Crew.pickDate(2026, 12, 15);
        Crew.press(form, "提交");
        OnDuty.replied();
        assertTrue(OnDuty.seen(form), Crew.dialogTexts().contains("客运记录提交成功,请返回!"));
        Crew.answer("确定");

        Crew.press(templates, "历史");
        KYJLHistoryActivity history = (KYJLHistoryActivity) Host.openNext();
        OnDuty.replied();
        OnDuty.until(() -> ((ListView) history.findViewById(R.id.dianbao_list)).getAdapter() != null, 10000);
        String sent = OnDuty.row(history.findViewById(R.id.dianbao_list), 0);
        assertTrue(sent, sent.contains("旅客越站") && sent.contains("已发送"));
        // the history offers no 查询 / 时间 / 车队 / 班组: their handlers are KuNeiZuoYeHistoryActivity's
        String offered = OnDuty.seen(history);
        assertTrue(offered, !offered.contains("查询") && !offered.contains("车队") && !offered.contains("班组"));
    }
}
