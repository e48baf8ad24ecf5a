/*
 * Returns a fresh, empty View on every call, whatever the tag. TabHost needs some content for each
 * tab, and this gives it one without inflating anything.
 */
package com.zalreza.price.util;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty content for each tab. The tab hosts put their real pages in realtabcontent.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private Context mContext;

	public DummyTabContent(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(mContext);
	}
}
