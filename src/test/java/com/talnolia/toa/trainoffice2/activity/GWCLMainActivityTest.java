package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J52 公文处理: the documents received in a period, one read in full, and no sign-off without the signature. */
@RunWith(RobolectricTestRunner.class)
public class GWCLMainActivityTest {

    @Test
    public void aPeriodsDocumentsAreListedReadAndNotSignedWithoutASignature() throws Exception {
        Crew.press(ProductionCrew.listHome("kg001", "G101"), "公文处理");
        GWCLMainActivity menu = (GWCLMainActivity) Host.openNext();
        Crew.press(menu, "公文列表");
        GongWenChuLiActivity query = (GongWenChuLiActivity) Host.openNext();
        ((TextView) query.findViewById(R.id.gwcl_startdate)).setText("2024-01-01");
        ((TextView) query.findViewById(R.id.gwcl_enddate)).setText("2024-12-31");
        Crew.press(query, "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(query.findViewById(R.id.gwcl_list));
        assertTrue(rows, rows.contains("关于做好春运客运组织工作的通知") && !rows.contains("防火"));

        ProductionCrew.pick(query.findViewById(R.id.gwcl_list), 0);
        GongWenDetailActivity detail = (GongWenDetailActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("路局客运处", ((TextView) detail.findViewById(R.id.gwcl_gwcome)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.gwcl_gwcontext)).getText().toString().contains("实名制验证"));
        ((EditText) detail.findViewById(R.id.gwcl_other)).setText("已阅，按要求落实");
        detail.tjButton.performClick();
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("公文签阅不能为空"));
    }
}
