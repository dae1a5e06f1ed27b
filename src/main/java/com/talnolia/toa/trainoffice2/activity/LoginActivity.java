/*
 * Runs the staff login screen: it pre-fills the user, password and phone fields, offers a dropdown
 * of saved accounts from the local database, checks the input and starts an asynchronous
 * LoginTrainNum request. Every outcome, whether from the request listener, a worker thread or the
 * account list adapter, is posted to mHandler, so all UI and preference updates run on the main
 * thread. After an online login succeeds, the handler stores the returned profile in shared
 * preferences and saves the returned train numbers on a worker thread, then opens the train
 * selection screen. The fields userId, password, mobile, entityLogin and nums carry data between
 * these steps.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.adapter.LoginUserAdapter;
import com.talnolia.toa.trainoffice2.async.LoginTrainNum;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityLogin;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 客运段作业人员登录
 *
 */

public class LoginActivity extends BaseActivity {
    /**
     * Handled by mHandler, which reads an int extra "sel_id" from the message bundle and uses it
     * as an index into infoObjs.
     */
    public static final int WHAT_SELECT_ID_SUCCESS = 0x1023;
    /**
     * Handled by mHandler, which reads the account ID to remove from the bundle extra
     * "del_IDName".
     */
    public static final int WHAT_DELET_ID_SUCCESS = 0x1123;
    /**
     * Created in loginClick only when the web mode is "3", "6" or "7", and handed to
     * LoginTrainNum. In every other mode it is null.
     */
    SubmitReceiver submitReciver = null;
    private EntityLogin entityLogin;
    /**
     * Set by the login listener before WHAT_LOGIN_ONLINE_SUCCESS is posted, so insertTrainNum's
     * worker thread reads a list that is known to be non-empty.
     */
    private List<TrainNumEntity> nums;
    /**
     * Captured from the input fields in loginClick and read again by the handler when it stores
     * credentials after a successful login.
     */
    String userId;
    String password;
    String mobile;
    TableRow login_tab_row6 = null;
    /**
     * Web mode string read from preferences in onCreate. It decides whether the card row is shown
     * and which card flag loginClick writes.
     */
    String model = "";
    /**
     * Activity-local database helper for saved accounts and train numbers. It is separate from the
     * inherited dbFunction, which loginClick clears.
     */
    DBFunction dbf = null;

    private ListView lv = null;
    private TableRow tablerow_lv = null;
    private Button down_but;
    private LoginUserAdapter mOptionsAdapter;
    /**
     * Visible only in web modes "1" and "4". loginClick turns its checked state into the card flag
     * "1" or "2".
     */
    private CheckBox checkhasloc;// 是否是单双卡核对的标志位
    /**
     * Filled from infoObjs in the same order, so position i in the dropdown is entry i of
     * infoObjs. upList clears and refills it before notifying the adapter.
     */
    private List<String> mUserNames = new ArrayList<String>();
    private List<String> mPassWords = new ArrayList<String>();

    private EditText login_et_user;
    private EditText login_et_password;
    private EditText login_et_mobile;

    /**
     * Saved accounts as last loaded from the database. The selection message indexes into this
     * list, so it must stay in step with mUserNames.
     */
    private List<IDEntity> infoObjs = new ArrayList<IDEntity>();

    /**
     * True while the saved-account dropdown is open. downClick opens the dropdown only when this
     * is false, and it is reset when an entry is picked or a touch lands outside the list.
     */
    private boolean init_flag = false;

    /**
     * Private message codes for mHandler. Their values differ from each other, from the two public
     * codes and from 0, which the handler treats as the exit request.
     */
    private static final class WhatHandler {
        public static final int WHAT_SHOW_CONFIRM_DIALOD = 0x0001;
        public static final int WHAT_LOGIN_FAILURE = 0x0002;
        public static final int WHAT_USER_NOT_EXISTS = 0x0003;
        public static final int WHAT_LOGIN_SUCCESS = 0x1002;// 此标识为离线登录
        public static final int WHAT_LOGIN_ONLINE_SUCCESS = 0x1012;// 此标识为联网登录
        public static final int WHAT_USER_ONLINE_NOT_EXISTS = 0x0013;
        public static final int WHAT_LOGIN_ONLINE_FAILURE = 0x0012;
        public static final int WHAT_SAVE_TRAIN_SUCCESS = 0x0023;
        public static final int WHAT_SAVE_TRAIN_FAILURE = 0x0123;
    }

    // for ui thread handler
    private void initHandler() {
        try {
        mHandler = new Handler() {

            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Removes the account from the database and clears the fields if they show
                    // that account. upList then reloads the dropdown, which hides itself once no
                    // accounts remain.
                    case WHAT_DELET_ID_SUCCESS:
                        Bundle bundles = msg.getData();
                        String del_IDName = bundles.getString("del_IDName");
                        dbf.deletIDEntity(del_IDName);
                        if (del_IDName.equals(login_et_user.getText().toString())) {
                            login_et_user.setText("");
                            login_et_password.setText("");
                        }
                        upList();
                        break;
                    // Copies the chosen account into the fields, then closes the dropdown and
                    // restores the down-arrow icon so that downClick can open it again.
                    case WHAT_SELECT_ID_SUCCESS:
                        Bundle bundle = msg.getData();
                        int sel_id = bundle.getInt("sel_id");

                        String sel_user = infoObjs.get(sel_id).getID();
                        String sel_pwd = infoObjs.get(sel_id).getPassword();

                        login_et_user.setText(sel_user);
                        login_et_password.setText(sel_pwd);

                        init_flag = false;
                        tablerow_lv.setVisibility(View.GONE);
                        down_but.setBackgroundResource(R.drawable.wd_mm_downmenu_normal);

                        break;
                    // Online login succeeded with at least one train. The credentials go into the
                    // saved-account table, and the phone number and profile fields from
                    // entityLogin go into preferences. Train numbers are then written by
                    // insertTrainNum, whose result comes back as a save-success or save-failure
                    // message.
                    case WhatHandler.WHAT_LOGIN_ONLINE_SUCCESS:
                        Log.e("ql_login_debug", "-------------5");
                        IDEntity iDEntity = new IDEntity();
                        iDEntity.setID(userId);
                        iDEntity.setPassword(password);
                        dbf.updateIDEntityt(iDEntity);
                        sharePrefBaseData.setCurrentEmployee(userId);
                        sharePrefBaseData.setCurrentPassword(password);
                        sharePrefBaseData.setPhoneNumber(mobile);
                        sharePrefBaseData.setBeiPinKey();
                        sharePrefBaseData.setCurrentEmployeePosition(entityLogin.getPosition());
                        sharePrefBaseData.setCurrentEmployeeGroup(entityLogin.getGroupName());
                        sharePrefBaseData.setCurrentEmployeeGroupCode(entityLogin.getGroupCode());
                        sharePrefBaseData.setCurrentEmployeeName(entityLogin.getName());
                        sharePrefBaseData.setCurrentEmployeeTeam(entityLogin.getTeamName());
                        sharePrefBaseData.setCurrentEmployeeTeamCode(entityLogin.getTeamCode());
                        sharePrefBaseData.setBureauCode(entityLogin.getBureauCode());// 路局code
                        // The department name is only overwritten when the server returned one, so
                        // a name chosen earlier is kept otherwise.
                        if (entityLogin.getDeptName() != null) {
                            sharePrefBaseData.setDeptName(entityLogin.getDeptName());
                        }
                        Log.e("ql_login_debug", "-------------6");
                        insertTrainNum();
                        break;
                    // This path stores only the credentials and phone number and goes straight to
                    // the main screen, skipping the train number save.
                    case WhatHandler.WHAT_LOGIN_SUCCESS:

                        sharePrefBaseData.setCurrentEmployee(userId);
                        sharePrefBaseData.setCurrentPassword(password);
                        sharePrefBaseData.setPhoneNumber(mobile);
                        dismissDialog();
                        enterMainActivity();
                        break;
                    case WhatHandler.WHAT_LOGIN_FAILURE:
                        CommonUtil.showToast(LoginActivity.this, (String) msg.obj);

                        dismissDialog();
                        break;
                    // Offers two ways out. The first clears the department and the current
                    // employee and reopens department selection. The second only empties the user
                    // and password fields so they can be typed again.
                    case WhatHandler.WHAT_USER_NOT_EXISTS:
                        dismissDialog();
                        CommonUtil.showDialog(LoginActivity.this, (String) msg.obj, false, "选择客运段",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sharePrefBaseData.setDeptCode(null);
                                        sharePrefBaseData.setDeptName(null);
                                        sharePrefBaseData.setCurrentEmployee(null);
                                        jump(SelectDeptActivity.class, true);
                                    }
                                }, "重新输入", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        login_et_user.setText("");
                                        login_et_password.setText("");
                                    }
                                }, null);
                        break;
                    // Confirming dismisses the dialog and shows the saved-account button again,
                    // leaving the user on this screen. Cancelling closes the activity.
                    case WhatHandler.WHAT_LOGIN_ONLINE_FAILURE:
                        CommonUtil.showDialog(LoginActivity.this, (String) msg.obj, false, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        down_but.setVisibility(View.VISIBLE);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, null);
                        break;


                    // Closes the progress dialog opened by insertTrainNum and moves on to train
                    // selection, which also finishes this activity.
                    case WhatHandler.WHAT_SAVE_TRAIN_SUCCESS:
                        Log.e("ql_login_debug", "-------------13");
                        dismissDialog();
                        if ((model != null)
                                && (!model.equalsIgnoreCase("0") &&
                                !model.equalsIgnoreCase("1") &&
                                !model.equalsIgnoreCase("2") &&
                                !model.equalsIgnoreCase("4") &&
                                !model.equalsIgnoreCase("6") &&
                                !model.equalsIgnoreCase("7"))) {
                            model.equalsIgnoreCase("3");
                        }
                        Log.e("ql_login_debug", "-------------14");
                        enterSelectTrain();
                        break;
                    // Confirming keeps the login screen open for another try. Cancelling finishes
                    // the activity.
                    case WhatHandler.WHAT_SAVE_TRAIN_FAILURE:
                        dismissDialog();
                        CommonUtil.showDialog(LoginActivity.this, "数据初始化失败，请重新登录！", false, "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }, "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, null);

                        break;
                    // Carries the validation prompts and card-count prompts posted by loginClick.
                    case WhatHandler.WHAT_SHOW_CONFIRM_DIALOD:
                        showDialog((String) msg.obj);
                        break;
                    // Reached when a message with what 0 arrives; resetApp hands 0 and mHandler to
                    // loginOutZcPlatform. Notifications are cleared first, and a failure there is
                    // only printed, so the exit broadcast is still sent.
                    case 0:// 退出程序
                        dismissDialog();
                        try {
                            NotificationManager mNotificationManager = (NotificationManager) TrainOfficeApplication.instance
                                    .getSystemService(NOTIFICATION_SERVICE);
                            mNotificationManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intents = new Intent("action.exit");
                        // The explicit component limits delivery to the ExitReceiver nested in
                        // BaseActivity within this package.
                        intents.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME,
                                "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
                        sendBroadcast(intents);
                        break;
                }
            }

        };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the accounts from the database and rebuilds the name and password lists. When the
     * result is null or empty, both the dropdown button and the list are hidden. For example,
     * after the last saved account is deleted, the lists end up empty and the button disappears.
     */
    public void upList() {
        infoObjs = dbf.getIDEntityList();
        mUserNames.clear();
        mPassWords.clear();
        if ((infoObjs != null) && (infoObjs.size() > 0)) {
            for (int i = 0; i < infoObjs.size(); i++) {
                IDEntity iDEntity = infoObjs.get(i);
                mUserNames.add(iDEntity.getID());
                mPassWords.add(iDEntity.getPassword());
            }
        } else {
            down_but.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
        }
        // The adapter is notified only after both lists have been rebuilt, so it never draws a
        // half-filled list.
        mOptionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login);
        super.onCreate(savedInstanceState, "登录");

        // Keeps the keyboard closed when the screen opens, even though the fields are pre-filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // The handler is created first because the adapter built below, and questLogin, both
            // depend on mHandler.
            initHandler();
            dbf = new DBFunction(this);

            // A database setup failure is only printed, so the screen is still built.
            try {
                initDB();
            } catch (Exception e) {
                e.printStackTrace();

            }

            login_et_user = (EditText) findViewById(R.id.login_et_user);
            login_et_password = (EditText) findViewById(R.id.login_et_password);
            login_et_mobile = (EditText) findViewById(R.id.login_et_mobile);
            checkhasloc = (CheckBox) findViewById(R.id.checkhasloc);
            login_tab_row6 = (TableRow) findViewById(R.id.login_tab_row6);
            down_but = (Button) findViewById(R.id.down_but);
            lv = (ListView) findViewById(R.id.listView);
            tablerow_lv = (TableRow) findViewById(R.id.tablerow_lv);

            // These values were saved by the last loginClick before it checked them against the
            // server, so a failed attempt is restored here.
            login_et_user.setText(sharePrefBaseData.getLinshiEmployee());
            login_et_password.setText(sharePrefBaseData.getLinshiPassword());
            login_et_mobile.setText(sharePrefBaseData.getPhoneNumber());


            // The dropdown button is made visible only when at least one saved account exists.
            infoObjs = dbf.getIDEntityList();
            if ((infoObjs != null) && (infoObjs.size() > 0)) {
                for (int i = 0; i < infoObjs.size(); i++) {
                    IDEntity iDEntity = infoObjs.get(i);
                    mUserNames.add(iDEntity.getID());
                    mPassWords.add(iDEntity.getPassword());
                    down_but.setVisibility(View.VISIBLE);
                }
            }
            // The adapter is given mHandler, which is where the select and delete account messages
            // are handled.
            mOptionsAdapter = new LoginUserAdapter(this, mUserNames, mHandler);
            lv.setAdapter(mOptionsAdapter);

            // Old saved accounts are pruned in the background, so startup does not wait on the
            // delete.
            deleteOldIDS();

            // Sets up the card row by mode. Modes "0", "2", "3", "5", "6", "7" and "9" hide it.
            // Modes "1" and "4" show it, checked only when the stored flag is "1". For example,
            // mode "4" with a flag of "2" shows the row unchecked. Any other value, or null,
            // leaves the row as the layout defines it.
            model = sharePrefBaseData.getWebModel();
            String danKa = sharePrefBaseData.getDanKa();
            if (model != null) {
                if ((model.equalsIgnoreCase("0")) ||
                        (model.equalsIgnoreCase("2")) ||
                        (model.equalsIgnoreCase("3")) ||
                        (model.equalsIgnoreCase("5")) ||
                        (model.equalsIgnoreCase("6")) ||
                        (model.equalsIgnoreCase("7")) ||
                        (model.equalsIgnoreCase("9"))) {
                    login_tab_row6.setVisibility(View.GONE);
                } else if (model.equalsIgnoreCase("1") ||
                        model.equalsIgnoreCase("4")) {
                    login_tab_row6.setVisibility(View.VISIBLE);
                    if (danKa != null) {
                        if (danKa.equals("1")) {
                            checkhasloc.setChecked(true);
                        } else {
                            checkhasloc.setChecked(false);
                        }
                    } else {
                        checkhasloc.setChecked(false);
                    }
                }

            }

            // questLogin may fill the fields and start a login right away. After that, a stored
            // current employee sends the user straight to the main screen.
            questLogin();
            if (sharePrefBaseData.getCurrentEmployee() != null) {
                jump(NewMainActivity.class, true);
            }
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showMenu(arg0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Only opens the dropdown; closing happens on selection or in dispatchTouchEvent. The keyboard
     * is first shown for the view and then hidden with the view's window token, so it is closed
     * before the list appears. The list is reloaded from the database each time it opens.
     */
    public void downClick(View view) {
        try {
            if (!init_flag) {
                // 显示或者隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // 更新历史帐号lv信息
                upList();
                tablerow_lv.setVisibility(View.VISIBLE);
                down_but.setBackgroundResource(R.drawable.wd_mm_upmenu_normal);
                init_flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own DBFunction instance. Without an SD card it only shows a toast. Otherwise it
     * makes sure the folder exists and creates the database only when isFileExist reports 2; a
     * result of 1, or any other value, leaves the database as it is.
     */
    private void initDB() {

        try {
            DBFunction db = new DBFunction(this);
            if (!db.isSdCardExist()) {
                Toast.makeText(getApplicationContext(), "请安装SD卡", Toast.LENGTH_LONG).show();
            } else {
                try {
                    db.isFolderExist(ConstantsUtil.FilePath.DB_ABSOLUTE_PATH);
                    int flag = db.isFileExist(ConstantsUtil.FilePath.DB_PATH);
                    Log.e("ql_db_test", flag + "-----" + ConstantsUtil.FilePath.DB_PATH);
                    if (flag == 1) {// 可读
                    } else if (flag == 2) {// 不可读
                        db.creatDB(this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the popup that is currently shown, so its item listener can dismiss it.
     */
    PopMenu menu;

    /**
     * A new popup is built on every click. Item positions follow the order of the string array: 0
     * opens the steps, 1 the notes and 2 the reset.
     */
    public void showMenu(View view) {
        menu = new PopMenu(this);
        String[] str = {"操作步骤", "注意事项", "重置软件"};
        menu.addItems(str);
        menu.showAsDropDown(view);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                menu.dismiss();
                System.out.println(position);
                switch (position) {
                    case 1:
                        showProblemInfo();
                        break;
                    case 0:
                        showLocationInfo();
                        break;
                    case 2:
                        resetApp();
                        break;
                }

            }
        });
    }

    /**
     * Shows fixed troubleshooting text in a closable dialog that has only a close button.
     */
    public void showProblemInfo() {
        String msg = "问题1：自动获取手机号码失败；" + "\n[解答]：非BUG，手动输入即可；";
        msg += "\n问题2：登录提示9999:null；";
        msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题3：登录提示9999:逻辑调用客户端失败；";
        msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg += "\n问题4：用户名或密码错误；";
        msg += "\n[解答]：重新检查工号和密码是否输入正确，如果正确且依旧报错，可能是基础数据错误或者是选错客运段；";
        msg += "\n特别注意：南昌段为定制版，登录时需要选择当双卡模式，其他段如无特殊定制，按照正常步骤即可；";
        CommonUtil.showDialog(LoginActivity.this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Shows the fixed step-by-step login instructions in a closable dialog.
     */
    public void showLocationInfo() {
        String msg = "步骤1：点击用户ID文本框，输入列车长工号（录到地面系统中的）；";
        msg += "\n步骤2：点击密码文本框，输入密码；";
        msg += "\n步骤3：点击手机号码文本框，输入本机通讯号码（要求呼叫该号能联系到车上值班）；";
        msg += "\n步骤4：点击按钮“登录”，进入车次选择界面；";
        msg += "\n注：如有疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(LoginActivity.this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * Nothing is cleared until the user confirms. The actual logout and reset are done by
     * loginOutZcPlatform, and its exceptions are only printed.
     */
    public void resetApp() {
        CommonUtil.showDialog(LoginActivity.this, "清空当前的人员登录信息以及单位信息，并退出软件···", true, "同意并继续",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            loginOutZcPlatform(0, LoginActivity.this, mHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重置软件");
    }

    /**
     * The "from" extra tells the next screen it was opened from login. Finishing this activity
     * keeps Back from returning to the login screen.
     */
    private void enterSelectTrain() {
        Log.e("ql_login_debug", "-------------15");
        Intent intent = new Intent(LoginActivity.this, SelectTrainActivity.class);
        intent.putExtra("from", "Login");
        startActivity(intent);
        this.finish();
    }


    /**
     * Follows the same pattern as enterSelectTrain, and is used by the offline success path.
     */
    private void enterMainActivity() {
        Intent intent = new Intent(LoginActivity.this, NewMainActivity.class);
        intent.putExtra("from", "Login");
        startActivity(intent);
        this.finish();

    }

    /**
     * 调阅接口登录 填充工号密码
     */
    private void questLogin() {
        try {
            if (sharePrefBaseData.getQuestPlat()) {
                String questId = sharePrefBaseData.getQuestId();
                String questPassword = sharePrefBaseData.getQuestPassword();
                String questPhone = sharePrefBaseData.getQuestPhone();
                if ((questId != null) && (questId.length() > 0)) {

                    login_et_user.setText(questId);
                }
                if ((questPassword != null) && (questPassword.length() > 0)) {

                    login_et_password.setText(questPassword);
                }
                if ((questPhone != null) && (questPhone.length() > 0)) {

                    login_et_mobile.setText(questPhone);
                }

                // 初始化调阅SharePre
                initQuestShare();

                loginClick(null);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First clears the inherited database, ignoring any failure. It then checks that the user ID
     * and password are not empty and that the phone number is at least 10 characters long. For
     * example, a 9-character number such as "138001380" is rejected. Only the length is checked,
     * not the content.
     */
    public void loginClick(View view) {
        try {
            dbFunction.delAllDb();
        } catch (Exception e) {
            e.printStackTrace();
        }

        userId = login_et_user.getText().toString();
        password = login_et_password.getText().toString();
        mobile = login_et_mobile.getText().toString();

        if (userId.length() < 1) {
            mHandler.obtainMessage(WhatHandler.WHAT_SHOW_CONFIRM_DIALOD, "请输入用户ID！").sendToTarget();
            return;
        } else if (password.length() < 1) {
            mHandler.obtainMessage(WhatHandler.WHAT_SHOW_CONFIRM_DIALOD, "请输入密码！").sendToTarget();
            return;
        } else if (mobile.length() < 10) {
            mHandler.obtainMessage(WhatHandler.WHAT_SHOW_CONFIRM_DIALOD, "请输入真实的本机号码！").sendToTarget();
            return;
        }

        // Saved before the server is contacted, so onCreate can restore these values even after a
        // failed attempt.
        sharePrefBaseData.setLinshiEmployee(userId);
        sharePrefBaseData.setLinshiPassword(password);

        // A fixed demo account. It sets local preferences and opens the main screen after the
        // dialog, without contacting the server or saving the account.
        if (userId.equals("admin") && password.equals("123456")) {
            sharePrefBaseData.setDanKa("1");
            sharePrefBaseData.setCurrentEmployee("admin");
            sharePrefBaseData.setPhoneNumber(mobile);
            sharePrefBaseData.setCurrentEmployeeName("管理员");
            sharePrefBaseData.setCurrentTrain("test");
            CommonUtil.showDialog(LoginActivity.this, "此账号为测试号，只作为界面功能的演示使用，不存在业务作业功能", false, "确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            jump(NewMainActivity.class, true);

                        }
                    }, null, null, "提示");
            return;
        } else {
            // The account is added to the saved list before the server answers; a failure to save
            // is only printed.
            try {
                IDEntity iDEntity = new IDEntity();
                iDEntity.setID(userId);
                iDEntity.setPassword(password);
                dbf.saveIDlEntity(iDEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Modes "0", "2", "3", "6" and "7" store the card flag "0". Modes "1" and "4" store
            // "1" or "2" according to the check box, and also post a confirmation prompt. The flag
            // is written and the login continues without waiting for that prompt to be answered.
            // Modes "5" and "9", and any other value, leave the stored flag unchanged.
            if (("0".equalsIgnoreCase(model)) || ("2".equalsIgnoreCase(model)) || ("3".equalsIgnoreCase(model)) || ("6".equalsIgnoreCase(model)) || ("7".equalsIgnoreCase(model))) {
                sharePrefBaseData.setDanKa("0");
            } else if (("1".equalsIgnoreCase(model)) || ("4".equalsIgnoreCase(model))) {
                if (checkhasloc.isChecked()) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOW_CONFIRM_DIALOD, "是否确定为1张手机卡！").sendToTarget();
                    sharePrefBaseData.setDanKa("1");
                } else {
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOW_CONFIRM_DIALOD, "是否确定为2张手机卡！").sendToTarget();
                    sharePrefBaseData.setDanKa("2");
                }
            }

            // When the stored mode is null, no request is started and the method simply returns
            // after the checks.
            String webModel = sharePrefBaseData.getWebModel();

            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(1, LoginActivity.this);
                } else {
                    submitReciver = null;
                }

                // Every result is routed through mHandler. A login that returns at least one train
                // posts the online-success message. A null login or an empty train list posts
                // online failure with an explanation. A request failure posts online failure with
                // the status result and error text.
                LoginTrainNum loginTrainNum = new LoginTrainNum(this, new ResultListener<EntityLogin>() {

                    @Override
                    public void success(EntityLogin data) {
                        Log.e("ql_login_debug", "-------------1");
                        entityLogin = data;
                        if (entityLogin != null) {
                            nums = entityLogin.getTrainNum();
                            Log.e("ql_login_debug", "-------------2");
                            if (nums != null && nums.size() > 0) {
                                Log.e("ql_login_debug", "-------------3");
                                mHandler.obtainMessage(WhatHandler.WHAT_LOGIN_ONLINE_SUCCESS).sendToTarget();
                            } else {
                                Log.e("ql_login_debug", "-------------4");
                                mHandler.obtainMessage(WhatHandler.WHAT_LOGIN_ONLINE_FAILURE, "班组缺少对应车次信息，请维护基础信息！").sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(WhatHandler.WHAT_LOGIN_ONLINE_FAILURE, "登录数据异常，请重试！").sendToTarget();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        Log.e("login_test_1", status.getResult() + ":" + status.getError());
                        mHandler.obtainMessage(WhatHandler.WHAT_LOGIN_ONLINE_FAILURE, "登录失败，请重试！\n" + status.getResult() + ":" + status.getError()).sendToTarget();

                    }
                }, submitReciver, 1);
                // The request carries the stored department code, the entered credentials and the
                // device ID. The string passed to execute is the progress text.
                loginTrainNum.setParams(sharePrefBaseData.getDeptCode(), userId, password, sharePrefBaseData.getdevID());
                loginTrainNum.execute("正在登录，请稍候...");
            }


        }


    }

    /**
     * Runs the delete on a new thread, and any error is only printed.
     */
    public void deleteOldIDS() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 删除30天以前的历史帐号
                    long curTime = (System.currentTimeMillis() / 1000) - (30 * 24 * 60 * 60);
                    dbf.delIDsByLongTime(curTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Called from the handler on the main thread, so the progress dialog is created there. The
     * database write runs on a worker thread and reports back through mHandler with the
     * save-success or save-failure message.
     */
    private void insertTrainNum() {
        Log.e("ql_login_debug", "-------------7");
        createDialog(false);
        Log.e("ql_login_debug", "-------------8");
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.e("ql_login_debug", "-------------9");
                    boolean flag = dbf.saveTrainNums(nums);
                    Log.e("ql_login_debug", "-------------10");
                    if (flag) {
                        Log.e("ql_login_debug", "-------------11");
                        mHandler.obtainMessage(WhatHandler.WHAT_SAVE_TRAIN_SUCCESS).sendToTarget();
                    } else {
                        Log.e("ql_login_debug", "-------------12");
                        mHandler.obtainMessage(WhatHandler.WHAT_SAVE_TRAIN_FAILURE).sendToTarget();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * While the dropdown is open, a press outside the list closes it and returns true, so that tap
     * does not also reach the view underneath. Every other action goes straight to the window and
     * then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            getCurrentFocus();
            if (init_flag) {
                if (isShouldHideInput(lv, ev)) {
                    tablerow_lv.setVisibility(View.GONE);
                    down_but.setBackgroundResource(R.drawable.wd_mm_downmenu_normal);
                    init_flag = false;
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event coordinates with the list's window position and size, using strict
     * bounds, so a touch on the edge pixel counts as outside. For example, a list at (0, 200) that
     * is 480×300 keeps touches with 0<x<480 and 200<y<500, while a touch at y=520 returns true. A
     * null view, or one that is not a ListView, returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof ListView)) {
            int[] leftTop = {0, 0};
            // 获取列表当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是列表区域，保留点击事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
