/*
 * Shows crew logs read from the local database, grouped by team and then by group, and opens a
 * menu of actions for a chosen log. onCreate parses the team JSON array from the launching intent.
 * initList then queries the groups of each team and the logs of each group into nested lists, in
 * the same order as that array, and hands them to CWRZAllAdapter. The adapter calls back through
 * cwrzItemClick or cwrzMoreClick. Each callback copies the chosen log's fields into shared
 * activity fields, adjusts the shared action menu to the log's lock flag, and shows it. Menu
 * choices either open detail screens or run the lock or delete task, and a successful task updates
 * the database and rebuilds the list through initList.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZPersonInfoActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZWangfanActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.CWRZAllAdapter;
import com.talnolia.toa.trainoffice2.adapter.CWRZMoreAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDeleteAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveSuodingAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CWRZClickListener because CWRZAllAdapter receives this activity as its listener and
 * reports taps back through it.
 */
public class NewCWRZListActivity extends BaseActivity implements
		CWRZClickListener {

	/**
	 * Parsed from the intent's teamArray extra. It stays null if that extra is missing or is not
	 * valid JSON, and its order fixes the order of the two nested lists below.
	 */
	private JSONArray teamArray;
	/**
	 * Holds one list of groups per team, looked up by that team's TeamID.
	 */
	private List<List<CWRZofGroupEntity>> groupAllList = new ArrayList<>();
	/**
	 * Logs indexed as [team][group][log], parallel to groupAllList; each innermost list is kept as
	 * returned by getCWRZByTeamidAndGroupidOrderByCCTime.
	 */
	private List<List<List<CWRZEntity>>> cwrzAllList = new ArrayList<>();
	private ListView list_cwrz;
	private CWRZAllAdapter adapter;
	/**
	 * This panel and list_cwrz are shown alternately, and the back button uses list_cwrz's
	 * visibility to choose between going back and finishing.
	 */
	private LinearLayout ll_cwrz;
	private TextView txt_team;
	private TextView txt_banzu;
	private ListView list_cwrz_more;

	private List<CWRZEntity> cwrzEntityList = null;
	/**
	 * Raw JSON text of the teamArray extra.
	 */
	private String data = "";
	/**
	 * reportid through groupname hold the log chosen last in either click handler. The menu
	 * launches, suoding and deleteCWRZ all read these fields instead of taking the log as a
	 * parameter, so every action works on the latest selection.
	 */
	private String reportid = "";
	private String dcps_flag = "";
	private String suoding = "";
	private String ccdate = "";
	private String stime = "";
	private String etime = "";
	private String teamid = "";
	private String teamname = "";
	private String groupid = "";
	private String groupname = "";
	private int index = 0;
	private String suoding_flag_1 = "0";
	/**
	 * code and name come from the intent and are forwarded to every launched screen. name goes
	 * under the key name1 because the key name carries the menu label.
	 */
	private String code = "";
	private String name = "";

	/**
	 * Labels shown in the half dialog. Both click handlers share this list and change it in place
	 * to match the selected log's lock flag.
	 */
	private List<String> functionList = new ArrayList<String>();
	/**
	 * functionIdList and activityList line up with the first six labels. Positions 0 to 5 map a
	 * label to its function id and target screen, and only those positions reach the generic
	 * launch branch.
	 */
	private List<String> functionIdList = new ArrayList<String>();
	private List<Class> activityList = new ArrayList<Class>();
	private String new_stime = "";
	private String new_etime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's two-argument onCreate, which receives the
		// screen title. initView then uses btn_back and btn_main_menu from the base class.
		setContentView(R.layout.activity_new_c_w_r_z_list);
		super.onCreate(savedInstanceState, "乘务日志列表");
		try {
			Intent intent = getIntent();
			data = intent.getStringExtra("teamArray");
			teamid = intent.getStringExtra("teamid");
			groupid = intent.getStringExtra("groupid");
			new_stime = intent.getStringExtra("stime");
			new_etime = intent.getStringExtra("etime");
			// If an extra is missing or the JSON is invalid, the exception is only printed and
			// teamArray stays null; the rest of onCreate still runs.
			teamArray = new JSONArray(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This read has its own try, so a failure while parsing teamArray does not leave code and
		// name unread.
		try {
			Intent intent = getIntent();
			code = intent.getStringExtra("code");
			name = intent.getStringExtra("name");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Order matters: initList needs the views found by initView, and initData fills the menu
		// lists that the click callbacks use later.
		initView();
		initList();
		initData();
	}

	private void initView() {
		try {
			list_cwrz = (ListView) findViewById(R.id.list_cwrz);
			list_cwrz_more = (ListView) findViewById(R.id.list_cwrz_more);
			btn_main_menu.setVisibility(View.GONE);
			ll_cwrz = (LinearLayout) findViewById(R.id.ll_cwrz);
			txt_team = (TextView) findViewById(R.id.txt_team);
			txt_banzu = (TextView) findViewById(R.id.txt_banzu);
			// Back first closes the single-group panel opened by cwrzMoreClick. It finishes the
			// activity only when the full list is already showing.
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (list_cwrz.getVisibility() == View.GONE) {
						list_cwrz.setVisibility(View.VISIBLE);
						ll_cwrz.setVisibility(View.GONE);
					} else {
						finish();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initList() {
		try {
			// Clearing first lets this method run again after a lock or delete and rebuild
			// everything from the database.
			cwrzAllList.clear();
			groupAllList.clear();
			if (teamArray != null && teamArray.length() > 0) {
				for (int i = 0; i < teamArray.length(); i++) {
					JSONObject teamObj = teamArray.optJSONObject(i);
					// This local teamid shadows the field of the same name, so the loop leaves the
					// selected log's teamid unchanged; groupid below does the same.
					String teamid = teamObj.optString("TeamID");
					List<CWRZofGroupEntity> groupList = dbFunction
							.getCWRZofGroupByTeamid(teamid);
					Log.e("test_size_4","" + groupList.size());
					// Teams without groups add an empty list. groupAllList and cwrzAllList stay
					// index-aligned with each other and with teamArray.
					if (groupList != null) {
						groupAllList.add(groupList);
						List<List<CWRZEntity>> cwrzList = new ArrayList();
						for (int j = 0; j < groupList.size(); j++) {
							String groupid = groupList.get(j).getGroupID();
							List<CWRZEntity> cwrzEntityList = dbFunction
									.getCWRZByTeamidAndGroupidOrderByCCTime(
											teamid, groupid);
							Log.e("test_size_5","" + cwrzEntityList.size());
							cwrzList.add(cwrzEntityList);
						}
						cwrzAllList.add(cwrzList);
					}
				}
			}
			Log.e("test_size_1","" + teamArray.length());
			Log.e("test_size_2","" + groupAllList.size());
			Log.e("test_size_3","" + cwrzAllList.size());
			// Always returns to the full list, so a successful lock or delete also closes the
			// single-group panel.
			list_cwrz.setVisibility(View.VISIBLE);
			ll_cwrz.setVisibility(View.GONE);
			// The adapter is built once, with this activity as its click listener. Later calls
			// pass the rebuilt lists through setList.
			if (adapter == null) {
				adapter = new CWRZAllAdapter(this, teamArray, groupAllList,
						cwrzAllList, this);
				list_cwrz.setAdapter(adapter);
			} else {
				adapter.setList(teamArray, groupAllList, cwrzAllList);
			}

		} catch (Exception e) {
			Log.e("lalsdjlfa",e.getMessage());
			e.printStackTrace();
		}
	}

	// 点击机班组上弹框
	private void initData() {
		try {
			// Nine labels: six screens, then lock at index 6, brief view at 7 and delete at 8. The
			// click handlers put the lock entry back at index 6, which keeps positions 0 to 5
			// fixed so they still match functionIdList and activityList.
			functionList.add("列车信息");
			functionList.add("人员信息");
			functionList.add("编组信息");
			functionList.add("重点工作");
			functionList.add("生产状况");
            functionList.add("往返记事");
			functionList.add("锁定当前乘务日志");
			functionList.add("乘务日志简要信息查看");
			functionList.add("删除当前乘务日志");
			// There are seven ids for nine labels; cwrz000 is also hard-coded in the brief-view
			// launch.
			functionIdList.add("cwrz001");
			functionIdList.add("cwrz002");
			functionIdList.add("cwrz003");
			functionIdList.add("cwrz005");
			functionIdList.add("cwrz006");
			functionIdList.add("cwrz007");
			functionIdList.add("cwrz000");

			activityList.add(NewCWRZTrainInfoActivity.class);
			activityList.add(CWRZPersonInfoActivity.class);
			activityList.add(NewCWRZBianzuActivity.class);
			activityList.add(NewCWRZZhongdianActivity.class);
			activityList.add(NewCWRZShengchanActivity.class);
			activityList.add(CWRZWangfanActivity.class);
			activityList.add(NewCWRZALLInfoActivity.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dialog_bottom_btn(View view) {
		// After the base handling, the half dialog is dismissed and this whole screen closes as
		// well.
		super.dialog_bottom_btn(view);

		try {
			half_dialog.dismiss();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 点击更多实现的方法
	@Override
	public void cwrzMoreClick(View view, final List<CWRZEntity> array, int iTeam,
			int iGroup) {
		try {
			// Swaps the full list for the single-group panel; the back button reverses this.
			list_cwrz.setVisibility(View.GONE);
			ll_cwrz.setVisibility(View.VISIBLE);
			// With a null or empty list, the two header texts keep whatever they showed before.
			if (array != null && array.size() > 0) {
				txt_team.setText(array.get(0).getTeamname());
				txt_banzu.setText(array.get(0).getGroupname());
			}
			list_cwrz_more.setAdapter(new CWRZMoreAdapter(this, array));
			list_cwrz_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							try {
							    // position indexes the same list that was given to
							    // CWRZMoreAdapter, so it picks the tapped log.
							    CWRZEntity entity = array.get(position);
								reportid = entity.getReportid();
								dcps_flag = entity.getPsdcflag();
								suoding = entity.getLockflag();
								ccdate = entity.getCcdate();
								// stime and ccdate both take the log's ccdate, and stime is what
								// gets sent as the ccdate extra.
								stime = entity.getCcdate();
								etime = entity.getTcdate();
								teamid = entity.getTeamID();
								teamname = entity.getTeamname();
								groupid = entity.getGroupID();
								groupname = entity.getGroupname();
								// Example: after a locked log the menu holds the six screens plus
								// brief view, which is 7 entries. For an unlocked log, lock goes
								// back to index 6 and pushes brief view to 7, and delete is
								// appended at 8, which restores the original nine.
								if ("0".equals(suoding)) {// 如果没有锁定，就插入一条功能“锁定当前乘务日志”
									if (!functionList.contains("锁定当前乘务日志")) {
										functionList.add(6, "锁定当前乘务日志");
									}
									if (!functionList.contains("删除当前乘务日志")) {
										functionList.add("删除当前乘务日志");
									}
								} else {
									// For a locked log this drops the delete and lock entries,
									// whichever of them are present.
									if (functionList.size() > 7) {
										functionList.remove("删除当前乘务日志");
										functionList.remove("锁定当前乘务日志");
									}
								}
								// The base helper shows the dialog, and its list view then gets a
								// new adapter over the current functionList. The three special
								// entries are matched by label text, not by position.
								showHalfDialogLv(functionList, "取消");
								ListView lv = (ListView) half_dialog
										.findViewById(R.id.dialog_lv);
								lv.setAdapter(new ArrayAdapter(
										NewCWRZListActivity.this,
										R.layout.half_dialog_list_item,
										functionList));
								lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position, long id) {
												try {
													if ("锁定当前乘务日志"
															.equals(functionList
																	.get(position))) {
														// Only asks for confirmation; confirming calls
														// suoding with 1. The half dialog closes at once,
														// whatever the answer.
														CommonUtil
																.showDialog(
																		NewCWRZListActivity.this,
																		"乘务日志锁定之后将手机端将不可修改，是否锁定",
																		false,
																		"取消",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialogInterface,
																					int i) {
																				dialogInterface
																						.dismiss();
																			}
																		},
																		"确定",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialogInterface,
																					int i) {
																				suoding("1");
																				dialogInterface
																						.dismiss();
																			}
																		}, "提示");
														half_dialog.dismiss();
													} else if ("乘务日志简要信息查看"
															.equals(functionList
																	.get(position))) {
														// The brief view always sends cwrz000 and, unlike
														// the generic branch, sets no isAdd extra.
														Intent i = new Intent(
																NewCWRZListActivity.this,
																NewCWRZALLInfoActivity.class);
														i.putExtra("name",
																functionList
																		.get(position));
														i.putExtra("funcflag",
																"cwrz000");
														i.putExtra("reportid",
																reportid);
														i.putExtra("dcflag",
																dcps_flag);
														i.putExtra("teamid",
																teamid);
														i.putExtra("groupid",
																groupid);
														i.putExtra("ccdate",
																stime);
														i.putExtra("tcdate",
																etime);
														i.putExtra("teamname",
																teamname);
														i.putExtra("groupname",
																groupname);
														i.putExtra("code",
																code);
														i.putExtra("name1", name);
														i.putExtra("suoding",
																suoding);

														startActivity(i);
													} else if ("删除当前乘务日志"
															.equals(functionList
																	.get(position))) {
														// Confirming calls deleteCWRZ, which acts on the log
														// whose fields were copied above.
														CommonUtil.showDialog(NewCWRZListActivity.this,
																		"是否删除当前乘务日志！！！", false,
																		"取消",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialogInterface,
																					int i) {
																				dialogInterface
																						.dismiss();
																			}
																		},
																		"确定",
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialogInterface,
																					int i) {
																				deleteCWRZ();
																				dialogInterface
																						.dismiss();
																			}
																		}, "提示");
														half_dialog.dismiss();
													} else {
														// Only the six screen labels reach this branch, at
														// positions 0 to 5, so position is a valid index
														// into activityList and functionIdList.
														Intent i = new Intent(
																NewCWRZListActivity.this,
																activityList
																		.get(position));
														i.putExtra("name",
																functionList
																		.get(position));
														i.putExtra(
																"funcflag",
																functionIdList
																		.get(position));
														i.putExtra("reportid",
																reportid);
														i.putExtra("isAdd",
																false);
														i.putExtra("dcflag",
																dcps_flag);
														i.putExtra("teamid",
																teamid);
														i.putExtra("groupid",
																groupid);
														i.putExtra("ccdate",
																stime);
														i.putExtra("tcdate",
																etime);
														i.putExtra("teamname",
																teamname);
														i.putExtra("groupname",
																groupname);
														i.putExtra("code",
																code);
														i.putExtra("name1", name);
														i.putExtra("suoding",
																suoding);

														startActivity(i);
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
					});
		} catch (Exception e) {
            Log.e("test_cwrz",e.getMessage());
			e.printStackTrace();
		}
	}

	// 点击组上弹框
	@Override
	public void cwrzItemClick(View view, final CWRZEntity cwrzEntity) {
		try {
			// Does the same field copy as cwrzMoreClick, for a log tapped directly in the full
			// list.
			reportid = cwrzEntity.getReportid();
			dcps_flag = cwrzEntity.getPsdcflag();
			suoding = cwrzEntity.getLockflag();
			ccdate = cwrzEntity.getCcdate();
			stime = cwrzEntity.getCcdate();
			etime = cwrzEntity.getTcdate();
			teamid = cwrzEntity.getTeamID();
			teamname = cwrzEntity.getTeamname();
			groupid = cwrzEntity.getGroupID();
			groupname = cwrzEntity.getGroupname();
			// This path never re-adds delete, and its locked branch never removes it, so whether
			// delete shows depends on the last cwrzMoreClick that changed the shared list.
			// Example: after a locked log via cwrzMoreClick (7 entries), an unlocked log here
			// gives the six screens, lock and brief view, 8 entries.
			if ("0".equals(suoding)) {// 如果没有锁定，就插入一条功能“锁定当前乘务日志”
				if (!functionList.contains("锁定当前乘务日志")) {
					functionList.add(6, "锁定当前乘务日志");
				}
			} else {
				if (functionList.size() > 7) {
					// The lock entry is removed only if it is present.
					functionList.remove("锁定当前乘务日志");
				}
			}
			showHalfDialogLv(functionList, "取消");
			ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
			lv.setAdapter(new ArrayAdapter(NewCWRZListActivity.this,
					R.layout.half_dialog_list_item, functionList));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {

						// Lock and delete ask for confirmation first; brief view and the six
						// screens start activities with the copied fields, as in cwrzMoreClick.
						if ("锁定当前乘务日志".equals(functionList.get(position))) {
							CommonUtil.showDialog(NewCWRZListActivity.this,
									"乘务日志锁定之后将手机端将不可修改，是否锁定", false, "取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											dialogInterface.dismiss();
										}
									}, "确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											suoding("1");
											dialogInterface.dismiss();
										}
									}, "提示");
							half_dialog.dismiss();
						} else if ("乘务日志简要信息查看".equals(functionList
								.get(position))) {
							Intent i = new Intent(NewCWRZListActivity.this,
									NewCWRZALLInfoActivity.class);
							i.putExtra("name", functionList.get(position));
							i.putExtra("funcflag", "cwrz000");
							i.putExtra("reportid", reportid);
							i.putExtra("dcflag", dcps_flag);
							i.putExtra("teamid", teamid);
							i.putExtra("groupid", groupid);
							i.putExtra("ccdate", stime);
							i.putExtra("tcdate", etime);
							i.putExtra("teamname", teamname);
							i.putExtra("groupname", groupname);
							i.putExtra("code", code);
							i.putExtra("name1", name);
							i.putExtra("suoding", suoding);

							startActivity(i);
						} else if ("删除当前乘务日志".equals(functionList.get(position))) {
							CommonUtil.showDialog(NewCWRZListActivity.this,
									"是否删除当前乘务日志！！！", false, "取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											dialogInterface.dismiss();
										}
									}, "确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											deleteCWRZ();
											dialogInterface.dismiss();
										}
									}, "提示");
							half_dialog.dismiss();
						} else {
							// activityList and functionIdList are indexed by position, which is
							// valid only for the six screen labels kept at 0 to 5.
							Intent i = new Intent(NewCWRZListActivity.this,
									activityList.get(position));
							i.putExtra("name", functionList.get(position));
							i.putExtra("funcflag", functionIdList.get(position));
							i.putExtra("reportid", reportid);
							i.putExtra("isAdd", false);
							i.putExtra("dcflag", dcps_flag);
							i.putExtra("teamid", teamid);
							i.putExtra("groupid", groupid);
							i.putExtra("ccdate", stime);
							i.putExtra("tcdate", etime);
							i.putExtra("teamname", teamname);
							i.putExtra("groupname", groupname);
							i.putExtra("code", code);
							i.putExtra("name1", name);
							i.putExtra("suoding", suoding);

							startActivity(i);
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

	// 锁定
	public void suoding(final String suoding_flag) {
		try {
			// With no stored web model nothing is sent, and the call returns without any message.
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				// Models 3, 6 and 7 get a SubmitReceiver built with 406; other models pass null.
				// The task is given the same value 406.
				if (webModel.equals("3") || webModel.equals("6")
						|| webModel.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {
					submitReciver = null;
				}
				CWRZSaveSuodingAsync asyncTask = new CWRZSaveSuodingAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								try {
									Log.e("cc12345--", result);
									if (result != null && result.length() > 0) {
										JSONObject res = new JSONObject(result);
										// A missing result key reads as 407, so only an explicit
										// 0000 counts as success. Any other value is dropped
										// without a message.
										String res1 = res.optString("result",
												"407");
										if (res1 != null && res1.equals("0000")) {
											// The toast appears only when locking, but the stored
											// flag is written for whatever flag was passed in.
											if ("1".equals(suoding_flag)) {
												Toast.makeText(
														NewCWRZListActivity.this,
														"乘务日志锁定成功",
														Toast.LENGTH_SHORT)
														.show();
											}
											// The local row changes only after the server reports
											// success. initList then reloads every team, so the
											// adapter shows the new lock state and the full list
											// comes back.
											dbFunction
													.updateCWRZSuoding(teamid,
															groupid, reportid,
															suoding_flag);
											initList();
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus resultStatus) {
								try {
									// A failure shows the status result and its error joined by a
									// colon.
									showDialog(resultStatus.getResult() + ":"
											+ resultStatus.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver, 406);
				// Every parameter except the flag comes from the fields set by the last click
				// handler.
				asyncTask.setParam(reportid, dcps_flag, suoding_flag, ccdate,
						stime, etime, teamid, teamname, groupid, groupname);
				asyncTask.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除
	public void deleteCWRZ() {
		try {
			// Uses the same web-model check and receiver setup as suoding.
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel != null) {
				if (webModel.equals("3") || webModel.equals("6")
						|| webModel.equals("7")) {
					submitReciver = new SubmitReceiver(406, this);
				} else {
					submitReciver = null;
				}
				CWRZDeleteAsync asyncTask = new CWRZDeleteAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								try {
									Log.e("cc12345--", result);
									if (result != null && result.length() > 0) {
										JSONObject res = new JSONObject(result);
										String res1 = res.optString("result",
												"407");
										// On 0000 the log is removed locally by team, group and
										// report id, and initList rebuilds the lists; other
										// results are ignored.
										if (res1 != null && res1.equals("0000")) {
											Toast.makeText(
													NewCWRZListActivity.this,
													"乘务日志删除成功",
													Toast.LENGTH_SHORT).show();
											dbFunction
													.deleteOneCWRZEntity(teamid,
															groupid, reportid);
											initList();
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus resultStatus) {
								try {
									showDialog(resultStatus.getResult() + ":"
											+ resultStatus.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver, 406);
				// A delete sends only five of the selected log's fields.
				asyncTask.setParam(reportid, dcps_flag, ccdate, teamid, groupid);
				asyncTask.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
