/*
 * Hosts four bottom tabs whose pages are fragments swapped into realtabcontent, while each tab's
 * own content slot gets a DummyTabContent. findTabView inflates the four indicator views, initTab
 * registers the tabs, and the tab-change listener runs one fragment transaction per switch. It
 * hides every fragment created so far, then adds or shows the one for the chosen tab, creating
 * each fragment only when its tab is first used. The home tab shows PriceEduGaozhizkFragment on
 * first selection and MainListFragment when coming back from another tab. The back key returns to
 * PriceEduListActivity.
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

public class PriceEduGaozhizkActivity extends FragmentActivity{
	  
    /**
     * Assigned in the field initializer, so the manager is taken while the activity object is
     * being constructed.
     */
    private FragmentManager mFm = getSupportFragmentManager();  
    /**
     * Holds the transaction of the tab change in progress; the attach methods add to it and the
     * listener commits it, so they only work when called from inside the listener.
     */
    private FragmentTransaction mFt;  
    private PriceEduGaozhizkFragment mFristFragment;  
    private NewsFragment mSecondFragment;  
    private ReportFragment mThirdFragment;  
    private ProblemFragment mFourthFragment;  
    private RelativeLayout mTabIndicator_home,mTabIndicator_news,mTabIndicator_jubao, mTabIndicator_problem;  
    private TabHost mTabHost;  
    private MainListFragment mainListFragment;
    // true once another tab was shown, so returning home also shows the main list
    private boolean flag = false;
    
    TabWidget tabWidget ; 
    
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
                // A fresh transaction per change; hiding every existing fragment first leaves the
                // chosen tab's fragment as the only visible one after the commit.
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
                // Example: home, then news, then home. The first home adds
                // PriceEduGaozhizkFragment, news sets flag, and the return to home shows
                // MainListFragment instead and clears flag.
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
  
        // Registered before initTab, so the listener is already in place when the tabs are added
        // and the first tab is selected.
        mTabHost.setOnTabChangedListener(tabChangeListener);  
  
        initTab();  
        mTabHost.setCurrentTab(0);  
    }  
    
    private void findTabView(){
    	mTabHost = (TabHost) findViewById(android.R.id.tabhost); 
        tabWidget = (TabWidget)findViewById(android.R.id.tabs) ;
        // The local tabWidget, the second child of the TabHost's first LinearLayout, shadows the
        // field and only serves as the parent for layout params; each indicator is inflated
        // detached because setIndicator attaches it later.
        LinearLayout l = (LinearLayout)mTabHost.getChildAt(0) ;
        TabWidget tabWidget = (TabWidget)l.getChildAt(1);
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
        	mFristFragment = new PriceEduGaozhizkFragment();  
            mFt.add(R.id.realtabcontent, mFristFragment, "personal");  
        } else {  
            mFt.show(mFristFragment);  
        }  
    }  
    
    private void attachTabMainList(){
    	if(mainListFragment == null){
    		mainListFragment = new MainListFragment();
    		// Uses the same "personal" tag as the home fragment; the fields, not the tags, tell
    		// the two apart.
    		mFt.add(R.id.realtabcontent, mainListFragment,"personal");
    	}else{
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
        // These tab ids have to match the strings compared in the tab-change listener, or a tab
        // switch only hides fragments.
        TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");  
        tSpecHome.setIndicator(mTabIndicator_home);  
        // setContent needs a content source for each tab; the visible page comes from the
        // fragments placed in realtabcontent.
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
		boolean result = false;
		Bundle bundle;
		Intent intent;
		// Reuses the incoming extras, overwrites the name entry, opens the list activity and
		// finishes this one; other keys fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			bundle = getIntent().getExtras();
			intent = new Intent(PriceEduGaozhizkActivity.this, PriceEduListActivity.class);
			bundle.putString("name", "教育收费");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
