/*
 * Lists the notices stored locally and lets the user mark them read in one confirmed submission.
 * textData loads the notices once in onCreate, or closes the screen if there are none. qianyueBtn
 * asks for confirmation, then sends the msgid of each unsigned notice in that same list through
 * JDYiJIanQueryAsync. On success, the stored notices are removed through dbFunction and the screen
 * closes.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.JDQueryAdapter;
import com.talnolia.toa.trainoffice2.async.JDYiJIanQueryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//********************
// 通知查询----"已阅"
//********************

public class TongZhiSearchActivity extends BaseActivity {

	JDQueryAdapter adapter = null;// 查询通知表使用的adapter

	List<JDQueryEntity> list = null;

	ListView lView = null;

	String num = "", cls = "", jstime = "", content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base setup, which receives the screen title.
		setContentView(R.layout.activity_tongzhi_search);
		super.onCreate(savedInstanceState, "消息查询");
		initView();
		textData();
	}

	public void initView() {
		lView = (ListView) findViewById(R.id.tongzhi_search_list);
	}

	private void ininAdapter() {
		adapter = new JDQueryAdapter(TongZhiSearchActivity.this);
		adapter.setList(list);
		lView.setAdapter(adapter);
	}

	private void textData() {
		try {
			// This list is kept in the field and reused by qianyueBtn, so the submission covers
			// exactly what was loaded at startup.
			list = dbFunction.getJDQueryEntityList();
			if (list != null && list.size() > 0)
				ininAdapter();
			else
				showDialogFinish("暂未发现最新未签收消息···");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取消
	public void cancelBtn(View v) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void qianyueBtn(View v) {
		try {
			// The submit logic runs only from the confirm button's listener; the cancel listener
			// just dismisses the dialog.
			CommonUtil.showDialog(TongZhiSearchActivity.this,
					"数据提交成功后无法修改，是否继续提交···", false, "确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (list != null && list.size() > 0) {
								JSONArray array = new JSONArray();
								JDQueryEntity queryEntity = new JDQueryEntity();
								for (int i = 0; i < list.size(); i++) {
									queryEntity = list.get(i);
									if (queryEntity != null) {
										String sign = queryEntity.getSign();
										// Only notices with sign "0" are sent. For example, signs
										// "0", "1", "0" produce an array holding two msgids.
										if (sign != null && sign.equals("0")) {
											JSONObject object = new JSONObject();
											try {
												object.put("msgid",
														queryEntity.getMsgid());
												array.put(object);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								}
								// If every notice is already signed, no request is made and the
								// user is told so.
								if (array.length() > 0) {
									final String theModel = sharePrefBaseData
											.getWebModel();
									if (null != theModel) {
										// Models "3", "6" and "7" get a SubmitReceiver with code
										// 112, and the others get null. A null model sends
										// nothing.
										if (theModel.equals("3")
												|| theModel.equals("6")
												|| theModel.equals("7"))
											submitReciver = new SubmitReceiver(
													112,
													TongZhiSearchActivity.this);
										else
											submitReciver = null;
										JDYiJIanQueryAsync async = new JDYiJIanQueryAsync(
												TongZhiSearchActivity.this,
												new ResultListener<String>() {
													@Override
													public void success(
															String data) {
														// The response body is ignored. Stored notices are
														// removed before closing, so they are not listed
														// again.
														dbFunction
																.deleteJDQueryEntityList();
														showDialogFinish("提交成功，即将关闭当前界面···");
													}

													@Override
													public void failure(
															ResultStatus resultStatus) {
														try {
															showDialog("操作失败\n"
																	+ resultStatus
																			.getResult()
																	+ ":"
																	+ resultStatus
																			.getError());
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}, submitReciver,
												112);
										// The whole request is this one JSON text, an array of
										// {"msgid":…} objects.
										async.setParam(array.toString());
										async.execute("正在发送数据，请稍等···");
									}
								} else {
									showDialog("当前界面所有通知均已签阅，无需重复操作···");
								}
							} else {
								showDialog("发送数据异常，请检查。。。");
							}
						}
					}, "取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "提示");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
