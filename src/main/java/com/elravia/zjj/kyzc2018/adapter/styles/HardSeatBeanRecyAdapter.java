/*
 * Draws one coach's hard-seat plan as RecyclerView rows of up to three seat slots, placed by the
 * last digit of each seat number, and turns taps on the slots into seat registration. A tap opens
 * popups and dialogs (action menu, six-character ID check, focus and ticket lists, advance
 * arrival, seat change, coach and seat pickers) that write SeatCheckBean records through DBUtil
 * and RegisterUtils. Each write then refreshes the row through updateItem and posts an EventBus
 * MessageEvent. Popups share adapter state: isCheckdInfo and psgIdnoPassed gate the ID check, and
 * chooseCoachNoListener and Infos.seatMap carry picker results back. The context the popups use is
 * set only by onCreateViewHolder.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SeatSettingRegisterDialog;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NoteActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.activity.gotoregister.ToGoRegisterDialog;
import com.elravia.zjj.kyzc2018.adapter.coachno.RVSingleChooseAdapter;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.AnimationUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.elravia.zjj.kyzc2018.views.OKNotifyView;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the untyped RecyclerView.Adapter, so onBindViewHolder casts every holder to
 * MyViewHolder. The fields below form one set for the whole adapter and are shared by all rows and
 * every open popup, so a later tap overwrites what an earlier tap stored.
 */
public class HardSeatBeanRecyAdapter extends RecyclerView.Adapter {
    /**
     * Row model: lines.get(position) gives the row's order key, and seatHash.get(key) gives the
     * seats in that row. getItemCount reports seatHash.size(), so binding expects lines to have an
     * entry for every position below that size. A missing entry throws inside the try of
     * onBindViewHolder and leaves the row as it was.
     */
    private SeatBeans list = new SeatBeans();
    /**
     * Set from the parent view in onCreateViewHolder and read by every popup and dialog, which
     * cast it to AppCompatActivity or Activity. It stays null until the first holder is created,
     * so no popup can be opened before then, and the RecyclerView must live in an activity of that
     * kind.
     */
    private Context context;
    /**
     * Cached on the first onCreateViewHolder call and used only to read the display height.
     */
    private WindowManager wm;
    /**
     * Display height in pixels, re-read in each onCreateViewHolder call. Popups compare it with
     * the tapped slot's window y. When the room below the slot is under a threshold (200dp, 130dp
     * or 260dp, depending on the popup), the popup is drawn higher.
     */
    private int mScreenHeight;
    /**
     * Stops of the run, reloaded from DBUtil by both constructors and by setData. They feed the
     * current-stop index behind stationCode, the station spinners in the change and advance
     * popups, and the name-to-number lookups in the tour-group flow.
     */
    private List<StopTimeBean> stopTimeBeans = new ArrayList<>();
    /**
     * Login read from SharedPCache. The action buttons in showPopupWindow, and insertPsrData,
     * refuse to continue while its user name is empty. showPopupWindow re-reads it each time it
     * opens, so a login made after the adapter was built is seen by the next popup.
     */
    private User loginUser = null;
    /**
     * Set true only by the two-argument constructor. When true it enables the dining-coach branch
     * of tap handling, adds the advance-arrival, notify and change-seat entries to the action
     * popup, and shows advance-station names in red on occupied slots.
     */
    private boolean toGoReg = false;
    /**
     * Name of the current station, copied from SeatRegFragment.nowStation when toGoReg is true.
     * TrainUtil.nameToNo turns it into the station key that querySeatCheck, updateOneSeatState and
     * the RegisterUtils calls use, so records are read and written for this station.
     */
    private String mNowStation = "";
    /**
     * Tour-group choice sent as the third tab-separated field of the command 42 request. It is
     * reset to "N" each time showTourGroupDialog opens and is switched by that dialog's radio
     * group.
     */
    private String isAdd = "N";
    /**
     * Created without a looper argument, so it is bound to the thread that builds the adapter.
     * Background threads and the ID-check popups post their dialogs and toasts through it.
     */
    Handler mHandler = new Handler();

    /**
     * Decides whether register actions may run directly. Each slot tap sets it false when the seat
     * has idAndName and SeatRegFragment.coachCheckType is "1", otherwise true. While it is false,
     * the action buttons in showPopupWindow send the user to showPsgIdnoCheck, and a matching ID
     * there sets it true.
     */
    private boolean isCheckdInfo = false;
    /**
     * One-shot pass flag. showPsgIdnoCheck sets it after a matching ID and reopens
     * showPopupWindow, which copies it into idnoPassedF and clears it at once. The pass therefore
     * covers only that reopened popup and no later tap.
     */
    private boolean psgIdnoPassed = false;

    /**
     * Station code of the stop after the current one, handed to AnimationUtil for the
     * advance-arrival display. With five stops and current index 2 it holds stop 3's code. At
     * index 4, the last stop, the guard fails and the value is left as it was.
     */
    private String stationCode;
    /**
     * 餐车组车厢号
     */
    private String diningCoachno;

    /**
     * Builds the adapter for an ordinary coach list: loads the stops, works out stationCode, reads
     * the login and requests a rebind. toGoReg still has its default false when it is tested here,
     * so mNowStation keeps its initial value in this constructor.
     */
    public HardSeatBeanRecyAdapter(SeatBeans datas) {
        this.list = datas;
        stopTimeBeans = DBUtil.queryAllStopTimes();
        // getCurrentStop returns an index into stopTimeBeans. The guard below treats the last
        // index as having no next stop.
        int index = TrainUtil.getCurrentStop(stopTimeBeans);
        //当前站
        if (toGoReg) {
            mNowStation = SeatRegFragment.nowStation;
        }
        // Needs at least one stop and a current index below the last one, so that index + 1 stays
        // inside the list.
        if (null != stopTimeBeans && stopTimeBeans.size() > 0 && index < stopTimeBeans.size() - 1) {
            stationCode = stopTimeBeans.get(index + 1).getStationCode();
        }
        // Reads the saved login through a new SharedPCache. The logged-in checks made before each
        // action rely on this value.
        loginUser = new SharedPCache("").readLoginUser_init();
        // Requests a rebind of every row. With no RecyclerView attached yet, there is no observer
        // to notify.
        notifyDataSetChanged();
    }

    /**
     * Dining-group variant. It sets toGoReg, which switches tap handling, the action popup and
     * slot text to the registration features, and stores the coach number that marks the dining
     * group. That number is compared with bean.getCoachno() when a slot is tapped.
     */
    public HardSeatBeanRecyAdapter(SeatBeans datas, String coachno) {
        this.list = datas;
        toGoReg = true;
        diningCoachno = coachno;
        stopTimeBeans = DBUtil.queryAllStopTimes();
        //当前站
        if (toGoReg) {
            // toGoReg is already true at this point, so the current station name is taken from
            // SeatRegFragment.
            mNowStation = SeatRegFragment.nowStation;
        }
        int index = TrainUtil.getCurrentStop(stopTimeBeans);
        if (null != stopTimeBeans && stopTimeBeans.size() > 0 && index < stopTimeBeans.size() - 1) {
            stationCode = stopTimeBeans.get(index + 1).getStationCode();
        }
        // The rebind is requested before loginUser is read. Binding never reads loginUser; only
        // the popups do.
        notifyDataSetChanged();
        loginUser = new SharedPCache("").readLoginUser_init();
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setData(SeatBeans datas) {
        // Replaces the row data and recomputes stops, mNowStation, stationCode and login the same
        // way the constructors do, then rebinds every row. Using it keeps the toGoReg and
        // diningCoachno values set at construction, which building a new one-argument adapter
        // would lose.
        this.list = datas;
        stopTimeBeans = DBUtil.queryAllStopTimes();
        int index = TrainUtil.getCurrentStop(stopTimeBeans);
        //当前站
        if (toGoReg) {
            mNowStation = SeatRegFragment.nowStation;
        }
        if (null != stopTimeBeans && stopTimeBeans.size() > 0 && index < stopTimeBeans.size() - 1) {
            stationCode = stopTimeBeans.get(index + 1).getStationCode();
        }
        loginUser = new SharedPCache("").readLoginUser_init();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The stable id equals the position, so ids follow positions rather than seats when the
        // data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView reuses a pooled holder only for a
        // position with the same type, so a holder made for one row is rebound only to the row at
        // that same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every holder creation. The popups and dialogs opened later read this
        // context.
        context = parent.getContext();
        //获取屏幕高
        if (wm == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Re-read on every call, so the value matches the display when the latest holder was made.
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // One row layout holds the views of every slot, and MyViewHolder looks them up once per
        // holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hard_seat_list_item_view, parent, false);
        return new HardSeatBeanRecyAdapter.MyViewHolder(view);
    }

    /**
     * 处理数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The whole bind runs inside one try. Any exception, such as a missing row key or a seat
        // whose number is null, is printed, and the rest of the row keeps whatever the earlier
        // bind set.
        try {
            // Lets the holder be recycled again even if it was marked non-recyclable before.
            holder.setIsRecyclable(true);
            // position → order key → seats. The order key, not the position, indexes seatHash.
            final int order = list.lines.get(position);
            List<SeatBean> seats = list.seatHash.get(order);

            // Seats are placed by the last character of getSeatNo: a number ending in 1, 2 or 3
            // fills slot 1, 2 or 3. Seats ending in any other character are not drawn. Two seats
            // ending in the same digit write the same slot, and the later one in the list wins.
            for (int i = 0; i < seats.size(); i++) {
                final SeatBean bean = seats.get(i);
                String seat = bean.getSeatNoname();
                String numSeat = bean.getSeatNo();
                final String F_Station = bean.getStation();
                final String diningCoachno = bean.getCoachno();
                final boolean isCustomSeat = bean.isCustomSeat();
                final String isNotify = bean.getIsNotify();
                final String advanceStation = bean.getAdvanceStation();
                final String From_original_ticket = bean.getArriveStation();
                final String ticketType = bean.getTicketType();
                final String state = bean.getState();
                final String From_station = bean.getBoardStation();
                final String eticketState = bean.getEticketState();
                final String changeSeat = bean.getChangeSeat();
                // Text for the ID-and-name line. It is shown only together with a non-empty
                // ticketType, and the click handler also reads it to decide whether the ID check
                // applies.
                final String idAndName = bean.idAndName();
                final ZcPsrBean zcPsrBean = bean.getZcPsrBean();
                final String limitStationName = bean.getLimitStationName();
                final String bpType = bean.getBpType();
                final String focusType = bean.getFocusType();
                // Slot 1. The steps run in a fixed order, and several of them set the background
                // of flbg1, so the last matching step wins. Example: with state "1" and a
                // non-empty focusType, the checked background is set first and then replaced by
                // the focus background near the end.
                if (numSeat.endsWith("1")) {
                    // The notify marker shows only when isNotify is exactly "tx", the value
                    // updateOneSeatState copies from a flag3 that contains "tx".
                    if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
                        ((MyViewHolder) holder).okNotifyView1.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).okNotifyView1.setVisibility(View.GONE);
                    }
                    // The note marker appears when the seat has a GmNo, a dining type above 0 or
                    // note text. For GmNo and note text, the literal "null" counts as empty, just
                    // as in the action popup.
                    if ((!TextUtils.isEmpty(bean.getGmNo()) && !TextUtils.equals(bean.getGmNo(), "null"))
                            || bean.getDiningType() > 0
                            || (!TextUtils.isEmpty(bean.getNoteInfo()) && !TextUtils.equals(bean.getNoteInfo(), "null"))) {
                        ((MyViewHolder) holder).tvNote1.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvNote1.setVisibility(View.GONE);
                    }
                    // Each of the three badge checks below mirrors one boolean of the bean and
                    // clears the badge otherwise, so a reused holder does not keep a badge from an
                    // earlier bind.
                    if (bean.isVip()) {
                        ((MyViewHolder) holder).tvVip1.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvVip1.setVisibility(View.GONE);
                    }
                    if (bean.isGsTicket()) {
                        ((MyViewHolder) holder).tvGs1.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvGs1.setVisibility(View.GONE);
                    }
                    if (bean.isBreakFaith()) {
                        ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat1.setText(seat);
                    ((MyViewHolder) holder).tvname1.setText(From_original_ticket);
                    // The e-ticket state text is shown as it is, and an empty value hides the
                    // label.
                    if (!TextUtils.isEmpty(eticketState)) {
                        ((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvstate1.setText(eticketState);
                    } else {
                        ((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
                    }
                    // Needs both values, so a free seat (null ticketType) hides the ID line even
                    // when idAndName is set.
                    if (!TextUtils.isEmpty(idAndName) && !TextUtils.isEmpty(ticketType)) {
                        ((MyViewHolder) holder).tvIdAndName1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvIdAndName1.setText(idAndName);
                    } else {
                        ((MyViewHolder) holder).tvIdAndName1.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat1.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvname1.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvLimitStation1.setTextColor(Color.WHITE);
                    //提前到站
                    AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg1, isNotify, bean.getSeatType(), stationCode, advanceStation);
                    // A null ticketType marks the seat free: red seat and text, "空闲" in place of
                    // the arrive station, the limit station shown, and the free background. Later
                    // steps and the click handler compare tvname1 with "空闲", so this label doubles
                    // as the free marker. A ticket type of "全" keeps its badge INVISIBLE, which
                    // holds its space; other types show the badge.
                    if (ticketType == null) {
                        ((MyViewHolder) holder).tvseat1.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvLimitStation1.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvseat1.setText(seat);
                        ((MyViewHolder) holder).tvname1.setText("空闲");
                        ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvLimitStation1.setText(limitStationName);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_free);
                        ((MyViewHolder) holder).tvtype1.setVisibility(View.GONE);
                    } else if (!ticketType.equals("全")) {
                        ((MyViewHolder) holder).tvtype1.setText(ticketType);
                        ((MyViewHolder) holder).tvtype1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    } else {
                        ((MyViewHolder) holder).tvtype1.setText(ticketType);
                        ((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }

                    // The state code from the seat's record picks the background: "1" to "5" each
                    // map to one drawable, and "3" also hides the type badge. Codes outside 1 to 5
                    // keep the background chosen above.
                    if (state != null && state.equals("1")) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);//已检
                    } else if (state != null && state.equals("2")) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                    } else if (state != null && state.equals("3")) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                        ((MyViewHolder) holder).tvtype1.setVisibility(View.INVISIBLE);
                    } else if (state != null && state.equals("4")) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_new);//新客
                    } else if (state != null && state.equals("5")) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }
                    // Checked after the chain, so state "7" also ends with the checked background.
                    if ("7".equals(state)) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    // State "6" on a free seat writes "换" into tvtype4 (slot 1's second badge) and
                    // turns the name red. On an occupied seat it only sets the checked background.
                    if ("6".equals(bean.getState())) {
                        if (ticketType == null) {
                            ((MyViewHolder) holder).tvtype4.setText("换");
                            ((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
                            ((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
                        } else {
                            ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);
                        }
                    }
                    // changeSeat is filled by updateOneSeatState from a flag3 containing "车" that
                    // DBUtil.queryIsLegal accepts. An empty value hides the second badge and the
                    // previous-seat label.
                    if (!TextUtils.isEmpty(changeSeat)) {
                        ((MyViewHolder) holder).tvtype4.setText("换");
                        ((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvtype4.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
                    }
                    // State "8" writes "未" into tvtype4 with the checked background.
                    if ("8".equals(state)) {
                        ((MyViewHolder) holder).tvtype4.setText("未");
                        ((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    // The chain above gave state "5" the unchecked background. This later block
                    // replaces it with the checked one and labels tvtype4 "已".
                    if ("5".equals(state)) {
                        ((MyViewHolder) holder).tvtype4.setText("已");
                        ((MyViewHolder) holder).tvtype4.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    // State "9" shows "登"; any other state hides tvFreeType1, which the tour-group
                    // step below may show again with "团".
                    if ("9".equals(state)) {
                        ((MyViewHolder) holder).tvFreeType1.setText("登");
                        ((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_checked);
                    } else {
                        ((MyViewHolder) holder).tvFreeType1.setVisibility(View.GONE);
                    }
                    // Any non-empty bpType, which updateOneSeatState copies from the record's
                    // PsgAdrs, forces the ticket background over the state steps above.
                    if (!TextUtils.isEmpty(bpType)) {
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                    }
                    if ("团".equals(bean.getTourGroup())) {
                        ((MyViewHolder) holder).tvFreeType1.setText("团");
                        ((MyViewHolder) holder).tvFreeType1.setVisibility(View.VISIBLE);
                    }
                    // focusType, copied from the record's PsgFolk, runs last among the background
                    // steps, so the focus drawable wins over every earlier choice.
                    if (!TextUtils.isEmpty(focusType)) {
                        ((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvFocusType1.setText(focusType);
                        ((MyViewHolder) holder).flbg1.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                    } else {
                        ((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
                    }
                    // Decided from the displayed text: only non-free slots hide the limit station.
                    // In toGoReg mode an advance station replaces the arrive station and is shown
                    // in red.
                    if (!((MyViewHolder) holder).tvname1.getText().toString().equals("空闲")) {
                        ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(advanceStation) && toGoReg) {
                            ((MyViewHolder) holder).tvname1.setTextColor(Color.RED);
                            ((MyViewHolder) holder).tvname1.setText(advanceStation);
                        }
                    }
                    ((MyViewHolder) holder).flbg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Registration mode is on only when App.registration is "1". Any other
                            // value, including null, sends the tap to the seat detail screen
                            // through FunctionUtil.go2DetailActivity.
                            if (App.registration != null && !App.registration.equals("") && App.registration.equals("1")) {
                                // toGoReg mode splits on whether this seat's coach equals the
                                // dining coach given to the constructor. The
                                // HardSeatBeanRecyAdapter.this qualifier is needed because the
                                // local diningCoachno above holds the seat's own coach number.
                                if (toGoReg) {
                                    //处于餐车组
                                    if (bean.getCoachno().equals(HardSeatBeanRecyAdapter.this.diningCoachno)) {
                                        // Occupied seat in the dining coach: the ID-check flag is
                                        // set from this seat, and the action popup opens on the
                                        // slot.
                                        if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            // The row position, slot view and holder are passed
                                            // along so the chosen action can rebind this row
                                            // through updateItem.
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg1, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            // Free seat in the dining coach: ToGoRegisterDialog
                                            // registers it. Its callback either opens the dining
                                            // change/record popup (isUpdateUi true) or copies seat
                                            // type and flag from the returned bean and rebinds
                                            // every row. A null bean leaves the seat unchanged.
                                            ToGoRegisterDialog toGoRegisterDialog = new ToGoRegisterDialog(context, bean);
                                            toGoRegisterDialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
                                                @Override
                                                public void onRegister(SeatAreaDiningBean bean1, boolean isUpdateUi) {
                                                    if (isUpdateUi) {
                                                        showChangePopupWindowFreeDining(bean, v);
                                                    } else {
                                                        if (null != bean1) {
                                                            bean.setSeatType(bean1.getSeatType());
                                                            bean.setState(bean1.getFlag());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            });
                                            toGoRegisterDialog.show();
                                        }
                                    } else {
                                        // Other coaches in toGoReg mode: an occupied seat opens
                                        // the action popup. A free seat opens
                                        // SeatSettingRegisterDialog when it is a custom seat, and
                                        // freeCheckChoose otherwise.
                                        if (!((MyViewHolder) holder).tvname1.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg1, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            //判断是否为定制化座位
                                            if (isCustomSeat) {
                                                // The third argument 1 is passed to the dialog
                                                // unchanged. Its callback mirrors the dining one but
                                                // takes the state from getFlag1 and does not check
                                                // the returned bean for null.
                                                SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                                seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                                    @Override
                                                    public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                        if (isUpdateUi) {
                                                            showChangePopupWindowFreeDining(bean, v);
                                                        } else {
                                                            bean.setSeatType(seatCheckBean.getSeatType());
                                                            bean.setState(seatCheckBean.getFlag1());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                                seatSettingRegisterDialog.show();
                                            } else {
                                                freeCheckChoose(v, bean);
                                            }
                                        }
                                    }
                                } else {
                                    // Outside toGoReg mode, only a free custom seat gets the
                                    // setting dialog; every other seat, free or occupied, opens
                                    // the action popup.
                                    if (((MyViewHolder) holder).tvname1.getText().equals("空闲") && isCustomSeat) {
                                        SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                        seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                            @Override
                                            public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                if (isUpdateUi) {
                                                    showChangePopupWindowFreeDining(bean, v);
                                                } else {
                                                    bean.setSeatType(seatCheckBean.getSeatType());
                                                    bean.setState(seatCheckBean.getFlag1());
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        seatSettingRegisterDialog.show();
                                    } else {
                                        // Same ID-check rule as the other branches: a seat with
                                        // idAndName in a coach whose coachCheckType is "1" needs
                                        // the six-character check before register actions.
                                        if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                            isCheckdInfo = false;
                                        } else {
                                            isCheckdInfo = true;
                                        }
                                        showPopupWindow(position, bean, ((MyViewHolder) holder).flbg1, zcPsrBean, (MyViewHolder) holder);
                                    }
                                }
                            } else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
                                // Both remaining cases open the seat detail screen with the seat's
                                // station, its own coach number and its seat number.
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);
                            } else {
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);
                            }
                        }
                    });
                }
                // Slot 2 repeats every slot 1 step for seats ending in 2. It writes the *2 views
                // and uses tvtype5 as the second badge, and its background steps override each
                // other in the same order.
                if (numSeat.endsWith("2")) {
                    if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
                        ((MyViewHolder) holder).okNotifyView2.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).okNotifyView2.setVisibility(View.GONE);
                    }
                    if ((!TextUtils.isEmpty(bean.getGmNo()) && !TextUtils.equals(bean.getGmNo(), "null"))
                            || bean.getDiningType() > 0
                            || (!TextUtils.isEmpty(bean.getNoteInfo()) && !TextUtils.equals(bean.getNoteInfo(), "null"))) {
                        ((MyViewHolder) holder).tvNote2.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvNote2.setVisibility(View.GONE);
                    }
                    if (bean.isVip()) {
                        ((MyViewHolder) holder).tvVip2.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvVip2.setVisibility(View.GONE);
                    }
                    if (bean.isGsTicket()) {
                        ((MyViewHolder) holder).tvGs2.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvGs2.setVisibility(View.GONE);
                    }
                    if (bean.isBreakFaith()) {
                        ((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvBreakFaith2.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat2.setText(seat);
                    ((MyViewHolder) holder).tvname2.setText(From_original_ticket);
                    if (!TextUtils.isEmpty(eticketState)) {
                        ((MyViewHolder) holder).tvstate2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvstate2.setText(eticketState);
                    } else {
                        ((MyViewHolder) holder).tvstate2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(idAndName) && !TextUtils.isEmpty(ticketType)) {
                        ((MyViewHolder) holder).tvIdAndName2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvIdAndName2.setText(idAndName);
                    } else {
                        ((MyViewHolder) holder).tvIdAndName2.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat2.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvname2.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvLimitStation2.setTextColor(Color.WHITE);

                    // Hands the slot background to AnimationUtil with the notify flag, seat type,
                    // next-stop code and advance station before the state steps set the
                    // background.
                    AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg2, isNotify, bean.getSeatType(), stationCode, advanceStation);
                    if (ticketType == null) {
                        ((MyViewHolder) holder).tvseat2.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvLimitStation2.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvseat2.setText(seat);
                        ((MyViewHolder) holder).tvname2.setText("空闲");
                        ((MyViewHolder) holder).tvLimitStation2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvLimitStation2.setText(limitStationName);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_free);
                        ((MyViewHolder) holder).tvtype2.setVisibility(View.GONE);
                    } else if (!ticketType.equals("全")) {
                        ((MyViewHolder) holder).tvtype2.setText(ticketType);
                        ((MyViewHolder) holder).tvtype2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    } else {
                        ((MyViewHolder) holder).tvtype2.setText(ticketType);
                        ((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }

                    // Same state-to-background chain as slot 1, and the later blocks still
                    // override it.
                    if (state != null && state.equals("1")) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);//已检
                    } else if (state != null && state.equals("2")) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                    } else if (state != null && state.equals("3")) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                        ((MyViewHolder) holder).tvtype2.setVisibility(View.INVISIBLE);
                    } else if (state != null && state.equals("4")) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_new);//新客
                    } else if (state != null && state.equals("5")) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }
                    if ("7".equals(state)) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    if ("6".equals(bean.getState())) {
                        if (ticketType == null) {
                            ((MyViewHolder) holder).tvtype5.setText("换");
                            ((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
                            ((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
                        } else {
                            ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);
                        }
                    }
                    // tvtype5 plays the role here that tvtype4 plays in slot 1.
                    if (!TextUtils.isEmpty(changeSeat)) {
                        ((MyViewHolder) holder).tvtype5.setText("换");
                        ((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvtype5.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).tvPreSeat2.setVisibility(View.GONE);
                    }

                    if ("8".equals(state)) {
                        ((MyViewHolder) holder).tvtype5.setText("未");
                        ((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    if ("5".equals(state)) {
                        ((MyViewHolder) holder).tvtype5.setText("已");
                        ((MyViewHolder) holder).tvtype5.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    if ("9".equals(state)) {
                        ((MyViewHolder) holder).tvFreeType2.setText("登");
                        ((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_checked);
                    } else {
                        ((MyViewHolder) holder).tvFreeType2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bpType)) {
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                    }
                    if ("团".equals(bean.getTourGroup())) {
                        ((MyViewHolder) holder).tvFreeType2.setText("团");
                        ((MyViewHolder) holder).tvFreeType2.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(focusType)) {
                        ((MyViewHolder) holder).tvFocusType2.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvFocusType2.setText(focusType);
                        ((MyViewHolder) holder).flbg2.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                    } else {
                        ((MyViewHolder) holder).tvFocusType2.setVisibility(View.GONE);
                    }
                    if (!((MyViewHolder) holder).tvname2.getText().toString().equals("空闲")) {
                        ((MyViewHolder) holder).tvLimitStation2.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(advanceStation) && toGoReg) {
                            ((MyViewHolder) holder).tvname2.setTextColor(Color.RED);
                            ((MyViewHolder) holder).tvname2.setText(advanceStation);
                        }
                    }
                    ((MyViewHolder) holder).flbg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tap routing for slot 2 follows slot 1 case by case, apart from the
                            // slot views. A change to the routing has to be made in all three slot
                            // handlers.
                            if (App.registration != null && !App.registration.equals("") && App.registration.equals("1")) {
                                if (toGoReg) {
                                    //处于餐车组
                                    if (bean.getCoachno().equals(HardSeatBeanRecyAdapter.this.diningCoachno)) {
                                        if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg2, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            ToGoRegisterDialog toGoRegisterDialog = new ToGoRegisterDialog(context, bean);
                                            toGoRegisterDialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
                                                @Override
                                                public void onRegister(SeatAreaDiningBean bean1, boolean isUpdateUi) {
                                                    if (isUpdateUi) {
                                                        showChangePopupWindowFreeDining(bean, v);
                                                    } else {
                                                        if (null != bean1) {
                                                            bean.setSeatType(bean1.getSeatType());
                                                            bean.setState(bean1.getFlag());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            });
                                            toGoRegisterDialog.show();
                                        }
                                    } else {
                                        if (!((MyViewHolder) holder).tvname2.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg2, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            //判断是否为定制化座位
                                            if (isCustomSeat) {
                                                SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                                seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                                    @Override
                                                    public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                        if (isUpdateUi) {
                                                            showChangePopupWindowFreeDining(bean, v);
                                                        } else {
                                                            bean.setSeatType(seatCheckBean.getSeatType());
                                                            bean.setState(seatCheckBean.getFlag1());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                                seatSettingRegisterDialog.show();
                                            } else {
                                                freeCheckChoose(v, bean);
                                            }

                                        }
                                    }
                                } else {
                                    if (((MyViewHolder) holder).tvname2.getText().equals("空闲") && isCustomSeat) {
                                        SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                        seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                            @Override
                                            public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                if (isUpdateUi) {
                                                    showChangePopupWindowFreeDining(bean, v);
                                                } else {
                                                    bean.setSeatType(seatCheckBean.getSeatType());
                                                    bean.setState(seatCheckBean.getFlag1());
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        seatSettingRegisterDialog.show();
                                    } else {
                                        if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                            isCheckdInfo = false;
                                        } else {
                                            isCheckdInfo = true;
                                        }
                                        showPopupWindow(position, bean, ((MyViewHolder) holder).flbg2, zcPsrBean, (MyViewHolder) holder);
                                    }
                                }
                            } else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);

                            } else {
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);
                            }

                        }
                    });
                }
                // Slot 3 repeats the same steps for seats ending in 3, with tvtype6 as the second
                // badge.
                if (numSeat.endsWith("3")) {
                    if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
                        ((MyViewHolder) holder).okNotifyView3.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).okNotifyView3.setVisibility(View.GONE);
                    }
                    if ((!TextUtils.isEmpty(bean.getGmNo()) && !TextUtils.equals(bean.getGmNo(), "null"))
                            || bean.getDiningType() > 0
                            || (!TextUtils.isEmpty(bean.getNoteInfo()) && !TextUtils.equals(bean.getNoteInfo(), "null"))) {
                        ((MyViewHolder) holder).tvNote3.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvNote3.setVisibility(View.GONE);
                    }
                    if (bean.isVip()) {
                        ((MyViewHolder) holder).tvVip3.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvVip3.setVisibility(View.GONE);
                    }
                    if (bean.isGsTicket()) {
                        ((MyViewHolder) holder).tvGs3.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvGs3.setVisibility(View.GONE);
                    }
                    if (bean.isBreakFaith()) {
                        ((MyViewHolder) holder).tvBreakFaith3.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvBreakFaith3.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat3.setText(seat);
                    ((MyViewHolder) holder).tvname3.setText(From_original_ticket);
                    if (!TextUtils.isEmpty(eticketState)) {
                        ((MyViewHolder) holder).tvstate3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvstate3.setText(eticketState);
                    } else {
                        ((MyViewHolder) holder).tvstate3.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(idAndName) && !TextUtils.isEmpty(ticketType)) {
                        ((MyViewHolder) holder).tvIdAndName3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvIdAndName3.setText(idAndName);
                    } else {
                        ((MyViewHolder) holder).tvIdAndName3.setVisibility(View.GONE);
                    }
                    ((MyViewHolder) holder).tvseat3.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvname3.setTextColor(Color.WHITE);
                    ((MyViewHolder) holder).tvLimitStation3.setTextColor(Color.WHITE);
                    //提前到站
                    AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flbg3, isNotify, bean.getSeatType(), stationCode, advanceStation);
                    if (ticketType == null) {
                        ((MyViewHolder) holder).tvseat3.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvLimitStation3.setTextColor(Color.RED);
                        ((MyViewHolder) holder).tvseat3.setText(seat);
                        ((MyViewHolder) holder).tvname3.setText("空闲");
                        ((MyViewHolder) holder).tvLimitStation3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvLimitStation3.setText(limitStationName);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_free);
                        ((MyViewHolder) holder).tvtype3.setVisibility(View.GONE);
                    } else if (!ticketType.equals("全")) {
                        ((MyViewHolder) holder).tvtype3.setText(ticketType);
                        ((MyViewHolder) holder).tvtype3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    } else {
                        ((MyViewHolder) holder).tvtype3.setText(ticketType);
                        ((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }

                    if (state != null && state.equals("1")) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);//已检
                    } else if (state != null && state.equals("2")) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                    } else if (state != null && state.equals("3")) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                        ((MyViewHolder) holder).tvtype3.setVisibility(View.INVISIBLE);
                    } else if (state != null && state.equals("4")) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_new);//新客
                    } else if (state != null && state.equals("5")) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_unchecked);
                    }
                    if ("7".equals(state)) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    if ("6".equals(bean.getState())) {
                        if (ticketType == null) {
                            ((MyViewHolder) holder).tvtype6.setText("换");
                            ((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
                            ((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
                        } else {
                            ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);
                        }
                    }
                    if (!TextUtils.isEmpty(changeSeat)) {
                        ((MyViewHolder) holder).tvtype6.setText("换");
                        ((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).tvtype6.setVisibility(View.INVISIBLE);
                        ((MyViewHolder) holder).tvPreSeat3.setVisibility(View.GONE);
                    }
                    if ("8".equals(state)) {
                        ((MyViewHolder) holder).tvtype6.setText("未");
                        ((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);

                    }
                    if ("5".equals(state)) {
                        ((MyViewHolder) holder).tvtype6.setText("已");
                        ((MyViewHolder) holder).tvtype6.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);
                    }
                    if ("9".equals(state)) {
                        ((MyViewHolder) holder).tvFreeType3.setText("登");
                        ((MyViewHolder) holder).tvFreeType3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_checked);
                    } else {
                        ((MyViewHolder) holder).tvFreeType3.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bpType)) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_ticket);//补
                    }
                    if ("团".equals(bean.getTourGroup())) {
                        ((MyViewHolder) holder).tvFreeType3.setText("团");
                        ((MyViewHolder) holder).tvFreeType3.setVisibility(View.VISIBLE);
                    }
                    // Here the focus background is set before the badge text, unlike in slots 1
                    // and 2. The visible result is the same.
                    if (!TextUtils.isEmpty(focusType)) {
                        ((MyViewHolder) holder).flbg3.setBackgroundResource(R.drawable.icon_hard_focus);//重点
                        ((MyViewHolder) holder).tvFocusType3.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).tvFocusType3.setText(focusType);
                    } else {
                        ((MyViewHolder) holder).tvFocusType3.setVisibility(View.GONE);
                    }
                    if (!((MyViewHolder) holder).tvname3.getText().toString().equals("空闲")) {
                        ((MyViewHolder) holder).tvLimitStation3.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(advanceStation) && toGoReg) {
                            ((MyViewHolder) holder).tvname3.setTextColor(Color.RED);
                            ((MyViewHolder) holder).tvname3.setText(advanceStation);
                        }
                    }
                    ((MyViewHolder) holder).flbg3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Third copy of the slot tap routing, reading tvname3 to tell free
                            // seats from occupied ones.
                            if (App.registration != null && !App.registration.equals("") && App.registration.equals("1")) {
                                if (toGoReg) {
                                    //处于餐车组
                                    if (bean.getCoachno().equals(HardSeatBeanRecyAdapter.this.diningCoachno)) {
                                        if (!((MyViewHolder) holder).tvname3.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg3, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            ToGoRegisterDialog toGoRegisterDialog = new ToGoRegisterDialog(context, bean);
                                            toGoRegisterDialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
                                                @Override
                                                public void onRegister(SeatAreaDiningBean bean1, boolean isUpdateUi) {
                                                    if (isUpdateUi) {
                                                        showChangePopupWindowFreeDining(bean, v);
                                                    } else {
                                                        if (null != bean1) {
                                                            bean.setSeatType(bean1.getSeatType());
                                                            bean.setState(bean1.getFlag());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            });
                                            toGoRegisterDialog.show();
                                        }
                                    } else {
                                        if (!((MyViewHolder) holder).tvname3.getText().equals("空闲")) {
                                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                                isCheckdInfo = false;
                                            } else {
                                                isCheckdInfo = true;
                                            }
                                            showPopupWindow(position, bean, ((MyViewHolder) holder).flbg3, zcPsrBean, (MyViewHolder) holder);
                                        } else {
                                            //判断是否为定制化座位
                                            if (isCustomSeat) {
                                                SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                                seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                                    @Override
                                                    public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                        if (isUpdateUi) {
                                                            showChangePopupWindowFreeDining(bean, v);
                                                        } else {
                                                            bean.setSeatType(seatCheckBean.getSeatType());
                                                            bean.setState(seatCheckBean.getFlag1());
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                                seatSettingRegisterDialog.show();
                                            } else {
                                                freeCheckChoose(v, bean);
                                            }

                                        }
                                    }
                                } else {
                                    if (((MyViewHolder) holder).tvname3.getText().equals("空闲") && isCustomSeat) {
                                        SeatSettingRegisterDialog seatSettingRegisterDialog = new SeatSettingRegisterDialog(context, bean, 1);
                                        seatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                            @Override
                                            public void onRegister(SeatCheckBean seatCheckBean, boolean isUpdateUi) {
                                                if (isUpdateUi) {
                                                    showChangePopupWindowFreeDining(bean, v);
                                                } else {
                                                    bean.setSeatType(seatCheckBean.getSeatType());
                                                    bean.setState(seatCheckBean.getFlag1());
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        seatSettingRegisterDialog.show();
                                    } else {
                                        if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {
                                            isCheckdInfo = false;
                                        } else {
                                            isCheckdInfo = true;
                                        }
                                        showPopupWindow(position, bean, ((MyViewHolder) holder).flbg3, zcPsrBean, (MyViewHolder) holder);
                                    }
                                }
                            } else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);
                            } else {
                                FunctionUtil.go2DetailActivity(context, F_Station, diningCoachno, numSeat);
                            }

                        }
                    });
                }
            }

        } catch (Exception e) {
            // Failures are only printed, and the row keeps whatever had been set before the
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * Three-way chooser for a free, non-custom seat outside the dining coach in toGoReg mode,
     * built with the kongzue MessageDialog on the AppCompatActivity context. Each button dismisses
     * the chooser first and then hands over to the next step.
     */
    private void freeCheckChoose(View v, final SeatBean bean) {
        //选择登记、席位复用或是换座
        MessageDialog update_dialog = MessageDialog.build((AppCompatActivity) context);
        update_dialog.setTitle("请选择操作类型？")
                .setMessage("点击弹窗外部可关闭弹窗")
                .setOkButton("登记", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View dialogView) {
                        update_dialog.doDismiss();
                        // Registers the free seat through RegisterUtils, passing the current
                        // station number derived from mNowStation.
                        RegisterUtils.showFreeSeatRegister(bean, v, context, TrainUtil.nameToNo(mNowStation));
                        return true;
                    }
                })
                .setOtherButton("席位复用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View dialogView) {
                        update_dialog.doDismiss();
                        // Opens the detail screen for the same seat, the way non-registration taps
                        // do.
                        FunctionUtil.go2DetailActivity(context, bean.getStation(), bean.getCoachno(), bean.getSeatNo());
                        return true;
                    }
                })
                .setCancelButton("换座", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View dialogView) {
                        update_dialog.doDismiss();
                        // Opens the free-seat change/record popup anchored on the tapped view.
                        showChangePopupWindowFree(bean, v);
                        return true;
                    }
                }).show();
    }

    @Override
    public int getItemCount() {
        // Counts rows by seatHash, not by lines; see the list field.
        return list.seatHash.size();
    }

    /**
     * Seat-change popup for an occupied seat. The user picks a target coach and then a seat in it
     * through chooseCoachNo, and the picks return through the shared chooseCoachNoListener, which
     * this method replaces. The confirm button passes them, the typed name and ID, and
     * advanceStation to RegisterUtils.changeCheck.
     */
    private void showChangePopupWindow(final SeatBean seatBean, final View view, final String advanceStation, final String s) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView change_edit_button = (TextView) contentView.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = (TextView) contentView.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = (TextView) contentView.findViewById(R.id.pre_seatno);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idNo = (EditText) contentView.findViewById(R.id.et_idno);
        TextView tv_choose_coach = (TextView) contentView.findViewById(R.id.tv_choose_coach);
        TextView tv_choose_seat = (TextView) contentView.findViewById(R.id.tv_choose_seat);
        // Login read through the singleton cache and captured for the confirm button.
        final User u = SharedPCache.getInstance().readLoginUser_init();
        final Spinner sp_to = (Spinner) contentView.findViewById(R.id.sp_to);
        Spinner sp_start = (Spinner) contentView.findViewById(R.id.sp_start);
        //选择车厢回调监听
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String coachnoResult, String typeResult) {
                if (!TextUtils.isEmpty(typeResult) && typeResult.equals("1")) {
                    pre_coachno.setText(coachnoResult);
                } else {
                    pre_seatno.setText(coachnoResult);
                }
            }
        });
        // Station names for both spinners, in stop order. defaultSelect ends on the last stop
        // whose name equals the seat's arrive station, and stays 0 when none matches.
        List<String> mfrom = new ArrayList<>();
        int defaultSelect = 0;
        for (int j = 0; j < stopTimeBeans.size(); j++) {
            StopTimeBean st = stopTimeBeans.get(j);
            String station_name = st.getStationName();
            mfrom.add(station_name);
            if (station_name.equals(seatBean.getArriveStation())) {
                defaultSelect = j;
            }
        }
        // Both spinners share one name list, and sp_start keeps its first entry selected.
        sp_to.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mfrom));
        sp_start.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mfrom));
        sp_to.setSelection(defaultSelect);
        change_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检核登记
                if (TextUtils.isEmpty(pre_coachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(pre_seatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                    return;
                }
                // Both picks are required before this point. The displayed seat label is turned
                // back into the raw seat number through Infos.seatMap, which chooseCoachNo filled
                // for the most recently listed coach.
                try {
                    RegisterUtils.changeCheck(seatBean, pre_coachno.getText().toString(), Infos.seatMap.get(pre_seatno.getText().toString()), et_name.getText().toString(), et_idNo.getText().toString(), advanceStation, context, u, TrainUtil.nameToNo(mNowStation));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the popup stays open with a toast, so the user can pick
                    // another seat.
                    ToastUtils.showToast(context, "换座登记失败，请重新选择席位");
                    return;
                }
                // Reached only when changeCheck returns normally.
                popupWindowChange.dismiss();
            }
        });
        tv_choose_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" asks the picker for a coach list.
                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });
        tv_choose_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat picker needs a coach first; with no coach picked, the tap does nothing.
                // The seat type of that coach, read from DBUtil, decides how the seat labels are
                // formatted.
                String coachno = pre_coachno.getText().toString().trim();
                if (!TextUtils.isEmpty(coachno)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                    chooseCoachNo(view, "2", coachno, seatBean, seatType);
                }
            }
        });
        // The background drawable lets an outside tap or the back key close the popup.
        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // contentView has not been laid out yet, so its height is normally 0 and top equals the
        // slot's y.
        int top = y - contentView.getHeight();
        // Example: on a 1920 px screen at density 3, dp200 is 600 px. A slot at y = 1800 leaves
        // 120 px below it, less than 600, so the popup is drawn at 1800 - 600 = 1200. A slot at y
        // = 400 gives 400 - 200 = 200, a raw pixel shift.
        int dp200 = ViewUtil.dp2px(context, 200);
        //座位下方空间不足200dp时上移
        if (mScreenHeight - y < dp200) {
            popupWindowChange.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - dp200);
        } else {
            popupWindowChange.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - 200);
        }
    }

    /**
     * Main action popup for a seat. It loads the current station's check record, splits flag3 into
     * notify and advance parts, fills the passenger, note and history views, and wires one button
     * per action. Each action button dismisses the popup and refuses when no user is logged in. It
     * then runs its action, opens a follow-up popup, or asks for the ID check first.
     */
    private void showPopupWindow(final int position, final SeatBean seatBean, final View view, final ZcPsrBean zcPsrBean, final MyViewHolder holder) {
        // Consumes the one-shot ID pass. The HZH checks below read idnoPassedF, and the field is
        // already false for the next popup.
        final boolean idnoPassedF = psgIdnoPassed;
        psgIdnoPassed = false;
        // Re-read so a login made after the adapter was built is seen.
        loginUser = new SharedPCache("").readLoginUser_init();
        //读取当前席位的登记信息
        SeatCheckBean seatCheck = null;
        String flag3 = "";
        String flag3All = "";
        String isNotify = "";
        String advanceStation = "";
        try {
            // Only a seat with a board station has its record looked up. A failing query is
            // treated like no record.
            if (seatBean.getBoardStation() != null) {
                List<SeatCheckBean> checks = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
                if (checks.size() > 0) {
                    // The first record for this coach, seat and current station is used. flag3 and
                    // flag3All start as the same string, but only flag3 is cut up below.
                    seatCheck = checks.get(0);
                    flag3 = seatCheck.getFlag3();
                    flag3All = seatCheck.getFlag3();
                }
            }
        } catch (Exception e) {
            //查询失败按无登记信息处理
        }
        // flag3 layout read here: an optional "tx" anywhere, and "tq" followed by a two-character
        // station number. Example: "abtq07tx" loses its "tx" (isNotify becomes "tx", flag3 becomes
        // "abtq07"), then advanceStation is "07" and flag3 is "ab".
        if (!TextUtils.isEmpty(flag3)) {
            if (flag3.contains("tx")) {
                isNotify = "tx";
                flag3 = flag3.replace("tx", "");
            }
            if (flag3.contains("tq")) {
                try {
                    // If fewer than two characters follow "tq", the substring throws,
                    // advanceStation is reset to empty and flag3 stays uncut.
                    advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                    flag3 = flag3.substring(0, flag3.indexOf("tq"));
                } catch (Exception e) {
                    advanceStation = "";
                }
            }
        }
        // Final copies for the listeners below. flag3AllS keeps the uncut flag3 so the notify
        // action can append to it.
        final SeatCheckBean sessionCheck = seatCheck;
        final String advanceStationS = advanceStation;
        final String isNotifyS = isNotify;
        final String flag3AllS = flag3All;
        try {
            View pop = LayoutInflater.from(context).inflate(R.layout.share_popwindow_xwfy, null);
            final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            final TextView tvNote = (TextView) pop.findViewById(R.id.tv_note);
            final TextView tvRecord = (TextView) pop.findViewById(R.id.tv_record);
            final TextView tvNormal = (TextView) pop.findViewById(R.id.tv_normal);
            final TextView tvFocus = (TextView) pop.findViewById(R.id.tv_focus);
            final TextView tvTicket = (TextView) pop.findViewById(R.id.tv_ticket);
            final TextView tvAdvance = (TextView) pop.findViewById(R.id.tv_advance);
            final TextView tvToNotify = (TextView) pop.findViewById(R.id.tv_notify);
            // The advance-arrival and notify actions exist only in toGoReg mode.
            if (toGoReg) {
                tvAdvance.setVisibility(View.VISIBLE);
                tvToNotify.setVisibility(View.VISIBLE);
            } else {
                tvAdvance.setVisibility(View.GONE);
                tvToNotify.setVisibility(View.GONE);
            }
            final TextView tvDetailId = (TextView) pop.findViewById(R.id.tv_detail_id);
            final TextView tvDetailName = (TextView) pop.findViewById(R.id.tv_detail_name);
            final TextView tvSeat = (TextView) pop.findViewById(R.id.tv_seat);
            final TextView tvCoach = (TextView) pop.findViewById(R.id.tv_coachno);
            final TextView tvFY = (TextView) pop.findViewById(R.id.tv_detail_seat_fy);
            final TextView tvFrom = (TextView) pop.findViewById(R.id.fromStation);
            final TextView tvTo = (TextView) pop.findViewById(R.id.toStation);

            final TextView changeDivider = (TextView) pop.findViewById(R.id.change_divider);
            final TextView tvGMNO = (TextView) pop.findViewById(R.id.tv_gmno);
            final TextView tvDiningType = (TextView) pop.findViewById(R.id.tv_dining_type);
            final TextView tvNoteInfo = (TextView) pop.findViewById(R.id.tv_note_info);
            final TextView tvChildInfo = (TextView) pop.findViewById(R.id.tv_child_info);
            final TextView tvVip = (TextView) pop.findViewById(R.id.tv_vip_info);
            final TextView tvBreakFaith = (TextView) pop.findViewById(R.id.tv_break_faith);

            final LinearLayout llRegister = (LinearLayout) pop.findViewById(R.id.register_layout);
            TextView ll_noup_seat = (TextView) pop.findViewById(R.id.ll_noup_seat);
            TextView tvChangeInfo = (TextView) pop.findViewById(R.id.tv_change_info);

            //证件类型
            RelativeLayout rlIdType = (RelativeLayout) pop.findViewById(R.id.rlIdType);
            TextView tvIdTypeName = (TextView) pop.findViewById(R.id.tv_idTypeName);


            // The ID-type row is made visible only when the seat has an ID type.
            if (!TextUtils.isEmpty(seatBean.getPsgIdtype())) {
                rlIdType.setVisibility(View.VISIBLE);
                tvIdTypeName.setText(seatBean.getPsgIdtype());
            }

            final User u = SharedPCache.getInstance().readLoginUser_init();
            TextView tvClear = (TextView) pop.findViewById(R.id.tv_clear);
            TextView tvFocusInfo = (TextView) pop.findViewById(R.id.tv_focus_info);
            TextView tvTicketInfo = (TextView) pop.findViewById(R.id.tv_ticket_info);
            // The focus and ticket info lines show only when the record's PsgFolk or PsgAdrs is
            // one of the entries of Infos.focusType or Infos.ticketType.
            if (sessionCheck != null && !TextUtils.isEmpty(sessionCheck.getPsgFolk()) && Infos.focusType.contains(sessionCheck.getPsgFolk())) {
                tvFocusInfo.setVisibility(View.VISIBLE);
                tvFocusInfo.setText("重点人员类型:" + sessionCheck.getPsgFolk());
            }
            if (sessionCheck != null && !TextUtils.isEmpty(sessionCheck.getPsgAdrs()) && Infos.ticketType.contains(sessionCheck.getPsgAdrs())) {
                tvTicketInfo.setVisibility(View.VISIBLE);
                tvTicketInfo.setText("补票类型:" + sessionCheck.getPsgAdrs());
            }
            // Without a record there is nothing to clear. INVISIBLE keeps the button's space in
            // the layout.
            if (sessionCheck == null) {
                tvClear.setVisibility(View.INVISIBLE);
            }
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // This checks loginUser, read again each time the seat popup opens.
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // Clearing runs only after the confirm dialog's OK:
                    // RegisterUtils.clearCheckInfo gets the record, login and seat, and then
                    // MessageEvent 100 is posted for listeners outside this adapter.
                    MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) context, "确定删除？", "您点击了清除登记操作，请确认是否继续执行此操作？", "确定", "取消", "");
                    messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            messageDialog.doDismiss();
                            RegisterUtils.clearCheckInfo(sessionCheck, context, u, seatBean);
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                            return true;
                        }
                    });
                }
            });
            // A flag3 containing "车" holds the previous seat. Example: "x05车0123" splits into
            // "x05" and "0123". The last two characters of the first part give coach "05", and the
            // first four of the second give seat "0123", which fixSeatNo formats with that coach's
            // seat type. Any parsing error falls back to showing flag3 raw.
            if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                tvChangeInfo.setVisibility(View.VISIBLE);
                try {
                    String[] split = flag3.split("车");
                    String coachno = split[0].substring(split[0].length() - 2);
                    String seatNo = split[1].substring(0, 4);
                    String seatType = DBUtil.querySeatTypeInTrainSeat(coachno);
                    tvChangeInfo.setText("换前席位:" + coachno + "车" + TrainUtil.fixSeatNo(seatNo, seatType));
                } catch (Exception e) {
                    tvChangeInfo.setText("换前席位:" + flag3);
                }
            } else {
                tvChangeInfo.setVisibility(View.GONE);
            }
            //临停登记
            tvToNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // Notify action: stops the slot's animation, then stores "tx" in flag3. An
                    // existing record keeps its uncut flag3 and gets "tx" appended once, with no
                    // second copy if one is there already. A seat without a record gets a new
                    // record with flag1 "1" and flag3 "tx".
                    AnimationUtil.getInstance().canleAnimation(view);
                    if (sessionCheck != null) {
                        if (!TextUtils.isEmpty(flag3AllS)) {
                            if (!flag3AllS.contains("tx")) {
                                sessionCheck.setFlag3(flag3AllS + "tx");
                            }
                        } else {
                            sessionCheck.setFlag3("tx");
                        }
                        // flag2 is emptied and the signer and time refreshed before the record is
                        // handed to DBUtil.deleteSeatCheck, the same sequence the other record
                        // updates in this class use.
                        sessionCheck.setFlag2("");
                        if (u != null) {
                            sessionCheck.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        sessionCheck.setPsgValidedate(TimeUtil.getCurrentTime4());
                        DBUtil.deleteSeatCheck(sessionCheck);
                    } else {
                        // Built from the seat's board and arrive station numbers and the login's
                        // train number and start date.
                        SeatCheckBean bean = new SeatCheckBean();
                        bean.setArriveStation(seatBean.getArriveStationnum());
                        bean.setBoardStation(seatBean.getBoardStationnum());
                        bean.setCoachNo(seatBean.getCoachno());
                        bean.setSeatNo(seatBean.getSeatNo());
                        bean.setSeatType(seatBean.getSeatType());
                        bean.setTrainNo(u.getTrainNo());
                        bean.setTrainDate(u.getStartDate());
                        bean.setFlag1("1");
                        bean.setFlag2("");
                        bean.setFlag3("tx");
                        if (u != null) {
                            bean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        bean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        DBUtil.deleteSeatCheck(bean);
                    }
                    // Copies the stored record back into the seat and rebinds only this row.
                    updateItem(seatBean, position);
                }
            });
            // A seat with no ticket type is free: passenger, register and status entries are
            // hidden, and the from label reads "空闲席位" unless a board station set further down
            // replaces it.
            if (TextUtils.isEmpty(seatBean.getTicketType())) {
                tvNormal.setVisibility(View.GONE);
                tvFocus.setVisibility(View.GONE);
                tvTicket.setVisibility(View.GONE);
                ll_noup_seat.setVisibility(View.GONE);
                tvDetailId.setVisibility(View.GONE);
                tvDetailName.setVisibility(View.GONE);
                tvTo.setVisibility(View.GONE);
                llRegister.setVisibility(View.GONE);
                tvFrom.setText("空闲席位");
            }
            // The VIP and break-faith lines both show the getVipBFInfo text, so a seat flagged
            // both ways shows it twice.
            if (seatBean.isVip()) {
                tvVip.setText(seatBean.getVipBFInfo());
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
            if (seatBean.isBreakFaith()) {
                tvBreakFaith.setText(seatBean.getVipBFInfo());
                tvBreakFaith.setVisibility(View.VISIBLE);
            } else {
                tvBreakFaith.setVisibility(View.GONE);
            }
            //餐车公免号
            if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")) {
                tvGMNO.setVisibility(View.VISIBLE);
                tvGMNO.setText("公免号：" + seatBean.getGmNo());
            } else {
                tvGMNO.setVisibility(View.GONE);
            }
            //餐车套餐类型
            if (seatBean.getDiningType() > 0) {
                tvDiningType.setVisibility(View.VISIBLE);
                // Only types 1 and 2 get a label; any other positive type shows the row with the
                // text it was inflated with.
                if (seatBean.getDiningType() == 1) {
                    tvDiningType.setText("套餐类型：套餐一");
                }
                if (seatBean.getDiningType() == 2) {
                    tvDiningType.setText("套餐类型：套餐二");
                }
            } else {
                tvDiningType.setVisibility(View.GONE);
            }
            //备注信息
            String otherInfo = seatBean.getNoteInfo();
            // Note text is split at the first ':'. Example: "abc:def" gives other-note "abc" and
            // companion "def". The companion is labelled as a parent when the ticket type is "孩"
            // and as a child otherwise. Text without ':' is shown whole as the note.
            if (!TextUtils.isEmpty(otherInfo) && !TextUtils.equals(seatBean.getNoteInfo(), "null")) {
                if (otherInfo.contains(":")) {
                    String childInfo = otherInfo.substring(otherInfo.indexOf(":") + 1);
                    //儿童信息
                    if (!TextUtils.isEmpty(childInfo)) {
                        tvChildInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.equals("孩", seatBean.getTicketType())) {
                            tvChildInfo.setText("同行家长:" + childInfo);
                        } else {
                            tvChildInfo.setText("同行儿童:" + childInfo);
                        }
                    } else {
                        tvChildInfo.setVisibility(View.GONE);
                    }
                    //备注信息
                    String noteInfo = otherInfo.substring(0, otherInfo.indexOf(":"));
                    if (!TextUtils.isEmpty(noteInfo)) {
                        tvNoteInfo.setVisibility(View.VISIBLE);
                        tvNoteInfo.setText("其他：" + noteInfo);
                    } else {
                        tvNoteInfo.setVisibility(View.GONE);
                    }
                } else {
                    tvNoteInfo.setVisibility(View.VISIBLE);
                    tvNoteInfo.setText("其他：" + seatBean.getNoteInfo());
                }
            } else {
                tvNoteInfo.setVisibility(View.GONE);
                tvChildInfo.setVisibility(View.GONE);
            }
            // Coach and seat labels are formatted by TrainUtil from the raw numbers and the seat
            // type.
            tvCoach.setText(TrainUtil.fixCoachNo(seatBean.getCoachno()) + "车");
            tvSeat.setText(TrainUtil.fixSeatNo(seatBean.getSeatNo(), seatBean.getSeatType()));
            // Both are hidden first, and each is shown below only when its value exists.
            tvDetailId.setVisibility(View.GONE);
            tvDetailName.setVisibility(View.GONE);
            // The advance-station row appears only when flag3 carried a "tq" part, and the station
            // number is turned back into a name.
            if (!TextUtils.isEmpty(advanceStationS)) {
                RelativeLayout rlAdvanceStation = (RelativeLayout) pop.findViewById(R.id.advance_station);
                rlAdvanceStation.setVisibility(View.VISIBLE);
                TextView tvAdvanceStation = (TextView) pop.findViewById(R.id.tv_advance_station);
                tvAdvanceStation.setText(TrainUtil.noToName(advanceStationS));
            }
            String idno = seatBean.getPsgIdno();
            if (!TextUtils.isEmpty(idno)) {
                if (idno.length() > 17) {
                    // Masks an ID longer than 17 characters: characters 0 to 9 and from 14 on
                    // stay, and 10 to 13 become "****". An 18-character ID therefore keeps its
                    // first 10 and last 4 characters. Shorter IDs are shown in full.
                    String s = idno.substring(0, 10) + "****" + idno.substring(14, idno.length());
                    tvDetailId.setVisibility(View.VISIBLE);
                    tvDetailId.setText(s);
                } else {
                    tvDetailId.setVisibility(View.VISIBLE);
                    tvDetailId.setText(idno);
                }
            }
            String name = seatBean.getPsgName();
            if (!TextUtils.isEmpty(name)) {
                tvDetailName.setVisibility(View.VISIBLE);
                String xing = "";
                // Keeps the first character and adds one '*' for each remaining character, so a
                // three-character name shows its first character plus "**".
                for (int i = 0; i < name.length() - 1; i++) {
                    xing += "*";
                }
                String s = name.substring(0, 1) + xing;
                tvDetailName.setText(s);
            }
            // Previous passenger of a reused seat: the stations, the ID masked as above, and the
            // name.
            if (!TextUtils.isEmpty(seatBean.getPreName()) || !TextUtils.isEmpty(seatBean.getPreIdNo())) {
                RelativeLayout rlPreData = (RelativeLayout) pop.findViewById(R.id.pre_data);
                rlPreData.setVisibility(View.VISIBLE);
                TextView tvPrePsgInfo = (TextView) pop.findViewById(R.id.tv_pre_psg_info);
                TextView tvPreStationInfo = (TextView) pop.findViewById(R.id.tv_pre_station_info);
                tvPreStationInfo.setText(seatBean.getPreBoardStation() + " -- " + seatBean.getPreArriveStation());
                String preIdNo = seatBean.getPreIdNo();
                if (!TextUtils.isEmpty(preIdNo) && preIdNo.length() > 17) {
                    String idNo = preIdNo.substring(0, 10) + "****" + preIdNo.substring(14, preIdNo.length());
                    preIdNo = idNo;
                }
                tvPrePsgInfo.setText(preIdNo + " " + seatBean.getPreName());
            }
            // A board station replaces the "空闲席位" text set for free seats.
            if (!TextUtils.isEmpty(seatBean.getBoardStation())) {
                tvFrom.setText(seatBean.getBoardStation());
            }

            tvTo.setText(seatBean.getArriveStation());
            // Opens the detail screen for this seat, then closes the popup.
            tvFY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
                    popupWindow.dismiss();
                }
            });
            final TextView tvTourFree = (TextView) pop.findViewById(R.id.ll_change_seat);
            // The change-seat entry appears only in toGoReg mode.
            if (toGoReg) {
                changeDivider.setVisibility(View.VISIBLE);
                tvTourFree.setVisibility(View.VISIBLE);
            } else {
                changeDivider.setVisibility(View.GONE);
                tvTourFree.setVisibility(View.GONE);
            }
            tvTourFree.setOnClickListener(new View.OnClickListener() {//换座
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // For department code "HZH" the ID-check requirement is recomputed from the
                    // e-ticket state, not taken from the tap: only 未进检 with coachCheckType "1"
                    // requires the check, unless it was just passed for this popup.
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    // After the gate, a seat whose only record at its station has flag1 "6" is
                    // offered the identity-completion popup first. Declining, or having any other
                    // records, leads to showChangePopupWindow with no advance station.
                    if (isCheckdInfo) {
                        //判断是否存在补登记信息
                        final List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
                        if (seatCheckBeans != null && seatCheckBeans.size() == 1 && "6".equals(seatCheckBeans.get(0).getFlag1())) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("是否补充登记身份信息？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showPsgCheckPopupWindow(view, seatCheckBeans.get(0), position, seatBean);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showChangePopupWindow(seatBean, view, "", isNotifyS);
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        } else {
                            showChangePopupWindow(seatBean, view, "", isNotifyS);
                        }
                    } else {
                        // The ID check is needed first. showPsgIdnoCheck reopens this popup once
                        // the ID matches.
                        showPsgIdnoCheck(zcPsrBean, seatBean, view, holder, position);
                    }
                }
            });
            tvAdvance.setOnClickListener(new View.OnClickListener() {//提前到站
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // Same HZH recomputation as in the change-seat button.
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    //判断是否为补登记后操作
                    if (isCheckdInfo) {
                        // flag3AllS and isNotifyS carry the uncut flag3 and the notify marker, so
                        // the advance popup can rebuild flag3 with a new "tq" part.
                        showAdavancePopupWindow(seatBean, view, zcPsrBean, holder, flag3AllS, isNotifyS, sessionCheck, position);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, seatBean, view, holder, position);
                    }
                }
            });
            final int upTypeFinal;
            // A record with flag1 "8" relabels this button "已上\n旅客" and makes noUpCheck use type
            // 2; otherwise it uses type 1.
            if (null != sessionCheck && TextUtils.equals(sessionCheck.getFlag1(), "8")) {
                ll_noup_seat.setText("已上\n旅客");
                upTypeFinal = 2;
            } else {
                upTypeFinal = 1;
            }
            ll_noup_seat.setOnClickListener(new View.OnClickListener() {//未上座
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // A record with flag1 "9" rejects this action, as it does for the checked
                    // action.
                    if (null != sessionCheck && TextUtils.equals("9", sessionCheck.getFlag1())) {
                        ToastUtils.showToast(context, "当前席位暂不支持该操作");
                        return;
                    }
                    // RegisterUtils.noUpCheck receives the type chosen when the popup opened, and
                    // then the row is refreshed.
                    RegisterUtils.noUpCheck(u, seatBean, sessionCheck, upTypeFinal, TrainUtil.nameToNo(mNowStation));
                    updateItem(seatBean, position);
                }
            });
            tvNormal.setOnClickListener(new View.OnClickListener() {//已检
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // Unlike the change, advance, focus and ticket buttons, this one uses
                    // isCheckdInfo without the HZH recomputation.
                    if (isCheckdInfo) {
                        if (null != sessionCheck && TextUtils.equals("9", sessionCheck.getFlag1())) {
                            ToastUtils.showToast(context, "当前席位暂不支持该操作");
                            return;
                        }
                        //检查实名制人员，再判断电子客票
                        if (seatBean.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {

                            // Real-name seat whose PSR data has flag "1": a "未进检" ticket must pass
                            // the PSR ID check unless coachCheckType is "1". Every other case
                            // marks the record "1", refreshes the row and reports the ticket
                            // through insertPsrData. Without real-name PSR data, only the record
                            // is updated.
                            if (seatBean.getEticketState().equals("未进检")) {
                                if (!"1".equals(SeatRegFragment.coachCheckType)) {
                                    showPsrCheckPopupWindow(zcPsrBean, seatBean, view, position, sessionCheck, "1", 0);
                                } else {
                                    RegisterUtils.updateSeatCheckBean(u, sessionCheck, seatBean, "1");
                                    updateItem(seatBean, position);
                                    insertPsrData(zcPsrBean, seatBean);
                                }
                            } else {
                                RegisterUtils.updateSeatCheckBean(u, sessionCheck, seatBean, "1");
                                updateItem(seatBean, position);
                                insertPsrData(zcPsrBean, seatBean);
                            }

                        } else {
                            RegisterUtils.updateSeatCheckBean(u, sessionCheck, seatBean, "1");
                            updateItem(seatBean, position);
                        }
                    } else {
                        showPsgIdnoCheck(zcPsrBean, seatBean, view, holder, position);
                    }
                }
            });
            tvFocus.setOnClickListener(new View.OnClickListener() {//重点
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    //判断是否为补登记后操作
                    if (isCheckdInfo) {
                        showFocusPopup(view, seatBean, zcPsrBean, u, position);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, seatBean, view, holder, position);
                    }
                }
            });
            tvTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    //判断是否为补登记后操作
                    if (isCheckdInfo) {
                        showTicketPopup(view, seatBean, zcPsrBean, u, holder, position);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, seatBean, view, holder, position);
                    }
                }
            });
            tvNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                        return;
                    }
                    // NoteActivity receives the whole seat bean under the key "note_seat".
                    Intent intent = new Intent(context, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("note_seat", seatBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            //补登记团体旅客 按钮
            Button tourCheck = (Button) pop.findViewById(R.id.tourCheck);
            LinearLayout ll_tourCheck = (LinearLayout) pop.findViewById(R.id.ll_tourCheck);


            // The tour-group button appears only for seats marked "团", and it opens
            // showTourGroupDialog with the seat's PSR bean.
            if (TextUtils.equals(seatBean.getTourGroup(), "团")) {
                ll_tourCheck.setVisibility(View.VISIBLE);
                tourCheck.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                        return;
                    }
                    //显示弹框
                    showTourGroupDialog(seatBean.getZcPsrBean(), context, u);
                });
            }


            //补登记学生票
            Button studentNote = (Button) pop.findViewById(R.id.studentNote);
            LinearLayout ll_studentNote = (LinearLayout) pop.findViewById(R.id.ll_studentNote);


            // The student-note button appears only for ticket type "学".
            if (TextUtils.equals(seatBean.getTicketType(), "学")) {
                ll_studentNote.setVisibility(View.VISIBLE);
                studentNote.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                        return;
                    }

                    // A real-name "未进检" student ticket whose PSR flag is "1" must be registered as
                    // a ticket first. The dialog says so and the action stops.
                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") && seatBean.getPasssengerInfoType() == 1) {
                        //未进检实名制票
                        if (zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {
                            MessageDialog.show((AppCompatActivity) context, "提示", "当前车票状态为\"未进检\"，请先对学生票进行补票登记后再进行此项登记操作");
                            return;
                        }
                    }
                    //备注信息
                    MessageDialog.show((AppCompatActivity) context, "提示", "学生票核验备注登记后，表示已为该学生票旅客进行补全，不需要在核验补票页面做资质核验")
                            .setOkButton("确定")
                            .setCancelButton("取消")
                            .setCancelable(false)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View dialogView) {
                                    //更新当前席位的登记记录
                                    if (sessionCheck != null) {
                                        // On OK an existing record gets a new signer, an emptied
                                        // flag2 and a new time, and is handed to
                                        // DBUtil.deleteSeatCheck. With no record, nothing is
                                        // written.
                                        if (u != null) {
                                            sessionCheck.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                        }
                                        sessionCheck.setFlag2("");
                                        sessionCheck.setPsgValidedate(TimeUtil.getCurrentTime4());
                                        DBUtil.deleteSeatCheck(sessionCheck);
                                    }
                                    return false;
                                }
                            });
                });
            }
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            final int[] location = new int[2];
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int top = y - pop.getHeight();
            //座位下方空间不足130dp时上移
            if (mScreenHeight - y < ViewUtil.dp2px(context, 130)) {
                // Example: at density 3, 130dp is 390 px. A slot 300 px above the bottom puts the
                // popup 390 px above the slot; with more room it goes 70 px above.
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - ViewUtil.dp2px(context, 130));
            } else {
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - 70);
            }
        } catch (Exception e) {
            // Any failure while building the popup is printed, and no popup appears.
            e.printStackTrace();
        }
    }

    /**
     * Tour-group verification dialog. After a booking unit is entered, a background thread sends
     * command 42 through ZcService. A reply with retcode 0 whose first JSON element has "data"
     * equal to "0\t0\t0" updates the seat's check records. Whatever the outcome, a message dialog
     * shows the result.
     */
    public void showTourGroupDialog(ZcPsrBean zcPsrBean, Context context, User u) {
        // Nothing to verify without PSR data.
        if (zcPsrBean == null) return;
        // Reset so an answer from an earlier dialog is not reused.
        isAdd = "N";
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        final View tourGroupView = View.inflate(context, R.layout.tour_group_check_dialog, null);
        alertDialog.setView(tourGroupView);
        // The dialog is shown before its views are wired, and the listeners below attach to the
        // visible dialog.
        alertDialog.show();

        //确认按钮
        Button btn_confirm = (Button) tourGroupView.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) tourGroupView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        TextView tv_operator = (TextView) tourGroupView.findViewById(R.id.tv_operator);
        RadioGroup rgOperator = (RadioGroup) tourGroupView.findViewById(R.id.rg);
        RadioButton yOperator = (RadioButton) tourGroupView.findViewById(R.id.rb_y);
        RadioButton nOperator = (RadioButton) tourGroupView.findViewById(R.id.rb_n);
        EditText tv_unit = (EditText) tourGroupView.findViewById(R.id.tv_unit);
        TextView tv_code25 = (TextView) tourGroupView.findViewById(R.id.tv_code25);


        //25位电子客票号
        tv_code25.setText(zcPsrBean.getEticketNO());
        //当前登录人
        User u1 = new SharedPCache("").readLoginUser_init();
        // The operator shown is the login read here. The u parameter is used only for the saved
        // records.
        tv_operator.setText(u1.getUserNanme());


        // Only the two radio buttons change isAdd; with neither checked it stays "N".
        rgOperator.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == yOperator.getId()) {
                isAdd = "Y";
            } else if (checkedId == nOperator.getId()) {
                isAdd = "N";
            }
        });

        btn_confirm.setOnClickListener(v -> {
            // A booking unit is required, and the dialog stays open while it is empty.
            if (TextUtils.isEmpty(tv_unit.getText())) {
                MessageDialog.show((AppCompatActivity) context, "提示", "请输入订票单位");
                return;
            }
            alertDialog.dismiss();
            new Thread(() -> {
                try {
                    ZcService zcService = new ZcService();
                    // Request body: ticket number, booking unit, isAdd and
                    // ZcPsrUtils.PSR_OPERATER_TOUR, joined by tabs.
                    String ss = zcPsrBean.getEticketNO() + "\t" + tv_unit.getText().toString() + "\t" + isAdd + "\t" + ZcPsrUtils.PSR_OPERATER_TOUR;
                    // Network call on the worker thread; results return through mHandler.
                    RpcResponse response1 = zcService.univers_command_query_loc(42, ss, "42", "AX", "V2.002.00");
                    mHandler.post(() -> {
                        // A null body becomes an empty message, and a retcode other than 0
                        // replaces the message with getErrorMsg.
                        String msg = response1.getResponseBody() == null ? "" : response1.getResponseBody().toString();
                        if (response1.getRetcode() == 0) {
                            if (!TextUtils.isEmpty(msg)) {
                                JSONArray ja = JSON.parseArray(msg);
                                // Success needs a non-empty JSON array whose first element's
                                // "data" is exactly "0\t0\t0". Any other reply leaves msg as the
                                // raw body.
                                if (ja != null && ja.size() > 0 && TextUtils.equals("0\t0\t0", ja.getJSONObject(0).getString("data"))) {
                                    //反馈成功 保存登记数据
                                    List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(zcPsrBean.getCoachNo(), zcPsrBean.getSeatNo(), TrainUtil.nameToNo(zcPsrBean.getFromStationName(), stopTimeBeans));
                                    // Records are looked up by the PSR coach, seat and board
                                    // station number. With none found, a new record is created
                                    // with realName "#1####". Otherwise every found record has the
                                    // second '#' field of its realName set to "1".
                                    if (seatCheckBeans.isEmpty()) {
                                        SeatCheckBean bean = new SeatCheckBean();
                                        bean.setRealName("#1####");
                                        bean.setCoachNo(zcPsrBean.getCoachNo());
                                        bean.setSeatNo(zcPsrBean.getSeatNo());
                                        bean.setBoardStation(TrainUtil.nameToNo(zcPsrBean.getFromStationName(), stopTimeBeans));
                                        bean.setArriveStation(TrainUtil.nameToNo(zcPsrBean.getToStationName(), stopTimeBeans));
                                        bean.setSeatType(zcPsrBean.getSeatTypeCode());

                                        if (u != null) {
                                            bean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                            bean.setTrainNo(u.getTrainNo());
                                            bean.setTrainDate(u.getStartDate());
                                        }
                                        bean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                        bean.setFlag2("");
                                        DBUtil.deleteSeatCheck(bean);
                                    } else {
                                        //当前座位的核验数据存在 需要更新身份信息
                                        for (int i = 0; i < seatCheckBeans.size(); i++) {
                                            SeatCheckBean checkBean = seatCheckBeans.get(i);
                                            String realName = seatCheckBeans.get(i).getRealName();
                                            // Example: "a#0#b#c" splits into a, 0, b and c and is
                                            // rebuilt as "a#1#b#c". split drops trailing empty
                                            // fields, so trailing '#' characters do not survive
                                            // the rebuild.
                                            String[] split1 = realName.split("#");
                                            StringBuilder builder = new StringBuilder();
                                            for (int j = 0; j < split1.length; j++) {
                                                if (j == 1) {
                                                    builder.append("1" + "#");
                                                } else if (j != split1.length - 1) {
                                                    builder.append(split1[j] + "#");
                                                } else {
                                                    builder.append(split1[j]);
                                                }
                                            }
                                            if (u != null) {
                                                checkBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                            }
                                            checkBean.setFlag2("");
                                            checkBean.setRealName(builder.toString());
                                            checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                            DBUtil.deleteSeatCheck(checkBean);
                                        }
                                    }
                                    // Replaces the raw reply only on success.
                                    msg = "旅游团体票核验反馈成功";
                                }
                            }
                        } else {
                            msg = response1.getErrorMsg();
                        }
                        String finalMsg = msg;
                        // The message dialog is posted as a further message on the same handler.
                        mHandler.post(() -> {
                            MessageDialog.show((AppCompatActivity) context, "提示", finalMsg);
                        });
                    });
                } catch (Exception e) {
                    // Any exception, from the network or from parsing, is shown as its message in
                    // a dialog.
                    mHandler.post(() -> {
                        MessageDialog.show((AppCompatActivity) context, "提示", e.getMessage());
                    });
                    e.printStackTrace();
                }
            }).start();
        });
    }

    /**
     * 补充旅客身份信息
     */
    private void showPsgCheckPopupWindow(final View view, final SeatCheckBean seatCheckBean, final int position, final SeatBean seatBean) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.add_check_psg, null);
        final PopupWindow popupWindowPsg = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idno = (EditText) contentView.findViewById(R.id.et_idno);
        TextView check = (TextView) contentView.findViewById(R.id.psg_check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required, and an empty one makes the button do nothing, with no
                // message.
                if (TextUtils.isEmpty(et_name.getText()) || TextUtils.isEmpty(et_idno.getText())) {
                    return;
                }
                // The typed identity goes into the record, flag2 is emptied and the record is
                // handed to DBUtil.deleteSeatCheck; then the row is refreshed.
                seatCheckBean.setPsgName(et_name.getText().toString());
                seatCheckBean.setPsgIdno(et_idno.getText().toString());
                seatCheckBean.setFlag2("");
                DBUtil.deleteSeatCheck(seatCheckBean);
                popupWindowPsg.dismiss();
                updateItem(seatBean, position);
            }
        });

        popupWindowPsg.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);

        final int x = location[0];
        final int y = location[1];
        int top = y - contentView.getHeight();
        // Example: at density 3, 260dp is 780 px. A slot 100 px above the screen bottom moves the
        // popup 780 px up; with more room it moves 600 px up.
        int dp260 = ViewUtil.dp2px(context, 260);
        //座位下方空间不足时上移
        if (mScreenHeight - y < dp260) {
            popupWindowPsg.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - dp260);
        } else {
            popupWindowPsg.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, top - 600);
        }
    }

    /**
     * 换座+记座
     *
     * @param seatBean
     * @param view
     */
    private void showChangePopupWindowFree(final SeatBean seatBean, final View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView change_edit_button = (TextView) contentView.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = (TextView) contentView.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = (TextView) contentView.findViewById(R.id.pre_seatno);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idNo = (EditText) contentView.findViewById(R.id.et_idno);
        TextView tv_choose_coach = (TextView) contentView.findViewById(R.id.tv_choose_coach);
        TextView tv_choose_seat = (TextView) contentView.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        final Spinner sp_end = (Spinner) contentView.findViewById(R.id.sp_end);
        Spinner sp_start = (Spinner) contentView.findViewById(R.id.sp_start);
        TextView xwfy_free = (TextView) contentView.findViewById(R.id.btn_xwfy_free);
        TextView tv_clear = (TextView) contentView.findViewById(R.id.btn_clear);
        TextView tvPreCheckInfo = (TextView) contentView.findViewById(R.id.tv_pre_check_info);
        // Records of this seat at its own station. The first one's flag3, if set, is shown as the
        // seat the passenger changed to.
        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
        if (seatCheckBeans != null && seatCheckBeans.size() > 0 && !TextUtils.isEmpty(seatCheckBeans.get(0).getFlag3())) {
            tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans.get(0).getFlag3());
            tvPreCheckInfo.setVisibility(View.VISIBLE);
        }
        xwfy_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();
                //跳转到席位复用
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
            }
        });

        //选择车厢回调监听
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String coachnoResult, String typeResult) {
                if (!TextUtils.isEmpty(typeResult) && typeResult.equals("1")) {
                    pre_coachno.setText(coachnoResult);
                } else {
                    pre_seatno.setText(coachnoResult);
                }
            }
        });
        change_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检核登记
                if (TextUtils.isEmpty(pre_coachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(pre_seatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                    return;
                }
                // Passes an empty advance station, unlike the change popup opened from the advance
                // action.
                RegisterUtils.changeCheck(seatBean, pre_coachno.getText().toString(), Infos.seatMap.get(pre_seatno.getText().toString()), et_name.getText().toString(), et_idNo.getText().toString(), "", context, u, TrainUtil.nameToNo(mNowStation));
                popupWindowChange.dismiss();
            }
        });
        tv_choose_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });
        tv_choose_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coachno = pre_coachno.getText().toString().trim();
                if (!TextUtils.isEmpty(coachno)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                    chooseCoachNo(view, "2", coachno, seatBean, seatType);
                }
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();
                // Clear rewrites every found record (PsgSex "5", flag1 "1", empty flag2, new time
                // and signer), removes it with deleteSeatCheckBean and saves it again. Then the
                // coach's records are uploaded and MessageEvent 100 is posted.
                if (seatCheckBeans != null && seatCheckBeans.size() > 0) {
                    //存在核验数据，需要将座位以及复用信息清掉
                    for (int j = 0; j < seatCheckBeans.size(); j++) {
                        seatCheckBeans.get(j).setPsgSex("5");
                        seatCheckBeans.get(j).setFlag1("1");
                        seatCheckBeans.get(j).setFlag2("");
                        seatCheckBeans.get(j).setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            seatCheckBeans.get(j).setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheckBean(seatCheckBeans.get(j));
                        DBUtil.saveSeatCheck(seatCheckBeans.get(j));
                    }
                    //上传后刷新
                    SeatCheckDownloadUtil.uploadData(seatBean.getCoachno(), context);
                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                } else {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                }
            }
        });
        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        // The height is normally 0 here, so the popup lands 200 px above the slot.
        final int y = location[1] - contentView.getHeight();

        popupWindowChange.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - 200);

    }

    /**
     * 提前到站
     */
    private void showAdavancePopupWindow(final SeatBean seatBean, final View view, final ZcPsrBean zcPsrBean, final HardSeatBeanRecyAdapter.MyViewHolder holder,
                                         final String s1, final String isNotify,
                                         final SeatCheckBean seatCheckBean, final int position) {
        // Strips any old "tq" part from the uncut flag3, so a new advance station replaces the old
        // one. Example: "abtq07tx" becomes "ab", and the notify marker is added back from isNotify
        // when the record is written.
        String flag3 = "";
        if (!TextUtils.isEmpty(s1) && s1.contains("tq")) {
            flag3 = s1.substring(0, s1.indexOf("tq"));
        } else {
            flag3 = s1;
        }
        final String finalFlag3 = flag3;
        View contentView = LayoutInflater.from(context).inflate(R.layout.advance_popupwindow, null);
        final PopupWindow popupWindowAdavance = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvPurpose = (TextView) contentView.findViewById(R.id.tv_purpose);
        tvPurpose.setText(seatBean.getArriveStation());
        final Spinner sp_advance = (Spinner) contentView.findViewById(R.id.sp_advance);
        List<String> mfrom = new ArrayList<>();
        // Lists only stops strictly between the seat's board and arrive station numbers. Example:
        // board 3 and arrive 7 give stops 4, 5 and 6; board 3 and arrive 4 give none.
        for (int j = 0; j < stopTimeBeans.size(); j++) {
            StopTimeBean st = stopTimeBeans.get(j);
            String station_name = st.getStationName();
            int stationNum = Integer.valueOf(st.getStationNo());
            if (stationNum > Integer.valueOf(seatBean.getBoardStationnum()) && stationNum < Integer.valueOf(seatBean.getArriveStationnum())) {
                mfrom.add(station_name);
            }
        }
        // With no stop in between, the popup is not shown and a toast explains why.
        if (mfrom.size() > 0) {
            final User u = SharedPCache.getInstance().readLoginUser_init();
            ArrayAdapter<String> madapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mfrom);
            sp_advance.setAdapter(madapter);
            Button btn_ticket = (Button) contentView.findViewById(R.id.btn_ticket);
            Button btn_register = (Button) contentView.findViewById(R.id.btn_register);
            Button btn_focus = (Button) contentView.findViewById(R.id.btn_focus);
            Button btn_change = (Button) contentView.findViewById(R.id.btn_change);
            btn_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String advanceStation = (String) sp_advance.getSelectedItem();
                    if (!TextUtils.isEmpty(advanceStation)) {
                        if (null != seatCheckBean) {
                            // flag3 is rebuilt as kept text + "tq" + station number + notify
                            // marker, for example "ab" + "tq" + "05" + "tx" = "abtq05tx", which
                            // showPopupWindow and updateOneSeatState parse back. flag1 "3" and
                            // emptied PsgAdrs and PsgFolk complete the record for this button.
                            seatCheckBean.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                            seatCheckBean.setFlag2("");
                            seatCheckBean.setFlag1("3");
                            seatCheckBean.setPsgAdrs("");
                            seatCheckBean.setPsgFolk("");
                            seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                            if (u != null) {
                                seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(seatCheckBean);
                        } else {
                            // With no record yet, RegisterUtils.insertAdavanceData creates one
                            // from the same parts with flag "3".
                            RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, finalFlag3, isNotify, "3");
                        }
                        // Updates the slot effect right away, before the row is rebound.
                        AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                        popupWindowAdavance.dismiss();
                        updateItem(seatBean, position);
                    }
                }
            });
            btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String advanceStation = (String) sp_advance.getSelectedItem();
                    if (!TextUtils.isEmpty(advanceStation)) {
                        popupWindowAdavance.dismiss();
                        // A seat already in state "6" only gets its advance station rewritten with
                        // flag1 "6", and every list refreshes through MessageEvent 100. Any other
                        // seat opens the change popup with the advance station number, which is
                        // passed on to changeCheck.
                        if ("6".equals(seatBean.getState())) {
                            if (null != seatCheckBean) {
                                seatCheckBean.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                                seatCheckBean.setFlag2("");
                                seatCheckBean.setFlag1("6");
                                seatCheckBean.setPsgAdrs("");
                                seatCheckBean.setPsgFolk("");
                                if (u != null) {
                                    seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                }
                                seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                DBUtil.deleteSeatCheck(seatCheckBean);
                            } else {
                                RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, finalFlag3, isNotify, "6");
                            }
                            AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                            seatBean.setState("6");
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                        } else {
                            showChangePopupWindow(seatBean, view, TrainUtil.nameToNo(advanceStation), isNotify);
                        }

                    }
                }
            });
            // Same write as the ticket button, with flag1 "2".
            btn_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String advanceStation = (String) sp_advance.getSelectedItem();
                    if (!TextUtils.isEmpty(advanceStation)) {
                        if (null != seatCheckBean) {
                            seatCheckBean.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                            seatCheckBean.setFlag2("");
                            seatCheckBean.setFlag1("2");
                            seatCheckBean.setPsgAdrs("");
                            seatCheckBean.setPsgFolk("");
                            if (u != null) {
                                seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                            }
                            seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                            DBUtil.deleteSeatCheck(seatCheckBean);
                        } else {
                            RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, finalFlag3, isNotify, "2");
                        }
                        AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                        popupWindowAdavance.dismiss();
                        updateItem(seatBean, position);
                    }
                }
            });
            // Same write as the ticket button, with flag1 "1".
            btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String advanceStation = (String) sp_advance.getSelectedItem();
                    if (!TextUtils.isEmpty(advanceStation)) {
                        if (null != seatCheckBean) {
                            seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                            seatCheckBean.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                            seatCheckBean.setFlag2("");
                            seatCheckBean.setFlag1("1");
                            seatCheckBean.setPsgAdrs("");
                            seatCheckBean.setPsgFolk("");
                            if (u != null) {
                                seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(seatCheckBean);
                        } else {
                            RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, finalFlag3, isNotify, "1");
                        }
                        AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                        popupWindowAdavance.dismiss();
                        updateItem(seatBean, position);
                    }

                }
            });
            popupWindowAdavance.setBackgroundDrawable(new ColorDrawable());
            // Outside taps close this popup.
            popupWindowAdavance.setOutsideTouchable(true);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1] - contentView.getHeight();
            popupWindowAdavance.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - 200);
        } else {
            // This toast comes from the utilseverywhere library, not the project's ToastUtils.
            com.linsh.utilseverywhere.ToastUtils.showNew("当前席位发站到站为相邻站，无法登记提前到站");
            popupWindowAdavance.dismiss();
        }
    }

    /**
     * Reports a checked e-ticket. It returns at once when no user is logged in or when the node
     * code is "Ay" or "AY". Otherwise it stores a CheckEticketBean with flag "0" and sends it as
     * command 16 on a new thread. A no-PSR reply, or return_code "0" with return_msg equal to the
     * ticket number, sets the flag to "1". On the second reply a "未进检" seat becomes "车上已检", the
     * PSR bean is saved with ticket state "Y", and the list is rebound on the UI thread.
     */
    private void insertPsrData(ZcPsrBean b, SeatBean bean) {

        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

            return;
        }
        if (TextUtils.equals("Ay", b.getNodeCode()) || TextUtils.equals("AY", b.getNodeCode())) {
            return;
        }
        final ZcPsrBean bean1 = b;
        final CheckEticketBean ceBean = new CheckEticketBean();
        ceBean.setTrain_date(bean1.getTrainDate());
        ceBean.setTrain_no(bean1.getTrainNo());
        ceBean.setExt_ticket_no(bean1.getEticketNO());
        ceBean.setNode_code(bean1.getNodeCode());
        ceBean.setDb_name(bean1.getDbName());
        ceBean.setFlag("0");
        ceBean.setMobile(bean1.getMobile());
        ceBean.setIn_modify_type("C");
        // The operate time has 14 digits: year, month, day, hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        ceBean.setIn_operate_time(sdf.format(System.currentTimeMillis()));
        ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);
        // Saved before the request, so the ticket stays recorded with flag "0" if the call fails.
        DBUtil.insertCheckEticket(ceBean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                try {
                    ZcService zcservice = new ZcService();
                    response = zcservice.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                    // Any exception here, including a missing body, is caught below and leaves the
                    // local flag at "0".
                    String msg = response.getResponseBody().toString();
                    //判断票是否有PSR报
                    if (msg.contains("该票没有PSR记录！")) {
                        //无PSR记录，标记为已处理
                        ceBean.setFlag("1");
                        DBUtil.updateCheckEticket(ceBean);
                    } else if (!TextUtils.isEmpty(msg)) {
                        JSONArray ja = JSONArray.parseArray(msg);
                        if (ja != null && ja.size() > 0) {
                            JSONObject object = (JSONObject) ja.get(0);
                            String return_code = object.getString("return_code");
                            final String return_msg = object.getString("return_msg");
                            if (TextUtils.equals("0", return_code) && TextUtils.equals(ceBean.getExt_ticket_no(), return_msg)) {
                                //如果验票成功
                                if (null != bean) {
                                    ceBean.setFlag("1");
                                    DBUtil.updateCheckEticket(ceBean);
                                    if ("未进检".equals(bean.getEticketState())) {
                                        bean.setEticketState("车上已检");
                                        //修改票的状态
                                        bean1.setTicketState("Y");
                                        // Deleting then saving replaces the stored PSR row with
                                        // the updated state.
                                        DBUtil.deleteZcPsr(bean1);
                                        DBUtil.saveZcPsr(bean1);
                                    }
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        return_msg.contains("-16334");
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 选择车厢/席位单选
     *
     * @param coa      "1"选择车厢，其他选择席位
     * @param isSgin   选择席位时的车厢号
     * @param seatType 席位类型，为空时取座位的类型
     */
    private void chooseCoachNo(View view, String coa, String isSgin, SeatBean bean, String seatType) {
        // Clears the shared label-to-seat map on every call, for coaches and seats alike. The
        // change popups look up the picked seat label in this map, so only seats listed by the
        // latest seat picker resolve.
        Infos.seatMap.clear();
        View contentView = LayoutInflater.from(context).inflate(R.layout.coach_single_choose, null);
        RecyclerView rlv = (RecyclerView) contentView.findViewById(R.id.rlv);
        List<String> datas = new ArrayList<>();
        // The coach list comes from DBUtil.queryDiningSumByCoachnos.
        if (coa.equals("1")) {//车厢
            datas = DBUtil.queryDiningSumByCoachnos();
        } else {
            //查询车辆车型
            if (seatType.equals("")) {
                seatType = bean.getSeatType();
            }
            //判断当前车厢是否为餐车组
            ArrayList<String> diningCoachno = DBUtil.queryDiningCoachnoOne();
            // A dining coach lists its dining seats with labels formatted as type "3"; other
            // coaches list their train seats with the given type. Each label is mapped to its raw
            // seat number in Infos.seatMap.
            if (null != diningCoachno && diningCoachno.size() > 0 && diningCoachno.contains(isSgin)) {
                List<TrainDiningBean> trainDiningSeat = DBUtil.queryTrainDiningSeat(isSgin);
                datas = new ArrayList<>();
                if (trainDiningSeat != null && trainDiningSeat.size() > 0) {
                    for (int i = 0; i < trainDiningSeat.size(); i++) {
                        Infos.seatMap.put(TrainUtil.fixSeatNo(trainDiningSeat.get(i).getSeatNo(), "3"), trainDiningSeat.get(i).getSeatNo());
                        datas.add(TrainUtil.fixSeatNo(trainDiningSeat.get(i).getSeatNo(), "3"));
                    }
                }
            } else {
                List<TrainSeatBean> trainSeats = DBUtil.queryTrainSeats(isSgin);
                datas = new ArrayList<>();
                if (trainSeats != null && trainSeats.size() > 0) {
                    for (int i = 0; i < trainSeats.size(); i++) {
                        Infos.seatMap.put(TrainUtil.fixSeatNo(trainSeats.get(i).getSeatNo(), seatType), trainSeats.get(i).getSeatNo());
                        datas.add(TrainUtil.fixSeatNo(trainSeats.get(i).getSeatNo(), seatType));
                    }
                }
            }
        }
        // Three items per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);//排列方式
        rlv.setLayoutManager(linearLayoutManager);
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RVSingleChooseAdapter adapter;
        if (coa.equals("1")) {
            adapter = new RVSingleChooseAdapter(context, datas, "1");
        } else {
            adapter = new RVSingleChooseAdapter(context, datas, "2");
        }
        rlv.setAdapter(adapter);
        // A pick goes to the current chooseCoachNoListener with the picker type ("1" for a coach,
        // "2" for a seat) and closes the picker. The receiving popup fills pre_coachno or
        // pre_seatno according to that type.
        adapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String coachnoResult, String type) {
                if (chooseCoachNoListener != null) {
                    chooseCoachNoListener.onResultCallBack(coachnoResult, type);
                }
                popWindow.dismiss();
            }
        });
        popWindow.setBackgroundDrawable(new BitmapDrawable());//点击屏幕和物理返回按键，PopupWindow消失
        // Dims the window while the picker is open, and dismissal restores full alpha.
        ViewUtil.setBackgroundAlpha(0.5f, context);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, context);
            }
        });
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * PSR ID check before a real-name seat is registered. It compares the last six characters of
     * the PSR ID number with the upper-cased input. On a match, flag "2" writes a focus record and
     * flag "3" a ticket record, each using list index position; any other flag writes checked
     * state "1". The ticket is then reported through insertPsrData and row positionF refreshed. A
     * mismatch shows a toast and keeps the popup open.
     */
    private void showPsrCheckPopupWindow(ZcPsrBean psrBean, SeatBean seat, View view, int positionF, SeatCheckBean check, String flag, int position) {
        //弹出框，输入证件号后6位
        final View contentViewPsr = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(contentViewPsr, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView checkout_ok = (TextView) contentViewPsr.findViewById(R.id.checkout_ok);
        final EditText check_et = (EditText) contentViewPsr.findViewById(R.id.et_check_id);
        //将小写转换为大写显示
        check_et.setTransformationMethod(new UpperCaseTransform());
        //获取PSR报返回的证件号码后6位
        final String idNo = psrBean.getIDNumber();
        String check_nos = idNo;
        // Example: an ID ending in "12345X" is compared with "12345X", and typing "12345x" matches
        // after upper-casing. IDs of six characters or fewer are compared whole, and an empty ID
        // never matches.
        if (!TextUtils.isEmpty(idNo) && idNo.length() > 6) {
            check_nos = idNo.substring(idNo.length() - 6, idNo.length());
        }
        final String idNos = check_nos;
        final User u = new SharedPCache("").readLoginUser_init();
        checkout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(idNos) && idNos.equals(check_et.getText().toString().toUpperCase())) {
                    popupWindowPsr.dismiss();
                    //插入数据到核验表中
                    if (TextUtils.equals("2", flag)) {
                        RegisterUtils.insertFocusData(position, check, u, seat);
                    } else if (TextUtils.equals("3", flag)) {
                        RegisterUtils.insertTicketData(position, check, u, seat);
                    } else {
                        RegisterUtils.updateSeatCheckBean(u, check, seat, "1");
                    }
                    //验证完毕 上报服务器
                    insertPsrData(psrBean, seat);
                    updateItem(seat, positionF);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());

        popupWindowPsr.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1] - contentViewPsr.getWidth() - contentViewPsr.getHeight();
        // Shown in the centre of the screen.
        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Same six-character check, against the seat's own ID. A match sets isCheckdInfo and the
     * one-shot psgIdnoPassed and reopens showPopupWindow for the same seat, where the chosen
     * action can then run.
     */
    private void showPsgIdnoCheck(ZcPsrBean zcPsrBean, SeatBean bean, View view, MyViewHolder holder, int position) {
        //弹出框，输入证件号后6位
        final View contentViewPsr = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(contentViewPsr, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView checkout_ok = (TextView) contentViewPsr.findViewById(R.id.checkout_ok);
        final EditText check_et = (EditText) contentViewPsr.findViewById(R.id.et_check_id);
        //将小写转换为大写显示
        check_et.setTransformationMethod(new UpperCaseTransform());
        //获取旅客证件号码后6位
        final String idNo = bean.getPsgIdno();
        String check_nos = idNo;
        if (!TextUtils.isEmpty(idNo) && idNo.length() > 6) {
            check_nos = idNo.substring(idNo.length() - 6, idNo.length());
        }
        final String idNos = check_nos;
        checkout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(idNos) && idNos.equals(check_et.getText().toString().toUpperCase())) {
                    popupWindowPsr.dismiss();
                    isCheckdInfo = true;
                    psgIdnoPassed = true;
                    showPopupWindow(position, bean, view, zcPsrBean, holder);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());

        popupWindowPsr.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1] - contentViewPsr.getWidth() - contentViewPsr.getHeight();
        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Focus-type list popup, 300 px wide. The tapped index is the entry of Infos.focusType passed
     * to RegisterUtils.insertFocusData with the seat's first record. A real-name seat with PSR
     * flag "1" and a "未进检" ticket goes through the PSR ID check first unless coachCheckType is
     * "1". Real-name seats are also reported through insertPsrData; other seats are only
     * refreshed.
     */
    public void showFocusPopup(final View view, final SeatBean seat, final ZcPsrBean zcPsrBean, final User u, final int positionF) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listFocus = (ListView) contentView.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.focusType));
        List<SeatCheckBean> sessionBean = DBUtil.querySeatCheck(seat.getCoachno(), seat.getSeatNo(), seat.getStation());
        // First record at the seat's station, or null when there is none.
        final SeatCheckBean check = sessionBean != null && sessionBean.size() > 0 ? sessionBean.get(0) : null;
        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View itemView, final int i, long l) {
                popupWindow.dismiss();
                if (seat.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {
                    //存在PSR报
                    if (seat.getEticketState().equals("未进检")) {
                        //需要先验票
                        if (!"1".equals(SeatRegFragment.coachCheckType)) {
                            showPsrCheckPopupWindow(zcPsrBean, seat, view, positionF, check, "2", i);
                            return;
                        } else {
                            RegisterUtils.insertFocusData(i, check, u, seat);
                            updateItem(seat, positionF);
                            //状态已提交 上传验票信息
                            insertPsrData(zcPsrBean, seat);
                            return;
                        }
                    } else {
                        RegisterUtils.insertFocusData(i, check, u, seat);
                        updateItem(seat, positionF);
                        //状态已提交 上传验票信息
                        insertPsrData(zcPsrBean, seat);
                        return;
                    }
                }
                RegisterUtils.insertFocusData(i, check, u, seat);
                updateItem(seat, positionF);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1] - contentView.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - 200);
    }

    /**
     * 注册回调监听
     */
    public void setChooseCoachNoListener(ChooseCoachNoListener chooseCoachNoListener) {
        // Only one listener is kept. Each change popup replaces it when opened, so picks go to the
        // most recently opened popup.
        this.chooseCoachNoListener = chooseCoachNoListener;
    }

    ChooseCoachNoListener chooseCoachNoListener;

    /**
     * 选择车厢号回调
     */
    public interface ChooseCoachNoListener {
        /**
         * type is "1" for a coach pick and "2" for a seat pick.
         */
        public void onResultCallBack(String coachnoResult, String type);
    }

    /**
     * 餐车登记换座/记座窗口
     *
     * @param bean
     * @param v
     */
    private void showChangePopupWindowFreeDining(final SeatBean bean, final View v) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView change_edit_button = (TextView) contentView.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = (TextView) contentView.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = (TextView) contentView.findViewById(R.id.pre_seatno);
        final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
        final EditText et_idNo = (EditText) contentView.findViewById(R.id.et_idno);
        TextView tv_choose_coach = (TextView) contentView.findViewById(R.id.tv_choose_coach);
        TextView tv_choose_seat = (TextView) contentView.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        final Spinner sp_end = (Spinner) contentView.findViewById(R.id.sp_end);
        Spinner sp_start = (Spinner) contentView.findViewById(R.id.sp_start);
        TextView xwfy_free = (TextView) contentView.findViewById(R.id.btn_xwfy_free);
        TextView tv_clear = (TextView) contentView.findViewById(R.id.btn_clear);
        TextView tvPreCheckInfo = (TextView) contentView.findViewById(R.id.tv_pre_check_info);
        // Same layout and flow as showChangePopupWindowFree, anchored on the tapped dining slot.
        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(bean.getCoachno(), bean.getSeatNo(), bean.getStation());
        if (seatCheckBeans != null && seatCheckBeans.size() > 0 && !TextUtils.isEmpty(seatCheckBeans.get(0).getFlag3())) {
            tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans.get(0).getFlag3());
            tvPreCheckInfo.setVisibility(View.VISIBLE);
        }
        xwfy_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();
                //跳转到席位复用
                FunctionUtil.go2DetailActivity(context, bean.getStation(), bean.getCoachno(), bean.getSeatNo());
            }
        });

        //选择车厢回调监听
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String coachnoResult, String type) {
                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                    pre_coachno.setText(coachnoResult);
                } else {
                    pre_seatno.setText(coachnoResult);
                }
            }
        });
        change_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检核登记
                if (TextUtils.isEmpty(pre_coachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(pre_seatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                    return;
                }
                RegisterUtils.changeCheck(bean, pre_coachno.getText().toString(), Infos.seatMap.get(pre_seatno.getText().toString()), et_name.getText().toString(), et_idNo.getText().toString(), "", context, u, TrainUtil.nameToNo(mNowStation));
                popupWindowChange.dismiss();
            }
        });
        tv_choose_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseCoachNo(v, "1", "", bean, "");
            }
        });
        tv_choose_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String coachno = pre_coachno.getText().toString().trim();
                if (!TextUtils.isEmpty(coachno)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                    chooseCoachNo(v, "2", coachno, bean, seatType);
                }
            }
        });

        // Clear rewrites each record the same way as the non-dining popup, hands it to
        // DBUtil.deleteSeatCheck, then uploads the coach and posts MessageEvent 100.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowChange.dismiss();
                if (seatCheckBeans != null && seatCheckBeans.size() > 0) {
                    //存在核验数据，需要将座位以及复用信息清掉
                    for (int j = 0; j < seatCheckBeans.size(); j++) {
                        seatCheckBeans.get(j).setPsgSex("5");
                        seatCheckBeans.get(j).setFlag1("1");
                        seatCheckBeans.get(j).setFlag2("");
                        seatCheckBeans.get(j).setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            seatCheckBeans.get(j).setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBeans.get(j));
                    }
                    //上传后刷新
                    SeatCheckDownloadUtil.uploadData(bean.getCoachno(), context);
                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                } else {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                }
            }
        });
        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1] - contentView.getHeight();

        popupWindowChange.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y - 200);
    }

    /**
     * Ticket-type list popup, 500 px wide. It works like showFocusPopup but uses Infos.ticketType
     * and RegisterUtils.insertTicketData, and its PSR ID check uses flag "3".
     */
    public void showTicketPopup(final View view, final SeatBean seat, final ZcPsrBean zcPsrBean, final User u, final MyViewHolder holder, final int positionF) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, 500, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listFocus = (ListView) contentView.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.ticketType));
        List<SeatCheckBean> sessionBean = DBUtil.querySeatCheck(seat.getCoachno(), seat.getSeatNo(), seat.getStation());
        final SeatCheckBean check = sessionBean != null && sessionBean.size() > 0 ? sessionBean.get(0) : null;
        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View itemView, final int i, long l) {
                popupWindow.dismiss();
                // The seat area's ticketType is set to "1" and saved once an item is chosen.
                SeatAreaBean seatAreaBean = DBUtil.querySeatAreaBean1(seat.getCoachno(), seat.getSeatNo(), seat.getBoardStationnum(), seat.getArriveStationnum());
                if (null != seatAreaBean) {
                    seatAreaBean.setTicketType("1");
                    DBUtil.saveSeatAreaBean(seatAreaBean);
                }
                //如果是实名制列车
                if (seat.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {
                    //存在PSR报
                    if (seat.getEticketState().equals("未进检")) {
                        //需要先验票
                        if (!"1".equals(SeatRegFragment.coachCheckType)) {
                            showPsrCheckPopupWindow(zcPsrBean, seat, view, positionF, check, "3", i);
                            return;
                        } else {
                            RegisterUtils.insertTicketData(i, check, u, seat);
                            updateItem(seat, positionF);
                            //状态已提交 上传验票信息
                            insertPsrData(zcPsrBean, seat);
                            return;
                        }
                    } else {
                        RegisterUtils.insertTicketData(i, check, u, seat);
                        updateItem(seat, positionF);
                        //状态已提交 上传验票信息
                        insertPsrData(zcPsrBean, seat);
                        return;
                    }
                }
                RegisterUtils.insertTicketData(i, check, u, seat);
                updateItem(seat, positionF);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1] - contentView.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - 200);
    }

    /**
     * Refresh after any write: copy the stored record back into the seat, rebind only this row,
     * then post MessageEvent 1 for listeners outside this adapter.
     */
    private void updateItem(SeatBean seatBean, int positions) {
        //更新座位状态
        updateOneSeatState(seatBean);
        notifyItemChanged(positions);
        //通知刷新
        EventBus.getDefault().post(new MessageEvent(1, "1"));
    }

    private void updateOneSeatState(SeatBean bean) {
        // Records at the current station. Each record overwrites the fields it copies, so with
        // several records the last one wins.
        List<SeatCheckBean> checks = DBUtil.querySeatCheck(bean.getCoachno(), bean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
        if (null != checks) {
            for (int i = 0; i < checks.size(); i++) {
                String flag1 = checks.get(i).getFlag1();
                bean.setState(flag1);
                bean.setGmNo(checks.get(i).getGmNo());
                bean.setDiningType(checks.get(i).getDiningType());
                bean.setNoteInfo(checks.get(i).getNoteInfo());
                String flag3 = checks.get(i).getFlag3();
                bean.setFlag3(flag3);
                try {
                    // Same flag3 layout as in showPopupWindow. The previous seat is kept only if
                    // DBUtil.queryIsLegal accepts it, and parsing errors are ignored.
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String[] split = flag3.split("车");
                        String coachno = split[0].substring(split[0].length() - 2);
                        String seatno = split[1].substring(0, 4);
                        //检查是否为预留信息(合法性)
                        boolean isLegal = DBUtil.queryIsLegal(coachno, seatno);
                        if (isLegal) {
                            bean.setChangeSeat(coachno + "车" + seatno);
                        }
                    }
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                    bean.setIsNotify("tx");
                }
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                    try {
                        // The two characters after "tq" are the station number, turned into a name
                        // for display.
                        String advance_station = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                        advance_station = TrainUtil.noToName(advance_station);
                        bean.setAdvanceStation(advance_station);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                String psgFolk = checks.get(i).getPsgFolk();
                String psgAdrs = checks.get(i).getPsgAdrs();
                // PsgFolk and PsgAdrs drive the focus and ticket backgrounds in onBindViewHolder.
                bean.setFocusType(psgFolk);
                bean.setBpType(psgAdrs);
                // For states "8" and "5", the whole flag3 is kept as the no-up station.
                if ("8".equals(flag1) || "5".equals(flag1)) {
                    bean.setNoupStation(checks.get(i).getFlag3());
                }
            }
        }
    }

    /**
     * Holds the views of one row. The suffixes 1 to 3 are the slots filled by seats ending in 1 to
     * 3, and tvtype4 to tvtype6 serve as the second badge of slots 1 to 3.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvseat1, tvseat2, tvseat3, tvseat4, tvseat5;
        TextView tvname1, tvname2, tvname3, tvname4, tvname5;
        TextView tvtype1, tvtype2, tvtype3, tvtype4, tvtype5, tvtype6;
        TextView tvLimitStation1, tvLimitStation2, tvLimitStation3;
        TextView tvstate1, tvstate2, tvstate3;
        TextView tvPreSeat1, tvPreSeat2, tvPreSeat3;
        TextView tvNote1, tvNote2, tvNote3;
        TextView tvIdAndName1, tvIdAndName2, tvIdAndName3;
        TextView tvVip1, tvVip2, tvVip3;
        TextView tvBreakFaith1, tvBreakFaith2, tvBreakFaith3;
        TextView tvGs1, tvGs2, tvGs3;
        TextView tvFocusType1, tvFocusType2, tvFocusType3;
        TextView tvFreeType1, tvFreeType2, tvFreeType3;
        FrameLayout flbg1, flbg2, flbg3, flbg4, flbg5;
        OKNotifyView okNotifyView1, okNotifyView2, okNotifyView3;

        public MyViewHolder(View view) {
            super(view);
            // IDs come from hard_seat_list_item_view. An ID missing from the layout leaves its
            // field null, and binding that slot then throws inside the bind's try.
            flbg1 = (FrameLayout) view.findViewById(R.id.fl_bg1);
            flbg2 = (FrameLayout) view.findViewById(R.id.fl_bg2);
            flbg3 = (FrameLayout) view.findViewById(R.id.fl_bg3);
            flbg4 = (FrameLayout) view.findViewById(R.id.fl_bg4);
            flbg5 = (FrameLayout) view.findViewById(R.id.fl_bg5);
            tvseat1 = (TextView) view.findViewById(R.id.tv_seat1);
            tvseat2 = (TextView) view.findViewById(R.id.tv_seat2);
            tvseat3 = (TextView) view.findViewById(R.id.tv_seat3);
            tvseat4 = (TextView) view.findViewById(R.id.tv_seat4);
            tvseat5 = (TextView) view.findViewById(R.id.tv_seat5);
            tvname1 = (TextView) view.findViewById(R.id.tv_name1);
            tvname2 = (TextView) view.findViewById(R.id.tv_name2);
            tvname3 = (TextView) view.findViewById(R.id.tv_name3);
            tvname4 = (TextView) view.findViewById(R.id.tv_name4);
            tvname5 = (TextView) view.findViewById(R.id.tv_name5);
            tvtype1 = (TextView) view.findViewById(R.id.tv_type1);
            tvtype2 = (TextView) view.findViewById(R.id.tv_type2);
            tvtype3 = (TextView) view.findViewById(R.id.tv_type3);
            tvtype4 = (TextView) view.findViewById(R.id.tv_type4);
            tvtype5 = (TextView) view.findViewById(R.id.tv_type5);
            tvtype6 = (TextView) view.findViewById(R.id.tv_type6);
            tvLimitStation1 = (TextView) view.findViewById(R.id.tv_limitstation1);
            tvLimitStation2 = (TextView) view.findViewById(R.id.tv_limitstation2);
            tvLimitStation3 = (TextView) view.findViewById(R.id.tv_limitstation3);
            tvstate1 = (TextView) view.findViewById(R.id.tv_state1);
            tvstate2 = (TextView) view.findViewById(R.id.tv_state2);
            tvstate3 = (TextView) view.findViewById(R.id.tv_state3);
            tvPreSeat1 = (TextView) view.findViewById(R.id.tv_pre_seat1);
            tvPreSeat2 = (TextView) view.findViewById(R.id.tv_pre_seat2);
            tvPreSeat3 = (TextView) view.findViewById(R.id.tv_pre_seat3);
            tvIdAndName1 = (TextView) view.findViewById(R.id.tv_idAndName1);
            tvIdAndName2 = (TextView) view.findViewById(R.id.tv_idAndName2);
            tvIdAndName3 = (TextView) view.findViewById(R.id.tv_idAndName3);
            tvNote1 = (TextView) view.findViewById(R.id.tv_note1);
            tvNote2 = (TextView) view.findViewById(R.id.tv_note2);
            tvNote3 = (TextView) view.findViewById(R.id.tv_note3);
            tvVip1 = (TextView) view.findViewById(R.id.tv_vip1);
            tvVip2 = (TextView) view.findViewById(R.id.tv_vip2);
            tvVip3 = (TextView) view.findViewById(R.id.tv_vip3);
            tvBreakFaith1 = (TextView) view.findViewById(R.id.tv_black_list1);
            tvBreakFaith2 = (TextView) view.findViewById(R.id.tv_black_list2);
            tvBreakFaith3 = (TextView) view.findViewById(R.id.tv_black_list3);
            tvGs1 = (TextView) view.findViewById(R.id.tv_gs1);
            tvGs2 = (TextView) view.findViewById(R.id.tv_gs2);
            tvGs3 = (TextView) view.findViewById(R.id.tv_gs3);
            tvFocusType1 = (TextView) view.findViewById(R.id.tv_focus_type1);
            tvFocusType2 = (TextView) view.findViewById(R.id.tv_focus_type2);
            tvFocusType3 = (TextView) view.findViewById(R.id.tv_focus_type3);
            okNotifyView1 = (OKNotifyView) view.findViewById(R.id.notify1);
            okNotifyView2 = (OKNotifyView) view.findViewById(R.id.notify2);
            okNotifyView3 = (OKNotifyView) view.findViewById(R.id.notify3);
            tvFreeType1 = (TextView) view.findViewById(R.id.tv_freeType1);
            tvFreeType2 = (TextView) view.findViewById(R.id.tv_freeType2);
            tvFreeType3 = (TextView) view.findViewById(R.id.tv_freeType3);
        }
    }
}
