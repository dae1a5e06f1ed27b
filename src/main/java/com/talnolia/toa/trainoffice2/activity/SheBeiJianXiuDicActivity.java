/*
 * Shows a list of common categories passed in as a JSON array string under the "array" extra.
 * Tapping a row returns that row's fields to the caller with result code 15 and closes the screen.
 * initView parses the array, sets the click listener and then posts LIST to mActivityHandler,
 * whose handler builds the adapter from the same array; initHandler therefore runs first. Row
 * positions index straight into the parsed array.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuDicAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备检修：常用分类
 */
public class SheBeiJianXiuDicActivity extends BaseActivity {
	
	ListView msgListView = null;
	SheBeiJianXiuDicAdapter adapter = null;
	JSONArray array = null;
	Handler mActivityHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_she_bei_jian_xiu_dic);
		super.onCreate(savedInstanceState, "常用分类列表");
		
		initHandler();
		initView();
	}

	private void initView() {
		try {
			String arrayStr = getIntent().getStringExtra("array");
			// If the extra cannot be parsed, the exception skips the rest of initView, so no
			// listener is set and no list is shown.
			array = new JSONArray(arrayStr);
			msgListView = (ListView) findViewById(R.id.msgListView);
			msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						JSONObject item = array.getJSONObject(position);
						Intent intent = new Intent();
						intent.putExtra("value1", item.optString("value1"));
						intent.putExtra("name1", item.optString("name1"));
						intent.putExtra("value2", item.optString("value2"));
						intent.putExtra("name2", item.optString("name2"));
						intent.putExtra("value3", item.optString("value3"));
						intent.putExtra("name3", item.optString("name3"));
						intent.putExtra("value4", item.optString("value4"));
						intent.putExtra("name4", item.optString("name4"));
						// The unnumbered "value" and "name" keys are returned as value5 and name5.
						intent.putExtra("value5", item.optString("value"));
						intent.putExtra("name5", item.optString("name"));
						// Result code 15 is used rather than RESULT_OK, so the caller must test
						// for 15.
						setResult(15, intent);
						finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
			
			mActivityHandler.sendEmptyMessage(WhatHandler.LIST);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭
	public void cancelBtn(View v) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandler() {
		try {
			mActivityHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WhatHandler.LIST:
						try {
							adapter = new SheBeiJianXiuDicAdapter(SheBeiJianXiuDicActivity.this, array);
							msgListView.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				};
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static class WhatHandler {
    	
		public static final int LIST = 62;
    }

}
