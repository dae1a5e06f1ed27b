package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 票种字典中的一行：代码、名称、打印、接续
 */
@Entity
public class TicketTypeBean {

    @Id(autoincrement = true)
    private Long id;
    private String ticketTypeCode; //票种代码
    private String ticketTypeName; //票种名称
    private String print; //打印名称
    private String canRelay; //能否接续

    @Generated
    public TicketTypeBean(Long id, String ticketTypeCode, String ticketTypeName, String print, String canRelay) {
        this.id = id;
        this.ticketTypeCode = ticketTypeCode;
        this.ticketTypeName = ticketTypeName;
        this.print = print;
        this.canRelay = canRelay;
    }

    @Generated
    public TicketTypeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public String getCanRelay() {
        return canRelay;
    }

    public void setCanRelay(String canRelay) {
        this.canRelay = canRelay;
    }

}
