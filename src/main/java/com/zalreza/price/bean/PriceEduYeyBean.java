/*
 * Eight strings with getters only. Values stay as text, exactly as the JSON gave them. A key that
 * is missing, or spelled differently from its field, leaves that field null.
 */
package com.zalreza.price.bean;

/**
 * 公办幼儿园收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduYeyBean {
	private String qy;
	private String lx;
	private String jfdw;
	private String qrzbjf;
	private String qrzzsf;
	private String tesbjf;
	private String rt;
	private String xgwj;

	public String getQy() {
		return qy;
	}

	public String getLx() {
		return lx;
	}

	public String getJfdw() {
		return jfdw;
	}

	public String getQrzbjf() {
		return qrzbjf;
	}

	public String getQrzzsf() {
		return qrzzsf;
	}

	public String getTesbjf() {
		return tesbjf;
	}

	public String getRt() {
		return rt;
	}

	public String getXgwj() {
		return xgwj;
	}
}
