/*
 * Shows the news items for one document. It reads docid and lx from the starting intent and titles
 * the top bar with lx. It then loads the list by docid on a background task and binds it to the
 * list view when the task finishes. Tapping the top bar's left button closes the screen.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalreza.price.R;
import com.zalreza.price.adapter.NewsDetailAdapter;
import com.zalreza.price.bean.NewsBean;
import com.zalreza.price.dao.NewsService;
import com.zalreza.price.util.topbar.TopBar;

import java.util.List;

public class NewsDetailActivity extends Activity implements View.OnClickListener{

	private TopBar topBar ;
	private ListView listview ;
	private List<NewsBean> newsList ;
	private NewsDetailAdapter newsAdapter;
	private String docid ;
	private String lx;
	private ImageView imgeback;
	private View view ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_list);
		
		listview = (ListView) findViewById(R.id.news_list);
		
		Bundle bundle = getIntent().getExtras();
		// The extras must be present and docid must hold a decimal integer, because doInBackground
		// parses it; a missing bundle or a bad number throws.
		docid = bundle.getString("docid");
		lx = bundle.getString("lx");
		initTopBar(lx);
		
		priceTask task = new priceTask();
		task.execute(docid);
	}
	
	public void initTopBar(String lx){
		topBar = (TopBar) findViewById(R.id.news_topbar);
		topBar.setLeftButtonBackground(R.drawable.title_back);
		topBar.setTextViewText(lx);
		topBar.setLeftButtonOnclickLister(this);
		topBar.showRightButton(false);
	}

	
	class priceTask extends AsyncTask<String, Integer, List<NewsBean>>{

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			
			// Runs off the main thread; the result is also kept in newsList.
			newsList = NewsService.getNewsByDocId(Integer.parseInt(params[0]));
			return newsList;
		}

		@Override
		protected void onCancelled(){
			super.onCancelled();
		}
		
		@Override
		protected void onCancelled(List<NewsBean> result) {
			super.onCancelled(result);
		}
		
		@Override
		protected void onPostExecute(List<NewsBean> result) {
			// The check reads newsList, which doInBackground set to the same list as result, so a
			// null load leaves the list view without an adapter.
			if (newsList != null) {
				newsAdapter = new NewsDetailAdapter(getApplicationContext(),result);
				listview.setAdapter(newsAdapter);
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

	@Override
	public void onClick(View v) {
		 // Only the top bar's left button is registered with this listener, so any click here acts
		 // as back.
		 finish();
	}
}
