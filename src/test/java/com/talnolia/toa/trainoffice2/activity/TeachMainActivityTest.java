package com.talnolia.toa.trainoffice2.activity;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 铁路教育在线: the study page the phone carries opens from the online-training home. */
@RunWith(RobolectricTestRunner.class)
public class TeachMainActivityTest {

    @Test
    public void theStudyTileOpensTheStudyPageShippedWithTheApp() throws Exception {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "铁路教育在线");
        TeachMainActivity teach = Crew.next(TeachMainActivity.class).get();
        assertEquals("铁路教育在线", Crew.text(teach, R.id.top_tv_function));

        Crew.press(teach, "在线学习");
        StudyActivity study = Crew.next(StudyActivity.class).get();
        String page = shadowOf((WebView) study.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/study.html", page);
        try (InputStream in = study.getAssets().open("study.html")) {
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void theMenusNotesScreenListsTheKnownProblems() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "菜单");
        Crew.menu("注意事项");
        TeacherActivity notes = Crew.next(TeacherActivity.class).get();
        assertTrue(Crew.text(notes, R.id.teacher_text).startsWith("1，360类的手机保护软件"));
        assertTrue(Host.texts(notes.getWindow().getDecorView()).contains("问题汇总"));
    }
}
