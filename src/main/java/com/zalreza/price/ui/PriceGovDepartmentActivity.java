/*
 * Hosts four bottom tabs, each backed by a fragment placed in R.id.realtabcontent, with
 * PriceGovDepartListFragment in the first. onCreate finds the TabHost, builds the indicator views,
 * calls setup, registers the tab-change listener and then adds the tabs. Each tab change opens one
 * transaction in mFt, hides all fragments made so far, lets one attach method add or show the
 * chosen fragment, and commits. A fragment is made on its first selection and from then on is only
 * hidden and shown, so it keeps its views across tab switches.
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

public class PriceGovDepartmentActivity extends FragmentActivity {
    private FragmentManager mFm;
    /**
     * The transaction that is open during one onTabChanged call. The attach methods add to it, so
     * they run only between beginTransaction and commit there.
     */
    private FragmentTransaction mFt;
    private ReportFragment mThirdFragment;
    private ProblemFragment mFourthFragment;
    /**
     * Each fragment field stays null until its tab is first chosen, and the same instance is
     * reused afterwards.
     */
    private PriceGovDepartListFragment mFristFragment;
    private NewsFragment mSecondFragment;
    private TabHost mTabHost;
    TabWidget tabWidget;
    private String name;
    private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    public PriceGovDepartmentActivity() {
        mFm = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew on each tab change, so saved ones are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        findTabView();
        // setup must run before addTab, because this TabHost was found by id rather than provided
        // by a TabActivity.
        mTabHost.setup();
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                mFt = mFm.beginTransaction();
                // Hiding every fragment made so far leaves only the one that the attach method
                // shows or adds visible. A tab id matching none of the four leaves all of them
                // hidden.
                if (mFristFragment != null)
                    mFt.hide(mFristFragment);
                if (mSecondFragment != null)
                    mFt.hide(mSecondFragment);
                if (mThirdFragment != null)
                    mFt.hide(mThirdFragment);
                if (mFourthFragment != null)
                    mFt.hide(mFourthFragment);
                // Tab ids are compared, ignoring case, with the ids given to the specs in initTab.
                if (tabId.equalsIgnoreCase("personal")) {
                    attachTabHome();
                } else if (tabId.equalsIgnoreCase("news")) {
                    attachTabNews();
                } else if (tabId.equalsIgnoreCase("jubao")) {
                    attachTabJubao();
                } else if (tabId.equalsIgnoreCase("problem")) {
                    attachTabProblem();                           
                }
                mFt.commit();
            }
        };

        // The listener is registered before initTab adds the tabs, so selecting the first tab goes
        // through it and shows the department list.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        mTabHost.setCurrentTab(0);
    }	
    
    /*
     * 找到底部导航的各个界面
     */
    private void findTabView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);

        // This local shadows the field and assumes that the TabHost's first child is a
        // LinearLayout whose second child is the tab strip. If a layout change moves the strip,
        // these casts fail.
        TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0)).getChildAt(1);

        // Each indicator is inflated with the tab strip as parent only for its layout params and
        // is not attached. Its first child must be the ImageView that takes the selector drawable.
        mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_home.getChildAt(0))
                .setImageResource(R.drawable.selector_menu_home_btu);

        mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_news.getChildAt(0))
                .setImageResource(R.drawable.selector_menu_app_btu);

        mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_jubao.getChildAt(0))
                .setImageResource(R.drawable.selector_menu_game_btu);

        mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ((ImageView) mTabIndicator_problem.getChildAt(0))
                .setImageResource(R.drawable.selector_menu_top_btu);
    }    

    private void attachTabHome() {

        if (mFristFragment == null) {
        	mFristFragment = new PriceGovDepartListFragment();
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

    //初始化底部导航各个按钮
    private void initTab() {
        // The spec ids must match the names tested in onTabChanged. The visible page comes from
        // the fragments, not from the spec content.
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
    
    /*
     * 加入返回键功能 返回MainPriceListActivity界面
     * 
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean onKeyDown = false;
        
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	// The extras this activity was started with, such as the "name" sent by
        	// PriceGovDepartFragment, are passed on to MainPriceListActivity unchanged.
        	Bundle bundle = getIntent().getExtras();
        	name = bundle.getString("name");
        	Intent intent = new Intent(this, MainPriceListActivity.class);
        	intent.putExtras(bundle);
        	startActivity(intent);
        	this.finish();        	
        	// Returning true marks the back key as handled, and every other key goes to the
        	// superclass.
        	onKeyDown = true;
        }else{	
        	onKeyDown = super.onKeyDown(keyCode, event);        	
        }
        return onKeyDown;
    }  
}
