/*
 * Runs a door-side ticket check screen where an ID number can come from several sources: a
 * built-in card reader, a hardware or camera QR scan, a QR result returned by another activity,
 * OCR of a travel document, or manual entry. Every source ends in initId, which records the
 * source, resets the display and chooses the lookup according to VersonConfig.PASSENGER_INFO_TYPE.
 * Network calls and PSAM decoding run on a single-thread executor. Their results come back as
 * Messages to the handler field, whose what code selects the parser that updates the views on the
 * main thread. Lookups that find nothing locally fall through to online queries, and online
 * passenger lookups that find nothing fall back to the e-ticket lookup.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.adapter.TicketCheckAdapter;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CheckUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks, and the ZBar QRCodeView.Delegate so that the camera
 * preview hands decoded text to onScanQRCodeSuccess.
 */
public class DoorCheckActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    TextView ticket_no_content;
    LinearLayout no_ticket_layout;
    TextView tvtitle;
    RecyclerView rv_door;
    ImageView imgFlash;
    /**
     * True while the torch is on; only the flash button toggles it, and it decides which action
     * and icon the next tap uses.
     */
    private boolean mFlashState;
    ZBarView mQRCodeView;
    private TicketCheckAdapter mRvAdapter = null;
    private Unbinder mBind;
    TextView tvIDCard;
    TextView tvReturnCard;
    TextView tvPassport;
    TextView tvTWCard;
    EditText et_idNo;
    ImageView img_eticket_clear;
    /**
     * Single worker thread, so online queries and PSAM decoding queue up and run one at a time in
     * submission order.
     */
    ExecutorService mExecutorService;
    /**
     * Last non-empty ID number passed to initId; the online e-ticket result (message 1) hands this
     * value to the adapter, not the idno carried in the message bundle.
     */
    private String Idno;
    /**
     * Read once in onCreate; its train number orders the results and its start date bounds the
     * online query date ranges.
     */
    private User loginUser;
    TextView tv_scan_idno;
    TextView tv_scan_date;
    TextView tv_scan_trainCode;
    /**
     * Stop-time rows loaded at creation; when present, the last row sets the end of the online
     * passenger query range.
     */
    private List<StopTimeBean> mStopTimeBeans;
    private static final String TAG = "DoorCheckActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_check1);
        FileCache.allFileCache();
        // Loaded once here; onlineSearchPsr reads the last entry to compute the end of its date
        // range.
        mStopTimeBeans = DBUtil.queryAllStopTimes();
        // Binding happens before any view field is used below, including the QR view delegate and
        // the list setup.
        mBind = ButterKnife.bind(this);
        mExecutorService = Executors.newSingleThreadExecutor();
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        mQRCodeView.setDelegate(this);
        EngineManager.getInstance().initEngine(this);

        mRvAdapter = new TicketCheckAdapter(this);
        rv_door.setLayoutManager(new LinearLayoutManager(getApplication()));
        rv_door.addItemDecoration(new RecycleViewDivider2(getApplication(), 1, 1, getResources().getColor(R.color.inselected)));
        rv_door.setAdapter(mRvAdapter);
        // On these device types, successful scans and card reads are forwarded to the handler as
        // messages 0 and 13 and go through the same parsing as camera scans; failures write the
        // error text straight into the placeholder.
        if (DeviceUtil.isUroDevice() || DeviceUtil.isJ20Device()) {
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onScan(int code, String data) {
                    // A code of 100 marks success in both callbacks; any other code shows the
                    // failure text with the returned data appended.
                    if (code == 100) {
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("scan_data", data);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        rv_door.setVisibility(View.GONE);
                        no_ticket_layout.setVisibility(View.VISIBLE);
                        ticket_no_content.setText("扫描失败" + data);
                    }
                }

                @Override
                public void onCard(int code, String data) {
                    Log.i(TAG, "onCard: state " + code + " data: " + data);
                    if (code == 100) {
                        Log.i(TAG, "onCard: " + data);
                        // Empty data and the literal value 1100 are ignored, so no lookup starts
                        // for them.
                        if (!TextUtils.isEmpty(data) && !data.equals("1100")) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("idno", data);
                            message.setData(bundle);
                            message.what = 13;
                            handler.sendMessage(message);
                        }
                    } else {
                        rv_door.setVisibility(View.GONE);
                        no_ticket_layout.setVisibility(View.VISIBLE);
                        ticket_no_content.setText("扫描失败" + data);
                    }
                }

                @Override
                public void onStudentCard(int code, TUnStuInfo data) {
                }
            });
            // Starts continuous card reading right after initialisation; startScan and the scan
            // button turn it off, and startReadCard turns it back on.
            DeviceManagerUtil.getInstance().readCardAlways(true);
        }
        // This Gson instance writes null fields too; it serializes the request body in
        // onlineParseTempIdCard.
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }
        initView();
    }

    private void initView() {
        tvtitle.setText("车门口验票");
        imgFlash.setVisibility(View.GONE);
        mQRCodeView.setVisibility(View.GONE);
        // Toggles the torch of the camera preview; the button is visible only while the preview is
        // shown.
        imgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mFlashState) {
                    mFlashState = true;
                    imgFlash.setImageResource(R.mipmap.qr_flash_on);
                    mQRCodeView.openFlashlight(); // 打开闪光灯
                } else {
                    mFlashState = false;
                    imgFlash.setImageResource(R.mipmap.qr_flash_off);
                    mQRCodeView.closeFlashlight(); // 关闭闪光灯
                }
            }
        });
        // The saved OCR document type falls back to the ID card constant when nothing is stored,
        // so the ID card label is highlighted on first start.
        int ocr_type = FinalKit.fetchInt(OCR_TYPE_SPNAME, OCR_TYPE_IDCARD);//选择证件类型
        setTypeTextColor(ocr_type);
        // The transformation changes only how the text is displayed, so code that reads the field
        // upper-cases the text itself before using it.
        et_idNo.setTransformationMethod(new UpperCaseTransform());
        et_idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field makes the clear icon invisible while it keeps its space in the
                // layout.
                if (s.length() == 0) {
                    img_eticket_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_eticket_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Marks the selected document type in red and the other three in white; a value matching none
     * of the four constants leaves the colors as they were.
     */
    private void setTypeTextColor(int ocr_type) {
        if (ocr_type == OCR_TYPE_IDCARD) {
            tvIDCard.setTextColor(Color.RED);
            tvReturnCard.setTextColor(Color.WHITE);
            tvPassport.setTextColor(Color.WHITE);
            tvTWCard.setTextColor(Color.WHITE);
        } else if (ocr_type == OCR_TYPE_HKCARD) {
            tvIDCard.setTextColor(Color.WHITE);
            tvReturnCard.setTextColor(Color.RED);
            tvPassport.setTextColor(Color.WHITE);
            tvTWCard.setTextColor(Color.WHITE);
        } else if (ocr_type == OCR_TYPE_TAIWANCARD) {
            tvIDCard.setTextColor(Color.WHITE);
            tvReturnCard.setTextColor(Color.WHITE);
            tvPassport.setTextColor(Color.WHITE);
            tvTWCard.setTextColor(Color.RED);
        } else if (ocr_type == OCR_TYPE_PASSPORTSN) {
            tvIDCard.setTextColor(Color.WHITE);
            tvReturnCard.setTextColor(Color.WHITE);
            tvPassport.setTextColor(Color.RED);
            tvTWCard.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; when both permissions are already held, nothing is requested.
        requestCodeQRCodePermissions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open camera preview and resets the placeholder; the screen is left
        // only when no preview is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imgFlash.getVisibility() == View.VISIBLE) {
                imgFlash.setVisibility(View.GONE);
                mQRCodeView.setVisibility(View.GONE);
                mQRCodeView.stopCamera();
                resetView("请开始查询...");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (DeviceUtil.isUroDevice() || DeviceUtil.isJ20Device()) {
            // DEVICE_TYPE 2 and 3 map different hardware key codes to card reading and scanning;
            // other device types fall through to the default key handling.
            if (DeviceManagerUtil.DEVICE_TYPE == 2) {
                if (keyCode == 24) {
                    startReadCard();
                    return true;
                } else if (keyCode == 25) {
                    startScan();
                    return true;
                }
            } else if (DeviceManagerUtil.DEVICE_TYPE == 3) {
                switch (keyCode) {
                    case 520:
                        startReadCard();
                        return true;
                    case 521:
                        startScan();
                        return true;
                    // Key 522 also starts a scan but breaks instead of returning true, so the
                    // event still reaches the default handling at the end.
                    case 522:
                        startScan();
                        break;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the main thread, so its messages are handled there; background tasks post results
     * here instead of touching views. Codes: 0 raw scan text, 1 online e-ticket reply, 4 online
     * passenger reply, 8 passenger query exception, 11 decoded non-numeric scan, 12 decoded
     * numeric ticket, 13 card ID, 15 online electronic ID reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity starts finishing are dropped, so no view is
            // updated during teardown.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            /* 解析结果 */
            switch (msg.what) {
                // Raw scan text from the device scanner, the camera preview or another activity's
                // result.
                case 0:
                    qrCodeParse(msg);
                    break;
                case 4:
                    psrOnlineParse(msg);
                    break;
                case 12: {//车票
                    Bundle bundle = msg.getData();
                    String decodedata = bundle.getString("decodedata");
                    initTicket(decodedata);
                    break;
                }
                case 13: {//读卡得到的证件号
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        initId(bundle.getString("idno"), "ytj_id");
                    }
                    break;
                }
                case 11:
                    tzdParse(msg);
                    break;
                case 1://在线车票查询结果

                    try {
                        Bundle bundle1 = msg.getData();
                        String value = bundle1.getString("value");
                        String idno = bundle1.getString("idno");
                        // The reply text has the form "0---" followed by the response body, so the
                        // JSON array starts at the first bracket; for "0---[{...}]" start is 4.
                        // With no bracket the substring throws, the exception is only printed, and
                        // the querying text stays on screen.
                        int start = value.indexOf("[");
                        String value1 = value.substring(start, value.length());

                        JSONArray valuearry = JSON.parseArray(value1);

                        // An empty array shows the not-found text together with the masked ID and
                        // the login start date.
                        if (valuearry.size() > 0) {
                            List<RealNameTicketInfoBean> resultList2 = new ArrayList<RealNameTicketInfoBean>();
                            for (int i = 0; i < valuearry.size(); i++) {
                                RealNameTicketInfoBean tremp = JSON.parseObject(valuearry.getString(i), RealNameTicketInfoBean.class);

                                resultList2.add(tremp);

                            }
                            if (resultList2.size() > 0) {
                                /* 当前车次的对象需排在第一位 */
                                Collections.sort(resultList2, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        if (o1 instanceof RealNameTicketInfoBean && o2 instanceof RealNameTicketInfoBean) {
                                            RealNameTicketInfoBean obj1 = (RealNameTicketInfoBean) o2;
                                            RealNameTicketInfoBean obj2 = (RealNameTicketInfoBean) o1;
                                            if (obj1.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                                if (obj2.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                                    return 0;
                                                } else {
                                                    return 1;
                                                }
                                            } else {
                                                if (obj2.getTrain_no().compareTo(loginUser.getTrainNo()) == 0) {
                                                    return -1;
                                                } else {
                                                    return 0;
                                                }
                                            }

                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                rv_door.setVisibility(View.VISIBLE);
                                no_ticket_layout.setVisibility(View.GONE);
                                // The first setData argument depends on the kind of result: 1 for
                                // local e-tickets, 2 for online e-tickets, 3 for passenger
                                // records; mSource is the source recorded by the latest initId.
                                mRvAdapter.setData(2, 0, resultList2, Idno, 0, mSource);
                            }
                        } else {
                            rv_door.setVisibility(View.GONE);
                            ticket_no_content.setVisibility(View.VISIBLE);
                            ticket_no_content.setText("未查到信息");
                            no_ticket_layout.setVisibility(View.VISIBLE);
                            tv_scan_idno.setText("证件号码: " + DataUtil.getDisplayID(idno));
                            tv_scan_date.setText("日期: " + loginUser.getStartDate());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 8:
                    try {
                        // Shown when onlineSearchPsr throws; a failed online e-ticket query shows
                        // a toast instead.
                        rv_door.setVisibility(View.GONE);
                        no_ticket_layout.setVisibility(View.VISIBLE);
                        ticket_no_content.setText("网络异常");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 15: {//电子证件在线解析结果
                    Bundle bundle1 = msg.getData();
                    if (bundle1 != null) {
                        // The reply was stored as a Serializable by onlineParseTempIdCard and is
                        // passed whole to CheckUtil, which decides from it which callback runs.
                        final RpcResponse data = (RpcResponse) bundle1.get("data");
                        CheckUtil.getInstance().sovleElectroniIDCard(new CheckUtil.ValidityCallBack() {
                            @Override
                            public void onSuccess(int code, String idType, String idNo, String name, String validity1, String validity2) {
                                // Code 0 hands the ID number to the normal lookup; code 1 shows
                                // the document details and validity period in a dialog instead of
                                // looking anything up.
                                if (code == 0) {
                                    initId(idNo, "elec_code");
                                } else if (code == 1) {
                                    showValidityDialog(idType, idNo, name, validity1, validity2);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // -1 shows a dialog asking for the passenger's QR code to be
                                // refreshed, and confirming it resets the screen; -5 shows
                                // CheckUtil's message; other error codes show nothing.
                                if (-1 == code) {
                                    MessageDialog dialog = MessageDialog.build(DoorCheckActivity.this);
                                    dialog.setMessage("二维码已失效，请提示旅客刷新二维码")
                                            .setTitle("提示")
                                            .setOkButton((dialogInterface, v) -> {
                                                dialog.doDismiss();
                                                resetView("请开始查询...");
                                                return true;
                                            }).show();
                                } else if (-5 == code) {
                                    MessageDialog.show(DoorCheckActivity.this, "提示", msg);
                                }

                            }
                        }, data);
                    }
                    break;
                }

            }
        }
    };

    /* 上次识别的时间，用于防止重复识别 */
    private long mOldTime = 0;

    /**
     * Parses the online passenger reply (message 4) with Gson into ZcPsrBean rows. A null or empty
     * list falls back to the e-ticket lookup for the same ID, and any exception is only logged,
     * leaving the querying text on screen.
     */
    private void psrOnlineParse(Message msg) {
        try {
            List<ZcPsrBean> resultList2 = null;
            List<ZcPsrBean> resultList = null;
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            String data = bundle.getString("ZcPsr");
            String idno = bundle.getString("idno");
            Gson gson = new Gson();
            resultList2 = gson.fromJson(data, new TypeToken<List<ZcPsrBean>>() {
            }.getType());
            if (resultList2 != null && resultList2.size() > 0) {
                // Sorting works on a copy of the parsed list.
                resultList = new ArrayList<ZcPsrBean>(resultList2);
                /* 当前车次的对象需排在第一位 */
                rv_door.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                // Same ordering as the e-ticket reply: rows on the logged-in train number first,
                // the rest in reply order.
                Collections.sort(resultList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof ZcPsrBean && o2 instanceof ZcPsrBean) {
                            ZcPsrBean obj1 = (ZcPsrBean) o2;
                            ZcPsrBean obj2 = (ZcPsrBean) o1;
                            if (obj1.getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                if (obj2.getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            } else {
                                if (obj2.getTrainNo().compareTo(loginUser.getTrainNo()) == 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }

                        } else {
                            return 0;
                        }
                    }
                });
                mRvAdapter.setData(3, 0, resultList, idno, 0, mSource);
            } else {
                queryEticketInfo(idno);
            }
        } catch (Exception e) {
            Log.i(TAG, "获取数据异常，请重试...");
        }
    }

    /**
     * Decoded text longer than 140 characters goes to initTzd. Shorter text is checked for the
     * -1031 and -1011 markers, each of which produces a toast; anything else, or a missing bundle,
     * is ignored without feedback.
     */
    private void tzdParse(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            String decodedata = bundle.getString("decodedata");
            String scandata = bundle.getString("scandata");
            if (!TextUtils.isEmpty(decodedata)) {
                if (decodedata.length() > 140) {
                    initTzd(decodedata);
                } else if (decodedata.contains("-1031")) {
                    // DEVICE_TYPE 1 gets a message that also asks to check the Bluetooth
                    // connection; the raw scan text is appended in both cases.
                    if (DeviceManagerUtil.DEVICE_TYPE == 1) {
                        Toast.makeText(DoorCheckActivity.this, "请确认是否插入PSAM卡并检查蓝牙连接状态!\r\n" + scandata, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(DoorCheckActivity.this, "请确认是否插入PSAM卡!\r\n" + scandata, Toast.LENGTH_LONG).show();
                    }
                } else if (decodedata.contains("-1011")) {
                    Toast.makeText(DoorCheckActivity.this, scandata, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Dispatches raw scan text from every scan source. Text starting with RT and containing a
     * colon is read as an ID when it splits into exactly two parts, and otherwise nothing happens.
     * Other text of at least 140 characters is decoded on the worker thread. Anything else,
     * including empty text, only shows a length toast.
     */
    private void qrCodeParse(Message msg) {
        final String strData = msg.getData().getString("scan_data");

        Log.d("SONG", "....handler scan received:" + strData + "-----time:" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(strData) && strData.contains(":") && strData.startsWith("RT")) {
            String[] idnos = strData.split(":");
            if (idnos.length == 2) {
                // The ID is the first part after its first six characters, with '<' fillers
                // removed: "RTabcdX123<<:..." gives "X123".
                String idno = idnos[0].substring(6);
                if (idno.contains("<")) {
                    idno = idno.replaceAll("<", "");
                }

                initId(idno, "rt");
            }
        } else if (!TextUtils.isEmpty(strData) && strData.length() >= 140) {//带有乘客信息的车票
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Decoding and the branch choice below run on the worker thread; only the
                    // posted message or runOnUiThread reaches the views.
                    String decodedata = QRCodeResultHandleUtil.handlerQrResultWithPsam(strData, DoorCheckActivity.this, 2, 0);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("decodedata", decodedata);
                    bundle.putString("scandata", strData);
                    // A numeric scan is treated as a ticket (message 12); other scans go through
                    // the checks below.
                    if (QRCodeResultHandleUtil.isNumeric(strData)) {
                        message.what = 12;
                    } else {
                        // For scans with the 160D02 prefix, a decoded result holding -1031 or
                        // -1045 is sent for online parsing, and one holding '|' is split by
                        // CheckUtil on the main thread; both paths return before any message is
                        // sent.
                        if (!TextUtils.isEmpty(strData) && strData.startsWith("160D02")) {
                            if (!TextUtils.isEmpty(decodedata) && (decodedata.contains("-1031") || decodedata.contains("-1045"))) {//本地无法解析，改为在线解析
                                // Called from the worker thread, this queues its request on the
                                // same single-thread executor, so the request runs only after the
                                // current task returns.
                                onlineParseTempIdCard(decodedata, strData);
                                return;
                            } else {
                                if (!TextUtils.isEmpty(decodedata) && decodedata.contains("|")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // tempIDCardSubstring reports through the same
                                            // callback codes as the online path handled in message
                                            // 15.
                                            CheckUtil.getInstance().tempIDCardSubstring(decodedata, new CheckUtil.ValidityCallBack() {
                                                @Override
                                                public void onSuccess(int code, String idType, String idNo, String name, String validity1, String validity2) {
                                                    if (code == 0) {
                                                        initId(idNo, "elec_code");
                                                    } else if (code == 1) {
                                                        showValidityDialog(idType, idNo, name, validity1, validity2);
                                                    }

                                                }

                                                @Override
                                                public void onError(int code, String msg) {
                                                    if (-1 == code) {
                                                        MessageDialog dialog = MessageDialog.build(DoorCheckActivity.this);
                                                        dialog.setMessage("二维码已失效，请提示旅客刷新二维码")
                                                                .setTitle("提示")
                                                                .setOkButton((dialogInterface, view) -> {
                                                                    dialog.doDismiss();
                                                                    resetView("请开始查询...");
                                                                    return true;
                                                                }).show();
                                                    } else if (-5 == code) {
                                                        MessageDialog.show(DoorCheckActivity.this, "提示", msg);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    return;
                                }
                            }
                        }

                        // Every non-numeric scan that did not return above becomes message 11 and
                        // goes to tzdParse.
                        if (!TextUtils.isEmpty(strData)) {
                            message.what = 11;
                        }
                    }
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        } else {
            ToastUtils.showToast(this, "扫描数据长度有误，请重试");
        }
    }

    /**
     * Shows the document type name, number, holder and validity dates in a dialog that a tap
     * outside cannot dismiss; only the confirm button closes it and resets the screen to the start
     * prompt.
     */
    private void showValidityDialog(String idType, String idNo, String userName, String validity1, String validity2) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.validity_dialog, null);
        TextView tv_idType = view.findViewById(R.id.tv_idType);
        TextView tv_idNo = view.findViewById(R.id.tv_idNo);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_startTime = view.findViewById(R.id.tv_startTime);
        TextView tv_endTime = view.findViewById(R.id.tv_endTime);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        tv_startTime.setText(validity1);
        tv_endTime.setText(validity2);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                resetView("请开始查询...");
            }
        });
        alertDialog.setCancelable(false);//设置不可屏幕外点击取消
        tv_name.setText(userName);
        tv_idType.setText(StaticCode.getPaperName(idType));
        tv_idNo.setText(idNo);
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Returns to the placeholder with the given text and clears the scanned ID and date labels;
     * the train-code label is left as it is.
     */
    private void resetView(String str) {
        rv_door.setVisibility(View.GONE);
        no_ticket_layout.setVisibility(View.VISIBLE);
        ticket_no_content.setText(str);
        tv_scan_idno.setText("");
        tv_scan_date.setText("");
    }

    /* 临时证件二维码在线解析
     *
     * */
    private void onlineParseTempIdCard(String decodeData, String qrCode) {
        // The ordered fastjson constructor keeps keys in the order they are put, so the serialized
        // body lists them in that order.
        JSONObject object = new JSONObject(true);
        object.put("user_id", "0");
        object.put("service_data", qrCode);
        object.put("device_id", DeviceUtil.getIMEI());
        object.put("platform_id", "0");
        Log.i(TAG, "onlineParseTempIdCard: " + mGson.toJson(object));
        // Serialized with the shared Gson instance, which onCreate must already have created.
        String params = mGson.toJson(object);
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                RpcResponse rpc_result = new RpcResponse();
                try {
                    // Sends the JSON body as UTF-8 bytes to service 35, together with the "2" and
                    // version arguments.
                    rpc_result = new ZcService().web_exec(35, params.getBytes("UTF-8"), "2", "V2.002.00");
                } catch (RpcException e) {
                    rpc_result.setErrorMsg(e.getMessage());
                    rpc_result.setRetcode(Integer.parseInt(e.getCode()) != 0 ? Integer.parseInt(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    rpc_result.setErrorMsg(businessExceptionMessage.getMessage());
                    rpc_result.setRetcode(Integer.parseInt(businessExceptionMessage.getCode()) != 0 ? Integer.parseInt(businessExceptionMessage.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpc_result.setErrorMsg(e.getMessage());
                    rpc_result.setRetcode(-1);
                }
                Message message = new Message();
                message.what = 15;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", rpc_result);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created in onCreate; used only by onlineParseTempIdCard.
     */
    private Gson mGson;

    /**
     * Turns continuous card reading back on; results arrive in the onCard callback registered in
     * onCreate.
     */
    private void startReadCard() {
        DeviceManagerUtil.getInstance().readCardAlways(true);
    }

    /**
     * Stops continuous card reading before asking the device to scan; the scan result comes back
     * through onScan.
     */
    private void startScan() {
        DeviceManagerUtil.getInstance().readCardAlways(false);
        DeviceManagerUtil.getInstance().scanDate();
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限名称数组
     * @param grantResults 申请结果数组，里面都是int型 0 允许 -1 拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 交给 EasyPermissions 处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 权限申请成功
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限申请失败
    }

    /**
     * 申请相机和读取存储的权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Requests camera and storage access together; after a grant, the annotation makes
        // EasyPermissions call this method again, and it then finds both permissions held.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * 每当手机摄像头探测到环境光线发生变化时，就会调用接口
     * isDark 为 true 表示环境暗
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 摄像头打开错误
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    protected void onDestroy() {
        // Releases the OCR engine, the device reader and the camera view, then stops the executor
        // from accepting new tasks before the views are unbound.
        EngineManager.getInstance().finishEngine();
        DeviceManagerUtil.getInstance().cancle();
        mQRCodeView.onDestroy();
        mExecutorService.shutdown();
        if (mBind != null) {
            mBind.unbind();
        }
        super.onDestroy();
    }

    /**
     * These values are stored as the selected OCR type and are also put in front of the OCR text
     * in choosePhoto, where the first two characters are parsed back; each constant therefore
     * needs exactly two digits.
     */
    private static final int OCR_TYPE_IDCARD = 18;//身份证
    private static final int OCR_TYPE_HKCARD = 15;//回乡证
    private static final int OCR_TYPE_TAIWANCARD = 10;//台湾证
    private static final int OCR_TYPE_PASSPORTSN = 13;//护照

    /**
     * FinalKit key under which the selected OCR type is stored.
     */
    private static final String OCR_TYPE_SPNAME = "ocr_type";
    /**
     * How the current ID was obtained (ytj_id, rt, ocr, search, elec_code, ticket_code or
     * xcd_code); set by initId and passed with every setData call.
     */
    private String mSource;

    /**
     * Configures the OCR form manager for all orientations, with auto flash and no submit step,
     * then starts recognition with the mrzid template for the ID card type and the mrz template
     * for the other types.
     */
    private void choosePhoto(int type) {
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        String mrzTemplatefile = "mrz.xml";
        if (type == OCR_TYPE_IDCARD) {
            mrzTemplatefile = "mrzid.xml";
        }
        FormManager.getInstance().recognize(mrzTemplatefile, new FormDataCallBack() {
            @Override
            public void onCardDetected(String s, Bitmap bitmap) {
                // Detections within one second of the last accepted one are ignored; mOldTime
                // moves only when a detection is accepted.
                if ((System.currentTimeMillis() - mOldTime) < 1000) {//防止短时间内重复识别
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // The type prefix lets the code below read the type back: type 18 with text "ABC"
                // gives "18_ABC", card_type 18, and the ID card branch keeps "ABC" from index 3.
                s = type + "_" + s;
                Log.i("ocr_no", "onCardDetected: " + s);
                if (s != null) {
                    try {
                        int card_type = Integer.valueOf(s.substring(0, 2));
                        if (card_type == OCR_TYPE_PASSPORTSN) {
                            s = getPassportsn(s);
                        } else if (card_type == OCR_TYPE_HKCARD) {
                            s = getHKCardsn(s);
                        } else if (card_type == OCR_TYPE_TAIWANCARD) {
                            s = getTaiwanCardsn(s);
                        } else if (card_type == OCR_TYPE_IDCARD) {
                            s = s.substring(3, s.length());
                        }
                        // Only the four known types fill the input field and start a lookup with
                        // source "ocr"; any parse failure, such as text too short for the
                        // substrings, is printed and dropped.
                        if (card_type == OCR_TYPE_PASSPORTSN
                                || card_type == OCR_TYPE_HKCARD
                                || card_type == OCR_TYPE_TAIWANCARD
                                || card_type == OCR_TYPE_IDCARD) {
                            Log.i(TAG, "正在进行车门口验票 ： " + s);
                            et_idNo.setText(s);
                            initId(s, "ocr");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCardDetected(List<Map<String, Object>> list) {

            }

            @Override
            public void onCameraDenied() {

            }
        }, this);
    }


    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_t0:
                // The back icon first closes an open camera preview; otherwise it finishes the
                // screen.
                if (imgFlash.getVisibility() == View.VISIBLE) {
                    imgFlash.setVisibility(View.GONE);
                    mQRCodeView.setVisibility(View.GONE);
                    mQRCodeView.stopCamera();
                } else {
                    finish();
                }
                break;
            case R.id.tv_id_card:
                isChangeSuccess(OCR_TYPE_IDCARD, "当前扫描类型切换为身份证");
                break;
            case R.id.tv_return_card:
                isChangeSuccess(OCR_TYPE_HKCARD, "当前扫描类型切换为回乡证");
                break;
            case R.id.tv_passport:
                isChangeSuccess(OCR_TYPE_PASSPORTSN, "当前扫描类型切换为护照");
                break;
            case R.id.tv_taiwan_card:
                isChangeSuccess(OCR_TYPE_TAIWANCARD, "当前扫描类型切换为台胞证");
                break;
            case R.id.btn_scan:
                // Starts the camera preview with spotting on and the scan frame hidden, and stops
                // continuous card reading; decoded text arrives in onScanQRCodeSuccess.
                resetView("正在扫描中...");
                mQRCodeView.startCamera();
                mQRCodeView.startSpotAndShowRect();
                mQRCodeView.hiddenScanRect();
                imgFlash.setVisibility(View.VISIBLE);
                mQRCodeView.setVisibility(View.VISIBLE);
                DeviceManagerUtil.getInstance().readCardAlways(false);
                break;
            case R.id.btn_search:
                resetView("请开始查询...");
                imgFlash.setVisibility(View.GONE);
                mQRCodeView.setVisibility(View.GONE);
                mQRCodeView.stopCamera();
                // The text is upper-cased here because the field's transformation only changes how
                // it is displayed.
                initId(et_idNo.getText().toString().toUpperCase().trim(), "search");
                break;
            case R.id.ll_new_product:
                imgFlash.setVisibility(View.GONE);
                mQRCodeView.setVisibility(View.GONE);
                mQRCodeView.stopCamera();
                Intent intent = new Intent(DoorCheckActivity.this, NewProductActivity.class);
                // Passes the typed ID, upper-cased and trimmed, to the new-product screen; empty
                // text is passed as it is.
                intent.putExtra("idNo", et_idNo.getText().toString().toUpperCase().trim());
                startActivity(intent);
                break;
            case R.id.btn_ocr:
                resetView("正在扫描中...");
                imgFlash.setVisibility(View.GONE);
                mQRCodeView.setVisibility(View.GONE);
                mQRCodeView.stopCamera();
                // Reads the saved type; only the four known types start OCR, and any other value
                // asks the user to choose a type first.
                int ocr_type = FinalKit.fetchInt(OCR_TYPE_SPNAME, OCR_TYPE_IDCARD);//选择证件类型
                Log.i(TAG, "onClick: " + ocr_type);
                if (ocr_type == OCR_TYPE_IDCARD || ocr_type == OCR_TYPE_HKCARD || ocr_type == OCR_TYPE_TAIWANCARD || ocr_type == OCR_TYPE_PASSPORTSN) {
                    choosePhoto(ocr_type);
                } else {
                    com.linsh.utilseverywhere.ToastUtils.show(this, "请先选择扫描类型!");
                }
                break;
            case R.id.img_eticket_clear:
                et_idNo.setText("");
                break;
        }
    }

    /**
     * Writes the type, then reads it back with a default of 0, which matches none of the type
     * constants; a value that was not stored is reported as a failed switch and the highlight
     * stays unchanged.
     */
    private void isChangeSuccess(int ocrType, String msg) {
        FinalKit.putInt(OCR_TYPE_SPNAME, ocrType);
        int ocr_type = FinalKit.fetchInt(OCR_TYPE_SPNAME, 0);
        if (ocr_type == ocrType) {
            com.linsh.utilseverywhere.ToastUtils.showLong(this, msg);
            setTypeTextColor(ocr_type);
        } else {
            com.linsh.utilseverywhere.ToastUtils.showLong(this, "扫描类型切换失败, 请重试");
        }
    }

    /**
     * Rebuilds a ticket bean from the decoded text and looks up its ID number with source
     * "xcd_code"; a null bean shows the restore-failed text.
     */
    private void initTzd(String decodeData) {
        if (decodeData.length() > 140) {
            TicketBean bean = TicketBean.getTicketBeanByTzd(decodeData);
            if (bean != null) {
                // initId runs right after this and hides the list again while it shows the
                // querying text.
                rv_door.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                Log.i(TAG, "车门口验票 证件号 " + bean.getIdNo());
                initId(bean.getIdNo(), "xcd_code");
            } else {
                rv_door.setVisibility(View.GONE);
                no_ticket_layout.setVisibility(View.VISIBLE);
                ticket_no_content.setText("未能还原车票,请重试...");
            }
        } else {
            // Text of 140 characters or fewer only shows the length error and clears the scan
            // labels.
            ticket_no_content.setText("扫描长度不正确,请重试...");
            no_ticket_layout.setVisibility(View.VISIBLE);
            rv_door.setVisibility(View.GONE);
            tv_scan_date.setText("");
            tv_scan_idno.setText("");
            tv_scan_trainCode.setText("");
        }
    }

    /**
     * Same as initTzd, but for decoded numeric tickets (message 12), with source "ticket_code" and
     * no length check.
     */
    private void initTicket(String decodeData) {
        TicketBean bean = TicketBean.getTicketBeanByTicketInfo(decodeData);
        if (bean != null) {
            rv_door.setVisibility(View.VISIBLE);
            no_ticket_layout.setVisibility(View.GONE);
            Log.i(TAG, "车门口验票 证件号 " + bean.getIdNo());
            initId(bean.getIdNo(), "ticket_code");
        } else {
            rv_door.setVisibility(View.GONE);
            no_ticket_layout.setVisibility(View.VISIBLE);
            ticket_no_content.setText("未能还原车票,请重试...");
        }
    }

    /**
     * Shared entry point for every ID source: records the source for the adapter, shows the
     * querying state and clears the labels, then branches on PASSENGER_INFO_TYPE.
     */
    private void initId(String idno, String source) {
        // mSource is replaced even when the ID turns out to be empty.
        mSource = source;
        ticket_no_content.setText("正在查询...");
        no_ticket_layout.setVisibility(View.VISIBLE);
        rv_door.setVisibility(View.GONE);
        tv_scan_date.setText("");
        tv_scan_idno.setText("");
        tv_scan_trainCode.setText("");
        // Empty or null input stops here with a retry message and leaves Idno unchanged.
        if (TextUtils.isEmpty(idno)) {
            ticket_no_content.setText("未扫描到证件，请重试...");
            return;
        }
        Idno = idno;
        // Type 2 queries only e-tickets; type 1 queries passengers locally, then online; any other
        // value starts no lookup, and the querying text stays on screen.
        if (VersonConfig.PASSENGER_INFO_TYPE == 2) {//只查询车票信息
            queryEticketInfo(idno);
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1) {//查询乘客
            List<ZcPsrBean> beanList = new ArrayList<>();
            List<ZcPsrBean> resultList = DBUtil.queryZcPsrIdNumList(idno);
            // Local passenger rows are shown as they come, without the train-number ordering
            // applied to online replies.
            if (resultList != null && resultList.size() > 0) {
                beanList.addAll(resultList);
                if (beanList.size() > 0) {
                    rv_door.setVisibility(View.VISIBLE);
                    no_ticket_layout.setVisibility(View.GONE);
                    mRvAdapter.setData(3, 0, beanList, idno, 0, mSource);
                }
            } else {//旅客信息本地查不到的话,就查线上的
                onlineSearchPsr(idno);
            }
        }
    }

    /**
     * Queries passenger records online for one ID on the worker thread. A success whose body
     * contains the not-found text falls back to the e-ticket lookup on the main thread, and any
     * other success is posted as message 4. A non-zero return code shows a retry toast, and an
     * exception is posted as message 8.
     */
    private void onlineSearchPsr(final String s) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The range starts at the earlier of today and the login start date; the check
                    // compares strings, so it orders dates correctly only when both use the same
                    // fixed-width format.
                    String startDate=loginUser.getStartDate();
                    String currentDate=TimeUtil.getCurrentTime2();
                    if(currentDate.compareTo(loginUser.getStartDate())<0){//当前日期早于开始日期时,从当前日期开始查
                        startDate=currentDate;
                    }
                    // The end date comes from the login start date, unless stop times are loaded;
                    // then the last stop's start date plus its day difference is used.
                    String endtraindate= DBUtil.getEndDate(loginUser.getStartDate());
                    if (mStopTimeBeans != null && mStopTimeBeans.size() > 0) {
                        StopTimeBean data1 = mStopTimeBeans.get(mStopTimeBeans.size() - 1);
                        endtraindate = TimeUtil.addDays(data1.getStartTraindate(), data1.getDayDifference());
                    }
                    RpcResponse result = new RpcResponse();
                    // Tab-separated positional fields where consecutive tabs are empty fields, so
                    // adding or removing a tab shifts every later value.
                    String strParam = "0" + "\t\t" + s + "\t\t\t\t\t" + startDate + "\t" + endtraindate + "\t\t\t\t\t" + "0" + "\t" + "0" + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
                    result = new ZcService().univers_command_query(15, strParam, "0", "V2.002.00");
                    if (result.getRetcode() == 0) {
                        String jsonResult = result.getResponseBody().toString();
                        if (jsonResult.contains("没有查到")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // queryEticketInfo reads the local table and updates views, so
                                    // it is run on the main thread.
                                    queryEticketInfo(s);
                                }
                            });
                        } else {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("ZcPsr", result.getResponseBody().toString());
                            bundle.putString("idno", s);
                            message.setData(bundle);
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DoorCheckActivity.this,"查询失败，请重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 8;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 车票信息先从本地表中查找，查不到再在线查询
     */
    private void queryEticketInfo(String s) {
        // Rows are copied into a List<Object> for the adapter and shown in table order with mode
        // 1.
        List<Object> resultList2 = new ArrayList<>();
        List<RealNameTicketInfoBean> resultList = DBUtil.queryEticketLists(s);
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                RealNameTicketInfoBean ticketInfoBean = resultList.get(i);
                resultList2.add(ticketInfoBean);
            }
            if (resultList2.size() > 0) {
                rv_door.setVisibility(View.VISIBLE);
                no_ticket_layout.setVisibility(View.GONE);
                mRvAdapter.setData(1, 0, resultList2, s, 0, mSource);
            }
        } else {//本地表没有查线上车票
            onlineSearchEticket(s);
        }
    }

    /* 在线查询实名制电子票
     *
     * */
    public void onlineSearchEticket(final String idNo) {
        // Runs on the worker thread. Exceptions are folded into the return code, so every outcome
        // passes the same check: zero posts message 1 with the reply text, and anything else shows
        // a retry toast.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Today's date is only printed; trainDate is overwritten below with the start and
                // end dates joined with no separator.
                String trainDate = DateHelper.getStringByDate("yyyyMMdd", new Date());
                System.out.print("当前时间：" + trainDate);
                RpcResponse result = new RpcResponse();
                try {
                    String startDate=loginUser.getStartDate();
                    String currentDate=TimeUtil.getCurrentTime2();
                    if(currentDate.compareTo(loginUser.getStartDate())<0){//当前日期早于开始日期时,从当前日期开始查
                        startDate=currentDate;
                    }
                    String endDate=DBUtil.getEndDate(loginUser.getStartDate());
                    trainDate=startDate+endDate;
                    // Four tab-separated fields: the constant 1, the ID, the joined dates, and
                    // 000.
                    String cmdParam = "1" + "\t" + idNo + "\t" + trainDate + "\t" + "000";
                    result = new ZcService().univers_command_query(14, cmdParam, "14", "V2.002.00");
                } catch (RpcException e) {
                    result.setErrorMsg(e.getMessage());
                    // An exception code of 0 becomes -1, so it cannot pass the success check
                    // below.
                    result.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    result.setErrorMsg(businessExceptionMessage.getMessage());
                    result.setRetcode(Integer.valueOf(businessExceptionMessage.getCode()) != 0 ? Integer.valueOf(businessExceptionMessage.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setErrorMsg(e.getMessage());
                    result.setRetcode(-1);
                }

                // On success the value is "0---" followed by the body, which the message 1 handler
                // cuts at the first '['.
                String value = result.getRetcode() == 0 ? result.getRetcode() + "---" + result.getResponseBody().toString() : result.getRetcode() + "---" + result.getErrorMsg();
                if (result.getRetcode() == 0) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("value", value);
                    bundle.putString("idno", idNo);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DoorCheckActivity.this,"查询失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 with data carries QR text under qr_result, which is fed into the same
        // message 0 path as hardware scans.
        if (resultCode == 100 && data != null) {
            String qrCode = data.getStringExtra("qr_result");
            Log.i(TAG, "onActivityResult: " + qrCode);
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("scan_data", qrCode);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /* 从识别结果中解析获取护照号码 */
    private String getPassportsn(String result) {
        String idno;
        // Takes the three characters at indices 5 to 7 (indices 2 to 4 of the OCR text after the
        // "13_" prefix) and finds their last occurrence. It returns the nine characters ending two
        // before that occurrence, without '<' fillers: if the three characters last occur at index
        // 40, the number is indices 30 to 38.
        int index = result.lastIndexOf(result.substring(5, 8));
        idno = result.substring(index - 10, index - 1);
        if (idno.contains("<")) {
            idno = idno.replaceAll("<", "");
        }
        return idno;
    }

    /* 从识别结果中解析获取台胞证号码 */
    private String getTaiwanCardsn(String result) {
        String idno;
        // Eight characters at indices 5 to 12, that is, indices 2 to 9 of the OCR text after the
        // "10_" prefix.
        idno = result.substring(5, 13);
        return idno;
    }

    /* 从识别结果中解析获取港澳证号码 */
    private String getHKCardsn(String result) {
        String idno;
        // Nine characters at indices 5 to 13, that is, indices 2 to 10 of the OCR text after the
        // "15_" prefix.
        idno = result.substring(5, 14);
        return idno;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Spotting restarts before the checks, so an empty result, or one containing BTRD, leaves
        // the camera running with the preview hidden; any other text stops the camera and goes to
        // message 0.
        mQRCodeView.startSpot();
        Log.i(TAG, "onScanQRCodeSuccess: " + result);
        mQRCodeView.setVisibility(View.GONE);
        imgFlash.setVisibility(View.GONE);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.contains("BTRD")) {
            return;
        } else {
            mQRCodeView.stopCamera();
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("scan_data", result);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
