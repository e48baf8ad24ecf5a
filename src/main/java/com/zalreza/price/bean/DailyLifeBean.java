/*
 * Read-only holder of two strings, xmmc and sfbz, with no setters.
 */
package com.zalreza.price.bean;

/**
 * 日常生活收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class DailyLifeBean {
	private String xmmc;
	private String sfbz;

	public String getXmmc() {
		return xmmc;
	}

	public String getSfbz() {
		return sfbz;
	}
}
