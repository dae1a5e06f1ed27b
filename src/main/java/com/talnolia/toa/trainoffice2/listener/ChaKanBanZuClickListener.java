/*
 * Callback interface whose item and more-click methods both receive the clicked view, the whole
 * BanZuEntity list and the tapped position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.BanZuEntity;

import java.util.List;

public interface ChaKanBanZuClickListener {
    public void BanZuItemClick(View v, List<BanZuEntity> list, int position);

    public void BanZuMoreClick(View v, List<BanZuEntity> list, int position);
}
