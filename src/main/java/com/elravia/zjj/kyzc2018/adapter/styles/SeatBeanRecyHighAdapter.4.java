package com.elravia.zjj.kyzc2018.adapter.styles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NoteActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.AnimationUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.rallelin.zcapi.model.User;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This adapter shows seats in a RecyclerView. Tapping a seat opens a popup of details and
 * registration actions for that seat.
 */
public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter {
    private Context context;
    private SeatBeans list = new SeatBeans();
    private User loginUser = null;
    private boolean toGoReg = false;
    private String mNowStation = "";

    /**
     * This flag is shared by every popup this adapter opens. Once it is set, it decides whether an
     * action proceeds directly or goes through showPsgIdnoCheck first.
     */
    private boolean isCheckdInfo = false;


    //显示重要信息
    private void showPopupWindow(SeatBean seatBean, View view, ZcPsrBean bean,MyViewHolder holder,int position) {
        // flag3 keeps the raw stored value, and changeFlag3 is the copy that gets stripped. The
        // notify action appends to the raw value, so the two must stay separate.
        String changeFlag3 = "";//换前席位
        String flag3 = "";
        String tiqian = "";
        String isNotify = "";
        SeatCheckBean preSeatCheckBean=null;
        if (seatBean.getBoardStation()!=null){
            // Check records are looked up only when the seat has a board station, using the
            // current station converted to its number. Only the first match is used.
            List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(),
                    TrainUtil.nameToNo(mNowStation));
            if (list.size()>0) {
                preSeatCheckBean = list.get(0);
                changeFlag3 = preSeatCheckBean.getFlag3();
                flag3 = preSeatCheckBean.getFlag3();
                // flag3 packs several markers into one string. Any "tx" is removed and remembered
                // in isNotify, and the text after the first "tq" becomes tiqian. What is left
                // before "tq" is treated as the earlier seat. For "tx05车0123tq17", isNotify is
                // "tx", tiqian is "17" and changeFlag3 is "05车0123".
                if (!TextUtils.isEmpty(changeFlag3)) {
                    isNotify = "tx";
                    if (changeFlag3.contains("tx")) {
                        changeFlag3 = changeFlag3.replace("tx", "");
                    } else {
                        isNotify = "";
                    }
                    if (changeFlag3.contains("tq")) {
                        tiqian = changeFlag3.substring(changeFlag3.indexOf("tq") + 2);
                        changeFlag3 = changeFlag3.substring(0, changeFlag3.indexOf("tq"));
                    }
                }
            }
        }


        View contentView = LayoutInflater.from(context).inflate(R.layout.share_popwindow_xwfy, null);
        // Passing true makes the popup focusable, so it takes the touch and key events while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        final TextView tvNote = (TextView) contentView.findViewById(R.id.tv_note);      //备注
        final TextView tvRecord = (TextView) contentView.findViewById(R.id.tv_record);
        final TextView tvNormal = (TextView) contentView.findViewById(R.id.tv_normal);  //正常
        final TextView tvFocus = (TextView) contentView.findViewById(R.id.tv_focus);    //重点人员
        final TextView tvTicket = (TextView) contentView.findViewById(R.id.tv_ticket);  //补票
        final TextView tvNotify = (TextView) contentView.findViewById(R.id.tv_notify);  //通知
        final TextView tvAdvance = (TextView) contentView.findViewById(R.id.tv_advance);//提前申请到站
        final TextView tvDetailId = (TextView) contentView.findViewById(R.id.tv_detail_id);//身份证
        final TextView tvDetailName = (TextView) contentView.findViewById(R.id.tv_detail_name);//乘客姓名
        final TextView tvSeat = (TextView) contentView.findViewById(R.id.tv_seat);  //座位号
        final TextView tvcoachno = (TextView) contentView.findViewById(R.id.tv_coachno);  //车厢号
        final TextView tvDetailSeatFy = (TextView) contentView.findViewById(R.id.tv_detail_seat_fy);//乘车详情
        final TextView tvFromStation = (TextView) contentView.findViewById(R.id.fromStation);
        final TextView tvToStation = (TextView) contentView.findViewById(R.id.toStation);
        final TextView tvChangeDivider = (TextView) contentView.findViewById(R.id.change_divider);
        final TextView tvGmno = (TextView) contentView.findViewById(R.id.tv_gmno);
        final TextView tvDiningType = (TextView) contentView.findViewById(R.id.tv_dining_type);
        final TextView tvOtherInfo = (TextView) contentView.findViewById(R.id.tv_note_info);
        final TextView tvChildInfo = (TextView) contentView.findViewById(R.id.tv_child_info);
        final TextView tvVipInfo = (TextView) contentView.findViewById(R.id.tv_vip_info);
        final TextView tvBreakFaith = (TextView) contentView.findViewById(R.id.tv_break_faith);
        final TextView tvlNoUp = (TextView) contentView.findViewById(R.id.ll_noup_seat);
        final TextView tvChangeInfo = (TextView) contentView.findViewById(R.id.tv_change_info);

        final TextView tvFocusInfo = (TextView) contentView.findViewById(R.id.tv_focus_info);
        final TextView tvTicketInfo = (TextView) contentView.findViewById(R.id.tv_ticket_info);

        final LinearLayout llregName=(LinearLayout)contentView.findViewById(R.id.register_layout);

        final RelativeLayout rlIdType = (RelativeLayout) contentView.findViewById(R.id.rlIdType);
        final TextView tvIdTypeName = (TextView) contentView.findViewById(R.id.tv_idTypeName);
        if (!TextUtils.isEmpty(seatBean.getPsgIdtype())) {
            rlIdType.setVisibility(View.VISIBLE);
            tvIdTypeName.setText(seatBean.getPsgIdtype());
        }
        User user = SharedPCache.getInstance().readLoginUser_init();
        // The focus and ticket-type lines appear only when the stored value is one of the known
        // types in Infos.
        if (preSeatCheckBean != null && !TextUtils.isEmpty(preSeatCheckBean.getPsgFolk())) {
            if (Infos.focusType.contains(preSeatCheckBean.getPsgFolk())){
                tvFocusInfo.setVisibility(View.VISIBLE);
                tvFocusInfo.setText("重点人员类型:"+preSeatCheckBean.getPsgFolk());
            }
        }

        if (preSeatCheckBean != null && !TextUtils.isEmpty(preSeatCheckBean.getPsgAdrs())) {
            if (Infos.ticketType.contains(preSeatCheckBean.getPsgAdrs())){
                tvTicketInfo.setVisibility(View.VISIBLE);
                tvTicketInfo.setText("补票类型:"+preSeatCheckBean.getPsgAdrs());
            }
        }

        //换前席位
        if (!TextUtils.isEmpty(changeFlag3)&&changeFlag3.contains("车")) {
            tvChangeInfo.setVisibility(View.VISIBLE);
            try {
                // The text before the first "车" must end in at least two characters, and the text
                // after it must hold at least four. For "05车0123", "05" is taken from the front
                // part, and "0123" is formatted with the seat type looked up by "05". Any shorter
                // part, or nothing after "车", throws, and the catch shows the raw remainder
                // instead.
                String preSeatNo = changeFlag3.split("车")[0];
                preSeatNo = preSeatNo.substring(preSeatNo.length() - 2);
                String preSeatTrainNo = "";
                preSeatTrainNo = changeFlag3.split("车")[1];
                preSeatTrainNo = preSeatTrainNo.substring(0, 4);
                preSeatTrainNo = TrainUtil.fixSeatNo(preSeatTrainNo, DBUtil.querySeatTypeInTrainSeat(preSeatNo));
                tvChangeInfo.setText("换前席位:" + preSeatNo + "车" + preSeatTrainNo);
            } catch (Exception e) {
                tvChangeInfo.setText("换前席位:" + changeFlag3);
            }
        } else {
            tvChangeInfo.setVisibility(View.GONE);
        }

        // An empty ticket type means the seat is free. The passenger actions and fields are
        // hidden, and the origin line reads as a free seat.
        if (TextUtils.isEmpty(seatBean.getTicketType())){
            tvNormal.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            tvTicket.setVisibility(View.GONE);
            tvlNoUp.setVisibility(View.GONE);
            tvDetailId.setVisibility(View.GONE);
            tvDetailName.setVisibility(View.GONE);
            tvToStation.setVisibility(View.GONE);
            llregName.setVisibility(View.GONE);
            tvFromStation.setText("空闲席位");
        }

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

        // The literal string "null" is treated the same as an empty value here, and again for the
        // note below.
        if (TextUtils.isEmpty(seatBean.getGmNo()) || TextUtils.equals(seatBean.getGmNo(), "null"))
            tvGmno.setVisibility(View.GONE);
        else {
            tvGmno.setVisibility(View.VISIBLE);
            tvGmno.setText("公免号：" + seatBean.getGmNo());
        }
        // Only dining types 1 and 2 set a label. Any other positive type shows the row with the
        // layout's default text.
        if (seatBean.getDiningType() > 0) {
            tvDiningType.setVisibility(View.VISIBLE);
            if (seatBean.getDiningType() == 1)
                tvDiningType.setText("套餐类型：套餐一");
            if (seatBean.getDiningType() == 2)
                tvDiningType.setText("套餐类型：套餐二");
        } else
            tvDiningType.setVisibility(View.GONE);
        String otherInfo = seatBean.getNoteInfo();
        if (TextUtils.isEmpty(otherInfo) || TextUtils.equals(seatBean.getNoteInfo(), "null")) {
            tvOtherInfo.setVisibility(View.GONE);
            tvChildInfo.setVisibility(View.GONE);
        } else {
            // The note is split at its first ":". Text after the colon is companion info, labelled
            // differently for child tickets, and text before it is shown as other info. A note
            // without a colon is shown whole as other info.
            if (otherInfo.contains(":")) {
                String childInfo = otherInfo.substring(otherInfo.indexOf(":") + 1);
                if (!TextUtils.isEmpty(childInfo)) {
                    if (TextUtils.equals("孩", seatBean.getTicketType())) {
                        tvChildInfo.setText("同行:" + childInfo);
                    } else {
                        tvChildInfo.setText("同行儿童:" + childInfo);
                    }
                    tvChildInfo.setVisibility(View.VISIBLE);
                } else {
                    tvChildInfo.setVisibility(View.GONE);
                }
                otherInfo = otherInfo.substring(0, otherInfo.indexOf(":"));
                if (!TextUtils.isEmpty(otherInfo)) {
                    tvOtherInfo.setVisibility(View.VISIBLE);
                    tvOtherInfo.setText("其他：" + otherInfo);
                } else {
                    tvOtherInfo.setVisibility(View.GONE);
                }
            } else {
                tvOtherInfo.setVisibility(View.VISIBLE);
                tvOtherInfo.setText("其他：" + seatBean.getNoteInfo());
            }
        }


        tvcoachno.setText(TrainUtil.fixCoachNo(seatBean.getCoachno()) + "车");
        tvSeat.setText(TrainUtil.fixSeatNo(seatBean.getSeatNo(), seatBean.getSeatType()));

        // The ID and name rows are hidden here and shown again further down only when their values
        // are non-empty, so free seats and seats with no name or ID keep them hidden.
        tvDetailId.setVisibility(View.GONE);
        tvDetailName.setVisibility(View.GONE);

        // tiqian holds a station number, which is converted back to a name for display.
        if (!TextUtils.isEmpty(tiqian)) {
            RelativeLayout layout = contentView.findViewById(R.id.advance_station);
            layout.setVisibility(View.VISIBLE);
            TextView advanceStation = contentView.findViewById(R.id.tv_advance_station);
            advanceStation.setText(TrainUtil.noToName(tiqian));
        }

        final TextView tvChangeSeat = (TextView) contentView.findViewById(R.id.ll_change_seat); //换座
        final TextView tvClear = (TextView) contentView.findViewById(R.id.tv_clear); //清除

        // With no check record there is nothing to clear. INVISIBLE keeps the button's space so
        // the row layout does not shift.
        if (preSeatCheckBean == null) {
            tvClear.setVisibility(View.INVISIBLE);
        }

        // These are effectively final copies so the anonymous listeners below can capture them.
        // finalUser is read from the cache, while the login checks use the loginUser field.
        SeatCheckBean finalPreSeatCheckBean = preSeatCheckBean;
        User finalUser = user;
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                // Every action first requires a non-empty user name on loginUser. The popup is
                // dismissed before this check, so a refused action still closes it.
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) context, "确定删除？", "您点击了清除登记操作，请确认是否继续执行此操作？", "确定", "取消", "");
                messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        messageDialog.doDismiss();
                        RegisterUtils.clearCheckInfo(finalPreSeatCheckBean, context, finalUser, seatBean);
                        EventBus.getDefault().post(new MessageEvent(100, "100"));
                        return true;

                    }
                });
            }
        });
        // The change-seat button and its divider are shown only when this adapter is in
        // registration mode.
        if (toGoReg) {
            tvChangeDivider.setVisibility(View.VISIBLE);
            tvChangeSeat.setVisibility(View.VISIBLE);

        } else {
            tvChangeDivider.setVisibility(View.GONE);
            tvChangeSeat.setVisibility(View.GONE);
        }

        // flag1 "8" switches the button label to the boarded wording, and noUpCheck then receives
        // 2 instead of 1. The label and the flag must change together.
        int noUpFlag = 1;
        if (preSeatCheckBean != null && TextUtils.equals(preSeatCheckBean.getFlag1(), "8")) {
            tvlNoUp.setText("已上\n旅客");
            noUpFlag = 2;
        }

        String flag3Final=flag3;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                AnimationUtil.getInstance().canleAnimation(view);
                // An existing record gets "tx" appended only when it is not already present, so
                // repeated taps never add a second marker. Its signer and time are refreshed, and
                // then the record is handed to DBUtil.deleteSeatCheck.
                if (finalPreSeatCheckBean != null) {
                    if (!TextUtils.isEmpty(flag3Final)) {
                        if (!flag3Final.contains("tx"))
                            finalPreSeatCheckBean.setFlag3(flag3Final + "tx");
                    } else {
                        finalPreSeatCheckBean.setFlag3("tx");
                    }
                    finalPreSeatCheckBean.setFlag2("");
                    if (finalUser != null) {
                        finalPreSeatCheckBean.setPsgSigndept(finalUser.getKydCode() + finalUser.getUserNanme());
                    }
                    finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                    DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                } else {
                    // With no earlier record, a new one is built with flag1 "1" and flag3 "tx".
                    // The in-memory seat and its cell background are updated at once, so the list
                    // reflects the change without a requery.
                    SeatCheckBean checkBean = new SeatCheckBean();
                    checkBean.setArriveStation(seatBean.getArriveStationnum());       //到达站
                    checkBean.setBoardStation(seatBean.getBoardStationnum());
                    checkBean.setCoachNo(seatBean.getCoachno());            //车厢名
                    checkBean.setSeatNo(seatBean.getSeatNo());                 //座位号
                    checkBean.setSeatType(seatBean.getSeatType());

                    if (finalUser != null) {
                        checkBean.setPsgSigndept(finalUser.getKydCode() + finalUser.getUserNanme());
                        checkBean.setTrainNo(finalUser.getTrainNo());
                        checkBean.setTrainDate(finalUser.getStartDate());
                    }
                    checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                    checkBean.setFlag1("1");
                    checkBean.setFlag3("tx");
                    checkBean.setFlag2("");
                    DBUtil.deleteSeatCheck(checkBean);
                    seatBean.setState("1");
                    seatBean.setFlag3("tx");
                    view.setBackgroundResource(R.drawable.icon_checked);
                }
                updateItem(seatBean, position);

            }
        };
        tvNotify.setOnClickListener(listener);
        int noUpFlagFinal = noUpFlag;

        tvlNoUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                // Records with flag1 "9" reject this action and the change-seat and normal
                // actions. The focus, advance and ticket actions do not check for it.
                if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                    ToastUtils.showToast(context,"当前席位暂不支持该操作");
                    return;
                }
                RegisterUtils.noUpCheck(finalUser, seatBean, finalPreSeatCheckBean, noUpFlagFinal, TrainUtil.nameToNo(mNowStation));
                updateItem(seatBean, position);
            }
        });
        String notfiyFinal = isNotify;
        tvChangeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                // Only the HZH department recomputes isCheckdInfo on each click. For every other
                // department the field keeps whatever value it already holds, which starts as
                // false and sends the user to the ID check. Because it is a field, a value set
                // here also carries over to later popups.
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }

                if (isCheckdInfo) {
                    if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                        ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        return;
                    }
                    // This query is keyed by the seat's own station, whereas the query at the top
                    // of the method uses the current station number.
                    List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(seatBean.getCoachno(),seatBean.getSeatNo(),seatBean.getStation());
                    // The offer to complete identity details appears only when exactly one record
                    // exists and its flag1 is "6". Either choice in that dialog leads on to a
                    // further step.
                    if (seatCheckBeans != null && seatCheckBeans.size() == 1 && "6".equals(seatCheckBeans.get(0).getFlag1())) {
                        AlertDialog.Builder builder  = new AlertDialog.Builder(context)    ;
                        builder.setTitle("是否补充登记身份信息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                showPsgCheckPopupWindow(view,seatCheckBeans.get(0));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showChangePopupWindow(seatBean, view, bean, "", notfiyFinal, holder, finalPreSeatCheckBean);
                            }
                        }).create().show();
                    } else {
                        showChangePopupWindow(seatBean, view, bean, "", notfiyFinal, holder, finalPreSeatCheckBean);
                    }
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }


            }
        });

        // Either a previous name or a previous ID is enough to show the previous-passenger block.
        // That ID gets the same masking as the current one.
        if (!TextUtils.isEmpty(seatBean.getPreName())||!TextUtils.isEmpty(seatBean.getPreIdNo())){
            RelativeLayout llPre=(RelativeLayout) contentView.findViewById(R.id.pre_data);
            llPre.setVisibility(View.VISIBLE);
            final TextView tvPrePsginfo = (TextView) contentView.findViewById(R.id.tv_pre_psg_info);
            final TextView tvStationinfo = (TextView) contentView.findViewById(R.id.tv_pre_station_info);
            tvStationinfo.setText(seatBean.getPreBoardStation() + " -- " + seatBean.getPreArriveStation());
            String psgId = seatBean.getPreIdNo();
            // IDs of 18 or more characters have positions 10 to 13 replaced by four stars. For an
            // 18-character value, this leaves the first 10 and last 4 characters visible. Shorter
            // values are shown unmasked.
            if (!TextUtils.isEmpty(psgId) && psgId.length() > 17) {
                psgId = psgId.substring(0, 10) + "****" + psgId.substring(14, psgId.length());
            }
            tvPrePsginfo.setText(psgId + " " + seatBean.getPreName());
        }


        String id = seatBean.getPsgIdno();
        if (!TextUtils.isEmpty(id)) {
            if (id.length()>17) {
                id = id.substring(0, 10) + "****" + id.substring(14, id.length());
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(id);
            }else {
                tvDetailId.setVisibility(View.VISIBLE);
                tvDetailId.setText(id);
            }
        }
        String psgname = seatBean.getPsgName();
        if (!TextUtils.isEmpty(psgname)) {
            tvDetailName.setVisibility(View.VISIBLE);
            String star = "";
            // Only the first character of the name stays visible, and one star stands in for each
            // remaining character, so "ABC" becomes "A**". A one-character name shows with no
            // stars.
            for (int i = 0; i < psgname.length() - 1; i++) {
                star = star + "*";
            }
            tvDetailName.setText(psgname.substring(0, 1) + star);
        }

        // A non-empty board station replaces the free-seat text. The arrival station is always
        // written, even when it is empty.
        if (!TextUtils.isEmpty(seatBean.getBoardStation()))
            tvFromStation.setText(seatBean.getBoardStation());
        tvToStation.setText(seatBean.getArriveStation());
        tvDetailSeatFy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                FunctionUtil.go2DetailActivity(context, seatBean.getStation(),seatBean.getCoachno(), seatBean.getSeatNo());
                popupWindow.dismiss();
            }
        });


        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                if (isCheckdInfo) {

                    if (finalPreSeatCheckBean != null&&TextUtils.equals("9", finalPreSeatCheckBean.getFlag1())){
                        ToastUtils.showToast(context,"当前席位暂不支持该操作");
                        return;
                    }
                    // The e-ticket branch applies only when the passenger info type is 1, a
                    // ZcPsrBean exists and its train flag is "1". In that case, an unchecked-in
                    // ticket goes to the passenger check popup unless coachCheckType is "1". The
                    // direct register path also writes the passenger data.
                    if (seatBean.getPasssengerInfoType() == 1 && bean != null && "1".equals(bean.getEticketTrainFlag())) {
                        // 未进检
                        if (seatBean.getEticketState().equals("未进检")) {
                            if (!("1").equals(SeatRegFragment.coachCheckType)) {
                                showPsrCheckPopupWindow(bean, seatBean, view, position, finalPreSeatCheckBean, "1", 0);
                                return;
                            } else {
                                RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                                updateItem(seatBean, position);
                                insertPsrData(bean, seatBean);
                                return;
                            }
                        } else {
                            RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                            updateItem(seatBean, position);
                            insertPsrData(bean, seatBean);
                            return;
                        }

                    }
                    RegisterUtils.updateSeatCheckBean(finalUser, finalPreSeatCheckBean, seatBean, "1");
                    updateItem(seatBean, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }
                if (isCheckdInfo) {
                    showFocusPopup(view, seatBean, bean, finalUser, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        tvAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");

                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }
                if (isCheckdInfo) {
                    showAdavancePopupWindow(seatBean, view, bean, holder, flag3Final,notfiyFinal, finalPreSeatCheckBean,position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });
        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {

                    if (TextUtils.equals(seatBean.getEticketState(), "未进检") &&
                            (("1").equals(SeatRegFragment.coachCheckType))) {
                        isCheckdInfo = false;
                    } else {
                        isCheckdInfo = true;
                    }
                }

                if (isCheckdInfo) {
                    showTicketPopup(view, seatBean, bean, finalUser, holder, position);
                } else {
                    showPsgIdnoCheck(bean, seatBean, view, holder, position);
                }
            }
        });

        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                Intent intent = new Intent(context, NoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note_seat", seatBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        Button tourCheck=contentView.findViewById(R.id.tourCheck);
        LinearLayout llTourCheck=contentView.findViewById(R.id.ll_tourCheck);
        // The tour-check button is wired only for group tickets, and the student-note button only
        // for "学" tickets. Otherwise their rows stay hidden.
        if (TextUtils.equals(seatBean.getTourGroup(),"团")){
            llTourCheck.setVisibility(View.VISIBLE);
            User finalTraffUser = user;
            tourCheck.setOnClickListener(view1 -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }
                showTourGroupDialog(seatBean.getZcPsrBean(), context, finalTraffUser);
            });
        }

        Button studentNote=contentView.findViewById(R.id.studentNote);
        LinearLayout llStudentNote=contentView.findViewById(R.id.ll_studentNote);
        if(TextUtils.equals(seatBean.getTicketType(),"学")){
            llStudentNote.setVisibility(View.VISIBLE);
            User finalTraffUser = user;
            studentNote.setOnClickListener(view1 -> {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                    MessageDialog.show((AppCompatActivity) context, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                    return;
                }

                // A student note is refused while the e-ticket is still not checked in, so the
                // ticket registration has to come first.
                if (TextUtils.equals(seatBean.getEticketState(), "未进检")&&
                        seatBean.getPasssengerInfoType() == 1 &&
                        bean != null &&
                        "1".equals(bean.getEticketTrainFlag())){
                    MessageDialog.show((AppCompatActivity) context, "提示", "当前车票状态为\"未进检\"，请先对学生票进行补票登记后再进行此项登记操作");
                    return;
                }
                MessageDialog.show((AppCompatActivity) context, "提示", "学生票核验备注登记后，表示已为该学生票旅客进行补全，不需要在核验补票页面做资质核验")
                        .setOkButton("确定")
                        .setCancelButton("取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The existing record is re-signed and timestamped before it is
                                // passed to DBUtil.deleteSeatCheck. With no record, only the list
                                // is refreshed.
                                if (finalPreSeatCheckBean != null){
                                    if (finalTraffUser != null) {
                                        finalPreSeatCheckBean.setPsgSigndept(finalTraffUser.getKydCode() + finalTraffUser.getUserNanme());
                                    }
                                    finalPreSeatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                    DBUtil.deleteSeatCheck(finalPreSeatCheckBean);
                                }
                                notifyDataSetChanged();
                                return false;
                            }
                        });
            });
        }

        // On older Android versions a PopupWindow only closes on outside touches when it has a
        // background, so an empty ColorDrawable is set before setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        //获取该View在窗口中的位置 即 xOff yOff
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        // The content view has not been measured or laid out yet, so this width and height are
        // normally 0. The vertical offset therefore comes almost entirely from the fixed amounts
        // below.
        int w = contentView.getWidth();
        int h = contentView.getHeight();

        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenHeight = display.getHeight();

        // This is the space from the anchor's top to the bottom of the screen. When it is under
        // 130dp, the popup is lifted a further 130dp. Otherwise it is lifted a fixed 200 pixels,
        // which does not scale with screen density.
        int pheight = screenHeight - y;

        if (pheight < ViewUtil.dp2px(context, 130)) {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, (y - h) - ViewUtil.dp2px(context, 130));
        } else {
            popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, (y - h - 200));
        }
    }
}
