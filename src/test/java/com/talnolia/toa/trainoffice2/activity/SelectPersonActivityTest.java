package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 人员管理: staff found by name in the dept, and the account opened from the result. */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {

    @Test
    public void aStaffMemberIsFoundByNameAndTheAccountOpened() throws Exception {
        Crew.press(ProductionCrew.home("kg001", "G101"), "人员信息");
        SelectPersonActivity select = (SelectPersonActivity) Host.openNext();
        Crew.tap(select.findViewById(R.id.txt_type_name));
        ((EditText) select.findViewById(R.id.et_search)).setText("刘芳");
        Crew.tap(select.findViewById(R.id.tv_search_cancel));
        Host.idle(1500);
        ListView sections = (ListView) select.findViewById(R.id.list_select_content);
        String found = ProductionCrew.shown(sections);
        assertTrue(found, found.contains("姓名") && found.contains("刘芳") && found.contains("工号, kg002") && !found.contains("张明"));

        View nameSection = sections.getAdapter().getView(0, null, sections);
        ProductionCrew.pick(nameSection.findViewById(R.id.list_type_content), 0);
        ChakanPersonActivity person = (ChakanPersonActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("刘芳", ((TextView) person.findViewById(R.id.user_name)).getText().toString());
        assertEquals("列车员", ((TextView) person.findViewById(R.id.user_position)).getText().toString());
        assertEquals("13800001002", ((TextView) person.findViewById(R.id.user_phone)).getText().toString());
        assertEquals("2020-01-01至2099-12-31", ((TextView) person.findViewById(R.id.user_time)).getText().toString());
    }
}
