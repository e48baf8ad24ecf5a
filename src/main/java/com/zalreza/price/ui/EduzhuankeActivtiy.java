/*
 * Shows a static layout and, on the back key, reopens PriceEduListActivity with the incoming
 * extras and a fixed "name", then finishes itself.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class EduzhuankeActivtiy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanke);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The starting intent must carry extras, because getExtras returns null when there are
			// none.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("name", "教育收费");

			Intent intent = new Intent(this, PriceEduListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

			EduzhuankeActivtiy.this.finish();

			// Consuming the event stops the default back handling.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
