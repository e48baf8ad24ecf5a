/*
 * Shows a paged list of daily-life price entries for one city, with a keyword search box and a
 * popup city picker. onCreateView starts a dailyLifeTask for page 1. Reaching the list footer
 * calls onLoadMore, which runs dailyLifeTask or searchTask depending on flag. Every text change
 * starts a searchTask at page 1, and picking a city reloads that city's page 1. The tasks share
 * lifeList, pageIndex and the static TASKID: doInBackground builds the new list, and onPostExecute
 * binds a new DailyLifeAdapter and turns load-more off once a short page shows the end.
 */
package com.zalreza.price.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalreza.price.R;
import com.zalreza.price.adapter.DailyLifeAdapter;
import com.zalreza.price.bean.DailyLifeBean;
import com.zalreza.price.dao.DailyLifeService;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *日常生活Fragment
 *@ClassName: DailyLifeFragment 
 */
public class DailyLifeFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener{
	
	private TextView viewCity;
	private ImageView view_back,image_city;
	private EditText view_keyword;
	private XListView view_list;
	
	protected static final int GUIUPDATEIDENTIFIER=0;
	private ProgressDialog dialog;
	private DailyLifeAdapter lifeAdapter; 
	/**
	 * Rows requested per page. Also used to detect the last page: a total that is not a multiple
	 * of it, such as 23 (23 % 10 = 3), turns load-more off.
	 */
	private int pageSize=10;
	/**
	 * 当前表有多少行
	 */
	private int size;
	/**
	 * 1-based page number sent to the service. It is incremented before each load-more request and
	 * decremented when a request fails, so a retry asks for the same page again.
	 */
	private int pageIndex=1;
	/**
	 * 判断是否搜索
	 */
	private boolean flag;
	/**
	 * TASKID is static, so every instance shares it. Each task's onPostExecute reads it: 1 (first
	 * load) and 2 (city change) install a new adapter, and 0 (load more) installs one over the
	 * grown list.
	 */
	private static int TASKID=1;
	/**
	 * City sent with every request. It starts as the first entry of the popup's city list and is
	 * replaced by the popup choice.
	 */
	private String city="长沙"; 
	/**
	 * Last text typed in the keyword box. onLoadMore reuses it for further search pages, and
	 * searchTask passes it to the adapter.
	 */
	private CharSequence charSequence;
	
	/**
	 * 弹出框里面的值
	 */
	private ListView  list;
	private  String[] textArray;
	private PopupWindow popupwindow;
	/**
	 * Rows gathered across pages. It is written in doInBackground and read in onPostExecute to
	 * count the rows shown.
	 */
	private List<DailyLifeBean> lifeList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dailylife_list, container, false);  		
		
		initViews(view);		
		// Pull-to-refresh is disabled because onRefresh does nothing; only the footer load-more is
		// used.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		
		dailyLifeTask dailyLifeTask=new dailyLifeTask();
		// With TASKID at 1, doInBackground replaces lifeList instead of appending to it.
		TASKID=1;
		dailyLifeTask.execute(city,pageIndex+"",pageSize+"");
		
		view_keyword.addTextChangedListener(watcher);
		view_back.setOnClickListener(this);		
		image_city.setOnClickListener(this);
		viewCity.setOnClickListener(this);
		return view;
	}
	/**
	 * 初始化组件
	 */
	private void initViews(View view) {
		view_list=(XListView)view.findViewById(R.id.dailyLife_list);
		view_keyword=(EditText)view.findViewById(R.id.keyword);
		view_back=(ImageView) view.findViewById(R.id.ab_logo);
		image_city=(ImageView) view.findViewById(R.id.ab_ico);
		viewCity=(TextView)view.findViewById(R.id.city);
	}
	/**初始化弹出框里的值*/
	public void initmPopupWindowView() {   
		// The popup is built again each time it opens, because dismissing it from its own content
		// view clears popupwindow.
		View customView =LayoutInflater.from(getActivity()).inflate(R.layout.popview_list, null, false);
		// 创建一个PopupWindow对象 
		popupwindow = new PopupWindow(customView, 120,638);
		popupwindow.setFocusable(true);   
		popupwindow.setBackgroundDrawable(new PaintDrawable());   
		                    
		textArray = new String[] { "长沙", "湘潭", "株洲", "衡阳", "常德","岳阳","邵阳","益阳","怀化","永州","郴州","娄底","湘西","张家界"};
		// Each city becomes a one-entry map under "textItem", so SimpleAdapter can bind it to
		// R.id.pop_item.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textItem", textArray[i]);
			listItem.add(map);
		}
		list = (ListView) customView.findViewById(R.id.pop_list);               
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem, R.layout.popview_item, new String[] { "textItem" }, new int[] { R.id.pop_item });
		list.setAdapter(adapter); 
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is one of the maps built above. The cast is unchecked because the
				// values were stored as Object.
				HashMap<String, String> map = (HashMap<String, String>) list.getItemAtPosition(position);
				// 获取选中项对应的字符串，即所选城市
				city = map.get("textItem");
				// TASKID=2 makes the result replace the adapter instead of appending to it. The
				// city's plain list is shown, so load-more pages it again.
				TASKID=2;
				pageIndex=1;
				flag=false;
				view_list.setPullLoadEnable(true);
				dailyLifeTask dailyLifeTask=new dailyLifeTask();
				dailyLifeTask.execute(city,pageIndex+"",pageSize+"");	
				viewCity.setText(city);
				// This refreshes the old adapter at once; the new city's rows appear only when the
				// task's onPostExecute installs a new adapter.
				if(lifeAdapter!=null) lifeAdapter.notifyDataSetChanged();
			}
        });     
		// Tapping the popup's content closes it and drops the reference, so the next icon or city
		// tap builds a new one.
		customView.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
			if(popupwindow !=null&& popupwindow.isShowing()){  
				popupwindow.dismiss();  
				popupwindow= null;}} });   
	}
	
	@Override
	public void onClick(View v) {
		// The logo opens MainPriceListActivity and finishes the host activity. The icon and the
		// city label both toggle the same city popup.
		switch(v.getId()){
		case R.id.ab_logo:
			Intent intent =new Intent(getActivity(),MainPriceListActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.ab_ico:
			//点击图标，弹出一个窗体  
			 if(popupwindow !=null&& popupwindow.isShowing()){  
				 popupwindow.dismiss();
				 }  
			 else{ 
				 initmPopupWindowView();							 
				 popupwindow.showAsDropDown(v, 0, 5);
			 } 
			break;
		case R.id.city:
			 if(popupwindow !=null&& popupwindow.isShowing()){  
				 popupwindow.dismiss();
				 }  
			 else{ 
				 initmPopupWindowView();							 
				 popupwindow.showAsDropDown(v, 0, 5);
			 } 
			break;
		}
		
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		//如果界面被关闭了，而菜单是打开的，则关闭它。 
		if(popupwindow !=null&& popupwindow.isShowing()){  
			popupwindow.dismiss();
			}
		}
	/**
	 * Ends the header and footer loading animations and sets the refresh time label to "刚刚" (just
	 * now).
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}
	
	
	/**
	 * 加载数据
	 */
	@Override
	public void onLoadMore() {
		// flag tells whether the list on screen is a search result. The page is pre-incremented,
		// so from page 1 the request sends "2". In the search branch, charSequence is already set,
		// because flag becomes true only in onTextChanged, which also stores the text.
		if(flag==false){
			TASKID=0;
			dailyLifeTask dailyLifeTask=new dailyLifeTask();
			dailyLifeTask.execute(city,(++pageIndex)+"",pageSize+"");
			if(lifeAdapter!=null) lifeAdapter.notifyDataSetChanged();
		}
		else{
			TASKID=0;
			searchTask searchTask=new searchTask();
			searchTask.execute(city,charSequence.toString(),(++pageIndex)+"",pageSize+"");
			if(lifeAdapter!=null) lifeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Parameters are city, page number and page size, all passed as strings.
	 */
	class dailyLifeTask extends AsyncTask<String, Integer, List<DailyLifeBean>>{
		@Override
		protected List<DailyLifeBean> doInBackground(String... params) {			
			//调用业务层的方法
			try{
			// If the request throws, lifeList keeps its previous value and null is returned, and
			// onPostExecute shows that as a network error.
			List<DailyLifeBean> temp=DailyLifeService.priceService(params[0], Integer.parseInt(params[1]),Integer.parseInt(params[2]));
				// TASKID is read here on the background thread when the task runs, not when the
				// task was started.
				if(lifeList!=null && TASKID==0){
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					lifeList=new ArrayList<DailyLifeBean>(lifeList);
					lifeList.addAll(temp);
				}else{
					lifeList=temp;
				}
				
			}catch(Exception e){
				System.out.println("网络不给力！");
				return null;
			}
			return lifeList;			
		}		
	    	       
	        @Override
	        protected void onCancelled() {
	            super.onCancelled();
	        }
	 
	        @Override
	        protected void onCancelled(List<DailyLifeBean> result) {
	            super.onCancelled(result);
	        }
	 
	        @Override
	        protected void onPostExecute(List<DailyLifeBean> result) {
	        	// On success result is lifeList itself, so size counts every row gathered so far.
	        	if(result!=null){
	        		lifeAdapter=new DailyLifeAdapter(DailyLifeFragment.this, result);
	        		view_list.setAdapter(lifeAdapter);
	        		// A load-more page also closes the list footer.
	        		if(TASKID==0){
	        			onLoad();
	        		}
				size=lifeList.size()    ;	
			    // A full page keeps load-more on: 20 rows give 20 % 10 = 0. A short last page,
			    // such as 27 rows, turns it off.
			    if(size%pageSize !=0){
        			view_list.setPullLoadEnable(false);
        		 }
		       }else{
       			// A failed load rolls the page back. For example, a failed request for page 3
       			// leaves pageIndex at 2, so the next load-more asks for page 3 again.
       			pageIndex--;
       			onLoad();
       			Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();

		       }
	        }
	 
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	 
	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	            super.onProgressUpdate(progress);
	        }
	    }
	
	/**
	 * Parameters are city, keyword, page number and page size, all as strings.
	 */
	class searchTask extends AsyncTask<String, Integer, List<DailyLifeBean>>{
		@Override
		protected List<DailyLifeBean> doInBackground(String... params) {			
			//调用业务层的方法
				List<DailyLifeBean> temp=DailyLifeService.getPriceByKey(params[0], params[1],Integer.parseInt(params[2]),Integer.parseInt(params[3]));
			    // The first page after a keystroke replaces lifeList. Later runs append to a copy
			    // of lifeList and return the whole list.
			    if(params[2].equals("1")){
			    	lifeList=temp;
			    }else if(temp!=null){
			    	if(lifeList!=null ){
			    		lifeList=new ArrayList<DailyLifeBean>(lifeList);
			    		lifeList.addAll(temp);
					}else{
					lifeList=temp;
				}
				temp= lifeList;
			    }
			// Returns the raw page when the page number is 1, or otherwise the whole gathered list
			// when the page came back non-null.
			return temp;			
		}		
	    	       
	        @Override
	        protected void onCancelled(List<DailyLifeBean> result) {
	            super.onCancelled(result);
	        }
	        @Override
	        protected void onPostExecute(List<DailyLifeBean> result) {
	        	if(result==null){
	        		pageIndex--;
	        		onLoad();
	        		Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
	        		return;
	        	}
	        	// With a keyword, the adapter is given that keyword along with the rows.
	        	if(charSequence!=null && charSequence!=""){
	        	lifeAdapter=new DailyLifeAdapter(DailyLifeFragment.this, result,charSequence.toString());
	        	}else{
	        		lifeAdapter=new DailyLifeAdapter(DailyLifeFragment.this, result);
	        	}
				view_list.setAdapter(lifeAdapter);
				// A search result also closes the list footer.
				if (TASKID != 0 || flag) {
					onLoad();
				}
            	// The same short-page rule as in dailyLifeTask decides whether load-more stays on.
            	size=lifeList.size()    ;	
    			if(size%pageSize !=0){
        			view_list.setPullLoadEnable(false);
        		}
	        }
	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	            super.onProgressUpdate(progress);
	        }
	    }
	
	 TextWatcher watcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change restarts the search at page 1, sets flag so later load-more pages
				// continue the search, and turns load-more back on in case an earlier short page
				// turned it off.
				pageIndex=1;
				flag=true;
				view_list.setPullLoadEnable(true);
				searchTask searchTask=new searchTask();
				searchTask.execute(city,s.toString(),pageIndex+"",pageSize+"");			    
			    charSequence=s;
				
			}
	    };
}
