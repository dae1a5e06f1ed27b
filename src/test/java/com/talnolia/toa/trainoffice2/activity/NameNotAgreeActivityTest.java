package com.talnolia.toa.trainoffice2.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J69 实名制不符: the home's 实名制不符 opens its menu, and the menu its query of the crew's records. */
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
}
