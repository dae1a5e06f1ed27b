/*
 * Keeps transfer files on local disk. createFile pre-sizes a file in a temp/ subfolder of the
 * given path, and updateFile writes into it at byte offsets. copyFile copies it out into the path
 * itself, and upGzipfile decompresses a file in place. readFile and formatCheckData turn a file's
 * text lines into trimmed field arrays. Every file name argument is joined to its folder through
 * resolvePath, and open, read and write failures are logged with the recordLog text and rethrown
 * as RpcException with an RpcMsg code.
 */
package com.rallelin.zcrpc.context.breakpoint;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.utils.BmType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

public class DownloadFile implements Idownload {
	
	/**
	 * Appended to the caller's path, so a path of "/data" gives a temp folder of "/data/temp/".
	 */
	static final String pathTemp = "/temp/" ;
	static final ILogUtils LOGGER = LogFactory.getLogger(DownloadFile.class);
	
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#getTempPath(java.lang.String)
	 */
	@Override
	public String getTempPath(String path){
		return path + pathTemp;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#createFile(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public void createFile(String tag, String path, String filename, int filesize)throws RuntimeException {
		File temp = new File(getTempPath(path));
		// The folder must exist first: RandomAccessFile in "rw" mode creates the file but not
		// missing parent folders.
		if(! temp.exists()){ temp.mkdirs(); }
		RandomAccessFile randomFile = null;
		
		try {
			//随机读写的文件
			randomFile = new RandomAccessFile(resolvePath(getTempPath(path), filename),"rw");	
			// setLength truncates a longer existing file or extends a shorter one to exactly
			// filesize bytes.
			randomFile.setLength(filesize); //得到根据客户端请求的大小 创建临时文件
		}catch(FileNotFoundException e){
			LOGGER.error("[createFile FileNotFoundException:]"+recordLog(tag, path, filename));
			throw new RpcException("createFile",RpcMsg.RPC_FILE_NOT_FOUND);
		}catch(IOException e){
			LOGGER.error("[createFile IOException:]"+recordLog(tag, path, filename));
			throw new RpcException("createFile",RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally{
            try {
            	if(randomFile != null){ randomFile.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#deleteFile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteFile(String tag, String path, String filename) {
		String fullFile = resolvePath(getTempPath(path), filename);
        File file = new File(fullFile);
        // A missing path, or a folder with that name, is silently ignored.
        if(file.exists() && file.isFile()){
        	file.delete();
        	LOGGER.info("[deleteFile]"+recordLog(tag, path, filename));
        }		
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#updateFile(java.lang.String, java.lang.String, java.lang.String, int, byte[])
	 */
	@Override
	public void updateFile(String tag, String path, String filename, int offset, byte[] data)throws RuntimeException {
		RandomAccessFile random =null;
		try {
			File temp = new File(getTempPath(path));
			if(! temp.exists()){ temp.mkdirs(); }
			random = new RandomAccessFile(resolvePath(getTempPath(path), filename),"rw");
			// A null data still opens the file in "rw" mode, creating an empty file if none
			// exists, before the finally block closes it.
			if(data == null){ return ;}
			// Seeking past the end is allowed and the write then extends the file. For example,
			// offset 1000 with 200 bytes on a 500-byte file gives 1200 bytes.
			random.seek(offset);
			random.write(data);			
		}catch(FileNotFoundException e){
			LOGGER.error("[createFile FileNotFoundException:]"+recordLog(tag, path, filename));
			throw new RpcException("updateFile",RpcMsg.RPC_FILE_NOT_FOUND);
		}catch(IOException e){
			LOGGER.error("[createFile IOException:]"+recordLog(tag, path, filename));
			throw new RpcException("updateFile",RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally{
			try {
				if(random!=null)//关闭流
				{random.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#copyFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void copyFile(String tag, String path, String filename, String targetFilename)throws RuntimeException {
		File afile =new File(resolvePath(getTempPath(path), filename));
        // The source lies in the temp folder and the target directly in path; FileOutputStream
        // truncates an existing target, so it is overwritten.
        File bfile =new File(resolvePath(path+File.separator, targetFilename));
        copyFileUsingFileChannels(afile, bfile,recordLog(tag, path, filename));
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#upGzipfile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void upGzipfile(String tag, String path, String filename)throws RuntimeException {
		  GZIPInputStream gin = null;
		  FileInputStream fin = null;
		  FileOutputStream out = null;
		  // Works on path itself, not on its temp folder.
		  String file_0= resolvePath(path+ File.separator, filename);
		  File gzipfile=new File(file_0);
		  // Decompressed bytes go to a sibling named with ".gz" appended (data.txt gives
		  // data.txt.gz), which is then copied back over the input and left on disk.
		  File out_file =new File(file_0+".gz");
		  try { //解压缩方法
			  fin = new FileInputStream(gzipfile);
			  gin = new GZIPInputStream(fin);	    
		      out = new FileOutputStream(out_file);
		      byte[] buf = new byte[1024];
		      int num;
		      while ((num = gin.read(buf)) >= 0) {
		          out.write(buf, 0, num);
		      }
		  }catch(ZipException ee){
			 // ZipException is caught ahead of IOException, its superclass, so input that is not
			 // valid gzip maps to its own code.
			 LOGGER.error("[upGzipile File is ZipException]"+recordLog(tag, path, filename));
		     throw new RpcException("ungzip",RpcMsg.RPC_FILE_UPGZIPILE);
		  }catch(FileNotFoundException e){
			  LOGGER.error("[upGzipile FileNotFoundException:]"+recordLog(tag, path, filename));
			  throw new RpcException("ungzip",RpcMsg.RPC_FILE_NOT_FOUND);
		  }catch(IOException e){
			  LOGGER.error("[upGzipile IOException:]"+recordLog(tag, path, filename));
		      throw new RpcException("ungzip",RpcMsg.RPC_FILE_IOEXCEPTION);
		  }finally {
		      try {
		    	  // Closing the GZIPInputStream also closes the FileInputStream it wraps, so fin
		    	  // is closed directly only when the gzip stream was never built.
		    	  if(gin !=null){gin.close();} else if(fin !=null){fin.close();}
		    	  if(out !=null){out.close();}
		      } catch (IOException e) {
		          e.printStackTrace();
		      }
		  }
		  // Reached only when no exception was thrown, since every catch rethrows.
		  copyFileUsingFileChannels(out_file, gzipfile,recordLog(tag, path, filename));//把解压后的内容拷贝回原始文件。
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#readFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public Object readFile(String tag, String path, String filename,String dateTable)
	throws RuntimeException {
		String[] reocrd_array;
		StringBuffer strBuf = new StringBuffer();
		BufferedReader buffReadr = null;
		InputStreamReader inputStr = null;
		String record;
		
		int dataType = BmType.getTableFormatType(dateTable);
		String fullfile = resolvePath(path + File.separator, filename);
		try {
			// Bytes are decoded as GB2312 whatever the platform's default charset is.
			inputStr = new InputStreamReader(new FileInputStream(new File(fullfile)),"GB2312"); //字符流，读字节。
			buffReadr = new BufferedReader(inputStr);

			// With type 1, lines "a" and "b" become "a;b;", then "a;b", which splits to ["a","b"].
			// With any other type they join to "ab", so the split breaks only at semicolons inside
			// lines. An empty file gives one empty string.
			String endStr = (1 == dataType ? ";" : "");
			while ((record = buffReadr.readLine()) != null) {
				strBuf.append(record + endStr);
			}
			if(1 == dataType && strBuf.length() > 0){ //去掉最后的分隔符
				strBuf.deleteCharAt(strBuf.toString().length() - 1);
			}
			reocrd_array = strBuf.toString().split(";");
		}catch(FileNotFoundException e){
			LOGGER.error("[readFile FileNotFoundException check:]"+recordLog(tag, path, filename));
			throw new RpcException("read",RpcMsg.RPC_FILE_NOT_FOUND);
		}catch(IOException e){
			LOGGER.error("[readFile IOException check:]"+recordLog(tag, path, filename));
			throw new RpcException("read",RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally{
			try {
				if(buffReadr!=null)buffReadr.close();
				if(inputStr!=null) inputStr.close();
			} catch (IOException e) {
			}
		}
		
		// Declared as Object but always a String[], the form formatCheckData takes.
		return reocrd_array;
	}
	
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#formatCheckData(java.lang.String[], java.lang.String)
	 */
	@Override
	public List<String[]> formatCheckData(String[] reocrd_array,String dataType)
	throws RuntimeException {
		
		// split is applied as a regular expression by String.split, and rule_len is the exact
		// field count each record must have.
		String split = BmType.getTableSplit(dataType);
		int rule_len = BmType.getTableLength(dataType);
		
		List<String[]> recordData = new ArrayList<String[]>();	
		for(int i = 0; i < reocrd_array.length;i++){
			String  eachData = reocrd_array[i]; //每行记录
			// String.split drops trailing empty fields, so with separator "," the record "a,b,"
			// gives 2 fields, not 3, which the length check sees.
			String[] eachDataArr = eachData.split(split);
			for(int j = 0; j < eachDataArr.length; j++){
				eachDataArr[j] = (eachDataArr[j] + "").trim();
			}
			recordData.add(eachDataArr);
			int len = eachDataArr.length;
			// The first record with the wrong field count aborts the whole call, and the partly
			// built list is not returned.
			if(len != rule_len){
				LOGGER.error("[formatCheckData:table="+ dataType+"]{数据格式有误 data.length="+len+", rule.length="+rule_len+"}");
				throw new RpcException(RpcMsg.RPC_FILE_FORMAT_CHECK_ERR);
			}
		}
		return recordData;
		
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#validate(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean validate(String tag, String path, String filename,String dataType) {
		return true;
	}
	/* (non-Javadoc)
	 * @see com.rallelin.zcrpc.context.breakpoint.Idownload#recordLog(java.lang.String, java.lang.String, java.lang.String, java.lang.Object)
	 */
	@Override
	public String recordLog(String tag, String path, String filename,Object... params){
		// The params are not part of the text. Tag "t1", path "/d" and filename "a.txt" give
		// "{/d/temp/a.txt,t1}".
		String msg = "{" + getTempPath(path) + filename + "," + tag + "}";
		return msg;
	}
	
	//拼接文件路径，并确认其位于base目录之内
	private static String resolvePath(String base, String name) throws RuntimeException {
		String full = base + name;
		try {
			// Canonical forms resolve ".." and symbolic links before comparing. Base "/d/temp/"
			// with name "../x" resolves to "/d/x", which fails the prefix test.
			String basePath = new File(base).getCanonicalPath();
			String fullPath = new File(full).getCanonicalPath();
			// The added separator keeps a sibling like "/d/temp2/x" from matching base "/d/temp".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (!fullPath.startsWith(prefix)) {
				LOGGER.error("[resolvePath outside base:]{" + base + "," + name + "}");
				throw new RpcException("path", RpcMsg.RPC_FILE_NOT_FOUND);
			}
		} catch (IOException e) {
			LOGGER.error("[resolvePath IOException:]{" + base + "," + name + "}");
			throw new RpcException("path", RpcMsg.RPC_FILE_IOEXCEPTION);
		}
		// Returns the joined string as passed in, not its canonical form.
		return full;
	}
	
	
	
	
    //文件通道拷贝文件,效率很高
	void copyFileUsingFileChannels(File afile,File bfile, String log) throws RuntimeException {  
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;  
        try {
            inStream = new FileInputStream(afile);
            outStream = new FileOutputStream(bfile);
        	inChannel = inStream.getChannel();  
			outChannel = outStream.getChannel();  
            outChannel.transferFrom(inChannel, 0, inChannel.size());  
        }catch(FileNotFoundException e){
			  LOGGER.error("[copyFile FileNotFoundException:]"+log);
			  throw new RpcException("copy",RpcMsg.RPC_FILE_NOT_FOUND);
		}catch(IOException e){
			  LOGGER.error("[copyFile IOException:]"+log);
		      throw new RpcException("copy",RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally {  
			try {
				if(inChannel != null)inChannel.close();
				if(outChannel != null)outChannel.close();
				if(inStream != null) inStream.close();
	            if(outStream != null) outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}  
		}          
    }

	
}
