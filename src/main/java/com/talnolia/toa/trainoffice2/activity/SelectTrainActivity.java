/*
 * Lets the signed-in employee pick the train they are working, then downloads that train's
 * stations and moves on. onCreate fills four index-aligned lists from the locally stored train
 * numbers and restores the current train and start date from shared preferences.
 * onClickTrainSelect opens a searchable list dialog, and its NumFliter watcher narrows the shown
 * lists as the user types. next stores the choice, and getStationByNum fetches and saves the
 * stations, then posts a message to the handler, which opens the main screen or offers a retry.
 * upData refreshes the train list from the server, and tryAgain offers to repeat it after a
 * failure.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.LoginTrainNum;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityLogin;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.service.BaseDataService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Selection state lives in fields shared by the dialog, the filter watcher and the network
 * callbacks, all of which run on the main thread through the handler or listeners.
 */
public class SelectTrainActivity extends BaseActivity {

	String tag = "SelectTrainActivity";

	TextView et_train = null; // 出乘车次

	TextView sftime = null; // 时间

	ImageView qingkong = null; //清空按钮

	EditText search = null; // 搜索

	/**
	 * showData and showAllData always hold the same entries in the same order, because a clicked
	 * list position indexes both of them.
	 */
	List<String> showData;  //展示车次数据

	/**
	 * allData and allNoList are the unfiltered source pair; entry i of one belongs with entry i of
	 * the other.
	 */
	List<String> allData;    //车次原始数据

	List<String> allNoList;  //车次全称原始数据

	List<String> showAllData;  //展示车次全称数据

	/**
	 * Wraps showData itself, so filtering edits showData in place and then only has to notify this
	 * adapter.
	 */
	ArrayAdapter dataAdapter;  //车次数据适配器

	/**
	 * Last search text; when afterTextChanged gets a null Editable, the previous value is kept.
	 */
	private String fliter;  //过滤

	String from = null; // 从登陆页面、主业务界面跳转至此

	SubmitReceiver submitReciver = null; // 接受任务调用完成的广播

	/**
	 * Full number of the selected train, written to preferences by next; it stays "" when the
	 * current train matches no entity.
	 */
	String allNo = "";
	/**
	 * Entities from the local database, replaced by the server list after a successful upData;
	 * left null when no employee is stored.
	 */
	List<TrainNumEntity> nums = null;
	/**
	 * Set after a successful refresh so the back button resubmits the selection through next
	 * instead of just closing.
	 */
	boolean NeedUpdata = false;
	/**
	 * Message for the next tryAgain dialog, cleared once the dialog is built.
	 */
	String re_string = "";
	PopMenu menu;
	private TextView txt_name;


	/**
	 * Message codes for handler; code 0 is handled as well, but as a literal in the switch.
	 */
	private static final class WhatHandler {
		public static final int WHAT_SHOW_NEXT_DIALOG = 1;
		public static final int SUCCESS_GET_TRAIN = 2;
		public static final int NULL_GET_TRAIN = 3;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so network callbacks that post here get their UI work run there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Closes the progress dialog, clears every notification of the app and sends the
				// explicit "action.exit" broadcast to BaseActivity's nested ExitReceiver.
				case 0:
					dismissDialog();
					try {
						// Kept in its own try so a failure to cancel notifications still lets the
						// exit broadcast go out.
						NotificationManager mNotificationManager = (NotificationManager) TrainOfficeApplication.instance
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancelAll();

					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent("action.exit");
					// The explicit component means only that one receiver class gets the
					// broadcast.
					intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
					sendBroadcast(intent);
					break;

				case WhatHandler.WHAT_SHOW_NEXT_DIALOG:
					// Posted by next when no train is chosen; confirming opens the train list so
					// the user can pick one.
					CommonUtil.showDialog(SelectTrainActivity.this, (String) msg.obj, false, "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									onClickTrainSelect(null);
									dialog.dismiss();
								}
							},
							"取消", null,
							null);
					break;

				// Posted after the stations are saved; the four known origins (none, Login, Main,
				// UpdateVersion) all open NewMainActivity and close this screen, while any other
				// origin only finishes it.
				case WhatHandler.SUCCESS_GET_TRAIN:
					try {
						if (from == null) {
							jump(NewMainActivity.class, true);
						} else if (from.equals("Login")) {
							jump(NewMainActivity.class, true);
						} else if (from.equals("Main")) {
							jump(NewMainActivity.class, true);
						}else if (from.equals("UpdateVersion")) {
							jump(NewMainActivity.class, true);
						} else {
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case WhatHandler.NULL_GET_TRAIN:
					// Station loading failed; "重试" calls next again, which stores the selection
					// once more and repeats the whole fetch.
					CommonUtil.showDialog(SelectTrainActivity.this, (String) msg.obj, false, "重试", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									next(null);
									dialog.dismiss();
								}
							},
							"取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							},
							null);
					break;
				default:
					break;
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先设置内容视图，再加载标题
        setContentView(R.layout.select_train);
        super.onCreate(savedInstanceState, "更换/选择车次");

        try {
            // After a refresh the stored train may have been cleared or changed, so back runs next
            // to validate and load stations; otherwise it just closes.
            btnBack = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NeedUpdata) {
                        next(null);
                    } else {
                        finish();
                    }
                }
            };
            btn_back.setOnClickListener(btnBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            from = this.getIntent().getStringExtra("from");

            // 以下代码用来检测出乘车次是否是空的
            if (!isStrNotEmpty(sharePrefBaseData.getCurrentTrain())) {
                Toast.makeText(this, "出乘车次信息缺失，请更换", Toast.LENGTH_LONG).show();
            } else if (isStrNotEmpty(sharePrefBaseData.getCurrentTrain())) {
                List<TimeOnlineEntity> entites = dbFunction.getTrainStationsList(sharePrefBaseData.getCurrentTrain());
                if (entites == null || entites.size() < 1) {
                    Toast.makeText(this, "出乘车次信息缺失，请更换", Toast.LENGTH_LONG).show();
                }
            }

            // 出乘车次文本框
            et_train = (TextView) findViewById(R.id.tv_train);
            et_train.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickTrainSelect(v);
                }
            });
            // 出乘日期文本框
            sftime = (TextView) findViewById(R.id.sftime);

            // Uses the stored start date, or dateNow when none is stored.
            if (isStrNotEmpty(sharePrefBaseData.getCurrentTrainStartDate())) {
                sftime.setText(sharePrefBaseData.getCurrentTrainStartDate());
            } else {
                sftime.setText(dateNow);
            }
            new BaseDataService(this);
            // Without a stored employee the login screen opens and the four lists are not built.
            if (sharePrefBaseData.getCurrentEmployee() == null) {
                jump(LoginActivity.class, true);
            } else {
                nums = dbFunction.getTrainNumList();
                showData = new ArrayList<String>();
                allNoList = new ArrayList<String>();
                showAllData = new ArrayList<String>();
                allData = new ArrayList<String>();
                // Each entity adds to all four lists at the same index, which keeps the pairs
                // aligned; an empty or null result leaves them empty.
                if (nums != null && nums.size() > 0) {
                    for (int i = 0; i < nums.size(); i++) {
                        allData.add(nums.get(i).getTrainNum());
                        showData.add(nums.get(i).getTrainNum());
                        allNoList.add(nums.get(i).getAllno());
                        showAllData.add(nums.get(i).getAllno());
                    }
                }
            }
            // 从以前设置的当前的车次赋值
            if (sharePrefBaseData.getCurrentTrain() != null)
                et_train.setText(sharePrefBaseData.getCurrentTrain());
            // Finds allNo by exact match of the stored train number against the entities; the
            // first match wins.
            if (nums != null && sharePrefBaseData.getCurrentTrain() != null) {
                for (TrainNumEntity entity : nums) {
                    if (sharePrefBaseData.getCurrentTrain().equals(entity.getTrainNum())) {
                        allNo = entity.getAllno();
                        break;
                    }
                }
            }
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);

                }
            });
            txt_name = (TextView) findViewById(R.id.txt_name);
            txt_name.setText(sharePrefBaseData.getCurrentEmployeeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new PopMenu on every call; list positions 0, 1 and 2 match the three titles in
     * order.
     */
    public void showMenu(View v) {
        menu = new PopMenu(SelectTrainActivity.this);
        String[] titles = {"操作步骤", "注意事项", "退出"};
        menu.addItems(titles);
        menu.showAsDropDown(v);

        //用户按下菜单的方法
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.dismiss();
                System.out.println(position);
                switch (position) {
                    case 0:
                        showLocationInfo();

                        break;
                    case 1:
                        //弹出注意事项
                        showProblemInfo();
                        break;
                    case 2://退出
                        // Passes this activity's handler so the logout routine can report back
                        // through it.
                        loginOutZcPlatform(1, SelectTrainActivity.this, handler);
                        break;
                }

            }
        });


    }

    public void showProblemInfo() {
        String message = "问题1：点击文本框后，弹出的列表没有对应的车次或者没有车次；"
                + "\n[解答]：地面系统交路计划或者车次信息等基础数据不完善；本系统中不显示站车次，选择始发/终到车次即可；"
                + "\n[注意]：如果在速报等功能中找不到车次对应的车站信息，可在此界面重新选择该车次，进行数据加载；";
        CommonUtil.showDialog(SelectTrainActivity.this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "注意事项");
    }

    public void showLocationInfo() {
        String message = "步骤1：点击出乘车次文本框，选择当前车次；"
                + "\n步骤2：点击按钮“下一步”，进入主界面；"
                + "\n注：如有疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(SelectTrainActivity.this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "操作步骤");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Loads the stations for num from the server. When no web model is stored, nothing is sent and
     * no message is posted. Models "3", "6" and "7" get a SubmitReceiver; every other model passes
     * null.
     */
    private void getStationByNum(final String num) {
        String webmodel = sharePrefBaseData.getWebModel();
        if (webmodel != null) {
            switch (webmodel) {
                case "3":
                case "6":
                case "7":
                    submitReciver = new SubmitReceiver(10, this);
                    break;
                default:
                    submitReciver = null;
                    break;
            }

            GetTrainStationAsync async = new GetTrainStationAsync(this, new ResultListener<String>() {

                @Override
                public void success(String result) {
                    try {
                        Log.e("ckjs", result);
                        if (result != null && result.length() > 0) {
                            JSONObject object = new JSONObject(result);
                            String stadata = object.getString("result");
                            // Only the result code "0000" leads to parsing. Any other code, an
                            // empty response, an empty array or a parse exception posts
                            // NULL_GET_TRAIN, which shows a retry dialog.
                            if (stadata.equals("0000")) {
                                JSONArray array = object.getJSONArray("data");
                                // 同步车次缓存到数据库
                                dbFunction.saveTrainOfStationInfo(array, num);
                                if (array != null && array.length() > 0) {
                                    List<TimeOnlineEntity> entities = new ArrayList<TimeOnlineEntity>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object2 = array.getJSONObject(i);
                                        TimeOnlineEntity entity = new TimeOnlineEntity();
                                        entity.setBureauCode(object2.getString("BureauShortName"));
                                        String stationid = object2.getString("StationID");
                                        // 站码补齐为三位
                                        if (stationid != null && stationid.length() > 0) {
                                            if (stationid.length() == 2) {
                                                stationid = "0" + stationid;
                                            } else if (stationid.length() == 1) {
                                                stationid = "00" + stationid;
                                            }
                                        }
                                        entity.setStationID(stationid);
                                        entity.setStationName(object2.getString("StationName"));
                                        entity.setTrainName(num);
                                        entities.add(entity);
                                    }
                                    if (entities.size() > 0) {
                                        dbFunction.saveTimeOnlineEntity(entities, null);

                                        // Navigation goes through the handler rather than
                                        // happening directly in the callback.
                                        handler.sendEmptyMessage(WhatHandler.SUCCESS_GET_TRAIN);
                                    } else {
                                        handler.obtainMessage(WhatHandler.NULL_GET_TRAIN, "加载途经站失败!").sendToTarget();
                                    }
                                } else {
                                    handler.obtainMessage(WhatHandler.NULL_GET_TRAIN, "加载途经站失败!").sendToTarget();
                                }

                            } else {
                                handler.obtainMessage(WhatHandler.NULL_GET_TRAIN, "加载途经站失败!").sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(WhatHandler.NULL_GET_TRAIN, "加载途经站失败!").sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(WhatHandler.NULL_GET_TRAIN, "加载途经站失败!").sendToTarget();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    Log.e("ckjs", status.getResult() + ":" + status.getError());
                    // A transport failure only shows the status text and offers no retry, unlike
                    // the parse failures above.
                    showDialog(status.getResult() + ":" + status.getError());
                }
            }, submitReciver, 10);
            async.setParam(sharePrefBaseData.getCurrentEmployee(), num, sharePrefBaseData.getDeptCode());
            async.execute("正在加载车次信息···");
        }
    }

    /**
     * An empty train field shows a prompt to choose one. Otherwise the train number is written to
     * both the current-train and Zhan-train keys along with allNo and the date, before any fetch,
     * so these stay stored even if loading the stations fails.
     */
    public void next(View view) {
        try {
            if (et_train.getText().length() < 1) {
                handler.obtainMessage(WhatHandler.WHAT_SHOW_NEXT_DIALOG, "请选择车次!").sendToTarget();
                return;
            }
            String et_Trainnumber = "" + et_train.getText();
            sharePrefBaseData.setCurrentTrain(et_Trainnumber);
            sharePrefBaseData.setZhanTrain(et_Trainnumber);
            sharePrefBaseData.setCurrentTrainAllNo(allNo);
            String time = "" + sftime.getText();
            sharePrefBaseData.setCurrentTrainStartDate(time);
            // 联网获取当前车次途经站
            getStationByNum(et_Trainnumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the train list from the server. Only allData and allNoList are replaced; the shown
     * lists catch up the next time the dialog opens or the filter changes.
     */
    public void upData(View view) {
        try {
            LoginTrainNum logintask = new LoginTrainNum(this, new ResultListener<EntityLogin>() {

                @Override
                public void success(EntityLogin entityLogin) {
                    if (entityLogin != null) {
                        nums = entityLogin.getTrainNum();
                        if (nums != null && nums.size() > 0) {
                            dbFunction.saveTrainNums(nums);
                            allData.clear();
                            allNoList.clear();
                            for (int i = 0; i < nums.size(); i++) {
                                allData.add(nums.get(i).getTrainNum());
                                allNoList.add(nums.get(i).getAllno());
                            }
                            String number = et_train.getText().toString();
                            // ------------判断当前车次在不在里面-----------//
                            boolean iszaiName = false;
                            if (isStrNotEmpty(number)) {
                                for (TrainNumEntity entity : nums) {
                                    if (entity.getTrainNum().equals(number)) {
                                        allNo = entity.getAllno();
                                        iszaiName = true;
                                        break;
                                    }
                                }
                            }
                            if (!iszaiName) {
                                allNo = "";
                                et_train.setText("");
                                sharePrefBaseData.setCurrentTrain("");
                                sharePrefBaseData.setCurrentTrainAllNo("");
                                sharePrefBaseData.setCurrentTrainStartDate("");
                            }
                            // From now on the back button goes through next.
                            NeedUpdata = true;
                            Toast.makeText(SelectTrainActivity.this, "更新完成", Toast.LENGTH_LONG).show();
                        } else {
                            // A null result or an empty list counts as bad data, and the user is
                            // offered a retry.
                            re_string = "数据异常，请重试！" + "\n";
                            tryAgain();
                        }
                    } else {
                        re_string = "数据异常，请重试！" + "\n";
                        tryAgain();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    re_string = "获取数据失败，请重试！" + "\n" + status.getResult() + ":" + status.getError();
                    tryAgain();
                }
            }, submitReciver, 1);
            logintask.setParams(sharePrefBaseData.getDeptCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getCurrentPassword(),
                    sharePrefBaseData.getdevID());

            logintask.execute("正在获取车次列表，请稍候...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows re_string with a retry button that calls upData again; there is no limit on the number
     * of retries.
     */
    public void tryAgain() {
        try {
            CommonUtil.showDialog(SelectTrainActivity.this, re_string, false, "重试", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            upData(null);
                            dialog.dismiss();
                        }
                    },
                    "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    null);
            // The dialog has already received the text, so clearing it here only gets it ready for
            // the next failure.
            re_string = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call inflates a fresh dialog view and points search and qingkong at it, resets the
     * shown lists to a full copy of the source lists, and builds a new adapter over showData.
     */
    public void onClickTrainSelect(View view) {
        try {

            LayoutInflater inflater = this.getLayoutInflater();
            View v = inflater.inflate(R.layout.train_num_dialog, (ViewGroup) findViewById(R.id.dialog));
            search = (EditText) v.findViewById(R.id.search);
            qingkong = (ImageView) v.findViewById(R.id.qingkong_btn);
            qingkong.setVisibility(View.GONE);

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(v)
                    .create();

            dialog.show();
                showData.clear();
                showAllData.clear();
                // i follows the position in allData so the matching allNoList entry is copied
                // alongside it; allNoList must be at least as long as allData.
                int i = -1;
                for (String str : allData) {
                    i++;
                    showData.add(str);
                    showAllData.add(allNoList.get(i));
                }
            ListView listView = (ListView) v.findViewById(R.id.train_list);
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, showData);
            listView.setAdapter(dataAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // position counts within the filtered lists, so both values come from the
                        // shown pair, not the source pair.
                        et_train.setText(showData.get(position));
                        allNo = showAllData.get(position);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            search.addTextChangedListener(new NumFliter());
        } catch (Exception e) {
            Log.e("test_test", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown lists each time the search text changes. The text is upper-cased but the
     * train numbers are not, so typing "g1" looks for "G1" and matches "G123" and "DG15".
     */
    class NumFliter implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            try {
                // 变化后
                if (arg0 != null) {
                    fliter = arg0.toString();
                }
                // The clear button shows on every change and is hidden again in the empty branch
                // below. Clearing the field fires this watcher again, which restores the full
                // list.
                qingkong.setVisibility(View.VISIBLE);
                qingkong.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        search.setText("");
                        qingkong.setVisibility(View.GONE);
                    }
                });
                showData.clear();
                showAllData.clear();
                // An empty filter copies back every entry, the same as when the dialog first
                // opens.
                if (!TextUtils.isEmpty(fliter)) {
                    int i = -1;
                    for (String str : allData) {
                        i++;
                        if (str.indexOf(fliter.toUpperCase()) != -1) {
                            showData.add(str);
                            showAllData.add(allNoList.get(i));
                        }
                    }
                } else {
                    qingkong.setVisibility(View.GONE);
                    int i = -1;
                    for (String str : allData) {
                        i++;
                        showData.add(str);
                        showAllData.add(allNoList.get(i));
                    }
                }
                // Without this the ListView would keep showing stale rows from the edited
                // showData.
                dataAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * A back key-down always goes through next and is consumed, so Back never closes the screen by
     * itself: it submits the selection or asks for one. Other keys and actions go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                next(null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

}
