/*
 * Shows a paged list of price entries for one fixed department, fetched in pages of ten through
 * PriceDovDepartService on AsyncTasks, with a keyword box that switches the list to a paged
 * search. onCreateView wires the XListView and starts the first priceTask. The list's load-more
 * calls onLoadMore, which starts another priceTask or a searchTask depending on flag. Both tasks
 * build up the rows in govList and rebuild EduDepartAdapter from the result in onPostExecute. They
 * read pageIndex, TASKID, flag and charSequence, which the text watcher and onLoadMore set before
 * each task starts, so once a keyword is typed every later page follows the search.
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
import com.zalreza.price.adapter.EduDepartAdapter;
import com.zalreza.price.bean.PriceGovDepartmentBean;
import com.zalreza.price.dao.PriceDovDepartService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduDepartFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	protected static final int GUIUPDATEIDENTIFIER = 0;
	private XListView view_list;
	private TopBar topBar;
	private String depart;
	private List<PriceGovDepartmentBean> govList;
	private EduDepartAdapter eduAdapter;
	/**
	 * Rows per request, and also the divisor that onPostExecute uses to decide whether another
	 * page can exist.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;
	private int size;
	/**
	 * Set to true by the text watcher and never cleared in this class, so after the first
	 * keystroke every load-more page comes from searchTask.
	 */
	private boolean flag;
	private EditText view_keyword;
	/**
	 * Last keyword typed; onLoadMore reads it for search pages and searchTask.onPostExecute passes
	 * it to the adapter.
	 */
	private CharSequence charSequence;
	// 1 = first load (set a new adapter), 0 = loading more pages
	private static int TASKID = 1;
	private ProgressDialog dialog;
	private ImageView view_back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		depart = "教育";
		View view = inflater.inflate(R.layout.govdepart_list, container, false);
		initViews(view);
		initTopBar(view,depart);
		
		// Pull-to-refresh stays off because onRefresh does nothing; only paging by load-more is
		// offered.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		// TASKID is static and shared, so it is reset here before the page-1 request of each new
		// view.
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(depart,String.valueOf(pageIndex),String.valueOf(pageSize));
		// Until the task finishes this installs whatever adapter the field holds, which is null on
		// the first view; onPostExecute sets the real one.
		view_list.setAdapter(eduAdapter);
		view_keyword.addTextChangedListener(watcher);
		return view;
	}
	
	private void initViews(View view){
		view_list = (XListView)view.findViewById(R.id.govdepart_list);
		view_keyword = (EditText)view.findViewById(R.id.keyword);
	}
	
	public void initTopBar(View view,String depart){
		topBar = (TopBar)view.findViewById(R.id.gov_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText("教育部门");
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}
	
	@Override
	public void onRefresh() {		
	}
	
	private void onLoad(){
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}
	
	@Override
	public void onLoadMore() {
		// pageIndex is pre-incremented, so page 1 from onCreateView is followed by 2, 3 and so on;
		// a failed task steps it back.
		if(flag == false){
			TASKID = 0;
			priceTask task = new priceTask();
			task.execute(depart,String.valueOf(++pageIndex),String.valueOf(pageSize));
			// This runs before the task finishes and only refreshes the current adapter; the new
			// rows appear when onPostExecute sets a new adapter.
			if(eduAdapter != null){
				eduAdapter.notifyDataSetChanged();
			}
		}else{
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute(depart,charSequence.toString(),String.valueOf(++pageIndex),String.valueOf(pageSize));
			if(eduAdapter != null){
				eduAdapter.notifyDataSetChanged();
			}
		}
	}
	
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each keystroke starts a new page-1 search and turns load-more back on, since a short
			// earlier result may have turned it off.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(depart,s.toString(),String.valueOf(pageIndex),String.valueOf(pageSize));
			// Stored after the task starts, because the task takes the keyword from its params
			// while onLoadMore and searchTask.onPostExecute read this field.
			charSequence = s ;
		}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	class priceTask extends AsyncTask<String, Integer, List<PriceGovDepartmentBean>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<PriceGovDepartmentBean> doInBackground(String... params) {
			try {
				// Any exception from the request or from parsing the page arguments goes to the
				// catch below.
				List<PriceGovDepartmentBean> govList1 = PriceDovDepartService.getPriceByBm(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
				// The first successful page creates the list and later pages append to it. A
				// failed request leaves the list unchanged and returns null.
				if(govList != null){
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					govList = new ArrayList<PriceGovDepartmentBean>(govList);
					govList.addAll(govList1);
				}else{
					govList = govList1;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}

			// Returns null when the fetch failed, and onPostExecute then shows the toast.
			return govList;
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
			if(result != null){
				eduAdapter = new EduDepartAdapter(PriceEduDepartFragment.this, result);
				view_list.setAdapter(eduAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				
				// Example with pageSize 10: pages of 10 and 10 give size 20, and 20 % 10 is 0, so
				// load-more stays on; a third page of 4 gives 24, remainder 4, and load-more is
				// turned off.
				size = govList.size();
				if(size%pageSize != 0){
					view_list.setPullLoadEnable(false);
				}
			}else{
				// Steps pageIndex back so the next load-more asks for the same page; after a
				// failed first load it drops from 1 to 0, and the next load-more asks for page 1
				// again.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",5000).show();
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
		protected List<PriceGovDepartmentBean> doInBackground(
				String... params) {
			// No null check comes first, so a page-1 search stores even a null result in govList.
			List<PriceGovDepartmentBean> govList1 = PriceDovDepartService.getPriceByKey(params[0],params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// page 1 of a search replaces the list; paging appends to a copy of it
			if(params[2].equals("1")){
				govList = govList1;
			}else if(govList1 != null){
				if(govList != null){
					govList = new ArrayList<PriceGovDepartmentBean>(govList);
					govList.addAll(govList1);
				}else{
					govList = govList1;
				}
				govList1 = govList;
			}
			// For page 1 this is the raw service result; for later pages it is the combined list,
			// or null when the service returned null, which onPostExecute treats as a failure.
			return govList1;
		}
		
		@Override
		protected void onPostExecute(List<PriceGovDepartmentBean> result) {
			// Same failure handling as priceTask: roll back the page, close the footer and show
			// the toast.
			if(result == null){
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",5000).show();
				return;
			}
			// A non-empty keyword is passed to the adapter as a third argument; a cleared box
			// falls back to the plain adapter.
			if(charSequence != null && charSequence.length() != 0){
				eduAdapter = new EduDepartAdapter(PriceEduDepartFragment.this, result,charSequence.toString());
			}else{
				eduAdapter = new EduDepartAdapter(PriceEduDepartFragment.this, result);
			}
			view_list.setAdapter(eduAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			
			// Same divisor rule as priceTask, applied to the whole accumulated govList.
			size = govList.size();
			if(size%pageSize != 0){
				view_list.setPullLoadEnable(false);
			}
		}
	}
	
	/**
	 * Top-bar back button: opens PriceEduListActivity with a name extra and finishes the hosting
	 * activity.
	 */
	class myOnclikListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getActivity(), PriceEduListActivity.class);
			bundle.putString("name", "教育收费");
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
