/*
 * Holds one ticket's passenger identity, seat, station numbers and sale office, window and date
 * fields as strings, plus a Long id and an isClick flag. It fills them either from a split string
 * array or from a GsInfo model object. Both getGSTicketBean overloads change this instance and
 * return it, so callers start from the no-argument constructor, while the twenty-argument
 * constructor sets everything directly. Neither fill method sets id, trainNo, startTraindate,
 * fileStationNo, fileStationTelecode or isClick, which keep their previous values.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.GsInfo;

/**
 * 车票GS信息
 */
public class GSTicketBean {
    /**
     * Stays null unless set through the full constructor or setId.
     */
    private Long id;

    private String idTypeName;

    private String idNo;

    private String idName;

    private String trainDate;

    private String startTraindate;

    private String trainNo;

    private String coachNo;

    private String seatNo;

    private String seatTypeCode;

    private String ticketType;

    private String fromstationNo;

    private String tostationNo;

    private String saleofficeNo;

    private String salewindowNo;

    private String salestatisticsDate;

    private String ticketNo;

    private String fileStationNo;

    private String fileStationTelecode;

    /**
     * Starts false with the no-argument constructor. Only setIsClick or the full constructor
     * change it.
     */
    private boolean isClick=false;

    public GSTicketBean() {

    }

    /**
     * Assigns all twenty fields in declaration order without checks.
     */
    public GSTicketBean(Long id, String idTypeName, String idNo, String idName, String trainDate, String startTraindate, String trainNo, String coachNo, String seatNo, String seatTypeCode, String ticketType, String fromstationNo, String tostationNo, String saleofficeNo, String salewindowNo, String salestatisticsDate, String ticketNo, String fileStationNo, String fileStationTelecode, boolean isClick) {
        this.id = id;
        this.idTypeName = idTypeName;
        this.idNo = idNo;
        this.idName = idName;
        this.trainDate = trainDate;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatTypeCode = seatTypeCode;
        this.ticketType = ticketType;
        this.fromstationNo = fromstationNo;
        this.tostationNo = tostationNo;
        this.saleofficeNo = saleofficeNo;
        this.salewindowNo = salewindowNo;
        this.salestatisticsDate = salestatisticsDate;
        this.ticketNo = ticketNo;
        this.fileStationNo = fileStationNo;
        this.fileStationTelecode = fileStationTelecode;
        this.isClick = isClick;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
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

    public String getFromstationNo() {
        return fromstationNo;
    }

    public void setFromstationNo(String fromstationNo) {
        this.fromstationNo = fromstationNo;
    }

    public String getTostationNo() {
        return tostationNo;
    }

    public void setTostationNo(String tostationNo) {
        this.tostationNo = tostationNo;
    }

    public String getSaleofficeNo() {
        return saleofficeNo;
    }

    public void setSaleofficeNo(String saleofficeNo) {
        this.saleofficeNo = saleofficeNo;
    }

    public String getSalewindowNo() {
        return salewindowNo;
    }

    public void setSalewindowNo(String salewindowNo) {
        this.salewindowNo = salewindowNo;
    }

    public String getSalestatisticsDate() {
        return salestatisticsDate;
    }

    public void setSalestatisticsDate(String salestatisticsDate) {
        this.salestatisticsDate = salestatisticsDate;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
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

    /**
     * Named getIsClick rather than isClick, so JavaBeans-based tools see a property called
     * isClick, not click.
     */
    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * Copies indexes 0 through 13 into this bean and returns it. The array needs at least fourteen
     * non-null elements or an exception is thrown. Empty strings are skipped so the current value
     * stays. With elementArray[4] = "" and elementArray[5] = "12", coachNo is unchanged while
     * seatNo becomes "12". The order starts with identity (0 id type, 1 id number, 2 name), then
     * date, seat and station data.
     */
    public GSTicketBean getGSTicketBean(String[] elementArray) {
        if (elementArray[0].length() > 0) {
            setIdTypeName(elementArray[0]);
        }
        if (elementArray[1].length() > 0) {
            setIdNo(elementArray[1]);
        }
        if (elementArray[2].length() > 0) {
            setIdName(elementArray[2]);
        }
        if (elementArray[3].length() > 0) {
            setTrainDate(elementArray[3]);
        }
        if (elementArray[4].length() > 0) {
            setCoachNo(elementArray[4]);
        }
        if (elementArray[5].length() > 0) {
            setSeatNo(elementArray[5]);
        }
        if (elementArray[6].length() > 0) {
            setSeatTypeCode(elementArray[6]);
        }
        if (elementArray[7].length() > 0) {
            setTicketType(elementArray[7]);
        }
        if (elementArray[8].length() > 0) {
            setFromstationNo(elementArray[8]);
        }
        if (elementArray[9].length() > 0) {
            setTostationNo(elementArray[9]);
        }
        if (elementArray[10].length() > 0) {
            setSaleofficeNo(elementArray[10]);
        }
        if (elementArray[11].length() > 0) {
            setSalewindowNo(elementArray[11]);
        }
        if (elementArray[12].length() > 0) {
            setSalestatisticsDate(elementArray[12]);
        }

        // Index 13 is the last one read, so any further elements are ignored.
        if (elementArray[13].length() > 0) {
            setTicketNo(elementArray[13]);
        }

        return this;
    }


    /**
     * Copies fields from the model with no empty or null check, so nulls from GsInfo overwrite
     * stored values. getTrainSeat() must return non-null, since coach, seat and seat type are all
     * read from it. getName feeds idName and getSaleDate feeds salestatisticsDate.
     */
    public GSTicketBean getGSTicketBean(GsInfo gsticket) {
        setIdTypeName(gsticket.getIdType());
        setIdNo(gsticket.getIdNo());
        setIdName(gsticket.getName());
        setTrainDate(gsticket.getTrainDate());
        setCoachNo(gsticket.getTrainSeat().getCoacheNo());
        setSeatNo(gsticket.getTrainSeat().getSeatNo());
        setSeatTypeCode(gsticket.getTrainSeat().getSeatType());
        setTicketType(gsticket.getTicketType());
        setFromstationNo(gsticket.getFromNo());
        setTostationNo(gsticket.getToNo());
        setSaleofficeNo(gsticket.getOfficeNo());
        setSalewindowNo(gsticket.getWindowNo());
        setSalestatisticsDate(gsticket.getSaleDate());
        setTicketNo(gsticket.getTicketNo());
        return this;
    }
}
