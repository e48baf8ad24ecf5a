package com.zalreza.price.bean;

/**
 * 版本更新信息，由 XmlParseUtil 从更新描述 XML 填充。
 */
public class UpdateVersion {
	private String versiion;
	private String describe;
	private String apkUrl;

	public String getVersiion() {
		return versiion;
	}

	public void setVersiion(String versiion) {
		this.versiion = versiion;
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
