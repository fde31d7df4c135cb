/*
 * Holds one version-check response: Gson fills the fields from JSON keys named download,
 * versioncode, versionname and info. UpdateManager compares versioncode with the installed version
 * and shows info and download in its dialog.
 */
package com.melvodex.app.common.update;

/**
 * 版本信息
 * 
 */
public class VersionInfo {
	
	/**
	 * 下载地址
	 */
	private String download;
	/**
	 * 版本号
	 */
	private int versioncode;
	/**
	 * 版本名
	 */
	private String versionname;
	/**
	 * 更新信息
	 */
	private String info;

	public void setDownload(String download) {
	    this.download = download;
	}

	public void setVersioncode(int versioncode) {
	    this.versioncode = versioncode;
	}

	public void setVersionname(String versionname) {
	    this.versionname = versionname;
	}

	public void setInfo(String info) {
	    this.info = info;
	}

	public String getDownload() {
	    return download;
	}

	public int getVersioncode() {
	    return versioncode;
	}

	public String getVersionname() {
	    return versionname;
	}

	public String getInfo() {
	    return info;
	}
}
