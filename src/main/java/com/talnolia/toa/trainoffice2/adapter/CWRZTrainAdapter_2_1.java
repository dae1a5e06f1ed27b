/*
 * Shows one CWRZTrainInfoEntity per row with the cwrz_train_info_item_1 layout. Beyond the simpler
 * train row's fields, it shows the real departure and arrival dates and times, the CheDi_Num value
 * and a group label. The dcflag given at construction decides, on every bind, whether the
 * CheDi_Num views are shown. Binding is not read-only: when a row's BianZu_ID is empty, getView
 * writes a value into the entity itself. For position 0 it builds that value, and for every other
 * position it copies item 0's value. The list is held by reference, so those writes reach the
 * caller's objects and whatever getList returns.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.List;

public class CWRZTrainAdapter_2_1 extends BaseAdapter {

    private List<CWRZTrainInfoEntity> list;
    private Context context;
    /**
     * Starts empty, but the constructor always overwrites it, possibly with null; only the exact
     * value "PS" is treated specially.
     */
    private String dcflag = "";

    public CWRZTrainAdapter_2_1(String dcflag, List<CWRZTrainInfoEntity> list, Context context) {
        this.context = context;
        this.list = list;
        this.dcflag = dcflag;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setList(List<CWRZTrainInfoEntity> list) {
        // Null leaves the current list in place; the redraw request is sent either way.
        if (list != null) {
            this.list = list;
        }
        this.notifyDataSetChanged();
    }

    public List<CWRZTrainInfoEntity> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            // Only a fresh row pays for inflation and the lookups; recycled rows fetch the cached
            // holder from their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cwrz_train_info_item_1, null);
                viewHolder.edt_checi = convertView.findViewById(R.id.edt_checi);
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
                viewHolder.txt_sdate_sj = convertView.findViewById(R.id.txt_sdate_sj);
                viewHolder.txt_stime_sj = convertView.findViewById(R.id.txt_stime_sj);
                viewHolder.txt_edate_sj = convertView.findViewById(R.id.txt_edate_sj);
                viewHolder.txt_etime_sj = convertView.findViewById(R.id.txt_etime_sj);
                viewHolder.txt_chedi = convertView.findViewById(R.id.txt_chedi);
                viewHolder.txt_chedi_title = convertView.findViewById(R.id.txt_chedi_title);
                viewHolder.txt_bianzu_type = convertView.findViewById(R.id.txt_bianzu_type);
                viewHolder.ll_left = convertView.findViewById(R.id.ll_left);
                viewHolder.ll_next = convertView.findViewById(R.id.ll_next);
                // The tag is how the else branch finds this holder again when the view comes back
                // recycled.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Inner try: a failure while binding the entity still returns the inflated or recycled
            // row rather than null.
            try {
                CWRZTrainInfoEntity trainInfo = list.get(position);
                // Visibility is set in both branches on each bind, because a recycled row may
                // carry the state of an earlier one. With dcflag "PS" both CheDi views are GONE;
                // with any other value, including null, they are VISIBLE.
                if (TextUtils.equals("PS", dcflag)) {
                    viewHolder.txt_chedi.setVisibility(View.GONE);
                    viewHolder.txt_chedi_title.setVisibility(View.GONE);

                } else {
                    viewHolder.txt_chedi.setVisibility(View.VISIBLE);
                    viewHolder.txt_chedi_title.setVisibility(View.VISIBLE);
                }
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
                // Anything but exactly "1" in LK_Status, including null, yields the second label.
                if ("1".equals(trainInfo.getLK_Status())) {
                    viewHolder.edt_linke.setText("是");
                } else {
                    viewHolder.edt_linke.setText("否");
                }

                viewHolder.txt_sdate_sj.setText(trainInfo.getSF_date_real());
                viewHolder.txt_stime_sj.setText(trainInfo.getSF_time_real());
                viewHolder.txt_edate_sj.setText(trainInfo.getZD_date_real());
                viewHolder.txt_etime_sj.setText(trainInfo.getZD_time_real());
                viewHolder.txt_chedi.setText(trainInfo.getCheDi_Num());
                // The first item builds the group ID; later items without one inherit it
                if (position == 0) {
                    // For example, train "K12" with an empty ID gets SetDateTime6(ccdate) + "K12"
                    // + the fixed suffix. That string is stored back into the entity, so later
                    // binds of row 0 take the else branch and show the stored ID.
                    if (TextUtils.isEmpty(trainInfo.getBianZu_ID())) {
                        trainInfo.setBianZu_ID(DateUtil.SetDateTime6(trainInfo.getCcdate()) + trainInfo.getTrain() + "编组");
                        // The label is computed again rather than read from the entity, which
                        // gives the same text as the value just stored.
                        viewHolder.txt_bianzu_type.setText(DateUtil.SetDateTime6(trainInfo.getCcdate()) + trainInfo.getTrain() + "编组");
                    } else {
                        viewHolder.txt_bianzu_type.setText(trainInfo.getBianZu_ID());
                    }
                } else {
                    // Rows after the first copy item 0's ID, so they rely on row 0 having been
                    // bound at least once. If item 0's ID is still empty at that moment, the copy
                    // is empty too, and this row tries again on its next bind.
                    if (TextUtils.isEmpty(trainInfo.getBianZu_ID())) {
                        trainInfo.setBianZu_ID(list.get(0).getBianZu_ID());
                        // Shows the copied value, so every row that inherited the ID displays the
                        // same label as row 0.
                        viewHolder.txt_bianzu_type.setText(list.get(0).getBianZu_ID());
                    } else {
                        viewHolder.txt_bianzu_type.setText(trainInfo.getBianZu_ID());
                    }
                }
                // The next button is hidden on every bind.
                viewHolder.ll_next.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the child views of one row, including the real-time and CheDi views, so rebinding
     * avoids repeated lookups.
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
        TextView txt_sdate_sj;
        TextView txt_stime_sj;
        TextView txt_edate_sj;
        TextView txt_etime_sj;
        TextView txt_chedi;
        TextView txt_chedi_title;
        TextView txt_bianzu_type;


    }

}
