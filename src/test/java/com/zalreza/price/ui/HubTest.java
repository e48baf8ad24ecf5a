/*
 * Tests the hub activity: its four tab tags, its six category rows and the screen plus "name"
 * extra each row starts, that only one page of realtabcontent is visible after tab switches and
 * after recreation, switching to the news, report and tips tabs, and opening on the news tab after
 * a push-notification click. shownPages is shared by the tests that count visible tab pages.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.tencent.android.tpush.XGPushManager;
import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

public class HubTest extends AppTestBase {
	/**
	 * These tags are what tab() and setCurrentTabByTag take; "personal" is the tab that holds the
	 * category list.
	 */
	static final List<String> TABS = Arrays.asList("personal", "news", "jubao", "problem");

	@Test
	public void hubListsSixCategoriesUnderFourTabs() {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		ShadowTabHost tabs = shadowOf((TabHost) a.findViewById(android.R.id.tabhost));
		for (String tag : TABS) {
			// The tag is passed as the failure message, so a missing indicator names its tab.
			assertNotNull(tag, shadowOf(tabs.getSpecByTag(tag)).getIndicatorAsView());
		}
		ListView list = (ListView) page(a).findViewById(R.id.mian_list);
		assertEquals(Arrays.asList("日常生活", "教育收费", "交通运输", "药品价格", "旅游景点", "政府部门"), rows(list));
	}

	@Test
	public void eachCategoryStartsItsScreenWithItsNameAndClosesTheHub() {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		ListView list = (ListView) page(a).findViewById(R.id.mian_list);
		Class<?>[] targets = { DailyLifeActivity.class, PriceEduListActivity.class, PriceTrafficListActivity.class,
				HomeActivity.class, PriceTraveActivity.class, PriceGovDepartmentActivity.class };
		for (int i = 0; i < targets.length; i++) {
			tap(a, list, i);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(targets[i].getName(), next.getComponent().getClassName());
			// The "name" extra must equal the tapped row's own text, so the label and the target
			// screen's title come from the same list.
			assertEquals(rows(list).get(i), next.getStringExtra("name"));
		}
		assertTrue(a.isFinishing());
	}

	/** How many pages of the tab host's realtabcontent are shown. */
	static int shownPages(Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(R.id.realtabcontent);
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			// Only VISIBLE counts; INVISIBLE and GONE children both add 0, so pages that are
			// visible, gone and gone give 1.
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void eachScreenShowsOnePageWhenRecreatedAndTheHubAloneOnAReturnToHome() throws Exception {
		MainPriceListActivity hub = start(MainPriceListActivity.class);
		ListView list = (ListView) page(hub).findViewById(R.id.mian_list);
		List<Intent> screens = new ArrayList<Intent>();
		// The hub itself joins the list as a plain ACTION_MAIN intent, so it gets the same checks
		// as the six screens it opens.
		screens.add(new Intent(Intent.ACTION_MAIN).setClassName(hub, MainPriceListActivity.class.getName()));
		for (int i = 0; i < 6; i++) {
			tap(hub, list, i);
			screens.add(shadowOf(hub).getNextStartedActivity());
		}
		for (Intent i : screens) {
			ActivityController<? extends Activity> c = launched(i);
			// Switching to news and back first means that a count of 1 shows the news page was
			// hidden again, not only that personal was shown.
			tab(c.get(), "news");
			tab(c.get(), "personal");
			assertEquals(i.getComponent().getClassName(), 1, shownPages(c.get()));
			// After recreate and settle the rebuilt tab host must still show a single page, and
			// the screen's class name is the failure message.
			c.recreate();
			settle(c.get());
			assertEquals(i.getComponent().getClassName(), 1, shownPages(c.get()));
		}
	}

	@Test
	public void tabIndicatorsSwitchToNewsReportAndTips() {
		MainPriceListActivity a = start(MainPriceListActivity.class);
		// Robolectric's TabHost keeps the indicators out of the TabWidget, so the tabs are picked
		// as a tap on an indicator picks them.
		TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("news");
		settle(a);
		assertEquals("新闻", title(page(a)));
		assertEquals(1, shownPages(a));
		tabs.setCurrentTabByTag("jubao");
		settle(a);
		assertNotNull(page(a).findViewById(R.id.jubao3));
		tabs.setCurrentTabByTag("problem");
		settle(a);
		assertEquals("温馨提示", title(page(a)));
	}

	@Test
	public void pushNotificationClickOpensTheNewsTab() {
		// The CLICKED_EXTRA flag set to true makes the hub start on the "news" tab; buildActivity
		// with the intent is used because the activity must see the extra at creation.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(XGPushManager.CLICKED_EXTRA, true);
		MainPriceListActivity a = Robolectric.buildActivity(MainPriceListActivity.class, intent).setup().get();
		settle(a);
		assertEquals("news", ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("新闻", title(page(a)));
	}
}
