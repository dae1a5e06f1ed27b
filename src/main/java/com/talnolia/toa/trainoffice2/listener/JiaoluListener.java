/*
 * Callback interface for JiaoluEntity rows: the more-click gets the list and a position, while the
 * item click gets one entity.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;

import java.util.List;

public interface JiaoluListener {
    public void JiaoluMoreClick(View v, List<JiaoluEntity> list, int position);

    public void JiaoluItemClick(View v, JiaoluEntity entity);
}
