/*
 * Shows a paged list of PriceEduBenKeBean rows that can be searched by keyword, for the category
 * taken from the activity's "lb" extra. onCreateView starts priceTask for page 1. The XListView
 * footer calls onLoadMore, which requests the next page through priceTask, or through searchTask
 * once the keyword field has changed; each text change starts searchTask again at page 1. Both
 * tasks fetch from PriceEduBenKeService off the UI thread and grow or replace bkList, and their
 * onPostExecute builds a new EduBenKeAdapter2 over the result. pageIndex, flag, TASKID,
 * charSequence and bkList are shared between these callbacks and the tasks.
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
import com.zalreza.price.adapter.EduBenKeAdapter2;
import com.zalreza.price.bean.PriceEduBenKeBean;
import com.zalreza.price.dao.PriceEduBenKeService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduBenKe2Fragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private EduBenKeAdapter2 bkAdapter2;
	private EditText view_keyword;
	private XListView view_list;
	private ProgressDialog dialog;
	private TopBar topBar;
	private List<PriceEduBenKeBean> bkList;
	private int size;
	/**
	 * Keyword of the current search; onLoadMore reads it for later pages, and searchTask passes it
	 * to the adapter.
	 */
	private CharSequence charSequence;
	/**
	 * Static, so every instance shares it. It is 1 for the first-page load from onCreateView and 0
	 * for a load-more page, and onPostExecute checks it to decide whether to close the list
	 * footer.
	 */
	private static int TASKID = 1;
	/**
	 * Page length for requests. It also detects the last page: a total that is not a multiple of
	 * it turns load-more off.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * Set when the keyword field changes and never cleared here; after that, onLoadMore fetches
	 * search pages instead of the full list.
	 */
	private boolean flag;
	private String xxlx = "";
	protected static final int GUIUPDATEIDENTIFIER = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The category from the "lb" extra becomes the first query argument of both tasks and the
		// top bar title.
		Bundle bundle = getActivity().getIntent().getExtras();
		xxlx = bundle.getString("lb");
		if (xxlx != null && !xxlx.equals("")) {
			// One spelling of the category is swapped for the form that is passed to the service
			// and shown as the title.
			if (xxlx.equals("非\"211\"工程的本科院校")) {
				xxlx = "非“211”工程本科院校";
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view,xxlx);
		// Pull-to-refresh is off because onRefresh does nothing; only footer load-more is active.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(xxlx, pageIndex + "", pageSize + "");
		// The first page arrives later, and onPostExecute replaces this adapter; on first creation
		// it is still null.
		view_list.setAdapter(bkAdapter2);
		// 添加文本改变监听事件
		view_keyword.addTextChangedListener(watcher);
		return view;
	}
	

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
	}

	public void initTopBar(View view, String depart) {
		topBar =(TopBar)view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(depart);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
   }
   /**
    * Takes the same return path as Back in the activity, but with a new bundle that holds only
    * "lb", so this screen's other extras are not passed on.
    */
   class myOnclikListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			 Bundle bundle = new Bundle();  
			 bundle.putString("lb","本科院校"); 
			 Intent intent=new Intent(getActivity(),PriceEduBenkeListActivity.class);
		     intent.putExtras(bundle);
		     startActivity(intent);
		     PriceEduBenKe2Fragment.this.getActivity().finish();
		}
   }
	
	@Override
	public void onRefresh() {

	}

	/**
	 * Ends both pull states of the XListView so no loading indicator stays open.
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Continues the search while one is active. Otherwise the next page of the full list is
		// loaded.
		if (!flag) {
			TASKID = 0;
			priceTask task = new priceTask();
			// Pre-increment requests the next page. A failed request steps pageIndex back.
			task.execute(xxlx, ++pageIndex + "", pageSize + "");
			if (bkAdapter2 != null)
				bkAdapter2.notifyDataSetChanged();
		} else {
			TASKID = 0;
			searchTask task = new searchTask();
			task.execute(xxlx, charSequence.toString(), ++pageIndex + "", pageSize + "");
			if (bkAdapter2 != null)
				bkAdapter2.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
	}

	class priceTask extends AsyncTask<String, Integer, List<PriceEduBenKeBean>> {

		@Override
		protected List<PriceEduBenKeBean> doInBackground(String... params) {
			try {
				// Pages are appended to bkList. On any exception bkList is left unchanged and
				// null is returned, which onPostExecute reports as a network failure.
				List<PriceEduBenKeBean> bkList1 = PriceEduBenKeService.getAllByPage(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
				if (bkList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					bkList = new ArrayList<PriceEduBenKeBean>(bkList);
					bkList.addAll(bkList1);
				} else {
					bkList = bkList1;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return bkList;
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
		protected void onCancelled(List<PriceEduBenKeBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceEduBenKeBean> result) {
			if (result != null) {
				bkAdapter2 = new EduBenKeAdapter2(PriceEduBenKe2Fragment.this, result);
				view_list.setAdapter(bkAdapter2);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Example with pageSize 10: 23 rows leave 3, so load-more turns off. 20 rows keep
				// it on, and a following empty page still gives 20.
				size = bkList.size();
				if (size % pageSize != 0) {
					view_list.setPullLoadEnable(false);
				}
			} else {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}

	}

	class searchTask extends AsyncTask<String, Integer, List<PriceEduBenKeBean>> {

		@Override
		protected List<PriceEduBenKeBean> doInBackground(String... params) {
			List<PriceEduBenKeBean> bkList1 = PriceEduBenKeService.getPriceByKey(params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
			// page 1 of a search replaces the list; further pages are appended to a copy of it
			if (params[2].equals("1")) {
				bkList = bkList1;
			} else if (bkList1 != null) {
				if (bkList != null) {
					bkList = new ArrayList<PriceEduBenKeBean>(bkList);
					bkList.addAll(bkList1);
				} else {
					bkList = bkList1;
				}
				// bkList1 now points at the combined list, so the adapter receives every page
				// loaded so far. A null later page leaves bkList unchanged and returns null.
				bkList1 = bkList;
			}
			return bkList1;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled(List<PriceEduBenKeBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceEduBenKeBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			// When a keyword is set, it is also passed to the adapter.
			if (charSequence != null && charSequence != "") {
				bkAdapter2 = new EduBenKeAdapter2(PriceEduBenKe2Fragment.this, result, charSequence.toString());
			} else {
				bkAdapter2 = new EduBenKeAdapter2(PriceEduBenKe2Fragment.this, result);
			}
			view_list.setAdapter(bkAdapter2);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			size = bkList.size();
			if (size % pageSize != 0) {
				view_list.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * Each text change restarts the search at page 1 and turns load-more back on in case an
	 * earlier short page turned it off. Clearing the field also runs a search, with an empty
	 * keyword. charSequence is set after execute, which is still early enough, since onPostExecute
	 * runs on the UI thread only after this callback returns.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			task.execute(xxlx, s.toString(), pageIndex + "", pageSize + "");
			charSequence = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

}
