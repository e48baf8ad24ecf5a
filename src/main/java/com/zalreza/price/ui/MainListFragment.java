/*
 * Lists six price categories and, on a tap, opens the matching screen with the category label as
 * its name extra, then finishes the host activity. The positions in the click switch must stay in
 * step with the order of textArray. Moving or adding a label changes which screen each row opens
 * and what name it carries.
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

import java.util.ArrayList;
import java.util.HashMap;

public class MainListFragment extends Fragment {

	private ListView mainList ;
	private String[] textArray ;
	private String topName ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().getIntent().getExtras();
		
		View view = inflater.inflate(R.layout.main_list, container, false);
		// This list has no 医疗服务 entry, so 药品价格 is still at index 3 while the travel and government
		// labels sit at 4 and 5.
		textArray = new String[] { "日常生活", "教育收费", "交通运输", "药品价格", "旅游景点", "政府部门" };
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		
		mainList = (ListView) view.findViewById(R.id.mian_list);

		SimpleAdapter mySimpleAdapter = new SimpleAdapter(getActivity() , listItem,
				R.layout.mian_item, new String[] { "textItem" },
				new int[] { R.id.text_price });

		mainList.setAdapter(mySimpleAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Example: tapping row 4 calls initData(4, PriceTraveActivity.class), which sends
				// the name 旅游景点.
				switch (position) {
				case 0:
					initData(0, DailyLifeActivity.class);
					break;
				   case 1:
					initData(1 , PriceEduListActivity.class);
					break;
				   
				  case 2:
					initData(2, PriceTrafficListActivity.class);
					break;
					
				 case 3:
					initData(3 , HomeActivity.class);
					break;
					
				 case 4:
					 initData(4 , PriceTraveActivity.class);
					 break;
					 
				 case 5:
					 initData(5 , PriceGovDepartmentActivity.class);
					 break;
				 default:
					 break;
				}
			}
		});

		return view;
	}
	
	/**
	 * Starts the given activity with the selected item's name and closes the host activity.
	 */
	private void initData(int index ,Class<?> c){
		// The label is read from textArray by index, so the index must be 0 to 5 or the array
		// lookup throws.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity() , c);
		bundle.putString("name", textArray[index]);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing the host means that back from the opened screen does not return here;
		// HomeActivity instead starts MainPriceListActivity again.
		getActivity().finish();
	}
}
