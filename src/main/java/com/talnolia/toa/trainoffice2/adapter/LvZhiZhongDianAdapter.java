/*
 * Shows each object of a JSON array as a row of five labelled text fields. The array can be
 * swapped with setArray, which refreshes the list; getArray returns the array now shown.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LvZhiZhongDianAdapter extends BaseAdapter {

    private JSONArray array;
    private Context context;
    public LvZhiZhongDianAdapter(Context context, JSONArray array){
        this.context = context;
        this.array = array;
    }
    @Override
    public int getCount() {
        // A null array gives zero rows.
        return array == null?0:array.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an index out of range or for an element that isn't an
        // object.
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setArray(JSONArray array){
        this.array = array;
        // Refreshes so the list redraws from the new array at once.
        this.notifyDataSetChanged();
    }

    public JSONArray getArray(){
        return this.array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // tempObj is null when the element isn't a JSON object. The NullPointerException this
        // causes below is caught, and the row's texts are left as they were.
        JSONObject tempObj = array.optJSONObject(position);
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lvzhi_zhongdian_item,null);
            holder = new ViewHolder();
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.txt_mark = (TextView) convertView.findViewById(R.id.txt_mark);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // optString returns an empty string for a missing key, so an absent field shows only
            // its label, for example "标题：".
            holder.txt_title.setText("标题：" + tempObj.optString("INFO_TITLE"));
            holder.txt_time.setText(tempObj.optString("PUSH_TIME"));
            holder.txt_type.setText("类型：" + tempObj.optString("INFO_TYPE"));
            holder.txt_content.setText("内容：" + tempObj.optString("INFO_CONTENT"));
            holder.txt_mark.setText("备注：" + tempObj.optString("DESCRIPTION"));
        }catch (Exception e)
        {
            // Any failure while binding is printed, and the row is returned as it stands.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the five text views of one row.
     */
    class ViewHolder{
        TextView txt_title;
        TextView txt_time;
        TextView txt_type;
        TextView txt_content;
        TextView txt_mark;
    }
}
