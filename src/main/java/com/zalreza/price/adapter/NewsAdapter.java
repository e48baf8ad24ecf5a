/*
 * Shows one document title per row; a tap opens NewsDetailActivity with the row's docid and the
 * detail title in a Bundle. When a search string is set, its first occurrence in each title is
 * coloured green. The public constructors fix the detail title and layout, and subclasses pass
 * their own through the protected one.
 */
package com.zalreza.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreza.price.R;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.ui.NewsDetailActivity;
import com.zalreza.price.ui.NewsFragment;

import java.util.List;

/**
 * 新闻列表：每行显示标题，搜索字段变色；点击一行打开该文档的 NewsDetailActivity。
 */
public class NewsAdapter extends EBaseAdapter<NewsBean> {
	private String s;			//搜索字段
	private String lx;			//详情页标题
	private int layout;

	public NewsAdapter(NewsFragment fragment, List<NewsBean> lst) {
		this(fragment.getActivity(), lst, null, "新闻", R.layout.news_item);
	}

	public NewsAdapter(NewsFragment fragment, List<NewsBean> lst, String s) {
		this(fragment.getActivity(), lst, s, "新闻", R.layout.news_item);
	}

	/**
	 * s may be null or empty, which turns highlighting off. layout must contain a TextView with id
	 * title.
	 */
	protected NewsAdapter(Context context, List<NewsBean> lst, String s, String lx, int layout) {
		super(context, lst);
		this.s = s;
		this.lx = lx;
		this.layout = layout;
	}

	@Override
	public View CreatView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is used as it is; only its text and click listener are replaced
			// below.
			convertView = inflater.inflate(layout, null);
		}
		TextView txt_title = (TextView) convertView.findViewById(R.id.title);
		final NewsBean bean = getData(position);
		String title = bean.getTitle();
		// Only the first match is coloured: for the title "今日菜价" and s "菜价", i is 2 and the span
		// covers 2 to 4.
		int i = s != null && s.length() > 0 ? title.indexOf(s) : -1;
		if (i != -1) {
			//给搜索字段变色
			SpannableString sp = new SpannableString(title);
			sp.setSpan(new ForegroundColorSpan(Color.GREEN), i, i + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt_title.setText(sp);
		} else {
			txt_title.setText(title);
		}
		// A new listener is set on every bind, so a recycled row opens the document it now shows,
		// not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("docid", bean.getDocid());
				bundle.putString("lx", lx);
				Intent intent = new Intent(mContext, NewsDetailActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
