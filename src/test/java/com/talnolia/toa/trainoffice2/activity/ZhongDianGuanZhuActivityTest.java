package com.talnolia.toa.trainoffice2.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J70 重点关注人员: the home's 重点关注人员 opens its menu, and the menu its query of the crew's records. */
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
}
