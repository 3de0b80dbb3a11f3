/*
 * Carries a version-upgrade notice: newest version, description, package url, md5 string, reminder
 * interval in hours, and two int flags for forced upgrade and for whether the version may still be
 * used. It has only accessors, and no comparison or checking happens here.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 版本升级
 *
 */
public class  UpgradeInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	//最新版本号
	private String newestVersion;
	
	private String versionDescript;//新版本简介
	
	private String url;//apk路径
	
	//升级间隙提醒 0为没设置，客户端用默认值 单位为小时
	private int upgradeIntervalWarn;
	
	/** 是否强制升级：0不强制，1强制 */
	private int isForceUpgrade;
	
	/** 是否是可使用的版本：0停止使用，1正常使用（比强制升级还高） */
	private int isPromptUpgrade;
	
	/**
	 * Held as text; this class does no hashing or comparing with it.
	 */
	private String md5;
	
	public int getIsForceUpgrade() {
		return isForceUpgrade;
	}

	public void setIsForceUpgrade(int isForceUpgrade) {
		this.isForceUpgrade = isForceUpgrade;
	}

	/**
	 * Reads 0 when never set, which the field's own comment treats as a stopped version, not
	 * merely an unprompted one.
	 */
	public int getIsPromptUpgrade() {
		return isPromptUpgrade;
	}

	public void setIsPromptUpgrade(int isPromptUpgrade) {
		this.isPromptUpgrade = isPromptUpgrade;
	}

	public String getVersionDescript() {
		return versionDescript;
	}

	public void setVersionDescript(String versionDescript) {
		this.versionDescript = versionDescript;
	}

	public String getNewestVersion() {
		return newestVersion;
	}

	public void setNewestVersion(String newestVersion) {
		this.newestVersion = newestVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getUpgradeIntervalWarn() {
		return upgradeIntervalWarn;
	}

	public void setUpgradeIntervalWarn(int upgradeIntervalWarn) {
		this.upgradeIntervalWarn = upgradeIntervalWarn;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
