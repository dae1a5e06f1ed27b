package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): what a chip or
 * contactless
 * transaction read from the card, and which tags go into field 55.
 */
public class EmvTransInfo {

    private final String cardNo;
    private final BigDecimal amount;
    private final Date transactionTime;
    private List<Integer> externalInfoPackage = new ArrayList<Integer>();

    public EmvTransInfo(String cardNo, BigDecimal amount, Date transactionTime) {
        this.cardNo = cardNo;
        this.amount = amount;
        this.transactionTime = transactionTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setExternalInfoPackage(List<Integer> tags) {
        this.externalInfoPackage = tags;
    }

    @Override
    public String toString() {
        return "EmvTransInfo{cardNo=" + cardNo + ", amount=" + amount + ", time=" + transactionTime
                + ", field55Tags=" + externalInfoPackage + "}";
    }
}
