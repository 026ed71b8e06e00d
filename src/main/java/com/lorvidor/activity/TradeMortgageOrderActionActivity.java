package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO502010_RECV;
import com.lorvidor.Protocol.DSO.DSO502010_SEND;
import com.lorvidor.Protocol.DSO.DSO503004_LIST;
import com.lorvidor.Protocol.DSO.DSO503004_RECV;
import com.lorvidor.Protocol.DSO.DSO503004_SEND;
import com.lorvidor.Protocol.DSO.DSO506001_RECV;
import com.lorvidor.Protocol.DSO.DSO506001_SEND;
import com.lorvidor.Protocol.DSO.DSO506002_LIST;
import com.lorvidor.Protocol.DSO.DSO506002_RECV;
import com.lorvidor.Protocol.DSO.DSO506002_SEND;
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

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TradeMortgageOrderActionActivity extends LorviDorActivity implements View.OnClickListener {
	/**
	 * What handleMessage sees for a request reply; the message's obj carries that reply's bytes.
	 */
	private final int RECIVEPACKET = 10;
	/**
	 * What handleMessage sees for a push update; it has no payload because the merged data already
	 * sits in mDSO301010_RECV.
	 */
	private final int RECIVEPACKETAUTO = 9;
	/**
	 * There is one slot for every request type. It holds the last reply received; the handler
	 * decodes the reply carried by each message.
	 */
	private byte[] bytePacketRecive = null;
	/**
	 * Stock codes sent in push subscribe and remove requests. recivePacket clears it and adds sym
	 * on each quote reply, so it holds at most the one code shown; sendAuto and removeAuto send
	 * nothing while it is empty.
	 */
	private ArrayList<String> itemsAuto = new ArrayList<String>();

	/**
	 * Set to this in onCreate; getQuoteColor returns -1 while it is null.
	 */
	private Context mContext;
	/**
	 * Stock code
	 */
	private String sym;
	
	/**
	 * lnAction holds the shortcut buttons below; btnAction shows it and btnCancelAct hides it
	 * again.
	 */
	private Button btnAction;
	private LinearLayout lnAction;
	private Button btnStockBalance;
	private Button btnCashBalance;
	private Button btnOHAct;
	private Button btnStockInfoAct;
	private Button btnCancelAct;

	/**
	 * Tab buttons and their panels; loadDefaulView colors the button matching BTN_CURENT_SELECTED
	 * and shows only its panel.
	 */
	private Button btnSell;
	private Button btnAdv;
	private Button btnAmend;
	private LinearLayout linearSell;
	private LinearLayout linearAdv;
	private LinearLayout linearAmend;

	private TextView tvAccount;
	private ImageView imvSearchButton;
	private TextView tvStockName;
	private TextView txtStockNameDetail;
	private TextView tvMarketName;
	private TextView tvPriceChange;
	private TextView tvPriceChangePercent;
	private TextView tvLastPrice;

	/**
	 * Panel indexes; the Intent extra "EX_TRADE_ORDER_TAB_SELECTED" is read as one of these
	 * values.
	 */
	private static final int BTN_SELL_SELECTED = 0;
	private static final int BTN_ADV_SELECTED = 1;
	private static final int BTN_AMEND_SELECTED = 2;
	/**
	 * Static, so the chosen tab is shared by every instance and outlives the activity; initView
	 * overwrites it only when the Intent has extras, otherwise the last tab picked in any instance
	 * stays selected.
	 */
	private static int BTN_CURENT_SELECTED = BTN_SELL_SELECTED;

	/**
	 * Filled from the Intent's "current price code" list, and at most one is non-null after
	 * initView. Index 0 is the stock code, index 1 replaces the loan order type of the order list
	 * request, and for controllerAmend index 2 is the order number to preselect.
	 */
	private ArrayList<String> controllerSell = null;
	private ArrayList<String> controllerAmend = null;

	/**
	 * Sell panel: the type button opens the type picker, the max button copies the sellable
	 * quantity into the volume field, and the sell button opens the confirm dialog.
	 */
	private Button btnSellType;
	private EditTexts etSellVolume;
	private Button btnSellVolumeMax;
	private EditTexts etSellPrice;
	private TextView tvSellQuantity;
	private Button btnSellSell;
	private Button btnSellClear;

	/**
	 * Advance panel, laid out like the sell panel; etAdvPhone shows the mobile number returned by
	 * the phone lookup.
	 */
	private Button btnAdvType;
	private EditTexts etAdvVolume;
	private Button btnAdvVolumeMax;
	private EditTexts etAdvPrice;
	private EditText etAdvPhone;
	private TextView tvAdvQuantity;
	private Button btnAdvSell;
	private Button btnAdvClear;

	/**
	 * Amend panel: etAmendOrderNo is a TextView whose click opens the order number picker, and
	 * btnAmendCancel sends the amendment.
	 */
	private Button btnAmendType;
	private EditTexts etAmendVolume;
	private EditTexts etAmendPrice;
	private TextView etAmendOrderNo;
	private Button btnAmendCancel;

	/**
	 * Quote fields; showTitle fills ceiling, floor and three bid and offer levels, and
	 * fillColorQuote colors the prices.
	 */
	private TextView tvCeiling;
	private TextView tvFloor;
	private TextView tvbVol1;
	private TextView tvbVol2;
	private TextView tvbVol3;
	private TextView tvBid1;
	private TextView tvBid2;
	private TextView tvBid3;
	private TextView tvOffer1;
	private TextView tvOffer2;
	private TextView tvOffer3;
	private TextView tvoVol1;
	private TextView tvoVol2;
	private TextView tvoVol3;

	/**
	 * Formats values written back into the input fields with the default locale's grouping.
	 */
	private NumberFormat number = NumberFormat.getNumberInstance();

	/**
	 * Mobile number from the phone lookup reply, sent as the phone of advance and amend orders;
	 * empty until that reply arrives.
	 */
	private String mobile = "";
	/**
	 * Copied from the holdings row matching sym in setIssues(); the sell order sends them as they
	 * are and sendDSO503001_SEND reparses the two dates.
	 */
	private String loanType = "";
	private String loanDate = "";
	private String mrtgdate = "";

	/**
	 * Order type choices shown by showDialogType; getListCommandType refills it from the issue's
	 * SEPERATOR and setOrderNumber cuts it to the selected order's own type, so whichever ran last
	 * decides the picker's entries.
	 */
	private ArrayList<String> listOrderType = new ArrayList<String>();
	private ArrayList<DSO503004_LIST> listOrder = new ArrayList<DSO503004_LIST>();
	/**
	 * Order numbers as text, added in the same order as issuesAmendList, so a picker position
	 * indexes both lists.
	 */
	private ArrayList<String> listOrder_code = new ArrayList<String>();

	/**
	 * Latest quote; replaced by each quote reply and updated in place by matching pushes. It
	 * starts as an empty object, so it is never null.
	 */
	private DSO301010_RECV mDSO301010_RECV = new DSO301010_RECV();

	/**
	 * Holdings rows gathered across reply pages; emptied when the first page is requested.
	 */
	private ArrayList<DSO506002_LIST> issuesSellList = new ArrayList<DSO506002_LIST>();
	/**
	 * Advance orders gathered across reply pages; refresh empties it before requesting the first
	 * page.
	 */
	private ArrayList<DSO503004_LIST> issuesAmendList = new ArrayList<DSO503004_LIST>();

	/**
	 * Position in issuesAmendList of the order picked last; sendDSO503001_SEND reads that order's
	 * date through it.
	 */
	private int indexAmend = 0;
	/**
	 * Last price of the latest quote reply; refresh snaps it into the price field, and
	 * showDialogType writes it back when the first type is chosen.
	 */
	private int price = 0;
	/**
	 * Every request callback stores its reply in bytePacketRecive and posts it with RECIVEPACKET here, so
	 * decoding and all view updates run inside handleMessage rather than in the socket callback.
	 * Auto pushes post RECIVEPACKETAUTO and only redraw from mDSO301010_RECV.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		// Returning false lets the Handler's own handleMessage run as well, which does nothing
		// because it is not overridden.
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case RECIVEPACKET:
				// Uses the bytes carried on the message instead of bytePacketRecive, so each reply
				// is decoded even when a later one has already replaced the shared field.
				recivePacket((byte[]) message.obj);
				break;
			case RECIVEPACKETAUTO:
				showTitle(mDSO301010_RECV);
				break;
			}
			return false;
		}
	});

	/**
	 * initView must run before listener, since listener sets click handlers on the views that
	 * initView finds. The push listener is registered with a null payload and filters every push
	 * it gets.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_mortgage_order_action);
		mContext = this;
		initView();
		listener();

		SocketManagerAuto.getInstance(this).sendMessage(null, new MessageListener() {

			@Override
			public void onMessage(boolean status, String message, byte[] msg) {
				if (status) {
					// Byte 21 of a push selects how it is decoded: 0x11 as AUTO11, 0x12 as AUTO12;
					// any other value is dropped.
					if (msg[21] == 0x11) {
						AUTO11 mAUTO11 = new AUTO11();
						mAUTO11.decoding(msg);
						// Only pushes for the code shown in tvStockName, compared ignoring case
						// after trimming, are merged; tvStockName holds the quote's sCode once
						// showTitle has run.
						if (tvStockName.getText().toString().equalsIgnoreCase(mAUTO11.ShortCode.toUpperCase().trim())) {
							// The merge happens in the callback itself; only the redraw is posted
							// to the handler.
							mDSO301010_RECV.mergeFromAuto(mAUTO11);
							mHandler.sendEmptyMessage(RECIVEPACKETAUTO);
						}
					} else if (msg[21] == 0x12) {
						AUTO12 mAuto12 = new AUTO12();
						mAuto12.decoding(msg);
						if (tvStockName.getText().toString().equalsIgnoreCase(mAuto12.ShortCode.toUpperCase().trim())) {
							mDSO301010_RECV.mergeFromAuto(mAuto12);
							mHandler.sendEmptyMessage(RECIVEPACKETAUTO);
						}
					}
				}
			}
		});
	}

	/**
	 * When Constant.searchSym is non-empty and either it or the shown code differs from sym, sym
	 * takes its value; sym is never null here because initView defaults it. The panel is then
	 * redrawn and a quote is requested for sym, and that reply starts the rest of the loading.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!sym.equals(Constant.searchSym) || !sym.equals(tvStockName.getText().toString().trim())) {
			if (!Constant.searchSym.equals(""))
				if (Constant.searchSym != "")
					sym =Constant.searchSym;
				else Constant.searchSym = sym;
				}
		// Shows the current tab's panel before the quote request, so the layout is right while the
		// reply is pending.
		loadDefaulView();
		sendDSO301010_SEND();
	}

	/**
	 * Clears load, reads the Intent extras and finds each view; the null checks keep references
	 * already set by an earlier call.
	 */
	private void initView() {
		load = false;
		// When extras exist they must hold a string list under "current price code" with the stock
		// code at index 0, or get(0) fails.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			controllerAmend = null;
			controllerSell = null;
			// getInt yields 0 when the key is absent, which selects the sell panel.
			BTN_CURENT_SELECTED = b.getInt("EX_TRADE_ORDER_TAB_SELECTED");
			if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				controllerAmend = b.getStringArrayList("current price code");
				sym = controllerAmend.get(0);
				Constant.searchSym = sym;
			} else {
				controllerSell = b.getStringArrayList("current price code");
				sym = controllerSell.get(0);
				Constant.searchSym = sym;
			}
		}
		
		// Without a passed code, sym falls back to "AAA".
		if (sym == null || sym.length() == 0)
			sym = "AAA";

		/**
		 * Load default controller
		 */
		if (btnAction == null)
			btnAction = (Button) findViewById(R.id.btn_action_mortgage_order_action);

		if (lnAction == null)
			lnAction = (LinearLayout) findViewById(R.id.ln_action_mortgage_order_action);

		if (btnStockBalance == null)
			btnStockBalance = (Button) findViewById(R.id.btn_stock_balance_mortgage_order_action);

		if (btnCashBalance == null)
			btnCashBalance = (Button) findViewById(R.id.btn_cash_balance_mortgage_order_action);

		if (btnOHAct == null)
			btnOHAct = (Button) findViewById(R.id.btn_oh_act_mortgage_order_action);

		if (btnStockInfoAct == null)
			btnStockInfoAct = (Button) findViewById(R.id.btn_stock_information_act_mortgage_order_action);

		if (btnCancelAct == null)
			btnCancelAct = (Button) findViewById(R.id.btn_cancel_act_mortgage_order_action);

		if (btnSell == null)
			btnSell = (Button) findViewById(R.id.btn_sell_mortgage_order_action);

		if (btnAdv == null)
			btnAdv = (Button) findViewById(R.id.btn_adv_mortgage_order_action);

		if (btnAmend == null)
			btnAmend = (Button) findViewById(R.id.btn_amend_mortgage_order_action);

		if (linearSell == null)
			linearSell = (LinearLayout) findViewById(R.id.ln_sell_mrtgage_order_action);

		if (linearAdv == null)
			linearAdv = (LinearLayout) findViewById(R.id.ln_adv_mrtgage_order_action);

		if (linearAmend == null)
			linearAmend = (LinearLayout) findViewById(R.id.ln_amend_mortgage_order_action);

		if (tvAccount == null)
			tvAccount = (TextView) findViewById(R.id.tv_account_mortgage_order_action);

		if (imvSearchButton == null)
			imvSearchButton = (ImageView) findViewById(R.id.imv_search_mortgage_order_action);

		if (tvStockName == null)
			tvStockName = (TextView) findViewById(R.id.tv_stock_name_mortgage_order_action);

		if (txtStockNameDetail == null)
			txtStockNameDetail = (TextView) findViewById(R.id.tv_stock_name_detail_mortgage_order_action);

		if (tvMarketName == null)
			tvMarketName = (TextView) findViewById(R.id.tv_market_name_mortgage_order_action);

		if (tvPriceChange == null)
			tvPriceChange = (TextView) findViewById(R.id.tv_price_change_mortgage_order_action);

		if (tvPriceChangePercent == null)
			tvPriceChangePercent = (TextView) findViewById(R.id.tv_price_change_percent_mortgage_order_action);

		if (tvLastPrice == null)
			tvLastPrice = (TextView) findViewById(R.id.tv_last_price_mortgage_order_action);

		if (btnSellType == null)
			btnSellType = (Button) findViewById(R.id.tv_sell_type_mortgage_order_action);

		if (etSellVolume == null)
			etSellVolume = (EditTexts) findViewById(R.id.et_sell_volume_mortgage_order_action);

		// Each change in volume text is parsed back to an int and passed to setVolume, which
		// writes the snapped, formatted value into the same field.
		etSellVolume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String text) {
				setVolume(Integer.parseInt(Utils.ConverstoString(etSellVolume.getText().toString())), etSellVolume);
			}
		});

		if (btnSellVolumeMax == null)
			btnSellVolumeMax = (Button) findViewById(R.id.btn_sell_volume_max_mortgage_order_action);

		if (etSellPrice == null)
			etSellPrice = (EditTexts) findViewById(R.id.et_sell_price_mortgage_order_action);

		// Price text takes the same path through setPrice and its step rules.
		etSellPrice.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String text) {
				setPrice(Integer.parseInt(Utils.ConverstoString(etSellPrice.getText().toString())), etSellPrice);
			}
		});

		if (tvSellQuantity == null)
			tvSellQuantity = (TextView) findViewById(R.id.tv_sell_able_quantity_mortgage_order_action);

		if (btnSellSell == null)
			btnSellSell = (Button) findViewById(R.id.btn_sell_sell_mortgage_order_action);

		if (btnSellClear == null)
			btnSellClear = (Button) findViewById(R.id.btn_sell_clear_mortgage_order_action);

		if (btnAdvType == null)
			btnAdvType = (Button) findViewById(R.id.tv_adv_type_mortgage_order_action);

		if (etAdvVolume == null)
			etAdvVolume = (EditTexts) findViewById(R.id.et_adv_volume_mortgage_order_action);

		etAdvVolume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String text) {
				setVolume(Integer.parseInt(Utils.ConverstoString(etAdvVolume.getText().toString())), etAdvVolume);
			}

		});

		if (btnAdvVolumeMax == null)
			btnAdvVolumeMax = (Button) findViewById(R.id.btn_adv_volume_max_mortgage_order_action);

		if (etAdvPrice == null)
			etAdvPrice = (EditTexts) findViewById(R.id.et_adv_price_mortgage_order_action);

		etAdvPrice.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String text) {
				setPrice(Integer.parseInt(Utils.ConverstoString(etAdvPrice.getText().toString())), etAdvPrice);
			}
		});

		if (etAdvPhone == null)
			etAdvPhone = (EditText) findViewById(R.id.et_adv_phone_mortgage_order_action);

		if (tvAdvQuantity == null)
			tvAdvQuantity = (TextView) findViewById(R.id.tv_adv_able_quantity_mortgage_order_action);

		if (btnAdvSell == null)
			btnAdvSell = (Button) findViewById(R.id.btn_adv_sell_mortgage_order_action);

		if (btnAdvClear == null)
			btnAdvClear = (Button) findViewById(R.id.btn_adv_clear_mortgage_order_action);

		if (btnAmendType == null)
			btnAmendType = (Button) findViewById(R.id.tv_amend_type_mortgage_order_action);

		if (etAmendVolume == null)
			etAmendVolume = (EditTexts) findViewById(R.id.et_amend_volume_mortgage_order_action);

		if (etAmendPrice == null)
			etAmendPrice = (EditTexts) findViewById(R.id.et_amend_price_mortgage_order_action);

		if (etAmendOrderNo == null)
			etAmendOrderNo = (TextView) findViewById(R.id.et_amend_order_no_mortgage_order_action);

		if (btnAmendCancel == null)
			btnAmendCancel = (Button) findViewById(R.id.btn_amend_cancel_mortgage_order_action);

		if (tvCeiling == null)
			tvCeiling = (TextView) findViewById(R.id.tv_ceiling_mortgage_order_action);

		if (tvFloor == null)
			tvFloor = (TextView) findViewById(R.id.tv_floor_mortgage_order_action);

		if (tvbVol1 == null)
			tvbVol1 = (TextView) findViewById(R.id.tv_bVol_1_mortgage_order_action);

		if (tvbVol2 == null)
			tvbVol2 = (TextView) findViewById(R.id.tv_bVol_2_mortgage_order_action);

		if (tvbVol3 == null)
			tvbVol3 = (TextView) findViewById(R.id.tv_bVol_3_mortgage_order_action);

		if (tvBid1 == null)
			tvBid1 = (TextView) findViewById(R.id.tv_bid_1_mortgage_order_action);

		if (tvBid2 == null)
			tvBid2 = (TextView) findViewById(R.id.tv_bid_2_mortgage_order_action);

		if (tvBid3 == null)
			tvBid3 = (TextView) findViewById(R.id.tv_bid_3_mortgage_order_action);

		if (tvOffer1 == null)
			tvOffer1 = (TextView) findViewById(R.id.tv_offer_1_mortgage_order_action);

		if (tvOffer2 == null)
			tvOffer2 = (TextView) findViewById(R.id.tv_offer_2_mortgage_order_action);

		if (tvOffer3 == null)
			tvOffer3 = (TextView) findViewById(R.id.tv_offer_3_mortgage_order_action);

		if (tvoVol1 == null)
			tvoVol1 = (TextView) findViewById(R.id.tv_oVol_1_mortgage_order_action);

		if (tvoVol2 == null)
			tvoVol2 = (TextView) findViewById(R.id.tv_oVol_2_mortgage_order_action);

		if (tvoVol3 == null)
			tvoVol3 = (TextView) findViewById(R.id.tv_oVol_3_mortgage_order_action);
	}

	/**
	 * Every registered view routes to onClick, which dispatches on the view id.
	 */
	private void listener() {
		btnAction.setOnClickListener(this);
		btnStockBalance.setOnClickListener(this);
		btnCashBalance.setOnClickListener(this);
		btnOHAct.setOnClickListener(this);
		btnStockInfoAct.setOnClickListener(this);
		btnCancelAct.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		btnAdv.setOnClickListener(this);
		btnAmend.setOnClickListener(this);
		tvAccount.setOnClickListener(this);
		btnSellType.setOnClickListener(this);
		btnSellVolumeMax.setOnClickListener(this);
		btnSellSell.setOnClickListener(this);
		btnSellClear.setOnClickListener(this);
		btnAdvType.setOnClickListener(this);
		btnAdvVolumeMax.setOnClickListener(this);
		btnAdvSell.setOnClickListener(this);
		btnAdvClear.setOnClickListener(this);
		btnAmendType.setOnClickListener(this);
		btnAmendCancel.setOnClickListener(this);
		imvSearchButton.setOnClickListener(this);
		tvCeiling.setOnClickListener(this);
		etAmendOrderNo.setOnClickListener(this);
		tvFloor.setOnClickListener(this);
		tvOffer1.setOnClickListener(this);
		tvOffer2.setOnClickListener(this);
		tvOffer3.setOnClickListener(this);
		tvBid1.setOnClickListener(this);
		tvBid2.setOnClickListener(this);
		tvBid3.setOnClickListener(this);
	}

	/**
	 * Negative volumes become 0. With SEPERATOR 1 the volume must stay below 20000 and is rounded
	 * down to a multiple of 10, so 1234 becomes 1230 and 19999 becomes 19990; at 20000 or more a
	 * dialog appears and the field becomes 19990 only when its button is tapped. Any other
	 * SEPERATOR, including 0 when sym has no issue entry, keeps the volume and only formats it.
	 */
	private void setVolume(int volume, final EditText et) {
		if (volume <= 0)
			volume = 0;
		if (getSEPERATOR(findIssue()) == 1) {
			if (volume >= 20000) {
				String msg = getResources().getString(R.string.overflow_sell_volume_description);
				// Dialogs here are built on getParent(), so the activity must have a parent
				// activity whenever one is shown.
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(msg).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						et.setText(number.format(19990));
					}
				});

				builder.create().show();
			} else {
				// round down to a multiple of 10
				int remainder = volume % 10;
				et.setText(number.format(volume - remainder));
			}
		} else
			et.setText(number.format(volume));
	}

	/**
	 * Group, price step
	 */
	private void setPrice(int price, final EditText et) {
		// Negative prices become 0. On the amend panel a price of 0, or one outside the latest
		// quote's floor to ceiling range, shows a warning and calls refresh, which clears the
		// amend form and re-requests the order list; the snapping below still runs on the given
		// price.
		if (price <= 0)
			price = 0;
		if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			if (price <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.overflow_amount_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				builder.create().show();
				refresh();
			} else if (mDSO301010_RECV != null) {
				DSO301010_RECV dso = mDSO301010_RECV;
				if (price < dso.floor.getValue() || price > dso.ceiling.getValue()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder.setTitle("");
					builder.setMessage(getResources().getString(R.string.overflow_amount_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {}
					});
					builder.create().show();
					refresh();
				}
			}
		}

		// Tick size by SEPERATOR. For 1, below 50000 the step is 100, from 50000 below 100000 it
		// is 500, otherwise 1000, so 4567 becomes 4500, 52340 becomes 52000 and 123456 becomes
		// 123000. For 11 and 31 the step is 100 at any price. Other values leave the field
		// untouched.
		int seperator = getSEPERATOR(findIssue());
		switch (seperator) {
			case 1:
				if (price < 50000.0) {
					int remainder = price % 100;
					et.setText(number.format(price - remainder));
				} else if (price >= 50000.0 && price < 100000.0) {
					int remainder = price % 500;
					et.setText(number.format(price - remainder));
				} else {
					int remainder = price % 1000;
					et.setText(number.format(price - remainder));
				}
				break;
			case 11:
			case 31:
				int remainder = price % 100;
				et.setText(number.format(price - remainder));
				break;
		}
	}

	/**
	 * Shows only the current tab's panel and colors its button; the amend panel also calls
	 * setChange(true) on its volume and price fields. The account label is set in every case.
	 */
	private void loadDefaulView() {
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			linearSell.setVisibility(View.VISIBLE);
			linearAdv.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnSell_Selected));
			btnAdv.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
			linearSell.setVisibility(View.GONE);
			linearAdv.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAdv.setBackgroundColor(getResources().getColor(R.color.btnAdv_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearSell.setVisibility(View.GONE);
			linearAdv.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAdv.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnAmend_Selected));
			etAmendVolume.setChange(true);
			etAmendPrice.setChange(true);
		} else {
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnSell.setBackgroundResource(R.drawable.d_btn_market_info_detail);
			btnAdv.setBackgroundResource(R.drawable.d_btn_market_info_detail);
			btnAmend.setBackgroundResource(R.drawable.d_btn_market_info_detail);
		}
		tvAccount.setText(Account.getTextAccountMenu());
	}

	/**
	 * Locks the current panel's inputs and zeroes its sellable quantity, then takes the first
	 * holdings row whose stkcode equals sym exactly. A match copies the loan type and dates,
	 * unlocks volume, type and price, and shows psblloanqtty; volume max, sell and clear are
	 * enabled only when that quantity is above zero. With no match the inputs stay locked and the
	 * loan fields keep earlier values. On the amend panel only the loan fields are copied.
	 */
	private void setIssues() {
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			tvSellQuantity.setText("0");
			btnSellVolumeMax.setEnabled(false);
			btnSellSell.setEnabled(false);
			btnSellClear.setEnabled(false);
			etSellVolume.setFocusable(false);
			etSellVolume.setFocusableInTouchMode(false);
			etSellVolume.setClickable(false);
			btnSellType.setClickable(false);
			etSellPrice.setFocusable(false);
			etSellPrice.setFocusableInTouchMode(false);
			etSellPrice.setClickable(false);
		} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
			tvAdvQuantity.setText("0");
			btnAdvVolumeMax.setEnabled(false);
			btnAdvSell.setEnabled(false);
			btnAdvClear.setEnabled(false);
			etAdvVolume.setFocusable(false);
			etAdvVolume.setFocusableInTouchMode(false);
			etAdvVolume.setClickable(false);
			btnAdvType.setClickable(false);
			etAdvPrice.setFocusable(false);
			etAdvPrice.setFocusableInTouchMode(false);
			etAdvPrice.setClickable(false);
		}
		for (DSO506002_LIST data : issuesSellList) {
			if (data.stkcode.equals(sym)) {
				loanType = data.loantp;
				loanDate = data.loandate;
				mrtgdate = data.mrtgdate;
				if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
					etSellVolume.setFocusable(true);
					etSellVolume.setFocusableInTouchMode(true);
					etSellVolume.setClickable(true);
					btnSellType.setClickable(true);
					etSellPrice.setFocusable(true);
					etSellPrice.setFocusableInTouchMode(true);
					etSellPrice.setClickable(true);
					tvSellQuantity.setText(Utils.formatStockVolume((long) data.psblloanqtty));
				}else if(BTN_CURENT_SELECTED == BTN_ADV_SELECTED){
					etAdvVolume.setFocusable(true);
					etAdvVolume.setFocusableInTouchMode(true);
					etAdvVolume.setClickable(true);
					btnAdvType.setClickable(true);
					etAdvPrice.setFocusable(true);
					etAdvPrice.setFocusableInTouchMode(true);
					etAdvPrice.setClickable(true);
					tvAdvQuantity.setText(Utils.formatStockVolume((long) data.psblloanqtty));
				}
				if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
					String volume = etSellVolume.getText().toString();
					if (volume != null && volume.length() > 0)
						Utils.convertToOriginalVolume(volume);
				} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
					String volume = etAdvVolume.getText().toString();
					if (volume != null && volume.length() > 0)
						Utils.convertToOriginalVolume(volume);
				}
				if ((int) data.psblloanqtty > 0) {
					if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
						etSellVolume.setFocusable(true);
						etSellVolume.setFocusableInTouchMode(true);
						etSellVolume.setClickable(true);
						btnSellType.setClickable(true);
						etSellPrice.setFocusable(true);
						etSellPrice.setFocusableInTouchMode(true);
						etSellPrice.setClickable(true);
						btnSellVolumeMax.setEnabled(true);
						btnSellSell.setEnabled(true);
						btnSellClear.setEnabled(true);
					} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
						etAdvVolume.setFocusable(true);
						etAdvVolume.setFocusableInTouchMode(true);
						etAdvVolume.setClickable(true);
						btnAdvType.setClickable(true);
						etAdvPrice.setFocusable(true);
						etAdvPrice.setFocusableInTouchMode(true);
						etAdvPrice.setClickable(true);
						btnAdvVolumeMax.setEnabled(true);
						btnAdvSell.setEnabled(true);
						btnAdvClear.setEnabled(true);
					}
				}
				// Stops at the first matching row, so further rows for the same code are never
				// shown.
				break;
			}
		}
	}

	/**
	 * Resets the current panel and reloads its data. Sell and advance put the first order type on
	 * the type button, snap the quote's last price into the price field, zero the volume and lock
	 * input until setIssues unlocks it after the holdings arrive.
	 */
	private void refresh() {
		loadDefaulView();
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			setCommandType();
			setPrice(price, etSellPrice);
			etSellVolume.setText("0");
			etSellVolume.setFocusable(false);
			etSellVolume.setFocusableInTouchMode(false);
			etSellVolume.setClickable(false);
			btnSellType.setClickable(false);
			etSellPrice.setFocusable(false);
			etSellPrice.setFocusableInTouchMode(false);
			etSellPrice.setClickable(false);
			// While load is false, the sell panel requests the first holdings page; the null
			// status starts a new list.
			if (load) {
				setIssues();
			} else {
				sendDSO506002_SEND(null);
			}
		} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
			setCommandType();
			setPrice(price, etAdvPrice);
			etAdvVolume.setText("0");
			etAdvVolume.setFocusable(false);
			etAdvVolume.setFocusableInTouchMode(false);
			etAdvVolume.setClickable(false);
			btnAdvType.setClickable(false);
			etAdvPrice.setFocusable(false);
			etAdvPrice.setFocusableInTouchMode(false);
			etAdvPrice.setClickable(false);
			// For advance the chain starts with the phone lookup, whose reply then requests the
			// holdings.
			if (load) {
				setIssues();
			} else {
				sendDSO690091_SEND();
			}
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			setCommandType();
			// sendDSO503004_SEND appends pages without clearing, so the order lists are emptied
			// here before the first page is requested.
			issuesAmendList.clear();
			listOrderType.clear();
			listOrder.clear();
			listOrder_code.clear();
			etAmendOrderNo.setText("");
			etAmendOrderNo.setFocusable(false);
			etAmendOrderNo.setFocusableInTouchMode(false);
			etAmendOrderNo.setClickable(false);
			etAmendOrderNo.setEnabled(false);
			etAmendVolume.setFocusable(false);
			etAmendVolume.setFocusableInTouchMode(false);
			etAmendVolume.setClickable(false);
			etAmendVolume.setEnabled(false);
			btnAmendType.setClickable(false);
			btnAmendType.setEnabled(false);
			etAmendPrice.setFocusable(false);
			etAmendPrice.setFocusableInTouchMode(false);
			etAmendPrice.setClickable(false);
			etAmendPrice.setEnabled(false);
			btnAmendCancel.setEnabled(false);
			// The null status asks for the first page; recivePacket follows with further pages and
			// unlocks the form once the last one arrives.
			sendDSO503004_SEND(null);
		}
	}

	/**
	 * Does nothing without an account. Picking the position Account reports as current only closes
	 * the dialog; any other position sets the label from Account and reloads the current tab
	 * through refresh. An exception while building the dialog is logged and no dialog appears.
	 */
	private void showDialogAccount() {
		if (!Account.isEmtyAccount()) {
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView dialogList = (ListView) dialog.findViewById(R.id.dialoglist);
				PopupAdapter poplist = new PopupAdapter(getApplicationContext(), Account.getCurrentAccountList());
				dialogList.setAdapter(poplist);
				dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (Account.getIndexAccountMenu() == position) {
							dialog.dismiss();
							return;
						}
						tvAccount.setText(Account.getTextAccountMenu());
						refresh();
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the search screen; on return, onResume compares Constant.searchSym with sym.
	 */
	private void showSearchStockView() {
		Intent intent = new Intent(getParent(), SearchStockActivity.class);
		startActivity(intent);
	}

	/**
	 * Lists listOrderType and does nothing when it is empty. Callers pass the panel's price field
	 * as et_volume: picking the first entry enables it and fills it with the formatted last price,
	 * any other entry disables it and sets it to 0. The first entry is the limit order in each
	 * list the switch in getListCommandType builds.
	 */
	private void showDialogType(final Button btn_type, final EditText et_volume) {
		if (listOrderType.size() > 0) {
			try {
				String array_spinner[];
				array_spinner = new String[listOrderType.size()];
				String[] listtype = listOrderType.toArray(array_spinner);

				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("").setItems(listtype, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int location) {
						btn_type.setText(listOrderType.size() > 0 ? listOrderType.get(location) : "");
						if (location != 0) {
							et_volume.setEnabled(false);
							et_volume.setText("0");
						} else {
							et_volume.setEnabled(true);
							et_volume.setText(number.format(price));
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
	 * index must be valid in issuesAmendList. The type picker is cut to the order's own type:
	 * ordertp equal to "LIMITORDER" ignoring case gives the limit order label, MP, ATO and ATC map
	 * to themselves, and any other value leaves the list empty and the type button blank. Price
	 * and volume come from the order, then setChange(false) is called on both fields.
	 */
	private void setOrderNumber(int index) {
		indexAmend = index;
		etAmendOrderNo.setText(Integer.toString(issuesAmendList.get(index).advnordno));
		listOrderType.clear();
		if (issuesAmendList.get(index).ordertp.equalsIgnoreCase("LimitOrder".toUpperCase())) {
			listOrderType.add(getResources().getString(R.string.limit_order));
		} else if (issuesAmendList.get(index).ordertp.equalsIgnoreCase("MP")) {
			listOrderType.add("MP");
		} else if (issuesAmendList.get(index).ordertp.equalsIgnoreCase("ATO")) {
			listOrderType.add("ATO");
		} else if (issuesAmendList.get(index).ordertp.equalsIgnoreCase("ATC")) {
			listOrderType.add("ATC");
		}
		btnAmendType.setText(listOrderType.size() > 0 ? listOrderType.get(0) : "");
		etAmendPrice.setText(number.format(issuesAmendList.get(index).orderprice));
		etAmendVolume.setText(number.format(issuesAmendList.get(index).orderqtty));
		etAmendPrice.setChange(false);
		etAmendVolume.setChange(false);
	}

	/**
	 * Puts the first entry of a freshly built type list on the current panel's type button: the
	 * limit order label, or "" when building the list threw.
	 */
	private void setCommandType() {
		switch (BTN_CURENT_SELECTED) {
		case BTN_SELL_SELECTED:
			btnSellType.setText(getListCommandType().get(0));
			break;
		case BTN_ADV_SELECTED:
			btnAdvType.setText(getListCommandType().get(0));
			break;
		case BTN_AMEND_SELECTED:
			btnAmendType.setText(getListCommandType().get(0));
			break;
		}
	}

	/**
	 * A price equal to the ceiling takes the ceiling's color index and one equal to the floor
	 * takes the floor's; otherwise the price keeps its own index. The ceiling is checked first, so
	 * when ceiling and floor are equal the ceiling wins. Returns -1 when any argument or mContext
	 * is null, and callers then leave the color unchanged.
	 */
	private int getQuoteColor(TINT price, TINT ceiling, TINT floor) {
		if (price != null && ceiling != null && floor != null && mContext != null) {
			byte colorIndex = price.getIndex();
			if (price.getValue() == ceiling.getValue()) {
				colorIndex = ceiling.getIndex();
			} else if (price.getValue() == floor.getValue()) {
				colorIndex = floor.getIndex();
			}
			return mContext.getResources().getColor(Utils.getBidOfferColor(colorIndex));

		}
		return -1;
	}

	/**
	 * Colors the bid prices of as many levels as cPrice holds, up to three, but colors the three
	 * offer prices only when it holds at least three levels.
	 */
	private void fillColorQuote(DSO301010_RECV mDSO301010_RECV) {
		if (mDSO301010_RECV != null) {
			ArrayList<DSO301010_B_LOOP> listB;
			listB = new ArrayList<DSO301010_B_LOOP>();
			ArrayList<DSO301010_B_LOOP> listBoffer;
			TINT ceiling = mDSO301010_RECV.ceiling;
			TINT floor = mDSO301010_RECV.floor;
			int color = -1;
			listBoffer = mDSO301010_RECV.cPrice;
			if (listBoffer != null && listBoffer.size() > 0) {
				TINT bid = listBoffer.get(0).bid;
				int vol = listBoffer.get(0).bVol;
				color = getQuoteColor(bid, ceiling, floor);
				if (color != -1 && tvBid1 != null) {
					tvBid1.setTextColor(color);
				}
				// A level-one bid volume with a zero bid price is shown in white.
				if (bid.getValue() == 0 && vol > 0) {
					tvbVol1.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			if (listBoffer != null && listBoffer.size() >= 2) {
				TINT bid = listBoffer.get(1).bid;
				color = getQuoteColor(bid, ceiling, floor);
				if (color != -1 && tvBid2 != null) {
					tvBid2.setTextColor(color);
				}

			}
			if (listBoffer != null && listBoffer.size() >= 3) {
				TINT bid = listBoffer.get(2).bid;
				color = getQuoteColor(bid, ceiling, floor);
				if (color != -1 && tvBid3 != null) {
					tvBid3.setTextColor(color);
				}

				TINT offer = listBoffer.get(0).offer;
				color = getQuoteColor(offer, ceiling, floor);
				if (color != -1 && tvOffer1 != null) {
					tvOffer1.setTextColor(color);
				}

				offer = listBoffer.get(1).offer;
				color = getQuoteColor(offer, ceiling, floor);
				if (color != -1 && tvOffer2 != null) {
					tvOffer2.setTextColor(color);
				}

				offer = listBoffer.get(2).offer;
				color = getQuoteColor(offer, ceiling, floor);
				if (color != -1 && tvOffer3 != null) {
					tvOffer3.setTextColor(color);
				}

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * Default
		 */
		case R.id.btn_action_mortgage_order_action:
			lnAction.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_cancel_act_mortgage_order_action:
			lnAction.setVisibility(View.GONE);
			break;
			
		// Switches to main tab 3 and opens the account view there on the stock balance tab; when
		// MainAccountActivity has no instance, only the tab switch happens.
		case R.id.btn_stock_balance_mortgage_order_action: {
			Intent intent = new Intent(mContext, AccountViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity = MainAccountActivity.getInstant();
			if (parentActivity != null) {
				parentActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), intent);
			}
			break;
		}

		// Same path as stock balance, opening the cash balance tab.
		case R.id.btn_cash_balance_mortgage_order_action: {
			Intent intent = new Intent(mContext, AccountViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_BALANCE_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity = MainAccountActivity.getInstant();
			if (parentActivity != null) {
				parentActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), intent);
			}
			break;
		}

		// Same path, opening the order history tab.
		case R.id.btn_oh_act_mortgage_order_action: {
			Intent intent = new Intent(mContext, AccountViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", Constant.ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED);
			MainActivity.switchTab(3);
			TabGroupActivity parentActivity = MainAccountActivity.getInstant();
			if (parentActivity != null) {
				parentActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), intent);
			}
			break;
		}
			
		// Passes the code of the latest quote rather than sym, and needs MainTradeActivity's
		// instance to exist.
		case R.id.btn_stock_information_act_mortgage_order_action: {
			Intent intent = new Intent(mContext, StockInfomationViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mDSO301010_RECV.sCode);
			MainTradeActivity.getInstant().startChildActivity("StockInfomationViewActivity", intent);
			break;
		}
			
		// Tab switches store the choice in the static selection, then refresh resets that panel
		// and requests its data.
		case R.id.btn_sell_mortgage_order_action:
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			refresh();
			break;
			
		case R.id.btn_adv_mortgage_order_action:
			BTN_CURENT_SELECTED = BTN_ADV_SELECTED;
			refresh();
			break;
			
		case R.id.btn_amend_mortgage_order_action:
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			refresh();
			break;
			
		case R.id.tv_account_mortgage_order_action:
			showDialogAccount();
			break;
			
		case R.id.imv_search_mortgage_order_action:
			showSearchStockView();
			break;

		/**
		 * Sell
		 */
		case R.id.tv_sell_type_mortgage_order_action:
			// The sell price field is what showDialogType enables or zeroes.
			showDialogType(btnSellType, etSellPrice);
			break;

		// Copies the displayed sellable quantity text into the volume field.
		case R.id.btn_sell_volume_max_mortgage_order_action:
			etSellVolume.setText(tvSellQuantity.getText().toString());
			break;

		// Only an empty volume or the literal "0" is refused; any other text goes to the confirm
		// dialog, which lists name, type, volume and price.
		case R.id.btn_sell_sell_mortgage_order_action: {
			if (etSellVolume.getText().toString().equalsIgnoreCase("") || etSellVolume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.create().show();
				break;
			}

			String label_sell_confirm = getResources().getString(R.string.order_name_confirm_title) + " : ";
			label_sell_confirm += txtStockNameDetail.getText() + "\n";
			label_sell_confirm += getResources().getString(R.string.order_type_confirm_title) + " : ";
			label_sell_confirm += btnSellType.getText().toString() + "\n";
			label_sell_confirm += getResources().getString(R.string.order_volume_confirm_title) + " : ";
			label_sell_confirm += etSellVolume.getText() + "\n";
			label_sell_confirm += getResources().getString(R.string.order_price_confirm_title) + " : ";
			label_sell_confirm += etSellPrice.getText() + "\n";

			label_sell_confirm += getResources().getString(R.string.order_sell_confirm_message);
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
			// The positive slot carries the cancel label and the negative slot the confirm label,
			// so only the negative button sends; the advance and amend dialogs use the same
			// layout.
			builder.setMessage(label_sell_confirm).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The order is built from the field values read when confirm is tapped.
					sendDSO506001_SEND();
				}
			});

			builder.create().show();
			break;
		}

		case R.id.btn_sell_clear_mortgage_order_action:
			refresh();
			break;

		/**
		 * Adv
		 */
		case R.id.tv_adv_type_mortgage_order_action:
			showDialogType(btnAdvType, etAdvPrice);
			break;

		case R.id.btn_adv_volume_max_mortgage_order_action:
			etAdvVolume.setText(tvAdvQuantity.getText().toString());
			break;

		// Same check and dialog as the sell button, but confirming sends the advance order with
		// tabflag 1.
		case R.id.btn_adv_sell_mortgage_order_action: {
			if (etAdvVolume.getText().toString().equalsIgnoreCase("") || etAdvVolume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.create().show();
				break;
			}
			String label_adv_confirm = getResources().getString(R.string.order_name_confirm_title) + " : ";
			label_adv_confirm += txtStockNameDetail.getText() + "\n";
			label_adv_confirm += getResources().getString(R.string.order_type_confirm_title) + " : ";
			label_adv_confirm += btnAdvType.getText().toString() + "\n";
			label_adv_confirm += getResources().getString(R.string.order_volume_confirm_title) + " : ";
			label_adv_confirm += etAdvVolume.getText() + "\n";
			label_adv_confirm += getResources().getString(R.string.order_price_confirm_title) + " : ";
			label_adv_confirm += etAdvPrice.getText() + "\n";

			label_adv_confirm += getResources().getString(R.string.order_sell_confirm_message);
			AlertDialog.Builder builder_adv = new AlertDialog.Builder(getParent());
			builder_adv.setTitle(getResources().getString(R.string.order_sell_confirm_title));
			builder_adv.setMessage(label_adv_confirm).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendDSO503001_SEND(1);
				}
			});

			builder_adv.create().show();
			break;
		}

		case R.id.btn_adv_clear_mortgage_order_action:
			refresh();
			break;

		/**
		 * Amend
		 */
		case R.id.tv_amend_type_mortgage_order_action:
			// After an order is picked, listOrderType holds only that order's type, so the picker
			// offers that single entry.
			showDialogType(btnAmendType, etAmendPrice);
			break;

		// The picker lists listOrder_code; a tapped position selects the same position in
		// issuesAmendList through setOrderNumber.
		case R.id.et_amend_order_no_mortgage_order_action:
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView dialogList = (ListView) dialog.findViewById(R.id.dialoglist);
				PopupAdapter poplist = new PopupAdapter(getApplicationContext(), listOrder_code);
				dialogList.setAdapter(poplist);
				dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						setOrderNumber(position);
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Same check and dialog as the other panels; confirming sends the amendment with tabflag 2
		// for the order picked last.
		case R.id.btn_amend_cancel_mortgage_order_action: {
			if (etAmendVolume.getText().toString().equalsIgnoreCase("") || etAmendVolume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder builder_amend_err = new AlertDialog.Builder(getParent());
				builder_amend_err.setTitle("");
				builder_amend_err.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder_amend_err.create().show();
				break;
			}
			String label_amend_confirm = getResources().getString(R.string.order_name_confirm_title) + " : ";
			label_amend_confirm += txtStockNameDetail.getText() + "\n";
			label_amend_confirm += getResources().getString(R.string.order_type_confirm_title) + " : ";
			label_amend_confirm += btnAmendType.getText().toString() + "\n";
			label_amend_confirm += getResources().getString(R.string.order_volume_confirm_title) + " : ";
			label_amend_confirm += etAmendVolume.getText() + "\n";
			label_amend_confirm += getResources().getString(R.string.order_price_confirm_title) + " : ";
			label_amend_confirm += etAmendPrice.getText() + "\n";

			label_amend_confirm += getResources().getString(R.string.order_correct_confirm_message);
			AlertDialog.Builder builder_amend = new AlertDialog.Builder(getParent());
			builder_amend.setTitle(getResources().getString(R.string.order_correct_confirm_title));
			builder_amend.setMessage(label_amend_confirm).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendDSO503001_SEND(2);
				}
			});

			builder_amend.create().show();
			break;
		}
		}
	}

	/**
	 * Read by refresh to choose between setIssues and a new holdings request; initView sets it to
	 * false.
	 */
	private boolean load = false;

	/**
	 * Requests the quote for sym. A build failure is swallowed and nothing is sent. The reply is
	 * posted whatever the status flag says; recivePacket skips null and 21-byte replies.
	 */
	private void sendDSO301010_SEND() {
		DSO301010_SEND mDSO301010_SEND = new DSO301010_SEND();
		mDSO301010_SEND.setStkcode(sym);
		byte[] data = null;
		try {
			data = mDSO301010_SEND.build();
		} catch (Exception e) {}
		if (data != null)
			sendMessage(data, new MessageListener() {

				@Override
				public void onMessage(boolean arg0, String arg1, byte[] arg2) {
					bytePacketRecive = arg2;
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
				}
			});
	}

	/**
	 * Paging works as in sendDSO503004_SEND; the first page starts the list afresh. Nothing is sent
	 * while no account is set.
	 */
	private void sendDSO506002_SEND(JPacket statusSend) {
		if (!Account.isEmtyAccount()) {
			if (statusSend == null)
				issuesSellList.clear();
			DSO506002_SEND mDSO506002_SEND = new DSO506002_SEND();
			mDSO506002_SEND.setAccount(Account.getAccountNo());
			mDSO506002_SEND.setSubno(Account.getSubNo());
			mDSO506002_SEND.setPasswd(Account.getPass());
			mDSO506002_SEND.setIreadcount(19);
			if (statusSend != null)
				mDSO506002_SEND.setStatusPacket(statusSend);
			byte[] data = null;
			try {
				data = mDSO506002_SEND.build();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (data != null)
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean arg0, String arg1, byte[] arg2) {
						bytePacketRecive = arg2;
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
					}
				});
		}
	}

	/**
	 * Looks up data for the account number; its reply fills mobile and the phone field, then
	 * requests the holdings.
	 */
	private void sendDSO690091_SEND() {
		if (!Account.isEmtyAccount()) {
			DSO690091_SEND mDSO690091_SEND = new DSO690091_SEND();
			mDSO690091_SEND.setAcntno(Account.getAccountNo());
			byte[] data = null;
			try {
				data = mDSO690091_SEND.build();
			} catch (Exception e) {}
			if (data != null)
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean arg0, String arg1, byte[] arg2) {
						bytePacketRecive = arg2;
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
					}
				});
		}
	}

	/**
	 * Requests a page of advance orders for sym with fixed market, side and read count values. A
	 * null status asks for the first page, and a status packet from the previous reply continues
	 * it.
	 */
	private void sendDSO503004_SEND(JPacket statusSend) {
		if (!Account.isEmtyAccount()) {
			DSO503004_SEND mDSO503004_SEND = new DSO503004_SEND();
			mDSO503004_SEND.setAccount(Account.getAccountNo());
			mDSO503004_SEND.setSubno(Account.getSubNo());
			mDSO503004_SEND.setStkcode(sym);
			mDSO503004_SEND.setMkttp("0");
			mDSO503004_SEND.setSellbuytp("0");
			// The default loan order type "20" is replaced by index 1 of controllerAmend, or of
			// controllerSell when that one is set; if the list is too short the exception is
			// logged and the default stays.
			mDSO503004_SEND.setLoanordtp("20");
			mDSO503004_SEND.setIreadcount(10);
			try {
				if (controllerAmend != null) {
					mDSO503004_SEND.setLoanordtp(controllerAmend.get(1));
				} else if (controllerSell != null) {
					mDSO503004_SEND.setLoanordtp(controllerSell.get(1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (statusSend != null)
				mDSO503004_SEND.setStatusPacket(statusSend);
			byte[] data = null;
			try {
				data = mDSO503004_SEND.build();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (data != null)
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean arg0, String arg1, byte[] arg2) {
						bytePacketRecive = arg2;
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
					}
				});
		}
	}

	/**
	 * Sends the sell order: the type code comes from the type button text, volume and price from
	 * the sell fields, and the loan type and dates from the holdings row setIssues matched.
	 * Integer.parseInt runs outside the try block, so a NumberFormatException there is not caught
	 * in this method.
	 */
	private void sendDSO506001_SEND() {
		if (!Account.isEmtyAccount()) {
			DSO506001_SEND mDSO506001_SEND = new DSO506001_SEND();
			mDSO506001_SEND.setTabflag(0);
			mDSO506001_SEND.setAccount(Account.getAccountNo());
			mDSO506001_SEND.setSubno(Account.getSubNo());
			mDSO506001_SEND.setPasswd(Account.getPass());
			mDSO506001_SEND.setLoanbankcd(Account.getBankcd());
			mDSO506001_SEND.setStkcode(sym);
			mDSO506001_SEND.setOrdertp(getCodeCommandType(btnSellType));
			mDSO506001_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(etSellVolume.getText().toString())));
			mDSO506001_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(etSellPrice.getText().toString())));
			mDSO506001_SEND.setLoantp(loanType);
			mDSO506001_SEND.setLoandate(loanDate);
			mDSO506001_SEND.setMrtgdate(mrtgdate);
			mDSO506001_SEND.setOrderno("0");
			mDSO506001_SEND.setBranch("");
			mDSO506001_SEND.setPhnordtp("0");
			byte[] data = null;
			try {
				data = mDSO506001_SEND.build();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean arg0, String arg1, byte[] arg2) {
						bytePacketRecive = arg2;
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
					}
				});
			}
		}
	}

	/**
	 * Sends an advance order or an amendment as a DSO502010 request; recivePacket handles its
	 * reply under case 503001. Order type, volume and price come from the panel
	 * BTN_CURENT_SELECTED names.
	 */
	private void sendDSO503001_SEND(int tabflag) {
		if (!Account.isEmtyAccount()) {
			DSO502010_SEND mDSO502010_SEND = new DSO502010_SEND();
			mDSO502010_SEND.setTabflag(tabflag); // 1 = advance sell order, 2 = amend advance order
			mDSO502010_SEND.setAccount(Account.getAccountNo());
			mDSO502010_SEND.setSubno(Account.getSubNo());
			mDSO502010_SEND.setPasswd(Account.getPass());
			mDSO502010_SEND.setStkcode(sym);
			// If the selection is neither advance nor amend, these fields and the order number are
			// left unset.
			if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
				mDSO502010_SEND.setOrdertp(getCodeCommandType(btnAdvType));
				mDSO502010_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(etAdvVolume.getText().toString())));
				mDSO502010_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(etAdvPrice.getText().toString())));
			} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				mDSO502010_SEND.setOrdertp(getCodeCommandType(btnAmendType));
				mDSO502010_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(etAmendVolume.getText().toString())));
				mDSO502010_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(etAmendPrice.getText().toString())));
			}
			mDSO502010_SEND.setStktp("01");
			if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
				mDSO502010_SEND.setAdvnordno(0);
				mDSO502010_SEND.setAdvnorddate("0");
			} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				// The amendment carries the order number shown in etAmendOrderNo and the date of
				// the order at indexAmend, which setOrderNumber sets together.
				mDSO502010_SEND.setAdvnordno(Integer.parseInt(etAmendOrderNo.getText().toString().trim()));
				mDSO502010_SEND.setAdvnorddate(issuesAmendList.get(indexAmend).advnorddate);
			}

			mDSO502010_SEND.setPhone(mobile);
			mDSO502010_SEND.setBankcd(Account.getBankcd());
			// A bank code of "9999" sends the fixed value "!!"; otherwise the stored bank account
			// number is sent, or the fixed ten-digit value when it is empty.
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				mDSO502010_SEND.setBankacntno("!!");
			} else {
				if (Account.getBankacntNo().equalsIgnoreCase(""))
					mDSO502010_SEND.setBankacntno("9999999999");
				else
					mDSO502010_SEND.setBankacntno(Account.getBankacntNo());
			}
			mDSO502010_SEND.setPhnordtp("0");
			mDSO502010_SEND.setLoantp(loanType);

			// Both dates arrive as day/month/year text and are sent as yyyyMMdd digits. If the
			// loan date fails to parse, neither date is set; if only the mortgage date fails, the
			// loan date is already set and the mortgage date is not.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date date = formatter.parse(loanDate);
				formatter.applyPattern("yyyyMMdd");
				mDSO502010_SEND.setLoandt(formatter.format(date));
				formatter.applyPattern("dd/MM/yyyy");
				date = (Date) formatter.parse(mrtgdate);
				formatter.applyPattern("yyyyMMdd");
				mDSO502010_SEND.setMrtgdt(formatter.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			byte[] data = null;
			try {
				data = mDSO502010_SEND.build();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean arg0, String arg1, byte[] arg2) {
						bytePacketRecive = arg2;
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, arg2));
					}
				});
			}
		}
	}

	/**
	 * Sends itemsAuto with command byte 3, the given type byte and no reply listener; removeAuto
	 * builds the same request with command byte 4. Nothing is sent while itemsAuto is empty or
	 * when the build throws.
	 */
	private void sendAuto(int type) {
		SYS7FF3_SEND mSYS7FF3_SEND = new SYS7FF3_SEND();
		mSYS7FF3_SEND.setCommand((byte) 3);
		mSYS7FF3_SEND.setType((byte) type);
		mSYS7FF3_SEND.setStringNumByte(4);
		mSYS7FF3_SEND.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] data = null;
			try {
				data = mSYS7FF3_SEND.build();
			} catch (Exception e1) {
			}
			if (data != null) {
				sendMessage(data, null);
			}
		}
	}

	/**
	 * recivePacket calls this for both types while itemsAuto still holds the old code, since after
	 * clearing nothing would be sent.
	 */
	private void removeAuto(int type) {
		SYS7FF3_SEND mSYS7FF3_SEND = new SYS7FF3_SEND();
		mSYS7FF3_SEND.setCommand((byte) 4);
		mSYS7FF3_SEND.setType((byte) type);
		mSYS7FF3_SEND.setStringNumByte(4);
		mSYS7FF3_SEND.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] data = null;
			try {
				data = mSYS7FF3_SEND.build();
			} catch (Exception e1) {
			}
			if (data != null) {
				sendMessage(data, null);
			}
		}
	}

	/**
	 * Scans a copy of JStatus.shared().issues, so changes to the shared list during the loop do
	 * not affect it. Each entry is treated as a map with a "CODE" key, matched to sym ignoring
	 * case; the first match is returned, or null.
	 */
	private HashMap<String, Object> findIssue() {
		ArrayList<Object> arrMaket = new ArrayList<Object>();
		arrMaket.addAll(JStatus.shared().issues);
		for (Object map : arrMaket) {
			HashMap<String, Object> viewItem = (HashMap<String, Object>) map;
			String code = viewItem.get("CODE").toString();
			if (code.equalsIgnoreCase(sym)) {
				return viewItem;
			}
		}
		return null;
	}

	/**
	 * A null map gives 0, which every caller handles like a value without its own case. An empty
	 * map is looked up again; the "SEPERATOR" value is parsed as an int and a non-numeric value
	 * throws.
	 */
	private int getSEPERATOR(HashMap<String, Object> map) {
		if (map == null)
			return 0;
		if (map.size() <= 0) {
			map = findIssue();
		}
		int sep = Integer.parseInt(map.get("SEPERATOR").toString());
		return sep;
	}

	/**
	 * Refills and returns the shared listOrderType, so showDialogType later offers the same
	 * entries. SEPERATOR 1 gives limit, MP, ATO, ATC; 11 gives limit, ATC, MOK, MAK, MTL; any
	 * other value, including 31 and 0, gives only the limit order. On an exception the list holds
	 * one empty string, so get(0) by callers still works.
	 */
	private ArrayList<String> getListCommandType() {
		try {
			int seperator = getSEPERATOR(findIssue());
			listOrderType.clear();
			switch (seperator) {
			case 1:
				listOrderType.add(getResources().getString(R.string.limit_order));
				listOrderType.add("MP");
				listOrderType.add("ATO");
				listOrderType.add("ATC");
				break;
			case 11:
				listOrderType.add(getResources().getString(R.string.limit_order));
				listOrderType.add("ATC");
				listOrderType.add("MOK");
				listOrderType.add("MAK");
				listOrderType.add("MTL");
				break;
			default:
				listOrderType.add(getResources().getString(R.string.limit_order));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			listOrderType.clear();
			listOrderType.add("");
		}
		return listOrderType;
	}

	/**
	 * Maps the type button text, ignoring case, to the code sent with an order: limit order "01",
	 * MP "02", ATO "03", ATC "04", MOK "07", MAK "08", MTL "09". Any other text, including the
	 * blank left by an unknown amend type, gives "0".
	 */
	private String getCodeCommandType(TextView tv) {
		if (tv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.limit_order).toUpperCase()))
			return "01";

		if (tv.getText().toString().equalsIgnoreCase("MP".toString()))
			return "02";

		if (tv.getText().toString().equalsIgnoreCase("ATO".toString()))
			return "03";

		if (tv.getText().toString().equalsIgnoreCase("ATC".toString()))
			return "04";

		if (tv.getText().toString().equalsIgnoreCase("MOK".toString()))
			return "07";

		if (tv.getText().toString().equalsIgnoreCase("MAK".toString()))
			return "08";

		if (tv.getText().toString().equalsIgnoreCase("MTL".toString()))
			return "09";
		return "0";
	}

	/**
	 * Each price level of cPrice is shown only when cPrice holds it. It runs for every quote reply
	 * and every matching push. Only a quote reply then resets the order forms and re-sends the
	 * tab's balance or order requests.
	 */
	private void showTitle(DSO301010_RECV mDSO301010_RECV) {
		// Besides the header and levels, it rewrites the sell and amend price fields with the last
		// price on every call. The change value's color index colors the last price text and the
		// change and rate backgrounds.
		if (mDSO301010_RECV != null) {
			ArrayList<DSO301010_B_LOOP> listB;
			listB = new ArrayList<DSO301010_B_LOOP>();
			listB = mDSO301010_RECV.cPrice;
			txtStockNameDetail.setText(mDSO301010_RECV.sName);
			tvMarketName.setText(mDSO301010_RECV.mktnm);
			tvStockName.setText(mDSO301010_RECV.sCode);
			tvLastPrice.setText(Utils.formatStockVolume(mDSO301010_RECV.last.getValue()));
			tvPriceChange.setText(Utils.formatStockVolume(mDSO301010_RECV.change.getValue()));
			tvPriceChangePercent.setText(Utils.formatPriceRate(mDSO301010_RECV.rate));
			int color = Utils.getBidOfferColor(mDSO301010_RECV.change.getIndex());
			tvLastPrice.setTextColor(getResources().getColor(color));
			tvPriceChange.setBackgroundColor(getResources().getColor(color));
			tvPriceChangePercent.setBackgroundColor(getResources().getColor(color));
			etSellPrice.setText(Utils.formatStockVolume(mDSO301010_RECV.last.getValue()));
			etAmendPrice.setText(Utils.formatStockVolume(mDSO301010_RECV.last.getValue()));

			tvCeiling.setText(Utils.formatStockVolume(mDSO301010_RECV.ceiling.getValue()));
			tvFloor.setText(Utils.formatStockVolume(mDSO301010_RECV.floor.getValue()));
			if (listB != null && listB.size() > 0) {
				tvbVol1.setText(Utils.formatStockVolume(listB.get(0).bVol));
				tvBid1.setText(Utils.formatStockVolume(listB.get(0).bid.getValue()));
				tvOffer1.setText(Utils.formatStockVolume(listB.get(0).offer.getValue()));
				tvoVol1.setText(Utils.formatStockVolume(listB.get(0).oVol));
			}
			if (listB != null && listB.size() >= 2) {
				tvbVol2.setText(Utils.formatStockVolume(listB.get(1).bVol));
				tvBid2.setText(Utils.formatStockVolume(listB.get(1).bid.getValue()));
				tvOffer2.setText(Utils.formatStockVolume(listB.get(1).offer.getValue()));
				tvoVol2.setText(Utils.formatStockVolume(listB.get(1).oVol));
			}
			if (listB != null && listB.size() >= 3) {
				tvbVol3.setText(Utils.formatStockVolume(listB.get(2).bVol));
				tvBid3.setText(Utils.formatStockVolume(listB.get(2).bid.getValue()));
				tvOffer3.setText(Utils.formatStockVolume(listB.get(2).offer.getValue()));
				tvoVol3.setText(Utils.formatStockVolume(listB.get(2).oVol));
			}

			fillColorQuote(mDSO301010_RECV);
		}
	}

	/**
	 * Overload that matches holdings rows on all four controllerSell entries, code, loan type,
	 * loan date and mortgage date, so controllerSell must hold at least four entries. Only the
	 * advance panel is updated by a match.
	 */
	private void setIssues(ArrayList<DSO506002_LIST> issues) {
		int originalVolume = 0;
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			tvSellQuantity.setText("0");

		} else if (BTN_ADV_SELECTED == BTN_CURENT_SELECTED) {
			tvAdvQuantity.setText("0");
			btnAdvVolumeMax.setEnabled(false);
			btnAdvSell.setEnabled(false);
			btnAdvClear.setEnabled(false);
			btnAdvType.setEnabled(true);
			etAdvVolume.setEnabled(true);
			etAdvPrice.setEnabled(true);
			// The advance volume is read before the loop; when it exceeds a matching row's
			// sellable quantity it is lowered through setVolume to that quantity. On the sell
			// panel it stays 0, so no lowering happens.
			originalVolume = Integer.parseInt(Utils.ConverstoString(etAdvVolume.getText().toString()));
		}

		for (DSO506002_LIST list : issues) {
			if (list.stkcode.equalsIgnoreCase(controllerSell.get(0)) && list.loantp.equalsIgnoreCase(controllerSell.get(1)) && list.loandate.equalsIgnoreCase(controllerSell.get(2)) && list.mrtgdate.equalsIgnoreCase(controllerSell.get(3))) {
				btnAdvType.setEnabled(true);
				etAdvVolume.setEnabled(true);
				etAdvPrice.setEnabled(true);
				tvAdvQuantity.setText(number.format(list.psblloanqtty));
				if ((int) list.psblloanqtty > 0) {
					btnAdvType.setEnabled(true);
					etAdvVolume.setEnabled(true);
					etAdvPrice.setEnabled(true);
					btnAdvVolumeMax.setEnabled(true);
					btnAdvSell.setEnabled(true);
					btnAdvClear.setEnabled(true);
				}
				if (originalVolume > (int) list.psblloanqtty) {
					if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
						setVolume((int) list.psblloanqtty, etSellVolume);
					} else if (BTN_CURENT_SELECTED == BTN_ADV_SELECTED) {
						setVolume((int) list.psblloanqtty, etAdvVolume);
					}
				}
			}
		}
	}

	/**
	 * Skips null and 21-byte messages. The packet name from Utils.getNamePacket is read as a
	 * number from its fourth character on, and that number picks how the reply is decoded.
	 */
	private void recivePacket(byte[] message) {
		if (message != null && message.length != 21) {
			String packetname = Utils.getNamePacket(message, null, "");
			if (packetname != null && packetname.length() > 3) {
				int packet_log = Integer.parseInt(packetname.substring(3, packetname.length()));
				DSO301010_RECV mDSO301010_RECV;
				switch (packet_log) {
				// The new quote replaces the field only after decoding succeeds; any exception is
				// logged and the old quote stays.
				case 301010:
					try {
						mDSO301010_RECV = new DSO301010_RECV();
						mDSO301010_RECV.decoding(message);
						this.mDSO301010_RECV = mDSO301010_RECV;
						price = mDSO301010_RECV.last.getValue();
						// Removal goes out first while itemsAuto still holds the old code, then
						// the subscription moves to sym for both push types.
						if (itemsAuto.size() > 0) {
							removeAuto(0x11);
							removeAuto(0x12);
						}
						itemsAuto.clear();
						itemsAuto.add(sym);
						sendAuto(0x11);
						sendAuto(0x12);
						showTitle(mDSO301010_RECV);
						setCommandType();
						// refresh runs after showTitle, so the snapped last price replaces the raw
						// one in the sell or advance price field, and every quote reply reloads
						// the current panel's holdings or orders.
						refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 506002:
					try {
						DSO506002_RECV mDSO506002_RECV = new DSO506002_RECV();
						mDSO506002_RECV.decoding(message);
						// next equal to 1 means more pages: the rows are appended and the next
						// page is requested with the reply's status packet; otherwise the last
						// rows are appended and setIssues applies the whole list.
						if (mDSO506002_RECV.getNext() == 1) {
							issuesSellList.addAll(mDSO506002_RECV.getDSO506002_LIST());
							sendDSO506002_SEND(mDSO506002_RECV.getStatusPacket());
						} else {
							issuesSellList.addAll(mDSO506002_RECV.getDSO506002_LIST());
							setIssues();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 690091:
					try {
						DSO690091_RECV mDSO690091_RECV = new DSO690091_RECV();
						mDSO690091_RECV.decoding(message);
						// Stores and shows the mobile number, then requests the holdings from the
						// first page.
						mobile = mDSO690091_RECV.mobile;
						etAdvPhone.setText(mobile);
						sendDSO506002_SEND(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 503004:
					try {
						DSO503004_RECV mDSO503004_RECV = new DSO503004_RECV();
						mDSO503004_RECV.decoding(message);
						int index = 0;
						Boolean temp = false;
						// Paged like the holdings. On the last page the order numbers are rebuilt
						// in list order.
						if (mDSO503004_RECV.next == 1) {
							issuesAmendList.addAll(mDSO503004_RECV.list);
							sendDSO503004_SEND(mDSO503004_RECV.getStatusPacket());
						} else {
							issuesAmendList.addAll(mDSO503004_RECV.list);
							listOrder_code.clear();
							for (DSO503004_LIST list : issuesAmendList) {
								if (controllerAmend != null) {
									if (controllerAmend.get(2).equalsIgnoreCase(Integer.toString(list.advnordno))) {
										temp = true;
									}
								}
								listOrder_code.add(Integer.toString(list.advnordno));
							}
							// When the passed order number is not among the orders, null is
							// inserted at index 2 of controllerAmend, shifting later entries, so
							// no order is preselected.
							if (temp == false && controllerAmend != null) {
								controllerAmend.add(2, null);
							}
							// With orders present the picker and send button are enabled. Without
							// a passed order the first one is shown; otherwise the order whose
							// number equals controllerAmend index 2 is selected, so numbers 1111
							// and 1234 with 1234 passed select position 1. With no orders the form
							// stays locked.
							if (issuesAmendList.size() > 0) {
								etAmendOrderNo.setEnabled(true);
								btnAmendCancel.setEnabled(true);
								if (controllerAmend == null) {
									setOrderNumber(0);
								} else {
									for (DSO503004_LIST list : issuesAmendList) {
										if (controllerAmend.get(2) != null) {
											if (controllerAmend.get(2).equalsIgnoreCase(Integer.toString(list.advnordno))) {
												setOrderNumber(index);
												break;
											}
										}
										index++;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Sell order reply: a non-empty server message is shown and its button calls
				// refresh; an empty message shows nothing and the form keeps its values.
				case 506001:
					DSO506001_RECV mDSO506001_RECV = new DSO506001_RECV();
					mDSO506001_RECV.decoding(message);
					if (!mDSO506001_RECV.msg.equalsIgnoreCase("")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
						builder.setMessage(mDSO506001_RECV.msg).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								refresh();
							}
						});
						builder.create().show();
					}
					break;
				// Reply to sendDSO503001_SEND, decoded with DSO502010_RECV and handled like the
				// sell reply.
				case 503001:
					DSO502010_RECV mDSO502010_RECV = new DSO502010_RECV();
					mDSO502010_RECV.decoding(message);
					if (!mDSO502010_RECV.msg.equalsIgnoreCase("")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
						builder.setMessage(mDSO502010_RECV.msg).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								refresh();
							}
						});
						builder.create().show();
					}
					break;
				}
			}
		}
	}

}
