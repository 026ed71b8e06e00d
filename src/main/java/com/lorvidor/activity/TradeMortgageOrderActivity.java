/*
 * Shows two lists for the selected account, mortgage loans and advance mortgage orders, one at a
 * time under two toggle buttons. mortgageLoanListBtnIndex decides both which panel loadDefaulView
 * shows and which request refresh sends: index 0 sends DSO506002, index 1 sends DSO503004. Each
 * reply listener decodes the packet, replaces the matching public list field and posts a message
 * so mHandler binds a new adapter over that list. Tapping a row opens
 * TradeMortgageOrderActionActivity inside the parent tab group, passing the row's values as a
 * string list together with a tab index.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeAdvMortgageOrderAdapter;
import com.lorvidor.Adapter.TradeMortgageOrderAdapter;
import com.lorvidor.Protocol.DSO.DSO503004_LIST;
import com.lorvidor.Protocol.DSO.DSO503004_RECV;
import com.lorvidor.Protocol.DSO.DSO503004_SEND;
import com.lorvidor.Protocol.DSO.DSO506002_LIST;
import com.lorvidor.Protocol.DSO.DSO506002_RECV;
import com.lorvidor.Protocol.DSO.DSO506002_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.jalnotor.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TradeMortgageOrderActivity extends LorviDorActivity implements
		View.OnClickListener {

	private static final int SETUP_USER_Account_INFO = 0;
	/**
	 * Posted by the two reply listeners; mHandler rebinds the loan or the advance order list view
	 * accordingly.
	 */
	private static final int SET_MORTGAGELOAN_LIST = 1;
	private static final int SET_ADV_MORTGAGELOAN_LIST = 2;

	private Context mContext;
	private TextView tvLstUserAccount; //List user stk account
	private Button btnMortgageLoanList; //(Nợ cầm cố)
	private Button btnAdvOrderMortgageList; //(Dự mở TK trả nợ)

	private LinearLayout lnMortgageLoanList; //(Nợ cầm cố)
	private ListView lvMortgageLoanList;
	private LinearLayout lnAdvOrderMortgageList; //(dự mở tk trả nợ)
	private ListView lvAdvOrderMortgageList;
	
	/**
	 * 0 selects the mortgage loan panel and 1 the advance order panel; initView resets it to 0 on
	 * creation.
	 */
	private int mortgageLoanListBtnIndex;
	/**
	 * Taken from getParent, so this activity must be hosted by a TabGroupActivity or the cast in
	 * initView throws.
	 */
	private TabGroupActivity tabGroupActivity;

	private TradeMortgageOrderAdapter tradeMortgageOrderAdapter;
	private TradeAdvMortgageOrderAdapter tradeAdvMortgageOrderAdapter;
	
	/**
	 * Public and replaced wholesale by each reply rather than filled in place; row clicks index
	 * into whichever list is current.
	 */
	public ArrayList<DSO506002_LIST> lstMortgageLoan = new ArrayList<DSO506002_LIST>();
	public ArrayList<DSO503004_LIST> lstAdvMortgageLoan = new ArrayList<DSO503004_LIST>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_mortgage_order);
		mContext = this;
		// The default account is selected on every creation; no intent extra is read here.
		Account.setDefauld();
		initView();
		// listener runs after initView because it sets listeners on the views initView binds;
		// initView already ends with refresh, so the loan list request goes out before the
		// listeners are set.
		listener();
	}

	private void initView() {
		tabGroupActivity = (TabGroupActivity) this.getParent();
		mortgageLoanListBtnIndex = 0;
		if (tvLstUserAccount == null) {
			tvLstUserAccount = (TextView) findViewById(R.id.tv_lst_account_mortgage_order);
		}
		if (btnMortgageLoanList == null) {
			btnMortgageLoanList = (Button) findViewById(R.id.btn_mortgage_loan_list_mortgage_order);
		}
		if (btnAdvOrderMortgageList == null) {
			btnAdvOrderMortgageList = (Button) findViewById(R.id.btn_avd_order_mortgage_order);
		}
		if (lnMortgageLoanList == null) {
			lnMortgageLoanList = (LinearLayout) findViewById(R.id.ln_mortgage_loan_list_mortgage_order);
		}
		if (lvMortgageLoanList == null) {
			lvMortgageLoanList = (ListView) findViewById(R.id.lv_mortgage_loan_list_mortgage_order);
		}
		if (lnAdvOrderMortgageList == null) {
			lnAdvOrderMortgageList = (LinearLayout) findViewById(R.id.ln_avd_order_mortgage_order);
		}
		if (lvAdvOrderMortgageList == null) {
			lvAdvOrderMortgageList = (ListView) findViewById(R.id.lv_adv_mortgage_loan_list_mortgage_order);
		}
		tvLstUserAccount.setText(Account.getTextAccountMenu());
		refresh();
	}

	private void listener() {
		tvLstUserAccount.setOnClickListener(this);
		btnMortgageLoanList.setOnClickListener(this);
		btnAdvOrderMortgageList.setOnClickListener(this);
		
		lvMortgageLoanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The four values go in a fixed order, stock code, loan type, loan date and
				// mortgage date, and the receiving screen gets them under the "current price code"
				// key with tab 0.
				ArrayList<String> lstMrtg = new ArrayList<String>();
				lstMrtg.add(lstMortgageLoan.get(position).stkcode);
				lstMrtg.add(lstMortgageLoan.get(position).loantp);
				lstMrtg.add(lstMortgageLoan.get(position).loandate);
				lstMrtg.add(lstMortgageLoan.get(position).mrtgdate);
				
				Intent intent = new Intent(mContext, TradeMortgageOrderActionActivity.class);
				intent.putExtra("current price code", lstMrtg);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				tabGroupActivity.startChildActivity("TradeMortgageOrderActionActivity", intent);
			}
			
		});
		lvAdvOrderMortgageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<String> lstAdvMrtg = new ArrayList<String>();
				lstAdvMrtg.add(lstAdvMortgageLoan.get(position).stkcode);
				// The literal "20" equals the loan order type sent in
				// requestForAdvMortgageLoanList; the list holds stock code, that type and the
				// advance order number as text, and opens on tab 2.
				lstAdvMrtg.add("20");
				lstAdvMrtg.add(Integer.toString(lstAdvMortgageLoan.get(position).advnordno));
				
				Intent intent = new Intent(mContext, TradeMortgageOrderActionActivity.class);
				intent.putExtra("current price code", lstAdvMrtg);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
				tabGroupActivity.startChildActivity("TradeMortgageOrderActionActivity", intent);
			}
			
		});
		
	}

	private void loadDefaulView() {
		// Values other than 0 and 1 leave both panels and both button colours untouched.
		switch (mortgageLoanListBtnIndex) {
		case 0: {
			lnMortgageLoanList.setVisibility(View.VISIBLE);
			// The active button gets the btn_press colour and the other btn_ready, so the colours
			// mirror which panel is visible.
			btnMortgageLoanList.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnAdvOrderMortgageList.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			lnAdvOrderMortgageList.setVisibility(View.GONE);
		}
			break;
		case 1: {
			lnMortgageLoanList.setVisibility(View.GONE);
			btnMortgageLoanList.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnAdvOrderMortgageList.setBackgroundColor(getResources().getColor(R.color.btn_press));
			lnAdvOrderMortgageList.setVisibility(View.VISIBLE);
		}
			break;
		
		}
	}
	
	//Nợ cầm cố
		private void requestForMortgageLoanList(){
			// Without an account no request is sent and the panel keeps its previous content.
			if (Account.isEmtyAccount()) {
				return;
			}
			DSO506002_SEND request = new DSO506002_SEND();
			request.setAccount(Account.getAccountNo());
			request.setSubno(Account.getSubNo());
			// This request carries the account password along with account and sub number.
			request.setPasswd(Account.getPass());
			request.setIreadcount(19);
			
			byte[] data = null;
			try {
				// Only UnsupportedEncodingException is caught; it leaves data null so nothing is
				// sent.
				data = request.build();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (data != null) {
				sendMessage(data, new MessageListener() {
					
					@Override
					public void onMessage(boolean error, String key, byte[] buffer) {
						// Replies of 21 bytes or fewer are ignored, so the list view keeps showing
						// what it had.
						if(buffer.length > 21){
							DSO506002_RECV  packet = new DSO506002_RECV ();
							packet.decoding(buffer);
							// The field is reassigned in the listener and the handler reads it
							// afterwards, so the new adapter wraps the list from the most recent
							// reply.
							lstMortgageLoan = packet.getDSO506002_LIST();
							mHandler.sendEmptyMessage(SET_MORTGAGELOAN_LIST);
						}
						
					}
				});
			}
		}
			
	//Dự mở tk trả nợ
	private void requestForAdvMortgageLoanList(){
		if (Account.isEmtyAccount()) {
			return;
		}
		DSO503004_SEND request = new DSO503004_SEND();
		request.setAccount(Account.getAccountNo());
		request.setSubno(Account.getSubNo());
		// The filter fields are fixed literals; only account and sub number follow the current
		// selection.
		request.setStkcode("%");
		request.setMkttp("0");
		request.setSellbuytp("0");
		request.setLoanordtp("20");
		request.setIreadcount(19);
		
		byte[] data = null;
		try {
			data = request.build();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (data != null) {
			sendMessage(data, new MessageListener() {
				
				@Override
				public void onMessage(boolean error, String key, byte[] buffer) {
					if(buffer.length > 21){
						DSO503004_RECV packet = new DSO503004_RECV();
						packet.decoding(buffer);
						lstAdvMortgageLoan = packet.list;
						mHandler.sendEmptyMessage(SET_ADV_MORTGAGELOAN_LIST);
					}
					
				}
			});
		}
	}
		
	/**
	 * Created while the activity is constructed, so its callback runs on the main thread, where
	 * the list views may be touched.
	 */
	private Handler  mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			// Both adapters are rebuilt on every reply, so each wraps the newly assigned list.
			case SET_MORTGAGELOAN_LIST:{
				if(tradeMortgageOrderAdapter == null){
					tradeMortgageOrderAdapter = new TradeMortgageOrderAdapter(mContext, lstMortgageLoan);
					lvMortgageLoanList.setAdapter(tradeMortgageOrderAdapter);
				}else{
					tradeMortgageOrderAdapter = new TradeMortgageOrderAdapter(mContext, lstMortgageLoan);
					lvMortgageLoanList.setAdapter(tradeMortgageOrderAdapter);
				}
			}
			break;
			case SET_ADV_MORTGAGELOAN_LIST:{
				if(tradeAdvMortgageOrderAdapter == null){
					tradeAdvMortgageOrderAdapter = new TradeAdvMortgageOrderAdapter(mContext, lstAdvMortgageLoan);
					lvAdvOrderMortgageList.setAdapter(tradeAdvMortgageOrderAdapter);
				}else{
					tradeAdvMortgageOrderAdapter = new TradeAdvMortgageOrderAdapter(mContext, lstAdvMortgageLoan);
					lvAdvOrderMortgageList.setAdapter(tradeAdvMortgageOrderAdapter);
				}
			}
			break;
			}
			return false;
		}
	});
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens a popup of the account menu; picking a different account updates the label and
		// refreshes whichever panel is active, while picking the current one just closes it.
		case R.id.tv_lst_account_mortgage_order: {
			if (Account.isEmtyAccount())
				return;
			try {
				final Dialog dialog = new Dialog(this.getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
				listView.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (Account.getIndexAccountMenu() == position) {
							dialog.dismiss();
							return;
						}
						Account.setIndexAccount(position);
						tvLstUserAccount.setText(Account.getTextAccountMenu());
						refresh();
						dialog.dismiss();
						
					}
				});
				dialog.show();
			} catch (Exception e) {

			}
		}
			break;
		case R.id.btn_mortgage_loan_list_mortgage_order: {
			// Both buttons set the index and then call refresh, so pressing the already active
			// button reloads its list.
			mortgageLoanListBtnIndex = 0;
			refresh();
		}
			break;
		case R.id.btn_avd_order_mortgage_order: {
			mortgageLoanListBtnIndex = 1;
			refresh();
		}
			break;
		}
	}
	/**
	 * Switches panels first, then drops the active panel's adapter reference and requests fresh
	 * data; the hidden panel keeps its last list until its button is pressed.
	 */
	private void refresh() {
		loadDefaulView();
		if (mortgageLoanListBtnIndex == 0) {
			tradeMortgageOrderAdapter = null;
			requestForMortgageLoanList();
		} else {
			tradeAdvMortgageOrderAdapter = null;
			requestForAdvMortgageLoanList();
		}
	}
}
