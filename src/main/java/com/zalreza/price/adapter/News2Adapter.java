/*
 * Reuses NewsAdapter's row binding, keyword highlighting and tap handling. It changes only the
 * detail title passed to the detail screen and the row layout.
 */
package com.zalreza.price.adapter;

import com.zalreza.price.R;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.ui.ProblemFragment;

import java.util.List;

/**
 * 温馨提示列表：与新闻列表相同，行布局为 tishi_item。
 */
public class News2Adapter extends NewsAdapter {

	/**
	 * No search string is passed, so no title is highlighted.
	 */
	public News2Adapter(ProblemFragment fragment, List<NewsBean> lst) {
		super(fragment.getActivity(), lst, null, "温馨提示", R.layout.tishi_item);
	}

	public News2Adapter(ProblemFragment fragment, List<NewsBean> lst, String s) {
		super(fragment.getActivity(), lst, s, "温馨提示", R.layout.tishi_item);
	}
}
