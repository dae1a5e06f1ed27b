package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel insurance (乘意险 / 保险查询) of an ID on a train date (insurance_query). */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCheckActivityTest {

    private InsuranceCheckActivity screen;

    /** Today's policies of a 二代证 holder, as the crew asks for them. */
    private void query(String idNo) {
        Host.loginCrew("G101");
        screen = Host.open(InsuranceCheckActivity.class);
        Host.tap(screen.findViewById(R.id.insurance_query_idType_flex));
        ListView types = (ListView) shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ((EditText) screen.findViewById(R.id.insurance_query_idNo)).setText(idNo);
        Host.tap(screen.findViewById(R.id.btn_insurance_query));
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void theInsuranceBoughtWithTodaysTicketIsListed() throws Exception {
        query("110101199206067890"); // 孙丽, Z19 北京西-西安 today, insured

        assertEquals("二代居民身份证", ((TextView) screen.findViewById(R.id.insurance_query_idType)).getText().toString());
        List<List<String>> rows = Host.rows(screen.findViewById(R.id.insurance_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("6210 0000 0000 1234", "Z19", "北京西", "西安", "*丽", "已支付")));
        // the user drags the results up: the query area slides away, the result stays in sight
        Host.swipeUp(screen.findViewById(R.id.insurance_list_query_rv));
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "*丽"));
    }

    @Test
    public void theBerthOfAnInsuredSleeperTicketIsShownAsABerth() throws Exception {
        query("110101199206067890"); // 孙丽's 硬卧 ticket, coach 02 seat 0013

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.insurance_list_query_rv));
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("硬卧", "01号上")));
    }

    @Test
    public void anIdWithoutInsuranceIsToldSo() throws Exception {
        query("110101199001011234"); // 王小明, G101 ticket without insurance

        TextView msg = screen.findViewById(R.id.insurance_result_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertTrue(msg.getText().toString(), msg.getText().toString().startsWith("未查到\"110101199001011234\"的乘意险信息"));
        assertTrue(Host.rows(screen.findViewById(R.id.insurance_list_query_rv)).isEmpty());
    }
}
