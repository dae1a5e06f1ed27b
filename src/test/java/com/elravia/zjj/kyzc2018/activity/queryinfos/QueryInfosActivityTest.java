package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.KnowledgeBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the 信息查询 hub lists the single queries and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class QueryInfosActivityTest {

    @Test
    public void theHubListsTheQueriesAndOpensTheOneTapped() throws Exception {
        Host.newProcess();
        Activity hub = Host.open(QueryInfosActivity.class);
        View list = hub.findViewById(R.id.myRecyclerView);

        List<List<String>> rows = Host.rows(list);
        assertEquals(15, rows.size());
        assertTrue(rows.toString(), rows.get(3).contains("余票查询") && rows.get(14).contains("常见问题"));

        Host.clickRow(list, "余票查询");
        assertEquals(LeftTicketCheckActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.clickRow(list, "常见问题");
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(KnowledgeBaseActivity.class.getName(), next.getComponent().getClassName());
    }
}
