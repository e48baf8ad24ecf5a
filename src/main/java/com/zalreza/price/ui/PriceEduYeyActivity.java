/*
 * Hosts four tabs whose TabHost content is only DummyTabContent, while the page actually seen is a
 * fragment placed in R.id.realtabcontent by the tab-change listener. Each change runs in one
 * transaction: it hides every fragment created so far, then shows or creates the one for the new
 * tab. The "personal" tab shows PriceEduYeyFragment at first, and after a visit to any other tab
 * it shows MainListFragment instead, tracked by flag. The back key returns to
 * PriceEduListActivity.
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

public class PriceEduYeyActivity extends FragmentActivity {

	private TabHost mTabHost;
	TabWidget tabWidget;
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Transaction of the tab change in progress. The attach methods add to it, so they may only
	 * run between beginTransaction and commit in onTabChanged.
	 */
	private FragmentTransaction mFt;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;

	private PriceEduYeyFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	/**
	 * True after a non-"personal" tab was shown. It makes the next "personal" selection show
	 * MainListFragment.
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
				// Hiding all existing fragments first means the attach call only has to show or
				// add one fragment.
				mFt = mFm.beginTransaction();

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

				// Trace: start on personal (flag false) shows PriceEduYeyFragment; news sets flag
				// to true; back to personal shows MainListFragment and clears flag.
				if (tabId.equalsIgnoreCase("personal")) {
					if (flag == true) {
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
				// One commit per change, so the hides and the show or add take effect together.
				mFt.commit();
			}
		};
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		// Makes "personal" the starting tab; its selection attaches the first fragment through the
		// listener registered above.
		mTabHost.setCurrentTab(0);
	}


    private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		TabWidget tempTabWidget;
		// Depends on activity_main's tab host having a LinearLayout as its first child with the
		// TabWidget at index 1, or the casts throw. The widget is used only as the parent for
		// layout params, since the inflated indicators are not attached to it.
		tempTabWidget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
				.getChildAt(1);

		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tempTabWidget, false);
		((ImageView) mTabIndicator_home.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_home_btu);

		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tempTabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_app_btu);

		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tempTabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_game_btu);

		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tempTabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_top_btu);

	}

	/**
	 * Each attach method creates and adds its fragment on first use, then only shows it again,
	 * since onTabChanged has just hidden it.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceEduYeyFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			// Added under the same "personal" tag as PriceEduYeyFragment, so both can be present
			// under that tag at once.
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

		// 构建一个TabSpec 设置tag 标签 和样式
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		tSpecHome.setContent(new DummyTabContent(
				getBaseContext()));
		mTabHost.addTab(tSpecHome);

		TabHost.TabSpec tSpecApp = mTabHost.newTabSpec("news");
		tSpecApp.setIndicator(mTabIndicator_news);
		tSpecApp.setContent(new DummyTabContent(
				getBaseContext()));
		mTabHost.addTab(tSpecApp);

		TabHost.TabSpec tSpecGame = mTabHost.newTabSpec("jubao");
		tSpecGame.setIndicator(mTabIndicator_jubao);
		tSpecGame.setContent(new DummyTabContent(
				getBaseContext()));
		mTabHost.addTab(tSpecGame);

		TabHost.TabSpec tSpecProblem = mTabHost.newTabSpec("problem");
		tSpecProblem.setIndicator(mTabIndicator_problem);
		tSpecProblem.setContent(new DummyTabContent(
				getBaseContext()));
		mTabHost.addTab(tSpecProblem);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// As in PriceEduSanbenActivtiy, the launching intent must carry extras, or bundle is
			// null and putString throws.
			Bundle bundle = getIntent().getExtras();
			Intent intent = new Intent(PriceEduYeyActivity.this,
					PriceEduListActivity.class);
			bundle.putString("name", "教育收费");
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
