/*
 * Ten strings with getters only, one per JSON key of the same name. Every value is kept as a
 * String, so a caller that sorts or computes with one must parse it first. A key missing from the
 * response leaves its field null.
 */
package com.zalreza.price.bean;

/**
 * 学生公寓收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduGongyuBean {
	private String lb;
	private String sjmj;
	private String jzrs;
	private String gyjg;
	private String jjpb;
	private String ptss;
	private String fwry;
	private String zwhj;
	private String jgbz;
	private String xgwj;

	public String getLb() {
		return lb;
	}

	public String getSjmj() {
		return sjmj;
	}

	public String getJzrs() {
		return jzrs;
	}

	public String getGyjg() {
		return gyjg;
	}

	public String getJjpb() {
		return jjpb;
	}

	public String getPtss() {
		return ptss;
	}

	public String getFwry() {
		return fwry;
	}

	public String getZwhj() {
		return zwhj;
	}

	public String getJgbz() {
		return jgbz;
	}

	public String getXgwj() {
		return xgwj;
	}
}
