/*
 * Contract for per-task file operations, implemented by FileHandle; failures surface as unchecked
 * exceptions, and taskidhash is used by FileHandle only in log text.
 */
package com.rallelin.zcrpc.task.memento;

import com.rallelin.zcrpc.common.BmType;

import java.util.List;

/**
 * 文件操作接口类
 */
public interface IFileHandle {
	String getTempPath(String path);
	void createFile(String taskidhash,String path, String filename, int size) throws RuntimeException;
	void deleteFile(String taskidhash,String path, String filename) throws RuntimeException;
	void updateFile(String taskidhash,String path, String filename, int startPos,
			byte[] value) throws RuntimeException;
	void copyFile(String taskidhash,String path,String fileA, String fileB) throws RuntimeException;
	void upGzipfile(String taskidhash,String sourcefolder,String filename) throws RuntimeException;
	/**
	 * Declared as Object; FileHandle returns a String[] of records that can be passed to
	 * formatCheckData.
	 */
	Object readFile(String taskidhash,String filepath, String filename,BmType.BmTable bm) throws RuntimeException;
	List<String[]> formatCheckData(String[] data, BmType.BmTable bm) throws RuntimeException;
	String recordLog(String taskidhash,String path,String fileA, Object...objects);
}
