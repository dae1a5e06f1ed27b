/*
 * Callback interface whose single method receives the clicked view and a list of NewLuruEntity
 * entries.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;

import java.util.List;

public interface BanZuJiaoJieListener {

    public void JiaoJieLuRuClick(View v, List<NewLuruEntity> list);
}
