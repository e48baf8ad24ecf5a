/*
 * Shows a paged list of items for channel id 730 in an XListView, and filters it by keyword as the
 * user types. onCreateView starts a priceTask for page 1. onLoadMore starts either a priceTask or
 * a searchTask, depending on flag, which the text watcher sets. Both tasks extend the shared
 * newsList in the background, and their onPostExecute installs a new NewsAdapter over the result.
 * pageIndex moves forward before each request and back after a failed one. Load-more is switched
 * off once the accumulated count stops being a multiple of pageSize.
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
import com.zalreza.price.adapter.NewsAdapter;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.dao.NewsService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView view_list;
	private EditText view_keyword;
	private NewsAdapter newsAdapter;
	private List<NewsBean> newsList;
	/**
	 * Items asked for per page, which also detects the last page: a total of 20 keeps load-more
	 * on, while 25 gives 25 % 10 = 5 and turns it off.
	 */
	private int pageSize=10;
	/**
	 * One-based page of the next request: pre-incremented by load-more, reset to 1 by the watcher,
	 * and decremented when a load returns null so the same page is asked for again.
	 */
	private int pageIndex=1;
	private TopBar topBar;
	private String xxlx="新闻";
	private ProgressDialog dialog;
	/**
	 * Static, so every instance shares it. 1 marks a first load, where the result installs a new
	 * adapter. 0 marks a load-more, where the result's adapter replaces the shown one and the footer stops.
	 */
	private static int TASKID = 1;
	private int size;
	/**
	 * False until the keyword text first changes; from then on load-more fetches keyword pages
	 * using charSequence instead of channel pages.
	 */
	private boolean flag;
	/**
	 * Last keyword text, reused by load-more for later pages and passed to NewsAdapter.
	 */
	private CharSequence charSequence;
	protected static final int GUIUPDATEIDENTIFIER = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, xxlx);
		// Pull-to-refresh stays off because onRefresh does nothing; only the load-more footer is
		// active.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID = 1;
		priceTask task = new priceTask();
		// Arguments go in as strings (channel, page, size) and are parsed back to ints in
		// doInBackground.
		task.execute("730", pageIndex + "", pageSize + "");
		// On first creation newsAdapter is still null here; onPostExecute later sets the adapter
		// that shows the rows.
		view_list.setAdapter(newsAdapter);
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
			priceTask task = new priceTask();
			// Pre-increment, so after the first page this asks for page 2.
			task.execute("730", ++pageIndex + "", pageSize + "");
			// Runs before the task finishes; the new page appears only when onPostExecute sets a
			// new adapter.
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute("730", charSequence.toString(), ++pageIndex + "",
					pageSize + "");
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Fetches one channel page; params are the channel id, page number and page size.
	 */
	class priceTask extends AsyncTask<String, Integer, List<NewsBean>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			try {

				List<NewsBean> newsList1 = NewsService.getNewsByChannelId(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]),
						Integer.parseInt(params[2]));
				if (newsList != null) {
					// Appending keeps earlier pages. The very first page becomes newsList
					// itself.
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					newsList = new ArrayList<NewsBean>(newsList);
					newsList.addAll(newsList1);
				} else {
					newsList = newsList1;
				}

			} catch (Exception e) {

				// Any failure, including a bad number string, is printed. newsList is kept as is
				// and null is returned, so onPostExecute shows the toast.
				System.out.println("网络不给力！");
				return null;
			}
			return newsList;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {

			if (result != null) {

				newsAdapter = new NewsAdapter(NewsFragment.this, result);

				view_list.setAdapter(newsAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}

				// Counts the whole accumulated list, not just the new page: three pages of 10 and
				// then 4 items gives 34 % 10 = 4, which ends load-more.
				size = newsList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}

			} else {
				// Undoes the increment made in onLoadMore, so the next load-more retries this
				// page.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！",
						5000).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<NewsBean> result) {
			super.onCancelled(result);
		}
	}

	/**
	 * Fetches one keyword page; params are the channel id, keyword, page number and page size.
	 */
	class searchTask extends AsyncTask<String, Integer, List<NewsBean>> {

		@Override
		protected List<NewsBean> doInBackground(String... params) {

			List<NewsBean> newsList1 = NewsService.getNewsByKey(
					Integer.parseInt(params[0]), params[1],
					Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// A fresh keyword's first page replaces newsList. Later pages are appended to a copy
			// of newsList, and the whole list is returned.
			if (params[2].equals("1")) {
				newsList = newsList1;
			} else if (newsList1 != null) {
				if (newsList != null) {
					newsList = new ArrayList<NewsBean>(newsList);
					newsList.addAll(newsList1);
				} else {
					newsList = newsList1;
				}
				newsList1 = newsList;
			}
			// On page 1 this is the raw page, and on later pages the whole list; a null page
			// yields null, which sends onPostExecute down its failure path.
			return newsList1;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {

			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			if (charSequence != null && charSequence != "") {
				newsAdapter = new NewsAdapter(NewsFragment.this, result,
						charSequence.toString());
			} else {
				newsAdapter = new NewsAdapter(NewsFragment.this, result);
			}

			view_list.setAdapter(newsAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}

			// Same last-page check as priceTask, applied to the accumulated search results.
			size = newsList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}

		@Override
		protected void onCancelled(List<NewsBean> result) {
			super.onCancelled(result);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The top bar's left button opens MainPriceListActivity with an "lb" extra.
			Bundle bundle = new Bundle();
			bundle.putString("lb", "价格在线");
			Intent intent = new Intent(getActivity(), MainPriceListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each keystroke restarts at page 1 and switches load-more to keyword mode,
			// re-enabling it in case an earlier short page turned it off.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute("730", s.toString(), pageIndex + "", pageSize + "");
			// Set after execute, but onPostExecute runs later on the main thread, so it still sees
			// this text.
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
}
