/*
 * Builds a list of five fixed school names, titled from the host activity's "lb" extra. Tapping a
 * row opens PriceEduBenKeActivity for the first four names or PriceEduBenKe2Activity for the
 * fifth, passing the chosen name as "lb", and finishes the host activity. The top bar's left
 * button returns to MainPriceListActivity in the same way.
 */
package com.zalreza.price.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalreza.price.R;
import com.zalreza.price.util.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这是一个Fragment.
 * 
 */
public class PriceEduBenkeListFragment extends Fragment {
	
	private TopBar topBar;
	private String[] textArray;
	private String lb;
	private ListView mainList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Intent intent = this.getActivity().getIntent();
		Bundle bundle1 = intent.getExtras();
		// The host activity must have been started with extras; the "lb" value becomes the top bar
		// title.
		lb = bundle1.getString("lb");
		
		View v = inflater.inflate(R.layout.top_mian_list, container,false);
		// The row position tapped in the list equals the index into this array, which the click
		// switch relies on.
		textArray =  new String[] { "湖南大学","中南大学","湘潭大学","湖南师范大学","非\"211\"工程的本科院校"};
		initTopBar(v,lb);
		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<textArray.length;i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("textItem", textArray[i]);
            listItem.add(map);
        }
        mainList =  (ListView)v.findViewById(R.id.top_main_list);
         // Each map's "textItem" value is bound to the R.id.text_price view in R.layout.mian_item,
         // one row per name.
         SimpleAdapter adapter= new SimpleAdapter(this.getActivity(),listItem, R.layout.mian_item,
        new String[]{"textItem"},new int[]{R.id.text_price});
         mainList.setAdapter(adapter);
         mainList.setOnItemClickListener(new OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, final View view, int position,
                     long id) {
            //把所选学校名称传给下一个activity显示.
             	
             	switch (position) {
				case 0:
					initData(0,PriceEduBenKeActivity.class);
					break;
				case 1:
					initData(1,PriceEduBenKeActivity.class);
					break;
				case 2:
					initData(2,PriceEduBenKeActivity.class);
					break;
				case 3:
					initData(3,PriceEduBenKeActivity.class);
					break;
				case 4:
					initData(4,PriceEduBenKe2Activity.class);
					break;
				}
            	
             }
         });	
		return v;
	}
	/**
	 * 设置标题栏
	 * @param view
	 * @param str
	 */
	public void initTopBar(View view,String str) {
		topBar = (TopBar)view.findViewById(R.id.topbar2);
		topBar.setLeftButtonBackground(R.drawable.title_back);
  		topBar.setTextViewText(str);
  		topBar.setLeftButtonOnclickLister(new myOnclikListener());
  		topBar.showRightButton(false);
  	}
	/**
	 * 返回按钮事件.
	 */
	class myOnclikListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Finishing the host activity after starting the next one removes this screen from the
			// back stack.
			Intent it = new Intent(getActivity(),MainPriceListActivity.class);
			startActivity(it);
			getActivity().finish();
			
		}
		
	}
	/**
	 * Sends only the selected name under "lb" in a new bundle, so the incoming extras are not
	 * passed on, then finishes the host activity.
	 */
	private void initData(int num,Class<?> xzName){
		Bundle bundle2 = new Bundle();
		Intent it =new Intent(getActivity(),xzName);
		bundle2.putString("lb",textArray[num]);
		it.putExtras(bundle2);
		startActivity(it);
		getActivity().finish();
	}
	
}
