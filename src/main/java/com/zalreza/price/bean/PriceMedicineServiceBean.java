/*
 * Two strings, xmmc and jjdw, that cannot be changed once Gson has filled them.
 */
package com.zalreza.price.bean;

/**
 * 医疗服务收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceMedicineServiceBean {
	private String xmmc;
	private String jjdw;

	public String getXmmc() {
		return xmmc;
	}

	public String getJjdw() {
		return jjdw;
	}
}
