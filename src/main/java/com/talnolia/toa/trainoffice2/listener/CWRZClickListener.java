/*
 * Callback interface with two click methods: one gets the CWRZEntity list, a position and an extra
 * int cs; the other gets a single entity.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import com.talnolia.toa.trainoffice2.entity.CWRZEntity;

import java.util.List;

public interface CWRZClickListener {
    public void cwrzMoreClick(View v, List<CWRZEntity> list, int position, int cs);

    public void cwrzItemClick(View v, CWRZEntity entity);
}
