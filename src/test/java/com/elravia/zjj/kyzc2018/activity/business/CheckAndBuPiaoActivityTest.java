package com.elravia.zjj.kyzc2018.activity.business;

import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A student ticket of the run is checked for the discount qualification; without a
 * collected student card the crew files a make-up ticket record. (Collecting the card needs the
 * Bluetooth ID reader.)
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAndBuPiaoActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    private static String dialogText() {
        return Host.dialog() == null ? "" : Host.texts(Host.dialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void aStudentWithoutAQualificationGetsAMakeUpTicketRecord() {
        CheckAndBuPiaoActivity screen = Host.open(CheckAndBuPiaoActivity.class);
        ListView students = screen.findViewById(R.id.listview);
        assertEquals("the student seat of the run", 1, students.getAdapter().getCount());
        Host.tap(screen.findViewById(R.id.tv_update));
        Host.until(() -> Host.texts(students.getAdapter().getView(0, null, students)).contains("R100000003"), 15000);
        assertTrue(Host.texts(students.getAdapter().getView(0, null, students)).toString(),
                Host.texts(students.getAdapter().getView(0, null, students)).contains("R100000003"));

        students.getAdapter().getView(0, null, students).findViewById(R.id.tv_query).performClick();
        assertTrue(dialogText(), dialogText().contains("是否进行优惠资质查询"));
        Host.press("确定");
        Host.until(() -> dialogText().contains("开具客运记录"), 15000);
        assertTrue(dialogText(), dialogText().contains("未查询到该旅客的学生优惠资质信息"));
        Host.press("开具客运记录");
        Host.find(Host.dialog().getWindow().getDecorView(), EditText.class).setText("a123456");
        Host.press("确定");
        Host.until(() -> dialogText().contains("提交成功"), 15000);

        List<RecordBean> records = DBUtil.getRecordList("3", "G9101");
        RecordBean record = records.get(records.size() - 1);
        assertEquals("02", record.getCoach_no());
        assertEquals("A123456", record.getTicket_no());
    }

    @Test
    public void aMakeUpTicketNumberHasSevenCharacters() {
        CheckAndBuPiaoActivity screen = Host.open(CheckAndBuPiaoActivity.class);
        screen.askTicketNo();
        Host.find(Host.dialog().getWindow().getDecorView(), EditText.class).setText("A12345");
        Host.press("确定");
        assertEquals("请输入7位补票票号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("the input stays open", dialogText().contains("请输入补票票号"));
    }

    @Test
    public void aSoldierShownInTheRowOfAQualifiedStudentStillOffersItsRecordButton() {
        CheckAndBuPiaoActivity screen = Host.open(CheckAndBuPiaoActivity.class);
        ListView rows = screen.findViewById(R.id.listview);
        Host.tap(screen.findViewById(R.id.tv_update));
        Host.until(() -> Host.texts(rows.getAdapter().getView(0, null, rows)).contains("R100000003"), 15000);
        // the centre holds the student's qualification as valid, and a disabled soldier rides on the run
        ZcPsrBean student = DBUtil.queryZcPsrByTicketType("3").get(0);
        student.setStudentValidFlag("Y");
        DBUtil.updateZcPsrBean(student);
        ZcPsrBean soldier = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(student), ZcPsrBean.class);
        soldier.setTicketTypeCode("4");
        soldier.setStudentValidFlag(null);
        soldier.setEticketNO("R100000099");
        DBUtil.saveZcPsr(soldier);

        Host.tapText(screen.getWindow().getDecorView(), "残军");
        Host.tapText(screen.getWindow().getDecorView(), "学生");
        assertTrue(Host.texts(rows).toString(), Host.texts(rows).contains("资质有效"));
        Host.tapText(screen.getWindow().getDecorView(), "残军");

        assertTrue(Host.texts(rows).toString(), Host.texts(rows).contains("空"));
        assertTrue(Host.texts(rows).toString(), Host.seen(rows, "开具客运记录"));
    }
}
