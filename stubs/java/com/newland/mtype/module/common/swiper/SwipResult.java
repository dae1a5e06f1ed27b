package com.newland.mtype.module.common.swiper;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): track data read from
 * a card,
 * encrypted with the working key asked for.
 */
public class SwipResult {

    private final SwipResultType rsltType;
    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;

    public SwipResult(SwipResultType rsltType, byte[] secondTrackData, byte[] thirdTrackData) {
        this.rsltType = rsltType;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
    }

    public SwipResultType getRsltType() {
        return rsltType;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }
}
