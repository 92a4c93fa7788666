/*
 * Data holder for the server's version record: the app version, its apk download address, separate
 * version strings for the crop and disaster documents, and a description. Every field is a plain
 * string with a getter and setter.
 */
package com.quataren.henanweather.Bean;

/**
 * 服务器上的版本信息（HttpUrl.XmlPurlVersion）
 */
public class VersionBean {
	String version;
	String apkurl;
	String cropVersion;
	String distVersion;
	String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getCropVersion() {
		return cropVersion;
	}

	public void setCropVersion(String cropVersion) {
		this.cropVersion = cropVersion;
	}

	public String getDistVersion() {
		return distVersion;
	}

	public void setDistVersion(String distVersion) {
		this.distVersion = distVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
