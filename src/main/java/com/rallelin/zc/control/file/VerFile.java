/*
 * Rebuilds one file from numbered piece files: creatApk walks the piece indexes, and
 * verAppendFileWrite copies each piece into the target at that piece's fixed offset, so pieces
 * could be written in any order.
 */
package com.rallelin.zc.control.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VerFile {
	public static int fileBlk = 50000;

	/**
	 * Piece i is named filename plus a three-digit index and lands at fileBlk*i; for example, i=7
	 * gives "name_007" at offset 350000. A piece longer than fileBlk would overlap the next one.
	 */
	public static void creatApk(String savePath, String filename,
			String sourcePath, String filename1, int size) {
		int i=0;
		for (i = 0; i < size; i++)
			verAppendFileWrite(
					savePath,
					String.format(filename + "_%03d", i), //$NON-NLS-1$
					fileBlk * i, sourcePath, filename1);
	}

	public static void verAppendFileWrite(String savePath, String filename,
			int begin_offset, String sourcePath, String sourcefilename) {
		RandomAccessFile raf = null;
		FileInputStream fis = null;
		byte[] buff = new byte[1024];
		File file = new File(savePath + filename);
		try {
			fis = new FileInputStream(file);
			raf = new RandomAccessFile(sourcePath + sourcefilename, "rw");
			int len;
			int index = 0;
			// Copies 1024 bytes at a time to index*1024+begin_offset; a short final read is
			// trimmed so that only len bytes are written.
			while ((len = fis.read(buff)) != -1) {
				raf.seek(index * 1024 + begin_offset);
				if (len < 1024) {
					byte[] newData = new byte[len];
					System.arraycopy(buff, 0, newData, 0, len);
					raf.write(newData);// 写入数据
				} else {
					raf.write(buff);// 写入数据
				}
				index++;
			}
		} catch (FileNotFoundException e) {
			// I/O failures are rethrown unchecked, which ends creatApk's loop at the failing
			// piece.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
			try {
				if (raf != null)
					raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}
}
