/*
 * Shows a ranked list of stocks that rose or fell most between two dates, read from the server in
 * pages. onCreate sets default filters (all markets, rising, a range ending today and starting
 * three days earlier) and sends the first request. Changing a filter through a dialog or the date
 * picker calls refreshData, which clears the rows and sends a fresh query. Replies are handled on
 * the UI thread: rows are appended to mDso310010_LISTs, and mStatus keeps the server's
 * continuation value. Scrolling to the bottom sends the same query with that value to fetch the
 * next page, and mIsLoadMore keeps scrolling from sending a second page request while one is
 * pending.
 */
package com.lorvidor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.StockTopMoverAdapter;
import com.lorvidor.Protocol.DSO.DSO310010_LIST;
import com.lorvidor.Protocol.DSO.DSO310010_RECV;
import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MarketStockTopMoverActivity extends LorviDorActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {

    private static final String TAG = MarketStockTopMoverActivity.class
            .getSimpleName();

    private Button mBtnFromDate,
            mBtnToDate,
            mBtnUdType,
            mBtnMarketType,
            mBtnBack;

    private TextView mTvTitle,  mTvAdRate, mTvAdRange;

    /**
     * Last accepted reply; isLoadMoreData reads its next-page flag, so it stays null until the
     * first reply passes the size check.
     */
    private DSO310010_RECV mDso310010_RECV;

    private ListView mLvDso310010;

    /**
     * Rows from every page of the current query, in arrival order; the adapter is built with this
     * list and refreshData clears it.
     */
    private ArrayList<DSO310010_LIST> mDso310010_LISTs;

    /**
     * Dates as sent to the server, made by Utils.toYyyyMMdd; mDateOfFromDate and mDateOfToDate
     * hold the same days as Date objects for seeding the picker.
     */
    private String mFromDate;

    private String mToDate;

    /**
     * Position of the chosen entry in the up/down dialog, kept as a string: "0" for the first
     * entry (up), "1" for the second (down).
     */
    private String mUdType;

    /**
     * Position in the four-entry market dialog, as a string; the default "3" is the fourth entry,
     * the all-markets label.
     */
    private String mMarketType;

    /**
     * Continuation value from the last accepted reply. When non-empty, the next request carries it
     * with function id 1 to ask for the following page; null or empty means a fresh query.
     */
    private String mStatus;

    /**
     * Rows requested per page; initView sets it to 10.
     */
    private int mIReadCount = 0;

    /**
     * Sequence offset handed to the adapter; a fresh query sets it back to 0 before sending.
     */
    private int mSeq = 0;
    
    /**
     * Tells the shared date listener which button opened the picker.
     */
    private boolean mIsFromDate = false;
    

    /**
     * Row count the last decoded reply declares; a reply whose list is shorter than this is not
     * added.
     */
    private int mSizeOfListDso = 0;

    private LinearLayout linear4;

    private StockTopMoverAdapter mAdapter;

    private TabGroupActivity mTabGroupActivity;
    private Date mDateOfFromDate;
    private Date mDateOfToDate;
    
    /**
     * Tells showDialogText's click handler which filter the clicked position updates.
     */
    private static final int UD_TYPE = 0;
    private static final int MARKET_TYPE = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_top_movers);
        // initView must run first, because the request reads the filters and dates it sets.
        initView();
        loadDataFromServer();
    }

    public void initView() {
        mDso310010_LISTs = new ArrayList<DSO310010_LIST>();

        if (mLvDso310010 == null) {
            mLvDso310010 = (ListView) findViewById(R.id.stock_top_movers_list);
        }

        // Scroll events drive paging through onScroll.
        mLvDso310010.setOnScrollListener(this);

        if (linear4 == null) {
            linear4 = (LinearLayout) findViewById(R.id.stock_items_linear_4);
            linear4.setVisibility(View.GONE);
        }
        if (mBtnFromDate == null) {
            mBtnFromDate = (Button) findViewById(R.id.stock_top_mover_btn_from_date);
        }

        if (mBtnToDate == null) {
            mBtnToDate = (Button) findViewById(R.id.stock_top_mover_btn_to_date);
        }

        if (mBtnUdType == null) {
            mBtnUdType = (Button) findViewById(R.id.stock_top_mover_btn_ud_type);
        }

        if (mBtnMarketType == null) {
            mBtnMarketType = (Button) findViewById(R.id.stock_top_mover_btn_market_type);
        }

        if (mBtnBack == null) {
            mBtnBack = (Button) findViewById(R.id.title_bar_btn_back);
        }

        if (mTvTitle == null) {
            mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
        }

        mTvTitle.setText(getString(R.string.rise_fall_in_stock_rank));
        
        mTvAdRate = (TextView) findViewById(R.id.stock_items_tv_advance_rate);
        mTvAdRange = (TextView) findViewById(R.id.stock_items_tv_advance_range);
        
        mBtnFromDate.setOnClickListener(this);
        mBtnToDate.setOnClickListener(this);
        mBtnUdType.setOnClickListener(this);
        mBtnMarketType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // Defaults match the dialog entries: "3" is the fourth market entry (all) and "0" is the
        // first up/down entry (up), so the button labels agree with the values sent.
        mMarketType = "3";
        mBtnMarketType.setText(getApplicationContext().getString(
                R.string.all));

        mUdType = "0";
        mBtnUdType.setText(getApplicationContext().getString(R.string.up));

        mIReadCount = 10;

        Calendar calendar = Calendar.getInstance();
        
        // The range ends today. The same Calendar is then moved back three days for the start, so
        // the default span covers four calendar days including today.
        mDateOfToDate = calendar.getTime();
        mToDate = Utils.toYyyyMMdd(mDateOfToDate);
        mBtnToDate.setText(Utils.toDdMMyyyy(mDateOfToDate));

        calendar.add(Calendar.DAY_OF_YEAR, -3);
        mDateOfFromDate = calendar.getTime();
        mFromDate = Utils.toYyyyMMdd(mDateOfFromDate);
        mBtnFromDate.setText(Utils.toDdMMyyyy(mDateOfFromDate));

        // The hosting tab group is the parent; both dialogs use it as their context and do nothing
        // while it is null.
        mTabGroupActivity = (TabGroupActivity) getParent();
    }

    private void loadDataFromServer() {
        sendPacketDSO310010_SEND();
    }

    /**
     * Builds the request from the current filters and sends it; the reply listener decodes the
     * rows, appends them and refreshes the list.
     */
    private void sendPacketDSO310010_SEND() {
        DSO310010_SEND dso310010 = new DSO310010_SEND();
        
        dso310010.setMarketType(mMarketType);
        dso310010.setCfType(mUdType);
        dso310010.setFromDate(mFromDate);
        dso310010.setToDate(mToDate);
        dso310010.setIReadCount(String.valueOf(mIReadCount));

        // With a status value this is a next-page request; without one it is a fresh query, so the
        // sequence offset goes back to 0.
        if (!TextUtils.isEmpty(mStatus)) {
            dso310010.setStatus(mStatus);
            dso310010.setFunctionId(1);
        }else{
            mSeq = 0;
        }

        byte[] byteArrDSO310010_SEND = null;
        // If build throws, the error is logged and nothing is sent, so no reply arrives and the
        // list stays as it is.
        try {
            LogUtils.logError(TAG, "begin build DSO310010 SEND: ");
            byteArrDSO310010_SEND = dso310010.build();

        } catch (Exception ex) {
            LogUtils.logError(TAG, "error build byte array: " + ex.getMessage());
        }

        if (byteArrDSO310010_SEND != null) {
            LogUtils.logError(TAG, ">>> ========= DSO3100 SEND:  "
                    + "(byte array): ");
            LogUtils.logInfo(TAG, "Size of: DSO 310010 SEND: \n"
                    + byteArrDSO310010_SEND.length);
            LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(byteArrDSO310010_SEND));
            // Stored before sending so the listener can match each reply against the latest
            // request.
            mRequestKey = Utils.getRequestKey(byteArrDSO310010_SEND);
            // Start send to server
            sendMessage(byteArrDSO310010_SEND, new MessageListener() {
                @Override
                public void onMessage(final boolean isConnected,
                        String message, final byte[] byteArrMessage) {
                    // List, field and adapter changes all happen inside this Runnable on the UI
                    // thread, where onScroll and the dialog handlers also run.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply of 12 bytes or more whose request key differs from
                            // mRequestKey answers an older request, for example a page that
                            // arrives after a filter change has sent a new query. It is dropped
                            // without touching the list.
                            if (byteArrMessage != null && byteArrMessage.length >= 12
                                    && Utils.getRequestKey(byteArrMessage) != mRequestKey) {
                                return;
                            }
                            if (isConnected) {
                                // Only replies longer than 21 bytes are decoded; shorter ones
                                // still reach setListDataDSO310010 below, which just refreshes the
                                // view.
                                if (byteArrMessage.length > 21) {
                                    LogUtils.logError(TAG,
                                            "byte DSO310010 REC: "
                                                    + byteArrMessage.length);

                                    DSO310010_RECV dso310010_RECV = new DSO310010_RECV();
                                    dso310010_RECV.decoding(byteArrMessage);
                                    ArrayList<DSO310010_LIST> dso310010_LIST = dso310010_RECV
                                            .getListDSO310010();
                                    mSizeOfListDso = dso310010_RECV
                                            .getSizeListDSO();

                                    // Rows are kept only if the list holds at least the count the
                                    // reply declares. With a declared count of 10, a list of 10
                                    // rows is appended; with 7 rows it is skipped and mStatus
                                    // keeps its old value.
                                    if (dso310010_LIST != null
                                            && dso310010_LIST.size() >= mSizeOfListDso) {
                                        mDso310010_LISTs.addAll(dso310010_LIST);

                                        mDso310010_RECV = dso310010_RECV;
                                        // Saving the status makes the next scroll to the bottom
                                        // ask for the page after this one.
                                        mStatus = dso310010_RECV.getStatus();

                                        if (mIsLoadMore) {
                                            mIsLoadMore = false;
                                        }
                                    }
                                }
                            } else {
                                LogUtils.logInfo(TAG, "\nerror");
                            }
                            // Cleared for every reply that passes the key check, including a
                            // failed connection, so scrolling can request again.
                            mIsLoadMore = false;
                            setListDataDSO310010();
                        }
                    });

                }
            });
        }
    }

    /**
     * Creates the adapter on the first call. Later calls only push the sequence offset, clear item
     * click states and redraw, since rows are added to the list the adapter was built with.
     * Nothing happens while the list holds fewer rows than the last declared count.
     */
    private void setListDataDSO310010() {
        if (mDso310010_LISTs != null
                && mDso310010_LISTs.size() >= mSizeOfListDso) {
            if (mAdapter == null) {
                mAdapter = new StockTopMoverAdapter(getApplicationContext(),
                        mDso310010_LISTs, mSeq);
                mLvDso310010.setAdapter(mAdapter);
            } else {
                mAdapter.setSeq(mSeq);
                mAdapter.resetStatusItemClick();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each date button records which date it edits before opening the picker on that date.
        switch (v.getId()) {
        case R.id.title_bar_btn_back:
            finish();
            break;

        case R.id.stock_top_mover_btn_from_date:
            mIsFromDate = true;
            showDatePickerDialog(mDateOfFromDate);
            break;

        case R.id.stock_top_mover_btn_to_date:
            mIsFromDate = false;
            showDatePickerDialog(mDateOfToDate);
            break;

        case R.id.stock_top_mover_btn_ud_type:
            // Entry order fixes the stored value: position 0 is up, 1 is down.
            String[] items = {
                    getApplicationContext().getString(R.string.up),
                    getApplicationContext().getString(R.string.down) };
            showDialogText(items, UD_TYPE);
            break;

        case R.id.stock_top_mover_btn_market_type:
            // The chosen position is sent as the market type, so reordering these entries changes
            // what is requested.
            items = new String[] {
                    getApplicationContext().getString(R.string.HOSE),
                    getApplicationContext().getString(R.string.HNX),
                    getApplicationContext().getString(R.string.UPCOM),
                    getApplicationContext().getString(R.string.all) };
            showDialogText(items, MARKET_TYPE);
            break;
        }
    }
    
    /**
     * Shows a title-less list dialog of the given labels and updates the filter named by type from
     * the clicked position.
     */
    private void showDialogText(final String[] items, final int type) {
        
        // Nothing is shown without items or without the tab group that serves as the dialog's
        // context.
        if(items == null || items.length == 0 || mTabGroupActivity == null){
            return;
        }
        
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        
        final Dialog dialog = new Dialog(mTabGroupActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);

        ListView lvDialog = (ListView) dialog.findViewById(R.id.dialoglist);
        lvDialog.setAdapter(new PopupAdapter(getApplicationContext(),
                list));

        lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                LogUtils.logDebug(TAG, "item: " + position);
                if(type == UD_TYPE){
                    // Picking the current value closes the dialog without a reload.
                    if (Integer.parseInt(mUdType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    
                    mUdType = String.valueOf(position);
                    mBtnUdType.setText(list.get(position));
                    
                    // Column headers follow the direction: advance labels for "0", decline labels
                    // for "1".
                    if(TextUtils.equals(mUdType, "0")){
                        if(mTvAdRate != null){
                            mTvAdRate.setText(getApplicationContext().getString(R.string.advance_rate));
                        }
                        
                        if(mTvAdRange != null){
                            mTvAdRange.setText(getApplicationContext().getString(R.string.advance_range));
                        }
                    }else if(TextUtils.equals(mUdType, "1")){
                        if(mTvAdRate != null){
                            mTvAdRate.setText(getApplicationContext().getString(R.string.decline_rate));
                        }
                        
                        if(mTvAdRange != null){
                            mTvAdRange.setText(getApplicationContext().getString(R.string.decline_range));
                        }
                    }
                    
                }else if(type == MARKET_TYPE){
                    if (Integer.parseInt(mMarketType) == position) {
                        dialog.dismiss();
                        return;
                    }
                    
                    mMarketType = String.valueOf(position);
                    mBtnMarketType.setText(list.get(position));
                    LogUtils.logDebug(TAG, "MARKET: " + mMarketType);
                    
                }

                // Reached only when a value changed, so each real change reloads from the first
                // page.
                refreshData();

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    
    /**
     * Opens the picker on the given date with the tab group as context; the choice arrives in
     * mDateSetListener.
     */
    private void showDatePickerDialog(Date date) {
        
        if(date == null || mTabGroupActivity == null){
            return;
        }
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        
        // Calendar months are zero-based, as DatePickerDialog expects, so neither this call nor
        // onDateSet adjusts the month.
        new DatePickerDialog(mTabGroupActivity, mDateSetListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show();
    }
    
    /**
     * Shared by both date buttons; mIsFromDate, set in onClick, decides which date is replaced.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            
            Calendar c = Calendar.getInstance();
            // Only year, month and day are set; the time-of-day fields keep the current time.
            c.set(year, monthOfYear, dayOfMonth);
            String strDate = Utils.toYyyyMMdd(c.getTime());
            String strLabel = Utils.toDdMMyyyy(c.getTime());
            

            if (mIsFromDate) {
                if (!TextUtils.isEmpty(strDate)) {
                    // An unchanged date returns early and skips the reload.
                    if (TextUtils.equals(mFromDate, strDate)) {
                        return;
                    }
                    mFromDate = strDate;
                    mDateOfFromDate = c.getTime();
                }
                
                if (!TextUtils.isEmpty(strLabel)) {
                    if (mBtnFromDate != null) {
                        mBtnFromDate.setText(strLabel);
                    }
                }
                
            } else {
                if (!TextUtils.isEmpty(strDate)) {
                    if (TextUtils.equals(mToDate, strDate)) {
                        return;
                    }
                    mToDate = strDate;
                    mDateOfToDate = c.getTime();
                }
                
                if (!TextUtils.isEmpty(strLabel)) {
                    if (mBtnToDate != null) {
                        mBtnToDate.setText(strLabel);
                    }
                }
            }

            // Any change to either date starts a fresh query.
            refreshData();
        }
    };

    /**
     * Clears the current list and reloads data from the server
     */
    private void refreshData() {
        // Rows are dropped only when the list is non-empty. Clearing mStatus, also after an empty
        // reply, makes the next request a fresh query.
        if (mAdapter != null && mDso310010_LISTs != null
                && mDso310010_LISTs.size() > 0) {
            // The offset grows by the number of rows dropped (20 shown rows raise it by 20) and
            // reaches the adapter before the cleared list is drawn.
            mSeq += mDso310010_LISTs.size();
            mAdapter.setSeq(mSeq);
            mDso310010_LISTs.clear();
            mAdapter.notifyDataSetChanged();
        }
        mStatus = null;
        loadDataFromServer();
    }

    /**
     * False until a first reply has been accepted, which keeps onScroll from paging before any
     * data exists, and false once the last reply reports no next page.
     */
    private boolean isLoadMoreData() {
        boolean isLoadMore = false;
        if (mDso310010_RECV == null) {
            isLoadMore = false;
        } else if (mDso310010_RECV.getNext() == 1) {
            isLoadMore = true;
        }else{
            isLoadMore = false;
        }
        return isLoadMore;
    }

    /**
     * True while a scroll-triggered page request is outstanding; onScroll sends no other page
     * request until a reply clears it.
     */
    private boolean mIsLoadMore = false;
    /**
     * Request key of the last request sent; a reply with another key answers an earlier request.
     */
    private int mRequestKey = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // The last row is visible when the first visible index plus the visible count equals the
        // total. For example, rows 10 to 19 shown out of 20 gives 10 + 10 = 20.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && isLoadMoreData() && !mIsLoadMore
                && !TextUtils.isEmpty(mStatus)) {
            LogUtils.logDebug(TAG, "onscroll: load more");
            mIsLoadMore = true;
            // Item click states are cleared before the next page is fetched.
            resetStatusItemClick();
            loadDataFromServer();
            
        }

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen clears the item click states kept by the adapter.
        resetStatusItemClick();
    }

    
    private void resetStatusItemClick(){
        if (mAdapter != null) {
            mAdapter.resetStatusItemClick();
            mAdapter.notifyDataSetChanged();
        }

    }
}
