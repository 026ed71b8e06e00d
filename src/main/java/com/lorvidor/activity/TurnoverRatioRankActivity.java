/*
 * Shows a paged ranking list that is filled from the server through the DSO310060 request and
 * response pair. onCreate finds the views, attaches the listeners and starts the first load.
 * Picking a day type or market type from a dialog reloads from scratch. Scrolling to the end asks
 * for the next page, sending back the saved status value. Each response is merged into dataList on
 * the UI thread, and a SETUP_LIST_VIEW message then creates or refreshes the adapter; dataList,
 * next, status and adapter are the state these paths share.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvidor.Adapter.TurnoverRatioRankAdapter;
import com.lorvidor.Protocol.DSO.DSO310060_LIST;
import com.lorvidor.Protocol.DSO.DSO310060_RECV;
import com.lorvidor.Protocol.DSO.DSO310060_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class TurnoverRatioRankActivity extends LorviDorActivity implements View.OnClickListener {
    // Day Type
    private String[] DayTypes;
    /**
     * Position in DayTypes, sent as the day type of every request; 0 selects the first entry,
     * today.
     */
    private int dayTypeIndex;

    // Market Type
    private String[] MarketTypes;
    private int marketTypeIndex;

    // btn
    private Button btnDayType;private Button btnMarketType;

    private ListView lv;
    private Context mContext;
    private Dialog mProgress;

    /**
     * Rows from every page loaded since the last reset; it stays null until the first successful
     * response.
     */
    private ArrayList<DSO310060_LIST> dataList = null;
    private final static int SETUP_LIST_VIEW = 0;
    /**
     * Paging flag copied from the last response; only the value 1 lets the scroll listener ask for
     * another page.
     */
    private int next = 0;
    private TurnoverRatioRankAdapter adapter;
    /**
     * Value from the last response that reported more pages; it is sent back with the next-page
     * request.
     */
    private int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turnover_ratio_rank);
        mContext = this;
        initView();
        listener();
        loadDataFromServer(true); // default load
    }

    private void initView() {
        // Clearing the flag keeps the scroll listener from paging before the first response
        // arrives.
        next = 0;

        DayTypes = new String[] {
                getResources().getString(R.string.today),
                getResources().getString(R.string.days_2),
                getResources().getString(R.string.days_3),
                getResources().getString(R.string.days_5),
                getResources().getString(R.string.days_10),
                getResources().getString(R.string.days_20),
        };
        dayTypeIndex = 0;

        MarketTypes = new String[] {
                getResources().getString(R.string.HOSE),
                getResources().getString(R.string.HNX),
                getResources().getString(R.string.UPCOM),
                getResources().getString(R.string.all),
        };
        // Index 3 is the last entry, the string for all markets, so the first load covers every
        // market.
        marketTypeIndex = 3;

        // Day Type
        if(btnDayType == null) {
            btnDayType = (Button)findViewById(R.id.btn_day_type_turnover_ratio_rank);
        }
        // Market Type
        if(btnMarketType == null) {
            btnMarketType = (Button)findViewById(R.id.btn_market_type_turnover_ratio_rank);
        }
        if(lv == null) {
            lv = (ListView) findViewById(R.id.lst_turnover_ratio_rank);
        }
    }

    private void listener() {
        btnDayType.setOnClickListener(this);
        btnMarketType.setOnClickListener(this);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // load the next page once the end of the list is reached
                if(next == 1) {
                    if(totalItemCount > 0) {
                        // The last row is on screen when the first visible index plus the visible
                        // count reaches the total, e.g. 12 + 8 == 20.
                        if(firstVisibleItem + visibleItemCount == totalItemCount) {
                            // The item-click state is cleared before the next page is requested.
                            resetStatusItemClick();
                            loadDataFromServer(false);
                        }
                    }
                }
            }
        });
    }

    private void loadDataFromServer(final boolean isLoadInitial) {
        if(isLoadInitial) {
            // On a full reload, dropping the adapter makes the handler build a new one around the
            // fresh list; when the list is already empty, the old adapter is kept.
            if(dataList != null && dataList.size() > 0) {
                adapter = null;
                dataList.clear();
            }
        }

        // Zeroing next before sending means more scroll events cannot start a second request for
        // the same page while this one is pending.
        next = 0; // init next = 0
        DSO310060_SEND send = new DSO310060_SEND();
        send.setMarketType(marketTypeIndex);
        send.setDayType(dayTypeIndex);
        // Each request asks for 10 rows.
        send.setIreadCount(10);
        // Only follow-up pages carry the saved status and function id 1; a first load sends
        // neither.
        if(!isLoadInitial) {
            send.setStatus(status);
            send.setFunctionId(1);
        }
        byte[] data = null;
        try {
            // If building fails, data stays null and no request is sent.
            data = send.build();
        } catch (Exception ex) {

        }

        if(data != null) {
            sendMessage(data, new MessageListener() {
                @Override
                public void onMessage(boolean success, String method, byte[] packetData) {
                    // An unsuccessful reply changes nothing, so next stays 0 and scrolling will
                    // not page again until a new load starts.
                    if (success) {
                        final DSO310060_RECV mRecv = new DSO310060_RECV();
                        mRecv.decoding(packetData);
                        // The page joins the list on the UI thread, where the list view reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first page replaces the list reference with the decoded
                                // list, and later pages are appended in arrival order.
                                if(dataList == null || dataList.size() == 0) {
                                    dataList = mRecv.getDSO310060_LIST();
                                }else{
                                    for(DSO310060_LIST domain : mRecv.getDSO310060_LIST()) {
                                        dataList.add(domain);
                                    }
                                }
                                next = mRecv.next;
                                // status is updated only when the server reports more pages, so a
                                // final page leaves the previous value.
                                if(next != 0) {
                                    status = mRecv.status;
                                }
                                // setup list view
                                mHandler.sendEmptyMessage(SETUP_LIST_VIEW);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons open a picker. A choice stores its index, shows its label on the button and
        // reloads from the first page.
        switch (v.getId()) {
            case R.id.btn_day_type_turnover_ratio_rank:
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("")
                        .setItems(DayTypes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row, in the same order as DayTypes, so the
                                // index and the label always match.
                                dayTypeIndex = which;
                                btnDayType.setText(DayTypes[dayTypeIndex]);
                                loadDataFromServer(true);
                            }
                        });
                builder.show();

                break;
            case R.id.btn_market_type_turnover_ratio_rank:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getParent());
                builder2.setTitle("")
                        .setItems(MarketTypes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Indices 0 to 3 follow the MarketTypes order, with 3 meaning all.
                                marketTypeIndex = which;
                                btnMarketType.setText(MarketTypes[marketTypeIndex]);
                                loadDataFromServer(true);
                            }
                        });
                builder2.show();

                break;
            default:
                break;
        }

    }

    /**
     * Runs on the thread that created the activity and turns SETUP_LIST_VIEW into a new or
     * refreshed adapter.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == SETUP_LIST_VIEW) {
                // After a reset or on the first load there is no adapter, so one is created around
                // the current dataList.
                if(adapter == null) {
                    adapter = new TurnoverRatioRankAdapter(mContext, dataList);
                    lv.setAdapter(adapter);
                }else if(dataList != null && dataList.size() > 0){
                    adapter.setData(dataList);
                    adapter.resetStatusItemClick();
                    adapter.notifyDataSetChanged();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Builds one non-cancelable translucent dialog the first time and reuses it on later calls.
     */
    void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgress == null) {
                    mProgress = new Dialog(TurnoverRatioRankActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                    mProgress.setContentView(R.layout.progressdialog);
                    mProgress.setCancelable(false);
                    mProgress.show();
                } else {
                    mProgress.show();
                }
            }
        });
    }

    void dismissProgressDialog() {
        // The dismiss is only posted when the dialog exists and is showing.
        if (mProgress != null && mProgress.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the item-click state on every return to this screen.
        resetStatusItemClick();
    }

    /**
     * Does nothing until the first page has created an adapter.
     */
    private void resetStatusItemClick() {
        if(adapter != null) {
            adapter.resetStatusItemClick();
            adapter.notifyDataSetChanged();
        }
    }
}
