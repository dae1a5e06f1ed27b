package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 通行证（台胞证、港澳通行证）机读码信息
 */
public class TTBZInfo {
    /** 机读码原文 */
    public String srcString;
    public String sType;
    public String nID;
    public String nBirthDay;
    public String nEndDate;
    public String nNameInfo;
}
