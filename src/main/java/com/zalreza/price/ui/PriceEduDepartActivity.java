/*
 * Runs a four-tab screen whose tab contents are fragments swapped inside R.id.realtabcontent, with
 * DummyTabContent placeholders standing in as the TabHost's own tab views. Creation wires the
 * indicators, the change listener and the tabs in that order and then selects tab 0. Each change
 * runs one fragment transaction that hides every fragment made so far and adds or shows only the
 * selected one. The "personal" tab starts with PriceEduDepartFragment and switches to
 * MainListFragment once another tab has been visited. Pressing back opens PriceEduListActivity and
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
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.zalreza.price.R;
import com.zalreza.price.util.DummyTabContent;

public class PriceEduDepartActivity extends FragmentActivity {
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	TabWidget tabWidget;
	private TabHost mTabHost;
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Set by the listener on every change; attach methods write into it, so calling them outside
	 * the listener would use a stale or missing transaction.
	 */
	private FragmentTransaction mFt;
	private PriceEduDepartFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	/**
	 * False at start so the first "personal" selection shows PriceEduDepartFragment.
	 */
	private boolean flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		// Needed before addTab because this TabHost comes from findViewById, not from a
		// TabActivity.
		mTabHost.setup();
		
		OnTabChangeListener listener = new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Hides and shows are batched in this transaction and applied together by the
				// commit at the end.
				mFt = mFm.beginTransaction();
				if (mFristFragment != null) {
					// 取消掉上一次选择
					mFt.hide(mFristFragment);
				}
				if (mSecondFragment != null) {
					// 取消掉上一次选择
					mFt.hide(mSecondFragment);
				}
				if (mThirdFragment != null) {
					// 取消掉上一次选择
					mFt.hide(mThirdFragment);
				}
				if (mFourthFragment != null) {
					// 取消掉上一次选择
					mFt.hide(mFourthFragment);
				}
				
                if (mainListFragment != null) {
                	//取消掉上一次选择.
					mFt.hide(mainListFragment);
				}
				
				 // flag is true only after leaving this tab for another one. On the way back,
				 // MainListFragment is added or shown in the same container instead of the home
				 // fragment, and flag is cleared.
				 if (tabId.equalsIgnoreCase("personal")) {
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

		// Set before the tabs exist so the first tab selection is already handled by the listener.
		mTabHost.setOnTabChangedListener(listener);

		initTab();
		// Selects "personal", the first tab added by initTab.
		mTabHost.setCurrentTab(0);

	}
	/**
	 * The TabWidget is found by child position inside the TabHost's first LinearLayout and used as
	 * the inflation parent; reordering activity_main would make these casts fail. Each indicator's
	 * first child must be an ImageView for the icon.
	 */
	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		TabWidget widget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
				.getChildAt(1);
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
	 * Created and added once, then only shown on later selections, so its state survives tab
	 * switches while it is hidden.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceEduDepartFragment();
			mFt.add(R.id.realtabcontent, mFristFragment, "personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	 /**
	  * Reached only when flag is set: after "personal" then "problem", returning to "personal"
	  * adds or shows MainListFragment in the same container.
	  */
	 private void attachTabMainList() {
	        if ( mainListFragment == null) {
	        	mainListFragment = new  MainListFragment();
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
	 * Ids "personal", "news", "jubao" and "problem" must match the listener's comparisons;
	 * insertion order gives indexes 0 to 3.
	 */
	private void initTab() {
		TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		tSpecHome.setContent(new DummyTabContent(getBaseContext()));

		mTabHost.addTab(tSpecHome);

		TabSpec tSpecApp = mTabHost.newTabSpec("news");
		tSpecApp.setIndicator(mTabIndicator_news);
		tSpecApp.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecApp);

		TabSpec tSpecGame = mTabHost.newTabSpec("jubao");
		tSpecGame.setIndicator(mTabIndicator_jubao);
		tSpecGame.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecGame);

		TabSpec tSpecTop = mTabHost.newTabSpec("problem");
		tSpecTop.setIndicator(mTabIndicator_problem);
		tSpecTop.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecTop);

	}
	
	/**
	 * On back, forwards the incoming extras plus a fixed "name" label to PriceEduListActivity,
	 * finishes this activity and reports the key as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Bundle bundle = getIntent().getExtras();
			Intent it = new Intent(this, PriceEduListActivity.class);
			bundle.putString("name", "教育收费");
			it.putExtras(bundle);
			startActivity(it);
			this.finish();
			break;
		default:
			// Any other key falls through to the default handling and its return value.
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;

	}
}
