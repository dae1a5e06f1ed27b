/*
 * Callback interface for list rows: update, delete and search clicks, each reporting the clicked
 * view and the row position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

public interface BiologPreventListener {
    public void updateClick(View v, int position);

    public void deleteClick(View v, int position);

    public void searchClick(View v, int position);
}
