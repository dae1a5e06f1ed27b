package com.talnolia.toa.trainoffice2.wd.cooliris.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.Constant;
import com.talnolia.toa.trainoffice2.wd.video.AsyncLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：按相册名（Intent 参数 Constant.displayNameKey，即媒体库中的文件夹名）列出其中的图片，
 * 点击图片用系统查看器打开。同一时间只保留一个相册界面（静态 gallery）
 */
public class Gallery extends Activity {

    public static Gallery gallery;

    private final List<String> paths = new ArrayList<String>();
    private AsyncLoad asyncLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gallery = this;
        asyncLoad = new AsyncLoad();
        String displayName = getIntent().getStringExtra(Constant.displayNameKey);
        setTitle(displayName == null ? "" : displayName);
        loadImages(displayName);

        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("相册中没有图片");
            setContentView(empty);
            return;
        }
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ImageGridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(paths.get(position))), "image/*");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setContentView(gridView);
    }

    private void loadImages(String displayName) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(com.talnolia.toa.trainoffice2.wd.cooliris.cache.Constant.uriImages,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{displayName},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gallery == this) {
            gallery = null;
        }
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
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
                imageView = new ImageView(Gallery.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            asyncLoad.getThumbnail(imageView, Gallery.this, paths.get(position));
            return imageView;
        }
    }
}
