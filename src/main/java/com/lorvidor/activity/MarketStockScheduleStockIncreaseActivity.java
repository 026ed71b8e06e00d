/*
 * Shows scheduled stock increase rows for one stock, filtered by market and increase type and
 * sorted in a chosen order, fetched from the server with a DSO330030 request. The stock comes from
 * a shared search selection checked in onResume. The three filters are indexes into option lists
 * picked from dialogs. Every filter change and every resume calls loadDataFromServer. The reply
 * arrives in a MessageListener callback, which replaces dataList and posts LOAD_DATA to mHandler,
 * so the adapter and list view are only touched in handleMessage on the main thread where the
 * activity creates mHandler.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvidor.Adapter.MarketStockScheduleStockIncreaseAdapter;
import com.lorvidor.Protocol.DSO.DSO330030_LIST;
import com.lorvidor.Protocol.DSO.DSO330030_RECV;
import com.lorvidor.Protocol.DSO.DSO330030_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketStockScheduleStockIncreaseActivity extends LorviDorActivity implements View.OnClickListener {

	/**
	 * Message code for "a reply is ready"; loadDataFromServer's callback sends it and
	 * handleMessage matches it.
	 */
	private static final int LOAD_DATA = 0;
	private final int SETUP_LIST_VIEW = 0;
	
	private Context mContext;
	private Button btnStockSelected;
	private Button btnMarketSelected;
	private Button btnIncSelected;
	private Button btnSortingSelected;
	/**
	 * Option labels shown in the dialogs. The matching index field is what goes to the server, so
	 * the order of each array fixes the code sent; for example, market index 3 is the "all" entry.
	 */
	private String [] marketSelectedList;
	private String [] incSelectedList;
	private String [] sortingSelectedList;
	private int marketSelectedIndex;
	private int incSelectedIndex;
	private int sortingSelectedIndex;
	/**
	 * Stock code sent in the request; it starts as "AAM" in onCreate and is replaced by
	 * Constant.searchSym once a search selection is adopted. stockDetail is the label on the stock
	 * button and is what onResume compares with the shared selection.
	 */
	private String stock = "";
	private String stockDetail = "";
	private ListView lv;
	
	private ArrayList<DSO330030_LIST> dataList = new ArrayList<DSO330030_LIST>();
	private int next = -1;
	private String status = "";
	private MarketStockScheduleStockIncreaseAdapter adapter = null;
	
	private ProgressBar mProgressDialog;
	private TextView tvTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_stock_increase);
		mContext = this;
		stock = "AAM";
		initView();
		listener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only when the shared label differs from the shown one: a non-empty selection is taken
		// over and shown, while an empty one gets the current stock written back to
		// Constant.searchSym. On the first resume both labels are "", so stock stays "AAM".
		if ( !stockDetail.equals(Constant.searchSymDetail) ){
			if ( !Constant.searchSymDetail.equals("") ){
				stock = Constant.searchSym;
				stockDetail = Constant.searchSymDetail;
				btnStockSelected.setText(stockDetail);
			}
			else
				Constant.searchSym = stock;
		}
		// Reloads on every resume, including the one right after onCreate, so the list matches the
		// stock and filters current at that moment.
		loadDataFromServer();
	}
	
	private void initView(){
		marketSelectedList = new String[]{getResources().getString(R.string.HOSE), getResources().getString(R.string.HNX), 
				getResources().getString(R.string.UPCOM), getResources().getString(R.string.all)};
		incSelectedList = new String[]{getResources().getString(R.string.increase_with_consideration), getResources().getString(R.string.increase_without_consideration), 
				getResources().getString(R.string.all)};
		sortingSelectedList = new String[]{getResources().getString(R.string.sorting_of_base_date), getResources().getString(R.string.sorting_of_symbol), 
				getResources().getString(R.string.sorting_of_allocation_rate)};
		// All three filters start at index 0, so the first request asks for HOSE, increase with
		// consideration, sorted by base date.
		sortingSelectedIndex = 0;
		incSelectedIndex = 0;
		marketSelectedIndex = 0;
		
		// Each lookup is guarded by a null check so a repeated call keeps the views already found;
		// the progress bar starts hidden until a request is sent.
		if(mProgressDialog == null){
			mProgressDialog = (ProgressBar)findViewById(R.id.progressBar1);
			hideProgressContent();
		}
		
		if(tvTitle == null){
			tvTitle = (TextView)findViewById(R.id.title_bar_tv_title_name);
			tvTitle.setText(getResources().getText(R.string.schedule_stock_increase));
		}
		
		if ( btnStockSelected == null )
			btnStockSelected = (Button) findViewById(R.id.btn_stock_selected_schedule_stock_increase);
		
		if ( btnMarketSelected == null ){
			btnMarketSelected = (Button) findViewById(R.id.btn_market_selectedstock_schedule_stock_increase);
			btnMarketSelected.setText(marketSelectedList[marketSelectedIndex]);
		}
		
		if ( btnIncSelected == null ){
			btnIncSelected = (Button) findViewById(R.id.btn_inc_selected_schedule_stock_increase);
			btnIncSelected.setText(incSelectedList[incSelectedIndex]);
		}
		
		if ( btnSortingSelected == null ){
			btnSortingSelected = (Button) findViewById(R.id.btn_sorting_selected_schedule_stock_increase);
			btnSortingSelected.setText(sortingSelectedList[sortingSelectedIndex]);
		}
		
		if ( lv == null )
			lv = (ListView) findViewById(R.id.lst_schedule_stock_increase);
	}
	
	private void listener(){
		btnStockSelected.setOnClickListener(this);
		btnMarketSelected.setOnClickListener(this);
		btnIncSelected.setOnClickListener(this);
		btnSortingSelected.setOnClickListener(this);
	}
	
	private void showSearchStockView(){
		Intent searchStockAct = new Intent(mContext, SearchStockActivity.class);
		startActivity(searchStockAct);
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder;
		switch ( v.getId() ){
			case R.id.btn_stock_selected_schedule_stock_increase:
				showSearchStockView();
				break;
			case R.id.btn_market_selectedstock_schedule_stock_increase:
				// Dialogs use getParent() as their context, so this screen is meant to run inside
				// a parent activity; the two dialogs below follow the same pattern.
				builder = new AlertDialog.Builder(this.getParent());
				builder.setTitle("")
			    .setItems(marketSelectedList, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               // The 'which' argument contains the index position
			               // of the selected item

			        	   marketSelectedIndex = which;
			        	   // The picked position becomes the filter index, the button is
			        	   // relabelled and data reloads; picking the entry already selected still
			        	   // sends a new request.
			        	   btnMarketSelected.setText(marketSelectedList[marketSelectedIndex]);
			        	   loadDataFromServer();
			           }
			    });
				builder.show();
				break;
				
			case R.id.btn_inc_selected_schedule_stock_increase:
				builder = new AlertDialog.Builder(this.getParent());
				builder.setTitle("")
			    .setItems(incSelectedList, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               // The 'which' argument contains the index position
			               // of the selected item
			        	   
			        	   incSelectedIndex = which;
			        	   btnIncSelected.setText(incSelectedList[incSelectedIndex]);
			        	   loadDataFromServer();
			           }
			    });
				builder.show();
				break;
			
			case R.id.btn_sorting_selected_schedule_stock_increase:
				builder = new AlertDialog.Builder(this.getParent());
				builder.setTitle("")
			    .setItems(sortingSelectedList, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               // The 'which' argument contains the index position
			               // of the selected item
			        	   
			        	   sortingSelectedIndex = which;
			        	   btnSortingSelected.setText(sortingSelectedList[sortingSelectedIndex]);
			        	   loadDataFromServer();
			           }
			    });
				builder.show();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Only switches to visible when not already visible, whereas hideProgressContent sets GONE
	 * unconditionally.
	 */
	private void showProgressContent() {
		if(mProgressDialog != null && mProgressDialog.getVisibility() != View.VISIBLE) {
			mProgressDialog.setVisibility(View.VISIBLE);	
		}
	}
	
	private void hideProgressContent() {
		if(mProgressDialog != null) {
			mProgressDialog.setVisibility(View.GONE);		
		}
	}
	
	private Handler mHandler = new Handler(new Handler.Callback() {		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_DATA:		
						// The adapter is created on the first non-empty result and reused after
						// that, also for an empty result, which empties the list.
						hideProgressContent();
						if (adapter == null && dataList != null && dataList.size()>0){
							adapter = new MarketStockScheduleStockIncreaseAdapter(mContext, dataList);
							lv.setAdapter(adapter);
						} else if ( adapter != null ) {
							adapter.setData(dataList);
							adapter.notifyDataSetChanged();
						}
					break;	
					
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run too, which this Handler
			// does not override.
			return false;
		}
	});
	
	private void loadDataFromServer(){
		showProgressContent();
		// Packs the stock and the three filter indexes into the request, with the index values
		// being dialog positions (market "all" goes as 3), and a read count of 10 rows.
		DSO330030_SEND send = new DSO330030_SEND();
		send.setSCode(stock);
		send.setMSect(marketSelectedIndex);
		send.setISect(incSelectedIndex);
		send.setSSect(sortingSelectedIndex);
		send.setIreadcnt(10);
		byte [] packet = null;
		
		// A build failure leaves packet null, and the request is then not sent.
		try{
			packet = send.build();
		}catch(Exception ex){}
		
		
		if(packet != null){
			sendMessage(packet, new MessageListener() {
				
				@Override
				public void onMessage(boolean result, String sessionId, byte[] message) {
					
					// Only a successful result is decoded; otherwise the callback does nothing and
					// the list keeps its rows.
					if(result){
						DSO330030_RECV recv = new DSO330030_RECV();
						recv.decoding(message);
						
						// Each reply replaces the rows, since every request asks again from the
						// first row for the current stock and filters.
						dataList = recv.mList;

						// next and status hold the paging state of the reply; status is updated
						// only when next is not 0, so after a last page it keeps the earlier
						// value.
						next = recv.next;
						if ( next != 0 )
							status = recv.statusClass;
						
						// The list update is posted to mHandler rather than done in this callback,
						// so adapter and view calls happen on the handler's thread.
						mHandler.sendEmptyMessage(LOAD_DATA);
					}
				}
			});
		}
		
	}
}
