package com.elravia.zjj.kyzc2018.activity.business;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.settings.UpdateDataActivity;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 换座退差: the seat exchanges of the run are asked for at the chosen station and a
 * station with none says so; an exchanged seat's order is found, the fare difference checked and,
 * once confirmed, recorded and refunded, and the refund is listed in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiChaActivityTest {

    private TuiChaActivity screen;

    @Before
    public void openTheScreen() throws Exception {
        Host.startFiles();
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> !DBUtil.queryAllStopTimes().isEmpty(), 15000);
        // the station dictionary as the settings' "更新数据" writes it from the centre
        File dictionary = new File(FileUtil.dir_appdatas, "station_dic.dat");
        dictionary.delete();
        PreferenceUtils.getInstance().setAppStationDataVersion("1"); // a fresh install's, kept by the app's prefs singleton across tests
        Host.clickText(Host.open(UpdateDataActivity.class).getWindow().getDecorView(), "更新车站");
        assertTrue(Host.idleUntil(() -> read(dictionary).contains("济南西"), 15000));
        screen = Host.open(TuiChaActivity.class);
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), Charset.forName("GB2312"));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void aStationWithoutSeatExchangesSaysNoneWereFound() {
        screen.findViewById(R.id.changetrain_query_from_telecode_flex).performClick();
        Host.pick("南京南");
        assertEquals("南京南", ((TextView) screen.findViewById(R.id.changetrain_query_telecode)).getText().toString());

        screen.findViewById(R.id.btn_changetrain_query).performClick();

        TextView result = screen.findViewById(R.id.changetrain_result_msg);
        Host.idleUntil(() -> result.getVisibility() == View.VISIBLE, 15000);
        assertEquals("未查到\"南京南\"站的席位置换信息,请重新查询.", result.getText().toString());
    }

    @Test
    public void theFareDifferenceOfAnExchangedSeatIsRefundedAndListedInTheRecords() throws Exception {
        screen.findViewById(R.id.changetrain_query_from_telecode_flex).performClick();
        Host.pick("济南西");
        screen.findViewById(R.id.btn_changetrain_query).performClick();
        ExpandableListView exchanges = screen.findViewById(R.id.changetrain_exlist_check);
        assertTrue(((TextView) screen.findViewById(R.id.changetrain_result_msg)).getText() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                Host.idleUntil(() -> exchanges.getExpandableListAdapter().getGroupCount() == 1, 15000));
        assertEquals("1", ((TextView) screen.findViewById(R.id.changetrain_exlist_count_num)).getText().toString());

        // the passenger's old seat 02车 01A (一等座), now 03车 03A (二等座)
        exchanges.expandGroup(0);
        int row = exchanges.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        exchanges.performItemClick(exchanges.getAdapter().getView(row, null, exchanges), row, exchanges.getAdapter().getItemId(row));
        assertTrue(String.valueOf(Host.dialog() == null ? null : Host.texts(Host.dialog().getWindow().getDecorView())),
                Host.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("tuicha") != null, 15000));
        View refund = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("tuicha")).getView();
        assertEquals("原座票价：498.0元\n新座票价：376.0元\n应退金额：122.0元\n原票支付方式：微信/支付宝\n报销凭证领取状态：未领取",
                ((TextView) refund.findViewById(R.id.tv_content)).getText().toString());

        Host.tap(refund.findViewById(R.id.btn_commit));
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("退差成功"), 15000));
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).toString(), Host.texts(Host.dialog().getWindow().getDecorView()).contains("122.0元"));
        Host.press("确定");

        TuiChaRecordActivity records = (TuiChaRecordActivity) Host.openNext();
        ListView list = Host.find(records.getWindow().getDecorView(), ListView.class);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 15000));
        assertTrue(Host.rows(list).toString(), Host.rows(list).get(0).contains("赵晓雨"));
        // 退差时间 is the moment of the refund, not the amount again
        assertTrue(Host.rows(list).toString(), Host.rows(list).get(0).toString().matches("(?s).*\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}.*"));
    }

    @Test
    public void theRecordsButtonOpensTheRefundRecords() {
        screen.findViewById(R.id.ll_recorder).performClick();

        assertEquals(TuiChaRecordActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
