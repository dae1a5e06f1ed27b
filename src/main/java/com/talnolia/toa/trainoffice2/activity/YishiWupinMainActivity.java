/*
 * Collects search criteria for items lost at a station: address, item name, loss date and a
 * claimed/unclaimed code. It sends them through YiShiMsgAsync and opens YiShiDetailsActivity when
 * the request succeeds. The button handlers fill the form: getLingBtn picks the claim status, the
 * date listener or onActivityResult fills the date, and cancelBtn clears everything. nextBtn
 * checks that at least one criterion is present and then calls getDataFromWeb. The claim code
 * lives in the yishiCls field rather than in a view, so it has to be reset along with the views.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.YiShiMsgAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import java.util.Calendar;

public class YishiWupinMainActivity extends BaseActivity {
	
	/**
	 * Points at the most recently created instance; it is set in onCreate and never cleared here.
	 */
	public static YishiWupinMainActivity instence;
	/**
	 * Captured once in initView, so the date listener compares picked dates against that moment,
	 * not against the time of the pick.
	 */
	private Calendar ca;
	TextView yswp_detail_cls = null;	//物品类别
	TextView yswp_detail_address = null;	//车站（多行输入用EditView）
	EditText yswp_detail_name = null;	//物品大类
	TextView yswp_detail_time = null;	//遗失时间
	TextView yswp_detail_ling = null;	//领取状态
	
	/**
	 * Holds the claim-status code chosen in getLingBtn ("0" or "1") and stays empty when nothing
	 * is chosen; nextBtn sends it as the fourth search parameter.
	 */
	String yishiCls = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yishi_wupin_main_1);
        super.onCreate(savedInstanceState,"车站遗失物品查询");
        

		btn_main_menu.setVisibility(View.GONE);
		
		instence = this;
		activityCls = 10;
		
		initView();
	}

	private void initView()
	{
		try
		{
			ca = Calendar.getInstance();
			yswp_detail_cls = (TextView)findViewById(R.id.yswp_detail_cls);
			yswp_detail_address = (EditText)findViewById(R.id.yswp_detail_address);
			yswp_detail_name = (EditText)findViewById(R.id.yswp_detail_name);
			yswp_detail_time = (TextView)findViewById(R.id.yswp_detail_time);
			yswp_detail_ling = (TextView)findViewById(R.id.yswp_detail_ling);
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

	public void updateBtn(View v) {
		
	}

	/**
	 * 从服务端获取车站遗失列表
	 */
	public void getDataFromWeb(String yishiAdress, String yishiName, String yishiTime, String yishiCls) 
	{
		try {
			
			// A receiver with code 407 is created only for web models 3, 6 and 7, and null is
			// passed for any other model; when the model itself is null, no request is made at
			// all.
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel !=null)
			{
				if(webModel.equals("3")|| webModel.equals("6") ||webModel.equals("7")){
					submitReciver = new SubmitReceiver(407, this);
				}
				else{
					submitReciver = null;
				}
				
				// On success the result string is not read here and YiShiDetailsActivity is
				// opened; on failure a dialog shows the status result and error.
				YiShiMsgAsync searchAsync = new YiShiMsgAsync(this, new ResultListener<String>() {

					@Override
					public void success(String result) {
						try {
							jump(YiShiDetailsActivity.class, false);
						} catch (Exception e) {
							try
							{
								e.printStackTrace();
							}
							catch(Exception e1)
							{
								e1.printStackTrace();
							}
						}
					}

					@Override
					public void failure(ResultStatus status) {
						try
						{
							showDialog("获取数据失败，请重试···\n"+status.getResult() + ":" + status.getError());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				
				}, submitReciver, 407);
				
				// The argument order is address, name, time and claim code, matching the call in
				// nextBtn.
				searchAsync.setParam(yishiAdress, yishiName, yishiTime, yishiCls);
				searchAsync.execute("正在获取遗失物品详细信息，请稍等···");
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getTimeBtn(View v) {
		try {
			// Shows the base class's date dialog by its DATE_DIALOG id.
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getLingBtn(View v) {
		try {
			// lingValues and lingNames are parallel arrays, so the tapped index picks both the
			// label shown and the code stored: index 1 shows the claimed label and stores "1".
			final String[] lingValues = new String[] { "0", "1", };

			final String[] lingNames = new String[] { "未领取","已领取", };

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setIcon(android.R.drawable.ic_menu_more);
			builder1.setTitle("请选择领取状态");

			builder1.setItems(lingNames,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								String lingName = lingNames[which];
								yswp_detail_ling.setText(lingName);
								yishiCls = lingValues[which];

							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});
			builder1.create();
			builder1.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelBtn(View v) {
		try {
			yswp_detail_cls.setText("");
			yswp_detail_address.setText("");
			yswp_detail_name.setText("");
			yswp_detail_time.setText("");
			yswp_detail_ling.setText("");
			// The claim code is not held by a view, so without this reset nextBtn would still see
			// the old choice.
			yishiCls = "";
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void nextBtn(View v) {
		try {
			String sp_address = yswp_detail_address.getText().toString();
			String sp_name = yswp_detail_name.getText().toString();
			String sp_time = yswp_detail_time.getText().toString();

			// The search is refused only when all four criteria are blank after trimming; any
			// single non-blank one, even the claim code alone, lets it through.
			if ((sp_address == null || (sp_address != null && sp_address
					.trim().length() <= 0))
					&& (sp_name == null || (sp_name != null && sp_name.trim()
							.length() <= 0))
					&& (sp_time == null || (sp_time != null && sp_time.trim()
							.length() <= 0))
					&& (yishiCls == null || (yishiCls != null && yishiCls
							.trim().length() <= 0))) {
				showDialog("请至少填写其中一条数据···");
			} else {

				getDataFromWeb(sp_address, sp_name, sp_time, yishiCls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker dialog, int year, int month,
				int dayOfMonth) {
			try {
				// Rejects a date after ca by comparing year, then month, then day; both sides use
				// zero-based months, so no adjustment is needed here.
				if (year > ca.get(Calendar.YEAR)
						|| (year == ca.get(Calendar.YEAR)
								&& month > ca.get(Calendar.MONTH))
						|| (year == ca.get(Calendar.YEAR)
								&& month == ca.get(Calendar.MONTH) && dayOfMonth > ca
								.get(Calendar.DATE))) {
					Toast toast = Toast.makeText(YishiWupinMainActivity.this,
							"选择日期不能大于当前日期",
							Toast.LENGTH_SHORT);
					toast.show();

				} else {
					// Builds yyyy-MM-dd with zero padding: the zero-based month is shifted by one,
					// so month index 8 with day 7 gives the parts 09 and 07, while month index 10
					// with day 21 gives 11 and 21.
					String ks1 = "";
					if (month + 1 < 10) {
						if (dayOfMonth < 10) {
							ks1 = new StringBuffer().append(year).append("-")
									.append("0").append(month + 1)
									.append("-").append("0")
									.append(dayOfMonth).toString();
						} else {
							ks1 = new StringBuffer().append(year).append("-")
									.append("0").append(month + 1)
									.append("-").append(dayOfMonth).toString();
						}
					} else {
						if (dayOfMonth < 10) {
							ks1 = new StringBuffer().append(year).append("-")
									.append(month + 1).append("-").append("0")
									.append(dayOfMonth).toString();
						} else {
							ks1 = new StringBuffer().append(year).append("-")
									.append(month + 1).append("-")
									.append(dayOfMonth).toString();
						}
					}
					yswp_detail_time.setText(ks1);

				}
			} catch (Exception e) {
				Log.e("bindcheci----7", e.getMessage());
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Copies the base class's date_Str into the date field on every result, whatever the
			// request or result code.
			yswp_detail_time.setText(date_Str);		
			} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
