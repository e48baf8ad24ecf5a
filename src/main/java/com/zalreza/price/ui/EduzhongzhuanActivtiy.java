/*
 * Shows a static layout and, on the back key, opens PriceEduListActivity with the incoming extras
 * plus a fixed "name" value, then finishes itself.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class EduzhongzhuanActivtiy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhongzhuan);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The starting intent must carry extras, because getExtras returns null when there are
			// none and putString would then fail.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("name", "教育收费");

			Intent intent = new Intent(this, PriceEduListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			EduzhongzhuanActivtiy.this.finish();
			// Returning true consumes the back key; other keys keep their default handling.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
