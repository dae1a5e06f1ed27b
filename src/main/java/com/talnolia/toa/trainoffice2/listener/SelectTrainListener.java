/*
 * Callback interface with one method receiving a View and an int position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface SelectTrainListener {
    void select(View view, int position);
}
