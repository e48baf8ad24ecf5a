/*
 * Three strings with getters only. A field renamed here no longer matches its JSON key and reads
 * as null.
 */
package com.zalreza.price.bean;

/**
 * 黄花机场服务收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceTrafficHhjcBean {
	private String sfxm;
	private String sfjg;
	private String fwbjz;

	public String getSfxm() {
		return sfxm;
	}

	public String getSfjg() {
		return sfjg;
	}

	public String getFwbjz() {
		return fwbjz;
	}
}
