/*
 * Shows one line of text per entry, the entry's d_title, in a list. Data is replaced through
 * setList, which redraws the list, and getCount reports 0 for a null list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;

import java.util.List;

public class YingJiModelAdapter extends BaseAdapter {

    private Activity context;
    private List<YingJiModelEntity> data;

    public YingJiModelAdapter(Activity context, List<YingJiModelEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    public void setList(List<YingJiModelEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<YingJiModelEntity> getList() {
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is fetched before the try block, so only the setText call below is guarded.
        final YingJiModelEntity entity = data.get(position);
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            // Passing parent with false gives the row layout parameters from the list without
            // attaching it; the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.one_text_item, parent, false);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.txt_content.setText(entity.getD_title());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the single TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txt_content;
    }
}
