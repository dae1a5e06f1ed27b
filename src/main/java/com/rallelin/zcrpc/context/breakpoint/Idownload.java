/*
 * Declares the file operations for a transfer: temp path building, creation, piecewise update,
 * copy, gzip decompression, reading, record format checking and a log-text helper. DownloadFile's
 * readFile returns a String[] that formatCheckData accepts.
 */
package com.rallelin.zcrpc.context.breakpoint;

import java.util.List;

public interface Idownload {
	String getTempPath(String path);
	void createFile(String tag, String path, String filename, int filesize)throws RuntimeException;
	void deleteFile(String tag, String path, String filename)throws RuntimeException;
	
	void updateFile(String tag, String path, String filename, int offset, byte[] data)throws RuntimeException;
	void copyFile(String tag, String path, String filename, String targetFilename)throws RuntimeException;
	
	void upGzipfile(String tag, String path, String filename)throws RuntimeException;
	
	Object readFile(String tag, String path, String filename,String dateTable)throws RuntimeException;
	List<String[]> formatCheckData(String[] reocrd_array,String dateTable)throws RuntimeException;
	
	boolean validate(String tag ,String path,String filename,String dataType)throws RuntimeException;
	String recordLog(String tag, String path, String filename,Object... params);
	
}
