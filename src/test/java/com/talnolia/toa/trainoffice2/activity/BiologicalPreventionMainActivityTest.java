package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 动车组列车病媒生物防治: the checklist form from the 生产作业 hub, submitted and found again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BiologicalPreventionMainActivityTest {

    @Test
    public void aFormFilledFromTheHubIsSubmittedAndFoundBySearch() throws Exception {
        BiologicalPreventionMainActivity main = fromTheHub();
        Host.clickText(main.getWindow().getDecorView(), "上报");
        BiologicalPreventionAddActivity add = (BiologicalPreventionAddActivity) Host.openNext();
        Host.idle(1500);
        String form = ProductionCrew.rows(add.findViewById(R.id.lv));
        assertEquals("[[防鼠], [防蟑螂], [防蚊蝇]]", form);
        // each kind shows all its items, not only the first
        assertTrue(Host.texts(add.findViewById(R.id.lv)).toString(), Host.seen(add.findViewById(R.id.lv), "防鼠板完好"));

        EditText chedihao = add.findViewById(R.id.chedihao);
        chedihao.setText("CRH380AL-2541");
        Host.idle(100);
        // the set number shows whole on one line
        assertTrue(chedihao.getLineCount() == 1 && chedihao.getPaint().measureText("CRH380AL-2541")
                <= chedihao.getWidth() - chedihao.getTotalPaddingLeft() - chedihao.getTotalPaddingRight());
        Host.tap(add.findViewById(R.id.chexin));
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        assertEquals("16辆长编组", ((TextView) add.findViewById(R.id.biaozhunzu)).getText().toString());
        Host.clickText(add.getWindow().getDecorView(), "提交");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("列车长与华铁人员均未签字"));
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        Host.clickText(main.getWindow().getDecorView(), "查询");
        BiologicalPreventionSearchActivity search = (BiologicalPreventionSearchActivity) Host.openNext();
        Host.clickText(search.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        String found = ProductionCrew.rows(search.findViewById(R.id.bolog_prevent_search_lv));
        assertTrue(found, found.contains("G101 次列车确认单") && found.contains(ProductionCrew.today()));
    }

    @Test
    public void aCarTypePickedAfterASearchWasLeftGetsItsOwnStandardGroup() throws Exception {
        BiologicalPreventionMainActivity main = fromTheHub();
        Host.clickText(main.getWindow().getDecorView(), "上报");
        BiologicalPreventionAddActivity add = (BiologicalPreventionAddActivity) Host.openNext();
        Host.idle(1500);

        // 车型 searched for CR400, then the dialog left with back, no type picked
        Host.tap(add.findViewById(R.id.chexin));
        Host.idle(1500);
        ((EditText) Host.dialog().findViewById(R.id.search)).setText("CR400");
        Host.idle(100);
        Host.dialog().onBackPressed();
        Host.idle(100);
        // opened again it lists every type of G101; the second, CR400AF, is picked
        Host.tap(add.findViewById(R.id.chexin));
        Host.idle(500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        assertEquals("CR400AF", ((TextView) add.findViewById(R.id.chexin)).getText().toString());
        assertEquals("8辆短编组重联", ((TextView) add.findViewById(R.id.biaozhunzu)).getText().toString());
    }

    /** 生物防治 as kg201 of G101 opens it on the 生产作业 hub. */
    private static BiologicalPreventionMainActivity fromTheHub() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        DingzhiActivity hub = Host.open(DingzhiActivity.class);
        Host.clickText(hub.getWindow().getDecorView(), "生物防治");
        return (BiologicalPreventionMainActivity) Host.openNext();
    }
}
