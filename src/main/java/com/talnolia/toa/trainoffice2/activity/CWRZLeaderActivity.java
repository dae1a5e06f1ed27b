/*
 * Shows, edits and submits the leader rows of one crew log report. onCreate reads the report's
 * keys from the Intent and builds the view. getInfo then fetches the rows through CWRZDetailAsync.
 * A "0000" reply is stored through dbFunction, and ListShow reads it back into the adapter.
 * Tapping a row calls next, which stores the position and opens a half dialog whose four buttons
 * insert or delete rows in the shared list. saveData turns the adapter's list into a JSONArray and
 * passes it to saveTrainlist for upload. The suoding value decides whether blank rows, the save
 * button and the exit confirmation appear.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZLeaderAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveLeaderAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZLeaderEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZLeaderActivity extends BaseActivity implements
		CWRZItemListener {

	private CWRZLeaderAdapter adapter;
	private Button btn_save;
	/**
	 * Row position set by next and read by all four Dialog_btn handlers, so it must be set before
	 * any of them runs.
	 */
	private int  itemIndex;
	private ListView list_Leader_info;

	//为接收传递参数赋初值
	private String reportid = "";
	private String dcps_flag = "";
	private String teamid = "";
	private String groupid = "";
	private String name = "";
	private String funcflag = "";//功能标识
	private String ccdate = "";
	private String tcdate = "";
	private String teamname = "";
	private String groupname = "";
	/**
	 * Replaced by the reply's leaderlist on a successful fetch. optJSONArray returns null when
	 * that key is absent.
	 */
	private JSONArray array = new JSONArray();
	/**
	 * Shared by ListShow, saveData, next and the dialog handlers. It is refreshed from the adapter
	 * before edits and saves.
	 */
	private List<CWRZLeaderEntity> list = null;
	/**
	 * code and name1 are not used for the fetch; they are only sent with the save request.
	 */
	private String code = "";
	private String name1 = "";

	private String suoding="";//传递来的锁定状态，"0"为未锁定

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cwrzleader);

		try {
			Intent it = getIntent();
			// getStringExtra returns null for a missing key, so these fields can become null
			// despite their "" initial values.
			reportid = it.getStringExtra("reportid");
			dcps_flag = it.getStringExtra("dcflag");
			teamid = it.getStringExtra("teamid");
			groupid = it.getStringExtra("groupid");
			name = it.getStringExtra("name");
			funcflag = it.getStringExtra("funcflag");

			ccdate=it.getStringExtra("ccdate");
			tcdate=it.getStringExtra("tcdate");
			teamname=it.getStringExtra("teamname");
			groupname=it.getStringExtra("groupname");
			suoding=it.getStringExtra("suoding");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the extras are read because the title uses reportid. A missing reportid shows
		// as "null" through string concatenation.
		super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);

		initView();

		try {
			Intent it = getIntent();
			code = it.getStringExtra("code");
			name1 = it.getStringExtra("name1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//获取信息
		Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid
				+ ":" + groupid + ":" + name + ":" + funcflag);
		// Only the key fields go to the server here; the dates and names are kept for the save
		// call.
		getInfo(reportid, dcps_flag, teamid, groupid,funcflag);
	}

	private void initView() {
		try {
			list_Leader_info = (ListView) findViewById(R.id.list_Leader_info);
			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The constant comes first so a null suoding falls to the plain finish branch
					// instead of throwing.
					if ("0".equals(CWRZLeaderActivity.this.suoding)){
						new AlertDialog.Builder(thisContext).setTitle("提示")
								.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												CWRZLeaderActivity.this.finish();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
					}else {
						CWRZLeaderActivity.this.finish();
					}
				}
			});
			btn_main_menu.setVisibility(View.GONE);

			btn_save=(Button)findViewById(R.id.btn_save);
			// The save button stays visible only when suoding is exactly "0". Null or any other
			// value hides it.
			if (! ("0".equals(suoding))){
				btn_save.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getInfo(String reportid1, String dcps_flag1, String teamid1,
						String groupid1, String funcflag1) {
		try {

			String webSerType = sharePrefBaseData.getWebModel();
			// When getWebModel returns null, no request is made and the adapter is never attached,
			// so the list stays empty.
			if (webSerType != null) {
				// Modes "3", "6" and "7" get a SubmitReceiver built with 406. Other modes pass
				// null, and both cases pass 406 to the task.
				if (webSerType.equals("3") || webSerType.equals("6")
						|| webSerType.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {

					submitReciver = null;
				}

				CWRZDetailAsync	asyncTask = new CWRZDetailAsync(
						this, new ResultListener<String>() {

					@Override
					public void success(String data) {

						JSONObject obj;
						try {
							if (data != null && data.length() > 0) {
								obj = new JSONObject(data);

								// A reply without "result" defaults to "407", so it, like any
								// non-"0000" reply, is ignored with no message to the user.
								String result = obj
										.optString("result", "407");

								if (result != null && result.equals("0000")) {

									array = obj
											.optJSONArray("leaderlist");

									// The array is saved before ListShow, because ListShow reads
									// the rows back from dbFunction rather than from this array.
									dbFunction
											.saveCWRZLeaderArray(array);
									ListShow();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {

						try {

							// Failures show the status result and error joined by a colon, e.g.
							// "500:timeout".
							showDialog(status.getResult() + ":"
									+ status.getError());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}, submitReciver, 406);

				asyncTask.setParam(reportid1, dcps_flag1, teamid1,
						groupid1,funcflag1);
				asyncTask.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void saveTrainlist(String reportid1,String dcps_flag1,String ccdate1,String tcdate1,
							  String teamid1,String teamname1,String groupid1,String groupname1,
							  JSONArray array ) {
		try {

			String webSerType = sharePrefBaseData.getWebModel();
			if (webSerType != null) {
				if (webSerType.equals("3") || webSerType.equals("6")
						|| webSerType.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {

					submitReciver = null;
				}


				CWRZSaveLeaderAsync asyncTask = new CWRZSaveLeaderAsync(
						this, new ResultListener<String>() {

					@Override
					public void success(String data) {
						JSONObject obj;
						try {
							if (data != null && data.length() > 0) {
								obj = new JSONObject(data);

								String result = obj
										.optString("result", "407");

								if (result != null && result.equals("0000")) {

									// Only a "0000" reply shows the finishing dialog. Other
									// results leave the screen open without a notice.
									showDialogFinish("提交保存成功");

								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {

						try {

							showDialog(status.getResult() + ":"
									+ status.getError());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}, submitReciver, 406);

				// code and name1 come from the fields read in onCreate, not from this method's
				// parameters.
				asyncTask.setParam(reportid1, dcps_flag1, ccdate1,tcdate1,
						teamid1,teamname1,groupid1,groupname1,array,code,name1);
				asyncTask.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	private void ListShow() {
		try {
			list = dbFunction.getCWRZLeaderList();

			// With no stored rows and suoding "0", two blank rows are seeded so the user can type.
			// With any other value the screen shows a closing dialog instead.
			if (list == null || list.size() < 1) {

				list = new ArrayList<CWRZLeaderEntity>();

				if ("0".equals(suoding)){
					list.add(new CWRZLeaderEntity("","","","","","",""));
					list.add(new CWRZLeaderEntity("","","","","","",""));
				}else {
					showDialogFinish("当前获取列表内容为空");
				}

			}

			// The adapter is built once and given this activity twice. Later loads only swap its
			// list through setList.
			if (adapter == null) {
				adapter = new CWRZLeaderAdapter(list, this, this,suoding);
				list_Leader_info.setAdapter(adapter);
			} else {

				adapter.setList(list);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveData(View view){
		try {
			if (adapter!=null){
				// The adapter's list is taken so edits made in the rows are what get submitted.
				list = adapter.getList();
			}

			if (list!=null && list.size()>0){

				JSONArray saveArray = new JSONArray();
				JSONObject json = null;
				for (int i=0;i<list.size();i++){
					CWRZLeaderEntity  saveEntity = list.get(i);

					json=new JSONObject();
					json.put("LDE_Name", saveEntity.getLDE_Name());
					json.put("LDE_ID", saveEntity.getLDE_ID());
					json.put("LDCC_time", saveEntity.getLDCC_time());
					json.put("SC_station", saveEntity.getSC_station());
					json.put("XC_station", saveEntity.getXC_station());
					json.put("JC_Wenti", saveEntity.getJC_Wenti());
					// OrderID is the row's position as a string, e.g. the third row gets "2".
					// Blank rows are sent as well.
					json.put("OrderID", ""+i);

					saveArray.put(json);
				}

				if (saveArray!=null && saveArray.length()>0){

					//如果有提交内容则进行提交保存
					saveTrainlist(reportid,dcps_flag,ccdate,tcdate,
							teamid,teamname,groupid,groupname,saveArray);

				}else {

					Toast.makeText(this,"当前提交信息为空",Toast.LENGTH_SHORT).show();

				}

			}//当前提交内容不为空时才进行保存操作


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void next(View view, int postion) {

		// The adapter's list is fetched here so the dialog handlers edit the same list the adapter
		// shows.
		itemIndex=postion;

		try {
			list = adapter.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		showHalfDialog(new String[]{"向上添加一条", "向下添加一条",
						"删除当前数据","删除本页全部数据"},
				null, "返回继续编辑");
	}

	@Override
	public void Dialog_btn_0(View view) {
		super.Dialog_btn_0(view);
		try {
			// Inserting at itemIndex pushes the tapped row down. With itemIndex 2 in four rows,
			// the blank takes index 2 and the old row moves to 3.
			list.add(itemIndex,new CWRZLeaderEntity("","","","","","",""));
			adapter.setList(list);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Dialog_btn_1(View view) {
		super.Dialog_btn_1(view);
		try {
			// Inside the list the blank goes right after the tapped row. For the last row
			// (itemIndex 2 of size 3) it is appended at index 3.
			if (itemIndex+1<list.size()){
				list.add(itemIndex+1,new CWRZLeaderEntity("","","","","","",""));
			}else {
				list.add(new CWRZLeaderEntity("","","","","","",""));
			}
			adapter.setList(list);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Dialog_btn_2(View view) {
		super.Dialog_btn_2(view);
		try {
			list.remove(itemIndex);
			Toast.makeText(this,"删除当前数据成功",Toast.LENGTH_SHORT).show();
			// Deleting the last remaining row refills two blank rows, so the list never shows
			// empty.
			if (list.size()<1){

				list.add(new CWRZLeaderEntity("","","","","","",""));
				list.add(new CWRZLeaderEntity("","","","","","",""));

			}
			adapter.setList(list);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Dialog_btn_3(View view) {
		super.Dialog_btn_3(view);
		try {
			// The stored rows are deleted as well as the in-memory list. A later fetch or ListShow
			// will not bring them back.
			dbFunction.delCWRZLeaderList();
			Toast.makeText(this,"删除本页全部数据成功",Toast.LENGTH_SHORT).show();
			list.clear();
			list.add(new CWRZLeaderEntity("","","","","","",""));
			list.add(new CWRZLeaderEntity("","","","","","",""));
			adapter.setList(list);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//处理手机Back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {

			// A Back press gets the same confirmation as btn_back and is consumed by returning
			// true. Other keys fall through to super.
			if ((keyCode == event.KEYCODE_BACK)
					&& event.getAction() == event.ACTION_DOWN) {
				if ("0".equals(suoding)){
					new AlertDialog.Builder(thisContext).setTitle("提示")
							.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											CWRZLeaderActivity.this.finish();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();

				}else {
					finish();
				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}

}
