/*
 * Hosts four bottom tabs whose content is fragments swapped in one shared container,
 * R.id.realtabcontent, rather than views supplied by TabHost. onCreate finds the tab host, builds
 * the indicators, registers a change listener and then adds the tabs. Each tab change opens a
 * transaction in mFt, hides every fragment made so far, lets one attach method add or show the
 * chosen fragment, and commits. The flag field carries state from one change to the next, so the
 * home tab shows a different list once another tab has been visited. The back key leaves for
 * PriceTrafficListActivity.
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

public class PriceTrafficHhjcListActivity extends FragmentActivity{


	private TabHost mTabHost;
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Created lazily on the first visit to the home tab and null until then, which the listener's
	 * null checks rely on.
	 */
	private PriceTrafficHhjcListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private RelativeLayout mTabIndicator_home;
	private RelativeLayout mTabIndicator_news;
	private RelativeLayout mTabIndicator_jubao;
	private RelativeLayout mTabIndicator_problem;
	/**
	 * Opened by the tab listener and filled by the attach methods; it is only valid between
	 * beginTransaction and commit inside one tab change.
	 */
	private FragmentTransaction mFt;
	private MainListFragment mainListFragment;
	/**
	 * Set to true when a non-home tab is shown; read and then cleared on the next change to the
	 * home tab.
	 */
	private boolean flag=false;
	private String name;
	
	TabWidget tabWidget;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
	
		mTabHost.setup();
		
		// Hiding every existing fragment first leaves only the fragment chosen below visible after
		// commit, whichever tab was shown before.
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				mFt = mFm.beginTransaction();
				if (mFristFragment != null) {
					mFt.hide(mFristFragment);
				}
				if (mSecondFragment != null) {
					mFt.hide(mSecondFragment);
				}
				if(mThirdFragment!=null){
					mFt.hide(mThirdFragment);
				}
				if(mFourthFragment!=null){
					mFt.hide(mFourthFragment);
				}
				if(mainListFragment!=null){
					mFt.hide(mainListFragment);
				}
				// Example: home, then news, then home. The first change adds
				// PriceTrafficHhjcListFragment, news sets flag, and the return adds
				// MainListFragment, so PriceTrafficHhjcListFragment stays hidden from then on.
				if (tabId.equalsIgnoreCase("personal")) {
					// show the home tab content
						// mainListFragment shares the container and the "personal" tag with the
						// home fragment, which it replaces when coming back to home from another tab.
						if (flag) {
							attachTabMainList();
						} else {
							attachTabHome();
						}
						flag=false;
					} else if (tabId
							.equalsIgnoreCase("news")) {
						// show the news tab content
						attachTabNews();
						flag=true;
					} else if (tabId
							.equalsIgnoreCase("jubao")) {
						// show the report tab content
						attachTabJubao();
						flag=true;
					} else if (tabId.equalsIgnoreCase("problem")) {
						// show the problem tab content
						attachTabProblem();
						flag=true;
					}
				
				// commit the transaction operation
					mFt.commit();
				 
			}
		};

		// The listener is set before initTab so that the home fragment is attached when the first
		// tab becomes current.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		mTabHost.setCurrentTab(0);
	}

	/**
	 * Must run after setContentView, because it looks views up by id in the activity layout.
	 */
	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
	
		tabWidget=(TabWidget) findViewById(android.R.id.tabs);
		

		// Reaches the tab widget as the second child of the tab host's first LinearLayout child,
		// so it depends on that nesting in activity_main.
		TabWidget tabs = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
				.getChildAt(1);

		
		// Each indicator is inflated from tab_indicator with tabs as parent only for layout
		// parameters and is not attached, since TabHost adds it itself; its first child is cast to
		// ImageView and given a selector drawable.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabs, false);
		((ImageView) mTabIndicator_home.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_home_btu);
		
		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabs, false);
		((ImageView) mTabIndicator_news.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_app_btu);
		
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabs, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_game_btu);
	
	
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabs, false);
		((ImageView) mTabIndicator_problem.getChildAt(0))
				.setImageResource(R.drawable.selector_menu_top_btu);
	
	}



	/**
	 * Adds the fragment on first use and only shows it afterwards, so its view and state survive
	 * tab switches; mFt must already be open.
	 */
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceTrafficHhjcListFragment();
			mFt.add(R.id.realtabcontent, mFristFragment,
					"personal");
		} else {
			mFt.show(mFristFragment);
		}
	}

	private void attachTabNews() {
		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment,
					"news");
		} else {
			mFt.show(mSecondFragment);
		}
	}
	
	/**
	 * Reached only while flag is set; like the other attach methods it creates the fragment once
	 * and then only shows it.
	 */
	private void attachTabMainList(){
		if(mainListFragment==null){
			mainListFragment=new MainListFragment();
			mFt.add(R.id.realtabcontent, mainListFragment,
					"personal");
		}else{
			mFt.show(mainListFragment);
		}
	}

	private void attachTabJubao() {
		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment,
					"jubao");
		} else {
			mFt.show(mThirdFragment);
		}
	}

	private void attachTabProblem() {
		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment,
					"problem");
		} else {
			mFt.show(mFourthFragment);
		}
	}

	

	/**
	 * Tab ids here must match the strings the listener compares against, and their order makes
	 * home index 0. Each tab gets a DummyTabContent as its TabHost content, while what the user
	 * sees comes from the fragments.
	 */
	private void initTab() {
		// add the home tab host
		TabHost.TabSpec TSpecHome = mTabHost
				.newTabSpec("personal");
		TSpecHome.setIndicator(mTabIndicator_home);
		TSpecHome.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(TSpecHome);

		// add the news tab host
		TabHost.TabSpec TSpecApp = mTabHost.newTabSpec("news");
		TSpecApp.setIndicator(mTabIndicator_news);
		TSpecApp.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(TSpecApp);

		// add the report tab host
		TabHost.TabSpec TSpecGame = mTabHost.newTabSpec("jubao");
		TSpecGame.setIndicator(mTabIndicator_jubao);
		TSpecGame.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(TSpecGame);

		// add the problem tab host
		TabHost.TabSpec TSpecTop = mTabHost.newTabSpec("problem");
		TSpecTop.setIndicator(mTabIndicator_problem);
		TSpecTop.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(TSpecTop);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reuses this activity's incoming extras, adds a fixed name value, opens
		// PriceTrafficListActivity and finishes this one. Returning true consumes the key so the
		// default back handling does not also run; other keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Bundle bundle = getIntent().getExtras();	
			bundle.putString("name", "交通运输");
			Intent intent=new Intent(this,PriceTrafficListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}	
	}
	
}
