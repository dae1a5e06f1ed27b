/*
 * Lists the jiaolu plans stored on the device, shows one plan's groups that are not yet uploaded,
 * and uploads or deletes plans on request. The menus built in initView and one_inf set the
 * selected plan in entity and TrainSign. startPlanUpload then fetches that plan's pending groups
 * into list_upload, and upload sends them one at a time. Each finished request posts message 100
 * to mHandler, which advances count and starts the next group. After the last group it reports
 * failures or deletes the plan locally, and when isAll is set it moves on through list_inf using
 * count_jiaolu. The fields entity, TrainSign, count and failed_list are shared by all these steps.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.JiaoLuHistoryItemAdapter;
import com.talnolia.toa.trainoffice2.adapter.JiaoLuPlanHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.JiaoLuPlanUploadAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiaoLuPlanHistoryActivity extends BaseActivity {
	/**
	 * count is the index in list_upload of the group being sent. count_jiaolu is the position in
	 * list_inf of the next plan in a submit-all run; plans that fail stay in the list, so it also
	 * steps past them. count_dialog is the step shown in the progress text.
	 */
	int count = 0, count_jiaolu = 0, count_dialog = 0, upload_size = 0;
	private Calendar cal = Calendar.getInstance();
	/**
	 * Milliseconds in one day, added once per item id in toJsonArray to shift the plan's end date.
	 */
	private long day_time = 24 * 60 * 60 * 1000;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private ListView jiaoluplan_lv = null, one_jiaoluplan_lv = null;
	/**
	 * The plan currently acted on; upload and toJsonArray read its train sign, end time and cycled
	 * flag.
	 */
	private JiaoLuPlanInfEntity entity = null;
	private JiaoLuPlanHistoryAdapter adapter = null;
	private JiaoLuHistoryItemAdapter adapter_1 = null;
	/**
	 * Groups whose upload failed in the current plan's run; read when message 100 finds the last
	 * group done.
	 */
	private List<JiaoLuPlanBanzuEntity> failed_list = new ArrayList<>();
	private List<JiaoLuPlanBanzuEntity> list_banzu = new ArrayList<>();
	private List<JiaoLuPlanInfEntity> list_inf = new ArrayList<>();
	private List<JiaoLuPlanCheciItemEntity> list_checi = new ArrayList<>();
	/**
	 * Menu labels; the click handlers switch on the label text, so each entry must match its case
	 * string exactly.
	 */
	private List<String> list_1 = new ArrayList<>();
	private List<String> list_2 = new ArrayList<>();

	/**
	 * back is true when the plan list is showing and the next back press closes the activity;
	 * opening a plan's groups or finishing an upload sets it false.
	 */
	private boolean isAll = false, back = false;
	/**
	 * Pending groups of the plan being uploaded, indexed by count and by count_dialog.
	 */
	private List<JiaoLuPlanBanzuEntity> list_upload = null;
	String TrainSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jiaoluplan_history);
		super.onCreate(savedInstanceState, "本机交路计划记录");
		try {
			initHandle();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// While back is false, a press only returns to the plan list and sets back; a press
			// while back is true finishes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) // 监控/拦截/屏蔽返回键
			{
				if (back) {
					finish();
				} else {
					back = true;
					jiaoluplan_lv.setVisibility(View.VISIBLE);
					one_jiaoluplan_lv.setVisibility(View.GONE);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		try {
			jiaoluplan_lv = (ListView) findViewById(R.id.jiaoluplan_lv);
			one_jiaoluplan_lv = (ListView) findViewById(R.id.one_jiaoluplan_lv);
			// Later removals from list_inf are each followed by adapter.setList, so the list view
			// reflects them.
			list_inf = dbFunction.getJiaoLuPlanInfEntityList();
			adapter = new JiaoLuPlanHistoryAdapter(list_inf, this);
			jiaoluplan_lv.setAdapter(adapter);
			// Starts with no rows; WHAT_MORE fills it with the chosen plan's groups.
			adapter_1 = new JiaoLuHistoryItemAdapter(this, null, true);
			one_jiaoluplan_lv.setAdapter(adapter_1);
			list_1.add("提交所有本机交路计划记录");
			list_1.add("清除本机所有交路计划记录");
			list_2.add("提交本机当前交路计划");
			list_2.add("清除本机当前交路计划");
			list_2.add("继续编辑");

			try {
				// Same toggle as the back key in onKeyDown.
				btnBack = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (back) {
							finish();
						} else {
							back = true;
							jiaoluplan_lv.setVisibility(View.VISIBLE);
							one_jiaoluplan_lv.setVisibility(View.GONE);
						}
					}
				};
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// 主菜单按钮
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 显示/隐藏 下拉菜单
					showHalfDialogLv(list_1, "返回");
					ListView dialogList = (ListView) half_dialog.findViewById(R.id.dialog_lv);
					dialogList
							.setAdapter(new ArrayAdapter<String>(JiaoLuPlanHistoryActivity.this,
									android.R.layout.simple_list_item_1, list_1));
					dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							try {
								switch (list_1.get(position)) {
									case "提交所有本机交路计划记录":
										half_dialog.dismiss();
										isAll = true;
										// Submit-all begins with the first stored plan; on an
										// empty list this get throws and the exception is only
										// printed.
										entity = list_inf.get(0);
										TrainSign = entity.getTrainSign();
										startPlanUpload();
										break;
									case "清除本机所有交路计划记录":
										half_dialog.dismiss();
										CommonUtil.showDialog(JiaoLuPlanHistoryActivity.this, "是否清空本地所有交路计划", false,
												"取消", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}, "确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Clears the three tables for every plan, then
														// empties the in-memory list and refreshes the view.
														dbFunction.qingkongJiaoLuPlanInfEntity();
														dbFunction.qingkongAllJiaoLuPlanBanzuEntity();
														dbFunction.qingkongnAllJiaoLuPlanCheciItemEntity();
														list_inf.clear();
														adapter.setList(list_inf);
														dialog.dismiss();
													}
												}, "提示");
										break;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes for mHandler; both expect an int "sel_id" in the data bundle giving the row's
	 * index in list_inf.
	 */
	public final static int WHAT_MORE = 0x1020;
	public final static int WHAT_ONE_PLAN = 0x1021;

	private void initHandle() {
		try {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case WHAT_MORE:
							try {
								Bundle bundle = msg.getData();
								int pos = bundle.getInt("sel_id");
								jiaoluplan_lv.setVisibility(View.GONE);
								one_jiaoluplan_lv.setVisibility(View.VISIBLE);
								entity = list_inf.get(pos);
								List<JiaoLuPlanBanzuEntity> list = dbFunction
										.getOrderJiaoLuPlanBanzuEntityList(entity.getTrainSign());
								// Drops groups already uploaded; i-- steps back after each removal
								// so the element shifted into slot i is not skipped.
								for (int i = 0; i < list.size(); i++) {
									JiaoLuPlanBanzuEntity ent = list.get(i);
									if (ent.isUpload()) {
										list.remove(ent);
										i--;
									}
								}
								adapter_1.setList(list);
								back = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case WHAT_ONE_PLAN:
							try {
								Bundle bundle = msg.getData();
								int selId = bundle.getInt("sel_id");
								one_inf(selId);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							break;

						case 211:
							try {
								String str = "";
								// Builds the progress bar text: num is at least 30 cells, with one
								// ">" per finished step and "." for the rest, then "step/total".
								// With 3 groups and count_dialog 1 this gives one ">", 29 dots and
								// "1/3".
								count_dialog++;
								int num = list_upload.size() >= 30 ? list_upload
										.size() : 30;
								for (int i = 0; i < num; i++) {
									if (count_dialog > i)
										str += ">";
									else
										str += ".";
								}
								str += (count_dialog + "/" + list_upload.size());
								// count_dialog is 1-based, so the group named is the one at
								// count_dialog - 1; in this code, 211 is posted only from
								// startPlanUpload.
								String str_1 = "正在上传："
										+ TrainSign
										+ "的"
										+ list_upload
										.get(count_dialog - 1).getGroupName() + "\n" + str;
								try {
									if (progress == null) {
										progress = new ProgressDialog(
												JiaoLuPlanHistoryActivity.this);
										progress.setCancelable(false);
									}
									if (progress != null) {
										if (msg != null) {
											progress.setMessage(str_1);
										} else {
											progress.setMessage("Please wait...");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case 100:
							// Posted after every group, whether it succeeded or failed; once count
							// reaches list_upload.size(), the plan is done.
							try {
								// 一个班组表上传完成
								count++;
								String err = "";
								if (count < list_upload.size()) {
									upload(list_upload.get(count));
								} else {
									// Resets for the next plan, so a submit-all run starts each
									// plan at its first pending group.
									count = 0;
									count_dialog = 0;
									if (failed_list != null
											&& failed_list.size() > 0) {
										// A failed plan stays in list_inf, so count_jiaolu moves
										// past it to reach the next plan.
										count_jiaolu++;
										for (JiaoLuPlanBanzuEntity entity : failed_list) {
											if (isStrNotEmpty(err)) {
												// Failed group names are joined by "/"; groups A and
												// B give "A/B" followed by the notice.
												err += "/"
														+ entity.getGroupName();
											} else {
												err += entity.getGroupName();
											}
										}
										err += "上传失败，未上传信息以保存到本地";
									} else {
										// All groups were sent, so the plan's rows in the three
										// tables are removed. With no pending groups,
										// startPlanUpload posts 100 directly: count becomes 1,
										// which is not below size 0, failed_list is empty, and the
										// plan is reported uploaded and deleted.
										err = TrainSign + "的所有信息上传成功。。。";
										dbFunction
												.delAllJiaoLuPlanCheciItemEntity(TrainSign);
										dbFunction
												.delJiaoLuPlanInfEntity(TrainSign);
										dbFunction
												.delAllJiaoLuPlanBanzuEntity(TrainSign);
										// Removes the uploaded plan itself, so its position in
										// list_inf does not matter.
										list_inf.remove(entity);
									}
									jiaoluplan_lv.setVisibility(View.GONE);
									one_jiaoluplan_lv.setVisibility(View.VISIBLE);
									back=false;
									adapter.setList(list_inf);
									Toast.makeText(
											JiaoLuPlanHistoryActivity.this,
											err, Toast.LENGTH_LONG).show();
									if (isAll) {
										if (list_inf != null
												&& list_inf.size() > 0) {
											// Example with plans P0, P1, P2: P0 succeeds and is
											// removed, so index 0 now picks P1. P1 fails, so
											// count_jiaolu becomes 1 and picks P2. P2 succeeds and
											// is removed, leaving one plan, so 1 >= 1 ends the run
											// and closes the progress dialog.
											if (count_jiaolu >= list_inf
													.size()) {
												count_jiaolu = 0;
												try {
													if (progress != null
															&& progress
															.isShowing()) {
														progress.dismiss();
													}
												} catch (Exception e1) {
													e1.printStackTrace();
												}
											} else {
												entity = list_inf
														.get(count_jiaolu);
												TrainSign = entity
														.getTrainSign();
												list_upload = dbFunction
														.JiaoLuPlanBanzuNoUploadEntityList(TrainSign);
												// count was reset to 0 above, so this sends the next
												// plan's first pending group.
												upload(list_upload.get(count));
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
				}
			};
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void one_inf(int selId) {
		// Sets entity and TrainSign for the per-plan menu actions below.
		entity = list_inf.get(selId);
		TrainSign = entity.getTrainSign();

		// 显示/隐藏 下拉菜单
		showHalfDialogLv(list_2, "返回");
		ListView dialogList = (ListView) half_dialog.findViewById(R.id.dialog_lv);
		dialogList.setAdapter(new ArrayAdapter<String>(
				JiaoLuPlanHistoryActivity.this, android.R.layout.simple_list_item_1,
				list_2));
		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					switch (list_2.get(position)) {
						case "提交本机当前交路计划":
							half_dialog.dismiss();
							isAll = false;
							// Uploads only this plan; with isAll false, message 100 does not move
							// on to other plans.
							startPlanUpload();
							break;
						case "清除本机当前交路计划":
							half_dialog.dismiss();
							CommonUtil.showDialog(JiaoLuPlanHistoryActivity.this, "是否清除交路计划：" + entity.getTrainSign(), false,
									"取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											dialog.dismiss();
										}
									}, "确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											dbFunction
													.delAllJiaoLuPlanCheciItemEntity(TrainSign);
											dbFunction
													.delJiaoLuPlanInfEntity(TrainSign);
											dbFunction
													.delAllJiaoLuPlanBanzuEntity(TrainSign);
											// Removes the plan from the database and from
											// list_inf, the same steps as the success path of
											// message 100.
											list_inf.remove(entity);
											adapter.setList(list_inf);
											dialog.dismiss();
										}
									}, "提示");
							break;
						case "继续编辑":
							half_dialog.dismiss();
							Intent intent = new Intent(JiaoLuPlanHistoryActivity.this,
									JiaoLuPlanAddActivity.class);
							// Reopens the editor with this plan's sign and cycled flag, then
							// closes this screen.
							intent.putExtra("isCycled", entity.isCycled());
							intent.putExtra("TrainSign", TrainSign);
							startActivity(intent);
							finish();
							break;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	// Loads the pending groups of TrainSign and uploads the first one. With none pending,
	// 100 is posted at once.
	private void startPlanUpload() {
		list_upload = dbFunction.JiaoLuPlanBanzuNoUploadEntityList(TrainSign);
		// Failures from an earlier run are dropped, so message 100 reports only this run's groups.
		failed_list.clear();
		if (list_upload.size() > 0) {
			// 211 prepares the progress text before the first request starts.
			mHandler.sendEmptyMessage(211);
			upload(list_upload.get(0));
		} else {
			mHandler.sendEmptyMessage(100);
		}
	}

	public void upload(final JiaoLuPlanBanzuEntity ent) {
		try {
			// TrainSign is read from entity again on every call, so it always names the plan whose
			// group is being sent.
			TrainSign = entity.getTrainSign();
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				// Web models "3", "6" and "7" pass a SubmitReceiver with code 407 to the task; any
				// other model passes null.
				if (webModel.equals("3") || webModel.equals("6")
						|| webModel.equals("7")) {
					submitReciver = new SubmitReceiver(407,
							JiaoLuPlanHistoryActivity.this);
				} else {
					submitReciver = null;
				}
				JiaoLuPlanUploadAsync wordFileAsync = new JiaoLuPlanUploadAsync(
						this, new ResultListener<String>() {
					@Override
					public void success(String data) {
						try {
							String str = "";
							if (data != null && data.length() > 0) {
								JSONObject obj = new JSONObject(data);
								// Only "0000" marks the group uploaded and sends 100. The task
								// calls success for a "0000" reply alone; any other result goes
								// to failure, which sends 100 and records the group as failed.
								str = obj.optString("result", "407");
								if (str != null) {
									if (str.equals("0000")) {
										// The group is marked uploaded and saved, so WHAT_MORE and
										// later runs no longer list or resend it.
										ent.setUpload(true);
										dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(ent);
										mHandler.sendEmptyMessage(100);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							// Posting 100 on failure too lets the chain continue with the next
							// group.
							mHandler.sendEmptyMessage(100);
							failed_list.add(ent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 407);
				String str = toJsonArray();
				// Non-cycled plans use the key ending in 2 and cycled plans the key ending in 1;
				// the same flag selects the JSON form built by toJsonArray.
				String url = !(entity.isCycled()) ? "flag_jiaolujihua_addsave2"
						: "flag_jiaolujihua_addsave1";
				wordFileAsync.setParam(url, TrainSign, ent.getDate(),
						entity.getEtime(), ent.getTeamValue(),
						ent.getTeamName(), ent.getGroupName(),
						ent.getGroupValue(), str);
				wordFileAsync.execute("正在上传交路计划详细信息，请稍等···");
			} else {
				// With no web model, no request starts and no 100 is posted, so the chain stops
				// here after closing the progress dialog and showing a network error.
				adapter.setList(list_inf);
				try {
					if (progress != null && progress.isShowing()) {
						progress.dismiss();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				showDialog("网络异常，请检查网络状态。。。");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toJsonArray() {
		String jsonArray = "";
		// Reloads the items of the current TrainSign, so every group's request carries the whole
		// plan's item list.
		list_checi = dbFunction.getJiaoLuPlanCheciItemEntityList(TrainSign);
		try {
			JSONArray ary = new JSONArray();
			JSONObject obj;
			int size = list_checi.size();
			for (int i = 0; i < size; i++) {
				obj = new JSONObject();
				int id = (list_checi.get(i)).getId();
				if (!entity.isCycled()) {
					String etime = entity.getEtime();
					// etime is read as yyyy-MM-dd by fixed character positions; only the year,
					// month and day of cal are set, and its time of day is left as it was.
					cal.set(Calendar.YEAR, Integer.parseInt(etime.substring(0,
							4)));
					cal.set(Calendar.MONTH, Integer.parseInt(etime.substring(5,
							7)) - 1);
					cal.set(Calendar.DAY_OF_MONTH,
							Integer.parseInt(etime.substring(8, 10)));
					// Each item's date is the end date plus id days; id 2 gives the day two days
					// after etime. id is widened to long when multiplied by day_time.
					long time = cal.getTimeInMillis() + id * day_time;
					cal.setTimeInMillis(time);
					obj.put("time", sdf.format(cal.getTime()));
				} else {
					// Cycled plans send a 1-based order number, padded to two digits by index:
					// index 0 with id 0 gives "01", and index 9 with id 9 gives "10".
					id++;
					obj.put("orderid", i < 9 ? ("0" + id) : ("" + id));
				}
				obj.put("train", (list_checi.get(i)).getTrainlist());
				ary.put(obj);
			}
			jsonArray = ary.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty item list still gives "[]"; "休" is returned only when building the array threw
		// before jsonArray was set.
		return isStrNotEmpty(jsonArray) ? jsonArray : "休";
	}

}
