/*
 * Extends the Idownload file contract with operations that take extra offsets, table names and
 * byte arrays. These are createFile and updateFile overloads, reads returning byte arrays or
 * strings, builders of head and fp byte arrays, bm and point file name lookups, an int-returning
 * validatePoint and moveErrorFile.
 */
package com.rallelin.zcrpc.context.breakpoint;

public interface Icontinuation extends Idownload {
	void createFile(String tag, String path, String filename, int filesize, int offset, String table)throws RuntimeException;

	void updateFile(String tag, String path, String filename, int fileOffset, byte[] data, byte[] contactByte, String table)throws RuntimeException;

	byte[] onloadPoint(String tag ,String path,String filename,String dataType) throws RuntimeException;
	byte[] readToByteArr(String tag, String path, String filename)throws RuntimeException;
	String readToString(String tag, String path, String filename, String table)throws RuntimeException;
	byte[] readFile(String tag, String path, String bmName, int bmOffset, int len)throws RuntimeException;
	
	byte[] createHeadInfo(String tag ,int offset, int block);
	byte[] createHeadInfo(String tag ,byte[] fileByte,int size,int offset,int block,int oldPntLength,int bmSize);
	byte[] createFpByteArray(String tag ,int last, byte[] byte_last, byte[] byte_fp);
	
	
	String getBmFileName(String tag ,String bmPath,String bmFilename);
	String getPointFileName(String tag );
	/**
	 * The final array parameters cannot be reassigned inside an implementation, though their
	 * contents can still change.
	 */
	int validatePoint(String tag,String path, String filename,int bmSize,final byte[] cmdByteArray,final byte[] fpByteArray)throws RuntimeException;
	
	void moveErrorFile(String tag ,String path,String filename) throws RuntimeException;
	
}
