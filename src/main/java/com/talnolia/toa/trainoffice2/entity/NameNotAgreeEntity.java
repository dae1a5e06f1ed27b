/*
 * Serializable record of eight public string fields, with SJName and TicketName side by side next
 * to Train, TicketDate, Ticket, UPStation, ToStation and an ISCheck flag. Both constructors and
 * the accessors only copy values, and no field is validated.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

/**
 * 名字不一致实体类
 */
public class NameNotAgreeEntity implements Serializable {
    public String SJName;
    public String TicketName;
    public String Train;
    public String TicketDate;
    public String Ticket;
    public String UPStation;
    public String ToStation;
    public String ISCheck;

    /**
     * Gives every field a non-null default, seven empty strings and ISCheck "0", so readers can
     * call equals on any field without a null check.
     */
    public NameNotAgreeEntity() {
        SJName = "";
        TicketName = "";
        Train = "";
        TicketDate = "";
        Ticket = "";
        UPStation = "";
        ToStation = "";
        ISCheck = "0";
    }

    /**
     * Copies all eight arguments in order with no defaults, so unlike the no-argument constructor,
     * a null argument stays null.
     */
    public NameNotAgreeEntity(String SJName, String TicketName,String Train,String TicketDate,String Ticket,String UPStation,String ToStation,String ISCheck) {
        this.SJName = SJName;
        this.TicketName = TicketName;
        this.Train = Train;
        this.TicketDate = TicketDate;
        this.Ticket = Ticket;
        this.UPStation = UPStation;
        this.ToStation = ToStation;
        this.ISCheck = ISCheck;
    }

    public String getSJName() {
        return SJName;
    }

    public void setSJName(String SJName) {
        this.SJName = SJName;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getTrain() {
        return Train;
    }

    public void setTrain(String train) {
        Train = train;
    }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getUPStation() {
        return UPStation;
    }

    public void setUPStation(String UPStation) {
        this.UPStation = UPStation;
    }

    public String getToStation() {
        return ToStation;
    }

    public void setToStation(String toStation) {
        ToStation = toStation;
    }

    /**
     * ISCheck is text, compared as strings such as "0", not as a boolean.
     */
    public String getISCheck() {
        return ISCheck;
    }

    public void setISCheck(String ISCheck) {
        this.ISCheck = ISCheck;
    }
}
