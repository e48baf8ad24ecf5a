package com.zalreza.price.ui;

import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.Toast;

import com.zalreza.price.R;
import com.zalreza.price.adapter.GovDepartAdapter;
import com.zalreza.price.bean.PriceGovDepartmentBean;
import com.zalreza.price.dao.PriceDovDepartService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one department's price entries, 10 per page, appending each page on pull-up. Typing in the
 * keyword box starts a search from page 1.
 */
public class PriceGovDepartFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private XListView view_list;
	private EditText view_keyword;
	private GovDepartAdapter govAdapter;
	private ImageView view_back;
	//当搜索框中没有字符的时候直接显示所有的数据，如果搜索框中有字符的时候，根据搜索框中的字符进行搜索，并显示查询结果
	private List<PriceGovDepartmentBean> govList;
	//每一页显示数据的条数
	private int pageSize = 10;
	//加载下一页的flag
	private boolean flag;
	//用于TextWatch中将搜索框中的值通过 异步的方法传出给显示结果
	private CharSequence charSequence;
	private TopBar topBar;
	private String depart;
	//页数默认从1开始显示
	private int pageIndex = 1;
	/**
	 * Static, so every instance of this fragment shares it. 1 means a first page, which replaces
	 * the adapter. 0 means a later page, whose adapter replaces the shown one and stops the footer.
	 */
	private static int TASKID = 1;
	private ProgressDialog dialog;
	private int size;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	public PriceGovDepartFragment() {
		// Required empty public constructor
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The host activity's intent must carry an extras bundle with a "depart" string. It is used as
	 * the query key and the top bar title.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//接受从GovDepartListFragment传来的值 ，获得部门名字
		depart = this.getActivity().getIntent().getExtras().getString("depart");
		View view = inflater.inflate(R.layout.govdepart_list, container, false);
		//初始化控件
		initViews(view);
		//初始化topbar
		initTopBar(view, depart);
		//设置ListView属性
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		//第一次打开价格，在ListView显示全部信息
		//该标识用于判定pagerIndex的递增  该处的设置是无论执行哪个task ，第一次是跳转第一页的内容 于是在上拉加载的时候TASKID置为零，每次pageindex+=1
		TASKID = 1;
		// Task parameters are the department, the page index and the page size, all as strings.
		// doInBackground parses them back.
		priceTask task = new priceTask();
		task.execute(depart,pageIndex+"",pageSize+"");
		//设置adapter
		view_list.setAdapter(govAdapter);
		//设置搜索框并实时监听搜索框中的值
		view_keyword.addTextChangedListener(watcher);
        
		return view;
	}
	
	//初始化空间
	private void initViews(View view) {
		view_list = (XListView)view.findViewById(R.id.govdepart_list);
		view_keyword = (EditText)view.findViewById(R.id.keyword);
	}
	//初始化控件
    public  void initTopBar(View view,String depart){
    	topBar = (TopBar)view.findViewById(R.id.gov_topbar);
    	topBar.setLeftButtonBackground(R.drawable.title_back);
    	topBar.setTextViewText(depart);
    	topBar.setLeftButtonOnclickLister(new myOnclikListener());
	    topBar.showRightButton(false);
	}
	@Override
	public void onRefresh() {
	}
	//加载完成后的调用函数
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}
	@Override
	public void onLoadMore() {
		// flag selects which query supplies the next page. false loads the department's full list;
		// true loads search results for charSequence.
		if(!flag){
			TASKID = 0;
			//判断task执行的次数 以及pager的变化
			priceTask task = new priceTask();
			// pageIndex is incremented before it is sent, so the first pull-up requests page 2.
			task.execute(depart,(++pageIndex)+"",pageSize+"");
			if(govAdapter != null){
				govAdapter.notifyDataSetChanged();
			}
		}else{
			TASKID = 0;
			searchTask task = new searchTask();
			// charSequence is assigned only in onTextChanged, so this branch expects a search to
			// have been typed.
			task.execute(depart,charSequence.toString(),(++pageIndex)+"",pageSize+"");
			if(govAdapter != null){
				govAdapter.notifyDataSetChanged();
			}
		}	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		
	}
	
	/**
	 * Returns to PriceGovDepartmentActivity with the "name" extra and finishes the current
	 * activity.
	 */
	class myOnclikListener implements View.OnClickListener{
		public myOnclikListener(){

		}
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(
					getActivity(), PriceGovDepartmentActivity.class);
		    bundle.putString("name", "政府部门");
            intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
		}
	}		
	
	/*
	 * 输入框内容改变时触发该函数
	 * beforetextchange表示改变前 ontextchange表示改变时触发 aftertextchanged表示改变后触发
	 */
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
           //为了判断状态 使用flag 这个时候 要重置pageindex的值 开启异步执行task
		    pageIndex = 1;
			// With pageIndex reset, the next searchTask puts its first page in place of the list;
			// flag keeps load-more on the search.
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(depart,s.toString(),pageIndex+"",pageSize+"");
			// Kept so later pages repeat the same query, and so searchTask can hand the text to
			// the adapter.
			charSequence = s;
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/*
	 * 异步刷新数据函数
	 */
	class priceTask extends AsyncTask<String,Integer,List<PriceGovDepartmentBean>>{
	    @Override
	    protected void onPreExecute() 
	    {
		    super.onPreExecute();
	    }
	    @Override
	    protected List<PriceGovDepartmentBean> doInBackground(String... params) {
		    try{
		    	// govList is changed on the worker thread. If the service or parsing throws, the
		    	// catch leaves govList as it was and returns null.
		    	List<PriceGovDepartmentBean> priceList = PriceDovDepartService.getPriceByBm(params[0],Integer.parseInt(params[1]), Integer.parseInt(params[2]));
		    	// govList accumulates every page. The first page adopts the returned list itself,
		    	// and later pages are appended to it.
		    	if(govList != null){
		    		// Appended to a copy: the list on screen changes only when onPostExecute installs it.
		    		govList = new ArrayList<PriceGovDepartmentBean>(govList);
		    		govList.addAll(priceList);
		    	}else{
		    		govList = priceList;
		    	}	  	
		    }catch(Exception e){
		    	System.out.println("网络不给力！");
		    	return null;
		    }
		    return  govList;
	    }
	    @Override
	    protected void onProgressUpdate(Integer... values) {
		    super.onProgressUpdate(values);
	    }
	    @Override
	    protected void onCancelled() {
		    super.onCancelled();
	    } 	
	    @Override
	    protected void onCancelled(List<PriceGovDepartmentBean> result) {
		    super.onCancelled(result);
	    } 
	    
	    @Override
	    protected void onPostExecute(List<PriceGovDepartmentBean> result) {
	    	// A null result is a failed request, reported as a network failure.
	    	if(result !=null){
	    		// The adapter is rebuilt over the whole accumulated list each time, not just the
	    		// new page.
	    		govAdapter = new GovDepartAdapter(PriceGovDepartFragment.this, result);
	    		view_list.setAdapter(govAdapter);
	    		// A load-more page also closes the list footer.
	    		if (TASKID == 0) {
	    			onLoad();
	    		}
	    		size = govList.size();
				 // A total that is not a multiple of 10 means the last page came back short, so
				 // pull-up loading is turned off. For example, 10+10+7 = 27 and 27 % 10 = 7. An
				 // exact multiple leaves loading on.
				 if(size % pageSize != 0){
					 view_list.setPullLoadEnable(false);
				 }
	    	}else{
	    		pageIndex--;
	    		onLoad();
	    		Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
	    	}	
	    	
	    }	
	}
	
	class searchTask extends AsyncTask<String, Integer, List<PriceGovDepartmentBean>>{
		@Override
	    protected void onProgressUpdate(Integer... values) {
		    super.onProgressUpdate(values);
	    }
	    @Override
	    protected void onCancelled(List<PriceGovDepartmentBean> result) {
		    super.onCancelled(result);
	    } 
	    
	    @Override
	    protected void onPostExecute(List<PriceGovDepartmentBean> result) {
	    	if(result == null){
	    		pageIndex--;
	    		onLoad();
	    		Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
	    		return;
	    	}
	    	// With search text, the adapter also receives that text.
	    	if(charSequence != null && charSequence !=""){
	    		govAdapter = new GovDepartAdapter(PriceGovDepartFragment.this, result,charSequence.toString());
	    	}else{
	    		govAdapter = new GovDepartAdapter(PriceGovDepartFragment.this, result);
	    	}
	    	view_list.setAdapter(govAdapter);
	    	// A search result also closes the list footer.
	    	if (TASKID != 0 || flag) {
	    		onLoad();
	    	}
	    	// The load-more cut-off is based on the accumulated govList and uses the same
	    	// multiple-of-10 rule as priceTask.
	    	size = govList.size();
			 if(size % pageSize != 0){
				 view_list.setPullLoadEnable(false);
			 }
	    }
		
		@Override
		protected List<PriceGovDepartmentBean> doInBackground(String... params) {
			List<PriceGovDepartmentBean> priceList = PriceDovDepartService.getPriceByKey(params[0],params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// A search's first page replaces govList. Otherwise the page is appended to a copy of
			// govList and the whole list is returned.
			if(params[2].equals("1")){
				govList = priceList;
			}else if(priceList != null){
				if(govList != null){
					govList = new ArrayList<PriceGovDepartmentBean>(govList);
					govList.addAll(priceList);
				}else{
					govList = priceList;
				}
				priceList = govList;
			}
			return priceList;
		}		
	}
}
