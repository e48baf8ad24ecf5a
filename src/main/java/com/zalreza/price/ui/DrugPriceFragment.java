/*
 * Shows a paged, keyword-searchable drug price list in an XListView, titled by the host intent's
 * "name" extra. onCreateView loads page 1 with priceTask, the list footer calls onLoadMore for the
 * next page, and each keystroke restarts searchTask at page 1. Both tasks fetch from
 * PriceDrugService off the UI thread and merge the page into drugList. Their onPostExecute
 * installs a new DrugAdapter and decides whether more pages remain. pageIndex, flag, charSequence
 * and the static TASKID tie these callbacks together.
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
import com.zalreza.price.adapter.DrugAdapter;
import com.zalreza.price.bean.PriceDrugBean;
import com.zalreza.price.dao.PriceDrugService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class DrugPriceFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView view_list;
	private DrugAdapter drugAdapter;
	private List<PriceDrugBean> drugList;
	private int pageSize = 10;
	/**
	 * 1-based page last requested; raised before each load-more and lowered again when that page
	 * fails, so the next attempt asks for the same page.
	 */
	private int pageIndex = 1;
	private EditText view_keyword;
	private TopBar topBar;
	private String name;
	private ProgressDialog dialog;
	private int size;
	private ImageView view_back;
	/**
	 * False until the first text change; from then on onLoadMore pages through search results,
	 * since no shown code sets it back to false.
	 */
	private boolean flag;
	/**
	 * Keyword of the latest edit, set in the same callback as flag, so it is non-null whenever
	 * onLoadMore takes the search branch.
	 */
	private CharSequence charSequence;

	protected static final int GUIUPDATEIDENTIFIER = 0;
	
	/**
	 * Static, so every instance of this fragment shares it: 1 marks the initial load and 0 a
	 * load-more.
	 */
	private static int TASKID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host intent must carry extras, because getExtras returns null when there are none.
		Bundle bundle = getActivity().getIntent().getExtras();
		name = bundle.getString("name");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, name);
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);

		priceTask pt = new priceTask();
		TASKID = 1;
		pt.execute(pageIndex + "", pageSize+"");
		
		view_keyword.addTextChangedListener(watcher);

		return view;
	}

	private void initViews(View view) {
		view_list = (XListView) view.findViewById(R.id.detail_list);
		view_keyword = (EditText) view.findViewById(R.id.keyword);
		view_back = (ImageView) view.findViewById(R.id.ab_logo);
	}

	public void initTopBar(View view, String name) {
		topBar = (TopBar) view.findViewById(R.id.detail_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(name);
		topBar.setLeftButtonOnclickLister(new myOnclikListener());
		topBar.showRightButton(false);
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Ends both loading states of the list and sets a fixed refresh-time label; used after
	 * load-more pages and after failed pages.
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
			priceTask pt = new priceTask();
			// Raised before the task starts: from 1 the request is for page 2, and a failure sets
			// it back to 1.
			++pageIndex;
			pt.execute(pageIndex+"",pageSize+"");
			if (drugAdapter != null) {
				drugAdapter.notifyDataSetChanged();
			}
		} else {
			TASKID = 0;
			searchTask st = new searchTask();
			++pageIndex;
			// Repeats the last keyword with the new page number, so searchTask appends to the
			// current results instead of replacing them.
			st.execute(charSequence.toString(), ""+pageIndex , pageSize+"");
			if (drugAdapter != null) {
				drugAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	class myOnclikListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens MainPriceListActivity and finishes the host activity.
			Intent intent = new Intent(getActivity(), MainPriceListActivity.class);
			
			startActivity(intent);
			getActivity().finish();

		}
	}
	
	class priceTask extends AsyncTask<String, Integer, List<PriceDrugBean>> {
		@Override
		protected List<PriceDrugBean> doInBackground(String... params) {
			// Any exception from parsing, the service call or the merge makes the task return
			// null, which onPostExecute treats as a failed page.
			try {
				List<PriceDrugBean> drugList1 = PriceDrugService.getAllByPage(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]));

				if (drugList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					drugList = new ArrayList<PriceDrugBean>(drugList);
					drugList.addAll(drugList1);
				} else {
					drugList = drugList1;
				}
			} catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return drugList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<PriceDrugBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceDrugBean> result) {
			drugAdapter = new DrugAdapter(DrugPriceFragment.this, result);
			if (result != null) {
				drugAdapter = new DrugAdapter(DrugPriceFragment.this, result);
				view_list.setAdapter(drugAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// Last-page test on the merged list: with pageSize 10, pages of 10 and 7 give 17 %
				// 10 = 7, so load-more is turned off; a total of exactly 20 leaves it on.
				size = drugList.size();
				if (size % pageSize != 0) {// 尾页
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the increment from onLoadMore, closes the footer and shows a toast.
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
			// Every edit restarts at page 1 and turns load-more back on after a short page may
			// have disabled it.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask st = new searchTask();
			st.execute(s.toString(), pageIndex + "", pageSize + "");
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

	class searchTask extends AsyncTask<String, Integer, List<PriceDrugBean>> {

		@Override
		protected List<PriceDrugBean> doInBackground(String... params) {
			List<PriceDrugBean> drugList1 = PriceDrugService.getPriceByKey(
					params[0], Integer.parseInt(params[1]),
					Integer.parseInt(params[2]));
			
			// The first search page after an edit replaces drugList; later pages are appended to
			// a copy of drugList and the whole list is returned.
			if(params[1].equals("1")){
				// On page 1 the raw result replaces drugList, so an empty-handed null result
				// clears it too.
				drugList = drugList1;
			}else if(drugList1 != null){
				if (drugList != null) {
					drugList = new ArrayList<PriceDrugBean>(drugList);
					drugList.addAll(drugList1);
				} else {
					drugList = drugList1;
				}
				drugList1 = drugList;
			}
			return drugList1;
		}

		@Override
		protected void onCancelled(List<PriceDrugBean> result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(List<PriceDrugBean> result) {
			// Null means no page arrived: pageIndex steps back and the footer closes, as in
			// priceTask.
			if(result == null){
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			if(charSequence != null && charSequence != ""){
				drugAdapter = new DrugAdapter(DrugPriceFragment.this, result, charSequence.toString());
			}else{
				drugAdapter = new DrugAdapter(DrugPriceFragment.this, result, charSequence.toString());
				
			}
			view_list.setAdapter(drugAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			
			// Same last-page test as priceTask, applied to drugList, which holds the first page or
			// the merged pages.
			size = drugList.size();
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
