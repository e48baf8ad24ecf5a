/*
 * Hosts the main four-tab screen: a category list, then news, report and problem pages, each a
 * fragment swapped inside realtabcontent. The tab ids set in initTab drive TabChangeListener. In
 * one transaction it hides every fragment already made, then adds the chosen one on first use or
 * shows the kept instance. Start and stop are reported to XGPushManager, and a start that comes
 * from a tapped push notification switches to the news tab. Back ends both the activity and its
 * process.
 */
package com.zalreza.price.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zalreza.price.R;
import com.zalreza.price.util.DummyTabContent;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

@SuppressWarnings("deprecation")
public class MainPriceListActivity extends FragmentActivity {

	/**
	 * Obtained in the constructor; every tab change begins its transaction from it.
	 */
	private FragmentManager mFm;
	/**
	 * Each fragment field stays null until its tab is first chosen, then holds the single instance
	 * that later changes hide or show.
	 */
	private MainListFragment mFristFragment;
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	/**
	 * Set at the start of onTabChanged; the attach methods add to it, so they must only run inside
	 * that call.
	 */
	private FragmentTransaction mFt;
	private RelativeLayout mTabIndicator_home , mTabIndicator_news ,
	mTabIndicator_jubao , mTabIndicator_problem;
	private TabHost mTabHost;
	TabWidget tabWidget;
	
	public MainPriceListActivity() {
		mFm = getSupportFragmentManager();
	}

    /**
     * Opens the news tab when the activity was started from a push notification.
     */
    @Override  
    protected void onStart() {  
        super.onStart();  
        // onStart runs after onCreate, so mTabHost and its tabs already exist when the news tab is
        // chosen here.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if(click != null){
        	// Index 1 is the news tab, the second one added in initTab.
        	mTabHost.setCurrentTab(1);
        }
    };  
    
    @Override  
    protected void onStop() {  
        super.onStop();  
        // Paired with onActivityStarted in onStart.
        XGPushManager.onActivityStoped(this);
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		// setup must run before any tab is added, because a TabHost found with findViewById has
		// not yet located its widget and content holder.
		mTabHost.setup();
		TabChangeListener tabChangeListener = new TabChangeListener();
		// Registered before the tabs are added, so selecting the first tab already runs through
		// onTabChanged and adds the list fragment.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		mTabHost.setCurrentTab(0);
	}

	/**
	 * match tabHost and tabWideget as well mTabIndicator
	 */
	private void findTabView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		LinearLayout ll = (LinearLayout) mTabHost.getChildAt(0);
		// The indicators are inflated against the tab strip, the second child of the host's first
		// LinearLayout, so they get its layout params without being attached.
		TabWidget tabWidget = (TabWidget) ll.getChildAt(1);
		// Only the image on each indicator's first child differs, so that child must stay an
		// ImageView in tab_indicator.
		mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget,false);
		((ImageView) mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);
		mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);
		mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_ts);
	}

	/**
	 * 处理tab间Fragment的切换逻辑
	 */
	class TabChangeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			// A fresh transaction for each change; hiding every created fragment first leaves only
			// the chosen one visible after commit.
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

			// The ids must match the tags given in initTab; an unknown id adds nothing, so no page
			// shows after the hides.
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

	private void attachTabHome() {
		
		if (mFristFragment == null) {
			// Here the first tab holds the category list, where HomeActivity puts
			// DrugPriceFragment in the same slot.
			mFristFragment = new MainListFragment();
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

	/**
	 * init tab
	 */
	private void initTab() {

		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// Each tab needs content of its own, but the visible page is the fragment placed in
		// realtabcontent.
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
	public void onBackPressed() {
		this.finish();
		// Killing the process right after finish ends the app at once instead of returning to any
		// earlier activity, and any in-memory state is lost with it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
