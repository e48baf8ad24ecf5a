/*
 * Shows a fixed list of 23 government department names and opens a detail screen for the one
 * tapped. onCreateView reads the title from the host activity's intent extra "name" and fills the
 * top bar. It then turns each name into a one-entry map and binds the maps through a
 * SimpleAdapter. A tap passes its row position to initData, which looks the name up in textArray,
 * so the row order and the array order must stay the same.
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

/*
 * 底部部门导航 fragment界面
 */
public class PriceGovDepartListFragment extends Fragment {
	private ListView mainList;
	private TopBar topBar;
	private String name;
	/**
	 * Holds the department names. The row position is the index into this array, and it is filled
	 * in onCreateView before any click can arrive.
	 */
	private String[] textArray;
	public PriceGovDepartListFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.second_list, container, false);
		  //初始化供选择的部门list
        textArray = new String[]{"公安","财政","民政","交通","卫生","物价","法院","体育","档案",
        		"工商","广电","国土","海关","环保","计生","教育","旅游","审计","水利","司法","统计",
        		"外事侨务","住房与城乡建设"};
        // Read from the host activity's intent, not from fragment arguments.
        // PriceGovDepartFragment's back button sends "政府部门" under this key.
        name = this.getActivity().getIntent().getExtras().getString("name");
        //初始化topbar
        initTopBar(view,name);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();    
        //存入数据，生成listItem
        for(int i=0;i<textArray.length;i++)      
        {      
            HashMap<String, Object> map = new HashMap<String, Object>();      
            // The key "textItem" must match the from array given to SimpleAdapter below, which
            // copies the value into R.id.text_price of each mian_item row.
            map.put("textItem", textArray[i]);      
            listItem.add(map);      
        }     
        mainList=(ListView)view.findViewById(R.id.second_list);        
        SimpleAdapter  adapter = new SimpleAdapter(this.getActivity(),listItem, R.layout.mian_item,
    	      new String[] {"textItem"},      
    	         new int[] {R.id.text_price}    
    	);           
    		//添加Item到程序中显示主界面
        mainList.setAdapter(adapter);
    	mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each case from 0 to 22 passes its own position, one for each entry of textArray.
				// A position outside that range does nothing.
				switch(position){
				case 0:{
					initData(0);
				}
					break;
				case 1:
				{
					initData(1);
				}
					break;
				case 2:{
					initData(2);}
					break;
				case 3:{
					initData(3);}
					break;
				case 4:
				{
					initData(4);
				}
					break;
				case 5:
				{
					initData(5);
				}
					break;
				case 6:
				{
					initData(6);
				}
					break;
				case 7:
				{	
					initData(7);
				}
					break;			
				case 8:
				{
					initData(8);
				}
					break;
				case 9:
				{
					initData(9);
				}
					break;
				case 10:
				{
					initData(10);
				}
					break;
				case 11:
				{
					initData(11);
				}
				    break;
				case 12:
				{
					initData(12);
				}
					break;				
				case 13:
				{
					initData(13);
				}
					break;
				case 14:
				{
					initData(14);
				}
					break;
				case 15:
				{
					initData(15);
				}
					break;
				case 16:
				{
					initData(16);
				}
					break;
				case 17:
				{
					initData(17);
				}
				    break;
				case 18:
				{
					initData(18);
				}
					break;				
				case 19:
				{
					initData(19);
				}
					break;
				case 20:
				{
					initData(20);
				}
					break;
				case 21:
				{
					initData(21);
				}
					break;
				case 22:
				{
					initData(22);
				}
				    break;
				}
			}
		});
		return view;
	}
	/*
	 * 初始化控件
	 */
    public  void initTopBar(View view,String name){
    	topBar = (TopBar)view.findViewById(R.id.second_topbar);
    	topBar.setLeftButtonBackground(R.drawable.title_back);
    	topBar.setTextViewText(name);
    	topBar.setLeftButtonOnclickLister(new myOnclikListener());
	    topBar.showRightButton(false);
	}	
	
    /*
     * 初始化数据，传递信息到PriceGovDepartDetailActivity中
     */
	private void initData(int position){
		 Bundle bundle = new Bundle();
         Intent intent = new Intent(this.getActivity(),PriceGovDepartDetailActivity.class);
         // PriceGovDepartFragment reads its department from the "depart" extra of its activity's
         // intent, so the key must match there. For example, tapping row 1 sends "财政".
         bundle.putString("depart",textArray[position]);
         intent.putExtras(bundle);
         startActivity(intent);
	     // Finishing removes the hosting activity, so getting back to this list needs an explicit
	     // intent to it.
	     getActivity().finish();
	}	
	
    /*
     * 加入返回键功能 返回MainPriceListActivity界面
     * 
     */
	class myOnclikListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// No extras are added here, unlike the activity's back-key handler, which forwards its
			// own extras to MainPriceListActivity.
			Intent intent = new Intent(
					PriceGovDepartListFragment.this.getActivity(), MainPriceListActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
