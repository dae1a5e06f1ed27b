/*
 * Lets the user pick a train and a train level, download the spare-item and coach lists for that
 * level, and enter a quantity and note per coach for a chosen spare item. The user can then save
 * these entries to files and submit them to the server. Work is routed through mHandler: worker
 * threads and async callbacks post the message codes declared below, and the handler applies the
 * result on the main thread. Train levels come from a cached list or a TrainLevel request, and
 * spare names and coach rows from GetSpareTask; all of them are read back through SpareData. Edits
 * live in spareNeedData until saveData writes one file per spare name; sending merges every such
 * file, uploads the filled rows with UploadSpare and deletes the files on success.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TrainLevel;
import com.talnolia.toa.trainoffice2.async.UploadSpare;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.data.SpareData;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备品补充
 */
public class SpareMainActivity extends BaseActivity implements View.OnClickListener{
	private Spinner spare_list, train_levels;
	private Button btn_savelevel;
	private ListView train_lv;
	private Spinner train_nums;
	/**
	 * mSpare is the spare name chosen in spare_list and also names its request file; mTrainLevle
	 * is the level chosen in train_levels, sent with both the spare download and the upload, and
	 * null until a level is picked.
	 */
	private String mSpare, mTrainLevle;
	/**
	 * Coach rows for the selected spare, one JSON object per coach with t_num, t_type and optional
	 * bp_count and bp_ps; CoachAdapter edits these objects in place and saveData writes them out.
	 */
	private JSONArray spareNeedData;
	/**
	 * Message codes handled by the handler built in initHandler; they are posted by initData,
	 * worker threads and network callbacks.
	 */
	private static final int TOGETTRAINLEVEL = 1;
	private static final int TRAINLEVELFAILED = 2;
	private static final int TRAINLEVELSAVESUCCESS = 3;
	private static final int TRAINLEVELSAVEFAILED = 4;
	private static final int SPAREDATASUCCESS = 5;
	private static final int SPAREDATAFAILED = 6;
	private static final int SAVESPARENEEDSUCCESS = 7;
	private static final int SAVESPARENEEDFAILED = 8, NEEDSAVEFILE = 9,
			SENDSPARESUCCESS = 10, SENDSPAREFAILED = 11, TOSEND = 12;
	PopMenu menu;

	private TableLayout btn_table;

	/**
	 * Rebuilt before each TrainLevel or UploadSpare request: a receiver when the web model is 3, 6
	 * or 7, otherwise null.
	 */
	SubmitReceiver submitReciver = null;
	SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_spare_main);
		super.onCreate(savedInstanceState, "备品");
		// initHandler has to run before initData, which posts to mHandler straight away; that
		// message is handled only after onCreate returns, by when the views are bound.
		initHandler();
		initView();
		initData();
		btn_main_menu = (LinearLayout) findViewById(R.id.btn_main_menu);
		btn_table=(TableLayout)findViewById(R.id.btn_table);
		btn_main_menu.setVisibility(View.VISIBLE);
		btn_main_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showMenu(view);
			}
		});
		
		try {
			// Runs on every creation, so this notice dialog appears each time the screen opens; an
			// exception from it is only printed.
			showInfo();//点击功能按钮显示信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//点击功能按钮显示信息
	public void showInfo() {
		// The single close button only dismisses the notice; the screen underneath stays usable.
		CommonUtil.showDialog(this, "功能尚未启用，可定制开发！", true, null, null, "关闭", new DialogInterface.OnClickListener() {
					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		}, "功能介绍");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a repeated back key finishes the activity, and the event is
		// still handed to the base class afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showMenu(View view) {

		// A new PopMenu and listener are built on every tap of the menu button.
		menu = new PopMenu(this);

		String menuTitles[] = {"查看申请状态"};
		File file[] = FileUtil
				.getFiles(ConstantsUtil.FilePath.SPARE_HISTORY);
		if (file != null && file.length > 0) {
			menuTitles = new String[]{"查看申请状态"};
		}
		menu.addItems(menuTitles);
		menu.showAsDropDown(view);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				menu.dismiss();
				switch (position) {
					case 0 :
						// Opens the request-status screen with datatype 1 and the chosen train
						// level, which can still be null if no level was picked.
						Intent intent = new Intent(SpareMainActivity.this, SpareStateActivity.class);
						intent.putExtra("level",mTrainLevle);
						intent.putExtra("datatype",1);
						startActivity(intent);
					break;
					case 1 :
					break;
					case 2 :
						btn_table.setVisibility(View.GONE);
						train_nums.setClickable(false);
						train_levels.setClickable(false);
						btn_savelevel.setVisibility(View.GONE);
						FileUtil.getFolders(ConstantsUtil.FilePath.SPARE_HISTORY);
						bindBp(true);
					break;
				}
			}
		});
	}

	private void initView() {

		train_nums = (Spinner) findViewById(R.id.train_nums);
		train_levels = (Spinner) findViewById(R.id.train_levels);
		spare_list = (Spinner) findViewById(R.id.spare_list);
		btn_savelevel = (Button) findViewById(R.id.btn_savelevel);
		train_lv = (ListView) findViewById(R.id.train_lv);
		((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_preview)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_send)).setOnClickListener(this);
		btn_back.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// SpareData index 0 holds the cached train levels; with none cached they are fetched from
		// the server first, otherwise the spinners are bound at once.
		JSONArray levels = SpareData.getSpareInstance(
				getApplicationContext(), 0).getSpareValue();
		if (levels == null) {
			mHandler.sendEmptyMessage(TOGETTRAINLEVEL);
		} else {
			mHandler.sendEmptyMessage(TRAINLEVELSAVESUCCESS);
		}
	}

	private void initHandler() {
		try {
			// Created on the main thread during onCreate, so messages posted from worker threads
			// and task callbacks are all handled on the UI thread; branches that follow a progress
			// dialog close it first.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case TOGETTRAINLEVEL :
							getTrainLevel();
						break;
						case TRAINLEVELFAILED :
							dismissDialog();
							// The only button leaves for NewMainActivity, because without levels
							// bindSpinner never runs and the screen has nothing to offer.
							CommonUtil.showDialog(SpareMainActivity.this, "列车等级获取失败! \n" + msg.obj,false,"确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									jump(NewMainActivity.class, true);
								}
							},null,null,null);
						break;
						case TRAINLEVELSAVEFAILED :
							dismissDialog();
							CommonUtil.showDialog(SpareMainActivity.this, "列车等级保存失败! \n" + msg.obj,false,"确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									jump(NewMainActivity.class, true);
								}
							},null,null,null);
						break;
						case TRAINLEVELSAVESUCCESS :
							dismissDialog();
							bindSpinner();
						break;
						case SPAREDATASUCCESS :
							dismissDialog();
							// GetSpareTask has just saved the spare names, so they are read back
							// from SpareData rather than from history files.
							bindBp(false);
						break;
						case SPAREDATAFAILED :
							dismissDialog();
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(SpareMainActivity.this,
									(String) msg.obj, 0).show();
						break;
						case SAVESPARENEEDSUCCESS :
							dismissDialog();
							Toast.makeText(SpareMainActivity.this, "保存成功！", 0)
									.show();
						break;
						case SAVESPARENEEDFAILED :
							dismissDialog();
							Toast.makeText(SpareMainActivity.this,
									"保存失败，请重新尝试！", 0).show();
						break;
						case NEEDSAVEFILE :
							dismissDialog();
							Toast.makeText(SpareMainActivity.this,
									"请先编辑并保存要补充的备品信息！", 0).show();
						break;
						case SENDSPARESUCCESS :
							dismissDialog();
							// The request files are gone, so the on-screen rows are reloaded blank
							// and a second send does not write them out again.
							bindCoach(mSpare, false);
							Toast.makeText(SpareMainActivity.this,
									"备品补充请求提交成功！", 0).show();
						break;
						case SENDSPAREFAILED :
							dismissDialog();
							Toast.makeText(SpareMainActivity.this,
									(String) msg.obj, 0).show();
						break;
						case TOSEND :
							// Posted from getSendMessage's worker thread, so send and the upload
							// task it starts run on the UI thread instead.
							send((String) msg.obj);
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindSpinner() {
		// 绑定车次数据
		List<TrainNumEntity> dataList = dbFunction.getTrainNumList();
		int index = 0;
		String[] trainNums = new String[]{};
		trainAllNums = new String[]{};
		if (dataList != null && dataList.size() > 0) {
			trainNums = new String[dataList.size()];
			trainAllNums = new String[dataList.size()];
			for (int i = 0; i < dataList.size(); i++) {
				trainNums[i] = dataList.get(i).getTrainNum();
				trainAllNums[i] = dataList.get(i).getAllno();
				// Case-insensitive match against the stored current train; if several match the
				// last one wins, and with no match the first train is preselected.
				if (trainNums[i].equalsIgnoreCase(sharePrefBaseData.getCurrentTrain())) {
					index = i;
				}
			}
		}
		ArrayAdapter<String> lunchAdapter = new ArrayAdapter<String>(this,
				R.layout.myspinner, trainNums);
		train_nums.setAdapter(lunchAdapter);

		train_nums
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View itemView, int position, long id) {
						// 将用户选择的值赋给相应的属性
						try {
							// Each pick is stored in preferences, where toGetSpare later reads it
							// as Train_num.
							sharePrefBaseData.setCurrentTrain(parent
									.getItemAtPosition(position).toString());
							sharePrefBaseData
									.setCurrentTrainAllNo(trainAllNums[position]);
							// 改变显示内容的样式
							TextView tv = (TextView) itemView;
							setSpinnerText(tv);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		train_nums.setSelection(index);
		JSONArray levels = SpareData.getSpareInstance(
				getApplicationContext(), 0).getSpareValue();
		// With no levels, neither the level spinner nor the button gets a listener, so the button
		// then does nothing.
		if (levels != null && levels.length() > 0) {
			String[] arr = new String[levels.length()];
			for (int i = 0; i < levels.length(); i++) {
				try {
					JSONObject json = new JSONObject(levels.get(i).toString());
					arr[i] = json.getString("level");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 将可选内容与ArrayAdapter连接起来
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.myspinner, arr);

			train_levels.setAdapter(adapter);
			// 为train_levels绑定事件监听器
			train_levels
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> view,
								View itemView, int position, long id) {
							// Kept for toGetSpare, the status screen and the upload.
							mTrainLevle = view.getItemAtPosition(position)
									.toString();
							// 改变显示内容的样式
							TextView tv = (TextView) itemView;
							setSpinnerText(tv);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
			btn_savelevel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts the spare download for the chosen level.
					toGetSpare();
				}
			});
		}
	}

	/**
	 * isHistory picks where names come from: file names in the spare history folder, or bp_name
	 * fields from SpareData index 1; the same flag is passed to bindCoach on each selection.
	 */
	private void bindBp(final boolean isHistory) {
		// 绑定备品数据
		String[] bpNames = null;
		if (isHistory) {
			int i = 0;
			File[] bpFiles = FileUtil
					.getFiles(ConstantsUtil.FilePath.SPARE_HISTORY);
			// An empty folder or empty data leaves bpNames null, and then the spinner keeps its
			// previous adapter and listener.
			if (bpFiles.length > 0) {
				bpNames = new String[bpFiles.length];
				for (File file : bpFiles) {
					bpNames[i] = file.getName();
					i++;
				}
			}
		} else {
			JSONArray bpDatas = SpareData.getSpareInstance(
					getApplicationContext(), 1).getSpareValue();
			JSONObject json;
			if (bpDatas != null && bpDatas.length() > 0) {
				bpNames = new String[bpDatas.length()];
				for (int i = 0; i < bpDatas.length(); i++) {
					try {
						json = new JSONObject(bpDatas.get(i).toString());
						bpNames[i] = json.getString("bp_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (bpNames != null) {
			// 将可选内容与ArrayAdapter连接起来
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.myspinner, bpNames);

			spare_list.setAdapter(adapter);
			// 为spare_list绑定事件监听器
			spare_list
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> view,
								View itemView, int position, long id) {
							mSpare = view.getItemAtPosition(position).toString();
							// 改变显示内容的样式
							TextView tv = (TextView) itemView;
							setSpinnerText(tv);
							// Each selection reloads the coach rows, so unsaved edits made for the
							// previous spare are dropped.
							bindCoach(mSpare, isHistory);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}
	}

	private void bindCoach(String spareName, boolean isHistory) {
		// Replaces spareNeedData with what SpareData returns for this name and mode, and attaches
		// a new adapter so the list redraws from it.
		spareNeedData = SpareData.getSpareInstance(
				getApplicationContext(), spareName, isHistory).getSpareValue();
		train_lv.setAdapter(new CoachAdapter(this, mHandler));
	}
	
	
	
	

	/*************** 内部类************/

	private class CoachAdapter extends BaseAdapter{
		
		private Context mContext;
	    private LayoutInflater mInflater;
		
		/**
		 * Rows are the entries of the outer spareNeedData, read again on each getView, so
		 * replacing that array and setting a new adapter is what changes the list.
		 */
		public CoachAdapter(Context c, Handler mhandler) {
			mContext = c;
			 mInflater = (LayoutInflater) mContext
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// A null array, as before any spare is chosen, shows no rows.
			return spareNeedData==null?0:spareNeedData.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ViewHolder holder;
            // A recycled view without a ViewHolder tag is inflated afresh.
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.spare_train_item, parent,false);
                
                holder.spare_coachtv = (TextView) view.findViewById(R.id.spare_coachtv);
                holder.spare_coach_typetv = (TextView) view.findViewById(R.id.spare_coach_typetv);
                holder.spare_need_num_et =  (TextView)view.findViewById(R.id.spare_need_num_et);
                holder.spare_ps_et =  (TextView)view.findViewById(R.id.spare_ps_et);
                
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            
            try {
				// t_num and t_type are required: if either is missing, the JSONException skips the
				// rest of the binding and a recycled row keeps its previous text and listeners.
				JSONObject obj = spareNeedData.getJSONObject(index);
				final String t_num = obj.getString("t_num");
				holder.spare_coachtv.setText(t_num);
				holder.spare_coach_typetv.setText(obj.getString("t_type"));
				String bp_count = null,bp_ps = null;
				// bp_count and bp_ps are optional; a missing key makes getString throw, the value
				// stays null and the field is blanked, so a recycled row never shows another
				// coach's value.
				try {
					bp_count = obj.getString("bp_count");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(bp_count!=null){
					holder.spare_need_num_et.setText(bp_count);
				}else{
					holder.spare_need_num_et.setText("");
				}
				try {
					bp_ps = obj.getString("bp_ps");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(bp_ps!=null){
					holder.spare_ps_et.setText(bp_ps);
				}else{
					holder.spare_ps_et.setText("");
				}
				// Listeners are set on every bind so the captured index and coach number match the
				// row currently shown.
				holder.spare_need_num_et.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showEditDialog(v, "请输入车厢"+t_num+"补充数量", index, 0);
					}
				});
				holder.spare_ps_et.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showEditDialog(v, "请输入车厢"+t_num+"备品补充备注", index, 1);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            return view;
		}

		class ViewHolder {
			TextView spare_coachtv,spare_coach_typetv,spare_need_num_et,spare_ps_et;
		}
		
		/**
		 * whichClick 0 edits the quantity with a phone-style keypad, 1 edits the note; confirming
		 * writes the text into spareNeedData and redraws the list, while cancel changes nothing.
		 */
		private void showEditDialog(View v,String title,final int index,final int whichClick){
			final EditText et =new EditText(mContext);
			if(whichClick==0){
				et.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			et.setHint("请输入修改信息");
			et.setBackgroundResource(R.drawable.icon_et_key_work_background);
			new AlertDialog.Builder(mContext).setTitle(title)
					.setIcon(android.R.drawable.ic_menu_info_details)
					.setView(et)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String input = et.getText().toString();
							
							// Empty input is stored as an empty string, which getSendMessage
							// treats as not filled in.
							changData(index, input, whichClick);
					        LogUtil.logInfo(SpareMainActivity.class, spareNeedData.toString());
					        
					        notifyDataSetChanged();
						}
					}).setNegativeButton("取消", null).show();
		}
		
		private void changData(int index,String value,int wichClick){
			try {
				JSONObject obj = spareNeedData.getJSONObject(index);
				// Any whichClick other than 1 writes bp_count. The object is changed in place, so
				// putting it back at the same index only stores it again.
				obj.put(wichClick==1?"bp_ps":"bp_count", value);
				spareNeedData.put(index, obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	

	/**
	 * 获取列车等级
	 */
	private void getTrainLevel() {
		// With no web model stored, nothing is requested and no message follows.
		String webModule = sharePrefBaseData.getWebModel();
		if (webModule != null) {
			if (webModule.equals("3") || webModule.equals("6")
					|| webModule.equals("7")) {
				submitReciver = new SubmitReceiver(0, SpareMainActivity.this);
			} else {
				submitReciver = null;
			}
			TrainLevel trainLevel = new TrainLevel(SpareMainActivity.this,
					new ResultListener<String>() {

						@Override
						public void success(String result) {
							// A null body counts as a failure; otherwise the text is written to
							// the level file and later read back through SpareData.
							if (result == null) {
								mHandler.sendEmptyMessage(TRAINLEVELFAILED);
							} else {
								saveTrainLevelData(result);
							}
						}

						@Override
						public void failure(ResultStatus resultStatus) {
							// The failure text is the status result and its error joined by a
							// colon.
							mHandler.obtainMessage(
									TRAINLEVELFAILED,
									resultStatus.getResult() + ":"
											+ resultStatus.getError())
									.sendToTarget();
						}
					}, submitReciver, 120);
			trainLevel.setParam(sharePrefBaseData.getdevID(),
					sharePrefBaseData.getDeptCode(),
					sharePrefBaseData.getCurrentEmployee());
			trainLevel.execute("正在获取列车等级，请稍等……");
		}
	}

	/**
	 * 保存列车等级
	 * 
	 * @param result
	 */
	private void saveTrainLevelData(final String result) {
		// The file write runs on a new thread; its outcome reaches the UI through the handler,
		// which then binds the spinners from the saved levels.
		createDialog(false);
		updateDialog("正在保存列车等级信息...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (saveData(ConstantsUtil.FilePath.TRAINLEVEL, result)) {
					mHandler.obtainMessage(TRAINLEVELSAVESUCCESS)
							.sendToTarget();

				} else {
					mHandler.obtainMessage(TRAINLEVELSAVEFAILED)
							.sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Writes result to the given path through FileUtil and returns its success flag.
	 */
	private boolean saveData(String filePath, String result) {

		File file = new File(filePath);
		return FileUtil.write(file, result, false);
	}

	/**
	 * 根据列车等级获取备品
	 */

	private void toGetSpare() {
		// Stops before building the request when there is no network connection.
		if (!CommonUtil.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "当前网络不可用，请配置网络连接",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (mTrainLevle != null) {
			// Request body for the spare download; Train_num is the train last chosen in
			// train_nums and Train_level the chosen level.
			JSONObject json = new JSONObject();
			try {
				json.put("flag", "flag_getbpname");
				json.put("my_device", sharePrefBaseData.getdevID());
				json.put("DeptCode", sharePrefBaseData.getDeptCode());
				json.put("BureauCode", sharePrefBaseData.getBureauCode());
				json.put("user_id", sharePrefBaseData.getCurrentEmployee());
				json.put("Train_num",
						sharePrefBaseData.getCurrentTrain());
				json.put("Train_level", mTrainLevle);
				json.put("apkkey", ConstantsUtil
						.apkkey(1));// apk验证信息
				// Started from the button click on the UI thread, so onPreExecute shows the
				// progress dialog there.
				new GetSpareTask().execute(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请先选择列车等级", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.btn_save :
				// The write runs off the UI thread and the handler shows the outcome; saveData
				// returns false when no coach rows are loaded, so that case is reported as a
				// failure.
				createDialog(false);
				updateDialog("正在保存备品补充信息...");
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (saveData()) {
							mHandler.obtainMessage(SAVESPARENEEDSUCCESS)
									.sendToTarget();
						}else{
							mHandler.obtainMessage(SAVESPARENEEDFAILED)
							.sendToTarget();
						}
						
					}
				}).start();
			break;
			case R.id.btn_preview :

			break;
			case R.id.btn_send :
				getSendMessage();
			break;

			default :
			break;
		}
	}

	/**
	 * Stamps every row with the current spare name, so rows merged from several files at send time
	 * still say which spare they belong to. It then overwrites the file for that spare; with no
	 * rows, nothing is written and false is returned.
	 */
	private boolean saveData() {
		if (spareNeedData != null && spareNeedData.length() > 0) {
			JSONObject json = new JSONObject();
			for (int i = 0; i < spareNeedData.length(); i++) {
				try {
					json = spareNeedData.getJSONObject(i);
					json.put("bp_name", mSpare);
					spareNeedData.put(i, json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// For a spare named X, the rows go to the SPARE_NEED path followed by X, one file per
			// spare.
			return saveData(ConstantsUtil.FilePath.SPARE_NEED + mSpare,
					spareNeedData.toString());
		}
		return false;
	}

	/**
	 * 获取发送内容
	 */
	private void getSendMessage() {
		createDialog(false);
		updateDialog("正在提交备品补充请求...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The rows on screen are saved first so they are included even without pressing
				// save; the result of that save is not checked.
				saveData();
				File[] bpFiles = FileUtil
						.getFiles(ConstantsUtil.FilePath.SPARE_NEED);
				if (bpFiles != null && bpFiles.length > 0) {
					JSONArray needs = new JSONArray();
					JSONArray needArray = null;
					String spareFileData;
					// Every saved spare file is merged into one array.
					for (File file : bpFiles) {
						spareFileData = FileUtil.readFile(file
								.getAbsolutePath());
						
						try {
							needArray = new JSONArray(spareFileData);
							if (needArray != null && needArray.length() > 0) {
								for (int i = 0; i < needArray.length(); i++) {
									JSONObject needObj = needArray
											.getJSONObject(i);
									String bp_count = null, bp_ps = null;

									try {
										bp_count = needObj
												.getString("bp_count");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									try {
										bp_ps = needObj.getString("bp_ps");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// A row is sent if it has a non-empty quantity or note. For
									// example, {bp_count:"3"} is sent with bp_ps set to "", while
									// {bp_count:"", bp_ps:""} or a row with neither key is left
									// out.
									if ((bp_count != null && !"".equals(bp_count))
											|| (bp_ps != null && !""
													.equals(bp_ps))) {
										if (bp_ps==null) {
											needObj.put("bp_ps", "");
										}
										needs.put(needObj);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// If nothing was filled in anywhere, the user is asked to edit and save first
					// and no empty list is sent.
					if (needs.length() > 0) {
						LogUtil.logInfo(SpareMainActivity.class, needs.toString());
						mHandler.obtainMessage(TOSEND,
								needs.toString()).sendToTarget();
					} else {
						mHandler.sendEmptyMessage(NEEDSAVEFILE);
					}
				} else {
					mHandler.sendEmptyMessage(NEEDSAVEFILE);
				}
			}
		}).start();
	}

	/**
	 * 备品补充发送
	 * 
	 * @param needs
	 */
	private void send(String needs) {
		LogUtil.logInfo(SpareMainActivity.class, "send="+needs);
		String webModule = sharePrefBaseData.getWebModel();
		// As in getTrainLevel, with no web model stored no upload starts.
		if (webModule != null) {
			if (webModule.equals("3") || webModule.equals("6")
					|| webModule.equals("7")) {
				submitReciver = new SubmitReceiver(0, SpareMainActivity.this);
			} else {
				submitReciver = null;
			}
			UploadSpare spare = new UploadSpare(SpareMainActivity.this,
					new ResultListener<String>() {

						@Override
						public void success(String result) {
							// Every file in the request folder is deleted, including those for
							// spares not on screen, since all of them were merged into this
							// upload.
							File[] spareFiles = FileUtil
									.getFiles(ConstantsUtil.FilePath.SPARE_NEED);
							FileUtil.getFiles(ConstantsUtil.FilePath.SPARE_HISTORY);
							for (File file : spareFiles) {
								if (file.exists()) {
									file.delete();
								}
								
							}
							mHandler.sendEmptyMessage(SENDSPARESUCCESS);
						}

						@Override
						public void failure(ResultStatus resultStatus) {
							mHandler.obtainMessage(SENDSPAREFAILED,
									"发送失败，原因：" + resultStatus.getError())
									.sendToTarget();
						}
					}, submitReciver, 121);
			// Uploads the chosen train level together with the merged rows.
			spare.setParam(mTrainLevle, needs);
			LogUtil.logInfo(SpareMainActivity.class, needs);
			
			spare.execute("正在提交备品补充请求...");
		}
	}

	/**
	 * 从服务器获取备品信息
	 */
	private class GetSpareTask extends AsyncTask<String, Integer, String> {
		ResultStatus rs = new ResultStatus();

		@Override
		protected String doInBackground(String... params) {
			// This default message covers no response, an unparsable body or a missing key; any
			// result other than "0000" ends up as a toast.
			String result = "备品数据获取失败";
			String urlString ="";
			try {
				// If reading the stored URL throws, the current server configuration's HTTP
				// address with port 9002 is used instead.
				urlString = sharePrefBaseData.getServerUrl();
			} catch (Exception e) {
				e.printStackTrace();
				urlString = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
			}
			// 从服务器获取该返回结果
			String mResponse = null;

			try {
				// An IOException leaves mResponse null, so the default failure message is
				// returned.
				mResponse = HttpConnectionUtil.getResponse(urlString, params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mResponse != null) {
				JSONObject json = null;
				try {
					json = new JSONObject(mResponse);
					// On "0000", data is saved as the spare list and train_data as the coach list,
					// and success is reported only when both writes succeed; any other code passes
					// on the server's error text.
					String success_code = json.getString("result");
					if (success_code != null
							&& success_code.equals("0000")) { // 若请求成功（返回0000）

						JSONArray spareArray = json.getJSONArray("data");
						boolean issavespare = saveData(ConstantsUtil.FilePath.SPARE, spareArray.toString());
						JSONArray coachArray = json.getJSONArray("train_data");
						boolean issavecoach = saveData(ConstantsUtil.FilePath.SPARE_COACH, coachArray.toString());
						if(issavespare&&issavecoach){
							result = success_code;
						}else{
							result = "备品数据获取失败";
						}
					} else {
						result = json.getString("error");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread and routes the result through the handler, which closes the
			// dialog opened in onPreExecute.
			if ("0000".equals(result)) {
				mHandler.sendEmptyMessage(SPAREDATASUCCESS);
			} else {
				mHandler.obtainMessage(SPAREDATAFAILED, result)
						.sendToTarget();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			createDialog(true);
			updateDialog("正在更新备品及车厢数据，请等候……");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

}
