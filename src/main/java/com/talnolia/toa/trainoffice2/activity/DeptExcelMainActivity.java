/*
 * Opens a detail-entry screen whose caller must pass a "title" extra; if it is missing or empty, a
 * message is shown and the screen closes. The header shows the current train and today's date, and
 * the train-set input and horizontal navigation list are looked up for later use.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.view.HorizontalListView;

public class DeptExcelMainActivity extends BaseActivity{

	HorizontalListView keyun_renwu_list = null;//导航列表
	String titleList = "";//标题list
	TextView train_num_text = null;// 车次
	TextView train_num_sfdata = null;// 始发日期
	EditText train_num_chedi = null;// 车底号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dept_excel_main);
		super.onCreate(savedInstanceState, "填报详情");
		initHandle();
		initView();
	}

	private void initHandle() {
		try {
			// The handler has only a default branch, so every message it receives is ignored.
			mHandler = new Handler() {
				
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					
						default:
							break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void initView() {
		try {
			Intent intent = getIntent();
			// Without an intent the title check is skipped, and titleList stays empty.
			if(intent != null){
				titleList = intent.getStringExtra("title");
				if(!isStrNotEmpty(titleList)){
					showDialogFinish("数据传输异常");
				}
			}
			train_num_text = (TextView) this.findViewById(R.id.train_num_text);//车次
			train_num_text.setText(sharePrefBaseData.getCurrentTrain());
			train_num_sfdata = (TextView) this.findViewById(R.id.train_num_sfdata);//始发日期
			train_num_sfdata.setText(dateNow);
			train_num_chedi = (EditText) this.findViewById(R.id.train_num_chedi);
			keyun_renwu_list = (HorizontalListView) findViewById(R.id.keyun_renwu_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
