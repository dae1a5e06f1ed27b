/*
 * Lists the real-name mismatch passenger records for a date range and lets the user pick a team
 * and a group first. Which pickers are filled or fetched depends on userCls. The fetched team and
 * group lists are kept in name arrays whose indexes match the JSON arrays, so a dialog choice maps
 * back to its id. Query results replace infoArray, which feeds both the adapter and the item click
 * handler. Tapping a row opens the detail screen by its msgid.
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

/**
 * 实名制不符记录查询
 */
public class NameNotAgreeSelectActivity extends BaseActivity {

	private ListView list_zhongdian;

	private HistoryAdapter adapter = null;
	/**
	 * Rows currently shown. The item click handler indexes this by list position, so it must
	 * always be the same array last passed to the adapter.
	 */
	private JSONArray infoArray = null;

	private TextView txt_num,txt_team,txt_banzu,txt_time;
	private Button getmodel_btn;
	
	private JSONArray cheduiArray;//车队科室信息集合
	/**
	 * arr[i] is the name of cheduiArray entry i, and groups[i] is the name of group entry i. The
	 * dialogs rely on this to turn a picked index into an id.
	 */
	private String[] arr,groups;
	
	/**
	 * Selected team and group ids. Empty means nothing is chosen; getGroup sends teamid to look up
	 * that team's groups.
	 */
	private String teamid = "",groupid="";
	/**
	 * Start and end dates cut from txt_time when the query button is pressed.
	 */
	private String stime="",etime="";
	
	/**
	 * Set when the team picker is tapped before the team list exists, so getKeshi opens the dialog
	 * once the list arrives.
	 */
	private boolean flag = false;
	/**
	 * Taken from the launching intent and passed on unchanged to AddNameNotAgreeActivity.
	 */
	private String code="",name="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_not_agree);
		super.onCreate(savedInstanceState, "实名制不符旅客记录");

		try{
			Intent intent = getIntent();
					
			code = intent.getStringExtra("code");
			name = intent.getStringExtra("name");
			
			// The handler is built before the views, but it only touches adapter and txt_num when
			// message 203 arrives.
			initHandle();
			initView();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Installs the inherited mHandler. It is rebuilt on every onResume, so only the newest
	 * instance receives posts.
	 */
	private void initHandle() {
		try{
			mHandler = new Handler(){
		
				@Override
				public void handleMessage(Message msg) {
					// 203: clear the list
					if(msg.what==203){
						infoArray = null;
						// Passes null rather than an empty array, so the adapter must accept null
						// here.
						adapter.setArray(infoArray);
						txt_num.setText("总计：0条");
					}
				};
			};
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		initHandle();
	}
	private void initView() {
		try{
			list_zhongdian=(ListView) findViewById(R.id.list_zhongdian);
			// Starts with an empty array so the adapter and the click handler have rows to read
			// before any query runs.
			infoArray = new JSONArray();
			adapter = new HistoryAdapter(NameNotAgreeSelectActivity.this, infoArray);
			list_zhongdian.setAdapter(adapter);
			
			txt_num = (TextView) findViewById(R.id.txt_num);
			txt_team = (TextView) findViewById(R.id.txt_team);
			txt_banzu = (TextView) findViewById(R.id.txt_banzu);
			
			txt_time = (TextView) findViewById(R.id.txt_time);
			// The click handler reads the first 10 and the last 10 characters as start and end, so
			// each date text must be exactly 10 characters long.
			txt_time.setText(DateUtil.getToday()+"  至  "+DateUtil.getToday());
			
			getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
			getmodel_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String qjDate = txt_time.getText().toString().trim();
					
					if(isStrNotEmpty(qjDate)){
						stime = qjDate.substring(0, 10);
						// With the 5-character separator the text is 25 long: substring(0,10)
						// gives the start and substring(15,25) gives the end.
						etime = qjDate.substring(qjDate.length()-10, qjDate.length());
						
						getData();
					}else{
						Toast.makeText(NameNotAgreeSelectActivity.this, "请选择出乘日期", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// The button is hidden, but its listener stays attached.
			btn_main_menu.setVisibility(View.GONE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NameNotAgreeSelectActivity.this, AddNameNotAgreeActivity.class);
					intent.putExtra("code", code);
					intent.putExtra("name", name);
					startActivity(intent);
				}
			});
			list_zhongdian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The list position is used directly as the index into infoArray.
					String msgid = infoArray.optJSONObject(position).optString("msgid");
					
					Intent intent= new Intent(NameNotAgreeSelectActivity.this,NameBuFuInforActivity.class);
					intent.putExtra("msgid", msgid);
					startActivity(intent);
				}
			});
			// Case 1 fixes both team and group from the stored employee data. Case 2 fixes only
			// the team, so getBanzu can still choose a group. Cases 3 and 4 fetch the team list,
			// and only they can open the team picker in getTeam.
			switch (userCls) {
			case 2:
				txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
				teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
				break;
			case 1:
				txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
				teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
				
				txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
				groupid = sharePrefBaseData.getCurrentEmployeeGroupCode();
				break;
			case 3:
				// flag is still false here, so the list is only preloaded into arr and no dialog
				// opens.
				getKeshi();
				
				break;
			case 4:
				getKeshi();
				btn_main_menu.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Runs the query for stime..etime. Web models 3, 6 and 7 get a SubmitReceiver built with code
	 * 406, and others get none. If no web model is stored, nothing is sent.
	 */
	public void getData(){
		try{
			String webModel = sharePrefBaseData.getWebModel();
			
			if(webModel!=null){
				if("3".equals(webModel) || "6".equals(webModel) || "7".equals(webModel)){
					submitReciver = new SubmitReceiver(406,NameNotAgreeSelectActivity.this);
					
				}else{
					submitReciver = null;
				}
				GetAnjianDangerListAsync getAnjianDangerListAsync = new GetAnjianDangerListAsync(NameNotAgreeSelectActivity.this,new ResultListener<String>(){

					@Override
					public void success(String result) {
						try{
							Log.e("cc1234",result);
							if(result!=null&&result.length()>0){
								JSONObject jsonObject = new JSONObject(result);
								// A reply without "result" defaults to "407" and is treated like
								// any status other than "0000", which leaves the screen unchanged.
								String resultStatus = jsonObject.optString("result","407");
								if(resultStatus!=null && resultStatus.equals("0000")){
									// optJSONArray gives null when "list" is missing or not an
									// array, and that case falls through to the empty branch
									// below.
									infoArray = jsonObject.optJSONArray("list");
									if(infoArray!=null&&infoArray.length()>0){
										txt_num.setText("总计："+infoArray.length()+"条");
										adapter.setArray(infoArray);
									}else{
										infoArray = new JSONArray();
										adapter.setArray(infoArray);
										txt_num.setText("总计：0条");
										Toast.makeText(NameNotAgreeSelectActivity.this, "未获取到相关信息。。。", Toast.LENGTH_SHORT).show();;
									}
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus failureResult) {
						try{
							
							// "确定" only closes the dialog, while "重试" below reruns getData with
							// the same dates.
							DialogInterface.OnClickListener listener_positive = new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							};
							DialogInterface.OnClickListener listener_nagtive = new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface dialog, int which) {
									getData();
									dialog.dismiss();
								}
							};
							CommonUtil.showDialog(NameNotAgreeSelectActivity.this, failureResult.getResult()+":"+failureResult.getError(), false, "确定", listener_positive, "重试", listener_nagtive, "提示");
						}catch(Exception e){
							e.printStackTrace();
						}
					}}, submitReciver,406);
				
				getAnjianDangerListAsync.setParam("flag_kydsc_smz_list",stime,etime);

				getAnjianDangerListAsync.execute("正在查询实名制不符人员信息。。。");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the team picker for userCls 3 or 4. If the list was never loaded, it sets flag and
	 * fetches it, and the dialog opens when the reply arrives. An empty loaded list shows nothing.
	 */
	public void getTeam(View view){
		try{
			if(userCls==3||userCls==4){
				if(arr!=null){
					if(arr.length>0){
						AlertDialog.Builder builder=new AlertDialog.Builder(NameNotAgreeSelectActivity.this);
						builder.setTitle("请选择车队科室");
						builder.setItems(arr, new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try{
									txt_team.setText(arr[which]);
									
									try{
										// This comparison must run before teamid is overwritten. A
										// different team clears the group, since the old group
										// belonged to the old team; choosing the same team keeps
										// it.
										if(!teamid .equals(cheduiArray.optJSONObject(which).optString("id"))){
											groupid = "";
											txt_banzu.setText("");
										}
									}catch(Exception e){
										e.printStackTrace();
									}
									
									teamid = cheduiArray.optJSONObject(which).optString("id");
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						});
						builder.create();
						builder.show();	
					}
				}else{
					flag = true;
					getKeshi();
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Group choice is allowed for userCls 2, 3 and 4. Case 1 keeps the group fixed from stored
	 * data.
	 */
	public void getBanzu(View view){
		try{
			if(userCls==2||userCls==3||userCls==4){
				getGroup();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The inherited date picker writes the chosen range into txt_time, which the query button
	 * later splits.
	 */
	public void getTime(View view){
		try{
			getStartOrEndDate(txt_time,null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the team list into cheduiArray and arr, using the same receiver choice as getData. The
	 * dialog is shown only if flag is set.
	 */
	public void getKeshi(){
		try{
			String webModel = sharePrefBaseData.getWebModel();
			
			if(webModel!=null){
				if("3".equals(webModel) || "6".equals(webModel) || "7".equals(webModel)){
					submitReciver = new SubmitReceiver(406,NameNotAgreeSelectActivity.this);
					
				}else{
					submitReciver = null;
				}
				GetTeamOfbendanweiAsync getTeamOfbendanweiAsync = new GetTeamOfbendanweiAsync(NameNotAgreeSelectActivity.this,new ResultListener<String>(){

					@Override
					public void success(String result) {
						try{
							Log.e("cc1234",result);
							if(result!=null&&result.length()>0){
								JSONObject jsonObject = new JSONObject(result);
								
								String resultStatus = jsonObject.optString("result","407");
								if(resultStatus!=null && resultStatus.equals("0000")){
									cheduiArray = jsonObject.optJSONArray("data");
									// Sized to the array length, or 0 when "data" is missing, so
									// arr indexes line up with cheduiArray.
									arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
									if(cheduiArray!=null&&cheduiArray.length()>0){
										for(int i = 0;i<cheduiArray.length();i++){
											JSONObject data = cheduiArray.optJSONObject(i);
											arr[i] =data.optString("name");
										}
									}else{
										Toast.makeText(NameNotAgreeSelectActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();;
									}
									if(flag){
										if(arr!=null){
											if(arr.length>0){
												AlertDialog.Builder builder=new AlertDialog.Builder(NameNotAgreeSelectActivity.this);
												builder.setTitle("请选择车队科室");
												builder.setItems(arr, new DialogInterface.OnClickListener() {
									
													@Override
													public void onClick(DialogInterface dialog, int which) {
														try{
															
															txt_team.setText(arr[which]);
															
															try{
																// As in getTeam, a change of team clears the
																// previously chosen group before the new id is
																// stored.
																if(!teamid .equals(cheduiArray.optJSONObject(which).optString("id"))){
																	groupid = "";
																	txt_banzu.setText("");
																}
															}catch(Exception e){
																e.printStackTrace();
															}
															
															teamid = cheduiArray.optJSONObject(which).optString("id");
														}catch(Exception e){
															e.printStackTrace();
														}
														dialog.dismiss();
													}
												});
												builder.create();
												builder.show();	
											}
										}
									}
									
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus failureResult) {
						try{
							
							showDialog(failureResult.getResult()+":"+failureResult.getError());
						}catch(Exception e){
							e.printStackTrace();
						}
					}}, submitReciver,406);
				getTeamOfbendanweiAsync.setParam("'3'");
				getTeamOfbendanweiAsync.execute("");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the groups of the current teamid and opens a picker. The fetched array is captured
	 * as final data, so the click handler reads the ids of this response even if groups is
	 * replaced later.
	 */
	public void getGroup(){
		try{
			String webModel = sharePrefBaseData.getWebModel();
			
			if(webModel!=null){
				if("3".equals(webModel) || "6".equals(webModel) || "7".equals(webModel)){
					submitReciver = new SubmitReceiver(406,NameNotAgreeSelectActivity.this);
					
				}else{
					submitReciver = null;
				}
				GetBanzuAsync getBanzuAsync = new GetBanzuAsync(NameNotAgreeSelectActivity.this,new ResultListener<String>(){

					@Override
					public void success(String result) {
						Log.e("cc123",result);
						if(result!=null){
							try{
								if(result.length()>0){
									JSONObject jsonObject = new JSONObject(result);
									
									String resultStatus = jsonObject.optString("result","407");
									if(resultStatus!=null && resultStatus.equals("0000")){
										final JSONArray data = jsonObject.optJSONArray("data");
										if(data!=null&&data.length()>0){
											try{
												// Filled index by index from data, so groups[which]
												// and data entry which describe the same group.
												groups = new String[data.length()];
												for(int i = 0;i<data.length();i++){
													JSONObject obj = data.optJSONObject(i);
													groups[i] = obj.optString("name");
												}
												if(groups!=null){
													if(groups.length>0){
														AlertDialog.Builder builder=new AlertDialog.Builder(NameNotAgreeSelectActivity.this);
														builder.setTitle("请选择班组");
														builder.setItems(groups, new DialogInterface.OnClickListener() {
											
															@Override
															public void onClick(DialogInterface dialog, int which) {
																try{
																	txt_banzu.setText(groups[which]);
																	// Only the group id changes here; teamid stays as it
																	// was.
																	groupid = data.optJSONObject(which).optString("id");
																}catch(Exception e){
																	e.printStackTrace();
																}
															}
														});
														builder.create();
														builder.show();	
													}
												}
											}catch(Exception e){
												Log.e("ccerror_1", e.getMessage());
												e.printStackTrace();
											}
										}
									}
								}
							}catch(Exception e){
								Log.e("ccerror", e.getMessage());
								e.printStackTrace();
							}
						}
					}

					@Override
					public void failure(ResultStatus failureResult) {
						try{
							
							showDialog(failureResult.getResult()+":"+failureResult.getError());
						}catch(Exception e){
							e.printStackTrace();
						}
					}}, submitReciver,406);
				getBanzuAsync.setParam(teamid);
				getBanzuAsync.execute("");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
