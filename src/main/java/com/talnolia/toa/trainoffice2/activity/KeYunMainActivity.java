/*
 * A menu with three buttons. One opens the submit screen. The other two both open
 * KeYunHistoryActivity with a different title and a msgType of "1" or "2", which that screen sends
 * with its search.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class KeYunMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_main);
        super.onCreate(savedInstanceState, "客运记录");
        btn_main_menu.setVisibility(View.GONE);
    }

    /**
     * 提交模块
     *
     * @param view
     */
    public void submitMessage(View view) {
        jump(AddKeYunModelActivity.class, false);
    }

    /**
     * 历史记录
     *
     * @param view
     */
    public void HistoryData(View view) {
        try {
            // Both history buttons open the same activity and differ only in the title and msgType
            // extras; KeYunHistoryActivity shows the title in its header when it is non-empty.
            Intent intent = new Intent(KeYunMainActivity.this, KeYunHistoryActivity.class);
            intent.putExtra("title", "历史记录");
            intent.putExtra("msgType", "1");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客运记录进行查询
     *
     * @param view
     */
    public void SelectMessage(View view) {
        try {
            Intent intent = new Intent(KeYunMainActivity.this, KeYunHistoryActivity.class);
            intent.putExtra("title", "客运记录查询");
            intent.putExtra("msgType", "2");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
