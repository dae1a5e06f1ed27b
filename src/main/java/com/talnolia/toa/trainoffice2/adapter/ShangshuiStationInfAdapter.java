/*
 * Shows water-loading stations, one row per ShangShuiStationInfEntity, with the station name, a
 * line of planned and actual amounts, and a name. All three texts are green when the entity is
 * marked uploaded and red otherwise. The list starts empty unless the constructor receives a
 * non-empty list, and setList later swaps or clears it before a redraw.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;

import java.util.ArrayList;
import java.util.List;

public class ShangshuiStationInfAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so a null or empty constructor argument still yields zero rows.
     */
    private List<ShangShuiStationInfEntity> list = new ArrayList<>();

    public ShangshuiStationInfAdapter(Context context, List<ShangShuiStationInfEntity> list) {
        this.mContext = context;
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            list = new ArrayList<>();
        }
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * A non-null list replaces the current one by reference. Null clears the held list in place,
     * and if that list came from a caller, the caller's list is emptied too.
     */
    public void setList(List<ShangShuiStationInfEntity> list) {
        try {
            if (list != null) {
                this.list = list;
            } else {
                this.list.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }


    @Override
    public Object getItem(int i) {
        return i;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.shangshui_station_inf_item, null);
            holder.station_tv = (TextView) convertview.findViewById(R.id.station_tv);
            holder.inf_tv = (TextView) convertview.findViewById(R.id.inf_tv);
            holder.name_tv = (TextView) convertview.findViewById(R.id.name_tv);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        ShangShuiStationInfEntity shangshuiStationInfEntity = list.get(i);
        boolean isUploaded = shangshuiStationInfEntity.isUpload();
        // Colors are set on both branches, so a recycled row never keeps the color of the record
        // it showed before.
        if (isUploaded) {
            holder.station_tv.setTextColor(Color.GREEN);
            holder.inf_tv.setTextColor(Color.GREEN);
            holder.name_tv.setTextColor(Color.GREEN);
        } else {
            holder.station_tv.setTextColor(Color.RED);
            holder.inf_tv.setTextColor(Color.RED);
            holder.name_tv.setTextColor(Color.RED);
        }
        holder.station_tv.setText(shangshuiStationInfEntity.getWaterStationName());
        String jh="";
        // The amount line stays empty when the planned value is empty. The actual value is
        // appended only when both values are non-empty.
        if(!"".equals(shangshuiStationInfEntity.getJhWaterNum())){
            jh = "应上"+shangshuiStationInfEntity.getJhWaterNum();
            if(!"".equals(shangshuiStationInfEntity.getSjWaterNum())){
                // pad short planned values so the actual values line up
                if(jh.length() == 3){
                    jh += "  ";
                }
                // Example: a planned 5 with an actual 4 gives "应上5", two pad spaces, eight spaces,
                // then "实上4". A planned 10 is already four characters long and gets no pad.
                jh += "        "+"实上"+shangshuiStationInfEntity.getSjWaterNum();
            }
        }
        holder.inf_tv.setText(jh);
        holder.name_tv.setText(shangshuiStationInfEntity.getEname());
        return convertview;
    }

    private static class ViewHolder {
        TextView station_tv;//车站名
        TextView inf_tv;
        TextView name_tv;
    }
}
