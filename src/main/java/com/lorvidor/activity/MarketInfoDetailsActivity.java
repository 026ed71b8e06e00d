/*
 * Shows one market index in detail, using prices handed over in the launching intent, with a chart
 * tab and three list tabs for daily, weekly and monthly history. The chart tab asks for up to 100
 * rows through the DSO410001, DSO410002 or DSO410003 request, passes the decoded rows to mHandler
 * on the main thread, and responseWithPacket feeds every indicator series before showing the lower
 * area that chartToggle picks. The list tabs send DSO38002x requests for ten rows each. Every
 * reply is appended to a cache for its period and, when that period is the selected tab, to the
 * list bound to the adapter; onScroll asks for further pages with the status token and next flag
 * of the last reply. initView must run before initChart, because it passes the chart view to
 * setStockChartView, which initChart reads back through getStockChartView, and a configuration
 * change rebuilds the whole screen after clearView drops the old view references.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvidor.Adapter.MarketInfoDailyAdapter;
import com.lorvidor.Protocol.DSO.DSO38002x_LIST;
import com.lorvidor.Protocol.DSO.DSO38002x_RECV;
import com.lorvidor.Protocol.DSO.DSO38002x_SEND;
import com.lorvidor.Protocol.DSO.DSO41000123_DATA_LIST;
import com.lorvidor.Protocol.DSO.DSO410001_RECV;
import com.lorvidor.Protocol.DSO.DSO410001_SEND;
import com.lorvidor.Protocol.DSO.DSO410002_RECV;
import com.lorvidor.Protocol.DSO.DSO410002_SEND;
import com.lorvidor.Protocol.DSO.DSO410003_RECV;
import com.lorvidor.Protocol.DSO.DSO410003_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Date;

import org.solnera.StockChartView;
import org.solnera.core.Area;
import org.solnera.custom_charts.ChartBorkenLine;
import org.solnera.custom_charts.ChartCandleStickMA;
import org.solnera.custom_charts.ChartEstrangementRatio;
import org.solnera.custom_charts.ChartMACD;
import org.solnera.custom_charts.ChartMovingAverage;
import org.solnera.custom_charts.ChartOBV;
import org.solnera.custom_charts.ChartRSI;
import org.solnera.custom_charts.ChartStochasticFast;
import org.solnera.custom_charts.ChartStochasticSlow;
import org.solnera.custom_charts.ChartVolumeMA;

public class MarketInfoDetailsActivity  extends LorviDorActivity implements View.OnClickListener,
	AbsListView.OnScrollListener {

	private static final String TAG = MarketInfoDetailsActivity.class.getSimpleName();

	/**
	 * Moving averages start shown and Bollinger bands hidden. onClick flips these flags and copies
	 * them into chartCandleStickMA, and SETUP_CHART_STATE paints the two buttons from them.
	 */
	private boolean showMA = true, showBB = false;
	
	private TextView txtMarketName; // Tên thị trường
	private TextView txtPriceClose; // Giá đóng cửa
	private TextView txtPriceExchange; // Giá thay đổi
	private TextView txtPriceExchangePercent; // Giá thay đổi %
	private TextView txtPriceOpen; // Giá mở cửa
	private TextView txtPriceHigh; // Giá cao nhất
	private TextView txtPriceLow; // Giá thấp nhất
	private TextView txtYDay; // Giá Y lúc đóng cửa
	private TextView txtVolume; // Khối lượng
	private TextView txtAmount; // Giá trị
	
	private LinearLayout mLlDaily;
	private LinearLayout mLlChart;
	private ListView mLvDso380020;
	private ProgressBar mProgressDialog;
	
	private Button mBtnChart;
	private Button mBtnDaily;
	private Button mBtnWeekly;
	private Button mBtnMonthly;
	private Button buttonMovingAverage; // button Moving Averages
	private Button buttonBollinger; // button Bolinger Bands
	private Button buttonToggle;
	private Button buttonPeriod;
	private Button buttonCycle;
	
	/**
	 * initView fills these strings straight from the intent and parses them with Double.valueOf or
	 * Long.valueOf, so each one must be present and numeric.
	 */
	private String priceExchange; // data truyền từ Marketinfo - Giá thực hiện sang; điểu chỉnh - Tỉ lệ trong phiên
	private String priceExchangePercent; // data truyền từ Marketinfo - Tỉ lệ dao động
	private String priceClose; // data truyền từ Marketinfo - Giá khớp lệnh
	private String priceOpen; // data truyền từ Marketinfo - Mở cửa
	private String priceHigh; // data truyền từ Marketinfo - Cao nhất
	private String priceLow; // data truyền từ Marketinfo - Thấp nhất
	private String volume; // data truyền từ Marketinfo - Khối lượng
	private String amount; // data truyền từ marketinfo - Giá trị
	
	/**
	 * initChart creates the series and their areas, or restoreChart reattaches them by name.
	 * responseWithPacket, addItemWithDate and onClick all expect them to exist.
	 */
	private StockChartView myStockChartView;
	private ArrayList<DSO41000123_DATA_LIST> chartData;
	private ChartOBV chartOBV;
	private ChartCandleStickMA chartCandleStickMA;
	private ChartVolumeMA chartVolumeMA;
	private ChartMACD chartMACD;
	private ChartStochasticSlow chartStochasticSlow;
	private ChartStochasticFast chartStochasticFast;
	private ChartEstrangementRatio chartEstrangementRatio;
	private ChartRSI chartRSI;
	
	private Area candleStickChartArea;
	private Area volumeChartArea;
	private Area OBVChartArea;
	private Area MACDChartArea;
	private Area stochasticSlowArea;
	private Area stochasticFastArea;
	private Area estrangementRatioChartArea;
	private Area RSIArea;
	
	/**
	 * These ids are passed to the DSO38002x_SEND constructor and chosen from the selected tab in
	 * loadDataFromServer. The log text appends the id to "DSO3800", so 20 gives DSO380020.
	 */
	private static final int SERVICE_ID_DSO380020 = 20; // Daily
	private static final int SERVICE_ID_DSO380021 = 21; // Weekly
	private static final int SERVICE_ID_DSO380022 = 22; // Monthly
	
	/**
	 * These are the values of mTabSelected. 0 is the chart tab, which onCreate and
	 * onConfigurationChanged both start on.
	 */
	private static final int BTN_CHART_SELECTED = 0;
	private static final int BTN_DAILY_SELECTED = 1;
	private static final int BTN_WEEKLY_SELECTED = 2;
	private static final int BTN_MONTHLY_SELECTED = 3;
	
	/**
	 * These are message codes for mHandler. SETUP_CHART_STATE repaints the MA and BB buttons, and
	 * LOAD_CHART_DATA carries a decoded chart row list in msg.obj.
	 */
	private static final int SETUP_CHART_STATE = 0;
	private static final int LOAD_CHART_DATA = 1;
	
	private int mTabSelected;
	/**
	 * This is the index code from the intent. sendPacketDSO38002X_SEND sends nothing while it or
	 * mBaseDate is empty.
	 */
	private String mIndexCode = "";
	private String mBaseDate = "";
	/**
	 * Each holds the continuation token from the last list reply of its period and stays null
	 * until a first page arrives. When it is set, the next request for that period carries it
	 * together with function id 1.
	 */
	private String mStatusDaily;
	private String mStatusWeekly;
	private String mStatusMonthly;
	/**
	 * Each holds the next flag of the last reply for its period. A value of 1, together with a
	 * status token, lets onScroll ask for another page.
	 */
	private byte mNextDaily;
	private byte mNextWeekly;
	private byte mNextMonthly;
	private MarketInfoDailyAdapter mAdapter;
	/**
	 * onScroll sets this while a page request is outstanding, so the many scroll events near the
	 * bottom send only one request. Every reply clears it, and so does handleLoad38002x.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * This is the request key of the latest list request of any period, and -1 before the first
	 * one. A reply carrying a different key is dropped, so switching period while a request is in
	 * flight discards the older reply.
	 */
	private int mRequestKey38002x = -1;
	/**
	 * These are the rows shown by the adapter for the selected tab. The adapter is built over this
	 * same list object, so the list is cleared and refilled in place. The three lists below cache
	 * every page received for their period.
	 */
	private ArrayList<DSO38002x_LIST> mDso38002x_LISTs;
	private ArrayList<DSO38002x_LIST> mDsoDaily_LISTs;
	private ArrayList<DSO38002x_LIST> mDsoWeekly_LISTs;
	private ArrayList<DSO38002x_LIST> mDsoMonthly_LISTs;
	private TabGroupActivity mTabGroupActivity;
	private Context mContext;
	/**
	 * These are the dialog choices. The index picked in each dialog becomes chartCycle,
	 * chartPeriod or chartToggle, and initView fills periodsRes and togglesRes from string
	 * resources.
	 */
	private String[] cyclesRes = {"1", "5", "10", "30"};
	private String[] periodsRes;
	private String[] togglesRes;
	/**
	 * loadChartDataFromServer matches chartPeriod against Constant.CHARTPERIOD_*, and
	 * responseWithPacket matches chartToggle against Constant.CHART_*. The order of periodsRes and
	 * togglesRes must therefore line up with those constants.
	 */
	private int chartPeriod = 0;
	private int chartToggle = 0;
	private int chartCycle = 0;
	private String marketName; // data truyền từ Marketinfo - Tên thị trường
	private String marketYDay;
	/**
	 * The handler is created while the activity is constructed, so its callback runs on the main
	 * thread. The chart reply listeners post here instead of touching views themselves.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Repaints the two overlay buttons from showMA and showBB. In landscape the buttons
			// also show On or Off text.
			case SETUP_CHART_STATE:
				
				// Button Maving Aveages
				if (showMA) {
					buttonMovingAverage.setBackgroundColor(getResources().getColor(R.color.btn_press));
				}
				else {
					buttonMovingAverage.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				}
				
				// Button Bolinger Bands
				if (showBB) {
					buttonBollinger.setBackgroundColor(getResources().getColor(R.color.btn_press));
				}
				else {
					buttonBollinger.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				}
				
				int orientation = getResources().getConfiguration().orientation;
				if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
					if (showMA) {
						buttonMovingAverage.setText("On");
					} else {
						buttonMovingAverage.setText("Off");
					}
					
					if (showBB) {
						buttonBollinger.setText("On");
					} else {
						buttonBollinger.setText("Off");
					}
				}
				
				break;
			case LOAD_CHART_DATA:
				// chartData is replaced even by a null or empty list, but only a non-empty one is
				// drawn, so in that case the chart keeps its previous points.
				chartData = (ArrayList<DSO41000123_DATA_LIST>) msg.obj;
				if (chartData != null && chartData.size() > 0) {
					responseWithPacket();
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, and that method
			// does nothing here.
			return false;
		}
	});
	
	private Button btnBack;
	
	/**
	 * Opens on the chart tab. loadDataFromServer returns at once because mTabSelected is 0, so
	 * only the chart request goes out, and each list tab loads on its first click.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_info_details);
		mContext = this;
		mTabSelected = 0;
		initView();
		listener();
		loadDataFromServer();
		initChart();
		loadChartDataFromServer();
	}
	
	/**
	 * Rebuilds the screen for the new layout. clearView must run before initView, whose lookups
	 * fill only null fields; without it the fields would keep the views of the previous layout.
	 * initView also empties the list caches and status tokens, so the list tabs reload from the
	 * first page, and initChart adds a fresh set of areas to the new chart view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.market_info_details);
		mTabSelected = 0;
		clearView();
		initView();
		listener();
		loadDataFromServer();
		initChart();
		loadChartDataFromServer();
	}
	
	/**
	 * Drops every view reference so that initView finds the views again in the newly set layout.
	 * Data fields such as prices, caches and chart settings are left as they are.
	 */
	private void clearView() {
		btnBack = null;
		txtMarketName = null;
		txtPriceClose = null;
		txtMarketName = null;
		txtPriceExchange = null;
		txtPriceExchangePercent = null;
		txtPriceOpen = null;
		txtPriceHigh = null;
		txtPriceLow = null;
		txtYDay = null;
		txtVolume = null;
		txtAmount = null;
		mLvDso380020 = null;
		mProgressDialog = null;
		mBtnChart = null;
		mBtnDaily = null;
		mBtnWeekly = null;
		mBtnMonthly = null;
		mLlChart = null;
		mLlDaily = null;
		buttonMovingAverage = null;
		buttonBollinger = null;
		buttonToggle = null;
		buttonPeriod = null;
		buttonCycle = null;
		myStockChartView = null;
	}
	
	// set view
	private void initView() {
		
		// Reads the intent extras, binds every view field that is still null, fills the header,
		// and then resets the list state. Each price extra must be present and numeric, because
		// Double.valueOf and Long.valueOf are applied to it directly.
		togglesRes = new String[] { 
				getResources().getString(R.string.volume),
				getResources().getString(R.string.OBV),
				getResources().getString(R.string.MACD),
				getResources().getString(R.string.stochasticSlow),
				getResources().getString(R.string.stochasticFast),
				getResources().getString(R.string.estrangementRatio),
				getResources().getString(R.string.RSI) };
		
		periodsRes = new String[] { 
				getResources().getString(R.string.period_d),
				getResources().getString(R.string.period_w),
				getResources().getString(R.string.period_m),
				getResources().getString(R.string.period_t) };
		
		mIndexCode = getIntent().getStringExtra("EX_MARKET_INFO_DETAIL_CODE"); // nhận marketcode truyền từ market info sang
		marketName = getIntent().getStringExtra("nameMarket");
		priceExchange = getIntent().getStringExtra("getLastchange"); // nhận data truyền từ market info sang
		priceExchangePercent = getIntent().getStringExtra("getLastrate"); // nhận data truyền từ market info sang
		priceClose = getIntent().getStringExtra("getLastprice"); // nhận data truyền từ market info sang
		priceOpen = getIntent().getStringExtra("getOpen"); // nhận data truyền từ market info sang
		priceHigh = getIntent().getStringExtra("getHigh"); // nhận data truyền từ market info sang
		priceLow = getIntent().getStringExtra("getLow"); // nhận data truyền từ market info sang
		volume = getIntent().getStringExtra("getVolume"); // nhận data truyền từ market info sang
		amount = getIntent().getStringExtra("getMoney"); // nhận data truyền từ market info sang
		
		// Today's date as yyyyMMdd, sent as the base date of every list request.
		mBaseDate = Utils.toYyyyMMdd(new Date());

		if (btnBack == null) {
			btnBack = (Button) findViewById(R.id.btn_market_info_details_back);
		}
		if (txtMarketName == null) {
			txtMarketName = (TextView) findViewById(R.id.txt_market_info_details_name);
		}
		if (txtPriceClose == null) {
			txtPriceClose = (TextView) findViewById(R.id.txt_market_info_details_price_close);
		}
		if (txtMarketName == null) {
			txtMarketName = (TextView) findViewById(R.id.txt_market_info_details_name);
		}
		if (txtPriceExchange == null) {
			txtPriceExchange = (TextView) findViewById(R.id.txt_market_info_details_price_change);
		}
		if (txtPriceExchangePercent == null) {
			txtPriceExchangePercent = (TextView) findViewById(R.id.txt_market_info_details_price_change_percent);
		}
		if (txtPriceOpen == null) {
			txtPriceOpen = (TextView) findViewById(R.id.txt_market_info_details_price_open);
		}
		if (txtPriceHigh == null) {
			txtPriceHigh = (TextView) findViewById(R.id.txt_market_info_details_price_high);
		}
		if (txtPriceLow == null) {
			txtPriceLow = (TextView) findViewById(R.id.txt_market_info_details_price_low);
		}
		if (txtYDay == null) {
			txtYDay = (TextView) findViewById(R.id.txt_market_info_details_price_Yday);
		}
		if (txtVolume == null) {
			txtVolume = (TextView) findViewById(R.id.txt_market_info_details_price_volumn);
		}
		if (txtAmount == null) {
			txtAmount = (TextView) findViewById(R.id.txt_market_info_details_price_amount);
		}
		if (mLvDso380020 == null) {
			mLvDso380020 = (ListView) findViewById(R.id.market_info_list_daily);
		}
		if (mProgressDialog == null) {
			mProgressDialog = (ProgressBar) findViewById(R.id.progressBar1);
			// The spinner starts hidden, and showProgressContent shows it when a list request goes
			// out.
			hideProgressContent();
		}
		if (mBtnChart == null) {
			mBtnChart = (Button) findViewById(R.id.market_info_details_btn_chart);
			mBtnChart.setSelected(true);
		}
		if (mBtnDaily == null) {
			mBtnDaily = (Button) findViewById(R.id.market_info_details_btn_daily);
		}
		if (mBtnWeekly == null) {
			mBtnWeekly = (Button) findViewById(R.id.market_info_details_btn_weekly);
		}
		if (mBtnMonthly == null) {
			mBtnMonthly = (Button) findViewById(R.id.market_info_details_btn_monthly);
		}
		if (mLlChart == null) {
			mLlChart = (LinearLayout) findViewById(R.id.market_info_detail_ll_chart);
		}
		if (mLlDaily == null) {
			mLlDaily = (LinearLayout) findViewById(R.id.market_info_detail_ll_daily);
		}
		// Moving averages start on, so the MA button starts selected and reads On in landscape.
		// The Bollinger button below reads Off, matching showBB.
		if (buttonMovingAverage == null) {
			buttonMovingAverage = (Button) findViewById(R.id.button_M_info_detail);
			buttonMovingAverage.setSelected(true);
			int orientation = getResources().getConfiguration().orientation;
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				buttonMovingAverage.setText("On");
			}
		}
		
		if (buttonBollinger == null) {
			buttonBollinger = (Button) findViewById(R.id.button_B_info_detail);
			int orientation = getResources().getConfiguration().orientation;
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				buttonBollinger.setText("Off");
			}
		}
		
		if (buttonToggle == null) {
			buttonToggle = (Button) findViewById(R.id.button_toggle_info_detail);
		}
		
		if (buttonPeriod == null) {
			buttonPeriod = (Button) findViewById(R.id.button_period_info_detail);
		}
		
		if (buttonCycle == null) {
			buttonCycle = (Button) findViewById(R.id.button_cycle_info_detail);
		}
		
		if (myStockChartView == null) {
			myStockChartView = (StockChartView) findViewById(R.id.chart_info_detail);
			// Passes the chart view to the base class. initChart and the drawing code reach it
			// again through getStockChartView.
			setStockChartView(myStockChartView);
		}
		
		txtMarketName.setText(marketName);
		txtPriceClose.setText(Utils.formatPrice(Double.valueOf(priceClose)));
		txtPriceExchange.setText(Utils.formatPrice(Double.valueOf(priceExchange)));
		txtPriceExchangePercent.setText(Utils.formatPriceRate(Double.valueOf(priceExchangePercent)));
		txtPriceOpen.setText(Utils.formatPrice(Double.valueOf(priceOpen)));
		txtPriceHigh.setText(Utils.formatPrice(Double.valueOf(priceHigh)));
		txtPriceLow.setText(Utils.formatPrice(Double.valueOf(priceLow)));
		txtVolume.setText(Utils.formatStockVolume(Long.valueOf(volume)));
		txtAmount.setText(Utils.formatStockVolume(Long.valueOf(amount)));

		// The previous close is the last price minus the change; for example, a last of 1250.5 and
		// a change of 12.3 give 1238.2. Open, high and low are each coloured by comparing them
		// with this value through Utils.colorWithMeasure.
		double mYDay = Double.valueOf(priceClose) - Double.valueOf(priceExchange);
		txtYDay.setText(Utils.formatPrice(mYDay));

		txtPriceOpen.setTextColor(getResources().getColor(
				Utils.colorWithMeasure(mYDay, Double.valueOf(priceOpen))));
		txtPriceHigh.setTextColor(getResources().getColor(
				Utils.colorWithMeasure(mYDay, Double.valueOf(priceHigh))));
		txtPriceLow.setTextColor(getResources().getColor(
				Utils.colorWithMeasure(mYDay, Double.valueOf(priceLow))));

		// Utils.colorWithChange picks the colour from the change value. Landscape colours the text
		// of the change fields and portrait colours their background, while the last price text is
		// coloured in both orientations.
		int color = Utils.colorWithChange(Double.valueOf(priceExchange));
		if (Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation) {
			txtPriceExchange.setTextColor(getResources().getColor(color));
			txtPriceExchangePercent.setTextColor(getResources().getColor(color));
		} else {
			txtPriceExchange.setBackgroundColor(getResources().getColor(color));
			txtPriceExchangePercent.setBackgroundColor(getResources().getColor(
					color));
		}
		txtPriceClose.setTextColor(getResources().getColor(color));
		
		// set data
		mDso38002x_LISTs = new ArrayList<DSO38002x_LIST>();
		// Empties the displayed list and the three period caches and clears the status tokens, so
		// the next list request for any period starts at the first page.
		mDsoDaily_LISTs = new ArrayList<DSO38002x_LIST>();
		mDsoWeekly_LISTs = new ArrayList<DSO38002x_LIST>();
		mDsoMonthly_LISTs = new ArrayList<DSO38002x_LIST>();
		mStatusDaily = null;
		mStatusWeekly = null;
		mStatusMonthly = null;
		
		// mTabSelected is 0 when this runs from onCreate or onConfigurationChanged. The chart
		// layout is therefore shown, and the MA and BB buttons are painted through mHandler.
		if (mTabSelected == 0) {
			setVisibleLayoutChart(true);
			
		}
		if (mTabSelected == 0) {
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
		}
		mTabGroupActivity = (TabGroupActivity) getParent();
	}
	
	// set event
	private void listener() {
		// Registers this activity for list scrolling and for every button click. The null checks
		// skip any view the layout did not provide.
		if (mLvDso380020 != null) {
			mLvDso380020.setOnScrollListener(this);
		}
		
		if (btnBack != null) {
			btnBack.setOnClickListener(this);
		}
		if (mBtnChart != null) {
			mBtnChart.setOnClickListener(this);
		}
		if (mBtnDaily != null) {
			mBtnDaily.setOnClickListener(this);
		}
		if (mBtnWeekly != null) {
			mBtnWeekly.setOnClickListener(this);
		}
		if (mBtnMonthly != null) {
			mBtnMonthly.setOnClickListener(this);
		}
		
		if (buttonMovingAverage != null) {
			buttonMovingAverage.setOnClickListener(this);
		}
		
		if (buttonBollinger != null) {
			buttonBollinger.setOnClickListener(this);
		}
		
		if (buttonToggle != null) {
			buttonToggle.setOnClickListener(this);
		}
		
		if (buttonPeriod != null) {
			buttonPeriod.setOnClickListener(this);
		}
		
		if (buttonCycle != null) {
			buttonCycle.setOnClickListener(this);
		}
	}
	
	// ----------------------------------------TAB DAILY----------------------------------------//
	private void loadDataFromServer() {
		// Sends the first-page or next-page request for the selected list tab; the chart tab has
		// its own loader, so nothing is sent for it. A tab value that matches no list tab leaves
		// serviceId at -1, and nothing is sent.
		if (mTabSelected == BTN_CHART_SELECTED) {
			return;
		} else {
			int serviceId = -1;
			if (mTabSelected == BTN_DAILY_SELECTED) { // day
				serviceId = SERVICE_ID_DSO380020;
			} else if (mTabSelected == BTN_WEEKLY_SELECTED) { // week
				serviceId = SERVICE_ID_DSO380021;
			} else if (mTabSelected == BTN_MONTHLY_SELECTED) { // month
				serviceId = SERVICE_ID_DSO380022;
			}

			if (serviceId != -1) {
				sendPacketDSO38002X_SEND(serviceId);
			}
		}
	}

	/**
	 * Binds or refreshes the list only when the displayed rows are non-empty. The first call
	 * creates the adapter over mDso38002x_LISTs and later calls only notify it. The spinner is
	 * hidden only on this path, so an empty result leaves it showing.
	 */
	private void setListDataDSO38002x() {
		if (mDso38002x_LISTs != null && mDso38002x_LISTs.size() != 0) {
			if (mAdapter == null) {
				mAdapter = new MarketInfoDailyAdapter(
						getApplicationContext(),
						mDso38002x_LISTs);
				
				mLvDso380020.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

			hideProgressContent();
		}
	}
	
	/**
	 * Builds and sends one page request for the given service id, then handles the reply on the UI
	 * thread. If the build fails, the error is logged and nothing is sent.
	 */
	private void sendPacketDSO38002X_SEND(final int serviceId) {
		LogUtils.logDebug(TAG, "mIndexCode: " + mIndexCode + "\nmBaseDate: "
				+ mBaseDate);
		if (TextUtils.isEmpty(mIndexCode) || TextUtils.isEmpty(mBaseDate)) {
			return;
		}

		// The spinner is shown before the request, and setListDataDSO38002x hides it once rows are
		// displayed.
		showProgressContent();
		byte[] buffer = null;
		DSO38002x_SEND send = new DSO38002x_SEND(serviceId);
		send.setIndexCode(mIndexCode);
		send.setBaseDate(mBaseDate);
		// Each request asks for ten rows.
		send.setIReadCount("10");

		// Without a stored status this is a first-page request. With one, the status and function
		// id 1 ask the server to continue after the rows already received.
		if (serviceId == SERVICE_ID_DSO380020) { // daily
			if (!TextUtils.isEmpty(mStatusDaily)) {
				send.setStatus(mStatusDaily);
				send.setFunctionId(1);
			}
		} else if (serviceId == SERVICE_ID_DSO380021) { // weekly
			if (!TextUtils.isEmpty(mStatusWeekly)) {
				send.setStatus(mStatusWeekly);
				send.setFunctionId(1);
			}
		} else if (serviceId == SERVICE_ID_DSO380022) { // monthly
			if (!TextUtils.isEmpty(mStatusMonthly)) {
				send.setStatus(mStatusMonthly);
				send.setFunctionId(1);
			}
		}

		try {
			LogUtils.logError(TAG, "begin build DSO3800" + serviceId + "_SEND: ");
			buffer = send.build();
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}

		if (buffer != null) {
			// The key is stored before sending so that the reply check below can compare against
			// it.
			mRequestKey38002x = Utils.getRequestKey(buffer);
			sendMessage(buffer, new MessageListener() {

				@Override
				public void onMessage(final boolean isConnected, final String msg,
						final byte[] message) {
					runOnUiThread(new Runnable() {
						public void run() {
							// A reply echoing another request key answers an earlier request sent to this socket.
							if (message != null && message.length >= 12 && Utils.getRequestKey(message) != mRequestKey38002x) {
								return;
							}
							if (isConnected) {
								// A reply shorter than 16 bytes is not decoded, but it still
								// reaches the flag reset and the list refresh at the end.
								if (message != null && message.length >= 16) {
									// The decoder is told whether this is the daily service;
									// weekly and monthly replies are decoded with false.
									boolean isDaily = (serviceId == SERVICE_ID_DSO380020);
									DSO38002x_RECV recv = new DSO38002x_RECV(
											isDaily);
									recv.decoding(message);

									ArrayList<DSO38002x_LIST> daily_listsByReal = recv.getListDSO380020();
									if (daily_listsByReal != null
											&& daily_listsByReal.size() >= 0) {
										// Every page received goes into its period's cache, along
										// with the reply's next flag and status token, even when
										// another tab is now showing. Going back to that period
										// then shows these rows without a new request.
										if (serviceId == SERVICE_ID_DSO380020) {
											if (mDsoDaily_LISTs != null) {
												mDsoDaily_LISTs
														.addAll(daily_listsByReal);
												mNextDaily = recv.getNext();
												mStatusDaily = recv.getStatus();
											}
										} else if (serviceId == SERVICE_ID_DSO380021) {
											if (mDsoWeekly_LISTs != null) {
												mDsoWeekly_LISTs
														.addAll(daily_listsByReal);
												mNextWeekly = recv.getNext();
												mStatusWeekly = recv
														.getStatus();
											}
										} else if (serviceId == SERVICE_ID_DSO380022) {
											if (mDsoMonthly_LISTs != null) {
												mDsoMonthly_LISTs
														.addAll(daily_listsByReal);
												mNextMonthly = recv.getNext();
												mStatusMonthly = recv
														.getStatus();
											}
										}

										// Only a reply for the tab on screen is appended to the
										// displayed rows. For example, a weekly page that arrives
										// while the daily tab is shown lands only in
										// mDsoWeekly_LISTs.
										if (mDso38002x_LISTs != null && isServiceOfSelectedTab(serviceId)) {
											if (mDso38002x_LISTs.size() == 0) {
												mDso38002x_LISTs
														.addAll(daily_listsByReal);
											} else {
												for (DSO38002x_LIST daily_list : daily_listsByReal) {
													mDso38002x_LISTs
															.add(daily_list);
												}
											}
										}
										// Every reply clears the flag that onScroll sets.
										// handleLoad38002x also clears it when the tab changes.
										if (mIsLoadMore) {
											mIsLoadMore = false;
										}
									}
								}
							} else { // fail
								LogUtils.logError(TAG,
										"on message fail: DSO3800"
												+ serviceId
												+ "_SEND: \n" + msg);
							}

							// This runs for every reply that passed the key check, so onScroll can
							// ask again after a failure. The list is then refreshed from
							// mDso38002x_LISTs.
							mIsLoadMore = false;
							setListDataDSO38002x();
						}
					});
				}
			});
		}
	}
	
	/**
	 * The null check matters because clearView drops the layout reference until initView finds it
	 * again.
	 */
	private void setVisibleLayoutChart(boolean visibility) {
		if (mLlChart != null) {
			if (visibility) {
				mLlChart.setVisibility(View.VISIBLE);
			} else {
				mLlChart.setVisibility(View.GONE);
			}
		}
	}

	private void setVisibleLayoutDaily(boolean visibility) {
		if (mLlDaily != null) {
			if (visibility) {
				mLlDaily.setVisibility(View.VISIBLE);
			} else {
				mLlDaily.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Switches the screen to the list for the tab already stored in mTabSelected, so callers must
	 * set that field first. It empties the displayed rows, scrolls to the top and drops the
	 * adapter so that setListDataDSO38002x builds a new one. It then refills the rows from the
	 * period cache.
	 */
	private void handleLoad38002x() {
		setVisibleLayoutChart(false);
		setVisibleLayoutDaily(true);
		showProgressContent();

		if(mAdapter != null) {
			if (mDso38002x_LISTs != null && mDso38002x_LISTs.size() > 0) {
				mDso38002x_LISTs.clear();
				mLvDso380020.setSelection(0);
				mAdapter.notifyDataSetChanged();
			}
			mAdapter = null;
		}
		
		if (mTabSelected == BTN_DAILY_SELECTED) {
			if (mDsoDaily_LISTs != null && mDsoDaily_LISTs.size() > 0) {
				if (mDso38002x_LISTs != null) {
					mDso38002x_LISTs.addAll(mDsoDaily_LISTs);
				}
			}
		} else if (mTabSelected == BTN_WEEKLY_SELECTED) {
			if (mDsoWeekly_LISTs != null && mDsoWeekly_LISTs.size() > 0) {
				if (mDso38002x_LISTs != null) {
					mDso38002x_LISTs.addAll(mDsoWeekly_LISTs);
				}
			}
		} else if (mTabSelected == BTN_MONTHLY_SELECTED) {
			if (mDsoMonthly_LISTs != null && mDsoMonthly_LISTs.size() > 0) {
				if (mDso38002x_LISTs != null) {
					mDso38002x_LISTs.addAll(mDsoMonthly_LISTs);
				}
			}
		}
		
		// A page request still pending from the previous tab no longer blocks scrolling on this
		// one.
		mIsLoadMore = false;
		// An empty cache sends a request for this period. Otherwise the cached rows are shown at
		// once, with no request.
		if (mDso38002x_LISTs == null || mDso38002x_LISTs.size() <= 0) {
			// load from server
			loadDataFromServer();
		} else {
			setListDataDSO38002x();
		}
	}
	// ----------------------------------------TAB DAILY----------------------------------------//
	
	// ----------------------------------------TAB CHART----------------------------------------//
	@Override
	protected void initChart() {
		// Creates one series object per indicator and stacks eight areas on the chart view:
		// candlesticks with three moving averages and three band lines, then volume, OBV, MACD,
		// slow and fast stochastic, estrangement ratio and RSI. The chart view stays hidden until
		// responseWithPacket shows it with data. restoreChart looks the series up by the names
		// given here.
		if (chartData == null || chartData.size() == 0) {
			if (myStockChartView != null) {
				myStockChartView.setVisibility(View.GONE);
			}
		}
		chartCandleStickMA = new ChartCandleStickMA(this, "candlestick_ma");
		chartVolumeMA = new ChartVolumeMA(this, "volume_ma");
		chartOBV = new ChartOBV(this, "obv", Color.rgb(0xFF, 0x66, 0x19));
		chartMACD = new ChartMACD(this, "macd");
		chartStochasticSlow = new ChartStochasticSlow(this, "stochasticslow");
		chartStochasticFast = new ChartStochasticFast(this, "stochasticfast");
		chartEstrangementRatio = new ChartEstrangementRatio(this, "estrangementratio");
		chartRSI = new ChartRSI(this, "rsi");

		// The price area hides its top, bottom and left axes, while each lower area hides only its
		// top and left axes.
		candleStickChartArea = getStockChartView().addArea();
		candleStickChartArea.getTopAxis().setVisible(false);
		candleStickChartArea.getBottomAxis().setVisible(false);
		candleStickChartArea.getLeftAxis().setVisible(false);
		candleStickChartArea.getSeries().add(chartCandleStickMA);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma5);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma20);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma60);	
		candleStickChartArea.getSeries().add(chartCandleStickMA.upper);
		candleStickChartArea.getSeries().add(chartCandleStickMA.middle);
		candleStickChartArea.getSeries().add(chartCandleStickMA.lower);
		
		volumeChartArea = getStockChartView().addArea();
		volumeChartArea.getTopAxis().setVisible(false);		
		volumeChartArea.getLeftAxis().setVisible(false);
		volumeChartArea.getSeries().add(chartVolumeMA);
		volumeChartArea.getSeries().add(chartVolumeMA.ma5);		
		volumeChartArea.getSeries().add(chartVolumeMA.ma20);
		volumeChartArea.getSeries().add(chartVolumeMA.ma60);

		OBVChartArea = getStockChartView().addArea();
		OBVChartArea.getTopAxis().setVisible(false);		
		OBVChartArea.getLeftAxis().setVisible(false);
		OBVChartArea.getSeries().add(chartOBV);
		
		MACDChartArea = getStockChartView().addArea();
		MACDChartArea.getTopAxis().setVisible(false);
		MACDChartArea.getLeftAxis().setVisible(false);
		MACDChartArea.getSeries().add(chartMACD);
		MACDChartArea.getSeries().add(chartMACD.value);
		MACDChartArea.getSeries().add(chartMACD.signal);
		
		stochasticSlowArea = getStockChartView().addArea();
		stochasticSlowArea.getTopAxis().setVisible(false);
		stochasticSlowArea.getLeftAxis().setVisible(false);
		// The stochastic and RSI areas get only their value and signal lines, not the parent
		// series.
		stochasticSlowArea.getSeries().add(chartStochasticSlow.value);
		stochasticSlowArea.getSeries().add(chartStochasticSlow.signal);	
		
		stochasticFastArea = getStockChartView().addArea();
		stochasticFastArea.getTopAxis().setVisible(false);
		stochasticFastArea.getLeftAxis().setVisible(false);
		stochasticFastArea.getSeries().add(chartStochasticFast.value);
		stochasticFastArea.getSeries().add(chartStochasticFast.signal);

		estrangementRatioChartArea = getStockChartView().addArea();
		estrangementRatioChartArea.getTopAxis().setVisible(false);
		estrangementRatioChartArea.getLeftAxis().setVisible(false);
		estrangementRatioChartArea.getSeries().add(chartEstrangementRatio);
		
		RSIArea = getStockChartView().addArea();
		RSIArea.getTopAxis().setVisible(false);
		RSIArea.getLeftAxis().setVisible(false);
		RSIArea.getSeries().add(chartRSI.value);
		RSIArea.getSeries().add(chartRSI.signal);
	}

	/**
	 * Reattaches the series fields to series the chart view already holds, found by name. Each
	 * name starts with the parent name given in initChart, so the two places must change together.
	 * chartOBV is not looked up here, and the stochastic and RSI parent objects are reused as they
	 * are, so they must already exist.
	 */
	@Override
	protected void restoreChart() {
		chartCandleStickMA = (ChartCandleStickMA) getStockChartView().findSeriesByName("candlestick_ma");
		chartCandleStickMA.ma5 = (ChartMovingAverage) getStockChartView().findSeriesByName("candlestick_mama5");
		chartCandleStickMA.ma20 = (ChartMovingAverage) getStockChartView().findSeriesByName("candlestick_mama20");
		chartCandleStickMA.ma60 = (ChartMovingAverage) getStockChartView().findSeriesByName("candlestick_mama60");
		chartCandleStickMA.upper = (ChartBorkenLine) getStockChartView().findSeriesByName("candlestick_maupper");
		chartCandleStickMA.middle = (ChartBorkenLine) getStockChartView().findSeriesByName("candlestick_mamiddle");
		chartCandleStickMA.lower = (ChartBorkenLine) getStockChartView().findSeriesByName("candlestick_malower");

		chartVolumeMA = (ChartVolumeMA) getStockChartView().findSeriesByName("volume_ma");
		chartVolumeMA.ma5 = (ChartMovingAverage) getStockChartView().findSeriesByName("volume_mama5");
		chartVolumeMA.ma20 = (ChartMovingAverage) getStockChartView().findSeriesByName("volume_mama20");
		chartVolumeMA.ma60 = (ChartMovingAverage) getStockChartView().findSeriesByName("volume_mama60");		

		chartMACD = (ChartMACD) getStockChartView().findSeriesByName("macd");
		chartMACD.value = (ChartBorkenLine) getStockChartView().findSeriesByName("macdvalue");
		chartMACD.signal = (ChartBorkenLine) getStockChartView().findSeriesByName("macdsignal");
		
		chartStochasticSlow.value = (ChartBorkenLine) getStockChartView().findSeriesByName("stochasticslowvalue");
		chartStochasticSlow.signal = (ChartBorkenLine) getStockChartView().findSeriesByName("stochasticslowsignal");
		chartStochasticFast.value = (ChartBorkenLine) getStockChartView().findSeriesByName("stochasticfastvalue");
		chartStochasticFast.signal = (ChartBorkenLine) getStockChartView().findSeriesByName("stochasticfastsignal");
		
		chartEstrangementRatio = (ChartEstrangementRatio) getStockChartView().findSeriesByName("estrangementratio");
		
		chartRSI.value = (ChartBorkenLine) getStockChartView().findSeriesByName("rsivalue");
		chartRSI.signal = (ChartBorkenLine) getStockChartView().findSeriesByName("rsisignal");
	}

	/**
	 * Sends the chart request for chartPeriod. A value that matches none of the three constants
	 * falls back to the daily request.
	 */
	private void loadChartDataFromServer() {
		switch (chartPeriod) {
		case Constant.CHARTPERIOD_DAY:
			loadChartPeriodDay();
			break;
		case Constant.CHARTPERIOD_WEEK:
			loadChartPeriodWeek();
			break;
		case Constant.CHARTPERIOD_MONTH:
			loadChartPeriodMonth();
			break;
		default:
			loadChartPeriodDay();			
			break;
		}
	}
	
	/**
	 * Requests up to 100 chart rows for the index with class "19", from start date 0 to today as
	 * an eight-digit yyyyMMdd integer. A build exception is swallowed, and then no request is
	 * sent.
	 */
	private void loadChartPeriodDay() {
		DSO410001_SEND send = new DSO410001_SEND();
		send.setClas("19");
		send.setCode(mIndexCode);
		send.setStartDate(0);
		send.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		send.setIReadCount(100);
		send.setChartType(0);
		byte[] buffer = null;
		try {
			buffer = send.build();
		} catch (Exception e) {

		}
		if (buffer != null) {
			sendMessage(buffer, new MessageListener() {
				@Override
				public void onMessage(final boolean isConnected, String msg, byte[] byteArrMessage) {
					// Unlike the list request, this callback does not use runOnUiThread. It only
					// passes the rows to mHandler, which stores chartData and does the drawing. A
					// disconnected reply is dropped and the chart keeps its previous contents.
					if (isConnected) {
						DSO410001_RECV recv = new DSO410001_RECV();
						recv.decoding(byteArrMessage);
						mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Uses the same fields as the daily request but the weekly protocol classes. The decoded rows
	 * reach mHandler in the same way.
	 */
	private void loadChartPeriodWeek() {
		DSO410002_SEND send = new DSO410002_SEND();
		send.setClas("19");
		send.setCode(mIndexCode);
		send.setStartDate(0);
		send.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		send.setIReadCount(100);
		send.setChartType(0);
		byte[] buffer = null;
		try {
			buffer = send.build();
		} catch (Exception e) {

		}
		if (buffer != null) {
			sendMessage(buffer, new MessageListener() {
				@Override
				public void onMessage(final boolean isConnected, String msg, byte[] byteArrMessage) {
					if (isConnected) {
						DSO410002_RECV recv = new DSO410002_RECV();
						recv.decoding(byteArrMessage);
						mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
					}
				}
			});
		}		
	}

	/**
	 * Uses the same fields as the daily request but the monthly protocol classes. The decoded rows
	 * reach mHandler in the same way.
	 */
	private void loadChartPeriodMonth() {
		DSO410003_SEND send = new DSO410003_SEND();
		send.setClas("19");
		send.setCode(mIndexCode);
		send.setStartDate(0);
		send.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		send.setIReadCount(100);
		send.setChartType(0);
		byte[] buffer = null;
		try {
			buffer = send.build();
		} catch (Exception e) {

		}
		if (buffer != null) {
			sendMessage(buffer, new MessageListener() {
				@Override
				public void onMessage(final boolean isConnected, String msg, byte[] byteArrMessage) {
					if (isConnected) {
						DSO410003_RECV recv = new DSO410003_RECV();
						recv.decoding(byteArrMessage);
						mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
					}
				}
			});
		}		
	}
	
	/**
	 * Redraws every indicator from chartData, which mHandler has just set and checked to be
	 * non-empty. All series are cleared first, so a new period or toggle does not stack onto the
	 * old rows.
	 */
	private void responseWithPacket() {
		myStockChartView.setVisibility(View.VISIBLE);
		
		chartCandleStickMA.clearChartData();
		chartCandleStickMA.clearChartPoints();
		chartVolumeMA.clearChartData();
		chartVolumeMA.clearChartPoints();
		chartOBV.clearChartData();
		chartOBV.clearPoints();
		chartMACD.clearChartData();
		chartMACD.clearChartPoints();
		chartStochasticSlow.clearChartData();
		chartStochasticSlow.clearChartPoints();
		chartStochasticFast.clearChartData();
		chartStochasticFast.clearChartPoints();
		chartEstrangementRatio.clearChartData();
		chartEstrangementRatio.clearPoints();
		chartRSI.clearChartData();
		chartRSI.clearChartPoints();

		for (int i = 0; i < chartData.size(); i++) {
			DSO41000123_DATA_LIST data = chartData.get(i);
			// Open, last, high and low are divided by 100 before charting; for example, an open of
			// "125050" becomes 1250.5. Volume is used without change.
			double open = Double.valueOf(data.open) / 100;
			double last = Double.valueOf(data.last) / 100;
			double high = Double.valueOf(data.high) / 100;
			double low = Double.valueOf(data.low) / 100;
			double volume = Double.valueOf(data.volume);
			addItemWithDate(data.date, open, last, high, low, volume);
		}
		// The price area is drawn on every call. The switch then shows only the lower area that
		// chartToggle selects and draws that one, with the volume area as the default.
		chartCandleStickMA.drawInContext();

		switch (chartToggle) {
		case Constant.CHART_VOLUME:
			volumeChartArea.setVisible(true);
			chartVolumeMA.drawInContext(true);		
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_OBV:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(true);
			chartOBV.drawItemInContext(true);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_MACD:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(true);
			chartMACD.drawInContext(true);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_STOCHASTICSLOW:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(true);
			chartStochasticSlow.drawInContext(true);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_STOCHASTICFAST:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(true);
			chartStochasticFast.drawInContext(true);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_ESTRANGEMENTRATIO:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(true);
			chartEstrangementRatio.drawItemInContext(true);		
			RSIArea.setVisible(false);
			break;
		case Constant.CHART_RSI:
			volumeChartArea.setVisible(false);			
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(true);
			chartRSI.drawInContext(true);
			break;
		default:
			volumeChartArea.setVisible(true);
			chartVolumeMA.drawInContext(true);		
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		}

		// Invalidating the chart view repaints it with the new points and the new area visibility.
		getStockChartView().invalidate();	
	}
	
	/**
	 * Appends one row to every series and then rebuilds each series except chartVolumeMA. These
	 * builds therefore run once per row, not once per reply.
	 */
	private void addItemWithDate(String date, double open, double last,
			double high, double low, double volume) {
		chartCandleStickMA.addDayWithDate(date, open, last, high, low, volume);
		chartVolumeMA.addDayWithDate(date, open, last, volume);
		chartOBV.addDayWithDate(date, last, volume);
		chartMACD.addDayWithDate(date, last);
		chartStochasticSlow.addDayWithDate(date, last, high, low);
		chartStochasticFast.addDayWithDate(date, last, high, low);
		chartEstrangementRatio.addDayWithDate(date, last);
		chartRSI.addDayWithDate(date, last);

		chartCandleStickMA.build();
		chartOBV.build();
		chartMACD.build();
		chartStochasticSlow.build();
		chartStochasticFast.build();
		chartEstrangementRatio.build();
		chartRSI.build();

	}
	// ----------------------------------------TAB CHART----------------------------------------//
	
	@Override
	public void onClick(View v) {
		// All buttons share this listener, and clicks are routed by view id.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_market_info_details_back:
			finish();
			break;
		case R.id.button_M_info_detail:
			// Flipping the flag only redraws the price area from the points it already has, with
			// no request sent. The button repaint is queued through mHandler and runs after this
			// click has been handled.
			showMA = !showMA;
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
			chartCandleStickMA.showMA = showMA;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();		
			getStockChartView().invalidate();
			break;
		case R.id.button_B_info_detail:
			showBB = !showBB;
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
			chartCandleStickMA.showBB = showBB;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();		
			getStockChartView().invalidate();
			break;
		case R.id.button_toggle_info_detail:
			// The picked index becomes chartToggle, and chart data is requested again for the
			// current period. The newly chosen lower area is drawn when the reply arrives.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle("").setItems(togglesRes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chartToggle = which;
					buttonToggle.setText(togglesRes[chartToggle]);
					loadChartDataFromServer();
				}
			});
			builder.show();
			break;
		case R.id.button_period_info_detail:
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("").setItems(periodsRes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Picking a period stores its index and requests chart rows for it, without
					// touching the list tabs.
					chartPeriod = which;
					buttonPeriod.setText(periodsRes[chartPeriod]);
					loadChartDataFromServer();
				}
			});
			builder.show();
			break;
		case R.id.button_cycle_info_detail:
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("").setItems(cyclesRes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chartCycle = which;
					buttonCycle.setText(cyclesRes[chartCycle]);
				}
			});
			builder.show();
			break;
		case R.id.market_info_details_btn_chart:
			// Returning to the chart only swaps layouts; the chart keeps its drawing and no
			// request is sent.
			mBtnChart.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnMonthly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			setVisibleLayoutChart(true);
			setVisibleLayoutDaily(false);
			
			mTabSelected = BTN_CHART_SELECTED;
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
			break;
		case R.id.market_info_details_btn_daily:
			// Clicking the tab already shown returns early, which keeps its rows and scroll
			// position instead of clearing them.
			if (mTabSelected == BTN_DAILY_SELECTED) {
				return;
			}
			
			// mTabSelected is set before handleLoad38002x because that method reads it to pick the
			// cache and the service id; the weekly and monthly cases below follow the same order.
			mTabSelected = BTN_DAILY_SELECTED;
			handleLoad38002x();

			mBtnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnDaily.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnMonthly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			break;
		case R.id.market_info_details_btn_weekly:
			if (mTabSelected == BTN_WEEKLY_SELECTED) {
				return;
			}
			
			mBtnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnMonthly.setBackgroundColor(getResources().getColor(R.color.btn_ready));

			mTabSelected = BTN_WEEKLY_SELECTED;
			handleLoad38002x();
			break;
		case R.id.market_info_details_btn_monthly:
			if (mTabSelected == BTN_MONTHLY_SELECTED) {
				return;
			}
			mBtnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnMonthly.setBackgroundColor(getResources().getColor(R.color.btn_press));

			mTabSelected = BTN_MONTHLY_SELECTED;
			handleLoad38002x();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A period has more pages only when its last reply set next to 1 and left a non-empty status
	 * token.
	 */
	private boolean isLoadMoreDaily() {
		return mNextDaily == 1 && !TextUtils.isEmpty(mStatusDaily);
	}
	private boolean isLoadMoreWeekly() {
		return mNextWeekly == 1 && !TextUtils.isEmpty(mStatusWeekly);
	}
	private boolean isLoadMoreMonthly() {
		return mNextMonthly == 1 && !TextUtils.isEmpty(mStatusMonthly);
	}
	
	/**
	 * Returns true when the reply's service id belongs to the tab now selected. The chart tab
	 * matches none of them.
	 */
	private boolean isServiceOfSelectedTab(int serviceId) {
		return (serviceId == SERVICE_ID_DSO380020 && mTabSelected == BTN_DAILY_SELECTED)
				|| (serviceId == SERVICE_ID_DSO380021 && mTabSelected == BTN_WEEKLY_SELECTED)
				|| (serviceId == SERVICE_ID_DSO380022 && mTabSelected == BTN_MONTHLY_SELECTED);
	}
	
	/**
	 * Returns the paging state of the selected list tab, and false on the chart tab.
	 */
	private boolean isLoadMoreData() {
		if (mTabSelected == BTN_DAILY_SELECTED) { // day
			return isLoadMoreDaily();
		} else if (mTabSelected == BTN_WEEKLY_SELECTED) { // week
			return isLoadMoreWeekly();
		} else if (mTabSelected == BTN_MONTHLY_SELECTED) { // month
			return isLoadMoreMonthly();
		}
		return false;
	}
	
	/**
	 * No scroll state needs handling, because paging is driven from onScroll alone.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The last row is visible when the first visible index plus the visible count equals the
		// total; for example, rows 5 to 9 of 10 give 5 + 5 = 10. Without a stored status token the
		// check fails, so a list with no pages received never triggers a request from here.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount)
				&& isLoadMoreData()) { // scroll down
			if (!mIsLoadMore) { // loadMore
				LogUtils.logDebug(TAG, "onscroll: load more: ");
				mIsLoadMore = true;
				loadDataFromServer();
			}
		}
	}
	
	/**
	 * Changes the visibility only when the spinner is not already visible. The null check covers
	 * the gap after clearView.
	 */
	private void showProgressContent() {
		if (mProgressDialog != null && mProgressDialog.getVisibility() != View.VISIBLE) {
			mProgressDialog.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the spinner on every call. initView calls it, and setListDataDSO38002x calls it once
	 * rows are displayed.
	 */
	private void hideProgressContent() {
		if (mProgressDialog != null) {
			mProgressDialog.setVisibility(View.GONE);
		}
	}
}
