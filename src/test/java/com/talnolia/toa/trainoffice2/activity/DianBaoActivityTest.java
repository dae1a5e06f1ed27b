package com.talnolia.toa.trainoffice2.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 铁路电报: a telegram from a server template is sent and the query of sent telegrams lists it. */
@RunWith(RobolectricTestRunner.class)
public class DianBaoActivityTest {

    @Test
    public void aTelegramFromATemplateIsSentAndListedAmongTheSentOnes() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DianBaoActivity telegrams = OnDuty.press(main, "铁路电报", DianBaoActivity.class);
        OnDuty.until(() -> ((ListView) telegrams.findViewById(R.id.model_list)).getCount() > 0, 20000);

        Crew.press(telegrams, "车门故障");
        DianBaoDetailActivity telegram = (DianBaoDetailActivity) Host.openNext();
        Host.idle(300);
        ViewGroup content = telegram.findViewById(R.id.content_unit_ll);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EditText && ((EditText) content.getChildAt(i)).getText().length() == 0) {
                ((EditText) content.getChildAt(i)).setText("5");
            }
        }
        Host.clickText(telegram.getWindow().getDecorView(), "发送");
        String details = OnDuty.seen(telegram);
        assertTrue(details, details.contains("5号车厢车门故障，请前方站协助处理。") && details.contains("北京客运段"));
        OnDuty.confirm();
        OnDuty.replied();
        String sent = OnDuty.seen(telegram);
        assertTrue(sent, sent.contains("电报提交成功,即将关闭界面!"));

        telegrams.findViewById(R.id.history_btn).performClick();
        DianBaoHistoryActivity history = (DianBaoHistoryActivity) Host.openNext();
        history.findViewById(R.id.tv_state).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.clickText(history.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        String listed = OnDuty.row(history.findViewById(R.id.dianbao_list), 0);
        assertTrue(listed, listed.contains("高铁超员电报"));

        // the telegram opened takes the list's place
        Host.clickRow(history.findViewById(R.id.dianbao_list), "高铁超员电报");
        Host.idle(300);
        assertTrue(!history.findViewById(R.id.dianbao_list).isShown() && history.findViewById(R.id.content_text).isShown());
    }
}
