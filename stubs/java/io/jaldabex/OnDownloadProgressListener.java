package io.jaldabex;

/**
 * Stand-in for the QUIC library's download progress callback (io.jaldabex, built on the native
 * quiche library, which is not in the tree): bytes expected, bytes received, and percent done.
 */
public interface OnDownloadProgressListener {

    void onProgress(long total, long current, int progress);
}
