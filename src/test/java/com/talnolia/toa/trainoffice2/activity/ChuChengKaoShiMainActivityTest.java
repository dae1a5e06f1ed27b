package com.talnolia.toa.trainoffice2.activity;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J50 出乘考试: the home opens the exam only on the direct channels; the station-train channel
 * says it can't, and the app's default channel 11 offers nothing. The exam itself talks to the
 * JNK exam server at the address the code names (http://127.0.0.1/jnk/, no stand-in), so the
 * test stops at the examinee check that the exam screen's 考试 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuChengKaoShiMainActivityTest {

    /** Presses 出乘考试 on the home of the list style (the grid has no such tile), on this channel. */
    private static void examOn(String channel) {
        new SharePrefBaseData(Host.app()).setWebModel(channel);
        Crew.press(ProductionCrew.styled(ProductionCrew.home("kg001", "G101"), "列表", "乘务"), "出乘考试");
    }

    @Test
    public void theExamOpensOnlyOnTheDirectChannels() throws Exception {
        examOn("11");
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        examOn("3");
        assertEquals("站车交互通道，暂时无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        examOn("0");
        ChuChengKaoShiMainActivity exam = (ChuChengKaoShiMainActivity) Host.openNext();
        Host.clickText(exam.getWindow().getDecorView(), "考试");
        assertTrue(Host.openNext() instanceof ChuChengKaoShiIDActivity);
    }
}
