/*
 * Hosts four tabs, each backed by a fragment that is added to R.id.realtabcontent on its first
 * visit and then hidden or shown on later switches. findTabView inflates the indicator views, and
 * initTab registers four tabs with the ids personal, news, jubao and problem. Each change of tab
 * runs the listener built in onCreate, which opens one transaction, hides every existing fragment,
 * shows or adds the one for the chosen tab, and commits. The home tab shows one of two fragments,
 * chosen by flag. The back key opens the traffic list activity with the incoming extras and closes
 * this one.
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

public class PriceDamageRoadDetailActivity extends FragmentActivity {
    private TabHost mTabHost;
    /**
     * The single manager that every tab-change transaction is started from.
     */
    private FragmentManager mFm = getSupportFragmentManager();
    /**
     * Transaction of the change in progress; the attach methods add to it, so they are called only
     * between beginTransaction and commit in the listener.
     */
    private FragmentTransaction mFt;

    private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    TabWidget tabWidget;

    /**
     * 四个tab子页fragment
     */
    private DamageRoadDetailFragment mFristFragment;
    private NewsFragment mSecondFragment;
    private ReportFragment mThirdFragment;
    private ProblemFragment mFourthFragment;
    private MainListFragment mainListFragment;

    private String name;
    /**
     * Set true by any non-home tab, then read and cleared when home is chosen.
     */
    private boolean flag=false;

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
                // A fresh transaction for each change; everything is hidden first so that only the
                // fragment attached below stays visible.
                mFt = mFm.beginTransaction();
                // hide all fragment

                if (mFristFragment!=null) {
                    mFt.hide(mFristFragment);
                }
                if (mSecondFragment!=null) {
                    mFt.hide(mSecondFragment);
                }
                if (mThirdFragment!=null) {
                    mFt.hide(mThirdFragment);
                }
                if (mFourthFragment!=null) {
                    mFt.hide(mFourthFragment);
                }
                if (mainListFragment!=null) {
                    mFt.hide(mainListFragment);
                }

                // flag is true only when the previous tab was not home. Returning to home from
                // another tab therefore shows MainListFragment in its place. The initial selection shows
                // only the home fragment.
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
                // A single commit applies all the hides and the one show or add together.
                mFt.commit();

            }
        };
        // Registered before initTab, so tab selections made while tabs are added already reach the
        // listener.
        mTabHost.setOnTabChangedListener(tabChangeListener);

        initTab();

        mTabHost.setCurrentTab(0);
    }

    private void findTabView() {
        mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) this.findViewById(android.R.id.tabs);
        // Local variable shadowing the field: the second child of the host's first LinearLayout,
        // used only as the parent for inflating the indicators.
        TabWidget tabWidget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0))
                .getChildAt(1);
        // Inflated without attaching; each indicator's first child ImageView gets its own selector
        // drawable.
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

    private void attachTabHome(){
        // The first visit adds the fragment with a tag; later visits show the hidden instance, so
        // its state, such as NewsFragment's loaded pages, survives tab switches.
        if (mFristFragment == null) {
            mFristFragment = new DamageRoadDetailFragment();
            mFt.add(R.id.realtabcontent, mFristFragment, "personal");
        } else {
            mFt.show(mFristFragment);
        }
    }

    private void attachTabMainList(){
        if (mainListFragment == null) {
            mainListFragment = new MainListFragment();
            // Uses the same "personal" tag as the home fragment, since both occupy the home tab.
            mFt.add(R.id.realtabcontent, mainListFragment, "personal");
        } else {
            mFt.show(mainListFragment);
        }
    }

    private void attachTabNews(){
        if (mSecondFragment == null) {
            mSecondFragment = new NewsFragment();
            mFt.add(R.id.realtabcontent, mSecondFragment, "news");
        } else {
            mFt.show(mSecondFragment);
        }
    }

    private void attachTabJubao(){
        if (mThirdFragment == null) {
            mThirdFragment =  new ReportFragment();
            mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
        } else {
            mFt.show(mThirdFragment);
        }
    }

    private void attachTabProblem(){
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
        // Placeholder content for the tab; the visible views are the fragments in realtabcontent.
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
            // Reuses the extras this activity was started with, adding "name" before passing them
            // on.
            Bundle bundle = getIntent().getExtras();
         bundle.putString("name", "交通运输");
          Intent intent = new Intent(this, PriceTrafficListActivity.class);
          intent.putExtras(bundle);
            startActivity(intent);
            // Finishing keeps this activity from staying beneath the one just started; returning
            // true stops the default back handling.
            this.finish();
            return true;
        } else {
            // Other keys get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
