/*
 * Callback interface for SuBaoEntity rows: the item click gets one entity, while the more-click
 * gets the list and a position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;

import java.util.List;

public interface SuBaoListener {

    public void SubaoItemClick(View v, SuBaoEntity entity);

    public void SubaoMoreClick(View v, List<SuBaoEntity> list, int position);
}
