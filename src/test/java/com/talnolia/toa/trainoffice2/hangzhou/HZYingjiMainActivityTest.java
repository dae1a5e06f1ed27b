package com.talnolia.toa.trainoffice2.hangzhou;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.activity.Crew;
import com.talnolia.toa.trainoffice2.activity.OnDuty;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 应急处置 (杭州): a Hangzhou crew's one-key start picks a type from the server and opens the emergency
 * chat; the history lists the event.
 */
@RunWith(RobolectricTestRunner.class)
public class HZYingjiMainActivityTest {

    @Test
    public void aHangzhouCrewStartsAnEmergencyOfAServerType() throws Exception {
        Main2Activity main = OnDuty.onTrainInHangzhou();
        HZYingjiMainActivity hz = OnDuty.press(main, "应急处置", HZYingjiMainActivity.class);
        Host.clickText(hz.getWindow().getDecorView(), "一键启动");
        OnDuty.until(() -> Host.app() != null && org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity() != null, 15000);
        HZYingJiActivity types = (HZYingJiActivity) Host.openNext();
        ListView list = types.findViewById(R.id.list_yj_model);
        assertEquals(3, list.getCount());
        Crew.press(types, "设备故障");
        assertTrue(Crew.dialogTexts(), Crew.dialogTexts().contains("事件类型：设备故障"));
        Crew.answer("启动");
        OnDuty.until(() -> new SharePrefBaseData(Host.app()).getHZYingJiQiDong() != null, 15000);
        assertEquals("设备故障", new SharePrefBaseData(Host.app()).getYingJiQiDongType());
        assertTrue(Host.openNext() instanceof HZYingJiChatActivity);

        // 历史记录 → 查询: today's events of the dept list the one just started
        Crew.press(hz, "历史记录");
        HZYingjiHistoryActivity history = Crew.next(HZYingjiHistoryActivity.class).get();
        Crew.labelled(history.findViewById(R.id.txt_start_time), "开始日期", "请选择开始时间");
        Crew.press(history, "查询");
        ListView events = history.findViewById(R.id.list_history);
        OnDuty.until(() -> events.getCount() > 0, 15000);
        String row = Host.texts(Crew.rowView(events, events.getCount() - 1)).toString();
        assertTrue(row, row.contains("事件类型：设备故障") && row.contains("发送人    陈静") && row.contains("G101车次运行在"));
    }
}
