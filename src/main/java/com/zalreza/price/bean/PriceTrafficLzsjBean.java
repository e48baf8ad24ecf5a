/*
 * Four strings with getters only. Values come back exactly as parsed, and a key missing from the
 * response gives null.
 */
package com.zalreza.price.bean;

/**
 * 高速公路救援服务收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceTrafficLzsjBean {
	private String sfxm;
	private String sfbz;
	private String sm;
	private String xgwj;

	public String getSfxm() {
		return sfxm;
	}

	public String getSfbz() {
		return sfbz;
	}

	public String getSm() {
		return sm;
	}

	public String getXgwj() {
		return xgwj;
	}
}
