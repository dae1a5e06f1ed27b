/*
 * Lets the user select a run of days in a month grid and then copies the train numbers of those
 * days, or pastes stored ones onto the month. The intent extras give the year, the month, the
 * number of days and a "copy" or "paste" flag. Grid taps set the adapter's start and end
 * positions. The confirm button reads that range and writes either to shared preferences or to the
 * database. It then returns RESULT_OK and finishes.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.GridAdapter;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;

import java.util.ArrayList;
import java.util.List;

public class CopyAndPasteActivity extends BaseActivity {

	private GridView grid_view;
	private GridAdapter adapter;// 自定义的适配器
	private TextView txt_month;
	/**
	 * Read from intent extras in onCreate, each 0 when the extra is absent; dayLength sets how
	 * many cells the grid gets, so 0 leaves it empty.
	 */
	private int year = 0, month = 0, day = 0, dayLength = 0;
	/**
	 * Only "copy" or "paste" gives the confirm button an action; any other value, including null
	 * from a missing extra, makes confirm do nothing after a range is chosen.
	 */
	private String flag = "";
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the dash-joined train string built by a copy before it is stored.
	 */
	private String copyOrPaste = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_copy_and_paste);
		super.onCreate(savedInstanceState, "选择操作区域");
		try {
			Intent intent = getIntent();
			year = intent.getIntExtra("year", 0);
			month = intent.getIntExtra("month", 0);
			day = intent.getIntExtra("day", 0);
			dayLength = intent.getIntExtra("dayofLength", 0);
			flag = intent.getStringExtra("flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	private void initView() {
		grid_view = findViewById(R.id.grid_view);
		txt_month = findViewById(R.id.txt_month);
		txt_month.setText(month + "月车次计划");
		// Labels are always two digits: day 5 becomes "05" and day 12 stays "12", so grid position
		// p shows day p+1.
		for (int i = 1; i <= dayLength; i++) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add(i + "");
			}
		}

		// Both -1 means nothing is selected yet, which the click and confirm handlers test for.
		adapter = new GridAdapter(this, list, -1, -1);
		grid_view.setAdapter(adapter);
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View viewm,
					int position, long id) {
				if (adapter != null) {
					int start = adapter.getStart();// 开始
					int end = adapter.getEnd();// 结束
					// Three states: no selection picks one cell; one cell selected widens it to a
					// range on whichever side was tapped; an existing range is replaced by the
					// tapped cell. Example: tap 3 gives (3,3), tap 7 gives (3,7), tap 5 gives
					// (5,5), and tap 1 from (3,3) gives (1,3).
					if (start == -1) {
						adapter.setBackground(position, position);
					} else if (start == end) {
						if (position < start) {
							start = position;
						} else {
							end = position;
						}
						adapter.setBackground(start, end);
					} else {
						adapter.setBackground(position, position);
					}
				}

			}
		});

		btn_main_menu.setVisibility(View.GONE);
		btn_main_zc.setVisibility(View.VISIBLE);
		btn_main_zc.setText("确定");
		btn_main_zc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (adapter != null) {
						int start = adapter.getStart();// 开始
						int end = adapter.getEnd();// 结束
						List<JiaoluPlanEntity> checiList;
						// start stays -1 until a cell has been tapped, so this branch means the
						// user has not chosen a range yet.
						if (start == -1) {
							// 请选择要操作的日期
							Toast.makeText(CopyAndPasteActivity.this, "请选择要操作的日期",
									Toast.LENGTH_SHORT).show();
						} else {
							if ("copy".equals(flag)) {
								StringBuffer sb = new StringBuffer();
								// Grid positions are used directly as indexes into this list, so
								// the list order must match the days of the grid.
								checiList = dbFunction.getJiaoLuPlanCheciList();
								if (checiList != null && checiList.size() > 0) {
									// Joins the trains of positions start..end with "-": trains
									// "A", "B", "C" at positions 2..4 give "A-B-C". A null or
									// empty list leaves the text empty, and that empty text is
									// still stored.
									for (int i = start; i <= end; i++) {
										if (i == start) {
											sb.append(checiList.get(i)
													.getTrain());
										} else {
											sb.append("-");
											sb.append(checiList.get(i)
													.getTrain());
										}
									}
								}
								copyOrPaste = sb.toString().trim();
								// The stored text is what a later paste reads back.
								sharePrefBaseData.setJiaoluPlan(copyOrPaste);
								setResult(RESULT_OK);
								finish();
							} else if ("paste".equals(flag)) {
								// 将缓存里的交路计划绑定到此月日历
								String temp = sharePrefBaseData.getJiaoluPlan();
								List<JiaoluPlanEntity> returnList = new ArrayList<JiaoluPlanEntity>();
								if (isStrNotEmpty(temp)) {
									// Each dash-separated item becomes one day's train, so the
									// stored string's item count decides how many days are
									// written.
									String[] dataList = temp.split("-");
									for (int i = 0; i < dataList.length; i++) {
										JiaoluPlanEntity entity = new JiaoluPlanEntity();
										// Position start is day start+1, so item i goes to day
										// start+i+1. Example: start 4 with three items writes days
										// 5, 6 and 7.
										int n = start + i + 1;
										// Both selection handlers keep start at or below end, so
										// this test passes whenever a range exists.
										if (start <= end) {
											if (n < 10) {
												entity.setTrain(dataList[i]);
												// Month and day are zero-padded separately: month 5
												// and day 3 give year + "-05-03", while month 11 and
												// day 14 give year + "-11-14".
												if (month < 10) {
													entity.setTime(year + "-0"
															+ month + "-0" + n);
												} else {
													entity.setTime(year + "-"
															+ month + "-0" + n);
												}

											} else {
												entity.setTrain(dataList[i]);
												if (month < 10) {
													entity.setTime(year + "-0"
															+ month + "-" + n);
												} else {
													entity.setTime(year + "-"
															+ month + "-" + n);
												}
											}
										} else {
											break;
										}
										returnList.add(entity);
									}
									Log.e("al_test", returnList.toString());
									if (returnList.size() > 0) {
										for (int i = 0; i < returnList.size(); i++) {
											// Writes one database update per day, keyed by the
											// built date string.
											dbFunction.updateJiaoluCheci11(
													returnList.get(i).getTime(),
													returnList.get(i).getTrain());
										}
									}
									setResult(RESULT_OK);
									finish();
								} else {
									Toast.makeText(
											CopyAndPasteActivity.this,
											"当前复制的交路计划内容为空，请先将复制内容添加至缓存",
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					}
				} catch (Exception e) {
					// Any exception is only printed; the activity then stays open with no result
					// set.
					e.printStackTrace();
				}
			}
		});
	}
}
