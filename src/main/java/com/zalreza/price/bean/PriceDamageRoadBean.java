/*
 * Six strings with getters only. With no setters, values arrive only by reflection, and a field
 * renamed here stops matching its JSON key and stays null.
 */
package com.zalreza.price.bean;

/**
 * 破损公路设施赔补偿费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceDamageRoadBean {
	private String sfxm;
	private String jfdw;
	private String sfbz;
	private String zsdw;
	private String xgwj;
	private String sfdxhfw;

	public String getSfxm() {
		return sfxm;
	}

	public String getJfdw() {
		return jfdw;
	}

	public String getSfbz() {
		return sfbz;
	}

	public String getZsdw() {
		return zsdw;
	}

	public String getXgwj() {
		return xgwj;
	}

	public String getSfdxhfw() {
		return sfdxhfw;
	}
}
