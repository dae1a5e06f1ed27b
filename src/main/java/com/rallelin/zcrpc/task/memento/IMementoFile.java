/*
 * Adds to IFileHandle operations keyed by an InterfaceParam.IFileAttribute, which create a file
 * with initial content, write a block at an offset and read content by length and offset, plus
 * path-based reads of a whole file as a string or a byte array.
 */
package com.rallelin.zcrpc.task.memento;

import com.rallelin.zcrpc.task.param.InterfaceParam;

/**
 * 文件状态管理接口
 */
public interface IMementoFile extends IFileHandle{
	String getPointFileName(String filename);
	String readToString(String taskidhash,String filepath, String filename, String split) throws RuntimeException;
	byte[] readToByteArr(String taskidhash,String filepath, String filename) throws RuntimeException;
	void createFile(InterfaceParam.IFileAttribute fileattribute, int len, byte[] value) throws RuntimeException;
	/**
	 * The number bytes are passed alongside value and offset; how they are used is left to the
	 * implementation.
	 */
	void writeBlkDataToFile(InterfaceParam.IFileAttribute fileattribute, int offset, byte[] number, byte[] value) throws RuntimeException;
	byte[] readBreakPointContent(InterfaceParam.IFileAttribute fileattribute) throws RuntimeException;
	byte[] readFileUploadContent(InterfaceParam.IFileAttribute fileattribute, int fileLen, int fileOffset) throws RuntimeException;
	void moveErrorFile(String taskidhash, String path, String filename) throws RuntimeException;
}
