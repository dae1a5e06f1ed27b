package com.newland.mtype.module.common.emv;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the contactless
 * (qPBOC) reader. It waits up to the timeout for a contactless card on the reader (ReaderData
 * card.type=NCCARD) and returns what it read: the card number ("card.no").
 */
public class QPBOCModule implements Module {

    private final Device device;

    public QPBOCModule(Device device) {
        this.device = device;
    }

    public EmvTransInfo startQPBOC(int transactionType, int mode, BigDecimal amount, long timeout, TimeUnit timeUnit,
                                   boolean forceOnline) {
        if (ReaderData.waitForCard(timeUnit.toMillis(timeout), "NCCARD") == null) {
            throw new DeviceRTException(1012, "no contactless card read");
        }
        return new EmvTransInfo(ReaderData.get("card.no"), amount, device.getDeviceDate());
    }
}
