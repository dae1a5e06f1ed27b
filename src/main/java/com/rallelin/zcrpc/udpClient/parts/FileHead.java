/*
 * Builds a JSON-like text header for a file transfer from a FileParam, train info and station, and
 * exposes their values. The constructor opens the object with the base flag, the path and, when a
 * station is given, its number, code and name. initTag6 then adds one field per recognised command
 * tag, drops the trailing comma and closes the object. The other getters read straight through to
 * the current FileParam, trainInfo or station.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.rallelin.zcrpc.model.Station;
import com.rallelin.zcrpc.model.TrainInfo;

import java.util.List;

/**
 * 文件头，进度文件内容
 *
 */
public class FileHead {
	
	private String encoding="UTF-8";
	
	
	private FileParam fileParam;
	
	private TrainInfo trainInfo;
	private Station station;
	/**
	 * 文件头日志信息
	 */
	private StringBuffer headLog;

	/**
	 * Each value is concatenated as-is and followed by a comma, which initTag6 trims, so initTag6
	 * is needed to finish the text.
	 */
	public FileHead(FileParam fileParam, TrainInfo ti, Station sta) {
		this.fileParam=fileParam;
		this.trainInfo = ti;
		this.station = sta;
		StringBuffer msg = new StringBuffer();
		msg.append("{\"");
		msg.append("baseDataFlag\":" + fileParam.isBase() + ",");
		msg.append("\"path\":\"" + fileParam.getFilePath() + "\",");
		if (sta != null) {
			msg.append("\"station_no\":\"" + sta.getNo() + "\",");
			msg.append("\"station_code\":\"" + sta.getTeleCode() + "\",");
			msg.append("\"station_name\":\"" + sta.getName() + "\",");
		}
		headLog = msg;
	}

	/**
	 * Tags other than 12, 20, 16, 15, 5 and 37 add nothing, and repeated tags add repeated fields.
	 * Tag 5 needs trainInfo and tag 37 needs a station, because both are read without a null
	 * check.
	 */
	public FileHead initTag6(List<ICmdBody> data6) {
		for (ICmdBody iCmdBody : data6) {
			int tag = iCmdBody.getTag();
			switch (tag) {
			case 12:
				headLog.append("\"fileName\":\"" + fileParam.getFile_name() + "\",");
				break;
			case 20:
				headLog.append("\"compress_flag\":" + fileParam.getCompress_flag() + ",");
				break;
			case 16:
				headLog.append("\"trans_type\":" + fileParam.getTrans_type() + ",");
				break;
			case 15:
				headLog.append("\"tableName\":\"" + fileParam.getTable_name() + "\",");
				break;
			case 5:
				headLog.append("\"train_date\":\"" + trainInfo.getStartDate() + "\",");
				break;
			case 37:
				headLog.append("\"train_no\":\"" + station.getTrainNo() + "\",");
				break;
			default:
				break;
			}
		}
		// The last character is always a comma here, since the constructor ends each field with
		// one.
		headLog = headLog.length() > 1 ? headLog.deleteCharAt(headLog.toString().length() - 1) : headLog;
		headLog.append("}");
		return this;
	}

	/**
	 * 压缩标识
	 * 
	 * @return 0不压缩，1压缩, -1自适应
	 */
	public int getCompress_flag() {
		return this.fileParam.getCompress_flag();
	}

	/**
	 * 传输类型
	 * 
	 * @return c-增量,o-全量,t-测试
	 */
	public int getTrans_type() {
		return fileParam.getTrans_type();
	}

	/**
	 * 方案数据标志
	 * 
	 * @return true-方案数据,false-非方案数据
	 */
	public boolean isBaseDataFlag() {
		return this.fileParam.isBase();
	}

	public String getTable() {
		return fileParam.getTable_name();
	}

	public String getFile() {
		return fileParam.getFile_name();
	}

	public String getPath() {
		return fileParam.getFilePath();
	}

	public String getStation_no() {
		// A null station yields empty strings here and in the other station getters, whereas
		// getStart_date needs trainInfo.
		String station_no = station == null ? "" : station.getNo();
		return station_no;
	}

	public String getTrainNo() {
		String trainNo = station == null ? "" : station.getTrainNo();
		return trainNo;
	}

	public String getTrain_date() {
		String trainDate = station == null ? "" : station.getTrainDate();
		return trainDate;
	}

	public String getStart_date() {
		String startDate = trainInfo.getStartDate();
		return startDate;
	}

	/**
	 * Returns the live buffer, so appends by the caller change the header.
	 */
	public StringBuffer getHeadLog() {
		return this.headLog;
	}

	/**
	 * @return the trainInfo
	 */
	public TrainInfo getTrainInfo() {
		return trainInfo;
	}

	/**
	 * @param tableInfo
	 *            the trainInfo to set
	 */
	public void setTrainInfo(TrainInfo tableInfo) {
		this.trainInfo = tableInfo;
	}

	/**
	 * @return the station
	 */
	public Station getStation() {
		return station;
	}

	/**
	 * @param station
	 *            the station to set
	 */
	public void setStation(Station station) {
		this.station = station;
	}
	/**
	 * @return the fileParam
	 */
	public FileParam getFileParam() {
		return fileParam;
	}

	/**
	 * @param fileParam
	 *            the fileParam to set
	 */
	public void setFileParam(FileParam fileParam) {
		this.fileParam = fileParam;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		// Null or empty falls back to UTF-8.
		if(encoding==null||"".equals(encoding)){
			this.encoding="UTF-8";
		} else {
			this.encoding = encoding;
		}
	}

}
