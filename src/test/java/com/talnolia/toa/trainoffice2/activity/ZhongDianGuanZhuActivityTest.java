package com.talnolia.toa.trainoffice2.activity;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 重点关注人员: the home's 重点关注人员 opens its menu, the menu its query of the crew's records and its report, whose persons are sent one after the other. */
@RunWith(RobolectricTestRunner.class)
public class ZhongDianGuanZhuActivityTest {

    @Test
    public void theMenuOpensTheQueryForTheCrewsTeam() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "重点关注人员");
        ZhongDianGuanZhuActivity menu = Crew.next(ZhongDianGuanZhuActivity.class).get();
        Crew.press(menu, "重点关注人群查询");
        ZhongDianGuanZhuSelectActivity query = Crew.next(ZhongDianGuanZhuSelectActivity.class).get();
        assertEquals("重点关注人群", Crew.text(query, R.id.top_tv_function));
    }

    @Test
    public void twoPersonsAreReportedOneAfterTheOther() {
        AddZhongdianActivity add = report();
        for (String name : new String[]{"王强", "李静"}) {
            Crew.press(add, "继续添加旅客信息");
            ((EditText) Host.dialog().findViewById(R.id.dialog_edt_name)).setText(name);
            Crew.answer("确定");
        }
        String rows = Host.rows(add.findViewById(R.id.list_zhongdian)).toString();
        assertTrue(rows, rows.contains("王强") && rows.contains("李静"));
        Crew.press(add, "提交");
        Crew.dialog("全部数据已提交完成", 20000);
        assertFalse(Host.texts(add.getWindow().getDecorView()).contains("李静"));
    }

    @Test
    public void anEarlyLeaverWithNoStationStaysInTheEntry() {
        AddZhongdianActivity add = report();
        Crew.press(add, "继续添加旅客信息");
        refusedWithoutStation(Host.dialog(), "王强");
    }

    @Test
    public void anEarlyLeaverEditedWithNoStationStaysInTheEntry() {
        AddZhongdianActivity add = report();
        Crew.press(add, "继续添加旅客信息");
        ((EditText) Host.dialog().findViewById(R.id.dialog_edt_name)).setText("王强");
        Crew.answer("确定");
        Host.tapText(add.findViewById(R.id.list_zhongdian), "王强");
        refusedWithoutStation(Host.dialog(), "王强强");
    }

    /** Names the person, marks them as leaving early (提前 是) and confirms with no station: the entry refuses and stays. */
    private static void refusedWithoutStation(Dialog entry, String name) {
        ((EditText) entry.findViewById(R.id.dialog_edt_name)).setText(name);
        Crew.tap(entry.findViewById(R.id.dialog_txt_tiqian));
        Crew.choose("是");
        Crew.tap(Crew.find(entry.getWindow().getDecorView(), "确定"));
        assertEquals("请选择实际下车站", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isShowing());
        assertEquals(name, ((EditText) entry.findViewById(R.id.dialog_edt_name)).getText().toString());
    }

    /** 乘务 → 重点关注人员 → 重点人员上报 */
    private static AddZhongdianActivity report() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "重点关注人员");
        Crew.press(Crew.next(ZhongDianGuanZhuActivity.class).get(), "重点人员上报");
        return Crew.next(AddZhongdianActivity.class).get();
    }
}
