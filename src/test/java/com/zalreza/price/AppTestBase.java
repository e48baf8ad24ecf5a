/*
 * Provides shared setup and helpers for the Robolectric tests. A static block starts a PriceServer
 * on a free port and publishes its address in the price.api.url system property, so the app's
 * calls reach it. Helpers start activities and follow the intents they fire, calling settle after
 * every action so that AsyncTasks and the main looper finish before views are read. Readers turn
 * realtabcontent pages, lists and TextViews into plain strings, and the two scenario methods
 * combine them to check paging, failure toasts and keyword search.
 */
package com.zalreza.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pricestub.PriceServer;

/**
 * Runs the app's screens under Robolectric against the stand-in price server, started once on a
 * free port of this machine, and reads what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Set once, in the static block. The port stays the same for the whole run, because
	 * network(true) restarts the server on it.
	 */
	public static final String URL;
	private static HttpServer server;
	static {
		try {
			// Port 0 lets the system choose a free port; the port actually used is read back on
			// the next line.
			server = new PriceServer(PriceServer.DATA).start(0);
			URL = "http://127.0.0.1:" + server.getAddress().getPort();
			// Every subclass initializes this class first, so the property is set before any test
			// method runs.
			System.setProperty("price.api.url", URL);
		} catch (IOException e) {
			// If the server cannot start, every test class that extends this one fails, instead of
			// running with no server.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Stops the stand-in server, so that calls fail as with no network, or starts it again. */
	protected static void network(boolean up) throws IOException {
		if (up) {
			// The server restarts on the old port, so the URL already in price.api.url still
			// reaches it; the field now holds the new instance.
			server = new PriceServer(PriceServer.DATA).start(server.getAddress().getPort());
		} else {
			// A delay of 0 stops the server at once, and calls fail to connect until
			// network(true).
			server.stop(0);
		}
	}

	/** Starts the activity with String extras given as name, value pairs, and lets it load. */
	protected static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		Bundle b = new Bundle();
		// Extras must come in name, value pairs; an odd count makes extras[i + 1] throw.
		for (int i = 0; i < extras.length; i += 2) {
			b.putString(extras[i], extras[i + 1]);
		}
		// With no extras the intent carries no Bundle at all, so getExtras() in the activity
		// returns null.
		if (extras.length > 0) {
			intent.putExtras(b);
		}
		// setup() takes the activity through create, start and resume and makes it visible, so it
		// is on screen before settle lets its loads finish.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		settle(a);
		return a;
	}

	/** Starts the activity that the last startActivity call asked for. */
	protected static Activity follow(Activity from) throws Exception {
		// The intent is taken from Robolectric's record of started activities. If none was
		// recorded, launch fails on the null intent.
		return launch(shadowOf(from).getNextStartedActivity());
	}

	/** Starts the activity that an intent names, as the system would. */
	protected static Activity launch(Intent next) throws Exception {
		return launched(next).get();
	}

	/** Starts the activity that an intent names, lets it load, and returns its controller. */
	protected static ActivityController<? extends Activity> launched(Intent next) throws Exception {
		// The class named by the intent's component is loaded by name and must be an Activity. An
		// intent without a component fails here with a NullPointerException.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup();
		settle(c.get());
		return c;
	}

	/** Waits for the AsyncTasks and the main looper to go quiet, laying the screen out between. */
	protected static void settle(Activity a) {
		// AsyncTask's shared pool, cast so the loop can see how many tasks are running or waiting.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		// The loop stops after 3 quiet rounds in a row, or after 400 rounds of at least 15 ms,
		// about 6 seconds. It then returns without failing, so a task that never ends cannot hang
		// the test.
		for (int i = 0; i < 400 && quiet < 3; i++) {
			// Runs every task posted to the main looper, including the results that finished
			// AsyncTasks deliver there.
			shadowOf(Looper.getMainLooper()).idle();
			View d = a.getWindow().getDecorView();
			// Lays the screen out at a fixed 480 by 800 pixels in every round, so lists get a real
			// height and create their rows.
			d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			d.layout(0, 0, 480, 800);
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			// One busy round resets the count, so a task that posts another task is waited for
			// too.
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The topmost visible page in the tab host's realtabcontent. */
	protected static View page(Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(R.id.realtabcontent);
		// Scans from the last child backwards, so the page added most recently wins and hidden tab
		// pages are skipped; returns null if none is visible.
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	/** The title that the view's TopBar shows. */
	protected static String title(View v) {
		return ((TextView) v.findViewById(R.id.view_top_center)).getText().toString();
	}

	/** The text of each data row of a list, its fields joined by "|"; header and footer left out. */
	protected static List<String> rows(ListView list) {
		ListAdapter ad = list.getAdapter();
		List<String> out = new ArrayList<String>();
		if (ad == null) {
			return out;
		}
		// In the wrapped adapter, header rows come first and footer rows last. For example, 1
		// header, 10 rows and 1 footer give first 1 and last 11, so positions 1 to 10 are read.
		int first = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getHeadersCount() : 0;
		int last = ad.getCount() - (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getFootersCount() : 0);
		for (int i = first; i < last; i++) {
			// Asks for a fresh view each time (convertView null), so the text is what getView
			// binds for that position, not what a recycled on-screen row shows.
			out.add(text(ad.getView(i, null, list)));
		}
		return out;
	}

	/** The row view at data position i, as the list would show it. */
	protected static View row(ListView list, int i) {
		ListAdapter ad = list.getAdapter();
		int first = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getHeadersCount() : 0;
		return ad.getView(first + i, null, list);
	}

	/** The texts of a view's TextViews, joined by "|". */
	protected static String text(View v) {
		// A TextView ends the recursion and gives its whole text. A group joins its children's
		// non-empty texts, so a row with texts A and B gives "A|B". Visibility is not checked, so
		// hidden TextViews count too.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				String t = text(g.getChildAt(i));
				if (t.length() > 0) {
					sb.append(sb.length() > 0 ? "|" : "").append(t);
				}
			}
		}
		return sb.toString();
	}

	/** Taps the footer of an XListView, which asks for the next page, and lets it load. */
	protected static void loadMore(Activity a, ListView list) {
		// The footer is found by id under the list. The click starts a load only if paging is
		// enabled and no load is running.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		settle(a);
	}

	/** Clicks data row i of a list as a user's tap does. */
	protected static void tap(Activity a, ListView list, int i) {
		ListAdapter ad = list.getAdapter();
		int first = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getHeadersCount() : 0;
		// Position and id are both the adapter position including headers, as ListView reports for
		// a real tap. The row view passed in is a fresh one, not the on-screen child.
		list.performItemClick(row(list, i), first + i, first + i);
		settle(a);
	}

	/** Taps the left button of the TopBar inside the view. */
	protected static void back(Activity a, View v) {
		v.findViewById(R.id.btn_top_left).performClick();
		settle(a);
	}

	/** The hub, with category row i tapped and that category's screen started. */
	protected static Activity fromHub(int category) throws Exception {
		Activity hub = start(com.zalreza.price.ui.MainPriceListActivity.class);
		tap(hub, (ListView) page(hub).findViewById(R.id.mian_list), category);
		return follow(hub);
	}

	/** A category's menu, opened from the hub, with its row i tapped and that screen started. */
	protected static Activity open(int category, int row) throws Exception {
		Activity list = fromHub(category);
		tap(list, (ListView) page(list).findViewById(R.id.top_main_list), row);
		return follow(list);
	}

	/** Picks a tab of a tab host as a tap on its indicator does, and returns its page. */
	protected static View tab(Activity host, String tag) {
		((TabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		// Lets the chosen tab's page load before page reads it.
		settle(host);
		return page(host);
	}

	/** Presses the back key; the screen closes and opens the returned intent. */
	protected static Intent pressBack(Activity a) {
		// Sends only the key-down event. The activity must then be finishing, and whatever it
		// started is returned, which may be null.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps the TopBar's left button inside the view and returns the intent it started. */
	protected static Intent leftButton(Activity a, View v) {
		back(a, v);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Compares class names taken from the intent's component; a null extra name skips the extra
	 * check.
	 */
	protected static void assertOpens(Class<?> c, String extra, String value, Intent i) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		if (extra != null) {
			assertEquals(value, i.getStringExtra(extra));
		}
	}

	/** A tap on the link opens the policy page in the browser. */
	protected static void assertPolicyPage(Activity a, View link, String url) {
		link.performClick();
		Intent policy = shadowOf(a).getNextStartedActivity();
		// The link must fire an ACTION_VIEW intent whose data is exactly url.
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals(url, policy.getData().toString());
	}

	/**
	 * A paged list opened with no network shows the first page on load-more once it is back, and
	 * a page that failed comes on the next load-more. A search right after the first page then
	 * pages only the keyword's rows.
	 */
	protected static void pagesAfterFailuresAndSearch(Callable<Activity> open, int list, int first, int all, String keyword) throws Exception {
		// Its size is read again after each step, and the checks rely on it growing as toasts are
		// shown.
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		int shown = toasts.size();
		network(false);
		// With the server down, the screen's first load fails and must show exactly one toast.
		Activity a = open.call();
		network(true);
		assertEquals(shown + 1, toasts.size());
		ListView l = (ListView) page(a).findViewById(list);
		// The first load-more after the network returns must bring page 1, with first rows.
		loadMore(a, l);
		List<String> page1 = rows(l);
		assertEquals(first, page1.size());
		network(false);
		// This load fails with one more toast, and the rows must stay the same; the failed page is
		// not skipped.
		loadMore(a, l);
		network(true);
		assertEquals(shown + 2, toasts.size());
		assertEquals(page1, rows(l));

		// The page that failed now arrives. For example, with 13 rows in pages of 10, the list
		// goes from 10 rows to 13.
		loadMore(a, l);
		assertEquals(all, rows(l).size());

		// A second screen, opened with the network up, checks search apart from the first screen's
		// state.
		Activity b = open.call();
		l = (ListView) page(b).findViewById(list);
		((EditText) page(b).findViewById(R.id.keyword)).setText(keyword);
		settle(b);
		// The load-more after typing must give at least one row, and every row must contain
		// keyword.
		loadMore(b, l);
		assertTrue(rows(l).size() > 0);
		for (String r : rows(l)) {
			assertTrue(r, r.contains(keyword));
		}
	}

	/** A searchable paged list: first page, next page under it, then the keyword's rows. */
	protected static List<String> pageAndSearch(Activity a, View p, int list, int first, int all, String keyword) {
		ListView l = (ListView) p.findViewById(list);
		List<String> page1 = rows(l);
		assertEquals(first, page1.size());
		loadMore(a, l);
		assertEquals(all, rows(l).size());
		// The first page must stay at the top unchanged, so the next page is added after it rather
		// than replacing it.
		assertEquals(page1, rows(l).subList(0, first));
		((EditText) p.findViewById(R.id.keyword)).setText(keyword);
		// Only the text is set and no button is pressed, so the screen must react to the text
		// change by itself.
		settle(a);
		List<String> found = rows(l);
		for (String r : found) {
			assertTrue(r, r.contains(keyword));
		}
		return found;
	}
}
