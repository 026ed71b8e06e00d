/*
 * Shows a ranking of stocks with sudden rises or falls in trade volume, fetched in pages of 10
 * rows through DSO310050 requests and filtered by period, rise-or-fall type and market. Filter
 * dialogs and the scroll listener both end in sendPacketDSO310050_SEND. A filter change clears the
 * rows and mStatus so the next request starts over, while reaching the list bottom sends the saved
 * status to ask for the following page. Replies are handled on the UI thread, replies with a stale
 * request key are dropped, and accepted rows are appended to mDso310050_LISTs before the adapter
 * is created or refreshed. mIsLoadMore keeps scrolling from sending a second page request while
 * one is pending.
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
import com.lorvidor.Adapter.StockSuddenRiseFallAdapter;
import com.lorvidor.Protocol.DSO.DSO310050_LIST;
import com.lorvidor.Protocol.DSO.DSO310050_RECV;
import com.lorvidor.Protocol.DSO.DSO310050_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockSuddenRiseFallActivity extends LorviDorActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	
	private static final String TAG = MarketStockSuddenRiseFallActivity.class.getSimpleName();
	private ListView mLvDso310050;
	private Button mBtnDay;
	private Button mBtnUdType;
	private Button mBtnMarketType;
	private StockSuddenRiseFallAdapter mAdapter;
	private ArrayList<DSO310050_LIST> mDso310050_LISTs;
	/**
	 * Filter codes kept as strings of the dialog position: market "3" is the fourth entry, all;
	 * day "0" is prior day; ud "0" is rapid advance and "1" rapid decline. The dialog compares
	 * them with the picked position through Integer.parseInt.
	 */
	private String mMarketType;
	private String mDayType;
	private String mUdType;
	private int mIReadCount = 0;
	private TabGroupActivity mTabGroupActivity;
	/**
	 * Sequence offset handed to the adapter; it is reset to 0 whenever a request goes out without
	 * a status, that is for a first page.
	 */
	private int mSeq = 0;
	private DSO310050_RECV mDso310050_RECV;
	private TextView mTvAdRate;
    private TextView mTvAdRange;
    private TextView mTvChangeRate;
    private Button mBtnBack;
    private TextView mTvTitle;
    /**
     * Tags telling showDialogText which filter a dialog edits; they are only compared with each
     * other.
     */
    private static final int DAY_TYPE = 0;
    private static final int UD_TYPE = 2;
    private static final int MARKET_TYPE = 1;
    /**
     * Continuation status from the last accepted reply; non-empty makes the next request ask for
     * the following page with function id 1, while null or empty makes it start over.
     */
    private String mStatus;
    /**
     * Row count announced by the last decoded reply; setListDataDSO310050 shows nothing while it
     * is 0 or larger than the rows held.
     */
    private int mSizeListDso = 0;
    /**
     * Set when a scroll sends a page request and cleared by any reply carrying the current key or
     * by refreshData, so the repeated onScroll calls at the list bottom send only one request.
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
		// mStatus is still unset here, so this first request asks for the first page.
		loadDataFromServer();
	}

	public void initView() {
		mDso310050_LISTs = new ArrayList<DSO310050_LIST>();
		if (mLvDso310050 == null) {
			mLvDso310050 = (ListView) findViewById(R.id.stock_most_active_list);
		}
		mLvDso310050.setOnScrollListener(this);
		if (mBtnDay == null) {
			mBtnDay = (Button) findViewById(R.id.stock_most_active_btn_trading);
		}
		if (mBtnUdType == null) {
			mBtnUdType = (Button) findViewById(R.id.stock_most_active_btn_day);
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
		mTvTitle.setText(getString(R.string.sudden_rise_fall_in_trade_volume_rank));
		mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
		mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
		mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);
		
		mTvAdRate.setText(getApplicationContext().getString(R.string.advance_rate));
		mTvAdRange.setText(getApplicationContext().getString(R.string.average_volume));
		mTvChangeRate.setText(getApplicationContext().getString(R.string.change_rate_short));
		mBtnUdType.setOnClickListener(this);
		mBtnDay.setOnClickListener(this);
		mBtnMarketType.setOnClickListener(this);
	    mBtnBack.setOnClickListener(this);
		// Defaults match entry positions in the dialogs built in onClick: market 3 is all, ud 0
		// rapid advance, day 0 prior day, and the button texts are set to the same entries.
		mMarketType = "3";
		mBtnMarketType.setText(getApplicationContext().getString(R.string.all));
		mUdType = "0";
		mBtnUdType.setText(getApplicationContext().getString(R.string.rapid_advance));
		mDayType = "0";
		mBtnDay.setText(getApplicationContext().getString(R.string.prior_day));
		mIReadCount = 10;
		// The parent serves as the context for the filter dialogs; showDialogText does nothing
		// while this is null.
		mTabGroupActivity = (TabGroupActivity) getParent();
	}
	
	private void loadDataFromServer() {
		sendPacketDSO310050_SEND();
	}
	
	private void sendPacketDSO310050_SEND() {
		DSO310050_SEND dso310050SEND = new DSO310050_SEND();
		dso310050SEND.setMarketType(mMarketType);
		dso310050SEND.setUdType(mUdType);
		dso310050SEND.setdayType(mDayType);
		dso310050SEND.setIReadCount(String.valueOf(mIReadCount));
		// A saved status turns this into a next-page request with function id 1; without one, the
		// sequence offset resets to 0 for a fresh list.
		if (!TextUtils.isEmpty(mStatus)) {
            dso310050SEND.setStatus(mStatus);
            dso310050SEND.setFunctionId(1);
        } else {
            mSeq = 0;
        }
		byte[] byteMsg = null;
		// A build error is only logged; byteMsg stays null and nothing is sent.
		try {
			LogUtils.logError(TAG, "begin build DSO310050_SEND: ");
			byteMsg = dso310050SEND.build();
			LogUtils.logInfo(TAG, "Size of: DSO DSO310050_SEND: \n" + byteMsg.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(byteMsg));
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		
		if (byteMsg != null) {
			// The key of this request is remembered before sending, so the reply handler can tell
			// this reply apart from replies to earlier requests, such as one still pending when a
			// filter changed.
			mRequestKey = Utils.getRequestKey(byteMsg);
			sendMessage(byteMsg, new MessageListener() {

						@Override
                        public void onMessage(final boolean isConnected,
                                final String message,
                                final byte[] byteArrMessage) {
						    // Reply handling moves to the UI thread because it changes the row
						    // list and the adapter.
						    runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                  // Replies shorter than 12 bytes skip the key check; longer ones
                                  // with another key are dropped without touching mIsLoadMore or
                                  // the rows.
                                  if (byteArrMessage != null && byteArrMessage.length >= 12
                                          && Utils.getRequestKey(byteArrMessage) != mRequestKey) {
                                      return;
                                  }
                                  // Any reply for the current key ends the pending page load, even
                                  // a failed one, so a later scroll can ask again.
                                  mIsLoadMore = false;
                                  if (isConnected) {
                                      // Only replies longer than 21 bytes are decoded. Rows are
                                      // appended only when the decoded list holds at least the
                                      // count the reply announces, and only then do
                                      // mDso310050_RECV and mStatus move on to this page, while
                                      // mSizeListDso is updated either way.
                                      if (byteArrMessage.length > 21) {
                                          LogUtils.logError(TAG, "byte DSO310050_REC: " + byteArrMessage.length);
                                          DSO310050_RECV recv = new DSO310050_RECV();
                                          recv.decoding(byteArrMessage);
                                          ArrayList<DSO310050_LIST> arrListDso310050 = recv.getListDSO310050();
                                          mSizeListDso = recv.getSizeListDSO();
                                          if (arrListDso310050 != null && arrListDso310050.size() >= mSizeListDso) {
                                              mDso310050_LISTs.addAll(arrListDso310050);
                                              mDso310050_RECV = recv;
                                              mStatus = recv.getStatus();
                                          }
                                      }
                                  } else {
                                      LogUtils.logInfo(TAG, "\nerror");
                                  }
                                  // Runs for every reply that passed the key check, so a failed or
                                  // short reply still redraws if the held rows satisfy
                                  // setListDataDSO310050's checks.
                                  setListDataDSO310050();
                              }
                          });
						}
					});
		}
	}

	private void setListDataDSO310050() {
	    
		// Example: a first page announcing 10 rows with 10 appended passes; a second page
		// announcing 4 after 10 held also passes since 14 >= 4. A reply announcing 0 rows shows
		// nothing.
		if (mDso310050_LISTs == null || mDso310050_LISTs.size() < mSizeListDso || mSizeListDso <= 0) {
			return;
		}
		// The adapter is created once with the row list; later calls only push the current
		// sequence offset, clear the adapter's item selection and redraw.
		if (mAdapter == null) {
			mAdapter = new StockSuddenRiseFallAdapter(getApplicationContext(),
					mDso310050_LISTs, mSeq);
			mLvDso310050.setAdapter(mAdapter);
		} else {
			mAdapter.setSeq(mSeq);
			mAdapter.resetStatusItemClick();
			mAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> arrText = null;
		switch (v.getId()) {
		case R.id.stock_most_active_btn_trading:
			arrText = new ArrayList<String>();
			arrText.add(getApplicationContext().getString(
					R.string.prior_day));
			arrText.add(getApplicationContext().getString(
					R.string.days_5));
			arrText.add(getApplicationContext().getString(
					R.string.days_10));
			arrText.add(getApplicationContext().getString(
					R.string.days_20));
			arrText.add(getApplicationContext().getString(
					R.string.days_60));
			arrText.add(getApplicationContext().getString(
					R.string.days_120));
			arrText.add(getApplicationContext().getString(
					R.string.days_250));
			showDialogText(arrText, DAY_TYPE);	
			break;

		case R.id.stock_most_active_btn_day:
			arrText = new ArrayList<String>();
			arrText.add(getApplicationContext().getString(
					R.string.rapid_advance));
			arrText.add(getApplicationContext().getString(
					R.string.rapid_decline));						
			showDialogText(arrText, UD_TYPE);		
			break;

		case R.id.stock_most_active_btn_market_type:
			arrText = new ArrayList<String>();
			arrText.add(getApplicationContext().getString(
					R.string.HOSE));
			arrText.add(getApplicationContext().getString(
					R.string.HNX));
			arrText.add(getApplicationContext().getString(
					R.string.UPCOM));
			arrText.add(getApplicationContext().getString(R.string.all));			
			showDialogText(arrText, MARKET_TYPE);			
			break;
		case R.id.title_bar_btn_back:
		    finish();
		    break;

		default:
			break;
		}
	}
	private void showDialogText(final ArrayList<String> arrText, final int type) {
		if (arrText == null || arrText.size() == 0 || mTabGroupActivity == null) {
			return;
		}
		final Dialog dialog = new Dialog(mTabGroupActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
		lv.setAdapter(new PopupAdapter(getApplicationContext(),
				arrText));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    LogUtils.logDebug(TAG, "item: " + position);
				if (type == DAY_TYPE) {
					// Picking the entry already selected only closes the dialog, with no new
					// request.
					if (Integer.parseInt(mDayType) == position) {
						dialog.dismiss();
						return;
					}
					mDayType = String.valueOf(position);
					mBtnDay.setText(arrText.get(position));
				} else if (type == UD_TYPE) {
					if (Integer.parseInt(mUdType) == position) {
						dialog.dismiss();
						return;
					}
					mUdType = String.valueOf(position);
					mBtnUdType.setText(arrText.get(position));
					// Switching rise or fall also relabels the rate column header: "0" shows
					// advance rate, "1" decline rate.
					if(TextUtils.equals(mUdType, "0")) {
					    if(mTvAdRate != null) {
					        mTvAdRate.setText(getApplicationContext().getString(R.string.advance_rate));
					    }
					} else if(TextUtils.equals(mUdType, "1")) {
					    if(mTvAdRate != null) {
                            mTvAdRate.setText(getApplicationContext().getString(R.string.decline_rate));
					    }
					}
				} else if (type == MARKET_TYPE) {
					if (Integer.parseInt(mMarketType) == position) {
						dialog.dismiss();
						return;
					}
					mMarketType = String.valueOf(position);
					mBtnMarketType.setText(arrText.get(position));
				}
				// Any real change starts over from the first page through refreshData.
				refreshData();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void refreshData() {
		if (mAdapter != null && mDso310050_LISTs != null
				&& mDso310050_LISTs.size() > 0) {
			// With rows held, mSeq grows by their count and the rows are cleared before reloading;
			// for example, 10 rows and mSeq 0 give 10. The request sent next has no status, so
			// sendPacketDSO310050_SEND sets mSeq back to 0 before the new rows are shown.
			mSeq += mDso310050_LISTs.size();
			mAdapter.setSeq(mSeq);
			mDso310050_LISTs.clear();
			mAdapter.notifyDataSetChanged();
		}
		// Clearing the status makes the next request a first-page request; clearing mIsLoadMore
		// lets scrolling ask for pages again under the new filters.
		mStatus = null;
		mIsLoadMore = false;
		loadDataFromServer();
	}
	
	private boolean isLoadMoreData() {
	    boolean isLoadMore = false;
	    // More pages exist when the last accepted reply has a non-zero next; before any accepted
	    // reply this is false.
	    if (mDso310050_RECV != null && mDso310050_RECV.getNext() != 0)
	        isLoadMore = true;
	    
	    return isLoadMore;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible (first 3 plus 7 visible equals 10 total), more pages
		// exist, a status is saved and no page request is pending. onScroll keeps firing while the
		// bottom shows, so mIsLoadMore is set before sending.
		if (firstVisibleItem + visibleItemCount == totalItemCount && isLoadMoreData() 
		        && !TextUtils.isEmpty(mStatus) && !mIsLoadMore) {
		    LogUtils.logDebug(TAG, "onscroll: load more");
		    mIsLoadMore = true;
		    resetStatusItemClick();
			loadDataFromServer();
		}
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen clears the adapter's selected-item state.
        resetStatusItemClick();
    }

    /**
     * reset status selectitem for adapter
     */
    private void resetStatusItemClick() {
        if (mAdapter != null) {
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }
    }
}
