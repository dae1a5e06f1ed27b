package com.elravia.zjj.kyzc2018.activity.business;

import android.app.Activity;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Student discount qualification (优惠资质) by ID number (ZC u23). */
@RunWith(RobolectricTestRunner.class)
public class StudentActivityTest {

    private Activity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void query(String idNo) {
        if (screen == null) {
            screen = Host.open(StudentActivity.class);
        }
        ((TextView) screen.findViewById(R.id.et_idNo)).setText(idNo);
        screen.findViewById(R.id.btn_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void aStudentsQualificationAndRemainingTripsAreShown() throws Exception {
        Host.loginCrew("G101");

        query("370102200003034567");

        assertEquals("赵晓雨", text(R.id.tv_student_name));
        assertEquals("山东大学(10422)", text(R.id.tv_school_name));
        assertEquals("济南", text(R.id.tv_from_city_name));
        assertEquals("北京", text(R.id.tv_to_city_name));
        assertEquals("1042220220815", text(R.id.tv_cardNo));
        assertEquals("3", text(R.id.tv_count));
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "赵晓雨"));
    }

    @Test
    public void anIdWithoutQualificationSaysSoAndTheLastStudentLeavesTheScreen() throws Exception {
        Host.loginCrew("G101");
        query("370102200003034567");

        query("110101199001011234");

        List<String> shown = Host.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("未找到该学生的资质和购票记录！") && !shown.contains("赵晓雨"));
    }
}
