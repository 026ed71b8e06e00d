/*
 * Shows a list of news items filtered by stock code, date and type, and shows one item's details
 * when a row is tapped. Changing any filter (the stock on resume, the date picker or the type
 * dialog) calls loadNews. loadNews sends a request and joins the response chunks until the length
 * given in the first four bytes is reached. The joined bytes go into resultByte, and mHandler
 * decodes them and either refills the list or fills the detail views. Tapping a row calls
 * loadNewsDetails with that row's seq, which joins its response the same way; both paths share
 * numByte and resultByte, which the handler clears after decoding.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.NewsViewAdapter;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.DSO.DSO710010_LIST;
import com.lorvidor.Protocol.DSO.DSO710010_RECV;
import com.lorvidor.Protocol.DSO.DSO710010_SEND;
import com.lorvidor.Protocol.DSO.DSO710011_RECV;
import com.lorvidor.Protocol.DSO.DSO710011_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewsViewActivity extends LorviDorActivity implements
		View.OnClickListener {

	/**
	 * Message codes posted to mHandler once a full response is in resultByte: one redraws the
	 * list, the other the detail pane.
	 */
	private static final int SHOW_LIST_NEWS = 0;
	private static final int SHOW_NEWS_DETAIL = 1;

	// expected total length of the response being assembled, -1 while none is pending
	private static int numByte = -1;
	private Context mContext;
	private LinearLayout layoutChooseStock;
	private Button btnChooseDate;
	private Button btnChooseType;
	private ListView listNews;

	/**
	 * Stock code and display name, kept in step with Constant.searchSym and
	 * Constant.searchSymDetail in onResume.
	 */
	private String sym = "";
	private String symName = "";
	private Date mDate;
	/**
	 * Date sent in requests, in the yyyyMMdd form from Utils.toYyyyMMdd, while btnChooseDate shows
	 * the ddMMyyyy form.
	 */
	private String chooseDate;

	private String[] itemsType;

	private DSO710010_RECV dso710010_RECV;
	private ArrayList<DSO710010_LIST> mData = new ArrayList<DSO710010_LIST>();
	private NewsViewAdapter mAdapter;

	private TextView txtNewsTitle;
	private TextView txtNewsContent;
	private TextView txtNewsDetails;
	private LinearLayout layoutNewsMain;
	private LinearLayout layoutNewsDetails;

	private TextView txtStockName;

	private TabGroupActivity mTabGroupActivity;

	/**
	 * Stock code used by the date and type handlers when they reload the list.
	 */
	private String sCode;
	/**
	 * Type filter sent as the request keyword; an empty string means every type.
	 */
	private String keyWord;
	/**
	 * Full response bytes, set by a network listener and read and cleared by mHandler.
	 */
	private byte[] resultByte = null;
	private DSO710011_RECV mDataDetail = new DSO710011_RECV();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view_controller);
		mContext = this;

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs when the local code differs from the shared search code or from the shown name. A
		// non-empty Constant.searchSym wins and is copied in; an empty one is filled from the
		// local code instead.
		if (!sym.equals(Constant.searchSym) || !sym.equals(txtStockName.getText().toString().trim())){
			if (Constant.searchSym.equals("")) {
				Constant.searchSym = sym;
				Constant.searchSymDetail = symName;
			} else {
				sym = Constant.searchSym;
				symName = Constant.searchSymDetail;
			}
		}
		if (txtStockName != null){
			txtStockName.setText(symName);
		}
		// Keeps sCode equal to the resolved code so that later date or type changes query the same
		// stock.
		sCode = sym;
		loadNews(sym, chooseDate, keyWord);
	}

	private void initView() {
		mTabGroupActivity = (TabGroupActivity) getParent();
		
		// Entry 0 is the localized "all" label; the other entries are also sent as keywords by
		// showDialogType.
		itemsType = new String[] {
				mContext.getResources().getString(R.string.all),
				"company news", "market news", "stocks infomation", "invest consult" };

		if (layoutNewsDetails == null) {
			layoutNewsDetails = (LinearLayout) findViewById(R.id.news_view_controller_layout_details);
		}

		if (txtNewsTitle == null) {
			txtNewsTitle = (TextView) findViewById(R.id.news_view_controller_details_txt_title);
		}

		if (txtNewsContent == null) {
			txtNewsContent = (TextView) findViewById(R.id.news_view_controller_details_txt_content);
		}
		if (txtNewsDetails == null) {
			txtNewsDetails = (TextView) findViewById(R.id.news_view_controller_details_txt_details);
		}

		if (layoutNewsMain == null) {
			layoutNewsMain = (LinearLayout) findViewById(R.id.news_view_controller_layout_main);
		}

		if (layoutChooseStock == null) {
			layoutChooseStock = (LinearLayout) findViewById(R.id.news_view_controller_layout_stock);
		}
		if (listNews == null) {
			listNews = (ListView) findViewById(R.id.news_view_controller_listview);
			// Set inside the null check so the listener is attached only once.
			listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes mData, which is refilled each time a list response is
					// decoded.
					loadNewsDetails(mData.get(position).seq);
				}
			});
		}
		
		if (txtStockName == null) {
			txtStockName = (TextView) findViewById(R.id.news_view_controller_txt_name);
		}

		if (btnChooseDate == null) {
			btnChooseDate = (Button) findViewById(R.id.news_view_controller_btn_select_date);
		}
		if (btnChooseType == null) {
			btnChooseType = (Button) findViewById(R.id.news_view_controller_btn_select_type);
			btnChooseType.setText(itemsType[0]);
		}

		// Defaults to today: the request date and the button text both come from this one Date.
		mDate = Calendar.getInstance().getTime();
		chooseDate = Utils.toYyyyMMdd(mDate);
		
		btnChooseDate.setText(Utils.toDdMMyyyy(mDate));

		// At start the code comes from the name view's text; onResume later replaces it with sym.
		sCode = txtStockName.getText().toString().trim();
		if (sCode == null) {
			sCode = "";
		}
		if (keyWord == null) {
			keyWord = "";
		}
		listener();

		loadNews(sCode, chooseDate, keyWord);
	}

	private void listener() {
		layoutChooseStock.setOnClickListener(this);
		btnChooseDate.setOnClickListener(this);
		btnChooseType.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.news_view_controller_layout_stock:
			startActivity(new Intent(mContext, SearchStockActivity.class));
			break;
		case R.id.news_view_controller_btn_select_date:
			showDatePickerDialog(mDate);
			break;
		case R.id.news_view_controller_btn_select_type:
			showDialogType();
			break;

		default:
			break;
		}
	}

	private void showDialogType() {
		// Uses the parent activity as the dialog's context.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				getParent());
		alt_bld.setTitle("Change Type");
		alt_bld.setItems(itemsType, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				btnChooseType.setText(itemsType[item]);
				// Item 0, "all", sends no keyword, as the screen does when it starts.
				keyWord = item == 0 ? "" : itemsType[item];
				loadNews(sCode, chooseDate, keyWord);
			}
		});
		// create alert dialog
		AlertDialog alertDialog = alt_bld.create();
		// show alert dialog
		alertDialog.show();
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// monthOfYear is zero-based like Calendar.MONTH, so it is passed straight through; the
			// time of day stays at the current time.
			calendar.set(year, monthOfYear, dayOfMonth);
			String dayCurrent = Utils.toYyyyMMdd(calendar.getTime());
			String yyyMMdd = Utils.toDdMMyyyy(calendar.getTime());
			if (dayCurrent != null && !TextUtils.isEmpty(dayCurrent)) {
				// Picking the date already chosen returns early, so the button is not updated and
				// no request is sent.
				if (TextUtils.equals(chooseDate, dayCurrent)) {
					return;
				}
				chooseDate = dayCurrent;
				mDate = calendar.getTime();
			}

			if (yyyMMdd != null && !TextUtils.isEmpty(yyyMMdd)
					&& btnChooseDate != null) {
				btnChooseDate.setText(yyyMMdd);
			}
			loadNews(sCode, chooseDate, keyWord);

		}
	};

	private void showDatePickerDialog(Date editDateValue) {
		// Returns without a dialog when there is no date or no parent tab group, because the
		// dialog is attached to mTabGroupActivity.
		if (editDateValue == null) {
			return;
		}
		if (mTabGroupActivity == null) {
			return;
		}
		final Calendar c = Calendar.getInstance();
		c.setTime(editDateValue);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dpd = new DatePickerDialog(mTabGroupActivity,
				mDateSetListener, year, month, day);
		dpd.show();
		return;
	}

	/*
	 * 
	 * load list news
	 */

	private void loadNews(String stockCode, String date, String keyWord) {

		DSO710010_SEND dso710010_SEND = new DSO710010_SEND();
		// The user name is upper-cased for the request; the two type fields are fixed at 0 and at
		// most 10 items are asked for.
		dso710010_SEND.setHtsid(Constant.username.toUpperCase());
		dso710010_SEND.setIdate(date);
		dso710010_SEND.setScode(stockCode);
		dso710010_SEND.setConttp(0);
		dso710010_SEND.setDetltp(0);
		dso710010_SEND.setKeyword(keyWord);
		dso710010_SEND.setIreadcount(10);

		// Created once for each request and captured by the listener, so each later chunk is
		// appended to the same buffer.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] bytes = null;
		try {
			// A failed build is swallowed; bytes stays null and nothing is sent.
			bytes = dso710010_SEND.build();
		} catch (Exception ex) {
		}
		if (bytes != null) {
			sendMessage(bytes, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String error,
						byte[] response) {
					if (isSuccess) {
						// Only the first chunk sets the expected size. Its first four bytes are
						// read as a big-endian int (ByteBuffer's default), so 00 00 01 2C gives
						// 300 and chunks are gathered until at least 300 bytes are held.
						if (numByte == -1) {
							numByte = (int) ByteBuffer.wrap(
									ByteUtils.subbytes(response, 0, 4)).getInt();
						}
						try {
							outputStream.write(response);
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}

						// toByteArray copies the buffer each time, so the size check copies every
						// chunk gathered so far.
						if (outputStream.toByteArray().length >= numByte) {
							resultByte = outputStream.toByteArray();

							// The char read from offset 4 of the assembled message is checked.
							// When it equals 501, nothing is posted and numByte and the buffer are
							// reset here.
							char checkEndMess = ByteBuffer.wrap(
									ByteUtils.subbytes(resultByte, 4, 6))
									.getChar();
							if (checkEndMess == 501) {
								outputStream.reset();
								numByte = -1;
								return;
							}
							// Decoding happens in mHandler rather than in this callback.
							mHandler.sendEmptyMessage(SHOW_LIST_NEWS);

							return;

						}
					}
				}
			});
		}
	}

	/*
	 * 
	 * load news details
	 */

	private void loadNewsDetails(int seq) {

		// Same request and assembly flow as loadNews, keyed only by the user and the seq of the
		// tapped row.
		DSO710011_SEND dso710011_SEND = new DSO710011_SEND();
		dso710011_SEND.setHtsid(Constant.username.toUpperCase());
		dso710011_SEND.setSeq(seq);

		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] bytes = null;
		try {
			bytes = dso710011_SEND.build();
		} catch (Exception ex) {
		}
		if (bytes != null) {
			sendMessage(bytes, new MessageListener() {

				@Override
				public void onMessage(boolean isSuccess, String error,
						byte[] response) {
					if (isSuccess) {
						// Shares the static numByte with loadNews, so the length read here is the
						// one the handler later resets.
						if (numByte == -1) {
							numByte = (int) ByteBuffer.wrap(
									ByteUtils.subbytes(response, 0, 4)).getInt();
						}
						try {
							outputStream.write(response);
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}

						if (outputStream.toByteArray().length >= numByte) {
							resultByte = outputStream.toByteArray();

							char checkEndMess = ByteBuffer.wrap(
									ByteUtils.subbytes(resultByte, 4, 6))
									.getChar();
							if (checkEndMess == 501) {
								outputStream.reset();
								numByte = -1;
								return;
							}
							mHandler.sendEmptyMessage(SHOW_NEWS_DETAIL);

							return;

						}
					}
				}
			});
		}
	}
	

	/**
	 * Decodes resultByte and switches between the list pane and the detail pane; both cases reset
	 * resultByte and numByte so the next response starts a new length count.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LIST_NEWS:
				layoutNewsMain.setVisibility(View.VISIBLE);
				layoutNewsDetails.setVisibility(View.GONE);

				dso710010_RECV = new DSO710010_RECV();
				dso710010_RECV.decoding(resultByte);
				// Clears and refills the same list object the adapter holds, so
				// notifyDataSetChanged is enough after the first fill.
				mData.clear();
				mData.addAll(dso710010_RECV.getDSO710010_LIST());

				if (mAdapter == null) {
					mAdapter = new NewsViewAdapter(mContext, mData);
					listNews.setAdapter(mAdapter);
				} else {

					mAdapter.notifyDataSetChanged();
				}
				resultByte = null;
				numByte = -1;
				break;

			case SHOW_NEWS_DETAIL:
				layoutNewsMain.setVisibility(View.GONE);
				layoutNewsDetails.setVisibility(View.VISIBLE);
				// This local mData hides the list field of the same name only inside this case.
				DSO710011_RECV mData = new DSO710011_RECV();
				mData.decoding(resultByte);
				mDataDetail = mData;

				txtNewsTitle.setText(mDataDetail.title);
				txtNewsDetails.setText(mDataDetail.idate + " : "
						+ mDataDetail.writer);
				txtNewsContent.setText(mDataDetail.contents);
				resultByte = null;
				numByte = -1;

				break;

			default:
				break;
			}
			// Returning false reports the message as not handled by the callback.
			return false;
		}
	});

}
