/*
 * Shows a fixed list of fourteen city names, and tapping a row opens PriceTraveDetailActivity with
 * that name in the "city" extra, then finishes the host activity. onCreateView builds one map per
 * name under the key "textItem", which the SimpleAdapter binds to R.id.text_price in each row. The
 * back button in the top bar returns to MainPriceListActivity and also finishes the host activity.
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

public class PriceTraveListFragment extends Fragment {
	private TopBar topBar;
	private String name;
	private ListView mainList;
	private String[] textArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getExtras() must be non-null, so the starting intent has to carry a "name" extra; it
		// becomes the top bar title.
		name = getActivity().getIntent().getExtras().getString("name");
		View view = inflater.inflate(R.layout.top_mian_list, container, false);
		// Kept as a field so that initData can turn a tapped row position back into its city name.
		textArray = new String[] { "长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "益阳", "常德",
				"郴州", "永州", "怀化", "娄底", "张家界", "湘西" };
		initTopBar(view, name);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The key "textItem" must match the from-array given to the SimpleAdapter, or the rows
			// show no text.
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		mainList = (ListView) view.findViewById(R.id.top_main_list);
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem,
				R.layout.mian_item, 
				new String[] { "textItem" }, new int[] { R.id.text_price });
		mainList.setAdapter(adapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each case passes the position through unchanged, so rows 0 to 13 line up with
				// textArray. For example, the third row (position 2) sends textArray[2]. Any other
				// position does nothing.
				switch (position) {
				case 0:
					initData(0);
					break;
				case 1:
					initData(1);
					break;
				case 2:
					initData(2);
					break;
				case 3:
					initData(3);
					break;
				case 4:
					initData(4);
					break;
				case 5:
					initData(5);
					break;
				case 6:
					initData(6);
					break;
				case 7:
					initData(7);
					break;
				case 8:
					initData(8);
					break;
				case 9:
					initData(9);
					break;
				case 10:
					initData(10);
					break;
				case 11:
					initData(11);
					break;
				case 12:
					initData(12);
					break;
				case 13:
					initData(13);
					break;
				default:
					break;
				}
			}
		});
		return view;
	}

	public void initTopBar(View view, String name) {
		topBar = (TopBar) view.findViewById(R.id.topbar2);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);

	}

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), MainPriceListActivity.class);
			startActivity(intent);
			getActivity().finish();
		}

	}

	/**
	 * i must be a valid textArray index, which the switch in onItemClick guarantees.
	 */
	private void initData(int i) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(),
				PriceTraveDetailActivity.class);
		bundle.putString("city", textArray[i]);
		intent.putExtras(bundle);
		startActivity(intent);
		// The host activity is finished after the detail screen starts, so it is removed from the
		// back stack.
		getActivity().finish();
	}
}
