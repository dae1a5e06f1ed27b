package com.talnolia.toa.trainoffice2.wd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnolia.toa.trainoffice2.wd.video.AsyncLoad;

import java.io.File;
import java.util.List;

/**
 * 图片轮播：每页一张图片（width×height）；openOnClick 为 true 时点击图片用系统查看器打开
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<String> paths;
    private final Activity activity;
    private final int width;
    private final int height;
    private final boolean openOnClick;
    private final AsyncLoad asyncLoad = new AsyncLoad();

    public ViewPagerAdapter(List<String> paths, Activity activity, int width, int height, boolean openOnClick) {
        this.paths = paths;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.openOnClick = openOnClick;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String path = paths.get(position);
        asyncLoad.getDrawableForImageView(imageView, activity, path);
        if (openOnClick) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
