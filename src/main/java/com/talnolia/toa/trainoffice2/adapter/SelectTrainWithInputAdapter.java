/*
 * Lists train numbers as single text rows from TrainNumEntity, using the one_text_item layout. The
 * list can be swapped with setList and read back with getList.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;

import java.util.List;

public class SelectTrainWithInputAdapter extends BaseAdapter {

    private List<TrainNumEntity> list;
    private Context context;

    public SelectTrainWithInputAdapter(Context context, List<TrainNumEntity> list) {
        super();
        this.list = list;
        this.context = context;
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

    /**
     * Replaces the list by reference and triggers a redraw. A null list shows no rows, because
     * getCount treats it as empty.
     */
    public void setList(List<TrainNumEntity> list) {
        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TrainNumEntity> getList() {
        return list;
    }


    /**
     * A recycled view without a tag is inflated afresh instead of reused, since only tagged views
     * carry a ViewHolder. Any binding error is printed, and the incoming view is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            final TrainNumEntity entity = list.get(position);
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.one_text_item, null);
                holder.txt_content = convertView.findViewById(R.id.txt_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_content.setText(entity.getTrainNum());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        TextView txt_content;
    }
}
