/*
 * Static file helpers: recursive deletion, timestamped file names, GB2312 text reads, and chunk
 * writes and moves. writeFile makes sure a temp subdirectory exists under a base path and writes a
 * chunk into a RandomAccessFile the caller has already opened. moveFile later renames a file out
 * of that same temp subdirectory into the base path. Errors are printed or logged through LogWrite
 * instead of thrown, so callers only see a return value, or nothing at all.
 */
package com.rallelin.zc.control.file;

import com.rallelin.zc.log.LogWrite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * <b>Title：</b>FileWrite<br>
 * <b>Description：</b>文件组包类<br>
 *
 */
public class FileWrite {

	/**
	 * Holds the class's toString text ("class " plus the full name), passed as the source field of
	 * LogWrite entries.
	 */
	private static String packageName = FileWrite.class.toString();

	/**
	 * Dispatches on what the path is: a missing path returns false, a file goes to deleteFile, and
	 * anything else goes to the recursive deleteDirectory.
	 */
	public static boolean DeleteFolder(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 判断目录或文件是否存在
		if (!file.exists()) { // 不存在返回 false
			return flag;
		} else {
			// 判断是否为文件
			if (file.isFile()) { // 为文件时调用删除文件方法
				return deleteFile(sPath);
			} else { // 为目录时调用删除目录方法
				return deleteDirectory(sPath);
			}
		}
	}

	/**
	 * Puts the current local time, as 14 digits from year to second, in front of type, so two
	 * calls in the same second with the same type give the same name.
	 */
	public static String creatFileName(String type) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date()) + type;
	}

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 *
	 * @param sPath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	public static boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Children are removed first because File.delete only removes an empty directory.
		// deleteFile always returns true, so the loop stops early only when a subdirectory fails
		// to delete, and the partly emptied directory is then left in place.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除单个文件
	 *
	 * @param sPath
	 *            被删除文件的文件名
	 * @return 总是返回true
	 */
	public static boolean deleteFile(String sPath) {
		File file = new File(sPath);
		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (file.isFile() && file.exists()) {
			// The result of delete is ignored, so a delete that fails still reports true.
			file.delete();
		}
		return true;
	}

	/**
	 * Reads into a buffer of exactly len bytes with one read call and returns it; on an exception
	 * it prints the trace and returns null, which readFile checks for.
	 */
	private static byte[] getBytes(InputStream is, int len) {
		byte[] b = new byte[len];
		// 读所有字节
		try {
			is.read(b);
			return b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the lines decoded as GB2312, without line terminators; if the path is not an
	 * existing file the list is empty, and on a read error it holds only the lines read so far.
	 */
	public static List<String> getFileContentList(String sFilePathName) {
		List<String> bufferList = new ArrayList<String>();
		File tempFile = new File(sFilePathName);
		if (tempFile.isFile() && tempFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(tempFile), "GB2312"));// 考虑到编码格式
				String line = null;
				while ((line = reader.readLine()) != null) {
					bufferList.add(line);
				}
				reader.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bufferList;
	}

	/**
	 * Renames file_path/temp/sourceFileName to file_path + fileName; fileName is joined with no
	 * separator, so file_path must end with one for the file to land inside it. The base directory
	 * is created first so the rename has a target, and a missing source is skipped without notice.
	 */
	public static void moveFile(String file_path, String sourceFileName,
			String fileName) {
		try {
			File sourceFile = new File(file_path + "/temp/" + sourceFileName);
			File file = new File(file_path);
			if (!file.exists())
				file.mkdirs();
			File destinationFile = new File(file_path + fileName);
			if (sourceFile.exists())
				sourceFile.renameTo(destinationFile);
		} catch (Exception ex) {
			String err = "复制单个文件操作出错" + ex.getMessage() + ".";
			LogWrite.writeLog("udp", 4, packageName, "moveFile", 0, err);
		}
	}

	/**
	 * Does the same move into the fixed directory /mnt/sdcard/data/dic/ and keeps the file name;
	 * here file_path + fileName is the source.
	 */
	public static void moveFile_data_dir(String file_path, String fileName) {
		try {
			File sourceFile = new File(file_path + fileName);
			File file = new File("/mnt/sdcard/data/dic/");
			if (!file.exists())
				file.mkdirs();
			File destinationFile = new File("/mnt/sdcard/data/dic/" + fileName);
			if (sourceFile.exists())
				sourceFile.renameTo(destinationFile);
		} catch (Exception ex) {
			String err = "复制单个文件操作出错" + ex.getMessage() + ".";
			LogWrite.writeLog("udp", 4, packageName, "moveFile_data_dir", 0,
					err);
		}
	}

	/**
	 *
	 * 读取文件.<br>
	 *
	 * @return String
	 */
	public static String readFile(String filePath, String fileName) {
		// Sizes the buffer from the file's length and decodes it as GB2312; any IOException,
		// including a missing file, gives back the empty string.
		String en = "";
		try {
			File file = new File(filePath, fileName);
			String SourceFilePath = filePath + fileName;
			FileInputStream fis = new FileInputStream(SourceFilePath);
			try {
				byte[] content = getBytes(fis, (int) file.length());
				if (content != null)
					en = new String(content, "gb2312");
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			return en;
		}
		return en;
	}

	/*-------------------------------------------------------------------
	*  函 数 : writeFile()
	*  功 能 :保存文件
	* ---------------------------------------------------------------------*/
	public static void writeFile(RandomAccessFile raf, String filePath,
			String fileName, int begin_offset, int data_len, byte[] data_buff) {
		// Only creates the temp subdirectory; raf must already be open on the target file, and a
		// null data_buff writes nothing. Otherwise the whole buffer is written starting at
		// begin_offset.
		try {
			File file = new File(filePath + "/temp/");
			if (!file.exists())
				file.mkdirs();
			if (data_buff != null) {
				raf.seek(begin_offset);// 开始写入数据的位置;
				raf.write(data_buff);// 写入数据
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
