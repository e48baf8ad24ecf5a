/*
 * Shows a paged, searchable list of price records for the school named by the "lb" extra. Pages
 * come from PriceEduBenKeService through two AsyncTasks: priceTask loads plain pages, and
 * searchTask loads pages that match the text typed into view_keyword. Both build the grown list in
 * the background, then onPostExecute installs a new EduBenKeAdapter on the XListView. The fields
 * pageIndex, bkList, flag, TASKID and charSequence are shared by the tasks and the listeners. flag
 * picks which task load-more runs, and TASKID tells onPostExecute whether a request came from
 * load-more.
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
import com.zalreza.price.adapter.EduBenKeAdapter;
import com.zalreza.price.bean.PriceEduBenKeBean;
import com.zalreza.price.dao.PriceEduBenKeService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduBenKeFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private XListView view_list;
	private EditText view_keyword;
	private TopBar topBar;
	protected static final int GUIUPDATEIDENTIFIER = 0;
	/**
	 * Static, so it is shared by all instances of this fragment: 1 marks the first load and 0
	 * marks a load-more request.
	 */
	private static int TASKID = 1;
	private ProgressDialog dialog;
	private int pageSize = 10;
	/**
	 * A 1-based page number, increased before each load-more request and decreased again when that
	 * request fails.
	 */
	private int pageIndex = 1;
	private EduBenKeAdapter bkAdapter;
	/**
	 * Holds every record loaded so far; it is replaced by a new list on each change rather than
	 * changed in place.
	 */
	private List<PriceEduBenKeBean> bkList;
	/**
	 * The last search text, reused by load-more for later pages and passed to the adapter.
	 */
	private CharSequence charSequence;
	private int size;
	private String xxlx = "";
	/**
	 * False while plain pages are browsed; once any text is typed it becomes true, and load-more
	 * then runs searchTask.
	 */
	private boolean flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getActivity().getIntent().getExtras();
		// The activity's Back handler later overwrites this same "lb" key with the category before
		// it opens the list screen.
		xxlx = bundle.getString("lb");
		// the school name is stored under a different spelling in the data
		if(xxlx != null && !xxlx.equals("")) {
			if(xxlx.equals("湘潭大学")) {
				xxlx = "湘谭大学";
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_list, container,false);
		
		initViews(view);
		
		initTopBar(view, xxlx);
		
		// Only load-more at the bottom of the list is active, since onRefresh does nothing.
		view_list.setPullRefreshEnable(false);
		view_list.setPullLoadEnable(true);
		view_list.setXListViewListener(this);
		view_list.setOnItemClickListener(this);
				
		// Marks the first page, so priceTask's onPostExecute does not treat it as a load-more.
		TASKID=1;
		priceTask priceTask = new priceTask();
		// For example, with pageIndex 1 and pageSize 10 this runs execute(xxlx, "1", "10").
		priceTask.execute(xxlx,pageIndex+"",pageSize+"");
		
		// bkAdapter may still be null here; the task's onPostExecute sets a new adapter in any
		// case.
		view_list.setAdapter(bkAdapter);
		view_keyword.addTextChangedListener(watcher);
		
		return view;
	}
	
	private void initViews(View view){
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
	
	/**
	 * Closes both the refresh header and the load-more footer, then sets the refresh-time label.
	 */
	private void onLoad(){
		view_list.stopRefresh();
		view_list.stopLoadMore();
		view_list.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		if (!flag) {
			TASKID = 0;
			priceTask priceTask = new priceTask();
			// The pre-increment sends the next page, so pageIndex 1 becomes 2 and page 2 is
			// requested; notifyDataSetChanged runs on the old adapter before the task finishes.
			priceTask.execute(xxlx,++pageIndex+"",pageSize+"");
			if(bkAdapter != null) bkAdapter.notifyDataSetChanged();
		} else {
			TASKID = 0;
			searchTask stask = new searchTask();
			// Continues the current search at the next page, using the last text stored in
			// charSequence.
			stask.execute(xxlx,charSequence.toString(),++pageIndex+"",pageSize+"");
			if(bkAdapter != null) bkAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * onTextChanged also fires when the text is cleared, which runs a search with an empty
	 * keyword.
	 */
	TextWatcher watcher = new TextWatcher() {  
        @Override  
        public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
        	// Every keystroke starts a new search from page 1; flag keeps load-more on the search.
        	PriceEduBenKeFragment.this.pageIndex = 1;
        	
        	flag=true;
        	view_list.setPullLoadEnable(true);
        	
        	searchTask stask = new searchTask();
        	stask.execute(xxlx,s.toString(),""+pageIndex,""+pageSize);
        	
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
     * The top-bar back button goes to the same list screen as the activity's Back key, but with a
     * new bundle that holds only "lb".
     */
    class myOnclikListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("lb", "本科院校");
			Intent intent = new Intent(PriceEduBenKeFragment.this.getActivity(),PriceEduBenkeListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			PriceEduBenKeFragment.this.getActivity().finish();
		}
    }
	
	class priceTask extends AsyncTask<String,Integer,List<PriceEduBenKeBean>>{
		@Override
		protected List<PriceEduBenKeBean> doInBackground(String...param) {
			try {
				// Parameters arrive as strings: school, page, size. On any exception bkList stays
				// unchanged and the task returns null, so the page is asked for again.
				List<PriceEduBenKeBean> bkList1 = PriceEduBenKeService.getAllByPage(param[0],Integer.parseInt(param[1]),Integer.parseInt(param[2]));
				// Appended to a copy: the list on screen changes only when onPostExecute installs it.
				if(bkList != null) {
					bkList = new ArrayList<PriceEduBenKeBean>(bkList);
					bkList.addAll(bkList1);
				}
				else bkList = bkList1;
			}catch (Exception e) {
				System.out.println("网络不给力！");
				return null;
			}
			return bkList;
		}
		@Override
		protected void onPostExecute(List<PriceEduBenKeBean> result) {
			if(result!=null){
				bkAdapter = new EduBenKeAdapter(PriceEduBenKeFragment.this, result);
				view_list.setAdapter(bkAdapter);
				// A load-more page also closes the list footer.
				if (TASKID == 0) {
					onLoad();
				}
				// size counts all loaded records: with 25 records, 25 % 10 = 5, so load-more is
				// turned off; with exactly 30 it stays on.
				size = bkList.size();
				if(size%pageSize!=0){
					view_list.setPullLoadEnable(false);
				}
			}else{
				// For example, a failed request for page 3 sets pageIndex back to 2.
				pageIndex--;
				onLoad();
				Toast.makeText(PriceEduBenKeFragment.this.getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
			}
		}
		@Override
		protected void onCancelled(List<PriceEduBenKeBean> result) {
			super.onCancelled(result);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	class searchTask extends AsyncTask<String, Integer, List<PriceEduBenKeBean>>{

		@Override
		protected List<PriceEduBenKeBean> doInBackground(String... param) {
			// Parameters are school, keyword, page and size; unlike priceTask, an exception here
			// is not caught.
			List<PriceEduBenKeBean> bkList1 = PriceEduBenKeService.getPriceByKey(param[0],param[1],Integer.parseInt(param[2]),Integer.parseInt(param[3]));
			// Page 1 of a search replaces the list; further pages are appended to a copy of it.
			if(param[2].equals("1")){
				bkList = bkList1;
			}else if(bkList1 != null){
				if(bkList != null) (bkList = new ArrayList<PriceEduBenKeBean>(bkList)).addAll(bkList1);
				else bkList = bkList1;
				// Returns the grown list; if the service returned null for a later page, null is
				// returned and bkList is left unchanged.
				bkList1 = bkList;
			}
			return bkList1;
		}

		@Override
		protected void onPostExecute(List<PriceEduBenKeBean> result) {
			if(result == null){
				pageIndex--;
				onLoad();
				Toast.makeText(PriceEduBenKeFragment.this.getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
				return;
			}
			// When search text is present, the adapter also receives it as a third argument.
			if(charSequence!=null&&charSequence!="") bkAdapter = new EduBenKeAdapter(PriceEduBenKeFragment.this, result,charSequence.toString());
			else bkAdapter = new EduBenKeAdapter(PriceEduBenKeFragment.this, result);
			view_list.setAdapter(bkAdapter);
			// A search result also closes the list footer.
			if (TASKID != 0 || flag) {
				onLoad();
			}
			// On page 1 bkList is the service result itself, so size is that page's count; for
			// example, 7 matches turns load-more off.
			size = bkList.size();
			if(size%pageSize!=0){
				view_list.setPullLoadEnable(false);
			}
		}
		@Override
		protected void onCancelled(List<PriceEduBenKeBean> result) {
			super.onCancelled(result);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

}
