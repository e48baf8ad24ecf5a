/*
 * Shows a paged, searchable list of airport service charges, titled by the "way" extra of the host
 * activity's intent. The first page loads in priceTask. Typing in the keyword field starts
 * searchTask at page 1. Scrolling to the end calls onLoadMore, which asks either task for the next
 * page. Both tasks add rows to the shared tcsfList, pageIndex and flag. Each onPostExecute builds
 * a new adapter over the whole accumulated list and turns load-more off when the row count is not
 * a multiple of pageSize.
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
import com.zalreza.price.adapter.TrfficHhjcTcsfAdapter;
import com.zalreza.price.bean.PriceTrafficHhjcTcsfBean;
import com.zalreza.price.dao.PriceTrafficHhjcTcsfService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄花机场相关服务收费标准
 */

public class PriceTrafficHhjcTcsfFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private TopBar topBar;
	private ImageView view_back;
	private EditText view_keyword;
	/**
	 * Rows accumulated over all loaded pages; appending replaces it with a grown copy instead of
	 * changing the list the adapter holds.
	 */
	private List<PriceTrafficHhjcTcsfBean> tcsfList;
	private TrfficHhjcTcsfAdapter tcsfAdapter;
	private XListView view_list;
	private String lb;
	/**
	 * Set to 1 for the first load and to 0 by onLoadMore; priceTask closes the list footer only
	 * when it is 0. It is static, so every instance shares it.
	 */
	private static int TASKID = 1;
	private int pageSize = 10;
	/**
	 * 1-based number of the last page requested; it is raised before a request and lowered again
	 * when the request fails.
	 */
	private int pageIndex = 1;
	private int size;
	/**
	 * Becomes true on the first keyword change and stays true, so onLoadMore then pages through
	 * search results instead of the full list.
	 */
	private boolean flag;
	private CharSequence charSequence;
	private ProgressDialog dialog;
	protected static final int GUIUPDATEIDENTIFIER = 0x0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity's intent must carry extras with "way", which is also the top bar
		// title.
		lb = getActivity().getIntent().getExtras().getString("way");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, lb);
		// Only paging at the bottom is used, which is why onRefresh is empty.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID=1;
		priceTask task=new priceTask();
		task.execute(new String[]{String.valueOf(pageIndex),String.valueOf(pageSize)});
		// tcsfAdapter is still null at this point; the list gets a real adapter when the first
		// task finishes.
		view_list.setAdapter(tcsfAdapter);
		view_keyword.addTextChangedListener(watcher);
		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	public void initTopBar(View view, String depart) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(depart);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	/**
	 * The top bar back button opens the airport list screen with the same "way" label that screen
	 * expects.
	 */
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getActivity(),PriceTrafficHhjcListActivity.class);
			bundle.putString("way", "黄花机场相关服务收费");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
	}
	
	/**
	 * Closes both the refresh header and the load-more footer after a task ends.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		if(!flag){
			TASKID=0;
			priceTask task=new priceTask();
			// Pre-increment: with page 1 on screen this requests page 2 of 10 rows.
			task.execute(new String[]{String.valueOf(++pageIndex),String.valueOf(pageSize)});
			if(tcsfAdapter!=null){
				tcsfAdapter.notifyDataSetChanged();
			}
		}else{
			TASKID=0;
			searchTask task=new searchTask();
			task.execute(new String[]{charSequence.toString(),String.valueOf(++pageIndex),String.valueOf(pageSize)});
			if(tcsfAdapter!=null){
				tcsfAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Every keystroke starts a new search, so several searchTasks can be running at once.
	 */
	TextWatcher watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A new search starts again at page 1 and turns load-more back on, because an earlier
			// short page may have turned it off.
			pageIndex = 1;
			flag=true;
			view_list.setPullLoadEnable(true);
			searchTask task=new searchTask();
			task.execute(new String[]{s.toString(),String.valueOf(pageIndex),String.valueOf(pageSize)});
			// Kept for later search pages and for the adapter that is given the keyword.
			charSequence=s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {	
		}
	};
	class priceTask extends AsyncTask<String, Integer, List<PriceTrafficHhjcTcsfBean>>{
		@Override
		protected List<PriceTrafficHhjcTcsfBean> doInBackground(
				String... params) {
			try {
				// params hold page index, then page size, both as strings.
				List<PriceTrafficHhjcTcsfBean> tcsfList1=PriceTrafficHhjcTcsfService.getAllByPage(Integer.parseInt(params[0]),Integer.parseInt(params[1]));
				if(tcsfList!=null){
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					tcsfList = new ArrayList<PriceTrafficHhjcTcsfBean>(tcsfList);
					tcsfList.addAll(tcsfList1);
				}else{
					tcsfList=tcsfList1;
				}
			} catch (Exception e) {
				// Any exception, a parse error included, returns null, which onPostExecute treats
				// as a failed load.
				System.out.println("网络不给力！");
				return null;
			}
			return tcsfList;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(List<PriceTrafficHhjcTcsfBean> result) {
			super.onCancelled(result);
		}
		@Override
		protected void onPostExecute(List<PriceTrafficHhjcTcsfBean> result) {
			if(result!=null){
				tcsfAdapter = new TrfficHhjcTcsfAdapter(PriceTrafficHhjcTcsfFragment.this, result);
				view_list.setAdapter(tcsfAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Example: 25 rows gives 25 % 10 = 5, so the last page was short and load-more is
				// turned off. At exactly 20 rows it stays on.
				size=tcsfList.size();
				if((size%pageSize)!=0){
					view_list.setPullLoadEnable(false);
				}
			}else{
				// Undoes the increment so the next load-more asks for the same page again.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",5000).show(); 
			}
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
	class searchTask extends AsyncTask<String, Integer, List<PriceTrafficHhjcTcsfBean>>{

		@Override
		protected List<PriceTrafficHhjcTcsfBean> doInBackground(String... params) {
			// params hold the keyword, the page index and the page size, in that order.
			List<PriceTrafficHhjcTcsfBean> tcsfList1=PriceTrafficHhjcTcsfService.getPriceByKey(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
			// A search's first page replaces tcsfList. Later pages are appended to a copy of
			// tcsfList and the whole list is returned.
			if(params[1].equals("1")){
				tcsfList=tcsfList1;
			}else if(tcsfList1!=null){
				if(tcsfList!=null){
					tcsfList=new ArrayList<PriceTrafficHhjcTcsfBean>(tcsfList);
					tcsfList.addAll(tcsfList1);
				}else{
					tcsfList=tcsfList1;
				}
				tcsfList1=tcsfList;
			}
			// A first page returns the service result as it is, so a null there takes the failure
			// path in onPostExecute.
			return tcsfList1;
		}

		@Override
		protected void onCancelled(List<PriceTrafficHhjcTcsfBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceTrafficHhjcTcsfBean> result) {
			if(result==null){
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",5000).show();
				return;
			}
			if(charSequence!=null&&charSequence!=""){
				// With a keyword, the adapter is given the keyword text as well as the rows.
				tcsfAdapter=new TrfficHhjcTcsfAdapter(PriceTrafficHhjcTcsfFragment.this, result, charSequence.toString());
			}else{
				tcsfAdapter = new TrfficHhjcTcsfAdapter(PriceTrafficHhjcTcsfFragment.this, result);
			}
			view_list.setAdapter(tcsfAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			size=tcsfList.size();
			if((size%pageSize)!=0){
				view_list.setPullLoadEnable(false);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
