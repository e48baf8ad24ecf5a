/*
 * Hosts a four-tab screen whose pages are fragments swapped inside one container, realtabcontent.
 * findTabView builds the four custom indicators, and initTab registers the tabs under the ids
 * personal, news, jubao and problem. TabChangeListener turns each tab change into one fragment
 * transaction: it hides every fragment already made, then adds or shows the one for the chosen id.
 * The fragment fields are shared state; each stays null until its tab is first chosen and is then
 * reused. Back opens MainPriceListActivity, passing on the extras this activity was started with.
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

@SuppressWarnings("deprecation")
public class HomeActivity extends FragmentActivity {

	/**
	 * Set once in the constructor; every tab change begins its transaction from it.
	 */
	private FragmentManager mFm;
	/**
	 * Null until the personal tab is first chosen, then holds the single instance that later
	 * changes only hide or show; the three fields below follow the same rule.
	 */
	private DrugPriceFragment mFristFragment; 
	private NewsFragment mSecondFragment;
	private ReportFragment mThirdFragment;
	private ProblemFragment mFourthFragment;
	/**
	 * Begun at the start of onTabChanged and filled by the attachTab methods before commit, so
	 * those methods must only run inside that call.
	 */
	private FragmentTransaction mFt;
	private RelativeLayout mTabIndicator_home , mTabIndicator_news , mTabIndicator_jubao , mTabIndicator_problem;
	private TabHost mTabHost;
	private String name;
	TabWidget tabWidget;
	
	public HomeActivity() {
		mFm = getSupportFragmentManager();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are made anew on each tab change, so saved ones are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		findTabView();
		// setup must run before any tab is added, because a TabHost found with findViewById has
		// not yet located its tab widget and content holder.
		mTabHost.setup();
		TabChangeListener tabChangeListener = new TabChangeListener();
		// Registered before the tabs are added, so selecting the first tab already runs through
		// onTabChanged and adds the first fragment.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTab();
		mTabHost.setCurrentTab(0);
	}
	
	/**
	 * match tabHost and tabWideget
	 * as well mTabIndicator
	 */
	private void findTabView(){
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The indicators are inflated against the tab strip, found as the second child of the
		// host's first LinearLayout, so they get its layout params without being attached (false).
		LinearLayout ll = (LinearLayout) mTabHost.getChildAt(0);
		TabWidget tabWidget = (TabWidget) ll.getChildAt(1);
		// All four indicators use the same tab_indicator layout and differ only in the image on
		// its first child, so that child must stay an ImageView.
		mTabIndicator_home = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget,false);
		((ImageView)mTabIndicator_home.getChildAt(0)).setImageResource(R.drawable.selector_menu_home_btu);
		mTabIndicator_news = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget,false);
		((ImageView)mTabIndicator_news.getChildAt(0)).setImageResource(R.drawable.selector_menu_app_btu);
		mTabIndicator_jubao = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget,false);
		((ImageView)mTabIndicator_jubao.getChildAt(0)).setImageResource(R.drawable.selector_menu_game_btu);
		mTabIndicator_problem = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabWidget,false);
		((ImageView)mTabIndicator_problem.getChildAt(0)).setImageResource(R.drawable.selector_menu_top_btu);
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
			if (mSecondFragment!= null) {
				mFt.hide(mSecondFragment);
			}
			if (mThirdFragment != null) {
				mFt.hide(mThirdFragment);
			}
			if (mFourthFragment != null) {
				mFt.hide(mFourthFragment);
			}
			
			 // The ids must match the tags given in initTab; an unknown id adds nothing, so after
			 // the hides no page shows.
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
		// On the first visit the fragment is created and added under the tab's tag; later visits
		// only show the kept instance, so its state survives tab switches.
		if(mFristFragment == null){
			mFristFragment = new DrugPriceFragment();
			mFt.add(R.id.realtabcontent ,mFristFragment ,"personal");
		}else{
			mFt.show(mFristFragment);
		}
	}

	private void attachTabNews() {
		if(mSecondFragment == null){
			mSecondFragment = new NewsFragment();
			mFt.add(R.id.realtabcontent ,mSecondFragment,"news");
		}else{
			mFt.show(mSecondFragment);
		}
	}

	private void attachTabJubao() {
		if(mThirdFragment == null){
			mThirdFragment = new ReportFragment();
			mFt.add(R.id.realtabcontent , mThirdFragment,"jubao");
		}else{
			mFt.show(mThirdFragment);
		}
	}

	private void attachTabProblem() {
		if(mFourthFragment == null){
			mFourthFragment = new ProblemFragment();
			mFt.add(R.id.realtabcontent ,mFourthFragment ,"problem");
		}else{
			mFt.show(mFourthFragment);
		}
	}

	/**
	 * 初始化tab
	 */
	private void initTab() {

		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("personal");
		tSpecHome.setIndicator(mTabIndicator_home);
		// Each tab needs content of its own, but the visible page is the fragment that
		// onTabChanged places in realtabcontent.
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
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			// Extras of the intent that started this activity, such as the name sent by
			// MainListFragment; null when it was started without extras.
			Bundle bundle = getIntent().getExtras();
			Intent intent = new Intent(HomeActivity.this,MainPriceListActivity.class);
			// a start without extras forwards none
			if (bundle != null) {
				name = bundle.getString("name");
				intent.putExtras(bundle);
			}
			// Finishing after the start makes the list activity replace this screen rather than
			// stack on top of it.
			startActivity(intent);
			finish();
			return true;
		}else{
			// Every other key keeps the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
