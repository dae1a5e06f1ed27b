/*
 * Runs the start step of a train patrol: the user picks a train number, departure date and
 * departure time, and the form checks them and sends them through LieCheXunShiStartAsync. Three
 * LCXS values in shared preferences act as the "patrol started" marker. initView refuses a new
 * start while all three are non-blank, a successful send writes them, and cancelBtn clears them. A
 * UUID made in initView is saved to preferences and goes along with both the send and the database
 * record. Date and time arrive through onActivityResult, and the handler refreshes the train
 * number after changeTrainNum.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.LieCheXunShiStartAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

/**
 * 开始巡视
 */
public class LieCheXunShiStartActivity extends BaseActivity
{
	TextView ccTextView=null;
	TextView sfrqTextView=null;
	TextView sfskTextView=null;
	
	String strCheci="";
	String strDate="";
	String strTime="";
	String strLocal="";
	String strCls="";
	String strEndtime="";
	String uuidStr="";
	
	Uuid uuid=null;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static LieCheXunShiStartActivity instence=null;

	/**
	 * Message codes for mHandler; of these, this class only acts on WHAT_MODEL_REFERSH.
	 */
	private static class WhatHandler{
		public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 0x0102;
		public static final int WHAT_CHECK_BASEDATA = 50;
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		public static final int WHAT_TIP_UPDATE_UNITS=52;
		public static final int WHAT_STR_TIP=53;
		public static final int WHAT_SHOW_MESSAGE_NOW=54;
		public static final int WHAT_GET_MESSAGE_SUCCESS=55;
		public static final int WHAT_GET_MESSAGE_FAILED=56;
		public static final int WHAT_SELECTED_MODEL=57;
		public static final int WHAT_MODEL_DATA_ERROR=58;
		public static final int WHAT_MODEL_REFERSH=59;
		public static final int MODEL_NO=61;
	}
	private void initHandler()
	{
	    try
	    {

			// Assigns the inherited mHandler: on WHAT_MODEL_REFERSH it reloads the current train
			// from preferences into the train field, and it ignores any other code.
			mHandler = new Handler(){  
				@Override  
				public void handleMessage(Message msg) 
				{
					if(msg.what==WhatHandler.WHAT_MODEL_REFERSH)
					{
						try
						{
							ccTextView.setText(sharePrefBaseData.getCurrentTrain());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}  
			};
	    }
	    catch (Exception e)
	    {
	  	  e.printStackTrace();
	    }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_lei_che_xun_shi_tjxx);
		super.onCreate(savedInstanceState,"开始巡视");
		// The handler is built before initView, so it already exists by the time the train field
		// can be tapped.
		initHandler();
		instence=LieCheXunShiStartActivity.this;
		btn_main_menu.setVisibility(View.GONE); 
		activityCls=15;
		initView();
	}

	private void initView() {
		try {
			
			uuid=new Uuid();
			
			// A start counts as already open only when train, date and time are all non-blank
			// after trimming; if any one is missing, a new start form is set up instead.
			if (this.sharePrefBaseData.getLCXSCheci()!=null&&this.sharePrefBaseData.getLCXSCheci().trim().length()>0
					&&this.sharePrefBaseData.getLCXSDate()!=null&&this.sharePrefBaseData.getLCXSDate().trim().length()>0
					&&this.sharePrefBaseData.getLCXSTime()!=null&&this.sharePrefBaseData.getLCXSTime().trim().length()>0){
				this.showDialogFinish("巡视开始状态已开启，如需重新开启巡视，请先操作结束巡视功能···");
			}else{
				
				// Views are bound only in this branch, so in the already-started case the three
				// fields stay null.
				ccTextView = (TextView) findViewById(R.id.tjbp_checi);
				sfrqTextView = (TextView) findViewById(R.id.tjbp_begin_date);
				sfskTextView = (TextView) findViewById(R.id.tjbp_begin_time);
				initTrain();
				
				// Each new start form gets a fresh UUID, saved at once before anything is sent,
				// and the same value is later passed to the task and the database.
				uuidStr=uuid.creatNewCode_uuid();				
				sharePrefBaseData.setLCXSUuidStr(uuidStr);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	private void initTrain()
	{
	    try 
	    {
	    	this.ccTextView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//常用模式
					changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);					
				}
			});	    
	    	//显示默认的车次
	    	ccTextView.setText(this.sharePrefBaseData.getCurrentTrain());	    	
		}
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}
	
	public void choose_date(View view){
		try {
			showDialog(DATE_DIALOG);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void choose_time(View view){
		try {
			showDialog(TIME_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public void nextBtn(View view) {
		try {
			
			strCheci = ccTextView.getText().toString();
			strDate = sfrqTextView.getText().toString();
			strTime = sfskTextView.getText().toString();
			strLocal = dbFunction.getTimeNow(2);
			strCls = "1";
			
			// Checks run in the order train, date, time; the first empty one shows its dialog and
			// stops. For example, with both date and time empty, only the date message appears.
			if (strCheci == null || strCheci.length() <= 0) {
				showDialog("车次不能为空，请选择车次···");
				return;
			} else {
				if (strDate == null || strDate.length() <= 0) {
					showDialog("始发日期不能为空，请选择始发日期···");
					return;
				} else {					
					if (strTime == null || strTime.length() <= 0) {
						showDialog("始发时刻不能为空，请选择始发时刻···");
						return;
					} 
				}
			}
			
			String webModel=sharePrefBaseData.getWebModel();
			// If no web model is stored, the method returns without showing any message.
			if(webModel==null){
				return;
			}
			
			// Web modes "3", "6" and "7" get a SubmitReceiver created with code 112; every other
			// mode passes null. The same 112 is also handed to the async task.
			if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
			    this.submitReciver=new SubmitReceiver(112, this);
			}else{
				this.submitReciver=null;
			}
			
			LieCheXunShiStartAsync lieCheXunShiStartAsync=new LieCheXunShiStartAsync(this,new ResultListener<String>()
			{
				@Override
				public void success(String msg)
				{
					try 
					{
						// Writing these three values marks the patrol as started, so reopening
						// this screen stops at the already-open dialog until cancelBtn clears
						// them.
						sharePrefBaseData.setLCXSCheci(strCheci);
						sharePrefBaseData.setLCXSDate(strDate);
						sharePrefBaseData.setLCXSTime(strTime);
						//存储到数据库
						dbFunction.saveLieCheXunShiTJXXEntity(strCheci, strDate, strTime, strLocal, strCls, strEndtime, uuidStr);
						showDialogFinish("数据发送成功，即将关闭当前界面···");	
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}				
				}

				@Override
				public void failure(ResultStatus resultStatus)
				{
					try 
					{
						// A failure shows the status result and error joined by a colon, and
						// leaves the form and the preferences unchanged.
						LieCheXunShiStartActivity.this.showDialog(resultStatus.getResult()+":"+resultStatus.getError());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}				
				}
			},this.submitReciver,112);
			
			lieCheXunShiStartAsync.setParam(strCheci, strDate, strTime, strLocal, strCls, strEndtime, uuidStr);
			
			lieCheXunShiStartAsync.execute("正在发送数据，请稍等···");
								
		} catch (Exception e) {
			e.printStackTrace();			
		} 
	}

	public void cancelBtn(View view){
		try {
			// Clearing these three values is what lets initView offer a new start form again; the
			// fields on screen keep their text.
			sharePrefBaseData.setLCXSCheci("");
			sharePrefBaseData.setLCXSDate("");
			sharePrefBaseData.setLCXSTime("");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 copies the inherited date_Str and code 1 copies timeStr; any other code
        // changes nothing.
        switch (requestCode) {
            case 0:
                sfrqTextView.setText(date_Str);
                break;
            case 1:
                sfskTextView.setText(timeStr);
                break;
        }
    }
}
