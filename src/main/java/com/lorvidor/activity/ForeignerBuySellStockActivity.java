/*
 * Shows a paged list of foreign buy and sell stock records, filtered by side and market and
 * fetched ten rows per DSO320020 request. Picking a filter in a dialog reloads from the first
 * page. Scrolling to the bottom while the last reply set next to 1 requests the following page,
 * passing the status value that reply returned. Each reply is decoded on the socket callback and
 * merged into dataList on the UI thread. A SETUP_LIST_VIEW message then makes the handler hide the
 * progress bar and bind or refresh the adapter.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorvidor.Adapter.ForeignerBuySellStockAdapter;
import com.lorvidor.Protocol.DSO.DSO320020_LIST;
import com.lorvidor.Protocol.DSO.DSO320020_RECV;
import com.lorvidor.Protocol.DSO.DSO320020_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class ForeignerBuySellStockActivity extends LorviDorActivity implements View.OnClickListener {
	private Context mContext;
	
	private Button btnBsType;
	private Button btnMarketType;
	/**
	 * Indexes into BsTypes and MarketTypes, sent as they are in each request.
	 */
	private int bsTypeIndex;
	private int marketTypeIndex;
	private String[] BsTypes;
	private String[] MarketTypes;
	private ProgressBar mProgressDialog;
	private ArrayList<DSO320020_LIST> dataList;
	private ListView lv;
	private ForeignerBuySellStockAdapter adapter;
	
	/**
	 * Paging position from the last reply, kept only when that reply's next is nonzero; it is sent
	 * with function id 1 on continuation pages.
	 */
	private int status;
	/**
	 * Continuation flag from the last reply. It is set to 0 at the start of every request, so
	 * scrolling while a page is loading sends no second request.
	 */
	private int next = 0;
	
	private static final int SETUP_LIST_VIEW = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foreigner_buy_sell_stock);
		mContext = this;
		initView();
		listener();
		loadDataFromServer(true);
	}
	
	private void initView() {
		
		next = 0;
		BsTypes = new String[]{
				getResources().getString(R.string.buy),
				getResources().getString(R.string.sell),
				};
		bsTypeIndex = 0;
		
		MarketTypes = new String[]{
				getResources().getString(R.string.HOSE),
				getResources().getString(R.string.HNX),
				getResources().getString(R.string.UPCOM),
				getResources().getString(R.string.all),
				};
		// Index 3 is the "all" entry, so the first load covers every market.
		marketTypeIndex = 3;
		
		if (mProgressDialog == null) {
			mProgressDialog = (ProgressBar)findViewById(R.id.progressBar1);
			hideProgressContent();
		}
		if (btnBsType == null) {
			btnBsType = (Button)findViewById(R.id.btn_bs_type_foreigner_buy_sell_stock);
		}
		if (btnMarketType == null) {
			btnMarketType = (Button)findViewById(R.id.btn_market_type_foreigner_buy_sell_stock);
		}
		
		if (lv == null) {
			lv = (ListView)findViewById(R.id.lst_foreigner_buy_sell_stock);
		}
	}

	private void listener() {
		btnBsType.setOnClickListener(this);
		btnMarketType.setOnClickListener(this);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (next != 1) {
					return;
				}
				
				// Fires when the last row is visible, for example first visible 5 plus 5 visible
				// equals a total of 10.
				if (totalItemCount > 0 && ((firstVisibleItem + visibleItemCount) == totalItemCount)) {
					resetStatusItemClick();
	                loadDataFromServer(false);      
				} 
			}
		});
	}
	
	/**
	 * isReset true starts from the first page and drops the adapter and list so the handler builds
	 * a new adapter. False asks for the next page using status and function id 1.
	 */
	private void loadDataFromServer(boolean isReset) {
		byte[] data = null;
		DSO320020_SEND sender = new DSO320020_SEND();
		showProgressContent();
		if (isReset) {
			if (dataList != null && dataList.size() > 0) {
				adapter = null;
				dataList.clear();
			}
		}
		next = 0;
		sender.setMarketType(marketTypeIndex);
		sender.setBstype(bsTypeIndex);
		int count = 10;
		sender.setIreadCount(count);
		if (!isReset) {
			sender.setStatus(status);
			sender.setFunctionId(1);
		}
		//Init data begin here
		try {
            data = sender.build();
        } catch (Exception e) {

        }
		
		if (data != null) {
			sendMessage(data, new MessageListener(){
				@Override
				public void onMessage(boolean isSuccess, String error, byte[] data) {
					if (isSuccess) {
						final DSO320020_RECV recv = new DSO320020_RECV();
						recv.decoding(data);
						
						// The page joins the list on the UI thread, where the list view reads it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A non-empty list gets the page appended; otherwise the reply's
								// own list becomes dataList.
								if (dataList != null && dataList.size() != 0) {
									ArrayList<DSO320020_LIST> lists = recv.getDSO320020_LIST();
									for (DSO320020_LIST dsolist : lists) {
										dataList.add(dsolist);
									}
								} else {
									dataList = recv.getDSO320020_LIST();
								}

								next = recv.next;
								if(next != 0) {
									status = recv.status;
								}
								mHandler.sendEmptyMessage(SETUP_LIST_VIEW);
							}
						});
					}
				}
			});
		}
		//Init data end here
	}
	
	private Handler mHandler = new Handler(new Handler.Callback() { 
		 
	     @Override
	     public boolean handleMessage(Message msg) {

	        switch (msg.what) {
	         case SETUP_LIST_VIEW:
	        	 hideProgressContent();
	        	 
	        	 // After a reset the adapter is null, so a new one is bound to the current
	        	 // dataList; otherwise new rows are pushed only when the list is non-empty.
	        	 if (adapter == null) {
	        		adapter = new ForeignerBuySellStockAdapter(mContext, dataList);
	     			lv.setAdapter(adapter);
	        	 } else {
		        	if (dataList != null && dataList.size() > 0) {
		        		adapter.setData(dataList);
		        		adapter.resetStatusItemClick();
		        		adapter.notifyDataSetChanged();
					}
	        	 }
	        	 
		         break;
	        }
	        return false; 
	     }

		 });

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_bs_type_foreigner_buy_sell_stock:
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(getParent());
			aBuilder.setTitle("")
			.setItems(BsTypes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Stores the chosen index, labels the button with it and reloads from the
					// first page.
					bsTypeIndex = which;
					btnBsType.setText(BsTypes[bsTypeIndex]);
					loadDataFromServer(true);
				}
			});
			aBuilder.show();
			break;
		case R.id.btn_market_type_foreigner_buy_sell_stock:
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle("")
			.setItems(MarketTypes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					marketTypeIndex = which;
					btnMarketType.setText(MarketTypes[marketTypeIndex]);
					loadDataFromServer(true);
				}
			});
			builder.show();
			break;
		default:
			break;
		}
	}
	private void showProgressContent() {
		if (mProgressDialog != null) {
			// The bar is made visible only when it is not already shown.
			if (mProgressDialog.getVisibility() != View.VISIBLE) {
				mProgressDialog.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void hideProgressContent() {
		if (mProgressDialog != null) {
			mProgressDialog.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the adapter's item click state each time the screen returns to the front.
		resetStatusItemClick();
	}
	
	private void resetStatusItemClick() {
		if (adapter != null) {
			adapter.resetStatusItemClick();
    		adapter.notifyDataSetChanged();
		}
	}

}
