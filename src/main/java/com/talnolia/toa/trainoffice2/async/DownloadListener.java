/*
 * Receives the outcome of a DownloadFileTask and the local path it wrote to.
 */
package com.talnolia.toa.trainoffice2.async;

public interface DownloadListener {
	void notify(boolean isSuccess, String filePath);
}
