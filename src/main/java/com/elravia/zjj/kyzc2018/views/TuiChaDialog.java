/*
 * A dialog that shows one ticket's details for a seat-change price-difference refund and lets the
 * user submit it through a callback. The caller passes a serializable "bean" and a "data" string
 * array as arguments. onViewCreated formats the bean fields into the views, then formats the fare
 * items from data into a summary text. The commit button is hidden when data has fewer than six
 * items or when any formatting step throws, and it refuses a new fare that starts with "-". The
 * cancel button always dismisses.
 */
package com.elravia.zjj.kyzc2018.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.linsh.utilseverywhere.ScreenUtils;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.PreviousOrderBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;

import java.util.Arrays;

public class TuiChaDialog extends DialogFragment {
    private OnItemClickListener listener;
    private TextView tv_coach;
    private TextView tv_seat;
    private TextView tv_from;
    private TextView tv_to;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_ticketNo;
    private TextView tv_idtype;
    private TextView tv_idno;
    private TextView tv_trainCode;
    private TextView tv_traindate;
    private TextView tv_coach_new;
    private TextView tv_seat_new;
    private TextView tv_seat_type;
    private TextView tv_seat_type_new;
    private TextView tv_invoiceState;
    private TextView tv_price;
    private TextView tv_ticket_type;
    private TextView tv_pay_type;
    private TextView tv_content;
    private Button btn_commit;
    private Button btn_cancel;

    private PreviousOrderBean bean;
    private boolean invoiceState;
    private String payTypeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside touches do not close it; only the cancel
        // button dismisses it.
        setStyle(0, R.style.BottomDialog);
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists by then. The
        // dialog is centered at 90% of screen width, and its background drawable is cleared.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (0.9 * ScreenUtils.getScreenWidth());
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is attached, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.tuicha_layout, container, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a fixed reason string when the user commits; the dialog does not dismiss itself on
     * commit.
     */
    public interface OnItemClickListener {
        void recordAndTuicha(String reasoncontent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tv_ticketNo = (TextView) view.findViewById(R.id.tv_ticketNo);
        tv_trainCode = (TextView) view.findViewById(R.id.tv_trainCode);
        tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_to = (TextView) view.findViewById(R.id.tv_to);
        tv_traindate = (TextView) view.findViewById(R.id.tv_traindate);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_invoiceState = (TextView) view.findViewById(R.id.tv_invoiceState);

        tv_coach = (TextView) view.findViewById(R.id.tv_coach);
        tv_seat_type = (TextView) view.findViewById(R.id.tv_seat_type);
        tv_seat = (TextView) view.findViewById(R.id.tv_seat);

        tv_coach_new = (TextView) view.findViewById(R.id.tv_coach_new);
        tv_seat_type_new = (TextView) view.findViewById(R.id.tv_seat_type_new);
        tv_seat_new = (TextView) view.findViewById(R.id.tv_seat_new);

        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_idno = (TextView) view.findViewById(R.id.tv_idno);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_idtype = (TextView) view.findViewById(R.id.tv_idtype);
        tv_ticket_type = (TextView) view.findViewById(R.id.tv_ticket_type);

        tv_content = (TextView) view.findViewById(R.id.tv_content);

        // The bean is read outside the try block, so the arguments must contain "bean" or this
        // method throws before any button listener is set.
        bean = (PreviousOrderBean) getArguments().getSerializable("bean");
        invoiceState = "1".equals(bean.invoice_state);

        // Any exception in the formatting below, such as a null field or a non-numeric ticket_type
        // in Integer.parseInt, skips the rest and hides the commit button.
        try {
            tv_ticketNo.setText(bean.sequence_no);
            tv_trainCode.setText(bean.board_train_code);
            tv_from.setText(bean.from_station_name);
            tv_to.setText(bean.to_station_name);
            String trainDate = bean.train_date;
            // An 8-character date is split 4/2/2 and joined with 年, 月 and 日. Other lengths are
            // shown unchanged, and a null value throws into the catch block.
            if (!trainDate.equals("") && trainDate.length() == 8) {
                trainDate = trainDate.substring(0, 4) + "年" + trainDate.substring(4, 6) + "月" + trainDate.substring(6, 8) + "日";
            }
            String start_time = bean.start_time;
            // A 4-character time such as "0930" becomes "09:30".
            if (start_time.length() == 4) {
                start_time = start_time.substring(0, 2) + ":" + start_time.substring(2, 4);
            }
            tv_traindate.setText(trainDate);
            tv_time.setText(start_time);

            tv_coach.setText(bean.coach_name);
            tv_seat.setText(bean.seat_name);
            tv_name.setText(bean.passenger_name);
            String idCardNum = bean.passenger_id_no;
            // For an 18-character ID, the first 10 and last 4 characters are kept and characters
            // 10–13 are replaced by "****".
            if (idCardNum.length() == 18) {
                idCardNum = idCardNum.substring(0, 10) + "****" + idCardNum.substring(14, 18);
            }
            tv_idno.setText(idCardNum);   //身份证号
            // The price string is treated as having one implied decimal digit: "5" becomes "0.5元"
            // and "123" becomes "12.3元". An empty string stays empty.
            String ticketPrice = (bean.ticket_price == null) ? "" : bean.ticket_price.replace(" ", "");
            if (ticketPrice.length() == 1) {
                ticketPrice = "0." + ticketPrice + "元";
            } else if (ticketPrice.length() > 1) {
                ticketPrice = ticketPrice.substring(0, ticketPrice.length() - 1) + "." + ticketPrice.substring(ticketPrice.length() - 1) + "元";
            }
            tv_price.setText(ticketPrice);
            String idtype = (bean.passenger_id_type == null) ? "" : bean.passenger_id_type.replace(" ", "");
            tv_idtype.setText(StaticCode.getPaperName(idtype));
            String ticket_type = StaticCode.getTicketTypeNameById(Integer.parseInt(bean.ticket_type));
            tv_ticket_type.setText(ticket_type);
            String seat = StaticCode.getSeatNameById(bean.seat_type_code);
            tv_seat_type.setText(seat);
            String trade_mode1 = bean.trade_mode1;
            // P, Q and W map to named payment types; any other code, including null, is shown as
            // bank card payment.
            if ("P".equals(trade_mode1)){
                payTypeName = "积分";
            }else if ("Q".equals(trade_mode1)){
                payTypeName = "现金";
            }else if ("W".equals(trade_mode1)){
                payTypeName = "微信/支付宝";
            }else{
                payTypeName = "银行卡支付";
            }
            tv_pay_type.setText(payTypeName);

            tv_coach_new.setText(bean.coach_name_new);
            tv_seat_new.setText(bean.seat_name_new + "号");
            tv_seat_type_new.setText(bean.seat_type_name_new);
            if (invoiceState) {
                tv_invoiceState.setText("是");
            } else {
                tv_invoiceState.setText("否");
            }

            // Index order in data: 0 is the original seat fare, 1 the new fare, 2 the refund
            // amount, 4 the payment code and 5 the voucher status. These are the positions read
            // below.
            final String[] data = getArguments().getStringArray("data");
            tv_content.setVisibility(View.VISIBLE);
            // With fewer than 6 items the raw array text is shown, for example "[msg]", and
            // submission is not offered.
            if (data.length < 6) {
                tv_content.setText(Arrays.toString(data));
                btn_commit.setVisibility(View.GONE);
            } else {
                // The three fares use the same implied-decimal formatting as the ticket price, so
                // "-15" becomes "-1.5元".
                String reduce_fare = data[2].trim();
                if (reduce_fare.length() == 1) {
                    reduce_fare = "0." + reduce_fare + "元";
                } else if (reduce_fare.length() > 1) {
                    reduce_fare = reduce_fare.substring(0, reduce_fare.length() - 1) + "." + reduce_fare.substring(reduce_fare.length() - 1) + "元";
                }
                String newFare = data[1].trim();
                if (newFare.length() == 1) {
                    newFare = "0." + newFare + "元";
                } else if (newFare.length() > 1) {
                    newFare = newFare.substring(0, newFare.length() - 1) + "." + newFare.substring(newFare.length() - 1) + "元";
                }
                String refundFare = data[0].trim();
                if (refundFare.length() == 1) {
                    refundFare = "0." + refundFare + "元";
                } else if (refundFare.length() > 1) {
                    refundFare = refundFare.substring(0, refundFare.length() - 1) + "." + refundFare.substring(refundFare.length() - 1) + "元";
                }
                // This overwrites payTypeName, so the summary shows the payment type from data[4]
                // while tv_pay_type keeps the bean's trade_mode1 value set earlier.
                String payType = data[4].trim();
                if ("P".equals(payType)){
                    payTypeName = "积分";
                }else if ("Q".equals(payType)){
                    payTypeName = "现金";
                }else if ("W".equals(payType)){
                    payTypeName = "微信/支付宝";
                }else{
                    payTypeName = "银行卡支付";
                }
                tv_content.setText("原座票价：" + refundFare + "\n新座票价：" + newFare + "\n应退金额：" + reduce_fare + "\n"
                        + "原票支付方式：" + payTypeName
                        + "\n报销凭证领取状态：" + ("1".equals(data[5].trim()) ? "已领取" : "未领取"));
                // A final copy is needed for the lambda. A new fare beginning with "-" shows a
                // toast and does not call the listener.
                final String finalNewFare = newFare;
                btn_commit.setOnClickListener((v) -> {
                    if (finalNewFare.startsWith("-")) {
                        ToastUtils.show("新票价计算错误，请开具纸质客运记录办理");
                    } else {
                        if (listener != null) {
                                    listener.recordAndTuicha("换座退差(线上退差)");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            btn_commit.setVisibility(View.GONE);
        }
        // Set after the try block so cancel works even when formatting failed.
        btn_cancel.setOnClickListener((v) -> this.dismiss());
    }
}
