/*
 * Shows the same four-tab bar as the list screen, with a detail fragment on the home tab. onCreate
 * inflates the indicators, registers the tab listener, and adds the tabs. Each tab change runs one
 * FragmentTransaction held in mFt: it hides every fragment made so far, adds or shows the chosen
 * tab's fragment, and commits. The flag field switches the home tab to the main list after another
 * tab has been visited. The back key returns to PriceTraveActivity with a fixed name extra.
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

public class PriceTraveDetailActivity extends FragmentActivity {
	private TabHost mTabHost;
    TabWidget tabWidget;
    private FragmentManager mFm = getSupportFragmentManager();  
	/**
	 * Begun and committed within onTabChanged; the attach helpers add to it, so they are only
	 * valid inside that listener.
	 */
	private FragmentTransaction mFt;
	/**
	 * Fragment fields stay null until their tab is first selected, then hold that instance so
	 * later visits show it instead of adding a duplicate.
	 */
	private PriceTraveFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	
	private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    
    // Set when another tab is selected, so returning to the home tab also shows the main list
    private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
        mTabHost.setup();
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener(){
            @Override
            public void onTabChanged(String tabId) {
            	// All fragments share R.id.realtabcontent, so hiding each existing one first
            	// leaves only the chosen fragment visible after the commit.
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
                // Example: start on home (flag false, detail fragment added), switch to problem
                // (flag true), return to home: the main list is added and flag resets. Ids must
                // match initTab's, compared ignoring case.
                if (tabId.equalsIgnoreCase("personal")) {
                	// The main list is shown only when returning to home from another tab, instead
                	// of the home fragment.
                	if (flag) {
                		attachTabMainList();
                	} else {
                		attachTabHome();
                	}
                	flag = false;
                }else if(tabId.equalsIgnoreCase("news")){
                	attachTabNews();
                	flag = true;
                }else if(tabId.equalsIgnoreCase("jubao")){
                	attachTabJubao();
                	flag = true;
                }else if(tabId.equalsIgnoreCase("problem")){
                	attachTabProblem();
                	flag = true;
                }
    			mFt.commit();
            }
        };
        
        // The listener must be in place before initTab, so the first tab's selection during addTab
        // or setCurrentTab(0) attaches the home fragment; setup() must precede addTab.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        mTabHost.setCurrentTab(0);
	}
	
	private void findTabView(){
		mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Found by child position, which needs a LinearLayout first under the TabHost with the
		// TabWidget second; it serves only as the parent for inflating the indicators.
		TabWidget tabs = (TabWidget)((LinearLayout)mTabHost.getChildAt(0)).getChildAt(1);
		// Not attached on inflation; initTab hands it to setIndicator. The first child must be an
		// ImageView, set here to a selector drawable.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, 
                false);
        ImageView tab_image = (ImageView)mTabIndicator_home.getChildAt(0);
        tab_image.setImageResource(R.drawable.selector_menu_home_btu);
        
        mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, 
                false);
        ImageView tab_image_1 = (ImageView)mTabIndicator_news.getChildAt(0);
        tab_image_1.setImageResource(R.drawable.selector_menu_app_btu);
        
        mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, 
                false);
        ImageView tab_image_2 = (ImageView)mTabIndicator_jubao.getChildAt(0);
        tab_image_2.setImageResource(R.drawable.selector_menu_game_btu);
        
        mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, 
                false);
        ImageView tab_image_3 = (ImageView)mTabIndicator_problem.getChildAt(0);
        tab_image_3.setImageResource(R.drawable.selector_menu_top_btu);
	}
	
	private void attachTabHome() {
		if (mFristFragment == null) {
			mFristFragment = new PriceTraveFragment();
			mFt.add(R.id.realtabcontent, mFristFragment,"personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	
	private void attachTabMainList() {
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
			// Uses the personal tag as the detail fragment does, because both live under the
			// personal tab.
			mFt.add(R.id.realtabcontent, mainListFragment,"personal");
		} else {
			mFt.show(mainListFragment);
		}
	}

	private void attachTabNews() {
		if (mSecondFragment == null) {
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent, mSecondFragment,"news");
		} else {
			mFt.show(mSecondFragment);
		}
	}
	
	private void attachTabJubao() {
		if (mThirdFragment == null) {
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent, mThirdFragment,"jubao");
		} else {
			mFt.show(mThirdFragment);
		}
	}
	
	private void attachTabProblem() {
		if (mFourthFragment == null) {
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent, mFourthFragment,"problem");
		} else {
			mFt.show(mFourthFragment);
		}
	}
	
	/**
	 * Each tab's TabHost content is a DummyTabContent; the visible page is the fragment added to
	 * R.id.realtabcontent by onTabChanged.
	 */
	private void initTab(){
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// PriceTraveActivity reads extras from its launching intent when back is pressed
			// there, so this bundle gives it a name value to pass on.
			Bundle bundle = new Bundle();
			bundle.putString("name", "旅游景点");
			Intent intent = new Intent(PriceTraveDetailActivity.this, PriceTraveActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			// Consuming the event stops the default back handling, so this activity finishes only
			// after starting PriceTraveActivity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
