/*
 * Lists the advance-order history of the selected trading account and lets the user open an entry
 * in the advance order screen or switch account. onCreate picks the account from the intent extra,
 * binds the views, then loadDSO602060 sends a DSO602060 request. Its reply listener decodes rows
 * and posts them to mHandler, which appends them to dataList and binds the adapter once a reply
 * reports no further rows. loadGeneration ties each reply to the account selected when it was
 * requested, so an account switch bumps it and stale replies are discarded in both the listener
 * and the handler.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeAdvanceOrderHistoryAdapter;
import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Protocol.DSO.DSO602060_RECV;
import com.lorvidor.Protocol.DSO.DSO602060_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Collection;

public class TradeAdvanceOrderHistoryActivity extends LorviDorActivity implements View.OnClickListener {
	
	
	private ListView                     lvTradeAdvanceHistory;
	/**
	 * Accumulates rows across every reply of one load; it is cleared only on an account switch,
	 * and the adapter is built over this same list.
	 */
	private ArrayList<DSO602060_LIST>    dataList = new ArrayList<DSO602060_LIST>();
	private TradeAdvanceOrderHistoryAdapter adapter;
	private TextView  txtAccount;
	private Context mContext;
	private static final int RECIVEPACKET      = 0;
	/**
	 * Incremented only on an account switch; each request captures the current value and both the
	 * listener and mHandler compare against it, e.g. a reply for generation 0 arriving after the
	 * user switched (now 1) is dropped; volatile so a write on one thread is seen by reads on
	 * another.
	 */
	private volatile int loadGeneration = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_advance_order_history);
		if(getIntent().getExtras()!=null){
			try {
			// An index of -1, which is also what getInt returns when the extra is absent, selects
			// the default account; any other value selects that account index.
			int defauld = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
			if (defauld == -1) {
				Account.setDefauld();
			} else {
				Account.setIndexAccount(defauld);
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		mContext = this;
		iniTView();
		loadDSO602060();
	}
	
	private void iniTView(){
		
		// Views are looked up only if not yet bound, so a repeated call just re-attaches listeners
		// and refreshes the label.
		if (txtAccount == null) {
			txtAccount = (TextView) findViewById(R.id.trade_order_advance_history_textview_account);
		}
		txtAccount.setOnClickListener(this);
		if(lvTradeAdvanceHistory==null){
			lvTradeAdvanceHistory = (ListView)findViewById(R.id.trade_order_advance_history_list);
		}
		
		lvTradeAdvanceHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Guards against taps arriving while dataList is empty or shorter than the
				// position, e.g. right after an account switch cleared it.
				if (dataList == null || dataList.size() == 0) {
					return;
				}
				if (position < 0 || position >= dataList.size()) {
					return;
				}
				DSO602060_LIST item = dataList.get(position);
				if (item == null) {
					return;
				}
				
				Intent intent = new Intent(mContext, TradeAdvanceOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
				intent.putExtra("current price code",item.stkcd);
				// The stock code goes both into the intent and into Constant.searchSym, a static
				// field other screens can read.
				Constant.searchSym = item.stkcd;
				intent.putExtra("EX_TRADE_ORDER_ORDER_NO", item.advordno);
				intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
				// Switches the main tab to index 2 and then starts the order screen inside the
				// trade tab group; when MainTradeActivity has no instance the intent is not
				// started.
				MainActivity.switchTab(2);
			    TabGroupActivity parentActivity = MainTradeActivity.getInstant();
				if(parentActivity!=null){
				      parentActivity.startChildActivity(TradeAdvanceOrderActivity.class.getSimpleName(), intent);
				}
			}
		});
		txtAccount.setText(Account.getTextAccountMenu());
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.trade_order_advance_history_textview_account:{
				showDialogAccount();
			}
			break;
		}
	}

	/**
	 * Request DSO602060
	 */
	private void loadDSO602060() {
		// With no account there is nothing to query, so no request is sent and the list stays as
		// it is.
		if (Account.isEmtyAccount()) {
			return;
		}
		DSO602060_SEND request = new DSO602060_SEND();
		request.setAccount(Account.getAccountNo());
		request.setSubno(Account.getSubNo());
		request.setStkcode("%");
		request.setMkttp("0");
		request.setTradetp("0");
		request.setIreadcount(19);

		byte[] data = null;
		try {
			// A build failure leaves data null, in which case nothing is sent.
			data = request.build();
		} catch (Exception e) {

		}

		// Captured before sending so the listener can tell whether the account changed while this
		// request was in flight.
		final int generation = loadGeneration;
		if (data != null) {
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean error, String key, byte[] buffer) {
					try {
						// A 21-byte reply is ignored without decoding.
						if (buffer.length == 21) {
							return;
						}
						// The packet name must be longer than three characters and the characters
						// after the first three must parse as 602060; other replies return here,
						// and a non-numeric suffix throws into the catch below.
						String packname = Utils.getNamePacket(buffer, null, "");
						if (packname == null || packname.length() <= 3) {
							return;
						}
						int code = Integer.parseInt(packname.substring(3,
								packname.length()));
						if (code != 602060) {
							return;
						}

						DSO602060_RECV data = new DSO602060_RECV();
						data.decoding(buffer);
						// Checked after decoding so a reply that arrives after an account switch
						// never reaches the handler.
						if (generation != loadGeneration) {
							return;
						}

						// arg1 carries the generation and arg2 marks the last reply: 1 when next
						// is 0, 0 otherwise.
						if (data.next == 0) {
							mHandler.obtainMessage(RECIVEPACKET, generation, 1, data.list).sendToTarget();
						} else {
							// more pages pending: keep requesting
							mHandler.obtainMessage(RECIVEPACKET, generation, 0, data.list).sendToTarget();
							// Sends the same request again, so rows keep arriving through this
							// listener until a reply reports next as 0.
							loadDSO602060();
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	//handlemesage
		private Handler mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case RECIVEPACKET: {
						// Stale generations are dropped here too, because a message may have been
						// posted just before the account switch incremented loadGeneration.
						if (msg.arg1 != loadGeneration) {
							break;
						}
						if (msg.obj != null) {
							dataList.addAll((Collection<DSO602060_LIST>) msg.obj);
						}
						// Intermediate replies only append, so the list view refreshes once, when
						// the final reply arrives.
						if (msg.arg2 == 0) {
							break;
						}
						// The adapter is created on the first completed load; later loads hand it
						// the same dataList and notify.
						if(adapter==null){
							adapter = new TradeAdvanceOrderHistoryAdapter(mContext,dataList);
							lvTradeAdvanceHistory.setAdapter(adapter);
						}else{
							adapter.setData(dataList);
							adapter.notifyDataSetChanged();
						}
					}
					break;
				}
				return false;
			}
		});
	//show dialog account
		private void showDialogAccount(){
			if (Account.isEmtyAccount()) {
			    return;
			}
			try {
				final Dialog dialog = new Dialog(this.getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
				listView.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
							long arg3) {
						// Choosing the account that is already selected just closes the dialog
						// without reloading.
						if (Account.getIndexAccountMenu() == postion) {
							dialog.dismiss();
							return;
						}
						 Account.setIndexAccount(postion);
						 // The generation is bumped before clearing and reloading so that replies
						 // still in flight for the previous account are discarded.
						 loadGeneration++;
						 txtAccount.setText(Account.getTextAccountMenu());
						 dataList.clear();
						 if (adapter != null) {
							 adapter.notifyDataSetChanged();
						 }
						 loadDSO602060(); 
						 dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				
			}
		}
}
