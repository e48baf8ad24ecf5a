/*
 * Covers three branches: the travel city list from hub row 4 and each city's sights, the
 * government department list from hub row 5 and each department's fees, and the medical services
 * screen, which is started directly. It also checks PriceHighwayActivity, which lists a city's
 * sights from the "city" extra, and that each of these paged lists pages again and searches after
 * a lost connection. Each screen is started with the extra key it reads: "city", "depart" or
 * "name".
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;


import org.junit.Test;

public class TravelGovMedicTest extends AppTestBase {

	@Test
	public void travelListsCitiesAndEachCitysSights() throws Exception {
		Activity cities = fromHub(4);
		View p = page(cities);
		assertEquals("旅游景点", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		// The city list has 14 rows, and row 0 opens that city's sights, titled with the city's
		// name.
		assertEquals(14, rows(list).size());
		tap(cities, list, 0);
		Activity sights = follow(cities);
		assertTrue(sights instanceof PriceTraveDetailActivity);
		View s = page(sights);
		assertEquals("长沙", title(s));
		assertEquals("岳麓山|20元/人|08:00-17:30|岳麓山位于长沙，是当地的游览景点（示例简介）。",
				rows((ListView) s.findViewById(R.id.detail_list)).get(0));
		// Sight rows show name, fee, hours and description; "洲" matches 1 sight, with counts of 10
		// and then 11.
		assertEquals(1, pageAndSearch(sights, s, R.id.detail_list, 10, 11, "洲").size());

		// The left button on a city's sights opens the city list but does not finish the sights
		// screen, unlike the department fee screen below.
		assertOpens(PriceTraveActivity.class, "name", "旅游景点", leftButton(sights, s));
		assertFalse(sights.isFinishing());
		assertOpens(PriceTraveActivity.class, "name", "旅游景点", pressBack(sights));
		// The city list's left button opens the hub without an extra, while back opens it with
		// "name".
		assertOpens(MainPriceListActivity.class, null, null, leftButton(cities, p));
		Activity again = fromHub(4);
		assertOpens(MainPriceListActivity.class, "name", "旅游景点", pressBack(again));
	}

	@Test
	public void highwayActivityShowsTheSightsOfTheCityItIsGiven() {
		PriceHighwayActivity a = start(PriceHighwayActivity.class, "city", "岳阳");
		View p = page(a);
		assertEquals("岳阳", title(p));
		assertEquals(2, rows((ListView) p.findViewById(R.id.detail_list)).size());
	}

	@Test
	public void governmentDepartmentsListTheirFeesAndOpenThePolicyPage() throws Exception {
		Activity departs = fromHub(5);
		View p = page(departs);
		assertEquals("政府部门", title(p));
		ListView list = (ListView) p.findViewById(R.id.second_list);
		// The department list lives in second_list, has 23 rows and begins with the police
		// department.
		assertEquals(23, rows(list).size());
		assertEquals("公安", rows(list).get(0));
		tap(departs, list, 0);
		Activity fees = follow(departs);
		View f = page(fees);
		assertEquals("公安", title(f));
		assertEquals(1, pageAndSearch(fees, f, R.id.govdepart_list, 10, 11, "护照").size());
		ListView l = (ListView) f.findViewById(R.id.govdepart_list);
		assertPolicyPage(fees, row(l, 0).findViewById(R.id.txt_relevant_documents), "http://www.price-portal.example/policy/list.aspx");

		// The left button from a department's fees opens the department list and finishes the fee
		// screen.
		assertOpens(PriceGovDepartmentActivity.class, "name", "政府部门", leftButton(fees, f));
		assertTrue(fees.isFinishing());
		assertOpens(MainPriceListActivity.class, "name", "政府部门", pressBack(departs));
	}

	@Test
	public void medicalServicesListSearchAndReturnToTheHub() {
		// The screen is started with its "name"; the hub's six rows have no medical entry, so it
		// is not reached from the hub here.
		PriceMedicActivity a = start(PriceMedicActivity.class, "name", "医疗服务");
		View p = page(a);
		assertEquals("医疗服务", title(p));
		assertEquals("普通门诊诊查费|次", rows((ListView) p.findViewById(R.id.detail_list)).get(0));
		// This list grows from 10 to 12 rows on load-more, and "检查" matches 4 rows.
		assertEquals(4, pageAndSearch(a, p, R.id.detail_list, 10, 12, "检查").size());
		assertOpens(MainPriceListActivity.class, null, null, leftButton(a, p));
		assertTrue(a.isFinishing());
		assertOpens(MainPriceListActivity.class, null, null, pressBack(start(PriceMedicActivity.class, "name", "医疗服务")));
	}

	@Test
	public void pagedSightDepartmentAndMedicalListsLoadAgainAfterALostConnectionAndPageOnlyTheSearch() throws Exception {
		// Each screen is started directly with its own extra, and only the medical list expects 12
		// rows after load-more.
		pagesAfterFailuresAndSearch(() -> start(PriceTraveDetailActivity.class, "city", "长沙"), R.id.detail_list, 10, 11, "洲");
		pagesAfterFailuresAndSearch(() -> start(PriceGovDepartDetailActivity.class, "depart", "公安"), R.id.govdepart_list, 10, 11, "护照");
		pagesAfterFailuresAndSearch(() -> start(PriceMedicActivity.class, "name", "医疗服务"), R.id.detail_list, 10, 12, "检查");
	}
}
