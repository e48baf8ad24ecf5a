/*
 * Checks the drug price screen that the hub opens from row 3 (a HomeActivity), the standalone drug
 * search screen, MainActivity's category list and how DrugInfoAdapter binds a drug's fields.
 * Highlighting is verified by counting ForegroundColorSpan objects on row text rather than by
 * reading colours. MainActivity lists seven categories, one more than the hub, so its index 3 and
 * the hub's index 3 both lead to drug prices.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;
import com.zalreza.price.adapter.DrugInfoAdapter;
import com.zalreza.price.dao.PriceDrugService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DrugTest extends AppTestBase {

	@Test
	public void drugPricesListPagesAndSearchesWithTheKeywordColoured() throws Exception {
		Activity a = fromHub(3);
		assertTrue(a instanceof HomeActivity);
		View p = page(a);
		assertEquals("药品价格", title(p));
		ListView list = (ListView) p.findViewById(R.id.detail_list);
		assertEquals(10, rows(list).size());
		assertEquals("阿莫西林胶囊|湘江制药有限公司|胶囊剂|0.25g*24粒|GMP|3.5", rows(list).get(0));
		// The 10 first-page rows plus a second page of 3 give 13, and the last row's name shows
		// that the second page follows the first.
		loadMore(a, list);
		assertEquals(13, rows(list).size());
		assertEquals("感冒清热颗粒", rows(list).get(12).split("\\|")[0]);

		((EditText) p.findViewById(R.id.keyword)).setText("片");
		settle(a);
		List<String> found = rows(list);
		assertEquals(6, found.size());
		// Each of the 6 matching rows must carry exactly one coloured span in its txt_gg text,
		// whatever the keyword's position in that text.
		for (int i = 0; i < found.size(); i++) {
			Spanned jx = (Spanned) ((TextView) row(list, i).findViewById(R.id.txt_gg)).getText();
			assertEquals(1, jx.getSpans(0, jx.length(), ForegroundColorSpan.class).length);
		}
	}

	@Test
	public void drugPricesLeftButtonAndBackReturnToTheHub() throws Exception {
		Activity a = fromHub(3);
		// The left button both starts the hub and finishes this screen; a second activity is used
		// for back because the first is already finishing.
		back(a, page(a));
		assertEquals(MainPriceListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		Activity b = fromHub(3);
		// Back, unlike the left button, passes this screen's title to the hub as the "name" extra.
		assertOpens(MainPriceListActivity.class, "name", "药品价格", pressBack(b));
	}

	@Test
	public void drugSearchListsTheDrugsMatchingTheTypedKeyword() {
		DrugSearchActivity a = start(DrugSearchActivity.class);
		((EditText) a.findViewById(R.id.keyword)).setText("注射液");
		settle(a);
		List<String> found = rows((ListView) a.findViewById(R.id.drugs_list));
		assertEquals(2, found.size());
		assertTrue(found.get(0).startsWith("葡萄糖注射液|"));
		assertTrue(found.get(1).startsWith("氯化钠注射液|"));
	}

	@Test
	public void mainActivityOpensDrugPricesUnderTheirLabel() throws Exception {
		MainActivity a = start(MainActivity.class);
		ListView list = (ListView) a.findViewById(R.id.mian_list);
		// Index 3 in this seven-entry list is the drug prices row, which the tap below relies on.
		assertEquals(Arrays.asList("日常生活", "教育收费", "交通运输", "药品价格", "医疗服务", "旅游景点", "政府部门"), rows(list));
		tap(a, list, 3);
		Activity drugs = follow(a);
		assertEquals("药品价格", title(page(drugs)));
		assertEquals(10, rows((ListView) page(drugs).findViewById(R.id.detail_list)).size());
	}

	@Test
	public void drugInfoAdapterShowsItsFieldsInDrugsItem() {
		MainActivity a = start(MainActivity.class);
		ListView list = new ListView(a);
		// The adapter is fed directly from PriceDrugService with the keyword, page 1 and page size
		// 10, bypassing any activity, so only the first row's six views are checked.
		list.setAdapter(new DrugInfoAdapter(a, PriceDrugService.getPriceByKey("板蓝根", 1, 10)));
		View r = row(list, 0);
		assertEquals("10g*20袋", ((TextView) r.findViewById(R.id.txt_gg)).getText().toString());
		assertEquals("颗粒剂", ((TextView) r.findViewById(R.id.txt_jx)).getText().toString());
		assertEquals("板蓝根颗粒", ((TextView) r.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("洞庭药业股份有限公司", ((TextView) r.findViewById(R.id.txt_producer)).getText().toString());
		assertEquals("原研", ((TextView) r.findViewById(R.id.txt_quality)).getText().toString());
		assertEquals("中成药", ((TextView) r.findViewById(R.id.txt_bz)).getText().toString());
	}

	@Test
	public void drugPricesLoadAgainAfterALostConnectionAndPageOnlyTheSearch() throws Exception {
		// The expected counts are 10 rows, then 13 after load-more, and "片" is the keyword.
		pagesAfterFailuresAndSearch(() -> fromHub(3), R.id.detail_list, 10, 13, "片");
	}
}
