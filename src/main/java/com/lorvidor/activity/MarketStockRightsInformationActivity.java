/*
 * Shows rights information for one stock symbol in three sections, all filled from a single
 * DSO330020 reply. A request for the current symbol is sent when the views are set up. It is sent
 * again from onResume when the symbol detail held in Constant differs from the one last shown. The
 * symbol button opens SearchStockActivity to change it. The reply listener only decodes the three
 * sections into recvDate1, recvDate2 and recvDate3, then posts LOAD_DATA to mHandler, whose
 * callback writes them into the text views.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO330020_DIVIDEND;
import com.lorvidor.Protocol.DSO.DSO330020_RECV;
import com.lorvidor.Protocol.DSO.DSO330020_SEND;
import com.lorvidor.Protocol.DSO.DSO330020_WITHOUT_CON;
import com.lorvidor.Protocol.DSO.DSO330020_WITH_CON;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

// thong tin quyen
public class MarketStockRightsInformationActivity extends LorviDorActivity
		implements View.OnClickListener {

	private Context mContext;

	private Button btnStockSelected;
	private TextView tvTitle;

	private TextView tvContentView1BaseDate;
	private TextView tvContentView1BaseRate;
	private TextView tvContentView1DividendRate;
	private TextView tvContentView1IssuePrice;
	private TextView tvContentView1ApplyPeriod;
	private TextView tvContentView1TransferPeriod;
	private TextView tvContentView1ReceiptDate;

	private TextView tvContentView2BaseDate;
	private TextView tvContentView2BaseRate;
	private TextView tvContentView2DividendRate;
	private TextView tvContentView2FractionStockPrice;
	private TextView tvContentView2FractionPayDate;
	private TextView tvContentView2ReceiptDate;

	private TextView tvContentView3BaseDate;
	private TextView tvContentView3BaseRate;
	private TextView tvContentView3DividendRateOfStock;
	private TextView tvContentView3DividendRateOfCash;
	private TextView tvContentView3FractionStockPrice;
	private TextView tvContentView3FractionPayDate;
	private TextView tvContentView3CashPayDate;
	private TextView tvContentView3ReceiptDate;

	/**
	 * Message code posted by the reply listener and checked in mHandler.
	 */
	private static final int LOAD_DATA = 0;

	/**
	 * Sections from the latest decoded reply, written by the reply listener and read in mHandler.
	 * They stay null until a reply longer than 21 bytes arrives; LOAD_DATA is only posted after
	 * they are set.
	 */
	DSO330020_WITH_CON recvDate1;
	DSO330020_WITHOUT_CON recvDate2;
	DSO330020_DIVIDEND recvDate3;

	/**
	 * Symbol sent in each request; onCreate sets it before initView, whose loadData call uses it.
	 */
	private String stock = "";
	/**
	 * Symbol detail last taken from Constant.searchSymDetail. It starts empty, so on the first
	 * onResume a reload happens only when Constant already holds a non-empty detail.
	 */
	private String stockDetail = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_rights_information);

		mContext = this;
		// Must be set before initView, because initView ends by sending the first request with
		// this symbol.
		stock = "AAM";
		initView();
		listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a search changes Constant.searchSymDetail, it differs from stockDetail, so the
		// symbol and button text are taken over and data is reloaded. If Constant holds an empty
		// detail while stockDetail is not empty, the current symbol is written back to
		// Constant.searchSym and that same symbol is reloaded.
		if (!stockDetail.equals(Constant.searchSymDetail)) {
			if (!Constant.searchSymDetail.equals("")) {
				stock = Constant.searchSym;
				stockDetail = Constant.searchSymDetail;
				btnStockSelected.setText(stockDetail);
			} else {
				Constant.searchSym = stock;
			}
			loadData();
		}
	}

	/**
	 * Looks up each view only while its field is still null, then sends the first request; it must
	 * run after setContentView so the lookups find the layout's views.
	 */
	private void initView() {
		if (tvTitle == null) {
			tvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
			tvTitle.setText(getResources().getText(R.string.rights_information));
		}

		if (btnStockSelected == null) {
			btnStockSelected = (Button) findViewById(R.id.btn_stock_selected_rights_information);
		}

		if (tvContentView1BaseDate == null) {
			tvContentView1BaseDate = (TextView) findViewById(R.id.tv_contentview1_basedate_rights_information);
		}
		if (tvContentView1BaseRate == null) {
			tvContentView1BaseRate = (TextView) findViewById(R.id.tv_contentview1_baserate_rights_information);
		}
		if (tvContentView1DividendRate == null) {
			tvContentView1DividendRate = (TextView) findViewById(R.id.tv_contentview1_dividendrate_rights_information);
		}
		if (tvContentView1IssuePrice == null) {
			tvContentView1IssuePrice = (TextView) findViewById(R.id.tv_contentview1_issueprice_rights_information);
		}
		if (tvContentView1ApplyPeriod == null) {
			tvContentView1ApplyPeriod = (TextView) findViewById(R.id.tv_contentview1_applyperiod_rights_information);
		}
		if (tvContentView1TransferPeriod == null) {
			tvContentView1TransferPeriod = (TextView) findViewById(R.id.tv_contentview1_transferperiod_rights_information);
		}
		if (tvContentView1ReceiptDate == null) {
			tvContentView1ReceiptDate = (TextView) findViewById(R.id.tv_contentview1_receiptdate_rights_information);
		}

		if (tvContentView2BaseDate == null) {
			tvContentView2BaseDate = (TextView) findViewById(R.id.tv_contentview2_basedate_rights_information);
		}
		if (tvContentView2BaseRate == null) {
			tvContentView2BaseRate = (TextView) findViewById(R.id.tv_contentview2_baserate_rights_information);
		}
		if (tvContentView2DividendRate == null) {
			tvContentView2DividendRate = (TextView) findViewById(R.id.tv_contentview2_dividendrate_rights_information);
		}
		if (tvContentView2FractionStockPrice == null) {
			tvContentView2FractionStockPrice = (TextView) findViewById(R.id.tv_contentview2_fractionstockprice_rights_information);
		}
		if (tvContentView2FractionPayDate == null) {
			tvContentView2FractionPayDate = (TextView) findViewById(R.id.tv_contentview2_fractionpaydate_rights_information);
		}
		if (tvContentView2ReceiptDate == null) {
			tvContentView2ReceiptDate = (TextView) findViewById(R.id.tv_contentview2_receiptdate_rights_information);
		}

		if (tvContentView3BaseDate == null) {
			tvContentView3BaseDate = (TextView) findViewById(R.id.tv_contentview3_basedate_rights_information);
		}
		if (tvContentView3BaseRate == null) {
			tvContentView3BaseRate = (TextView) findViewById(R.id.tv_contentview3_baserate_rights_information);
		}
		if (tvContentView3DividendRateOfStock == null) {
			tvContentView3DividendRateOfStock = (TextView) findViewById(R.id.tv_contentview3_dividendrateofstock_rights_information);
		}
		if (tvContentView3DividendRateOfCash == null) {
			tvContentView3DividendRateOfCash = (TextView) findViewById(R.id.tv_contentview3_dividendrateofcash_rights_information);
		}
		if (tvContentView3FractionStockPrice == null) {
			tvContentView3FractionStockPrice = (TextView) findViewById(R.id.tv_contentview3_fractionstockprice_rights_information);
		}
		if (tvContentView3FractionPayDate == null) {
			tvContentView3FractionPayDate = (TextView) findViewById(R.id.tv_contentview3_fractionpaydate_rights_information);
		}
		if (tvContentView3CashPayDate == null) {
			tvContentView3CashPayDate = (TextView) findViewById(R.id.tv_contentview3_cashpaydate_rights_information);
		}
		if (tvContentView3ReceiptDate == null) {
			tvContentView3ReceiptDate = (TextView) findViewById(R.id.tv_contentview3_receiptdate_rights_information);
		}

		// This first load runs in onCreate, before onResume makes its own check.
		loadData();
	}

	private void listener() {
		btnStockSelected.setOnClickListener(this);
	}

	/**
	 * Builds the request for the current stock. A build exception is swallowed and leaves sendData
	 * null, so nothing is sent and the views keep their old text.
	 */
	private void loadData() {
		DSO330020_SEND rec = new DSO330020_SEND();
		rec.setStkcode(stock);

		byte[] sendData = null;
		try {
			sendData = rec.build();
		} catch (Exception e) {
		}

		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isConnected, String msg,
						byte[] byteArrMsg) {
					// Nothing changes on screen when the connection flag is false or the reply is
					// 21 bytes or shorter; the views keep their earlier values.
					if (isConnected) {
						if (byteArrMsg.length > 21) {
							byte[] message = byteArrMsg;

							DSO330020_RECV data = new DSO330020_RECV();
							data.decoding(message);

							recvDate1 = data.withCon;
							recvDate2 = data.withoutCon;
							recvDate3 = data.dividEnd;

							// The views are updated through mHandler, not here, so that the
							// updates run on the thread that owns the Handler.
							mHandler.sendEmptyMessage(LOAD_DATA);
						}
					}
				}
			});
		}
	}

	/**
	 * SearchStockActivity is started without asking for a result; the choice is picked up in
	 * onResume through Constant.searchSymDetail.
	 */
	private void showSearchStockView() {
		Intent intent = new Intent(mContext, SearchStockActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stock_selected_rights_information:
			showSearchStockView();
			break;
		}
	}

	/**
	 * Created as the activity is constructed, so the Handler is bound to the main thread's Looper
	 * and its callback may touch the views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Base and dividend rates get a " %" suffix, except the stock and cash dividend rates
			// of the third section, which are shown as received. Prices go through Long.valueOf
			// and Utils.formatStockVolume.
			if (msg.what == LOAD_DATA) {
				tvContentView1BaseDate.setText(recvDate1.basedate);
				tvContentView1BaseRate.setText(recvDate1.baserate + " %");
				tvContentView1DividendRate.setText(recvDate1.dividrate + " %");
				tvContentView1IssuePrice.setText(Utils.formatStockVolume(
						Long.valueOf(recvDate1.issueprice)));
				tvContentView1ApplyPeriod.setText(recvDate1.applyperiod);
				tvContentView1TransferPeriod.setText(recvDate1.transferperiod);
				tvContentView1ReceiptDate.setText(recvDate1.rcpdate);

				tvContentView2BaseDate.setText(recvDate2.basedate);
				tvContentView2BaseRate.setText(recvDate2.baserate + " %");
				tvContentView2DividendRate.setText(recvDate2.dividrate + " %");
				tvContentView2FractionStockPrice.setText(Utils
						.formatStockVolume(Long.valueOf(recvDate2.frcstkprice)));
				tvContentView2FractionPayDate.setText(recvDate2.frcpaydate);
				tvContentView2ReceiptDate.setText(recvDate2.rcpdate);

				tvContentView3BaseDate.setText(recvDate3.basedate);
				tvContentView3BaseRate.setText(recvDate3.baserate + " %");
				tvContentView3DividendRateOfStock
						.setText(recvDate3.stkdividrate);
				tvContentView3DividendRateOfCash
						.setText(recvDate3.cashdividrate);
				tvContentView3FractionStockPrice.setText(Utils
						.formatStockVolume(Long.valueOf(recvDate3.frcstkprice)));
				tvContentView3FractionPayDate.setText(recvDate3.frcpaydate);
				tvContentView3CashPayDate.setText(recvDate3.cashpaydate);
				tvContentView3ReceiptDate.setText(recvDate3.rcpdate);
			}
			// Returning false lets the Handler's own handleMessage run as well; it is not
			// overridden here.
			return false;
		}
	});
}
