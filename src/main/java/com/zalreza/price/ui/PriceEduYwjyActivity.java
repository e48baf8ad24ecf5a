/*
 * Hosts four tabs in a TabHost whose tab contents are DummyTabContent placeholders, while the
 * visible screens are fragments kept in R.id.realtabcontent. On each tab change one transaction
 * hides every fragment made so far, then adds the selected tab's fragment on first use or shows
 * the existing one, and commits. The "personal" tab shows PriceEduYwjyFragment at first and
 * MainListFragment whenever it is reselected after another tab. The back key opens
 * MainPriceListActivity and finishes this activity.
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

public class PriceEduYwjyActivity extends FragmentActivity {

	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Holds only the transaction begun by the current tab change; the attachTab methods add to it,
	 * so they must run inside the listener between beginTransaction and commit.
	 */
	private FragmentTransaction mFt;
	TabWidget tabWidget;
	// TabWidget
	private TabHost mTabHost;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	// Fragment
	private PriceEduYwjyFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	/**
	 * Set after any non-personal tab is shown; the next switch to "personal" then shows
	 * mainListFragment instead of mFristFragment and clears it.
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
				// Hiding all existing fragments first leaves only the selected one visible after
				// commit.
				mFt = mFm.beginTransaction();
				// hide Fragment Home
				if (mFristFragment != null) {
					mFt.hide(mFristFragment);
				}
				// hide Fragment SecondFragment
				if (mSecondFragment != null) {
					mFt.hide(mSecondFragment);
				}

				// hide Fragment ThirdFragment
				if (mThirdFragment != null) {
					mFt.hide(mThirdFragment);
				}

				// hide Fragment FourthFragment
				if (mFourthFragment != null) {
					mFt.hide(mFourthFragment);
				}
				// hide mainListFragment
				if (mainListFragment != null) {
					mFt.hide(mainListFragment);
				}
				// Example: personal, then news, then personal shows PriceEduYwjyFragment, sets
				// flag, then shows MainListFragment and clears flag again.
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

		// Registered before any tab is added or selected, so the first selection of "personal"
		// already adds the home fragment.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		// init Tab
		initTab();

		mTabHost.setCurrentTab(0);

	}

	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		// Shadows the field; the indicators are inflated against the second child of the host's
		// first child, so the layout must put a LinearLayout there with the TabWidget at index 1,
		// or the casts fail.
		TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0)).getChildAt(1);
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_home.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_home_btu);

		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_app_btu);
		
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_top_btu);

	}

	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceEduYwjyFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			// Uses the same "personal" tag as mFristFragment, since both fill that tab; the two
			// are told apart by field, not by tag.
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
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// TabHost needs content for each spec; the screen the user sees is the fragment the
		// listener shows in R.id.realtabcontent.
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
		// Back leaves for MainPriceListActivity and finishes this activity, whatever tab is
		// showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PriceEduYwjyActivity.this,
					MainPriceListActivity.class);
			startActivity(intent);
			PriceEduYwjyActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
