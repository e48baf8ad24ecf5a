/*
 * Lists the two apartment categories as a SimpleAdapter menu under a top bar titled with the lb
 * extra. Tapping a row starts PriceEduGongYuActivity with that row's name as lb and finishes the
 * host activity, while the bar's back button goes to MainPriceListActivity.
 */
package com.zalreza.price.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalreza.price.R;
import com.zalreza.price.util.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceEduGongYuListFragment extends Fragment {
	private TopBar topBar;
	private String lb;
	private ListView mainList;
	private String[] textArray;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lb = getActivity().getIntent().getExtras().getString("lb");
		View v = inflater.inflate(R.layout.top_mian_list, container, false);
		// These two names are also the lb values that PriceEduGongYuFragment maps to a school
		// type, so a change here must match there.
		textArray = new String[] {
				"大中专学校学生公寓",
				"中小学校学生公寓"
		};
		initTopBar(v, lb);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The "textItem" key is the one the SimpleAdapter below binds to R.id.text_price.
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		mainList = (ListView) v.findViewById(R.id.top_main_list);

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem, R.layout.mian_item,
				new String[] { "textItem" }, new int[] { R.id.text_price });

		mainList.setAdapter(adapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position is also the textArray index handed to initData; other positions
				// do nothing.
				switch (position) {
				case 0:
					initData(0,PriceEduGongYuActivity.class);
					break;
				case 1:
					initData(1,PriceEduGongYuActivity.class);
					break;
				}
			}

		});
		return v;
	}
	
	public void initTopBar(View v, String name) {
		topBar = (TopBar) v.findViewById(R.id.topbar2);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(),
					MainPriceListActivity.class);
			startActivity(intent);
			getActivity().finish();
		}

	}
	
	private void initData(int pager, Class<?> cls) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), cls);
		bundle.putString("lb", textArray[pager]);
		intent.putExtras(bundle);
		startActivity(intent);
		// The host is finished after the start, so back from the next screen does not come back
		// here.
		getActivity().finish();
	}
}
