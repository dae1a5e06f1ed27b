package com.talnolia.toa.trainoffice2.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 危险品检查: the home's 危险品检查 opens its menu, and the menu its query of the crew's records. */
@RunWith(RobolectricTestRunner.class)
public class AnjianDangerActivityTest {

    @Test
    public void theMenuOpensTheQueryForTheCrewsTeam() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "危险品检查");
        AnjianDangerActivity menu = Crew.next(AnjianDangerActivity.class).get();
        Crew.press(menu, "安检查危记录查询");
        AnjianDangerSelectActivity query = Crew.next(AnjianDangerSelectActivity.class).get();
        assertEquals("安检查危", Crew.text(query, R.id.top_tv_function));
    }
}
