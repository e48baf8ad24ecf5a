/*
 * Hosts a four-tab screen where each tab switch runs one fragment transaction on
 * R.id.realtabcontent. Every fragment created so far is hidden, then the chosen tab's fragment is
 * added on first use or shown again. findTabView inflates the tab indicator views, initTab
 * registers the tabs, and the field mFt carries the open transaction from the listener into the
 * attach methods. The first tab can hold either of two fragments, chosen by flag. The back key
 * returns to MainPriceListActivity with the extras this activity was started with.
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

public class PriceEduListActivity extends FragmentActivity {
    private FragmentManager mFm = getSupportFragmentManager();
    /**
     * Assigned only inside the tab listener, so the attach methods must run between its
     * beginTransaction and commit; called at any other time they would use a null or already
     * committed transaction.
     */
    private FragmentTransaction mFt;
    private TabHost mTabHost;
    private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;

    /**
     * Each fragment is created lazily, at most once, and then reused; a null field means that
     * fragment was never added, so the listener skips hiding it.
     */
    private PriceEduListFragment mFristFragment;
    private NewsFragment mSecondFragment;
    private ReportFragment mThirdFragment;
    private ProblemFragment mFourthFragment;
    private MainListFragment mainListFragment;
    TabWidget tabWidget;
    /**
     * True when news, jubao or problem was the last tab chosen; it makes the next visit to the
     * personal tab show mainListFragment instead of mFristFragment.
     */
    private boolean flag = false;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew on each tab change, so saved ones are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        findTabView();
        // setup must run before any tab is added when the TabHost comes from a layout rather than
        // from a TabActivity.
        mTabHost.setup();
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Hiding all existing fragments first means only the chosen tab's fragment is left
                // visible once it is shown or added.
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
                // Example: personal, then news, then personal again. The first visit sees flag
                // false and adds mFristFragment, news sets flag true, and the return visit adds
                // mainListFragment and clears flag.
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
        // The listener is set before initTab, so the first tab's selection, which TabHost makes
        // when the first tab is added, already goes through it and attaches the home fragment.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        mTabHost.setCurrentTab(0);
    }

    private void findTabView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);

        // Finds the TabWidget by position, which assumes the TabHost's first child is a
        // LinearLayout whose second child is the widget; each inflated indicator must also have an
        // ImageView as its first child.
        TabWidget widget = (TabWidget) ((LinearLayout) mTabHost.getChildAt(0)).getChildAt(1);

        // Inflated against the widget without attaching, so the view gets layout params suited to
        // the widget; addTab later places it.
        mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, widget, false);
        ((ImageView) mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);

        mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, widget, false);
        ((ImageView) mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);

        mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, widget, false);
        ((ImageView) mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);

        mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, widget,
                false);
        ((ImageView) mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_top_btu);
    }

    private void attachTabHome() {
        if (mFristFragment == null) {
            mFristFragment = new PriceEduListFragment();
            // The home and main-list fragments share the tag personal and the same container, and
            // only one of the two is shown at a time.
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
        // These tab ids must match the strings the listener tests, compared case-insensitively;
        // adding personal first makes it index 0, which onCreate selects.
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

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 点击的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Expects the launching intent to carry extras, because getExtras returns null when
            // there are none; the same bundle is passed on to MainPriceListActivity.
            Bundle b = getIntent().getExtras();
            name = b.getString("name");
            Intent intent = new Intent(PriceEduListActivity.this, MainPriceListActivity.class);
            intent.putExtras(b);
            startActivity(intent);
            finish();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
