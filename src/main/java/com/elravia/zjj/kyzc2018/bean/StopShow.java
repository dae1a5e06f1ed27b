package com.elravia.zjj.kyzc2018.bean;

/**
 * Holds the same stop fields as StopTimeBean plus four int offsets, all starting at zero.
 */
public class StopShow {
    private String startTraindate; //开车日
    private String trainNo; //车底编码
    private String trainCode; //车次
    private String stationNo; //停站顺序号
    private String stationName; //站名
    private String stationCode; //车站代码
    private String arriveTime; //到达时间
    private String startTime; //出发时间
    private String dayDifference; //相对发送时间
    private int adjustTime; //调整时间

    private int down; //最小偏移位置
    private int left; //包含最大偏移的前偏移范围
    private int right; //包含最大偏移的后偏移范围
    private int index; //第一次调乱原数据的偏移位置
}
