package com.elravia.zjj.kyzc2018.activity.settings;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: the function tab's grid, saved with room to spare, ends in 定制, which opens the shortcut
 * editor; the grid is edited (a function taken off and put back at the end) and saved to prefs
 * businessList, and the function tab's grid takes the new order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class AdjustActivityTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static List<String> saved() {
        List<String> out = new ArrayList<>();
        for (ItemTouchHelperBean b : JSON.parseArray(FinalKit.fetchString("businessList", ""), ItemTouchHelperBean.class)) {
            out.add(b.getStr());
        }
        return out;
    }

    @Test
    public void theCustomiseCellOpensTheEditorAndTheGridTakesTheSavedOrder() throws Exception {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        // a grid saved earlier with two functions
        FinalKit.putString("businessList", "[{\"str\":\"车门口验票\"},{\"str\":\"换座退差\"}]");
        Main2Activity main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(0);
        Host.idle(300);
        String first = FuctionControler.fuctionList.get(0);
        String second = FuctionControler.fuctionList.get(1);

        Host.tapText(main.getSupportFragmentManager().findFragmentByTag("tab1").getView(), "定制");
        AdjustActivity adjust = (AdjustActivity) Host.openNext();
        Host.tap(adjust.findViewById(R.id.btn_t3)); // 编辑
        View rv1 = adjust.findViewById(R.id.rv1);
        View rv2 = adjust.findViewById(R.id.rv2);
        Host.clickText(rv1, first);
        Host.idle(100);
        Host.clickText(rv2, first);
        Host.idle(100);
        adjust.findViewById(R.id.btn_t3).performClick();

        List<String> saved = saved();
        assertEquals(second, saved.get(0));
        assertEquals(first, saved.get(saved.size() - 1));
        assertEquals(FuctionControler.fuctionList.size(), saved.size());
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("保存成功"));
        Host.clickText(Host.dialog().getWindow().getDecorView(), "确定");
        Host.idle(300);
        View grid = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        List<String> texts = Host.texts(grid);
        assertTrue(texts.toString(), texts.indexOf(second) >= 0 && (texts.indexOf(first) < 0 || texts.indexOf(first) > texts.indexOf(second)));
    }
}
