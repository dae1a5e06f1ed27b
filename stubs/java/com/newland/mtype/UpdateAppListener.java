package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): progress of a
 * firmware update.
 */
public interface UpdateAppListener {

    void onDownloadStart(long size);

    void onUpdateProgress(long progress, long size);

    void onDownloadComplete();

    void onDownloadError(String errMsg, Throwable throwable);
}
