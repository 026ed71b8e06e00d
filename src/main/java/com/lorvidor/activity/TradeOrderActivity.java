/*
 * Runs the order-entry screen for one stock code: a quote header with a three-level bid/offer
 * book, plus buy, sell and amend/cancel tabs for the selected account. onCreate reads the tab,
 * code, order number and account from the intent and attaches a listener for pushed quote updates.
 * onResume settles the code and requests a 301010 quote. Each request reply goes through
 * recivePacket, which decodes it by packet name, stores it in a field and posts a code to
 * mHandler, and the handler updates the views. The quote must arrive first, because refresh and
 * the tab loaders read its stock code and last price. The static BTN_CURENT_SELECTED picks which
 * tab's widgets are read, and the market row's SEPERATOR value drives order types, lot and price
 * rounding, and order splitting.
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
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO501010_RECV;
import com.lorvidor.Protocol.DSO.DSO501010_SEND;
import com.lorvidor.Protocol.DSO.DSO602010_RECV;
import com.lorvidor.Protocol.DSO.DSO602010_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_LIST;
import com.lorvidor.Protocol.DSO.DSO602020_RECV;
import com.lorvidor.Protocol.DSO.DSO602020_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_STATUS;
import com.lorvidor.Protocol.DSO.DSO602040_LIST;
import com.lorvidor.Protocol.DSO.DSO602040_RECV;
import com.lorvidor.Protocol.DSO.DSO602040_SEND;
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
 * All buttons and clickable texts registered in initView share the single onClick switch below,
 * except the eight quote price texts, whose listeners initView replaces.
 */
public class TradeOrderActivity extends LorviDorActivity implements View.OnClickListener {
	private LinearLayout linearBuy, linearSell, linearAmend, linearAction;
	private Context mContext;
	private TextView txtAccount, txt_title_name_code, txt_title_marketname, txt_title_name_detail, txt_title_last_price,
			txt_title_change, txt_title_change_percent, txt_quote_oVol_3, txt_quote_oVol_2, txt_quote_oVol_1,
			txt_quote_bVol_3, txt_quote_bVol_2, txt_quote_bVol_1, txt_quote_bid_3, txt_quote_bid_2, txt_quote_bid_1,
			txt_quote_offer_3, txt_quote_offer_2, txt_quote_offer_1, txt_quote_selling, txt_quote_floor,
			txt_order_buy_quantity_order, txt_order_buy_amount_order, txt_order_sell_quantity_order,
			txt_order_amend_number_order;
	private ImageView btn_image_SearchCode;
	private Button btnBuy, btnSell, btnAmend, btn_order_buy_type, btn_order_buy_max, btn_order_buy_buy,
			btn_order_buy_clear, btn_order_sell_type, btn_order_sell_max, btn_order_sell_sell, btn_order_sell_clear,
			btn_order_amend_type, btn_order_amend_amend, btn_order_amend_cancel, btn_order_amend_clear, btnaction,
			btn_order_acction_stock_balance, btn_order_acction_balance, btn_order_acction_order_history,
			btn_order_acction_stock_information, btn_order_acction_stock_cancel;
	private EditTexts edit_order_buy_price, edit_order_buy_volume, edit_order_sell_price, edit_order_sell_volume,
			edit_order_amend_price, edit_order_amend_volume;
	/**
	 * Tab identifiers; their order also matches the tab flag that sendOrder puts in buy and sell
	 * packets (0 buy, 1 sell).
	 */
	private static final int BTN_BUY_SELECTED = 0;
	private static final int BTN_SELL_SELECTED = 1;
	private static final int BTN_AMEND_SELECTED = 2;
	/**
	 * Static, so it outlives the instance: onCreate overwrites it only when the intent has extras,
	 * and otherwise the screen reopens on whichever tab was last active.
	 */
	private static int BTN_CURENT_SELECTED;
	/**
	 * Last price from the latest 301010 reply; showDialogType puts it back into the price field
	 * when the first (limit) type is chosen.
	 */
	private int price;
	/**
	 * Chunks of one split order, in sending order; rebuilt by sendOrder for each large buy or
	 * sell.
	 */
	private ArrayList<DSO501010_SEND> listOrder = new ArrayList<DSO501010_SEND>();
	/**
	 * Index of the last chunk sent, -1 before the first; after a failed reply it also equals the
	 * number of chunks that succeeded.
	 */
	private int indexOrder = -1;
	/**
	 * True while a split order is in progress; recivePacket then routes 501010 replies to the
	 * chunk logic instead of the plain result dialog.
	 */
	private boolean isOrders = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_order_k);
		mContext = this;
		// With extras, a missing tab extra falls back to the buy tab; without extras the static
		// tab value is kept and only the account is reset.
		if (getIntent().getExtras() != null) {
			try {
				BTN_CURENT_SELECTED = getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED",
						BTN_BUY_SELECTED);
				// The code goes to both sym and Constant.searchSym, so onResume keeps it rather
				// than replacing it with an older search result.
				String sym = getIntent().getStringExtra("current price code");
				if (!TextUtils.isEmpty(sym)) {
					this.sym = sym;
					Constant.searchSym = this.sym;
				}
				amendOrderNo = getIntent().getExtras().getString("EX_TRADE_ORDER_ORDER_NO");
				// A missing order number becomes "0"; the RECIVE602040 handler later turns it into
				// null when no listed order carries that number, and the amend tab then preselects
				// the first order.
				if (TextUtils.isEmpty(amendOrderNo)) {
					amendOrderNo = "0";
				}
				// Index -1 means no account was passed, so the default account is selected.
				int index = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				if (index == -1) {
					Account.setDefauld();
				} else {
					Account.setIndexAccount(index);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Account.setDefauld();
		}
		initView();
		// Pushed packets carry their type in byte 21: 17 (0x11) is decoded as AUTO11 and 18 (0x12)
		// as AUTO12, the two types recivePacket registers through sendAuto. A push is applied only
		// when its code matches the code shown in the header, so late pushes for a previous code
		// are dropped.
		MessageListener ml = new MessageListener() {

			@Override
			public void onMessage(boolean sendOK, String err, byte[] result) {
				// A failed send skips all decoding; the if/else chain below is the body of this
				// if.
				if (sendOK)
					if (result[21] == 17) {
						AUTO11 data = new AUTO11();
						data.decoding(result);
						if (txt_title_name_code.getText().toString()
								.equalsIgnoreCase(data.ShortCode.toUpperCase().trim())) {
							if (mDataDSO301010_RECV != null) {
								mDataDSO301010_RECV.mergeFromAuto(data);
								// sendEmptyMessage leaves arg1 at 0, so SHOW_TITLE redraws the
								// header and book but does not touch the order form.
								mHandler.sendEmptyMessage(SHOW_TITLE);
							}
						}
					} else if (result[21] == 18) {
						AUTO12 data = new AUTO12();
						data.decoding(result);
						if (txt_title_name_code.getText().toString()
								.equalsIgnoreCase(data.ShortCode.toUpperCase().trim())) {
							if (mDataDSO301010_RECV != null) {
								DSO301010_RECV tmp = mDataDSO301010_RECV;
								// Besides the header match, the AUTO12 path requires an exact,
								// case-sensitive match with the stored quote code before it
								// replaces mDataDSO301010_RECV with the merged result.
								if (tmp.sCode.equals(data.ShortCode)) {
									tmp = tmp.mergeFromAuto(data);
									mDataDSO301010_RECV = tmp;
									mHandler.sendEmptyMessage(SHOW_TITLE);
								}
							}
						}
					}
			}
		};
		// The listener is attached to the shared auto-update socket manager together with a null
		// packet.
		SocketManagerAuto.getInstance(this).sendMessage(null, ml);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-resolves the code when Constant.searchSym differs from sym or the header does not yet
		// show sym, but only while searchSym is non-empty. Example: sym "ABT" and searchSym "XYZ"
		// make sym "XYZ", and market is looked up again so SEPERATOR matches the new code.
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
		// Order matters: loadDefaulView shows the tab and clears isload, then the quote request's
		// reply posts SHOW_TITLE with arg1 1, which calls refresh to load the tab's account data.
		loadDefaulView();
		loadDataTitle();

	}

	/**
	 * Finds every view once and wires listeners; the null checks make a second call reuse the
	 * views already found.
	 */
	private void initView() {
		if (btnaction == null) {
			btnaction = (Button) findViewById(R.id.trade_order_btn_action);
		}
		btnaction.setOnClickListener(this);
		if (btnBuy == null) {
			btnBuy = (Button) findViewById(R.id.trade_order_button_view_buy);
		}
		btnBuy.setOnClickListener(this);
		if (btnSell == null) {
			btnSell = (Button) findViewById(R.id.trade_order_button_view_sell);
		}
		btnSell.setOnClickListener(this);
		if (btnAmend == null) {
			btnAmend = (Button) findViewById(R.id.trade_order_button_view_amend);
		}
		btnAmend.setOnClickListener(this);
		if (linearBuy == null) {
			linearBuy = (LinearLayout) findViewById(R.id.trade_order_linear_buy);
		}
		if (linearSell == null) {
			linearSell = (LinearLayout) findViewById(R.id.trade_order_linear_sell);
		}
		if (linearAmend == null) {
			linearAmend = (LinearLayout) findViewById(R.id.trade_order_linear_amend);
		}
		if (linearAction == null) {
			linearAction = (LinearLayout) findViewById(R.id.trade_order_linear_action);
		}
		if (txtAccount == null) {
			txtAccount = (TextView) findViewById(R.id.trade_order_textview_account);
		}
		txtAccount.setOnClickListener(this);
		if (btn_image_SearchCode == null) {
			btn_image_SearchCode = (ImageView) findViewById(R.id.trade_order_image_button_search);
		}
		btn_image_SearchCode.setOnClickListener(this);

		if (txt_title_name_code == null) {
			txt_title_name_code = (TextView) findViewById(R.id.trade_order_txt_stock_name);
		}
		if (txt_title_name_detail == null) {
			txt_title_name_detail = (TextView) findViewById(R.id.trade_order_txt_stock_name_detail);
		}
		if (txt_title_marketname == null) {
			txt_title_marketname = (TextView) findViewById(R.id.trade_order_txt_stock_market_name);
		}
		if (txt_title_change == null) {
			txt_title_change = (TextView) findViewById(R.id.trade_order_txt_stock_current_price_change);
		}
		if (txt_title_change_percent == null) {
			txt_title_change_percent = (TextView) findViewById(R.id.trade_order_txt_stock_current_price_change_percent);
		}
		if (txt_title_last_price == null) {
			txt_title_last_price = (TextView) findViewById(R.id.trade_order_txt_stock_last_price);
		}

		if (txt_quote_selling == null) {
			txt_quote_selling = (TextView) findViewById(R.id.trade_order_txt_quote_ceiling);
		}
		txt_quote_selling.setOnClickListener(this);
		if (txt_quote_floor == null) {
			txt_quote_floor = (TextView) findViewById(R.id.trade_order_txt_quote_floor);
		}
		txt_quote_floor.setOnClickListener(this);
		if (txt_quote_offer_1 == null) {
			txt_quote_offer_1 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_1);
		}
		txt_quote_offer_1.setOnClickListener(this);
		if (txt_quote_offer_2 == null) {
			txt_quote_offer_2 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_2);
		}
		txt_quote_offer_2.setOnClickListener(this);
		if (txt_quote_offer_3 == null) {
			txt_quote_offer_3 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_3);
		}
		txt_quote_offer_3.setOnClickListener(this);

		if (txt_quote_oVol_1 == null) {
			txt_quote_oVol_1 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_1);
		}
		if (txt_quote_oVol_2 == null) {
			txt_quote_oVol_2 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_2);
		}
		if (txt_quote_oVol_3 == null) {
			txt_quote_oVol_3 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_3);
		}

		if (txt_quote_bid_1 == null) {
			txt_quote_bid_1 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_1);
		}
		txt_quote_bid_1.setOnClickListener(this);
		if (txt_quote_bid_2 == null) {
			txt_quote_bid_2 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_2);
		}
		txt_quote_bid_2.setOnClickListener(this);
		if (txt_quote_bid_3 == null) {
			txt_quote_bid_3 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_3);
		}
		txt_quote_bid_3.setOnClickListener(this);

		if (txt_quote_bVol_1 == null) {
			txt_quote_bVol_1 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_1);
		}
		if (txt_quote_bVol_2 == null) {
			txt_quote_bVol_2 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_2);
		}
		if (txt_quote_bVol_3 == null) {
			txt_quote_bVol_3 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_3);
		}
		if (btn_order_buy_type == null) {
			btn_order_buy_type = (Button) findViewById(R.id.trade_order_button_buy_type);
		}
		btn_order_buy_type.setOnClickListener(this);

		if (edit_order_buy_volume == null) {
			edit_order_buy_volume = (EditTexts) findViewById(R.id.trade_order_edittext_buy_volume);
		}
		// Every text change is parsed back to an int and rewritten by setVolume, so the field
		// always holds a whole lot for the market, e.g. 1,257 becomes 1,250 when SEPERATOR is 1.
		edit_order_buy_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				int value = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString()));
				setVolume(value, edit_order_buy_volume);
			}
		});
		if (btn_order_buy_max == null) {
			btn_order_buy_max = (Button) findViewById(R.id.trade_order_button_buy_max);
		}
		btn_order_buy_max.setOnClickListener(this);

		if (edit_order_buy_price == null) {
			edit_order_buy_price = (EditTexts) findViewById(R.id.trade_order_edittext_buy_price);
		}
		// Every price edit is rewritten by setPrice to the market's price step; on the amend tab
		// setPrice also checks the floor-ceiling range.
		edit_order_buy_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				int value = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString()));
				setPrice(value, edit_order_buy_price);
			}
		});
		if (txt_order_buy_quantity_order == null) {
			txt_order_buy_quantity_order = (TextView) findViewById(R.id.trade_order_txt_buy_quantity_order);
		}
		if (txt_order_buy_amount_order == null) {
			txt_order_buy_amount_order = (TextView) findViewById(R.id.trade_order_txt_buy_amount_order);
		}
		if (btn_order_buy_buy == null) {
			btn_order_buy_buy = (Button) findViewById(R.id.trade_order_button_buy_buy);
		}
		btn_order_buy_buy.setOnClickListener(this);
		if (btn_order_buy_clear == null) {
			btn_order_buy_clear = (Button) findViewById(R.id.trade_order_button_buy_clear);
		}
		btn_order_buy_clear.setOnClickListener(this);
		if (btn_order_sell_type == null) {
			btn_order_sell_type = (Button) findViewById(R.id.trade_order_button_sell_sell_type);
		}
		btn_order_sell_type.setOnClickListener(this);
		if (edit_order_sell_volume == null) {
			edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_order_edittext_sell_sell_volume);
		}
		edit_order_sell_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				int value = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString()));
				setVolume(value, edit_order_sell_volume);
			}
		});
		if (btn_order_sell_max == null) {
			btn_order_sell_max = (Button) findViewById(R.id.trade_order_button_sell_sell_max);
		}
		btn_order_sell_max.setOnClickListener(this);
		if (edit_order_sell_price == null) {
			edit_order_sell_price = (EditTexts) findViewById(R.id.trade_order_edittext_sell_sell_price);
		}
		edit_order_sell_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				int value = Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString()));
				setPrice(value, edit_order_sell_price);
			}
		});
		if (txt_order_sell_quantity_order == null) {
			txt_order_sell_quantity_order = (TextView) findViewById(R.id.trade_order_txt_sell_sell_able_quantity);
		}
		if (btn_order_sell_sell == null) {
			btn_order_sell_sell = (Button) findViewById(R.id.trade_order_button_sell_sell);
		}
		btn_order_sell_sell.setOnClickListener(this);
		if (btn_order_sell_clear == null) {
			btn_order_sell_clear = (Button) findViewById(R.id.trade_order_button_sell_clear);
		}
		btn_order_sell_clear.setOnClickListener(this);
		if (btn_order_amend_type == null) {
			btn_order_amend_type = (Button) findViewById(R.id.trade_order_btn_amend_amend_type);
		}
		btn_order_amend_type.setOnClickListener(this);
		if (edit_order_amend_volume == null) {
			edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_order_edittext_amend_amend_volume);
		}
		// The amend fields get no change listener, so amend price and volume are not rounded as
		// they are typed.
		edit_order_amend_volume.setChange(true);
		if (edit_order_amend_price == null) {
			edit_order_amend_price = (EditTexts) findViewById(R.id.trade_order_edittext_amend_amend_price);
		}
		edit_order_amend_price.setChange(true);
		if (txt_order_amend_number_order == null) {
			txt_order_amend_number_order = (TextView) findViewById(R.id.trade_order_txt_amend_order_no);
		}
		txt_order_amend_number_order.setOnClickListener(this);

		if (btn_order_amend_amend == null) {
			btn_order_amend_amend = (Button) findViewById(R.id.trade_order_button_amend_correct);
		}
		btn_order_amend_amend.setOnClickListener(this);
		if (btn_order_amend_cancel == null) {
			btn_order_amend_cancel = (Button) findViewById(R.id.trade_order_button_amend_cancel);
		}
		btn_order_amend_cancel.setOnClickListener(this);
		if (btn_order_amend_clear == null) {
			btn_order_amend_clear = (Button) findViewById(R.id.trade_order_button_amend_clear);
		}
		btn_order_amend_clear.setOnClickListener(this);
		if (btn_order_acction_stock_balance == null) {
			btn_order_acction_stock_balance = (Button) findViewById(R.id.trade_order_btn_stock_balance);
		}
		btn_order_acction_stock_balance.setOnClickListener(this);
		if (btn_order_acction_balance == null) {
			btn_order_acction_balance = (Button) findViewById(R.id.trade_order_btn_balance);
		}
		btn_order_acction_balance.setOnClickListener(this);
		if (btn_order_acction_order_history == null) {
			btn_order_acction_order_history = (Button) findViewById(R.id.trade_order_btn_order_history);
		}
		btn_order_acction_order_history.setOnClickListener(this);
		if (btn_order_acction_stock_information == null) {
			btn_order_acction_stock_information = (Button) findViewById(R.id.trade_order_btn_stock_information);
		}
		btn_order_acction_stock_information.setOnClickListener(this);
		if (btn_order_acction_stock_cancel == null) {
			btn_order_acction_stock_cancel = (Button) findViewById(R.id.trade_order_btn_cancel);
		}
		btn_order_acction_stock_cancel.setOnClickListener(this);
		// These listeners replace the setOnClickListener(this) calls above for the same eight
		// views, so onClick has no case for them. Tapping a price copies it into the active tab's
		// price field if that field is enabled: buy then reloads buying power, sell re-checks
		// holdings, and amend only sets the price.
		TextView[] listtv = { txt_quote_selling, txt_quote_floor, txt_quote_bid_1, txt_quote_bid_2, txt_quote_bid_3,
				txt_quote_offer_1, txt_quote_offer_2, txt_quote_offer_3, };
		for (final TextView tv : listtv) {
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
						if (edit_order_buy_price.isEnabled()) {
							edit_order_buy_price.setText(tv.getText().toString());
							loadDSO602010();
						}
					} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
						if (edit_order_sell_price.isEnabled()) {
							edit_order_sell_price.setText(tv.getText().toString());
							setCommandType();
							// isload true means the full holdings list is already cached, so only
							// the handler runs; otherwise the list is cleared and fetched again
							// from the first page.
							if (isload) {
								mHandler.sendEmptyMessage(RECIVE602020);
							} else {
								mDataDSO602020_LIST.clear();
								if (Account.isEmtyAccount())
									return;
								loadDSO602020(null);
							}
						}
					} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
						if (edit_order_amend_price.isEnabled()) {
							edit_order_amend_price.setText(tv.getText().toString());
						}
					}
				}
			});
		}

	}

	/**
	 * Shows the panel for the current tab and colors the three tab buttons; sell and amend are
	 * locked until their account data arrives, and any other tab value falls back to the buy
	 * layout.
	 */
	private void loadDefaulView() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);

			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			lock();

			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			lock();

			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnAmend_Selected));
		} else {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);

			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		}
		// Clearing isload makes the next sell refresh fetch holdings again instead of reusing the
		// old list.
		isload = false;
		// The account label is refreshed here because onCreate may have switched the account
		// before the view existed.
		txtAccount.setText(Account.getTextAccountMenu());
	}

	/**
	 * Zeroes every tab's fields and disables all sell and amend controls; it runs before a tab
	 * switch or account change so that values from the previous tab or account cannot be
	 * submitted. Clearing listCommandType leaves the type dialog empty until setCommandType or
	 * setOrderNum refills it.
	 */
	private void setDataViewDefaul() {
		listCommandType.clear();
		btn_order_buy_type.setText("");
		edit_order_buy_price.setText("0");
		edit_order_buy_volume.setText("0");
		txt_order_buy_amount_order.setText("0");
		txt_order_buy_quantity_order.setText("0");

		btn_order_sell_type.setText("");
		edit_order_sell_price.setText("0");
		edit_order_sell_volume.setText("0");
		txt_order_sell_quantity_order.setText("0");

		btn_order_sell_clear.setEnabled(false);
		btn_order_sell_max.setEnabled(false);
		btn_order_sell_sell.setEnabled(false);
		btn_order_sell_type.setEnabled(false);
		edit_order_sell_price.setEnabled(false);
		edit_order_sell_volume.setEnabled(false);
		txt_order_sell_quantity_order.setEnabled(false);

		btn_order_amend_type.setText("");
		edit_order_amend_price.setText("0");
		edit_order_amend_volume.setText("0");
		txt_order_amend_number_order.setText("");
		btn_order_amend_amend.setEnabled(false);
		btn_order_amend_cancel.setEnabled(false);
		btn_order_amend_clear.setEnabled(false);
		btn_order_amend_type.setEnabled(false);
		edit_order_amend_price.setEnabled(false);
		edit_order_amend_volume.setEnabled(false);
		txt_order_amend_number_order.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Each tab button sets the static tab, clears all forms, prefills that tab's price with
		// the last price, and calls refresh to load its account data.
		switch (v.getId()) {
		case R.id.trade_order_image_button_search:
			showSearchStockView();
			break;
		case R.id.trade_order_button_view_buy:
			BTN_CURENT_SELECTED = BTN_BUY_SELECTED;
			setDataViewDefaul();
			edit_order_buy_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			refresh();
			break;
		case R.id.trade_order_button_view_sell:
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			setDataViewDefaul();
			edit_order_sell_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			refresh();
			break;
		case R.id.trade_order_button_view_amend:
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			setDataViewDefaul();
			edit_order_amend_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			refresh();
			break;

		case R.id.trade_order_textview_account:
			showDialogAccount();
			break;
		case R.id.trade_order_btn_action:
			linearAction.setVisibility(View.VISIBLE);
			break;

		case R.id.trade_order_button_buy_type:
			showDialogType(btn_order_buy_type, edit_order_buy_price);
			break;
		case R.id.trade_order_button_buy_max:
			// Copies the buyable quantity shown by the last 602010 reply into the volume, rounded
			// by setVolume; e.g. buyable 1,234 on SEPERATOR 1 gives 1,230.
			int value = Integer
					.parseInt(Utils.ConverstoString(txt_order_buy_quantity_order.getText().toString()));
			setVolume(value, edit_order_buy_volume);
			break;
		case R.id.trade_order_button_buy_buy:
			// Empty or "0" volume text shows a message and leaves the switch before any
			// confirmation is built.
			if (edit_order_buy_volume.getText().toString().equalsIgnoreCase("")
					|| edit_order_buy_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			// The confirmation shows the values exactly as displayed: header name, type label,
			// formatted volume and price.
			String strMess = getResources().getString(R.string.order_name_confirm_title) + " : "
					+ txt_title_name_detail.getText() + "\n"
					+ getResources().getString(R.string.order_type_confirm_title) + " : "
					+ btn_order_buy_type.getText().toString() + "\n"
					+ getResources().getString(R.string.order_volume_confirm_title) + " : "
					+ edit_order_buy_volume.getText() + "\n"
					+ getResources().getString(R.string.order_price_confirm_title) + " : "
					+ edit_order_buy_price.getText() + "\n"
					+ getResources().getString(R.string.order_buy_confirm_message);
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));

			// The positive button is labelled cancel and only closes; the order is sent from the
			// negative button labelled confirm.
			builder.setMessage(strMess).setPositiveButton(getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// sendOrder reads the form again when confirm is tapped, so
									// edits made while the dialog is open are not possible but
									// pushed updates to the header are not sent either.
									sendOrder(v);
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		// Resets the type to the first entry (limit), rounds the last price through setPrice,
		// zeroes volume and amounts, then refresh reloads buying power.
		case R.id.trade_order_button_buy_clear:
			setCommandType();
			setPrice(mDataDSO301010_RECV.last.getValue(), edit_order_buy_price);
			edit_order_buy_volume.setText("0");
			txt_order_buy_amount_order.setText("0");
			txt_order_buy_quantity_order.setText("0");
			refresh();
			break;

		case R.id.trade_order_button_sell_sell_type:
			showDialogType(btn_order_sell_type, edit_order_sell_price);
			break;
		case R.id.trade_order_button_sell_sell_max:
			// Same as buy max, using the sellable quantity shown from the holdings reply.
			int qty = Integer
					.parseInt(Utils.ConverstoString(txt_order_sell_quantity_order.getText().toString()));
			setVolume(qty, edit_order_sell_volume);

			break;
		case R.id.trade_order_button_sell_sell:
			if (edit_order_sell_volume.getText().toString().equalsIgnoreCase("")
					|| edit_order_sell_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(getParent());

				builder2.setTitle("");
				builder2.setMessage(getResources().getString(R.string.volume_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertEmpty2 = builder2.create();
				alertEmpty2.show();
				break;
			}
			String strMess_order_sell_sell = getResources().getString(R.string.order_name_confirm_title) + " : "
					+ txt_title_name_detail.getText() + "\n"
					+ getResources().getString(R.string.order_type_confirm_title) + " : "
					+ btn_order_sell_type.getText().toString() + "\n"
					+ getResources().getString(R.string.order_volume_confirm_title) + " : "
					+ edit_order_sell_volume.getText() + "\n"
					+ getResources().getString(R.string.order_price_confirm_title) + " : "
					+ edit_order_sell_price.getText() + "\n"
					+ getResources().getString(R.string.order_sell_confirm_message);
			AlertDialog.Builder builder3 = new AlertDialog.Builder(getParent());
			builder3.setTitle(getResources().getString(R.string.order_sell_confirm_title));

			builder3.setMessage(strMess_order_sell_sell)
					.setPositiveButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
					.setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									sendOrder(v);

								}
							});
			AlertDialog alert3 = builder3.create();
			alert3.show();
			break;

		// Only the volume is cleared; refresh then restores the last price and re-checks holdings.
		case R.id.trade_order_button_sell_clear:
			edit_order_sell_volume.setText("0");
			refresh();
			break;

		case R.id.trade_order_btn_amend_amend_type:
			showDialogType(btn_order_amend_type, edit_order_amend_price);
			break;
		case R.id.trade_order_button_amend_correct:

			if (edit_order_amend_volume.getText().toString().equalsIgnoreCase("")
					|| edit_order_amend_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder4 = new AlertDialog.Builder(getParent());

				builder4.setTitle("");
				builder4.setMessage(getResources().getString(R.string.volume_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertEmpty4 = builder4.create();
				alertEmpty4.show();
				break;
			}
			String strMess_order_amend_correct = getResources().getString(R.string.order_name_confirm_title) + " : "
					+ txt_title_name_detail.getText() + "\n"
					+ getResources().getString(R.string.order_type_confirm_title) + " : "
					+ btn_order_amend_type.getText().toString() + "\n"
					+ getResources().getString(R.string.order_volume_confirm_title) + " : "
					+ edit_order_amend_volume.getText() + "\n"
					+ getResources().getString(R.string.order_price_confirm_title) + " : "
					+ edit_order_amend_price.getText() + "\n"
					+ getResources().getString(R.string.order_correct_confirm_message);
			AlertDialog.Builder builder4 = new AlertDialog.Builder(getParent());
			builder4.setTitle(getResources().getString(R.string.order_correct_confirm_title));

			builder4.setMessage(strMess_order_amend_correct)
					.setPositiveButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
					.setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// isCorrect true makes sendOrder use tab flag 2 and the cancel
									// path below sets it false for flag 3; sendOrder also picks
									// the target flag from the button id.
									isCorrect = true;
									sendOrder(v);
								}
							});
			AlertDialog alert4 = builder4.create();
			alert4.show();
			break;
		case R.id.trade_order_button_amend_cancel:
			if (edit_order_amend_volume.getText().toString().equalsIgnoreCase("")
					|| edit_order_amend_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder5 = new AlertDialog.Builder(getParent());

				builder5.setTitle("");
				builder5.setMessage(getResources().getString(R.string.volume_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertEmpty5 = builder5.create();
				alertEmpty5.show();
				break;
			}
			String strMess_order_amend_cancel = getResources().getString(R.string.order_name_confirm_title) + " : "
					+ txt_title_name_detail.getText() + "\n"
					+ getResources().getString(R.string.order_type_confirm_title) + " : "
					+ btn_order_amend_type.getText().toString() + "\n"
					+ getResources().getString(R.string.order_volume_confirm_title) + " : "
					+ edit_order_amend_volume.getText() + "\n"
					+ getResources().getString(R.string.order_price_confirm_title) + " : "
					+ edit_order_amend_price.getText() + "\n"
					+ getResources().getString(R.string.order_cancel_confirm_message);
			AlertDialog.Builder builder5 = new AlertDialog.Builder(getParent());
			builder5.setTitle(getResources().getString(R.string.order_cancel_confirm_title));

			builder5.setMessage(strMess_order_amend_cancel)
					.setPositiveButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
					.setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									isCorrect = false;
									sendOrder(v);
								}
							});
			AlertDialog alert5 = builder5.create();
			alert5.show();
			break;
		case R.id.trade_order_button_amend_clear:
			edit_order_amend_volume.setText("0");
			refresh();
			break;

		case R.id.trade_order_btn_stock_information:

			// Opens stock information as a child of the trade tab group, passing the code of the
			// last quote reply.
			Intent key2 = new Intent(mContext, StockInfomationViewActivity.class);
			key2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			key2.putExtra("EX_MARKET_INFO_DETAIL_CODE", mDataDSO301010_RECV.sCode);
			MainTradeActivity.getInstant().startChildActivity("StockInfomationViewActivity", key2);
			break;

		// The three account shortcuts hide the action panel, switch the main tabs to index 3 and
		// start AccountViewActivity in the account group with the sub-tab to show; if that group
		// does not exist yet, only the tab switch happens.
		case R.id.trade_order_btn_stock_balance:
			linearAction.setVisibility(View.GONE);
			Intent key = new Intent(mContext, AccountViewActivity.class);
			key.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			key.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity = MainAccountActivity.getInstant();
			if (parentActivity != null) {
				parentActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), key);
			}

			break;
		case R.id.trade_order_btn_order_history:
			linearAction.setVisibility(View.GONE);
			Intent orderHistory = new Intent(mContext, AccountViewActivity.class);
			orderHistory.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			orderHistory.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity2 = MainAccountActivity.getInstant();
			if (parentActivity2 != null) {
				parentActivity2.startChildActivity(AccountViewActivity.class.getSimpleName(), orderHistory);
			}
			break;
		case R.id.trade_order_btn_balance:
			linearAction.setVisibility(View.GONE);
			Intent orderBalance = new Intent(mContext, AccountViewActivity.class);
			orderBalance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			orderBalance.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_BALANCE_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity3 = MainAccountActivity.getInstant();
			if (parentActivity3 != null) {
				parentActivity3.startChildActivity(AccountViewActivity.class.getSimpleName(), orderBalance);
			}
			break;
		case R.id.trade_order_btn_cancel:
			linearAction.setVisibility(View.GONE);
			break;
		case R.id.trade_order_txt_amend_order_no:
			// The picker lists listAmendNo, which runs parallel to mDataDSO602040_LIST; the chosen
			// position is stored in indexCorrectNum because sendOrder takes the branch code from
			// that list entry. Any exception while building the dialog is swallowed.
			if (listAmendNo.size() > 0) {
				final Dialog dialog;
				try {
					dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);
					ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
					lv.setAdapter(new PopupAdapter(this.getApplicationContext(), listAmendNo));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position,
								long id) {
							indexCorrectNum = position;
							setOrderNum(position);
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * Resets the active tab to the current last price (0 on the amend tab, where the chosen order
	 * sets it) and zero volume, then reloads its account data: buying power for buy, holdings for
	 * sell and open orders for amend. The sell and amend lists are cleared first because their
	 * replies are appended page by page.
	 */
	private void refresh() {
		// Redraws the tab first so that loadDefaulView's lock() and isload reset take effect
		// before new data is requested.
		loadDefaulView();
		switch (BTN_CURENT_SELECTED) {
		case BTN_BUY_SELECTED:
			edit_order_buy_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			edit_order_buy_volume.setText("0");
			loadDSO602010();
			break;
		case BTN_SELL_SELECTED:
			setCommandType();
			edit_order_sell_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			txt_order_sell_quantity_order.setText("0");
			edit_order_sell_volume.setText("0");
			// The sell case also zeroes the buy fields so a later switch to buy starts empty.
			txt_order_buy_quantity_order.setText("0");
			edit_order_buy_volume.setText("0");
			if (isload) {
				mHandler.sendEmptyMessage(RECIVE602020);
			} else {
				mDataDSO602020_LIST.clear();
				// With no account the holdings list stays empty and the sell controls stay locked.
				if (Account.isEmtyAccount())
					return;
				loadDSO602020(null);
			}
			break;
		case BTN_AMEND_SELECTED:
			setCommandType();
			edit_order_amend_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			isCorrect = false;
			// Cleared before loading because recivePacket appends each 602040 page.
			mDataDSO602040_LIST.clear();
			if (Account.isEmtyAccount())
				return;
			loadDSO602040();
			break;
		}
	}

	/**
	 * Requests the quote for sym; its reply reaches recivePacket case 301010, which stores it,
	 * re-registers pushes for sym and posts SHOW_TITLE with arg1 1.
	 */
	private void loadDataTitle() {
		byte[] psent = null;
		DSO301010_SEND p = new DSO301010_SEND();
		p.setStkcode(sym);
		try {
			psent = p.build();
		} catch (Exception e) {
		}
		MessageListener ml = new MessageListener() {
			@Override
			public void onMessage(boolean sendOK, String err, byte[] result) {
				recivePacket(result);
			}
		};
		sendMessage(psent, ml);
	}

	/**
	 * Requests buying power for the quote's code with the buy volume and price as typed; the reply
	 * is stored in dataDSO602010_RECV and handled by RECIVE602010.
	 */
	private void loadDSO602010() {
		if (Account.isEmtyAccount())
			return;
		DSO602010_SEND p = new DSO602010_SEND();
		p.setAcntno(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setBankcd(Account.getBankcd());
		p.setStkcode(mDataDSO301010_RECV.sCode);
		p.setStktype("01");
		p.setMkttype("01");
		// If either field fails to parse, both setters after the failure are skipped and the
		// request goes out without those values set here.
		try {
			p.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())));
			p.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())));
		} catch (Exception ex) {
		}
		p.setMargintp("00");
		byte[] psent = null;
		try {
			psent = p.build();
		} catch (Exception e) {
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean sendOK, String err, byte[] result) {
					recivePacket(result);
				}
			};
			sendMessage(psent, ml);
		}
	}

	/**
	 * Requests one page of the account's holdings for today's date, 19 rows per page. A null
	 * status asks for the first page; a status from the previous reply sets function id 1 with its
	 * next key and count. recivePacket keeps calling this until a reply reports no next page, and
	 * callers clear the list before the first call.
	 */
	@SuppressLint("SimpleDateFormat")
	private void loadDSO602020(DSO602020_STATUS dataStatus) {
		if (Account.isEmtyAccount())
			return;
		DSO602020_SEND p = new DSO602020_SEND();
		p.setAcntno(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setPassword(Account.getPass());
		p.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		p.setIreadcount(19);
		if (dataStatus != null) {
			p.setFunctionId(0x01);
			p.setNextKey(dataStatus.nextdate);
			p.setListcnt(dataStatus.listcnt);
		}
		byte[] psent = null;
		try {
			psent = p.build();
		} catch (Exception e) {
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean isSuss, String err, byte[] result) {
					recivePacket(result);
				}
			};
			sendMessage(psent, ml);
		}
	}

	/**
	 * Requests the account's open orders for the quote's code for today, 19 rows per page;
	 * recivePacket calls it again while a reply reports a next page, appending each page to
	 * mDataDSO602040_LIST.
	 */
	private void loadDSO602040() {
		if (Account.isEmtyAccount())
			return;
		DSO602040_SEND p = new DSO602040_SEND();
		p.setAccount(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setPassword(Account.getPass());
		p.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		p.setStkcode(mDataDSO301010_RECV.sCode);
		p.setIreadcount(19);
		byte[] psent = null;
		try {
			psent = p.build();
		} catch (Exception e) {
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean isSuss, String err, byte[] result) {
					recivePacket(result);
				}
			};
			sendMessage(psent, ml);
		}
	}

	/**
	 * Gathers type code, volume and price from the active tab's fields. Buy and sell use order
	 * number "0", an empty branch and target flag 0. Amend uses tab flag 2 or 3 from isCorrect,
	 * the shown order number, the branch of the order at indexCorrectNum, and target flag 2 for
	 * the cancel button or 1 otherwise.
	 */
	private void sendOrder(View v) {
		int tabFlag = 0;
		int targetFlag = 0;
		String commandType = "01";
		String orderNo = "0";
		int txtQuantity = 0;
		int txtPrice = 0;
		String branch = "";
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			tabFlag = BTN_BUY_SELECTED;
			commandType = getCodeCommandType(btn_order_buy_type);
			txtQuantity = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString()));
			txtPrice = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString()));
			orderNo = "0";
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			tabFlag = BTN_SELL_SELECTED;
			commandType = getCodeCommandType(btn_order_sell_type);
			txtQuantity = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString()));
			txtPrice = Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString()));
			orderNo = "0";
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			tabFlag = BTN_AMEND_SELECTED;
			commandType = getCodeCommandType(btn_order_amend_type);
			txtQuantity = Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString()));
			txtPrice = Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString()));
			if (isCorrect) {
				tabFlag = 2;// chinh sua
			} else {
				tabFlag = 3;// huy bo
			}
			orderNo = txt_order_amend_number_order.getText().toString().trim();
			branch = mDataDSO602040_LIST.get(indexCorrectNum).bnhcd;
			if (v.getId() == R.id.trade_order_button_amend_cancel) {
				targetFlag = 2;
			} else {
				targetFlag = 1;
			}
		}
		// Large buy and sell orders on a SEPERATOR 1 market are split into chunks of 19990 while at least 20000
		// remains, and the remainder goes last. For example, 45000 becomes 19990, 19990 and 5020.
		// Only the first chunk is sent here. Each later chunk is sent from recivePacket after the
		// previous reply reports success.
		if (getSEPERATOR() == 1 && txtQuantity >= 20000 && BTN_CURENT_SELECTED != BTN_AMEND_SELECTED) {
			// Resets the chunk state for a new sequence; indexOrder goes from -1 to 0 just before
			// the first chunk is sent.
			if (listOrder != null) {
				listOrder.clear();
			} else {
				listOrder = new ArrayList<DSO501010_SEND>();
			}
			indexOrder = -1;
			isOrders = true;
			int qty = 0;
			do {
				qty = 19990;
				listOrder.add(getDSO501010Send(tabFlag, sym, commandType, qty, txtPrice, orderNo, branch,
						targetFlag));
				txtQuantity -= qty;

			} while (txtQuantity >= 20000);
			// The remainder is always added as the last chunk, even when small: 20000 becomes
			// 19990 and 10.
			listOrder.add(getDSO501010Send(tabFlag, sym, commandType, txtQuantity, txtPrice, orderNo, branch,
					targetFlag));
			if (listOrder.size() > 0) {
				indexOrder++;
				sendDSO501010Send(listOrder.get(indexOrder));
			}
		} else {
			// Amend orders and quantities under 20000 go out as one packet, with isOrders left
			// false so the reply is shown through ORDER501010_NO.
			sendDSO501010(tabFlag, sym, commandType, txtQuantity, txtPrice, orderNo, branch, targetFlag);
		}

	}

	/**
	 * Builds the same order packet as sendDSO501010 but returns it for later sending, or null when
	 * no account is selected, which sendDSO501010Send ignores.
	 */
	private DSO501010_SEND getDSO501010Send(int tabFlag, String sCode, String ordertype, int txtQuantity,
			int txtPrice, String orderNo, String branch, int targetFlag) {
		if (!Account.isEmtyAccount()) {
			DSO501010_SEND p = new DSO501010_SEND();
			p.setTabflag(tabFlag);
			p.setAccount(Account.getAccountNo());
			p.setSubno(Account.getSubNo());
			p.setPasswd(Account.getPass());
			p.setSCode(sCode);
			p.setOrderTP(ordertype);
			p.setOrderVol(txtQuantity);
			p.setOrderPrice(txtPrice);
			p.setStktp("1");
			p.setBankcd(Account.getBankcd());
			// Bank account rule shared by all order builders here: bank code "9999" sends "!!", an
			// empty stored account number sends "9999999999", otherwise the stored number is sent.
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				p.setBankacntno("!!");
			} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
				p.setBankacntno("9999999999");

			} else {
				p.setBankacntno(Account.getBankacntNo());
			}
			p.setBranch(branch);
			// Integer.parseInt on the order number throws NumberFormatException when the amend
			// order-number text is empty or not a number.
			p.setOrdno(Integer.parseInt(orderNo));
			p.setPhnordtp("0");
			p.setTopqty(0);
			p.setStopPrice(0);
			return p;
		}
		return null;
	}

	/**
	 * Sends one prepared chunk; its reply reaches recivePacket case 501010, which sends the next
	 * chunk only after a success message.
	 */
	private void sendDSO501010Send(DSO501010_SEND dso501010Send) {
		byte[] psent = null;
		if (dso501010Send != null) {
			try {
				psent = dso501010Send.build();

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (psent != null) {
				MessageListener ml = new MessageListener() {
					@Override
					public void onMessage(boolean isSuss, String err, byte[] result) {
						recivePacket(result);
					}
				};
				sendMessage(psent, ml);
			}
		}
	}

	/**
	 * Builds and sends a single order in one step; the reply goes through recivePacket case
	 * 501010.
	 */
	private void sendDSO501010(int tabFlag, String sCode, String ordertype, int txtQuantity, int txtPrice,
			String orderNo, String branch, int targetFlag) {
		if (Account.isEmtyAccount())
			return;
		DSO501010_SEND p = new DSO501010_SEND();
		p.setTabflag(tabFlag);
		p.setAccount(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setPasswd(Account.getPass());
		p.setSCode(sCode);
		p.setOrderTP(ordertype);
		p.setOrderVol(txtQuantity);
		p.setOrderPrice(txtPrice);
		p.setStktp("1");
		p.setBankcd(Account.getBankcd());
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			p.setBankacntno("!!");
		} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
			p.setBankacntno("9999999999");

		} else {
			p.setBankacntno(Account.getBankacntNo());
		}
		p.setBranch(branch);
		p.setOrdno(Integer.parseInt(orderNo));
		p.setPhnordtp("0");
		p.setTopqty(0);
		p.setStopPrice(0);
		byte[] psent = null;
		try {
			psent = p.build();

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean isSuss, String err, byte[] result) {
					recivePacket(result);
				}
			};
			sendMessage(psent, ml);
		}
	}

	/**
	 * Registers the codes in itemsAuto for the given push type; the command is 0x03, strings are 4
	 * bytes wide, and nothing is sent when itemsAuto is empty. The null listener means no reply is
	 * processed.
	 */
	private void sendAuto(int type) {
		SYS7FF3_SEND packet = new SYS7FF3_SEND();
		packet.setCommand((byte) 0x03);// dang ky
		packet.setType((byte) type);
		packet.setStringNumByte(4);
		packet.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] psent = null;
			try {
				psent = packet.build();
			} catch (Exception e) {
			}
			if (psent != null) {

				sendMessage(psent, null);
			}
		}
	}

	/**
	 * Same packet with command 0x04 for the current itemsAuto; recivePacket calls it before
	 * replacing itemsAuto so that the old code stops being pushed.
	 */
	private void removeAuto(int type) {
		SYS7FF3_SEND packet = new SYS7FF3_SEND();
		packet.setCommand((byte) 0x04);// xoa
		packet.setType((byte) type);
		packet.setStringNumByte(4);
		packet.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] psent = null;
			try {
				psent = packet.build();
			} catch (Exception e) {
			}
			if (psent != null) {
				sendMessage(psent, null);
			}
		}
	}

	/**
	 * Sends an amend-correct packet built straight from the amend fields, with tab flag 2 and
	 * phone order type "1". Its own listener only handles a 501010 reply with a non-empty message,
	 * showing it through ORDER501010_NO; the split-order logic is not involved.
	 */
	private void sendCorrect() {
		if (Account.isEmtyAccount())
			return;
		DSO501010_SEND p = new DSO501010_SEND();
		p.setTabflag(2);
		p.setAccount(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setPasswd(Account.getPass());
		p.setSCode(sym);
		p.setOrderTP(getCodeCommandType(btn_order_amend_type));
		p.setOrderVol(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
		p.setOrderPrice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
		p.setStktp("1");
		p.setBankcd(Account.getBankcd());
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			p.setBankacntno("!!");
		} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
			p.setBankacntno("9999999999");

		} else {
			p.setBankacntno(Account.getBankacntNo());
		}
		p.setBranch(mDataDSO602040_LIST.get(indexCorrectNum).bnhcd);
		p.setOrdno(Integer.parseInt(txt_order_amend_number_order.getText().toString().trim()));
		p.setPhnordtp("1");
		p.setTopqty(0);
		p.setStopPrice(0);
		byte[] psent = null;
		try {
			psent = p.build();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean isSuss, String err, byte[] result) {
					String code = Utils.getNamePacket(result, null, "");
					if (code.equalsIgnoreCase("DSO501010")) {
						DSO501010_RECV packetrecive = new DSO501010_RECV();
						packetrecive.decoding(result);
						if (!packetrecive.msg.equalsIgnoreCase("")) {
							Message msg = new Message();
							msg.what = ORDER501010_NO;
							msg.obj = packetrecive.msg;
							mHandler.sendMessage(msg);
						}
					}
				}
			};
			sendMessage(psent, ml);
		}

	}

	/**
	 * Sends an amend-cancel packet like sendCorrect but with tab flag 3 and phone order type "0",
	 * and without setting top quantity or stop price here.
	 */
	private void sendCorrectCancel() {
		if (Account.isEmtyAccount())
			return;
		DSO501010_SEND p = new DSO501010_SEND();
		p.setTabflag(3);
		p.setAccount(Account.getAccountNo());
		p.setSubno(Account.getSubNo());
		p.setPasswd(Account.getPass());
		p.setSCode(sym);
		p.setOrderTP(getCodeCommandType(btn_order_amend_type));
		p.setOrderVol(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
		p.setOrderPrice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
		p.setStktp("1");
		p.setBankcd(Account.getBankcd());
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			p.setBankacntno("!!");
		} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
			p.setBankacntno("9999999999");

		} else {
			p.setBankacntno(Account.getBankacntNo());
		}
		p.setBranch(mDataDSO602040_LIST.get(indexCorrectNum).bnhcd);
		p.setOrdno(Integer.parseInt(txt_order_amend_number_order.getText().toString().trim()));
		p.setPhnordtp("0");
		byte[] psent = null;
		try {
			psent = p.build();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (psent != null) {
			MessageListener ml = new MessageListener() {
				@Override
				public void onMessage(boolean isSuss, String err, byte[] result) {
					String code = Utils.getNamePacket(result, null, "");
					if (code.equalsIgnoreCase("DSO501010")) {
						DSO501010_RECV packetrecive = new DSO501010_RECV();
						packetrecive.decoding(result);
						if (!packetrecive.msg.equalsIgnoreCase("")) {
							Message msg = new Message();
							msg.what = ORDER501010_NO;
							msg.obj = packetrecive.msg;
							mHandler.sendMessage(msg);
						}

					}
				}
			};
			sendMessage(psent, ml);
		}
	}

	/**
	 * Choosing the account already selected just closes the dialog; another account is selected,
	 * relabelled, its forms reset and its tab data reloaded by refresh, with isload cleared so
	 * holdings are fetched again.
	 */
	private void showDialogAccount() {
		if (Account.isEmtyAccount())
			return;
		final Dialog dialog;
		try {
			dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
			lv.setAdapter(new PopupAdapter(this.getApplicationContext(), Account.getListAccountMenu()));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position,
						long id) {
					if (Account.getIndexAccountMenu() == position) {
						dialog.dismiss();
						return;
					}
					Account.setIndexAccount(position);
					txtAccount.setText(Account.getTextAccountMenu());
					isload = false;
					setDataViewDefaul();
					refresh();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The list index decides the price field: index 0, the limit entry in every list built here,
	 * enables the price and restores the last quote price; any other type disables it and sets it
	 * to 0.
	 */
	private void showDialogType(final Button btn_type, final EditText edit) {
		if (listCommandType.size() > 0) {
			try {
				String[] items = new String[listCommandType.size()];
				items = listCommandType.toArray(items);
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("").setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						btn_type.setText(listCommandType.size() > 0 ? listCommandType.get(which) : "");
						if (which != 0) {
							edit.setEnabled(false);
							edit.setText("0");
						} else {
							edit.setEnabled(true);
							edit.setText(number.format(price));
						}
					}
				});
				builder.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// mau cho cac gia tri
	private void fillColorQuote() {
		// Bid levels are colored as each level exists; offer colors are set only when the book has
		// at least three levels.
		if (mDataDSO301010_RECV != null) {
			TINT ceiling = mDataDSO301010_RECV.ceiling;
			TINT floor = mDataDSO301010_RECV.floor;
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() > 0) {
				TINT bid1 = mDataDSO301010_B_LOOP.get(0).bid;
				int bvol = mDataDSO301010_B_LOOP.get(0).bVol;
				int color = getQuoteColor(bid1, ceiling, floor);
				if (color != -1) {
					if (txt_quote_bid_1 != null)
						txt_quote_bid_1.setTextColor(color);
				}
				// A zero first bid with positive volume gets its volume text shown in white.
				if (bid1.getValue() == 0 && bvol > 0) {
					txt_quote_bVol_1.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 2) {
				TINT bid2 = mDataDSO301010_B_LOOP.get(1).bid;
				int color = getQuoteColor(bid2, ceiling, floor);
				if (color != -1) {
					if (txt_quote_bid_2 != null)
						txt_quote_bid_2.setTextColor(color);
				}
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT bid3 = mDataDSO301010_B_LOOP.get(2).bid;
				int color = getQuoteColor(bid3, ceiling, floor);
				if (color != -1) {
					if (txt_quote_bid_3 != null)
						txt_quote_bid_3.setTextColor(color);
				}
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT offer1 = mDataDSO301010_B_LOOP.get(0).offer;
				int color = getQuoteColor(offer1, ceiling, floor);
				if (color != -1) {
					if (txt_quote_offer_1 != null)
						txt_quote_offer_1.setTextColor(color);
				}
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT offer2 = mDataDSO301010_B_LOOP.get(1).offer;
				int color = getQuoteColor(offer2, ceiling, floor);
				if (color != -1) {
					if (txt_quote_offer_2 != null)
						txt_quote_offer_2.setTextColor(color);
				}
			}
			if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
				TINT offer3 = mDataDSO301010_B_LOOP.get(2).offer;
				int color = getQuoteColor(offer3, ceiling, floor);
				if (color != -1) {
					if (txt_quote_offer_3 != null)
						txt_quote_offer_3.setTextColor(color);
				}
			}
		}
	}

	/**
	 * A value equal to the ceiling or floor takes that limit's color index, any other value its
	 * own index, and the index maps to a color resource through Utils.getBidOfferColor. Returns -1
	 * when any input or the context is missing, and callers then leave the text color unchanged.
	 */
	private int getQuoteColor(TINT value, TINT ceiling, TINT floor) {
		if (value == null || ceiling == null || floor == null || mContext == null) {
			return -1;
		}
		byte index;
		if (value.getValue() == ceiling.getValue()) {
			index = ceiling.getIndex();
		} else if (value.getValue() == floor.getValue()) {
			index = floor.getIndex();
		} else {
			index = value.getIndex();
		}
		return mContext.getResources().getColor(Utils.getBidOfferColor(index));
	}

	/**
	 * Order-type labels offered for the active tab; rebuilt by getListCommandType and replaced by
	 * setOrderNum with the single type of the chosen open order.
	 */
	private ArrayList<String> listCommandType = new ArrayList<String>();
	/**
	 * Order numbers as strings, kept in the same order as mDataDSO602040_LIST so a picker position
	 * indexes both.
	 */
	private ArrayList<String> listAmendNo = new ArrayList<String>();
	/**
	 * Codes currently registered for pushed updates; recivePacket keeps exactly one, the current
	 * sym.
	 */
	private ArrayList<String> itemsAuto = new ArrayList<String>();

	/**
	 * Builds the order types for the market: SEPERATOR 1 gives limit, MP, ATO and ATC; 11 gives
	 * limit, ATC, MOK, MAK and MTL; other values only limit. Limit is always first, which
	 * setCommandType and showDialogType depend on. On any exception the list holds a single empty
	 * label so get(0) still works.
	 */
	private ArrayList<String> getListCommandType() {
		try {
			if (market.size() <= 0) {
				market = findIssue();
			}
			int flag = Integer.parseInt(market.get("SEPERATOR").toString());
			listCommandType.clear();
			if (flag == 1) {
				listCommandType.add(getResources().getString(R.string.limit_order));
				listCommandType.add("MP");
				listCommandType.add("ATO");
				listCommandType.add("ATC");
			} else if (flag == 11) {
				listCommandType.add(getResources().getString(R.string.limit_order));
				listCommandType.add("ATC");
				listCommandType.add("MOK");
				listCommandType.add("MAK");
				listCommandType.add("MTL");
			} else {
				listCommandType.add(getResources().getString(R.string.limit_order));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			listCommandType.clear();
			listCommandType.add("");
		}
		return listCommandType;
	}

	/**
	 * Maps a type label to its packet code, comparing case-insensitively, so both the resource
	 * text and its upper-case form match limit ("01"). MP, ATO, ATC, MOK, MAK and MTL give "02",
	 * "03", "04", "07", "08" and "09"; an empty or unknown label gives "0".
	 */
	@SuppressLint("DefaultLocale")
	private String getCodeCommandType(TextView btn) {
		String result = "01";
		String order_command_code = btn.getText().toString();
		if (order_command_code.equalsIgnoreCase(getResources().getString(R.string.limit_order).toUpperCase())) {
			result = "01";
		} else if (order_command_code.equalsIgnoreCase("MP")) {
			result = "02";
		} else if (order_command_code.equalsIgnoreCase("ATO")) {
			result = "03";
		} else if (order_command_code.equalsIgnoreCase("ATC")) {
			result = "04";
		} else if (order_command_code.equalsIgnoreCase("MOK")) {
			result = "07";
		} else if (order_command_code.equalsIgnoreCase("MAK")) {
			result = "08";
		} else if (order_command_code.equalsIgnoreCase("MTL")) {
			result = "09";
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * Sets the active tab's type button to the first entry, which is limit whenever the market row
	 * resolves.
	 */
	private void setCommandType() {
		// DEFAULT LO
		switch (BTN_CURENT_SELECTED) {
		case BTN_BUY_SELECTED:
			btn_order_buy_type.setText(getListCommandType().get(0));
			break;
		case BTN_SELL_SELECTED:
			btn_order_sell_type.setText(getListCommandType().get(0));
			break;
		case BTN_AMEND_SELECTED:
			btn_order_amend_type.setText(getListCommandType().get(0));
			break;
		}

	}

	/**
	 * Starting code, used when neither the intent nor Constant.searchSym supplies one.
	 */
	private String sym = "ABT";
	/**
	 * Order number the amend tab should preselect; null means the first listed order.
	 */
	private String amendOrderNo = null;
	/**
	 * Position in mDataDSO602040_LIST of the order being amended, read by sendOrder, sendCorrect
	 * and sendCorrectCancel for its branch code.
	 */
	private int indexCorrectNum = 0;
	/**
	 * The issue row for sym from JStatus; its "SEPERATOR" entry selects order types, rounding and
	 * splitting.
	 */
	private HashMap<String, Object> market = new HashMap<String, Object>();

	/**
	 * Linear search over a copy of the shared issue list, matching "CODE" case-insensitively
	 * against sym; returns null when no row matches.
	 */
	private HashMap<String, Object> findIssue() {
		ArrayList listss = new ArrayList();
		listss.addAll(JStatus.shared().issues);
		for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) listss) {
			if (map.get("CODE").toString().equalsIgnoreCase(sym)) {
				return map;
			}
		}

		return null;
	}

	/**
	 * Opens the code search; a code chosen there is picked up through Constant.searchSym the next
	 * time onResume runs.
	 */
	private void showSearchStockView() {
		final Intent key = new Intent(getParent(), SearchStockActivity.class);
		startActivity(key);
	}

	/**
	 * Fills the amend form from the open order at index: number, volume and price. SEPERATOR 1
	 * disables the amend button so only cancel remains, 11 enables price and volume, and 31
	 * enables price only. The type list is then replaced by the order's own type; ATC, MOK, MAK
	 * and MTL orders disable amending. Example: type "02" on SEPERATOR 11 shows MP, keeps amend
	 * and volume enabled, and disables the price and sets it to 0.
	 */
	private void setOrderNum(int index) {
		if (listAmendNo.size() > 0) {
			txt_order_amend_number_order.setText(listAmendNo.get(index));
			DSO602040_LIST dso602040 = mDataDSO602040_LIST.get(index);
			edit_order_amend_volume.setText(number.format(dso602040.ordqty));
			edit_order_amend_price.setText(number.format(dso602040.ordpri));
			try {
				int flag = getSEPERATOR();
				if (flag == 0x01) {
					btn_order_amend_amend.setEnabled(false);
				} else if (flag == 0x0b) { // 11
					btn_order_amend_amend.setEnabled(true);
					edit_order_amend_price.setEnabled(true);
					edit_order_amend_volume.setEnabled(true);
				} else if (flag == 0x1f) { // 31
					btn_order_amend_amend.setEnabled(true);
					edit_order_amend_price.setEnabled(true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (listCommandType != null) {
				listCommandType.clear();
			}
			if (dso602040.ordtp.equalsIgnoreCase("01")) {
				listCommandType.add(getResources().getString(R.string.limit_order));
			} else if (dso602040.ordtp.equalsIgnoreCase("02")) {
				listCommandType.add("MP");
			} else if (dso602040.ordtp.equalsIgnoreCase("03")) {
				listCommandType.add("ATO");
			} else if (dso602040.ordtp.equalsIgnoreCase("04")) {
				listCommandType.add("ATC");
				btn_order_amend_amend.setEnabled(false);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (dso602040.ordtp.equalsIgnoreCase("07")) {
				listCommandType.add("MOK");
				btn_order_amend_amend.setEnabled(false);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (dso602040.ordtp.equalsIgnoreCase("08")) {
				listCommandType.add("MAK");
				btn_order_amend_amend.setEnabled(false);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (dso602040.ordtp.equalsIgnoreCase("09")) {
				listCommandType.add("MTL");
				btn_order_amend_amend.setEnabled(false);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}
			if (listCommandType.size() > 0) {
				btn_order_amend_type.setText(listCommandType.get(0));
			}
			// A non-limit order keeps price 0 and cannot have its price edited, whatever the
			// market branch enabled above.
			if (btn_order_amend_type.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.limit_order).toUpperCase())) {
				edit_order_amend_price.setEnabled(true);
			} else {
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_price.setText("0");
			}

		} else {
			// Unreachable through the callers here, which only call it when the order list is
			// non-empty, but an empty list would just blank the order number.
			txt_order_amend_number_order.setText("");
		}
	}

	/**
	 * Looks up the market row on first use; throws if the row or its "SEPERATOR" entry is missing,
	 * and callers such as setOrderNum catch that.
	 */
	private int getSEPERATOR() {
		if (market.size() <= 0) {
			market = findIssue();
		}
		int flag = Integer.parseInt(market.get("SEPERATOR").toString());
		return flag;
	}

	/**
	 * Negative volume becomes 0. SEPERATOR 1 rounds down to a multiple of 10, e.g. 1,257 to 1,250;
	 * 11 and 31 keep the value; any other value leaves the field unchanged.
	 */
	private void setVolume(int value, EditText view) {
		if (value <= 0) {
			value = 0;
		}
		int flag = getSEPERATOR();
		if (flag == 0x01) {
			int result = value % 10;
			view.setText(number.format(value - result));
		} else if (flag == 0x0b) {
			view.setText(number.format(value));
		} else if (flag == 0x1f) {
			view.setText(number.format(value));
		}

	}

	private void setPrice(int value, EditText view) {
		if (value <= 0) {
			value = 0;
		}
		// On the amend tab, a zero price or one outside floor to ceiling shows
		// overflow_amount_message and calls refresh, which resets the amend form and reloads open
		// orders; the rounding below still rewrites the field afterwards.
		if(BTN_CURENT_SELECTED == BTN_AMEND_SELECTED){
			if (value <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.overflow_amount_message))
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				refresh();
			}else if(mDataDSO301010_RECV!=null){
				DSO301010_RECV temp = mDataDSO301010_RECV;
				if(value < temp.floor.getValue() || value > temp.ceiling.getValue() ){
					AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder.setTitle("");
					builder.setMessage(getResources().getString(R.string.overflow_amount_message))
							.setNegativeButton(getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					refresh();
				}
			}
		}
		
		// SEPERATOR 1 steps by 100 below 50,000, by 500 from 50,000 to 99,999 and by 1000 above,
		// always rounding down: 52,340 becomes 52,000 and 123,456 becomes 123,000. SEPERATOR 11
		// and 31 step by 100; other values leave the field unchanged.
		int flag = getSEPERATOR();
		if (flag == 0x01) {
			if (value < 50000) {
				int result = value % 100;
				view.setText(number.format(value - result));
			} else if (value >= 50000 && value < 100000) {
				int result = value % 500;
				view.setText(number.format(value - result));
			} else {
				int result = value % 1000;
				view.setText(number.format(value - result));
			}
		} else if (flag == 0x0b) {
			int result = value % 100;
			view.setText(number.format(value - result));
		} else if (flag == 0x1f) {
			int result = value % 100;
			view.setText(number.format(value - result));
		}

	}

	/**
	 * Disables the sell or amend controls until their data arrives; the buy tab has no case, so
	 * its controls are never locked here.
	 */
	private void lock() {
		switch (BTN_CURENT_SELECTED) {
		case BTN_SELL_SELECTED:
			btn_order_sell_type.setEnabled(false);
			edit_order_sell_price.setEnabled(false);
			btn_order_sell_max.setEnabled(false);
			edit_order_sell_volume.setEnabled(false);
			btn_order_sell_sell.setEnabled(false);
			btn_order_sell_clear.setEnabled(false);
			 
			break;
		case BTN_AMEND_SELECTED:
			btn_order_amend_type.setEnabled(false);
			edit_order_amend_price.setEnabled(false);
			edit_order_amend_volume.setEnabled(false);
			txt_order_amend_number_order.setEnabled(false);
			btn_order_amend_amend.setEnabled(false);
			btn_order_amend_cancel.setEnabled(false);
			btn_order_amend_clear.setEnabled(false);
			break;
		}
	}

	/**
	 * Message codes for mHandler: SHOW_TITLE redraws the quote, the RECIVE codes apply account
	 * data, ORDER501010_NO shows an order reply's message.
	 */
	private static final int SHOW_TITLE = 0;
	private static final int RECIVE602010 = 1;
	private static final int RECIVE602020 = 2;
	private static final int RECIVE602040 = 3;
	private static final int ORDER501010_NO = 4;
	/**
	 * Chooses the amend packet's tab flag in sendOrder: true sends 2 (correct), false sends 3
	 * (cancel).
	 */
	private Boolean isCorrect = false;
	/**
	 * Created in a field initializer, so the handler uses the looper of the thread that builds the
	 * activity, and all view updates from network replies run there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A screen already replaced by a new order screen must not send requests that take its replies.
			if (isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case ORDER501010_NO:
				// Shows the server's order message; its only button calls refresh so the tab's
				// balances reload after the order.
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
				builder.setMessage((String) msg.obj)
						.setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										refresh();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			case RECIVE602040:
				// Rebuilds listAmendNo from the complete open-order list, enables the amend
				// controls when there is at least one order, and preselects the order matching
				// amendOrderNo or else the first one.
				lock();
				Boolean flag = false;
				listAmendNo.clear();
				indexCorrectNum = 0;
				for (DSO602040_LIST dso602040_list : mDataDSO602040_LIST) {
					if (amendOrderNo != null && amendOrderNo.equalsIgnoreCase(Integer.toString(dso602040_list.ordno))) {
						flag = true;
						indexCorrectNum = 0;
					}
					listAmendNo.add(Integer.toString(dso602040_list.ordno));
				}
				if(!flag) amendOrderNo = null;
				if (mDataDSO602040_LIST.size() > 0) {
					txt_order_amend_number_order.setEnabled(true);
					btn_order_amend_amend.setEnabled(true);
					btn_order_amend_cancel.setEnabled(true);
					btn_order_amend_clear.setEnabled(true);
					if (amendOrderNo == null) {
						setOrderNum(0);
					} else {
						int i = 0;
						for (DSO602040_LIST dso602040_list : mDataDSO602040_LIST) {
							if (amendOrderNo != null && amendOrderNo.equalsIgnoreCase(Integer.toString(dso602040_list.ordno))) {
								indexCorrectNum = i;
								setOrderNum(i);
							}
							i++;
						}
					}

				}
				break;
			case RECIVE602020:
				// Sell stays disabled unless the holdings contain the header's code; a match shows
				// its sellable quantity, enables max, sell and clear when it is above 0, and cuts
				// a larger typed volume down to it, e.g. 800 typed with 500 sellable becomes 500
				// on SEPERATOR 1.
				try {
					txt_order_sell_quantity_order.setText("0");
					btn_order_sell_max.setEnabled(false);
					btn_order_sell_sell.setEnabled(false);
					btn_order_sell_clear.setEnabled(false);
					for (DSO602020_LIST list_602020 : mDataDSO602020_LIST) {
						if (list_602020.stkcode.equalsIgnoreCase(txt_title_name_code.getText().toString())) {
							btn_order_sell_type.setEnabled(true);
							edit_order_sell_volume.setEnabled(true);
							edit_order_sell_price.setEnabled(true);
							
							edit_order_sell_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
							txt_order_sell_quantity_order.setText(number.format(list_602020.sellable));
							int txtQuantity = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume
									.getText().toString()));
							int sellable = list_602020.sellable;
							if(sellable>0){
								btn_order_sell_max.setEnabled(true);
								btn_order_sell_sell.setEnabled(true);
								btn_order_sell_clear.setEnabled(true);
							}
							if (txtQuantity > sellable) {
								setVolume(list_602020.sellable, edit_order_sell_volume);
							}
							break;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}
				break;
			// Shows the buyable quantity and buying power from the last 602010 reply. A limit-order
			// volume above the buyable quantity shows overflow_amount_message and is cut to it.
			case RECIVE602010:
				try {
					lock();
					setCommandType();
					txt_order_buy_quantity_order.setText(number.format(dataDSO602010_RECV.buyableqtty));
					txt_order_buy_amount_order.setText(number.format(dataDSO602010_RECV.buyingpower));
					int txtQuantity = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume
							.getText().toString()));
					int buyableqtty = dataDSO602010_RECV.buyableqtty;
					int txtPrice = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price
							.getText().toString()));
					if (txtQuantity > buyableqtty
							&& getCodeCommandType(btn_order_buy_type).equalsIgnoreCase("01")&&txtPrice!=0) {
						AlertDialog.Builder builder2 = new AlertDialog.Builder(getParent());

						builder2.setTitle("");
						builder2.setMessage(getResources().getString(R.string.overflow_amount_message))
								.setNegativeButton(getResources().getString(R.string.confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
											}
										});
						AlertDialog alertOverflow = builder2.create();
						alertOverflow.show();
						setVolume(buyableqtty, edit_order_buy_volume);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			// A new quote refreshes the header, the three-level book and its colors. A 301010 reply
			// also sets the active tab's price and the default order type, and refresh() then
			// reloads the account data for that tab.
			case SHOW_TITLE:
				if (mDataDSO301010_RECV != null) {
					mDataDSO301010_B_LOOP = mDataDSO301010_RECV.cPrice;
					txt_title_name_detail.setText(mDataDSO301010_RECV.sName);
					txt_title_marketname.setText(mDataDSO301010_RECV.mktnm);
					txt_title_name_code.setText(mDataDSO301010_RECV.sCode);
					txt_title_last_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
					txt_title_change.setText(number.format(mDataDSO301010_RECV.change.getValue()));
					txt_title_change_percent.setText(Utils.formatPriceRate(mDataDSO301010_RECV.rate));
					txt_quote_selling.setText(number.format(mDataDSO301010_RECV.ceiling.getValue()));
					txt_quote_floor.setText(number.format(mDataDSO301010_RECV.floor.getValue()));
					if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() > 0) {
						txt_quote_bVol_1.setText(number.format(mDataDSO301010_B_LOOP.get(0).bVol));
						txt_quote_bid_1.setText(number.format(mDataDSO301010_B_LOOP.get(0).bid.getValue()));
						txt_quote_offer_1.setText(number.format(mDataDSO301010_B_LOOP.get(0).offer.getValue()));
						txt_quote_oVol_1.setText(number.format(mDataDSO301010_B_LOOP.get(0).oVol));
					}
					if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 2) {
						txt_quote_bVol_2.setText(number.format(mDataDSO301010_B_LOOP.get(1).bVol));
						txt_quote_bid_2.setText(number.format(mDataDSO301010_B_LOOP.get(1).bid.getValue()));
						txt_quote_offer_2.setText(number.format(mDataDSO301010_B_LOOP.get(1).offer.getValue()));
						txt_quote_oVol_2.setText(number.format(mDataDSO301010_B_LOOP.get(1).oVol));
					}
					if (mDataDSO301010_B_LOOP != null && mDataDSO301010_B_LOOP.size() >= 3) {
						txt_quote_bVol_3.setText(number.format(mDataDSO301010_B_LOOP.get(2).bVol));
						txt_quote_bid_3.setText(number.format(mDataDSO301010_B_LOOP.get(2).bid.getValue()));
						txt_quote_offer_3.setText(number.format(mDataDSO301010_B_LOOP.get(2).offer.getValue()));
						txt_quote_oVol_3.setText(number.format(mDataDSO301010_B_LOOP.get(2).oVol));
					}
					// The change's color index colors the last price text and the change and rate
					// backgrounds alike.
					int color = Utils.getBidOfferColor(mDataDSO301010_RECV.change.getIndex());
					txt_title_last_price.setTextColor(getResources().getColor(color));
					txt_title_change.setBackgroundColor(getResources().getColor(color));
					txt_title_change_percent.setBackgroundColor(getResources().getColor(color));
					fillColorQuote();
					// Pushed updates carry arg1 0 and leave the form as the user entered it.
					if (msg.arg1 != 1) {
						break;
					}
					switch (BTN_CURENT_SELECTED) {
					case BTN_BUY_SELECTED:
						edit_order_buy_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
						break;
					case BTN_SELL_SELECTED:
						edit_order_sell_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
						txt_order_sell_quantity_order.setText("0");
						break;
					case BTN_AMEND_SELECTED:
						edit_order_amend_price.setText(number.format(mDataDSO301010_RECV.last.getValue()));
						break;
					}
					setCommandType();
					refresh();
				}

			}
			return false;
		}
	});
	/**
	 * Latest quote; starts as an empty object, is replaced by each 301010 reply and merged with
	 * pushed updates.
	 */
	private DSO301010_RECV mDataDSO301010_RECV = new DSO301010_RECV();
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();

	private ArrayList<DSO602020_LIST> mDataDSO602020_LIST = new ArrayList<DSO602020_LIST>();
	private ArrayList<DSO602040_LIST> mDataDSO602040_LIST = new ArrayList<DSO602040_LIST>();
	/**
	 * Latest buying-power reply, read by RECIVE602010.
	 */
	private DSO602010_RECV dataDSO602010_RECV = new DSO602010_RECV();
	/**
	 * Default-locale formatter used for every displayed number; values are turned back into ints
	 * through Utils.ConverstoString before parsing.
	 */
	private NumberFormat number = NumberFormat.getNumberInstance();
	/**
	 * True once every holdings page has arrived, letting sell refreshes reuse mDataDSO602020_LIST;
	 * loadDefaulView and account changes clear it.
	 */
	private Boolean isload = false;

	/**
	 * Decodes a request reply by its packet name and hands the result to the UI through mHandler
	 * or runOnUiThread. Null replies, replies of 16 bytes or fewer, and replies of exactly 21
	 * bytes are dropped. The name must contain "DSO" and a numeric suffix, e.g. "DSO602020"
	 * selects case 602020.
	 */
	private void recivePacket(byte[] result) {
		if (result != null && result.length > 16) {
			if (result.length == 21) {
				// packets of length 21 are ignored
			} else {
				String code = Utils.getNamePacket(result, null, "");
				if (code != null && code.length() > 3 && code.indexOf("DSO") != -1) {
					int codeToInt = Integer.parseInt(code.substring(3));
					switch (codeToInt) {
					case 602020:// Ma cho ban
						DSO602020_RECV data602020 = new DSO602020_RECV();
						data602020.decoding(result);
						// A non-zero next flag appends this page and requests the following one
						// with its status; the last page sets isload, appends and posts the
						// update.
						if (data602020.getNext() != 0) {
							mDataDSO602020_LIST.addAll(data602020.getListDSO602020());
							loadDSO602020(data602020.dso_status);
						} else {
							isload = true;
							mDataDSO602020_LIST.addAll(data602020.getListDSO602020());
							mHandler.sendEmptyMessage(RECIVE602020);
						}
						break;
					case 602010:// Ma tinh suc mua
						DSO602010_RECV data602010 = new DSO602010_RECV();
						data602010.decoding(result);
						dataDSO602010_RECV = data602010;
						mHandler.sendEmptyMessage(RECIVE602010);
						break;
					case 301010:// Ma bang gia
						DSO301010_RECV data = new DSO301010_RECV();
						data.decoding(result);
						// The last price is kept separately for showDialogType before the quote
						// replaces mDataDSO301010_RECV.
						price = data.last.getValue();
						mDataDSO301010_RECV = data;
						// Pushes for the previous code are removed for both types before itemsAuto
						// is replaced, so only the current sym keeps sending 0x11 and 0x12
						// updates.
						if (itemsAuto.size() > 0) {
							removeAuto(0x11);
							removeAuto(0x12);
						}
						itemsAuto.clear();
						itemsAuto.add(sym);
						sendAuto(0x11);
						sendAuto(0x12);
						// arg1 1 marks a requested quote, so SHOW_TITLE also resets the active
						// tab's price and calls refresh.
						mHandler.sendMessage(mHandler.obtainMessage(SHOW_TITLE, 1, 0));
						break;
					case 602040:
						DSO602040_RECV data602040 = new DSO602040_RECV();
						data602040.decoding(result);
						// Pages are appended until a reply reports no next page; only then does
						// RECIVE602040 rebuild the picker.
						if (data602040.getNext() != 0) {
							mDataDSO602040_LIST.addAll(data602040.getListDSO602040());
							loadDSO602040();
						} else {
							mDataDSO602040_LIST.addAll(data602040.getListDSO602040());
							mHandler.sendEmptyMessage(RECIVE602040);
						}
						break;

					case 501010:

						final DSO501010_RECV packetrecive = new DSO501010_RECV();
						packetrecive.decoding(result);
						// A reply with an empty message is ignored; during a split order, the
						// chunk logic runs on the UI thread.
						if (!packetrecive.msg.equalsIgnoreCase("")) {
							if (isOrders) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
											// Success is detected by finding the order_buy_success
											// text inside the server message; any other message
											// ends the sequence.
											if (packetrecive.msg.trim().indexOf(
													getResources().getString(R.string.order_buy_success)) != -1) {
												if (listOrder != null && listOrder.size() > 0
														&& listOrder.size() > indexOrder + 1) {
													indexOrder++;
													sendDSO501010Send(listOrder.get(indexOrder));
												} else {
													// All chunks sent: the summary shows the chunk count
													// and indexOrder + 1 successes; e.g. 45000 in three
													// chunks reports 3 and 3.
													isOrders = false;
													String msg = getResources().getString(R.string.total_orders)
															+ Integer.toString(listOrder.size()) + "\n"
															+ getResources().getString(R.string.total_orders_success)
															+ Integer.toString(indexOrder + 1);
													AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
													builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
													builder.setMessage(msg)
															.setNegativeButton(
																	getResources().getString(R.string.confirm),
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog,
																				int id) {
																			refresh();
																		}
																	});
													AlertDialog alert = builder.create();
													alert.show();
												}
											} else {
												// A failed chunk stops the sequence; indexOrder then
												// counts the chunks before it, e.g. a failure on the
												// second of three chunks reports 3 orders and 1
												// success.
												isOrders = false;
												String msg = getResources().getString(R.string.total_orders)
														+ Integer.toString(listOrder.size()) + "\n"
														+ getResources().getString(R.string.total_orders_success)
														+ Integer.toString(indexOrder);
												AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
												builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
												builder.setMessage(msg)
														.setNegativeButton(
																getResources().getString(R.string.confirm),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,
																			int id) {
																		refresh();
																	}
																});
												AlertDialog alert = builder.create();
												alert.show();
											}
										} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
											// Same sequence for sell orders, matching
											// order_sell_success instead; replies during a split
											// order while the amend tab is active are not handled.
											if (packetrecive.msg.trim().indexOf(
													getResources().getString(R.string.order_sell_success)) != -1) {
												if (listOrder != null && listOrder.size() > 0
														&& listOrder.size() > indexOrder + 1) {
													indexOrder++;
													sendDSO501010Send(listOrder.get(indexOrder));
												} else {
													isOrders = false;
													String msg = getResources().getString(R.string.total_orders)
															+ Integer.toString(listOrder.size()) + "\n"
															+ getResources().getString(R.string.total_orders_success)
															+ Integer.toString(indexOrder + 1);
													AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
													builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
													builder.setMessage(msg)
															.setNegativeButton(
																	getResources().getString(R.string.confirm),
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialog,
																				int id) {
																			refresh();
																		}
																	});
													AlertDialog alert = builder.create();
													alert.show();
												}
											} else {
												isOrders = false;
												String msg = getResources().getString(R.string.total_orders)
														+ Integer.toString(listOrder.size()) + "\n"
														+ getResources().getString(R.string.total_orders_success)
														+ Integer.toString(indexOrder);
												AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
												builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
												builder.setMessage(msg)
														.setNegativeButton(
																getResources().getString(R.string.confirm),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog,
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
								// Replies outside a split order go to ORDER501010_NO, which shows
								// the message and refreshes the tab.
								Message msg = new Message();
								msg.what = ORDER501010_NO;
								msg.obj = packetrecive.msg;
								mHandler.sendMessage(msg);
							}
						}
						break;
					}
				}
			}
		}
	}
}
