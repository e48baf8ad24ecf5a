/*
 * Four strings with getters only. ServiceTest expects zy to hold the matched entry, such as "会计学"
 * for the keyword "会计".
 */
package com.zalreza.price.bean;

/**
 * 本科院校收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduBenKeBean {
	private String zy;
	private String sfbz;
	private String xz;
	private String xgwj;

	public String getZy() {
		return zy;
	}

	public String getSfbz() {
		return sfbz;
	}

	public String getXz() {
		return xz;
	}

	public String getXgwj() {
		return xgwj;
	}
}
