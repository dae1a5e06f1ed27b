package com.newland.mtype.module.common.emv;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the steps of a chip
 * transaction
 * the EMV kernel asks the app about, and its end.
 */
public interface EmvControllerListener {

    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

    void onRequestPinEntry(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

    void onRequestOnline(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

    void onEmvFinished(boolean isApproved, EmvTransInfo transInfo) throws Exception;

    void onFallback(EmvTransInfo transInfo) throws Exception;

    void onError(EmvTransController controller, Exception error);
}
