/*
 * Shows one row per entity with its name and up to four phone numbers in two groups of two, and
 * turns a tap on a non-empty number into a Message for BaseActivity.mHandler. getView binds each
 * row, tags every text view with the row position and sets the adapter itself as click listener
 * only where a number is present. onClick reads that tag back to find the entity, takes the number
 * from the tapped view's text and picks the group label from the view id. It then sends name,
 * phone and tel_type with what set to 100. The list passed in is stored by reference, so later
 * changes to it show on the next refresh.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;

import java.util.ArrayList;
import java.util.List;

public class BaoJingTelItemAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private List<BaojingTelEntity> list;

    public BaoJingTelItemAdapter(Context context, List<BaojingTelEntity> list){
        this.context=context;
        // A null list is replaced by an empty one, so list is never null in the later methods.
        if(list!=null){
            this.list=list;
        }else {
            this.list=new ArrayList<>();
        }

    }

    @Override
    public int getCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the entity; onClick reads entities from list
        // directly.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BaojingTelEntity baojingTelEntity=list.get(position);
        if (convertView == null ) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bao_jing_tel_child, null);
            holder.name_tv=convertView.findViewById(R.id.name_tv);
            holder.ludian_tv1=convertView.findViewById(R.id.ludian_tv1);
            holder.ludian_tv2=convertView.findViewById(R.id.ludian_tv2);
            holder.shidian_tv1=convertView.findViewById(R.id.shidian_tv1);
            holder.shidian_tv2=convertView.findViewById(R.id.shidian_tv2);
            holder.ll_1=convertView.findViewById(R.id.ll_1);
            holder.ll_2=convertView.findViewById(R.id.ll_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tags are reset on every bind because a recycled view keeps the tag of the row it last
        // showed; onClick turns this tag back into the index into list.
        holder.name_tv.setTag(position);
        holder.ludian_tv1.setTag(position);
        holder.ludian_tv2.setTag(position);
        holder.shidian_tv1.setTag(position);
        holder.shidian_tv2.setTag(position);
        try {
            String ludian_no1=baojingTelEntity.getLuDian01();
            String ludian_no2=baojingTelEntity.getLuDian02();
            String shidian_no1=baojingTelEntity.getShiDian01();
            String shidian_no2=baojingTelEntity.getShiDian02();
            holder.name_tv.setText(baojingTelEntity.getName());
            holder.ludian_tv1.setText(ludian_no1);
            holder.ludian_tv2.setText(ludian_no2);
            holder.shidian_tv1.setText(shidian_no1);
            holder.shidian_tv2.setText(shidian_no2);
            // Listeners are cleared for empty numbers so that a recycled view does not keep the
            // listener from an earlier row, which would let a blank field send a message.
            if(isStrNotEmpty(ludian_no1)){
                holder.ludian_tv1.setOnClickListener(this);
            }else {
                holder.ludian_tv1.setOnClickListener(null);
            }
            if(isStrNotEmpty(ludian_no2)){
                holder.ludian_tv2.setOnClickListener(this);
            }else {
                holder.ludian_tv2.setOnClickListener(null);
            }
            if(isStrNotEmpty(shidian_no1)){
                holder.shidian_tv1.setOnClickListener(this);
            }else {
                holder.shidian_tv1.setOnClickListener(null);
            }
            if(isStrNotEmpty(shidian_no2)){
                holder.shidian_tv2.setOnClickListener(this);
            }else {
                holder.shidian_tv2.setOnClickListener(null);
            }
            // A group's row is hidden only when both its numbers are null or empty; for example,
            // an entity with only ShiDian02 set hides ll_1 and shows ll_2.
            if(!isStrNotEmpty(ludian_no1)&&!isStrNotEmpty(ludian_no2)){
                holder.ll_1.setVisibility(View.GONE);
            }else {
                holder.ll_1.setVisibility(View.VISIBLE);
            }
            if(!isStrNotEmpty(shidian_no1)&&!isStrNotEmpty(shidian_no2)){
                holder.ll_2.setVisibility(View.GONE);
            }else {
                holder.ll_2.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
    /**
     * True only for a non-null string with length of at least one, so a string of spaces counts as
     * not empty.
     */
    public boolean isStrNotEmpty(String strInfo){
        if(strInfo!=null&&strInfo.length()>0){
            return  true;
        }else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag set in getView gives the row index; a missing tag or an index past the end
            // of list throws, is caught below, and no message is sent.
            int i=Integer.parseInt(v.getTag().toString());
            String phoneNum=((TextView)v).getText().toString();
            String name=list.get(i).getName();//名字
            String type="";
            // getView registers only the four number views, so type becomes one of the two labels;
            // any other id would leave it empty.
            switch (v.getId()){
                case R.id.ludian_tv1:
                case R.id.ludian_tv2:
                    type="路电";
                    break;
                case R.id.shidian_tv1:
                case R.id.shidian_tv2:
                    type="市电";
                    break;
            }
            // what is set to 100 and the three strings go under the keys name, phone and tel_type;
            // mHandler is read as a static field of BaseActivity, so every tap goes to that one
            // handler.
            Message message=new Message();
            Bundle bundle=new Bundle();
            bundle.putString("name",name);
            bundle.putString("phone",phoneNum);
            bundle.putString("tel_type",type);
            message.setData(bundle);
            message.what=100;
            BaseActivity.mHandler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private class ViewHolder {
        TextView name_tv,ludian_tv1,ludian_tv2,shidian_tv1,shidian_tv2;
        LinearLayout ll_1,ll_2;
    }
}
