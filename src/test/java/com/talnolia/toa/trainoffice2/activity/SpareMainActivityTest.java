package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;
import standin.StandIns;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 备品补充 / 餐料: by the train's grade the spare items and the coaches they go to come from the
 * server (flag_gettlevel, flag_getbpname), the needed counts are kept on the phone and sent
 * (flag_insbpcount; the food's flag_getinsfood), and 查看申请状态 lists the requests sent (flag_getbpstate,
 * flag_getfstate). Both screens first say the function is not enabled yet.
 */
@RunWith(RobolectricTestRunner.class)
public class SpareMainActivityTest {

    /** 备品信息 from the home, the train's grades loaded and 获取备品 pressed: the coaches are listed. */
    private static SpareMainActivity spareItemsFetched() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "备品信息");
        SpareMainActivity spare = Crew.next(SpareMainActivity.class).get();
        Crew.until(() -> ((Spinner) spare.findViewById(R.id.train_levels)).getCount() == 2, 15000);
        Crew.press(spare, "获取备品");
        ListView coaches = spare.findViewById(R.id.train_lv);
        Crew.until(() -> coaches.getAdapter() != null && coaches.getCount() > 0, 15000);
        return spare;
    }

    @Test
    public void aCoachsNeedOfASpareItemIsKeptAndSent() {
        SpareMainActivity spare = spareItemsFetched();
        ListView coaches = spare.findViewById(R.id.train_lv);
        Spinner items = spare.findViewById(R.id.spare_list);
        assertEquals("卧具", items.getSelectedItem());
        assertEquals(Store.coaches(Store.shared().train(Crew.TRAIN)).size(), coaches.getCount());

        Crew.tap(Crew.rowView(coaches, 0).findViewById(R.id.spare_need_num_et));
        Crew.findEditor().setText("4");
        Crew.answer("确定");
        Crew.press(spare, "保存");
        Crew.until(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        Crew.press(spare, "发送");
        Crew.until(() -> "备品补充请求提交成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);

        List<JSONObject> sent = Store.shared().list("bpcount");
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("一类", last.getString("Train_level"));
        JSONObject need = JSONArray.parseArray(last.getString("data")).getJSONObject(0);
        assertEquals("01", need.getString("t_num"));
        assertEquals("4", need.getString("bp_count"));
        assertEquals("卧具", need.getString("bp_name"));
        // 发送 again with nothing changed: the rows sent are not sent a second time
        Crew.press(spare, "发送");
        Crew.until(() -> "请先编辑并保存要补充的备品信息！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(sent.size(), Store.shared().list("bpcount").size());
        requestListed(spare, last.getString("time"));
    }

    @Test
    public void sendingWithNoCountAsksForOneFirst() {
        SpareMainActivity spare = spareItemsFetched();
        Crew.press(spare, "发送");
        OnDuty.until(() -> "请先编辑并保存要补充的备品信息！".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void theDiningCarsGoodsAreListedForTheTrain() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "餐车信息");
        FoodMainActivity food = Crew.next(FoodMainActivity.class).get();
        ListView goods = food.findViewById(R.id.food_lv);
        Crew.until(() -> goods.getAdapter() != null && goods.getCount() > 1, 15000);
        String rows = ProductionCrew.rows(goods);
        assertTrue(rows, rows.contains("盒饭") && rows.contains("咖啡") && !rows.contains("方便面"));

        // a good's count: a field beside 需求数量, hinted, that the user's finger opens for the number
        Crew.touch(Crew.labelled(Crew.rowView(goods, 0).findViewById(R.id.food_need_num_et), "需求数量", "点击输入"));
        assertTrue(Crew.dialogTexts(), Crew.dialogTexts().contains("请输入需求数量"));
        Crew.findEditor().setText("3");
        Crew.answer("确定");
        assertEquals("3", String.valueOf(((android.widget.TextView) Crew.rowView(goods, 0).findViewById(R.id.food_need_num_et)).getText()));
        Crew.press(food, "发送");
        Crew.until(() -> "餐饮补充请求提交成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        List<JSONObject> sent = Store.shared().list("fcount");
        // 发送 again with nothing changed: the counts sent are not sent a second time
        Crew.press(food, "发送");
        Crew.until(() -> "请填写要提交的信息！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(sent.size(), Store.shared().list("fcount").size());
        requestListed(food, sent.get(sent.size() - 1).getString("time"));
    }

    /** 菜单 → 查看申请状态 → 查询: the request just sent for the train today is listed, waiting for review. */
    private static void requestListed(Activity screen, String sentAt) {
        Crew.press(screen, "菜单");
        Crew.menu("查看申请状态");
        SpareStateActivity states = Crew.next(SpareStateActivity.class).get();
        Crew.press(states, "查询");
        ListView rows = states.findViewById(R.id.detail_list);
        Crew.until(() -> rows.getAdapter() != null && rows.getCount() > 0, 15000);
        assertEquals(java.util.Arrays.asList("状态", "待审核", "申请时间", sentAt), Host.texts(Crew.rowView(rows, rows.getCount() - 1)));
        // 等级's row takes room only where 等级 shows (备品, not 餐车)
        android.view.View level = states.findViewById(R.id.level_tip);
        assertEquals(level.getVisibility() == android.view.View.VISIBLE, ((android.view.View) level.getParent()).getHeight() > 0);
    }

    /**
     * On 站车通道 the spare items come from the dept's server that BaseDataService names for every
     * dept (http://127.0.0.1:8087/TkyServer.asmx), where this class alone has the stand-in listen:
     * the shell is started from its launcher on a fresh phone, as the start does.
     */
    @Test
    public void onTheStationTrainChannelTheSpareItemsComeFromTheDeptsServer() throws Exception {
        StandIns.atNamedAddress(StandIns.DEPT_TKY_PORT);
        Activity screen = Host.open(SplashActivity.class);
        while (!(screen instanceof NewMainActivity)) {
            Host.idle(1000);
            Crew.goOn(screen);
            screen = Host.awaitNext(15000);
        }
        Host.idle(1000);
        ProductionCrew.styled((NewMainActivity) screen, "列表", "乘务");
        Crew.press(screen, "备品信息");
        SpareMainActivity spare = Crew.next(SpareMainActivity.class).get();
        Crew.until(() -> ((Spinner) spare.findViewById(R.id.train_levels)).getCount() == 2, 15000);
        Crew.press(spare, "获取备品");
        ListView coaches = spare.findViewById(R.id.train_lv);
        Crew.until(() -> coaches.getAdapter() != null && coaches.getCount() > 0, 15000);
        assertEquals(Store.coaches(Store.shared().train(Crew.TRAIN)).size(), coaches.getCount());
    }

    @Test
    public void theFoodScreenOpensWithItsNotice() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "餐车信息");
        FoodMainActivity food = Crew.next(FoodMainActivity.class).get();
        Crew.dialog("功能尚未启用，可定制开发！", 5000);
        assertEquals("餐售", Crew.text(food, R.id.top_tv_function));
    }
}
