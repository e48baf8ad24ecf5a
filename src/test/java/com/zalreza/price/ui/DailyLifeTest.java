/*
 * Drives the daily-life price screen that the hub's first row opens, covering its default Changsha
 * list, load-more paging, keyword search and the city picker popup. pickCity is shared by the
 * tests that change city, and it needs the screen already laid out so that the city label exists.
 * Each test builds a fresh activity through fromHub, so no list state carries over between tests.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;
import com.zalreza.price.adapter.DailyLifeAdapter;
import com.zalreza.price.dao.DailyLifeService;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DailyLifeTest extends AppTestBase {

	/**
	 * Taps the city label, takes the latest popup Robolectric recorded for the application, checks
	 * that it shows 14 cities and taps the given row. It returns the popup's list so that callers
	 * can read the picked city's name from it.
	 */
	static ListView pickCity(Activity a, View p, int row) {
		p.findViewById(R.id.city).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView cities = (ListView) pop.getContentView().findViewById(R.id.pop_list);
		assertEquals(14, rows(cities).size());
		tap(a, cities, row);
		return cities;
	}

	@Test
	public void dailyLifeListsChangshaSearchesAndLoadsMore() throws Exception {
		Activity a = fromHub(0);
		assertTrue(a instanceof DailyLifeActivity);
		View p = page(a);
		assertEquals("长沙", ((TextView) p.findViewById(R.id.city)).getText().toString());
		ListView list = (ListView) p.findViewById(R.id.dailyLife_list);
		List<String> first = rows(list);
		assertEquals(10, first.size());
		assertEquals("居民生活用水|1.50元/立方米", first.get(0));
		// One load-more adds 2 rows to the first page of 10, giving 12, and the first 10 must be
		// unchanged, so the second page is appended rather than replacing the first.
		loadMore(a, list);
		assertEquals(12, rows(list).size());
		assertEquals(first, rows(list).subList(0, 10));
		((EditText) p.findViewById(R.id.keyword)).setText("水");
		// The row count is read only after settle, so the list reflects the typed keyword; "水"
		// leaves 2 rows, and the second is the sewage fee.
		settle(a);
		assertEquals(2, rows(list).size());
		assertTrue(rows(list).get(1).startsWith("污水处理费|"));

		// An adapter filled straight from DailyLifeService (city, page 1, size 10) must render
		// exactly the screen's first page, which ties the screen's rows to the service's output.
		DailyLifeAdapter filled = new DailyLifeAdapter(a);
		filled.refesh(DailyLifeService.priceService("长沙", 1, 10));
		list.setAdapter(filled);
		assertEquals(first, rows(list));
	}

	@Test
	public void aCityPickedAfterLoadMoreListsThatCitysFirstPage() throws Exception {
		Activity a = fromHub(0);
		View p = page(a);
		ListView list = (ListView) p.findViewById(R.id.dailyLife_list);
		// Paging first shows that a city change starts again at page 1: the new list has that
		// city's 2 rows, not 12 or a page appended to the old one.
		loadMore(a, list);
		ListView cities = pickCity(a, p, 1);
		assertEquals("湘潭", rows(cities).get(1));
		assertEquals("湘潭", ((TextView) p.findViewById(R.id.city)).getText().toString());
		List<String> xiangtan = rows(list);
		assertEquals(2, xiangtan.size());
		assertEquals("居民生活用电|1.80元/千瓦时", xiangtan.get(0));
	}

	@Test
	public void logoAndBackOpenTheHubAndTheHomeTabReturnsAsTheCategoryList() throws Exception {
		Activity a = fromHub(0);
		// The logo starts the hub and finishes this screen, while back (checked below) opens the
		// hub with no extra.
		page(a).findViewById(R.id.ab_logo).performClick();
		assertEquals(MainPriceListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		Activity b = fromHub(0);
		// Switching to news and back to personal must show the hub's category list, so this
		// screen's personal tab is not its own daily-life page.
		tab(b, "news");
		View home = tab(b, "personal");
		assertEquals("日常生活", rows((ListView) home.findViewById(R.id.mian_list)).get(0));
		assertOpens(MainPriceListActivity.class, null, null, pressBack(b));
	}

	@Test
	public void dailyLifeLoadsAgainAfterALostConnectionAndPagesOnlyTheSearch() throws Exception {
		// The expected counts are 10 rows on the first page and 12 after load-more, and "水" is the
		// search keyword.
		pagesAfterFailuresAndSearch(() -> fromHub(0), R.id.dailyLife_list, 10, 12, "水");
	}
}
