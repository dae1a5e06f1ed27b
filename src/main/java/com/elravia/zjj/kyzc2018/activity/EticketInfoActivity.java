/*
 * Looks up a passenger's tickets by ID number and registers the seat check. The ID can come from
 * the launching intent, camera QR scans, the hardware scan and card keys on two device models,
 * Bluetooth scan events or OCR of documents. Each route ends in initId, which searches local
 * passenger or e-ticket records and falls back to online queries on a five-thread pool. Worker
 * results return as Handler messages handled on the main thread. A single match for the logged-in
 * train is registered through RegisterUtils, and mQueryGen lets stale online replies be dropped.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.NewProductActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ContinueActivity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.adapter.ManualCheckAdapater;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.bluetooth.TAbnormal_Information;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.BluetoothScanEvent;
import com.elravia.zjj.kyzc2018.fragment.Main2Fragment;
import com.elravia.zjj.kyzc2018.util.CheckUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.elravia.zjj.kyzc2018.views.RecycleViewDivider2;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The QRCodeView.Delegate callbacks receive camera decodes from mQRCodeView; the EasyPermissions
 * callbacks are empty, so the permission request is only re-run through the AfterPermissionGranted
 * annotation on requestCodeQRCodePermissions.
 */
public class EticketInfoActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks,
        QRCodeView.Delegate {
    LinearLayout no_ticket_layout;
    LinearLayout ll_ins;
    TextView tv_scan_idno;
    TextView tv_scan_date;
    TextView tv_scan_trainCode;
    TextView tv_title;
    private User loginUser;
    private Gson mGson;
    RecyclerView rv_ticketinfo;
    LinearLayout llMainView;
    RelativeLayout llQRView;
    ImageView iv_scan;
    ImageView imgFlash;
    /**
     * Torch state for the camera view, flipped by the imgFlash listener set in onCreate; the icon
     * and openFlashlight/closeFlashlight calls are chosen from this flag alone.
     */
    private boolean mFlashState;
    ZBarView mQRCodeView;
    /**
     * Last ID number handed to a lookup. onClick passes it to the follow-up screens, and
     * getNoTicketInfo shows it when nothing is found.
     */
    private String IDno = "";
    /**
     * ID type of the latest initId call. checkPsr compares it with a record's type to choose
     * between direct registration and the confirmation dialog.
     */
    private String scanIdType = "";//扫描的证件类型
    /**
     * Time of the last accepted OCR result; choosePhoto drops any result that arrives less than
     * 1000 ms after it.
     */
    private long mOldTime = 0;
    private static final String TAG = "EticketInfoActivity";
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;//扫描二维码权限
    private static final String OCR_TYPE_SPNAME = "ocr_type";
    View ll_new_product;
    TextView tvPassport;
    TextView tvReturnCard;
    TextView tvTaiwanCard;
    TextView tvIdCard;
    TextView tvOcrType;
    TextView tv_instruction1;
    TextView tv_instruction2;
    /**
     * Used both as the OCR recognition type for ID cards and as the two-digit prefix that
     * choosePhoto later parses back from the result string.
     */
    private final int CARD_TYPE_ID = 18;
    /**
     * Message.what codes dispatched by handler. Message.obtain leaves what at 0, so a message from
     * handleQRCodeResult that never gets a code lands in this branch with no "scan_data" and is
     * ignored there.
     */
    private final int HANDLE_QRCODE = 0;//二维码,身份证条码
    /**
     * This code and the next two are the only ones stamped with mQueryGen in arg1; handler drops
     * them when the stamp no longer matches.
     */
    private final int HANDLE_ONLINE_GET_REALNAME = 1;//在线获取实名制信息
    private final int HANDLE_ONLINE_GET_PSR = 4;//在线查询旅客信息
    private final int HANDLE_ONLINE_GET_EXCEPTION = 8;//在线查询异常
    private final int HANDLE_QR_CODE_TZD = 11;//返回二维码通知单
    private final int HANDLE_QR_CODE_TICKET = 12;//翻译实名制纸票信息二维码
    private final int HANDLE_AIO_IDCARD = 13;//身份证
    private final int HANDLE_TEMP_IDCARD = 15;//身份证解析-在线接口
    TextView ticket_no_content;
    private ManualCheckAdapater mRvAdapter;
    private Unbinder bind;
    /**
     * Shared pool for online queries and QR decoding; it is created in onCreate and shut down with
     * shutdownNow in onDestroy.
     */
    ExecutorService executorService;
    /**
     * Source tag set by initId ("rt", "elec_code", "ocr", "ytj_id", "xcd_code", "ticket_code"). It
     * is passed to the adapter and to RegisterUtils, and "elec_code" makes getNoTicketInfo show
     * the ID unmasked.
     */
    private String mSourceType = "";
    /**
     * Created lazily by playFromRawFile on a background thread and released in onDestroy; both
     * places hold the activity's monitor while touching it.
     */
    private MediaPlayer player;
    /**
     * Query generation. initId and onDestroy increment it; each online query captures the value at
     * start and its reply is used only if the value is still the same.
     */
    private int mQueryGen = 0;
    /**
     * Set under the activity's monitor in onDestroy so that a playFromRawFile thread still waiting
     * for the lock does not create a new player afterwards.
     */
    private boolean mPlayerReleased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket_info1);
        //注册事件
        EventBus.getDefault().register(this);
        bind = ButterKnife.bind(this);
        // Without this delegate, camera decodes would never reach onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        //初始化ocr识别
        EngineManager.getInstance().initEngine(this);
        Intent intent0 = getIntent();
        // With no intent, all of the setup below is skipped, including the pool, the device
        // callbacks and the adapter.
        if (null == intent0) {
            return;
        }
        // fromScan == 1 opens straight into the camera view and wires the torch button; any other
        // value starts on the result view.
        int intExtra = intent0.getIntExtra("fromScan", 0);
        if (intExtra == 1) {
            llQRView.setVisibility(View.VISIBLE);
            llMainView.setVisibility(View.GONE);
            imgFlash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mFlashState) {
                        mFlashState = true;
                        imgFlash.setImageResource(R.mipmap.qr_flash_on);
                        mQRCodeView.openFlashlight();
                    } else {
                        mFlashState = false;
                        imgFlash.setImageResource(R.mipmap.qr_flash_off);
                        mQRCodeView.closeFlashlight();
                    }
                }
            });
        } else {
            llMainView.setVisibility(View.VISIBLE);
            llQRView.setVisibility(View.GONE);
        }

        // IDno may hold either a plain ID number or a raw QR payload; the length test at the end
        // of onCreate tells them apart.
        Intent intent = getIntent();
        String idno = intent.getStringExtra("IDno"); //接收从筛选传过来的证件信息
        String idType2 = intent.getStringExtra("IDType"); //接收从筛选传过来的证件信息
        String fromType = intent.getStringExtra("from_type");
        tv_title.setText("车票信息");
        //清除文件缓存
        FileCache.allFileCache();
        //高铁动车显示新产品入口
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode()))
            ll_new_product.setVisibility(View.VISIBLE);
        iv_scan.setVisibility(View.VISIBLE);
        // Five worker threads, so several online queries or decodes can run at once; stale results
        // are then filtered by mQueryGen in handler.
        executorService = Executors.newFixedThreadPool(5);
        // Only these two device models get the hardware scan and card-read path; onKeyDown maps
        // their keys to startReadCard and startScan.
        if (DeviceUtil.isUroDevice() || DeviceUtil.isJ20Device()) {
            ll_ins.setVisibility(View.VISIBLE);
            if (DeviceUtil.isJ20Device()) {
                tv_instruction1.setText("1.按音量上键，将身份证紧贴在一体机背面，可扫描身份证信息");
                tv_instruction2.setText("2.按音量下键，将摄像头对准车票或者通知单上的二维码，可还原车票");
            } else if (DeviceUtil.isUroDevice()) {
                tv_instruction1.setText("1.按左功能键，将身份证紧贴在一体机背面，可扫描身份证信息");
                tv_instruction2.setText("2.按右功能键，将摄像头对准车票或者通知单上的二维码，可还原车票");
                // On the Uro device an enabled NFC reader makes the screen toast and open the
                // system NFC settings.
                if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                    com.linsh.utilseverywhere.ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                    Intent setNfc = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
                    startActivity(setNfc);
                }
            }
            // The device callbacks only post to handler or update text, so decoding and lookups
            // run through the same handler path as the other input routes.
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onScan(int result, String scanData) {
                    //播放提示音
                    playFromRawFile();
                    // 100 is the success code from the device; any other code shows scanData as
                    // the status text through resetView.
                    if (result == 100) {
                        Message message = new Message();
                        message.what = HANDLE_QRCODE;
                        Bundle bd = new Bundle();
                        bd.putString("scan_data", scanData);
                        message.setData(bd);
                        handler.sendMessage(message);
                    } else {
                        resetView(scanData);
                    }
                }

                @Override
                public void onCard(int ret, String detail) {
                    if (ret == 100) {
                        Log.i(TAG, "onCard: " + detail);
                        // An empty detail or the value "1100" is ignored, so no lookup starts for
                        // it.
                        if (!TextUtils.isEmpty(detail) && !detail.equals("1100")) {
                            Message msg = new Message();
                            Bundle bd = new Bundle();
                            bd.putString("idno", detail);
                            msg.setData(bd);
                            msg.what = HANDLE_AIO_IDCARD;
                            handler.sendMessage(msg);
                        }
                    } else {
                        resetView(detail);
                    }
                }

                @Override
                public void onStudentCard(int ret, TUnStuInfo detail) {

                }
            });
            DeviceManagerUtil.getInstance().readCardAlways(false);
        }
        // The logged-in user supplies the train number and start date that every matching step
        // below compares against.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (mGson == null) {
            // Used only to serialize the request object built in onlineParseTempIdCard;
            // serializeNulls keeps null fields in that JSON.
            mGson = new GsonBuilder().serializeNulls().create();
        }
        mRvAdapter = new ManualCheckAdapater(this);
        rv_ticketinfo.setLayoutManager(new LinearLayoutManager(getApplication()));
        rv_ticketinfo.addItemDecoration(new RecycleViewDivider2(
                getApplication(), LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.inselected)));
        rv_ticketinfo.setAdapter(mRvAdapter);
        cardIntent();
        // Called when the inspector taps a row. A passenger record is registered only if the first
        // 10 characters of its train number and its start date match the login; otherwise nothing
        // happens.
        mRvAdapter.setCheckListener(new ManualCheckAdapater.CheckListener() {
            @Override
            public void checkPsr(String isUseNfcCard, ZcPsrBean psrBean) {
                if (TextUtils.equals(psrBean.getTrainNo().substring(0, 10), loginUser.getTrainNo().substring(0, 10)) && TextUtils.equals(psrBean.getStartDate(),
                        loginUser.getStartDate())) {
                    // Same ID type as the scan gives direct registration; a different type asks
                    // for confirmation in showContinueCheckDialog.
                    if (TextUtils.equals(scanIdType, psrBean.getIDType())) {
                        if (psrBean.getEticketTrainFlag().equals("1")) {
                            // For e-ticket trains the passenger check row with "C" is added only
                            // for ticket state "0" or "B"; the seat check is inserted in either
                            // case.
                            if (psrBean.getTicketState().equals("0") || psrBean.getTicketState().equals("B")) {
                                RegisterUtils.insertPsrCheckBean(psrBean, EticketInfoActivity.this, "C", mSourceType);
                            }
                        }
                        RegisterUtils.insertSeatCheckBean(psrBean, null, null, isUseNfcCard);
                    } else {
                        showContinueCheckDialog(psrBean, isUseNfcCard);
                    }
                }
            }

            // E-ticket and real-name rows are registered with no train, date or ID-type test.
            @Override
            public void checkEticket(String isUseNfcCard, EticketBean eticketBean) {
                RegisterUtils.insertSeatCheckBean(null, eticketBean, null, isUseNfcCard);
            }

            @Override
            public void checkRealName(String isUseNfcCard, RealNameTicketInfoBean realBean) {
                RegisterUtils.insertSeatCheckBean(null, null, realBean, isUseNfcCard);
            }
        });
        if (!TextUtils.isEmpty(idno)) {
            // More than 140 characters is treated as a raw QR payload, the same threshold used by
            // handler and onScanQRCodeSuccess. Shorter values are ID numbers, tagged "elec_code"
            // when from_type is "elec_identify" and "rt" otherwise.
            if (idno.length() > 140) {
                // 扫二代证
                handleQRCodeResult(idno);
            } else {
                //查询条件不为空，再查询
                IDno = idno;
                if (TextUtils.equals(fromType, "elec_identify")) {
                    initId(idType2, IDno, "elec_code");
                } else {
                    initId(idType2, IDno, "rt");
                }
            }
        } else {
            // With no ID, the empty view just asks the user to start scanning.
            rv_ticketinfo.setVisibility(View.GONE);
            ticket_no_content.setVisibility(View.VISIBLE);
            ticket_no_content.setText("请开始扫描");
        }

    }

    private void parseOnlineTempIDCard(Message message) {
        // Reads the RpcResponse that onlineParseTempIdCard stored under "data"; this message
        // carries no generation stamp, so handler never drops it.
        Bundle bd = message.getData();
        if (null != bd) {
            RpcResponse rpcResponse = (RpcResponse) bd.get("data");
            CheckUtil.getInstance().sovleElectroniIDCard(new CheckUtil.ValidityCallBack() {
                @Override
                public void onSuccess(int state, String IdType, String idNumber, String name, String startTime, String endTime) {
                    // State 0 starts a normal lookup tagged "elec_code"; state 1 only shows the
                    // identity in showValidityDialog and starts no lookup; any other state does
                    // nothing.
                    if (0 == state) {
                        initId(IdType, idNumber, "elec_code");
                    } else if (1 == state) {
                        showValidityDialog(IdType, idNumber, name, startTime, endTime);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // -1 means the QR code has expired and the passenger must refresh it; -5 shows
                    // the service message; other error codes are ignored.
                    if (-1 == code) {
                        MessageDialog dialog = MessageDialog.build(EticketInfoActivity.this);
                        dialog.setMessage("二维码已失效，请提示旅客刷新二维码").setTitle("提示")
                                .setOkButton((dialog1, v) -> {
                                    dialog.doDismiss();
                                    resetView("请开始扫描");
                                    return true;
                                }).show();
                    } else if (-5 == code) {
                        MessageDialog.show(EticketInfoActivity.this, "提示", msg);
                    }
                }
            }, rpcResponse);
        }
    }

    //在线还原出错：弹出网络异常提示框
    private void getOnlineException() {
        // Shows the network-error state. On devices other than J20 and Uro the same text is also
        // sent as a TAbnormal_Information with a 30 timeout.
        rv_ticketinfo.setVisibility(View.GONE);
        ticket_no_content.setText("网络异常");
        no_ticket_layout.setVisibility(View.VISIBLE);
        TAbnormal_Information info = new TAbnormal_Information();
        info.nTimeOut = 30;
        info.sTitle = "提示:";
        info.sContent = "网络异常";
        if (!DeviceUtil.isJ20Device() && !DeviceUtil.isUroDevice()) {
            try {
                // The wallet screen receives the notice only when both WalletUtils flags are set;
                // otherwise Main2Fragment gets it. Any exception is printed and ignored.
                if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                    EticketWalletActivity.ABnormalInformation(info);
                } else {
                    Main2Fragment.ABnormalInformation(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showValidityDialog(String idType, String idNumber, String name, String startTime, String endTime) {
        // The dialog cannot be cancelled, so only the confirm button closes it, and that also
        // resets the screen to the scan prompt.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.validity_dialog, null);
        TextView tvIdType = (TextView) view.findViewById(R.id.tv_idType);
        TextView tvIdNo = (TextView) view.findViewById(R.id.tv_idNo);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvStartTime = (TextView) view.findViewById(R.id.tv_startTime);
        TextView tvEndTime = (TextView) view.findViewById(R.id.tv_endTime);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                resetView("请开始扫描");
            }
        });
        alertDialog.setCancelable(false);
        tvName.setText(name);
        tvIdType.setText(StaticCode.getPaperName(idType));
        tvIdNo.setText(idNumber);
        alertDialog.setView(view);
        alertDialog.show();
    }

    //在线查询临时身份信息
    private void onlineParseTempIdCard(String decodeStr) {
        // Passing true gives an ordered fastjson object, so the keys are serialized in insertion
        // order.
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("user_id", "0");
        jsonObject.put("service_data", decodeStr);
        jsonObject.put("device_id", DeviceUtil.getIMEI());
        jsonObject.put("platform_id", "0");
        Log.i(TAG, "onlineParseTempIdCard: " + mGson.toJson(jsonObject));
        String decodedata = mGson.toJson(jsonObject);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                ZcService qf = new ZcService();
                RpcResponse rpcResponse = new RpcResponse();
                try {
                    // Service 35 decodes the electronic ID payload online; the request body is the
                    // Gson JSON encoded as UTF-8.
                    rpcResponse = qf.web_exec(35, decodedata.getBytes("UTF-8"), "2", "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // An error code that parses to 0 is changed to -1, so a failed call never
                    // looks like success (retcode 0); for example code "0" becomes -1 and "500"
                    // stays 500.
                    rpcResponse.setRetcode(Integer.parseInt(e.getCode()) != 0 ? Integer.parseInt(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg msg = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(msg.getMessage());
                    rpcResponse.setRetcode(Integer.parseInt(msg.getCode()) != 0 ? Integer.parseInt(msg.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                // The response is always posted, success or failure, and parseOnlineTempIDCard
                // decides what to show.
                Message msg = new Message();
                msg.what = HANDLE_TEMP_IDCARD;
                Bundle bd = new Bundle();
                bd.putSerializable("data", rpcResponse);
                msg.setData(bd);
                handler.sendMessage(msg);
            }
        });
    }

    // 在线查询实名制信息
    private void parseOnlineRealName(Message msg) {
        // The value has the form "retcode---body" built in onlineSearchEticket.
        Bundle bd = msg.getData();
        // 在线查询结果
        String offLineStr = bd.getString("value");
        // This local shadows the field of the same name. The bundle built in onlineSearchEticket
        // carries the id type captured when that query started.
        String scanIdType = bd.getString("idType");  //查询到的证件类型
        if (offLineStr == null) {
            return;
        }
        // Everything from the first '[' is taken as the JSON array: "0---[{...}]" gives "[{...}]".
        // With no '[', substring(-1) throws, and handler's catch shows the message in a dialog.
        String prestr = offLineStr.substring(offLineStr.indexOf("["));
        JSONArray jsarr = JSON.parseArray(prestr);
        List<RealNameTicketInfoBean> busBeans = new ArrayList<RealNameTicketInfoBean>();
        if (jsarr.size() > 0) {
            for (int i = 0; i < jsarr.size(); i++) {
                RealNameTicketInfoBean p = JSON.parseObject(jsarr.getString(i),
                        RealNameTicketInfoBean.class);
                busBeans.add(p);
            }
            if (busBeans.size() > 0) {
                //本次车次的车票排在后面
                Collections.sort(busBeans, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {

                        if (o1 instanceof RealNameTicketInfoBean && o2 instanceof RealNameTicketInfoBean) {
                            RealNameTicketInfoBean orderbean1 = (RealNameTicketInfoBean) o2;
                            RealNameTicketInfoBean orderbean2 = (RealNameTicketInfoBean) o1;

                            if (orderbean1.getTrain_no().compareTo(loginUser.getTrainNo()) == 0
                                    && orderbean2.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                return 0;
                            } else if (orderbean1.getTrain_no().compareTo(loginUser.getTrainNo()) == 0
                                    && orderbean2.getTrain_no().compareTo(loginUser.getTrainNo()) != 0) {
                                return 1;
                            } else if (orderbean1.getTrain_no().compareTo(loginUser.getTrainNo()) != 0
                                    && orderbean2.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                rv_ticketinfo.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                // The whole list is shown, including tickets for other trains; only the automatic
                // check below is limited to this train.
                mRvAdapter.setDatas(new ArrayList<Object>(busBeans), mSourceType);
                int total = 0;
                int position = -1;//判断是否是对应唯一的车票
                // Counts tickets whose first 10 train-number characters match the login train. The
                // sort compared full train numbers, so these two tests can differ.
                for (int i = 0; i < busBeans.size(); i++) {
                    RealNameTicketInfoBean ticket = busBeans.get(i);
                    if (null != ticket)
                        if (TextUtils.equals(ticket.getTrain_no().substring(0, 10), loginUser.getTrainNo().substring(0, 10))) {
                            //必须是本次车票
                            total++;
                            position = i;
                        }
                }
                if (total > 0) {
                    // Exactly one match is registered automatically, but only when its ID type
                    // equals the type captured when the query started. Two or more matches need a
                    // manual tap, and zero matches leave the list shown with no check.
                    if (total == 1) {
                        RealNameTicketInfoBean ticket = busBeans.get(position);
                        if (TextUtils.equals(ticket.getTrain_no().substring(0, 10), loginUser.getTrainNo().substring(0, 10))) {
                            //自动验证一次
                            if (TextUtils.equals(scanIdType, ticket.getId_type()))
                                RegisterUtils.insertSeatCheckBean(null, null, ticket, "1");
                        }
                    } else {
                        MessageDialog.show(this, "提示", "查到该证件旅客持有多张票,请手动点击按钮查验");
                    }
                }
            }

        } else {
            // An empty array is shown as "not found" rather than as an empty list.
            getNoTicketInfo();
        }
    }

    //显示未查到信息
    private void getNoTicketInfo() {
        rv_ticketinfo.setVisibility(View.GONE);
        ticket_no_content.setVisibility(View.VISIBLE);
        ticket_no_content.setText("未查到信息");
        no_ticket_layout.setVisibility(View.VISIBLE);
        // Electronic-ID lookups show the number unmasked; every other source goes through
        // DataUtil.getDisplayID.
        if (TextUtils.equals(mSourceType, "elec_code")) {
            tv_scan_idno.setText("证件号码: " + IDno);
        } else {
            tv_scan_idno.setText("证件号码: " + DataUtil.getDisplayID(IDno));
        }
        tv_scan_date.setText("始发日期: " + loginUser.getStartDate());
        // The Uro and J20 devices show only the on-screen text; other devices also forward the
        // notice as in getOnlineException.
        if (!DeviceUtil.isUroDevice() && !DeviceUtil.isJ20Device()) {
            TAbnormal_Information info = new TAbnormal_Information();
            info.nTimeOut = 30;
            info.sTitle = "提示:";
            info.sContent = "未查到信息";
            try {
                if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                    EticketWalletActivity.ABnormalInformation(info);
                } else {
                    Main2Fragment.ABnormalInformation(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Common entry point for every input route. It records the source and type, clears the result
     * view and bumps mQueryGen so replies from earlier online queries are discarded.
     * PASSENGER_INFO_TYPE 2 searches e-tickets; 1 searches local passenger records; any other
     * value only resets the view.
     */
    public void initId(String idType, String idno, String sourceType) {
        mSourceType = sourceType;
        scanIdType = idType;
        mQueryGen++;
        ticket_no_content.setText("正在查询...");
        no_ticket_layout.setVisibility(View.VISIBLE);
        rv_ticketinfo.setVisibility(View.GONE);
        tv_scan_date.setText("");
        tv_scan_idno.setText("");
        tv_scan_trainCode.setText("");
        IDno = idno;
        if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            queryEticketInfo(idno);
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            List<ZcPsrBean> zcPsrlists = new ArrayList<>();
            // Local rows are kept only when their ID type equals the scanned type. For example,
            // three rows for the number with two of the matching type give a two-row list and the
            // multi-ticket dialog.
            List<ZcPsrBean> zcPsrList = DBUtil.queryZcPsrIdNumList(idno);
            if (null != zcPsrList && zcPsrList.size() > 0) {
                for (int i = 0; i < zcPsrList.size(); i++) {
                    if (TextUtils.equals(zcPsrList.get(i).getIDType(), idType)) {
                        //证件类型相同，才添加
                        zcPsrlists.add(zcPsrList.get(i));
                    }
                }
            }
            if (zcPsrlists.size() > 0) {
                rv_ticketinfo.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                mRvAdapter.setDatas(new ArrayList<Object>(zcPsrlists), mSourceType);
                ZcPsrBean zcPsrBean = zcPsrlists.get(0);
                // A single local record is registered without checking train or date; records
                // flagged "1" as e-ticket trains also get the "C" passenger check.
                if (zcPsrlists.size() == 1) {
                    if ("1".equals(zcPsrBean.getEticketTrainFlag())) {
                        RegisterUtils.insertPsrCheckBean(zcPsrBean, this, "C", mSourceType);
                    }
                    //自动验证一次
                    RegisterUtils.insertSeatCheckBean(zcPsrlists.get(0), null, null, "1");
                } else {
                    MessageDialog.show(this, "提示", "查到该证件旅客持有多张票,请手动点击按钮查验");
                }
            } else {
                // Nothing usable locally: the query goes online, and the reply arrives as
                // HANDLE_ONLINE_GET_PSR or HANDLE_ONLINE_GET_EXCEPTION.
                onlineSearchPsr(idType, idno);//本地查不到进行在线查询
            }
        }
    }

    //在线查询旅客信息
    private void onlineSearchPsr(final String scanIdType, final String idno) {
        // The generation is captured before the work is queued, so a later initId or onDestroy
        // makes this reply stale.
        final int gen = mQueryGen;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String loginDate = loginUser.getStartDate();
                    String currentDate = TimeUtil.getCurrentTime2();
                    String beginDate = loginDate;
                    // The query window starts at the earlier of the login start date and today
                    // (compared as strings) and ends at DBUtil.getEndDate of the start date.
                    if (currentDate.compareTo(loginUser.getStartDate()) < 0)
                        beginDate = currentDate;
                    String endDate = DBUtil.getEndDate(loginUser.getStartDate());
                    //根据证件查询旅客信息
                    String commandInfo = "0" + "\t" + "\t" + idno + "\t" + "\t" + "\t" + "\t" + "\t" + beginDate + "\t" + endDate + "\t" + "\t" + "\t" + "\t" + "\t" + "0" + "\t" + "0" + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
                    ZcService zcSer = new ZcService();
                    RpcResponse rpcResponse = zcSer.univers_command_query(
                            15, commandInfo, "0",
                            "V2.002.00");
                    if (rpcResponse.getRetcode() == 0) {
                        // A body containing "没有查到" (nothing found) falls back to the e-ticket
                        // search on the main thread, but only if no newer lookup has started.
                        if (rpcResponse.getResponseBody().toString().contains("没有查到")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (gen == mQueryGen)
                                        queryEticketInfo(idno);
                                }
                            });
                            return;
                        }
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("ZcPsr", rpcResponse.getResponseBody().toString());
                        bd.putString("idno", idno);
                        bd.putString("idType", scanIdType);
                        msg.setData(bd);
                        msg.what = HANDLE_ONLINE_GET_PSR;
                        msg.arg1 = gen;
                        handler.sendMessage(msg);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EticketInfoActivity.this, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                    Message msg = new Message();
                    msg.what = HANDLE_ONLINE_GET_EXCEPTION;
                    msg.arg1 = gen;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //根据证件号码查询购票信息
    private void queryEticketInfo(String idno) {
        // Searches local e-ticket records by ID number alone; the ID type is not used here.
        List<EticketBean> querylist = DBUtil.queryEticketLists(idno);
        List<EticketBean> queryKySeatlist = new ArrayList<>();
        if (!querylist.isEmpty()) {
            for (int i = 0; i < querylist.size(); i++) {
                EticketBean eticketinfo = querylist.get(i);
                //只能半自助发现二代票的情况，手改成的一代票或者手改成的二代票无法去验票
                if (eticketinfo.getIdTypeName().contains("二代") || eticketinfo.getIdTypeName().contains("临时") || eticketinfo.getIdTypeName().contains("户口"))
                    queryKySeatlist.add(eticketinfo);
            }
        }
        if (queryKySeatlist.size() > 0) {
            rv_ticketinfo.setVisibility(View.VISIBLE);
            no_ticket_layout.setVisibility(View.GONE);
            mRvAdapter.setDatas(new ArrayList<Object>(queryKySeatlist), mSourceType);
            // One ticket is registered automatically; several need a manual tap; none goes online
            // through onlineSearchEticket.
            if (queryKySeatlist.size() == 1) {
                RegisterUtils.insertSeatCheckBean(null, queryKySeatlist.get(0), null, "1");
            } else {
                MessageDialog.show(this, "提示", "查到该证件旅客持有多张票,请手动点击按钮查验");
            }
        } else {//本地未客票信息去线上查询

            onlineSearchEticket(idno);
        }
    }

    /**
     * Teardown order: stop device callbacks and events, clear queued messages, then bump mQueryGen
     * so results posted later by running workers fail the generation check. shutdownNow interrupts
     * the pool; the player is released under the same monitor that playFromRawFile holds.
     */
    @Override
    protected void onDestroy() {
        DeviceManagerUtil.getInstance().cancle();
        //解除注册事件
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        mQueryGen++;
        if (null != executorService) {
            executorService.shutdownNow();
        }
        synchronized (this) {
            mPlayerReleased = true;
            if (null != player) {
                player.release();
                player = null;
            }
        }
        super.onDestroy();
        if (null != bind) {
            bind.unbind();
        }
    }

    //真正在线验票
    public void onlineSearchEticket(String idno) {
        // The generation and the field scanIdType are copied now, because a later initId can
        // change both before the worker runs.
        final int gen = mQueryGen;
        final String idType = scanIdType;
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                String dateString = DateHelper.getStringByDate("yyyyMMdd", new Date());
                System.out.print("当前时间：" + dateString);

                RpcResponse rpcResponse = new RpcResponse();
                try {
                    ZcService zcSer = new ZcService();
                    String loginDate = loginUser.getStartDate();
                    String currentDate = TimeUtil.getCurrentTime2();
                    String beginDate = loginDate;
                    //当前时间小于始发日期
                    if (currentDate.compareTo(loginUser.getStartDate()) < 0)
                        beginDate = currentDate;
                    String endDate = DBUtil.getEndDate(loginUser.getStartDate());
                    //1不可分割符（证件 b 乘车区间 b 次数 b 座别）
                    String countBody = "1" + "\t" + idno + "\t" + beginDate + endDate + "\t" + "000";
                    // Command 14 queries real-name tickets; the error handling below matches
                    // onlineParseTempIdCard, with a 0 code mapped to -1.
                    rpcResponse = zcSer.univers_command_query(14, countBody, "14", "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(Integer.parseInt(e.getCode()) != 0 ? Integer.parseInt(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg msg = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(msg.getMessage());
                    rpcResponse.setRetcode(Integer.parseInt(msg.getCode()) != 0 ? Integer.parseInt(msg.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                // Builds "retcode---body" on success and "retcode---error" on failure; only the
                // success form is posted.
                final String resultStr = (rpcResponse.getRetcode() == 0 ? rpcResponse.getRetcode() + "---" + rpcResponse.getResponseBody().toString() : rpcResponse.getRetcode() + "---" + rpcResponse.getErrorMsg());
                if (rpcResponse.getRetcode() == 0) {
                    Message msg = new Message();
                    Bundle bd = new Bundle();
                    bd.putString("value", resultStr);
                    bd.putString("idType", idType);
                    msg.setData(bd);
                    msg.what = HANDLE_ONLINE_GET_REALNAME;
                    msg.arg1 = gen;
                    handler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EticketInfoActivity.this, "查询失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * 消息处理
     */
    Handler handler = new Handler() {
        // The handler is created with the activity, on the main thread, so every branch runs
        // there.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only the three online-query codes carry a generation in arg1; every other code is
            // handled even if it belongs to an older scan.
            if ((msg.what == HANDLE_ONLINE_GET_REALNAME || msg.what == HANDLE_ONLINE_GET_PSR
                    || msg.what == HANDLE_ONLINE_GET_EXCEPTION) && msg.arg1 != mQueryGen) {
                return;
            }
            // Any exception from a branch, such as the substring in parseOnlineRealName, is shown
            // in a dialog instead of crashing the screen.
            try {
                switch (msg.what) {
                    case HANDLE_QRCODE:
                        String scandata = msg.getData().getString("scan_data");
                        if (scandata == null)
                            return;
                        // "RT..." scans with a ':' are machine-readable zone data. When there are
                        // exactly two parts, the character at index 5 is the type code and the
                        // rest is the number with '<' filler removed; "RT001PE1234567<<:x" gives
                        // type "P" and number "E1234567".
                        if (!TextUtils.isEmpty(scandata) && scandata.contains(":") && scandata.startsWith("RT")) {
                            String[] split = scandata.split(":");
                            if (split.length == 2) {
                                String data = split[0];
                                String idType = data.substring(5, 6);
                                String id = data.substring(6);
                                if (id.contains("<")) {
                                    id = id.replaceAll("<", "");
                                }
                                initId(DataUtil.getRTMRZ_IdType(idType), id, "rt");
                            }
                            return;
                        }
                        //扫描身份证信息
                        if (TextUtils.isEmpty(scandata) || scandata.length() < 140) {
                            ToastUtils.showToast(EticketInfoActivity.this, "扫描数据长度有误，请重试");
                            resetView("请开始扫描...");
                        } else
                            handleQRCodeResult(scandata);
                        break;
                    case HANDLE_ONLINE_GET_REALNAME:
                        parseOnlineRealName(msg);
                        break;
                    case HANDLE_ONLINE_GET_PSR:
                        parseOnlinePsr(msg);
                        break;

                    case HANDLE_ONLINE_GET_EXCEPTION:
                        getOnlineException();
                        break;
                    case HANDLE_QR_CODE_TZD://返回二维码通知单
                        handlerQRCodeTzd(msg);
                        break;
                    case HANDLE_QR_CODE_TICKET://翻译实名制纸票/电子票信息二维码
                        Bundle bundle = msg.getData();
                        String result = bundle.getString("decodedata");
                        initTicket(result);
                        break;
                    case HANDLE_AIO_IDCARD:
                        String idno = msg.getData().getString("idno");
                        if (!TextUtils.isEmpty(idno)) {
                            Log.i(TAG, "onKeyDown: " + idno);
                            IDno = idno;
                            // Card reads from the hardware reader always use ID type "1" and
                            // source "ytj_id".
                            initId("1", IDno, "ytj_id");
                        }
                        break;
                    //在线查询临时证件
                    case HANDLE_TEMP_IDCARD:
                        parseOnlineTempIDCard(msg);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageDialog.show(EticketInfoActivity.this, "提示", e.getMessage()).show();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the camera view if it is shown; only then does it leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            //如果處于二维码扫描页面
            if (llQRView.getVisibility() == View.VISIBLE) {
                llMainView.setVisibility(View.VISIBLE);
                llQRView.setVisibility(View.GONE);
                resetView("请开始扫描...");
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else if (DeviceUtil.isJ20Device() || DeviceUtil.isUroDevice()) {
            if (DeviceUtil.isJ20Device()) {
                //音量上键读身份证
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (llQRView.getVisibility() == View.VISIBLE) {
                        llMainView.setVisibility(View.VISIBLE);
                        llQRView.setVisibility(View.GONE);
                    }
                    resetView("正在扫描，请稍后...");
                    startReadCard();
                    return true;
                    //音量下键扫码
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (llQRView.getVisibility() == View.VISIBLE) {
                        llMainView.setVisibility(View.VISIBLE);
                        llQRView.setVisibility(View.GONE);
                    }
                    resetView("正在扫描，请稍后...");
                    startScan();
                    return true;
                }
            } else {
                switch (keyCode) {
                    // 520 reads the ID card; 521 and 522 start a scan.
                    case 520: //左功能键读身份证
                        if (llQRView.getVisibility() == View.VISIBLE) {
                            llMainView.setVisibility(View.VISIBLE);
                            llQRView.setVisibility(View.GONE);
                        }
                        resetView("正在扫描，请稍后...");
                        startReadCard();
                        return true;
                    case 521:  //扫码
                        if (llQRView.getVisibility() == View.VISIBLE) {
                            llMainView.setVisibility(View.VISIBLE);
                            llQRView.setVisibility(View.GONE);
                        }
                        resetView("正在扫描，请稍后...");
                        startScan();
                        return true;
                    // Unlike 521, this key is not consumed: after starting the scan it breaks out
                    // and is also passed to super.onKeyDown.
                    case 522: //扫码
                        if (llQRView.getVisibility() == View.VISIBLE) {
                            llMainView.setVisibility(View.VISIBLE);
                            llQRView.setVisibility(View.GONE);
                        }
                        resetView("正在扫描，请稍后...");
                        startScan();
                        break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //重置扫描信息
    private void resetView(String msg) {
        // Exceptions are printed and ignored, so a reset during teardown cannot crash the screen.
        try {
            no_ticket_layout.setVisibility(View.VISIBLE);
            ticket_no_content.setVisibility(View.VISIBLE);
            rv_ticketinfo.setVisibility(View.GONE);
            ticket_no_content.setText(msg);
            tv_scan_idno.setText("");
            tv_scan_date.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发要票:读卡
    private void startReadCard() {
        // The card data comes back through onCard in the callback set up in onCreate.
        DeviceManagerUtil.getInstance().readCard();
    }

    //发要票:扫描
    private void startScan() {
        // The scan result comes back through onScan in the callback set up in onCreate.
        DeviceManagerUtil.getInstance().scanDate();
    }

    private void handlerQRCodeTzd(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            String decodedata = bundle.getString("decodedata");
            String scanData = bundle.getString("scandata");
            // More than 140 decoded characters is ticket-notice data. "-1031" means the PSAM card
            // or link is missing, and the prompt depends on device model; "-1011" toasts the raw
            // scan. Anything else is ignored.
            if (decodedata != null) {
                //根据解析数据进行分支处理
                if (decodedata.length() > 140) {
                    initTzd(decodedata);
                } else if (decodedata.contains("-1031")) {
                    if (DeviceUtil.isUroDevice() || DeviceUtil.isJ20Device()) {
                        Toast.makeText(EticketInfoActivity.this, "请确认是否插入PSAM卡!\r\n" + scanData, Toast.LENGTH_LONG).show();
                        resetView("请确认是否插入PSAM卡!");
                    } else {
                        Toast.makeText(EticketInfoActivity.this, "请确认是否插入PSAM卡并检查蓝牙连接状态!\r\n" + scanData, Toast.LENGTH_LONG).show();
                        resetView("请确认是否插入PSAM卡并检查蓝牙连接状态!");
                    }
                } else if (decodedata.contains("-1011")) {
                    Toast.makeText(EticketInfoActivity.this, scanData, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //扫二代证/通知单二维码后还原数据后进一步处理
    private void initTzd(String ticketInfo) {
        // The length test repeats the caller's check, so direct calls from onMessageEvent also get
        // it.
        if (ticketInfo.length() > 140) {
            TicketBean ticketbean = TicketBean.getTicketBeanByTzd(ticketInfo);
            if (ticketbean != null) {
                // The ID from the notice is not queried directly; the inspector must first confirm
                // its hidden digits in showIdHideCheckDialog, tagged "xcd_code".
                showIdHideCheckDialog(StaticCode.getPaperIdByName(ticketbean.getIdType()), ticketbean.getIdNo(), "xcd_code");
            } else {
                rv_ticketinfo.setVisibility(View.GONE);
                no_ticket_layout.setVisibility(View.VISIBLE);
                ticket_no_content.setText("未能还原车票,请重试...");
            }
        } else {
            ticket_no_content.setText("扫描长度不正确,请重试...");
            no_ticket_layout.setVisibility(View.VISIBLE);
            rv_ticketinfo.setVisibility(View.GONE);
            tv_scan_date.setText("");
            tv_scan_idno.setText("");
            tv_scan_trainCode.setText("");
        }
    }

    //处理扫描返回纸票信息
    private void initTicket(String ticketInfo) {
        // Ticket QR data follows the same confirm-then-query path as a notice, tagged
        // "ticket_code".
        TicketBean ticketBean = TicketBean.getTicketBeanByTicketInfo(ticketInfo);
        if (ticketBean != null) {
            showIdHideCheckDialog(StaticCode.getPaperIdByName(ticketBean.getIdType()), ticketBean.getIdNo(), "ticket_code");
        } else {
            rv_ticketinfo.setVisibility(View.GONE);
            no_ticket_layout.setVisibility(View.VISIBLE);
            ticket_no_content.setText("未能还原车票,请重试...");
        }
    }

    /**
     * Most cases just forward IDno to other screens, so they use whatever number was looked up
     * last, possibly an empty string.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_continue: //退改签
                Intent intent = new Intent(this, ContinueActivity.class);
                intent.putExtra("idNo", IDno);
                startActivity(intent);
                break;
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.ll_new_product:  //展示新产品
                Intent intent1 = new Intent(this, NewProductActivity.class);
                intent1.putExtra("idNo", IDno);
                startActivity(intent1);
                break;
            case R.id.iv_scan://扫描二维码
            case R.id.tv_scan:
                resetView("正在扫描，请稍后...");
                llMainView.setVisibility(View.GONE);
                llQRView.setVisibility(View.VISIBLE);
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();
                mQRCodeView.hiddenScanRect();
                break;
            //拍照查验
            case R.id.iv_ocrScan:
            case R.id.tv_ocrScan:
                resetView("正在扫描，请稍后...");
                llQRView.setVisibility(View.GONE);
                // The OCR button uses the type label chosen through tv_ocr_type: passport 13,
                // return permit 15, Taiwan permit 10, anything else the ID card type 18.
                if (TextUtils.equals(tvOcrType.getText(), "护照")) {
                    choosePhoto(13);
                } else if (TextUtils.equals(tvOcrType.getText(), "回乡证")) {
                    choosePhoto(15);
                } else if (TextUtils.equals(tvOcrType.getText(), "台胞证")) {
                    choosePhoto(10);
                } else {
                    choosePhoto(CARD_TYPE_ID);
                }
                break;
            case R.id.ticket_info_iv_dzp:
            case R.id.ticket_info_tv_dzp:
                FunctionUtil.gotoQueryEticketCheck(this, IDno);
                break;
            case R.id.ticket_info_iv_ccz:
            case R.id.ticket_info_tv_ccz:
                FunctionUtil.gotoQueryCards(this, IDno);
                break;
            case R.id.ticket_info_iv_bx:
            case R.id.ticket_info_tv_bx:
                FunctionUtil.gotoQueryInsurance(this, IDno);
                break;
            case R.id.ticket_info_iv_bq:
            case R.id.ticket_info_tv_bq:
                FunctionUtil.gotoOnline(this, IDno);
                break;
            case R.id.tv_ocr_type:
                final ArrayList<String> types = new ArrayList<>();
                types.add("身份证");
                types.add("台胞证");
                types.add("回乡证");
                types.add("护照");
                showDialog("请选择扫描证件类型", types, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvOcrType.setText(types.get(position));
                    }
                });
                break;
        }
    }

    /**
     * Builds a one-column SimpleAdapter list; picking an item calls the given listener, if any,
     * and then closes the dialog.
     */
    private void showDialog(String title, ArrayList<String> items, AdapterView.OnItemClickListener itemClickListener) {
        List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text1", "" + items.get(i));
            listItem.add(map);
        }
        if (title == null) {
            title = "";
        }
        // The dialog is shown before the views are looked up; the inflated view is already
        // attached through setView.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lvSelectList = (ListView) view.findViewById(R.id.lv);
        final SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tvTitle.setText(title);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lvSelectList.setAdapter(adapter);
        lvSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks the code up in the station dictionary and returns element 1 trimmed; an unknown code
     * is returned unchanged.
     */
    public static String statioName(String stationZM) { //根据站名码获取站名
        String[] myStationArray = TRSDataCache.getStationDicMap().get(stationZM);
        if (myStationArray == null)
            return stationZM;
        return myStationArray[1].trim();//取得站点名
    }

    //发要票:蓝牙扫码接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothScanEvent bluetoothScanEvent) {
        // Delivered on the main thread. Type 1 is a ticket, 2 a notice, 3 an ID number with its
        // type; other types are ignored.
        if (bluetoothScanEvent != null) {
            int type = bluetoothScanEvent.getType();
            if (type == 1) {
                //车票
                initTicket(bluetoothScanEvent.getData());
            } else if (type == 2) {
                //通知单
                initTzd(bluetoothScanEvent.getData());
            } else if (type == 3) {
                //身份证
                initId(bluetoothScanEvent.getIdType(), bluetoothScanEvent.getData(), "rt");
            }
        }
    }

    //扫描的提示音
    private int soundCount = 0;

    /**
     * Plays the buzzer on a new thread so MediaPlayer.create stays off the caller's thread.
     * soundCount is reset before each start, and the completion listener restarts once, so each
     * scan beeps twice. A start while still playing is skipped.
     */
    private void playFromRawFile() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (EticketInfoActivity.this) {
                try {
                    // The flag is read under the same lock onDestroy uses, so no player is created
                    // after release.
                    if (mPlayerReleased) {
                        return;
                    }
                    if (null == player) {
                        //创建MediaPlayer并加载音频
                        player = MediaPlayer.create(EticketInfoActivity.this, R.raw.buzzer);
                    }
                    //播放完成后调用
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer paramAnonymousMediaPlayer) {
                            if (soundCount == 0)
                                try {
                                    paramAnonymousMediaPlayer.start();
                                    soundCount++;
                                } catch (Exception localException) {
                                    localException.printStackTrace();
                                }
                        }
                    });

                    if (!player.isPlaying()) {
                        soundCount = 0;
                        player.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        };
        new Thread(runnable).start();
    }

    //解析在线查询psr
    private void parseOnlinePsr(Message msg) {
        // Decodes the JSON list of passenger records from onlineSearchPsr, sorts it like
        // parseOnlineRealName (records whose full train number matches the login come first), and
        // shows every record.
        try {
            Bundle bd = msg.getData();
            if (bd == null) {
                return;
            }
            String zcPsr = bd.getString("ZcPsr");
            String idno = bd.getString("idno");
            String idType = bd.getString("idType");
            Gson gson = new Gson();
            //更加类的特性，将数据解析成List<T>(拿到Type)
            List<ZcPsrBean> psr = gson.fromJson(zcPsr, new TypeToken<List<ZcPsrBean>>() {
            }.getType());
            if (psr != null && psr.size() > 0) {
                List<Object> oblist = new ArrayList<>(psr);

                rv_ticketinfo.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                //本次车次的车票排在后面
                Collections.sort(oblist, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {

                        if (o1 instanceof ZcPsrBean && o2 instanceof ZcPsrBean) {
                            ZcPsrBean orderbean1 = (ZcPsrBean) o2;
                            ZcPsrBean orderbean2 = (ZcPsrBean) o1;

                            if (orderbean1.getTrainNo().compareTo(loginUser.getTrainNo()) == 0
                                    && orderbean2.getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                return 0;
                            } else if (orderbean1.getTrainNo().compareTo(loginUser.getTrainNo()) == 0
                                    && orderbean2.getTrainNo().compareTo(loginUser.getTrainNo()) != 0) {
                                return 1;
                            } else if (orderbean1.getTrainNo().compareTo(loginUser.getTrainNo()) != 0
                                    && orderbean2.getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                mRvAdapter.setDatas(oblist, mSourceType);
                int total = 0;
                int position = -1;
                // A record counts only if the first 10 train-number characters and the start date
                // both match the login.
                for (int i = 0; i < oblist.size(); i++) {
                    ZcPsrBean zcPsr1 = (ZcPsrBean) oblist.get(i);
                    if (null != zcPsr1)
                        if (TextUtils.equals(zcPsr1.getTrainNo().substring(0, 10), loginUser.getTrainNo().substring(0, 10))
                                && TextUtils.equals(zcPsr1.getStartDate(), loginUser.getStartDate())) {
                            total++;
                            position = i;
                        }
                }
                if (total > 0) {
                    // One match with the same ID type is registered; a different type asks for
                    // confirmation. Two or more matches need manual taps, and zero matches leave
                    // the list shown with no check.
                    if (total == 1) {
                        ZcPsrBean zcPsr1 = (ZcPsrBean) oblist.get(position);
                        if (TextUtils.equals(zcPsr1.getTrainNo().substring(0, 10), loginUser.getTrainNo().substring(0, 10))
                                && TextUtils.equals(zcPsr1.getStartDate(), loginUser.getStartDate())) {
                            if (TextUtils.equals(idType, zcPsr1.getIDType())) {
                                if ("1".equals(zcPsr1.getEticketTrainFlag())) {
                                    RegisterUtils.insertPsrCheckBean(zcPsr1, EticketInfoActivity.this, "C", mSourceType);
                                }
                                RegisterUtils.insertSeatCheckBean(zcPsr1, null, null, "1");

                            } else {
                                showContinueCheckDialog(zcPsr1, "1");
                            }
                        }

                    } else {
                        MessageDialog.show(this, "提示", "查到该证件旅客持有多张票,请手动点击按钮查验");
                    }
                }
            } else {
                // An empty or null list falls through to the e-ticket search for the same number.
                queryEticketInfo(idno);
            }
        } catch (Exception e) {
            Log.i(TAG, "获取数据异常，请重试...");
            if (rv_ticketinfo.getVisibility() != View.VISIBLE)
                resetView("获取数据异常，请重试...");
        }

    }

    //显示隐藏信息校验弹窗
    private void showIdHideCheckDialog(String idType, String idValue, String method) {
        // A null ID ends here with no dialog, and the view stays on its scanning prompt.
        if (idValue == null)
            return;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.id_hide_check, null);
        EditText etHideNo = (EditText) view.findViewById(R.id.et_hideNo);
        TextView tvIdType = (TextView) view.findViewById(R.id.tv_idType);
        TextView tvIdNo = (TextView) view.findViewById(R.id.tv_idNo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnChecked = (Button) view.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView("请开始扫描");
                alertDialog.dismiss();
            }
        });
        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etHideNo.getText()) && !TextUtils.isEmpty(tvIdNo.getText())) {
                    String idHidNo = etHideNo.getText().toString();
                    String idDisNo = tvIdNo.getText().toString();
                    // 用输入的隐藏部分替换第一个星号，再去掉其余星号
                    idDisNo = idDisNo.replaceFirst("\\*", idHidNo);
                    idDisNo = idDisNo.replaceAll("\\*", "");
                    if (TextUtils.equals(idDisNo, idValue)) {
                        alertDialog.dismiss();
                        initId(idType, idDisNo, method);
                    } else
                        com.linsh.utilseverywhere.ToastUtils.showLong(EticketInfoActivity.this, "证件号码核对有误，请重新输入");
                }
            }
        });

        alertDialog.setCancelable(false);
        tvIdType.setText(StaticCode.getPaperDisplayNameById(idType));
        tvIdNo.setText(DataUtil.getDisplayID(idValue));
        alertDialog.setView(view);
        alertDialog.show();
    }


    //显示延续乘车弹窗
    private void showContinueCheckDialog(ZcPsrBean zcPsrBean, String isUseNfcCard) {
        // Used when a record's ID type differs from the scanned type. The hidden-digit input is
        // hidden, so confirming registers the record directly.
        if (zcPsrBean == null)
            return;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.continue_check, null);
        EditText etHideNo = (EditText) view.findViewById(R.id.et_hideNo);
        TextView tvIdType = (TextView) view.findViewById(R.id.tv_idType);
        LinearLayout ll_hide = (LinearLayout) view.findViewById(R.id.ll_hide);
        TextView tvIdNo = (TextView) view.findViewById(R.id.tv_idNo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnChecked = (Button) view.findViewById(R.id.btn_confirm);
        etHideNo.setVisibility(View.GONE);
        ll_hide.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                resetView("请开始扫描");
            }
        });

        btnChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Matches checkPsr's registration except that the ticket state is not tested
                // before adding the "C" passenger check.
                if (zcPsrBean.getEticketTrainFlag().equals("1")) {
                    RegisterUtils.insertPsrCheckBean(zcPsrBean, EticketInfoActivity.this, "C", mSourceType);
                }
                RegisterUtils.insertSeatCheckBean(zcPsrBean, null, null, isUseNfcCard);
            }
        });
        alertDialog.setCancelable(false);
        tvIdType.setText(StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()));
        tvIdNo.setText(DataUtil.getDisplayID(zcPsrBean.getIDNumber()));
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Runs again after the user grants the permissions because of the annotation; if both are
     * already granted it does nothing.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * Spotting is restarted and then the camera is stopped, so one decode closes the camera view.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        mQRCodeView.startSpot();  // 继续识别下一个二维码
        Log.i(TAG, "onScanQRCodeSuccess: " + result);
        llQRView.setVisibility(View.GONE);
        llMainView.setVisibility(View.VISIBLE);
        mQRCodeView.stopCamera();
        // 140 or more characters go to the PSAM decode. Shorter codes containing "BTRD" on devices
        // other than J20 and Uro are returned with result code 21 under "TICKET_INFO"; all other
        // short codes are ignored.
        if (result.length() >= 140) {
            handleQRCodeResult(result);
        } else {
            if (!DeviceUtil.isJ20Device() && !DeviceUtil.isUroDevice()) {
                if (!TextUtils.isEmpty(result) && result.contains("BTRD")) {
                    vibrate();
                    Intent intent = new Intent();
                    intent.putExtra("TICKET_INFO", result);
                    setResult(21, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Decodes a long QR payload on the pool and posts the outcome to handler. An all-digit payload
     * is a ticket. A "160D02" payload is an electronic ID: decode codes -1031 or -1045 go to the
     * online decoder, and '|' data is split locally on the main thread. Everything else is a
     * notice.
     */
    private void handleQRCodeResult(String result) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before each decode; handlerQrResultWithPsam runs on this
                // worker thread.
                QRCodeResultHandleUtil.responseKeyFlag = false;
                // 处理扫码逻辑
                String decodedata = QRCodeResultHandleUtil.handlerQrResultWithPsam(result, EticketInfoActivity.this, 2, 0);
                Message msg = Message.obtain();
                Bundle bd = new Bundle();
                bd.putString("decodedata", decodedata);
                bd.putString("scandata", result);
                if (QRCodeResultHandleUtil.isNumeric(result)) {
                    msg.what = HANDLE_QR_CODE_TICKET;
                } else {
                    if (!TextUtils.isEmpty(result) && result.startsWith("160D02")) {
                        if (!TextUtils.isEmpty(decodedata) && (decodedata.contains("-1031") || decodedata.contains("-1045"))) {
                            //调用在线接口解析
                            onlineParseTempIdCard(result);
                            // The online decoder posts its own HANDLE_TEMP_IDCARD message, so this
                            // message is not sent.
                            return;
                        } else if (!TextUtils.isEmpty(decodedata) && decodedata.contains("|")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CheckUtil.getInstance().tempIDCardSubstring(decodedata, new CheckUtil.ValidityCallBack() {
                                        @Override
                                        public void onSuccess(int state, String IdType, String idNumber, String name, String startTime, String endTime) {
                                            if (0 == state) {
                                                initId(IdType, idNumber, "elec_code");
                                            } else if (1 == state) {
                                                showValidityDialog(IdType, idNumber, name, startTime, endTime);
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            if (-1 == code) {
                                                MessageDialog dialog = MessageDialog.build(EticketInfoActivity.this);
                                                dialog.setMessage("二维码已失效，请提示旅客刷新二维码").setTitle("提示")
                                                        .setOkButton((dialog1, v) -> {
                                                            dialog.doDismiss();
                                                            resetView("请开始扫描");
                                                            return true;
                                                        }).show();
                                            } else if (-5 == code) {
                                                MessageDialog.show(EticketInfoActivity.this, "提示", msg);
                                            }
                                        }
                                    });
                                }
                            });
                            return;
                        }
                    }
                    // 扫描id二维码
                    if (!TextUtils.isEmpty(result)) {
                        msg.what = HANDLE_QR_CODE_TZD;
                    }
                }
                msg.setData(bd);
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * A 200 ms vibration marks a short ticket code being handed back to the caller.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * The camera starts on every onStart, even while the result view is shown, and spotting runs
     * with the scan frame hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestCodeQRCodePermissions();
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
        mQRCodeView.hiddenScanRect();
    }

    /**
     * The camera is released before the activity stops, and onStart opens it again.
     */
    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * Each quick-pick button starts OCR with a fixed type, bypassing the tv_ocr_type selection
     * used by onClick.
     */
    public void cardIntent() {

        tvPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(13);
            }
        });
        tvReturnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(15);
            }
        });
        tvTaiwanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(10);
            }
        });
        tvIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(CARD_TYPE_ID);
            }
        });
    }

    /**
     * Configures the OCR form engine, then recognizes with "mrzid.xml" for ID cards and "mrz.xml"
     * for the other types.
     */
    private void choosePhoto(final int recoType) {
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        // 使用识别结果接口
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        String xml = "mrz.xml";
        if (recoType == CARD_TYPE_ID) {

            xml = "mrzid.xml";
        }
        FormManager.getInstance().recognize(xml, new FormDataCallBack() {
            @Override
            public void onCardDetected(String result, Bitmap resultBitmap) {
                llMainView.setVisibility(View.VISIBLE);
                llQRView.setVisibility(View.GONE);
                mQRCodeView.stopCamera();
                // Results within 1000 ms of the last accepted one are dropped; the view is
                // switched back to results in either case.
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // The type is prefixed so the first two characters name it, because every type
                // passed here is two digits. For type 18, "ABC" becomes "18_ABC", and substring(3)
                // gives back "ABC".
                result = recoType + "_" + result;
                Log.i("ocr_no", "onCardDetected: " + result);

                try {
                    String IdType = result.substring(0, 2);
                    int type = Integer.parseInt(IdType);
                    String idNo = result;
                    if (type == 13) // 对护照的证件号做处理
                    {
                        idNo = DataUtil.getPassportsn(result);
                    } else if (type == 15) {
                        idNo = DataUtil.getHKCardsn(result);
                    } else if (type == 10) {
                        idNo = DataUtil.getTaiwanCardsn(result);
                    } else if (type == CARD_TYPE_ID) {
                        idNo = result.substring(3);
                    }

                    if (type == 13 || type == 15 || type == 10 || type == 18) {
                        // With no "SpeedCard" extra the number is looked up here; otherwise it is
                        // returned to the caller under "IDno" with result code 1.
                        if (null == getIntent().getStringExtra("SpeedCard")) {
                            initId(DataUtil.getOCR_IdType(IdType), idNo, "ocr");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("IDno", idNo);
                            setResult(1, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("PassPortSN", idNo);
                        setResult(21, intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Parse or extraction errors are shown in a dialog, and the screen stays on
                    // the result view.
                    MessageDialog.show(EticketInfoActivity.this, "提示", e.getMessage());
                }
            }

            @Override
            public void onCardDetected(List<Map<String, Object>> resultList) {

            }

            @Override
            public void onCameraDenied() {

            }
        }, this);
    }
}
