/*
 * Lets a user search repair-feedback records by starting train, date range, optional id and repair
 * status, show them in a horizontal list, mark an entry as repaired, and look up and pick a train
 * base (车底) by keyword. Each network call runs through an async task whose listener either parses
 * the JSON reply or shows the error. Results reach the views by posting WhatHandler codes to
 * mHandler, whose switch does the view updates. Search results go through the local database: a
 * reply is saved, then the LIST message reloads the list from it. The fields psMsgid and psType
 * carry the picked record from the item dialog to sendFanKuiBtn, and chediID keeps the chosen
 * train base.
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

import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuCheDiAdapter;
import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuPsSelectAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuCheDiAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianXiuPsSelectAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianXiuPsUpdateAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheDiEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuPsSelectEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBeiBaoXiuPsSelectActivity extends BaseActivity {

	TextView she_bei_jian_xiu_pu_su_start_checi = null;
	TextView shebei_jianxiu_select_sfdate1 = null;
	TextView shebei_jianxiu_select_sfdate2 = null;
	EditText shebei_jianxiu_select_eid = null;
	TextView shebei_jianxiu_select_xftype = null;

	HorizontalListView horizontalListView = null;
	/**
	 * Backs the horizontal record list, and item click positions index into it, so it must be the
	 * list the adapter was built with; the LIST case assigns both together.
	 */
	List<SheBeiJianXiuPsSelectEntity> selectList = null;
	LinearLayout LinearLayout_checi = null;
	LinearLayout LinearLayout_list = null;
	EditText she_bei_jian_xiu_start_cdh = null;
	TableLayout food_center = null;

	ListView SheBeiJianXiuList = null;
	/**
	 * Train-base rows last delivered by LIST_CHEDI; the list is replaced as a whole on each search
	 * rather than changed in place.
	 */
	List<SheBeiJianXiuCheDiEntity> chediList = null;
	SheBeiJianXiuCheDiAdapter adapter = null;
	/**
	 * Number (the reply's id field) of the train base confirmed in the list dialog; empty until
	 * one is chosen.
	 */
	String chediID = "";
	/**
	 * Message id of the record last clicked in the horizontal list, set before its dialog opens
	 * and read by sendFanKuiBtn.
	 */
	String psMsgid = "";
	/**
	 * Status picked in the confirm dialog; sendFanKuiBtn submits nothing unless this and psMsgid
	 * are both non-empty.
	 */
	String psType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_she_bei_bao_xiu_ps_select);
		super.onCreate(savedInstanceState, "检索历史数据");
		btn_main_menu.setVisibility(View.GONE);
		// initView posts WHAT_MODEL_REFERSH to mHandler at once, so the handler built here has to
		// be in place before it runs.
		initHandler();
		initView();
		initTrainStationsData();
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		try {
			// Built with the no-argument constructor, so it runs messages on the thread that calls
			// initHandler, here the main thread running onCreate; the listeners below post to it
			// instead of touching views directly.
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WhatHandler.WHAT_MODEL_REFERSH: // 更新车次的信息
						try {
							// Reads the train from shared preferences rather than from the
							// message, so any sender only needs to send the code.
							she_bei_jian_xiu_pu_su_start_checi.setText(sharePrefBaseData.getCurrentTrain());
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.DATE_NOW: // 查询结束日期
						try {
							// msg.obj carries the chosen date; a message without one throws here
							// and is only logged, leaving the label unchanged.
							String str = msg.obj.toString();
							shebei_jianxiu_select_sfdate2.setText(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.JUMP: // 跳转
						try {
							jump(SheBeiJianXiuPostActivity.class, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.LIST:
						try {
							// 调用本地数据库数据
							selectList = dbFunction.getSheBeiJianXiuPsSelectEntityList();
							// A null result becomes an empty list so the adapter and later item
							// clicks never see null.
							if (selectList == null || selectList.size() < 0) {
								selectList = new ArrayList<SheBeiJianXiuPsSelectEntity>();
							}
							SheBeiJianXiuPsSelectAdapter adapter = new SheBeiJianXiuPsSelectAdapter(SheBeiBaoXiuPsSelectActivity.this, selectList);
							horizontalListView.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.FANKUI: // 反馈
						try {
							// Runs the submission on the handler's thread after the confirm dialog
							// closes; sendFanKuiBtn reads the psMsgid and psType set just before.
							sendFanKuiBtn();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.LIST_CHEDI:
						try {
							// Unchecked cast; the only sender of LIST_CHEDI here is jianSuoBtn,
							// which posts a List of SheBeiJianXiuCheDiEntity.
							chediList = (List<SheBeiJianXiuCheDiEntity>) msg.obj;
							// A fresh adapter is set each time, so an empty reply clears the list.
							adapter = new SheBeiJianXiuCheDiAdapter(SheBeiBaoXiuPsSelectActivity.this, chediList);
							SheBeiJianXiuList.setAdapter(adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.DATE_NOW_START:
						try {
							String str = msg.obj.toString();
							shebei_jianxiu_select_sfdate1.setText(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}

			};
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {

		she_bei_jian_xiu_pu_su_start_checi = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_checi);
		shebei_jianxiu_select_sfdate1 = (TextView) findViewById(R.id.shebei_jianxiu_select_sfdate1);
		shebei_jianxiu_select_sfdate2 = (TextView) findViewById(R.id.shebei_jianxiu_select_sfdate2);
		shebei_jianxiu_select_eid = (EditText) findViewById(R.id.shebei_jianxiu_select_eid);
		shebei_jianxiu_select_xftype = (TextView) findViewById(R.id.shebei_jianxiu_select_xftype);

		horizontalListView = (HorizontalListView) findViewById(R.id.duty_calls_list);
		LinearLayout_checi = (LinearLayout) findViewById(R.id.LinearLayout_checi);
		LinearLayout_list = (LinearLayout) findViewById(R.id.LinearLayout_list);
		food_center = (TableLayout) findViewById(R.id.food_center);

		// 设置车次信息
		mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);
		she_bei_jian_xiu_start_cdh = (EditText) findViewById(R.id.she_bei_jian_xiu_start_cdh);

		// shebei_jianxiu_select_sfdate1
		shebei_jianxiu_select_sfdate1.setText(dateNow);
		// shebei_jianxiu_select_sfdate2
		shebei_jianxiu_select_sfdate2.setText(dateNow);

		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// position indexes selectList, the list the current adapter was built from in
					// the LIST case.
					SheBeiJianXiuPsSelectEntity entity = selectList.get(position);
					if (entity != null) {
						final String msgid = entity.getMsgid();
						
						String fctype = entity.getFctype();
						// Entries whose fctype is "20" ignore the click: no id is stored and no
						// dialog opens.
						if(fctype!=null&&fctype.equals("20")){
							
						}else{
						
						// Stored before the emptiness check, so an entry with an empty id still
						// overwrites the previous psMsgid and sendFanKuiBtn then submits nothing.
						psMsgid = msgid;
						if (isStrNotEmpty(msgid)) {

							// The dialog offers a single choice, so psType is "已修复" whenever
							// FANKUI is sent from here.
							final String[] types2 = { "已修复" };
							AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiBaoXiuPsSelectActivity.this);
							builder.setIcon(android.R.drawable.ic_menu_more);
							builder.setTitle("确认修复状态");
							builder.setItems(types2, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									psType = types2[which];
									// psType is set first because the FANKUI case calls
									// sendFanKuiBtn, which reads it.
									mHandler.sendEmptyMessage(WhatHandler.FANKUI);
									dialog.dismiss();
								}
							});
							builder.create();
							builder.show();

						} else {
							showDialog("数据丢失，请重新加载数据信息···");
						}}
					} else {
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
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final List<SheBeiJianXiuCheDiEntity> shown = chediList;
				try {
					CommonUtil.showDialog(SheBeiBaoXiuPsSelectActivity.this, "是否确认选择当前车底", true, "确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position captured by the click is read again when the dialog is
							// confirmed, in the list that was shown when the row was clicked.
							chediID = shown.get(position).getNum();
							// Confirming switches back to the search form, showing the train row
							// and table and hiding the train-base list, the reverse of
							// setCheZuHaoBtn.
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

	/**
	 * 点击检索车底按钮
	 * 
	 * @param view
	 */
	public void jianSuoBtn(View view) {
		try {
			// The keyword is required; with an empty field no request is made and a prompt is
			// shown.
			String chediStr = she_bei_jian_xiu_start_cdh.getText().toString();
			if (isStrNotEmpty(chediStr)) {
				/**
				 * 联网
				 */
				String webModel = sharePrefBaseData.getWebModel();
				// When no web mode is stored the method returns without a request or any message.
				if (webModel != null) {
					// Only web modes "3", "6" and "7" get a SubmitReceiver with code 506; any
					// other mode passes null to the task, and the inherited field is overwritten
					// on every request.
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) { // 判断模块是否可用
						submitReciver = new SubmitReceiver(506, this);
					} else {
						submitReciver = null;
					}

					SheBeiBaoXiuCheDiAsync async = new SheBeiBaoXiuCheDiAsync(SheBeiBaoXiuPsSelectActivity.this, new ResultListener<String>() {

						@Override
						public void success(String result) {
							try {
								// Starts empty and is posted even when the reply has no data array
								// or an empty one, so the view is cleared rather than left stale.
								final List<SheBeiJianXiuCheDiEntity> list = new ArrayList<SheBeiJianXiuCheDiEntity>();
								JSONObject jsonObject = new JSONObject(result);
								JSONArray dataJsonArray = jsonObject.optJSONArray("data");
								if (dataJsonArray != null) {
									if (dataJsonArray.length() > 0) {
										for (int i = 0; i < dataJsonArray.length(); i++) {
											// optJSONObject yields null for non-object elements,
											// which are skipped instead of failing the whole
											// reply.
											JSONObject json = dataJsonArray.optJSONObject(i);
											if (json != null) {
												SheBeiJianXiuCheDiEntity entity = new SheBeiJianXiuCheDiEntity();
												// Reply keys map to entity fields: id becomes num
												// (later stored as chediID), cd the train base, plus
												// type, dept and deptid; optString gives an empty
												// string for a missing key.
												entity.setNum(json.optString("id"));
												entity.setChedi(json.optString("cd"));
												entity.setType(json.optString("type"));
												entity.setDept(json.optString("dept"));
												entity.setDeptid(json.optString("deptid"));
												list.add(entity);
											}
										}
									}
								}
								// Posted rather than applied here so the adapter change runs on
								// the handler's thread.
								mHandler.obtainMessage(WhatHandler.LIST_CHEDI, list).sendToTarget();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void failure(ResultStatus resultStatus) {
							try {
								// Joins result and error with a colon, e.g. result "A" and error
								// "B" show "A:B".
								String msg = resultStatus.getResult() + ":" + resultStatus.getError();
								showDialog(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, submitReciver, 506);
					async.setNewParams(chediStr);
					async.execute("正在检索车底数据，请稍等……");
				}
			} else {
				showDialog("车底信息不能空，请填写车底关键字···");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击置车次号按钮
	 * 
	 * @param view
	 */
	public void setCheZuHaoBtn(View view) {
		try {
			// Swaps to the train-base search: hides the train row and table and shows the list
			// with its keyword field.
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
			// Any result, whatever the request or result code, reloads the record list from the
			// database.
			mHandler.sendEmptyMessage(WhatHandler.LIST);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消按钮
	 * 
	 * @param view
	 */
	public void cancelBtn(View view) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索按钮
	 * 
	 * @param view
	 */
	public void sendBtn(View view) {
		try {
			String firstTime = shebei_jianxiu_select_sfdate1.getText().toString();
			String secondTime = shebei_jianxiu_select_sfdate2.getText().toString();
			String chepaiId = shebei_jianxiu_select_eid.getText().toString();
			String cheType = shebei_jianxiu_select_xftype.getText().toString();

			String startCheci = she_bei_jian_xiu_pu_su_start_checi.getText().toString();

			// Checks run in order train, start date, end date, status; the first missing one shows
			// its prompt and stops, so one press shows at most one prompt.
			if (!isStrNotEmpty(startCheci)) {
				showDialog("请选择始发车次····");
				return;
			}
			if (!isStrNotEmpty(firstTime)) {
				showDialog("请选择始日期区间的开始时间····");
				return;
			}
			if (!isStrNotEmpty(secondTime)) {
				showDialog("请选择始日期区间的结束时间····");
				return;
			}
			if (!isStrNotEmpty(cheType)) {
				showDialog("请选择修复状态信息····");
				return;
			}
			// The id is the only optional filter; empty input is sent as an empty string.
			if (!isStrNotEmpty(chepaiId)) {
				chepaiId = "";
			}
			// 联网
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) { // 判断模块是否可用
					submitReciver = new SubmitReceiver(506, this);
				} else {
					submitReciver = null;
				}
				SheBeiJianXiuPsSelectAsync async = new SheBeiJianXiuPsSelectAsync(SheBeiBaoXiuPsSelectActivity.this, new ResultListener<String>() {

					@Override
					public void success(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							JSONArray data = jsonObject.optJSONArray("data");
							// The data array is written to the local table and the list is then
							// rebuilt from there through LIST.
							dbFunction.saveSheBeiJianXiuPsSelectEntity(data);
							mHandler.sendEmptyMessage(WhatHandler.LIST);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure(ResultStatus resultStatus) {
						try {
							String msg = resultStatus.getResult() + ":" + resultStatus.getError();
							showDialog(msg);
							// On failure the local table is emptied and reloaded, so the list goes
							// blank instead of showing the previous search.
							dbFunction.delSheBeiJianXiuPsSelectEntity();
							mHandler.sendEmptyMessage(WhatHandler.LIST);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 506);
				// Parameter order is train, start date, end date, id, status.
				async.setNewParam(startCheci, firstTime, secondTime, chepaiId, cheType);
				async.execute("正在检索数据，请稍等……");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendFanKuiBtn() {
		try {

			// Copied into locals so the request uses the values present when it is built.
			String s_psMsgid = psMsgid;
			String s_psType = psType;

			if (isStrNotEmpty(s_psMsgid) && isStrNotEmpty(s_psType)) {
				// 联网
				String webModel = sharePrefBaseData.getWebModel();
				if (webModel != null) {
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) { // 判断模块是否可用
						submitReciver = new SubmitReceiver(506, this);
					} else {
						submitReciver = null;
					}
					SheBeiJianXiuPsUpdateAsync async = new SheBeiJianXiuPsUpdateAsync(SheBeiBaoXiuPsSelectActivity.this, new ResultListener<String>() {

						@Override
						public void success(String result) {
							try {
								showDialog("反馈状态已提交成功···");
								// Reruns the search with the form's current values so the changed
								// status shows; sendBtn never reads its View argument, so null is
								// passed.
								sendBtn(null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus resultStatus) {
							try {
								String msg = resultStatus.getResult() + ":" + resultStatus.getError();
								showDialog(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, submitReciver, 506);
					async.setNewParam(s_psMsgid, s_psType);
					async.execute("正在提交反馈状态数据，请稍等……");
				}
			} else {
				// Reached when either the id or the status is empty.
				showDialog("请选择反馈状态···");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击选择修复状态按钮
	 * 
	 * @param view
	 */
	public void setXiuFuStyleBtn(View view) {
		try {
			// 选择修复状态
			final String types2[] = new String[] { "全部", "已修复", "待修复", "废弃" };
			AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiBaoXiuPsSelectActivity.this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择修复状态");
			builder.setItems(types2, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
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

	/**
	 * 点击置车次按钮
	 * 
	 * @param view
	 */
	public void setTrain(View view) {
		try {
			// Passes WHAT_MODEL_REFERSH, whose handler case copies the current train from shared
			// preferences into the label.
			changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击设置日期按钮
	 * 
	 * @param view
	 */
	public void setDateNow(View view) {
		try {
			// DATE_NOW routes the picked value into the end-date label; setDateNowStart uses
			// DATE_NOW_START for the start date.
			changeDate(WhatHandler.DATE_NOW, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击设置日期按钮
	 * 
	 * @param view
	 */
	public void setDateNowStart(View view) {
		try {
			changeDate(WhatHandler.DATE_NOW_START, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定义Handler的统一编号
	 */
	private static class WhatHandler {

		/**
		 * 车次更新
		 */
		public static final int WHAT_MODEL_REFERSH = 59;
		/**
		 * 查询日期
		 */
		public static final int DATE_NOW = 60;
		/**
		 * 查询时间
		 */
		public static final int TIME_NOW = 61;
		/**
		 * 跳转
		 */
		public static final int JUMP = 63;
		/**
		 * list
		 */
		public static final int LIST = 62;
		/**
		 * 反馈
		 */
		public static final int FANKUI = 69;

		/**
		 * list车底
		 */
		public static final int LIST_CHEDI = 66;

		/**
		 * 查询日期 - 开始日期
		 */
		public static final int DATE_NOW_START = 64;
	}
}
