package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.wd.entity.Videos;
import com.talnolia.toa.trainoffice2.wd.video.AsyncLoad;

import java.io.File;
import java.util.ArrayList;

/**
 * 录制的视频列表：每行显示视频缩略图、文件名和录制时间；文件已不存在时通知 handler（what 为 0）
 */
public class TKYVideoAdapter extends BaseAdapter {

    private final Context context;
    private final Handler handler;
    private final ArrayList<Videos> videos;
    private final AsyncLoad asyncLoad = new AsyncLoad();

    public TKYVideoAdapter(Context context, Handler handler, ArrayList<Videos> videos) {
        this.context = context;
        this.handler = handler;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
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
            int pad = dp(8);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder.thumb = new ImageView(context);
            holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.thumb, new LinearLayout.LayoutParams(dp(96), dp(64)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            holder.name = new TextView(context);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.time = new TextView(context);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(holder.name);
            texts.addView(holder.time);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Videos video = videos.get(position);
        String path = video.getFileUrl();
        holder.name.setText(path == null ? "" : new File(path).getName());
        holder.time.setText(video.getCreateTime());
        holder.thumb.setImageBitmap(null);
        if (path != null && new File(path).exists()) {
            asyncLoad.getVideoThumbnail(holder.thumb, context, path);
        } else if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        ImageView thumb;
        TextView name;
        TextView time;
    }
}
