/*
 * Shows a paged list of put-through deal notices. onCreate sets up the list and its header labels,
 * then sends the first DSO340020 request. Each reply is decoded on the UI thread: its rows are
 * appended to mDso340020_LISTs, the returned status is kept, and the list adapter is created or
 * refreshed. Scrolling to the bottom sends the next request with that status while the last
 * reply's next flag is 1. mIsLoadMore stops a second request from starting before the reply to the
 * first has been handled.
 */
package com.lorvidor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.StockPutThroughDealNoticeAdapter;
import com.lorvidor.Protocol.DSO.DSO340020_LIST;
import com.lorvidor.Protocol.DSO.DSO340020_RECV;
import com.lorvidor.Protocol.DSO.DSO340020_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockPutThroughDealNoticeActivity extends
		LorviDorActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private static final String TAG = MarketStockPutThroughDealNoticeActivity.class
			.getSimpleName();

	private Button mBtnBack;
	private ListView mLvDso340020;
	private StockPutThroughDealNoticeAdapter mAdapter;

	/**
	 * Holds the rows from all pages; the adapter is built on this list, so each reply appends to
	 * it instead of replacing it.
	 */
	private ArrayList<DSO340020_LIST> mDso340020_LISTs;
	private DSO340020_RECV mDso340020_RECV;

	/**
	 * Parsed with Integer.parseInt for every request, so it must stay a numeric string.
	 */
	private String mMarketType;
	/**
	 * Number of rows asked for per request; initView sets it to 10.
	 */
	private int mIReadCount = 0;
	/**
	 * Status from the last accepted reply. Once non-empty, it is sent back with function id 1 so
	 * the server continues from there, and onScroll needs it before it will page.
	 */
	private String mStatus;
	/**
	 * Row count reported by the last decoded reply; a page's list is only accepted when it holds
	 * at least this many rows.
	 */
	private int mSizeOfListDso = 0;
	/**
	 * True from the moment onScroll sends a request until the reply to it is handled.
	 */
	private boolean mIsLoadMore = false;

	private TextView mTvTitle;
	private TextView mTvNo;
	private TextView mTvCode;
	private TextView mTvAdd;
	private TextView mTvAdRate;
	private TextView mTvAdRange;
	private TextView mTvChangeRate;


	private TabGroupActivity mTabGroupActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_most_active);
		initView();
		loadDataFromServer();
	}

	public void initView() {
		mDso340020_LISTs = new ArrayList<DSO340020_LIST>();
		if (mLvDso340020 == null) {
			mLvDso340020 = (ListView) findViewById(R.id.stock_most_active_list);
		}
		mLvDso340020.setOnScrollListener(this);
		if (mBtnBack == null) {
			mBtnBack = (Button) findViewById(R.id.title_bar_btn_back);
		}
		if(mTvTitle == null){
			mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		}
		mTvTitle.setText(getString(R.string.put_through_deal_notice));
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.stock_most_active_ll_button);
		linearLayout.setVisibility(View.GONE);
		// hide price
		LinearLayout llprice = (LinearLayout) findViewById(R.id.stock_items_ll_price);
		llprice.setVisibility(View.GONE);

		mTvAdRate =(TextView)findViewById(R.id.stock_items_tv_advance_rate);
		mTvAdRange = (TextView)findViewById(R.id.stock_items_tv_advance_range);
		mTvChangeRate = (TextView)findViewById(R.id.stock_items_tv_change_rate);
		mTvCode =(TextView)findViewById(R.id.stock_items_tv_code);
		mTvNo = (TextView)findViewById(R.id.stock_items_tv_no);
		mTvAdd = (TextView)findViewById(R.id.stock_items_tv_change);
		

		// The header cells come from the shared stock_most_active layout, so their labels are
		// overwritten here to match the deal notice columns rather than the cell ids.
		mTvCode.setText(getApplicationContext().getString(R.string.time));
		mTvNo.setText(getApplicationContext().getString(R.string.code));
		mTvAdd.setText(getApplicationContext().getString(R.string.volume));
		mTvAdRate.setText(getApplicationContext().getString(R.string.price));
		mTvAdRange.setText(getApplicationContext().getString(R.string.cancel));
		mTvChangeRate.setText(getApplicationContext().getString(R.string.no_));

		mBtnBack.setOnClickListener(this);
		mMarketType = "0";
		mIReadCount = 10;
		mTabGroupActivity = (TabGroupActivity) getParent();
	}

	private void loadDataFromServer() {
		sendPacketDSO340020_SEND();
	}

	private void sendPacketDSO340020_SEND() {
		DSO340020_SEND dso340020_SEND = new DSO340020_SEND();
		dso340020_SEND.setMarketType(Integer.parseInt(mMarketType));
		dso340020_SEND.setIreadCount(mIReadCount);

		// The first request carries no status; later ones carry the saved status and function id 1
		// to ask for the following page.
		if (!TextUtils.isEmpty(mStatus)) {
			dso340020_SEND.setStatus(mStatus);
			dso340020_SEND.setFunctionId(1);
		}
		// If build throws, byteToSend stays null and no request is sent, so the screen keeps its
		// current rows.
		byte[] byteToSend = null;
		try {
			LogUtils.logError(TAG, "begin build DSO340020 SEND: ");
			byteToSend = dso340020_SEND.build();
			LogUtils.logInfo(TAG,
					"Size of: DSO340020 SEND: \n" + byteToSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(byteToSend));
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}

		if (byteToSend != null) {
			sendMessage(byteToSend, new MessageListener() {

				@Override
				public void onMessage(final boolean flag, final String msg,
						final byte[] byteArrMsg) {
					// List and adapter changes are posted to the UI thread, whatever thread
					// delivers the reply.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (flag) {
								// Replies of 21 bytes or fewer are not decoded, but the list is
								// still refreshed below.
								if (byteArrMsg.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO340020 REC: "
													+ byteArrMsg.length);
									DSO340020_RECV dsO340020_RECV = new DSO340020_RECV();
									dsO340020_RECV.decoding(byteArrMsg);
									ArrayList<DSO340020_LIST> dso401010ListsResult = dsO340020_RECV
											.getDSO401010_LIST();
									mSizeOfListDso = dsO340020_RECV
											.getSizeListDSO();
									// Only a page holding at least the reported row count is kept.
									// mIsLoadMore is also cleared below for every reply, so a
									// rejected or failed page does not stop paging.
									if (dso401010ListsResult != null
											&& dso401010ListsResult.size() >= mSizeOfListDso) {
										mDso340020_LISTs
												.addAll(dso401010ListsResult);
										mDso340020_RECV = dsO340020_RECV;
										mStatus = dsO340020_RECV.getStatus();
										if (mIsLoadMore) {
											mIsLoadMore = false;
										}
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
							}
							mIsLoadMore = false;
							setListDataDSO340010();
						}
					});
				}
			});
		}
	}

	/**
	 * The first call creates the adapter on mDso340020_LISTs. Later calls clear the item click
	 * state and notify the adapter, so rows appended to that list are shown.
	 */
	private void setListDataDSO340010() {
		if (mDso340020_LISTs == null
				|| (mDso340020_LISTs.size() < mSizeOfListDso && mSizeOfListDso <= 0)) {
			return;
		}
		if (mAdapter == null) {
			mAdapter = new StockPutThroughDealNoticeAdapter(
					getApplicationContext(), mDso340020_LISTs);
			mLvDso340020.setAdapter(mAdapter);
		} else {
			mAdapter.resetStatusItemClick();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * @return true if the last response reported more data to load
	 */
	private boolean isLoadMoreData() {
		// Before any page is accepted, mDso340020_RECV is null and no paging happens; after that,
		// only a next value of 1 allows another page.
		if (mDso340020_RECV == null) {
			return false;
		}
		if (mDso340020_RECV.getNext() == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible, e.g. firstVisibleItem 5 plus visibleItemCount 5
		// equals totalItemCount 10. onScroll keeps firing while the list sits at the bottom, so
		// the mIsLoadMore check stops duplicate requests until the reply clears it.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& isLoadMoreData() && !TextUtils.isEmpty(mStatus)
				&& !mIsLoadMore) {
			LogUtils.logDebug(TAG, "onscroll: load more");
			mIsLoadMore = true;
			resetStatusItemClick();
			loadDataFromServer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any item click state left from before the pause and redraws the rows.
		resetStatusItemClick();
	}

	private void resetStatusItemClick() {
		if (mAdapter != null) {
			mAdapter.resetStatusItemClick();
			mAdapter.notifyDataSetChanged();
		}
	}

}
