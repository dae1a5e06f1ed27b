package com.elravia.zjj.kyzc2018.bean;

/**
 * 席位详情表格中的一个区间
 */
public class SeatDetailBean {

    private String seatno;
    private String board;
    private String boardnum;
    private String arrive;
    private String limit;
    private String ticketype;
    private String fromname;

    public String getSeatno() {
        return seatno;
    }

    public void setSeatno(String seatno) {
        this.seatno = seatno;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getBoardnum() {
        return boardnum;
    }

    public void setBoardnum(String boardnum) {
        this.boardnum = boardnum;
    }

    public String getArrive() {
        return arrive;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getTicketype() {
        return ticketype;
    }

    public void setTicketype(String ticketype) {
        this.ticketype = ticketype;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

}
