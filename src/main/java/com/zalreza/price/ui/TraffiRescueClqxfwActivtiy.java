/*
 * Displays the fixed traffic_clqxfw layout as its own screen, with no input handling or state.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zalreza.price.R;

public class TraffiRescueClqxfwActivtiy extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_clqxfw);
	}
}
