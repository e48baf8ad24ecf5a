/*
 * Seven strings with getters only; renaming a field breaks its JSON match. ServiceTest checks
 * smsmc against keyword results and gg against a value such as "0.25g*24粒".
 */
package com.zalreza.price.bean;

/**
 * 药品价格：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceDrugBean {
	private String smsmc;
	private String scqy;
	private String jx;
	private String gg;
	private String zlcc;
	private String lszglsj;
	private String lb;

	public String getSmsmc() {
		return smsmc;
	}

	public String getScqy() {
		return scqy;
	}

	public String getJx() {
		return jx;
	}

	public String getGg() {
		return gg;
	}

	public String getZlcc() {
		return zlcc;
	}

	public String getLszglsj() {
		return lszglsj;
	}

	public String getLb() {
		return lb;
	}
}
