package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 列车速报: an urgent quick report from a server template is sent; its 历史 opens. */
@RunWith(RobolectricTestRunner.class)
public class NewSuBaoMsgActivityTest {

    @Test
    public void anUrgentReportFromATemplateIsSentAndItsHistoryOpens() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        NewSuBaoMsgActivity reports = OnDuty.press(main, "列车速报", NewSuBaoMsgActivity.class);
        ListView models = reports.findViewById(R.id.model_list);
        OnDuty.until(() -> models.getCount() > 0, 20000);
        Crew.press(reports, "旅客突发疾病");
        NewTrainMsgDetailActivity report = (NewTrainMsgDetailActivity) Host.openNext();
        Host.idle(300);
        String form = OnDuty.seen(report);
        assertTrue(form, form.contains("一名旅客突发疾病，已联系前方站。"));
        Host.tap(report.findViewById(R.id.train_num_msg));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Crew.press(report, "提交");
        OnDuty.replied();
        String sent = OnDuty.seen(report);
        assertTrue(sent, sent.contains("列车速报提交成功,请返回!"));

        // 历史 opens on its records (the passenger records of category 1; none here) and offers no
        // 查询 / 时间 / 车队 / 班组: their handlers are KuNeiZuoYeHistoryActivity's
        Host.tap(reports.findViewById(R.id.history_btn));
        KYJLHistoryActivity history = (KYJLHistoryActivity) Host.openNext();
        OnDuty.replied();
        String offered = OnDuty.seen(history);
        assertTrue(offered, offered.contains("历史记录") && offered.contains("暂无数据"));
        assertTrue(offered, !offered.contains("查询") && !offered.contains("车队") && !offered.contains("班组"));
    }
}
