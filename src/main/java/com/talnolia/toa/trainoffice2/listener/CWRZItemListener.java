/*
 * Single-method callback that passes the clicked view and a row position to next.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface CWRZItemListener {
    public void next(View v, int position);
}
