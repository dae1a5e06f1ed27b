/*
 * Collects a date range and a type flag for a new log, pre-filled from the stored employee team,
 * group and current train, then asks for confirmation and runs CreateCWRZAsync with those values.
 * On a "0000" result a background thread saves the returned trainlist, peoplelist and bianzulist
 * arrays through dbFunction, stores the zdwork value in shared preferences and signals handler,
 * which opens the train-info screen with the chosen values as extras. The fields stime, etime,
 * dcps_flag and the team and group fields are shared between the click handlers, the async
 * callback and handler, so CreateCWRZ must set stime and etime before handler reads them.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.aa_emptypackage.NewCWRZTrainInfoActivity;
import com.talnolia.toa.trainoffice2.async.CreateCWRZAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZCreateNewActivity extends BaseActivity {
	private TextView txt_team, txt_banzu, txt_start_time, txt_end_time,
			txt_type;
	/**
	 * Order matters: getType maps list position 0 to "PS" and position 1 to "DC", so these labels
	 * must stay in step with that switch.
	 */
	private String[] types = new String[] { "普速", "高铁" };
	/**
	 * dcps_flag starts empty and is set by initView or getType; stime and etime are filled only in
	 * CreateCWRZ.
	 */
	private String dcps_flag = "", stime = "", etime = "";
	private String teamid = "", team_name = "", groupid = "", group_name = "";
	/**
	 * Built with the no-argument constructor, so messages run on the thread that creates the
	 * activity; the message code is not checked, so any message starts the next screen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				Intent intent = null;
				// The same LZJ/HZH department test also decides how zdwork is parsed in
				// createCWRZ, so both branches should change together.
				if ("LZJ".equals(sharePrefBaseData.getDeptCode())
						|| "HZH".equals(sharePrefBaseData.getDeptCode())) {
					intent = new Intent(CWRZCreateNewActivity.this,
							NewCWRZTrainInfoActivity.class);
				} else {
					intent = new Intent(CWRZCreateNewActivity.this,
							CWRZTrainInfoActivity.class);
				}
				intent.putExtra("name", "列车信息");
				intent.putExtra("funcflag", "cwrz001");
				intent.putExtra("reportid", "");
				intent.putExtra("isAdd", true);
				intent.putExtra("dcflag", dcps_flag);
				intent.putExtra("teamid", teamid);
				intent.putExtra("groupid", groupid);
				intent.putExtra("ccdate", stime);
				intent.putExtra("tcdate", etime);
				intent.putExtra("teamname", team_name);
				intent.putExtra("groupname", group_name);
				intent.putExtra("suoding", "0");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, and initView runs after it because it uses
		// btn_main_menu and sharePrefBaseData from the base class.
		setContentView(R.layout.activity_cwrzcreate_new);
		super.onCreate(savedInstanceState, "新建乘务日志");
		initView();
	}

	private void initView() {
		try {
			btn_main_menu.setVisibility(View.GONE);
			txt_team = (TextView) findViewById(R.id.txt_team);
			txt_banzu = (TextView) findViewById(R.id.txt_banzu);
			txt_start_time = (TextView) findViewById(R.id.txt_start_time);
			txt_end_time = (TextView) findViewById(R.id.txt_end_time);
			txt_type = (TextView) findViewById(R.id.txt_type);
			teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
			team_name = sharePrefBaseData.getCurrentEmployeeTeam();
			txt_team.setText(team_name);
			groupid = sharePrefBaseData.getCurrentEmployeeGroupCode();
			group_name = sharePrefBaseData.getCurrentEmployeeGroup();
			txt_banzu.setText(group_name);
			// Both dates default to today until the user picks others.
			txt_start_time.setText(DateUtil.getToday());
			txt_end_time.setText(DateUtil.getToday());
			String traincode = sharePrefBaseData.getCurrentTrain();
			// A G, D or C anywhere in the train code picks the "DC" type, e.g. "G123" gives "DC"
			// and "K45" gives "PS"; if getCurrentTrain returns null the catch leaves dcps_flag
			// empty, and CreateCWRZ then asks for a type.
			if (traincode.indexOf("G") != -1 || traincode.indexOf("D") != -1
					|| traincode.indexOf("C") != -1) {
				txt_type.setText("高铁");
				dcps_flag = "DC";
			} else {
				txt_type.setText("普速");
				dcps_flag = "PS";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void CreateCWRZ(View view) {
		try {
			// Read into fields so handler can pass them on later; no check is made that the start
			// date is not after the end date.
			stime = txt_start_time.getText().toString();
			etime = txt_end_time.getText().toString();
			if (!isStrNotEmpty(stime) || !isStrNotEmpty(etime)) {
				showDialog("请选择完整的出乘日期区间");
			} else if (!isStrNotEmpty(dcps_flag)) {
				showDialog("请选择乘务日志类型");
			} else {
				CommonUtil.showDialog(CWRZCreateNewActivity.this, 
						"将要创建的乘务日志信息为："+"\n"
								+ team_name + "," + group_name + "\n" + "出乘日期为："
								+ stime + "至" + etime + "\n"+"是否创建", false, "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// stime is passed both as txdate and as sdate.
								createCWRZ(dcps_flag, stime, stime,
										etime, teamid, team_name, groupid,
										group_name);
								dialog.dismiss();
							}
						}, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}, "提示");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getType(View view) {
		try {
			DialogUtils.showListDialog(CWRZCreateNewActivity.this, Arrays.asList(types),
					new DialogUtils.OnListDialogClick() {
						@Override
						public void itemClick(int position, String text) {
							txt_type.setText(text);
							// Only two items are listed, so positions other than 0 and 1 cannot
							// occur and would leave the flag unchanged.
							switch (position) {
							case 0:
								dcps_flag = "PS";
								break;
							case 1:
								dcps_flag = "DC";
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void StartTime(View view) {
		try {
			// The current text is passed as the picker's starting date.
			DateUtil.showDate(CWRZCreateNewActivity.this,
					txt_start_time.getText().toString(), new DateUtil.DateClick() {
						@Override
						public void dateClick(DatePicker datePicker,
								String date) {
							txt_start_time.setText(date);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void EndTime(View view) {
		try {
			DateUtil.showDate(CWRZCreateNewActivity.this,
					txt_end_time.getText().toString(), new DateUtil.DateClick() {
						@Override
						public void dateClick(DatePicker datePicker,
								String date) {
							txt_end_time.setText(date);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createCWRZ(final String dcpsflag, final String txdate,
			final String sdate, final String edate, final String teamid,
			final String teamname, final String groupid, final String groupname) {
		try {
			String webmode = sharePrefBaseData.getWebModel();
			// With a null web model nothing is sent and no message is shown.
			if (webmode != null) {
				if (webmode.equals("3") || webmode.equals("6")
						|| webmode.equals("7")) {
					// Only modes "3", "6" and "7" get a SubmitReceiver with code 406; the others
					// pass null to the task.
					submitReciver = new SubmitReceiver(406, CWRZCreateNewActivity.this);
				} else {
					submitReciver = null;
				}
				CreateCWRZAsync obj = new CreateCWRZAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								try {
									CommonUtil.longLogI("cwrz_create_729",result);
									if (isStrNotEmpty(result)) {
										final JSONObject obj = new JSONObject(
												result);
										// A missing "result" key falls back to "407", so it is not
										// treated as success; any code other than "0000" ends here
										// with no dialog.
										String code = obj.optString("result",
												"407");
										if (code != null
												&& code.equals("0000")) {
											// The database saves run off the main thread, then
											// handler brings control back to the main thread to
											// start the activity.
											new Thread(new Runnable() {
												@Override
												public void run() {
													JSONArray trainlist = obj
															.optJSONArray("trainlist");
													dbFunction
															.saveCWRZTrainArray(trainlist);
													JSONArray peoplelist = obj
															.optJSONArray("peoplelist");
													dbFunction
															.saveCWRZPersonArray(peoplelist);
													JSONArray bianzulist = obj
															.optJSONArray("bianzulist");
													dbFunction
															.saveCWRZBianzuArray(bianzulist);
													String zdwork = "";
													if ("LZJ"
															.equals(sharePrefBaseData
																	.getDeptCode())
															|| "HZH".equals(sharePrefBaseData
																	.getDeptCode())) {
														// For these departments zdwork is the array as JSON
														// text, or "" when it is missing or empty; other
														// departments use optString, which also yields ""
														// when the key is absent.
														JSONArray json_array = obj
																.optJSONArray("zdwork");
														if(json_array!=null && json_array.length()>0){
															zdwork = json_array.toString();
														}else{
															zdwork="";
														}
													} else {
														zdwork = obj
																.optString("zdwork");
													}
													sharePrefBaseData
															.setCWRZZhongdian(zdwork);
													// The value 291 is not read by handleMessage; any
													// message code would start the next screen.
													handler.sendEmptyMessage(291);
												}
											}).start();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus resultStatus) {
								try {
									// Shows the status result and error joined by a colon.
									showDialog(resultStatus.getResult() + ":"
											+ resultStatus.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver, 406);
				obj.setParam(dcpsflag, txdate, sdate, edate, teamid, teamname,
						groupid, groupname);
				// The task's inputs come from setParam, which must be called before execute; the
				// "" argument only fills the execute call.
				obj.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
