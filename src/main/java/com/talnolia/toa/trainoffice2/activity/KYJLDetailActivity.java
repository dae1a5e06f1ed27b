/*
 * Loads a passenger-record template chosen by the id in the launching Intent and shows its
 * main-recipient, copy-recipient and content text as labels and input fields. The user edits those
 * fields, then saves the result locally or uploads it as an EntityKeYunHistory. onCreate builds
 * the Handler, wires the views and reads modelID, then posts WHAT_SELECTED_MODEL. The handler runs
 * getModelData on a worker thread, which loads two copies of the template (model and
 * modelEditData) and posts WHAT_MODEL_REFERSH, so showModel rebuilds the sections on the main
 * thread. Unit edits change modelEditData and then post another refresh with a
 * "main,other,content" flag string, while station picks are kept in selectStation. nowData reads
 * those picks and the visible text of the three layouts when save or submit builds the record.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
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
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadKeYunAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityKeYun;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.entity.EntityUnits;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @ClassName: KYJLDetailActivity
 * @Description: 客运记录详情页
 */
public class KYJLDetailActivity extends BaseActivity implements View.OnLongClickListener
{
	/**
	 * Handler的Message.what
	 *
	 */
	private static class WhatHandler
	{
		/** 选择模板成功，去加载模板 */
		public static final int WHAT_SELECTED_MODEL = 57;
		/** 模板数据有误，请重新更新客运记录模板 */
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		/** 刷新模板的主送、抄送、内容 */
		public static final int WHAT_MODEL_REFERSH = 59;
		/** 弹出提示信息 */
		public static final int WHAT_STR_TIP = 53;
		/** 刷新短信文件列表 */
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;

		/**
		 * Handled by dismissing the progress dialog and showing msg.obj in a dialog when arg2 is
		 * 1, or in a toast otherwise; save posts it with arg2 1.
		 */
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;

		/**
		 * Handled like the success case, except that arg1 (not arg2) chooses between dialog and
		 * toast.
		 */
		public static final int WHAT_GET_MESSAGE_FAILED = 56;

		/**
		 * Posted by submit's upload listener after the record has been stored with state 1; the
		 * handler then shows a finishing dialog.
		 */
		public static final int WHAT_SUBMIT_SUCCESS = 2;

		/**
		 * Posted by submit's failure listener with msg.obj set to "result:error", which the
		 * handler appends to its retry message.
		 */
		public static final int WHAT_SUBMIT_FAILURE = 258;
		/** 没有接收到模板编号，模板数据加载失败 */
		public static final int MODEL_NO = 61;
	}

	/**
	 * Screen width in pixels, read once in onCreate; showContent and units derive the wrap width
	 * from it as ((screenWidth - 60) / 7) * 4, so 1080 gives (1020 / 7) * 4 = 145 * 4 = 580.
	 */
	private int screenWidth;

	/**
	 * Maps station-label keys such as "mSkey-0-1" or "oSkey-2-1" to the picked station name, and
	 * "ID" plus the key to the picked index. getModelData creates a fresh map, so picks last until
	 * the template is reloaded.
	 */
	private Map<String, String> selectStation;

	/**
	 * The template as loaded; showMainUnit, showOtherUnit and showContent cut a "title:" prefix
	 * from it, and nowData tests its copy-to text for placeholders.
	 */
	private EntityKeYun model;
	/**
	 * A second copy of the template, fetched by its own call; unitsDialog and the long-click
	 * delete rows change its main and copy-to lists, and showMainUnit and showOtherUnit render
	 * from it.
	 */
	private EntityKeYun modelEditData;// 用于修改后的数据

	/**
	 * Container of the three template sections; init and showModel both make it visible.
	 */
	private View model_content_view;// 模板的内容页面
	/**
	 * Each layout is emptied and refilled on refresh, and getCon joins its children's text when
	 * nowData builds the record.
	 */
	private ViewLayout mainView, otherView, contentView;// 模板的主送、抄送、内容三个页面
	private TextView train_num_text;// 车次
	private TextView dbstation;// 导报站
	/**
	 * These four buttons open unitsDialog in modes 0 to 3: add main, add copy-to, delete main,
	 * delete copy-to.
	 */
	private View add_main_unit_btn, add_other_unit_btn, del_main_unit_btn, del_other_unit_btn;

	/**
	 * Free remark field; nowData appends its trimmed text to the content as " 备注:" plus the remark
	 * when it is not empty.
	 */
	private EditText ps;

	/**
	 * EditTexts that showContent creates, in build order; computeEdit reads operands by their
	 * index in this list. Station and list labels are not added, so those indexes count input
	 * fields only.
	 */
	private ArrayList<EditText> contentEdit;

	/**
	 * Static handle set in onCreate; showMainUnit, showOtherUnit and showContent look up the
	 * section title views through it, and onDestroy clears it only when it still points at this
	 * instance.
	 */
	public static KYJLDetailActivity instence;

	private String tag = "KYJLDetailActivity";

	/**
	 * Filled by the WHAT_SHOW_MESSAGE_NOW handler case from the SMS directory listing.
	 */
	String[] listFiles = null;

	Intent getIntent = null;

	/**
	 * -1 means no template id arrived; initIntent then posts MODEL_NO, and the dialog that message
	 * opens ends the activity.
	 */
	int modelID = -1;
	/**
	 * Empty until the first nowData call fills it from telCode(); later saves and submits from
	 * this screen reuse the same key.
	 */
	String TelegraphCode = "";
	DealFile dealFile = null;
	GetJsonFromHttp getJsonFromHttp = null;

	/**
	 * Created in submit only when the web model is "3", "6" or "7", otherwise null; it is passed
	 * to the upload task.
	 */
	SubmitReceiver submitReciver = null;

	DBFunction dbf = null;
	/**
	 * Labels of the current unitsDialog; selected holds the check state at the same index and is
	 * updated by the dialog's multi-choice listener.
	 */
	String[] unitsStr;
	/**
	 * List view of the latest unitsDialog, taken after create() so the delete branch of the
	 * positive button can read its checked positions.
	 */
	ListView lv;
	boolean[] selected;
	MessageUpdate messageUpdate;
	/**
	 * Replaced in init by dbFunction.getLongTime() and passed with every record stored through
	 * saveEntityKeYunHistory.
	 */
	long timeLong = 100000;

	/**
	 * One slot per "#@" piece of the content; showContent makes a new array on every build and
	 * stores each field's default value or a list's first option in it.
	 */
	private String[] myInput = null;
	/** 计算规则 **/
	private ArrayList<String> comRuleList = new ArrayList<String>();

	/** 监听布局 **/
	private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();

	/**
	 * Bottom bar layout looked up in init.
	 */
	LinearLayout bottomll = null;
	/** 始发日期 **/
	TextView train_num_sfdata = null;

	/**
	 * The layout is set before the base two-argument onCreate, which also receives the page title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_kyjldetail);
		super.onCreate(savedInstanceState, "客运记录详情页");
		// Screen width is read before any section is built, because showContent and units compute
		// their wrap width from it.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Database helper used to load the template and to store records from the worker threads.
		dbf = new DBFunction(getApplicationContext());
		instence = KYJLDetailActivity.this;

		// initHandler has to run before initIntent, which posts to mHandler at once. init has to
		// find the views before the first refresh message reaches showModel.
		initHandler();
		init();
		initIntent();
		initTrainStationsData();
	}

	/**
	 * Shows a one-button notice dialog whose close button only dismisses it.
	 */
	public void showInfo()
	{
		CommonUtil.showDialog(this,
						"功能尚未启用！",
						true,
						null,
						null,
						"关闭",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						},
						"功能介绍");
	}

	/**
	 * Calls super.onDestroy and drops the template and the station map.
	 */
	protected void onDestory()
	{
		super.onDestroy();
		model = null;
		selectStation = null;
	}

	/**
	 * The static handle is cleared only if it still refers to this object, so a newer instance
	 * that has already replaced it keeps its reference.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (instence == this)
		{
			instence = null;
		}
	}

	/**
	 * 
	 * @Title: initIntent
	 * @Description:初始化参数
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void initIntent()
	{
		// Loading is posted as a message rather than called here, so it starts from the handler
		// once onCreate has finished wiring the views. An id of 0 counts as valid because only
		// negative ids are rejected. If an exception is thrown here, it is only logged and no
		// MODEL_NO message is sent.
		try
		{
			getIntent = getIntent();
			if (getIntent != null)
			{
				modelID = getIntent.getIntExtra("modelID", -1);
				if (modelID > -1)
				{
					Log.e(tag, "加载模板数据 modelID:" + modelID);
					Message message = new Message();
					message.what = WhatHandler.WHAT_SELECTED_MODEL;
					message.arg1 = modelID;
					mHandler.sendMessage(message);
				}
				else
				{
					Log.e(tag, "没有接受到对应的intent信息modelID:" + modelID);
					mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);
				}
			}
			else
			{
				Log.e(tag, "没有接受到对应的intent信息");
				mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);
			}
		} catch (Exception e)
		{
			Log.e(tag, "没有接受到对应的intent信息err");
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: init
	 * @Description: 初始化
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void init()
	{
		try
		{
			// One try block covers all lookups, so an exception here leaves every listener after
			// it unwired.
			bottomll = (LinearLayout) findViewById(R.id.bottomll);
			train_num_sfdata = (TextView) findViewById(R.id.train_num_sfdata);
			model_content_view = findViewById(R.id.model_content_view);
			model_content_view.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.VISIBLE);
			btn_back.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					finish();
				}
			});

			train_num_text = (TextView) findViewById(R.id.train_num_text);
			train_num_text.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					// Hands the section refresh flag to the base class's train-change handling.
					changeTrainNumUpdateStation(WhatHandler.WHAT_MODEL_REFERSH);
				}
			});
			dbstation = (TextView) findViewById(R.id.dbstation);
			// This placeholder text is compared again in nowData, which stores an empty station
			// while it is still shown.
			dbstation.setText("请选择前方站");
			dbstation.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
									KYJLDetailActivity.this);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle("请选择车站");
					// stations comes from the base class; the chosen name replaces the placeholder
					// text of the next-station view.
					builder.setItems(stations,
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
														DialogInterface dialog,
														int arg1)
										{
											dialog.dismiss();
											dbstation.setText(stations[arg1]);
										}
									});
					builder.create();// 创建对话框
					builder.show();// 显示对话框
				}
			});

			add_main_unit_btn = findViewById(R.id.add_main_unit_btn);
			add_main_unit_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mode 0 opens the unit picker to add main recipients.
					unitsDialog(0);
				}
			});
			add_other_unit_btn = findViewById(R.id.add_other_unit_btn);
			add_other_unit_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mode 1 opens the unit picker to add copy-to recipients.
					unitsDialog(1);
				}
			});

			del_main_unit_btn = findViewById(R.id.del_main_unit_btn);
			del_main_unit_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mode 2 lists the main recipients for deletion.
					unitsDialog(2);
				}
			});
			del_other_unit_btn = findViewById(R.id.del_other_unit_btn);
			del_other_unit_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mode 3 lists the copy-to recipients for deletion.
					unitsDialog(3);
				}
			});
			mainView = (ViewLayout) findViewById(R.id.main_unit_ll);
			otherView = (ViewLayout) findViewById(R.id.other_unit_ll);
			// Long-pressing a recipient section turns it into rows with delete icons; see
			// onLongClick.
			mainView.setOnLongClickListener(this);
			otherView.setOnLongClickListener(this);
			contentView = (ViewLayout) findViewById(R.id.content_unit_ll);

			ps = (EditText) findViewById(R.id.ps);
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					showMenu(arg0);
				}
			});
			// The value stored with each saved record replaces the default of 100000 here.
			timeLong = dbFunction.getLongTime();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Shows the given text with cancel and confirm buttons; confirm opens SelectTrainActivity with
	 * "from" set to this screen's name.
	 */
	private void showDiaLogCheCi(String info)
	{
		try
		{
			CommonUtil.showDialog(this,
							info,
							false,
							"取消",
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog,
												int which)
								{
									dialog.dismiss();
								}
							},
							"确定",
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog,
												int which)
								{
									dialog.dismiss();
									Intent intent = new Intent(
													KYJLDetailActivity.this,
													SelectTrainActivity.class);
									intent.putExtra("from",
													"KYJLDetailActivity");
									startActivity(intent);
								}
							},
							"提示");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The train number is read again on every resume, so a train picked in SelectTrainActivity
	 * shows up on return.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		train_num_text.setText(sharePrefBaseData.getCurrentTrain());
	}

	/**
	 * Needs a start date, otherwise it only prompts. With a null web model it does nothing
	 * further. The record is stored locally in both listener outcomes: state 1 after a successful
	 * upload, state 0 after a failure, and each outcome then posts its message to the handler.
	 */
	public void submit(View v)
	{
		try
		{
			String tuZhongTimeStr = train_num_sfdata.getText().toString();
			if ((tuZhongTimeStr != null) && (tuZhongTimeStr.length() > 0))
			{
				// Built before the upload so that both listener callbacks update and store this
				// same object.
				final EntityKeYunHistory dianbao = nowData();
				String webModel = sharePrefBaseData.getWebModel();
				if (webModel != null)
				{
					if (webModel.equals("3") || webModel.equals("6")
							|| webModel.equals("7"))
					{
						submitReciver = new SubmitReceiver(
										120,
										this);
					}
					else
					{
						submitReciver = null;
					}
					UploadKeYunAsync async = new UploadKeYunAsync(
									KYJLDetailActivity.this,
									new ResultListener<String>()
									{

										@Override
										public void success(String result)
										{
											// State 1 marks an uploaded record; save and the
											// failure path store state 0.
											dianbao.setD_State(1);
											dbf.saveEntityKeYunHistory(dianbao,
															timeLong);
											mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
										}

										@Override
										public void failure(
														ResultStatus status)
										{
											dianbao.setD_State(0);
											dbf.saveEntityKeYunHistory(dianbao,
															timeLong);
											mHandler.obtainMessage(
															WhatHandler.WHAT_SUBMIT_FAILURE,
															status.getResult()
																	+ ":"
																	+ status.getError())
															.sendToTarget();
										}
									},
									submitReciver,
									120,
									1);
					async.setParam(dianbao);
					// The string is the progress text shown while the upload runs.
					async.execute("正在提交客运记录，请稍等……");
				}
			}
			else
			{
				showDialog("请选择始发日期···");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a new thread and communicates with the main thread only through mHandler. model and
	 * modelEditData come from two separate getKeYunById calls so that edits go to one copy while
	 * the other stays as loaded. A null template posts WHAT_MODEL_DATA_ERROR; otherwise "1,1,1"
	 * rebuilds all three sections.
	 */
	private void getModelData(final int modelID)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					model = dbf.getKeYunById(modelID);
					modelEditData = dbf.getKeYunById(modelID);
					// Stations are loaded for the current train only when the list is still empty,
					// so they are available for the station dialogs.
					if ((stations == null) || (stations.length == 0))
					{
						stations = dbFunction.getTrainStations(sharePrefBaseData
										.getCurrentTrain());
					}
					// A new map drops the station picks of any earlier load.
					selectStation = new HashMap<String, String>();
					if (model != null)
					{
						//先标识所有，加载对应的样式
						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
										"1,1,1").sendToTarget();
					}
					else
					{
						mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Each flag rebuilds one section on its own, so a unit change refreshes only the section it
	 * touched. Sections are drawn from the fields rather than from the parameter.
	 */
	private void showModel(EntityKeYun model, boolean isMain,
					boolean isOther,
					boolean isContent)
	{
		try
		{
			model_content_view.setVisibility(View.VISIBLE);
			train_num_text.setText(sharePrefBaseData.getCurrentTrain());
			if (isMain)
			{
				showMainUnit();
			}
			if (isOther)
			{
				showOtherUnit();
			}
			if (isContent)
			{
				showContent();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * When the main text contains ":", the part before the first colon becomes the section title.
	 * The part after it, up to any second colon, becomes the unit list in both copies, so later
	 * refreshes find no colon and keep the title. For example "主送:A,B" gives title "主送" and units
	 * "A,B". The "确定" label is added only when the copy-to text holds one of the three bureau
	 * placeholders.
	 */
	private void showMainUnit()
	{
		try
		{
			mainView.removeAllViews();
			if (model.getD_Main().contains(":"))
			{
				TextView title_main_text = (TextView) instence.findViewById(R.id.main_unit_title_text);
				String[] split_main_str = model.getD_Main().split(":");

				title_main_text.setText(split_main_str[0]);
				model.setD_Main(split_main_str[1]);
				modelEditData.setD_Main(split_main_str[1]);
			}
			// 主送在相关局此处判断
			if ((model.getD_Other().contains("(相关局)")) || (model.getD_Other().contains("(事发局)")) || (model.getD_Other().contains("(班组所在局)")))
			{
				units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", true);
			}
			else
			{
				units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", false);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cuts a "title:" prefix as showMainUnit does. If the copy-to text holds "(班组所在段)" and a
	 * department name is known, the placeholder is replaced and empty pieces are dropped, all in
	 * modelEditData. For example "(班组所在段)客运,B,,C" with department "X段" becomes "X段客运,B,C". Because
	 * the edited copy no longer holds the placeholder, later refreshes skip this step.
	 */
	private void showOtherUnit()
	{
		try
		{
			otherView.removeAllViews();
			if (model.getD_Other().contains(":"))
			{
				TextView other_unit_title_text = (TextView) instence.findViewById(R.id.other_unit_title_text);
				String[] split_other_str = model.getD_Other().split(":");

				other_unit_title_text.setText(split_other_str[0]);
				model.setD_Other(split_other_str[1]);
				modelEditData.setD_Other(split_other_str[1]);
			}

			if (modelEditData.getD_Other().contains("(班组所在段)"))
			{
				String[] s1 = modelEditData.getD_Other().split(",");
				String ss = null;
				for (int j = 0; j < s1.length; j++)
				{
					if (s1[j].length() > 0)
					{
						if ((s1[j].contains("(班组所在段)")) && (sharePrefBaseData.getDeptName() != null))
						{
							s1[j] = s1[j].replace("(班组所在段)", sharePrefBaseData.getDeptName());
						}

						if (ss == null)
						{
							ss = s1[j];
						}
						else
						{
							ss = ss + "," + s1[j];
						}
					}
				}
				// ss stays null when every piece is empty, and the copy-to text is then left as it
				// was.
				if (ss != null)
				{
					modelEditData.setD_Other(ss);
				}
			}
			units(otherView, modelEditData.getD_Other(), "0,1,0", "oSkey-", false);
		} catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Rebuilds the content section from model's content split on "#@". Each piece begins with a
	 * token that picks a widget: "年月日" a date field, "站" a station label, "次列车" a train field,
	 * "(N" a numeric field, "(L" an option label, "(R" a computed field, anything else a text
	 * field. The text after the token is then shown as wrapped blue labels. Unlike the recipient
	 * sections, the title prefix is cut from model only.
	 */
	private void showContent()
	{
		try
		{
			contentView.removeAllViews();
			if (model.getD_Content().contains(":"))
			{
				TextView content_unit_title_text = (TextView) instence.findViewById(R.id.content_unit_title_text);
				String[] split_content_str = model.getD_Content().split(":");

				content_unit_title_text.setText(split_content_str[0]);
				model.setD_Content(split_content_str[1]);
			}
			int width = ((screenWidth - 60) / 7) * 4;
			String content = model.getD_Content();
			Calendar c = new GregorianCalendar();
			String[] splitResult = content.split("#@");
			// i starts at 1 when the content does not begin with "#@", so the text before the
			// first marker is left out. When it does begin with "#@", piece 0 is empty and the
			// length test skips it.
			int i = !content.startsWith("#@") ? 1 : 0;
			myInput = new String[splitResult.length];
			contentEdit = new ArrayList<EditText>();
			for (; i < splitResult.length; i++)
			{
				if (splitResult[i].length() > 0)
				{
					if (splitResult[i].startsWith("年月日"))
					{
						// Built from the current calendar with no zero padding; Calendar months
						// count from 0, hence the +1.
						String date = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
						if (myInput[i] != null)
						{
							date = myInput[i];
						}
						else
						{
							myInput[i] = date;
						}
						EditText editView = setEditView(date, 0);
						// Only the date token is cut, so the rest of the piece becomes the label
						// after the field.
						splitResult[i] = splitResult[i].replace("年月日", "");
						contentEdit.add(editView);
						contentView.addView(editView);
						LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());
					}
					else if (splitResult[i].startsWith("站"))
					{
						// The label starts as "输入站" and is not in contentEdit; its text still
						// reaches the record through getCon. The "站" token is not cut from the
						// piece, so the label text after it begins with "站".
						final TextView y = setTextView("输入站");
						y.setTextColor(getResources().getColor(R.color.orange));
						y.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(KYJLDetailActivity.this);
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setTitle("请选择车站");
								builder.setItems(stations, new DialogInterface.OnClickListener()
											{

												@Override
												public void onClick(DialogInterface dialog,
																int arg1)
												{
													dialog.dismiss();
													y.setText(stations[arg1]);
												}
											});
								builder.create();// 创建对话框
								builder.show();// 显示对话框
							}
						});
						contentView.addView(y);
					}
					else if (splitResult[i].startsWith("次列车"))
					{
						// The field starts with the current train, and the "次列车" token stays in
						// the label text that follows it.
						String trainText = sharePrefBaseData.getCurrentTrain();
						if (myInput[i] != null)
						{
							trainText = myInput[i];
						}
						else
						{
							myInput[i] = sharePrefBaseData.getCurrentTrain();
						}
						EditText editView = setEditView(trainText, 0);
						contentView.addView(editView);
						contentEdit.add(editView);
						LogUtil.logInfo(getClass(), "车次;contentEdit.size=" + contentEdit.size());
					}
					else if (splitResult[i].startsWith("(N"))// 1-2-3
					{
						// "(N-1-10)元" gives splitinfo "(N-1-10)", trailing text "元" and values
						// ["(N","1","10"]. Three parts pass 1 and 10 to the listener as min and
						// max, and four parts add a link index. Any other form, such as a bare "(N)"
						// or "(N-5)", gives a numeric field with no listener.
						// Non-numeric bounds make parseInt throw, which ends the content build
						// through the catch.
						int index = splitResult[i].indexOf(")");
						// Without ")" index is -1 and splitinfo is empty, so values becomes [""]
						// and the piece gets a numeric field with no listener, followed by its
						// whole text as a label.
						String splitinfo = splitResult[i].substring(0, (index + 1));
						// replace removes every occurrence of splitinfo in the piece, not only the
						// leading one.
						splitResult[i] = splitResult[i].replace(splitinfo, "");
						String[] values = splitinfo.replace(")", "").split("-");
						String splitT = null;
						if (myInput[i] != null)
						{
							splitT = myInput[i];
						}
						if ((values != null) && (values.length == 3 || values.length == 4))
						{
							if (values.length == 3)
							{
								// splitT is still null here, so the field starts empty and shows
								// the hint.
								EditText editView = setEditView(splitT, 1,
												Integer.parseInt(values[1]),
												Integer.parseInt(values[2]));
								contentView.addView(editView);
								contentEdit.add(editView);
							}
							else if (values.length == 4)
							{
								EditText editView = setEditView(splitT, 1,
												Integer.parseInt(values[1]),
												Integer.parseInt(values[2]),
												Integer.parseInt(values[3]));
								contentView.addView(editView);
								contentEdit.add(editView);
							}
						}
						else
						{
							EditText editView = setEditView(splitT, 1);
							contentView.addView(editView);
							contentEdit.add(editView);
						}

						LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
					}
					else if (splitResult[i].startsWith("(L"))
					{
						// "(L-甲-乙-丙)" gives values ["甲","乙","丙"]. The label shows the second
						// option, myInput keeps the first, and a tap lists all three. With fewer
						// than two options no label is added, but the trailing text is still
						// shown.
						int index = splitResult[i].indexOf(")");
						String splitinfo = splitResult[i].substring(0, (index + 1));
						splitResult[i] = splitResult[i].replace(splitinfo, "");
						String[] values = splitinfo.replace("(L-", "")
										.replace(")", "").split("-");
						if ((values != null) && (values.length > 1))
						{
							final TextView t = setTextView(values[1]);
							t.setTextColor(getResources().getColor(
											R.color.orange));
							myInput[i] = values[0];
							final String[] n = values;
							t.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									changeList(t, n);
								}
							});
							contentView.addView(t);
						}
					}
					else if (splitResult[i].startsWith("(R"))
					{
						// "(R-0-1-0#加#1#乘#2)" leaves splitinfo "0-1-0#加#1#乘#2", which computeEdit
						// evaluates. Its result is worked out only once here, from fields built
						// earlier in this pass.
						int index = splitResult[i].indexOf(")");
						String splitinfo = splitResult[i].substring(0, (index + 1));
						splitResult[i] = splitResult[i].replace(splitinfo, "");
						splitinfo = splitinfo.replace("(R-", "").replace(")", "");
						comRuleList.add(splitinfo);
						String text = null;
						// If computeEdit throws, for example on a non-numeric operand or on a rule
						// with a single operand, text stays null and the field starts empty.
						try {
							text = computeEdit(splitinfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						EditText editView = setEditView(text, 0);//实现计算规则
						contentView.addView(editView);
						contentEdit.add(editView);
						// comRuleList and comRuleEdit are appended to on every build and are not
						// cleared.
						comRuleEdit.add(editView);//监听的布局
						LogUtil.logInfo(getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
					}
					else
					{
						// Any other token gets a plain text field whose listener has both bounds
						// set to -1.
						EditText editView = setEditView(null, 0, -1, -1);
						myInput[i] = null;
						contentView.addView(editView);
						contentEdit.add(editView);
						LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
					}
					// The remaining text of the piece is wrapped at the section width and added
					// after its widget, in order.
					ArrayList<TextView> views = fixTextView(splitResult[i], width);
					Log.i("test", "splitResult[i]=" + splitResult[i]
									+ ";i=" + i
									+ ";views.size=" + views.size());
					int len = views.size();
					for (int j = 0; j < len; j++)
					{
						contentView.addView(views.get(j));
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Measures the whole text as one label and returns it when it fits the width. Otherwise it
	 * cuts the text into chunks of k characters, where k is the width divided by the measured
	 * width of "字", so the cut assumes every character is that wide. For example, 700 px of text
	 * with width 580 and 40 px characters gives one full chunk of 14 characters and then a chunk
	 * with the rest. Chunk labels are new TextViews with only the blue color set, so they keep the
	 * default text size.
	 */
	private ArrayList<TextView> fixTextView(String splitResult, int width)
	{
		ArrayList<TextView> views = new ArrayList<TextView>();
		try
		{
			TextView textView = setTextView(splitResult);
			int len = textView.getMeasuredWidth();

			if (len > width)
			{
				int index = len / width;// 切分次数
				int last = len % width;
				int k = width / oneCharLen();
				int i;
				for (i = 0; i < index; i++)
				{
					String split = splitResult.substring((i * k),
									(k * (i + 1)));
					TextView textView2 = new TextView(getApplicationContext());
					textView2.setTextColor(getResources()
									.getColor(R.color.blue));
					textView2.setText(split);
					views.add(textView2);
				}
				// The last chunk is added only when the pixel remainder is positive and characters
				// are left after the full chunks.
				if ((last > 0) && (splitResult.length() > (i * k)))
				{
					String split = splitResult.substring((i * k));
					TextView textView2 = new TextView(getApplicationContext());
					textView2.setTextColor(getResources().getColor(R.color.blue));
					textView2.setText(split);
					views.add(textView2);
				}
			}
			else
			{
				views.add(textView);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return views;
	}

	/**
	 * Width of one "字" label at the standard 14sp size, measured before layout.
	 */
	private int oneCharLen()
	{
		return setTextView("字").getMeasuredWidth();
	}

	/**
	 * Turns a section into rows with delete icons. The main section does this only when it has
	 * more than one comma piece, and it leaves out pieces holding "#@". The copy-to section always
	 * does it and shows every piece. The "确定" button posts a refresh that rebuilds the section
	 * from modelEditData. Returning false leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.main_unit_ll:
				try
				{
					//全部长按，去删除
					String[] strs = new String[1];
					strs[0] = modelEditData.getD_Main();
					int len = strs.length;
					if (modelEditData.getD_Main().contains(","))
					{
						strs = modelEditData.getD_Main().split(",");
						len = strs.length;
					}

					if (len > 1)
					{
						mainView.removeAllViews();
						for (int k = 0; k < len; k++)
						{
							if (!strs[k].contains("#@"))
							{
								final ViewLayout otherll = new ViewLayout(getApplicationContext());
								otherll.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.MATCH_PARENT));
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.MATCH_PARENT, 3);
								final TextView otext1 = setTextView(strs[k]);
								otext1.setLayoutParams(layoutParams);
								final ImageView iv = new ImageView(
												getApplicationContext());
								iv.setMaxHeight(10);
								iv.setMaxWidth(10);
								iv.setImageDrawable(getResources()
												.getDrawable(R.drawable.del_btn));
								iv.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View arg0)
									{
										mainView.removeView(otherll);
										// replace removes the unit's text everywhere in the main
										// list and leaves its comma, so deleting B from "A,B,C"
										// gives "A,,C". units skips the empty piece on the next
										// refresh.
										modelEditData
														.setD_Main(modelEditData
																		.getD_Main()
																		.replace(
																						otext1.getText()
																										.toString(),
																						""));
									}
								});
								iv.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT, 1));
								otherll.addView(otext1);
								otherll.addView(iv);
								mainView.addView(otherll);
							}
						}
						// 确定精简
						Button btn = new Button(getApplicationContext());
						btn.setText("确定");
						btn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
												"1,0,0")
												.sendToTarget();
							}
						});
						mainView.addView(btn);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.other_unit_ll:
				try
				{
					//全部长按，去删除
					otherView.removeAllViews();
					String[] strs = new String[1];
					strs[0] = modelEditData.getD_Other();
					int len = strs.length;
					if (modelEditData.getD_Other().contains(","))
					{
						strs = modelEditData.getD_Other().split(",");
						len = strs.length;
					}
					for (int k = 0; k < len; k++)
					{
						final ViewLayout otherll = new ViewLayout(getApplicationContext());
						otherll.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT, 3);
						final TextView otext1 = setTextView(strs[k]);
						otext1.setLayoutParams(layoutParams);

						final ImageView iv = new ImageView(getApplicationContext());
						iv.setMaxHeight(10);
						iv.setMaxWidth(10);
						iv.setImageDrawable(getResources().getDrawable(R.drawable.del_btn));
						iv.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View arg0)
							{
								// Removes the row and the unit's text from the copy-to list in the
								// same way as the main rows.
								otherView.removeView(otherll);
								modelEditData
												.setD_Other(modelEditData
																.getD_Other()
																.replace(
																				otext1.getText()
																								.toString(),
																				""));
							}
						});
						iv.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT, 1));
						otherll.addView(otext1);
						otherll.addView(iv);
						otherView.addView(otherll);
					}

					// 确定精简
					Button btn = new Button(getApplicationContext());
					btn.setText("确定");
					btn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
											"0,1,0")
											.sendToTarget();
						}
					});
					otherView.addView(btn);

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Stores the picked station only when the key already exists. units puts a "点击输入站" entry under
	 * every key it draws, so keys of drawn labels qualify. The refresh flag is the one units
	 * received, so only the section holding the label is rebuilt.
	 */
	private void changeStation(final String refershFlag,
					final String flagPreStr)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
							KYJLDetailActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("请选择车站");
			builder.setItems(stations,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
												int arg1)
								{
									dialog.dismiss();
									if (selectStation.get(flagPreStr) != null)
									{
										selectStation.remove(flagPreStr);
										// The "ID" key does not start with "mSkey-", so nowData's
										// from/to lookup ignores it.
										selectStation.remove("ID"
														+ flagPreStr);
										selectStation.put(flagPreStr,
														stations[arg1]);
										selectStation.put("ID" + flagPreStr,
														String.valueOf(arg1));
									}
									mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
													refershFlag).sendToTarget();
								}
							});
			builder.create();// 创建对话框
			builder.show();// 显示对话框
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @Title: units
	 * @Description: 填充单位数据，并且处理上去的换行
	 * @param refersh
	 *            选择车站后的刷新标识
	 * @param flagPreStr
	 *            车站选择的key前缀
	 * @return void 返回类型
	 * @throws
	 */
	private void units(ViewLayout ll, String units,
					final String refersh,
					String flagPreStr,
					boolean isCheckSz)
	{
		try
		{
			String[] split_main_str = new String[1];
			split_main_str[0] = units;
			split_main_str = units.split(",");
			int len = split_main_str.length;
			int width = ((screenWidth - 60) / 7) * 4;
			for (int k = 0; k < len; k++)
			{
				if (split_main_str[k].length() != 0)
				{
					if (split_main_str[k].contains("#@"))
					{
						String k_split[] = split_main_str[k].split("#@");
						int k_len = k_split.length;
						for (int k1 = 0; k1 < k_len; k1++)
						{
							if (k_split[k1].startsWith("站"))
							{
								String k_split_sub = null;
								if (k_split[k1].length() > 1)
								{
									k_split_sub = k_split[k1].substring(1);
								}
								TextView textView = new TextView(getApplicationContext());
								textView.setTextColor(getResources()
												.getColor(R.color.orange));
								textView.setTextSize(14);
								// With flagPreStr "mSkey-", k 0 and k1 1 give "mSkey-0-1", while k 1
								// and k1 1 give "mSkey-1-1". Picks survive refreshes because
								// selectStation is recreated only in getModelData.
								final String key = flagPreStr
												+ k + "-" + k1;

								String preStr = null;
								preStr = selectStation.get(key);
								if ((preStr != null) && (preStr.trim().length() > 0))
								{
									textView.setText(preStr);
								}
								else
								{
									textView.setText("点击输入站");
									selectStation.put(key, "点击输入站");
								}

								textView.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										if (stations != null)
										{
											changeStation(refersh, key);
										}
									}
								});
								ll.addView(textView);
								if (k_split_sub != null)
								{
									ArrayList<TextView> views = fixTextView(k_split_sub, width);
									if ((views != null) && (views.size() > 0))
									{
										for (TextView textView2 : views)
										{
											ll.addView(textView2);
										}
									}
								}
							}
							else if (k_split[k1].startsWith("次列车"))
							{
								ll.addView(setEditView(sharePrefBaseData.getCurrentTrain(), 0));
								ArrayList<TextView> views = fixTextView(k_split[k1], width);
								if ((views != null) && (views.size() > 0))
								{
									for (TextView textView : views)
									{
										ll.addView(textView);
									}
								}
							}
							else if (k_split[k1].trim().length() > 0)
							{
								ArrayList<TextView> views = fixTextView("点击输入" + k_split[k1], width);
								if ((views != null) && (views.size() > 0))
								{
									for (TextView textView : views)
									{
										ll.addView(textView);
									}
								}
							}
						}
					}
					else
					{
						ArrayList<TextView> views = fixTextView(split_main_str[k], width);
						if ((views != null) && (views.size() > 0))
						{
							for (TextView textView : views)
							{
								ll.addView(textView);
							}
						}
					}
					// A comma label follows every non-empty piece except the one at the last
					// index; empty pieces add neither text nor comma.
					if (k < (len - 1))
					{
						ll.addView(setTextView(","));
					}
				}
			}
			// The red "确定" label always refreshes only the copy-to section, whichever section it
			// was drawn in.
			if (isCheckSz)
			{
				TextView ckeckSz = setTextView("确定");
				ckeckSz.setTextColor(getResources().getColor(R.color.red));
				ckeckSz.setClickable(true);
				ckeckSz.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH,
										"0,1,0")
										.sendToTarget();
					}
				});
				ll.addView(ckeckSz);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Description: 设置填写框格式
	 * @param defStr
	 * @param type
	 *            (0代表普通文字,1数字)
	 * @return EditText 返回类型
	 * @throws
	 */
	private EditText setEditView(String defStr, int type)
	{
		EditText editText = new MyEditText(getApplicationContext());
		try
		{
			editText.setTextColor(getResources().getColor(R.color.orange));
			editText.setBackgroundColor(getResources().getColor(R.color.white));
			editText.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			editText.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			editText.setGravity(Gravity.CENTER);// 设置内容居中对齐
			editText.setTextSize(14);
			editText.setHint("点击输入");
			if (defStr != null)
			{
				editText.setText(defStr);
			}
			if (type == 1)
			{// 数字
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return editText;
	}

	/**
	 * Same field as the two-argument form, with a change listener; next and now are passed on as
	 * the listener's min and max.
	 */
	private EditText setEditView(String defStr, int type, int next, int now)
	{
		EditText editText = setEditView(defStr, type);
		try
		{
			editText.addTextChangedListener(new EditChangedListener(editText,
							next, now));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return editText;
	}

	/**
	 * Same as the four-argument form, also passing the link index that a four-part "(N" token
	 * supplies.
	 */
	private EditText setEditView(String defStr, int type, int next, int now,
					int linkIndex)
	{
		EditText editText = setEditView(defStr, type);
		try
		{
			editText.addTextChangedListener(new EditChangedListener(editText,
							next, now, linkIndex));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return editText;
	}

	/**
	 * 
	 * @Description:设置注释框格式
	 * @param defStr
	 * @return TextView 返回类型
	 * @throws
	 */
	private TextView setTextView(String defStr)
	{
		TextView textView = new TextView(getApplicationContext());
		try
		{
			textView.setTextColor(getResources().getColor(R.color.blue));
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			textView.setTextSize(14);
			textView.setText(defStr);
			textView.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return textView;
	}

	/**
	 * class name :EditChangedListener describe:输入框内容变化的监听
	 */
	class EditChangedListener implements TextWatcher
	{
		/**
		 * Text of the field as it was just before the latest change.
		 */
		private CharSequence temp;
		/** 最小和最大字符数 **/
		private int min = -1, max = -1, linkIndex = -1;
		/** 需要监听的输入框 **/
		private EditText mEditext;

		/** 监听的时候，去绑定需要限制输入的editText **/
		public EditChangedListener(EditText editText)
		{
			// Leaves min, max and linkIndex at -1.
			mEditext = editText;
		}

		/** 监听的时候，去绑定需要限制输入的editText **/
		public EditChangedListener(EditText editText, int min, int max)
		{
			mEditext = editText;
			this.min = min;
			this.max = max;
		}

		/** 监听的时候，去绑定需要限制输入的editText **/
		public EditChangedListener(EditText editText, int min, int max,
						int linkIndex)
		{
			mEditext = editText;
			this.min = min;
			this.max = max;
			this.linkIndex = linkIndex;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
						int after)
		{
			// 记录变化前的内容
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
						int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}

	/**
	 * 
	 * @Title: getCon
	 * @Description: 合并主送、抄送、内容
	 * @return String 返回类型
	 * @throws
	 */
	private String getCon(ViewLayout ll, String flag)
	{
		String content = "";
		try
		{
			int size = ll.getChildCount();
			// The result stays empty when the layout has no children.
			for (int i = 0; i < size; i++)
			{
				content += ((TextView) ll.getChildAt(i)).getText().toString();
				if ((flag != null) && (i < (size - 1)))
				{
					content += flag;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 
	 * @Title: unitsDialog
	 * @Description: 选择或删除主送、抄送单位
	 * @return void 返回类型
	 * @throws
	 */
	private void unitsDialog(final int isMainUnit)
	{
		try
		{
			String title = "请选择主送单位：";
			if (isMainUnit == 2)
			{
				title = "删除主送单位：";
				String[] split_main_str = modelEditData.getD_Main().split(",");
				ArrayList<String> strings = new ArrayList<String>();
				if ((split_main_str != null) && (split_main_str.length > 0))
				{
					for (int k = 0; k < split_main_str.length; k++)
					{
						if (!split_main_str[k].contains("#@"))
						{
							strings.add(split_main_str[k]);
						}
					}
					// selected is the same array the dialog shows and the click listener updates,
					// so the positive button reads the final check states from it.
					selected = new boolean[strings.size()];
					unitsStr = new String[strings.size()];
					for (int k = 0; k < strings.size(); k++)
					{
						selected[k] = true;
						unitsStr[k] = strings.get(k);
					}
				}
			}
			else if (isMainUnit == 3)
			{
				title = "删除抄送单位：";
				unitsStr = modelEditData.getD_Other().split(",");
				selected = new boolean[unitsStr.length];
				for (int k = 0; k < unitsStr.length; k++)
				{
					selected[k] = true;
				}
			}
			else
			{
				unitsStr = null;
				UnitsDAO unitsDAO = new UnitsDAO(getApplicationContext());
				List<EntityUnits> list = unitsDAO.queryAll();
				if ((list != null) && (list.size() > 0))
				{
					unitsStr = new String[list.size()];
					selected = new boolean[list.size()];
					title = "请选择主送单位：";
					for (int i = 0; i < unitsStr.length; i++)
					{
						unitsStr[i] = list.get(i).getU_Name();
						String[] split_main_str = null;
						if (isMainUnit == 0)
						{
							split_main_str = modelEditData.getD_Main()
											.split(",");
							title = "请选择主送单位：";
						}
						else
						{
							split_main_str = modelEditData.getD_Other()
											.split(",");
							title = "请选择抄送单位：";
						}
						if ((split_main_str != null) && (split_main_str.length > 0))
						{
							boolean flag = false;
							for (int k = 0; k < split_main_str.length; k++)
							{
								if (unitsStr[i].equalsIgnoreCase(split_main_str[k]))
								{
									flag = true;
									break;
								}
							}
							selected[i] = flag;
						}
					}

				}
			}
			// For example, an empty units table in add mode, or an empty candidate list in delete
			// mode, ends here with a toast.
			if ((unitsStr == null) || (unitsStr.length == 0))
			{
				if ((isMainUnit == 0) || (isMainUnit == 1))
				{
					mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP,
									"单位个数为零,请先更新单位信息")
									.sendToTarget();
				}
				else
				{
					mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP,
									"可删除单位个数为零")
									.sendToTarget();
				}
			}
			else
			{
				AlertDialog builder = new AlertDialog.Builder(KYJLDetailActivity.this)
								.setTitle(title)
								.setMultiChoiceItems(
												unitsStr,
												selected,
												new DialogInterface.OnMultiChoiceClickListener()
												{
													@Override
													public void onClick(
																	DialogInterface dialog,
																	int which,
																	boolean isChecked)
													{
														selected[which] = isChecked;
													}
												})
								.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener()
												{
													public void onClick(
																	DialogInterface dialog,
																	int which)
													{
														// An item is kept only when both the list view and
														// selected mark it checked, and the new list is
														// built from those items. Unchecked items that start
														// with one of the three placeholders are also worked
														// out of model's text, by splitting on the item and
														// joining the pieces without their leading commas.
														if ((isMainUnit == 2) || (isMainUnit == 3))
														{
															String tempModel = "";
															for (int i = 0; i < unitsStr.length; i++)
															{
																SparseBooleanArray checkedItemPositions = lv.getCheckedItemPositions();
																boolean isCheck = checkedItemPositions.get(i);
																if (isCheck || !selected[i])
																{
																	if (selected[i])
																	{
																		tempModel += unitsStr[i];
																		// The comma depends only on the index, so unchecking
																		// the last of "A,B,C" gives "A,B,", whose trailing
																		// empty piece String.split drops later.
																		if (i < (unitsStr.length - 1))
																		{
																			tempModel += ",";
																		}
																	}
																	else
																	{
																		if ((unitsStr[i].startsWith("(班组所在段)")) || (unitsStr[i].startsWith("(相关局)")) || (unitsStr[i].startsWith("(事发局)")))
																		{
																			if (isMainUnit == 2)
																			{
																				String[] split = model.getD_Main().split(unitsStr[i]);
																				String str = "";
																				for (int k = 0; k < split.length; k++)
																				{
																					if (split[k].startsWith(","))
																					{
																						split[k] = split[k].substring(1);
																					}
																					str += split[k];
																				}
																				model.setD_Main(str);
																			}
																			else
																			{
																				String[] split = model.getD_Other().split(unitsStr[i]);
																				String str = "";
																				for (int k = 0; k < split.length; k++)
																				{
																					if (split[k].startsWith(","))
																					{
																						split[k] = split[k].substring(1);
																					}
																					str += split[k];
																				}
																				model.setD_Other(str);
																			}
																		}
																	}
																}
															}
															if (isMainUnit == 2)
															{
																modelEditData.setD_Main(tempModel);
															}
															else
															{
																modelEditData.setD_Other(tempModel);
															}
														}
														else
														{
															// In add mode, checked units not already present are
															// appended after a comma, so an empty list becomes
															// ",A" and units skips the empty first piece.
															// contains is a substring test, so a unit whose name
															// appears inside another's counts as present.
															// Unchecked units are removed with their trailing
															// comma when one follows, otherwise on their own;
															// "A,B" without B becomes "A,".
															for (int i = 0; i < unitsStr.length; i++)
															{
																if (selected[i])
																{
																	if (isMainUnit == 0)
																	{
																		if (!modelEditData.getD_Main()
																						.contains(unitsStr[i]))
																		{
																			modelEditData
																							.setD_Main(modelEditData
																											.getD_Main()
																											+ ","
																											+ unitsStr[i]);
																		}
																	}
																	else
																	{
																		if (!modelEditData.getD_Other()
																						.contains(unitsStr[i]))
																		{
																			modelEditData
																							.setD_Other(modelEditData
																											.getD_Other()
																											+ ","
																											+ unitsStr[i]);
																		}
																	}
																}
																else
																{
																	if (isMainUnit == 0)
																	{
																		if (modelEditData
																						.getD_Main()
																						.contains(
																										unitsStr[i]
																														+ ","))
																		{
																			modelEditData
																							.setD_Main(modelEditData
																											.getD_Main()
																											.replace(
																															unitsStr[i]
																																			+ ",",
																															""));
																		}
																		else if (modelEditData
																						.getD_Main()
																						.contains(
																										unitsStr[i]))
																		{
																			modelEditData
																							.setD_Main(modelEditData
																											.getD_Main()
																											.replace(
																															unitsStr[i],
																															""));
																		}
																	}
																	else
																	{
																		if (modelEditData
																						.getD_Other()
																						.contains(
																										unitsStr[i]
																														+ ","))
																		{
																			modelEditData
																							.setD_Other(modelEditData
																											.getD_Other()
																											.replace(
																															unitsStr[i]
																																			+ ",",
																															""));
																		}
																		else if (modelEditData
																						.getD_Other()
																						.contains(
																										unitsStr[i]))
																		{
																			modelEditData
																							.setD_Other(modelEditData
																											.getD_Other()
																											.replace(
																															unitsStr[i],
																															""));
																		}
																	}
																}
															}
														}
														// Modes 0 and 2 refresh only the main section, and
														// modes 1 and 3 only the copy-to section.
														if ((isMainUnit == 0) || (isMainUnit == 2))
														{
															mHandler.obtainMessage(
																			WhatHandler.WHAT_MODEL_REFERSH,
																			"1,0,0")
																			.sendToTarget();
														}
														else
														{
															mHandler.obtainMessage(
																			WhatHandler.WHAT_MODEL_REFERSH,
																			"0,1,0")
																			.sendToTarget();
														}
													}
												})
								.setNegativeButton("取消", null)
								.create();
				// The list view is taken after create() and before show(), for the positive
				// button's checked-position lookup.
				lv = builder.getListView();
				builder.show();

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Checks the start date on the main thread, shows the base progress dialog and builds the
	 * record on a worker thread, so nowData reads view text from that thread. The record is stored
	 * with state 0, meaning not uploaded. If an exception is thrown, only the stack trace is
	 * printed and no message is posted.
	 */
	public void save(View arg0)
	{
		if (train_num_sfdata.getText().length() == 0)
		{
			showDialog("请选择始发日期···");
			return;
		}
		createDialog(true);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					EntityKeYunHistory nowData = nowData();
					nowData.setD_State(0);
					dbf.saveEntityKeYunHistory(nowData,
									timeLong);
					// arg2 1 makes the handler dismiss the progress dialog and show the text in a
					// dialog rather than a toast.
					mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS,
									0,
									1,
									"\u4fdd\u5b58\u6210\u529f")
									.sendToTarget();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 
	 * @Title: nowData
	 * @Description: 获取数据
	 * @param
	 * @return EntityKeYunHistory 返回类型
	 * @throws
	 */
	private EntityKeYunHistory nowData()
	{
		EntityKeYunHistory ykHistory = new EntityKeYunHistory();
		try
		{
			String tuZhongTimeStr = train_num_sfdata.getText().toString();
			// Without a start date the user is prompted and a blank entity is returned. submit
			// checks the date before calling this, and so does save.
			if ((tuZhongTimeStr != null) && (tuZhongTimeStr.length() > 0))
			{
				ykHistory.setSfDate(tuZhongTimeStr);
				// getCon returns an empty string for a layout without children.
				String mainStr = getCon(mainView, null);
				String otherStr = getCon(otherView, null);
				String contentStr = getCon(contentView, null);

				String psStr = ps.getText().toString().trim();
				if ((psStr != null) && (!psStr.equalsIgnoreCase("")))
				{
					contentStr += " 备注:" + psStr;
				}

				// Uses the same placeholder test on model's copy-to text as showMainUnit, so the
				// "确定" label is looked for exactly when it was drawn.
				if (model.getD_Other().contains("(相关局)")||model.getD_Other().contains("(事发局)")||model.getD_Other().contains("(班组所在局)"))
				{
					// When the copy-to template names one of these placeholders, showMainUnit ends
					// the main units with the 确定 label, which is cut from the main text.
					if ((mainStr != null) && (mainStr.endsWith("确定")))
					{
						// "A,B确定" becomes "A,B".
						ykHistory.setD_Main(mainStr.substring(0, mainStr.length() - "确定".length()).trim());
					}
					else
					{
						ykHistory.setD_Main(mainStr.trim().trim());
					}
				}
				else
				{
					ykHistory.setD_Main(mainStr.trim().trim());
				}

				if ((TelegraphCode == null) || (TelegraphCode.length() <= 0))
				{
					TelegraphCode = telCode();
				}
				// Every record built here has FunCls 1.
				ykHistory.setFunCls(1);
				ykHistory.setD_Other(otherStr.trim());
				ykHistory.setD_title(model.getD_title());
				ykHistory.setD_Key(TelegraphCode);
				ykHistory.setD_EID(sharePrefBaseData.getCurrentEmployee());
				ykHistory.setD_User(sharePrefBaseData.getCurrentEmployeeName());
				ykHistory.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());
				ykHistory.setD_Content(contentStr);
				ykHistory.setD_TrainNum(sharePrefBaseData.getCurrentTrain());

				String stationStr = dbstation.getText().toString();
				// The "请选择前方站" placeholder set in init means no station was chosen, so an empty
				// string is stored.
				if ((stationStr != null) && (!stationStr.equalsIgnoreCase("请选择前方站")))
				{
					ykHistory.setD_dbstation(dbstation.getText().toString());
				}
				else
				{
					ykHistory.setD_dbstation("");
				}

				Calendar date = new GregorianCalendar();
				ykHistory.setD_Date(dbFunction.getTimeNow(0x2));
				String fStr = "";
				String tStr = "";
				// From and to are the values under the first two "mSkey-" keys in the HashMap's
				// iteration order. An unpicked label still holds its "点击输入站" placeholder, and that
				// text is stored.
				if (selectStation != null)
				{
					Set<String> keys = selectStation.keySet();
					ArrayList<String> msList = new ArrayList<String>();
					for (String s : keys)
					{
						if (s.startsWith("mSkey-"))
						{
							msList.add(s);
						}
						Log.e(tag, "nowData-s:" + s);
					}
					if (msList.size() > 0)
					{
						fStr = selectStation.get(msList.get(0));
						if (msList.size() > 1)
						{
							tStr = selectStation.get(msList.get(1));
						}
					}
				}
				ykHistory.setD_Fromstation(fStr);
				ykHistory.setD_Tostation(tStr);
				ykHistory.setD_State(0);
			}
			else
			{
				showDialog("请选择始发日期···");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ykHistory;
	}

	/**
	 * 
	 * @Title: computeEdit
	 * @Description: 实现计算规则 数字-数字-汉字
	 * @param
	 * @return String 计算结果
	 * @throws
	 */
	private String computeEdit(String splitinfo)
	{
		LogUtil.logInfo(getClass(), "computeEdit;str=" + splitinfo);
		String[] rule = splitinfo.split("-");
		if ((rule != null) && (rule.length > 0))
		{
			String calc = rule[rule.length - 1].trim();
			String[] strCalcs = calc.split("#");

			ArrayList<Float> nums = new ArrayList<Float>();
			ArrayList<String> symbols = new ArrayList<String>();
			symbols.clear();
			nums.clear();
			int k;
			for (k = 0; k < strCalcs.length; k++)
			{
				// Even positions of the expression are operands and odd positions are operator
				// words.
				if ((k % 2) == 0)
				{
					boolean flag = false;
					for (int k1 = 0; k1 < (rule.length - 1); k1++)
					{
						if (strCalcs[k].equalsIgnoreCase(rule[k1]))
						{
							flag = true;
							break;
						}
					}
					if (flag)
					{
						// An index operand with no field built yet adds nothing to nums, so the
						// operands that follow pair with earlier operators.
						if ((contentEdit != null) && (Integer.parseInt(strCalcs[k]) < contentEdit
										.size()))
						{
							EditText edit = contentEdit.get(Integer.parseInt(strCalcs[k]));
							if ((edit.getText().toString() == null) || (edit.getText().toString()
											.equalsIgnoreCase("")))
							{
								nums.add((float) 0);
							}
							else
							{
								// An empty field counts as 0. Text that is not a number throws
								// NumberFormatException; it is not caught here, and the rule's
								// field then starts empty.
								nums.add(Float.parseFloat(edit.getText().toString()));
							}
							LogUtil.logInfo(getClass(), "k==" + k + ";value=" + strCalcs[k]
											+ ";edit.getText()="
											+ edit.getText().toString()
											+ ";num+" + nums.size()
											+ ";v=" + nums.get(nums.size() - 1).toString());
						}
					}
					else
					{
						// A literal operand that is not a number throws NumberFormatException to
						// the caller, which leaves the field empty.
						nums.add(Float.parseFloat(strCalcs[k]));
					}

				}
				else
				{
					symbols.add(strCalcs[k]);
				}
			}
			float num1 = 0, num2 = 0;
			int m = 0;
			k = 0;
			// The first pass takes two operands and each later pass takes one more. With fewer
			// than two operands nums.get(1) throws, and the caller catches it.
			do
			{
				if (m == 0)
				{
					num1 = nums.get(m);
					num2 = nums.get(m + 1);
					m++;
				}
				else
				{
					num2 = nums.get(m);
				}
				String symbol = symbols.get(k).trim();

				LogUtil.logInfo(getClass(), "k==" + m + ";num1=" + num1 + ";num2=" + num2 + ";o=" + symbol);
				if (symbol.equalsIgnoreCase("加"))
				{
					num1 = num1 + num2;
				}
				else if (symbol.equalsIgnoreCase("减"))
				{
					num1 = num1 - num2;
				}
				else if (symbol.equalsIgnoreCase("乘"))
				{
					num1 = num1 * num2;
				}
				else if (symbol.equalsIgnoreCase("除"))
				{
					// Dividing by zero leaves the running value unchanged. An operator word that
					// matches none of the four also leaves it unchanged.
					if (num2 != 0)
					{
						num1 = num1 / num2;
					}
				}
				m++;
				k++;
			} while (m < nums.size());
			return String.valueOf(num1);
		}
		return null;
	}

	/**
	 * 
	 * @Description: 切换文字列表
	 * @param
	 * @return void 返回类型
	 * @throws
	 */
	private void changeList(final TextView textview,
					final String[] selectItmes)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
							KYJLDetailActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("请选择");
			builder.setItems(selectItmes,
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog,
												int arg1)
								{
									dialog.dismiss();
									textview.setText(selectItmes[arg1]);
								}
							});
			builder.create();// 创建对话框
			builder.show();// 显示对话框
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Back closes the activity directly and returns false; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		try
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					finish();
					return false;
				default:
					return super.onKeyDown(keyCode, event);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stores the popup in the inherited menu field. Item 0 opens the operation steps and item 1
	 * the notes.
	 */
	public void showMenu(View arg0)
	{
		try
		{
			menu = new PopMenu(this);
			String[] items = new String[2];
			items[0] = "操作步骤";
			items[1] = "注意事项";

			menu.addItems(items);
			menu.showAsDropDown(arg0);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
								int position,
								long id)
				{
					menu.dismiss();
					System.out.println(position);
					switch (position)
					{
						case 0:
							showLocationInfo();
							break;
						case 1:
							showProblemInfo();
							break;
						default:
							break;
					}
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 注意事项 **/
	public void showProblemInfo()
	{
		String problem = "";
		problem += "问题1：错误信息提示9999:null；";
		problem += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		problem += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		problem += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		problem += "\n问题3：其它错误提示；";
		problem += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		problem += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		CommonUtil.showDialog(this,
						problem,
						true,
						null,
						null,
						"关闭",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
											int arg1)
							{
								dialog.dismiss();
							}
						},
						"注意事项");
	}

	/** 操作步骤 **/
	public void showLocationInfo()
	{
		String location = "";
		location += "步骤1：按照模板的操作流程，选择或填写对应的信息；";
		location += "\n步骤2：如果当前网络无法保证正常发送，可点击本地保存按钮，暂时保存数据；";
		location += "\n步骤3：如果发送失败或者只是本机保存，可在客运模板选择界面的历史信息中进行再发送；";
		location += "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
		location += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
		CommonUtil.showDialog(this,
						location,
						true,
						null,
						null,
						"关闭",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
											int arg1)
							{
								dialog.dismiss();
							}
						},
						"操作步骤");
	}

	/**
	 * The handler is created in onCreate on the main thread, so messages posted by getModelData,
	 * save and the upload listener run their view work on the main thread. WHAT_SELECTED_MODEL
	 * starts loading. WHAT_MODEL_REFERSH rebuilds sections, and the other cases show results,
	 * errors or tips.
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
					String tip;
					String info;
					switch (msg.what)
					{
						case WhatHandler.WHAT_SUBMIT_SUCCESS:
							showDialogFinish("客运记录提交成功,请返回!");
							break;
						case WhatHandler.WHAT_SUBMIT_FAILURE:
							info = (String) msg.obj;
							info = "客运记录提交失败, 请稍候重试···\n" + info;
							showDialog(info);
							break;
						// Closing this dialog also finishes the activity, since the screen cannot
						// work without a template.
						case WhatHandler.MODEL_NO:
							try
							{
								CommonUtil.showDialog(KYJLDetailActivity.this,
												"模板数据加载失败，请重试···",
												false,
												"关闭",
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(
																	DialogInterface dialog,
																	int which)
													{
														dialog.dismiss();
														finish();
													}
												},
												null,
												null,
												"错误提示");
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							break;
						// arg1 carries the template id posted by initIntent.
						case WhatHandler.WHAT_SELECTED_MODEL:
							int id = msg.arg1;
							getModelData(id);
							break;
						case WhatHandler.WHAT_STR_TIP:
							try
							{
								tip = (String) msg.obj;
								Toast.makeText(KYJLDetailActivity.this,
												tip,
												Toast.LENGTH_LONG).show();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							break;
						// Each part of the "main,other,content" flag that is not "0" rebuilds its
						// section. Flags default to true, so a short string such as "1,0" throws
						// at the third part and still rebuilds the content.
						case WhatHandler.WHAT_MODEL_REFERSH:
							String refershFlag = (String) msg.obj;
							boolean isMainRefersh = true;
							boolean isOtherRefersh = true;
							boolean isContentRefersh = true;
							try
							{
								String[] refershFlags = refershFlag.split(",");
								isMainRefersh = !refershFlags[0].equalsIgnoreCase("0");
								isOtherRefersh = !refershFlags[1].equalsIgnoreCase("0");
								isContentRefersh = !refershFlags[2].equalsIgnoreCase("0");
							} catch (Exception e)
							{
								e.printStackTrace();
							}

							showModel(model, isMainRefersh, isOtherRefersh,
											isContentRefersh);
							break;
						case WhatHandler.WHAT_MODEL_DATA_ERROR:
							// Closes any progress dialog before reporting the failed template
							// load.
							dismissDialog();
							showDialog("模板数据有误，请重新更新客运记录模板");
							break;
						case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
							try
							{
								// Lists the file names in the SMS directory into listFiles.
								listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:
							dismissDialog();
							// 结果
							String success = (String) msg.obj;
							// save posts arg2 1 so the result appears in a dialog; any other value
							// shows a toast.
							int saveDB = msg.arg2;

							// arg2为1时弹框显示，否则Toast显示
							if (saveDB == 1)
							{
								Log.e(tag,
												"WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:"
																+ success);
								showDialog(success);
							}
							else
							{
								Log.e(tag,
												"WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:"
																+ success);
								try
								{
									Toast.makeText(KYJLDetailActivity.this,
													success,
													Toast.LENGTH_LONG).show();
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							break;
						case WhatHandler.WHAT_GET_MESSAGE_FAILED:
							dismissDialog();
							// 结果
							String failed = (String) msg.obj;
							// This case checks arg1, not arg2: 1 shows a dialog and any other
							// value shows a toast.
							int flag = msg.arg1;
							if (flag == 1)
							{
								showDialog(failed);
							}
							else
							{
								try
								{
									Toast.makeText(KYJLDetailActivity.this,
													failed,
													Toast.LENGTH_LONG).show();
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							break;
					}
				}
			};
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 *  选择始发日期
	 *
	 * @param arg0
	 */
	public void getShiFaDate(View arg0)
	{
		try
		{
			activityCls = 9;
			tuZhongDateCls = 1;
			tuZhongTimeCls = 0;
			showDialog(DATE_DIALOG);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * For request code 0 with tuZhongDateCls 1, the inherited date_Str becomes the start date that
	 * save, submit and nowData require to be non-empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0)
		{
			try
			{
				if (tuZhongDateCls == 1)
				{
					train_num_sfdata.setText(date_Str);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
