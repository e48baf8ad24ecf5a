/*
 * Covers the education-fee branch: the ten-entry list from hub row 1, the screen each row opens
 * with its label in the "lb" extra, the paged and searchable fee lists, the two-level
 * student-apartment and undergraduate lists, the static pages, and where the left button and back
 * lead. Positions in LABELS and in each targets array must line up, because row i is tapped and
 * expected to open targets[i] with LABELS[i]. open(1, n) yields the screen behind education row n,
 * as the titles asserted after each call show. Screens that are not reachable from the list are
 * started directly with their "lb" value.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;

import java.util.Arrays;

import org.junit.Test;

public class EduTest extends AppTestBase {
	/**
	 * The labels appear in list order. Indices 2, 3, 4, 5 and 7 open static pages, 8 opens the
	 * apartment types and the rest open paged fee lists.
	 */
	static final String[] LABELS = { "公办幼儿园", "城市义务教育", "一本学校", "二本学校", "三本学校", "高职专科院校", "职业高中",
			"中专学校", "学生公寓", "教育部门" };

	@Test
	public void educationListOpensEachScreenWithItsLabel() throws Exception {
		Activity a = fromHub(1);
		View p = page(a);
		assertEquals("教育收费", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		assertEquals(Arrays.asList(LABELS), rows(list));
		Class<?>[] targets = { PriceEduYeyActivity.class, PriceEduYwjyActivity.class, PriceEduYibenActivtiy.class,
				PriceEduErbenActivtiy.class, PriceEduSanbenActivtiy.class, EduzhuankeActivtiy.class,
				PriceEduPuzhigaoActivity.class, EduzhongzhuanActivtiy.class, PriceEduGongYuListActivity.class,
				PriceEduDepartActivity.class };
		// getNextStartedActivity removes the intent it returns, so each iteration reads the intent
		// started by its own tap rather than an earlier one.
		for (int i = 0; i < targets.length; i++) {
			tap(a, list, i);
			assertOpens(targets[i], "lb", LABELS[i], shadowOf(a).getNextStartedActivity());
		}
		// Tapping a row also finishes the list screen; this is checked once, after all ten taps.
		assertTrue(a.isFinishing());
		assertOpens(MainPriceListActivity.class, null, null, leftButton(a, p));
	}

	@Test
	public void kindergartensCompulsoryAndVocationalSchoolsPageAndSearch() throws Exception {
		Activity yey = open(1, 0);
		View p = page(yey);
		assertEquals("公办幼儿园", title(p));
		// The arguments are the list id, the expected sizes of the first page (10) and of the list
		// after load-more (11), and the keyword; the returned rows are the search result, and
		// "岳麓区" matches 1 of them.
		assertEquals(1, pageAndSearch(yey, p, R.id.detail_list, 10, 11, "岳麓区").size());
		// The relevant-documents view in the first row must open the policy list page.
		assertPolicyPage(yey, row((ListView) p.findViewById(R.id.detail_list), 0).findViewById(R.id.txt_edu_relevant_documents), "http://www.pricecenter.example/policy/list.aspx");
		// The left button leaves a fee screen for the education list, carrying that list's title
		// in "name".
		assertOpens(PriceEduListActivity.class, "name", "教育收费", leftButton(yey, p));

		Activity ywjy = open(1, 1);
		p = page(ywjy);
		assertEquals("城市义务教育", title(p));
		// The same 10 and 11 counts apply here, while the keyword "寄宿" matches 2 rows.
		assertEquals(2, pageAndSearch(ywjy, p, R.id.detail_list, 10, 11, "寄宿").size());

		Activity zhigao = open(1, 6);
		p = page(zhigao);
		assertEquals("职业高中", title(p));
		assertEquals(4, pageAndSearch(zhigao, p, R.id.detail_list, 10, 11, "省级示范").size());
		assertPolicyPage(zhigao, row((ListView) p.findViewById(R.id.detail_list), 0).findViewById(R.id.txt_edu_relevant_documents), "http://www.pricecenter.example/policy/list.aspx");
	}

	@Test
	public void studentApartmentsListTheTwoTypesAndEachTypesApartments() throws Exception {
		// Row 8 opens a second-level list of two apartment types, and each type opens its own fee
		// list titled with that type.
		Activity types = open(1, 8);
		View p = page(types);
		assertEquals("学生公寓", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		assertEquals(Arrays.asList("大中专学校学生公寓", "中小学校学生公寓"), rows(list));
		tap(types, list, 0);
		Activity gy = follow(types);
		View g = page(gy);
		assertEquals("大中专学校学生公寓", title(g));
		assertEquals(4, pageAndSearch(gy, g, R.id.detail_list, 10, 11, "一类公寓").size());
		// The left button on a type's fee list reopens the type list; that new activity is
		// followed and used to reach the second type.
		back(gy, g);
		Activity types2 = follow(gy);
		assertEquals("学生公寓", title(page(types2)));
		tap(types2, (ListView) page(types2).findViewById(R.id.top_main_list), 1);
		Activity gy2 = follow(types2);
		assertEquals("中小学校学生公寓", title(page(gy2)));
		assertEquals(2, rows((ListView) page(gy2).findViewById(R.id.detail_list)).size());
		// Back from a type's fee list returns to the type list with "lb" set to the apartment
		// label, not to the type.
		assertOpens(PriceEduGongYuListActivity.class, "lb", "学生公寓", pressBack(gy2));
	}

	@Test
	public void educationDepartmentListsItsFees() throws Exception {
		Activity a = open(1, 9);
		View p = page(a);
		assertEquals("教育部门", title(p));
		assertEquals("普通话水平测试费", rows((ListView) p.findViewById(R.id.govdepart_list)).get(0).split("\\|")[0]);
		assertEquals(2, pageAndSearch(a, p, R.id.govdepart_list, 10, 11, "自学考试").size());
	}

	@Test
	public void undergraduateSchoolsListTheirMajorsAndReturnToTheSchoolList() throws Exception {
		// The school list is started directly with its "lb". Row 0 opens that school's majors,
		// titled with the school's name.
		Activity schools = start(PriceEduBenkeListActivity.class, "lb", "本科院校");
		View p = page(schools);
		assertEquals("本科院校", title(p));
		ListView list = (ListView) p.findViewById(R.id.top_main_list);
		assertEquals(5, rows(list).size());
		tap(schools, list, 0);
		Activity hnu = follow(schools);
		View h = page(hnu);
		assertEquals("湖南大学", title(h));
		assertEquals(1, pageAndSearch(hnu, h, R.id.detail_list, 10, 11, "会计").size());
		assertOpens(PriceEduBenkeListActivity.class, "lb", "本科院校", leftButton(hnu, h));
		// The back intent is launched as well, to show that it really rebuilds the school list
		// with its title and not only names the right class.
		Intent back = pressBack(hnu);
		assertOpens(PriceEduBenkeListActivity.class, "lb", "本科院校", back);
		assertEquals("本科院校", title(page(launch(back))));

		// Both majors screens take the school or group name from "lb"; the second label carries
		// escaped quotes inside it.
		Activity xtu = start(PriceEduBenKeActivity.class, "lb", "湘潭大学");
		assertEquals(2, rows((ListView) page(xtu).findViewById(R.id.detail_list)).size());
		Activity other = start(PriceEduBenKe2Activity.class, "lb", "非\"211\"工程的本科院校");
		assertEquals("法学|4500元/生·学年|价费示例文件第200号", rows((ListView) page(other).findViewById(R.id.detail_list)).get(0));
		assertOpens(PriceEduBenkeListActivity.class, "lb", "本科院校", pressBack(other));
	}

	@Test
	public void higherVocationalSchoolsListTheTypeTheyAreGiven() {
		Activity a = start(PriceEduGaozhizkActivity.class, "lb", "高职专科院校");
		View p = page(a);
		assertEquals("高职专科院校", title(p));
		assertEquals(1, pageAndSearch(a, p, R.id.detail_list, 10, 11, "护理").size());
		// The same activity started with a different "lb" lists that type's rows, 2 of them here.
		Activity b = start(PriceEduGaozhizkActivity.class, "lb", "独立学院");
		assertEquals(2, rows((ListView) page(b).findViewById(R.id.detail_list)).size());
	}

	@Test
	public void staticPagesShowTheirSubjectAndGoBackToTheEducationList() throws Exception {
		// These are the education-list positions of the static pages, each paired with the heading
		// that must be its whole content text.
		int[] rows = { 2, 3, 4, 5, 7 };
		String[] headings = { "一本学校收费", "二本学校收费", "三本学校收费", "高职专科院校收费", "中专学校收费" };
		for (int i = 0; i < rows.length; i++) {
			Activity a = open(1, rows[i]);
			assertEquals(headings[i], text(a.findViewById(android.R.id.content)));
			Intent back = pressBack(a);
			assertOpens(PriceEduListActivity.class, "name", "教育收费", back);
			assertEquals("教育收费", title(page(launch(back))));
		}
	}

	@Test
	public void pagedEducationListsLoadAgainAfterALostConnectionAndPageOnlyTheSearch() throws Exception {
		// Each call opens a fresh screen of the given kind and names its list id, the expected
		// first-page and after-load-more counts, and its keyword.
		pagesAfterFailuresAndSearch(() -> open(1, 0), R.id.detail_list, 10, 11, "岳麓区");
		pagesAfterFailuresAndSearch(() -> open(1, 1), R.id.detail_list, 10, 11, "寄宿");
		pagesAfterFailuresAndSearch(() -> open(1, 6), R.id.detail_list, 10, 11, "省级示范");
		pagesAfterFailuresAndSearch(() -> open(1, 9), R.id.govdepart_list, 10, 11, "自学考试");
		// The two undergraduate activities are both started with the same school, so they share
		// counts and keyword.
		pagesAfterFailuresAndSearch(() -> start(PriceEduBenKeActivity.class, "lb", "湖南大学"), R.id.detail_list, 10, 11, "会计");
		pagesAfterFailuresAndSearch(() -> start(PriceEduBenKe2Activity.class, "lb", "湖南大学"), R.id.detail_list, 10, 11, "会计");
		pagesAfterFailuresAndSearch(() -> start(PriceEduGaozhizkActivity.class, "lb", "高职专科院校"), R.id.detail_list, 10, 11, "护理");
		pagesAfterFailuresAndSearch(() -> start(PriceEduGongYuActivity.class, "lb", "大中专学校学生公寓"), R.id.detail_list, 10, 11, "一类公寓");
	}
}
