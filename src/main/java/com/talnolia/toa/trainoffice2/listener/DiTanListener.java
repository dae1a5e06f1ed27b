/*
 * Callback interface reporting update and delete clicks with the clicked view and the row
 * position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface DiTanListener {
    public void updateClick(View v, int position);

    public void deleteClick(View v, int position);
}
