/*
 * Eight strings with getters only. Each getter returns its key's raw text, or null if the key was
 * absent; nothing here checks or converts the values.
 */
package com.zalreza.price.bean;

/**
 * 高速公路收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceHighwayBean {
	private String gsmc;
	private String ybxsf;
	private String zx;
	private String qc;
	private String qd;
	private String zd;
	private String xtgs;
	private String tj;

	public String getGsmc() {
		return gsmc;
	}

	public String getYbxsf() {
		return ybxsf;
	}

	public String getZx() {
		return zx;
	}

	public String getQc() {
		return qc;
	}

	public String getQd() {
		return qd;
	}

	public String getZd() {
		return zd;
	}

	public String getXtgs() {
		return xtgs;
	}

	public String getTj() {
		return tj;
	}
}
