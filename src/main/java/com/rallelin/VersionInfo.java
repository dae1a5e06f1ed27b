/*
 * Lists the protocol client releases in order, each with a sequential id, a version code, a
 * display name, a channel code, a date string and a change note. defaultVer always picks the entry
 * with the highest id (10), and verString turns an entry's id, code and channel into a short
 * "version=" fragment.
 */
package com.rallelin;

/**
 * 维护软件版本递增时的各种信息
 */
public enum VersionInfo {

    /**
     * Ids run from 1 to 10 in declaration order. The first four entries share V2.0.1 and differ
     * only in channel code, so a version code alone does not pick out one entry.
     */
    _KYZC_V2_1(1, "V2.0.1", "站车通信协议客户端版本", "KYZC", "20190101",
            "通用业务接口大数据分块下载数据功能实现"),
    _KYGL_V2_1(2, "V2.0.1", "站车通信协议客户端版本", "KYGL", "20190101",
            "通用业务接口大数据分块下载数据功能实现"),
    _YDJP_V2_1(3, "V2.0.1", "站车通信协议客户端版本", "YDJP", "20190101",
            "通用业务接口大数据分块下载数据功能实现"),
    _GADP_V2_1(4, "V2.0.1", "站车通信协议客户端版本", "GADP", "20190101",
            "通用业务接口大数据分块下载数据功能实现"),
    _KYZC_V2_2(5, "V2.0.2", "站车通信协议客户端版本", "KYZC", "20190301",
            "通用业务接口大数据分块下载数据功能实现"),
    _KYZC_V2_3(6, "V2.0.3", "站车通信协议客户端版本", "KYZC", "20190518",
            "通用业务接口大数据分块下载数据功能实现"),
    _KYZC_V2_4(7, "V2.0.4", "站车通信协议客户端版本", "KYZC", "20190618",
            "协议封装、API封装设计"),
    _KYZC_V2_5(8, "V2.0.5", "站车通信协议客户端版本", "KYZC", "20190718",
            "协议通信安全校验设计"),
    _KYZC_V2_6(9, "V2.0.6", "站车通信协议客户端版本", "KYZC", "20190918",
            "协议通信异步设计"),
    _KYZC_V2_7(10, "V2.0.7", "站车通信协议客户端版本", "KYZC", "20191118",
            "通用业务接口大数据文件上传设计"),
    ;
    private int autoId;
    private String verCode;
    private String verName;
    private String sdkChannel;
    private String verDate;
    private String detailInfo;

    /**
     * Returns a fixed constant, so a release added below is not picked up until this line is
     * changed by hand.
     */
    public static VersionInfo defaultVer() {
        return _KYZC_V2_7;
    }

    VersionInfo(int autoId, String verCode, String verName, String sdkChannel, String verDate, String detailInfo) {
        this.autoId = autoId;
        this.verCode = verCode;
        this.verName = verName;
        this.sdkChannel = sdkChannel;
        this.verDate = verDate;
        this.detailInfo = detailInfo;
    }

    public int getAutoId() {
        return autoId;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public String getVerDate() {
        return verDate;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String verString() {
        // For _KYZC_V2_7 this gives "version=10:V2.0.7:KYZC,", and the text always ends in a
        // comma.
        return String.format("version=%d:%s:%s,", getAutoId(), getVerCode(), getSdkChannel());
    }
}
