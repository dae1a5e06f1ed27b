/*
 * Feeds a grid with icon tiles, each showing an image resource stretched to fill its ImageView and
 * a title below it. The list is held by reference and swapped through setArray, which triggers a
 * redraw, and getCount treats a null list as empty.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.YingJiCommonEntity;

import java.util.List;

public class YingJiGridAdapter extends BaseAdapter {

    private Context context;
    private List<YingJiCommonEntity> list;

    public YingJiGridAdapter(Context context, List<YingJiCommonEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setArray(List<YingJiCommonEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<YingJiCommonEntity> getArray() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The entry is read before any view work, so a failing lookup jumps to the outer catch
            // and the view is returned as passed in.
            final YingJiCommonEntity entity = list.get(position);
            ViewHolder holder = null;
            // Only a null convertView causes inflation; a recycled view is expected to carry a
            // ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_ui_item, null);
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                holder.img_bac = (ImageView) convertView.findViewById(R.id.img_bac);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // FIT_XY stretches the image to the view's bounds without keeping its aspect
                // ratio; the title colour is set again on every bind.
                holder.img_bac.setImageResource(entity.getRes());
                holder.img_bac.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.txt_title.setText(entity.getTitle());
                holder.txt_title.setTextColor(context.getResources().getColor(R.color.c333333));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the tile's title and image views in the view's tag.
     */
    class ViewHolder {
        TextView txt_title;
        ImageView img_bac;
    }

}
