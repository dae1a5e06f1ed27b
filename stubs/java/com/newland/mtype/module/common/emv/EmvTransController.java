package com.newland.mtype.module.common.emv;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;

import java.math.BigDecimal;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): one chip-card
 * transaction. startEmv runs it on the calling thread with the contact card on the reader
 * (ReaderData card.type=ICCARD, number "card.no"): the app confirms the transfer, then (asked to
 * go online) sends the request and hands the host's answer back through secondIssuance; the
 * transaction is approved when that answer is "00". cancelEmv ends it unapproved. Failures reach
 * onError.
 */
public class EmvTransController {

    private final Device device;
    private final EmvModule emvModule;
    private final EmvControllerListener listener;
    private volatile boolean canceled = false;
    private volatile SecondIssuanceRequest secondIssuance;

    EmvTransController(Device device, EmvModule emvModule, EmvControllerListener listener) {
        this.device = device;
        this.emvModule = emvModule;
        this.listener = listener;
    }

    public void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline) {
        EmvTransInfo transInfo = null;
        try {
            if (!emvModule.isInitialised()) {
                throw new DeviceRTException(1011, "emv module not init!");
            }
            if (!"ICCARD".equals(ReaderData.cardType())) {
                throw new DeviceRTException(1010, "no chip card on the reader");
            }
            transInfo = new EmvTransInfo(ReaderData.get("card.no"), amount, device.getDeviceDate());
            listener.onRequestTransferConfirm(this, transInfo);
            if (canceled) {
                listener.onEmvFinished(false, transInfo);
                return;
            }
            boolean approved = true;
            if (forceOnline) {
                listener.onRequestOnline(this, transInfo);
                if (canceled) {
                    listener.onEmvFinished(false, transInfo);
                    return;
                }
                approved = secondIssuance != null && "00".equals(secondIssuance.getAuthorisationResponseCode());
            }
            listener.onEmvFinished(approved, transInfo);
        } catch (Exception e) {
            listener.onError(this, e);
        }
    }

    public void cancelEmv() {
        canceled = true;
    }

    public void secondIssuance(SecondIssuanceRequest request) {
        this.secondIssuance = request;
    }
}
