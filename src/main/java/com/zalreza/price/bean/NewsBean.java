/*
 * Read-only document record: NewsAdapter sends docid to the detail screen, and the adapters
 * display title and content.
 */
package com.zalreza.price.bean;

/**
 * 新闻与温馨提示的文档：Gson 按字段名从服务返回的 JSON 填充。
 */
public class NewsBean {
	private String docid;
	private String title;
	private String content;

	public String getDocid() {
		return docid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
