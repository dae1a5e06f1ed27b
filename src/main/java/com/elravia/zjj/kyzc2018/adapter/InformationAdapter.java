/*
 * Feeds a ListView-style widget with ticket order rows. setData copies the given orders into the
 * adapter's own list and triggers a redraw, and getView fills one recycled row per order. getView
 * inflates the row layout only when no recycled view is passed in, and caches the row's text views
 * in a ViewHolder stored as the view's tag, so later calls skip the lookups. Before display, the
 * train date is reformatted through TimeUtils and the ID number is partly masked. getDate is a
 * standalone parser that writes its result into a shared field as well as returning it.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.domain.TicketOrderInfo;
import com.elravia.zjj.kyzc2018.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InformationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter: setData copies into it rather than keeping the caller's list, so later
     * changes to that list do not reach the display until setData is called again.
     */
    private List<TicketOrderInfo> list = new ArrayList<>();
    public InformationAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and leaves the current rows and display unchanged; an empty list
     * clears all rows.
     */
    public void setData(List<TicketOrderInfo> ticketOrderInfos){
        if(ticketOrderInfos != null){
            list.clear();
            list.addAll(ticketOrderInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder= null;
        // A fresh row is inflated and tagged with its holder only once; the else branch reads this
        // tag back, so the two branches must stay in step.
        if (convertView == null){
            convertView=layoutInflater.inflate(R.layout.group_item_view,null);
            viewHolder=new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.tvTrains=(TextView) convertView.findViewById(R.id.tv_trains);
            viewHolder.tvStart=(TextView)convertView.findViewById(R.id.tv_start);
            viewHolder.tvEnd=(TextView)convertView.findViewById(R.id.tv_end);
            viewHolder.tvCarriage=(TextView)convertView.findViewById(R.id.tv_carriage);
            viewHolder.tvYear=(TextView)convertView.findViewById(R.id.tv_year);
            viewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tvName=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tvCard=(TextView)convertView.findViewById(R.id.tv_card);
            viewHolder.tvSeat=(TextView)convertView.findViewById(R.id.tv_seat);
            viewHolder.tvMoney=(TextView)convertView.findViewById(R.id.tv_money);
            viewHolder.tvTicketType = (TextView) convertView.findViewById(R.id.tv_ticketType);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTrains.setText(list.get(position).getTrainCode());
        viewHolder.tvStart.setText(list.get(position).getFrom_station_name() + "——");
        viewHolder.tvEnd.setText(list.get(position).getTo_station_name());
        // Coach and seat are joined with the character 车 between them, so coach "05" and seat
        // "12A" give "05车12A".
        viewHolder.tvCarriage.setText(list.get(position).getCoach_no_name()+"车"+list.get(position).getSeat_no_name());
        String strData = list.get(position).getTrainDate();
        String riqi = TimeUtils.getFormatDate0(strData);
        viewHolder.tvYear.setText(riqi);
        viewHolder.tvName.setText(list.get(position).getName());
        viewHolder.tvTicketType.setText(list.get(position).getTicket_type_name());
        String idcard = list.get(position).getId_no();
        // IDs longer than 14 characters keep the first 10 characters and everything from index 14
        // on, with four asterisks replacing indexes 10 to 13. An 18-character value thus shows 10
        // characters, then ****, then its last 4. Shorter values are only trimmed. The value must
        // not be null.
        if(idcard.length() > 14){
            idcard = idcard.substring(0,10) + "****" +idcard.substring(14);
        }else{
            idcard = idcard.trim();
        }
        viewHolder.tvCard.setText(idcard);
        viewHolder.tvSeat.setText(list.get(position).getSeat_type_name());
        return convertView;
    }
    static class ViewHolder{
        TextView tvTrains;//车次
        TextView tvStart;//起点
        TextView tvEnd;//终点
        TextView tvCarriage;//车厢
        TextView tvYear;//日期
        TextView tvTime;//时间
        TextView tvName;//姓名
        TextView tvCard;//身份证号
        TextView tvSeat;//席别
        TextView tvMoney;//订单价
        TextView tvTicketType;//票种
    }
    Date date;
    /**
     * Parses a yyyy-MM-dd string. On a parse failure the stack trace is printed and null is
     * returned, and the date field keeps whatever it held before.
     */
    public Date getDate(String eightDate){

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(eightDate);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
