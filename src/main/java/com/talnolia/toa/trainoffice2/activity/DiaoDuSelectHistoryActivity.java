/*
 * Collects search criteria for historical dispatch orders and runs a remote query. `initView`
 * fills a default date range and classifies the user by position. Two dialogs set the query mode
 * and the sign-off status filter, and the mode toggles which input rows are visible. `sendBtn`
 * reads every field, requires an order number in exact mode, and may create a `SubmitReceiver`
 * depending on the web model. It then runs `DiaoDuSelectHistoryAsync`, and on success passes the
 * criteria and the returned data array to `DiaoduHistoryDetailActivity`.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.DiaoDuSelectHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaoDuSelectHistoryActivity extends BaseActivity {

	private TextView diaodu_select_time1 = null;
	private TextView diaodu_select_time2 = null;
	private TextView diaodu_select_qstype = null;
	private TextView diaodu_select_type = null;
	private TextView diaodu_select_reportid = null;
	private RelativeLayout LinearLayout_DL_time = null;
	private LinearLayout LinearLayout_DL_type = null;
	private LinearLayout LinearLayout_DL_reportid = null;

	// 1为派班员，2为队长，3为车长，4为其他
	int eidType = 0;

	// 查询方式   0 为模糊查询  1为精确查询
	int selectType = 0;

	/**
	 * The criteria are fields rather than locals because `sendBtn` sets them and the async success
	 * callback reads them later.
	 */
	String time1 = "";
	String time2 = "";
	String qstype = "";
	String reportid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_diao_du_select_history);
		super.onCreate(savedInstanceState,"调令历史数据查询");
		// The main-menu button is hidden on this screen.
		btn_main_menu.setVisibility(View.GONE);
		initView();
	}

	//初始化页面组件
	private void initView() {
		try {
			diaodu_select_time1 = (TextView) findViewById(R.id.diaodu_select_time1);
			diaodu_select_time2 = (TextView) findViewById(R.id.diaodu_select_time2);
			diaodu_select_qstype = (TextView) findViewById(R.id.diaodu_select_qstype);
			diaodu_select_type = (TextView) findViewById(R.id.diaodu_select_type);
			diaodu_select_reportid = (TextView) findViewById(R.id.diaodu_select_reportid);
			LinearLayout_DL_time = (RelativeLayout) findViewById(R.id.LinearLayout_DL_time);
			LinearLayout_DL_type = (LinearLayout) findViewById(R.id.LinearLayout_DL_type);
			LinearLayout_DL_reportid = (LinearLayout) findViewById(R.id.LinearLayout_DL_reportid);

			// The start date comes from `dbFunction.getLaterTime2(-1)` and the end date is
			// `dateNow`; both stay editable text that `sendBtn` reads back.
			String date1 = dbFunction.getLaterTime2(-1);
			diaodu_select_time1.setText(date1);
			diaodu_select_time2.setText(dateNow);

			// The dispatcher role needs an exact match, the others a substring match, checked in
			// this order. A position containing both the captain and conductor words therefore
			// gets 2.
			if (sharePrefBaseData.getCurrentEmployeePosition().equals("派班员")) {
				eidType = 1;
			} else {
				if (sharePrefBaseData.getCurrentEmployeePosition().indexOf("队长") != -1) {
					eidType = 2;
				} else {
					if (sharePrefBaseData.getCurrentEmployeePosition().indexOf("车长") != -1) {
						eidType = 3;
					} else {
						eidType = 4;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//查询类型选择事件
	public void getSelectTypeBtn(View v){
		try {
			final String[] types = new String[]{"模糊查询","精确查询"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择查询状态");
			builder.setItems(types, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					diaodu_select_type.setText(types[which]);
					// The dialog index becomes the mode, so the `types` order must stay fuzzy at
					// 0, exact at 1.
					selectType = which;

					// Fuzzy mode shows the time and status rows and hides the order-number row;
					// exact mode does the reverse.
					if (selectType==0){
						LinearLayout_DL_time.setVisibility(View.VISIBLE);
						LinearLayout_DL_type.setVisibility(View.VISIBLE);
						LinearLayout_DL_reportid.setVisibility(View.GONE);
					} else {
						LinearLayout_DL_time.setVisibility(View.GONE);
						LinearLayout_DL_type.setVisibility(View.GONE);
						LinearLayout_DL_reportid.setVisibility(View.VISIBLE);
					}
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//调令状态选择事件
	public void getDLTypeBtn(View v){
		try {
			final String[] types = new String[]{"全部","已签收","未签收"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择调令状态");
			builder.setItems(types, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the label text is stored; `sendBtn` later sends that text itself as
					// `qstype`.
					diaodu_select_qstype.setText(types[which]);
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//调令号提示事件
	public void toastBtn(View v){
		try {
			// The hint is shown only for the order-number hint view.
			if (v.getId() == R.id.diaodu_select_reportid_toast) {
				showDialog("输入调令编号，例如：“济201701010005”；", "关于编号查询");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//取消按钮
	public void cancelBtn(View v){
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//发送按钮
	public void sendBtn(View v) {
		try {
			time1 = diaodu_select_time1.getText().toString();
			time2 = diaodu_select_time2.getText().toString();
			qstype = diaodu_select_qstype.getText().toString();
			reportid = diaodu_select_reportid.getText().toString();

			// Only exact mode requires an order number; fuzzy mode sends whatever the field holds.
			if (selectType == 1) {
				if (!isStrNotEmpty(reportid)) {
					showDialog("请填写调令编号···");
					return;
				}
			}

			String WebModelNum = sharePrefBaseData.getWebModel();
			// When no web model is stored, nothing is sent and no message is shown.
			if (WebModelNum != null) {
				// Models "3", "6" and "7" get a `SubmitReceiver` with code 506; any other model
				// passes null to the async task.
				if (WebModelNum.equals("3")
						|| WebModelNum.equals("6")
						|| WebModelNum.equals("7")) {
					submitReciver = new SubmitReceiver(506, DiaoDuSelectHistoryActivity.this);
				} else {
					// 不走广播
					submitReciver = null;
				}

				DiaoDuSelectHistoryAsync async = new DiaoDuSelectHistoryAsync(
						DiaoDuSelectHistoryActivity.this, new ResultListener<String>() {

					@Override
					public void success(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// If "data" is missing or not an array, `optJSONArray` returns null
							// and `toString` below throws. The catch swallows that, so no screen
							// opens.
							JSONArray json = jsonObject.optJSONArray("data");
							Intent intent = new Intent();
							intent.putExtra("selectType", "" + selectType);
							intent.putExtra("time1", time1);
							intent.putExtra("time2", time2);
							intent.putExtra("qstype", qstype);
							intent.putExtra("reportid", reportid);
							intent.putExtra("array", json.toString());
							intent.putExtra("tag", "1");
							intent.setClass(DiaoDuSelectHistoryActivity.this, DiaoduHistoryDetailActivity.class);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try {
							// The failure message is the status result and its error joined by a
							// colon.
							String error = status.getResult() + ":" + status.getError();
							showDialog(error);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},submitReciver,506);
				// Parameters are passed in this order: mode, start time, end time, status label,
				// order number, then "1".
				async.setNewParams("" + selectType, time1, time2, qstype, reportid, "1");
				// The string given to `execute` is a please-wait message for the retrieval.
				async.execute("正在检索历史数据，请稍等……");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
