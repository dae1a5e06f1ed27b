/*
 * Runs the screen for a train's water-supply plan. The user picks a train number and a start date.
 * The plan is read from the local database, or fetched from the server and stored first. One
 * watering-station record at a time is then shown for editing and submission. Network tasks report
 * through ResultListener callbacks, and their results reach the UI either directly or as messages
 * to mHandler, which reloads local data or rebuilds the train list. The fields infoList, position
 * and isSave hold the loaded records, the index of the shown one and its submit state. getTextStr
 * must fill trainNum and sfTime before a plan is loaded.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.AdapterBase;
import com.talnolia.toa.trainoffice2.adapter.WaterInfoAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WaterLoadAsync;
import com.talnolia.toa.trainoffice2.async.WaterSaveAsync;
import com.talnolia.toa.trainoffice2.async.WaterTrainLoadAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * File描述：上水主界面
 */
public class WaterMainActivity extends BaseActivity
{

	public static WaterMainActivity instence;// 界面实例
	private Button btn_water_submit;
	/**
	 * Captured once in initView. It is both the latest start date the picker accepts and the date
	 * every picker opens on.
	 */
	private Calendar ca;// 获取日期
	List<Map<String, Object>> data_list;
	/**
	 * Chooses where a picked date goes: true for the search date field, false for the given time
	 * of the shown record. selectData and changeWaterDate set it just before the picker opens.
	 */
	private boolean dateType;
	private TextView txt_water_code;
	private TextView txt_water_date;
	private TextView txt_water_error;
	private TextView txt_water_need;
	private TextView txt_water_remarks;
	private TextView txt_water_state;
	private TextView txt_water_station;
	private TextView txt_water_team;
	private TextView txt_water_true;
	/**
	 * Station names in the same order as infoList, built in loadLocalDB. changeStation relies on
	 * that order to map a picked index back to a record.
	 */
	private String[] waterStations;
	/**
	 * Items of the train picker, rebuilt on WHAT_TIP_UPDATE_MODEL. While it is null or empty,
	 * changeWaterTrainNum asks the user to update basic data instead of opening the picker.
	 */
	String[] waterTrainNums;//水相关车次信息
	
	WaterInfoAdapter waterAdapter = null;// 上水适配器
	LinearLayout LinearLayout_data = null;// 数据隐藏显示
	HorizontalListView horizontalListView = null;// 水站列表
	TableLayout food_center = null;
	TextView water_serach_time = null;// 上水查询日期
	TextView train_num_text = null;
	
	String searchTrainNum = "";
	String searchTrainTime = "";
	/**
	 * A second DBFunction, built in initView from the application context. Record reads and edits
	 * go through it, while plan, train-list and bulk-result storage use the inherited dbFunction.
	 */
	DBFunction dbf = null;// 数据操作
	/**
	 * Rebuilt before each network task: a SubmitReceiver when the web mode is 3, 6 or 7, otherwise
	 * null. All tasks share this one field.
	 */
	SubmitReceiver submitReciver = null;// 网络请求广播接收者

	/**
	 * trainNum and sfTime are the keys of the loaded plan. getTextStr fills both from the screen,
	 * saveDB replaces sfTime with the server's value, and submitBtn(int) replaces sfTime with the
	 * record's own.
	 */
	String trainNum = null;// 上水查询车次
	String sfTime = null;// 上水查询时间
	/**
	 * Records of the loaded plan, one per watering station, reloaded from dbf by loadLocalDB and
	 * changeStation.
	 */
	List<WaterInfoEntity> infoList = null;// 上水信息集合
	/**
	 * Plan id sent with submissions. It is taken from the shown record in loadLocalDB and
	 * changeStation, and from the submitted record in submitBtn(int).
	 */
	String cid = null;
	/**
	 * JSON text of the most recent submission payload, built by both submitBtn variants.
	 */
	String data = null;
	/**
	 * Check-grid state for the actual-water dialog. getMapData replaces it with a fresh
	 * AdapterBase each time that dialog opens.
	 */
	AdapterBase adapterBase = null;

	/**
	 * null means no record is shown; the edit and submit handlers then return without any message.
	 */
	private String isSave = null;// 是否已提交标识 0 未提交 1已提交
	/**
	 * Separator between check states in a record's imgs string. String.split reads it as a regex,
	 * but neither character is special there, so it splits literally.
	 */
	private String countStr = "@#";
	private WaterInfoEntity waterEntity = null;// 存储实体

	/**
	 * Index into infoList of the record on screen. loadLocalDB sets it to 0 and changeStation to
	 * the picked index. The date listener, the edit handlers and submitPlan use it.
	 */
	private int position;// 当前显示的list下标

	/**
	 * Message codes for mHandler. saveDB and saveWaterTrains post them from network callbacks, and
	 * initView posts WHAT_TIP_UPDATE_MODEL, so the reload and list rebuild run in handleMessage.
	 */
	private static class WhatHandler
	{
		public static final int WHAT_SUBMIT_SUCCESS = 0x02;// 上水计划数据获取成功
		public static final int WHAT_CHECK_BASEDATA = 0x32;// 上水车次信息加载完成
		public static final int WHAT_TIP_UPDATE_MODEL = 0x33;// 从数据库刷新上水车次列表

		public static final int WHAT_SUBMIT_FAILURE = 0x102;// 上水计划数据获取失败
	}

	/**
	 * 从日期控件中取值更新界面
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
	{
		// Rejects any date later than ca by comparing year, then month, then day; an accepted date
		// is formatted as year-MM-dd.
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth)
		{
			try
			{
				// If ca is month index 5, day 10, a pick of month 5, day 11 in the same year is
				// rejected. Month 4, day 30 passes: its month is smaller, and the day test applies
				// only when the months are equal.
				if (year > ca.get(Calendar.YEAR) || (year == ca.get(Calendar.YEAR) && month > ca.get(Calendar.MONTH)) || (year == ca.get(Calendar.YEAR) && month == ca.get(Calendar.MONTH) && dayOfMonth > ca.get(Calendar.DAY_OF_MONTH)))
				{
					Toast.makeText(WaterMainActivity.this, "始发日期不能大于当前日期", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// DatePicker months start at 0, so index 2 becomes 3. The branches below
					// zero-pad month and day to two digits, so month 3, day 5 ends in -03-05.
					month++;
					String dateStr = "";
					if (month < 10)
					{
						if (dayOfMonth < 10)
						{
							dateStr = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append("0").append(dayOfMonth).toString();
						}
						else
						{
							dateStr = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append(dayOfMonth).toString();
						}
					}
					else
					{
						if (dayOfMonth < 10)
						{
							dateStr = new StringBuffer().append(year).append("-").append(month).append("-").append("0").append(dayOfMonth).toString();
						}
						else
						{
							dateStr = new StringBuffer().append(year).append("-").append(month).append("-").append(dayOfMonth).toString();
						}
					}
					// The search date only changes the text. The record's given time is written to
					// infoList at position and saved through dbf at once, so a plan must be loaded
					// first.
					if(dateType){
						water_serach_time.setText(dateStr);
					}else{
						txt_water_date.setText(dateStr);
						WaterInfoEntity entity = infoList.get(position);
						entity.setJsTime(dateStr);
						dbf.saveWaterInfoEntity(entity);
					}
				}

			}
			catch (Exception e)
			{
				Log.e("bindcheci----7", e.getMessage());
				e.printStackTrace();
			}
		}
	};

	/**
	 * Purpose: 各模块使用的Handler
	 */
	private void initHandler()
	{
		try
		{
			mHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
						case WhatHandler.WHAT_SUBMIT_SUCCESS:// 数据获取成功，加载本地数据
							// false makes an empty result show a not-found dialog. Passing true
							// would call waterWebSearch and start another server fetch.
							loadLocalDB(false);
							break;

						case WhatHandler.WHAT_SUBMIT_FAILURE:// 数据获取失败
							// msg.obj carries the server's error text, set in saveDB.
							showDialog("上水数据获取失败!\n" + (String) msg.obj);
							break;

						case WhatHandler.WHAT_CHECK_BASEDATA:
							try
							{
								Toast.makeText(WaterMainActivity.this, "上水相关车次信息加载完毕", Toast.LENGTH_SHORT).show();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							break;

						case WhatHandler.WHAT_TIP_UPDATE_MODEL:
							try
							{
								// Rebuilds the train picker items from the trains stored for the
								// current employee's team. A null entry or train number becomes an
								// empty item, so indexes stay aligned with the list. A null or
								// empty list leaves the previous array in place.
								List<WaterTrainNumEntity> trains = dbFunction.getWaterTrains(sharePrefBaseData.getCurrentEmployeeTeam());
								if(trains!=null&&trains.size()>0){
									waterTrainNums = new String[trains.size()];
									
									for (int i = 0; i < trains.size(); i++)
									{
										WaterTrainNumEntity en = trains.get(i);
										
										String engine = "";

										if (en != null)
										{
											engine = en.getTrainNum();

										}

										if (engine != null)
										{
											waterTrainNums[i] = engine;
										}
										else
										{
											waterTrainNums[i] = "";
										}
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							break;

					}
				}
			};
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before the base class's two-argument onCreate, which also receives the
		// screen title.
		setContentView(R.layout.activity_water_main);
		super.onCreate(savedInstanceState, "上水计划");
		// The handler must exist before initView, because initView may post WHAT_TIP_UPDATE_MODEL
		// to it straight away.
		initHandler();

		initView();
		bindSpinner();

	}

	/**
	 * 上水计划数据存储数据库
	 */
	private void saveDB(String result)
	{

		try
		{

			// A null or empty response is ignored without a message. A missing result key reads as
			// 404 and takes the failure branch.
			if (result != null && result.length() > 0)
			{
				JSONObject resultObject = new JSONObject(result);
				String resultString = resultObject.optString("result", "404");
				if (resultString != null)
				{
					if (resultString.equals("0000"))
					{
						// The server's start date replaces sfTime and the search field. The
						// loadLocalDB triggered by the success message then queries with the date
						// the rows were stored under.
						sfTime = resultObject.optString("sft", "");
						water_serach_time.setText(sfTime);
						// This cid is a local variable that only goes to the database. The field
						// cid is set later, from the first loaded record in loadLocalDB.
						String cid = resultObject.optString("cid", "");
						JSONArray dataArray = resultObject.optJSONArray("data");
						// Rows are stored under trainNum, the current employee, sfTime and cid.
						// The success message then reloads them from the database into the screen.
						dbFunction.saveWaterPlan(dataArray, trainNum, sharePrefBaseData.getCurrentEmployee(), sfTime, cid);
						mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
					}
					else
					{
						// The server's error text, or a default, travels in msg.obj to the failure
						// case of mHandler.
						String error = resultObject.optString("error", "服务器错误，请检查···");
						Message msg = new Message();
						msg.what = WhatHandler.WHAT_SUBMIT_FAILURE;
						msg.obj = error;
						mHandler.sendMessage(msg);
					}

				}

			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	public void queShuiBtn(View v){
		
		try
		{
			// Opens QueShuiPortActivity through the inherited jump helper.
			jump(QueShuiPortActivity.class, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 直接提交所有上水数据
	 * @param v
	 */
	public void submitBtn(View v){
		
		// Sends all unsubmitted records of infoList in one request. On success it passes the
		// returned rows to dbFunction.updateWaterList.
		try
		{
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			if (infoList != null && infoList.size() > 0)
			{
				for (int i = 0; i < infoList.size(); i++)
				{

					jsonObject = new JSONObject();

					// 获取相应位置的存储实体类
					WaterInfoEntity waterEntity = infoList.get(i);

					String state = waterEntity.getState();

					// Only records whose state is 0 are packed; submitted records and records with
					// a null state are skipped. If none remain, no request is sent and no message
					// is shown.
					if (state != null && state.equals("0"))
					{
						// Each record becomes one object: num is the record code, id the local
						// number, name the station, bz the team count, jstime the given time, jh
						// the planned water, sj the actual water and other the remarks.
						jsonObject.put("num", waterEntity.getNum());
						jsonObject.put("id", waterEntity.getLocalNum());
						jsonObject.put("name", waterEntity.getJsZhan());
						jsonObject.put("bz", waterEntity.getSj_count());
						jsonObject.put("jstime", waterEntity.getJsTime());
						jsonObject.put("jh", waterEntity.getY_water());
						jsonObject.put("sj", waterEntity.getSj_water());
						jsonObject.put("other", waterEntity.getOther());
						jsonArray.put(jsonObject);

					}
				}
				if (jsonArray.length() > 0)
				{
					data = jsonArray.toString();
					String webModel = sharePrefBaseData.getWebModel();
					// With no web mode stored, nothing is sent.
					if (webModel != null)
					{
						// Web modes 3, 6 and 7 get a SubmitReceiver created with 409, the same
						// code passed to the task.
						if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
						{
							submitReciver = new SubmitReceiver(409, this);
						}
						else
						{
							submitReciver = null;
						}

						WaterSaveAsync waterSaveAsync = new WaterSaveAsync(this, new ResultListener<String>()
						{

							@Override
							public void success(String data)
							{
								try
								{

									if (data != null && data.length() > 0)
									{
										JSONObject resultObject = new JSONObject(data);
										String resultString = resultObject.optString("result", "404");
										if (resultString != null)
										{
											if (resultString.equals("0000"))
											{
												JSONArray array = resultObject.optJSONArray("data");
												if (array != null && array.length() > 0)
												{
													// The returned rows update the stored records of
													// trainNum. This callback does not redraw the
													// screen; new states appear after the next load.
													dbFunction.updateWaterList(array, trainNum);
												}
												else
												{
													showDialog("数据异常，未找到对应的array数据");
												}

											}
											else
											{
												// Any result other than 0000 shows the server's
												// error text, or a default when that text is empty.
												String errorStr = resultObject.optString("error");
												if (errorStr == null || errorStr.length() <= 0)
												{
													errorStr = "数据已返回，但发生未知错误";
												}
												showDialog(errorStr);

											}

										}
										else
										{
											showDialog("数据异常，未找到对应的result");
										}

									}
									else
									{
										showDialog("服务端反馈数据为空");
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus error)
							{

								try
								{
									showDialog("网络服务失败，请重试！\n" + error.getResult() + ":" + error.getError());
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

						}, submitReciver, 409);
						// Parameters are trainNum, the value of getCurrentTrainAllNo, sfTime, cid
						// and the JSON payload.
						waterSaveAsync.setParam(trainNum, sharePrefBaseData.getCurrentTrainAllNo(), sfTime, cid, data);
						waterSaveAsync.execute("正在提交上水信息，请稍等……");
					}

				}

			}
			else
			{
				showDialog("数据不存在···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
		
	}
	
	
	@SuppressWarnings("deprecation")
	private void loadLocalDB(boolean isWebSearch)
	{
		try
		{
			// Cleared first, so that if nothing loads the edit handlers find null and do nothing.
			isSave = null;
			// Reads the plan for the current trainNum and sfTime from dbf.
			infoList = dbf.getWaterInfoList(trainNum, sfTime);
			if (infoList != null && infoList.size() > 0)
			{
				// The first record is shown and position is reset to 0; cid and isSave follow this
				// record.
				WaterInfoEntity info = infoList.get(0);
				position = 0;
				// 数据绑定
				if (info != null)
				{
					cid = info.getCid();
					txt_water_station.setText(info.getJsZhan());
					txt_water_code.setText(info.getNum());
					txt_water_date.setText(info.getJsTime());
					txt_water_team.setText(info.getSj_count());
					txt_water_need.setText(info.getY_water());
					txt_water_true.setText(info.getSj_water());
					txt_water_remarks.setText(info.getOther());
					isSave = info.getState();
					// A null or 0 state shows as not submitted, in red; any other state shows as
					// submitted, in green.
					if (isSave == null || isSave.equals("0"))
					{
						txt_water_state.setText("未提交");
						txt_water_state.setTextColor(getResources().getColor(R.color.cff6364));
					}
					else
					{
						txt_water_state.setText("已提交");
						txt_water_state.setTextColor(getResources().getColor(R.color.green));
					}
					txt_water_error.setText(info.getError());
				}

				
				Log.e("aaasja",infoList.toString());
				// One name per record, in list order; a null record or null station name becomes
				// an empty string, so changeStation indexes line up.
				waterStations = new String[infoList.size()];
				for (int i = 0; i < infoList.size(); i++)
				{
					WaterInfoEntity en = infoList.get(i);
					
					String engine = "";

					if (en != null)
					{
						engine = en.getJsZhan();

					}

					if (engine != null)
					{
						waterStations[i] = engine;
					}
					else
					{
						waterStations[i] = "";
					}
				}
				
				// The panel and submit button become visible, and the horizontal list gets a new
				// adapter over infoList.
				LinearLayout_data.setVisibility(View.VISIBLE);
				btn_water_submit.setVisibility(View.VISIBLE);
				// 数据适配
				waterAdapter = new WaterInfoAdapter(WaterMainActivity.this, infoList);
				horizontalListView.setAdapter(waterAdapter);
			}
			else
			{
				LinearLayout_data.setVisibility(View.GONE);
				btn_water_submit.setVisibility(View.GONE);
				// With no rows, a search from waterSearch falls through to a server fetch. A
				// reload after a fetch reports that nothing was found.
				if (isWebSearch)
				{
					waterWebSearch(null);
				}
				else
				{
					showDialog("数据库中未找到相应数据···");
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

/**
 * 加载上水计划数据
 */
public void loadWaterData()
{
	try
	{
		// Fetches the plan of trainNum and sfTime, which the caller must already have set through
		// getTextStr. Success hands the response to saveDB; failure hides the panel and submit
		// button.
		String webModel = sharePrefBaseData.getWebModel();
		if (webModel != null)
		{
			// Same receiver rule as for submissions, but with code 406, also passed to the task.
			if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
			{
				submitReciver = new SubmitReceiver(406, this);
			}
			else
			{
				submitReciver = null;
			}

			WaterLoadAsync loadAsync = new WaterLoadAsync(this, new ResultListener<String>()
			{

				@Override
				public void success(String data)
				{
					saveDB(data);
				}

				@Override
				public void failure(ResultStatus error)
				{

					try
					{
						showDialog("网络服务失败，请重试！\n" + error.getResult() + ":" + error.getError());
						LinearLayout_data.setVisibility(View.GONE);
						btn_water_submit.setVisibility(View.GONE);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}, submitReciver, 406);
			loadAsync.setParam(trainNum, sfTime);
			loadAsync.execute("正在获取上水计划信息，请稍等……");
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	
}
 
	/**
	 * 上水车次数据存储数据库
	 */
	private void saveWaterTrains(String result)
	{

		try
		{

			// Only a non-empty data array is stored. When the database save reports success, the
			// two messages are queued in order: first the toast, then the rebuild of the train
			// picker array from the database.
			if (result != null && result.length() > 0)
			{
				JSONObject resultObject = new JSONObject(result);
				JSONArray dataArray = resultObject.optJSONArray("data");
				if (dataArray != null && dataArray.length() > 0)
				{
					if(dbFunction.saveWaterTrains(dataArray, sharePrefBaseData.getCurrentEmployeeTeam())){
						mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
						mHandler.sendEmptyMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL);
					}
				}

				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
	
/**
 * 加载上水车次数据信息
 */
private void loadWaterTrains()
{
	try
	{
		// Fetches the team-related train list, with the same receiver rule and code 406. Failure
		// hides the data panel and submit button.
		String webModel = sharePrefBaseData.getWebModel();
		if (webModel != null)
		{
			if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
			{
				submitReciver = new SubmitReceiver(406, this);
			}
			else
			{
				submitReciver = null;
			}

			WaterTrainLoadAsync loadAsync = new WaterTrainLoadAsync(this, new ResultListener<String>()
			{

				@Override
				public void success(String data)
				{
					saveWaterTrains(data);
				}

				@Override
				public void failure(ResultStatus error)
				{

					try
					{
						showDialog("网络服务失败，请重试！\n" + error.getResult() + ":" + error.getError());
						LinearLayout_data.setVisibility(View.GONE);
						btn_water_submit.setVisibility(View.GONE);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}, submitReciver, 406);
			loadAsync.setParam();
			loadAsync.execute("正在获取上水相关车次信息，请稍等……");
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	
}
 
	/**
	 * Purpose: 返回单击事件
	 * 
	 * @param v
	 */
	public void finishBtn(View v)
	{
		try
		{
			finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 日期选择 */
	public void selectData(View v)
	{
		try
		{
			// Sends the picked date to the search field; the picker opens on ca.
			dateType = true;
			new DatePickerDialog(thisContext, AlertDialog.THEME_HOLO_LIGHT, listener,
					ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// 初始化布局
	private void initView()
	{
		try
		{
			// ca is taken once here, so the latest allowed date stays at the day the screen was
			// created.
			instence = this;
			ca = Calendar.getInstance();
			// 数据加载(从数据库获取)
			dbf = new DBFunction(getApplicationContext());

			// 详细信息
			txt_water_station = (TextView) findViewById(R.id.txt_water_station);// 给水站
			txt_water_code = (TextView) findViewById(R.id.txt_water_code);// 给水编号
			txt_water_date = (TextView) findViewById(R.id.txt_water_date);// 给水时间
			txt_water_team = (TextView) findViewById(R.id.txt_water_team);// 编组人数
			txt_water_need = (TextView) findViewById(R.id.txt_water_need);// 应上水
			txt_water_true = (TextView) findViewById(R.id.txt_water_true);// 实际上水
			txt_water_remarks = (TextView) findViewById(R.id.txt_water_remarks);// 备注
			txt_water_state = (TextView) findViewById(R.id.txt_water_state);// 状态
			txt_water_error = (TextView) findViewById(R.id.txt_water_error);// 错误提示
			btn_water_submit = (Button) findViewById(R.id.btn_water_submit);// 提交按钮

			water_serach_time = (TextView) findViewById(R.id.water_serach_time);
			// The search date starts as DateUtil.getToday().
			water_serach_time.setText(DateUtil.getToday());
			// 数据布局
			food_center = (TableLayout) findViewById(R.id.food_center);
			horizontalListView = (HorizontalListView) findViewById(R.id.water_info_list);
			LinearLayout_data = (LinearLayout) findViewById(R.id.LinearLayout_data);

			food_center.setVisibility(View.VISIBLE);
			// The inherited menu button opens the help menu built in showMenu.
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					showMenu(v);
				}
				
			});
			
			train_num_text = (TextView)findViewById(R.id.train_num_text);
			train_num_text.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					changeWaterTrainNum(59);
				}
				
			});
			// Starts with the train number last chosen, kept in sharePrefBaseData.
			train_num_text.setText(sharePrefBaseData.getCurrentWaterTrain());
			
			// If the team's trains are already stored, only the picker array is built, through
			// mHandler. Otherwise they are fetched from the server.
			List<WaterTrainNumEntity> dataList = dbFunction.getWaterTrains(sharePrefBaseData.getCurrentEmployeeTeam());
			if(dataList !=null && dataList.size() >0){
				mHandler.sendEmptyMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL);
			}else{
				getWaterTrainsBtn(null);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// 车次修改
	private void changeWaterTrainNum(final int typeInt)
	{
		
		// Without train numbers the user is told to update basic data instead of seeing an empty
		// list.
		if(waterTrainNums!=null&&waterTrainNums.length>0){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择车次");
			builder.setItems(waterTrainNums, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						dialog.dismiss();
						// The choice is shown and saved as the current water train. The panel and
						// submit button are hidden, so data for the new train appears only after
						// the next search.
						train_num_text.setText(waterTrainNums[which]);
						sharePrefBaseData.setCurrentWaterTrain(waterTrainNums[which]);
						LinearLayout_data.setVisibility(View.GONE);
						btn_water_submit.setVisibility(View.GONE);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			builder.create();
			builder.show();
			
			
		}else{
			showDialog("缺少上水相关的基础数据，请更新基础数据···");
		}
	
		
	}
	
	/**
	 * 获取日期控件和车次显示控件的数据信息
	 */
	private void getTextStr()
	{
		// Must run before any plan load, since both loads and the local search key on these two
		// fields.
		sfTime = water_serach_time.getText().toString();
		trainNum = train_num_text.getText().toString();
	}

	
	/**
	 * 从网络获取数据按钮
	 * 
	 * @param v
	 */
	public void waterWebSearch(View v)
	{
		try
		{
			// Unlike waterSearch, there is no empty check here; the request uses whatever the
			// fields hold.
			getTextStr();
			loadWaterData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/** 从数据库获取数据按钮 */
	public void waterSearch(View v)
	{

		try
		{
			getTextStr();
			// Both keys must be non-empty before the database is read. loadLocalDB(true) then
			// falls back to the server when nothing matches.
			if (sfTime == null || sfTime.length() <= 0 || trainNum == null || trainNum.length() <= 0)
			{
				showDialog("加载本地数据时，始发日期与车次不能为空···");
				return;
			}
			loadLocalDB(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	//获取水相关车次信息
	public void getWaterTrainsBtn(View v){
		
		try
		{
			// Also called from initView when no trains are stored for the team.
			loadWaterTrains();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		super.onActivityResult(arg0, arg1, arg2);
	}



	/**
	 * 右上角菜单
	 * 
	 * @param view
	 */
	public void showMenu(View view) {
		try
		{
			// A new PopMenu is built on each tap. Item index 0 shows the operating steps and index
			// 1 the notes.
			menu = new PopMenu(this);
			String[] items = { "操作步骤","注意事项" };
			menu.addItems(items);

			menu.showAsDropDown(view);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
					menu.dismiss();
					System.out.println(arg2);
					switch (arg2) {
						case 0:
							showLocationInfo();
							break;

						case 1:
							showProblemInfo();
							break;
					}

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void showProblemInfo() {
		String msg = "";
		// Joining the null literal writes the text null, so the first item reads 9999:null,
		// matching the result:error form of the failure dialogs.
		msg += "问题1：错误信息提示" + 9999 + ":" + null + "；"
				+ "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		msg += "\n问题2：错误信息提示" + 9999 + ":" + "逻辑调用客户端失败；";
		msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		msg += "\n问题3：其它错误提示；";
		msg += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		msg += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		// Both help dialogs are closed with their single button.
		CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "注意事项");

	}

	/**
	 * 显示操作步骤
	 */
	public void showLocationInfo() {
		String msg = "";
		msg += "步骤1：选择上水车次、始发日期，点击查询按钮，用来查询本班组当前车次的上水计划；";
		msg += "\n步骤2：如果已经获取过对应的计划，直接加载手机本机数据；";
		msg += "\n步骤3：如果缺少上水车次，可点击更新上水车次按钮，获取相关的车次信息；";
		msg += "\n步骤4：每条数据只能提交一次，且以地面系统的实际数据为准，如需修改，可在地面系统进行修改；";
		msg += "\n步骤5：由于该功能的实时性，请及时发送相关信息；";
		msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
		CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "操作步骤");

	}

	// 选择给水站并显示对应的上水信息
	public void changeStation(View v)
	{
		try
		{
			// Re-reads infoList so that edits saved through dbf show up. The picked index maps
			// into it correctly only while the database returns records in the order waterStations
			// was built from.
			infoList  = dbf.getWaterInfoList(trainNum, sfTime); 
			new AlertDialog.Builder(this).setTitle("请选择给水站")
					.setItems(waterStations, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Same binding as loadLocalDB, applied to the picked record, and
							// position is moved to it.
							isSave = null;
							WaterInfoEntity info = infoList.get(which);
							position = which;
							// 数据绑定
							if (info != null)
							{
								cid = info.getCid();
								txt_water_station.setText(info.getJsZhan());
								txt_water_code.setText(info.getNum());
								txt_water_date.setText(info.getJsTime());
								txt_water_team.setText(info.getSj_count());
								txt_water_need.setText(info.getY_water());
								txt_water_true.setText(info.getSj_water());
								txt_water_remarks.setText(info.getOther());
								isSave = info.getState();
								if (isSave == null || isSave.equals("0"))
								{
									txt_water_state.setText("未提交");
									txt_water_state.setTextColor(getResources().getColor(R.color.cff6364));
								}
								else
								{
									txt_water_state.setText("已提交");
									txt_water_state.setTextColor(getResources().getColor(R.color.green));
								}
								txt_water_error.setText(info.getError());
							}

							dialog.dismiss();
				}
			}).show();
		}
		catch (Exception e)
		{
			Log.e("akjs", e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * 日期单击事件
	 * @param v
	 */
	public void changeWaterDate(View v){
		
		try
		{
			// Sends the picked date to the shown record's given time instead of the search field.
			dateType = false;
			new DatePickerDialog(thisContext, AlertDialog.THEME_HOLO_LIGHT, listener,
					ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * 实际编组修改按钮事件
	 * 
	 * @param v
	 */
	public void changeTeam(final View v)
	{
		try
		{
			// A null state means no record is shown, so the tap is ignored. State 0 allows
			// editing; any other state tells the user to use the ground system.
			if (isSave == null)
			{
				return;
			}
			if ("0".equals(isSave))
			{
				
				// 弹出自定义布局框
				try
				{
					final EditText et = new EditText(thisContext);
					et.setHint("请输入修改信息");
					et.setInputType(InputType.TYPE_CLASS_TEXT);
					// The clicked view must be a TextView; its text is shown as the old value in
					// the dialog title.
					String old = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.ic_preference_single_normal_1);
					new AlertDialog.Builder(thisContext).setTitle("实际编组：" + old).setIcon(android.R.drawable.ic_menu_info_details).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								// Empty input is refused with a toast. Otherwise the screen field,
								// the record in infoList and its database row are updated
								// together.
								String strings = et.getText().toString();
								// 判断修改内容是否合法
								if (strings.equals(""))
								{
									Toast.makeText(thisContext, "修改内容不能为空！", Toast.LENGTH_LONG).show();
								}
								else
								{
									txt_water_team.setText(strings);
									WaterInfoEntity info = infoList.get(position);
									info.setSj_count(strings);
									dbf.saveWaterInfoEntity(info);
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}).setNegativeButton("取消", null).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showDialog("当前数据已提交，如需修改，请登录地面系统···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 应上水修改按钮事件
	 * 
	 * @param v
	 */
	public void changeWaterNeed(final View v)
	{
		try
		{
			// Same guard as changeTeam: nothing shown, editable, or already submitted.
			if (isSave == null)
			{
				return;
			}
			if ("0".equals(isSave))
			{
				// 弹出自定义布局框
				try
				{
					final EditText et = new EditText(thisContext);
					et.setHint("请输入修改信息");
					et.setInputType(InputType.TYPE_CLASS_TEXT);
					String old = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.ic_preference_single_normal_1);
					new AlertDialog.Builder(thisContext).setTitle("应上水：" + old).setIcon(android.R.drawable.ic_menu_info_details).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								String strings = et.getText().toString();
								// 判断修改内容是否合法
								if (strings.equals(""))
								{
									Toast.makeText(thisContext, "修改内容不能为空！", Toast.LENGTH_LONG).show();
								}
								else
								{
									txt_water_need.setText(strings);
									WaterInfoEntity info = infoList.get(position);
									info.setY_water(strings);
									dbf.saveWaterInfoEntity(info);
									// Puts the same object back at position; the list already
									// holds it.
									infoList.set(position, info);
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}).setNegativeButton("取消", null).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showDialog("当前数据已提交，如需修改，请登录地面系统···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 实际上水修改按钮事件
	 * 
	 * @param v
	 */
	public void changeWaterTrue(final View v)
	{
		try
		{
			// Same guard as changeTeam, applied to the actual-water count.
			if (isSave == null)
			{
				return;
			}
			if ("0".equals(isSave))
			{
				// 弹出自定义布局框
				try
				{
					// Builds a check grid from getMapData, which also replaces adapterBase and
					// restores the checks saved in the record's imgs string.
					LayoutInflater mLayoutInflater = LayoutInflater.from(thisContext);
					View foodView = mLayoutInflater.inflate(R.layout.water_gridview, null);
					final GridView water_gridview = (GridView) foodView .findViewById(R.id.waterGridView);
					
					// entity is captured here, so the confirm button saves to this record even if
					// position changes while the dialog is open.
					final WaterInfoEntity entity = infoList.get(position);
					data_list = getMapData(entity);
					String[] from = { "image", "text" };
					int[] to = { R.id.image, R.id.text };
					// 生成适配器的Item和动态数组对应的元素
					adapterBase.sim_adapter = new SimpleAdapter(thisContext, data_list, R.layout.water_gridview_item, from, to);
					// 添加并且显示
					water_gridview.setAdapter(adapterBase.sim_adapter);
					adapterBase.sim_adapter.notifyDataSetChanged();
					// 添加消息处理
					water_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						// Inside this listener, position is the grid index and hides the field of
						// the same name.
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							try
							{
								Log.e(tag, "position:" + position);

								// Toggles the tapped item between 0 and 1 and swaps its image. All
								// three results are then rebuilt from the whole gItem array, not
								// just the tapped item.
								int gItemi = adapterBase.gItem[position];
								Map<String, Object> map = data_list.get(position);

								// 设置是否处于选中状态
								if (gItemi == 0)
								{
									adapterBase.gItem[position] = 1;
									map.put("image", R.drawable.wd_grid_check_on);
								}
								else
								{
									adapterBase.gItem[position] = 0;
									map.put("image", R.drawable.wd_grid_check_off);
								}
								adapterBase.sim_adapter.notifyDataSetChanged();

								adapterBase.otherTextStr = "";
								// 区分选中状态和未选中状态回显值
								int selectedCount = 0;
								adapterBase.otherTextCount = "";
								// Example: with three items and the second and third checked,
								// otherTextStr becomes B/C from their names, otherTextCount
								// becomes 0@#1@#1, and waterNum becomes 2.
								for (int i = 0; i < adapterBase.gItem.length; i++)
								{
									int item = adapterBase.gItem[i];
									if (item == 1)
									{
										selectedCount += 1;
										String type = adapterBase.iconName[i];

										// 其他备注（将显示的内容进行叠加）
										if (adapterBase.otherTextStr != null && adapterBase.otherTextStr.length() > 0)
										{
											adapterBase.otherTextStr = adapterBase.otherTextStr + "/" + type;
										}
										else
										{
											adapterBase.otherTextStr = adapterBase.otherTextStr + type;
										}
									}
									// 记录各项选中状态(0~未选中，1~已选中)

									if (i == 0)
									{
										adapterBase.otherTextCount = adapterBase.otherTextCount + item;
									}
									else
									{
										adapterBase.otherTextCount = adapterBase.otherTextCount + countStr + item;
									}

								}
								
								adapterBase.waterNum = "" + selectedCount;
								Log.e(tag, "waterNum:" + adapterBase.waterNum);
								Log.e(tag, "otherTextStr:" + adapterBase.otherTextStr);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					});
					
					String old = ((TextView) v).getText().toString();
					new AlertDialog.Builder(thisContext).setTitle("实际上水数："+old).setIcon(android.R.drawable.ic_menu_info_details).setView(foodView).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								// Saves the count of checked items as the actual water, the joined
								// names as remarks, and the state string as imgs, which getMapData
								// parses the next time the dialog opens.
								String strings = adapterBase.waterNum;
								// 判断修改内容是否合法
								if (strings.equals(""))
								{
									Toast.makeText(thisContext, "修改内容不能为空！", Toast.LENGTH_LONG).show();
								}
								else
								{
									txt_water_true.setText(strings);
									txt_water_remarks.setText(adapterBase.otherTextStr);
									entity.setOther(adapterBase.otherTextStr);
									entity.setImgs(adapterBase.otherTextCount);
									
									
									entity.setSj_water(strings);
									dbf.saveWaterInfoEntity(entity);
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}).setNegativeButton("取消", null).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showDialog("当前数据已提交，如需修改，请登录地面系统···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 备注修改按钮事件
	 * 
	 * @param v
	 */
	public void changeRemarks(final View v)
	{
		try
		{
			// Same guard as changeTeam, applied to the remarks.
			if (isSave == null)
			{
				return;
			}
			if ("0".equals(isSave))
			{
				// 弹出自定义布局框
				try
				{
					final EditText et = new EditText(thisContext);
					et.setHint("请输入修改信息");
					et.setInputType(InputType.TYPE_CLASS_TEXT);
					String old = ((TextView) v).getText().toString();
					et.setBackgroundResource(R.drawable.ic_preference_single_normal_1);
					new AlertDialog.Builder(thisContext).setTitle("备注：" + old).setIcon(android.R.drawable.ic_menu_info_details).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								String strings = et.getText().toString();
								// 判断修改内容是否合法
								if (strings.equals(""))
								{
									Toast.makeText(thisContext, "修改内容不能为空！", Toast.LENGTH_LONG).show();
								}
								else
								{
									txt_water_remarks.setText(strings);
									// Remarks typed here replace any names joined by the
									// actual-water dialog; imgs keeps its check states.
									WaterInfoEntity info = infoList.get(position);
									info.setOther(strings);
									dbf.saveWaterInfoEntity(info);
								}

							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}).setNegativeButton("取消", null).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showDialog("当前数据已提交，如需修改，请登录地面系统···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 提交计划按钮事件
	 * 
	 * @param v
	 */
	public void submitPlan(View v)
	{
		try
		{
			// Submits only the shown record, and only while its state is 0.
			if (isSave == null)
			{
				return;
			}
			if ("0".equals(isSave))
			{
				submitBtn(position);
			}
			else
			{
				showDialog("当前数据已提交，如需修改，请登录地面系统···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 显示备注数据
	 * 
	 * @param entity
	 * @return
	 */
	public List<Map<String, Object>> getMapData(WaterInfoEntity entity)
	{

		// 初始化
		adapterBase = new AdapterBase();
		// adapterBase was replaced on the line above, so gItem, icon and iconName come from a
		// fresh instance.
		data_list = new ArrayList<Map<String, Object>>();

		String imgs = "";
		String[] split_imgs = null;
		boolean isCheck = false;
		if (entity != null)
		{
			imgs = entity.getImgs();
			if (imgs != null && imgs.length() > 0)
			{
				// Saved checks are used only when the string splits into exactly as many parts as
				// there are icon names. Otherwise every item shows its default icon and gItem
				// keeps its initial values.
				split_imgs = imgs.split(countStr);
				if (split_imgs != null && split_imgs.length > 0 && split_imgs.length == adapterBase.iconName.length)
				{
					isCheck = true;
				}
			}
		}
		for (int i = 0; i < adapterBase.iconName.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			if (!isCheck)
			{
				// 用icon和title数组构建Map数组
				map.put("image", adapterBase.icon[i]);
			}
			else
			{
				// A part equal to 1 shows as checked and sets gItem to 1; any other part shows as
				// unchecked with 0.
				String split_str = split_imgs[i];
				if (split_str != null && split_str.equals("1"))
				{
					map.put("image", R.drawable.wd_grid_check_on);
					adapterBase.gItem[i] = 1;
				}
				else
				{
					map.put("image", R.drawable.wd_grid_check_off);
					adapterBase.gItem[i] = 0;
				}
			}
			map.put("text", adapterBase.iconName[i]);
			data_list.add(map);

		}
		return data_list;
	}

	/**
	 * 列表中单独提交主方法
	 * 
	 * @param position
	 */
	public void submitBtn(final int position)
	{

		// Sends the single record at position. On success it stores the returned code and error on
		// that record and marks it submitted.
		try
		{
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			if (infoList != null && infoList.size() > 0)
			{
				// 获取相应位置的存储实体类
				final WaterInfoEntity waterEntity = infoList.get(position);
				// 存储数据
				jsonObject = new JSONObject();
				String state = waterEntity.getState();
				String jsTime = waterEntity.getJsTime();

				// A record without a given time, or whose given time is 无, is refused before
				// anything is packed.
				if (jsTime == null || jsTime.length() <= 0 || jsTime.equals("无"))
				{
					showDialog("请选择给水日期···");
					return;
				}

				
				if (state != null && state.equals("0"))
				{
					// The record's own start date and plan id replace sfTime and cid, so the
					// request names the plan the record was stored under.
					sfTime = waterEntity.getSf_time();
					cid = waterEntity.getCid();
					try
					{
						jsonObject.put("num", waterEntity.getNum());
						jsonObject.put("id", waterEntity.getLocalNum());
						jsonObject.put("name", waterEntity.getJsZhan());
						jsonObject.put("bz", waterEntity.getSj_count());
						jsonObject.put("jstime", jsTime);
						jsonObject.put("jh", waterEntity.getY_water());
						jsonObject.put("sj", waterEntity.getSj_water());
						jsonObject.put("other", waterEntity.getOther());
						jsonArray.put(jsonObject);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				if (jsonArray.length() > 0)
				{
					data = jsonArray.toString();
					String webModel = sharePrefBaseData.getWebModel();
					if (webModel != null)
					{
						if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
						{
							submitReciver = new SubmitReceiver(409, this);
						}
						else
						{
							submitReciver = null;
						}

						WaterSaveAsync waterSaveAsync = new WaterSaveAsync(this, new ResultListener<String>()
						{

							@Override
							public void success(String data)
							{
								try
								{

									if (data != null && data.length() > 0)
									{
										JSONObject resultObject = new JSONObject(data);
										String resultString = resultObject.optString("result", "404");
										if (resultString != null)
										{
											if (resultString.equals("0000"))
											{
												JSONArray array = resultObject.optJSONArray("data");
												if (array != null && array.length() > 0)
												{
													// Only the first returned row is read, matching the
													// single record sent.
													JSONObject jsonObject = array.optJSONObject(0);
													if (jsonObject != null)
													{
														String num = jsonObject.optString("num");
														String id = jsonObject.optString("id");
														String errorStr = jsonObject.optString("error");
														// If num and id are present, num and error are
														// copied to the record. An empty error means
														// success: state 1, green text and a toast.
														// Otherwise the error is shown. In both cases the
														// record is then written back with
														// updateWaterEntity.
														if (isStrNotEmpty(num) && isStrNotEmpty(id))
														{
															waterEntity.setNum(num);
															waterEntity.setError(errorStr);
															if(TextUtils.isEmpty(errorStr)){
																//提交成功
																txt_water_code.setText(num);
																txt_water_state.setTextColor(getResources().getColor(R.color.green));
																txt_water_state.setText("已提交");
																waterEntity.setState("1");
																Toast.makeText(WaterMainActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
															}else{
																
																showDialog(errorStr);
															}
															// 更新数据
															dbf.updateWaterEntity(waterEntity);
															
														}
														else
														{
															showDialog("上水提交异常，更新数据库失败");
														}
													}
													else
													{
														showDialog("数据异常，返回数据内容为空");
													}
												}
												else
												{
													showDialog("数据异常，返回数据内容为空");
												}

											}
											else
											{
												String errorStr = resultObject.optString("error");
												if (errorStr == null || errorStr.length() <= 0)
												{
													errorStr = "数据已返回，但发生未知错误";
												}
												showDialog(errorStr);

											}

										}
										else
										{
											showDialog("数据异常，未找到对应的result");
										}

									}
									else
									{
										showDialog("服务端反馈数据为空");
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus error)
							{

								try
								{
									showDialog("网络服务失败，请重试！\n" + error.getResult() + ":" + error.getError());
									String errorStr = error.getError();
									// A failure whose text contains 重复 is taken to mean the record
									// is already on the server, so it is marked 1 and saved as
									// submitted.
									if (errorStr != null && errorStr.length() > 0 && errorStr.indexOf("重复") != -1)
									{
										//提交失败数据已存在
										waterEntity.setState("1");
										dbf.updateWaterEntity(waterEntity);
										txt_water_state.setText("已提交");
										txt_water_state.setTextColor(getResources().getColor(R.color.green));
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

						}, submitReciver, 409);
						// Unlike submitBtn(View), the train numbers come from sharePrefBaseData's
						// current water train and current train, not from trainNum.
						waterSaveAsync.setParam(sharePrefBaseData.getCurrentWaterTrain(), sharePrefBaseData.getCurrentTrain(), sfTime, cid, data);
						waterSaveAsync.execute("正在提交上水信息，请稍等……");
					}

				}

			}
			else
			{
				showDialog("数据不存在···");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	
	private void bindSpinner()
	{

	}

}
