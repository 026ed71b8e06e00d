/*
 * Shows a price ladder for one stock code and lets the user place, correct and cancel orders from
 * it. refresh runs on each resume and sends DSO301010. Its reply builds the ladder and, when an
 * account is chosen, starts a chain of DSO602010, DSO602020 pages and DSO602040 pages, which sets
 * the possible buy and sell volumes and overlays the user's open orders on the rows. Reply chunks
 * arrive on the UI thread and are gathered into the shared mNumByte and mResultByte, then mHandler
 * decodes them and calls the matching process method. AUTO11 and AUTO12 messages update the header
 * and depth volumes in place, and row clicks lead to DSO501010 orders after a confirmation dialog.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeQuickOrderAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.AUTO.AUTO12_BO_LOOP;
import com.lorvidor.Protocol.Base.ByteUtils;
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
import com.lorvidor.Protocol.DSO.DSO602040_LIST;
import com.lorvidor.Protocol.DSO.DSO602040_RECV;
import com.lorvidor.Protocol.DSO.DSO602040_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTextVolume;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the click listener for every button and for the account and search views wired in
 * initView; ladder row clicks arrive through ItemListener instead.
 */
public class TradeQuickOrderActivity extends LorviDorActivity implements
		View.OnClickListener {

	private static final String TAG = "TradeQuick";

	/**
	 * Map keys used by initAccount, getBankAcntNo and processDSO301010_RECV; several of these
	 * constants hold the same string, so they read and write one map entry.
	 */
	private static final String ACCOUNT_NAME = "CODE";
	private static final String ACCOUNT_CODE = "CODE";
	private static final String ACCOUNT_NUMBER = "NUMBER";
	private static final String ACCOUNT_BANK = "BANK";
	private static final String ACCOUNT_PASSWORD = "PASSWORD";
	private static final String BANK_CODE = "CODE";
	private static final String BANK_ACCOUNT = "ACCOUNT";
	private static final String BANK_NAME = "NAME";
	private static final String ISSUE_SEPERATOR = "SEPERATOR";
	private static final String ACCOUNT_ACCOUNT = "ACCOUNT";
	private static final String CHARACTER_EMPTY = "";
	private static final String CHARACTER_COMA = ",";
	/**
	 * Only this code is ever sent: processDSO301010_RECV uses it for both the stock type and the
	 * market type of DSO602010.
	 */
	private static final String STOCK_HO_CHI_MINH = "01";
	private static final String STOCK_HA_NOI = "11";
	@SuppressWarnings("unused")
	private static final String STOCK_UP_COM = "31";
	/**
	 * Column indices the adapter passes to ItemListener; the click handlers act on these two and
	 * ignore any other column.
	 */
	private static final int COL_BUY = 0;
	private static final int COL_SELL = 4;

	private TextView mTvTitle;
	private TextView mTvAccount;
	private EditTextVolume mTvVolume;
	private TextView mTvMarketName;
	private TextView mTvStockCode;
	private TextView mTvStockName;
	private TextView mTvLastPrice;
	private TextView mTvChange;
	private TextView mTvChangeRate;
	private Button mBtnAction;
	private ImageView mImgSearch;
	private ListView mLvQuickOrder;
	private LinearLayout mLlAction;
	private Button mBtnManual;
	private Button mBtnStockBalance;
	private Button mBtnBalance;
	private Button mBtnOrderHistory;
	private Button mBtnStockInformation;
	private Button mBtnCancel;
	private Button mBtnBuyCancel;
	private Button mBtnSellCancel;
	private Button mBtnBuyMax;
	private Button mBtnSellMax;
	private Button mBtnCurrent;
	private ItemListener mListener;
	/**
	 * Open orders from DSO602040, split by side in processDSO602040_RECV; each item carries its
	 * order as its element, and updateOrder overlays them on the ladder.
	 */
	private ArrayList<ItemTradeQuickOrder> mBuy;
	private ArrayList<ItemTradeQuickOrder> mSell;
	/**
	 * mCurrentBuy and mCurrentSell hold the order picked by the latest long click on that side;
	 * the next double click copies it into mOrder, and a further double click while mOrder still
	 * matches ends the correction.
	 */
	private DSO602040_LIST mOrder;
	private DSO602040_LIST mCurrentSell;
	private DSO602040_LIST mCurrentBuy;
	/**
	 * Ladder rows from highest to lowest price; the adapter keeps this same list object, so it is
	 * cleared and refilled rather than replaced.
	 */
	private ArrayList<ItemTradeQuickOrder> mTableView;
	private TradeQuickOrderAdapter mAdapter;
	private ArrayList<DSO501010_SEND> mListRequest;

	/**
	 * Latest decoded replies; mDso301010_RECV is also replaced by merged copies as AUTO11 and
	 * AUTO12 messages arrive.
	 */
	private DSO301010_RECV mDso301010_RECV;
	private DSO602010_RECV mDso602010_RECV;
	private DSO602020_RECV mDso602020_RECV;
	private DSO602040_RECV mDso602040_RECV;
	private DSO501010_RECV mDso501010_RECV;

	private TabGroupActivity mTabGroupActivity;
	private ArrayList<HashMap<String, Object>> mListAccounts;
	private ArrayList<String> mListAccountNames;
	private HashMap<String, Object> mIssue;

	/**
	 * Row indices long-clicked in the buy or sell column; the cancel buttons act on the rows
	 * listed here, and refresh empties the two column lists. They are static, so every instance of
	 * this activity shares them.
	 */
	public static ArrayList<Integer> positionColBuy = new ArrayList<Integer>();
	public static ArrayList<Integer> positionColSell = new ArrayList<Integer>();
	public static ArrayList<Integer> positionRow = new ArrayList<Integer>();

	private HashMap<String, Object> mAccount;
	/**
	 * Index of the chosen account in mListAccounts; starting at -1 lets the first getAccount(0)
	 * pass its same-index check.
	 */
	private int mPosAccount = -1;

	/**
	 * Volume for the next order, taken from the volume field, from setVolume, or from the ordered
	 * quantity of the order picked for correction.
	 */
	private int mQuantitiy;
	private int mPossibleBuy;
	private int mPossibleSell;
	private String mStkCode = "AAA";
	private int mCountDSO501010RECV = 0;
	/**
	 * Codes of all issues in JStatus, listed in the SYS7FF3 packets of removeAllAutoQuick;
	 * registerAllAutoQuick only checks that this list is non-empty.
	 */
	private ArrayList<String> mAutoList;
	private int mCurrentValue;
	private int mRefValue;
	/**
	 * Lowest offer price found on a ladder row, or the ceiling when there is none;
	 * setCurrentPosition scrolls to the row with this price.
	 */
	private int mLowestOffer;

	/**
	 * Request fields filled by processDSO301010_RECV from the chosen account and the latest quote,
	 * and read by the DSO602010, DSO602020, DSO602040 and DSO501010 builders.
	 */
	private String mAcntNo;
	private String mSubNo;
	private String mBankCd;
	private String mStkType;
	private String mMktType;
	private int mOrderQtty;
	private int mOrderPrice;
	private String mMarginTp;
	private String mPassword;
	private String mDate;
	private int mIReadCount;
	/**
	 * Paging cursors from the latest DSO602020 and DSO602040 replies. A non-empty cursor makes the
	 * next request of that kind ask for a following page, and refresh clears them so that a new
	 * chain starts at the first page.
	 */
	private String mDso602020NextDate;
	private String mDso602020ListCnt;
	private String mDso602040NextDate;
	private String mDso602040ListCnt;
	/**
	 * When true, processDSO602010_RECV goes on to DSO602020 before DSO602040; otherwise it goes
	 * straight to DSO602040.
	 */
	private boolean mIsSend605;

	/**
	 * Ladder row picked by the latest long or double click; buy, sell and correct take the order
	 * price from it.
	 */
	private ItemTradeQuickOrder mData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_order);
		// The code comes from the intent extra, else from the saved preference, else the default.
		// An intent code is also written to Constant.searchSym, so onResume sees no new search.
		String intentCode = getIntent().getStringExtra("current price code");
		if (!TextUtils.isEmpty(intentCode)) {
			mStkCode = intentCode;
			Constant.searchSym = mStkCode;
		} else {
			mStkCode = PreferenceUtils.getString(getApplicationContext(),
					"pref current price code", CHARACTER_EMPTY);
			if (TextUtils.isEmpty(mStkCode))
				mStkCode = "AAA";
		}
		// initView must run first because it creates the lists and views that the later steps and
		// refresh use, and getListDataAuto fills mAutoList before refresh calls
		// removeAllAutoQuick. No quote is requested here; the first DSO301010 comes from refresh
		// in onResume.
		initView();
		getListDataAuto();
		initAccount();
		initIssue();
		SocketManagerAuto socketManagerAuto = SocketManagerAuto
				.getInstance(this);
		if (socketManagerAuto != null) {
			// Passes a null payload with a listener that decodes each message it receives. Byte 21
			// selects the decoder: 0x11 goes to AUTO11 and any other value to AUTO12.
			socketManagerAuto.sendMessage(null, new MessageListener() {

				@Override
				public void onMessage(boolean isConnected, String errorCode,
						final byte[] byteArrMessage) {
					if (isConnected) {
						if (byteArrMessage[21] == 0x11) {
							AUTO11 auto11 = new AUTO11();
							auto11.decoding(byteArrMessage);
							// The field is read once into a local. Messages for another code are
							// dropped, and so are messages that arrive before the first DSO301010
							// reply sets the field.
							DSO301010_RECV dso301010Recv = mDso301010_RECV;
							if (dso301010Recv != null && dso301010Recv.sCode.equals(auto11.ShortCode)) {
								dso301010Recv = dso301010Recv
										.mergeFromAuto(auto11);
								mDso301010_RECV = dso301010Recv;
								// The header is redrawn on the UI thread, with the latest quote.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										refershDSO301010AfterRecAuto(mDso301010_RECV);
									}
								});
							}
						} else {
							AUTO12 auto12 = new AUTO12();
							auto12.decoding(byteArrMessage);
							auto12.logging();
							DSO301010_RECV dso301010Recv = mDso301010_RECV;
							if (dso301010Recv != null && dso301010Recv.sCode.equals(auto12.ShortCode)) {
								dso301010Recv = dso301010Recv
										.mergeFromAuto(auto12);
								mDso301010_RECV = dso301010Recv;
								// The ladder rows are read and written on the UI thread, where
								// refresh rebuilds them.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
								String bid = CHARACTER_EMPTY;
								ArrayList<ItemTradeQuickOrder> tableView = mTableView;
								// For each ladder row, a depth level whose bid or offer price
								// equals the row price supplies the volume written into the row's
								// Bid or Offer text; other rows are cleared. The empty-price check
								// keeps parseInt away from rows with no price.
								if (tableView != null && tableView.size() > 0) {
									for (ItemTradeQuickOrder item : tableView) {
										String curent = item.getCurent();
										// When the message has no levels, every row keeps its
										// previous volumes; when several levels share a price, the
										// volume of the last one is kept.
										if (auto12.list != null
												&& auto12.list.size() > 0) {
											bid = CHARACTER_EMPTY;
											String offer = CHARACTER_EMPTY;
											for (AUTO12_BO_LOOP loop : auto12.list) {
												if (loop.Bid != null
														&& !TextUtils
																.isEmpty(curent)) {
													if (loop.Bid.getValue() == Integer
															.parseInt(curent)) {
														bid = CHARACTER_EMPTY + loop.BidVol;
													}
												}
												if (loop.Offer != null
														&& !TextUtils
																.isEmpty(curent))
													if (loop.Offer.getValue() == Integer
															.parseInt(curent)) {
														offer = CHARACTER_EMPTY + loop.OfferVol;
													}
											}
											item.setBid(bid);
											item.setOffer(offer);
										}
									}
									// updateOrder also refreshes the adapter, so the new volumes
									// show without rebuilding the ladder; it runs on the UI thread,
									// where the ladder is drawn.
									updateOrder();
								}
									}
								});
							}

						}
					}
				}
			});
		}
	}

	/**
	 * Resets everything tied to the current code and account, then starts a new load by sending
	 * DSO301010. When mIssue is null it returns at once and the screen keeps its old content.
	 */
	private void refresh() {
		if (mIssue == null) {
			return;
		}
		if (positionColBuy != null && positionColBuy.size() > 0) {
			positionColBuy.clear();
		}
		if (positionColSell != null && positionColSell.size() > 0) {
			positionColSell.clear();
		}
		// Sends SYS7FF3 command 4 for every issue code before the new quote is requested;
		// registerAllAutoQuick sends command 3 for the current code once the quote reply arrives.
		removeAllAutoQuick();
		mCurrentValue = 0;
		mPossibleBuy = 0;
		if (mTvVolume != null) {
			mTvVolume.updatePosibleBuy(mPossibleBuy);
		}
		mPossibleSell = 0;

		if (mBuy != null && mBuy.size() > 0) {
			mBuy.clear();
		}
		if (mSell != null && mSell.size() > 0) {
			mSell.clear();
		}
		// Drops the long-clicked orders together with the rows they came from, just as the
		// position lists above were emptied.
		if (mCurrentBuy != null) {
			mCurrentBuy = null;
		}
		if (mCurrentSell != null) {
			mCurrentSell = null;
		}
		mDso602020NextDate = null;
		mDso602020ListCnt = null;
		mDso602040NextDate = null;
		mDso602040ListCnt = null;
		// Cleared in place because the adapter holds this list; refershDSO301010 appends to it, so
		// leftover rows would appear twice.
		if (mTableView != null && mTableView.size() > 0) {
			mTableView.clear();
		}

		sendPacketDSO301010_SEND();
	}

	public void initView() {
		showProgressDialog();
		// The activity runs inside a TabGroupActivity, and the cast throws ClassCastException
		// under any other parent. Dialogs and child screens are opened through it.
		mTabGroupActivity = (TabGroupActivity) getParent();
		if (mTvTitle == null) {
			mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		}
		mTvTitle.setText(getString(R.string.quick_order));
		mTvAccount = (TextView) findViewById(R.id.quick_order_tv_account);
		mTvVolume = (EditTextVolume) findViewById(R.id.quick_order_tv_vol);
		mTvVolume
				.setOnEditTextChangeTextListener(new EditTextVolume.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String newText) {
						// Empty text leaves mQuantitiy unchanged.
						if (!TextUtils.isEmpty(newText)) {
							mQuantitiy = Integer.parseInt(newText);
						}
					}
				});
		mTvVolume.updatePosibleBuy(mPossibleBuy);
		mTvVolume.setText("0");
		mTvMarketName = (TextView) findViewById(R.id.quick_order_tv_market_name);
		mTvStockCode = (TextView) findViewById(R.id.quick_order_tv_stock_code);
		mTvStockName = (TextView) findViewById(R.id.quick_order_tv_stock_name);
		mTvLastPrice = (TextView) findViewById(R.id.quick_order_tv_last_price);
		mTvChange = (TextView) findViewById(R.id.quick_order_tv_change);
		mTvChangeRate = (TextView) findViewById(R.id.quick_order_tv_change_rate);
		mImgSearch = (ImageView) findViewById(R.id.quick_order_img_search);
		mBtnAction = (Button) findViewById(R.id.title_bar_btn_action);
		mBtnAction.setVisibility(View.VISIBLE);
		mLvQuickOrder = (ListView) findViewById(R.id.quick_order_list);
		mLlAction = (LinearLayout) findViewById(R.id.quick_order_linear_action);
		mBtnManual = (Button) findViewById(R.id.quick_order_btn_manual);
		mBtnStockBalance = (Button) findViewById(R.id.quick_order_btn_stock_balance);
		mBtnBalance = (Button) findViewById(R.id.quick_order_btn_balance);
		mBtnOrderHistory = (Button) findViewById(R.id.quick_order_btn_order_history);
		mBtnStockInformation = (Button) findViewById(R.id.quick_order_btn_stock_information);
		mBtnCancel = (Button) findViewById(R.id.quick_order_btn_cancel);
		mBtnBuyCancel = (Button) findViewById(R.id.quick_order_btn_buy_cancel);
		mBtnBuyMax = (Button) findViewById(R.id.quick_order_btn_buy_max);
		mBtnCurrent = (Button) findViewById(R.id.quick_order_btn_current);
		mBtnSellMax = (Button) findViewById(R.id.quick_order_btn_sell_max);
		mBtnSellCancel = (Button) findViewById(R.id.quick_order_btn_sell_cancel);
		mBtnBuyCancel.setOnClickListener(this);
		mBtnBuyMax.setOnClickListener(this);
		mBtnCurrent.setOnClickListener(this);
		mBtnSellCancel.setOnClickListener(this);
		mBtnSellMax.setOnClickListener(this);
		mTvAccount.setOnClickListener(this);
		mImgSearch.setOnClickListener(this);
		mBtnAction.setOnClickListener(this);
		mBtnManual.setOnClickListener(this);
		mBtnStockBalance.setOnClickListener(this);
		mBtnBalance.setOnClickListener(this);
		mBtnOrderHistory.setOnClickListener(this);
		mBtnStockInformation.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		// The lists are created here, before refresh and the reply handlers, which use them
		// without creating them.
		mQuantitiy = 0;
		mBuy = new ArrayList<ItemTradeQuickOrder>();
		mSell = new ArrayList<ItemTradeQuickOrder>();
		mTableView = new ArrayList<ItemTradeQuickOrder>();
		mListRequest = new ArrayList<DSO501010_SEND>();
		// Handed to the adapter by setListData; row clicks are forwarded with their column and
		// row.
		mListener = new ItemListener() {

			@Override
			public void onItemLongClick(int col, int row) {
				onLongClickItem(col, row);
			}

			@Override
			public void onItemDoubleClick(int col, int row) {
				onDoubleClickItem(col, row);
			}
		};
	}

	private void sendPacketDSO301010_SEND() {
		// Asks for the quote and depth of mStkCode. A build failure is only logged, so nothing is
		// sent and the screen stays as refresh left it.
		DSO301010_SEND packetDSO301010_SEND = new DSO301010_SEND();
		packetDSO301010_SEND.setRequestKey(354);
		packetDSO301010_SEND.setStkcode(mStkCode);
		byte[] sendData = null;
		try {
			LogUtils.logError(TAG, "begin build DSO301010_SEND: ");
			sendData = packetDSO301010_SEND.build();
			LogUtils.logError(TAG,
					">>> ========= DSO301010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO301010_SEND: "
					+ "\n" + sendData.length);

			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(sendData));
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		// Each request gets its own buffer, captured by its listener, so the chunks of one reply
		// are appended only to that buffer.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String errorCode,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isSuccess) {
								// Chunks of 21 bytes or fewer are ignored and never appended.
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO301010_RECV: "
													+ byteArrMessage.length);
									// The first four bytes of the first chunk, read big-endian as
									// an int, give the full reply length; -1 means no chunk has
									// been read since the handler's last reset. Example: a first
									// chunk starting 00 00 01 2C declares 300 bytes, so chunks of
									// 200 and 100 bytes complete the reply on the second one.
									if (mNumByte == -1) {
										mNumByte = ByteBuffer.wrap(
												ByteUtils.subbytes(
														byteArrMessage, 0, 4))
												.getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e) {
										e.printStackTrace();
									}

									System.out
											.println("<<<outputStream.toByteArray() = "
													+ outputStream
															.toByteArray().length);
									System.out
											.println("<<<mNumByte " + mNumByte);
									// Once the buffer reaches the declared length, it is stored in
									// the shared mResultByte for the handler.
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream
												.toByteArray();
										// Bytes 4 and 5, read as an unsigned big-endian char, hold
										// the function id. An id of 501 is decoded as DSO501010
										// whichever request was sent; any other id is decoded as
										// this request's reply.
										char functionID = ByteBuffer.wrap(ByteUtils.subbytes(mResultByte, 4, 6)).getChar();
										if (functionID == 501) {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										}else{
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO301010);
											dismissProgressDialog();
										}
										
										dismissProgressDialog();
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}
	}

	private void removeAllAutoQuick() {
		// Builds two SYS7FF3 packets with command 4 and types 17 and 18, each listing every code
		// in mAutoList as 12-byte strings. They are sent only when mAutoList is non-empty, and a
		// failed build is swallowed, so that packet is skipped.
		SYS7FF3_SEND sys7ff3_send_11 = new SYS7FF3_SEND();
		sys7ff3_send_11.setCommand((byte) 4);
		sys7ff3_send_11.setType((byte) 17);
		sys7ff3_send_11.setStringNumByte(12);
		sys7ff3_send_11.setItems(mAutoList);
		byte[] byteArr = null;
		if (mAutoList.size() > 0) {
			try {
				byteArr = sys7ff3_send_11.build();
			} catch (Exception e) {
			}
			if (byteArr != null) {
				System.out
						.println(">>> ========= SYS7FF3_SEND remove all AUTO11 (byte array): ");
				System.out.println(">>> " + Utils.bytesToHex(byteArr));
				// A reply matters only on failure, and then it is just printed.
				sendMessage(byteArr, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String errorCode,
							final byte[] byteArrMessage) {
						if (!isSuccess) {
							System.out
									.println(">>> ========= SYS7FF3_RECV remove all AUTO11 Fail: "
											+ errorCode);
						}
					}
				});
			}
		}

		SYS7FF3_SEND sys7ff3_send_12 = new SYS7FF3_SEND();
		sys7ff3_send_12.setCommand((byte) 4);
		sys7ff3_send_12.setType((byte) 18);
		sys7ff3_send_12.setStringNumByte(12);
		sys7ff3_send_12.setItems(mAutoList);
		byte[] byteArr1 = null;
		if (mAutoList.size() > 0) {
			try {
				byteArr1 = sys7ff3_send_12.build();
			} catch (Exception e) {
			}
			if (byteArr1 != null) {
				System.out
						.println(">>> ========= SYS7FF3_SEND remove all AUTO12 (byte array): ");
				System.out.println(">>> " + Utils.bytesToHex(byteArr1));
				sendMessage(byteArr1, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String errorCode,
							final byte[] byteArrMessage) {
						if (!isSuccess) {
							System.out
									.println(">>> ========= SYS7FF3_RECV remove all AUTO12 Fail: "
											+ errorCode);
						}
					}
				});
			}
		}
	}

	private void registerAllAutoQuick() {
		// Same packet shape as removeAllAutoQuick, but with command 3 and only mStkCode as the
		// item; the send still depends on mAutoList being non-empty.
		SYS7FF3_SEND sys7ff3_send_11 = new SYS7FF3_SEND();
		sys7ff3_send_11.setCommand((byte) 3);
		sys7ff3_send_11.setType((byte) 17);
		sys7ff3_send_11.setStringNumByte(12);
		ArrayList<String> stringArray = new ArrayList<String>();
		stringArray.add(mStkCode);
		sys7ff3_send_11.setItems(stringArray);
		byte[] byteArr = null;
		if (mAutoList != null && mAutoList.size() > 0) {
			try {
				byteArr = sys7ff3_send_11.build();
			} catch (Exception e) {
			}
			if (byteArr != null) {
				System.out
						.println(">>> ========= SYS7FF3_SEND register all AUTO 11 (byte array): ");
				System.out.println(">>> " + Utils.bytesToHex(byteArr));
				sendMessage(byteArr, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String errorCode,
							final byte[] byteArrMessage) {
						if (!isSuccess) {
							System.out
									.println(">>> ========= SYS7FF3_RECV register all AUTO11 Fail: "
											+ errorCode);
						}
					}
				});
			}
		}

		SYS7FF3_SEND sys7ff3_send_12 = new SYS7FF3_SEND();
		sys7ff3_send_12.setCommand((byte) 3);
		sys7ff3_send_12.setType((byte) 18);
		sys7ff3_send_12.setStringNumByte(12);
		sys7ff3_send_12.setItems(stringArray);
		byte[] byteArr1 = null;
		if (mAutoList != null && mAutoList.size() > 0) {
			try {
				byteArr1 = sys7ff3_send_12.build();
			} catch (Exception e) {
			}
			if (byteArr1 != null) {
				System.out
						.println(">>> ========= SYS7FF3_SEND register all AUTO 12 (byte array): ");
				System.out.println(">>> " + Utils.bytesToHex(byteArr1));
				sendMessage(byteArr1, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String errorCode,
							final byte[] byteArrMessage) {
						if (!isSuccess) {
							System.out
									.println(">>> ========= SYS7FF3_RECV register all AUTO12 Fail: "
											+ errorCode);
						}
					}
				});
			}
		}
	}

	private void sendPacketDSO602010_SEND() {
		// Sends the account, stock and order fields set by processDSO301010_RECV;
		// processDSO602010_RECV reads the buyable quantity from the reply.
		DSO602010_SEND packetDSO602010_SEND = new DSO602010_SEND();
		packetDSO602010_SEND.setAcntno(mAcntNo);
		packetDSO602010_SEND.setSubno(mSubNo);
		packetDSO602010_SEND.setBankcd(mBankCd);
		packetDSO602010_SEND.setStkcode(mStkCode);
		packetDSO602010_SEND.setStktype(mStkType);
		packetDSO602010_SEND.setMkttype(mMktType);
		packetDSO602010_SEND.setOrderqtty(mOrderQtty);
		packetDSO602010_SEND.setOrderprice(mOrderPrice);
		packetDSO602010_SEND.setMargintp(mMarginTp);
		byte[] sendData = null;
		try {
			LogUtils.logError(TAG, "begin build DSO602010_SEND: ");
			sendData = packetDSO602010_SEND.build();
			LogUtils.logError(TAG,
					">>> ========= DSO602010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602010_SEND: "
					+ "\n" + sendData.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(sendData));
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		// Chunks are gathered as in sendPacketDSO301010_SEND, and an id of 501 still routes to the
		// DSO501010 decoder.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String errorCode,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isSuccess) {
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO602010_RECV: "
													+ byteArrMessage.length);
									if (mNumByte == -1) {
										mNumByte = ByteBuffer.wrap(
												ByteUtils.subbytes(
														byteArrMessage, 0, 4))
												.getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream
												.toByteArray();

										char functionID = ByteBuffer.wrap(
												ByteUtils.subbytes(mResultByte,
														4, 6)).getChar();
										if (functionID == 501) {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
											dismissProgressDialog();
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602010);
											dismissProgressDialog();
										}
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}
	}

	private void sendPacketDSO602020_SEND() {
		DSO602020_SEND packetDSO602020_SEND = new DSO602020_SEND();
		// mAcntNo must be set, because toUpperCase on null throws. The password goes out with a
		// leading slash, unlike in DSO602040.
		packetDSO602020_SEND.setAcntno(mAcntNo.toUpperCase());
		packetDSO602020_SEND.setSubno(mSubNo);
		packetDSO602020_SEND.setPassword("/" + mPassword);
		packetDSO602020_SEND.setDate(mDate);
		packetDSO602020_SEND.setIreadcount(mIReadCount);
		// When a cursor is held from the previous page, the request carries it along with function
		// id 1 to ask for the page after it.
		if (!TextUtils.isEmpty(mDso602020NextDate)) {
			packetDSO602020_SEND.setNextDate(mDso602020NextDate);
			packetDSO602020_SEND.setFunctionId(1);
		}
		byte[] sendData = null;
		try {
			LogUtils.logError(TAG, "begin build DSO602020_SEND: ");
			sendData = packetDSO602020_SEND.build();
			LogUtils.logError(TAG,
					">>> ========= DSO602020_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602020_SEND: "
					+ "\n" + sendData.length);
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String errorCode,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isSuccess) {
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO602020_RECV: "
													+ byteArrMessage.length);
									if (mNumByte == -1) {
										mNumByte = ByteBuffer.wrap(
												ByteUtils.subbytes(
														byteArrMessage, 0, 4))
												.getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream
												.toByteArray();

										char functionID = ByteBuffer.wrap(
												ByteUtils.subbytes(mResultByte,
														4, 6)).getChar();
										if (functionID == 501) {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602020);
											dismissProgressDialog();
										}
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}
	}

	private void sendPacketDSO602040_SEND() {
		DSO602040_SEND packetDSO602040_SEND = new DSO602040_SEND();
		packetDSO602040_SEND.setAccount(mAcntNo);
		packetDSO602040_SEND.setSubno(mSubNo);
		packetDSO602040_SEND.setPassword(mPassword);
		packetDSO602040_SEND.setDate(mDate);
		packetDSO602040_SEND.setStkcode(mStkCode);
		packetDSO602040_SEND.setIreadcount(mIReadCount);
		// A held cursor switches the function id to 1. After a successful reply, the progress
		// dialog is dismissed by the handler when it decodes the reply, not here.
		if (!TextUtils.isEmpty(mDso602040NextDate)) {
			packetDSO602040_SEND.setFunctionId(1);
		}
		byte[] sendData = null;
		try {
			LogUtils.logError(TAG, "begin build DSO602040_SEND: ");
			sendData = packetDSO602040_SEND.build();
			LogUtils.logError(TAG,
					">>> ========= DSO602040_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602040_SEND: "
					+ "\n" + sendData.length);
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String errorCode,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isSuccess) {
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO602040_RECV: "
													+ byteArrMessage.length);
									if (mNumByte == -1) {
										mNumByte = ByteBuffer.wrap(
												ByteUtils.subbytes(
														byteArrMessage, 0, 4))
												.getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream
												.toByteArray();

										char functionID = ByteBuffer.wrap(
												ByteUtils.subbytes(mResultByte,
														4, 6)).getChar();
										if (functionID == 501) {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602040);
										}
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Builds an order packet. TabFlag is 0 for buy, 1 for sell, 2 for correction and 3 for
	 * cancel, as the callers pass it. OrderPrice and OrderNo must be plain digit strings, since
	 * parseInt throws on commas or empty text, so callers strip commas first. Returns null when no
	 * account number is known.
	 */
	private DSO501010_SEND getPacketDSO501010_SEND(int TabFlag, int OrderVol,
			String OrderPrice, String OrderNo, String Branch, int phnordtp) {
		if (TextUtils.isEmpty(mAcntNo)) {
			return null;
		}
		DSO501010_SEND packetDSO501010_SEND = new DSO501010_SEND();
		packetDSO501010_SEND.setTabflag(TabFlag);
		packetDSO501010_SEND.setAccount(mAcntNo.toUpperCase());
		packetDSO501010_SEND.setSubno(mSubNo);
		packetDSO501010_SEND.setPasswd(mPassword);
		packetDSO501010_SEND.setSCode(mStkCode);
		// Order type, stock type, phone order type, top quantity and stop price are fixed; only
		// side, volume, price, order number and branch vary per call.
		packetDSO501010_SEND.setOrderTP("01");
		packetDSO501010_SEND.setOrderVol(OrderVol);
		packetDSO501010_SEND.setOrderPrice(Integer.parseInt(OrderPrice));
		packetDSO501010_SEND.setStktp("1");
		packetDSO501010_SEND.setBankcd(mBankCd);
		packetDSO501010_SEND.setBankacntno(getBankAcntNo(mAcntNo));
		packetDSO501010_SEND.setBranch(Branch);
		packetDSO501010_SEND.setOrdno(Integer.parseInt(OrderNo));
		packetDSO501010_SEND.setPhnordtp("0");
		packetDSO501010_SEND.setTopqty(0);
		packetDSO501010_SEND.setStopPrice(0);
		return packetDSO501010_SEND;
	}

	private void sendPacketDSO501010_SEND(int TabFlag, int OrderVol,
			String OrderPrice, String OrderNo, String Branch, int phnordtp) {
		// Checks the account before calling getPacketDSO501010_SEND, which also returns null
		// without one, so nothing is sent in that case.
		if (TextUtils.isEmpty(mAcntNo)) {
			return;
		}
		DSO501010_SEND packetDSO501010_SEND = getPacketDSO501010_SEND(TabFlag,
				OrderVol, OrderPrice, OrderNo, Branch, phnordtp);
		if (packetDSO501010_SEND == null) {
			return;
		}
		sendPacketDSO501010_SEND(packetDSO501010_SEND);
	}

	private void sendPacketDSO501010_SEND(DSO501010_SEND packetDSO501010_SEND) {
		if (packetDSO501010_SEND == null) {
			return;
		}
		// Unlike the other senders, this one always decodes a completed reply as DSO501010 without
		// reading the function id.
		byte[] sendData = null;
		try {
			LogUtils.logError(TAG, "begin build DSO501010_SEND: ");
			sendData = packetDSO501010_SEND.build();
			LogUtils.logError(TAG,
					">>> ========= DSO501010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO501010_SEND: "
					+ "\n" + sendData.length);
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String errorCode,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (isSuccess) {
								if (byteArrMessage.length > 21) {
									LogUtils.logError(TAG,
											"byte DSO501010_RECV: "
													+ byteArrMessage.length);
									if (mNumByte == -1) {
										mNumByte = ByteBuffer.wrap(
												ByteUtils.subbytes(
														byteArrMessage, 0, 4))
												.getInt();
									}
									try {
										outputStream.write(byteArrMessage);
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (outputStream.toByteArray().length >= mNumByte) {
										mResultByte = outputStream
												.toByteArray();
										mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										dismissProgressDialog();
									} else {
										dismissProgressDialog();
									}
								}
							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Returns empty when acntNo is empty. Bank code 9999 gives "!!"; otherwise the account's bank
	 * account, or "9999999999" when it has none.
	 */
	private String getBankAcntNo(String acntNo) {
		String bankAcntNo = CHARACTER_EMPTY;
		if (!TextUtils.isEmpty(acntNo)) {
			if (TextUtils.equals(mBankCd, "9999")) {
				bankAcntNo = "!!";
			} else {
				// When the account map holds no bank account, the result stays empty; only a bank
				// account that is present but empty becomes the default.
				if (mAccount != null
						&& mAccount.get(ACCOUNT_ACCOUNT) != null) {
					bankAcntNo = mAccount.get(ACCOUNT_ACCOUNT).toString();
					if (TextUtils.isEmpty(bankAcntNo)) {
						bankAcntNo = "9999999999";
					}
				}
			}
		}
		return bankAcntNo;
	}

	private void refershDSO301010AfterRecAuto(DSO301010_RECV dso301010recv) {
		if (dso301010recv == null) {
			return;
		}
		// Redraws only the header from a merged quote and leaves the ladder rows as they are. Last
		// price, change rate, mCurrentValue and mRefValue are updated only when a change value is
		// present; the change color is used for all three, and -1 from getBidOfferColor keeps the
		// current colors.
		TINT change = dso301010recv.change;
		if (change != null) {
			int intChange = change.getValue();
			int color = Utils.getBidOfferColor(change.getIndex());
			String strChange = intChange + CHARACTER_EMPTY;
			if (mTvChange != null && !TextUtils.isEmpty(strChange)) {
				mTvChange.setText(strChange);
				if (color != -1) {
					mTvChange.setBackgroundColor(getApplicationContext()
							.getResources().getColor(color));
				}
			}
			TINT last = dso301010recv.last;
			if (last != null) {
				String strLast = Utils.formatStockVolume(last.getValue())
						+ CHARACTER_EMPTY;
				if (mTvLastPrice != null && !TextUtils.isEmpty(strLast)) {
					mTvLastPrice.setText(strLast);
					if (color != -1) {
						mTvLastPrice.setTextColor(getApplicationContext()
								.getResources().getColor(color));
					}
				}
				mCurrentValue = last.getValue();
			}
			mRefValue = dso301010recv.refprice;
			String strChangeRate = Utils.roundNumber(dso301010recv.rate
					+ CHARACTER_EMPTY);
			if (mTvChangeRate != null && !TextUtils.isEmpty(strChangeRate)) {
				mTvChangeRate.setText(strChangeRate + "%");
				if (color != -1) {
					mTvChangeRate.setBackgroundColor(getApplicationContext()
							.getResources().getColor(color));
				}
			}
		}
	}

	private void refershDSO301010() {
		// Requires mDso301010_RECV to be set, which processDSO301010_RECV checks before calling.
		// Fills the header first, then appends one ladder row per price to mTableView.
		DSO301010_RECV dso301010 = mDso301010_RECV;
		String mktnm = dso301010.mktnm;
		if (mTvMarketName != null && !TextUtils.isEmpty(mktnm)) {
			mTvMarketName.setText(mktnm);
		}
		String sCode = dso301010.sCode;
		if (mTvStockCode != null && !TextUtils.isEmpty(sCode)) {
			mTvStockCode.setText(sCode);
		}
		String sName = dso301010.sName;
		if (mTvStockName != null && !TextUtils.isEmpty(sName)) {
			mTvStockName.setText(sName);
		}
		int intChange = 0;
		int intLast = 0;
		int color = -1;
		TINT change = mDso301010_RECV.change;
		if (change != null) {
			intChange = mDso301010_RECV.change.getValue();
			color = Utils.getBidOfferColor(mDso301010_RECV.change.getIndex());
			String strChange = intChange + CHARACTER_EMPTY;
			if (mTvChange != null && !TextUtils.isEmpty(strChange)) {
				mTvChange.setText(strChange);
				if (color != -1) {
					mTvChange.setBackgroundColor(getApplicationContext()
							.getResources().getColor(color));
				}
			}
		}
		if (mDso301010_RECV.last != null) {
			intLast = mDso301010_RECV.last.getValue();
			String strLast = Utils.formatStockVolume(intLast) + CHARACTER_EMPTY;
			if (mTvLastPrice != null && !TextUtils.isEmpty(strLast)) {
				mTvLastPrice.setText(strLast);
				if (color != -1) {
					mTvLastPrice.setTextColor(getApplicationContext()
							.getResources().getColor(color));
				}
			}
			mCurrentValue = mDso301010_RECV.last.getValue();
		}
		mRefValue = mDso301010_RECV.refprice;
		String strChangeRate = Utils.roundNumber(mDso301010_RECV.rate
				+ CHARACTER_EMPTY);
		if (mTvChangeRate != null && !TextUtils.isEmpty(strChangeRate)) {
			mTvChangeRate.setText(strChangeRate + "%");
			if (color != -1) {
				mTvChangeRate.setBackgroundColor(getApplicationContext()
						.getResources().getColor(color));
			}
		}
		// The ladder is centred on last minus change. Example: last 10500 and change 500 give
		// 10000, with rows stepping up to the ceiling and down to the floor; a missing ceiling or
		// floor counts as 0.
		int measure = intLast - intChange;
		int ceiling = 0;
		int floor = 0;
		if (mDso301010_RECV.ceiling != null) {
			ceiling = mDso301010_RECV.ceiling.getValue();
		}
		if (mDso301010_RECV.floor != null) {
			floor = mDso301010_RECV.floor.getValue();
		}
		ArrayList<Integer> array = getArray(measure, ceiling, floor);
		// Starts at the ceiling and drops to any lower offer price that lands on a ladder row.
		int lowestOffer = ceiling;
		if (array != null) {
			for (int item : array) {
				String curent = CHARACTER_EMPTY;
				if (item != -1)
					curent = item + CHARACTER_EMPTY;
				// The color comes from comparing the row price with the centre price; the ceiling
				// and floor rows get their own colors instead.
				int col = Utils.colorWithMeasure(measure, item);
				if (item == ceiling) {
					col = Utils.getBidOfferColor(1);
				}
				if (item == floor) {
					col = Utils.getBidOfferColor(4);
				}
				// A value of -1 means no depth level at this price, which leaves the row's Bid or
				// Offer null; a later matching level overwrites an earlier one. cPrice must be
				// non-null.
				int bVol = -1;
				int oVol = -1;

				for (DSO301010_B_LOOP dso : mDso301010_RECV.cPrice) {
					if (dso.bid != null && dso.bid.getValue() == item) {
						bVol = dso.bVol;
					}
					if (dso.offer != null && dso.offer.getValue() == item) {
						oVol = dso.oVol;
						if (lowestOffer > dso.offer.getValue()) {
							lowestOffer = dso.offer.getValue();
						}
					}
				}
				ItemTradeQuickOrder data = new ItemTradeQuickOrder();
				if (!TextUtils.isEmpty(curent)) {
					data.setCurent(curent);
				}
				data.setColor(col);
				if (bVol != -1) {
					data.setBid(bVol + CHARACTER_EMPTY);
				}
				if (oVol != -1) {
					data.setOffer(oVol + CHARACTER_EMPTY);
				}
				if (mTableView != null) {
					mTableView.add(data);
				}
			}
		}
		// mLowestOffer is set before setCurrentPosition, which scrolls to the row with that price.
		mLowestOffer = lowestOffer;
		setListData();
		setCurrentPosition();
	}

	private void processDSO301010_RECV() {
		if (mDso301010_RECV == null) {
			return;
		}
		refershDSO301010();
		// The ladder is built and the code registered even without an account; only the balance
		// and order chain below needs mAccount.
		String accountName = CHARACTER_EMPTY;
		registerAllAutoQuick();
		if (mAccount != null) {
			if (mAccount.get(ACCOUNT_NUMBER) != null) {
				accountName = mAccount.get(ACCOUNT_NUMBER).toString();
				if (!TextUtils.isEmpty(accountName)) {
					// The stored number is the account code followed by a two-character sub
					// number. Example: a 12-character "ABCDEFGHIJ01" gives mAcntNo "ABCDEFGHIJ"
					// and mSubNo "01".
					int lengthAccountName = accountName.length();
					if (lengthAccountName >= 10) {
						mAcntNo = accountName.substring(0, 10);
					}
					if (lengthAccountName >= 12) {
						mSubNo = accountName.substring(10, 12);
					}
				}
			}

			// Any non-empty code in the account entry sets bank code 9999, which getBankAcntNo
			// turns into "!!".
			if (mAccount.get(ACCOUNT_CODE) != null) {
				accountName = mAccount.get(ACCOUNT_CODE).toString();
				if (!TextUtils.isEmpty(accountName)) {
					mBankCd = "9999";
				}
			}

			mStkType = STOCK_HO_CHI_MINH;
			mMktType = STOCK_HO_CHI_MINH;
			mOrderQtty = 0;
			if (mDso301010_RECV.last != null) {
				mOrderPrice = mDso301010_RECV.last.getValue();
			}
			mMarginTp = "00";
			if (mAccount.get(ACCOUNT_PASSWORD) != null) {
				accountName = mAccount.get(ACCOUNT_PASSWORD).toString();
			}
			if (!TextUtils.isEmpty(accountName)) {
				mPassword = accountName;
			}
			// Today's date and a read count of 19 go into the DSO602020 and DSO602040 requests.
			mDate = Utils.toYyyyMMdd(new Date());
			mIReadCount = 19;
			// Starts the chain of DSO602010, then DSO602020 pages, then DSO602040 pages.
			mIsSend605 = true;
			sendPacketDSO602010_SEND();
		}
	}

	private void processDSO602010_RECV() {
		if (mDso602010_RECV == null) {
			return;
		}
		mPossibleBuy = mDso602010_RECV.buyableqtty;
		System.out.println(">>>FUCKYOU = " + mPossibleBuy);
		if (mTvVolume != null) {
			// The field text is formatted with commas, which are stripped before parsing. A volume
			// above the possible buy is lowered to it, and setVolume then rounds the result.
			// Example: field "1,500" with 1234 buyable gives 1234, which setVolume turns into 1230
			// or 1200 depending on the issue's separator.
			String mVolume = mTvVolume.getText().toString();
			if (!TextUtils.isEmpty(mVolume)) {
				mVolume = mVolume.replace(CHARACTER_COMA, CHARACTER_EMPTY);
			}
			if (!TextUtils.isEmpty(mVolume) && mPossibleBuy < Integer.parseInt(mVolume)) {
				mVolume = mPossibleBuy + CHARACTER_EMPTY;
			}
			setVolume(mVolume);
		}
		// The chain goes on to holdings, or straight to open orders.
		if (mIsSend605) {
			sendPacketDSO602020_SEND();
		} else {
			sendPacketDSO602040_SEND();
		}
	}

	private void processDSO602020_RECV() {
		if (mDso602020_RECV == null) {
			return;
		}
		mDso602020NextDate = mDso602020_RECV.getNextDate();
		mDso602020ListCnt = mDso602020_RECV.getListCnt() + CHARACTER_EMPTY;
		boolean exist = false;
		ArrayList<DSO602020_LIST> listDSO602020 = mDso602020_RECV
				.getListDSO602020();
		HashMap<String, Object> issue = mIssue;
		if (issue != null) {
			issue.get("CODE");
		}
		// Searches this page of holdings for mStkCode; a match gives the sellable quantity and
		// ends the search. If no page holds the code, mPossibleSell keeps the 0 set by refresh,
		// and selling is refused.
		for (DSO602020_LIST dso : listDSO602020) {
			if (!TextUtils.isEmpty(dso.stkcode) && TextUtils.equals(dso.stkcode, mStkCode)) {
				mPossibleSell = dso.sellable;
				exist = true;
				break;
			}
		}
		if (!exist) {
			// Another page is requested only when a cursor is held and the reply marks a next
			// page; otherwise the chain moves on to open orders.
			if (!TextUtils.isEmpty(mDso602020NextDate) && mDso602020_RECV.getNext() == 1) {
				sendPacketDSO602020_SEND();
			} else {
				sendPacketDSO602040_SEND();
			}
		} else {
			sendPacketDSO602040_SEND();
		}
	}

	private void processDSO602040_RECV() {
		if (mDso602040_RECV == null) {
			return;
		}
		// Both side lists are emptied for each reply before it is split.
		if (mBuy != null) {
			mBuy.clear();
		}
		if (mSell != null) {
			mSell.clear();
		}
		ArrayList<DSO602040_LIST> listDSO602040 = mDso602040_RECV
				.getListDSO602040();
		if (listDSO602040 != null && listDSO602040.size() > 0) {
			// The side comes from the sellbuytp text: "Buy" or "Mua" in it means buy, and any
			// other non-empty text means sell. Orders with no side text are dropped.
			for (DSO602040_LIST dso602040List : listDSO602040) {
				ItemTradeQuickOrder data = new ItemTradeQuickOrder();
				String sellbuytp = dso602040List.sellbuytp;
				data.setElement(dso602040List);
				if (sellbuytp != null && sellbuytp.length() > 0) {
					if (sellbuytp.contains("Buy") || sellbuytp.contains("Mua")) {
						mBuy.add(data);
					} else {
						mSell.add(data);
					}
				}
			}
		}
		mDso602040NextDate = mDso602040_RECV.getNextDate();
		mDso602040ListCnt = mDso602040_RECV.getListCnt() + CHARACTER_EMPTY;
		// Further pages are fetched while the reply marks one; the orders are overlaid on the
		// ladder only after the last page.
		if (!TextUtils.isEmpty(mDso602040NextDate) && mDso602040_RECV.getNext() == 1) {
			sendPacketDSO602040_SEND();
		} else {
			updateOrder();
		}
	}

	private void processDSO501010_RECV() {
		if (mDso501010_RECV == null) {
			return;
		}
		String msg = CHARACTER_EMPTY;
		if (!TextUtils.isEmpty(mDso501010_RECV.msg)) {
			msg = mDso501010_RECV.msg;
		}
		// An empty reply message shows nothing and triggers no reload. Otherwise, pressing confirm
		// in the dialog runs refresh, which reloads the quote, balances and orders.
		if (!TextUtils.isEmpty(msg)) {
			showDialog(CHARACTER_EMPTY, msg, CHARACTER_EMPTY, null, getResources().getString(R.string.confirm),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							refresh();
						}
					});
		}
	}

	private void showDialog(String title, String message, String textButton1,
			DialogInterface.OnClickListener onClickListener1, String textButton2,
			DialogInterface.OnClickListener onClickListener2) {
		// Needs the tab group parent, because the dialog is built on getParent(). Without it
		// nothing is shown, and for the order dialogs nothing is sent.
		if (mTabGroupActivity == null) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		// Button 1 is the positive button and button 2 the negative one; callers put Cancel first
		// and Confirm second. An empty label omits its button.
		if (!TextUtils.isEmpty(textButton1)) {
			builder.setPositiveButton(textButton1, onClickListener1);
		}
		if (!TextUtils.isEmpty(textButton2)) {
			builder.setNegativeButton(textButton2, onClickListener2);
		}

		builder.show();

		final Dialog confirmationDialog = new Dialog(getParent());
		confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmationDialog.setTitle(title);
	}

	private void initAccount() {
		ArrayList<HashMap<String, Object>> allAccounts = JStatus.shared().accounts;
		ArrayList<HashMap<String, Object>> bank;
		if (allAccounts != null && allAccounts.size() > 0) {
			if (mListAccountNames == null || mListAccountNames.size() == 0)
				mListAccountNames = new ArrayList<String>();
			if (mListAccounts == null)
				mListAccounts = new ArrayList<HashMap<String, Object>>();
			// Builds a label and a matching account map for each bank entry of each account, so
			// mListAccountNames and mListAccounts stay index-aligned for getAccount. A bank entry
			// whose name equals the one just before it in the same account is skipped; prevName
			// restarts for each account, so only consecutive repeats are dropped.
			for (HashMap<String, Object> account : allAccounts) {
				String prevName = CHARACTER_EMPTY;
				bank = (ArrayList<HashMap<String, Object>>) account
						.get(ACCOUNT_BANK);
				if (bank != null && bank.size() > 0) {
					for (HashMap<String, Object> item : bank) {
						String accountNo = CHARACTER_EMPTY;
						String bankName = CHARACTER_EMPTY;
						String subNo = CHARACTER_EMPTY;
						if (item.get(ACCOUNT_NAME) != null) {
							String accountName = item.get(ACCOUNT_NAME).toString();
							if (!TextUtils.isEmpty(accountName)) {
								if (!TextUtils.equals(prevName, accountName)) {
									if (item.get(BANK_NAME) != null) {
										bankName = item.get(BANK_NAME).toString();
									}
									if (account.get(ACCOUNT_NUMBER) != null) {
										String accountNumber = account.get(
												ACCOUNT_NUMBER).toString();
										if (!TextUtils.isEmpty(accountNumber)) {
											int lengthAccountNumber = account
													.get(ACCOUNT_NUMBER).toString()
													.length();
											if (lengthAccountNumber >= 10)
												accountNo = accountNumber
														.substring(0, 10);
											if (lengthAccountNumber >= 12)
												subNo = accountNumber
														.substring(10, 12);
										}
									}
									// Example: account number "ABCDEFGHIJ01" with bank entry code
									// "X" and name "Y" gives the label "ABCDEFGHIJ-01/X:Y". A
									// number shorter than 12 characters leaves the sub number
									// empty.
									String accountLabel = accountNo + "-" + subNo
											+ "/" + accountName + ":" + bankName;
									if (mListAccountNames != null) {
										mListAccountNames.add(accountLabel);
									}
									if (mListAccounts != null) {
										// Each kept bank entry gets its own copy of the account
										// map taken from JStatus, holding that bank's values.
										// ACCOUNT_NAME and ACCOUNT_CODE share a key, so the code
										// is written last.
										HashMap<String, Object> entry = new HashMap<String, Object>(
												account);
										entry.put(ACCOUNT_NAME,
												item.get(BANK_NAME));
										entry.put(ACCOUNT_CODE,
												item.get(ACCOUNT_CODE));
										entry.put(BANK_ACCOUNT,
												item.get(BANK_ACCOUNT));
										mListAccounts.add(entry);
									}
									prevName = accountName;
								}
							}
						}
					}
				}
			}
		}
		// Selects the first account, if there is one, without loading any data; the refresh in
		// onResume does the loading.
		getAccount(0);
	}

	private void getAccount(int position) {
		// Negative indices and the already chosen index are ignored. The label and the account are
		// set only when the index is in range, and mPosAccount moves only together with the
		// account.
		if (position < 0 || mPosAccount == position) {
			return;
		}
		if (mListAccountNames != null && mListAccountNames.size() > position
				&& position >= 0) {
			if (mTvAccount != null) {
				mTvAccount.setText(mListAccountNames.get(position));
			}
		}

		if (mListAccounts != null && mListAccounts.size() > position
				&& position >= 0) {
			mAccount = mListAccounts.get(position);
			mPosAccount = position;
		}
	}

	private void initIssue() {
		// Looks up the issue for mStkCode, falls back to the last selected code, and records the
		// found issue's code as selected. If neither code matches, mIssue is null: refresh returns
		// at once, setVolume does nothing and getArray gives a single price. Nothing changes when
		// JStatus has no issues.
		if (JStatus.shared().issues != null) {
			mIssue = JStatus.shared().issuesFromCode(mStkCode);
			if (mIssue == null) {
				mIssue = JStatus.shared().issuesFromCode(
						JStatus.shared().selectedIssues);
			}
			if (mIssue != null && mIssue.get("CODE") != null) {
				JStatus.shared().selectedIssues = mIssue.get("CODE").toString();
			}
		}
	}

	private void setVolume(String strVolume) {
		if (mTvVolume == null || TextUtils.isEmpty(strVolume)
				|| mIssue == null) {
			return;
		}
		// The text must be plain digits without commas. A parse failure, including one on the
		// issue's separator, leaves the field and mQuantitiy unchanged.
		int intVolume = 0;
		int seperator = 0;
		try {
			intVolume = Integer.parseInt(strVolume);
			seperator = Integer.parseInt((String) mIssue.get(ISSUE_SEPERATOR));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Any separator other than 1, 3 or 4 rounds down to 100 with no cap. Example: 1234 becomes
		// 1230 under separator 1 and 1200 under separator 2.
		switch (seperator) {
		case 1:
		case 3:
		case 4:
			// volumes above 500000 are capped, smaller ones rounded down to 10
			if (intVolume > Constant.HSX_ORDER_MAX_QUANTITY) {
				intVolume = Constant.HSX_ORDER_MAX_QUANTITY;
			} else {
				intVolume = intVolume - intVolume % 10;
			}
			mQuantitiy = intVolume;
			break;
		default:
			intVolume = intVolume - intVolume % 100;
			mQuantitiy = intVolume;
		}
		mTvVolume.updatePosibleBuy(mPossibleBuy);
		// The field shows the volume formatted by Utils.formatInteger, so code that reads it
		// strips commas before parsing.
		mTvVolume.setText(Utils.formatInteger(intVolume));
	}

	private void getListDataAuto() {
		// Rebuilt from the JStatus issues on each call. It stays empty when JStatus has none,
		// which stops removeAllAutoQuick and registerAllAutoQuick from sending.
		mAutoList = new ArrayList<String>();
		if (JStatus.shared().issues != null) {
			for (HashMap<String, Object> issue : JStatus.shared().issues) {
				mAutoList.add((String) issue.get("CODE"));
			}
		}
	}

	private void showDialogText(final ArrayList<String> accountArrDropdown) {
		if (accountArrDropdown == null || accountArrDropdown.size() == 0 || mTabGroupActivity == null) {
			return;
		}
		final Dialog dialog = new Dialog(mTabGroupActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		ListView lvDialog = (ListView) dialog.findViewById(R.id.dialoglist);

		PopupAdapter popupAdapter = new PopupAdapter(getApplicationContext(),
				accountArrDropdown);
		lvDialog.setAdapter(popupAdapter);
		lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking the already chosen account just closes the list. Picking another one
				// switches mAccount, and refresh then reloads the quote, balances and orders for
				// it.
				if (mPosAccount == position) {
					dialog.dismiss();
					return;
				}
				getAccount(position);
				refresh();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.quick_order_tv_account:// view dialog choose account
			showDialogText(mListAccountNames);
			break;
		case R.id.title_bar_btn_action:// view action
			showLinearAction(true);
			break;
		case R.id.quick_order_btn_manual:
			showLinearAction(false);
			Intent intent = new Intent(getApplicationContext(),
					TradeQuickOrderManualActivity.class);
			mTabGroupActivity.startChildActivity(
					"TradeQuickOrderManualActivity", intent);
			break;
		// These three buttons only show a toast.
		case R.id.quick_order_btn_stock_balance:
			Toast.makeText(getApplicationContext(),
					"Stock Balance Clicked", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_balance:
			Toast.makeText(getApplicationContext(), "Order Balance Clicked",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_order_history:
			Toast.makeText(getApplicationContext(), "Order History Click",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_stock_information:
			showLinearAction(false);
			Intent intentStockInformation = new Intent(getApplicationContext(),
					StockInfomationViewActivity.class);
			intentStockInformation.putExtra("EX_MARKET_INFO_DETAIL_CODE", mStkCode);
			mTabGroupActivity.startChildActivity("StockInfomationViewActivity",
					intentStockInformation);
			break;
		case R.id.quick_order_btn_cancel:
			showLinearAction(false);
			break;
		case R.id.quick_order_img_search:
			// The search screen is started directly; on return, onResume compares
			// Constant.searchSym with mStkCode to switch codes.
			Intent intentSearch = new Intent(getParent(),
					SearchStockActivity.class);
			startActivity(intentSearch);
			break;
		case R.id.quick_order_btn_buy_max:
			onBuyMaxClick();
			break;
		case R.id.quick_order_btn_current:
			onCurrentClick();
			break;
		case R.id.quick_order_btn_sell_max:
			onSellMaxClick();
			break;
		// Cancel needs at least one row long-clicked in that column.
		case R.id.quick_order_btn_sell_cancel:
			if (positionColSell != null && positionColSell.size() > 0) {
				onSellCancelClick();
			}
			break;
		case R.id.quick_order_btn_buy_cancel:
			if (positionColBuy != null && positionColBuy.size() > 0) {
				onBuyCancelClick();
			}
			break;
		default:
			break;
		}
	}

	private void showLinearAction(boolean show) {
		if (mLlAction != null) {
			if (show) {
				mLlAction.setVisibility(View.VISIBLE);
			} else {
				mLlAction.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty search symbol that differs from mStkCode replaces it, with its issue. refresh
		// then reloads everything for the current code on every resume.
		if (!mStkCode.equals(Constant.searchSym)
				&& !TextUtils.isEmpty(Constant.searchSym)) {
			if (!Constant.searchSym.equals(CHARACTER_EMPTY)) {
				mStkCode = Constant.searchSym;
				initIssue();
			} else {
				Constant.searchSym = mStkCode;
			}
		}
		// This also runs right after onCreate, so it is what sends the first quote request.
		refresh();
	}

	private ArrayList<Integer> getArray(int lowest, double ceiling, double floor) {
		// Lists ladder prices from highest to lowest and always includes lowest itself. Each step
		// comes from Utils.getStepPrice for the issue's separator at the current price. Example:
		// with a step of 100 throughout, lowest 10000, ceiling 10300 and floor 9700 give 10300,
		// 10200, 10100, 10000, 9900, 9800, 9700. Without an issue or a parseable separator, the
		// list holds only lowest.
		ArrayList<Integer> array = new ArrayList<Integer>();
		int currentItem = lowest;
		array.add(0, lowest);
		if (mIssue == null) {
			return array;
		}
		int seperator;
		try {
			seperator = Integer.parseInt(mIssue.get(ISSUE_SEPERATOR)
					.toString());
		} catch (Exception e) {
			return array;
		}
		// prices above the start, up to the ceiling, go to the front
		while (currentItem <= ceiling) {
			int step = Utils.getStepPrice(seperator, currentItem);
			currentItem = currentItem + step;
			if (currentItem > ceiling) {
				break;
			}
			array.add(0, currentItem);
		}

		// prices below the start, down to the floor, go to the end
		currentItem = lowest;
		while (currentItem >= floor) {
			int step = Utils.getStepPrice(seperator, currentItem);
			currentItem = currentItem - step;
			if (currentItem < floor) {
				break;
			}
			array.add(currentItem);
		}
		return array;
	}

	/**
	 * Writes the user's open orders onto ladder rows with the same price. The first order on a row
	 * sets Buy or Sell to its unmatched quantity; later orders add to that total and join the
	 * row's element list. Example: two buy orders at 10000 with 300 and 200 unmatched give Buy
	 * "500". The row's element ends up as the last order matched to it; long click and cancel use
	 * the last order in the row's Buy or Sell list.
	 */
	private void updateOrder() {
		if (mTableView == null || mTableView.size() == 0) {
			return;
		}
		// Each pass rebuilds the order totals from mBuy and mSell.
		for (ItemTradeQuickOrder item : mTableView) {
			item.setBuy(null);
			item.setSell(null);
			item.setBuyElements(null);
			item.setSellElements(null);
		}
		if (mBuy != null && mBuy.size() > 0) {
			for (ItemTradeQuickOrder data : mBuy) {
				DSO602040_LIST dso602040 = data.getElement();
				if (dso602040 == null) {
					continue;
				}
				// ordpri is formatted as plain digits and the row price has its commas removed, so
				// the two compare as equal strings. Example: order price 10000 matches both
				// "10,000" and "10000".
				String ordpri = Integer.toString(dso602040.ordpri);
				String unmthqty = Integer.toString(dso602040.unmthqty);
				for (ItemTradeQuickOrder item : mTableView) {
					String curent = item.getCurent().replace(CHARACTER_COMA,
							CHARACTER_EMPTY);
					if (!TextUtils.isEmpty(ordpri)
							&& !TextUtils.isEmpty(curent)
							&& TextUtils.equals(ordpri, curent)) {
						item.setElement(dso602040);
						String buy = item.getBuy();
						ArrayList<DSO602040_LIST> buyelements = item
								.getBuyElements();
						if (TextUtils.isEmpty(buy)) {
							ArrayList<DSO602040_LIST> array = new ArrayList<DSO602040_LIST>();
							if (item.getElement() != null) {
								array.add(item.getElement());
							}
							item.setBuy(unmthqty);
							item.setBuyElements(array);
						} else {
							if (buyelements != null && item.getElement() != null) {
								buyelements.add(item.getElement());
							}
							if (!TextUtils.isEmpty(unmthqty)) {
								// Buy holds the plain digits of an earlier unmthqty, so both
								// values parse.
								int bid = Integer.parseInt(buy)
										+ Integer.parseInt(unmthqty);
								item.setBuy(bid + CHARACTER_EMPTY);
							}
						}
					}
				}
			}
		}
		if (mSell != null && mSell.size() > 0) {
			for (ItemTradeQuickOrder data : mSell) {
				DSO602040_LIST dso602040 = data.getElement();
				if (dso602040 == null) {
					continue;
				}
				String ordpri = Integer.toString(dso602040.ordpri);
				String unmthqty = Integer.toString(dso602040.unmthqty);
				for (ItemTradeQuickOrder item : mTableView) {
					String curent = item.getCurent().replace(CHARACTER_COMA,
							CHARACTER_EMPTY);
					if (!TextUtils.isEmpty(ordpri)
							&& !TextUtils.isEmpty(curent)
							&& TextUtils.equals(ordpri, curent)) {
						item.setElement(dso602040);
						String sell = item.getSell();
						ArrayList<DSO602040_LIST> sellelements = item
								.getSellElements();
						if (TextUtils.isEmpty(sell)) {
							ArrayList<DSO602040_LIST> array = new ArrayList<DSO602040_LIST>();
							if (item.getElement() != null) {
								array.add(item.getElement());
							}
							item.setSell(unmthqty);
							item.setSellElements(array);
						} else {
							if (sellelements != null
									&& item.getElement() != null) {
								sellelements.add(item.getElement());
							}
							if (!TextUtils.isEmpty(unmthqty)) {
								int bid = Integer.parseInt(sell)
										+ Integer.parseInt(unmthqty);
								item.setSell(bid + CHARACTER_EMPTY);
							}
						}
					}
				}
			}
		}
		// Redraws through the adapter, which shares mTableView.
		setListData();
	}

	private void setListData() {
		// The adapter is created only once, over mTableView, and later calls only notify it; this
		// is why mTableView must stay the same list object.
		if (mAdapter == null) {
			mAdapter = new TradeQuickOrderAdapter(getApplicationContext(),
					mTableView);
			mAdapter.setListener(mListener);
			if (mLvQuickOrder != null) {
				mLvQuickOrder.setAdapter(mAdapter);
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void buy() {

		// The price is that of the picked row with commas removed, or 0 when no row is picked;
		// TabFlag 0 with order number 0 makes a new order.
		String orderPrice = "0";
		if (mData != null && !TextUtils.isEmpty(mData.getCurent())) {
			orderPrice = mData.getCurent().replace(CHARACTER_COMA,
					CHARACTER_EMPTY);
		}

		// Send packet to controller
		sendPacketDSO501010_SEND(0, mQuantitiy,
				orderPrice, "0", CHARACTER_EMPTY, 0);
	}

	private void sell() {

		// Built the same way as buy, but with TabFlag 1.
		String orderPrice = "0";
		if (mData != null && !TextUtils.isEmpty(mData.getCurent())) {
			orderPrice = mData.getCurent()
					.replace(CHARACTER_COMA, CHARACTER_EMPTY);
		}

		// Send packet to controller
		sendPacketDSO501010_SEND(1, mQuantitiy,
				orderPrice, "0", CHARACTER_EMPTY, 0);
	}

	private void correct() {

		String orderPrice = "0";
		if (mData != null && !TextUtils.isEmpty(mData.getCurent())) {
			orderPrice = mData.getCurent()
					.replace(CHARACTER_COMA, CHARACTER_EMPTY);
		}
		// The order number and branch come from mOrder, picked by the previous double click.
		// Integer.toString is never empty, so a set mOrder always supplies its number.
		String ordno = "0";
		String branch = CHARACTER_EMPTY;
		if (mOrder != null) {
			if (!TextUtils.isEmpty(Integer.toString(mOrder.ordno))) {
				ordno = Integer.toString(mOrder.ordno);
			}
			if (mOrder.bnhcd != null) {
				branch = mOrder.bnhcd;
			}
		}

		// Send packet to controller
		sendPacketDSO501010_SEND(2, mQuantitiy, orderPrice,
				ordno, branch, 1);
	}

	private void onLongClickItem(int col, int row) {
		// An out-of-range row keeps the previous mData. Each long click adds the row to the
		// column's position list and to positionRow, flags the row for correction, and redraws the
		// list.
		if (mTableView != null && mTableView.size() > row && row >= 0) {
			mData = mTableView.get(row);
		}
		if (mData == null) {
			return;
		}
		switch (col) {
		case COL_BUY:
			// A row without a buy order of the user's is ignored.
			if (TextUtils.isEmpty(mData.getBuy())) {
				return;
			}
			mData.setBuyCorrect(true);
			DSO602040_LIST buyElement = getLastElement(mData.getBuyElements());
			if (buyElement != null) {
				mCurrentBuy = buyElement;
				positionColBuy.add(row);
				positionRow.add(row);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case COL_SELL:
			if (TextUtils.isEmpty(mData.getSell())) {
				return;
			}
			mData.setSellCorrect(true);
			// The row element is what updateOrder left there. Sell orders are matched after buy
			// orders, so on a row with a sell total it is the last sell order matched, the same as
			// the last entry of its sell list.
			DSO602040_LIST sellElement = mData.getElement();
			if (sellElement != null) {
				mCurrentSell = sellElement;
				positionColSell.add(row);
				positionRow.add(row);
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private void onDoubleClickItem(int col, int row) {
		if (mTableView != null && mTableView.size() > row && row >= 0) {
			mData = mTableView.get(row);
		}
		if (mData == null) {
			return;
		}

		String message = CHARACTER_EMPTY;
		switch (col) {
		case COL_BUY:
			// When a buy order was picked by long click, the first double click makes it mOrder,
			// takes its ordered quantity and asks to confirm a correction. A second double click
			// while mOrder is still that order ends correction mode and sets the row's Buy to the
			// sum of ordqty over its buy orders.
			if (mCurrentBuy != null) {
				if (mOrder == mCurrentBuy) {
					int totalbuy = 0;
					if (mData != null && mData.getBuyElements() != null
							&& mData.getBuyElements().size() > 0) {
						for (DSO602040_LIST dso602040List : mData
								.getBuyElements()) {
							if (!TextUtils.isEmpty(Integer
									.toString(dso602040List.ordqty))) {
								totalbuy += dso602040List.ordqty;
							}
						}
					}
					mData.setBuyCorrect(false);
					mData.setBuy(totalbuy + CHARACTER_EMPTY);
					mOrder = null;
					mCurrentBuy = null;
				} else {
					mOrder = mCurrentBuy;
					if (!TextUtils.isEmpty(Integer.toString(mOrder.ordqty))) {
						mQuantitiy = mOrder.ordqty;
					}
					if (mDso301010_RECV != null && mDso301010_RECV.mktnm != null
							&& mData != null && mData.getCurent() != null) {
						message = getString(R.string.order_name_confirm_title)
								+ " : " + mDso301010_RECV.sName + "\n"
								+ getString(R.string.order_type_confirm_title)
								+ " : " + getString(R.string.limit_order)
								+ "\n"
								+ getString(R.string.order_volume_confirm_title)
								+ " : " + mTvVolume.getText().toString()
								+ "\n"
								+ getString(R.string.order_price_confirm_title)
								+ " : "
								+ mData.getCurent().replace(CHARACTER_COMA, CHARACTER_EMPTY) + "\n"
								+ getString(R.string.order_buy_confirm_message);
					}
					showDialog(getString(R.string.order_correct_confirm_title), message,
							getString(R.string.cancel), null, getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									correct();
								}
							});
				}
			} else {
				if (mTvVolume != null) {
					// The field is formatted with thousands separators, which must be stripped
					// before parsing. An empty, zero or negative volume places nothing.
					String volume = mTvVolume.getText().toString()
							.replace(CHARACTER_COMA, CHARACTER_EMPTY);
					mQuantitiy = TextUtils.isEmpty(volume) ? 0 : Integer.parseInt(volume);
				}
				if (mQuantitiy <= 0) {
					return;
				}
				// The volume is lowered to the possible buy. Example: field "1,500" with 800
				// buyable sends a buy of 800.
				if (mPossibleBuy < mQuantitiy) {
					mQuantitiy = mPossibleBuy;
				}
				// The message is built only when a quote and a row price exist; otherwise the
				// dialog appears with an empty message.
				if (mDso301010_RECV != null && mDso301010_RECV.mktnm != null
						&& mData != null && mData.getCurent() != null) {
					message = getString(R.string.order_name_confirm_title)
							+ " : " + mDso301010_RECV.sName + "\n"
							+ getString(R.string.order_type_confirm_title)
							+ " : " + getString(R.string.limit_order)
							+ "\n"
							+ getString(R.string.order_volume_confirm_title)
							+ " : " + mTvVolume.getText().toString() + "\n"
							+ getString(R.string.order_price_confirm_title)
							+ " : " + mData.getCurent().replace(CHARACTER_COMA, CHARACTER_EMPTY) + "\n"
							+ getString(R.string.order_buy_confirm_message);
				}
				showDialog(getString(R.string.order_buy_confirm_title), message,
						getString(R.string.cancel), null,
						getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								buy();
							}
						});
			}
			break;
		case COL_SELL:
			// Mirrors the buy column, using sell orders and mCurrentSell.
			if (mCurrentSell != null) {
				if (mOrder == mCurrentSell) {
					int totalSell = 0;
					if (mData != null && mData.getSellElements() != null
							&& mData.getSellElements().size() > 0) {
						for (DSO602040_LIST dso602040List : mData
								.getSellElements()) {
							if (!TextUtils.isEmpty(Integer
									.toString(dso602040List.ordqty))) {
								totalSell += dso602040List.ordqty;
							}
						}
					}
					mData.setSellCorrect(false);
					mData.setSell(totalSell + CHARACTER_EMPTY);
					mOrder = null;
					mCurrentSell = null;
				} else {
					mOrder = mCurrentSell;
					if (!TextUtils.isEmpty(Integer.toString(mOrder.ordqty))) {
						mQuantitiy = mOrder.ordqty;
					}
					if (mDso301010_RECV != null && mDso301010_RECV.mktnm != null
							&& mData != null && mData.getCurent() != null) {
						message = getString(R.string.order_name_confirm_title)
								+ " : " + mDso301010_RECV.sName + "\n"
								+ getString(R.string.order_type_confirm_title)
								+ " : " + getString(R.string.limit_order)
								+ "\n"
								+ getString(R.string.order_volume_confirm_title)
								+ " : " + mTvVolume.getText().toString() + "\n"
								+ getString(R.string.order_price_confirm_title)
								+ " : " + mData.getCurent().replace(CHARACTER_COMA, CHARACTER_EMPTY) + "\n"
								+ getString(R.string.order_correct_confirm_message);
					}
					showDialog(getString(R.string.order_correct_confirm_title), message,
							getString(R.string.cancel), null, getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									correct();
								}
							});
				}
			} else {
				if (mTvVolume != null) {
					String volume = mTvVolume.getText().toString()
							.replace(CHARACTER_COMA, CHARACTER_EMPTY);
					mQuantitiy = TextUtils.isEmpty(volume) ? 0 : Integer.parseInt(volume);
				}
				if (mQuantitiy <= 0) {
					return;
				}
				// Unlike buying, selling stops with an error dialog when the possible sell is 0 or
				// less, as it is when no holdings page held the code.
				if (mPossibleSell <= 0) {
					showDialog(CHARACTER_EMPTY, getString(R.string.sell_quantity_error_message),
							CHARACTER_EMPTY, null, getString(R.string.confirm), null);
					return;
				}
				if (mPossibleSell < mQuantitiy) {
					mQuantitiy = mPossibleSell;
				}
				if (mDso301010_RECV != null && mDso301010_RECV.mktnm != null
						&& mData != null && mData.getCurent() != null) {
					message =
							getString(R.string.order_name_confirm_title) + " : "
									+ mDso301010_RECV.sName + "\n"
									+ getString(R.string.order_type_confirm_title) + " : "
									+ getString(R.string.limit_order) + "\n"
									+ getString(R.string.order_volume_confirm_title) + " : "
									+ mTvVolume.getText().toString() + "\n"
									+ getString(R.string.order_price_confirm_title) + " : "
									+ mData.getCurent().replace(CHARACTER_COMA, CHARACTER_EMPTY) + "\n"
									+ getString(R.string.order_sell_confirm_message);
				}
				showDialog(getString(R.string.order_sell_confirm_title), message,
						getString(R.string.cancel), null,
						getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sell();
							}
						});
			}
			break;
		default:
			break;
		}
	}

	private void onBuyCancelClick() {
		// Asks only when there are buy orders. On confirm, each long-clicked buy row sends a
		// cancel with TabFlag 3 for the last of its buy orders, using that order's quantity,
		// price, number and branch. Rows without an order are skipped, and nothing is sent without
		// an account.
		if (mBuy != null && mBuy.size() > 0) {
			showDialog(getString(R.string.order_cancel_confirm_title),
					getString(R.string.order_cancel_confirm_message),
					getString(R.string.cancel),
					null,
					getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mAccount == null) {
								return;
							}
							if (positionColBuy != null && positionColBuy.size() > 0) {
								for (int pos : positionColBuy) {
									// Positions index mTableView as it stands at confirm time;
									// refresh empties the positions and the table together.
									DSO602040_LIST dso = getLastElement(mTableView.get(pos)
											.getBuyElements());
									if (dso == null) {
										continue;
									}
									int qty = 0;
									String price = CHARACTER_EMPTY;
									String orderNo = "0";
									String branch = CHARACTER_EMPTY;
									if (!TextUtils
											.isEmpty(Integer.toString(dso.ordqty))) {
										qty = dso.ordqty;
									}
									if (!TextUtils.isEmpty(Integer
											.toString(dso.ordpri))) {
										price = Integer.toString(dso.ordpri);
									}
									if (!TextUtils.isEmpty(Integer.toString(dso.ordno))) {
										orderNo = Integer.toString(dso.ordno);
									}
									if (!TextUtils.isEmpty(dso.bnhcd)) {
										branch = dso.bnhcd;
									}
									sendPacketDSO501010_SEND(3,
											qty, price, orderNo, branch, 2);
								}
							}
						}
					});
		}
	}

	/**
	 * Returns the last order in the list, or null when there is none.
	 */
	private DSO602040_LIST getLastElement(ArrayList<DSO602040_LIST> elements) {
		if (elements == null || elements.isEmpty()) {
			return null;
		}
		return elements.get(elements.size() - 1);
	}

	private void onBuyMaxClick() {
		// Fills the field with the possible buy, rounded by setVolume.
		setVolume(mPossibleBuy + CHARACTER_EMPTY);
	}

	private void onCurrentClick() {
		// Scrolls back to the lowest-offer row, or to the reference price row.
		setCurrentPosition();
	}

	private void onSellMaxClick() {
		// Fills the field with the possible sell, rounded by setVolume.
		setVolume(mPossibleSell + CHARACTER_EMPTY);
	}

	private void onSellCancelClick() {
		// Works like onBuyCancelClick, but cancels each row's element, which updateOrder leaves as
		// its last sell order.
		if (mSell != null && mSell.size() > 0) {
			showDialog(getString(R.string.order_cancel_confirm_title),
					getString(R.string.order_cancel_confirm_message),
					getString(R.string.cancel),
					null,
					getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mAccount == null) {
								return;
							}
							if (positionColSell != null && positionColSell.size() > 0) {
								for (int pos : positionColSell) {
									DSO602040_LIST dso = mTableView.get(pos)
											.getElement();
									if (dso == null) {
										continue;
									}
									int qty = 0;
									String price = CHARACTER_EMPTY;
									String orderNo = "0";
									String branch = CHARACTER_EMPTY;
									if (!TextUtils
											.isEmpty(Integer.toString(dso.ordqty))) {
										qty = dso.ordqty;
									}
									if (!TextUtils.isEmpty(Integer
											.toString(dso.ordpri))) {
										price = Integer.toString(dso.ordpri);
									}
									if (!TextUtils.isEmpty(Integer.toString(dso.ordno))) {
										orderNo = Integer.toString(dso.ordno);
									}
									if (!TextUtils.isEmpty(dso.bnhcd)) {
										branch = dso.bnhcd;
									}
									sendPacketDSO501010_SEND(3,
											qty, price, orderNo, branch, 2);
								}
							}
						}
					});
		}
	}

	private void setCurrentPosition() {
		// Scrolls so that the row priced at mLowestOffer sits three rows below the top, clamped at
		// row 0; when no row has that price, it uses mRefValue instead. Example: a matching row at
		// index 10 selects 7, and one at index 1 selects 0. When several rows match, the last one
		// decides.
		boolean isLowest = false;
		if (mTableView == null || mTableView.size() == 0)
			return;
		for (int item = 0; item < mTableView.size(); item++) {
			String curent = mTableView.get(item).getCurent();
			if (!TextUtils.isEmpty(curent)) {
				curent = curent.replace(CHARACTER_COMA,
						CHARACTER_EMPTY);
				if (mLowestOffer == Integer.parseInt(curent)) {
					isLowest = true;
					int position = item - 3;
					if (position < 0) {
						position = 0;
					}
					if (mLvQuickOrder != null) {
						mLvQuickOrder.setSelection(position);
					}
				}
			}
		}
		if (!isLowest) {
			for (int item = 0; item < mTableView.size(); item++) {
				String curent = mTableView.get(item).getCurent();
				if (!TextUtils.isEmpty(curent)) {
					curent = curent.replace(CHARACTER_COMA,
							CHARACTER_EMPTY);
					if (mRefValue == Integer.parseInt(curent)) {
						int position = item - 3;
						if (position < 0) {
							position = 0;
						}
						if (mLvQuickOrder != null) {
							mLvQuickOrder.setSelection(position);
						}
					}
				}
			}
		}
	}

	/**
	 * One ladder row. Curent is its price text, Bid and Offer are the depth volumes, and Buy and
	 * Sell are the totals of the user's open orders at that price, with those orders in
	 * BuyElements and SellElements. The Correct flags mark rows picked by long click.
	 */
	public class ItemTradeQuickOrder {
		String Buy;
		String Sell;
		boolean BuyCorrect;
		boolean SellCorrect;
		String Curent;
		String Bid;
		String Offer;
		/**
		 * Color value from Utils, chosen when refershDSO301010 builds the row.
		 */
		int Color;
		/**
		 * Last open order of either side matched to this row by updateOrder.
		 */
		DSO602040_LIST mElement;
		ArrayList<DSO602040_LIST> BuyElements;
		ArrayList<DSO602040_LIST> SellElements;

		/**
		 * @return the buy
		 */
		public String getBuy() {
			return Buy;
		}

		/**
		 * @param buy
		 *            the buy to set
		 */
		public void setBuy(String buy) {
			this.Buy = buy;
		}

		/**
		 * @return the sell
		 */
		public String getSell() {
			return Sell;
		}

		/**
		 * @param sell
		 *            the sell to set
		 */
		public void setSell(String sell) {
			this.Sell = sell;
		}

		/**
		 * @return the buyElements
		 */
		public ArrayList<DSO602040_LIST> getBuyElements() {
			return BuyElements;
		}

		/**
		 * @param buyElements
		 *            the buyElements to set
		 */
		public void setBuyElements(ArrayList<DSO602040_LIST> buyElements) {
			this.BuyElements = buyElements;
		}

		/**
		 * @return the sellElements
		 */
		public ArrayList<DSO602040_LIST> getSellElements() {
			return SellElements;
		}

		/**
		 * @param sellElements
		 *            the sellElements to set
		 */
		public void setSellElements(ArrayList<DSO602040_LIST> sellElements) {
			this.SellElements = sellElements;
		}

		/**
		 * @return the buyCorrect
		 */
		public boolean isBuyCorrect() {
			return BuyCorrect;
		}

		/**
		 * @param buyCorrect
		 *            the buyCorrect to set
		 */
		public void setBuyCorrect(boolean buyCorrect) {
			this.BuyCorrect = buyCorrect;
		}

		/**
		 * @return the sellCorrect
		 */
		public boolean isSellCorrect() {
			return SellCorrect;
		}

		/**
		 * @param sellCorrect
		 *            the sellCorrect to set
		 */
		public void setSellCorrect(boolean sellCorrect) {
			this.SellCorrect = sellCorrect;
		}

		/**
		 * @return the curent
		 */
		public String getCurent() {
			return Curent;
		}

		/**
		 * @param curent
		 *            the curent to set
		 */
		public void setCurent(String curent) {
			this.Curent = curent;
		}

		/**
		 * @return the bid
		 */
		public String getBid() {
			return Bid;
		}

		/**
		 * @param bid
		 *            the bid to set
		 */
		public void setBid(String bid) {
			this.Bid = bid;
		}

		/**
		 * @return the offer
		 */
		public String getOffer() {
			return Offer;
		}

		/**
		 * @param offer
		 *            the offer to set
		 */
		public void setOffer(String offer) {
			this.Offer = offer;
		}

		/**
		 * @return the color
		 */
		public int getColor() {
			return Color;
		}

		/**
		 * @param color
		 *            the color to set
		 */
		public void setColor(int color) {
			this.Color = color;
		}

		/**
		 * @return the element
		 */
		public DSO602040_LIST getElement() {
			return mElement;
		}

		/**
		 * @param element
		 *            the element to set
		 */
		public void setElement(DSO602040_LIST element) {
			this.mElement = element;
		}

	}

	/**
	 * Row click callbacks, where col is the column index the adapter reports and row is the index
	 * into mTableView.
	 */
	public interface ItemListener {
		void onItemDoubleClick(int col, int row);

		void onItemLongClick(int col, int row);
	}

	/**
	 * Expected length of the reply being gathered, or -1 until its first chunk is read. All
	 * senders share it, and mHandler resets it after each decode.
	 */
	private int mNumByte = -1;
	/**
	 * The completed reply, handed from the sender callbacks to mHandler and cleared after
	 * decoding.
	 */
	private byte[] mResultByte;
	/**
	 * Message kinds for mHandler, each naming the decoder to run on mResultByte.
	 */
	private static final int MSG_DECODE_BYTE_DSO602010 = 1;
	private static final int MSG_DECODE_BYTE_DSO501010 = 2;
	private static final int MSG_DECODE_BYTE_DSO602020 = 3;
	private static final int MSG_DECODE_BYTE_DSO602040 = 4;
	private static final int MSG_DECODE_BYTE_DSO301010 = 5;

	/**
	 * Built with no looper, so it handles messages on the thread that creates the activity, the
	 * main thread, where the sender callbacks also run. Each case decodes mResultByte, stores the
	 * reply, runs its process step and then resets the buffer.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A message whose buffer was already consumed is ignored.
			if (mResultByte == null) {
				return false;
			}
			switch (msg.what) {
			case MSG_DECODE_BYTE_DSO602010:
				// Drops other queued messages of the same kind, so that one buffer is decoded only
				// once.
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602010);
				DSO602010_RECV dso602010_RECV = new DSO602010_RECV();
				dso602010_RECV.decoding(mResultByte);
				mDso602010_RECV = dso602010_RECV;
				processDSO602010_RECV();
				// The reset comes after the process step, yet still before the next reply's
				// chunks, because those are posted to this same thread and run only after this
				// call returns.
				mNumByte = -1;
				mResultByte = null;
				break;

			case MSG_DECODE_BYTE_DSO602020:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602020);
				DSO602020_RECV dso602020_RECV = new DSO602020_RECV();
				dso602020_RECV.decoding(mResultByte);
				mDso602020_RECV = dso602020_RECV;
				processDSO602020_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;

			case MSG_DECODE_BYTE_DSO602040:
				dismissProgressDialog();
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602040);
				DSO602040_RECV dso602040_RECV = new DSO602040_RECV();
				dso602040_RECV.decoding(mResultByte);
				mDso602040_RECV = dso602040_RECV;
				processDSO602040_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;

			case MSG_DECODE_BYTE_DSO501010:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO501010);

				DSO501010_RECV dso501010_RECV = new DSO501010_RECV();
				dso501010_RECV.decoding(mResultByte);
				mDso501010_RECV = dso501010_RECV;
				processDSO501010_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;

			case MSG_DECODE_BYTE_DSO301010:
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO301010);
				DSO301010_RECV dso301010_RECV = new DSO301010_RECV();
				dso301010_RECV.decoding(mResultByte);
				mDso301010_RECV = dso301010_RECV;
				processDSO301010_RECV();
				mNumByte = -1;
				mResultByte = null;
				break;
			default:
				break;
			}
			return false;
		}
	});

	void showProgressDialog() {
	}

	void dismissProgressDialog() {
	}

}
