/*
 * Receives total and received byte counts while DownloadFileTask reads a download.
 */
package com.talnolia.toa.trainoffice2.async;

public interface DownloadProgress {
	void progress(int sumLen, int currentLen);
}
