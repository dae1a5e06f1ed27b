/*
 * Mutable holder for the three person counts named in its comments, plus a coach number and two
 * further int values. It has plain getters and setters with no logic or checks, so ints start at 0
 * and coachNo starts at null.
 */
package com.elravia.zjj.kyzc2018.bean;

public class PeopleNumBean {

    private int upNum;//上车人数
    private int downNum;//下车人数
    private int exchangeNum;//换班人数
	
	/**
	 * coachNo is the only reference field here, so callers reading it before setCoachNo must
	 * handle null.
	 */
	private String coachNo;
    private int dingyuan;
    private int chenei;

    public int getChenei() {
        return chenei;
    }

    public void setChenei(int chenei) {
        this.chenei = chenei;
    }

    public int getDingyuan() {
        return dingyuan;
    }

    public void setDingyuan(int dingyuan) {
        this.dingyuan = dingyuan;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }
}
