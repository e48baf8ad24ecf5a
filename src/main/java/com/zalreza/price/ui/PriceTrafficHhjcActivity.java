/*
 * Shows a four-tab screen in which the TabHost supplies only the tab strip, and each tab's content
 * is a fragment placed in R.id.realtabcontent. findTabView must run before initTab, because
 * initTab uses the indicator views it inflates. The change listener is installed before initTab,
 * so it is already in place when tabs are added and the first tab is selected. On each tab change,
 * one transaction hides every fragment created so far and then adds or shows the fragment for the
 * chosen tab. The back key leaves for PriceTrafficHhjcListActivity.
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

/**
 * 主页面(包含4个tab)
 */
public class PriceTrafficHhjcActivity extends FragmentActivity {
	
	TabWidget tabWidget;
	private TabHost mTabHost;//选项卡
    private RelativeLayout mTabIndicator_home;//tab标题
    private RelativeLayout mTabIndicator_news;
    private RelativeLayout mTabIndicator_jubao;
    private RelativeLayout mTabIndicator_problem;
    private PriceTrafficHhjcFragment mFristFragment;//tab内容
    private ProblemFragment mFourthFragment;
    private MainListFragment mainListFragment;
    private NewsFragment mSecondFragment;
    private ReportFragment mThirdFragment;
    private FragmentManager mFm = getSupportFragmentManager();//Fragment管理器
    private FragmentTransaction mFt;//Fragment事物管理器
    private boolean flag = false;//标识符，操作MainListFragment时
    private String name;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew on each tab change, so saved ones are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        
        //加载tab
        findTabView();  
        mTabHost.setup();
        
        //监听选项卡的变化
        TabHost.OnTabChangeListener lisener = new TabHost.OnTabChangeListener(){//创建点击选项卡时的动作
        	@Override
        	public void onTabChanged(String tabId){
        		// A fresh transaction is begun for each change, and all the hides plus the one add
        		// or show are committed together below, so the switch appears as a single step.
        		mFt = mFm.beginTransaction();
        		
        		/**
        		 * 隐藏所有的Fragment
        		 */
        	     if(mFristFragment != null){
        	         mFt.hide(mFristFragment);
        	        }
        	     if(mSecondFragment != null){
        	         mFt.hide(mSecondFragment);
        	        }
        	     if(mThirdFragment != null){
        	         mFt.hide(mThirdFragment);
        	        }
        	     if(mFourthFragment != null){
        	         mFt.hide(mFourthFragment);
        	        }
           	     if(mainListFragment != null){
        	         mFt.hide(mainListFragment);
        	        }
        	     /**
        		 * 根据点击的tab，显示指定的Fragment
        		 */
        	    if(tabId.equalsIgnoreCase("personal")){
        	    	// flag is set only when leaving for news, jubao or problem, so coming back to
        	    	// personal from one of those shows MainListFragment instead of the home
        	    	// fragment.
        	    	if (flag) {
        	    		attachTabMainList();
        	    	} else {
        	    		attachTabHome();
        	    	}
        	    	// Cleared after use, so the list fragment is shown only on a return that comes
        	    	// directly from one of the other three tabs.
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
        	    // The attach methods only queue their add or show on mFt; this commit is what
        	    // applies them.
        	    mFt.commit();  
        	}
        };
        mTabHost.setOnTabChangedListener(lisener);//选项卡残听事件
        initTab();//为tab指定标题,内容，图片
        mTabHost.setCurrentTab(0);//默认显示第 0 个选项卡
     
    }
    /*
     * 加载布局到tab上
     */
    private void findTabView() {
    	// The field tabWidget is found by id, but the local tabWidget below shadows it. The local
    	// one is taken as the second child of the TabHost's first LinearLayout child, which relies
    	// on that nesting in activity_main.
    	mTabHost = (TabHost)findViewById(android.R.id.tabhost);  
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
    	//获取TabWidget
        TabWidget tabWidget = (TabWidget)((LinearLayout) mTabHost.getChildAt(0)).getChildAt(1);
        // Inflated against the tab widget without attaching, so the view gets layout params suited
        // to the widget while addTab is left to attach it.
        mTabIndicator_home = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        // The icon is expected to be the first child of tab_indicator; each indicator differs only
        // in the selector drawable set here.
        ImageView img_home = (ImageView) mTabIndicator_home.getChildAt(0);
        img_home.setImageResource(R.drawable.selector_menu_home_btu);
        
        mTabIndicator_news = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ImageView img_news = (ImageView) mTabIndicator_news.getChildAt(0);
        img_news.setImageResource(R.drawable.selector_menu_app_btu);
        
        mTabIndicator_jubao = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ImageView img_game = (ImageView) mTabIndicator_jubao.getChildAt(0);
        img_game.setImageResource(R.drawable.selector_menu_game_btu);
        
        mTabIndicator_problem = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, tabWidget, false);
        ImageView img_top = (ImageView) mTabIndicator_problem.getChildAt(0);
        img_top.setImageResource(R.drawable.selector_menu_top_btu);
    }

    //Fragment未创建时新建并添加，否则直接显示
    private void attachTabHome() {
        // Only the first visit adds the fragment; later visits show the same instance, so its
        // state and loaded data survive tab switches.
        if(mFristFragment == null){
            mFristFragment = new PriceTrafficHhjcFragment();
            mFt.add(R.id.realtabcontent, mFristFragment, "personal");
        }else{
            mFt.show(mFristFragment);
        }
    }
    private void attachTabMainList() {
    	if(mainListFragment == null){
    		mainListFragment = new MainListFragment();
            // This uses the same tag, personal, as the home fragment, so once both exist two
            // fragments carry that tag.
            mFt.add(R.id.realtabcontent, mainListFragment, "personal");
        }else{
            mFt.show(mainListFragment);
        }
    }
    private void attachTabNews() {
        if(mSecondFragment == null){
            mSecondFragment = new NewsFragment();
            mFt.add(R.id.realtabcontent, mSecondFragment, "news");
        }else{
            mFt.show(mSecondFragment);
        }
    }
    private void attachTabJubao() {
        if(mThirdFragment == null){
            mThirdFragment = new ReportFragment();
            mFt.add(R.id.realtabcontent, mThirdFragment, "jubao");
        }else{
            mFt.show(mThirdFragment);
        }
    }

    private void attachTabProblem() {
        if(mFourthFragment == null){
            mFourthFragment = new ProblemFragment();
            mFt.add(R.id.realtabcontent, mFourthFragment, "problem");
        }else{
            mFt.show(mFourthFragment);
        }
    }
     
    /**
     * 为指定按钮设置标题，内容，图片
     */
    private void initTab( ){
        TabHost.TabSpec tSpecHome;
        TabHost.TabSpec tSpecApp;
        TabHost.TabSpec tSpecGame;
        TabHost.TabSpec tSpecProblem;
       
        // These tab tags must match the strings tested in onTabChanged (compared ignoring case).
        // The order of addTab sets the indexes, so index 0 used in onCreate is personal.
        tSpecHome = mTabHost.newTabSpec("personal");
        tSpecHome.setIndicator(mTabIndicator_home);
        // DummyTabContent gives each tab a placeholder view, because the visible content comes
        // from the fragments, not from the TabHost.
        tSpecHome.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecHome);
           
        tSpecApp = mTabHost.newTabSpec("news");
        tSpecApp.setIndicator(mTabIndicator_news);
        tSpecApp.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecApp);
        
        tSpecGame = mTabHost.newTabSpec("jubao");
        tSpecGame.setIndicator(mTabIndicator_jubao);
        tSpecGame.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecGame);
        
        tSpecProblem = mTabHost.newTabSpec("problem");
        tSpecProblem.setIndicator(mTabIndicator_problem);
        tSpecProblem.setContent(new DummyTabContent(getBaseContext()));
        mTabHost.addTab(tSpecProblem);
     }	
	
    /*
     *  实现跳转
     */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // For the back key, the Bundle from the intent that started this activity is reused with
		 // its way entry overwritten. The list activity is started and this one finished, and true
		 // consumes the event. Other keys go to the default handling.
		 boolean Flag = false;
		   if (keyCode == event.KEYCODE_BACK) {
			   Bundle bundle = getIntent().getExtras();
			   Intent intent = new Intent(PriceTrafficHhjcActivity.this, PriceTrafficHhjcListActivity.class);
			   bundle.putString("way", "黄花机场相关服务收费");
			   intent.putExtras(bundle);
			   startActivity(intent);
			   Flag = true;
			   finish();
				return true;
		   } else {
			   Flag = super.onKeyDown(keyCode, event);
		   }
		   return Flag;
	   }
	
    
}
