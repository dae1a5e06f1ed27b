/*
 * Holds one row of the CWRZTrainInfoEntity table for ORMLite, matching one element of the
 * TrainInfo array in the sample: a generated int key and twenty string columns named after their
 * fields. Each string field starts as an empty string, so an object made with the no-argument
 * constructor has no null columns until a setter passes null. The twenty-argument constructor
 * assigns its arguments exactly as given. Values such as "~~:~~" in the sample are stored
 * verbatim, since nothing here parses times or dates. Some fields keep the sample's key spelling
 * (SF_date_real, CheDi_Num) while others use different names.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZTrainInfoEntity")
public class CWRZTrainInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
      /*
    {
                    "CheCi":"D2949",
                    "SF_date":"2017-09-30",
                    "SF_time":"17:23",
                    "SF_name":"广州",
                    "ZD_date":"2017-09-30",
                    "ZD_time":"~~:~~",
                    "ZD_name":"梧州",
                    "BianZu_ID":"",
                    "CheDi_Num":"G1F1",
                    "YX_Times":"0",
                    "YX_LiCheng":"0",
                        "LK_Status":"未出乘",
                    "DW_ID":"0",
                    "DJ_date":"2017-10-01 05:50",
                    "SF_date_real":"2017-09-30 ",
                        "SF_time_real":"16:32",
                        "ZD_date_real":"2017-09-30",
                        "ZD_time_real":"21:28"
                        }
                        */
    @DatabaseField(generatedId = true)
    private int _id;
    // "CheCi"：列车车次
    @DatabaseField
    private String train = "";
    // ""SF_name":：始发站
    @DatabaseField
    private String sfzhan = "";
    /*
    "ZD_date":"2017-09-30",
    "ZD_time":"~~:~~",
    "ZD_name":"梧州",
    终点站
     */
    @DatabaseField
    private String zdzhan = "";
    // 出乘站
    @DatabaseField
    private String cczhan = "";
    // 退乘站
    @DatabaseField
    private String tczhan = "";
    // 出乘日期
    @DatabaseField
    private String ccdate = "";
    // 退乘日期
    @DatabaseField
    private String tcdate = "";
    // 出乘时间
    @DatabaseField
    private String cctime = "";
    // 退乘时间
    @DatabaseField
    private String tctime = "";
    //"BianZu_ID":"", // 编组数
    @DatabaseField
    private String bianzu = "";

    /**
     * Returned as text; the sample carries "0", so arithmetic on this or YX_LiCheng needs parsing
     * first. An empty string is also possible because it is the initial value.
     */
    public String getYX_Times() {
        return YX_Times;
    }

    public void setYX_Times(String YX_Times) {
        this.YX_Times = YX_Times;
    }

    public String getYX_LiCheng() {
        return YX_LiCheng;
    }

    public void setYX_LiCheng(String YX_LiCheng) {
        this.YX_LiCheng = YX_LiCheng;
    }

    /**
     * The sample shows both a non-empty status and an empty string. Since an empty string is also
     * what a never-set object returns, the two cases look the same here.
     */
    public String getLK_Status() {
        return LK_Status;
    }

    public void setLK_Status(String LK_Status) {
        this.LK_Status = LK_Status;
    }

    /**
     * ORMLite uses this when reading rows; every string is at its empty initializer and _id at 0
     * before the column values are set.
     */
    public CWRZTrainInfoEntity() {
    }

    // "YX_Times":"0",//类型
    @DatabaseField
    private String YX_Times = "";
    // "YX_LiCheng":"0",//里程
    @DatabaseField
    private String YX_LiCheng = "";
    // "LK_Status":"未出乘",//值乘状态
    @DatabaseField
    private String LK_Status = "";
    /*
        {"YuanCan_Flag":"0",
        "JZY_Flag":"1",
        "TrainInfo":[
            {"CheCi":"D2715","SF_date":"2017-09-30","SF_time":"07:15","SF_name":"柳州","ZD_date":"2017-09-30","ZD_time":"08:54","ZD_name":"桂林","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-09-30 06:00","SF_date_real":"2017-09-30","SF_time_real":"07:04","ZD_date_real":"2017-09-30","ZD_time_real":"08:40"},
            {"CheCi":"D2746","SF_date":"2017-09-30","SF_time":"09:49","SF_name":"桂林","ZD_date":"2017-09-30","ZD_time":"14:38","ZD_name":"广州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-09-30 09:00","SF_date_real":"2017-09-30","SF_time_real":"11:04","ZD_date_real":"2017-09-30","ZD_time_real":""},
            {"CheCi":"D2743","SF_date":"2017-09-30","SF_time":"16:14","SF_name":"广州","ZD_date":"2017-09-30","ZD_time":"21:00","ZD_name":"柳州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-09-30 15:30","SF_date_real":"2017-09-30","SF_time_real":"~~:~~","ZD_date_real":"2017-09-30","ZD_time_real":""},
            {"CheCi":"D2761","SF_date":"2017-10-01","SF_time":"22:03","SF_name":"柳州","ZD_date":"2017-10-02 (隔1)","ZD_time":"06:42","ZD_name":"梧州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-01 21:35","SF_date_real":"2017-10-01","SF_time_real":"~~:~~","ZD_date_real":"2017-10-01","ZD_time_real":""},
            {"CheCi":"D2760","SF_date":"2017-10-01","SF_time":"06:42","SF_name":"梧州","ZD_date":"2017-10-01","ZD_time":"13:32","ZD_name":"柳州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-01 06:20","SF_date_real":"2017-10-01","SF_time_real":"~~:~~","ZD_date_real":"2017-10-01","ZD_time_real":""},
            {"CheCi":"D2749","SF_date":"2017-10-01","SF_time":"16:12","SF_name":"柳州","ZD_date":"2017-10-02 (隔1)","ZD_time":"00:22","ZD_name":"广州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-01 15:45","SF_date_real":"2017-10-01","SF_time_real":"~~:~~","ZD_date_real":"2017-10-01","ZD_time_real":""},
            {"CheCi":"D2747","SF_date":"2017-10-02","SF_time":"01:12","SF_name":"广州","ZD_date":"2017-10-02","ZD_time":"10:34","ZD_name":"桂林","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-02 08:20","SF_date_real":"2017-10-02","SF_time_real":"~~:~~","ZD_date_real":"2017-10-02","ZD_time_real":""},
            {"CheCi":"D2716","SF_date":"2017-10-02","SF_time":"11:52","SF_name":"桂林","ZD_date":"2017-10-02","ZD_time":"13:29","ZD_name":"柳州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"","DW_ID":"0","DJ_date":"2017-10-02 09:50","SF_date_real":"2017-10-02","SF_time_real":"~~:~~","ZD_date_real":"2017-10-02","ZD_time_real":""},
            {"CheCi":"D2735","SF_date":"2017-10-02","SF_time":"14:25","SF_name":"柳州","ZD_date":"2017-10-02","ZD_time":"18:09","ZD_name":"南宁","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-02 13:14","SF_date_real":"2017-10-02","SF_time_real":"~~:~~","ZD_date_real":"2017-10-02","ZD_time_real":""},
            {"CheCi":"D2752","SF_date":"2017-10-02","SF_time":"19:26","SF_name":"南宁","ZD_date":"2017-10-02 (隔1)","ZD_time":"00:10","ZD_name":"柳州","BianZu_ID":"","CheDi_Num":"A1","YX_Times":"0","YX_LiCheng":"0","LK_Status":"未出乘","DW_ID":"0","DJ_date":"2017-10-02 18:26","SF_date_real":"2017-10-02","SF_time_real":"~~:~~","ZD_date_real":"2017-10-02","ZD_time_real":""},
             ]
            ,"ZB_Jiao_Jie":[]}
           */
    @DatabaseField
    private String orderid = "";
    /*
    "SF_date_real":"2017-09-30",
    "SF_time_real":"07:04",
    "ZD_date_real":"2017-09-30",
    "ZD_time_real":"08:40"},
     */

    @DatabaseField
    private String SF_date_real = "";

    /**
     * Returned exactly as stored. One sample value carries a trailing space, and times may be
     * non-time text such as "~~:~~", so comparing or parsing these needs trimming and a check for
     * such text.
     */
    public String getSF_date_real() {
        return SF_date_real;
    }

    public void setSF_date_real(String SF_date_real) {
        this.SF_date_real = SF_date_real;
    }

    public String getSF_time_real() {
        return SF_time_real;
    }

    public void setSF_time_real(String SF_time_real) {
        this.SF_time_real = SF_time_real;
    }

    public String getZD_date_real() {
        return ZD_date_real;
    }

    public void setZD_date_real(String ZD_date_real) {
        this.ZD_date_real = ZD_date_real;
    }

    public String getZD_time_real() {
        return ZD_time_real;
    }

    public void setZD_time_real(String ZD_time_real) {
        this.ZD_time_real = ZD_time_real;
    }

    /**
     * BianZu_ID and bianzu are two separate columns. The constructor's tenth argument goes to
     * bianzu and its nineteenth to BianZu_ID, and setting one never changes the other.
     */
    public String getBianZu_ID() {
        return BianZu_ID;
    }

    public void setBianZu_ID(String bianZu_ID) {
        BianZu_ID = bianZu_ID;
    }

    public String getCheDi_Num() {
        return CheDi_Num;
    }

    public void setCheDi_Num(String cheDi_Num) {
        CheDi_Num = cheDi_Num;
    }

    /**
     * These fields sit after their accessors; placement does not matter, and each still starts as
     * an empty string before any constructor body runs.
     */
    @DatabaseField
    private String SF_time_real = "";
    @DatabaseField
    private String ZD_date_real = "";
    @DatabaseField
    private String ZD_time_real = "";
    @DatabaseField
    private String BianZu_ID = "";
    @DatabaseField
    private String CheDi_Num = "";

    /**
     * Reads 0 until ORMLite inserts the row and writes the generated key back; the twenty-argument
     * constructor never sets it.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getSfzhan() {
        return sfzhan;
    }

    public void setSfzhan(String sfzhan) {
        this.sfzhan = sfzhan;
    }

    public String getZdzhan() {
        return zdzhan;
    }

    public void setZdzhan(String zdzhan) {
        this.zdzhan = zdzhan;
    }

    public String getCczhan() {
        return cczhan;
    }

    public void setCczhan(String cczhan) {
        this.cczhan = cczhan;
    }

    public String getTczhan() {
        return tczhan;
    }

    public void setTczhan(String tczhan) {
        this.tczhan = tczhan;
    }

    public String getCcdate() {
        return ccdate;
    }

    public void setCcdate(String ccdate) {
        this.ccdate = ccdate;
    }

    public String getTcdate() {
        return tcdate;
    }

    public void setTcdate(String tcdate) {
        this.tcdate = tcdate;
    }

    public String getCctime() {
        return cctime;
    }

    public void setCctime(String cctime) {
        this.cctime = cctime;
    }

    public String getTctime() {
        return tctime;
    }

    public void setTctime(String tctime) {
        this.tctime = tctime;
    }

    public String getBianzu() {
        return bianzu;
    }

    public void setBianzu(String bianzu) {
        this.bianzu = bianzu;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Takes twenty Strings in this order: train, sfzhan, zdzhan, cczhan, tczhan, ccdate, tcdate,
     * cctime, tctime, bianzu, YX_Times, YX_LiCheng, LK_Status, orderid, SF_date_real,
     * SF_time_real, ZD_date_real, ZD_time_real, BianZu_ID, CheDi_Num. They all share one type, so
     * a swapped pair compiles and lands in the wrong columns. Every argument replaces the field's
     * empty-string default, so passing null stores null rather than an empty string.
     */
    public CWRZTrainInfoEntity(String train, String sfzhan, String zdzhan, String cczhan, String tczhan, String ccdate, String tcdate, String cctime, String tctime, String bianzu, String YX_Times, String YX_LiCheng, String LK_Status, String orderid, String SF_date_real, String SF_time_real, String ZD_date_real, String ZD_time_real, String BianZu_ID, String CheDi_Num) {
        this.train = train;
        this.sfzhan = sfzhan;
        this.zdzhan = zdzhan;
        this.cczhan = cczhan;
        this.tczhan = tczhan;
        this.ccdate = ccdate;
        this.tcdate = tcdate;
        this.cctime = cctime;
        this.tctime = tctime;
        this.bianzu = bianzu;
        this.YX_Times = YX_Times;
        this.YX_LiCheng = YX_LiCheng;
        this.LK_Status = LK_Status;
        this.orderid = orderid;
        this.SF_date_real = SF_date_real;
        this.SF_time_real = SF_time_real;
        this.ZD_date_real = ZD_date_real;
        this.ZD_time_real = ZD_time_real;
        this.BianZu_ID = BianZu_ID;
        this.CheDi_Num = CheDi_Num;
    }

    /**
     * Lists all twenty string columns but not _id, so two stored rows with equal values print
     * identically.
     */
    @Override
    public String toString() {
        return "CWRZTrainInfoEntity{" +
                "train='" + train + '\'' +
                ", sfzhan='" + sfzhan + '\'' +
                ", zdzhan='" + zdzhan + '\'' +
                ", cczhan='" + cczhan + '\'' +
                ", tczhan='" + tczhan + '\'' +
                ", ccdate='" + ccdate + '\'' +
                ", tcdate='" + tcdate + '\'' +
                ", cctime='" + cctime + '\'' +
                ", tctime='" + tctime + '\'' +
                ", bianzu='" + bianzu + '\'' +
                ", YX_Times='" + YX_Times + '\'' +
                ", YX_LiCheng='" + YX_LiCheng + '\'' +
                ", LK_Status='" + LK_Status + '\'' +
                ", orderid='" + orderid + '\'' +
                ", SF_date_real='" + SF_date_real + '\'' +
                ", SF_time_real='" + SF_time_real + '\'' +
                ", ZD_date_real='" + ZD_date_real + '\'' +
                ", ZD_time_real='" + ZD_time_real + '\'' +
                ", BianZu_ID='" + BianZu_ID + '\'' +
                ", CheDi_Num='" + CheDi_Num + '\'' +
                '}';
    }
}
