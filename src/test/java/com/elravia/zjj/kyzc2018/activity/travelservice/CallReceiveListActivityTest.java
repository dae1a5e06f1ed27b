package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 商务座服务单: refreshing the list fetches the run's business-seat calls (web 39) into the
 * DB and the 呼叫单 page; a call opened from the page is signed for (web 38) and shows the signer.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiveListActivityTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static View callPage(CallReceiveListActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallReceiveListFragment) {
                return f.getView().findViewById(R.id.tfh_callReceive);
            }
        }
        throw new AssertionError("no 呼叫单 page");
    }

    @Test
    public void theRunsCallsAreFetchedAndACallIsSignedFor() throws Exception {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        CallReceiveListActivity screen = Host.open(CallReceiveListActivity.class);

        Host.tap(screen.findViewById(R.id.tv_refresh));
        assertTrue(Host.idleUntil(() -> DBUtil.getAllCallReceiveBeanList().size() == 1, 15000));
        Host.idle(100);
        Host.clickRow(callPage(screen), "需要一条毛毯");
        CallReceiveActivity call = (CallReceiveActivity) Host.openNext();
        List<String> seen = Host.texts(call.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("需要一条毛毯") && seen.contains("G101") && seen.contains("未签收"));

        Host.tap(call.findViewById(R.id.btn_receive));
        Host.press("确定");
        assertTrue(Host.idleUntil(() -> "2".equals(DBUtil.getAllCallReceiveBeanList().get(0).getStatus()), 15000));
        assertEquals("【张明】已签收", ((TextView) call.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, call.findViewById(R.id.btn_receive).getVisibility());
    }

    @Test
    public void thePickUpPageShowsItsTable() throws Exception {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        CallReceiveListActivity screen = Host.open(CallReceiveListActivity.class);

        Host.tapText(screen.findViewById(R.id.stl), "接送服务");
        Host.frames(screen.getWindow().getDecorView());
        View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickUpServiceFragment) {
                page = f.getView();
            }
        }
        assertTrue(Host.texts(screen.getWindow().getDecorView()).toString(), page != null && Host.seen(page, "证件号"));
    }
}
