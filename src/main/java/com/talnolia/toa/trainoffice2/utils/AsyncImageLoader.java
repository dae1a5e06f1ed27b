package com.talnolia.toa.trainoffice2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载图片（网络地址或本地路径），按指定尺寸缩小后回调，并缓存已加载的图片；
 * 另提供按尺寸/采样率压缩本地图片
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void imageLoaded(Bitmap imageBitmap, String imageUrl);
    }

    private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 已缓存时直接返回图片；否则在后台加载，加载完成后在主线程回调，本次返回 null
     */
    public Bitmap loadDrawable(final String imageUrl, final ImageCallback callback, final int width, final int height) {
        if (imageUrl == null) {
            return null;
        }
        SoftReference<Bitmap> ref;
        synchronized (imageCache) {
            ref = imageCache.get(imageUrl);
        }
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(imageUrl, width, height);
                if (bitmap != null) {
                    synchronized (imageCache) {
                        imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && bitmap != null) {
                            callback.imageLoaded(bitmap, imageUrl);
                        }
                    }
                });
            }
        }).start();
        return null;
    }

    private Bitmap load(String imageUrl, int width, int height) {
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap == null) {
                    return null;
                }
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return compressImage(imageUrl, width, height);
    }

    /**
     * 读取本地图片，缩小到不超过 width×height（保持比例）
     */
    public Bitmap compressImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        return compressImage2(path, sample);
    }

    /**
     * 按采样率读取本地图片（2 即宽高各为原来的一半），失败返回 null
     */
    public Bitmap compressImage2(String path, int sampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, sampleSize);
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
