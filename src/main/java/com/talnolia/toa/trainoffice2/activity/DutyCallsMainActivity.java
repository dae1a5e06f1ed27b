/*
 * Shows the duty telephone numbers of the stations where the current train stops. It reads the
 * rows for that train from the local database and fetches them from the server when none are
 * stored. The train comes from shared preferences and can be changed with the spinner or the train
 * selection screen. The station names of the loaded rows feed a filterable pick dialog that fills
 * the detail fields, and the first station is shown by default. initLocalData either shows stored
 * rows in the horizontal table or calls initWebData, whose asynchronous task saves the JSON reply
 * and reports back through mHandler; a success message reloads from the database only, so that
 * path never starts another fetch.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.DutyCallsAdapter;
import com.talnolia.toa.trainoffice2.async.DutyCallsAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses mHandler, sharePrefBaseData, btn_main_menu, trainAllNums and menu, which are not declared
 * in this class but come from BaseActivity.
 */
public class DutyCallsMainActivity extends BaseActivity {
	HorizontalListView horizontalListView=null;
	/**
	 * Set by initWebData to a receiver only when the web model is 3, 6 or 7, and to null
	 * otherwise, then handed to DutyCallsAsync.
	 */
	SubmitReceiver submitReciver = null; 
	Spinner dutycalls_train_nums = null;
	DBFunction dbf=null;
	/**
	 * Rows for the current train as last read from the database; the station lists and detail
	 * fields are all derived from it. May be null or empty when nothing is stored.
	 */
	List<DutyCallsEntity> dutyList=null;
	LinearLayout LinearLayout_data=null;
	TextView dutycalls_train_nums_2=null;
	/**
	 * Holds the showAllData entry of the station last picked in the dialog.
	 */
	String allNo="";
	/**
	 * allData and allNoList hold the full station list, and showAllData and showData hold the
	 * filtered view. Index i of allData matches index i of allNoList, and the same holds for the
	 * two shown lists, so each pair must be added to together. Every loading loop puts the same
	 * station name into all four.
	 */
	List<String> allData = new ArrayList<String>();
	List<String> allNoList = new ArrayList<String>();
	List<String> showAllData = new ArrayList<String>();
	List<String> showData = new ArrayList<String>();
	/**
	 * Created each time the station dialog opens and backed by showData, so the filter must change
	 * showData in place and then notify this adapter.
	 */
	ArrayAdapter dataAdapter;
	/**
	 * Last text typed into the dialog's search box; it keeps its old value when afterTextChanged
	 * receives null.
	 */
	private String fliter;
	
	
	/**
	 * Detail fields for one station: tkz shows the station name, and initFirstCz or the dialog's
	 * item click fills the rest.
	 */
	TextView duty_calls_tkz=null;
	TextView duty_calls_zbfzr=null;
	TextView duty_calls_sj=null;
	TextView duty_calls_kyzbs=null;
	TextView duty_calls_zbsj=null;
	TextView duty_calls_zbld=null;
	TextView duty_calls_zbsd=null;
	TextView duty_calls_sssj=null;
	TextView duty_calls_ssld=null;
	TextView duty_calls_ssshidian=null;
	TextView duty_calls_kssj=null;
	TextView duty_calls_ksld=null;
	TextView duty_calls_kssd=null;
	
	
	private void initHandler(){
		try {
			// A Handler built without arguments is bound to the looper of the thread that creates
			// it, here the UI thread, so messages posted from the web callbacks update views on
			// that thread.
			mHandler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WhatHandler.WHAT_SUBMIT_FAILURE:
						// Hides the table before showing the error text carried in msg.obj.
						LinearLayout_data.setVisibility(View.GONE);
						//界面UI控制
						String error=(String) msg.obj;
						showDialog("数据获取失败!\n"+error);				
						break;
					case WhatHandler.WHAT_SUBMIT_SUCCESS:
						//刷新数据
						sharePrefBaseData.setZhanTXL(true);
						initLocalData(false);
						dutyList=dbf.getDutyCallsList(sharePrefBaseData.getCurrentTrain());
						showData=new ArrayList<String>();
						allNoList = new ArrayList<String>();
						showAllData = new ArrayList<String>();
						allData = new ArrayList<String>();
						// Rebuilds the four station lists from the freshly saved rows, then shows
						// the first station.
						if(null!=dutyList && dutyList.size()>0){
					    	for (int i = 0; i < dutyList.size(); i++) {
					    		allData.add(dutyList.get(i).getStation_name());	
					    		showData.add(dutyList.get(i).getStation_name());	
					    		allNoList.add(dutyList.get(i).getStation_name());	
					    		showAllData.add(dutyList.get(i).getStation_name());
							}	
				    	}
						initFirstCz();
						break;
					// WhatHandler.WHAT_TIP_UPDATE_UNITS reloads from the
					// database without falling back to the web.
					case WhatHandler.WHAT_TIP_UPDATE_UNITS:
						try {
							initLocalData(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}				
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each restart replaces the Handler. Callbacks read mHandler at the moment they send, so
		// later messages reach the new instance.
		initHandler();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView needs the layout to find its views, and bindSpinner uses the dbf that initView
		// creates, so these calls keep this order.
		setContentView(R.layout.activity_duty_calls_main);
		super.onCreate(savedInstanceState, "停靠站值班电话表");
		initView();
		initHandler();
		bindSpinner();
	}
	/**
	 * Looks up the views, creates dbf and shows the first stored station for the current train;
	 * the data table stays hidden until initLocalData finds rows. An exception here is only
	 * printed, so views after the failing step stay unset.
	 */
	private void initView(){
		try {
			LinearLayout_data=(LinearLayout) findViewById(R.id.LinearLayout_data);
			horizontalListView=(HorizontalListView) findViewById(R.id.duty_calls_list);
			dutycalls_train_nums=(Spinner) findViewById(R.id.dutycalls_train_nums);
			dutycalls_train_nums_2=(TextView) findViewById(R.id.dutycalls_train_nums_2);
			dbf=new DBFunction(getApplicationContext());
			LinearLayout_data.setVisibility(View.GONE);
			dutycalls_train_nums_2.setText(sharePrefBaseData.getCurrentTrain());
			
			 duty_calls_tkz=(TextView) findViewById(R.id.duty_calls_tkz);
			 duty_calls_zbfzr=(TextView) findViewById(R.id.duty_calls_zbfzr);
			 duty_calls_sj=(TextView) findViewById(R.id.duty_calls_sj);
			 duty_calls_kyzbs=(TextView) findViewById(R.id.duty_calls_kyzbs);
			 duty_calls_zbsj=(TextView) findViewById(R.id.duty_calls_zbsj);
			 duty_calls_zbld=(TextView) findViewById(R.id.duty_calls_zbld);
			 duty_calls_zbsd=(TextView) findViewById(R.id.duty_calls_zbsd);
			 duty_calls_sssj=(TextView) findViewById(R.id.duty_calls_sssj);
			 duty_calls_ssld=(TextView) findViewById(R.id.duty_calls_ssld);
			 duty_calls_ssshidian=(TextView) findViewById(R.id.duty_calls_ssshidian);
			 duty_calls_kssj=(TextView) findViewById(R.id.duty_calls_kssj);
			 duty_calls_ksld=(TextView) findViewById(R.id.duty_calls_ksld);
			 duty_calls_kssd=(TextView) findViewById(R.id.duty_calls_kssd);
			dutyList=dbf.getDutyCallsList(sharePrefBaseData.getCurrentTrain());
			// Both branches call initFirstCz, which does nothing when dutyList is empty and leaves
			// the fields as the layout set them.
			if(null!=dutyList && dutyList.size()>0){
				initFirstCz();
				showData=new ArrayList<String>();
				allNoList = new ArrayList<String>();
				showAllData = new ArrayList<String>();
				allData = new ArrayList<String>();
				if(null!=dutyList && dutyList.size()>0){
			    	for (int i = 0; i < dutyList.size(); i++) {
			    		allData.add(dutyList.get(i).getStation_name());			    		
			    		showData.add(dutyList.get(i).getStation_name());
			    		allNoList.add(dutyList.get(i).getStation_name());			    		
			    		showAllData.add(dutyList.get(i).getStation_name());
					}	
				    
		    	}
			}else{
				initFirstCz();
			}	
			
			// Shows the menu button and routes its clicks to showMenu.
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the station pick dialog. The shown lists are first reset to the full lists so a filter
	 * from an earlier opening does not carry over; the search box then narrows them through
	 * NumFliter.
	 */
	public void changeCheZhan(View view){
		try {
			LayoutInflater layoutInflater = getLayoutInflater();		
			View pView = layoutInflater.inflate(R.layout.train_num_dialog, (ViewGroup) findViewById(R.id.dialog));
			final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车站").setView(pView).create();
			dialog.show();
			showData.clear();
			showAllData.clear();
			// k walks allData in step so that the allNoList entry at the same index lands in
			// showAllData beside its name.
			int k=-1;
			for (String string : allData) {
				k++;
				showData.add(string);
				showAllData.add(allNoList.get(k));
			}
			ListView lv_train= (ListView) pView.findViewById(R.id.train_list);
			dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, showData);
			lv_train.setAdapter(dataAdapter);	
			lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
					// position indexes the filtered lists, not dutyList, so the loop below finds
					// the row again by station name. Example: if the filter leaves only the third
					// station, position 0 names that station and the loop copies its phone fields.
					duty_calls_tkz.setText(showData.get(position));	
					allNo=showAllData.get(position);
					dialog.dismiss();
					// Fields are overwritten for every row whose name matches, so when two rows
					// share a station name the later row's numbers remain.
					for (int i = 0; i < dutyList.size(); i++) {
						if(dutyList.get(i).getStation_name().equals(duty_calls_tkz.getText())){
							duty_calls_zbfzr.setText(dutyList.get(i).getFZNAME());
							duty_calls_sj.setText(dutyList.get(i).getFZTEL());
							duty_calls_zbsj.setText(dutyList.get(i).getZBTEL());
							duty_calls_zbld.setText(dutyList.get(i).getLDTEL());
							duty_calls_zbsd.setText(dutyList.get(i).getSDTEL());
							duty_calls_sssj.setText(dutyList.get(i).getSstel());
							duty_calls_ssld.setText(dutyList.get(i).getSSLD());
							duty_calls_ssshidian.setText(dutyList.get(i).getSSSD());
							duty_calls_kssj.setText(dutyList.get(i).getKstel());
							duty_calls_ksld.setText(dutyList.get(i).getKsld());
							duty_calls_kssd.setText(dutyList.get(i).getKssd());
							
						}
					}
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
			EditText user = (EditText) pView.findViewById(R.id.search);
			user.addTextChangedListener(new NumFliter());		
			ImageView qingkong_btn = (ImageView) pView.findViewById(R.id.qingkong_btn);
			qingkong_btn.setVisibility(View.GONE);
		}catch (Exception e) {
			Log.e("ql_527_phone", e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the detail fields from the first row of dutyList. With a null or empty list it returns
	 * and leaves the fields unchanged.
	 */
	public void initFirstCz(){//设置默认第一个车站
		try {
			if(null != dutyList && dutyList.size()>0){		
			duty_calls_tkz.setText(dutyList.get(0).getStation_name());
			duty_calls_zbfzr.setText(dutyList.get(0).getFZNAME());
			duty_calls_sj.setText(dutyList.get(0).getFZTEL());
			duty_calls_zbsj.setText(dutyList.get(0).getZBTEL());
			duty_calls_zbld.setText(dutyList.get(0).getLDTEL());
			duty_calls_zbsd.setText(dutyList.get(0).getSDTEL());
			duty_calls_sssj.setText(dutyList.get(0).getSstel());
			duty_calls_ssld.setText(dutyList.get(0).getSSLD());
			duty_calls_ssshidian.setText(dutyList.get(0).getSSSD());
			duty_calls_kssj.setText(dutyList.get(0).getKstel());
			duty_calls_ksld.setText(dutyList.get(0).getKsld());
			duty_calls_kssd.setText(dutyList.get(0).getKssd());
			}
		}catch (Exception e) {
			e.printStackTrace(); 		
		}
	}	
			
	/**
	 * Opens the train selection screen and names this screen in the from extra. When this screen
	 * comes back, onResume rereads the current train from shared preferences.
	 */
	public void trainNumOnClick(View view){		
		Intent intent=new Intent(this,SelectTrainActivity.class);
		intent.putExtra("from", "DutyCallsMainActivity");
		startActivity(intent);
	}
	/**
	 * Shows message m with cancel and confirm buttons; only confirm opens the train selection
	 * screen.
	 */
	private void showDiaLogCheCi(String m){
		try {
			CommonUtil.showDialog(this, m, false, "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent=new Intent(DutyCallsMainActivity.this,SelectTrainActivity.class);
					intent.putExtra("from", "DutyCallsMainActivity");
					startActivity(intent);
					Log.i("lf", "test----000");
					
				}
			}, "提示");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Runs after onCreate as well as on return from other screens. With stored rows for the
	 * current train it refills the four lists and shows the first station, without touching the
	 * table. With no stored rows it goes through initLocalData, which may fetch from the web.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dutycalls_train_nums_2.setText(sharePrefBaseData.getCurrentTrain());
		List<DutyCallsEntity> stored=dbf.getDutyCallsList(sharePrefBaseData.getCurrentTrain());
		if(null!=stored && stored.size()>0){
			dutyList=stored;
			Log.i("lf", "onRestart----001"+dutyList.toString());
			// The lists are cleared and refilled, not replaced, so every holder of these list
			// objects sees the new contents.
			allData.clear();
			showData.clear();
			allNoList.clear();
			showAllData.clear();
			for (int i = 0; i < dutyList.size(); i++) {
				allData.add(dutyList.get(i).getStation_name());
				showData.add(dutyList.get(i).getStation_name());
				allNoList.add(dutyList.get(i).getStation_name());
				showAllData.add(dutyList.get(i).getStation_name());
			}
			duty_calls_tkz.setText(dutyList.get(0).getStation_name());
			initFirstCz();
		}else{
			initLocalData(true);
		}	
		
	}
	/**
	 * 绑定车次下拉列表
	 */
	private void bindSpinner(){
		try {
			// trainNums feeds the spinner and trainAllNums is kept parallel to it, so a selected
			// position gives both values. With no stored trains both arrays stay empty.
			String[] trainNums = new String[0];
			trainAllNums = new String[0];
			TrainNumEntity trainNumEn = null;
			List<TrainNumEntity> nums = dbf.getTrainNumList();
			int startIndex = 0;
			if (null != nums && nums.size() > 0) {
				trainNums = new String[nums.size()];
				trainAllNums = new String[nums.size()];
				for (int i = 0; i < nums.size(); i++) {
					trainNumEn = nums.get(i);
					trainNums[i] = trainNumEn.getTrainNum();
					trainAllNums[i] = trainNumEn.getAllno();
					// 设置默认车次
					if (trainNums[i].equalsIgnoreCase(sharePrefBaseData.getCurrentTrain())) {
						startIndex = i;
					}
				}
			}
			
			ArrayAdapter<String> adapterDirection = new ArrayAdapter<String>(this, R.layout.myspinner, trainNums);
			dutycalls_train_nums.setAdapter(adapterDirection);
			dutycalls_train_nums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					try {
						// Storing the new train here decides what later loads read. The table is
						// hidden because it still shows the previous train's rows.
						String trainNum = parent.getItemAtPosition(position).toString();
						sharePrefBaseData.setCurrentTrain(trainNum);
						sharePrefBaseData.setCurrentTrainAllNo(trainAllNums[position]);
						TextView tv = ((TextView) view);
						setSpinnerText(tv);
						LinearLayout_data.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
							
				}

				@Override
				public void onNothingSelected(
						AdapterView<?> parent) {
				}
			});
			// Moves the spinner to the stored train; when the listener above fires for this
			// selection, it writes the same train back to shared preferences.
			dutycalls_train_nums.setSelection(startIndex);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Chooses the data source. With no stored rows and isWeb true, a web fetch starts whatever the
	 * flag says. With no stored rows, isWeb false and the flag set, a failure is posted. With no
	 * stored rows, isWeb false and the flag clear, nothing happens.
	 */
	private void initLocalData(boolean isWeb){
		try {
			// The ZhanTXL flag is set true only after a web save succeeds and false on every web
			// failure path. While it is false, stored rows for the current train are still shown.
			List<DutyCallsEntity> stored=dbf.getDutyCallsList(sharePrefBaseData.getCurrentTrain());
			if(sharePrefBaseData.getZhanTXL() || (null!=stored && stored.size()>0)){
				dutyList=stored;
				Log.i("lf", "通讯录获取数据--->"+dutyList.toString());
				if(null!=dutyList && dutyList.size()>0){
					// When rows are found, they are bound to the horizontal table and the table is
					// shown.
					DutyCallsAdapter adapterDns = new DutyCallsAdapter(this, dutyList);
					horizontalListView.setAdapter(adapterDns);
					LinearLayout_data.setVisibility(View.VISIBLE);
				}else{
					if(isWeb){
						Log.i("lf", "isWeb---->"+isWeb);
						LinearLayout_data.setVisibility(View.GONE);
						initWebData();
					}else{
						Message m = new Message();
						m.what=WhatHandler.WHAT_SUBMIT_FAILURE;
						m.obj="数据库无法检索到对应数据···";
						mHandler.sendMessage(m);
					}	
				}				
			}else{
				if (isWeb) {
					LinearLayout_data.setVisibility(View.GONE);
					initWebData();
				}
			}	
		} catch (Exception e) {
			// Any exception is turned into a failure message, so the handler hides the table and
			// shows the text.
			e.printStackTrace();
			String error = e.getMessage();
			Message m = new Message();
			m.what = WhatHandler.WHAT_SUBMIT_FAILURE;
			m.obj = error;
			mHandler.sendMessage(m);
		}
	}
	

	/**
	 * 从服务器获取值班电话数据并保存
	 */
	private void initWebData(){
		// Starts the asynchronous fetch for the current train. Nothing happens when the web model
		// is null.
		try {
			String webModel = sharePrefBaseData.getWebModel();
	        if (webModel != null) {
	            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
	                // The receiver is built with the same 407 code that is passed to the task
	                // below.
	                submitReciver = new SubmitReceiver(407, this);
	            } else {
	                submitReciver = null;
	            }
	            DutyCallsAsync async = new DutyCallsAsync(this,
	                    new ResultListener<String>() {
	                        @Override
	                        public void failure(ResultStatus resultStatus) {
	                            try {
	                            	// Every failure path clears the flag so the next local load
	                            	// does not treat the web save as done.
	                            	sharePrefBaseData.setZhanTXL(false);
	                            	showDialog("网络服务失败！\n"+resultStatus.getResult() + ":" + resultStatus.getError());
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                        @Override
	                        public void success(String data) {
	                        	Log.i("lf", "获取通讯录信息---------->"+data);
	                            Message message = new Message();
	                            
	                            try {
	                                if (null != data && data.length() > 0) {
	                                	// Rows are saved only when the reply is a JSON object with
	                                	// result "0000" and a non-empty data array, for example
	                                	// {"result":"0000","data":[...]}. A missing result reads
	                                	// as "404" and takes the failure branch.
	                                	JSONObject json = new JSONObject(data);    
	                    				String result = json.optString("result", "404");
	                    				if (null != result && result.equals("0000")) {
	                    				JSONArray jsonDate= json.optJSONArray("data");
	                    				// With result "0000" but no rows, nothing is saved and no
	                    				// message is sent, so the screen stays as it was.
	                    				if (null!=jsonDate&&jsonDate.length()>0) {
	                    					// Rows are saved under the current train and its full
	                    					// number before the success message makes the handler
	                    					// reload them.
	                    					dbf.saveDutyCalls(jsonDate,sharePrefBaseData.getCurrentTrain(),sharePrefBaseData.getCurrentTrainAllNo());
	                    					mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
								}
	                    				} else {
	                    					sharePrefBaseData.setZhanTXL(false);
	                    					// Shows the server's error text, or a default text
	                    					// when the reply has none.
	                    					String error = json.optString("error", "服务器未知错误···");
											Message m = new Message();
											m.what=WhatHandler.WHAT_SUBMIT_FAILURE;
											m.obj=error;
											mHandler.sendMessage(m);
	                    			
	                    				}
									}else{
										sharePrefBaseData.setZhanTXL(false);
										Message m = new Message();
										m.what=WhatHandler.WHAT_SUBMIT_FAILURE;
										m.obj="获取的数据有误，str err···";
										mHandler.sendMessage(m);
									}
									}
	                             catch (Exception e) {
	                            	 // A parse or save error counts as a failure, the same as the
	                            	 // other failure paths.
	                            	 sharePrefBaseData.setZhanTXL(false);
	                                e.printStackTrace();
	                                String error="获取的数据有误,"+e.getMessage();
	    							Message m = new Message();
	    							m.what=WhatHandler.WHAT_SUBMIT_FAILURE;
	    							m.obj=error;
	    							mHandler.sendMessage(m);
	                            }

	                        }
	                    }, submitReciver, 407);
	            async.setParam();

	            String msg = "正在获取该车次停靠站的值班电话，请稍等……";

	            async.execute(msg);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
		
		/**
		 * Loads the rows for the current train and fetches from the server only when none are
		 * stored.
		 */
		public void searchBtn(View v){
			try {
				initLocalData(true);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		/**
		 * Skips the local check and fetches from the server whatever is stored.
		 */
		public void updateData(View v) {
			try {
				initWebData();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		/**
		 * Builds a new popup on each call. Click positions 0 to 2 follow the order of the labels
		 * array.
		 */
		public void showMenu(View v) {
			try {
				menu = new PopMenu(this);
				String[] trainNums = { "操作步骤", "注意事项", "信息检举" };
				menu.addItems(trainNums);
				menu.showAsDropDown(v);
				menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						menu.dismiss();
						System.out.println(position);
						switch (position) {
						case 0://操作步骤
							showLocationInfo();
							break;
						case 1://注意事项
							showProblemInfo();
							break;
						case 2://信息检举
							showExposeInfo(null);
							break;
						default:
							break;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	
		/*************************menu***start*********************************/
		public void showProblemInfo(){
			// Help text for common error messages, built line by line with newlines and shown in a
			// dialog with a close button.
			String warn = "问题1：错误信息提示9999:null；";
			warn = warn	+ "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
			warn = warn	+ "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
			warn = warn + "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
			warn = warn + "\n问题3：其它错误提示；";
			warn = warn + "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
			
			warn = warn + "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

			CommonUtil.showDialog(this, warn, true, null, null, "关闭", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
				
			}, "注意事项");
		}
		
		public void showLocationInfo(){
			// Usage steps, joined with newlines and shown in a dialog with a close button.
			String warn = "步骤1：选择当前车次，点击查询按钮；";
				   warn = warn + "\n步骤2：如果本地存在旧数据，则直接显示本机数据；";
				   warn = warn + "\n步骤3：如果数据有误，点击更新按钮，刷新数据，如果还存在问题，可进行举报；";		
			warn = warn	+ "\n注：如有其他疑问，详见菜单栏“注意事项”；";
			
			CommonUtil.showDialog(this, warn, true, null, null, "关闭", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
				
			}, "操作步骤");
		}
		
		
		public void showExposeInfo(View v) {
			// Warning text; only the agree button goes on to ExposeMainActivity. showMenu calls
			// this method with null for v.
			String warn = "1，值班负责人与客运值班室，这两行作为功能分隔，数据为空；";
			warn = warn	+ "\n2，如果点击更新数据后，新电话数据仍存在问题，再进行信息检举；";
			warn = warn	+ "\n3，信息检举功能是为了营造一个良好的生产环境而设立的；";
			
			warn = warn + "\n4，恶意举报、挟嫌报复等违规现象，一旦发现，将从严处理相关责任单位；";

			CommonUtil.showDialog(this, warn, true, null, null, "同意并继续", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						jump(ExposeMainActivity.class, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}, "警告");
		}
		
		/*************************menu**end**********************************/
		
		class NumFliter implements TextWatcher {
			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

			}
			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
			}
			@Override
			public void afterTextChanged(Editable e) {
				// Only afterTextChanged does any work: it rebuilds the shown lists from the full
				// ones and refreshes dataAdapter. The filter is upper-cased but station names are
				// not, so a typed Latin letter matches only its upper-case form, e.g. typing g
				// finds a name containing G. Empty text restores the full list.
				try {
					if (e != null){
						fliter = e.toString();
					}
					
					// Cleared in place because dataAdapter holds showData itself.
					showData.clear();
					showAllData.clear();
					if (!TextUtils.isEmpty(fliter)) {
						int k=-1;
						for (String string : allData) {
							k++;
							if(string.indexOf(fliter.toUpperCase())!=-1){
								showData.add(string);
								showAllData.add(allNoList.get(k));
							}
						}
					}else{
						int k=-1;
						for (String string : allData) {
							k++;
							showData.add(string);
							showAllData.add(allNoList.get(k));
						}
					}
					dataAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
	
	}

	/**
	 * Of these codes the handler acts only on WHAT_SUBMIT_FAILURE, WHAT_SUBMIT_SUCCESS and
	 * WHAT_TIP_UPDATE_UNITS.
	 */
	private static class WhatHandler {
		public static final int WHAT_CHECK_BASEDATA = 50;
		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		public static final int WHAT_MODEL_REFERSH = 59;
		public static final int WHAT_SELECTED_MODEL = 57;
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;
		public static final int WHAT_STR_TIP = 53;
		public static final int WHAT_SUBMIT_FAILURE = 258;
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		public static final int WHAT_TIP_UPDATE_UNITS = 52;
	}
	
}
