/*
 * Carries the state of one upgrade or download item as a mutable bean built on EntityBase: two URL
 * strings, a timestamp kept as a string, a file name, an error text, an integer folder type and
 * two long size counters. Every accessor stores or returns its field as given.
 */
package com.talnolia.toa.trainoffice2.wd.entity;

import com.talnolia.toa.trainoffice2.entity.EntityBase;

public class EntityFileUpgradeOnline extends EntityBase {
	private int id;
	private String CreateDirURL;
	private String NewOfficeURL;
	private String UpdateDateTime;
	private String FileName;
	private String Error;
	private int FolderType;
	/**
	 * The counters start at 100 and 0, so a ratio DownloadSize / TotalSize taken before either
	 * setter runs is 0 / 100 = 0 rather than a division by zero.
	 */
	private long TotalSize = 100;
	private long DownloadSize=0;
	public int getFolderType() {
		return FolderType;
	}
	public void setFolderType(int folderType) {
		FolderType = folderType;
	}
	
	
	
	public String getError() {
		return Error;
	}
	public void setError(String error) {
		Error = error;
	}
	public long getTotalSize() {
		return TotalSize;
	}
	public void setTotalSize(long totalSize) {
		TotalSize = totalSize;
	}
	public long getDownloadSize() {
		return DownloadSize;
	}
	public void setDownloadSize(long downloadSize) {
		DownloadSize = downloadSize;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreateDirURL() {
		return CreateDirURL;
	}
	public void setCreateDirURL(String createDirURL) {
		CreateDirURL = createDirURL;
	}
	public String getNewOfficeURL() {
		return NewOfficeURL;
	}
	public void setNewOfficeURL(String newOfficeURL) {
		NewOfficeURL = newOfficeURL;
	}
	public String getUpdateDateTime() {
		return UpdateDateTime;
	}
	public void setUpdateDateTime(String updateDateTime) {
		UpdateDateTime = updateDateTime;
	}
	
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	
	
}
