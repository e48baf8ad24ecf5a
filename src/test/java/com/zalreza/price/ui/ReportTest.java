/*
 * Opens the report tab on a fresh hub for each of its three buttons and checks the page's texts,
 * the action and data of the intent each button starts, and that the hub then finishes.
 */
package com.zalreza.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalreza.price.AppTestBase;
import com.zalreza.price.R;

import org.junit.Test;

public class ReportTest extends AppTestBase {

	@Test
	public void reportButtonsCallOpenTheComplaintPageAndCallTheHotline() {
		String[][] expected = { { "android.intent.action.CALL", "tel:0000-00000000" },
				{ Intent.ACTION_VIEW, "http://www.price-bureau.example/tsjb.asp" },
				{ "android.intent.action.CALL", "tel:12358" } };
		int[] buttons = { R.id.jubao3, R.id.jubao4, R.id.jubao5 };
		// A new hub is started per button because the click finishes the hub.
		for (int i = 0; i < buttons.length; i++) {
			MainPriceListActivity a = start(MainPriceListActivity.class);
			View report = tab(a, "jubao");
			// The page's texts are compared as one string with "|" between them, in layout order.
			assertEquals("价格举报|举报物价 0000-00000000|网上投诉|价格举报 12358", text(report));
			report.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(expected[i][0], next.getAction());
			assertEquals(expected[i][1], next.getData().toString());
			assertTrue(a.isFinishing());
		}
	}
}
