/*
 * Builds a four-tab screen whose tabs have no content of their own, since each uses
 * DummyTabContent, and swaps fragments into R.id.realtabcontent instead. findTabView inflates the
 * four indicator views, and initTab registers them under the tags "personal", "news", "jubao" and
 * "problem". From then on the change listener drives the screen. On each change one transaction
 * hides every fragment created so far, then adds or shows the fragment for the chosen tag, so
 * fragments are created on first use and kept afterwards. Back opens PriceEduBenkeListActivity and
 * closes this screen.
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

/**
 * Fragment TAB栏
 * 
 */
public class PriceEduBenKe2Activity extends FragmentActivity {

	private FragmentManager mFm = getSupportFragmentManager();
	private TabHost mTabHost;
	/**
	 * Transaction for the tab change in progress. onTabChanged begins it, the attach methods fill
	 * it, and onTabChanged commits it, so those methods must only run between that
	 * beginTransaction and commit.
	 */
	private FragmentTransaction mFt;
	TabWidget tabWidget;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	private RelativeLayout mTabIndicator_news;
	private PriceEduBenKe2Fragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	/**
	 * True when the last tab shown was news, jubao or problem. While it is true, the next
	 * selection of "personal" shows MainListFragment instead of PriceEduBenKe2Fragment.
	 */
	private boolean flag = false;

	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		mTabHost.setup();
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Every fragment is hidden before one is attached, so only the chosen one stays
				// visible; fields that are still null were never added and are skipped.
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
				// Example: at start flag is false, so "personal" shows PriceEduBenKe2Fragment;
				// tapping "news" sets flag; tapping "personal" again shows MainListFragment and
				// clears flag.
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

		mTabHost.setOnTabChangedListener(tabChangeListener);

		initTab();
		// Selects index 0, which is the "personal" tab because initTab adds it first.
		mTabHost.setCurrentTab(0);
	}

	/**
	 * Must run before initTab, which uses the indicator views made here. The local TabWidget,
	 * taken from the TabHost's first child layout, only serves as the parent passed to inflate, so
	 * each indicator gets layout params for that parent without being attached; addTab attaches it
	 * later.
	 */
	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// 得到分割的组布局
		LinearLayout tab = (LinearLayout) mTabHost.getChildAt(0);
		// 得到选项卡控件
		TabWidget tabWidget = (TabWidget) tab.getChildAt(1);

		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		// Child 0 of the tab_indicator layout is cast to ImageView and given the tab's selector
		// drawable; the same iv variable is reused for each indicator.
		ImageView iv = (ImageView)mTabIndicator_home.getChildAt(0);
		iv.setImageResource(R.drawable.selector_menu_home_btu);

		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		iv = (ImageView)mTabIndicator_news.getChildAt(0);
		iv.setImageResource(R.drawable.selector_menu_app_btu);

		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		iv = (ImageView) mTabIndicator_jubao.getChildAt(0);
		iv.setImageResource(R.drawable.selector_menu_game_btu);

		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget, false);
		iv = (ImageView)mTabIndicator_problem.getChildAt(0);
		iv.setImageResource(R.drawable.selector_menu_top_btu);
	}


	/**
	 * On first selection the fragment is created and added under the tag "personal"; after that
	 * the kept instance is shown. Like the other attach methods, it writes into mFt and leaves the
	 * commit to onTabChanged.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceEduBenKe2Fragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	/**
	 * Uses the same tag "personal" as the home fragment, because both appear under the first tab.
	 */
	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			mFt.add(R.id.realtabcontent, mainListFragment, "personal");
		} else {
			mFt.show(mainListFragment);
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

	/**
	 * These tags must match the strings compared in onTabChanged, and the order of the addTab
	 * calls sets each tab's index.
	 */
	private void initTab() {
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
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
				
		// Back reopens the school list with this screen's extras and "lb" overwritten, then
		// finishes. Returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = getIntent().getExtras();
	        Intent intent=new Intent(PriceEduBenKe2Activity.this,PriceEduBenkeListActivity.class);
	        bundle.putString("lb", "本科院校");
			intent.putExtras(bundle);
			startActivity(intent);
			PriceEduBenKe2Activity.this.finish();
	    		return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
