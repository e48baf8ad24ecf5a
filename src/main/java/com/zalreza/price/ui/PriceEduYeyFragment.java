/*
 * Shows PriceEduYeyBean rows page by page in an XListView, with a keyword box that restarts the
 * list as a search. onCreateView reads the "lb" extra for the top bar title and starts priceTask
 * for page 1. Each keystroke starts searchTask for page 1 of that text, and each load-more asks
 * for the next page of whichever source flag selects. Both tasks merge pages into the shared
 * yeyList in the background, then on the UI thread set a new EduYeyAdapter and turn load-more off
 * once the total is not a multiple of pageSize.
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
import com.zalreza.price.adapter.EduYeyAdapter;
import com.zalreza.price.bean.PriceEduYeyBean;
import com.zalreza.price.dao.PriceEduyeyService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduYeyFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TopBar topBar;
	private EduYeyAdapter yeyAdapter;
	private List<PriceEduYeyBean> yeyList;
	private XListView view_list;
	private ProgressDialog dialog;
	private int size;
	/**
	 * Static, so shared by every instance: 1 marks the first load from onCreateView and 0 a
	 * load-more, and priceTask closes the list footer only for 0.
	 */
	private static int TASKID = 1;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	private String lb;
	private ImageView view_back;
	private int pageSize = 10;
	/**
	 * One-based number of the last page asked for; onLoadMore raises it before each request and a
	 * failed request lowers it again.
	 */
	private int pageIndex = 1;
	private EditText view_keyword;// 搜索框
	private CharSequence charSequence;// 每次输入的内容
	/**
	 * False until the first keystroke, and nothing in this class sets it back, so after any search
	 * every load-more continues the search for charSequence.
	 */
	private boolean flag;
	/**
	 * Each keystroke restarts from page 1, which searchTask puts in place of the list, and sets
	 * flag so load-more continues the search; the text is kept in charSequence for it.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(s.toString(), pageIndex + "", pageSize + "");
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The hosting activity's intent must carry extras; with none, getExtras gives null and the
		// getString call throws.
		Bundle bundle = getActivity().getIntent().getExtras();
		lb = bundle.getString("lb");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		// 编写顶部栏
		initTopBar(view, lb);
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(pageIndex + "", pageSize + "");
		// yeyAdapter is assigned in a task's onPostExecute, which runs after this method returns,
		// so on first creation this passes null and the rows appear when priceTask finishes.
		view_list.setAdapter(yeyAdapter);
		view_keyword.addTextChangedListener(watcher);
		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	/**
	 * 顶部栏设置
	 */
	public void initTopBar(View view, String depart) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(depart);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		// 隐藏右侧按钮
		topBar.showRightButton(false);
	}

	class myOnclikListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens PriceEduListActivity with a fixed "name" extra and finishes this activity, so
			// the back button does not return here.
			Bundle bundle = new Bundle();
			bundle.putString("name", "教育收费");
			Intent intent = new Intent(PriceEduYeyFragment.this.getActivity(),
					PriceEduListActivity.class);
			intent.putExtras(bundle);
			PriceEduYeyFragment.this.startActivity(intent);
			PriceEduYeyFragment.this.getActivity().finish();
		}
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Stops both the header and footer indicators; it runs after every failed load and after a
	 * load-more or search result.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Example: after three plain pages pageIndex is 3, so this asks for page 4 with size 10;
		// after typing, the same step pages through the search instead.
		if (!flag) {
			TASKID = 0;
			priceTask task = new priceTask();
			task.execute(++pageIndex + "", pageSize + "");
			if (yeyAdapter != null) {
				yeyAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			// charSequence is set by onTextChanged together with flag, so it is non-null whenever
			// this branch runs.
			task.execute(charSequence.toString(), ++pageIndex + "", pageSize
					+ "");
			if (yeyAdapter != null) {
				yeyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	class priceTask extends AsyncTask<String, Integer, List<PriceEduYeyBean>> {

		@Override
		protected List<PriceEduYeyBean> doInBackground(String... params) {
			try {
				List<PriceEduYeyBean> yeyList2 = PriceEduyeyService
						.getAllByPage(Integer.parseInt(params[0]),
								Integer.parseInt(params[1]));
				// yeyList accumulates every loaded page; a failed request leaves it unchanged and
				// returns null, and onPostExecute shows the toast.
				if (yeyList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					yeyList = new ArrayList<PriceEduYeyBean>(yeyList);
					yeyList.addAll(yeyList2);
				} else {
					yeyList = yeyList2;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return yeyList;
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
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<PriceEduYeyBean> result) {
			if (result != null) {
				yeyAdapter = new EduYeyAdapter(PriceEduYeyFragment.this, result);
				view_list.setAdapter(yeyAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Example with pageSize 10: pages of 10, 10 and 7 give 27, and 27 % 10 = 7 turns
				// load-more off; a total of 30 keeps it on.
				size = yeyList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes onLoadMore's increment so the next pull asks for the same page; a failed
				// first load takes pageIndex from 1 to 0, and the next load-more asks for 1 again.
				pageIndex--;
				onLoad();
				Toast.makeText(PriceEduYeyFragment.this.getActivity(),
						"网络不给力,稍后再试试吧！", 5000).show();
			}
		}

		@Override
		protected void onCancelled(List<PriceEduYeyBean> result) {
			super.onCancelled(result);
		}
	}

	class searchTask extends AsyncTask<String, Integer, List<PriceEduYeyBean>> {

		@Override
		protected List<PriceEduYeyBean> doInBackground(String... params) {
			List<PriceEduYeyBean> yeyList2 = PriceEduyeyService.getPriceByKey(
					params[0], Integer.parseInt(params[1]),
					Integer.parseInt(params[2]));
			// Page 1 of a search replaces yeyList; a later page is appended to a copy of it and
			// the full list is returned.
			if (params[1].equals("1")) {
				// On page 1 the result, null or not, replaces yeyList and is returned as it is.
				yeyList = yeyList2;
			} else if (yeyList2 != null) {
				if (yeyList != null) {
					yeyList = new ArrayList<PriceEduYeyBean>(yeyList);
					yeyList.addAll(yeyList2);
				} else {
					yeyList = yeyList2;
				}
				yeyList2 = yeyList;
			}
			return yeyList2;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(List<PriceEduYeyBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceEduYeyBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(PriceEduYeyFragment.this.getActivity(),
						"网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			// Clearing the box still runs a search with an empty keyword, but then uses the same
			// two-argument adapter as the plain list.
			if (charSequence != null && !"".equals(charSequence.toString())) {
				yeyAdapter = new EduYeyAdapter(PriceEduYeyFragment.this,
						result, charSequence.toString());
			} else {
				yeyAdapter = new EduYeyAdapter(PriceEduYeyFragment.this, result);
			}
			view_list.setAdapter(yeyAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			size = yeyList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}
	}

}
