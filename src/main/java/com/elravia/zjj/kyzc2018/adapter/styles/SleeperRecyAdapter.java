/*
 * Draws a grid of sleeper seats for one train and runs the on-board registration actions for each
 * seat. Each SeatBean in list is bound to a tile whose background and badges come from its state,
 * ticket type and flag fields. Tapping a tile opens a popup of actions, such as normal boarding,
 * focus passenger, ticket type, advance arrival, seat change, notify, clear, notes, tour-group and
 * student checks. Those actions write SeatCheckBean records through DBUtil and RegisterUtils.
 * updateItem then reloads the tapped SeatBean from the database and redraws its tile. Adapter-wide
 * fields link the steps: isCheckdInfo gates actions behind an ID-suffix check, mScreenHeight
 * places popups, and chooseCoachNoListener sends coach and seat picks to the change popup that set
 * it last.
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
 * Uses the raw RecyclerView.Adapter type, so every bind and click casts the holder to
 * MyViewHolder. onCreateViewHolder only ever creates MyViewHolder, so those casts hold.
 */
public class SleeperRecyAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first tile is created.
     * Every popup, dialog and activity start uses it, and several casts assume it is an
     * AppCompatActivity or an Activity.
     */
    private Context context;
    /**
     * The constructor replaces this with the caller's list without copying it. Edits to these
     * SeatBean objects therefore show up wherever else the same objects are held.
     */
    private List<SeatBean> list = new ArrayList<>();
    /**
     * The only constructor sets this to true. It gates the stored-record lookup in
     * showPopupWindow, the advance-station text on tiles and the visibility of the seat-change
     * button.
     */
    private boolean toGoReg = false;
    /**
     * The current station name, copied from SeatRegFragment.nowStation. Record queries turn it
     * into a station number with TrainUtil.nameToNo before using it as a key.
     */
    private String mNowStation = "";
    /**
     * Compared with each tapped seat's coach number to decide between the dining-car flow and the
     * ordinary coach flow.
     */
    private String diningCoachno;
    /**
     * Recomputed in every onCreateViewHolder call. The popups compare it with a tile's window y to
     * decide whether to open above the tile or further down the screen.
     */
    private int mScreenHeight;
    private WindowManager wm;
    /**
     * Stop list for the whole train, loaded once in the constructor. It is the source for the
     * next-station code, the advance-arrival station choices and the change popup's station
     * spinners.
     */
    private List<StopTimeBean> stopTimeBeans = new ArrayList<>();
    /**
     * One flag for the whole adapter, not per seat. Each tile tap resets it according to
     * coachCheckType, and showPsgIdnoCheck sets it true after a matching ID suffix. Actions in
     * showPopupWindow read it at click time.
     */
    private boolean isCheckdInfo = false;
    /**
     * stationCode holds the next stop's code, or null at the last stop. isAdd holds "Y" or "N" for
     * the tour-group request and is reset to "N" each time that dialog opens.
     */
    private String stationCode, isAdd = "N";
    /**
     * Login snapshot taken at construction and read again each time showPopupWindow runs. An empty
     * user name blocks every write action in the popups.
     */
    private User loginUser;
    /**
     * Single callback slot for the coach/seat picker. Each change popup overwrites it when it
     * opens, so picks always go to the popup that opened most recently.
     */
    ChooseCoachNoListener chooseCoachNoListener;
    /**
     * Bound to the looper of the thread that constructs the adapter. Background RPC threads and
     * click handlers post UI work back through it.
     */
    Handler mHandler = new Handler();


    /**
     * Builds the grid state from the caller's seat list plus data read from local storage: stop
     * times, the current station name, the next stop's code and the login user.
     */
    public SleeperRecyAdapter(List<SeatBean> list, String diningCoachno) {
        this.list = list;
        this.toGoReg = true;
        this.diningCoachno = diningCoachno;
        // Loaded once here. Later changes to stop times in storage are not seen until a new
        // adapter is built.
        this.stopTimeBeans = DBUtil.queryAllStopTimes();
        if (toGoReg) {
            mNowStation = SeatRegFragment.nowStation;
        }
        // getCurrentStop returns an index into stopTimeBeans, and the stop after it supplies
        // stationCode. With 6 stops and nowAt 2, index 3 is read. With nowAt 5, the guard fails
        // and stationCode stays null.
        int nowAt = TrainUtil.getCurrentStop(this.stopTimeBeans);
        if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
            if (nowAt < (stopTimeBeans.size() - 1)) {
                stationCode = stopTimeBeans.get(nowAt + 1).getStationCode();
            }
        }
        // Reads the stored login without a key. Every popup action later checks its user name
        // before writing anything.
        loginUser = new SharedPCache("").readLoginUser_init();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context on each create, so popups and dialogs use the context of the
        // RecyclerView that hosts the tiles.
        context = parent.getContext();
        // The WindowManager is fetched once and cached. Only the screen height is read again on
        // every create.
        if (wm == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        View v = LayoutInflater.from(context).inflate(R.layout.sleeper_seat_grid_item_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        final SeatBean seatBean = list.get(position);
        final String seatName = seatBean.getSeatNoname();
        final String seat = seatBean.getSeatNo();
        String name = seatBean.getArriveStation();
        String type = seatBean.getTicketType();
        final String coachno = seatBean.getCoachno();
        String boardStation = seatBean.getBoardStation();
        String seatState = seatBean.getState();
        String eticketState = seatBean.getEticketState();
        final boolean isCustomSeat = seatBean.isCustomSeat();
        String isNotify = seatBean.getIsNotify();
        String advanceStation = seatBean.getAdvanceStation();
        String tvIdAndName = seatBean.idAndName();
        final ZcPsrBean zcPsrBean = seatBean.getZcPsrBean();
        String changeSeat = seatBean.getChangeSeat();
        // This local holds the arrival station and hides the field of the same name. That is why
        // the animation call below reads this.stationCode, the next-stop code, explicitly.
        String stationCode = seatBean.getArriveStation();
        String limitStation = seatBean.getLimitStationName();
        String bpType = seatBean.getBpType();
        String focusType = seatBean.getFocusType();
        String mStation = seatBean.getStation();

        // The note badge appears when any one of three holds: gmNo is non-empty and not the
        // literal "null", diningType is above zero, or noteInfo is non-empty and not "null". The
        // same three sources fill the detail lines in showPopupWindow.
        if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")
                || (seatBean.getDiningType() > 0) || ((!TextUtils.isEmpty(seatBean.getNoteInfo())) && !TextUtils.equals(seatBean.getNoteInfo(), "null"))) {//有公免号,套餐类型，请留意信息
            ((MyViewHolder) holder).tvNote1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvNote1.setVisibility(View.GONE);
        }

        //判断是否为VIP旅客
        if (seatBean.isVip()) {
            ((MyViewHolder) holder).tvVip1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvVip1.setVisibility(View.GONE);
        }

        //判断是否为公勤票旅客或公务旅客

        if (seatBean.isGsTicket()) {
            ((MyViewHolder) holder).tvGs1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvGs1.setVisibility(View.GONE);
        }

        //判断是否为失信旅客
        if (seatBean.isBreakFaith()) {
            ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvBreakFaith1.setVisibility(View.GONE);
        }

        // 判断是否有通知
        if (!TextUtils.isEmpty(isNotify) && isNotify.equals("tx")) {
            ((MyViewHolder) holder).okNotifyView1.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).okNotifyView1.setVisibility(View.GONE);
        }
        //判断是否有车上电子票信息
        if (!TextUtils.isEmpty(eticketState)) {
            ((MyViewHolder) holder).tvstate1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvstate1.setText(eticketState);
        } else {
            ((MyViewHolder) holder).tvstate1.setVisibility(View.GONE);
        }
        // A final copy of the ID-and-name text, so the click listener can decide whether an ID
        // check is needed before actions run.
        final String idAndName = tvIdAndName;

        // 显示旅客证件及姓名
        if (!TextUtils.isEmpty(tvIdAndName) && !TextUtils.isEmpty(type)) {
            ((MyViewHolder) holder).tvIdAndName.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvIdAndName.setText(tvIdAndName);
        } else {
            ((MyViewHolder) holder).tvIdAndName.setVisibility(View.GONE);
        }

        // A seat number of "00000" marks a filler slot. INVISIBLE keeps its cell in the grid so
        // the remaining tiles stay aligned, while the tile itself is hidden.
        if (seat.equals("00000")) {
            ((MyViewHolder) holder).flBg.setVisibility(View.INVISIBLE);
        } else {
            ((MyViewHolder) holder).flBg.setVisibility(View.VISIBLE);
        }

        ((MyViewHolder) holder).tvseat.setText(seatName);
        ((MyViewHolder) holder).tvName.setText(name);
        ((MyViewHolder) holder).tvseat.setTextColor(Color.WHITE);
        ((MyViewHolder) holder).tvName.setTextColor(Color.WHITE);
        ((MyViewHolder) holder).tvLimitStation1.setTextColor(Color.WHITE);
        // A null ticket type marks a free seat. Text turns red, the name shows "空闲" (free), and
        // the limit station appears. Later code tests for this exact name text to tell free tiles
        // apart, both during binding and on tap.
        if (type == null) {
            ((MyViewHolder) holder).tvseat.setTextColor(Color.RED);
            ((MyViewHolder) holder).tvName.setTextColor(Color.RED);
            ((MyViewHolder) holder).tvLimitStation1.setTextColor(Color.RED);
            ((MyViewHolder) holder).tvseat.setText(seatName);
            ((MyViewHolder) holder).tvName.setText("空闲");
            ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvLimitStation1.setText(limitStation);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_free);
            ((MyViewHolder) holder).tvType.setVisibility(View.GONE);
        } else if (!type.equals("全")) {
            ((MyViewHolder) holder).tvType.setText(type);
            ((MyViewHolder) holder).tvType.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_unchecked);
        } else {
            ((MyViewHolder) holder).tvType.setText(type);
            ((MyViewHolder) holder).tvType.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_unchecked);
        }
        // Passes the adapter-wide next-stop code together with the seat's notify flag, seat type
        // and advance station. The state checks below run afterwards and may still replace flBg's
        // background.
        AnimationUtil.getInstance().arrivedAheadOfTime(((MyViewHolder) holder).flBg, isNotify, seatBean.getSeatType(), this.stationCode, advanceStation);

        // 根据状态显示不同背景
        if (seatState != null && seatState.equals("1")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
        } else if (seatState != null && seatState.equals("2")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_focus);
        } else if (seatState != null && seatState.equals("3")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_ticket);
            ((MyViewHolder) holder).tvType.setVisibility(View.INVISIBLE);
        } else if (seatState != null && seatState.equals("4")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_new);
        } else if (seatState != null && seatState.equals("5")) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_unchecked);
        }
        // 判断是否已补票或者换补票，显示换
        if ("7".equals(seatState)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
        }
        // Reads the same state as seatState. For a free seat, "6" shows the "换" badge in red. For
        // an occupied seat it only switches to the checked background.
        if ("6".equals(seatBean.getState())) {
            if (type == null) {
                ((MyViewHolder) holder).tvType2.setText("换");
                ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tvName.setTextColor(Color.RED);
            } else {
                ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
            }
        }
        // Runs after the state "6" branch, so tvType2 stays visible only if changeSeat is
        // non-empty or a later "8" or "5" state sets it again.
        if (!TextUtils.isEmpty(changeSeat)) {
            ((MyViewHolder) holder).tvType2.setText("换");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvType2.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).tvPreSeat1.setVisibility(View.GONE);
        }
        // States "8" and "5" each reuse tvType2 with their own one-character badge and the checked
        // background. They come after the change-seat check, so they override its badge.
        if("8".equals(seatState)){
            ((MyViewHolder) holder).tvType2.setText("未");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
        }
        //已上旅客
        if ("5".equals(seatState)) {
            ((MyViewHolder) holder).tvType2.setText("已");
            ((MyViewHolder) holder).tvType2.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
        }

        //状态9显示登
        if ("9".equals(seatState)) {
            ((MyViewHolder) holder).tvFreeType.setText("登");
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_checked);
        } else {
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.GONE);
        }
        // Runs after the state "9" branch. A tour-group seat therefore shows "团" in tvFreeType
        // even if state "9" had just hidden that view.
        if("团".equals(seatBean.getTourGroup())){
            ((MyViewHolder) holder).tvFreeType.setText("团");
            ((MyViewHolder) holder).tvFreeType.setVisibility(View.VISIBLE);
        }

        //判断是否有补票信息
        if (!TextUtils.isEmpty(bpType)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_ticket);
        }
        //判断是否有重点旅客信息
        if (!TextUtils.isEmpty(focusType)) {
            ((MyViewHolder) holder).flBg.setBackgroundResource(R.drawable.icon_focus);
            ((MyViewHolder) holder).tvFocusType1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).tvFocusType1.setText(focusType);
        } else {
            ((MyViewHolder) holder).tvFocusType1.setVisibility(View.GONE);
        }
        // 非空闲
        if (!((MyViewHolder) holder).tvName.getText().toString().equals("空闲")) {
            ((MyViewHolder) holder).tvLimitStation1.setVisibility(View.GONE);
            //判断是否为提前到站
            if (!TextUtils.isEmpty(advanceStation)) {
                // Always true under the only constructor. It replaces the arrival name with the
                // advance station in red, for occupied seats only, because the enclosing check
                // skips tiles whose name is "空闲".
                if (toGoReg) {
                    ((MyViewHolder) holder).tvName.setTextColor(Color.RED);
                    ((MyViewHolder) holder).tvName.setText(advanceStation);
                }
            }
        }
        // A final copy of the seat's station so the listener can open the detail screen for it.
        final String finalStation1 = mStation;
        ((MyViewHolder) holder).flBg.setOnClickListener(new View.OnClickListener() {
            // Handles a tap on the seat tile.
            @Override
            public void onClick(View v) {
                // The registration flow runs only when App.registration equals "1". Any other
                // value, including null or empty, opens the detail screen for this seat, whatever
                // App.toview holds.
                if (App.registration != null && !App.registration.equals("") && App.registration.equals("1")) {
                    if (toGoReg) {    // 从出乘登记而来
                        // The dining-car branch is chosen by comparing the seat's coach number
                        // with diningCoachno, which was given at construction.
                        if (seatBean.getCoachno().equals(diningCoachno)) {   // 餐车
                            // A free dining seat opens ToGoRegisterDialog. Its callback copies the
                            // seat type and flag into this SeatBean and redraws the whole grid. A
                            // null diningBean leaves everything unchanged.
                            if (((MyViewHolder) holder).tvName.getText().equals("空闲")) {
                                ToGoRegisterDialog toGoRegisterDialog = new ToGoRegisterDialog(context, seatBean);
                                toGoRegisterDialog.setToGoRegisterListener(new ToGoRegisterDialog.ToGoRegisterListener() {
                                    @Override
                                    public void onRegister(SeatAreaDiningBean diningBean, boolean isSetting) {
                                        if (diningBean != null) {
                                            seatBean.setSeatType(diningBean.getSeatType());
                                            seatBean.setState(diningBean.getFlag());
                                            SleeperRecyAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                });
                                toGoRegisterDialog.show();
                            } else {
                                // An ID check is needed only when the tile shows passenger ID text
                                // and SeatRegFragment.coachCheckType is "1". Otherwise the actions
                                // in the popup run without one.
                                if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {    // 需先验证证件号
                                    isCheckdInfo = false;
                                } else {    // 无需验证证件号
                                    isCheckdInfo = true;
                                }
                                // isCheckdInfo must be set before this call, because the popup's
                                // action listeners read it when clicked.
                                showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                            }
                        } else {  // 普通车厢
                            // In an ordinary coach, occupied seats follow the same ID-check rule
                            // and open the action popup.
                            if (!((MyViewHolder) holder).tvName.getText().equals("空闲")) {
                                if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {    // 需先验证证件号
                                    isCheckdInfo = false;
                                } else {    // 无需验证证件号
                                    isCheckdInfo = true;
                                }
                                showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                            } else if (isCustomSeat) {//区间车自定义登记
                                SeatSettingRegisterDialog mSeatSettingRegisterDialog = new SeatSettingRegisterDialog(context, seatBean, 1);
                                mSeatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                    @Override
                                    public void onRegister(SeatCheckBean diningBean, boolean isSetting) {
                                        seatBean.setSeatType(diningBean.getSeatType());
                                        seatBean.setState(diningBean.getFlag1());
                                        SleeperRecyAdapter.this.notifyDataSetChanged();
                                    }
                                });
                                mSeatSettingRegisterDialog.show();
                            } else {//空闲席位登记
                                // Any other free seat gets a three-way choice: register, seat
                                // reuse or seat change.
                                freeCheckChoose(v, seatBean);
                            }
                        }
                    } else {  // 非出乘登记
                        // Outside the toGoReg flow, only a free custom seat gets the custom
                        // dialog. Every other tap goes through the ID-check rule to the action
                        // popup.
                        if (((MyViewHolder) holder).tvName.getText().equals("空闲") && isCustomSeat) { // 区间车自定义登记
                            SeatSettingRegisterDialog mSeatSettingRegisterDialog = new SeatSettingRegisterDialog(context, seatBean, 1);
                            mSeatSettingRegisterDialog.setToGoRegisterListener(new SeatSettingRegisterDialog.ToGoRegisterListener() {
                                @Override
                                public void onRegister(SeatCheckBean diningBean, boolean isSetting) {
                                    seatBean.setSeatType(diningBean.getSeatType());
                                    seatBean.setState(diningBean.getFlag1());
                                    SleeperRecyAdapter.this.notifyDataSetChanged();
                                }
                            });
                            mSeatSettingRegisterDialog.show();
                        } else {    // 非空闲或者非区间车登记
                            // Same rule as above: ID text plus coachCheckType "1" means the
                            // passenger's ID must be confirmed first.
                            if (!TextUtils.isEmpty(idAndName) && "1".equals(SeatRegFragment.coachCheckType)) {    // 需先验证证件号
                                isCheckdInfo = false;
                            } else {    // 无需验证证件号
                                isCheckdInfo = true;
                            }
                            showPopupWindow(position, ((MyViewHolder) holder).flBg, zcPsrBean);
                        }
                    }
                } else if (App.toview != null && !App.toview.equals("") && App.toview.equals("2")) {
                    // Opens the seat detail screen with the seat's station, coach and seat number
                    // captured at bind time.
                    FunctionUtil.go2DetailActivity(context, finalStation1, coachno, seat);
                } else {

                    FunctionUtil.go2DetailActivity(context, finalStation1, coachno, seat);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per SeatBean, filler slots included.
        return this.list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    /**
     * 弹出席位操作列表
     */
    private void showPopupWindow(final int position, final View view, ZcPsrBean zcPsrBean) {
        // Builds and shows the action popup for the seat at position. The seat's stored record is
        // loaded first, and every action listener works on that record. The flag3 parts default to
        // empty, so a missing or unreadable record leaves the notify and advance-arrival details
        // blank.
        String advanceStation = "", flag3 = "", flag3All = "", isNotify = "";
        SeatBean seatBean = this.list.get(position);
        SeatCheckBean preSeatCheckBean = null;
        try {
            // A stored record is looked up only for seats with a board station. Free seats keep
            // preSeatCheckBean null, which later hides the clear button and makes actions create
            // new records.
            if (seatBean.getBoardStation() != null && toGoReg) {
                // Records are keyed by coach, seat and the current station number. Only the first
                // match is used.
                List<SeatCheckBean> preSeatCheckList = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
                if (preSeatCheckList.size() > 0) {
                    preSeatCheckBean = preSeatCheckList.get(0);
                    flag3All = preSeatCheckBean.getFlag3();
                    flag3 = preSeatCheckBean.getFlag3();
                    // flag3 packs several markers. For "X12tq07tx", "tx" is removed and isNotify
                    // becomes "tx". "tq" is then found at index 3, so the two characters after it,
                    // "07", become advanceStation, and flag3 is cut to "X12".
                    if (!TextUtils.isEmpty(flag3)) {
                        if (flag3.contains("tx")) {
                            flag3 = flag3.replace("tx", "");
                            isNotify = "tx";
                        }
                        if (flag3.contains("tq")) {
                            // Fewer than two characters after "tq" throws, and the empty catch
                            // below keeps whatever was parsed before the failure.
                            advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                            flag3 = flag3.substring(0, flag3.indexOf("tq"));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Final copies for the anonymous listeners. finalFlag3All keeps the unparsed flag3 so the
        // notify action can append to it.
        final SeatCheckBean finalSeatCheckBean = preSeatCheckBean;
        final String finalFlag3All = flag3All;
        final String finalFlag3 = flag3;
        final String finalAdvanceStation = advanceStation,finalIsNotify = isNotify;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.share_popwindow_xwfy, null);
        // Focusable popup. A tap outside closes it, and each action listener closes it before
        // doing its work.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);
        TextView tvRecord = (TextView) contentView.findViewById(R.id.tv_record);
        TextView tvNormal = (TextView) contentView.findViewById(R.id.tv_normal);
        TextView tvFocus = (TextView) contentView.findViewById(R.id.tv_focus);
        TextView tvTicket = (TextView) contentView.findViewById(R.id.tv_ticket);
        TextView tvAdvance = (TextView) contentView.findViewById(R.id.tv_advance);
        TextView tvNotify = (TextView) contentView.findViewById(R.id.tv_notify);
        TextView tvDetailId = (TextView) contentView.findViewById(R.id.tv_detail_id);
        TextView tvDetailName = (TextView) contentView.findViewById(R.id.tv_detail_name);
        TextView tvseat = (TextView) contentView
                .findViewById(R.id.tv_seat);
        TextView tvCoachno = (TextView) contentView
                .findViewById(R.id.tv_coachno);
        TextView tvDetail = (TextView) contentView
                .findViewById(R.id.tv_detail_seat_fy);
        TextView tvfromStation = (TextView) contentView
                .findViewById(R.id.fromStation);
        TextView tvtoStation = (TextView) contentView
                .findViewById(R.id.toStation);
        TextView tvDivider = (TextView) contentView
                .findViewById(R.id.change_divider);
        TextView tvGmno = (TextView) contentView
                .findViewById(R.id.tv_gmno);
        TextView tvDiningType = (TextView) contentView
                .findViewById(R.id.tv_dining_type);
        TextView tvNoteInfo = (TextView) contentView
                .findViewById(R.id.tv_note_info);
        TextView tvChildInfo = (TextView) contentView
                .findViewById(R.id.tv_child_info);
        TextView tvVipInfo = (TextView) contentView.findViewById(R.id.tv_vip_info);
        TextView tvBreakFaith = (TextView) contentView.findViewById(R.id.tv_break_faith);
        LinearLayout llRegister = (LinearLayout) contentView.findViewById(R.id.register_layout);
        TextView tvChange = (TextView) contentView
                .findViewById(R.id.tv_change_info);
        TextView tvNoupCheck = (TextView) contentView.findViewById(R.id.ll_noup_seat);
        final RelativeLayout llIdCardType = contentView.findViewById(R.id.rlIdType);
        final TextView tvIdCardTypeName = contentView.findViewById(R.id.tv_idTypeName);
        // The ID-type row appears only when the seat has an ID type, and it stays hidden
        // otherwise.
        if (!TextUtils.isEmpty(seatBean.getPsgIdtype())) {
            llIdCardType.setVisibility(View.VISIBLE);
            tvIdCardTypeName.setText(seatBean.getPsgIdtype());
        }

        // user is the login read through the shared cache instance and is captured as u for
        // writes. loginUser is reloaded on the next line for the login checks.
        User user = SharedPCache.getInstance().readLoginUser_init();
        loginUser = new SharedPCache("").readLoginUser_init();
        // 提前到站

            if (!TextUtils.isEmpty(advanceStation)) {
                // Uses advanceStation parsed from the stored record above and turns the station
                // number back into a name for display.
                RelativeLayout rlAdvance = (RelativeLayout) contentView.findViewById(R.id.advance_station);
                rlAdvance.setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_advance_station)).setText(TrainUtil.noToName(advanceStation));
            }

        TextView tvFocusInfo = (TextView) contentView.findViewById(R.id.tv_focus_info);
        TextView tvTicketInfo = (TextView) contentView.findViewById(R.id.tv_ticket_info);
        // A focus line is shown only when the stored psgFolk is one of the Infos.focusType
        // entries. Likewise, the ticket line below needs psgAdrs to be one of Infos.ticketType.
        if (finalSeatCheckBean != null && !TextUtils.isEmpty(finalSeatCheckBean.getPsgFolk())
                && Infos.focusType.contains(finalSeatCheckBean.getPsgFolk())) {
            tvFocusInfo.setVisibility(View.VISIBLE);
            tvFocusInfo.setText("重点人员类型:" + finalSeatCheckBean.getPsgFolk());
        }
        if (finalSeatCheckBean != null && !TextUtils.isEmpty(finalSeatCheckBean.getPsgAdrs())
                && Infos.ticketType.contains(finalSeatCheckBean.getPsgAdrs())) {
            tvTicketInfo.setVisibility(View.VISIBLE);
            tvTicketInfo.setText("补票类型:" + finalSeatCheckBean.getPsgAdrs());
        }
        // A "车" in flag3 marks a seat change. For "A05车0123tq07", the coach is the last two
        // characters before "车", "05", and the seat is the first four after it, "0123".
        if (!TextUtils.isEmpty(flag3) &&flag3.contains("车")){
            tvChange.setVisibility(View.VISIBLE);
            try {
                String[] flags = flag3.split("车");
                //换前车厢号
                String preCoachno = flags[0].substring(flags[0].length() - 2);
                //换前席位
                String preSeatno = flags[1].substring(0, 4);
                // The seat number is reformatted using the seat type of the former coach, so the
                // label matches how that coach numbers its seats.
                String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno);
                preSeatno = TrainUtil.fixSeatNo(preSeatno, seatType);
                tvChange.setText("换前席位:" + preCoachno + "车"+preSeatno);
            } catch (Exception e) {
                // If the text after "车" has fewer than four characters, or the lookup throws, the
                // raw flag3 is shown instead.
                tvChange.setText("换前席位:" + flag3);
            }
        }else {
            tvChange.setVisibility(View.GONE);
        }

        // An empty ticket type means a free seat. Boarding, focus, ticket, not-boarded, ID, name,
        // arrival and register controls are hidden, and the origin line reads "空闲席位" (free seat).
        if (TextUtils.isEmpty(seatBean.getTicketType())) {
            tvNormal.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            tvTicket.setVisibility(View.GONE);
            tvNoupCheck.setVisibility(View.GONE);
            tvDetailId.setVisibility(View.GONE);
            tvDetailName.setVisibility(View.GONE);
            tvtoStation.setVisibility(View.GONE);
            llRegister.setVisibility(View.GONE);
            tvfromStation.setText("空闲席位");
        }

        // VIP服务旅客
        if (seatBean.isVip()) {
            // The VIP line and the break-faith line both show getVipBFInfo. Each appears only when
            // its own flag is set.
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

        if (!TextUtils.isEmpty(seatBean.getGmNo()) && !TextUtils.equals(seatBean.getGmNo(), "null")) {
            tvGmno.setVisibility(View.VISIBLE);
            tvGmno.setText("公免号：" + seatBean.getGmNo());
        } else {
            tvGmno.setVisibility(View.GONE);
        }
        if (seatBean.getDiningType() > 0) {
            tvDiningType.setVisibility(View.VISIBLE);
            // Only diningType values 1 and 2 get a set-meal label. Any other positive value shows
            // the row with its layout default text.
            if (seatBean.getDiningType() == 1) {
                tvDiningType.setText("套餐类型：套餐一");
            }
            if (seatBean.getDiningType() == 2) {
                tvDiningType.setText("套餐类型：套餐二");
            }
        } else {
            tvDiningType.setVisibility(View.GONE);
        }
        String baby = "";
        if (!TextUtils.isEmpty(seatBean.getNoteInfo()) && !TextUtils.equals(seatBean.getNoteInfo(), "null")) {
            String noteInfo = seatBean.getNoteInfo();
            // noteInfo may hold "other:companion". For "abc:def", the companion is "def" and the
            // other note is "abc". The companion is labelled as parent when the ticket type is
            // "孩", and as child otherwise.
            if (noteInfo.contains(":")) {
                baby = noteInfo.substring(noteInfo.indexOf(":") + 1);
                if (!TextUtils.isEmpty(baby)) {
                    tvChildInfo.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("孩", seatBean.getTicketType())) {
                        tvChildInfo.setText("同行家长:" + baby);
                    } else {
                        tvChildInfo.setText("同行儿童:" + baby);
                    }
                } else {
                    tvChildInfo.setVisibility(View.GONE);
                }
                // A note that starts with ":" leaves the other part empty, so the other-note line
                // is hidden while the companion line can still show.
                String other = noteInfo.substring(0, noteInfo.indexOf(":"));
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

        // 席位
        tvCoachno.setText(TrainUtil.fixCoachNo(list.get(position).getCoachno()) + "车");
        // The seat label is reformatted with the seat's own type. The coach label uses
        // TrainUtil.fixCoachNo plus "车".
        tvseat.setText(TrainUtil.fixSeatNo(list.get(position).getSeatNo(), list.get(position).getSeatType()));

        tvDetailId.setVisibility(View.GONE);
        tvDetailName.setVisibility(View.GONE);
        // The former-occupant block shows when either a former name or a former ID exists, with
        // that occupant's board and arrival stations.
        if (!TextUtils.isEmpty(seatBean.getPreName()) || !TextUtils.isEmpty(seatBean.getPreIdNo())) {
            RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.pre_data);
            relativeLayout.setVisibility(View.VISIBLE);
            TextView tvIdInfo = (TextView) contentView.findViewById(R.id.tv_pre_psg_info);
            TextView tvStationInfo = (TextView) contentView.findViewById(R.id.tv_pre_station_info);
            tvStationInfo.setText(seatBean.getPreBoardStation() + " -- " + seatBean.getPreArriveStation());
            String preIdno = seatBean.getPreIdNo();
            String preName = seatBean.getPreName();
            if (!TextUtils.isEmpty(preIdno) && preIdno.length() > 17) {
                // IDs longer than 17 characters are masked at characters 10 to 13.
                // "ABCDEFGHIJKLMNOPQR" becomes "ABCDEFGHIJ****OPQR". Shorter IDs are shown
                // unmasked.
                preIdno = preIdno.substring(0, 10) + "****" + preIdno.substring(14, preIdno.length());
            }
            tvIdInfo.setText(preIdno + " " + preName);
        }
        // 证件号
        String psgIdNo = seatBean.getPsgIdno();
        if (!TextUtils.isEmpty(psgIdNo)) {
            if (psgIdNo.length() > 17) {
                // The current passenger's ID uses the same mask rule. Either way, the ID line is
                // made visible once an ID exists.
                psgIdNo = psgIdNo.substring(0, 10) + "****" + psgIdNo.substring(14, psgIdNo.length());
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(psgIdNo);
            } else {
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(psgIdNo);
            }
        }
        String psgName = seatBean.getPsgName();
        // 姓名
        if (!TextUtils.isEmpty(psgName)) {
            tvDetailName.setVisibility(View.VISIBLE);
            String str = "";
            // Keeps the first character of the name and replaces every other character with "*",
            // so "ABCD" shows as "A***". A one-character name shows unchanged.
            for (int i = 0; i < (psgName.length() - 1); i++) {
                str += "*";
            }
            tvDetailName.setText(psgName.substring(0, 1) + str);
        }
        //发站
        if (!TextUtils.isEmpty(seatBean.getBoardStation())) {
            // The board station is set only when present, so a free seat keeps the "空闲席位" text set
            // earlier.
            tvfromStation.setText(list.get(position).getBoardStation());
        }
        //到站
        tvtoStation.setText(list.get(position).getArriveStation());

        // The detail link opens the seat detail screen and closes this popup.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
                popupWindow.dismiss();
            }
        });

        TextView tvChangeSeat = contentView.findViewById(R.id.ll_change_seat);
        final SeatCheckBean finalSeatCheckBean1 = preSeatCheckBean;
        final User u = user;
        // Clearing needs a stored record, so the button is only hidden, not removed, when there is
        // none. INVISIBLE keeps the popup layout unchanged.
        final TextView tvClear = contentView.findViewById(R.id.tv_clear);
        if(preSeatCheckBean == null){
            tvClear.setVisibility(View.INVISIBLE);
        }
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // loginUser is read again each time the seat popup opens, so these checks see the
                // current login.
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    // The clear happens only after the user confirms in a second dialog.
                    // Confirming calls RegisterUtils.clearCheckInfo and then posts MessageEvent
                    // 100.
                    final MessageDialog messageDialog = MessageDialog.show(((AppCompatActivity) context),
                            "确定删除？", "您点击了清除登记操作，请确认是否继续执行此操作？", "确定", "取消", "");
                    messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            messageDialog.doDismiss();
                            // Passes the record loaded when the popup opened, the current context,
                            // the captured user and the SeatBean.
                            RegisterUtils.clearCheckInfo(finalSeatCheckBean1,context,u,seatBean);
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                            return true;
                        }
                    });
                }
            }
        });
        // The seat-change button and its divider show only under toGoReg.
        if (toGoReg) {
            tvDivider.setVisibility(View.VISIBLE);
            tvChangeSeat.setVisibility(View.VISIBLE);
        } else {
            tvDivider.setVisibility(View.GONE);
            tvChangeSeat.setVisibility(View.GONE);
        }

        //提醒
        tvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    // Stops the tile's animation before writing the notify flag.
                    AnimationUtil.getInstance().canleAnimation(view);
                    if (finalSeatCheckBean1 != null) {
                        // Appends "tx" to the full flag3 only when it is missing, so repeat taps
                        // add nothing. "X12tq07" becomes "X12tq07tx", and an empty flag3 becomes
                        // "tx". The SeatBean gets the same value.
                        if (!TextUtils.isEmpty(finalFlag3All)) {
                            if (!finalFlag3All.contains("tx")) {
                                finalSeatCheckBean1.setFlag3(finalFlag3All + "tx");
                                seatBean.setFlag3(finalFlag3All + "tx");
                            }
                        } else {
                            finalSeatCheckBean1.setFlag3("tx");
                            seatBean.setFlag3("tx");
                        }
                        // Stamps the time and, when a user exists, the operator (kydCode plus user
                        // name), clears flag2, and hands the record to DBUtil.deleteSeatCheck.
                        finalSeatCheckBean1.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            finalSeatCheckBean1.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        finalSeatCheckBean1.setFlag2("");
                        // 保存发送通知标识字段
                        DBUtil.deleteSeatCheck(finalSeatCheckBean1);
                    } else {
                        // With no stored record, a new one is built for this seat: flag1 "1",
                        // empty flag2, flag3 "tx", train number and date taken from the captured
                        // user.
                        SeatCheckBean seatCheck = new SeatCheckBean();
                        seatCheck.setArriveStation(seatBean.getArriveStationnum());
                        seatCheck.setBoardStation(seatBean.getBoardStationnum());
                        seatCheck.setCoachNo(seatBean.getCoachno());
                        seatCheck.setSeatNo(seatBean.getSeatNo());
                        seatCheck.setSeatType(seatBean.getSeatType());
                        seatCheck.setTrainNo(u.getTrainNo());
                        seatCheck.setTrainDate(u.getStartDate());
                        seatCheck.setFlag1("1");
                        seatCheck.setFlag2("");
                        seatCheck.setFlag3("tx"); // 需要发送通知标识
                        seatCheck.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            seatCheck.setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheck);
                    }
                    // If the record held an advance station, the tile's name text changes right
                    // away to that station in red.
                    if(!TextUtils.isEmpty(finalAdvanceStation)){
                        TextView tvAdvance = view.findViewById(R.id.tv_name1);
                        tvAdvance.setText(TrainUtil.noToName(finalAdvanceStation));
                        tvAdvance.setTextColor(Color.RED);
                    }
                    // Reloads this seat from storage and redraws only its tile.
                    updateItem(seatBean, position);
                }
            }
        });

        //未上/已上旅客
        int upType = 1;
        // The not-boarded button toggles. A stored flag1 of "8" relabels it as boarded and sends
        // upType 2; otherwise upType is 1.
        if(finalSeatCheckBean!= null && TextUtils.equals(finalSeatCheckBean.getFlag1(),"8")){
            tvNoupCheck.setText("已上\n旅客");
            upType = 2;
        }
        final int finalUpType = upType;
        tvNoupCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    //flag1为9时不允许操作
                    if(finalSeatCheckBean!= null && TextUtils.equals("9",finalSeatCheckBean.getFlag1())){
                        ToastUtils.showToast(context,"当前席位暂不支持该操作");
                    }else {
                        // Passes the current station number so RegisterUtils.noUpCheck can tie the
                        // change to this stop.
                        RegisterUtils.noUpCheck(u, seatBean, finalSeatCheckBean, finalUpType,TrainUtil.nameToNo(mNowStation));
                        updateItem(seatBean, position);
                    }

                }
            }
        });

        //换座
        tvChangeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {  // 已验证身份信息
                        //flag1为9时不允许操作
                        if(finalSeatCheckBean!= null && TextUtils.equals("9",finalSeatCheckBean.getFlag1())){
                            ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        }else {
                            // This lookup keys on the seat's own station, not the current station
                            // used when the popup opened.
                            List<SeatCheckBean> mList = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
                            // Exactly one record with flag1 "6" leads to a prompt about adding
                            // identity details. Confirm opens the identity form, and cancel goes
                            // on to the seat-change form.
                            if (mList != null && mList.size() == 1 && "6".equals(mList.get(0).getFlag1())) {
                                new AlertDialog.Builder(context).setTitle("是否补充登记身份信息？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // mList is not reassigned after the query, so the
                                                // listener can read it as effectively final.
                                                showPsgCheckPopupWindow(view,mList.get(0),position,seatBean);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                showChangePopupWindow(seatBean, view, position, finalSeatCheckBean, finalAdvanceStation);
                                            }
                                        })
                                        .create().show();
                            } else {
                                // Passes the parsed advance-station code, so a seat change keeps
                                // the advance-arrival marker.
                                showChangePopupWindow(list.get(position), view, position, finalSeatCheckBean, finalAdvanceStation);
                            }
                        }
                    } else {  // 输入身证件号信息验证
                        // Without a confirmed ID, every action first asks for the ID suffix. A
                        // match reopens this popup with isCheckdInfo true.
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        //提前登记
        tvAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {  // 已验证身份信息
                        // Hands over flag3 without "tx" and the notify marker separately, so
                        // showAdavancePopupWindow can rebuild flag3 with both.
                        showAdavancePopupWindow(seatBean, view, zcPsrBean, finalFlag3, finalIsNotify, position, finalSeatCheckBean);
                    } else {    // 输入身证件号信息验证
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        //正常上客
        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {  // 已验证身份信息
                        //flag1为9时不允许操作
                        if(finalSeatCheckBean!= null && TextUtils.equals("9",finalSeatCheckBean.getFlag1())){
                            ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        }else {
                            // E-ticket seats (info type 1 with e-ticket train flag "1") are
                            // handled in two steps. A seat still shown as "未进检" (not yet gated) is
                            // either updated at once with a PSR write-back or sent through a
                            // manual ID check. Other e-ticket states update at once and still
                            // write back.
                            if (seatBean.getPasssengerInfoType() == 1 && zcPsrBean != null && "1".equals(zcPsrBean.getEticketTrainFlag())) {
                                if (seatBean.getEticketState().equals("未进检")) {

                                    // coachCheckType "1" means the ID was checked when the tile
                                    // was tapped, so the record is written directly.
                                    if ("1".equals(SeatRegFragment.coachCheckType)) {   // 程序自动去查询
                                        RegisterUtils.updateSeatCheckBean(u, finalSeatCheckBean, seatBean, "1");
                                        updateItem(seatBean, position);
                                        insertPsrData(zcPsrBean, seatBean);
                                    } else {    // 手动弹窗验证身份信息
                                        // Passes flag1 "1" so the check popup performs a normal
                                        // boarding update. The final 0 is the list index, which
                                        // that update does not use.
                                        showPsrCheckPopupWindow(zcPsrBean, seatBean, view, position, finalSeatCheckBean, "1", 0);
                                    }
                                } else {
                                    RegisterUtils.updateSeatCheckBean(u, finalSeatCheckBean, seatBean, "1");
                                    updateItem(seatBean, position);
                                    insertPsrData(zcPsrBean, seatBean);
                                }
                            } else {
                                // Non e-ticket seats are only updated locally, with no PSR
                                // write-back.
                                RegisterUtils.updateSeatCheckBean(u, finalSeatCheckBean, seatBean, "1");
                                updateItem(seatBean, position);
                            }
                        }
                    } else {    // 输入身证件号信息验证
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {  // 已验证身份信息
                        // Opens the focus-type list. The chosen row's index goes to
                        // RegisterUtils.insertFocusData.
                        showFocusPopup(view, seatBean, zcPsrBean, u, position);
                    } else {    // 输入身证件号信息验证
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }
                }
            }
        });

        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    if (isCheckdInfo) {  // 已验证身份信息
                        // Opens the ticket-type list, which follows the same rules as the focus
                        // list.
                        showTicketPopup(view, seatBean, zcPsrBean, u, position);
                    } else {    // 输入身证件号信息验证
                        showPsgIdnoCheck(zcPsrBean, view, position);
                    }

                }
            }
        });

        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    // The note screen gets the whole SeatBean as a Serializable extra under
                    // "note_seat".
                    Intent intent = new Intent(context, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("note_seat", seatBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        Button button = contentView.findViewById(R.id.tourCheck);
        LinearLayout tourCheckLayout = contentView.findViewById(R.id.ll_tourCheck);
        // The tour-group check appears only for seats whose tour group is "团".
        if (TextUtils.equals(seatBean.getTourGroup(), "团")) {
            tourCheckLayout.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    showTourGroupDialog(seatBean.getZcPsrBean(), context, u);
                }
            });
        }
        Button button1 = contentView.findViewById(R.id.studentNote);
        LinearLayout ll_studentNote = contentView.findViewById(R.id.ll_studentNote);
        if(TextUtils.equals(seatBean.getTicketType(), "学")){
            ll_studentNote.setVisibility(View.VISIBLE);
            button1.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                } else {
                    // A student ticket still "未进检" on an e-ticket train is turned away with a
                    // message. The ticket-type registration must be done first.
                    if(TextUtils.equals(seatBean.getEticketState(),"未进检") && seatBean.getPasssengerInfoType()==1 && zcPsrBean !=null && "1".equals(zcPsrBean.getEticketTrainFlag())){
                        MessageDialog.show(((AppCompatActivity) context), "提示", "当前车票状态为\"未进检\"，请先对学生票进行补票登记后再进行此项登记操作");
                    }else {
                        // After confirmation, the stored record is handed to
                        // DBUtil.deleteSeatCheck, a log entry with fixed codes is saved, and the
                        // grid is redrawn.
                        MessageDialog.show(((AppCompatActivity) context), "提示", "学生票核验备注登记后，表示已为该学生票旅客进行补全，不需要在核验补票页面做资质核验")
                                .setOkButton("确定")
                                .setCancelButton("取消")
                                .setCancelable(false)
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        DBUtil.deleteSeatCheck(finalSeatCheckBean1);
                                        RegisterUtils.saveLog(u, "1006", "2031", "L", "2", finalSeatCheckBean1);
                                        notifyDataSetChanged();
                                        return true;
                                    }
                                });
                    }

                }
            });
        }
        // An empty ColorDrawable background lets the focusable popup close on an outside tap.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // contentView has not been laid out yet, so getWidth and getHeight return 0 here, and yPos
        // starts at the tile's own y.
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        int height = ViewUtil.dp2px(context, 130);
        // Placement depends on the room left under the tile. With mScreenHeight 1920, y 1700 and
        // height 390, the gap of 220 is under 390, so the popup opens at yPos - 390. Otherwise it
        // opens at yPos + 150.
        if (mScreenHeight - y < height) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - height);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos + 150);
        }
    }

    /**
     * Asks for the booking unit and an add choice, sends a tour-group check to the server on a
     * background thread, and on success updates the local records of this seat. A null bean does
     * nothing.
     */
    public void showTourGroupDialog(ZcPsrBean bean, Context context, User u) {
        if(bean==null){
            return;
        }
        // Reset on every open, so a "Y" picked in an earlier dialog is not carried over.
        isAdd = "N";
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View inflate = View.inflate(context, R.layout.tour_group_check_dialog, null);
        alertDialog.setView(inflate);
        alertDialog.show();

        Button btnConfirm = inflate.findViewById(R.id.btn_confirm);
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> alertDialog.dismiss());

        TextView tvOperator = inflate.findViewById(R.id.tv_operator);
        RadioGroup rg = inflate.findViewById(R.id.rg);
        RadioButton rbAddY = inflate.findViewById(R.id.rb_y);
        RadioButton rbAddN = inflate.findViewById(R.id.rb_n);
        EditText etUnit = inflate.findViewById(R.id.tv_unit);


        TextView tvCode25 = inflate.findViewById(R.id.tv_code25);
        tvCode25.setText(bean.getEticketNO());

        // This local reloads the login only to show the operator name. The writes below use the u
        // passed in.
        User loginUser = new SharedPCache("").readLoginUser_init();
        tvOperator.setText(loginUser.getUserNanme());
        // Only the radio change sets isAdd. Without a change it stays "N".
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbAddY.getId()) {
                isAdd = "Y";
            } else if (checkedId == rbAddN.getId()) {
                isAdd = "N";
            }
        });
        btnConfirm.setOnClickListener(v -> {
            // An empty unit stops the request and leaves the dialog open.
            if (TextUtils.isEmpty(etUnit.getText())) {
                MessageDialog.show(((AppCompatActivity) context), "提示", "请输入订票单位");
                return;
            }
            alertDialog.dismiss();
            new Thread(() -> {
                try {
                    String code25 = bean.getEticketNO(); //电子票号
                    String unit = etUnit.getText().toString();// 订票单位
                    String add = isAdd; // 是否添加
                    String operCode = ZcPsrUtils.PSR_OPERATER_TOUR;// 操作码
                    ZcService ts = new ZcService();
                    // The request body is four tab-separated fields: ticket number, unit, add flag
                    // and operator code.
                    String first = code25 +"\t" +unit + "\t" +add+"\t" + operCode;
                    // Blocking call, which is why it runs on a new thread. The response is then
                    // handled on mHandler's thread.
                    RpcResponse queryresult = ts.univers_command_query_loc(42, first, "42", "AX", "V2.002.00");
                    mHandler.post(()->{
                        // A null response body is treated as an empty string. With retcode 0 and
                        // an empty body, the final message is empty.
                        String errorInfo = queryresult.getResponseBody() == null ? "" : queryresult.getResponseBody().toString();
                        if (queryresult.getRetcode() == 0) {
                            if (!TextUtils.isEmpty(errorInfo)) {
                                JSONArray array = JSON.parseArray(errorInfo);
                                // Success requires the first array element's "data" to equal
                                // "0\t0\t0". Any other reply with retcode 0 shows the raw body
                                // text as the message.
                                if (array != null && array.size() > 0 && TextUtils.equals("0\t0\t0",array.getJSONObject(0).getString("data"))) {
                                    // The record key uses the passenger's from-station, turned
                                    // into a number through the stop list.
                                    List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(bean.getCoachNo(), bean.getSeatNo(), TrainUtil.nameToNo(bean.getFromStationName(),stopTimeBeans));
                                    if(!seatCheckBeans.isEmpty()){
                                        for (int i = 0; i < seatCheckBeans.size(); i++) {
                                            SeatCheckBean b = seatCheckBeans.get(i);
                                            String realName = b.getRealName();
                                            // Sets field 1 of the "#"-separated realName to "1".
                                            // "a#b#c#d" becomes "a#1#c#d". split drops trailing
                                            // empty fields, so "a#b##" gives two parts and ends as
                                            // "a#1#".
                                            String[] split = realName.split("#");
                                            StringBuilder sb = new StringBuilder();
                                            for (int j =0;j<split.length;j++){
                                                if(j==1){
                                                    sb.append("1#");
                                                }else if(j==split.length-1){
                                                    sb.append(split[j]);
                                                }else {
                                                    sb.append(split[j] + "#");
                                                }
                                            }
                                            if(u!=null){
                                                b.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                                            }
                                            b.setRealName(sb.toString());
                                            b.setPsgValidedate(TimeUtil.getCurrentTime4());
                                            b.setFlag2("");
                                            // Each matching record gets the new realName, time,
                                            // operator and empty flag2 before going to
                                            // DBUtil.deleteSeatCheck.
                                            DBUtil.deleteSeatCheck(b);
                                        }
                                    }else {
                                        // Without a record, a new one is made with realName
                                        // "#1####", so field 1 is "1" there as well.
                                        SeatCheckBean seatCheckBean = new SeatCheckBean();
                                        seatCheckBean.setRealName("#1####");
                                        seatCheckBean.setCoachNo(bean.getCoachNo());
                                        seatCheckBean.setSeatNo(bean.getSeatNo());
                                        seatCheckBean.setBoardStation(TrainUtil.nameToNo(bean.getFromStationName(),stopTimeBeans));
                                        seatCheckBean.setArriveStation(TrainUtil.nameToNo(bean.getToStationName(),stopTimeBeans));
                                        seatCheckBean.setSeatType(bean.getSeatTypeCode());
                                        if(u!=null){
                                            seatCheckBean.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                                            seatCheckBean.setTrainNo(u.getTrainNo());
                                            seatCheckBean.setTrainDate(u.getStartDate());
                                        }
                                        seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                        seatCheckBean.setFlag2("");
                                        DBUtil.deleteSeatCheck(seatCheckBean);
                                    }
                                    errorInfo = "旅游团体票核验反馈成功";
                                }
                            }
                        } else {
                            // A non-zero retcode shows the server's error message instead.
                            errorInfo = queryresult.getErrorMsg();
                        }
                        final String finalErrorInfo = errorInfo;
                        // Posted again, so the dialog opens after the current runnable has
                        // finished.
                        mHandler.post(() -> MessageDialog.show(((AppCompatActivity) context), "提示", finalErrorInfo));
                    });
                } catch (Exception e) {
                    // Exceptions thrown in the background thread show their message. A null
                    // message shows an empty dialog.
                    mHandler.post(()->MessageDialog.show(((AppCompatActivity) context), "提示", e.getMessage()));
                    e.printStackTrace();
                }
            }).start();


        });
    }

    /**
     * Lets the user add a name and ID to an existing record, then refreshes the tile.
     */
    private void showPsgCheckPopupWindow(View view, SeatCheckBean seatCheckBean, int position,SeatBean seatBean) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.add_check_psg, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        EditText etName = contentView.findViewById(R.id.et_name);
        EditText etIdno = contentView.findViewById(R.id.et_idno);
        TextView psgCheck = contentView.findViewById(R.id.psg_check);
        psgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are required. If either is empty, the click is ignored and the popup
                // stays open.
                if(TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etIdno.getText())){
                    return;
                }
                seatCheckBean.setPsgName(etName.getText().toString());
                seatCheckBean.setPsgIdno(etIdno.getText().toString());
                seatCheckBean.setFlag2("");
                // The record keeps its flags apart from flag2, which is cleared before it goes to
                // DBUtil.deleteSeatCheck.
                DBUtil.deleteSeatCheck(seatCheckBean);
                popupWindow.dismiss();
                updateItem(seatBean, position);
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        // Same placement rule as the action popup, but with 260 dp of room needed and a 600-pixel
        // lift when there is enough space.
        int height = ViewUtil.dp2px(context, 260);
        if (mScreenHeight - y < height) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - height);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - 600);
        }
    }

    /**
     * Marks a record with psgSex "5" and an empty flag2, hands it to DBUtil.deleteSeatCheck, then
     * uploads data for its whole coach.
     */
    private void clearSeatCheckData(SeatCheckBean mSeatCheckBean) {
        mSeatCheckBean.setFlag2("");
        mSeatCheckBean.setPsgSex("5");
        DBUtil.deleteSeatCheck(mSeatCheckBean);
        SeatCheckDownloadUtil.uploadData(mSeatCheckBean.getCoachNo(), context);
    }
    //空闲席位换座
    private void showChangePopupWindowFree(SeatBean seatBean, View view) {
        // Seat-change form for a free seat. It shows where this seat was changed to, lets the user
        // pick a coach and seat, and can clear the stored records.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView btnEdit = (TextView) contentView.findViewById(R.id.change_edit_button);

        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdno = contentView.findViewById(R.id.et_idno);
        TextView btnCoach = contentView.findViewById(R.id.tv_choose_coach);
        TextView btnSeat = contentView.findViewById(R.id.tv_choose_seat);

        // The user is read once when the form opens and is used by both the confirm and the clear
        // actions.
        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner spTransferStation = (Spinner) contentView.findViewById(R.id.sp_end);
        Spinner spStartStation = (Spinner) contentView.findViewById(R.id.sp_start);
        final TextView tvFreeXwfy = (TextView) contentView.findViewById(R.id.btn_xwfy_free);
        final TextView clearFreeCheck = (TextView) contentView.findViewById(R.id.btn_clear);
        TextView tvPreCheckInfo = (TextView) contentView.findViewById(R.id.tv_pre_check_info);
        //清除登记
        final List<SeatCheckBean> seatCheckBeans1 = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
        // Only the first record's flag3 is shown as the change target.
        if (seatCheckBeans1 != null && seatCheckBeans1.size() > 0) {
            if (!TextUtils.isEmpty(seatCheckBeans1.get(0).getFlag3())) {
                tvPreCheckInfo.setText("当前席位换到:" + seatCheckBeans1.get(0).getFlag3());
                tvPreCheckInfo.setVisibility(View.VISIBLE);
            }
        }

        //乘客详细
        tvFreeXwfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
            }
        });

        //选择前车厢
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String contentMsg, String flag) {
                // The picker's flag decides the field: "1" fills the coach, and anything else
                // fills the seat.
                if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                    preCoachno.setText(contentMsg);
                } else {
                    preSeatno.setText(contentMsg);
                }
            }
        });

        // 确认换座
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preCoachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                    return;
                }
                // The picked seat label is mapped back to a raw seat number through Infos.seatMap,
                // which chooseCoachNo filled. No advance station is sent.
                RegisterUtils.changeCheck(seatBean,preCoachno.getText().toString(),Infos.seatMap.get(preSeatno.getText().toString()),etName.getText().toString(),etIdno.getText().toString(),"",context,u,TrainUtil.nameToNo(mNowStation));
                popupWindow.dismiss();
            }
        });
        //选择车厢按钮
        btnCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coach picking lists coaches, so no coach or seat type is given.
                chooseCoachNo(view, "1", "",seatBean,"");
            }
        });
        //选择新席位按钮
        btnSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seat picking needs a coach first. With the coach field empty, the button does
                // nothing.
                String str = preCoachno.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                    chooseCoachNo(view, "2", str,seatBean,seatType);
                }
            }
        });
        clearFreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Every record for this seat at its station is reset to flag1 "1", psgSex "5" and
                // an empty flag2, with the time and operator stamped.
                if (seatCheckBeans1 != null && seatCheckBeans1.size() > 0) {
                    for (int i = 0; i < seatCheckBeans1.size(); i++) {
                        seatCheckBeans1.get(i).setPsgSex("5");
                        seatCheckBeans1.get(i).setFlag1("1");
                        seatCheckBeans1.get(i).setFlag2("");
                        seatCheckBeans1.get(i).setPsgValidedate(TimeUtil.getCurrentTime4());
                        if(u!=null){
                            seatCheckBeans1.get(i).setPsgSigndept(u.getKydCode() + u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(seatCheckBeans1.get(i));
                    }
                    // Uploads once for the coach after all records are written, then posts
                    // MessageEvent 100.
                    SeatCheckDownloadUtil.uploadData(seatBean.getCoachno(), context);
                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                } else {
                    ToastUtils.showToast(context, "未查到当前席位登记信息");
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        // Always opens 200 pixels above the tile, with no check on screen room.
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - 200);
    }
    /**
     * 弹出提前到站登记选择列表
     */
    private void showAdavancePopupWindow(final SeatBean seatBean, final View view, ZcPsrBean zcPsrBean, String flag3, String isNotify, int position, SeatCheckBean preSeatCheckBean) {
        // Removes any "tq" part from the incoming flag3 so a new advance station replaces the old
        // one instead of being appended.
        if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
            flag3 = flag3.substring(0, flag3.indexOf("tq"));
        }
        final String flag3F = flag3;
        final SeatCheckBean finalPreSeatCheckBean = preSeatCheckBean;

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.advance_popupwindow, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvPurpose = (TextView) contentView.findViewById(R.id.tv_purpose);
        tvPurpose.setText(seatBean.getArriveStation());
        final Spinner spAdvance = (Spinner) contentView.findViewById(R.id.sp_advance);
        // Lists only stations strictly between boarding and arrival. Board 3 and arrive 6 give
        // stations 4 and 5. Station numbers must parse as integers, or this throws.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            StopTimeBean stopTimeBean = stopTimeBeans.get(i);
            String stationName = stopTimeBean.getStationName();
            int stationNo = Integer.valueOf(stopTimeBean.getStationNo());
            if (stationNo > Integer.valueOf(seatBean.getBoardStationnum())
                    && stationNo < Integer.valueOf(seatBean.getArriveStationnum())) {
                list.add(stationName);
            }
        }
        // Adjacent stations leave nothing to choose, so a toast is shown and the popup is never
        // displayed.
        if (list.size() <= 0) {
            com.linsh.utilseverywhere.ToastUtils.showNew("当前席位发站到站为相邻站，无法登记提前到站");
            popupWindow.dismiss();
            return;
        }
        final User u = SharedPCache.getInstance().readLoginUser_init();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        spAdvance.setAdapter(arrayAdapter);
        Button tvTicket = (Button) contentView.findViewById(R.id.btn_ticket);
        Button btnRegister = (Button) contentView.findViewById(R.id.btn_register);//正常上客
        Button btnFocus = (Button) contentView.findViewById(R.id.btn_focus);
        Button btnChange = (Button) contentView.findViewById(R.id.btn_change);
        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advanceStation = (String) spAdvance.getSelectedItem();
                if (!TextUtils.isEmpty(advanceStation)) {
                    if (finalPreSeatCheckBean != null) {
                        finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        // Rebuilds flag3 as prefix + "tq" + station number + notify marker. "X12",
                        // "07" and "tx" give "X12tq07tx", which showPopupWindow parses back.
                        finalPreSeatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                        finalPreSeatCheckBean.setFlag2("");
                        // Each button writes the same flag3 but its own flag1: ticket "3", change
                        // "6", focus "2", register "1". psgAdrs and psgFolk are cleared.
                        finalPreSeatCheckBean.setFlag1("3");
                        finalPreSeatCheckBean.setPsgAdrs("");
                        finalPreSeatCheckBean.setPsgFolk("");
                        if(u!=null){
                            finalPreSeatCheckBean.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                    } else {
                        // Without a stored record, RegisterUtils.insertAdavanceData creates one
                        // with the same parts and flag1.
                        RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, flag3F, isNotify, "3");
                    }
                    // Starts the advance-arrival animation on the tile against the next-stop code.
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view,stationCode,seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, position);
                }
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advanceStation = (String) spAdvance.getSelectedItem();
                popupWindow.dismiss();
                if (!TextUtils.isEmpty(advanceStation)) {
                    // A seat already in state "6" only has its advance station stored, then
                    // MessageEvent 100 is posted. Otherwise the seat-change form opens, carrying
                    // the chosen station number.
                    if("6".equals(seatBean.getState())) {
                        if (finalPreSeatCheckBean != null) {
                            finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                            finalPreSeatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                            finalPreSeatCheckBean.setFlag2("");
                            finalPreSeatCheckBean.setFlag1("6");
                            finalPreSeatCheckBean.setPsgAdrs("");
                            finalPreSeatCheckBean.setPsgFolk("");
                            if(u!=null){
                                finalPreSeatCheckBean.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                        } else {
                            RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, flag3F, isNotify, "6");
                        }
                        AnimationUtil.getInstance().nowArrivedAheadOfTime(view,stationCode,seatBean);
                        popupWindow.dismiss();
                        EventBus.getDefault().post(new MessageEvent(100,"100"));
                    }else {
                        // The change form receives the chosen station as a number, the same form
                        // used for advance stations elsewhere.
                        showChangePopupWindow(seatBean,view, position,finalPreSeatCheckBean,TrainUtil.nameToNo(advanceStation));
                    }
                }
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advanceStation = (String) spAdvance.getSelectedItem();
                if (!TextUtils.isEmpty(advanceStation)) {
                    if (finalPreSeatCheckBean != null) {
                        finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        finalPreSeatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                        finalPreSeatCheckBean.setFlag2("");
                        finalPreSeatCheckBean.setFlag1("2");
                        finalPreSeatCheckBean.setPsgAdrs("");
                        finalPreSeatCheckBean.setPsgFolk("");
                        if(u!=null){
                            finalPreSeatCheckBean.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                    } else {
                        RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, flag3F, isNotify, "2");
                    }
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view,stationCode,seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, position);
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advanceStation = (String) spAdvance.getSelectedItem();
                if (!TextUtils.isEmpty(advanceStation)) {
                    if (finalPreSeatCheckBean != null) {
                        finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                        finalPreSeatCheckBean.setFlag3(flag3F + "tq" + TrainUtil.nameToNo(advanceStation) + isNotify);
                        finalPreSeatCheckBean.setFlag2("");
                        finalPreSeatCheckBean.setFlag1("1");
                        finalPreSeatCheckBean.setPsgAdrs("");
                        finalPreSeatCheckBean.setPsgFolk("");
                        if(u!=null){
                            finalPreSeatCheckBean.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                    } else {
                        RegisterUtils.insertAdavanceData(advanceStation, seatBean, u, flag3F, isNotify, "1");
                    }
                    AnimationUtil.getInstance().nowArrivedAheadOfTime(view,stationCode,seatBean);
                    popupWindow.dismiss();
                    updateItem(seatBean, position);
                }
            }
        });

        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        // Outside taps close this popup even while a spinner is showing.
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - 200);
    }

    /**
     * Records a gate-check write-back for an e-ticket locally, then sends it to the server on a
     * background thread and marks it done when the server confirms.
     */
    private void insertPsrData(final ZcPsrBean zcPsrBean, final SeatBean seatBean) {
        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            MessageDialog.show(((AppCompatActivity) context), "提示", "对不起，您还未登录。请您登录后再进行此操作!");
        } else {
            // Node codes "Ay" and "AY" are skipped with no local record or request.
            if (TextUtils.equals("Ay", zcPsrBean.getNodeCode()) || TextUtils.equals("AY", zcPsrBean.getNodeCode())) {
                return;
            }
            // The local record starts with flag "0" and is marked "1" only after the server
            // replies.
            final CheckEticketBean ceBean = new CheckEticketBean();
            ceBean.setTrain_date(zcPsrBean.getTrainDate());
            ceBean.setTrain_no(zcPsrBean.getTrainNo());
            ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
            ceBean.setNode_code(zcPsrBean.getNodeCode());
            ceBean.setDb_name(zcPsrBean.getDbName());
            ceBean.setFlag("0");
            ceBean.setMobile(zcPsrBean.getMobile());
            ceBean.setIn_modify_type("C");
            // Operation time in yyyyMMddHHmmss, so 8:05:09 on day 3 of month 7 reads as year +
            // "0703080509".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            ceBean.setIn_operate_time(sdf.format(System.currentTimeMillis()));
            ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);
            DBUtil.insertCheckEticket(ceBean);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    RpcResponse queryresult = new RpcResponse();
                    try {
                        ZcService zcser = new ZcService();
                        // Command 16 is sent to the ticket's node code.
                        queryresult = zcser.univers_command_query_loc(16, ceBean.queryString(), "16", ceBean.getNode_code(), "V2.002.00");
                        // A null body throws here and lands in the catch, which only prints it.
                        String errorInfo = queryresult.getResponseBody().toString();
                        // A reply saying the ticket has no PSR record is also accepted as done,
                        // and the record is stored with flag "1".
                        if (errorInfo.contains("该票没有PSR记录！")) {
                            ceBean.setFlag("1");
                            DBUtil.insertCheckEticket(ceBean);
                        } else if (!TextUtils.isEmpty(errorInfo)) {
                            JSONArray array = JSONArray.parseArray(errorInfo);
                            if (array != null && array.size() > 0) {
                                JSONObject object = (JSONObject) array.get(0);
                                String return_code = object.getString("return_code");
                                String return_msg = object.getString("return_msg");
                                // Success requires return_code "0" and return_msg equal to the
                                // ticket number sent.
                                if (TextUtils.equals("0", return_code) && TextUtils.equals(ceBean.getExt_ticket_no(), return_msg)) {
                                    if (seatBean != null) {
                                        ceBean.setFlag("1");
                                        DBUtil.insertCheckEticket(ceBean);
                                        // Only seats still "未进检" change to "车上已检" (checked on
                                        // board). The PSR row gets ticket state "Y" and is deleted
                                        // and saved again.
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
                                            // 登记反馈失败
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
    /**
     * Replaces the single listener. Only the most recent caller receives picks.
     */
    public void setChooseCoachNoListener(ChooseCoachNoListener listener){
        this.chooseCoachNoListener = listener;
    }
    /**
     * 选择车厢
     */
    private void chooseCoachNo(View view, final String type, String coachno, final SeatBean seatBean, String seatType) {
        // The shared seat map is cleared on every open, so a seat label can only be resolved after
        // a seat pick from this picker.
        Infos.seatMap.clear();
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.coach_single_choose, null);
        RecyclerView rlv = (RecyclerView) contentView.findViewById(R.id.rlv);
        List<String> allCoachnos = new ArrayList<>();

        // Type "1" lists coaches from DBUtil.queryDiningSumByCoachnos. Any other type lists seats
        // of the given coach.
        if (type.equals("1")) {
            List<String> seats = DBUtil.queryDiningSumByCoachnos();
            allCoachnos = seats;
        } else {
            // 判断车厢是否是餐车
            ArrayList<String> diningCoachno = DBUtil.queryDiningCoachnoOne();
            // Dining coaches take their seats from the dining seat table and format them with seat
            // type "3". Other coaches use the seat type passed in.
            if (diningCoachno != null && diningCoachno.size() > 0 && diningCoachno.contains(coachno)) {
                List<TrainDiningBean> diningBeans = DBUtil.queryTrainDiningSeat(coachno);
                List<String> seatNos = new ArrayList<>();
                if (diningBeans != null && diningBeans.size() > 0) {
                    for (TrainDiningBean bean : diningBeans) {
                        // Maps each formatted label to its raw seat number, so confirm can turn
                        // the picked label back into a number.
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"), bean.getSeatNo());
                        seatNos.add(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"));
                    }
                }
                allCoachnos = seatNos;
            } else {
                List<TrainSeatBean> trainSeatBean = DBUtil.queryTrainSeats(coachno);

                List<String> seatNos = new ArrayList<>();
                if (trainSeatBean != null && trainSeatBean.size() > 0) {
                    for (TrainSeatBean bean : trainSeatBean) {
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), seatType), bean.getSeatNo());
                        seatNos.add(TrainUtil.fixSeatNo(bean.getSeatNo(), seatType));
                    }
                }
                allCoachnos = seatNos;
            }
        }
        rlv.setLayoutManager(new GridLayoutManager(context, 3));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        RVSingleChooseAdapter rvSingleChooseAdapter = null;
        if (type.equals("1")) {
            rvSingleChooseAdapter = new RVSingleChooseAdapter(context, allCoachnos, "1");
        } else {
            rvSingleChooseAdapter = new RVSingleChooseAdapter(context, allCoachnos, "2");
        }
        rlv.setAdapter(rvSingleChooseAdapter);
        rvSingleChooseAdapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String contentMsg, String flag) {
                // Picks are sent on only when a listener is set, and the picker closes either way.
                if(chooseCoachNoListener!=null){
                    chooseCoachNoListener.onResultCallBack(contentMsg, flag);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window behind the picker. The dismiss listener sets the alpha back to 1.
        ViewUtil.setBackgroundAlpha(0.5f, context);
        //添加弹窗消失时的事件监听，实现背景变亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, context);
            }
        });
        // Centred on the screen, so the picker does not depend on the tile's position.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Callback for a picker result. flag tells whether contentMsg is a coach or a seat.
     */
    public interface ChooseCoachNoListener{
        void onResultCallBack(String contentMsg, String flag);
    }

    /**
     * 弹出换座登记选择列表
     */
    private void showChangePopupWindow(final SeatBean seatBean, final View view, final int position, final SeatCheckBean preSeatCheckBean, final String advanceStation) {

        // Seat-change form for an occupied seat. It fills two station spinners, routes picker
        // results into its fields and writes the change through RegisterUtils.changeCheck.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.change_seat_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView btnEdit = (TextView) contentView.findViewById(R.id.change_edit_button);

        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdno = contentView.findViewById(R.id.et_idno);
        TextView btnCoach = contentView.findViewById(R.id.tv_choose_coach);
        TextView btnSeat = contentView.findViewById(R.id.tv_choose_seat);

        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner spTransferStation = (Spinner) contentView.findViewById(R.id.sp_to);
        Spinner spStartStation = (Spinner) contentView.findViewById(R.id.sp_start);
        // Both spinners list every stop. position1 ends at the last stop whose name matches the
        // seat's arrival, or 0 when none does.
        List<String> list = new ArrayList<>();
        int position1 = 0;
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            String stationName = stopTimeBeans.get(i).getStationName();
            list.add(stationName);
            if (stationName.equals(seatBean.getArriveStation())) {
                position1 = i;
            }
        }
        spTransferStation.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        spStartStation.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        // Only the transfer spinner is preset to the arrival station. The start spinner stays on
        // its first item.
        spTransferStation.setSelection(position1);


        //选择前车厢
        setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String contentMsg, String flag) {
                // Same routing as the free form: flag "1" fills the coach and any other flag fills
                // the seat.
                if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                    preCoachno.setText(contentMsg);
                } else {
                    preSeatno.setText(contentMsg);
                }
            }
        });

        // 确认换座
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preCoachno.getText())) {
                    ToastUtils.showToast(context, "请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())) {
                    ToastUtils.showToast(context, "请先选择席位");
                    return;
                }
                try {
                    // If the change fails, a message is shown and the popup stays open. The
                    // refresh event is only posted when the call returns normally.
                    RegisterUtils.changeCheck(seatBean, preCoachno.getText().toString(), Infos.seatMap.get(preSeatno.getText().toString()), etName.getText().toString(), etIdno.getText().toString(), advanceStation, context, u,TrainUtil.nameToNo(mNowStation));
                    // Posting puts the refresh event on mHandler's thread after this click handler
                    // returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageEvent(100, "100"));
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showToast(context, "换座登记失败");
                    return;
                }
                popupWindow.dismiss();
            }
        });
        //选择车厢按钮
        btnCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoachNo(view, "1", "",seatBean,"");
            }
        });
        //选择新席位按钮
        btnSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = preCoachno.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                    chooseCoachNo(view, "2", str,seatBean,seatType);
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        int height = ViewUtil.dp2px(context, 260);
        if (mScreenHeight - y < height) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - height);
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos - 200);
        }
    }

    /**
     * Confirms the last six ID characters of the e-ticket passenger, then performs the pending
     * registration and write-back. flag1 picks the kind: "2" focus, "3" ticket, anything else
     * normal.
     */
    private void showPsrCheckPopupWindow(final ZcPsrBean zcPsrBean, final SeatBean seatBean, final View view, final int positionF, final SeatCheckBean preSeatCheckBean, final String flag1, final int position) {

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        final TextView tvOkCheckout = (TextView) contentView.findViewById(R.id.checkout_ok);

        final EditText check_et = (EditText) contentView.findViewById(R.id.et_check_id);
        // The transformation only changes how the text is displayed. The check below upper-cases
        // the typed text itself before comparing.
        check_et.setTransformationMethod(new UpperCaseTransform());
        String zjh = zcPsrBean.getIDNumber();   //获取验证号码
        // IDs longer than six characters are cut to the last six, and shorter IDs are compared
        // whole. An empty ID can never match.
        if (!TextUtils.isEmpty(zjh) && zjh.length() > 6) {
            zjh = zjh.substring(zjh.length() - 6, zjh.length());
        }
        final String idToCheck = zjh;
        // A login read locally for the registration calls, separate from the adapter-wide
        // loginUser.
        final User loginUser = new SharedPCache("").readLoginUser_init();

        tvOkCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkContent = check_et.getText().toString().toUpperCase();
                // "12345x" typed against "12345X" matches, because the input is upper-cased first.
                if (!TextUtils.isEmpty(idToCheck) && idToCheck.equals(checkContent)) {
                    popupWindow.dismiss();
                    // position is the index picked in the focus or ticket list. positionF is the
                    // tile's adapter position used for the redraw.
                    if(TextUtils.equals("2",flag1)){  //重点旅客登记
                        RegisterUtils.insertFocusData(position,preSeatCheckBean,loginUser,seatBean);
                    }else if(TextUtils.equals("3",flag1)){   //补票登记
                        RegisterUtils.insertTicketData(position,preSeatCheckBean,loginUser,seatBean);
                    }else {     //正常登记
                        RegisterUtils.updateSeatCheckBean(loginUser, preSeatCheckBean, seatBean, "1");
                    }
                    // Runs after every kind of registration, so the write-back follows focus and
                    // ticket registrations as well.
                    insertPsrData(zcPsrBean,seatBean);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateItem(seatBean, positionF);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(context, "输入证件与旅客证件不符");
                        }
                    });
                }
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks for the last six characters of the seat passenger's ID. A match sets isCheckdInfo and
     * reopens the action popup, where the chosen action can then run.
     */
    private void showPsgIdnoCheck(final ZcPsrBean zcPsrBean, final View view, final int position) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvOkCheckout = (TextView) contentView.findViewById(R.id.checkout_ok);


        final EditText check_et = (EditText) contentView.findViewById(R.id.et_check_id);
        check_et.setTransformationMethod(new UpperCaseTransform());
        // Reads the ID from the SeatBean at position, not from the PSR bean, using the same
        // six-character cut.
        String zjh = list.get(position).getPsgIdno();   //获取验证号码
        if (!TextUtils.isEmpty(zjh) && zjh.length() > 6) {
            zjh = zjh.substring(zjh.length() - 6, zjh.length());
        }
        final String idToCheck = zjh;
        tvOkCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkContent = check_et.getText().toString().toUpperCase();
                if (!TextUtils.isEmpty(idToCheck) && idToCheck.equals(checkContent)) {
                    popupWindow.dismiss();
                    // Set on the adapter, so the flag stays true until the next tile tap resets
                    // it.
                    isCheckdInfo = true;
                    showPopupWindow(position, view, zcPsrBean);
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

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Lists the focus types and registers the chosen one for this seat, with the same e-ticket
     * rules as normal boarding.
     */
    public void showFocusPopup(View v, SeatBean seatBean,ZcPsrBean zcPsrBean, User u,int positionF) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.focus_popup_view, null);
        // The width is a fixed 300 pixels, not dp.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                300,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) contentView.findViewById(R.id.list_focus);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.focusType));
        // Uses the first record stored at the seat's own station. It may be null, in which case
        // RegisterUtils.insertFocusData receives null.
        List<SeatCheckBean> beans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
        SeatCheckBean preSeatCheckBean = null;
        if(beans!=null && beans.size()>0){
            preSeatCheckBean = beans.get(0);
        }
        final SeatCheckBean finalPreSeatCheckBean = preSeatCheckBean;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                popupWindow.dismiss();
                // The e-ticket branch matches the normal-boarding one. A "未进检" seat either
                // registers and writes back at once (coachCheckType "1") or goes through the
                // manual ID check with flag1 "2".
                if(seatBean.getPasssengerInfoType() ==1 && zcPsrBean!=null && "1".equals(zcPsrBean.getEticketTrainFlag())){
                    if (seatBean.getEticketState().equals("未进检")) {
                        if ("1".equals(SeatRegFragment.coachCheckType)) {   // 程序自动去查询
                            RegisterUtils.insertFocusData(position,finalPreSeatCheckBean,u,seatBean);
                            updateItem(seatBean, positionF);
                            insertPsrData(zcPsrBean,seatBean);
                        } else {    // 手动弹窗验证身份信息
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, v, positionF, finalPreSeatCheckBean, "2", position);
                        }
                    }else {
                        RegisterUtils.insertFocusData(position,finalPreSeatCheckBean,u,seatBean);
                        updateItem(seatBean, positionF);
                        insertPsrData(zcPsrBean,seatBean);
                    }
                }else {
                    RegisterUtils.insertFocusData(position,finalPreSeatCheckBean,u,seatBean);
                    updateItem(seatBean, positionF);
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, xPos, yPos - 200);
    }

    /**
     * Lists the ticket types and registers the chosen one, using the same branching as the focus
     * list.
     */
    public void showTicketPopup(View v, SeatBean seatBean,ZcPsrBean zcPsrBean,User u,int positionF) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.focus_popup_view, null);
        // A fixed 500-pixel width, wider than the focus list's 300.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                500,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) contentView.findViewById(R.id.list_focus);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, Infos.ticketType));
        List<SeatCheckBean> beans = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
        SeatCheckBean preSeatCheckBean = null;
        if(beans!=null && beans.size()>0){
            preSeatCheckBean = beans.get(0);
        }
         // The seat area is marked with ticket type "1" and saved once a type is picked.
         final SeatAreaBean sb =  DBUtil.querySeatAreaBean1(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getBoardStationnum(), seatBean.getArriveStationnum());
        final SeatCheckBean finalPreSeatCheckBean = preSeatCheckBean;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                popupWindow.dismiss();
                if (sb != null) {
                    sb.setTicketType("1");
                    DBUtil.saveSeatAreaBean(sb);
                }
                // Any pick first marks the seat area, then branches on e-ticket state just like
                // the focus list, with flag1 "3".
                if(seatBean.getPasssengerInfoType() ==1 && zcPsrBean!=null && "1".equals(zcPsrBean.getEticketTrainFlag()) ){
                    if (seatBean.getEticketState().equals("未进检")) {

                        if ("1".equals(SeatRegFragment.coachCheckType)) {   // 程序自动去查询
                            RegisterUtils.insertTicketData(position,finalPreSeatCheckBean,u,seatBean);
                            updateItem(seatBean, positionF);
                            insertPsrData(zcPsrBean,seatBean);
                        } else {    // 手动弹窗验证身份信息
                            showPsrCheckPopupWindow(zcPsrBean, seatBean, v, positionF, finalPreSeatCheckBean, "3", position);
                        }
                    }else {
                        RegisterUtils.insertTicketData(position,finalPreSeatCheckBean,u,seatBean);
                        updateItem(seatBean, positionF);
                        insertPsrData(zcPsrBean,seatBean);
                    }
                }else {
                    RegisterUtils.insertTicketData(position,finalPreSeatCheckBean,u,seatBean);
                    updateItem(seatBean, positionF);
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popupWidth = contentView.getWidth();  //找到弹出窗口的宽度
        int popupHeight = contentView.getHeight(); //获取弹出窗口的高度
        int xPos = x;
        int yPos = y - popupHeight;
        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, xPos, yPos - 200);
    }

    /**
     * Choice dialog for a free seat. The ok button registers, the other button opens seat reuse in
     * the detail screen, and the cancel button opens the free seat-change form.
     */
    private void freeCheckChoose(final View view, final SeatBean seatBean) {
        final MessageDialog update_dialog = MessageDialog.build(((AppCompatActivity) context));
        update_dialog
                .setTitle("请选择操作类型？")
                .setMessage("点击弹窗外部可关闭弹窗")
                .setOkButton("登记", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        // Passes the current station number so RegisterUtils.showFreeSeatRegister
                        // can tie the registration to this stop.
                        RegisterUtils.showFreeSeatRegister(seatBean,view,context,TrainUtil.nameToNo(mNowStation));
                        return true;
                    }
                })
                .setOtherButton("席位复用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        FunctionUtil.go2DetailActivity(context, seatBean.getStation(), seatBean.getCoachno(), seatBean.getSeatNo());
                        return true;
                    }
                })
                .setCancelButton("换座", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        showChangePopupWindowFree(seatBean, view);
                        return true;
                    }
                }).show();
    }

    /**
     * Holds the views of one tile. The fields are looked up once per inflated view and reused on
     * every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flBg;
        LinearLayout llSeat;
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
        TextView tvBreakFaith1;
        OKNotifyView okNotifyView1;
        TextView tvFocusType1;
        TextView tvFreeType;

        public MyViewHolder(View itemView) {
            super(itemView);
            flBg = (FrameLayout) itemView.findViewById(R.id.img_1);
            llSeat = (LinearLayout) itemView.findViewById(R.id.ll_seat1);
            tvseat = (TextView) itemView.findViewById(R.id.tv_seat1);
            tvName = (TextView) itemView.findViewById(R.id.tv_name1);
            tvType = (TextView) itemView.findViewById(R.id.tv_type1);
            tvstate1 = (TextView) itemView.findViewById(R.id.tv_state1);
            tvLimitStation1 = (TextView) itemView.findViewById(R.id.tv_limitstation1);
            tvType2 = (TextView) itemView.findViewById(R.id.tv_type2);
            tvPreSeat1 = (TextView) itemView.findViewById(R.id.tv_pre_seat1);
            tvIdAndName = (TextView) itemView.findViewById(R.id.tv_idAndName1);
            tvNote1 = (TextView) itemView.findViewById(R.id.tv_note1);
            tvVip1 = (TextView) itemView.findViewById(R.id.tv_vip1);
            tvGs1 = (TextView) itemView.findViewById(R.id.tv_gs1);  //公务旅客
            tvBreakFaith1 = (TextView) itemView.findViewById(R.id.tv_black_list1);
            okNotifyView1 = (OKNotifyView) itemView.findViewById(R.id.notify1);
            tvFocusType1 = (TextView) itemView.findViewById(R.id.tv_focus_type1);
            tvFreeType = (TextView) itemView.findViewById(R.id.tv_freeType);
        }
    }

    /**
     * 席位对象中的组装
     */
    private void updateOneSeatState(SeatBean bean) {
        // Copies the stored records for this seat at the current station into the SeatBean. With
        // several records, each one overwrites the same fields, so the last record's values stay.
        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(bean.getCoachno(), bean.getSeatNo(), TrainUtil.nameToNo(mNowStation));
        if (seatCheckBeans != null) {
            for (int i = 0; i < seatCheckBeans.size(); i++) {
                String state = seatCheckBeans.get(i).getFlag1();
                bean.setState(state);
                bean.setGmNo(seatCheckBeans.get(i).getGmNo());
                bean.setDiningType(seatCheckBeans.get(i).getDiningType());
                bean.setNoteInfo(seatCheckBeans.get(i).getNoteInfo());
                String flag3 = seatCheckBeans.get(i).getFlag3();
                bean.setFlag3(flag3);
                // 换座判断
                try {
                    // Uses the same "车" split as the popup: "A05车0123" gives coach "05" and seat
                    // "0123". changeSeat is set only when DBUtil.queryIsLegal accepts the pair.
                    // Any parse error is ignored.
                    if (!TextUtils.isEmpty(flag3)&&flag3.contains("车")) {
                        String[] flags = flag3.split("车");
                        //换前车厢号
                        String preCoachno = flags[0].substring(flags[0].length() - 2);
                        //换前席位
                        String preSeatno = flags[1].substring(0, 4);
                        if(DBUtil.queryIsLegal(preCoachno, preSeatno)){     //判断换前席位是否合法
                            bean.setChangeSeat(preCoachno+"车"+preSeatno);
                        }

                    }
                }catch (Exception e){

                }

                // "tx" anywhere in flag3 sets the notify marker. isNotify is never cleared here,
                // so a record without "tx" leaves an earlier value in place.
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                    bean.setIsNotify("tx");
                }
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                    try {
                        // The two characters after "tq" are a station number that is turned into a
                        // name. "X12tq07" yields "07" before the lookup.
                        String advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                        String stationName = TrainUtil.noToName(advanceStation);
                        bean.setAdvanceStation(stationName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String focusType = seatCheckBeans.get(i).getPsgFolk();
                String bpType = seatCheckBeans.get(i).getPsgAdrs();
                bean.setFocusType(focusType);
                bean.setBpType(bpType);
                // For states "8" and "5", the raw flag3 is stored as the not-boarded station.
                if ("8".equals(state) ||"5".equals(state)){
                    bean.setNoupStation(seatCheckBeans.get(i).getFlag3());
                }
            }
        }
    }

    /**
     * Order matters: storage is read back into the bean first, then the tile is redrawn.
     * MessageEvent 1 is posted last so listeners see the updated bean.
     */
    private void updateItem(SeatBean bean, int positionF) {
        updateOneSeatState(bean);
        notifyItemChanged(positionF);
        EventBus.getDefault().post(new MessageEvent(1, "1"));
    }
}
