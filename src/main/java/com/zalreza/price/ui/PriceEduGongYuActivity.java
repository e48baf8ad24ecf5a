/*
 * Hosts a four-tab bar whose tabs swap fragments inside R.id.realtabcontent instead of using
 * TabHost content views. Each tab change opens a transaction in mFt, hides every fragment created
 * so far, and lets one attach method add its fragment on first use or show it later, then commits.
 * The personal tab shows PriceEduGongYuFragment when selected at startup and MainListFragment when
 * the user comes back to it from another tab, as tracked by flag. The back key leaves for the
 * apartment list activity.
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

public class PriceEduGongYuActivity extends FragmentActivity {
	
	private TabHost mTabHost;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	private PriceEduGongYuFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Transaction of the current tab change; the attach methods add to it, so they work only
	 * between beginTransaction and commit in onTabChanged.
	 */
	private FragmentTransaction mFt;
	private MainListFragment mainListFragment;
	TabWidget tabWidget;
	/**
	 * True after the news, jubao or problem tab was shown; the next switch to personal then
	 * attaches MainListFragment and clears it.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();

		mTabHost.setup();

		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				mFt = mFm.beginTransaction();
				if (mFristFragment != null) {
					mFt.hide(mFristFragment);
				}
				if (mSecondFragment != null) {
					mFt.hide(mSecondFragment);
				}
				if (mThirdFragment != null) {
					mFt.hide(mThirdFragment);
				}
				if (mFourthFragment != null) {
					mFt.hide(mFourthFragment);
				}
				if (mainListFragment != null) {
					mFt.hide(mainListFragment);
				}
				// Both fragments of this tab are added with the tag "personal"; the one not chosen
				// stays hidden by the steps above.
				if (tabId.equalsIgnoreCase("personal")) {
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

		// Registered before the tabs are added and the current tab set, so the first selection
		// already attaches a fragment.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		
		initTab();
		
		mTabHost.setCurrentTab(0);
	}

	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Read as the second child of the tab host's first LinearLayout; it is only the parent for
		// inflating layout params, and attachToRoot is false, so nothing is added to it here.
		final TabWidget widget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
				.getChildAt(1);
		// Each indicator is a tab_indicator layout whose first child must be an ImageView; that
		// child gets a state selector drawable.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, widget, false);
		((ImageView) mTabIndicator_home.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_home_btu);
		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, widget, false);
		((ImageView) mTabIndicator_news.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_app_btu);
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, widget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, widget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_top_btu);
	}

	/**
	 * 首页
	 */
	private void attachTabHome() {
		// The fragment is kept in its field so that later tab changes can hide or show it instead
		// of adding a new one.
		if (mFristFragment == null) {
			mFristFragment = new PriceEduGongYuFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	
	private void attachTabMainList(){
		if(mainListFragment==null){
			mainListFragment = new MainListFragment();
			mFt.add(R.id.realtabcontent, mainListFragment, "personal");
		}else{
			mFt.show(mainListFragment);
		}
	}

	/**
	 * 资讯
	 */
	private void attachTabNews() {
		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment, "news");
		} else {
			mFt.show(mSecondFragment);
		}
	}

	/**
	 * 举报
	 */
	private void attachTabJubao() {
		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
		} else {
			mFt.show(mThirdFragment);
		}
	}

	/**
	 * 问题
	 */
	private void attachTabProblem() {

		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment, "problem");
		} else {
			mFt.show(mFourthFragment);
		}
	}
	
	private void initTab() {

		// Tab tags must match the ids tested in onTabChanged, compared ignoring case.
		TabHost.TabSpec tSpecIndicator1 = mTabHost.newTabSpec("personal");
		tSpecIndicator1.setIndicator(mTabIndicator_home);
		// TabHost needs content for each spec; DummyTabContent supplies it, while the visible
		// screen comes from the fragments the listener places.
		tSpecIndicator1.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecIndicator1);

		TabHost.TabSpec tSpecIndicator2 = mTabHost.newTabSpec("news");
		tSpecIndicator2.setIndicator(mTabIndicator_news);
		tSpecIndicator2.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecIndicator2);

		TabHost.TabSpec tSpecIndicator3 = mTabHost.newTabSpec("jubao");
		tSpecIndicator3.setIndicator(mTabIndicator_jubao);
		tSpecIndicator3.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecIndicator3);

		TabHost.TabSpec tSpecIndicator4 = mTabHost.newTabSpec("problem");
		tSpecIndicator4.setIndicator(mTabIndicator_problem);
		tSpecIndicator4.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecIndicator4);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local holds the key-handled result and hides the field of the same name.
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Reuses the incoming extras, with "lb" overwritten before reopening the apartment
			// list, which shows it as its title.
			Bundle bundle=getIntent().getExtras();
			Intent intent = new Intent(PriceEduGongYuActivity.this, PriceEduGongYuListActivity.class);
			bundle.putString("lb", "学生公寓");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
