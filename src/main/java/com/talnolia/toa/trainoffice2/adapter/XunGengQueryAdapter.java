/*
 * Binds a list of LCXunGengEntity records to rows of xungeng_query_item, showing a running row
 * number and five text fields per record. setList stores the caller's list and triggers a redraw;
 * with no list set, getCount reports zero. Rows are recycled through a holder kept in the view
 * tag. Any exception while filling a row is printed, and the row is returned as it stood.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.LCXunGengEntity;

import java.util.List;

/**
 * 内容生成Adapter
 */

public class XunGengQueryAdapter extends BaseAdapter {

    Context context;
    List <LCXunGengEntity> list;
    public XunGengQueryAdapter(Context context){
        this.context=context;
    }
    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to it show on the next
     * redraw.
     */
    public void setList(List<LCXunGengEntity> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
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
        try{
            XunGengHolder holder;
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.xungeng_query_item,parent,false);
                holder=new XunGengHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(XunGengHolder)convertView.getTag();
            }
            // A null record throws on getCheci, which is caught below; the row then keeps the
            // number just set and the other texts from its previous binding.
            LCXunGengEntity entity=list.get(position);
            // The number column comes from the position, not from the record: position 0 shows
            // "1", position 9 shows "10".
            holder.num.setText(""+(position+1));
            holder.checi.setText(entity.getCheci());
            holder.date.setText(entity.getDate());
            holder.time.setText(entity.getTime());
            holder.uuid.setText(entity.getUuid());
            holder.local.setText(entity.getLocal());
        }catch(Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    class XunGengHolder {
        TextView num,checi,date,time,uuid,local;
        public XunGengHolder(View convertView){
            num=(TextView)convertView.findViewById(R.id.xungeng_item_num);
            checi=(TextView)convertView.findViewById(R.id.xungeng_item_checi);
            date=(TextView)convertView.findViewById(R.id.xungeng_item_date);
            time=(TextView)convertView.findViewById(R.id.xungeng_item_time);
            local=(TextView)convertView.findViewById(R.id.xungeng_item_local);
            uuid=(TextView)convertView.findViewById(R.id.xungeng_item_uuid);
        }
    }
}
