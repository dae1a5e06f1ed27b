/*
 * Shows the station timetable of the one train number passed in the "checi" intent extra, with an
 * edit panel that a row's edit button can fill. init maps the train number to a name through
 * DBFunction and loads that name's stations into the shared list field. If stations are found it
 * posts updateTrainOK, and if not it calls updateTrain, whose callback writes the fetched JSON
 * into the database and posts updateTrainOK or updateTrainNO. The handler reloads list and
 * installs a new CheZhanAdapter that reads list directly, so initHandler must run before init.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetTrainAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiCheZhanEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiToNameEntity;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 各客运段管内车次
 */

public class BenDiCheCiAddActivity extends BaseActivity {
	/**
	 * Log tag used by the web-fetch callbacks in updateTrain.
	 */
	String tag = "BenDiCheCiAddActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ben_di_che_ci_add);
		// init can post to mHandler before it returns, so mHandler has to exist first; the posted
		// message is handled only after onCreate finishes.
		initHandler();
		init();
	}

	EditText checiadd_name = null;
	EditText checiadd_zhanming = null;
	TextView checiadd_daoshi = null;
	TextView checiadd_fashi = null;
	EditText checiadd_num = null;
	LinearLayout checiadd_edit = null;
	LinearLayout checiadd_save_Layout = null;
	LinearLayout checiadd_edit_Layout = null;
	Button checiadd_all_btn = null;
	Intent getIntent = null;
	String checi = "";
	DBFunction dbf = null;
	/**
	 * Station rows shared with CheZhanAdapter; the handler replaces the whole list rather than
	 * changing it in place.
	 */
	List<CheCiCheZhanEntity> list = null;
	String zhanxu = "";
	String chezhan = "";

	String daoTime = "";
	String faTime = "";
	String name = "";
	CheZhanAdapter adapter = null;
	ListView checiadd_list = null;
	/**
	 * 初始化Handler消息
	 * **/
	private void initHandler() {
		try {
			// The no-argument Handler constructor binds to the looper of the creating thread, here
			// the UI thread, so list and view updates below run there.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case WhatHandler.updateTrainNO://车次跟新失败
							showDialog("车次信息跟新失败");
							break;
						case WhatHandler.updateTrainOK://车次跟新成功
							try {
								// Reads by name, which the success callback may have just replaced
								// with the server's name, so a fetched train shows its new rows.
								list = dbf.getTimeDataByTrain(name);
								// A fresh adapter is set on each reload, so the ListView rebuilds
								// every row from the new list.
								adapter = new CheZhanAdapter(BenDiCheCiAddActivity.this);
								checiadd_list.setAdapter(adapter);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case WhatHandler.message:
							// This case expects msg.obj to hold a String, the text for the dialog.
							showDialog((String)msg.obj);
							break;

						default:
							break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void init(){
		try {
			getIntent = this.getIntent();
			dbf = new DBFunction(getApplicationContext());
			// A missing intent or an empty or null "checi" extra shows the error toast and closes
			// the screen.
			if(getIntent == null){
				finishActivity();
			}else{
				checi = getIntent.getStringExtra("checi");
				if(checi == null || checi.equals("")){
					finishActivity();
				}
				// Only the first matching entry supplies the name.
				List<CheCiToNameEntity> CCTNlist = dbf.getCheCiToNameEntityByCheci(checi);
				if(CCTNlist != null && CCTNlist.size() > 0){
					CheCiToNameEntity temp = CCTNlist.get(0);
					if(temp != null){
						// The station lookup key. It stays "" when no CheCiToNameEntity matches
						// the train number, until a web fetch stores the stations under its name.
						name = temp.getName();
						if(name == null || name.equals("")){
							finishActivity();
						}
					}
				}
			}
			checiadd_name = (EditText)findViewById(R.id.checiadd_name);
			checiadd_zhanming = (EditText)findViewById(R.id.checiadd_zhanming);
			checiadd_daoshi = (TextView) findViewById(R.id.checiadd_daoshi);
			checiadd_fashi = (TextView) findViewById(R.id.checiadd_fashi);
			checiadd_num = (EditText)findViewById(R.id.checiadd_num);
			checiadd_edit = (LinearLayout) findViewById(R.id.checiadd_edit);
			checiadd_save_Layout = (LinearLayout) findViewById(R.id.checiadd_save_Layout);
			checiadd_edit_Layout = (LinearLayout) findViewById(R.id.checiadd_edit_Layout);
			checiadd_all_btn = (Button)findViewById(R.id.checiadd_all_btn);
			checiadd_list = (ListView)findViewById(R.id.checiadd_list);
			// With no mapping found, name is still "", and the lookup runs with that key.
			list = dbf.getTimeDataByTrain(name);
			checiadd_name.setText((checi));
			// Either branch ends at the handler, directly or after the web fetch, so the adapter
			// is only ever built in one place.
			if(list != null && list.size() > 0){
				mHandler.sendEmptyMessage(WhatHandler.updateTrainOK);
			}else{
				updateTrain(0,checi);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 更新车次信息
	 * @param type 未使用
	 * @param checi 某个班次
	 */
	private void updateTrain(int type,String checi){
		try {
			// The shared static field is set from the train number before setParams and execute
			// run, so the value is in place before the task is configured.
			ConstantsUtil.getTrainTime = ConstantsUtil.getTrainFromWeb(checi);
			GetTrainAsync getTrain = new GetTrainAsync(this, new ResultListener<String>() {
				@Override
				public void success(String t) {
					Log.e(tag,"httpGet--t:   success");
					try {
						JSONObject jObj = new JSONObject(t);
						// Only a successful database write triggers the reload. A JSON parse error
						// or a thrown database write shows the "update failed" dialog.
						if(dbf.updateTrainDbFromHttp(jObj,checi)){
							// The stations were stored under the server's combined name, which the reload reads by.
							name = jObj.getJSONObject("result").getJSONObject("train_info").optString("name","");
							Toast.makeText(BenDiCheCiAddActivity.this,"车次信息更新成功",Toast.LENGTH_LONG).show();
							mHandler.sendEmptyMessage(WhatHandler.updateTrainOK);
						}else{
							mHandler.sendEmptyMessage(WhatHandler.updateTrainNO);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(WhatHandler.updateTrainNO);
					}
				}

				@Override
				public void failure(ResultStatus resultStatus) {
					Log.e(tag,"httpGet--t:   failure");
					// A network failure takes the same path as a failed database write: the
					// "update failed" dialog.
					mHandler.sendEmptyMessage(WhatHandler.updateTrainNO);
				}
			});
			getTrain.setParams();
			getTrain.execute("正在加载车次信息···");
		} catch (Exception e) {
			Log.e(tag,"httpGet--t:   err");
			e.printStackTrace();
		}
	}
	/**
	 * Shows an error toast and closes the activity; it is called for every invalid-input case in
	 * init.
	 */
	private void finishActivity(){
		try {
			Toast.makeText(getApplicationContext(),"信息有误···",Toast.LENGTH_LONG).show();
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Empties all five fields, the train name field included, so opening the panel starts with a
	 * blank form.
	 */
	private void clearEditView(){
		checiadd_zhanming.setText("");
		checiadd_daoshi.setText("");
		checiadd_fashi.setText("");
		checiadd_num.setText("");
		checiadd_name.setText("");
	}
	public void cheCiCancelBtn(View v){
		try {
			// Reuses the toggle, which hides the panel when it is visible.
			editOrNoBtn(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void cheCiSaveBtn(View v){
	}
	public void cheZhanAddBtn(View v){
	}
	public void editOrNoBtn(View v){
		try {
			// Both GONE and INVISIBLE count as hidden, so either state opens the panel, relabels
			// the button and clears the fields.
			if(checiadd_edit.getVisibility() != View.VISIBLE){
				checiadd_edit.setVisibility(View.VISIBLE);
				checiadd_all_btn.setText("隐藏编辑区");
				clearEditView();
			}else{
				checiadd_edit.setVisibility(View.GONE);
				checiadd_all_btn.setText("显示编辑区");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void saveDB(){
		try {
			// These locals shadow the fields of the same names, so validation leaves the
			// activity's name, daoTime and faTime unchanged.
			String name = checiadd_name.getText().toString().trim();
			String zhanming = checiadd_zhanming.getText().toString().trim();
			String daoTime = checiadd_daoshi.getText().toString().trim();
			String faTime = checiadd_fashi.getText().toString().trim();
			String num = checiadd_num.getText().toString().trim();
			// The train name, station and order are required, and the first empty one stops with
			// its own toast; the arrival and departure times are not checked.
			if(name == null || name.equals("")){
				Toast.makeText(this,"请填写对应的车次名称",Toast.LENGTH_LONG).show();
				return;
			}
			if(zhanming == null || zhanming.equals("")){
				Toast.makeText(this,"请填写对应的车站名称",Toast.LENGTH_LONG).show();
				return;
			}
			if(num == null || num.equals("")){
				Toast.makeText(this,"请填写对应的站序",Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the outer list directly, so getCount and getView always reflect whatever list the
	 * handler last assigned.
	 */
	private class CheZhanAdapter extends BaseAdapter  {
		private LayoutInflater mInflater;
		private Context mContext;

		public CheZhanAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			try {
				// A null list gives zero rows instead of an exception.
				if (list != null)
					return list.size();
				else
					return 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from list by position in getView, not through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view keeps its ViewHolder in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView != null && convertView.getTag() != null)
				holder = (ViewHolder) convertView.getTag();
			else {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.checi_add, parent, false);
				holder.id = (TextView) convertView.findViewById(R.id.checi_add_id);
				holder.name = (TextView) convertView.findViewById(R.id.checi_add_name);
				holder.dao = (TextView) convertView.findViewById(R.id.checi_add_dao);
				holder.fa = (TextView) convertView.findViewById(R.id.checi_add_fa);
				holder.edit = (Button)convertView.findViewById(R.id.checi_add_edit);
				holder.delete = (Button)convertView.findViewById(R.id.checi_add_delete);
				convertView.setTag(holder);
			}
			try {
				// Any exception here is caught after the holder is set up, so a recycled row keeps
				// whatever it showed before.
				final CheCiCheZhanEntity entity = list.get(position);
				holder.id.setText(entity.getZhanxu());
				holder.name.setText(entity.getChezhan());
				holder.dao.setText(entity.getDaotime());
				holder.fa.setText(entity.getFatime());
				// Copies the row's station, times and order into the edit fields; it does not show
				// the panel or change the train name field.
				holder.edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checiadd_zhanming.setText(entity.getChezhan());
						checiadd_daoshi.setText(entity.getDaotime());
						checiadd_fashi.setText(entity.getFatime());
						checiadd_num.setText(entity.getZhanxu());
					}
				});
				holder.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView id;
			TextView name;
			TextView dao;
			TextView fa;
			Button edit;
			Button delete;
		}

	}
	/**
	 * Message codes for mHandler; handleMessage acts only on message, updateTrainNO and
	 * updateTrainOK and ignores every other code.
	 */
	private static final class WhatHandler {
		public static final int message = 2;
		/**用户名或密码错误**/
		public static final int WHAT_USER_NOT_EXISTS = 3;
		/**添加检查数据成功**/
		public static final int WHAT_SAVE_TRAIN_SUCCESS = 35;
		/**添加检查数据失败**/
		public static final int WHAT_SAVE_TRAIN_FAILURE = 291;
		/** 登陆失败 **/
		public static final int WHAT_LOGIN_ONLINE_FAILURE = 18;
		/** 用户名或密码错误 **/
		public static final int WHAT_USER_ONLINE_NOT_EXISTS = 19;
		/** 登陆成功**/
		public static final int WHAT_LOGIN_ONLINE_SUCCESS = 4114;
		//车次跟新失败
		public static final int updateTrainNO = 4098;
		//车次跟新成功
		public static final int updateTrainOK = 1;

	}

}
