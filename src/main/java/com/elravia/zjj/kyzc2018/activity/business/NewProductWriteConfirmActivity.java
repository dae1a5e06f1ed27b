/*
 * Lets a logged-in conductor file a backfilled order for a passenger's discount product and look
 * up that passenger's orders. init reads the product from the launching intent, sends users who
 * are not on duty to ConductorActivity, and fills the date and station fields. writeConfirm checks
 * the chosen stations against the stored stop list, builds a tab-separated command and sends it
 * through ZcService on a worker thread, then shows the result on the UI thread. queryOrder sends a
 * query command the same way and lists the returned orders. Both flows read bean, loginUser and
 * trainDateList, which init must set first, and a successful or duplicate write leads on to
 * queryOrder.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.MessageDialog_NewProduct_Success;
import com.kongzue.dialog.v3.WaitDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.NewProductOrderAdapter;
import com.elravia.zjj.kyzc2018.bean.NewProductBean;
import com.elravia.zjj.kyzc2018.bean.NewProductOrderBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventRefreshNewProductList;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新产品方案的补填约单及查询约单
 */
public class NewProductWriteConfirmActivity extends AppCompatActivity {

    private static final String TAG = "WriteConfirmActivity";
    ListView listView;
    TextView tv_productName, tv_trainCode;
    EditText et_trainDate, et_fromStation, et_toStation;
    View iv_change;

    /**
     * Product passed in the intent extra "bean"; init finishes the activity when it is missing,
     * and both network flows read the passenger and order fields from it.
     */
    private NewProductBean bean;
    /**
     * Station names split out of the product's from and to names; onClick offers them as
     * bottom-menu choices, and the first of each is the default.
     */
    private String[] fromStations, toStations;
    /**
     * Selectable ride dates from TrainUtil; the first entry is the default date and the last one
     * is the end date sent by queryOrder.
     */
    private List<String> trainDateList;
    /**
     * Duty login read in init; its train code and start date go into both commands, so it must be
     * non-null and on duty before either flow runs.
     */
    private User loginUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_write_confirm);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Sets up the screen. Each early exit calls finish and returns before any field or view is
     * filled.
     */
    private void init() {
        bean = (NewProductBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }

        // A missing login or one without duty check-in opens ConductorActivity with a title, shows
        // a toast and closes this screen.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (loginUser == null || !loginUser.isDbczLogin()) {
            Intent intent = new Intent(this, ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
            return;
        }
        //加载缓存数据
        FileCache.allFileCache();

        // The header shows the duty train code from the login, while writeConfirm sends the train
        // number from preferences as its first field.
        tv_trainCode.setText(loginUser.getTrainCode());
        tv_productName.setText(bean.getFavor_name());
        // Only direction "2" shows the swap control; the swap case in onClick exchanges the two
        // station fields.
        if ("2".equals(bean.getDirection())) {
            // 双向方案，显示发到站切换
            iv_change.setVisibility(View.VISIBLE);
        } else {
            iv_change.setVisibility(View.GONE);
        }

        // "*" is turned into "、" and one trailing separator is dropped before splitting, so "A*B*"
        // becomes "A、B" and then ["A", "B"].
        String to = bean.getTo_station_name().replace("*", "、");
        String toNames = to.endsWith("、") ? to.substring(0, to.length()-1) : to;
        toStations = toNames.split("、");

        String from = bean.getFrom_station_name().replace("*", "、");
        String fromNames = from.endsWith("、") ? from.substring(0, from.length()-1) : from;
        fromStations = fromNames.split("、");


        if (fromStations.length > 0) {
            et_fromStation.setText(fromStations[0]);
        }
        if (toStations.length > 0) {
            et_toStation.setText(toStations[0]);
        }

        trainDateList = TrainUtil.getTrainDateList();
        // Uses the first listed ride date, or today's date from DateHelper when the list is empty.
        et_trainDate.setText(trainDateList.size() > 0 ? trainDateList.get(0) : DateHelper.getNowDateString());
    }


    // 补填约单
    private void writeConfirm() {
        String trainCode = PreferenceUtils.getInstance().getTrainNo();         // 车次
        // Dashes are removed from the chosen date, so "2018-05-01" is sent as "20180501".
        String runTime = et_trainDate.getText().toString().trim().replace("-", "");
        String startStationName = et_fromStation.getText().toString().trim();
        String startStationCode = TrainUtil.getStationCodeByName(startStationName);
        String endStationName = et_toStation.getText().toString().trim();
        String endStationCode = TrainUtil.getStationCodeByName(endStationName);
        // The operator code is built by joining "ZC", the department code, the device IMEI and the
        // user name with no separators.
        String operatorCode = "ZC" + PreferenceUtils.getInstance().getDeptCode() + DeviceUtil.getIMEI() + PreferenceUtils.getInstance().getName();    // 操作员代码
        String orderNo = bean.getOrder_id();                                // 约单号
        String batch_no = bean.getBatch_no();
        String favor_id = bean.getFavor_id();
        String favor_type = bean.getFavor_type();                           // 优惠方案类型
        // Stop times come from the local database. The checks below accept only stations that
        // appear in this list.
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();      // 停靠站列表
        // A name that TrainUtil cannot turn into a code stops the submission with a toast, before
        // any dialog or network call.
        if (TextUtils.isEmpty(startStationCode)) {
            toast("请选择发站");
            return;
        }
        if (TextUtils.isEmpty(endStationCode)) {
            toast("请选择到站");
            return;
        }

        if (TextUtils.equals(startStationCode, endStationCode)) {
            MessageDialog.show(this, "提示", "发到站不能一致").setCancelable(false);
            return;
        }

        // Each index keeps the last stop whose name matches, because the loop never breaks. For
        // stops [A, B, C] with from C and to A, startIndex is 2 and endIndex is 0, so the order
        // check below rejects the pair.
        int startIndex = -1, endIndex = -1;
        boolean isStartStationInStopStations = false, isEndStationInStopStations = false;
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            StopTimeBean stopTimeBean = stopTimeBeans.get(i);
            String stationName = stopTimeBean.getStationName();
            if (stationName.equals(startStationName)) {
                isStartStationInStopStations = true;
                startIndex = i;
            }
            if (stationName.equals(endStationName)) {
                isEndStationInStopStations = true;
                endIndex = i;
            }
        }

        // 判断发站是否在当前停靠站中
        if (!isStartStationInStopStations) {
            MessageDialog.show(this, "提示", "发站不在停靠站范围内").setCancelable(false);
            return;
        }
        // 判断到站是否在当前停靠站中
        if (!isEndStationInStopStations) {
            MessageDialog.show(this, "提示", "到站不在停靠站范围内").setCancelable(false);
            return;
        }
        // 判断发到站顺序是否正确
        if (startIndex > endIndex) {
            MessageDialog.show(this, "提示", "发到站顺序错误").setCancelable(false);
            return;
        }
        // The command is a fixed sequence of twenty tab-separated values, with the literals 3 and
        // "02" in their own slots. A null bean or login value is joined in as the text "null".
        final String cmdInfo = trainCode + "\t"           //【车次】
                + runTime + "\t"                          //【乘车日期】
                + startStationName + "\t"                 //【发站名称】
                + startStationCode + "\t"                 //【发站电报码】
                + endStationName + "\t"                   //【到站名称】
                + endStationCode + "\t"                   //【到站电报码】
                + operatorCode + "\t"                     //【操作员代码】
                + 3 + "\t"
                + bean.getUser_id_type() + "\t"           //【证件类型】
                + bean.getUser_id_no() + "\t"              //【证件号码】
                + bean.getUser_name() + "\t"               //【姓名】
                + "02" + "\t"
                + orderNo + "\t"                           //【约单号】
                + batch_no + "\t"
                + favor_id + "\t"                          //【优惠方案ID】
                + favor_type + "\t"                        //【优惠方案类型】
                + loginUser.getStartDate() + "\t"          //【值乘交路开始日期】
                + loginUser.getTrainCode() + "\t"          //【值乘交路车次】
                + bean.getNode_code() + "\t"
                + bean.getDb_name();
        Log.e(TAG, "writeConfirm: " + cmdInfo);
        // The wait dialog shown here is dismissed by both UI-thread runnables, whether the call
        // succeeds or throws.
        WaitDialog.show(this, "正在补填约单");
        // The service call runs on a new thread. Every dialog and view update goes back through
        // runOnUiThread, because views must be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZcService zcService = new ZcService();
                    // Command code 39 is sent with the product's node code and the same version
                    // string that queryOrder uses.
                    final RpcResponse res = zcService.univers_command_query_loc(39, cmdInfo, "0",
                            bean.getNode_code(), "V2.002.00");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            try {
                                if (res.getRetcode() == 0) {
                                    // The body is read as a JSON array, and only the "data" string
                                    // of its first element is used.
                                    JSONArray array = JSON.parseArray(res.getResponseBody().toString());
                                    if (array.size() > 0) {
                                        String bodyString = array.getJSONObject(0).getString("data");
                                        Log.i(TAG, "约单出参: " + bodyString);
                                        String[] split = bodyString.split("\t");
                                        // Success needs at least twelve tab fields and a first
                                        // field of "0". Anything else is shown whole through
                                        // Arrays.toString; for example, a reply of "1\tX" is shown
                                        // as "[1, X]".
                                        if (split.length < 12 || !split[0].equals("0")) {
                                            String message = Arrays.toString(split).trim();
                                            // When the reply text contains the duplicate-order
                                            // phrase, the OK button runs queryOrder in place of a
                                            // plain failure message.
                                            if(message.contains("重复约单")) {
                                                MessageDialog.show(NewProductWriteConfirmActivity.this,"重复约单","重复约单，点击查询约单按钮进行查询")
                                                        .setCancelable(false)
                                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                            @Override
                                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                                queryOrder();
                                                                return false;
                                                            }
                                                        });
                                            }else {
                                                MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单失败", message).setCancelable(false);
                                            }
                                        } else {
                                            // Fields are read by position from index 2 to 11.
                                            // Index 1 is not used, and index 12 is read only when
                                            // it is present.
                                            String orderNo = split[2];
                                            String runDate = split[3];
                                            String trainCode = split[4];
                                            String coachNo = split[5];                   //车厢号
                                            String seatNo = split[6];                    //席位号
                                            String seatType = split[7];                   //席别
                                            String ticketType = split[8];                 //票种
                                            String ticketMode = split[9];
                                            String idType = split[10];                    //证件种类
                                            String idNumber = split[11];
                                            // ID numbers longer than 17 characters keep their
                                            // first ten characters and everything from index 14
                                            // on, so an 18-character number shows as 10
                                            // characters, "****", then 4 characters.
                                            if (idNumber.length() > 17) {
                                                idNumber = idNumber.substring(0, 10) + "****" + idNumber.substring(14);
                                            }
                                            String userName = split.length > 12 ? split[12] : "";

                                            // Codes are shown as text through the cache maps. A
                                            // code missing from a map returns null, which appears
                                            // in the text as "null".
                                            String trainInfo = "车厢：" + TrainUtil.fixCoachNo(coachNo)
                                                    + "\n席位：" + TrainUtil.fixSeatNo(seatNo, seatType)
                                                    + "\n席别：" + TRSDataCache.getSeatTypeMap().get(seatType)
                                                    + "\n票种：" + TRSDataCache.getTicketTypeMap().get(ticketType)
                                                    + "\n乘车人：" + userName
                                                    + "\n证件类型：" + Infos.passengerIDTypeMap.get(idType)
                                                    + "\n证件号：" + idNumber;
                                            // The order number is added after a "-" at the end of
                                            // the text. Pressing OK runs queryOrder so the new
                                            // order shows up in the list.
                                            MessageDialog_NewProduct_Success.show(NewProductWriteConfirmActivity.this, "补填约单成功", trainInfo + "-" + orderNo)
                                                    .setCancelable(false)
                                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                                            queryOrder();
                                                            return false;
                                                        }
                                                    });
                                        }
                                    } else {
                                        // A successful return code with an empty array is still
                                        // shown as a failure.
                                        MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单失败", "返回数据为空").setCancelable(false);
                                    }

                                } else {
                                    Log.e(TAG, "补填约单失败: " + res.getErrorMsg());
                                    MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单失败", res.getErrorMsg()).setCancelable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Errors while parsing or displaying the reply are caught here on
                                // the UI thread and shown with a title that differs from the
                                // failure dialogs.
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单异常", e.getMessage()).setCancelable(false);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Errors thrown by the service call itself land here. A BusinessException
                    // shows its business message, and any other error shows its own message.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (e instanceof BusinessException) {
                                ExceptionMsg businessException = ((BusinessException) e).getBusinessExceptionMessage();
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单失败", businessException.getMessage()).setCancelable(false);
                            } else {
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "补填约单失败", e.getMessage()).setCancelable(false);
                            }
                        }
                    });

                }
            }
        }).start();
    }

    // 查询约单
    private void queryOrder() {
        // Looks up orders for the bean's ID number. It follows the same thread and dialog pattern
        // as writeConfirm, but uses command 38 and sends no node code.
        WaitDialog.show(this, "正在查询");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty fields are written as consecutive tabs. The date slot uses the last
                    // listed ride date without dashes, or TimeUtil's current time when the list is
                    // empty.
                    String mCmdInfo = "4"
                            + "\t\t" + bean.getUser_id_no()                               //【证件号码】
                            + "\t\t" + loginUser.getTrainCode()                       //【值乘交路车次】
                            + "\t\t\t" + loginUser.getStartDate()                     //【值乘交路开始日期】
                            + "\t" + (trainDateList.size() > 0 ?
                            trainDateList.get(trainDateList.size() - 1).replace("-", "") : TimeUtil.getCurrentTime2())   // 最后一个乘车日期
                            + "\t\t\t\t\t" + 0
                            + "\t" + 0
                            + "\t" + ZcPsrUtils.PSR_OPERATER_MSG            //【操作员信息】
                            + "\t" + 2;
                    Log.i(TAG, "查询约单入参: " + mCmdInfo);
                    ZcService zcService = new ZcService();
                    final RpcResponse res = zcService.univers_command_query(38, mCmdInfo, "0", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (res.getRetcode() == 0) {
                                String bodyString = res.getResponseBody().toString();
                                Log.i(TAG, "查询约单出参: " + bodyString);

                                // "Not found" is detected by the raw text prefix [{"data":"1, not
                                // by parsing. A body with different spacing or key order would go
                                // to parseArray instead.
                                if (bodyString.startsWith("[{\"data\":\"1")) {
                                    MessageDialog.show(NewProductWriteConfirmActivity.this, "提示", "未查到\"" + bean.getUser_id_no() + "\"的约单信息，请仔细核对乘车车次、乘车人证件信息后再试！").setCancelable(false);
                                    // A null list is passed to the adapter, so an earlier result
                                    // is cleared when nothing is found.
                                    listView.setAdapter(new NewProductOrderAdapter(NewProductWriteConfirmActivity.this, null));
                                } else {
                                    // Any other successful body is parsed straight into order
                                    // beans and replaces the list adapter.
                                    List<NewProductOrderBean> beans = JSON.parseArray(bodyString, NewProductOrderBean.class);
                                    listView.setAdapter(new NewProductOrderAdapter(NewProductWriteConfirmActivity.this, beans));
                                }
                            } else {
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "查询失败", res.getErrorMsg()).setCancelable(false);
                            }
                        }
                    });

                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (e instanceof BusinessException) {
                                ExceptionMsg businessException = ((BusinessException) e).getBusinessExceptionMessage();
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "查询失败", businessException.getMessage()).setCancelable(false);
                            } else {
                                MessageDialog.show(NewProductWriteConfirmActivity.this, "查询失败", e.getMessage()).setCancelable(false);
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * The refresh event is posted on every destroy, including the early finishes in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 发送消息，刷新新产品列表
        EventBus.getDefault().post(new EventRefreshNewProductList());
    }

    /**
     * Handles taps by view id. The order button asks for confirmation first, while the query
     * button runs at once.
     */
    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                // 补填约单
                MessageDialog.show(this, "提示", "确认进行补填约单？", "确定", "取消").setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // writeConfirm runs only after the user confirms, and it still
                                // checks the station choices itself.
                                writeConfirm();
                                return false;
                            }
                        });
                break;
            case R.id.btn_order2:
                // 查询约单
                queryOrder();
                break;

            // The field and its icon open the same menu. Picking an entry only sets the text, and
            // the stop-list checks happen later in writeConfirm.
            case R.id.et_fromStation:
            case R.id.iv_fromStation:
                // 发站
                BottomMenu.show(this, this.fromStations, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        et_fromStation.setText(text);
                    }
                });
                break;

            case R.id.et_toStation:
            case R.id.iv_toStation:
                // 到站
                BottomMenu.show(this, this.toStations, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        et_toStation.setText(text);
                    }
                });
                break;

            case R.id.et_trainDate:
            case R.id.iv_date:
                // 日期
                BottomMenu.show(this, this.trainDateList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        et_trainDate.setText(text);
                    }
                });
                break;

            case R.id.iv_back:
                finish();
                break;

            // Swaps the texts of the two station fields. It is reachable only while iv_change is
            // visible, which init allows only for direction "2".
            case R.id.iv_change:
                // 出发到站双向切换
                String s = et_fromStation.getText().toString().trim();
                et_fromStation.setText(et_toStation.getText().toString().trim());
                et_toStation.setText(s);
                break;
        }
    }

    /**
     * Uses the app's own ToastUtils, not the com.linsh.utilseverywhere.ToastUtils class that init
     * uses.
     */
    private void toast(String text) {
        com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(this, text);
    }
}
