/*
 * Shows a static layout, and on the back key reopens PriceEduListActivity with the incoming extras
 * plus a name entry, then finishes itself; other keys get default handling. The back path writes
 * into the launching intent's extras, so this activity has to be started with extras.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalreza.price.R;

public class PriceEduErbenActivtiy extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erben);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		Bundle bundle;
		Intent intent;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			bundle = getIntent().getExtras();
			bundle.putString("name", "教育收费");
			intent = new Intent(PriceEduErbenActivtiy.this, PriceEduListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
