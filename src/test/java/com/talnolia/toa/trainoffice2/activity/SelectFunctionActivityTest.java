package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.entity.ActivityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's function search (SelectFunctionActivity): it narrows its menu by name and opens the chosen function. */
@RunWith(RobolectricTestRunner.class)
public class SelectFunctionActivityTest {

    @Test
    public void typingNarrowsTheMenuInItsOrderAndAChosenFunctionOpensInItsPlace() {
        Crew.loggedIn();
        Crew.press(Crew.home(), "搜索功能");
        SelectFunctionActivity search = Crew.next(SelectFunctionActivity.class).get();
        ListView list = search.findViewById(R.id.list_function_search);
        assertEquals(25, list.getCount());

        ((EditText) search.findViewById(R.id.et_search)).setText(" 查询 ");
        Host.idle(100);
        assertEquals(Arrays.asList("经停站通讯录查询", "证件查询", "遗失物品查询", "客运记录模板查询", "车票实名制查询",
                "旅客乘意险查询", "调令历史数据查询", "本机办公文件查询", "列车运行状态查询"), names(list));

        ((EditText) search.findViewById(R.id.et_search)).setText("列车行李");
        Host.idle(100);
        assertEquals(0, list.getCount());
        Crew.tap(search.findViewById(R.id.iv_search_clear));
        assertEquals(25, list.getCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("遗失");
        Host.idle(100);
        Crew.tap(Crew.find(Crew.rowView(list, 0), "遗失物品查询"));
        Crew.next(YishiWupinMainActivity.class);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theKeyPersonEntryOpensItsMenu() {
        Crew.loggedIn();
        Crew.searchFunction(Crew.home(), "重点关注", "重点关注人员管理");
        ZhongDianGuanZhuActivity menu = Crew.next(ZhongDianGuanZhuActivity.class).get();
        assertTrue(Host.texts(menu.getWindow().getDecorView()).contains("重点人员上报"));
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((ActivityEntity) list.getItemAtPosition(i)).getActivityName());
        }
        return out;
    }
}
