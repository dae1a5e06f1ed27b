/*
 * Holds four String values in public fields with matching getters and setters. Nothing here is
 * persisted or checked. Every field stays null until a caller assigns it, either directly through
 * the public field or through its setter.
 */
package com.talnolia.toa.trainoffice2.entity;

public class CWRZZhongdianEntity {
    public String ZD_Connect;

    public String cwrz_flag;

    public String CreateDate;

    public String PSDC_Flag;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCwrz_flag() {
        return cwrz_flag;
    }

    public void setCwrz_flag(String cwrz_flag) {
        this.cwrz_flag = cwrz_flag;
    }

    public String getPSDC_Flag() {
        return PSDC_Flag;
    }

    public void setPSDC_Flag(String PSDC_Flag) {
        this.PSDC_Flag = PSDC_Flag;
    }

    public String getZD_Connect() {
        return ZD_Connect;
    }

    public void setZD_Connect(String ZD_Connect) {
        this.ZD_Connect = ZD_Connect;
    }
}
