package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 列车记事: the crew member's note is kept on the phone and shown again next time. */
@RunWith(RobolectricTestRunner.class)
public class MyNotesActivityTest {

    @Test
    public void aSavedNoteIsThereWhenTheNotesAreOpenedAgain() {
        NewMainActivity home = saved("7车厢3号座旅客需在石家庄站下车协助\n餐车备餐已补充");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Crew.press(home, "列车记事");
        MyNotesActivity again = Crew.next(MyNotesActivity.class).get();
        assertEquals("7车厢3号座旅客需在石家庄站下车协助\n餐车备餐已补充", Crew.text(again, R.id.noteedit));
        assertTrue(Host.dialog() != null);
    }

    @Test
    public void aNoteEndingInANewLineKeepsItsLastCharacter() {
        NewMainActivity home = saved("餐车备餐已补充\n");

        Crew.press(home, "列车记事");
        MyNotesActivity again = Crew.next(MyNotesActivity.class).get();
        assertEquals("餐车备餐已补充", Crew.text(again, R.id.noteedit));
    }

    /** 列车记事 opened from the home's 乘务 page, its notice closed, and the note saved: the home. */
    private static NewMainActivity saved(String note) {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "列车记事");
        MyNotesActivity notes = Crew.next(MyNotesActivity.class).get();
        Crew.dialog("功能尚未启用，可定制开发！", 1000);
        Crew.answer("关闭");
        ((EditText) notes.findViewById(R.id.noteedit)).setText(note);
        Crew.press(notes, "保存");
        Crew.until(notes::isFinishing, 15000);
        return home;
    }
}
