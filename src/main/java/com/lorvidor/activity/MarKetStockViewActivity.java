/*
 * Shows the stock section of the market tab as thirteen tappable rows, each leading to its own
 * detail screen. onCreate inflates the layout. initView then looks up every row, registers this
 * activity as their single click listener and caches the parent activity as a TabGroupActivity.
 * onClick maps the tapped row's view id to a target activity class and hands an explicit intent,
 * keyed by that class's simple name, to the parent's startChildActivity. The listener registration
 * in initView has to happen before any click can be dispatched.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnotor.mts.R;

/**
 * Màn hình Thị trường --> Cổ phiếu
 * Screen Market --> Stock
 *
 */
public class MarKetStockViewActivity extends LorviDorActivity implements View.OnClickListener{
	/**
	 * Parent activity, cast once in initView and reused by every click; this screen must be hosted
	 * by a TabGroupActivity, otherwise the cast throws.
	 */
	private TabGroupActivity tabGroupActivity;
	/**
	 * Rows of the inflated layout that act as buttons; each one is looked up by a fixed id, and a
	 * missing id would leave the field null and make the setOnClickListener call in initView
	 * throw.
	 */
	private RelativeLayout mRlTopMover ; 
	private RelativeLayout mRlMostActive ; 
	private RelativeLayout mRlConsecutiveUpperLimit ; 
	private RelativeLayout mRlNewHighLow ; 
	private RelativeLayout mRlSuddenRiseFallInTradeVolume ; 
	private RelativeLayout mRlNewListedStock ; 
	private RelativeLayout mRlRightsInformation ; 
	private RelativeLayout mRlScheduleStockIncrease ; 
	private RelativeLayout mRlAdvertisementAnnouncement ; 
	private RelativeLayout mRlPutThroughDealNotice ; 
	private RelativeLayout mRlTurnoverRatioRank ;
	private RelativeLayout mRlMarketPriceVsRiseFall ;
	private RelativeLayout mRlForeignerBuySellStock ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById only searches the view tree
		// inflated here.
		setContentView(R.layout.market_stock_view_controller);
		initView();
	}
	
	private void initView() {
		mRlTopMover = (RelativeLayout) findViewById(R.id.market_stock_rl_top_mover);
		mRlMostActive = (RelativeLayout) findViewById(R.id.market_stock_rl_most_active);
		mRlConsecutiveUpperLimit = (RelativeLayout) findViewById(R.id.market_stock_rl_consecutive_upper_limit);
		mRlNewHighLow = (RelativeLayout) findViewById(R.id.market_stock_rl_new_high_low);
		mRlSuddenRiseFallInTradeVolume = (RelativeLayout) findViewById(R.id.market_stock_rl_sudden_rise_fall_in_trade_volume);
		mRlNewListedStock = (RelativeLayout) findViewById(R.id.market_stock_rl_new_listed_stocks);
		mRlRightsInformation = (RelativeLayout) findViewById(R.id.market_stock_rl_rights_information);
		mRlScheduleStockIncrease = (RelativeLayout) findViewById(R.id.market_stock_rl_schedule_stock_increase);
		mRlAdvertisementAnnouncement = (RelativeLayout) findViewById(R.id.market_stock_rl_advertisement_announcement);
		mRlTurnoverRatioRank = (RelativeLayout) findViewById(R.id.rl_turnover_ratio_rank);
		mRlMarketPriceVsRiseFall = (RelativeLayout) findViewById(R.id.rl_market_price_vs_rise_fall);
		mRlForeignerBuySellStock = (RelativeLayout) findViewById(R.id.rl_foreigner_buy_sell_stock);
		mRlPutThroughDealNotice = (RelativeLayout) findViewById(R.id.market_stock_rl_put_through_deal_notice);

		// All rows share this activity as their listener, so onClick tells them apart only by view
		// id; a row whose id has no case label does nothing when tapped.
		mRlTopMover.setOnClickListener(this);
		mRlMostActive.setOnClickListener(this);
		mRlConsecutiveUpperLimit.setOnClickListener(this);
		mRlNewHighLow.setOnClickListener(this);
		mRlSuddenRiseFallInTradeVolume.setOnClickListener(this);
		mRlNewListedStock.setOnClickListener(this);
		mRlRightsInformation.setOnClickListener(this);
		mRlScheduleStockIncrease.setOnClickListener(this);
		mRlAdvertisementAnnouncement.setOnClickListener(this);
		mRlTurnoverRatioRank.setOnClickListener(this);
		mRlMarketPriceVsRiseFall.setOnClickListener(this);
		mRlForeignerBuySellStock.setOnClickListener(this);
		mRlPutThroughDealNotice.setOnClickListener(this);
		// getParent is read after the layout is set up; every click case goes through this
		// reference, so it must be set before the first tap is delivered.
		tabGroupActivity = ((TabGroupActivity)getParent()); 
	}

	@Override
	public void onClick(View v) {
		// Each case builds an explicit intent for one screen and passes the class's simple name as
		// the child key. For example, tapping the top mover row passes
		// "MarketStockTopMoverActivity" together with an intent for MarketStockTopMoverActivity.
		switch (v.getId()) {
		case R.id.market_stock_rl_top_mover:
			Intent topMoverIntent = new Intent( getApplicationContext(), MarketStockTopMoverActivity.class);
			tabGroupActivity.startChildActivity(MarketStockTopMoverActivity.class.getSimpleName(), topMoverIntent);
			break;
		case R.id.market_stock_rl_most_active:
			Intent mostActiveIntent = new Intent( getApplicationContext(), MarketStockMostActiveActivity.class);
			tabGroupActivity.startChildActivity(MarketStockMostActiveActivity.class.getSimpleName(), mostActiveIntent);
			break;
		case R.id.market_stock_rl_consecutive_upper_limit:
			Intent consecutiveUpperLimitIntent = new Intent( getApplicationContext(), MarketStockConsecutiveUpperLimitActivity.class);
			tabGroupActivity.startChildActivity(MarketStockConsecutiveUpperLimitActivity.class.getSimpleName(), consecutiveUpperLimitIntent);
			break;
		case R.id.market_stock_rl_new_high_low:
			Intent mNewHighLowIntent = new Intent( getApplicationContext(), MarketStockNewHighLowActivity.class);
			tabGroupActivity.startChildActivity(MarketStockNewHighLowActivity.class.getSimpleName(), mNewHighLowIntent);
			break;
		case R.id.market_stock_rl_sudden_rise_fall_in_trade_volume:
			Intent mSuddenRiseFallIntent = new Intent( getApplicationContext(), MarketStockSuddenRiseFallActivity.class);
			tabGroupActivity.startChildActivity(MarketStockSuddenRiseFallActivity.class.getSimpleName(), mSuddenRiseFallIntent);
			break;
		case R.id.market_stock_rl_new_listed_stocks:
			Intent mNewListedStockIntent = new Intent( getApplicationContext(), MarketStockNewListedStockActivity.class);
			tabGroupActivity.startChildActivity(MarketStockNewListedStockActivity.class.getSimpleName(), mNewListedStockIntent);
			break;
		case R.id.market_stock_rl_rights_information:
			Intent mRightsInformationIntent = new Intent( getApplicationContext(), MarketStockRightsInformationActivity.class);
			tabGroupActivity.startChildActivity(MarketStockRightsInformationActivity.class.getSimpleName(), mRightsInformationIntent);
			break;
		case R.id.market_stock_rl_schedule_stock_increase:
			Intent mScheduleStockIncreaseIntent = new Intent( getApplicationContext(), MarketStockScheduleStockIncreaseActivity.class);
			tabGroupActivity.startChildActivity(MarketStockScheduleStockIncreaseActivity.class.getSimpleName(), mScheduleStockIncreaseIntent);
			break;
		case R.id.market_stock_rl_advertisement_announcement:
			Intent mAdvertisementAnnIntent = new Intent( getApplicationContext(), MarketStockAdvertisementAnnouncementActivity.class);
			tabGroupActivity.startChildActivity(MarketStockAdvertisementAnnouncementActivity.class.getSimpleName(), mAdvertisementAnnIntent);
			break;
		case R.id.market_stock_rl_put_through_deal_notice:
			Intent mPutThroughDealNoticeIntent = new Intent( getApplicationContext(), MarketStockPutThroughDealNoticeActivity.class);
			tabGroupActivity.startChildActivity(MarketStockPutThroughDealNoticeActivity.class.getSimpleName(), mPutThroughDealNoticeIntent);
			break;
		// These three rows use ids without the market_stock_ prefix, but they are dispatched
		// exactly like the others.
		case R.id.rl_turnover_ratio_rank:
			Intent mTurnoverRatioRankIntent = new Intent( getApplicationContext(), TurnoverRatioRankActivity.class);
			tabGroupActivity.startChildActivity(TurnoverRatioRankActivity.class.getSimpleName(), mTurnoverRatioRankIntent);
			break;
		case R.id.rl_market_price_vs_rise_fall:
			Intent mRlMarketPriceVsRiseFallIntent = new Intent( getApplicationContext(), MarketPriceVsRiseFallActivity.class);
			tabGroupActivity.startChildActivity(MarketPriceVsRiseFallActivity.class.getSimpleName(), mRlMarketPriceVsRiseFallIntent);
			break;
		case R.id.rl_foreigner_buy_sell_stock:
			Intent mForeignerBuySellStock = new Intent( getApplicationContext(), ForeignerBuySellStockActivity.class);
			tabGroupActivity.startChildActivity(ForeignerBuySellStockActivity.class.getSimpleName(), mForeignerBuySellStock);
			break;
		// Views with other ids are ignored.
		default:
			break;
		}
	}
	
}
