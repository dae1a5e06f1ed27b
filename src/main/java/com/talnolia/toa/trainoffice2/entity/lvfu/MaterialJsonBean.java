package com.talnolia.toa.trainoffice2.entity.lvfu;

public class MaterialJsonBean {
    private String number;
    private String msgId;
    private String name;
    private String price;
    private String unit;
    private String period;
    private String madeDate;
    private String noPeriodDate;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setMadeDate(String madeDate) {
        this.madeDate = madeDate;
    }

    public void setNoPeriodDate(String noPeriodDate) {
        this.noPeriodDate = noPeriodDate;
    }
}
