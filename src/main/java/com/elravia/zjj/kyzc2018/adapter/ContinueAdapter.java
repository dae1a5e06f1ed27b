/*
 * Shows one card per passenger ticket in a RecyclerView. A ticket on the current user's train and
 * start date gets full details, and any other ticket gets a short notice with its train code and
 * date. setData replaces the list and redraws. onBindViewHolder compares each bean with the User
 * given to the constructor. PsrHolder gets its view fields from ButterKnife when it is created.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContinueAdapter extends RecyclerView.Adapter<ContinueAdapter.PsrHolder> {
    /**
     * Starts as an empty list so getItemCount works before setData. getItemCount calls size with
     * no null check, so setData must not receive null.
     */
    private List<ZcPsrBean> mDatas = new ArrayList<>();
    private Context mContext;
    private User mUser;

    public ContinueAdapter(Context mContext, User mUser) {
        this.mContext = mContext;
        this.mUser = mUser;
    }

    public void setData(List<ZcPsrBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PsrHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ticket_info_item, viewGroup, false);
        return new PsrHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PsrHolder psrHolder, int i) {
        if (mDatas == null || mDatas.isEmpty()) return;
        ZcPsrBean psrBean = mDatas.get(i);
        // A ticket matches when the first ten characters of the two train numbers are equal and
        // the start dates are equal. Both train numbers must have at least ten characters or
        // substring throws.
        if (TextUtils.equals(psrBean.getTrainNo().substring(0, 10), mUser.getTrainNo().substring(0, 10))
                && TextUtils.equals(psrBean.getStartDate(), mUser.getStartDate())) {
            // Both panels are switched in each branch because holders are recycled, and a holder
            // may still show the other panel from an earlier item.
            psrHolder.ticket_item_content.setVisibility(View.VISIBLE);
            psrHolder.no_ticket.setVisibility(View.GONE);
            psrHolder.tv_traincode.setText(psrBean.getBoardTrainCode());
            String eticketno = psrBean.getEticketNO();
            if (!TextUtils.isEmpty(eticketno) && eticketno.length() == 25) {
                // A 25-character e-ticket number is cut to seven characters, indices 14 to 20,
                // since 25-11 is 14 and 25-4 is 21 exclusive. Numbers of any other length are
                // shown whole.
                eticketno = eticketno.substring(eticketno.length() - 11, eticketno.length() - 4);
            }
            psrHolder.tv_eticketno.setText(eticketno);
            psrHolder.tv_to.setText(psrBean.getToStationName());
            String idno = psrBean.getIDNumber();
            // An ID of 18 or more characters keeps its first ten and its tail from index 14, with
            // indices 10 to 13 shown as "****", so 18 characters stay 18. Shorter IDs are shown
            // whole, and a null ID throws.
            if (idno.length() > 17) {
                idno = idno.substring(0, 10) + "****" + idno.substring(14);
            }
            psrHolder.tv_idno.setText(idno);
            psrHolder.tv_coach.setText(StaticCode.formatCoachNo(psrBean.getCoachNo(), false));
            psrHolder.tv_name.setText(psrBean.getIDName());
            psrHolder.tv_seat.setText(TrainUtil.fixSeatNo(psrBean.getSeatNo(), psrBean.getSeatTypeCode()));
            psrHolder.tv_seattype.setText(StaticCode.getSeatPrintName(psrBean.getSeatTypeCode()));
            psrHolder.tv_fromStation.setText(psrBean.getFromStationName());
            Date date = null;
            try {
                // A date that fails to parse as yyyyMMdd is only logged; date stays null and the
                // field shows blank.
                date = TicketBean.stringToDate(psrBean.getTrainDate(), "yyyyMMdd");
            } catch (Exception e) {
                Log.e("TicketBean", "initView: 时间转换异常");
            }
            // A train date of 20180315 is shown as "03月15日".
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            psrHolder.tv_traindate.setText(date != null ? sdf.format(date) : "");
            // The ticket type code must be a numeric string, or Integer.valueOf throws and the
            // bind fails.
            psrHolder.tv_tickettype.setText(StaticCode.getTicketTypeNameById(Integer.valueOf(psrBean.getTicketTypeCode())));
            psrHolder.tv_idtype.setText(StaticCode.getPaperDisplayNameById(psrBean.getIDType()));
            String times = "";
            // The start time is read as HHmm, so "0930" becomes "09:30". An empty value or one
            // shorter than four characters shows blank.
            if (!TextUtils.isEmpty(psrBean.getStartTime()) && psrBean.getStartTime().length() >= 4) {
                times = psrBean.getStartTime().substring(0, 2) + ":" + psrBean.getStartTime().substring(2, 4);
            }
            psrHolder.tv_traindate_time.setText(times);
        } else {
            psrHolder.ticket_item_content.setVisibility(View.GONE);
            psrHolder.no_ticket.setVisibility(View.VISIBLE);
            psrHolder.ticket_item_msg.setText("非本列车车票");
            psrHolder.tv_item_id.setText(psrBean.getBoardTrainCode());
            psrHolder.tv_item_date.setText("日期: " + psrBean.getStartDate());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and cleared only through the
     * matching binding's unbind.
     */
    static class PsrHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_traincode)
        TextView tv_traincode;
        @BindView(R.id.tv_to)
        TextView tv_to;
        @BindView(R.id.tv_coach)
        TextView tv_coach;
        @BindView(R.id.tv_seat)
        TextView tv_seat;
        @BindView(R.id.tv_from)
        TextView tv_fromStation;
        @BindView(R.id.tv_idno)
        TextView tv_idno;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_idtype)
        TextView tv_idtype;
        @BindView(R.id.tv_traindate)
        TextView tv_traindate;
        @BindView(R.id.tv_seattype)
        TextView tv_seattype;
        @BindView(R.id.tv_tickettype)
        TextView tv_tickettype;
        @BindView(R.id.tv_traindate_time)
        TextView tv_traindate_time;
        @BindView(R.id.tv_eticketno)
        TextView tv_eticketno;

        @BindView(R.id.no_ticket)
        LinearLayout no_ticket;// 非本次乘车
        @BindView(R.id.ticket_item_msg)
        TextView ticket_item_msg;// 上车提示
        @BindView(R.id.tv_item_id)
        TextView tv_item_id;// 车次
        @BindView(R.id.tv_item_date)
        TextView tv_item_date;// 日期
        @BindView(R.id.ticket_item_content)
        LinearLayout ticket_item_content;// 上车body


        public PsrHolder(@NonNull View itemView) {
            super(itemView);
            // This must run before onBindViewHolder reads any field, and the constructor
            // guarantees that.
            ButterKnife.bind(this, itemView);
        }
    }
}
