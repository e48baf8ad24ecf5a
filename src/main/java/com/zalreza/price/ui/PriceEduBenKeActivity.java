/*
 * Shows a four-tab screen whose tabs only swap fragments inside one shared container,
 * realtabcontent, while each TabHost tab gets an empty DummyTabContent. On every tab change the
 * listener opens one FragmentTransaction in mFt and hides every fragment created so far. One
 * attach method then adds its fragment on first use or shows the existing one, and the listener
 * commits. The attach methods need mFt to be open, so they are called only from inside the
 * listener. The Back key is rerouted to the school list screen instead of simply closing this one.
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

public class PriceEduBenKeActivity extends FragmentActivity {

	/**
	 * These fields start null and are set only by the attach methods; a non-null field means the
	 * fragment was added, so later tab changes just hide or show it.
	 */
	private PriceEduBenKeFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	
	private MainListFragment mainListFragment;
	
	private TabHost mTabHost;
    private RelativeLayout mTabIndicator_home;
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    /**
     * Begun at the top of the tab listener and committed at its end; attach methods only append
     * add or show steps to it.
     */
    private FragmentTransaction mFt;
	TabWidget tabWidget;
    /**
     * Taken when the activity object is constructed, before onCreate runs.
     */
    private FragmentManager mFm = getSupportFragmentManager();
    /**
     * Set true whenever a non-home tab is chosen and cleared each time "personal" is chosen, so it
     * records whether the user came back to "personal" from another tab.
     */
    private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		
		findTabView();
		
        // Needed before initTab adds tabs, because this TabHost is looked up with findViewById
        // rather than supplied by a TabActivity.
        mTabHost.setup();
        
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {
                mFt = mFm.beginTransaction();

                if (mFristFragment != null)
                    mFt.hide(mFristFragment);
                if (mSecondFragment != null)
                    mFt.hide(mSecondFragment);
                if (mThirdFragment != null)
                    mFt.hide(mThirdFragment);
                if (mFourthFragment != null)
                    mFt.hide(mFourthFragment);
                if (mainListFragment != null)
                	mFt.hide(mainListFragment);
                
                if (tabId.equalsIgnoreCase("personal")) {
                    // MainListFragment is skipped the first time "personal" is shown and is added
                    // in place of the home fragment on a later return. It shares the container and the
                    // "personal" tag with the home fragment.
                    if (flag) {
                    	attachTabMainList();
                    } else {
                    	attachTabHome();
                    }
                    flag = false;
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
        // Registered before initTab so the listener is already in place when the tabs are added
        // and the first tab becomes current.
        mTabHost.setOnTabChangedListener(tabChangeListener);
        initTab();
        // Index 0 is the "personal" spec, because initTab adds it first.
        mTabHost.setCurrentTab(0);
			
    }
	
	private void findTabView(){
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget =(TabWidget) findViewById(android.R.id.tabs);
        // Reaches the tab strip as child 1 of the LinearLayout at child 0 of the TabHost, so the
        // layout must keep that nesting; it serves only as the inflation parent, with attachToRoot
        // false.
        TabWidget tabs = (TabWidget)((LinearLayout)mTabHost.getChildAt(0)).getChildAt(1);
        
        // Every indicator inflates the same tab_indicator layout, whose child 0 must be an
        // ImageView; only the selector icon set on it differs per tab.
        mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
        ((ImageView) mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);
        mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
        ((ImageView) mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);
        mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
        ((ImageView) mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);
        mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabs, false);
        ((ImageView) mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_top_btu);
	}
	
	/**
	 * Adds the home fragment under tag "personal" on the first call and only shows it afterwards;
	 * it requires mFt to be open.
	 */
	private void attachTabHome(){
        if (mFristFragment == null) {
        	mFristFragment = new PriceEduBenKeFragment();
            mFt.add(R.id.realtabcontent, mFristFragment,"personal");
        } else {
            mFt.show(mFristFragment);
        }
	}

	/**
	 * After its first add, later calls only show it, since the listener has already hidden it
	 * along with the other fragments.
	 */
	private void attachTabMainList() {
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
	
	/**
	 * Same add-once-then-show pattern as the other tabs, with the report fragment under tag
	 * "jubao".
	 */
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
	 * The tab ids set here are the strings the listener compares, ignoring case, and the order of
	 * addTab fixes the tab indices.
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
	
	/**
	 * Back does not just close this screen. It starts PriceEduBenkeListActivity and finishes this one,
	 * returning true so the default back handling is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// This local shadows the field of the same name, and it stays true when Back is handled
		// here.
		boolean flag = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			// The extras that started this screen are reused, so any other keys in them also reach
			// the list screen.
			Bundle bundle = this.getIntent().getExtras();
			Intent intent = new Intent(PriceEduBenKeActivity.this, PriceEduBenkeListActivity.class);
			// Overwrites the school name held under "lb" with the category, the title that the
			// school list reads, before handing the extras on.
			bundle.putString("lb", "本科院校");
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing keeps this screen from staying under the list screen on the back stack.
			this.finish();
		} else { 
			// Any key other than Back gets the default handling and its result.
			flag = super.onKeyDown(keyCode, event); 
		} 
		
		return flag;
	}
}
