/*
 * Lists six fixed rescue service names in a plain ListView with a SimpleAdapter, and titles the
 * top bar from the host intent's "way" extra. Tapping a row opens a detail activity, passes the
 * row's text as "way" and finishes the host activity. The top bar's back button opens the traffic
 * list with "name" set.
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

public class PriceRescueListFragment extends Fragment {

	private ListView mainList;
	private String[] textArray;
	private TopBar topBar;
	private String way;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.top_mian_list, container, false);
		// Array order fixes the row positions that the click switch below relies on.
		textArray = new String[] { "拖车服务", "吊车服务", "货物转运服务", "保管服务", "车辆抢修服务",
				"车型分类及补充" };
		// The host intent must carry extras, since getExtras() is dereferenced directly.
		way = this.getActivity().getIntent().getExtras().getString("way");
		initTopBar(view, way);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		//循环生成需要显示在ListView中的数据.
		for (int i = 0; i < textArray.length; i++) {
			// 嵌入HashMap对象，来把listItem里的数据取出后一列列填上，再把HashMap挂到ArrayList上，就可以生成显示的列表啦.
			HashMap<String, Object> map = new HashMap<String, Object>(); 
			// The key "textItem" must match the from array given to SimpleAdapter, or rows show no
			// text.
			map.put("textItem", textArray[i]);
			listItem.add(map); //挂到listItem上去.
		}
		//生成ListView显示需要的Adapter，它的构建函数const SimpleAdapter (Context context,
				//List<? extends Map<String,?>> data,int resource,
				// String[] from,int[] to)  
		//form和to分别是data中key的数组和界面上对应各个元素的id.   
		mainList = (ListView) view.findViewById(R.id.top_main_list);
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem,R.layout.mian_item, 
		new String[]{ "textItem" }, new int[] {R.id.text_price  });
		// 绑定ListView对应的Adapter.
		mainList.setAdapter(adapter);
		// 为ListView设置监听事件，对选中的元素做相应的处理
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions 0 to 4 open the same detail screen, told apart only by the "way" text;
				// position 5 opens the vehicle type screen.
				switch (position) {
				case 0:
					initData(position, PriceTrafficLzsjDetailActivity.class);
					break;
				case 1:
					initData(position, PriceTrafficLzsjDetailActivity.class);
					break;
				case 2:
					initData(position, PriceTrafficLzsjDetailActivity.class);
					break;
				case 3:
					initData(position, PriceTrafficLzsjDetailActivity.class);
					break;
				case 4:
					initData(position, PriceTrafficLzsjDetailActivity.class);
					break;
				case 5:
					initData(position, TraffiRescueCxflActivtiy.class);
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
		topBar.setLeftButtonOnclickLister(new returnOnclikListener());
		topBar.showRightButton(false);
	}

	// 返回键点击事件
	class returnOnclikListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A new bundle carries only "name"; unlike initData, this does not finish the host
			// activity.
			Bundle bundle = new Bundle();
			bundle.putString("name", "交通运输");
			Intent intent = new Intent(getActivity(),
					PriceTrafficListActivity.class);
			intent.putExtras(bundle);
			PriceRescueListFragment.this.startActivity(intent);
		}
	}

	private void initData(int position, Class<?> activity) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), activity);
		// Position indexes textArray directly, so position 2 sends the third service name as
		// "way".
		bundle.putString("way", textArray[position]);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().finish();
	}
}
