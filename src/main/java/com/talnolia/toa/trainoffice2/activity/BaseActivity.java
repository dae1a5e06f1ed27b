/*
 * Shared base for activities that gives them a title bar with a back button, progress and alert
 * dialogs, date, time and train pickers, bottom sheets, and logout or ZC platform session
 * handling. A subclass calls onCreate(Bundle, String) to wire the header views, create dbFunction
 * and register a receiver that finishes the activity on the exit broadcast; onDestroy removes that
 * receiver. Several pickers report their result as a message on the static mHandler, whose what is
 * the code the caller passed in. The date and time dialogs from onCreateDialog instead store the
 * result in shared fields and notify the static instence of the screen selected by activityCls.
 * Train selection keeps trainNums, trainAllNums and stations in step with the current-train
 * entries in SharePrefBaseData, and most methods catch and print their exceptions so a failure
 * leaves the screen as it was.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.adapter.SelectTrainWithInputAdapter;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.LoginOutZCPlatform;
import com.talnolia.toa.trainoffice2.async.LoginZCPlatform;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.nfc.NfcReadFunction;
import com.talnolia.toa.trainoffice2.service.TrainSpeedService;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DensityUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.TimePublic;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.zc.service.ConnectZC;
import com.talnolia.toa.trainoffice2.zc.service.ServiceMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends FragmentActivity and overrides onPause, onDestroy and onCreateDialog, but not
 * onCreate(Bundle), so a subclass must call onCreate(Bundle, String) itself to get the header
 * wiring, dbFunction, timePub and the exit receiver.
 */
public class BaseActivity extends FragmentActivity{

    /**
     * Progress dialog used by createDialog, updateDialog and dismissDialog; it is built once and
     * then reused, and onPause and onDestroy hide it whenever the activity pauses or is destroyed.
     */
    protected ProgressDialog progress;
    /**
     * Bottom sheet built by showHalfDialog, showHalfDialogLv and showHalfDialogLv_1; each call
     * replaces the reference, and dialog_bottom_btn dismisses whichever sheet was built last.
     */
    protected Dialog half_dialog = null;

    public View btn_back;
    public LinearLayout btn_main_menu;
    public Button btn_main_zc;

    /**
     * Static, so it refers to the BaseActivity whose onCreate(Bundle, String) ran most recently,
     * not necessarily this one; showHalfDialog inflates with it and the date-range pickers show
     * their toast through it.
     */
    public static Context thisContext;

    public static final int SEND_Start = 200;//开始上传
    public static final int SEND_FAILED = 201;//上传失败
    public static final int SEND_FILE_SUCCESS = 202;//报文提交成功
    /**
     * Posted to mHandler by getStartOrEndDate and getStartOrEndDate1 once an end date on or after
     * the start has been accepted.
     */
    public static final int UPDATE_TIME = 203;//更新时间
    public static final int SEND_FILE_MESSAGE = 210;
    public static final int JIAOLU_PLAN_UPLOAD = 211;//交路计划提交

    public static final int SELECT_DEFAULT_TYPE = 0;
    public static final int SELECT_BANZU_TYPE = 401;
    public static final int SELECT_KESHI_TYPE = 402;
    public static final int SELECT_NAME_TYPE = 403;
    public static final int SELECT_GONGHAO_TYPE = 404;
    public static final int SELECT_ZHIWEI_TYPE = 405;
    public static final int SELECT_JUESE_TYPE = 406;
    public static final int SELECT_KESHI_OF_RENYUAN_TYPE = 407;
    public static final int SELECT_BANZU_OF_RENYUAN_TYPE = 408;
    public static final int SELECT_CHEDUICHECI_TYPE = 409;
    public static final int SELECT_KEPIAOCHECI_TYPE = 410;
    public static final int SELECT_CHEDUI_JIOALU_TYPE = 411;
    public static final int SELECT_BIAOSHI_JIAOLU_TYPE = 412;
    public static final int SELECT_BANZU_JIAOLU_TYPE = 413;
    public static final int SELECT_JIAOLUBIAOSHI_TYPE = 414;

    public static final int asyncSuccess = 100;//异步成功
    /**
     * Intent action that ExitReceiver listens for; sending it finishes each BaseActivity whose
     * onCreate(Bundle, String) registered the receiver and that has not yet been destroyed.
     */
    public static final String EXITACTION = "action.exit";
    /**
     * Static and shared by all instances: whichever screen assigned it last receives the messages
     * from changeDate, changeTime, the train and station pickers, getStationByNum and the
     * date-range pickers. Each sender checks for null and drops the result when no handler is set.
     */
    public static Handler mHandler;
    public String dialogID = "";
    public String dateStr = "";//格式: yyyy/MM/dd
    /**
     * The date fields here and the time fields below are filled by the DATE_DIALOG and TIME_DIALOG
     * listeners in onCreateDialog before the target screen is notified: date_Str is yyyy-MM-dd,
     * dateStr is yyyy/MM/dd, dateStr_ymd is yyyyMMdd, timeStr is HH:mm and timeStr_hm is HHmm.
     */
    public String dateStr_ymd = "";
    public String date_Str = "";
    public String timeStr = "";
    public String timeStr_hm = "";
    /**
     * Static defaults shared by all instances; nothing in this class assigns them.
     */
    public static String streamCode="CW_DEFAULT";
    public static String streamName="默认的乘务作业节点名称";
    /**
     * 站车交互客运信息，获取火车的车号和站点，默认选择第一站
     */
    public String[] trainNums;//车次包括局段简码
    /**
     * Filled in parallel with trainNums from the same TrainNumEntity list, so index i in both
     * arrays describes one train; the list pickers rely on this to store a matching current train
     * and full train number.
     */
    public String[] trainAllNums;//车次不包括局段简码
    /**
     * Station names of the selected train, reloaded from dbFunction after each selection;
     * getStationByNum sets it to null on any failure, and changeTrainStations offers whatever it
     * holds at that moment.
     */
    public String[] stations;

    String tag = "BaseActivity";
    /**
     * Created during construction, before any onCreate runs, and never replaced afterwards.
     */
    public SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
    /**
     * Chooses which screen's static instence the DATE_DIALOG and TIME_DIALOG listeners notify; it
     * starts at 0, which for the date dialog means WaterMainActivity, and nothing in this class
     * changes it.
     */
    int activityCls = 0;
    int tuZhongDateCls = 0;
    int tuZhongTimeCls = 0;
    String dataCls = "yyyy-MM-dd HH:mm";
    ///////////时间控件部分/////////////////
    // date和time Dialog框
    static final int DATE_DIALOG = 0; // 日期控件ID值
    static final int TIME_DIALOG = 1; // 时间控件ID值
    /**
     * Reset to the current moment by each picker method right before it builds its dialog, so the
     * dialog opens on now; all those methods share this one field.
     */
    public Calendar c = null;

    /**
     * Second progress dialog, independent of progress: showProgress and showProgressNotCancelable
     * build a new one each time and dismessProgress drops the reference.
     */
    public ProgressDialog progressDialog = null;
    public PopMenu menu = null;
    public DBFunction dbFunction = null;
    public TimePublic timePub = null;
    public SubmitReceiver submitReciver = null;
    public TextView tv_Head=null;
    /**
    * 标志是发送到服务器还是从服务器获取
    */
    boolean signSendOrGet = false;
    /**
     * 服务器下载Img路径
     */
    public String downLoadImgPath = "";

    /**
     * 用来标志本机上搜索不到设备，使用NFC寻找，只限特殊接口硬件
     */
    public boolean isNfcUsef = false;

    /**
     * NFC读取服务
     */
    public NfcReadFunction nfcFunction = null;

    /**
     * 时间相关
     */
    public String dateNow = "";
    public String timeNow = "";
    public int  userCls=1; // 用户的类型。 1普通员工，2是兼职，3还是普通员工，但是登陆了app登陆。

    public BootBroadcastReceiver broadcastReceiver = new BootBroadcastReceiver();
    private ExitReceiver exitReceiver;
    /**
     * Must be called by the subclass once its layout is set, because it looks up btn_main_menu,
     * btn_main_zc, top_tv_function and linearLayout in it. The whole setup is one try block, so a
     * missing header view also skips creating dbFunction and registering exitReceiver.
     */
    protected void onCreate(Bundle savedInstanceState,String title) {
        super.onCreate(savedInstanceState);
        try{
            // Assigned first so the static reference is set even when a later step fails.
            thisContext = this;

            View rootView = this.getWindow().getDecorView();
            btn_main_menu=(LinearLayout) findViewById(R.id.btn_main_menu);
            btn_main_zc=(Button) findViewById(R.id.btn_main_zc);

            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            tv_Head = (TextView) findViewById(R.id.top_tv_function);
            btn_back =findViewById(R.id.linearLayout);

            // A null or empty title keeps the header text that the layout already has.
            if (title != null && title != "") {
                tv_Head.setText(title);
            }
            btn_back.setOnClickListener(btnBack);

            dbFunction = new DBFunction(this.getApplicationContext());
            timePub = new TimePublic();
            // Both values are snapshots taken once here; this class does not refresh them later.
            dateNow = timePub.getDate_Now();
            timeNow = dbFunction.getLaterTime(0);
            c = Calendar.getInstance();
            // Registered here and unregistered in onDestroy; if setup fails before this point the
            // receiver is never registered.
            IntentFilter filter = new IntentFilter();
            filter.addAction(EXITACTION);
            exitReceiver = new ExitReceiver();
            registerReceiver(exitReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared back-button handler that only finishes the activity, so any result or cleanup has to
     * happen in the subclass's lifecycle methods.
     */
    OnClickListener btnBack = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * dismissDialog catches its own errors, so the receiver is unregistered even when dismissing
     * the progress dialog fails.
     */
    protected void onDestroy() {
        super.onDestroy();
        try{
            dismissDialog();
            unregisterReceiver(exitReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the progress field is dismissed here; a progressDialog created by showProgress stays on
     * screen across a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }

    public BaseActivity() {
    }

    /**
     * On API 21 and later lets content extend under a transparent status bar, keeping stable
     * insets; on older versions it does nothing. Layouts using it must leave room at the top
     * themselves, because LAYOUT_FULLSCREEN draws content behind the bar.
     */
    public void hideBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //隐藏状态栏
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Creates the progress dialog lazily and shows it with the standard wait message. The
     * cancelable flag takes effect only on the first call; later calls reuse the dialog with the
     * flag it was built with and overwrite any text set by updateDialog.
     */
    public void createDialog(boolean flag) {
        try{
            if (progress == null) {
                progress = new ProgressDialog(this);
                progress.setCancelable(flag);
            }

            if (progress != null) {
                progress.setMessage(getResources().getString(R.string.dialog_please_wait));
                progress.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the text of an already created progress dialog; a null string falls back to an
     * English wait message. It never shows the dialog, so createDialog has to run first.
     */
    public void updateDialog(String str) {
        try{
            if (progress != null) {
                if (str != null)
                    progress.setMessage(str);
                else
                    progress.setMessage("Please wait...");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when progress was never created or is already hidden, which lets onPause and
     * onDestroy call it unconditionally; the dialog object is kept for reuse.
     */
    public void dismissDialog() {
        try{
            if (progress != null && progress.isShowing())
                progress.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert through CommonUtil with a single confirm button that only closes it; the
     * title is the fixed prompt text.
     */
    protected void showDialog(String message) {
        try{
            CommonUtil.showDialog(this, message, false, "确定",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }, null, null,"提示");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**用于有关闭按钮的相关显示
     *  一般不用
     * @param message
     */
    protected void showDialogIsFinish(String message) {
        // Two buttons: the first only dismisses the alert, the second dismisses it and then
        // finishes the activity.
        try{
            CommonUtil.showDialog(this, message, false, "取消",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }, "关闭",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                            finish();
                        }
                    },"提示");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same single-button alert as showDialog(String), but the caller supplies the title.
     */
    protected void showDialog(String message,String tstitle) {
        try{
            CommonUtil.showDialog(this, message, false, "确定",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }, null, null,tstitle);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**重要的对话框，做关闭
     * @param message
     */
    protected void showDialogFinish(String message) {
        // Unlike showDialog, confirming here also finishes the activity, so the screen closes as
        // soon as the user acknowledges the message.
        try{
            CommonUtil.showDialog(this, message, false, "确定",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    }, null, null,"提示");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 页面之间的跳转(生命周期管理)
     *
     * @param classname  要跳转的页面
     * @param flag       是否关闭当前页面
     */
    protected void jump(Class<?> classname, boolean flag) {
        // Starts the target with a plain intent that carries no extras; with flag true the current
        // activity finishes right after startActivity, so back navigation skips it.
        try{
            Intent intent = new Intent(this, classname);
            startActivity(intent);
            if (flag) {
                finish();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the quest id, name, password, phone, activity and packet entries and turns the quest
     * platform flag off; logout calls it as one step of its reset.
     */
    public void initQuestShare() {
        try{
            sharePrefBaseData.setQuestId(null);
            sharePrefBaseData.setQuestName(null);
            sharePrefBaseData.setQuestPassword(null);
            sharePrefBaseData.setQuestPhone(null);
            sharePrefBaseData.setQuestPlat(false);
            sharePrefBaseData.setQuestActivity(null);
            sharePrefBaseData.setQuestPacket(null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the wait dialog and an alert with the given title, then clears session preferences on
     * a worker thread. cls 0 is the full reset and also drops department, bureau and server
     * settings, temporary credentials and stored IDs; any other cls keeps those. When all steps
     * finish it sends empty message 0 to mMainHandler; nothing here dismisses the wait dialog, so
     * that handler has to continue the flow, and if any step throws the message is never sent.
     */
    public void logout(final int cls, String title, final Handler mMainHandler) {
        createDialog(false);
        showDialog(title);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the full reset clears the department, bureau and server entries that
                    // isLoginOk checks first.
                    if (cls == 0) {
                        sharePrefBaseData.setDeptCode(null);
                        sharePrefBaseData.setBureauCode(null);
                        sharePrefBaseData.setDeptName(null);
                        sharePrefBaseData.setBureauName(null);
                        sharePrefBaseData.setServerUrl(null);
                        sharePrefBaseData.setLinshiEmployee(null);
                        sharePrefBaseData.setLinshiPassword(null);
                        dbFunction.delIDs();
                    }
                    // Login time is reset to the text 0, the same numeric-text form in which
                    // loginZCPlat stores it.
                    sharePrefBaseData.setZCLoginTime("0");
                    initQuestShare();
                    sharePrefBaseData.setAllDY("");
                    sharePrefBaseData.setIsQuestLogin(false);
                    sharePrefBaseData.setCurrentEmployee(null);
                    sharePrefBaseData.setCurrentPassword(null);
                    sharePrefBaseData.setCurrentTrain(null);
                    sharePrefBaseData.setCurrentTrainAllNo(null);
                    sharePrefBaseData.setCurrentWaterTrain(null);
                    sharePrefBaseData.setTrainReportLast(null);
                    sharePrefBaseData.setLocationLast(null);
                    sharePrefBaseData.setCurrentEmployeeGroup(null);
                    sharePrefBaseData.setCurrentEmployeeName(null);
                    sharePrefBaseData.setCurrentEmployeeTeam(null);
                    //关闭平台
                    sharePrefBaseData.setQuestPlat(false);
                    sharePrefBaseData.setCurrentWaterTrain("");
                    //部门报警用信息
                    sharePrefBaseData.setDeptBjglMsgid("");
                    sharePrefBaseData.setDeptBjglCheci("");
                    sharePrefBaseData.setDeptBjglTime("");
                    sharePrefBaseData.setDeptBjglChedihao("");
                    sharePrefBaseData.setDeptBjglBianzhi("");
                    //部门调令
                    sharePrefBaseData.setDiaoLingLastTime("0");
                    sharePrefBaseData.setBaoJieMsg("");
                    sharePrefBaseData.setCurrentTrainStartDate("");
                    sharePrefBaseData.setCurrentTrainStartStation("");
                    sharePrefBaseData.setCurrentEmployeeZhengJianNumber("");
                    sharePrefBaseData.setCurrentEmployeeCardType("");
                    sharePrefBaseData.setCurrentEmployeeCls("");
                    sharePrefBaseData.setStartWorkState(null);//退出之后都置空状态信息
                    sharePrefBaseData.setStartWorkType(null);
                    sharePrefBaseData.setDCPS(null);
                    sharePrefBaseData.setUserCls(null);
                    sharePrefBaseData.setKuNeiZuoYeMsgID(null);
                    sharePrefBaseData.setKuNeiZuoYeTpye(null);
                    sharePrefBaseData.setStartTianBaoId(null);
                    sharePrefBaseData.setUserPosition(null);
                    sharePrefBaseData.setUserPositionID(null);
                    sharePrefBaseData.setlvfuID(null);
                    sharePrefBaseData.setUIType(null);
                    sharePrefBaseData.setYingJiPosition(null);
                    sharePrefBaseData.setYingJiTrain(null);
                    sharePrefBaseData.setYingJiLastId(null);
                    sharePrefBaseData.setCWRZZhongdian(null);
                    sharePrefBaseData.setMapNum("");
                    sharePrefBaseData.setMapMaxid("");
                    sharePrefBaseData.setMapMsgid("");
                    // Built from the application instance's context rather than this activity, so
                    // the service object does not hold on to the activity from the worker thread.
                    TrainSpeedService trainSpeedService =new TrainSpeedService(TrainOfficeApplication.instance.getApplicationContext());
                    trainSpeedService.deleteOld();
                    sharePrefBaseData.setZhanTXL(false);
                    //定位位置信息
                    sharePrefBaseData.setLocationLATLNG(null);
                    sharePrefBaseData.setLocationNum(0);
                    //设备检修
                    sharePrefBaseData.setSheBeiJianXiu("");
                    // The two cached food files are deleted together with the preferences, so the
                    // next session starts without them.
                    FileUtil.deleteFile(ConstantsUtil.FilePath.FOOD_NEED);
                    FileUtil.deleteFile(ConstantsUtil.FilePath.FOOD_NAME);
                    // Reached only after every reset step above succeeded;
                    // Handler.sendEmptyMessage may be called from this worker thread and the
                    // message is handled on the handler's own looper.
                    mMainHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    Log.e("ql_525--", e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Ends the ZC platform session before logging out. With web model 3 it calls the platform
     * logout asynchronously and, whatever the outcome, runs logout and stops the ConnectZC
     * service; with any other model it goes straight to logout; with no model stored it does
     * nothing. cls 1 means logout(1), which keeps the department settings, and every other value
     * means the full reset logout(0).
     */
    public void loginOutZcPlatform(int cls, final Activity context, final Handler mMainHandler) {
        try{
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3")) {
                    // The same code 404 is given to this receiver and to the async task below.
                    submitReciver = new SubmitReceiver(404, context);
                    LoginOutZCPlatform async = new LoginOutZCPlatform(context, new com.talnolia.toa.trainoffice2.async.ResultListener<String>() {
                        @Override
                        public void success(String comid) {
                            try {
                                Log.e(tag, "comid:" + comid);
                                JSONObject jsonObject = new JSONObject(comid);
                                // A missing RemoteState reads as 1; only 48 produces the success
                                // toast, and every other value still continues to logout.
                                int RemoteState = jsonObject.optInt("RemoteState", 1);
                                if (RemoteState == 48) {
                                    Toast.makeText(context, "已退出站车交互平台", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "站车交互平台未正常退出", Toast.LENGTH_LONG).show();
                                }
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                            } catch (Exception e) {
                                // A JSON parse error lands here, so a malformed reply still logs
                                // the user out and stops the service, only without a toast.
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void failure(ResultStatus status) {
                            // A failed platform call is not retried; the local logout and service
                            // stop run just as they do on success.
                            try {
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                            } catch (Exception e) {
                                ServiceMgr.stopService(context,"ConnectZC", ConnectZC.class);
                                if (cls == 1) {
                                    logout(1, "退乘中···", mMainHandler);
                                } else {
                                    logout(0, "重置软件中···", mMainHandler);
                                }
                                e.printStackTrace();
                            }

                        }
                    }, submitReciver, 404);
                    async.setParam();
                    async.execute("正在退出站车平台...");
                } else {
                    if (cls == 1) {
                        logout(1, "退乘中···", mMainHandler);
                    } else {
                        logout(0, "重置软件中···", mMainHandler);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compact spinner item style: 14sp text, centred horizontally, with no padding.
     */
    public void setSpinnerText(TextView textView) {
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, 0, 0, 0);
    }

    /**
     * Opens a date picker on today and writes the choice into the given view as yyyy-MM-dd; the
     * view must be a TextView, otherwise the cast in the listener throws and the choice is
     * dropped.
     */
    public void getDateBtn(final View view) {
        try{
            c = Calendar.getInstance();
            DatePickerDialog dateDialog = new DatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month,
                                      int day) {
                    try{
                        String v1 = ""+(month + 1);
                        String v2 = ""+day;
                        // DatePicker months are zero-based, so month + 1 is used and both parts
                        // are padded to two digits: month index 2 and day 5 become 03 and 05,
                        // giving Y-03-05.
                        if ((month + 1) < 10) {
                            v1 = ("0" + (month + 1));
                        }
                        if (day < 10) {
                            v2 = ("0" + day);
                        }
                        // A local variable that hides the date_Str field, so this picker leaves
                        // the shared date fields unchanged.
                        String date_Str = year + "-" + v1 + "-" + v2;
                        ((TextView) view).setText(date_Str);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), // 传入年份
                    c.get(Calendar.MONTH), // 传入月份
                    c.get(Calendar.DAY_OF_MONTH) // 传入天数
            );
            dateDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for a time: the dialog opens at the current hour and minute in 12-hour view,
     * because of the false argument, but hourOfDay arrives in 0 to 23, so 9:05 PM is written as
     * 21:05.
     */
    public void getTimeBtn(final View view) {
        try{
            c = Calendar.getInstance();
            TimePickerDialog timeDialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker tp, int hourOfDay,
                                      int minute) {
                    try{
                        String hourStr = ""+hourOfDay;
                        String minuteStr = ""+minute;
                        if(hourOfDay<10){hourStr="0"+hourOfDay;}
                        if(minute<10){minuteStr="0"+minute;}
                        // Local again; the timeStr field is not touched.
                        String timeStr = hourStr + ":" + minuteStr;
                        ((TextView) view).setText(timeStr);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), // 传入小时
                    c.get(Calendar.MINUTE), // 传入分钟
                    false // 传入Boolean类型值
            );
            timeDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Instead of writing to a view, posts the picked date to mHandler with what = DATE_NOW and obj
     * = the formatted text. type 1 gives yyyyMMdd, type 2 gives yyyy/MM/dd, and 3 or any other
     * value gives yyyy-MM-dd; for example type 1 with month index 10 and day 3 yields Y1103.
     */
    public void changeDate(final int DATE_NOW,final int type ) {
        try{
            c = Calendar.getInstance();
            DatePickerDialog dateDialog = new DatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month, int day) {
                    try {
                        String v1 = "" + (month + 1);
                        String v2 = "" + day;
                        if ((month + 1) < 10) {
                            v1 = ("0" + (month + 1));
                        }
                        if (day < 10) {
                            v2 = ("0" + day);
                        }
                        String date = year + "-" + v1 + "-" + v2;
                        // A new Message for every pick; when mHandler is null the pick is simply
                        // discarded.
                        Message msg = new Message();
                        if (type == 1) {
                            date = year + v1 + v2;
                        } else if (type == 2) {
                            date = year + "/" + v1 + "/" + v2;
                        } else if (type == 3) {
                            date = year + "-" + v1 + "-" + v2;
                        }
                        msg.obj = date;
                        msg.what = DATE_NOW;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), // 传入年份
                    c.get(Calendar.MONTH), // 传入月份
                    c.get(Calendar.DAY_OF_MONTH) // 传入天数
            );
            dateDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the picked time to mHandler with what = TIME_NOW: type 2 gives HHmm and any other type
     * HH:mm, both built from the 24-hour hourOfDay although the dialog shows 12-hour time, so 7:30
     * PM becomes 1930 or 19:30.
     */
    public void changeTime(final int TIME_NOW,final int type ) {
        try{
            c = Calendar.getInstance();
            TimePickerDialog timeDialog = new TimePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                    try {
                        String hourStr = "" + hourOfDay;
                        String minuteStr = "" + minute;
                        if (hourOfDay < 10) {
                            hourStr = "0" + hourOfDay;
                        }
                        if (minute < 10) {
                            minuteStr = "0" + minute;
                        }
                        String time = hourStr + ":" + minuteStr;
                        Message msg = new Message();
                        if (type == 1) {
                            time = hourStr + ":" + minuteStr;
                        } else if (type == 2) {
                            time = hourStr + minuteStr;
                        }
                        msg.obj = time;
                        msg.what = TIME_NOW;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), // 传入小时
                    c.get(Calendar.MINUTE), // 传入分钟
                    false // 传入Boolean类型值
            );
            timeDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the managed dialogs opened through Activity.showDialog(int) with DATE_DIALOG or
     * TIME_DIALOG; Activity keeps and reuses the dialog made here for each id, so its starting
     * date or time is the one current at first creation. Each listener stores the formatted result
     * in the shared fields, then calls onActivityResult on the static instence of the screen
     * chosen by activityCls; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:
                try{
                    c = Calendar.getInstance();
                    DatePickerDialog dateDialog = new DatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month,
                                              int day) {
                            try{
                                String v1 = ""+(month + 1);
                                String v2 = ""+day;
                                if ((month + 1) < 10) {
                                    v1 = ("0" + (month + 1));
                                }
                                if (day < 10) {
                                    v2 = ("0" + day);
                                }
                                // All three date forms are stored before the target is notified,
                                // so its onActivityResult can read whichever format it needs.
                                date_Str = year + "-" + v1 + "-" + v2;
                                dateStr = year + "/" + v1 + "/" + v2;
                                dateStr_ymd = year+v1+v2;
                                // Most screens receive requestCode 0 for a date, but 39, 45 and 46
                                // receive 1; activityCls 6, 17 and any unlisted value only store
                                // the date. For example activityCls 3 with month index 0 and day 9
                                // sets date_Str to Y-01-09 and calls
                                // QueShuiPortActivity.instence.onActivityResult(0, 1, null); that
                                // instence must be set or the call throws and is only printed.
                                if(activityCls==0){
                                    WaterMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==1){
                                    DirectTuZhongMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==2){
                                    DirectShiFaActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==3){
                                    QueShuiPortActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==4){
                                    ZhengXinMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==5){
                                    DirectSupplyMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==6){
                                }else if(activityCls==7){
                                    ExposeMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==8){
                                    KYJLReBeiActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==9){
                                    KYJLDetailActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==10){
                                    YishiWupinMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==11){
                                    TianJiaBeiPinMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==12){
                                    GongWenChuLiActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==13){
                                    WeiShengMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==15){
                                    LieCheXunShiStartActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==14){
                                    GanBuTianChengMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==16){
                                    LieCheXunGengActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==17){
                                }else if(activityCls==18){
                                    JianDanQueryActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==19){
                                    Zdlk_cx_MainActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==20){
                                    ChuChengCXMainActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==59){
                                    NewTrainMsgDetailActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==39){
                                    TrainLocationSearchActivity.instence.onActivityResult(1, 1,null);
                                }else if(activityCls==45){
                                    BaoXianMainActivity.instence.onActivityResult(1, 1,null);
                                }else if(activityCls==46){
                                    ShiMingZhiMainActivity.instence.onActivityResult(1, 1,null);
                                }else if(activityCls==60){
                                    DeptShengChanDetailActivity.instence.onActivityResult(0, 1,null);
                                }else if(activityCls==61){
                                    DeptBaoJieMainActivity.instence.onActivityResult(0, 1,null);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, c.get(Calendar.YEAR), // 传入年份
                            c.get(Calendar.MONTH), // 传入月份
                            c.get(Calendar.DAY_OF_MONTH) // 传入天数
                    );
                    return dateDialog;
                }catch(Exception e){
                    e.printStackTrace();
                }
                // If building the date dialog threw, the switch ends here and the method returns
                // null, so no date dialog appears.
                break;
            case TIME_DIALOG:
                try{
                    c = Calendar.getInstance();
                    TimePickerDialog timeDialog = new TimePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker tp, int hourOfDay,
                                              int minute) {
                            try{
                                String hourStr = ""+hourOfDay;
                                if(hourOfDay<10){hourStr="0"+hourOfDay;}
                                String minuteStr = ""+minute;
                                if(minute<10){minuteStr="0"+minute;}
                                // Both time forms, HH:mm and HHmm, are stored before any screen is
                                // notified.
                                timeStr = hourStr + ":" + minuteStr;
                                timeStr_hm = hourStr + minuteStr;

                                // Screens 7, 11, 12, 13, 14, 15 and 16 get requestCode 1, which
                                // tells a time apart from their date result, while 1, 2 and 8 get
                                // 0 just as for a date; activityCls 0 and unlisted values only
                                // update the fields.
                                if(activityCls==1){
                                    DirectTuZhongMainActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==2){
                                    DirectShiFaActivity.instence.onActivityResult(0, 1, null);
                                }else if(activityCls==7){
                                    ExposeMainActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==8){
                                    KYJLReBeiActivity.instence.onActivityResult(0, 1, null);
                                }
                                else if(activityCls==11){
                                    TianJiaBeiPinMainActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==12){
                                    GongWenChuLiActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==13){
                                    WeiShengMainActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==14){
                                    GanBuTianChengMainActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==15){
                                    LieCheXunShiStartActivity.instence.onActivityResult(1, 1, null);
                                }else if(activityCls==16){
                                    LieCheXunGengActivity.instence.onActivityResult(1, 1, null);
                                }

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), // 传入小时
                            c.get(Calendar.MINUTE), // 传入分钟
                            false // 传入Boolean类型值
                    );
                    return timeDialog;
                }catch(Exception e){
                    e.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Loads the train list and the stations of the current train on a worker thread, then presets
     * both the current and the start station to the first stop. Nothing signals completion, so
     * code that reads trainNums right after the call may still see the previous or empty arrays;
     * the list pickers below reload from the database when they find them empty.
     */
    public void initTrainStationsData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TrainNumEntity> list = dbFunction.getTrainNumList();
                    trainNums = new String[0];
                    trainAllNums = new String[0];
                    if (list != null && list.size() > 0) {
                        trainNums = new String[list.size()];
                        trainAllNums = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            trainNums[i] = list.get(i).getTrainNum();
                            trainAllNums[i] = list.get(i).getAllno();
                        }
                    }
                    // Stations are looked up for the train already stored in preferences, not for
                    // a newly picked one.
                    stations = dbFunction.getTrainStations(sharePrefBaseData
                            .getCurrentTrain());
                    if (stations == null || stations.length < 0) {
                        sharePrefBaseData.setCurrentTrainStation("");
                    } else {
                        // The first stop becomes both the current station and the start station.
                        sharePrefBaseData.setCurrentTrainStation(stations[0]);
                        sharePrefBaseData.setCurrentTrainStartStation(stations[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 自定义车次选择以适应大数量车次的快速查找
     * @param variableName
     * @param textTx
     */
    public void  changeTrainNumWithList(final int variableName, final TextView textTx){
        // Searchable train picker for long lists: the dialog lists every stored train and narrows
        // the list as the user types. A pick loads the train's stations from the local database,
        // calls getStationByNum, which on server success stores the train and posts variableName
        // to mHandler, and writes the number into textTx; with no trains stored it asks the user
        // to log in again.
        try {
            final List<TrainNumEntity> stringList = dbFunction.getTrainNumList();
            if (stringList != null && stringList.size() > 0) {
                final List<TrainNumEntity> queryList = new ArrayList<TrainNumEntity>();
                final LayoutInflater factory = LayoutInflater.from(getApplicationContext());
                final View textEntryView = factory.inflate(R.layout.train_num_dialog, (ViewGroup) BaseActivity.this.findViewById(R.id.dialog));
                final EditText search=(EditText) textEntryView.findViewById(R.id.search);
                final ImageView imgClear=(ImageView) textEntryView.findViewById(R.id.qingkong_btn);
                imgClear.setVisibility(View.GONE);
                final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).setTitle("请选择车次").setView(textEntryView).create();
                final ListView listView=(ListView) textEntryView.findViewById(R.id.train_list);
                // The adapter starts with the full list; the search watcher swaps its list, so
                // item positions only make sense against ullisAdapter.getList().
                final SelectTrainWithInputAdapter ullisAdapter=new SelectTrainWithInputAdapter(getApplicationContext(),stringList);
                listView.setAdapter(ullisAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        // Indexes the adapter's current, possibly filtered list rather than
                        // stringList, so position 0 after typing is the first match, not the first
                        // train overall.
                        List<TrainNumEntity> myList = ullisAdapter.getList();
                        stations = dbFunction.getTrainStations(myList.get(i).getTrainNum());
                        // The stations value loaded just above is replaced when getStationByNum
                        // succeeds and set to null when it fails.
                        getStationByNum(myList.get(i).getTrainNum(), myList.get(i).getAllno(),variableName);
                        Log.e("ql_323",myList.get(i).getTrainNum()+"--");
                        textTx.setText(myList.get(i).getTrainNum());
                    }
                });

                //搜索BOX
                //TextWatch
                search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable input) {
                        // queryList is one list reused across keystrokes and emptied before each
                        // rebuild.
                        queryList.clear();
                        String inputStr=input.toString();
                        if (isStrNotEmpty(inputStr)) {
                            imgClear.setVisibility(View.VISIBLE);
                            for(int  position=0;position<stringList.size();position++){
                                TrainNumEntity trainNumEntity=stringList.get(position);
                                String trainNumStr=trainNumEntity.getTrainNum();
                                // Matching is a plain substring test with the input upper-cased
                                // while the stored numbers are compared as they are, so typing g1
                                // finds G101 and DG12. An empty box restores the full list and
                                // hides the clear button.
                                if (isStrNotEmpty(trainNumStr) &&  trainNumStr.indexOf(inputStr.toUpperCase()) != -1) {
                                    queryList.add(trainNumEntity);
                                }
                            }
                            ullisAdapter.setList(queryList);
                        }else{
                            imgClear.setVisibility(View.GONE);
                            ullisAdapter.setList(stringList);
                        }
                    }
                });
                // Clearing the box also triggers afterTextChanged, which restores the full list
                // again.
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search.setText("");
                        ullisAdapter.setList(stringList);
                    }
                });
                dialog.create();
                dialog.show();
            } else {
                showDialog("车次列表信息缺失，请退出重新登录");
            }
        }catch(Exception e){
            Log.e("ql_test_train",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 自定义车次选择以适应大数量车次的快速查找
     * @param textTx
     */
    public void  changeTrainNumWithListUnStation(final TextView textTx){
        // Same searchable dialog as changeTrainNumWithList, but a pick only writes the train
        // number into textTx: no station lookup, no preference change and no handler message.
        try {
            final List<TrainNumEntity> stringList = dbFunction.getTrainNumList();
            if (stringList != null && stringList.size() > 0) {
                final List<TrainNumEntity> queryList = new ArrayList<TrainNumEntity>();
                final LayoutInflater factory = LayoutInflater.from(getApplicationContext());
                final View textEntryView = factory.inflate(R.layout.train_num_dialog, (ViewGroup) BaseActivity.this.findViewById(R.id.dialog));
                final EditText search=(EditText) textEntryView.findViewById(R.id.search);
                final ImageView imgClear=(ImageView) textEntryView.findViewById(R.id.qingkong_btn);
                imgClear.setVisibility(View.GONE);
                final AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).setTitle("请选择车次").setView(textEntryView).create();
                final ListView listView=(ListView) textEntryView.findViewById(R.id.train_list);
                final SelectTrainWithInputAdapter ullisAdapter=new SelectTrainWithInputAdapter(getApplicationContext(),stringList);
                listView.setAdapter(ullisAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        List<TrainNumEntity> myList = ullisAdapter.getList();
                        textTx.setText(myList.get(i).getTrainNum());
                    }
                });
                //搜索BOX
                //TextWatch
                search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable input) {
                        queryList.clear();
                        String inputStr=input.toString();
                        if (isStrNotEmpty(inputStr)) {
                            imgClear.setVisibility(View.VISIBLE);
                            for(int  position=0;position<stringList.size();position++){
                                TrainNumEntity trainNumEntity=stringList.get(position);
                                String trainNumStr=trainNumEntity.getTrainNum();
                                if (isStrNotEmpty(trainNumStr) &&  trainNumStr.indexOf(inputStr.toUpperCase()) != -1) {
                                    queryList.add(trainNumEntity);
                                }
                            }
                            ullisAdapter.setList(queryList);
                        }else{
                            imgClear.setVisibility(View.GONE);
                            ullisAdapter.setList(stringList);
                        }
                    }
                });
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search.setText("");
                        ullisAdapter.setList(stringList);
                    }
                });
                dialog.create();
                dialog.show();
            } else {
                showDialog("车次列表信息缺失，请退出重新登录");
            }
        }catch(Exception e){
            Log.e("qlPtest_54",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Simple list picker over trainNums; if either parallel array is missing or empty, both are
     * reloaded from the database first. A pick stores the number and its full form as the current
     * train, reloads stations from the local database only, and posts variableName to mHandler.
     */
    public void changeTrainNum(final int variableName) {
        try{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(android.R.drawable.ic_dialog_info);
            alert.setTitle("请选择车次");
            if (trainNums == null || trainNums.length == 0 || trainAllNums == null || trainAllNums.length == 0) {
                try {
                    List<TrainNumEntity> list = dbFunction.getTrainNumList();
                    trainNums = new String[0];
                    trainAllNums = new String[0];
                    if (list != null && list.size() > 0) {
                        trainNums = new String[list.size()];
                        trainAllNums = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            trainNums[i] = list.get(i).getTrainNum();
                            trainAllNums[i] = list.get(i).getAllno();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            alert.setItems(trainNums,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            try{
                                // 在这里可以得到选择车选项信息
                                dialog.dismiss();
                                stations = dbFunction.getTrainStations(trainNums[whichButton]);
                                if (stations != null && stations.length >= 0) {

                                }
                                sharePrefBaseData.setCurrentTrain(trainNums[whichButton]);
                                sharePrefBaseData.setCurrentTrainAllNo(trainAllNums[whichButton]);
                                if (mHandler != null) {
                                    // In every picker of this class obj is the fixed text 1,1,1,
                                    // so only what, the caller's variableName, differs between
                                    // their messages.
                                    mHandler.obtainMessage(variableName, "1,1,1").sendToTarget();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
            alert.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据车次查询到途经站 回调刷新
     *
     * @param variableName
     */
    public void changeTrainNumUpdateStation(final int variableName) {
        // Like changeTrainNum, but the pick is handed to getStationByNum, so the current train in
        // preferences changes only after the server returns a non-empty station list.
        try{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(android.R.drawable.ic_dialog_info);
            alert.setTitle("请选择车次");
            if (trainNums == null || trainNums.length == 0 || trainAllNums == null || trainAllNums.length == 0) {
                try {
                    List<TrainNumEntity> list = dbFunction.getTrainNumList();
                    trainNums = new String[0];
                    trainAllNums = new String[0];
                    if (list != null && list.size() > 0) {
                        trainNums = new String[list.size()];
                        trainAllNums = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            trainNums[i] = list.get(i).getTrainNum();
                            trainAllNums[i] = list.get(i).getAllno();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            alert.setItems(trainNums, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                        // 在这里可以得到选择车选项信息
                        dialog.dismiss();
                        getStationByNum(trainNums[whichButton], trainAllNums[whichButton], variableName);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            alert.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overload that also writes the picked number into textTx at once, whether or not the station
     * lookup later succeeds.
     */
    public void changeTrainNumUpdateStation(final int variableName, final TextView textTx) {
        try{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(android.R.drawable.ic_dialog_info);
            alert.setTitle("请选择车次");
            if (trainNums == null || trainNums.length == 0 || trainAllNums == null || trainAllNums.length == 0) {
                try {
                    List<TrainNumEntity> list = dbFunction.getTrainNumList();
                    trainNums = new String[0];
                    trainAllNums = new String[0];
                    if (list != null && list.size() > 0) {
                        trainNums = new String[list.size()];
                        trainAllNums = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            trainNums[i] = list.get(i).getTrainNum();
                            trainAllNums[i] = list.get(i).getAllno();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            alert.setItems(trainNums, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                        // 在这里可以得到选择车选项信息
                        dialog.dismiss();
                        getStationByNum(trainNums[whichButton], trainAllNums[whichButton], variableName);
                        textTx.setText(trainNums[whichButton]);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            alert.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param trainNum
     * @param trainAllNoStr
     * @param variableName
     */
    public void getStationByNum(final String trainNum,final String trainAllNoStr,final int variableName) {
        /**获取本次途经站的车次*/
        String webModel = sharePrefBaseData.getWebModel();
        // Asks the server for the stations of trainNum and caches them. Web models 3, 6 and 7 get
        // a SubmitReceiver with code 10, other models pass null, and with no model stored nothing
        // is sent and no callback fires. A reply with result 0000 and a non-empty data array is
        // saved, stations is reloaded, trainNum and trainAllNoStr become the current train and
        // variableName is posted; every other outcome nulls stations and shows a load-failure
        // alert.
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(10, this);
            } else {
                submitReciver = null;
            }
            GetTrainStationAsync async = new GetTrainStationAsync(this, new com.talnolia.toa.trainoffice2.async.ResultListener<String>() {
                @Override
                public void success(String comid) {
                    try {
                        Log.e("ckjs", comid);
                        if (comid != null && comid.length() > 0) {
                            JSONObject jsonObject = new JSONObject(comid);
                            if (jsonObject.getString("result").equals("0000")) {
                                JSONArray ja = jsonObject.getJSONArray("data");
                                if (ja != null && ja.length() > 0) {
                                    List<TimeOnlineEntity> list = new ArrayList<TimeOnlineEntity>();
                                    for (int j = 0; j < ja.length(); j++) {
                                        JSONObject jo1 = ja.getJSONObject(j);
                                        TimeOnlineEntity entity = new TimeOnlineEntity();
                                        entity.setBureauCode(jo1.getString("BureauShortName"));
                                        String stationId = jo1.getString("StationID");
                                        if (stationId != null && stationId.length() > 0) {
                                            // Station IDs are padded to three digits: 7 becomes
                                            // 007 and 42 becomes 042, while longer or empty IDs
                                            // stay as they are.
                                            if (stationId.length() == 2) {
                                                stationId = "0" + stationId;
                                            } else if (stationId.length() == 1) {
                                                stationId = "00" + stationId;
                                            }
                                        }
                                        entity.setStationID(stationId);
                                        entity.setStationName(jo1.getString("StationName"));
                                        entity.setTrainName(trainNum);
                                        list.add(entity);
                                    }
                                    if (list.size() > 0) {
                                        // Saved first and then read back, so stations comes from
                                        // what was just written rather than straight from the
                                        // JSON.
                                        dbFunction.saveTimeOnlineEntity(list, null);
                                        stations = dbFunction.getTrainStations(trainNum);
                                        sharePrefBaseData.setCurrentTrain(trainNum);
                                        sharePrefBaseData.setCurrentTrainAllNo(trainAllNoStr);
                                        if (mHandler != null) {
                                            mHandler.obtainMessage(variableName, "1,1,1").sendToTarget();
                                        }
                                    } else {
                                        stations = null;
                                        showDialog("加载途经站失败!");
                                    }
                                } else {
                                    stations = null;
                                    showDialog("加载途经站失败!");
                                }
                            } else {
                                stations = null;
                                showDialog("加载途经站失败!");
                            }
                        } else {
                            stations = null;
                            showDialog("加载途经站失败!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stations = null;
                        showDialog("加载途经站失败!");
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    stations = null;
                    showDialog("加载途经站失败!");
                }
            }, submitReciver, 10);
            // Request parameters are the current employee, the train number and the department
            // code from preferences.
            async.setParam(sharePrefBaseData.getCurrentEmployee(), trainNum, sharePrefBaseData.getDeptCode());
            async.execute("正在加载车次信息···");
        }
    }


    /**
     * Lets the user pick a stop from stations; the choice becomes the current station in
     * preferences and variableName is posted to mHandler. It does no reload, so a train picker has
     * to fill stations first.
     */
    public void changeTrainStations(final int variableName) {
        try{
            if (stations != null) {
                int length = stations.length;
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(android.R.drawable.ic_dialog_info);
            alert.setTitle("请选择车次");
            alert.setItems(stations,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            try{
                                // 在这里可以得到选择车选项信息
                                dialog.dismiss();
                                sharePrefBaseData.setCurrentTrainStation(stations[whichButton]);
                                if (mHandler != null) {
                                    mHandler.obtainMessage(variableName, "1,1,1").sendToTarget();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
            alert.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progressDialog with the text of contextId and an empty title, but
     * only when no progressDialog exists yet.
     */
    public void showProgress(Context context, int titleId, int contextId) {
        try{
            if(progressDialog==null){
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(null);
                progressDialog.setMessage(getString(contextId));
                progressDialog.setCancelable(false);//不能取消
                progressDialog.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drops progressDialog only when it is showing; a dialog that exists but is hidden keeps the
     * reference, and the null checks in the showProgress methods then skip creating a new one.
     */
    public void dismessProgress(){
        try{
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog=null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 可取消的进度框
     * @param context_1
     */
    public void showProgress(String context_1) {
        // Replaces any showing progressDialog with a new cancelable one, and creates nothing once
        // the activity is finishing.
        try{
            dismessProgress();//统一取消旧进度条，show新的进度条
            if(progressDialog==null){
                if (!this.isFinishing()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(context_1);
                    progressDialog.show();
                }
            }
        }catch(Exception e){
            Log.e("dialog_error",e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 中心弹出框，不带cancel按钮，要主动关闭
     * @param context
     */
    public void showProgressNotCancelable(String context) {
        // Same as showProgress(String) except that the user cannot cancel it, so the caller has to
        // end it with dismessProgress.
        try{
            dismessProgress();
            if(progressDialog==null){
                if (!this.isFinishing()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(context);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }catch(Exception e){
            Log.e("dialog_error",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Logs in to the ZC platform when the web model is 3. A reply whose RemoteState is 48 stores
     * the current database time as the login time and shows a success alert; any other state,
     * including a missing one read as 1, changes nothing and shows nothing. A failure shows the
     * result and error from ResultStatus, other web models get a refusal alert, and with no model
     * stored nothing happens.
     */
    public void loginZCPlat(){
        try{
            String webModel=sharePrefBaseData.getWebModel();
            if(webModel!=null) {
                if (webModel.equals("3")) {
                    submitReciver = new SubmitReceiver(404, this);
                    LoginZCPlatform async = new LoginZCPlatform(this, new com.talnolia.toa.trainoffice2.async.ResultListener<String>() {
                        @Override
                        public void success(String comid) {
                            try {
                                Log.e(tag, "comid:" + comid);
                                JSONObject jsonObject = new JSONObject(comid);
                                int RemoteState = jsonObject.optInt("RemoteState", 1);
                                if (RemoteState == 48) {
                                    // Stored as the decimal text of dbFunction.getLongTime();
                                    // logout resets it to 0.
                                    String zcTime = "" + dbFunction.getLongTime();
                                    sharePrefBaseData.setZCLoginTime(zcTime);
                                    CommonUtil.showDialog(BaseActivity.this, "站车交互平台登录成功···", true, null, null, "确定",
                                            new AlertDialog.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                Log.e(tag, "comid:------------------------------------" + status.getError() + "     " + status.getResult());
                                String text = "站车交互平台登录失败：" + status.getResult() + ":" + status.getError();
                                CommonUtil.showDialog(BaseActivity.this, "" + text, true, null, null, "稍后重试",
                                        new AlertDialog.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 404);
                    async.setParam();
                    async.execute("正在登录站车平台...");
                } else {
                    CommonUtil.showDialog(this, "非站车服务拒绝使用本功能···", true, null, null, "关闭",
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }, "提示");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null and the empty string count as empty; a string of spaces counts as not empty.
     */
    public boolean isStrNotEmpty(String str){
        if(str!=null && str.length()>0){
            return true;
        }
        return false;
    }

    /**
     * True only when the package manager finds the package; NameNotFoundException, which means not
     * installed, gives false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? false : true;
    }

    /**显示站车已安装
     * @param view
     */
    public void openZcPlatApp(View view) {
        // Opens the launcher activity of the package named below, or shows an alert when that
        // package is not installed. If the package has no launcher intent,
        // getLaunchIntentForPackage returns null, startActivity throws into the outer catch and
        // nothing opens.
        try {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo("com.elravia.tkyloginplat", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                showDialog("尚未安装客运服务软件，请检查···");
            } else {
                Intent it = getPackageManager().getLaunchIntentForPackage("com.elravia.tkyloginplat");
                startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content Uri to the path in the media DATA column and prefixes
     * ConstantsUtil.FilePath.DB_ABSOLUTE_PATH unless the path already starts with it, so path
     * /x/a.mp4 with prefix P becomes P/x/a.mp4. A null cursor, an empty result or a null path
     * makes the method return null.
     */
    public String getRealPath(Uri selectedVideoUri) {
        String realPath=null;
        try{
            String[] filePathColumn = { MediaStore.Video.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            realPath = cursor.getString(columnIndex);
            String dbAbsolutePath = ConstantsUtil.FilePath.DB_ABSOLUTE_PATH;
            if (!realPath.startsWith(dbAbsolutePath)) {
                realPath = dbAbsolutePath + realPath;
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return realPath;
    }

    /**
     * 判断当前退出车次与客运服务器是否同步好了
     */
    public void isLoginOk(){
        // Checks the stored session in order and opens the first screen that can fill the gap:
        // missing department, bureau, server or web model leads to SelectDeptActivity, a missing
        // employee to LoginActivity, and a missing train or a train with no cached stations to
        // SelectTrainActivity with extra from = Main. The current activity stays open in every
        // case, and a complete session does nothing.
        try{
            String webUrl = sharePrefBaseData.getWebModel();
            String deptCode = sharePrefBaseData.getDeptCode();
            String bureCode = sharePrefBaseData.getBureauCode();
            String serverUrl = sharePrefBaseData.getServerUrl();
            if (deptCode == null || bureCode == null || serverUrl == null || !isStrNotEmpty(webUrl)) {
                /**
                 * 局段 或  服务器地址信息为空  跳转重新登录
                 */
                jump(SelectDeptActivity.class, false);
            } else {
                if(!isStrNotEmpty(sharePrefBaseData.getCurrentEmployee())){
                    /**
                     接符 员工数据为空;
                     **/
                    jump(LoginActivity.class, false);
                } else if (!isStrNotEmpty(sharePrefBaseData.getCurrentTrain())) {
                    /**
                     接符 车次数据为空
                     */
                    Intent intent=new Intent(this,SelectTrainActivity.class);
                    intent.putExtra("from","Main");
                    startActivity(intent);
                } else if (isStrNotEmpty(sharePrefBaseData.getCurrentTrain())) {
                    List<TimeOnlineEntity> list_entities = dbFunction.getTrainStationsList(sharePrefBaseData.getCurrentTrain());
                    if (list_entities == null || list_entities.size() < 1) {
                        /**
                         接符 车次数据有 但是加载服务器途经站缺失;
                         */
                        Intent intent=new Intent(this,SelectTrainActivity.class);
                        intent.putExtra("from","Main");
                        startActivity(intent);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 跳转到版本更新页面
     */
    public  void  enterUpdateVersion(){
        // Opens UpdateVersionActivity and finishes this screen, so back does not return here.
        try{
            jump(UpdateVersionActivity.class,true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param et
     */
    public void EditTextChenged(final EditText et,final int max) {
        // Limits the field to max characters with spaces removed, with no counter and no extra
        // text stripped.
        EditTextChenged(et,null,max,null);
    }
    /**
     * Same limit, plus a counter TextView that shows length/max.
     */
    public void EditTextChenged(final EditText et,final TextView tv,final int max) {
        EditTextChenged(et,tv,max,null);
    }
    /**
     * Installs a watcher that, after each edit, removes spaces and every occurrence of delect when
     * it is not empty, cuts the text to max characters, rewrites the field and updates tv as
     * length/max. Example with max 5 and no delect: ab cdefg with the cursor at the end becomes
     * abcde with the cursor at 5 and tv showing 5/5.
     */
    public void EditTextChenged(final EditText et,final TextView tv,final int max,final String delect) {
        try{
            et.addTextChangedListener(new TextWatcher() {
                private CharSequence temp = "";
                private int selectionStart = 0;
                private int selectionEnd = 0;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    selectionStart = et.getSelectionStart();
                    selectionEnd = et.getSelectionEnd();
                    // The cursor moves left by the number of spaces removed before it: text a bc
                    // with the cursor at 4 gives abc and cursor 3.
                    String beforeStr = s.subSequence(0, selectionEnd).toString();
                    beforeStr = beforeStr.replace(" ", "");
                    selectionEnd = beforeStr.length();
                    String tempStr = s.toString().replace(" ", "");
                    if (isStrNotEmpty(delect)) {
                        tempStr = tempStr.replace(delect, "");
                    }
                    if (tempStr.length() > max) {
                        tempStr = tempStr.substring(0, max);
                    }
                    // The watcher detaches itself around setText, which would otherwise call
                    // afterTextChanged again and recurse without end.
                    et.removeTextChangedListener(this);
                    et.setText(tempStr);
                    // Clamped because cutting to max can leave the text shorter than the adjusted
                    // cursor, and setSelection past the end throws.
                    if (selectionEnd > tempStr.length()) {
                        selectionEnd = tempStr.length();
                    }
                    et.setSelection(selectionEnd);
                    if (tv != null) {
                        tv.setText("" + tempStr.length() + "/" + max);
                    }
                    et.addTextChangedListener(this);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 底部弹框列表版本
     * @param lists
     * @param btnName
     */
    public void showHalfDialogLv(List lists,String btnName) {
        // Bottom sheet using the list layout, half the screen height tall and the screen width
        // minus 16dp wide, 8dp above the bottom edge, closed by touching outside; on a
        // 1920-pixel-high screen it is 960 pixels tall. The cast relies on the dialog's container
        // giving the view margin-capable params, and the bottom button is shown only for a
        // non-empty btnName and closes the sheet.
        try{
            half_dialog = new Dialog(this, R.style.BottomDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_content_circle_listview, null);
            half_dialog.setContentView(view);
            //能够适应大数量的字符显示
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int bottomHeight = getResources().getDisplayMetrics().heightPixels;
            layoutParams.height = bottomHeight / 2;
            layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16);
            layoutParams.bottomMargin = DensityUtil.dp2px(this, 8);
            view.setLayoutParams(layoutParams);
            half_dialog.setCanceledOnTouchOutside(true);
            half_dialog.getWindow().setGravity(Gravity.BOTTOM);
            half_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            half_dialog.show();
            Button btn = (Button) half_dialog.findViewById(R.id.dialog_btn);
            if (!isStrNotEmpty(btnName)) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    half_dialog.dismiss();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 底部弹出框
     * @param datas 字符串数组 自动宽高自适应
     * @param dds 图片数组 可选 需要和字符数组长度一致 ,可以为空
     * @param tip 点击内容返回 可空
     */
    public void showHalfDialog(String[] datas,Drawable[] dds,String tip) {
        // Bottom sheet with up to six text rows: row i shows datas[i] and is made visible. More
        // than six entries overrun the fixed array after the first six are set, the exception ends
        // the method and the sheet is not shown.
        try{
            half_dialog = new Dialog(this,R.style.BottomDialog);
            LayoutInflater inflater = LayoutInflater.from(thisContext);
            View view = inflater.inflate(R.layout.dialog_content_circle, null);
            half_dialog.setContentView(view);
            //动态获取textView
            TextView[] textViews =new TextView[]{
                    (TextView)view.findViewById(R.id.dialog_tv_0),
                    (TextView)view.findViewById(R.id.dialog_tv_1),
                    (TextView)view.findViewById(R.id.dialog_tv_2),
                    (TextView)view.findViewById(R.id.dialog_tv_3),
                    (TextView)view.findViewById(R.id.dialog_tv_4),
                    (TextView)view.findViewById(R.id.dialog_tv_5),
            };
            // The icon size is the minimum width of a reference drawable, used for both sides so
            // each icon is square.
            for (int i=0;i<datas.length;i++){
                textViews[i].setText(datas[i]);
                Drawable drawable =getResources().getDrawable(R.drawable.bac_lucency);//获取透明背景
                final int MINIMUM_LENGTH =getResources().getDrawable(R.drawable.aaaa_aaa).getMinimumWidth();//获取图片默认宽度

                // With a non-empty dds every row gets an icon, dds[i] when present and otherwise a
                // transparent placeholder of the same size; with null or empty dds no row has an
                // icon.
                if (dds!=null&&dds.length!=0){//drawables不为空就取对应的的图标
                    if (i<dds.length&&dds[i]!=null){
                        drawable = dds[i];
                    }
                    drawable.setBounds(0, 0, MINIMUM_LENGTH, MINIMUM_LENGTH);
                }else{
                    drawable= null;
                }
                textViews[i].setCompoundDrawables(drawable, null, null, null);//在text前面设置drawable图片,
                textViews[i].setVisibility(View.VISIBLE);
            }
            //能够适应大数量的字符显示
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Unlike the list versions the height is only a minimum of half the screen, so the
            // sheet can grow with its rows; the width is the screen width minus 16dp.
            int bottomHeight = getResources().getDisplayMetrics().heightPixels;
            int bottomWidth = getResources().getDisplayMetrics().widthPixels-DensityUtil.dp2px(this,16);
            layoutParams.width =bottomWidth;
            view.setMinimumWidth(layoutParams.width);
            view.setMinimumHeight(bottomHeight/2);
            layoutParams.bottomMargin = DensityUtil.dp2px(this, 8);
            half_dialog.setCanceledOnTouchOutside(true);
            half_dialog.getWindow().setGravity(Gravity.BOTTOM);
            half_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            half_dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Dismisses the last bottom sheet built; with none ever built, the null dereference is caught
     * and nothing happens.
     */
    public void dialog_bottom_btn(View view) {
        try{
            half_dialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 底部弹框的对应六个textveiw的点击事件
     */
    public void Dialog_btn_0(View view) {
    }

    /**
     * These handlers, one per text row of showHalfDialog, have no behaviour here; they are public
     * and not final, so a subclass can override the ones it needs.
     */
    public void Dialog_btn_1(View view) {
    }

    public void Dialog_btn_2(View view) {
    }

    public void Dialog_btn_3(View view) {
    }

    public void Dialog_btn_4(View view) {
    }

    public void Dialog_btn_5(View view) {
    }


    /**
     * @param maxL 最大可选日期（毫秒），为0时不限制
     */
    public void getDateOfMaxBtn(final TextView text, Date startTime, long maxL) {
        // Bottom-sheet date picker bounded below by the earlier of now and startTime and, when
        // maxL is not 0, above by maxL plus one second. Confirming writes yyyy-MM-dd into text,
        // cancelling leaves it unchanged; a null startTime throws before the sheet is shown.
        try {
            final Calendar  startC = Calendar.getInstance();
            long minL = startTime.getTime();
            LayoutInflater factory = LayoutInflater.from(this);
            View view = factory.inflate(R.layout.date_start_end_choose, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            TextView qx = (TextView) view.findViewById(R.id.datepicker_cancle_tv);
            TextView qc = (TextView) view.findViewById(R.id.datepicker_tv);
            // A startTime in the future still allows dates from today, and one in the past allows
            // dates back to it.
            if (minL >= startC.getTimeInMillis()) {
                datePicker.setMinDate(startC.getTime().getTime());
            } else {
                datePicker.setMinDate(startTime.getTime());
            }

            if (maxL != 0) {
                datePicker.setMaxDate(maxL + 1000L);
            }

            final Dialog dialog = new Dialog(this,R.style.BottomDialog);
            dialog.setContentView(view);
            dialog.show();
            qx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            qc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth() + 1;
                    int day = datePicker.getDayOfMonth();
                    String month_end = "";
                    String day_end = "";
                    // Month and day are padded to two digits, so month 4 and day 9 give Y-04-09.
                    if (month<10) {
                        month_end = year + "-0" + month;
                    }else {
                        month_end = year + "-" + month;
                    }
                    if (day<10) {
                        day_end = month_end + "-0" + day;
                    }else {
                        day_end = month_end + "-" + day;
                    }
                    text.setText(day_end);
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler that starts the two-step range picker on the clicked view, beginning with the
     * start date.
     */
    public void usefTimeBtn(View view) {
        try{
            getStartOrEndDate((TextView) view, null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Range picker with no limit on the number of days.
     */
    public void getStartOrEndDate(final TextView text, String startDate) {
        getStartOrEndDate(text, startDate, 0);
    }
    /**
     * Two-step range picker. Without start_date it shows the start step; confirming calls this
     * method again with the chosen date as start_date, which shows the end step with that date as
     * minimum and, when limited_date is not 0, start plus limited_date days as maximum. An end on
     * or after the start writes start  至  end into text_normal and posts UPDATE_TIME; an earlier
     * end shows a toast and resets the picker to the start.
     */
    public void getStartOrEndDate(final TextView text_normal, String start_date, int limited_date) {
        String change_date="";
        try{
            change_date = start_date;

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = sdf.format(c.getTime());
            String date = "";
            if(text_normal!=null){
                date = text_normal.getText().toString();
            }
            // After a full pick the field holds start  至  end, so the start step reads its first
            // 10 characters and the end step its last 10; a non-empty text shorter than 10
            // characters throws and no dialog appears.
            if(isStrNotEmpty(date)) {
                if(isStrNotEmpty(start_date)){
                    date=date.substring(date.length()-10,date.length());
                }else{
                    date=date.substring(0,10);
                }
            }
            int year=0;
            int month=0;
            int day=0;
            if(isStrNotEmpty(date)){
                try{
                    year=Integer.parseInt(date.substring(0,4));
                    month=Integer.parseInt(date.substring(5,7));
                    day=Integer.parseInt(date.substring(8,10));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            LayoutInflater factory = LayoutInflater.from(this);
            View view = factory.inflate(R.layout.date_start_end_choose, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            final TextView text = (TextView) view.findViewById(R.id.datepicker_tv);
            final TextView cancel = (TextView) view.findViewById(R.id.datepicker_cancle_tv);
            text.setVisibility(View.VISIBLE);
            String date_tv="";
            String date_time="";
            if(isStrNotEmpty(start_date)){//有起始时间时选择截止时间
                // The minimum is start_date at the current time of day, because only year, month
                // and day of the Calendar holding now are replaced.
                c.set(Calendar.YEAR, Integer.parseInt(start_date.substring(0, 4)));
                int start_year = Integer.parseInt(start_date.substring(0, 4));
                c.set(Calendar.MONTH, Integer.parseInt(start_date.substring(5, 7)) - 1);
                c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(start_date.substring(8, 10)));
                final long ten_time = c.getTime().getTime();
                datePicker.setMinDate(ten_time);
                if (limited_date != 0) {
                    // For example limited_date 7 adds 7 × 86,400,000 ms, so the latest selectable
                    // end is one week after the start.
                    Long dates = limited_date * 24L * 60L * 60L * 1000L;
                    long eleven_time = c.getTimeInMillis() + dates;//最多可选limited_date天
                    datePicker.setMaxDate(eleven_time);
                }
                datePicker.updateDate(year, month - 1, day);
                date_time = "请选择截止时间";
                date_tv = "确定";
            }else {
                // In the start step change_date becomes today, so the picker opens on today unless
                // the field already shows a later start.
                String current = sdf.format(c.getTime());
                date_time  = "请选择开始时间";
                date_tv = "下一步";
                change_date = current;
            }
            int iniyear =0,inimonth =0,inday =0;
            // A plain string comparison orders yyyy-MM-dd values as dates; the later of
            // change_date and the field's date seeds the picker, and an empty field always loses
            // because any non-empty string compares greater than an empty one.
            if (change_date.compareTo(date) > 0) {
                iniyear = Integer.parseInt(change_date.substring(0, 4));
                inimonth = Integer.parseInt(change_date.substring(5, 7));
                inday = Integer.parseInt(change_date.substring(8, 10));
            } else {
                iniyear = Integer.parseInt(date.substring(0, 4));
                inimonth = Integer.parseInt(date.substring(5, 7));
                inday = Integer.parseInt(date.substring(8, 10));
            }
            datePicker.init(iniyear, inimonth - 1, inday, null);
            TextView date_cs = (TextView) view.findViewById(R.id.date_choose_time);
            date_cs.setText(date_time);
            final Dialog dialog = new Dialog(this,R.style.BottomDialog);
            dialog.setContentView(view);
            dialog.show();
            text.setText(date_tv);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // In the end step mindate is the start date; in the start step it holds today, but it
            // is only checked in the end step.
            final String mindate=change_date;
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y = datePicker.getYear();
                    int mo = datePicker.getMonth() + 1;
                    int d = datePicker.getDayOfMonth();
                    String enddate = "";
                    String month_end = "";
                    String day_end = "";
                    if (mo < 10) {
                        month_end = y + "-0" + mo;
                    } else {
                        month_end = y + "-" + mo;
                    }
                    if (d < 10) {
                        day_end = month_end + "-0" + d;
                    } else {
                        day_end = month_end + "-" + d;
                    }
                    enddate = day_end;
                    if (isStrNotEmpty(start_date)) {
                        // Same string comparison of yyyy-MM-dd values, so an end one day before
                        // the start is rejected.
                        if (enddate.compareTo(mindate) < 0) {
                            Toast.makeText(thisContext, "截止日期小于初始日期，请重新选取", Toast.LENGTH_LONG).show();
                            datePicker.init(Integer.parseInt(mindate.substring(0,4)), Integer.parseInt(mindate.substring(5, 7))- 1, Integer.parseInt(mindate.substring(8,10)), null);
                        } else {
                            dialog.dismiss();
                            text_normal.setText(start_date + "  至  " + enddate);
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(UPDATE_TIME);
                            }
                        }
                    } else {
                        // The end step opens before this dialog is dismissed, with the chosen date
                        // as its start.
                        getStartOrEndDate(text_normal, enddate, limited_date);
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }catch(Exception e){
            Log.e("aaaaa----",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Range picker that also fills a day count, with no limit on the number of days.
     */
    public void getStartOrEndDate1(final TextView text, final TextView textDays, String startDate) {
        getStartOrEndDate1(text, textDays, startDate, 0);
    }
    /**
     * Same two steps as getStartOrEndDate, with three differences: the end step's minimum is the
     * earlier of now and the start, each less one second; the result uses wider spacing, start
     * 至    end; and textDays shows dbFunction.differentDays(start, end) plus one, so a result of 0
     * from differentDays displays 1.
     */
    public void getStartOrEndDate1(final TextView text, final TextView textDays,String start_date, int limited_date) {
        String change_date="";
        try{
            change_date = start_date;

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = sdf.format(c.getTime());
            String date = "";
            if(text!=null){
                date = text.getText().toString();
            }
            if(isStrNotEmpty(date)) {
                if(isStrNotEmpty(start_date)){
                    date=date.substring(date.length()-10,date.length());
                }else{
                    date=date.substring(0,10);
                }
            }
            int year=0;
            int month=0;
            int day=0;
            if(isStrNotEmpty(date)){
                try{
                    year=Integer.parseInt(date.substring(0,4));
                    month=Integer.parseInt(date.substring(5,7));
                    day=Integer.parseInt(date.substring(8,10));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            LayoutInflater factory = LayoutInflater.from(this);
            View view = factory.inflate(R.layout.date_start_end_choose, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            final TextView text2 = (TextView) view.findViewById(R.id.datepicker_tv);
            final TextView cancel = (TextView) view.findViewById(R.id.datepicker_cancle_tv);
            text2.setVisibility(View.VISIBLE);
            String date_tv="";
            String date_time="";
            if(isStrNotEmpty(start_date)){//有起始时间时选择截止时间
                c.set(Calendar.YEAR, Integer.parseInt(start_date.substring(0, 4)));
                int start_year = Integer.parseInt(start_date.substring(0, 4));
                c.set(Calendar.MONTH, Integer.parseInt(start_date.substring(5, 7)) - 1);
                c.set(Calendar.DAY_OF_MONTH,Integer.parseInt(start_date.substring(8, 10)));
                if (limited_date != 0) {
                    Long dates = limited_date * 24L * 60L * 60L * 1000L;
                    long eleven_time = c.getTimeInMillis() + dates;//最多可选limited_date天
                    datePicker.setMaxDate(eleven_time);
                }

                Calendar d= Calendar.getInstance();
                long nowtime=d.getTimeInMillis();
                long endtime=c.getTimeInMillis();
                // With a start in the future the minimum is now, so an end before the start can
                // still be picked, and the confirm check below rejects it with a toast.
                if(endtime>nowtime){
                    datePicker.setMinDate(d.getTime().getTime()-1000L);
                }else{
                    datePicker.setMinDate(c.getTime().getTime() - 1000L);
                }

                datePicker.updateDate(year, month - 1, day);
                date_time = "请选择截止时间";
                date_tv = "确定";
            }else {
                String current = sdf.format(c.getTime());
                date_time  = "请选择开始时间";
                date_tv = "下一步";
                change_date = current;
            }
            int iniyear =0,inimonth =0,inday =0;
            if (change_date.compareTo(date) > 0) {
                iniyear = Integer.parseInt(change_date.substring(0, 4));
                inimonth = Integer.parseInt(change_date.substring(5, 7));
                inday = Integer.parseInt(change_date.substring(8, 10));
            } else {
                iniyear = Integer.parseInt(date.substring(0, 4));
                inimonth = Integer.parseInt(date.substring(5, 7));
                inday = Integer.parseInt(date.substring(8, 10));
            }
            datePicker.init(iniyear, inimonth - 1, inday, null);
            TextView date_cs = (TextView) view.findViewById(R.id.date_choose_time);
            date_cs.setText(date_time);
            final Dialog dialog = new Dialog(this,R.style.BottomDialog);
            dialog.setContentView(view);
            dialog.show();
            text2.setText(date_tv);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final String mindate=change_date;
            text2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y = datePicker.getYear();
                    int mo = datePicker.getMonth() + 1;
                    int d = datePicker.getDayOfMonth();
                    String enddate = "";
                    String month_end = "";
                    String day_end = "";
                    if (mo < 10) {
                        month_end = y + "-0" + mo;
                    } else {
                        month_end = y + "-" + mo;
                    }
                    if (d < 10) {
                        day_end = month_end + "-0" + d;
                    } else {
                        day_end = month_end + "-" + d;
                    }
                    enddate = day_end;
                    if (isStrNotEmpty(start_date)) {
                        if (enddate.compareTo(mindate) < 0) {
                            Toast.makeText(thisContext, "截止日期小于初始日期，请重新选取", Toast.LENGTH_LONG).show();
                            datePicker.init(Integer.parseInt(mindate.substring(0,4)), Integer.parseInt(mindate.substring(5, 7))- 1, Integer.parseInt(mindate.substring(8,10)), null);
                        } else {
                            dialog.dismiss();
                            text.setText(start_date + "    至    " + enddate);
                            int days=dbFunction.differentDays(start_date,enddate);
                            textDays.setText(""+(days+1));
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(UPDATE_TIME);
                            }
                        }
                    } else {
                        getStartOrEndDate1(text,textDays, enddate, limited_date);
                        dialog.dismiss();
                    }
                }
            });
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }catch(Exception e){
            Log.e("aaaaa----",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as getDateBtn: the picker opens on today and the choice goes into the
     * TextView as yyyy-MM-dd.
     */
    public void getDialogDate(final View view) {
        try{
            c = Calendar.getInstance();
            DatePickerDialog dateDialog = new DatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month,
                                      int day) {
                    try{
                        String v1 = ""+(month + 1);
                        String v2 = ""+day;
                        if ((month + 1) < 10) {
                            v1 = ("0" + (month + 1));
                        }
                        if (day < 10) {
                            v2 = ("0" + day);
                        }
                        String date_Str = year + "-" + v1 + "-" + v2;
                        ((TextView) view).setText(date_Str);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), // 传入年份
                    c.get(Calendar.MONTH), // 传入月份
                    c.get(Calendar.DAY_OF_MONTH) // 传入天数
            );
            dateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view or no window token it
     * does nothing.
     */
    public void hintKeyBoard() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Short toast on this activity's context; Toast needs a thread with a Looper, normally the UI
     * thread.
     */
    public void showToastMsg(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 多功能综合管理用联网参数
     */
    public String telCode(){
        // Concatenates the stored device id, the current employee and the current time in
        // milliseconds with no separators, so D1, 007 and 123456 give D1007123456; a null part
        // appears as the text null.
        Long time = System.currentTimeMillis();
        String phoneID = null;
        phoneID = sharePrefBaseData.getdevID() + sharePrefBaseData.getCurrentEmployee() + time;
        return phoneID;
    }

    /**
     * Inner receiver tied to one activity instance; onCreate(Bundle, String) registers it for
     * EXITACTION, and each such broadcast finishes that instance.
     */
    public class ExitReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent arg1) {
            BaseActivity.this.finish();
        }
    }
    /**
     * Variant of showHalfDialogLv with its own layout, two fifths of the screen height, the screen
     * width minus 10dp and a 2dp bottom margin; on a 2000-pixel-high screen the sheet is 800
     * pixels tall.
     */
    public void showHalfDialogLv_1(List lists,String btnName) {
        try{
            half_dialog = new Dialog(this, R.style.BottomDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_content_circle_listview_1, null);
            half_dialog.setContentView(view);
            //能够适应大数量的字符显示
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int bottomHeight = getResources().getDisplayMetrics().heightPixels;
            layoutParams.height = (bottomHeight*2) / 5;
            layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 10);
            layoutParams.bottomMargin = DensityUtil.dp2px(this, 2);
            view.setLayoutParams(layoutParams);
            half_dialog.setCanceledOnTouchOutside(true);
            half_dialog.getWindow().setGravity(Gravity.BOTTOM);
            half_dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            half_dialog.show();
            Button btn = (Button) half_dialog.findViewById(R.id.dialog_btn);
            if (!isStrNotEmpty(btnName)) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    half_dialog.dismiss();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
