/*
 * Shows priced entries for the category named by the host activity's "way" extra, one page of ten
 * at a time, in a pull-to-load list with a keyword box. Two background tasks fetch pages:
 * priceTask for the plain listing and searchTask for keyword matches. They share lzsjList,
 * pageIndex, flag, TASKID and charSequence with the list callbacks, and each result rebuilds the
 * adapter over the whole list. Once the first text change sets flag, load-more follows the search
 * instead of the plain listing.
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
import com.zalreza.price.adapter.TrafficLzsjAdapter;
import com.zalreza.price.bean.PriceTrafficLzsjBean;
import com.zalreza.price.dao.PriceTrafficLzsjService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceTrafficLzsjFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TopBar topBar;
	private ImageView view_back;
	private ProgressDialog dialog;
	private EditText view_keyword;
	private XListView view_list;
	private String lb;
	private List<PriceTrafficLzsjBean> lzsjList;
	private TrafficLzsjAdapter lzsjAdapter;
	/**
	 * Paging unit: a total that is not a multiple of it ends load-more.
	 */
	private int pageSize = 10;
	/**
	 * 1-based page number; raised before each load-more request and lowered again when the request
	 * fails, so the same page is retried.
	 */
	private int pageIndex = 1;
	private int size;
	/**
	 * False until the keyword text first changes, then load-more pages through the search.
	 */
	private boolean flag;
	private CharSequence charSequence;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * 1 for the first load and 0 for load-more; being static, it is shared by every instance of
	 * this fragment.
	 */
	private static int TASKID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Expects the host activity's intent to carry extras with a "way" entry.
		lb = getActivity().getIntent().getExtras().getString("way");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, lb);
		// Only pull-up loading is used; onRefresh is left empty.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(lb, pageIndex + "", pageSize + "");
		// lzsjAdapter is null on a first creation; the task sets a new adapter in onPostExecute
		// once its page arrives.
		view_list.setAdapter(lzsjAdapter);
		view_keyword.addTextChangedListener(watcher);
		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	// 设置顶部导航栏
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

	/**
	 * Closes both the header and footer indicators after a load finishes or fails.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// 上拉加载
		if (!flag) {
			TASKID = 0;
			priceTask task = new priceTask();
			// The prefix increment moves pageIndex forward before its value is sent, so page 1 is
			// followed by page 2.
			task.execute(lb, ++pageIndex + "", pageSize + "");
			if (lzsjAdapter != null) {
				// The new page arrives later with a fresh adapter; this only refreshes the adapter
				// currently shown.
				lzsjAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			// Continues the last typed keyword, stored in charSequence by the text watcher.
			task.execute(lb, charSequence.toString(), ++pageIndex + "", pageSize + "");
			if (lzsjAdapter != null) {
				lzsjAdapter.notifyDataSetChanged();
			}
		}

	}

	// 定义返回按钮触发的动作
	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Same destination as the activity's back key, but with a new bundle that holds only
			// "way".
			Bundle bundle = new Bundle();
			Intent i = new Intent(getActivity(), PriceRescueActivity.class);
			bundle.putString("way", "高速公路救援服务收费");
			i.putExtras(bundle);
			startActivity(i);
			getActivity().finish();
		}
	}

	// 文本框输入内容，触发的动作，检索出相关内容，并显示到列表中去
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every text change restarts at page 1, whose result replaces the list, and sets flag
			// so load-more continues the search.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(lb, s.toString(), pageIndex + "", pageSize + "");
			charSequence = s;
		}
	};

	// 从网络获取数据
	class priceTask extends AsyncTask<String, Integer, List<PriceTrafficLzsjBean>> {

		@Override
		protected void onPreExecute() {
			// 第一个执行方法
			super.onPreExecute();
		}

		@Override
		protected List<PriceTrafficLzsjBean> doInBackground(String... params) {
			// 第二个执行方法,onPreExecute()执行完后执行
			try {
				// Parameters are category, page number and page size as strings; a non-numeric
				// page or size throws and takes the failure path.
				List<PriceTrafficLzsjBean> lzsjList1 = PriceTrafficLzsjService.getAllByPage(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
				// Pages are appended to one shared list, and the first page becomes that list. On
				// an exception the list is left as is and null is returned.
				if (lzsjList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					lzsjList = new ArrayList<PriceTrafficLzsjBean>(lzsjList);
					lzsjList.addAll(lzsjList1);
				} else {
					lzsjList = lzsjList1;
				}
			} catch (Exception ex) {
				System.out.println("网络不给力！");
				return null;
			}
			return lzsjList;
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
		protected void onCancelled(List<PriceTrafficLzsjBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceTrafficLzsjBean> result) {
			// 最后执行
			if (result != null) {
				lzsjAdapter = new TrafficLzsjAdapter(PriceTrafficLzsjFragment.this, result, lb);
				view_list.setAdapter(lzsjAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}

				// Example: pages of 10, 10 and 7 give 27; 27 % 10 = 7, so load-more is switched
				// off. A total of 30 leaves it on.
				size = lzsjList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// On failure the page number is stepped back so the next load-more asks for the
				// same page.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}
	}

	class searchTask extends AsyncTask<String, Integer, List<PriceTrafficLzsjBean>> {

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(List<PriceTrafficLzsjBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected List<PriceTrafficLzsjBean> doInBackground(String... params) {
			// Parameters are category, keyword, page number and page size.
			List<PriceTrafficLzsjBean> lzsjList1 = PriceTrafficLzsjService.getPriceByKey(params[0], params[1],
					Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// The first search page after a text change replaces lzsjList. Otherwise the page is
			// appended to a copy of lzsjList and the whole list is returned.
			if (params[2].equals("1")) {
				// If page 1 comes back null, lzsjList becomes null and the null result takes the
				// failure path in onPostExecute.
				lzsjList = lzsjList1;
			} else if (lzsjList1 != null) {
				if (lzsjList != null) {
					lzsjList = new ArrayList<PriceTrafficLzsjBean>(lzsjList);
					lzsjList.addAll(lzsjList1);
				} else {
					lzsjList = lzsjList1;
				}
				lzsjList1 = lzsjList;
			}
			// A null later page is returned as null, leaving lzsjList as it was.
			return lzsjList1;
		}

		@Override
		protected void onPostExecute(List<PriceTrafficLzsjBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			// With a keyword the adapter gets it as well; otherwise it uses the plain constructor,
			// as priceTask does.
			if (charSequence != null && charSequence != "") {
				lzsjAdapter = new TrafficLzsjAdapter(PriceTrafficLzsjFragment.this, result, charSequence.toString(),
						lb);
			} else {
				lzsjAdapter = new TrafficLzsjAdapter(PriceTrafficLzsjFragment.this, result, lb);
			}
			view_list.setAdapter(lzsjAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// lzsjList and result are the same list here, so the multiple-of-pageSize check
			// matches priceTask's.
			size = lzsjList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
