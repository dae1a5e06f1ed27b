/*
 * Runs a screen where staff look up a passenger's ticket by ID type and number, either typed in or
 * read by the OCR engine, and then mark it checked. A query falls through a chain of sources:
 * local passenger records, online command 15, local e-tickets, then online command 14. When
 * PASSENGER_INFO_TYPE is 2 the chain starts at local e-tickets. getEligibleData filters each
 * result by the entered coach and seat when the number was typed, and shows it unfiltered when OCR
 * supplied it. Network calls run in order on a single-thread executor and come back to the main
 * thread through handler or runOnUiThread. checkSourceType and isOcr are shared by the text
 * watcher, the OCR callback and the filter, and they decide whether coach and seat are required.
 */
package com.elravia.zjj.kyzc2018.activity.check;

import android.annotation.SuppressLint;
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
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talterex.LogUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ManualCheckAdapater;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明：手动查验
 */
public class ManualCheckActivity extends AppCompatActivity {

    /**
     * Lists the filtered query results; the adapter's CheckListener, set in init, performs the
     * actual check actions.
     */
    @BindView(R.id.rc_check)
    RecyclerView rcCheck;
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_idType)
    TextView tvIdType;//证件类型
    @BindView(R.id.tv_idNo)
    EditText tvIdNo;//证件号码
    @BindView(R.id.img_idNo_clear)
    ImageView imgIdClear;//清空证件号码
    @BindView(R.id.et_trainCode)
    EditText etTrainCode;//车次
    @BindView(R.id.tv_trianDate)
    TextView tvTrianDate;//乘车日期
    @BindView(R.id.tv_coachNo)
    TextView tvCoachNo;//车厢号
    @BindView(R.id.tv_coachNo_title)
    TextView tvCoachNoTitle;//车厢号标题
    @BindView(R.id.et_seatNo)
    EditText etSeatNo;//座位号
    @BindView(R.id.tv_seatNo_title)
    TextView tvSeatNoTitle;//座位号标题
    /**
     * Starts an OCR scan; onBkClick shows it only for ID types that its OCR branch maps to a scan
     * code.
     */
    @BindView(R.id.img_ocr)
    ImageView imgOcr;

    private Unbinder mUnbinder;
    /**
     * Receives every result list through setDatas with the "manu" source tag, and reports row
     * actions back through CheckListener.
     */
    private ManualCheckAdapater mCheckAdapter;
    /**
     * Value 1 makes queryTicket require coach and seat and makes getEligibleData filter on them; 2
     * skips both checks. Typing in the ID field or changing the ID type sets it back to 1.
     */
    private int checkSourceType = 1;//核验来源类型：1-手输，2-ocr识别
    /**
     * True only from the start of a scan until the scan writes the ID field; while it is true, the
     * text watcher does not force a multi-character insert back to manual mode.
     */
    private boolean isOcr = false;  //是否是ocr识别
    /**
     * Created on the first queryTicket call and reused after that; each end point of a query chain
     * dismisses it.
     */
    private CustomProgressDialog dialog = null;
    private ArrayList<String> mTypeNameList; //证件类型列表
    private User mLoginUser; //登录用户
    /**
     * A single thread, so online queries run one after another in the order submitted; onDestroy
     * shuts it down.
     */
    private ExecutorService mExecutorService; //线程池


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init touches them, and the executor and login user must exist
        // before any query or result sort uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_check);
        mUnbinder = ButterKnife.bind(this);
        mExecutorService = Executors.newSingleThreadExecutor();
        // Read here once; the result sort in parseOnlinePsrData compares every record's train
        // number against this user's train number.
        mLoginUser = SharedPCache.getInstance().readLoginUser_init();
        // The engine is set up here so that ocrScan can call FormManager.recognize later.
        EngineManager.getInstance().initEngine(this);
        init();
    }

    private void init() {
        // Loads the file caches only while the seat type map is still empty, so reopening the
        // screen does not reload them.
        if (TRSDataCache.getSeatTypeDatMap().size() == 0) {
            FileCache.allFileCache();
        }
        tvTitle.setText("手动查验");
        tvTrianDate.setText(DateHelper.getNowDateString());

        // This changes only how lowercase letters are displayed; the stored text stays as typed,
        // which is why the query paths call toUpperCase themselves.
        tvIdNo.setTransformationMethod(mMethod);
        etTrainCode.setTransformationMethod(mMethod);

        tvIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The last argument is the number of characters about to be inserted. Typing one
                // character or deleting (0 or 1) always returns to manual mode and shows the seat
                // fields. A larger insert, such as the OCR result set in one call, keeps OCR mode
                // only while isOcr is true.
                if (i2 <= 1) {
                    checkSourceType = 1;
                    resetSeatView(View.VISIBLE);
                } else {
                    if (!isOcr) {
                        checkSourceType = 1;
                        resetSeatView(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the ID field has text; afterTextChanged
                // repeats the same rule on the final text.
                if (charSequence.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts on the 二代 type, which the OCR branch of onBkClick maps to scan code 18.
        tvIdType.setText("二代");
        // Pre-fills the train code saved in preferences, so a repeat check on the same train needs
        // no retyping.
        etTrainCode.setText(PreferenceUtils.getInstance().getTrainCode());

        // Fills the type picker from the display values of passengerIDTypeMap; a picked name is
        // turned back into a code through StaticCode when querying.
        mTypeNameList = new ArrayList<>();
        for (String key : Infos.passengerIDTypeMap.keySet()) {
            mTypeNameList.add("" + Infos.passengerIDTypeMap.get(key));
        }
        mCheckAdapter = new ManualCheckAdapater(this);
        rcCheck.setLayoutManager(new LinearLayoutManager(getApplication()));
        rcCheck.addItemDecoration(new RecycleViewDivider2(
                this.getApplication(),
                LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.inselected)));
        rcCheck.setAdapter(mCheckAdapter);

        mCheckAdapter.setCheckListener(new ManualCheckAdapater.CheckListener() {
            @Override
            public void checkPsr(String sourceType, ZcPsrBean psrBean) {
                // Passenger records whose e-ticket flag is not "1" are ignored when tapped.
                if (psrBean.getEticketTrainFlag().equals("1")) {
                    //检票状态为0或B时，需输入部分证件号码核对后才能检票
                    if (psrBean.getTicketState().equals("0") || psrBean.getTicketState().equals("B")) {
                        // Opens the partial-number dialog, which calls insertPsrCheckBean only
                        // when the completed number matches the record.
                        showIdHideCheckDialog(psrBean);
                    } else {
                        // Any other ticket state is registered as checked at once, with the same
                        // "C" and "manu" arguments as the dialog path.
                        RegisterUtils.insertPsrCheckBean(psrBean, ManualCheckActivity.this,
                                "C", "manu");
                    }
                }
            }

            @Override
            public void checkEticket(String source, EticketBean eticketBean) {
                // E-ticket and real-name rows are both stored through insertSeatCheckBean, and
                // each passes only its own bean while the other slots stay null.
                RegisterUtils.insertSeatCheckBean(null, eticketBean,
                        null, source);
            }

            @Override
            public void checkRealName(String source, RealNameTicketInfoBean realNameTicketInfoBean) {
                RegisterUtils.insertSeatCheckBean(null, null,
                        realNameTicketInfoBean, source);
            }
        });
    }

    /**
     * Maps each character in getOriginal to the character at the same index in getReplacement, so
     * the 26 lowercase letters display as uppercase.
     */
    private ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {
        @Override
        protected char[] getOriginal() {
            char[] temp = {
                    'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
                    'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z',
                    'x', 'c', 'v', 'b', 'n', 'm'};
            return temp;
        }

        @Override
        protected char[] getReplacement() {
            char[] temp = {
                    'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
                    'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z',
                    'X', 'C', 'V', 'B', 'N', 'M'};
            return temp;
        }
    };

    //点击事件
    public void onBkClick(View view) {
        // Dispatches clicks by view id; query, OCR, date, coach and type pickers, clear and back
        // all route through here.
        switch (view.getId()) {
            case R.id.img_idNo_clear:
                tvIdNo.setText("");
                break;
            case R.id.img_idType:
            case R.id.tv_idType:
                // The type shown before the picker opens is captured so the item callback can tell
                // whether the user actually changed it.
                final String strChoose = tvIdType.getText().toString();
                showDialog("请选择证件类型", mTypeNameList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvIdType.setText(mTypeNameList.get(position));
                        String idStr = tvIdType.getText().toString();
                        // Changing the type invalidates any OCR-filled number, so the screen
                        // returns to manual mode with coach and seat visible again.
                        if (!TextUtils.equals(strChoose, idStr)) {
                            checkSourceType = 1;
                            resetSeatView(View.VISIBLE);

                        }
                        // These six name fragments are the same ones the OCR branch below maps to
                        // scan codes, so the icon appears only when a scan can start.
                        if (idStr.contains("二代") || idStr.contains("外留") || idStr.contains("临时")
                                || idStr.contains("护照") || idStr.contains("港内") || idStr.contains("台内")) {
                            imgOcr.setVisibility(View.VISIBLE);
                        } else {
                            imgOcr.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.btn_query:
                // Results are cleared first, so a failed check or query never leaves the previous
                // passenger's tickets on screen.
                mCheckAdapter.setDatas(new ArrayList<Object>(),"manu");

                if (TextUtils.isEmpty(tvIdNo.getText())) {
                    MessageDialog.show(this, "提示", "请输入证件号后再点击查询");
                    return;
                }
                if (TextUtils.isEmpty(tvIdType.getText())) {
                    MessageDialog.show(this, "提示", "请选择证件类型后再点击查询");
                    return;
                }

                // The display name is converted to its type code, and the number is trimmed and
                // uppercased because mMethod only changes the display.
                queryTicket(StaticCode.getPaperIdByChooseName("" + tvIdType.getText()),
                        "" + tvIdNo.getText().toString().trim().toUpperCase());
                break;
            case R.id.img_ocr:
                if (TextUtils.isEmpty(tvIdType.getText())) {
                    MessageDialog.show(this, "提示", "证件类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etTrainCode.getText())) {
                    MessageDialog.show(this, "提示", "车次信息不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvTrianDate.getText())) {
                    MessageDialog.show(this, "提示", "乘车日期不能为空");
                    return;
                }
                // Clearing runs before isOcr is set, so the watcher sees an empty insert while
                // isOcr is false and resets to manual. The scan result then arrives while isOcr is
                // true and is not reset.
                tvIdNo.setText("");
                isOcr = true;
                // 二代, 临时 and 外留 share code 18; 护照 is 13, 港内 is 15 and 台内 is 10. Any other type
                // starts no scan, although isOcr is already set.
                if (tvIdType.getText().toString().contains("二代")
                        || tvIdType.getText().toString().contains("临时")
                        || tvIdType.getText().toString().contains("外留")) {
                    ocrScan(18);
                } else if (tvIdType.getText().toString().contains("护照")) {
                    ocrScan(13);
                } else if (tvIdType.getText().toString().contains("港内")) {
                    ocrScan(15);
                } else if (tvIdType.getText().toString().contains("台内")) {
                    ocrScan(10);
                }
                break;
            case R.id.img_trainDate:
            case R.id.tv_trianDate:
                setDate();
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_coachNo:
                // The coach picker lists Infos.waterCoachNos and writes the chosen entry as text,
                // which getEligibleData later compares to record coach numbers by exact text.
                showDialog("请选择车厢", Infos.waterCoachNos, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvCoachNo.setText(Infos.waterCoachNos.get(position));
                    }
                });
                break;
        }
    }


    public void ocrScan(int certype) {
        // The FormManager singleton is configured on every call, before recognize; code 18 uses
        // the mrzid.xml template and every other code uses mrz.xml.
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);
        String xmlname = "mrz.xml";
        if (certype == 18) {
            xmlname = "mrzid.xml";
        }

        FormManager.getInstance().recognize(xmlname, new FormDataCallBack() {

            @Override
            public void onCardDetected(List<Map<String, Object>> list) {
            }

            @Override
            public void onCardDetected(String message, Bitmap bitmap) {
                // Detections within 1000 ms of the last accepted one are dropped; for example, a
                // second frame 400 ms after the first is ignored, so a card held still triggers
                // one query.
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // The scan code is prefixed to the message, and the first two characters are
                // parsed back out. For example, code 13 with message M gives "13_M" and then 13.
                // This works because every code passed in has two digits.
                String icCard = certype + "_" + message;
                try {
                    int curcertype = Integer.parseInt(icCard.substring(0, 2));
                    String cardno;
                    if (curcertype == 13) {
                        cardno = DataUtil.getPassportsn(icCard);
                    } else if (curcertype == 15) {
                        cardno = DataUtil.getHKCardsn(icCard);
                    } else if (curcertype == 10) {
                        cardno = DataUtil.getTaiwanCardsn(icCard);
                    } else if (curcertype == 18) {
                        // Code 18 only strips the three-character "18_" prefix; the other codes
                        // hand the whole prefixed string to their DataUtil parser.
                        cardno = icCard.substring(3);
                    } else {
                        cardno = icCard;
                    }
                    // A parser result of the text "null" in either case counts as no number read,
                    // and no query starts.
                    if (!cardno.equals("null") && !cardno.equals("NULL")) {
                        // setText must run while isOcr is still true, so the watcher keeps OCR
                        // mode. After that, mode 2 is set, coach and seat are cleared and hidden,
                        // and isOcr is turned off.
                        tvIdNo.setText(cardno);
                        checkSourceType = 2;
                        tvCoachNo.setText("");
                        etSeatNo.setText("");
                        resetSeatView(View.GONE);
                        isOcr = false;
                        // The OCR code is turned into a passenger ID type code for the query, in
                        // place of the type chosen on screen.
                        String idType = DataUtil.getOCR_IdType(curcertype + "");
                        queryTicket(idType, cardno);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCameraDenied() {

            }
        }, this);

    }

    /**
     * Time of the last accepted OCR detection, used for the one-second debounce; 0 lets the first
     * detection through.
     */
    private long mOldTime = 0;

    //本地和后台电子票
    private void queryEticketInfo(String idNo) {

        // Must run on the main thread, because it reads views and updates the adapter; the online
        // callers reach it through handler or runOnUiThread.
        if (TextUtils.isEmpty(tvIdType.getText())) {
            return;
        }
        // Local e-tickets are looked up by the type's display text (not its code), the number, and
        // the train date with dashes removed.
        List<EticketBean> list = DBUtil.queryEticketLists(tvIdType.getText().toString(), idNo,
                tvTrianDate.getText().toString().replace("-", ""));
        if (list.isEmpty()) {
            //在线查验
            queryEticketOnline(idNo);
        } else {
            // 本地查验
            List<Object> dataList = getEligibleData(new ArrayList<Object>(list), 2);
            // Local tickets that match are shown at once; if none exist or all are filtered out,
            // the online command 14 query is tried instead.
            if (dataList.size() > 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mCheckAdapter.setDatas(dataList, "manu");
            } else {
                queryEticketOnline(idNo);
            }
        }
    }


    /**
     * 查询旅客信息
     *
     * @param type  证件类型
     * @param idNo  证件号
     */
    private void queryTicket(String type, final String idNo) {

        // Runs on the main thread from the query button or the OCR callback; every check below
        // returns before the progress dialog is shown.
        LogUtil.d("ManualCheckActivity", "核验来源是：" + checkSourceType);

        // The dialog is created even if validation then fails; it is only shown further down,
        // after all checks pass.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }

        // This repeats the onBkClick checks, because the OCR path calls this method directly.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(idNo)) {
            MessageDialog.show(this, "提示", "请检查证件类型和证件号是否为空");
            return;
        }
        if (TextUtils.isEmpty(etTrainCode.getText())) {
            MessageDialog.show(this, "提示", "车次信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvTrianDate.getText())) {
            MessageDialog.show(this, "提示", "乘车日期不能为空");
            return;
        }

        // Only manual lookups need coach and seat. The seat text must have 2 to 4 characters, so
        // "12A" passes and "5" is rejected before getEligibleData strips its last character.
        if (checkSourceType == 1) {
            if (TextUtils.isEmpty(tvCoachNo.getText()) || TextUtils.isEmpty(etSeatNo.getText())) {
                MessageDialog.show(this, "提示", "手输证件号码查询，车厢和席位不能为空");
                return;
            }
            int seatLength = etSeatNo.getText().toString().length();
            if (seatLength < 2 || seatLength > 4) {
                MessageDialog.show(this, "提示", "席位长度有误，请重新输入");
                return;
            }

        }

        // From here on, each path must end by dismissing the dialog, either directly or through
        // the handler or a runOnUiThread error branch.
        dialog.show();
        final String tempId = idNo.trim().toUpperCase();
        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            // Local passenger records are searched by type code, uppercased number and train date
            // without dashes; a null or empty result falls through to online command 15.
            List<ZcPsrBean> list = DBUtil.queryPsrIdAndType(type, tempId, tvTrianDate.getText().toString().replace("-", "").trim());
            if (list == null || list.isEmpty()) {
                //在线查验
                queryPsrOnline(type, tempId);
            } else {
                //本地查验
                List<Object> dataList = getEligibleData(new ArrayList<Object>(list), 1);
                // Local records exist but none match the entered coach and seat, so the online
                // source is asked instead of showing nothing.
                if (dataList.isEmpty()) {
                    queryPsrOnline(type, tempId);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mCheckAdapter.setDatas(dataList, "manu");
                }
            }

        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            queryEticketInfo(tempId);
        }
    }


    /**
     * Created on the main thread, so it runs there and may touch views. what 0 carries the command
     * 15 passenger result, and what 1 carries the command 14 e-ticket result.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The dialog is dismissed before parsing; if parsing falls through to
                    // queryEticketInfo, it goes on without a visible dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //解析在线旅客信息
                    parseOnlinePsrData(msg);
                    break;
                case 1: {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //解析在线电子票信息
                    parseOnlineRealName(msg);
                }
                break;
            }
        }
    };

    /***
     * 解析实名制
     *
     * @param msg
     */
    private void parseOnlineRealName(Message msg) {
        try {
            //解析报文
            String jsonBody = msg.getData().getString("value");
            // The "value" string has the form "retcode---body", built in queryEticketOnline.
            if (jsonBody == null) {
                return;
            }

            // Cutting from the first "[" removes the "0---" prefix and leaves the JSON array. If
            // there is no "[", substring throws, the catch prints it, and the list stays as
            // onBkClick cleared it.
            JSONArray jsonArray = JSON.parseArray(jsonBody.substring(jsonBody.indexOf("[")));
            if (jsonArray.size() > 0) {
                List<RealNameTicketInfoBean> realNameTicketInfoBeanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    String js = jsonArray.getString(i);
                    RealNameTicketInfoBean realNameTicketInfoBean = JSON.parseObject(js, RealNameTicketInfoBean.class);
                    // Keeps only tickets whose ID type code and train code match the current
                    // screen fields, uppercasing the train code the same way as the query.
                    if (TextUtils.equals(realNameTicketInfoBean.getId_type(), StaticCode.getPaperIdByChooseName(tvIdType.getText().toString()))
                            && TextUtils.equals(realNameTicketInfoBean.getTrain_code(), etTrainCode.getText().toString().trim().toUpperCase())) {
                        realNameTicketInfoBeanList.add(realNameTicketInfoBean);
                    }
                }
                if (realNameTicketInfoBeanList.size() > 0) {
                    // Coach and seat filtering comes after the type and train match; if it removes
                    // everything, the not-found message is still shown.
                    List<Object> dataList = getEligibleData(new ArrayList<>(realNameTicketInfoBeanList), 3);
                    mCheckAdapter.setDatas(dataList, "manu");
                    if (dataList.isEmpty()) {
                        MessageDialog.show(this, "未查到该证件购票信息", "请检查查询信息是否正确");
                    }
                } else {
                    MessageDialog.show(this, "未查到该证件购票信息", "请检查查询信息是否正确");
                    mCheckAdapter.setDatas(new ArrayList<>(), "manu");
                }
            } else {
                MessageDialog.show(this, "未查到该证件购票信息", "请检查查询信息是否正确");
                mCheckAdapter.setDatas(new ArrayList<>(), "manu");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析在线查询旅客信息,数据封装成页面
     *
     * @param msg
     */
    private void parseOnlinePsrData(Message msg) {
        try {
            //解析报文
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            // The JSON list sent by queryPsrOnline; Gson returns null for null input, and the size
            // check below handles that case.
            String lxrcxEntity = bundle.getString("ZcPsr");

            List<ZcPsrBean> zcPsrBeenList = new Gson().fromJson(lxrcxEntity, new
                    TypeToken<List<ZcPsrBean>>() {
                    }.getType());
            if (zcPsrBeenList != null && zcPsrBeenList.size() > 0) {
                List<ZcPsrBean> zcPsrBeans = new ArrayList<>(zcPsrBeenList);
                // o1 and o2 are swapped into z2 and z1. When only o2 is on the login user's train
                // the result is 1, which puts o1 after it. So records on the user's train come
                // first, and the stable sort keeps the others in order.
                Collections.sort(zcPsrBeans, new Comparator<Object>() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof ZcPsrBean && o2 instanceof ZcPsrBean) {
                            ZcPsrBean z1 = (ZcPsrBean) o2;
                            ZcPsrBean z2 = (ZcPsrBean) o1;

                            if (z1.getTrainNo().compareTo(mLoginUser.getTrainNo()) == 0
                                    && z2.getTrainNo().compareTo(mLoginUser.getTrainNo()) == 0) {
                                return 0;
                            } else if (z1.getTrainNo().compareTo(mLoginUser.getTrainNo()) == 0
                                    && z2.getTrainNo().compareTo(mLoginUser.getTrainNo()) != 0) {
                                return 1;
                            } else if (z1.getTrainNo().compareTo(mLoginUser.getTrainNo()) != 0
                                    && z2.getTrainNo().compareTo(mLoginUser.getTrainNo()) == 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                });
                // When nothing passes the filter, the e-ticket chain is tried with the ID field's
                // current text, which also holds the OCR number in OCR mode.
                List<Object> dataList = getEligibleData(new ArrayList<>(zcPsrBeans), 1);
                if (dataList.isEmpty()) {
                    queryEticketInfo(tvIdNo.getText().toString().trim().toUpperCase());
                } else {
                    mCheckAdapter.setDatas(dataList, "manu");
                }
            } else {
                queryEticketInfo(tvIdNo.getText().toString().trim().toUpperCase());
            }
        } catch (Exception e) {
            // The dialog was already dismissed by the handler, so only the error message is shown.
            MessageDialog.show(this, "提示", e.getMessage());
        }
    }

    /**
     * 筛选合适的数据
     *
     * @param objects
     * @param type 1-旅客信息，2-电子票，3-实名制
     * @return
     */
    private List<Object> getEligibleData(List<Object> objects, int type) {
        // Type must match the element class of the list: 1 with ZcPsrBean, 2 with EticketBean, 3
        // with RealNameTicketInfoBean, because each branch casts without checking.
        List<Object> list = new ArrayList<>();
        String seatNo;
        if (checkSourceType == 1) {//手动查询
            //席位前面补零
            seatNo = etSeatNo.getText().toString();
            LogUtil.d("ManualCheckActivity", "席位格式化前：" + seatNo);
            // A seat text containing 无座 becomes "3010"; after the last character is stripped this
            // gives 301, which falls into the above-300 branch below.
            if (seatNo.contains("无座")) {
                seatNo = "3010";
            }
            //把席位最后一位的字母去掉，留下数字
            seatNo = seatNo.substring(0, seatNo.length() - 1)
                    .replaceAll("[^0-9\\s]", "");
            // Input with no digits before its last character, such as "AB" becoming an empty
            // string, returns an empty list, so the caller moves on to its next source.
            if (seatNo.trim().isEmpty()) {
                return list;
            }
            // Pads to three digits: "12A" becomes "12", then 12, then "012"; "0012" becomes "001",
            // then 1, then "001".
            int seatNumber = Integer.parseInt(seatNo);
            seatNo = String.format("%03d", seatNumber);
            LogUtil.d("ManualCheckActivity", "席位格式化后：" + seatNo);
            for (int i = 0; i < objects.size(); i++) {
                if (type == 1) {
                    ZcPsrBean zcPsrBean = (ZcPsrBean) objects.get(i);
                    // Coach numbers are compared as exact text, so a picked "03" does not match a
                    // record coach of "3".
                    if (TextUtils.equals(zcPsrBean.getCoachNo(), tvCoachNo.getText().toString().trim())) {
                        try {
                            // When the input is above 300, any record whose first three seat
                            // digits also exceed 300 matches, whatever its exact number. Otherwise
                            // the record's first three seat characters must equal the padded
                            // input.
                            if (Integer.parseInt(seatNo) > 300) {
                                //该班次无座，或有座-->无座
                                if (Integer.parseInt(zcPsrBean.getSeatNo().substring(0, 3)) > 300) {
                                    list.add(objects.get(i));
                                }
                            } else {
                                //判断车厢,席位相同，添加
                                if (TextUtils.equals(zcPsrBean.getSeatNo().substring(0, 3), seatNo)) {
                                    LogUtil.d("ManualCheckActivity", "psr席位：" + zcPsrBean.getSeatNo().substring(0, 3) + "" +
                                            "输入席位：" + seatNo);
                                    list.add(objects.get(i));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 2) {
                    EticketBean eticketBean = (EticketBean) objects.get(i);
                    if (TextUtils.equals(eticketBean.getCoachNo(), tvCoachNo.getText().toString().trim())) {
                        //判断车厢,席位相同，添加
                        try {
                            if (Integer.parseInt(seatNo) > 300) {
                                //该班次无座，或有座-->无座
                                if (Integer.parseInt(eticketBean.getSeatNo().substring(0, 3)) > 300) {
                                    list.add(objects.get(i));
                                }
                            } else {
                                //判断车厢,席位相同，添加
                                if (TextUtils.equals(eticketBean.getSeatNo().substring(0, 3), seatNo.substring(0, 3))) {
                                    LogUtil.d("ManualCheckActivity", "eticket席位：" + eticketBean.getSeatNo().substring(0, 3) + "" +
                                            "输入席位：" + seatNo);
                                    list.add(objects.get(i));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 3) {
                    RealNameTicketInfoBean realNameTicketInfoBean = (RealNameTicketInfoBean) objects.get(i);
                    if (TextUtils.equals(realNameTicketInfoBean.getCoach_no(), tvCoachNo.getText().toString().trim())) {
                        //判断车厢,席位相同，添加
                        try {
                            if (Integer.parseInt(seatNo) > 300) {
                                //该班次无座，或有座-->无座
                                if (Integer.parseInt(realNameTicketInfoBean.getSeat_no().substring(0, 3)) > 300) {
                                    list.add(objects.get(i));
                                }
                            } else {
                                //判断车厢,席位相同，添加
                                if (TextUtils.equals(realNameTicketInfoBean.getSeat_no().substring(0, 3), seatNo)) {
                                    LogUtil.d("ManualCheckActivity", "realName席位：" + realNameTicketInfoBean.getSeat_no().substring
                                            (0, 3) + "" +
                                            "输入席位：" + seatNo);
                                    list.add(objects.get(i));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // OCR lookups do no coach or seat filtering; every record from the source is returned.
            list.addAll(objects);
        }
        return list;
    }

    /**
     * 在线查询
     * 14 查询电子票信息
     */
    private void queryEticketOnline(final String idNo) {
        //类型	证件号码	起始日期	终止日期	000

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                //获取当前时间  格式为：YYYYMMDD
                Date date = new Date();
                // The current date is only printed; the query itself uses the train date from the
                // screen.
                String dateNowStr = DateHelper.getStringByDate("yyyyMMdd", date);
                System.out.print("当前时间：" + dateNowStr);
                RpcResponse apiResponse = new RpcResponse();
                try {
                    String trainDate = tvTrianDate.getText().toString().replaceAll("-", "").trim();
                    // Command 14 takes tab-separated fields, built from the number and the
                    // screen's train date with dashes removed, ending in "000".
                    String sqlParam = "1\t" + idNo + "\t" + trainDate + trainDate + "\t" + "000";

                    ZcService zcService = new ZcService();
                    apiResponse = zcService.univers_command_query(14, sqlParam, "14", "V2.002.00");

                } catch (RpcException e) {
                    apiResponse.setErrorMsg(e.getMessage());
                    // An exception code of 0 is replaced with -1, so a caught failure never reads
                    // as retcode 0 and never takes the success branch.
                    apiResponse.setRetcode(Integer.parseInt(e.getCode()) != 0 ? Integer.parseInt(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    apiResponse.setErrorMsg(exceptionMsg.getMessage());
                    apiResponse.setRetcode(Integer.parseInt(exceptionMsg.getCode()) != 0 ? Integer.parseInt(exceptionMsg.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResponse.setErrorMsg(e.getMessage());
                    apiResponse.setRetcode(-1);
                }
                // On success the response body is joined as "0---body"; parseOnlineRealName later
                // removes this prefix by searching for "[".
                String value = apiResponse.getRetcode() == 0 ? (apiResponse.getRetcode() + "---" + apiResponse.getResponseBody().toString()) : (apiResponse.getRetcode() + "---" + apiResponse.getErrorMsg());
                if (apiResponse.getRetcode() == 0) {
                    Message msg = new Message();
                    Bundle b = new Bundle();// 存放数据
                    b.putString("value", value);
                    b.putString("idno", idNo);
                    msg.setData(b);
                    msg.what = 1;
                    handler.sendMessage(msg); // 向Handler发送消息
                } else {
                    // Failures show the error message on the main thread and end the chain there,
                    // with no further fallback.
                    final RpcResponse resFinal = apiResponse;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(ManualCheckActivity.this, "查询失败", resFinal.getErrorMsg());

                        }
                    });

                }
            }
        });
    }


    /**
     * 在线查询
     * 15 查询单个乘客信息
     */
    private void queryPsrOnline(final String idType, final String idNo) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parameter string comes from getQueryParam, which reads the train code
                    // and date views from this worker thread.
                    String sqlParam = getQueryParam(idType,idNo);
                    RpcResponse apiResponse = new ZcService().univers_command_query(15, sqlParam, "0", "V2.002.00");
                    if (apiResponse.getRetcode() == 0) {
                        // A successful reply whose body contains "没有查到" counts as no passenger and
                        // moves to the e-ticket chain on the main thread, with the dialog still
                        // shown.
                        if (apiResponse.getResponseBody().toString().contains("没有查到")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    queryEticketInfo(idNo);
                                }
                            });
                            return;
                        }
                        // what 0 sends the raw JSON list to parseOnlinePsrData under the key
                        // "ZcPsr".
                        Message msg = Message.obtain();// 从消息池获取消息实例
                        Bundle b = new Bundle();// 存放数据
                        b.putString("ZcPsr", apiResponse.getResponseBody().toString());
                        b.putString("idno", idNo);

                        msg.setData(b);
                        msg.what = 0;
                        handler.sendMessage(msg); // 向Handler发送消息
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                MessageDialog.show(ManualCheckActivity.this, "查询失败", apiResponse.getErrorMsg());

                            }
                        });

                    }
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(ManualCheckActivity.this, "查询失败", e.getMessage());
                        }
                    });
                }

            }
        });
    }

    /**
     * 获取查询参数
     *
     * @param idType
     * @param idNo
     * @return
     */
    private String getQueryParam(String idType, String idNo) {
        // Builds sixteen tab-separated fields: 0, type, number, empty, uppercased train code, two
        // empties, the train date twice, four empties, 0, 0, then ZcPsrUtils.PSR_OPERATER_MSG;
        // field order is positional.
        String trainDate = tvTrianDate.getText().toString().replace("-", "").trim();
        return "0\t"
                + idType
                + "\t"
                + idNo
                + "\t\t"
                + etTrainCode.getText().toString().trim()
                .toUpperCase()
                + "\t\t\t" + trainDate + "\t" + trainDate + "\t\t\t\t\t0\t0\t"
                + ZcPsrUtils.PSR_OPERATER_MSG;
    }


    /**
     * 证件隐藏检票核验弹窗
     *
     * @param psrBean
     */
    private void showIdHideCheckDialog(ZcPsrBean psrBean) {
        // The record is captured by the confirm listener, which compares against its full ID
        // number.
        if (psrBean == null) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View v = View.inflate(this, R.layout.id_hide_check, null);
        // These local views shadow the activity fields of the same names, so inside this method
        // tvIdType and tvIdNo refer to the dialog, not the screen.
        final EditText etHideNo = (EditText) v.findViewById(R.id.et_hideNo);
        TextView tvIdType = (TextView) v.findViewById(R.id.tv_idType);
        TextView tvIdNo = (TextView) v.findViewById(R.id.tv_idNo);
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes on every confirm; an empty entry or a mismatch then does
                // nothing, with no message.
                alertDialog.dismiss();
                //拼接证件号码，与查询结果相同就检票
                if (TextUtils.isEmpty(etHideNo.getText()) || TextUtils.isEmpty(tvIdNo.getText())) {
                    return;
                }
                String idNo = etHideNo.getText().toString();
                // The typed text replaces the first asterisk and all other asterisks are removed.
                // For example, a masked "12**56" with input "34" becomes "123456", which must
                // equal the record's ID exactly.
                String newIdNo = tvIdNo.getText().toString().replaceFirst("\\*", idNo).replaceAll("\\*", "");

                if (TextUtils.equals(newIdNo, psrBean.getIDNumber())) {
                    RegisterUtils.insertPsrCheckBean(psrBean, ManualCheckActivity.this,
                            "C", "manu");
                }

            }
        });
        // Not cancelable, so only the two buttons can close it.
        alertDialog.setCancelable(false);

        tvIdType.setText(StaticCode.getPaperDisplayNameById(psrBean.getIDType()));
        // DataUtil.getDisplayID produces the masked number whose asterisks the confirm step fills
        // in.
        String hideNO = DataUtil.getDisplayID(psrBean.getIDNumber());
        tvIdNo.setText(hideNO);

        alertDialog.setView(v);
        alertDialog.show();
    }

    /**
     * 弹窗
     *
     * @param title   提示标题
     * @param list    显示内容
     * @param itemListener 条目点击事件
     */
    public void showDialog(String title, ArrayList<String> list, AdapterView.OnItemClickListener itemListener) {

        // Each string is wrapped in a one-entry map under "text1", which the SimpleAdapter binds
        // to R.id.text1.
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> itemMap = new HashMap<String, String>();
            itemMap.put("text1", "" + list.get(i));
            datas.add(itemMap);
        }

        // A null title is shown as an empty string instead.
        if (title == null)
            title = "";

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .create();

        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        // The dialog is shown before its views are wired up; the list and close button are
        // connected right after.
        dialog.show();
        //初始化控件
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton close1 = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);

        SimpleAdapter sima = new SimpleAdapter(this, datas, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText(title);
        //关闭弹出框
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //设置条目
        lv.setAdapter(sima);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before the dialog closes, so it can still use the
                // clicked position; a null listener just closes the dialog.
                if (itemListener != null)
                    itemListener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
    }

    //设置日期
    private void setDate() {

        Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The earliest selectable day is fixed here; the latest is five days after today, and
        // today is selected by default.
        calendar.set(2018, 0, 1);//设置最小时间;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);//将设置的时间设置给DatePicker;

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        // Calendar is lenient, so adding 5 to the day of year near year end rolls over into the
        // next year.
        selectedDate.set(Calendar.DAY_OF_YEAR, selectedDate.get(Calendar.DAY_OF_YEAR) + 5);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Written as yyyy-MM-dd for display; every query strips the dashes before use.
                String sDate = sdf.format(date);
                tvTrianDate.setText(sDate);
            }

        })
                .setRangDate(calendar, selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(calendar1)// 默认选中当前日期
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Coach and seat inputs and their titles always change together: visible for manual lookups
     * and gone after an OCR read.
     */
    private void resetSeatView(int visibility) {
        etSeatNo.setVisibility(visibility);
        tvCoachNo.setVisibility(visibility);
        tvSeatNoTitle.setVisibility(visibility);
        tvCoachNoTitle.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind releases the ButterKnife bindings; shutdown stops new tasks but lets a query
        // already running finish.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mExecutorService.shutdown();
    }
}
