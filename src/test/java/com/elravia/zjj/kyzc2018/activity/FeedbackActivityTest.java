package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feedback screen (reached from the login screen) only checks its text; nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity open() throws Exception {
        Host.clickText(Host.open(LoginActivity.class).getWindow().getDecorView(), "反馈");
        return (FeedbackActivity) Host.openNext();
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        FeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.tv_content)).setText("   ");

        Host.clickText(screen.getWindow().getDecorView(), "提交");

        assertEquals("不能上传空内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithUnsentTextAsksFirstAndCancelDiscardsIt() throws Exception {
        FeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.tv_content)).setText("扫码偶尔失灵");

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        String dialog = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("您编辑的内容尚未提交，是否提交？"));

        Host.clickText(Host.dialog().getWindow().getDecorView(), "取消");
        assertTrue(screen.isFinishing());
    }
}
