/*
 * Shows a paged list of price items for the category passed as the way extra of the host
 * activity's intent, loaded in the background from PriceTrafficHhjcService. priceTask fetches
 * plain pages and searchTask fetches pages matching the keyword box. Both gather rows into
 * hhjcList and install a new adapter when they finish. Typing starts a search from page 1 and sets
 * flag, which switches load-more to search mode; otherwise load-more asks priceTask for the next
 * page. A row total that is not a multiple of pageSize turns loading off, and a failed load steps
 * pageIndex back.
 */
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
import com.zalreza.price.adapter.TrfficHhjcAdapter;
import com.zalreza.price.bean.PriceTrafficHhjcBean;
import com.zalreza.price.dao.PriceTrafficHhjcService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物价详情列表，即首页
 *
 */
public class PriceTrafficHhjcFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
   
	private XListView view_list;
	private EditText view_keyword;
	private TopBar topBar;
	private TrfficHhjcAdapter hhjcAdapter;
	private List<PriceTrafficHhjcBean> hhjcList;
	private ImageView view_back;
	/**
	 * pageSize is both the page size requested and the test for the last page: totals of 10 and 20
	 * keep load-more on, while a total of 24 gives 24 % 10 = 4 and turns it off.
	 */
	private int pageSize = 10;//设置每一次显示的数据
	private int pageIndex=1;//当前请求的页码
	/**
	 * This is static, so every instance shares it. With 1 a finished task installs a new adapter;
	 * with 0 it installs the grown list's adapter and stops the load indicators.
	 */
	private static int TASKID = 1;//1为首次加载，0为加载更多
	private CharSequence charSequence;//搜索框中的内容
	/**
	 * Set only by the text watcher and never cleared here, so after the first keystroke load-more
	 * keeps using searchTask, even once the box is emptied.
	 */
	private boolean flag;
	private int size;//已加载的数据数目
	private String lb;
	private ProgressDialog dialog;
	
	protected static final int GUIUPDATEIDENTIFIER=0;//刷新
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// The way extra names the category. It is the first parameter of both service calls and is
		// also the title shown in the top bar.
		lb = getActivity().getIntent().getExtras().getString("way");
		
		View view = inflater.inflate(R.layout.detail_list,container, false);
		
		initViews(view);
		initTopBar(view, lb);
		
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		
		// Reset because the static field may still hold 0 from an earlier instance's load-more,
		// which would make this first result close the load footer.
		TASKID = 1;
		priceTask dataService = new priceTask();//创建异步
		// The numbers travel as strings and are parsed back in doInBackground. The parameter order
		// is category, page, size.
		dataService.execute(lb, pageIndex+"",pageSize+"");//执行异步
		
		// Until the task finishes, this sets whatever the field holds, which is null for a new
		// fragment. The real adapter is set in onPostExecute.
		view_list.setAdapter(hhjcAdapter);
		
		//根据输入框中的值找出对应的内容
		view_keyword.addTextChangedListener(watcher);
		
		return view;
	}

	/*
	 * View初始化
	 */
	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
        view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	/*
	 * TopBar设置
	 */
	public void initTopBar(View view,String depart) {
	
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);//设置返回按钮的背景图片
		topBar.setTextViewText(depart);//设置首页显示的标题
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
    	topBar.showRightButton(false);//隐藏搜索按钮
	}
	
	//设置返回按钮的可选事件
	class myOnclikListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			   // A new Bundle carries only way. Unlike the activity's back key, this does not
			   // finish the host activity.
			   Bundle bundle = new Bundle();
			   Intent intent = new Intent(getActivity(), PriceTrafficHhjcListActivity.class);
			   bundle.putString("way", "黄花机场相关服务收费");
			   intent.putExtras(bundle);
			   startActivity(intent);
		}
		
	}
	
	//实现下拉刷新
	@Override
	public void onRefresh() {
	}
	/**
	 * ListView刷新停止
	 */
	private void onLoad() {
		// Stops both the header and footer indicators; it is called after load-more results and
		// after any failed load.
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {}
	
	//输入框中文字变化的监听
	TextWatcher watcher = new TextWatcher()
	  {
		 
		   @Override
		   public void afterTextChanged(Editable editable) { }	   
		   @Override
		   public void beforeTextChanged(CharSequence s, int start, int count,
		     int after) { }		  
		   @Override
		   public void onTextChanged(CharSequence s, int start, int before,
		     int count)
		   {
			    // Every keystroke starts a page-1 search, which replaces hhjcList. Setting flag
			    // makes load-more continue the search.
			    pageIndex = 1;
				flag = true;
				view_list.setPullLoadEnable(true);
				searchTask dataService = new searchTask();//创建异步
				// Each keystroke starts its own task and none is cancelled, so whichever finishes
				// last decides the adapter shown.
				dataService.execute(lb, s.toString(),pageIndex+"",pageSize+"");//执行异步
		        // Kept so load-more can request further pages of the same keyword and so the
		        // adapter can receive the keyword.
		        charSequence = s;
		   }
	  };

	  
	//实现下拉加载
	@Override
	public void onLoadMore() {
		// pageIndex is pre-incremented, so from page 1 the request is for page 2.
		// notifyDataSetChanged runs at once on the current adapter, before the new page arrives.
		if (!flag) {
			TASKID = 0;
			priceTask dataService = new priceTask();
			dataService.execute(lb, ++pageIndex+"",pageSize+"");//每次点击增加一次请求页面
			if (hhjcAdapter != null) {
				hhjcAdapter.notifyDataSetChanged();
			}
		}else{
			TASKID = 0;
			searchTask dataService1 = new searchTask();
			dataService1.execute(lb, charSequence.toString(),++pageIndex+"",pageSize+"");//按当前关键字请求下一页
			if (hhjcAdapter != null) {
				hhjcAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//创建异步的内部类,实现刷新时获取数据
	class priceTask extends AsyncTask<String, Integer, List<PriceTrafficHhjcBean>>{

		/*
		 * 后台任务执行前调用
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/*
		 * 为当前任务分配线程,执行方法：execute()【如上】
		 */
		@Override
		protected List<PriceTrafficHhjcBean> doInBackground(String... params) {
			try{
				List<PriceTrafficHhjcBean> hhjcList1 = PriceTrafficHhjcService.getAllByPage(params[0],Integer.parseInt(params[1]),Integer.parseInt(params[2]));
				// Pages accumulate in hhjcList on the worker thread. On an exception null is
				// returned, which leads to the toast branch.
				if (hhjcList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					hhjcList = new ArrayList<PriceTrafficHhjcBean>(hhjcList);
					hhjcList.addAll(hhjcList1);
				}else{
					hhjcList = hhjcList1;
				}
			}catch(Exception e){
				System.out.println("网络不给力！");
				return null;
			}
			// The whole accumulated list is returned, not just the new page, so each new adapter
			// receives every row loaded so far.
			return hhjcList;
		}

		/*
		 * 每次更新后台任务的状态信息
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		/*
		 * 后台任务完成后调用，doInBackground方法的返回值作为此方法的输入值
		 */
		@Override
		protected void onPostExecute(List<PriceTrafficHhjcBean> result) {
			
			if (result != null) {
				hhjcAdapter = new TrfficHhjcAdapter(PriceTrafficHhjcFragment.this, result);
				view_list.setAdapter(hhjcAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				
				// The check uses the accumulated total, for example 10 + 10 + 4 = 24 rows, where
				// 24 % 10 = 4 ends loading.
				size = hhjcList.size();
				if (size%pageSize != 0 ) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the increment so the next load-more retries the same page. A failed first
				// load takes pageIndex from 1 to 0, so the next ++pageIndex asks for page 1 again.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}	
		
		/*
		 * 任务被取消时调用，其中的结果是doInBackground返回的结果。
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/*
		 * 取消以后默认执行【如上】onCancelled方法
		 */
		@Override
		protected void onCancelled(List<PriceTrafficHhjcBean> result) {
			super.onCancelled(result);
		}
	}
	
	class searchTask extends AsyncTask<String,Integer,List<PriceTrafficHhjcBean>>{

		@Override
		protected List<PriceTrafficHhjcBean> doInBackground(String... params) {
			// The parameter order is category, keyword, page, size. Unlike priceTask, there is no
			// catch here.
			List<PriceTrafficHhjcBean> hhjcList1 = PriceTrafficHhjcService.getPriceByKey(params[0],params[1],Integer.parseInt(params[2]),Integer.parseInt(params[3]));
			// A keyword's first page replaces hhjcList, and later load-more pages are appended to
			// a copy of it.
			if (params[2].equals("1")) {
				hhjcList = hhjcList1;
			}else if(hhjcList1 != null){
				if(hhjcList != null){
					hhjcList = new ArrayList<PriceTrafficHhjcBean>(hhjcList);
					hhjcList.addAll(hhjcList1);
				}else{
					hhjcList = hhjcList1;
				}
				// The accumulated list is returned for later pages. A null later page leaves
				// hhjcList as it was and returns null, which goes to the failure branch.
				hhjcList1 = hhjcList;
			}
			return hhjcList1;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(List<PriceTrafficHhjcBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			if (charSequence != null) {
				if (charSequence != "") {
					// Only this branch passes the keyword to the adapter, along with the rows.
					hhjcAdapter = new TrfficHhjcAdapter(PriceTrafficHhjcFragment.this, result,charSequence.toString());
				}else{
					hhjcAdapter = new TrfficHhjcAdapter(PriceTrafficHhjcFragment.this, result);
				}
			} else {
				hhjcAdapter = new TrfficHhjcAdapter(PriceTrafficHhjcFragment.this, result);
			}
			view_list.setAdapter(hhjcAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			size = hhjcList.size();
			if (size%pageSize != 0 ) {
				view_list.setPullLoadEnable(false);
			}
		}
		@Override
		protected void onCancelled(List<PriceTrafficHhjcBean> result) {
			super.onCancelled(result);
		}
	}
	
   /**
    * The public no-argument constructor lets the fragment framework recreate this fragment.
    */
   public PriceTrafficHhjcFragment() {
   }
	
}
