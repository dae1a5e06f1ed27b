/*
 * Lists the system messages stored for the current employee, and opens MsgDetailActivity for a
 * tapped one with its id in the "msgid" extra. Every resume rebinds the views and posts
 * NEED_REFRESH_LIST. The handler then reloads the rows through DBFunction, refilling the same list
 * after the first load, and shows either the list or the no-data label.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.adapter.MsgAdapter;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity {

	private ListView listView;// 列表控件
	private TextView noData;// 无数据显示
	private MsgAdapter listAdapter;// listview的adapter

	/**
	 * 带列表显示的数据
	 */
	private ArrayList<EntitySysMsgDb> dataList;


	/**
	 * 需要刷新列表
	 */
	public static final int NEED_REFRESH_LIST = 99;

	DBFunction dbf = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msglist);
		initHandler();
		// Lowers the application's notification counter through reduceNotifiID, but only while it
		// is above 100.
		if (TrainOfficeApplication.instance.NotificationID > 100) {
			TrainOfficeApplication.instance.reduceNotifiID();
		}
		try {
			dbf = new DBFunction(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a notice that the function is not yet enabled, with a close button that only dismisses
	 * it.
	 */
	public void showInfo() {
		 CommonUtil.showDialog(MsgListActivity.this, "功能尚未启用！", true, null, null,
			 "关闭",
				new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "功能介绍");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the detail screen reloads the list and shows any
		// read-state changes.
		initUI();
	}

	private void initUI() {
		listView = (ListView) findViewById(R.id.list);
		TextView header_str = (TextView) findViewById(R.id.top_tv_function);
		header_str.setText(getString(R.string.main_menu_item_train_sys_message));
		noData = (TextView) findViewById(R.id.nodata);
		View back = findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		back.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against a tap on a position beyond the loaded rows; only the message id
				// is passed on.
				if (dataList!=null&&dataList.size()>position) {
					int msgid=dataList.get(position).get_id();
					String peopleid=dataList.get(position).getFrom_peopleid();
					String people_deptcode=dataList.get(position).getFrom_people_deptcode();
					Intent intent = new Intent(MsgListActivity.this,
							MsgDetailActivity.class);
					intent.putExtra("msgid", msgid);
					
					Log.e(tag, "msgId:"+msgid);
					startActivity(intent);
				}
			}
		});
		mHandler.sendEmptyMessage(NEED_REFRESH_LIST);
	}

	private void initHandler() {
		try {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					switch (msg.what) {
					// On first load, dataList stays null when the query returns nothing, and the
					// adapter is built with it; later refreshes take this same path until rows
					// exist.
					case NEED_REFRESH_LIST:
						SharePrefBaseData shareData=new SharePrefBaseData(MsgListActivity.this.getApplicationContext());
						// ==========更新列表start================
						if (dataList != null) {// 此时列表收到新消息，需要更新显示数据
							dataList.clear();
							List<EntitySysMsgDb> tempList = dbf.getSysMsgList(shareData.getCurrentEmployee());
							if (tempList!=null) {
								dataList.addAll(tempList);
							}
							listAdapter.notifyDataSetChanged();
						} else { // 第一次显示此时没有数据
							List<EntitySysMsgDb> tempList = dbf.getSysMsgList(shareData.getCurrentEmployee());
							// The adapter gets an empty selection list, so no row starts selected.
							ArrayList<Integer> SelectedList = new ArrayList<Integer>();
							if (tempList != null && tempList.size() > 0) {
								dataList = new ArrayList<EntitySysMsgDb>();
								dataList.addAll(tempList);
							}
							listAdapter = new MsgAdapter(MsgListActivity.this,mHandler, dataList,
									SelectedList);
							listView.setAdapter(listAdapter);
							listAdapter.notifyDataSetChanged();
						}
						// With no rows, the list is hidden and the no-data label is shown instead.
						if (dataList != null && dataList.size() > 0) {
							noData.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						} else {
							noData.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
