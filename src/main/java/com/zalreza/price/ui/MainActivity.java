/*
 * Shows a fixed list of seven category labels; tapping the fourth opens HomeActivity with that
 * label, and every other tap does nothing.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalreza.price.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	private ListView mainList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_list);
		String[] textArray = { "日常生活", "教育收费", "交通运输", "药品价格", "医疗服务", "旅游景点", "政府部门" };
		// Each row is a map whose textItem key the adapter binds to the text_price view of
		// mian_item, one row per label in array order.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		mainList = (ListView) findViewById(R.id.mian_list);

		SimpleAdapter mySimpleAdapter = new SimpleAdapter(this, listItem,
				R.layout.mian_item, new String[] { "textItem" },
				new int[] { R.id.text_price });

		mainList.setAdapter(mySimpleAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// Only position 3, the fourth label, leads anywhere; finishing afterwards removes
				// this list from the back stack.
				switch (position) {
				case 3:
					 // The label goes as "name", which DrugPriceFragment shows as its title.
					 Intent intent = new Intent(MainActivity.this,HomeActivity.class);
					 intent.putExtra("name", textArray[position]);
					 startActivity(intent);
					 MainActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
	}
}
