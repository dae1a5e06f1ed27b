package com.newland.mtype.module.external.me11;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the end of an ME11
 * card read: which reader saw the card and, for a swiped card, its encrypted tracks.
 */
public class ME11SwipResult extends SwipResult {

    private final ModuleType[] readModels;

    public ME11SwipResult(SwipResultType rsltType, ModuleType[] readModels, byte[] secondTrackData,
                          byte[] thirdTrackData) {
        super(rsltType, secondTrackData, thirdTrackData);
        this.readModels = readModels;
    }

    public ModuleType[] getReadModels() {
        return readModels;
    }
}
