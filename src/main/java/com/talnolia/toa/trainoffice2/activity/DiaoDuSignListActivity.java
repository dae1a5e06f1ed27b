/*
 * Shows the sign-off records for one dispatch command and lets the user phone the person on a
 * tapped row. onCreate reads the command id from the intent, wires the row click handler, creates
 * a Handler and then starts a background query. The query's success callback stores the returned
 * "data" array in a field and posts message 0, and the Handler builds the adapter from that array.
 * Both the click handler and the adapter read the same array field, so a row position is also an
 * array index. A missing id shows a dialog through showDialogFinish instead of loading anything.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.DiaoDuSignListAdapter;
import com.talnolia.toa.trainoffice2.async.DiaoDuSelectHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** 签收记录 */
public class DiaoDuSignListActivity extends BaseActivity {

	String msgid = "";// -调度命令id
	ListView msgListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_diao_du_sign_list);
		super.onCreate(savedInstanceState, "签收记录");
		initView();
	}

	/** 视图初始化 */
	private void initView() {
		try {
			// An empty or absent id skips all setup, so no listener, handler or request is
			// created.
			msgid = this.getIntent().getStringExtra("msgid");
			if (isStrNotEmpty(msgid)) {
				msgListView = (ListView) findViewById(R.id.msgListView);
				msgListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
													View arg1, int arg2, long arg3) {
								try {
									// arg2 is the row position, which indexes the same array the
									// adapter was built from; optJSONObject returns null for a
									// position outside the array, and that tap is ignored.
									JSONObject obj = array.optJSONObject(arg2);
									if (obj != null) {
										String strName = obj.optString("name");
										final String strPhone = obj.optString("phone");
										// A blank phone number shows a notice instead of the call
										// dialog.
										if (isStrNotEmpty(strPhone)) {
											CommonUtil.showDialog(
													DiaoDuSignListActivity.this,
													"即将给" + strName
															+ "拨打电话，号码 "
															+ strPhone, false,
													"取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													},
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															try {
																Intent intent = new Intent(
																		Intent.ACTION_CALL,
																		Uri.parse("tel:"
																				+ strPhone));
																// The permission is checked only after the user
																// confirms; without CALL_PHONE granted the method
																// returns silently, and no permission request is
																// made here.
																if (ActivityCompat
																		.checkSelfPermission(
																				DiaoDuSignListActivity.this,
																				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
																	// 无拨号权限时不拨打
																	return;
																}
																startActivity(intent);
															} catch (Exception ee) {
																ee.printStackTrace();
															}
														}
													}, "提示");
										} else {
											showDialog("电话号码为空，请查证···");
										}
									}
								} catch (Exception ee) {
									ee.printStackTrace();
								}

							}
						});
				// The handler must exist before getData runs, because the query's success callback
				// posts to dHandler.
				initHandler();
				getData();
			} else {
				showDialogFinish("传入的数据异常，请重试···");
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Set by the query's success callback; it is null until then and stays null if the response
	 * has no "data" array.
	 */
	JSONArray array = null;
	Handler dHandler = null;

	private void initHandler() {
		try {
			// Created on the thread running onCreate, so handleMessage runs on that thread and the
			// ListView is touched there rather than inside the network callback.
			dHandler = new Handler() {
				public void handleMessage(Message msg) {
					// Only what 0 is handled, and it is sent once per successful query.
					if (msg.what == 0) {
						try {
							DiaoDuSignListAdapter adapter = new DiaoDuSignListAdapter(
									DiaoDuSignListActivity.this, array);
							msgListView.setAdapter(adapter);
						} catch (Exception ee) {
							ee.printStackTrace();
						}

					}
				}
			};
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	private void getData() {
		try {
			String model = sharePrefBaseData.getWebModel();
			// With no web model stored, nothing is requested and the list stays empty.
			if (model != null) {
				// Models "3", "6" and "7" pass a SubmitReceiver with code 506 to the task; any
				// other model passes null.
				if (model.equals("3") || model.equals("6") || model.equals("7")) {
					submitReciver = new SubmitReceiver(506, this);
				} else {
					submitReciver = null;
				}
				DiaoDuSelectHistoryAsync asycen = new DiaoDuSelectHistoryAsync(
						this, new ResultListener<String>() {
							@Override
							public void success(String str) {
								try {
									JSONObject obj = new JSONObject(str);
									array = obj.optJSONArray("data");
									dHandler.sendEmptyMessage(0);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus error) {
								try {
									String temp = error.getResult() + ":"
											+ error.getError();
									// The result and error are joined with a colon, so result "x"
									// and error "y" give "x:y", which goes to showDialogFinish.
									showDialogFinish(temp);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}
						}, submitReciver, 506);
				// The message id goes in the fifth slot with "2" as the last argument; the other
				// four slots are empty strings.
				asycen.setNewParams("", "", "", "", msgid, "2");
				asycen.execute("正在检索签收数据，请稍等……");
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	public void cancelBtn(View v) {
		try {
			finish();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

}
