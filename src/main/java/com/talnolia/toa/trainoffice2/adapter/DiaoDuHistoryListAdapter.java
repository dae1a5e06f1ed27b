/*
 * Shows a JSONArray of history records as rows with a number, a date and a coloured status label,
 * and opens DiaoDuActivity for a record when its status label is tapped. The "type" code of each
 * object sets both the label and the numeric dlType that is sent with the record's "msgid" and a
 * "from" value of "history". The activity is started with startActivityForResult and request code
 * 0, which needs an Activity, so the constructor takes one instead of a plain Context. setArray
 * swaps the data and redraws, and a null array shows as an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.DiaoDuActivity;
import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @self 调度历史记录信息适配器
 */
public class DiaoDuHistoryListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mContext;

    /**
     * Package-private and may be null; getCount then reports no rows.
     */
    JSONArray array = null;

    public DiaoDuHistoryListAdapter(Activity context, JSONArray array) {
        this.mContext = context;
        this.array = array;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return array != null ? array.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        int type = 0;
        // A recycled view with no tag is inflated fresh as well, so the cast in the else branch
        // always gets a ViewHolder.
        if (view == null|| view.getTag() == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.diaodu_history_item, viewgroup, false);
            viewHolder.diaodu_his_num = (TextView) view.findViewById(R.id.diaodu_his_num); // 编号
            viewHolder.diaodu_his_date = (TextView) view.findViewById(R.id.diaodu_his_date); // 日期
            viewHolder.diaodu_his_type = (TextView) view.findViewById(R.id.diaodu_his_type); // 类型
            // The layout's default text colours are saved once per inflated row. They are
            // reapplied before each bind so that a row coloured red earlier does not keep that
            // colour for a record with another code.
            viewHolder.typeColors = viewHolder.diaodu_his_type.getTextColors();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {

            // optJSONObject returns null for a missing or non-object element. The optString call
            // that follows then throws, the catch logs it, and the row keeps its earlier contents
            // and click listener.
            JSONObject object = array.optJSONObject(position);
            // A missing "type" key gives an empty string, which matches no code. The label is then
            // blank, in the default colour, and the record is opened as type 0.
            String typeStr = object.optString("type");
            // Codes "0" to "4" become a label, a colour and the numeric type: red for "0", gold
            // for "2", green otherwise. Any other code is shown as is, in the layout's original
            // colour, and is sent on as type 0.
            viewHolder.diaodu_his_type.setTextColor(viewHolder.typeColors);
            if (typeStr != null) {
                if (typeStr.equals("0")){
                    typeStr = "未签收";
                    int color = Color.parseColor("#FF0000");
                    viewHolder.diaodu_his_type.setTextColor(color);
                    type = 0;
                } else if (typeStr.equals("1")){
                    typeStr = "已签收";
                    int color = Color.parseColor("#00FF00");
                    viewHolder.diaodu_his_type.setTextColor(color);
                    type = 1;
                } else if (typeStr.equals("2")){
                    typeStr = "未转发";
                    int color = Color.parseColor("#FFD700");
                    viewHolder.diaodu_his_type.setTextColor(color);
                    type = 2;
                } else if (typeStr.equals("3")){
                    typeStr = "已转发";
                    int color = Color.parseColor("#00FF00");
                    viewHolder.diaodu_his_type.setTextColor(color);
                    type = 3;
                } else if (typeStr.equals("4")){
                    typeStr = "已确认";
                    int color = Color.parseColor("#00FF00");
                    viewHolder.diaodu_his_type.setTextColor(color);
                    type = 4;
                }
            }

            viewHolder.diaodu_his_num.setText(object.optString("num"));
            viewHolder.diaodu_his_date.setText(object.optString("date"));
            viewHolder.diaodu_his_type.setText(typeStr);

            // The id and the type are copied into final locals so the anonymous listener can
            // capture them. Setting the listener on every bind makes a recycled row open the
            // record it shows now.
            final String msgId = object.optString("msgid");
            final int finalType = type;
            viewHolder.diaodu_his_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Intent intent = new Intent();
                        intent.putExtra("msgid", msgId);
                        // dlType is sent as a string; for example, code "3" sets type to 3 and the
                        // extra to "3".
                        intent.putExtra("dlType", finalType +"");
                        intent.putExtra("from", "history");
                        intent.setClass(mContext, DiaoDuActivity.class);
                        // With request code 0, the result goes to the hosting activity's
                        // onActivityResult, not to this adapter.
                        mContext.startActivityForResult(intent,0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * typeColors is the row's original colour state, so each recycled row can be reset to it.
     */
    class ViewHolder{
        TextView diaodu_his_num;
        TextView diaodu_his_date;
        TextView diaodu_his_type;
        ColorStateList typeColors;

    }
}
