package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 证件查询: the certificate and pass held under an ID number, the certificate's detail from the local DB, and an unknown number. */
@RunWith(RobolectricTestRunner.class)
public class IDQueryActivityTest {

    private static void query(IDQueryActivity q, String idNo) {
        ((EditText) q.findViewById(R.id.idQueryEdit)).setText(idNo);
        Crew.press(q, "查询");
        Host.idle(1500);
    }

    @Test
    public void theCertificatesOfAnIdAreListedAndOpened() throws Exception {
        Crew.press(ProductionCrew.listHome("kg001", "G101"), "铁路证件查询");
        IDQueryActivity q = (IDQueryActivity) Host.openNext();
        query(q, "11010119800101111X");
        String rows = ProductionCrew.rows(q.findViewById(R.id.idClassList));
        assertTrue(rows, rows.contains("客运监察证\n张明  京监0001") && rows.contains("乘车证\n张明  kg001"));

        ProductionCrew.pick(q.findViewById(R.id.idClassList), 0);
        IDQueryDetailActivity detail = (IDQueryDetailActivity) Host.openNext();
        Host.idle(500);
        assertEquals("北京客运段", ((TextView) detail.findViewById(R.id.id_danwei)).getText().toString());
        assertEquals("2099-12-31", ((TextView) detail.findViewById(R.id.id_youxiao)).getText().toString());

        query(q, "110101199909099999");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("未查询到该证件信息"));
    }
}
