/*
 * Mutable holder of seven String values that can be built empty and filled through setters, or
 * filled all at once through the seven-argument constructor.
 */
package com.talnolia.toa.trainoffice2.entity.wojuxidi;

public class SendListBean {
    private String count;
    /**
     * Kept as text rather than a boolean, so no parsing happens here and whatever string the
     * caller supplies is returned unchanged.
     */
    private String isClean;
    private String num;
    private String typeId;
    private String typeName;
    private String wupinName;
    private String wupinid;

    public SendListBean() {
    }

    /**
     * Arguments run num, typeId, typeName, isClean, wupinid, wupinName, count, which differs from
     * the field declaration order, and all are Strings, so a swapped argument still compiles;
     * match this order, not the order of the fields above.
     */
    public SendListBean(String num, String typeId, String typeName, String isClean, String wupinid, String wupinName, String count) {
        this.num = num;
        this.typeId = typeId;
        this.typeName = typeName;
        this.isClean = isClean;
        this.wupinid = wupinid;
        this.wupinName = wupinName;
        this.count = count;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsClean() {
        return isClean;
    }

    public void setIsClean(String isClean) {
        this.isClean = isClean;
    }

    public String getWupinid() {
        return wupinid;
    }

    public void setWupinid(String wupinid) {
        this.wupinid = wupinid;
    }

    public String getWupinName() {
        return wupinName;
    }

    public void setWupinName(String wupinName) {
        this.wupinName = wupinName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
