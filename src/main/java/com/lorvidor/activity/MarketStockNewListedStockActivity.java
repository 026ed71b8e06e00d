/*
 * Shows newly listed stocks in a paged list that can be filtered by market, reusing the
 * most-active layout with some buttons and one header hidden and the other headers relabelled.
 * onCreate sets up the views and sends the first DSO330010 request. Replies are decoded on the UI
 * thread and added to a shared row list that backs the adapter. When a reply reports more rows,
 * its status is kept and the next scroll to the bottom sends it. Changing the market clears the
 * rows and starts from the first page.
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
import com.lorvidor.Adapter.StockNewListedStockAdapter;
import com.lorvidor.Protocol.DSO.DSO330010_LIST;
import com.lorvidor.Protocol.DSO.DSO330010_RECV;
import com.lorvidor.Protocol.DSO.DSO330010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockNewListedStockActivity extends LorviDorActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private static final String TAG = MarketStockNewListedStockActivity.class.getSimpleName();

    private ListView mLvDso310030;
    private StockNewListedStockAdapter mAdapter;

    // text view
    private TextView mTvCode;
    private TextView mTvCurrentPrice;
    private TextView mTvNo;
    private TextView mTvVolume;
    private TextView mTvAdRate;
    private TextView mTvAdRange;
    private TextView mTvChangeRate;
    private TextView mTvTitle;

    // Button
    private Button mBtnDay;
    private Button mBtnMarketType;
    private Button mBtnCf;
    private Button mBtnBack;

    /**
     * Dialog kind for the market popup, the only filter on this screen.
     */
    private final static int MARKET_TYPE = 1;

    private TabGroupActivity mTabGroupActivity;


    private String mMarketType;
    /**
     * Paging state: next is 1 when the last reply reported more rows, and status is the value to
     * send back for them.
     */
    private int next = -1;
    private String status = "";
    private int mIReadCount = 0;

    private ArrayList<DSO330010_LIST> mDso330010_LISTs;
    private DSO330010_RECV mDso310030_RECV;

    private String mStatus;

    private int mSizeOfListDso = 0;
    private boolean mIsLoadMore = false;
    /**
     * Request key of the last request sent; a reply with another key answers an earlier request.
     */
    private int mRequestKey = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with another screen; the trading and day buttons and the
        // advance-rate header are hidden below.
        setContentView(R.layout.stock_most_active);
        initView();
        loadDataFromServer();
    }

    public void initView() {
        mDso330010_LISTs = new ArrayList<DSO330010_LIST>();
        if (mLvDso310030 ==  null) {
            mLvDso310030 = (ListView) findViewById(R.id.stock_most_active_list);
        }
        mLvDso310030.setOnScrollListener(this);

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
        mTvTitle.setText(getString(R.string.newly_listed_stocks));

        // text view
        mTvCode = (TextView) findViewById(R.id.stock_items_tv_code);
        mTvCurrentPrice = (TextView) findViewById(R.id.stock_items_tv_price);
        mTvNo = (TextView) findViewById(R.id.stock_items_tv_no);
        mTvVolume = (TextView) findViewById(R.id.stock_items_tv_volume);
        mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
        mTvAdRate.setVisibility(View.GONE);
        mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
        mTvChangeRate = (TextView) findViewById(R.id.stock_items_tv_change_rate);

        // Header views keep the layout's ids but get this screen's labels, so an id's name need
        // not match its text.
        mTvCurrentPrice.setText(getApplicationContext().getString(R.string.code));
        mTvCode.setText(getApplicationContext().getString(R.string.date));
        mTvNo.setText(getApplicationContext().getString(R.string.markets));
        mTvVolume.setText(getApplicationContext().getString(R.string.current_price));
        mTvAdRate.setText(getApplicationContext().getString(R.string.name));
        mTvAdRange.setText(getApplicationContext().getString(R.string.volume));
        mTvChangeRate.setText(getApplicationContext().getString(R.string.change_rate_short));

        mBtnMarketType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // dat gia tri mac dinh
        mMarketType = "3";
        mBtnMarketType.setText(getApplicationContext().getString(R.string.all));

        mIReadCount = 10;
        mTabGroupActivity = (TabGroupActivity) getParent();
    }

    private void loadDataFromServer() {
        sendPacketDSO330010_SEND();
    }

    /**
     * Builds the request for the current market and, if a page is pending, its status, then merges
     * the reply into the list.
     */
    private void sendPacketDSO330010_SEND() {
        byte bytes[] = null;
        // Without a market type no request is built or sent.
        if (TextUtils.isEmpty(mMarketType)) {
            return;
        }
        DSO330010_SEND dso330010SEND = new DSO330010_SEND();
        dso330010SEND.setMarketType(Integer.parseInt(mMarketType));
        // Each request asks for 20 rows.
        dso330010SEND.setIreadCount(20);

        // next == 1: the server has more rows to continue from the saved status
        if (next == 1) {
            // next is cleared before the reply arrives, so onScroll will not send the same
            // continuation again while this request is pending.
            next = -1;
            dso330010SEND.setStatus(status);
        }

        try {
            bytes = dso330010SEND.build();
        } catch (Exception e) {
            // On a build failure bytes stays null and nothing is sent.
            LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
        }
        if (bytes != null) {
            mRequestKey = Utils.getRequestKey(bytes);
            sendMessage(bytes, new MessageListener() {
                @Override
                public void onMessage(final boolean isConnected, String mess, final byte[] byteArrMessage) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isConnected) {
                                // Rows are taken only from replies longer than 21 bytes that
                                // answer the latest request; other replies leave the list and
                                // paging state unchanged.
                                if (byteArrMessage.length > 21
                                        && Utils.getRequestKey(byteArrMessage) == mRequestKey) {
                                    DSO330010_RECV dsoRecv = new DSO330010_RECV();
                                    dsoRecv.decoding(byteArrMessage);

                                    if (mDso330010_LISTs != null) {
                                        // New rows are appended to the shared list, so earlier
                                        // pages stay on screen.
                                        mDso330010_LISTs.addAll(dsoRecv.getDSO330010_LIST());
                                    }

                                    // Paging continues only when the reply sets next to 1; any
                                    // other value leaves next at -1, which stops scroll loading.
                                    if (dsoRecv.getNext() == 1) {
                                        next = 1;
                                        status = dsoRecv.getStatus();
                                    }
                                }
                            } else {
                                LogUtils.logInfo(TAG, "\nerror");
                            }
                            // Runs after every reply, including failed or stale ones.
                            setListDataDSO310030();
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates the adapter on first data and afterwards only refreshes it. mSizeOfListDso keeps its
     * initial 0 here, so the size clause can't hold and only a null list returns early.
     */
    private void setListDataDSO310030() {
        if (mDso330010_LISTs == null || (mDso330010_LISTs.size() < mSizeOfListDso && mSizeOfListDso <= 0)) {
            return;
        }
        if (mAdapter == null) {
            // The adapter gets the shared list, so rows added or cleared later show after
            // notifyDataSetChanged.
            mAdapter = new StockNewListedStockAdapter(getApplicationContext(), mDso330010_LISTs);
            mLvDso310030.setAdapter(mAdapter);
        } else {
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_bar_btn_back:
                finish();
                break;
            case R.id.stock_most_active_btn_market_type:
                ArrayList<String> markets = new ArrayList<String>();
                markets.add(getApplicationContext().getString(R.string.HOSE));
                markets.add(getApplicationContext().getString(R.string.HNX));
                markets.add(getApplicationContext().getString(R.string.UPCOM));
                markets.add(getApplicationContext().getString(R.string.all));

                showDialogText(markets, MARKET_TYPE);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the choices in a popup; the tapped position becomes the new market code, and tapping
     * the current one just closes it.
     */
    private void showDialogText(final ArrayList<String> av, final int intType) {
        if (av == null || av.size() == 0 || mTabGroupActivity == null) {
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
                if (intType == MARKET_TYPE) {
                    // E.g. with mMarketType "3", tapping All (position 3) closes the popup, while
                    // HNX (position 1) stores "1" and reloads.
                    if (Integer.parseInt(mMarketType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    mMarketType = String.valueOf(position);
                    mBtnMarketType.setText(av.get(position));
                }

                refreshData();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Drops the shown rows and requests the first page for the new market.
     */
    private void refreshData() {
        if (mAdapter != null) {
            if (mDso330010_LISTs != null && mDso330010_LISTs.size() > 0) {

                mDso330010_LISTs.clear();
                mAdapter.notifyDataSetChanged();
                mStatus = null;
            }
        }
        // Resetting next means the next request carries no status, so it starts from the first
        // page.
        next = -1;
        loadDataFromServer();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private boolean isLoadMoreData() {
        if (mDso310030_RECV == null) {
            return false;
        }

        return mDso310030_RECV.getNext() == 1;
    }

    /**
     * When the last row is visible, e.g. first 5 + visible 15 == 20 items, and the last reply
     * reported more rows, the next page is requested.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visible, int itemCount) {

        if ((firstVisibleItem + visible) == itemCount) {
            if (next == 1) {
                resetStatusItemClick();
                loadDataFromServer();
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
