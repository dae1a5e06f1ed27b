/*
 * Single-method callback whose daka passes an int action, a msgid and an id string.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface YingjiDakaListener {
    public void daka(View v, int action, String msgid, String id);
}
