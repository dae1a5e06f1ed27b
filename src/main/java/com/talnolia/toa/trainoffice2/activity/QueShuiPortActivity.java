/*
 * Runs the screen where a crew member fills in and submits the notice that its dialogs call a
 * water-shortage notice (缺水通知), then saves it locally as a history entry. onCreate builds the
 * Handler, binds the views and queues WHAT_SELECTED_MODEL. initData then fills the train and
 * station lists, and getModelData, on a worker thread, builds the template into model and
 * modelEditData. Every later edit (unit dialogs, long-click rows, station picks) changes
 * modelEditData, model or selectStation and posts WHAT_MODEL_REFERSH with three flags, which
 * rebuild the main-unit, copy-unit and content containers. submit reads the text back out of those
 * containers through nowData and getCon and uploads it with UploadKeYunAsync.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.QueShuiAdapter;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadKeYunAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.entity.EntityUnits;
import com.talnolia.toa.trainoffice2.entity.QueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.view.MyEditText;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.view.ViewLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity is also the long-click listener for the main-unit and copy-unit containers;
 * onLongClick switches on the view id to turn their units into deletable rows.
 */
public class QueShuiPortActivity extends BaseActivity implements
		View.OnLongClickListener {
	/**
	 * 当前实例
	 */
	public static QueShuiPortActivity instence = null;

	private String tag = "QueShuiPortActivity";

	Intent getIntent = null;

	QueShuiAdapter queAdapter = null;

	LinearLayout LinearLayout_data = null;

	LinearLayout LinearLayout_all = null;

	HorizontalListView horizontalListView = null;

	/**
	 * Water-plan rows for the current water train. getAllStations and waterLocalSearch reload it,
	 * and its order fixes the order of stations.
	 */
	List<WaterPlanEntity> list = null;

	DealFile dealFile = null;

	GetJsonFromHttp getJsonFromHttp = null;

	SubmitReceiver submitReciver = null;

	MessageUpdate messageUpdate;

	private TextView train_num_text;// 已选车次

	private TextView dbstation;// 前方站

	/**
	 * Train numbers for the current employee team, in the order the database returns them. A null
	 * entity or a null number becomes "", so the array has no null slots.
	 */
	private String[] waterTrainNums;

	/**
	 * Index i matches row i of list. The index chosen in a picker is what changeStation stores
	 * under the "ID"-prefixed key.
	 */
	private String[] stations;// 上水站列表

	/**
	 * Keys come from units() as prefix plus ((i+1)*j), for example "oSkey-1", with the picked
	 * station name as value; changeStation adds "ID" plus the same key holding the station index
	 * as a string. getModelData recreates the map, and onDestroy nulls it.
	 */
	private Map<String, String> selectStation;

	/**
	 * After the first showMainUnit, showOtherUnit and showContent, each field of model has lost
	 * its "title:" prefix. getUnits and the delete dialog treat it as the source list of units.
	 */
	private QueShuiEntity model;// 模板数据
	private QueShuiEntity modelEditData;// 模板数据，用于显示

	private ViewLayout mainView;
	private ViewLayout otherView;
	private ViewLayout contentView;
	private EditText ps;

	String[] listFiles = null;
	DBFunction dbf = null;

	/**
	 * Reallocated on every showContent with one slot per "#@" segment, so slot i lines up with
	 * splitResult[i].
	 */
	private String[] myInput = null;

	private ArrayList<String> comRuleList = new ArrayList<String>();
	/**
	 * The EditTexts that showContent adds, in the order they appear in the content container; it
	 * is rebuilt on each showContent.
	 */
	private ArrayList<EditText> contentEdit;
	private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();

	/**
	 * onActivityResult writes the base class's dateStr here when requestCode is 0.
	 */
	TextView water_serach_time = null;

	private View add_main_unit_btn;
	private View add_other_unit_btn;
	private View del_main_unit_btn;
	private View del_other_unit_btn;

	/**
	 * Pixel width of the display, read once in onCreate. Line widths are derived from it as
	 * (screenWidth - 60) / 7 * 4; for example, 720 gives 660 / 7 = 94 in integer division, times 4
	 * = 376.
	 */
	private int screenWidth;

	/**
	 * Runs parallel to unitsStr: selected[i] is the check state of unitsStr[i] in the multi-choice
	 * dialog of unitsDialog, which keeps it current on each click.
	 */
	boolean[] selected;

	String[] unitsStr;// 单位名称

	/**
	 * The list view of the most recent unitsDialog, taken from the AlertDialog before it is shown.
	 * The positive button reads it.
	 */
	ListView lv;

	/**
	 * All 25 slots use the unchecked drawable. getMapData uses them when the current text holds no
	 * coach selection.
	 */
	int[] icon = { R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
			R.drawable.wd_grid_check_off };

	/**
	 * These five labels follow coaches 1 to 20 in the grid. getMapData maps them to positions 21
	 * to 25 in this order.
	 */
	String extraItem1 = "加1";
	String extraItem2 = "加2";
	String extraItem3 = "加3";
	String extraItem4 = "加4";
	String extraItem5 = "加5";

	/**
	 * Grid labels in position order; index i is the label written back into the coach text when
	 * position i is checked.
	 */
	String[] iconName = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
			extraItem1, extraItem2, extraItem3, extraItem4, extraItem5 };

	/**
	 * Check state per grid position, 1 for checked and 0 for unchecked, parallel to iconName.
	 * getMapData resets it, and the grid click listener toggles it.
	 */
	int[] gItem = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0 };

	/**
	 * Scratch marks filled by getMapData: "1" at position p-1 for each coach number p parsed from
	 * the current text.
	 */
	String[] strList = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };

	SimpleAdapter sim_adapter;
	List<Map<String, Object>> data_list;

	/**
	 * Initial text of the coach picker. getMapData treats it like empty input, and submit rejects
	 * it because it contains "点击".
	 */
	String strClick = "点击选择车厢号";

	/**
	 * Slash-joined labels of the checked coaches, for example "3/加1". It is rebuilt on each grid
	 * click and read by the dialog's confirm button.
	 */
	String otherTextStr = "";
	String countStr = "@#";

	/**
	 * Passed to saveEntityKeYunHistory after a successful upload. init replaces the initial value
	 * with dbFunction.getLongTime().
	 */
	long timeLong = 100000;

	/**
	 * 
	 * 初始化Handler
	 * 
	 */
	private void initHandler() {
		// The Handler is created on the thread that calls this method, the main thread when called
		// from onCreate, so every case below runs on the UI thread even when a worker thread or
		// upload callback posts the message.
		try {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// The dialog's only button dismisses it and finishes the activity.
					case WhatHandler.MODEL_NO:
						try {
							CommonUtil.showDialog(QueShuiPortActivity.this,
									"模板数据加载失败，请重试···", false, "关闭", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											QueShuiPortActivity.this.finish();
										}
									}, null, null, "错误提示");
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.WHAT_SELECTED_MODEL:
						// Queued by onCreate. It starts the worker thread that builds the
						// template.
						getModelData();
						break;
					case WhatHandler.WHAT_MODEL_DATA_ERROR:
						dismissDialog();
						showDialog("模板数据有误，请重新更新缺水通知模板");
						break;
					// msg.obj is "main,other,content"; "0" skips that section and any other value
					// rebuilds it. If the string has fewer parts, every flag from the failing
					// index on keeps its default of true: "0,1" gives false, true and then true,
					// because rs[2] throws.
					case WhatHandler.WHAT_MODEL_REFERSH:
						String params = (String) msg.obj;
						boolean isRefersh1 = true;
						boolean isRefersh2 = true;
						boolean isRefersh3 = true;
						try {
							String[] rs = params.split(",");
							isRefersh1 = (rs[0].equalsIgnoreCase("0") ? false : true);
							isRefersh2 = (rs[1].equalsIgnoreCase("0") ? false : true);
							isRefersh3 = (rs[2].equalsIgnoreCase("0") ? false : true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						showModel(model, isRefersh1, isRefersh2, isRefersh3);

						break;

					case WhatHandler.WHAT_SUBMIT_FAILURE:
						// msg.obj carries "result:error" from the upload's ResultStatus.
						showDialog("缺水通知提交失败, 请重试!\n" + ((String) msg.obj));
						break;
					case WhatHandler.WHAT_SUBMIT_SUCCESS:
						showDialogFinish("缺水通知提交成功,即将关闭当前界面!");
						break;
					// arg2 == 1 shows a modal dialog and any other value shows a long toast.
					// save() sends arg1 0 and arg2 1, so it gets the dialog.
					case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:

						dismissDialog();

						String tip = (String) msg.obj;

						if (msg.arg2 == 1) {
							Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:" + tip);
							showDialog(tip);
						} else {
							try {
								Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:" + tip);
								Toast.makeText(QueShuiPortActivity.this, tip, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					// Unlike the success case, this case tests arg1, not arg2, to choose between
					// dialog and toast.
					case WhatHandler.WHAT_GET_MESSAGE_FAILED:

						dismissDialog();
						String tip2 = (String) msg.obj;

						if (msg.arg1 == 1) {
							showDialog(tip2);
						} else {
							try {
								Toast.makeText(QueShuiPortActivity.this, tip2, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
						// Reloads the file-name list of the SMS directory through DealFile and
						// does nothing else.
						try {
							listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case WhatHandler.WHAT_STR_TIP:
						try {
							Toast.makeText(QueShuiPortActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				};
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the base activity's dialog with id DATE_DIALOG; failures only print a stack trace.
	 */
	public void selectData(View view) {

		try {
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before the base class's two-argument onCreate, which also receives the
		// screen title.
		setContentView(R.layout.activity_que_shui_port);

		super.onCreate(savedInstanceState, "缺水通知填报界面");

		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;

		dbf = new DBFunction(getApplicationContext());

		QueShuiPortActivity.instence = this;

		// mHandler must exist before init and before the message below is sent.
		initHandler();

		init();

		// Only queued: the main-thread Handler runs it after onCreate returns, so initData below
		// has already filled waterTrainNums and stations by then.
		mHandler.sendEmptyMessage(WhatHandler.WHAT_SELECTED_MODEL);

		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (QueShuiPortActivity.instence == this) {
			QueShuiPortActivity.instence = null;
		}
		// Dropping model and selectStation lets a late refresh hit the catch blocks instead of
		// drawing stale state.
		model = null;
		selectStation = null;
	};

	/**
	 * Loads team train numbers and the station list. If no stations exist for the current water
	 * train, both panels are hidden and showDialogFinish shows its message; any exception is only
	 * printed.
	 */
	private void initData() {
		try {
			List<WaterTrainNumEntity> trainNum = dbFunction.getWaterTrains(sharePrefBaseData
					.getCurrentEmployeeTeam());

			if (trainNum != null && trainNum.size() > 0) {

				waterTrainNums = new String[trainNum.size()];

				for (int i = 0; i < trainNum.size(); i++) {
					String ts = "";
					WaterTrainNumEntity entity = trainNum.get(i);

					if (entity != null) {
						ts = entity.getTrainNum();
					}

					if (ts != null) {
						waterTrainNums[i] = ts;
					} else {
						waterTrainNums[i] = "";
					}
				}
			}

			stations = getAllStations();

			if (stations != null && stations.length > 0) {

				LinearLayout_all.setVisibility(View.VISIBLE);

			} else {

				LinearLayout_data.setVisibility(View.GONE);

				LinearLayout_all.setVisibility(View.GONE);

				showDialogFinish("该车次不存在相关信息，返回上一页，并获取对应车次的上水计划···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called after a train pick leaves no stations. It only shows the finishing dialog.
	 */
	private void reLoadStates() {
		try {
			showDialogFinish("该上水车次不存在相应的上水站，请返回上一页，重新加载相应的上水计划···");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地数据查询
	 * 
	 * @param view
	 */
	public void waterLocalSearch(View view) {
		try {
			list = dbf.getWaterPlanList(sharePrefBaseData.getCurrentWaterTrain());

			if (list != null && list.size() > 0) {

				LinearLayout_data.setVisibility(View.VISIBLE);

				LinearLayout_all.setVisibility(View.VISIBLE);

				queAdapter = new QueShuiAdapter(this, list);

				horizontalListView.setAdapter(queAdapter);

			} else {

				LinearLayout_data.setVisibility(View.GONE);

				LinearLayout_all.setVisibility(View.VISIBLE);

				showDialog("该车次不存在上水计划，请返回上一页，并获取对应车次的网络数据!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		try {

			// Sets the base class field activityCls; its meaning is defined outside this class.
			activityCls = 3;

			LinearLayout_data = (LinearLayout) findViewById(R.id.LinearLayout_data);

			LinearLayout_all = (LinearLayout) findViewById(R.id.LinearLayout_all);

			horizontalListView = (HorizontalListView) findViewById(R.id.water_info_list);

			water_serach_time = (TextView) findViewById(R.id.water_serach_time);

			btn_back.setVisibility(View.VISIBLE);

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			train_num_text = (TextView) findViewById(R.id.train_num_text);

			train_num_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeTrainNumLocal();
				}
			});

			dbstation = (TextView) findViewById(R.id.dbstation);

			// nowData compares against this exact placeholder to decide whether a front station
			// was chosen, so both strings must change together.
			dbstation.setText("请选择前方站");
			dbstation.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(QueShuiPortActivity.this);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("请选择车站");
					// The dialog shows whatever stations holds when it is clicked; the picked name
					// only goes into this TextView, not into selectStation.
					builder.setItems(stations, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.dismiss();

							dbstation.setText(stations[item]);
						}

					});

					AlertDialog dialog = builder.create();

					dialog.show();

				}
			});

			// The four buttons share unitsDialog; the codes are 0 add main, 1 add copy, 2 delete
			// main and 3 delete copy.
			add_main_unit_btn = (View) findViewById(R.id.add_main_unit_btn);
			add_main_unit_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					unitsDialog(0);
				}
			});

			add_other_unit_btn = (View) findViewById(R.id.add_other_unit_btn);
			add_other_unit_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					unitsDialog(1);
				}
			});

			del_main_unit_btn = (View) findViewById(R.id.del_main_unit_btn);
			del_main_unit_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					unitsDialog(2);
				}
			});

			del_other_unit_btn = (View) findViewById(R.id.del_other_unit_btn);
			del_other_unit_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					unitsDialog(3);
				}
			});

			mainView = (ViewLayout) findViewById(R.id.main_unit_ll);

			otherView = (ViewLayout) findViewById(R.id.other_unit_ll);
			// Long-clicking either container calls onLongClick, which replaces its contents with
			// deletable rows.
			mainView.setOnLongClickListener(this);
			otherView.setOnLongClickListener(this);

			contentView = (ViewLayout) findViewById(R.id.content_unit_ll);

			ps = (EditText) findViewById(R.id.ps);

			btn_main_menu.setVisibility(View.VISIBLE);

			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showMenu(v);
				}
			});

			// Replaces the initial timeLong with the database value used when the history row is
			// saved.
			timeLong = dbFunction.getLongTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the grid data for the coach picker from the picker's current text and sets gItem to
	 * match it. For example, "3/加2" marks strList[2] through "3" and strList[21] through the
	 * mapped "22", so positions 2 and 21 show checked. Numbers outside 1 to 25 are ignored. A part
	 * that is not a number throws NumberFormatException before any map is added, and the catch
	 * returns the still-empty list.
	 */
	public List<Map<String, Object>> getMapData(String inputText) {
		int i;
		data_list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		try {

			boolean isSelect = false;

			// The arrays are fields shared with the grid's click listener, so they are cleared on
			// each call before new input is parsed.
			for (int k = 0; k < strList.length; k++) {
				strList[k] = "0";
				gItem[k] = 0;
			}

			if (inputText != null && inputText.length() > 0
					&& !inputText.equals(strClick)) {
				String[] strs = inputText.split("/");

				if (strs != null && strs.length > 0) {
					for (int j = 0; j < strs.length; j++) {
						String str = strs[j];

						if (str != null && str.length() > 0) {
							isSelect = true;

							if (str.equals(extraItem1)) {
								strs[j] = "21";
							} else if (str.equals(extraItem2)) {
								strs[j] = "22";
							} else if (str.equals(extraItem3)) {
								strs[j] = "23";
							} else if (str.equals(extraItem4)) {
								strs[j] = "24";
							} else if (str.equals(extraItem5)) {
								strs[j] = "25";
							}

							int pos = Integer.parseInt(strs[j]);
							if (pos > 0 && pos <=strList.length)
							{
								strList[pos - 1] = "1";
							}
						}
					}
				}
			}

			// Seeds the confirm result with the current text, so pressing confirm without touching
			// the grid keeps the old selection.
			otherTextStr = isSelect ? inputText : "";

			for (i = 0; i < iconName.length; i++) {
				map = new HashMap<String, Object>();
				// With no selection the unchecked icons are used and gItem stays all zeros from
				// the reset above.
				if (isSelect == false) {
					map.put("image", icon[i]);
				} else {
					String iC = strList[i];
					if (iC != null && iC.equals("1")) {
						map.put("image", R.drawable.wd_grid_check_on);
						gItem[i] = 1;
					} else {
						map.put("image", R.drawable.wd_grid_check_off);
						gItem[i] = 0;
					}
				}

				map.put("text", iconName[i]);
				data_list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data_list;
	}

	/**
	 * Builds the entity from the screen, then uploads it only when the web model preference is
	 * non-null and none of main, copy or content still holds a "点击" prompt such as "点击输入站" or
	 * "点击选择车厢号". On success the entity is saved with state 1 and the success dialog follows; on
	 * failure the error text goes to the failure dialog.
	 */
	public void submit(View view) {
		try {

			final EntityKeYunHistory dianbao = nowData();

			String carNoModel = sharePrefBaseData.getWebModel();

			if (carNoModel != null) {
				// Only these web model values get a SubmitReceiver; for all others the upload
				// receives null.
				if (carNoModel.equals("3") || carNoModel.equals("6")
						|| carNoModel.equals("7")) {
					submitReciver = new SubmitReceiver(120, this);
				} else {
					submitReciver = null;
				}

				if (dianbao != null) {
					String main = dianbao.getD_Main();
					String other = dianbao.getD_Other();
					String content = dianbao.getD_Content();
					if (main != null && main.indexOf("点击") == -1 && other != null && other.indexOf("点击") == -1
							&& content != null && content.indexOf("点击") == -1) {
						UploadKeYunAsync updateKeYunAsync = new UploadKeYunAsync(

						this, new ResultListener<String>() {

							@Override
							public void success(String result) {
								try {
									dianbao.setD_State(1);
									dbf.saveEntityKeYunHistory(dianbao, timeLong);
									mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void failure(ResultStatus errorResult) {
								mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE,
										errorResult.getResult() + ":" + errorResult.getError()).sendToTarget();
							}
						}, submitReciver, 120, 2);

						updateKeYunAsync.setParam(dianbao);
						updateKeYunAsync.execute("正在提交缺水通知，请稍等……");
					} else {
						showDialog("输入的信息存在异常，请重新填选···");
					}

				} else {
					showDialog("输入的信息存在异常，请重新填选···");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads list for the current water train as a side effect and maps each row to getJsZhan(),
	 * using "无" for a null row. Returns null when there are no rows or when the query throws.
	 */
	private String[] getAllStations() {
		try {
			String[] strs = null;

			list = dbf.getWaterPlanList(sharePrefBaseData.getCurrentWaterTrain());

			if (list != null && list.size() > 0) {

				strs = new String[list.size()];

				for (int i = 0; i < list.size(); i++) {
					String ts = "无";
					WaterPlanEntity pen = list.get(i);

					if (pen != null) {
						ts = pen.getJsZhan();
					}

					strs[i] = ts;
				}
			}

			return strs;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Lets the user switch the current water train. Train numbers are loaded here only if initData
	 * found none. A pick is stored in preferences, shown, and used to reload stations; then either
	 * all three sections are rebuilt or reLoadStates runs.
	 */
	public void changeTrainNumLocal() {
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(QueShuiPortActivity.this);

			builder.setIcon(android.R.drawable.ic_dialog_info);

			builder.setTitle("请选择车次");

			if (waterTrainNums == null || waterTrainNums.length == 0) {

				List<WaterTrainNumEntity> trainNum = dbFunction.getWaterTrains(sharePrefBaseData
						.getCurrentEmployeeTeam());

				if (trainNum != null && trainNum.size() > 0) {

					waterTrainNums = new String[trainNum.size()];

					for (int i = 0; i < trainNum.size(); i++) {
						String ts = "";

						WaterTrainNumEntity entity = trainNum.get(i);

						if (entity != null) {
							ts = entity.getTrainNum();
						}

						if (ts != null) {

							waterTrainNums[i] = ts;
						} else {
							waterTrainNums[i] = "";
						}
					}
				}
			}

			builder.setItems(waterTrainNums, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();

						sharePrefBaseData.setCurrentWaterTrain(waterTrainNums[which]);

						train_num_text.setText(sharePrefBaseData.getCurrentWaterTrain());

						stations = getAllStations();

						if (stations != null && stations.length > 0) {

							mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,1,1")
									.sendToTarget();

						} else {

							reLoadStates();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取模板详情
	 */
	private void getModelData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The template is a fixed JSON literal. org.json accepts its single-quoted
					// keys and values. Each field holds "title:body", and "#@" marks where an
					// input goes, followed by a marker word for the kind of input.
					JSONObject j1 = new JSONObject("{'content':'内容:#@年月日经过贵站的#@次列车，#@号车严重缺水。','title':'缺水通知','other':'通知站:#@站','main':'通知:严重缺水'}");

					// Both objects start as identical copies. model keeps the template and
					// modelEditData holds the lists the user edits.
					modelEditData = new QueShuiEntity();

					model = new QueShuiEntity();

					model.setD_Content(j1.optString("content", ""));
					model.setD_Main(j1.optString("main", ""));
					model.setD_Other(j1.optString("other", ""));
					model.setD_title(j1.optString("title", ""));

					modelEditData.setD_Content(j1.optString("content", ""));
					modelEditData.setD_Main(j1.optString("main", ""));
					modelEditData.setD_Other(j1.optString("other", ""));
					modelEditData.setD_title(j1.optString("title", ""));

					// Runs on this worker thread only if initData left stations empty.
					if (stations == null || stations.length <= 0) {
						stations = getAllStations();
					}

					// A fresh map drops every earlier station pick before the first rebuild.
					selectStation = new HashMap<String, String>();

					if (model != null) {

						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,1,1")
						.sendToTarget();
					} else {
						mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Rebuilds modelEditData's copy list from model's list and puts data in place of the
	 * placeholders: "(班组所在段)" becomes the department name, "(班组所在局)" the bureau name, "(事发局)" and
	 * "(处理站所在局)" the bureau code of the station behind the first "ID"-prefixed key, and "(相关局)"
	 * the codes of the stations in a picked range. A comma follows each unit written except the
	 * last index. A placeholder unit skipped by continue, or a "(相关局)" unit with no ID keys,
	 * writes nothing at all.
	 */
	private void getUnits() {
		try {
			String[] others = model.getD_Other().split(",");
			int count = others.length;

			modelEditData.setD_Other("");

			for (int i = 0; i < count; i++) {
				if (others[i].contains("(班组所在段)")) {
					modelEditData.setD_Other(modelEditData.getD_Other()
							+ others[i].replace("(班组所在段)", sharePrefBaseData.getDeptName()));

					if (i < count - 1) {
						modelEditData.setD_Other(modelEditData.getD_Other() + ",");
					}
				} else if (others[i].contains("(相关局)")) {

					Set<String> key = selectStation.keySet();
					String station = "";

					// 获取已选上水车站
					if (key != null && key.size() > 0) {

						// Which two keys become start and end follows HashMap iteration order, not
						// the order the pickers were shown in.
						ArrayList<String> inputKey = new ArrayList<String>();

						for (String s : key) {
							if (s.startsWith("IDmSkey-")) {
								inputKey.add(s);
							}
						}

						int startPos = -1;
						int EndPos = -1;
						if (inputKey.size() > 0) {
							startPos = Integer.parseInt(selectStation.get(inputKey.get(0)));
							EndPos = Integer.parseInt(selectStation.get(inputKey.get(1)));
						}
						if (startPos != -1) {

							// The range is end-exclusive. With positions 2 and 5, stations 2, 3
							// and 4 are looked up; bureau codes A, A and B give "A、B", because a
							// code already contained in the string is skipped.
							for (int j = startPos; j < EndPos; j++) {
								TimeOnlineEntity tOne = dbFunction
										.getTimeByStationName(stations[j]);

								if (!station.contains(tOne.getBureauCode())) {
									if (!station.equalsIgnoreCase("")) {
										station += "、";
									}

									station += tOne.getBureauCode();
								}
							}

							modelEditData.setD_Other(modelEditData.getD_Other()
									+ station
									+ others[i].replace("(相关局)", ""));

							if (i < count - 1) {
								modelEditData.setD_Other(modelEditData.getD_Other() + ",");
							}
						}

					} else {
						modelEditData.setD_Other(modelEditData.getD_Other() + others[i]);

						if (i < count - 1) {
							modelEditData.setD_Other(modelEditData.getD_Other() + ",");
						}
					}
				} else if (others[i].contains("(事发局)")) {

					Set<String> key = selectStation.keySet();

					// 获取已选上水车站
					if (key != null && key.size() > 0) {

						String id = null;

						for (String s : key) {
							// Takes the first key containing "IDmSkey-" in HashMap iteration
							// order.
							if (s.contains("IDmSkey-")) {
								id = s;
								break;
							}
						}

						// 未选上水车站时跳过该单位
						if (id == null) {
							continue;
						}

						int pos = Integer.parseInt(selectStation.get(id));

						TimeOnlineEntity tOne = dbFunction
								.getTimeByStationName(stations[pos]);

						modelEditData.setD_Other(modelEditData.getD_Other()
								+ others[i].replace("(事发局)",
										tOne.getBureauCode()));

						if (i < count - 1) {
							modelEditData.setD_Other(modelEditData.getD_Other()
									+ ",");
						}

					} else {
						modelEditData.setD_Other(modelEditData.getD_Other()
								+ others[i]);

						if (i < count - 1) {
							modelEditData.setD_Other(modelEditData.getD_Other()
									+ ",");
						}
					}
				} else if (others[i].contains("(处理站所在局)")) {

					Set<String> key = selectStation.keySet();

					// 获取已选上水车站
					if (key != null && key.size() > 0) {

						String id = null;

						for (String s : key) {
							if (s.contains("IDmSkey-")) {
								id = s;
								break;
							}
						}

						// 未选上水车站时跳过该单位
						if (id == null) {
							continue;
						}

						int pos = Integer.parseInt(selectStation.get(id));

						TimeOnlineEntity tOne = dbFunction
								.getTimeByStationName(stations[pos]);

						modelEditData.setD_Other(modelEditData.getD_Other()
								+ others[i].replace("(处理站所在局)",
										tOne.getBureauCode()));

						if (i < count - 1) {
							modelEditData.setD_Other(modelEditData.getD_Other()
									+ ",");
						}

					} else {
						modelEditData.setD_Other(modelEditData.getD_Other()
								+ others[i]);

						if (i < count - 1) {
							modelEditData.setD_Other(modelEditData.getD_Other()
									+ ",");
						}
					}
				} else if (others[i].contains("(班组所在局)")) {
					modelEditData.setD_Other(modelEditData.getD_Other()
							+ others[i].replace("(班组所在局)", sharePrefBaseData.getBureauName()));

					if (i < count - 1) {
						modelEditData.setD_Other(modelEditData.getD_Other() + ",");
					}
				} else {
					modelEditData.setD_Other(modelEditData.getD_Other() + others[i]);

					if (i < count - 1) {
						modelEditData.setD_Other(modelEditData.getD_Other() + ",");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The train label is updated on every refresh; each flag then rebuilds its own container from
	 * scratch.
	 */
	private void showModel(QueShuiEntity model, boolean isRefersh1,
			boolean isRefersh2, boolean isRefersh3) {
		try {
			train_num_text.setText(sharePrefBaseData.getCurrentWaterTrain());
			if (isRefersh1) {
				showMainUnit();
			}
			if (isRefersh2) {
				showOtherUnit();
			}
			if (isRefersh3) {
				showContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMainUnit() {
		try {
			mainView.removeAllViews();

			// Only the first call sees the "title:" prefix. The template's main "通知:严重缺水" sets the
			// title to "通知" and both copies to "严重缺水". With more than one colon only the second
			// part is kept, so "a:b:c" gives "b".
			if (model.getD_Main().contains(":")) {
				TextView title = (TextView) findViewById(R.id.main_unit_title_text);
				String[] strs = model.getD_Main().split(":");

				title.setText(strs[0]);

				model.setD_Main(strs[1]);

				modelEditData.setD_Main(strs[1]);
			}

			// When the copy list holds a bureau placeholder, units() adds a "确定" TextView to the
			// main container whose click runs getUnits; nowData strips that word again.
			if (model.getD_Other().contains("(相关局)") || model.getD_Other().contains("(事发局)")
					|| model.getD_Other().contains("(班组所在局)")) {
				units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", true);
			} else {
				units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showOtherUnit() {
		try {
			otherView.removeAllViews();

			// The template's copy field "通知站:#@站" gives the title "通知站" and the body "#@站".
			if (model.getD_Other().contains(":")) {
				TextView title = (TextView) findViewById(R.id.other_unit_title_text);
				String[] strs = model.getD_Other().split(":");

				title.setText(strs[0]);

				model.setD_Other(strs[1]);

				modelEditData.setD_Other(strs[1]);
			}

			// 去除空单位

			if (modelEditData.getD_Other().contains("(班组所在段)")) {
				String[] units = modelEditData.getD_Other().split(",");

				String other = null;
				for (int i = 0; i < units.length; i++) {
					if (units[i].length() > 0) {

						if (units[i].contains("(班组所在段)")
								&& sharePrefBaseData.getDeptName() != null) {
							units[i] = units[i].replace("(班组所在段)",
									sharePrefBaseData.getDeptName());
						}

						if (other == null) {
							other = units[i];
						} else {
							other += "," + units[i];
						}
					}
				}

				if (other != null) {
					modelEditData.setD_Other(other);
				}
			}

			// The copy section uses the "oSkey-" key prefix and refreshes only itself, and it
			// never gets the confirm word.
			units(otherView, modelEditData.getD_Other(), "0,1,0", "oSkey-", false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showContent() {
		try {
			contentView.removeAllViews();

			// After the title is cut off, the template content is "#@年月日经过贵站的#@次列车，#@号车严重缺水。",
			// which splits on "#@" into "", "年月日经过贵站的", "次列车，" and "号车严重缺水。".
			if (model.getD_Content().contains(":")) {
				TextView title = (TextView) findViewById(R.id.content_unit_title_text);
				String[] strs = model.getD_Content().split(":");

				title.setText(strs[0]);

				model.setD_Content(strs[1]);
			}

			// Same line width as units(): the screen width less 60 pixels, times 4/7 in integer
			// steps.
			int screen_len = (screenWidth - 4 * 15) / 7 * 4;

			String content = model.getD_Content();

			Calendar calendar = new GregorianCalendar();

			String[] splitResult = content.split("#@");

			int count = splitResult.length;

			int start = 0;

			// When content does not start with "#@", segment 0 is text before the first input and
			// is not rendered, because the loop starts at 1.
			if (!content.startsWith("#@")) {
				start = 1;
			}

			myInput = new String[count];

			contentEdit = new ArrayList<EditText>();

			for (int i = start; i < count; i++) {
				// Each non-empty segment starts with a marker that selects one input widget.
				// Whatever text remains in the segment is added after the widget through
				// fixTextView.
				if (splitResult[i].length() > 0) {

					// 年月日
					if (splitResult[i].startsWith("年月日")) {
						// Default date text uses an unpadded month and day, while the picker below
						// pads both to two digits, for example month 3 to "03".
						String dt = calendar.get(Calendar.YEAR) + "年"
								+ (calendar.get(Calendar.MONTH) + 1) + "月"
								+ calendar.get(Calendar.DAY_OF_MONTH) + "日";

						if (myInput[i] != null) {
							dt = myInput[i];
						} else {
							myInput[i] = dt;
						}

						final TextView y = setTextView(dt);
						y.setTextColor(getResources().getColor(R.color.orange));

						// The marker is removed so that only the text after it, for example
						// "经过贵站的", is drawn as static text.
						splitResult[i] = splitResult[i].replace("年月日", "");

						y.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									final Calendar c = Calendar.getInstance();
									new DatePickerDialog(QueShuiPortActivity.this,
											AlertDialog.THEME_HOLO_LIGHT,
											new DatePickerDialog.OnDateSetListener() {

												@Override
												public void onDateSet(DatePicker view,
														int year, int monthOfYear,
														int dayOfMonth) {
													try {
														String mon = (monthOfYear + 1) + "";
														String days = (dayOfMonth + "");
														String dt = year
																+ "年"
																+ (mon.length() < 2 ? "0"
																		+ mon : (monthOfYear + 1))
																+ "月"
																+ (days.length() < 2 ? "0"
																		+ days : days) + "日";
														y.setText(dt);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
											c.get(Calendar.DAY_OF_MONTH)).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						contentView.addView(y);

						LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());
					}

					// 站
					else if (splitResult[i].startsWith("站")) {

						// The picker only changes this TextView's text; the segment keeps its "站"
						// marker, so the marker is drawn after it.
						final TextView y = setTextView("输入站");
						y.setTextColor(getResources().getColor(R.color.orange));

						y.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								AlertDialog.Builder builder = new AlertDialog.Builder(QueShuiPortActivity.this);
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setTitle("请选择车站");
								builder.setItems(stations,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int item) {
												dialog.dismiss();

												y.setText(stations[item]);
											}

										});

								AlertDialog dialog = builder.create();

								dialog.show();

							}
						});

						contentView.addView(y);
					}

					// 车次
					else if (splitResult[i].startsWith("次列车")) {
						// The train EditText starts with the current water train. The marker is
						// not removed here, so "次列车，" is drawn after it.
						String dt = sharePrefBaseData.getCurrentWaterTrain();

						if (myInput[i] != null) {
							dt = myInput[i];
						} else {
							myInput[i] = sharePrefBaseData.getCurrentWaterTrain();

						}

						EditText ed = setEditView(dt, 0);
						contentView.addView(ed);
						contentEdit.add(ed);

						LogUtil.logInfo(getClass(), "车次;contentEdit.size=" + contentEdit.size());
					}

					// 数字输入，格式(N-最小值-最大值[-联动序号])
					else if (splitResult[i].startsWith("(N")) {
						// Format (N-min-max[-link]): "(N-1-30)辆" gives limits "(N", "1", "30", a
						// numeric field with bounds 1 and 30, and the text "辆". Any other part
						// count gives a numeric field without bounds.
						int iPos = splitResult[i].indexOf(")");
						String ns = splitResult[i].substring(0, iPos + 1);
						splitResult[i] = splitResult[i].replace(ns, "");
						String[] limits = ns.replace(")", "").split("-");

						String dt = null;
						if (myInput[i] != null) {
							dt = myInput[i];
						}

						if (limits != null && (limits.length == 3 || limits.length == 4)) {
							if (limits.length == 3) {
								EditText ed = setEditView(dt, 1, Integer.parseInt(limits[1]),
										Integer.parseInt(limits[2]));

								contentView.addView(ed);

								contentEdit.add(ed);
							} else if (limits.length == 4) {
								EditText ed = setEditView(dt, 1, Integer.parseInt(limits[1]),
										Integer.parseInt(limits[2]), Integer.parseInt(limits[3]));

								contentView.addView(ed);

								contentEdit.add(ed);
							}
						} else {
							EditText ed = setEditView(dt, 1);

							contentView.addView(ed);

							contentEdit.add(ed);
						}

						LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
					}

					// L
					else if (splitResult[i].startsWith("(L")) {
						// Format (L-a-b-...): "(L-a-b-c)" gives items a, b and c, shows b, stores
						// a in myInput and lets the user pick any item. With fewer than two items
						// no widget is added.
						int iPos = splitResult[i].indexOf(")");
						String ns = splitResult[i].substring(0, iPos + 1);
						splitResult[i] = splitResult[i].replace(ns, "");
						ns = ns.replace("(L-", "");
						ns = ns.replace(")", "");

						final String[] selectItems = ns.split("-");
						if (selectItems != null && selectItems.length > 1) {

							final TextView t = setTextView(selectItems[1]);
							t.setTextColor(getResources().getColor(R.color.orange));

							myInput[i] = selectItems[0];

							t.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									changeList(t, selectItems);
								}
							});

							contentView.addView(t);
						}
					}

					// 车厢号
					else if (splitResult[i].startsWith("号车")) {

						// Coach picker. A click opens a grid built from the current text, and
						// confirm writes the slash-joined checked labels back into this TextView.
						TextView t = setTextView(strClick);

						t.setTextColor(getResources().getColor(R.color.orange));

						t.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								try {
									final String ocntent = ((TextView) v).getText()
											.toString();
									LayoutInflater factory = LayoutInflater
											.from(QueShuiPortActivity.this);
									final View view = factory.inflate(
											R.layout.water_gridview, null);

									GridView gridView = (GridView) view
											.findViewById(R.id.waterGridView);

									getMapData(ocntent);

									String[] from = { "image", "text" };

									int[] to = { R.id.image, R.id.text };

									sim_adapter = new SimpleAdapter(
											QueShuiPortActivity.this, data_list,
											R.layout.water_gridview_item, from, to);

									// 配置适配器

									gridView.setAdapter(sim_adapter);

									sim_adapter.notifyDataSetChanged();

									gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											try {

												Log.e(tag, "position:" + position);

												// The clicked item's map inside data_list is changed
												// in place, so notifyDataSetChanged redraws it
												// without a new adapter.
												int isCheck = gItem[position];

												Map<String, Object> item = new HashMap<String, Object>();

												item = data_list.get(position);

												if (isCheck == 0) {
													gItem[position] = 1;
													item.put("image",
															R.drawable.wd_grid_check_on);

												} else {
													gItem[position] = 0;
													item.put("image",
															R.drawable.wd_grid_check_off);
												}

												// 刷新数据
												sim_adapter.notifyDataSetChanged();

												otherTextStr = "";

												// Rebuilt in position order, so checking 21 and then
												// 3 still gives "3/加1".
												for (int i = 0; i < gItem.length; i++) {
													if (gItem[i] == 1) {
														String iconname = iconName[i];
														if (otherTextStr != null
																&& otherTextStr.length() > 0) {
															otherTextStr += "/"
																	+ iconname;
														} else {
															otherTextStr += iconname;
														}
													}
												}

											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});

									new AlertDialog.Builder(
											QueShuiPortActivity.this)
											.setTitle("点击选择缺水严重车厢")
											.setIcon(
													android.R.drawable.ic_menu_info_details)
											.setView(view)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

															try {
																String newOtherStr = otherTextStr;

																// An empty selection only shows a toast and leaves
																// the previous text in place.
																if (newOtherStr
																		.equals("")) {
																	Toast.makeText(
																					QueShuiPortActivity.this,
																					"修改内容不能为空！",
																					Toast.LENGTH_LONG)
																			.show();
																} else {
																	((TextView) v).setText(newOtherStr);
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													})
											.setNegativeButton("取消", null).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						contentView.addView(t);
					} else {
						// Any other segment gets a plain text field with no bounds, and its whole
						// text, marker included, is drawn after it.
						EditText ed = setEditView(null, 0, -1, -1);

						myInput[i] = null;

						contentView.addView(ed);

						contentEdit.add(ed);

						LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
					}

					ArrayList<TextView> views = fixTextView(splitResult[i], screen_len);

					Log.i("test", "splitResult[i]=" + splitResult[i] + ";i=" + i
							+ ";views.size=" + views.size());

					for (int j = 0; j < views.size(); j++) {
						TextView t = views.get(j);
						contentView.addView(t);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits text into TextViews that each fit screen_len pixels, assuming every character is as
	 * wide as "字". Example: a width of 900 against screen_len 376 with 28-pixel characters gives
	 * cha = 13, seg = 2 and fixLen = 148, so the chunks are characters 0–13, 13–26 and then the
	 * rest from 26. Text that fits is returned as the single measured view.
	 */
	private ArrayList<TextView> fixTextView(String text, int screen_len) {

		ArrayList<TextView> tlst = new ArrayList<TextView>();
		try {
			TextView e = setTextView(text);

			// This width is valid because setTextView calls measure before returning.
			int word_len = e.getMeasuredWidth();

			if (word_len > screen_len) {
				int seg = word_len / screen_len;
				int fixLen = word_len % screen_len;

				int cha = screen_len / oneCharLen();

				int i = 0;

				for (i = 0; i < seg; i++) {
					String sub = text.substring(i * cha, cha * (i + 1));

					TextView nt = new TextView(getApplicationContext());
					nt.setTextColor(getResources().getColor(R.color.blue));

					nt.setText(sub);

					tlst.add(nt);
				}

				if (fixLen > 0 && text.length() > (i * cha)) {
					String sub = text.substring(i * cha);
					TextView nt = new TextView(getApplicationContext());
					nt.setTextColor(getResources().getColor(R.color.blue));
					nt.setText(sub);

					tlst.add(nt);
				}
			} else {
				tlst.add(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tlst;
	}

	/**
	 * Width of one CJK character at the same 14sp size; fixTextView divides by it.
	 */
	private int oneCharLen() {
		TextView e = setTextView("字");
		return e.getMeasuredWidth();
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.main_unit_ll:
			try {
				String[] units = { modelEditData.getD_Main() };

				int num = units.length;

				if (modelEditData.getD_Main().contains(",")) {
					units = modelEditData.getD_Main().split(",");
					num = units.length;
				}

				// For main, rows appear only when there is more than one unit. Units containing
				// "#@" (station templates) are left out, so they cannot be deleted here.
				if (num > 1) {
					mainView.removeAllViews();

					for (int i = 0; i < num; i++) {
						if (!units[i].contains("#@")) {
							final ViewLayout otherll = new ViewLayout(getApplicationContext());
							otherll.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT));

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT, 3);
							final TextView otext = setTextView(units[i]);
							otext.setLayoutParams(params);

							ImageView iv = new ImageView(getApplicationContext());
							iv.setMaxHeight(10);
							iv.setMaxWidth(10);
							iv.setImageDrawable(getResources().getDrawable(
									R.drawable.del_btn));

							iv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// String.replace removes every occurrence of the row text and
									// leaves its comma, so deleting "B" from "A,B,C" gives "A,,C".
									// units() skips the empty item when drawing.
									mainView.removeView(otherll);
									modelEditData.setD_Main(modelEditData
											.getD_Main()
											.replace(otext.getText().toString(), ""));
								}
							});

							iv.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1));
							otherll.addView(otext);
							otherll.addView(iv);
							mainView.addView(otherll);
						}
					}

					Button btn = new Button(getApplicationContext());
					btn.setText("确定");
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The confirm button redraws only the main section from the edited
							// list.
							mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
									"1,0,0").sendToTarget();
						}
					});

					mainView.addView(btn);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// The copy container is always turned into rows, even for a single unit, and its confirm
		// button redraws only the copy section.
		case R.id.other_unit_ll:
			try {
				otherView.removeAllViews();

				String[] units = { modelEditData.getD_Other() };

				int num = units.length;

				if (modelEditData.getD_Other().contains(",")) {
					units = modelEditData.getD_Other().split(",");
					num = units.length;
				}

				for (int i = 0; i < num; i++) {
					final ViewLayout otherll = new ViewLayout(getApplicationContext());
					otherll.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT, 3);
					final TextView otext = setTextView(units[i]);
					otext.setLayoutParams(params);

					ImageView iv = new ImageView(getApplicationContext());
					iv.setMaxHeight(10);
					iv.setMaxWidth(10);
					iv.setImageDrawable(getResources()
							.getDrawable(R.drawable.del_btn));

					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							otherView.removeView(otherll);
							modelEditData.setD_Other(modelEditData.getD_Other()
									.replace(otext.getText().toString(), ""));
						}
					});

					iv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					otherll.addView(otext);
					otherll.addView(iv);
					otherView.addView(otherll);
				}

				Button btn = new Button(getApplicationContext());
				btn.setText("确定");
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
								"0,1,0").sendToTarget();
					}
				});

				otherView.addView(btn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return false;
	}

	/**
	 * Stores a station pick under key, and its index under "ID" plus key, then redraws the
	 * sections named in refresh. The pick is stored only when key already has a value, which
	 * units() sets to "点击输入站" when it draws the picker.
	 */
	private void changeStation(final String refresh, final String key) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(QueShuiPortActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);

			builder.setTitle("请选择车站");
			builder.setItems(stations, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					dialog.dismiss();

					if (selectStation.get(key) != null) {
						selectStation.remove(key);
						selectStation.remove("ID" + key);

						selectStation.put(key, stations[item]);
						selectStation.put("ID" + key, String.valueOf(item));
					}

					mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, refresh)
							.sendToTarget();
				}

			});

			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void units(ViewLayout vl, String units, final String refersh, String pres,
			boolean isRelateBureau) {
		try {

			int num = 1;

			String[] units_temp = new String[1];

			units_temp[0] = units;

			String[] minUnits = units.split(",");

			num = minUnits.length;

			int screen_len = (screenWidth - 4 * 15) / 7 * 4;

			for (int i = 0; i < num; i++) {
				if (minUnits[i].length() != 0) {

					// data
					if (minUnits[i].contains("#@")) {

						String data[] = minUnits[i].split("#@");
						int count = data.length;

						for (int j = 0; j < count; j++) {
							if (data[j].startsWith("站")) {
								String sub = null;
								if (data[j].length() > 1) {
									sub = data[j].substring(1);
								}

								TextView nt = new TextView(getApplicationContext());
								nt.setTextColor(getResources().getColor(R.color.orange));
								nt.setTextSize(14.0f);

								final String key = pres + ((i + 1) * j);

								String name = selectStation.get(key);

								// A stored pick survives rebuilds. Otherwise the prompt is shown
								// and also stored, which lets changeStation accept a later pick
								// for this key.
								if (name != null && name.trim().length() > 0) {
									nt.setText(name);
								} else {
									nt.setText("点击输入站");

									selectStation.put(key, "点击输入站");
								}

								nt.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (stations != null) {
											changeStation(refersh, key);
										}
									}
								});

								vl.addView(nt);

								if (sub != null) {
									ArrayList<TextView> views = fixTextView(sub, screen_len);

									if (views != null && views.size() > 0)
									{
										for (TextView tv : views)
										{
												vl.addView(tv);
										}
									}
								}
								
							} else if (data[j].startsWith("次列车")) {
								vl.addView(setEditView(
										sharePrefBaseData.getCurrentWaterTrain(), 0));

								ArrayList<TextView> views = fixTextView(data[j], screen_len);

								if (views != null && views.size() > 0)
								{
									for (TextView tv : views)
									{
											vl.addView(tv);
									}
								}
								
							} else {
								if (data[j].trim().length() > 0)
								{
									ArrayList<TextView> views = fixTextView("点击输入" + data[j], screen_len);

									if (views != null && views.size() > 0)
									{
										for (TextView tv : views)
										{
												vl.addView(tv);
										}
									}		
									
								}
							}

						}
					} else {
						ArrayList<TextView> views = fixTextView(minUnits[i], screen_len);

						if (views != null && views.size() > 0)
						{
							for (TextView tv : views)
							{
									vl.addView(tv);
							}
						}			
						
					}

					// A "," TextView goes between units so that getCon's plain join gives back a
					// comma list. It is added after every non-empty unit except the last index.
					if (i < num - 1) {
						vl.addView(setTextView(","));
					}
				}

			}

			// The "确定" TextView is added last, which is why nowData only strips it from the end of
			// the main text.
			if (isRelateBureau) {
				TextView btn = setTextView("确定");
				btn.setTextColor(getResources().getColor(R.color.red));

				btn.setClickable(true);

				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getUnits();

						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
								"0,1,0").sendToTarget();
					}
				});

				vl.addView(btn);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every input field shares this style. The "点击输入" hint is not part of the text, so getCon
	 * reads an empty field as "". A flags value of 1 limits the keyboard to numbers.
	 */
	private EditText setEditView(String text, int flags) {
		EditText ed = new MyEditText(getApplicationContext());
		try {

			ed.setTextColor(getResources().getColor(R.color.orange));
			ed.setBackgroundColor(getResources().getColor(R.color.white));
			ed.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ed.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ed.setGravity(Gravity.CENTER);
			ed.setTextSize(14.0f);
			ed.setHint("点击输入");

			if (text != null) {
				ed.setText(text);
			}

			if (flags == 1) {
				ed.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ed;
	}

	/**
	 * Same field plus an EditChangedListener holding the min and max bounds.
	 */
	private EditText setEditView(String text, int flags, int min, int max) {
		EditText ed = setEditView(text, flags);
		try {

			ed.addTextChangedListener(new EditChangedListener(ed, min, max));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ed;
	}

	/**
	 * Same as the bounded version, plus the link index from the fourth part of an (N-...) marker.
	 */
	private EditText setEditView(String text, int flags, int min, int max,
			int linkindex) {
		EditText ed = setEditView(text, flags);
		try {

			ed.addTextChangedListener(new EditChangedListener(ed, min, max,
					linkindex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ed;
	}

	/**
	 * Holds the bounds, link index and field given by showContent. The only callback with a body
	 * is beforeTextChanged, which records the text before each change in temp.
	 */
	class EditChangedListener implements TextWatcher {
		private int min = -1;
		private int max = -1;
		private int linkIndex = -1;
		private EditText mEditext;

		private CharSequence temp;

		public EditChangedListener(EditText e) {
			mEditext = e;
		}

		public EditChangedListener(EditText e, int imin, int imax) {
			mEditext = e;
			min = imin;
			max = imax;
		}

		public EditChangedListener(EditText e, int imin, int imax, int mlink) {
			mEditext = e;
			min = imin;
			max = imax;
			linkIndex = mlink;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Every static label is built here in blue at 14sp and measured before it is returned, so
	 * callers can read getMeasuredWidth.
	 */
	private TextView setTextView(String text) {
		TextView nt = new TextView(getApplicationContext());
		try {

			nt.setTextColor(getResources().getColor(R.color.blue));

			nt.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			nt.setTextSize(14.0f);
			nt.setText(text);
			nt.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nt;
	}

	/**
	 * Joins the text of every child in order, with link between children when link is non-null. It
	 * returns null for an empty container. Each child is cast to TextView, which covers EditText
	 * and Button, so a row container from onLongClick throws and ends the join early.
	 */
	private String getCon(ViewLayout vl, String link) {
		String unitTotal = null;
		try {

			int num = vl.getChildCount();

			if (num > 0) {
				unitTotal = "";
			}

			for (int i = 0; i < num; i++) {
				String u = ((TextView) vl.getChildAt(i)).getText().toString();

				unitTotal += u;

				if (link != null) {
					if (i < num - 1) {
						unitTotal += link;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unitTotal;
	}

	/**
	 * 0 主送 1 抄送 2 删除主送 3 删除抄送
	 * 
	 * @param funCls
	 */
	private void unitsDialog(final int funCls) {
		try {
			String title = "请选择主送单位：";

			// Delete-main candidates are the main units without "#@", all pre-checked. Delete-copy
			// uses every copy unit. Add modes list every unit from UnitsDAO and pre-check those
			// already in the list by a case-insensitive exact match.
			if (funCls == 2) {

				title = "删除主送单位：";

				String[] keys = modelEditData.getD_Main().split(",");

				ArrayList<String> keyList = new ArrayList<String>();

				if (keys != null && keys.length > 0) {

					for (int i = 0; i < keys.length; i++) {
						if (!keys[i].contains("#@")) {
							keyList.add(keys[i]);
						}
					}

					selected = new boolean[keyList.size()];
					unitsStr = new String[keyList.size()];

					for (int i = 0; i < keyList.size(); i++) {
						selected[i] = true;

						unitsStr[i] = keyList.get(i);
					}
				}

			} else if (funCls == 3) {
				title = "删除抄送单位：";

				unitsStr = modelEditData.getD_Other().split(",");
				selected = new boolean[unitsStr.length];

				for (int i = 0; i < unitsStr.length; i++) {
					selected[i] = true;
				}
			} else {
				List<EntityUnits> units = new UnitsDAO(
						getApplicationContext()).queryAll();

				if (units != null && units.size() > 0) {
					int num = units.size();

					unitsStr = new String[num];
					selected = new boolean[num];

					for (int i = 0; i < num; i++) {
						unitsStr[i] = units.get(i).getU_Name();

						String[] all;

						boolean isContain = false;

						if (funCls == 0) {
							all = modelEditData.getD_Main().split(",");
							title = "请选择主送单位：";
						} else {
							all = modelEditData.getD_Other().split(",");
							title = "请选择抄送单位：";
						}

						if (all != null && all.length > 0) {
							for (int j = 0; j < all.length; j++) {
								if (unitsStr[i].equalsIgnoreCase(all[j])) {
									isContain = true;
									break;
								}
							}
						}
						selected[i] = isContain;
					}
				}
			}

			// With no candidates only a toast is posted. The toast text depends on whether the
			// dialog was opened to add units or to delete them.
			if (unitsStr == null || unitsStr.length == 0) {
				if (funCls == 0 || funCls == 1) {
					mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP,
							"单位个数为零,请先更新单位信息").sendToTarget();
				} else {
					mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP, "可删除单位个数为零")
							.sendToTarget();
				}

			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setTitle(title)
						.setMultiChoiceItems(unitsStr, selected,
								new DialogInterface.OnMultiChoiceClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which, boolean isChecked) {
										selected[which] = isChecked;
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// Delete mode keeps the checked units, joined with commas
										// after every index except the last, so unchecking "C" in
										// A, B, C gives "A,B,". An unchecked placeholder unit is
										// also cut out of model's list; String.split takes the
										// unit text as a regular expression, and a leading comma
										// is dropped from each piece.
										if (funCls == 2 || funCls == 3) // 删除单位

										{

											String main = "";

											for (int i = 0; i < unitsStr.length; i++) {
												if (lv.getCheckedItemPositions() != null) {
													if (selected[i]) {
														main += unitsStr[i];
														if (i < unitsStr.length - 1) {
															main += ",";
														}
													} else if (unitsStr[i]
															.startsWith("(班组所在段)")
															|| unitsStr[i]
																	.startsWith("(相关局)")
															|| unitsStr[i]
																	.startsWith("(事发局)")) {
														if (funCls == 2) {
															String[] deletDate = model
																	.getD_Main()
																	.split(unitsStr[i]);

															String data = "";

															for (int d = 0; d < deletDate.length; d++) {
																if (deletDate[d]
																		.startsWith(",")) {
																	deletDate[d] = deletDate[d]
																			.substring(1);
																}

																data += deletDate[d];
															}

															model.setD_Main(data);
														} else {
															String[] deletDate = model
																	.getD_Other()
																	.split(unitsStr[i]);

															String data = "";

															for (int d = 0; d < deletDate.length; d++) {
																if (deletDate[d]
																		.startsWith(",")) {
																	deletDate[d] = deletDate[d]
																			.substring(1);
																}

																data += deletDate[d];
															}

															model.setD_Other(data);
														}
													}
												}
											}

											if (funCls == 2) {
												modelEditData.setD_Main(main);
											} else {
												modelEditData.setD_Other(main);
											}

										} else {
											// Add mode appends each checked unit not already
											// contained, with a leading comma, so adding "A" to
											// "X" gives "X,A". Each unchecked unit is removed as
											// "unit," or, failing that, as the bare text.
											for (int i = 0; i < unitsStr.length; i++) {
												if (selected[i]) {
													if (funCls == 0) {
														if (!modelEditData
																.getD_Main()
																.contains(
																		unitsStr[i])) {
															modelEditData
																	.setD_Main(modelEditData
																			.getD_Main()
																			+ ","
																			+ unitsStr[i]);
														}
													} else {
														if (!modelEditData
																.getD_Other()
																.contains(
																		unitsStr[i])) {
															modelEditData
																	.setD_Other(modelEditData
																			.getD_Other()
																			+ ","
																			+ unitsStr[i]);
														}
													}
												} else {
													if (funCls == 0) {
														if (modelEditData
																.getD_Main()
																.contains(
																		unitsStr[i]
																				+ ",")) {
															modelEditData
																	.setD_Main(modelEditData
																			.getD_Main()
																			.replace(unitsStr[i]
																					+ ",",
																					""));
														} else if (modelEditData
																.getD_Main()
																.contains(
																		unitsStr[i])) {
															modelEditData
																	.setD_Main(modelEditData
																			.getD_Main()
																			.replace(unitsStr[i],
																					""));
														}
													} else {
														if (modelEditData
																.getD_Other()
																.contains(
																		unitsStr[i]
																				+ ",")) {
															modelEditData
																	.setD_Other(modelEditData
																			.getD_Other()
																			.replace(unitsStr[i]
																					+ ",",
																					""));
														} else if (modelEditData
																.getD_Other()
																.contains(
																		unitsStr[i])) {
															modelEditData
																	.setD_Other(modelEditData
																			.getD_Other()
																			.replace(unitsStr[i],
																					""));
														}
													}
												}
											}
										}

										// Adding or deleting main units redraws only main; the
										// copy codes redraw only the copy section.
										if (funCls == 0 || funCls == 2) {
											mHandler.obtainMessage(
													WhatHandler.WHAT_MODEL_REFERSH,
													"1,0,0").sendToTarget();
										} else {
											mHandler.obtainMessage(
													WhatHandler.WHAT_MODEL_REFERSH,
													"0,1,0").sendToTarget();
										}
									}
								}).setNegativeButton("取消", null).create();

				// 获得listview
				lv = alertDialog.getListView();
				alertDialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the history screen with funCls 2, the same value nowData writes into each notice
	 * entity.
	 */
	public void historyBtn(View v) {
		Intent it1 = new Intent(this, KYJLHistoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("funCls", 2);
		it1.putExtras(bundle);
		this.startActivity(it1);
	}

	/**
	 * Shows the progress dialog and then, from a worker thread, posts the success message with
	 * arg2 = 1, so the handler closes the progress dialog and shows "保存成功". No data is written
	 * here.
	 */
	public void save(View v) {
		createDialog(true);
		new Thread(new Runnable() {
			public void run() {
				try {
					mHandler.obtainMessage(
							WhatHandler.WHAT_GET_MESSAGE_SUCCESS, 0, 1,
							"保存成功").sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Builds the notice entity from the text currently on screen, not from modelEditData, so
	 * anything typed into fields is included. If the main container holds row views from a long
	 * click, showMainUnit redraws it first so that getCon finds only TextViews.
	 */
	private EntityKeYunHistory nowData() {
		EntityKeYunHistory dianbao = new EntityKeYunHistory();
		try {
			String main = "";
			String other = "";
			String content = "";

			for (int i = 0; i < mainView.getChildCount(); i++) {
				if (!(mainView.getChildAt(i) instanceof TextView)) {
					showMainUnit();
					break;
				}
			}

			main = getCon(mainView, null);
			other = getCon(otherView, null);

			content = getCon(contentView, null);

			String beizhu = ps.getText().toString().trim();

			if (beizhu != null && !beizhu.equalsIgnoreCase("")) {
				// A non-empty remark is appended to the content as " 备注:" plus the trimmed text.
				content += " 备注:" + beizhu;
			}

			// 判断是否含相关局、事发局或班组所在局
			if (model.getD_Other().contains("(相关局)") || model.getD_Other().contains("(事发局)")
					|| model.getD_Other().contains("(班组所在局)")) {
				if (main != null && main.endsWith("确定")) {
					main = main.substring(0, main.length() - "确定".length())
							.trim();
				} else {
					main = main.trim().trim();
				}

			} else {
				main = main.trim().trim();
			}

			dianbao.setD_Main(main);

			String TelCode = telCode();

			// funCls 2 matches the value historyBtn passes to the history screen.
			dianbao.setFunCls(2);
			dianbao.setD_Other(other.trim());
			dianbao.setD_title(model.getD_title());
			// The key comes from the base class's telCode().
			dianbao.setD_Key(TelCode);
			dianbao.setD_EID(sharePrefBaseData.getCurrentEmployee());
			dianbao.setD_User(sharePrefBaseData.getCurrentEmployeeName());
			dianbao.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());
			dianbao.setD_Content(content);
			dianbao.setD_TrainNum(sharePrefBaseData.getCurrentWaterTrain());

			String presetStation = dbstation.getText().toString();

			// The placeholder text from init means no front station was picked, which is sent as
			// "".
			if (presetStation != null && !presetStation.equalsIgnoreCase("请选择前方站")) {
				dianbao.setD_dbstation(dbstation.getText().toString());
			} else {
				dianbao.setD_dbstation("");
			}

			Calendar calendar = new GregorianCalendar();

			dianbao.setD_Date(dbFunction.getTimeNow(2));

			String station1 = "";
			String station2 = "";

			// From and to stations are the first two "mSkey-" keys in HashMap iteration order;
			// without such keys both stay "".
			if (selectStation != null) {
				Set<String> key = selectStation.keySet();

				ArrayList<String> inputKey = new ArrayList<String>();

				for (String s : key) {
					if (s.startsWith("mSkey-")) {
						inputKey.add(s);
					}

					Log.e(tag, "nowData-s:" + s);
				}

				// 获取已选上水车站
				if (inputKey.size() > 0) {

					station1 = selectStation.get(inputKey.get(0));

					station2 = selectStation.get(inputKey.get(1));

				}
			}

			dianbao.setD_Fromstation(station1);
			dianbao.setD_Tostation(station2);
			// State 0 at build time; submit sets 1 only after the upload succeeds.
			dianbao.setD_State(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dianbao;
	}

	/**
	 * Lets the user pick one item and shows it in tv; myInput is not touched.
	 */
	private void changeList(final TextView tv, final String[] slectItems) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(QueShuiPortActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);

			builder.setTitle("请选择");
			builder.setItems(slectItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					dialog.dismiss();

					tv.setText(slectItems[item]);
				}

			});

			AlertDialog dialog = builder.create();

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		try {
			switch (keyCode) {
			// Back finishes the activity directly and the method returns false; every other key
			// goes to the base class.
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			try {
				// Request code 0 copies the base class's dateStr into the search-time label.
				water_serach_time.setText(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Opens a two-item popup from v. Position 0 shows the steps dialog and position 1 the notes
	 * dialog, and the popup is dismissed before either opens.
	 */
	public void showMenu(View v) {
		try {

			menu = new PopMenu(this);

			ArrayList<String> menuList = new ArrayList<String>();

			menuList.add("操作步骤");
			menuList.add("注意事项");
			String[] menuItems = new String[2];
			for (int i = 0; i < menuItems.length; i++) {
				menuItems[i] = menuList.get(i);
			}

			menu.addItems(menuItems);
			menu.showAsDropDown(v);

			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					menu.dismiss();
					System.out.println(position);
					switch (position) {
					case 0:
						showLocationInfo();
						break;
					case 1:
						showProblemInfo();
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Joins three question-and-answer pairs and a closing note about weak signal into one message,
	 * shown in a dialog titled "注意事项" with a single close button.
	 */
	public void showProblemInfo() {

		String message = "";
		String problem1 = "问题1：错误信息提示9999:null；";
		message += problem1;

		String answer1 = "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		message += answer1;

		String problem2 = "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		message += problem2;

		String answer2 = "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		message += answer2;

		String problem3 = "\n问题3：其它错误提示；";
		message += problem3;

		String answer3 = "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		message += answer3;

		String beizhu = "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		message += beizhu;

		CommonUtil.showDialog(QueShuiPortActivity.this, message, true, null,
				null, "关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "注意事项");
	}

	/**
	 * Joins four numbered steps and a pointer to the "注意事项" menu item into one message for the
	 * "操作步骤" dialog.
	 */
	public void showLocationInfo() {
		String message = "";

		String location1 = "步骤1：选择对应的车次，点击选择前方上水站；";
		message += location1;

		String location2 = "\n步骤2：按照内容提示填写对应的数据信息；";
		message += location2;

		String location3 = "\n步骤3：点击选择缺水车厢，在弹出的界面中选择对应的车厢；";
		message += location3;

		String location4 = "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
		message += location4;

		String message1 = "\n注：如有其他疑问，详见菜单栏“注意事项”；";
		message += message1;

		CommonUtil.showDialog(QueShuiPortActivity.this, message, true, null,
				null, "关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "操作步骤");
	}

	/**
	 * Message codes for mHandler. Only the codes that have case labels in handleMessage are acted
	 * on, so each constant must stay distinct from the others.
	 */
	private static class WhatHandler {

		public static final int WHAT_SUBMIT_SUCCESS = 2;

		public static final int WHAT_STR_TIP = 53;

		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;

		public static final int WHAT_GET_MESSAGE_FAILED = 56;

		public static final int WHAT_SELECTED_MODEL = 57;

		public static final int WHAT_MODEL_DATA_ERROR = 58;

		public static final int WHAT_MODEL_REFERSH = 59;

		public static final int MODEL_NO = 61;

		public static final int WHAT_SUBMIT_FAILURE = 0x102;

		public static final int WHAT_SHOW_MESSAGE_NOW = 54;

	}

}
