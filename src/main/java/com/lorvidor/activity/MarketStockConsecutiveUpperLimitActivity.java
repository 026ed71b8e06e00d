/*
 * Shows a paged list of stocks for a chosen limit type (ceiling, floor and their continuation
 * variants) and market, fetched over the socket with DSO310030 requests. onCreate labels the
 * stock_most_active layout, sets the defaults "all" markets and ceiling, then asks for 10 rows.
 * Each reply matching the latest request key is decoded on the UI thread, and its rows are
 * appended to mDso310030_LISTs, which the adapter shows together with a starting sequence number
 * mSeq. While the last reply reports more data, scrolling to the bottom sends a follow-up request
 * with the saved status. Picking a different limit type or market in the popups clears the rows
 * and status and reloads from the first page.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.StockConsecutiveUpperLimitAdapter;
import com.lorvidor.Protocol.DSO.DSO310030_LIST;
import com.lorvidor.Protocol.DSO.DSO310030_RECV;
import com.lorvidor.Protocol.DSO.DSO310030_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockConsecutiveUpperLimitActivity extends LorviDorActivity implements OnClickListener, OnScrollListener {
    /* =================================CONSTANT================================ */
    // GUI defined type
    private static final int CF_TYPE = 0;
    /**
     * Type tags passed to showDialogText so that one item handler can tell which filter popup was
     * tapped.
     */
    private static final int MARKET_TYPE = 1;

    private static final String TAG = MarketStockConsecutiveUpperLimitActivity.class
            .getSimpleName();

    private Button mBtnCf;
    /**
     * The day filter button is hidden; the trading button is reused here to choose the limit type.
     */
    private Button mBtnDay;
    private Button mBtnMarketType;
    private Button mBtnBack;
    private TextView mTvTitle;

    /**
     * define tab group
     */
    private TabGroupActivity mTabGroupActivity; // san chuc nang chinh

    /**
     * Status from the last accepted reply; a non-empty value makes the next request a
     * continuation, and null starts over at the first page.
     */
    private String mStatus;
    /**
     * Set by onScroll when it sends a load-more request and cleared by every handled reply, so
     * scrolling cannot stack several page requests.
     */
    private boolean mIsLoadMore = false;
    /**
     * Request key of the last request sent; a reply with another key answers an earlier request.
     */
    private int mRequestKey = -1;
    /**
     * Last accepted reply; its next flag decides in isLoadMoreData whether scrolling may fetch
     * more.
     */
    private DSO310030_RECV mDso310030_RECV;
    // list result of stock
    private ArrayList<DSO310030_LIST> mDso310030_LISTs;
    /**
     * Row count sent with every request, as a string; initView sets it to 10.
     */
    private int mIReadCount = 0;
    /**
     * Row count declared by the last decoded reply; it changes even when the reply is not
     * accepted.
     */
    private int mSizeOfListDso = 0;
    /**
     * Starting sequence number handed to the adapter; a first-page request resets it to 0.
     */
    private int mSeq = 0; // so thu tu

    /**
     * Built from the first handled reply around mDso310030_LISTs itself, so rows appended later
     * appear after notifyDataSetChanged.
     */
    private StockConsecutiveUpperLimitAdapter mAdapter;
    /**
     * define ListView
     */
    private ListView mLvDso310030;
    /**
     * define TextView
     */
    private TextView mTvAdRate;
    private TextView mTvAdRange;
    private TextView mTvChangeRate;

    /**
     * Popup positions of the chosen limit type and market, kept as strings and sent as strings in
     * each request.
     */
    private String mCfType;
    private String mMarketType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_most_active);
        // initView has to run first: the request reads the filters and read count it sets, and the
        // reply handler appends to the list it creates.
        initView();
        loadDataFromServer();
    }

    public void initView() {
        // The list is created once; refreshData clears this same instance, so the adapter's
        // reference stays valid.
        mDso310030_LISTs = new ArrayList<DSO310030_LIST>();
        // get view from ListView
        if (mLvDso310030 == null) {
            mLvDso310030 = (ListView) findViewById(R.id.stock_most_active_list);
        }
        // onScroll on this list triggers paging.
        mLvDso310030.setOnScrollListener(this);

        // get view from Button
        if (mBtnCf == null) {
            mBtnCf = (Button) findViewById(R.id.stock_most_active_btn_trading);
        }
        if (mBtnDay == null) {
            mBtnDay = (Button) findViewById(R.id.stock_most_active_btn_day);
            mBtnDay.setVisibility(View.GONE);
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
        mTvTitle.setText((getString(R.string.consecutive_upper_limit)));

        mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
        mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
        mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);

        // Three item header views are relabeled for this screen: turnover ratio, days and change
        // rate.
        mTvAdRate.setText(getApplicationContext().getString(R.string.turnover_ratio_short));
        mTvAdRange.setText(getApplicationContext().getString(R.string.days));
        mTvChangeRate.setText(getApplicationContext().getString(R.string.change_rate_short));
        // set listener
        mBtnCf.setOnClickListener(this);
        mBtnMarketType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // init data
        this.mMarketType = "3";
        mBtnMarketType.setText(getApplicationContext().getString(R.string.all));

        // init data
        this.mCfType = "0";
        mBtnCf.setText(getApplicationContext().getString(R.string.ceiling));

        // number of item get from server , hien thi 10 item 1 lan
        this.mIReadCount = 10;

        // get tab group
        mTabGroupActivity = ((TabGroupActivity) getParent());
    }

    /**
     * Load data from server
     */
    private void loadDataFromServer() {
        // send dso310030
        sendPacketDSO310020_SEND();
    }

    /**
     * send DSO_310030_SEND
     */
    private void sendPacketDSO310020_SEND() {
        // build send mesg
        DSO310030_SEND dso310030_SEND = new DSO310030_SEND();
        // set fields
        dso310030_SEND.setMarketType(mMarketType);
        dso310030_SEND.setCfType(mCfType);
        // Continuation requests carry the saved status and function id 1; every request without a
        // status resets mSeq to 0, including the one refreshData sends, so the reply that follows
        // hands the adapter sequence 0.
        dso310030_SEND.setIReadCount(String.valueOf(mIReadCount));

        if (!TextUtils.isEmpty(mStatus)) {
            dso310030_SEND.setStatus(mStatus);
            dso310030_SEND.setFunctionId(1);
        } else {
            mSeq = 0;
        }

        byte[] byteArr = null;
        try {
            // build bytes array from DSO310030_SEND
            LogUtils.logError(TAG, "begin build DSO310030 SEND: ");
            // If building or the logging that follows throws, the error is logged and the request
            // is not sent.
            byteArr = dso310030_SEND.build();

            LogUtils.logInfo(TAG, "Size of: DSO 310030 SEND: \n" + byteArr.length);
            LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(byteArr));
        } catch (Exception e) {
            LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
        }

        // send message
        if (byteArr != null) {
            // The key of the request just built replaces the previous one, so a late reply to an
            // older request fails the key check below and is dropped.
            mRequestKey = Utils.getRequestKey(byteArr);
            // send data to server
            sendMessage(byteArr, new MessageListener() {

                @Override
                public void onMessage(final boolean isConnected, String message, final byte[] byteArrMessage) {
                    // The reply callback may run off the UI thread; all list, adapter and paging
                    // state is changed inside this runnable on the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The key check applies only to replies of at least 12 bytes; null or
                            // shorter replies go on to the connection check.
                            if (byteArrMessage != null && byteArrMessage.length >= 12
                                    && Utils.getRequestKey(byteArrMessage) != mRequestKey) {
                                return;
                            }
                            if (isConnected) {
                                // Only replies longer than 21 bytes are decoded; others fall
                                // through to the list refresh at the end.
                                if (byteArrMessage.length > 21) {
                                    LogUtils.logError(TAG, "byte DSO310030 REC: "
                                            + byteArrMessage.length);

                                    DSO310030_RECV recv = new DSO310030_RECV();
                                    recv.decoding(byteArrMessage);
                                    // get data form recv list
                                    ArrayList<DSO310030_LIST> dso310030_LISTs = recv
                                            .getListDSO310030();

                                    // mSizeOfListDso is overwritten before the acceptance check,
                                    // so a rejected reply still changes it.
                                    mSizeOfListDso = recv.getSizeListDSO();
                                    // check result
                                    if (dso310030_LISTs != null && dso310030_LISTs.size() >= mSizeOfListDso) {
                                        // Accepted only when the decoded rows reach the declared
                                        // count: 10 declared and 10 decoded are appended and the
                                        // status is saved, while 10 declared and 9 decoded change
                                        // neither the rows nor the status.
                                        mDso310030_LISTs.addAll(dso310030_LISTs);
                                        mDso310030_RECV = recv;
                                        mStatus = recv.getStatus();

                                        // The load-more flag is cleared for every reply,
                                        // accepted or not.
                                        if (mIsLoadMore) {
                                            mIsLoadMore = false;
                                        }
                                    }
                                }
                            } else {
                                LogUtils.logInfo(TAG, "\nerror");
                            }
                            mIsLoadMore = false;
                            // The list view is refreshed after every handled reply, whatever its
                            // outcome.
                            setListDataDSO310030();
                        }
                    });
                }
            });
        }
    }

    /**
     * The first call creates the adapter with the current mSeq; later calls pass the current mSeq,
     * clear the item selection and redraw.
     */
    private void setListDataDSO310030() {
        // set list data dso 310030
        if (mDso310030_LISTs == null
                || (mDso310030_LISTs.size() < mSizeOfListDso && mSizeOfListDso <= 0)) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new StockConsecutiveUpperLimitAdapter(getApplicationContext(), mDso310030_LISTs,
                    mSeq);
            mLvDso310030.setAdapter(mAdapter);
        } else {
            // set seq
            mAdapter.setSeq(mSeq);
            // reset status item click
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> arrList;
        switch (view.getId()) {

            // Limit-type popup positions: 0 ceiling, 1 floor, 2 continuation ceiling, 3
            // continuation floor.
            case R.id.stock_most_active_btn_trading:
                arrList = new ArrayList<String>();
                arrList.add(getApplicationContext().getString(R.string.ceiling));
                arrList.add(getApplicationContext().getString(R.string.floor));
                arrList.add(getApplicationContext().getString(R.string.continuation_ceiling));
                arrList.add(getApplicationContext().getString(R.string.continuation_floor));
                showDialogText(arrList, CF_TYPE);
                break;

            // Market popup positions: 0 HOSE, 1 HNX, 2 UPCOM, 3 all.
            case R.id.stock_most_active_btn_market_type:
                arrList = new ArrayList<String>();
                arrList.add(getApplicationContext().getString(R.string.HOSE));
                arrList.add(getApplicationContext().getString(R.string.HNX));
                arrList.add(getApplicationContext().getString(R.string.UPCOM));
                arrList.add(getApplicationContext().getString(R.string.all));
                showDialogText(arrList, MARKET_TYPE);
                break;

            case R.id.title_bar_btn_back:
                finish();
                break;
        }

    }

    /**
     * Opens a popup list of arrList on the parent tab group; the item handler writes the tapped
     * position into the filter chosen by type and reloads. It returns without showing anything for
     * an empty list or when there is no parent.
     */
    private void showDialogText(final ArrayList<String> arrList, final int type) {
        if (arrList == null || arrList.size() == 0 || mTabGroupActivity == null) {
            return;
        }

        // The parent tab group activity is used as the dialog's context.
        final Dialog dialog = new Dialog(mTabGroupActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);
        ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
        PopupAdapter adapter = new PopupAdapter(getApplicationContext(), arrList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.logDebug(TAG, "item: " + position);
                if (type == CF_TYPE) {
                    // Tapping the limit type that is already chosen only closes the popup; for
                    // example "0" with a tap on ceiling sends no request.
                    if (Integer.parseInt(mCfType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    // The position becomes the new limit type; a tap on floor stores "1".
                    mCfType = String.valueOf(position);
                    mBtnCf.setText(arrList.get(position));
                }
                else if (type == MARKET_TYPE) {
                    // Re-selecting the current market only closes the popup; with the default "3",
                    // a tap on all sends nothing.
                    if (Integer.parseInt(mMarketType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    mMarketType = String.valueOf(position);
                    mBtnMarketType.setText(arrList.get(position));
                }

                // Only a changed filter reaches this point, and it triggers a reload from the
                // first page.
                refreshData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Drops the loaded rows and the status, so the reload is a first-page request. When nothing is
     * loaded, the rows and mSeq are left unchanged; the status of an empty reply is dropped too.
     */
    private void refreshData() {
        if (mAdapter != null && mDso310030_LISTs != null && mDso310030_LISTs.size() > 0) {
            // change seq start
            mSeq += mDso310030_LISTs.size();
            mAdapter.setSeq(mSeq);

            mDso310030_LISTs.clear();
            mAdapter.notifyDataSetChanged();
        }
        mStatus = null;
        // mStatus is null here, so this send is a first-page request and also resets mSeq to 0.
        loadDataFromServer();
    }

    /**
     * Kiem tra lay them du lieu
     * 
     * @return true if the server has more data
     */
    private boolean isLoadMoreData() {
        // Before the first accepted reply there is nothing to page through.
        if (mDso310030_RECV == null) {
            return false;
        }
        return mDso310030_RECV.getNext() == 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Fires when the last row is in view; for example first visible 20 with 10 visible out of
        // 30 gives 30 == 30.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // hit last data item
            // check if is load more type
            if (isLoadMoreData() && !TextUtils.isEmpty(mStatus)) {
                // load more data
                if (!mIsLoadMore) {
                    LogUtils.logDebug(TAG, "onscroll: load more");
                    // The flag is set before sending, so later scroll events skip the request
                    // until a reply arrives.
                    mIsLoadMore = true;
                    // The item selection is cleared just before the next page is requested.
                    resetStatusItemClick();
                    loadDataFromServer();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        // The item selection is cleared when the screen returns to the foreground.
        super.onResume();
        // reset status selected item
        resetStatusItemClick();
    }

    private void resetStatusItemClick() {
        if (mAdapter != null) {
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }
    }
}
