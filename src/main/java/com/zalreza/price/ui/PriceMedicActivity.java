/*
 * Hosts four fragment-backed tabs and on the back key returns to MainPriceListActivity; the
 * personal tab has two possible pages. The listener hides every created fragment, including
 * MainListFragment, then adds or shows the chosen one in R.id.realtabcontent and commits. The flag
 * field, written by the listener, picks PriceMedicFragment or MainListFragment for the personal
 * tab, so the choice depends on which tab was handled last.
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

public class PriceMedicActivity extends FragmentActivity {

	private PriceMedicFragment mFristFragment;

	private NewsFragment mSecondFragment;

	private ReportFragment mThirdFragment;

	private ProblemFragment mFourthFragment;
	
	/**
	 * Second page of the personal tab, created only once the user returns to that tab from another
	 * one.
	 */
	private MainListFragment mainListFragment;

	private FragmentManager mFm;

	/**
	 * Begun by the listener on each change and filled by the attach methods before the listener
	 * commits it.
	 */
	private FragmentTransaction mFt;

	private TabHost mTabHost;

	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	
	/**
	 * True exactly when the last tab the listener handled was news, jubao or problem; it is
	 * cleared whenever personal is handled.
	 */
	private boolean flag = false;

	TabWidget tabWidget;

	public PriceMedicActivity() {
		mFm = getSupportFragmentManager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);

		setContentView(R.layout.activity_main);
		
		findTabView();

		// setup is needed before addTab on a TabHost taken from the layout.
		mTabHost.setup();

		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {
				// One transaction per change, shared through mFt with the attach methods.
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
				// Either personal-tab page may exist, so both are hidden before one is chosen.
				if (mainListFragment != null) {
					mFt.hide(mainListFragment);
				}
				
				// Example: personal, then news (flag true), then personal again shows
				// MainListFragment in place of PriceMedicFragment. On the first launch flag is false, so
				// only PriceMedicFragment appears.
				if (tabId.equalsIgnoreCase("personal")) {
					if (flag) {
						attachTabMainList();
					} else {
						attachTabHome();
					}
					
					// Cleared after either branch, so flag is false while personal is the current
					// tab.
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
				// An id outside the four branches leaves flag unchanged and commits a transaction
				// that only hides.
				mFt.commit();
			}
		};
		mTabHost.setOnTabChangedListener(tabChangeListener);

		initTab();

		mTabHost.setCurrentTab(0);
	}
	
	

	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The layout must put a LinearLayout first in the TabHost with the TabWidget as its second
		// child; this local shadows the field and is used only as inflate parent, with
		// attachToRoot false.
		TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
				.getChildAt(1);
		
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);
		
		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);
		
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);
		
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_top_btu);
	}

	private void attachTabHome() {
		// Created on first selection, then shown again as the same instance.
		if (mFristFragment == null) {
			mFristFragment = new PriceMedicFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			// Uses the same tag personal as PriceMedicFragment, so both fragments can sit in the
			// container under one tag.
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

	private void initTab() {
		// Tab 0 is personal, so the activity's first selection reaches attachTabHome while flag is
		// still false.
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens MainPriceListActivity and finishes this activity; returning true keeps
			// the default back action from also running, while other keys go to the superclass.
			Intent intent = new Intent(PriceMedicActivity.this,MainPriceListActivity.class);//跳转界面
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
