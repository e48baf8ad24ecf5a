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
import com.zalreza.price.adapter.TraveAdapter;
import com.zalreza.price.bean.PriceTraveBean;
import com.zalreza.price.dao.PriceTraveService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one city's price list, loaded pageSize rows at a time, with pull-up paging and a keyword
 * search driven by the text box.
 */
public class PriceTraveFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
private XListView view_list;
	private EditText view_keyword;
	private ImageView view_back;
	private List<PriceTraveBean> traveList;
	private ProgressDialog dialog;
	private TopBar topBar;
	private CharSequence charSequence;
	private int size;
	// 定义要更新GUI界面的标识
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * Set by the text watcher before each new search and cleared by that search's background step.
	 * While it is true, onLoadMore pages through search results instead of the city list.
	 */
	private boolean flag;
	private TraveAdapter traveAdapter;
	private String city;
	private int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * Static, so it is shared by every instance. 1 means a first load that installs the adapter; 0
	 * means a load-more that only redraws and closes the footer.
	 */
	private static int TASKID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The launching intent must carry extras with a "city" string. getExtras() returns null
		// when there are none, and this line would then throw.
		city = getActivity().getIntent().getExtras().getString("city");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, city);
		// onRefresh is empty, so only pull-up loading is turned on.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		// 设置ID,告诉适配器调用哪一个Adapter
		TASKID = 1;
		priceTask task = new priceTask();
		// The parameters are city, page and size as strings, in that order; doInBackground parses
		// the last two back to int.
		task.execute(city, pageIndex + "", pageSize + "");

		view_keyword.addTextChangedListener(watcher);

		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
		view_back = (ImageView) view.findViewById(R.id.ab_logo);
	}

	public void initTopBar(View view, String city) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(city);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);

	}

	class myOnclikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("name", "旅游景点");
			// The current activity is not finished, so it stays on the back stack.
			Intent intent = new Intent(getActivity(), PriceTraveActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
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
		// pageIndex is incremented before the request, so the first load-more asks for page 2.
		if (flag == false) {
			TASKID = 0;
			priceTask task = new priceTask();
			task.execute(city, (++pageIndex) + "", pageSize + "");
			if (traveAdapter != null) {
				traveAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute(city, charSequence.toString(), (++pageIndex) + "",
					pageSize + "");
			if (traveAdapter != null) {
				traveAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	class priceTask extends AsyncTask<String, Integer, List<PriceTraveBean>> {

		@Override
		protected List<PriceTraveBean> doInBackground(String... params) {
			try {
				// 执行查询
				List<PriceTraveBean> newTraveList = PriceTraveService
						.getPriceByCity(params[0], Integer.parseInt(params[1]),
								Integer.parseInt(params[2]));
				// The first successful page becomes traveList itself, and later pages are appended
				// to it. If a page fails, traveList stays as it was, null is returned and
				// onPostExecute shows the toast.
				if (traveList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					traveList = new ArrayList<PriceTraveBean>(traveList);
					traveList.addAll(newTraveList);
				} else {
					traveList = newTraveList;
				}

			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return traveList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<PriceTraveBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceTraveBean> result) {
			if (result != null) {
				traveAdapter = new TraveAdapter(PriceTraveFragment.this, result);
				view_list.setAdapter(traveAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// A total that is not a multiple of 10 means the last page came back short, so
				// paging stops. For example, 10 + 10 + 7 = 27 turns it off. A total of exactly 30
				// leaves it on.
				size = traveList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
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
	class searchTask extends AsyncTask<String, Integer, List<PriceTraveBean>> {

		@Override
		protected List<PriceTraveBean> doInBackground(String... params) {
			// 执行查询
			List<PriceTraveBean> newTraveList = PriceTraveService.getPriceByKey(
					params[0], params[1], Integer.parseInt(params[2]),
					Integer.parseInt(params[3]));
			// The first page after a text change replaces traveList. Later pages are appended to
			// a copy of traveList, and the whole list is returned.
			if (params[2].equals("1")) {
				traveList = newTraveList;
			} else if (newTraveList != null) {
				if (traveList != null) {
					traveList = new ArrayList<PriceTraveBean>(traveList);
					traveList.addAll(newTraveList);
				} else {
					traveList = newTraveList;
				}
				newTraveList = traveList;
			}

			return newTraveList;
		}

		@Override
		protected void onCancelled(List<PriceTraveBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceTraveBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			traveAdapter = new TraveAdapter(PriceTraveFragment.this, result,
					charSequence.toString());
			if (charSequence != null && charSequence != "") {
				traveAdapter = new TraveAdapter(PriceTraveFragment.this,result, charSequence.toString());
			} else {
				traveAdapter = new TraveAdapter(PriceTraveFragment.this,result);
			}

			view_list.setAdapter(traveAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			size = traveList.size();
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
	 * Every text change starts a new search from page 1, and flag keeps load-more on the search.
	 * charSequence is assigned after execute, but onPostExecute runs later on the UI thread and
	 * reads this text.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(city, s.toString(), pageIndex + "", pageSize + "");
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
