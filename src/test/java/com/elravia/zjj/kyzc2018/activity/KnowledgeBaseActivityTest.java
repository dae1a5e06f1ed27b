package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.util.FinalKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The FAQ / knowledge base (常见问题): keyword → titles (/zsk/getTitle) → body text (/zsk/getContentById). */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseActivityTest {

    private Activity screen;

    private void search(String keyword) {
        screen = Host.open(KnowledgeBaseActivity.class);
        ((EditText) screen.findViewById(R.id.edt_search)).setText(keyword);
        Host.tap(screen.findViewById(R.id.btn_search));
    }

    @Test
    public void aKeywordListsTheMatchingTitlesAndATitleOpensItsText() throws Exception {
        search("晚点");
        View titles = screen.findViewById(R.id.rv_infos);
        Host.idleUntil(() -> !Host.rows(titles).isEmpty(), 15000);

        List<List<String>> rows = Host.rows(titles);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("列车晚点时的服务"));
        assertEquals("[\"晚点\"]", FinalKit.fetchString("history_records", ""));

        Host.clickRow(titles, "列车晚点时的服务");
        Host.idleUntil(() -> Host.dialog() != null, 15000);
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).toString(),
                Host.texts(Host.dialog().getWindow().getDecorView()).contains("及时广播晚点原因和预计时间，做好解释工作，必要时提供饮用水。"));
    }

    @Test
    public void aKeywordNoArticleHoldsShowsNoDataAndIsNotKept() throws Exception {
        search("动车组");
        TextView msg = screen.findViewById(R.id.tv_msg);
        Host.idleUntil(() -> "暂无数据".contentEquals(msg.getText()), 15000);

        assertEquals("暂无数据", msg.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("", FinalKit.fetchString("history_records", ""));
    }
}
