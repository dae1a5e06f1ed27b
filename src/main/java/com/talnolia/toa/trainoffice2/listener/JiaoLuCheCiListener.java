/*
 * Callback interface for SelectJiaoLuCheCiEntity rows: the more-click gets the full list and a
 * position, while the item click gets just the tapped entity.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;

import java.util.List;

public interface JiaoLuCheCiListener {
    public void JiaoluCheCiMoreClick(View v, List<SelectJiaoLuCheCiEntity> list, int position);

    public void JiaoluCheCiItemClick(View v, SelectJiaoLuCheCiEntity entity);
}
