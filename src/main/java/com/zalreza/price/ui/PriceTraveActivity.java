/*
 * Shows a four-tab bar and swaps one fragment per tab into a shared content area. onCreate builds
 * custom indicator views, registers the tab listener, then adds the tabs. Each tab change opens
 * one FragmentTransaction in the shared field mFt, hides every fragment made so far, lets one
 * attach helper add or show the chosen tab's fragment, and commits. The flag field decides whether
 * the home tab shows the price list fragment or the main list. The back key leaves for
 * MainPriceListActivity, passing on the launching extras.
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

public class PriceTraveActivity extends FragmentActivity {
    private TabHost mTabHost;
    TabWidget tabWidget;
    private FragmentManager mFm = getSupportFragmentManager();  
	/**
	 * Shared by onTabChanged and the attach helpers: it is begun and committed inside the
	 * listener, so the attach methods may only run between those two calls.
	 */
	private FragmentTransaction mFt;
	/**
	 * Each fragment field stays null until its tab is first chosen and then keeps that instance,
	 * so later selections show it rather than add it again.
	 */
	private PriceTraveListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	private MainListFragment mainListFragment;
	
	private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    private String name;
    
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
            	// Every fragment goes into the same container, so hiding all of them first leaves
            	// only the one shown below visible.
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
                // Ids are compared ignoring case and must match those set in initTab; an unmatched
                // id leaves every fragment hidden. Example: home first (flag false, list fragment
                // added), then news (flag true), then home shows the main list and clears flag.
                if (tabId.equalsIgnoreCase("personal")) {
                	// flag is true only when the home tab is re-entered from another tab. Then the
                	// main list is added or shown instead of the home fragment in the same
                	// transaction.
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
    			// One commit per change, so the hides and the add or show take effect together.
    			mFt.commit();
            }
        };
        
        // setup() must come before addTab, and the listener is set before initTab, so the first
        // tab's selection, whether made while tabs are added or by setCurrentTab(0), passes
        // through onTabChanged and attaches the home fragment.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        mTabHost.setCurrentTab(0);
	}
	
	private void findTabView(){
		mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Reaches the TabWidget by position, so the layout must keep a LinearLayout as the
		// TabHost's first child with the TabWidget second; here it only supplies layout
		// parameters.
		TabWidget tabs = (TabWidget)((LinearLayout)mTabHost.getChildAt(0)).getChildAt(1);
		// Inflated with attachToRoot false; setIndicator in initTab places it. Each indicator's
		// first child must be an ImageView, which gets a selector drawable.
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
			mFristFragment = new PriceTraveListFragment();
			mFt.add(R.id.realtabcontent, mFristFragment,"personal");
		} else {
			mFt.show(mFristFragment);
		}
	}
	
	private void attachTabMainList() {
		// Tagged personal like the home fragment, since both belong to the personal tab and only
		// one of them is shown at a time.
		if (mainListFragment == null) {
			mainListFragment = new MainListFragment();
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
	 * The TabHost content of each tab is a DummyTabContent; what the user sees comes from the
	 * fragments placed in R.id.realtabcontent.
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
		// Returning true replaces the default back action with a jump to MainPriceListActivity.
		// The launching intent must carry extras, because the bundle is read and passed on whole.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Bundle bundle = getIntent().getExtras();
			name = bundle.getString("name");
			Intent intent = new Intent(PriceTraveActivity.this, MainPriceListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
