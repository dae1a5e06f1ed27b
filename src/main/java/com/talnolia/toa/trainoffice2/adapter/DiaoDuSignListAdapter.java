/*
 * Lists sign-off entries from a JSONArray; each row shows the "danwei", "name" and "time" fields
 * and a status label taken from "type". The status code picks the label text and its colour, and
 * the default colours saved when a row is inflated are put back before each bind. Because of that
 * reset, a colour set for one record does not carry over to the next record that reuses the row.
 * The class has no setter for the array, and a null array shows as an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @self 调度签收单位信息适配器
 */
public class DiaoDuSignListAdapter extends BaseAdapter {

    /**
     * The inflater is taken from the context once, in the constructor, and used for every new row.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    JSONArray array = null;

    public DiaoDuSignListAdapter(Context context, JSONArray array) {
        this.mContext = context;
        this.array = array;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return array != null ? array.length() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        // A view with no tag is inflated again, so a ViewHolder is always present afterwards.
        if (view == null
                || view.getTag() == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.diaodu_sign_item, viewgroup, false);
            viewHolder.dept = (TextView) view
                    .findViewById(R.id.diaodu_sign_dept); // 部门
            viewHolder.name = (TextView) view
                    .findViewById(R.id.diaodu_sign_name); // 姓名
            viewHolder.type = (TextView) view
                    .findViewById(R.id.diaodu_sign_type); // 签收状态
            viewHolder.time = (TextView) view
                    .findViewById(R.id.diaodu_sign_time); // 时间

            // Saves the type label's default colour state; each bind below restores it before it
            // applies red or green.
            viewHolder.typeColors = viewHolder.type.getTextColors();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {

            // For a missing or non-object element, optJSONObject returns null; the next call
            // throws, and the catch leaves the row showing what it held before.
            JSONObject object = array.optJSONObject(position);
            // A missing "type" key gives an empty string, which is shown as a blank label in the
            // default colour.
            String type = object.optString("type");
            // Only "0" (red, unsigned) and "1" (green, signed) are mapped. Any other code is shown
            // raw in the layout's original colour.
            viewHolder.type.setTextColor(viewHolder.typeColors);
            if (type != null) {
                if (type.equals("0")) {
                    type = "未签收";
                    int color = Color.parseColor("#FF0000");
                    viewHolder.type.setTextColor(color);
                } else if (type.equals("1")) {
                    type = "已签收";
                    int color = Color.parseColor("#00FF00");
                    viewHolder.type.setTextColor(color);
                }
            }

            viewHolder.dept.setText(object.optString("danwei"));
            viewHolder.name.setText(object.optString("name"));
            viewHolder.time.setText(object.optString("time"));
            // The label text is set after the code has been mapped, so a code of "1" shows the
            // signed label in green.
            viewHolder.type.setText(type);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder{
        TextView dept;
        TextView name;
        TextView type;
        TextView time;
        ColorStateList typeColors;

    }
}
