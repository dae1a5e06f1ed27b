/*
 * Queries rows for a train number on a chosen date and lists them. The date starts as today;
 * tapping it calls changeDate(288, 3), and the picked date comes back to mHandler as message 288,
 * which stores it in the shared time field and refuses dates after today. SelectBySF and
 * SelectByJL read the train field and both call selectAsync, differing only in the sign value "1"
 * or "2". A successful response replaces the adapter's rows.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.GaotieBelongAdapter;
import com.talnolia.toa.trainoffice2.async.GaotieBelongAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高铁车底信息查询
 */

public class GaotieBelongActivity extends BaseActivity implements View.OnClickListener {
	private EditText edt_train;
	private TextView txt_time;
	private ListView list_select;
	private String train = "";
	private String time = "";
	/**
	 * Starts empty so the adapter can be built before any query; each successful response replaces
	 * it wholesale.
	 */
	private JSONArray array = new JSONArray();
	private GaotieBelongAdapter adapter;

	/**
	 * Assigns the inherited mHandler; case 288 must match the code passed to changeDate in
	 * onClick.
	 */
	private void initHandler() {
		try {
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// date picked via changeDate
						case 288:
							time = msg.obj.toString();
							// When the comparison returns true, a toast is shown and time is reset
							// to today, so the displayed date and the date sent in the query stay
							// the same.
							if (DateUtil.compareDateofString(time, DateUtil.getToday())) {
								Toast.makeText(GaotieBelongActivity.this, "所选日期不能大于当前日期", Toast.LENGTH_SHORT).show();
								time = DateUtil.getToday();
							}
							txt_time.setText(time);

							break;
					}
				};
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gaotie_belong);
		// Must run before initView, which uses btn_main_menu from BaseActivity.
		super.onCreate(savedInstanceState, "高铁车底信息查询");
		initView();
		initHandler();
	}

	private void initView() {
		try {
			btn_main_menu.setVisibility(View.GONE);
			edt_train = (EditText) findViewById(R.id.edt_train);
			txt_time = (TextView) findViewById(R.id.txt_time);
			time = DateUtil.getToday();
			txt_time.setText(time);
			list_select = (ListView) findViewById(R.id.list_select);
			txt_time.setOnClickListener(this);
			// Usually empty at this point; each query button reads the field again.
			train = edt_train.getText().toString().trim();
			adapter = new GaotieBelongAdapter(array, this);
			list_select.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SelectBySF(View v) {
		try {
			train = edt_train.getText().toString().trim();
			// The null check never fails because trim() returns a string; the real rule is at
			// least two characters after trimming.
			if (train != null && train.length() > 1) {
				selectAsync(train, "1", time);
			} else {
				Toast.makeText(GaotieBelongActivity.this, "请输入正确的车次", Toast.LENGTH_SHORT).show();
			}
			// Runs whether or not the query was sent.
			hintKeyBoard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SelectByJL(View v) {
		try {
			train = edt_train.getText().toString().trim();
			if (train != null && train.length() > 1) {
				selectAsync(train, "2", time);
			} else {
				Toast.makeText(GaotieBelongActivity.this, "请输入正确的车次", Toast.LENGTH_SHORT).show();
			}
			hintKeyBoard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectAsync(String train, String sign, String time) {
		try {
			String webModel = sharePrefBaseData.getWebModel();
			// With no web model stored, no request is sent and the user sees nothing.
			if(webModel!=null){
				// Only these three values get a SubmitReceiver with code 406; that code is also
				// passed to the async task as its last argument.
				if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
					submitReciver = new SubmitReceiver(406, GaotieBelongActivity.this);
				}else{
					submitReciver = null;
				}
				GaotieBelongAsync async = new GaotieBelongAsync(GaotieBelongActivity.this, new ResultListener<String>() {

					@Override
					public void success(String obj) {
						try {
							Log.e("test----", obj);
							if (obj != null && obj.length() > 0) {
								JSONObject object = new JSONObject(obj);
								// A missing result defaults to "407", so it fails the "0000"
								// check; any non-"0000" result leaves the current rows unchanged
								// without a message.
								String result = object.optString("result", "407");
								if (TextUtils.equals("0000", result)) {
									array = object.optJSONArray("list");
									// A missing or empty list clears the rows already shown.
									if(array==null){
										array = new JSONArray();
									}
									adapter.setArray(array);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure(ResultStatus errorStatus) {
						try {

							showDialog(errorStatus.getResult() + ":" + errorStatus.getError());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				},submitReciver, 406);

				// Parameters must be set before execute starts the task.
				async.setParam(train, sign, time);
				async.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {
		try {
			switch (arg0.getId()) {
			case R.id.txt_time:
				changeDate(288, 3);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
