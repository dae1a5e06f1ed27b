package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 在识读器屏上显示的车票信息
 */
public class TTrain_Information {
    public String Train_number;
    public String sDateTime;
    public String Start_station;
    public String Arrival_station;
    public String Carriage_number;
    public String Seat_number;
    public String Ticket_stock;
    public int nTimeOut;
}
