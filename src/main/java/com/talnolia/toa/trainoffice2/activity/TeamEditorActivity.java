/*
 * Loads one team's details from the server, lets the user edit them, checks the edits and uploads
 * them. onCreate reads the "name", "teamid" and "time" extras, builds the handler, the option
 * lists and the views, then starts the detail fetch. A successful fetch fills both the original
 * fields and the new_ fields with the same values and posts message 100, so the handler writes
 * them into the views. The pickers and the save button change only the new_ fields. Save compares
 * them with the originals, shows a summary, and on confirmation UpdataInf uploads them; success
 * posts UpdataAsyncSuccess, which shows a toast and closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.DeptTeamInfDetailAsync;
import com.talnolia.toa.trainoffice2.async.DeptTeamUpdateInfDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamEditorActivity extends BaseActivity{
	/**
	 * Handler code for a successful upload; a loaded detail uses the literal 100 instead.
	 */
	private static final int UpdataAsyncSuccess = 102;

	// 科室名称
	public String title_name = "";
	// 科室id
	public String teamid = "";
	/**
	 * Values as last loaded from the server, kept as the baseline for change detection; stime
	 * starts as the "time" extra and is replaced by the loaded start time.
	 */
	private String partname = "", partid = "", name = "", traintypename = "", traintypeid = "";
	private String usefulTime = "", stime = "", etime = "";
	/**
	 * Edited values, set equal to the originals on load and then changed by the pickers and the
	 * save button.
	 */
	private String new_partname = "", new_partid = "", new_name = "", new_traintypename = "", new_traintypeid = "";
	private String new_useful_time = "", new_stime = "", new_etime = "";
	private String upstime = "";
	/**
	 * Parallel lists: index i of a names list belongs to index i of the matching ids list, so a
	 * picker position reads both.
	 */
	private List<String> partnames = null, partids = null, traintypenames = null, traintypeids = null;

	private TextView team_name_num = null;
	/**
	 * Limit shown in the name counter, e.g. "0/20" for an empty name.
	 */
	private int name_num = 20;
	private TextView team_partname = null;
	private TextView team_traintypename = null;
	private TextView useful_time = null;
	private EditText team_name = null;

	private LinearLayout ll_teamtype = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the extras are read before the base onCreate, which takes a title
		// built from the "name" extra.
		setContentView(R.layout.activity_team_editor);
		try {
			Intent intent = getIntent();
			title_name = intent.getStringExtra("name");
			teamid = intent.getStringExtra("teamid");
			stime = intent.getStringExtra("time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState, title_name + "信息编辑");
		try {
			// Order matters: the handler must exist before any result is posted, and the views
			// must be bound before getTeamDetail, because its result is written into them.
			initHandle();
			initData();
			initView();
			// 获取总数据
			getTeamDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the base class date picker with useful_time as the target view.
	 */
	public void ReusefTimeBtn(View v) {
		try {
			getStartOrEndDate(useful_time, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHandle() {
		try {
			// A Handler built with no arguments binds to the current thread's Looper; here that is
			// the UI thread, so the listeners post codes here instead of touching views
			// themselves.
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case UpdataAsyncSuccess:
						try {
							Toast.makeText(thisContext, "更改信息上传成功。。。", Toast.LENGTH_LONG).show();
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// 详细信息获取成功
					case 100:
						try {
							team_partname.setText(partname);
							team_traintypename.setText(traintypename);
							useful_time.setText(usefulTime);
							team_name.setText(name);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
					return;
				}

			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ids are kept as strings; "3" (车队) is the id the save checks test, and the train type list
	 * starts with "0" for 其他.
	 */
	public void initData() {
		try {
			// 科室部门
			partnames = new ArrayList<String>();
			partids = new ArrayList<String>();
			partids.add("1");
			partnames.add("科室");
			partids.add("2");
			partnames.add("车间");
			partids.add("3");
			partnames.add("车队");
			partids.add("9");
			partnames.add("其他");
			// 车队类型
			traintypenames = new ArrayList<String>();
			traintypeids = new ArrayList<String>();
			traintypeids.add("0");
			traintypenames.add("其他");
			traintypeids.add("1");
			traintypenames.add("普速列车");
			traintypeids.add("2");
			traintypenames.add("高铁动车");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		try {
			team_name_num = (TextView) findViewById(R.id.team_name_num);
			team_partname = (TextView) findViewById(R.id.team_partname);
			team_traintypename = (TextView) findViewById(R.id.team_traintypename);
			useful_time = (TextView) findViewById(R.id.useful_time);
			team_name = (EditText) findViewById(R.id.team_name);
			// 车队属性布局
			ll_teamtype = (LinearLayout) findViewById(R.id.ll_teamtype);
			// The train type row starts hidden and is shown only when the part picker selects 车队.
			ll_teamtype.setVisibility(View.GONE);

			// The counter starts as the current length over name_num; EditTextChenged gets the
			// same field, counter and limit.
			team_name_num.setText(team_name.getText().length() + "/" + name_num);
			EditTextChenged(team_name, team_name_num, name_num);

			// 隐藏主菜单
			btn_main_menu.setVisibility(View.GONE);
			btn_main_zc.setVisibility(View.VISIBLE);
			// 校验输入并确认提交更改
			btn_main_zc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new_name = team_name.getText().toString();
					new_useful_time = useful_time.getText().toString();
					if (isStrNotEmpty(new_useful_time)) {
						// Takes the first 10 characters as the start and the last 10 as the end,
						// matching the text stime + "    至    " + etime built on load.
						new_stime = new_useful_time.substring(0, 10);
						new_etime = new_useful_time.substring(new_useful_time.length() - 10, new_useful_time.length());
					}
					// Checks run in this order and stop at the first failure: type, name, train
					// type, period. An empty train type is checked only when the type id is 3;
					// any other type goes on to the period check.
					if (!isStrNotEmpty(new_partid)) {
						// 提示选择科室部门属性
						CommonUtil.showDialog(TeamEditorActivity.this, "请选择科室类型", false, "确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 选择科室部门属性
								getTeamPartnameBtn(null);
								// "确定" opens the part picker directly, so the user can fix the
								// missing value.
								dialog.dismiss();
							}
						}, "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, null);
					} else if (!isStrNotEmpty(new_name)) {
						showDialog("请填写科室名称");
					} else if ("3".equals(new_partid) && !isStrNotEmpty(new_traintypeid)) {
						// 当部门属性为车队时
						// 提示选择车队属性
						CommonUtil.showDialog(TeamEditorActivity.this, "请选择车队属性", false, "确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 选择车队属性
								teamTraintypenameBtn(null);
								dialog.dismiss();
							}
						}, "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, null);
					} else if (!isStrNotEmpty(new_stime) || !isStrNotEmpty(new_etime)) {
						// 提示选择有效期限
						CommonUtil.showDialog(TeamEditorActivity.this, "请选择有效期限", false, "确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 选择有效期限
								usefTimeBtn(useful_time);
								dialog.dismiss();
							}
						}, "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, null);
					} else {
						// Only ids and times are compared, not the display names; if none of them
						// differ, no upload is offered.
						if (partid.equals(new_partid) && name.equals(new_name) && traintypeid.equals(new_traintypeid) && stime.equals(new_stime) && etime.equals(new_etime)) {
							// 提示团队内容未修改
							showDialog("科室信息并未更改");
						} else {
							String msg = "";
							// A part type change is listed only when the new id is "3"; any other
							// new type gives no part line.
							if ("3".equals(new_partid) && !partid.equals(new_partid)) {
								msg += "科室类型:    " + partname + "\n                 ->    " + new_partname + "\n";
							}
							if (!name.equals(new_name)) {
								msg += "科室名称:    " + name + "\n                 ->    " + new_name + "\n";
							}
							if (!traintypeid.equals(new_traintypeid)) {
								msg += "车队属性:    " + traintypename + "\n                 ->    " + new_traintypename + "\n";
							}
							if (!stime.equals(new_stime) || !etime.equals(new_etime)) {
								// The period line is last and has no trailing newline.
								msg += "有效期:        " + usefulTime + "\n                 ->    " + new_useful_time;
							}
							// Two items: a header and the whole summary as a single entry, shown
							// with a left-aligned item layout.
							List<String> msglist = new ArrayList<String>();
							msglist.add("更改信息");
							msglist.add(msg);
							showHalfDialogLv(msglist, "取消");
							// showHalfDialogLv creates half_dialog, so these lookups must follow
							// it; its second button is then relabelled and shown as the submit
							// button.
							ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
							Button dialog_btn_2 = (Button) half_dialog.findViewById(R.id.dialog_btn_2);
							dialog_btn_2.setText("提交并退出");
							dialog_btn_2.setVisibility(View.VISIBLE);
							dialog_lv.setAdapter(new ArrayAdapter<String>(TeamEditorActivity.this, R.layout.half_dialog_list_item_left, msglist));
							// 提交按钮事件
							dialog_btn_2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The dialog is not dismissed here; on success the handler
									// closes the whole screen.
									UpdataInf();
								}
							});
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the web model is null. For models "3", "6" and "7" it passes a
	 * SubmitReceiver with code 407; for any other model it passes null. Only a JSON "result" of
	 * "0000" counts as success. A missing result reads as "407", and any other result is ignored
	 * with no message. On failure, "关闭" closes the screen and "重试" calls this method again.
	 */
	public void UpdataInf() {
		try {
			String webmodel = sharePrefBaseData.getWebModel();
			if (webmodel != null) {
				if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
					submitReciver = new SubmitReceiver(407, TeamEditorActivity.this);
				} else {
					submitReciver = null;
				}
				DeptTeamUpdateInfDetailAsync updateAsync = new DeptTeamUpdateInfDetailAsync(this, new ResultListener<String>() {
					@Override
					public void success(String data) {
						try {
							if (data != null && data.length() > 0) {
								JSONObject json = new JSONObject(data);
								String result = json.optString("result", "407");
								if (result != null && result.equals("0000")) {
									// Posted through mHandler so the toast and finish run on the
									// UI thread.
									mHandler.sendEmptyMessage(UpdataAsyncSuccess);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							String errorMessage = status.getResult() + ":" + status.getError();
							CommonUtil.showDialog(TeamEditorActivity.this, errorMessage, false, "关闭", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
									dialog.dismiss();
								}
							}, "重试", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									UpdataInf();
									dialog.dismiss();
								}
							}, "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 407);
				// stime is the loaded start time once the fetch has succeeded, otherwise the
				// "time" extra; the rest are the edited values.
				updateAsync.setParam(stime, teamid, new_name, new_stime, new_etime, new_partname, new_partid, new_traintypename, new_traintypeid);
				updateAsync.execute("正在上传科室详细信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取详细信息
	public void getTeamDetail() {
		try {
			String webmodel = sharePrefBaseData.getWebModel();
			if (webmodel != null) {
				if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
					submitReciver = new SubmitReceiver(407, TeamEditorActivity.this);
				} else {
					submitReciver = null;
				}
				DeptTeamInfDetailAsync deptTeamDetailAsync = new DeptTeamInfDetailAsync(this, new ResultListener<String>() {

					@Override
					public void success(String data) {
						try {
							if (data != null && data.length() > 0) {
								JSONObject json = new JSONObject(data);
								String result = json.optString("result", "407");
								if (result != null && result.equals("0000")) {
									// optString with no fallback returns "" for a missing key, so
									// the later equals checks never see null.
									new_name = name = json.optString("name");
									new_partname = partname = json.optString("partname");
									new_partid = partid = json.optString("partid");
									new_traintypename = traintypename = json.optString("traintypename");
									new_traintypeid = traintypeid = json.optString("traintypeid");
									new_stime = stime = json.optString("stime");
									new_etime = etime = json.optString("etime");
									// This text is what the save button later cuts into start and
									// end dates.
									usefulTime = stime + "    至    " + etime;
									mHandler.sendEmptyMessage(100);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							String errorMessage = status.getResult() + ":" + status.getError();
							CommonUtil.showDialog(TeamEditorActivity.this, errorMessage, false, "关闭", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
									dialog.dismiss();
								}
							}, "重试", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									getTeamDetail();
									dialog.dismiss();
								}
							}, "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, submitReciver, 407);
				// Requests the team by id and the "time" extra.
				deptTeamDetailAsync.setParam(teamid, stime);
				deptTeamDetailAsync.execute("正在获取科室详细信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the train type picker, passing the train type label as the view.
	 */
	public void ReteamTraintypenameBtn(View v) {
		try {
			teamTraintypenameBtn(team_traintypename);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 车队属性
	public void teamTraintypenameBtn(View v) {
		try {
			// Hides the keyboard first so it does not cover the list dialog.
			hide();
			showHalfDialogLv(traintypenames, "取消");
			ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
			dialog_lv.setAdapter(new ArrayAdapter<String>(TeamEditorActivity.this, R.layout.half_dialog_list_item, traintypenames));
			// 对话框事件
			dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// The tapped position picks both the name and the id from the parallel
						// lists.
						new_traintypename = traintypenames.get(position);
						new_traintypeid = traintypeids.get(position);
						team_traintypename.setText(new_traintypename);
						half_dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void RegetTeamPartnameBtn(View v) {
		try {
			getTeamPartnameBtn(team_partname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 选择科室类型
	public void getTeamPartnameBtn(View v) {
		try {
			hide();
			showHalfDialogLv(partnames, "取消");
			ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
			dialog_lv.setAdapter(new ArrayAdapter<String>(TeamEditorActivity.this, R.layout.half_dialog_list_item, partnames));
			// 对话框事件
			dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						new_partname = partnames.get(position);
						new_partid = partids.get(position);
						team_partname.setText(new_partname);
						half_dialog.dismiss();
						// 当部门属性为车队时显示车队属性
						if (new_partname.equals("车队")) {
							ll_teamtype.setVisibility(View.VISIBLE);
						} else {
							new_traintypename = "";
							new_traintypeid = "";
							team_traintypename.setText(new_traintypename);
							ll_teamtype.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hide() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// If nothing has focus, getCurrentFocus returns null; the exception is caught and
			// printed, and no keyboard is hidden.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
