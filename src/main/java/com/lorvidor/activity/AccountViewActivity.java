/*
 * Shows one account's cash balance, per-stock holdings, order history, credit figures and rights
 * in five panels, with one panel visible at a time, and fetches each panel's data from the server.
 * Each send method builds a request packet and hands it to sendMessage with a listener that
 * gathers the reply chunks on the UI thread. When the byte count given in the first four bytes has
 * arrived, the listener stores the bytes in mResultByte and posts a code to mHandler. The handler
 * decodes the bytes into the matching reply object and calls a process method, which fills text
 * views or appends rows to the list behind an adapter. Tab buttons, filter dialogs, the date
 * picker, the account picker and scrolling to the end of a list all lead back into refresh or the
 * per-tab load methods. Every request shares mNumByte and mResultByte, so only one reply can be
 * assembled at a time.
 */
package com.lorvidor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountViewBalanceAdapter;
import com.lorvidor.Adapter.AccountViewOrderHistoryAdapter;
import com.lorvidor.Adapter.AccountViewRightsAdapter;
import com.lorvidor.Adapter.AccountViewStockBalanceAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.DSO.DSO501010_RECV;
import com.lorvidor.Protocol.DSO.DSO601010_LIST;
import com.lorvidor.Protocol.DSO.DSO601010_RECV;
import com.lorvidor.Protocol.DSO.DSO601010_SEND;
import com.lorvidor.Protocol.DSO.DSO601010_STATUS;
import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Protocol.DSO.DSO601030_RECV;
import com.lorvidor.Protocol.DSO.DSO601030_SEND;
import com.lorvidor.Protocol.DSO.DSO601040_RECV;
import com.lorvidor.Protocol.DSO.DSO601040_SEND;
import com.lorvidor.Protocol.DSO.DSO620010_LIST;
import com.lorvidor.Protocol.DSO.DSO620010_RECV;
import com.lorvidor.Protocol.DSO.DSO620010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 잔고/현황
 */
public class AccountViewActivity extends LorviDorActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Set to this activity in onCreate and used for strings, colors, adapters and intents; the
	 * adapters and process methods check it for null before use.
	 */
	private Context mContext;	
	
	/**
	 * Row count sent as ireadcount. initView sets it to 20, and the order-history refresh sets it
	 * to 10; once the order-history tab has loaded it stays 10 for every later request that sends
	 * it.
	 */
	private int mIReadCount;

	/**
	 * Values for msg.what that the response listeners post to mHandler; each one picks the reply
	 * class used to decode mResultByte. Every listener posts the DSO501001 code instead of its own
	 * when the function code read from bytes 4 to 6 matches.
	 */
	private static final int MSG_DECODE_BYTE_DSO501001 = 2;
	private static final int MSG_DECODE_BYTE_DSO601030 = 11;
	private static final int MSG_DECODE_BYTE_DSO601010 = 12;
	private static final int MSG_DECODE_BYTE_DSO601061 = 13;
	private static final int MSG_DECODE_BYTE_DSO601008 = 14;
	
	/**
	 * Passed to showDialog as its type so a picked row updates the matching order-history filter;
	 * ACCOUNT_TYPE only closes the dialog.
	 */
	private static final int ACCOUNT_TYPE  = 0;	
	private static final int TYPE_1_TYPE  = 1;	
	private static final int TYPE_2_TYPE  = 2;	
	private static final int TYPE_3_TYPE  = 3;	
	
	/**
	 * Expected total length of the reply being assembled, read from the first four bytes of its
	 * first chunk; -1 means no reply is in progress and the next chunk starts a new frame.
	 */
	private int mNumByte = -1;
	/**
	 * Complete reply bytes waiting for mHandler; the handler sets this back to null after
	 * decoding, so a second queued message for the same reply finds null and returns early.
	 */
	private byte[] mResultByte;
	/**
	 * Built on first use in showProgressDialog and reused afterwards; dismissProgressDialog does
	 * nothing while it is null or hidden.
	 */
	private Dialog mProgress;
	/**
	 * True while a scroll-triggered next-page request is outstanding. Process methods then append
	 * rows instead of replacing them, and onScroll will not start another page; the handler clears
	 * it after decoding and onClick clears it before any click-driven request.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * The parent activity, cast in initView; it owns the filter dialogs and the date picker, which
	 * are not shown while it is null.
	 */
	private TabGroupActivity mTabGroupActivity;
	private String mPassword;
			
	private TextView mTvTitle;
	private LinearLayout mLlBalance;
	private LinearLayout mLlStockBalance;
	private LinearLayout mLlOrderHistory;
	private LinearLayout mLlMargin;
	private LinearLayout mLlRights;	
	private Button mBtnBalance;
	private Button mBtnStockBalance;
	private Button mBtnOrderHistory;
	private Button mBtnMargin;
	private Button mBtnRights;
	
	private TextView mTvAccount;
	// 잔고	
	private TextView mTvDepositT1;
	private TextView mTvDepositT2;
	private TextView mTvDepositT3;
	private TextView mTvDeposit;
	private TextView mTvAcquistionValue;
	private TextView mTvEstimatedDeposit;
	private TextView mTvEstimatedValue;	
	private TextView mTvEvaluateProfit;
	private TextView mTvEarningRate;
	private TextView mTvTotalEvaluatedProfit;
	private TextView mTvEstimatedDepositStock;
	private ListView mLvBalance;
	private AccountViewBalanceAdapter mBalanceAdapter;	
	private ListView mLvStockBalance;
	private AccountViewStockBalanceAdapter mStockBalanceAdapter;	
	// 체결/미체결
	private TextView mTvOrderHistoryType1;
	private TextView mTvOrderHistoryType2;
	private TextView mTvOrderHistoryType3;
	private ListView mLvOrderHistory;
	private AccountViewOrderHistoryAdapter mOrderHistoryAdapter;
	private TextView mTvOrderHistoryCount;
	private TextView mTvOrderHistoryFromDate;
	private TextView mTvOrderHistoryToDate;		
	
	// 신용
	private TextView mTvDepositMargin;
	private TextView mTvDepositBlock;
	private TextView mTvWaitingWithdrawAmount;
	private TextView mTvReuseAmount;
	private TextView mTvSbstAmount;
	private TextView mTvSubtitutaionAmountMgrt;
	private TextView mTvVirtualDeposit;
	private TextView mTvUsedVirtualDeposit;
	private TextView mTvExpiredLoanAmount;
	private TextView mTvLoanAmount;
	private TextView mTvMarginShortageAmount;
	private TextView mTvCreditShortageAmount;
	private TextView mTvMinimumRequirementAmount;
	private TextView mTvBlockAmountFromNormal;
	private TextView mTvBlockAmountFromCredit;
	private TextView mTvWithdrawableAmount;
	private TextView mTvPiaLoanAmount;
	private TextView mTvCollateralLoanAmount;
	private TextView mTvLoanForBuy;
	private TextView mTvCreditLoanAmount;
	private TextView mTvOtherLoanAmount;	
	private TextView mTvActualCash;
	private TextView mTvWaitingSellingAmount;
	
	// 권리
	private ListView mLvRights;
	private AccountViewRightsAdapter mRightsAdapter;
	
	/**
	 * Rows kept across pages for each list. These same list objects are handed to the adapters
	 * when the adapters are created, and later changes are signalled with notifyDataSetChanged.
	 */
	private ArrayList<DSO601030_LIST> mDso601030BalanceList;
	private ArrayList<DSO601030_LIST> mDso601030StockBalanceList;		
	/**
	 * Last decoded balance reply, shared by the balance and stock-balance tabs; handleDSO601030
	 * redraws from it instead of sending a new request.
	 */
	private DSO601030_RECV mDso601030_RECV;
	/**
	 * Compared with 1 by the isLoad methods; a next-page request is allowed only when the flag is
	 * 1 and the matching status value is present.
	 */
	private byte mNextBalance;
	private byte mNextStockBalance;
	private String mStatusBalance;
	private String mStatusStockBalance;
	/**
	 * One of the Constant.ACNT_VIEW_BTN_* values, or -1 before setVisibleLayout has chosen a tab.
	 * It decides which request refresh sends and which panel a balance reply fills.
	 */
	private int mTabSelected = -1;
	/**
	 * Set to 0 by the balance tab and 1 by the stock-balance tab, then compared directly with
	 * mTabSelected in handleDSO601030; the cached rows are reused only when that Constant value
	 * equals this number.
	 */
	private int mTab601030;
	
	private ArrayList<DSO601010_LIST> mDso601010OrderHistoryList;
	private DSO601010_RECV mDso601010_RECV;
	private byte mNextOrderHistory;
	/**
	 * Range ends in the toYyyyMMdd form that goes into the order-history request; the Date fields
	 * below hold the same days for seeding the date picker.
	 */
	private String mFromDate;
	private String mToDate;
	/**
	 * Row positions picked in the three filter dialogs, sent as sellbuytype, mthtype and srttype;
	 * 0 is the first row of each dialog.
	 */
	private int mType1;
	private int mType2;
	private int mType3;
	/**
	 * Set to 3 in initView and sent unchanged as markettype.
	 */
	private int mMarketType;
	private Date mDateOfFromDate;
	private Date mDateOfToDate;
	/**
	 * Tells the shared date listener which end of the range the open picker edits.
	 */
	private boolean mIsFromDate = false;
	/**
	 * Status packet from the last order-history reply; it is sent back with function id 1 to ask
	 * for the following page.
	 */
	private DSO601010_STATUS mStatusOrderHistory;
	
	/**
	 * Rows and last reply for the rights tab; handleLoadRights redraws from the cached reply when
	 * one exists, and an account change sets it to null.
	 */
	private ArrayList<DSO620010_LIST> mDso601008RightList;
	private DSO620010_RECV mDso601008_RECV;
	private byte mNextRights;
	private String mStatusRights;

	/**
	 * Last credit reply; handleLoadMargin redraws from it while it is non-null.
	 */
	private DSO601040_RECV mDso601061_RECV;
	
	/**
	 * Built while the activity is constructed, so the callback runs on the thread that created the
	 * activity. The listeners post to it from runOnUiThread, so decoding also runs there.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A message that arrives after its reply was already decoded finds no bytes and is
			// ignored.
			if (mResultByte == null) {
				return false;
			}

			switch (msg.what) {				
			case MSG_DECODE_BYTE_DSO501001:
				// Drops any further queued copy of this code, since the bytes it would read are
				// about to be cleared.
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO501001);
				DSO501010_RECV dso501010RECV = new DSO501010_RECV();
				// Decoded without being stored or shown, and without dismissing the progress
				// dialog.
				dso501010RECV.decoding(mResultByte);
				// Clearing both fields lets the next reply start a fresh frame in whichever
				// listener receives it.
				mNumByte = -1;
				mResultByte = null;
				break;
			case MSG_DECODE_BYTE_DSO601030:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO601030);
				DSO601030_RECV recv2 = new DSO601030_RECV();
				recv2.decoding(mResultByte);
				mDso601030_RECV = recv2;				
				// Reads mIsLoadMore while it still holds the value set by onScroll, so a next-page
				// reply is appended.
				processDSO601030_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;
			case MSG_DECODE_BYTE_DSO601010:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO601010);
				DSO601010_RECV recv = new DSO601010_RECV();
				recv.decoding(mResultByte);
				mDso601010_RECV = recv;				
				processDSO601010_RECV(); 
				mNumByte = -1;
				mResultByte = null;
				break;	
			case MSG_DECODE_BYTE_DSO601061:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO601061);
				DSO601040_RECV recv3 = new DSO601040_RECV();
				recv3.decoding(mResultByte);
				mDso601061_RECV = recv3;				
				processDSO601061_RECV(); 
				mNumByte = -1;
				mResultByte = null;
				break;
			case MSG_DECODE_BYTE_DSO601008:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO601008);
				DSO620010_RECV dso601008RECV = new DSO620010_RECV();
				dso601008RECV.decoding(mResultByte);
				mDso601008_RECV = dso601008RECV;				
				processDSO601008_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;						
			default:
				break;
			}
			
			// Cleared only after the process method has read it, so the page just decoded is
			// appended and scrolling may ask for another page.
			if (mIsLoadMore) {
				mIsLoadMore = false;
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_view);
		mContext = this;
		mTabSelected = getIntent().getIntExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", -1);
		Account.resetAccount();
		Account.setDefauld();
		initView();
		refresh();
	}	
	
	/**
	 * initView
	 */
	private void initView() {
		// The cast assumes this activity is hosted inside a TabGroupActivity; the parent becomes
		// the owner of the filter and date dialogs.
		mTabGroupActivity = (TabGroupActivity) getParent();		
		
		mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		mTvTitle.setText(getString(R.string.account));
		
		mLlBalance = (LinearLayout) findViewById(R.id.account_view_ll_balance);
		mLlStockBalance = (LinearLayout) findViewById(R.id.account_view_ll_stock_balance);
		mLlOrderHistory = (LinearLayout) findViewById(R.id.account_view_ll_order_history);
		mLlMargin = (LinearLayout) findViewById(R.id.account_view_ll_margin);
		mLlRights = (LinearLayout) findViewById(R.id.account_view_ll_rights);		
		
		mBtnBalance = (Button) findViewById(R.id.account_view_btn_balance);
		mBtnStockBalance = (Button) findViewById(R.id.account_view_btn_stock_balance);
		mBtnOrderHistory = (Button) findViewById(R.id.account_view_btn_order_history);
		mBtnMargin = (Button) findViewById(R.id.account_view_btn_margin);
		mBtnRights = (Button) findViewById(R.id.account_view_btn_rights);
		
		mTvAccount = (TextView) findViewById(R.id.account_view_tv_account);		
		
		mBtnBalance.setOnClickListener(AccountViewActivity.this);
		mBtnStockBalance.setOnClickListener(AccountViewActivity.this);
		mBtnOrderHistory.setOnClickListener(AccountViewActivity.this);
		mBtnMargin.setOnClickListener(AccountViewActivity.this);
		mBtnRights.setOnClickListener(AccountViewActivity.this);
		
		mTvAccount.setOnClickListener(AccountViewActivity.this);
		
		// 잔고
		mTvDepositT1 = (TextView) findViewById(R.id.account_view_balance_tv_t_1);
		mTvDepositT2 = (TextView) findViewById(R.id.account_view_balance_tv_t_2);
		mTvDepositT3 = (TextView) findViewById(R.id.account_view_balance_tv_t_3);
		mTvDeposit = (TextView) findViewById(R.id.account_view_balance_tv_deposit);
		mTvAcquistionValue = (TextView) findViewById(R.id.account_view_balance_tv_acquistion_value);
		mTvEstimatedDeposit = (TextView) findViewById(R.id.account_view_balance_tv_estimated_deposit);
		mTvEstimatedValue = (TextView) findViewById(R.id.account_view_balance_tv_estimated_value);
		mTvEvaluateProfit = (TextView) findViewById(R.id.account_view_balance_tv_evaluate_profit);
		mTvEarningRate = (TextView) findViewById(R.id.account_view_balance_tv_earning_rate);
		mLvBalance = (ListView) findViewById(R.id.account_view_balance_list);		
		// Each list gets its own item listener, so the activity-level onItemClick is not used for
		// these rows.
		mLvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				onItemLvBalanceClick(position);	
			}   	
		});
		mLvBalance.setOnScrollListener(AccountViewActivity.this);
		// On press the list asks its parent not to intercept touches, so the list can scroll
		// inside a scrolling parent; on release the parent may intercept again. The event is then
		// passed to the list and reported as handled.
		mLvBalance.setOnTouchListener(new ListView.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				v.onTouchEvent(event);
				return true;
			}
			
		});
		
		// 주식잔고
		mTvTotalEvaluatedProfit = (TextView) findViewById(R.id.account_view_stock_balance_tv_total_evaluated_profit);
		mTvEstimatedDepositStock = (TextView) findViewById(R.id.account_view_stock_balance_tv_estimated_deposit);
		mLvStockBalance = (ListView) findViewById(R.id.account_view_stock_balance_list);
		mLvStockBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				onItemLvStockBalanceClick(position);	
			}   	
		});
		mLvStockBalance.setOnScrollListener(AccountViewActivity.this);
		
		// 체결/미체결		
		mTvOrderHistoryType1 = (TextView)findViewById(R.id.account_view_order_history_tv_type_1);
		mTvOrderHistoryType2 = (TextView)findViewById(R.id.account_view_order_history_tv_type_2);
		mTvOrderHistoryType3 = (TextView)findViewById(R.id.account_view_order_history_tv_type_3);
		mTvOrderHistoryFromDate = (TextView)findViewById(R.id.account_view_order_history_tv_from_date);
		mTvOrderHistoryToDate = (TextView)findViewById(R.id.account_view_order_history_tv_to_date);
		mTvOrderHistoryCount = (TextView)findViewById(R.id.account_view_order_history_tv_count);
		mLvOrderHistory = (ListView) findViewById(R.id.account_view_order_history_list);	
		mLvOrderHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				onItemLvOtherHistoryClick(position);
			}   	
		});
		mLvOrderHistory.setOnScrollListener(AccountViewActivity.this);

		mTvOrderHistoryType1.setOnClickListener(AccountViewActivity.this);
		mTvOrderHistoryType2.setOnClickListener(AccountViewActivity.this);
		mTvOrderHistoryType3.setOnClickListener(AccountViewActivity.this);
		mTvOrderHistoryFromDate.setOnClickListener(AccountViewActivity.this);
		mTvOrderHistoryToDate.setOnClickListener(AccountViewActivity.this);
				
		// Both range ends start at today; getTime is called twice on the same calendar, so the two
		// dates are equal.
		Calendar calendar = Calendar.getInstance();
		mDateOfToDate = calendar.getTime();
		mToDate = Utils.toYyyyMMdd(mDateOfToDate);
		mTvOrderHistoryToDate.setText(Utils.toDdMMyyyy(mDateOfToDate));
		mDateOfFromDate = calendar.getTime();
		mFromDate = Utils.toYyyyMMdd(mDateOfFromDate);
		mTvOrderHistoryFromDate.setText(Utils.toDdMMyyyy(mDateOfFromDate));		
		mMarketType = 3;
		
		// 신용		
		mTvDepositMargin = (TextView) findViewById(R.id.account_view_margin_tv_deposit);
		mTvDepositBlock = (TextView) findViewById(R.id.account_view_margin_tv_deposit_block);
		mTvWaitingWithdrawAmount = (TextView) findViewById(R.id.account_view_margin_tv_waiting_withdraw_amount);
		mTvReuseAmount = (TextView) findViewById(R.id.account_view_margin_tv_reuse_amount);
		mTvSbstAmount = (TextView) findViewById(R.id.account_view_margin_tv_sbst_amount);
		mTvSubtitutaionAmountMgrt = (TextView) findViewById(R.id.account_view_margin_tv_subtitutaion_amount_mgrt);
		mTvVirtualDeposit= (TextView) findViewById(R.id.account_view_margin_tv_virtual_deposit);
		mTvUsedVirtualDeposit= (TextView) findViewById(R.id.account_view_margin_tv_used_virtual_deposit);
		mTvExpiredLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_expired_loan_amount);
		mTvLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_margin_loan_amount);
		mTvMarginShortageAmount = (TextView) findViewById(R.id.account_view_margin_tv_margin_shortage_amount);
		mTvCreditShortageAmount = (TextView) findViewById(R.id.account_view_margin_tv_credit_shortage_amount);
		mTvMinimumRequirementAmount = (TextView) findViewById(R.id.account_view_margin_tv_minimum_requirement_amount);
		mTvBlockAmountFromNormal = (TextView) findViewById(R.id.account_view_margin_tv_block_amount_from_normal);
		mTvBlockAmountFromCredit = (TextView) findViewById(R.id.account_view_margin_tv_block_amount_from_credit);
		mTvWithdrawableAmount = (TextView) findViewById(R.id.account_view_margin_tv_withdrawable_amount);
		mTvPiaLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_pia_loan_amount);
		mTvCollateralLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_collateral_loan_amount);
		mTvLoanForBuy = (TextView) findViewById(R.id.account_view_margin_tv_loan_for_buy);
		mTvCreditLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_credit_loan_amount);
		mTvOtherLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_other_loan_amount);
		mTvActualCash = (TextView) findViewById(R.id.account_view_margin_tv_actual_cash);
		mTvWaitingSellingAmount = (TextView) findViewById(R.id.account_view_margin_tv_waiting_selling_amount);
				
		// 권리
		mLvRights = (ListView) findViewById(R.id.account_view_rights_list);
		mLvRights.setOnScrollListener(AccountViewActivity.this);
		
		// With no tab extra the balance tab is shown. A value that matches none of the constants
		// leaves every panel as laid out and mTabSelected unchanged, so refresh sends nothing.
		if (mTabSelected == -1) {
			setVisibleLayout(true, false, false, false, false);
		} else {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
				setVisibleLayout(true, false, false, false, false);
			} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
				setVisibleLayout(false, true, false, false, false);
			} else if (mTabSelected == Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED) {
				setVisibleLayout(false, false, true, false, false);
			} else if (mTabSelected == Constant.ACNT_VIEW_BTN_MARGIN_SELECTED) {
				setVisibleLayout(false, false, false, true, false);
			} else if (mTabSelected == Constant.ACNT_VIEW_BTN_RIGHTS_SELECTED) {
				setVisibleLayout(false, false, false, false, true);
			}			
		}
		
		// The row lists are created here, before onCreate calls refresh, so they exist when the
		// first reply is processed.
		mDso601030BalanceList = new ArrayList<DSO601030_LIST>();
		mDso601030StockBalanceList = new ArrayList<DSO601030_LIST>();
		mDso601010OrderHistoryList = new ArrayList<DSO601010_LIST>();
		mDso601008RightList = new ArrayList<DSO620010_LIST>();
		mIReadCount = 20;
		mTvAccount.setText(Account.getTextAccountMenu());
	}	
	
	/**
	 * setVisibleLayout
	 * 
	 * @param isBalance
	 * @param isStockBalance
	 * @param isOrderHistory
	 * @param isMargin
	 * @param isRights
	 */
	private void setVisibleLayout(boolean isBalance, boolean isStockBalance, boolean isOrderHistory, boolean isMargin, boolean isRights) {	
		
		if (isBalance) {
			mTabSelected = Constant.ACNT_VIEW_BTN_BALANCE_SELECTED;
			mTab601030 = 0;
			if (mBtnBalance != null) {
				mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_press));
				mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			}
		} else if (isStockBalance) {
			mTabSelected = Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED;
			mTab601030 = 1;
			if (mBtnStockBalance != null) {
				mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_press));
				mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			}
		} else if (isOrderHistory) {
			mTabSelected = Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED;
			if (mBtnOrderHistory != null) {
				mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_press));
				mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			}
		} else if (isMargin) {
			mTabSelected = Constant.ACNT_VIEW_BTN_MARGIN_SELECTED;
			if (mBtnMargin != null) {
				mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_press));
				mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			}
		} else if (isRights) {
			mTabSelected = Constant.ACNT_VIEW_BTN_RIGHTS_SELECTED;
			if (mBtnRights != null) {
				mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_press));
			}
		}
		
		if (mLlBalance != null) {					
			if (isBalance) {
				mLlBalance.setVisibility(View.VISIBLE);	
			} else {
				mLlBalance.setVisibility(View.GONE);
			}				
		}
		
		if (mLlStockBalance != null) {					
			if (isStockBalance) {
				mLlStockBalance.setVisibility(View.VISIBLE);	
			} else {
				mLlStockBalance.setVisibility(View.GONE);		
			}				
		}
		
		if (mLlOrderHistory != null) {					
			if (isOrderHistory) {
				mLlOrderHistory.setVisibility(View.VISIBLE);	
			} else {
				mLlOrderHistory.setVisibility(View.GONE);		
			}				
		}
		
		if (mLlMargin != null) {
			if (isMargin) {
				mLlMargin.setVisibility(View.VISIBLE);	
			} else {
				mLlMargin.setVisibility(View.GONE);		
			}				
		}
		
		if (mLlRights != null) {					
			if (isRights) {
				mLlRights.setVisibility(View.VISIBLE);	
			} else {
				mLlRights.setVisibility(View.GONE);		
			}				
		}		
	}
	
	/**
	 * refresh
	 */
	private void refresh() {
		if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED || mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
			refreshBalance();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED) {
			refreshOrderHisotry();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_MARGIN_SELECTED) {
			sendPacketDSO601061_SEND();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_RIGHTS_SELECTED) {
			refreshRights();
		}		
	}
	
	/**
	 * sendPacketDSO601030_SEND 잔고
	 */
	private void sendPacketDSO601030_SEND() {
		if (Account.isEmtyAccount()) {
			return;		
		}
		DSO601030_SEND dso6010Send = new DSO601030_SEND();			
		dso6010Send.setRequestKey(30);			
		dso6010Send.setAccount(Account.getAccountNo());
		dso6010Send.setSubno(Account.getSubNo());			
		dso6010Send.setBankcd(Account.getBankcd());
		dso6010Send.setIreadcount(mIReadCount);
		if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
			if (!TextUtils.isEmpty(mStatusBalance)) {
				dso6010Send.setFunctionId(1);
			}
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
			if (!TextUtils.isEmpty(mStatusStockBalance)) {
				dso6010Send.setFunctionId(1);
			}
		}
		// An exception from build leaves buf null, and then nothing is sent and no listener is
		// registered.
		byte[] buf = null;			
		try {
			buf = dso6010Send.build();
		} catch (Exception e) {
		}
		// A new stream for each request, so chunks from one reply are never written into another
		// request's stream; the shared length field is covered by the comment below.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (buf != null) {
			sendMessage(buf, new MessageListener() {					
				@Override
				public void onMessage(final boolean isConnected, String action,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {								
							if (isConnected) {
								// Chunks of 21 bytes or fewer are dropped without being added to
								// the frame.
								if (byteArrMessage.length > 21) {
									// mNumByte is shared by all four request methods, but each
									// request has its own outputStream. Only one response can be
									// framed at a time, and mNumByte stays at the first chunk's
									// length until the handler sets it back to -1 after decoding
									// or the connection drops.
									if (mNumByte == -1) {
										// ByteBuffer reads big-endian by default. For example,
										// leading bytes 00 00 01 2C give 300, so the frame is
										// complete once 300 bytes have been collected.
										byte[] sizeByte = ByteUtils.subbytes(byteArrMessage, 0, 4);
										mNumByte = ByteBuffer.wrap(sizeByte).getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e1) {
										e1.printStackTrace();
									}

									// Uses at-least so an oversized last chunk still completes the
									// frame. With mNumByte at 300, chunks of 200 and 150 bytes
									// complete it on the second, and all 350 bytes are handed
									// over.
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream.toByteArray();
										// Bytes 4 and 5 are read as one big-endian char and
										// compared with the function code below.
										byte[] functionIdByte = ByteUtils.subbytes(mResultByte, 4, 6);
										char functionCD = ByteBuffer.wrap(functionIdByte).getChar();
										// function code 501 carries DSO501010
										if (functionCD == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501001);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO601030);
										}
									}
								}
							} else {
								// When disconnected, the frame length is cleared and the progress
								// dialog hidden. Nothing is retried.
								mNumByte = -1;
								dismissProgressDialog();
							}
						}
					});					
				}
			});
		}		
	}
	
	/**
	 * sendPacketDSO601010_SEND 체결/미체결
	 */
	private void sendPacketDSO601010_SEND() {
		if (Account.isEmtyAccount()) {
			return;		
		}
		DSO601010_SEND dso6010Send = new DSO601010_SEND();			
		dso6010Send.setRequestKey(61);			
		dso6010Send.setAccount(Account.getAccountNo());
		dso6010Send.setSubno(Account.getSubNo());
		dso6010Send.setPasswd(Account.getPass());
		dso6010Send.setFromdate(mFromDate);
		dso6010Send.setTodate(mToDate);
		dso6010Send.setSellbuytype(mType1);
		dso6010Send.setStkcode("%");
		dso6010Send.setMthtype(mType2);
		dso6010Send.setSrttype(mType3);
		dso6010Send.setMarkettype(mMarketType);
		dso6010Send.setIreadcount(mIReadCount);			
		if (mStatusOrderHistory != null && mIsLoadMore) {
			dso6010Send.setFunctionId(1);
			dso6010Send.setStatus(mStatusOrderHistory);
		}			
		
		byte[] buf = null;			
		try {
			buf = dso6010Send.build();
		} catch (Exception e) {
		}
		// Same framing as the balance listener; a complete non-501 reply is posted with the
		// DSO601010 code.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (buf != null) {
			sendMessage(buf, new MessageListener() {					
				@Override
				public void onMessage(final boolean isConnected, String action,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {								
							if (isConnected) {
								if (byteArrMessage.length > 21) {
									if (mNumByte == -1) {
										byte[] sizeByte = ByteUtils.subbytes(byteArrMessage, 0, 4);
										mNumByte = ByteBuffer.wrap(sizeByte).getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e1) {
										e1.printStackTrace();
									}

									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream.toByteArray();
										byte[] functionIdByte = ByteUtils.subbytes(mResultByte, 4, 6);
										char functionCD = ByteBuffer.wrap(functionIdByte).getChar();
										if (functionCD == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501001);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO601010);
										}
									}
								}
							} else {
								mNumByte = -1;
								dismissProgressDialog();
							}
						}
					});					
				}
			});
		}		
	}
	
	/**
	 * sendPacketDSO601061_SEND 신용
	 */
	private void sendPacketDSO601061_SEND() {
		if (Account.isEmtyAccount()) {
			return;		
		}
		DSO601040_SEND dso6010Send = new DSO601040_SEND();			
		dso6010Send.setRequestKey(134);			
		dso6010Send.setAccount(Account.getAccountNo());			
		dso6010Send.setSubno(Account.getSubNo());
		dso6010Send.setBankcd(Account.getBankcd());
		dso6010Send.setBankacntno(Account.getBankacntNo());		
		
		byte[] buf = null;			
		try {
			buf = dso6010Send.build();
		} catch (Exception e) {
		}
		// Same framing as the other listeners; a complete non-501 reply is posted with the
		// DSO601061 code.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (buf != null) {
			sendMessage(buf, new MessageListener() {					
				@Override
				public void onMessage(final boolean isConnected, String action,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {								
							if (isConnected) {
								if (byteArrMessage.length > 21) {
									if (mNumByte == -1) {
										byte[] sizeByte = ByteUtils.subbytes(byteArrMessage, 0, 4);
										mNumByte = ByteBuffer.wrap(sizeByte).getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e1) {
										e1.printStackTrace();
									}

									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream.toByteArray();
										byte[] functionIdByte = ByteUtils.subbytes(mResultByte, 4, 6);
										char functionCD = ByteBuffer.wrap(functionIdByte).getChar();
										if (functionCD == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501001);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO601061);
										}
									}
								}
							} else {
								mNumByte = -1;
								dismissProgressDialog();
							}
						}
					});					
				}
			});
		}		
	}
	
	/**
	 * sendPacketDSO601008_SEND 권리
	 */
	private void sendPacketDSO601008_SEND() {
		if (Account.isEmtyAccount()) {
			return;		
		}
		DSO620010_SEND dso6008Send = new DSO620010_SEND();			
		dso6008Send.setRequestKey(37);			
		dso6008Send.setAccount(Account.getAccountNo());
		dso6008Send.setSubno(Account.getSubNo());
		if (!TextUtils.isEmpty(mStatusRights)) {
			dso6008Send.setFunctionId(1);			
		}						
		byte[] buf = null;			
		try {
			buf = dso6008Send.build();
		} catch (Exception e) {
		}
		// Same framing as the other listeners; a complete non-501 reply is posted with the
		// DSO601008 code.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (buf != null) {
			sendMessage(buf, new MessageListener() {					
				@Override
				public void onMessage(final boolean isConnected, String action,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {								
							if (isConnected) {
								if (byteArrMessage.length > 21) {
									if (mNumByte == -1) {
										byte[] sizeByte = ByteUtils.subbytes(byteArrMessage, 0, 4);
										mNumByte = ByteBuffer.wrap(sizeByte).getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e1) {
										e1.printStackTrace();
									}

									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream.toByteArray();
										byte[] functionIdByte = ByteUtils.subbytes(mResultByte, 4, 6);
										char functionCD = ByteBuffer.wrap(functionIdByte).getChar();
										if (functionCD == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501001);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO601008);
										}
									}
								}
							} else {
								mNumByte = -1;
								dismissProgressDialog();
							}									
						}
					});					
				}
			});
		}		
	}
	
	
	/**
	 * Dismisses the progress dialog before the null check, so it closes even for an empty reply.
	 * The tab selected when the reply is decoded, not when it was requested, picks the panel it
	 * fills.
	 */
	private void processDSO601030_RECV() {
		dismissProgressDialog();
		if (mDso601030_RECV == null) {
			return;
		}
		
		if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
			// 예수금 T+1
			String deposit1 = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.t1deposit));
			if (mTvDepositT1 != null && !TextUtils.isEmpty(deposit1)) {
				mTvDepositT1.setText(deposit1);
			}
			// 예수금 T+2
			String deposit2 = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.t2deposit));
			if (mTvDepositT2 != null && !TextUtils.isEmpty(deposit2)) {
				mTvDepositT2.setText(deposit2);
			}
			// 예수금 T+3
			String deposit3 = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.t3deposit));
			if (mTvDepositT3 != null && !TextUtils.isEmpty(deposit3)) {
				mTvDepositT3.setText(deposit3);
			}
			// 예수금
			String deposit = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.deposit));
			if (mTvDeposit != null && !TextUtils.isEmpty(deposit)) {
				mTvDeposit.setText(deposit);
			}
			// 매입금액
			String AcquistionValue = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.totbuyamt));
			if (mTvAcquistionValue != null && !TextUtils.isEmpty(AcquistionValue)) {
				mTvAcquistionValue.setText(AcquistionValue);
			}
			// 추정예탁자산	(예수금+추정주식금액)
			String EstimatedDeposit = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.estmdeposit));
			if (mTvEstimatedDeposit != null && !TextUtils.isEmpty(EstimatedDeposit)) {
				mTvEstimatedDeposit.setText(EstimatedDeposit);
			}
			// 추정주식금액
			String EstimatedStockAmount = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.totevalamt));
			if (mTvEstimatedValue != null && !TextUtils.isEmpty(EstimatedStockAmount)) {
				mTvEstimatedValue.setText(EstimatedStockAmount);
			}
			// 평가손익
			String EvaluateProfit = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.totprofitloss));
			if (mTvEvaluateProfit != null && !TextUtils.isEmpty(EvaluateProfit)) {
				mTvEvaluateProfit.setText(EvaluateProfit);
			}
			// 수익율
			String EarningRate = Utils.roundNumber(String.valueOf(mDso601030_RECV.totprofitlossrt));
			if (mTvEarningRate != null) {
				if (!TextUtils.isEmpty(EarningRate)) {
					mTvEarningRate.setText(EarningRate + "%");
				}
				// The color comes from comparing the rate with 0.0 and is applied even when the
				// rate text is empty.
				int colorResId = Utils.colorWithMeasure(0.0, mDso601030_RECV.totprofitlossrt);
				mTvEarningRate.setTextColor(getResources().getColor(colorResId));
			}
			
			// Old rows are cleared only for a first-page reply that carries rows. If 5 rows are
			// shown and a refresh returns 0, the 5 stay; if it returns 3, the list becomes those
			// 3; a next-page reply of 3 grows 5 to 8.
			if (mDso601030BalanceList != null) {
				if (mDso601030BalanceList.size() > 0) {
					if (!mIsLoadMore && mDso601030_RECV.list != null && mDso601030_RECV.list.size() > 0) {
						mDso601030BalanceList.clear();
					}
				}
				
				if (mDso601030_RECV.list != null && mDso601030_RECV.list.size() > 0) {
					mDso601030BalanceList.addAll(mDso601030_RECV.list);
				}
			}			
			
			// init item list
			setListBalance();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
			String TotalEvaluatedProfit = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.totprofitloss));
			String EarningRate = Utils.roundNumber(String.valueOf(mDso601030_RECV.totprofitlossrt));
			if (mTvTotalEvaluatedProfit != null && !TextUtils.isEmpty(TotalEvaluatedProfit)) {
				// Here the color follows the sign of the total profit amount, not the rate, and
				// the text joins the amount, a space and the rate with a percent sign.
				int RedID = Utils.colorWithMeasure(0.0, mDso601030_RECV.totprofitloss);			
				String resultString;
				if (!TextUtils.isEmpty(EarningRate)) {
					resultString = TotalEvaluatedProfit + " " + EarningRate + "%";
				} else {
					resultString = TotalEvaluatedProfit;
				}
				mTvTotalEvaluatedProfit.setText(resultString);
				mTvTotalEvaluatedProfit.setTextColor(mContext.getResources().getColor(RedID));
			}
			String EstimatedDeposit = String.valueOf(Utils.formatStockVolume((long) mDso601030_RECV.estmdeposit));
			if (mTvEstimatedDepositStock != null && !TextUtils.isEmpty(EstimatedDeposit)) {
				mTvEstimatedDepositStock.setText(EstimatedDeposit);
			}				
			
			// Same merge rule as the balance rows, applied to the stock-balance list.
			if (mDso601030StockBalanceList != null) {
				if (mDso601030StockBalanceList.size() > 0) {
					if (!mIsLoadMore && mDso601030_RECV.list != null && mDso601030_RECV.list.size() > 0) {
						mDso601030StockBalanceList.clear();
					}
				}
				
				if (mDso601030_RECV.list != null && mDso601030_RECV.list.size() > 0) {
					mDso601030StockBalanceList.addAll(mDso601030_RECV.list);
				}
			}
			
			// init item list
			setListStockBalance();
		}
	}
	
	/**
	 * Merges rows with the same rule as the balance reply, then keeps the reply's next flag and
	 * status packet for paging. The count label shows the merged total: a first page of 10 and a
	 * second of 10 show 20. This method does not dismiss the progress dialog.
	 */
	private void processDSO601010_RECV() {
		if (mDso601010_RECV == null) {
			return;
		}
		
		if (mDso601010OrderHistoryList != null) {
			if (mDso601010OrderHistoryList.size() > 0) {
				if (!mIsLoadMore && mDso601010_RECV.list != null && mDso601010_RECV.list.size() > 0) {
					mDso601010OrderHistoryList.clear();
				}
			}
			
			if (mDso601010_RECV.list != null && mDso601010_RECV.list.size() > 0) {
				mDso601010OrderHistoryList.addAll(mDso601010_RECV.list);
			}
			mNextOrderHistory = mDso601010_RECV.getNext();
			mStatusOrderHistory = (DSO601010_STATUS) mDso601010_RECV.getStatusPacket();
			int count = mDso601010OrderHistoryList.size();
			if (mTvOrderHistoryCount != null) {
				mTvOrderHistoryCount.setText(mContext.getString(R.string.count) + " : " + count);
			}
		}			
		
		setListOrderHistory();		
	}
	
	/**
	 * Merges rights rows with the same first-page and next-page rule. The rights next flag and
	 * status string are not taken from this reply.
	 */
	private void processDSO601008_RECV() {
		if (mDso601008_RECV == null) {
			return;
		}
		
		if (mDso601008RightList != null) {
			if (mDso601008RightList.size() > 0) {
				if (!mIsLoadMore && mDso601008_RECV.list != null && mDso601008_RECV.list.size() > 0) {
					mDso601008RightList.clear();
				}
			}
			
			if (mDso601008_RECV.list != null && mDso601008_RECV.list.size() > 0) {
				mDso601008RightList.addAll(mDso601008_RECV.list);
			}
		}			
		
		setListRights();
	}
	
	/**
	 * Copies each credit amount into its own text view; each value is cast to long and formatted,
	 * and a view keeps its old text when the string is empty or the view is null.
	 */
	private void processDSO601061_RECV() {
		if (mDso601061_RECV == null) {
			return;
		}
		
		// 예수금
		String deposit = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.deposit));
		if (!TextUtils.isEmpty(deposit) && mTvDepositMargin != null) {
			mTvDepositMargin.setText(deposit);
		}
		
		// 예탁증권담보금액
		String depositBlock = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.dpoblock));
		if (!TextUtils.isEmpty(depositBlock) && mTvDepositBlock != null) {
			mTvDepositBlock.setText(depositBlock);
		}
		
		// 출금 대기 금액
		String WIAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.waitwithdrawamt));
		if (!TextUtils.isEmpty(WIAmount) && mTvWaitingWithdrawAmount != null) {
			mTvWaitingWithdrawAmount.setText(WIAmount);
		}
		
		// 재사용가능금액
		String ReuseAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.reuseamt));
		if (!TextUtils.isEmpty(ReuseAmount) && mTvReuseAmount != null) {
			mTvReuseAmount.setText(ReuseAmount);
		}
		
		// 담보금액
		String sbstAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.normsbstamt));
		if (!TextUtils.isEmpty(sbstAmount) && mTvSbstAmount != null) {
			mTvSbstAmount.setText(sbstAmount);
		}
		
		// 재사용가능금액 (대용)
		String SubtitutaionAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.mrtgsbstamt));
		if (!TextUtils.isEmpty(SubtitutaionAmount) && mTvSubtitutaionAmountMgrt != null) {
			mTvSubtitutaionAmountMgrt.setText(SubtitutaionAmount);
		}
		
		// 가상담보
		String VirtualDeposit = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.virtualdpo));
		if (!TextUtils.isEmpty(VirtualDeposit) && mTvVirtualDeposit != null) {
			mTvVirtualDeposit.setText(VirtualDeposit);
		}
		
		// 가상담보사용금액
		String usedVirtualDeposit = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.usedvirtualdpo));
		if (!TextUtils.isEmpty(usedVirtualDeposit) && mTvUsedVirtualDeposit != null) {
			mTvUsedVirtualDeposit.setText(usedVirtualDeposit);
		}
		
		// 만기연체금액
		String expiredLoanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.exploanamt));
		if (!TextUtils.isEmpty(expiredLoanAmount) && mTvExpiredLoanAmount != null) {
			mTvExpiredLoanAmount.setText(expiredLoanAmount);
		}
		
		// 융자금액
		String loanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.mgnloanamt));
		if (!TextUtils.isEmpty(loanAmount) && mTvLoanAmount != null) {
			mTvLoanAmount.setText(loanAmount);
		}
		
		// 증거금 부족액
		String EvidenceInstitution = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.mgnshrtamt));
		if (!TextUtils.isEmpty(EvidenceInstitution) && mTvMarginShortageAmount != null) {
			mTvMarginShortageAmount.setText(EvidenceInstitution);
		}
		
		// 추가 담보 부족액
		String KeepAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.crdtshrtamt));
		if (!TextUtils.isEmpty(KeepAmount) && mTvCreditShortageAmount != null) {
			mTvCreditShortageAmount.setText(KeepAmount);
		}
		
		// 최저보증금
		String minimumRequirementAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.minrequiramt));
		if (!TextUtils.isEmpty(minimumRequirementAmount) && mTvMinimumRequirementAmount != null) {
			mTvMinimumRequirementAmount.setText(minimumRequirementAmount);
		}
		
		// 대용금사용액(일반)
		String blockAmountFromNormal = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.blkamtfrnormord));
		if (!TextUtils.isEmpty(blockAmountFromNormal) && mTvBlockAmountFromNormal != null) {
			mTvBlockAmountFromNormal.setText(blockAmountFromNormal);
		}
		
		// 대용금사용액(신용)
		String blockAmountFromCredit = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.blkamtfrcrdtord));
		if (!TextUtils.isEmpty(blockAmountFromCredit) && mTvBlockAmountFromCredit != null) {
			mTvBlockAmountFromCredit.setText(blockAmountFromCredit);
		}
		
		// 인출가능금액
		String withdrawableAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.withdrawableamt));
		if (!TextUtils.isEmpty(withdrawableAmount) && mTvWithdrawableAmount != null) {
			mTvWithdrawableAmount.setText(withdrawableAmount);
		}
		
		// PIA담보금액
		String PiaLoanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.pialoanamt));
		if (!TextUtils.isEmpty(PiaLoanAmount) && mTvPiaLoanAmount != null) {
			mTvPiaLoanAmount.setText(PiaLoanAmount);
		}
		
		// 담보대출금(자유담보)  자유 담보
		String CollateralLoanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.colloanamt));
		if (!TextUtils.isEmpty(CollateralLoanAmount) && mTvCollateralLoanAmount != null) {
			mTvCollateralLoanAmount.setText(CollateralLoanAmount);
		}
		
		// 매입자금대출금
		String LoanForBuy = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.loanforbuyamt));
		if (!TextUtils.isEmpty(LoanForBuy) && mTvLoanForBuy != null) {
			mTvLoanForBuy.setText(LoanForBuy);
		}
		
		// 신용대출금
		String CreditLoanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.crdtloanamt));
		if (!TextUtils.isEmpty(CreditLoanAmount) && mTvCreditLoanAmount != null) {
			mTvCreditLoanAmount.setText(CreditLoanAmount);
		}
		
		// 기타대출금
		String OtherLoanAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.otherloanamt));
		if (!TextUtils.isEmpty(OtherLoanAmount) && mTvOtherLoanAmount != null) {
			mTvOtherLoanAmount.setText(OtherLoanAmount);
		}
		
		// 실시간현금
		String ActualCash = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.actualcash));
		if (!TextUtils.isEmpty(ActualCash) && mTvActualCash != null) {
			mTvActualCash.setText(ActualCash);
		}
		
		// 매도대기금액 (이자)
		String WaitingSellingAmount = String.valueOf(Utils.formatStockVolume((long) mDso601061_RECV.mgnloanint));
		if (!TextUtils.isEmpty(WaitingSellingAmount) && mTvWaitingSellingAmount != null) {
			mTvWaitingSellingAmount.setText(WaitingSellingAmount);
		}
	}	
	
	/**
	 * setListBalance
	 */
	private void setListBalance() {
		if (mDso601030BalanceList != null && mDso601030BalanceList.size() != 0 && mContext != null) {				
			if (mBalanceAdapter == null) {
				mBalanceAdapter = new AccountViewBalanceAdapter(mContext, mDso601030BalanceList);
				if (mLvBalance != null) {					
					mLvBalance.setAdapter(mBalanceAdapter);	
				}					
			} else {
				mBalanceAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * setListStockBalance
	 */
	private void setListStockBalance() {
		if (mDso601030StockBalanceList != null && mDso601030StockBalanceList.size() != 0 && mContext != null) {									
			if (mStockBalanceAdapter == null) {
				mStockBalanceAdapter = new AccountViewStockBalanceAdapter(mContext, mDso601030StockBalanceList);
				if (mLvStockBalance != null) {					
					mLvStockBalance.setAdapter(mStockBalanceAdapter);	
				}					
			} else {
				mStockBalanceAdapter.notifyDataSetChanged();
			}	
		}
	}
	
	/**
	 * setListOrderHistory
	 */
	private void setListOrderHistory() {
		if (mDso601010OrderHistoryList != null && mDso601010OrderHistoryList.size() != 0 && mContext != null) {									
			if (mOrderHistoryAdapter == null) {
				mOrderHistoryAdapter = new AccountViewOrderHistoryAdapter(mContext, mDso601010OrderHistoryList);
				if (mLvOrderHistory != null) {					
					mLvOrderHistory.setAdapter(mOrderHistoryAdapter);	
				}					
			} else {
				mOrderHistoryAdapter.notifyDataSetChanged();
			}	
		}
	}
	
	/**
	 * setListRights
	 */
	private void setListRights() {
		if (mDso601008RightList != null && mDso601008RightList.size() != 0 && mContext != null) {									
			if (mRightsAdapter == null) {
				mRightsAdapter = new AccountViewRightsAdapter(mContext, mDso601008RightList);
				if (mLvRights != null) {					
					mLvRights.setAdapter(mRightsAdapter);	
				}					
			} else {
				mRightsAdapter.notifyDataSetChanged();
			}	
		}
	}
		
	/**
	 * handleDSO601030
	 * 	잔고/주식잔고
	 */
	private void handleDSO601030() {
		if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {			
			if (mDso601030BalanceList != null && mDso601030BalanceList.size() > 0 && mTab601030 == mTabSelected) {
				processDSO601030_RECV();
				return;
			}
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
			if (mDso601030StockBalanceList != null && mDso601030StockBalanceList.size() > 0 && mTab601030 == mTabSelected) {
				processDSO601030_RECV();
				return;
			}
		}
		
		refreshBalance();
	}
	
	/**
	 * refreshBalance
	 */
	private void refreshBalance() {
		if (!mIsLoadMore) {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
				if (mBalanceAdapter != null) {
					if (mDso601030BalanceList != null && mDso601030BalanceList.size() > 0) {
						if (!mIsLoadMore) {
							mDso601030BalanceList.clear();
							mBalanceAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
				if (mStockBalanceAdapter != null) {
					if (mDso601030StockBalanceList != null && mDso601030StockBalanceList.size() > 0) {
						if (!mIsLoadMore) {
							mDso601030StockBalanceList.clear();
							mStockBalanceAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}			
		
		sendPacketDSO601030_SEND();
	}
	
	/**
	 * refreshOrderHisotry
	 */
	private void refreshOrderHisotry() {
		if (mOrderHistoryAdapter != null) {
			if (mDso601010OrderHistoryList != null && mDso601010OrderHistoryList.size() > 0) {
				if (!mIsLoadMore) {
					mDso601010OrderHistoryList.clear();
					mOrderHistoryAdapter.notifyDataSetChanged();
				}
			}
		}		
		mIReadCount = 10;
		sendPacketDSO601010_SEND();
	}
	
	/**
	 * handleLoadOrderHistory
	 */
	private void handleLoadOrderHistory() {			
		resetLayoutHistory();
		mIReadCount = 10;
		refreshOrderHisotry();		
	}	
	
	/**
	 * handleLoadMargin
	 */
	private void handleLoadMargin() {
		// The margin tab reuses the last reply once one exists. An account change drops the cached
		// reply, so it is requested again.
		if (mDso601061_RECV != null) {
			processDSO601061_RECV();
		} else {
			sendPacketDSO601061_SEND();
		}
	}	

	/**
	 * refreshRights
	 */
	private void refreshRights() {
		if (mRightsAdapter != null) {
			if (mDso601008RightList != null && mDso601008RightList.size() > 0) {
				if (!mIsLoadMore) {
					mDso601008RightList.clear();
					mRightsAdapter.notifyDataSetChanged();
				}
			}
		}		
		sendPacketDSO601008_SEND();		
	}
	
	/**
	 * handleLoadRights
	 */
	private void handleLoadRights() {
		if (mDso601008_RECV != null) {
			processDSO601008_RECV();
		} else {
			refreshRights();
		}
	}
		
	@Override
	public void onClick(View view) {	
		if (view == null) {
			return;	
		}
		mIsLoadMore = false;
		int id = view.getId();
		switch (id) {			
		case R.id.account_view_btn_balance: {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
				return;
			}
			setVisibleLayout(true, false, false, false, false);	
			handleDSO601030();
		} 
		break;
		case R.id.account_view_btn_stock_balance: {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
				return;
			}
			setVisibleLayout(false, true, false, false, false);	
			handleDSO601030();
		} 
		break;
		case R.id.account_view_btn_order_history: {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED) {
				return;
			}
			setVisibleLayout(false, false, true, false, false);	
			handleLoadOrderHistory();
		} 
		break;
		case R.id.account_view_btn_margin: {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_MARGIN_SELECTED) {
				return;
			}
			setVisibleLayout(false, false, false, true, false);	
			handleLoadMargin();
		} 
		break;
		case R.id.account_view_btn_rights: {
			if (mTabSelected == Constant.ACNT_VIEW_BTN_RIGHTS_SELECTED) {
				return;
			}
			setVisibleLayout(false, false, false, false, true);
			handleLoadRights();	
		}
		break;
		case R.id.account_view_tv_account: {
			showDialogAccount();
		} 
		break;
		case R.id.account_view_order_history_tv_type_1: {
			if (mContext == null) {
				return;	
			}
			// The order of these rows fixes the value stored in mType1: All is 0, Sell is 1 and
			// Buy is 2.
			ArrayList<String> strings = new ArrayList<String>();
			strings.add(mContext.getString(R.string.all));
			strings.add(mContext.getString(R.string.sell));
			strings.add(mContext.getString(R.string.buy));
			showDialog(strings, TYPE_1_TYPE);
		} 
		break;
		case R.id.account_view_order_history_tv_type_2: {
			if (mContext == null) {
				return;	
			}
			// All is 0, Matched is 1 and Unmatched is 2 in mType2.
			ArrayList<String> strings = new ArrayList<String>();
			strings.add(mContext.getString(R.string.all));
			strings.add(mContext.getString(R.string.matched));
			strings.add(mContext.getString(R.string.unmatched));
			showDialog(strings, TYPE_2_TYPE);
		} 
		break;
		case R.id.account_view_order_history_tv_type_3: {
			if (mContext == null) {
				return;	
			}
			// Descending is 0 and ascending is 1 in mType3; resetLayoutHistory restores 0.
			ArrayList<String> strings = new ArrayList<String>();
			strings.add(mContext.getString(R.string.descending_order));
			strings.add(mContext.getString(R.string.ascending_order));		
			showDialog(strings, TYPE_3_TYPE);
		} 
		break;
		case R.id.account_view_order_history_tv_from_date: {
			// The flag is set before the picker opens, so the shared listener knows which end it
			// is editing.
			mIsFromDate = true;
			showDatePickerDialog(mDateOfFromDate);
		} 
		break;
		case R.id.account_view_order_history_tv_to_date: {
			mIsFromDate = false;
			showDatePickerDialog(mDateOfToDate);
		}
		break;
		}
	}
	
	/**
	 * Does nothing when there is no account. Picking a different account relabels the view, drops
	 * the cached credit and rights replies so those tabs ask again, and refreshes the current tab;
	 * exceptions from building the dialog are swallowed.
	 */
	private void showDialogAccount() {
		if (Account.isEmtyAccount()) {
			return;	
		}
		try {
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);
			listview.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressWarnings("rawtypes")
				public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
					if (Account.getIndexAccountMenu() == pos) {
						dialog.dismiss();
						return;
					}
					Account.setIndexAccount(pos);
					mTvAccount.setText(Account.getTextAccountMenu());
					mDso601061_RECV = null;
					mDso601008_RECV = null;
					refresh();
					dialog.dismiss();
				}

			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * showDialog Type (1,2,3)
	 * @param items
	 * @param type
	 */
	private void showDialog(final ArrayList<String> items, final int type) {
		if (items == null || items.size() == 0 || mTabGroupActivity == null) {
			return;	
		}
		final Dialog dialog = new Dialog(mTabGroupActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);
		listview.setAdapter(new PopupAdapter(getApplicationContext(), items));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (type == ACCOUNT_TYPE) {
					dialog.dismiss();
				} else if (type == TYPE_1_TYPE) {
					// The filter fields start at 0, so picking the first row before any other
					// choice sends nothing.
					if (mType1 == position) {
						dialog.dismiss();
						return;
					}
					
					mType1 = position;
					if (mTvOrderHistoryType1 != null && items != null && items.size() > position) {
						mTvOrderHistoryType1.setText(items.get(position));
					}
					refreshOrderHisotry();
					dialog.dismiss();
				} else if (type == TYPE_2_TYPE) {
					if (mType2 == position) {
						dialog.dismiss();
						return;
					}
					
					mType2 = position;
					if (mTvOrderHistoryType2 != null && items != null && items.size() > position) {
						mTvOrderHistoryType2.setText(items.get(position));
					}
					refreshOrderHisotry();
					dialog.dismiss();
				} else if (type == TYPE_3_TYPE) {
					if (mType3 == position) {
						dialog.dismiss();
						return;
					}
					
					mType3 = position;
					if (mTvOrderHistoryType3 != null && items != null && items.size() > position) {
						mTvOrderHistoryType3.setText(items.get(position));
					}
					refreshOrderHisotry();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});
		dialog.show();				
	}

	/**
	 * DatePickerDialog
	 * @param date
	 */
	private void showDatePickerDialog(Date date) {
		if (date == null || mTabGroupActivity == null) {
			return;	
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		DatePickerDialog datePickerDialog = new DatePickerDialog(mTabGroupActivity, mDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}
	
	/**
	 * Picking the day already set for that end returns without touching the label or sending a
	 * request. Any other day updates the stored strings and the Date used to seed the next picker,
	 * then refetches the first page.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			// The toYyyyMMdd form goes into the request and the toDdMMyyyy form goes onto the
			// label.
			String toDate = Utils.toYyyyMMdd(calendar.getTime());
			String toTime = Utils.toDdMMyyyy(calendar.getTime());
			if (mIsFromDate) {
				if (!TextUtils.isEmpty(toDate)) {
					if (TextUtils.equals(mFromDate, toDate)) {
						return;	
					}
					mFromDate = toDate;
					mDateOfFromDate = calendar.getTime();
				}
				
				if (!TextUtils.isEmpty(toTime) && mTvOrderHistoryFromDate != null) {				
					mTvOrderHistoryFromDate.setText(toTime);
				}
			} else {
				if (!TextUtils.isEmpty(toDate)) {
					if (TextUtils.equals(mToDate, toDate)) {
						return;	
					}
					mToDate = toDate;
					mDateOfToDate = calendar.getTime();
					
				}
				
				if (!TextUtils.isEmpty(toTime) && mTvOrderHistoryToDate != null) {				
					mTvOrderHistoryToDate.setText(toTime);
				}				
			}
			refreshOrderHisotry();
		}
	};
	
	/**
	 * onItemLvBalanceClick
	 * @param position
	 */
	private void onItemLvBalanceClick(int position) {
		if (mDso601030BalanceList == null || mDso601030BalanceList.size() == 0) {
			return;
		}
		
		if (position < 0 || position >= mDso601030BalanceList.size()) {
			return;
		}
		
		DSO601030_LIST dso601030List = mDso601030BalanceList.get(position);
		if (dso601030List == null) {
			return;
		}
		
		startTradeOrder(dso601030List.stkcd);
	}
	
	/**
	 * onItemLvStockBalanceClick
	 * @param position
	 */
	private void onItemLvStockBalanceClick(int position) {
		if (mDso601030StockBalanceList == null || mDso601030StockBalanceList.size() == 0) {
			return;
		}
		
		if (position < 0 || position >= mDso601030StockBalanceList.size()) {
			return;
		}		
		
		DSO601030_LIST dso601030List = mDso601030StockBalanceList.get(position);
		if (dso601030List == null) {
			return;
		}
		
		startTradeOrder(dso601030List.stkcd);
	}
	
	/**
	 * onItemLvOtherHistoryClick
	 * @param position
	 */
	private void onItemLvOtherHistoryClick(int position) {
		if (mDso601010OrderHistoryList == null || mDso601010OrderHistoryList.size() == 0) {
			return;
		}
		
		if (position < 0 || position >= mDso601010OrderHistoryList.size()) {
			return;
		}
		
		DSO601010_LIST dso601010List = mDso601010OrderHistoryList.get(position);
		if (dso601010List == null) {
			return;
		}
		
		// The order number and type go to the order screen as extras; the date is reformatted
		// below for the today check.
		String orderNo = Integer.toString(dso601010List.ordno);		
		String ordtp = dso601010List.ordtp;	
		String orddt = "";
		// Parses the server date, which is in yyyyMMdd form, so it can be compared with today in
		// the label format.
		SimpleDateFormat pServerDataFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			Date pServerDate = pServerDataFormat.parse(dso601010List.orddt);
			orddt = Utils.toDdMMyyyy(pServerDate).toString();
		} catch (ParseException ex) {
			ex.printStackTrace();			
		}
		if (dso601010List.unmthqty > 0) {			
			String dateTime = Utils.toDdMMyyyy(new Date());
			// Both sides come from Utils.toDdMMyyyy, so the comparison is between strings in the
			// same format. If the server date failed to parse, orddt stays empty and never
			// matches.
			if (!TextUtils.isEmpty(dateTime) && TextUtils.equals(dateTime, orddt)) {
				if (!TextUtils.equals(ordtp, "MAK")) {
					Intent intent = new Intent(mContext, TradeOrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
					if (!TextUtils.isEmpty(dso601010List.stkcd)) {
						intent.putExtra("current price code", dso601010List.stkcd);
						Constant.searchSym = dso601010List.stkcd;
					}					
					intent.putExtra("EX_TRADE_ORDER_ORDER_NO", orderNo);
					intent.putExtra("EX_TRADE_ORDER_ORDER_TP", ordtp);
					intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
					
					// The main tab is switched before the trade tab group is fetched; if
					// getInstant returns null, the tab changes but no order screen is started.
					MainActivity.switchTab(2);
					TabGroupActivity tabGroupActivity = MainTradeActivity.getInstant();
					if (tabGroupActivity != null) {
						tabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent);
					}
				}			
			}
		}
	}
	
	/**
	 * startTradeOrder - gotoTrade
	 * @param stkCode
	 */
	private void startTradeOrder(String stkCode) {
		if (TextUtils.isEmpty(stkCode) || mContext == null) {
			return;
		}
		
		Intent intent = new Intent(mContext, TradeOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
		MainActivity.switchTab(2);
		TabGroupActivity tabGroupActivity = MainTradeActivity.getInstant();
		if (tabGroupActivity != null) {
			intent.putExtra("current price code", stkCode);
			Constant.searchSym = stkCode;
			intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
			tabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent);	
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view == null) {
			return;	
		}
		if (firstVisibleItem + visibleItemCount != totalItemCount
				|| !isLoadMoreData()
				|| mIsLoadMore) {
			return;
		}
		mIsLoadMore = true;
		refresh();
	}

	/**
	 * The credit tab has no paging, so it and an unset tab return false.
	 */
	private boolean isLoadMoreData() {
		if (mTabSelected == Constant.ACNT_VIEW_BTN_BALANCE_SELECTED) {
			return isLoadBalance();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED) {
			return isLoadStockBalance();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED) {
			return isLoadOrderHistory();
		} else if (mTabSelected == Constant.ACNT_VIEW_BTN_RIGHTS_SELECTED) {
			return isLoadRights();
		}
		return false;
	}
	
	/**
	 * A next page needs both the next flag at 1 and a non-empty status string.
	 */
	private boolean isLoadBalance() {		
		if (mNextBalance != 1) {
			return false;
		}

		if (TextUtils.isEmpty(mStatusBalance)) {
			return false;
		}
		return true;
	}
	
	private boolean isLoadStockBalance() {		
		if (mNextStockBalance != 1) {
			return false;
		}		

		if (TextUtils.isEmpty(mStatusStockBalance)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Here the status is the packet taken from the last order-history reply rather than a string.
	 */
	private boolean isLoadOrderHistory() {
		if (mNextOrderHistory != 1) {
			return false;
		}
		
		if (mStatusOrderHistory == null) {
			return false;
		}
		
		return true;
	}
	
	private boolean isLoadRights() {		
		if (mNextRights != 1) {
			return false;
		}		

		if (TextUtils.isEmpty(mStatusRights)) {
			return false;
		}
		return true;
	}
	
	/**
	 * resetLayoutHistory
	 */
	private void resetLayoutHistory() {
		Calendar calendar = Calendar.getInstance();
		mDateOfToDate = calendar.getTime();
		mToDate = Utils.toYyyyMMdd(mDateOfToDate);
		if (mTvOrderHistoryToDate != null) {
			mTvOrderHistoryToDate.setText(Utils.toDdMMyyyy(mDateOfToDate));
		}		
		mDateOfFromDate = calendar.getTime();
		mFromDate = Utils.toYyyyMMdd(mDateOfFromDate);
		if (mTvOrderHistoryFromDate != null) {
			mTvOrderHistoryFromDate.setText(Utils.toDdMMyyyy(mDateOfFromDate));
		}
		if (mTvOrderHistoryType1 != null){
			mTvOrderHistoryType1.setText(getString(R.string.all));
			mType1 = 0;
		}
		if (mTvOrderHistoryType2 != null) {
			mTvOrderHistoryType2.setText(getString(R.string.all));
			mType2 = 0;
		}
		if (mTvOrderHistoryType3 != null) {
			mTvOrderHistoryType3.setText(getString(R.string.descending_order));
			mType3 = 0;
		}		
		if (mTvOrderHistoryCount != null) {
			mTvOrderHistoryCount.setText(getString(R.string.count) + " : " + 0);
		}
	}	
	
	/**
	 * showProgressDialog
	 */
	void showProgressDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {				
				if (mProgress == null) {					
					mProgress = new Dialog(
							AccountViewActivity.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					mProgress
						.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();
				} else {
					mProgress.show();
				}	
			}
		});
	}

	/**
	 * dismiss
	 */
	void dismissProgressDialog() {
		if (mProgress == null || !mProgress.isShowing()) {
			return;
		}
		
		runOnUiThread(new Runnable() { 
        	@Override
            public void run() {            
        		mProgress.dismiss();
            }
        });	
	}
}
