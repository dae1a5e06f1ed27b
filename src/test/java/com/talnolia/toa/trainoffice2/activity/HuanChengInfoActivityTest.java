package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;

/** J54 换乘信息: at the terminus the car nearest the exit and the connections, which a long delay loses. */
@RunWith(RobolectricTestRunner.class)
public class HuanChengInfoActivityTest {

    private static void choose(Runnable opener, int item) {
        opener.run();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), item);
    }

    @Test
    public void theExitCarAndTheConnectionsFollowTheArrival() throws Exception {
        ProductionCrew.home("kg101", "D5").HuanCheng(null);
        HuanChengInfoActivity info = (HuanChengInfoActivity) Host.openNext();
        Host.idle(500);
        choose(() -> info.SelectStation(null), 2);
        choose(() -> info.ZFBianClick(null), 0);
        choose(() -> info.SXXingClick(null), 3);
        choose(() -> info.CDBianClick(null), 1);
        info.SelectBtn(null);
        Host.idle(1500);
        TextView content = (TextView) info.findViewById(R.id.txt_content);
        assertEquals("换乘车厢：1\n换乘车次：Z19", content.getText().toString());

        ((EditText) info.findViewById(R.id.edit_wandian)).setText("370");
        info.SelectBtn(null);
        Host.idle(1500);
        assertEquals("换乘车厢：1\n换乘车次：", content.getText().toString());
    }
}
