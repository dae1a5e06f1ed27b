/*
 * Base for stop delay adjustments: each subclass keeps the train it works on and checks and
 * applies one AdjustInfo in setAdjust.
 */
package com.rallelin.zcapi.adjust;

import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.AdjustInfo;

/**
 * @className com.rallelin.zcapi.adjust.AbstractAdjust
 */
public abstract class AbstractAdjust {

    Train train;

    public AbstractAdjust(Train train) {
        this.train = train;
    }

    public abstract void setAdjust(AdjustInfo ainfo) throws RuntimeException;

}
