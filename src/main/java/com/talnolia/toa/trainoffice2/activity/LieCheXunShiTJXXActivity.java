/*
 * Collects the train number, departure date and departure time for a patrol and passes them to
 * LieCheXunShiLRActivity as intent extras, without storing anything itself. The train field starts
 * from the current train in preferences and is redisplayed through the handler after
 * changeTrainNum. Date and time are filled in by onActivityResult from values kept by the base
 * class. cancelBtn only empties the three fields on screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;

//列车巡视实施提交信息
public class LieCheXunShiTJXXActivity extends BaseActivity {
	
	TextView ccTextView=null;
	TextView sfrqTextView=null;
	TextView sfskTextView=null;
	
	String strCheci="";
	String strBeginTime="";
	String strBeginDate="";
	
	/**
	 * Message codes for mHandler; only WHAT_MODEL_REFERSH is read in this class.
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

			// On WHAT_MODEL_REFERSH the train field is reloaded from preferences; other codes do
			// nothing.
			mHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lei_che_xun_shi_tjxx);
		initHandler();
		// initTrain relies on the views that initView binds. Run the other way round, its
		// setOnClickListener call would throw and be caught, leaving the field without a listener
		// or a default train.
		initView();
		initTrain();
		
	}
	private void initView() {
		ccTextView = (TextView) findViewById(R.id.tjbp_checi);
		sfrqTextView = (TextView) findViewById(R.id.tjbp_begin_date);
		sfskTextView = (TextView) findViewById(R.id.tjbp_begin_time);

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
	    	this.ccTextView.setText(this.sharePrefBaseData.getCurrentTrain());	    	
		}
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}
	
	public void choose_date(View view) {
		try {
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void choose_time(View view) {
		try {
			showDialog(TIME_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void nextBtn(View view) {
		try {
			
			strCheci = ccTextView.getText().toString();
			strBeginTime = sfskTextView.getText().toString();
			strBeginDate = sfrqTextView.getText().toString();
			
			// Checks go train, date, time in turn, and only the first empty field is reported. No
			// screen opens in that case. The test is equals(""), so text made only of spaces
			// passes.
			if (strCheci == null || strCheci.equals("")) {
				showDialog("车次数据存在异常，请检查···");
			} else if (strBeginDate == null || strBeginDate.equals("")) {
				showDialog("车次始发日期不能为空，请检查···");
			} else if (strBeginTime == null || strBeginTime.equals("")) {
				showDialog("车次始发时刻不能为空，请检查···");
			} else {
				// The next screen has to look up these same extra keys to receive the values, so a
				// renamed key here breaks the hand-off.
				Intent intent = new Intent(LieCheXunShiTJXXActivity.this,LieCheXunShiLRActivity.class);	
				intent.putExtra("strCheci", strCheci);
				intent.putExtra("strBeginDate", strBeginDate);
				intent.putExtra("strBeginTime", strBeginTime);
				startActivity(intent);
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelBtn(View view) {
		try {
			// Only the fields on screen are emptied; preferences and the current train stay as
			// they were.
			ccTextView.setText("");
			sfskTextView.setText("");
			sfrqTextView.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 copies the inherited date_Str into the date field and code 1 copies
		// timeStr into the time field.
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
