/*
 * Looks up ticket orders for a train, date, ID type and ID number, then re-signs a chosen ticket
 * onto the logged-in user's current train. A tap on the query button, an OCR scan or an IDNoEvent
 * calls buqian_query, which checks the input and calls query_orderid on a worker thread. The
 * shared handler parses the JSON reply, filters it on the client when checkSourceType is 1, and
 * fills the list. Tapping a row opens the detail popup (changeIcon), then showConfirmDialog, then
 * buqian_record, whose outcome returns through the same handler. The fields checkSourceType,
 * isOcr, dates, ticket and ticketOrderInfo carry state between these steps.
 */
package com.elravia.zjj.kyzc2018.activity.retroactive;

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
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.elravia.zjj.kyzc2018.adapter.InformationAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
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
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameFragment extends BaseFragment {

    /**
     * Holds the chosen ID type name. Its text is turned into a paper id by
     * StaticCode.getPaperIdByName on every query, and ocrScan uses it to pick the card type code.
     */
    @BindView(R.id.eticket_query_idtype)
    TextView edType;

    @BindView(R.id.tv_coachNo)
    TextView tvCoachNo;

    @BindView(R.id.tv_boardStation)
    TextView tvBoardStation;

    @BindView(R.id.tv_arrStation)
    TextView tvArrStation;


    /**
     * The ID number field. Its TextWatcher puts the screen back into manual mode on edits, unless
     * an OCR fill is in progress.
     */
    @BindView(R.id.et_idNo)
    EditText edCard;

    /**
     * Prefilled with the logged-in user's train code. It is shown in upper case through mMethod,
     * but the stored text is upper-cased only when it is read.
     */
    @BindView(R.id.et_trainCode)
    EditText tvTrainCode;

    /**
     * Shows the date as yyyy-MM-dd. The value sent to the server is kept apart in dates.
     */
    @BindView(R.id.eticket_query_traindate)
    TextView tvDate;

    /**
     * Row positions map directly to indexes in ticketOrderInfo, because the handler gives the
     * adapter that same list.
     */
    @BindView(R.id.lv_results)
    ListView lvResults;

    /**
     * Shown only for ID types that ocrScan can read; the idtype dialog toggles it.
     */
    @BindView(R.id.img_ocr)
    ImageView imgOcr;
    /**
     * Also serves as the anchor view for the ticket detail popup.
     */
    @BindView(R.id.btn_eticket_query)
    Button btnRetr;

    @BindView(R.id.img_idNo_clear)
    ImageView imgIdClear;

    /**
     * Visible in manual mode. It is made INVISIBLE, not GONE, when an ID arrives from OCR or an
     * event, so the layout keeps its space.
     */
    @BindView(R.id.fl_equery_mode)
    FlexboxLayout equeryModeLayout;
    /**
     * In manual mode exactly one of seatLayout and stationLayout is visible. Which one depends on
     * whether tvQueryEticketMode shows query_eticket_mode1.
     */
    @BindView(R.id.fl_seat_nos)
    FlexboxLayout seatLayout;

    /**
     * Its text is compared with R.string.query_eticket_mode1 to choose between seat filtering and
     * station filtering. StaticCode.getEQueryModeCode also maps it to a code for the filter.
     */
    @BindView(R.id.tv_queryEticketMode)
    TextView tvQueryEticketMode;

    /**
     * Must be 2 to 4 characters long when seat-mode manual queries run.
     */
    @BindView(R.id.et_seat_no)
    EditText etSeatNo;


    /**
     * Holds the departure and arrival station pickers used by the station query mode.
     */
    @BindView(R.id.fl_station)
    FlexboxLayout stationLayout;

    private Unbinder bind;
    /**
     * Set once in onCreateView. It is cast to AppCompatActivity for MessageDialog, so the host
     * activity must be one.
     */
    private Context context;
    /**
     * The current result list. It is replaced on every handler result, and row clicks index into
     * it.
     */
    private List<TicketOrderInfo> ticketOrderInfo;
    /**
     * The ticket picked in the list. The popup and the confirm dialog read from it.
     */
    private TicketOrderInfo ticket;
    private List<CertificateBean> passengerIDTypeList;
    /**
     * Query date in yyyyMMdd form: init fills it with today's date with the dashes removed, and
     * getEvent replaces it.
     */
    private String dates;
    private ArrayList<String> mTypeNameList;
    private List<Object> lists = new ArrayList<>();
    private AdapterRvMain adapter = null;
    private InformationAdapter informationAdapter;
    private String certificateID = "1";
    /**
     * Created lazily on the first query and then reused. The handler dismisses it for every
     * message type.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Read before init runs, because init dereferences it for the train code. showConfirmDialog
     * and buqian_record also take the target train, start date and operator number from it.
     */
    private User loginUser = null;
    private int checkSourceType = 1;//检票来源 1自检 2证件自动检票
    /**
     * True while OCR fills edCard, so the watcher's multi-character branch does not reset the
     * mode.
     */
    private boolean isOcr = false;

    /**
     * Upper-cases letters only in what the field displays; the stored text keeps its case, which
     * is why the query code calls toUpperCase again.
     */
    ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {
        @Override
        protected char[] getOriginal() {
            // The two arrays must line up index by index. Each lowercase letter maps to the
            // uppercase letter at the same position, so index 0 maps 'q' to 'Q'.
            char[] aa = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g',
                    'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'};
            return aa;
        }

        @Override
        protected char[] getReplacement() {
            char[] cc = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G',
                    'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
            return cc;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname_bq, container, false);
        // Binding has to come before init, which reads and changes the bound views.
        bind = ButterKnife.bind(this, view);
        // Registration lets getEvent and refreshTable receive DateEvent and IDNoEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        context = getContext();

        loginUser = SharedPCache.getInstance().readLoginUser_init();
        init();
        return view;
    }

    @Subscribe
    @Override
    public void onDestroy() {
        // Unbinds the views and drops the EventBus subscription, so no later event touches
        // released views.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The popup, its view and its animation are kept in fields so changeIcon builds the popup only
     * once and reuses it.
     */
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Time of the last accepted OCR callback, used to drop repeats that arrive within one second.
     */
    private long mOldTime = 0;

    /**
     * Replaced in init by StaticCode.getAllQueryModeName; the query-mode dialog indexes into it.
     */
    private ArrayList<String> eticketQueryModes = new ArrayList<>();
    // 站
    private ArrayList<String> stations = new ArrayList<>();



    /**
     * Sets up lists, defaults and listeners once the views are bound. It must run after loginUser
     * is loaded.
     */
    private void init() {
        // Cleared first so that running init again does not duplicate station names. Names keep
        // the order DBUtil returns.
        stations.clear();
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        if (stopTimeBeans != null) {
            for (int i = 0; i < stopTimeBeans.size(); i++) {
                stations.add(stopTimeBeans.get(i).getStationName());
            }
        }

        tvQueryEticketMode.setText(this.getResources().getString(R.string.query_eticket_mode1));

        mTypeNameList = new ArrayList<>();
        // Collects the display names of every ID type from the map's values, in the map's
        // iteration order. The index picked in the dialog indexes this list.
        for (String code : Infos.passengerIDTypeMap.keySet()) {
            mTypeNameList.add(Infos.passengerIDTypeMap.get(code) + "");
        }
        eticketQueryModes = StaticCode.getAllQueryModeName();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        tvDate.setText(format);  //没有跨日时刻的日期
        // Strips the dashes from the same formatted string, so the display and the query value
        // start out in step.
        dates = format.replace("-", "");
        edType.setText("二代");
        tvTrainCode.setTransformationMethod(mMethod);
        edCard.setTransformationMethod(mMethod);
        tvTrainCode.setEnabled(true);

        // Every edit to the ID number returns the screen to manual checking (checkSourceType 1,
        // mode picker visible) unless an OCR fill is running.
        edCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //如果手动输入，则删除后长度应该大于1
                if (after <= 1) {
                    equeryModeLayout.setVisibility(View.VISIBLE);
                    RealNameFragment.this.checkSourceType = 1;
                    if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())) {
                        seatLayout.setVisibility(View.VISIBLE);
                        stationLayout.setVisibility(View.GONE);
                    } else {
                        seatLayout.setVisibility(View.GONE);
                        stationLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    //OCR直接更改text不触发
                    if (!isOcr) {
                        RealNameFragment.this.checkSourceType = 1;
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
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has text. afterTextChanged repeats the
                // same check.
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    imgIdClear.setVisibility(View.INVISIBLE);
                } else {
                    imgIdClear.setVisibility(View.VISIBLE);
                }
            }

        });
        tvTrainCode.setText(loginUser.getTrainCode());  //填入当前登录车次
        informationAdapter = new InformationAdapter(context);
        lvResults.setAdapter(informationAdapter);

        lvResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ticketOrderInfo is the list handed to the adapter, so position indexes the
                // tapped ticket directly.
                ticket = ticketOrderInfo.get(position);
                changeIcon(btnRetr);
            }

        });

        // Prefills the ID number from the "idno" argument when the fragment is opened with one.
        if (this.getArguments() != null) {
            String idno = this.getArguments().getString("idno");
            edCard.setText(idno + "");
        }
    }

    @OnClick({R.id.eticket_query_idtype, R.id.eticket_query_traindate, R.id.btn_eticket_query, R.id.btn_retroactive, R.id.img_ocr, R.id.img_idNo_clear, R.id.fl_equery_mode, R.id.tv_boardStation, R.id.tv_arrStation,R.id.tv_coachNo})
    public void onClick(View v) {
        // One entry point for every view listed in @OnClick, dispatched by view id.
        String trainNo;
        String idCard;
        switch (v.getId()) {
            case R.id.eticket_query_idtype:
                //选取证件类型
                String cidType = edType.getText().toString();
                showDialog("请选择证件类型", mTypeNameList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        edType.setText(mTypeNameList.get(i));
                        String nidType = edType.getText().toString();
                        if(!TextUtils.equals(cidType,nidType)){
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
                        // The OCR button is shown only when the new type name contains one of the
                        // six markers that ocrScan handles.
                        if (nidType.contains("二代") || nidType.contains("外留") || nidType.contains("临时") || nidType.contains("护照") || nidType.contains("港内") || nidType.contains("台内")) {
                            imgOcr.setVisibility(View.VISIBLE);
                        } else {
                            imgOcr.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.eticket_query_traindate:
                Intent intentCustomTileDimensionsActivity = new Intent(context, CustomTileDimensionsActivity.class);
                // Opens the date picker. tvDate and dates are updated in getEvent when a DateEvent
                // arrives.
                startActivityForResult(intentCustomTileDimensionsActivity, 200);
                break;
            case R.id.fl_equery_mode:
                showDialog("请选择查询方式", eticketQueryModes, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String eticketQuery = eticketQueryModes.get(position);
                        // Only swaps which filter layout is visible. The chosen mode text is read
                        // again when the query is validated and filtered.
                        tvQueryEticketMode.setText(eticketQuery);

                        if (TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), eticketQuery)) {
                            seatLayout.setVisibility(View.VISIBLE);
                            stationLayout.setVisibility(View.GONE);
                        } else {
                            seatLayout.setVisibility(View.GONE);
                            stationLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.img_ocr:
                //取出你选择的证件类型
                String idType = edType.getText().toString();
                // All three fields must be filled before scanning, because a successful scan
                // starts a query at once.
                if (TextUtils.isEmpty(idType)) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "证件类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvTrainCode.getText().toString())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "车次信息不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "乘车日期不能为空");
                    return;
                }

                // Clearing fires the watcher with after 0, which resets to manual mode. isOcr is
                // set afterwards so that the later fill with the recognised number does not reset
                // it again.
                edCard.setText("");
                //设置是OCR，在过程中输入框会发生改变，防止触发
                isOcr = true;
                // Turns the type name into the card type code that ocrScan uses both for the
                // template and as the prefix of the result. If the name matches none of the
                // branches, no scan starts.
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
            case R.id.btn_retroactive:
                // The re-sign button needs a ticket picked from the list first.
                if (ticket == null) {
                    ToastUtils.show("请先选择车票");
                    break;
                }
                changeIcon(btnRetr);
                break;
            case R.id.btn_eticket_query:
                //车次号
                trainNo = tvTrainCode.getText().toString().trim().toUpperCase();
                //证件号码
                idCard = edCard.getText().toString().trim().toUpperCase();
                // Sends dates (yyyyMMdd) rather than the dashed text shown in tvDate.
                buqian_query(trainNo, dates, StaticCode.getPaperIdByName(edType.getText().toString()), idCard);
                break;
            case R.id.img_idNo_clear:
                edCard.setText("");
                break;
            case R.id.tv_boardStation:
                showDialog("请选择发站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvBoardStation.setText(stations.get(position));
                    }
                });
                break;
            case R.id.tv_arrStation:
                showDialog("请选择到站", stations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvArrStation.setText(stations.get(position));
                    }
                });
                break;
            case R.id.tv_coachNo:
                // Offers the coach numbers from Infos.waterCoachNos; the chosen one is later
                // matched against results in manual seat mode.
                showDialog("请选择车厢", Infos.waterCoachNos, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvCoachNo.setText(Infos.waterCoachNos.get(position));
                    }
                });
                break;
        }
    }

    /**
     * Fills the full-screen detail popup with the fields of ticket and slides it up. Its query
     * button goes on to showConfirmDialog. The popup is built once, and later calls refill it and
     * re-register its listeners.
     */
    private void changeIcon(View view) {

        if (popupWindow == null) {
            popupView = View.inflate(context, R.layout.group_list, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        TextView tv_date = (TextView) popupView.findViewById(R.id.tv_date);
        TextView tv_trains = (TextView) popupView.findViewById(R.id.tv_trains);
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

        tv_date.setText(ticket.getTrainDate());
        tv_trains.setText(ticket.getTrainCode());
        tv_start.setText(ticket.getFrom_station_name());
        tv_end.setText(ticket.getTo_station_name());
        tv_carriage.setText(ticket.getCoach_no_name());
        tv_seats.setText(ticket.getSeat_no_name());
        tv_name.setText(ticket.getName());
        tv_shop.setText(ticket.getSeat_type_name());
        tv_document.setText(ticket.getId_type_name());
        tv_ticketType.setText(ticket.getTicket_type_name());
        String idnoString = ticket.getId_no();
        // Masks the middle of long ID numbers: for an 18-character number, characters 0 to 9 stay,
        // 10 to 13 become "****", and 14 to 17 stay. Numbers of 14 characters or fewer are shown
        // whole, trimmed.
        if (idnoString.length() > 14) {
            String tmString = idnoString.substring(0, 10) + "****" + idnoString.substring(14);
            tv_card.setText(tmString);
        } else {
            tv_card.setText(ticket.getId_no().trim());
        }
        tv_code.setText(ticket.getTicketNum21());
        tv_order.setText(ticket.getOrdreId());
        // The device IMEI shown here comes from DeviceUtil.
        tv_equipment.setText(DeviceUtil.getIMEI());

        Button btn_query = (Button) popupView.findViewById(R.id.btn_query);
        Button btn_back = (Button) popupView.findViewById(R.id.btn_back);
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the confirm dialog opens. The same ticket object
                // is handed on, so any edits to it carry through.
                popupWindow.dismiss();
                showConfirmDialog(ticket);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable together with focus and outside-touch settings lets the popup
        // close on a touch outside it as well as on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 加了才可以使用返回键
        popupWindow.setFocusable(true);// 获取焦点
        popupWindow.setOutsideTouchable(true);

        // Starts one full parent height below and moves to its place over 200 ms with an
        // accelerating curve, so the popup slides up from the bottom.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // An open popup is closed before showAtLocation, so the next call shows it again with the
        // new ticket and runs the animation.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();// 关闭
        }


        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);

    }


    /**
     * Asks for confirmation and then calls buqian_record. A login user with an empty user name is
     * refused.
     */
    private void showConfirmDialog(TicketOrderInfo ticketOrderInfo) {
        if(TextUtils.isEmpty(this.loginUser.getUserNanme())){
            MessageDialog.show((AppCompatActivity)context,"提示","对不起,未登陆用户不能进行补签操作");
            return;
        }
        AlertDialog alertDialog2 = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.bq_confirm_dialog, null);
        TextView tv_indicates_tourists = (TextView) view.findViewById(R.id.bq_name);
        TextView tv_indicates_card = (TextView) view.findViewById(R.id.bq_idNo);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        tv_indicates_tourists.setText(ticketOrderInfo.getName());
        // The ID number goes through DataUtil.getDisplayID for display. The raw number is still
        // sent in the request.
        tv_indicates_card.setText(DataUtil.getDisplayID(ticketOrderInfo.getId_no()));

        // The message names the ticket's date and train and the target, which is the login user's
        // start date and train code.
        tv_message.setText("请您确认是否要将该旅客所持" + TimeUtil.getymdDate(ticketOrderInfo.getTrainDate()) + ticketOrderInfo.getTrainCode() + "次车票补签至当前车次(" + TimeUtil.getymdDate(this.loginUser.getStartDate()) + this.loginUser.getTrainCode() + "次)，请注意补签操作不能取消！");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
                // Passengers are sent as one string "idType|idNo|name".
                String buqian_change = ticketOrderInfo.getId_type() + "|" + ticketOrderInfo.getId_no() + "|" + ticketOrderInfo.getName();
                String tstartDate = loginUser.getStartDate();
                String tstartCode = loginUser.getTrainCode();
                String topNo = loginUser.getUserNo();
                //如果是已出票的订单，ordId置为空字符串
                if ("已出票".equals(ticketOrderInfo.getStatus_name().trim())) {
                    // This clears the order id on the ticket object itself, so the blank stays on
                    // the selected ticket after this call.
                    ticketOrderInfo.setOrdreId("");
                }
                // Integer.valueOf runs on the UI thread here, so the ticket type text must be
                // numeric.
                buqian_record(ticketOrderInfo.getTrainDate(), ticketOrderInfo.getTrainCode(), ticketOrderInfo.getFrom_telecode(),
                        ticketOrderInfo.getTo_telecode(), ticketOrderInfo.getSeat_type(), ticketOrderInfo.getCoach_no(),
                        ticketOrderInfo.getSeat_no(), Integer.valueOf(ticketOrderInfo.getTicket_type()), ticketOrderInfo.getTicketNum21(), ticketOrderInfo.getOrdreId(), ticketOrderInfo.getBatch_no(), buqian_change, tstartDate, tstartCode, topNo);
            }
        });
        alertDialog2.setView(view);
        alertDialog2.show();
    }

    /**
     * Shows a single-choice list. Each string is wrapped in a map under "text1" to feed
     * SimpleAdapter, so the position given to the callback is the index in Singledefins. The
     * dialog is dismissed after the callback runs, and a null listener only closes it.
     */
    public void showDialog(String title, ArrayList<String> Singledefins, final AdapterView.OnItemClickListener itemClickListener) {

        // 创建一个List集合，List集合的元素是Map
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < Singledefins.size(); i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("text1", "" + Singledefins.get(i));
            listItems.add(listItem);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view1 = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view1);
        dialog.show();
        TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view1.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view1.findViewById(R.id.lv);
        // 创建一个SimpleAdapter
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText(title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(simpleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
     * 补签车票
     */
    public void buqian_record(final String start_date, final String train_code, final String from_station_telecode, final String to_station_telecode,
                              final String seat_type, final String coach_no, final String seat_no, final int ticket_type, final String ticketNum21, final String ordId, final String batch_no,
                              final String passengers, final String tstartDate, final String tstartCode, final String topNo) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Starts as an empty response so that every catch branch can record an error code
                // and message on it.
                RpcResponse response = new RpcResponse();
                try {
                    ZcService v3 = new ZcService();
                    response = v3.ticket_change(start_date, train_code, from_station_telecode, to_station_telecode, seat_type, coach_no, seat_no, ticket_type, ticketNum21, ordId, batch_no, passengers, tstartDate, tstartCode, topNo, "V2.002.00");
                } catch (RpcException re) {
                    response.setErrorMsg(re.getMessage());
                    // An exception code of 0 is turned into -1, so a failure can never look like
                    // retcode 0 success.
                    int retcode = Integer.valueOf(re.getCode()) != 0 ? Integer.valueOf(re.getCode()) : -1;
                    response.setRetcode(retcode);
                    re.printStackTrace();
                } catch (BusinessException e) {
                    //处理业务异常
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    response.setErrorMsg(exceptionMsg.getMessage());
                    int retcode = Integer.valueOf(exceptionMsg.getCode()) != 0 ? Integer.valueOf(exceptionMsg.getCode()) : -1;
                    response.setRetcode(retcode);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message message = new Message();// 主线程分配一个消息
                Bundle data = new Bundle();
                // For example, a server rejection with code -26003 becomes "-26003---<message>".
                // The handler searches that text for the code.
                String errPrompt = (response.getRetcode() == 0 ? response.getRetcode() + "---" + response.getResponseBody().toString() : response.getRetcode() + "---" + response.getErrorMsg());
                if (response.getRetcode() == 0) {
                    data.putString("value", errPrompt);
                    message.setData(data);
                    message.what = 3;
                } else {
                    data.putString("value", errPrompt);
                    message.setData(data);
                    message.what = 4;
                }

                handler.sendMessage(message);// 发送消息
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 车票补签查询
     */
    public void buqian_query(final String trains, final String date, final String id, final String idcard) {
        if(TextUtils.isEmpty(idcard)){
            ToastUtils.show("请输入证件号码");
            return;
        }
        if(TextUtils.isEmpty(trains)){
            ToastUtils.show("请输入乘车车次");
            return;
        }
        // Manual entries need the filter fields that the handler will match against. OCR and event
        // lookups (checkSourceType 2) skip these checks.
        if(checkSourceType == 1){
            if(TextUtils.equals(getResources().getString(R.string.query_eticket_mode1), tvQueryEticketMode.getText().toString())){
                if(TextUtils.isEmpty(tvCoachNo.getText()) || TextUtils.isEmpty(etSeatNo.getText())){
                    MessageDialog.show((AppCompatActivity)context,"提示","手动输入查询车厢和席位信息不能为空");
                    return;
                }else{
                    int len = etSeatNo.getText().toString().length();
                    // Seat numbers of 2 to 4 characters pass. For example, "5" or "12345" is
                    // rejected before any network call.
                    if(len < 2 || len > 4){
                        MessageDialog.show((AppCompatActivity)context,"提示","席位长度有误，请重新输入");
                        return;
                    }
                }
            }else{
                if(TextUtils.isEmpty(tvBoardStation.getText()) || TextUtils.isEmpty(tvArrStation.getText())){
                    MessageDialog.show((AppCompatActivity)context,"提示","手动输入查询发到站信息不能为空");
                    return;
                }
            }
        }

        // Built once with a fixed message and kept. Outside touches do not cancel it, so it stays
        // up until the handler dismisses it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                try {
                    ZcService v3 = new ZcService();
                    response = v3.query_orderid(trains, date, id, idcard, "V2.002.00");
                } catch (RpcException re) {
                    response.setErrorMsg(re.getMessage());
                    int retcode = Integer.valueOf(re.getCode()) != 0 ? Integer.valueOf(re.getCode()) : -1;
                    response.setRetcode(retcode);
                    re.printStackTrace();
                } catch (BusinessException e) {
                    //处理业务异常
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    response.setErrorMsg(exceptionMsg.getMessage());
                    int retcode = Integer.valueOf(exceptionMsg.getCode()) != 0 ? Integer.valueOf(exceptionMsg.getCode()) : -1;
                    response.setRetcode(retcode);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message message = new Message();// 主线程分配一个消息
                Bundle data = new Bundle();
                // An empty body and a failure code both send what 2, so the user sees the same
                // no-record toast for both.
                if (response.getRetcode() == 0) {
                    if (isNullOrEmpty(response.getResponseBody())) {//返回空表示查询不到记录
                        message.what = 2;
                        handler.sendMessage(message);// 发送消息
                    } else {
                        // The body's text must be a JSON array, because handler case 1 parses it
                        // as one.
                        data.putString("value", response.getResponseBody().toString());
                        message.setData(data);
                        message.what = 1;
                        handler.sendMessage(message);// 发送消息
                    }

                } else {
                    message.what = 2;
                    handler.sendMessage(message);// 发送消息
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 判断该对象是否为null或空
     *
     * @param obj Object对象
     */
    public static boolean isNullOrEmpty(Object obj) {

        if (obj == null)
            return true;

        if (obj instanceof CharSequence)
            return ((CharSequence) obj).length() == 0;

        if (obj instanceof Collection)
            return ((Collection) obj).isEmpty();

        if (obj instanceof Map)
            return ((Map) obj).isEmpty();

        if (obj instanceof Object[]) {
            Object[] object = (Object[]) obj;
            if (object.length == 0) {
                return true;
            }
            boolean empty = true;
            for (int i = 0; i < object.length; i++) {
                if (!isNullOrEmpty(object[i])) {
                    empty = false;
                    break;
                }
            }
            return empty;
        }
        return false;
    }

    /**
     * Created with the fragment, so with no arguments it uses the looper of the thread that builds
     * the fragment. The worker threads of both requests post here, and the view updates run in
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, including the re-sign replies where it was never shown.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    //展示查询到的结果
                    String result = msg.getData().getString("value");
                    JsonParser parser = new JsonParser();
                    // Each array element is mapped to a TicketOrderInfo with Gson, in server
                    // order.
                    JsonArray jsonElements = parser.parse(result).getAsJsonArray();
                    Gson gson = new Gson();
                    //与查询列表绑定数据
                    ticketOrderInfo = new ArrayList<>();
                    TicketOrderInfo orderInfo;
                    for (JsonElement jsonElement : jsonElements) {
                        orderInfo = gson.fromJson(jsonElement, TicketOrderInfo.class);
                        ticketOrderInfo.add(orderInfo);
                    }
                    if(RealNameFragment.this.checkSourceType == 1){
                        // In manual mode the parsed orders are filtered by coach, seat or stations
                        // and the query mode code. A copy is passed in, so clearing
                        // ticketOrderInfo next does not empty that input.
                        List checkList = DataUtil.getEligibleData(new ArrayList<>(ticketOrderInfo), 4, checkSourceType, RealNameFragment.this.tvCoachNo.getText().toString(), RealNameFragment.this.etSeatNo.getText().toString(), tvBoardStation.getText().toString(), RealNameFragment.this.tvArrStation.getText().toString(), StaticCode.getEQueryModeCode(RealNameFragment.this.tvQueryEticketMode.getText().toString()));
                        ticketOrderInfo.clear();
                        // If nothing matches, the list is emptied and the same no-record toast as
                        // case 2 is shown.
                        if(checkList.isEmpty()){
                            ticketOrderInfo = new ArrayList<>();
                            informationAdapter.setData(ticketOrderInfo);
                            Toast.makeText(context, "查询失败，暂无记录！", Toast.LENGTH_SHORT).show();
                        }else{
                            for(int i = 0; i < checkList.size(); i++){
                                ticketOrderInfo.add((TicketOrderInfo) checkList.get(i));
                            }
                            informationAdapter.setData(ticketOrderInfo);
                        }
                    }else{
                        // OCR and event lookups show every returned order without filtering.
                        informationAdapter.setData(ticketOrderInfo);
                    }
                    break;
                case 2:
                    //查询暂无
                    ticketOrderInfo = new ArrayList<>();
                    informationAdapter.setData(ticketOrderInfo);
                    Toast.makeText(context, "查询失败，暂无记录！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // The popup was already dismissed by its button. This only confirms success
                    // and makes sure it is closed.
                    if (popupView != null) {
                        Toast.makeText(context, "补签成功！", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }
                    break;
                case 4:
                    String errResult = msg.getData().getString("value");
                    // Either of these two codes is shown as a fixed message saying the ticket has
                    // already been re-signed. Any other failure shows the raw "retcode---message"
                    // text.
                    if(errResult.contains("-26003") || errResult.contains("-26004")){
                        errResult = "该车票已经进行过补签操作";
                    }
                    Toast.makeText(context, errResult, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * OCR识别
     */
    public void ocrScan(int cardType) {
        FormManager.getInstance().setPackageName(context.getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        // 启动闪光灯
        FormManager.getInstance().setAutoFlash(true);
        // 设置识别时支持的方向
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);

        String formName = "mrz.xml";
        if (cardType == 18) {
            formName = "mrzid.xml";
        }
        FormManager.getInstance().recognize(formName, new FormDataCallBack() {
            @Override
            public void onCameraDenied() {

            }

            @Override
            public void onCardDetected(List<Map<String, Object>> list) {

            }

            @Override
            public void onCardDetected(String s, Bitmap bitmap) {
                // Callbacks less than 1000 ms after the last accepted one are dropped. For
                // example, one at t+400 is dropped, while one at t+1200 is handled.
                if (System.currentTimeMillis() - mOldTime < 1000) {
                    // To avoid multiple callbacks within 1 second
                    return;
                }

                mOldTime = System.currentTimeMillis();

                // The two-digit code is prefixed so that substring(0, 2) recovers it; this works
                // because every code used is two digits. For 18, substring(3) removes "18_" and
                // keeps the raw text.
                String idcard = cardType + "_" + s;

                try {
                    int idType = Integer.parseInt(idcard.substring(0, 2));

                    if (idType == 13) {
                        idcard = DataUtil.getPassportsn(idcard);
                    } else if (idType == 15) {
                        idcard = DataUtil.getHKCardsn(idcard);
                    } else if (idType == 10) {
                        idcard = DataUtil.getTaiwanCardsn(idcard);
                    } else if (idType == 18) {
                        idcard = idcard.substring(3);
                    }

                    // If a parser gives back the text "null" or "NULL", the callback stops without
                    // touching the field.
                    if (idcard.equals("null") || idcard.equals("NULL")) {
                        return;
                    }

                    // Filled while isOcr is still true, so the watcher does not reset. The lines
                    // that follow switch to checkSourceType 2, hide the manual filters and clear
                    // coach and seat before the query starts.
                    RealNameFragment.this.edCard.setText(idcard);
                    RealNameFragment.this.checkSourceType = 2;
                    seatLayout.setVisibility(View.GONE);
                    stationLayout.setVisibility(View.GONE);
                    equeryModeLayout.setVisibility(View.INVISIBLE);
                    tvCoachNo.setText("");
                    etSeatNo.setText("");
                    isOcr = false;
                    // 自动触发查询按钮事件
                    RealNameFragment.this.buqian_query(tvTrainCode.getText().toString().trim().toUpperCase(), RealNameFragment.this.dates, StaticCode.getPaperIdByName(RealNameFragment.this.edType.getText().toString()), idcard);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, context);

    }

    /**
     * Runs on the main thread. It updates the displayed date and the query value together, and
     * buqian_query sends the query value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(DateEvent dateEvent) {
        if (dateEvent != null) {
            tvDate.setText(dateEvent.getYear() + "-" + dateEvent.getMonth() + "-" + dateEvent.getDay());
            dates = dateEvent.getYear() + dateEvent.getMonth() + dateEvent.getDay();
        }
    }


    /**
     * Runs an ID lookup on the main thread, in the same way as a successful OCR scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTable(IDNoEvent ideventEvent) {
        if (!TextUtils.isEmpty(ideventEvent.getIdNo())) {
            edCard.setText(ideventEvent.getIdNo());
            // setText above has already fired the watcher, so these assignments are the values
            // that stay. isOcr stays true afterwards, so only an edit that replaces text with at
            // most one character returns to manual mode.
            checkSourceType = 2;
            isOcr = true;
            tvCoachNo.setText("");
            etSeatNo.setText("");
            seatLayout.setVisibility(View.GONE);
            stationLayout.setVisibility(View.GONE);
            equeryModeLayout.setVisibility(View.INVISIBLE);
            // Queries with the event's ID number directly rather than re-reading the field.
            buqian_query(tvTrainCode.getText().toString().trim().toUpperCase(), dates, StaticCode.getPaperIdByName(edType.getText().toString()), ideventEvent.getIdNo());
        }
    }
}
