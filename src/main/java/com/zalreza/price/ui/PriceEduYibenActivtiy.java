/*
 * Shows the yiben layout and turns the back key into a jump to PriceEduListActivity, passing on
 * this activity's own extras plus a "name" entry, then finishing itself.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class PriceEduYibenActivtiy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiben);
	}

	/**
	 * 手机返回重写
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The starting intent must carry extras; otherwise getExtras gives null and putString
			// throws.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("name", "教育收费");
			Intent intent = new Intent(PriceEduYibenActivtiy.this,
					PriceEduListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			PriceEduYibenActivtiy.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
