/*
 * Shows a fixed menu of five traffic charge categories, titled by the "name" extra of the host
 * intent. Tapping an item starts that category's detail activity, passes the item's label as "way"
 * and finishes the host activity. The top bar back button returns to MainPriceListActivity.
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
import com.zalreza.price.util.SharedPerferenceUtil;
import com.zalreza.price.util.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceTrafficListFragment extends Fragment {
	private TopBar topBar;
	private ListView mainList;
	private String name;
	protected SharedPerferenceUtil sharedPerference;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.top_mian_list,container, false);
		// The order of these labels must match the positions in the click switch below, because
		// initData looks up the label by the same index.
		textArray = new String[] {
				"高速公路收费",
				"破损公路设施赔补偿费",
				"高速公路救援服务收费",
				"机动车停车服务收费",
				"黄花机场相关服务收费"};
		// The host activity's intent must carry extras with "name".
		name = getActivity().getIntent().getExtras().getString("name");
		initTopBar(view, name);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		mainList = (ListView) view.findViewById(R.id.top_main_list);
		SimpleAdapter adapter1 = new SimpleAdapter(getActivity(), listItem, R.layout.mian_item,
				  new String[] { "textItem" }, 
				  new int[] { R.id.text_price });
		mainList.setAdapter(adapter1); 
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 4, for example, opens PriceTrafficHhjcListActivity with "黄花机场相关服务收费" as
				// "way"; other positions do nothing.
				switch (position) {
				case 0:
					initData(0,PriceHighWayDetailActivity.class);
					break;
				case 1:
					initData(1,PriceDamageRoadDetailActivity.class);
					break;
				case 2:
					initData(2,PriceRescueActivity.class);
					break;
				case 3:
					initData(3,TrafficJdcActivtiy.class);
					break;
				case 4:
					initData(4,PriceTrafficHhjcListActivity.class);
					break;
				default:
					break;
				}
			}
			
		});
		return view;
	}
	/**
	 * Back opens the main price list and finishes the host activity, so this menu is not left
	 * underneath.
	 */
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			intent = new Intent(getActivity(),MainPriceListActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}
	
	public void initTopBar(View view, String name) {
		topBar = (TopBar) view.findViewById(R.id.topbar2);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}
	private String[] textArray;
	/**
	 * item must be a valid index into textArray, which is set in onCreateView and so is ready
	 * before any click.
	 */
	private void initData(int item,Class<?> object) {
		Bundle bundle = new Bundle();
		Intent intent= new Intent(getActivity(),object);
		bundle.putString("way", textArray[item]);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().finish();
	}
}
