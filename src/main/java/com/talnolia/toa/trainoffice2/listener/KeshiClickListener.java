/*
 * Callback interface where the more-click receives a raw JSONArray and a position, and the item
 * click receives one JSONObject plus its position.
 */
package com.talnolia.toa.trainoffice2.listener;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public interface KeshiClickListener {

    public void KeshiMoreClick(View v, JSONArray array, int position);

    public void KeshiItemClick(View v, JSONObject person, int position);
}
