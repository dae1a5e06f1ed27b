/*
 * Loads and lists details for the code and time passed as intent extras as soon as the screen
 * opens. getBelongData runs GaotieDetailAsync with request code 407, creating a SubmitReceiver
 * only for web models "3", "6" or "7". An empty result closes the screen through a dialog. On
 * failure, a dialog offers either closing the screen or retrying with the same arguments.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.GaoteiDetailAdapter;
import com.talnolia.toa.trainoffice2.async.GaotieDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高铁车底担当详情
 */
public class GaotieDetailChaKanActivity extends BaseActivity {
	private ListView list_chakan;
	private String code = "";
	private String time = "";
	private JSONArray array = new JSONArray();
	private GaoteiDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gaotie_detail_cha_kan);
		super.onCreate(savedInstanceState, "高铁车底担当详情");
		try {
			Intent intent = getIntent();
			// getStringExtra returns null for a missing extra, and that null is passed on to the
			// query unchanged.
			code = intent.getStringExtra("code");
			time = intent.getStringExtra("time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		// Runs after initView so the adapter exists when the success callback calls setArray.
		getBelongData(code, time);
	}

	private void initView() {
		try {
			btn_main_menu.setVisibility(View.GONE);
			list_chakan = (ListView) findViewById(R.id.list_chakan);
			adapter = new GaoteiDetailAdapter(array, GaotieDetailChaKanActivity.this);
			list_chakan.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取车底信息
	 * 
	 * @param code
	 * @param time
	 */
	private void getBelongData(final String code, final String time) {
		// The parameters are final because the retry listener captures them.
		try {
			String webModel = sharePrefBaseData.getWebModel();
			// A null web model sends no request, so the list stays empty and no dialog appears.
			if(webModel!=null){
				if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
					submitReciver = new SubmitReceiver(407, GaotieDetailChaKanActivity.this);
				}else{
					submitReciver = null;
				}
				GaotieDetailAsync async = new GaotieDetailAsync(GaotieDetailChaKanActivity.this, new ResultListener<String>() {

					@Override
					public void success(String obj) {
						try {
							Log.e("test_data", obj);
							if (obj != null && obj.length() > 0) {
								JSONObject object = new JSONObject(obj);
								String result = object.optString("result", "407");
								// A result other than "0000" leaves the view unchanged without any
								// message.
								if (result != null && result.equals("0000")) {
									array = object.optJSONArray("list");
									// Unlike the query screen, a missing or empty list does not
									// clear rows; it shows a dialog that finishes the activity.
									if(array!=null && array.length()>0){
										adapter.setArray(array);
									}else{
										showDialogFinish("当前获取数据为空");
									}
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure(ResultStatus errorStatus) {
						try {
							String result = errorStatus.getResult() + ":" + errorStatus.getError();
							CommonUtil.showDialog(GaotieDetailChaKanActivity.this, result, false, "确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
											// Closes the detail screen instead of leaving an empty
											// list.
											finish();
										}
									}, "重试", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// Builds a new receiver and task with the original
											// code and time; the dialog is dismissed after the new
											// request starts.
											getBelongData(code, time);
											arg0.dismiss();
										}
									}, "提示");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				},submitReciver, 407);

				// Set before execute so the task has its parameters when it runs.
				async.setParam(code, time);
				async.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
