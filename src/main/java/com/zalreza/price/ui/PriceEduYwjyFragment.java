/*
 * Shows a paged list of PriceEduYwjyBean items for the category given in the activity's "lb"
 * extra, and lets the user filter that list by keyword. priceTask loads pages of all items, and
 * searchTask loads pages that match the text in view_keyword. Both tasks run the request in the
 * background and merge each page into ywjyList, then rebuild the adapter over the whole list on
 * the UI thread. pageIndex, flag, charSequence and the static TASKID are shared by both tasks and
 * by the XListView load-more callback, which uses flag to choose which task to start.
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
import com.zalreza.price.adapter.EduYwjyAdapter;
import com.zalreza.price.bean.PriceEduYwjyBean;
import com.zalreza.price.dao.PriceEduywjyService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示信息
 */
public class PriceEduYwjyFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView view_list;
	private List<PriceEduYwjyBean> ywjyList;
	private ImageView view_back;
	/**
	 * Category read from the activity's "lb" extra in onCreateView and shown as the top bar title.
	 */
	private String lb;
	private EduYwjyAdapter ywjyAdapter;
	private EditText view_keyword;
	private ProgressDialog dialog;
	private TopBar topBar;
	/**
	 * Number of items loaded so far, refreshed after every successful page.
	 */
	private int size;
	/**
	 * False until the keyword text first changes; from then on, load-more requests search pages
	 * instead of plain pages.
	 */
	private boolean flag;
	/**
	 * Most recent keyword typed; load-more repeats it to fetch the next page, and searchTask
	 * passes it to the adapter.
	 */
	private CharSequence charSequence;
	protected static final int GUIUPDATEIDENTIFIER = 0;

	private int pageSize = 10;
	/**
	 * One-based page of the last request; it is raised before each load-more request and lowered
	 * again when that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * Static, so it is shared by every instance: 1 for the first load, 0 once a load-more has been
	 * started.
	 */
	private static int TASKID = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获得传递过来的参数
		lb = getActivity().getIntent().getExtras().getString("lb");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, lb);
		// 设置监听
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		// 加载页面数据
		TASKID = 1;
		priceTask task = new priceTask();
		// Page numbers travel as strings and are parsed back to ints in doInBackground.
		task.execute(new String[] { pageIndex + "", pageSize + "" });
		view_list.setAdapter(ywjyAdapter);

		// 设置查询监听
		view_keyword.addTextChangedListener(watcher);
		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	/**
	 * 初始化 topBar 及其点击事件
	 */
	public void initTopBar(View view, String depart) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(depart);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	/**
	 * 异步分页加载数据
	 */
	class priceTask extends AsyncTask<String, Integer, List<PriceEduYwjyBean>> {

		@Override
		protected List<PriceEduYwjyBean> doInBackground(String... params) {
			try {
				List<PriceEduYwjyBean> ywjyList1 = PriceEduywjyService
						.getAllByPage(Integer.parseInt(params[0]),
								Integer.parseInt(params[1]));

				if (ywjyList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					ywjyList = new ArrayList<PriceEduYwjyBean>(ywjyList);
					ywjyList.addAll(ywjyList1);
				} else {
					ywjyList = ywjyList1;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}

			// If the request throws, this returns null, and onPostExecute shows the toast.
			return ywjyList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<PriceEduYwjyBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceEduYwjyBean> result) {
			if (result != null) {
				//加载适配器
				ywjyAdapter = new EduYwjyAdapter(PriceEduYwjyFragment.this,
						result);
				view_list.setAdapter(ywjyAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				size = ywjyList.size();
				// A count that is not a multiple of pageSize means the last page came back short.
				// For example, pages of 10 and 7 give 17, 17 % 10 = 7, so load-more is switched
				// off.
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the increment made in onLoadMore, so the next load-more asks for the same
				// page. If the first load fails, pageIndex drops from 1 to 0, and the next
				// load-more asks for page 1 again.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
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
		// flag picks the source: plain pages until a keyword has been typed, then search pages for
		// charSequence.
		if (!flag) {
			TASKID = 0;
			priceTask task = new priceTask();
			// Pre-increment: with pageIndex 1 this requests page 2 and stores 2.
			task.execute(new String[] { (++pageIndex) + "", pageSize + "" });
			if (ywjyAdapter != null) {
				ywjyAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute(new String[] { charSequence.toString(),
					(++pageIndex) + "", pageSize + "" });
			if (ywjyAdapter != null) {
				ywjyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 返回按钮点击事件
	 */
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 设置要跳转的页面
			Bundle bundle = new Bundle();
			// Opens PriceEduListActivity and finishes the host activity, so the host is not left
			// on the back stack.
			bundle.putString("name", "教育收费");
			Intent intent = new Intent(getActivity(),
					PriceEduListActivity.class);// 创建一个Intent对象，并指定要打开的页面
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();

		}
	}

	/**
	 * EditText 监听
	 */
	TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Every keystroke restarts the search at page 1. flag stays true, so load-more pages
			// the search.
			pageIndex = 1;
			flag = true;
			// A new keyword may have more pages even if the previous list ended short, so
			// load-more is switched on again.
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(new String[] { s.toString(), pageIndex + "",
					pageSize + "" });

			// 记录当前查询关键字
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

	class searchTask extends AsyncTask<String, Integer, List<PriceEduYwjyBean>> {

		@Override
		protected List<PriceEduYwjyBean> doInBackground(String... params) {

			// params holds the keyword, the page and the page size, in that order.
			List<PriceEduYwjyBean> ywjyList1 = PriceEduywjyService.getPriceByKey(
					params[0], Integer.parseInt(params[1]),
					Integer.parseInt(params[2]));

			// The first page of a search replaces ywjyList. Later search pages are appended to a
			// copy of it.
			if (params[1].equals("1")) {
				ywjyList = ywjyList1;
			} else if (ywjyList1 != null) {
				if (ywjyList != null) {
					ywjyList = new ArrayList<PriceEduYwjyBean>(ywjyList);
					ywjyList.addAll(ywjyList1);
				} else {
					ywjyList = ywjyList1;
				}
				ywjyList1 = ywjyList;
			}

			return ywjyList1;
		}

		@Override
		protected void onCancelled(List<PriceEduYwjyBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceEduYwjyBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			// 加载适配器
			if (charSequence != null && charSequence != "") {
				ywjyAdapter = new EduYwjyAdapter(PriceEduYwjyFragment.this,
						result, charSequence.toString());
			} else {
				ywjyAdapter = new EduYwjyAdapter(PriceEduYwjyFragment.this,
						result);
			}

			view_list.setAdapter(ywjyAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// At this point ywjyList is the same list as result, whether this was a first page or
			// an appended one.
			size = ywjyList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
