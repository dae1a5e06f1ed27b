/*
 * Public fields pair a station name with a download state code, 0, 1 or 2 per its comment, left
 * unchecked.
 */
package com.elravia.zjj.kyzc2018.bean;

public class StationDownloadState {
    public String stationName;//车站名
    public int state;   //车站下载状态  未开始：0: 车站下载中：1  车站数据下载完毕：2

    public StationDownloadState(){};

    public StationDownloadState(String stationName, int state) {
        this.stationName = stationName;
        this.state = state;
    }
}
