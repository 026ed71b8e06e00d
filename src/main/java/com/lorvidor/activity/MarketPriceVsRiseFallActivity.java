/*
 * Lists stocks comparing market price with rise or fall, filtered by direction and market and
 * fetched from the server ten rows at a time. onCreate finds the views, wires the two picker
 * buttons and the scroll listener, and loads the first page. Each picker choice restarts the list.
 * Scrolling to the bottom while the last reply reported more rows requests the next page, using
 * the saved status value and function id 1. Replies are merged on the UI thread, and a
 * SETUP_LIST_VIEW message then hides the progress bar and binds or refreshes the adapter.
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

import com.lorvidor.Adapter.MarketPriceVsRiseFallAdapter;
import com.lorvidor.Protocol.DSO.DSO310070_LIST;
import com.lorvidor.Protocol.DSO.DSO310070_RECV;
import com.lorvidor.Protocol.DSO.DSO310070_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * Màn hình Thị trường --> Cổ phiếu --> Giá Thị trường so với Tăng/Giảm
 * Market price compared to rise/fall
 *
 */
public class MarketPriceVsRiseFallActivity extends LorviDorActivity implements View.OnClickListener {
	private static final int SETUP_LIST_VIEW = 0;
	
	
	private Button btnUdType;
	private Button btnMarketType;
	private String[] UdTypes;
	private String[] MarketTypes;
	
	private Context mContext; 
	private ListView lv;
	private MarketPriceVsRiseFallAdapter adapter;
	private int udTypeIndex; 
	private int marketTypeIndex;
	/**
	 * Set to 0 when each request starts and replaced by the reply's value. Scroll events therefore
	 * cannot start a second page load while one is in flight, and only a value of 1 allows the
	 * next load.
	 */
	private int next = 0;
	/**
	 * Continuation value from the last reply; it is sent back only with follow-up page requests.
	 */
	private int status;
	private ProgressBar mProgressDialog;
	private ArrayList<DSO310070_LIST> dataList;
	
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if ( msg.what == SETUP_LIST_VIEW )
			{
				hideProgressContent();
				if (adapter == null) {
					adapter = new MarketPriceVsRiseFallAdapter(mContext, dataList);
					lv.setAdapter(adapter);
				} else if(dataList != null && dataList.size() >0){
					adapter.setData(dataList);
					adapter.resetStatusItemClick();
					adapter.notifyDataSetChanged();
				}
			}
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_price_vs_rise_fall);
		mContext = this;
		initView();
		listener();
		loadDataFromServer( true );
	}

	private void initView() {
		next = 0;
		UdTypes = new String[] { getResources().getString(R.string.up), getResources().getString(R.string.down)};
		udTypeIndex = 0;
		MarketTypes = new String[] {getResources().getString(R.string.HOSE), getResources().getString(R.string.HNX), getResources().getString(R.string.UPCOM), getResources().getString(R.string.all)};
		// Both indexes are sent to the server as they are. The start state is 0, the first label
		// (up), and 3, the fourth label (all).
		marketTypeIndex = 3;
		if ( mProgressDialog == null ){
			mProgressDialog  =  (ProgressBar) findViewById(R.id.progressBar1);
			hideProgressContent();
		}
		
		if(btnUdType==null){
			btnUdType = (Button) findViewById(R.id.btn_ud_market_price_vs_rise_fall);
		}
		if(btnMarketType==null){
			btnMarketType = (Button) findViewById(R.id.btn_market_type_market_price_vs_rise_fall);
		}
		if(lv==null){
			lv = (ListView) findViewById(R.id.lst_market_price_vs_rise_fall);
		}
		
	}

	

	private void listener() {
		btnUdType.setOnClickListener(this);
		btnMarketType.setOnClickListener(this);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {	
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible; totalItemCount > 0 keeps an empty list from
				// triggering a load.
				if (next == 1 && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount == totalItemCount) {
					resetStatusItemClick();
					loadDataFromServer( false );
				}
				
			}
			
		});
	}

	private void loadDataFromServer( boolean isFirst ) {
		showProgressContent();
		// A fresh load empties the list and drops the adapter, so the next SETUP_LIST_VIEW builds
		// a new one.
		if( isFirst == true && dataList !=null && dataList.size()>0 ){
			adapter=null;
			dataList.clear();
		}
		next = 0;
		DSO310070_SEND send = new DSO310070_SEND();
		send.setMarketType(marketTypeIndex);
		send.setUdType(udTypeIndex);
		send.setIreadCount(10);
		if( isFirst == false ){
			send.setStatus(status);
			send.setFunctionId(1);
		}
		byte[] data = null;

		try {
			data = send.build();
		} catch ( Exception ex ) {
		}

		if ( data != null ) {
			sendMessage(data, new MessageListener() {
				@Override
				public void onMessage(boolean success, String command, byte[] data) {
					if (success) {
						final DSO310070_RECV check = new DSO310070_RECV();
						check.decoding(data);
						// The page joins the list on the UI thread, where the list view reads it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty list takes the decoded page itself; otherwise the rows
								// are appended, for example 10 rows plus a second page of 10 gives
								// 20.
								if ( dataList==null || dataList.size()==0 ) {
									dataList = check.getDSO310070_LIST();
								} else {
									for(DSO310070_LIST item :check.getDSO310070_LIST()){
										dataList.add(item);
									}
								}
								next = check.next;
								// The status is kept only when more pages remain; otherwise the
								// old value stays but is not used.
								if( next != 0 ){
									status = check.status;
								}
						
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
		switch (v.getId()) {
		case R.id.btn_ud_market_price_vs_rise_fall:
			AlertDialog.Builder dialogUdType = new AlertDialog.Builder(getParent());
			dialogUdType.setTitle("")
			.setItems(UdTypes, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped position, used both as the button label index and as the
					// request value before reloading from the first page.
					udTypeIndex = which;
					btnUdType.setText(UdTypes[udTypeIndex]);
					loadDataFromServer(true);
				}
			});
			dialogUdType.show();
			break;

		case R.id.btn_market_type_market_price_vs_rise_fall:
			AlertDialog.Builder dialogType = new AlertDialog.Builder(getParent());
			dialogType.setTitle("")
			.setItems(MarketTypes, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					marketTypeIndex = which;
					btnMarketType.setText(MarketTypes[marketTypeIndex]);
					loadDataFromServer(true);
				}
			});
			dialogType.show();			
			break;
		}
		
	}
	private void showProgressContent() {
		if ( mProgressDialog != null && mProgressDialog.getVisibility() != View.VISIBLE ) {
			mProgressDialog.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressContent() {
		if ( mProgressDialog != null ) {
			mProgressDialog.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resetStatusItemClick();
	}
	
	private void resetStatusItemClick(){
		if(adapter !=null){
			adapter.resetStatusItemClick();
			adapter.notifyDataSetChanged();
		}
	}
}
