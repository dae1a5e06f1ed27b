package com.newland.mtype.module.common.lcd;

import android.util.Log;

import com.newland.mtype.Module;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the ME3x reader's
 * screen. It shows
 * the prompt of a card read until cleared.
 */
public class LCD implements Module {

    private static final String TAG = "NewlandLCD";

    private String text = "";

    /**
     * Shows a prompt (used by the stand-in's card reader).
     */
    public synchronized void show(String text) {
        this.text = text == null ? "" : text;
        Log.i(TAG, "screen: " + this.text);
    }

    public synchronized void clearScreen() {
        text = "";
    }
}
