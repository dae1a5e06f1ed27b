package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 备品管理: the warehouses (flag_czsc_bpckget) and the chosen one's catalogue
 * (flag_czsc_bpget, kept in the phone's DB), a count set on an item and the whole list sent
 * (flag_czsc_bpsave).
 */
@RunWith(RobolectricTestRunner.class)
public class TianJiaBeiPinMainActivityTest {

    @Test
    public void anItemsCountFromAWarehousesCatalogueIsSent() {
        Crew.loggedIn();
        Crew.press(Crew.home(), "备品管理");
        TianJiaBeiPinMainActivity main = Crew.next(TianJiaBeiPinMainActivity.class).get();
        Host.idle(1500);
        Crew.tap(main.findViewById(R.id.tjbp_begin_date));
        Crew.pickDate(2024, 3, 5);
        Crew.tap(main.findViewById(R.id.tjbp_begin_time));
        Crew.pickTime(7, 5);
        Crew.tap(main.findViewById(R.id.tjbp_cangku));
        Crew.choose("北京南站备品库");
        Crew.press(main, "下一步");

        TjbpDetailActivity detail = Crew.next(TjbpDetailActivity.class).get();
        Crew.dialog("备品数据加载完毕···", 15000);
        Crew.answer("确定");
        Crew.tap(detail.findViewById(R.id.bpzl));
        Crew.choose("卧具类");
        Crew.tap(detail.findViewById(R.id.bpname));
        Crew.choose("被套");
        Crew.press(detail, "查询");
        ListView items = detail.findViewById(R.id.bpmx_list);
        assertEquals(2, items.getCount());
        List<String> first = Host.texts(Crew.rowView(items, 0));
        assertTrue(first.toString(), first.contains("被套") && first.contains("1.5m") && first.contains("条"));

        Crew.tap(Crew.rowView(items, 0).findViewById(R.id.tjbp_num));
        Crew.findEditor().setText("20");
        Crew.answer("确定");
        Crew.press(detail, "提交");
        Crew.dialog("数据发送成功，即将关闭当前界面···", 15000);

        List<JSONObject> sent = Store.shared().list("czsc_bp");
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("北京南站备品库", last.getString("ck"));
        assertEquals("2024-03-05", last.getString("sdate"));
        JSONArray lines = JSONArray.parseArray(last.getString("data"));
        assertEquals(4, lines.size());
        assertEquals("20", lines.getJSONObject(0).getString("num"));
    }
}
