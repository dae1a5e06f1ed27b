package com.elravia.zjj.kyzc2018.adapter.styles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
 * Raw RecyclerView.Adapter with a single view type, so every bind and click path casts the holder
 * to MyViewHolder before touching its views.
 */
public class SoftSleeperRecyAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; every popup, dialog, toast and activity start in this adapter uses it.
     */
    private Context context;
    /**
     * Adapter data. The constructor assigns the caller's list itself rather than a copy, so later
     * changes the caller makes to that list appear here once a notify call runs.
     */
    private List<SeatBean> list = new ArrayList<>();
    /**
     * Registration-mode switch. The only constructor sets it to true and no code here sets it
     * back, so while App.registration is "1" the registration branches of the tap handler are the
     * ones taken.
     */
    private boolean toGoReg = false;
    /**
     * Current station name copied from SeatRegFragment.nowStation at construction;
     * TrainUtil.nameToNo turns it into the station number used for the SeatCheckBean lookups of
     * showPopupWindow and updateOneSeatState.
     */
    private String mNowStation = "";
    /**
     * Stop list loaded once in the constructor; it gives the next stop's code, the in-between
     * stations offered for early arrival, the spinner items of the change-seat popup and the
     * name-to-number conversion of the tour-group check.
     */
    private List<StopTimeBean> stopTimeBeans = new ArrayList<>();
    /**
     * Gate for popup actions: true lets a button act, false sends it to showPsgIdnoCheck first. A
     * seat tap sets it, the HZH department branches of some buttons recompute it, and a passed ID
     * check sets it to true.
     */
    private boolean isCheckdInfo = false;
    /**
     * Set to true by a passed ID check; showPopupWindow copies it once into idnoPassedF and clears
     * it, so a pass only counts for the popup opened right after it.
     */
    private boolean psgIdnoPassed = false;
    /**
     * Y/N answer of the tour-group dialog's radio group, reset to "N" each time the dialog opens
     * and sent as the third tab-separated field of the request.
     */
    private String isAdd = "N";
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the adapter; background threads use it to come back for database updates, dialogs
     * and events.
     */
    Handler mHandler = new Handler();
    /**
     * Coach number passed to the constructor; a tapped seat whose coach equals it takes the
     * dining-coach branch of the click handler.
     */
    private String diningCoachno;
    /**
     * Code of the stop after the current one, or null when the current stop is the last; passed to
     * the early-arrival animations.
     */
    private String stationCode;
    /**
     * Fetched lazily from the first context that creates a holder and reused afterwards.
     */
    private WindowManager wm;
    /**
     * Display height in pixels, refreshed on every onCreateViewHolder; popups compare the tapped
     * cell's window y with it to decide whether to open further up.
     */
    private int mScreenHeight;

    /**
     * Login user read from SharedPCache at construction and again each time showPopupWindow opens;
     * an empty user name makes every popup action show the not-logged-in dialog instead of acting.
     */
    private User loginUser;
    /**
     * Only one listener is held: each change-seat popup replaces it, and the picker opened by
     * chooseCoachNo reports to whichever was set last.
     */
    ChooseCoachNoListener chooseCoachNoListener;

    /**
     * Reads the stop times from the database and works out the next stop's code. Example: with
     * five stops and TrainUtil.getCurrentStop returning 2, stationCode is the code at index 3; if
     * it returns 4, the last index, stationCode stays null.
     */
    public SoftSleeperRecyAdapter(List<SeatBean> list, String coachno) {
        this.list = list;
        this.toGoReg = true;
        diningCoachno = coachno;
        stopTimeBeans = DBUtil.queryAllStopTimes();
        if (toGoReg) {
            mNowStation = SeatRegFragment.nowStation;
        }

        int currentStop = TrainUtil.getCurrentStop(stopTimeBeans);
        if (stopTimeBeans != null && stopTimeBeans.size() > 0 && currentStop < stopTimeBeans.size() - 1) {
            stationCode = stopTimeBeans.get(currentStop + 1).getStationCode();
        }
        // SharedPCache is built here with an empty string argument; the read user is replaced
        // again whenever showPopupWindow opens.
        loginUser = new SharedPCache("").readLoginUser_init();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The captured context is the one all later popups and casts to AppCompatActivity rely on.
        context = parent.getContext();
        if (wm == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Measured on each holder creation rather than once, so the value follows the display
        // current at that time.
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.soft_sleeper_seat_grid_item_view, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Paints one cell in layers: badges first, then text, then a background chosen by a chain of
     * checks in which each later match overrides the earlier one. Example: state "5" first gets
     * icon_hard_unchecked, the later "5" block switches it to icon_hard_checked with the tag "已",
     * and a non-empty focusType finally replaces it with icon_hard_focus. The badge checks near
     * the top set visibility in both directions, so a recycled holder does not keep another seat's
     * badge.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        final SeatBean seatBean = list.get(position);
        String seatno = seatBean.getSeatNoname();
        String seat = seatBean.getSeatNo();
        String name = seatBean.getArriveStation();
        String type = seatBean.getTicketType();
        String gallery = seatBean.getCoachno();
        String boardStation = seatBean.getBoardStation();
        String state = seatBean.getState();
        String eticketState = seatBean.getEticketState();
        boolean isCustomSeat = seatBean.isCustomSeat();
        String isNotify = seatBean.getIsNotify();
        String advanceStation = seatBean.getAdvanceStation();
        final String nameAndId = seatBean.idAndName();
        final ZcPsrBean zcPsrBean = seatBean.getZcPsrBean();
        String preseat = seatBean.getChangeSeat();
        final String limitStationName = seatBean.getLimitStationName();
        String bpType = seatBean.getBpType();
        String focusType = seatBean.getFocusType();
        final String finalStation = seatBean.getStation();

        // The note badge shows when any of three extras is present: a public-free number, a dining
        // type above zero or a note. The literal text "null" counts as empty for the number and
        // the note.
        if ((!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")) || seatBean.getDiningType() > 0 || (!TextUtils.isEmpty(seatBean.getNoteInfo()) && !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {
            ((MyViewHolder) holder).tvNote1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvNote1.setVisibility(View.GONE);
        }
        // VIP, public-free and break-faith badges each follow one boolean of the bean.
        if (seatBean.isVip()) {
            ((MyViewHolder) holder).tvVip1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvVip1.setVisibility(View.GONE);
        }
        if (seatBean.isGsTicket()) {
            ((MyViewHolder) holder).tvGs1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvGs1.setVisibility(View.GONE);
        }

        if (seatBean.isBreakFaith()) {
            ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.GONE);
        }

        // Only the exact marker "tx" turns the notify view on; updateOneSeatState copies it into
        // the bean when a record's flag3 contains tx.
        if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
            ((MyViewHolder) holder).okNotifyView1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).okNotifyView1.setVisibility(View.GONE);
        }

        //电子票状态
        if (!TextUtils.isEmpty(eticketState)) {
            ((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvstate1.setText(eticketState);
        } else {
            ((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
        }
        // The ID-and-name line needs both the combined text and a ticket type, so a free seat with
        // a null type never shows it.
        if (!TextUtils.isEmpty(nameAndId) && !TextUtils.isEmpty(type)) {
            ((MyViewHolder) holder).tvIdAndName.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvIdAndName.setText(nameAndId);
        } else {
            ((MyViewHolder) holder).tvIdAndName.setVisibility(View.GONE);
        }
        // A seat number of "00000" hides the cell background but keeps its grid slot, because
        // INVISIBLE still takes layout space.
        if (seat.equals("00000")){
            ((MyViewHolder) holder).flBg.setVisibility(View.INVISIBLE);
        }else {
            ((MyViewHolder) holder).flBg.setVisibility(View.VISIBLE);
        }
        ((MyViewHolder) holder).tvseat.setText(seatno);
        ((MyViewHolder) holder).tvName.setText(name);
        ((MyViewHolder) holder).tvseat.setTextColor(0xffffffff);
        ((MyViewHolder) holder).tvName.setTextColor(0xffffffff);
        ((MyViewHolder) holder).tvLimitStation1.setTextColor(0xffffffff);
        // A null ticket type marks a free seat: red text, the limit station shown and the literal
        // "空闲" in tvName. The click handler later compares tvName's text with "空闲" to tell free
        // cells from occupied ones, so this text must stay in step with those checks.
        if (type == null) {
            ((MyViewHolder) holder).tvseat.setTextColor(0xffff0000);
            ((MyViewHolder) holder).tvName.setTextColor(0xffff0000);
            ((MyViewHolder) holder).tvLimitStation1.setTextColor(0xffff0000);
            ((MyViewHolder) holder).tvseat.setText(seatno);
            ((MyViewHolder) holder).tvName.setText("空闲");
            ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvLimitStation1.setText(limitStationName);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_free);
            ((MyViewHolder) holder).tvType.setVisibility(View.GONE);
        } else {
            // Type "全" keeps the type label's space but hides it, any other type shows it; both
            // start from the unchecked background that the state checks below may replace.
            if (!type.equals("全")) {
                ((MyViewHolder) holder).tvType.setText(type);
                ((MyViewHolder) holder).tvType.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_unchecked);
            } else {
                ((MyViewHolder) holder).tvType.setText(type);
                ((MyViewHolder) holder).tvType.setVisibility(View.INVISIBLE);
                ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_unchecked);
            }
        }

        // AnimationUtil receives the cell background with the notify marker, seat type, next-stop
        // code and advance station; the background resource is still set again by the checks that
        // follow.
        AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flBg, isNotify, seatBean.getSeatType(), stationCode, advanceStation);
        // State codes "1" to "5" each pick a background; a null or other state keeps the one
        // chosen from the ticket type above. State "3" also hides the type label.
        if (state != null && state.equals("1")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
        } else if (state != null && state.equals("2")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_focus);
        } else if (state != null && state.equals("3")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_ticket);
            ((MyViewHolder) holder).tvType.setVisibility(View.INVISIBLE);
        } else if (state != null && state.equals("4")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_new);
        } else if (state != null && state.equals("5")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_unchecked);
        }

        // State "7" uses the checked background with no tag.
        if ("7".equals(state)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
        }

        // State "6" on a free seat shows the tag "换" with red name text; on an occupied seat it
        // only switches to the checked background. The change-seat check right after still decides
        // tvType2's visibility, so with an empty change seat the tag ends up invisible.
        if ("6".equals(seatBean.getState())) {
            if (type == null) {
                ((MyViewHolder) holder).tvType2.setText("换");
                ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tvName.setTextColor(0xffff0000);
            } else {
                ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
            }
        }
        //换座位
        if (!TextUtils.isEmpty(preseat)) {
            ((MyViewHolder) holder).tvType2.setText("换");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvType2.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
        }

        //未上旅客
        if ("8".equals(state)) {
            ((MyViewHolder) holder).tvType2.setText("未");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
        }

        // This later "5" block overrides the unchecked background chosen above, so state "5"
        // finally shows checked with the tag "已".
        if ("5".equals(state)) {
            ((MyViewHolder) holder).tvType2.setText("已");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
        }

        // tvFreeType is reset here for every state other than "9", so the tour-group check below
        // can still turn it on with "团".
        if ("9".equals(state)) {
            ((MyViewHolder) holder).tvFreeType.setText("登");
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_checked);
        } else {
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.GONE);
        }

        // A non-empty supplementary ticket type overrides the state background with the ticket
        // icon; a focus type set after it overrides that again.
        if (!TextUtils.isEmpty(bpType)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_ticket);
        }

        //旅游团体
        if ("团".equals(seatBean.getTourGroup())) {
            ((MyViewHolder) holder).tvFreeType.setText("团");
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.VISIBLE);

        }

        // Focus type is the last background rule, so it wins over every state and ticket look.
        if (!TextUtils.isEmpty(focusType)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_hard_focus);
            ((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvFocusType1.setText(focusType);
        } else {
            ((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
        }

        // Effectively-final copy so the click listener can read it.
        final boolean isCustomSeatF = isCustomSeat;
        // Reads back the text set above: only non-free cells hide the limit station, and in
        // registration mode a stored advance station replaces the arrival name in red.
        if (!((MyViewHolder) holder).tvName.getText().toString().equals("空闲")) {
            ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.GONE);
            //登记了提前到站信息
            if (!TextUtils.isEmpty(advanceStation) && toGoReg) {
                ((MyViewHolder) holder).tvName.setTextColor(0xffff0000);
                ((MyViewHolder) holder).tvName.setText(advanceStation);
            }
        }
        ((MyViewHolder) holder).flBg.setOnClickListener(new View.OnClickListener() {
            // The mode comes from App globals read at click time: registration "1" opens the
            // registration flow; any other value goes to the seat detail screen with this seat's
            // station, coach and seat number, which the toview "2" branch does too.
            @Override
            public void onClick(final View arg0) {
                if (App.registration != null && !App.registration.equals("") && App.registration.equals("1")) {
                    if (toGoReg) {
                        //餐车座位特殊处理
                        if (seatBean.getCoachno().equals(diningCoachno)) {
                            // Occupied dining seat: actions need the ID check first when the cell
                            // has passenger ID text and SeatRegFragment.coachCheckType is "1";
                            // otherwise isCheckdInfo is true and actions run directly.
                            if (!((MyViewHolder) holder).tvName.getText().equals("空闲")) {
                                if (!TextUtils.isEmpty(nameAndId) && "1".equals(SeatRegFragment.coachCheckType)) {
                                    isCheckdInfo = false;
                                } else {
                                    isCheckdInfo = true;
                                }
                                showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                            } else {
                                // Free dining seat: ToGoRegisterDialog registers it, and the
                                // callback copies the new seat type and flag into the bean and
                                // repaints every cell; a null result leaves the seat as it was.
                                ToGoRegisterDialog toGoRegisterDialog = new ToGoRegisterDialog(context, seatBean);
                                toGoRegisterDialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
                                    @Override
                                    public void onRegister(SeatAreaDiningBean seatAreaDiningBean, boolean result) {
                                        if (seatAreaDiningBean != null) {
                                            seatBean.setSeatType(seatAreaDiningBean.getSeatType());
                                            seatBean.setState(seatAreaDiningBean.getFlag());
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                toGoRegisterDialog.show();
                            }
                            //普通车厢座位
                        } else {
                            // Ordinary coach, occupied seat: same ID-check gate as the dining
                            // branch before the action popup opens.
                            if (!((MyViewHolder) holder).tvName.getText().equals("空闲")) {
                                if (!TextUtils.isEmpty(nameAndId) && "1".equals(SeatRegFragment.coachCheckType)) {
                                    isCheckdInfo = false;
                                } else {
                                    isCheckdInfo = true;
                                }
                                showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                            } else {
                                // Free seat in an ordinary coach: a custom seat gets
                                // SeatSettingRegisterDialog with mode 1, any other seat gets
                                // freeCheckChoose with its register, reuse and change-seat
                                // choices.
                                if (isCustomSeatF) {
                                    SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context, seatBean, 1);
                                    dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                        @Override
                                        public void onRegister(SeatCheckBean seatCheckBean, boolean result) {
                                            seatBean.setSeatType(seatCheckBean.getSeatType());
                                            seatBean.setState(seatCheckBean.getFlag1());
                                            notifyDataSetChanged();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    freeCheckChoose(arg0, seatBean);
                                }
                            }
                        }
                    } else {
                        // Outside the registration-mode branch only a free custom seat gets the
                        // register dialog; every other tap opens the action popup with the same
                        // ID-check gate as above.
                        if (((MyViewHolder) holder).tvName.getText().equals("空闲") && isCustomSeatF) {
                            SeatSettingRegisterDialog dialog = new SeatSettingRegisterDialog(context, seatBean, 1);
                            dialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                @Override
                                public void onRegister(SeatCheckBean seatCheckBean, boolean result) {
                                    seatBean.setSeatType(seatCheckBean.getSeatType());
                                    seatBean.setState(seatCheckBean.getFlag1());
                                    notifyDataSetChanged();
                                }
                            });
                            dialog.show();
                        } else {
                            if (!TextUtils.isEmpty(nameAndId) && "1".equals(SeatRegFragment.coachCheckType)) {
                                isCheckdInfo = false;
                            } else {
                                isCheckdInfo = true;
                            }
                            showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                        }
                    }
                } else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
                    // Detail screen for the seat, keyed by station, coach and seat number.
                    FunctionUtil.go2DetailActivity(context, finalStation, gallery, seat);

                    //其他默认点击事件
                } else {
                    FunctionUtil.go2DetailActivity(context, finalStation, gallery, seat);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids are adapter positions, so a row's id changes when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the cell's child views once per holder so binding does not repeat findViewById on
     * every scroll.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvseat;
        TextView tvName;
        TextView tvType;
        TextView tvstate1;

        TextView tvLimitStation1;
        TextView tvType2;
        TextView tvPreSeat1;
        TextView tvIdAndName;

        TextView tvNote1;
        TextView tvVip1;
        TextView tvGs1;

        OKNotifyView okNotifyView1;

        TextView tvFocusType1;

        TextView tvBreakFaith1;

        LinearLayout llSeat;

        FrameLayout flBg;
        TextView tvFreeType;

        public MyViewHolder(View view) {
            super(view);
            flBg = (FrameLayout) view.findViewById(R.id.fl_bg1);
            llSeat = (LinearLayout) view.findViewById(R.id.ll_seat1);
            tvseat = (TextView) view.findViewById(R.id.tv_seat1);
            tvName = (TextView) view.findViewById(R.id.tv_name1);
            tvType = (TextView) view.findViewById(R.id.tv_type1);
            tvstate1 = (TextView) view.findViewById(R.id.tv_state1);
            tvLimitStation1 = (TextView) view.findViewById(R.id.tv_limitstation1);
            tvType2 = (TextView) view.findViewById(R.id.tv_type2);
            tvPreSeat1 = (TextView) view.findViewById(R.id.tv_pre_seat1);
            tvIdAndName = (TextView) view.findViewById(R.id.tv_idAndName);
            tvNote1 = (TextView) view.findViewById(R.id.tv_note1);
            tvVip1 = (TextView) view.findViewById(R.id.tv_vip1);
            tvGs1 = (TextView) view.findViewById(R.id.tv_gs1);

            tvBreakFaith1 = (TextView) view.findViewById(R.id.tv_black_list1);
            okNotifyView1 = (OKNotifyView) view.findViewById(R.id.notify1);
            tvFocusType1 = (TextView) view.findViewById(R.id.tv_focus_type1);

            tvFreeType = (TextView) view.findViewById(R.id.tv_freeType);
        }
    }

    /**
     * Builds the action popup for a tapped seat. It reads the seat's first SeatCheckBean for the
     * current station, parses its flag3, fills passenger, note and change details, wires one
     * listener per action button and places the popup near the cell. Each action dismisses the
     * popup first and then checks the login user name before doing anything.
     */
    private void showPopupWindow(final int position, View view, ZcPsrBean zcPsrBean) {
        String flag3 = "";
        String flag3All = "";
        String isNotify = "";
        String advanceStation = "";
        SeatBean seatBean = list.get(position);
        // Copy then clear: the final copy feeds the HZH department checks of the buttons below,
        // while the field is already false for any later popup.
        final boolean idnoPassedF = psgIdnoPassed;
        psgIdnoPassed = false;
        // Re-read so actions use the user logged in now rather than the one at construction.
        loginUser = new SharedPCache("").readLoginUser_init();

        SeatCheckBean seatCheckBean = null;

        try {
            // Only in registration mode and for seats with a board station; otherwise
            // seatCheckBean stays null, which hides the clear button and makes the notify button
            // create a new record.
            if (seatBean.getBoardStation() != null && toGoReg) {
                //同一座位可能查到不同区间的多条数据，这里取第一条数据
                List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
                // An empty result also leaves seatCheckBean null with the same effects.
                if (list.size() > 0) {
                    seatCheckBean = list.get(0);
                    flag3 = seatCheckBean.getFlag3();
                    flag3All = seatCheckBean.getFlag3();

                    // flag3 is parsed by its markers. Example: raw "03车0120tq05tx" loses "tx"
                    // (isNotify becomes "tx"), the two characters after "tq" give advanceStation
                    // "05", and flag3 is cut to "03车0120". flag3All keeps the raw string for the
                    // notify button; any exception here leaves the values parsed so far.
                    if (!TextUtils.isEmpty(flag3)) {
                        boolean isNOtify = flag3.contains("tx");
                        if (isNOtify) {
                            flag3 = flag3.replace("tx", "");
                            isNotify = "tx";
                        }

                        if (flag3.contains("tq")) {
                            advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                            flag3 = flag3.substring(0, flag3.indexOf("tq"));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // Final copies for the listeners: flag3F is the stripped form, flag3AllF the raw form with
        // markers.
        final String flag3F = flag3;
        final String flag3AllF = flag3All;
        final String isNotifyF = isNotify;

        View view_layout = LayoutInflater.from(context).inflate(R.layout.share_popwindow_xwfy, null);
        // Focusable popup sized to its content; each call inflates a fresh layout, so every view
        // starts in its XML state and hidden rows need no reset.
        final PopupWindow popupWindow = new PopupWindow(view_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView tvNote = (TextView) view_layout.findViewById(R.id.tv_note);
        final TextView tvRecord = (TextView) view_layout.findViewById(R.id.tv_record);
        final TextView tvNormal = (TextView) view_layout.findViewById(R.id.tv_normal);
        final TextView tvFocus = (TextView) view_layout.findViewById(R.id.tv_focus);
        final TextView tvTicket = (TextView) view_layout.findViewById(R.id.tv_ticket);
        final TextView tvAdvance = (TextView) view_layout.findViewById(R.id.tv_advance);
        final TextView tvNotify = (TextView) view_layout.findViewById(R.id.tv_notify);
        final TextView tvDetailId = (TextView) view_layout.findViewById(R.id.tv_detail_id);
        final TextView tvDetailName = (TextView) view_layout.findViewById(R.id.tv_detail_name);
        final TextView tvSeat = (TextView) view_layout.findViewById(R.id.tv_seat);
        final TextView tvCoachNo = (TextView) view_layout.findViewById(R.id.tv_coachno);
        final TextView tvDetailSeatFy = (TextView) view_layout.findViewById(R.id.tv_detail_seat_fy);

        final TextView tvFromStation = (TextView) view_layout.findViewById(R.id.fromStation);
        final TextView tvToStation = (TextView) view_layout.findViewById(R.id.toStation);
        final TextView change_divider = (TextView) view_layout.findViewById(R.id.change_divider);

        final TextView tvGmNo = (TextView) view_layout.findViewById(R.id.tv_gmno);
        final TextView tvDiningType = (TextView) view_layout.findViewById(R.id.tv_dining_type);
        final TextView tvNoteInfo = (TextView) view_layout.findViewById(R.id.tv_note_info);
        final TextView tvChildInfo = (TextView) view_layout.findViewById(R.id.tv_child_info);
        final TextView tvVipInfo = (TextView) view_layout.findViewById(R.id.tv_vip_info);
        final TextView tvBreakFaith = (TextView) view_layout.findViewById(R.id.tv_break_faith);

        final LinearLayout registerLayout = (LinearLayout) view_layout.findViewById(R.id.register_layout);//登记布局

        final TextView tvChangeInfo = (TextView) view_layout.findViewById(R.id.tv_change_info);

        //未上座
        final TextView tvNoupSeat = (TextView) view_layout.findViewById(R.id.ll_noup_seat);

        final RelativeLayout rlIdType = (RelativeLayout) view_layout.findViewById(R.id.rlIdType);
        final TextView tvIdTypeName = (TextView) view_layout.findViewById(R.id.tv_idTypeName);

        // The ID type row is only switched on; a fresh layout per call means it never carries over
        // from another seat.
        if (!TextUtils.isEmpty(seatBean.getPsgIdtype())) {
            rlIdType.setVisibility(View.VISIBLE);
            tvIdTypeName.setText(seatBean.getPsgIdtype());

        }
        // u supplies the signer text (department code plus user name) written into records, and
        // the train number and date for newly built ones.
        final User u = SharedPCache.getInstance().readLoginUser_init();
        // The advance station row shows the station name for the two-character number taken from
        // flag3.
        if (!TextUtils.isEmpty(advanceStation)) {
            final RelativeLayout advanceStationL = (RelativeLayout) view_layout.findViewById(R.id.advance_station);
            advanceStationL.setVisibility(View.VISIBLE);
            final TextView tvAdvanceStation = (TextView) view_layout.findViewById(R.id.tv_advance_station);
            tvAdvanceStation.setText(TrainUtil.noToName(advanceStation));
        }
        final TextView tvFocusInfo = (TextView) view_layout.findViewById(R.id.tv_focus_info);
        final TextView tvTicketInfo = (TextView) view_layout.findViewById(R.id.tv_ticket_info);


        // Focus and ticket-type lines appear only when the stored value is one of the entries of
        // Infos.focusType or Infos.ticketType.
        if (seatCheckBean != null && !TextUtils.isEmpty(seatCheckBean.getPsgFolk()) && Infos.focusType.contains(seatCheckBean.getPsgFolk())) {
            tvFocusInfo.setVisibility(View.VISIBLE);
            tvFocusInfo.setText("重点人员类型:" + seatCheckBean.getPsgFolk());
        }

        if (seatCheckBean != null && !TextUtils.isEmpty(seatCheckBean.getPsgAdrs()) && Infos.ticketType.contains(seatCheckBean.getPsgAdrs())) {
            tvTicketInfo.setVisibility(View.VISIBLE);
            tvTicketInfo.setText("补票类型:" + seatCheckBean.getPsgAdrs());
        }

        // Change-seat text from the stripped flag3. Example: "03车0120" splits into "03" and
        // "0120"; the coach is the last two characters before "车", the seat the first four after
        // it, formatted with that coach's seat type. Any parse failure, such as nothing after "车"
        // or a part too short, shows the raw flag3 instead.
        if (!TextUtils.isEmpty(flag3F) && flag3F.contains("车")) {
            tvChangeInfo.setVisibility(View.VISIBLE);
            try {
                String[] str = flag3F.split("车");
                String precoachno = str[0].substring(str[0].length() - 2);
                String preseatno = str[1].substring(0, 4);
                String seattype = DBUtil.querySeatTypeInTrainSeat(precoachno);
                tvChangeInfo.setText("换前席位:" + precoachno + "车" + TrainUtil.fixSeatNo(preseatno, seattype));
            } catch (Exception e) {
                tvChangeInfo.setText("换前席位:" + flag3F);
            }

        } else {
            tvChangeInfo.setVisibility(View.GONE);
        }

        // An empty ticket type means a free seat: passenger actions and details are hidden and the
        // from-station reads "空闲席位", unless the bean has a board station, whose text replaces that
        // label further down.
        if (TextUtils.isEmpty(seatBean.getTicketType())) {
            tvNormal.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            tvTicket.setVisibility(View.GONE);
            tvNoupSeat.setVisibility(View.GONE);

            tvDetailId.setVisibility(View.GONE);
            tvDetailName.setVisibility(View.GONE);

            tvToStation.setVisibility(View.GONE);
            registerLayout.setVisibility(View.GONE);
            tvFromStation.setText("空闲席位");
        }

        // VIP and break-faith rows share the same getVipBFInfo text.
        if (seatBean.isVip()) {
            tvVipInfo.setText(seatBean.getVipBFInfo());
            tvVipInfo.setVisibility(View.VISIBLE);
        } else {
            tvVipInfo.setVisibility(View.GONE);
        }

        if (seatBean.isBreakFaith()) {
            tvBreakFaith.setText(seatBean.getVipBFInfo());
            tvBreakFaith.setVisibility(View.VISIBLE);
        } else {
            tvBreakFaith.setVisibility(View.GONE);
        }

        // The public-free number is shown unless empty or the literal "null".
        if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")) {
            tvGmNo.setVisibility(View.VISIBLE);
            tvGmNo.setText("公免号：" + seatBean.getGmNo());
        } else {
            tvGmNo.setVisibility(View.GONE);
        }

        // Types 1 and 2 get named packages; any other positive type shows the row with the
        // layout's default text.
        if (seatBean.getDiningType() > 0) {
            tvDiningType.setVisibility(View.VISIBLE);

            if (seatBean.getDiningType() == 1) {
                tvDiningType.setText("套餐类型：套餐一");

            }
            if (seatBean.getDiningType() == 2) {
                tvDiningType.setText("套餐类型：套餐二");

            }
        } else {
            tvDiningType.setVisibility(View.GONE);
        }

        // Note format is "other:child" split at the first colon. Example: "a:b" shows other "a"
        // and child "b"; the child label reads accompanying parent when the ticket type is "孩",
        // accompanying child otherwise. A note with no colon is shown whole as other, and an empty
        // side hides its row.
        String noteinfo = seatBean.getNoteInfo();
        if (!TextUtils.isEmpty(noteinfo) && !TextUtils.equals(seatBean.getNoteInfo(), "null")) {
            if (noteinfo.contains(":")) {
                String child = noteinfo.substring(noteinfo.indexOf(":") + 1);
                if (!TextUtils.isEmpty(child)) {
                    tvChildInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("孩", seatBean.getTicketType())) {
                        tvChildInfo.setText("同行家长:" + child);
                    } else {
                        tvChildInfo.setText("同行儿童:" + child);
                    }

                } else {
                    tvChildInfo.setVisibility(View.GONE);
                }

                String other = noteinfo.substring(0, noteinfo.indexOf(":"));
                if (!TextUtils.isEmpty(other)) {
                    tvNoteInfo.setVisibility(View.VISIBLE);
                    tvNoteInfo.setText("其他：" + other);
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
        //显示车厢号
        tvCoachNo.setText(TrainUtil.fixCoachNo(list.get(position).getCoachno()) + "车");
        // The seat label depends on the seat type, so the same seat number can display differently
        // per coach type.
        tvSeat.setText(TrainUtil.fixSeatNo(list.get(position).getSeatNo(), list.get(position).getSeatType()));
        // ID and name start hidden and are shown below only when the bean has them.
        tvDetailId.setVisibility(View.GONE);//默认隐藏
        tvDetailName.setVisibility(View.GONE);
        //展示
        if (!TextUtils.isEmpty(seatBean.getPreName()) || !TextUtils.isEmpty(seatBean.getPreIdNo())) {
            // Previous passenger row for a changed seat. IDs longer than 17 characters keep the
            // first ten and the tail from index 14, masking four characters. Example: 18
            // characters "ABCDEFGHIJKLMNOPQR" become "ABCDEFGHIJ****OPQR"; shorter IDs are shown
            // unmasked.
            RelativeLayout preLayout = view_layout.findViewById(R.id.pre_data);
            preLayout.setVisibility(View.VISIBLE);
            TextView tvPrePsgInfo = (TextView) view_layout.findViewById(R.id.tv_pre_psg_info);
            TextView tvPreStationInfo = (TextView) view_layout.findViewById(R.id.tv_pre_station_info);
            tvPreStationInfo.setText(seatBean.getPreBoardStation() + " -- " + seatBean.getPreArriveStation());
            String idno = seatBean.getPreIdNo();
            String idnoF = idno;
            if (!TextUtils.isEmpty(idno) && idno.length() > 17) {
                idnoF = idno.substring(0, 10) + "****" + idno.substring(14, idno.length());
            }
            tvPrePsgInfo.setText(idnoF + " " + seatBean.getPreName());
        }

        // Same masking for the current passenger; IDs of 17 characters or fewer are shown as
        // stored.
        String psgIdno = seatBean.getPsgIdno();
        if (!TextUtils.isEmpty(psgIdno)) {
            if (psgIdno.length() > 17) {
                String idnoF = psgIdno.substring(0, 10) + "****" + psgIdno.substring(14, psgIdno.length());
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(idnoF);
            } else {
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(psgIdno);
            }

        }

        // Keeps the first character and stars the rest. Example: a three-character name shows its
        // first character followed by "**"; a one-character name shows no stars.
        String psgName = seatBean.getPsgName();
        if (!TextUtils.isEmpty(psgName)) {
            tvDetailName.setVisibility(View.VISIBLE);
            String nameF = "";
            for (int i = 0; i < psgName.length() - 1; i++) {
                nameF = nameF + "*";
            }
            tvDetailName.setText(psgName.substring(0, 1) + nameF);
        }
        if (!TextUtils.isEmpty(seatBean.getBoardStation())) {
            tvFromStation.setText(list.get(position).getBoardStation());
        }
        tvToStation.setText(list.get(position).getArriveStation());
        // Seat-reuse button: opens the detail screen for this seat and closes the popup.
        tvDetailSeatFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
                popupWindow.dismiss();
            }
        });
        final TextView llChangeSeat = (TextView) view_layout.findViewById(R.id.ll_change_seat);
        final TextView tvClear = (TextView) view_layout.findViewById(R.id.tv_clear);
        // With no stored record there is nothing to clear, so the button is made INVISIBLE and
        // keeps its place in the row.
        if (seatCheckBean == null) {
            tvClear.setVisibility(View.INVISIBLE);
        }

        final SeatCheckBean finalSeatCheckBean = seatCheckBean;
        // After confirmation RegisterUtils.clearCheckInfo gets the record, user and bean, and
        // MessageEvent 100 is posted for other listeners; this cell is not repainted here.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {

                    final MessageDialog update_dialog1 = MessageDialog.show((AppCompatActivity) context, "确定删除？", "您点击了清除登记操作，请确认是否继续执行此操作？", "确定", "取消", "");
                    update_dialog1.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            update_dialog1.doDismiss();
                            RegisterUtils.clearCheckInfo(finalSeatCheckBean, context, u, seatBean);
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                            return true;
                        }
                    });
                }

            }
        });

        //登记模式下显示换座按钮
        if (toGoReg) {
            // The change-seat button and its divider only show in registration mode.
            change_divider.setVisibility(View.VISIBLE);
            llChangeSeat.setVisibility(View.VISIBLE);
        } else {
            change_divider.setVisibility(View.GONE);
            llChangeSeat.setVisibility(View.GONE);
        }
        // Adds the "tx" marker. With a record, "tx" is appended to the raw flag3 only when absent,
        // the validity time and signer are refreshed and flag2 is cleared before
        // DBUtil.deleteSeatCheck. Without one, a new record is built from the bean with flag1 "1"
        // and flag3 "tx", and the bean's state becomes "1". Either way updateItem reloads and
        // repaints the seat.
        tvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    // Stops any early-arrival animation running on the cell.
                    AnimationUtil.getInstance().canleAnimation(view);
                    if (finalSeatCheckBean != null) {
                        if (!TextUtils.isEmpty(flag3AllF)) {
                            if (!flag3AllF.contains("tx")) {
                                finalSeatCheckBean.setFlag3(flag3AllF + "tx");//tx标志 标识到站提醒
                                seatBean.setFlag3(flag3AllF + "tx");
                            }
                        } else {
                            finalSeatCheckBean.setFlag3("tx");
                            seatBean.setFlag3("tx");
                        }

                        finalSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            finalSeatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        finalSeatCheckBean.setFlag2("");
                        DBUtil.deleteSeatCheck(finalSeatCheckBean);

                    } else {
                        // Station fields take the bean's station numbers, not names.
                        final SeatCheckBean seatCheckBean1 = new SeatCheckBean();
                        seatCheckBean1.setArriveStation(seatBean.getArriveStationnum());
                        seatCheckBean1.setBoardStation(seatBean.getBoardStationnum());
                        seatCheckBean1.setCoachNo(seatBean.getCoachno());
                        seatCheckBean1.setSeatNo(seatBean.getSeatNo());
                        seatCheckBean1.setSeatType(seatBean.getSeatType());
                        seatCheckBean1.setFlag1("1");
                        seatCheckBean1.setFlag2("");
                        seatCheckBean1.setFlag3("tx");
                        seatCheckBean1.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            seatCheckBean1.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                            seatCheckBean1.setTrainNo(u.getTrainNo());
                            seatCheckBean1.setTrainDate(u.getStartDate());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBean1);
                        seatBean.setState("1");
                        seatBean.setFlag3("tx");

                    }
                    updateItem(seatBean, position);
                }
            }
        });

        //未上座
        int type = 1;
        // Toggle for the not-boarded button: type 1 normally, type 2 with the label changed when
        // the record's flag1 is already "8"; RegisterUtils.noUpCheck receives this type.
        if (finalSeatCheckBean != null) {
            if (TextUtils.equals(finalSeatCheckBean.getFlag1(), "8")) {
                tvNoupSeat.setText("已上\n旅客");
                type = 2;
            }
        }

        final int flagType = type;
        // Records with flag1 "9" are refused here, as in the change-seat and normal buttons; other
        // seats go to noUpCheck with the current station number and are reloaded.
        tvNoupSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (finalSeatCheckBean != null && TextUtils.equals("9", finalSeatCheckBean.getFlag1())) {
                        ToastUtils.showToast(context, "当前席位暂不支持该操作");
                    } else {
                        RegisterUtils.noUpCheck(u, seatBean, finalSeatCheckBean, flagType, TrainUtil.nameToNo(mNowStation));
                        updateItem(seatBean, position);
                    }
                }
            }
        });

        final String finalAdvanceStation = advanceStation;
        // In department HZH the gate is recomputed: the ID check is needed only when no ID pass
        // came with this popup, the e-ticket state is "未进检" and coachCheckType is "1". Other
        // departments keep the value set by the seat tap.
        llChangeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    //已有登记信息
                    if (isCheckdInfo) {
                        if (finalSeatCheckBean != null) {
                            if (TextUtils.equals("9", finalSeatCheckBean.getFlag1())) {
                                ToastUtils.showToast(context, "当前席位暂不支持该操作");
                                return;
                            }
                        }
                        //登记类型为6时，弹框确认是否补充登记身份信息
                        List<SeatCheckBean> seatCheckBeans1 = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
                        // The prompt only appears for exactly one record with flag1 "6"; zero or
                        // several records go straight to the change-seat popup with this popup's
                        // record and parsed advance station.
                        if (seatCheckBeans1 != null && seatCheckBeans1.size() == 1 && TextUtils.equals("6", seatCheckBeans1.get(0).getFlag1())) {
                            new AlertDialog.Builder(context)
                                    .setTitle("是否补充登记身份信息？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showPsgCheckPopupWindow(view, seatCheckBeans1.get(0), position, seatBean);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            showChangePopupWindow(seatBean, view, position, finalSeatCheckBean, finalAdvanceStation);

                                        }
                                    }).create()
                                    .show();
                        } else {
                            // Same bean as seatBean, read again from the list by position.
                            showChangePopupWindow(list.get(position), view, position, finalSeatCheckBean, finalAdvanceStation);
                        }

                    } else {
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        // Same HZH gate; the stripped flag3 and the notify marker go along so the early-arrival
        // popup can rebuild flag3 with a new tq part.
        tvAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {

                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    if (isCheckdInfo) {
                        showAdavancePopupWindow(seatBean, view, zcPsrBean, flag3F, isNotifyF, position, finalSeatCheckBean);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });
        // Registers the seat with flag "1". Unlike the focus, ticket, change and advance buttons
        // it has no HZH recompute and uses isCheckdInfo as the seat tap left it.
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {
                        if (finalSeatCheckBean != null) {
                            if (TextUtils.equals("9", finalSeatCheckBean.getFlag1())) {
                                ToastUtils.showToast(context, "当前席位暂不支持该操作");
                                return;
                            }
                        }

                        // For an e-ticket passenger (info type 1, train flag "1") still in state
                        // "未进检", the ID must be confirmed first unless coachCheckType is "1";
                        // after a direct update insertPsrData reports the check to the server.
                        if (seatBean.getPasssengerInfoType() == 1 && (zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag()))) {

                            if (seatBean.getEticketState().equals("未进检")) {
                                if (!"1".equals(SeatRegFragment.coachCheckType)) {
                                    showPsrCheckPopupWindow(zcPsrBean, seatBean, view, position, finalSeatCheckBean, "1", 0);
                                } else {
                                    RegisterUtils.updateSeatCheckBean(loginUser, finalSeatCheckBean, seatBean, "1");
                                    updateItem(seatBean, position);
                                    insertPsrData(zcPsrBean, seatBean);
                                }
                            } else {
                                RegisterUtils.updateSeatCheckBean(loginUser, finalSeatCheckBean, seatBean, "1");
                                updateItem(seatBean, position);
                                insertPsrData(zcPsrBean, seatBean);
                            }

                        } else {
                            // Passengers without an e-ticket record are only updated locally.
                            RegisterUtils.updateSeatCheckBean(loginUser, finalSeatCheckBean, seatBean, "1");
                            updateItem(seatBean, position);
                        }
                    } else {
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }

            }
        });

        // Focus registration behind the same HZH gate; showFocusPopup offers the focus types.
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    if (isCheckdInfo) {
                        showFocusPopup(view, seatBean, zcPsrBean, u, position);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        // Ticket-type registration behind the same HZH gate; showTicketPopup offers the ticket
        // types.
        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {

                    if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                        if (!idnoPassedF && TextUtils.equals(seatBean.getEticketState(), "未进检") && "1".equals(SeatRegFragment.coachCheckType)) {
                            isCheckdInfo = false;
                        } else {
                            isCheckdInfo = true;
                        }
                    }
                    if (isCheckdInfo) {
                        showTicketPopup(view, seatBean, zcPsrBean, u, position);
                    } else {
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });
        // Opens NoteActivity with the whole SeatBean in the extras under "note_seat", which
        // requires SeatBean to be Serializable.
        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    Intent intent = new Intent(context, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("note_seat", seatBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        final User finalU = u;
        Button tourCheckButton = (Button) view_layout.findViewById(R.id.tourCheck);
        LinearLayout ll_tourCheck = (LinearLayout) view_layout.findViewById(R.id.ll_tourCheck);

        // The tour-group check button only appears for tour group "团" and works on the bean's
        // passenger record.
        if (TextUtils.equals(seatBean.getTourGroup(), "团")) {
            ll_tourCheck.setVisibility(View.VISIBLE);

            tourCheckButton.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    showTourGroupDialog(seatBean.getZcPsrBean(), context, loginUser);
                }
            });
        }


        Button studentNoteButton = (Button) view_layout.findViewById(R.id.studentNote);
        LinearLayout ll_studentNote = (LinearLayout) view_layout.findViewById(R.id.ll_studentNote);

        // Student-ticket note, shown only for ticket type "学". It is refused while the ticket is
        // an unchecked e-ticket; otherwise, after confirmation, an existing record gets flag1 "1",
        // a new validity time and signer. Without a record the confirmation changes nothing.
        if (TextUtils.equals(seatBean.getTicketType(), "学")) {
            ll_studentNote.setVisibility(View.VISIBLE);
            studentNoteButton.setOnClickListener(clickedView -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") && seatBean.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {
                        MessageDialog.show((AppCompatActivity) context, "提示", "当前车票状态为\"未进检\"，请先对学生票进行补票登记后再进行此项登记操作");

                    } else {
                        MessageDialog dialog = MessageDialog.show((AppCompatActivity) context, "提示", "学生票核验备注登记后，表示已为该学生票旅客进行补全，不需要在核验补票页面做资质核验")
                                .setOkButton("确定").setCancelButton("取消").setCancelable(false);
                        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                baseDialog.doDismiss();
                                SeatCheckBean seatCheckBean1 = finalSeatCheckBean;
                                if (seatCheckBean1 != null) {
                                    seatCheckBean1.setPsgValidedate(TimeUtil.getCurrentTime4());
                                    seatCheckBean1.setFlag1("1");
                                    seatCheckBean1.setFlag2("");
                                    if (finalU != null) {
                                        seatCheckBean1.setPsgSigndept(finalU.getKydCode() + finalU.getUserNanme());
                                    }
                                    DBUtil.deleteSeatCheck(seatCheckBean1);

                                }
                                return false;
                            }
                        });
                    }
                }
            });
        }

        // The background drawable lets outside touches close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        // The layout was only inflated, not measured, so getWidth and getHeight return 0 here and
        // newY equals the cell's y.
        final int popHeight = view_layout.getWidth();
        final int newY = y - view_layout.getHeight();
        // Opens further up when less than 130dp remains below the cell. Example: screen 1920px,
        // cell y 1800, and dp2px giving 390: 120 < 390, so the popup goes to y 1410; a cell at y
        // 600 gets y 750.
        int vh = ViewUtil.dp2px(context, 130);
        if (mScreenHeight - y < vh) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY - vh);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY + 150);
        }


    }

    /**
     * Sends a tour-group check for the passenger's e-ticket and then marks the seat's records.
     * Returns at once when there is no passenger bean. The request is the e-ticket number, booking
     * unit, the Y/N answer and an operator constant joined by tabs, sent as command 42 on a
     * background thread.
     */
    public void showTourGroupDialog(ZcPsrBean zcPsrBean, Context context, User u) {
        if (zcPsrBean == null) {
            return;
        }
        isAdd = "N";
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.tour_group_check_dialog, null);
        dialog.setView(dialogView);
        dialog.show();
        Button btnOk = dialogView.findViewById(R.id.btn_confirm);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(mView -> dialog.dismiss());

        TextView tvOperater = dialogView.findViewById(R.id.tv_operator);
        final RadioGroup rg = dialogView.findViewById(R.id.rg);
        RadioButton rb_y = dialogView.findViewById(R.id.rb_y);
        RadioButton rb_n = dialogView.findViewById(R.id.rb_n);
        final EditText tvUnit = dialogView.findViewById(R.id.tv_unit);
        TextView tv_code25 = dialogView.findViewById(R.id.tv_code25);

        // Shows the e-ticket number the request will carry.
        tv_code25.setText(zcPsrBean.getEticketNO());

        final SharedPCache sharedPCache = new SharedPCache("");
        User user = sharedPCache.readLoginUser_init();
        tvOperater.setText(user.getUserNanme());

        // Each radio change rewrites isAdd; with no change it stays at the "N" set above.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rb_y.getId()) {
                isAdd = "Y";
            } else if (checkedId == rb_n.getId()) {
                isAdd = "N";
            }

        });

        // An empty unit shows a prompt and keeps the dialog open; otherwise the dialog closes
        // before the request starts.
        btnOk.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tvUnit.getText())) {
                MessageDialog.show((AppCompatActivity) context, "提示", "请输入订票单位");
                return;
            }
            dialog.dismiss();
            new Thread(() -> {
                try {
                    String param = zcPsrBean.getEticketNO() + "\t" + tvUnit.getText().toString() + "\t" + isAdd + "\t" + ZcPsrUtils.PSR_OPERATER_TOUR;
                    ZcService zcService = new ZcService();
                    RpcResponse response = zcService.univers_command_query_loc(42, param, "42", "AX", "V2.002.00");
                    // The response is handled in a runnable posted to mHandler, so the database
                    // update and the message dialog run on the handler's thread, not the request
                    // thread.
                    mHandler.post(() -> {
                        try {
                        String msg = response.getResponseBody().toString();
                        if (response.getRetcode() == 0) {
                            if (!TextUtils.isEmpty(msg)) {
                                JSONArray jsonArray = JSON.parseArray(msg);
                                if (jsonArray != null) {
                                    String dataString = jsonArray.getJSONObject(0).getString("data");
                                    // Only the exact data "0\t0\t0" counts as success and replaces
                                    // the message; any other reply leaves msg as the raw response
                                    // body, which is then shown.
                                    if (TextUtils.equals("0\t0\t0", dataString)) {
                                        // Records are looked up by the passenger's from-station
                                        // number, converted with this adapter's stop list.
                                        List<SeatCheckBean> list = DBUtil.querySeatCheck(zcPsrBean.getCoachNo(), zcPsrBean.getSeatNo(), TrainUtil.nameToNo(zcPsrBean.getFromStationName(), stopTimeBeans));
                                        if (!list.isEmpty()) {
                                            for (int j = 0; j < list.size(); j++) {
                                                SeatCheckBean checkBean = list.get(j);
                                                String realNameString = checkBean.getRealName();
                                                // Rewrites the second "#" segment to "1". Example:
                                                // "a#0#b" becomes "a#1#b"; all other segments are
                                                // copied unchanged.
                                                String[] realNameAray = realNameString.split("#");
                                                StringBuilder realNameBuilder = new StringBuilder();
                                                //第二段置为1，其余原样保留
                                                for (int i = 0; i < realNameAray.length; i++) {
                                                    if (i == 1) {
                                                        realNameBuilder.append("1#");
                                                    } else {
                                                        if (i != realNameAray.length - 1) {
                                                            realNameBuilder.append(realNameAray[i] + "#");
                                                        } else {
                                                            realNameBuilder.append(realNameAray[i]);
                                                        }
                                                    }
                                                }
                                                if (u != null) {
                                                    checkBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                                }
                                                checkBean.setRealName(realNameBuilder.toString());
                                                checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                                checkBean.setFlag2("");
                                                DBUtil.deleteSeatCheck(checkBean);
                                            }
                                        } else {
                                            // No record yet: a new one gets realName "#1####",
                                            // whose second segment is the same "1", plus stations
                                            // converted with the stop list and the user's train
                                            // number and date.
                                            SeatCheckBean checkBean = new SeatCheckBean();
                                            checkBean.setRealName("#1####");
                                            checkBean.setCoachNo(zcPsrBean.getCoachNo());
                                            checkBean.setSeatNo(zcPsrBean.getSeatNo());
                                            checkBean.setBoardStation(TrainUtil.nameToNo(zcPsrBean.getFromStationName(), stopTimeBeans));
                                            checkBean.setArriveStation(TrainUtil.nameToNo(zcPsrBean.getToStationName(), stopTimeBeans));
                                            checkBean.setSeatType(zcPsrBean.getSeatTypeCode());
                                            if (u != null) {
                                                checkBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                                                checkBean.setTrainNo(u.getTrainNo());
                                                checkBean.setTrainDate(u.getStartDate());
                                            }
                                            checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                            checkBean.setFlag2("");
                                            DBUtil.deleteSeatCheck(checkBean);
                                        }
                                        msg = "旅游团体票核验反馈成功";
                                    }
                                }
                            }
                        } else {
                            msg = response.getErrorMsg();
                        }
                        String finalMsg = msg;
                        // Posted again so the dialog opens after this runnable has returned.
                        mHandler.post(() -> MessageDialog.show((AppCompatActivity) context, "提示", finalMsg));
                        } catch (Exception ex) {
                            MessageDialog.show((AppCompatActivity) context, "提示", ex.getMessage());
                            ex.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    // Failures of the request itself are shown through the handler, since this
                    // catch runs on the background thread.
                    mHandler.post(() -> MessageDialog.show((AppCompatActivity) context, "提示", e.getMessage()));
                    e.printStackTrace();
                }
            }).start();

        });
    }


    /**
     * Reloads the seat's display fields from the database, repaints only its cell and posts
     * MessageEvent 1 for other listeners. Callers must have written the record first, since the
     * cell shows what DBUtil returns.
     */
    private void updateItem(SeatBean seatBean, int position) {
        //更新item
        updateOneSeatState(seatBean);
        notifyItemChanged(position);
        EventBus.getDefault().post(new MessageEvent(1, "1"));
    }


    /**
     * Copies each matching record into the bean in order, so with several records for the current
     * station the last one wins for state, notes and flag3. The notify and advance fields are only
     * set when their markers appear, so a record without them leaves the bean's earlier values.
     */
    private void updateOneSeatState(SeatBean seatBean) {
        //查询当前站
        List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
        // A null result leaves the bean untouched.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String flag1 = list.get(i).getFlag1();
                seatBean.setState(flag1);
                seatBean.setGmNo(list.get(i).getGmNo());
                seatBean.setDiningType(list.get(i).getDiningType());
                seatBean.setNoteInfo(list.get(i).getNoteInfo());

                String flag3 = list.get(i).getFlag3();
                seatBean.setFlag3(flag3);
                try {
                    // Same "车" parse as the popup; the change seat is stored only when
                    // DBUtil.queryIsLegal accepts the coach and seat, and parse errors are
                    // ignored.
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String[] str = flag3.split("车");
                        String precoachno = str[0].substring(str[0].length() - 2);
                        String preseatno = str[1].substring(0, 4);
                        if (DBUtil.queryIsLegal(precoachno, preseatno)) {
                            seatBean.setChangeSeat(precoachno + "车" + preseatno);
                        }
                    }
                } catch (Exception e) {
                }


                if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                    seatBean.setIsNotify("tx");
                }

                if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                    try {
                        // Example: "...tq05..." gives "05"; a "tq" with fewer than two characters
                        // after it throws, which is logged and leaves the advance station
                        // unchanged.
                        String advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                        String stationName = TrainUtil.noToName(advanceStation);
                        seatBean.setAdvanceStation(stationName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                String focusType = list.get(i).getPsgFolk();
                String ticketType = list.get(i).getPsgAdrs();
                seatBean.setFocusType(focusType);
                seatBean.setBpType(ticketType);
                // For flag1 "8" or "5" the raw flag3 is kept as the not-boarded station.
                if ("8".equals(flag1) || "5".equals(flag1)) {
                    seatBean.setNoupStation(list.get(i).getFlag3());
                }
            }

        }
    }

    /**
     * Lets the user add name and ID to a record whose flag1 is "6". Both fields must be filled; if
     * either is empty the tap does nothing and the popup stays open. On save flag2 is cleared, the
     * record goes to DBUtil.deleteSeatCheck and the cell is reloaded.
     */
    private void showPsgCheckPopupWindow(View view, final SeatCheckBean seatCheckBean, final int position, final SeatBean seatBean) {
        View root = LayoutInflater.from(context).inflate(R.layout.add_check_psg, null);
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final EditText et_name = root.findViewById(R.id.et_name);
        final EditText et_idno = root.findViewById(R.id.et_idno);
        TextView update_ok = root.findViewById(R.id.psg_check);
        update_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_name.getText()) || TextUtils.isEmpty(et_idno.getText())) {

                } else {
                    seatCheckBean.setPsgName(et_name.getText().toString());
                    seatCheckBean.setPsgIdno(et_idno.getText().toString());
                    seatCheckBean.setFlag2("");
                    DBUtil.deleteSeatCheck(seatCheckBean);
                    popupWindow.dismiss();

                    updateItem(seatBean, position);
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int location[] = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        final int popHeight = root.getWidth();
        final int newY = y - root.getHeight();
        // Near the bottom it opens 260dp up, otherwise 600px above the cell.
        int vh = ViewUtil.dp2px(context, 260);
        if (mScreenHeight - y < vh) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY - vh);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY - 600);
        }
    }

    /**
     * 弹出改座提示dialog
     */
    private void showChangePopupWindowFree(final SeatBean seatBean, final View view) {
        // Change-seat popup for a free seat: the user picks a coach, then a seat through
        // chooseCoachNo, and submit calls RegisterUtils.changeCheck with an empty advance station
        // and the current station number.
        final View root = LayoutInflater.from(context).inflate(R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView changeEditButton = root.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = root.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = root.findViewById(R.id.pre_seatno);
        final EditText et_name = root.findViewById(R.id.et_name);
        final EditText et_idNo = root.findViewById(R.id.et_idno);
        final TextView tvChooseCoach = root.findViewById(R.id.tv_choose_coach);
        final TextView tvChooseSeat = root.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        final Spinner spinnerEnd = root.findViewById(R.id.sp_end);
        final Spinner spinnerStart = root.findViewById(R.id.sp_start);

        final TextView btnXwfyFree = root.findViewById(R.id.btn_xwfy_free);
        final TextView btnClear = root.findViewById(R.id.btn_clear);
        final TextView tvPreCheckInfo = root.findViewById(R.id.tv_pre_check_info);
        // Records for the seat's own station, used both for the info line and for the clear
        // button.
        final List<SeatCheckBean> seatCheckBeans1 = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

        // Shows where this seat was changed to when the first record has flag3.
        if (seatCheckBeans1 != null && seatCheckBeans1.size() > 0 && !TextUtils.isEmpty(seatCheckBeans1.get(0).getFlag3())) {
            tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans1.get(0).getFlag3());
            tvPreCheckInfo.setVisibility(View.VISIBLE);
        }

        btnXwfyFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
            }
        });

        // Replaces the shared listener so the picker results land in this popup: type "1" fills
        // the coach, anything else the seat.
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String result, String type) {
                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                    pre_coachno.setText(result);
                } else {
                    pre_seatno.setText(result);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(pre_coachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                } else if (TextUtils.isEmpty(pre_seatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                } else {
                    // Infos.seatMap turns the displayed seat label back into the stored seat
                    // number; every chooseCoachNo call rebuilds the map, so it must come from the
                    // seat picker opened after the coach was chosen.
                    RegisterUtils.changeCheck(seatBean,
                            pre_coachno.getText().toString(),
                            Infos.seatMap.get(pre_seatno.getText().toString()),
                            et_name.getText().toString(), et_idNo.getText().toString(), "", context, u, TrainUtil.nameToNo(mNowStation));
                    popupWindow.dismiss();
                }


            }
        });


        tvChooseCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });

        // The seat picker needs a chosen coach and ignores the tap without one; the coach's seat
        // type decides how seat labels are formatted.
        tvChooseSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coachNo = pre_coachno.getText().toString().trim();
                if (!TextUtils.isEmpty(coachNo)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());
                    chooseCoachNo(view, "2", coachNo, seatBean, seatType);
                }
            }
        });


        // Resets every record of this seat for its station: psgSex "5", flag1 "1", flag2 cleared,
        // new time and signer. Then the coach's data is uploaded and MessageEvent 100 posted; with
        // no record only a toast appears.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (seatCheckBeans1 != null && seatCheckBeans1.size() > 0) {
                    for (int j = 0; j < seatCheckBeans1.size(); j++) {
                        seatCheckBeans1.get(j).setPsgSex("5");
                        seatCheckBeans1.get(j).setFlag1("1");
                        seatCheckBeans1.get(j).setFlag2("");
                        seatCheckBeans1.get(j).setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            seatCheckBeans1.get(j).setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBeans1.get(j));
                    }
                    SeatCheckDownloadUtil.uploadData(seatBean.getCoachno(), context);
                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                } else {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        final int popHeight = root.getWidth();
        root.getHeight();
        // Shown 200px above the cell, since the unmeasured layout's height is 0.
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y - root.getHeight() - 200);

    }

    /**
     * 弹出提前到站选择窗口
     */
    private void showAdavancePopupWindow(final SeatBean seatBean, final View view, final ZcPsrBean zcPsrBean, String flag3, String isNotify, final int positionF, final SeatCheckBean seatCheckBean) {
        // Offers the stations strictly between the seat's board and arrival numbers as
        // early-arrival stops and writes the choice into flag3 with a register type. Any old tq
        // part is cut first so the new one can be appended.
        if (!TextUtils.isEmpty(flag3)) {
            if (flag3.contains("tq")) {
                flag3 = flag3.substring(0, flag3.indexOf("tq"));
            }
        }
        final String flag3F = flag3;
        final String isNotifyF = isNotify;
        View root = LayoutInflater.from(context).inflate(R.layout.advance_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView tvPurpose = root.findViewById(R.id.tv_purpose);
        tvPurpose.setText(seatBean.getArriveStation());
        final Spinner sp_advance = root.findViewById(R.id.sp_advance);
        final List<String> list = new ArrayList<>();
        // Example: board 3 and arrival 6 give stations 4 and 5; adjacent stations 3 and 4 give
        // none. Station numbers go through Integer.valueOf, so a non-numeric number throws.
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            StopTimeBean bean = stopTimeBeans.get(i);
            String stationName = bean.getStationName();
            int stationNo = Integer.valueOf(bean.getStationNo());
            //发站与到站之间的车站
            if (stationNo > Integer.valueOf(seatBean.getBoardStationnum()) && stationNo < Integer.valueOf(seatBean.getArriveStationnum())) {
                list.add(stationName);
            }
        }

        // With no candidate a toast explains it and the method returns before the popup is shown.
        if (list.size() <= 0) {
            com.linsh.utilseverywhere.ToastUtils.showNew("当前席位发站到站为相邻站，无法登记提前到站");
            popupWindow.dismiss();
            return;
        }


        final User u = SharedPCache.getInstance().readLoginUser_init();
        sp_advance.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        final Button btnTicket = root.findViewById(R.id.btn_ticket);
        final Button btnRegister = root.findViewById(R.id.btn_register);
        final Button btnFocus = root.findViewById(R.id.btn_focus);
        final Button btnChange = root.findViewById(R.id.btn_change);

        // Each button builds flag3 as stripped flag3 + "tq" + station number + notify marker.
        // Example: "03車0120" style text "03车0120" with number "05" and marker "tx" gives
        // "03车0120tq05tx", which showPopupWindow parses back. Ticket writes flag1 "3", focus "2",
        // register "1", each clearing psgAdrs and psgFolk; without a record
        // RegisterUtils.insertAdavanceData gets the same values.
        btnTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String station = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(station)) {
                    if (seatCheckBean != null) {
                        seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        seatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(station) + isNotifyF);
                        seatCheckBean.setFlag2("");
                        seatCheckBean.setFlag1("3");
                        seatCheckBean.setPsgAdrs("");
                        seatCheckBean.setPsgFolk("");
                        if (u != null) {
                            seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBean);

                    } else {
                        RegisterUtils.insertAdavanceData(station, seatBean, u, flag3F, isNotifyF, "3");
                    }
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, positionF);
                }
            }
        });

        // Only a seat already in state "6" gets the advance written directly with flag1 "6" and
        // MessageEvent 100; other seats open the change-seat popup with the chosen station number
        // as its advance station.
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String station = (String) sp_advance.getSelectedItem();
                popupWindow.dismiss();

                if (!TextUtils.isEmpty(station)) {
                    if ("6".equals(seatBean.getState())) {
                        if (seatCheckBean != null) {
                            seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                            seatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(station) + isNotifyF);
                            seatCheckBean.setFlag2("");
                            seatCheckBean.setFlag1("6");
                            seatCheckBean.setPsgAdrs("");
                            seatCheckBean.setPsgFolk("");
                            if (u != null) {
                                seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(seatCheckBean);

                        } else {
                            RegisterUtils.insertAdavanceData(station, seatBean, u, flag3F, isNotifyF, "6");
                        }
                        AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                        popupWindow.dismiss();
                        EventBus.getDefault().post(new MessageEvent(100, "100"));


                    } else {
                        showChangePopupWindow(seatBean, view, positionF, seatCheckBean, TrainUtil.nameToNo(station));
                    }

                }
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String station = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(station)) {
                    if (seatCheckBean != null) {
                        seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        seatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(station) + isNotifyF);
                        seatCheckBean.setFlag2("");
                        seatCheckBean.setFlag1("2");
                        seatCheckBean.setPsgAdrs("");
                        seatCheckBean.setPsgFolk("");
                        if (u != null) {
                            seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBean);

                    } else {
                        RegisterUtils.insertAdavanceData(station, seatBean, u, flag3F, isNotifyF, "2");
                    }
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, positionF);
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String station = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(station)) {
                    if (seatCheckBean != null) {
                        seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        seatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(station) + isNotifyF);
                        seatCheckBean.setFlag2("");
                        seatCheckBean.setFlag1("1");
                        seatCheckBean.setPsgAdrs("");
                        seatCheckBean.setPsgFolk("");
                        if (u != null) {
                            seatCheckBean.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBean);

                    } else {
                        RegisterUtils.insertAdavanceData(station, seatBean, u, flag3F, isNotifyF, "1");
                    }
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view, stationCode, seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, positionF);
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Lets a touch outside close this popup.
        popupWindow.setOutsideTouchable(true);

        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        final int popHeight = root.getWidth();
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y - root.getHeight() - 200);


    }

    /**
     * Reports a passenger check to the server for the PSR record. A local CheckEticketBean is
     * stored first, then command 16 is sent on a new thread and the result updates that bean and,
     * on success, the seat's e-ticket state.
     */
    private void insertPsrData(final ZcPsrBean zcPsrBean, final SeatBean seatBean) {
        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
        } else {
            // Node codes "Ay" and "AY" are skipped: no local record and no request.
            if (TextUtils.equals("Ay", zcPsrBean.getNodeCode()) || TextUtils.equals("AY", zcPsrBean.getNodeCode())) {

            } else {
                // Stored with flag "0" before the request and again with flag "1" once the server
                // confirms or reports no PSR record, so a failed request leaves the "0" copy.
                final CheckEticketBean ceBean = new CheckEticketBean();
                ceBean.setTrain_date(zcPsrBean.getTrainDate());
                ceBean.setTrain_no(zcPsrBean.getTrainNo());
                ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
                ceBean.setNode_code(zcPsrBean.getNodeCode());
                ceBean.setDb_name(zcPsrBean.getDbName());
                ceBean.setFlag("0");
                ceBean.setMobile(zcPsrBean.getMobile());
                ceBean.setIn_modify_type("C");
                // Operation time as yyyyMMddHHmmss from the device clock.
                ceBean.setIn_operate_time(new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()));
                ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);

                DBUtil.insertCheckEticket(ceBean);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        RpcResponse response = new RpcResponse();
                        try {
                            ZcService zcService = new ZcService();
                            response = zcService.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                            String msg = response.getResponseBody().toString();

                            // A reply saying the ticket has no PSR record is also marked done with
                            // flag "1".
                            if (msg.contains("该票没有PSR记录！")) {
                                ceBean.setFlag("1");
                                DBUtil.insertCheckEticket(ceBean);
                            } else if (!TextUtils.isEmpty(msg)) {
                                JSONArray jsonArray = JSONArray.parseArray(msg);

                                if (jsonArray != null && jsonArray.size() > 0) {
                                    final JSONObject temp = (JSONObject) jsonArray.get(0);
                                    final String return_code = temp.getString("return_code");
                                    final String return_msg = temp.getString("return_msg");
                                    // Success needs return_code "0" and return_msg equal to the
                                    // sent ticket number.
                                    if (TextUtils.equals("0", return_code) && TextUtils.equals(ceBean.getExt_ticket_no(), return_msg)) {

                                        if (seatBean != null) {
                                            ceBean.setFlag("1");
                                            DBUtil.insertCheckEticket(ceBean);

                                            // Only an unchecked ticket is moved to "车上已检"; the PSR
                                            // record is replaced by deleting then saving it, and
                                            // the list is refreshed on the UI thread because this
                                            // runs on the request thread.
                                            if ("未进检".equals(seatBean.getEticketState())) {
                                                seatBean.setEticketState("车上已检");
                                                zcPsrBean.setTicketState("Y");
                                                DBUtil.deleteZcPsr(zcPsrBean);
                                                DBUtil.saveZcPsr(zcPsrBean);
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

                                                //更新状态出错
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
        }

    }

    /**
     * Clears the "未" tag of a cell view found by id; any other tag text is left alone.
     */
    private void hideNoupShow(View view) {
        final TextView tvType2 = (TextView) view.findViewById(R.id.tv_type2);
        if (tvType2 != null && tvType2.getText().toString().equals("未")) {
            tvType2.setText("");
            tvType2.setVisibility(View.GONE);
        }
    }

    /**
     * chooseCoachnoListener
     *
     * @param listener
     */
    public void setChooseCoachNoListener(ChooseCoachNoListener listener) {
        // Replaces any earlier listener; there is a single slot.
        this.chooseCoachNoListener = listener;
    }

    /**
     * showChooseCoachno
     *
     * @param view
     */
    private void chooseCoachNo(final View view, final String type, String preCoachno, final SeatBean seatBean, String preSeatType) {
        // Infos.seatMap is static shared state and is emptied on every call, even for the coach
        // list. Type "1" lists coaches; type "2" lists seats of preCoachno, formatting labels with
        // seat type "3" for dining coaches and preSeatType otherwise, and maps each label to its
        // raw seat number.
        Infos.seatMap.clear();
        View view_layout = LayoutInflater.from(context).inflate(R.layout.coach_single_choose, null);
        RecyclerView rvCoach = (RecyclerView) view_layout.findViewById(R.id.rlv);
        List<String> list;
        if (type.equals("1")) {
            list = DBUtil.queryDiningSumByCoachnos();
        } else {
            ArrayList<String> diningList = DBUtil.queryDiningCoachnoOne();
            if (diningList != null && diningList.size() > 0 && diningList.contains(preCoachno)) {
                List<TrainDiningBean> diningSeats = DBUtil.queryTrainDiningSeat(preCoachno);
                list = new ArrayList<>();
                if (diningSeats != null && diningSeats.size() > 0) {
                    for (TrainDiningBean bean : diningSeats) {
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"), bean.getSeatNo());
                        list.add(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"));
                    }
                }
            } else {
                List<TrainSeatBean> trainSeats = DBUtil.queryTrainSeats(preCoachno);
                list = new ArrayList<>();
                if (trainSeats != null && trainSeats.size() > 0) {
                    for (TrainSeatBean bean : trainSeats) {
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), preSeatType), bean.getSeatNo());
                        list.add(TrainUtil.fixSeatNo(bean.getSeatNo(), preSeatType));
                    }
                }
            }
        }

        // Three-column grid of choices.
        rvCoach.setLayoutManager(new GridLayoutManager(context, 3));
        PopupWindow popupWindow = new PopupWindow(view_layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        RVSingleChooseAdapter adapter = null;
        if (type.equals("1")) {
            adapter = new RVSingleChooseAdapter(context, list, "1");
        } else {
            adapter = new RVSingleChooseAdapter(context, list, "2");
        }

        rvCoach.setAdapter(adapter);
        // The pick goes to the current chooseCoachNoListener with the adapter's type, then the
        // picker closes.
        adapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String coachno, String type) {
                if (SoftSleeperRecyAdapter.this.chooseCoachNoListener != null) {
                    SoftSleeperRecyAdapter.this.chooseCoachNoListener.onResultCallBack(coachno, type);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window behind the picker; the dismiss listener restores full opacity however
        // the picker closes.
        ViewUtil.setBackgroundAlpha(0.5f, context);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, context);
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出改座提示dialog
     */
    private void showChangePopupWindow(final SeatBean seatBean, final View view, final int position, final SeatCheckBean seatCheckBean, String advanceStation) {
        // Change-seat popup for an occupied seat: the chosen target coach and seat, the typed name
        // and ID, and the advance station number go to RegisterUtils.changeCheck with the current
        // station number.
        View view_layout = LayoutInflater.from(context).inflate(R.layout.change_seat_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView changeEditButton = view_layout.findViewById(R.id.change_edit_button);
        final TextView pre_coachno = view_layout.findViewById(R.id.pre_coachno);
        final TextView pre_seatno = view_layout.findViewById(R.id.pre_seatno);
        final EditText et_name = view_layout.findViewById(R.id.et_name);
        final EditText et_idNo = view_layout.findViewById(R.id.et_idno);
        final TextView tvChooseCoach = view_layout.findViewById(R.id.tv_choose_coach);
        final TextView tvChooseSeat = view_layout.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        final Spinner spinnerEnd = view_layout.findViewById(R.id.sp_to);
        final Spinner spinnerStart = view_layout.findViewById(R.id.sp_start);

        final List<String> list = new ArrayList<>();
        // The end spinner preselects the arrival station; with a repeated name the later index
        // wins, and with no match index 0 is used.
        int endIndex = 0;
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            String stationName = stopTimeBeans.get(i).getStationName();
            list.add(stationName);
            if (stationName.equals(seatBean.getArriveStation())) {
                endIndex = i;
            }
        }
        //目的站
        spinnerEnd.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        spinnerStart.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        //spinnerEnd设置位置位目的地
        spinnerEnd.setSelection(endIndex);


        // Replaces the shared listener so picker results fill this popup's coach and seat fields.
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String result, String type) {
                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                    pre_coachno.setText(result);
                } else {
                    pre_seatno.setText(result);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(pre_coachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                } else if (TextUtils.isEmpty(pre_seatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                } else {
                    try {
                        // If changeCheck throws, a message is shown and the popup stays open.
                        RegisterUtils.changeCheck(seatBean,
                                pre_coachno.getText().toString(), Infos.seatMap.get(pre_seatno.getText().toString()),
                                et_name.getText().toString(), et_idNo.getText().toString(),
                                advanceStation, context, u, TrainUtil.nameToNo(mNowStation));

                        // MessageEvent 100 goes through the handler, so it is posted after this
                        // click handler returns.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent(100, "100"));
                            }
                        });
                    } catch (Exception e) {
                        // The popup stays open so the user can retry.
                        ToastUtils.showToast(context, "换座登记失败");
                        return;
                    }
                    popupWindow.dismiss();
                }


            }
        });


        tvChooseCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoachNo(view, "1", "", seatBean, "");
            }
        });

        tvChooseSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coachNo = pre_coachno.getText().toString().trim();
                if (!TextUtils.isEmpty(coachNo)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(pre_coachno.getText().toString());

                    chooseCoachNo(view, "2", coachNo, seatBean, seatType);
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int location[] = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        final int popHeight = view_layout.getWidth();
        final int newY = y - view_layout.getHeight();
        int vh = ViewUtil.dp2px(context, 260);
        // Near the bottom it opens 260dp up, otherwise 200px above the cell.
        if (mScreenHeight - y < vh) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY - vh);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, newY - 200);
        }


    }


    /**
     * Callback of the coach/seat picker: type "1" carries a coach number, any other type a seat
     * label.
     */
    public interface ChooseCoachNoListener {
        void onResultCallBack(String result, String type);
    }

    /**
     * 弹出校验
     */
    private void showPsrCheckPopupWindow(final ZcPsrBean zcPsrBean, final SeatBean seatBean, final View view, final int positionF, final SeatCheckBean seatCheckBean, final String flag1, final int position) {
        // Confirms an e-ticket passenger by the last six characters of the PSR ID number before
        // registering. flag1 picks the action: "2" focus, "3" ticket (both using the list item
        // index in position), anything else a normal registration with "1"; positionF is the
        // adapter row to repaint.
        View view_layout = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView checkoutOk = view_layout.findViewById(R.id.checkout_ok);
        final EditText check_et = view_layout.findViewById(R.id.et_check_id);
        check_et.setTransformationMethod(new UpperCaseTransform());
        String psgIdNo = zcPsrBean.getIDNumber();
        // Example: ID "ABCDEFGHIJKL12345X" keeps "12345X"; the typed text is upper-cased before
        // comparing, so "12345x" also matches. IDs of six characters or fewer are compared whole,
        // and an empty ID never matches.
        psgIdNo = !TextUtils.isEmpty(psgIdNo) && psgIdNo.length() > 6 ? psgIdNo.substring(psgIdNo.length() - 6, psgIdNo.length()) : psgIdNo;
        final String idna = psgIdNo;
        final User seatcheckUser = new SharedPCache("").readLoginUser_init();
        checkoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(idna) || !idna.equals(check_et.getText().toString().toUpperCase())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context, "输入证件与旅客证件不符");
                        }
                    });
                } else {
                    popupWindow.dismiss();
                    // insertPsrData starts its request on its own thread before the local record
                    // is updated.
                    insertPsrData(zcPsrBean, seatBean);

                    if (TextUtils.equals("2", flag1)) {

                        RegisterUtils.insertFocusData(position, seatCheckBean, seatcheckUser, seatBean);
                    } else if (TextUtils.equals("3", flag1)) {

                        RegisterUtils.insertTicketData(position, seatCheckBean, seatcheckUser, seatBean);
                    } else {
                        RegisterUtils.updateSeatCheckBean(seatcheckUser, seatCheckBean, seatBean, "1");
                    }
                    updateItem(seatBean, positionF);


                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        final int popHeight = view_layout.getWidth();
        int height = view_layout.getHeight();
        // Centered on screen, unlike the action popups that open near the cell.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


    }

    /**
     * showFocusPopup
     *
     * @param view
     * @param seatBean
     * @param zcPsrBean
     * @param u
     */
    public void showFocusPopup(final View view, final SeatBean seatBean, final ZcPsrBean zcPsrBean, final User u, final int positionF) {
        // Lists Infos.focusType in a 300px-wide popup; the tapped index goes to
        // RegisterUtils.insertFocusData with the seat's first record for its station, or null when
        // none. E-ticket passengers still "未进检" need the ID confirmation unless coachCheckType is
        // "1".
        View view_layout = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(view_layout, 300, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView listFocus = (ListView) view_layout.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.focusType));

        final List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

        // First record only, matching the choice made in showPopupWindow.
        final SeatCheckBean preSeatCheckBean = list != null && list.size() > 0 ? list.get(0) : null;


        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, final int position, long l) {
                popupWindow.dismiss();
                if (seatBean.getPasssengerInfoType() == 1 && (zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag()))) {
                    if (seatBean.getEticketState().equals("未进检")) {
                        if (!"1".equals(SeatRegFragment.coachCheckType)) {
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, view, positionF, preSeatCheckBean, "2", position);
                        } else {
                            RegisterUtils.insertFocusData(position, preSeatCheckBean, u, seatBean);
                            updateItem(seatBean, positionF);
                            insertPsrData(zcPsrBean, seatBean);
                        }
                    } else {
                        RegisterUtils.insertFocusData(position, preSeatCheckBean, u, seatBean);
                        updateItem(seatBean, positionF);
                        insertPsrData(zcPsrBean, seatBean);
                    }
                } else {
                    RegisterUtils.insertFocusData(position, preSeatCheckBean, u, seatBean);
                    updateItem(seatBean, positionF);
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        final int popHeight = view_layout.getWidth();
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y - view_layout.getHeight() - 200);
    }

    /**
     * showTicketPopup
     *
     * @param view
     * @param seatBean
     * @param zcPsrBean
     * @param u
     */
    public void showTicketPopup(final View view, final SeatBean seatBean, final ZcPsrBean zcPsrBean, final User u, final int positionF) {
        // Same flow as showFocusPopup with Infos.ticketType, a 500px width and insertTicketData.
        View view_layout = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(view_layout, 500, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView listFocus = (ListView) view_layout.findViewById(R.id.list_focus);
        listFocus.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.ticketType));
        final List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
        final SeatCheckBean preSeatCheckBean = list != null && list.size() > 0 ? list.get(0) : null;

        listFocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, final int position, long l) {
                popupWindow.dismiss();
                // The SeatAreaBean is marked with ticket type "1" once an item is chosen.
                SeatAreaBean bean = DBUtil.querySeatAreaBean1(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getBoardStationnum(), seatBean.getArriveStationnum());
                if (bean != null) {
                    bean.setTicketType("1");
                    DBUtil.saveSeatAreaBean(bean);
                }


                // Same e-ticket rule as the focus list, passing flag "3" to the ID confirmation.
                if (seatBean.getPasssengerInfoType() == 1 && (zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag()))) {
                    if (seatBean.getEticketState().equals("未进检")) {
                        if (!"1".equals(SeatRegFragment.coachCheckType)) {
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, view, positionF, preSeatCheckBean, "3", position);
                        } else {
                            RegisterUtils.insertTicketData(position, preSeatCheckBean, u, seatBean);
                            updateItem(seatBean, positionF);
                            insertPsrData(zcPsrBean, seatBean);
                        }
                    } else {
                        RegisterUtils.insertTicketData(position, preSeatCheckBean, u, seatBean);
                        updateItem(seatBean, positionF);
                        insertPsrData(zcPsrBean, seatBean);
                    }
                } else {
                    RegisterUtils.insertTicketData(position, preSeatCheckBean, u, seatBean);
                    updateItem(seatBean, positionF);
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        final int popHeight = view_layout.getWidth();
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y - view_layout.getHeight() - 200);
    }

    /**
     * @param seatBean
     * @param view
     */
    private void freeCheckChoose(final View view, final SeatBean seatBean) {
        // Three choices for a free seat: register through RegisterUtils.showFreeSeatRegister with
        // the current station number, seat reuse through the detail screen, or change seat through
        // showChangePopupWindowFree, which sits in the cancel button slot.
        final MessageDialog update_dialog = MessageDialog.build((AppCompatActivity) context);
        update_dialog.setTitle("请选择操作类型？").setMessage("点击弹窗外部可关闭弹窗").setOkButton("登记", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                update_dialog.doDismiss();
                RegisterUtils.showFreeSeatRegister(seatBean, view, context, TrainUtil.nameToNo(mNowStation));
                return true;
            }
        }).setOtherButton("席位复用", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                update_dialog.doDismiss();
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
                return true;
            }
        }).setCancelButton("换座", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                update_dialog.doDismiss();
                showChangePopupWindowFree(seatBean, view);
                return true;
            }
        }).show();
    }

    /**
     * ID gate for popup actions, comparing with the seat bean's stored passenger ID rather than
     * the PSR record used by showPsrCheckPopupWindow. A match opens access and reopens the action
     * popup for the same row; a mismatch shows a toast and keeps this popup open.
     */
    private void showPsgIdnoCheck(ZcPsrBean zcPsrBean, final View view, final int position) {
        View view_layout = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final TextView checkoutOk = view_layout.findViewById(R.id.checkout_ok);
        final EditText check_et = view_layout.findViewById(R.id.et_check_id);
        check_et.setTransformationMethod(new UpperCaseTransform());
        // Same last-six rule as showPsrCheckPopupWindow: longer IDs keep their final six
        // characters, and an empty ID can never pass.
        String psgIdNo = list.get(position).getPsgIdno();
        psgIdNo = !TextUtils.isEmpty(psgIdNo) && psgIdNo.length() > 6 ? psgIdNo.substring(psgIdNo.length() - 6, psgIdNo.length()) : psgIdNo;
        final String idna = psgIdNo;
        checkoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(idna) || !idna.equals(check_et.getText().toString().toUpperCase())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    popupWindow.dismiss();

                    //放开权限
                    isCheckdInfo = true;
                    psgIdnoPassed = true;
                    // Access opens for the rest of this popup cycle. The reopened popup keeps it
                    // for its department check, and the flag stays true until the next seat tap.
                    showPopupWindow(position, view, zcPsrBean);

                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        final int popHeight = view_layout.getWidth();
        int height = view_layout.getHeight();
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


    }


}
