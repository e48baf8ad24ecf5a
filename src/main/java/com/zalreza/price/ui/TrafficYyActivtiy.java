package com.zalreza.price.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zalreza.price.R;

/**
 * Static page. It shows the traffic_yy layout, the 岳常高速 tariff, and has no logic.
 */
public class TrafficYyActivtiy extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_yy);
	}
}
