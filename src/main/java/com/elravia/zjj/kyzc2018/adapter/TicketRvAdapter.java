/*
 * Binds a list of TicketBean rows into the ticket_info_item layout without registration buttons.
 * Each row's full train number is compared with the one stored in PreferenceUtils. A match fills
 * the ticket panel, showing the ID number with a middle section replaced by asterisks. Any other
 * row, including a null element, shows only the mismatch panel. setDatas replaces the list and the
 * type string and triggers a redraw.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.List;

public class TicketRvAdapter extends RecyclerView.Adapter<TicketRvAdapter.VH>{
    private List<TicketBean> mDatas;
    private String type;

    /**
     * The list must not be null, since getItemCount and onBindViewHolder use it without a check.
     */
    public TicketRvAdapter(List<TicketBean> datas,String type) {
        this.mDatas = datas;
        this.type = type;
    }

    public void setDatas(List<TicketBean> datas,String type) {
        this.mDatas = datas;
        notifyDataSetChanged();
        this.type = type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        TicketBean ticketBean = mDatas.get(position);
        // The whole train number must equal the stored one; there is no prefix match or date check
        // here. A non-null bean must return a non-null train number, or equals throws
        // NullPointerException.
        if(ticketBean!=null&&ticketBean.getTrainNo().equals(PreferenceUtils.getInstance().getTrainNo())){
            holder.ticket_item_content.setVisibility(View.VISIBLE);
            holder.no_ticket.setVisibility(View.GONE);
            holder.tv_coach.setText(ticketBean.getCoachNo());
            holder.tv_eticketno.setText(ticketBean.getEticketNo());
            holder.tv_traincode.setText(ticketBean.getTrainCode());
            holder.tv_toStation.setText(ticketBean.getToStation());
            holder.tv_fromStation.setText(ticketBean.getFromStation());
            holder.tv_seat.setText(ticketBean.getSeatNo());
            holder.tv_seattype.setText(ticketBean.getSeatType());
            String   idNo = ticketBean.getIdNo();
            // IDs longer than 17 characters keep the first 10 characters and everything from index
            // 14 on, with characters 10 to 13 replaced by "****". For example, an 18-character ID
            // gives 10 + 4 + 4 = 18 characters. Shorter IDs are shown unchanged, and a null ID
            // throws here.
            if(idNo.length()>17){
                idNo = idNo.substring(0,10)+"****"+idNo.substring(14);
            }
            holder.tv_seat.setText(ticketBean.getSeatNo());
            holder.tv_name.setText(ticketBean.getIdName());
            holder.tv_idtype.setText(ticketBean.getIdType());
            holder.tv_traindate.setText(ticketBean.getTrainDate());
            holder.tv_traindate_time.setText(ticketBean.getStartTime());
            holder.tv_tickettype.setText(ticketBean.getTicketType());
            holder.tv_idno.setText(idNo);
        } else {
            holder.ticket_item_content.setVisibility(View.GONE);
            holder.no_ticket.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up only the views this adapter fills; the check-button views in the shared layout are
     * not bound.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView tv_idno;
        TextView tv_traincode;//车次
        TextView tv_fromStation;
        TextView tv_toStation;
        TextView  tv_traindate;
        TextView  tv_traindate_time;
        TextView  tv_coach;
        TextView  tv_seat;
        TextView  tv_name;
        TextView  tv_seattype;
        TextView  tv_idtype;
        TextView  tv_tickettype;
        TextView  tv_eticketno;
        TextView tv_item_date;
        TextView tv_item_id;
        TextView ticket_item_msg;
        LinearLayout no_ticket;
        LinearLayout ticket_item_content;
        public VH(View itemView) {
            super(itemView);
            tv_idno = itemView.findViewById(R.id.tv_idno);
            tv_traincode = itemView.findViewById(R.id.tv_traincode);
            tv_fromStation = itemView.findViewById(R.id.tv_from);
            tv_toStation = itemView.findViewById(R.id.tv_to);
            tv_traindate = itemView.findViewById(R.id.tv_traindate);
            tv_traindate_time = itemView.findViewById(R.id.tv_traindate_time);
            tv_coach = itemView.findViewById(R.id.tv_coach);
            tv_seat = itemView.findViewById(R.id.tv_seat);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_seattype = itemView.findViewById(R.id.tv_seattype);
            tv_idtype = itemView.findViewById(R.id.tv_idtype);
            tv_tickettype = itemView.findViewById(R.id.tv_tickettype);
            tv_idtype = itemView.findViewById(R.id.tv_idtype);
            tv_eticketno = itemView.findViewById(R.id.tv_eticketno);
            tv_item_date = itemView.findViewById(R.id.tv_item_date);
            tv_item_id = itemView.findViewById(R.id.tv_item_id);
            ticket_item_msg = itemView.findViewById(R.id.ticket_item_msg);
            no_ticket = itemView.findViewById(R.id.no_ticket);
            ticket_item_content = itemView.findViewById(R.id.ticket_item_content);
        }
    }
}
