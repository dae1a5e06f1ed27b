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
        Crew.press(ProductionCrew.listHome("kg101", "D5"), "换乘信息");
        HuanChengInfoActivity info = (HuanChengInfoActivity) Host.openNext();
        Host.idle(500);
        choose(() -> Host.tap(info.findViewById(R.id.txt_station)), 2);
        choose(() -> Host.tap(info.findViewById(R.id.txt_zf_bian)), 0);
        choose(() -> Host.tap(info.findViewById(R.id.txt_sx_xing)), 3);
        choose(() -> Host.tap(info.findViewById(R.id.txt_cd_bian)), 1);
        Crew.press(info, "查询");
        Host.idle(1500);
        TextView content = (TextView) info.findViewById(R.id.txt_content);
        assertEquals("换乘车厢：1\n换乘车次：Z19", content.getText().toString());

        ((EditText) info.findViewById(R.id.edit_wandian)).setText("370");
        Crew.press(info, "查询");
        Host.idle(1500);
        assertEquals("换乘车厢：1\n换乘车次：", content.getText().toString());
    }
}
