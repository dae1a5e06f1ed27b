/*
 * Binds a list of e-ticket passenger records into RecyclerView rows, all built from one item
 * layout. The list can hold either of two bean kinds. The mode passed to updateData decides which
 * kind onBindViewHolder casts each element to and which getters fill the eleven text views cached
 * by ViewHolder. Seat, coach, ticket type and status values become display text through StaticCode
 * and TrainUtil, and train dates are reformatted by getStr8Date.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ServerPsrBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.List;

public class ServerPsrAdapter extends RecyclerView.Adapter<ServerPsrAdapter.ViewHolder> {

    /**
     * Elements are cast to ZcPsrBean when type is 1 and to ServerPsrBean otherwise, so every
     * element must match the current mode or binding throws ClassCastException.
     */
    private List<Object> mData;

    public ServerPsrAdapter(List<Object> data) {
        mData = data;
    }

    /**
     * Picks the bean kind and field mapping used in onBindViewHolder; the constructor leaves it at
     * 0, which takes the ServerPsrBean branch.
     */
    private int type = 0;

    /**
     * Replaces the list and the mode together. notifyDataSetChanged only asks RecyclerView to
     * rebind on its next layout pass, so assigning type right after it still takes effect before
     * rows are bound again.
     */
    public void updateData(List<Object> data, int type) {
        mData = data;
        notifyDataSetChanged();
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout whatever the bean kind, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_eticket_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData.size() <= 0) {
            return;
        }
        // Mode 1, where the list holds ZcPsrBean records. Here the status code is turned into a
        // printable name through StaticCode, while the other branch shows the status text as
        // received.
        if (type == 1) {
            ZcPsrBean psrbean = (ZcPsrBean) mData.get(position);
            LogUtil.d("test", psrbean.toString());

            String orderId = psrbean.getOrderId();
            SpannableString sp = new SpannableString(orderId);
            // The bold span runs from index 0 to the order id's length, so the whole id is bold.
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, orderId.length(), 0);
            holder.eticket_item_orderid_tv.setText(sp);

            // Holders are reused between rows, so the batch field is cleared explicitly. Without
            // this, a holder last bound in the other mode would keep its old batch text.
            holder.eticket_item_batch_no_tv.setText("");

            String statusCode = StaticCode.getEticketStatePrintName(psrbean.getTicketState());
            holder.eticket_item_status_code_tv.setText(statusCode);
            holder.eticket_item_train_date_tv.setText(getStr8Date(psrbean.getTrainDate()));
            holder.eticket_item_fromStation_tv.setText(psrbean.getFromStationName());
            holder.eticket_item_toStation_tv.setText(psrbean.getToStationName());
            holder.eticket_item_trainCode_tv.setText(psrbean.getBoardTrainCode());
            holder.eticket_item_seattype_tv.setText(StaticCode.getSeatNameById(psrbean.getSeatTypeCode()));
            holder.eticket_item_coachNo_tv.setText(StaticCode.formatCoachNo(psrbean.getCoachNo(),true));
            // The seat number is formatted according to the seat type code, so both values are
            // passed.
            holder.eticket_item_seatNo_tv.setText(TrainUtil.fixSeatNo(psrbean.getSeatNo(),psrbean.getSeatTypeCode()));
            // The ticket type code arrives as a string and is parsed to int for the lookup; a
            // non-numeric or null code throws NumberFormatException.
            holder.eticket_item_ticketType_tv.setText(StaticCode.getTicketTypeNameById(Integer.parseInt(psrbean.getTicketTypeCode())));

        } else {
            ServerPsrBean bean = (ServerPsrBean) mData.get(position);

            String orderId = bean.getOrder_no();
            SpannableString sp = new SpannableString(orderId);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.getOrder_no().length(), 0);
            holder.eticket_item_orderid_tv.setText(sp);

            // Only this mode shows a batch number, placed after a fixed label.
            holder.eticket_item_batch_no_tv.setText("批次号:" + bean.getBatch_no());

            String statusCode = bean.getStatus_code();
            holder.eticket_item_status_code_tv.setText(statusCode);
            holder.eticket_item_train_date_tv.setText(getStr8Date(bean.getTrain_date()));
            holder.eticket_item_fromStation_tv.setText(bean.getFrom_station_name());
            holder.eticket_item_toStation_tv.setText(bean.getTo_station_name());
            holder.eticket_item_trainCode_tv.setText(bean.getTrain_code());
            holder.eticket_item_seattype_tv.setText(StaticCode.getSeatNameById(bean.getSeat_type()));
            holder.eticket_item_coachNo_tv.setText(StaticCode.formatCoachNo(bean.getCoach_no(),true));
            holder.eticket_item_seatNo_tv.setText(TrainUtil.fixSeatNo(bean.getSeat_no(), bean.getSeat_type()));
            holder.eticket_item_ticketType_tv.setText(StaticCode.getTicketTypeNameById(Integer.parseInt(bean.getTicket_type())));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called for it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Reformats an eight-character yyyyMMdd string as yyyy-MM-dd by slicing indexes 0–4, 4–6 and
     * 6–8. A string of any other length is returned unchanged, and a null argument throws
     * NullPointerException from length().
     */
    public String getStr8Date(String string) {
        int p = string.length();
        if (p == 8) {
            return string.substring(0, 4) + "-" + string.substring(4, 6) + "-" + string.substring(6, 8);
        } else {
            return string;
        }
    }

    /**
     * Looks up the eleven text views once per inflated row, so onBindViewHolder can refill them
     * without calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView eticket_item_orderid_tv;
        TextView eticket_item_batch_no_tv;
        TextView eticket_item_status_code_tv;
        TextView eticket_item_train_date_tv;
        TextView eticket_item_fromStation_tv;
        TextView eticket_item_toStation_tv;
        TextView eticket_item_trainCode_tv;
        TextView eticket_item_seattype_tv;
        TextView eticket_item_coachNo_tv;
        TextView eticket_item_seatNo_tv;
        TextView eticket_item_ticketType_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            eticket_item_orderid_tv = (TextView) itemView.findViewById(R.id.eticket_item_orderid_tv);
            eticket_item_batch_no_tv = (TextView) itemView.findViewById(R.id.eticket_item_batch_no_tv);
            eticket_item_status_code_tv = (TextView) itemView
                    .findViewById(R.id.eticket_item_status_code_tv);
            eticket_item_train_date_tv = (TextView) itemView
                    .findViewById(R.id.eticket_item_train_date_tv);
            eticket_item_fromStation_tv = (TextView) itemView
                    .findViewById(R.id.eticket_item_fromStation_tv);
            eticket_item_toStation_tv = (TextView) itemView.findViewById(R.id.eticket_item_toStation_tv);
            eticket_item_trainCode_tv = (TextView) itemView.findViewById(R.id.eticket_item_trainCode_tv);
            eticket_item_seattype_tv = (TextView) itemView
                    .findViewById(R.id.eticket_item_seattype_tv);
            eticket_item_coachNo_tv = (TextView) itemView.findViewById(R.id.eticket_item_coachNo_tv);
            eticket_item_seatNo_tv = (TextView) itemView.findViewById(R.id.eticket_item_seatNo_tv);
            eticket_item_ticketType_tv = (TextView) itemView
                    .findViewById(R.id.eticket_item_ticketType_tv);

        }
    }
}
