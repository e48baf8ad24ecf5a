/*
 * Hosts a bottom tab bar of four tabs whose content is fragments stacked in one container.
 * Selecting a tab hides every fragment created so far and then adds or shows the chosen one, all
 * in one transaction. Fragments are created only on first use and are kept when hidden, so each
 * keeps its state between tab changes. The "personal" tab shows PriceTrafficListFragment at first
 * and MainListFragment after the user has visited another tab. The back key always returns to
 * MainPriceListActivity.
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

public class PriceTrafficListActivity extends FragmentActivity {
	TabWidget tabWidget;
	private FragmentManager mFm = getSupportFragmentManager();
	private FragmentTransaction mFt;
	private PriceTrafficListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	private TabHost mTabHost;
	/**
	 * True after a non-home tab was selected; onTabChanged reads it to pick which fragment the
	 * "personal" tab shows.
	 */
	private boolean flag=false;
    private String name;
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
				// mFt is a field shared with the attach methods, so those must only run between
				// this beginTransaction and the commit below.
				mFt = mFm.beginTransaction();

				// Hiding every fragment that exists, and not only the last one shown, leaves just
				// the selected fragment visible.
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

				if (tabId.equalsIgnoreCase("personal")) {
					// flag is true only after leaving the home tab. Coming back to "personal" then
					// attaches MainListFragment instead, which shares the "personal" tag and
					// container with the home fragment.
					if (flag) {
						attachTabMainList();
					} else {
						attachTabHome();
					}
					flag=false;
				} else if (tabId.equalsIgnoreCase("news")) {
					attachTabNews();
					flag=true;
				} else if (tabId.equalsIgnoreCase("jubao")) {
					attachTabJubao();
					flag=true;
				} else if (tabId.equalsIgnoreCase("problem")) {
					attachTabProblem();
					flag=true;
				}
				mFt.commit();
			}
		};
		// The listener is set before the tabs are added, so selecting the first tab already goes
		// through it and adds the home fragment.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		mTabHost.setCurrentTab(0);
	}


	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The widget is reached as the second child of the TabHost's first LinearLayout child, so
		// activity_main must keep that nesting. Indicators are inflated against it for layout
		// parameters but are not attached to it.
		TabWidget tab = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
		        .getChildAt(1);

		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tab, false);
		// tab_indicator must have an ImageView as its first child; each tab differs only by its
		// selector drawable.
		ImageView img_home = (ImageView) mTabIndicator_home.getChildAt(0);
		img_home.setImageResource(R.drawable.selector_menu_home_btu);

		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tab, false);
		ImageView img_news = (ImageView) mTabIndicator_news.getChildAt(0);
		img_news.setImageResource(R.drawable.selector_menu_app_btu);

		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tab, false);
		ImageView img_jubao = (ImageView) mTabIndicator_jubao.getChildAt(0);
		img_jubao.setImageResource(R.drawable.selector_menu_game_btu);
		
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tab, false);
		ImageView img_problem = (ImageView) mTabIndicator_problem.getChildAt(0);
		img_problem.setImageResource(R.drawable.selector_menu_top_btu);
	}

	/**
	 * The first call adds the fragment; later calls only show it, because it was hidden and not
	 * removed.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceTrafficListFragment();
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
	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			mFt.add(R.id.realtabcontent, mainListFragment, "personal");
		} else {
			mFt.show(mainListFragment);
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
		// Each tab gets placeholder content; the visible content lives in R.id.realtabcontent,
		// which the listener fills.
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
		// Back never leaves to the previous screen; it opens MainPriceListActivity and finishes
		// this one.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent;
			Bundle bundle=this.getIntent().getExtras();
			name = bundle.getString("name");
			intent = new Intent(PriceTrafficListActivity.this,MainPriceListActivity.class);
			// The incoming extras are passed on, so the menu screen gets back the "name" it was
			// started with.
			intent.putExtras(bundle);	
			startActivity(intent);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode,  event); 
		}
	}
}
