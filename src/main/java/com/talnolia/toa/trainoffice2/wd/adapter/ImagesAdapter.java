package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talnolia.toa.trainoffice2.wd.video.AsyncLoad;

import java.util.List;

/**
 * 图片资料的缩略图格子：每格 width×height，图片在后台缩小后显示
 */
public class ImagesAdapter extends BaseAdapter {

    private final List<String> pics;
    private final Context context;
    private final GridView gridView;
    private final int width;
    private final int height;
    private final AsyncLoad asyncLoad = new AsyncLoad();

    public ImagesAdapter(List<String> pics, Context context, GridView gridView, int width, int height) {
        this.pics = pics;
        this.context = context;
        this.gridView = gridView;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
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
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        asyncLoad.getThumbnail(imageView, context, pics.get(position));
        return imageView;
    }
}
