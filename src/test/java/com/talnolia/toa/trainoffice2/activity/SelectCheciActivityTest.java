package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 车次管理: trains found by code (the team's and the ticket system's), and a train's timetable and teams. */
@RunWith(RobolectricTestRunner.class)
public class SelectCheciActivityTest {

    /** 车次信息 opened from the home and G10 searched; the list of found trains. */
    private static ListView searched() throws Exception {
        Crew.press(ProductionCrew.home("kg001", "G101"), "车次信息");
        SelectCheciActivity select = (SelectCheciActivity) Host.openNext();
        ((EditText) select.findViewById(R.id.et_search)).setText("G10");
        Crew.tap(select.findViewById(R.id.tv_search_cancel));
        Host.idle(1500);
        return (ListView) select.findViewById(R.id.list_select_content);
    }

    @Test
    public void aTrainIsFoundAndItsTimetableAndTeamsShown() throws Exception {
        ListView sections = searched();
        String found = ProductionCrew.shown(sections);
        assertTrue(found, found.contains("已挑选车次") && found.contains("可挑选车次") && found.contains("G101")
                && found.contains("20200101~20991231") && !found.contains("Z19"));

        View picked = sections.getAdapter().getView(0, null, sections);
        ProductionCrew.pick(picked.findViewById(R.id.list_type_content), 0);
        ChaKanCheciActivity train = (ChaKanCheciActivity) Host.openNext();
        Host.idle(2000);
        assertEquals("北京南   至   上海虹桥", ((TextView) train.findViewById(R.id.se_station)).getText().toString());
        assertEquals("2020-01-01   至   2099-12-31", ((TextView) train.findViewById(R.id.checi_state)).getText().toString());
        String timetable = ProductionCrew.shown(train.findViewById(R.id.list_type_more));
        assertTrue(timetable, timetable.contains("济南西") && timetable.contains("08:34发") && timetable.contains("08:32到"));
        String teams = ProductionCrew.shown(train.findViewById(R.id.list_team));
        assertTrue(teams, teams.contains("高铁一队") && teams.contains("动车一队"));
    }

    @Test
    public void moreShowsTheWholeTimetableAndEveryTeam() throws Exception {
        ListView sections = searched();

        ProductionCrew.pick(sections.getAdapter().getView(0, null, sections).findViewById(R.id.list_type_content), 0);
        ChaKanCheciActivity train = (ChaKanCheciActivity) Host.openNext();
        Host.idle(2000);
        assertEquals(3, ((ListView) train.findViewById(R.id.list_type_more)).getAdapter().getCount());
        Crew.press(train, "更多");
        String timetable = ProductionCrew.shown(train.findViewById(R.id.ll_time_layout));
        assertTrue(timetable, timetable.contains("站序04") && timetable.contains("上海虹桥") && !timetable.contains("更多"));
        assertEquals(View.GONE, train.findViewById(R.id.linear_team_layout).getVisibility());

        ProductionCrew.pick(sections.getAdapter().getView(0, null, sections).findViewById(R.id.list_type_content), 0);
        train = (ChaKanCheciActivity) Host.openNext();
        Host.idle(2000);
        Crew.tap(train.findViewById(R.id.ll_team_more));
        assertEquals(4, ((ListView) train.findViewById(R.id.list_team)).getAdapter().getCount());
        String teams = ProductionCrew.shown(train.findViewById(R.id.linear_team_layout));
        assertTrue(teams, teams.split("高铁一队", -1).length == 3 && teams.contains("动车一队") && teams.contains("高铁二队") && !teams.contains("更多"));
        assertEquals(View.GONE, train.findViewById(R.id.ll_time_layout).getVisibility());
    }

    @Test
    public void anEditedTrainIsSaved() throws Exception {
        ListView sections = searched();
        SelectCheciActivity select = (SelectCheciActivity) sections.getContext();
        ProductionCrew.pick(sections.getAdapter().getView(0, null, sections).findViewById(R.id.list_type_content), 0);
        Crew.tap(Host.openNext().findViewById(R.id.linearLayout)); // back from the train's view to the choice
        Crew.tap(Crew.find(select.half_dialog.getWindow().getDecorView(), "编辑车次信息"));
        EditorCheciActivity editor = (EditorCheciActivity) Host.openNext();
        Host.idle(2000);
        Crew.button(editor, "确定");
        Host.idle(2000);
        assertEquals("", ProductionCrew.dialog());
        assertEquals("车次信息修改成功", ShadowToast.getTextOfLatestToast());
    }
}
