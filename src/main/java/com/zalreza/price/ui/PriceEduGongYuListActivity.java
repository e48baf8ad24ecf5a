/*
 * Hosts four bottom tabs in a TabHost and shows one fragment per tab in R.id.realtabcontent. On
 * each tab change the listener opens one transaction and hides every fragment made so far. An
 * attach method then adds the tab's fragment on first use or shows the existing one, and the
 * transaction is committed. The first tab shows PriceEduGongYuListFragment at start but
 * MainListFragment whenever it is reselected after another tab, as tracked by flag. Back opens
 * PriceEduListActivity instead of closing normally.
 */
package com.zalreza.price.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zalreza.price.R;
import com.zalreza.price.util.DummyTabContent;

public class PriceEduGongYuListActivity extends FragmentActivity {
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Transaction for the current tab change; the attach methods add to it, so they may run only
	 * between beginTransaction and commit in the listener.
	 */
	private FragmentTransaction mFt;
	private PriceEduGongYuListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	private TabHost mTabHost;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;

	TabWidget tabWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		// 初始化TabHost
		mTabHost.setup();
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				mFt = mFm.beginTransaction();

				// 隐藏所有的Fragment，防止重叠现象
				if (mFristFragment != null)
					mFt.hide(mFristFragment);

				if (mSecondFragment != null)
					mFt.hide(mSecondFragment);

				if (mThirdFragment != null)
					mFt.hide(mThirdFragment);

				if (mFourthFragment != null)
					mFt.hide(mFourthFragment);
				
				if (mainListFragment != null)
					mFt.hide(mainListFragment);

				//根据tabId来决定连接那一个fragment
				if (tabId.equalsIgnoreCase("personal")) {
					// Trace: starting on personal with flag false shows
					// PriceEduGongYuListFragment; news sets flag true; returning to personal shows
					// MainListFragment and clears flag, and the same happens after any later visit
					// to another tab.
					if (flag) {
						attachTabMainList();
					} else {
						attachTabHome();
					}
					flag = false;
				} else if (tabId.equalsIgnoreCase("news")) {
					attachTabNews();
					flag = true;
				} else if (tabId.equalsIgnoreCase("jubao")) {
					attachTabJubao();
					flag = true;
				} else if (tabId.equalsIgnoreCase("problem")) {
					attachTabProblem();
					flag = true;
				}

				mFt.commit();

			}

		};
		mTabHost.setOnTabChangedListener(tabChangeListener);
		// 初始化tab
		initTab();
		// 设置默认选项卡
		mTabHost.setCurrentTab(0);

	}

	// 绑定组件
	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// Reached by position inside the TabHost and used only as the parent for layout params,
		// since each indicator is inflated with attachToRoot false.
		TabWidget mTabWidget = (TabWidget) ((LinearLayout) mTabHost
				.getChildAt(0)).getChildAt(1);
		// Each indicator is a tab_indicator layout whose first child is an ImageView, given a
		// different selector drawable for each tab.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, mTabWidget, false);
		((ImageView) mTabIndicator_home.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_home_btu);
		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, mTabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_app_btu);
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, mTabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, mTabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_top_btu);
	}

	/**
	 * True after the news, jubao or problem tab was shown; read and cleared when the personal tab
	 * is selected.
	 */
	private boolean flag = false;

	// 连接PriceEduGongYuListFragment
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceEduGongYuListFragment();
			// This fragment and MainListFragment are both added under the tag "personal", so the
			// fields, not the tag, tell them apart.
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	
	// 连接MainListFragment
		private void attachTabMainList() {
			if (mainListFragment == null) {
				mainListFragment = new MainListFragment();
				mFt.add(R.id.realtabcontent, mainListFragment, "personal");
			} else {
				mFt.show(mainListFragment);
			}
		}

	// 连接NewsFragment
	private void attachTabNews() {

		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment, "news");
		} else {
			mFt.show(mSecondFragment);
		}

	}

	// 连接ReportFragment
	private void attachTabJubao() {

		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
		} else {
			mFt.show(mThirdFragment);
		}

	}

	// 连接ProblemFragment
	private void attachTabProblem() {

		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment, "problem");
		} else {
			mFt.show(mFourthFragment);
		}

	}
	private void initTab() {

		// These ids are the strings the change listener compares with equalsIgnoreCase, so
		// renaming one means changing it there too.
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// Placeholder content; the page the user sees is the fragment the change listener places
		// in realtabcontent.
		tSpecHome.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecHome);

		TabHost.TabSpec tSpecApp = mTabHost.newTabSpec("news");
		tSpecApp.setIndicator(mTabIndicator_news);
		tSpecApp.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecApp);

		TabHost.TabSpec tSpecGame = mTabHost.newTabSpec("jubao");
		tSpecGame.setIndicator(mTabIndicator_jubao);
		tSpecGame.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecGame);

		TabHost.TabSpec tSpecProblem = mTabHost.newTabSpec("problem");
		tSpecProblem.setIndicator(mTabIndicator_problem);
		tSpecProblem.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecProblem);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		// Back reuses this activity's incoming extras, adds a name entry, opens
		// PriceEduListActivity and finishes, returning true so the default back handling is
		// skipped.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Bundle bundle = getIntent().getExtras();
			Intent intent = new Intent(this,PriceEduListActivity.class);
			bundle.putString("name", "教育收费");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
