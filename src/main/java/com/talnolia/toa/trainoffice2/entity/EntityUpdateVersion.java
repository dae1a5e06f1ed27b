/*
 * Serializable bean carrying an update-check result: whether an update exists, whether it is
 * forced, a download path and version text, all held as strings.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

public class EntityUpdateVersion implements Serializable {

	private static final long serialVersionUID = 2100176981018217092L;
	/**
	 * Both flags are strings, not booleans, so reading them as yes or no means comparing text; a
	 * flag that was never set is null.
	 */
	private String is_update;//是否是更新
	private String apk_download_url;//升级包路径
	private String is_force;   //是否强制更新
	private String apk_info; //版本信息

	public String getIs_update() {
		return is_update;
	}

	public void setIs_update(String is_update) {
		this.is_update = is_update;
	}

	public String getApk_download_url() {
		return apk_download_url;
	}

	public void setApk_download_url(String apk_download_url) {
		this.apk_download_url = apk_download_url;
	}

	public String getIs_force() {
		return is_force;
	}

	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}

	public String getApk_info() {
		return apk_info;
	}

	public void setApk_info(String apk_info) {
		this.apk_info = apk_info;
	}


}
