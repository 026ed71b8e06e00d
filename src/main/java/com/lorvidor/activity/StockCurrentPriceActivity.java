/*
 * Drives a single-stock quote screen: a bid/offer board, a candlestick chart with one indicator
 * area, and paged tick, daily, weekly and foreign-trading lists, with tab buttons choosing the
 * visible panel. Requests are built from protocol SEND classes and sent with sendMessage. Replies
 * come back through recivePakcet, which reads a service number from the packet name, decodes the
 * matching RECV class and passes the result to the main thread through mHandler or runOnUiThread.
 * A second listener on SocketManagerAuto splits pushed streams into packets and merges AUTO11 and
 * AUTO12 updates into the quote or the tick list. onResume reconciles sym with Constant.searchSym
 * and reloads the quote.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvidor.Adapter.CurrentPriceHighLowAdapter;
import com.lorvidor.Adapter.StockCurrentPriceDailyAdapter;
import com.lorvidor.Adapter.StockCurrentPriceForeignersAdapter;
import com.lorvidor.Adapter.StockCurrentPriceTickAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO301020_LIST;
import com.lorvidor.Protocol.DSO.DSO301020_RECV;
import com.lorvidor.Protocol.DSO.DSO301020_SEND;
import com.lorvidor.Protocol.DSO.DSO30200x_LIST;
import com.lorvidor.Protocol.DSO.DSO30200x_RECV;
import com.lorvidor.Protocol.DSO.DSO30200x_SEND;
import com.lorvidor.Protocol.DSO.DSO320010_LIST;
import com.lorvidor.Protocol.DSO.DSO320010_RECV;
import com.lorvidor.Protocol.DSO.DSO320010_SEND;
import com.lorvidor.Protocol.DSO.DSO41000123_DATA_LIST;
import com.lorvidor.Protocol.DSO.DSO410001_RECV;
import com.lorvidor.Protocol.DSO.DSO410001_SEND;
import com.lorvidor.Protocol.DSO.DSO410002_RECV;
import com.lorvidor.Protocol.DSO.DSO410002_SEND;
import com.lorvidor.Protocol.DSO.DSO410003_RECV;
import com.lorvidor.Protocol.DSO.DSO410003_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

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

/**
 * Acts as its own click and scroll listener, so onClick and onScroll dispatch on view ids. It runs
 * with a TabGroupActivity parent: getParent() supplies the context for the chart dialogs and
 * starts the stock information child screen.
 */
public class StockCurrentPriceActivity extends LorviDorActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/** Khai báo biến */

	/** Khai báo tham số cho view */
	private Context mContext;
	private TabGroupActivity tabGroupActivity;
	private LinearLayout mLlBidOffer;
	private LinearLayout mLlChart;
	private LinearLayout mLlTick;
	private LinearLayout mLlDaily;
	private LinearLayout mLlForeigners;
	private LinearLayout mLlHighLow;
	private LinearLayout mLlNews;
	private LinearLayout linearAction;
	private LinearLayout lnRow2Col3;

	/**
	 * An inline ProgressBar, not a dialog. Each list loader shows it before sending. It is hidden
	 * when a reply is applied, when a daily or weekly reply leaves its list empty, or when cached
	 * daily or weekly rows are bound by setListDataDSO302000x.
	 */
	private ProgressBar mProgressDialog;

	private TextView stockName;
	private TextView stockNameDetail;
	private TextView marketName;
	private TextView lastPriceStock;
	private TextView priceChange;
	private TextView volume;
	private TextView preVolume;
	private TextView ceiling;
	private TextView floor;
	/**
	 * The tvLineNColM fields form the bid/offer grid. Rows 1 to 3 of column 1 show open, high and
	 * low. Column 2 shows offers, with level 0 of cPrice in row 3, level 1 in row 2 and level 2 in
	 * row 1, and their volumes sit beside them in column 3. Rows 4 to 6 of column 1 show bids at
	 * levels 0, 1 and 2, with their volumes in column 0. Rows 4 to 6 of column 3 show the rate,
	 * the traded value and the derived reference price.
	 */
	private TextView tvLine1Col1;

	private TextView tvLine1Col2;
	private TextView tvLine1Col3;
	private TextView tvLine2Col1;
	private TextView tvLine2Col2;
	private TextView tvLine2Col3;
	private TextView tvLine3Col1;

	private TextView tvLine3Col2;
	private TextView tvLine3Col3;
	private TextView tvLine4Col0;
	private TextView tvLine5Col0;
	private TextView tvLine6Col0;
	private TextView tvLine4Col1;

	private TextView tvLine5Col1;
	private TextView tvLine6Col1;
	private TextView tvLine4Col3;
	private TextView tvLine6Col3;
	private TextView tvLine5Col3;
	/**
	 * Totals under the grid: accumulated bid volume and bid order count go in column 0, and offer
	 * volume and offer order count go in column 2.
	 */
	private TextView tvVolumeCol0;

	private TextView tvVolumeCol2;
	private TextView tvOrdersCol0;
	private TextView tvOrdersCol2;
	private TextView percentPrice;
	/**
	 * While controlcode is "A" or "P", lnEstimated takes the place of lnRow2Col3 and tvEstimated
	 * shows projectopen.
	 */
	private TextView tvEstimated;
	private LinearLayout lnEstimated;

	/**
	 * One list view serves both the daily tab and the weekly tab. mAdapter is therefore shared,
	 * and it is pointed at whichever period's list the latest reply or cache supplied.
	 */
	private ListView mLvDso3020001;
	private ListView mLvTick;
	private ListView mLvForeigners;
	private GridView mGvHighLow;

	private StockChartView myStockChartView;

	private Button btnAction;
	private Button btnAddStock;
	private Button btnSearchStock;
	private Button btnBuyStock;
	private Button btnSellStock;
	private Button btnCorrect;
	private Button btnInformationStock;
	private Button btnCancel;
	private Button btnBidOffer;
	private Button btnChart;
	private Button btnTick;
	private Button btnDaily;
	private Button mBtnWeekly;
	private Button mBtnForeigners;
	private Button mBtnHighLow;
	private Button mBtnNews;

	private ImageView btnSearch;

	private StockCurrentPriceDailyAdapter mAdapter;
	private StockCurrentPriceTickAdapter mTickAdapter;
	private StockCurrentPriceForeignersAdapter mForeignersAdapter;
	private CurrentPriceHighLowAdapter mHLAdapter;

	/**
	 * A working list that handleLoad30200x fills from the per-period caches mDsoDaily_LISTs and
	 * mDsoWeekly_LISTs, which hold what the replies have accumulated. A daily or weekly tab switch
	 * nulls all three lists, and loadDailyWeekly recreates any that are null before it sends a
	 * request.
	 */
	private ArrayList<DSO30200x_LIST> mDso30200x_LISTs;
	private ArrayList<DSO30200x_LIST> mDsoDaily_LISTs;
	private ArrayList<DSO30200x_LIST> mDsoWeekly_LISTs;
	/**
	 * Created once in initView and then cleared in place by loadTick. Tick replies append pages to
	 * the end, and AUTO11 pushes insert new rows at index 0, so the adapter keeps the same list
	 * reference throughout.
	 */
	private ArrayList<DSO301020_LIST> mDsoTick_LISTs;
	/**
	 * Foreigners rows accumulate across pages. The tab click clears this list in place rather than
	 * replacing it, so the list object stays the same.
	 */
	private ArrayList<DSO320010_LIST> mDsoForeigners_LISTs;

	/**
	 * Message codes for mHandler. SHOW_CHART and SHOW_DATE fall through as no-ops. reciveAuto
	 * sends the literals 0 and 2, which are equal to SHOW_BID_OFFER and SHOW_STICK.
	 */
	private final static int SHOW_BID_OFFER = 0;
	private final static int SHOW_CHART = 1;
	private final static int SHOW_STICK = 2;
	private final static int SHOW_DATE = 3;
	private final static int SETUP_CHART_STATE = 4;
	private final static int LOAD_CHART_DATA = 5;
	private final static int REFRESH_DATA = 6;

	/**
	 * Values stored in mTabSelected. reciveAuto compares the tab against the literals 0 and 2,
	 * which are equal to BTN_BID_OFFER_SELECTED and BTN_TICK_SELECTED.
	 */
	private final static int BTN_BID_OFFER_SELECTED = 0;
	private final static int BTN_CHART_SELECTED = 1;
	private final static int BTN_TICK_SELECTED = 2;
	private final static int BTN_DAILY_SELECTED = 3;
	private final static int BTN_WEEKLY_SELECTED = 4;
	private final static int BTN_FOREIGNERS_SELECTED = 5;
	private final static int BTN_HIGH_LOW_SELECTED = 6;
	private final static int BTN_NEWS_SELECTED = 7;

	/**
	 * Request parameters for the list loads. Each tick, foreigners, daily or weekly load rewrites
	 * mShortCode from sym and sets mIReadCount to "10" rows per page.
	 */
	private String mShortCode;
	private String mIReadCount;
	private int mTabSelected;
	/**
	 * Continuation value from the last non-empty tick reply. It is sent back as a string only on a
	 * later-page request.
	 */
	private int mStatusTick;
	/**
	 * Next-page flags taken from the last non-empty reply of each list, where isLoadMore* treat 1
	 * as "more pages exist". loadTick drops mNextTick to 0 and loadForeigners sets mNextForeigners
	 * to -1 when they send a later page. onScroll cannot ask again until a reply with rows
	 * restores the flag.
	 */
	private byte mNextDaily;
	private byte mNextWeekly;
	private byte mNextTick;
	private byte mNextForeigners;
	/**
	 * Continuation tokens for daily, weekly and foreigners paging. An empty daily or weekly token
	 * makes loadDailyWeekly ask for the first page, without a status and without function id 1.
	 */
	private String mStatusDaily;
	private String mStatusWeekly;
	private String mStatusForeigners;
	private Button buttonMovingAverage;
	private Button buttonBollinger;
	private Button buttonToggle;
	private Button buttonPeriod;
	private Button buttonCycle;
	private ChartCandleStickMA chartCandleStickMA;
	private ChartVolumeMA chartVolumeMA;
	private ChartOBV chartOBV;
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
	 * The current overlay choices. onClick copies them into chartCandleStickMA, and
	 * SETUP_CHART_STATE reflects them in the button colors.
	 */
	private boolean showMA = true;
	private boolean showBB = false;
	/**
	 * Labels for the toggle and period dialogs, built in initView. The index the user picks is
	 * stored directly in chartToggle or chartPeriod, so the order of each array decides which
	 * Constant case each item selects.
	 */
	private String[] togglesRes;
	private String[] periodsRes;
	private String[] cyclesRes = { "1", "5", "10", "30" };

	private int chartPeriod = 0; // 0 : daily , 1 : weekly , 2 : monthly
	private int chartToggle = 0; // 0 : volume,1 : OBV , 2 : MACD, 3 :
									// stochasticslow, 4 : stochasticfast, 5 :
									// estrangement ratio , 6 : RSI

	private int chartCycle = 0;
	/**
	 * Holds the last chart page. LOAD_CHART_DATA replaces it as a whole, entering the chart tab or
	 * REFRESH_DATA nulls it, and responseWithPacket reads it to rebuild every series.
	 */
	private ArrayList<DSO41000123_DATA_LIST> chartData;
	/**
	 * Stock codes collected once in onCreate. The SYS7FF3 sends in removeAllAutoCurrent and
	 * registerAllAutoBoard are skipped while this list is empty.
	 */
	private ArrayList<String> rootDataList;
	/**
	 * Today's date from Utils.toYyyyMMdd, fixed when initView runs. Every daily and weekly request
	 * sends it as the base date.
	 */
	private String mBaseDate;

	/**
	 * Passed to DSO30200x_SEND by loadDailyWeekly and onScroll to choose the daily request (30) or
	 * the weekly one (31). Only 30 also sets price type "0".
	 */
	private static final int SERVICE_ID_DSO302030 = 30;
	private static final int SERVICE_ID_DSO302031 = 31;

	/**
	 * The latest quote. Each 301010 reply replaces it as a whole, and so do the mergeFromAuto
	 * results from pushes. SHOW_BID_OFFER and REFRESH_DATA read it on the handler's thread.
	 */
	private DSO301010_RECV mDataBidOffer = new DSO301010_RECV();
	/**
	 * Filled from mDataBidOffer by reference on each SHOW_BID_OFFER and REFRESH_DATA. The HL_YEAR
	 * list feeds the high/low grid adapter.
	 */
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();
	private ArrayList<DSO301010_HL_YEAR> mDataDSO301010_HL_YEAR = new ArrayList<DSO301010_HL_YEAR>();

	/**
	 * The symbol on screen. This default holds until a non-empty intent extra or a non-empty
	 * Constant.searchSym replaces it.
	 */
	private String sym = "AAM";

	/**
	 * This guards onScroll against issuing several load-more requests. It is set back to false by
	 * the tab clicks for tick, daily and weekly, by REFRESH_DATA, by handleLoad30200x and when a
	 * page arrives.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * Created as a field with no Looper argument, so it runs on the thread that builds the
	 * activity, and every case may touch views. The reply and push threads send messages here
	 * instead of updating views themselves. Returning false lets Handler also call its own
	 * handleMessage, which is not overridden.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_BID_OFFER:
				if (mDataBidOffer != null) {
					// The level lists are taken by reference, not copied. When mDataBidOffer is
					// replaced later, these fields keep the previous quote's lists until the next
					// message arrives.
					mDataDSO301010_B_LOOP = mDataBidOffer.cPrice;
					mDataDSO301010_HL_YEAR = mDataBidOffer.hlVal;

					marketName.setText(mDataBidOffer.mktnm);
					stockName.setText(mDataBidOffer.sCode);
					lastPriceStock.setText(Integer.toString(mDataBidOffer.last.getValue()));

					priceChange.setText(Integer.toString(mDataBidOffer.change.getValue()));
					percentPrice.setText(Utils.formatPriceRate(mDataBidOffer.rate));
					stockNameDetail.setText(mDataBidOffer.sName);
					volume.setText(Integer.toString(mDataBidOffer.volume));
					preVolume.setText(Integer.toString(mDataBidOffer.totbidvol));
					ceiling.setText(Integer.toString(mDataBidOffer.ceiling.getValue()));
					floor.setText(Integer.toString(mDataBidOffer.floor.getValue()));
					// The index of the change, mapped through Utils.getBidOfferColor, gives one
					// color resource. That color is used for the last price text and for the
					// change and percent backgrounds.
					int idValue = Utils.getBidOfferColor(mDataBidOffer.change.getIndex());
					lastPriceStock.setTextColor(getResources().getColor(idValue));
					priceChange.setBackgroundColor(getResources().getColor(idValue));
					percentPrice.setBackgroundColor(getResources().getColor(idValue));

					// color o open, high, low
					tvLine1Col1.setText(Integer.toString(mDataBidOffer.open.getValue()));
					tvLine2Col1.setText(Integer.toString(mDataBidOffer.high.getValue()));
					tvLine3Col1.setText(Integer.toString(mDataBidOffer.low.getValue()));

					// Open, high and low each take the ceiling's color when they equal the
					// ceiling, the floor's color when they equal the floor, and otherwise their
					// own index color. The ceiling is checked first. For example, with ceiling
					// 25000, floor 21000 and high 25000, tvLine2Col1 gets the ceiling color.
					if (mDataBidOffer.open.getValue() == mDataBidOffer.ceiling.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex());
						tvLine1Col1.setTextColor(getResources().getColor(idx));
					} else if (mDataBidOffer.open.getValue() == mDataBidOffer.floor.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.floor.getIndex());
						tvLine1Col1.setTextColor(getResources().getColor(idx));
					} else {
						int idx = Utils.getBidOfferColor(mDataBidOffer.open.getIndex());
						tvLine1Col1.setTextColor(getResources().getColor(idx));
					}
					if (mDataBidOffer.high.getValue() == mDataBidOffer.ceiling.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex());
						tvLine2Col1.setTextColor(getResources().getColor(idx));
					} else if (mDataBidOffer.high.getValue() == mDataBidOffer.floor.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.floor.getIndex());
						tvLine2Col1.setTextColor(getResources().getColor(idx));
					} else {
						int idx = Utils.getBidOfferColor(mDataBidOffer.high.getIndex());
						tvLine2Col1.setTextColor(getResources().getColor(idx));
					}
					if (mDataBidOffer.low.getValue() == mDataBidOffer.ceiling.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex());
						tvLine3Col1.setTextColor(getResources().getColor(idx));
					} else if (mDataBidOffer.low.getValue() == mDataBidOffer.floor.getValue()) {
						int idx = Utils.getBidOfferColor(mDataBidOffer.floor.getIndex());
						tvLine3Col1.setTextColor(getResources().getColor(idx));
					} else {
						int idx = Utils.getBidOfferColor(mDataBidOffer.low.getIndex());
						tvLine3Col1.setTextColor(getResources().getColor(idx));
					}

					// The reference price is derived as last minus change. For example, last 23500
					// with change -500 gives 24000.
					int refer = mDataBidOffer.last.getValue() - mDataBidOffer.change.getValue();
					tvLine4Col3.setText(Utils.formatPriceRate(mDataBidOffer.rate));
					tvLine5Col3.setText(Integer.toString(mDataBidOffer.value));
					tvLine6Col3.setText(Integer.toString(refer));

					tvVolumeCol0.setText(Integer.toString(mDataBidOffer.accumbidvol));
					tvVolumeCol2.setText(Integer.toString(mDataBidOffer.accumoffervol));
					tvOrdersCol0.setText(Integer.toString(mDataBidOffer.accumbidcnt));
					tvOrdersCol2.setText(Integer.toString(mDataBidOffer.accumoffercnt));
					// A controlcode of "A" labels the session ATC and "P" labels it ATO. Only
					// these two codes set isBuySellCross, which turns on the zero-price labels and
					// the estimated row further down. Any other code leaves both off.
					String kindOfTrade = "";
					boolean isBuySellCross = false;
					// if atc
					if (mDataBidOffer.controlcode.equals("A")) {
						kindOfTrade = "ATC";
						isBuySellCross = true;
					}
					// if ato
					else if (mDataBidOffer.controlcode.equals("P")) {
						kindOfTrade = "ATO";
						isBuySellCross = true;
					}
					// Level 0 of cPrice fills the innermost row on each side, offer row 3 and bid
					// row 4, and levels 1 and 2 fill outward. With fewer than three levels, the
					// rows for the missing levels keep whatever text and color they had before.
					if (mDataBidOffer.cPrice.size() >= 1) {
						tvLine3Col2.setText(Integer.toString(mDataBidOffer.cPrice.get(0).offer.getValue()));
						int geofferValue = mDataBidOffer.cPrice.get(0).offer.getValue();
						// Offer and bid cells use the same color rule as open, high and low:
						// ceiling first, then floor, then the level's own index.
						if (geofferValue == mDataBidOffer.ceiling.getValue()) {
							tvLine3Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (geofferValue == mDataBidOffer.floor.getValue()) {
							tvLine3Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine3Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(0).offer.getIndex())));
						}
						tvLine4Col1.setText(Integer.toString(mDataBidOffer.cPrice.get(0).bid.getValue()));
						int getBidValue = mDataBidOffer.cPrice.get(0).bid.getValue();
						if (getBidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine4Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (getBidValue == mDataBidOffer.floor.getValue()) {
							tvLine4Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine4Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(0).bid.getIndex())));
						}
						tvLine3Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(0).oVol));
						tvLine4Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(0).bVol));
						if (isBuySellCross) {
							TINT offer = mDataBidOffer.cPrice.get(0).offer;
							TINT bid = mDataBidOffer.cPrice.get(0).bid;
							int oVol = mDataBidOffer.cPrice.get(0).oVol;
							int bVol = mDataBidOffer.cPrice.get(0).bVol;
							// In an ATO or ATC session, a side with price 0 and a positive volume
							// shows the session label in white instead of the price. For example,
							// offer 0 with oVol 1500 during ATC shows "ATC" in tvLine3Col2.
							if (offer.getValue() == 0 && oVol > 0) {
								tvLine3Col2.setText(kindOfTrade);
								tvLine3Col2.setTextColor(getResources().getColor(R.color.white));
							}
							if (bid.getValue() == 0 && bVol > 0) {
								tvLine4Col1.setText(kindOfTrade);
								tvLine4Col1.setTextColor(getResources().getColor(R.color.white));
							}
						}
						// The boxed border marks the level whose price equals the last price, and
						// the other five price cells are set transparent. Checks run level 0, then
						// 1, then 2, offer before bid, so if several match, the last match checked
						// keeps the box. If none match, the borders from the previous update stay
						// as they were.
						if (mDataBidOffer.cPrice.get(0).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(0).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundResource(R.drawable.border_line_box);
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
					}
					// Level 1 fills the middle rows: offer row 2 with its volume in column 3, and
					// bid row 5 with its volume in column 0.
					if (mDataBidOffer.cPrice.size() >= 2) {
						tvLine2Col2.setText(Integer.toString(mDataBidOffer.cPrice.get(1).offer.getValue()));
						int geofferValue = mDataBidOffer.cPrice.get(1).offer.getValue();
						if (geofferValue == mDataBidOffer.ceiling.getValue()) {
							tvLine2Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (geofferValue == mDataBidOffer.floor.getValue()) {
							tvLine2Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine2Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(1).offer.getIndex())));
						}
						tvLine5Col1.setText(Integer.toString(mDataBidOffer.cPrice.get(1).bid.getValue()));
						int getBidValue = mDataBidOffer.cPrice.get(1).bid.getValue();
						if (getBidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine5Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (getBidValue == mDataBidOffer.floor.getValue()) {
							tvLine5Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine5Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(1).bid.getIndex())));
						}
						tvLine2Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(1).oVol));
						tvLine5Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(1).bVol));
						if (mDataBidOffer.cPrice.get(1).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine2Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(1).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundResource(R.drawable.border_line_box);
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
					}
					// Level 2 fills the outermost rows: offer row 1 and bid row 6.
					if (mDataBidOffer.cPrice.size() >= 3) {
						tvLine1Col2.setText(Integer.toString(mDataBidOffer.cPrice.get(2).offer.getValue()));
						int geofferValue = mDataBidOffer.cPrice.get(2).offer.getValue();
						if (geofferValue == mDataBidOffer.ceiling.getValue()) {
							tvLine1Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (geofferValue == mDataBidOffer.floor.getValue()) {
							tvLine1Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine1Col2.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(2).offer.getIndex())));
						}
						tvLine6Col1.setText(Integer.toString(mDataBidOffer.cPrice.get(2).bid.getValue()));
						int getBidValue = mDataBidOffer.cPrice.get(2).bid.getValue();
						if (getBidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine6Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (getBidValue == mDataBidOffer.floor.getValue()) {
							tvLine6Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine6Col1.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.cPrice.get(2).bid.getIndex())));
						}
						tvLine1Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(2).oVol));
						tvLine6Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(2).bVol));
						if (mDataBidOffer.cPrice.get(2).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(2).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundResource(R.drawable.border_line_box);
						}
					}

					// hide Estimated
					if (isBuySellCross) {
						lnEstimated.setVisibility(View.VISIBLE);
						lnRow2Col3.setVisibility(View.GONE);
						tvEstimated.setText(Integer.toString(mDataBidOffer.projectopen.getValue()));
						tvEstimated.setTextColor(getResources().getColor(Utils.getBidOfferColor(mDataBidOffer.projectopen.getIndex())));
					} else {
						lnEstimated.setVisibility(View.GONE);
						lnRow2Col3.setVisibility(View.VISIBLE);
					}
				}
				break;
			case SHOW_CHART:
				break;
			// Binds the tick list on first use and otherwise refreshes the existing adapter with
			// the same list reference. reciveAuto sends this code after inserting a pushed tick.
			case SHOW_STICK:
				if (mTickAdapter == null) {
					mTickAdapter = new StockCurrentPriceTickAdapter(getApplicationContext(), mDsoTick_LISTs);
					mLvTick.setAdapter(mTickAdapter);
				} else {
					mTickAdapter.setData(mDsoTick_LISTs);
					mTickAdapter.notifyDataSetChanged();
				}
				break;
			case SHOW_DATE:
				break;
			// Recolors the M and B buttons from showMA and showBB: btn_press for an active overlay
			// and btn_ready for an inactive one.
			case SETUP_CHART_STATE:
				if (showMA) {
					buttonMovingAverage.setBackgroundColor(getResources().getColor(R.color.btn_press));
				} else {
					buttonMovingAverage.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				}
				if (showBB) {
					buttonBollinger.setBackgroundColor(getResources().getColor(R.color.btn_press));
				} else {
					buttonBollinger.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				}
				break;
			case LOAD_CHART_DATA:
				// The list carried by a 410001, 410002 or 410003 reply replaces chartData. A null
				// or empty page is stored as well, but it skips the redraw, so the chart keeps
				// showing its previous bars.
				chartData = (ArrayList<DSO41000123_DATA_LIST>) msg.obj;
				if (chartData != null && chartData.size() > 0) {
					responseWithPacket();
				}
				break;
			case REFRESH_DATA:
				// Refreshes the header fields from mDataBidOffer and then reloads the current tab
				// from its first page, using the same resets as the tab clicks in onClick.
				mDataDSO301010_B_LOOP = mDataBidOffer.cPrice;
				mDataDSO301010_HL_YEAR = mDataBidOffer.hlVal;

				marketName.setText(mDataBidOffer.mktnm);
				stockName.setText(mDataBidOffer.sCode);
				lastPriceStock.setText(Integer.toString(mDataBidOffer.last.getValue()));
				priceChange.setText(Integer.toString(mDataBidOffer.change.getValue()));
				percentPrice.setText(Utils.formatPriceRate(mDataBidOffer.rate));
				stockNameDetail.setText(mDataBidOffer.sName);
				volume.setText(mDataBidOffer.volume);
				preVolume.setText(mDataBidOffer.totbidvol);
				ceiling.setText(Integer.toString(mDataBidOffer.ceiling.getValue()));
				floor.setText(Integer.toString(mDataBidOffer.floor.getValue()));

				int idxColor = Utils.getBidOfferColor(mDataBidOffer.change.getIndex());
				lastPriceStock.setTextColor(getResources().getColor(idxColor));
				priceChange.setBackgroundColor(getResources().getColor(idxColor));
				percentPrice.setBackgroundColor(getResources().getColor(idxColor));

				tvLine1Col1.setText(Integer.toString(mDataBidOffer.open.getValue()));
				tvLine2Col1.setText(Integer.toString(mDataBidOffer.high.getValue()));
				tvLine3Col1.setText(Integer.toString(mDataBidOffer.low.getValue()));

				switch (mTabSelected) {
				case BTN_BID_OFFER_SELECTED:
					// The bid/offer tab is redrawn through SHOW_BID_OFFER, which also recolors and
					// re-boxes the grid.
					mHandler.sendEmptyMessage(SHOW_BID_OFFER);
					break;
				case BTN_CHART_SELECTED:
					// chartData is cleared first, so the check that follows always passes and a
					// fresh chart request is sent.
					chartData = null;
					if (chartData == null || chartData.size() == 0) {
						loadChartDataFromServer();
					}
					break;
				case BTN_TICK_SELECTED:
					// Zeroing mNextTick makes loadTick drop the old rows and request the first
					// page without a status.
					mNextTick = 0;
					mStatusTick = 0;
					mIsLoadMore = false;
					loadTick();
					break;
				case BTN_DAILY_SELECTED:
				case BTN_WEEKLY_SELECTED:
					// Nulling the caches and emptying both tokens leaves handleLoad30200x nothing
					// to show, so it requests the first page of the current period.
					mNextDaily = 0;
					mNextWeekly = 0;
					mDso30200x_LISTs = null;
					mAdapter = null;
					mDsoDaily_LISTs = null;
					mDsoWeekly_LISTs = null;
					mIsLoadMore = false;
					mStatusDaily = "";
					mStatusWeekly = "";
					handleLoad30200x();
					break;
				case BTN_FOREIGNERS_SELECTED:
					mNextForeigners = 0;
					loadForeigners();
					break;
				case BTN_HIGH_LOW_SELECTED:
					// A new adapter is built over the HL_YEAR list that was just taken from the
					// quote, so the grid shows the current years.
					mHLAdapter = new CurrentPriceHighLowAdapter(StockCurrentPriceActivity.this, mDataDSO301010_HL_YEAR);
					mGvHighLow.setAdapter(mHLAdapter);
					break;
				}
				break;
			}
			return false;
		}
	});

	/**
	 * The order of the setup calls matters. getDataList fills rootDataList before onResume reads
	 * it. initView binds the views and creates the lists that the handlers use, and it registers
	 * the chart view that initChart reaches through getStockChartView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_current_price);

		mContext = this;

		Intent intent = getIntent();
		// A non-empty "current price code" extra sets sym and is copied to Constant.searchSym, so
		// the reconciliation in onResume keeps it. The same key carries sym when this screen opens
		// TradeOrderActivity.
		String key1 = intent.getStringExtra("current price code");
		if (!TextUtils.isEmpty(key1)) {
			sym = key1;
			Constant.searchSym = sym;
		}

		getDataList();
		initView();
		initChart();

		// Registers a push listener on the shared SocketManagerAuto with a null payload. Each
		// callback body may hold several packets laid end to end, and a failed callback is
		// ignored.
		SocketManagerAuto.getInstance(StockCurrentPriceActivity.this).sendMessage(null, new MessageListener() {
			@Override
			public void onMessage(boolean success, String uuid, byte[] body) {
				int idx = 0;
				if (success) {
					try {
						// split the stream into packets using the size in each 16-byte header
						while ((body.length - idx) > 16) {
							JPacketHeader header = new JPacketHeader();
							header.decoding(Utils.getSubByteArray(body, idx, 16));

							// The size field in each header gives the length of the whole packet,
							// header included, since the slice starts at idx and idx then moves on
							// by that size. For example, a 300-byte body holding packets of 120
							// and 180 bytes gives two reciveAuto calls, at offsets 0 and 120. Up
							// to 16 trailing bytes are left unread.
							int length = (Integer) header.size.getValue();
							int end = idx + length;
							// A packet that would run past the end of the body is dropped,
							// together with anything after it.
							if (end > body.length) {
								break;
							}
							byte[] packetInfo = Utils.getSubByteArray(body, idx, length);
							reciveAuto(packetInfo);

							idx += length;
							if (idx >= body.length) {
								break;
							}
						}
					} catch (Exception e) {
						// Any exception inside the loop, whether from header decoding or from
						// reciveAuto, abandons the rest of this body; it is only logged.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Runs on the push listener's thread. Byte 21 of the packet picks the decoder: 0x11 for
	 * AUTO11, whose autoList can carry several items, and 0x12 for a single AUTO12. Only updates
	 * whose code matches the current quote's sCode are applied.
	 */
	private void reciveAuto(byte body[]) {
		if (body[21] == 0x11) {
			AUTO11 auto11 = new AUTO11();
			auto11.decoding(body);
			for (AUTO11 item : auto11.autoList) {
				// The outer match ignores case and surrounding spaces. The bid/offer branch then
				// also requires an exact equals, so a code that differs only in case or padding is
				// not merged into the quote but still becomes a tick row on the tick tab.
				if (item.ShortCode.trim().equalsIgnoreCase(mDataBidOffer.sCode.trim().toUpperCase())) {
					// On the bid/offer tab the push is merged into a new quote object and the grid
					// is redrawn. On the tick tab it becomes a new row at the top of the list.
					// AUTO11 pushes are ignored on the other tabs.
					if (mTabSelected == 0) {
						if (mDataBidOffer.sCode.equals(item.ShortCode)) {
							mDataBidOffer = mDataBidOffer.mergeFromAuto(item);
							mHandler.sendEmptyMessage(0);
						}
					} else if (mTabSelected == 2) {
						final DSO301020_LIST tick = new DSO301020_LIST();
						tick.mergeFromAuto(item);
						// The insert is posted to the handler's thread because the tick adapter
						// reads mDsoTick_LISTs there. Adding to the list from the push thread
						// would race with the list view.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mDsoTick_LISTs.add(0, tick);
								mHandler.sendEmptyMessage(2);
							}
						});
					}
				}
			}
		} else if (body[21] == 0x12) {
			AUTO12 auto12 = new AUTO12();
			auto12.decoding(body);
			auto12.logging();
			// AUTO12 updates the quote whatever tab is selected and then sends SHOW_BID_OFFER,
			// which refreshes the grid views even while another panel is visible.
			if (mDataBidOffer.sCode.equals(auto12.ShortCode)) {
				mDataBidOffer = mDataBidOffer.mergeFromAuto(auto12);
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Runs on first show and on each return, for example after SearchStockActivity. When sym
	 * differs from Constant.searchSym or from the shown stock name, a non-empty searchSym wins;
	 * otherwise sym is written back. For example, sym "AAM" with searchSym "XYZ" loads XYZ, while
	 * an empty searchSym keeps AAM and stores it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (sym.equals(Constant.searchSym) == false || sym.equals(stockName.getText().toString().trim()) == false) {
			if (!Constant.searchSym.equals("")) {
				sym = Constant.searchSym;
			} else {
				Constant.searchSym = sym;
			}
		}

		// Requests a fresh quote for sym on every resume, so the bid/offer panel is refilled when
		// the 301010 reply arrives.
		loadPrices(sym, true);
		// Sends the SYS7FF3 packets with command 0x04 over every root code, then those with
		// command 0x03 for sym alone, each for types 0x11 and 0x12.
		removeAllAutoCurrent();
	}

	/**
	 * Each findViewById sits behind a null check, so a repeated call keeps the existing bindings.
	 * A repeated call still recreates the five data lists, resets to the bid/offer tab, stamps
	 * mBaseDate and reattaches the listeners.
	 */
	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();

		togglesRes = new String[] { getResources().getString(R.string.volume), getResources().getString(R.string.OBV), getResources().getString(R.string.MACD), getResources().getString(R.string.stochasticSlow),
				getResources().getString(R.string.stochasticFast), getResources().getString(R.string.estrangementRatio), getResources().getString(R.string.RSI) };
		// Four period labels against three handled periods. In loadChartDataFromServer an index
		// that matches none of the Constant periods falls back to the daily request.
		periodsRes = new String[] { getResources().getString(R.string.period_d), getResources().getString(R.string.period_w), getResources().getString(R.string.period_m),
				getResources().getString(R.string.period_t) };

		if (btnAction == null)
			btnAction = (Button) findViewById(R.id.stock_current_price_btn_action);
		if (stockName == null)
			stockName = (TextView) findViewById(R.id.txt_stock_current_price_stock_name);
		if (stockNameDetail == null)
			stockNameDetail = (TextView) findViewById(R.id.txt_stock_current_price_stock_name_detail);
		if (marketName == null)
			marketName = (TextView) findViewById(R.id.txt_stock_current_price_market_name);
		if (lastPriceStock == null)
			lastPriceStock = (TextView) findViewById(R.id.txt_stock_current_price_last_price);
		if (priceChange == null)
			priceChange = (TextView) findViewById(R.id.txt_stock_current_price_change);
		if (percentPrice == null)
			percentPrice = (TextView) findViewById(R.id.txt_stock_current_price_percent_change);
		if (volume == null)
			volume = (TextView) findViewById(R.id.txt_stock_current_price_volume);
		if (preVolume == null)
			preVolume = (TextView) findViewById(R.id.txt_stock_current_price_pre_vol);
		if (ceiling == null)
			ceiling = (TextView) findViewById(R.id.txt_stock_current_price_celling);
		if (floor == null)
			floor = (TextView) findViewById(R.id.txt_stock_current_price_floor);
		if (tvLine1Col1 == null)
			tvLine1Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open);

		if (tvLine1Col2 == null)
			tvLine1Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open1);
		if (tvLine1Col3 == null)
			tvLine1Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open2);
		if (tvLine2Col1 == null)
			tvLine2Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high);
		if (tvLine2Col2 == null)
			tvLine2Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high1);

		if (tvLine2Col3 == null)
			tvLine2Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high2);
		if (tvLine3Col1 == null)
			tvLine3Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low);
		if (tvLine3Col2 == null)
			tvLine3Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low1);
		if (tvLine3Col3 == null)
			tvLine3Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low2);

		if (tvLine4Col0 == null)
			tvLine4Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol1);
		if (tvLine5Col0 == null)
			tvLine5Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol2);
		if (tvLine6Col0 == null)
			tvLine6Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol3);

		if (tvLine4Col1 == null)
			tvLine4Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid1);
		if (tvLine5Col1 == null)
			tvLine5Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid2);
		if (tvLine6Col1 == null)
			tvLine6Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid3);

		if (tvLine4Col3 == null)
			tvLine4Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_tlgt);
		if (tvLine6Col3 == null)
			tvLine6Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_reference);
		if (tvLine5Col3 == null)
			tvLine5Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_amount);

		if (tvVolumeCol0 == null)
			tvVolumeCol0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_volumn_1);
		if (tvVolumeCol2 == null)
			tvVolumeCol2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_volumn_2);
		if (tvOrdersCol0 == null)
			tvOrdersCol0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_order_1);
		if (tvOrdersCol2 == null)
			tvOrdersCol2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_order_2);

		// Estimated
		if (lnRow2Col3 == null)
			lnRow2Col3 = (LinearLayout) findViewById(R.id.ln_row2col3);
		if (lnEstimated == null)
			lnEstimated = (LinearLayout) findViewById(R.id.ln_estimated);
		if (tvEstimated == null)
			tvEstimated = (TextView) findViewById(R.id.tv_estimated);

		if (linearAction == null)
			linearAction = (LinearLayout) findViewById(R.id.stock_current_price_linear_action);
		if (btnAddStock == null)
			btnAddStock = (Button) findViewById(R.id.stock_current_price_btn_add_stock);
		if (btnSearchStock == null)
			btnSearchStock = (Button) findViewById(R.id.stock_current_price_btn_search_stock);
		if (btnSearch == null)
			btnSearch = (ImageView) findViewById(R.id.stock_current_price_image_button_search);
		if (btnBuyStock == null)
			btnBuyStock = (Button) findViewById(R.id.stock_current_price_btn_buy_stock);
		if (btnSellStock == null)
			btnSellStock = (Button) findViewById(R.id.stock_current_price_btn_sell_stock);
		if (btnCorrect == null)
			btnCorrect = (Button) findViewById(R.id.stock_current_price_btn_correct);
		if (btnInformationStock == null)
			btnInformationStock = (Button) findViewById(R.id.stock_current_price_btn_stock_information);
		if (btnCancel == null)
			btnCancel = (Button) findViewById(R.id.stock_current_price_btn_cancel);

		if (mLlChart == null)
			mLlChart = (LinearLayout) findViewById(R.id.stock_current_price_ll_chart);

		if (mLlDaily == null)
			mLlDaily = (LinearLayout) findViewById(R.id.stock_current_price_ll_daily);

		// The bid/offer tab starts selected. It gets setSelected here and the btn_press color from
		// setVisibleLayout further down.
		if (btnBidOffer == null) {
			btnBidOffer = (Button) findViewById(R.id.stock_current_price_btn_bid_offer);
			btnBidOffer.setSelected(true);
		}
		if (btnChart == null)
			btnChart = (Button) findViewById(R.id.stock_current_price_btn_chart);
		if (btnTick == null)
			btnTick = (Button) findViewById(R.id.stock_current_price_btn_tick);
		if (btnDaily == null)
			btnDaily = (Button) findViewById(R.id.stock_current_price_btn_daily);
		if (mBtnWeekly == null) {
			mBtnWeekly = (Button) findViewById(R.id.stock_current_price_btn_weekly);
		}
		if (mBtnForeigners == null) {
			mBtnForeigners = (Button) findViewById(R.id.stock_current_price_btn_foreigners);
		}
		if (mBtnHighLow == null) {
			mBtnHighLow = (Button) findViewById(R.id.stock_current_price_btn_high_low);
		}
		if (mBtnNews == null) {
			mBtnNews = (Button) findViewById(R.id.stock_current_price_btn_news);
		}
		if (buttonMovingAverage == null) {
			buttonMovingAverage = (Button) findViewById(R.id.button_M_stock_current_price);
			buttonMovingAverage.setSelected(true);
		}
		if (buttonBollinger == null) {
			buttonBollinger = (Button) findViewById(R.id.button_B_stock_current_price);
		}
		if (buttonToggle == null) {
			buttonToggle = (Button) findViewById(R.id.button_toggle_stock_current_price);
		}
		if (buttonPeriod == null) {
			buttonPeriod = (Button) findViewById(R.id.button_period_stock_current_price);
		}
		if (buttonCycle == null) {
			buttonCycle = (Button) findViewById(R.id.button_cycle_stock_current_price);
		}
		// The chart view is handed to setStockChartView here; initChart later reaches it through
		// getStockChartView, so initChart has to run after initView.
		if (myStockChartView == null) {
			myStockChartView = (StockChartView) findViewById(R.id.chart_current_price);
			setStockChartView(myStockChartView);
		}

		if (mLlBidOffer == null)
			mLlBidOffer = (LinearLayout) findViewById(R.id.stock_current_price_ll_bid_offer);

		if (mLlChart == null)
			mLlChart = (LinearLayout) findViewById(R.id.stock_current_price_ll_chart);

		if (mLlTick == null)
			mLlTick = (LinearLayout) findViewById(R.id.stock_current_price_ll_tick);

		if (mLlDaily == null) {
			mLlDaily = (LinearLayout) findViewById(R.id.stock_current_price_ll_daily);
			LinearLayout ll = (LinearLayout) findViewById(R.id.market_info_daily_ll_date);
			ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			ll = (LinearLayout) findViewById(R.id.market_info_daily_ll_close);
			ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			ll = (LinearLayout) findViewById(R.id.market_info_daily_ll_change);
			ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			ll = (LinearLayout) findViewById(R.id.market_info_daily_ll_volume);
			ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}

		if (mLlForeigners == null) {
			mLlForeigners = (LinearLayout) findViewById(R.id.stock_current_price_ll_foreigners);
		}

		if (mLlHighLow == null) {
			mLlHighLow = (LinearLayout) findViewById(R.id.stock_current_price_ll_high_low);
		}

		if (mLlNews == null) {
			mLlNews = (LinearLayout) findViewById(R.id.stock_current_price_ll_news);
		}

		if (mLvDso3020001 == null)
			mLvDso3020001 = (ListView) findViewById(R.id.market_info_list_daily);

		if (mLvTick == null)
			mLvTick = (ListView) findViewById(R.id.lv_stock_current_price_tick);

		if (mLvForeigners == null)
			mLvForeigners = (ListView) findViewById(R.id.lst_stock_current_price_foreigners);

		if (mGvHighLow == null)
			mGvHighLow = (GridView) findViewById(R.id.grid_stock_current_price_high_low);

		// All three paged lists report their scrolling to onScroll, which tells them apart by view
		// id before it loads the next page.
		mLvDso3020001.setOnScrollListener(this);
		mLvTick.setOnScrollListener(this);
		mLvForeigners.setOnScrollListener(this);

		if (mProgressDialog == null) {
			mProgressDialog = (ProgressBar) findViewById(R.id.progressBar1);
			hideProgressContent();
		}

		// The lists start empty and non-null, which the reply handlers check before appending
		// rows.
		mDso30200x_LISTs = new ArrayList<DSO30200x_LIST>();
		mDsoDaily_LISTs = new ArrayList<DSO30200x_LIST>();
		mDsoWeekly_LISTs = new ArrayList<DSO30200x_LIST>();
		mDsoTick_LISTs = new ArrayList<DSO301020_LIST>();
		mDsoForeigners_LISTs = new ArrayList<DSO320010_LIST>();

		setVisibleLayout(true, false, false, false, false, false, false, false);
		btnBidOffer.setSelected(true);
		mTabSelected = 0;

		mBaseDate = Utils.toYyyyMMdd(new Date());

		listener();

	}

	/**
	 * Mô tả: listener view
	 * 
	 */
	private void listener() {
		btnSearch.setOnClickListener(this);
		btnAction.setOnClickListener(this);
		btnAddStock.setOnClickListener(this);
		btnSearchStock.setOnClickListener(this);
		btnBuyStock.setOnClickListener(this);
		btnSellStock.setOnClickListener(this);
		btnCorrect.setOnClickListener(this);
		btnInformationStock.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		btnBidOffer.setOnClickListener(this);
		btnChart.setOnClickListener(this);
		btnTick.setOnClickListener(this);
		btnDaily.setOnClickListener(this);
		mBtnForeigners.setOnClickListener(this);
		mBtnHighLow.setOnClickListener(this);

		buttonMovingAverage.setOnClickListener(this);
		buttonBollinger.setOnClickListener(this);
		buttonToggle.setOnClickListener(this);
		buttonPeriod.setOnClickListener(this);
		buttonCycle.setOnClickListener(this);
		mBtnWeekly.setOnClickListener(this);
	}

	@Override
	public void onInitSocketSuccessful(boolean success) {
		super.onInitSocketSuccessful(success);
	}

	/**
	 * Builds a DSO301010 request for key with request key 0x162. If build throws, the exception is
	 * swallowed and nothing is sent. The reply is handled in recivePakcet under 301010. The
	 * isForeign argument is not read here.
	 */
	private void loadPrices(String key, boolean isForeign) {
		DSO301010_SEND o = new DSO301010_SEND();
		o.setRequestKey(0x162);
		o.setStkcode(key);
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	/**
	 * Creates the eight chart series and gives each its own area, stacked with the candlesticks
	 * first. responseWithPacket later shows exactly one of the seven lower areas, chosen by
	 * chartToggle. The names passed to the constructors are the keys restoreChart uses to find the
	 * series again. The view stays hidden until chart data arrives.
	 */
	@Override
	protected void initChart() {
		if (chartData == null || chartData.size() == 0) {
			if (myStockChartView != null) {
				myStockChartView.setVisibility(View.GONE);
			}
		}
		chartCandleStickMA = new ChartCandleStickMA(this, "candlestick_ma");
		chartVolumeMA = new ChartVolumeMA(this, "volume_ma");
		chartOBV = new ChartOBV(this, "obv", Color.rgb(0xff, 0x66, 0x19));
		chartMACD = new ChartMACD(this, "macd");
		chartStochasticSlow = new ChartStochasticSlow(this, "stochasticslow");
		chartStochasticFast = new ChartStochasticFast(this, "stochasticfast");
		chartEstrangementRatio = new ChartEstrangementRatio(this, "estrangementratio");
		chartRSI = new ChartRSI(this, "rsi");
		// The candle area hides its top, bottom and left axes. The indicator areas hide only top
		// and left, so they keep a bottom axis.
		candleStickChartArea = getStockChartView().addArea();
		candleStickChartArea.getTopAxis().setVisible(false);
		candleStickChartArea.getBottomAxis().setVisible(false);
		candleStickChartArea.getLeftAxis().setVisible(false);
		candleStickChartArea.getSeries().add(chartCandleStickMA);
		// The moving averages and the Bollinger upper, middle and lower lines are added as
		// separate series in the candle area. Whether they are drawn follows showMA and showBB on
		// chartCandleStickMA.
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

	@Override
	protected void restoreChart() {
		// Re-links the series fields by name after the chart view restores its series. The parent
		// names match those given in initChart; child names such as "candlestick_mama5" have to
		// match what the chart classes register, or the cast fields end up null.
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

	private void loadChartDataFromServer() {
		// Chooses the request by chartPeriod. Any value that matches none of the three Constant
		// periods, such as the fourth label in the period dialog, falls back to the daily request.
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

	private void loadChartPeriodDay() {
		DSO410001_SEND o = new DSO410001_SEND();
		// Asks for up to 100 daily bars of sym, with start date 0 and the end date set to today.
		// The reply is handled in recivePakcet under 410001. As with every send here, a build
		// failure is swallowed and nothing is sent.
		o.setClas("01");
		o.setCode(sym);
		o.setStartDate(0);
		// The end date is today's date parsed as an integer. Integer.valueOf throws
		// NumberFormatException if toYyyyMMdd returns non-digits, and the request is then
		// never sent.
		o.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		o.setIReadCount(100);
		o.setChartType(0);
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	private void loadChartPeriodWeek() {
		// Same request shape as the daily load, for weekly bars; the reply arrives under 410002.
		DSO410002_SEND o = new DSO410002_SEND();
		o.setClas("01");
		o.setCode(sym);
		o.setStartDate(0);
		o.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		o.setIReadCount(100);
		o.setChartType(0);
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	private void loadChartPeriodMonth() {
		// Same request shape, for monthly bars; the reply arrives under 410003.
		DSO410003_SEND o = new DSO410003_SEND();
		o.setClas("01");
		o.setCode(sym);
		o.setStartDate(0);
		o.setEndDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		o.setIReadCount(100);
		o.setChartType(0);
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	/**
	 * Runs on the handler's thread and rebuilds every series from chartData in full. All series
	 * are cleared, every row is added, the candle series is drawn, and exactly one indicator area
	 * is made visible and drawn according to chartToggle.
	 */
	private void responseWithPacket() {

		// Made visible here because initChart hides the view while no chart data exists.
		myStockChartView.setVisibility(View.VISIBLE);

		// Both the data and the computed points are cleared before the series are refilled, so
		// repeated loads replace the bars instead of stacking them.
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
			DSO41000123_DATA_LIST item = (DSO41000123_DATA_LIST) chartData.get(i);
			// Prices are divided by 100 before charting, while volume is not scaled. For example,
			// an open of 2350000 becomes 23500.0.
			double _open = Double.valueOf(item.open) / 100;
			double _last = Double.valueOf(item.last) / 100;
			double _max = Double.valueOf(item.high) / 100;
			double _min = Double.valueOf(item.low) / 100;
			double _volume = Double.valueOf(item.volume);
			addItemWithDate(item.date, _open, _last, _max, _min, _volume);
		}

		chartCandleStickMA.drawInContext();

		// chartToggle is the index picked in the toggle dialog. A value matching no case draws
		// volume, the same as CHART_VOLUME.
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
		// Invalidating the chart view makes it redraw with the new points and the new area
		// visibility.
		getStockChartView().invalidate();
	}

	/**
	 * Appends one bar to every series and then calls build on all of them except the volume
	 * series, so indicators are recomputed after each bar. For 100 bars each built series is
	 * rebuilt 100 times.
	 */
	private void addItemWithDate(String date, double open, double last, double max, double min, double volume) {
		chartCandleStickMA.addDayWithDate(date, open, last, max, min, volume);
		chartVolumeMA.addDayWithDate(date, open, last, volume);

		chartOBV.addDayWithDate(date, last, volume);
		chartMACD.addDayWithDate(date, last);
		chartStochasticSlow.addDayWithDate(date, last, max, min);
		chartStochasticFast.addDayWithDate(date, last, max, min);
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

	/**
	 * Mô tả: setVisibleLayoutChart
	 * 
	 * @param visible
	 *            : true khi hiện ra màn hình và false khi ẩn
	 */
	private void setVisibleLayoutChart(boolean visible) {
		if (mLlChart != null) {
			if (visible) {
				mLlChart.setVisibility(View.VISIBLE);
			} else {
				mLlChart.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Mô tả: setVisibleLayoutDaily
	 * 
	 * @param visible
	 *            : true khi hiện ra màn hình và false khi ẩn
	 */
	private void setVisibleLayoutDaily(boolean visible) {
		if (mLlDaily != null) {
			if (visible) {
				mLlDaily.setVisibility(View.VISIBLE);
			} else {
				mLlDaily.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Mô tả: showSearchStockView
	 */
	private void showSearchStockView() {
		// Opens SearchStockActivity as a normal activity. When this screen resumes, onResume
		// compares sym with Constant.searchSym again.
		Intent intent = new Intent(mContext, SearchStockActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Each tab case returns early when its tab is already selected, so a repeated tap neither
		// resets paging nor resends a request.
		switch (v.getId()) {
		case R.id.button_M_stock_current_price:
			// Toggling an overlay recolors the buttons through the handler and redraws only the
			// candle series from the data it already holds; no request is sent.
			showMA = !showMA;
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
			chartCandleStickMA.showMA = showMA;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();
			getStockChartView().invalidate();
			break;
		case R.id.button_B_stock_current_price:
			showBB = !showBB;
			mHandler.sendEmptyMessage(SETUP_CHART_STATE);
			chartCandleStickMA.showBB = showBB;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();
			getStockChartView().invalidate();
			break;
		case R.id.button_toggle_stock_current_price:
			// The dialogs are built on getParent() as their context.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle("dscasdcsd");
			builder.setItems(togglesRes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Picking an indicator sends a new chart request for the current period
					// instead of redrawing the chartData already held.
					chartToggle = which;
					buttonToggle.setText(togglesRes[chartToggle]);
					loadChartDataFromServer();
				}
			});
			builder.show();
			break;
		case R.id.button_period_stock_current_price:
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("");
			builder.setItems(periodsRes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Picking a period stores its index and sends a new chart request. An index
					// that matches no period loads daily bars.
					chartPeriod = which;
					buttonPeriod.setText(periodsRes[chartPeriod]);
					loadChartDataFromServer();
				}
			});
			builder.show();
			break;
		case R.id.button_cycle_stock_current_price:
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("");
			builder.setItems(cyclesRes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The chosen cycle only updates chartCycle and the button label.
					chartCycle = which;
					buttonCycle.setText(cyclesRes[chartCycle]);
				}
			});
			builder.show();
			break;
		case R.id.stock_current_price_btn_bid_offer:
			if (mTabSelected == BTN_BID_OFFER_SELECTED) {
				break;
			}
			mTabSelected = BTN_BID_OFFER_SELECTED;
			setVisibleLayout(true, false, false, false, false, false, false, false);
			mHandler.sendEmptyMessage(SHOW_BID_OFFER); // show data with bid offer tab
			break;
		case R.id.stock_current_price_btn_chart:
			if (mTabSelected == BTN_CHART_SELECTED) {
				break;
			}
			// chartData is nulled before the check, so entering the chart tab always sends a new
			// request.
			chartData = null;
			mTabSelected = BTN_CHART_SELECTED;
			setVisibleLayout(false, true, false, false, false, false, false, false);
			if (chartData == null || chartData.size() == 0) {
				loadChartDataFromServer();
			}
			break;
		case R.id.stock_current_price_btn_tick:
			if (mTabSelected == BTN_TICK_SELECTED) {
				break;
			}
			// Resetting the tick paging state makes loadTick clear the old rows and ask for the
			// first page. Clearing mIsLoadMore lets scrolling page again afterwards.
			mNextTick = 0;
			mStatusTick = 0;
			mIsLoadMore = false;
			mTabSelected = BTN_TICK_SELECTED;
			setVisibleLayout(false, false, true, false, false, false, false, false);
			loadTick();
			break;
		case R.id.stock_current_price_btn_daily:
			if (mTabSelected == BTN_DAILY_SELECTED) {
				break;
			}
			// Both period caches are dropped and both tokens emptied. handleLoad30200x then finds
			// nothing cached, and loadDailyWeekly recreates the lists and asks for the first daily
			// page.
			mNextDaily = 0;
			mNextWeekly = 0;
			mDso30200x_LISTs = null;
			mAdapter = null;
			mDsoDaily_LISTs = null;
			mDsoWeekly_LISTs = null;
			mIsLoadMore = false;
			mStatusDaily = "";
			mStatusWeekly = "";
			mTabSelected = BTN_DAILY_SELECTED;
			setVisibleLayout(false, false, false, true, false, false, false, false);
			handleLoad30200x();
			break;
		case R.id.stock_current_price_btn_weekly:
			if (mTabSelected == BTN_WEEKLY_SELECTED) {
				break;
			}
			// Same reset as the daily tab, so the first weekly page is requested from scratch.
			mNextDaily = 0;
			mNextWeekly = 0;
			mDso30200x_LISTs = null;
			mAdapter = null;
			mDsoDaily_LISTs = null;
			mDsoWeekly_LISTs = null;
			mIsLoadMore = false;
			mStatusDaily = "";
			mStatusWeekly = "";
			mTabSelected = BTN_WEEKLY_SELECTED;
			setVisibleLayout(false, false, false, false, true, false, false, false);
			handleLoad30200x();
			break;
		case R.id.stock_current_price_btn_foreigners:
			if (mTabSelected == BTN_FOREIGNERS_SELECTED) {
				break;
			}
			// The list is cleared in place and the flag zeroed. loadForeigners then finds no page
			// pending, drops any existing adapter, and the reply builds a new one over the same
			// list.
			mNextForeigners = 0;
			mDsoForeigners_LISTs.clear();
			mTabSelected = BTN_FOREIGNERS_SELECTED;
			setVisibleLayout(false, false, false, false, false, true, false, false);
			loadForeigners();
			break;
		case R.id.stock_current_price_btn_high_low:
			if (mTabSelected == BTN_HIGH_LOW_SELECTED) {
				break;
			}
			// mHLAdapter is nulled first, so a new adapter over the current HL_YEAR list is always
			// built and set.
			mHLAdapter = null;
			mTabSelected = BTN_HIGH_LOW_SELECTED;
			setVisibleLayout(false, false, false, false, false, false, true, false);
			if (mHLAdapter == null) {
				mHLAdapter = new CurrentPriceHighLowAdapter(StockCurrentPriceActivity.this, mDataDSO301010_HL_YEAR);
				mGvHighLow.setAdapter(mHLAdapter);
			} else {
				mHLAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.stock_current_price_btn_news:
			if (mTabSelected == BTN_NEWS_SELECTED) {
				break;
			}
			mTabSelected = BTN_NEWS_SELECTED;
			setVisibleLayout(false, false, false, false, false, false, false, true);
			break;
		case R.id.stock_current_price_btn_action:
			// The action panel stays open until one of its actions, or cancel, hides it.
			linearAction.setVisibility(View.VISIBLE);
			break;
		case R.id.stock_current_price_btn_add_stock:
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.stock_current_price_btn_search_stock:
		case R.id.stock_current_price_image_button_search:
			showSearchStockView();
			if (linearAction.getVisibility() == View.VISIBLE) {
				linearAction.setVisibility(View.GONE);
			}
			break;
		case R.id.stock_current_price_btn_buy_stock:
			// Buy, sell and correct build the same TradeOrderActivity intent with
			// EX_TRADE_ORDER_TAB_SELECTED set to 0, 1 or 2 and the current symbol. They call
			// MainActivity.switchTab(2) and, if MainTradeActivity has an instance, start the order
			// screen in its tab group. With no instance only the tab switch happens.
			Intent intentBuyStock = new Intent(mContext, TradeOrderActivity.class);
			intentBuyStock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentBuyStock.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
			intentBuyStock.putExtra("current price code", sym);
			MainActivity.switchTab(2);
			TabGroupActivity mTabGroupActivity = MainTradeActivity.getInstant();
			if (mTabGroupActivity != null) {
				MainTradeActivity.getInstant().initActivities(3);
				mTabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentBuyStock);
			}
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.stock_current_price_btn_sell_stock:
			Intent intentSellStock = new Intent(mContext, TradeOrderActivity.class);
			intentSellStock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentSellStock.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
			intentSellStock.putExtra("current price code", sym);

			MainActivity.switchTab(2);
			mTabGroupActivity = MainTradeActivity.getInstant();
			if (mTabGroupActivity != null) {
				MainTradeActivity.getInstant().initActivities(3);
				mTabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentSellStock);
			}
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.stock_current_price_btn_correct:
			Intent intentCorrect = new Intent(mContext, TradeOrderActivity.class);
			intentCorrect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intentCorrect.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
			intentCorrect.putExtra("current price code", sym);

			MainActivity.switchTab(2);
			mTabGroupActivity = MainTradeActivity.getInstant();
			if (mTabGroupActivity != null) {
				MainTradeActivity.getInstant().initActivities(3);
				mTabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentCorrect);
			}
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.stock_current_price_btn_stock_information:
			// The information screen is started as a child of this screen's TabGroupActivity
			// parent, keyed by the string "StockInfomationViewActivity".
			Intent intentInfoStock = new Intent(mContext, StockInfomationViewActivity.class);
			intentInfoStock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentInfoStock.putExtra("EX_MARKET_INFO_DETAIL_CODE", sym);
			((TabGroupActivity) getParent()).startChildActivity("StockInfomationViewActivity", intentInfoStock);
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.stock_current_price_btn_cancel:
			linearAction.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves both the first page (mNextTick 0) and later pages called from onScroll (mNextTick 1).
	 * For a first page with an existing adapter it empties the shared list, scrolls to the top and
	 * drops the adapter, so that the reply builds a new one.
	 */
	private void loadTick() {
		if (mTickAdapter != null && !isLoadMoreTick()) {
			if (mDsoTick_LISTs != null && mDsoTick_LISTs.size() > 0) {
				mDsoTick_LISTs.clear();
				mTickAdapter.notifyDataSetChanged();
				mLvTick.setSelection(0);
			}
			mTickAdapter = null;
		}
		mShortCode = sym;
		mIReadCount = "10";
		// With an empty symbol it returns before showing the progress bar. A scroll-triggered call
		// then leaves mIsLoadMore set.
		if (TextUtils.isEmpty(mShortCode)) {
			return;
		}
		showProgressContent();
		DSO301020_SEND o = new DSO301020_SEND();
		o.setSCode(mShortCode);
		o.setIReadCount(mIReadCount);
		// The first page carries no status. For a later page the saved status is sent and
		// mNextTick drops to 0, so onScroll cannot ask again until the reply restores the flag.
		if (mNextTick == 0) {

		} else {
			mNextTick = 0;
			o.setStatus(Integer.toString(mStatusTick));
		}
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	private void loadForeigners() {
		// Uses the same paging scheme as loadTick. A later page sends mStatusForeigners and sets
		// mNextForeigners to -1, and that flag changes again only when a reply brings rows.
		if (mForeignersAdapter != null && !isLoadMoreForeigners()) {
			if (mDsoForeigners_LISTs != null && mDsoForeigners_LISTs.size() > 0) {
				mDsoForeigners_LISTs.clear();
				mForeignersAdapter.notifyDataSetChanged();
				mLvForeigners.setSelection(0);
			}
			mForeignersAdapter = null;
		}

		mShortCode = sym;
		mIReadCount = "10";
		if (TextUtils.isEmpty(mShortCode)) {
			return;
		}
		showProgressContent();
		DSO320010_SEND o = new DSO320010_SEND();
		o.setStkCode(mShortCode);
		o.setiDate(Integer.valueOf(Utils.toYyyyMMdd(new Date())));
		o.setIReadCount(mIReadCount);
		if (mNextForeigners == 1) {
			mNextForeigners = -1;
			o.setStatus(mStatusForeigners);
		}
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);

				}
			});
		}
	}

	/**
	 * Recreates any list that a tab switch nulled, then sends one page request for serviceId. A
	 * non-empty token for that period turns the request into a continuation, with the status and
	 * function id 1; otherwise the first page from mBaseDate is requested.
	 */
	private void loadDailyWeekly(int serviceId) {
		if (mDso30200x_LISTs == null) {
			mDso30200x_LISTs = new ArrayList<DSO30200x_LIST>();
		}
		if (serviceId == SERVICE_ID_DSO302030) {
			if (mDsoDaily_LISTs == null) {
				mDsoDaily_LISTs = new ArrayList<DSO30200x_LIST>();
			}
		} else if (serviceId == SERVICE_ID_DSO302031) {
			if (mDsoWeekly_LISTs == null) {
				mDsoWeekly_LISTs = new ArrayList<DSO30200x_LIST>();
			}
		}
		mShortCode = sym;
		mIReadCount = "10";
		// An empty sym or an empty mBaseDate returns before the progress bar is shown and before
		// anything is sent.
		if (TextUtils.isEmpty(mShortCode) || TextUtils.isEmpty(mBaseDate)) {
			return;
		}
		showProgressContent();
		DSO30200x_SEND o = new DSO30200x_SEND(serviceId);
		o.setShortCode(mShortCode);
		o.setBaseDate(mBaseDate);
		if (serviceId == SERVICE_ID_DSO302030) {
			o.setPricetype("0");
		}
		o.setIReadCount(mIReadCount);
		if (serviceId == SERVICE_ID_DSO302030) {
			if (!TextUtils.isEmpty(mStatusDaily)) {
				o.setStatus(mStatusDaily);
				o.setFunctionId(1);
			}
		} else if (serviceId == SERVICE_ID_DSO302031) {
			if (!TextUtils.isEmpty(mStatusWeekly)) {
				o.setStatus(mStatusWeekly);
				o.setFunctionId(1);
			}
		}
		byte data[] = null;
		try {
			data = o.build();
		} catch (Exception e) {

		}
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean success, String uuid, byte[] body) {
					recivePakcet(body);
				}
			});
		}
	}

	private void getDataList() {
		// Collects the "CODE" entry of each issue map from JStatus.shared(). When issues is null
		// the list stays empty, and that disables the SYS7FF3 sends.
		rootDataList = new ArrayList<String>();
		if (JStatus.shared().issues != null) {
			for (HashMap<String, Object> item : JStatus.shared().issues) {
				rootDataList.add((String) item.get("CODE"));
			}
		}
	}

	/**
	 * Sends two SYS7FF3 packets with command 0x04, for types 0x11 and 0x12, listing every code in
	 * rootDataList with string width 12, and then calls registerAllAutoBoard. The two type values
	 * are the same ones reciveAuto reads at byte 21.
	 */
	private void removeAllAutoCurrent() {
		SYS7FF3_SEND sys = new SYS7FF3_SEND();
		sys.setCommand((byte) 0x04);
		sys.setType((byte) 0x11);
		sys.setStringNumByte(12);
		sys.setItems(rootDataList);

		// With an empty rootDataList neither packet is built or sent.
		if (rootDataList.size() > 0) {
			byte data[] = null;

			try {
				data = sys.build();
			} catch (Exception e) {

			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String uuid, byte[] body) {
						recivePakcet(body);
					}
				});
			}
		}

		SYS7FF3_SEND sys2 = new SYS7FF3_SEND();
		sys2.setCommand((byte) 0x04);
		sys2.setType((byte) 0x12);
		sys2.setStringNumByte(12);
		sys2.setItems(rootDataList);

		if (rootDataList.size() > 0) {
			byte data[] = null;

			try {
				data = sys2.build();
			} catch (Exception e) {

			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String uuid, byte[] body) {
						recivePakcet(body);
					}
				});
			}
		}

		registerAllAutoBoard();
	}

	/**
	 * Sends the same pair of packet types with command 0x03, listing sym alone. Whether they are
	 * sent still depends on rootDataList being non-empty, not on mItem.
	 */
	private void registerAllAutoBoard() {
		SYS7FF3_SEND sys = new SYS7FF3_SEND();
		sys.setCommand((byte) 0x03);
		sys.setType((byte) 0x11);
		sys.setStringNumByte(12);
		ArrayList<String> mItem = new ArrayList<>();
		mItem.add(sym);
		sys.setItems(mItem);

		if (rootDataList.size() > 0) {
			byte data[] = null;

			try {
				data = sys.build();
			} catch (Exception e) {

			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String uuid, byte[] body) {
						recivePakcet(body);
					}
				});
			}
		}

		SYS7FF3_SEND sys2 = new SYS7FF3_SEND();
		sys2.setCommand((byte) 0x03);
		sys2.setType((byte) 0x12);
		sys2.setStringNumByte(12);
		sys2.setItems(mItem);

		if (rootDataList.size() > 0) {
			byte data[] = null;

			try {
				data = sys2.build();
			} catch (Exception e) {

			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String uuid, byte[] body) {
						recivePakcet(body);
					}
				});
			}
		}

	}

	/**
	 * Shows the daily or weekly panel. It empties the working list, copies in any rows already
	 * cached for the selected period, and shows them if there are some; otherwise it requests the
	 * first page. After the resets its callers make, nothing is cached, so the request path is
	 * taken.
	 */
	private void handleLoad30200x() {
		showProgressContent();
		// When an adapter already shows the working list, the list is emptied in place and the
		// adapter notified before new rows are copied in.
		if (mAdapter != null && mDso30200x_LISTs != null && mDso30200x_LISTs.size() > 0) {
			mDso30200x_LISTs.clear();
			mAdapter.setData(mDso30200x_LISTs);
			mAdapter.notifyDataSetChanged();
		}
		int serviceId = -1;
		if (mTabSelected == BTN_DAILY_SELECTED) {
			if (mDsoDaily_LISTs != null && mDsoDaily_LISTs.size() > 0) {
				if (mDso30200x_LISTs != null) {
					mDso30200x_LISTs.addAll(mDsoDaily_LISTs);
				}
			}
			serviceId = SERVICE_ID_DSO302030;
		} else if (mTabSelected == BTN_WEEKLY_SELECTED) {
			if (mDsoWeekly_LISTs != null && mDsoWeekly_LISTs.size() > 0) {
				if (mDso30200x_LISTs != null) {
					mDso30200x_LISTs.addAll(mDsoWeekly_LISTs);
				}
			}
			serviceId = SERVICE_ID_DSO302031;
		}
		// Cleared here so that scrolling can start paging once the panel is shown.
		mIsLoadMore = false;
		if (mDso30200x_LISTs != null && mDso30200x_LISTs.size() > 0) {
			setListDataDSO302000x();
		} else {
			if (serviceId != -1) {
				loadDailyWeekly(serviceId);
			}
		}
	}

	/**
	 * Binds mDso30200x_LISTs to the shared list view, creating the adapter on first use and
	 * otherwise refreshing it, then hides the progress bar.
	 */
	private void setListDataDSO302000x() {
		if (mAdapter == null) {
			mAdapter = new StockCurrentPriceDailyAdapter(getApplicationContext(), mDso30200x_LISTs);
			mLvDso3020001.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mDso30200x_LISTs);
			mAdapter.notifyDataSetChanged();
		}
		hideProgressContent();
	}

	/**
	 * Callers pass exactly one true flag. The first true flag in parameter order decides which tab
	 * button gets btn_press, while each panel's visibility follows its own flag. Daily and weekly
	 * share mLlDaily, which is shown when either flag is set.
	 */
	private void setVisibleLayout(boolean bidOffer, boolean chart, boolean tick, boolean daily, boolean weekly, boolean foreigners, boolean highLow, boolean news) {
		if (bidOffer) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (chart) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (tick) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (daily) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (weekly) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (foreigners) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (highLow) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_press));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_ready));
		} else if (news) {
			btnBidOffer.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnWeekly.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnForeigners.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnHighLow.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			mBtnNews.setBackgroundColor(getResources().getColor(R.color.btn_press));
		}

		if (mLlBidOffer != null) {
			if (bidOffer) {
				mLlBidOffer.setVisibility(View.VISIBLE);
			} else {
				mLlBidOffer.setVisibility(View.GONE);
			}
		}
		if (mLlChart != null) {
			if (chart) {
				mLlChart.setVisibility(View.VISIBLE);
			} else {
				mLlChart.setVisibility(View.GONE);
			}
		}
		if (mLlTick != null) {
			if (tick) {
				mLlTick.setVisibility(View.VISIBLE);
			} else {
				mLlTick.setVisibility(View.GONE);
			}
		}
		if (mLlDaily != null) {
			if (daily | weekly) {
				mLlDaily.setVisibility(View.VISIBLE);
			} else {
				mLlDaily.setVisibility(View.GONE);
			}
		}
		if (mLlForeigners != null) {
			if (foreigners) {
				mLlForeigners.setVisibility(View.VISIBLE);
			} else {
				mLlForeigners.setVisibility(View.GONE);
			}
		}
		if (mLlHighLow != null) {
			if (highLow) {
				mLlHighLow.setVisibility(View.VISIBLE);
			} else {
				mLlHighLow.setVisibility(View.GONE);
			}
		}
		if (mLlNews != null) {
			if (news) {
				mLlNews.setVisibility(View.VISIBLE);
			} else {
				mLlNews.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * More daily pages exist only when the last non-empty reply set next to 1 and also left a
	 * status token to continue from.
	 */
	private boolean isLoadMoreDaily() {
		return (mNextDaily == 1 && !TextUtils.isEmpty(mStatusDaily));
	}

	private boolean isLoadMoreWeekly() {
		return (mNextWeekly == 1 && !TextUtils.isEmpty(mStatusWeekly));
	}

	/**
	 * True only while the last tick reply with rows reported next 1; loadTick zeroes the flag when
	 * it sends a later page.
	 */
	private boolean isLoadMoreTick() {
		return (mNextTick == 1);
	}

	private boolean isLoadMoreForeigners() {
		return (mNextForeigners == 1);
	}

	/**
	 * On tabs other than daily and weekly this returns true. onScroll then finds no service id for
	 * the daily list and sends nothing.
	 */
	private boolean isLoadMoreData() {
		if (mTabSelected == BTN_DAILY_SELECTED) {
			return isLoadMoreDaily();
		} else if (mTabSelected == BTN_WEEKLY_SELECTED) {
			return isLoadMoreWeekly();
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		switch (view.getId()) {
		case R.id.lv_stock_current_price_tick:
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && isLoadMoreTick() && !mIsLoadMore) {
				mIsLoadMore = true;
				loadTick();
			}
			break;
		case R.id.market_info_list_daily:
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && isLoadMoreData() && !mIsLoadMore) {
				int serviceId = -1;
				if (mTabSelected == BTN_DAILY_SELECTED) {
					serviceId = SERVICE_ID_DSO302030;
				} else if (mTabSelected == BTN_WEEKLY_SELECTED) {
					serviceId = SERVICE_ID_DSO302031;
				}
				if (serviceId != -1) {
					mIsLoadMore = true;
					loadDailyWeekly(serviceId);
				}
			}
			break;
		case R.id.lst_stock_current_price_foreigners:
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && isLoadMoreForeigners() && !mIsLoadMore) {
				mIsLoadMore = true;
				loadForeigners();
			}
			break;
		}
	}

	private void showProgressContent() {
		if (mProgressDialog != null) {
			if (mProgressDialog.getVisibility() != View.VISIBLE) {
				mProgressDialog.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideProgressContent() {
		if (mProgressDialog != null) {
			mProgressDialog.setVisibility(View.GONE);
		}
	}

	/**
	 * The shared reply handler for every request this screen sends. It runs on the socket
	 * listener's thread, so each case decodes there and hands the result to the main thread. A
	 * null body, or a body of exactly 21 bytes, is ignored.
	 */
	private void recivePakcet(byte[] body) {
		if (body == null || body.length == 21) {
			return;
		}
		String packetName = Utils.getNamePacket(body, null, "");
		if (packetName == null || packetName.length() <= 3) {
			return;
		}
		// The service number is the packet name after its first three characters; for example, a
		// name "DSO301010" gives 301010. A tail that is not all digits makes parseInt throw out of
		// this method, and service numbers with no case are ignored.
		int mService = Integer.parseInt(packetName.substring(3, packetName.length()));
		switch (mService) {
		case 301010:
			// The decoded reply replaces mDataBidOffer as a whole, and the grid is redrawn on the
			// handler's thread.
			synchronized (mDataBidOffer) {
				DSO301010_RECV mData = new DSO301010_RECV();
				mData.decoding(body);

				mDataBidOffer = mData;
				mHandler.sendEmptyMessage(SHOW_BID_OFFER);
			}
			break;

		// All three chart responses hand their list to LOAD_CHART_DATA, which replaces chartData
		// as a whole and redraws it on the handler's thread.
		case 410001:// chart day
		{
			DSO410001_RECV recv = new DSO410001_RECV();
			recv.decoding(body);
			mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
		}
			break;
		case 410002:// chart week
		{
			DSO410002_RECV recv = new DSO410002_RECV();
			recv.decoding(body);
			mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
		}
			break;
		case 410003:// chart month
		{
			DSO410003_RECV recv = new DSO410003_RECV();
			recv.decoding(body);
			mHandler.obtainMessage(LOAD_CHART_DATA, recv.dataList).sendToTarget();
		}
			break;
		case 301020:// tick
		{
			// The reply object is final so that the Runnable can read its next flag and status on
			// the UI thread.
			final DSO301020_RECV recv = new DSO301020_RECV();
			recv.decoding(body);
			final ArrayList<DSO301020_LIST> listTick = recv.getDSO301002_LIST();

			// The page is added, the tick adapter is created or refreshed, and the progress
			// hidden, through runOnUiThread so that the list and the views are touched on the
			// main thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mDsoTick_LISTs != null && listTick != null && listTick.size() > 0) {
						mDsoTick_LISTs.addAll(listTick);
						// mNextTick and mStatusTick change only when the page has rows. After
						// loadTick zeroed the flag for a later page, an empty reply therefore
						// leaves it at 0 and paging stops.
						mNextTick = recv.getNext();
						mStatusTick = recv.getStatus();
					}
					// If loadTick dropped the adapter for a first page, a new one is built over
					// the same list; otherwise the existing adapter is refreshed.
					if (mTickAdapter == null) {
						mTickAdapter = new StockCurrentPriceTickAdapter(getApplicationContext(), mDsoTick_LISTs);
						mLvTick.setAdapter(mTickAdapter);
					} else {
						mTickAdapter.notifyDataSetChanged();
					}
					mIsLoadMore = false;
					hideProgressContent();
				}
			});
		}
			break;
		case 302001:// dsodaily
		{
			// DSO30200x_RECV is constructed with true in this case and with false in the weekly
			// case; that flag is all that differs between the two decoders here.
			final DSO30200x_RECV mData = new DSO30200x_RECV(true);
			mData.decoding(body);
			final ArrayList<DSO30200x_LIST> mListDaily = mData.getListDso302001_LISTs();
			// Daily rows accumulate in mDsoDaily_LISTs, on the UI thread where the list view reads
			// them, and the shared mAdapter is pointed at that list. mNextDaily and mStatusDaily
			// change only when the page has rows.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mListDaily != null && (mListDaily.size() > 0) && mDsoDaily_LISTs != null) {
						mDsoDaily_LISTs.addAll(mListDaily);
						mNextDaily = mData.next;
						mStatusDaily = mData.status;
					}
					// If a tab switch dropped the list, or nothing has been accumulated, this
					// returns before the adapter is created or updated.
					if (mDsoDaily_LISTs == null)
						return;
					if (mDsoDaily_LISTs.size() == 0) {
						hideProgressContent();
						return;
					}
					// After a first page the tab switch has left mAdapter null, so a new adapter
					// is built over mDsoDaily_LISTs. Later pages point the existing adapter at
					// that list and refresh it.
					if (mAdapter == null) {
						mAdapter = new StockCurrentPriceDailyAdapter(getApplicationContext(), mDsoDaily_LISTs);
						mLvDso3020001.setAdapter(mAdapter);
					} else {
						mAdapter.setData(mDsoDaily_LISTs);
						mAdapter.notifyDataSetChanged();
					}
					mIsLoadMore = false;
					hideProgressContent();
				}
			});
		}
			break;
		case 302002:// dsoweek
		{
			// Mirrors the daily case with mDsoWeekly_LISTs, mNextWeekly and mStatusWeekly, sharing
			// mAdapter and the same list view.
			final DSO30200x_RECV mData = new DSO30200x_RECV(false);
			mData.decoding(body);
			final ArrayList<DSO30200x_LIST> mListWeek = mData.getListDso302001_LISTs();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mListWeek != null && (mListWeek.size() > 0) && mDsoWeekly_LISTs != null) {
						mDsoWeekly_LISTs.addAll(mListWeek);
						mNextWeekly = mData.next;
						mStatusWeekly = mData.status;
					}
					// When a tab switch has dropped the weekly list, this returns without hiding
					// the progress bar and without clearing mIsLoadMore.
					if (mDsoWeekly_LISTs == null)
						return;
					if (mDsoWeekly_LISTs.size() == 0) {
						hideProgressContent();
						return;
					}
					if (mAdapter == null) {
						mAdapter = new StockCurrentPriceDailyAdapter(getApplicationContext(), mDsoWeekly_LISTs);
						mLvDso3020001.setAdapter(mAdapter);
					} else {
						mAdapter.setData(mDsoWeekly_LISTs);
						mAdapter.notifyDataSetChanged();
					}
					mIsLoadMore = false;
					hideProgressContent();
				}
			});
		}
			break;
		case 320010:// foreigners
		{
			// Accumulates the same way as the tick case. Rows are appended, and the next flag and
			// status change only on a non-empty page, so after a later-page request set the flag
			// to -1, an empty reply ends paging.
			final DSO320010_RECV recv = new DSO320010_RECV();
			recv.decoding(body);
			final ArrayList<DSO320010_LIST> listForeigners = recv.getDSO320010_LIST();

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mDsoForeigners_LISTs != null && listForeigners != null && listForeigners.size() > 0) {
						mDsoForeigners_LISTs.addAll(listForeigners);
						mNextForeigners = recv.getNext();
						mStatusForeigners = recv.getStatus();
					}
					// A new adapter is built when loadForeigners dropped it for a first page;
					// otherwise the existing one is refreshed, since it already holds the same
					// list reference.
					if (mForeignersAdapter == null) {
						mForeignersAdapter = new StockCurrentPriceForeignersAdapter(getApplicationContext(), mDsoForeigners_LISTs);
						mLvForeigners.setAdapter(mForeignersAdapter);
					} else {
						mForeignersAdapter.notifyDataSetChanged();
					}
					mIsLoadMore = false;
					hideProgressContent();
				}
			});
		}
			break;
		}

	}

}
