/*
 * Displays the traffic_jdc layout. The Back key is taken over so that it starts
 * PriceTrafficListActivity with the incoming extras plus a "name" string, then finishes this
 * screen.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class TrafficJdcActivtiy extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_jdc);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PriceTrafficListActivity.class);
			Bundle bundle = getIntent().getExtras();
			// The "name" value is added on top of the received extras, so any other keys reach the
			// list screen unchanged.
			bundle.putString("name", "交通运输");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
