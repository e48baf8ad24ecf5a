/*
 * Three strings with getters only. Each name must equal its JSON key, or that value stays null.
 */
package com.zalreza.price.bean;

/**
 * 高职专科院校收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduGaozhizkBean {
	private String zy;
	private String sfbz;
	private String xgwj;

	public String getZy() {
		return zy;
	}

	public String getSfbz() {
		return sfbz;
	}

	public String getXgwj() {
		return xgwj;
	}
}
