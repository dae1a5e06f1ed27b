package com.elravia.zjj.kyzc2018.bluetooth;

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
    /** 照片（身份证中的压缩图像数据） */
    public byte[] PicImage;
}
