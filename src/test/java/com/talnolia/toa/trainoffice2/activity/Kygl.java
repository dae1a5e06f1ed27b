package com.talnolia.toa.trainoffice2.activity;

import android.view.View;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** Main2Activity's 客运管理 tab as the user works it: the bottom tab, a page of its pager, an entry of the page. */
final class Kygl {

    private Kygl() {
    }

    /** Taps the bottom tab 客运管理, then the page (客运管理 or 生产作业), then the entry with this label. */
    static void tap(Main2Activity main, String page, String label) {
        View root = main.getWindow().getDecorView();
        assertTrue("bottom tab", Host.clickText(root, "客运管理"));
        Host.idle(300);
        assertTrue(page, Host.clickText(root, page));
        Host.idle(300);
        assertTrue(label, Host.clickText(root, label));
    }
}
