/*
 * Shows a paged list of news items from channel "536" under the title "温馨提示", with keyword search
 * from an EditText. priceTask pages through the channel with NewsService.getNewsByChannelId, and
 * searchTask pages through keyword results with getNewsByKey. Both tasks accumulate pages into the
 * shared newsList and install a new News2Adapter on the UI thread. onLoadMore increments pageIndex
 * and chooses a task by flag, which the text watcher sets on the first edit. A failed page
 * decrements pageIndex again, and paging stops once the total is not a multiple of pageSize.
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
import com.zalreza.price.adapter.News2Adapter;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.dao.NewsService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProblemFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView view_list;
	private EditText view_keyword;
	private ProgressDialog dialog;
	/**
	 * Holds every page loaded so far; each append replaces it with a new, larger list.
	 */
	private List<NewsBean> newsList;
	private TopBar topBar;
	/**
	 * The last search text. It is null until the first text change and is read by onLoadMore and
	 * searchTask.onPostExecute.
	 */
	private CharSequence charSequence;
	private int size;
	// 定义要更新GUI界面的标识
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * False until the first text change, then true for the rest of the fragment's life; no code
	 * here resets it.
	 */
	private boolean flag;
	private News2Adapter newsAdapter;
	private int pageSize = 10;
	/**
	 * One-based page number of the last page requested.
	 */
	private int pageIndex = 1;
	/**
	 * Static, so it is shared by every instance of this class. It is 1 for the initial load and 0
	 * once a load-more starts.
	 */
	private static int TASKID = 1;
	private String xxlx = "温馨提示";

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
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		// 设置ID,告诉适配器调用哪一个Adapter
		TASKID = 1;
		priceTask task = new priceTask();
		// The channel id is passed as text and parsed back to an int in doInBackground.
		task.execute("536", pageIndex + "", pageSize + "");
		// newsAdapter is still null on first creation, because onPostExecute runs on the UI thread
		// only after this method returns; the list gets its adapter then.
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

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("lb", "价格在线");
			Intent intent = new Intent(getActivity(), MainPriceListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

		}

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Closes both the pull header and the load-more footer. It runs after load-more pages, after
	 * every search result and after every failure.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// The pre-increment sends the next page number. For example, after page 1 the request asks
		// for "2".
		if (flag == false) {
			TASKID = 0;
			priceTask task = new priceTask();
			task.execute("536", (++pageIndex) + "", pageSize + "");
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			// charSequence is set here because flag only becomes true inside onTextChanged, which
			// assigns charSequence in the same call.
			task.execute("536", charSequence.toString(), (++pageIndex) + "",
					pageSize + "");
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
	}

	class priceTask extends AsyncTask<String, Integer, List<NewsBean>> {

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			try {
				// 执行查询
				List<NewsBean> newNewsList = NewsService.getNewsByChannelId(
						Integer.parseInt(params[0]), Integer.parseInt(params[1]),
						Integer.parseInt(params[2]));
				// The first successful page becomes newsList itself, and later pages are appended
				// to it. If a page fails, newsList stays as it was, null is returned and
				// onPostExecute shows the toast.
				if (newsList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					newsList = new ArrayList<NewsBean>(newsList);
					newsList.addAll(newNewsList);
				} else {
					newsList = newNewsList;
				}

			} catch (Exception e) {
				System.out.println("网络不给力！");
				// Returning null, rather than an empty list, is what routes onPostExecute to its
				// failure branch.
				return null;
			}
			return newsList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<NewsBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {
			if (result != null) {
				newsAdapter = new News2Adapter(ProblemFragment.this, result);
				view_list.setAdapter(newsAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				size = newsList.size();
				// A total that is not a multiple of 10 means the last page was short, so paging
				// stops. For example, 10 + 4 = 14 turns it off.
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// This undoes the increment from onLoadMore so that the next swipe asks for the
				// same page again. If page 3 fails, pageIndex returns to 2 and the next request is
				// page 3 again.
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

	// 关键字查询
	class searchTask extends AsyncTask<String, Integer, List<NewsBean>> {

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			// 执行查询
			List<NewsBean> newNewsList = NewsService.getNewsByKey(
					Integer.parseInt(params[0]), params[1],
					Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// The first page after a text change replaces newsList. Later pages are appended to a
			// copy of newsList, and the whole list is returned.
			if (params[2].equals("1")) {
				// A page-1 result replaces newsList even when it is null, which clears the earlier
				// list.
				newsList = newNewsList;
			} else if (newNewsList != null) {
				if (newsList != null) {
					newsList = new ArrayList<NewsBean>(newsList);
					newsList.addAll(newNewsList);
				} else {
					newsList = newNewsList;
				}
				// A later page returns the whole accumulated list, so the adapter shows every page
				// loaded so far.
				newNewsList = newsList;
			}

			return newNewsList;
		}

		@Override
		protected void onCancelled(List<NewsBean> result) {
			super.onCancelled(result);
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
				// The three-argument constructor also hands the search text to the adapter.
				newsAdapter = new News2Adapter(ProblemFragment.this, result,
						charSequence.toString());
			} else {
				newsAdapter = new News2Adapter(ProblemFragment.this, result);
			}

			// Every result installs the new adapter, and a search also closes the footer.
			view_list.setAdapter(newsAdapter);
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// For any non-null result, result and newsList are the same list here. For example, a
			// first search page of 6 items turns paging off until the next text change.
			size = newsList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Every text change restarts the search at page 1 on channel "536", and flag keeps load-more
	 * on the search. onPostExecute later reads the charSequence assigned here.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			pageIndex = 1;
			flag = true;
			// This re-enables paging, which an earlier short page may have turned off.
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute("536", s.toString(), pageIndex + "", pageSize + "");
			// Assigned after execute, but onPostExecute runs later on the UI thread and so sees
			// this text.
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
}
