/*
 * Shows a paged list of advertisement announcements for one market, fetched over the socket with
 * DSO340010 requests. onCreate sets up the stock_most_active layout with this screen's column
 * headers, then asks for a first page of 10 rows. Each reply whose request key matches the latest
 * request is decoded on the UI thread, appended to mDso340010_LISTs, and its status kept. While
 * the last reply reports more data, scrolling to the last row sends a follow-up request carrying
 * that status, and mIsLoadMore blocks repeats until a reply arrives. Picking another market in the
 * popup drops the rows and status and starts again from the first page.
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
import com.lorvidor.Adapter.StockAdvertisementAnnouncementAdapter;
import com.lorvidor.Protocol.DSO.DSO340010_LIST;
import com.lorvidor.Protocol.DSO.DSO340010_RECV;
import com.lorvidor.Protocol.DSO.DSO340010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockAdvertisementAnnouncementActivity extends LorviDorActivity implements OnClickListener, OnScrollListener {
    /* =================================CONSTANT================================ */
    // GUI defined type
    private static final int MARKET_TYPE = 1;

    private static final String TAG = MarketStockAdvertisementAnnouncementActivity.class
            .getSimpleName();

    /**
     * Trading and day filter buttons of the layout; initView hides both and no click listener is
     * attached to them here.
     */
    private Button mBtnCf;
    private Button mBtnDay;
    private Button mBtnMarketType;
    private Button mBtnBack;
    private TextView mTvTitle;

    /**
     * define tab group
     */
    private TabGroupActivity mTabGroupActivity; // san chuc nang chinh

    /**
     * Status of the last accepted reply, sent back to fetch the next page; null or empty makes the
     * next request a first-page request.
     */
    private String mStatus;
    /**
     * True from a scroll-triggered send until the next reply is handled, so one load-more request
     * is sent at a time.
     */
    private boolean mIsLoadMore = false;
    /**
     * Request key of the last request sent; a reply with another key answers an earlier request.
     */
    private int mRequestId = 0;
    /**
     * Last accepted reply, kept so isLoadMoreData can read its next flag; null before any accepted
     * reply and after refreshData.
     */
    private DSO340010_RECV mDso340010_RECV;
    // list result of stock
    private ArrayList<DSO340010_LIST> mDso340010_LISTs;
    /**
     * Row count put into every request; initView sets it to 10.
     */
    private int mIReadCount = 0;
    /**
     * Row count declared by the last decoded reply, updated even when that reply is not accepted.
     */
    private int mSizeOfListDso = 0;

    /**
     * Created on the first handled reply and wrapping the same list instance that later replies
     * append to, so notifyDataSetChanged is enough to show new rows.
     */
    private StockAdvertisementAnnouncementAdapter mAdapter;
    /**
     * define ListView
     */
    private ListView mLvDso310030;
    /**
     * define TextView
     */
    private TextView mTvAdRate;
    private TextView mTvNo;
    private TextView mTvAdd;
    private TextView mTvAdRange;
    private TextView mTvVolume;
    private TextView mTvChangeRate;
    private TextView mTvPrice;

    /**
     * Position of the chosen market in the market popup, stored as a string and parsed to an int
     * for each request.
     */
    private String mMarketType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_most_active);
        // initView must run before the first send, because the request reads mMarketType and
        // mIReadCount and the reply handler appends to the list that initView creates.
        initView();
        loadDataFromServer();
    }

    public void initView() {
        // The list is created once here; refreshData clears it in place rather than replacing it,
        // so the adapter keeps a live reference.
        mDso340010_LISTs = new ArrayList<DSO340010_LIST>();
        // get view from ListView
        if (mLvDso310030 == null) {
            mLvDso310030 = (ListView) findViewById(R.id.stock_most_active_list);
        }
        // Scroll events drive paging through onScroll.
        mLvDso310030.setOnScrollListener(this);

        // get view from Button
        if (mBtnCf == null) {
            mBtnCf = (Button) findViewById(R.id.stock_most_active_btn_trading);
            mBtnCf.setVisibility(View.GONE);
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
        mTvTitle.setText((getString(R.string.advertisement_announcement)));

        mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
        mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
        mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);
        mTvNo = (TextView) findViewById(R.id.stock_items_tv_no);
        mTvPrice = (TextView) findViewById(R.id.stock_items_tv_price);
        mTvVolume = (TextView) findViewById(R.id.stock_items_tv_volume);
        mTvAdd = (TextView) findViewById(R.id.stock_items_tv_change);

        // The item header views are relabeled with this screen's column names on top of the
        // layout's own texts.
        mTvNo.setText(getApplicationContext().getString(R.string.cancel));
        mTvPrice.setText(getApplicationContext().getString(R.string.time));
        mTvVolume.setText(getApplicationContext().getString(R.string.securities_id));
        mTvAdd.setText(getApplicationContext().getString(R.string.volume));

        mTvAdRate.setText(getApplicationContext().getString(R.string.sell_buy));
        mTvAdRange.setText(getApplicationContext().getString(R.string.contact));
        mTvChangeRate.setText(getApplicationContext().getString(R.string.price));
        // set listener
        mBtnMarketType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // init data
        this.mMarketType = "0";
        mBtnMarketType.setText(getApplicationContext().getString(R.string.HOSE));

        // number of item get from server , hien thi 10 item 1 lan
        this.mIReadCount = 10;

        // get tab group
        mTabGroupActivity = ((TabGroupActivity) getParent());
    }

    /**
     * Load data from server
     */
    private void loadDataFromServer() {
        // send dso340010
        sendPacketDSO340010_SEND();
    }

    /**
     * send DSO_340010_SEND
     */
    private void sendPacketDSO340010_SEND() {
        // build send mesg
        DSO340010_SEND dso340010_SEND = new DSO340010_SEND();
        // set fields
        dso340010_SEND.setMarketType(Integer.parseInt(mMarketType));
        // A follow-up request carries the stored status and function id 1; without a status the
        // request is a plain first-page request.
        dso340010_SEND.setIreadCount(mIReadCount);

        if (!TextUtils.isEmpty(mStatus)) {
            dso340010_SEND.setStatus(mStatus);
            dso340010_SEND.setFunctionId(1);
        }

        // If build throws, byteArr stays null and nothing is sent, so no reply handler runs for
        // this call.
        byte[] byteArr = null;
        try {
            // build bytes array from DSO340010_SEND
            byteArr = dso340010_SEND.build();
        } catch (Exception e) {
        }

        // send message
        if (byteArr != null) {
            // The key is recorded before sending, so any reply to an earlier request that arrives
            // later is ignored by the check in the handler.
            mRequestId = Utils.getRequestKey(byteArr);
            // send data to server
            sendMessage(byteArr, new MessageListener() {

                @Override
                public void onMessage(final boolean isConnected, String message, final byte[] byteArrMessage) {
                    // The reply is handled on the UI thread because it changes the list, the
                    // adapter and the paging fields that the scroll and click handlers also read.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only replies of at least 12 bytes are checked against mRequestId; a
                            // null or shorter reply passes on to the connection check.
                            if (byteArrMessage != null && byteArrMessage.length >= 12
                                    && Utils.getRequestKey(byteArrMessage) != mRequestId) {
                                return;
                            }
                            if (isConnected) {
                                // Only replies longer than 21 bytes are decoded; shorter ones skip
                                // straight to the list refresh below.
                                if (byteArrMessage.length > 21) {
                                    LogUtils.logError(TAG, "byte DSO340010 REC: "
                                            + byteArrMessage.length);

                                    DSO340010_RECV recv = new DSO340010_RECV();
                                    recv.decoding(byteArrMessage);
                                    // get data form recv list
                                    ArrayList<DSO340010_LIST> dso340010_LISTs = recv
                                            .getDSO401010_LIST();

                                    mSizeOfListDso = recv.getSizeListDSO();
                                    // check result
                                    if (dso340010_LISTs != null && dso340010_LISTs.size() >= mSizeOfListDso) {
                                        // A reply is accepted only if it holds at least as many
                                        // rows as it declares; for example 10 declared with 10
                                        // decoded rows are appended, while 10 declared with 8
                                        // leaves the list, status and kept reply unchanged.
                                        mDso340010_LISTs.addAll(dso340010_LISTs);
                                        mDso340010_RECV = recv;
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
                            // The list is refreshed after every handled reply, including a failed
                            // or rejected one, so the row selection is also reset each time.
                            setListDataDSO340010();
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds the accumulated rows to the list view: the first call creates the adapter, and later
     * calls clear its item selection and redraw from the same list.
     */
    private void setListDataDSO340010() {
        // set list data dso 340010
        if (mDso340010_LISTs == null
                || (mDso340010_LISTs.size() < mSizeOfListDso && mSizeOfListDso <= 0)) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new StockAdvertisementAnnouncementAdapter(getApplicationContext(), mDso340010_LISTs);
            mLvDso310030.setAdapter(mAdapter);
        } else {
            // reset status item click
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> arrList;
        switch (view.getId()) {

            // The popup positions map to market types: 0 is HOSE and 1 is HNX.
            case R.id.stock_most_active_btn_market_type:
                arrList = new ArrayList<String>();
                arrList.add(getApplicationContext().getString(R.string.HOSE));
                arrList.add(getApplicationContext().getString(R.string.HNX));
                showDialogText(arrList, MARKET_TYPE);
                break;

            case R.id.title_bar_btn_back:
                finish();
                break;
        }

    }

    /**
     * Shows a title-less popup list built from arrList; a tap on an item updates the filter named
     * by type and reloads. It does nothing for an empty list or when the parent is not set.
     */
    private void showDialogText(final ArrayList<String> arrList, final int type) {
        if (arrList == null || arrList.size() == 0 || mTabGroupActivity == null) {
            return;
        }

        // The dialog is created on the parent tab group activity and not on this child activity.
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
                if (type == MARKET_TYPE) {
                    // Tapping the market that is already selected closes the popup without
                    // reloading.
                    if (Integer.parseInt(mMarketType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    // The tapped position becomes the new market type; for example a tap on HNX
                    // stores "1", which the next request sends as 1.
                    mMarketType = String.valueOf(position);
                    mBtnMarketType.setText(arrList.get(position));
                }

                refreshData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Drops the loaded rows and the status, so the reload starts from the first page. The status
     * of an empty reply is dropped as well.
     */
    private void refreshData() {
        // The list is cleared only when something is loaded and the adapter exists; the notify
        // call redraws the empty list before the new reply arrives.
        if (mAdapter != null && mDso340010_LISTs != null && mDso340010_LISTs.size() > 0) {
            mDso340010_LISTs.clear();
            mAdapter.notifyDataSetChanged();
        }
        mStatus = null;
        mIsLoadMore = false;
        mDso340010_RECV = null;
        // With mStatus now null, this send goes out as a first-page request.
        loadDataFromServer();
    }

    /**
     * Kiem tra lay them du lieu
     * 
     * @return true if the server has more data
     */
    private boolean isLoadMoreData() {
        // Nothing has been accepted yet, so there is no next flag to read.
        if (mDso340010_RECV == null) {
            return false;
        }
        return mDso340010_RECV.getNext() == 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // True when the last row is visible; for example rows 5 to 9 shown out of 10 give 5 + 5 ==
        // 10. An empty list also gives 0 + 0 == 0, but then isLoadMoreData returns false.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // hit last data item
            // check if has more data
            if (isLoadMoreData() && !TextUtils.isEmpty(mStatus)) {
                // load more data
                if (!mIsLoadMore) {
                    LogUtils.logDebug(TAG, "onscroll: load more");
                    // The flag is set before sending, so later scroll events skip the request
                    // until a reply arrives.
                    mIsLoadMore = true;
                    // The item selection is cleared before the next page is requested.
                    resetStatusItemClick();
                    loadDataFromServer();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        // The item selection is cleared each time the screen comes back to the foreground.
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
