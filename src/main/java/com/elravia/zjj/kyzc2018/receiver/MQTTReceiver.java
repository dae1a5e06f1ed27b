/*
 * Turns push-message broadcasts into stored records and user notifications, handling three
 * actions: business-seat service orders, ticket top-up or upgrade requests, and station pick-up
 * requests. For each action, the JSON in the "message" extra is parsed into a bean and saved
 * through DBUtil. The coach and seat numbers are normalised by TrainUtil and then shown in a
 * notification. Any other action, or an empty message, does nothing. Every notification takes the
 * next value of one static counter as its id.
 */
package com.elravia.zjj.kyzc2018.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveActivity;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveListActivity;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.NotificationUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

/**
 * 消息通知广播接收类
 * <ul>
 * <li>商务座服务单通知</li>
 * <li>换座/补票服务</li>
 * <li>接送站服务</li>
 * </ul>
 *
 */
public class MQTTReceiver extends BroadcastReceiver {
    private static final String TAG = "MQTTReceiver";
    /**
     * Starts at 101 and is post-incremented per notification, so successive notifications get ids
     * 101, 102 and so on. Being static, it is shared by every instance and restarts at 101 when
     * the process is recreated.
     */
    private static int notifyID = 101;
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "收到广播");
        if (intent == null) {
            return;
        }

        // One outer catch covers all branches, so a top-level JSON parse error or a null from a
        // bean getter stops that broadcast without crashing the receiver.
        try {
            if ("business_seat_service".equals(intent.getAction())) {
                // 商务座服务单
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.i(TAG, "收到广播(商务座服务单),message=" + message);
                    // 服务单车次信息
                    CallReceiveBean callReceiveBean = JSON.parseObject(message, CallReceiveBean.class);
                    // A notification is shown only when the write reports more than zero rows and
                    // the order matches the train stored in PreferenceUtils. The train codes must
                    // be equal. The stored start date, with dashes stripped (yyyy-MM-dd becomes
                    // yyyyMMdd), must equal getStartTrainDate(). Orders for other trains are saved
                    // but raise no notification.
                    if (DBUtil.insertOrUpdateCallReceiveBean(callReceiveBean) > 0) {
                        if (PreferenceUtils.getInstance().getTrainCode().equals(callReceiveBean.getTrainCode())
                                && PreferenceUtils.getInstance().getStartDate().replace("-", "").equals(callReceiveBean.getStartTrainDate())) {
                            String coachNo = callReceiveBean.getCoachNo();
                            String seatNo = callReceiveBean.getSeatNo();
                            String callRemark = callReceiveBean.getCallRemark();
                            String seatTypeCode = callReceiveBean.getSeatTypeCode();
                            // Each normalising call has its own try. If fixing the coach number
                            // fails, the raw value is kept and the seat number is still processed.
                            try {
                                // 车厢号
                                coachNo = TrainUtil.fixCoachNo(coachNo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // 座位号
                                seatNo = TrainUtil.fixSeatNo(seatNo, seatTypeCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String taskAndWorkId = callReceiveBean.getCallId();
                            // 车 is appended only when the coach text lacks it: coach "5" with seat
                            // "12" gives 【5车12】, and "5车" is not doubled. The order's callId is
                            // attached under the "callId" extra for CallReceiveActivity.
                            NotificationUtil.showNotification("【" + coachNo + (coachNo.endsWith("车") ? "" : "车") + seatNo + "】服务单信息", TextUtils.isEmpty(callRemark) ? "备注：" : "备注：" + callRemark,
                                    "callId", taskAndWorkId, "business_seat_service", "商务座服务单", notifyID++,CallReceiveActivity.class);
                        }

                    }
                }
            } else if ("change_seat_or_bupiao_service".equals(intent.getAction())) {
                // 换座/补票服务
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.i(TAG, "收到广播(升舱/补票),message=" + message);
                    UpdateTicketBean updateTicketBean = JSON.parseObject(message, UpdateTicketBean.class);
                    // The record is inserted before any display text is built, so it is stored
                    // even when the nested ticket JSON below cannot be read.
                    DBUtil.insertUpdateTicketBean(updateTicketBean);
                    // This is the fallback body text. If parsing the ticket JSON fails, the catch
                    // leaves this text in place and the notification is still posted.
                    String context_ = "点击查看详情";
                    try {
                        JSONObject newTicketObj = JSON.parseObject(updateTicketBean.getNewTicketInfo());
                        String passengerName = newTicketObj.getString("passengerName");
                        // An old-ticket string shorter than five characters counts as absent, so
                        // "{}" falls to the new ticket's seat. Otherwise the old seat is shown.
                        // The passenger name, and for 补票 the stations, always come from the new
                        // ticket.
                        if (!TextUtils.isEmpty(updateTicketBean.getOldTicketInfo()) && updateTicketBean.getOldTicketInfo().length() >= 5) {
                            JSONObject obj = JSON.parseObject(updateTicketBean.getOldTicketInfo());
                            //车厢号
                            String coachNo = obj.getString("coachNo");
                            //座席类型
                            String seatTypeCode = obj.getString("seatTypeCode");
                            //座位号
                            String seatNo = obj.getString("seatNo");
                            try {
                                // 车厢号
                                coachNo = TrainUtil.fixCoachNo(coachNo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // 座位号
                                seatNo = TrainUtil.fixSeatNo(seatNo, seatTypeCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String fromStation = newTicketObj.getString("fromStatioName");
                            String toStation = newTicketObj.getString("toStationName");
                            context_ = passengerName + "【" + coachNo +
                                    (coachNo.endsWith("车") ? "" : "车") + seatNo + "】需要";
                            // An updateType of "0" selects 补票 with the new ticket's from->to
                            // stations. Any other value, including null, reads as 升舱.
                            if ("0".equals(updateTicketBean.getUpdateType())) {
                                context_ += "补票【" + fromStation + "->" + toStation + "】";
                            } else {
                                context_ += "升舱";
                            }

                        } else {
                            String coachNo = newTicketObj.getString("coachNo");
                            String seatTypeCode = newTicketObj.getString("seatTypeCode");
                            String seatNo = newTicketObj.getString("seatNo");
                            try {
                                // 车厢号
                                coachNo = TrainUtil.fixCoachNo(coachNo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // 座位号
                                seatNo = TrainUtil.fixSeatNo(seatNo, seatTypeCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            context_ = passengerName + "【" + coachNo +
                                    (coachNo.endsWith("车") ? "" : "车") + seatNo + "】需要";
                            if ("0".equals(updateTicketBean.getUpdateType())) {
                                context_ += "补票";
                            } else {
                                context_ += "升舱";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String title = "服务单信息";
                    // The same "0" test picks the title suffix, so title and body agree even when
                    // the body kept its fallback text.
                    if ("0".equals(updateTicketBean.getUpdateType())) {
                        title += "【补票】";
                    } else {
                        title += "【升舱】";
                    }
                    // The full raw message, not just an id, is attached under "updateTicketJson".
                    NotificationUtil.showNotification(title, context_, "updateTicketJson", message, "change_seat_or_bupiao_service",
                            "补票/升舱", notifyID++,CallReceiveActivity.class);
                }
            } else if ("pick_up_service".equals(intent.getAction())) {
                // 接送服务
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.i(TAG, "收到广播(接送服务),message=" + message);
                    TransferServiceBean transferServiceBean = JSON.parseObject(message, TransferServiceBean.class);
                    // Unlike the business-seat branch, the insert result is not checked and no
                    // train match is required, so every non-empty pick-up message produces a
                    // notification.
                    DBUtil.insertTransferServiceBean(transferServiceBean);
                    String context_ = "点击查看详情";
                    String coachNo = transferServiceBean.getCoachNo();
                    String seatTypeCode = transferServiceBean.getSeatTypeCode();
                    String seatNo = transferServiceBean.getSeatNo();
                    try {
                        // 车厢号
                        coachNo = TrainUtil.fixCoachNo(coachNo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // 座位号
                        seatNo = TrainUtil.fixSeatNo(seatNo, seatTypeCode);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Building the body is wrapped separately, so a null coach number, which would
                    // throw on endsWith, leaves the fallback text rather than losing the
                    // notification.
                    try {
                        context_ = transferServiceBean.getPassengerName() + "【" + coachNo + (coachNo.endsWith("车") ? "" : "车") + seatNo + "】需要接送站服务";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Instead of an order id, the extra "pageIndex" = "2" is sent, and the list
                    // screen CallReceiveListActivity is the target.
                    NotificationUtil.showNotification("服务单信息【接送站】", context_, "pageIndex", "2", "pick_up_service", "服务单信息【接送站】", notifyID++,CallReceiveListActivity.class);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
