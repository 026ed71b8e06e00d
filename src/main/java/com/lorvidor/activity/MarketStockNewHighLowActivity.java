/*
 * Shows a paged list of stocks reaching a new high or low, filtered by market, day span and
 * high/low kind. onCreate wires the views and filter defaults, then sends the first DSO310040
 * request; each reply is decoded on the UI thread, appended to one shared row list and pushed to
 * the adapter. Scrolling to the last row sends a follow-up request carrying the status from the
 * previous reply. Picking a new filter in a popup clears the rows and status and starts again from
 * the first page. A request key and mIsLoadMore keep stale replies and duplicate scroll requests
 * out.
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
import com.lorvidor.Adapter.StockNewHighLowAdapter;
import com.lorvidor.Protocol.DSO.DSO310040_LIST;
import com.lorvidor.Protocol.DSO.DSO310040_RECV;
import com.lorvidor.Protocol.DSO.DSO310040_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockNewHighLowActivity extends LorviDorActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private static final String TAG = MarketStockNewHighLowActivity.class.getSimpleName();

    private ListView mLvDso310040;
    private StockNewHighLowAdapter mAdapter;

    // text View
    private TextView mTvAdRate;
    private TextView mTvAdRange;
    private TextView mTvChangeRate;
    private TextView mTvTitle;
    // Button
    private Button mBtnHighLow;
    private Button mBtnDay;
    private Button mBtnMarketType;
    private Button mBtnBack;

    /**
     * Dialog kinds passed to showDialogText; they only select which filter field a tapped row
     * updates.
     */
    private final static int MARKET_TYPE = 1;
    private final static int DAY_TYPE = 0;
    private final static int HIGH_LOW_TYPE = 2;

    private TabGroupActivity mTabGroupActivity;

    /**
     * Each filter holds the tapped row index of its popup as a string and is sent as-is in the
     * request, so popup order and request codes must stay aligned.
     */
    private String mMarketType;
    private String mDayType;
    private String mHighLowType;
    /**
     * Rows asked for per request, set to 10 in initView.
     */
    private int mIReadCount = 0;
    /**
     * Offset handed to the adapter: reset to 0 on a first-page request and raised by the row count
     * in refreshData.
     */
    private int mSeq = 0;

    /**
     * Rows of all accepted replies; the adapter holds this same list object, so it is cleared and
     * appended rather than replaced.
     */
    private ArrayList<DSO310040_LIST> mDso310040_LISTs;
    private DSO310040_RECV mDso310040_RECV;

    /**
     * Continuation status from the last accepted reply; empty or null makes the next request a
     * first-page request.
     */
    private String mStatus;

    /**
     * Row count the last decoded reply reports; rows are only accepted and shown when the list
     * holds at least this many.
     */
    private int mSizeOfListDso = 0;
    /**
     * Set while a scroll-triggered request is pending, so repeated onScroll calls do not send it
     * again. It is cleared when a reply for the current filters arrives, when the build fails, or
     * when the filters change.
     */
    private boolean mIsLoadMore = false;
    /**
     * Request key of the last request sent; a reply with another key answers an earlier request.
     */
    private int mRequestKey = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_new_high_low);
        initView();
        // Runs after initView because the request reads the filter defaults set there.
        loadDataFromServer();
    }

    public void initView() {
        mDso310040_LISTs = new ArrayList<DSO310040_LIST>();
        if (mLvDso310040 ==  null) {
            mLvDso310040 = (ListView) findViewById(R.id.stock_new_high_low_list);
        }
        mLvDso310040.setOnScrollListener(this);

        if (mBtnHighLow == null) {
            mBtnHighLow = (Button) findViewById(R.id.stock_new_high_low_btn_high_low);
        }
        if (mBtnDay == null) {
            mBtnDay = (Button) findViewById(R.id.stock_new_high_low_btn_day);
        }
        if (mBtnMarketType == null) {
            mBtnMarketType = (Button) findViewById(R.id.stock_new_high_low_btn_market_type);
        }
        if (mBtnBack == null) {
            mBtnBack = (Button) findViewById(R.id.title_bar_btn_back);
        }


        if (mTvTitle == null) {
            mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
        }
        mTvTitle.setText(getString(R.string.new_high_low));
        // text view
        mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
        mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
        mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);

        mTvAdRate.setText(getApplicationContext().getString(R.string.new_high));
        mTvAdRange.setText(getApplicationContext().getString(R.string.new_date));
        mTvChangeRate.setText(getApplicationContext().getString(R.string.change_rate_short));

        mBtnHighLow.setOnClickListener(this);
        mBtnDay.setOnClickListener(this);
        mBtnMarketType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // dat gia tri mac dinh
        mMarketType = "3";
        mBtnMarketType.setText(getApplicationContext().getString(R.string.all));

        mDayType = "0";
        mBtnDay.setText(getApplicationContext().getString(R.string.days_5));

        mHighLowType = "0";
        mBtnHighLow.setText(getApplicationContext().getString(R.string.new_high));

        mIReadCount = 10;
        // The parent tab group hosts the filter popups; if it is null, showDialogText returns
        // without showing one.
        mTabGroupActivity = (TabGroupActivity) getParent();
    }

    private void loadDataFromServer() {
        sendPacketDSO310040_SEND();
    }

    /**
     * Builds a request from the current filters and sends it; the reply listener merges rows and
     * refreshes the list.
     */
    private void sendPacketDSO310040_SEND() {
        DSO310040_SEND dso310040SEND = new DSO310040_SEND();
        dso310040SEND.setMarketType(mMarketType);
        dso310040SEND.setHighLowType(mHighLowType);
        dso310040SEND.setdayType(mDayType);
        dso310040SEND.setIReadCount(String.valueOf(mIReadCount));

        // A saved status marks a continuation page with function id 1; without one, the request
        // starts the list over and the adapter offset returns to 0.
        if (!TextUtils.isEmpty(mStatus)) {
            dso310040SEND.setStatus(mStatus);
            dso310040SEND.setFunctionId(1);
        } else {
            mSeq = 0;
        }

        byte bytes[] = null;
        try {
            LogUtils.logError(TAG, "begin build DSO310040 SEND: ");
            bytes = dso310040SEND.build();
            LogUtils.logInfo(TAG, "Size of: DSO 310040 SEND: \n" + bytes.length);
            LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytes));


        } catch (Exception e) {
            // On a build failure nothing is sent, so the pending flag is cleared to let a later
            // scroll try again.
            LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
            mIsLoadMore = false;
        }
        if (bytes != null) {
            // The key is stored before sending so that the reply check compares against this
            // request.
            mRequestKey = Utils.getRequestKey(bytes);
            sendMessage(bytes, new MessageListener() {
                @Override
                public void onMessage(final boolean isConnected, String mess, final byte[] byteArrMessage) {
                    // The listener's work is posted to the UI thread because it changes fields the
                    // UI code reads and updates the list view.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A reply of 12 bytes or more whose key differs answers an earlier
                            // request and is dropped; null or shorter replies skip this check.
                            if (byteArrMessage != null && byteArrMessage.length >= 12
                                    && Utils.getRequestKey(byteArrMessage) != mRequestKey) {
                                return;
                            }
                            mIsLoadMore = false;
                            if (isConnected) {
                                // Replies of 21 bytes or fewer are treated as carrying no rows;
                                // the list is left as it was.
                                if (byteArrMessage.length > 21) {
                                    LogUtils.logError(TAG, "byte DSO310040 REC: " + byteArrMessage.length);
                                    DSO310040_RECV dsoRecv = new DSO310040_RECV();
                                    dsoRecv.decoding(byteArrMessage);

                                    ArrayList<DSO310040_LIST> dso310040LISTs = dsoRecv.getListDSO310040();
                                    mSizeOfListDso = dsoRecv.getSizeListDSO();
                                    // The page is kept only if the decoded rows cover the reported
                                    // count, e.g. 10 reported and 8 decoded discards the page and
                                    // keeps the old status.
                                    if (dso310040LISTs != null && dso310040LISTs.size() >= mSizeOfListDso) {
                                        mDso310040_LISTs.addAll(dso310040LISTs);
                                        mDso310040_RECV = dsoRecv;

                                        mStatus = dsoRecv.getStatus();

                                        if (mIsLoadMore) {
                                            mIsLoadMore = false;
                                        }
                                    }
                                }
                            } else {
                                LogUtils.logInfo(TAG, "\nerror");
                            }
                            // Runs after every reply that passed the key check, including failed
                            // ones, and returns early itself when there is nothing to show.
                            setListDataDSO310040();
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates the adapter on first data and afterwards only refreshes it; returns early while the
     * list is shorter than the reported size or that size is 0 or less.
     */
    private void setListDataDSO310040() {
        if (mDso310040_LISTs == null || mDso310040_LISTs.size() < mSizeOfListDso || mSizeOfListDso <= 0) {
            return;
        }
        if (mAdapter == null) {
            // The adapter gets the shared list, so later addAll and clear calls show once
            // notifyDataSetChanged runs.
            mAdapter = new StockNewHighLowAdapter(getApplicationContext(), mDso310040_LISTs,mSeq);
            mLvDso310040.setAdapter(mAdapter);
        } else {
            mAdapter.setSeq(mSeq);
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Back closes the screen; each filter button opens a popup whose row order matches the codes
     * sent to the server.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_bar_btn_back:
                finish();
                break;
            case R.id.stock_new_high_low_btn_market_type:
                ArrayList<String> markets = new ArrayList<String>();
                markets.add(getApplicationContext().getString(R.string.HOSE));
                markets.add(getApplicationContext().getString(R.string.HNX));
                markets.add(getApplicationContext().getString(R.string.UPCOM));
                markets.add(getApplicationContext().getString(R.string.all));

                showDialogText(markets, MARKET_TYPE);
                break;
            case R.id.stock_new_high_low_btn_day:
                ArrayList<String> days = new ArrayList<String>();
                days.add(getApplicationContext().getString(R.string.days_5));
                days.add(getApplicationContext().getString(R.string.days_20));
                days.add(getApplicationContext().getString(R.string.days_250));

                showDialogText(days, DAY_TYPE);
                break;
            case R.id.stock_new_high_low_btn_high_low:
                ArrayList<String> highLows = new ArrayList<String>();
                highLows.add(getApplicationContext().getString(R.string.new_high));
                highLows.add(getApplicationContext().getString(R.string.new_low));

                showDialogText(highLows, HIGH_LOW_TYPE);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a popup of choices; the tapped position becomes the new filter value, and tapping the
     * current choice just closes the popup without reloading.
     */
    private void showDialogText(final ArrayList<String> av, final int intType) {
        if (av == null || av.size() == 0|| mTabGroupActivity == null) {
            return;
        }
        final Dialog dialog = new Dialog(mTabGroupActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);
        ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);

        PopupAdapter adapter = new PopupAdapter(getApplicationContext(), av);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                LogUtils.logDebug(TAG, "item: " + position);
                if (intType == DAY_TYPE) {
                    // E.g. with mDayType "0", tapping 5 days (position 0) closes the popup, while
                    // 20 days (position 1) stores "1" and reloads.
                    if (Integer.parseInt(mDayType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    mDayType = String.valueOf(position);
                    mBtnDay.setText(av.get(position));
                } else if (intType == HIGH_LOW_TYPE) {
                    if (Integer.parseInt(mHighLowType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    mHighLowType = String.valueOf(position);
                    mBtnHighLow.setText(av.get(position));
                    // The rate column header follows the high/low choice: "0" shows new high, "1"
                    // new low.
                    if (TextUtils.equals(mHighLowType, "0")) {
                        if (mTvAdRate != null) {
                            mTvAdRate.setText(getApplicationContext().getString(R.string.new_high));
                        }
                    } else if (TextUtils.equals(mHighLowType, "1")) {
                        if (mTvAdRate != null) {
                            mTvAdRate.setText(getApplicationContext().getString(R.string.new_low));
                        }
                    }
                } else if (intType == MARKET_TYPE) {
                    if (Integer.parseInt(mMarketType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    mMarketType = String.valueOf(position);
                    mBtnMarketType.setText(av.get(position));
                }

                // Only reached when a filter really changed, since each same-choice case returned
                // above.
                refreshData();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Drops the shown rows and requests the first page for the new filters.
     */
    private void refreshData() {
        if (mAdapter != null) {
            if (mDso310040_LISTs != null && mDso310040_LISTs.size() > 0) {
                // E.g. 10 rows on screen raise mSeq by 10 before the list is cleared.
                mSeq += mDso310040_LISTs.size();
                mAdapter.setSeq(mSeq);

                mDso310040_LISTs.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        // Clearing the status makes the next request a first page, and clearing the flag keeps a
        // pending scroll request from blocking later ones.
        mStatus = null;
        mIsLoadMore = false;
        loadDataFromServer();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Another page exists when the last accepted reply's next value is non-zero.
     */
    private boolean isLoadMoreData() {
        if (mDso310040_RECV == null) {
            return false;
        }

        return mDso310040_RECV.getNext() != 0;
    }

    /**
     * Loads the next page when the last row is visible, e.g. first 5 + visible 5 == 10 items.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visible, int itemCount) {

        if (firstVisibleItem + visible == itemCount) {
            // Needs both a next page and a status to continue from, and mIsLoadMore keeps repeated
            // scroll events from sending the request twice.
            if (isLoadMoreData() && !TextUtils.isEmpty(mStatus)) {
                if (!mIsLoadMore) {
                    LogUtils.logDebug(TAG, "onscroll: load more");
                    mIsLoadMore = true;
                    resetStatusItemClick();
                    loadDataFromServer();
                }
            }
        }

    }

    /**
     * Clears row click state whenever the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetStatusItemClick();
    }

    /**
     * Clears the adapter's item click state and redraws; does nothing before the first rows
     * arrive.
     */
    private void resetStatusItemClick(){
        if (mAdapter != null) {
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }
    }
}
