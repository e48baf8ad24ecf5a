/*
 * Hosts a four-tab bar whose visible content comes from fragments placed in one container,
 * R.id.realtabcontent. onCreate loads the layout, builds the four indicator views, registers the
 * tab listener and then adds the tabs. The listener hides every fragment created so far, then adds
 * or shows the one for the chosen tab in a single transaction. Each fragment is created on first
 * use and kept in a field, so later visits show the same instance. The first tab switches between
 * two fragments according to the flag field, and Back leaves for MainPriceListActivity.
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

public class DailyLifeActivity extends FragmentActivity {
	
	private TabHost mTabHost;
	private FragmentManager mFm = getSupportFragmentManager();
	/**
	 * Shared between the tab listener and the attach methods: the listener begins it, an attach
	 * method adds or shows into it, and the listener commits it, so attach methods are only valid
	 * between those two steps.
	 */
	private FragmentTransaction mFt;
	TabWidget tabWidget;
    private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    private DailyLifeFragment mFristFragment;
    private NewsFragment mSecondFragment;
    private ReportFragment mThirdFragment;
    private ProblemFragment mFourthFragment;
	private String name;
	/**
	 * Picks the fragment for the personal tab: false shows DailyLifeFragment, true shows
	 * MainListFragment.
	 */
	private boolean flag = false;
	private MainListFragment mainListFragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew on each tab change, so saved ones are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        findTabView();
        // A TabHost taken from a layout needs setup() before any tab is added.
        mTabHost.setup();
		
        // 设置监听器
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mFt = mFm.beginTransaction();
                // All existing fragments are hidden first, so after the add or show below only the
                // chosen one is visible.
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
                
                // Trace from start: the first personal selection finds flag false, shows
                // DailyLifeFragment and sets flag. News keeps flag true, so personal again shows
                // MainListFragment and clears it. News sets it once more, so the next personal
                // shows MainListFragment again.
                if (tabId.equalsIgnoreCase("personal")) {
                	if(flag == false){
                		flag = true;
                		attachTabHome();
                	}else{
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
                mFt.commit();
            }
        };
        // Registered before initTab adds the tabs, so a selection event raised while tabs are
        // added already reaches this listener.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        mTabHost.setCurrentTab(0);
	}
	
	/**
	 * Must run after setContentView and before initTab, which uses the indicator views built here.
	 */
	private void findTabView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget)findViewById(android.R.id.tabs);
        // The tab strip inside the TabHost's first LinearLayout serves only as the parent for
        // inflating, giving each indicator layout parameters without attaching it.
        TabWidget tabWidget =
                        (TabWidget) ((LinearLayout) mTabHost.getChildAt(0)).getChildAt(1);

        // Each indicator is a fresh copy of tab_indicator whose first child must be an ImageView;
        // only the image selector differs between the four.
        mTabIndicator_home =
                        (RelativeLayout) LayoutInflater.from(this).inflate(
                                        R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_home.getChildAt(0))
                        .setImageResource(R.drawable.selector_menu_home_btu);

        mTabIndicator_news =
                        (RelativeLayout) LayoutInflater.from(this).inflate(
                                        R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_news.getChildAt(0))
                        .setImageResource(R.drawable.selector_menu_app_btu);

        mTabIndicator_jubao =
                        (RelativeLayout) LayoutInflater.from(this).inflate(
                                        R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_jubao.getChildAt(0))
                        .setImageResource(R.drawable.selector_menu_game_btu);

        mTabIndicator_problem =
                        (RelativeLayout) LayoutInflater.from(this).inflate(
                                        R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_problem.getChildAt(0))
                        .setImageResource(R.drawable.selector_menu_top_btu);

    }
	
    /**
     * Creates DailyLifeFragment on first use and adds it to the shared container under the tag
     * personal; later calls only show the kept instance.
     */
    private void attachTabHome() {
        if (mFristFragment == null) {
            mFristFragment = new DailyLifeFragment();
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
     * Tab ids here must match the strings the listener compares, ignoring case. Tabs are added in
     * order, so index 0 passed to setCurrentTab is personal.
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
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
    	// Back opens MainPriceListActivity and finishes this one; returning true stops the default
    	// Back handling from also running.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		Intent intent = new Intent(DailyLifeActivity.this, MainPriceListActivity.class);
            startActivity(intent);
            finish();
            return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

}
