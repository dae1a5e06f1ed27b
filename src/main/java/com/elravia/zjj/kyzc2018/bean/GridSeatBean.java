/*
 * Holds one seat's number, coach number and seat type in public fields.
 */
package com.elravia.zjj.kyzc2018.bean;

public class GridSeatBean {
    public String number; //座位号
    public String coachNo;//车厢号
    public String seatType;//座位类型
}
