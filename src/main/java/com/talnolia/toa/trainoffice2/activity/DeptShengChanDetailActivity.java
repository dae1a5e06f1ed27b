/*
 * Shows one production report template as a fill-in form and submits the completed text for the
 * current train. The template id arrives in the launching Intent. A worker thread loads the
 * template from the local database and posts messages to the main-thread handler, which parses the
 * template body into a row of labels, pickers and input fields inside contentView. On submit,
 * nowData() joins the text of every view in that row into one content string and adds employee,
 * train and key data; the upload task then saves the record locally with state 1 or 0 and posts a
 * result message.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadDeptShengChanAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.MyEditText;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.view.ViewLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeptShengChanDetailActivity extends BaseActivity {

	private TextView train_num_text;
	/**
	 * nowData() reads the values under keys prefixed "mSkey-" as the from and to stations;
	 * getModelData() replaces this with an empty map each time a template loads.
	 */
	private Map<String, String> selectStation;
	/**
	 * Drives both rendering in showContent() and the title and D_Other checks in nowData(); it is
	 * written on a worker thread and read on the main thread after the refresh message arrives.
	 */
	private DeptShengChanModelEntity model;
	/**
	 * A second, separate load of the same template row by the same id.
	 */
	private DeptShengChanModelEntity modelEditData;
	private ViewLayout contentView;
	private LayoutInflater mInflater;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate().
	 */
	public static DeptShengChanDetailActivity instence;
	/**
	 * Editable fields in the order they were added to the form; rule expressions in (R tokens
	 * address operands by their index in this list, so the order of tokens in the template decides
	 * which field each index means.
	 */
	private ArrayList<EditText> contentEdit;
	private String tag = "DeptShengChanDetailActivity";
	private View contentItemView;
	private LinearLayout contentItem;

	MessageUpdate messageUpdate;

	Intent getIntent = null;
	int modelID = -1;
	String TelegraphCode = "";

	// 文件处理类
	DealFile dealFile = null;

	GetJsonFromHttp getJsonFromHttp = null;

	SubmitReceiver submitReciver = null;

	String[] listFiles = null;

	DBFunction dbf = null;
	/** 屏幕宽带 */
	private int screenWidth;
	/**
	 * Passed unchanged to every history save in submit(); init() overwrites the initial value with
	 * dbFunction.getLongTime().
	 */
	long timeLong = 100000;
	/**
	 * One slot per '#@' segment of the template body, recreated on every showContent() call; date,
	 * train and list segments store their initial value at their segment index.
	 */
	private String[] myInput = null;

	ListView lv;

	boolean[] selected;
	String[] unitsStr;

	/**
	 * Collects the inner text of (C, (R, (B, (H, (T and (S tokens; as a field it is not cleared,
	 * so each showContent() call appends to it.
	 */
	private ArrayList<String> comRuleList = new ArrayList<String>();

	/**
	 * Edit fields created for (R rule tokens, in creation order.
	 */
	private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();

	LinearLayout LinearLayout_id = null;

	/**
	 * Holds the link index passed to the most recent five-argument setEditView() call.
	 */
	int countIndex = -1;

	TextView train_num_sfdata = null;

	/**
	 * Message codes for mHandler; each what value selects one branch of the switch in
	 * initHandler().
	 */
	private static class WhatHandler {
		/** 提示信息 */
		public static final int WHAT_STR_TIP = 53;
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;
		/** 服务器数据下载成功 */
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
		/** 服务器数据下载失败 */
		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		/** 更新并显示模板 */
		public static final int WHAT_SELECTED_MODEL = 57;
		/** 模板数据异常 */
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		/** 列车变化,模板刷新 */
		public static final int WHAT_MODEL_REFERSH = 59;

		public static final int MODEL_NO = 61; //未找到模板

		/** 提交失败 */
		public static final int WHAT_SUBMIT_FAILURE = 258;
		/** 提交成功 */
		public static final int WHAT_SUBMIT_SUCCESS = 2;
	}

	/**
	 * Builds the main-thread handler that background work and the upload listener report to.
	 * Worker threads do not touch views themselves; they send one of the WhatHandler codes and
	 * this switch does the UI work. Codes with no case here are ignored.
	 */
	private void initHandler() {
		try {
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {

						case WhatHandler.WHAT_STR_TIP:
							try {
								Toast.makeText(DeptShengChanDetailActivity.this,
										(String) msg.obj, Toast.LENGTH_LONG).show();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							break;
						// Only refreshes the cached listFiles names from the SMS path; nothing is
						// shown to the user.
						case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
							try {
								listFiles = dealFile
										.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);

							} catch (Exception e1) {
								e1.printStackTrace();
							}
							break;
						// arg2 selects a modal dialog when it is 1, or a long toast for any other
						// value, for the text in obj; the progress dialog is closed first either
						// way.
						case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:
							dismissDialog();
							String tip1 = (String) msg.obj;
							if (msg.arg2 == 1) {
								Log.e(tag,
										"WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:"
												+ tip1);

								showDialog(tip1);
							} else {
								try {
									Log.e(tag,
											"WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:"
													+ tip1);
									Toast.makeText(DeptShengChanDetailActivity.this,
											tip1, Toast.LENGTH_LONG).show();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

							break;
						// Same as the success branch, but the dialog-or-toast choice is read from
						// arg1 instead of arg2.
						case WhatHandler.WHAT_GET_MESSAGE_FAILED:
							dismissDialog();
							String tip2 = (String) msg.obj;
							if (msg.arg1 == 1) {
								showDialog(tip2);
							} else {
								try {
									Toast.makeText(DeptShengChanDetailActivity.this, tip2,
											Toast.LENGTH_LONG).show();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							break;
						// The template id travels in arg1, and loading continues on a worker
						// thread in getModelData().
						case WhatHandler.WHAT_SELECTED_MODEL:
							int modelId = msg.arg1;
							getModelData(modelId);
							break;
						case WhatHandler.WHAT_MODEL_DATA_ERROR:
							dismissDialog();
							showDialog("模板数据有误，请重新更新列车速报模板");// 模板数据有误
							break;
						// Success and failure codes are posted by the upload listener in submit();
						// the failure text in obj is the ResultStatus result and error joined by
						// ':'.
						case WhatHandler.WHAT_SUBMIT_SUCCESS:
							showDialogFinish("列车速报提交成功,请返回!");
							break;
						case WhatHandler.WHAT_SUBMIT_FAILURE:
							showDialog("列车速报提交失败, 请稍候重试···\n"
									+ (String) msg.obj);
							break;
						case WhatHandler.WHAT_MODEL_REFERSH:
							// 解析失败的标志保持为true
							boolean isContent_zqp = true,
							isContent_czmc = true,
							isContent_content = true;
							// obj is a comma list of three flags, e.g. "1,1,1" from
							// getModelData(). A "0" clears a flag and any other text sets it. A
							// missing or unparsable part stops parsing and leaves the remaining
							// flags true. Only the third flag affects what showModel() builds.
							try {
								String[] flag = ((String) msg.obj).split(",");
								isContent_zqp = flag[0].equalsIgnoreCase("0") ? false : true;// 单位长
								isContent_czmc = flag[1].equalsIgnoreCase("0") ? false
										: true;
								isContent_content = flag[2].equalsIgnoreCase("0") ? false
										: true;// 内容
							} catch (Exception e) {
								e.printStackTrace();
							}

							showModel(model, isContent_zqp, isContent_czmc,
									isContent_content);
							break;
						// Shown when the Intent carries no usable template id; the close button
						// also finishes the activity.
						case WhatHandler.MODEL_NO:
							try {
								CommonUtil.showDialog(
										DeptShengChanDetailActivity.this,
										"模板数据加载失败，请重试···",
										false, "关闭",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												finish();
											}
										}, null, null, "错误提示");
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InlinedApi") @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dept_sheng_chan_detail);
		super.onCreate(savedInstanceState, "模板详情页");
		// Keeps the soft keyboard closed when the screen opens, even though the form is full of
		// edit fields.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenWidth sets the pixel budget that showContent() uses to break template text into
		// lines.
		screenWidth = dm.widthPixels;

		dbf = new DBFunction(getApplicationContext());
		instence = this;
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// initHandler() must run before initIntent(), which posts to mHandler. The posted messages
		// are handled only after onCreate() returns, so by then init() has already bound the views
		// they update.
		initHandler();
		init();
		initIntent();
		// 初始化车站数据
		initTrainStationsData();
	}

	/**
	 * Shows a fixed notice dialog whose single close button only dismisses it.
	 */
	public void showInfo() {

		CommonUtil.showDialog(this, "功能尚未启用！", true, null, null, "关闭",
				new DialogInterface.OnClickListener() {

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

	/**
	 * Calls the base onDestroy() and then drops the template and station map references.
	 */
	protected void onDestory() {
		super.onDestroy();
		model = null;
		selectStation = null;
	}

	/**
	 * Reads the "modelID" extra from the launching Intent. A value of 0 or more queues
	 * WHAT_SELECTED_MODEL with the id in arg1. A negative value, including the -1 default when the
	 * extra is absent, or no Intent at all, queues MODEL_NO.
	 */
	private void initIntent() {
		try {
			getIntent = getIntent();
			if (getIntent != null) {
				modelID = getIntent.getIntExtra("modelID", -1);
				if (modelID > -1) {
					Log.e(tag, "加载模板数据 modelID:" + modelID);
					Message msg = new Message();
					msg.what = DeptShengChanDetailActivity.WhatHandler.WHAT_SELECTED_MODEL;
					msg.arg1 = modelID;
					mHandler.sendMessage(msg);
				} else {
					Log.e(tag, "没有接受到对应的intent信息modelID:" + modelID);

					mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);

				}
			} else {
				Log.e(tag, "没有接受到对应的intent信息");

				mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);

			}
		} catch (Exception e) {
			Log.e(tag, "没有接受到对应的intent信息err");
			e.printStackTrace();
		}

	}

	/**
	 * Binds the header views and the start-date label that submit() and nowData() read; each
	 * lookup depends on setContentView() having run first in onCreate().
	 */
	private void init() {
		try {
				train_num_sfdata = (TextView) findViewById(R.id.train_num_sfdata);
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

						changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
					}
				});

				contentView = (ViewLayout) findViewById(R.id.content_unit_ll);
				btn_main_menu.setVisibility(View.VISIBLE);
				btn_main_menu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showMenu(arg0);

					}
				});

				timeLong = dbFunction.getLongTime();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Refuses to submit until the start-date view has text. It builds the record with nowData()
	 * and then starts the upload. When getWebModel() returns null, nothing is sent and no message
	 * appears. Network modes "3", "6" and "7" pass a SubmitReceiver to the upload task; other
	 * modes pass null.
	 */
	public void submit(View v) {
		try {
			String date = train_num_sfdata.getText().toString();
			if (date != null && date.length() > 0) {
				final DeptShengChanHistoryEntity dianbao = nowData();
				// 生成电报类，用于提交web服务器
				String webModel = sharePrefBaseData.getWebModel();
				if (webModel != null) {
					// 是单位网络则检查受控发送广播
					if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
						submitReciver = new SubmitReceiver(
								120,
								DeptShengChanDetailActivity.this);
					} else {
						// 既不是单位局域网，就不需要网络受控
						submitReciver = null;
					}

					UploadDeptShengChanAsync async = new UploadDeptShengChanAsync(this,
							new ResultListener<String>() {

								// Both callbacks save the same record to local history and differ
								// only in D_State: 1 after a successful upload, 0 after a failure.
								// A failed report is therefore kept in history as well.
								@Override
								public void success(String path) {
									dianbao.setD_State(1);
									dbf.saveDeptShengChanHistoryEntity(dianbao,
											timeLong);
									mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
								}

								@Override
								public void failure(ResultStatus status) {
									dianbao.setD_State(0);
									dbf.saveDeptShengChanHistoryEntity(dianbao,
											timeLong);
									mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, status.getResult()+":"+status.getError()).sendToTarget();

								}
							}, submitReciver,
							120,
							1);
					async.setParams(dianbao);
					async.execute("正在提交信息，请稍等……");
				}
			} else {
				showDialog("请选择始发日期···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the database reads off the main thread. The template is read twice, into model and
	 * modelEditData; the station list is loaded for the current train only while it is still
	 * empty; selectStation is reset. The title and the WHAT_MODEL_REFERSH message go through
	 * mHandler so that views change on the main thread. A null template yields
	 * WHAT_MODEL_DATA_ERROR instead. Exceptions are only printed, so a failing read leaves the
	 * screen without any message.
	 */
	private void getModelData(final int id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					model = dbf.getDeptShengChanModelEntityById(id);
					modelEditData = dbf
							.getDeptShengChanModelEntityById(id);

					if (stations == null || stations.length == 0) {
						stations = dbFunction.getTrainStations(sharePrefBaseData
								.getCurrentTrain());
					}
					selectStation = new HashMap<String, String>();
					if (model != null) {
						final String title = model.getD_title();
						if (title != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									try {
										tv_Head.setText(title);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
								"1,1,1").sendToTarget();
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
	 * Puts the current train number in the header label and builds the form only when the Content
	 * flag is set; the other two flags are accepted but not read here.
	 */
	private void showModel(final DeptShengChanModelEntity model,
			boolean isContentZqp, boolean contentZcmc, boolean Content) {
		try {
			this.train_num_text.setText(sharePrefBaseData.getCurrentTrain());
			// 正文显示
			if (Content) {
				showContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Base factory for form inputs: a centred MyEditText with orange text on white, a hint, and
	 * pre-filled text when value is non-null. classType 1 limits the keyboard to digits; any other
	 * value allows free text. measure() runs at creation so the width is available before layout.
	 */
	private EditText setEditView(String value, int classType) {
		MyEditText editView = new MyEditText(getApplicationContext());
		try {

			editView.setTextColor(getResources().getColor(R.color.orange));
			editView.setBackgroundColor(getResources().getColor(R.color.white));
			editView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			editView.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			editView.setGravity(Gravity.CENTER);
			editView.setTextSize(14);
			editView.setHint("点击输入");

			if (value != null) {
				editView.setText(value);
			}
			if (classType == 1) {

				editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editView;

	}

	/**
	 * Adds an EditChangedListener that carries the min and max bounds; showContent() also calls it
	 * with -1, -1 for plain text fields.
	 */
	private EditText setEditView(String value, int classType, int min, int max) {
		EditText editView = setEditView(value, classType);
		try {

			editView.addTextChangedListener(new EditChangedListener(editView,
					min, max));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editView;

	}

	/**
	 * Same as the four-argument form plus a link index. The index is also copied into the
	 * countIndex field, so after a build that field holds the value from the last such field.
	 */
	private EditText setEditView(String value, int classType, int min, int max,
			int countIndex) {
		Log.e(tag, "value:" + value + " type:" + classType + "  min:" + min
				+ "  max:" + max + "  linkIndex:" + countIndex);
		EditText editView = setEditView(value, classType);
		try {

			EditChangedListener numChanged = new EditChangedListener(editView,
					min, max, countIndex);
			this.countIndex = countIndex;
			editView.addTextChangedListener(numChanged);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editView;

	}

	/**
	 * Blue label measured at creation, so that fixTextView() and oneCharLen() can read
	 * getMeasuredWidth() right away.
	 */
	private TextView setTextView(String text) {
		TextView textView = new TextView(getApplicationContext());
		try {
			textView.setTextColor(getResources().getColor(R.color.blue));
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextSize(14);
			textView.setText(text);
			textView.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return textView;
	}

	/**
	 * Invisible marker whose text is "sp". It takes no space on screen, but getCon() reads its
	 * text like any other child, so every form segment is framed by "sp" in the submitted content.
	 */
	private TextView setSplitStrTextView() {
		TextView textView = new TextView(getApplicationContext());
		try {
			textView.setTextColor(getResources().getColor(R.color.blue));
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextSize(14);
			textView.setText("sp");
			textView.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			textView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textView;
	}

	/**
	 * Rebuilds the form from the model's D_Content. Text before the first ':' becomes the unit
	 * title. The rest is split on '#@', and each non-empty piece begins with a token that picks
	 * the widget, followed by literal text. For each segment the children are added in this order:
	 * hidden "sp", the widget, hidden "sp", then the literal text broken into lines. Example:
	 * "Report:#@(N-0-100)persons" sets the title "Report" and gives a numeric field bounded 0 to
	 * 100 followed by "persons".
	 */
	private void showContent() {
		try {
			Log.e(tag, "showContent--000");

			// Clears the previous form so that a refresh does not add a second copy of the fields.
			contentView.removeAllViews();

			String content = model.getD_Content();

			// 标题提取
			if (content.contains(":")) {
				TextView tvUnitTitle = (TextView) findViewById(R.id.content_unit_title_text);
				String[] titAndContent = content.split(":", 2);
				tvUnitTitle.setText(titAndContent[0]);
				content = titAndContent[1];
			}

			// 根据屏幕宽带计算字符长度
			int unitLength = (screenWidth - 40) / 7 * 4;

			Calendar ca = new GregorianCalendar();

			String[] splitResult = content.split("#@");

			// When the body does not start with '#@', the first piece is text ahead of any token
			// and is skipped. When it does start with '#@', the first piece is empty and the
			// length check below skips it anyway.
			int startIndex = !content
					.startsWith("#@") ? 1 : 0;
			int splitResultLength = splitResult.length;
			myInput = new String[splitResultLength];

			contentEdit = new ArrayList<EditText>();
			// 编号
			int n = 1;
			// 状态;1:表示为重联
			boolean isState = sharePrefBaseData.getChongLian() ? true : false;

			// Numbering for (C tokens starts at 1, or at 9 when getChongLian() is set, and rises
			// by one for each (C token.
			if (isState) {
				// 重联从9开始编号
				n = 9;
			}

			for (int i = startIndex; i < splitResultLength; i++) {

				Log.e(tag, "showContent--001---------------");

				if (splitResult[i].length() > 0) {

					// 当前组件作为显示
					TextView currentTV = setSplitStrTextView();// 分隔符为空的，也有隔开的作用

					contentView.addView(currentTV);
					// 年月日
					if (splitResult[i].startsWith("年月日")) {
						// Date token: shows today's date unpadded (e.g. 3月5日), removes '年月日' from
						// the trailing text, and opens a date picker on tap.
						String initValue = ca.get(Calendar.YEAR) + "年"
								+ (ca.get(Calendar.MONTH) + 1) + "月"
								+ ca.get(Calendar.DATE) + "日";
						if (myInput[i] != null) {
							initValue = myInput[i];
						} else {
							myInput[i] = initValue;
						}
						final TextView tt = setTextView(initValue);

						// 去掉年月日
						splitResult[i] = splitResult[i].replace("年月日", "");
						tt.setTextColor(getResources()
								.getColor(R.color.orange));
						tt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {

									Dialog mdatePicker = new DatePickerDialog(
											DeptShengChanDetailActivity.this,
											AlertDialog.THEME_HOLO_LIGHT,
											new DatePickerDialog.OnDateSetListener() {

												@Override
												public void onDateSet(
														DatePicker dp,
														int year,
														int monthOfYear,
														int dayOfMonth) {
													try {
														// The picker's month is zero-based, so it is
														// incremented before formatting. Month and day are
														// then padded to two digits, so month index 2 and
														// day 5 become 03月05日.
														monthOfYear++;
														String month = monthOfYear
																+ "";
														String day = dayOfMonth
																+ "";

														String result = year
																+ "年"
																+ (monthOfYear < 10 ? "0"
																+ monthOfYear
																: month)
																+ "月"
																+ (dayOfMonth < 10 ? "0"
																+ dayOfMonth
																: day)
																+ "日";
														tt.setText(result);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											},
											c.get(Calendar.YEAR),
											c.get(Calendar.MONTH),
											c.get(Calendar.DAY_OF_MONTH));
									mdatePicker.create();
									mdatePicker.show();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
						contentView.addView(tt);
						LogUtil.logInfo(getClass(), "年月日;contentEdit.size="
								+ contentEdit.size());
					} else if (splitResult[i].startsWith("站")) {
						// Station token: the '站' prefix is not removed from the segment, so it
						// also appears in the trailing text. The chosen entry of stations replaces
						// the placeholder.
						final TextView tt = setTextView("点击输入站");
						tt.setTextColor(getResources().getColor(R.color.orange));

						tt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								AlertDialog.Builder b = new AlertDialog.Builder(
										DeptShengChanDetailActivity.this);
								b.setIcon(android.R.drawable.ic_dialog_info);
								b.setTitle("请选择车站");
								b.setItems(stations,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int s) {
												dialog.dismiss();// 销毁对话框
												// 设置TextView的文本为当前选择的车站
												tt.setText(stations[s]);
											}

										});
								b.create();
								b.show();
							}
						});
						contentView.addView(tt);
					}
					// 编号;主要是给标识符为null的
					else if (splitResult[i].startsWith("(C")) {
						// Counter token "(C…)": the part up to the first ')' is cut from the text,
						// its inner part goes to comRuleList, and a red label shows the running
						// number n.
						int ic = splitResult[i].indexOf(")");
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(C", "").replace(")",
								"");
						comRuleList.add(currentCom);
						TextView numEdit = setTextView(n + "");
						numEdit.setTextColor(getResources()
								.getColor(R.color.red));
						contentView.addView(numEdit);
						n++;

					}
					// 次列车
					else if (splitResult[i].startsWith("次列车")) {
						// Train token: shows the current train number as a fixed label; the '次列车'
						// prefix stays in the trailing text.
						String initValue = sharePrefBaseData.getCurrentTrain();
						if (myInput[i] != null) {
							initValue = myInput[i];
						} else {
							myInput[i] = sharePrefBaseData.getCurrentTrain();

						}
						TextView tt = setTextView(initValue);
						tt.setTextColor(getResources().getColor(R.color.orange));
						contentView.addView(tt);
					}
					// N数字
					else if (splitResult[i].startsWith("(N")) {
						// Number token "(N-min-max)" or "(N-min-max-link)". After ')' is dropped,
						// splitting on '-' gives e.g. ["(N","0","100"] with three parts, or four
						// parts including a link index; any other count gives an unbounded numeric
						// field. Non-numeric bounds throw NumberFormatException, which the outer
						// catch handles by ending the build at this segment.
						int ic = splitResult[i].indexOf(")");

						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						EditText numEdit;

						currentCom = currentCom.replace(")", "");
						String[] minAndMax = currentCom.split("-");
						String value = null;
						if (myInput[i] != null) {
							value = myInput[i];
						}

						if (minAndMax != null && (minAndMax.length == 3 || minAndMax.length == 4)) {
							if (minAndMax.length == 3) {

								numEdit = setEditView(
										value,
										1,
										Integer.parseInt(minAndMax[1]),
										Integer.parseInt(minAndMax[2]));
								// For the three-part form, a non-empty getAllDY() value replaces
								// the field text.
								String result = sharePrefBaseData.getAllDY();
								if (result != null && result.length() > 0) {
									numEdit.setText(result);
								}
								contentView.addView(numEdit);
								contentEdit.add(numEdit);

							} else if (minAndMax.length == 4) {
								numEdit = setEditView(
										value,
										1,
										Integer.parseInt(minAndMax[1]),
										Integer.parseInt(minAndMax[2]),
										Integer.parseInt(minAndMax[3]));
								contentView.addView(numEdit);
								contentEdit.add(numEdit);
							}
						} else {
							numEdit = setEditView(value, 1);
							contentView.addView(numEdit);
							contentEdit.add(numEdit);
						}

						LogUtil.logInfo(getClass(), "数字;contentEdit.size="
								+ contentEdit.size());
					}
					// 标识符为L的，是列表的，点击选择
					else if (splitResult[i].startsWith("(L")) {
						// List token "(L-a-b-c)": the items are the '-'-separated parts after
						// "(L-". The label starts on the second item while myInput keeps the
						// first, and a tap opens changeList(). With fewer than two items, no
						// widget is added.
						int ic = splitResult[i].indexOf(")");
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(L-", "").replace(")",
								"");
						final String[] selectItmes = currentCom.split("-");
						if (selectItmes != null && selectItmes.length > 1) {
							final TextView timeEdit = setTextView(selectItmes[1]);
							timeEdit.setTextColor(getResources().getColor(
									R.color.orange));
							myInput[i] = selectItmes[0];
							timeEdit.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									changeList(timeEdit, selectItmes);
								}
							});
							contentView.addView(timeEdit);
						}

					} else if (splitResult[i].startsWith("(R")) {
						// Rule token "(R-…)": its expression is evaluated once, here, by
						// computeEdit() against the fields already in contentEdit, and the result
						// fills a new edit field. If evaluation throws, the field starts empty.
						int ic = splitResult[i].indexOf(")");
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(R-", "").replace(")",
								"");
						comRuleList.add(currentCom);

						String text = null;
						try {
							text = computeEdit(currentCom);
						} catch (Exception e) {
							e.printStackTrace();
						}
						EditText edit = setEditView(
								text, 0);

						contentView.addView(edit);
						contentEdit.add(edit);

						comRuleEdit.add(edit);
						LogUtil.logInfo(getClass(), "计算规则;contentEdit.size="
								+ contentEdit.size());

					} else if (splitResult[i].startsWith("(B")) {
						// Crew token "(B…)": a free-text field pre-filled with the current
						// employee group.
						int ic = splitResult[i].indexOf(")");
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(B", "").replace(")",
								"");
						comRuleList.add(currentCom);

						EditText editText = setEditView(
								sharePrefBaseData.getCurrentEmployeeGroup(), 0);

						contentView.addView(editText);
						contentEdit.add(editText);
					} else if (splitResult[i].startsWith("(H")) {
						// 时分

						int ic = splitResult[i].indexOf(")");
						// Time token: the label starts at the current hour and minute, unpadded.
						// The picker resets c to the current time and writes a padded value, so
						// 9:05 becomes 09时05分. The false argument opens the picker in 12-hour
						// mode.
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(H", "").replace(")",
								"");
						comRuleList.add(currentCom);

						final TextView tt = setTextView(ca.get(Calendar.HOUR_OF_DAY) + "时"
								+ ca.get(Calendar.MINUTE) + "分");
						tt.setTextColor(getResources().getColor(R.color.orange));
						tt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									c = Calendar.getInstance();
									Dialog timePickerDialog = new TimePickerDialog(
											DeptShengChanDetailActivity.this,
											AlertDialog.THEME_HOLO_LIGHT,
											new TimePickerDialog.OnTimeSetListener() {

												@Override
												public void onTimeSet(
														TimePicker dp,
														int hourOfDay,
														int minute) {
													try {
														String hour = hourOfDay
																+ "";
														String minu = minute
																+ "";
														String result = (hourOfDay < 10 ? "0"
																+ hourOfDay
																: hour)
																+ "时"
																+ (minute < 10 ? "0"
																+ minute
																: minu)
																+ "分";
														tt.setText(result);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}, c
											.get(Calendar.HOUR_OF_DAY),
											c.get(Calendar.MINUTE), false);
									timePickerDialog.create();
									timePickerDialog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						contentView.addView(tt);
					} else if (splitResult[i].startsWith("(T")) {
						// 文本类

						int ic = splitResult[i].indexOf(")");
						// Free-text token: the placeholder '点击输入信息' is cleared before editing and
						// restored when the dialog is confirmed with empty input, so the label
						// never ends up blank.
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(T", "").replace(")",
								"");
						comRuleList.add(currentCom);
						TextView tt = setTextView("点击输入信息");
						tt.setTextColor(getResources().getColor(R.color.orange));
						tt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								try {

									final EditText et = new EditText(
											DeptShengChanDetailActivity.this);
									et.setHint("请输入信息");
									String curreText = ((TextView) v).getText()
											.toString();
									if (isStrNotEmpty(curreText)
											&& curreText
													.equals("点击输入信息")) {
										curreText = "";
									}
									et.setText(curreText);
									et.setBackgroundResource(R.drawable.icon_et_key_work_background);
									new AlertDialog.Builder(
											DeptShengChanDetailActivity.this)
											.setTitle("输入文本信息")
											.setIcon(
													android.R.drawable.ic_menu_info_details)
											.setView(et)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															try {
																String input = et
																		.getText()
																		.toString();
																if (input
																		.equals("")) {
																	input = "点击输入信息";
																}

																((TextView) v)
																		.setText(input);
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													}).setNegativeButton("取消", null)
											.show();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						contentView.addView(tt);
					} else if (splitResult[i].startsWith("(S")) {
						// 数字文本类

						int ic = splitResult[i].indexOf(")");
						// Numeric-text token "(S…)": works like the text token but uses a digit
						// keyboard and '0' as the placeholder, which is cleared for editing and
						// restored on empty input.
						String currentCom = splitResult[i].substring(0, ic + 1);
						splitResult[i] = splitResult[i].replace(currentCom, "");
						currentCom = currentCom.replace("(T", "").replace(")",
								"");
						comRuleList.add(currentCom);
						TextView tt = setTextView("0");
						tt.setTextColor(getResources().getColor(R.color.orange));
						tt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								try {

									final EditText et = new EditText(
											DeptShengChanDetailActivity.this);
									et.setHint("请输入信息");
									et.setInputType(InputType.TYPE_CLASS_NUMBER);
									String curreText = ((TextView) v).getText()
											.toString();
									if (isStrNotEmpty(curreText)
											&& curreText
													.equals("0")) {
										curreText = "";
									}
									et.setText(curreText);
									et.setBackgroundResource(R.drawable.icon_et_key_work_background);
									new AlertDialog.Builder(
											DeptShengChanDetailActivity.this)
											.setTitle("输入文本信息")
											.setIcon(
													android.R.drawable.ic_menu_info_details)
											.setView(et)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															try {
																String input = et
																		.getText()
																		.toString();
																if (input
																		.equals("")) {
																	input = "0";
																}

																((TextView) v)
																		.setText(input);
															} catch (Exception e) {
																e.printStackTrace();
															}
														}
													}).setNegativeButton("取消", null)
											.show();

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
						contentView.addView(tt);
					} else {
						// 显示内容输入框
						EditText editText;

						// A segment with no known token, including plain text after '#@', still
						// gets an empty free-text field ahead of its text.
						editText = setEditView(null, 0, -1, -1);

						myInput[i] = null;

						contentView.addView(editText);
						contentEdit.add(editText);
						LogUtil.logInfo(getClass(), "其他;contentEdit.size="
								+ contentEdit.size());
					}
					// Closing marker, then the remaining literal text split into lines no wider
					// than (screenWidth - 40) / 7 * 4. For a 1080-pixel screen that is 1040 / 7 =
					// 148, times 4 = 592 pixels.
					TextView currentTV1 = setSplitStrTextView();
					contentView.addView(currentTV1);
					// 对内容进行文字折断处理
					ArrayList<TextView> views = fixTextView(
							splitResult[i], unitLength);
					Log.i("test", "splitResult[i]=" + splitResult[i] + ";i="
							+ i + ";views.size=" + views.size());
					for (int j = 0; j < views.size(); j++) {
						contentView.addView(views.get(j));
					}
				}

			}
		} catch (Exception e) {
			Log.e(tag, "showContent--000--err");
			e.printStackTrace();
		}
	}

	/**
	 * Breaks text into labels by character count. If the measured width fits in unitLength, one
	 * label is returned. Otherwise, with unLen = unitLength / width of '字', it emits textWidth /
	 * unitLength slices of unLen characters and then the rest. Example: width 1500, unit 592 and
	 * character width 42 give 2 slices of 14 characters (0–14, 14–28), then, since 1500 % 592 =
	 * 316, the text from index 28 on. If a slice runs past the end of the string, the exception is
	 * caught and the slices made so far are returned.
	 */
	private ArrayList<TextView> fixTextView(String strAlread, int unitLength) {
		ArrayList<TextView> tvs = new ArrayList<TextView>();
		try {
			TextView currTV = setTextView(strAlread);
			int textWidth = currTV.getMeasuredWidth();
			if (textWidth > unitLength) {
				int multi = textWidth / unitLength;
				int ys = textWidth % unitLength;
				int unLen = unitLength / oneCharLen();
				int j = 0;
				for (int i = 0; i < multi; i++) {
					String currStr = strAlread.substring(i * unLen, unLen
							* (i + 1));
					TextView valueTV = new TextView(getApplicationContext());
					valueTV.setTextColor(getResources().getColor(R.color.blue));
					valueTV.setText(currStr);
					tvs.add(valueTV);
					j = i + 1;
				}

				if (ys > 0) {
					if (strAlread.length() > (j) * unLen) {
						String currStr = strAlread.substring((j) * unLen);
						TextView valueTV = new TextView(getApplicationContext());
						valueTV.setTextColor(getResources().getColor(R.color.blue));
						valueTV.setText(currStr);
						tvs.add(valueTV);
					}
				}
			} else {
				tvs.add(currTV);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tvs;
	}

	/**
	 * Width of one wide character at text size 14, used as the divisor for slice length in
	 * fixTextView(); a zero width makes that division throw, which fixTextView() catches.
	 */
	private int oneCharLen() {
		TextView currTV = setTextView("字");
		return currTV.getMeasuredWidth();
	}

	/**
	 * 编辑词
	 * 
	 */
	class EditChangedListener implements TextWatcher {
		/**
		 * TextWatcher attached to number and plain fields. Its callbacks only keep the pre-change
		 * text and write log lines; the bounds and link index are stored on the instance.
		 */
		private CharSequence temp;// 监听前的文本
		private EditText mEditext;
		private int min = -1;
		private int max = -1;
		private int linkIndex = -1;

		public EditChangedListener(EditText mEditext) {
			this.mEditext = mEditext;
		}

		public EditChangedListener(EditText mEditext, int min, int max) {
			this.mEditext = mEditext;
			this.min = min;
			this.max = max;
		}

		public EditChangedListener(EditText mEditext, int min, int max, int linkIndex) {
			this.mEditext = mEditext;
			this.min = min;
			this.max = max;
			this.linkIndex = linkIndex;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			temp = s;
			Log.e(tag, "列车速报不需要对数据进行操作000");
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.e(tag, "列车速报不需要对数据进行操作001");
		}

		public void afterTextChanged(Editable s) {
			Log.e(tag, "列车速报不需要对数据进行操作002");
		}
	}

	/**
	 * 
	 * @param linearLayout
	 * @param splitStr
	 *            分隔符，为null时不分隔
	 */
	private String getCon(ViewLayout linearLayout, String splitStr) {
		// Joins the text of every child of the form in order, placing splitStr between children
		// when it is not null. An empty form returns null rather than "". Hidden "sp" markers are
		// included, so a number segment filled with 12 and followed by "persons" contributes
		// "sp12sppersons". Each child is cast to TextView, and EditText qualifies because it
		// extends TextView.
		String edTextStr = null;
		try {
			TextView et;
			int count = linearLayout.getChildCount();
			if (count > 0) {
				edTextStr = "";
			}
			for (int i = 0; i < count; i++) {
				View localView = linearLayout.getChildAt(i);
				et = (TextView) localView;
				String cs = et.getText().toString();
				edTextStr += cs;
				if (splitStr != null && i < count - 1) {
					edTextStr += splitStr;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return edTextStr;
	}

	/**
	 * Only closes the screen; no record is written.
	 */
	public void save(View v) {
		finish();

	}

	/**
	 * Builds the history record from the current form. With an empty start date it shows a prompt
	 * and returns an entity with no fields set.
	 */
	private DeptShengChanHistoryEntity nowData() {
		DeptShengChanHistoryEntity entity = new DeptShengChanHistoryEntity();

		try {
			String date = train_num_sfdata.getText().toString();
			if (date != null && date.length() > 0) {
				entity.setSfDate(date);
				String con = getCon(contentView, null);
				// 主送
				if (model.getD_Other().contains("(相关局)")
						|| model.getD_Other().contains("(事发局)")
						|| model.getD_Other().contains("(处理站所在局)")) {
					entity.setD_Main(("").trim().trim());

				} else {
					entity.setD_Main(("").trim().trim());
				}

				// telCode() creates the key once and the field keeps it, so later submits from the
				// same screen reuse the same key.
				if (TelegraphCode == null || TelegraphCode.length() <= 0) {
					this.TelegraphCode = telCode();
				}

				entity.setFunCls(1);

				entity.setD_Other("".trim());
				entity.setD_title(model.getD_title());
				entity.setD_Key(TelegraphCode);
				entity.setD_EID(sharePrefBaseData.getCurrentEmployee());
				entity.setD_User(sharePrefBaseData.getCurrentEmployeeName());
				entity.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());
				entity.setD_Content(con);
				entity.setD_TrainNum(sharePrefBaseData.getCurrentTrain());
				entity.setD_dbstation("");
				// 系统当前时间
				Calendar cal = new GregorianCalendar();

				entity.setD_Date(dbFunction.getTimeNow(2));
				String fromStation = "";
				String toStation = "";
				// Only keys starting with "mSkey-" count, and the first two found become the from
				// and to stations; HashMap iteration order is not defined, so which key comes
				// first is not fixed.
				if (selectStation != null) {
					Set<String> kyes = selectStation.keySet();
					ArrayList<String> keyList = new ArrayList<String>();
					for (String s : kyes) {
						if (s.startsWith("mSkey-")) {
							keyList.add(s);
						}
						Log.e(tag, "nowData-s:" + s);
					}
					if (keyList.size() > 0) {
						fromStation = selectStation.get(keyList.get(0));
						toStation = selectStation.get(keyList.get(1));
					}

				}

				entity.setD_Fromstation(fromStation);
				entity.setD_Tostation(toStation);
				// State starts at 0 here; the upload listener in submit() sets it to 1 or 0 before
				// saving.
				entity.setD_State(0);
			} else {
				showDialog("请选择始发日期···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Evaluates a rule such as "0-1-0#加#1". Splitting on '-' gives ["0","1","0#加#1"]: every part
	 * but the last lists the indices allowed to refer to contentEdit, and the last part, split on
	 * '#', alternates operands and operators. An operand found in that list reads the field at
	 * that index, with empty text counting as 0; any other operand is parsed as a number. Fields
	 * holding 5 and 3 give "8.0".
	 */
	private String computeEdit(String expression) {

		// 支持不同计算方式

		Log.e(tag, "computeEdit-computeEdit;str=" + expression);

		String[] tempStr = expression.split("-");
		if (tempStr != null && tempStr.length > 0) {
			String currentStr = tempStr[tempStr.length - 1].trim();

			String[] itemStr = currentStr.split("#");
			ArrayList<Float> nums = new ArrayList<Float>();
			ArrayList<String> ops = new ArrayList<String>();
			ops.clear();
			nums.clear();

			// 下标偶数的为数值，下标奇数的为运算符
			for (int k = 0; k < itemStr.length; k++) {
				if (k % 2 == 0) {
					boolean isExist = false;
					for (int i = 0; i < tempStr.length - 1; i++) {
						if (itemStr[k].equalsIgnoreCase(tempStr[i])) {
							isExist = true;
							break;
						}
					}
					if (isExist) {

						// An index not below contentEdit.size() adds no operand, because only
						// fields built earlier in the form exist when showContent() calls this.
						if (contentEdit != null
								&& Integer.parseInt(itemStr[k]) < contentEdit
										.size()) {
							EditText edit = contentEdit
									.get(Integer.parseInt(itemStr[k]));

							if (edit.getText().toString() != null
									&& !edit.getText().toString().equalsIgnoreCase(
											"")) {
								nums.add(Float.parseFloat(edit.getText()
										.toString()));
							} else {
								nums.add(0.0f);
							}
							LogUtil.logInfo(getClass(), "k==" + k + ";value="
									+ itemStr[k] + ";edit.getText()="
									+ edit.getText().toString() + ";num+"
									+ nums.size() + ";v="
									+ nums.get(nums.size() - 1)
											.toString());
						}
					} else {
						nums.add(Float.parseFloat(itemStr[k]));
					}
				} else {
					ops.add(itemStr[k]);

				}

			}
			int num = 0;
			int j = 0;
			float num1 = 0;
			float num2 = 0;
			// The first pass takes operands 0 and 1 with operator 0; each later pass applies the
			// next operator to the next operand, strictly left to right with no precedence.
			// Division by 0 and an unknown operator both leave the running value unchanged. A rule
			// with fewer than two operands throws IndexOutOfBoundsException, which showContent()
			// catches.
			do {
				if (num == 0) {
					num1 = nums.get(num);
					num++;
					num2 = nums.get(num);
				} else {
					num2 = nums.get(num);
				}

				String o = ops.get(j).trim();

				LogUtil.logInfo(getClass(), "k==" + num + ";num1=" + num1
						+ ";num2=" + num2 + ";o=" + o);
				if (o.equalsIgnoreCase("加")) {
					num1 = num1 + num2;
				} else if (o.equalsIgnoreCase("减")) {
					num1 = num1 - num2;
				} else if (o.equalsIgnoreCase("乘")) {
					num1 = num1 * num2;
				} else if (o.equalsIgnoreCase("除")) {
					if (num2 != 0.0) {
						num1 = num1 / num2;
					}
				}
				num++;
				j++;

			} while (num < nums.size());

			return String.valueOf(num1);
		}

		return null;

	}

	/**
	 * Opens a single-choice list over the given items; the chosen text replaces the label, while
	 * myInput keeps the value set when the form was built.
	 */
	private void changeList(final TextView textview,final String[] selectItmes) {
		try {

			AlertDialog.Builder b = new AlertDialog.Builder(
					DeptShengChanDetailActivity.this);
			b.setIcon(android.R.drawable.ic_dialog_info);
			b.setTitle("请选择");
			b.setItems(selectItmes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.dismiss();// 销毁对话框
							textview.setText(selectItmes[which]);
						}

					});
			b.create();
			b.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back finishes the activity and returns false; every other key goes to the base handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			switch (keyCode) {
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

	/**
	 * Any returned result, whatever its code, copies date_Str into the start-date view that
	 * submit() and nowData() require.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
				train_num_sfdata.setText(date_Str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh PopMenu on every tap; item 0 shows the steps text and item 1 the notes text.
	 */
	public void showMenu(View v) {
		try {
			menu = new PopMenu(this);

			String[] arrayOfString = { "操作步骤", "注意事项" };
			this.menu.addItems(arrayOfString);
			this.menu.showAsDropDown(v);

			this.menu
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View v,
								int position, long id) {
							DeptShengChanDetailActivity.this.menu.dismiss();
							System.out.println(position);
							switch (position) {
								case 0:
									showLocationInfo();
									break;
								case 1:
									showProblemInfo();
								default:
									break;
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed help text on common submit error messages, shown in a dialog with a single close
	 * button.
	 */
	public void showProblemInfo() {
		String str = "";

		str += "问题1：错误信息提示9999:null；";
		str += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		str += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		str += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		str += "\n问题3：其它错误提示；";
		str += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		str += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

		CommonUtil.showDialog(this, str, true, null, null, "关闭",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "注意事项");
	}

	/**
	 * Fixed step-by-step help text, shown in a dialog with a single close button.
	 */
	public void showLocationInfo() {
		String str = "";

		str += "步骤1：按照模板的操作流程，选择或填写对应的信息；";
		str += "\n步骤2：如果当前网络无法保证正常发送，可点击本地保存按钮，暂时保存数据；";
		str += "\n步骤3：如果发送失败或者只是本机保存，可在客运模板选择界面的历史信息中进行再发送；";
		str += "\n步骤4：由于该功能的实时性，请及时发送相关信息；";

		str += "\n注：如有其他疑问，详见菜单栏“注意事项”；";

		CommonUtil.showDialog(this, str, true, null, null, "关闭",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "操作步骤");

	}
	/**
	 * Entry point for choosing the start date that submit() checks before uploading.
	 */
	public void getShiFaDate(View v) {
		try {

			activityCls = 60;
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
