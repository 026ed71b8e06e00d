/*
 * Shows a live quote for one stock code beside buy, sell and amend order forms, and sends orders
 * built from those forms. onResume sends a 301010 quote request, and recivePacket chains 301003
 * (estimated ceiling and floor) and then 690091 (mobile number), whose reply calls refresh to load
 * the selected tab's data: 602010 for buy, paged 602020 for sell, paged 602060 for amend. Socket
 * listeners post replies to mHandler, which calls recivePacket, while live AUTO11/AUTO12 pushes
 * merge into the quote snapshot. Orders go out as DSO502010, and oversized quantities on
 * separators 1, 3 and 4 are split into chunks sent one per reply.
 */
package com.lorvidor.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301003_RECV;
import com.lorvidor.Protocol.DSO.DSO301003_SEND;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO502010_RECV;
import com.lorvidor.Protocol.DSO.DSO502010_SEND;
import com.lorvidor.Protocol.DSO.DSO602010_RECV;
import com.lorvidor.Protocol.DSO.DSO602010_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_LIST;
import com.lorvidor.Protocol.DSO.DSO602020_RECV;
import com.lorvidor.Protocol.DSO.DSO602020_SEND;
import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Protocol.DSO.DSO602060_RECV;
import com.lorvidor.Protocol.DSO.DSO602060_SEND;
import com.lorvidor.Protocol.DSO.DSO690091_RECV;
import com.lorvidor.Protocol.DSO.DSO690091_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Registered as the click listener for the tab, action, search, account and form buttons, so one
 * onClick switch on view id routes them all; the quote cells get their own listeners at the end of
 * initView.
 */
public class TradeAdvanceOrderActivity extends LorviDorActivity implements
		View.OnClickListener {
	// 0:Buy 1:Sell 2:Amend
	private static final int BTN_BUY_SELECTED = 0;
	/**
	 * The tab values are also sent as the DSO502010 tabflag: sendOrder passes the selected
	 * constant through, sendBuy and sendSell pass 0 and 1, and sendCorrectCancel sends 3.
	 */
	private static final int BTN_SELL_SELECTED = 1;
	private static final int BTN_AMEND_SELECTED = 2;

	// dinh nghia ma hanh dong
	private static final int SHOW_TITLE = 0;
	/**
	 * Posted by refresh on the sell tab when isload says the holdings list is already complete.
	 */
	private static final int RECIVE602020 = 2;
	/**
	 * Message code for a raw reply: the listeners put the packet in Message.obj and mHandler hands
	 * it to recivePacket.
	 */
	private static final int RECIVEPACKET = 5;

	/**
	 * Parent tab group, cast from getParent in initView; the order history screen is started as
	 * its child, so this activity has to run inside a TabGroupActivity.
	 */
	private TabGroupActivity tabGroupActivity;
	private Context mContext;

	private LinearLayout linearLock;
	private LinearLayout linearBuy, linearSell, linearAmend, linearAction;
	private Button btn_order_acction_stock_balance, btnaction,
			btn_order_acction_balance, btn_order_acction_order_history,
			btn_order_acction_stock_information, btn_order_acction_stock_cancel;
	private Button btnBuy, btnSell, btnAmend;
	private Button btn_order_buy_type, btn_order_buy_max, btn_order_buy_buy,
			btn_order_buy_clear, btn_order_buy_estimated;
	private Button btn_order_sell_type, btn_order_sell_max, btn_order_sell_sell,
			btn_order_sell_clear, btn_order_sell_estimated;
	private Button btn_order_amend_type, btn_order_amend_amend;

	private TextView txt_order_buy_quantity_order, txt_order_amend_number_order;
	private TextView txt_order_sell_quantity_order;
	private EditTexts edit_order_buy_price, edit_order_sell_price,
			edit_order_amend_price;
	private EditTexts edit_order_buy_volume, edit_order_sell_volume,
			edit_order_amend_volume;

	/**
	 * Static, so the chosen tab outlives this instance; onCreate overwrites it from
	 * EX_TRADE_ORDER_TAB_SELECTED and the tab buttons set it before refresh. Values other than 0,
	 * 1 and 2 get the buy layout in loadDefaulView.
	 */
	private static int BTN_CURENT_SELECTED = 0;
	/**
	 * Chunks of a split order. sendOrder fills it and sends entry 0, then each qualifying 502010
	 * reply advances indexOrder and sends the next entry; indexOrder names the last chunk sent,
	 * and isOrders stays true until a summary dialog ends the run.
	 */
	private ArrayList<DSO502010_SEND> listOrder = new ArrayList<DSO502010_SEND>();
	private int indexOrder = -1;
	private boolean isOrders = false;

	private TextView txtAccount;
	/**
	 * Stock code requested in 301010 and placed in order packets; replaced by the intent's code in
	 * onCreate or by Constant.searchSym in onResume.
	 */
	private String sym = "AGM";

	/**** Title ***/
	private TextView txt_title_name_detail, txt_title_last_price;
	private TextView txt_title_name_code, txt_title_marketname,
			txt_title_change_percent, txt_title_change;
	/*** buy and sell ****/
	private TextView txt_quote_selling_title,txt_quote_floor_title;
	private TextView txt_quote_selling, txt_quote_floor, txt_quote_bid_1,
			txt_quote_bid_2, txt_quote_bid_3, txt_quote_offer_1,
			txt_quote_offer_2, txt_quote_offer_3, txt_quote_oVol_1,
			txt_quote_oVol_2, txt_quote_oVol_3;
	private TextView txt_quote_bVol_1, txt_quote_bVol_2, txt_quote_bVol_3;
	private ImageView btn_image_SearchCode;

	private EditText edit_order_buy_phone;
	private EditText edit_order_sell_phone;

	private String amendAccountSubNo = null;
	/**
	 * Order number from the intent as a decimal string, "0" when the extra is missing. The final
	 * 602060 reply preselects the listed order whose advordno has the same text, and sets this to
	 * null when none does.
	 */
	private String amendOrderNo = null;
	/**
	 * Index of the amendable order in use, shared by mDataDSO602060_LIST and listAmendNo;
	 * sendOrder and sendCorrectCancel read advorddt and advordno from that row, so it has to stay
	 * below the list size.
	 */
	private int indexCorrectNum = 0;
	/**
	 * Holds the latest reply posted to mHandler. Every listener that posts RECIVEPACKET
	 * overwrites it; the handler reads each reply from its own Message.
	 */
	private byte[] bytePacketRecive = null;

	/**
	 * Issue record for sym from JStatus, loaded when empty. Its SEPERATOR entry picks the order
	 * types offered, whether volumes round down to tens, how prices are quantized and whether big
	 * orders are split.
	 */
	private HashMap<String, Object> market = new HashMap<String, Object>();
	/**
	 * Order-type labels for the type dialog. getListCommandType rebuilds it from SEPERATOR with
	 * the limit-order label at index 0; setOrderNum replaces it with the single type of the chosen
	 * amendable order. setCommandType shows entry 0.
	 */
	private ArrayList<String> listCommandType = new ArrayList<String>();
	/**
	 * advordno values as strings, in the same order as mDataDSO602060_LIST, so one index selects
	 * both the label and the row.
	 */
	private ArrayList<String> listAmendNo = new ArrayList<String>();
	/**
	 * Codes subscribed to live pushes; after each 301010 reply it holds just the current sym, and
	 * removeAuto reads the old contents before that reset.
	 */
	private ArrayList<String> itemsAuto = new ArrayList<String>();

	// data model
	private DSO301010_RECV mDataDSO301010_RECV = new DSO301010_RECV();
	/**
	 * Bid/offer rows of the snapshot, reassigned in showTitle; index 0 is the first of the three
	 * rows shown.
	 */
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();
	private ArrayList<DSO301010_HL_YEAR> mDataDSO301010_HL_YEAR = new ArrayList<DSO301010_HL_YEAR>();
	// lenh dat
	private ArrayList<DSO602020_LIST> mDataDSO602020_LIST = new ArrayList<DSO602020_LIST>();
	// chinh lenh
	private ArrayList<DSO602060_LIST> mDataDSO602060_LIST = new ArrayList<DSO602060_LIST>();
	/**
	 * Default-locale formatter for prices and volumes; the text it writes into fields is turned
	 * back to digits through Utils.ConverstoString before parseInt.
	 */
	private NumberFormat number = NumberFormat.getNumberInstance();
	/**
	 * Mobile number from the 690091 reply; the order packets built by getDSO502010Send and the
	 * seven-argument sendDSO502010 take this value, not the text in the phone fields.
	 */
	private String phone = "";
	
	private String price="";

	/**
	 * Reads the launch extras (tab, stock code, order to amend, account index), binds the views,
	 * then registers a listener for live quote pushes. An exception while reading extras skips the
	 * remaining extras, but view setup and the listener still run.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.trade_advance_order);
		mContext = this;
		if (getIntent().getExtras() != null) {
			try {
				BTN_CURENT_SELECTED = getIntent().getExtras().getInt(
						"EX_TRADE_ORDER_TAB_SELECTED",
						BTN_BUY_SELECTED);
				// An empty or missing code keeps the previous sym; a non-empty one also goes into
				// the global Constant.searchSym so onResume does not switch it back.
				String code = getIntent().getStringExtra("current price code");
				if (!TextUtils.isEmpty(code)) {
					sym = code;
					Constant.searchSym = sym;
				}

				// lenh chinh
				amendOrderNo = Integer.toString(getIntent().getExtras().getInt(
						"EX_TRADE_ORDER_ORDER_NO", 0));
				// -1, the default when the extra is absent, selects the default account; any other
				// value selects that account index.
				int indexAccount = getIntent().getExtras().getInt(
						"EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				if (indexAccount == -1) {
					Account.setDefauld();
				} else {
					Account.setIndexAccount(indexAccount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		initView();
		// No payload is sent; the listener handles pushed frames whose byte at offset 21 picks the
		// decoder, 17 for AUTO11 and 18 for AUTO12, and ignores other values.
		SocketManagerAuto.getInstance(this).sendMessage(null,
				new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						if (isSuccess) {

							if (bData[21] == (byte) 17) {
								AUTO11 mAuto11 = new AUTO11();
								mAuto11.decoding(bData);

								String code = txt_title_name_code.getText()
										.toString();
								String pushedCode = mAuto11.ShortCode
										.toUpperCase().trim();
								// An update applies only when the pushed ShortCode, trimmed,
								// matches the code on screen ignoring case, so pushes for another
								// code are dropped.
								if (code.equalsIgnoreCase(pushedCode)
										&& mDataDSO301010_RECV != null) {
									DSO301010_RECV mDataRecv = mDataDSO301010_RECV
											.mergeFromAuto(mAuto11);
									mDataDSO301010_RECV = mDataRecv;
									// Last, change and rate go straight into the title; SHOW_TITLE
									// then redraws the book through mHandler with isQuoteRedraw
									// set, so the price the user typed is kept.
									txt_title_last_price
											.setText(number.format(mAuto11.Last));
									txt_title_change.setText(number
											.format(mAuto11.Change));
									txt_title_change_percent.setText(Utils
											.formatPriceRate(mAuto11.Rate));
									mHandler.sendEmptyMessage(SHOW_TITLE);
								}

							} else if (bData[21] == (byte) 18) {
								AUTO12 mAuto12 = new AUTO12();
								mAuto12.decoding(bData);
								if (txt_title_name_code.getText().toString()
										.equalsIgnoreCase(mAuto12.ShortCode
												.toUpperCase().trim())
										&& mDataDSO301010_RECV != null) {
									// The AUTO12 path also requires the snapshot's sCode to equal
									// ShortCode exactly, case and spaces included, before merging.
									DSO301010_RECV mDataRecv = mDataDSO301010_RECV;
									if (mDataRecv.sCode
											.equals(mAuto12.ShortCode)) {
										mDataRecv = mDataRecv
												.mergeFromAuto(mAuto12);
										mDataDSO301010_RECV = mDataRecv;
										// Cap nhat
										mHandler.sendEmptyMessage(SHOW_TITLE);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Switches to the code picked in the search screen when it differs from sym or from the code
	 * on screen, then lays out the tab and asks for a fresh quote; that reply starts the request
	 * chain ending in refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ((!sym.equals(Constant.searchSym)
				|| !sym.equals(txt_title_name_code.getText().toString().trim()))
				&& !Constant.searchSym.equals("")) {
			if (Constant.searchSym != "") {
				sym = Constant.searchSym;
				market = findIssue();
			} else {
				Constant.searchSym = sym;
				market = findIssue();
			}
		}
		loadDefaulView();
		send_301010();
	}

	/**
	 * Finds each view once (the null checks make repeat calls reuse the fields) and wires
	 * listeners. Buy and sell volume and price fields get change listeners that parse the text and
	 * write it back through setVolume or setPrice; the amend fields only get setChange(true).
	 */
	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();
		if (btnBuy == null) {
			btnBuy = (Button) findViewById(R.id.trade_order_advance_button_view_buy);
		}
		btnBuy.setOnClickListener(this);
		if (btnSell == null) {
			btnSell = (Button) findViewById(R.id.trade_order_advance_button_view_sell);
		}
		btnSell.setOnClickListener(this);
		if (btnAmend == null) {
			btnAmend = (Button) findViewById(R.id.trade_order_advance_button_view_amend);
		}
		btnAmend.setOnClickListener(this);
		/*************************** Buy ******************************************************************/
		if (linearBuy == null) {
			linearBuy = (LinearLayout) findViewById(R.id.trade_order_advance_linear_buy);
		}
		if (linearSell == null) {
			linearSell = (LinearLayout) findViewById(R.id.trade_order_advance_linear_sell);
		}
		if (linearAmend == null) {
			linearAmend = (LinearLayout) findViewById(R.id.trade_order_advance_linear_amend);
		}
		if (linearLock == null) {
			linearLock = (LinearLayout) findViewById(R.id.trade_order_advance_linear_lock);
		}
		if (linearAction == null) {
			linearAction = (LinearLayout) findViewById(R.id.trade_order_advance_linear_action);
		}
		if (btn_order_acction_stock_balance == null) {
			btn_order_acction_stock_balance = (Button) findViewById(R.id.trade_order_advance_btn_stock_balance);
		}
		btn_order_acction_stock_balance.setOnClickListener(this);
		if (btn_order_acction_balance == null) {
			btn_order_acction_balance = (Button) findViewById(R.id.trade_order_advance_btn_balance);
		}
		btn_order_acction_balance.setOnClickListener(this);
		if (btn_order_acction_order_history == null) {
			btn_order_acction_order_history = (Button) findViewById(R.id.trade_order_advance_btn_order_history);
		}
		btn_order_acction_order_history.setOnClickListener(this);
		if (btn_order_acction_stock_information == null) {
			btn_order_acction_stock_information = (Button) findViewById(R.id.trade_order_advance_btn_stock_information);
		}
		btn_order_acction_stock_information.setOnClickListener(this);
		if (btn_order_acction_stock_cancel == null) {
			btn_order_acction_stock_cancel = (Button) findViewById(R.id.trade_order_advance_btn_cancel);
		}
		btn_order_acction_stock_cancel.setOnClickListener(this);

		if (btnaction == null) {
			btnaction = (Button) findViewById(R.id.trade_order_advance_btn_action);
		}
		btnaction.setOnClickListener(this);
		/*************************** textview account ******************************************************************/
		if (txtAccount == null) {
			txtAccount = (TextView) findViewById(R.id.trade_order_advance_textview_account);
		}
		txtAccount.setOnClickListener(this);
		/*************************** button_search ******************************************************************/
		if (btn_image_SearchCode == null) {
			btn_image_SearchCode = (ImageView) findViewById(R.id.trade_order_advance_image_button_search);
		}
		btn_image_SearchCode.setOnClickListener(this);
		if (txt_title_name_code == null) {
			txt_title_name_code = (TextView) findViewById(R.id.trade_order_advance_txt_stock_name);
		}
		if (txt_title_name_detail == null) {
			txt_title_name_detail = (TextView) findViewById(R.id.trade_order_advance_txt_stock_name_detail);
		}
		if (txt_title_marketname == null) {
			txt_title_marketname = (TextView) findViewById(R.id.trade_order_advance_txt_stock_market_name);
		}
		if (txt_title_change == null) {
			txt_title_change = (TextView) findViewById(R.id.trade_order_advance_txt_stock_current_price_change);
		}
		if (txt_title_change_percent == null) {
			txt_title_change_percent = (TextView) findViewById(R.id.trade_order_advance_txt_stock_current_price_change_percent);
		}
		if (txt_title_last_price == null) {
			txt_title_last_price = (TextView) findViewById(R.id.trade_order_advance_txt_stock_last_price);
		}
		if (txt_quote_selling == null) {
			txt_quote_selling = (TextView) findViewById(R.id.trade_order_advance_txt_quote_ceiling);
		}
		if (txt_quote_selling_title == null) {
			txt_quote_selling_title = (TextView) findViewById(R.id.trade_order_advance_txt_quote_ceiling_title);
		}
		txt_quote_selling.setOnClickListener(this);
		if (txt_quote_floor == null) {
			txt_quote_floor = (TextView) findViewById(R.id.trade_order_advance_txt_quote_floor);
		}
		txt_quote_floor.setOnClickListener(this);
		if(txt_quote_floor_title == null){
			txt_quote_floor_title = (TextView) findViewById(R.id.trade_order_advance_txt_quote_floor_title);
		}
		if (txt_quote_offer_1 == null) {
			txt_quote_offer_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_1);
		}
		txt_quote_offer_1.setOnClickListener(this);
		if (txt_quote_offer_2 == null) {
			txt_quote_offer_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_2);
		}
		txt_quote_offer_2.setOnClickListener(this);
		if (txt_quote_offer_3 == null) {
			txt_quote_offer_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_3);
		}
		txt_quote_offer_3.setOnClickListener(this);
		if (txt_quote_oVol_1 == null) {
			txt_quote_oVol_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_1);
		}
		if (txt_quote_oVol_2 == null) {
			txt_quote_oVol_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_2);
		}
		if (txt_quote_oVol_3 == null) {
			txt_quote_oVol_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_3);
		}
		if (txt_quote_bid_1 == null) {
			txt_quote_bid_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_1);
		}
		txt_quote_bid_1.setOnClickListener(this);
		if (txt_quote_bid_2 == null) {
			txt_quote_bid_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_2);
		}
		txt_quote_bid_2.setOnClickListener(this);
		if (txt_quote_bid_3 == null) {
			txt_quote_bid_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_3);
		}
		txt_quote_bid_3.setOnClickListener(this);
		if (txt_quote_bVol_1 == null) {
			txt_quote_bVol_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_1);
		}
		if (txt_quote_bVol_2 == null) {
			txt_quote_bVol_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_2);
		}
		if (txt_quote_bVol_3 == null) {
			txt_quote_bVol_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_3);
		}
		/*************************** button_buy,button_type_buy ******************************************************************/
		if (btn_order_buy_type == null) {
			btn_order_buy_type = (Button) findViewById(R.id.trade_order_advance_button_buy_type);
		}
		btn_order_buy_type.setOnClickListener(this);
		if (edit_order_buy_volume == null) {
			edit_order_buy_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_buy_volume);
		}
		edit_order_buy_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String text) {
				// Parses the shown text back to an int and rewrites it via setVolume, so on
				// separator 1, 3 or 4 a typed 1237 becomes 1230.
				setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume
				.getText().toString())),edit_order_buy_volume);
			}
		});
		
		if (btn_order_buy_max == null) {
			btn_order_buy_max = (Button) findViewById(R.id.trade_order_advance_button_buy_max);
		}
		btn_order_buy_max.setOnClickListener(this);
		if (edit_order_buy_price == null) {
			edit_order_buy_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_buy_price);
		}
		edit_order_buy_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String text) {
				// The price text is parsed the same way and rewritten through setPrice, which
				// quantizes it with the market separator.
				setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price
						.getText().toString())),edit_order_buy_price);
			}
		});
		
		if (btn_order_buy_estimated == null) {
			btn_order_buy_estimated = (Button) findViewById(R.id.trade_order_advance_button_buy_estimated_short);
		}
		btn_order_buy_estimated.setOnClickListener(this);
		
		if (edit_order_buy_phone == null) {
			edit_order_buy_phone = (EditText) findViewById(R.id.trade_order_advance_edittext_buy_phone);
		}
		
		if (txt_order_buy_quantity_order == null) {
			txt_order_buy_quantity_order = (TextView) findViewById(R.id.trade_order_advance_txt_buy_quantity_order);
		}
		if (btn_order_buy_buy == null) {
			btn_order_buy_buy = (Button) findViewById(R.id.trade_order_advance_button_buy_buy);
		}
		btn_order_buy_buy.setOnClickListener(this);
		if (btn_order_buy_clear == null) {
			btn_order_buy_clear = (Button) findViewById(R.id.trade_order_advance_button_buy_clear);
		}
		btn_order_buy_clear.setOnClickListener(this);
		/*************************** button_sell,button_type_sell ******************************************************************/
		if (btn_order_sell_type == null) {
			btn_order_sell_type = (Button) findViewById(R.id.trade_order_advance_button_sell_sell_type);
		}
		btn_order_sell_type.setOnClickListener(this);
		if (edit_order_sell_volume == null) {
			edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_sell_sell_volume);
			
		}
		edit_order_sell_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String text) {
				setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())),edit_order_sell_volume);
			}
		});
		
		if (btn_order_sell_max == null) {
			btn_order_sell_max = (Button) findViewById(R.id.trade_order_advance_button_sell_sell_max);
		}
		btn_order_sell_max.setOnClickListener(this);
		
		if (edit_order_sell_price == null) {
			edit_order_sell_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_sell_sell_price);
		}
		edit_order_sell_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String text) {
				setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())),edit_order_sell_price);
			}
		});
		
		if (btn_order_sell_estimated == null) {
			btn_order_sell_estimated = (Button) findViewById(R.id.trade_order_advance_button_sell_estimated_short);
		}
		btn_order_sell_estimated.setOnClickListener(this);
		
		if (edit_order_sell_phone == null) {
			edit_order_sell_phone = (EditText) findViewById(R.id.trade_order_advance_edittext_sell_phone);
		}
		
		
		if (txt_order_sell_quantity_order == null) {
			txt_order_sell_quantity_order = (TextView) findViewById(R.id.trade_order_advance_txt_sell_sell_able_quantity);
		}
		if (btn_order_sell_sell == null) {
			btn_order_sell_sell = (Button) findViewById(R.id.trade_order_advance_button_sell_sell);
		}
		btn_order_sell_sell.setOnClickListener(this);
		if (btn_order_sell_clear == null) {
			btn_order_sell_clear = (Button) findViewById(R.id.trade_order_advance_button_sell_clear);
		}
		btn_order_sell_clear.setOnClickListener(this);
		/*************************** button_amend,Button_type_amend ******************************************************************/
		if (btn_order_amend_type == null) {
			btn_order_amend_type = (Button) findViewById(R.id.trade_order_advance_btn_amend_amend_type);
		}
		btn_order_amend_type.setOnClickListener(this);
		// Edittext
		if (edit_order_amend_volume == null) {
			edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_amend_amend_volume);
		}
		edit_order_amend_volume.setChange(true);
		if (edit_order_amend_price == null) {
			edit_order_amend_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_amend_amend_price);
		}
		edit_order_amend_price.setChange(true);
		if (txt_order_amend_number_order == null) {
			txt_order_amend_number_order = (TextView) findViewById(R.id.trade_order_advance_txt_amend_order_no);
		}
		txt_order_amend_number_order.setOnClickListener(this);
		if (btn_order_amend_amend == null) {
			btn_order_amend_amend = (Button) findViewById(R.id.trade_order_advance_button_amend_correct);
		}
		btn_order_amend_amend.setOnClickListener(this);

		// A View keeps one click listener, so these replace the activity listener set earlier on
		// the ceiling, floor, bid and offer cells; tapping one copies its shown text into the
		// price field of the selected tab.
		for (TextView tv : (new TextView[] { txt_quote_selling, txt_quote_floor,
				txt_quote_bid_1, txt_quote_bid_2, txt_quote_bid_3,
				txt_quote_offer_1, txt_quote_offer_2, txt_quote_offer_3 })) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// On the buy tab refresh runs first, zeroing the volume and sending 602010
					// with the price still in the field; the tapped price is written after that.
					if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
						// Mua
						refresh();
						edit_order_buy_price.setText(tv.getText().toString());
					} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
						// Ban
						edit_order_sell_price.setText(tv.getText().toString());
					} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
						// Chinh lenh
						edit_order_amend_price.setText(tv.getText().toString());
					}
				}
			});
		}
	}

	/**
	 * Shows the panel of the selected tab and colors the three tab buttons. Sell and amend also
	 * call lock, which disables their inputs until the 602020 or 602060 reply enables them again.
	 */
	private void loadDefaulView() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			lock();
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnAmend_Selected));
			lock();
		} else {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
		}
		// Clearing isload makes the next sell refresh fetch the holdings again; refresh calls this
		// method before it tests isload.
		isload = false;
		txtAccount.setText(Account.getTextAccountMenu());
	}

	/**
	 * Dispatches on view id. Tab buttons set the static selection and refresh; action items hide
	 * linearAction and open another screen; the buy, sell and amend buttons check the volume and
	 * ask for confirmation before sending.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.trade_order_advance_button_view_buy:
			BTN_CURENT_SELECTED = BTN_BUY_SELECTED;
			refresh();
			break;
		case R.id.trade_order_advance_button_view_sell:
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			refresh();
			break;
		case R.id.trade_order_advance_button_view_amend:
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			refresh();
			break;
		// Opens the action panel; each item except stock information hides it again.
		case R.id.trade_order_advance_btn_action:
			linearAction.setVisibility(View.VISIBLE);
			break;
		case R.id.trade_order_advance_btn_stock_balance:
			linearAction.setVisibility(View.GONE);
			Intent stockBalanceIntent = new Intent(mContext, AccountViewActivity.class);
			stockBalanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			stockBalanceIntent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED);
			stockBalanceIntent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
					Account.getIndexAccountMenu());
			// Switches to tab 3 first, then starts the account view in that tab's group only when
			// MainAccountActivity.getInstant returns one.
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity1 = MainAccountActivity
					.getInstant();
			if (parentActivity1 != null) {
				parentActivity1.startChildActivity(
						AccountViewActivity.class.getSimpleName(), stockBalanceIntent);
			}
			break;
		case R.id.trade_order_advance_btn_balance:
			linearAction.setVisibility(View.GONE);
			Intent balanceIntent = new Intent(mContext, AccountViewActivity.class);
			balanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			balanceIntent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_BALANCE_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity = MainAccountActivity.getInstant();
			if (parentActivity != null) {
				parentActivity.startChildActivity(
						AccountViewActivity.class.getSimpleName(), balanceIntent);
			}
			break;
		case R.id.trade_order_advance_btn_order_history:
			// TradeOrderHistoryActivity
			linearAction.setVisibility(View.GONE);
			Intent intent = new Intent(mContext,
					TradeAdvanceOrderHistoryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
					Account.getIndexAccountMenu());
			tabGroupActivity.startChildActivity(
					"TradeAdvanceOrderHistoryActivity", intent);
			break;
		case R.id.trade_order_advance_btn_stock_information:
			Intent marketInfo = new Intent(mContext,
					StockInfomationViewActivity.class);
			marketInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes the code from the quote snapshot, which can differ from sym until the 301010
			// reply for a newly picked code arrives.
			marketInfo.putExtra("EX_MARKET_INFO_DETAIL_CODE",
					mDataDSO301010_RECV.sCode);
			MainTradeActivity.getInstant().startChildActivity(
					StockInfomationViewActivity.class.getSimpleName(),
					marketInfo);
			break;
		case R.id.trade_order_advance_btn_cancel:
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.trade_order_advance_image_button_search:
			showSearchStockView();
			break;
		// Resets the type, writes the last price through setPrice, zeroes volume and buyable
		// quantity, then refresh sends 602010 again.
		case R.id.trade_order_advance_button_buy_clear:
			// Xoa data
			setCommandType();
			setPrice(mDataDSO301010_RECV.last.getValue(),edit_order_buy_price);
			edit_order_buy_volume.setText("0");
			txt_order_buy_quantity_order.setText("0");
			refresh();
			break;
		// Shows the estimated ceiling and floor from the last 301003 reply in the ceiling and
		// floor cells and retitles them; both values are 0 until that reply arrives.
		case R.id.trade_order_advance_button_buy_estimated_short:
			txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
			txt_quote_floor.setText(number
					.format(estimatedFloor));
			txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
			txt_quote_selling.setText(number
					.format(estimatedCeiling));
			break;
		case R.id.trade_order_advance_button_buy_type:
			showDialogType(btn_order_buy_type, edit_order_buy_price);
			break;
		// Copies the buyable quantity into the volume via setVolume, so 1237 buyable gives 1230 on
		// separator 1, 3 or 4.
		case R.id.trade_order_advance_button_buy_max:
			setVolume(Integer.parseInt(Utils.ConverstoString(txt_order_buy_quantity_order.getText().toString())),edit_order_buy_volume);
			break;
		case R.id.trade_order_advance_button_buy_buy:
			// An empty or literal "0" volume only shows a prompt; otherwise a summary of name,
			// type, volume and price is confirmed before sendOrder runs.
			if (edit_order_buy_volume.getText().toString().equalsIgnoreCase("")
					|| edit_order_buy_volume.getText().toString()
							.equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources().getString(
								R.string.volume_enter_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				builder.create().show();
			} else {
				String senderName = getResources().getString(
						R.string.order_name_confirm_title);
				senderName += " : ";
				senderName += txt_title_name_detail.getText();
				senderName += "\n";

				String senderType = getResources().getString(
						R.string.order_type_confirm_title);
				senderType += " : ";
				senderType += btn_order_buy_type.getText().toString();
				senderType += "\n";

				String senderVolume = getResources().getString(
						R.string.order_volume_confirm_title);
				senderVolume += " : ";
				senderVolume += edit_order_buy_volume.getText();
				senderVolume += "\n";

				String senderPrice = getResources().getString(
						R.string.order_price_confirm_title);
				senderPrice += " : ";
				senderPrice += edit_order_buy_price.getText();
				senderPrice += "\n";

				String senderConfirm = getResources().getString(
						R.string.order_buy_confirm_message);
				final String senderAll = senderName + senderType
						+ senderVolume + senderPrice + senderConfirm;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle(getResources().getString(
						R.string.order_buy_confirm_title));
				// Cancel sits on the positive button and Confirm on the negative one; only the
				// negative button sends the order.
				builder.setMessage(senderAll)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										sendOrder();
									}
								});
				builder.create().show();
			}
			break;
		case R.id.trade_order_advance_textview_account:
			showDialogAccount();
			break;
		case R.id.trade_order_advance_button_sell_sell_type:
			// Lenh ban
			showDialogType(btn_order_sell_type, edit_order_sell_price);
			break;
		case R.id.trade_order_advance_txt_amend_order_no:
			// Lenh chinh
			showDialogOrderNo();
			break;
		case R.id.trade_order_advance_button_sell_sell_max:
			setVolume(Integer.parseInt(Utils.ConverstoString(txt_order_sell_quantity_order.getText()
			.toString())),edit_order_sell_volume);
			break;
		// Zeroes the sell volume; refresh then reloads the holdings.
		case R.id.trade_order_advance_button_sell_clear:
			edit_order_sell_volume.setText("0");
			refresh();
			break;
		case R.id.trade_order_advance_button_sell_estimated_short:
			if (btn_order_sell_estimated.isEnabled()) {
				txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
				txt_quote_floor.setText(number
						.format(estimatedFloor));
				txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
				txt_quote_selling.setText(number
						.format(estimatedCeiling));
			}
			break;
		case R.id.trade_order_advance_button_sell_sell:
			if (edit_order_sell_volume.getText().toString()
					.equalsIgnoreCase("")
					|| edit_order_sell_volume.getText().toString()
							.equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources().getString(
								R.string.volume_enter_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				builder.create().show();
			} else {
				String senderName = getResources().getString(
						R.string.order_name_confirm_title);
				senderName += " : ";
				senderName += txt_title_name_detail.getText();
				senderName += "\n";

				String senderType = getResources().getString(
						R.string.order_type_confirm_title);
				senderType += " : ";
				senderType += btn_order_sell_type.getText().toString();
				senderType += "\n";

				String senderVolume = getResources().getString(
						R.string.order_volume_confirm_title);
				senderVolume += " : ";
				senderVolume += edit_order_sell_volume.getText();
				senderVolume += "\n";

				String senderPrice = getResources().getString(
						R.string.order_price_confirm_title);
				senderPrice += " : ";
				senderPrice += edit_order_sell_price.getText();
				senderPrice += "\n";

				String senderConfirm = getResources().getString(
						R.string.order_sell_confirm_message);
				final String senderAll = senderName + senderType
						+ senderVolume + senderPrice + senderConfirm;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle(getResources().getString(
						R.string.order_sell_confirm_title));
				builder.setMessage(senderAll)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										sendOrder();
									}
								});
				builder.create().show();
			}
			break;
		// Same flow as buy and sell, but confirming calls sendCorrectCancel, so amendments are
		// never split.
		case R.id.trade_order_advance_button_amend_correct:
			if (edit_order_amend_volume.getText().toString()
					.equalsIgnoreCase("")
					|| edit_order_amend_volume.getText().toString()
							.equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources().getString(
								R.string.volume_enter_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				builder.create().show();
			} else {
				String senderName = getResources().getString(
						R.string.order_name_confirm_title);
				senderName += " : ";
				senderName += txt_title_name_detail.getText();
				senderName += "\n";

				String senderType = getResources().getString(
						R.string.order_type_confirm_title);
				senderType += " : ";
				senderType += btn_order_amend_type.getText().toString();
				senderType += "\n";

				String senderVolume = getResources().getString(
						R.string.order_volume_confirm_title);
				senderVolume += " : ";
				senderVolume += edit_order_amend_volume.getText();
				senderVolume += "\n";

				String senderPrice = getResources().getString(
						R.string.order_price_confirm_title);
				senderPrice += " : ";
				senderPrice += edit_order_amend_price.getText();
				senderPrice += "\n";

				String senderConfirm = getResources().getString(
						R.string.order_correct_confirm_message);

				final String senderAll = senderName + senderType
						+ senderVolume + senderPrice + senderConfirm;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle(getResources().getString(
						R.string.order_correct_confirm_title));
				builder.setMessage(senderAll)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										sendCorrectCancel();
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Set when the last 602020 page arrives; loadDefaulView clears it.
	 */
	private Boolean isload = false;

	/**
	 * Re-renders the tab and reloads its data. Buy sends 602010; sell clears the holdings list and
	 * pages 602020 unless isload is set; amend clears the form and order list and pages 602060.
	 * With no account, sell and amend stop after clearing.
	 */
	private void refresh() {
		loadDefaulView();
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			// Mua
			setCommandType();
			edit_order_buy_volume.setText("0");
			loadDSO();
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			// Ban
			setCommandType();
			edit_order_sell_volume.setText("0");
			// The sell branch also zeroes the buy volume and buyable quantity.
			txt_order_buy_quantity_order.setText("0");
			edit_order_buy_volume.setText("0");
			if (isload) {
				mHandler.sendEmptyMessage(RECIVE602020);
			} else {
				mDataDSO602020_LIST.clear();
				if (Account.isEmtyAccount()) {
					return;
				}
				loadDSO602020();
			}
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			// Chinh lenh
			setCommandType();
			txt_order_amend_number_order.setText("");
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			mDataDSO602060_LIST.clear();
			if (Account.isEmtyAccount()) {
				return;
			}
			loadDSO602060();
		}
	}

	/**
	 * Estimated limits from the 301003 reply, shown by the estimated buttons; 0 until that reply
	 * arrives.
	 */
	private int estimatedCeiling = 0, estimatedFloor = 0;

	/**
	 * Asks 602010 for the buyable quantity of the quoted code at the current buy volume and price.
	 * A parse failure leaves quantity and price unset and a build failure sends nothing; the reply
	 * fills txt_order_buy_quantity_order.
	 */
	private void loadDSO() {
		if (!Account.isEmtyAccount() && mDataDSO301010_RECV != null) {
			DSO602010_SEND mData = new DSO602010_SEND();
			mData.setAcntno(Account.getAccountNo());
			mData.setSubno(Account.getSubNo());
			mData.setBankcd(Account.getBankcd());
			mData.setStkcode(mDataDSO301010_RECV.sCode);
			mData.setStktype("01");
			mData.setMkttype("01");
			try {
				mData.setOrderqtty(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_volume.getText()
								.toString())));
				mData.setOrderprice(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_price.getText()
								.toString())));
			} catch (Exception e) {
			}
			mData.setMargintp("00");

			byte[] bdata = null;
			try {
				bdata = mData.build();
			} catch (Exception e) {
			}
			if (bdata != null) {
				sendMessage(bdata, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						// Posting to mHandler moves decoding onto the looper of the thread that
						// created the activity, so recivePacket can touch the views.
						bytePacketRecive = bData;
						mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
					}
				});
			}
		}
	}

	// lenh dat
	@SuppressLint("SimpleDateFormat")
	private void loadDSO602020() {
		// Requests today's holdings, with the date as yyyyMMdd. recivePacket calls this again
		// while the reply's next is nonzero, appending each page to mDataDSO602020_LIST, which
		// refresh empties first; the last page sets isload.
		if (!Account.isEmtyAccount()) {
			DSO602020_SEND data = new DSO602020_SEND();
			data.setAcntno(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setPassword(Account.getPass());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String currentDate = sdf.format(new Date());
			data.setDate(currentDate);
			data.setIreadcount(19);

			byte[] bdata = null;
			try {
				bdata = data.build();
			} catch (Exception e) {
			}
			if (bdata != null) {
				sendMessage(bdata, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						bytePacketRecive = bData;
						mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
					}
				});
			}
		}
	}

	// chinh lenh
	private void loadDSO602060() {
		// Requests amendable orders for the code in the quote snapshot, paging like loadDSO602020:
		// each reply with nonzero next is appended to mDataDSO602060_LIST and asked for again, and
		// refresh empties that list first.
		if (!Account.isEmtyAccount()) {
			DSO602060_SEND dso = new DSO602060_SEND();
			dso.setAccount(Account.getAccountNo());
			dso.setSubno(Account.getSubNo());
			dso.setStkcode(mDataDSO301010_RECV.sCode);
			dso.setMkttp("0");
			dso.setTradetp("0");
			dso.setIreadcount(19);

			byte[] bdata = null;
			try {
				bdata = dso.build();
			} catch (Exception e) {
			}
			if (bdata != null) {
				sendMessage(bdata, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						bytePacketRecive = bData;
						mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
					}
				});
			}
		}
	}

	/**
	 * Builds a new order from the fields of the selected tab; the amend branch also takes the
	 * original order number and date from the chosen 602060 row. Quantities over
	 * Constant.HSX_ORDER_MAX_QUANTITY on separators 1, 3 and 4 are split into chunks; others go
	 * out as one DSO502010.
	 */
	private void sendOrder() {
		Boolean isSplitOrder = false;
		int type;
		String commandType = "01";
		int ordqtty = 0;
		int ordprice = 0;
		// New orders send "0" and 0 for the original order date and number.
		String advorddt = "0";
		int advordno = 0;
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			commandType = getCodeCommandType(btn_order_buy_type);
			ordqtty = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume
					.getText().toString()));
			ordprice = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price
					.getText().toString()));
			type = BTN_BUY_SELECTED;
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			commandType = getCodeCommandType(btn_order_sell_type);
			ordqtty = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume
					.getText().toString()));
			ordprice = Integer.parseInt(Utils.ConverstoString(edit_order_sell_price
					.getText().toString()));
			type = BTN_SELL_SELECTED;
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			commandType = getCodeCommandType(btn_order_amend_type);
			ordqtty = Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume
					.getText().toString()));
			ordprice = Integer.parseInt(Utils.ConverstoString(edit_order_amend_price
					.getText().toString()));
			advordno = Integer.parseInt(txt_order_amend_number_order.getText()
					.toString());
			advorddt = mDataDSO602060_LIST.get(indexCorrectNum).advorddt;
			type = BTN_AMEND_SELECTED;
		} else {
			type = BTN_BUY_SELECTED;
		}
		// markets 1, 3 and 4 split orders into parts of at most 500.000
		int seperator = getSEPERATOR();
		// The comparison is strict, so a quantity exactly at the limit goes out unsplit.
		if ((seperator == 1 || seperator == 3 || seperator == 4) && ordqtty > Constant.HSX_ORDER_MAX_QUANTITY) {
			isSplitOrder = true;
		}
		if (isSplitOrder) {
			// init data
			if (listOrder != null) {
				listOrder.clear();
			} else {
				listOrder = new ArrayList<DSO502010_SEND>();
			}
			// indexOrder restarts at -1 so the first send below moves it to 0.
			indexOrder = -1;
			isOrders = true;
			// With limit M, a quantity of 2M+300 yields chunks M, M, 300; exactly 2M yields M, M,
			// because the loop stops once the remainder is not above M.
			while (ordqtty > Constant.HSX_ORDER_MAX_QUANTITY) {
				listOrder.add(getDSO502010Send(type, sym, commandType, Constant.HSX_ORDER_MAX_QUANTITY,
						ordprice, advorddt, advordno));
				ordqtty -= Constant.HSX_ORDER_MAX_QUANTITY;
			}
			listOrder.add(getDSO502010Send(type, sym, commandType, ordqtty,
					ordprice, advorddt, advordno));
			if (listOrder.size() > 0) {
				indexOrder++;
				// Only the first chunk is sent here; recivePacket sends the rest one per 502010
				// reply.
				sendDSO502010Send(listOrder.get(indexOrder));
			}
		} else {
			sendDSO502010(type, sym, commandType, ordqtty, ordprice, advorddt,
					advordno);
		}
	}

	/**
	 * Builds a DSO502010 order without sending it, returning null when there is no account;
	 * sendDSO502010Send skips null.
	 */
	private DSO502010_SEND getDSO502010Send(int type, String sym,
			String commandType, int ordqtty, int ordprice, String advorddt,
			int advordno) {
		if (!Account.isEmtyAccount()) {
			DSO502010_SEND data = new DSO502010_SEND();
			data.setTabflag(type);
			data.setAccount(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setPasswd(Account.getPass());
			data.setStkcode(sym);
			data.setOrdertp(commandType);
			data.setOrderqtty(ordqtty);
			data.setOrderprice(ordprice);
			data.setStktp("01");
			data.setPhone(phone);
			data.setBankcd(Account.getBankcd());
			// Bank code 9999 sends "!!", an empty stored bank account sends the ten-digit literal,
			// and any other case sends the stored number; the send methods below use the same
			// rule.
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				data.setBankacntno("!!");
			} else {
				if (Account.getBankacntNo().equalsIgnoreCase("")) {
					data.setBankacntno("9999999999");
				} else {
					data.setBankacntno(Account.getBankacntNo());
				}
			}
			data.setLoantp("00");
			data.setLoandt("00000000");
			data.setMrtgdt("00000000");
			data.setAdvnorddate(advorddt);
			data.setAdvnordno(advordno);
			data.setPhnordtp("0");
			return data;
		}
		return null;
	}

	/**
	 * Builds and sends one prepared chunk. The reply goes straight to recivePacket from the
	 * listener, not through mHandler, which is why the 502010 branch posts its UI work with
	 * runOnUiThread.
	 */
	private void sendDSO502010Send(DSO502010_SEND dso502sendItem) {
		if (dso502sendItem != null) {
			byte[] msg = null;
			try {
				msg = dso502sendItem.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (msg != null) {
				sendMessage(msg, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						recivePacket(bData);
					}
				});
			}
		}
	}

	/**
	 * Sends one unsplit order with the same fields as getDSO502010Send; the reply goes straight to
	 * recivePacket.
	 */
	private void sendDSO502010(int type, String sym, String commandType,
			int ordqtty, int ordprice, String advorddt, int advordno) {
		if (!Account.isEmtyAccount()) {
			DSO502010_SEND data = new DSO502010_SEND();
			data.setTabflag(type);
			data.setAccount(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setPasswd(Account.getPass());
			data.setStkcode(sym);
			data.setOrdertp(commandType);
			data.setOrderqtty(ordqtty);
			data.setOrderprice(ordprice);
			data.setStktp("01");
			data.setPhone(phone);
			data.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				data.setBankacntno("!!");
			} else {
				if (Account.getBankacntNo().equalsIgnoreCase("")) {
					data.setBankacntno("9999999999");
				} else {
					data.setBankacntno(Account.getBankacntNo());
				}
			}
			data.setLoantp("00");
			data.setLoandt("00000000");
			data.setMrtgdt("00000000");
			data.setAdvnorddate(advorddt);
			data.setAdvnordno(advordno);
			data.setPhnordtp("0");
			byte[] msg = null;
			try {
				msg = data.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (msg != null) {
				sendMessage(msg, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						recivePacket(bData);
					}
				});
			}
		}
	}

	/**
	 * Builds an order directly from the selected tab's fields, with the phone taken from the buy
	 * or sell field and 0 and "0" for the original order. Only replies named DSO502010 are posted
	 * to mHandler. sendBuy and sendSell call it.
	 */
	private void sendDSO502010(int type) {
		if (!Account.isEmtyAccount()) {
			DSO502010_SEND data = new DSO502010_SEND();
			data.setTabflag(type);
			data.setAccount(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setPasswd(Account.getPass());
			data.setStkcode(sym);
			if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
				data.setOrdertp(getCodeCommandType(btn_order_buy_type));
				data.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume
						.getText().toString())));
				data.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price
						.getText().toString())));
			} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
				data.setOrdertp(getCodeCommandType(btn_order_sell_type));
				data.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume
						.getText().toString())));
				data.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price
						.getText().toString())));
			} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				data.setOrdertp(getCodeCommandType(btn_order_amend_type));
				data.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume
						.getText().toString())));
				data.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price
						.getText().toString())));
			}
			data.setStktp("01");
			if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
				data.setPhone(edit_order_buy_phone.getText().toString());
			} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
				data.setPhone(edit_order_sell_phone.getText().toString());
			}
			data.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				data.setBankacntno("!!");
			} else {
				if (Account.getBankacntNo().equalsIgnoreCase("")) {
					data.setBankacntno("9999999999");
				} else {
					data.setBankacntno(Account.getBankacntNo());
				}
			}
			data.setLoantp("00");
			data.setLoandt("00000000");
			data.setMrtgdt("00000000");
			data.setAdvnordno(0);
			data.setAdvnorddate("0");
			data.setPhnordtp("0");

			byte[] msg = null;
			try {
				msg = data.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (msg != null) {
				sendMessage(msg, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						String packetName = Utils.getNamePacket(bData, null, "");
						if (packetName.equalsIgnoreCase("DSO502010")) {
							bytePacketRecive = bData;
							mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
						}
					}
				});
			}
		}
	}

	/**
	 * Sends the amendment with tabflag 3, the amend fields, an empty phone and the original order
	 * date and number of the 602060 row at indexCorrectNum. Replies named DSO502010 reach
	 * recivePacket, which shows the message in a dialog when no split run is active.
	 */
	private void sendCorrectCancel() {
		if (!Account.isEmtyAccount()) {
			DSO502010_SEND data = new DSO502010_SEND();
			data.setTabflag(3);
			data.setAccount(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setPasswd(Account.getPass());
			data.setStkcode(sym);
			data.setOrdertp(getCodeCommandType(btn_order_amend_type));
			data.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume
					.getText().toString())));
			data.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price
					.getText().toString())));
			data.setStktp("01");
			data.setPhone("");
			data.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				data.setBankacntno("!!");
			} else {
				if (Account.getBankacntNo().equalsIgnoreCase("")) {
					data.setBankacntno("9999999999");
				} else {
					data.setBankacntno(Account.getBankacntNo());
				}
			}
			data.setLoantp("00");
			data.setLoandt("00000000");
			data.setMrtgdt("00000000");
			data.setAdvnorddate(mDataDSO602060_LIST.get(indexCorrectNum).advorddt);
			data.setAdvnordno(mDataDSO602060_LIST.get(indexCorrectNum).advordno);
			data.setPhnordtp("0");

			byte[] msg = null;
			try {
				msg = data.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (msg != null) {
				sendMessage(msg, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						String packetName = Utils.getNamePacket(bData, null, "");
						if (packetName.equalsIgnoreCase("DSO502010")) {
							bytePacketRecive = bData;
							mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
						}
					}
				});
			}
		}
	}

	private void sendBuy() {
		sendDSO502010(0);
	}

	private void sendSell() {
		sendDSO502010(1);
	}

	/**
	 * Lists the accounts; picking another index switches account and reloads the tab through
	 * refresh, whose loadDefaulView then rewrites the label with Account.getTextAccountMenu.
	 * Picking the current one just closes the dialog. Exceptions while building it are ignored.
	 */
	private void showDialogAccount() {
		if (!Account.isEmtyAccount()) {
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);

				ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
				PopupAdapter adapter = new PopupAdapter(getApplicationContext(),
						Account.getListAccountMenu());
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long itemId) {
						if (Account.getIndexAccountMenu() == position) {
							dialog.dismiss();
						} else {
							Account.setIndexAccount(position);
							txtAccount.setText(Account.getAccountNo());
							isload = false;
							refresh();
							dialog.dismiss();
						}
					}
				});
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Offers the labels in listCommandType, with the dialog built on the parent activity like
	 * every dialog here; the choice becomes the button text that getCodeCommandType later maps to
	 * a code. Nothing opens when the list is empty.
	 */
	private void showDialogType(final Button btn_type, final EditText edit_price) {
		if (listCommandType.size() > 0) {
			try {
				String[] items = new String[listCommandType.size()];
				items = listCommandType.toArray(items);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("")
						.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int choice) {
										btn_type
												.setText(listCommandType.size() > 0 ? listCommandType
														.get(choice) : "");
										// In the lists built from the market separator, index 0 is
										// the limit-order entry. Any other choice locks the
										// form's price field.
										if (choice != 0) {
											edit_price
													.setEnabled(false);
										} else {
											edit_price
													.setEnabled(true);
										}
									}
								});
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lists the amendable order numbers; the choice sets indexCorrectNum and fills the amend form
	 * through setOrderNum.
	 */
	private void showDialogOrderNo() {
		if (listAmendNo.size() > 0) {
			try {
				String[] items = new String[listAmendNo.size()];
				items = listAmendNo.toArray(items);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("")
						.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int choice) {
										indexCorrectNum = choice;
										txt_order_amend_number_order
												.setText(listAmendNo.size() > 0 ? listAmendNo
														.get(indexCorrectNum)
														: "");
										setOrderNum(indexCorrectNum);
									}
								});
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True while a live update redraws the quote, so the order fields keep what the user entered.
	 */
	private boolean isQuoteRedraw = false;

	/**
	 * Listeners pass each packet in the Message's obj, and the handler decodes that packet.
	 * RECIVEPACKET and SHOW_TITLE are acted on, and returning false lets Handler.handleMessage run
	 * as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RECIVEPACKET:
				recivePacket((byte[]) msg.obj);
				break;
			case SHOW_TITLE:
				isQuoteRedraw = true;
				showTitle();
				isQuoteRedraw = false;
				break;
			}
			return false;
		}
	});

	/**
	 * Colors the bid and offer price cells from getQuoteColor, leaving a cell unchanged when it
	 * returns -1. Bid cells are checked level by level, offer cells only when the book has three
	 * or more levels; bid volume 1 turns white when bid 1 is 0 with a positive volume.
	 */
	private void fillColorQuote() {
		if (mDataDSO301010_RECV != null) {
			TINT ceiling = mDataDSO301010_RECV.ceiling;
			TINT floor = mDataDSO301010_RECV.floor;
			int quoteColor = -1;
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() > 0) {
				TINT mTint = mDataDSO301010_B_LOOP.get(0).bid;
				int v = mDataDSO301010_B_LOOP.get(0).bVol;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_bid_1 != null) {
					txt_quote_bid_1.setTextColor(quoteColor);
				}
				if (mTint.getValue() == 0 && v > 0) {
					txt_quote_bVol_1.setTextColor(mContext.getResources()
							.getColor(R.color.white));
				}
			}

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 2) {
				TINT mTint = mDataDSO301010_B_LOOP.get(1).bid;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_bid_2 != null) {
					txt_quote_bid_2.setTextColor(quoteColor);
				}
			}

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT mTint = mDataDSO301010_B_LOOP.get(2).bid;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_bid_3 != null) {
					txt_quote_bid_3.setTextColor(quoteColor);
				}
			}

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT mTint = mDataDSO301010_B_LOOP.get(0).offer;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_offer_1 != null) {
					txt_quote_offer_1.setTextColor(quoteColor);
				}
			}

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT mTint = mDataDSO301010_B_LOOP.get(1).offer;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_offer_2 != null) {
					txt_quote_offer_2.setTextColor(quoteColor);
				}

			}

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT mTint = mDataDSO301010_B_LOOP.get(2).offer;
				quoteColor = getQuoteColor(mTint, ceiling, floor);
				if (quoteColor != -1 && txt_quote_offer_3 != null) {
					txt_quote_offer_3.setTextColor(quoteColor);
				}
			}
		}
	}

	/**
	 * Picks the status index: a quote equal to the ceiling takes the ceiling's index, one equal to
	 * the floor takes the floor's, any other keeps its own, and Utils.getBidOfferColor maps it to
	 * a color resource. A 25,000 quote with a 25,000 ceiling is colored as the ceiling. Returns -1
	 * if any argument or mContext is null.
	 */
	private int getQuoteColor(TINT quote, TINT ceiling, TINT floor) {
		if (quote != null && ceiling != null && floor != null && mContext != null) {
			int statusColor = -1;
			byte quoteStatus = quote.getIndex();
			if (quote.getValue() == ceiling.getValue()) {
				quoteStatus = ceiling.getIndex();
			} else if (quote.getValue() == floor.getValue()) {
				quoteStatus = floor.getIndex();
			} else {
				quoteStatus = quote.getIndex();
			}
			statusColor = mContext.getResources().getColor(
					Utils.getBidOfferColor(quoteStatus));
			return statusColor;
		}
		return -1;
	}

	/**
	 * Rebuilds the type list from SEPERATOR: 1 gives limit, MP, ATO, ATC; 11 gives limit, ATC,
	 * MOK, MAK, MTL; anything else gives only limit. An exception, such as a missing issue, leaves
	 * a single empty label so callers of get(0) still get an entry.
	 */
	private ArrayList<String> getListCommandType() {
		try {
			if (market.size() <= 0) {
				market = findIssue();
			}
			String str = market.get("SEPERATOR").toString();
			int seperator = Integer.parseInt(str);
			listCommandType.clear();
			if (seperator == 1) {
				listCommandType.add(getResources().getString(
						R.string.limit_order));
				listCommandType.add("MP");
				listCommandType.add("ATO");
				listCommandType.add("ATC");
			} else if (seperator == 11)
			{
				listCommandType.add(getResources().getString(
						R.string.limit_order));
				listCommandType.add("ATC");
				listCommandType.add("MOK");
				listCommandType.add("MAK");
				listCommandType.add("MTL");
			} else
			{
				listCommandType.add(getResources().getString(
						R.string.limit_order));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listCommandType.clear();
			listCommandType.add("");
		}
		return listCommandType;
	}

	/**
	 * Maps a type label to its order-type code, ignoring case: limit 01, MP 02, ATO 03, ATC 04,
	 * MOK 07, MAK 08, MTL 09; any other text gives "0".
	 */
	@SuppressLint("DefaultLocale")
	private String getCodeCommandType(TextView txtView) {
		if (txtView
				.getText()
				.toString()
				.equalsIgnoreCase(
						getResources().getString(R.string.limit_order)
								.toUpperCase())) {
			return "01";
		} else if (txtView.getText().toString().equalsIgnoreCase("MP")) {
			return "02";
		} else if (txtView.getText().toString().equalsIgnoreCase("ATO")) {
			return "03";
		} else if (txtView.getText().toString().equalsIgnoreCase("ATC")) {
			return "04";
		} else if (txtView.getText().toString().equalsIgnoreCase("MOK")) {
			return "07";
		} else if (txtView.getText().toString().equalsIgnoreCase("MAK")) {
			return "08";
		} else if (txtView.getText().toString().equalsIgnoreCase("MTL")) {
			return "09";
		}
		return "0";
	}

	/**
	 * Copies the shared issue list, then returns the first map whose CODE equals sym ignoring
	 * case, or null when none does.
	 */
	private HashMap<String, Object> findIssue() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.addAll(JStatus.shared().issues);
		for (HashMap<String, Object> map : list) {
			if (map.get("CODE").toString().equalsIgnoreCase(sym)) {
				return map;
			}
		}
		return null;
	}

	/**
	 * Opens the search screen from the parent; onResume compares Constant.searchSym with sym when
	 * this screen returns to the front.
	 */
	private void showSearchStockView() {
		startActivity(new Intent(getParent(),
				SearchStockActivity.class));
	}

	/************************************* SEND SERVER ******************************************************************************************************************/
	private void send_301010() {
		// Quote request for sym; its reply, via mHandler, replaces the snapshot, resubscribes
		// pushes and sends 301003.
		DSO301010_SEND req = new DSO301010_SEND();
		req.setStkcode(sym);
		byte[] msg = null;
		try {
			msg = req.build();
		} catch (Exception e) {
		}
		if (msg != null) {
			sendMessage(msg, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String message,
						byte[] bData) {
					bytePacketRecive = bData;
					mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
				}
			});
		}
	}

	/**
	 * Request for the estimated ceiling and floor, sent from the 301010 reply handler; its reply
	 * sends 690091.
	 */
	private void send_301003() {
		DSO301003_SEND req = new DSO301003_SEND();
		req.setStkcode(sym);
		byte[] msg = null;
		try {
			msg = req.build();
		} catch (Exception e) {

		}
		if (msg != null) {
			sendMessage(msg, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String message,
						byte[] bData) {
					bytePacketRecive = bData;
					mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
				}
			});
		}
	}
	/**
	 * Request for the account's mobile number; its reply fills the phone fields and calls refresh,
	 * which loads the tab data.
	 */
	private void send_690091() {
		if(!Account.isEmtyAccount()){
			DSO690091_SEND dso = new DSO690091_SEND();
			dso.setAcntno(Account.getAccountNo());
			byte[] msg = null;
			try {
				msg = dso.build();
			} catch (Exception e) {
			}
			if (msg != null) {
				sendMessage(msg, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
							byte[] bData) {
						bytePacketRecive = bData;
						mHandler.obtainMessage(RECIVEPACKET, bData).sendToTarget();
					}
				});
			}
		}
	}
	/************************************* RECIVE DATA ***********************************************************************************************************************/
	private void recivePacket(byte[] bData) {
		// Picks the step by the number after the first three characters of the packet name, so
		// DSO301010 gives 301010. Packets exactly 21 bytes long and names of three characters or
		// fewer are dropped.
		if (bData.length != 21) {
			String packetName = Utils.getNamePacket(bData, null, "");
			// loai bo nhung goi tin khong can thiet
			if (packetName == null || packetName.length() <= 3) {
				return;
			}
			int packetCode = Integer.parseInt(packetName.substring(3,
					packetName.length()));
			switch (packetCode) {
			case 301010:
				try {
					DSO301010_RECV mDataRecv = new DSO301010_RECV();
					mDataRecv.decoding(bData);
					TINT last = mDataRecv.last;
					price=Integer.toString( last.getValue());
					mDataDSO301010_RECV = mDataRecv;
					// The old code is unsubscribed from both push types while itemsAuto still
					// holds it, so removeAuto has to run before clear; the new sym is subscribed
					// afterwards.
					if (itemsAuto.size() > 0) {
						removeAuto(17);
						removeAuto(18);
					}
					itemsAuto.clear();
					itemsAuto.add(sym);
					sendAuto(17);
					sendAuto(18);
					// This showTitle runs without isQuoteRedraw, so it also writes the last price
					// into the selected tab's price field.
					showTitle();
					send_301003();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 301003:
				try {
					DSO301003_RECV data = new DSO301003_RECV();
					data.decoding(bData);
					estimatedCeiling = data.estmceiling.getValue();
					estimatedFloor = data.estmfloor.getValue();
					send_690091();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 502010:
				final DSO502010_RECV packetrecive = new DSO502010_RECV();
				packetrecive.decoding(bData);
				// An empty message is ignored. During a split run the reply decides whether the
				// next chunk goes out; otherwise the message is shown and OK runs refresh.
				if (!packetrecive.msg.equalsIgnoreCase("")) {
					if (isOrders) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
									// When the message contains this code and chunks remain, the
									// next one is sent; after the last one the summary counts all
									// chunks as placed, using indexOrder + 1.
									if (packetrecive.msg.trim().indexOf("0350") != -1) {
										if (listOrder != null
												&& listOrder.size() > 0
												&& listOrder.size() > indexOrder + 1) {
											// send lenh tiep theo
											indexOrder += 1;
											sendDSO502010Send(listOrder
													.get(indexOrder));
										} else {
											// show tong so lenh da dat
											isOrders = false;
											String senderName = getResources()
													.getString(
															R.string.total_orders)
													+ Integer
															.toString(listOrder
																	.size())
													+ "\n";
											senderName += getResources()
													.getString(
															R.string.total_orders_success)
													+ Integer
															.toString(indexOrder + 1);

											AlertDialog.Builder builder = new AlertDialog.Builder(
													getParent());
											builder.setTitle(getResources()
													.getString(
															R.string.order_buy_confirm_title));
											builder.setMessage(senderName)
													.setNegativeButton(
															getResources()
																	.getString(
																			R.string.confirm),
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	refresh();
																}
															});
											AlertDialog alert = builder.create();
											alert.show();
										}
									} else {
										// show tong so lenh da dat
										isOrders = false;
										// A reply without the code ends the run and counts only
										// the chunks before the current one: with three chunks and
										// the second one failing the check, indexOrder is 1, so
										// the summary shows 3 and 1.
										String senderName = getResources()
												.getString(
														R.string.total_orders)
												+ Integer.toString(listOrder
														.size()) + "\n";
										senderName += getResources()
												.getString(
														R.string.total_orders_success)
												+ Integer.toString(indexOrder);

										AlertDialog.Builder builder = new AlertDialog.Builder(
												getParent());
										builder.setTitle(getResources()
												.getString(
														R.string.order_buy_confirm_title));
										builder.setMessage(senderName)
												.setNegativeButton(
														getResources()
																.getString(
																		R.string.confirm),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																refresh();
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
									// The sell tab runs the same chunk logic, keyed on a different
									// code in the message.
									if (packetrecive.msg.trim().indexOf("232") != -1) {
										if (listOrder != null
												&& listOrder.size() > 0
												&& listOrder.size() > indexOrder + 1) {
											// send lenh tiep theo
											indexOrder += 1;
											sendDSO502010Send(listOrder
													.get(indexOrder));
										} else {
											// show tong so lenh da dat
											isOrders = false;
											String senderName = getResources()
													.getString(
															R.string.total_orders)
													+ Integer
															.toString(listOrder
																	.size())
													+ "\n";
											senderName += getResources()
													.getString(
															R.string.total_orders_success)
													+ Integer
															.toString(indexOrder + 1);

											AlertDialog.Builder builder = new AlertDialog.Builder(
													getParent());
											builder.setTitle(getResources()
													.getString(
															R.string.order_sell_confirm_title));
											builder.setMessage(senderName)
													.setNegativeButton(
															getResources()
																	.getString(
																			R.string.confirm),
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	refresh();
																}
															});
											AlertDialog alert = builder.create();
											alert.show();
										}
									} else {
										// show tong so lenh da dat
										isOrders = false;
										String senderName = getResources()
												.getString(
														R.string.total_orders)
												+ Integer.toString(listOrder
														.size()) + "\n";
										senderName += getResources()
												.getString(
														R.string.total_orders_success)
												+ Integer.toString(indexOrder);

										AlertDialog.Builder builder = new AlertDialog.Builder(
												getParent());
										builder.setTitle(getResources()
												.getString(
														R.string.order_sell_confirm_title));
										builder.setMessage(senderName)
												.setNegativeButton(
														getResources()
																.getString(
																		R.string.confirm),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																refresh();
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getParent());
								builder.setTitle(getResources().getString(
										R.string.order_correct_confirm_title));
								// Without a split run the reply message is shown as is, and OK
								// refreshes the tab.
								builder.setMessage(packetrecive.msg)
										.setNegativeButton(
												getResources().getString(
														R.string.confirm),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														refresh();
													}
												});
								AlertDialog alert = builder.create();
								alert.show();
							}
						});
					}
				}
				break;
			case 602010:// thong tin mua
				try {
					DSO602010_RECV mDataRecv = new DSO602010_RECV();
					mDataRecv.decoding(bData);
					// Hides the lock overlay, resets the type label and shows the formatted
					// buyable quantity.
					linearLock.setVisibility(View.GONE);
					setCommandType();
					txt_order_buy_quantity_order
							.setText(number.format(mDataRecv.buyableqtty));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 602020:// thong tin ban
				try {
					DSO602020_RECV mDataRecv = new DSO602020_RECV();
					mDataRecv.decoding(bData);
					// A nonzero next means more pages: append and request again. On the last page
					// isload is set, the sell buttons are disabled, and the row matching the shown
					// code sets the sellable quantity, enables the inputs when it is positive and
					// caps the volume.
					if (mDataRecv.getNext() != 0) {
						mDataDSO602020_LIST.addAll(mDataRecv
								.getListDSO602020());
						loadDSO602020();
					} else {
						try {
							mDataDSO602020_LIST.addAll(mDataRecv
									.getListDSO602020());
							isload = true;
							txt_order_sell_quantity_order.setText("0");
							btn_order_sell_max.setEnabled(false);
							btn_order_sell_sell.setEnabled(false);
							btn_order_sell_clear.setEnabled(false);
							if (mDataDSO602020_LIST.size() > 0) {
								// Only the first row whose stkcode matches the shown code is used;
								// break leaves the loop.
								for (DSO602020_LIST item : mDataDSO602020_LIST) {
									if (item.stkcode.equalsIgnoreCase(txt_title_name_code
											.getText().toString())) {
										txt_order_sell_quantity_order.setText(number
												.format(item.sellable));
										int b = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume
												.getText().toString()));
										int a = item.sellable;
										if (a > 0) {
											btn_order_sell_max.setEnabled(true);
											btn_order_sell_sell
													.setEnabled(true);
											btn_order_sell_clear
													.setEnabled(true);
											edit_order_sell_price
													.setEnabled(true);
											edit_order_sell_volume
													.setEnabled(true);
											edit_order_sell_phone
													.setEnabled(true);
										}
										// A volume above sellable is cut back through setVolume:
										// sellable 155 against a typed 200 gives 150 on separator
										// 1, 3 or 4.
										if (b > a) {
											setVolume(item.sellable,edit_order_sell_volume);
										}
										break;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 602060:// thong tin sua lenh
				DSO602060_RECV mDataRecv = new DSO602060_RECV();
				mDataRecv.decoding(bData);
				// Pages like 602020. On the last page the form is locked, listAmendNo is rebuilt
				// and the intent's order looked up; when orders exist, only the number field and
				// amend button are enabled, and the matched order, or the first one, fills the
				// form.
				if (mDataRecv.next != 0) {
					mDataDSO602060_LIST.addAll(mDataRecv.list);
					loadDSO602060();
				} else {
					mDataDSO602060_LIST.addAll(mDataRecv.list);
					linearLock.setVisibility(View.VISIBLE);
					btn_order_amend_type.setEnabled(false);
					edit_order_amend_volume.setEnabled(false);
					edit_order_amend_price.setEnabled(false);
					txt_order_amend_number_order.setEnabled(false);
					btn_order_amend_amend.setEnabled(false);

					Boolean b = false;
					listAmendNo.clear();
					indexCorrectNum = 0;
					for (DSO602060_LIST mData : mDataDSO602060_LIST) {
						if (amendOrderNo != null
								&& amendOrderNo.equalsIgnoreCase(Integer
										.toString(mData.advordno))) {
							b = true;
						}
						listAmendNo.add(Integer.toString(mData.advordno));
					}
					// When the intent's order is not listed, both amend fields are cleared, so the
					// first order is selected below.
					if (!b) {
						amendOrderNo = null;
						amendAccountSubNo = null;
					}
					if (mDataDSO602060_LIST.size() > 0) {
						linearLock.setVisibility(View.GONE);
						txt_order_amend_number_order.setEnabled(true);
						btn_order_amend_amend.setEnabled(true);
						if (amendOrderNo == null) {
							setOrderNum(0);
						} else {
							int indexCorrect = 0;
							// The loop does not stop at a match, so with duplicate numbers the
							// last matching row is selected.
							for (DSO602060_LIST mData : mDataDSO602060_LIST) {
								if (amendOrderNo != null
										&& amendOrderNo.equalsIgnoreCase(Integer
												.toString(mData.advordno))) {
									setOrderNum(indexCorrect);
									indexCorrectNum = indexCorrect;
								}
								indexCorrect++;
							}
						}
					}
				}
				break;
				case 690091:
					try {
						DSO690091_RECV data = new DSO690091_RECV();
						data.decoding(bData);
						// Stores the mobile number and fills both phone fields; refresh then loads
						// the selected tab's data as the last step of the chain started in
						// onResume.
						phone=data.mobile;
						edit_order_sell_phone.setEnabled(true);
						edit_order_buy_phone.setText(phone);
						edit_order_sell_phone.setText(phone);
						refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
		}
	}
	
	/************************************* FUNCTION ******************************************************************************************************************************/
	private void showTitle() {
		// On every 301010 reply this replaces the order book and rewrites the price of the current
		// tab with the last price. Each book level is shown only when the book holds it.
		if (mDataDSO301010_RECV != null) {
			mDataDSO301010_B_LOOP = mDataDSO301010_RECV.cPrice;
			mDataDSO301010_HL_YEAR = mDataDSO301010_RECV.hlVal;
			txt_title_name_detail.setText(mDataDSO301010_RECV.sName);
			txt_title_marketname.setText(mDataDSO301010_RECV.mktnm);
			txt_title_name_code.setText(mDataDSO301010_RECV.sCode);

			txt_title_last_price.setText(Utils
					.formatStockVolume(mDataDSO301010_RECV.last.getValue()));
			txt_title_change.setText(Utils
					.formatStockVolume(mDataDSO301010_RECV.change.getValue()));
			txt_title_change_percent.setText(Utils
					.formatPriceRate(mDataDSO301010_RECV.rate));
			txt_quote_selling.setText(Utils
					.formatStockVolume(mDataDSO301010_RECV.ceiling.getValue()));
			txt_quote_floor.setText(Utils
					.formatStockVolume(mDataDSO301010_RECV.floor.getValue()));

			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() > 0) {
				txt_quote_bVol_1.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(0).bVol));
				txt_quote_bid_1
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(0).bid.getValue()));
				txt_quote_offer_1
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(0).offer.getValue()));
				txt_quote_oVol_1.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(0).oVol));
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 2) {
				txt_quote_bVol_2.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(1).bVol));
				txt_quote_bid_2
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(1).bid.getValue()));
				txt_quote_offer_2
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(1).offer.getValue()));
				txt_quote_oVol_2.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(1).oVol));
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				txt_quote_bVol_3.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(2).bVol));
				txt_quote_bid_3
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(2).bid.getValue()));
				txt_quote_offer_3
						.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP
								.get(2).offer.getValue()));
				txt_quote_oVol_3.setText(Utils
						.formatStockVolume(mDataDSO301010_B_LOOP.get(2).oVol));
			}

			// The change status index picks one color for the last price text and for the change
			// and percent backgrounds.
			int color = Utils.getBidOfferColor(mDataDSO301010_RECV.change
					.getIndex());
			txt_title_last_price.setTextColor(getResources().getColor(color));
			txt_title_change.setBackgroundColor(getResources()
					.getColor(color));
			txt_title_change_percent.setBackgroundColor(getResources()
					.getColor(color));
			// set màu cho khung
			fillColorQuote();
			if (isQuoteRedraw) {
				return;
			}

			// Check lenh
			if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
				edit_order_buy_price.setText(number
						.format(mDataDSO301010_RECV.last.getValue()));
			} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
				edit_order_sell_price.setText(number
						.format(mDataDSO301010_RECV.last.getValue()));
				// On sell the sellable display is reset to 0; the next 602020 reply writes it
				// again.
				txt_order_sell_quantity_order.setText("0");
			} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				edit_order_amend_price.setText(number
						.format(mDataDSO301010_RECV.last.getValue()));
			}
			setCommandType();
		}
	}

	/**
	 * Shows entry 0 of a freshly built type list on the selected tab's type button. Buy re-enables
	 * the price field that a non-limit choice disabled; sell zeroes the sellable display. On amend
	 * this replaces setOrderNum's single-type list with the market's list.
	 */
	private void setCommandType() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			edit_order_buy_price.setEnabled(true);
			btn_order_buy_type.setText(getListCommandType().get(0));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			btn_order_sell_type.setText(getListCommandType().get(0));
			txt_order_sell_quantity_order.setText("0");
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			btn_order_amend_type.setText(getListCommandType().get(0));
		}
	}

	/**
	 * Sends a SYS7FF3 frame with command 3 and push type `type` over the codes in itemsAuto, with
	 * no reply listener. Nothing is sent when itemsAuto is empty.
	 */
	private void sendAuto(int type) {
		SYS7FF3_SEND data = new SYS7FF3_SEND();

		data.setCommand((byte) 0x0003);
		data.setType((byte) type);
		data.setStringNumByte(4);
		data.setItems(itemsAuto);

		if (itemsAuto.size() > 0) {
			byte[] msg = null;
			try {
				msg = data.build();
			} catch (Exception ex) {

			}
			if (msg != null) {
				sendMessage(msg, null);
			}
		}
	}

	/**
	 * Same frame as sendAuto but with command 4, over the same itemsAuto contents; recivePacket
	 * calls it before resetting that list.
	 */
	private void removeAuto(int type) {
		SYS7FF3_SEND data = new SYS7FF3_SEND();
		
		data.setCommand((byte) 0x0004);
		data.setType((byte) type);
		data.setStringNumByte(4);
		data.setItems(itemsAuto);

		if (itemsAuto.size() > 0) {
			byte[] msg = null;
			try {
				msg = data.build();
			} catch (Exception ex) {

			}
			if (msg != null) {
				sendMessage(msg, null);
			}
		}
	}

	/**
	 * Fills the amend form from the row at index: number, quantity, price, and a type list holding
	 * only that row's type. A type outside the seven known labels leaves the list empty and the
	 * button text unchanged. index has to be valid for both parallel lists.
	 */
	private void setOrderNum(int index) {
		if (listAmendNo.size() > 0) {
			txt_order_amend_number_order.setText(listAmendNo.get(index));
			DSO602060_LIST item = mDataDSO602060_LIST.get(index);

			edit_order_amend_volume.setText(number.format(item.ordqty));
			edit_order_amend_price.setText(number.format(item.ordpri));

			listCommandType.clear();
			// Upper-casing gives LIMITORDER, compared ignoring case.
			if (item.ordtp.equalsIgnoreCase("LimitOrder".toUpperCase())) {
				listCommandType.add(getResources().getString(
						R.string.limit_order));
			} else if (item.ordtp.equalsIgnoreCase("MP")) {
				listCommandType.add("MP");
			} else if (item.ordtp.equalsIgnoreCase("ATO")) {
				listCommandType.add("ATO");
			} else if (item.ordtp.equalsIgnoreCase("ATC")) {
				listCommandType.add("ATC");
			} else if (item.ordtp.equalsIgnoreCase("MOK")) {
				listCommandType.add("MOK");
			} else if (item.ordtp.equalsIgnoreCase("MAK")) {
				listCommandType.add("MAK");
			} else if (item.ordtp.equalsIgnoreCase("MTL")) {
				listCommandType.add("MTL");
			}

			if (listCommandType.size() > 0) {
				String cmd = listCommandType != null
						&& listCommandType.size() > 0 ? listCommandType.get(0)
						: "";
				btn_order_amend_type.setText(cmd);
			}
		} else {
			txt_order_amend_number_order.setText("");
		}
	}

	/**
	 * Loads the issue when market is empty and parses its SEPERATOR entry; setVolume, setPrice and
	 * sendOrder call it on each use.
	 */
	private int getSEPERATOR() {
		if (market.size() <= 0) {
			market = findIssue();
		}
		return Integer.parseInt(market.get("SEPERATOR").toString());
	}

	private void setVolume(int v,EditText edittext) {
		if (v <= 0) {
			v = 0;
		}
		int seperator = getSEPERATOR();
		// For example v = 1237 on separator 1, 3 or 4 gives 1237 - 7 = 1230, and v = 7 gives 0;
		// other separators keep 1237.
		if (seperator == 1 || seperator == 3 || seperator == 4) {
			// volume rounded down to a multiple of 10
			edittext.setText(number.format(v - (v % 10)));
		} else {
			edittext.setText(number.format(v));
		}
	}

	/**
	 * Clamps negatives to 0. On the amend tab, a price of 0 or one outside the snapshot's floor to
	 * ceiling shows a warning and runs refresh; in all cases the price is then passed through
	 * Utils.QuantumizePrice with the separator and written into the given field.
	 */
	private void setPrice(int p,EditText edittext) {
		if (p <= 0) {
			p = 0;
		}
		if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			if (p <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.overflow_amount_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									}
								});
				builder.create().show();
				refresh();
			} else {
				if (mDataDSO301010_RECV != null) {
					DSO301010_RECV r = mDataDSO301010_RECV;
					if (p < r.floor.getValue() || p > r.ceiling.getValue()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle("");
						builder.setMessage(
								getResources().getString(R.string.overflow_amount_message))
								.setNegativeButton(getResources().getString(R.string.confirm),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});
						builder.create().show();
						refresh();
					}
				}
			}
		}
		edittext.setText(Utils.formatInteger(Utils.QuantumizePrice(getSEPERATOR(), p)));
	}

	/**
	 * Disables the selected tab's inputs; the 602020 reply enables the sell inputs when a positive
	 * sellable is found, and the 602060 reply enables the amend number and button when orders
	 * exist.
	 */
	private void lock() {
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			btn_order_sell_type.setEnabled(false);
			edit_order_sell_price.setEnabled(false);
			btn_order_sell_max.setEnabled(false);
			edit_order_sell_volume.setEnabled(false);
			btn_order_sell_sell.setEnabled(false);
			edit_order_sell_phone.setEnabled(false);
			btn_order_sell_clear.setEnabled(false);
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			btn_order_amend_type.setEnabled(false);
			edit_order_amend_price.setEnabled(false);
			edit_order_amend_volume.setEnabled(false);
			txt_order_amend_number_order.setEnabled(false);
			btn_order_amend_amend.setEnabled(false);
		}
	}
}
