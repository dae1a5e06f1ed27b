package com.newland.mtype.module.common.emv;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the host's answer to
 * an online
 * request, handed back to the card.
 */
public class SecondIssuanceRequest {

    private String authorisationResponseCode;

    public void setAuthorisationResponseCode(String authorisationResponseCode) {
        this.authorisationResponseCode = authorisationResponseCode;
    }

    public String getAuthorisationResponseCode() {
        return authorisationResponseCode;
    }
}
