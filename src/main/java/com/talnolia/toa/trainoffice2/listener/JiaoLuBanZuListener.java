/*
 * Callback interface for SelectJiaoLuBanZuEntity rows: the more-click gets the full list and a
 * position, while the item click gets just the tapped entity.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;

import java.util.List;

public interface JiaoLuBanZuListener {
    public void JiaoluBanZuMoreClick(View v, List<SelectJiaoLuBanZuEntity> list, int position);

    public void JiaoluBanZuItemClick(View v, SelectJiaoLuBanZuEntity entity);
}
