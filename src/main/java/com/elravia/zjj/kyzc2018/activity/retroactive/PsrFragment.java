/*
 * Runs an on-board re-sign (补签) screen for e-tickets: the user enters a train code, a date, an ID
 * type and an ID number, or scans the ID by OCR, and the fragment queries matching passenger
 * tickets over RPC so one can be picked and re-signed to the current train. Queries and re-sign
 * calls run on plain background threads and report back through the shared handler, where message
 * codes 1 and 2 carry query results and 3 and 4 carry re-sign outcomes. checkSourceType records
 * where the ID came from: 1 means manual entry, which adds coach/seat or station filters, and 2
 * means OCR or an event. A picked ticket goes through a detail popup and a confirm dialog, then a
 * local check record and a lookup call, and last the ticket-change call, whose success reruns the
 * query.
 */
package com.elravia.zjj.kyzc2018.activity.retroactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.adapter.PsrInfoAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.domain.TicketOrderInfo;
import com.elravia.zjj.kyzc2018.event.DateEvent;
import com.elravia.zjj.kyzc2018.event.IDNoEvent;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PassengerInfoUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state is spread across callbacks: dates, checkSourceType, isOcr and ticket are written by
 * UI handlers and read later when a query or re-sign starts, so each must be set before the call
 * that reads it.
 */
public class PsrFragment extends BaseFragment {

    /**
     * Coach and seat inputs, shown only in manual mode while the first query mode is selected;
     * always toggled together with stationLayout so that at most one filter row is visible.
     */
    @BindView(R.id.fl_seat_nos)
    FlexboxLayout seatLayout;
    @BindView(R.id.fl_station)
    FlexboxLayout stationLayout;
    /**
     * Query mode row; it becomes INVISIBLE rather than GONE once the ID came from a scan or event,
     * so it keeps its space in the layout.
     */
    @BindView(R.id.fl_equery_mode)
    FlexboxLayout equeryModeLayout;
    private List<Object> lists = new ArrayList<>();
    private AdapterRvMain adapter = null;
    /**
     * ID type code passed to buqian_query by the OCR path in place of the code of the selected
     * type.
     */
    private String certificateID = "1";
    /**
     * Progress dialog created once by buqian_query and reused; the handler dismisses it on every
     * message it receives.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Created on the thread that constructs the fragment, normally the main thread, so
     * handleMessage runs there and may touch views; worker threads in buqian_query and
     * buqian_record post their results to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the view is gone are dropped, since every case below
            // touches bound views.
            if (getView() == null) return;
            if (dialog != null) dialog.dismiss();
            switch (msg.what) {
                case 1: {
                    // Case 1 carries the raw response body, which is parsed as a JSON array of
                    // passenger records.
                    String s = msg.getData().getString("value");
                    JsonArray array = new JsonParser().parse(s).getAsJsonArray();
                    Gson gson = new Gson();
                    zcPsrBeanList = new ArrayList<>();
                    // Elements that Gson maps to null are skipped, so the list holds only real
                    // beans.
                    for (JsonElement student : array) {
                        ZcPsrBean bean = gson.fromJson(student, ZcPsrBean.class);
                        if (bean != null) {
                            zcPsrBeanList.add(bean);
                        }
                    }

                    // In manual mode the server result is narrowed locally by the coach, seat,
                    // stations and query mode shown on screen; results for type 2 are displayed as
                    // returned.
                    if (checkSourceType == 1) {
                        List<ZcPsrBean> mList = DataUtil.getEligibleData(new ArrayList<>(zcPsrBeanList), 1, checkSourceType, tvCoachNo.getText().toString(), etSeatNo.getText().toString(), tvBoardStation.getText().toString(), tvArrStation.getText().toString(), StaticCode.getEQueryModeCode(tvQueryEticketMode.getText().toString()));
                        // Cleared only after the filter received its own copy, then refilled, so
                        // the adapter and the item-click handler keep sharing this same list
                        // instance.
                        zcPsrBeanList.clear();
                        // When nothing passes the filter the empty list is shown with the same
                        // not-found toast as case 2.
                        if (mList.isEmpty()) {
                            ticketOrderInfo = new ArrayList<>();
                            informationAdapter.setData(zcPsrBeanList);
                            Toast.makeText(context, "查询失败，暂无记录！", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < mList.size(); i++) {
                                zcPsrBeanList.add(mList.get(i));
                            }
                            informationAdapter.setData(zcPsrBeanList);
                        }
                    } else {
                        informationAdapter.setData(zcPsrBeanList);
                    }
                }
                break;
                // Case 2 covers a not-found body or any failed call; the list is reset to empty.
                case 2: {
                    zcPsrBeanList = new ArrayList<>();
                    informationAdapter.setData(zcPsrBeanList);
                    Toast.makeText(context, "查询失败，暂无记录！", Toast.LENGTH_SHORT).show();
                }
                break;
                // Case 3 means ticket_change succeeded; the detail popup is closed if it was ever
                // created and the query reruns with the current form so the list shows the new
                // ticket state.
                case 3: {
                    if (popupView != null) {
                        Toast.makeText(context, "电子客票车上补签成功！", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        String idCard = edCard.getText().toString().trim().toUpperCase();
                        String trainNo = tvTrainCode.getText().toString().trim();
                        // Cleared before requerying so a stale row can't be picked while the new
                        // query runs.
                        zcPsrBeanList.clear();
                        buqian_query(trainNo, dates, StaticCode.getPaperIdByName(edType.getText().toString()), idCard);
                    }
                }
                break;
                case 4: {
                    // Value is the retcode---message string built in buqian_record.
                    String s = msg.getData().getString("value");
                    // Either of these codes in the text replaces the toast with a fixed
                    // already-re-signed message; every other failure shows the raw string.
                    if (s.contains("-26003") || s.contains("-26004")) {
                        s = "该车票已经进行过补签操作";
                    }
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };
    /**
     * Logged-in user loaded in onCreateView; supplies the current train code, train number, start
     * date, name and user number for the re-sign, and must be loaded before init runs.
     */
    private User loginUser = null;
    /**
     * 1 for manually entered IDs, which turns on the coach/seat or station checks and the local
     * filter; 2 after an OCR scan or IDNoEvent, which skips both.
     */
    private int checkSourceType = 1;
    /**
     * True while a scan or event is about to write the ID field, so the text watcher doesn't
     * switch back to manual mode on that write.
     */
    private boolean isOcr = false;
    /**
     * Time of the last accepted OCR result; starts at 0 so the first result always passes the
     * one-second debounce.
     */
    private long mOldTime = 0;
    private ArrayList<String> mTypeNameList;
    private ArrayList<String> eticketQueryModes = new ArrayList<>();
    private List<CertificateBean> passengerIDTypeList;
    private ArrayList<String> stations = new ArrayList<String>();
    /**
     * Passenger row picked from the list; read by the popup, its confirm button and
     * showConfirmDialog.
     */
    private ZcPsrBean ticket;
    private View popupView;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    @BindView(R.id.lv_results)
    ListView lvResults;
    @BindView(R.id.eticket_query_traindate)
    TextView tvDate;
    @BindView(R.id.et_trainCode)
    EditText tvTrainCode;
    @BindView(R.id.eticket_query_idtype)
    TextView edType;
    @BindView(R.id.et_idNo)
    EditText edCard;
    @BindView(R.id.img_idNo_clear)
    ImageView imgIdClear;
    @BindView(R.id.btn_eticket_query)
    Button btnRetr;
    @BindView(R.id.img_ocr)
    ImageView imgOcr;
    @BindView(R.id.tv_coachNo)
    TextView tvCoachNo;
    @BindView(R.id.et_seat_no)
    EditText etSeatNo;
    @BindView(R.id.tv_boardStation)
    TextView tvBoardStation;
    @BindView(R.id.tv_arrStation)
    TextView tvArrStation;
    @BindView(R.id.tv_queryEticketMode)
    TextView tvQueryEticketMode;
    private List<TicketOrderInfo> ticketOrderInfo;
    /**
     * Train date as yyyyMMdd without dashes, handed to buqian_query; kept in step with tvDate by
     * init and getEvent.
     */
    private String dates;
    /**
     * Current result rows; the adapter is given this list and an item click indexes into it, so it
     * must match what is displayed.
     */
    private List<ZcPsrBean> zcPsrBeanList;
    private PsrInfoAdapter informationAdapter;
    private Unbinder bind;
    private Context context;
    /**
     * Displays lowercase letters as uppercase; this alters only how the text looks while the
     * stored text keeps its case, which is why every read of the train code or ID number calls
     * toUpperCase.
     */
    ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {

        @Override
        protected char[] getOriginal() {
            return new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h',
                    'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'};
        }

        @Override
        protected char[] getReplacement() {
            return new char[]{'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H',
                    'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
        }
    };

    /**
     * Order matters here: views must be bound before init reads them, and loginUser must be loaded
     * before init copies its train code into the field. EventBus registration pairs with the
     * unregister in onDestroy; the OCR engine needs an Activity, so this fragment must be attached
     * to one.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_realname_bq, container, false);
        bind = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        context = getContext();
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        EngineManager.getInstance().initEngine((Activity) context);
        init();
        return inflate;
    }

    /**
     * Fills pickers and form defaults: stations from the local stop-time table, ID type names from
     * the values of Infos.passengerIDTypeMap, query mode names, today's date, the default ID type
     * and the logged-in train code, then wires the ID watcher and the result list.
     */
    private void init() {
        stations.clear();
        List<StopTimeBean> list = DBUtil.queryAllStopTimes();
        // A null stop-time list leaves both station pickers empty.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                stations.add(list.get(i).getStationName());
            }
        }
        mTypeNameList = new ArrayList<>();
        // Names are taken from the map values in its key iteration order, so the picker follows
        // that order.
        for (String key : Infos.passengerIDTypeMap.keySet()) {
            mTypeNameList.add(Infos.passengerIDTypeMap.get(key) + "");
        }
        // The text of the first query mode resource is the default and is the value every
        // seat/station visibility check compares against.
        eticketQueryModes = StaticCode.getAllQueryModeName();
        tvQueryEticketMode.setText(getResources().getString(R.string.query_eticket_mode1));
        Date date = new Date(System.currentTimeMillis());
        // The date shown in tvDate keeps the yyyy-MM-dd form while dates holds the same eight
        // digits with the dashes removed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(date);
        tvDate.setText(s);
        dates = s.replace("-", "");
        // edType holds a display name; StaticCode.getPaperIdByName turns it into a type code
        // whenever a query is built.
        edType.setText("二代");
        tvTrainCode.setEnabled(true);
        tvTrainCode.setTransformationMethod(mMethod);
        edCard.setTransformationMethod(mMethod);
        // Keeps the filter rows in step with edits to the ID field and shows the clear button only
        // while the field has text.
        edCard.addTextChangedListener(new TextWatcher() {
            //在改变输入框的字符之前回调的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing or typing a single character always returns to manual mode and shows
                // the seat row for the first query mode, otherwise the station row.
                if (after <= 1) {
                    equeryModeLayout.setVisibility(View.VISIBLE);
                    checkSourceType = 1;
                    if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                        seatLayout.setVisibility(View.VISIBLE);
                        stationLayout.setVisibility(View.GONE);
                    } else {
                        seatLayout.setVisibility(View.GONE);
                        stationLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!isOcr) {
                    checkSourceType = 1;
                    equeryModeLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                        seatLayout.setVisibility(View.VISIBLE);
                        stationLayout.setVisibility(View.GONE);
                    } else {
                        seatLayout.setVisibility(View.GONE);
                        stationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            //在改变输入框的字符的时候回调的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged and afterTextChanged apply the same rule, so the clear button
                // tracks emptiness after every edit.
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }

            //在改变输入框的字符的之后回调的方法
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Prefills the logged-in train code; the field stays editable for querying another train.
        tvTrainCode.setText(loginUser.getTrainCode());
        informationAdapter = new PsrInfoAdapter(context);
        lvResults.setAdapter(informationAdapter);
        // A tap makes that row the current ticket and opens its detail popup anchored to the query
        // button.
        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ticket = zcPsrBeanList.get(position);
                changeIcon(btnRetr);
            }
        });
        // An idno argument passed when the fragment was created prefills the ID field.
        if (getArguments() != null) {
            String idno = getArguments().getString("idno");
            edCard.setText(idno + "");
        }
    }

    /**
     * Tear-down runs in a fixed order: pending handler messages first, then the progress dialog,
     * then the view unbinding and the EventBus unregister.
     */
    @Subscribe
    @Override
    public void onDestroy() {
        // Removing queued messages first keeps a late query or re-sign result from reaching views
        // that are about to be unbound.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
        if (bind != null)
            bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One ButterKnife handler for every form control, dispatched by view id.
     */
    @OnClick({R.id.btn_eticket_query, R.id.btn_retroactive, R.id.eticket_query_traindate, R.id.eticket_query_idtype, R.id.img_idNo_clear, R.id.img_ocr, R.id.fl_equery_mode, R.id.tv_boardStation, R.id.tv_arrStation, R.id.tv_coachNo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_eticket_query:
                // ID and train code are uppercased here because the transformation method changes
                // only how they are displayed.
                String s = edCard.getText().toString().trim().toUpperCase();
                buqian_query(tvTrainCode.getText().toString().trim().toUpperCase(), dates, StaticCode.getPaperIdByName(edType.getText().toString()), s);
                break;
            // Reopens the popup for the last picked ticket; with none picked the tap does nothing.
            case R.id.btn_retroactive:
                if (ticket != null)
                    changeIcon(btnRetr);
                break;
            case R.id.eticket_query_traindate://车次日期选择
                // The picked date is applied by getEvent when a DateEvent arrives.
                startActivityForResult(new Intent(context, CustomTileDimensionsActivity.class), 200);
                break;
            case R.id.eticket_query_idtype://类型选择
                // Type before the change, captured so the lambda can tell a real change from
                // picking the same type again.
                String idTypeTemp = edType.getText().toString();
                showDialog("请选择证件类型", mTypeNameList,
                        (parent, view, position, id) -> {
                            edType.setText(mTypeNameList.get(position));
                            String afterTypeName = edType.getText().toString();
                            // A changed type returns to manual mode and restores the filter row
                            // that matches the current query mode.
                            if (!TextUtils.equals(idTypeTemp, afterTypeName)) {
                                checkSourceType = 1;
                                equeryModeLayout.setVisibility(View.VISIBLE);
                                if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                                    seatLayout.setVisibility(View.VISIBLE);
                                    stationLayout.setVisibility(View.GONE);
                                } else {
                                    seatLayout.setVisibility(View.GONE);
                                    stationLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // The OCR icon is shown for exactly the six names that ocrScan maps to
                            // a card code below.
                            if (afterTypeName.contains("二代") || afterTypeName.contains("外留")
                                    || afterTypeName.contains("临时") || afterTypeName.contains("护照")
                                    || afterTypeName.contains("港内") || afterTypeName.contains("台内")) {
                                imgOcr.setVisibility(View.VISIBLE);
                            } else {
                                imgOcr.setVisibility(View.GONE);
                            }
                        }
                );
                break;
            case R.id.img_idNo_clear:
                edCard.setText("");
                break;
            case R.id.img_ocr:
                String idType = edType.getText().toString();
                // A scan needs type, train code and date filled in, because its result starts a
                // query at once.
                if (TextUtils.isEmpty(idType)) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "证件类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvTrainCode.getText().toString())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "车次信息不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "乘车日期不能为空");
                    return;
                }
                // The field is cleared before isOcr is set, so the watcher resets the form on the
                // clear but leaves the scanned text alone later.
                edCard.setText("");
                isOcr = true;
                // Type names map to card codes: these three use 18, 护照 uses 13, 港内 uses 15 and 台内
                // uses 10.
                if (idType.contains("二代") || idType.contains("临时") || idType.contains("外留")) {
                    ocrScan(18);
                } else if (idType.contains("护照")) {
                    ocrScan(13);
                } else if (idType.contains("港内")) {
                    ocrScan(15);
                } else if (idType.contains("台内")) {
                    ocrScan(10);
                }
                break;
            case R.id.fl_equery_mode:
                // Picking a mode only switches which filter row is visible; checkSourceType is
                // left as it is.
                showDialog("请选择查询方式", eticketQueryModes, (parent, view, position, id) -> {
                    String mode = eticketQueryModes.get(position);
                    tvQueryEticketMode.setText(mode);
                    if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), mode)) {
                        seatLayout.setVisibility(View.VISIBLE);
                        stationLayout.setVisibility(View.GONE);
                    } else {
                        seatLayout.setVisibility(View.GONE);
                        stationLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_boardStation:
                showDialog("请选择发站", stations, (parent, view, position, id) -> {
                    tvBoardStation.setText(stations.get(position));
                });
                break;
            case R.id.tv_arrStation:
                showDialog("请选择到站", stations, (parent, view, position, id) -> {
                    tvArrStation.setText(stations.get(position));
                });
                break;
            case R.id.tv_coachNo:
                // Coach numbers come from the fixed Infos.waterCoachNos list rather than the local
                // database.
                showDialog("请选择车厢", Infos.waterCoachNos, (parent, view, position, id) -> {
                    tvCoachNo.setText(Infos.waterCoachNos.get(position));
                });
                break;
        }
    }

    /**
     * Shows the detail popup for the current ticket anchored to v, so ticket must be non-null. The
     * window and its view are built once and reused, so each call rewrites every field and binds
     * both buttons again.
     */
    private void changeIcon(View v) {
        //实例化popupWindow
        if (popupWindow == null) {
            // Inflated only on the first call; later calls reuse this view and replace its
            // listeners.
            popupView = LinearLayout.inflate(context, R.layout.group_list, null);
            //参1:contentView  参2,3:popupWindow中view的宽和高
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //设置popupWindow隐藏的监听事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //布局中控件的具体操作
        TextView date = (TextView) popupView.findViewById(R.id.tv_date);
        TextView trains = (TextView) popupView.findViewById(R.id.tv_trains);
        TextView tv_start = (TextView) popupView.findViewById(R.id.tv_start);
        TextView tv_end = (TextView) popupView.findViewById(R.id.tv_end);
        TextView tv_carriage = (TextView) popupView.findViewById(R.id.tv_carriage);
        TextView tv_seats = (TextView) popupView.findViewById(R.id.tv_seats);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        TextView tv_shop = (TextView) popupView.findViewById(R.id.tv_shop);
        TextView tv_document = (TextView) popupView.findViewById(R.id.tv_document);
        TextView tv_card = (TextView) popupView.findViewById(R.id.tv_card);
        TextView tv_code = (TextView) popupView.findViewById(R.id.tv_code);
        TextView tv_order = (TextView) popupView.findViewById(R.id.tv_order);
        TextView tv_equipment = (TextView) popupView.findViewById(R.id.tv_equipment);
        TextView tv_ticketType = (TextView) popupView.findViewById(R.id.tv_ticketType);
        LinearLayout llPsrStateTitle = (LinearLayout) popupView.findViewById(R.id.ll_psr_state);
        TextView tvPsrState = (TextView) popupView.findViewById(R.id.tv_psr_state);
        llPsrStateTitle.setVisibility(View.VISIBLE);
        date.setText(ticket.getTrainDate());
        trains.setText(ticket.getBoardTrainCode());
        tv_start.setText(ticket.getFromStationName());
        tv_end.setText(ticket.getToStationName());
        tv_carriage.setText(ticket.getCoachNo());
        // Seat text is formatted from the raw seat number together with the seat type code.
        tv_seats.setText(TrainUtil.fixSeatNo(ticket.getSeatNo(), ticket.getSeatTypeCode()));
        tv_name.setText(ticket.getIDName());
        tv_shop.setText(StaticCode.getSeatNameById(ticket.getSeatTypeCode()));
        // The ticket type code is a numeric string; Integer.valueOf throws on anything else.
        tv_ticketType.setText(StaticCode.getTicketTypeNameById(Integer.valueOf(ticket.getTicketTypeCode())));
        // The ID number is shown through DataUtil's security helper rather than as stored.
        tv_card.setText(DataUtil.getIdNoSecurity(ticket.getIDNumber()));
        tv_code.setText("");
        tv_order.setText(ticket.getOrderId());
        tvPsrState.setText(StaticCode.getEticketStatePrintName(ticket.getTicketState()));
        // The device identifier is shown in the equipment field.
        tv_equipment.setText(DeviceUtil.getIMEI());
        Button btn_query = (Button) popupView.findViewById(R.id.btn_query);
        Button btn_back = (Button) popupView.findViewById(R.id.btn_back);
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 0, 1, 2, 3 and B can be re-signed; any other state shows its
                // printable name in a toast and stops here. The popup closes in both cases.
                if (ticket.getTicketState().equals("0") ||
                        ticket.getTicketState().equals("1") ||
                        ticket.getTicketState().equals("2") ||
                        ticket.getTicketState().equals("3") ||
                        ticket.getTicketState().equals("B")) {
                    showConfirmDialog(ticket);

                } else {
                    ToastUtils.showLong(context, "当前电子票状态为: " + StaticCode.getEticketStatePrintName(ticket.getTicketState()) + "不支持补签");
                }
                popupWindow.dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });

        //控制popupWindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置空的背景
        // Focus plus outside touch, with the background set just above, let a tap outside the
        // popup or the back key close it.
        popupWindow.setFocusable(true);//设置成获取焦点
        popupWindow.setOutsideTouchable(true);//设置点击外部可以消失

        //设置动画
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        //动画效果执行时间
        animation.setInterpolator(new AccelerateInterpolator());
        // The content slides up from one parent height below into place over 200 ms, accelerating
        // as it goes.
        animation.setDuration(200);


        //设置PopupWindow水平居中显示
        if (popupWindow.isShowing()) {
            // A window still showing is closed first, since showAtLocation does nothing while it
            // is already showing.
            popupWindow.dismiss();
        }
        // Centered horizontally with no offset; the window matches the parent in both width and
        // height.
        popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);

        //给布局设置动画
        popupView.startAnimation(animation);
    }

    /**
     * Starts a re-sign: saves a local check record with flag 0, then on a worker thread sends it
     * as command 16 to the ticket's node. Flag 1 is written back when the reply says the ticket
     * has no PSR record, or when it returns code 0 with return_msg equal to the e-ticket number;
     * only the second case goes on to buqian_record. Failures are shown as toasts on the
     * activity's UI thread.
     */
    public void insertBqPsrCheckBean(ZcPsrBean zcBean, Activity activity, String modifyType) {
        CheckEticketBean ceBean = new CheckEticketBean();
        ceBean.setTrain_date(zcBean.getTrainDate());
        ceBean.setTrain_no(zcBean.getTrainNo());
        ceBean.setExt_ticket_no(zcBean.getEticketNO());
        ceBean.setNode_code(zcBean.getNodeCode());
        ceBean.setDb_name(zcBean.getDbName());
        // Flag 0 marks the record as unconfirmed; only the success branches below set it to 1 and
        // update it.
        ceBean.setFlag("0");
        ceBean.setIn_modify_type(modifyType);
        ceBean.setIn_operate_time("");
        ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);
        // Saved before the network call, so the record exists even when the call fails.
        DBUtil.insertCheckEticket(ceBean);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZcService bqService = new ZcService();
                    // Command 16 with the record's query string, routed to the ticket's own node
                    // code.
                    RpcResponse finalResponse = bqService.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                    // A null response shows the failure toast with an empty reason.
                    if (finalResponse == null || finalResponse.getRetcode() != 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(activity, "电子客票车上补签失败：" + (finalResponse == null ? "" : finalResponse.getErrorMsg()));
                            }
                        });
                    } else {
                        String psr_data = finalResponse.getResponseBody().toString();
                        String errMsg = "";
                        if (!TextUtils.isEmpty(psr_data)) {
                            // This text reply marks the record done without a ticket change and
                            // without touching the local seat record.
                            if (psr_data.contains("该票没有PSR记录！")) {
                                ceBean.setFlag("1");
                                DBUtil.updateCheckEticket(ceBean);
                            } else {
                                // Otherwise the body is parsed as a JSON array and only its first
                                // object is checked.
                                JSONArray arrays = JSONArray.parseArray(psr_data);
                                if (arrays != null && arrays.size() > 0) {
                                    JSONObject object = (JSONObject) arrays.get(0);
                                    String return_code = object.getString("return_code");
                                    errMsg = object.getString("return_msg");
                                    // Success needs return_code 0 and return_msg echoing this
                                    // record's e-ticket number; anything else is shown as a
                                    // failure with return_msg as the reason.
                                    if (TextUtils.equals("0", return_code) && TextUtils.equals(ceBean.getExt_ticket_no(), errMsg)) {
                                        ceBean.setFlag("1");
                                        DBUtil.updateCheckEticket(ceBean);
                                        //本车次当日车票补签成功后，将本地对应席位的乘车记录状态改为J
                                        if (TextUtils.equals(loginUser.getTrainNo().substring(0, 10),zcBean.getTrainNo().substring(0, 10)) && TextUtils.equals(zcBean.getStartDate(),zcBean.getTrainDate()) && (zcBean.getTicketState().equals("B")||zcBean.getTicketState().equals("0"))) {
                                            // The local seat record is changed only when the
                                            // ticket is on the logged-in train (the first 10
                                            // characters of both train numbers match), its start
                                            // date equals its train date, and its state is B or 0;
                                            // the row found by coach, seat and from station then
                                            // gets state J.
                                            ZcPsrBean psrBean = PassengerInfoUtil.psrInfo(zcBean.getCoachNo(), zcBean.getSeatNo(), zcBean.getFromStationName());
                                            if (psrBean != null) {
                                                psrBean.setTicketState("J");
                                                // Delete then save replaces the stored row with the
                                                // updated bean.
                                                DBUtil.deleteZcPsr(psrBean);
                                                DBUtil.saveZcPsr(psrBean);
                                            }
                                        }
                                        // ticket_change is started from the UI thread with the
                                        // passenger as type|number|name plus the login user's
                                        // start date, train code and user number.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String idCode = "";
                                                String idName = "";
                                                String idTypeCode = "";
                                                idTypeCode = zcBean.getIDType();
                                                idCode = zcBean.getIDNumber();
                                                idName = zcBean.getIDName();
                                                String trainNo = loginUser.getTrainCode();
                                                String lgAce = loginUser.getUserNo();
                                                String eTicketNo = zcBean.getEticketNO();
                                                // E-ticket numbers of exactly 25 characters are cut
                                                // to their first 21; numbers of any other length are
                                                // sent as they are.
                                                if (!TextUtils.isEmpty(eTicketNo) && eTicketNo.length() == 25)
                                                    eTicketNo = eTicketNo.substring(0, 21);
                                                String name = idTypeCode + "|" + idCode + "|" + idName;
                                                String lgTimes = loginUser.getStartDate();
                                                buqian_record(zcBean.getTrainDate(), zcBean.getBoardTrainCode(), zcBean.getFromStationCode(), zcBean.getToStationCode(), zcBean.getSeatTypeCode(), zcBean.getCoachNo(), zcBean.getSeatNo(),
                                                        Integer.parseInt(zcBean.getTicketTypeCode()), eTicketNo, "", "1", name, lgTimes, trainNo, lgAce);
                                            }
                                        });
                                    } else {
                                        // Copied into a final local so the Runnable can capture
                                        // it.
                                        String finalErrMsg = errMsg;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(activity, "电子客票车上补签失败：" + finalErrMsg);
                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, JSON parse errors included, ends as a failure toast carrying
                    // the exception message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.elravia.zjj.kyzc2018.util.ToastUtils.showToast(activity, "电子客票车上补签失败：" + e.getMessage());
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Calls ticket_change on a worker thread and reports through the handler: retcode 0 sends what
     * 3 with retcode---body, and any other retcode sends what 4 with retcode---errorMsg.
     */
    public void buqian_record(String train_date, String train_no, String from_station_code, String to_station_code, String seat_type_code, String coach_no, String seat_no,
                              int ticket_type_code, String ext_ticket_no, String order_id, String cls_pay_flag, String name,
                              String rtDate, String trainNo, String lgAce) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Created up front so the catch blocks have a response to fill in when the call
                // throws.
                RpcResponse response = new RpcResponse();
                try {
                    ZcService service = new ZcService();
                    String apiVersion = "V2.002.00";
                    response = service.ticket_change(train_date, train_no, from_station_code, to_station_code, seat_type_code, coach_no, seat_no, ticket_type_code, ext_ticket_no, order_id, cls_pay_flag, name, rtDate, trainNo, lgAce, apiVersion);
                } catch (RpcException e) {
                    String code = e.getCode();
                    String msg = e.getMessage();
                    response.setErrorMsg(msg);
                    // A code of 0 on an exception becomes -1, so a call that threw never reads as
                    // success; for example code "0" gives -1 and code "7" gives 7.
                    response.setRetcode(Integer.valueOf(code) == 0 ? -1 : Integer.valueOf(code));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMessage = e.getBusinessExceptionMessage();
                    String code = exceptionMessage.getCode();
                    String msg = exceptionMessage.getMessage();
                    response.setErrorMsg(msg);
                    response.setRetcode(Integer.valueOf(code) == 0 ? -1 : Integer.valueOf(code));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                String v = "";
                // For example a success gives 0--- followed by the body, and a failure with code 7
                // and message m gives 7---m.
                if (response.getRetcode() == 0) {
                    v = response.getRetcode() + "---" + response.getResponseBody().toString();
                } else {
                    v = response.getRetcode() + "---" + response.getErrorMsg();
                }
                if (response.getRetcode() == 0) {
                    bundle.putString("value", v);
                    msg.setData(bundle);
                    msg.what = 3;
                } else {
                    bundle.putString("value", v);
                    msg.setData(bundle);
                    msg.what = 4;
                }
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Asks for final confirmation before a re-sign, refusing when the login user's name is empty.
     * The message sets the ticket's original date and train code against the logged-in date and
     * train and warns that the change can't be undone; confirm calls insertBqPsrCheckBean with
     * modify type J.
     */
    private void showConfirmDialog(ZcPsrBean ticket) {
        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show(((AppCompatActivity) context), "提示", "对不起,未登陆用户不能进行补签操作");
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.bq_confirm_dialog, null);
        TextView tv_name = (TextView) view.findViewById(R.id.bq_name);
        TextView tv_idNo = (TextView) view.findViewById(R.id.bq_idNo);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_message);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        tv_name.setText(ticket.getIDName());
        // The ID is shown through DataUtil.getDisplayID, a different helper from the one used in
        // the popup.
        tv_idNo.setText(DataUtil.getDisplayID(ticket.getIDNumber()));
        tv_msg.setText("请您确认是否要将该旅客所持" + TimeUtil.getymdDate(ticket.getStartDate()) +
                ticket.getBoardTrainCode() + "次车票补签至当前车次(" +
                TimeUtil.getymdDate(loginUser.getStartDate()) + loginUser.getTrainCode() + "次)，请注意补签操作不能取消！");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                insertBqPsrCheckBean(ticket, (Activity) context, "J");
            }
        });
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Generic single-choice list: each item becomes a map under key text1 for SimpleAdapter. A tap
     * first calls the given listener with the tapped position, which indexes items, then closes
     * the dialog; the close button dismisses it without calling the listener.
     */
    public void showDialog(String tv_title, ArrayList<String> items, AdapterView.OnItemClickListener clickListener) {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (int j = 0; j < items.size(); j++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text1", items.get(j) + "");
            mapList.add(map);
        }
        // This local dialog is separate from the progress dialog field with the same name.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        // Shown before its views are filled in; the title, close button and list are set on the
        // same view right after.
        dialog.show();
        TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(context, mapList, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tv_title1.setText(tv_title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int i, long id) {
                if (clickListener != null) {
                    clickListener.onItemClick(p, v, i, id);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the tab-separated query line for command 15: sixteen fields in fixed order, namely
     * operation flag 0, ID type code, ID number, empty name and reserve, train code, empty
     * station, start and end date, empty sequence, clear-info, state and reserve, then the page
     * number, page size and operator text. With buqian_query's values the line ends with 1, 40 and
     * the operator text.
     */
    public String queryStringDB(int num, int totalCount) {
        String oper_flag = "0";
        // Values are read from the form widgets at the time the line is built, not from the
        // caller.
        String id_type = StaticCode.getPaperIdByName(edType.getText().toString());
        String id_no = edCard.getText().toString().trim().toUpperCase();
        String id_name = "";
        String reserve1 = "";
        String train_code = tvTrainCode.getText().toString().trim().toUpperCase();
        String start_station = "";
        // Start and end are the same shown date with dashes removed, so the query covers a single
        // day.
        String start_date = tvDate.getText().toString().replace("-", "").trim();
        String end_date = tvDate.getText().toString().replace("-", "").trim();
        String start_seq = "";
        String clear_train_info = "";
        String tk_state = "";
        String reserve2 = "";
        String userName = ZcPsrUtils.PSR_OPERATER_MSG;
        StringBuilder sb = new StringBuilder();
        sb.append(oper_flag).append("\t").append(id_type).append("\t").append(id_no).append("\t").append(id_name).append("\t").append(reserve1).append("\t").append(train_code).append("\t")
                .append(start_station).append("\t").append(start_date).append("\t").append(end_date).append("\t").append(start_seq)
                .append("\t").append(clear_train_info).append("\t").append(tk_state).append("\t").append(reserve2).append("\t").append(num).append("\t").append(totalCount).append("\t").append(userName);

        return sb.toString();
    }

    /**
     * Validates the input, shows the progress dialog and runs command 15 on a worker thread; the
     * outcome reaches the handler as what 1 with the body, or what 2 when the body holds the
     * not-found text or the call failed.
     */
    public void buqian_query(String train_no, String start_date, String id_type, String id_no) {
        // The ID number is checked first, then the train code; each missing value shows a toast
        // and no query runs.
        if (TextUtils.isEmpty(id_no)) {
            ToastUtils.show("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(train_no)) {
            ToastUtils.show("请输入乘车车次");
            return;
        }
        // Manual mode needs filter values: coach and seat for the first query mode, boarding and
        // arrival stations for the others.
        if (checkSourceType == 1) {
            if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                if (TextUtils.isEmpty(tvCoachNo.getText()) || TextUtils.isEmpty(etSeatNo.getText())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "手动输入查询车厢和席位信息不能为空");
                    return;
                }
                int seatNoLength = etSeatNo.getText().toString().length();
                // The seat number must be 2 to 4 characters long; for example 5 is rejected and
                // 012 passes.
                if (seatNoLength >= 2 && seatNoLength <= 4) {
                } else {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "席位长度有误，请重新输入");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(tvBoardStation.getText()) || TextUtils.isEmpty(tvArrStation.getText())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "手动输入查询发到站信息不能为空");
                    return;
                }
            }
        }
        // Built on first use and reused; touches outside don't close it, only the handler does.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                String queryStr = queryStringDB(1, 40);
                try {
                    ZcService service = new ZcService();
                    response = service.univers_command_query(15, queryStr, "0", "V2.002.00");
                } catch (RpcException e) {
                    String code = e.getCode();
                    String msg = e.getMessage();
                    response.setErrorMsg(msg);
                    response.setRetcode(Integer.valueOf(code) == 0 ? -1 : Integer.valueOf(code));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMessage = e.getBusinessExceptionMessage();
                    String code = exceptionMessage.getCode();
                    String msg = exceptionMessage.getMessage();
                    response.setErrorMsg(msg);
                    response.setRetcode(Integer.valueOf(code) == 0 ? -1 : Integer.valueOf(code));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                if (response.getRetcode() == 0) {
                    // A successful call whose body contains the not-found text is handled like a
                    // failure, as what 2.
                    if (response.getResponseBody().toString().contains("没有查到")) {
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        bundle.putString("value", response.getResponseBody().toString());
                        msg.setData(bundle);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Configures the form recognizer for no submit, auto flash and any orientation, then starts it
     * with mrzid.xml for code 18 or mrz.xml for the other codes. Each accepted result is turned
     * into an ID string, written to the ID field, switches the form to type 2 and runs the query
     * at once.
     */
    public void ocrScan(final int cardType) {
        FormManager.getInstance().setPackageName(context.getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true); // 闪光灯
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);// 自动识别方向
        String xml = "mrz.xml";
        if (cardType == 18) {
            xml = "mrzid.xml";
        }
        FormManager.getInstance().recognize(xml, new FormDataCallBack() {

            @Override
            public void onCardDetected(List<Map<String, Object>> params) {
            }

            @Override
            public void onCardDetected(String resultXml, Bitmap bitmap) {
                // Results within one second of the last accepted one are ignored, so repeated
                // detections in quick succession start only one query.
                if ((System.currentTimeMillis() - mOldTime) < 1000) {
                    return;
                } else {
                    mOldTime = System.currentTimeMillis();
                }
                // Prefixing the card code lets the two-digit code be read back below; for code 18
                // the text becomes 18_ plus the result, and substring(3) strips that prefix again.
                resultXml = cardType + "_" + resultXml;
                try {
                    String cardsn = resultXml;
                    int my_cardType = Integer.parseInt(cardsn.substring(0, 2));
                    // Codes 13, 15 and 10 go through DataUtil parsers that receive the prefixed
                    // text.
                    if (my_cardType == 13) {// 护照解析
                        cardsn = DataUtil.getPassportsn(cardsn);
                    } else if (my_cardType == 15) {// 港澳卡
                        cardsn = DataUtil.getHKCardsn(cardsn);
                    } else if (my_cardType == 10) {
                        cardsn = DataUtil.getTaiwanCardsn(cardsn);
                    } else if (my_cardType == 18) {
                        cardsn = resultXml.substring(3);
                    }
                    // A result of the literal text null, in either case, stops here without
                    // touching the form.
                    if (cardsn.equals("null") || cardsn.equals("NULL")) {
                        return;
                    }
                    edCard.setText(cardsn);
                    // Scanned IDs skip the manual filters: type 2, both filter rows hidden, the
                    // mode row made invisible, and coach and seat cleared.
                    checkSourceType = 2;
                    seatLayout.setVisibility(View.GONE);
                    stationLayout.setVisibility(View.GONE);
                    equeryModeLayout.setVisibility(View.INVISIBLE);
                    // Reset after the field was written, so later typing returns to manual mode as
                    // usual.
                    isOcr = false;
                    tvCoachNo.setText("");
                    etSeatNo.setText("");
                    // This query passes certificateID as the type code rather than the code of the
                    // selected type.
                    buqian_query(tvTrainCode.getText().toString().trim().toUpperCase(), dates, certificateID, cardsn);
                } catch (Exception e) {
                    // Failures such as a result too short for substring are printed and the result
                    // is dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCameraDenied() {
            }
        }, context);
    }

    /**
     * Applies a date chosen in the picker: tvDate gets year-month-day with dashes and dates gets
     * the same parts joined without them, each part used exactly as the event supplies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(DateEvent data) {
        if (data != null) {
            tvDate.setText(data.getYear() + "-" + data.getMonth() + "-" + data.getDay());
            dates = data.getYear() + data.getMonth() + data.getDay();
        }
    }

    /**
     * Fills the ID field from an IDNoEvent and switches to type 2 like a scan, hiding the filter
     * rows and clearing coach and seat; unlike a scan it starts no query, and an empty ID is
     * ignored. isOcr stays true afterwards until a scan result resets it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTable(IDNoEvent data) {
        if (TextUtils.isEmpty(data.getIdNo())) return;
        // Written before checkSourceType and isOcr are set, so any reset by the watcher happens
        // first and is then overridden.
        edCard.setText(data.getIdNo());
        checkSourceType = 2;
        isOcr = true;
        tvCoachNo.setText("");
        etSeatNo.setText("");
        seatLayout.setVisibility(View.GONE);
        stationLayout.setVisibility(View.GONE);
        equeryModeLayout.setVisibility(View.INVISIBLE);
    }
}
