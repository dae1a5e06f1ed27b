package com.elravia.zjj.kyzc2018.adapter.styles;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.AnimationUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter for seat items. It also shows the tour-group check dialog and popups that
 * record early arrival or passenger details for a seat.
 */
public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter {

    private Context context;
    private int mScreenHeight;

    private SeatBeans list = new SeatBeans();
    List<StopTimeBean> stopTimeBeans = new ArrayList<>();
    String stationCode = "";

    // Whether the tour group passenger is added ("Y"/"N")
    private String isAdd = "N";

    Handler mHandler = new Handler();

    /**
     * Asks for the booking unit and the Y/N choice, sends the check for the passenger's e-ticket,
     * and updates local seat-check records on success. It does nothing when psrBean is null.
     * mContext must be an AppCompatActivity because it is cast for MessageDialog.
     */
    public void showTourGroupDialog(ZcPsrBean psrBean, Context mContext, User user) {
        if (psrBean == null) {
            return;
        }
        // isAdd is a field shared across calls and changes only on a radio change, so it is reset
        // here. The request sends "N" unless the user picks the Y button.
        isAdd = "N";

        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View root = View.inflate(mContext, R.layout.tour_group_check_dialog, null);
        dialog.setView(root);
        dialog.show();
        Button confi = root.findViewById(R.id.btn_confirm);
        Button cancel = root.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        TextView tv_operator = root.findViewById(R.id.tv_operator);
        RadioGroup radioGroup = root.findViewById(R.id.rg);
        RadioButton rb_y = root.findViewById(R.id.rb_y);
        RadioButton rb_n = root.findViewById(R.id.rb_n);
        EditText et_unit = root.findViewById(R.id.tv_unit);
        TextView tv_code25 = root.findViewById(R.id.tv_code25);

        tv_code25.setText(psrBean.getEticketNO());
        tv_operator.setText(new SharedPCache("").readLoginUser_init().getUserNanme());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rb_y.getId()) {
                isAdd = "Y";
            } else if (checkedId == rb_n.getId()) {
                isAdd = "N";
            }
        });

        confi.setOnClickListener(v -> {
            // A booking unit is required. With an empty field the dialog stays open and nothing is
            // sent.
            if (TextUtils.isEmpty(et_unit.getText())) {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "请输入订票单位");
            } else {
                dialog.dismiss();
                // The RPC call is made on a worker thread. Every UI update goes back through
                // mHandler.
                new Thread(() -> {
                    String res;
                    try {
                        // Tab-separated fields in a fixed order: e-ticket number, booking unit,
                        // isAdd flag, operator constant.
                        String params = psrBean.getEticketNO() + "\t" + et_unit.getText().toString() + "\t" + isAdd + "\t" + ZcPsrUtils.PSR_OPERATER_TOUR;
                        Log.i("isAdd", "showTourGroupDialog: " + isAdd);
                        ZcService service = new ZcService();
                        RpcResponse rpcResponse = service.univers_command_query_loc(42, params, "42", "AX", "V2.002.00");
                        // This runnable runs on the looper mHandler was created on, which is the
                        // thread that built the adapter, so the database writes below run there
                        // too. The surrounding try only covers building and sending the request.
                        // Nothing thrown inside this runnable reaches that catch.
                        mHandler.post(() -> {
                            String msg = rpcResponse.getResponseBody().toString();
                            if (rpcResponse.getRetcode() == 0) {
                                if (!TextUtils.isEmpty(msg)) {
                                    JSONArray jsonArray = JSON.parseArray(msg);
                                    if (null != jsonArray) {
                                        String res_responseinfo = jsonArray.getJSONObject(0).getString("data");
                                        // Local records change only when the returned data is
                                        // exactly "0\t0\t0". Any other data leaves msg as the raw
                                        // response body, and that body is what the dialog shows.
                                        if (TextUtils.equals("0\t0\t0", res_responseinfo)) {
                                            List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(psrBean.getCoachNo(), psrBean.getSeatNo(), TrainUtil.nameToNo(psrBean.getFromStationName(), stopTimeBeans));
                                            if (!seatCheckBeans.isEmpty()) {
                                                for (int i = 0; i < seatCheckBeans.size(); i++) {
                                                    SeatCheckBean checkBean = seatCheckBeans.get(i);
                                                    // The second "#"-separated field is always rewritten
                                                    // as "1" and every other field is kept, so "x#0#y"
                                                    // becomes "x#1#y". String.split drops trailing empty
                                                    // fields, so "a#0##" becomes "a#1#". A two-field
                                                    // value also ends in "#" because index 1 takes the
                                                    // "1#" branch before the last-field check.
                                                    String[] realName = checkBean.getRealName().split("#");
                                                    StringBuilder newrealName = new StringBuilder();

                                                    for (int j = 0; j < realName.length; j++) {
                                                        if (j == 1) {
                                                            newrealName.append("1#");
                                                        } else if (j != realName.length -1){
                                                            newrealName.append(realName[j] + "#");
                                                        } else {
                                                            newrealName.append(realName[j]);
                                                        }
                                                    }
                                                    if (user != null) {
                                                        checkBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());
                                                    }
                                                    checkBean.setRealName(newrealName.toString());
                                                    checkBean.setPsgValidedate(TimeUtil.getCurrentTime4());
                                                    checkBean.setFlag2("");
                                                    DBUtil.deleteSeatCheck(checkBean);
                                                }
                                            } else {
                                                SeatCheckBean cb = new SeatCheckBean();
                                                // A new record carries the same marker as the
                                                // rebuild above: six "#"-separated fields with "1"
                                                // as the second.
                                                cb.setRealName("#1####");
                                                cb.setCoachNo(psrBean.getCoachNo());
                                                cb.setSeatNo(psrBean.getSeatNo());
                                                cb.setBoardStation(TrainUtil.nameToNo(psrBean.getFromStationName(), stopTimeBeans));
                                                cb.setArriveStation(TrainUtil.nameToNo(psrBean.getToStationName(), stopTimeBeans));
                                                cb.setSeatType(psrBean.getSeatTypeCode());
                                                if (user != null) {
                                                    cb.setPsgSigndept(user.getKydCode() + user.getUserNanme());
                                                    cb.setTrainNo(user.getTrainNo());
                                                    cb.setTrainDate(user.getStartDate());
                                                }
                                                cb.setPsgValidedate(TimeUtil.getCurrentTime4());
                                                cb.setFlag2("");
                                                DBUtil.deleteSeatCheck(cb);
                                            }
                                            msg = "旅游团体票核验反馈成功";
                                        }
                                    }
                                }
                            } else {
                                msg = rpcResponse.getErrorMsg();
                            }
                            String finalMsg = msg;
                            // Posted again, so the dialog appears after this message has finished
                            // handling.
                            mHandler.post(() -> MessageDialog.show((AppCompatActivity) mContext, "提示", finalMsg));
                        });
                    } catch (Exception e) {
                        // getMessage() may be null, and the dialog then shows no text.
                        res = e.getMessage();
                        mHandler.post(() -> MessageDialog.show((AppCompatActivity) mContext, "提示", res));
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    /**
     * Offers the intermediate stations of the seat's journey and records the chosen station as an
     * early-arrival point, in flag3, under one of four actions.
     */
    private void showAdavancePopupWindow(SeatBean csb, View view, ZcPsrBean zcPsrBean, MyViewHolder holder, String flag3, String isNotify, SeatCheckBean c, int position) {
        // Any earlier "tq" suffix is cut off before a new one is appended below. For example,
        // "Atq12" becomes "A", and then "Atq7" if the chosen station's number is 7, so suffixes
        // never stack.
        if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
            flag3 = flag3.substring(0, flag3.indexOf("tq"));
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.advance_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_purpose = contentView.findViewById(R.id.tv_purpose);
        tv_purpose.setText(csb.getArriveStation());
        Spinner sp_advance = contentView.findViewById(R.id.sp_advance);
        List<String> purposeStations = new ArrayList<>();
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();

        // Stations strictly between the boarding and arrival station
        List<String> advanceStations = new ArrayList<>();
        for (int i = 0; i < stopTimeBeans.size(); i++) {
            StopTimeBean bean = stopTimeBeans.get(i);
            String name = bean.getStationName();
            int stationNum = Integer.valueOf(bean.getStationNo());
            // Only stations strictly between boarding and arrival are offered. Station numbers
            // must parse as integers or Integer.valueOf throws.
            if (stationNum > Integer.valueOf(csb.getBoardStationnum()) && stationNum < Integer.valueOf(csb.getArriveStationnum())) {
                advanceStations.add(name);
            }
        }
        // With adjacent stations there is nothing to choose, so the method returns before the
        // popup is ever shown.
        if (advanceStations.size() <= 0) {
            com.linsh.utilseverywhere.ToastUtils.showNew("当前席位发站到站为相邻站，无法登记提前到站");
            popupWindow.dismiss();
            return;
        }

        User u = SharedPCache.getInstance().readLoginUser_init();
        String finalFlag3 = flag3;
        int positionF = position;
        sp_advance.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, advanceStations));
        Button ticketEcxamine = contentView.findViewById(R.id.btn_ticket);
        Button register = contentView.findViewById(R.id.btn_register);
        Button abandonCheck = contentView.findViewById(R.id.btn_focus);
        Button change = contentView.findViewById(R.id.btn_change);

        // Each button writes its own flag1 code: "3" here, "6" for change, "2" for abandon and "1"
        // for register. It updates the existing record c if there is one and otherwise inserts one
        // through RegisterUtils.
        ticketEcxamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();

                if (!TextUtils.isEmpty(boardStation)) {
                    if (c != null) {
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("3");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }

                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","3");
                    }

                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);

                    popupWindow.dismiss();

                    updateItem(csb, positionF);
                }
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                // The popup closes before the empty-selection check, so an empty selection simply
                // closes it.
                popupWindow.dismiss();

                if (!TextUtils.isEmpty(boardStation)) {
                    // Only state "6" is recorded directly, and it then refreshes through the "100"
                    // event instead of updateItem. Every other state hands the selected station
                    // number to the change popup.
                    if ("6".equals(csb.getState())) {
                        if (c != null) {
                            c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                            c.setFlag2("");
                            c.setFlag1("6");
                            c.setPsgAdrs("");
                            c.setPsgFolk("");
                            c.setPsgValidedate(TimeUtil.getCurrentTime4());
                            if (u != null) {
                                c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                            }
                            DBUtil.deleteSeatCheck(c);
                        } else {
                            RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","6");
                        }

                        AnimationUtil
                                .getInstance()
                                .nowArrivedAheadOfTime(view, stationCode, csb);

                        popupWindow.dismiss();

                        EventBus.getDefault().post(new MessageEvent(100,"100"));
                    } else {
                        showChangePopupWindow(csb, view,zcPsrBean, TrainUtil.nameToNo(boardStation),isNotify,holder,c);
                    }
                }
            }
        });
        abandonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(boardStation)) {
                    if (c != null) {
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("2");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","2");
                    }

                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);
                    popupWindow.dismiss();
                    updateItem(csb, positionF);
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boardStation = (String) sp_advance.getSelectedItem();
                if (!TextUtils.isEmpty(boardStation)) {
                    popupWindow.dismiss();

                    if (c != null) {
                        if (u != null) {
                            c.setPsgSigndept(u.getKydCode()+u.getUserNanme());
                        }
                        c.setPsgValidedate(TimeUtil.getCurrentTime4());
                        c.setFlag3(finalFlag3 + "tq" + TrainUtil.nameToNo(boardStation));
                        c.setFlag2("");
                        c.setFlag1("1");
                        c.setPsgAdrs("");
                        c.setPsgFolk("");
                        DBUtil.deleteSeatCheck(c);
                    } else {
                        RegisterUtils.insertAdavanceData(boardStation,csb,u,finalFlag3,"","1");
                    }

                    AnimationUtil
                            .getInstance()
                            .nowArrivedAheadOfTime(view, stationCode, csb);

                    updateItem(csb, positionF);
                }
            }
        });

        ColorDrawable dw = new ColorDrawable();
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // The content view has not been laid out yet, so its height is 0 here and the popup lands
        // 200 px above the anchor's top.
        int offset = 200;
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - offset);
    }

    /**
     * Records the name and ID number for the seat-check record c and then posts the "100" refresh
     * event.
     */
    private void showPsgCheckPopupWindow(View view, SeatCheckBean c) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.add_check_psg, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText et_name = contentView.findViewById(R.id.et_name);
        final EditText et_idno = contentView.findViewById(R.id.et_idno);
        TextView psg_check = contentView.findViewById(R.id.psg_check);

        psg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the name and the ID number are required. If either is empty the tap does
                // nothing.
                if (!TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(et_idno.getText())) {
                    c.setPsgName(et_name.getText().toString());
                    c.setPsgIdno(et_idno.getText().toString());
                    c.setPsgValidedate(TimeUtil.getCurrentTime4());
                    c.setFlag2("");
                    DBUtil.deleteSeatCheck(c);
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new MessageEvent(100,"100"));
                }
            }
        });

        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = contentView.getWidth();
        int height = contentView.getHeight();

        // 260 dp converted to pixels, which is 780 px at density 3. When less room than that
        // remains below the anchor, the popup is raised by that amount, otherwise by a fixed 600
        // px. The height is 0 here as well because the view has not been laid out.
        int h_need = ViewUtil.dp2px(context, 260);
        // Not enough room below the anchor: shift the popup further up
        if ((mScreenHeight - y) < h_need) {
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - h_need);
        } else {
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - height - 600);
        }
    }
}
