package com.talnolia.toa.trainoffice2.wd.cooliris.cache;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册使用的媒体库地址
 */
public class Constant {

    /**
     * 外部存储中的图片
     */
    public static final Uri uriImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
}
