/*
 * Groups the identity, ticket and seat-area beans for one list entry. Each accessor reads or
 * replaces one reference, and all three are null until set.
 */
package com.elravia.zjj.kyzc2018.bean;

public class CheckAndBuPiaoListBean {


    /**
     * 证件信息
     */
    private ZcPsrBean psrBean;

    /**
     * 车票信息
     */
    private EticketBean eTicketBean;

    /**
     * 席位区域信息
     */
    private SeatAreaBean seatAreaBean;


    public ZcPsrBean getPsrBean() {
        return psrBean;
    }

    public void setPsrBean(ZcPsrBean psrBean) {
        this.psrBean = psrBean;
    }

    /**
     * The accessor names keep the field's lowercase e, so they are geteTicketBean and
     * seteTicketBean.
     */
    public EticketBean geteTicketBean() {
        return eTicketBean;
    }

    public void seteTicketBean(EticketBean eTicketBean) {
        this.eTicketBean = eTicketBean;
    }

    public SeatAreaBean getSeatAreaBean() {
        return seatAreaBean;
    }

    public void setSeatAreaBean(SeatAreaBean seatAreaBean) {
        this.seatAreaBean = seatAreaBean;
    }
}
