/*
 * Hosts four tab pages in a TabHost whose own tab bodies are placeholders, while the real pages
 * are fragments shown in one shared container. Each tab change runs one fragment transaction that
 * hides every fragment made so far, then adds the chosen page on first use or shows it again, so a
 * page keeps its state while another is visible. The back key leaves for the rescue price screen
 * and passes on the extras this activity was started with.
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

public class PriceTrafficLzsjDetailActivity extends FragmentActivity {

	private TabHost mTabHost;
	private FragmentManager mFm;
	private FragmentTransaction mFt;
	/**
	 * Each page fragment stays null until its tab is first chosen; the change listener hides only
	 * the ones that exist.
	 */
	private PriceTrafficLzsjFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	/**
	 * Custom tab indicators, built in findTabView and attached to their tabs in initTab.
	 */
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;

	public PriceTrafficLzsjDetailActivity() {
		// The manager is kept in a field and used for every tab-change transaction.
		mFm = getSupportFragmentManager();
	}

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
				// mFt is shared with the attach methods, which add their steps to this same
				// transaction before the commit below.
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
				// Tab ids must match the tags given to newTabSpec in initTab; an unmatched id
				// leaves every page hidden.
				if (tabId.equalsIgnoreCase("personal")) {
					attachTabHome();
				} else if (tabId.equalsIgnoreCase("news")) {
					attachTabNews();
				} else if (tabId.equalsIgnoreCase("jubao")) {
					attachTabJubao();
				} else if (tabId.equalsIgnoreCase("problem")) {
					attachTabProblem();
				}

				mFt.commit();
			}
		};

		// The listener is set before the tabs are added so that the first tab's selection also
		// goes through it and creates the home page.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		mTabHost.setCurrentTab(0);
	}

	TabWidget tabWidget;

	private void findTabView() {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// The indicator parent is taken as the second child of the TabHost's first child, so
		// activity_main must keep that nesting.
		LinearLayout layout = (LinearLayout) mTabHost.getChildAt(0);

		TabWidget tabWidget = (TabWidget) layout.getChildAt(1);

		// Inflated against the tab widget only for layout parameters and not attached;
		// setIndicator places it later. Child 0 of tab_indicator must be an ImageView, since each
		// indicator gets its own drawable there.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);

		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);

		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_top_btu);
	}

	/**
	 * Creates the fragment once per activity and adds it under its tab id; later selections only
	 * show it again, keeping its views and loaded data. The next three methods follow the same
	 * pattern.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceTrafficLzsjFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	private void attachTabNews() {
		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment, "news");
		} else {
			mFt.show(mSecondFragment);
		}
	}

	private void attachTabJubao() {
		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
		} else {
			mFt.show(mThirdFragment);
		}
	}

	private void attachTabProblem() {
		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment, "problem");
		} else {
			mFt.show(mFourthFragment);
		}
	}

	private void initTab() {

		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// The TabHost content is a placeholder; what the user sees is the fragment in
		// R.id.realtabcontent.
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
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reuses the incoming extras and overwrites "way" with the rescue screen's fixed
			// title, then finishes so going back does not return here.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("way", "高速公路救援服务收费");
			Intent i = new Intent(PriceTrafficLzsjDetailActivity.this, PriceRescueActivity.class);
			i.putExtras(bundle);
			startActivity(i);
			this.finish();
		} else {
			// Keys other than back get the default handling and its return value.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
