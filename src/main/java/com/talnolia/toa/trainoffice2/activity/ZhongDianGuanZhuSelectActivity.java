/*
 * Queries records for a date range and lists them, and opens a detail screen with a row's "msgid"
 * when that row is tapped. The team and group labels, and the teamid and groupid fields, are
 * filled from stored employee data or picked from dialogs built from server lists, depending on
 * userCls. getKeshi fills the parallel arrays arr and cheduiArray, and it shows the team picker
 * only when flag has been set by getTeam. getGroup loads groups for the current teamid. getData
 * sends only stime and etime, both cut from the text of txt_time.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.HistoryAdapter;
import com.talnolia.toa.trainoffice2.async.GetAnjianDangerListAsync;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhongDianGuanZhuSelectActivity extends BaseActivity{
	private ListView list_zhongdian;
	private HistoryAdapter adapter = null;
	/**
	 * Current query result; list row positions index straight into it, and message 203 sets it to
	 * null.
	 */
	private JSONArray infoArray = null;
	private TextView txt_num,txt_team,txt_banzu,txt_time;
	private String teamid ="";
	private String groupid = "";
	/**
	 * Parallel to arr: entry i holds the "id" for the team whose name is arr[i].
	 */
	private JSONArray cheduiArray;
	private Button getmodel_btn;
	/**
	 * Cut by fixed position from txt_time: with text "A  至  B", where A and B each have 10
	 * characters, stime is the first 10 characters and etime the last 10.
	 */
	private String stime = "";
	private String etime = "";
	/****车队**/
	private String[] arr;
	/**
	 * Group names from the last getGroup load, parallel to that call's typearr.
	 */
	private  String[] groups;
	/**
	 * Set by getTeam so that getKeshi ends by showing the team picker; loads started from initView
	 * run with it false and only fill the arrays. Nothing here resets it to false.
	 */
	private boolean flag = false;
	/**
	 * Taken from the launching intent and passed unchanged to AddZhongdianActivity.
	 */
	private String code ="",name="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zhong_dian_guan_zhu);
		super.onCreate(savedInstanceState, "重点关注人群");
		try {
			Intent intent = getIntent();
			code = intent.getStringExtra("code");
			name = intent.getStringExtra("name");
			initHandle();
			initView();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Handler is assigned to mHandler on every resume, replacing the one made in
		// onCreate.
		initHandle();
	}

	private void initHandle(){
		try{
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// Message 203 empties the screen: adapter gets a null array and the count is
					// reset to zero.
					if(msg.what == 203){
						infoArray = null;
						adapter.setArray(infoArray);
						txt_num.setText("总计：0条");
					}
				}
			};
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initView(){
		try{
			list_zhongdian = (ListView)findViewById(R.id.list_zhongdian);
			// Starts with an empty array so the adapter and the item-click lookup have an array
			// before the first query.
			infoArray = new JSONArray();
			adapter = new HistoryAdapter(this,infoArray);
			list_zhongdian.setAdapter(adapter);
			txt_num = (TextView)findViewById(R.id.txt_num);
			txt_team = (TextView)findViewById(R.id.txt_team);
			txt_banzu = (TextView)findViewById(R.id.txt_banzu);
			txt_time = (TextView)findViewById(R.id.txt_time);
			// Default range is today to today, joined by "  至  ", which is the layout the button
			// handler splits by position.
			txt_time.setText(DateUtil.getToday()+"  至  "+DateUtil.getToday());
			getmodel_btn = (Button)findViewById(R.id.getmodel_btn);
			getmodel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String time = txt_time.getText().toString().trim();
					if (isStrNotEmpty(time)) {
						// The date range is read back from the label rather than kept in fields,
						// so any text getStartOrEndDate writes there decides what stime and etime
						// get.
						stime = time.substring(0, 10);
						etime = time.substring(time.length() - 10, time.length());
						getData();
					} else {
						Toast.makeText(ZhongDianGuanZhuSelectActivity.this,"请选择出乘日期",Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The menu button is hidden but still gets a listener that opens AddZhongdianActivity
			// with code and name.
			btn_main_menu.setVisibility(View.GONE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ZhongDianGuanZhuSelectActivity.this,AddZhongdianActivity.class);
					intent.putExtra("code",code);
					intent.putExtra("name", name);
					startActivity(intent);
				}
			});

			list_zhongdian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tap position is used directly as an index into infoArray, so rows must stay
					// in infoArray order.
					String msgid = infoArray.optJSONObject(position).optString("msgid");
					Intent intent = new Intent(ZhongDianGuanZhuSelectActivity.this,ZhongDianInforActivity.class);
					intent.putExtra("msgid",msgid);
					startActivity(intent);
				}
			});

			// 1 takes team and group from stored employee data, 2 takes only the team, 3 and 4
			// load the team list silently. Any other value leaves the labels blank and teamid and
			// groupid as "".
			switch (userCls){
				case 1:
					txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
					teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
					txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
					groupid = sharePrefBaseData.getCurrentEmployeeGroupCode();
					break;
				case 2:
					txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
					teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
					break;
				case 3:
					getKeshi();
					break;
				case 4:
					getKeshi();
					btn_main_menu.setVisibility(View.GONE);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no web model is stored. On a "0000" result, "list" replaces infoArray and
	 * the count label; any other result code changes nothing and shows nothing.
	 */
	public void getData() {
	    try{
	    	String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				// Models "3", "6" and "7" get a SubmitReceiver with code 406, stored in the shared
				// submitReciver field and overwritten by each request; other models pass null.
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					submitReciver = new SubmitReceiver(406,this);
				}else {
					submitReciver = null;
				}
				GetAnjianDangerListAsync mGetServerListAsync = new GetAnjianDangerListAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						try {
							Log.e("cc1234",result);
							if(result!=null && result.length()>0) {
								JSONObject infoobj = new JSONObject(result);
								// A missing "result" key defaults to "407", so it is never taken
								// as success.
								String res = infoobj.optString("result", "407");
								if (res.equals("0000")) {
									infoArray = infoobj.optJSONArray("list");
									// For example, a three-item list sets the label to "总计：3条".
									if (infoArray != null && infoArray.length() > 0) {
										txt_num.setText("总计："+infoArray.length()+"条");
										adapter.setArray(infoArray);
									}else {
										txt_num.setText("总计：0条");
										// A missing "list" leaves infoArray null here, and the
										// adapter is given that null.
										adapter.setArray(infoArray);
										Toast.makeText(ZhongDianGuanZhuSelectActivity.this, "未获取到相关信息。。。", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void failure(ResultStatus message) {
						try{
							// The retry button calls getData again with the same stime and etime.
							CommonUtil.showDialog(ZhongDianGuanZhuSelectActivity.this, message.getResult() + ":" + message.getError(), false, "关闭", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, "重试", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getData();
									dialog.dismiss();
								}
							}, "提示");
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				},submitReciver, 406);
				mGetServerListAsync.setParam("flag_kydsc_zdgz_list",stime,etime);
				mGetServerListAsync.execute("正在查询重点关注人员信息。。。");
			}
		}catch(Exception e){
	    	e.printStackTrace();
		}
    }

    /*选择车队**/
	public void getTeam(View view){
	    try{
	    	// Only userCls 3 and 4 may pick a team; for all other values the button does nothing.
	    	switch (userCls){
				case 3:
					break;
				case 4:
					break;
				default:
					return;
			}
	    	// Once arr holds at least one team, this never reloads the list; an empty or missing
	    	// list is loaded again.
	    	if(arr!=null && arr.length>0){
				AlertDialog.Builder b = new AlertDialog.Builder(ZhongDianGuanZhuSelectActivity.this);
				b.setTitle("请选择车队科室");
				b.setItems(arr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							txt_team.setText(arr[which]);
							try{
								// Choosing a different team clears the group, since the group was
								// picked for the old team; choosing the same team keeps it.
								if(!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))){
									groupid = "";
									txt_banzu.setText("");
								}
							}catch(Exception e){
								e.printStackTrace();
							}
							teamid = cheduiArray.optJSONObject(which).optString("id");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				b.create();
				b.show();
			}else{
				// No usable team list yet, so reload it and let getKeshi show the picker when the
				// data arrives.
				flag = true;
				getKeshi();
			}
	    }catch(Exception e){
	    	e.printStackTrace();
		}
    }

    /*选择班组**/
	public void getBanzu(View view){
	    try{
	    	// userCls 1 keeps its stored group; 2, 3 and 4 open the picker, and any other value
	    	// returns.
	    	switch (userCls){
				case 1:
					return;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				default:
					return;
			}
			getGroup();
	    }catch(Exception e){
	    	e.printStackTrace();
		}
    }

    /*选择时间**/
    public void getTime(View view){
        try{
			getStartOrEndDate(txt_time,null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/***获取车队，科室**/
	public void getKeshi() {
		// Loads the team list into arr and cheduiArray; when flag is set it then opens the same
		// picker getTeam builds.
		try{
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					submitReciver = new SubmitReceiver(406,this);
				}else {
					submitReciver = null;
				}
				GetTeamOfbendanweiAsync mGetServerListAsync = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						try {
							Log.e("cc1234",result);
							if(result!=null && result.length()>0) {
								JSONObject infoobj = new JSONObject(result);
								String res = infoobj.optString("result", "407");
								if (res.equals("0000")) {
									cheduiArray = infoobj.optJSONArray("data");
									// arr is sized to the reply, or 0 when "data" is missing, so a
									// failed list leaves arr empty and getTeam will load again.
									arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
									if (cheduiArray != null && cheduiArray.length() > 0) {
										for(int i = 0;i<cheduiArray.length();i++){
											JSONObject obj = cheduiArray.optJSONObject(i);
											arr[i] = obj.optString("name");
										}
									}else{
										Toast.makeText(ZhongDianGuanZhuSelectActivity.this,"科室信息缺失，请重试",Toast.LENGTH_SHORT).show();
									}
									// The dialog is only shown when getTeam asked for it; the
									// initView loads for userCls 3 and 4 stop after filling the
									// arrays.
									if(flag) {
										if (arr != null && arr.length > 0) {
											AlertDialog.Builder b = new AlertDialog.Builder(ZhongDianGuanZhuSelectActivity.this);
											b.setTitle("请选择车队科室");
											b.setItems(arr, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													try {
														txt_team.setText(arr[which]);
														try{
															if(!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))){
																groupid = "";
																txt_banzu.setText("");
															}
														}catch(Exception e){
															e.printStackTrace();
														}
														teamid = cheduiArray.optJSONObject(which).optString("id");
													} catch (Exception e) {
														e.printStackTrace();
													}
													// Unlike getTeam's picker, this listener also
													// dismisses the dialog itself.
													dialog.dismiss();
												}
											});
											b.create();
											b.show();
										}
									}

								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void failure(ResultStatus message) {
						try{
							showDialog(message.getResult() + ":" + message.getError());
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				},submitReciver, 406);
				mGetServerListAsync.setParam("'3'");
				mGetServerListAsync.execute("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Requests groups for the current teamid, so with no team chosen the request carries "". A
	 * non-empty "data" list becomes the group picker, and the choice sets txt_banzu and groupid;
	 * an empty list shows nothing.
	 */
	public void getGroup() {
		try{
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					submitReciver = new SubmitReceiver(406,this);
				}else {
					submitReciver = null;
				}
				GetBanzuAsync mGetServerListAsync = new GetBanzuAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						Log.e("cc123",result);
						try {
							if(result!=null && result.length()>0) {
								JSONObject infoobj = new JSONObject(result);
								String res = infoobj.optString("result", "407");
								if (res.equals("0000")) {
									// Kept final so the item listener can read the chosen group's
									// "id" at the same index as groups.
									final JSONArray typearr = infoobj.optJSONArray("data");
									if (typearr != null && typearr.length() > 0) {
										try {
											groups = new String[typearr.length()];
											for (int i = 0; i < typearr.length(); i++) {
												JSONObject obj = typearr.optJSONObject(i);
												groups[i] = obj.optString("name");
											}
											if (groups != null && groups.length > 0) {
												AlertDialog.Builder b = new AlertDialog.Builder(ZhongDianGuanZhuSelectActivity.this);
												b.setTitle("请选择班组");
												b.setItems(groups, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														try {
															txt_banzu.setText(groups[which]);
															groupid = typearr.optJSONObject(which).optString("id");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
												b.create();
												b.show();
											}
										} catch (Exception e) {
											Log.e("ccerror_1", e.getMessage());
											e.printStackTrace();
										}
									}
								}
							}
						}catch(Exception e){
							Log.e("ccerror",e.getMessage());
							e.printStackTrace();
						}
					}
					@Override
					public void failure(ResultStatus message) {
						try{
							showDialog(message.getResult() + ":" + message.getError());
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				},submitReciver, 406);
				// The group list depends on the team chosen last, which is why a team change
				// clears groupid.
				mGetServerListAsync.setParam(teamid);
				mGetServerListAsync.execute("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
