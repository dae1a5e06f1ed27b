package com.elravia.zjj.kyzc2018.bean;

import java.util.List;

/**
 * 按证件号查询到的速通卡列表
 */
public class SpeedCardListBean {

    private List<Cards> cards;

    public List<Cards> getCards() {
        return cards;
    }

    public void setCards(List<Cards> cards) {
        this.cards = cards;
    }

    /** 一张速通卡：cpn 为卡号 */
    public static class Cards {
        private String cpn;

        public String getCpn() {
            return cpn;
        }

        public void setCpn(String cpn) {
            this.cpn = cpn;
        }
    }
}
