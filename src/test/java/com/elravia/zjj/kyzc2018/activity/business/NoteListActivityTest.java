package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train notebook keeps its notes on the centre: write, list, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    private static String dialogText() {
        return Host.dialog() == null ? "" : Host.texts(Host.dialog().getWindow().getDecorView()).toString();
    }

    /** The notebook, and its 新建记事本 pressed: the new note's editor. */
    private static NoteOnlineActivity newNote(NoteListActivity notes) throws Exception {
        Host.clickText(notes.getWindow().getDecorView(), "新建记事本");
        return (NoteOnlineActivity) Host.openNext();
    }

    @Test
    public void aNoteIsSavedListedForTheTrainAndDeleted() throws Exception {
        NoteListActivity notes = Host.open(NoteListActivity.class);
        NoteOnlineActivity editor = newNote(notes);
        ((EditText) editor.findViewById(R.id.tv_note)).setText("3车厕所堵塞，已报修");
        Host.clickText(editor.getWindow().getDecorView(), "保存");
        Host.until(() -> dialogText().contains("保存成功"), 15000);
        Host.press("确定");
        assertTrue(editor.isFinishing());

        Host.clickText(notes.getWindow().getDecorView(), "刷新");
        ListView list = notes.findViewById(R.id.listView);
        Host.until(() -> list.getAdapter().getCount() > 0, 15000);
        int count = list.getAdapter().getCount();
        int last = count - 1;
        assertTrue(Host.texts(list.getAdapter().getView(last, null, list)).toString(),
                Host.texts(list.getAdapter().getView(last, null, list)).contains("3车厕所堵塞，已报修"));
        // who wrote it and when (month, day and time of the save)
        String stamp = "张明" + new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date()) + " \\d\\d:\\d\\d:\\d\\d创建";
        assertTrue(Host.texts(list.getAdapter().getView(last, null, list)).toString(),
                Host.texts(list.getAdapter().getView(last, null, list)).stream().anyMatch(t -> t.matches(stamp)));

        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        Intent open = shadowOf(Host.app()).getNextStartedActivity();
        NoteOnlineActivity opened = Host.open(NoteOnlineActivity.class, open);
        assertEquals("3车厕所堵塞，已报修", ((EditText) opened.findViewById(R.id.tv_note)).getText().toString());
        Host.tap(opened.findViewById(R.id.tv_delete));
        Host.press("确定");
        assertTrue(dialogText(), Host.until(() -> dialogText().contains("删除成功"), 15000));

        Host.clickText(notes.getWindow().getDecorView(), "刷新");
        Host.until(() -> list.getAdapter().getCount() == count - 1, 15000);
        assertEquals(count - 1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyNoteIsNotUploaded() throws Exception {
        NoteOnlineActivity editor = newNote(Host.open(NoteListActivity.class));
        Host.clickText(editor.getWindow().getDecorView(), "保存");
        assertEquals("不能上传空内容", ShadowToast.getTextOfLatestToast());
    }
}
