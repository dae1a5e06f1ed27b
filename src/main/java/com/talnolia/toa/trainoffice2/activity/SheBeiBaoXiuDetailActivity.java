/*
 * Shows one equipment repair record, loaded from the local database by the msgid in the intent,
 * and lets the user pick a repair status and send it. initView binds and fills the views only when
 * the record exists; otherwise it shows a closing dialog and the view fields stay null.
 * setXiuFuStyleBtn writes the chosen status into shebei_jianxiu_detail_type, which sendBtn reads
 * before running SheBeiJianXiuSetTypeAsync and, on success, marking the local record and closing.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiJianXiuSetTypeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;

public class SheBeiBaoXiuDetailActivity extends BaseActivity {
	TextView shebei_jianxiu_detail_type = null;
	TextView shebei_jianxiu_detail_ename = null;
	TextView shebei_jianxiu_detail_jctime = null;
	TextView shebei_jianxiu_detail_clh = null;
	EditText shebei_jianxiu_detail_gnlx = null;
	EditText shebei_jianxiu_detail_msg = null;
	TextView shebei_jianxiu_detail_xftype = null;
	TextView shebei_jianxiu_detail_dept = null;
	String msgid = "";
	String xftype = "";
	String fctype="";
	Button send_btn=null;
	LinearLayout LinearLayout_fctype=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_she_bei_bao_xiu_detail);
		super.onCreate(savedInstanceState, "详情界面");
		initView();
	}

	private void initView() {
		try {
			msgid = getIntent().getStringExtra("msgid");
			// A missing or empty msgid skips the lookup and ends the screen through the else
			// branch.
			if (isStrNotEmpty(msgid)) {
				// A null result is reported as expired data and leaves every view field unbound.
				SheBeiJianXiuSelectEntity entity = dbFunction.getSheBeiJianXiuSelectEntity(msgid);

				if(entity!=null) {
					shebei_jianxiu_detail_type = (TextView) findViewById(R.id.shebei_jianxiu_detail_type);
					shebei_jianxiu_detail_ename = (TextView) findViewById(R.id.shebei_jianxiu_detail_ename);
					shebei_jianxiu_detail_jctime = (TextView) findViewById(R.id.shebei_jianxiu_detail_jctime);
					shebei_jianxiu_detail_clh = (TextView) findViewById(R.id.shebei_jianxiu_detail_clh);
					shebei_jianxiu_detail_gnlx = (EditText) findViewById(R.id.shebei_jianxiu_detail_gnlx);
					shebei_jianxiu_detail_msg = (EditText) findViewById(R.id.shebei_jianxiu_detail_msg);
					shebei_jianxiu_detail_xftype = (TextView) findViewById(R.id.shebei_jianxiu_detail_xftype);
					shebei_jianxiu_detail_dept = (TextView) findViewById(R.id.shebei_jianxiu_detail_dept);
					send_btn = (Button) findViewById(R.id.send_btn);
					LinearLayout_fctype=(LinearLayout)findViewById(R.id.LinearLayout_fctype);
					shebei_jianxiu_detail_ename.setText(entity.getEname());

					shebei_jianxiu_detail_jctime.setText(entity.getJctime());
					// Joins the two values with a slash, e.g. cdh 05 and clh 123 show as 05/123.
					shebei_jianxiu_detail_clh.setText(entity.getCdh() + "/" + entity.getClh());
					shebei_jianxiu_detail_gnlx.setText(entity.getGongnengCls());
					shebei_jianxiu_detail_msg.setText(entity.getDetail());
					shebei_jianxiu_detail_xftype.setText(entity.getXftype());
					shebei_jianxiu_detail_dept.setText(entity.getDept());
					fctype=entity.getFctype();
					// An fctype of 20 hides both the send button and the fctype row, so the record
					// can only be viewed. The null check comes first so that an absent value does
					// not throw.
					if(fctype!=null&&fctype.equals("20")){
						send_btn.setVisibility(View.GONE);
						LinearLayout_fctype.setVisibility(View.GONE);
					}

				}else{
					showDialogFinish("当前数据已经过期，请重新检索数据···");
				}
			} else {
				showDialogFinish("传入的数据参数丢失，请重试···");

			}
		} catch (Exception e) {
			e.printStackTrace();
			showDialogFinish("传入的数据参数丢失，请重试···");
		}
	}

	public void toastBtn(View view){
		try{
			int id=view.getId();
			// Only the message field's expand button opens the full text in a dialog; other views
			// passed here do nothing.
			if(id==R.id.shebei_jianxiu_detail_msg_toast){
				showDialog(shebei_jianxiu_detail_msg.getText().toString());
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setXiuFuStyleBtn(View view) {
		try {
			final String[] types = { "已修复" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择修复状态");
			builder.setItems(types, new DialogInterface.OnClickListener() {

				// With a single option, which is always 0, so the status becomes 已修复.
				public void onClick(DialogInterface dialog, int which) {
					shebei_jianxiu_detail_type.setText(types[which]);
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelBtn(View view) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendBtn(View view) {
		try {
			// In this class only the status dialog writes this view; if it is still empty, the
			// else branch asks the user to pick a status.
			xftype = shebei_jianxiu_detail_type.getText().toString();
			if (isStrNotEmpty(xftype)) {

				String mode = sharePrefBaseData.getWebModel();
				// When no web mode is stored, nothing is sent and no message is shown.
				if (mode != null) {
					// Modes 3, 6 and 7 get a SubmitReceiver tied to request code 506, the same
					// code given to the task; other modes pass null.
					if (mode.equals("3") || mode.equals("6")
							|| mode.equals("7")) {
						submitReciver = new SubmitReceiver(
								506,
								this);
					} else {
						submitReciver = null;
					}

					SheBeiJianXiuSetTypeAsync async = new SheBeiJianXiuSetTypeAsync(
							this, new ResultListener<String>() {

								@Override
								public void success(String result) {
									try {
										// The local record is updated only after the server call
										// succeeds, and the closing dialog then ends the screen.
										dbFunction
												.updateSheBeiJianXiuSelectEntity(msgid);
										showDialogFinish("状态更新完毕，即将关闭当前界面···");
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								@Override
								public void failure(ResultStatus status) {
									try {
										// For example, a result of 1 with error text abc is shown
										// as 1:abc.
										String err = status.getResult() + ":"
												+ status.getError();
										showDialog(err);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}, submitReciver,
							506);
					// The task's parameters must be set before execute starts it.
					async.setNewParam(msgid, xftype);
					async.execute("正在更新状态信息，请稍等……");

				}

			} else {
				showDialog("请选择针对当前报修订单的修复状态···");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
