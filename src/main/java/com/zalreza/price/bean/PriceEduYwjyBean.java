/*
 * Nine strings with getters only, filled by key name. No field is derived from another here: each
 * getter returns exactly the text of its key, or null when the key is absent.
 */
package com.zalreza.price.bean;

/**
 * 城市义务教育收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceEduYwjyBean {
	private String nj;
	private String jfdw;
	private String yxjcf;
	private String ktzybf;
	private String kcjcxlf;
	private String hsjzybf;
	private String tbjxsjxlf;
	private String hj;
	private String xgwj;

	public String getNj() {
		return nj;
	}

	public String getJfdw() {
		return jfdw;
	}

	public String getYxjcf() {
		return yxjcf;
	}

	public String getKtzybf() {
		return ktzybf;
	}

	public String getKcjcxlf() {
		return kcjcxlf;
	}

	public String getHsjzybf() {
		return hsjzybf;
	}

	public String getTbjxsjxlf() {
		return tbjxsjxlf;
	}

	public String getHj() {
		return hj;
	}

	public String getXgwj() {
		return xgwj;
	}
}
