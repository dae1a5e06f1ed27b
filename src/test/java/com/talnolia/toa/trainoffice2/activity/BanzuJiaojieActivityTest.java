package com.talnolia.toa.trainoffice2.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 班组交接: the home's 班组交接 opens its menu, and the menu its query of the crew's records. */
@RunWith(RobolectricTestRunner.class)
public class BanzuJiaojieActivityTest {

    @Test
    public void theMenuOpensTheQueryForTheCrewsTeam() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "班组交接");
        BanzuJiaojieActivity menu = Crew.next(BanzuJiaojieActivity.class).get();
        Crew.press(menu, "班组查询列表");
        BanzuJiaoJieChaXunActivity query = Crew.next(BanzuJiaoJieChaXunActivity.class).get();
        assertEquals("班组查询列表", Crew.text(query, R.id.top_tv_function));
    }
}
