/*
 * Looks up departure notices (出乘告知单) for a chosen date. choose_date opens DATE_DIALOG, and
 * onActivityResult copies the inherited date_Str into expose_date. nextBtn then sends that date to
 * ChuChengCXAsync. On success the list is read back from dbFunction, not from the JSON reply.
 * Tapping a row opens ChuChengGZDActivity with that notice's gzdid as "msgid".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.ChuChengGZDAdapter;
import com.talnolia.toa.trainoffice2.async.ChuChengCXAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;

import java.util.List;

public class ChuChengCXMainActivity extends BaseActivity  {
	
	/**
	 * This points to the most recently created instance. It is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static ChuChengCXMainActivity instence;
	TextView expose_date = null;//出乘日期
	ListView weisheng_child_list = null;
	List<ChuChengGaoZhiEntity> list = null;
	ChuChengGZDAdapter adapter = null;
	String msgid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chu_cheng_cx_main);
		super.onCreate(savedInstanceState, "出乘告知单查询");
		activityCls = 20;
		instence = this;
		btn_main_menu.setVisibility(View.GONE);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static only if it still points here, so destroying an older instance does not
		// clear a newer one.
		if (instence == this) {
			instence = null;
		}
		super.onDestroy();
	}
	
	
	private void initView() {
		try {
			weisheng_child_list = (ListView) findViewById(R.id.weisheng_child_list);
			expose_date = (TextView) findViewById(R.id.expose_date);
			weisheng_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// The position indexes list directly because the adapter was built from
						// this same list.
						ChuChengGaoZhiEntity entity = list.get(position);
						if(entity!=null){
							Intent it = new Intent(ChuChengCXMainActivity.this,ChuChengGZDActivity.class);
							it.putExtra("msgid", entity.getGzdid());
							startActivity(it);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void choose_date(View v){
		try {
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void cancelBtn(View v){
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void nextBtn(View v){
		getDataFromWeb();
	}
	

	/**从网站获取数据*/
	public void getDataFromWeb(){
		try{
			String tvDate = expose_date.getText().toString();
			// An empty date field shows a prompt instead of sending a request.
			if(tvDate!=null && tvDate.length()>0){
				String webModel = sharePrefBaseData.getWebModel();
				if(webModel != null){
					// Models "3", "6" and "7" get a SubmitReceiver with code 112; all others pass
					// null to the task.
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
						this.submitReciver = new SubmitReceiver(112, this);
					}else {
						this.submitReciver = null;
					}
					ChuChengCXAsync task = new ChuChengCXAsync(this, new ResultListener<String>() {

						@Override
						public void success(String json) {
							try {
								// The reply text is ignored; the results are read from dbFunction.
								initAdapter();
							} catch (Exception e) {
								e.printStackTrace();
								// Any error while building the list shows a dialog that closes the
								// screen.
								showDialogFinish("数据加载异常，请联系管理员···");
							}
						}

						@Override
						public void failure(ResultStatus error) {
							try {
								String message = error.getResult()+":"+error.getError();
								showDialog(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} ,submitReciver, 112);
					task.setParam(tvDate);
					task.execute("正在获取告知单信息，请稍等···");
				}
			}else{
				showDialog("请选择出乘日期···");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	private void initAdapter() {
		try {
			list = dbFunction.getChuChengGaoZhiEntityList();
			// An empty or null result removes the previous adapter, and list is replaced.
			if(list!=null && list.size()>0){
				adapter = new ChuChengGZDAdapter(ChuChengCXMainActivity.this);
				adapter.setList(list);
				weisheng_child_list.setAdapter(adapter);
			}else{
				adapter = null;
				weisheng_child_list.setAdapter(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// date_Str is copied whatever the request or result code, so any returning activity
			// updates the date field.
			expose_date.setText(date_Str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
