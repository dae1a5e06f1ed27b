package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 学生优惠卡信息
 */
public class TUnStuInfo {
    public String CardSN;
    public String StudentName;
    public String sfID;
    public String CollegeName;
    public String CollegeAddr;
    public String StudentAddr;
    public String EnrollDate;
    public String ReleaseDate;
    /** 已优惠次数 */
    public int TickTimes;
    /** 可优惠次数 */
    public byte Tickedtimes;
}
