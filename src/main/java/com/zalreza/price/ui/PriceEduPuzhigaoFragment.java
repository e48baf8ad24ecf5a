/*
 * Shows a paged list of education fee entries for the school type picked by the launching intent's
 * "lb" extra, loaded off the main thread by two AsyncTasks. priceTask pages through all entries
 * with PriceEduPuzhigaoService.getAllByPage, and searchTask pages through entries matching the
 * typed keyword with getPriceByKey. Both grow the shared gzgList and, once done, install a new
 * EduPuzhigaoAdapter over it. pageIndex, flag and charSequence decide which task a load-more
 * request starts. Load-more is switched off once the row count is no longer a multiple of
 * pageSize.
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
import com.zalreza.price.adapter.EduPuzhigaoAdapter;
import com.zalreza.price.bean.PriceEduPuzhigaoBean;
import com.zalreza.price.dao.PriceEduPuzhigaoService;
import com.zalreza.price.util.topbar.TopBar;
import com.zalreza.price.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceEduPuzhigaoFragment extends Fragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    protected static final int GUIUPDATEIDENTIFIER = 0;
    private ProgressDialog dialog;
    private String lb;
    private TopBar topBar;
    private ImageView view_back;
    private XListView view_list;
    private EditText view_keyword;
    /**
     * Rows from every page fetched so far. Written by doInBackground on a worker thread and read
     * in onPostExecute on the main thread.
     */
    private List<PriceEduPuzhigaoBean> gzgList;
    private EduPuzhigaoAdapter pzhAdapter;
    /**
     * Last text typed. It is the search key for later search pages and is passed to the adapter.
     */
    private CharSequence charSequence;
    /**
     * Set to true by the first keyword change, after which load-more pages through search results.
     * Nothing in this class sets it back to false.
     */
    private boolean flag;
    private int size;

    /**
     * Rows asked for per page, and also the divisor of the end-of-data test in both onPostExecute
     * methods.
     */
    private int pageSize = 10;
    /**
     * One-based number of the page last requested. It is raised before each load-more and lowered
     * again when that load fails.
     */
    private int pageIndex = 1;
    /**
     * School type sent as the first task parameter. An "lb" that matches neither case in onCreate
     * keeps this default.
     */
    private String gzlx = "普通高中";
    /**
     * 1 marks a first load, which sets the adapter on the list. 0 marks a load-more, which
     * installs the grown list's adapter and stops the indicators. Being static, the value is
     * shared by every instance.
     */
    private static int TASKID = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, or getString is called on null and throws. The
        // same value becomes the top bar title.
        lb = getActivity().getIntent().getExtras().getString("lb");
        if (lb != null && !lb.equals("") && lb.equals("公办普通高中")) {
            gzlx = "普通高中";
        } else if (lb != null && !lb.equals("") && lb.equals("职业高中")) {
            gzlx = "职业高中";
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_list, container, false);
        initViews(view);
        initTopBar(view, lb);
        // Refresh is off because onRefresh does nothing; paging is driven only by load-more at the
        // list bottom.
        view_list.setPullRefreshEnable(false);
        view_list.setPullLoadEnable(true);
        view_list.setXListViewListener(this);
        view_list.setOnItemClickListener(this);
        // TASKID is set to 1 before the first task so its onPostExecute treats the result as a
        // first load.
        TASKID = 1;
        priceTask task = new priceTask();
        task.execute(gzlx, pageIndex + "", pageSize + "");
        // onPostExecute is posted to this same main thread, so it runs after this method. On a
        // first creation pzhAdapter is still null here and the task installs the adapter later.
        view_list.setAdapter(pzhAdapter);
        // The watcher is added after the first load is started; from then on every keystroke
        // starts a search from page 1.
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

    class myOnclikListener implements android.view.View.OnClickListener {

        /**
         * Opens PriceEduListActivity with "name" set, then finishes the host activity so it does
         * not stay behind it.
         */
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("name", "教育收费");
            Intent intent = new Intent(getActivity(),
                    PriceEduListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void onRefresh() {
    }

    /**
     * Ends both the refresh and the load-more indicators and sets the refresh label to "刚刚".
     */
    private void onLoad() {
        view_list.stopRefresh();
        view_list.stopLoadMore();
        view_list.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // In search mode charSequence is never null here, because flag is only set in
        // onTextChanged, which also sets charSequence.
        if (flag != true) {
            TASKID = 0;
            priceTask task = new priceTask();
            // Pre-increment: after the first page (pageIndex 1), this asks for page 2.
            task.execute(gzlx, (++pageIndex) + "", pageSize + "");
            if (pzhAdapter != null) {
                // This runs at once on the current adapter, before the new page arrives; the grown
                // list reaches the screen only through onPostExecute.
                pzhAdapter.notifyDataSetChanged();
            }
        } else {
            TASKID = 0;
            searchTask task = new searchTask();
            task.execute(gzlx, charSequence.toString(), (++pageIndex) + "",
                    pageSize + "");
            if (pzhAdapter != null) {
                pzhAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Parameters are school type, page number and page size, all passed as strings.
     */
    class priceTask extends AsyncTask<String, Integer, List<PriceEduPuzhigaoBean>> {

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onCancelled(List<PriceEduPuzhigaoBean> result) {
            super.onCancelled(result);

        }

        @Override
        protected void onPostExecute(List<PriceEduPuzhigaoBean> result) {
            if (result != null) {
                pzhAdapter = new EduPuzhigaoAdapter(
                        PriceEduPuzhigaoFragment.this, result);
                view_list.setAdapter(pzhAdapter);
                // A load-more page also closes the list footer.
                if (TASKID == 0) {
                	onLoad();
                }
                // Example with pageSize 10: 20 rows gives 20 % 10 = 0, so load-more stays on; 25
                // rows gives 5, so it is switched off.
                size = gzgList.size();
                if (size % pageSize != 0) {
                    view_list.setPullLoadEnable(false);
                }
            } else {
                // Rolls back the failed page: a failed page 3 returns pageIndex to 2, so the next
                // load-more asks for page 3 again.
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

        @Override
        protected List<PriceEduPuzhigaoBean> doInBackground(String... params) {
            // Any exception in the call, parsing or appending returns null, which sends
            // onPostExecute down its failure branch. That includes a null page arriving after
            // earlier rows, since addAll(null) throws.
            List<PriceEduPuzhigaoBean> result = null;
            try {
                result = PriceEduPuzhigaoService.getAllByPage(params[0],
                        Integer.parseInt(params[1]), Integer.parseInt(params[2]));
                if (gzgList != null) {
                    // Appended to a copy: the list on screen changes only when onPostExecute installs it.
                    gzgList = new ArrayList<PriceEduPuzhigaoBean>(gzgList);
                    gzgList.addAll(result);
                } else {
                    gzgList = result;
                }
            } catch (Exception e) {
                System.out.println("网络不给力！");
                return null;
            }
            return gzgList;
        }

    }

    /**
     * Parameters are school type, keyword, page number and page size.
     */
    class searchTask extends AsyncTask<String, Integer, List<PriceEduPuzhigaoBean>> {

        @Override
        protected void onCancelled(List<PriceEduPuzhigaoBean> result) {
            super.onCancelled(result);

        }


        @Override
        protected void onPostExecute(List<PriceEduPuzhigaoBean> result) {
            // Same rollback as priceTask, so a retried load-more asks for the same search page
            // again.
            if (result == null) {
                pageIndex--;
                onLoad();
                Toast.makeText(getActivity(), "网络不给力,稍后再试试吧！", 5000).show();
                return;
            }
            // Without typed text the adapter is built without a key; otherwise the current text
            // goes with it.
            if (charSequence == null || charSequence == "") {
                pzhAdapter = new EduPuzhigaoAdapter(PriceEduPuzhigaoFragment.this, result);
            } else {
                pzhAdapter = new EduPuzhigaoAdapter(PriceEduPuzhigaoFragment.this, result, charSequence.toString());
            }

            view_list.setAdapter(pzhAdapter);
            // A search result also closes the list footer.
            if (TASKID != 0 || flag) {
            	onLoad();
            }
            // Same end-of-data test as priceTask, applied to the accumulated search rows.
            size = gzgList.size();
            if (size % pageSize != 0) {
                view_list.setPullLoadEnable(false);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<PriceEduPuzhigaoBean> doInBackground(String... params) {
            List<PriceEduPuzhigaoBean> quanlist = PriceEduPuzhigaoService.getPriceByKey(
                    params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
            // The first page of a search replaces gzgList. Later pages are appended to a copy of
            // it.
            if (params[2].equals("1")) {
                // A first page is returned even when null. That clears gzgList and takes the
                // failure branch in onPostExecute.
                gzgList = quanlist;
                return quanlist;
            } else if (quanlist != null) {
                if (gzgList != null) {
                    gzgList = new ArrayList<PriceEduPuzhigaoBean>(gzgList);
                    gzgList.addAll(quanlist);
                } else {
                    gzgList = quanlist;
                }
                return gzgList;
            }
            // A null later page is reported as a failure, leaving gzgList unchanged.
            return null;
        }

    }

    TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Each text change restarts paging at page 1 in search mode. Load-more is switched
            // back on because a short earlier page may have turned it off.
            pageIndex = 1;
            flag = true;
            view_list.setPullLoadEnable(true);
            searchTask task = new searchTask();
            task.execute(gzlx, s.toString(), pageIndex + "", pageSize + "");
            // Stored after execute; this is fine because onPostExecute and later load-mores run on
            // this main thread after this method returns.
            charSequence = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void afterTextChanged(Editable s) {
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
}
