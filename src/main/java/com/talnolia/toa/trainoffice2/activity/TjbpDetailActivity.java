/*
 * Screen for adding spare items to a train run. It reads the train number, departure date,
 * departure time and warehouse from the launching intent. It sends them through GetReserveAsync,
 * which on success only shows a message. The user then picks a kind and a name from locally stored
 * category tables, and queryBtn lists the matching items. nextBtn turns the items returned by
 * dbFunction.getTianJiaBeiPinEntityList into a JSON array and sends it with AddReserveAsync.
 * Handler message 100 shows the list field, or closes the screen if that list is empty.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.TianJiaBeiPinAdapter;
import com.talnolia.toa.trainoffice2.async.AddReserveAsync;
import com.talnolia.toa.trainoffice2.async.GetReserveAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsOneEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsTwoEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//******************************************
// 添加备品
//******************************************

public class TjbpDetailActivity extends BaseActivity {

	/**
	 * The four search keys come from the intent. name and value go out as the first two parameters
	 * of AddReserveAsync.
	 */
	String strCheci = "", strSfrq = "", strSfsk = "", strCk = "",// 检索条件值变量
			name = "", value = "", danwei = "", num = "", cls1 = "", cls2 = "";

	/**
	 * Parallel arrays: the item picked at dialog index i maps to zlValue[i] or bpValue[i]. A null
	 * entity leaves a null slot at that index in both arrays.
	 */
	String[] zlName = null, zlValue = null, bpName = null, bpValue = null;

	String strBpzl = "", strBpmc = "";

	TextView bpzlTextView = null, bpzl_value = null, bpnameTextView = null,
			bpname_value = null;

	ListView bpmxListView = null;

	TianJiaBeiPinAdapter adapter = null;

	List<BeiPinClsThreeEntity> list = null;

	List<BeiPinClsThreeEntity> newList = null;

	JSONArray array = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base setup call that takes the screen title; mHandler,
		// sharePrefBaseData, dbFunction and submitReciver are inherited from BaseActivity.
		setContentView(R.layout.activity_tjbp_detail);
		super.onCreate(savedInstanceState, "添加备品");
		// mHandler is replaced before the fetch starts, so a message posted to it during the fetch
		// reaches this handler.
		initHandle();
		initView();
		getDataFromWeb();
	}

	private void initHandle() {
		try {
			// A Handler built without a Looper binds to the current thread's looper, here the main
			// thread, so textData runs on the UI thread. Message codes other than 100 are ignored.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 100) {
						try {
							textData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				strCheci = intent.getStringExtra("strCheci");
				strSfrq = intent.getStringExtra("strBeginDate");
				strSfsk = intent.getStringExtra("strBeginTime");
				strCk = intent.getStringExtra("strCangKu");

				// The screen closes only when all four extras are null or blank. For example, a
				// train number alone with no date, time or warehouse is enough to carry on.
				if ((strCheci == null || strCheci.trim().length() <= 0)
						&& (strSfrq == null || strSfrq.trim().length() <= 0)
						&& (strSfsk == null || strSfsk.trim().length() <= 0)
						&& (strCk == null || strCk.trim().length() <= 0))
					showDialogFinish("数据传输异常");
			}
			bpzlTextView = (TextView) findViewById(R.id.bpzl);
			bpzl_value = (TextView) findViewById(R.id.bpzl_value);
			bpnameTextView = (TextView) findViewById(R.id.bpname);
			bpname_value = (TextView) findViewById(R.id.bpname_value);
			bpmxListView = (ListView) findViewById(R.id.bpmx_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void textData() {
		try {
			// A null list and an empty list are handled the same way: both close the screen with a
			// notice.
			if (list != null && list.size() > 0)
				initAdapter();
			else
				showDialogFinish("尚未获取备品信息···");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		adapter = new TianJiaBeiPinAdapter(TjbpDetailActivity.this, list);
		bpmxListView.setAdapter(adapter);
	}

	// 服务端数据加载
	public void getDataFromWeb() {
		try {
			// Web models "3", "6" and "7" get a SubmitReceiver with request code 112, and the
			// others pass null. If getWebModel returns null, no request is made and no message
			// appears.
			final String theModel = sharePrefBaseData.getWebModel();
			if (null != theModel) {
				if (theModel.equals("3") || theModel.equals("6")
						|| theModel.equals("7"))
					submitReciver = new SubmitReceiver(112,
							TjbpDetailActivity.this);
				else
					submitReciver = null;
				GetReserveAsync async = new GetReserveAsync(TjbpDetailActivity.this,
						new ResultListener<String>() {
							@Override
							public void success(String data) {
								try {
									// A message appears only for result "0000". An empty body or
									// any other result code shows nothing, and malformed JSON
									// falls into the catch and shows the error dialog.
									if (null != data && data.length() > 0) {
										JSONObject jsonObj = new JSONObject(data);
										String result = jsonObj.optString("result");
										if (null != result
												&& result.equals("0000")) {
											showDialog("备品数据加载完毕···");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									showDialog("数据加载异常，请联系管理员···");
								}

							}

							@Override
							public void failure(ResultStatus resultStatus) {
								try {
									showDialog("获取数据失败，请重试···\n"
											+ resultStatus.getResult() + ":"
											+ resultStatus.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver, 112);
				// The keys go in this order: train, date, time, warehouse.
				async.setParam(strCheci, strSfrq,
						strSfsk, strCk);
				async.execute("正在获取备品信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 下一步
	public void nextBtn(View v) {
		try {
			// This local list hides the field of the same name. The items sent come from the
			// database, not from the adapter on screen.
			List<BeiPinClsThreeEntity> list = dbFunction
					.getTianJiaBeiPinEntityList();
			if (list != null && list.size() > 0) {
				array = new JSONArray();
				// Each entity becomes one object with six keys. For example, two stored items give
				// [{"name":…,"value":…,"danwei":…,"num":…,"cls1":…,"cls2":…},{…}].
				for (int i = 0; i < list.size(); i++) {
					BeiPinClsThreeEntity entity = list.get(i);
					JSONObject object = new JSONObject();
					object.put("name", entity.getName());
					object.put("value", entity.getValue());
					object.put("danwei", entity.getDanwei());
					object.put("num", entity.getNum());
					object.put("cls1", entity.getCls1());
					object.put("cls2", entity.getCls2());
					array.put(object);
				}

				// If the database has no items, nothing is sent and no message is shown.
				if (array != null && array.length() > 0) {
					final String theModel = sharePrefBaseData
							.getWebModel();
					if (null != theModel) {
						if (theModel.equals("3") || theModel.equals("6")
								|| theModel.equals("7"))
							submitReciver = new SubmitReceiver(
									112,
									TjbpDetailActivity.this);
						else
							submitReciver = null;
						AddReserveAsync async = new AddReserveAsync(TjbpDetailActivity.this,
								new ResultListener<String>() {
									@Override
									public void success(String data) {
										// Any success callback closes the screen; the returned
										// data is not checked.
										showDialogFinish("数据发送成功，即将关闭当前界面···");
									}

									@Override
									public void failure(ResultStatus resultStatus) {
										try {
											showDialog("操作失败\n"
													+ resultStatus.getResult()
													+ ":"
													+ resultStatus.getError());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, submitReciver, 112);
						// The JSON array text sits third, between name/value and the four search
						// keys taken from the intent.
						async.setParam(name, value, array.toString(),strCheci, strSfrq,
								strSfsk, strCk);
						async.execute("正在发送数据，请稍等···");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 备品种类选择
	public void choose_kind(View v) {
		try {
			List<BeiPinClsOneEntity> list = dbFunction
					.getBeiPinClsOneEntityList();
			if (list != null && list.size() > 0) {
				// Both arrays are rebuilt on every tap, so the dialog always reflects the current
				// database contents.
				zlName = new String[list.size()];
				zlValue = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					BeiPinClsOneEntity entity = list.get(i);
					if (entity != null) {
						zlName[i] = entity.getName();
						zlValue[i] = entity.getValue();
					}
				}
				if (zlName != null && zlValue != null
						&& zlValue.length == zlName.length) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setIcon(android.R.drawable.ic_menu_more);
					builder.setTitle("请选择备品种类");
					builder.setItems(zlName, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The chosen kind's code goes into bpzl_value, where choose_name
								// and queryBtn read it. Picking a new kind clears the earlier name
								// selection.
								strBpzl = zlName[which];
								bpzlTextView.setText(strBpzl);
								bpzl_value.setText(zlValue[which]);
								bpnameTextView.setText("");
								bpname_value.setText("");
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});
					builder.create();
					builder.show();
				} else {
					showDialog("备品填报的基础数据异常，请关闭当前界面···");
				}
			} else {
				// An empty first-level table closes the screen, because nothing further can be
				// chosen.
				showDialogFinish("缺少备品填报的基础数据，请关闭当前界面···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 备品名称选择
	public void choose_name(View v) {
		try {
			// The kind code was written into bpzl_value by choose_kind; empty text means no kind
			// has been picked yet.
			String bpzl_code = bpzl_value.getText().toString();
			if (bpzl_code != null && bpzl_code.length() > 0) {
				List<BeiPinClsTwoEntity> list = dbFunction
						.getBeiPinClsTwoEntityList(bpzl_code);
				if (list != null && list.size() > 0) {
					bpName = new String[list.size()];
					bpValue = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						BeiPinClsTwoEntity entity = list.get(i);
						if (entity != null) {
							bpName[i] = entity.getName();
							bpValue[i] = entity.getValue();
						}
					}
					if (bpName != null && bpValue != null
							&& bpValue.length == bpName.length) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setIcon(android.R.drawable.ic_menu_more);
						builder.setTitle("请选择备品名称");
						builder.setItems(bpName, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {
									strBpmc = bpName[which];
									bpnameTextView.setText(strBpmc);
									// The name code stored here, together with the kind code,
									// forms the query key for queryBtn.
									bpname_value.setText(bpValue[which]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});
						builder.create();
						builder.show();
					} else {
						showDialog("备品名称加载失败，请检查网络...");
					}
				} else {
					showDialog("缺少备品填报的基础数据，关闭当前界面···");
				}
			} else {
				showDialog("请选择备品主类···");
			}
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

	// 查询
	public void queryBtn(View v) {
		try {
			String bpzl_code = bpzl_value.getText().toString();
			String bpname_code = bpname_value.getText().toString();
			// The kind is checked first, so with nothing selected the user is asked for the kind
			// before the name.
			if (bpzl_code != null && bpzl_code.length() > 0) {
				if (bpname_code != null && bpname_code.length() > 0) {
					List<BeiPinClsThreeEntity> list = dbFunction
							.getBeiPinClsThreeEntityList(bpzl_code, bpname_code);
					if (list != null && list.size() > 0) {
						// A fresh adapter replaces the one on screen, including one set by
						// initAdapter.
						adapter = new TianJiaBeiPinAdapter(
								TjbpDetailActivity.this, list);
						bpmxListView.setAdapter(adapter);
					} else
						showDialog("未查询到此类的详细备品信息···");
				} else
					showDialog("请选择备品名称···");
			} else
				showDialog("请选择备品种类···");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
