package com.elravia.zjj.kyzc2018.bluetooth;

import android.graphics.Bitmap;

/**
 * 二代身份证信息
 */
public class TIDCardBaseInfo {
    public String Name;
    public String Sex;
    public String Nation;
    public String BirthDate;
    public String Address;
    public String IDNumber;
    public String Valible_StartDate;
    public String Valible_EndDate;
    /** 照片；识读器送来的照片数据不能解码为图片时为 null */
    public Bitmap PicImage;
}
