/*
 * Represents one seat restriction row and fills itself either from a split text record or from a
 * SeatArea model object. Both getSeatAreaBean overloads mutate this instance and return it,
 * setting the file station number and telegraph code plus eight restriction fields. They leave id,
 * startTraindate, trainNo, gmNo and noteInfo untouched, so those must be set separately. The
 * string-array overload skips empty columns and keeps whatever value the field already had, while
 * the SeatArea overload assigns every value and overwrites earlier ones.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.SeatArea;

/**
 * 座席限制信息
 */
public class SeatAreaBean {
    //"上车站	下车站	限制站	车厢号	座位号	座席类别	票种	标记	开车日期		车次	售票站名	文件
    private Long id;
    private String boardStation;
    private String arriveStation;
    private String limitStation;
    private String coachNo;

    private String seatNo;
    private String seatType;
    private String ticketType;
    private String flag;         //仅采集端座席限制文件中有此字段,告之采集端可售座席时使用，无flag标识和0表示可售，-1表示不可售，3表示使用。

    /**
     * startTraindate and trainNo come only from the constructor or the setters; neither filling
     * method sets them.
     */
    private String startTraindate;

    private String trainNo;
    /**
     * Filled by both getSeatAreaBean overloads. The string overload defaults it to "00" when the
     * file station has no underscore.
     */
    private String fileStationNo;
    private String fileStationTelecode;

    private String gmNo;//国码
    /**
     * Like gmNo, this field is left out of toString.
     */
    private String noteInfo;


    /**
     * Assigns all fifteen fields in declaration order. Every parameter except id is a String, so
     * argument order must be kept exactly.
     */
    public SeatAreaBean(Long id, String boardStation, String arriveStation, String limitStation, String coachNo, String seatNo, String seatType, String ticketType, String flag, String startTraindate, String trainNo, String fileStationNo, String fileStationTelecode,String gmNo,String noteInfo) {
        this.id = id;
        this.boardStation = boardStation;
        this.arriveStation = arriveStation;
        this.limitStation = limitStation;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
        this.ticketType = ticketType;
        this.flag = flag;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.fileStationNo = fileStationNo;
        this.fileStationTelecode = fileStationTelecode;
        this.gmNo = gmNo;
        this.noteInfo=noteInfo;
    }

    public SeatAreaBean() {
    }

    public String getBoardStation() {
        return boardStation;
    }

    public void setBoardStation(String boardStation) {
        this.boardStation = boardStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getLimitStation() {
        return limitStation;
    }

    public void setLimitStation(String limitStation) {
        this.limitStation = limitStation;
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

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    /**
     * seatDatas must have at least eight elements, in the order board, arrive, limit, coach, seat,
     * seat type, ticket type, flag; otherwise indexing throws, and a null element throws on
     * length(). fileStation must be non-null.
     */
    public SeatAreaBean getSeatAreaBean(String[] seatDatas, String fileStation) {
        // For example, "12_ABCD" gives station number "12" and telecode "ABC", because only the
        // three characters after the first underscore are taken. Fewer than three characters after
        // the underscore make substring throw.
        if (fileStation.contains("_")) {
            //形如 00_BJP：站号_电报码
            int idx = fileStation.indexOf("_");
            String fileStationNos = fileStation.substring(0, idx) == null ? "" : fileStation.substring(0, idx);
            setFileStationNo(fileStationNos);
            String fileStationTelecodes = fileStation.substring(idx + 1, idx + 4) != null ? fileStation.substring(idx + 1, idx + 4) : "";
            setFileStationTelecode(fileStationTelecodes);
        } else {
            // Without an underscore, the first three characters become the telecode and the
            // station number defaults to "00"; for example, "ABCD" gives "ABC". A value shorter
            // than three characters throws.
            String fileStationTelecodes = fileStation.substring(0, 3);
            setFileStationNo("00");
            setFileStationTelecode(fileStationTelecodes);
        }

        // An empty column leaves the field as it was, so reusing one instance for several rows can
        // carry a value over from the previous row.
        if (seatDatas[0].length() > 0) setBoardStation(seatDatas[0]);
        if (seatDatas[1].length() > 0) setArriveStation(seatDatas[1]);
        if (seatDatas[2].length() > 0) setLimitStation(seatDatas[2]);
        if (seatDatas[3].length() > 0) setCoachNo(seatDatas[3]);
        if (seatDatas[4].length() > 0) setSeatNo(seatDatas[4]);
        if (seatDatas[5].length() > 0) setSeatType(seatDatas[5]);
        if (seatDatas[6].length() > 0) setTicketType(seatDatas[6]);
        if (seatDatas[7].length() > 0) setFlag(seatDatas[7]);
        return this;
    }

    /**
     * 座席限制结构体：字符串数组
     * typedef struct
     * {
     *     char boardStn[6]; //上车站
     *     char arriveStn[6]; //到达站
     *     char limitStn[6]; //限制区间
     *     char coachNo[3]; //车厢号
     *     char seatNo[5]; //座位号
     *     char seatType[2]; //座席类别名称
     *     char ticketType[2]; //票种类别代码
     *     char flag[9];
     * } TSeatRestrictInfo;
     *
     * @param areaBean 座席限制
     * @param fileStationNo 文件站号
     * @param fileStationTelecode 文件站电报码
     * @return 当前对象
     */
    public SeatAreaBean getSeatAreaBean(SeatArea areaBean, String fileStationNo, String fileStationTelecode) {
        setFileStationNo(fileStationNo);
        setFileStationTelecode(fileStationTelecode);
        setBoardStation(areaBean.getBoard());
        setArriveStation(areaBean.getArrive());
        setLimitStation(areaBean.getLimit());
        // Coach, seat and seat type are read from the nested object returned by getTrainSeat,
        // which is called once for each of these three fields.
        setCoachNo(areaBean.getTrainSeat().getCoacheNo());
        setSeatNo(areaBean.getTrainSeat().getSeatNo());
        setSeatType(areaBean.getTrainSeat().getSeatType());
        setTicketType(areaBean.getTicketType());
        setFlag(areaBean.getFlag());
        return this;
    }

    /**
     * Lists every field except gmNo and noteInfo.
     */
    @Override
    public String toString() {
        return "SeatAreaBean{" +
                "id=" + id +
                ", boardStation='" + boardStation + '\'' +
                ", arriveStation='" + arriveStation + '\'' +
                ", limitStation='" + limitStation + '\'' +
                ", coachNo='" + coachNo + '\'' +
                ", seatNo='" + seatNo + '\'' +
                ", seatType='" + seatType + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", flag='" + flag + '\'' +
                ", startTraindate='" + startTraindate + '\'' +
                ", trainNo='" + trainNo + '\'' +
                ", fileStationNo='" + fileStationNo + '\'' +
                ", fileStationTelecode='" + fileStationTelecode + '\'' +
                '}';
    }

    public String getGmNo() {
        return gmNo;
    }

    public void setGmNo(String gmNo) {
        this.gmNo = gmNo;
    }

    public String getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(String noteInfo) {
        this.noteInfo = noteInfo;
    }
}
