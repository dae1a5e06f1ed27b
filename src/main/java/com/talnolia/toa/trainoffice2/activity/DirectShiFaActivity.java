/*
 * Records whether a train had direct power supply at its origin station, for the departure time
 * passed in the launching intent. On creation the screen first looks for a stored record for the
 * current train and that time. If none exists, it fetches the origin station, departure date and
 * time, and a minute count from the network, derives the supply start time, fills the form and
 * stores it locally. Date and time pickers update the form through the shared tuZhongDateCls and
 * tuZhongTimeCls flags, which onActivityResult reads to choose a field and recompute the duration.
 * Submitting validates the form and sends it; on a success code the record is saved again with
 * state 1.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.DirectShiFaAsync;
import com.talnolia.toa.trainoffice2.async.DirectShiFaSendAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.List;

import org.json.JSONObject;

/**始发站直供电登记*/
public class DirectShiFaActivity extends BaseActivity{

	/**
	 * Static handle to the live screen. onDestroy clears it only while it still points at this
	 * instance, so an older instance finishing does not wipe a newer one.
	 */
	public static DirectShiFaActivity instence;
	
	//当前的车次
	TextView train_num_text=null;
	
	/**始发站*/
	TextView dbstation=null;
	
	//供电时间信息
	
	TextView gong_sjddrq=null;
	/**
	 * The sjdd pair holds the supply start date and time and the tzgd pair holds the origin
	 * departure date and time; getGongTime reads both pairs to fill gong_time.
	 */
	TextView gong_sjddsk=null;
	TextView gong_tzgdrq=null;
	TextView gong_tzgdsk=null;
	TextView gong_dian=null;
	
	 /**
	  * Rebuilt on every fetch and submit. It is created with code 506 only for web models "3", "6"
	  * and "7"; otherwise null is handed to the async task.
	  */
	 SubmitReceiver submitReciver=null;
	
	/**
	 * Kept hidden until a stored record or a server response has filled the form, so an empty form
	 * is never shown as loaded.
	 */
	TableLayout food_center=null;
	
	/**
	 * These are the two labels gong_dian can show. getTextStr compares the chosen text with fzgd
	 * using equals, so these exact strings decide whether a remark is required.
	 */
	String zgd="直供电";
	String fzgd="非直供电";
	
	/* 供电时长仅显示计算值---不需输入 */
	TextView gong_time=null;
	EditText gong_others=null;
	/**
	 * Minute count taken from the server response or a stored record. savePlanDB parses it to
	 * derive the supply start, and getTextStr copies it unchanged into the entity.
	 */
	String lgbz="";
	
	/**时间标记*/
	String sftime="";
	/**供电状态*/
	String states[];
	/**
	 * Message codes for mHandler. Only WHAT_MODEL_DATA_ERROR and WHAT_MODEL_REFERSH are matched in
	 * initHandler; any other code reaches the default branch.
	 */
	private static class WhatHandler {
	
	
		/**模式不存在*/
		public static final int MODEL_NO=61;
	
		/**模式数据刷新*/
		public static final int WHAT_MODEL_REFERSH = 59;
		/**数据加载错误，并关闭当前界面**/
		public static final int WHAT_MODEL_DATA_ERROR = 58;

		public static final int WHAT_SELECTED_MODEL = 57;

		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;

		public static final int WHAT_SHOW_MESSAGE_NOW = 54;

		/**返回的解析字符串**/
		public static final int WHAT_STR_TIP = 53;

		/**提示更新其他信息*/
		public static final int WHAT_TIP_UPDATE_UNITS = 52;
		/**提示更新模式*/
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		
		/**基础数据检测*/
		public static final int WHAT_CHECK_BASEDATA=50;
		
		/**提交成功*/
		public static final int WHAT_SUBMIT_SUCCESS=2;
		/**提交失败*/
		public static final int WHAT_SUBMIT_FAILURE=258;
		
	}

	private void initHandler(){
		try{
		// A no-argument Handler binds to the looper of the thread running onCreate, so these
		// messages run on the UI thread and may touch views.
		mHandler = new Handler() {
				public void handleMessage(Message msg) {


					switch (msg.what) {

					
		
					case WhatHandler.WHAT_MODEL_DATA_ERROR:
						// The dialog's only button dismisses it and finishes the activity, because
						// the screen cannot work without a departure time.
						CommonUtil.showDialog(DirectShiFaActivity.this, "传输的数据存在异常，请检查···", false, "返回",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
										DirectShiFaActivity.this.finish();

									}
								}, null,
								null,null);
						break;

						
					
					case WhatHandler.WHAT_MODEL_REFERSH:

						
						try {
							 train_num_text.setText(sharePrefBaseData.getCurrentTrain());
						
							food_center.setVisibility(View.GONE);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;


					default:
						break;
					}
				};
			};
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_direct_shi_fa);
		super.onCreate(savedInstanceState, "始发站直供电记录");
		instence = this;
		// initHandler must run before initView, which posts WHAT_MODEL_DATA_ERROR to mHandler.
		// initTrain must also run first, because initView may call historyBtn, which writes into
		// dbstation as found by initTrain.
		initHandler();
		initTrain();
		
		initView();
	initTrainStationsData();
	}

	@Override
	protected void onDestroy() {
		if (instence == this) {
			instence = null;
		}
		super.onDestroy();
	}


	private void initView() {
		try{
			activityCls=2;
		gong_sjddrq=(TextView) findViewById(R.id.gong_sjddrq);
		gong_sjddsk=(TextView) findViewById(R.id.gong_sjddsk);
		gong_tzgdrq=(TextView) findViewById(R.id.gong_tzgdrq);
		gong_tzgdsk=(TextView) findViewById(R.id.gong_tzgdsk);
		gong_dian=(TextView) findViewById(R.id.gong_dian);
		food_center=(TableLayout) findViewById(R.id.food_center);
		food_center.setVisibility(View.GONE);
		gong_time=(TextView) findViewById(R.id.gong_time);
		gong_others=(EditText) findViewById(R.id.gong_others);
		
		
	Intent  intent=this.getIntent();
	
	
	 // While a finger is on the remark box, the parent is told not to intercept touches, so the
	 // box can scroll its own text. Returning false leaves the event to the EditText's normal
	 // handling.
	 gong_others.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.getParent().requestDisallowInterceptTouchEvent(true);  
		    //ACTION_MASK 保留 event.getAction() 的低8位，抬起时才允许父控件拦截
		    switch (event.getAction() & MotionEvent.ACTION_MASK) {  
		    case MotionEvent.ACTION_UP:  
		        v.getParent().requestDisallowInterceptTouchEvent(false);  
		        break;  
		    }  
		    return false;  
		}
		
	});

	if(intent!=null){
		// The departure time extra is required. A non-empty value calls historyBtn to load or
		// fetch a record. A null or empty extra, or a missing intent, shows the data error dialog,
		// which closes the screen.
		sftime=intent.getStringExtra("sftime");
		
		if(sftime!=null&&sftime.length()>0){
			
			historyBtn(null);
			
		}else{
			mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
		}
	}else{
		/**数据错误*/
		mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
	}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**网络不可用且允许本地加载时使用的数据*/
		String resultStr="{\"result\":\"0000\",\"error\":\"\",\"sfz\":\"南昌\",\"sfrq\":\"2016-03-13\","
			+"\"sfsk\":\"21:42\",\"lgbz\":\"40\"}";
	
	public void changeState(){
		try{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("请选择直供电状态");
		// The listener indexes this array with which, so choice 0 puts zgd into gong_dian and
		// choice 1 puts fzgd.
		states = new String[2];
		//供电方式：直供电，非直供电
		
		states[0] = zgd;
		states[1]=fzgd;
		builder.setItems(states, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try{
				gong_dian.setText(states[which]);
				dialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		builder.create();
		builder.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 加载数据，展开表格
	 */

	private void loadWebData() {
		try{
			// With a null web model, nothing is fetched and no message is shown.
			String webModel=sharePrefBaseData.getWebModel();
			if(webModel!=null){
				if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
					submitReciver=new SubmitReceiver(506, this);
				}else{
					submitReciver=null;
				}
				
				/**网络模式连接*/

		DirectShiFaAsync async=new DirectShiFaAsync(this, new ResultListener<String>() {
			
			@Override
			public void success(String result) {
				
				// The raw response string goes to savePlanDB, which parses it, fills the form and
				// stores it.
				savePlanDB(result);
				
			}
			
			@Override
			public void failure(ResultStatus status) {
				try{
					/**加载失败*/

					if(ConstantsUtil.isLoadLocal){
						// With ConstantsUtil.isLoadLocal set, a failed request still fills the
						// form from resultStr through the same parsing path. Otherwise the error
						// dialog closes the screen.
						savePlanDB(resultStr);
					}else{
						showDialogFinish("网络服务失败！\n"+status.getResult()+":"+status.getError());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		},submitReciver,506);
		
		// The request is keyed by the current train, its full number and the departure time from
		// the intent.
		async.setParam(sharePrefBaseData.getCurrentTrain(), sharePrefBaseData.getCurrentTrainAllNo(),sftime);
	
		async.execute("正在获取信息，请稍等……");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 开始供电日期/时间
	 * @param v
	 */
	
	public void gong_sjddrqBtn(View v) {
		try{
		// Flag 1 tells onActivityResult to write the picked date into gong_sjddrq. Zeroing the
		// time flag keeps a value left from an earlier pick from also writing a time field when
		// this result arrives.
		tuZhongDateCls = 1;
		tuZhongTimeCls= 0;
		showDialog(DATE_DIALOG);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	

	public void gong_sjddskBtn(View v) {
		try{
		// Flag 1 tells onActivityResult to write the picked time into gong_sjddsk; the date flag
		// is zeroed for the same reason as in the date handlers.
		tuZhongTimeCls = 1;
		tuZhongDateCls= 0;
		showDialog(TIME_DIALOG);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void cancelBtn(View v) {
		try{
	finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void gong_sjcfrqBtn(View v) {
		try{
		tuZhongDateCls = 3;
		tuZhongTimeCls= 0;
		showDialog(DATE_DIALOG);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void gong_sjcfskBtn(View v) {
		try{
		tuZhongTimeCls = 3;
		tuZhongDateCls= 0;
		showDialog(TIME_DIALOG);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 始发日期
	 * 
	 * @param v
	 */
	public void gong_star_dateBtn(View v) {
		try{
			// Flag 4 routes the picked date into gong_tzgdrq, the departure date, and then
			// recomputes the duration.
			tuZhongDateCls = 4;
			tuZhongTimeCls= 0;
			showDialog(DATE_DIALOG);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	// 始发时刻
	public void gong_star_timeBtn(View v) {
		try{
			// Flag 4 routes the picked time into gong_tzgdsk, the departure time.
			tuZhongTimeCls = 4;
			tuZhongDateCls= 0;
			showDialog(TIME_DIALOG);
	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
/**数据提交，校验失败时返回null*/

	private DirectShiFaEntity getTextStr(int state) {
		// Fields are checked in a fixed order and checking stops at the first empty one, which
		// shows its message and returns null. For example, with everything filled except the start
		// time, only the start-time dialog appears. Callers treat null as already reported.
		DirectShiFaEntity entity=null;
		try{
			
			entity=new DirectShiFaEntity();
			
			//始发站
			String ori_ck=dbstation.getText().toString();
			//开始供电日期/时刻
			String oriFood=gong_sjddrq.getText().toString();
			String oriFoodTime=gong_sjddsk.getText().toString();
			//始发日期/时刻
			String checkFood=gong_tzgdrq.getText().toString();
			String checkFoodTime=gong_tzgdsk.getText().toString();
			
			//供电时长
			String food_times=gong_time.getText().toString()+"";
			String overTime=gong_dian.getText().toString();
			String others=gong_others.getText().toString()+"";
			if(ori_ck==null||ori_ck.length()<=0){
				showDialog("始发站信息为空，数据存在异常···");
				return null;
			}else{
				if (oriFood==null||oriFood.length()<=0) {
					showDialog("开始供电日期信息为空，数据存在异常···");
					return null;
				}else{
					if(oriFoodTime==null||oriFoodTime.length()<=0){
						showDialog("开始供电时刻信息为空，数据存在异常···");
						return null;
					}else{
						if(checkFood==null||checkFood.length()<=0){
							showDialog("始发日期息为空，数据存在异常···");
							return null;
						}else{
							if(checkFoodTime==null||checkFoodTime.length()<=0){
								showDialog("始发时刻信息为空，数据存在异常···");
								return null;
							}else{
								if(food_times==null||food_times.length()<=0){
									showDialog("供电时长信息为空，数据存在异常···");
									return null;
								}else{
									if(overTime==null||overTime.length()<=0){
										showDialog("直供电状态信息为空，数据存在异常···");
										return null;
									}else{
										
										/**非直供电选择*/
										if(overTime.equals(fzgd)){
											
											if(others==null||others.length()<=0){
												
												showDialog("非直供电状态下必须填写备注信息");
												return null;
											}else{
												
												// Both branches fill the same fields. State is 0 for
												// a local save and 1 only when saveSendDB reports
												// server acceptance.
												entity.setAllno(sharePrefBaseData.getCurrentTrainAllNo());
												entity.setGdsc(food_times);
												entity.setGdzt(overTime);
												entity.setKsgdrq(oriFood);
												entity.setKsgdsk(oriFoodTime);
												entity.setLgbz(lgbz);
												entity.setOther(others);
												entity.setSfrq(checkFood);
												entity.setSfsk(checkFoodTime);
												entity.setSfz(ori_ck);
												entity.setState(state);
												entity.setTrainNum(sharePrefBaseData.getCurrentTrain());
												
												
											}
										}else{
											entity.setAllno(sharePrefBaseData.getCurrentTrainAllNo());
											entity.setGdsc(food_times);
											entity.setGdzt(overTime);
											entity.setKsgdrq(oriFood);
											entity.setKsgdsk(oriFoodTime);
											entity.setLgbz(lgbz);
											entity.setOther(others);
											entity.setSfrq(checkFood);
											entity.setSfsk(checkFoodTime);
											entity.setSfz(ori_ck);
											entity.setState(state);
											entity.setTrainNum(sharePrefBaseData.getCurrentTrain());
											
											
										}
										

									}
								}
								

							}
						}
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return entity;
	}
	
	/**数据保存*/
	private void saveEntity(int state,boolean isSave){
		try{
			
			// A null entity means validation failed and a dialog was already shown, so nothing is
			// written.
			DirectShiFaEntity entity=getTextStr(state);
		
        
        if (entity!=null) {
		
		boolean isOk=dbFunction.saveDirectShiFa(entity);
		
		// With isSave false, as after a download, nothing is shown. With isSave true, a true
		// result from saveDirectShiFa shows the saved dialog, and a false result shows the message
		// about editing on the ground system and closes the screen.
		if (isSave) {
			if(isOk){
				showDialog("数据已经保存");
			}else{
				showDialogFinish("数据提交成功，如需再次修改，请登录地面系统···");
			}
		}
        }
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***下载开始供电信息*/
	private void savePlanDB(String data){
		try{
		if(data!=null&&data.length()>0){
			JSONObject json=new JSONObject(data);
			// A missing result key defaults to "404" and takes the error branch, which shows the
			// error text and closes the screen.
			String returnValue=json.optString("result","404");
if (returnValue!=null) {
				
				if(returnValue.equals("0000")){
					String sfz=json.optString("sfz", "");
		
			 // lgbz is assigned to the field before the completeness check, so a later submit
			 // carries the server value.
			 lgbz=json.optString("lgbz","");

			String showSfrq=json.optString("sfrq","");
			String showSfsk=json.optString("sfsk","");

			/**信息正确*/
			if(sfz!=null&&sfz.length()>0&&lgbz!=null&&lgbz.length()>0
					&&showSfrq!=null&&showSfrq.length()>0
					&&showSfsk!=null&&showSfsk.length()>0

					){

				/**供电时间计算：由始发日期时刻和lgbz分钟数推算开始供电时间*/
				int lg=Integer.parseInt(lgbz,10);
				
				// The departure date, departure time and lg minutes are combined by laterTime into
				// one date-time string, using the format selected by dataCls.
				String time_base=dbFunction.laterTime(null, showSfrq,showSfsk,dataCls,lg);
				
				// Splitting on whitespace must give exactly two tokens. For example, "2016-03-13
				// 21:42" gives date "2016-03-13" and time "21:42"; one token or three tokens lead
				// to the time error dialog with the raw value.
				String[] times=time_base.split("\\s+");
				if(times!=null){
					if(times.length==2){
						String configDate=times[0];
						String configTime=times[1];
						if(configDate!=null&&configDate.length()>0
								&&configTime!=null&&configTime.length()>0){

							    dbstation.setText(sfz);
							    gong_sjddrq.setText(configDate);
							    gong_sjddsk.setText(configTime);
								gong_tzgdrq.setText(showSfrq);
								gong_tzgdsk.setText(showSfsk);
								gong_time.setText(lgbz);
								// A downloaded record always starts as direct supply; the user can
								// switch it through gong_dianBtn, which opens changeState.
								gong_dian.setText(zgd);
							
							/**已加载*/
							food_center.setVisibility(View.VISIBLE);
							
							// Stores the downloaded values with state 0 and no dialog, so the next
							// launch with the same departure time finds them in historyBtn.
							saveEntity(0,false);
							
						}else{
							 showDialogFinish("获取的时间格式有异常···");
						}

					}else{
					
						showDialogFinish("时间异常"+time_base);
					}
				}else{
							 showDialogFinish("获取的时间格式有异常，请联系管理员···");
				}
			}else{
				/**信息不全。返回*/
				showDialogFinish("获取的数据信息不全···");
			}
				}else{
					String errorStr=json.optString("error","服务端未知错误···");
					// The code and the server text are shown joined, for example "9999" directly
					// followed by the error message.
					showDialogFinish(returnValue+errorStr);
						
				}
			}
		}else{
			/**查询返回数据异常*/
			showDialogFinish("查询返回的数据异常");
		}
		
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private void saveSendDB(String data){
		try{
		if(data!=null&&data.length()>0){
			JSONObject json=new JSONObject(data);
			String returnValue=json.optString("result","404");
if (returnValue!=null) {
				
				// Only a "0000" reply rewrites the local record, with state 1 and a confirmation
				// dialog; any other code closes the screen with the server error.
				if(returnValue.equals("0000")){
					/**提交成功，更新本地记录*/
					saveEntity(1,true);
				
				}else{
					String errorStr=json.optString("error","服务端未知错误···");
					showDialogFinish(returnValue+errorStr);
						
				}
			}
		}else{
			showDialogFinish("本地数据库返回的数据异常");
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	public void saveBtn(View v){
		try{
		saveEntity(0,true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/***历史填报*/
	public void historyBtn(View v){
		try{
			// Stored records are looked up by current train and departure time, and only the first
			// entry of the list fills the form.
			if(sftime!=null&&sftime.length()>0){
				
				List<DirectShiFaEntity> entitys=dbFunction.getDirectShiFa(sharePrefBaseData.getCurrentTrain(),sftime);
				if(entitys!=null&&entitys.size()>0){
					DirectShiFaEntity entity=entitys.get(0);
					if(entity!=null){
						
						    dbstation.setText(entity.getSfz());
							gong_tzgdrq.setText(entity.getSfrq());
							gong_tzgdsk.setText(entity.getSfsk());
							gong_sjddrq.setText(entity.getKsgdrq());
							gong_sjddsk.setText(entity.getKsgdsk());
							gong_time.setText(entity.getGdsc());
							gong_dian.setText(entity.getGdzt());
							
							gong_others.setText(entity.getOther());
							lgbz=entity.getLgbz();
							
							/**已加载*/
							food_center.setVisibility(View.VISIBLE);
					}
				}else{
					//本地无记录时从网络获取
					try{
				
						// With no local record, the data is fetched from the network, and
						// savePlanDB then stores it, so this path runs once per departure time.
						searchBtn(null);
						}catch(Exception e){
							e.printStackTrace();
						}
				}
			}else{
				
				/**数据异常*/
				showDialogFinish("始发日期数据存在异常···");
			}
		
		
		}catch(Exception e){
			e.printStackTrace();
			// Any exception while loading closes the screen with the exception message.
			showDialogFinish("数据异常："+e.getMessage());
		}
	}
	public void submitBtn(View v){
		try{
		String webModel=sharePrefBaseData.getWebModel();
		if(webModel!=null){
			// Same web-model rule as in loadWebData; a null web model submits nothing.
			if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
				submitReciver=new SubmitReceiver(506, this);
			}else{
				submitReciver=null;
			}
		// Validation uses state 0. The state becomes 1 only in saveSendDB after the server accepts
		// the record.
		DirectShiFaEntity entity=getTextStr(0);
		if(entity==null){
			return;
		}
		
		DirectShiFaSendAsync async=new DirectShiFaSendAsync(this, new ResultListener<String>() {
			
			@Override
			public void success(String result) {
				
				saveSendDB(result);
				
			}
			
			@Override
			public void failure(ResultStatus status) {
				try{
					/**提交失败*/

					if(!ConstantsUtil.isLoadLocal){
					showDialog("网络服务失败！\n"+status.getResult()+":"+status.getError());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		},submitReciver,506);
		
		async.setParam(entity);
	
		async.execute("正在提交信息，请稍等……");
		}
				
				}catch(Exception e){
					e.printStackTrace();
				}

	}
	
	public void gong_dianBtn(View v){
					changeState();
		}
	

	public void searchBtn(View v) {
		try {
		loadWebData();
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	
	private void initTrain(){
		try{
		 train_num_text=(TextView) findViewById(R.id.train_num_text);
			train_num_text.setText(sharePrefBaseData.getCurrentTrain());
			
			dbstation=(TextView) findViewById(R.id.dbstation);
			
			btn_main_menu.setVisibility(View.VISIBLE);
			// The shared menu button opens a popup with two help entries.
			btn_main_menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public void showMenu(View v) {
		try {
			String tips[] = null;
			menu = new PopMenu(this);
			tips=new String[2];
			tips[0]="操作步骤";
			
			tips[1]="注意事项";
			menu.addItems(tips);
			
			menu.showAsDropDown(v);
			// 点击监听
			menu.setOnItemClickListener(menuItemListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			menu.dismiss();
			System.out.println(position);
			// Position 0 shows the operating steps and position 1 shows the notes, matching the
			// order of tips in showMenu.
			switch (position) {
			case 0:
				// 查看操作步骤
				showLocationInfo();
				break;
			case 1:
				// 查看注意事项
				showProblemInfo();
				break;

			default:
				break;
			}

		}
	};
	public void showProblemInfo(){
		String info;
		StringBuilder infos=new StringBuilder();
		infos.append("1，该功能的数据均以地面系统的数据为准，手机端为辅助填报；");
		infos.append("\n2，如果地面系统存在数据，会提示无法重复保存，如要修改，需登录地面系统；");
		infos.append("\n3，为避免不必要的纠纷，本功能不存在历史记录，数据以地面系统为准；");
		info=infos.toString();
		
		info+="\n问题1：错误信息提示9999:null；"
			+ "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；"
			+"\n问题2：错误信息提示9999:逻辑调用客户端失败；"
			+"\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；"
			+"\n问题3：其它错误提示；"
			+"\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；"
			;
		info=info
				+"\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		
		
				
        // Both help dialogs offer only a close button that dismisses them.
        CommonUtil.showDialog(this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		}, "注意事项");
        
	}
	public void showLocationInfo() {
		String info = "";
		StringBuilder infos=new StringBuilder();
		infos.append("步骤1：检查填报界面的信息是否为所需填报的信息；");
		infos.append("\n步骤2：如果需要修改开始供电日期/时间，点击对应的文本框，从弹出的界面中选择对应的时间；");
		infos.append("\n步骤3：如果为非直供电，则需要填写备注；");
		infos.append("\n步骤4：供电时长会自动换算，不需要填写，如果填报的数据存在错误，可在地面系统进行修改；");
		
		infos.append("\n注：如有其他疑问，详见菜单栏“注意事项”；");
		info=infos.toString();
		    CommonUtil.showDialog(this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			}, "操作步骤");
		    
		    
	}
	
	/**供电时长：始发时间--开始供电时间*/
	private void getGongTime(){
		// Builds two "date time" strings, departure from the tzgd pair and supply start from the
		// sjdd pair, and passes them to timeMinute with dataCls; the returned text replaces
		// gong_time, which the user never types.
		try{
		String oristartTime=gong_sjddrq.getText().toString();
		String oriDate=gong_tzgdrq.getText().toString();
		String faishStart=gong_sjddsk.getText().toString();
		String timeString=oriDate+" "+gong_tzgdsk.getText().toString();
		String timeStart=oristartTime+" "+faishStart;
		String base	=dbFunction.timeMinute(timeString, timeStart, dataCls);
			gong_time.setText(base);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 选择日期/时刻后刷新界面
		if (requestCode == 0) {
	// Only request code 0 is handled. The date flag and the time flag are checked separately, and
	// because each button zeroes the other flag, one result writes at most one field. Each write
	// calls getGongTime, so the duration follows every picker change.
	try{
			if (tuZhongDateCls == 1) {
					gong_sjddrq.setText(date_Str);
					getGongTime();

			} else{
				if (tuZhongDateCls == 4) {
					gong_tzgdrq.setText(date_Str);
					getGongTime();
				}
			}
			
			// 时刻
			if (tuZhongTimeCls == 1) {
					gong_sjddsk.setText(timeStr);
					getGongTime();
			}else{
				if (tuZhongTimeCls == 4) {
					gong_tzgdsk.setText(timeStr);
					getGongTime();
				}
			}
	}catch(Exception e){
		e.printStackTrace();
	}
	
	}
	}
	
}
