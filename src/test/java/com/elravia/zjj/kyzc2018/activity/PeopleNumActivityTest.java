package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Another train's boarding and alighting counts (其它车次): train code and date → its
 * stops (u3) → the chosen stop's counts per coach (l26), capacity (l6) and transfers
 * (lklc_check); the code goes into the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleNumActivityTest {

    private Activity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void query(String trainCode) {
        screen = Host.open(PeopleNumActivity.class);
        ((EditText) screen.findViewById(R.id.et_trainCode)).setText(trainCode);
        screen.findViewById(R.id.btn_query2).performClick();
    }

    @Test
    public void theChosenStopShowsTheCountsOfTheOtherTrain() throws Exception {
        Host.loginCrew("G101");

        query("z19");
        Host.idleUntil(() -> Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).toString().contains("郑州"), 15000);
        Host.pick("郑州");
        Host.idleUntil(() -> text(R.id.tv_chenei).equals("2") && !text(R.id.tv_dingyuan).isEmpty(), 15000);

        assertEquals("郑州", text(R.id.tv_station));
        assertEquals("1", text(R.id.tv_upNum));
        assertEquals("0", text(R.id.tv_downNum));
        assertEquals("2", text(R.id.tv_chenei));
        assertEquals("30", text(R.id.tv_dingyuan));
        assertTrue(text(R.id.tv_detail), text(R.id.tv_detail).startsWith("Z19次，") && text(R.id.tv_detail).endsWith("始发，由 北京西 开往 西安"));
        List<List<String>> coaches = Host.rows(screen.findViewById(R.id.listView));
        assertEquals(coaches.toString(), 3, coaches.size());
        assertTrue(PreferenceUtils.getInstance().getTrainHistoryNum().contains("Z19"));
    }

    @Test
    public void anUnknownTrainShowsThatNothingWasFound() throws Exception {
        Host.loginCrew("G101");

        query("X999");
        Host.idleUntil(() -> text(R.id.changetrain_result_msg).startsWith("未查到"), 15000);

        assertTrue(text(R.id.changetrain_result_msg), text(R.id.changetrain_result_msg).startsWith("未查到\"X999\"的上下车人数信息"));
        // no counts stand beside the notice
        assertTrue(!screen.findViewById(R.id.tv_upNum).isShown() && !screen.findViewById(R.id.listView).isShown());
    }
}
