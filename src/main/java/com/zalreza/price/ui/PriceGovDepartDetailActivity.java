/*
 * Hosts four tabs tagged personal, news, jubao and problem. Each tab indicator is inflated from
 * one layout and differs only by its icon, while the visible content is a set of fragments in
 * R.id.realtabcontent. Each tab change opens one transaction that hides every fragment created so
 * far, adds the selected fragment on first use or shows it afterwards, and commits. The home tab
 * shows PriceGovDepartFragment only on its first attach; returning to home from any other tab
 * shows MainListFragment in its place. The back key always leaves for PriceGovDepartmentActivity.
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
 * 点击政务部门后主要的操作主页面
 */
public class PriceGovDepartDetailActivity extends FragmentActivity {
	private TabHost mTabHost;

	private RelativeLayout mTabIndicator_home;

	private RelativeLayout mTabIndicator_news;

	private RelativeLayout mTabIndicator_jubao;

	private RelativeLayout mTabIndicator_problem;

	/**
	 * Taken when the activity object is built; every tab transaction starts from it.
	 */
	private FragmentManager mFm = getSupportFragmentManager();
	// Fragment页面
	private PriceGovDepartFragment mFristFragment;

	private NewsFragment mSecondFragment;

	private ReportFragment mThirdFragment;

	private ProblemFragment mFourthFragment;

	private MainListFragment mainListFragment;

	/**
	 * Transaction for the tab change in progress. A new one is begun for each change, because a
	 * committed transaction cannot be reused.
	 */
	private FragmentTransaction mFt;
	//判断切换到其他页面时主页面是否返回到listview
	private boolean flag= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		mTabHost.setup();
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {
				// 重置ft
				mFt = mFm.beginTransaction();

				// 先全部隐藏
				if (mFristFragment != null)
					mFt.hide(mFristFragment);
				// Hiding every fragment first leaves only the one added or shown below visible,
				// including the two that share the personal tag.
				if (mSecondFragment != null)
					mFt.hide(mSecondFragment);
				if (mThirdFragment != null)
					mFt.hide(mThirdFragment);
				if (mFourthFragment != null)
					mFt.hide(mFourthFragment);
				if (mainListFragment != null)
					mFt.hide(mainListFragment);

				// Coming back to the home tab from any other tab shows mainListFragment instead,
				// which shares the home container and tag.
				if (tabId.equalsIgnoreCase("personal")) {
					// flag is true whenever personal is reached from another tab, since each of
					// the other branches sets it. Only the first attach, before any tab has been
					// left, sees false. For example, personal then news then personal shows
					// MainListFragment, and jubao then personal shows it again.
					if (flag) {
						attachTabMainList();
					} else {
						attachTabHome();
					}
					flag= false;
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
		// Registered before initTab because adding the first tab makes it current and runs this
		// listener, which attaches the home fragment. setCurrentTab(0) below then finds tab 0
		// already current.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		// 初始化
		initTab();
		// 设置当前tab
		mTabHost.setCurrentTab(0);
	}

	TabWidget tabWidget;

	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		// The field holds the standard tabs view. The local tabWidget below, taken as the second
		// child of the host's first child, serves only as the parent passed to inflate.
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost
				.getChildAt(0)).getChildAt(1);
		// Inflated with attachToRoot false, so the indicator is not added here; addTab in initTab
		// places it. Child 0 of each indicator is cast to ImageView to set its icon.
		mTabIndicator_home = (RelativeLayout) LayoutInflater
				.from(PriceGovDepartDetailActivity.this).inflate(
						R.layout.tab_indicator, tabWidget, false);
		ImageView imageView_home = (ImageView) (mTabIndicator_home
				.getChildAt(0));
		imageView_home.setImageResource(R.drawable.selector_menu_home_btu);
		mTabIndicator_news = (RelativeLayout) LayoutInflater
				.from(PriceGovDepartDetailActivity.this).inflate(
						R.layout.tab_indicator, tabWidget, false);
		ImageView imageView_news = (ImageView) (mTabIndicator_news.getChildAt(0));
		imageView_news.setImageResource(R.drawable.selector_menu_app_btu);
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater
				.from(PriceGovDepartDetailActivity.this).inflate(
						R.layout.tab_indicator, tabWidget, false);
		ImageView imageView_jubao = (ImageView) (mTabIndicator_jubao
				.getChildAt(0));
		imageView_jubao.setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater
				.from(PriceGovDepartDetailActivity.this).inflate(
						R.layout.tab_indicator, tabWidget, false);
		ImageView imageView_problem = (ImageView) (mTabIndicator_problem
				.getChildAt(0));
		imageView_problem.setImageResource(R.drawable.selector_menu_top_btu);
	}

	/**
	 * Each attach method adds its fragment under the tab's tag on first use and only shows it
	 * afterwards, so a fragment persists across tab changes rather than being recreated.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceGovDepartFragment();
			// PriceGovDepartFragment and MainListFragment share the personal tag and the same
			// container.
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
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
		// Every tab's content is a DummyTabContent; what the user sees comes from the fragments
		// the listener places in R.id.realtabcontent.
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
	 * 重写返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键功能，跳转至政府部门页面PriceGovDepartmentActivity
		boolean flag = true;
		// Back is always consumed: it opens PriceGovDepartmentActivity with a name extra, finishes
		// this activity and returns true. Other keys go to the default handling. The local flag
		// here is unrelated to the tab flag field.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PriceGovDepartDetailActivity.this,
					PriceGovDepartmentActivity.class);
			Bundle bundle = new Bundle();
			// 设置要跳转的页面
			bundle.putString("name", "政府部门");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

}
