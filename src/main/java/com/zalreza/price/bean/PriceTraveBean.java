/*
 * Four strings with getters only. ServiceTest expects a city query for "岳阳" to list "岳阳古城" first,
 * as jdmc.
 */
package com.zalreza.price.bean;

/**
 * 旅游景点门票：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceTraveBean {
	private String jdmc;
	private String mpjg;
	private String kfsj;
	private String jj;

	public String getJdmc() {
		return jdmc;
	}

	public String getMpjg() {
		return mpjg;
	}

	public String getKfsj() {
		return kfsj;
	}

	public String getJj() {
		return jj;
	}
}
