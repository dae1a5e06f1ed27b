/*
 * Feeds a list widget with rows that each show one CWRZTrainInfoEntity, using the
 * cwrz_train_info_item layout in read-only form. The adapter keeps a reference to the list it was
 * given. getCount, getItem and getView all read that same list, and setList swaps it and asks
 * attached views to redraw. getView inflates a row only when no recycled view is offered, caches
 * the row's child views in a ViewHolder stored as the view tag, then copies the entity's fields
 * into them.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;

import java.util.List;

public class CWRZTrainAdapter_2 extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up on the next redraw; may
     * be null, which getCount treats as empty.
     */
    private List<CWRZTrainInfoEntity> list;
    private Context context;

    public CWRZTrainAdapter_2(List<CWRZTrainInfoEntity> list, Context context){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built before data arrives shows an empty
        // list instead of failing.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    public void setList(List<CWRZTrainInfoEntity> list){
        // Passing null keeps the current list, but the redraw request is still sent.
        if(list!=null){
            this.list=list;
        }
        this.notifyDataSetChanged();
    }
    public List<CWRZTrainInfoEntity> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            // Inflation and the findViewById lookups run only for new rows; recycled rows reuse
            // the holder saved in their tag.
            if(convertView==null){
                viewHolder =new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_info_item, null);
                viewHolder.edt_checi =  convertView.findViewById(R.id.edt_checi);
                viewHolder.edt_s_station = convertView.findViewById(R.id.edt_s_station);
                viewHolder.edt_e_station = convertView.findViewById(R.id.edt_e_station);
                viewHolder.edt_c_station = convertView.findViewById(R.id.edt_c_station);
                viewHolder.edt_t_station = convertView.findViewById(R.id.edt_t_station);
                viewHolder.txt_sdate = convertView.findViewById(R.id.txt_sdate);
                viewHolder.txt_edate = convertView.findViewById(R.id.txt_edate);
                viewHolder.txt_stime = convertView.findViewById(R.id.txt_stime);
                viewHolder.txt_etime = convertView.findViewById(R.id.txt_etime);
                viewHolder.txt_bianzu = convertView.findViewById(R.id.txt_bianzu);
                viewHolder.edt_yx_time = convertView.findViewById(R.id.edt_yx_time);
                viewHolder.edt_yx_licheng = convertView.findViewById(R.id.edt_yx_licheng);
                viewHolder.edt_linke = convertView.findViewById(R.id.edt_linke);
                viewHolder.ll_left = convertView.findViewById(R.id.ll_left);
                viewHolder.ll_next = convertView.findViewById(R.id.ll_next);
                // Storing the holder on the view is what lets the else branch recover it when this
                // view is recycled.
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Binding has its own try so that an error while reading the entity still returns the
            // inflated or recycled row instead of null.
            try {
                CWRZTrainInfoEntity trainInfo = list.get(position);
                viewHolder.edt_checi.setText(trainInfo.getTrain());
                viewHolder.edt_s_station.setText(trainInfo.getSfzhan());
                viewHolder.edt_e_station.setText(trainInfo.getZdzhan());
                viewHolder.edt_c_station.setText(trainInfo.getCczhan());
                viewHolder.edt_t_station.setText(trainInfo.getTczhan());
                viewHolder.txt_sdate.setText(trainInfo.getCcdate());
                viewHolder.txt_edate.setText(trainInfo.getTcdate());
                viewHolder.txt_stime.setText(trainInfo.getCctime());
                viewHolder.txt_etime.setText(trainInfo.getTctime());
                viewHolder.txt_bianzu.setText(trainInfo.getBianzu());
                viewHolder.edt_yx_time.setText(trainInfo.getYX_Times());
                viewHolder.edt_yx_licheng.setText(trainInfo.getYX_LiCheng());
                // Only the exact string "1" selects the first label; null, empty or any other
                // status gets the second.
                if("1".equals(trainInfo.getLK_Status())){
                    viewHolder.edt_linke.setText("是");
                }else{
                    viewHolder.edt_linke.setText("否");
                }
                // The next button is hidden on every bind, so rows from this adapter never offer
                // it.
                viewHolder.ll_next.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Keeps direct references to the row's child views so each rebind skips the findViewById
     * searches.
     */
    private class ViewHolder {
        LinearLayout ll_left;
        TextView edt_checi;
        TextView edt_s_station;
        TextView edt_e_station;
        TextView edt_c_station;
        TextView edt_t_station;
        TextView txt_sdate;
        TextView txt_edate;
        TextView txt_stime;
        TextView txt_etime;
        TextView txt_bianzu;
        TextView edt_yx_time;
        TextView edt_yx_licheng;
        TextView edt_linke;
        LinearLayout ll_next;
    }

}
