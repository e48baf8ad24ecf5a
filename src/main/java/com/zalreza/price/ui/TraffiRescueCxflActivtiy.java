/*
 * Displays the traffic_cxfl layout. The Back key is taken over so that it reopens
 * PriceRescueActivity with this screen's extras plus a "way" string, then closes this screen.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class TraffiRescueCxflActivtiy extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_cxfl);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PriceRescueActivity.class);
			// The extras this screen was started with are passed on, so PriceRescueActivity gets
			// its context back along with the "way" value.
			Bundle bundle = getIntent().getExtras();
			bundle.putString("way", "高速公路救援服务收费");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
