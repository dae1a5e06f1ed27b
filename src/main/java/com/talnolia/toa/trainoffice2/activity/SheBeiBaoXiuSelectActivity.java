/*
 * Screen for searching equipment repair reports. The user first looks up a train set (车底) by
 * keyword and confirms one row from the result list. Then the user fills in the date range, an
 * optional number and a repair status, and sends the query. Both lookups run as async tasks whose
 * callbacks post messages to mHandler, and the handler rebuilds the list adapters. Query results
 * are saved through dbFunction and read back from it whenever LIST is handled, including after
 * returning from the detail screen opened by tapping a result. The train-set picker and the query
 * form share visibility toggles: confirming a row shows the form and hides the picker, and
 * setCheZuHaoBtn reverses that.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuCheDiAdapter;
import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuSelectAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuCheDiAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianXiuSelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheDiEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBeiBaoXiuSelectActivity extends BaseActivity {

	EditText shebei_jianxiu_select_checi = null;// 车次信息
	TextView shebei_jianxiu_select_sfdate1 = null;// 始发日期1
	TextView shebei_jianxiu_select_sfdate2 = null;// 始发日期2
	EditText shebei_jianxiu_select_eid = null;// 单号
	TextView shebei_jianxiu_select_xftype = null;// 修复状态

	HorizontalListView horizontalListView = null;
	/**
	 * Result rows read back from local storage; the same list is passed to the adapter, so a
	 * tapped position indexes straight into it.
	 */
	List<SheBeiJianXiuSelectEntity> selectList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_she_bei_bao_xiu_select);
		super.onCreate(savedInstanceState, "检索历史数据");

		btn_main_menu.setVisibility(View.GONE);

		// initView posts a message through mHandler, so the handler must be created before the
		// views are set up.
		initHandler();
		initView();
		initTrainStationsData();

	}

	private void initHandler() {
		try {
			mHandler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					// setDateNow hands this code to changeDate, and the picked end date arrives as
					// msg.obj.
					case WhatHandler.DATE_NOW:// 返回选择的结束日期
						try {
							String checi = msg.obj.toString();
							shebei_jianxiu_select_sfdate2.setText(checi);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.LIST:
						try {
							// Rows are re-read from local storage rather than taken from the
							// message, so one case serves both outcomes: after a successful query
							// it shows the saved rows, and after a failure, which deletes them, it
							// shows an empty list; a null result becomes an empty list so the
							// adapter never receives null.
							selectList = dbFunction.getSheBeiJianXiuSelectEntityList();
							if (selectList == null || selectList.size() < 0) {
								selectList = new ArrayList<SheBeiJianXiuSelectEntity>();
							}
							SheBeiJianXiuSelectAdapter adapter = new SheBeiJianXiuSelectAdapter(SheBeiBaoXiuSelectActivity.this, selectList);
							horizontalListView.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.JUMP:
						try {
							jump(SheBeiJianXiuPostActivity.class,true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.DATE_NOW_START:// 返回选择的开始日期
						try {
							String checi = msg.obj.toString();
							shebei_jianxiu_select_sfdate1.setText(checi);
						} catch (Exception e) {
							
							e.printStackTrace();
						}
						break;
					case WhatHandler.LIST_CHEDI:
						try {
							// msg.obj is the list built in jianSuoBtn's success callback; it is
							// kept in chediList so the picker's click handler can read the chosen
							// row.
							chediList = (List<SheBeiJianXiuCheDiEntity>) msg.obj;
							adapter = new SheBeiJianXiuCheDiAdapter(SheBeiBaoXiuSelectActivity.this, chediList);
							SheBeiJianXiuList.setAdapter(adapter);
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

	private void initView() {
		shebei_jianxiu_select_checi = (EditText) findViewById(R.id.shebei_jianxiu_select_checi);
		shebei_jianxiu_select_sfdate1 = (TextView) findViewById(R.id.shebei_jianxiu_select_sfdate1);
		shebei_jianxiu_select_sfdate2 = (TextView) findViewById(R.id.shebei_jianxiu_select_sfdate2);
		shebei_jianxiu_select_eid = (EditText) findViewById(R.id.shebei_jianxiu_select_eid);
		shebei_jianxiu_select_xftype = (TextView) findViewById(R.id.shebei_jianxiu_select_xftype);
		horizontalListView = (HorizontalListView) findViewById(R.id.duty_calls_list);
		she_bei_jian_xiu_start_chedi = (TextView) findViewById(R.id.she_bei_jian_xiu_start_chedi);
		LinearLayout_checi = (LinearLayout) findViewById(R.id.LinearLayout_checi);
		LinearLayout_list = (LinearLayout) findViewById(R.id.LinearLayout_list);
		food_center = (TableLayout) findViewById(R.id.food_center);
		mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);

		she_bei_jian_xiu_start_cdh = (EditText) findViewById(R.id.she_bei_jian_xiu_start_cdh);
		// Both dates default to today, so the form passes the date checks in sendBtn without the
		// user opening a picker.
		shebei_jianxiu_select_sfdate1.setText(dateNow);
		shebei_jianxiu_select_sfdate2.setText(dateNow);
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// A null row or a row without a msgid shows the reload prompt instead of
					// opening the detail screen.
					SheBeiJianXiuSelectEntity entity = selectList.get(position);
					if(entity != null){
						String msgid = entity.getMsgid();
						if(isStrNotEmpty(msgid)){
							Intent intent = new Intent();
							intent.putExtra("msgid", msgid);
							intent.setClass(SheBeiBaoXiuSelectActivity.this, SheBeiBaoXiuDetailActivity.class);
							// Request code 1; onActivityResult ignores the code and refreshes the
							// list on any return.
							startActivityForResult(intent, 1);
						}else{
							showDialog("数据丢失，请重新加载数据信息···");
						}
					}else{
						showDialog("数据丢失，请重新加载数据信息···");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		SheBeiJianXiuList = (ListView) findViewById(R.id.SheBeiJianXiuList);
		SheBeiJianXiuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Captures the list shown at tap time, so the confirm button reads the same rows
				// even if a new search replaces chediList while the dialog is open.
				final List<SheBeiJianXiuCheDiEntity> shown = chediList;
				try {
					CommonUtil.showDialog(SheBeiBaoXiuSelectActivity.this, "是否确认选择当前车底", true, "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The row's num (the JSON "id") becomes chediID, and its chedi (the
							// JSON "cd") becomes the label that sendBtn later sends; the form is
							// then shown and the picker list hidden.
							chediID = shown.get(position).getNum();
							she_bei_jian_xiu_start_chedi.setText(shown.get(position).getChedi());
							LinearLayout_checi.setVisibility(View.VISIBLE);
							food_center.setVisibility(View.VISIBLE);
							LinearLayout_list.setVisibility(View.GONE);
							dialog.dismiss();
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	String chediID = "";// 保存前检索后的车底ID值

	// 检索车底
	public void jianSuoBtn(View v) {
		try {
			String startCDH = she_bei_jian_xiu_start_cdh.getText().toString();
			// An empty keyword shows a prompt; when getWebModel returns null, nothing is sent and
			// no message is shown.
			if (isStrNotEmpty(startCDH)) {
				String webModel = sharePrefBaseData.getWebModel();
				if (webModel != null) {
					// webModel 为 3、6、7 时注册提交广播
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
						// submitReciver is a shared field, so each search overwrites the receiver
						// from the previous one; the async task gets the same request code, 506.
						submitReciver = new SubmitReceiver(506, this);
					} else {
						submitReciver = null;
					}
					SheBeiBaoXiuCheDiAsync async = new SheBeiBaoXiuCheDiAsync(this, new ResultListener<String>() {
						@Override
						public void success(String result) {
							try {
								// A missing or empty "data" array still posts an empty list, which
								// clears the picker; entries that are not objects are skipped. For
								// example, {"data":[{"id":"7","cd":"A1"}]} gives one entity with
								// num "7" and chedi "A1", and absent fields become "" through
								// optString.
								final List<SheBeiJianXiuCheDiEntity> list = new ArrayList<SheBeiJianXiuCheDiEntity>();
								JSONObject obj = new JSONObject(result);
								JSONArray array = obj.optJSONArray("data");
								if (array != null) {
									if (array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = array.optJSONObject(i);
											if (item != null) {
												SheBeiJianXiuCheDiEntity entity = new SheBeiJianXiuCheDiEntity();
												entity.setNum(item.optString("id"));
												entity.setChedi(item.optString("cd"));
												entity.setType(item.optString("type"));
												entity.setDept(item.optString("dept"));
												entity.setDeptid(item.optString("deptid"));
												list.add(entity);
											}
										}
									}
								}
								// The list goes to the handler's LIST_CHEDI case, which owns
								// chediList and the adapter, instead of being applied here.
								mHandler.obtainMessage(WhatHandler.LIST_CHEDI, list).sendToTarget();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								// Joins result and error with a colon; for example, result "500"
								// with error "timeout" shows "500:timeout"; the picker list is
								// left as it was.
								String msg = status.getResult() + ":" + status.getError();
								showDialog(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, submitReciver, 506);
					// The keyword is the only parameter this request takes.
					async.setNewParams(startCDH);
					async.execute("正在检索车底数据，请稍等……");
				}
			} else {
				showDialog("车底信息不能空，请填写车底关键字···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	List<SheBeiJianXiuCheDiEntity> chediList = null;
	SheBeiJianXiuCheDiAdapter adapter = null;
	EditText she_bei_jian_xiu_start_cdh = null;// 车底号
	TextView she_bei_jian_xiu_start_chedi = null;// 车底
	TableLayout food_center = null;
	ListView SheBeiJianXiuList = null;
	LinearLayout LinearLayout_checi = null;
	LinearLayout LinearLayout_list = null;

	public void toastBtn(View v) {
		try {
			// Only the info icon with this id reacts; clicks from any other view are ignored.
			if (v.getId() == R.id.shebei_jianxiu_select_xftype_toast) {
				showDialog("1，此处的修复状态代表的是车辆维护人员反馈的修复状态，而非列车长最终反馈的结果状态；", "关于修复状态的含义");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 重设车底
	public void setCheZuHaoBtn(View v) {
		try {
			// Reopens the picker; chediID and the label keep the previous choice until another row
			// is confirmed.
			LinearLayout_checi.setVisibility(View.GONE);
			food_center.setVisibility(View.GONE);
			LinearLayout_list.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any return from the detail screen, whatever the request or result code, re-reads the
			// stored results.
			mHandler.sendEmptyMessage(WhatHandler.LIST);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelBtn(View v) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes switched on by handleMessage and handed to changeDate and changeTrainNum;
	 * their values must stay distinct.
	 */
	private static class WhatHandler {
    	
		public static final int DATE_NOW = 60;
		public static final int DATE_NOW_START = 64;
		public static final int WHAT_MODEL_REFERSH = 59;
		public static final int LIST = 62;
		public static final int JUMP = 63;
		public static final int TIME_NOW = 61;
		public static final int LIST_CHEDI = 66;
		
    }
	
	public void sendBtn(View v) {
		try {
			String shebei_jianxiu_select_she_bei_jian_xiu_start_chedi = she_bei_jian_xiu_start_chedi.getText().toString();// 车底信息
			String shebei_jianxiu_select_sfdate1Str = shebei_jianxiu_select_sfdate1.getText().toString();// 始发日期1
			String shebei_jianxiu_select_sfdate2Str = shebei_jianxiu_select_sfdate2.getText().toString();// 始发日期2
			String shebei_jianxiu_select_eidStr = shebei_jianxiu_select_eid.getText().toString();// 单号
			String shebei_jianxiu_select_xftypeStr = shebei_jianxiu_select_xftype.getText().toString();// 修复状态
			// Checks run in order: train-set label, start date, end date, repair status; the first
			// empty one shows its prompt and stops the query.
			if (!isStrNotEmpty(shebei_jianxiu_select_she_bei_jian_xiu_start_chedi)) {
				showDialog("请填写车底信息····");
			} else if (!isStrNotEmpty(shebei_jianxiu_select_sfdate1Str)) {
				showDialog("请选择始日期区间的开始时间····");
			} else if (!isStrNotEmpty(shebei_jianxiu_select_sfdate2Str)) {
				showDialog("请选择始日期区间的结束时间····");
			} else if (!isStrNotEmpty(shebei_jianxiu_select_xftypeStr)) {
				showDialog("请选择修复状态信息····");
			} else {
				// The number is optional; when isStrNotEmpty rejects it, an empty string is sent.
				if (!isStrNotEmpty(shebei_jianxiu_select_eidStr)) {
					shebei_jianxiu_select_eidStr = "";
				}
				String webModel = sharePrefBaseData.getWebModel();
				if (webModel != null) {
					// webModel 为 3、6、7 时注册提交广播
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
						submitReciver = new SubmitReceiver(506, this);
					} else {
						submitReciver = null;
					}
					SheBeiJianXiuSelectAsync async = new SheBeiJianXiuSelectAsync(this, new ResultListener<String>() {
						@Override
						public void success(String result) {
							try {
								JSONObject object = new JSONObject(result);
								JSONArray dataJsonArray = object.optJSONArray("data");
								// The "data" array is stored first, and LIST then reads it back
								// from storage.
								dbFunction.saveSheBeiJianXiuSelectEntity(dataJsonArray);
								mHandler.sendEmptyMessage(WhatHandler.LIST);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								String msg = status.getResult() + ":" + status.getError();
								showDialog(msg);
								// Clearing stored results on failure keeps rows from an earlier
								// query off the list.
								dbFunction.delSheBeiJianXiuSelectEntity();
								mHandler.sendEmptyMessage(WhatHandler.LIST);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, submitReciver, 506);
					// Sends the train-set label text rather than chediID, followed by start date,
					// end date, number, and the status text as displayed.
					async.setNewParam(shebei_jianxiu_select_she_bei_jian_xiu_start_chedi, shebei_jianxiu_select_sfdate1Str, shebei_jianxiu_select_sfdate2Str, shebei_jianxiu_select_eidStr, shebei_jianxiu_select_xftypeStr);
					async.execute("正在检索数据，请稍等……");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setXiuFuStyleBtn(View v) {
		try {
			final String[] types2 = new String[] { "全部", "已修复", "待修复", "废弃" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择修复状态");
			builder.setItems(types2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The chosen text itself, for example "待修复", becomes the status that sendBtn
					// sends.
					shebei_jianxiu_select_xftype.setText(types2[which]);
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTrain(View v) {
		try {
			changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDateNow(View v) {
		try {
			// Both date buttons pass the same second argument to changeDate and differ only in the
			// message code that returns the date.
			changeDate(WhatHandler.DATE_NOW, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDateNowStart(View v) {
		try {
			changeDate(WhatHandler.DATE_NOW_START, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
