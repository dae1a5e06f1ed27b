/*
 * Lets the user choose a sign-off state and a date range for the current employee's team's quick
 * reports, then opens ChaKanSuBaoActivity with those filters. onCreate reads the code and name
 * extras. initView binds the views, seeds the three state labels and fills the date label with the
 * last seven days. onClick records in flag which picker is open. showTeam builds the matching list
 * in a half dialog, and its item click writes the choice back into a label. TeamBtn loads the team
 * list asynchronously into cheduiList before showing it. suBaoChaXun checks the labels and turns
 * them into extras.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheDuiDataEntity;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuBaoSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView subao_chedui;
	private LinearLayout subao_liner_team;
	private LinearLayout subao_liner_state;
	private TextView subao_tv_state;
	private LinearLayout subao_date_liner;
	private TextView subao_date_tv;
	private Button chaxun_btn;
	private String new_team = "";
	List<String> list_team = new ArrayList<String>();
	List<CheDuiDataEntity> cheduiList = new ArrayList<CheDuiDataEntity>();
	List<String> list_state = new ArrayList<String>();
	/**
	 * onClick sets this to "team" or "state". showTeam and its item-click listener both read it to
	 * pick the list and the label, so it must be set before showTeam runs.
	 */
	String flag = "";
	private List<List<SuBaoEntity>> arrayList = new ArrayList<List<SuBaoEntity>>();
	JSONArray grouparray;
	JSONArray teamarray;

	/**
	 * Read from the launching intent and handed on unchanged to NewSuBaoMsgActivity by the menu
	 * button.
	 */
	private String code = "";
	private String name = "";
	String teamid = "";
	String sdate;
	String edate;
	/**
	 * Sign filter sent with the query. suBaoChaXun sets it to "ALL", "1" or "0" from the state
	 * label.
	 */
	String signtag = "ALL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_su_bao);
		super.onCreate(savedInstanceState, "本段列车速报");
		try{
			
		
		Intent intent = getIntent();
		// Extras that are missing from the intent come back as null and replace the empty-string
		// defaults.
		code=intent.getStringExtra("code");
		name=intent.getStringExtra("name");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		initView();
	}

	private void initView() {

		subao_liner_team = (LinearLayout) findViewById(R.id.subao_liner_team);
		subao_chedui = (TextView) findViewById(R.id.subao_chedui);
		// The team label starts out holding the stored team of the current employee, so a query
		// can run without opening the team picker.
		subao_chedui.setText(sharePrefBaseData.getCurrentEmployeeTeam());

		subao_liner_state = (LinearLayout) findViewById(R.id.subao_liner_state);
		subao_tv_state = (TextView) findViewById(R.id.subao_tv_state);

		subao_date_liner = (LinearLayout) findViewById(R.id.subao_date_liner);
		subao_date_tv = (TextView) findViewById(R.id.subao_date_tv);

		chaxun_btn = (Button) findViewById(R.id.chaxun_btn);
		
		chaxun_btn.setOnClickListener(this);
		btn_main_menu.setVisibility(View.GONE);
		btn_main_menu.setOnClickListener(this);

		// This order is the order shown in the picker. suBaoChaXun compares against these exact
		// texts when it sets signtag.
		list_state.add("全部");
		list_state.add("已签收");
		list_state.add("未签收");
		setsevenDate();
	}

	private void setsevenDate(){
		try {
			String dateOld ="";;
			String dateNow = this.dateNow;
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sd.parse(dateNow);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			long time = cal.getTimeInMillis();
			// Subtracts 604,800,000 ms, which is seven days and fits in int range. For example, a
			// dateNow on day 10 of a month gives day 3 of that month.
			cal.setTimeInMillis(time - 7*24*60*60*1000 - 0);
			dateOld = sd.format(cal.getTime());
			// suBaoChaXun later cuts this "start 至 end" format at fixed 10-character positions.
			subao_date_tv.setText(dateOld+" 至 "+dateNow);
		} catch (ParseException e) {
			// If dateNow does not parse as yyyy-MM-dd, the date label keeps its layout text.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		switch (buttonId) {
		case R.id.subao_liner_team:
			flag = "team";
			break;
		case R.id.subao_liner_state:
			flag = "state";
			showTeam();
			break;
		case R.id.subao_date_liner:
			getStartOrEndDate(subao_date_tv, null,7);
			break;
		case R.id.chaxun_btn:
			suBaoChaXun();
			break;
		case R.id.btn_main_menu:
			Intent intent1 = new Intent(SuBaoSelectActivity.this,
					NewSuBaoMsgActivity.class);
			intent1.putExtra("code", code);
			intent1.putExtra("name", name);
			startActivity(intent1);
			break;
		}
	}

	private void suBaoChaXun() {
		try {
			// Team, date and state are checked in that order. The first label that is empty after
			// trimming shows its own toast, and nothing is launched.
			if (isStrNotEmpty(subao_chedui.getText().toString().trim())) {
				if (isStrNotEmpty(subao_date_tv.getText().toString().trim())) {
					if (isStrNotEmpty(subao_tv_state.getText().toString()
							.trim())) {
						String date = subao_date_tv.getText().toString()
								.trim();
						// Takes the first 10 characters as sdate and the last 10 as edate, so
						// "aaaa-aa-aa 至 bbbb-bb-bb" splits into its two dates. A label shorter
						// than 10 characters throws and ends up in the catch below.
						sdate = date.substring(0, 10);
						edate = date.substring(date.length() - 10, date.length());
						// Any other state text leaves signtag at its previous value, which starts
						// as "ALL".
						if ("全部".equals(subao_tv_state.getText().toString()
								.trim())) {
							signtag = "ALL";
						} else if ("已签收".equals(subao_tv_state.getText()
								.toString().trim())) {
							signtag = "1";
						} else if ("未签收".equals(subao_tv_state.getText()
								.toString().trim())) {
							signtag = "0";
						}
						Intent intent = new Intent(SuBaoSelectActivity.this,
								ChaKanSuBaoActivity.class);						
						// The team id comes from stored preferences, not from the team label. The
						// picked team text only has to be non-empty.
						intent.putExtra("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
						intent.putExtra("sdate", sdate);
						intent.putExtra("edate", edate);
						intent.putExtra("signtag", signtag);
						startActivity(intent);

					} else {
						Toast.makeText(this, "请选择签收状态", Toast.LENGTH_SHORT)
						.show();
					}

				} else {
					Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "请选择车队", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Log.e("ql_test_error", e.getMessage());
			e.printStackTrace();
		}

	}

	public void TeamBtn() {

		try {
			// A missing web model ends the request without a message. Models 3, 6 and 7 get a
			// SubmitReceiver tied to request code 407; every other model passes null.
			String webModel = sharePrefBaseData.getWebModel();
			if (webModel == null) {
				return;
			} else if (webModel.equals("3") || webModel.equals("6")
					|| webModel.equals("7")) {
				submitReciver = new SubmitReceiver(407, this);
			} else {
				submitReciver = null;
			}


			GetTeamOfbendanweiAsync async = new GetTeamOfbendanweiAsync(
					SuBaoSelectActivity.this,
					new ResultListener<String>() {
						@Override
						public void success(String result) {
							try {							
								if (result != null && result.length() > 0) {
									JSONObject jsonObject = new JSONObject(
											result);

									// A reply without a result field counts as "407", so it fails
									// the "0000" check.
									String mresult = jsonObject.optString(
											"result", "407");
									if (mresult != null
											&& mresult.equals("0000")) {
										JSONArray jsonArray = jsonObject
												.optJSONArray("data");
										if (jsonArray != null
												&& jsonArray.length() > 0) {
											// Both lists are cleared only when the data array has
											// entries, so an empty reply keeps the teams loaded
											// earlier. showTeam still runs for any "0000" reply.
											list_team.clear();
											cheduiList.clear();
											for (int i = 0; i < jsonArray
													.length(); i++) {
												CheDuiDataEntity cheduent = new CheDuiDataEntity(
														"", "", "");
												JSONObject duobject = jsonArray
														.optJSONObject(i);

												// Entries that are not JSON objects are skipped, so
												// cheduiList can end up shorter than the array.
												if (duobject != null) {
													cheduent.setDname(duobject
															.optString("name"));
													cheduent.setTeamid(duobject
															.optString("id"));
													cheduiList.add(cheduent);
												}
											}

										}
										showTeam();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void failure(ResultStatus resultStatus) {
							try {
								String failMessage = resultStatus.getResult()
										+ ":" + resultStatus.getError();
								// "关闭" finishes this activity. "重试" runs TeamBtn again and starts
								// a new request.
								CommonUtil.showDialog(SuBaoSelectActivity.this,
										failMessage, false, "关闭",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												SuBaoSelectActivity.this
														.finish();
												dialog.dismiss();
											}
										}, "重试",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												TeamBtn();
												dialog.dismiss();
											}
										}, "提示");
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, submitReciver, 407);
			async.setParam("'3'");
			async.execute("正在获取本单位车队列表，请稍等···");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTeam() {
		// Rebuilt on every call. Position 0 is the all-teams entry and each team sits one place
		// later, so picker position p matches cheduiList entry p-1.
		list_team.clear();
		list_team.add(0, "全部车队");
		for (int i = 0; i < cheduiList.size(); i++) {
			String teamstr = cheduiList.get(i).getDname();
			list_team.add(i + 1, teamstr);
		}

		try {
			if (flag.equals("state")) {
				showHalfDialogLv(list_state, "返回");
			} else if (flag.equals("team")) {
				showHalfDialogLv(list_team, "返回");
			}
			// half_dialog is the dialog that showHalfDialogLv has just opened. Its list view gets
			// the adapter that matches flag.
			ListView dialog_lv = (ListView) half_dialog
					.findViewById(R.id.dialog_lv);
			ArrayAdapter<String> adapter = null;
			if (flag.equals("state")) {
				adapter = new ArrayAdapter<>(SuBaoSelectActivity.this,
						android.R.layout.simple_list_item_1,
						list_state);
			} else if (flag.equals("team")) {
				adapter = new ArrayAdapter<>(SuBaoSelectActivity.this,
						android.R.layout.simple_list_item_1,
						list_team);
			}
			dialog_lv.setAdapter(adapter);
			dialog_lv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The picked text is copied into the label that suBaoChaXun later
							// reads. new_team only keeps the last pick.
							if (flag.equals("state")) {
								new_team = list_state.get(position);
								subao_tv_state.setText(new_team);

							} else if (flag.equals("team")) {
								new_team = list_team.get(position);
								subao_chedui.setText(new_team);

							}
							half_dialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
