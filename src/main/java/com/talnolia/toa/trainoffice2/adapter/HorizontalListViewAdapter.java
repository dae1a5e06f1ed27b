package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnolia.toa.trainoffice2.entity.MeadiaInformation;

import java.util.List;

/**
 * 横向列表中的多媒体缩略图（图片、视频），选中的一项加边框
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<MeadiaInformation> list;
    private int selectIndex = -1;

    public HorizontalListViewAdapter(Context context, List<MeadiaInformation> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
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
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    context.getResources().getDisplayMetrics());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int pad = size / 25;
            imageView.setPadding(pad, pad, pad, pad);
        }
        MeadiaInformation info = list.get(position);
        imageView.setImageBitmap(info.bitmap);
        imageView.setBackgroundColor(position == selectIndex ? Color.parseColor("#14a4fb") : Color.TRANSPARENT);
        return imageView;
    }
}
