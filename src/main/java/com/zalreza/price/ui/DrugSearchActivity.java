/*
 * Runs a drug price search on every change to the keyword field and shows the results in a plain
 * ListView. The query goes to PriceDrugService on a background thread, and the result replaces the
 * list's adapter.
 */
package com.zalreza.price.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.zalreza.price.R;
import com.zalreza.price.adapter.DrugAdapter;
import com.zalreza.price.bean.PriceDrugBean;
import com.zalreza.price.dao.PriceDrugService;

import java.util.List;

public class DrugSearchActivity extends Activity {
	private DrugAdapter drugAdapter;
	private List<PriceDrugBean> drugList;
	private ListView listView;
	private EditText view_keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drugs_list);
		view_keyword = (EditText) findViewById(R.id.keyword);
		listView = (ListView) findViewById(R.id.drugs_list);
		
		view_keyword.addTextChangedListener(watcher);
	}
	
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			searchTask st = new searchTask();
			// Always asks for page 1 with 10 items; there is no paging here, and each keystroke
			// starts a new task.
			st.execute(s.toString(), "1", "10");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	};
	
	class searchTask extends AsyncTask<String, Integer, List<PriceDrugBean>>{

		@Override
		protected List<PriceDrugBean> doInBackground(String... params) {
			drugList = PriceDrugService.getPriceByKey(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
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
			// Builds the adapter from the drugList field that doInBackground assigns, using the
			// application context rather than the activity.
			drugAdapter = new DrugAdapter(DrugSearchActivity.this.getApplicationContext(), drugList);
			listView.setAdapter(drugAdapter);
			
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
}
