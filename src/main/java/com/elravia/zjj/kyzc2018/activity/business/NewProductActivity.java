/*
 * Looks up product records and reservation orders for an ID number on the current train and lists
 * them. init reads the train code and start date from preferences, loads the stop-station names
 * from the local database and the train date list, and runs the product query at once if an idNo
 * extra was passed. Both queries build the same tab-separated parameter string and call command 38
 * on a worker thread. Product results go through handler, which gives each unusable product a
 * reason text after checking its count, expiry date, status flag and stations against stopList.
 * Order results are applied in a runOnUiThread block. Tapping a product opens
 * NewProductWriteConfirmActivity, and a refresh event or an OCR scan runs the product query again.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.NewProductAdapter;
import com.elravia.zjj.kyzc2018.adapter.NewProductOrderAdapter;
import com.elravia.zjj.kyzc2018.bean.NewProductBean;
import com.elravia.zjj.kyzc2018.bean.NewProductOrderBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.event.EventRefreshNewProductList;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新产品查询
 */
public class NewProductActivity extends AppCompatActivity {

    private static final String TAG = "NewProductActivity";

    @BindView(R.id.tv_trainCode)
    TextView tv_trainCode;
    @BindView(R.id.tv_startDate)
    TextView tv_startDate;
    @BindView(R.id.et_IDNo)
    EditText et_IDNo;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Reused for every product result: handler replaces its data and reattaches it, while
     * queryOrder puts a NewProductOrderAdapter on the list instead.
     */
    private NewProductAdapter adapter;

    /**
     * ID of the latest query, set from the input box by each query and read later on the UI thread
     * in the not-found messages.
     */
    private String idNo;
    /**
     * Only the last entry is used, as the end date of both queries.
     */
    private List<String> trainDateList;
    /**
     * Names of the train's stops from the local database, filled once in init; handler matches
     * each product's from and to stations against it.
     */
    private List<String> stopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so refreshList receives EventRefreshNewProductList
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        FileCache.allFileCache();
        tv_trainCode.setText(PreferenceUtils.getInstance().getTrainCode());
        tv_startDate.setText(PreferenceUtils.getInstance().getStartDate());
        // Created with no data until a query returns.
        adapter = new NewProductAdapter(this, null);
        listView.setAdapter(adapter);
        adapter.setOnProductClickListener(new NewProductAdapter.OnProductClickListener() {
            @Override
            public void onClick(NewProductBean data) {
                writeConfirm(data);
            }
        });

        // The station check in handler needs the stop list, so with no stops stored the screen
        // closes at once with a toast asking the user to wait for the stop-station download.
        List<StopTimeBean> list = DBUtil.queryAllStopTimes();
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请等待停靠站下载完毕后使用");
            finish();
            return;
        }
        stopList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String stationName = list.get(i).getStationName();
            stopList.add(stationName);
        }

        trainDateList = TrainUtil.getTrainDateList();

        // An idNo extra fills the box and starts the product query right away; without one, the
        // user types or scans the number.
        Intent intent = getIntent();
        idNo = intent.getStringExtra("idNo");
        if (!TextUtils.isEmpty(idNo)) {
            et_IDNo.setText(idNo);
            queryNewProduct();
        }
    }

    /**
     * Delivered on the main thread, so queryNewProduct can show the wait dialog and read the input
     * box directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventRefreshNewProductList event) {
        Log.i(TAG, "refreshList: ");
        queryNewProduct();
    }

    /**
     * Dispatches clicks on the four views wired in NewProductActivity_ViewBinding, switching on
     * their ids.
     */
    @Subscribe
    @OnClick({R.id.iv_back, R.id.img_ocr, R.id.btn_query, R.id.btn_order2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_ocr:
                ocrScan();
                break;
            case R.id.btn_query:
                queryNewProduct();
                break;
            case R.id.btn_order2:
                queryOrder();
                break;
        }
    }

    /**
     * The whole bean goes as an extra, so NewProductBean has to be a type that putExtra accepts,
     * such as Serializable or Parcelable.
     */
    private void writeConfirm(NewProductBean bean) {
        Intent intent = new Intent(this, NewProductWriteConfirmActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * Reads the ID from the box, trimmed and upper-cased, and stores it in idNo. Then it shows a
     * wait dialog and queries on a new thread. The outcome reaches handler as what 0 with the raw
     * response body, or as what 1 with an error text.
     */
    private void queryNewProduct() {
        idNo = et_IDNo.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(idNo)) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "正在查询");

        // The RPC runs off the UI thread. The Message is filled in on success, on a non-zero code
        // and in both catch blocks, so handler gets a message to dismiss the wait dialog in each
        // of these cases.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    StringBuilder sb = new StringBuilder();

                    String psr_code = "4";
                    String id_pid = "";
                    String psr_ID = idNo;
                    String trainCode = PreferenceUtils.getInstance().getTrainCode();
                    String trainCodeEx = "";
                    // Dashes are stripped, so the date goes out as digits only.
                    String fromDate = PreferenceUtils.getInstance().getStartDate().replace("-", "");
                    String toDate;
                    // End date is the last train date, with dashes stripped; an empty list falls
                    // back to TimeUtil.getCurrentTime2.
                    if (trainDateList.size() > 0) {
                        toDate = trainDateList.get(trainDateList.size() - 1).replace("-", "");
                    } else {
                        toDate = TimeUtil.getCurrentTime2();
                    }
                    String fromStion = "";
                    String toStion = "";
                    String fromTime = "";
                    String toTime = "";
                    String piaoType = "0";
                    String sore = "0";
                    // Fields are joined with tabs in a fixed order. The extra empty appends after
                    // psr_ID and after trainCodeEx are empty fields, and dropping one would shift
                    // every later field. The last field is 3 here and 2 in queryOrder.
                    sb.append(psr_code).append("\t").append(id_pid).append("\t")
                            .append(psr_ID).append("\t").append("\t")
                            .append(trainCode).append("\t").append(trainCodeEx).append("\t").append("\t")
                            .append(fromDate).append("\t").append(toDate).append("\t")
                            .append(fromStion).append("\t").append(toStion).append("\t")
                            .append(fromTime).append("\t").append(toTime).append("\t")
                            .append(piaoType).append("\t")
                            .append(sore).append("\t")
                            .append(ZcPsrUtils.PSR_OPERATER_MSG).append("\t").append("3");
                    String paramsIn = sb.toString();
                    Log.i(TAG, "查询入参: "+paramsIn);

                    ZcService zcService = new ZcService();

                    RpcResponse response = zcService.univers_command_query(38, paramsIn, "0", "V2.002.00");
                    // Retcode 0 is taken as success; any other code sends what 1 with the
                    // service's error message appended.
                    if (response.getRetcode() == 0) {
                        String result = response.getResponseBody().toString();
                        message.what = 0;
                        message.obj = result;
                        Log.i(TAG, "查询出参: "+message.obj);
                    } else {
                        message.what = 1;
                        message.obj = "查询失败，请重试" + response.getErrorMsg();
                    }
                } catch (BusinessException e){
                    message.what = 1;
                    message.obj = e.getBusinessExceptionMessage().getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    message.what = 1;
                    message.obj = e.getMessage();
                    e.printStackTrace();
                }
                // handler was created as a field while the activity was built on the UI thread, so
                // handleMessage runs on the UI thread.
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends the same request as queryNewProduct, except that the ID is not upper-cased and the
     * last field is 2. The result is handled inline through runOnUiThread rather than through
     * handler. It is shown with a NewProductOrderAdapter that takes the product adapter's place on
     * the list.
     */
    private void queryOrder() {
        idNo = et_IDNo.getText().toString().trim();
        if (TextUtils.isEmpty(idNo)) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        WaitDialog.show(this, "正在查询");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();

                    String psr_code = "4";
                    String id_pid = "";
                    String psr_ID = idNo;
                    String trainCode = PreferenceUtils.getInstance().getTrainCode();
                    String trainCodeEx = "";
                    String fromDate = PreferenceUtils.getInstance().getStartDate().replace("-", "");
                    String toDate;
                    if (trainDateList.size() > 0) {
                        toDate = trainDateList.get(trainDateList.size() - 1).replace("-", "");
                    } else {
                        toDate = TimeUtil.getCurrentTime2();
                    }
                    String fromStion = "";
                    String toStion = "";
                    String fromTime = "";
                    String toTime = "";
                    String piaoType = "0";
                    String sore = "0";
                    sb.append(psr_code).append("\t").append(id_pid).append("\t")
                            .append(psr_ID).append("\t").append("\t")
                            .append(trainCode).append("\t").append(trainCodeEx).append("\t").append("\t")
                            .append(fromDate).append("\t").append(toDate).append("\t")
                            .append(fromStion).append("\t").append(toStion).append("\t")
                            .append(fromTime).append("\t").append(toTime).append("\t")
                            .append(piaoType).append("\t")
                            .append(sore).append("\t")
                            .append(ZcPsrUtils.PSR_OPERATER_MSG).append("\t").append("2");
                    String paramsIn = sb.toString();
                    Log.i(TAG, "查询约单入参: " + paramsIn);

                    ZcService zcService = new ZcService();
                    // Final so the UI runnable below can read it.
                    final RpcResponse response = zcService.univers_command_query(38, paramsIn, "0", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (response.getRetcode() == 0) {
                                String result = response.getResponseBody().toString();
                                Log.i(TAG, "查询约单出参: " + result);
                                // A body starting with [{"data":"1 counts as no orders found, so
                                // it is not parsed and the list gets an empty order adapter.
                                if (result.startsWith("[{\"data\":\"1")) {
                                    MessageDialog.show(NewProductActivity.this, "提示", "未查到\"" + idNo + "\"的约单信息，请仔细核对乘车车次、乘车人证件信息后再试！");
                                    listView.setAdapter(new NewProductOrderAdapter(NewProductActivity.this, null));
                                    return;
                                }

                                List<NewProductOrderBean> list = JSON.parseArray(result, NewProductOrderBean.class);
                                listView.setAdapter(new NewProductOrderAdapter(NewProductActivity.this, list));
                            } else {
                                Log.e(TAG, "查询约单失败，请重试" + response.getErrorMsg());
                                MessageDialog.show(NewProductActivity.this, "提示", "查询约单失：" + response.getErrorMsg());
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
                                ExceptionMsg businessExceptionMessage = ((BusinessException) e).getBusinessExceptionMessage();
                                MessageDialog.show(NewProductActivity.this, "查询失败", businessExceptionMessage.getMessage());
                            } else {
                                MessageDialog.show(NewProductActivity.this, "查询失败", e.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Time in milliseconds of the last handled OCR result, used to drop results that arrive less
     * than a second apart.
     */
    private long mOldTime = 0;// 上次识别的时间

    /**
     * Sets up the recognition engine and form manager, then starts recognition with the mrzid.xml
     * template. Each accepted text result fills the ID box and runs the product query.
     */
    public void ocrScan() {
        EngineManager.getInstance().initEngine(this);
        FormManager.getInstance().setPackageName(this.getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        FormManager.getInstance().recognize("mrzid.xml", new FormDataCallBack() {
            @Override
            public void onCardDetected(final String s, Bitmap bitmap) {
                if (System.currentTimeMillis() - mOldTime < 1000) {// 距上次识别不足1秒，
                    return;// 不处理
                }
                mOldTime = System.currentTimeMillis();// 否则，保存该时间，并处理识别结果
                // The text gets an 18_ prefix that the check below strips again: for s = X,
                // idNumber is 18_X, substring(0, 2) is 18, and substring(3) gives back X.
                String idNumber = "18_"+s;
                if (idNumber != null) {
                    try {
                        if (Integer.valueOf(idNumber.substring(0, 2)) == 18) {
                            idNumber = idNumber.substring(3);
                        }
                        // A literal null or NULL result is skipped so that word never lands in the
                        // ID box.
                        if (!idNumber.equals("null") && !idNumber.equals("NULL")) {
                            et_IDNo.setText(idNumber);
                            queryNewProduct();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // List-form results and camera denial are ignored.
            @Override
            public void onCardDetected(List<Map<String, Object>> list) {

            }

            @Override
            public void onCameraDenied() {

            }
        }, this);
    }

    /**
     * Receives the outcome of queryNewProduct's worker thread: what 0 carries the raw JSON body,
     * and what 1 carries an error text that is shown as is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dismiss is wrapped in a try so a failure there does not stop the handling. The
            // check after it drops results that arrive once the activity is finishing or
            // destroyed.
            try {
                WaitDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    try {
                        String result = (String) msg.obj;
                        // A body starting with [{"data":"1 means no products, so the adapter is
                        // emptied and reattached without parsing.
                        if (result.startsWith("[{\"data\":\"1")) {
                            MessageDialog.show(NewProductActivity.this, "提示", "未查到\"" + idNo + "\"的新产品信息，请仔细核对乘车车次、乘车人证件信息后再试！");
                            adapter.setData(null);
                            listView.setAdapter(adapter);
                            return;
                        }
                        List<NewProductBean> list = JSON.parseArray(result, NewProductBean.class);
                        // Only the first bean's retInfo decides success. On success, each bean is
                        // checked in this order: a valid count of 0, then an invalid date before
                        // now, then its status flag and stations. The first check that fails sets
                        // its reason.
                        if (list != null && list.size() > 0) {
                            NewProductBean productBean = list.get(0);
                            if ("success".equals(productBean.getRetInfo())) {
                                for (int i = 0; i < list.size(); i++) {
                                    NewProductBean bean = list.get(i);
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                                    String flag = bean.getOut_flag();
                                    if ("0".equals(bean.getValid_count())) {
                                        bean.setReason("该产品可用次数为0，无法约号，请选择其它产品或进行补票操作");
                                    } else if (simpleDateFormat.parse(bean.getInvalid_date()).getTime() < new Date().getTime()) {
                                        bean.setReason("该产品已过期，无法约号，请选择其它产品或进行补票操作");
                                    } else {
                                        // Flags 1 and 2 go on to the station check. Any other flag
                                        // gets a status reason: 3, 5, 6 and 9 become words, and
                                        // other values are shown raw.
                                        if ("1".equals(flag) || "2".equals(flag)) {

                                            // 检测发站
                                            String fromStationName = bean.getFrom_station_name();
                                            if (!TextUtils.isEmpty(fromStationName)) {
                                                // Stations are separated by * or 、. For example,
                                                // A*B* becomes A、B、, the trailing 、 is cut, and
                                                // split gives A and B.
                                                fromStationName = fromStationName.replace("*", "、");
                                                if (fromStationName.endsWith("、")) {
                                                    fromStationName = fromStationName.substring(0, fromStationName.length() - 1);
                                                }
                                            } else {
                                                // An empty name splits into a single empty string,
                                                // which matches only if stopList holds an empty
                                                // name, so fromFlag normally stays false.
                                                fromStationName = "";
                                            }
                                            String[] fromStation = fromStationName.split("、");
                                            boolean fromFlag = false;
                                            // One listed station found among the stops is enough.
                                            for (int j = 0; j < fromStation.length; j++) {
                                                if (stopList.contains(fromStation[j])) {
                                                    fromFlag = true;
                                                    break;
                                                }
                                            }

                                            // 检测到站
                                            String toStationName = bean.getTo_station_name();
                                            if (!TextUtils.isEmpty(toStationName)) {
                                                toStationName = toStationName.replace("*", "、");
                                                if (toStationName.endsWith("、")) {
                                                    toStationName = toStationName.substring(0, toStationName.length() - 1);
                                                }
                                            } else {
                                                toStationName = "";
                                            }
                                            String[] toStation = toStationName.split("、");
                                            boolean toFlag = false;
                                            for (int j = 0; j < toStation.length; j++) {
                                                if (stopList.contains(toStation[j])) {
                                                    toFlag = true;
                                                    break;
                                                }
                                            }

                                            // A from-station failure is reported first; a bean
                                            // that passes both checks gets no reason set here.
                                            if (!fromFlag) {
                                                bean.setReason("发站不在停靠站范围内");
                                            } else if (!toFlag) {
                                                bean.setReason("到站不在停靠站范围内");
                                            }
                                        } else {
                                            if ("3".equals(flag)) {// 已取消
                                                flag = "已取消";
                                            } else if ("5".equals(flag)) {// 已退
                                                flag = "已退";
                                            } else if ("6".equals(flag)) {// 已失效
                                                flag = "已失效";
                                            } else if ("9".equals(flag)) {// 已返库
                                                flag = "已返库";
                                            }
                                            bean.setReason("该产品状态为【" + flag + "】，无法约号，请选择其它产品或进行补票操作");
                                        }
                                    }
                                }
                                adapter.setData(list);
                            } else {
                                MessageDialog.show(NewProductActivity.this, "提示", "错误信息\"" + productBean.getRetInfo() + "\"");
                                adapter.setData(null);
                            }
                        } else {
                            MessageDialog.show(NewProductActivity.this, "提示", "未查到\"" + idNo + "\"的新产品信息，请仔细核对乘车车次、乘车人证件信息后再试！");
                            adapter.setData(null);
                        }
                        // Reattaching also replaces any NewProductOrderAdapter that queryOrder put
                        // on the list.
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        // JSON or date parse errors land here and leave the adapter's earlier data
                        // in place.
                        e.printStackTrace();
                        MessageDialog.show(NewProductActivity.this, "提示", "错误信息\"" + e.getMessage() + "\"");
                    }
                    break;
                case 1:
                    MessageDialog.show(NewProductActivity.this, "提示", (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Unregisters the subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
