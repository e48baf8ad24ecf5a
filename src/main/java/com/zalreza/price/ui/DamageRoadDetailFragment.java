/*
 * Shows a paged list of PriceDamageRoadBean rows under a top bar titled with the "way" extra from
 * the host activity's intent, and offers a keyword search box. onCreateView starts a priceTask for
 * page 1. Reaching the list footer calls onLoadMore, which runs priceTask or searchTask depending
 * on flag, and every text change restarts searchTask at page 1. The tasks share damageList,
 * pageIndex and the static TASKID. Each onPostExecute binds a new damageroadAdapter and turns
 * load-more off once the row count is not a multiple of pageSize.
 */
package com.zalreza.price.ui;

import android.content.Intent;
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
import android.widget.Toast;

import com.zalreza.price.R;
import com.zalreza.price.adapter.damageroadAdapter;
import com.zalreza.price.bean.PriceDamageRoadBean;
import com.zalreza.price.dao.PriceDamageroadService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
*交通运输Fragment
*@ClassName: DamageRoadDetailFragment 
*/
public class DamageRoadDetailFragment extends Fragment implements XListView.IXListViewListener,
	AdapterView.OnItemClickListener{
	/**
	 * List whose footer triggers onLoadMore. Pull-to-refresh is disabled in onCreateView.
	 */
	private XListView view_list;
	private EditText view_keyword;
	protected static final int GUIUPDATEIDENTIFIER=0;
	private TopBar topBar;
	private damageroadAdapter damageAdapter;
	/**
	 * Title shown in the top bar, read from the intent extras.
	 */
	private String way;
	/**
	 * Rows gathered across pages. It is written in doInBackground and read in onPostExecute.
	 */
	private List<PriceDamageRoadBean> damageList;
	private int pageSize=10;
	/**
	 * 当前表有多少行
	 */
	private int size;
	/**
	 * 当前页
	 */
	private int pageIndex=1;
	/**
	 * 判断是否搜索
	 */
	private boolean flag;
	/**
	 * Static, so it is shared by every instance. It is 1 for the first load and 0 for load-more,
	 * and onPostExecute uses it to decide whether to stop the footer animation.
	 */
	private static int TASKID=1;
	/**
	 * Last text typed in the keyword box. onLoadMore reuses it for later search pages.
	 */
	private CharSequence charSequence;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host intent must carry extras. If there are none, extras is null and the next line
		// throws a NullPointerException.
		Bundle extras = getActivity().getIntent().getExtras();
		way=extras.getString("way");
		
		View view = inflater.inflate(R.layout.detail_list, container, false);
		
		initViews(view);
		initTopBar(view,way);
		
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		
		// priceTask.doInBackground does not read TASKID. It appends whenever damageList is
		// non-null.
		TASKID=1;
		priceTask priceTask=new priceTask();
		priceTask.execute(pageIndex+"",pageSize+"");
		
		view_keyword.addTextChangedListener(watcher);

		return view;
	}

	/**
	 * 初始化组件
	 */
	private void initViews(View view) {
		view_list=(XListView)view.findViewById(R.id.detail_list);		           
        view_keyword=(EditText)view.findViewById(R.id.keyword);        
	}

	/**
	 * Sets the title to name, makes the left button open the traffic list, and hides the right
	 * button.
	 */
	public void initTopBar(View view, String name) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	@Override
	public void onRefresh() {
		//刷新
	}

    /**
     * Ends the header and footer animations and sets the refresh label to "刚刚" (just now).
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
		// damageAdapter is assigned only in onPostExecute, so it is null until a first page has
		// arrived.
		if(damageAdapter!=null) damageAdapter.notifyDataSetChanged();
		// The page is pre-incremented, so from page 1 the next request sends "2". The search
		// branch needs charSequence, which onTextChanged sets in the same call that sets flag.
		if(flag==false){
			TASKID=0;
			priceTask priceTask=new priceTask();
			priceTask.execute((++pageIndex)+"",pageSize+"");
			if(damageAdapter!=null) damageAdapter.notifyDataSetChanged();
		}
		else{
			TASKID=0;
			searchTask searchTask=new searchTask();
			searchTask.execute(charSequence.toString(),(++pageIndex)+"",pageSize+"");
			if(damageAdapter!=null) damageAdapter.notifyDataSetChanged();
		}	
	}

	/**
	 * ListView的Item监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Passes "交通运输" as the "name" extra to PriceTrafficListActivity. The host activity is
			// not finished.
			Bundle bundle = new Bundle();
			bundle.putString("name", "交通运输");
			Intent intent = new Intent(DamageRoadDetailFragment.this.getActivity(), PriceTrafficListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	 /**
		 * Android异步机制：AsyncTask
		 */
	class priceTask extends AsyncTask<String, Integer, List<PriceDamageRoadBean>>{
		/**
		 * Parameters are page number and page size, as strings.
		 */
		@Override
		protected List<PriceDamageRoadBean> doInBackground(String... params) {			
			//调用业务层的方法
			try{
				// If the call throws, damageList is left unchanged and null is returned, and
				// onPostExecute reports that with a toast.
				List<PriceDamageRoadBean> temp=PriceDamageroadService.getAllByPage(Integer.parseInt(params[0]),Integer.parseInt(params[1]));
					if(damageList!=null ){
						// Every page is appended, and the first page becomes the list itself
						// because damageList starts as null.
						// Appended to a copy: the list on screen changes only when onPostExecute installs it.
						damageList = new ArrayList<PriceDamageRoadBean>(damageList);
						damageList.addAll(temp);
					}else{
						damageList=temp;
					}
				
			}catch(Exception e){
				System.out.println("网络不给力！");
				return null;
			}
			return damageList;			
		}
			
	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	    }
	 
	    @Override
	    protected void onCancelled(List<PriceDamageRoadBean> result) {
	        super.onCancelled(result);
	    }
	 
	    @Override
	    protected void onPostExecute(List<PriceDamageRoadBean> result) {
	    	// On success result is damageList, so the size below counts every page gathered so
	    	// far.
	    	if(result!=null){
	    		damageAdapter=new damageroadAdapter(getActivity(), result);
	    		// The first load binds the adapter; load-more pages bind the grown list's and stop
	    		// the footer animation.
	    		view_list.setAdapter(damageAdapter);
	    		if (TASKID == 0) {
	    			onLoad();
	    		}
	    	// Load-more stays on only while the total is a multiple of pageSize. For example, 30
	    	// rows keep it on, and 34 rows turn it off.
	    	size=damageList.size()    ;			
			if(size%pageSize !=0){
    			view_list.setPullLoadEnable(false);
    		}
	    }else{
			// A failed page rolls pageIndex back, so the next load-more requests that same page
			// again.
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
	  * Android异步机制：AsyncTask
	  */
	 class searchTask extends AsyncTask<String, Integer, List<PriceDamageRoadBean>>{
		 /**
		  * Parameters are keyword, page number and page size, as strings.
		  */
		 @Override
			protected List<PriceDamageRoadBean> doInBackground(String... params) {			
			List<PriceDamageRoadBean> temp=PriceDamageroadService.getPriceByKey(params[0], Integer.parseInt(params[1]),Integer.parseInt(params[2]));
			// The first search page after a keystroke replaces damageList. Later pages append to
			// a copy of it.
			if(params[1].equals("1")){
				damageList=temp;
			}else if(temp!=null){
				if(damageList!=null ){
					damageList = new ArrayList<PriceDamageRoadBean>(damageList);
					damageList.addAll(temp);
				}else{
					damageList=temp;
				}
				temp= damageList;
			 }				
			 // Returns the raw page when the page number is 1, or otherwise the whole gathered
			 // list when the page came back non-null.
			 return temp;
			}
		
					
		@Override
		protected void onCancelled(List<PriceDamageRoadBean> result) {
		            super.onCancelled(result);
		 }
		 @Override
		    protected void onPostExecute(List<PriceDamageRoadBean> result) {
			 if(result==null){
			 	pageIndex--;
			 	onLoad();
			 	Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			 	return;
			 }
			 // With a keyword, the adapter is built with the fragment and the keyword. Otherwise
			 // it is built with the activity and damageList.
			 if(charSequence!=null && charSequence!=""){
		        	damageAdapter=new damageroadAdapter(DamageRoadDetailFragment.this, result,charSequence.toString());
		        	}else{
		        		damageAdapter=new damageroadAdapter(getActivity(), damageList);
		        	}
					view_list.setAdapter(damageAdapter);
					// A search result also closes the list footer.
					if (TASKID != 0 || flag) {
						onLoad();
					}   	
					// The same short-page rule as in priceTask decides whether load-more stays on.
					size=damageList.size()    ;			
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
				// Each change restarts the search at page 1, sets flag so load-more continues the
				// search, and turns load-more back on.
				pageIndex=1;
				flag=true;
				view_list.setPullLoadEnable(true);
				searchTask searchTask=new searchTask();
				searchTask.execute(s.toString(),pageIndex+"",pageSize+"");
				charSequence=s;
		}
    };
}
