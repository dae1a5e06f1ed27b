package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;

import java.util.List;

/**
 * 简单查询、通知查询结果：每行显示内容和接收时间
 */
public class JDQueryAdapter extends BaseAdapter {

    private Context context;
    private List<JDQueryEntity> list;

    public JDQueryAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<JDQueryEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            JDQueryEntity entity = list.get(position);
            holder.txt_content.setText(entity.getContent() + "\n" + entity.getJstime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView txt_content;
    }
}
