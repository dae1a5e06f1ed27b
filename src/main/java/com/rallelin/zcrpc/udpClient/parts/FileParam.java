/*
 * Carries the descriptive fields of one transferred file and builds derived names from them. The
 * constructor sets the base flag, transfer type, compress flag and table name. The create methods
 * then derive a task name, file name or path by concatenation and return this for chaining.
 * createFilePath reads table_name and one createTaskName overload rewrites it, so their call order
 * changes the resulting path.
 */
package com.rallelin.zcrpc.udpClient.parts;

import java.io.File;

/**
 * 文件字段信息
 *
 */
public class FileParam {
	private boolean isBase;//是否是方案,true:是方案,false非方案
	/**
	 * c-增量,o-全量,t-测试,b-初始化,n-二分,w-工作地
	 * 
	 * 仅支持[c,o,t]
	 */
	private int trans_type;//传输类型
	private int compress_flag;//压缩标志
	private String table_name;//表名
	private String file_name;//文件名
	private String filePath;//文件路径
	
	private String taskName;//taskName 
	
	public FileParam(boolean isBase, int trans_type, int compress_flag, String tableName) {
		this.isBase = isBase;
		this.trans_type = trans_type;
		this.compress_flag = compress_flag;
		this.table_name = tableName;
	}

	public boolean isBase() {
		return isBase;
	}

	public void setBase(boolean isBase) {
		this.isBase = isBase;
	}

	public int getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(int trans_type) {
		this.trans_type = trans_type;
	}

	public int getCompress_flag() {
		return compress_flag;
	}

	public void setCompress_flag(int compress_flag) {
		this.compress_flag = compress_flag;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	/**
	 * Joins with '-' in this order: table, date, train, station number, station name, direction,
	 * sequence, then trainNoR.
	 */
	public final FileParam createTaskName(String trainDate, String trainNo, String stationNo, String stationName, String trainNoR,
			String dirction, int station_seq) {
		this.taskName = this.table_name + "-" + trainDate + "-" + trainNo + "-" + stationNo + "-" + stationName + "-" + dirction + "-"
				+ station_seq + "-" + trainNoR;
		return this;
	}
	public final FileParam createTaskName(String trainDate, String trainNo) {
		this.taskName = this.table_name + "-" + trainDate + "-" + trainNo;
		return this;
	}
	/**
	 * Changes table_name, not taskName, using the file name up to its first dot: table T, file
	 * a.b.bcp and index 2 give T-a-2. A file name with no dot throws
	 * StringIndexOutOfBoundsException.
	 */
	public final FileParam createTaskName(String trainDate, String fileName,int index) {
		String prexuf = fileName.substring(0, fileName.indexOf("."));
		table_name=this.table_name + "-" + prexuf + "-" + index;
		return this;
	}
	public final FileParam createFilePath(String trainCode, String fileName) {
		// Joins train code, table name and file name with the platform separator.
		filePath = trainCode + File.separator + this.table_name + File.separator + fileName;
		return this;
	}
	public final FileParam createFileUploadPath(String filepath) {
		this.filePath=filepath;
		return this;
	}
	
	public FileParam createFileName(String inc_date,String train,String prefix){
		// Joins prefix, date and train with no separator, then adds .bcp.
		file_name = prefix+inc_date+train + ".bcp";
		return this;
	}
	
	public FileParam createFileName(String filename){
		file_name = filename + ".bcp";
		return this;
	}

}
