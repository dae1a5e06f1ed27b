/*
 * Holds counts for one pair of board and arrive stations, each stored as a number and a name,
 * together with four int counters. Every counter starts at zero. The setters overwrite rather than
 * add, so code that accumulates counts has to read the value, add to it and set it again.
 */
package com.elravia.zjj.kyzc2018.bean;

public class DensityCount {
    private   String    boardStationNo;
    private   String    arriveStationNo;
    private   String    boardStationName;
    private   String    arriveStationName;
    private   int        arrive  = 0;
    private   int        board   = 0;
    /**
     * changeCount has no initializer, but as an int field it still starts at 0.
     */
    private   int        changeCount;

    /**
     * This currentAmount is an int, whereas DensityBean keeps a field of the same name as a String
     * with a "-" default. Moving a value between the two beans needs a conversion.
     */
    private   int        currentAmount = 0;

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public String getBoardStationNo() {
        return boardStationNo;
    }

    public void setBoardStationNo(String boardStationNo) {
        this.boardStationNo = boardStationNo;
    }

    public String getArriveStationNo() {
        return arriveStationNo;
    }

    public void setArriveStationNo(String arriveStationNo) {
        this.arriveStationNo = arriveStationNo;
    }

    public String getBoardStationName() {
        return boardStationName;
    }

    public void setBoardStationName(String boardStationName) {
        this.boardStationName = boardStationName;
    }

    public String getArriveStationName() {
        return arriveStationName;
    }

    public void setArriveStationName(String arriveStationName) {
        this.arriveStationName = arriveStationName;
    }

    public int getArrive() {
        return arrive;
    }

    public void setArrive(int arrive) {
        this.arrive = arrive;
    }

    public int getBoard() {
        return board;
    }

    public void setBoard(int board) {
        this.board = board;
    }

    public int getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }
}
