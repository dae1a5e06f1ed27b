/*
 * Wraps an Idownload object, passes most file operations straight to it, and adds a companion
 * "point" file for each data file whose type BmType.isTableFp accepts. The point file's name is
 * the data file name with ".bcp" replaced by ".point". It holds an 8-byte header followed by one
 * status byte per fragment. createFile writes this file with every status byte set to 1,
 * updateFile overwrites it from offset 0, onloadPoint reads it back from the temp path, and
 * validatePoint checks its length, header and bytes. The class also reads byte ranges or whole
 * files from a directory and throws RpcException when the IO fails.
 */
package com.rallelin.zcrpc.context.breakpoint;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.utils.BmType;
import com.rallelin.zcrpc.udpClient.utils.DataTrans;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;

/**
 * Extends DataTrans to get bmInt2Byte_little_endian, which both createHeadInfo overloads use to
 * encode their integer header fields.
 */
public class ContinuationDl extends DataTrans implements Icontinuation {
	final static ILogUtils LOGGER = LogFactory.getLogger(ContinuationDl.class);
	/**
	 * The delegate for every forwarding method. It is set only in the constructor and never
	 * checked for null, so a null here makes each forwarded call throw NullPointerException.
	 */
	private Idownload dlFile;
	public Idownload getDlFile() {
		return dlFile;
	}
	public ContinuationDl(Idownload dlFile) {
		this.dlFile = dlFile;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#getTempPath(java.lang.String)
	 */
	@Override
	public String getTempPath(String projName)
	{
		return this.dlFile.getTempPath(projName);
	};
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#createFile(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public  void createFile(String projName,String directionPath, String fileName,int fileSize){
		this.dlFile.createFile(projName, directionPath, fileName, fileSize);
	}

	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#deleteFile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteFile(String projName,String directionPath, String fileName)  throws RuntimeException{
		// Passes the point-file name, not fileName, so "a.bcp" leads to deleting "a.point".
		this.dlFile.deleteFile(projName, directionPath, getPointFileName(fileName));
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#updateFile(java.lang.String, java.lang.String, java.lang.String, int, byte[])
	 */
	@Override
	public void updateFile(String projName, String directionPath, String fileName,int startPosition, byte[] content) throws RuntimeException{
		this.dlFile.updateFile(projName, directionPath, fileName, startPosition, content);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#validate(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean validate(String projName,String directionPath,String fileName,String MD5){
		// Like deleteFile, checks the MD5 against the point-file name that getPointFileName
		// derives from fileName.
		return this.dlFile.validate(projName,directionPath,getPointFileName(fileName),MD5);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#copyFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public  void copyFile(String projName,String directionPath,String fileName,String copyFile) throws RuntimeException{
		 this.dlFile.copyFile(projName,directionPath, fileName,copyFile);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#upGzipfile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public  void upGzipfile(String projName,String directionPath,String fileName)throws RuntimeException{this.dlFile.upGzipfile(projName, directionPath, fileName);}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#readFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public Object readFile(String projName,String directionPath,String fileName,String encode) throws  RuntimeException{
		return this.dlFile.readFile(projName, directionPath, fileName, encode);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#formatCheckData(java.lang.String[], java.lang.String)
	 */
	@Override
	public List<String[]> formatCheckData(String[] line,String splitLegu) throws RuntimeException{
		return this.dlFile.formatCheckData(line, splitLegu);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#recordLog(java.lang.String, java.lang.String, java.lang.String, java.lang.Object)
	 */
	@Override
	public  String recordLog(String projName,String directionPath,String fileName,Object...os){
		return this.dlFile.recordLog(projName, directionPath, fileName, os);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#getPointFileName(java.lang.String)
	 */
	@Override
	public String getPointFileName(String fileName) {
		// String.replace changes every occurrence, so "x.bcp.bcp" becomes "x.point.point". A name
		// without ".bcp" comes back unchanged, so the data name and the point name are then the
		// same.
		return fileName.replace(".bcp",".point");
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#createHeadInfo(java.lang.String, int, int)
	 */
	@Override
	public byte[] createHeadInfo(String id, int fileSize, int fp_Count) {
		// Header layout: bytes 0–3 hold fileSize and bytes 4–7 hold fp_Count, each as the first
		// four bytes from bmInt2Byte_little_endian. The id argument is not used. With fp_Count 10,
		// the point file built from this header is 18 bytes long.
		byte[] buf = new byte[8];
		System.arraycopy(bmInt2Byte_little_endian(fileSize), 0, buf, 0,4);
		System.arraycopy(bmInt2Byte_little_endian(fp_Count), 0, buf, 4,4);
		return buf;
	}
	@Override
	public byte[] createHeadInfo(String id, byte[] md5Bytes, int fileSize, int fp_Count, int root, int branch, int blen) {
		// 36-byte layout: md5Bytes at 0–15, then fileSize, fp_Count, root, branch and blen at 16,
		// 20, 24, 28 and 32. md5Bytes shorter than 16 bytes makes arraycopy throw
		// IndexOutOfBoundsException.
		byte[] buf = new byte[36];
		System.arraycopy(md5Bytes, 0, buf, 0,16);
		System.arraycopy(bmInt2Byte_little_endian(fileSize), 0, buf, 16,4);
		System.arraycopy(bmInt2Byte_little_endian(fp_Count), 0, buf, 20,4);
		System.arraycopy(bmInt2Byte_little_endian(root), 0, buf, 24,4);
		System.arraycopy(bmInt2Byte_little_endian(branch), 0, buf, 28,4);
		System.arraycopy(bmInt2Byte_little_endian(blen), 0, buf, 32,4);
		return buf;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#createFpByteArray(java.lang.String, int, byte[], byte[])
	 */
	@Override
	public byte[] createFpByteArray(String projName,final int fp_Count,byte[] headInfo,byte[] point){
		// The result is the header followed by the first fp_Count bytes of point. A point array
		// shorter than fp_Count makes arraycopy throw, and any extra bytes are dropped.
		byte[] buf=new byte[fp_Count+headInfo.length];
		System.arraycopy(headInfo, 0, buf, 0,headInfo.length);
		System.arraycopy(point, 0, buf, headInfo.length,fp_Count);
		return buf;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#createFile(java.lang.String, java.lang.String, java.lang.String, int, int, java.lang.String)
	 */
	@Override
	public void createFile(String projName,String directionPath,String fileName,final int fileSize,final int fp_Count,String type) throws RuntimeException{
		// The data file is always created first. Types that BmType.isTableFp rejects stop after
		// this step and get no point file.
		createFile(projName,directionPath,fileName,fileSize);
		if(!BmType.isTableFp(type)) return;
		byte[] headInfo=createHeadInfo(projName,fileSize, fp_Count);
		// Every fragment byte starts at 1. For example, fp_Count 5 with the 8-byte header gives a
		// 13-byte point file: header, then 1,1,1,1,1.
		byte[] point=new byte[fp_Count];
		for(int i=0;i<fp_Count;i++) point[i]=1;
		byte[] fp_point=createFpByteArray(projName, fp_Count, headInfo, point);
		// The point file is created at exactly header length plus fp_Count bytes, and then the
		// whole array is written at offset 0.
		createFile(projName,directionPath,getPointFileName(fileName), headInfo.length+fp_Count);
		updateFile(projName,directionPath,getPointFileName(fileName), 0, fp_point);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#updateFile(java.lang.String, java.lang.String, java.lang.String, int, byte[], byte[], java.lang.String)
	 */
	@Override 
	public void updateFile(String projName, String directionPath, String fileName,final int startPosition, byte[] content,byte[] fpData,String type) throws RuntimeException{
		// The data is written before the point file. fpData replaces the point file from offset 0,
		// so the caller must supply the header as well as the status bytes.
		updateFile(projName, directionPath, fileName, startPosition, content);
		if(!BmType.isTableFp(type))  return;
		updateFile(projName, directionPath, getPointFileName(fileName), 0, fpData);
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#onloadPoint(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] onloadPoint(String projName,String directionPath,String fileName,String type) {
		 // Returns this empty array for a type that isTableFp rejects, for a temp directory that
		 // does not exist yet (the directory is created), and when opening or reading fails.
		 // Failures are only logged, not thrown.
		 byte[] buffer=new byte[0];
		 if(!BmType.isTableFp(type))  return buffer;
		 // directionPath is passed as getTempPath's projName argument, and the file path below is
		 // built the same way.
		 File file=new File(getTempPath(directionPath));
		 if(!file.exists()){
	    		file.mkdirs();
	    		return buffer;
	    	}
		 RandomAccessFile  file1 =null;
		 FileChannel  fChannel=null;
		 try {
			 file1 = new RandomAccessFile(getTempPath(directionPath) + getPointFileName(fileName), "r");
			 fChannel = file1.getChannel();
			 // Maps the whole point file read-only and copies it into a heap array of the same
			 // size. The size is cast to int.
			 MappedByteBuffer bmMappedByteBuffer = fChannel.map(FileChannel.MapMode.READ_ONLY, 0, fChannel.size()).load();
			 buffer = new byte[(int) fChannel.size()];
			 bmMappedByteBuffer.get(buffer, 0, buffer.length);
		} catch (FileNotFoundException e) {
			LOGGER.error("[onloadPoint FileNotFoundException:]"+this.dlFile.recordLog(projName, directionPath, getPointFileName(fileName)));
		} catch (IOException e) {
			LOGGER.error("[onloadPoint IOException:]"+this.dlFile.recordLog(projName, directionPath, getPointFileName(fileName)));
		}finally{
			// The channel is closed before its RandomAccessFile. A failure while closing is
			// printed, not rethrown.
			try {
				if(fChannel!=null) fChannel.close();
				if(file1!=null) file1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#validatePoint(java.lang.String, java.lang.String, java.lang.String, int, byte[], byte[])
	 */
	@Override
	public int validatePoint(String projName,String directionPath,String fileName,final int fp_Count,byte[] headInfo,byte[] point){
		// Return codes: -1 if the length does not equal header plus fp_Count, -2 if the header
		// differs, -3 if any byte is not 0 or 1. Otherwise it returns the number of 0 bytes. For
		// example, an 8-byte header with status bytes 1,0,0,1 returns 2.
		if(fp_Count!= (point.length-headInfo.length))
		{
			LOGGER.error(RpcMsg.RPC_FILE_POINT_LENGTH.toStringMsg()+this.dlFile.recordLog(projName, directionPath, getPointFileName(fileName)));
			return -1;
		}
		// Compares the stored header byte for byte with the expected one, so a point file written
		// for a different fileSize or fp_Count is rejected with -2.
		byte[] pointHeadInfo=new byte[headInfo.length];
		System.arraycopy(point, 0, pointHeadInfo, 0,headInfo.length);
		if(!Arrays.equals(pointHeadInfo, headInfo))
		{
			LOGGER.error(RpcMsg.RPC_FILE_POINT_HEADER_INFOR.toStringMsg()+this.dlFile.recordLog(projName, directionPath, getPointFileName(fileName)));
			return -2;
		}
		int pointCount=0;
		// Stops at the first byte that is not 0 or 1, so a bad byte gives -3 even if zeros were
		// already counted.
		for(int i=headInfo.length;i<point.length;i++)
		{
			if(!(point[i]==0 || point[i]==1))
			{
				LOGGER.error(RpcMsg.RPC_FILE_POINT_DATA_INFOR.toStringMsg()+this.dlFile.recordLog(projName, directionPath, getPointFileName(fileName))); 
				return -3;
			}
			if (point[i]==0)  pointCount++;
		}
		return pointCount;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#moveErrorFile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void moveErrorFile(String projName,String directionPath,String fileName) throws RuntimeException{
		// For each of the data file and its point file, independently: if it exists in the temp
		// path, dlFile copies it to "temp/<name>.error" and then the local copy is deleted. The
		// result of delete is ignored.
		File file =new File(getTempPath(directionPath) + fileName);
		if(file.exists() && file.isFile()){
			dlFile.copyFile(projName,directionPath,fileName,"temp/" + fileName + ".error");
			file.delete();
		}
		File file1 = new File(getTempPath(directionPath) + getPointFileName(fileName));
		if(file1.exists() && file1.isFile()){
			dlFile.copyFile(projName,directionPath,getPointFileName(fileName), "temp/" + getPointFileName(fileName) + ".error");
			file1.delete();
		 }
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#getBmFileName(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getBmFileName(String bmName,String type,String backTestName){
		// Only table type 2 gets a prefix. For example, bmName "x" with backTestName "t" becomes
		// "t_x". Every other type returns bmName unchanged.
		if(BmType.getTableType(type)==2) return backTestName+"_"+bmName;
		 return bmName;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#readFile(java.lang.String, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public byte[] readFile(String projName, String directionPath, String fileName,int fileStart,int fileLength)  throws RuntimeException{
		// Reads from directionPath plus separator plus fileName, not from the temp path. A
		// negative fileLength throws NegativeArraySizeException here, before the try block. The IO
		// errors below are turned into RpcException with matching RpcMsg codes.
		byte[] bytes=new byte[fileLength];
		RandomAccessFile rFile = null;
		try {
			 // Opening in "r" mode fails with FileNotFoundException if the file does not exist.
			 rFile = new RandomAccessFile(directionPath + File.separator + fileName, "r");
			// Seeking past the end is allowed. read then returns -1, and a short read leaves the
			// remaining bytes zero. Neither case is reported.
			rFile.seek(fileStart);
			rFile.read(bytes, 0, fileLength);
		} catch (FileNotFoundException e) {
			LOGGER.error("[put data readFile FileNotFoundException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_FILE_NOT_FOUND);
		} catch (IndexOutOfBoundsException e) {
			LOGGER.error("[put data readFile  IndexOutOfBoundsException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_FILE_READ_INDEXOUTOF);
		} catch (IOException e) {
			LOGGER.error("[put data readFile  IOException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally {
			if(rFile!=null){
				try {
					rFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#readToString(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String readToString(String projName,String directionPath,String fileName,String charSetName)
	{
		// Decodes the whole file returned by readToByteArr. An unknown charset name becomes
		// RpcException with the unsupported-encoding code.
		byte[] bytes=readToByteArr(projName, directionPath, fileName);
		String result=null;
		try {
			result =new String(bytes, charSetName);
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("[cmd response data readFile UnsupportedEncodingException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION);
		}
		return result;

	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Icontinuation#readToByteArr(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] readToByteArr(String projName,String directionPath,String fileName)
	{
		File file =new File(directionPath+ File.separator + fileName) ;
		// The buffer is sized from File.length(). That is 0 for a missing file, which then fails
		// at FileInputStream with RPC_FILE_NOT_FOUND. Lengths over Integer.MAX_VALUE are truncated
		// by intValue.
		byte[] bytes=new byte[Long.valueOf(file.length()).intValue()];
		FileInputStream fileInputStream=null;
		try {
			fileInputStream=new FileInputStream(file);
			// A single read call is made, so if it returns fewer bytes than the file length, the
			// rest of the buffer stays zero.
			fileInputStream.read(bytes);
		} catch (FileNotFoundException e) {
			LOGGER.error("[cmd response data readFile FileNotFoundException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_FILE_NOT_FOUND);
		} catch (IOException e) {
			LOGGER.error("[cmd response data readFile  IOException:]" + projName);
			throw new RpcException("read", RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally {
			if(fileInputStream!=null){
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}

}
