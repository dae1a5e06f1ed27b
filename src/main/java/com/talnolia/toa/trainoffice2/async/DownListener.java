/*
 * Callbacks for the byte progress of a transfer and its final state with a message.
 */
package com.talnolia.toa.trainoffice2.async;

public interface DownListener {
    void progress(int totalLen, int loadLen);
    void state(boolean isRead, String mes);
}
