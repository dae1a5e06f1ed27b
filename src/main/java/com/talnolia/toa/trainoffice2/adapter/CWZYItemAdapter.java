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

/**
 * 乘务作业时间轴中一项作业的明细列表：每行显示一条明细内容
 */
public class CWZYItemAdapter extends BaseAdapter {

    private Context context;
    private JSONArray array;

    public CWZYItemAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        return array.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.one_text_item, null);
            holder.txt_content = convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            Object item = array.opt(position);
            String text;
            if (item instanceof JSONObject) {
                JSONObject obj = (JSONObject) item;
                text = obj.has("content") ? obj.optString("content") : obj.optString("JobStreamName");
            } else {
                text = String.valueOf(item);
            }
            holder.txt_content.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView txt_content;
    }
}
