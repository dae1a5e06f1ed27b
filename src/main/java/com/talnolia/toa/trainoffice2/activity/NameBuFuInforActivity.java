/*
 * Shows the details of one record, identified by the msgid extra. onCreate reads msgid and, if it
 * is present, starts getData before the base setup and initView; a missing or empty msgid finishes
 * the activity. getData attaches a SubmitReceiver for code 406 when the web model is 3, 6 or 7,
 * then runs GetInforAsync with msgid under flag_kydsc_smz_detail. On success the JSON reply fills
 * the text views only when its result field is 0000. On failure a dialog offers to close or to
 * retry.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetInforAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

/**
 * 名簿补服 详细信息类
 */
public class NameBuFuInforActivity extends BaseActivity{
	/**
	 * Empty until onCreate reads the extra, then used both in the title and as the request
	 * parameter.
	 */
	private String msgid="";
	private TextView  txt_wName=null;
	private TextView  txt_wNum=null;
	
	private TextView  item_sj_name=null;
	private TextView  item_name_2=null;
	private TextView  txt_piaohao=null;
	private TextView  item_txt_sign=null;
	private TextView  item_start_station=null;
	private TextView  item_end_station=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			this.setContentView(R.layout.activity_name_bu_fu_infor);
			Intent intent = this.getIntent();
			msgid = intent.getStringExtra("msgid");
			// With a null or empty msgid no query is made and the activity finishes, though the
			// rest of onCreate still runs.
			if(msgid!=null&&msgid.length()>0){
				getData();
			}else{
				this.finish();
			}
			// The title shows the msgid, so "12" gives "编号：12" and a null msgid gives "编号：null".
			super.onCreate(savedInstanceState,"编号："+msgid);
			initView();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void initView() {
		try
		{
			//隐藏主菜单按钮
			btn_main_menu.setVisibility(View.GONE);
		
			txt_wName=(TextView) findViewById(R.id.txt_wName);
			txt_wNum=(TextView) findViewById(R.id.txt_wNum);
			item_sj_name=(TextView) findViewById(R.id.item_sj_name);
			item_name_2=(TextView) findViewById(R.id.item_name_2);
			txt_piaohao=(TextView) findViewById(R.id.txt_piaohao);
			item_txt_sign=(TextView) findViewById(R.id.item_txt_sign);
			item_start_station=(TextView) findViewById(R.id.item_start_station);
			item_end_station=(TextView) findViewById(R.id.item_end_station);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void getData(){
		try
		{
			// A null web model skips the query entirely and leaves every field empty.
			final String netModelType = sharePrefBaseData.getWebModel();
			if (netModelType != null) {
			
			// Only web models 3, 6 and 7 get a receiver; any other value passes null to
			// GetInforAsync.
			if (netModelType.equals("3")||netModelType.equals("6")||netModelType.equals("7"))
			{
				submitReciver = new SubmitReceiver(406,this);
			}
			else
			{
				submitReciver = null;
			}

			GetInforAsync selectListFtpAsync = new GetInforAsync(this,new ResultListener<String>(){
				@Override
				public void success(String result) {
					//显示查询到的详细信息
					try
					{
						Log.e("cc1234", result);
						if(result!=null&&result.length()>0){
							JSONObject jsonObj = new JSONObject(result);
							// A reply without a result field defaults to 407, so it fails the 0000
							// check and the views stay unchanged.
							String msgCode = jsonObj.optString("result","407");
							if (msgCode!=null&&msgCode.equals("0000")) {
								// These views are assigned in initView, which onCreate calls after
								// getData, so this callback depends on arriving after that.
								txt_wName.setText(jsonObj.optString("Train"));
								txt_wNum.setText(jsonObj.optString("TicketDate"));
								item_sj_name.setText(jsonObj.optString("SJName"));
								
								item_name_2.setText(jsonObj.optString("TicketName"));
								txt_piaohao.setText(jsonObj.optString("Ticket"));
								// item_txt_sign is set only when ISCheck is "1"; any other value
								// leaves its layout text.
								if("1".equals(jsonObj.optString("ISCheck"))){
									item_txt_sign.setText("是");
								}
								item_start_station.setText(jsonObj.optString("UPStation"));
								item_end_station.setText(jsonObj.optString("ToStation"));
							}
						}
					}catch(Exception ex){	
						
						ex.printStackTrace();
					}
				}
				@Override
				public void failure(ResultStatus resultStatus) {
					try
					{
						// The message joins the status result and error with a colon.
						CommonUtil.showDialog(NameBuFuInforActivity.this, resultStatus.getResult()+":"+resultStatus.getError(), false, "确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, "重试", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry calls getData again, which builds a new receiver and a new
								// task each time.
								getData();
								dialog.dismiss();
							}
						},"提示");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}} ,submitReciver,406);
			selectListFtpAsync.setParam("flag_kydsc_smz_detail", msgid);
			selectListFtpAsync.execute("正在查询相关详细信息。。。");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
