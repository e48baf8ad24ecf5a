/*
 * Covers the traffic branch from hub row 2: the five-way list and the screen each way opens with
 * its label in the "way" extra, the highway, damaged-facility, rescue and airport screens with
 * their paging, search and policy links, the static tariff pages, and where left button and back
 * lead. assertClickOpens checks links inside rows that start static pages. Screens that no list
 * opens here are started directly with their "way" value.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;

import java.util.Arrays;

import org.junit.Test;

public class TrafficTest extends AppTestBase {
	/**
	 * The labels appear in list order; each is passed as the "way" extra to the screen its row
	 * opens.
	 */
	static final String[] WAYS = { "高速公路收费", "破损公路设施赔补偿费", "高速公路救援服务收费", "机动车停车服务收费", "黄花机场相关服务收费" };
	/**
	 * The first five rescue services open paged fee lists, and the last one opens a static page.
	 */
	static final String[] RESCUE = { "拖车服务", "吊车服务", "货物转运服务", "保管服务", "车辆抢修服务", "车型分类及补充" };

	/**
	 * Clicks the view and checks only the target class of the intent it starts, so no extra is
	 * compared.
	 */
	static void assertClickOpens(Activity a, View v, Class<?> c) {
		v.performClick();
		assertOpens(c, null, null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void trafficListOpensEachScreenWithItsWay() throws Exception {
		Activity a = fromHub(2);
		View p = page(a);
		assertEquals("交通运输", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		assertEquals(Arrays.asList(WAYS), rows(list));
		Class<?>[] targets = { PriceHighWayDetailActivity.class, PriceDamageRoadDetailActivity.class,
				PriceRescueActivity.class, TrafficJdcActivtiy.class, PriceTrafficHhjcListActivity.class };
		for (int i = 0; i < targets.length; i++) {
			tap(a, list, i);
			assertOpens(targets[i], "way", WAYS[i], shadowOf(a).getNextStartedActivity());
		}
		// The traffic list's left button opens the hub with no extra, while back opens it with
		// "name" set to this list's title.
		assertOpens(MainPriceListActivity.class, null, null, leftButton(a, p));
		assertOpens(MainPriceListActivity.class, "name", "交通运输", pressBack(fromHub(2)));

		// Row 3 is a static parking page whose back leads to the traffic list.
		Activity jdc = open(2, 3);
		assertEquals("机动车停车服务收费", text(jdc.findViewById(android.R.id.content)));
		assertOpens(PriceTrafficListActivity.class, "name", "交通运输", pressBack(jdc));
	}

	@Test
	public void highwaysPageSearchAndOpenEachRoadsTariff() throws Exception {
		Activity a = open(2, 0);
		View p = page(a);
		assertEquals("高速公路收费", title(p));
		ListView list = (ListView) p.findViewById(R.id.detail_list);
		assertEquals("邵怀高速", rows(list).get(0).split("\\|")[0]);
		// The charge-standards link sends rows 0, 3 and 4 to three different tariff pages, so the
		// target depends on the row's road.
		assertClickOpens(a, row(list, 0).findViewById(R.id.txt_charge_standards), TrafficShhxcjActivtiy.class);
		assertClickOpens(a, row(list, 3).findViewById(R.id.txt_charge_standards), TrafficYyActivtiy.class);
		assertClickOpens(a, row(list, 4).findViewById(R.id.txt_charge_standards), TrafficQtActivtiy.class);
		assertEquals("岳常高速收费标准", text(start(TrafficYyActivtiy.class).findViewById(android.R.id.content)));
		assertEquals("邵怀、怀新、常吉高速收费标准", text(start(TrafficShhxcjActivtiy.class).findViewById(android.R.id.content)));

		// Here load-more takes the list from 10 to 12 rows, and "衡枣" matches 2.
		assertEquals(2, pageAndSearch(a, p, R.id.detail_list, 10, 12, "衡枣").size());
		// After the search, the first row's highway text has exactly one coloured span.
		Spanned via = (Spanned) ((TextView) row(list, 0).findViewById(R.id.txt_highspeed)).getText();
		assertEquals(1, via.getSpans(0, via.length(), ForegroundColorSpan.class).length);
		assertOpens(PriceTrafficListActivity.class, "name", "交通运输", leftButton(a, p));
		assertOpens(PriceTrafficListActivity.class, "name", "交通运输", pressBack(a));
	}

	@Test
	public void damagedRoadFacilitiesPageSearchAndOpenThePolicyPage() throws Exception {
		Activity a = open(2, 1);
		View p = page(a);
		assertEquals("破损公路设施赔补偿费", title(p));
		assertEquals(1, pageAndSearch(a, p, R.id.detail_list, 10, 12, "护栏").size());
		ListView list = (ListView) p.findViewById(R.id.detail_list);
		assertPolicyPage(a, row(list, 0).findViewById(R.id.txt_relevant_documents), "http://www.policy-center.example/policy/list.aspx");
		assertOpens(PriceTrafficListActivity.class, "name", "交通运输", pressBack(a));
	}

	@Test
	public void highwayRescueListsServicesTheirFeesAndTheirPages() throws Exception {
		Activity a = open(2, 2);
		View p = page(a);
		assertEquals("高速公路救援服务收费", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		assertEquals(Arrays.asList(RESCUE), rows(list));
		// Tapping the last row starts the static page rather than a fee list, with the "way" extra
		// still set.
		tap(a, list, 5);
		assertOpens(TraffiRescueCxflActivtiy.class, "way", "车型分类及补充", shadowOf(a).getNextStartedActivity());
		assertEquals("车型分类及补充", text(start(TraffiRescueCxflActivtiy.class, "way", "车型分类及补充").findViewById(android.R.id.content)));
		// Row 0 opens the towing fee list, titled by its service.
		tap(a, list, 0);
		Activity fees = follow(a);
		View f = page(fees);
		assertEquals("拖车服务", title(f));
		assertEquals(3, pageAndSearch(fees, f, R.id.detail_list, 10, 11, "夜间").size());
		ListView l = (ListView) f.findViewById(R.id.detail_list);
		assertPolicyPage(fees, row(l, 0).findViewById(R.id.txt_edu_relevant_documents), "http://www.price-policy.example/policy/list.aspx");
		assertOpens(PriceRescueActivity.class, "way", "高速公路救援服务收费", pressBack(fees));

		Class<?>[] pages = { TraffiRescueTcfwActivtiy.class, TraffiRescueDcfwActivtiy.class, TraffiRescueHwzyfwActivtiy.class,
				TraffiRescueBgfwActivtiy.class, TraffiRescueClqxfwActivtiy.class };
		String[] headings = { "拖车服务说明", "吊车服务说明", "货物转运服务说明", "保管服务说明", "车辆抢修服务说明" };
		// For each of the first five services, the explanation link in the first fee row must open
		// the matching static page, and that page's content must be exactly its heading.
		for (int i = 0; i < pages.length; i++) {
			Activity s = start(PriceTrafficLzsjDetailActivity.class, "way", RESCUE[i]);
			ListView rows = (ListView) page(s).findViewById(R.id.detail_list);
			assertClickOpens(s, row(rows, 0).findViewById(R.id.txt_sm), pages[i]);
			assertEquals(headings[i], text(launch(new Intent(s, pages[i])).findViewById(android.R.id.content)));
		}

		// The tabs also work from inside this screen: going to news and back to personal shows the
		// hub's category list.
		tab(a, "news");
		assertEquals("日常生活", rows((ListView) tab(a, "personal").findViewById(R.id.mian_list)).get(0));
	}

	@Test
	public void airportServicesAndParkingPageAndSearch() throws Exception {
		Activity a = open(2, 4);
		View p = page(a);
		assertEquals("黄花机场相关服务收费", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		// The airport list has six services; row 0 is passenger services and row 5 is parking.
		assertEquals(6, rows(list).size());
		tap(a, list, 0);
		Activity hh = follow(a);
		View h = page(hh);
		assertEquals("普通旅客服务", title(h));
		assertEquals(2, pageAndSearch(hh, h, R.id.detail_list, 10, 11, "行李").size());
		// The left button from an airport service returns to the airport list with its "way".
		assertOpens(PriceTrafficHhjcListActivity.class, "way", "黄花机场相关服务收费", leftButton(hh, h));
		// Another service given by "way" lists its own 2 rows.
		assertEquals(2, rows((ListView) page(start(PriceTrafficHhjcActivity.class, "way", "易登机服务")).findViewById(R.id.detail_list)).size());

		Activity b = open(2, 4);
		tap(b, (ListView) page(b).findViewById(R.id.top_main_list), 5);
		Activity park = follow(b);
		View k = page(park);
		assertEquals("停车服务", title(k));
		assertEquals(3, pageAndSearch(park, k, R.id.detail_list, 10, 11, "P").size());
		ListView l = (ListView) k.findViewById(R.id.detail_list);
		assertPolicyPage(park, row(l, 0).findViewById(R.id.txt_relevant_documents), "http://www.policy-center.example/policy/list.aspx");
		assertOpens(PriceTrafficHhjcListActivity.class, "way", "黄花机场相关服务收费", pressBack(park));
		// Back from parking also finishes that screen.
		assertTrue(park.isFinishing());
	}

	@Test
	public void pagedTrafficListsLoadAgainAfterALostConnectionAndPageOnlyTheSearch() throws Exception {
		// The highway and damaged-facility lists grow to 12 on load-more, while the others grow to
		// 11.
		pagesAfterFailuresAndSearch(() -> open(2, 0), R.id.detail_list, 10, 12, "衡枣");
		pagesAfterFailuresAndSearch(() -> open(2, 1), R.id.detail_list, 10, 12, "护栏");
		pagesAfterFailuresAndSearch(() -> start(PriceTrafficLzsjDetailActivity.class, "way", "拖车服务"), R.id.detail_list, 10, 11, "夜间");
		pagesAfterFailuresAndSearch(() -> start(PriceTrafficHhjcActivity.class, "way", "普通旅客服务"), R.id.detail_list, 10, 11, "行李");
		pagesAfterFailuresAndSearch(() -> start(PriceTrafficHhjcTcsfActivity.class, "way", "停车服务"), R.id.detail_list, 10, 11, "P");
	}
}
