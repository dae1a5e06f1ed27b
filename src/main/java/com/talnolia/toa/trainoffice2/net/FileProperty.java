/*
 * Plain data holder with four public string fields and no behaviour.
 */
package com.talnolia.toa.trainoffice2.net;

/**
 * 下载图标以及音频实体类
 */
public class FileProperty {
	public String DownToken;
	public String FileName;
	public String Flag;
	public String Suffix;
}
