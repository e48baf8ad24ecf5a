/*
 * Shows a paged, keyword-searchable highway price list in an XListView, titled by the host
 * intent's "way" extra. onCreateView loads page 1 with priceTask, the list footer calls onLoadMore
 * for the next page, and each keystroke restarts searchTask at page 1. Both tasks fetch from
 * PriceHighwayService off the UI thread and merge each page into highList. Their onPostExecute
 * installs a new HighwayAdapter and turns load-more off once a page comes back short. pageIndex,
 * flag, charSequence and the static TASKID are shared by these callbacks.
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
import com.zalreza.price.adapter.HighwayAdapter;
import com.zalreza.price.bean.PriceHighwayBean;
import com.zalreza.price.dao.PriceHighwayService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class HighwayDetailFragment extends Fragment implements XListView.IXListViewListener,
				AdapterView.OnItemClickListener  {
	private XListView view_list;
	private HighwayAdapter highAdapter;
	private List<PriceHighwayBean> highList;
	private int pageSize = 10;
	/**
	 * 1-based page last requested; raised before each load-more and lowered when that page fails,
	 * so the same page is asked for again.
	 */
	private int pageIndex = 1;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	private EditText view_keyword;
	private CharSequence charSequence;
	private TopBar topBar;
	private String way;
	private int size;
	/**
	 * Set to true on the first edit and never set back in the shown code, so later load-mores page
	 * through search results.
	 */
	private boolean flag;
	/**
	 * Static, so shared by every instance of this fragment: 1 marks the initial load and 0 a
	 * load-more.
	 */
	private static int TASKID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host intent must carry extras, since getExtras returns null when there are none.
		Bundle bundle = getActivity().getIntent().getExtras();
		way = bundle.getString("way");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, way);
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		
		TASKID = 1;
		priceTask pt = new priceTask();
		pt.execute(pageIndex + "", pageSize+"");
		
		// The task has not finished yet, so this sets whatever highAdapter holds now; the loaded
		// page arrives through onPostExecute.
		view_list.setAdapter(highAdapter);
		
		view_keyword.addTextChangedListener(watcher);

		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	public void initTopBar(View view, String name) {
		topBar = (TopBar)view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}


	@Override
	public void onRefresh() {
	}
	
	/**
	 * Ends both loading states and sets a fixed refresh-time label; used after load-more pages and
	 * after failures.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}
	
	@Override
	public void onLoadMore() {
		// flag picks the task for the next page: false pages through the full list, true pages
		// through the keyword search. highAdapter is null until a first page has loaded.
		if (!flag) {
			TASKID = 0;
			priceTask pt = new priceTask();
			++pageIndex;
			pt.execute(pageIndex+"",pageSize+"");
			if (highAdapter != null) {
				highAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask st = new searchTask();
			++pageIndex;
			st.execute(charSequence.toString(), ""+pageIndex , pageSize+"");
			if (highAdapter != null) {
				highAdapter.notifyDataSetChanged();
			}
		}
	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	class myOnclikListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Builds a fresh bundle with a fixed "name" for PriceTrafficListActivity; unlike the
			// drug fragment, the host activity is not finished.
			Bundle bundle=new Bundle();  
	        bundle.putString("name", "交通运输");
			
			Intent intent = new Intent(getActivity(), PriceTrafficListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
	}

	class priceTask extends AsyncTask<String, Integer, List<PriceHighwayBean>> {
		@Override
		protected List<PriceHighwayBean> doInBackground(String... params) {
			
			// Any exception from parsing, the service call or the merge makes the task return
			// null, which onPostExecute treats as a failed page.
			try {
				List<PriceHighwayBean> highList1 = PriceHighwayService.getAllByPage(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]));

				if (highList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					highList = new ArrayList<PriceHighwayBean>(highList);
					highList.addAll(highList1);
				} else {
					highList = highList1;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return highList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<PriceHighwayBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceHighwayBean> result) {
			if (result != null) {
				highAdapter = new HighwayAdapter(HighwayDetailFragment.this, result);
				view_list.setAdapter(highAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Last-page test on the merged list: with pageSize 10, pages of 10 and 4 give 14 %
				// 10 = 4, so load-more is turned off; a total of exactly 20 leaves it on.
				size = highList.size();
				if (size % pageSize != 0) {// 尾页
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the increment from onLoadMore so the failed page is requested again,
				// closes the footer and shows a toast.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",
						5000).show();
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
	
	 TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit restarts at page 1 and turns load-more back on, since a short earlier
				// page may have disabled it.
				pageIndex = 1;
				flag = true;
				view_list.setPullLoadEnable(true);
				searchTask st = new searchTask();
				st.execute(s.toString(), pageIndex + "", pageSize + "");
				// Stored in the same callback as flag, so onLoadMore's search branch always finds
				// a keyword.
				charSequence = s;
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				
			}
		};
		
		class searchTask extends AsyncTask<String, Integer, List<PriceHighwayBean>>{

			@Override
			protected List<PriceHighwayBean> doInBackground(String... params) {
				List<PriceHighwayBean> highList1 = PriceHighwayService.getPriceByKey(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
				// The first search page after an edit replaces highList; later pages are appended
				// to a copy of it and the whole list is returned.
				if(params[1].equals("1")){
					// On page 1 the raw result replaces highList, so a null result clears it as
					// well.
					highList = highList1;
				}else if(highList1 != null){
					if(highList != null){
						highList = new ArrayList<PriceHighwayBean>(highList);
						highList.addAll(highList1);
					}else{
						highList = highList1;
					}
					highList1 = highList;
				}
				return highList1;
			}

			
			@Override
			protected void onCancelled(List<PriceHighwayBean> result) {
				super.onCancelled(result);
			}

			@Override
			protected void onPostExecute(List<PriceHighwayBean> result) {
				// Null means no page arrived: pageIndex steps back and the footer closes, as in
				// priceTask.
				if(result == null){
					pageIndex--;
					onLoad();
					Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
					return;
				}
				highAdapter = new HighwayAdapter(HighwayDetailFragment.this, result, charSequence.toString());
				// With a keyword the adapter receives it alongside the results; otherwise the
				// two-argument constructor is used.
				if(charSequence != null && charSequence != ""){
					highAdapter = new HighwayAdapter(HighwayDetailFragment.this, result, charSequence.toString());
				}else{
					highAdapter = new HighwayAdapter(HighwayDetailFragment.this, result);
				}

				view_list.setAdapter(highAdapter);
				// A search result also closes the list footer.
				if (TASKID != 0 || flag) {
					onLoad();
				}
				// Same last-page test as priceTask, applied to highList, which holds the first
				// search page or the merged pages.
				size = highList.size();
				if (size % pageSize != 0) {// 尾页
					view_list.setPullLoadEnable(false);
				}
				
			}

		
			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
			}
		}

}
