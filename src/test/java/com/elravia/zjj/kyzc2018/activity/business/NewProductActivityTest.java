package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The count / periodic tickets (计次·定期票) of a passenger's ID are listed, with the reason
 * a product cannot be booked; booking a ride on a product (补填约单) gives a seat on this train and
 * the booking is then listed; the stations are checked before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {

    /** 孙立 of stubs/data/products.json: a 京沪计次票 with rides left and an expired 京沪定期票. */
    private static final String HOLDER = "110101198807075678";

    private ListView list;

    @Before
    public void signOn() throws Exception {
        // the dictionaries the start copies (with the station dictionary of data version "1")
        Host.startFiles();
        FileUtil.copyAssetFileToFiles(Host.app(), "station_dic.dat", FileUtil.dir_appdatas);
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> !DBUtil.queryAllStopTimes().isEmpty() && !PreferenceUtils.getInstance().getTrainNo().isEmpty(), 15000);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private List<List<String>> products() {
        NewProductActivity screen = Host.open(NewProductActivity.class,
                new Intent(Host.app(), NewProductActivity.class).putExtra("idNo", HOLDER));
        list = screen.findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000);
        return Host.rows(list);
    }

    private NewProductWriteConfirmActivity book(String product) throws Exception {
        List<List<String>> rows = products();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(product)) {
                Host.tap(list.getAdapter().getView(i, null, list).findViewById(R.id.btn_order));
            }
        }
        return (NewProductWriteConfirmActivity) Host.openNext();
    }

    private String dialogText() {
        return String.join(" ", Host.texts(Host.dialog().getWindow().getDecorView()));
    }

    @Test
    public void theHoldersProductsAreListedAndAnExpiredOneTellsWhyItCannotBeBooked() {
        List<List<String>> rows = products();

        assertEquals(2, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(java.util.Arrays.asList("京沪计次票", "剩余/总次数：10/20", "发站：北京南、济南西")));
        assertTrue(rows.get(1).toString(), rows.get(1).contains("不可用原因：该产品已过期，无法约号，请选择其它产品或进行补票操作"));
    }

    @Test
    public void bookingARideOnTheProductGivesASeatOnThisTrainAndListsTheBooking() throws Exception {
        NewProductWriteConfirmActivity confirm = book("京沪计次票");
        assertEquals("北京南", ((EditText) confirm.findViewById(R.id.et_fromStation)).getText().toString());
        assertEquals("上海虹桥", ((EditText) confirm.findViewById(R.id.et_toStation)).getText().toString());

        confirm.findViewById(R.id.btn_order).performClick();
        Host.press("确定");
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && dialogText().contains("补填约单成功"), 15000));
        assertTrue(dialogText(), dialogText().contains("乘车人：孙立"));
        Host.press("确定");

        ListView bookings = confirm.findViewById(R.id.listView);
        assertTrue(Host.idleUntil(() -> bookings.getAdapter() != null && bookings.getAdapter().getCount() == 1, 15000));
        assertTrue(Host.rows(bookings).toString(), Host.rows(bookings).get(0).toString().contains("G101"));
    }

    @Test
    public void aRideAgainstTheTrainsDirectionIsRefusedBeforeAnythingIsSent() throws Exception {
        NewProductWriteConfirmActivity confirm = book("京沪计次票");
        ((EditText) confirm.findViewById(R.id.et_fromStation)).setText("上海虹桥");
        ((EditText) confirm.findViewById(R.id.et_toStation)).setText("北京南");

        confirm.findViewById(R.id.btn_order).performClick();
        Host.press("确定");

        assertTrue(dialogText(), dialogText().contains("发到站顺序错误"));
    }
}
