/*
 * Shows a paged medicine price list, and switches to paged keyword search results when the keyword
 * box changes. onCreateView titles the top bar from the host intent's "name" extra and starts
 * priceTask for page 1. Each text change resets pageIndex to 1, sets flag and starts searchTask. A
 * pull-up for more (onLoadMore) raises pageIndex and runs whichever task flag selects. Both tasks
 * gather pages into the shared medicList on a background thread. On the main thread they install a
 * new adapter over the result, then turn off load-more when the total row count is not a multiple
 * of pageSize.
 */
package com.zalreza.price.ui;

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
import com.zalreza.price.adapter.MedicAdapter;
import com.zalreza.price.bean.PriceMedicineServiceBean;
import com.zalreza.price.dao.PriceMedicService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceMedicFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private TopBar topBar;
	private XListView view_list;
	/**
	 * Rows asked for per request, and also the divisor in the check that turns off load-more.
	 */
	private int pageSize = 10;
	/**
	 * One-based page last requested; onLoadMore raises it before sending, and a failed task lowers
	 * it again so the next pull asks for the same page.
	 */
	private int pageIndex = 1;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * Every row loaded so far for the current listing; doInBackground writes it on a worker thread
	 * and onPostExecute reads its size on the main thread.
	 */
	private List<PriceMedicineServiceBean> medicList;
	private EditText view_keyword;
	private String name;
	private MedicAdapter medicAdapter;
	/**
	 * Last keyword text; it is reused by a search load-more and passed to the three-argument
	 * MedicAdapter constructor.
	 */
	private CharSequence charSequence;
	private int size;
	private ImageView view_back;
	/**
	 * 1 means the next finished task installs a new adapter; 0 means a load-more task, which
	 * installs its adapter and ends the footer animation. It is static, so every instance shares it.
	 */
	private static int TASKID = 1;
	/**
	 * Chooses the source onLoadMore pages through: false pages the full list, true pages search
	 * results; it is only ever set to true, in onTextChanged.
	 */
	private boolean flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity's intent must carry extras, since getExtras() is dereferenced
		// directly.
		name = this.getActivity().getIntent().getExtras().getString("name");
		View view = inflater.inflate(R.layout.detail_list, container, false);
		initViews(view);
		initTopBar(view, name);
		// Only pull-up loading is used, which is why onRefresh can stay empty.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);

		// Resets the shared flag so this first page counts as a fresh load even if another
		// instance left it at 0.
		TASKID = 1;
		priceTask task = new priceTask();
		task.execute(new String[] { pageIndex + "", pageSize + "" });
		// The task is still running here, so this sets whatever adapter the field already holds;
		// onPostExecute installs the loaded one.
		view_list.setAdapter(medicAdapter);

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

	class myOnclikListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Goes back to the main price list and finishes the host activity, so it is not left
			// on the back stack.
			Intent intent = new Intent(getActivity(),MainPriceListActivity.class); 
			PriceMedicFragment.this.startActivity(intent);
			PriceMedicFragment.this.getActivity().finish();

		}
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * 当加载完数据以后，并实现相应的UI变化
	 */
	private void onLoad() {
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	// 搜索框文字变化监听器
	TextWatcher watcher = new TextWatcher() {
		@Override

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A new keyword restarts paging and re-enables load-more, which a short earlier page
			// may have turned off.
			pageIndex = 1;
			flag = true;
			view_list.setPullLoadEnable(true);
			searchTask task = new searchTask();
			// Argument order keyword, page, size matches the params indexes read in
			// searchTask.doInBackground.
			task.execute(new String[] { s.toString(), pageIndex + "",
					pageSize + "" });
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

	/**
	 * Loads one page of the full list; params are the page index and page size as decimal strings.
	 */
	class priceTask extends AsyncTask<String, Integer, List<PriceMedicineServiceBean>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 这个方法中的所有代码都会在子线程中允许，应该在这里处理耗时的任务；
		 */
		@Override
		protected List<PriceMedicineServiceBean> doInBackground(
				String... strValue) {

			try {
				// Any exception here, including a bad number string, is caught below.
				List<PriceMedicineServiceBean> list = PriceMedicService.getAllByPage(
						Integer.parseInt(strValue[0]),
						Integer.parseInt(strValue[1]));
				
				if (medicList != null) {
					// Appended to a copy: the list on screen changes only when onPostExecute installs it.
					medicList = new ArrayList<PriceMedicineServiceBean>(medicList);
					medicList.addAll(list);// 如果medicList不为null，就在它的基础上增加数据
				} else {
					medicList = list;
				}
			} catch (Exception e) {
				// On failure medicList keeps its old value and null is returned, so onPostExecute
				// shows the network toast.
				System.out.println("网络不给力！");
				return null;
			}

			// Returns the gathered list, not just this page: after page 2 with 10 rows a page it
			// holds 20 items.
			return medicList;// 返回集合给onPostExecute执行
		}

		/**
		 * 如果调用了cancle()方法，就会触发这个方法，具体执行的内容需要自己实现
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<PriceMedicineServiceBean> values) {
			super.onCancelled(values);
		}

		/**
		 * 这是最后执行的方法，可以把doInBackground得到的结果显示在界面上；
		 * 子线程向主线程传递数据，就需要把数据当成参数传递
		 */
		@Override
		protected void onPostExecute(List<PriceMedicineServiceBean> result) {
			if (result != null) {
				medicAdapter = new MedicAdapter(PriceMedicFragment.this, result);
				view_list.setAdapter(medicAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				size = medicList.size();// 获取list的总个数

				// With 10 rows a page, 23 rows leaves remainder 3 and hides load-more,
				// while 20 rows keeps it even if no more exist.
				if (size % pageSize != 0) {// 总个数不是10的倍数时，不显示加载更多
					view_list.setPullLoadEnable(false);
				}
			} else {
				// Undoes the raise done by onLoadMore; if page 1 fails, pageIndex drops to 0, and
				// the next pull asks for page 1 again.
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Runs one keyword search page; params are keyword, page index and page size as strings.
	 */
	class searchTask extends
			AsyncTask<String, Integer, List<PriceMedicineServiceBean>> {

		@Override
		protected List<PriceMedicineServiceBean> doInBackground(
				String... params) {
			// Unlike priceTask, nothing here catches exceptions; onPostExecute treats only a null
			// list as a failure.
			List<PriceMedicineServiceBean> list = PriceMedicService.getPriceByKey(params[0],
					Integer.parseInt(params[1]), Integer.parseInt(params[2]));
			
			// A search's first page replaces medicList; later pages are added to a copy of it.
			if (params[1].equals("1")){
				medicList=list;
			}else if (list != null){
			if (medicList != null) {
				medicList = new ArrayList<PriceMedicineServiceBean>(medicList);
				medicList.addAll(list);// 如果medicList不为null，就在它的基础上增加数据
			} else {
				medicList = list;
			}
			// Returns the gathered list for later pages; a null later page skips this block, so
			// null is returned and medicList is left unchanged.
			list=medicList;
			}
			return list;
		}

		@Override
		protected void onCancelled(List<PriceMedicineServiceBean> values) {
			super.onCancelled(values);
		}

		@Override
		protected void onPostExecute(List<PriceMedicineServiceBean> result) {
			if (result == null) {
				pageIndex--;
				onLoad();
				Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			if (charSequence == null || charSequence == "") {
				 medicAdapter = new
				 MedicAdapter(PriceMedicFragment.this, result);
			} else {
				// 创建适配器
				 medicAdapter = new MedicAdapter(PriceMedicFragment.this,
				 result, charSequence.toString());
			}
			view_list.setAdapter(medicAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// The count comes from medicList rather than result; after page 1 the two are the same
			// list.
			size = medicList.size();

			if (size % pageSize != 0) {// 总个数不是10的倍数时，不显示加载更多
				view_list.setPullLoadEnable(false);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * 上拉加载更多时调用的方法
	 */
	@Override
	public void onLoadMore() {
		if (!flag) {
			// 执行加载更多数据的算法
			TASKID = 0;
			priceTask task = new priceTask();
			// Pre-increment happens before concatenation, so with pageIndex 1 the request sends
			// "2".
			task.execute(new String[] { ++pageIndex + "", pageSize + "" });
			if (medicAdapter != null) {
				// This runs before the new page arrives; onPostExecute later replaces the adapter
				// anyway.
				medicAdapter.notifyDataSetChanged();
			}

		} else {
			// 执行加载更多数据的算法
			TASKID = 0;
			searchTask task = new searchTask();
			// charSequence is set in the same onTextChanged call that sets flag, so it is non-null
			// on this branch.
			task.execute(new String[] { charSequence.toString(),
					++pageIndex + "", pageSize + "" });
			if (medicAdapter != null) {
				medicAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
