/*
 * Single-method callback reporting the view and the position of the row to delete.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface ListDelListener {
    public void deletePosition(View v, int position);
}
