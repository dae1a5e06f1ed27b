/*
 * Looks up records by the number typed in chedi and a date. onCreate stores six values from the
 * launching Intent, and click_search sends them with the typed number and the date under the flag
 * "flag_zhengbei_xc_renling". A reply whose result is "0000" replaces array with its "list" and
 * passes it to the adapter. Any other reply leaves the list as it was. A failed request shows a
 * dialog whose retry button repeats the search.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.XianChangClaimAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网
 * 按车底号和日期查询现场认领数据
 *
 */
public class XianChangClaimActivity extends BaseActivity {
	EditText chedi = null;
	TextView date = null;
	
	String chedi_str = "";
	String date_str = "";
	ListView lv  = null;
	XianChangClaimAdapter adapter = null;
	/**
	 * Starts as an empty array so the adapter has data before any search; a successful reply
	 * replaces the reference.
	 */
	JSONArray array = new JSONArray();

	String typeName_str = "";
	String typeid_str = "";
	String itemName_str = "";
	String itemid_str = "";
	String id_str = "";
	String name_str = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xian_chang_claim);
		super.onCreate(savedInstanceState,"现场认领");
		initView();
		
		// getStringExtra returns null for a missing extra, and that null goes into the request map
		// as it is.
		Intent intent = getIntent();
		typeName_str = intent.getStringExtra("typeName");
		typeid_str = intent.getStringExtra("typeid");
		itemName_str = intent.getStringExtra("itemName");
		itemid_str = intent.getStringExtra("itemid");
		name_str = intent.getStringExtra("name");
		id_str = intent.getStringExtra("id");

		
	}
	private void initView(){
		try {
			
			chedi = (EditText) findViewById(R.id.chedi);
			date = (TextView) findViewById(R.id.date);
			date.setText(DateUtil.getToday());
			lv = (ListView) findViewById(R.id.lv);
			adapter = new XianChangClaimAdapter(array, this);
			lv.setAdapter(adapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void click_search(View view) {
		try {
			
			chedi_str = chedi.getText().toString().trim();
			date_str = date.getText().toString().trim();
			
			// Input is trimmed first, so a number made only of spaces counts as empty. The number
			// is checked before the date, and the first empty one stops the request.
			if(TextUtils.isEmpty(chedi_str)){
				showDialog("请输入车底号");
				return;
			}
			else if(TextUtils.isEmpty(date_str)){
				showDialog("请选择日期");
				return;
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("flag", "flag_zhengbei_xc_renling");
			params.put("typeid", typeid_str);
			params.put("typename", typeName_str);
			params.put("traintypeid", itemid_str);
			params.put("traintype", itemName_str);
			params.put("itemid", id_str);
			params.put("itemName", name_str);
			params.put("train", chedi_str);
			params.put("date", date_str);
			CommonUtil.http(1, this, params, "正在获取信息，请稍后", new CommonUtil.OnHttpCallBack() {
				@Override
				public void success(String string) {

					if(string != null && string.length() > 0){
						try {
							JSONObject obj = new JSONObject(string);
							
							// A reply without "result" defaults to "407", which does not equal
							// "0000", so the list stays unchanged.
							String result = obj.optString("result", "407");
							if(result != null && result.equals("0000")){
								Log.e("126", "--string----"+string);
								// getJSONArray throws when "list" is missing or is not an array;
								// the catch below prints the error and the list keeps its old
								// data.
								array = obj.getJSONArray("list");
								adapter.setData(array);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void failure(String msg) {
					CommonUtil.showDialog(XianChangClaimActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "重试", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The view argument is not used, so null is allowed; the inputs are
							// read again from the screen.
							click_search(null);
							dialog.dismiss();
						}
					}, "提示");
				}
			});
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void click_date(View view){
		try {
			
			String dateStr = date.getText().toString();
			// An empty date field falls back to today's date as the picker's starting value.
			if(TextUtils.isEmpty(dateStr)){
				dateStr = DateUtil.getStringDate(new Date());
			}
			DateUtil.showDate(this, dateStr, new DateUtil.DateClick() {
				
				@Override
				public void dateClick(DatePicker view,String date1) {
					date.setText(date1);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
