/*
 * Lists the locally stored train quick-report templates in a two-column grid and downloads them
 * from the server when none are stored. Almost all control passes through one Handler. The local
 * check either binds the list or starts a download, and that download's callbacks post success or
 * failure back to the same Handler. The Handler shows the result as a toast or a dialog depending
 * on the message args. Tapping a template posts its id twice through the Handler before the detail
 * screen is launched with that id and the code and name received from the caller.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.GetTrainMsgModelAsync;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityUnits;
import com.talnolia.toa.trainoffice2.entity.TrainMsgModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NewSuBaoMsgActivity extends BaseActivity {
	/**
	 * Message codes handled by the switch in initHandler; each value must stay unique because one
	 * switch dispatches all of them.
	 */
	private static class WhatHandler{
		/**
		 * 检查：列车速报模板信息是否存在
		 */
		public static final int WHAT_CHECK_BASEDATA = 50;
		/**
		 * 请求获取模板
		 */
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		public static final int WHAT_TIP_UPDATE_UNITS = 52;
		/**
		 * 提示信息
		 */
		public static final int WHAT_STR_TIP = 53;
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		public static final int WHAT_SUBMIT_FAILURE = 258;
		/**
		 * 选择模板
		 */
		public static final int WHAT_SELECTED_MODEL = 57;
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		public static final int WHAT_MODEL_REFERSH = 59;
	}
	/**
	 * Log tag for every log line the activity writes under its own name.
	 */
	private String tag = "NewSuBaoMsgActivity";
	DealFile dealFile=null;//文件类
	GetJsonFromHttp getJsonFromHttp=null;//网络请求
	private ArrayList<EditText> contentEdit;
	MessageUpdate messageUpdate;
	SubmitReceiver submitReciver=null;//发送广播
	String[] listFiles = null;
	private int screenWidth ;;
	DBFunction dbf = null;

	private View  getmodel_btn;
	private View  getunit_btn;
	private View history_btn;

	private TrainMsgModelEntity model;
	private TrainMsgModelEntity modelEditData;
	private String[] myInput = null;
	private ArrayList<String> comRuleList = new ArrayList<String>();
	private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();
	private View tip_view;
	/**
	 * Copied from the launching intent in onCreate and forwarded unchanged to the detail screen;
	 * getStringExtra returns null when the caller did not supply the extra, so these can become
	 * null.
	 */
	private String code = "";
	private String name = "";
	/**
	 * Builds the Handler that every button, adapter row and download callback posts to. It is
	 * assigned to the shared mHandler field, so click listeners read the current instance at click
	 * time.
	 */
	private void initHandler() {
		try{
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case WhatHandler.WHAT_STR_TIP:
							try {
								String str = (String) msg.obj;
								Toast.makeText(NewSuBaoMsgActivity.this, str, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_GET_MESSAGE_SUCCESS://模板请求获取成功
							dismissDialog();
							String tip = (String)msg.obj;
							// arg2 carries the successtip value given to getDianbaoModel: 1
							// (manual button) shows a dialog, 0 (automatic first load) shows a
							// toast and rechecks the database.
							if(msg.arg2==1){//tip信息提示
								Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:"+tip);
								showDialog(tip);
							} else {
								try {
									Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:"+tip);
									Toast.makeText(NewSuBaoMsgActivity.this, tip, Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// On the automatic path this recheck finds the newly saved
								// templates and calls bindMenuData; if saving had stored nothing
								// the check would request a download again.
								mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);//模板与单位信息请求模板成功后，再次本地检查数据有效性
							}
							break;
						case WhatHandler.WHAT_GET_MESSAGE_FAILED://模板请求获取失败
							dismissDialog();
							String str = (String) msg.obj;
							// arg1 carries faliedtip: 1 shows a blocking dialog, anything else
							// only a toast.
							if(msg.arg1==1){
								showDialog(str);
							}else{
								try {
									Toast.makeText(NewSuBaoMsgActivity.this, str, Toast.LENGTH_LONG).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case WhatHandler.WHAT_CHECK_BASEDATA://检查：列车速报模板信息是否存在
							try {
								List<TrainMsgModelEntity> modelList = dbf.getTrainMsgModelEntityList();
								boolean isExist ;
								// A null or empty template list both count as missing.
								if(modelList!=null&&modelList.size()>0){
									isExist = true;
								}else{
									isExist = false;
								}
								if(!isExist){//模板不存在，请求获取模板
									Log.e(tag, "WHAT_CHECK_BASEDATA;检查列车速报模板及单位信息是否存在;true");
									// Args 0,0 mark the automatic path, so both outcomes appear as
									// toasts and success triggers another check.
									mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 0, 0).sendToTarget();
								}else{
									Log.e(tag, "WHAT_CHECK_BASEDATA;检查列车速报模板及单位信息是否存在;false");
									bindMenuData();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_TIP_UPDATE_MODEL://模板与单位信息请求模板开始
							try {
								// Type 1 selects the template download; the args are passed
								// through as the failure and success display flags.
								getDianbaoModel(1, msg.arg1, msg.arg2);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_SUBMIT_SUCCESS:
							showDialog("列车速报提交成功,请返回!");
							break;
						case WhatHandler.WHAT_SUBMIT_FAILURE:
							String failResult = (String) msg.obj;
							showDialog("列车速报提交失败, 请稍候重试!\n"+failResult);
							break;

						case WhatHandler.WHAT_SHOW_MESSAGE_NOW://信息更新成功获取文件信息
							try {
								// Refreshes the cached file name list from the SMS folder; an
								// exception leaves the previous list in place.
								listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_SELECTED_MODEL:
							int selectedId = msg.arg1;
							Log.e("id_test----3", selectedId+"==");
							// Forwards the id through getModelData, which posts
							// WHAT_MODEL_REFERSH, so opening the detail screen always runs as its
							// own Handler step.
							getModelData(selectedId);//把模板ID传给详情页面
							break;
						case WhatHandler.WHAT_MODEL_DATA_ERROR:
							dismissDialog();
							showDialog("模板数据有误，请重新更新列车速报模板");
							break;
						case WhatHandler.WHAT_MODEL_REFERSH://打开列车速报详情页面
							try {
								int id = msg.arg1;
								Log.e(tag, "列车速报详情页面id---:"+id);
								// Ids are expected to be zero or positive; a negative id shows a
								// warning dialog instead of starting the detail screen.
								if(id>=0){
									Log.e(tag, "进入到列车速报详情页面id:"+id);
									Intent intent = new Intent();
									intent.putExtra("modelID",id);
									intent.putExtra("code", code);
									intent.putExtra("name",name);
									intent.setClass(NewSuBaoMsgActivity.this, NewTrainMsgDetailActivity.class);
									startActivity(intent);
								}else{
									showDialog("模板ID存在异常，请检查或重新获取数据···");
								}
							} catch (Exception e) {
								Log.e("id_test----", e.getMessage());
								e.printStackTrace();
							}
							break;
					}
				}

			};
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class onCreate, which takes the screen title as an
		// extra argument.
		setContentView(R.layout.activity_new_su_bao_msg);
		super.onCreate(savedInstanceState,"列车速报模板");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		dbf = new DBFunction(getApplicationContext());

		// Must run before init, because init posts WHAT_CHECK_BASEDATA to mHandler.
		initHandler();
		try{
			Intent intent = getIntent();
			code = intent.getStringExtra("code");
			name = intent.getStringExtra("name");
		}catch(Exception e){e.printStackTrace();}

		init();
		initTrainStationsData();
	}
	public void showInfo() {
		CommonUtil.showDialog(NewSuBaoMsgActivity.this,"功能尚未启用！" , true, null, null, "关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "功能介绍");
	}

	/**
	 * Only delegates to the superclass; no state is refreshed on resume.
	 */
	protected void onResume() {
		super.onResume();
	}
	protected void onRestart() {
		super.onRestart();
		// Replaces mHandler with a fresh instance; listeners pick it up because they read the
		// field each time they fire.
		initHandler();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the template entity when the activity is destroyed.
		model = null;
	}
	private ListView model_list;
	private void init() {
		try{
			model_list = (ListView) findViewById(R.id.model_list);
			tip_view = findViewById(R.id.tip_view);
			tip_view.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.VISIBLE);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});


			getmodel_btn = findViewById(R.id.getmodel_btn);
			getmodel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Args 1,1 mark a manual refresh, so failure and success are both reported in
					// dialogs rather than toasts.
					mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 1, 1).sendToTarget();
				}
			});
			history_btn = findViewById(R.id.history_btn);
			history_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewSuBaoMsgActivity.this,KYJLHistoryActivity.class);
					// funCls 1 tells the history screen to show quick-report records.
					intent.putExtra("funCls", 1);//区分是哪里的历史记录(列车速报)
					startActivity(intent);
				}
			});

			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});

			// Starts the first-load flow: bind stored templates, or download them if the table is
			// empty.
			mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);//检查列车速报模板及单位信息是否存在

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * type 1 downloads templates and saves them with insertModels; any other type saves units with
	 * insertUnit, and the Handler only passes 1. faliedtip and successtip are sent back as arg1
	 * and arg2 of the result message. If no network mode is stored, nothing is requested and no
	 * message is posted.
	 */
	public void getDianbaoModel(int type,final int faliedtip, final int successtip) {
		try {
			String webModel =sharePrefBaseData.getWebModel();//网络模式
			if(webModel!=null){
				// Network modes "3", "6" and "7" get a SubmitReceiver created with request code
				// 117; every other mode passes null to the async task.
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					submitReciver = new SubmitReceiver(117,this);
				}else{
					submitReciver = null;
				}
				GetTrainMsgModelAsync async = new GetTrainMsgModelAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						// A null result counts as a failure. The same message codes are used for
						// templates and units; only the text differs.
						if(result==null){//请求结果出现异常
							if(type==1){
								mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,faliedtip, successtip, "模板信息获取失败").sendToTarget();
							}else if(type==2){
								mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,faliedtip, successtip, "单位信息获取失败").sendToTarget();
							}
						}else{
							boolean isOk ;
							if(type==1){
								isOk = insertModels(result);//模板信息存入本地
							}else{
								isOk = insertUnit(result);//单位信息存入本地
							}
								if(isOk){
									if(type==1){
										// The list is rebound as soon as saving succeeds, before
										// the success message is shown.
										bindMenuData();
										mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS, faliedtip, successtip, "模板信息获取成功")
												.sendToTarget();
									}else if(type==2){
										mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS, faliedtip, successtip, "单位信息获取成功")
												.sendToTarget();
									}
								}else{
									if(type==1){
										mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,faliedtip, successtip, "模板信息获取失败").sendToTarget();
									}else if(type==2){
										mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,faliedtip, successtip, "单位信息获取失败").sendToTarget();
									}
								}
						}
					}
					@Override
					public void failure(ResultStatus resultStatus) {
						if(type==1){
							// The error text from ResultStatus is appended to the failure message
							// so the user sees the server or network cause.
							mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "模板信息获取失败"+resultStatus.getError()).sendToTarget();
						}else{
							mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "单位信息获取失败"+resultStatus.getError()).sendToTarget();
						}
					}
				},submitReciver,117);
				async.setParam(1);
				async.execute("正在获取列车速报信息，请稍等……");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads every stored template and replaces the list adapter, so the grid always reflects the
	 * current database contents.
	 */
	public void bindMenuData() {
		List<TrainMsgModelEntity> mTrainMsgModelList = dbf.getTrainMsgModelEntityList();
		ModelAdapter modelAdapter = new ModelAdapter(mTrainMsgModelList);
		model_list.setAdapter(modelAdapter);
	}

	//解析json数据,存入数据库
	public  boolean insertModels(String resultStr) {
		boolean isok = false;
		try{
			JSONArray jsonArray = new JSONArray(resultStr);
			boolean updateOk = false;
			if(jsonArray.length()>0){
				updateOk = dbf.saveTrainMsgModelEntityList(jsonArray);
			}
			if(updateOk){
				Log.e(tag, "insertModels;isok;");
				return true;
			}
		}catch(JSONException e){
			isok=false;
			e.printStackTrace();
			Log.e(tag, "insertModels;isok--001");
		}
		Log.e(tag, "insertModels;isok--002");
		return isok;
	}

	//解析json数据,存入数据库
	public  boolean insertUnit(String resultStr) {
		boolean isok = false;
		try{
			JSONObject jsonO=new JSONObject(resultStr);
			JSONArray jsonArray=jsonO.getJSONArray("data");
			if(jsonArray!=null&&jsonArray.length()>0){
				boolean updateOk = false;
				List<EntityUnits> mList = new ArrayList<EntityUnits>();
				int size = jsonArray.length();
				for(int i=0; i<size;i++){
					EntityUnits mDepartments = new EntityUnits();
					// Slots are code, fathercode, name, shortname. If one getString throws, the
					// fields after it stay empty strings, but the unit is still added.
					String[] values1={"","","",""};
					try {
						JSONObject json=jsonArray.getJSONObject(i);
						values1[0]=json.getString("code");
						values1[2]=json.getString("name");
						values1[3]=json.getString("shortname");
						values1[1]=json.getString("fathercode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mDepartments.setU_Code(values1[0]);
					mDepartments.setU_FatherCode(values1[1]);
					mDepartments.setU_Name(values1[2]);
					mDepartments.setU_ShortName(values1[3]);
					mList.add(mDepartments);
				}
				UnitsDAO mUnitsDAO = new UnitsDAO(NewSuBaoMsgActivity.this.getApplicationContext());
				long updateRow = mUnitsDAO.insertAll(mList);
				if(updateRow>0){
					updateOk = true;
				}
				if(updateOk){
					isok=true;
				}
			}
		}catch(JSONException e){
			isok=false;
			e.printStackTrace();
		}
		return isok;
	}

	/**
	 * 把选中的模板ID交给详情页面
	 * @param id 模板ID
	 */
	private void getModelData(int id) {
		Log.e("id_test----2", id+"==");
		Message msg = new Message();
		msg.what = WhatHandler.WHAT_MODEL_REFERSH;
		msg.arg1 = id;
		mHandler.sendMessage(msg);
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			switch (keyCode) {
				// Back closes the screen and reports the key as not consumed; every other key goes
				// to the default handling.
				case KeyEvent.KEYCODE_BACK:
					finish();
					break;
				default:
					return super.onKeyDown(keyCode, event);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Probably bound from a layout click attribute; it just closes the screen.
	 */
	public void cancelBtn(View v){
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//菜单
	public void showMenu(View v) {
		try {
			menu = new PopMenu(NewSuBaoMsgActivity.this);
			String array[] ={"操作步骤","注意事项"};
			menu.addItems(array);
			menu.showAsDropDown(v);

			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i,
										long l) {
					menu.dismiss();
					System.out.println(i);
					// Item 0 opens the operation steps and item 1 the notes, matching the order of
					// the array above.
					switch (i) {
						case 0:
							showLocationInfo();
							break;
						case 1:
							showProblemInfo();
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Packs two templates into each list row: row n shows entries 2n and 2n+1.
	 */
	private class ModelAdapter extends BaseAdapter{
		List<TrainMsgModelEntity> data;
		private LayoutInflater mInflater;

		public ModelAdapter(List<TrainMsgModelEntity> list){
			this.data=list;
			mInflater = (LayoutInflater) NewSuBaoMsgActivity.this.getApplication()
					.getSystemService("layout_inflater");

		}
		@Override
		public int getCount() {
			// 每行显示两个模板
			return data==null?0:(int) Math.ceil(data.size()*1.0/2);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				final TrainMsgModelEntity entity1 = data.get(position*2);//对应左边的item
				final TrainMsgModelEntity entity2;
				// The right cell exists only if index 2n+1 is in range; with 5 templates, row 2
				// uses index 4 on the left and leaves the right cell empty.
				if(data.size()>position*2+1){
					entity2 = data.get(position*2+1);
				}else{
					entity2 = null;
				}
				ViewHolder holder = null;
				// A recycled row is reused only if it carries a ViewHolder tag; otherwise a new
				// row is inflated and tagged.
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				}else{
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.db_model_item_new, parent, false);

					holder.ll_model_type_1 = (LinearLayout) convertView.findViewById(R.id.ll_model_type_1);
					holder.ll_model_type_2 = (LinearLayout) convertView.findViewById(R.id.ll_model_type_2);
					holder.txt_model_type_1 = (TextView) convertView.findViewById(R.id.txt_model_type_1);
					holder.txt_model_type_2 = (TextView) convertView.findViewById(R.id.txt_model_type_2);
					holder.model_line = (TextView) convertView.findViewById(R.id.model_line);
					convertView.setTag(holder);
				}
				holder.txt_model_type_1.setText(entity1.getD_title());
				if (entity2!=null) {
					holder.model_line.setVisibility(View.VISIBLE);
					holder.ll_model_type_2.setVisibility(View.VISIBLE);
					holder.txt_model_type_2.setText(entity2.getD_title());
				}else {
					// With no right entry the divider and right cell are hidden, so a recycled row
					// shows no stale title from earlier use.
					holder.model_line.setVisibility(View.GONE);
					holder.ll_model_type_2.setVisibility(View.GONE);
				}




				holder.ll_model_type_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("id_test---4", "==");
						// Posts the template's database id as arg1 of WHAT_SELECTED_MODEL, which
						// leads to the detail screen.
						mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, entity1.get_id(), 0).sendToTarget();
					}
				});
				holder.ll_model_type_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, entity2.get_id(), 0).sendToTarget();
					}
				});


			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}


		/**
		 * Caches the row's child views so recycled rows skip repeated findViewById calls.
		 */
		class ViewHolder{
			TextView     txt_model_type_1;
			TextView     txt_model_type_2;
			TextView     model_line;
			LinearLayout ll_model_type_1;
			LinearLayout ll_model_type_2;
		}
	}
	/**
	 * 提示说明信息展示
	 */
	public void showProblemInfo(){
		// Builds the troubleshooting text for the "注意事项" menu entry and shows it in a dialog with
		// a close button.
		String str = "";

		str+="问题1：错误信息提示9999:null；";
		str+=
				"\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";

		str+=
				"\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		str+="\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";

		str+="\n问题3：其它错误提示；";
		str+="\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";

		str+="\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";


		CommonUtil.showDialog(NewSuBaoMsgActivity.this,str , true, null, null, "关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "注意事项");
	}
	/**
	 * 说明信息展示
	 */
	public void showLocationInfo(){
		// Builds the usage steps for the "操作步骤" menu entry. The text describes automatic download
		// on first use and manual refresh with the button.
		String str2 = "";

		str2+= "步骤1：获取列车速报模板，当首次使用时，会自动获取列车速报的相关模板，也可通过下方的获取模板按钮进行模板更新；";
		str2+=
				"\n步骤2：点击选择所需要的模板，即可使用该模板进行数据录入；";
		str2+=
				"\n步骤3：如果发送失败或者只是本机保存，可在历史信息中进行再发送；";
		str2+=
				"\n步骤4：由于该功能的实时性，请及时发送相关信息；";

		str2+=
				"\n注：如有其他疑问，详见菜单栏“注意事项”；";

		CommonUtil.showDialog(NewSuBaoMsgActivity.this,str2 , true, null, null, "关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "操作步骤");
	}
}
