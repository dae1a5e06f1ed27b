package com.elravia.zjj.kyzc2018.activity.gotoregister;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 车厢定员: the coach table's 更新 after the phone was turned (the screen made anew). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class GoToRegisterActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    public void theUpdateWorksAfterThePhoneIsTurned() {
        ActivityController<GoToRegisterActivity> controller = Robolectric.buildActivity(GoToRegisterActivity.class).setup();
        GoToRegisterActivity screen = controller.recreate().get();
        Host.tap(screen.findViewById(R.id.ll_update));
        Host.press("确定");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
    }
}
