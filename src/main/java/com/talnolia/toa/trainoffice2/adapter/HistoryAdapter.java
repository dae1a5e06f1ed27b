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
 * 查询记录列表（危险品检查、实名制不符、重点关注人员）：每行显示车次、姓名和检查时间
 * （实名制不符的记录没有 Name / CheckTime，显示其旅客 TicketName 和乘车日期 TicketDate）
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private JSONArray array;

    public HistoryAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    /**
     * 换成新的查询结果（null 时清空）并刷新
     */
    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        return array.optJSONObject(position);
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
            JSONObject obj = array.optJSONObject(position);
            holder.txt_content.setText(obj.optString("Train") + "  " + obj.optString("Name", obj.optString("TicketName")) + "\n" + obj.optString("CheckTime", obj.optString("TicketDate")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView txt_content;
    }
}
