/*
 * Drives an XListView's load-more path by hand with faked scroll callbacks and footer clicks,
 * counting onLoadMore calls in loads. The checks are that requests start only once pull-load is
 * enabled and a touch scroll has happened, that none overlap until stopLoadMore, and that they
 * stop when pull-load is turned off.
 */
package com.zalreza.price.util.xlistview;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;
import com.zalreza.price.util.topbar.TopBarActivity;

import org.junit.Test;

public class XListViewTest extends AppTestBase {
	/**
	 * loads is a field because the anonymous listener increments it, and a local variable it
	 * captured would have to be effectively final.
	 */
	int loads;

	@Test
	public void theFooterAsksForOnePageAtATimeOnlyWhileLoadMoreIsOn() {
		TopBarActivity a = start(TopBarActivity.class);
		XListView list = new XListView(a, null);
		list.setAdapter(new ArrayAdapter<String>(a, R.layout.mian_item, new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals("load-more is off until it is enabled", 0, loads);

		list.setPullLoadEnable(true);
		// The arguments are first visible 0, four visible and four in total, so the end of the
		// list is in view.
		list.onScroll(list, 0, 4, 4);
		assertEquals("a layout that shows the end is no request", 0, loads);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onScroll(list, 0, 4, 4);
		assertEquals(1, loads);
		list.onScroll(list, 0, 4, 4);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals("no second request while a page loads", 1, loads);

		list.stopLoadMore();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, loads);
		list.setPullLoadEnable(false);
		list.onScroll(list, 0, 4, 4);
		assertEquals(2, loads);
	}
}
