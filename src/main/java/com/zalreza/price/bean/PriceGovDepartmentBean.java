/*
 * Six strings with getters only. It shares sfxm, jfdw, sfbz, zsdw and sfdxhfw with
 * PriceDamageRoadBean, but its last field is sfbzyjwj rather than xgwj.
 */
package com.zalreza.price.bean;

/**
 * 政府部门收费：Gson 按字段名从服务返回的 JSON 填充。
 */
public class PriceGovDepartmentBean {
	private String sfxm;
	private String jfdw;
	private String sfbz;
	private String zsdw;
	private String sfdxhfw;
	private String sfbzyjwj;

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

	public String getSfdxhfw() {
		return sfdxhfw;
	}

	public String getSfbzyjwj() {
		return sfbzyjwj;
	}
}
