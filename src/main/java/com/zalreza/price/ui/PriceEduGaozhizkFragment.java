/*
 * Pages a list of education fee items for one school category, fetched through
 * PriceEduGaozhizkService on AsyncTasks, and lets a keyword box switch the list to a paged search.
 * onCreateView starts priceTask for page 1, and onLoadMore fetches the next page with priceTask
 * or, once a keyword has been typed, with searchTask. In doInBackground both tasks build gzgList.
 * In onPostExecute they wrap the result in a new EduGaozhizkAdapter, close the footer, and turn
 * load-more off once the total is not a multiple of pageSize. pageIndex, flag, charSequence and
 * the static TASKID are shared by the tasks and the callbacks.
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
import android.widget.Toast;

import com.zalreza.price.R;
import com.zalreza.price.adapter.EduGaozhizkAdapter;
import com.zalreza.price.bean.PriceEduGaozhizkBean;
import com.zalreza.price.dao.PriceEduGaozhizkService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduGaozhizkFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView view_list;
	private List<PriceEduGaozhizkBean> gzgList;
	private EduGaozhizkAdapter gzAdapter;
	private ProgressDialog dialog;
	private TopBar topBar;
	private String lb;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * Static, so it is shared by every instance. 1 marks the first load, which installs a new
	 * adapter. 0 marks a load-more, which replaces the shown adapter and closes the list footer.
	 */
	private static int TASKID = 1;
	private EditText view_keyword;
	private CharSequence charSequence;
	private int size;
	/**
	 * Set true by the first keystroke and not cleared in this class, after which onLoadMore pages
	 * the search instead of the plain list.
	 */
	private boolean flag;
	private int pageSize = 10;
	/**
	 * Last page requested: load-more increments it before the request and a failed request
	 * decrements it back, so a retry asks for the same page.
	 */
	private int pageIndex = 1;
	/**
	 * Category sent as the first parameter of every request; it stays at this default unless the
	 * "lb" extra names one of the other two categories.
	 */
	private String xxlb = "高职专科院校";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lb = this.getActivity().getIntent().getExtras().getString("lb");
		// An "lb" extra that names none of the three categories, or is missing, leaves xxlb at its
		// default; lb itself is still passed to the top bar as its title.
		if (lb != null && !lb.equals("") && lb.equals("高职专科院校"))
			xxlb = "高职专科院校";
		else if (lb != null && !lb.equals("") && lb.equals("独立学院"))
			xxlb = "独立学院";
		else if (lb != null && !lb.equals("") && lb.equals("中专学校"))
			xxlb = "中专学校";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_list, container, false);

		initViews(view);
		initTopBar(view, lb);
		// Pull-to-refresh stays off, so onRefresh does nothing; only the load-more footer pages
		// the list.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		// Reset because TASKID is static, and an earlier load-more, possibly from another
		// instance, may have left it at 0.
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(xxlb, pageIndex + "", pageSize + "");
		// AsyncTask runs onPostExecute on the main thread after this method returns, so the list
		// holds whatever gzAdapter refers to now until the first page arrives.
		view_list.setAdapter(gzAdapter);
		view_keyword.addTextChangedListener(watcher);
		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword=(EditText) view.findViewById(R.id.keyword);
	}

	public void initTopBar(View view, String depart) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(depart);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	/**
	 * Top bar back button: opens PriceEduListActivity with a "name" extra and finishes the host
	 * activity.
	 */
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("name", "教育收费");
			Intent intent = new Intent(getActivity(),
					PriceEduListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
		}

	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Ends both the refresh and the load-more animations of the list and sets the refresh time
	 * label; used after load-more pages and after failed requests.
	 */
	private void onLoad() {

		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		if (!flag) {
			TASKID = 0;
			priceTask task = new priceTask();
			// Pre-incremented so the request asks for the next page; the notify below only redraws
			// the current adapter, and the new rows appear when onPostExecute installs a new one.
			task.execute(xxlb, ++pageIndex + "", pageSize + "");
			if (gzAdapter != null)
				gzAdapter.notifyDataSetChanged();
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			// charSequence holds the last typed keyword, so this pages the same search that
			// onTextChanged started.
			task.execute(xxlb, charSequence.toString(), ++pageIndex + "",
					pageSize + "");
			if (gzAdapter != null)
				gzAdapter.notifyDataSetChanged();
		}

	}

	class priceTask extends AsyncTask<String, Integer, List<PriceEduGaozhizkBean>> {

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected List<PriceEduGaozhizkBean> doInBackground(String... params) {

			try {
				// Parameters arrive as strings in the order category, page index, page size.
				List<PriceEduGaozhizkBean> newList= PriceEduGaozhizkService.getAllByPage(params[0],Integer.parseInt(params[1]),Integer.parseInt(params[2]));
				if(gzgList!=null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					gzgList=new ArrayList<PriceEduGaozhizkBean>(gzgList);
					gzgList.addAll(newList);
				} else
					gzgList=newList;
			} catch (Exception e) {
				// On failure gzgList keeps its previous value and null is returned, so
				// onPostExecute shows the toast and asks for the same page next time.
				System.out.println("网络不给力！");
				return null;
			}
			return gzgList;
		}

		@Override
		protected void onPostExecute(List<PriceEduGaozhizkBean> result) {
			if (result != null) {
				gzAdapter = new EduGaozhizkAdapter(PriceEduGaozhizkFragment.this,
						result);
				view_list.setAdapter(gzAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}

				// Example with pageSize 10: pages of 10 and 7 give 17, and 17 % 10 is 7, so
				// load-more is turned off; a total of 20 leaves it on for another request.
				size = gzgList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the increment from onLoadMore so the next load-more retries the same
				// page.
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

		@Override
		protected void onCancelled(List<PriceEduGaozhizkBean> result) {
			super.onCancelled(result);
		}

	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every keystroke restarts the search at page 1, which searchTask puts in place of the
			// list; flag keeps load-more on the search.
			pageIndex=1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(xxlb, s.toString(), pageIndex + "", pageSize + "");
			// Stored after the task starts; onLoadMore and searchTask.onPostExecute read it later
			// on the main thread.
			charSequence = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {	
				
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		
	}

	class searchTask extends
			AsyncTask<String, Integer, List<PriceEduGaozhizkBean>> {

		@Override
		protected List<PriceEduGaozhizkBean> doInBackground(String... params) {
			// Parameters are category, keyword, page index and page size.
			List<PriceEduGaozhizkBean> newList=PriceEduGaozhizkService.getPriceByKey(params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// page 1 of a search replaces the list; further pages are appended to a copy of it
			if (params[2].equals("1"))
				gzgList = newList;
			else if (newList != null) {
				if(gzgList!=null) {
					gzgList=new ArrayList<PriceEduGaozhizkBean>(gzgList);
					gzgList.addAll(newList);
				} else
					gzgList=newList;
				newList=gzgList;
			}

			// For page 1 this is the raw result, and null counts as failure in onPostExecute; for
			// later pages it is the merged list, or null when the fetch returned nothing.
			return newList;

		}

		@Override
		protected void onPostExecute(List<PriceEduGaozhizkBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",5000).show();
				return;
			}
			// With a keyword present, the adapter is also given the keyword string.
			if (charSequence != null && charSequence != "") {
				gzAdapter = new EduGaozhizkAdapter(PriceEduGaozhizkFragment.this,
						result, charSequence.toString());
			} else {
				gzAdapter = new EduGaozhizkAdapter(PriceEduGaozhizkFragment.this,
						result);
			}
			view_list.setAdapter(gzAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// Same end-of-data test as in priceTask, applied to the merged list.
			size = gzgList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(List<PriceEduGaozhizkBean> result) {
			super.onCancelled(result);
		}

	}

}
