/*
 * Hosts four bottom tabs whose content is fragments placed into one container,
 * R.id.realtabcontent, while each TabHost tab holds only a DummyTabContent. Each tab change opens
 * one transaction that hides every fragment created so far, then shows or lazily adds the chosen
 * tab's fragment, and commits. The "personal" tab switches between two fragments through flag: the
 * first visit adds PriceRescueListFragment, and later visits show MainListFragment. The back key
 * goes to the traffic list screen and finishes this activity.
 */
package com.zalreza.price.ui;

import android.annotation.SuppressLint;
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

public class PriceRescueActivity extends FragmentActivity {

	private TabHost mTabHost;
	private RelativeLayout mTabIndicator_home, mTabIndicator_news,
			mTabIndicator_jubao, mTabIndicator_problem;
	private PriceRescueListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	/**
	 * A single manager is shared by every transaction that the tab listener opens.
	 */
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Holds the transaction opened in onTabChanged; the attach methods add to it, so they are
	 * valid only during that call, before commit.
	 */
	private FragmentTransaction mFt;
	/**
	 * Starts false so the first "personal" selection adds PriceRescueListFragment; every other tab
	 * sets it true.
	 */
	private boolean flag = false;
	TabWidget tabWidget;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);

		setContentView(R.layout.activity_main);

		findTabView();

		mTabHost.setup(); // 初始化TabHost容器

		// 每次点击Tab都要切换Fragment，总是被执行，Fragment不能重复被添加
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Hiding every existing fragment first leaves only the one chosen below visible in
				// the shared container.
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
				// 根据点击的Tab查找或创建其Fragment
				if (tabId.equalsIgnoreCase("personal")) {
					// From another tab flag is always true, so each return to "personal" reaches
					// the else branch and shows MainListFragment.
					if (!flag) {
						flag = true;
						attachTabHome();
					} else {
						attachTabHome1();
						flag = false;
					}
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
				// Every branch above only queues changes; nothing appears until this commit.
				mFt.commit();
			}
		};
		// 给每个Tab按钮设置标签、图标，和内容
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();

		mTabHost.setCurrentTab(0); // 设置初始显示哪个Tab，下标从0开始
	}

	private void findTabView() {
		// The layout must use the framework ids tabhost and tabs for TabHost.setup() to find its
		// parts.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// 每设置一个Tab按钮的icon和文字，都是作为TabWidget的一个子View，该布局下标从0开始
		// 从TabHost容器中得到TabWidget容器
		TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost
				.getChildAt(0)).getChildAt(1);
		// Home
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

	// 获取Fragment
	@SuppressLint("CommitTransaction")
	private void attachTabHome() {
		// Created and added once; later visits only show it, since a fragment must not be added
		// twice.
		if (mFristFragment == null) {
			mFristFragment = new PriceRescueListFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	private void attachTabHome1() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			mFt.add(R.id.realtabcontent, mainListFragment, "personal");
		} else {
			mFt.show(mainListFragment);
		}
	}

	// 获取Fragment
	@SuppressLint("CommitTransaction")
	private void attachTabNews() {
		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment, "news");
		} else {
			mFt.show(mSecondFragment);
		}
	}

	// 获取Fragment
	@SuppressLint("CommitTransaction")
	private void attachTabJubao() {
		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
		} else {
			mFt.show(mThirdFragment);
		}
	}

	// 获取Fragment
	@SuppressLint("CommitTransaction")
	private void attachTabProblem() {
		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment, "problem");
		} else {
			mFt.show(mFourthFragment);
		}
	}

	/**
	 * The tab ids given here are the strings onTabChanged compares, ignoring case.
	 */
	private void initTab() {
		// 首页
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// 设置tab内容，因为有fragment，所以这里要建一个DummyTabContent类，里面有Content信息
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

	/**
	 * 按返回键时跳转到交通运输列表页面
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  
			 if (keyCode == KeyEvent.KEYCODE_BACK) {
				 // This activity's own extras are reused with "name" overwritten, so other extras
				 // it received, such as "way", are passed along; the intent must have extras.
				 Bundle bundle = this.getIntent().getExtras();
					bundle.putString("name", "交通运输");
					Intent intent = new Intent(PriceRescueActivity.this,PriceTrafficListActivity.class); 
					intent.putExtras(bundle);
					PriceRescueActivity.this.startActivity(intent);
					PriceRescueActivity.this.finish();
					  // Returning true consumes the key, so the default back handling does not
					  // also run.
					  return true;
	  }
			 return super.onKeyDown(keyCode, event);

}
}
