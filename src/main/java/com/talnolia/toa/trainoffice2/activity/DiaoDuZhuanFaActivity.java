/*
 * Lists the units a dispatch order can be forwarded to, lets the user tick rows, and sends the
 * ticked names to the server. onCreate reads dltype and msgid from the intent, sets up the list
 * and a select-all toggle button, then fetches the unit list with DiaoLingFenFaGetAsync in mode 0.
 * Tick state lives in the map returned by DiaoDuZhuanFaListAdapter.getIsSelected(); row clicks
 * write single entries into it, and select-all hands the adapter a new map. shenheBtn joins the
 * ticked names and sends them with the same task in mode 1. On success the local record for msgid
 * is set to "5" and a closing dialog is shown.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.DiaoDuZhuanFaListAdapter;
import com.talnolia.toa.trainoffice2.async.DiaoLingFenFaGetAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**转发部门*/
public class DiaoDuZhuanFaActivity extends BaseActivity {

	ListView msgListView = null;
	JSONArray array = null;
	DiaoDuZhuanFaListAdapter adapter = null;
	String dltype = null;
	String msgid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_diao_du_zhuan_fa);
		super.onCreate(savedInstanceState, "转发调令");
		initView();
		getDiaoLingDetail();
	}

	/**试图初始化*/
	private void initView() {
		try {
			Intent intent = this.getIntent();
			dltype = intent.getStringExtra("dltype");
			msgid = intent.getStringExtra("msgid");
			msgListView = (ListView) findViewById(R.id.msgListView);
			msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
					try {
						// The row view's tag is the adapter's ViewHolder; toggling its checkbox
						// and writing the new state under the row position keeps the visible box
						// and the selection map in step.
						DiaoDuZhuanFaListAdapter.ViewHolder holder = (DiaoDuZhuanFaListAdapter.ViewHolder) arg1.getTag();
						holder.diaodu_zf_bziszf.toggle();
						DiaoDuZhuanFaListAdapter.getIsSelected().put(position, holder.diaodu_zf_bziszf.isChecked());
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			});

			//隐藏顶部按钮,显示右侧按钮
			btn_main_menu.setVisibility(View.GONE);
			btn_main_zc.setVisibility(View.VISIBLE);
			btn_main_zc.setText("全选");
			btn_main_zc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button label doubles as the toggle state: while it reads "全选" a tap
					// ticks every row and flips the label, otherwise a tap clears every row and
					// flips it back.
					if ("全选".equals(btn_main_zc.getText().toString())) {
						initDate(1);
						btn_main_zc.setText("全不选");
					} else {
						initDate(0);
						btn_main_zc.setText("全选");
					}

				}
			});
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**设置listview中checkbox的状态*/
	private void initDate(int i) {
		try {
			// Builds a fresh map with one entry per array index, all false when i is 0 and all
			// true for any other value; i=1 with 3 rows gives {0:true, 1:true, 2:true}. Without an
			// adapter the map is not applied.
			HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
			for (int k = 0; k < array.length(); k++) {
				if (i == 0) {
					isSelected.put(k, false);
				} else {
					isSelected.put(k, true);
				}
			}
			if (adapter != null) {// 如果adapter不为空
				adapter.setIsSelected(isSelected);// 设置选择
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**动态的改变集合*/
	private void dataChanged() {
		adapter.notifyDataSetChanged();
	}

	/**获取调令详细信息*/
	private void getDiaoLingDetail() {
		try {
			String model = sharePrefBaseData.getWebModel();
			if (model != null) {
				// Models "3", "6" and "7" turn the location flag off and pass a SubmitReceiver
				// with code 303; any other model passes null and turns the flag on.
				if (model.equals("3") || model.equals("6") || model.equals("7")) {
					sharePrefBaseData.setIsNeedLocation(false);
					submitReciver = new SubmitReceiver(303, this);
				} else {
					submitReciver = null;
					sharePrefBaseData.setIsNeedLocation(true);
				}
				DiaoLingFenFaGetAsync asycen = new DiaoLingFenFaGetAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String str) {
								// An empty or null response leaves the list and the array field
								// untouched.
								if (str != null && str.length() > 0) {
									try {
										JSONObject json = new JSONObject(str);
										array = json.optJSONArray("list");
										if (array == null) {
										} else {
											// A missing or empty "list" array creates no adapter,
											// so the adapter field stays null and the list shows
											// nothing.
											if (array.length() > 0) {
												adapter = new DiaoDuZhuanFaListAdapter(DiaoDuZhuanFaActivity.this,array);
												msgListView.setAdapter(adapter);
											}
										}
									} catch (Exception ee) {
										// A parse error leaves array null.
										array = null;
										ee.printStackTrace();
									}
								}
							}
							@Override
				public void failure(ResultStatus error) {
					array = null;
					String message = error.getResult() + ":"+ error.getError();
					showDialogFinish(message);
				}
					}, submitReciver,303);
				// Mode 0 with an empty name string is the listing request; shenheBtn uses mode 1
				// with the joined names.
				asycen.setNewParam(0, dltype, "", msgid);
				asycen.execute("正在获取调令分发单位列表···");
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**返回*/
	public void callBackBtn(View v) {
		try {
			finish();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**listview 上面显示 转发*/
	public void shenheBtn(View v) {
		try {
			String str = null;
			// Every row is checked and each ticked row's name is appended, comma separated; with
			// rows 0 and 2 ticked and names "A" and "C" the result is "A,C". str stays null when
			// nothing is ticked.
			for (int k = 0; k < array.length(); k++) {
				if (DiaoDuZhuanFaListAdapter.getIsSelected().get(k)) {
					JSONObject json = array.getJSONObject(k);
					String a = json.optString("name");
					if (str != null && str.length() > 0) {
						str = str + ","+ a;
					} else {
						str = a;
					}
				}
			}
			// When nothing is ticked a prompt is shown and no request is sent.
			if (isStrNotEmpty(str)) {
				String model = sharePrefBaseData.getWebModel();
				if (model != null) {
					if (model.equals("3") || model.equals("6")
							|| model.equals("7")) {
						sharePrefBaseData.setIsNeedLocation(false);
						submitReciver = new SubmitReceiver(303, this);
					} else {
						submitReciver = null;
						sharePrefBaseData.setIsNeedLocation(true);
					}
					DiaoLingFenFaGetAsync asycen = new DiaoLingFenFaGetAsync(
							this, new ResultListener<String>() {
								@Override
								public void success(String str) {
									try {
										// On success the local dispatch record for msgid gets
										// state "5" before the closing dialog is shown.
										dbFunction.updateDiaoDuMsgEntity(msgid,"5");
										showDialogFinish("调令分发完毕，即将关闭当前界面···");
									} catch (Exception ee) {
										ee.printStackTrace();
									}
								}

								@Override
								public void failure(ResultStatus error) {
									// A failed send shows the error through showDialog, not
									// showDialogFinish, so the screen stays open.
									showDialog(error.getResult() + ":"+ error.getError());
								}
							}, submitReciver,303);
					asycen.setNewParam(1, dltype, str, msgid);
					asycen.execute("正在分发调令，请稍后···");
				}
			} else {
				showDialog("至少选择一个需要转发的班组···");
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

}
