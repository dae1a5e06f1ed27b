package com.elravia.zjj.kyzc2018.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The function tab's grid, saved with room to spare, ends in 定制, which opens the shortcut
 * editor; the grid is edited (a function taken off and put back at the end) and saved to prefs
 * businessList, and the function tab's grid takes the new order. While editing, each function's
 * remove / add button shows and moves it between the two grids.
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

    private Main2Activity main;

    /** The function tab's grid saved earlier with two functions; its 定制 opens the editor, 编辑 pressed. */
    private AdjustActivity editing() throws Exception {
        return editing("[{\"str\":\"车门口验票\"},{\"str\":\"换座退差\"}]");
    }

    private AdjustActivity editing(String businessList) throws Exception {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        FinalKit.putString("businessList", businessList);
        main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(0);
        Host.idle(300);
        Host.tapText(main.getSupportFragmentManager().findFragmentByTag("tab1").getView(), "定制");
        AdjustActivity adjust = (AdjustActivity) Host.openNext();
        Host.tap(adjust.findViewById(R.id.btn_t3)); // 编辑
        return adjust;
    }

    @Test
    public void theCustomiseCellOpensTheEditorAndTheGridTakesTheSavedOrder() throws Exception {
        AdjustActivity adjust = editing();
        String first = FuctionControler.fuctionList.get(0);
        String second = "换座退差";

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
        assertEquals(2, saved.size());
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("保存成功"));
        Host.clickText(Host.dialog().getWindow().getDecorView(), "确定");
        Host.idle(300);
        View grid = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        List<String> texts = Host.texts(grid);
        assertTrue(texts.toString(), texts.indexOf(second) >= 0 && (texts.indexOf(first) < 0 || texts.indexOf(first) > texts.indexOf(second)));
    }

    @Test
    public void whileEditingEachFunctionShowsItsRemoveOrAddButtonWhichMovesIt() throws Exception {
        AdjustActivity adjust = editing();
        String first = FuctionControler.fuctionList.get(0);
        View rv1 = adjust.findViewById(R.id.rv1);
        View rv2 = adjust.findViewById(R.id.rv2);

        ImageButton remove = (ImageButton) cell(rv1, first).findViewById(R.id.ibtn_recycler);
        assertTrue(remove.isShown() && remove.getDrawable() != null && remove.getWidth() > 0 && remove.getHeight() > 0);
        Host.tap(remove);
        Host.idle(100);
        assertFalse(Host.texts(rv1).contains(first));
        assertTrue(Host.texts(rv2).contains(first));

        ImageButton add = (ImageButton) cell(rv2, first).findViewById(R.id.ibtn_recycler);
        assertTrue(add.isShown() && add.getDrawable() != null && add.getWidth() > 0 && add.getHeight() > 0);
        Host.tap(add);
        Host.idle(100);
        assertTrue(Host.texts(rv1).contains(first));
        assertFalse(Host.texts(rv2).contains(first));
    }

    private static final String FIVE = "[{\"str\":\"车门口验票\"},{\"str\":\"换座退差\"},{\"str\":\"折返查询\"},"
            + "{\"str\":\"证件丢失\"},{\"str\":\"核验补票\"}]";

    @Test
    public void aFunctionDraggedAndThenRemovedIsTheOneTakenOff() throws Exception {
        AdjustActivity adjust = editing(FIVE);
        RecyclerView rv1 = adjust.findViewById(R.id.rv1);
        View a = cell(rv1, "车门口验票");
        View b = cell(rv1, "换座退差");
        // a dragged cell swaps once its edge passes the far edge of the next one
        Host.drag(a.findViewById(R.id.iv_recycler), (b.getLeft() - a.getLeft()) * 3 / 2, 0);
        Host.idle(500);

        Host.tap(cell(rv1, "车门口验票").findViewById(R.id.ibtn_recycler));
        Host.idle(100);
        assertFalse(Host.texts(rv1).contains("车门口验票"));
        assertTrue(Host.texts(rv1).contains("换座退差"));
        assertTrue(Host.texts(adjust.findViewById(R.id.rv2)).contains("车门口验票"));
    }

    /** The grid's cell that shows the text. */
    private static View cell(View grid, String text) {
        View v = Host.find(grid, text);
        while (v.getParent() != grid) {
            v = (View) v.getParent();
        }
        return v;
    }
}
