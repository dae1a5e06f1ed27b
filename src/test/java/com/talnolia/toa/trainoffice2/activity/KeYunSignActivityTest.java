package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** J02 客运记录模板 (shell home only): the legacy templates are downloaded and one opens as a record form. */
@RunWith(RobolectricTestRunner.class)
public class KeYunSignActivityTest {

    @Test
    public void theLegacyTemplatesAreDownloadedAndOneOpensAsAForm() throws Exception {
        OnDuty.loggedIn();
        KeYunSignActivity templates = Host.open(KeYunSignActivity.class);
        ListView list = templates.findViewById(R.id.model_list);
        OnDuty.until(() -> list.getAdapter() != null && list.getCount() > 0, 20000);
        String row = OnDuty.row(list, 0);
        assertTrue(row, row.contains("旅客越站") && row.contains("行李遗失"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_keyun_model_type_1).performClick();
        Host.idle(100);
        KYJLDetailActivity form = (KYJLDetailActivity) Host.openNext();
        Host.idle(500);
        String seen = OnDuty.seen(form);
        assertTrue(seen, seen.contains("号车厢一名旅客越站乘车，已补票。"));
    }
}
