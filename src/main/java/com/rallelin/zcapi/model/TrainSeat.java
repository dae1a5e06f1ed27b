/*
 * Identifies a seat by coach number, seat number and seat type, all fixed at construction.
 */
package com.rallelin.zcapi.model;

public class TrainSeat {
    private String coacheNo;//车厢号
    private String seatNo;//座位号
    private String seatType;//座位类型

    public TrainSeat(String coacheNo, String seatNo, String seatType) {
        this.coacheNo = coacheNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
    }

    public String getCoacheNo() {
        return coacheNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getSeatType() {
        return seatType;
    }

    /**
     * Matches when all three strings are equal. It overloads equals(Object) instead of overriding
     * it, and a null argument or null field throws.
     */
    public boolean equals(TrainSeat trainSeat) {
        return this.getCoacheNo().equals(trainSeat.getCoacheNo()) &&
                this.getSeatType().equals(trainSeat.getSeatType()) &&
                this.getSeatNo().equals(trainSeat.getSeatNo());
    }
}
