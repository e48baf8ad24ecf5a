/*
 * Exercises the hub's news and tips tabs: first page and load-more, keyword search with the match
 * coloured, opening a row's detail screen, and the left buttons. Both tabs share one flow: a list
 * in detail_list, a keyword box and a NewsDetailActivity whose news_list shows a title row and its
 * body. Each test starts its own hub and switches tab before reading the page.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;

import java.util.List;

import org.junit.Test;

public class NewsTest extends AppTestBase {

	@Test
	public void newsTabListsChannel730AndPagesOnLoadMore() {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		View news = tab(a, "news");
		assertEquals("新闻", title(news));
		ListView list = (ListView) news.findViewById(R.id.detail_list);
		List<String> first = rows(list);
		assertEquals(10, first.size());
		assertEquals("春节期间主要副食品价格平稳", first.get(0));
		// Load-more adds 2 rows to the first 10 and leaves the first ten in place; row 11 is the
		// last row of the second page.
		loadMore(a, list);
		List<String> both = rows(list);
		assertEquals(12, both.size());
		assertEquals(first, both.subList(0, 10));
		assertEquals("教育收费专项检查结果", both.get(11));
	}

	@Test
	public void newsSearchColoursTheKeywordAndARowOpensItsDocument() throws Exception {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		View news = tab(a, "news");
		((EditText) news.findViewById(R.id.keyword)).setText("蔬菜");
		settle(a);
		ListView list = (ListView) news.findViewById(R.id.detail_list);
		assertEquals(1, rows(list).size());
		TextView t = (TextView) row(list, 0).findViewById(R.id.title);
		Spanned sp = (Spanned) t.getText();
		ForegroundColorSpan[] spans = sp.getSpans(0, sp.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, sp.getSpanStart(spans[0]));
		assertEquals(2, sp.getSpanEnd(spans[0]));

		// Clicking the row starts NewsDetailActivity, and follow launches that started intent so
		// the detail screen can be inspected.
		row(list, 0).performClick();
		Activity detail = follow(a);
		assertTrue(detail instanceof NewsDetailActivity);
		View root = detail.findViewById(android.R.id.content);
		assertEquals("新闻", title(root));
		List<String> entries = rows((ListView) detail.findViewById(R.id.news_list));
		assertEquals(1, entries.size());
		assertTrue(entries.get(0).startsWith("蔬菜价格回落明显|蔬菜价格回落明显。"));
		// The detail screen's left button finishes it instead of starting another screen.
		back(detail, root);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void tipsTabListsChannel536AndOpensATip() throws Exception {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		View tips = tab(a, "problem");
		assertEquals("温馨提示", title(tips));
		ListView list = (ListView) tips.findViewById(R.id.detail_list);
		assertEquals("购物请索要发票", rows(list).get(0));
		// The tips list pages the same way as news, from 10 to 12 rows.
		loadMore(a, list);
		assertEquals(12, rows(list).size());
		((EditText) tips.findViewById(R.id.keyword)).setText("网购");
		settle(a);
		assertEquals("网购价格陷阱提醒", rows(list).get(0));
		row(list, 0).performClick();
		Activity detail = follow(a);
		assertEquals("温馨提示", title(detail.findViewById(android.R.id.content)));
		assertTrue(rows((ListView) detail.findViewById(R.id.news_list)).get(0).startsWith("网购价格陷阱提醒|"));
	}

	@Test
	public void newsLeftButtonOpensTheHub() {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		// On the news tab the left button starts the hub again.
		back(a, tab(a, "news"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainPriceListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newsAndTipsLoadAgainAfterALostConnectionAndPageOnlyTheSearch() throws Exception {
		// Each lambda opens a new hub and switches tab, because the news and tips lists live
		// inside the hub; the hub is returned as the activity under test.
		pagesAfterFailuresAndSearch(() -> {
			MainPriceListActivity a = start(MainPriceListActivity.class);
			tab(a, "news");
			return a;
		}, R.id.detail_list, 10, 12, "蔬菜");
		pagesAfterFailuresAndSearch(() -> {
			MainPriceListActivity a = start(MainPriceListActivity.class);
			tab(a, "problem");
			return a;
		}, R.id.detail_list, 10, 12, "网购");
	}
}
