/*
 * Holds four String values, zhanXu, tingKaoZhan, fTime and dTime, each null until set, with a
 * getter and setter for each. The time accessors keep the field's lowercase first letter, as in
 * getfTime and getdTime.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

public  class ZhanXuEntity extends BaseEntity{
    private   String zhanXu;
    private   String tingKaoZhan;
    private   String fTime;
    private   String dTime;

	public   String getZhanXu() {
		return zhanXu;
	}

	public   void setZhanXu(String zhanXu) {
		this.zhanXu = zhanXu;
	}

	public   String getTingKaoZhan() {
		return tingKaoZhan;
	}

	public   void setTingKaoZhan(String tingKaoZhan) {
		this.tingKaoZhan = tingKaoZhan;
	}

	public   String getfTime() {
		return fTime;
	}

	public   void setfTime(String fTime) {
		this.fTime = fTime;
	}

	public   String getdTime() {
		return dTime;
	}

	public   void setdTime(String dTime) {
		this.dTime = dTime;
	}
}
