/*
 * Shows a paged ranking of stocks inside a tab group, filtered by market, day and sort order
 * chosen in popup dialogs. onCreate sets the default filters and sends the first DSO310020
 * request; each reply is decoded on the UI thread and appended to mDso310020_LISTs, which the
 * adapter shows. mStatus, taken from the last accepted reply, makes the next request a
 * continuation page, and scrolling to the end asks for that page while the reply reports more
 * data. Changing a filter clears mStatus and the list and starts again from the first page.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.StockMostActiveAdapter;
import com.lorvidor.Protocol.DSO.DSO310020_LIST;
import com.lorvidor.Protocol.DSO.DSO310020_RECV;
import com.lorvidor.Protocol.DSO.DSO310020_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockMostActiveActivity extends LorviDorActivity 
	implements View.OnClickListener, AbsListView.OnScrollListener{

	/**
	 * Dialog type tags passed to showDialogText so one click handler knows which filter field to
	 * update.
	 */
	private static final int MARKET_TYPE = 1;
	private static final int SORT_TYPE = 2;
	private static final int DAY_TYPE = 0;
	private static final String TAG = MarketStockTopMoverActivity.class.getSimpleName();
	private ListView mLvDso310020;
	private TabGroupActivity mTabGroupActivity;
	/**
	 * The three filter values are sent as strings but hold the index of the chosen row in their
	 * dialog list, so they must stay parseable as integers.
	 */
	private String mMarketType;
	private String mDayType;
	private String mSortType;
	private ArrayList<DSO310020_LIST> mDso310020_LISTs;
	private int mIReadCount = 0;
	private Button mBtnTrading;
	private Button mBtnDay;
	private Button mBtnMarketType;
	private Button mBtnBack;
	/**
	 * Sequence offset handed to the adapter; reset to 0 whenever a first page is requested.
	 */
	private int mSeq = 0;
	private StockMostActiveAdapter mAdapter;
	private DSO310020_RECV mDso310020_RECV;
	private String mStatus;
	
	private TextView mTvTitle;
	private TextView mTvVolume, mTvChange, mTvAdRate, mTvAdRange, mTvChangeRate;
	/**
	 * Row count announced by the last decoded reply; the list is only shown once it holds at least
	 * this many rows.
	 */
	private int mSizeOfListDso = 0;
	/**
	 * Set while a load-more request is outstanding so repeated onScroll calls send just one
	 * request.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * Request key of the last request sent; a reply with another key answers an earlier request.
	 */
	private int mRequestKey = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_most_active);

		initView();
		loadDataFromServer();
	}

	/**
	 * Must run before any request, because it creates the list that replies are appended to and
	 * sets the filter defaults sent with the first request.
	 */
	public void initView() {
		mDso310020_LISTs = new ArrayList<DSO310020_LIST>();
		if (mLvDso310020 == null)
			mLvDso310020 = (ListView) findViewById(R.id.stock_most_active_list);
		mLvDso310020.setOnScrollListener(this);
		if (mBtnTrading == null) {
			mBtnTrading = (Button) findViewById(R.id.stock_most_active_btn_trading);
		}
		if (mBtnDay == null) {
			mBtnDay = (Button) findViewById(R.id.stock_most_active_btn_day);
		}
		if (mBtnMarketType == null) {
			mBtnMarketType = (Button) findViewById(R.id.stock_most_active_btn_market_type);
		}
		if (mBtnBack == null) {
			mBtnBack = (Button) findViewById(R.id.title_bar_btn_back);
		}
		if (mTvTitle == null) {
			mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		}
		mTvTitle.setText(getString(R.string.daily_trading_volume_rank));
		
		mTvVolume = (TextView) findViewById(R.id.stock_items_tv_volume);
		mTvChange = (TextView) findViewById(R.id.stock_items_tv_change);
		mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
		mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
		mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);
        mTvVolume.setText(getApplicationContext().getString(R.string.___));
        mTvChange.setText(getApplicationContext().getString(R.string.change_volume));
        mTvAdRate.setText(getApplicationContext().getString(R.string.amount));
        mTvAdRange.setText(getApplicationContext().getString(R.string.turnover_ratio_short));
        
		mBtnTrading.setOnClickListener(this);
		mBtnDay.setOnClickListener(this);
		mBtnMarketType.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);

		// Defaults match the dialog order: market 3 is the fourth entry, all; day 0 is today; sort
		// 0 is trading volume.
		mMarketType = "3";
		mBtnMarketType.setText(getApplicationContext().getString(R.string.all));
		mDayType = "0";
		mBtnDay.setText(getApplicationContext().getString(R.string.today));
		mSortType = "0";
		mBtnTrading.setText(getApplicationContext()
				.getString(R.string.trading_volume));
		// Sent as the read count with every request, first page and continuation alike.
		mIReadCount = 10;

		// The parent is the dialog host; if the activity has no TabGroupActivity parent,
		// showDialogText does nothing.
		mTabGroupActivity = (TabGroupActivity) getParent();
	}

	private void loadDataFromServer() {
		sendPacketDSO310020_SEND();
	}

	/**
	 * Builds the request from the current filters, records its request key and appends the decoded
	 * reply to the list on the UI thread.
	 */
	private void sendPacketDSO310020_SEND() {
		DSO310020_SEND dso310020_SEND = new DSO310020_SEND();
		dso310020_SEND.setMarketType(mMarketType);
		dso310020_SEND.setdayType(mDayType);
		dso310020_SEND.setSortType(mSortType);
		dso310020_SEND.setIReadCount(String.valueOf(mIReadCount));
		// A non-empty status from the previous reply marks this as a continuation request with
		// function id 1; without it the request is a first page and the sequence offset restarts
		// at 0.
		if (!TextUtils.isEmpty(mStatus)) {
			dso310020_SEND.setStatus(mStatus);
			dso310020_SEND.setFunctionId(1);
		} else {
			mSeq = 0;
		}
		byte[] byteSend = null;
		try {
			LogUtils.logError(TAG, "begin build DSO310020 SEND: ");
			byteSend = dso310020_SEND.build();
			LogUtils.logInfo(TAG, "Size of: DSO 310020 SEND: \n" + byteSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(byteSend));
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		if (byteSend != null) {
			// Kept so the reply handler can drop answers to requests that a newer request has
			// replaced.
			mRequestKey = Utils.getRequestKey(byteSend);
			sendMessage(byteSend, new MessageListener() {
				@Override
				public void onMessage(final boolean isConnected,
						String messageSocket, final byte[] byteArrMessage) {
					// Replies arrive off the UI thread; list and adapter changes are posted so
					// they happen on the UI thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Only replies of at least 12 bytes are checked; a reply whose key
							// differs from mRequestKey is ignored without touching the list or
							// mIsLoadMore.
							if (byteArrMessage != null && byteArrMessage.length >= 12
									&& Utils.getRequestKey(byteArrMessage) != mRequestKey) {
								return;
							}
							if (isConnected) {
								// only messages longer than the header carry data
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO310020 REC: "
													+ byteArrMessage.length);
									DSO310020_RECV dso310020_RECV = new DSO310020_RECV();
									dso310020_RECV.decoding(byteArrMessage);
									ArrayList<DSO310020_LIST> list310020 = dso310020_RECV
											.getListDSO310020();
									mSizeOfListDso = dso310020_RECV.getSizeListDSO();
									// A page is kept only when it holds at least as many rows as
									// the reply announces; otherwise the list and mStatus stay
									// unchanged.
									if (list310020 != null
											&& list310020.size() >= mSizeOfListDso) {
										mDso310020_LISTs.addAll(list310020);
										mDso310020_RECV = dso310020_RECV;
										mStatus = dso310020_RECV.getStatus();
										if (mIsLoadMore) {
											mIsLoadMore = false;
										}
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\n" + "error");
							}

							// Cleared on every handled reply, including failed or short ones, so
							// scrolling can ask again.
							mIsLoadMore = false;
							setListDataDSO310020();
						}
					});
				}
			});
		}
	}

	/**
	 * Refreshes the view after a reply; skipped while fewer rows are held than the reply
	 * announced, for example 7 rows against an announced 10.
	 */
	private void setListDataDSO310020() {
		// check if dso310020Lists is NULL or not, set adapter data for view
		if (mDso310020_LISTs == null || mDso310020_LISTs.size() < mSizeOfListDso)
			return;
		// The first shown page creates the adapter over the shared list; later pages only update
		// the sequence offset and redraw, since the adapter already holds the same list.
		if (mAdapter == null) {
			mAdapter = new StockMostActiveAdapter(getApplicationContext(),
					mDso310020_LISTs, mSeq);
			mLvDso310020.setAdapter(mAdapter);
		} else {
			mAdapter.resetStatusItemClick();
			mAdapter.setSeq(mSeq);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible, the last reply's next flag is non-zero and a status
		// exists to continue from; with 10 rows, first visible 4 and 6 visible, 4 + 6 equals 10
		// and a page is requested.
		if (firstVisibleItem + visibleItemCount == totalItemCount && isLoadMoreData() && !TextUtils.isEmpty(mStatus)) {
			if (!mIsLoadMore) {
				LogUtils.logDebug(TAG, "onscroll: load more");
				mIsLoadMore = true;
				resetStatusItemClick();
				loadDataFromServer();
			}
		}
	}

	/**
	 * Each filter button opens a dialog whose row order defines the index stored for that filter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stock_most_active_btn_trading:
			ArrayList<String> listSort = new ArrayList<String>();
			listSort.add(getApplicationContext().getString(R.string.trading_volume));
			listSort.add(getApplicationContext().getString(R.string.trading_amount));
			listSort.add(getApplicationContext().getString(R.string.turnover_ratio));
			showDialogText(listSort, SORT_TYPE);
			break;
		case R.id.stock_most_active_btn_day:
			ArrayList<String> listDay = new ArrayList<String>();
			listDay.add(getApplicationContext().getString(R.string.today));
			listDay.add(getApplicationContext().getString(R.string.prior_day));
			showDialogText(listDay, DAY_TYPE);
			break;
		case R.id.stock_most_active_btn_market_type:
			ArrayList<String> listMarket = new ArrayList<String>();
			listMarket.add(getApplicationContext().getString(R.string.HOSE));
			listMarket.add(getApplicationContext().getString(R.string.HNX));
			listMarket.add(getApplicationContext().getString(R.string.UPCOM));
			listMarket.add(getApplicationContext().getString(R.string.all));
			showDialogText(listMarket, MARKET_TYPE);
			break;
		case R.id.title_bar_btn_back:
			finish();
			break;
		}
	}

	/**
	 * Shows the options in a dialog hosted by the parent activity; picking the current value only
	 * closes it, and any other pick stores the row index, updates the button text and reloads from
	 * the first page.
	 */
	private void showDialogText(final ArrayList<String> arrayList, final int type) {
		if (arrayList == null || arrayList.size() == 0 || mTabGroupActivity == null) {
			return;
		}
		final Dialog dialog = new Dialog(mTabGroupActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);

		PopupAdapter adapter = new PopupAdapter(getApplicationContext(), arrayList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				LogUtils.logDebug(TAG, "item: " + position);
				// The row position is compared with the stored value, so the list order here must
				// match the indices the request uses.
				if (type == DAY_TYPE) {
					if (Integer.parseInt(mDayType) == position) {
						dialog.dismiss();
						return;
					} else {
						mDayType = String.valueOf(position);
						mBtnDay.setText(arrayList.get(position));
					}
				} else if (type == SORT_TYPE) {
					if (Integer.parseInt(mSortType) == position) {
						dialog.dismiss();
						return;
					} else {
						mSortType = String.valueOf(position);
						mBtnTrading.setText(arrayList.get(position));
					}
				} else if (type == MARKET_TYPE) {
					if (Integer.parseInt(mMarketType) == position) {
						dialog.dismiss();
						return;
					} else {
						mMarketType = String.valueOf(position);
						mBtnMarketType.setText(arrayList.get(position));
					}
				}
				refreshData();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Empties the shared list before requesting again, so the new filter's first page is not
	 * appended to old rows.
	 */
	private void refreshData() {
		if (mAdapter != null && mDso310020_LISTs != null && mDso310020_LISTs.size() > 0) {
			// With 10 rows shown and mSeq 0 the adapter briefly gets 10, but the following request
			// has no status and resets mSeq to 0, which the adapter receives when the reply is
			// shown.
			mSeq = mSeq + mDso310020_LISTs.size();
			mAdapter.setSeq(mSeq);
			mDso310020_LISTs.clear();
			mAdapter.notifyDataSetChanged();
		}
		// Clearing the status makes the next request a first page instead of a continuation.
		mStatus = null;
		loadDataFromServer();
	}

	/**
	 * False until a reply has been accepted; afterwards true while its next flag is non-zero.
	 */
	private boolean isLoadMoreData() {
		if (mDso310020_RECV == null) {
			return false;
		}
		return mDso310020_RECV.getNext() != 0;
	}

	/**
	 * Clears the adapter's item-click state each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resetStatusItemClick();
	}

	private void resetStatusItemClick() {
		if (mAdapter != null) {
			mAdapter.resetStatusItemClick();
			mAdapter.notifyDataSetChanged();
		}
	}
}
