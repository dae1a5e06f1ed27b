/*
 * Holds one ticket's journey, seat, price and passenger identity fields as strings plus a Long id.
 * It fills them either from a split string array or from an Eticket model object. Both
 * getEticketBean overloads change this instance and return it, so the usual path is the
 * no-argument constructor followed by one of them. The nineteen-argument constructor sets every
 * field directly instead. Neither fill method touches id, startTraindate, fileStationNo or
 * fileStationTelecode, so those keep whatever value they had.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.Eticket;

import java.io.Serializable;

/*
 * 姓名 身份证号，电子票号
 * */
public class EticketBean implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    private Long id;
    private String eticketState;
    private String fromStationName;
    private String toStationName;
    private String trainDate;
    private String startTraindate;
    private String trainNo;
    private String startTime;
    private String ticketPrice;
    private String coachNo;
    private String seatNo;
    private String seatTypeCode;
    private String ticketType;
    private String eticketNo;
    private String idNo;
    private String idTypeName;
    private String idName;
    private String fileStationNo;
    private String fileStationTelecode;

    /**
     * Assigns all nineteen fields in declaration order with no checks, so any argument may be
     * null.
     */
    public EticketBean(Long id, String eticketState, String fromStationName, String toStationName, String trainDate, String startTraindate, String trainNo, String startTime, String ticketPrice, String coachNo, String seatNo, String seatTypeCode, String ticketType, String eticketNo, String idNo, String idTypeName, String idName, String fileStationNo, String fileStationTelecode) {
        this.id = id;
        this.eticketState = eticketState;
        this.fromStationName = fromStationName;
        this.toStationName = toStationName;
        this.trainDate = trainDate;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.startTime = startTime;
        this.ticketPrice = ticketPrice;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatTypeCode = seatTypeCode;
        this.ticketType = ticketType;
        this.eticketNo = eticketNo;
        this.idNo = idNo;
        this.idTypeName = idTypeName;
        this.idName = idName;
        this.fileStationNo = fileStationNo;
        this.fileStationTelecode = fileStationTelecode;
    }

    /**
     * Leaves every field null, ready for a fill method or the setters.
     */
    public EticketBean() {

    }

    public String getEticketState() {
        return eticketState;
    }

    public void setEticketState(String eticketState) {
        this.eticketState = eticketState;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getEticketNo() {
        return eticketNo;
    }

    public void setEticketNo(String eticketNo) {
        this.eticketNo = eticketNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getFileStationNo() {
        return fileStationNo;
    }

    public void setFileStationNo(String fileStationNo) {
        this.fileStationNo = fileStationNo;
    }

    public String getFileStationTelecode() {
        return fileStationTelecode;
    }

    public void setFileStationTelecode(String fileStationTelecode) {
        this.fileStationTelecode = fileStationTelecode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Copies fields from a positional array, indexes 0 through 14, into this instance and returns
     * this. The array needs at least fifteen elements and none may be null, or indexing or
     * length() throws. An empty string keeps the current value. For example, on a fresh bean with
     * elementArray[0] = "" and elementArray[1] = "A", eticketState stays null while
     * fromStationName becomes "A".
     */
    public EticketBean getEticketBean(String[] elementArray) {
        if (elementArray[0].length() > 0) {
            setEticketState(elementArray[0]);
        }
        if (elementArray[1].length() > 0) {
            setFromStationName(elementArray[1]);
        }
        if (elementArray[2].length() > 0) {
            setToStationName(elementArray[2]);
        }
        if (elementArray[3].length() > 0) {
            setTrainDate(elementArray[3]);
        }
        if (elementArray[4].length() > 0) {
            setTrainNo(elementArray[4]);
        }

        // Fields are read strictly by index, not by name, so index 5 must hold the start time and
        // index 6 the price.
        if (elementArray[5].length() > 0) {
            setStartTime(elementArray[5]);
        }
        if (elementArray[6].length() > 0) {
            setTicketPrice(elementArray[6]);
        }
        if (elementArray[7].length() > 0) {
            setCoachNo(elementArray[7]);
        }
        if (elementArray[8].length() > 0) {
            setSeatNo(elementArray[8]);
        }
        if (elementArray[9].length() > 0) {
            setSeatTypeCode(elementArray[9]);
        }
        if (elementArray[10].length() > 0) {
            setTicketType(elementArray[10]);
        }

        // The tail order differs from the field declaration order: 11 is idNo, 12 idTypeName, 13
        // eticketNo and 14 idName. Whatever builds the array must follow this order.
        if (elementArray[11].length() > 0) {
            setIdNo(elementArray[11]);
        }
        if (elementArray[12].length() > 0) {
            setIdTypeName(elementArray[12]);
        }
        if (elementArray[13].length() > 0) {
            setEticketNo(elementArray[13]);
        }

        if (elementArray[14].length() > 0) {
            setIdName(elementArray[14]);
        }
        return this;
    }


    /**
     * Copies every mapped field from the model without skipping nulls, so unlike the array
     * overload a null from the model overwrites a value already here. getTrainSeat() is called
     * three times and must return non-null, otherwise a NullPointerException is thrown. Coach,
     * seat and seat type all come from that nested object.
     */
    public EticketBean getEticketBean(Eticket eticket) {
        setEticketState(eticket.getState());
        setFromStationName(eticket.getFromName());
        setToStationName(eticket.getToName());
        setTrainDate(eticket.getTrainDate());
        setTrainNo(eticket.getTrainNo());
        setStartTime(eticket.getStartTime());
        setTicketPrice(eticket.getPrice());
        setCoachNo(eticket.getTrainSeat().getCoacheNo());
        setSeatNo(eticket.getTrainSeat().getSeatNo());
        setSeatTypeCode(eticket.getTrainSeat().getSeatType());
        setTicketType(eticket.getTicketType());
        setIdNo(eticket.getIdNo());
        // The model's getter names differ from the fields they feed here: getIdType fills
        // idTypeName, geteTicketNo fills eticketNo and getState fills eticketState.
        setIdTypeName(eticket.getIdType());
        setEticketNo(eticket.geteTicketNo());
        setIdName(eticket.getIdName());
        return this;
    }

}
