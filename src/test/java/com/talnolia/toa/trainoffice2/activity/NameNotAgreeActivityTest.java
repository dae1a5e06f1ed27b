package com.talnolia.toa.trainoffice2.activity;


import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 实名制不符: the home's 实名制不符 opens its menu, the menu its query of the crew's records and its report, whose passengers are sent one after the other. */
@RunWith(RobolectricTestRunner.class)
public class NameNotAgreeActivityTest {

    @Test
    public void theMenuOpensTheQueryForTheCrewsTeam() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "实名制不符");
        NameNotAgreeActivity menu = Crew.next(NameNotAgreeActivity.class).get();
        Crew.press(menu, "实名制不符旅客记录");
        NameNotAgreeSelectActivity query = Crew.next(NameNotAgreeSelectActivity.class).get();
        assertEquals("实名制不符旅客记录", Crew.text(query, R.id.top_tv_function));
    }

    @Test
    public void twoPassengersAreReportedOneAfterTheOther() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "实名制不符");
        NameNotAgreeActivity menu = Crew.next(NameNotAgreeActivity.class).get();
        Crew.press(menu, "实名制不符上报");
        AddNameNotAgreeActivity add = Crew.next(AddNameNotAgreeActivity.class).get();
        for (String[] names : new String[][]{{"王强", "王刚"}, {"李娜", "李静"}}) {
            Crew.press(add, "继续添加旅客信息");
            Crew.labelled(Host.dialog().findViewById(R.id.dialog_name1), "实际姓名", "请输入").setText(names[0]);
            Crew.labelled(Host.dialog().findViewById(R.id.dialog_name2), "票面姓名", "请输入").setText(names[1]);
            Crew.answer("确定");
        }
        String rows = Host.rows(add.findViewById(R.id.list_info)).toString();
        assertTrue(rows, rows.contains("王强") && rows.contains("李静"));
        Crew.press(add, "提交");
        Crew.dialog("全部数据已提交完成", 20000);
        assertFalse(Host.texts(add.getWindow().getDecorView()).contains("李静"));

        Crew.press(menu, "实名制不符旅客记录");
        NameNotAgreeSelectActivity query = Crew.next(NameNotAgreeSelectActivity.class).get();
        Crew.press(query, "查询");
        Crew.until(() -> Crew.text(query, R.id.txt_num).equals("总计：2条"), 20000);
        String listed = Host.rows(query.findViewById(R.id.list_zhongdian)).toString();
        assertTrue(listed, listed.contains("王刚") && listed.contains("李静") && listed.contains(DateUtil.getToday()));
        Crew.row(query.findViewById(R.id.list_zhongdian), 0);
        NameBuFuInforActivity detail = Crew.next(NameBuFuInforActivity.class).get();
        Crew.until(() -> Crew.text(detail, R.id.item_name_2).length() > 0, 20000);
        assertEquals("否", Crew.text(detail, R.id.item_txt_sign));
    }
}
