package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 证件查询: a railway inspection pass is found by its holder's name. */
@RunWith(RobolectricTestRunner.class)
public class CardQueryActivityTest {

    @Test
    public void anInspectionPassIsFoundByTheHoldersName() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        CardQueryActivity query = OnDuty.press(main, "证件查询", CardQueryActivity.class);
        ((EditText) query.findViewById(R.id.cardQ_tv_name)).setText("王强");
        Host.clickText(query.getWindow().getDecorView(), "查询");
        ListView cards = query.findViewById(R.id.cardQ_lv);
        OnDuty.until(() -> cards.getCount() > 0, 15000);
        assertEquals(1, cards.getCount());
        String card = OnDuty.row(cards, 0);
        assertTrue(card, card.contains("编　　号：JC0001") && card.contains("有效期限：2020-01-01至2030-12-31"));
    }

    @Test
    public void anIdNumberTypedBeforeChoosingATypeWithoutItIsNotSearchedFor() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        CardQueryActivity query = OnDuty.press(main, "证件查询", CardQueryActivity.class);
        // an ID number typed, then 中铁快运乘车证 chosen, whose form has no ID number field
        ((EditText) query.findViewById(R.id.cardQ_et_personNum)).setText("110101198001012345");
        Host.tap(query.findViewById(R.id.cardQ_tv_cardType));
        Host.pick("中铁快运乘车证");
        Host.clickText(query.getWindow().getDecorView(), "查询");
        // with no name and no number, nothing is searched for
        assertEquals("姓名、证件编号不可全部为空", ShadowToast.getTextOfLatestToast());
    }
}
