/*
 * Appends text lines to log files under a fixed base folder. writeLog makes one folder per day,
 * picks the file from the business type plus the "server" suffix, and writes a line with time,
 * level, local address, thread, class, method and line number. writeTicketLog writes the given
 * text as it is to a file named by its two arguments directly in the base folder. Each call opens
 * the file in append mode, writes, flushes and closes it, and I/O errors are printed, never
 * thrown.
 */
package com.rallelin.zc.log;

import com.rallelin.zc.utils.DataHelp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWrite {

	/**
	 * Already ends in "/" and the methods add another, so paths hold "//", e.g.
	 * /mnt/sdcard/KyzcLog//<yyyyMMdd>/udp_server.log.
	 */
	public static final String filePath = "/mnt/sdcard/KyzcLog/";

	public static final String server = "server";
	/**
	 * 运行日志
	 **/
	public static final int LOG_GRADE_RUN = 1;
	/**
	 * 调试日志
	 **/
	public static final int LOG_GRADE_DEBUG = 1;
	/**
	 * 信息日志
	 **/
	public static final int LOG_GRADE_INFO = 2;
	/**
	 * 警告日志
	 **/
	public static final int LOG_GRADE_WARN = 3;
	/**
	 * 异常日志
	 **/
	public static final int LOG_GRADE_ERROR = 4;

	public static final String BUSSINESS_TYPE_UDP = "udp";

	public static final String BUSSINESS_TYPE_UI = "ui";

	public static final String BUSSINESS_TYPE_UDP_TICKET = "udp_ticket";

	public static final String BUSSINESS_TYPE_DB = "db";

	public static void writeLog(String bussiness_type, int level,
			String className, String methodName, int lineNumber, String logDesc) {
		// LOG_GRADE_RUN and LOG_GRADE_DEBUG are both 1, so every level from 1 up is written and
		// only 0 or negative levels are skipped.
		if (level >= LOG_GRADE_RUN) {
			String threadName = Thread.currentThread().getName();
			long threadID = Thread.currentThread().getId();
			String fileName = filePath + "/"
					+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";
			String filepath = fileName + bussiness_type + "_" + server + ".log";
			File file = new File(fileName);
			FileOutputStream fs = null;
			BufferedOutputStream bw = null;
			try {
				if (!file.exists()) {
					// The result of mkdirs is not checked; if the folder cannot be made, the
					// FileOutputStream below throws FileNotFoundException, which is caught and
					// printed.
					file.mkdirs();
				}
				DateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
				String ls_ipconfig = DataHelp.getLocalip("10");
				// The newline goes before the entry, so each file starts with an empty line; %05d
				// pads the thread id, e.g. 7 becomes 00007.
				logDesc = "\n"
						+ String.format("%s,%d,%s\t,%s\t,%05d,%s:%s,%d,%s",
								sdf.format(new Date()), level, ls_ipconfig,
								threadName, threadID, className, methodName,
								lineNumber, logDesc);

				fs = new FileOutputStream(filepath, true);
				bw = new BufferedOutputStream(fs);
				// getBytes uses the platform default charset.
				bw.write(logDesc.getBytes());
				fs.flush();
				bw.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing bw also closes fs, so the second close does nothing more.
				try {
					if (bw != null) {
						bw.close();
					}
					if (fs != null) {
						fs.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Ticket lines get no date folder, timestamp or level. For example, fileName "udp" and
	 * priFileName "a" append to KyzcLog//udp_a.log.
	 */
	public static void writeTicketLog(String logDesc, String fileName,
			String priFileName) {
		String fileNameStr = filePath + "/" + fileName + "_" + priFileName
				+ ".log";
		File file = new File(filePath + "/");
		FileOutputStream fs = null;
		BufferedOutputStream bw = null;
		try {
			if (!file.exists()) {
				file.mkdirs();
			}
			// A null logDesc is written as "null", and here the newline ends the entry instead of
			// starting it.
			logDesc = String.format("%s", logDesc) + "\n";
			fs = new FileOutputStream(fileNameStr, true);
			bw = new BufferedOutputStream(fs);
			bw.write(logDesc.getBytes());
			fs.flush();
			bw.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.close();
				}
				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
