/*
 * Nine strings with getters only. With no setters or constructor, Gson is the only writer: a
 * missing key leaves null, and a renamed field stops receiving its value.
 */
package com.zalreza.price.bean;

/**
 * 职业高中收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduPuzhigaoBean {
	private String lb;
	private String jfdw;
	private String xf;
	private String sjkbf;
	private String zybf;
	private String zsf;
	private String hsf;
	private String xff;
	private String xgwj;

	public String getLb() {
		return lb;
	}

	public String getJfdw() {
		return jfdw;
	}

	public String getXf() {
		return xf;
	}

	public String getSjkbf() {
		return sjkbf;
	}

	public String getZybf() {
		return zybf;
	}

	public String getZsf() {
		return zsf;
	}

	public String getHsf() {
		return hsf;
	}

	public String getXff() {
		return xff;
	}

	public String getXgwj() {
		return xgwj;
	}
}
