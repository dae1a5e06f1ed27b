/*
 * Manages files kept for a task under a caller-given directory. createFile and updateFile work in
 * the directory's temp subfolder, and copyFile reads from temp and writes into the directory
 * itself. upGzipfile decompresses a gzip file in place, and readFile with formatCheckData turn
 * GB2312 text into field arrays of checked length. Every path built from caller input goes through
 * fileInside, which rejects any path that resolves outside the expected folder. Failures are
 * logged with recordLog text and rethrown as RpcException carrying an RpcMsg code, and no state is
 * shared beyond the two constants.
 */
package com.rallelin.zcrpc.task.memento;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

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

/**
 * 文件操作处理类
 */
public class FileHandle implements IFileHandle {
	/**
	 * Name of the subfolder, under each caller-supplied path, where files are created and written
	 * before being copied out.
	 */
	final static String pathTemp = "temp";

	/**
	 * Shared logger; every error branch writes one line here besides printing the stack trace.
	 */
	final static ILogUtils LOGGER = LogFactory.getLogger(FileHandle.class);
	@Override
	public String getTempPath(String path) {
		// Example: path "/data" with '/' as separator gives "/data/temp/"; the trailing separator
		// lets callers append a file name directly.
		return path + File.separator + pathTemp + File.separator;
	}

	/**
	 * 创建文件
	 * path = path +pathTemp, filename
	 */
	@Override
	public void createFile( String taskidhash, String path, String filename, int size)
							throws RuntimeException {
		
		File dir = new File(getTempPath(path));
		if (!dir.exists()) {
			// mkdirs also creates missing parents; if the folder still cannot be made, opening the
			// file below fails with FileNotFoundException.
			dir.mkdirs();// 文件夹不存在就创建
		}
		
		RandomAccessFile raf = null;
		try {
			long size_len = size;
			// Mode "rw" creates the file if it is absent; fileInside rejects names such as "../x"
			// that would leave the temp folder.
			raf = new RandomAccessFile(fileInside(getTempPath(path), getTempPath(path) + filename), "rw");
			// setLength grows or truncates to exactly size bytes, e.g. size 4096 gives a 4096-byte
			// file whatever its previous length; the int is widened to long first.
			raf.setLength(size_len);// 设置文件长度
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LOGGER.error("[createFile FileNotFoundException:]"+recordLog(taskidhash, path, filename));
			throw new RpcException("createFile", RpcMsg.RPC_FILE_NOT_FOUND);
			
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[createFile IOException:]"+recordLog(taskidhash, path, filename));
			throw new RpcException("createFile", RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally{
			try {
				if (raf != null){
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除文件
	 */
	@Override
	public void deleteFile(String taskidhash, String path, String filename) {
        File file;
        try {
            // A name resolving outside the temp folder is logged and the method returns without
            // deleting anything.
            file = fileInside(getTempPath(path), getTempPath(path) + filename);
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("[deleteFile IOException:]"+recordLog(taskidhash, path, filename));
            return;
        }
        // Missing paths and directories are skipped without logging; for a regular file the info
        // line is written after the delete call.
        if (file.exists() && file.isFile()) {  
            file.delete();
			LOGGER.info("[deleteFile]"+recordLog(taskidhash, path, filename));
        }
	}

	/**
	 * 更新文件
	 */
	@Override
	public void updateFile( String taskidhash, String path, String filename,
            int startPos, byte[] value) throws RuntimeException {
        RandomAccessFile raf = null;
        try
        {
            File dir = new File(getTempPath(path));
            if (!dir.exists()) {
                dir.mkdirs();// 文件夹不存在就创建
            }
            // Opening in "rw" happens before the null check, so a null value can still create an
            // empty file. A seek past the end extends the file on write, e.g. startPos 100 with a
            // 10-byte value on a 50-byte file leaves it 110 bytes long.
            raf = new RandomAccessFile(fileInside(getTempPath(path), getTempPath(path) + filename), "rw");
            // 判断数据是否为空
            if (value == null)
            {
                return;
            }
            // 移动指针至写入起始位置
            raf.seek(startPos);
            // 从该位置写入内容
            raf.write(value);
         } catch (FileNotFoundException e) {
             e.printStackTrace();
             LOGGER.error("[createFile FileNotFoundException:]"+recordLog(taskidhash, path, filename));
             throw new RpcException("updateFile", RpcMsg.RPC_FILE_NOT_FOUND);
             
         } catch (IOException e) {
             e.printStackTrace();
             LOGGER.error("[createFile IOException:]"+recordLog(taskidhash, path, filename));
             throw new RpcException("updateFile", RpcMsg.RPC_FILE_IOEXCEPTION);
         }finally{
             try {
                 if (raf != null){
                     raf.close();
                 }
             } catch (IOException e) {
                 e.printStackTrace();
             }
         }
	}
	/**
	 * copy文件 
	 * path文件所在路径
	 * 源文件名fileA
	 * 目标文件名fileB
	 */
	@Override
	public void copyFile(String taskidhash, String path, String fileA, String fileB) throws RuntimeException {
		File sourceFile;
		File desFile;
		try {
			// The source is looked up in the temp folder but the destination in path itself, so a
			// finished file is copied out of temp; both lookups are confined by fileInside.
			sourceFile = fileInside(getTempPath(path), getTempPath(path) + fileA);
			desFile = fileInside(path + File.separator, path + File.separator + fileB);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[copyFile FileNotFoundException:]"+recordLog(taskidhash, path, fileA));
			throw new RpcException("copy", RpcMsg.RPC_FILE_NOT_FOUND);
		}
		
		copyFileUsingFileChannels(sourceFile, desFile, recordLog(taskidhash, path, fileA));
	}
	/**
	 * 解压文件
	 */
	@Override
	public void upGzipfile(String taskidhash, String sourcefolder, String filename) throws RuntimeException {

		String filePath = sourcefolder + File.separator + filename;
		File ingzipFile;
		try {
			// Unlike createFile and updateFile, the gzip file is expected directly in
			// sourcefolder, not its temp subfolder.
			ingzipFile = fileInside(sourcefolder + File.separator, filePath);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[upGzipile FileNotFoundException:]"+recordLog(taskidhash, sourcefolder, filename));
			throw new RpcException("ungzip", RpcMsg.RPC_FILE_NOT_FOUND);
		}
		// Decompressed bytes go to a sibling named filename plus ".gz", e.g. data.txt gives
		// data.txt.gz, which is then copied back over the original and left on disk.
		File oungzipFile = new File(filePath + ".gz");
		GZIPInputStream gzipIn = null;
		FileInputStream gzipFis = null;
		FileOutputStream fos = null;
		try {
			gzipFis = new FileInputStream(ingzipFile);
			gzipIn = new GZIPInputStream(gzipFis);
			fos = new FileOutputStream(oungzipFile);
			byte[] buffer = new byte[1024];
			int getlen = -1;
			// read returns -1 at end of stream; any non-negative count, including 0, is written as
			// is.
			while ((getlen = gzipIn.read(buffer)) >= 0) {
				fos.write(buffer, 0, getlen);
			}
		} catch (ZipException e) {
			e.printStackTrace();
			LOGGER.error("[upGzipile File is ZipException]"+recordLog(taskidhash, sourcefolder, filename));
			throw new RpcException("ungzip", RpcMsg.RPC_FILE_UPGZIPILE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LOGGER.error("[upGzipile FileNotFoundException:]"+recordLog(taskidhash, sourcefolder, filename));
			throw new RpcException("ungzip", RpcMsg.RPC_FILE_NOT_FOUND);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[upGzipile IOException:]"+recordLog(taskidhash, sourcefolder, filename));
			throw new RpcException("ungzip", RpcMsg.RPC_FILE_IOEXCEPTION);
		} finally {
			try {
				// Closing the GZIPInputStream also closes the FileInputStream it wraps, so the raw
				// stream is closed directly only when wrapping failed.
				if (gzipIn != null) {
					gzipIn.close();
				} else if (gzipFis != null) {
					gzipFis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 将解压结果复制回原文件
		copyFileUsingFileChannels(oungzipFile, ingzipFile, recordLog(taskidhash, sourcefolder, filename));
	}

	/**
	 * 读取文件
	 */
	@Override
	public Object readFile(String taskidhash, String filepath, String filename,BmType.BmTable bm) throws RuntimeException {

		// Field separator from the table rule; it also decides whether lines are joined with ';'
		// below.
		String split=bm.getSplit();
		String fullFilePath = filepath + File.separator + filename;
		InputStreamReader isr = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		try {
			// Bytes are decoded as GB2312 whatever the platform default; this file is read from
			// filepath itself, not temp.
			isr = new InputStreamReader(new FileInputStream(fileInside(filepath + File.separator, fullFilePath)), "GB2312");
			br = new BufferedReader(isr);// 用于包装InputStreamReader,提高处理性能。因为BufferedReader有缓冲的，而InputStreamReader没有
			String data = null;
			String exp = // 字段分隔符为\t时,各行之间以;分隔
					split == "\t" ? ";" : "";
			while ((data = br.readLine()) != null) {
				sb.append(data + exp);
			}
			// Drops the trailing ';' left after the last line, e.g. "a\tb;c\td;" becomes
			// "a\tb;c\td"; the length check keeps an empty file from failing here.
			if (split == "\t" && sb.length() > 0) {
				sb.deleteCharAt(sb.toString().length() - 1);
			} // 去掉多余的exp分隔产生的空空数组
			
			// Each ';'-separated piece is one record for formatCheckData; an empty file yields a
			// one-element array holding "".
			return sb.toString().split(";");
			
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LOGGER.error("[readFile FileNotFoundException check:]"+recordLog(taskidhash, filepath, filename));
			throw new RpcException("read", RpcMsg.RPC_FILE_NOT_FOUND);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[readFile IOException check:]"+recordLog(taskidhash, filepath, filename));
			throw new RpcException("read", RpcMsg.RPC_FILE_IOEXCEPTION);
		} finally {
			try {
				if (br != null){
					br.close();
				}
				if (isr != null){
					isr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 格式化文件中的数据,检查每条记录的字段数是否符合规则定义(字段以规则中定义的分隔符分割)
	 */
	@Override
	public List<String[]> formatCheckData(String[] data,BmType.BmTable bm) throws RuntimeException{
		
		// Required number of fields in every record.
		int rule_len = bm.getLength();
		
		List<String[]> records = new ArrayList<String[]>();
		for (int i = 0; i < data.length; i++) {
			// String.split treats the separator as a regular expression and drops trailing empty
			// fields, e.g. "a,b," split on "," gives 2 fields.
			String[] v = data[i].split(bm.getSplit());
			for (int j = 0; j < v.length; j++) {
				v[j] = v[j].trim();
			}
			records.add(v);
			// The first record with the wrong count throws, so callers get either every record or
			// an exception, never a partial list.
			if(v.length != rule_len){
				LOGGER.error("[formatCheckData:table="+bm+"]{数据格式有误 data.length="+v.length+", rule.length="+rule_len+"}");
				throw new RpcException(RpcMsg.RPC_FILE_FORMAT_CHECK_ERR);
			}
		}
		return records;
	}
	/**
	 * 对于该task的文件相关操作的日志记录fileA
	 */
	@Override
	public String recordLog(String taskidhash, String path, String fileA, Object...objects) {
		String recordlog;
		// Example: path "/data", fileA "a.txt", taskidhash "h1" gives "{/data/temp/a.txt,h1}"; the
		// temp folder is included even for files read from path itself.
		recordlog = "{" + getTempPath(path) + fileA + ","+taskidhash+"}";
		return recordlog;
	}
	
	/**
	 * Canonicalizes both paths, resolving ".." and symbolic links, and requires filePath to lie
	 * strictly under dir; appending the separator stops "/data/temp2/x" from matching base
	 * "/data/temp", and dir itself is rejected. The unresolved File is returned, and rejection is
	 * a FileNotFoundException so callers report RPC_FILE_NOT_FOUND.
	 */
	private static File fileInside(String dir, String filePath) throws IOException {
		File file = new File(filePath);
		String base = new File(dir).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new FileNotFoundException(filePath);
		}
		return file;
	}

	/**
	 * Used by copyFile and upGzipfile; FileOutputStream truncates dest first, then all source
	 * bytes are transferred from position 0. logstring appears only in error logs.
	 */
	void copyFileUsingFileChannels(File source, File dest, String logstring)
			throws RuntimeException {
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		FileInputStream fis =null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(source);
			fos = new FileOutputStream(dest);
			inputChannel = fis.getChannel();
			outputChannel = fos.getChannel();
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		}catch(FileNotFoundException e){
			e.printStackTrace();
			LOGGER.error("[copyFile FileNotFoundException:]"+logstring);
			throw new RpcException("copy", RpcMsg.RPC_FILE_NOT_FOUND);
		}catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("[copyFile IOException:]"+logstring);
			throw new RpcException("copy", RpcMsg.RPC_FILE_IOEXCEPTION);
		}finally {
			// Channels are closed before the streams that own them; one failed close skips the
			// rest and is only printed.
			try {
				if (inputChannel != null){
					inputChannel.close();
				}
				if (outputChannel != null){
					outputChannel.close();
				}
				
				if(fis != null){
					fis.close();
				}
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
