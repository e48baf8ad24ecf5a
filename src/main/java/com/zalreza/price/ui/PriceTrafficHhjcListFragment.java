/*
 * Shows a fixed list of six service labels under a top bar whose title comes from the host
 * activity's "way" extra. Tapping an item starts a detail activity with that item's label as the
 * new "way" extra and finishes the host, while the top bar's back button returns to
 * PriceTrafficListActivity.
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

public class PriceTrafficHhjcListFragment extends Fragment {
	private TopBar topBar;
	private String[] textArray;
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
		View view1 = inflater.inflate(R.layout.top_mian_list, container, false);
		// The order of labels sets the list positions the click handler switches on.
		textArray=new String[]{"普通旅客服务","航空货物运输服务","易登机服务","客票销售服务","临时登机证办理","停车服务"};
		// Requires the host activity's intent to carry extras with a "way" string, which becomes
		// the top bar title.
		name=getActivity().getIntent().getExtras().getString("way");
		initTopBar(view1,name);
		// One map per label under the single key textItem, which the adapter binds to
		// R.id.text_price in each mian_item row.
		ArrayList<HashMap<String, Object>> listItem=new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map=new HashMap<String,Object>();
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		mainList=(ListView) view1.findViewById(R.id.top_main_list);
		SimpleAdapter simpleAdapter=new SimpleAdapter(getActivity(),
				listItem, R.layout.mian_item, new String[]{"textItem"}, 
				new int[]{R.id.text_price});
		mainList.setAdapter(simpleAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// Positions 0 to 4 all go to PriceTrafficHhjcActivity and differ only in the label
				// passed; tapping the sixth item, position 5, sends textArray[5] to
				// PriceTrafficHhjcTcsfActivity.
				switch (position) {
				case 0:
					initData(0, PriceTrafficHhjcActivity.class);
					break;
				case 1:
					initData(1, PriceTrafficHhjcActivity.class);
					break;
					
				case 2:
					initData(2, PriceTrafficHhjcActivity.class);
					break;
				case 3:
					initData(3, PriceTrafficHhjcActivity.class);
					break;
				case 4:
					initData(4, PriceTrafficHhjcActivity.class);
					break;
				case 5:
					// the parking item opens its own screen
					initData(5, PriceTrafficHhjcTcsfActivity.class);
					break;

				default:
					break;
				}
			}
		});
		return view1;
	}
	public void initTopBar(View view,String topTextView) {
		topBar = (TopBar)view.findViewById(R.id.topbar2);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(topTextView);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
		
	}
	
	/**
	 * Builds a fresh bundle holding only the fixed name value, opens PriceTrafficListActivity and
	 * finishes the host activity.
	 */
	class myOnclikListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();	
			Intent intent=new Intent(getActivity(),PriceTrafficListActivity.class);
			
			bundle.putString("name", "交通运输");
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
		}

	}
	
	/**
	 * code indexes textArray, so it must be 0 to 5. The host is finished, and
	 * PriceTrafficHhjcTcsfActivity's back key starts PriceTrafficHhjcListActivity anew with a way
	 * value.
	 */
	private void initData(int code,Class<?> name) {
		Bundle bundle=new Bundle();
		Intent intent=new Intent(getActivity(),name);
		bundle.putString("way",textArray[code]);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().finish();
	}

}
