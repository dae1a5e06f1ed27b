package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 车队班组管理: the dept's teams and groups found by name, and a team's groups opened from the result. */
@RunWith(RobolectricTestRunner.class)
public class SelectBanZuActivityTest {

    @Test
    public void teamsAndGroupsAreFoundByNameAndATeamShowsItsGroups() throws Exception {
        SelectBanZuActivity select = searched("高铁");
        ListView sections = (ListView) select.findViewById(R.id.list_select_content);
        String found = ProductionCrew.shown(sections);
        assertTrue(found, found.contains("车队科室") && found.contains("高铁一队") && !found.contains("班组部门"));

        View teamSection = sections.getAdapter().getView(0, null, sections);
        ProductionCrew.pick(teamSection.findViewById(R.id.list_type_content), 0);
        ChaKanBanZuActivity team = (ChaKanBanZuActivity) Host.openNext();
        Host.idle(1500);
        String groups = ProductionCrew.shown(team.findViewById(R.id.list_search));
        assertTrue(groups, groups.contains("一组"));
    }

    @Test
    public void aGroupOpenedFromItsTeamIsChangedNotCreatedAgain() throws Exception {
        SelectBanZuActivity select = searched("高铁");
        ListView sections = (ListView) select.findViewById(R.id.list_select_content);
        ProductionCrew.pick(sections.getAdapter().getView(0, null, sections).findViewById(R.id.list_type_content), 0);
        ChaKanBanZuActivity team = (ChaKanBanZuActivity) Host.openNext();
        Host.idle(1500);
        Crew.press(team, "一组");
        TeamAddAndChangeGroupActivity group = (TeamAddAndChangeGroupActivity) Host.openNext();
        Host.idle(1500);
        ((EditText) group.findViewById(R.id.group_name)).setText("一组A");
        Crew.tap(group.findViewById(R.id.useful_time));
        Crew.answer("下一步");
        Crew.answer("确定");
        Crew.press(group, "确定");
        Crew.answer("提交");
        Crew.dialog("更改信息上传成功。。。", 15000);
        assertFalse(group.isFinishing());
    }

    @Test
    public void aSearchFindingNothingAfterOneWithResultsBringsBackTheFilters() throws Exception {
        SelectBanZuActivity select = searched("高铁");
        EditText search = select.findViewById(R.id.et_search);
        ListView sections = (ListView) select.findViewById(R.id.list_select_content);
        assertTrue(ProductionCrew.shown(sections), sections.isShown() && ProductionCrew.shown(sections).contains("高铁一队"));

        search.setText("无此车队");
        Crew.tap(select.findViewById(R.id.tv_search_cancel));
        Host.idle(1500);
        String screen = ProductionCrew.shown(select.getWindow().getDecorView());
        assertTrue(screen, !sections.isShown() && select.findViewById(R.id.select_title).isShown() && !screen.contains("高铁一队"));
    }

    /** 组织机构, the name typed and searched for */
    private static SelectBanZuActivity searched(String name) throws Exception {
        Crew.press(ProductionCrew.home("kg001", "G101"), "组织机构");
        SelectBanZuActivity select = (SelectBanZuActivity) Host.openNext();
        ((EditText) select.findViewById(R.id.et_search)).setText(name);
        Crew.tap(select.findViewById(R.id.tv_search_cancel));
        Host.idle(1500);
        return select;
    }
}
