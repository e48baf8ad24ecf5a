/*
 * Six strings with getters only. None is parsed or checked, so the getters return whatever the
 * response sent: an empty string stays empty, and a missing key gives null.
 */
package com.zalreza.price.bean;

/**
 * 黄花机场停车服务收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceTrafficHhjcTcsfBean {
	private String tccmc;
	private String tcclx;
	private String tfcx;
	private String jfbz;
	private String bz;
	private String xgwj;

	public String getTccmc() {
		return tccmc;
	}

	public String getTcclx() {
		return tcclx;
	}

	public String getTfcx() {
		return tfcx;
	}

	public String getJfbz() {
		return jfbz;
	}

	public String getBz() {
		return bz;
	}

	public String getXgwj() {
		return xgwj;
	}
}
