/*
 * Plain mutable holder with a setter per field, so a parser can fill it one value at a time. Any
 * field never set stays null, so check version and apkUrl before using them.
 */
package com.zalreza.price.bean;

/**
 * 版本更新信息，由 XmlParseUtil 从更新描述 XML 填充。
 */
public class UpdateVersion {
	private String version;
	private String describe;
	private String apkUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
}
