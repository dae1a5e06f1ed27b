package com.talnolia.toa.trainoffice2.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J37 干部履职: a ground check is started from the picked item, team, leader and area, and ended. */
@RunWith(RobolectricTestRunner.class)
public class TianBaoActivityTest {

    private static void pickFirst() {
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
    }

    @Test
    public void aGroundCheckIsStartedAndEnded() throws Exception {
        SharePrefBaseData prefs = ProductionCrew.signIn("kg001", "G101");
        Host.clickText(Host.open(DingzhiActivity.class).getWindow().getDecorView(), "天报");
        TianBaoActivity tianBao = (TianBaoActivity) Host.openNext();
        tianBao.reportProblem(null);
        assertEquals("尚未开始履职", ShadowToast.getTextOfLatestToast());

        tianBao.startWork(null);
        Host.idle(1500);
        LvZhiStartActivity start = (LvZhiStartActivity) Host.openNext();
        start.Xiangdian(null);
        pickFirst();
        start.SelectTeam(null);
        pickFirst();
        start.SelectPerson(null);
        Host.idle(1500);
        assertEquals("张明", ((TextView) start.findViewById(R.id.txt_name)).getText().toString());
        start.ChooseArea(null);
        pickFirst();
        start.SubmitBtn(null);
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
        assertNotNull(prefs.getStartTianBaoId());

        tianBao.endWork(null);
        LvZhiEndActivity end = (LvZhiEndActivity) Host.openNext();
        end.EndBtn(null);
        Host.idle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(prefs.getStartTianBaoId()));
    }
}
