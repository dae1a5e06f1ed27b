package com.talnolia.toa.trainoffice2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * Base64 编码的图片转为 Bitmap（可带 data:image/...;base64, 前缀），失败返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            String data = base64;
            int comma = data.indexOf("base64,");
            if (comma >= 0) {
                data = data.substring(comma + "base64,".length());
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
