/*
 * A record for one seat type, holding a numeric id plus six text fields that can be filled through
 * the full constructor, through setters, or from a six-element string array by getSeatTypeBean.
 * The trailing numbers on the six text fields give the array index each one is read from.
 * getSeatTypeBean writes into the current object and returns it, so an empty instance can be
 * created and filled in one chained call.
 */
package com.elravia.zjj.kyzc2018.bean;

public class SeatTypeBean {
    /**
     * getSeatTypeBean never touches the id, so an array-filled object keeps whatever id it had,
     * which is null on a fresh instance.
     */
    private Long id;

    public SeatTypeBean(Long id, String seatTypeCode, String seatTypeName, String belongseatTypeCode, String belongseatTypeName, String printseatTypeName, String displayseatTypeName) {
        this.id = id;
        this.seatTypeCode = seatTypeCode;
        this.seatTypeName = seatTypeName;
        this.belongseatTypeCode = belongseatTypeCode;
        this.belongseatTypeName = belongseatTypeName;
        this.printseatTypeName = printseatTypeName;
        this.displayseatTypeName = displayseatTypeName;
    }

    public SeatTypeBean() {
    }

    private String seatTypeCode;//0

    private String seatTypeName;//1

    private String belongseatTypeCode;//2

    private String belongseatTypeName;//3

    private String printseatTypeName;//4

    private String displayseatTypeName;//5

    /**
     * 座位类型，系统内编号
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 座位类型编号
     * @return
     */
    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    /**
     * 座位类型名称
     * @return
     */
    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    /**
     * 所属座位类型编号
     * @return
     */
    public String getBelongseatTypeCode() {
        return belongseatTypeCode;
    }

    public void setBelongseatTypeCode(String belongseatTypeCode) {
        this.belongseatTypeCode = belongseatTypeCode;
    }

    /**
     * 所属座位类型名称
     * @return
     */
    public String getBelongseatTypeName() {
        return belongseatTypeName;
    }

    public void setBelongseatTypeName(String belongseatTypeName) {
        this.belongseatTypeName = belongseatTypeName;
    }

    /**
     * 打印用座位类型简称
     * @return
     */
    public String getPrintseatTypeName() {
        return printseatTypeName;
    }

    public void setPrintseatTypeName(String printseatTypeName) {
        this.printseatTypeName = printseatTypeName;
    }

    /**
     * 显示用座位类型简称
     * @return
     */
    public String getDisplayseatTypeName() {
        return displayseatTypeName;
    }

    public void setDisplayseatTypeName(String displayseatTypeName) {
        this.displayseatTypeName = displayseatTypeName;
    }

    /**
     * Requires at least six elements and no null among the first six, otherwise an array index or
     * null pointer exception is thrown. An empty entry leaves its field unchanged. Every other
     * entry is stored with all ordinary space characters removed and tabs kept, so " A B " becomes
     * "AB" and an entry of only spaces becomes an empty string.
     */
    public SeatTypeBean getSeatTypeBean(String[] contents) {
        if(contents[0].length()>0){
            setSeatTypeCode(contents[0].replace(" ",""));
        }
        if(contents[1].length()>0){
            setSeatTypeName(contents[1].replace(" ",""));
        }
        if(contents[2].length()>0){
            setBelongseatTypeCode(contents[2].replace(" ",""));
        }
        if(contents[3].length()>0){
            setBelongseatTypeName(contents[3].replace(" ",""));
        }
        if(contents[4].length()>0){
            setPrintseatTypeName(contents[4].replace(" ",""));
        }
        if(contents[5].length()>0){
            setDisplayseatTypeName(contents[5].replace(" ",""));
        }
        return this;
    }
}
