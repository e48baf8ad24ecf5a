/*
 * Binds each document to a news_detail row, showing its title and content as plain text, with no
 * highlighting and no tap handling.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.NewsBean;

import java.util.List;

/**
 * 新闻详情：每个条目显示标题和正文。
 */
public class NewsDetailAdapter extends EBaseAdapter<NewsBean> {

	public NewsDetailAdapter(Context c, List<NewsBean> lst) {
		super(c, lst);
	}

	@Override
	public View CreatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated once and then recycled; both of its texts are rewritten on every
			// bind.
			convertView = inflater.inflate(R.layout.news_detail, null);
		}
		NewsBean bean = getData(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
		return convertView;
	}
}
