/*
 * Binds a list of per-station passenger records to list rows showing the station name, an optional
 * status label, departure and arrival times cut to hours and minutes, optional weather, boarding,
 * alighting and on-board counts, and an occupancy percentage. The divisor for that percentage is
 * parsed from a string in the constructor or in setList and kept in dingyuan, where 0 means no
 * percentage is shown. While binding a row that has a percentage, getView reads the current train
 * code from SharePrefBaseData to pick the bounds that colour it. The list is held by reference and
 * swapped through setList, which also triggers a redraw.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SXPeopleEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class YXInfoAdapter extends BaseAdapter {

    private List<SXPeopleEntity> list;
    private Context context;
    private SharePrefBaseData sharePrefBaseData;
    /**
     * Divisor for the occupancy percentage; 0 turns the percentage off so the row shows "--"
     * instead.
     */
    private double dingyuan=0;//车辆定员
    /**
     * Re-read from shared preferences on every row that has a percentage, so a change of current
     * train shows on the next redraw.
     */
    private String train="";

    public YXInfoAdapter(List<SXPeopleEntity> list, Context context,String dingyuan) {
        this.list = list;
        this.context = context;
        sharePrefBaseData=new SharePrefBaseData(context);
        // A null string keeps dingyuan at 0 and an empty one is skipped; a non-integer such as
        // "500.5" makes parseInt throw, which is caught and resets it to 0.
        if (dingyuan!=null){
            try{
                if (dingyuan.length()>0){
                    this.dingyuan=Integer.parseInt(dingyuan);
                }
            }catch (Exception e){
                e.printStackTrace();
                this.dingyuan=0;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public List<SXPeopleEntity> getList() {
        return list;
    }

    /**
     * There is no length check here, so an empty string reaches parseInt, throws and ends as 0; a
     * null string keeps the previous divisor.
     */
    public void setList(List<SXPeopleEntity> list,String dingyuan) {
        this.list = list;
        if (dingyuan!=null){
            try{
                this.dingyuan=Integer.parseInt(dingyuan);
            }catch (Exception e){
                e.printStackTrace();
                this.dingyuan=0;
            }

        }
        // Rebinds every visible row against the new list and divisor.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag carries no holder, so it is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_info_item, null);
            holder.txt_station = (TextView) convertView.findViewById(R.id.txt_station);
            holder.txt_wandian_info = (TextView) convertView.findViewById(R.id.txt_wandian_info);
            holder.txt_fa_time = (TextView) convertView.findViewById(R.id.txt_fa_time);
            holder.txt_dao_time = (TextView) convertView.findViewById(R.id.txt_dao_time);
            holder.txt_weather = (TextView) convertView.findViewById(R.id.txt_weather);
            holder.txt_sc_num = (TextView) convertView.findViewById(R.id.txt_sc_num);
            holder.txt_xc_num = (TextView) convertView.findViewById(R.id.txt_xc_num);
            holder.txt_cn_person = (TextView) convertView.findViewById(R.id.txt_cn_person);
            holder.txt_sz_percent = (TextView) convertView.findViewById(R.id.txt_sz_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed, and the row is returned with whatever fields
        // were set before it.
        try {
            SXPeopleEntity entity = list.get(position);
            String arrive=entity.getArrTime();
            String arrive_time="--";
            if (CommonUtil.isStrNotEmpty(arrive)){
                // Keeps the text before the last colon, e.g. "12:30:00" becomes "12:30"; strings
                // of five characters or fewer stay "--".
                if (arrive.length()>5){
                    arrive_time=arrive.substring(0,arrive.lastIndexOf(":"));
                }
            }
            String depart=entity.getStartTime();

            String depart_time="--";
            if (CommonUtil.isStrNotEmpty(depart)){
                if (depart.length()>5){
                    // Takes the first five characters, e.g. "08:15:00" gives "08:15"; shorter
                    // strings stay "--".
                    depart_time=depart.substring(0,5);
                }
            }

            holder.txt_station.setText(entity.getStationName());
            // The status label is hidden when empty; otherwise its colour depends on whether the
            // text contains the character checked below.
            if (TextUtils.isEmpty(entity.getWandian_style())) {
                holder.txt_wandian_info.setVisibility(View.GONE);
            } else {
                holder.txt_wandian_info.setText(entity.getWandian_style());
                holder.txt_wandian_info.setVisibility(View.VISIBLE);
                if (entity.getWandian_style().contains("晚")) {
                    holder.txt_wandian_info.setTextColor(Color.parseColor("#E28816"));
                } else {
                    holder.txt_wandian_info.setTextColor(Color.parseColor("#00C534"));
                }
            }
            holder.txt_fa_time.setText("发:"+depart_time);
            holder.txt_dao_time.setText("到:"+arrive_time);
            if (TextUtils.isEmpty(entity.getWeather())) {
                holder.txt_weather.setVisibility(View.GONE);
            } else {
                holder.txt_weather.setText(entity.getWeather());
                holder.txt_weather.setVisibility(View.VISIBLE);
            }
            holder.txt_sc_num.setText("上车人数\n"+entity.getSc());
            holder.txt_xc_num.setText("下车人数\n"+entity.getXc());
            holder.txt_cn_person.setText("车内人数\n"+entity.getCn());
            if (dingyuan==0){
                holder.txt_sz_percent.setText("上座率\n--");
                holder.txt_sz_percent.setTextColor(Color.parseColor("#333333"));
            }else{
                double cn=entity.getCn();
                // Share of capacity in percent: 575 on board with dingyuan 500 gives 115.0, shown
                // as "115.00%".
                double result=cn/dingyuan*100;
                holder.txt_sz_percent.setText("上座率\n"+String.format("%.2f",(result))+"%");
                //高铁：百分比大于100%且不超过115%时以黄色标记提示；大于115%时以红色标记提示。
                //普线：百分比大于100%且不超过130%时以黄色标记提示；大于130%时以红色标记提示
                train=sharePrefBaseData.getCurrentTrain();
                // With no stored train code, this branch leaves the percentage colour unset.
                if (!TextUtils.isEmpty(train)){
                    // A code containing G, D or C anywhere uses the 100/115 bounds, any other the
                    // 100/130 bounds; 115.0 on a G train gets the middle colour, since only values
                    // above 115 reach the top one.
                    if (train.indexOf("G")!=-1||train.indexOf("D")!=-1||train.indexOf("C")!=-1){
                        if (result>115){
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#FF0000"));
                        }else if (result>100&&result<=115){
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#E28816"));
                        }else{
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#333333"));
                        }
                    }else{
                        if (result>130){
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#FF0000"));
                        }else if (result>100&&result<=130){
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#E28816"));
                        }else{
                            holder.txt_sz_percent.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Keeps a row's TextView lookups in the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txt_station;
        TextView txt_wandian_info;
        TextView txt_fa_time;
        TextView txt_dao_time;
        TextView txt_weather;
        TextView txt_sc_num;
        TextView txt_xc_num;
        TextView txt_cn_person;
        TextView txt_sz_percent;
    }

}
