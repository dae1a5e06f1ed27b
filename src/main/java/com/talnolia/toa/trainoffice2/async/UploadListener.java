/*
 * Callback for an upload's final result and its position-of-size progress.
 */
package com.talnolia.toa.trainoffice2.async;

/**
 * 上传结果监听
 */

public interface UploadListener {

    void state(boolean result, String other);

    void progress(int pos, int size);
}
