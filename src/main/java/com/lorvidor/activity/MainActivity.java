/*
 * Builds the app's five-tab bottom bar and routes navigation through popup menus. initView adds
 * one tab per group activity and gives each tab a QuickAction popup. A popup item first switches
 * to its tab, then asks that tab's group activity to open the picked child screen by position. The
 * TabHost and the activity itself sit in static fields so switchTab and getInstance work without
 * an instance, and onDestroy clears them only while they still belong to this instance. Back and
 * destruction both call MTSApplication's exitApp.
 */
package com.lorvidor.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.quickAction.ActionItem;
import com.lorvidor.quickAction.QuickAction;
import com.jalnotor.mts.R;

/**
 * Implements the tab-change, click and touch listener interfaces. The touch handler is attached to
 * every tab indicator, while the click and tab-change handlers take no action.
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener,
		View.OnTouchListener {

	private static final int SHOW_DIALOG = 0;
	/**
	 * Static so switchTab can be called without an instance. It also guards initView, so the tabs
	 * are built only once until onDestroy clears it.
	 */
	private static TabHost tabHost;
	/**
	 * Holds the latest created MainActivity, which getInstance casts back.
	 */
	private static Context mContext;
	private String dialogMessage = "";
	private int height = 0;
	private int width = 0;
	/**
	 * Set from the "only" intent extra. When true, the stock, trade and account tabs are hidden.
	 */
	private boolean checkViewOnly = false;
	private LinearLayout linearViewController;
	/**
	 * One popup per tab, created in initView and shown by that tab's click listener.
	 */
	private QuickAction mQuickAction = null;
	private QuickAction mQuickActionStock = null;
	private QuickAction mQuickActionTrade = null;
	private QuickAction mQuickActionAccount = null;
	private QuickAction mQuickActionNews = null;
	private Configuration mConfiguration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mContext = this;
		initView();
		// Created only if no earlier code has set it, so the shared static is reused across
		// activities.
		if (Constant.sharedPreferences == null)
			Constant.sharedPreferences = Utils.getSharePreference(mContext, Context.MODE_PRIVATE);
		// Applies the keep-screen-on preference each time this activity is created. The window
		// flag keeps the screen awake only while this window is visible.
		if (Utils.loadBooleanPreferences(Constant.sharedPreferences, "keeponsrceen"))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Returns null before the first onCreate and after the current instance is destroyed.
	 */
	public static MainActivity getInstance() {
		return (MainActivity) mContext;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void initView() {
		Constant.checkTabHost = true;
		// Read on every call, but applied below only when the tabs are first built.
		checkViewOnly = getIntent().getBooleanExtra("only", false);
		if (linearViewController == null) {
			linearViewController = (LinearLayout) findViewById(R.id.linear_main_view_controller);
		}
		// Skipped while the static tabHost survives from a live instance, so the tabs, listeners
		// and popups are set up once.
		if (tabHost == null) {
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			// setup with the local activity manager must come before addTab, because each tab's
			// content is an Intent that the manager starts as an embedded activity.
			tabHost.setup(this.getLocalActivityManager());
			TabHost.TabSpec spec;
			Intent intent;
			// The tags "one" to "five" are what onTabChanged receives. The order of addTab here
			// fixes the indices 0 to 4 used by getChildAt and switchTab.
			spec = tabHost.newTabSpec("one").setIndicator(getResources().getString(R.string.menu_market),
					getResources().getDrawable(R.drawable.tab_select_market));
			intent = new Intent(this, MainMarketActivity.class);
			spec.setContent(intent);
			tabHost.addTab(spec);

			spec = tabHost.newTabSpec("two").setIndicator(getResources().getString(R.string.menu_stocks),
					getResources().getDrawable(R.drawable.tab_select_stock));
			intent = new Intent(this, MainStockActivity.class);
			spec.setContent(intent);
			tabHost.addTab(spec);

			spec = tabHost.newTabSpec("three").setIndicator(getResources().getString(R.string.menu_trade),
					getResources().getDrawable(R.drawable.tab_select_trading));
			intent = new Intent(this, MainTradeActivity.class);
			spec.setContent(intent);
			tabHost.addTab(spec);

			spec = tabHost.newTabSpec("four").setIndicator(getResources().getString(R.string.menu_account),
					getResources().getDrawable(R.drawable.tab_select_account));
			intent = new Intent(this, MainAccountActivity.class);
			spec.setContent(intent);
			tabHost.addTab(spec);

			spec = tabHost.newTabSpec("five").setIndicator(getResources().getString(R.string.menu_setting),
					getResources().getDrawable(R.drawable.tab_select_news));
			intent = new Intent(this, MainNewsActivity.class);
			spec.setContent(intent);
			tabHost.addTab(spec);

			tabHost.setCurrentTab(0);
			TabWidget tabWidget = tabHost.getTabWidget();
			tabWidget.setRightStripDrawable(android.R.color.transparent);
			tabWidget.setLeftStripDrawable(android.R.color.transparent);
			tabWidget.setDividerDrawable(null);

			// Indices 0 to 4 exist only because five tabs were added above. Each indicator gets
			// the same background and this activity's touch handler.
			tabWidget.getChildAt(0).setBackgroundResource(R.drawable.bg_bar_bottom);
			tabWidget.getChildAt(0).setOnTouchListener(this);
			tabWidget.getChildAt(1).setBackgroundResource(R.drawable.bg_bar_bottom);
			tabWidget.getChildAt(1).setOnTouchListener(this);
			tabWidget.getChildAt(2).setBackgroundResource(R.drawable.bg_bar_bottom);
			tabWidget.getChildAt(2).setOnTouchListener(this);
			tabWidget.getChildAt(3).setBackgroundResource(R.drawable.bg_bar_bottom);
			tabWidget.getChildAt(3).setOnTouchListener(this);
			tabWidget.getChildAt(4).setBackgroundResource(R.drawable.bg_bar_bottom);
			tabWidget.getChildAt(4).setOnTouchListener(this);

			// INVISIBLE rather than GONE keeps the hidden tabs' space, so the market and news tabs
			// stay in their usual places.
			if (checkViewOnly) {
				tabWidget.getChildAt(1).setVisibility(View.INVISIBLE);
				tabWidget.getChildAt(2).setVisibility(View.INVISIBLE);
				tabWidget.getChildAt(3).setVisibility(View.INVISIBLE);
			}

			// This replaces the click listener TabWidget puts on each indicator. A tap therefore
			// opens the tab's popup anchored to the tapped view instead of selecting the tab, and
			// the tab changes only through switchTab when an item is picked.
			tabWidget.getChildAt(0).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mQuickAction.show(v);
					mQuickAction.setAnimStyle(1);
				}
			});
			
			tabWidget.getChildAt(1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mQuickActionStock.show(v);
					mQuickActionStock.setAnimStyle(3);
				}
			});
			
			tabWidget.getChildAt(2).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mQuickActionTrade.show(v);
					mQuickActionTrade.setAnimStyle(3);
				}
			});
			
			tabWidget.getChildAt(3).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mQuickActionAccount.show(v);
					mQuickActionAccount.setAnimStyle(3);
				}
			});
		
			tabWidget.getChildAt(4).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mQuickActionNews.show(v);
					mQuickActionNews.setAnimStyle(3);
				}
			});

			tabHost.setOnTabChangedListener(this);

			// The nineteen items hold only a title and an icon. Each is added to exactly one popup
			// below, and its position there, not its actionN number, decides which screen opens.
			final ActionItem action1 = new ActionItem();
			action1.setTitle(getResources().getString(R.string.menu_market_market));
			action1.setIcon(getResources().getDrawable(R.drawable.menu_market));

			final ActionItem action2 = new ActionItem();
			action2.setTitle(getResources().getString(R.string.menu_board));
			action2.setIcon(getResources().getDrawable(R.drawable.menu_board));

			final ActionItem action3 = new ActionItem();
			action3.setTitle(getResources().getString(R.string.menu_matching_board));
			action3.setIcon(getResources().getDrawable(R.drawable.menu_matching_board));

			final ActionItem action4 = new ActionItem();
			action4.setTitle(getResources().getString(R.string.menu_market_stocks));
			action4.setIcon(getResources().getDrawable(R.drawable.menu_stocks));

			final ActionItem action5 = new ActionItem();
			action5.setTitle(getResources().getString(R.string.menu_my_stocks));
			action5.setIcon(getResources().getDrawable(R.drawable.common_img_icon_my_stock));

			final ActionItem action6 = new ActionItem();
			action6.setTitle(getResources().getString(R.string.menu_current_price));
			action6.setIcon(getResources().getDrawable(R.drawable.common_img_icon_current_price));

			final ActionItem action7 = new ActionItem();
			action7.setTitle(getResources().getString(R.string.order));
			action7.setIcon(getResources().getDrawable(R.drawable.common_img_icon_order));

			final ActionItem action8 = new ActionItem();
			action8.setTitle(getResources().getString(R.string.menu_adavance_order));
			action8.setIcon(getResources().getDrawable(R.drawable.common_img_icon_advance_order));

			final ActionItem action9 = new ActionItem();
			action9.setTitle(getResources().getString(R.string.mortgage_order));
			action9.setIcon(getResources().getDrawable(R.drawable.common_img_icon_mortgage_order));

			final ActionItem action10 = new ActionItem();
			action10.setTitle(getResources().getString(R.string.menu_quick_order));
			action10.setIcon(getResources().getDrawable(R.drawable.common_img_icon_quick_order));

			final ActionItem action11 = new ActionItem();
			action11.setTitle(getResources().getString(R.string.menu_account));
			action11.setIcon(getResources().getDrawable(R.drawable.common_img_icon_account));

			final ActionItem action12 = new ActionItem();
			action12.setTitle(getResources().getString(R.string.menu_banking));
			action12.setIcon(getResources().getDrawable(R.drawable.common_img_icon_bank));

			final ActionItem action13 = new ActionItem();
			action13.setTitle(getResources().getString(R.string.menu_fund_transfer));
			action13.setIcon(getResources().getDrawable(R.drawable.common_img_icon_fund));

			final ActionItem action14 = new ActionItem();
			action14.setTitle(getResources().getString(R.string.menu_subscription));
			action14.setIcon(getResources().getDrawable(R.drawable.common_img_icon_subs));

			final ActionItem action15 = new ActionItem();
			action15.setTitle(getResources().getString(R.string.menu_secured_loan));
			action15.setIcon(getResources().getDrawable(R.drawable.common_img_icon_loan));

			final ActionItem action16 = new ActionItem();
			action16.setTitle(getResources().getString(R.string.menu_news));
			action16.setIcon(getResources().getDrawable(R.drawable.common_img_icon_news));

			final ActionItem action17 = new ActionItem();
			action17.setTitle(getResources().getString(R.string.menu_notice));
			action17.setIcon(getResources().getDrawable(R.drawable.common_img_icon_notice));

			final ActionItem action18 = new ActionItem();
			action18.setTitle(getResources().getString(R.string.menu_support));
			action18.setIcon(getResources().getDrawable(R.drawable.common_img_icon_support));

			final ActionItem action19 = new ActionItem();
			action19.setTitle(getResources().getString(R.string.menu_setting));
			action19.setIcon(getResources().getDrawable(R.drawable.common_img_icon_setting));

			// Items are added in reverse so that the popup position matches initActivities() of each tab group
			mQuickAction = new QuickAction(this);
			// With pos counting items in the order added, action4 is pos 0 and opens
			// MarKetStockViewActivity. action1 is pos 3 and opens MarKetInfoActivity, the same
			// screen the market group shows on creation.
			mQuickAction.addActionItem(action4);
			mQuickAction.addActionItem(action3);
			mQuickAction.addActionItem(action2);
			mQuickAction.addActionItem(action1);
			mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					// switchTab runs first because a tab's group activity is created only when its
					// tab is first shown, and getInstant returns null until then.
					switchTab(0);
					MainMarketActivity.getInstant().initActivities(pos);
				}
			});
			
			mQuickActionStock = new QuickAction(this);
			// pos 0 (action6) opens StockCurrentPriceActivity and pos 1 (action5) opens
			// StockGroupDetailsActivity. MainStockActivity ignores a repeat of the position it
			// already shows.
			mQuickActionStock.addActionItem(action6);
			mQuickActionStock.addActionItem(action5);
			mQuickActionStock.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					switchTab(1);
					MainStockActivity.getInstant().initActivities(pos);
				}
			});
			
			mQuickActionTrade = new QuickAction(this);
			// pos 0 opens TradeQuickOrderActivity, 1 TradeAdvanceOrderActivity, 2
			// TradeMortgageOrderActivity and 3 TradeOrderActivity.
			mQuickActionTrade.addActionItem(action10);
			mQuickActionTrade.addActionItem(action8);
			mQuickActionTrade.addActionItem(action9);
			mQuickActionTrade.addActionItem(action7);
			mQuickActionTrade.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					switchTab(2);
					MainTradeActivity.getInstant().initActivities(pos);
				}
			});
			
			mQuickActionAccount = new QuickAction(this);
			// pos 0 opens AccountSecuredLoanViewActivity, 1 AccountSubscriptionViewActivity, 2
			// AccountBankingViewActivity, 3 AccountViewActivity and 4
			// AccountFundTranferViewActivity.
			mQuickActionAccount.addActionItem(action15);
			mQuickActionAccount.addActionItem(action14);
			mQuickActionAccount.addActionItem(action12);
			mQuickActionAccount.addActionItem(action11);
			mQuickActionAccount.addActionItem(action13);
			mQuickActionAccount.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					switchTab(3);
					MainAccountActivity.getInstant().initActivities(pos);
				}
			});
			
			mQuickActionNews = new QuickAction(this);
			// pos 0 (action19) opens InstallActivity, 1 SupportActivity, 2 NewsNoticeActivity and
			// 3 NewsViewActivity. The news group starts no child on creation, so this popup is the
			// only way into those screens.
			mQuickActionNews.addActionItem(action19);
			mQuickActionNews.addActionItem(action18);
			mQuickActionNews.addActionItem(action17);
			mQuickActionNews.addActionItem(action16);
			mQuickActionNews.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					switchTab(4);
					MainNewsActivity.getInstant().initActivities(pos);
				}
			});
			
			tabHost.setOnTabChangedListener(this);
		}
	}

	/**
	 * Only indices 0 to 4 select a tab, and any other value leaves the current tab as it is.
	 * Depends on the static tabHost that initView sets.
	 */
	public static void switchTab(final int tabIndex) {
		switch (tabIndex) {
			case 0:
				tabHost.setCurrentTab(0);
				break;
			case 1:
				tabHost.setCurrentTab(1);
				break;
			case 2:
				tabHost.setCurrentTab(2);
				break;
			case 3:
				tabHost.setCurrentTab(3);
				break;
			case 4:
				tabHost.setCurrentTab(4);
				break;
		}
	}

	@Override
	public void onTabChanged(String tagName) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Returning false leaves the touch unconsumed, so the indicator's click listener still fires.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity and calls exitApp. Returning true stops the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			MTSApplication.instance.exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// exitApp is called here as well, so it runs however this activity is destroyed.
		finish();
		MTSApplication.instance.exitApp();
		// Statics are cleared only when they still point at this instance, so a newer
		// MainActivity's references are not wiped. A null tabHost lets the next instance rebuild
		// the tabs.
		if (mContext == this)
			mContext = null;
		if (tabHost != null && tabHost.getContext() == this)
			tabHost = null;
		super.onDestroy();
	}
}
