package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;

/** 换乘信息: at a station the car nearest its exit and the trains leaving the city later that day, which a long delay loses. */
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
        assertEquals("换乘车厢：1\n换乘车次：Z19、D6", content.getText().toString());

        ((EditText) info.findViewById(R.id.edit_wandian)).setText("370");
        Crew.press(info, "查询");
        Host.idle(1500);
        assertEquals("换乘车厢：1\n换乘车次：", content.getText().toString());

        // 锦州南 (10:10, 370 minutes late): its way out at the train's tail, D6 leaving at 18:50
        choose(() -> Host.tap(info.findViewById(R.id.txt_station)), 1);
        Crew.press(info, "查询");
        Host.idle(1500);
        assertEquals("换乘车厢：8\n换乘车次：D6", content.getText().toString());
    }
}
