/*
 * Lists passenger ticket records in a ListView-style adapter, one ZcPsrBean per row. Each row
 * shows train, route, coach and seat, travel date, name, ID number through
 * DataUtil.getIdNoSecurity, ticket state, ticket type and seat class. setData copies the records
 * into the adapter's own list and refreshes, and getView reuses rows through a ViewHolder held in
 * the view's tag. Codes for state, ticket type and seat class are turned into names through
 * StaticCode.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PsrInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
     * alter the rows.
     */
    private List<ZcPsrBean> list=new ArrayList<>();
    Date date;
    public PsrInfoAdapter(Context context) {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    //添加list
    public void setData(List<ZcPsrBean> data){
        // A null argument is ignored and the current rows stay; an empty list clears them.
        if (data!=null){
            list.clear();
            list.addAll(data);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            //条目布局
            convertView=layoutInflater.inflate(R.layout.group_item_view,null);
            //获取控件
            viewHolder=new ViewHolder();
            // The tag holds the same holder object that the lookups below fill in, so the order of
            // these steps does not matter.
            convertView.setTag(viewHolder);
            viewHolder.tvTrains=convertView.findViewById(R.id.tv_trains);
            viewHolder.tvStart=convertView.findViewById(R.id.tv_start);
            viewHolder.tvEnd=convertView.findViewById(R.id.tv_end);
            viewHolder.tvCarriage=convertView.findViewById(R.id.tv_carriage);
            viewHolder.tvYear=convertView.findViewById(R.id.tv_year);
            viewHolder.tvTime=convertView.findViewById(R.id.tv_time);
            viewHolder.tvName=convertView.findViewById(R.id.tv_name);
            viewHolder.tvCard=convertView.findViewById(R.id.tv_card);
            viewHolder.tvSeat=convertView.findViewById(R.id.tv_seat);
            viewHolder.tvMoney=convertView.findViewById(R.id.tv_money);
            viewHolder.tvTicketType=convertView.findViewById(R.id.tv_ticketType);
            viewHolder.tvPsrState=convertView.findViewById(R.id.tv_psrState);

        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Visibility is set on each bind rather than once, so a recycled row always shows the
        // state text.
        viewHolder.tvPsrState.setVisibility(View.VISIBLE);
        viewHolder.tvTrains.setText(list.get(position).getBoardTrainCode());//设置列车数据
        viewHolder.tvStart.setText(list.get(position).getFromStationName()+"——");//开始
        viewHolder.tvEnd.setText(list.get(position).getToStationName());//结束
        // Coach number, then 车, then the seat label that TrainUtil.fixSeatNo builds from the seat
        // number and seat type code.
        viewHolder.tvCarriage.setText(list.get(position).getCoachNo()+"车"+
                TrainUtil.fixSeatNo(list.get(position).getSeatNo(), list.get(position).getSeatTypeCode()));//车厢数据
        String str = TimeUtils.getFormatDate0(list.get(position).getTrainDate());
        viewHolder.tvYear.setText(str);//时间
        viewHolder.tvName.setText(list.get(position).getIDName());//姓名
        viewHolder.tvPsrState.setText(StaticCode.getEticketStatePrintName(list.get(position).getTicketState()));
        // The ticket type code is a string parsed with Integer.valueOf; a non-numeric code throws
        // NumberFormatException.
        viewHolder.tvTicketType.setText(StaticCode.getTicketTypeNameById(Integer.valueOf(list.get(position).getTicketTypeCode())));
        viewHolder.tvCard.setText(DataUtil.getIdNoSecurity(list.get(position).getIDNumber()));//身份证
        viewHolder.tvSeat.setText(StaticCode.getSeatNameById(list.get(position).getSeatTypeCode()));
        return convertView;
    }
    /**
     * Parses yyyy-MM-dd text into a Date and also keeps it in the date field. On any parse failure
     * it prints the stack trace and returns null, and the field keeps its previous value.
     */
    public Date getDate(String time){
        try {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");//时间格式
            date=simpleDateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }

        return date;
    }
    /**
     * Caches the row's text views; it is the tag of each inflated group_item_view row.
     */
    static class ViewHolder{
        TextView tvTrains;//列车
        TextView tvStart;//开始
        TextView tvEnd;//结束
        TextView tvCarriage;//车厢
        TextView tvTime;//时间
        TextView tvName;//姓名
        TextView tvCard;//身份证号
        TextView tvSeat;//座位类型
        TextView tvMoney;//票价
        TextView tvYear;
        TextView tvTicketType;
        TextView tvPsrState;
    }
}
