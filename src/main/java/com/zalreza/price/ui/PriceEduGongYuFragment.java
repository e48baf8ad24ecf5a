/*
 * Shows a paged list of student-apartment price records for one school type, filtered by a keyword
 * typed into the search box. The first load and each plain load-more run priceTask, which fetches
 * a page and appends it to a copy of gyList. After a keystroke has set flag, load-more runs
 * searchTask instead, and a search's first page replaces gyList. Both tasks build a fresh
 * EduGongYuAdapter over the result in onPostExecute, and TASKID and flag decide whether the list
 * footer is closed.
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
import com.zalreza.price.adapter.EduGongYuAdapter;
import com.zalreza.price.bean.PriceEduGongyuBean;
import com.zalreza.price.dao.PriceEduGongYuService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduGongYuFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView view_list;

	private TopBar topBar;

	private ImageView view_back;

	private EditText view_keyword;

	private EduGongYuAdapter gyAdapter;
	
	/**
	 * Page sent to the service, starting at 1; it is raised before each load-more request and
	 * lowered again when the request returns null, so the next load-more asks for the same page.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;
	
	/**
	 * Last search text, kept so onPostExecute can hand it to the adapter and onLoadMore can ask
	 * for the next page of the same search.
	 */
	private CharSequence charSequence;
	
	protected static final int GUIUPDATEIDENTIFIER = 0;

	private ProgressDialog dialog;
	
	/**
	 * Static, so every instance of this fragment shares it: 1 marks the first load and 0 a
	 * load-more, and onPostExecute reads it to decide whether to close the footer.
	 */
	private static int TASKID = 1;
	
	/**
	 * Rows gathered across pages; the tasks replace this reference with a new list rather than
	 * adding to the one an adapter already holds.
	 */
	private List<PriceEduGongyuBean> gyList = null;
	private String lb;
	private String xxlx;
	
	/**
	 * Set by the first keystroke, and nothing in this class clears it, so from then on load-more
	 * pages through search results.
	 */
	private boolean flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lb = getActivity().getIntent().getExtras().getString("lb");
		// If lb matches neither name, xxlx stays null and is passed to the service as it is.
		if (lb.equals("大中专学校学生公寓")) {
			xxlx = "大中专学校";
		}else if (lb.equals("中小学校学生公寓")) {
			xxlx = "中小学校";
		}
		View v = inflater.inflate(R.layout.detail_list, container, false);
		initViews(v);
		initTopBar(v, lb);
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID = 1;
		priceTask pt = new priceTask();
		pt.execute(xxlx,String.valueOf(pageIndex),String.valueOf(pageSize));
		// The task's onPostExecute runs on the main thread only after this method returns, so the
		// loaded page arrives later in a new adapter.
		view_list.setAdapter(gyAdapter);
		view_keyword.addTextChangedListener(watcher);
		return v;
	}
	
	private void initViews(View v) {
		view_list = (XListView) v.findViewById(R.id.detail_list);
		view_keyword = (EditText) v.findViewById(R.id.keyword);
	}

	public void initTopBar(View v, String dep) {
		topBar = (TopBar) v.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(dep);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);

	}
	
	class searchTask extends AsyncTask<String, Integer, List<PriceEduGongyuBean>> {
		
		@Override
		protected List<PriceEduGongyuBean> doInBackground(String... params) {
			
			// Params are type, keyword, page and page size, in the order onTextChanged and
			// onLoadMore pass them.
			List<PriceEduGongyuBean> list = PriceEduGongYuService.getPriceByKey(params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// 搜索的第一页替换列表，加载更多时追加到列表的副本
			if (params[2].equals("1")) {
				gyList = list;
			}else if (list != null) {
				if (gyList != null) {
					gyList = new ArrayList<PriceEduGongyuBean>(gyList);
					gyList.addAll(list);
				} else {
					gyList = list;
				}
				list = gyList;
			}
			return list;
		}
		
		@Override
		protected void onCancelled(List<PriceEduGongyuBean> result) {
			super.onCancelled(result);
		}
		
		@Override
		protected void onPostExecute(List<PriceEduGongyuBean> result) {
			if (result == null) {
				// Example: a failed first-page search leaves pageIndex at 0, so the next load-more
				// asks for page 1.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			if (charSequence!=null && charSequence!="") {
				gyAdapter = new EduGongYuAdapter(PriceEduGongYuFragment.this, result, String.valueOf(charSequence.toString()));
			}else {
				gyAdapter = new EduGongYuAdapter(PriceEduGongYuFragment.this, result);
			}
			view_list.setAdapter(gyAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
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
			// Every keystroke restarts at page 1 and marks a search, so load-more continues it.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(xxlx, String.valueOf(s), String.valueOf(pageIndex),String.valueOf(pageSize));
			// Stored after execute, yet still before onPostExecute reads it, because that callback
			// runs on the main thread after this one returns.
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

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("lb", "学生公寓");
			Intent intent = new Intent(getActivity(),
					PriceEduGongYuListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
		}

	}

	@Override
	public void onRefresh() {
	}

	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		if (!flag) {
			TASKID = 0;
			priceTask pt = new priceTask();
			pt.execute(xxlx,String.valueOf(++pageIndex),String.valueOf(pageSize));
			if (gyAdapter != null) {
				// This only refreshes the adapter already on screen; the new page appears when the
				// task installs its own adapter.
				gyAdapter.notifyDataSetChanged();
			}
		}else {
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute(xxlx, charSequence.toString(),String.valueOf(++pageIndex),String.valueOf(pageSize));
			if (gyAdapter != null) {
				gyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	class priceTask extends AsyncTask<String, Integer, List<PriceEduGongyuBean>> {
		
		@Override
		protected List<PriceEduGongyuBean> doInBackground(String... params) {
			try {
				List<PriceEduGongyuBean> list = PriceEduGongYuService.getAllByPage(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
				if (gyList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					gyList = new ArrayList<PriceEduGongyuBean>(gyList);
					gyList.addAll(list);
				} else {
					gyList = list;
				}
			} catch (Exception e) {
				// Any exception from the service, including addAll on a null page, returns null,
				// which onPostExecute reports as a network failure.
				System.out.println("网络不给力！");
				return null;
			}
			return gyList;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onCancelled(List<PriceEduGongyuBean> result) {
			super.onCancelled(result);
		}
		
		@Override
		protected void onPostExecute(List<PriceEduGongyuBean> result) {
			if (result!=null) {
				gyAdapter = new EduGongYuAdapter(PriceEduGongYuFragment.this, result);
				view_list.setAdapter(gyAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Load-more is switched off once the total is not a multiple of pageSize: with 10
				// per page, 25 rows leave 5 and disable it, while 20 rows keep it on.
				size = gyList.size();
				if (size%pageSize!=0) {
					view_list.setPullLoadEnable(false);
				}
			}else {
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
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
	}
	private int size;
}
